/*
 * Click callback with one method per model, so regular and featured videos each arrive as their
 * own type.
 */
package com.calvavel.videoapps.interfaces;

import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.VideoItem;

public interface OnRecyclerviewItemClickListener {
     void onItemClick(VideoItem mVideoItem);
     void onFeaturedItemClick(FeaturedVideoItem videoItem);
}
