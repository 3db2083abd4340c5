/*
 * Runs the app's launch path: the manifest's launcher intent opens the splash screen, which waits
 * for its app-open ad and then starts MainActivity. The gray theme is stored first so both screens
 * take its colour, and the ad flags are reset so the splash loads an ad. The home screen's update
 * check is pointed at a local MockWebServer that answers 500, with the device offline. The test
 * then waits for the check's background result and prints the theme, the toolbar colour and each
 * home card's first label.
 */
package com.zalvaro.remember.my.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.listeners.InterstitialAdLoader;
import java.time.Duration;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the app as its host does, follows the splash to the home screen, prints it. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule public final MockWebServer server = new MockWebServer();

    @Test
    public void start() throws Exception {
        // Raises the server's log level to WARNING so its request logging does not clutter the
        // printed output.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("myThemes", Context.MODE_PRIVATE).edit().putString("themeName", "grayTheme").commit();
        InterstitialAdLoader.adLoaded = false;
        InterstitialAdLoader.isShowingAd = false;
        int gray = ContextCompat.getColor(app, R.color.theme_gray);

        // the launcher entry of the manifest, online: the splash waits for its app-open ad
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen_Activity.class.getName(), launch.getComponent().getClassName());
        SplashScreen_Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class, launch).setup().get();
        assertEquals(gray, splash.getWindow().getStatusBarColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ad loads, shows, is dismissed
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // home: its update check goes to a local server; offline so the store page is not fetched
        server.enqueue(new MockResponse().setResponseCode(500));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // -1 is a marker value: the loop below waits until the update check replaces it, polling
        // for at most 500 × 10 ms, which is 5 s.
        MainActivity.adClickThreshold = -1;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next);
        // The URL is set on the instance before setup(), so the check made while the screen starts
        // goes to the local server.
        home.get().appVersionUrl = server.url("/version/").toString();
        MainActivity main = home.setup().get();
        for (int i = 0; i < 500 && MainActivity.adClickThreshold == -1; i++) Thread.sleep(10);
        // A failed check sets the threshold to 4.
        assertEquals(4, MainActivity.adClickThreshold); // its update check failed (HTTP 500)
        // Runs whatever the finished check posted back to the main thread before the colours are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        int toolbar = ((ColorDrawable) main.toolbar.getBackground()).getColor();
        assertEquals(gray, toolbar);
        assertEquals(gray, main.getWindow().getStatusBarColor());
        System.out.println("theme: " + MainActivity.currentTheme);
        // Only the low 24 bits are printed, as a six-digit RGB value without alpha.
        System.out.println(String.format("toolbar colour: #%06X", toolbar & 0xFFFFFF));
        for (View card : new View[] {main.gotoLastLayout, main.addPlaceCard, main.historyCard,
                main.nearByCard, main.shareCard, main.ourAppCard, main.themesCard}) {
            System.out.println("card: " + label(card));
        }
    }

    /**
     * Walks the view depth-first and returns the text of the first TextView it meets, or null if
     * the view holds none.
     */
    private static CharSequence label(View v) {
        if (v instanceof TextView) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence s = label(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }
}
