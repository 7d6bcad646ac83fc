/*
 * Checks the category page. It shows the category name from its extras, lists that category's
 * videos from the stub newest first, and opens the player on a tap; offline, it shows the network
 * message. The expected list is built straight from stubs/backend.json rather than typed in, so it
 * follows edits to the stub.
 */
package com.calvavel.videoapps.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.viewholders.UpcomingVideosViewHolder;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The width and the 1400dp height keep every row laid out, since findViewHolderForAdapterPosition
 * returns null for rows off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ViewAllCategroiesVideoActivityTest {

    private Application app;
    private Intent page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = new Intent(app, ViewAllCategroiesVideoActivity.class)
                .putExtra("category_name", "Education").putExtra("category_slug", "education");
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void listsTheCategorysVideosNewestFirstAndTapOpensPlayer() throws Exception {
        // Keys are dateCreated strings in reverse order, so the newest comes first. This needs
        // dates that sort correctly as text and that are distinct, since equal keys replace each
        // other.
        TreeMap<String, JsonObject> byDate = new TreeMap<>(Collections.reverseOrder());
        try (FileReader in = new FileReader("stubs/backend.json")) {
            for (JsonElement e : new Gson().fromJson(in, JsonObject.class).getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                // contains compares JSON primitives, so only the exact string education matches.
                if (v.getAsJsonArray("category").contains(new JsonPrimitive("education"))) byDate.put(v.get("dateCreated").getAsString(), v);
            }
        }
        List<JsonObject> expected = new ArrayList<>(byDate.values());

        ViewAllCategroiesVideoActivity activity = Robolectric.buildActivity(ViewAllCategroiesVideoActivity.class, page).setup().get();
        assertEquals("Education", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.categoryVideosRecyclerview);
        // Waits for an adapter and a bound first row, which appear once the server answers.
        AppHost.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // Stays -1 unless some video's first category is not education. The stub must hold one
        // such video, or expected.get fails.
        int tap = -1;
        for (int i = 0; i < expected.size(); i++) {
            UpcomingVideosViewHolder row = (UpcomingVideosViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(expected.get(i).get("title").getAsString(), row.tvTitle.getText().toString());
            // the one filed first under another category: its extra names that one, not this page's
            if (!"education".equals(expected.get(i).getAsJsonArray("category").get(0).getAsString())) tap = i;
        }

        // If several videos qualify, the last one found in date order is tapped.
        JsonObject video = expected.get(tap);
        ((UpcomingVideosViewHolder) list.findViewHolderForAdapterPosition(tap)).upcomingVideoCard.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.get("videoId").getAsString(), play.getStringExtra("videoId"));
        assertEquals(video.get("title").getAsString(), play.getStringExtra("videoTitle"));
        // The extra names the video's first category, so for this row it differs from the page's
        // own slug.
        assertEquals(video.getAsJsonArray("category").get(0).getAsString(), play.getStringExtra("category_slug"));
    }

    @Test
    public void withoutNetworkShowsNetworkMessage() {
        // Removing the active network makes the page report no connection at startup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ViewAllCategroiesVideoActivity.class, page).setup();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
