// Stand-in for the Google Mobile Ads SDK in this project: a banner view that layouts can hold.
// It shows nothing and only logs the calls made on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "MobileAdsStub";

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "AdView.loadAd " + adRequest + " (no ad is shown)");
    }

    public void pause() {
        Log.i(TAG, "AdView.pause");
    }

    public void resume() {
        Log.i(TAG, "AdView.resume");
    }

    public void destroy() {
        Log.i(TAG, "AdView.destroy");
    }
}
