package com.calvavel.videoapps.fragments;

import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.*;
import com.calvavel.videoapps.activities.*;
import com.calvavel.videoapps.adapters.NotificationListAdapter;
import com.calvavel.videoapps.pref.AppSharedPreference;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class NotificationsListFragmentTest {

    private JsonObject data;
    private List<JsonObject> newest;
    private NotificationsListActivity activity;
    private RecyclerView list;
    private NotificationListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        AppSharedPreference.appSharedPreference = null;
        AppHost.startServer();
        data = new Gson().fromJson(new FileReader("stubs/backend.json"), JsonObject.class);
        TreeMap<String, JsonObject> byDate = new TreeMap<>(Collections.reverseOrder());
        for (Object o : data.getAsJsonArray("notifications")) byDate.put(((JsonObject) o).get("notificationDate").getAsString(), (JsonObject) o);
        newest = new ArrayList<>(byDate.values());
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private String str(int i, String key) {
        return newest.get(i).get(key).getAsString();
    }

    /** Returns the no-data text once the first answer shows. */
    private View open() throws Exception {
        activity = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
        list = activity.findViewById(R.id.main_recycler);
        adapter = (NotificationListAdapter) list.getAdapter();
        View noData = activity.findViewById(R.id.noDataTextView);
        AppHost.waitFor(() -> list.getChildCount() > 0 || noData.getVisibility() == View.VISIBLE);
        return noData;
    }

    private void show(int to, int count) throws Exception {
        list.scrollToPosition(to);
        AppHost.waitFor(() -> adapter.getItemCount() == count && list.getChildCount() > 0);
    }

    private void assertRows(int items, boolean loadingRow) {
        for (int i = 0; i < items; i++) assertEquals(str(i, "notificationTitle"), adapter.getItem(i).getNotificationTitle());
        assertEquals(items + (loadingRow ? 1 : 0), adapter.getItemCount());
        assertEquals(loadingRow ? 1 : 0, adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    private void tap(int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsFirstPageNewestFirstWithLoadingRow() throws Exception {
        open();
        assertRows(25, true);
        assertEquals(str(0, "notificationTitle"), ((TextView) list.getChildAt(0).findViewById(R.id.notificationTitle)).getText().toString());
        assertTrue("the loading row starts off screen", list.getChildCount() < 26);
    }

    @Test
    public void scrollingToEndLoadsSecondPage() throws Exception {
        open();
        show(25, 30);
        assertRows(30, false);
    }

    @Test
    public void pullToRefreshShowsFirstPageAgain() throws Exception {
        open();
        show(25, 30);
        list.scrollToPosition(0); // a pull reaches the refresh only at the top
        ((NotificationsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        show(0, 26);
        assertRows(25, true);
        show(25, 30); // its loading row leads on to page 2 again
    }

    @Test
    public void serverWithNoNotificationsShowsNoDataText() throws Exception {
        data.add("notifications", new JsonArray());
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        AppHost.startServer(file);
        View noData = open();
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tapOpensVideoOrShowsError() throws Exception {
        open();
        int video = 0, home = 0;
        for (int i = 9; i >= 0; i--) {
            if (newest.get(i).has("videoId")) video = i; else home = i;
        }
        tap(video);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(str(video, "videoId"), started.getStringExtra("videoId"));
        assertEquals(str(video, "notificationBody"), started.getStringExtra("videoTitle"));
        assertEquals(str(video, "categorySlug"), started.getStringExtra("category_slug"));

        tap(home);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_playing_video), ShadowToast.getTextOfLatestToast());
    }
}
