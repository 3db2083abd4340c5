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

        // The spinner cannot be cancelled and is not dismissed anywhere in this method, so it is
        // still showing when the method returns.
        String mText = activity.getResources().getString(R.string.find_add_wait);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(mText);
        activity.progressDialog.show();

        // A latitude of exactly 0 counts as having no fix. A new fetch starts and an error toast
        // appears instead of a save.
        if (activity.latitude != 0) {
            activity.setLocation(activity.latitude, activity.longitude);
            activity.latitudeString = String.valueOf(activity.latitude);
            activity.longitudeString = String.valueOf(activity.longitude);
            // A row is inserted only when the address is non-empty. Otherwise nothing is saved and
            // no success toast appears.
            if (activity.address != null && !activity.address.isEmpty() && !activity.address.equalsIgnoreCase(null)) {
                // bound as text so missing values are still stored as "null"
                activity.database.execSQL("insert into  saveLocation (mLat,mLong,mAddress,mNote,mImagepsth ,mdateTime) values(?,?,?,?,?,?)",
                        new Object[]{activity.latitudeString, activity.longitudeString, activity.address,
                                String.valueOf(activity.note), String.valueOf(activity.imagePath), String.valueOf(activity.dateTime)});
                Toast.makeText(activity, activity.getResources().getString(R.string.location_add_success), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.fetchLocation();
            Toast.makeText(activity, "" + activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
