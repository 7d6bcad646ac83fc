// Stand-in for the Google Mobile Ads SDK in this project: a native ad loader that never has an
// ad. loadAds logs the request, marks loading as finished and then reports a no-fill failure
// to the AdListener, so the project's no-fill paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private static final String TAG = "MobileAdsStub";
    /** Error code passed to onAdFailedToLoad: the request went through but no ad was available. */
    private static final int NO_FILL = 3;

    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
        this.nativeAdOptions = builder.nativeAdOptions;
    }

    public void loadAds(AdRequest adRequest, int numberOfAds) {
        loading = true;
        Log.i(TAG, "AdLoader.loadAds unit=" + adUnitId + " count=" + numberOfAds + " "
                + adRequest + " " + nativeAdOptions);
        // Not loading any more before the listener hears of the failure.
        loading = false;
        Log.i(TAG, "AdLoader: no fill, reporting onAdFailedToLoad(" + NO_FILL + ")");
        if (adListener != null) {
            adListener.onAdFailedToLoad(NO_FILL);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public static final class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            // Never called: this stand-in has no ads to deliver.
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
