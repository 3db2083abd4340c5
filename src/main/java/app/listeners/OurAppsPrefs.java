package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the "our apps" list. MainActivity.fetchOurApps writes the day of the last
 * download under our_apps_fetched_date.
 */
public class OurAppsPrefs {
    public SharedPreferences preferences;

    public OurAppsPrefs(Context context) {
        preferences = context.getSharedPreferences("our_apps", Context.MODE_PRIVATE);
    }

    /**
     * The dd/MM/yyyy day of the last download, or null when the list was never fetched.
     */
    public String getFetchedDate() {
        return preferences.getString("our_apps_fetched_date", null);
    }
}
