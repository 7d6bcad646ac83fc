/*
 * Caches the title, thumbnail and clickable card views of one upcoming-video row at construction,
 * so binding code reads them as public fields instead of searching the row each time.
 */
package com.calvavel.videoapps.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.R;

public class UpcomingVideosViewHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public ImageView itemImage;
    public View upcomingVideoCard;

    public UpcomingVideosViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        itemImage = view.findViewById(R.id.itemImage);
        upcomingVideoCard = view.findViewById(R.id.upcomingVideoCard);
    }
}
