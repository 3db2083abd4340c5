/*
 * Runs after an interstitial ad on the nearby screen is closed. It opens a map search for the
 * activity's chosen place type, then resets the click count and requests a new ad. The other ad
 * callbacks do nothing.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.zalvaro.remember.my.location.NearBy_Activity;

public class NearByTypeAdListener extends FullScreenContentCallback {
    public final NearBy_Activity.NearbyHandler action;

    /**
     * Initialises a new instance of the {@link NearByTypeAdListener} class.
     *
     * @param action The action handler associated with the listener.
     */
    public NearByTypeAdListener(NearBy_Activity.NearbyHandler action) {
        this.action = action;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The match ignores case, but the fixed lowercase name is what gets passed on, so a type
        // of "Hotel" opens as "hotel". A type outside these six opens nothing, but it still resets
        // the ad state below.
        if (action.activity.placeType.equalsIgnoreCase("hospital")) {
            NearBy_Activity.openMaps(action.activity, "hospital");
        } else if (action.activity.placeType.equalsIgnoreCase("hotel")) {
            NearBy_Activity.openMaps(action.activity, "hotel");
        } else if (action.activity.placeType.equalsIgnoreCase("bank")) {
            NearBy_Activity.openMaps(action.activity, "bank");
        } else if (action.activity.placeType.equalsIgnoreCase("atm")) {
            NearBy_Activity.openMaps(action.activity, "atm");
        } else if (action.activity.placeType.equalsIgnoreCase("railway station")) {
            NearBy_Activity.openMaps(action.activity, "railway station");
        } else if (action.activity.placeType.equalsIgnoreCase("gas station")) {
            NearBy_Activity.openMaps(action.activity, "gas station");
        }

        // Counting starts again from zero after each closed ad, whether or not a map was opened.
        action.activity.clickCount = 0;
        // The closed ad is dropped before the next one is requested.
        action.activity.interstitialAd = null;
        action.activity.loadInterstitialAd();
    }

    /**
     * A failed show changes nothing: clickCount and interstitialAd stay as they were and no map
     * opens.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
