package app.location;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.Location_History;

/**
 * Clears the image of the row whose image dialog is open, then reloads the list.
 */
public class DeleteImageListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final AlertDialog dialog;

    public DeleteImageListener(HistoryAdapter adapter, AlertDialog alertDialog) {
        this.adapter = adapter;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // clickedPosition is the row whose image icon opened this dialog. An empty path reads as
        // no image, as a cleared note does.
        int locationId = adapter.items.get(adapter.clickedPosition).id;
        adapter.database.execSQL("update saveLocation set mImagepsth = ? where Id = ?", new Object[]{"", locationId});
        dialog.dismiss();
        ((Location_History) adapter.context).onResume();
    }
}
