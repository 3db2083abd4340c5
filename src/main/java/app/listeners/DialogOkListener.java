package app.listeners;

import android.content.DialogInterface;

import com.zalvaro.remember.my.location.MapsActivity;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    /**
     * Initialises a new instance of the {@link DialogOkListener} class.
     *
     * @param activity The activity associated with the listener.
     */
    public DialogOkListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The location is refreshed first. The flag then records that this dialog has been
        // answered.
        activity.showImageSourceDialog();
        activity.isImageUpdate = true;

    }
}
