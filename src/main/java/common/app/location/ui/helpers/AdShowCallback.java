package common.app.location.ui.helpers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.listeners.InterstitialAdLoader;

/**
 * Follows the splash screen's app-open ad: it marks the ad as showing, and once the ad is closed
 * or cannot be shown, the splash opens MainActivity.
 */
public class AdShowCallback extends FullScreenContentCallback {
    public final InterstitialAdLoader loader;

    public AdShowCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialAdLoader.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adDone();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adDone();
    }

    private void adDone() {
        // The ad is used up: the next splash loads a new one.
        loader.appOpenAd = null;
        InterstitialAdLoader.isShowingAd = false;
        InterstitialAdLoader.adLoaded = false;
        loader.activity.openMainActivity();
    }
}
