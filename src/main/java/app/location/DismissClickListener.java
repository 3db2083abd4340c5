/*
 * Click listener that closes the AlertDialog passed to its constructor whenever the view it is set
 * on is clicked.
 */
package app.location;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(HistoryAdapter historyAdapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
