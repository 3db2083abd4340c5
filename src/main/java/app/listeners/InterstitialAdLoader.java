/*
 * Starts one app-open ad load per call and publishes the outcome in static flags that the splash
 * screen reads, while the ad object itself is kept on the instance. AdShowCallback later clears
 * both the ad and the flags once the ad has run.
 */
package app.listeners;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalvaro.remember.my.location.SplashScreen_Activity;

/**
 * Loads the app-open ad that the splash screen shows. The splash polls adLoaded and shows
 * appOpenAd through AdShowCallback.
 */
public class InterstitialAdLoader {
    /**
     * Static, so every instance and the splash share it. Only onAdLoaded sets it true. A failed
     * load or AdShowCallback sets it back to false.
     */
    public static boolean adLoaded = false;
    public static boolean isShowingAd = false;
    /**
     * Holds the unit id passed to the latest loadAd call.
     */
    public static String adUnitId;

    public final SplashScreen_Activity activity;
    public AppOpenAd appOpenAd;

    public InterstitialAdLoader(SplashScreen_Activity activity) {
        this.activity = activity;
    }

    public void loadAd(String unitId) {
        adUnitId = unitId;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(activity, unitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // The ad is stored before the flag is raised, so code that sees adLoaded true
                // finds appOpenAd set.
                appOpenAd = ad;
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adLoaded = false;
            }
        });
    }
}
