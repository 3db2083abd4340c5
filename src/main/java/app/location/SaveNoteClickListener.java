/*
 * Saves the trimmed text from the note dialog as the note of the place in adapter.locationId. It
 * then shows a toast, calls the history activity's onResume and closes the dialog.
 */
package app.location;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.Location_History;
import com.zalvaro.remember.my.location.R;

public class SaveNoteClickListener implements View.OnClickListener {

    public final NoteDialogClickListener noteDialog;
    public final EditText noteEdit;
    public final AlertDialog dialog;

    public SaveNoteClickListener(NoteDialogClickListener dialog, EditText noteEdit, AlertDialog alertDialog) {
        this.noteDialog = dialog;
        this.noteEdit = noteEdit;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        String noteText = noteEdit.getText().toString().trim();

        // Blank or "null" input is refused with an error on the field, and the dialog stays open.
        // For example, "  trip  " is saved as "trip", while "   " trims to empty and is refused.
        if (noteText.equalsIgnoreCase("null") || noteText.isEmpty()) {
            noteEdit.setError(noteDialog.adapter.context.getResources().getString(R.string.note_empty));
        } else {
            // Bound arguments carry the note, so quotes in it need no escaping; the string id
            // matches through the Id column's integer affinity.
            noteDialog.adapter.database.execSQL("update saveLocation set mNote = ? where Id = ?",
                    new Object[]{noteText, String.valueOf(noteDialog.adapter.locationId)});
            Toast.makeText(noteDialog.adapter.context,""+noteDialog.adapter.context.getResources().getString(R.string.update_note_success), Toast.LENGTH_SHORT).show();
            ((Location_History) noteDialog.adapter.context).onResume();
            dialog.dismiss();
        }
    }
}
