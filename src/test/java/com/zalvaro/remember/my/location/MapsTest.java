/*
 * Drives the map screen under Robolectric with GeocoderShadow in place of the geocoder. Each test
 * starts the activity from an intent with category, theme, posId and nearCat extras. It then feeds
 * simulated GPS fixes, clicks, dialog choices and activity results, and checks the map, the
 * saveLocation table, dialogs, toasts and started intents. The static state (the tasks list, the
 * geocoder's answers and fail flag, and the web server) is reset around every test. Background
 * AsyncTasks are only queued, unless serve() switches the executor so they run inline against a
 * loopback MockWebServer. Every helper that acts idles the main looper afterwards, so posted work
 * is finished before the asserts.
 */
package com.zalvaro.remember.my.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.listeners.PlacesFetchTask;
import app.listeners.directions.DirectionsTask;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.Autocomplete;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** What the map screen does (map type, location, places, note, photo, route, sharing, search, distance), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class MapsTest {
    /**
     * The address text the tests expect the app to build from the single Address that reset()
     * loads; the "1 Main St" address line does not appear in it.
     */
    static final String ADDR = "Park Town District State , Country";
    /** Background tasks the app started; never run, so no real host is asked. */
    static final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() {
        // The list and the shadow's fields are static, so each test clears them first instead of
        // seeing the previous test's tasks or answers.
        reset();
    }

    static void reset() {
        tasks.clear();
        // From here on, execute() on an AsyncTask only adds its runnable to tasks, so tests can
        // count started tasks, such as one directions request after a route click.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        GeocoderShadow.answers.clear();
        // With fails false and exactly one answer queued, every lookup in a test returns the
        // address that ADDR is built from.
        GeocoderShadow.fails = false;
        Address a = new Address(Locale.US);
        a.setAddressLine(0, "1 Main St");
        a.setFeatureName("Park");
        a.setLocality("Town");
        a.setSubAdminArea("District");
        a.setAdminArea("State");
        a.setCountryName("Country");
        GeocoderShadow.answers.add(a);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LocationManager lm() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Runs everything already due on the paused main looper without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused clock by ms so delayed posts run; the tests use 600 ms for the GPS-off
     * dialog and 1200 ms for hiding the route bar.
     */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MapsActivity start(String category, int posId, String nearCat) {
        // Fine location is granted before launch so the screen can register for GPS updates;
        // setup() takes the activity through create, start and resume, and idle() finishes its
        // posted work.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent i = new Intent(app(), MapsActivity.class).putExtra("category", category)
                .putExtra("themeName", "bluetheme").putExtra("posId", posId).putExtra("nearCat", nearCat);
        MapsActivity a = Robolectric.buildActivity(MapsActivity.class, i).setup().get();
        idle();
        return a;
    }

    static MapsActivity start() {
        // The addPlace category with posId 0 and no nearCat is the screen most tests use.
        return start("addPlace", 0, null);
    }

    static void fix(double lat, double lng) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix carries the current time; simulateLocation hands it to every registered GPS
        // listener, and idle() runs what the activity posts in response.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm()).simulateLocation(l);
        idle();
    }

    static void row(MapsActivity a, String lat, String lng, String img) {
        // Inserts a saved place directly, bypassing the UI, with every value bound as a string;
        // the text "null" is how note and image columns read when they are empty, as the add-place
        // test shows.
        a.database.execSQL("insert into saveLocation (mLat,mLong,mAddress,mNote,mImagepsth,mdateTime) values(?,?,?,?,?,?)",
                new Object[]{lat, lng, "Saved", "null", img, "01/Jan/2024 , 10:00 AM"});
    }

    static int rows(MapsActivity a) {
        try (Cursor c = a.database.rawQuery("select * from saveLocation", null)) {
            return c.getCount();
        }
    }

    /** A column of the last row. */
    static String col(MapsActivity a, String name) {
        // Descending Id makes the first row the newest one; the column name is pasted into the
        // SQL, so callers pass only literal column names, and a table with no rows fails the
        // assert.
        try (Cursor c = a.database.rawQuery("select " + name + " from saveLocation order by Id desc", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        // This is the most recently created dialog even after it was dismissed, which lets tests
        // check isShowing() on it afterwards.
        return ShadowDialog.getLatestDialog();
    }

    static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the first marker whose title matches exactly; when none does, the error reports how
     * many markers the map holds.
     */
    static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title + " in " + map.getMarkers().size());
    }

    static String style(Context c, int raw) {
        // Loads the JSON of a raw style resource so it can be compared with the style the activity
        // applied to the map.
        return MapStyleOptions.loadRawResourceStyle(c, raw).getJson();
    }

    /** An installed app's activity now handles the intent. */
    static void resolves(Intent intent, String packageName, String activity) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.name = activity;
        ri.activityInfo.packageName = packageName;
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = packageName;
        // Until this runs for an intent the shadow package manager resolves it to nothing, which
        // the route-bar test relies on before registering the navigation intent.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /**
     * Kept static so tearDown can shut down whichever server the last serve() call started.
     */
    static MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // Only tests that called serve() have a server; the field is cleared so the next test
        // starts without one.
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Serves one reply on the loopback and runs the app's next task on it at once. */
    static String serve(String body) throws Exception {
        server = new MockWebServer();
        // The reply is queued before start() so the first request receives it.
        server.enqueue(new MockResponse().setBody(body));
        server.start();
        // This replaces the queueing executor for the rest of the test, so every later execute()
        // runs synchronously on the calling thread until reset() runs again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The returned URL has the path /json, which the directions test reads back from the
        // request.
        return server.url("/json").toString();
    }

    @Test
    public void mapTypeAndDarkStyleFromPrefsAndLocationMovesTheCamera() {
        // The MapType preferences are written before launch because the activity reads "myMaps"
        // and "mapMode" while starting; Satellite and true give the satellite type and the dark
        // style.
        app().getSharedPreferences("MapType", 0).edit().putString("myMaps", "Satellite").putBoolean("mapMode", true).commit();
        MapsActivity a = start();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, a.googleMap.getMapType());
        assertEquals(style(a, R.raw.map_style), a.googleMap.getMapStyle().getJson());
        assertTrue(a.apiClient.isConnected());
        assertFalse(shadowOf(lm()).getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
        // The first fix moves the camera to the fix at zoom 14 and turns on the my-location layer.
        fix(12.345678, 77.654321);
        assertEquals(new LatLng(12.345678, 77.654321), a.googleMap.getCameraPosition().target);
        assertEquals(14f, a.googleMap.getCameraPosition().zoom, 0f);
        assertTrue(a.googleMap.isMyLocationEnabled());
    }

    @Test
    public void gpsOffDialogSettingsOpensLocationSettingsAndFinishes() {
        // With GPS disabled, the screen shows its dialog only after a delay, which later(600)
        // covers.
        shadowOf(lm()).setProviderEnabled(GPS_PROVIDER, false);
        MapsActivity a = start();
        later(600);
        Dialog d = dialog();
        assertTrue(d.isShowing());
        // Earlier started intents are cleared so the next one read is the settings intent fired by
        // the dialog.
        shadowOf(a).clearNextStartedActivities();
        clickIn(d, R.id.txtsetting);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gpsOffDialogNoFinishes() {
        shadowOf(lm()).setProviderEnabled(GPS_PROVIDER, false);
        MapsActivity a = start();
        later(600);
        Dialog d = dialog();
        clickIn(d, R.id.txtNo);
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addPlaceGeocodesTheFixAndSavesARow() {
        MapsActivity a = start();
        fix(12.345678, 77.654321);
        click(a, R.id.linAddPlace);
        assertEquals(1, rows(a));
        assertEquals("12.345678", col(a, "mLat"));
        assertEquals("77.654321", col(a, "mLong"));
        assertEquals(ADDR, col(a, "mAddress"));
        assertEquals("null", col(a, "mNote"));
        assertEquals("null", col(a, "mImagepsth"));
        assertEquals(a.getString(R.string.location_add_success), toast());
        assertEquals(new LatLng(12.345678, 77.654321), marker(a.googleMap, ADDR).getPosition());
    }

    @Test
    public void noteForTheLastSavedPlace() {
        MapsActivity a = start();
        row(a, "1.5", "2.5", "null");
        row(a, "12.345678", "77.654321", "null");
        click(a, R.id.linAddNote);
        Dialog d = dialog();
        TextView add = d.findViewById(R.id.txtAddNote);
        // The Add button starts disabled while the note is empty.
        assertFalse(add.isEnabled());
        EditText edit = d.findViewById(R.id.editNote);
        edit.setText("Car on level 34");
        // "Car on level 34" is 15 characters, so delete(14, 15) removes only the final "4" and
        // leaves "Car on level 3", which is the note that gets saved.
        edit.getText().delete(14, 15); // a deletion that leaves text keeps saving on
        assertTrue(add.isEnabled());
        clickIn(d, R.id.txtAddNote);
        assertEquals("Car on level 3", col(a, "mNote"));
        assertEquals(a.getString(R.string.add_note_success), toast());
        assertFalse(d.isShowing());
    }

    /** Picks camera (0) or gallery (1) in the image source dialog; returns the intent it started. */
    static String chooseImageSource(MapsActivity a, int item) {
        ((AlertDialog) dialog()).getListView().performItemClick(null, item, item);
        idle();
        return shadowOf(a).peekNextStartedActivityForResult().intent.getAction();
    }

    static void saveImage(MapsActivity a, int requestCode, Intent result) {
        // Consumes the intent that chooseImageSource peeked; the tests expect request code 0 for
        // the camera and 1 for the gallery.
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, sent.requestCode);
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, result);
        idle();
        // The result brings up the image dialog, and its Add button is what writes the path into
        // the row.
        clickIn(dialog(), R.id.txtAddImage);
    }

    /** The media store's rows; "_data" is the picture's path. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri u, ContentValues v) {
            // Every insert reports row 7, so a camera picture always lands on the URI that
            // mediaStore() gives an output stream.
            return Uri.withAppendedPath(u, "7");
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Asking for row 404 yields a cursor with only an "_id" column and no rows, so the app
            // finds no "_data" path.
            if (u.getLastPathSegment().equals("404")) return new MatrixCursor(new String[]{"_id"}); // no path
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            // Any other row maps to a DCIM path named after its last segment; for example, media/9
            // becomes /sdcard/DCIM/9.jpg.
            c.addRow(new Object[]{"/sdcard/DCIM/" + u.getLastPathSegment() + ".jpg"});
            return c;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 1;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public String getType(Uri u) {
            return "image/jpeg";
        }
    }

    /** The media store; the camera picture is written to row 7 (Robolectric decodes any media Uri). */
    static void mediaStore() {
        Robolectric.setupContentProvider(Media.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Without this stream, writing the captured bitmap to row 7 would have nowhere to go.
        shadowOf(app().getContentResolver()).registerOutputStream(uri, new ByteArrayOutputStream());
    }

    @Test
    public void photoFromTheCameraIsSavedOnTheLastRow() {
        // Write permission is granted first; because the last row's image is "null", no replace
        // prompt appears and the source list opens at once.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapsActivity a = start();
        mediaStore();
        row(a, "12.345678", "77.654321", "null");
        click(a, R.id.linAddPhoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, chooseImageSource(a, 0));
        // The camera result carries a 4x4 bitmap in "data"; stored at row 7, it gives the path
        // /sdcard/DCIM/7.jpg.
        saveImage(a, 0, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals("/sdcard/DCIM/7.jpg", col(a, "mImagepsth"));
        assertEquals(a.getString(R.string.image_success), toast());
    }

    @Test
    public void photoFromTheGalleryReplacesTheSavedOne() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapsActivity a = start();
        mediaStore();
        // An existing image path makes the photo button first ask whether to replace the image.
        row(a, "12.345678", "77.654321", "/sdcard/old.jpg");
        click(a, R.id.linAddPhoto);
        android.app.AlertDialog prompt = (android.app.AlertDialog) dialog();
        assertEquals(a.getString(R.string.want_change_img), shadowOf(prompt).getMessage().toString());
        // Choosing yes sets isImageUpdate and opens the source list; the gallery source goes
        // through a chooser.
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isImageUpdate);
        assertEquals(Intent.ACTION_CHOOSER, chooseImageSource(a, 1));
        saveImage(a, 1, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("/sdcard/DCIM/9.jpg", col(a, "mImagepsth"));

        // a new place's picture without a path is not given the last pick's
        row(a, "13.5", "78.5", "null");
        // The new row's image is "null", so this time no replace prompt appears and the source
        // list is the latest dialog.
        click(a, R.id.linAddPhoto);
        chooseImageSource(a, 1);
        saveImage(a, 1, new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertEquals("Path Not Found", toast());
        assertEquals("null", col(a, "mImagepsth"));
    }

    @Test
    public void photoReplacePromptNoKeepsTheImage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapsActivity a = start();
        row(a, "12.345678", "77.654321", "/sdcard/old.jpg");
        click(a, R.id.linAddPhoto);
        Dialog prompt = dialog();
        ((android.app.AlertDialog) prompt).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(prompt, dialog());
        assertFalse(prompt.isShowing());
        assertEquals("/sdcard/old.jpg", col(a, "mImagepsth"));
    }

    @Test
    public void walkingRouteToTheLastSavedPlace() {
        MapsActivity a = start();
        // The saved row is the destination and the later fix is the origin; the click adds both
        // markers, shows the route bar, and queues one directions task that never runs here.
        row(a, "12.4", "77.7", "null");
        fix(12.345678, 77.654321);
        click(a, R.id.linShowRoute);
        assertEquals(new LatLng(12.345678, 77.654321), marker(a.googleMap, "You Are Here!").getPosition());
        assertEquals(new LatLng(12.4, 77.7), marker(a.googleMap, "Destination").getPosition());
        assertTrue(a.routeReady);
        assertEquals(View.VISIBLE, a.findViewById(R.id.relRoute).getVisibility());
        assertEquals(1, tasks.size());
        // Only the prefix is compared, so the key's value does not matter; the origin and
        // destination are written as "lat , lng" and joined with double ampersands.
        assertTrue(a.buildDirectionsUrl(a.originLatLng, a.destinationLatLng, "walking").startsWith("https://maps.googleapis.com/maps/api/"
                + "directions/json?origin=12.345678 , 77.654321&&destination=12.4 , 77.7&&mode=walking&key="));
    }

    @Test
    public void directionsTaskDrawsThePolyline() throws Exception {
        MapsActivity a = start();
        // The served body holds one route with an encoded overview polyline, and serve() makes the
        // task run inline against it.
        String url = serve("{\"routes\":[{\"overview_polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}");
        new DirectionsTask(a).execute(url, "walking");
        // idle() delivers the task's result to the main looper, where the polyline is added to the
        // map.
        idle();
        assertEquals(1, a.googleMap.getPolylines().size());
        // The test expects three points and checks the last one exactly.
        assertEquals(3, a.googleMap.getPolylines().get(0).getPoints().size());
        assertEquals(new LatLng(43.252, -126.453), a.googleMap.getPolylines().get(0).getPoints().get(2));
        assertEquals("/json", server.takeRequest().getPath());
    }

    @Test
    public void routeBarOpensNavigationWhenResolvable() {
        MapsActivity a = start();
        row(a, "12.4", "77.7", "null");
        fix(12.345678, 77.654321);
        click(a, R.id.linShowRoute);
        shadowOf(a).clearNextStartedActivities();
        // No installed app resolves the navigation intent yet, so the click starts nothing.
        click(a, R.id.relRoute);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The navigation intent targets the saved destination 12.4 , 77.7 with mode d, and it is
        // limited to the maps app's package.
        Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=12.4 , 77.7&mode=d"))
                .setPackage("com.google.android.apps.maps");
        resolves(nav, "com.google.android.apps.maps", "Nav");
        click(a, R.id.relRoute);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(nav.getData(), started.getData());
        // After 1.2 s the route bar is hidden again.
        later(1200);
        assertEquals(View.GONE, a.findViewById(R.id.relRoute).getVisibility());
    }

    @Test
    public void shareLiveLocation() {
        MapsActivity a = start();
        // The fix is geocoded to ADDR, and the share text adds a maps link whose query is
        // "lat,lng" with no spaces.
        fix(12.345678, 77.654321);
        click(a, R.id.linLiveLocation);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent is wrapped in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        assertEquals("Current address: " + ADDR + "\nhttp://maps.google.com/maps?q=12.345678,77.654321",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mapTypeDialogAndDarkModeAndMenu() {
        MapsActivity a = start();
        click(a, R.id.relMapType);
        Dialog d = dialog();
        // Choosing Hybrid closes the dialog, applies the type and saves "Hybrid" under "myMaps".
        clickIn(d, R.id.txtHybrid);
        assertFalse(d.isShowing());
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.googleMap.getMapType());
        assertEquals("Hybrid", a.prefs.getString("myMaps", ""));
        click(a, R.id.relMapType);
        // The dark-mode check box stores mapMode true, applies the raw map_style and shows the
        // dark_mode_on toast.
        clickIn(dialog(), R.id.myChechBox);
        assertTrue(a.prefs.getBoolean("mapMode", false));
        assertEquals(style(a, R.raw.map_style), a.googleMap.getMapStyle().getJson());
        assertEquals(a.getString(R.string.dark_mode_on), toast());
        // The options menu also changes the map type, without going through the dialog.
        shadowOf(a).clickMenuItem(R.id.terrain_map);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, a.googleMap.getMapType());
    }

    @Test
    public void searchResultPutsAMarkerAndMovesTheCamera() {
        MapsActivity a = start();
        click(a, R.id.linSearch);
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // Search uses request code 222; the result's name, latitude and longitude extras become a
        // titled marker, and the camera centres on it at zoom 13.
        assertEquals(222, sent.requestCode);
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_PLACE_NAME, "Eiffel Tower")
                .putExtra(Autocomplete.EXTRA_PLACE_LAT, 48.8584).putExtra(Autocomplete.EXTRA_PLACE_LNG, 2.2945));
        idle();
        LatLng at = new LatLng(48.8584, 2.2945);
        assertEquals(at, marker(a.googleMap, "Eiffel Tower").getPosition());
        assertEquals(at, a.googleMap.getCameraPosition().target);
        assertEquals(13f, a.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void distanceToTheSelectedPoint() {
        MapsActivity a = start();
        fix(45.0, 7.0);
        // onActivityResult is called directly with the same request code that search uses, to set
        // the selected point.
        a.onActivityResult(222, Activity.RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE_NAME, "North")
                .putExtra(Autocomplete.EXTRA_PLACE_LAT, 45.1).putExtra(Autocomplete.EXTRA_PLACE_LNG, 7.0));
        click(a, R.id.relDestonce);
        // Moving from 45.0 to 45.1 in latitude at the same longitude is about a tenth of the
        // roughly 111 km in one degree, which is shown as "11.1 Km".
        assertEquals("11.1 Km", ((TextView) dialog().findViewById(R.id.txtDistance)).getText().toString());
    }

    @Test
    public void savedPlaceDrivingRoute() {
        // The showplace category with posId 2 routes to the second inserted row, 12.4 , 77.7; the
        // rows only need to exist before the fix, because the route is drawn when the fix arrives.
        MapsActivity a = start("showplace", 2, null);
        row(a, "1.5", "2.5", "null");
        row(a, "12.4", "77.7", "null");
        assertEquals(View.GONE, a.findViewById(R.id.linBottomOption).getVisibility());
        fix(12.345678, 77.654321);
        assertEquals(new LatLng(12.345678, 77.654321), marker(a.googleMap, "You Are Here!").getPosition());
        assertEquals(new LatLng(12.4, 77.7), marker(a.googleMap, "Destination").getPosition());
        // This screen hides the bottom options, zooms to 13 instead of 14, and queues one
        // directions task.
        assertEquals(13f, a.googleMap.getCameraPosition().zoom, 0f);
        assertEquals(1, tasks.size());
    }

    @Test
    public void nearbyPlacesAsMarkers() throws Exception {
        // The nearbyplace category with nearCat "hospital" hides the bottom options, and the first
        // fix queues one places request.
        MapsActivity a = start("nearbyplace", 0, "hospital");
        assertEquals(View.GONE, a.findViewById(R.id.linBottomOption).getVisibility());
        fix(12.345678, 77.654321);
        assertEquals(1, tasks.size());
        String url = serve("{\"results\":[{\"name\":\"City Hospital\",\"vicinity\":\"MG Road\","
                + "\"geometry\":{\"location\":{\"lat\":12.35,\"lng\":77.66}}}]}");
        // The task runs inline against the served result and titles each marker "name : vicinity".
        new PlacesFetchTask().execute(a.googleMap, url);
        idle();
        assertEquals(new LatLng(12.35, 77.66), marker(a.googleMap, "City Hospital : MG Road").getPosition());
    }
}
