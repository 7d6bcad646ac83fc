// Stand-in for the Google Mobile Ads SDK in this project: the ad event callbacks the project
// overrides. Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
