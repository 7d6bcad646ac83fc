/*
 * Builds a Retrofit client from the base URL in the app's resources and offers one method per
 * endpoint. Each method passes its Observable through subscribe, which sets the threads. Names,
 * slugs and the sort order go out as request headers, while the notifications page number goes out
 * as a query parameter.
 */
package com.calvavel.videoapps.retrofit;

import com.calvavel.videoapps.R;
import com.calvavel.videoapps.VideoAppsApplication;
import com.calvavel.videoapps.models.CategoryResponse;
import com.calvavel.videoapps.models.FeaturedVideoListResponse;
import com.calvavel.videoapps.models.VideoListResponse;
import com.calvavel.videoapps.models.notifications.NotificationResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Every call runs on an IO thread and hands its Response to the observer on the main thread. The
 * callers tell the answers apart by body type and by the request's headers, so the headers below
 * are part of the contract.
 */
public class ApiRequestService {

    interface ApiInterface {

        /**
         * Each call yields Response<T> rather than T. With the RxJava2 adapter, an HTTP error
         * status therefore still arrives in onNext as an unsuccessful Response, which callers
         * check with isSuccessful.
         */
        @GET("posts/featured")
        Observable<Response<FeaturedVideoListResponse>> fetchFeaturedVideos();

        @GET("categories")
        Observable<Response<CategoryResponse>> fetchAllCategories(@Header("is_desc") String order);

        @GET("posts/category/limited")
        Observable<Response<VideoListResponse>> fetchLimitedVideosByCategory(@Header("category_name") String name, @Header("category_slug") String slug);

        @GET("posts/category")
        Observable<Response<VideoListResponse>> fetchAllVideosByCategory(@Header("category_name") String name, @Header("category_slug") String slug);

        /**
         * Unlike the other calls, its argument is a query parameter, giving a request such as
         * notifications?page=2.
         */
        @GET("notifications")
        Observable<Response<NotificationResponse>> fetchNotificationList(@Query("page") int page);
    }

    private ApiInterface apiInterface;

    public ApiRequestService() {
        // Reads the base URL through the Application instance, so a service can only be built
        // after VideoAppsApplication.onCreate has run. Each new service builds its own Retrofit
        // client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VideoAppsApplication.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }

    public void fetchFeaturedVideos(Observer<Object> observer) {
        subscribe(apiInterface.fetchFeaturedVideos(), observer);
    }

    /**
     * The order ("is_asc" or "is_desc") goes out in the header named is_desc.
     */
    public void fetchAllCategories(String order, Observer<Object> observer) {
        subscribe(apiInterface.fetchAllCategories(order), observer);
    }

    public void fetchLimitedVideosByCategory(String name, String slug, Observer<Object> observer) {
        subscribe(apiInterface.fetchLimitedVideosByCategory(name, slug), observer);
    }

    public void fetchAllVideosByCategory(String name, String slug, Observer<Object> observer) {
        subscribe(apiInterface.fetchAllVideosByCategory(name, slug), observer);
    }

    public void fetchNotificationList(int page, Observer<Object> observer) {
        subscribe(apiInterface.fetchNotificationList(page), observer);
    }

    private <T> void subscribe(Observable<Response<T>> observable, Observer<Object> observer) {
        // An Observable of Response<T> can feed an Observer<Object> because Object is a supertype
        // of Response<T>. This is why callers receive untyped objects and check the types
        // themselves.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
