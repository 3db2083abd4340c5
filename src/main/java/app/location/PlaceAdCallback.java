package app.location;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PlaceAdCallback extends InterstitialAdLoadCallback {
    public final HistoryAdapter screen;

    public PlaceAdCallback(HistoryAdapter historyAdapter) {
        screen = historyAdapter;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The cast assumes b only receives an a_2; any other type throws ClassCastException.
        // (onAdLoaded now takes an InterstitialAd, so no cast is left.)
        screen.interstitialAd = ad;
        ad.setFullScreenContentCallback(new PlaceOpenCallback(this));
    }
}
