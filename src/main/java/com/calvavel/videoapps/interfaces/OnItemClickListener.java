/*
 * Reports a tap or a long press on a RecyclerView item, giving the view and its adapter position.
 */
package com.calvavel.videoapps.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onRecyclerViewItemClick(View view, int position);
    void onRecyclerViewItemLongClick(View view, int position);

}
