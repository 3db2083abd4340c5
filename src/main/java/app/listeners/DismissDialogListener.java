package app.listeners;

import android.content.DialogInterface;

import com.zalvaro.remember.my.location.MapsActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    /**
     * Initialises a new instance of the {@link DismissDialogListener} class.
     *
     * @param activity The activity associated with the listener.
     */
    public DismissDialogListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. No activity state changes on this button.
        dialog.dismiss();
    }
}
