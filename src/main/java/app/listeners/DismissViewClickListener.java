package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.zalvaro.remember.my.location.MapsActivity;

public class DismissViewClickListener implements View.OnClickListener {
    public final MapsActivity activity;
    public final AlertDialog dialog;

    /**
     * Initialises a new instance of the {@link DismissViewClickListener} class.
     *
     * @param activity The activity associated with the listener.
     * @param dialog   The current dialog.
     */
    public DismissViewClickListener(MapsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. Unlike DismissFinishClickListener, the activity keeps running.
        dialog.dismiss();
    }
}
