/*
 * Plays one video in an embedded YouTube player and lists related videos from the same category
 * beneath it. onCreate reads the video id, title, category and notification id from the intent. It
 * logs analytics, prepares an interstitial ad and requests the category's videos with this
 * activity as the RxJava Observer. It then looks up the favourite state and initialises the
 * player, whose callback loads the video. The Observer callbacks fill the list, and tapping an
 * item reopens this screen. The heart toggles a database row on a background thread. Back presses
 * leave fullscreen first, and the static Constants.count decides when leaving shows an
 * interstitial.
 */
package com.calvavel.videoapps.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvavel.videoapps.Constants;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.adapters.UpcomingVideosAdapter;
import com.calvavel.videoapps.async.VideoFavoriteOperateAsync;
import com.calvavel.videoapps.databases.TokplayDatabase;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.models.VideoListResponse;
import com.calvavel.videoapps.retrofit.ApiRequestService;
import com.calvavel.videoapps.utils.AppUtils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class VideoPlayActivity extends YouTubeFailureRecoveryActivity implements YouTubePlayer.OnFullscreenListener, OnRecyclerviewItemClickListener, Observer {

    @BindView(R.id.upcomingVideosRecyclerview)
    RecyclerView upcomingVideosRecyclerview;

    @BindView(R.id.youtube_view)
    YouTubePlayerView youtubeView;

    @BindView(R.id.videoTitle_TV)
    TextView videoTitleTV;

    @BindView(R.id.share_video)
    ImageView shareVideo;

    @BindView(R.id.like_video)
    ImageView likeVideo;

    /**
     * Set from the intent and overwritten by item clicks. It is used for playback, favourites,
     * sharing and analytics.
     */
    String videoId;
    String videoTitle;
    private String notificationId;
    private UpcomingVideosAdapter upcomingVideosAdapter;
    private ApiRequestService apiRequestService;
    /**
     * Null when the intent carries no category, and then no related videos are requested.
     */
    private String category_slug;
    /**
     * Null until the player finishes initialising, so onBackPressed checks it before use.
     */
    YouTubePlayer youTubePlayer;
    /**
     * isLiked mirrors whether a favourites row exists for videoId. isFullScreen mirrors the
     * player's fullscreen callback and is read by onBackPressed.
     */
    private boolean isLiked, isFullScreen;
    private TokplayDatabase tokplayDatabase;
    /**
     * Held so onDestroy can cancel a request that is still in flight.
     */
    private Disposable upcomingVideosRequest;

    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        tokplayDatabase = TokplayDatabase.getDatabase(this);
        videoId = getIntent().getStringExtra("videoId");
        videoTitle = getIntent().getStringExtra("videoTitle");
        category_slug = getIntent().getStringExtra("category_slug");
        notificationId = getIntent().getStringExtra("notificationId");
        // Only intents that carry a non-empty notification id get the extra clicked event, logged
        // to both analytics services.
        if (notificationId != null && !notificationId.equalsIgnoreCase("")) {
            Answers.getInstance().logCustom(new CustomEvent("Notification Clicked")
                    .putCustomAttribute("NotificationId", notificationId)
                    .putCustomAttribute("Video_opened_in_notification", notificationId));
            logFirebaseEvent("Video_Notification_clicked", "NotificationId", notificationId);
        }
        logFirebaseEvent("Video_Played", "Video_id", videoId);
        // Runs before the request and player setup, and also counts this opening in
        // Constants.count.
        initialiseIterstitialAd();
        if (category_slug != null) {
            apiRequestService = new ApiRequestService();
            // Offline, a message is shown over the list and the list stays empty.
            if (AppUtils.isNetworkAvailable(this)) {
                apiRequestService.fetchLimitedVideosByCategory(category_slug, category_slug, this);
            } else {
                AppUtils.showMessage(upcomingVideosRecyclerview, this, getResources().getString(R.string.network_error));
            }
        }
        videoTitleTV.setText(videoTitle);
        // Shows whether this video is already a favourite, read off the main thread.
        VideoItem openedVideo = new VideoItem();
        openedVideo.setVideoId(videoId);
        new VideoFavoriteOperateAsync(this, getApplication(), openedVideo, 2) {
            @Override
            protected void onPostExecute(VideoItem favouriteVideo) {
                // A null result means there is no favourite row for this id.
                isLiked = favouriteVideo != null;
                updateLikeUI();
            }
        }.execute();
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putCustomAttribute("video_watched", videoId));
        youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        upcomingVideosRecyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        upcomingVideosRecyclerview.setLayoutManager(llm);
    }

    private void updateLikeUI() {
        if (isLiked) {
            likeVideo.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_filled));
        } else {
            likeVideo.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_border));
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youtubeView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        // A restored player resumes from its own state, so loading the video again would restart
        // it.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
        }
        youTubePlayer.setOnFullscreenListener(this);
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        isFullScreen = fullscreen;
        // Locks the orientation to match: landscape in fullscreen, portrait otherwise.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        videoId = videoItem.getVideoId();
        Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
        intent.putExtra("videoId", videoItem.getVideoId());
        intent.putExtra("videoTitle", videoItem.getTitle());
        // Only the first category is passed on. With none, the new screen gets no slug and
        // requests no related videos.
        if (videoItem.getCategory().size() > 0) {
            intent.putExtra("category_slug", videoItem.getCategory().get(0));
        }
        // CLEAR_TOP removes any activities stacked above an existing VideoPlayActivity in this
        // task before the new intent is delivered.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Same flow as onItemClick, for featured items.
     */
    @Override
    public void onFeaturedItemClick(FeaturedVideoItem featuredVideoItem) {
        videoId = featuredVideoItem.getVideoId();
        Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
        intent.putExtra("videoId", featuredVideoItem.getVideoId());
        intent.putExtra("videoTitle", featuredVideoItem.getTitle());
        if (featuredVideoItem.getCategory().size() > 0) {
            intent.putExtra("category_slug", featuredVideoItem.getCategory().get(0));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and stays on this screen.
        if (isFullScreen) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
            }
            isFullScreen = false;

        } else {
            ActivityManager mngr = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Checks whether this screen is the only activity in the current task. Leaving would
            // then exit the app, so MainActivity is started instead.
            List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
            if (taskList.get(0).numActivities == 1 &&
                    taskList.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                Intent intent = new Intent(VideoPlayActivity.this, MainActivity.class);
                startActivity(intent);
                // Counts this exit. An ad shows only when the count is a multiple of
                // Constants.ad_show; for example, with ad_show at 3 it shows on counts 3, 6 and 9.
                // The same counter is also raised in initialiseIterstitialAd, so both openings and
                // exits move it.
                Constants.count++;
                if (Constants.count % Constants.ad_show == 0) {
                    showInterstitial();
                }
                finish();
            } else {
                // Going back within the app tries an ad on every back press, and if none is loaded
                // it starts a load instead.
                showInterstitial();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        upcomingVideosRequest = d;
    }

    /**
     * Only a successful Response whose body is a VideoListResponse fills the list, and anything
     * else is ignored. Each accepted emission replaces the adapter.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof Response) {
            Response response = (Response) o;
            if (response != null && response.body() != null && response.isSuccessful()) {
                if (response.body() instanceof VideoListResponse) {
                    VideoListResponse videoListResponse = (VideoListResponse) response.body();
                    upcomingVideosAdapter = new UpcomingVideosAdapter(this, videoListResponse.getVideoItems());
                    upcomingVideosRecyclerview.setAdapter(upcomingVideosAdapter);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Request errors appear as a short toast with the exception text.
        Toast.makeText(this, "error: " + e, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so onNext cannot touch views after the screen is destroyed.
        if (upcomingVideosRequest != null) {
            upcomingVideosRequest.dispose();
        }
        super.onDestroy();
    }

    /**
     * Nothing to do here, because the list is set in onNext.
     */
    @Override
    public void onComplete() {

    }

    private void initialiseIterstitialAd() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // Ads play muted.
        MobileAds.setAppVolume(0.0f);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Reloading when an ad closes keeps a fresh ad ready for the next show call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startLoadingAd();
            }
        });
        Constants.count++;
        startLoadingAd();
    }

    private void startLoadingAd() {
        // Skips the request when an ad is already loaded, so a ready ad is not replaced. The
        // listed test devices receive test ads.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getResources().getString(R.string.test_device_1))
                    .addTestDevice(getResources().getString(R.string.test_device_2))
                    .addTestDevice(getResources().getString(R.string.test_device_3))
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        // If no ad is ready, this call shows nothing and only starts loading one for a later call.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }


    /**
     * Logs one event carrying a single string parameter.
     */
    public void logFirebaseEvent(String event, String key, String value) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(event, bundle);
    }


    @OnClick({R.id.share_video, R.id.like_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_video:
                shareVideoWithFriends();
                break;
            // likeUnlike picks its branch from the old value, then the flag is flipped here on the
            // UI thread. The background thread posts updateLikeUI back to the UI thread, and that
            // runnable can only run after this handler returns, so the heart shows the new value.
            case R.id.like_video:
                likeUnlike();
                isLiked = !isLiked;
                break;
        }
    }

    private void likeUnlike() {
        // Liked: delete the row for this id. Not liked: insert a row with the id, the title, a
        // one-element category list and liked set. When no category came in, that single element
        // is null.
        if (isLiked) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tokplayDatabase.videoItemDao().deleteVideo(videoId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLikeUI();
                        }
                    });
                }
            }).start();
        } else {
            VideoItem videoItem = new VideoItem();
            videoItem.setVideoId(videoId);
            videoItem.setTitle(videoTitle);
            List<String> cat = new ArrayList<>();
            cat.add(category_slug);
            videoItem.setCategory(cat);
            videoItem.setLiked(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tokplayDatabase.videoItemDao().insert(videoItem);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLikeUI();
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Shares plain text through the system chooser: the description, the video link formatted from
     * videoId, the app description and the store link, separated by blank lines.
     */
    private void shareVideoWithFriends() {
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_video_title))
                        .putExtra(Intent.EXTRA_TEXT,
                                getResources().getString(R.string.share_video_description) + "\n\n" +
                                        String.format(getResources().getString(R.string.video_format),
                                                videoId)
                                        + "\n\n" +
                                        getResources().getString(R.string.tok_play_share_desc)
                                        + "\n\n" +
                                        getResources().getString(R.string.tok_play_play_store_link)
                        )
                        .setType("text/plain")
                ,
                getString(R.string.share)));
    }

}
