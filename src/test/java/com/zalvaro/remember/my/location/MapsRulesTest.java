/*
 * Robolectric tests for the map screen's rules, using MapsTest's static helpers and GeocoderShadow
 * for address lookups. Each test starts from MapsTest's reset, then usually starts a MapsActivity,
 * feeds it a location fix and clicks its action views, checking saved rows, dialogs, toasts and
 * started intents. Ad gating is forced by setting adCounter to adThreshold. Permission and GPS
 * state are set on Robolectric shadows, with NoGps removing the GPS provider for one test. The
 * last test checks the polyline decoder on its own.
 */
package com.zalvaro.remember.my.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static com.zalvaro.remember.my.location.MapsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.listeners.MapsActionAdListener;
import app.listeners.directions.DirectionsTask;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The rules of the map screen: ad gate, add-place checks, note checks, saved map looks, location settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MapsRulesTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void belowTheAdThresholdTheActionRunsDirectly() {
        MapsActivity a = start();
        fix(12.345678, 77.654321);
        // After the fix the counter stands at 1, and an action below the threshold runs at once
        // and raises it to 2.
        assertEquals(1, a.adCounter);
        click(a, R.id.linAddPlace);
        assertEquals(1, rows(a));
        assertEquals(2, a.adCounter);
    }

    @Test
    public void atTheThresholdTheAdShowsAndItsDismissalRunsThePendingAction() {
        MapsActivity a = start();
        fix(12.345678, 77.654321);
        assertTrue(a.interstitialAd.getFullScreenContentCallback() instanceof MapsActionAdListener);
        // Putting the counter at the threshold makes the next action wait for the ad.
        a.adCounter = a.adThreshold;
        a.findViewById(R.id.linAddPlace).performClick();
        // No row yet: the save waits until idle delivers the ad's dismissal. It then runs, the
        // counter resets to 0 and a new ad is loaded.
        assertEquals(0, rows(a));
        idle();
        assertEquals(1, rows(a));
        assertEquals(0, a.adCounter);
        assertNotNull(a.interstitialAd);
        a.adCounter = a.adThreshold;
        // The same gate holds for the route action, which ends with the fixed point marked as
        // Destination.
        click(a, R.id.linShowRoute);
        assertEquals("Routes", a.actionName);
        assertEquals(new LatLng(12.345678, 77.654321), marker(a.googleMap, "Destination").getPosition());
        assertEquals(0, a.adCounter);
    }

    @Test
    public void aPlaceAlreadySavedAsksFirstAndYesSaves() {
        MapsActivity a = start();
        // A saved latitude of 12.345999 counts as the same place as a fix at 12.345678, so the add
        // asks first.
        row(a, "12.345999", "77.6", "null");
        fix(12.345678, 77.654321);
        click(a, R.id.linAddPlace);
        assertEquals(1, rows(a));
        AlertDialog d = (AlertDialog) dialog();
        assertEquals(a.getString(R.string.place_available),
                ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Yes saves the new fix with the geocoded address ADDR and shows the success toast.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, rows(a));
        assertEquals("12.345678", col(a, "mLat"));
        assertEquals(ADDR, col(a, "mAddress"));
        assertEquals(a.getString(R.string.location_add_success), toast());
    }

    @Test
    public void everySavedPlaceIsComparedAndANewPlaceIsSavedOnce() {
        MapsActivity a = start();
        row(a, "12.345999", "77.6", "null");
        row(a, "48.858370", "2.294481", "null");
        fix(12.345678, 77.654321); // matches the first saved place, not the last
        click(a, R.id.linAddPlace);
        // Still two rows: the match opened the already-saved dialog instead of saving.
        assertEquals(2, rows(a));
        assertEquals(a.getString(R.string.place_available),
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        fix(30.123456, 10.123456); // matches none
        click(a, R.id.linAddPlace);
        assertEquals(3, rows(a));
        assertEquals("30.123456", col(a, "mLat"));
    }

    @Test
    public void aFailedLookupLeavesNoAddressOfAnEarlierPoint() {
        MapsActivity a = start();
        fix(12.345678, 77.654321);
        click(a, R.id.linAddPlace);
        // From here lookups fail, so the second fix gets no address. The add must show the error
        // toast rather than save with the first point's address, and live location starts nothing.
        GeocoderShadow.fails = true;
        fix(30.123456, 10.123456);
        click(a, R.id.linAddPlace);
        assertEquals(1, rows(a));
        assertEquals(a.getString(R.string.something_wrong), toast());
        click(a, R.id.linLiveLocation);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutAFixNoRowIsSaved() {
        MapsActivity a = start();
        click(a, R.id.linAddPlace);
        // Without a fix, the add shows the error toast and saves nothing.
        assertEquals(0, rows(a));
        assertEquals(a.getString(R.string.something_wrong), toast());
        // with places saved, the same answer comes before any saved latitude is compared
        row(a, "12.345678", "77.654321", "null");
        // Toasts are cleared so the check below sees only the new one.
        ShadowToast.reset();
        click(a, R.id.linAddPlace);
        assertEquals(1, rows(a));
        assertEquals(a.getString(R.string.something_wrong), toast());
    }

    @Test
    public void emptySpacesAndNullNotesAreRejected() {
        MapsActivity a = start();
        row(a, "12.345678", "77.654321", "null");
        click(a, R.id.linAddNote);
        Dialog d = dialog();
        // An empty note, spaces only, and the literal "null" are each rejected: one toast per try,
        // the stored note stays "null" and the dialog stays open.
        for (String note : Arrays.asList("", "   ", "null")) {
            int toasts = ShadowToast.shownToastCount();
            ((EditText) d.findViewById(R.id.editNote)).setText(note);
            clickIn(d, R.id.txtAddNote);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(a.getString(R.string.enter_note), toast());
            assertEquals("null", col(a, "mNote"));
            assertTrue(d.isShowing());
        }
    }

    @Test
    public void mapTypeAndDarkModeAreRestoredOnTheNextStart() {
        MapsActivity a = start();
        // A fresh screen uses the standard style. The terrain type and dark-mode checkbox picked
        // here must come back on a second start, dark mode with the dark style.
        assertEquals(style(a, R.raw.map_stlye_standerd), a.googleMap.getMapStyle().getJson());
        click(a, R.id.relMapType);
        clickIn(dialog(), R.id.txtTerrain);
        click(a, R.id.relMapType);
        clickIn(dialog(), R.id.myChechBox);
        MapsActivity b = start();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, b.googleMap.getMapType());
        assertTrue(b.darkMode);
        assertEquals(style(b, R.raw.map_style), b.googleMap.getMapStyle().getJson());
    }

    @Test
    public void gpsOnFetchesTheLastLocationAgain() {
        MapsActivity a = start();
        // The spinner shows while the first location is awaited.
        assertTrue(a.mapProgressDialog.isShowing());
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(1.25);
        l.setLongitude(2.5);
        shadowOf(lm()).setLastKnownLocation(GPS_PROVIDER, l);
        a.requestLocationUpdates();
        // Cleared before idling, so the assertion shows the value came from the new request and
        // not from the start.
        a.lastLocation = null;
        idle();
        assertEquals(1.25, a.lastLocation.getLatitude(), 0);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void gpsOffStartsTheLocationSettingsForResult() {
        shadowOf(lm()).setProviderEnabled(GPS_PROVIDER, false);
        MapsActivity a = start();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1 is used for the location settings screen.
        assertEquals(1, sent.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, sent.intent.getAction());
        // its answer, with the gallery's request code, brings up no picture to save
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertNull(dialog().findViewById(R.id.imgDialog));
    }

    @Test
    public void aLocationDenialIsAskedAgainOnlyWhileTheSystemStillAsks() {
        MapsActivity a = start();
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        a.onRequestPermissionsResult(2, fine, denied); // "don't ask again"
        // A storage denial under code 111 asks for nothing, whether or not a rationale would be
        // shown.
        a.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied);
        assertNull(shadowOf(a).getLastRequestedPermission());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(fine[0], true);
        a.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied);
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Once the system would show the rationale, a denial under code 2 asks for fine location
        // again.
        a.onRequestPermissionsResult(2, fine, denied);
        assertArrayEquals(fine, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    /** A device without a GPS provider (Robolectric's own brings a removed one back on requestLocationUpdates). */
    @Implements(LocationManager.class)
    public static class NoGps extends ShadowLocationManager {
        @Implementation
        protected List<String> getAllProviders() {
            // Copied into a new list before removing gps, so the list returned by super is left as
            // it was.
            List<String> all = new ArrayList<>(super.getAllProviders());
            all.remove(GPS_PROVIDER);
            return all;
        }
    }

    @Test
    @Config(shadows = {GeocoderShadow.class, NoGps.class})
    public void noGpsProviderHidesTheMapSpinner() {
        MapsActivity a = start();
        // With no GPS provider, the spinner is hidden and no settings screen is requested.
        assertFalse(a.mapProgressDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void decodesTheDocumentedPolyline() {
        // The decoder must turn the encoded string into exactly these three points, in this order.
        assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)),
                DirectionsTask.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@"));
    }
}
