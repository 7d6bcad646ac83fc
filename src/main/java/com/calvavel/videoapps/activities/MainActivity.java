/*
 * Hosts HomeFragment under the toolbar and forwards taps on videos, featured videos and categories
 * to it. It also fills the toolbar menu with a notifications entry plus one entry per category,
 * once a category list is delivered. The adapters reach these callbacks by casting their context,
 * so this activity must keep implementing the three listener interfaces. One interstitial is
 * loaded at creation and offered on the first back press of a session.
 */
package com.calvavel.videoapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.fragments.HomeFragment;
import com.calvavel.videoapps.interfaces.CategoryClickListener;
import com.calvavel.videoapps.interfaces.CategoryFetchListener;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.CategoriesItem;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.pref.AppSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the toolbar over HomeFragment. Taps in the feed arrive here, through the
 * adapters that hold this activity as their context, and are handed on to the fragment.
 */
public class MainActivity extends BaseActivity implements CategoryFetchListener, OnRecyclerviewItemClickListener, CategoryClickListener {

    /**
     * The toolbar menu's group for the categories; each entry's id is its index in categoriesItems.
     */
    private static final int CATEGORIES_MENU_GROUP = 1;

    private HomeFragment homeFragment;
    /**
     * Starts empty, so the first menu holds only the notifications entry; onCategoriesFetched
     * replaces it whole.
     */
    private List<CategoriesItem> categoriesItems = new ArrayList<>();
    private AppSharedPreference appSharedPreference;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(R.string.app_name);
        appSharedPreference = AppSharedPreference.getInstance(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Loading starts here so the ad can be ready by the time the user presses back; until it
        // has loaded, back exits with no ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After a recreation the fragment manager has already restored HomeFragment into the
        // container, so it is looked up instead of adding a second one.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, homeFragment).commit();
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onCategoriesFetched(List<CategoriesItem> categoriesItems) {
        this.categoriesItems = categoriesItems;
        // Makes the framework call onCreateOptionsMenu again, which rebuilds the menu from the new
        // list.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added with no group and id 0, the same id as the first category, so only the group tells
        // the two apart.
        menu.add(R.string.notifications).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        for (int i = 0; i < categoriesItems.size(); i++) {
            menu.add(CATEGORIES_MENU_GROUP, i, i, categoriesItems.get(i).getName());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The group is checked rather than the id, because category ids are list indexes. Example:
        // with three categories, picking the third gives id 2 and categoriesItems.get(2).
        if (item.getGroupId() == CATEGORIES_MENU_GROUP) {
            CategoriesItem category = categoriesItems.get(item.getItemId());
            onCategoryClicked(category.getName(), category.getSlug());
        } else {
            // Any item outside the category group, here the notifications entry, opens the
            // notifications list.
            startActivity(new Intent(this, NotificationsListActivity.class));
        }
        return true;
    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        homeFragment.onItemClick(videoItem);
    }

    @Override
    public void onFeaturedItemClick(FeaturedVideoItem videoItem) {
        homeFragment.onFeaturedItemClick(videoItem);
    }

    @Override
    public void onCategoryClicked(String name, String slug) {
        homeFragment.onCategoryClicked(name, slug);
    }

    /**
     * The exit interstitial is shown once a session: SplashActivity clears the flag at each launch.
     */
    @Override
    public void onBackPressed() {
        // The flag limits the ad to once a session, and isLoaded avoids showing nothing. Showing
        // the ad consumes this back press, so the next press leaves.
        if (!appSharedPreference.isAppExitAdShownOnce() && mInterstitialAd.isLoaded()) {
            appSharedPreference.setIsAppExitAdShownOnce(true);
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
