/*
 * Saves the selected map point as a new saveLocation row when the dialog button is pressed. It
 * shows the activity's spinner, asks the activity to look up the address for the selected
 * coordinates, and inserts a row only if an address is present afterwards. The row also carries
 * the activity's current note, image path and date-time text. With no selected point, it requests
 * location updates and shows an error toast instead.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalvaro.remember.my.location.MapsActivity;
import com.zalvaro.remember.my.location.R;

public class SaveLocationListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    /**
     * Initialises a new instance of the {@link SaveLocationListener} class.
     *
     * @param activity The activity associated with the listener.
     */
    public SaveLocationListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String mText = activity.getResources().getString(R.string.find_add_wait);
        activity.addressProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be closed with the back button, so something else must dismiss it.
        activity.addressProgressDialog.setCancelable(false);
        activity.addressProgressDialog.setMessage(mText);
        activity.addressProgressDialog.show();

        // A latitude of exactly 0 counts as no selection, so a point on the equator falls through
        // to the else branch.
        if (activity.selectedLat != 0) {
            // The insert below reads activity.address right after this call returns, so only an
            // address already set by then gets stored.
            activity.updateAddress(activity.selectedLat, activity.selectedLng);
            activity.latText = String.valueOf(activity.selectedLat);
            activity.selectedLngText = String.valueOf(activity.selectedLng);
            // A null or empty address skips both the insert and the success toast, with no message
            // to the user.
            if (activity.address != null && !activity.address.isEmpty() && !activity.address.equalsIgnoreCase(null)) {
                // bound as text so missing values are still stored as "null"
                activity.database.execSQL("insert into  saveLocation (mLat,mLong,mAddress,mNote,mImagepsth ,mdateTime) values(?,?,?,?,?,?)",
                        new Object[]{activity.latText, activity.selectedLngText, activity.address,
                                String.valueOf(activity.note), String.valueOf(activity.imagePath), String.valueOf(activity.dateTimeText)});
                Toast.makeText(activity, activity.getResources().getString(R.string.location_add_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Asks for fresh coordinates so that a later press has a point to save.
            activity.requestLocationUpdates();
            Toast.makeText(activity, "" + activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
