/*
 * Runs the map screen that saves the current or searched point as a row of the local SQLite table
 * saveLocation, attaches a note or an image to the newest row, draws routes, shares the current
 * address and lists nearby places. The intent extra "category" picks the mode: "nearbyplace" runs
 * a places search on each fix, "showplace" routes to the row whose Id arrived as "posId", and any
 * other value shows the bottom actions. Control flows from onCreate, which builds the Google API
 * client and asks for the map, to onConnected, requestLocationPermission, requestLocationUpdates
 * and then onLocationChanged. onLocationChanged fills the shared coordinate fields that addPlace,
 * showRoute and shareLocation read. Each bottom action passes through the shared adCounter gate
 * before it runs.
 */
package com.zalvaro.remember.my.location;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import app.listeners.directions.DirectionsTask;
import app.listeners.DialogOkListener;
import app.listeners.DismissDialogListener;
import app.listeners.DismissFinishClickListener;
import app.listeners.DismissHandlerClickListener;
import app.listeners.DismissViewClickListener;
import app.listeners.EmptyMapsDialogListener;
import app.listeners.FileHelper;
import app.listeners.LocationRunnable;
import app.listeners.LocationSettingsClickListener;
import app.listeners.MapsActionAdListener;
import app.listeners.NoteTextWatcher;
import app.listeners.NoteUpdateClickListener;
import app.listeners.PlacesFetchTask;
import app.listeners.SaveLocationListener;
import app.listeners.VarargsCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The activity is at once the map-ready callback, the API client's connection listener, the fused
 * location listener and the varargs callback, so the map, the client and the route task all report
 * to this one object and work through its public fields.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, VarargsCallback {

    /**
     * Text state shared by the static helpers and the callbacks. New rows store note and imagePath
     * as the text "null" when they are empty. currentAddress starts as "null" so that
     * shareLocation can tell no address has been geocoded. mapType is read from the preferences in
     * onCreate and must be non-null before onMapReady compares it.
     */
    public String note, category, dateText, timeText, dateTimeText, imagePath, currentAddress = "null", address, savedImagePath, themeColor, routeRequested, latText, selectedLatText, selectedLngText, themeName, actionName = null, mapType;
    /**
     * Request codes: camera results return with 0, gallery picks with 1 (the location settings
     * prompt also uses 1), and the storage permission request uses 111. locationId is the row Id
     * passed in as "posId"; selectedLocationId is the row that an image update writes to.
     */
    public int locationId, selectedLocationId, permissionRequestCode = 111, cameraRequestCode = 0, galleryRequestCode = 1;
    public Date currentDate;
    /**
     * isImageUpdate only changes the add button's label in the image dialog. routeReady is set by
     * showRoute and makes the route button navigate to the newest row instead of the locationId
     * row.
     */
    public boolean isImageUpdate, routeReady;
    /** Set while the location settings prompt, started with request code 1, awaits its answer. */
    public boolean resolvingLocationSettings;
    public DateFormat dateFormat, timeFormat;
    /**
     * currentLat and currentLng hold the last fix and stay 0 until one arrives. speed is that
     * fix's speed converted to km/h.
     */
    public double currentLat, currentLng, speed;
    public RelativeLayout routeLayout, searchLayout;
    public FirebaseAnalytics analytics;
    public Uri imageUri, galleryUri;
    public Bitmap selectedBitmap;
    /**
     * Exactly 0 means "no point yet" to addPlace and updateAddress. This pair is set by every fix
     * and by a place search, whichever came last.
     */
    public double selectedLat = 0;
    public double selectedLng = 0;
    public InterstitialAd interstitialAd;
    public RelativeLayout destinationLayout;
    public RelativeLayout mapLayout;
    public RelativeLayout mapTypeLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public FrameLayout bannerContainer;
    public LinearLayout bottomOptions;
    public SQLiteDatabase database;
    public GoogleMap googleMap;
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;
    public Snackbar snackbar;
    public AdView adView;
    public ImageView routeImage, routeIcon, noteIcon, imageIcon;
    public TextView noteText, imageText, routeText;
    public Toolbar toolbar;
    public String nearCategory;
    public Geocoder geocoder;
    public List<Address> addresses;
    public ProgressDialog addressProgressDialog;
    public SearchView searchView;
    public LocationManager locationManager;
    /**
     * Holds the mLat text of every saved row, taken from column 1 in onCreate and again before
     * each add. addPlace compares only the first six characters of each entry.
     */
    public ArrayList<String> savedAddresses = new ArrayList<>();
    /**
     * Gate shared by the bottom actions. An action runs and raises adCounter while the counter is
     * below adThreshold. When the two are equal, a loaded interstitial is shown in place of the
     * action.
     */
    public int adCounter = 1;
    public int adThreshold = 5;
    public LinearLayout addPlaceButton, addNoteButton, addPhotoButton, showRouteButton, liveLocationButton;
    public ProgressDialog mapProgressDialog;
    public Location lastLocation;
    public CheckBox darkModeCheckBox;
    /**
     * Mirrors the "mapMode" preference and chooses which raw style applyMapStyle loads.
     */
    public boolean darkMode = false;
    public CompoundButton darkModeButton;
    public View bottomView;
    /**
     * Result of the last fine-location permission check. requestLocationUpdates,
     * requestLocationPermission and onRequestPermissionsResult write it, and the settings callback
     * reads it.
     */
    public int locationPermission;
    /**
     * The one route line that invoke keeps. It is removed before the next line is added, so a new
     * route replaces the old one.
     */
    public Polyline routeLine;
    public GoogleApiClient apiClient;
    /**
     * originLatLng is the route start (the last fix); destinationLatLng is the saved row that
     * showRoute targets.
     */
    public LatLng originLatLng, destinationLatLng;

    /**
     * Post-increment: the old value is returned and the field grows by one. For example, 4 is
     * returned and adCounter becomes 5, which equals the default threshold, so the next gated tap
     * meets the interstitial branch.
     */
    public static int incrementAdCounter(MapsActivity mapsActivity) {
        return mapsActivity.adCounter++;
    }

    /**
     * Only persists the type under "myMaps" and shows a toast; each caller switches the live map
     * itself.
     */
    public static void changeMapType(MapsActivity mapsActivity, String selectedMapType) {
        mapsActivity.saveMapType(selectedMapType);
    }

    /**
     * Saves selectedLat/selectedLng as a new row with a geocoded address and a timestamp. If a
     * saved latitude matches in its first six characters, the user is asked first instead. With no
     * point yet, it requests updates and reports an error. savedAddresses must already hold the
     * saved latitudes, which the add button's listener refreshes before calling.
     */
    public static void addPlace(MapsActivity mapsActivity) {
        // dateTimeText joins the day, the abbreviated month and the year with the 12-hour time and
        // AM/PM, separated by " , ". The result fills the mdateTime column.
        mapsActivity.dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        mapsActivity.timeFormat = new SimpleDateFormat("hh:mm a");

        mapsActivity.currentDate = Calendar.getInstance().getTime();
        mapsActivity.dateText = mapsActivity.dateFormat.format(mapsActivity.currentDate);
        mapsActivity.timeText = mapsActivity.timeFormat.format(mapsActivity.currentDate);

        // Keeps six characters of the latitude text for matching. For example, 12.345678 gives
        // "12.345" and -33.8688 gives "-33.86". The sign and the whole-number digits take part of
        // the six, so fewer decimals are compared for such values.
        if (mapsActivity.selectedLat != 0) {
            mapsActivity.selectedLatText = String.valueOf(mapsActivity.selectedLat).substring(0, 6);
        }
        mapsActivity.dateTimeText = mapsActivity.dateText + " , " + mapsActivity.timeText;
        // The query only decides whether any row exists; no column is read from it.
        Cursor cursor = mapsActivity.database.rawQuery("Select * from saveLocation", null);
        // Before the first fix there is no latitude to compare with the saved ones: take the
        // last branch's no-fix answer, as with an empty table.
        if (mapsActivity.selectedLat == 0) {
            cursor.close();
            cursor = null;
        }
        // Reached only with at least one row and a non-zero point. Otherwise control falls to the
        // empty-table branch or the no-fix branch below.
        if (cursor != null && cursor.moveToNext()) {
            mapsActivity.note = "null";
            mapsActivity.imagePath = "null";
            if (mapsActivity.savedAddresses != null) {
                // Walks the saved latitudes in row order. A match stops the walk with a question.
                // A miss moves on until the last entry, and only there does the save happen, so
                // one tap inserts at most one row.
                for (int i = 0; i < mapsActivity.savedAddresses.size(); i++) {
                    // Both sides are cut to six characters, so two points with the same leading
                    // latitude text count as one place whatever their longitudes.
                    if (mapsActivity.selectedLatText.equalsIgnoreCase(mapsActivity.savedAddresses.get(i).substring(0, 6))) {
                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(mapsActivity);
                        dialogBuilder.setIcon(R.drawable.add_place_round);
                        String placeAvailable = mapsActivity.getResources().getString(R.string.place_available);
                        dialogBuilder.setTitle(placeAvailable);
                        String placeAlreadyAdded = mapsActivity.getResources().getString(R.string.place_allready_added);
                        dialogBuilder.setMessage(placeAlreadyAdded);
                        // Yes goes to SaveLocationListener and No to DismissDialogListener; this
                        // method writes nothing on this path.
                        SaveLocationListener yesListener = new SaveLocationListener(mapsActivity);
                        dialogBuilder.setPositiveButton("Yes", yesListener);
                        DismissDialogListener noListener = new DismissDialogListener(mapsActivity);
                        dialogBuilder.setNegativeButton("No", noListener);
                        dialogBuilder.show();
                        // One question is enough: nothing is saved unless the user says yes.
                        break;
                    } else {
                        // The place is saved once, after the last saved one was compared too.
                        if (i < mapsActivity.savedAddresses.size() - 1) {
                            continue;
                        }
                        // The spinner is not cancelable. selectedLat is non-zero here, so
                        // updateAddress takes its geocoding path, and every outcome of that path
                        // dismisses this dialog.
                        mapsActivity.addressProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mapsActivity.addressProgressDialog.setCancelable(false);
                        mapsActivity.addressProgressDialog.setMessage(mapsActivity.getResources().getString(R.string.find_add_wait));
                        mapsActivity.addressProgressDialog.show();
                        String message;
                        if (mapsActivity.selectedLat != 0) {
                            // updateAddress clears address first and fills it only from a
                            // successful lookup. It also drops a titled marker on the point.
                            mapsActivity.updateAddress(mapsActivity.selectedLat, mapsActivity.selectedLng);
                            mapsActivity.latText = String.valueOf(mapsActivity.selectedLat);
                            mapsActivity.selectedLngText = String.valueOf(mapsActivity.selectedLng);
                            // Without an address no row is written. continue then ends the loop,
                            // because this was the last index, and the success toast is skipped.
                            if (mapsActivity.address == null || mapsActivity.address.isEmpty() || mapsActivity.address.equalsIgnoreCase(null)) {
                                continue;
                            }
                            // Column order: mLat and mLong as full-precision text, the geocoded
                            // address, "null" for note and image, then the timestamp. Id comes
                            // from autoincrement.
                            mapsActivity.database.execSQL("insert into  saveLocation (mLat,mLong,mAddress,mNote,mImagepsth ,mdateTime) values(?,?,?,?,?,?)",
                                    new Object[]{mapsActivity.latText, mapsActivity.selectedLngText, mapsActivity.address, mapsActivity.note, mapsActivity.imagePath, mapsActivity.dateTimeText});
                            message = mapsActivity.getResources().getString(R.string.location_add_success);
                        } else {
                            mapsActivity.requestLocationUpdates();
                            message = "" + mapsActivity.getResources().getString(R.string.something_wrong);
                        }
                        Toast.makeText(mapsActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (mapsActivity.selectedLat != 0) {
            // The first row, too, stores the text "null" for its note and image.
            mapsActivity.note = "null";
            mapsActivity.imagePath = "null";
            mapsActivity.updateAddress(mapsActivity.selectedLat, mapsActivity.selectedLng);
            mapsActivity.latText = String.valueOf(mapsActivity.selectedLat);
            mapsActivity.selectedLngText = String.valueOf(mapsActivity.selectedLng);
            if (mapsActivity.address != null && !mapsActivity.address.isEmpty() && !mapsActivity.address.equalsIgnoreCase(null)) {
                mapsActivity.database.execSQL("insert into  saveLocation (mLat,mLong,mAddress,mNote,mImagepsth ,mdateTime) values(?,?,?,?,?,?)",
                        new Object[]{mapsActivity.latText, mapsActivity.selectedLngText, mapsActivity.address, mapsActivity.note, mapsActivity.imagePath, mapsActivity.dateTimeText});
                Toast.makeText(mapsActivity, mapsActivity.getResources().getString(R.string.location_add_success), Toast.LENGTH_SHORT).show();
                mapsActivity.noteIcon.setImageResource(R.drawable.note_round);
                mapsActivity.imageIcon.setImageResource(R.drawable.image_round);
                mapsActivity.routeIcon.setImageResource(R.drawable.route_icon);
                mapsActivity.noteText.setTextColor(Color.parseColor("#000000"));
                mapsActivity.imageText.setTextColor(Color.parseColor("#000000"));
                mapsActivity.routeText.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            // No fix yet: updates are requested again so that a later tap can find a point.
            mapsActivity.requestLocationUpdates();
            Toast.makeText(mapsActivity, "" + mapsActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the note editor for the newest row, the last one in cursor order. It reads Id from
     * column 0 and mNote from column 4, then hands the row Id and the dialog to
     * NoteUpdateClickListener.
     */
    public static void showNoteDialog(MapsActivity mapsActivity) {
        Cursor rawQuery = mapsActivity.database.rawQuery("Select * from saveLocation", null);
        if (rawQuery != null) {
            if (rawQuery.moveToLast()) {
                int noteLocationId = rawQuery.getInt(0);
                String string = rawQuery.getString(4);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(mapsActivity);
                View inflate = mapsActivity.getLayoutInflater().inflate(R.layout.note_dialog_layout, null);
                dialogBuilder.setView(inflate);
                androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
                TextView textView = (TextView) inflate.findViewById(R.id.txtAddNote);
                TextView textView2 = (TextView) inflate.findViewById(R.id.txtCancelNote);

                EditText editText = (EditText) inflate.findViewById(R.id.editNote);

                // The add view starts disabled on both branches; NoteTextWatcher receives it along
                // with the text field.
                textView.setEnabled(false);
                // The text "null" marks a row with no note, so the field stays empty and the add
                // view is greyed.
                if (!string.equalsIgnoreCase(null) && !string.equalsIgnoreCase("null")) {
                    editText.setText(string);
                } else {
                    textView.setTextColor(mapsActivity.getResources().getColor(R.color.gray));
                    textView.setEnabled(false);
                }
                editText.addTextChangedListener(new NoteTextWatcher(mapsActivity, textView));
                textView.setOnClickListener(new NoteUpdateClickListener(mapsActivity, editText, noteLocationId, dialog));
                textView2.setOnClickListener(new DismissViewClickListener(mapsActivity, dialog));
                dialog.show();
                return;
            }
        }
        // Reached when the table has no rows.
        Toast.makeText(mapsActivity, "" + mapsActivity.getResources().getString(R.string.first_add_location), Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws a walking route from the last fix to the newest saved row and shows the route button.
     * Without a network connection it shows the retry snackbar instead, and with an empty table it
     * shows a toast.
     */
    public static void showRoute(MapsActivity mapsActivity) {
        mapsActivity.refreshNetworkInfo();
        if (mapsActivity.networkInfo != null && mapsActivity.networkInfo.isConnected() && mapsActivity.networkInfo.isAvailable()) {
            Cursor cursor = mapsActivity.database.rawQuery("Select * from saveLocation", null);
            if (cursor != null && cursor.moveToLast()) {
                if (mapsActivity.googleMap != null) {
                    // Clears earlier markers and lines, so only this route's two markers remain.
                    mapsActivity.googleMap.clear();
                }
                mapsActivity.requestLocationUpdates();

                Double.parseDouble(cursor.getString(1));
                Double.parseDouble(cursor.getString(2));
                // The origin is the last fix; before any fix arrives both values are 0.
                mapsActivity.originLatLng = new LatLng(mapsActivity.currentLat, mapsActivity.currentLng);
                mapsActivity.destinationLatLng = new LatLng(Double.parseDouble(cursor.getString(1)), Double.parseDouble(cursor.getString(2)));

                MarkerOptions originMarker = new MarkerOptions();
                originMarker.position(mapsActivity.originLatLng);
                originMarker.title("You Are Here!");
                // The man_location drawable is scaled to 130 by 130 pixels for the marker; the
                // cast needs it to be a bitmap drawable.
                originMarker.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) mapsActivity.getResources().getDrawable(R.drawable.man_location)).getBitmap(), 130, 130, false)));
                mapsActivity.googleMap.addMarker(originMarker).showInfoWindow();

                MarkerOptions destinationMarker = new MarkerOptions();
                destinationMarker.position(mapsActivity.destinationLatLng);
                destinationMarker.title("Destination");
                mapsActivity.googleMap.addMarker(destinationMarker).showInfoWindow();

                // The task receives the URL and the mode "walking". routeReady then switches the
                // route button to start navigation toward the newest row.
                String directionsRequest = mapsActivity.buildDirectionsUrl(mapsActivity.originLatLng, mapsActivity.destinationLatLng, "walking");
                new DirectionsTask(mapsActivity).execute(new String[]{directionsRequest, "walking"});
                mapsActivity.routeReady = true;
                mapsActivity.routeLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(mapsActivity, mapsActivity.getResources().getString(R.string.first_add_location), Toast.LENGTH_SHORT).show();
            }
        } else {
            mapsActivity.showNoInternetSnackbar();
        }
    }

    /**
     * Shares the current address with a maps query link through the system chooser. With GPS off,
     * a LocationRunnable is posted after 600 ms instead and nothing is shared.
     */
    public static void shareLocation(MapsActivity mapsActivity) {
        mapsActivity.locationManager = (LocationManager) mapsActivity.getSystemService(Context.LOCATION_SERVICE);
        if (!mapsActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new Handler().postDelayed(new LocationRunnable(mapsActivity), 600);
        } else {
            // updateAddress resets currentAddress to "null" before the lookup, so the check below
            // only sees this lookup's result. With currentLat still 0, the lookup is skipped and
            // "null" stays.
            mapsActivity.updateAddress(mapsActivity.currentLat, mapsActivity.currentLng);
            if (mapsActivity.currentAddress.equalsIgnoreCase("null") || mapsActivity.currentAddress.isEmpty()) {
                Toast.makeText(mapsActivity, "" + mapsActivity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            // The shared text is the translated label, the address, a newline, then a maps query
            // link built as latitude,longitude of the last fix.
            String currentAddress = mapsActivity.getResources().getString(R.string.current_address) + ": " + mapsActivity.currentAddress + "\nhttp://maps.google.com/maps?q=" + mapsActivity.currentLat + "," + mapsActivity.currentLng;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Have a look at  '" + mapsActivity.getResources().getString(R.string.app_name) + "' ");
            intent.putExtra(Intent.EXTRA_TEXT, currentAddress);
            mapsActivity.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    /**
     * Needs the storage permission on API 23 and later. A missing grant is requested with code
     * 111, and onRequestPermissionsResult calls addPhoto again once it is granted. The newest
     * row's Id becomes selectedLocationId, the row that handleImageResult later updates.
     */
    public final void addPhoto() {
        boolean permissionMissing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        if (permissionMissing) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
            return;
        }
        Cursor cursor = this.database.rawQuery("select * from saveLocation", null);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                this.selectedLocationId = cursor.getInt(0);
                // Column 5 is mImagepsth. A value other than "null" or empty means an image is
                // attached, so the user is asked whether to replace it.
                this.savedImagePath = cursor.getString(5);
                if (!this.savedImagePath.equalsIgnoreCase("null") && !this.savedImagePath.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.img_allrady_added);
                    builder.setMessage(R.string.want_change_img);
                    builder.setNegativeButton(R.string.no, new EmptyMapsDialogListener(this));
                    builder.setPositiveButton(R.string.yes, new DialogOkListener(this));
                    builder.create().show();
                    return;
                }
                showImageSourceDialog();
                return;
            }
        }
        Toast.makeText(this, "" + getResources().getString(R.string.first_add_location), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a Directions web service URL. For example, origin (1.5, 2.5), destination (3.0, 4.0)
     * and "walking" give "origin=1.5 , 2.5&&destination=3.0 , 4.0&&mode=walking&key=" followed by
     * the google_maps_key string.
     */
    public final String buildDirectionsUrl(LatLng origin, LatLng dest, String mode) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + " , " + origin.longitude + "&&";

        // Destination of route
        String str_dest = "destination=" + dest.latitude + " , " + dest.longitude + "&&";

        String str_mode = "mode=" + mode;

        // Building the parameters to the web service
        String parameters = str_origin + str_dest + str_mode + "&key=" + getResources().getString(R.string.google_maps_key);
        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/json?" + parameters;
        return url;
    }

    /**
     * Loads map_style for true or map_stlye_standerd for false and applies it. A missing raw
     * resource or a style the map rejects both end in the same toast. googleMap must already be
     * set, as it is from onMapReady onward.
     */
    public final void applyMapStyle(boolean mapMode) {
        boolean success;
        try {
            if (mapMode) {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    success = googleMap.setMapStyle(style);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.map_stlye_standerd);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    success = googleMap.setMapStyle(style);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }

            if (!success) {
                Toast.makeText(this, "Dark mode not found", Toast.LENGTH_SHORT).show();
            }
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "Dark mode not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (mapType.equalsIgnoreCase("Normal")) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (mapType.equalsIgnoreCase("Hybrid")) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (mapType.equalsIgnoreCase("Satellite")) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (mapType.equalsIgnoreCase("Terrain")) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MapsActivity.this.mapProgressDialog.dismiss();
            }
        }, 1000);
        // darkMode was read from the "mapMode" preference in onCreate, so the style matches the
        // last choice in the map type dialog.
        applyMapStyle(darkMode);
        if (this.apiClient != null) {
            this.apiClient.connect();
        }

        // Registers the map click listener on the map delegate.
        GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.googleMap.setOnMapClickListener(mapClickListener);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void invoke(Object... args) {
        if (routeLine != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                routeLine.remove();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        PolylineOptions polylineOptions = (PolylineOptions) args[0];
        Polyline polyline;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            polyline = googleMap.addPolyline(polylineOptions);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        routeLine = polyline;
    }

    /**
     * Offers camera, gallery or cancel. Choices are matched by their label text, so the labels in
     * options and in the listener must stay equal. Camera results return with cameraRequestCode
     * (0), gallery picks with galleryRequestCode (1).
     */
    public void showImageSourceDialog() {
        final CharSequence[] options = {"Capture Camera", "Select to Gallary", "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle("Add Image");
        DialogInterface.OnClickListener cameraCapure = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (options[i].equals("Capture Camera")) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    MapsActivity mapsActivity = MapsActivity.this;
                    mapsActivity.startActivityForResult(intent, mapsActivity.cameraRequestCode);
                } else if (!options[i].equals("Select to Gallary")) {
                    if (!options[i].equals("Cancel")) {
                        return;
                    }
                } else {
                    Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    MapsActivity.this.startActivityForResult(Intent.createChooser(intent2, "Select File"), MapsActivity.this.galleryRequestCode);
                }
                dialogInterface.dismiss();
            }
        };
        dialogBuilder.setItems(options, cameraCapure);
        dialogBuilder.create().show();
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationPermission();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // category must be non-null here; the nearby-places mode leaves with its own slide
        // animation.
        if (this.category.equalsIgnoreCase("nearbyplace")) {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_mode_type, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.hybrid_map) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            return true;
        } else if (itemId == R.id.normal_map) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return true;
        } else if (itemId == R.id.satellite_map) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            return true;
        } else if (itemId == R.id.terrain_map) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
        if (location != null) {
            // m/s to km/h: multiplying by 18/5 is the same as by 3.6, so 10 m/s becomes 36 km/h.
            this.speed = location.getSpeed() * 18.0F / 5.0F;
            Log.d("speed", String.valueOf(this.speed));
            this.currentLat = location.getLatitude();
            this.currentLng = location.getLongitude();
            // A fix also overwrites selectedLat/selectedLng, so a point picked by search is
            // replaced by the next fix before it is saved.
            this.selectedLat = location.getLatitude();
            this.selectedLng = location.getLongitude();

            this.originLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                BitmapDescriptorFactory.fromResource(R.drawable.man_marker);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Both special modes zoom to 13 and the default mode to 14.
            if (this.category.equalsIgnoreCase("showplace") || this.category.equalsIgnoreCase("nearbyplace")) {
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.currentLat, this.currentLng), 13.0f));
            } else {
                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.currentLat, this.currentLng), 14.0f));
            }
            // With neither location permission granted, the blue dot and all category work below
            // are skipped.
            if ((ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
                return;
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                this.googleMap.setMyLocationEnabled(true);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            String str;
            // Nearby mode: each fix starts another search within a 3000 radius around the fix, for
            // the type passed as "nearCat". PlacesFetchTask gets the map and the URL.
            if (this.category == "nearbyplace" || this.category.equalsIgnoreCase("nearbyplace")) {
                str = "location = " + String.valueOf(this.currentLat) + " , " + String.valueOf(this.currentLng);
                String str2 = "&type=" + this.nearCategory;
                String key = "&key=" + getResources().getString(R.string.google_maps_key);
                String urlString = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?" + str + "&radius=3000" + str2 + key;
                new PlacesFetchTask().execute(new Object[]{this.googleMap, urlString});
                return;
            } else if (this.category != "showplace" && !this.category.equalsIgnoreCase("showplace")) {
                return;
            } else {
                // Show-place mode needs a network and the row whose Id came as "posId". Each fix
                // adds two more markers and starts another driving directions request.
                refreshNetworkInfo();
                if (this.networkInfo == null || !this.networkInfo.isAvailable() || !this.networkInfo.isConnected()) {
                    showNoInternetSnackbar();
                    return;
                }
                Cursor cursor = this.database.rawQuery("select * from saveLocation where Id='" + this.locationId + "' ", null);
                if (cursor != null && cursor.moveToFirst()) {
                    str = cursor.getString(1);
                    String str4 = cursor.getString(2);
                    double destinationLat = Double.parseDouble(str);
                    double destinationLng = Double.parseDouble(str4);
                    LatLng latLng = new LatLng(destinationLat, destinationLng);

                    LatLng latLng2 = new LatLng(this.currentLat, this.currentLng);

                    MarkerOptions hereMarker = new MarkerOptions();
                    hereMarker.position(latLng2);
                    hereMarker.title("You Are Here!");
                    hereMarker.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(R.drawable.man_marker)).getBitmap(), 130, 130, false)));
                    googleMap.addMarker(hereMarker).showInfoWindow();

                    MarkerOptions destinationMarker = new MarkerOptions();
                    destinationMarker.position(latLng);
                    destinationMarker.title("Destination");
                    googleMap.addMarker(destinationMarker).showInfoWindow();

                    String directionsRequest = buildDirectionsUrl(latLng2, latLng, "driving");
                    new DirectionsTask(this).execute(new String[]{directionsRequest, "driving"});
                }
            }
        }
    }

    /**
     * Reverse-geocodes one address for a non-zero latitude. On success it sets currentAddress and
     * address, dismisses the address spinner and drops a titled marker. On failure it leaves
     * address null and currentAddress "null", shows a toast and, for an empty result, requests
     * fresh updates. A zero latitude only dismisses the map spinner and shows the
     * location_not_found toast.
     */
    public final void updateAddress(double lat, double lng) {
        this.geocoder = new Geocoder(this, Locale.getDefault());
        String message;
        if (lat != 0) {
            // Nothing of an earlier point is left for a lookup that fails.
            this.addresses = null;
            this.currentAddress = "null";
            this.address = null;
            try {
                // An IOException leaves addresses null, so the branch below treats it like an
                // empty result.
                this.addresses = this.geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (this.addresses != null && !this.addresses.isEmpty()) {
                String addressLine = this.addresses.get(0).getAddressLine(0);
                String city = this.addresses.get(0).getLocality();
                String state = this.addresses.get(0).getAdminArea();
                String country = this.addresses.get(0).getCountryName();
                this.addresses.get(0).getPostalCode();
                String knownName = this.addresses.get(0).getFeatureName();
                String subAdminArea = this.addresses.get(0).getSubAdminArea();
                // Joins feature, locality, sub-admin area and admin area with spaces, then " , "
                // and the country. A missing part turns into the text "null" through string
                // concatenation.
                this.currentAddress = knownName + " " + city + " " + subAdminArea + " " + state + " , " + country;
                if (addressLine != null) {
                    this.addressProgressDialog.dismiss();
                    this.address = this.currentAddress;
                    MarkerOptions markerOptions = new MarkerOptions();
                    // The marker uses selectedLat/selectedLng, not the arguments. After
                    // onLocationChanged both pairs hold the same fix.
                    LatLng latLng = new LatLng(selectedLat, selectedLng);
                    if (!latLng.equals(null)) {
                        markerOptions.position(latLng);
                        markerOptions.title(address);
                        googleMap.addMarker(markerOptions).showInfoWindow();
                    }
                    return;
                }
            } else {
                requestLocationUpdates();
            }
            // A non-null result with no first address line ends here as well, without setting
            // address.
            this.addressProgressDialog.dismiss();
            message = getResources().getString(R.string.something_wrong);
        } else {
            this.mapProgressDialog.dismiss();
            message = "" + getResources().getString(R.string.location_not_found);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts high-accuracy fused updates to this activity and checks the device location settings.
     * It does nothing without the client or fine location permission. The check stores the
     * permission result in locationPermission as a side effect.
     */
    public final void requestLocationUpdates() {
        if (this.apiClient != null && (this.locationPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")) == PackageManager.PERMISSION_GRANTED) {
            this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            ArrayList<LocationRequest> requests = new ArrayList<>();
            // Copies the single request into the list that the settings request builder takes.
            for (LocationRequest locationRequest : Collections.singleton(request)) {
                if (locationRequest != null) {
                    requests.add(locationRequest);
                }
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, request, this);
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();
            LocationServices.SettingsApi.checkLocationSettings(this.apiClient, settingsRequest).setResultCallback(new ResultCallbacks<LocationSettingsResult>() {
                @Override
                public void onSuccess(LocationSettingsResult result) {
                    Status status = result.getStatus();
                    int statusCode = status.getStatusCode();
                    // Code 0 reads the last location again. Code 6 starts the system resolution
                    // with request code 1 and sets resolvingLocationSettings, so onActivityResult
                    // does not take the answer for a gallery pick. Code 8502 only dismisses the
                    // map spinner, and other codes are ignored.
                    if (statusCode != 0) {
                        if (statusCode != 6) {
                            if (statusCode == 8502) {
                                MapsActivity.this.mapProgressDialog.dismiss();
                            }
                        } else {
                            try {
                                status.startResolutionForResult(MapsActivity.this, 1);
                                MapsActivity.this.resolvingLocationSettings = true;
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        MapsActivity context = MapsActivity.this;
                        if (context.locationPermission == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
                            context.lastLocation = LocationServices.FusedLocationApi.getLastLocation(context.apiClient);
                        }
                    }
                }

                @Override
                public void onFailure(Status status) {
                }
            });
        }
    }

    /**
     * Loads one interstitial and keeps it in interstitialAd. A failed load leaves the field as it
     * was, so the gated actions run directly while it is null.
     */
    public final void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ads), adRequest, new ActionHandler() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                MapsActivity.this.interstitialAd = loadedAd;
                // this here is the ActionHandler, whose activity field leads back to this screen.
                loadedAd.setFullScreenContentCallback(new MapsActionAdListener(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * The load callback of loadInterstitialAd; its activity is the screen that loads the ad.
     */
    public class ActionHandler extends InterstitialAdLoadCallback {
        /**
         * Gives anything that holds this callback a path back to the enclosing activity.
         */
        public final MapsActivity activity = MapsActivity.this;
    }

    /**
     * Takes a fresh snapshot of the active network. networkInfo may be null when no network is
     * active, and every caller checks it right after this call.
     */
    public void refreshNetworkInfo() {
        this.connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Shows an indefinite snackbar with a RETRY action. Retry checks the network again and either
     * shows a toast or shows a green confirmation snackbar; the first snackbar stays in
     * this.snackbar.
     */
    public final void showNoInternetSnackbar() {
        Snackbar noConnectionSnackbar = Snackbar.make(this.mapLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        String actionText = "RETRY";
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapsActivity.this.refreshNetworkInfo();
                NetworkInfo info = MapsActivity.this.networkInfo;
                if (info == null || !info.isConnected() || !MapsActivity.this.networkInfo.isAvailable()) {
                    Toast.makeText(MapsActivity.this, "Please check data connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                Snackbar connectedSnackbar = Snackbar.make(MapsActivity.this.mapLayout, "Connect Successfully", Snackbar.LENGTH_LONG);
                TextView actionView = ((SnackbarContentLayout) ((ViewGroup) connectedSnackbar.getView()).getChildAt(0)).getActionView();
                actionView.setTextColor(-1);
                int parseColor = Color.parseColor("#32CD32");
                Drawable background = connectedSnackbar.getView().getBackground();
                if (background != null) {
                    // mutate gives this snackbar its own background copy, so the tint does not
                    // reach other views sharing the drawable.
                    background = background.mutate();
                    // setTint exists from API 22; older versions get the same colour through an
                    // SRC_IN colour filter.
                    if (Build.VERSION.SDK_INT >= 22) {
                        background.setTint(parseColor);
                    } else {
                        background.setColorFilter(parseColor, PorterDuff.Mode.SRC_IN);
                    }
                }
                connectedSnackbar.show();
            }
        };
        TextView actionView = ((SnackbarContentLayout) ((ViewGroup) noConnectionSnackbar.getView()).getChildAt(0)).getActionView();
        // actionText is a non-empty constant, so the action is always attached.
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(8);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(0);
            actionView.setText(actionText);
            noConnectionSnackbar.setAction(actionText, onClickListener);
        }
        this.snackbar = noConnectionSnackbar;
        ((SnackbarContentLayout) ((ViewGroup) this.snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-65536);
        ((TextView) this.snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(-256);
        this.snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The location settings prompt answers with request code 1 too: that is no gallery pick.
        if (requestCode == 1 && this.resolvingLocationSettings) {
            this.resolvingLocationSettings = false;
            return;
        }
        if (intent != null) {
            if (requestCode == this.cameraRequestCode) {
                handleImageResult(intent, cameraRequestCode);
            } else if (requestCode == this.galleryRequestCode) {
                handleImageResult(intent, galleryRequestCode);
            } else if (requestCode == 222 && resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(intent);
                String placeName = place.getName();
                address = place.getAddress();
                selectedLat = place.getLatLng().latitude;
                selectedLng = place.getLatLng().longitude;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(selectedLat, selectedLng));
                markerOptions.title(placeName);
                googleMap.addMarker(markerOptions).showInfoWindow();
                // The camera jumps to the place and then animates to the same target, so it ends
                // at zoom 13 on the result.
                CameraUpdate moveUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLat, selectedLng), 13.0f);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    googleMap.moveCamera(moveUpdate);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLat, selectedLng), 13.0f));
            } else {
                // A failed or cancelled search: the status is read and dropped.
                Autocomplete.getStatusFromIntent(intent);
            }
            return;
        }
        Toast.makeText(this, "Not Result Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_maps);
        // The "MapType" preferences hold the map type under "myMaps" and the dark style flag under
        // "mapMode".
        this.prefs = getSharedPreferences("MapType", 0);
        this.prefsEditor = this.prefs.edit();

        database = openOrCreateDatabase("myLocation.db", Context.MODE_PRIVATE, null);
        // Column indices that the cursor reads rely on: 0 Id, 1 mLat, 2 mLong, 3 mAddress, 4
        // mNote, 5 mImagepsth, 6 mdateTime. Latitude and longitude are stored as text and parsed
        // with Double.parseDouble.
        database.execSQL("create table if not exists saveLocation(Id integer primary key autoincrement,mLat text,mLong text,mAddress text,mNote text,mImagepsth text ,mdateTime text)");

        mapProgressDialog = new ProgressDialog(this);
        analytics = FirebaseAnalytics.getInstance(this);
        mapType = this.prefs.getString("myMaps", "");
        this.darkMode = this.prefs.getBoolean("mapMode", false);
        addressProgressDialog = new ProgressDialog(this);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        if (mapType.isEmpty() && mapType.equalsIgnoreCase("null")) {
            mapType = "Normal";
            saveMapType("Normal");
        }

        bottomOptions = (LinearLayout) findViewById(R.id.linBottomOption);
        addPlaceButton = (LinearLayout) findViewById(R.id.linAddPlace);
        addNoteButton = (LinearLayout) findViewById(R.id.linAddNote);
        addPhotoButton = (LinearLayout) findViewById(R.id.linAddPhoto);
        showRouteButton = (LinearLayout) findViewById(R.id.linShowRoute);
        routeLayout = (RelativeLayout) findViewById(R.id.relRoute);
        liveLocationButton = (LinearLayout) findViewById(R.id.linLiveLocation);
        toolbar = (Toolbar) findViewById(R.id.toolbarMap);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        mapTypeLayout = (RelativeLayout) findViewById(R.id.relMapType);
        searchLayout = (RelativeLayout) findViewById(R.id.linSearch);
        adView = new AdView(this);
        routeImage = (ImageView) findViewById(R.id.img_Route);
        routeIcon = (ImageView) findViewById(R.id.imgRoute);
        noteIcon = (ImageView) findViewById(R.id.imgAddNote);
        imageIcon = (ImageView) findViewById(R.id.imgAddImage);
        noteText = (TextView) findViewById(R.id.txtNote);
        imageText = (TextView) findViewById(R.id.txtImage);
        routeText = (TextView) findViewById(R.id.txtRoute);
        destinationLayout = (RelativeLayout) findViewById(R.id.relDestonce);
        searchView = (SearchView) findViewById(R.id.idSearchView);

        adView.setAdUnitId(getResources().getString(R.string.banner_ads));
        bannerContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        // The adaptive banner width in dp is the pixel width divided by scaledDensity; for
        // example, 1080 px at 2.625 gives 411.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.scaledDensity;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // Reads "category", "nearCat", "posId" and "themeName". Without extras these keep their
        // defaults (null, null, 0, null).
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            category = extras.getString("category");
            nearCategory = extras.getString("nearCat");
            locationId = extras.getInt("posId");
            themeName = extras.getString("themeName");
        }
        try {
            analytics = FirebaseAnalytics.getInstance(this);

            // for screenview event
            Bundle screenViewBundle = new Bundle();
            screenViewBundle.putString(FirebaseAnalytics.Event.SCREEN_VIEW, "Open " + "MapActivity");
            screenViewBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MapActivity");
            screenViewBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MapActivity");
            analytics.logEvent("screen_view", screenViewBundle);
        } catch (Exception e) {
            System.out.println("Screen error...");
        }
        this.locationManager = (LocationManager) getSystemService("location");
        // With GPS off, the GPS dialog appears after 600 ms.
        if (!this.locationManager.isProviderEnabled("gps")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MapsActivity.showGpsDialog(MapsActivity.this);
                }
            }, 600);
        }

        loadInterstitialAd();

        // Each known theme name gets a status bar and bar colour plus a route image. themeColor is
        // set only for these five names, and the map type dialog parses it.
        if (themeName.equalsIgnoreCase("bluetheme")) {
            applyThemeColor(R.color.theme_light_blue);
            routeImage.setImageResource(R.drawable.light_blue_round);
        } else if (themeName.equalsIgnoreCase("grayTheme")) {
            applyThemeColor(R.color.theme_gray);
            routeImage.setImageResource(R.drawable.gray_round);
        } else if (themeName.equalsIgnoreCase("greenTheme")) {
            applyThemeColor(R.color.theme_green);
            routeImage.setImageResource(R.drawable.pink_theme_round);
        } else if (themeName.equalsIgnoreCase("maroonTheme")) {
            applyThemeColor(R.color.theme_dark_blue);
            routeImage.setImageResource(R.drawable.maroon_round);
        } else if (themeName.equalsIgnoreCase("orangeTheme")) {
            applyThemeColor(R.color.theme_dark_green);
            routeImage.setImageResource(R.drawable.orange_theme_round);
        }

        // Fills savedAddresses with every row's latitude text. An empty table clears the list and
        // greys out the note, image and route controls.
        Cursor cursor = this.database.rawQuery("select * from saveLocation", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Cleared at the first row only, so the list keeps every saved latitude.
                    if (cursor.isFirst())
                    if (this.savedAddresses != null) {
                        this.savedAddresses.clear();
                    }
                    this.savedAddresses.add(cursor.getString(1));
                } while (cursor.moveToNext());
            } else {
                this.savedAddresses.clear();
                this.noteIcon.setImageResource(R.drawable.gray_note);
                this.imageIcon.setImageResource(R.drawable.gallery_new);
                this.routeIcon.setImageResource(R.drawable.disshowroute);
                this.noteText.setTextColor(Color.parseColor("#919190"));
                this.imageText.setTextColor(Color.parseColor("#919190"));
                this.routeText.setTextColor(Color.parseColor("#919190"));
            }
        }

        mapProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mapProgressDialog.setCancelable(false);
        mapProgressDialog.setMessage("Map Loading...");
        // The spinner stays up until one second after onMapReady.
        mapProgressDialog.show();

        // Registers this activity for the map-ready callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, once the map exists; until then googleMap is null.
        mapFragment.getMapAsync(this);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Places must be initialised before the search layout starts the autocomplete activity.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_maps_key));

        // Opens the map type dialog. It highlights the stored type in themeColor, shows the dark
        // style box as checked from darkMode, and saves and applies whichever option is tapped.
        mapTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapsActivity.this.mapType = MapsActivity.this.prefs.getString("myMaps", "");
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MapsActivity.this);
                View inflate = MapsActivity.this.getLayoutInflater().inflate(R.layout.map_type_dialog, null);
                dialogBuilder.setView(inflate);
                final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
                TextView textView = (TextView) inflate.findViewById(R.id.txtNormal);
                TextView textView2 = (TextView) inflate.findViewById(R.id.txtHybrid);
                TextView textView3 = (TextView) inflate.findViewById(R.id.txtSatelite);
                TextView textView4 = (TextView) inflate.findViewById(R.id.txtTerrain);
                TextView textView5 = (TextView) inflate.findViewById(R.id.txtTitleMapType);
                MapsActivity.this.darkModeCheckBox = (CheckBox) inflate.findViewById(R.id.myChechBox);
                MapsActivity.this.bottomView = inflate.findViewById(R.id.viewbottom);
                if (MapsActivity.this.darkMode) {
                    MapsActivity.this.darkModeCheckBox.setChecked(true);
                }
                textView5.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                MapsActivity.this.darkModeButton = MapsActivity.this.darkModeCheckBox;
                MapsActivity.this.darkModeButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(MapsActivity.this.themeColor)));
                MapsActivity.this.bottomView.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                if (MapsActivity.this.mapType.equalsIgnoreCase("Normal")) {
                    textView.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                    textView.setTextColor(-1);
                } else if (MapsActivity.this.mapType.equalsIgnoreCase("Hybrid")) {
                    textView2.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                    textView2.setTextColor(-1);
                } else if (MapsActivity.this.mapType.equalsIgnoreCase("Satellite")) {
                    textView3.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                    textView3.setTextColor(-1);
                } else if (MapsActivity.this.mapType.equalsIgnoreCase("Terrain")) {
                    textView4.setBackgroundColor(Color.parseColor(MapsActivity.this.themeColor));
                    textView4.setTextColor(-1);
                }
                MapsActivity.this.darkModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        MapsActivity.this.prefsEditor.putBoolean("mapMode", isChecked);
                        MapsActivity.this.prefsEditor.apply();
                        MapsActivity.this.prefsEditor.commit();
                        MapsActivity.this.darkMode = isChecked;
                        if (isChecked) {
                            Toast.makeText(MapsActivity.this, MapsActivity.this.getResources().getString(R.string.dark_mode_on), Toast.LENGTH_SHORT).show();
                        } else if (!isChecked) {
                            Toast.makeText(MapsActivity.this, MapsActivity.this.getResources().getString(R.string.dark_mode_off), Toast.LENGTH_SHORT).show();
                        }
                        MapsActivity.this.applyMapStyle(isChecked);
                        dialog.dismiss();
                    }
                });
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each option saves its type, switches the live map and closes the dialog.
                        MapsActivity.changeMapType(MapsActivity.this, "Normal");
                        MapsActivity.this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        dialog.dismiss();
                    }
                });
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapsActivity.changeMapType(MapsActivity.this, "Hybrid");
                        MapsActivity.this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        dialog.dismiss();
                    }
                });
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapsActivity.changeMapType(MapsActivity.this, "Satellite");
                        MapsActivity.this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        dialog.dismiss();
                    }
                });
                textView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MapsActivity.changeMapType(MapsActivity.this, "Terrain");
                        MapsActivity.this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay asks for name, point and address, the three fields the 222 branch of
                // onActivityResult reads.
                List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                        .build(MapsActivity.this);
                startActivityForResult(intent, 222);
            }
        });

        Places.createClient(this);

        mapLayout = (RelativeLayout) findViewById(R.id.mapRelative);

        // Builds the Google API client with the location API and lets it be managed by this activity.
        // The location API is the only API added, with no options and no scopes. This keeps both
        // scope sets empty and equal for the check below.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // Sign-in mode derived from the built clients. Only the location API was added, so the
        // sign-in checks above do not throw.
        // Only one auto-managed client with id 0 is allowed per lifecycle fragment, and that
        // fragment is reused by its tag. Registering a second one on the same fragment throws.
        this.apiClient = googleApiClient;

        //Connect the client.
        googleApiClient.connect();

        // Both special modes hide the bottom actions; show-place also shows the route button from
        // the start.
        if (this.category.equalsIgnoreCase("nearbyplace")) {
            bottomOptions.setVisibility(View.GONE);
        } else if (category.equalsIgnoreCase("showplace")) {
            bottomOptions.setVisibility(View.GONE);
            routeLayout.setVisibility(View.VISIBLE);
        }

        // Starts external turn-by-turn navigation. After showRoute it targets the newest row,
        // clears the map after 1200 ms and hides the button. Otherwise it targets the locationId
        // row and clears the map at once.
        routeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeRequested = "True";
                if (routeReady) {
                    Cursor cursor = database.rawQuery("Select * from saveLocation", null);
                    if (cursor != null) {
                        if (cursor.moveToLast()) {
                            if (googleMap != null) {
                                googleMap.clear();
                            }
                            requestLocationUpdates();

                            Double destLat = Double.parseDouble(cursor.getString(1));
                            Double destLng = Double.parseDouble(cursor.getString(2));

                            String uri = "google.navigation:q=" + destLat + " , " + destLng + "&mode=d";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setPackage("com.google.android.apps.maps");
                            // Navigation starts only when an installed app answers the navigation
                            // intent; otherwise the tap has no visible result.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    googleMap.clear();
                                    routeLayout.setVisibility(View.GONE);
                                }
                            }, 1200);
                        }
                    } else {
                        Toast.makeText(MapsActivity.this, "Route Not Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Show-place mode: the destination is the row passed as "posId".
                    Cursor cursor = database.rawQuery("select * from saveLocation where Id= '" + locationId + "' ", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String uri = "google.navigation:q=" + Double.parseDouble(cursor.getString(1)) + " , " + Double.parseDouble(cursor.getString(2)) + "&mode=d";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        googleMap.clear();
                    }
                }
            }
        });

        // Adds the current point. It refreshes the network snapshot and asks for updates, then,
        // when the network is available, reloads the saved latitudes and passes the tap through
        // the ad gate to addPlace.
        addPlaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshNetworkInfo();
                requestLocationUpdates();
                if (routeLayout.getVisibility() == View.VISIBLE) {
                    routeLayout.setVisibility(View.GONE);
                }
                if (networkInfo != null && networkInfo.isAvailable()) {
                    Cursor cursor = database.rawQuery("select * from saveLocation", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // Cleared at the first row only, so the list keeps every saved latitude.
                            if (cursor.isFirst())
                            if (savedAddresses != null) {
                                savedAddresses.clear();
                            }
                            savedAddresses.add(cursor.getString(1));
                        } while (cursor.moveToNext());
                    }
                    actionName = "AddPlace";
                    // Below the threshold the action runs and the counter rises. At the threshold
                    // a loaded ad is shown instead. With none loaded, the action runs and a new
                    // load starts, while the counter stays.
                    if (adCounter < adThreshold) {
                        addPlace(MapsActivity.this);
                        incrementAdCounter(MapsActivity.this);
                    } else if (adCounter == adThreshold) {
                        if (interstitialAd != null) {
                            interstitialAd.show(MapsActivity.this);
                        } else {
                            addPlace(MapsActivity.this);
                            loadInterstitialAd();
                        }
                    }
                } else {
                    showNoInternetSnackbar();
                }
                // Logs whatever actionName holds: "AddPlace" after an online tap, or the previous
                // action's name when offline.
                FileHelper.logEvent(analytics, actionName);
            }
        });

        // Edits the note of the newest row through the ad gate; at the threshold with no ad, the
        // dialog opens without raising the counter.
        addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionName = "AddNote";
                FileHelper.logEvent(analytics, "AddNote");

                if (routeLayout.getVisibility() == View.VISIBLE) {
                    routeLayout.setVisibility(View.GONE);
                }

                if (adCounter < adThreshold) {
                    MapsActivity.showNoteDialog(MapsActivity.this);
                    incrementAdCounter(MapsActivity.this);
                } else if (adCounter == adThreshold) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MapsActivity.this);
                    } else {
                        MapsActivity.showNoteDialog(MapsActivity.this);
                    }
                }
            }
        });

        // Attaches an image to the newest row through the same ad gate.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionName = "AddImage";
                FileHelper.logEvent(analytics, "AddImage");

                if (routeLayout.getVisibility() == View.VISIBLE) {
                    routeLayout.setVisibility(View.GONE);
                }

                if (adCounter < adThreshold) {
                    MapsActivity.this.addPhoto();
                    incrementAdCounter(MapsActivity.this);
                } else if (adCounter == adThreshold) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MapsActivity.this);
                    } else {
                        MapsActivity.this.addPhoto();
                    }
                }
            }
        });

        // Draws the walking route to the newest row through the same ad gate.
        showRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionName = "Routes";
                FileHelper.logEvent(analytics, "Routes");

                if (adCounter < adThreshold) {
                    MapsActivity.showRoute(MapsActivity.this);
                    incrementAdCounter(MapsActivity.this);
                } else if (adCounter == adThreshold) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MapsActivity.this);
                    } else {
                        MapsActivity.showRoute(MapsActivity.this);
                    }
                }
            }
        });

        // Clears the map and shares the current address when a network is available, through the
        // same ad gate.
        liveLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (routeLayout.getVisibility() == View.VISIBLE) {
                    routeLayout.setVisibility(View.GONE);
                }
                actionName = "LiveLocation";
                FileHelper.logEvent(analytics, "LiveLocation");

                requestLocationUpdates();
                refreshNetworkInfo();
                if (googleMap != null) {
                    googleMap.clear();
                }
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (adCounter < adThreshold) {
                        MapsActivity.shareLocation(MapsActivity.this);
                        incrementAdCounter(MapsActivity.this);
                    } else if (adCounter == adThreshold) {
                        if (interstitialAd != null) {
                            interstitialAd.show(MapsActivity.this);
                        } else {
                            MapsActivity.shareLocation(MapsActivity.this);
                        }
                    }
                } else {
                    showNoInternetSnackbar();
                }
            }
        });

        // Shows the straight-line distance from the last fix to the selected point in kilometres,
        // in a dialog coloured by the theme.
        destinationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location cuurentLocation = new Location("Current Location");
                cuurentLocation.setLatitude(currentLat);
                cuurentLocation.setLongitude(currentLng);

                Location selectedLocation = new Location("Selected Location");
                selectedLocation.setLatitude(selectedLat);
                selectedLocation.setLongitude(selectedLng);

                float distanceMeter = cuurentLocation.distanceTo(selectedLocation);
                float distonceMeterToDokmeter = distanceMeter / 1000;

                String distance = String.valueOf(distonceMeterToDokmeter);
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(MapsActivity.this);
                View dialogView = LayoutInflater.from(MapsActivity.this).inflate(R.layout.distonce_dialog, viewGroup, false);
                dialogBuilder.setView(dialogView);
                TextView txtdistnce = (TextView) dialogView.findViewById(R.id.txtDistance);
                Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
                TextView txtDistTitle = (TextView) dialogView.findViewById(R.id.txtDistTitle);
                androidx.appcompat.app.AlertDialog alertDialgo = dialogBuilder.create();

                if (themeName.equalsIgnoreCase("bluetheme")) {
                    txtDistTitle.setBackgroundColor(getResources().getColor(R.color.theme_light_blue));
                    btnOk.setBackgroundColor(getResources().getColor(R.color.theme_light_blue));
                } else if (themeName.equalsIgnoreCase("grayTheme")) {
                    txtDistTitle.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                    btnOk.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                } else if (themeName.equalsIgnoreCase("greenTheme")) {
                    txtDistTitle.setBackgroundColor(getResources().getColor(R.color.theme_green));
                    btnOk.setBackgroundColor(getResources().getColor(R.color.theme_green));
                } else if (themeName.equalsIgnoreCase("maroonTheme")) {
                    txtDistTitle.setBackgroundColor(getResources().getColor(R.color.theme_dark_blue));
                    btnOk.setBackgroundColor(getResources().getColor(R.color.theme_dark_blue));
                } else if (themeName.equalsIgnoreCase("orangeTheme")) {
                    txtDistTitle.setBackgroundColor(getResources().getColor(R.color.theme_dark_green));
                    btnOk.setBackgroundColor(getResources().getColor(R.color.theme_dark_green));
                }

                // distance with one decimal place
                String disttwooffser = distance.substring(0, distance.indexOf(".") + 2);

                //set distonce in dialog
                txtdistnce.setText(disttwooffser + " Km");

                btnOk.setOnClickListener(new DismissHandlerClickListener(MapsActivity.this, alertDialgo));

                alertDialgo.show();
            }
        });
    }

    /**
     * Writes the type under "myMaps" in the "MapType" preferences, which onCreate and the map type
     * dialog read back.
     */
    public final void saveMapType(String newMapType) {
        this.prefsEditor = this.prefs.edit();
        this.prefsEditor.putString("myMaps", newMapType);
        this.prefsEditor.apply();
        this.prefsEditor.commit();
        Toast.makeText(this, "set " + newMapType, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks fine location only. If it is granted, updates start at once; if not, it is requested
     * with code 2 and the answer comes to onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        this.locationPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        String[] strArr = new String[0];
        List arrayList = new ArrayList();

        if (this.locationPermission != 0) {
            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        } else {
            requestLocationUpdates();
            return;
        }
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(strArr), 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.locationPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        if (this.locationPermission == 0) {
            requestLocationUpdates();
        } else {
            // Asked again only in answer to its own request, and not after "don't ask again",
            // which the system would deny at once, over and over.
            if (requestCode == 2 && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION"))
            requestLocationPermission();
        }
        // Only the first result is read, since addPhoto requests a single permission.
        if (requestCode == this.permissionRequestCode) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, getResources().getString(R.string.per_denied), Toast.LENGTH_SHORT).show();
            } else {
                addPhoto();
            }
        }
    }

    /**
     * Colours the status bar, toolbar and bottom bar from one colour resource. themeColor keeps
     * that resource's text form, which the map type dialog passes to Color.parseColor.
     */
    public void applyThemeColor(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        this.themeColor = getResources().getString(Integer.parseInt(String.valueOf(color)));
        this.toolbar.setBackgroundColor(getResources().getColor(color));
        this.bottomOptions.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Turns a camera or gallery result into imagePath and a preview dialog. Add writes imagePath
     * into row selectedLocationId, which addPhoto set beforehand; a missing path gives an error
     * toast.
     */
    public void handleImageResult(Intent intent, int requestCode) {
        // A new pick starts with no path, so a failed lookup cannot leave the last pick's.
        this.imagePath = null;
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View inflate1 = getLayoutInflater().inflate(R.layout.image_dialog_layout, null);
        dialogBuilder.setView(inflate1);
        dialogBuilder.setCancelable(false);
        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        ImageView imgDialog = (ImageView) inflate1.findViewById(R.id.imgDialog);
        TextView txtImageAdd = (TextView) inflate1.findViewById(R.id.txtAddImage);
        TextView txtImageCancel = (TextView) inflate1.findViewById(R.id.txtimgCancel);
        LinearLayout linImgDeleteButton = (LinearLayout) inflate1.findViewById(R.id.linAddImage);
        linImgDeleteButton.setVisibility(View.VISIBLE);
        if (this.isImageUpdate) {
            txtImageAdd.setText(getResources().getString(R.string.update_image));
        }
        String str;
        if (requestCode == this.cameraRequestCode) {
            if (intent.getExtras() != null) {
                // The camera's "data" extra is a bitmap. It is inserted into MediaStore to get a
                // content Uri, and that Uri is then read back and resolved to a file path.
                this.selectedBitmap = (Bitmap) intent.getExtras().get("data");
                this.selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                this.imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), this.selectedBitmap, "Title", null));
                try {
                    this.selectedBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), this.imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (this.selectedBitmap != null) {
                    resolveImagePath(this.imageUri);
                }
                if (this.imagePath == null || this.imagePath.isEmpty()) {
                    str = "" + getResources().getString(R.string.something_wrong);
                    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                } else {
                    imgDialog.setImageURI(this.imageUri);
                }
            }
        } else if (requestCode == this.galleryRequestCode) {
            this.selectedBitmap = null;
            this.galleryUri = intent.getData();
            // A pick with no Uri leaves selectedBitmap null and imagePath null, so add reports
            // that no path was found.
            if (this.galleryUri != null) {
                try {
                    this.selectedBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), this.galleryUri);
                } catch (IOException e2) {
                    Toast.makeText(this, "Bitmap exaption = " + e2, Toast.LENGTH_SHORT).show();
                    e2.printStackTrace();
                }
                if (this.selectedBitmap == null || this.selectedBitmap.equals("")) {
                    str = "" + getResources().getString(R.string.something_wrong);
                    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                } else {
                    resolveImagePath(this.galleryUri);
                    if (this.imagePath == null || this.imagePath.isEmpty()) {
                        str = "" + getResources().getString(R.string.something_wrong);
                        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                    } else {
                        imgDialog.setImageURI(this.galleryUri);
                    }
                }
            }
        } else {
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
        txtImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no path, add leaves the row untouched and shows "Path Not Found".
                if (MapsActivity.this.imagePath != null && !MapsActivity.this.imagePath.isEmpty()) {
                    if (!MapsActivity.this.imagePath.equalsIgnoreCase("null") || MapsActivity.this.imagePath != null) {
                        Log.d("mmd", MapsActivity.this.imagePath);
                        MapsActivity.this.database.execSQL("update saveLocation set mImagepsth = ? where id = ?",
                                new Object[]{MapsActivity.this.imagePath, MapsActivity.this.selectedLocationId});
                        alertDialog.dismiss();
                        Toast.makeText(MapsActivity.this, MapsActivity.this.getResources().getString(R.string.image_success), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(MapsActivity.this, "Path Not Found", Toast.LENGTH_SHORT).show();
            }
        });
        txtImageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Resolves a content Uri to a file path through the "_data" column. If the resolver returns no
     * cursor, the Uri's own path is used. Any exception, such as a missing column, leaves
     * imagePath as it was, which is null after handleImageResult.
     */
    public String resolveImagePath(Uri uri) {
        try {
            if (getContentResolver() != null) {
                Cursor imageCursor = getContentResolver().query(uri, null, null, null, null);
                if (imageCursor != null) {
                    imageCursor.moveToFirst();
                    this.imagePath = imageCursor.getString(imageCursor.getColumnIndex("_data"));
                    imageCursor.close();
                } else {
                    this.imagePath = uri.getPath();
                }
            }
        } catch (Exception e) {
        }
        return this.imagePath;
    }

    /**
     * Shows a non-cancelable GPS prompt coloured by themeName, with a popup animation. The "no"
     * view gets DismissFinishClickListener and the settings view gets
     * LocationSettingsClickListener.
     */
    public static void showGpsDialog(MapsActivity mapsActivity) {
        ViewGroup viewGroup = (ViewGroup) mapsActivity.findViewById(android.R.id.content);
        View inflate = LayoutInflater.from(mapsActivity).inflate(R.layout.gps_dialog, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtNo);
        TextView textView2 = (TextView) inflate.findViewById(R.id.txtsetting);

        RelativeLayout relativeLayoutGps = (RelativeLayout) inflate.findViewById(R.id.relGpsDialog);
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(mapsActivity);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(inflate);
        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();

        if (mapsActivity.themeName.equalsIgnoreCase("bluetheme")) {
            relativeLayoutGps.setBackgroundColor(mapsActivity.getResources().getColor(R.color.theme_light_blue));
        } else if (mapsActivity.themeName.equalsIgnoreCase("grayTheme")) {
            relativeLayoutGps.setBackgroundColor(mapsActivity.getResources().getColor(R.color.theme_gray));
        } else if (mapsActivity.themeName.equalsIgnoreCase("greenTheme")) {
            relativeLayoutGps.setBackgroundColor(mapsActivity.getResources().getColor(R.color.theme_green));
        } else if (mapsActivity.themeName.equalsIgnoreCase("maroonTheme")) {
            relativeLayoutGps.setBackgroundColor(mapsActivity.getResources().getColor(R.color.theme_dark_blue));
        } else if (mapsActivity.themeName.equalsIgnoreCase("orangeTheme")) {
            relativeLayoutGps.setBackgroundColor(mapsActivity.getResources().getColor(R.color.theme_dark_green));
        }

        textView.setOnClickListener(new DismissFinishClickListener(mapsActivity, dialog));
        textView2.setOnClickListener(new LocationSettingsClickListener(mapsActivity));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_popup;
        dialog.show();
    }

}
