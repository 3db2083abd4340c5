package app.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zalvaro.remember.my.location.R;

/**
 * Enables the save action and colours it blue or light gray after each edit.
 */
public class NoteTextWatcher implements TextWatcher {

    public final NoteDialogClickListener noteDialog;
    public final TextView saveView;

    public NoteTextWatcher(NoteDialogClickListener noteDialogClickListener, TextView saveView) {
        this.noteDialog = noteDialogClickListener;
        this.saveView = saveView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here count is the number of characters about to be replaced. onTextChanged sets the
        // state again for the same edit.
        if (count > 0) {
            saveView.setEnabled(true);
            saveView.setTextColor(noteDialog.adapter.context.getResources().getColor(R.color.blue));
        } else {
            saveView.setEnabled(false);
            saveView.setTextColor(noteDialog.adapter.context.getResources().getColor(R.color.light_gray));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Here count is the number of characters just inserted, so a deletion gives 0 and disables
        // saving even when text remains. For example, backspace on "ab" leaves "a" but disables
        // save.
        // So the rule below is given the length of the whole text instead: what is left decides.
        count = s.length();
        if (count > 0) {
            saveView.setEnabled(true);
            saveView.setTextColor(noteDialog.adapter.context.getResources().getColor(R.color.blue));
        } else {
            saveView.setEnabled(false);
            saveView.setTextColor(noteDialog.adapter.context.getResources().getColor(R.color.light_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
