/*
 * Stand-in for the Google Mobile Ads SDK's banner size: no real ad service is here. A banner is as
 * wide as its container and 50 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The banner size for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(50);
    }
}
