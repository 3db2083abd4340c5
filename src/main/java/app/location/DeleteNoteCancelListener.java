/*
 * Closes the delete-note confirmation dialog when its negative button is pressed, leaving the
 * stored note unchanged.
 */
package app.location;

import android.content.DialogInterface;

public class DeleteNoteCancelListener implements android.content.DialogInterface.OnClickListener {


    public DeleteNoteCancelListener(DeleteNoteClickListener mDeleteCancelListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
