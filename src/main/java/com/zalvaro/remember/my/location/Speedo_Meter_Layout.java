/*
 * Shows the device's GPS speed as zero-padded text and on a dial, in mph or Km/h depending on a
 * switch. onCreate asks for fine location permission (code 100) and, once it is available,
 * requestLocation registers this activity for GPS fixes. Each fix in onLocationChanged is wrapped
 * in an ImperialLocation carrying the switch state and passed to updateSpeed. Toggling the switch
 * redraws through refreshSpeed. When GPS is off, a non-cancelable dialog offers the settings
 * screen or leaving. onDestroy unregisters the listener.
 */
package com.zalvaro.remember.my.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import androidx.core.content.ContextCompat;

import app.listeners.DismissFinishClickListener;
import app.listeners.ImperialLocation;
import app.listeners.LocationSettingsClickListener;

import com.jignesh13.speedometer.SpeedoMeterView;

import java.util.Formatter;
import java.util.Locale;

public class Speedo_Meter_Layout extends AppCompatActivity implements LocationListener {

    public TextView speedView;
    public SwitchCompat gpsSwitch;
    public SpeedoMeterView speedometer ;
    public LocationManager locationManager;

    public String themeName;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedo_meter_layout);

        themeName=MainActivity.currentTheme;

        speedView = (TextView) findViewById(R.id.speedView);
        gpsSwitch = (SwitchCompat) findViewById(R.id.mySwitch);
        speedometer = findViewById(R.id.mSpeedometerview);

        // After 1.5 s the units switch is turned on, so the display starts in mph. By then the
        // change listener set later in onCreate is attached, so this also redraws "000.0 mph".
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                gpsSwitch.setChecked(true);
            }
        }, 1500);

        // Check for permission to access Location
        if (Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // On older versions, or with the permission already granted, updates start at once;
            // otherwise they wait for onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            requestLocation();
        }


        // check if device has GPS turned on
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the prompt is posted 600 ms later rather than shown
        // immediately.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    showGpsDialog(Speedo_Meter_Layout.this);
                    // prompt user to provide GPS access.
                }
            }, 600);

        }

        // initial display of speed
        updateSpeed(null);
        // Every toggle redraws with a null location, so the display drops to 000.0 in the new unit
        // until the next fix arrives.
        gpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // update UI when switch changed state
                refreshSpeed(Speedo_Meter_Layout.this, null);
            }
        });


        if (themeName.equalsIgnoreCase("bluetheme")){
            applyStatusBarColor(R.color.theme_light_blue);
        }else if (themeName.equalsIgnoreCase("grayTheme")){
            applyStatusBarColor(R.color.theme_gray);
        }else if (themeName.equalsIgnoreCase("greenTheme")){
            applyStatusBarColor(R.color.theme_green);
        }else if (themeName.equalsIgnoreCase("maroonTheme")){
            applyStatusBarColor(R.color.theme_dark_blue);
        }else if (themeName.equalsIgnoreCase("orangeTheme")){
            applyStatusBarColor(R.color.theme_dark_green);
        }

    }

    /**
     * Builds a non-cancelable dialog from gps_dialog, so it can be left only through its text
     * buttons. txtNo gets a DismissFinishClickListener given this screen and the dialog.
     * txtsetting gets a LocationSettingsClickListener.
     */
    public static void showGpsDialog(Speedo_Meter_Layout speedo_meter_layout) {
        ViewGroup viewGroup = speedo_meter_layout.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(speedo_meter_layout).inflate(R.layout.gps_dialog, viewGroup, false);

        TextView txt_no = dialogView.findViewById(R.id.txtNo);
        TextView txt_setting = dialogView.findViewById(R.id.txtsetting);
        RelativeLayout relGpsDialog = dialogView.findViewById(R.id.relGpsDialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(speedo_meter_layout);
        builder.setCancelable(false);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        txt_no.setOnClickListener(new DismissFinishClickListener(speedo_meter_layout, dialog));
        txt_setting.setOnClickListener(new LocationSettingsClickListener(speedo_meter_layout));

        // The animation style is set on the window attributes before show, so it applies when the
        // dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_popup;
        dialog.show();
    }

    /**
     * Update the speed in the UI.
     *
     * @param location new location to calculate the speed to be displayed.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSpeed(ImperialLocation location) {

        // current speed of the device
        float currentSpeed = 0.0f;

        // A null location leaves the speed at 0, so the initial and toggle redraws show 000.0 with
        // the needle at 0.
        if (location != null) {
            // The location's imperial flag is refreshed from the switch at display time, so it
            // matches the unit label chosen below.
            location.imperial = isSwitchChecked();
            currentSpeed = location.getSpeed();
        }

        Formatter fmt = new Formatter(new StringBuffer());
        // Width 5 with one decimal, then spaces become zeros: 3.456 formats as "  3.5" and shows
        // as "003.5", and 12 shows as "012.0". Locale.US keeps the decimal point a dot. Speeds of
        // 1000 or more are wider than 5 and get no padding.
        fmt.format(Locale.US, "%5.1f", currentSpeed);
        String strCurrentSpeed = fmt.toString();
        strCurrentSpeed = strCurrentSpeed.replace(' ', '0');


        // append in a string builder and update the speed text view
        StringBuilder speedBuilder = new StringBuilder();
        speedBuilder.append(strCurrentSpeed);

        if (isSwitchChecked()) {
            speedView.setText(speedBuilder + " mph");

        } else {
            speedView.setText(speedBuilder + " Km/h");
        }
        // The dial takes whole numbers; the cast drops the fraction, so 3.9 puts the needle at 3.
        speedometer.setSpeed((int) currentSpeed);
    }

    /**
     * Handle the result of the location permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 matches the request made in onCreate. An empty result (a cancelled request) or a
        // denial closes the screen, since no speed can be read.
        if (requestCode == 100) {
            // check if permission granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation(); // request location update
            } else { // permission denied
                finish();
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request location update.
     * Called once the location permission is available.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {

        // Looks up its own LocationManager because onCreate can call this before the field is
        // assigned.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Min time and distance of 0 ask for every fix the GPS provider delivers. The lint
            // check is suppressed because both callers reach here only after the permission is
            // checked or granted.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } else {
            Toast.makeText(this, "waiting for GPS connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return true if switch button for Imperial units is checked, otherwise false.
     */
    public final boolean isSwitchChecked() {
        return gpsSwitch.isChecked();
    }

    /**
     * Update the speed display; the given location is not used.
     */
    public static void refreshSpeed(Speedo_Meter_Layout layout, ImperialLocation l) {
        // update the speed
        layout.updateSpeed(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fixes this screen asked for end with it.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void applyStatusBarColor(int color) {
        getWindow().setStatusBarColor((ContextCompat.getColor(getApplicationContext(), color)));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLocationChanged(Location newLocation) {
        if (newLocation != null) {
            ImperialLocation imperialLocation = new ImperialLocation(newLocation, isSwitchChecked());

            updateSpeed(imperialLocation);
        }
    }

    /**
     * The provider callbacks do nothing, so GPS being turned off after onCreate brings no new
     * prompt and the display keeps its last value.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

}
