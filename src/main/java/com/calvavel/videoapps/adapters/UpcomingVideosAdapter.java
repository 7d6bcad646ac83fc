/*
 * Shows VideoItem entries as cards. Each bind sets the title, then loads the image with Glide.
 * When the image arrives, the image view's height is changed so its aspect ratio matches the
 * image. Clicking a card sends its VideoItem to the context, which is cast to
 * OnRecyclerviewItemClickListener when the adapter is built.
 */
package com.calvavel.videoapps.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.viewholders.UpcomingVideosViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpcomingVideosAdapter extends RecyclerView.Adapter<UpcomingVideosViewHolder> {

    private Context context;
    /**
     * Held by reference and must not be null, because getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<VideoItem> mArrayList;

    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;

    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener;

    private boolean isLoadingAdded = false;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public UpcomingVideosAdapter(Context context, List<VideoItem> arrayList) {
        this.mArrayList = arrayList;
        this.context = context;
        thumbnailViewToLoaderMap = new HashMap<>();
        // Unlike a guarded cast, this one throws ClassCastException here if the context does not
        // implement the listener.
        onRecyclerviewItemClickListener = (OnRecyclerviewItemClickListener)context;
    }

    @Override
    public UpcomingVideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card keeps the layout params
        // from its XML root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_upcoming_videos, parent, false);
        return new UpcomingVideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UpcomingVideosViewHolder viewHolder, int position) {

        final VideoItem videoEntry = mArrayList.get(position);
        viewHolder.tvTitle.setText(videoEntry.getTitle());

        // A new options object is built on every bind. It caches all variants on disk, skips the
        // memory cache and uses ic_play_button on failure.
        final RequestOptions options  = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.drawable.ic_play_button)
                .centerInside();


        Glide.with(context).load(videoEntry.getImage()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide still put the error drawable into the image view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Resize the image view height to keep the loaded image's aspect ratio
                ImageView imageView = viewHolder.itemImage;
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                final int width = imageView.getMeasuredWidth();
                int imageHeight = resource.getIntrinsicHeight();
                int imageWidth = resource.getIntrinsicWidth();
                // Integer arithmetic that keeps the image's aspect ratio at the view's measured
                // width. For example, width 1080 and a 480×360 image give 1080*360/480 = 810.
                int newHeight = width * imageHeight / imageWidth;

                // requestLayout runs only when the height actually changes, so an unchanged height
                // costs no extra layout pass. Both branches return false so Glide still sets the
                // drawable.
                if (params.height != newHeight) {
                    params.height = newHeight;
                    imageView.requestLayout();
                    return false;
                } else {
                    return false;
                }

            }
        }).into(viewHolder.itemImage);

        // The whole card is the click target, and a new listener captures this bind's item.
        viewHolder.upcomingVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerviewItemClickListener.onItemClick(videoEntry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

}
