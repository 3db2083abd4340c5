/*
 * When the user confirms deletion, clears the note of the place whose id the note dialog left in
 * adapter.locationId, then calls the history activity's onResume and closes the confirmation.
 */
package app.location;

import android.content.DialogInterface;

import com.zalvaro.remember.my.location.Location_History;

public class DeleteNoteConfirmListener implements android.content.DialogInterface.OnClickListener {


    public final DeleteNoteClickListener deleteListener;

    public DeleteNoteConfirmListener(DeleteNoteClickListener mDeleteConfirmListener) {
        this.deleteListener = mDeleteConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Writes an empty string rather than removing the row, and binding treats an empty note as
        // no note.
        deleteListener.noteDialog.adapter.database.execSQL("update saveLocation set mNote = '' where Id = '" + deleteListener.noteDialog.adapter.locationId + "'");
        ((Location_History) deleteListener.noteDialog.adapter.context).onResume();
        dialog.dismiss();

    }
}
