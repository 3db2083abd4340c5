// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (Google Play services is not available here): the load callback of an InterstitialAd.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
