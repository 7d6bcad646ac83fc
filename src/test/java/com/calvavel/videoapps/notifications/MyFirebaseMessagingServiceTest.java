/*
 * Robolectric tests for MyFirebaseMessagingService. post() builds a data-only RemoteMessage from
 * key and value pairs, delivers it to the service and returns the one notification posted. opens()
 * reads the intent that the notification's content PendingIntent would start. Together they check
 * which screen each clickAction leads to, which extras it carries, and the defaults used for a
 * missing title.
 */
package com.calvavel.videoapps.notifications;

import android.app.*;
import android.content.*;
import android.net.Uri;

import com.calvavel.videoapps.*;
import com.calvavel.videoapps.activities.*;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Delivers a message of key, value pairs; returns the notification shown. */
    private Notification post(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Pairs are read two at a time, so an odd count throws; with a repeated key, the last
        // value wins.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        // Clearing earlier notifications lets the size check count only the one this message
        // produced.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        // Exactly one notification must result from each message.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent opens(Notification n) {
        // The saved intent is the one the PendingIntent launches when the notification is tapped.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String screen(Notification n) {
        return opens(n).getComponent().getClassName();
    }

    @Test
    public void tapOpensTheScreenOfItsClickAction() {
        Notification video = post("title", "New", "body", "Watch", "clickAction", "video_post",
                "video_id", "v1", "videoTitle", "Jam", "category_slug", "music", "notificationId", "n1");
        assertEquals("New", video.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch", video.extras.getString(Notification.EXTRA_TEXT));
        Intent play = opens(video);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The message key video_id arrives as the videoId extra.
        assertEquals("v1", play.getStringExtra("videoId"));
        assertEquals("Jam", play.getStringExtra("videoTitle"));
        assertEquals("music", play.getStringExtra("category_slug"));
        assertEquals("n1", play.getStringExtra("notificationId"));
        // a second video's notification, while the first is still unopened, opens its own video
        assertEquals("v2", opens(post("clickAction", "video_post", "video_id", "v2", "videoTitle", "Jam",
                "category_slug", "music")).getStringExtra("videoId"));

        String splash = SplashActivity.class.getName();
        assertEquals(splash, screen(post("clickAction", "home_page_post")));
        // A video_post without category_slug falls back to the splash screen instead of the
        // player.
        assertEquals(splash, screen(post("clickAction", "video_post", "video_id", "v1", "videoTitle", "Jam")));
        Intent browser = opens(post("clickAction", "browser_post", "url", "https://example.org/a"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/a", browser.getDataString());
        // A message with no clickAction opens the main screen.
        assertEquals(MainActivity.class.getName(), screen(post("body", "Hi")));
    }

    @Test
    public void untitledMessageWithImageGetsAppNameAndBigPicture() {
        int port = Uri.parse(service.getString(R.string.api_base_url)).getPort();
        Notification n = post("body", "Look", "image", "http://127.0.0.1:" + port + "/images/x.png");
        assertEquals(service.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        // A big picture being present shows that the image was fetched and attached; with no
        // title, the app name is used.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
    }
}
