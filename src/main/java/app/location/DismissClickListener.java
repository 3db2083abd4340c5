package app.location;

import android.view.View;

import b.b.k.h_2;

public class DismissClickListener implements View.OnClickListener {
    public final h_2 dialog;

    /**
     * The adapter argument is unused; clicks only dismiss the given dialog.
     */
    public DismissClickListener(HistoryAdapter historyAdapter, h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
