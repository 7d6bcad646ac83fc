/*
 * Robolectric tests for the paged notifications list in NotificationsListActivity. setUp reads the
 * stub backend file and sorts its notifications by date, newest first, into `newest`, which every
 * check uses as the expected order. open() launches the activity and waits for the first answer.
 * show() scrolls and waits for an item count. assertRows() compares the adapter with `newest`. The
 * data seen here is a first page of 25 followed by a last page of 5. Tests that need other data
 * edit `data` and call serve() before open().
 */
package com.calvavel.videoapps.fragments;

import android.content.*;
import android.net.*;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvavel.videoapps.*;
import com.calvavel.videoapps.activities.*;
import com.calvavel.videoapps.adapters.NotificationListAdapter;
import com.calvavel.videoapps.pref.AppSharedPreference;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class NotificationsListFragmentTest {

    private JsonObject data;
    private ActivityController<NotificationsListActivity> controller;
    private List<JsonObject> newest;
    private NotificationsListActivity activity;
    private RecyclerView list;
    private NotificationListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The static preference instance is cleared so values held from an earlier test's activity
        // are not carried into this one.
        AppSharedPreference.appSharedPreference = null;
        AppHost.startServer();
        data = new Gson().fromJson(new FileReader("stubs/backend.json"), JsonObject.class);
        // Keys are the date strings in reverse order, so iteration runs newest to oldest; a
        // notification whose date equals an earlier one's replaces it in the map.
        TreeMap<String, JsonObject> byDate = new TreeMap<>(Collections.reverseOrder());
        for (Object o : data.getAsJsonArray("notifications")) byDate.put(((JsonObject) o).get("notificationDate").getAsString(), (JsonObject) o);
        // The list holds the same JsonObject instances as `data`, so editing an element of
        // `newest` also changes what serve() writes.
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
        controller = Robolectric.buildActivity(NotificationsListActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.main_recycler);
        adapter = (NotificationListAdapter) list.getAdapter();
        View noData = activity.findViewById(R.id.noDataTextView);
        // Waits until a row is laid out or the no-data text shows, so the method returns after
        // either a non-empty or an empty first page.
        AppHost.waitFor(() -> list.getChildCount() > 0 || noData.getVisibility() == View.VISIBLE);
        return noData;
    }

    /**
     * Scrolling to the loading row asks for the next page; for example show(25, 30) returns once
     * page 2 has replaced the loading row, leaving 30 items.
     */
    private void show(int to, int count) throws Exception {
        list.scrollToPosition(to);
        AppHost.waitFor(() -> adapter.getItemCount() == count && list.getChildCount() > 0);
    }

    private NotificationsListFragment fragment() {
        return (NotificationsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Serves the data as changed by the test. */
    private void serve() throws Exception {
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        AppHost.startServer(file);
    }

    /** Switches the network off, or back on with the connection it had. */
    private void network(NetworkInfo info) {
        // Passing null makes the shadow report no active network; passing the saved info restores
        // the earlier connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Checks the first `items` titles against `newest`, the count and the last row's view type,
     * which is 1 for the loading row and 0 for a notification; assertRows(25, true) expects 26
     * items with type 1 at index 25.
     */
    private void assertRows(int items, boolean loadingRow) {
        for (int i = 0; i < items; i++) assertEquals(str(i, "notificationTitle"), adapter.getItem(i).getNotificationTitle());
        assertEquals(items + (loadingRow ? 1 : 0), adapter.getItemCount());
        assertEquals(loadingRow ? 1 : 0, adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    private void tap(int position) {
        // findViewByPosition finds only rows that are laid out, so `position` must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart, go through the list's own touch
        // handling, as a real tap would.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsFirstPageNewestFirstWithLoadingRow() throws Exception {
        open();
        assertRows(25, true);
        assertEquals(str(0, "notificationTitle"), ((TextView) list.getChildAt(0).findViewById(R.id.notificationTitle)).getText().toString());
        // At the configured screen height, fewer than 26 children means the loading row at index
        // 25 has not been laid out yet.
        assertTrue("the loading row starts off screen", list.getChildCount() < 26);
    }

    @Test
    public void scrollingToEndLoadsSecondPage() throws Exception {
        open();
        show(25, 30);
        // After page 2 there are 30 items and no loading row, so paging has stopped.
        assertRows(30, false);
    }

    @Test
    public void pullToRefreshShowsFirstPageAgain() throws Exception {
        open();
        show(25, 30);
        list.scrollToPosition(0); // a pull reaches the refresh only at the top
        fragment().onRefresh();
        // Waiting for 26 items, the first page plus its loading row, shows that the refresh
        // replaced the 30 items rather than adding to them.
        show(0, 26);
        assertRows(25, true);
        show(25, 30); // its loading row leads on to page 2 again
    }

    @Test
    public void refreshWithinTheSecondAfterAScrollShowsTheFirstPageOnce() throws Exception {
        open();
        list.scrollToPosition(25);
        shadowOf(getMainLooper()).idle(); // page 2 is asked for a second later
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        fragment().onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // before the first page answers
        // Real sleeps let answers arrive while the looper clock moves ahead 200 ms per round, 3 s
        // in all, so both the delayed page-2 request and the refresh answer are handled before the
        // check that page 1 appears only once.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertRows(25, true);
        show(25, 30);
    }

    @Test
    public void emptyLaterPageEndsPagingBelowTheShownList() throws Exception {
        JsonArray all = data.getAsJsonArray("notifications");
        // Twenty copies with new dates make 50 notifications, two full pages of 25; `newest` was
        // built before this and is not used below.
        for (int i = 0; i < 20; i++) {
            JsonObject older = all.get(i).getAsJsonObject().deepCopy();
            older.addProperty("notificationDate", "2026-09-" + (10 + i) + "T08:00:00.000Z");
            all.add(older);
        }
        serve();
        View noData = open();
        // Fifty items plus a loading row show that page 2 was full, so a third page is asked for.
        show(25, 51);
        list.scrollToPosition(50);
        // The empty third page should only drop the loading row, leaving 50 items, with the list
        // still shown and no no-data text.
        AppHost.waitFor(() -> adapter.getItemCount() == 50 || noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, adapter.getItemViewType(49));
    }

    @Test
    public void failedLoadsShowAnErrorAndTheNextScrollAsksForTheSamePage() throws Exception {
        open();
        AppHost.stopServer();
        list.scrollToPosition(25);
        // Back at 25 items, the loading row is gone after the failure.
        AppHost.waitFor(() -> adapter.getItemCount() == 25); // the loading row goes
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error: "));
        AppHost.startServer();
        list.scrollToPosition(20);
        shadowOf(getMainLooper()).idle();
        // With the server back, scrolling away and then to the last item asks again for page 2,
        // which fills in items 25 to 29.
        show(24, 30);
        assertRows(30, false);

        // The element is shared with `data`, so the bad date reaches the served file.
        newest.get(7).addProperty("notificationDate", "not a date"); // the server answers 500
        serve();
        // Toasts from the first activity are cleared, so the check below sees only the new
        // activity's toast.
        ShadowToast.reset();
        activity = Robolectric.buildActivity(NotificationsListActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.main_progress);
        AppHost.waitFor(() -> spinner.getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
    }

    @Test
    public void offlineRefreshAndScrollLetPagingGoOnOnceOnline() throws Exception {
        open();
        NetworkInfo online = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(null);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        fragment().onRefresh();
        // Refreshing while offline must stop the refresh indicator at once.
        assertFalse(swipe.isRefreshing());
        list.scrollToPosition(25);
        AppHost.waitFor(() -> adapter.getItemCount() == 25);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The connection saved before going offline is restored.
        network(online);
        list.scrollToPosition(20);
        shadowOf(getMainLooper()).idle();
        show(24, 30);
        assertRows(30, false);
    }

    @Test
    public void closingWithinTheSecondAfterAnOfflineScrollIsQuiet() throws Exception {
        open();
        network(null);
        list.scrollToPosition(25);
        shadowOf(getMainLooper()).idle();
        // The test passes if no exception is raised when the delayed work runs after the activity
        // is destroyed.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void serverWithNoNotificationsShowsNoDataText() throws Exception {
        data.add("notifications", new JsonArray());
        serve();
        View noData = open();
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tapOpensVideoOrShowsError() throws Exception {
        open();
        int video = 0, home = 0;
        // Running from 9 down to 0 leaves, for each kind, the lowest index among the first ten
        // rows, with or without a videoId; if a kind is absent its index stays 0.
        for (int i = 9; i >= 0; i--) {
            if (newest.get(i).has("videoId")) video = i; else home = i;
        }
        tap(video);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(str(video, "videoId"), started.getStringExtra("videoId"));
        // The video title extra is filled from the notification's body, not its title.
        assertEquals(str(video, "notificationBody"), started.getStringExtra("videoTitle"));
        assertEquals(str(video, "categorySlug"), started.getStringExtra("category_slug"));

        tap(home);
        // A notification without a video starts nothing and shows an error toast instead.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_playing_video), ShadowToast.getTextOfLatestToast());
    }
}
