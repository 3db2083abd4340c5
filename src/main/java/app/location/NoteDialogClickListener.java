/*
 * Opens the note editor for one saved place. It records that place's note and id on the adapter,
 * builds the dialog, and wires its controls to a text watcher, a save listener, a cancel action
 * and a delete-note listener. Those listeners read the target id from adapter.locationId, not from
 * this object, so the value must not change while the dialog is open.
 */
package app.location;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvaro.remember.my.location.R;

public class NoteDialogClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final int position;

    public NoteDialogClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.currentNote = adapter.items.get(position).note;
        adapter.locationId = adapter.items.get(position).id;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);
        LayoutInflater inflater = LayoutInflater.from(adapter.context);
        View view = inflater.inflate(R.layout.note_dialog_layout, adapter.dialogParent, false);
        dialogBuilder.setView(view);
        final AlertDialog alertDialog = dialogBuilder.create();

        final TextView txtAddNote = (TextView) view.findViewById(R.id.txtAddNote);
        TextView txtAddnotCancel = (TextView) view.findViewById(R.id.txtCancelNote);
        final EditText editNote = (EditText) view.findViewById(R.id.editNote);
        final ImageView imgDeleteNote = (ImageView) view.findViewById(R.id.imgDeleteNote);

        // An empty or "null" note leaves the field blank and greys the add label. An existing note
        // is prefilled, the label becomes the update text, and the delete icon appears.
        if (adapter.currentNote.isEmpty() || adapter.currentNote.equalsIgnoreCase("null") || adapter.currentNote.equals(null)) {
            txtAddNote.setTextColor(adapter.context.getResources().getColor(R.color.light_gray));

        } else {
            editNote.setText(adapter.currentNote);
            txtAddNote.setText(adapter.context.getResources().getString(R.string.note_update));
            imgDeleteNote.setVisibility(View.VISIBLE);
        }


        // Attached after setText, so prefilling the current note does not fire the watcher, and
        // the label keeps the colour set above.
        editNote.addTextChangedListener(new NoteTextWatcher(this, txtAddNote));

        txtAddNote.setOnClickListener(new SaveNoteClickListener(this, editNote, alertDialog));

        txtAddnotCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        imgDeleteNote.setOnClickListener(new DeleteNoteClickListener(this, alertDialog));

        alertDialog.show();
    }
}
