// Stand-in for the Google Mobile Ads SDK in this project: only holds the Image type that a
// native ad's icon is read as.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public final class NativeAd {

    private NativeAd() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
