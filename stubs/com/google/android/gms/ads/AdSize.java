// Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /** A full-width anchored banner, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeight() {
        return height;
    }
}
