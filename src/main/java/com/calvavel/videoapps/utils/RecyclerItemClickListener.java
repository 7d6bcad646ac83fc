/*
 * Feeds each touch on the list through a GestureDetector and reports a completed tap or a long
 * press on a row to the given listener, with the row view and its adapter position.
 */
package com.calvavel.videoapps.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.interfaces.OnItemClickListener;

/**
 * Reports taps and long presses on the rows of a RecyclerView, with the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener onItemClickListener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.onItemClickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the finger-up
                // of a single tap, which onInterceptTouchEvent uses to detect the tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The detector calls this on its own after a hold, so the row is found again from
                // the press location rather than passed in.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemClickListener.onRecyclerViewItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            onItemClickListener.onRecyclerViewItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps handling the touch and scrolling still works;
        // this listener only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
