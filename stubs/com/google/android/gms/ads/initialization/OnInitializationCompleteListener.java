// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (Google Play services is not available here): told once MobileAds.initialize is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
