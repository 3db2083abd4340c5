/*
 * Handles the Retrofit result of a version check and decides whether to prompt for an update. A
 * response with a body resets MainActivity.adClickThreshold to 0, puts today's date text in
 * unusedText and reads the date stored under mDate. A failed call, a missing body or any exception
 * raised inside sets the threshold to 4. A prompt appears only when the installed versionCode is
 * below the server's or is negative, and only if mDate does not already hold today's date.
 * Pressing cancel saves today's date under mDate, which silences the prompt for the rest of that
 * day.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.location.model.LocationResponse;

import com.zalvaro.remember.my.location.MainActivity;
import com.zalvaro.remember.my.location.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCheckCallback implements Callback<LocationResponse> {


    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
        // A null response returns without touching the threshold or showing anything.
        if (response != null) {
            try {

                LocationResponse myInfo = response.body();
                LocationResponse VersionItem = response.body();
                if (myInfo == null || VersionItem == null) {
                    // a response without a body is handled like a failed request
                    throw new NullPointerException();
                }
                {
                    // Set before the checks below; any later exception in this block replaces it
                    // with 4 in the catch.
                    MainActivity.adClickThreshold = 0;
                    Date c = new Date();

                    // The pattern gives day, abbreviated month and year, separated by slashes, in
                    // the default locale. mDate is saved in this same text, so the comparison
                    // below depends on the pattern staying unchanged.
                    activity.dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
                    activity.unusedText = activity.dateFormat.format(new Date());
                    // When sharedPrefs is null, pendingUrl keeps whatever it held before. A null
                    // there makes the next line throw, which lands in the catch.
                    if (activity.sharedPrefs != null) {
                        // A missing key reads as empty text, which never equals today's date, so
                        // the prompt path is taken.
                        activity.pendingUrl = activity.sharedPrefs.getString("mDate", "");
                    }
                    // A stored literal "null" goes to the second branch, which prompts without
                    // comparing dates.
                    if (!activity.pendingUrl.equals("null")) {
                        if (!activity.pendingUrl.equalsIgnoreCase(activity.unusedText)) {
                            // Any non-negative versionCode ends here without a prompt.
                            // (Only once it has reached the server's: an older install is prompted.)
                            if (activity.versionCode >= VersionItem.versionCode)
                            if (activity.versionCode >= 0) {
                                return;
                            }
                            // The dialog is built fresh for each response and cannot be cancelled,
                            // so only its two buttons close it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("New update available");
                            //Setting message manually and performing action on button click
                            builder.setMessage(activity.getResources().getString(R.string.update_mssg) + " " + activity.getResources().getString(R.string.app_name));
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The update button always uses the web listing URL; it has no
                                    // market: scheme attempt.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName()));
                                    activity.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving today's text makes the date comparison above return
                                    // without a prompt for later responses on the same day.
                                    activity.sharedEditor = activity.sharedPrefs.edit();
                                    activity.sharedEditor.putString("mDate", activity.unusedText);
                                    activity.sharedEditor.apply();
                                    activity.sharedEditor.commit();
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        // This is the same version test as in the first branch: only an install
                        // behind the server, or one with a negative code, continues.
                        if (activity.versionCode >= VersionItem.versionCode)
                        if (activity.versionCode >= 0) {
                            return;
                        }
                        Toast.makeText(activity, "date = " + activity.unusedText, Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New update available");
                        //Setting message manually and performing action on button click
                        builder.setMessage(activity.getResources().getString(R.string.update_mssg) + " " + activity.getResources().getString(R.string.app_name));
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.sharedEditor = activity.sharedPrefs.edit();
                                activity.sharedEditor.putString("mDate", activity.unusedText);
                                activity.sharedEditor.apply();
                                activity.sharedEditor.commit();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            } catch (Exception e) {
                // Catches the missing-body case and any other exception from the block, and gives
                // them the same threshold as a failed call.
                MainActivity.adClickThreshold = 4;
            }
        }
    }

    @Override
    public void onFailure(Call<LocationResponse> call, Throwable t) {
        // Retrofit calls this for network errors and for failures while building the request or
        // reading the response.
        MainActivity.adClickThreshold = 4;
    }
}
