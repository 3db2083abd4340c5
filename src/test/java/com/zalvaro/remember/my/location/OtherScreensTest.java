/*
 * Covers three screens under Robolectric: the nearby-places cards, the GPS speedometer and the
 * privacy policy page. setUp sets the MainActivity statics for theme and ad click threshold, and
 * single tests override the threshold before building a screen. Each screen is built and set up
 * through Robolectric. It is then driven with clicks, simulated GPS fixes, permission results and
 * the active network on the shadow ConnectivityManager. idleFor moves the paused main looper clock
 * so that delayed posts, such as the GPS-off dialog or the speed unit switch, run.
 */
package com.zalvaro.remember.my.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.listeners.ImperialLocation;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These are static fields, so each test sets them to known values instead of inheriting
        // them from another test.
        MainActivity.currentTheme = "bluetheme";
        MainActivity.adClickThreshold = 5;
    }

    private void idleFor(long ms) {
        // idleFor(0) runs only what is already due; larger values also run delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- nearby ----

    private NearBy_Activity nearby() {
        // The screen reads its theme from the "Mythemes" extra.
        NearBy_Activity a = Robolectric.buildActivity(NearBy_Activity.class,
                new Intent(app, NearBy_Activity.class).putExtra("Mythemes", "bluetheme")).setup().get();
        idleFor(0);
        return a;
    }

    private Intent tap(NearBy_Activity a, int card) {
        a.findViewById(card).performClick();
        // Returns the intent the click started, or null when the click opened nothing, as happens
        // while an interstitial is showing.
        return shadowOf(a).getNextStartedActivity();
    }

    private void assertSearch(Intent intent, String type) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Each card opens a maps search whose query is its place type, limited to the maps app's
        // package.
        assertEquals("http://maps.google.co.in/maps?q=" + type, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    @Test
    public void nearbyCardsOpenMapsSearchForTheirType() {
        // A threshold of 10 is above the six taps, so no interstitial interrupts the sequence.
        MainActivity.adClickThreshold = 10;
        NearBy_Activity a = nearby();
        assertSearch(tap(a, R.id.Hospital), "hospital");
        assertSearch(tap(a, R.id.Banks), "bank");
        assertSearch(tap(a, R.id.Hotels), "hotel");
        assertSearch(tap(a, R.id.ATM), "atm");
        assertSearch(tap(a, R.id.Petrolpump), "gas station");
        assertSearch(tap(a, R.id.Railway), "railway station");
    }

    @Test
    public void nearbyWithoutAThemeExtraIsLightBlue() {
        NearBy_Activity a = Robolectric.buildActivity(NearBy_Activity.class).setup().get();
        // Without a theme extra, the status bar takes the light blue theme colour.
        assertEquals(ContextCompat.getColor(app, R.color.theme_light_blue), a.getWindow().getStatusBarColor());
    }

    @Test
    public void nearbyShowsInterstitialAtThresholdThenOpensPendingType() {
        // A threshold of 2 lets the first tap open maps directly, while the second tap reaches the
        // threshold.
        MainActivity.adClickThreshold = 2;
        NearBy_Activity a = nearby();
        assertSearch(tap(a, R.id.Hospital), "hospital");
        // the threshold is reached: the ad shows and nothing opens until it is dismissed
        assertNull(tap(a, R.id.ATM));
        // Running the due posts lets the ad be dismissed, and only then does the held "atm" search
        // open.
        idleFor(0);
        assertSearch(shadowOf(a).getNextStartedActivity(), "atm");
        // the count starts again
        assertSearch(tap(a, R.id.Banks), "bank");
    }

    @Test
    public void nearbyThresholdBelowOneOpensMapsOnEveryClick() {
        // a successful update check sets the threshold to 0
        MainActivity.adClickThreshold = 0;
        NearBy_Activity a = nearby();
        // Six taps, more than any small threshold, each open maps with no ad in between.
        for (int i = 0; i < 6; i++) {
            assertSearch(tap(a, R.id.Hospital), "hospital");
        }
    }

    // ---- speedometer ----

    private LocationManager gps(boolean enabled) {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        return lm;
    }

    /**
     * The controller is kept so the test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<Speedo_Meter_Layout> speedoScreen;

    private Speedo_Meter_Layout speedo() {
        speedoScreen = Robolectric.buildActivity(Speedo_Meter_Layout.class).setup();
        return speedoScreen.get();
    }

    private void fix(LocationManager lm, float metresPerSecond) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Only the speed is set, in metres per second; the screen reads nothing else from the fix.
        l.setSpeed(metresPerSecond);
        shadowOf(lm).simulateLocation(l);
        idleFor(0);
    }

    @Test
    public void speedometerShowsGpsSpeedAsTextAndGauge() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = gps(true);
        Speedo_Meter_Layout a = speedo();
        // The display is zero-padded to five characters with one decimal, so 2.5 m/s times 3.6
        // reads "009.0 Km/h", and the gauge shows the whole 9.
        assertEquals("000.0 Km/h", a.speedView.getText().toString());
        fix(lm, 2.5f);
        assertEquals("009.0 Km/h", a.speedView.getText().toString());
        assertEquals(9, a.speedometer.getSpeed());

        // the switch turns on after 1.5 s, clears the display, and the next fix reads in mph
        idleFor(1500);
        assertTrue(a.gpsSwitch.isChecked());
        assertEquals("000.0 mph", a.speedView.getText().toString());
        fix(lm, 2.5f);
        // In mph, 2.5 m/s is about 5.59, shown as "005.6 mph", while the gauge drops the fraction
        // and shows 5.
        assertEquals("005.6 mph", a.speedView.getText().toString());
        assertEquals(5, a.speedometer.getSpeed());
        // With GPS enabled, no GPS-off dialog was created.
        assertNull(ShadowDialog.getLatestDialog());

        // closing the screen ends its GPS updates
        speedoScreen.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void imperialLocationReadsSpeedInKmhOrMph() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setSpeed(10f);
        ImperialLocation speed = new ImperialLocation(fix, false);
        // 10 m/s times 3.6 gives 36 km/h; once imperial is set, the same fix reads about 22.369
        // mph, because each getSpeed() checks the flag.
        assertEquals(36f, speed.getSpeed(), 0.001f);
        speed.imperial = true;
        assertEquals(22.369f, speed.getSpeed(), 0.001f);
    }

    @Test
    public void speedometerGpsOffDialogFinishesOrOpensSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(false);
        Speedo_Meter_Layout a = speedo();
        // With GPS off, the dialog appears after a delay, so the test waits 600 ms before reading
        // it.
        idleFor(600);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());

        // A fresh screen is needed because the first one is already finishing; the Settings choice
        // both opens location settings and finishes.
        a = speedo();
        idleFor(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtsetting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void speedometerFinishesWhenPermissionDenied() {
        gps(true);
        Speedo_Meter_Layout a = speedo();
        // No location permission was granted here, so the screen asks for it with request code
        // 100.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    // ---- privacy policy ----

    private static final String POLICY = "https://policies.example/android/privacy/location_remind/privacy_policy.php";

    private void online(NetworkInfo info) {
        // Passing null makes the device offline for PrivacyPolicy's connectivity check.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    private String loaded(PrivacyPolicy a) {
        // Returns null when the web view has loaded nothing.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void privacyPolicyLoadsInWebViewWithProgress() {
        PrivacyPolicy a = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals(POLICY, loaded(a));
        // The progress bar stays visible until the web view client reports that the page finished.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, POLICY);
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void privacyPolicyOfflineDialogReloadsOrCancels() {
        // The original network is saved so it can be restored later to go back online.
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        online(null);
        PrivacyPolicy a = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.check_internet), shadowOf(first).getMessage().toString());
        // When offline, the page hides the progress bar, loads nothing, and shows the
        // check_internet dialog.
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertNull(loaded(a));

        // Reload while still offline asks again
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertNull(loaded(a));

        // Reload once online loads the policy
        online(network);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(POLICY, loaded(a));

        // Cancel closes the dialog and loads nothing
        online(null);
        a = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is Cancel: it closes the dialog and leaves the web view unloaded.
        third.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertFalse(third.isShowing());
        assertNull(loaded(a));
    }
}
