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
    public void onAdFailedToLoad(LoadAdError m) {
    }

    @Override
    public void onAdLoaded(InterstitialAd obj) {
        // The cast assumes b only receives an a_2; any other type throws ClassCastException.
        // (b is onAdLoaded and a_2 is InterstitialAd.)
        InterstitialAd ad = obj;
        screen.interstitialAd = ad;
        ad.setFullScreenContentCallback(new PlaceOpenCallback(this));
    }
}
