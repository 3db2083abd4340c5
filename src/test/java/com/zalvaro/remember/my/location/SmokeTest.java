package com.zalvaro.remember.my.location;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void screensStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MAIN ok " + MainActivity.currentTheme);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
        i.putExtra("category", "addPlace");
        i.putExtra("themeName", "bluetheme");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MAPS ok " + maps.googleMap);
        Intent h = new Intent(RuntimeEnvironment.getApplication(), Location_History.class);
        h.putExtra("themeName", "bluetheme");
        Robolectric.buildActivity(Location_History.class, h).setup();
        Intent n = new Intent(RuntimeEnvironment.getApplication(), NearBy_Activity.class);
        n.putExtra("Mythemes", "bluetheme");
        Robolectric.buildActivity(NearBy_Activity.class, n).setup();
        Robolectric.buildActivity(Speedo_Meter_Layout.class).setup();
        Robolectric.buildActivity(PrivacyPolicy.class).setup();
        Robolectric.buildActivity(SplashScreen_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ALL ok");
    }
}
