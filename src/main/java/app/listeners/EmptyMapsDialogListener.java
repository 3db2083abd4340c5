package app.listeners;

import android.content.DialogInterface;

import com.zalvaro.remember.my.location.MapsActivity;

/**
 * Clicking this changes nothing in the activity, so choosing it leaves the map screen as it was.
 */
public class EmptyMapsDialogListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    /**
     * Initialises a new instance of the {@link EmptyMapsDialogListener} class.
     *
     * @param activity The activity associated with the listener.
     */
    public EmptyMapsDialogListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
