/*
 * Binds VideoPlayActivity's views. The constructor finds the list, the player view, the title text
 * and two icons in the root view and assigns them to the activity's fields. It also attaches click
 * listeners to both icons that forward to onViewClicked. The icon views are kept in fields so
 * unbind can remove their listeners after clearing the activity's fields. A lookup fails with an
 * exception when a view is missing or has the wrong type.
 */
package com.calvavel.videoapps.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.calvavel.videoapps.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View shareVideoView;

  private View likeVideoView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.upcomingVideosRecyclerview = Utils.findRequiredViewAsType(source, R.id.upcomingVideosRecyclerview, "field 'upcomingVideosRecyclerview'", RecyclerView.class);
    target.youtubeView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'youtubeView'", YouTubePlayerView.class);
    target.videoTitleTV = Utils.findRequiredViewAsType(source, R.id.videoTitle_TV, "field 'videoTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_video, "field 'shareVideo' and method 'onViewClicked'");
    target.shareVideo = Utils.castView(view, R.id.share_video, "field 'shareVideo'", ImageView.class);
    shareVideoView = view;
    // Debouncing drops rapid repeated taps. Both icons share onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_video, "field 'likeVideo' and method 'onViewClicked'");
    target.likeVideo = Utils.castView(view, R.id.like_video, "field 'likeVideo'", ImageView.class);
    likeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upcomingVideosRecyclerview = null;
    target.youtubeView = null;
    target.videoTitleTV = null;
    target.shareVideo = null;
    target.likeVideo = null;

    // Removing the listeners stops later taps from calling into the unbound activity.
    shareVideoView.setOnClickListener(null);
    shareVideoView = null;
    likeVideoView.setOnClickListener(null);
    likeVideoView = null;
  }
}
