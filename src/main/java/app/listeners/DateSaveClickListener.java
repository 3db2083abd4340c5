/*
 * Stores the current date on a click: the activity's calendar time is formatted with its
 * dateFormat, kept in today, saved under cDate in themePrefs, and the dialog is then dismissed.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.zalvaro.remember.my.location.MainActivity;

public class DateSaveClickListener implements View.OnClickListener {
    public final MainActivity.VersionCheckTask owner;
    public final AlertDialog dialog;

    public DateSaveClickListener(MainActivity.VersionCheckTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.today = owner.activity.dateFormat.format(owner.activity.calendar.getTime());
        // Each click takes a fresh editor from themePrefs and keeps it on the activity for the
        // writes below.
        owner.activity.themeEditor = owner.activity.themePrefs.edit();
        owner.activity.themeEditor.putString("cDate", owner.activity.today);
        owner.activity.themeEditor.apply();
        owner.activity.themeEditor.commit();
        // Reached only after the date has been written, so the value is saved before the dialog
        // closes.
        dialog.dismiss();

    }
}
