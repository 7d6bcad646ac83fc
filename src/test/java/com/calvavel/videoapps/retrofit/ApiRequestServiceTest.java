/*
 * Tests ApiRequestService against the stub server. The test class is itself the Observer: each
 * value or error it receives is appended to `got`. answer() waits for the next entry and casts it
 * to a Response, so an error fails the test with a cast failure. Checks read both the body and the
 * headers of the raw request that was actually sent.
 */
package com.calvavel.videoapps.retrofit;

import com.calvavel.videoapps.AppHost;
import com.calvavel.videoapps.models.*;
import com.calvavel.videoapps.models.notifications.*;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestServiceTest implements Observer<Object> {
    final List<Object> got = new ArrayList<>();
    ApiRequestService api;

    /**
     * Each test starts with a fresh server and service.
     */
    @Before public void setUp() throws Exception { AppHost.startServer(); api = new ApiRequestService(); }
    @After public void tearDown() { AppHost.stopServer(); }

    public void onSubscribe(Disposable d) {}
    public void onNext(Object o) { got.add(o); }
    public void onError(Throwable e) { got.add(e); }
    public void onComplete() {}

    Response<?> answer() throws Exception {
        // The size is taken before waiting, so successive calls each return a new answer, the
        // first one after the call.
        int n = got.size();
        AppHost.waitFor(() -> got.size() > n);
        return (Response<?>) got.get(n);
    }

    /**
     * Reads the header from the raw request that was sent, so it shows what the service added, not
     * what came back.
     */
    String header(Response<?> r, String name) { return r.raw().request().header(name); }

    /**
     * Sends the order both as the argument and, as checked, as the is_desc header, and returns the
     * names with a space after each, such as "Comedy Education ...".
     */
    String categories(String order) throws Exception {
        api.fetchAllCategories(order, this);
        Response<?> r = answer();
        assertEquals(order, header(r, "is_desc"));
        String names = "";
        for (CategoriesItem c : ((CategoryResponse) r.body()).getCategories()) names += c.getName() + " ";
        return names;
    }

    String ids(Response<?> r) {
        String ids = "";
        for (VideoItem v : ((VideoListResponse) r.body()).getVideoItems()) ids += v.getVideoId() + " ";
        return ids;
    }

    @Test
    public void featuredAndCategories() throws Exception {
        api.fetchFeaturedVideos(this);
        Response<?> r = answer();
        // The featured request carries no category header.
        assertNull(header(r, "category_name"));
        String ids = "";
        for (FeaturedVideoItem v : ((FeaturedVideoListResponse) r.body()).getVideoItems()) ids += v.getVideoId() + " ";
        assertEquals("Cfzqn-C2Xox IEG577WL6Tp QJDJZypZXIb Vl-oL9tTsZ7 ", ids);
        assertEquals("Comedy Education Gaming Music Sports ", categories("is_asc"));
        assertEquals("Sports Music Gaming Education Comedy ", categories("is_desc"));
    }

    @Test
    public void videosOfCategoryNewestFirst() throws Exception {
        String newest5 = "SZXGeRufuC3 WLhnjQIj5pQ CuG7Z1XTN1d QJDJZypZXIb 6Dje_3536-u ";
        api.fetchLimitedVideosByCategory("Music", "music", this);
        Response<?> r = answer();
        assertEquals(newest5, ids(r));
        assertEquals("Music", header(r, "category_name"));
        assertEquals("music", header(r, "category_slug"));
        api.fetchAllVideosByCategory("Music", "music", this);
        // The full list begins with the same five newest ids as the limited one and adds two older
        // ones, seven in all.
        assertEquals(newest5 + "ZK_n21xp2A4 AIz9Shb7qZI ", ids(answer()));
    }

    @Test
    public void notificationPagesNewestFirst() throws Exception {
        List<NotificationsItem> all = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            api.fetchNotificationList(page, this);
            all.addAll(((NotificationResponse) answer().body()).getNotifications());
            // Page 1 gives 25 notifications and page 2 adds 5, making 30.
            assertEquals(page == 1 ? 25 : 30, all.size());
        }
        // Each date must be strictly later than the next across both pages, so the order also
        // holds at the page boundary and no date repeats.
        for (int i = 1; i < 30; i++) assertTrue(all.get(i - 1).getNotificationDate().compareTo(all.get(i).getNotificationDate()) > 0);
    }
}
