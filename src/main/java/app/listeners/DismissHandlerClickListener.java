package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.zalvaro.remember.my.location.MapsActivity;

public class DismissHandlerClickListener implements View.OnClickListener {
    public final MapsActivity activity;
    public final AlertDialog dialog;

    /**
     * Initialises a new instance of the {@link DismissHandlerClickListener} class.
     *
     * @param activity The activity associated with the listener.
     * @param dialog   The dialog associated with the listener.
     */
    public DismissHandlerClickListener(MapsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. The activity reference is held, but no activity state changes on
        // this click.
        dialog.dismiss();
    }
}
