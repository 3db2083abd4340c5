package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.MapsActivity;

public class DismissFinishClickListener implements View.OnClickListener {

    public final Activity activity;
    public final AlertDialog dialog;

    /**
     * Initialises a new instance of the {@link DismissFinishClickListener} class.
     *
     * @param activity The activity associated with the listener.
     * @param dialog   The current dialog.
     */
    public DismissFinishClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        activity.finish();
    }
}
