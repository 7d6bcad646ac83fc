/*
 * Holds one native ad row for a RecyclerView. The constructor finds the ad view inside the
 * inflated row and hands it each asset child by id, so code that binds an ad later gets the
 * prepared view back through getAdView.
 */
package com.calvavel.videoapps.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvavel.videoapps.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Registers the asset views of ad_unified with its UnifiedNativeAdView, so the ad can be
 * populated through the view's getters.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The row layout must contain ad_view, or findViewById returns null and the next line
        // throws a NullPointerException.
        adView = view.findViewById(R.id.ad_view);
        // Assets are looked up under adView rather than the whole row, and an id absent from that
        // subtree yields null here.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
