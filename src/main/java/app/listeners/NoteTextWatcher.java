package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zalvaro.remember.my.location.MapsActivity;
import com.zalvaro.remember.my.location.R;

public class NoteTextWatcher implements TextWatcher {
    public final MapsActivity activity;
    public final TextView view;

    /**
     * Initialises a new instance of the {@link NoteTextWatcher} class.
     *
     * @param activity The activity associated with the listener.
     * @param view     The text view associated with the watcher.
     */
    public NoteTextWatcher(MapsActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence apos, int start, int count, int after) {
        // onTextChanged runs after this and applies the same rule to the inserted count, so its
        // result is what stays on the view.
        if (count > 0) {
            view.setEnabled(true);
            view.setTextColor(activity.getResources().getColor(R.color.blue));
        } else {
            view.setEnabled(false);
            view.setTextColor(activity.getResources().getColor(R.color.light_gray));
        }
    }

    @Override
    public void onTextChanged(CharSequence acs, int start, int before, int count) {
        // count is the number of characters just inserted. A deletion (count 0) disables the view
        // even when text remains.
        // So the rule below is given the length of the whole text instead: what is left decides.
        count = acs.length();
        if (count > 0) {
            view.setEnabled(true);
            view.setTextColor(activity.getResources().getColor(R.color.blue));
        } else {
            view.setEnabled(false);
            view.setTextColor(activity.getResources().getColor(R.color.light_gray));
        }
    }
}
