// Stand-in for the Google Mobile Ads SDK in this project: an interstitial that never becomes
// loaded, so isLoaded() is always false and show() does nothing. Calls are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "MobileAdsStub";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        Log.i(TAG, "InterstitialAd.setAdUnitId " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "InterstitialAd.loadAd unit=" + adUnitId + " " + adRequest + " (stays not loaded)");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "InterstitialAd.show ignored: nothing is loaded");
    }
}
