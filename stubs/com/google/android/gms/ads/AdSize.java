// Stand-in for Google Mobile Ads' AdSize (Google Play services is not available here): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private static final int MIN_BANNER_HEIGHT = 50;
    private static final int MAX_BANNER_HEIGHT = 90;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // Height is 15% of the width (dp), kept between a phone banner (50) and a tablet banner (90).
    // A width of FULL_WIDTH or less means the screen's width.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        if (width <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = Math.round(metrics.widthPixels / metrics.density);
        }
        int height = Math.round(width * 0.15f);
        height = Math.max(MIN_BANNER_HEIGHT, Math.min(MAX_BANNER_HEIGHT, height));
        return new AdSize(width, height);
    }
}
