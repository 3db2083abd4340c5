/*
 * Replaces a place's photo: it sets the adapter's updateImage flag, closes the image dialog and
 * opens the activity's image chooser for that place's id.
 */
package app.location;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.Location_History;

public class UpdateImageClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final AlertDialog dialog;
    /**
     * Holds the place's database id given to the constructor, not a list index.
     */
    public final int position;


    public UpdateImageClickListener(HistoryAdapter adapter, AlertDialog alertDialog, int locationId) {
        this.adapter = adapter;
        this.dialog = alertDialog;
        this.position = locationId;
    }

    @Override
    public void onClick(View v) {
        adapter.updateImage = true;
        dialog.dismiss();
        ((Location_History) adapter.context).openImageChooser(position, adapter.updateImage);
    }
}
