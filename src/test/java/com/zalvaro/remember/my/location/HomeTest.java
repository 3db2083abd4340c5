/*
 * Robolectric tests drive the home activity and splash screen against a MockWebServer whose
 * dispatcher records every request path and answers /version/ paths with the status held in
 * versionStatus and all other paths with the APPS list. setUp points RetrofitClient at that server
 * and resets the static latestVersion. Most tests then build a screen through home(), which waits
 * until the update check has moved the static adClickThreshold off -1 before turning the network
 * back on. await and idle pump the main looper so the Retrofit callbacks posted there run during
 * the test. Shared preferences, the files directory and statics carry state between the steps and
 * the assertions.
 */
package com.zalvaro.remember.my.location;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listeners.InterstitialAdLoader;
import app.listeners.UpdateCheckCallback;
import app.location.model.LocationResponse;
import app.network.RetrofitClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import common.app.location.ui.helpers.AdShowCallback;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Home screen (theme, banner, update check, cards, our apps, themes, menu) and the rules it rests on: interstitial gate, update check, apps cache, theme colours. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two-item list served for every path other than /version/. Tests expect it to show as two
     * rows, to be written byte for byte to our_apps.txt, and a click at position 1 to open its
     * second link.
     */
    static final String APPS = "{\"items\":[{\"name\":\"Fresh One\",\"link\":\"https://example.com/one\"},"
            + "{\"name\":\"Fresh Two\",\"link\":\"https://example.com/two\"}]}";

    /**
     * As a JUnit rule the server is started before each test and shut down after it, so server.url
     * gives a live address inside every test.
     */
    @Rule public final MockWebServer server = new MockWebServer();
    /**
     * Copy-on-write because the dispatcher adds to it on the server's thread while the test reads
     * it. Asserting on it shows which requests went out and in what order.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Volatile for the same reason: a test changes it between home() calls, and the dispatcher
     * thread must see the new status, e.g. 500 to make the update check fail.
     */
    volatile int versionStatus = 200;
    Application app;
    ConnectivityManager cm;
    /**
     * The network info present at startup, kept so home() can restore it after building the
     * activity with no network.
     */
    NetworkInfo online;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        online = cm.getActiveNetworkInfo();
        // Reset before each test; the version-prompt tests set it to "2.0" themselves.
        MainActivity.latestVersion = "null";
        // Granted by default so home() raises no permission request; tests that need a denial
        // revoke it before building the screen.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                paths.add(r.getPath());
                return r.getPath().startsWith("/version/")
                        ? new MockResponse().setResponseCode(versionStatus).setBody("{}")
                        : new MockResponse().setBody(APPS);
            }
        });
        // as on a device, Retrofit hands its answers to the main thread
        RetrofitClient.retrofit = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r)).build();
    }

    /** Home built offline (so the store page is not fetched), then online; its update check answered. */
    MainActivity home(String versionUrl) throws InterruptedException {
        // With no active network while the activity starts up, paths ends up holding only the
        // version request.
        shadowOf(cm).setActiveNetworkInfo(null);
        // -1 is a sentinel. The update check's callback overwrites it with 0 on a body and 4 on
        // failure (see updateCheckBodySetsThresholdZeroAFailureFour), so the wait below ends only
        // once that callback has run.
        MainActivity.adClickThreshold = -1;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // Set on the instance before setup(), so onCreate already uses the test's URL.
        c.get().appVersionUrl = versionUrl;
        MainActivity a = c.setup().get();
        // Polls for up to about 5 s (500 rounds of 10 ms), pumping the main looper so the Retrofit
        // callback posted there can run.
        await(() -> MainActivity.adClickThreshold != -1);
        // Restored only after the check, so the clicks that follow see a connection.
        shadowOf(cm).setActiveNetworkInfo(online);
        return a;
    }

    MainActivity home() throws InterruptedException {
        return home(server.url("/version/").toString());
    }

    /**
     * Each round checks the condition, sleeps 10 ms, then runs the main looper's pending tasks.
     * After 500 rounds the final assertTrue fails the test if the condition is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and fails, naming the screen, if none was started or it targets
     * another class. It returns the intent for checks on its extras. Each call consumes one
     * intent, so calls must follow the clicks in the same order.
     */
    static Intent opened(MainActivity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    int color(int res) {
        return ContextCompat.getColor(app, res);
    }

    /**
     * Reads the colour from the toolbar background, which the tests expect to be a ColorDrawable.
     */
    static int toolbar(MainActivity a) {
        return ((ColorDrawable) a.toolbar.getBackground()).getColor();
    }

    /**
     * Asks the adapter for row i directly, so the text can be read even before the ListView has
     * laid out its children.
     */
    static String row(MainActivity a, int i) {
        return ((TextView) a.ourAppsList.getAdapter().getView(i, null, a.ourAppsList)).getText().toString();
    }

    /**
     * Formats today minus daysAgo as dd/MM/yyyy, the form compared with our_apps_fetched_date.
     * day(0) is today; day(1) is yesterday's date and marks a stale cache.
     */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    @Test
    public void homeAppliesThemeShowsBannerAsksForLocationAndChecksForUpdate() throws Exception {
        // Denied before home(), so onCreate must request it.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        MainActivity a = home();
        // With no saved theme, bluetheme is stored and the toolbar and status bar are coloured
        // light blue.
        assertEquals("bluetheme", prefs("myThemes").getString("themeName", null));
        assertEquals(color(R.color.theme_light_blue), toolbar(a));
        assertEquals(color(R.color.theme_light_blue), a.getWindow().getStatusBarColor());
        // The banner is added as the first child of its container.
        assertTrue(((ViewGroup) a.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Only the version request has gone out; the apps list is fetched only when its card is
        // opened.
        assertEquals(Arrays.asList("/version/"), paths);

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // A fresh home with the permission granted makes no request at all.
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    public void newerStoreVersionPromptsToUpdateUntilCancelledToday() throws Exception {
        MainActivity a = home();
        // The static and the argument are both 2.0, and unlike theInstalledVersionIsNotPromptedFor
        // the installed versionName is left as is, so the prompt dialog appears.
        MainActivity.latestVersion = "2.0";
        a.new VersionCheckTask().onPostExecute("2.0");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.txtmsg)).getText().toString().endsWith(a.getString(R.string.updateMassage)));
        d.findViewById(R.id.txtUpdatenow).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());

        a.new VersionCheckTask().onPostExecute("2.0");
        d = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and stores today's date under cDate as dd/MMM/yyyy, a different
        // pattern from day(). A further check on the same day shows no new dialog, so the latest
        // dialog is still d.
        d.findViewById(R.id.txtcancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy").format(new Date()), prefs("myThemes").getString("cDate", null));
        a.new VersionCheckTask().onPostExecute("2.0");
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theInstalledVersionIsNotPromptedFor() throws Exception {
        MainActivity a = home();
        // An installed versionName equal to the store's version must suppress the prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "2.0";
        MainActivity.latestVersion = "2.0";
        a.new VersionCheckTask().onPostExecute("2.0");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAStoreAppTheUpdateLinkOpensTheListingInTheBrowser() throws Exception {
        MainActivity a = home();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        MapsTest.resolves(web, "browser", "Browser");
        shadowOf(app).checkActivities(true);
        MainActivity.latestVersion = "2.0";
        a.new VersionCheckTask().onPostExecute("2.0");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtUpdatenow).performClick();
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void anInstallOlderThanTheServersVersionIsPromptedToUpdate() throws Exception {
        MainActivity a = home();
        LocationResponse body = new LocationResponse();
        // A body with the installed versionCode raises no alert; versionCode + 1 raises the "New
        // update available" alert.
        body.versionCode = a.versionCode;
        new UpdateCheckCallback(a).onResponse(null, Response.success(body));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        body.versionCode = a.versionCode + 1;
        new UpdateCheckCallback(a).onResponse(null, Response.success(body));
        assertEquals("New update available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aLocationDenialIsAskedAgainOnlyWhileTheSystemStillAsks() throws Exception {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        MainActivity a = home();
        // Kept to compare identity: each new request yields a new PermissionsRequest object, so
        // assertSame below means nothing was asked again.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false); // answered, as the system does
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied); // "don't ask again"
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        // Once the system would show a rationale, the same denial leads to a fresh request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void theSplashOpensHomeWhenTheAdLoadsAfterTheLastTickOrCannotShow() {
        // The static ad flags are cleared so earlier tests cannot steer this one.
        InterstitialAdLoader.adLoaded = false;
        InterstitialAdLoader.isShowingAd = false;
        System.setProperty("robolectric.useRealCountDownTimer", "false"); // the test runs the timer
        try {
            SplashScreen_Activity s = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
            idle(); // the ad loads after the last tick
            // Finishing the timer after the ad has loaded must, within a second, open home and
            // leave adLoaded false.
            shadowOf(s.adTimer).invokeFinish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            assertFalse(InterstitialAdLoader.adLoaded);

            // A failure to show, reported through the ad's callback, must also lead to home.
            new AdShowCallback(s.interstitialAd).onAdFailedToShowFullScreenContent(new AdError());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared in finally so the property never reaches later tests.
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        MainActivity a = home();
        // A high threshold keeps the interstitial gate from intercepting these clicks.
        MainActivity.adClickThreshold = 100;
        a.gotoLastLayout.performClick();
        // With no saved rows, the last-place card only shows a toast.
        assertEquals(a.getString(R.string.placelist_empty), ShadowToast.getTextOfLatestToast());
        for (String lat : new String[] {"1.5", "2.5"}) {
            // Two rows are inserted directly, after which the intent's posId is expected to be 2.
            a.database.execSQL("insert into saveLocation(mLat,mLong) values(?,?)", new Object[] {lat, "3"});
        }
        a.gotoLastLayout.performClick();
        Intent i = opened(a, MapsActivity.class);
        assertEquals("showplace", i.getStringExtra("category"));
        assertEquals(2, i.getIntExtra("posId", 0));
        a.addPlaceCard.performClick();
        i = opened(a, MapsActivity.class);
        assertEquals("addPlace", i.getStringExtra("category"));
        assertEquals("bluetheme", i.getStringExtra("themeName"));
        a.historyCard.performClick();
        assertEquals("bluetheme", opened(a, Location_History.class).getStringExtra("themeName"));
        a.nearByCard.performClick();
        assertEquals("bluetheme", opened(a, NearBy_Activity.class).getStringExtra("Mythemes"));
        a.shareCard.performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        // Share wraps an ACTION_SEND intent, whose text ends with the store listing, in a chooser.
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));
    }

    @Test
    public void ourAppsAreDownloadedListedAndOpened() throws Exception {
        MainActivity a = home();
        MainActivity.adClickThreshold = 100;
        a.ourAppCard.performClick();
        assertTrue(a.ourAppDialog.isShowing());
        // The list fills asynchronously once /our_apps.json is answered, so the test waits for two
        // rows.
        await(() -> a.ourAppsList.getCount() == 2);
        assertEquals("Fresh One", row(a, 0));
        assertEquals("Fresh Two", row(a, 1));
        assertEquals(Arrays.asList("/version/", "/our_apps.json"), paths);
        // The raw body is cached byte for byte in our_apps.txt and the fetch day is stamped in the
        // our_apps preferences; the cache test below relies on both.
        assertEquals(APPS, new String(Files.readAllBytes(new File(app.getFilesDir(), "our_apps.txt").toPath()), "UTF-8"));
        assertEquals(day(0), prefs("our_apps").getString("our_apps_fetched_date", null));

        // Clicking row 1 opens that row's link with ACTION_VIEW.
        a.ourAppsList.performItemClick(a.ourAppsList.getChildAt(1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/two", i.getDataString());
    }

    @Test
    public void themeDialogSavesThePickedThemeAndRecolours() throws Exception {
        MainActivity a = home();
        MainActivity.adClickThreshold = 100;
        a.themesCard.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // When the dialog opens, the tick on the current (light blue) theme is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.imgLBlue_done).getVisibility());
        // Picking maroon closes the dialog and saves maroonTheme, yet its colour is
        // theme_dark_blue, the same mapping that eachThemeNameColoursSplashStatusBarAndHomeToolbar
        // expects.
        d.findViewById(R.id.imgMaroon).performClick();
        assertFalse(d.isShowing());
        assertEquals("maroonTheme", prefs("myThemes").getString("themeName", null));
        assertEquals(color(R.color.theme_dark_blue), toolbar(a));
        assertEquals(color(R.color.theme_dark_blue), a.getWindow().getStatusBarColor());
    }

    @Test
    public void optionsMenuItems() throws Exception {
        MainActivity a = home();
        Menu m = a.toolbar.getMenu();
        // Six items; the menu actions below each start one intent or dialog, checked in turn.
        assertEquals(6, m.size());
        a.onOptionsItemSelected(m.findItem(R.id.mFeedback));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        // Feedback is a mailto ACTION_SENDTO whose subject includes the app name.
        assertEquals("mailto", i.getData().getScheme());
        assertEquals("Feedback for " + a.getString(R.string.app_name), i.getStringExtra(Intent.EXTRA_SUBJECT));
        a.onOptionsItemSelected(m.findItem(R.id.mrateus));
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        a.onOptionsItemSelected(m.findItem(R.id.mshareapp));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));
        a.onOptionsItemSelected(m.findItem(R.id.sMeter));
        opened(a, Speedo_Meter_Layout.class);
        a.onOptionsItemSelected(m.findItem(R.id.mprivacy));
        opened(a, PrivacyPolicy.class);
        a.onOptionsItemSelected(m.findItem(R.id.mtheme));
        // The theme item opens the same theme dialog as the card.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.relThemeTitle) != null);
    }

    @Test
    public void everyNthCardClickShowsTheAdThenRunsThatCardAndRestartsTheCount() throws Exception {
        MainActivity a = home();
        // With threshold 2, the first card click runs at once and the second reaches the
        // threshold.
        MainActivity.adClickThreshold = 2;
        assertNotNull(a.interstitialAd);
        a.historyCard.performClick();
        opened(a, Location_History.class);
        a.nearByCard.performClick(); // at the threshold: the ad shows, the card waits
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(); // the ad is dismissed
        opened(a, NearBy_Activity.class);
        // A new interstitial must be loaded after the dismissal.
        assertNotNull(a.interstitialAd);
        // The count has restarted, so the third click runs directly.
        a.addPlaceCard.performClick();
        opened(a, MapsActivity.class);
    }

    @Test
    public void updateCheckBodySetsThresholdZeroAFailureFour() throws Exception {
        home();
        // A version answer with a body sets the threshold to 0.
        assertEquals(0, MainActivity.adClickThreshold);
        // A 500 reply is handled as a failure, like the refused connection below.
        versionStatus = 500;
        home();
        assertEquals(4, MainActivity.adClickThreshold);
        // Started and then shut down to get an address with nothing listening, so the update call
        // fails to connect.
        MockWebServer closed = new MockWebServer();
        closed.start();
        String refused = closed.url("/version/").toString();
        closed.shutdown();
        home(refused);
        assertEquals(4, MainActivity.adClickThreshold);
    }

    @Test
    public void ourAppsCacheOfTodayIsKeptAndADayOldOneIsRefetched() throws Exception {
        // Pre-seeds a one-item cache so its row can be told apart from the server's two-item list.
        Files.write(new File(app.getFilesDir(), "our_apps.txt").toPath(),
                "{\"items\":[{\"name\":\"Cached\",\"link\":\"https://example.com/c\"}]}".getBytes("UTF-8"));
        // Stamped today: the card must show the cached row without a network fetch.
        prefs("our_apps").edit().putString("our_apps_fetched_date", day(0)).commit();
        MainActivity a = home();
        MainActivity.adClickThreshold = 100;
        a.ourAppCard.performClick();
        assertEquals("Cached", row(a, 0));
        a.ourAppDialog.dismiss();

        // Stamped yesterday: the cache is stale, so a fetch replaces it and the stamp moves to
        // today.
        prefs("our_apps").edit().putString("our_apps_fetched_date", day(1)).commit();
        a.ourAppCard.performClick();
        await(() -> a.ourAppsList.getCount() == 2);
        assertEquals("Fresh One", row(a, 0));
        assertEquals(day(0), prefs("our_apps").getString("our_apps_fetched_date", null));
        // A single /our_apps.json request in all shows that the first opening used the cache.
        assertEquals(Arrays.asList("/version/", "/our_apps.json"), paths);
    }

    @Test
    public void eachThemeNameColoursSplashStatusBarAndHomeToolbar() throws Exception {
        // Parallel arrays, names[i] paired with colours[i]; maroonTheme maps to theme_dark_blue
        // and orangeTheme to theme_dark_green.
        String[] names = {"bluetheme", "grayTheme", "greenTheme", "maroonTheme", "orangeTheme"};
        int[] colours = {R.color.theme_light_blue, R.color.theme_gray, R.color.theme_green,
                R.color.theme_dark_blue, R.color.theme_dark_green};
        for (int i = 0; i < names.length; i++) {
            prefs("myThemes").edit().putString("themeName", names[i]).commit();
            // The network is cleared before the splash is built, just as home() does for the home
            // screen.
            shadowOf(cm).setActiveNetworkInfo(null);
            SplashScreen_Activity s = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
            MainActivity a = home();
            // The theme name is the assertion message, so a failure names the theme it broke on.
            assertEquals(names[i], color(colours[i]), s.getWindow().getStatusBarColor());
            assertEquals(names[i], color(colours[i]), a.getWindow().getStatusBarColor());
            assertEquals(names[i], color(colours[i]), toolbar(a));
        }
    }
}
