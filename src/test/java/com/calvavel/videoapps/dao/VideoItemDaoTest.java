/*
 * Exercises the favourites table through VideoFavoriteOperateAsync. As the calls here use it,
 * operation 0 inserts or replaces, 1 deletes, and 2 looks up by id, returning null when the id is
 * absent. setUp deletes both test ids so each run starts without them, and the full list is read
 * through the DAO's LiveData.
 */
package com.calvavel.videoapps.dao;

import androidx.lifecycle.Observer;
import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.async.VideoFavoriteOperateAsync;
import com.calvavel.videoapps.databases.TokplayDatabase;
import com.calvavel.videoapps.models.VideoItem;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoItemDaoTest {
    android.app.Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception { AppHost.startServer(); run(1, item("daoA", null)); run(1, item("daoB", null)); }
    @After public void tearDown() { AppHost.stopServer(); }

    VideoItem item(String id, String title) {
        VideoItem v = new VideoItem();
        v.setVideoId(id);
        v.setTitle(title);
        // daoB always gets the later date.
        v.setDateCreated(id.equals("daoA") ? "2020-01-01" : "2020-01-02");
        return v;
    }

    VideoItem run(int op, VideoItem v) throws Exception { return new VideoFavoriteOperateAsync(app, app, v, op).execute().get(); }

    VideoItem find(String id) throws Exception { return run(2, item(id, null)); }

    @Test
    public void insertReplaceLookupListDelete() throws Exception {
        assertNull(find("daoA"));
        VideoItem a = item("daoA", "One");
        a.setCategory(Arrays.asList("music", "education"));
        assertNotNull(run(0, a));
        assertEquals(a.getCategory(), find("daoA").getCategory());
        run(0, item("daoB", "New"));
        // A second insert of daoA replaces the whole row, so the category list stored earlier is
        // gone afterwards.
        run(0, item("daoA", "Two"));
        assertEquals("Two", find("daoA").getTitle());
        assertNull(find("daoA").getCategory());
        final List<String> ids = new ArrayList<>();
        // observeForever needs no lifecycle owner. Only the test's ids are kept, since other rows
        // may already be stored.
        TokplayDatabase.getDatabase(app).videoItemDao().getAllVideoItems().observeForever(new Observer<List<VideoItem>>() {
            public void onChanged(List<VideoItem> items) {
                for (VideoItem v : items) if (v.getVideoId().startsWith("dao")) ids.add(v.getVideoId());
            }
        });
        // LiveData delivers on the main looper, which waitFor keeps running while it polls.
        AppHost.waitFor(() -> !ids.isEmpty());
        assertEquals(Arrays.asList("daoB", "daoA"), ids);
        run(1, a);
        assertNull(find("daoA"));
    }
}
