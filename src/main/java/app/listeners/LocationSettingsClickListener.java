package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zalvaro.remember.my.location.MapsActivity;

public class LocationSettingsClickListener implements View.OnClickListener {
    public final Activity activity;

    /**
     * Initialises a new instance of the {@link LocationSettingsClickListener} class.
     *
     * @param activity The activity associated with the listener.
     */
    public LocationSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes right after opening location settings, so coming back from
        // settings does not return to this screen.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        activity.finish();
    }
}
