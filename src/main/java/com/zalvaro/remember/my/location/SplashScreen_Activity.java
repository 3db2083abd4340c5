/*
 * Splash screen that applies the saved theme to the status bar, spinner and logo background, then
 * leads to MainActivity. When online, it loads an app-open ad and polls each second for up to 10
 * s. A loaded ad is shown, and its callback leads on; with no ad by the end, openMainActivity
 * runs. When offline, openMainActivity runs after 3 s. openMainActivity adds its own 400 ms delay
 * before switching screens.
 */
package com.zalvaro.remember.my.location;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.app.location.ui.helpers.AdShowCallback;
import app.listeners.InterstitialAdLoader;
import app.listeners.FileHelper;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashScreen_Activity extends AppCompatActivity  {

    public TextView appNameView;
    public ImageView iconView ,logoBackground ;
    /**
     * Polls for the ad; it is cancelled as soon as one tick sees the ad loaded.
     */
    public CountDownTimer adTimer;
    public ProgressBar loadingBar;
    public SharedPreferences preferences ;
    public String themeName =null;
    public InterstitialAdLoader interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);


        appNameView = (TextView)findViewById(R.id.txtApp_Name);

        loadingBar = findViewById(R.id.adsLoader);
        logoBackground = findViewById(R.id.img_logo_bg);

        iconView =(ImageView) findViewById(R.id.img_icon);

        // The theme is read from the "myThemes" preferences under "themeName". A missing entry
        // yields "", which falls to the final else and the blue theme.
        preferences=getSharedPreferences("myThemes", MODE_PRIVATE);


        appNameView.setText(getResources().getString(R.string.app_name));

        themeName=preferences.getString("themeName", "");

        // A null name maps to the blue theme, the same as the final else below.
        if (themeName==null){
            themeName="bluetheme";
        }

        if (themeName.equalsIgnoreCase("bluetheme")){
            applyThemeColor(R.color.theme_light_blue);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_light_blue));
        }else if (themeName.equalsIgnoreCase("grayTheme")){
            applyThemeColor(R.color.theme_gray);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_gray));
        }else if (themeName.equalsIgnoreCase("greenTheme")){
            applyThemeColor(R.color.theme_green);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_light_green));
        }else if (themeName.equalsIgnoreCase("maroonTheme")){
            applyThemeColor(R.color.theme_dark_blue);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_dark_blue));
        }else if (themeName.equalsIgnoreCase("orangeTheme")){
            applyThemeColor(R.color.theme_dark_green);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_dark_green));
        }else {
            // unknown or unset theme falls back to the blue one
            applyThemeColor(R.color.theme_light_blue);
            logoBackground.setBackground(getResources().getDrawable(R.drawable.logo_bg_light_blue));
        }

        // With o.E passing, the ad is awaited. Otherwise MainActivity opens after 3 s plus the 400
        // ms in openMainActivity.
        // (o.E is FileHelper.isNetworkAvailable.)
        if (FileHelper.isNetworkAvailable(SplashScreen_Activity.this)){
            interstitialAd = new InterstitialAdLoader(this);
            interstitialAd.loadAd(SplashScreen_Activity.this.getResources().getString(R.string.app_open_ads_id));
            // Runs up to 10 s, checking once a second whether the loader's static adLoaded flag is
            // set.
            adTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long l) {
                    if (InterstitialAdLoader.adLoaded) {
                        loadingBar.setVisibility(View.GONE);
                        // show the loaded ad unless one is already on screen, otherwise load again
                        if (!InterstitialAdLoader.isShowingAd && interstitialAd.appOpenAd != null) {
                            Log.d("mmmm", "Will show ad.");
                            // The callback gets the loader so that closing the ad can lead on to
                            // MainActivity. The ad is shown on the activity the loader holds.
                            AdShowCallback callback = new AdShowCallback(interstitialAd);
                            AppOpenAd openAd = interstitialAd.appOpenAd;
                            openAd.setFullScreenContentCallback(callback);
                            SplashScreen_Activity activity = interstitialAd.activity;
                            openAd.show(activity);
                        } else {
                            Log.d("mmmm", "Can not show ad.");
                            interstitialAd.loadAd(InterstitialAdLoader.adUnitId);
                        }
                        // Cancelling after the first tick that sees a loaded ad means the ad is
                        // shown or reloaded at most once, and onFinish does not run.
                        adTimer.cancel();
                        Log.d("mmmm","ads is show");
                    }
                }

                @Override
                public void onFinish() {
                    // Ten seconds with no ad: go on to MainActivity without one.
                    if (!InterstitialAdLoader.adLoaded) {
                        openMainActivity();
                        loadingBar.setVisibility(View.GONE);
                    }
                    // An ad that loaded after the last tick is handled as a tick would: once it
                    // is closed, AdShowCallback opens MainActivity.
                    else {
                        onTick(0);
                    }
                }
            }.start();

        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                    loadingBar.setVisibility(View.GONE);
                }
            }, 3000);

        }



    }


    /**
     * Tints the status bar and the loading spinner. SRC_IN keeps the spinner's shape and replaces
     * its color with the theme color.
     */
    public void applyThemeColor(int Color_Id) {
        getWindow().setStatusBarColor((ContextCompat.getColor(getApplicationContext(), Color_Id)));
        loadingBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, Color_Id), PorterDuff.Mode.SRC_IN );
    }


    /**
     * Both the offline path and the no-ad timeout end here. After 400 ms it starts MainActivity
     * and finishes this screen, so Back does not return to the splash.
     */
    public void openMainActivity(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent goToMainActivity = new Intent(SplashScreen_Activity.this, MainActivity.class);
                startActivity(goToMainActivity);
                finish();
            }
        },400);

    }

}
