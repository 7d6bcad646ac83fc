/*
 * Shows one mixed list of featured videos, categories, plain videos and native ads in a
 * RecyclerView. getItemViewType picks the row kind from each item's runtime class.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both the holder and
 * the item back to that kind. Featured and video rows load their image through Glide with one
 * shared set of request options, and row clicks go to the context, which is cast to the two
 * click-listener interfaces. Ad rows are filled by populateNativeAdView, and releaseLoader passes
 * the thumbnail cleanup on to ThumbnailListener.
 */
package com.calvavel.videoapps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.interfaces.CategoryClickListener;
import com.calvavel.videoapps.interfaces.OnRecyclerviewItemClickListener;
import com.calvavel.videoapps.models.CategoriesItem;
import com.calvavel.videoapps.models.FeaturedVideoItem;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.utils.ThumbnailListener;
import com.calvavel.videoapps.viewholders.UnifiedNativeAdViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SectionListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The class of each element decides its row kind: anything that
     * is not a FeaturedVideoItem, UnifiedNativeAd or CategoriesItem is treated as a video row and
     * cast to VideoItem when bound.
     */
    private ArrayList<Object> itemsList;
    private Context mContext;
    /**
     * Created empty here and handed only to thumbnailListener, which uses it when it releases
     * loaders.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private final ThumbnailListener thumbnailListener;
    /**
     * Both listeners come from the context in the constructor. If the first cast fails, both stay
     * null. If only the second cast fails, this one is set and categoryClickListener stays null.
     */
    private OnRecyclerviewItemClickListener onRecyclerviewItemClickListener;
    private CategoryClickListener  categoryClickListener;

    /**
     * Built once and applied to every featured and video image request, so those rows share the
     * same caching and error drawable.
     */
    private RequestOptions requestOptions;

    private static final String TAG = "SectionListDataAdapter";

    /**
     * These four values are what getItemViewType returns and what onCreateViewHolder switches on,
     * so the two must stay in step.
     */
    private static final int FEATURED_VIDEO_VIEW_TYPE = 0;
    private static final int CATEGORIES_VIEW_TYPE = 1;
    private static final int VIDEO_LIST_VIEW_TYPE = 2;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 3;



    public SectionListDataAdapter(Context context, ArrayList<Object> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        thumbnailViewToLoaderMap = new HashMap<>();
        thumbnailListener = new ThumbnailListener(thumbnailViewToLoaderMap);

        // A failed cast is logged rather than thrown, so the adapter is still built. Clicks then
        // reach a null listener.
        try {
            onRecyclerviewItemClickListener = (OnRecyclerviewItemClickListener) context;
            categoryClickListener = (CategoryClickListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "SectionListDataAdapter: " + context.getClass() + " must implement " +
                    "CategoryClickListener and OnRecyclerviewItemClickListener");
            e.printStackTrace();
        }

        // Every variant is cached on disk, but the memory cache is skipped, so each bind decodes
        // again from disk or network. ic_play_button is shown when a load fails.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontTransform()
                .error(R.drawable.ic_play_button)
                .centerInside();
    }

    /**
     * Delegates to ThumbnailListener.releaseLoaders, which works on the map built in the
     * constructor. The field is final and set in the constructor, so the null check always passes.
     */
    public void releaseLoader() {
        if (thumbnailListener != null) {
            thumbnailListener.releaseLoaders();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;

        // The three non-ad layouts are inflated with a null parent, so the layout_* attributes on
        // their root view are not resolved against the RecyclerView.
        switch (viewType) {
            case FEATURED_VIDEO_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_featured_video, null);
                return new FeaturedVideoViewHolder(v);

            case CATEGORIES_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category, null);
                return new CategoryViewHolder(v);

            case VIDEO_LIST_VIEW_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
                return new SingleItemRowHolder(v);

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The ad layout is inflated against the parent with attachToRoot false, which
                // keeps its root layout params without adding it to the parent yet.
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ad_unified, viewGroup, false);
                return new UnifiedNativeAdViewHolder(v);

        }

        // Any view type outside the four constants gets a plain video card holder.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        // The type is worked out again from the item, so the cast below matches the holder that
        // onCreateViewHolder built, provided the list has not changed between the two calls.
        int viewType = getItemViewType(i);

        switch (viewType) {
            case FEATURED_VIDEO_VIEW_TYPE:
                final FeaturedVideoViewHolder featuredVideoViewHolder = (FeaturedVideoViewHolder)viewHolder;
                final FeaturedVideoItem featuredVideoItem = (FeaturedVideoItem) itemsList.get(i);

                // A half-size thumbnail request runs first. The spinner shows for each bind, as a
                // reused row starts a new load, and both callbacks hide it, so it disappears on
                // success or failure. Returning false lets Glide still put the image, or the error
                // drawable, into the target.
                featuredVideoViewHolder.progress.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(featuredVideoItem.getImage())
                        .thumbnail(0.5f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                featuredVideoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                featuredVideoViewHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(requestOptions)
                        .into(featuredVideoViewHolder.itemImage);

                // The listener is set again on each bind, so a recycled holder always reports the
                // item it currently shows.
                featuredVideoViewHolder.imageFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerviewItemClickListener.onFeaturedItemClick(featuredVideoItem);
                    }
                });

                break;

            case CATEGORIES_VIEW_TYPE:
                final CategoryViewHolder categoryHolder = (CategoryViewHolder)viewHolder;

                final CategoriesItem categoryItem = (CategoriesItem) itemsList.get(i);
                categoryHolder.category_name_tv.setText(categoryItem.getName());
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                // getCategoryBg must give a form such as "#RRGGBB". For example, "#FF5722" gives
                // an opaque orange.
                categoryHolder.category_ll.setBackgroundColor(Color.parseColor(categoryItem.getCategoryBg()));

                categoryHolder.category_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The receiver gets both the display name and the slug of the clicked
                        // category.
                        categoryClickListener.onCategoryClicked(categoryItem.getName(), categoryItem.getSlug());
                    }
                });

                break;

            case VIDEO_LIST_VIEW_TYPE:
                final SingleItemRowHolder singleItemHolder = (SingleItemRowHolder)viewHolder;
                final VideoItem singleItem = (VideoItem) itemsList.get(i);
                singleItemHolder.tvTitle.setText(singleItem.getTitle());

                // Same pattern as the featured row: the spinner is shown for each bind and hidden
                // by either callback.
                singleItemHolder.progress.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(singleItem.getImage())
                        .thumbnail(0.5f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                singleItemHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                singleItemHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(requestOptions)
                        .into(singleItemHolder.itemImage);

                // The click is on the image frame, not on the whole card, and goes to onItemClick
                // with this row's VideoItem.
                singleItemHolder.imageFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerviewItemClickListener.onItemClick(singleItem);
                    }
                });

                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // The ad object itself sits in the list. Its holder already exposes a
                // UnifiedNativeAdView for populateNativeAdView to fill.
                UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) itemsList.get(i);
                UnifiedNativeAdView adView = ((UnifiedNativeAdViewHolder)viewHolder).getAdView();

                populateNativeAdView(unifiedNativeAd, adView);
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order. For example, a CategoriesItem returns 1, while a VideoItem, or
        // any unrecognised class, returns 2.
        Object recyclerViewItem = itemsList.get(position);
        if (recyclerViewItem instanceof FeaturedVideoItem) {
            return FEATURED_VIDEO_VIEW_TYPE;
        } else if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else if (recyclerViewItem instanceof CategoriesItem) {
            return CATEGORIES_VIEW_TYPE;
        } else {
            return VIDEO_LIST_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is created or bound.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up the featured layout's child views once per holder. findViewById returns null for
     * any id the inflated layout lacks.
     */
    public class FeaturedVideoViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected YouTubeThumbnailView thumbnail;
        protected ImageView itemImage;
        protected FrameLayout imageFrameLayout;
        protected ProgressBar progress;

        public FeaturedVideoViewHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.imageFrameLayout = view.findViewById(R.id.imageFrameLayout);
            this.progress = view.findViewById(R.id.progress);
        }

    }

    /**
     * Caches the category name label and the LinearLayout that takes the background colour and the
     * clicks.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected TextView category_name_tv;
        protected LinearLayout category_ll;

        public CategoryViewHolder(View view) {
            super(view);

            this.category_name_tv = view.findViewById(R.id.category_name_tv);
            this.category_ll = view.findViewById(R.id.category_ll);
        }

    }

    /**
     * Holds the views of list_single_card, which is also the fallback layout for unknown view
     * types.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected YouTubeThumbnailView thumbnail;
        protected ImageView itemImage;
        protected ProgressBar progress;
        protected FrameLayout imageFrameLayout;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.progress = view.findViewById(R.id.progress);
            this.imageFrameLayout = view.findViewById(R.id.imageFrameLayout);

        }

    }


    /**
     * Static, so it relies only on its arguments. The headline, body and call-to-action views must
     * already be registered on adView and be a TextView, TextView and Button, or the casts fail.
     * In the checks below, a missing icon, rating or advertiser is made INVISIBLE and keeps its
     * space, while a missing price or store is made GONE and collapses.
     */
    static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The remaining assets may be missing, so check each before displaying it.
        NativeAd.Image icon = nativeAd.getIcon();

        // The icon view is switched back to VISIBLE when an icon exists, because a recycled ad
        // view may have been hidden by an earlier ad.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // A null price collapses the price view. Otherwise the view is made visible before its
        // text is set.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Store is handled like price: a null store collapses the view.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double, and floatValue turns it into the float that RatingBar takes.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser view keeps its space when empty, like the icon and the rating.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

}
