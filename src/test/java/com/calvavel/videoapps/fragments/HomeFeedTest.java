/*
 * Checks the home feed in MainActivity's HomeFragment against the replacement server. The feed's
 * data list holds a featured section at index 0, the categories row at 1, and one section per
 * category after that. loaded() tests for that shape, and most tests begin with start(), which
 * opens the activity and waits for it. Rows are reached through the outer RecyclerView after
 * idling the looper so they are bound, and assertStarted reads launched screens in the order they
 * were started.
 */
package com.calvavel.videoapps.fragments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.Constants;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.activities.*;
import com.calvavel.videoapps.models.*;
import com.calvavel.videoapps.pref.AppSharedPreference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The width and the 1400dp height keep the feed's rows laid out, since view holders for rows off
 * screen are null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class HomeFeedTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private HomeFragment feed;

    @Before
    public void setUp() throws Exception {
        // Drops the cached preference instance and zeroes the static counter, so values from an
        // earlier test are not carried in.
        AppSharedPreference.appSharedPreference = null;
        Constants.count = 0;
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void feedShowsFeaturedCategoriesAndOneSectionPerCategory() throws Exception {
        start();
        assertNull(section(0).getHeaderTitle());
        // The stub's featured section holds four videos, and each is pinned.
        assertEquals(4, section(0).getAllItemsInSection().size());
        for (Object item : section(0).getAllItemsInSection()) {
            assertEquals("true", ((FeaturedVideoItem) item).getPin());
        }
        CategoryResponse row = categories();
        assertEquals(app.getString(R.string.categories), text(rowView(1), R.id.itemTitle));
        RecyclerView tiles = rowView(1).findViewById(R.id.recycler_view_list);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < row.getCategories().size(); i++) {
            CategoriesItem category = row.getCategories().get(i);
            names.add(category.getName());
            // Scrolling to each tile and idling lays it out, since a tile past the row's width may
            // have no view holder.
            tiles.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(category.getName(), text(tile, R.id.category_name_tv));
            // The tile's background is the color parsed from the category's categoryBg string.
            assertEquals(Color.parseColor(category.getCategoryBg()),
                    ((ColorDrawable) tile.findViewById(R.id.category_ll).getBackground()).getColor());
        }
        Set<String> shown = new HashSet<>();
        // Rows from index 2 on are the per-category sections, and each video in a section lists
        // that section's slug among its categories.
        for (int i = 2; i < feed.allSampleData.size(); i++) {
            shown.add(text(rowView(i), R.id.itemTitle));
            for (Object video : section(i).getAllItemsInSection()) {
                assertTrue(((VideoItem) video).getCategory().contains(section(i).getCategorySlug()));
            }
        }
        // Comparing sets checks for one section per category name without fixing their order.
        assertEquals(names, shown);
    }

    @Test
    public void pullToRefreshReloadsTheSameSectionsOnce() throws Exception {
        start();
        Set<String> before = sectionTitles();
        final Object oldFeatured = feed.allSampleData.get(0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Sets the spinner as a swipe would, then calls the listener SwipeRefreshLayout keeps in
        // its private mListener field, which is the path a gesture takes.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The old featured object must be gone, which shows the list was rebuilt rather than
        // extended.
        AppHost.waitFor(() -> loaded() && !feed.allSampleData.contains(oldFeatured));
        // Half a second of real time plus an idle lets any second load land. The count of seven
        // rows (featured, categories and five sections for this stub) then shows the load ran
        // once.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(7, feed.allSampleData.size());
        assertEquals(before, sectionTitles());
    }

    @Test
    public void refreshThatBringsNothingLeavesAWorkingList() throws Exception {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // Offline, the refresh ends at once: the spinner stops, the network message shows and the
        // seven rows stay.
        feed.onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(7, feed.allSampleData.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online but with the server stopped, the next refresh cannot reach the server.
        AppHost.stopServer();
        feed.onRefresh();
        RecyclerView rows = activity.findViewById(R.id.my_recycler_view);
        rows.scrollBy(0, 2000); // a layout pass before any answer
        shadowOf(getMainLooper()).idle();
        // The list shows no rows once this refresh has started, and the scroll and layout pass
        // over that state complete without throwing.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void featuredAndSectionCardsOpenThePlayer() throws Exception {
        start();
        FeaturedVideoItem pinned = (FeaturedVideoItem) section(0).getAllItemsInSection().get(0);
        // Clicks the image frame of the featured row's first card. The expected extras come from
        // the pinned item's model, with its first category as the slug.
        firstItem(0, R.id.imageFrameLayout).performClick();
        assertStarted(VideoPlayActivity.class, "videoId", pinned.getVideoId(), "videoTitle", pinned.getTitle(),
                "category_slug", pinned.getCategory().get(0));
        VideoItem video = (VideoItem) section(2).getAllItemsInSection().get(0);
        // The first section's first video opens the player the same way.
        firstItem(2, R.id.imageFrameLayout).performClick();
        assertStarted(VideoPlayActivity.class, "videoId", video.getVideoId(), "videoTitle", video.getTitle(),
                "category_slug", video.getCategory().get(0));
    }

    @Test
    public void tileMenuEntryAndMoreOpenTheCategoryPage() throws Exception {
        start();
        CategoriesItem tile = categories().getCategories().get(0);
        // Clearing the log makes log(tag) read this click's first entry under each tag.
        ShadowLog.clear();
        firstItem(1, R.id.category_ll).performClick();
        assertStarted(ViewAllCategroiesVideoActivity.class, "category_name",
                tile.getName(), "category_slug", tile.getSlug());
        assertTrue(log("AnswersStub").contains("category_clicked_name=" + tile.getName()));
        assertTrue(log("FirebaseAnalyticsStub").contains("Category_clicked {Category_name=" + tile.getName() + "}"));
        assertTrue(log("AppEventsStub").contains("Category_clicked: " + tile.getName()));

        // The toolbar menu holds an entry titled with this category's name, and menuItem finds it
        // by that title.
        CategoriesItem entry = categories().getCategories().get(3);
        activity.onOptionsItemSelected(menuItem(entry.getName()));
        assertStarted(ViewAllCategroiesVideoActivity.class, "category_name",
                entry.getName(), "category_slug", entry.getSlug());

        SectionDataModel section = section(3);
        // More on a section opens its category page with the section's header as the name and its
        // slug.
        rowView(3).findViewById(R.id.btnMore).performClick();
        assertStarted(ViewAllCategroiesVideoActivity.class, "category_name",
                section.getHeaderTitle(), "category_slug", section.getCategorySlug());
        // The featured row hides More.
        assertEquals(View.GONE, rowView(0).findViewById(R.id.btnMore).getVisibility());
    }

    @Test
    public void notificationsActionOpensTheNotificationsList() throws Exception {
        start();
        activity.onOptionsItemSelected(menuItem(app.getString(R.string.notifications)));
        assertStarted(NotificationsListActivity.class);
    }

    @Test
    public void withoutNetworkTheFeedShowsTheNetworkMessage() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Uses open rather than start, since offline the feed never reaches the loaded shape.
        open();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressLeavesWhenNoExitAdIsLoaded() {
        open();
        // Back pressed right after opening finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed fragment sits in the container. open does not wait for data.
        feed = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void start() throws Exception {
        open();
        // Waits up to 20 s for the feed to reach its loaded shape.
        AppHost.waitFor(this::loaded);
    }

    private SectionDataModel section(int row) {
        return (SectionDataModel) feed.allSampleData.get(row);
    }

    private static String log(String tag) {
        // Returns the first entry under the tag, and throws if nothing was logged.
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    private boolean loaded() {
        // The size check comes first, so index 1 exists before categories() casts it. Loaded means
        // featured, categories and one section per category.
        return feed.allSampleData.size() > 2 && feed.allSampleData.size() == 2 + categories().getCategories().size();
    }

    private CategoryResponse categories() {
        return (CategoryResponse) feed.allSampleData.get(1);
    }

    private Set<String> sectionTitles() {
        Set<String> titles = new HashSet<>();
        for (int i = 2; i < feed.allSampleData.size(); i++) {
            titles.add(section(i).getHeaderTitle());
        }
        return titles;
    }

    private View rowView(int position) {
        shadowOf(getMainLooper()).idle();
        // Idling first lets pending layout bind the row. A row off screen has no holder, and this
        // line then throws.
        return ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A view of the first item shown in a row's inner list. */
    private View firstItem(int row, int id) {
        // getChildAt(0) is the first child on screen, which is the first item only while the inner
        // list is unscrolled.
        return ((RecyclerView) rowView(row).findViewById(R.id.recycler_view_list)).getChildAt(0).findViewById(id);
    }

    /** The toolbar's own menu: AppCompat builds it, so ShadowActivity.getOptionsMenu() is null. */
    private MenuItem menuItem(String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Matches the whole title text; a title that is absent ends in the AssertionError
            // below.
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private void assertStarted(Class<?> screen, String... extras) {
        // Pops the oldest started intent, so consecutive calls check launches in order. The extras
        // are given as key and value pairs.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }
}
