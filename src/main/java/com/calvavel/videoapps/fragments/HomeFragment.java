/*
 * Builds the home screen's scrolling list of video sections, category rows and native ads from a
 * chain of network responses, and opens playback or category screens on taps. fetchVideos requests
 * featured videos with this fragment as the RxJava observer, and onNext routes each response by
 * body type. A featured or video list whose request has no category_name header triggers a
 * category fetch with "is_asc". That result goes to the host activity and triggers a second fetch
 * with "is_desc", whose result adds a category row and starts one limited video fetch per
 * category. Each list response becomes a SectionDataModel appended to allSampleData, the list the
 * adapter shows, and native ads are spliced into that list once their batch finishes loading.
 */
package com.calvavel.videoapps.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.calvavel.videoapps.Constants;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.activities.BaseActivity;
import com.calvavel.videoapps.activities.VideoPlayActivity;
import com.calvavel.videoapps.activities.ViewAllCategroiesVideoActivity;
import com.calvavel.videoapps.adapters.RecyclerViewDataAdapter;
import com.calvavel.videoapps.interfaces.CategoryClickListener;
import com.calvavel.videoapps.interfaces.CategoryFetchListener;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.CategoriesItem;
import com.calvavel.videoapps.models.CategoryResponse;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.FeaturedVideoListResponse;
import com.calvavel.videoapps.models.SectionDataModel;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.models.VideoListResponse;
import com.calvavel.videoapps.retrofit.ApiRequestService;
import com.calvavel.videoapps.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as its own click listener, refresh listener and observer for every API call, so all
 * responses arrive through onNext and are told apart by body type and request headers.
 */
public class HomeFragment extends Fragment implements OnRecyclerviewItemClickListener, Observer<Object>, CategoryClickListener, SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "HomeFragment";
    /**
     * Count of native ads requested in one batch by loadNativeAds.
     */
    public static final int NUMBER_OF_ADS = 7;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    public List<Object> videosList = new ArrayList<>();
    /**
     * Rows shown by the adapter, mixing SectionDataModel, CategoryResponse and UnifiedNativeAd
     * entries; onRefresh and insertAdsInSectionItems change it in place, so the adapter keeps
     * seeing the same list.
     */
    ArrayList<Object> allSampleData = new ArrayList<>();
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next position for a native ad in allSampleData; it starts at 2 and only grows, so later
     * insert calls resume after the last ad placed.
     */
    private int index = 2;
    /**
     * Next ad position used by insertAdsInVideoItems, kept across calls in the same way as index.
     */
    private int videoListindex = 2;
    private RecyclerViewDataAdapter adapter;
    private ApiRequestService apiRequestService;
    private CategoryFetchListener categoryFetchListener;
    private InterstitialAd mInterstitialAd;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;
    /**
     * Holds each subscription handed to onSubscribe so onDestroy can cancel all pending requests
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Initialises the Mobile Ads SDK before the native, banner and interstitial ads below are
        // requested.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        ButterKnife.bind(this, rootView);
        apiRequestService = new ApiRequestService();
        // Starts the request chain before the adapter is created; createDummyData builds the
        // adapter itself if a section arrives while it is still null.
        fetchVideos();
        allSampleData = new ArrayList<>();
        // The host activity must implement CategoryFetchListener, otherwise this cast throws.
        categoryFetchListener = (CategoryFetchListener) getActivity();
        loadNativeAds();
        showBannerAds(rootView);
        initialiseIterstitialAd();

        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        my_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter shares allSampleData, so later adds only need a notify call to show up.
        adapter = new RecyclerViewDataAdapter(getActivity(), allSampleData);
        my_recycler_view.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        return rootView;

    }

    /**
     * Requests featured videos if a network is available, with this fragment as observer; offline,
     * it only shows the network error message.
     */
    private void fetchVideos() {
        // Stops the pull-to-refresh spinner, whether or not a request goes out.
        swipeRefreshLayout.setRefreshing(false);
        if (AppUtils.isNetworkAvailable(getActivity())) {
            apiRequestService.fetchFeaturedVideos(this);
        } else {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Cancels any requests still in flight so their results do not reach a destroyed fragment.
        disposables.dispose();
        super.onDestroy();
    }


    private void showBannerAds(View view) {
        // Mutes ad audio for the whole app before the banner loads.
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mAdView = view.findViewById(R.id.adView);
        // Marks the emulator and three device ids from resources as test devices, so those devices
        // get test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2))
                .addTestDevice(getResources().getString(R.string.test_device_3))
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Appends one titled section holding all items of a video list response; the title and slug
     * may be null for the featured list, which is sent without category headers.
     */
    public void createDummyData(String name, String category_slug, VideoListResponse videoitems) {

        SectionDataModel dm = new SectionDataModel();

        dm.setHeaderTitle(name);
        dm.setCategorySlug(category_slug);
        ArrayList<Object> singleItemList = new ArrayList<>();
        singleItemList.addAll(videoitems.getVideoItems());
        dm.setAllItemsInSection(singleItemList);


        // The row goes at the end, so sections appear in the order their responses arrive.
        allSampleData.add(dm);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RecyclerViewDataAdapter(getActivity(), allSampleData);
            my_recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Same as the overload above, for the featured video response type.
     */
    public void createDummyData(String name, String category_slug, FeaturedVideoListResponse videoitems) {

        SectionDataModel dm = new SectionDataModel();

        dm.setHeaderTitle(name);
        dm.setCategorySlug(category_slug);
        ArrayList<Object> singleItemList = new ArrayList<>();
        singleItemList.addAll(videoitems.getVideoItems());
        dm.setAllItemsInSection(singleItemList);


        allSampleData.add(dm);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new RecyclerViewDataAdapter(getActivity(), allSampleData);
            my_recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Splices the loaded native ads into allSampleData starting at index and stepping by 4, so
     * three rows sit between ads. For example, with 10 rows and 7 ads, ads go in at 2, 6 and 10 as
     * the list grows to 13, then 14 is past the end and the other four ads are not placed.
     */
    private void insertAdsInSectionItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        for (UnifiedNativeAd ad : mNativeAds) {
            // An ad is placed only while the position is inside the list; ads past the end are
            // skipped, not appended.
            if (index < allSampleData.size()) {
                Log.i(TAG, "insertAdsInSectionItems: index : " + index);
                allSampleData.add(index, ad);
                index = index + 4;
            }
        }

        Log.i(TAG, "insertAdsInSectionItems: " + allSampleData.toString());
        if (adapter != null) {
            // Clears recycled row views, since each inserted ad shifts the rows after it and view
            // types may no longer match their positions.
            my_recycler_view.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts native ads into a section's item list at videoListindex, stepping by 2 so one item
     * sits between ads, and returns the same list changed in place; with no ads loaded it returns
     * the list untouched.
     */
    private List<Object> insertAdsInVideoItems(List<Object> sectionItemsList) {
        if (mNativeAds.size() <= 0) {
            return sectionItemsList;
        }

        for (UnifiedNativeAd ad : mNativeAds) {
            if (videoListindex < sectionItemsList.size()) {
                Log.i(TAG, "insertAdsInSectionItems: index : " + videoListindex);
                sectionItemsList.add(videoListindex, ad);
                videoListindex = videoListindex + 2;
            }
        }

        Log.i(TAG, "insertAdsInSectionItems: " + allSampleData.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return sectionItemsList;
    }

    /**
     * Requests a batch of NUMBER_OF_ADS native ads whose video starts unmuted; each loaded ad is
     * kept in mNativeAds.
     */
    private void loadNativeAds() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(getActivity(), getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        // Waits until the loader has finished the whole batch, so all loaded ads
                        // are inserted in one pass.
                        if (!adLoader.isLoading()) {

                            insertAdsInSectionItems();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Handle the failure by logging, altering the UI, and so on.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // A failed ad can be the last of the batch, so the ads that did load are
                        // inserted here too.
                        if (!adLoader.isLoading()) {
                            insertAdsInSectionItems();
                        }
                    }
                }).withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }


    @Override
    public void onItemClick(VideoItem videoData) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoId", videoData.getVideoId());
        intent.putExtra("videoTitle", videoData.getTitle());
        // The first listed category is sent as the slug; with an empty category list the extra is
        // left out.
        if (videoData.getCategory().size() > 0) {
            intent.putExtra("category_slug", videoData.getCategory().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem videoData) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoId", videoData.getVideoId());
        intent.putExtra("videoTitle", videoData.getTitle());
        if (videoData.getCategory().size() > 0) {
            intent.putExtra("category_slug", videoData.getCategory().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Every request this fragment starts subscribes through here, so disposables collects them
        // all.
        disposables.add(d);
    }

    @Override
    public void onNext(Object response) {
        // Ignores responses that arrive after the fragment is detached, since the code below needs
        // its activity and resources.
        if (isAdded()) {
            if (response != null && response instanceof Response) {
                Response<Object> apiResponse = (Response<Object>) response;
                if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                    // Category responses are told apart by the request's is_desc header: the
                    // "is_desc" fetch fills the list, and any other value hands the categories to
                    // the host activity and then requests the "is_desc" list.
                    if (apiResponse.body() instanceof CategoryResponse) {
                        // Adds the categories row, then one limited video request per category;
                        // each reply is handled in the video list branch below.
                        if (apiResponse.raw().request().header("is_desc").equalsIgnoreCase("is_desc")) {
                            addCategoriesToList((Response<CategoryResponse>) response);
                            for (CategoriesItem category : ((CategoryResponse) apiResponse.body()).getCategories()) {
                                if (AppUtils.isNetworkAvailable(getActivity())) {
                                    apiRequestService.fetchLimitedVideosByCategory(category.getName(), category.getSlug(), this);
                                } else {
                                    AppUtils.showMessage(my_recycler_view, getActivity(), getResources().getString(R.string.network_error));
                                }
                            }
                        } else {
                            // Passes the categories to the host activity before requesting the
                            // "is_desc" list.
                            categoryFetchListener.onCategoriesFetched(((CategoryResponse) apiResponse.body()).getCategories());
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_desc", this);
                            } else {
                                AppUtils.showMessage(my_recycler_view, getActivity(), getResources().getString(R.string.network_error));
                            }
                        }
                    } else if (apiResponse.body() instanceof VideoListResponse) {
                        // No category_name header marks the first list of the chain, so the
                        // category fetch starts here; the section is still added in both branches.
                        if (apiResponse.raw().request().header("category_name") == null) {
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_asc", this);
                            } else {
                                AppUtils.showMessage(my_recycler_view, getActivity(), getResources().getString(R.string.network_error));
                            }
                            createDummyData(apiResponse.raw().request().header("category_name"), apiResponse.raw().request().header("category_slug"), ((Response<VideoListResponse>) response).body());
                        } else {
                            createDummyData(apiResponse.raw().request().header("category_name"), apiResponse.raw().request().header("category_slug"), ((Response<VideoListResponse>) response).body());
                        }

                    } else if (apiResponse.body() instanceof FeaturedVideoListResponse) {
                        if (apiResponse.raw().request().header("category_name") == null) {
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                apiRequestService.fetchAllCategories("is_asc", this);
                            } else {
                                AppUtils.showMessage(my_recycler_view, getActivity(), getResources().getString(R.string.network_error));
                            }
                            createDummyData(apiResponse.raw().request().header("category_name"), apiResponse.raw().request().header("category_slug"), ((Response<FeaturedVideoListResponse>) response).body());
                        } else {
                            createDummyData(apiResponse.raw().request().header("category_name"), apiResponse.raw().request().header("category_slug"), ((Response<FeaturedVideoListResponse>) response).body());
                        }

                    }

                }
            }
        }
    }

    /**
     * Shows and logs the error; the fragment makes no further request for the failed call.
     */
    @Override
    public void onError(Throwable e) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "error: " + e, Toast.LENGTH_SHORT).show();
        }
        Log.d(TAG, "onError: " + e);

    }

    @Override
    public void onComplete() {

    }

    /**
     * Wraps the fetched categories in a new CategoryResponse titled with the categories string and
     * appends it as one row; it does not notify the adapter itself.
     */
    private void addCategoriesToList(Response<CategoryResponse> categoryResponse) {
        CategoryResponse categoriesTitle = new CategoryResponse();
        categoriesTitle.setTitle(getString(R.string.categories));
        categoriesTitle.setCategories(categoryResponse.body().getCategories());
        allSampleData.add(categoriesTitle);
    }

    @Override
    public void onCategoryClicked(String name, String slug) {
        Intent intent = new Intent(getActivity(), ViewAllCategroiesVideoActivity.class);
        intent.putExtra("category_name", name);
        intent.putExtra("category_slug", slug);
        startActivity(intent);
        // The shared click counter also counts the increment made in initialiseIterstitialAd, and
        // an interstitial is shown only when the count is a multiple of Constants.ad_show.
        Constants.count++;
        if (Constants.count % Constants.ad_show == 0) {
            showInterstitial();
        }
        Answers.getInstance().logCustom(new CustomEvent("Category clicked")
                .putCustomAttribute("category_clicked_name", name)
                .putCustomAttribute("Screen category_clicked_slug", slug));
        ((BaseActivity) getActivity()).logFirebaseEvent("Category_clicked", "Category_name", name);
        ((BaseActivity) getActivity()).logFacebookAnalyticsEvent("Category_clicked: " + name);
    }

    /**
     * Creates the interstitial ad and starts loading it; the listener loads a new one each time a
     * shown ad is closed.
     */
    private void initialiseIterstitialAd() {
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                startLoadingAd();
            }

        });
        // Bumps the shared counter that onCategoryClicked tests against Constants.ad_show.
        Constants.count++;
        startLoadingAd();
    }

    private void startLoadingAd() {
        // Skips the request when an ad is already loaded and waiting to be shown.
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
        // Shows the ad only when one is ready; otherwise it starts a load so a later click can
        // show it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }

    @Override
    public void onRefresh() {
        // Cleared first, or the refetched sections would be appended after the old ones. Offline,
        // nothing is fetched and the shown sections stay.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            allSampleData.clear();
            adapter.notifyDataSetChanged();
        }
        fetchVideos();
    }
}
