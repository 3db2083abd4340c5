/*
 * Serves as MainActivity's interstitial callback. When the ad is dismissed, it reads the card name
 * the activity stored and starts the matching screen or dialog. It then zeroes the activity's
 * click count and starts a fresh interstitial load. It reads and writes MainActivity's public
 * fields directly, so the activity must fill clickedSection before the ad is shown.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalvaro.remember.my.location.Location_History;
import com.zalvaro.remember.my.location.MainActivity;
import com.zalvaro.remember.my.location.MapsActivity;
import com.zalvaro.remember.my.location.NearBy_Activity;
import com.zalvaro.remember.my.location.R;

/**
 * Runs the home card that was clicked once the interstitial it brought up is closed.
 */
public class MenuActionHandler extends FullScreenContentCallback {
    public final MainActivity activity;

    public MenuActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // clickedSection names the card, as each card's click listener sets it.
        String section = activity.clickedSection;
        // Calling equals on the literal keeps a null section safe: it matches no branch, and only
        // the reset at the end runs.
        if ("gotoLastPlace".equals(section)) {
            Intent iLast = new Intent(activity, MapsActivity.class);
            iLast.putExtra("category", "showplace");
            // lastLocationId tells MapsActivity which saved place to show in "showplace" mode.
            iLast.putExtra("posId", activity.lastLocationId);
            iLast.putExtra("themeName", MainActivity.currentTheme);
            activity.startActivity(iLast);
        } else if ("addPlaces".equals(section)) {
            Intent iAdd = new Intent(activity, MapsActivity.class);
            iAdd.putExtra("category", "addPlace");
            iAdd.putExtra("themeName", MainActivity.currentTheme);
            activity.startActivity(iAdd);
        } else if ("History".equals(section)) {
            Intent iHistory = new Intent(activity, Location_History.class);
            iHistory.putExtra("themeName", MainActivity.currentTheme);
            activity.startActivity(iHistory);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
        } else if ("Nearby".equals(section)) {
            Intent iNearBy = new Intent(activity, NearBy_Activity.class);
            // This screen gets the theme under "Mythemes", while the other screens here get it
            // under "themeName".
            iNearBy.putExtra("Mythemes", MainActivity.currentTheme);
            activity.startActivity(iNearBy);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        } else if ("ShareApp".equals(section)) {
            MainActivity.shareApp(activity);
        } else if ("OurApps".equals(section)) {
            // The flag is set in every branch below, including when only the no-internet toast
            // appears.
            activity.ourAppsRequested = true;
            // A stored fetch date means the list was downloaded before, so the dialog opens
            // without a network check. Without one, a connection is required. In that case the
            // progress bar is shown and tryOurAppText hidden.
            if (activity.appPrefsStore.getFetchedDate() != null) {
                activity.showOurAppDialog();
            } else if (FileHelper.isNetworkAvailable(activity.getApplicationContext())) {
                activity.showOurAppDialog();
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.tryOurAppText.setVisibility(View.GONE);
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        } else if ("AppTheme".equals(section)) {
            activity.showThemeDialog();
        }

        // As on the other screens, the count restarts and the next ad loads after every run.
        activity.clickCount = 0;
        // The dismissed ad is dropped before the next load starts.
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    /**
     * When the ad cannot be shown, no card action runs and the click count is not reset.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
