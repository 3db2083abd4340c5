package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.zalvaro.remember.my.location.MapsActivity;

public class MapsActionAdListener extends FullScreenContentCallback {
    public final MapsActivity.ActionHandler action;

    /**
     * Initialises a new instance of the {@link MapsActionAdListener} class.
     *
     * @param action The action handler associated with the listener.
     */
    public MapsActionAdListener(MapsActivity.ActionHandler action) {
        this.action = action;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // actionName chooses the pending action, compared ignoring case. An unknown name runs
        // nothing but still resets the state below.
        if (action.activity.actionName.equalsIgnoreCase("AddPlace")) {
            MapsActivity.addPlace(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("AddNote")) {
            MapsActivity.showNoteDialog(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("AddImage")) {
            action.activity.addPhoto();
        } else if (action.activity.actionName.equalsIgnoreCase("Routes")) {
            MapsActivity.showRoute(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("LiveLocation")) {
            MapsActivity.shareLocation(action.activity);
        }

        // mode and currentAd are reset after every run, whether or not an action matched.
        // (mode is adCounter and currentAd is interstitialAd.)
        action.activity.adCounter = 0;
        action.activity.loadInterstitialAd();
        action.activity.interstitialAd = null;

    }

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
