/*
 * Full-screen callback for an interstitial ad that was loaded through PlaceAdCallback, where only
 * dismissal does anything: it launches MapsActivity for the place at the adapter's bound position,
 * writes a count to preferences, requests another ad and clears tap state.
 */
package app.location;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.zalvaro.remember.my.location.MapsActivity;

public class PlaceOpenCallback extends FullScreenContentCallback {
    public final PlaceAdCallback owner;

    public PlaceOpenCallback(PlaceAdCallback placeadcallback) {
        owner = placeadcallback;
    }

    // Opens the selected place on the map and resets the ad state.
    @Override
    public void onAdDismissedFullScreenContent() {
        // boundPosition must index into items, because an out-of-range value throws before the
        // activity starts.
        int getPlaceId = owner.screen.items.get(owner.screen.boundPosition).id;
        Intent intent = new Intent(owner.screen.context, MapsActivity.class);
        intent.putExtra("category", "showplace");
        intent.putExtra("themeName", owner.screen.themeName);
        intent.putExtra("posId", getPlaceId);
        owner.screen.context.startActivity(intent);
        // After each dismissed ad, myCount is set to 1 in the adapter's shared preferences.
        owner.screen.prefsEditor = owner.screen.prefs.edit();
        owner.screen.prefsEditor.putInt("myCount", 1);
        owner.screen.prefsEditor.apply();
        owner.screen.prefsEditor.commit();
        HistoryAdapter.loadInterstitialAd(owner.screen);
        owner.screen.interstitialAd = null;
        owner.screen.tapCount = 0;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
