// Stand-in for Google Mobile Ads' AdLoadCallback (Google Play services is not available here): told when an ad has loaded or failed to, empty by default.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
