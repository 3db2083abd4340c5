package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvaro.remember.my.location.MapsActivity;
import com.zalvaro.remember.my.location.R;

public class NoteUpdateClickListener implements View.OnClickListener {
    public final MapsActivity activity;
    public final EditText input;

    public final int noteId;
    public final AlertDialog dialog;

    /**
     * Initialises a new instance of the {@link NoteUpdateClickListener} class.
     *
     * @param activity The activity associated with the listener.
     * @param input    The input used for typing a note.
     * @param noteId   The note identifier.
     * @param dialog   The dialog associated with the listener.
     */
    public NoteUpdateClickListener(MapsActivity activity, EditText input, int noteId, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.noteId = noteId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so a note of only spaces counts as empty and is rejected.
        activity.note = input.getText().toString().trim();
        // The text "null" in any case is also rejected, matching how missing values are stored as
        // that string when a location is saved.
        if (activity.note.isEmpty() || activity.note.equalsIgnoreCase("null") || activity.note == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.enter_note), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog closes only after the update. After a rejection it stays open so the note
            // can be corrected.
            activity.database.execSQL("update saveLocation set mNote = ? where Id = ?",
                    new Object[]{activity.note, String.valueOf(noteId)});
            Toast.makeText(activity, "" + activity.getResources().getString(R.string.add_note_success), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
