// Stand-in for the Google Mobile Ads SDK in this project: the global ad settings, which are
// only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static final String TAG = "MobileAdsStub";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "MobileAds.initialize appId=" + applicationId);
    }

    public static void setAppVolume(float volume) {
        Log.i(TAG, "MobileAds.setAppVolume " + volume);
    }

    public static void setAppMuted(boolean muted) {
        Log.i(TAG, "MobileAds.setAppMuted " + muted);
    }
}
