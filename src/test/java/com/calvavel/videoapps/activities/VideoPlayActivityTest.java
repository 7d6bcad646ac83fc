/*
 * Opens the video screen with the extras a list tap supplies and checks what it shows and does:
 * title and player, the category's upcoming list and its taps, fullscreen orientation, the share
 * chooser, the favourite heart and the analytics logs. favourite blocks until the favourites task
 * returns. It is used both to set the stored state before a test and to read it back afterwards.
 * setUp removes this video, so every test starts with it not stored.
 */
package com.calvavel.videoapps.activities;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.async.VideoFavoriteOperateAsync;
import com.calvavel.videoapps.models.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1400dp height keeps all five upcoming rows laid out, since getChildAt only reaches rows that
 * are on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class VideoPlayActivityTest {
    private static final String ID = "WLhnjQIj5pQ";
    private static final String TITLE = "Street Drummers of the Old Town";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        favourite(1);
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Runs one favourites operation on this video. The tasks run one at a time, so the screen's own lookup has ended too. */
    private VideoItem favourite(int operation) throws Exception {
        // Only the id is set. As the calls here use it, operation 0 stores the item, 1 removes it
        // and 2 looks it up, returning null when the item is absent.
        VideoItem videoItem = new VideoItem();
        videoItem.setVideoId(ID);
        // get blocks until the background result is in, and idle then runs whatever the task
        // posted back to the main looper.
        videoItem = new VideoFavoriteOperateAsync(app, app, videoItem, operation).execute().get();
        shadowOf(getMainLooper()).idle();
        return videoItem;
    }

    private VideoPlayActivity open(String notificationId) {
        Intent intent = new Intent(app, VideoPlayActivity.class)
                .putExtra("videoId", ID)
                .putExtra("videoTitle", TITLE)
                .putExtra("category_slug", "music")
                .putExtra("notificationId", notificationId);
        // setup drives create through resume, so the screen has started its lookups before the
        // test reads anything.
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private static String text(TextView textView) {
        return textView.getText().toString();
    }

    private static int heart(VideoPlayActivity activity) {
        // Compares by the resource id Robolectric records for the drawable, which tells the filled
        // heart from the border heart.
        return shadowOf(activity.likeVideo.getDrawable()).getCreatedFromResId();
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void showsVideoAndTitle() {
        VideoPlayActivity a = open(null);
        assertEquals(ID, text(a.findViewById(R.id.youtube_view)));
        assertEquals(TITLE, text(a.findViewById(R.id.videoTitle_TV)));
    }

    @Test
    public void listsNewestOfCategoryAndTapOpensOne() throws Exception {
        RecyclerView list = open(null).findViewById(R.id.upcomingVideosRecyclerview);
        // The list fills only after the server answers, so this waits for its first row.
        AppHost.waitFor(() -> list.getChildCount() > 0);
        // The expected order of the stub's music videos as the screen lists them; it includes the
        // video being played.
        String[] titles = {"Choir Rehearsal Behind the Scenes", TITLE, "Learning Guitar Chords in Ten Minutes",
                "Late Night Piano Session", "Synth Jam on a Rainy Day"};
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(list.getChildAt(i).findViewById(R.id.tvTitle)));
        }
        list.getChildAt(0).findViewById(R.id.upcomingVideoCard).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's own id and title go into the new screen, and the category slug is
        // passed on unchanged.
        assertEquals("SZXGeRufuC3", next.getStringExtra("videoId"));
        assertEquals(titles[0], next.getStringExtra("videoTitle"));
        assertEquals("music", next.getStringExtra("category_slug"));
    }

    @Test
    public void fullscreenIsLandscapeAndBackOnlyLeavesIt() {
        VideoPlayActivity a = open(null);
        a.youTubePlayer.setFullscreen(true);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Back while fullscreen only returns to portrait, and the activity keeps running.
        a.onBackPressed();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
    }

    @Test
    public void shareOffersChooserWithLink() {
        VideoPlayActivity a = open(null);
        a.findViewById(R.id.share_video).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is four strings joined by blank lines, with video_format filled in with
        // the id. The text sits in the chooser's wrapped intent, not in the chooser itself.
        assertEquals(String.join("\n\n", a.getString(R.string.share_video_description), a.getString(R.string.video_format, ID),
                a.getString(R.string.tok_play_share_desc), a.getString(R.string.tok_play_play_store_link)),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void heartStoresAndRemovesFavourite() throws Exception {
        VideoPlayActivity a = open(null);
        // Waits for the screen's own favourite lookup to end, so the click does not race it.
        favourite(2);
        a.findViewById(R.id.like_video).performClick();
        AppHost.waitFor(() -> heart(a) == R.drawable.ic_heart_filled);
        // A lookup that finds the item shows the click stored it; the second click must then
        // remove it.
        assertNotNull(favourite(2));
        a.findViewById(R.id.like_video).performClick();
        AppHost.waitFor(() -> heart(a) == R.drawable.ic_heart_border);
        assertNull(favourite(2));
    }

    @Test
    public void reopenedFavouriteShowsFilledHeart() throws Exception {
        // Stores the video before the screen opens, so its startup lookup should find it.
        favourite(0);
        VideoPlayActivity a = open(null);
        AppHost.waitFor(() -> heart(a) == R.drawable.ic_heart_filled);
    }

    @Test
    public void logsPlayAndNotificationEvents() {
        open(null);
        assertTrue(logs("FirebaseAnalyticsStub").contains("Video_Played {Video_id=" + ID + "}"));
        // With no notification id, only the play event is logged.
        assertFalse(logs("FirebaseAnalyticsStub").contains("Video_Notification_clicked"));
        // Logs gather across both opens, so the checks below look for entries that only this
        // second open adds.
        open("n7");
        assertTrue(logs("AnswersStub").contains("Notification Clicked"));
        assertTrue(logs("FirebaseAnalyticsStub").contains("Video_Notification_clicked {NotificationId=n7}"));
    }
}
