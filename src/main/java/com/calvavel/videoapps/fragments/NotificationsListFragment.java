/*
 * Shows a paged list of notifications fetched from the server, together with a banner ad and an
 * interstitial ad. onResume and pull-to-refresh ask for page 1, and each call the scroll listener
 * makes to loadMoreItems asks for the next page one second later. The fragment is itself the
 * RxJava Observer that ApiRequestService reports to. onNext sends page 1 to loadFirstPage and
 * later pages to loadNextPage, while errors, unexpected bodies and offline requests end in
 * endFailedLoad. PAGE_START, currentPage, isLoading and isLastPage are shared by these paths and
 * the scroll listener, and dropPendingLoads resets the in-flight state before each reload.
 */
package com.calvavel.videoapps.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.calvavel.videoapps.Constants;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.activities.VideoPlayActivity;
import com.calvavel.videoapps.adapters.NotificationListAdapter;
import com.calvavel.videoapps.interfaces.OnItemClickListener;
import com.calvavel.videoapps.models.notifications.NotificationResponse;
import com.calvavel.videoapps.models.notifications.NotificationsItem;
import com.calvavel.videoapps.pref.AppSharedPreference;
import com.calvavel.videoapps.retrofit.ApiRequestService;
import com.calvavel.videoapps.utils.AppUtils;
import com.calvavel.videoapps.utils.PaginationScrollListener;
import com.calvavel.videoapps.utils.RecyclerItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Observer is implemented raw, so onNext receives a plain Object and does its own type checks on
 * the Retrofit Response.
 */
public class NotificationsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer {

    private final static String TAG = "Notification List";
    /**
     * Set in onAttach and used for the network check; onNext casts it to Activity, so the host
     * context must be one.
     */
    private Context context;
    private RecyclerView notificationListRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    private NotificationListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last non-empty page received in onNext.
     */
    private List<NotificationsItem> notificationsList;
    private AppSharedPreference appSharedPreference;
    private TextView noDataTextView;

    private ApiRequestService apiRequestService;
    /**
     * Page number of the most recent request: set to 1 by onResume and onRefresh, raised by the
     * delayed scroll load, and lowered again by endFailedLoad when a later page fails.
     */
    private int PAGE_START = 1;
    /**
     * A page with fewer items than this is taken as the last one, so no loading footer is added
     * after it.
     */
    private int MIN_SIZE_PER_PAGE = 25;
    /**
     * Page cap: reaching page 20 ends paging whatever its size, and the scroll listener gets it
     * from getTotalPageCount.
     */
    private int TOTAL_PAGES = 20;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page the scroll listener has reached; loadFirstPage sets it back to PAGE_START and
     * endFailedLoad lowers it with PAGE_START.
     */
    private int currentPage = PAGE_START;
    /**
     * Hold the scroll load that waits its second and the requests on their way, so a refresh or a
     * pause can drop them.
     */
    private final Handler handler = new Handler();
    /**
     * onSubscribe adds each request here; clear() disposes them and still accepts later ones,
     * unlike dispose().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bound by ButterKnife in onCreateView and looked up again by the same id in showBannerAds.
     */
    @BindView(R.id.adView)
    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One request service per fragment instance, kept across view re-creation.
        apiRequestService = new ApiRequestService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses the view.
        ButterKnife.bind(this, view);
        appSharedPreference = AppSharedPreference.getInstance(getActivity());
        notificationListRecyclerView = view.findViewById(R.id.main_recycler);
        progressBar = view.findViewById(R.id.main_progress);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new NotificationListAdapter(getActivity());
        noDataTextView = view.findViewById(R.id.noDataTextView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationListRecyclerView.setLayoutManager(linearLayoutManager);
        notificationListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                notificationListRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        notificationListRecyclerView.addItemDecoration(dividerItemDecoration);
        notificationListRecyclerView.setAdapter(adapter);
        // Both ads are set up each time the view is created.
        showBannerAds(view);
        initialiseIterstitialAd();
        notificationListRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is reported through isLoading() below and is cleared in loadNextPage,
                // or when the load is dropped or fails.
                isLoading = true;
                currentPage += 1;

                // The request goes out 1000 ms later, posted on the fragment's Handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // PAGE_START moves only when the delayed run fires, so a run removed by
                        // dropPendingLoads leaves it unchanged. Example: after page 1, a scroll
                        // makes currentPage 2, and one second later PAGE_START becomes 2 and page
                        // 2 is requested.
                        PAGE_START = PAGE_START + 1;
                        fetchNotificationList(PAGE_START);
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A tap opens the player only when the item has a video id, body text and category slug;
        // otherwise an error toast is shown.
        notificationListRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), notificationListRecyclerView, new OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                if (adapter != null) {
                    NotificationsItem notificationsItem = adapter.getItem(position);
                    if (notificationsItem.getVideoId() != null && notificationsItem.getNotificationBody() != null &&
                            notificationsItem.getCategorySlug() != null) {
                        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                        // The body text is passed as the video title, under the extra keys the
                        // player reads.
                        intent.putExtra("videoId", notificationsItem.getVideoId());
                        intent.putExtra("videoTitle", notificationsItem.getNotificationBody());
                        intent.putExtra("category_slug", notificationsItem.getCategorySlug());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_playing_video), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Long presses are ignored.
            @Override
            public void onRecyclerViewItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        // Every resume, including the first, reloads from page 1; the matching onPause has already
        // dropped any pending loads.
        PAGE_START = 1;
        fetchNotificationList(PAGE_START);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // onResume asks for the first page again.
        dropPendingLoads();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // The banner is released here; the interstitial has no teardown.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each pull-to-refresh logs one custom analytics event before reloading.
        Answers.getInstance().logCustom(new CustomEvent("Notification List Refreshed")
                .putCustomAttribute("Notification List Refreshed", "1"));
        // Only the new first page arrives.
        dropPendingLoads();
        PAGE_START=1;
        fetchNotificationList(PAGE_START);
    }

    /**
     * A scroll load still waiting its second and the requests on their way are dropped, so none
     * of their answers arrive and paging is let go again.
     */
    private void dropPendingLoads() {
        handler.removeCallbacksAndMessages(null);
        // Disposing the subscriptions stops their answers from reaching onNext or onError.
        disposables.clear();
        isLoading = false;
    }

    private void fetchNotificationList(int page) {
        if (AppUtils.isNetworkAvailable(context)) {
            // The refresh spinner is stopped as soon as the request is sent. When offline, a
            // message is shown, no request is made and the load ends as a failed one does.
            mSwipeRefreshLayout.setRefreshing(false);
            // The answer comes back on this fragment's Observer methods, starting with
            // onSubscribe.
            apiRequestService.fetchNotificationList(page, this);
        } else {
            AppUtils.showMessage(getActivity(), getResources().getString(R.string.network_error));
            endFailedLoad();
        }
    }

    /**
     * The spinners stop and paging is let go again; a later page that failed is asked for again by
     * the next scroll.
     */
    private void endFailedLoad() {
        mSwipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        isLoading = false;
        // Only a later page is rolled back. Example: a failed page 3 sets PAGE_START from 3 to 2
        // and currentPage from 3 to 2, and removes the loading footer that loadNextPage or
        // loadFirstPage had added.
        if (PAGE_START > 1) {
            PAGE_START = PAGE_START - 1;
            currentPage = currentPage - 1;
            adapter.removeLoadingFooter();
        }
    }

    private void showBannerAds(View view) {
        // Ads play muted at zero volume.
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mAdView = view.findViewById(R.id.adView);
        // The request registers test devices read from string resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getResources().getString(R.string.test_device_1))
                .addTestDevice(getResources().getString(R.string.test_device_2))
                .addTestDevice(getResources().getString(R.string.test_device_3))
                .build();
        mAdView.loadAd(adRequest);
    }

    private void initialiseIterstitialAd() {
        // The SDK is initialised with the app id from resources before the interstitial is built.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        MobileAds.setAppVolume(0);
        MobileAds.setAppMuted(true);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Closing a shown ad starts loading the next one, so one is ready for the following show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startLoadingAd();
            }
        });
        // The shared counter goes up once per view creation.
        Constants.count = Constants.count + 1;
        startLoadingAd();
    }

    private void startLoadingAd() {
        // getResources needs the fragment attached, so no request is built after detach.
        if (isAdded()) {
            // An already loaded ad is kept rather than requested again.
            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .addTestDevice(getResources().getString(R.string.test_device_1))
                        .addTestDevice(getResources().getString(R.string.test_device_2))
                        .addTestDevice(getResources().getString(R.string.test_device_3))
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    private void showInterstitial() {
        // With no ad ready, nothing is shown and a load is started so a later call can show one.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startLoadingAd();
        }
    }

    /**
     * The adapter contents are replaced by this page, the empty-state views are hidden, and paging
     * starts again after it.
     */
    private void loadFirstPage(List<NotificationsItem> notificationsItemResponse) {
        Log.d(TAG, "loadFirstPage: ");
        notificationListRecyclerView.setVisibility(View.VISIBLE);
        noDataTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        adapter.clear();
        // PAGE_START is 1 here, because onNext calls this only for page 1.
        currentPage = PAGE_START;
        isLastPage = false;
        adapter.addAll(notificationsItemResponse);

        // Example: a first page of 25 items gives 25 >= 25, so a footer is added and paging goes
        // on; 10 items set isLastPage and paging stops.
        if (currentPage != TOTAL_PAGES) {
            if (notificationsItemResponse.size() >= MIN_SIZE_PER_PAGE) {
                adapter.addLoadingFooter();
            } else {
                isLastPage = true;
            }
        } else {
            isLastPage = true;
        }
    }

    private void loadNextPage(List<NotificationsItem> notificationsItemResponse) {
        Log.d(TAG, "loadNextPage: " + currentPage);
        // The footer added after the previous page is replaced by this page's items.
        adapter.removeLoadingFooter();
        isLoading = false;
        adapter.addAll(notificationsItemResponse);

        // Example: an empty later page has size 0 < 25, so isLastPage is set and no footer
        // returns; page 20 stops paging at any size.
        if (currentPage != TOTAL_PAGES) {
            if (notificationsItemResponse.size() >= MIN_SIZE_PER_PAGE) {
                adapter.addLoadingFooter();
            } else {
                isLastPage = true;
            }
        } else {
            isLastPage = true;
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Kept so dropPendingLoads can cancel the request before its answer arrives.
        disposables.add(d);
    }

    @Override
    public void onNext(Object o) {
        // Answers that arrive while the host activity is finishing are ignored.
        if (!((Activity) context).isFinishing()) {
            if (o != null && o instanceof Response) {
                Response response = (Response) o;
                // A body of another type, including a missing body, goes to the last else branch
                // as an error.
                if (response.body() instanceof NotificationResponse) {
                    if(((NotificationResponse) response.body()).getNotifications().size() > 0) {
                        // The first element's type is checked before the list is used as
                        // NotificationsItem.
                        if(((NotificationResponse) response.body()).getNotifications().get(0) instanceof NotificationsItem) {
                            if (response.body() != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                notificationsList = ((NotificationResponse) response.body()).getNotifications();
                                // PAGE_START tells page 1 from later pages, since the request's
                                // own page number is not returned with the answer.
                                if (PAGE_START == 1) {
                                    if(notificationsList.size() > 0) {
                                        loadFirstPage(notificationsList);
                                    } else {
                                        notificationListRecyclerView.setVisibility(View.GONE);
                                        noDataTextView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The items are appended below those already shown.
                                    loadNextPage(notificationsList);
                                }
                            } else {
                                if (isAdded()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                    } else if (PAGE_START == 1) {
                        // An empty first page hides the list and shows the no-data text.
                        notificationListRecyclerView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // An empty later page ends paging below the notifications shown.
                        loadNextPage(((NotificationResponse) response.body()).getNotifications());
                    }
                } else {
                    // A server error brings no notifications and ends the load as a failed one.
                    onError(new HttpException(response));
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Spinners stop and paging is let go before the exception text is shown in a toast.
        endFailedLoad();
        Toast.makeText(getActivity(), "error: " + e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }
}
