/*
 * Opens this app's own store listing on a click, then dismisses the dialog. It tries the market:
 * scheme first and falls back to the web listing when no app handles that scheme.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvaro.remember.my.location.MainActivity;

public class MarketLinkClickListener implements View.OnClickListener {
    public final MainActivity.VersionCheckTask owner;
    public final AlertDialog dialog;

    public MarketLinkClickListener(MainActivity.VersionCheckTask owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getPackageName returns the installed app's id, so both links point at the listing for
        // this package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.activity.getPackageName()));
        try {
        owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the same listing opens in the browser.
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.activity.getPackageName())));
        }
        // Runs after either intent starts; an exception thrown by the fallback intent would skip
        // it.
        dialog.dismiss();

    }
}
