/*
 * Shows a privacy policy web page in a WebView, with an up arrow and a status bar tinted from
 * MainActivity.currentTheme. When online, loadPolicy sets up the WebView and starts the load. When
 * offline, a dialog offers Reload, which checks again and either loads or shows the dialog anew.
 * The inner WebViewClient keeps followed links in the same WebView and drives the shared progress
 * bar.
 */
package com.zalvaro.remember.my.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.FileHelper;

public class PrivacyPolicy extends AppCompatActivity {

    /**
     * Shared with PolicyWebViewClient, which hides it when a page finishes and shows it again when
     * a link is followed.
     */
    public ProgressBar progressBar;

    public WebView webView ;

    public String themeName ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.privacy));
        }

        // The theme is read once here. Matching ignores case, so "BlueTheme" picks light blue. A
        // name matching none of the five branches leaves the status bar at its default color.
        themeName=MainActivity.currentTheme;

        if (themeName.equalsIgnoreCase("bluetheme")){
            applyStatusBarColor(R.color.theme_light_blue);
        }else if (themeName.equalsIgnoreCase("grayTheme")){
            applyStatusBarColor(R.color.theme_gray);
        }else if (themeName.equalsIgnoreCase("greenTheme")){
            applyStatusBarColor(R.color.theme_green);
        }else if (themeName.equalsIgnoreCase("maroonTheme")){
            applyStatusBarColor(R.color.theme_dark_blue);
        }else if (themeName.equalsIgnoreCase("orangeTheme")){
            applyStatusBarColor(R.color.theme_dark_green);
        }

        webView = findViewById(R.id.webView);

        progressBar = findViewById(R.id.pbm);
        // Raised above the WebView so it stays visible over the page while the first load runs.
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);

        // Only loads the page when o.E passes. Otherwise the bar is hidden so it does not spin
        // behind the dialog.
        // (o.E is FileHelper.isNetworkAvailable.)
        if(FileHelper.isNetworkAvailable(PrivacyPolicy.this)){
            loadPolicy();
        }else{
            showNoInternetDialog(PrivacyPolicy.this);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Checks the network again because it is also reached from the dialog's Reload button; when
     * offline it does nothing. The client is set before loadUrl so the first page's finish event
     * reaches it. Any exception during setup hides the bar so it does not keep spinning.
     */
    public final void loadPolicy() {
        try {

            if(FileHelper.isNetworkAvailable(PrivacyPolicy.this)){

                webView.setWebViewClient(new PolicyWebViewClient());
                WebSettings mWebSettings = webView.getSettings();

                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setDisplayZoomControls(true);
                webView.loadUrl("https://policies.example/android/privacy/location_remind/privacy_policy.php");
            }
        }catch (Exception ex){
            progressBar.setVisibility(View.GONE);
        }
    }


    public class PolicyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Loading the URL here and returning true makes every link tapped in the page open inside
         * this WebView, instead of being handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            if (progressBar != null && !progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    public void applyStatusBarColor(int color) {
        getWindow().setStatusBarColor((ContextCompat.getColor(getApplicationContext(), color)));
    }

    /**
     * Static helper that the dialog's Reload button uses to run loadPolicy on the given screen.
     */
    public static void reload(PrivacyPolicy privacyPolicy) {
        privacyPolicy.loadPolicy();
    }

    /**
     * Cancel only closes the dialog and leaves the page blank. Reload checks the network again; if
     * still offline, it shows a fresh copy of this dialog, so the user can retry any number of
     * times. Errors while building or showing the dialog are printed and otherwise ignored.
     */
    public void showNoInternetDialog(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.check_internet)
                    .setNeutralButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(R.string.Reload, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (FileHelper.isNetworkAvailable(PrivacyPolicy.this)){
                                reload(PrivacyPolicy.this);
                            }else{
                                showNoInternetDialog(PrivacyPolicy.this);
                            }
                        }
                    })
                    .show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The action bar's up arrow closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
