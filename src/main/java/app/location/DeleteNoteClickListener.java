/*
 * Handles the delete icon inside the note dialog. When the row has no stored note it refuses with
 * a toast. Otherwise it swaps the note dialog for a yes/no confirmation whose buttons get this
 * listener, and through it they reach the adapter and its database.
 */
package app.location;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.R;

public class DeleteNoteClickListener implements View.OnClickListener {
    public final NoteDialogClickListener noteDialog;
    public final AlertDialog dialog;

    public DeleteNoteClickListener(NoteDialogClickListener dialog, AlertDialog alertDialog) {
        this.noteDialog = dialog;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Checks the note stored on the row at the dialog's position, not text typed into the
        // dialog, so unsaved edits cannot enable deletion; the literal text "null" counts as no
        // note.
        if (noteDialog.adapter.items.get(noteDialog.position).note.equalsIgnoreCase("null") || noteDialog.adapter.items.get(noteDialog.position).note.isEmpty()) {
            Toast.makeText(noteDialog.adapter.context,noteDialog.adapter.context.getResources().getString(R.string.note_empty), Toast.LENGTH_SHORT).show();

        } else {
            dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(noteDialog.adapter.context);
            builder.setTitle("Delete Note");
            builder.setMessage("Are you sure you want to delete?");
            builder.setPositiveButton(noteDialog.adapter.context.getResources().getString(R.string.yes), new DeleteNoteConfirmListener(this));
            builder.setNegativeButton(noteDialog.adapter.context.getResources().getString(R.string.no), new DeleteNoteCancelListener(this));
            builder.show();
        }
    }
}
