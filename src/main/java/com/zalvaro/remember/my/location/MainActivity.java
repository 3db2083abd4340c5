/*
 * Home screen of a saved-places app. onCreate opens the local SQLite table of saved locations and
 * applies the colour theme stored in shared preferences. It also asks for fine location
 * permission, starts two version checks and loads a banner and an interstitial ad, then wires the
 * seven home tiles. Every tile handler shares one counter, clickCount, compared with
 * adClickThreshold, so that on the counted tap a loaded interstitial replaces the tile's own
 * action. The "our apps" dialog shows a list cached in a file and refetches it through Retrofit
 * when the cached date is at least a day old. The theme name links applyTheme, showThemeDialog and
 * the update dialog, and onResume repaints after each change.
 */
package com.zalvaro.remember.my.location;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import app.listeners.OurAppsPrefs;
import app.listeners.FileHelper;
import app.listeners.MenuActionHandler;
import app.listeners.UpdateCheckCallback;
import app.listeners.MarketLinkClickListener;
import app.listeners.DateSaveClickListener;
import app.network.RetrofitClient;
import app.network.MapsApi;
import app.location.model.PlaceContainer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jignesh13.speedometer.SpeedoMeterView;

import okhttp3.ResponseBody;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Nearly all state lives in public fields set in onCreate or showOurAppDialog; later handlers and
 * callbacks read them, so those methods must run before anything that uses their views.
 */
public class MainActivity extends AppCompatActivity {

    public String pendingUrl;
    public LinearLayout gotoLastLayout, mainLinear;
    public CardView addPlaceCard, historyCard, nearByCard, shareCard, ourAppCard, themesCard;
    /**
     * Last result of checkSelfPermission for fine location; onCreate and
     * onRequestPermissionsResult overwrite it before testing it.
     */
    public int locationPermissionState;
    /**
     * currentTheme is one of "bluetheme", "grayTheme", "greenTheme", "maroonTheme" or
     * "orangeTheme" once a default is written; localVersion is filled in
     * VersionCheckTask.onPostExecute from the installed version name.
     */
    public static String currentTheme, localVersion;
    public SharedPreferences themePrefs;
    public SharedPreferences.Editor themeEditor;
    /**
     * The literal string "null" marks "no version scraped yet"; onPostExecute compares against it
     * and shows no update dialog while it holds. Being static, a value found once stays for later
     * instances in the same process.
     */
    public static String latestVersion = "null";
    /**
     * Id of the last row read from saveLocation, passed to MapsActivity as "posId".
     */
    public int lastLocationId;
    public Animation slideUpAnimation, fadeInAnimation;
    public ImageView gotoLastImage, addPlaceImage, historyImage, nearByImage, shareImage, ourAppImage, themeImage;
    public LinearLayout mainBackground;
    public TextView gotoLastText;
    public TextView tryOurAppText;
    public RelativeLayout homeLayout;
    public Toolbar toolbar;
    /**
     * Base URL for the Retrofit update check; Retrofit rejects a base URL that does not end in
     * "/", so keep the trailing slash.
     */
    public String appVersionUrl = "https://vendor.example/android/version/";
    /**
     * today is formatted once in onCreate with dd/MMM/yyyy and compared as a string with the saved
     * "cDate" value, so both must use the same pattern for the once-a-day update prompt to match.
     */
    public String today, savedDate;
    public NetworkInfo networkInfo;
    public ConnectivityManager connectivityManager;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public TextView speedText;
    /**
     * Stays 0 if the package lookup in onCreate fails.
     */
    public int versionCode;
    public SpeedoMeterView speedoMeter;
    public SwitchCompat themeSwitch;
    public SharedPreferences sharedPrefs;
    public SharedPreferences.Editor sharedEditor;
    public SQLiteDatabase database;
    public FirebaseAnalytics analytics;
    public ProgressBar progressBar;
    /**
     * Items parsed from the our-apps JSON; the ListView adapter is built on this same list, so an
     * adapter position indexes it directly in the item click handler.
     */
    public ArrayList<PlaceContainer.Item> appList;
    public ListView ourAppsList;
    /**
     * Set to true by the our-apps tile. It puts the dialog in browse mode (back icon shown, yes/no
     * buttons and question hidden), and when offline it makes fetchOurApps show the no-internet
     * dialog.
     */
    public boolean ourAppsRequested;
    public ArrayList<Bitmap> bitmaps;
    public AlertDialog ourAppDialog;
    public Gson appListParser;
    public String unusedText, clickedSection;
    /**
     * With clickCount starting at 1, taps at counts 1 to 4 run their action and increment; at
     * count 5 the ad branch runs, and that branch itself leaves clickCount unchanged.
     */
    public static int adClickThreshold = 5;
    public int clickCount = 1;
    /**
     * Null until loadInterstitialAd's callback delivers an ad; every tile handler falls back to
     * its direct action while it is null.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Wraps application-context preferences; getFetchedDate returns null when the list was never
     * fetched, which decides between showing the cache and fetching first.
     */
    public OurAppsPrefs appPrefsStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened on every start; MODE_PRIVATE keeps the database file in app-private storage.
        database = openOrCreateDatabase("myLocation.db", MODE_PRIVATE, null);
        // "if not exists" makes this idempotent. Id is column 0, which the go-to-last handler
        // reads with getInt(0); all other columns are text.
        database.execSQL("create table if not exists saveLocation(Id integer primary key autoincrement,mLat text,mLong text,mAddress text,mNote text,mImagepsth text ,mdateTime text)");

        gotoLastLayout = findViewById(R.id.linGotoLast);
        addPlaceCard = findViewById(R.id.cardAddNewPlace);
        historyCard = findViewById(R.id.cardHistory);
        nearByCard = findViewById(R.id.cardNearBye);
        shareCard = findViewById(R.id.cardShareapp);
        ourAppCard = findViewById(R.id.cardOurApp);
        themesCard = findViewById(R.id.cardThemes);

        mainLinear = findViewById(R.id.linMain);

        gotoLastImage = findViewById(R.id.imgGoback);
        addPlaceImage = findViewById(R.id.imgAddback);
        historyImage = findViewById(R.id.imgHistoryback);
        nearByImage = findViewById(R.id.imgNearByback);
        shareImage = findViewById(R.id.imgShareback);
        ourAppImage = findViewById(R.id.imgOurAppback);
        themeImage = findViewById(R.id.imgThemeback);
        mainBackground = findViewById(R.id.linMain);
        gotoLastText = findViewById(R.id.txtgotoLast);
        homeLayout = findViewById(R.id.relMainHome);
        toolbar = findViewById(R.id.toolbarHome);
        speedText = findViewById(R.id.txtSpeedShow);
        themeSwitch = findViewById(R.id.mySwitch);
        speedoMeter = findViewById(R.id.speedometerview);

        // calendar is read once here, so today reflects the date at creation, not at the time of a
        // later comparison.
        calendar = Calendar.getInstance();
        // Month-name pattern, unlike the numeric dd/MM/yyyy used for the our-apps fetch date; the
        // two strings are never compared with each other.
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy");
        setSupportActionBar(toolbar);

        analytics = FirebaseAnalytics.getInstance(this);

        today = dateFormat.format(calendar.getTime());

        // Built with the application context so the store does not hold this activity.
        appPrefsStore = new OurAppsPrefs(getApplicationContext());

        appList = new ArrayList<>();
        bitmaps = new ArrayList<>();

        // themes colour
        themePrefs = getSharedPreferences("myThemes", MODE_PRIVATE);
        sharedPrefs = getSharedPreferences("shared", MODE_PRIVATE);

        // Both animations are loaded from resources.
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(slideUpAnimation);
        set.addAnimation(fadeInAnimation);
        // The fade-in runs on the home layout as soon as it is shown.
        homeLayout.startAnimation(fadeInAnimation);
        //  Update Check
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // First of two version checks: this Retrofit call and the Jsoup scrape in VersionCheckTask
        // run independently.
        retrofitBuilder.baseUrl(appVersionUrl);
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        // Adding to the builder's own converter list has the same effect as addConverterFactory;
        // Gson then parses the response bodies.
        List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
        converterFactories.add(converterFactory);
        Retrofit retrofit = retrofitBuilder.build();
        MapsApi updateApis = retrofit.create(MapsApi.class);
        // enqueue returns at once; UpdateCheckCallback receives this activity and is called later
        // with the result.
        updateApis.getLatestVersion().enqueue(new UpdateCheckCallback(this));

        try {
            // versionCode is the integer build number from the package manager; a failed lookup
            // only logs and leaves the field at 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, hence the null test before the
        // other checks.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            // doInBackground runs on a worker thread and onPostExecute runs back on the UI thread,
            // where the update dialog is built.
            new VersionCheckTask().execute();
        } else {
            // Offline at start means no Play Store scrape, so latestVersion keeps its "null"
            // marker and no update dialog appears.
            Toast.makeText(MainActivity.this, "check connection", Toast.LENGTH_SHORT).show();

        }
        locationPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only an ungranted permission triggers the request; onRequestPermissionsResult then
        // decides whether to ask again.
        if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        }

        currentTheme = themePrefs.getString("themeName", "");
        // A missing, empty or literal "null" name is replaced with "bluetheme" in both the
        // preferences and the static field, so applyTheme below finds a known name.
        if (currentTheme == null || currentTheme.equals("null") || currentTheme.isEmpty()) {
            themeEditor = themePrefs.edit();
            themeEditor.putString("themeName", "bluetheme");
            themeEditor.apply();
            themeEditor.commit();
            currentTheme = "bluetheme";
        }

        // Must follow the findViewById calls above, because applyTheme paints those image views,
        // the background and the toolbar.
        applyTheme();

        // No-op listener: nothing here waits for the SDK to finish starting.
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        };

        // Mobile Ads SDK initialization
        // Only one caller reaches the last branch. d is set to true inside the lock before any
        // setup, so a caller arriving meanwhile takes the first branch and only registers its
        // listener.
        // (That lock and those branches are inside MobileAds.initialize.)
        MobileAds.initialize(this, listener);

        // adMob

        adContainer = findViewById(R.id.ad_view_container);
        // Created in code and added to the container rather than declared in the layout.
        bannerAd = new AdView(this);

        // The unit id comes from a string resource; the Mobile Ads SDK needs it set before loadAd.
        bannerAd.setAdUnitId(getString(R.string.banner_ads));

        adContainer.addView(bannerAd);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        AdRequest adRequest = adRequestBuilder.build();

        // FULL_WIDTH stretches the banner to the container width; the height is 70 dp.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 70);

        // Size must be set before loadAd, as the SDK requires for an AdView created in code.
        bannerAd.setAdSize(adSize);

        bannerAd.loadAd(adRequest);

        // Starts the asynchronous interstitial load; until it succeeds every tile acts directly.
        loadInterstitialAd();

        // Opens the most recently stored place in MapsActivity, or shows a toast when none is
        // stored.
        gotoLastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "gotoLastPlace";
                // The query has no ORDER BY, so moveToLast picks the final row of the result as
                // returned; its column 0 is the Id passed on.
                Cursor resLocation = database.rawQuery("select * from saveLocation", null);
                if (resLocation != null) {
                    // moveToLast is false on an empty table. The cursor is closed on both branches
                    // before any activity starts.
                    if (resLocation.moveToLast()) {
                        lastLocationId = resLocation.getInt(0);
                        resLocation.close();
                        // Counter gate shared by all tiles: below the threshold the action runs
                        // and the count rises; at the threshold an interstitial is shown if
                        // loaded.
                        if (clickCount!= adClickThreshold) {
                            Intent iLast = new Intent(MainActivity.this, MapsActivity.class);
                            // MapsActivity chooses its mode from "category"; "showplace" needs the
                            // "posId" extra, while "addPlace" below sends none.
                            iLast.putExtra("category", "showplace");
                            iLast.putExtra("posId", lastLocationId);
                            iLast.putExtra("themeName", currentTheme);
                            startActivity(iLast);
                            clickCount++;
                        } else if (clickCount== adClickThreshold){

                            if(interstitialAd!=null && interstitialAd !=null) {
                                interstitialAd.show(MainActivity.this);
                            } else {
                                // Without a loaded ad the tap still opens the place, so the user
                                // never gets a dead tap.
                                Intent iLast = new Intent(MainActivity.this, MapsActivity.class);
                                iLast.putExtra("category", "showplace");
                                iLast.putExtra("posId", lastLocationId);
                                iLast.putExtra("themeName", currentTheme);
                                startActivity(iLast);
                            }
                        }
                    } else {
                        resLocation.close();
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.placelist_empty), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.placelist_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        addPlaceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same section name is sent to analytics on the next line.
                clickedSection = "addPlaces";
                FileHelper.logEvent(analytics, "addPlaces");
                if (clickCount!= adClickThreshold) {
                    Intent iAdd = new Intent(MainActivity.this, MapsActivity.class);
                    // "addPlace" mode needs only the theme, not a place id.
                    iAdd.putExtra("category", "addPlace");
                    iAdd.putExtra("themeName", currentTheme);
                    startActivity(iAdd);
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        Intent iLast = new Intent(MainActivity.this, MapsActivity.class);
                        iLast.putExtra("category", "addPlace");
                        iLast.putExtra("themeName", currentTheme);
                        startActivity(iLast);
                    }
                }
            }
        });

        historyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "History";
                FileHelper.logEvent(analytics, "History");
                if (clickCount!= adClickThreshold) {
                    Intent iHistory = new Intent(MainActivity.this, Location_History.class);
                    iHistory.putExtra("themeName", currentTheme);
                    startActivity(iHistory);
                    // overridePendingTransition must follow startActivity to replace the default
                    // transition for this launch.
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        Intent iHistory = new Intent(MainActivity.this, Location_History.class);
                        iHistory.putExtra("themeName", currentTheme);
                        startActivity(iHistory);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
                    }
                }
            }
        });

        nearByCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "Nearby";
                FileHelper.logEvent(analytics, "Nearby");
                if (clickCount!= adClickThreshold) {
                    Intent iNear_by = new Intent(MainActivity.this, NearBy_Activity.class);
                    // NearBy_Activity receives the theme under the key "Mythemes", not "themeName"
                    // as the other screens do; the reading side must use this exact key.
                    iNear_by.putExtra("Mythemes", currentTheme);
                    startActivity(iNear_by);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        Intent iNear_by = new Intent(MainActivity.this, NearBy_Activity.class);
                        iNear_by.putExtra("Mythemes", currentTheme);
                        startActivity(iNear_by);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    }
                }
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "ShareApp";
                FileHelper.logEvent(analytics, "ShareApp");
                if (clickCount!= adClickThreshold) {
                    // Static helper; passing the activity supplies both the package name for the
                    // link and the context that starts the chooser.
                    shareApp(MainActivity.this);
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        shareApp(MainActivity.this);
                    }
                }
            }
        });

        ourAppCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "OurApps";
                FileHelper.logEvent(analytics, "OurApps");
                if (clickCount!= adClickThreshold) {
                    // Set before showOurAppDialog so the dialog opens in browse mode and an
                    // offline fetch reports itself.
                    ourAppsRequested = true;
                    String fetchedDate = appPrefsStore.getFetchedDate();
                    // A stored fetch date means a cached list exists, so the dialog can open even
                    // offline; otherwise the network is needed first.
                    if (fetchedDate != null) {
                        showOurAppDialog();
                    } else {
                        if (FileHelper.isNetworkAvailable(getApplicationContext())) {
                            // showOurAppDialog assigns progressBar and tryOurAppText from the
                            // newly inflated view, so it must run before these two lines touch
                            // them.
                            showOurAppDialog();
                            progressBar.setVisibility(View.VISIBLE);
                            tryOurAppText.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Counted even when the offline toast was the only result.
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        ourAppsRequested = true;
                        String fetchedDate = appPrefsStore.getFetchedDate();
                        if (fetchedDate != null) {
                            showOurAppDialog();
                        } else {
                            if (FileHelper.isNetworkAvailable(getApplicationContext())) {
                                showOurAppDialog();
                                progressBar.setVisibility(View.VISIBLE);
                                tryOurAppText.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        themesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSection = "AppTheme";
                FileHelper.logEvent(analytics, "AppTheme");
                if (clickCount!= adClickThreshold) {
                    // The same theme picker is reachable from the options menu without counting a
                    // tap.
                    showThemeDialog();
                    clickCount++;
                } else if (clickCount== adClickThreshold){
                    if(interstitialAd!=null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        showThemeDialog();
                    }
                }
            }
        });
    }

    /**
     * Loads one interstitial asynchronously. On success the ad is stored and its full-screen
     * callback is set to a MenuActionHandler for this activity; on failure the field keeps its
     * previous value.
     */
    public final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();

        // The ad unit id comes from a string resource, like the banner's.
        InterstitialAd.load(this,getResources().getString(R.string.interstitial_ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                // The callback is attached before the ad can be shown, so it also applies to the
                // first show.
                loadedAd.setFullScreenContentCallback(new MenuActionHandler(MainActivity.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.mFeedback:
                try {
                    // ACTION_SENDTO with a mailto: URI is aimed at mail apps; without one,
                    // ActivityNotFoundException is caught and only logged.
                    Intent sendFeedback = new Intent(Intent.ACTION_SENDTO);
                    String uriText;
                    sendFeedback.setType("message/rfc822");
                    String to = "feedback@vendor.example";
                    sendFeedback.putExtra(Intent.EXTRA_EMAIL, to);
                    uriText = "mailto:" + to;
                    sendFeedback.setData(Uri.parse(uriText));
                    sendFeedback.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name));
                    // NEW_TASK lets the mail app open in its own task.
                    sendFeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendFeedback.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    startActivity(sendFeedback);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mrateus:
                // Tries the store app's market: scheme first; if no app handles it, the catch
                // opens the same listing over HTTP in a browser.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.mshareapp:
                Intent shareApp = new Intent();
                shareApp.setAction(Intent.ACTION_SEND);
                shareApp.putExtra(Intent.EXTRA_SUBJECT, "feedback@vendor.example");
                // Share text holds the app name and a store link built from the package name.
                shareApp.putExtra(Intent.EXTRA_TEXT, "Have a look at  '" + getResources().getString(R.string.app_name) + "' " + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "");
                shareApp.setType("text/plain");
                // The chooser lets the user pick the target app every time instead of using a
                // remembered default.
                shareApp = Intent.createChooser(shareApp, getResources().getString(R.string.sharevia));
                startActivity(shareApp);
                break;

            case R.id.sMeter:
                // Opens the speedometer screen with no extras.
                Intent speedometer = new Intent(MainActivity.this, Speedo_Meter_Layout.class);
                startActivity(speedometer);
                break;

            case R.id.mtheme:
                showThemeDialog();
                break;

            case R.id.mprivacy:
                Intent privacy = new Intent(MainActivity.this, PrivacyPolicy.class);
                startActivity(privacy);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.option_menu_item, menu);
        return true;
    }

    /**
     * Builds and shows the our-apps dialog. In browse mode (ourAppsRequested) it shows a back
     * icon; otherwise it shows yes/no buttons, and "yes" finishes the activity. It shows any
     * cached list at once and starts fetchOurApps when there is no fetch date or the cached one is
     * at least a day old.
     */
    public void showOurAppDialog() {
        AlertDialog.Builder ourAppBuilder = new AlertDialog.Builder(this);
        View rowview = getLayoutInflater().inflate(R.layout.our_app_dialog, null);
        ourAppBuilder.setView(rowview);

        TextView tvYouWant = rowview.findViewById(R.id.tv_exist);
        LinearLayout btnHolder = rowview.findViewById(R.id.ll_btn);
        ourAppsList = rowview.findViewById(R.id.rv_dialog_our_app);
        ImageView iVCancel = rowview.findViewById(R.id.iv_back);
        // progressBar and ourAppsList are fields, so fetch callbacks that run later update this
        // dialog's views.
        progressBar = rowview.findViewById(R.id.pbLoading);

        tryOurAppText = rowview.findViewById(R.id.txttryourApp);
        tryOurAppText.setText(getResources().getString(R.string.try_our_app));

        // Stays 0 unless the date parse succeeds, so a parse failure never triggers a refetch.
        int daysDifference = 0;
        if (ourAppsRequested) {
            iVCancel.setVisibility(View.VISIBLE);
            btnHolder.setVisibility(View.GONE);
            tvYouWant.setVisibility(View.GONE);
        } else {
            iVCancel.setVisibility(View.GONE);
            btnHolder.setVisibility(View.VISIBLE);
            tvYouWant.setVisibility(View.VISIBLE);
        }

        ourAppsList.setVisibility(View.VISIBLE);
        String fetchedDate = appPrefsStore.getFetchedDate();
        if (fetchedDate != null) {
            // The cache file holds the raw JSON of the last successful fetch; an empty or missing
            // text skips drawing the list.
            String ourAppsStr = FileHelper.readFile(getApplicationContext(), "our_apps.txt");
            if (!TextUtils.isEmpty(ourAppsStr)) {
                showOurApps(ourAppsStr);
            }
            Calendar calendar = Calendar.getInstance();
            // Both dates are formatted then parsed with dd/MM/yyyy, so each is midnight of its day
            // and the difference is whole days in milliseconds.
            String currentDateTime = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d1 = simpleDateFormat.parse(fetchedDate);
                Date d2 = simpleDateFormat.parse(currentDateTime);
                long diff = d2.getTime() - d1.getTime();
                System.out.println("startDate : " + d1);
                System.out.println("endDate : " + d2);
                System.out.println("different : " + diff);
                // 86,400,000 ms is one day. Example: fetched the day before gives diff 86,400,000,
                // days 1, so a refetch runs; fetched today gives diff 0, days 0, and the cache is
                // kept. Integer division truncates, so a shorter gap counts as 0.
                long days = diff / 86400000L;
                long dayRemainder = diff % 86400000L;
                daysDifference = (int) days;
                // Hours, minutes and seconds are only printed to the console; the refetch decision
                // uses daysDifference alone.
                long remainingHours = dayRemainder / 3600000L;
                long hourRemainder = dayRemainder % 3600000L;
                long remainingMinutes = hourRemainder / 60000L;
                long remainingSeconds = hourRemainder % 60000L / 1000L;
                System.out.printf(
                        "%d days, %d hours, %d minutes, %d seconds%n",
                        days,
                        remainingHours,
                        remainingMinutes,
                        remainingSeconds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A fetch date later than today gives a negative difference and therefore no refetch.
            if (daysDifference >= 1) {
                fetchOurApps();
            }
        } else {
            // No recorded fetch means no cache, so the list must come from the network.
            fetchOurApps();
        }
        // The dialog object is created after fetchOurApps was started; the asynchronous callbacks
        // find it in ourAppDialog when they run.
        ourAppDialog = ourAppBuilder.create();
        iVCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourAppDialog.dismiss();
            }
        });
        rowview.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourAppDialog.dismiss();
            }
        });
        rowview.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourAppDialog.dismiss();
                // The "yes" button answers the exit question in non-browse mode by closing the
                // dialog and then this activity.
                finish();
            }
        });
        rowview.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourAppDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the developer's store page with a plain VIEW intent.
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(intent);
            }
        });
        // Window animations must be set before show() to apply to this showing.
        ourAppDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        ourAppDialog.show();
        ourAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes appList because the adapter was built on that same list in
                // showOurApps.
                PlaceContainer.Item item = appList.get(position);
                if (item == null) throw null;
                intent.setData(Uri.parse(item.link));
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the our-apps JSON when a network is connected. On a body it draws the list, then
     * caches the text in our_apps.txt and stores today's dd/MM/yyyy date; when offline it reports
     * only if the user asked.
     */
    public final void fetchOurApps() {

        boolean connected = false;
        try {
            // getSystemService may return null, so the NullPointerException is caught and
            // connected stays false.
            ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                connected = true;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        if (connected) {
            try {
                // progressBar is null until showOurAppDialog has run once, hence the guard.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // RetrofitClient.retrofit is a shared static instance built lazily on first use and
            // reused by later fetches.
            if (RetrofitClient.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://vendor.example/android/");
                Gson gson = new Gson();
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                List<Converter.Factory> converterFactories = builder.converterFactories();
                converterFactories.add(converterFactory);
                RetrofitClient.retrofit = builder.build();
            }

            MapsApi client = RetrofitClient.retrofit.create(MapsApi.class);
            String url = "";
            // Each entry of FileHelper.codes is one character code; concatenating them in order
            // builds the relative path passed to getOurApps.
            for (int i = 0; i < FileHelper.codes.length; i++) {
                url = url + Character.toString ((char) FileHelper.codes[i].intValue());
            }
            Call<ResponseBody> call = client.getOurApps(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> responseCall, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            ResponseBody body = response.body();
                            String responseText = "";
                            try {
                                // A response body can be read once; finally closes it even if
                                // reading throws.
                                responseText = body.string();
                            } finally {
                                body.close();
                            }
                            // Parsing runs before the file and date are written, so a body that
                            // fails to parse throws into the catch and is never cached.
                            updateOurApps(MainActivity.this, responseText);
                            FileHelper.writeFile(getApplicationContext(), "our_apps.txt", responseText);
                            OurAppsPrefs prefsStore = appPrefsStore;
                            Calendar now = Calendar.getInstance();
                            // Uses the same dd/MM/yyyy pattern that showOurAppDialog parses to
                            // work out the age of the cache.
                            String fetchedDate = new SimpleDateFormat("dd/MM/yyyy").format(now.getTime());
                            SharedPreferences preferences = prefsStore.preferences;
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("our_apps_fetched_date", fetchedDate);
                                editor.commit();
                            }
                        } else {
                            // Gson returns null for an empty string, so showOurApps throws and
                            // control reaches the catch below, which hides the spinner.
                            updateOurApps(MainActivity.this, "");
                        }
                    } catch (Exception e) {
                        try {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (ourAppDialog != null && ourAppDialog.isShowing()) {
                                ourAppDialog.dismiss();
                            }
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> responseCall, Throwable throwable) {
                    try {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!FileHelper.isNetworkAvailable(MainActivity.this)) {
                        FileHelper.showNoInternetDialog(MainActivity.this);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // A silent fetch that was not user-requested does nothing when offline.
            if (ourAppsRequested) {
                if (ourAppDialog != null && ourAppDialog.isShowing()) {
                    ourAppDialog.dismiss();
                }
                FileHelper.showNoInternetDialog(MainActivity.this);
            }
        }
    }

    /**
     * Static forwarder used from the Retrofit callback to reach showOurApps on the given activity.
     */
    public static void updateOurApps(MainActivity activity, String responseText) {
        activity.showOurApps(responseText);
    }

    /**
     * Parses the JSON into a PlaceContainer, hides the spinner, then replaces appList's contents
     * and sets a fresh adapter on ourAppsList. Null parse output ends in a NullPointerException
     * that the caller's catch handles.
     */
    public final void showOurApps(String responseText) {
        appListParser = new Gson();
        PlaceContainer response = appListParser.fromJson(responseText, PlaceContainer.class);
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            throw null;
        }
        appList.clear();
        // clear before addAll replaces the list rather than appending, so repeated fetches never
        // duplicate items.
        appList.addAll(response.items);
        // ArrayAdapter with simple_list_item_1 shows each item's toString() as the row text.
        ourAppsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, appList));
    }

    /**
     * Static so the tile handlers can pass the activity; the shared link is built from its package
     * name.
     */
    public static void shareApp(MainActivity activity) {
        Intent shareApp = new Intent();
        shareApp.setAction(Intent.ACTION_SEND);
        shareApp.putExtra(Intent.EXTRA_TEXT, "Download now at Google Play Store!"+"\n"+"Link:"+ "\n" +"https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        shareApp.setType("text/plain");
        shareApp = Intent.createChooser(shareApp, "Share Via");
        activity.startActivity(shareApp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the actual permission state rather than grantResults, so any request code gives
        // the same outcome.
        locationPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {
            // Not after "don't ask again", which the system would deny at once, over and over.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            requestLocationPermission();
        }
    }

    /**
     * Inner AsyncTask that scrapes the installed app's store page for its current version. It
     * stores the result in the static latestVersion and, after that, may show a once-a-day update
     * dialog coloured by the current theme.
     */
    public class VersionCheckTask extends AsyncTask<String, Void, String> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected String doInBackground(String... params) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Builds the store page URL from this app's package name.
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + getPackageName());
                // Timeout of 30000 ms, that is 30 s. The check above only allows 0 or greater.
                // (timeout() makes that check.)
                connection.timeout(30000);
                Document document = connection.get();
                // CSS selector into the store page's markup; if the markup no longer has this
                // path, select returns an empty list.
                String root = "div.hAyfc:nth-child(4)>span:nth-child(2) > div:nth-child(1)> span:nth-child(1)";
                Elements versionElements = document.select(root);
                // keep the "null" marker when the page has no version element
                if (!versionElements.isEmpty()) {
                    latestVersion = versionElements.get(0).text();
                }

            } catch (IOException e) {
                // On a network or HTTP error latestVersion keeps its prior value, "null" on a
                // first run.
                e.printStackTrace();
            }
            // Returns the static field, which onPostExecute also reads directly instead of its
            // parameter.
            return latestVersion;
        }

        @Override
        protected void onPostExecute(String s) {
            localVersion = "1.0";
            try {
                // localVersion is the installed version name: "1.0" stays only when it is not found.
                localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Three gates before the dialog: a version was scraped, it differs (ignoring case)
            // from the installed version name, and cDate is not today's string. Example: installed
            // "1.2", scraped "1.3" and cDate from another day shows the dialog.
            if (!latestVersion.equalsIgnoreCase("null")) {
                if (!localVersion.equalsIgnoreCase(latestVersion)) {
                    // cDate defaults to an empty string, which never equals today, so a first run
                    // with a newer version always prompts.
                    savedDate = (themePrefs.getString("cDate", ""));
                    if (!savedDate.equalsIgnoreCase(today)) {
                        // Built with the appcompat AlertDialog, unlike the our-apps dialog which
                        // uses the framework one.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.update_dialog, null);
                        builder.setView(view);
                        builder.setCancelable(false);
                        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

                        TextView cancelBtn = view.findViewById(R.id.txtcancel);
                        TextView updateBtn = view.findViewById(R.id.txtUpdatenow);
                        LinearLayout headerLayout = view.findViewById(R.id.linUpdateHeader);
                        TextView text = view.findViewById(R.id.txtmsg);

                        // Colour mapping must match applyTheme's, where "maroonTheme" uses
                        // theme_dark_blue and "orangeTheme" uses theme_dark_green; an unknown name
                        // leaves the layout's default colours.
                        if (currentTheme.equalsIgnoreCase("bluetheme")) {
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.theme_light_blue));
                            updateBtn.setTextColor(getResources().getColor(R.color.theme_light_blue));
                        } else if (currentTheme.equalsIgnoreCase("grayTheme")) {
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.theme_gray));
                            updateBtn.setTextColor(getResources().getColor(R.color.theme_gray));
                        } else if (currentTheme.equalsIgnoreCase("greenTheme")) {
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.theme_green));
                            updateBtn.setTextColor(getResources().getColor(R.color.theme_green));
                        } else if (currentTheme.equalsIgnoreCase("maroonTheme")) {
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.theme_dark_blue));
                            updateBtn.setTextColor(getResources().getColor(R.color.theme_dark_blue));
                        } else if (currentTheme.equalsIgnoreCase("orangeTheme")) {
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.theme_dark_green));
                            updateBtn.setTextColor(getResources().getColor(R.color.theme_dark_green));
                        }
                        text.setText('\'' + getResources().getString(R.string.app_name) + "' " + getResources().getString(R.string.updateMassage));

                        // Both listeners receive the task and the dialog so they can act through
                        // the activity and dismiss the dialog.
                        updateBtn.setOnClickListener(new MarketLinkClickListener(VersionCheckTask.this, alertDialog));

                        cancelBtn.setOnClickListener(new DateSaveClickListener(VersionCheckTask.this, alertDialog));
                        // The dialog is non-cancelable, so the user must pick one of its two
                        // buttons.
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_popup;
                        alertDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Post-increment returns the count before the rise: with clickCount 3 it returns 3 and leaves
     * 4.
     */
    public static int incrementClickCount(MainActivity activity) {
        return activity.clickCount++;
    }

    /**
     * Shows the theme picker. It re-reads the stored name to mark the current choice and colour
     * the header; a swatch tap saves its name, closes the dialog and repaints through onResume.
     */
    public final void showThemeDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        View view = getLayoutInflater().inflate(R.layout.theme_layout_dialog, null);
        builder1.setView(view);
        final androidx.appcompat.app.AlertDialog alertDialog = builder1.create();
        // Not cancelable, so only the close icon or a swatch tap dismisses it.
        alertDialog.setCancelable(false);
        ImageView done1 = view.findViewById(R.id.imgGray_done);
        ImageView done2 = view.findViewById(R.id.imgLBlue_done);
        ImageView done3 = view.findViewById(R.id.imgMaroon_done);
        ImageView done4 = view.findViewById(R.id.imgPink_done);
        ImageView done5 = view.findViewById(R.id.imgorange_done);
        ImageView imgGray = view.findViewById(R.id.imgGray);
        ImageView imgBlue = view.findViewById(R.id.imgBlue);
        ImageView imgPink = view.findViewById(R.id.imgPink);
        ImageView imgMaroon = view.findViewById(R.id.imgMaroon);
        ImageView imgOrange = view.findViewById(R.id.imgOrange);
        RelativeLayout layout = view.findViewById(R.id.relThemeTitle);
        ImageView imgClose = view.findViewById(R.id.imgClose_Dialog);

        // theme background
        currentTheme = themePrefs.getString("themeName", "");
        if (currentTheme.equalsIgnoreCase("bluetheme")) {
            done2.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(getResources().getColor(R.color.theme_light_blue));

        } else if (currentTheme.equalsIgnoreCase("grayTheme")) {
            done1.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(getResources().getColor(R.color.theme_gray));

        } else if (currentTheme.equalsIgnoreCase("greenTheme")) {
            // The pink-named tick and swatch stand for "greenTheme"; swatch ids and theme names do
            // not line up one to one.
            done4.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(getResources().getColor(R.color.theme_green));

        } else if (currentTheme.equalsIgnoreCase("maroonTheme")) {
            done3.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(getResources().getColor(R.color.theme_dark_blue));

        } else if (currentTheme.equalsIgnoreCase("orangeTheme")) {
            done5.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(getResources().getColor(R.color.theme_dark_green));
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        imgGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTheme(MainActivity.this, "grayTheme");
                alertDialog.dismiss();
                // onResume here reruns applyTheme, so the home screen recolours at once without
                // recreating the activity.
                onResume();
            }
        });
        imgBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTheme(MainActivity.this, "bluetheme");
                alertDialog.dismiss();
                onResume();
            }
        });
        imgPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swatch with the pink id stores "greenTheme", matching the tick chosen above.
                saveTheme(MainActivity.this, "greenTheme");
                alertDialog.dismiss();
                onResume();
            }
        });
        imgMaroon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTheme(MainActivity.this,  "maroonTheme");
                alertDialog.dismiss();
                onResume();
            }
        });
        imgOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTheme(MainActivity.this,  "orangeTheme");
                alertDialog.dismiss();
                onResume();
            }
        });
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_popup;
        alertDialog.show();
    }

    /**
     * Writes the chosen name under "themeName", the key applyTheme and showThemeDialog read back.
     */
    public static void saveTheme(MainActivity activity, String themeName) {
        activity.themeEditor = activity.themePrefs.edit();
        activity.themeEditor.putString("themeName", themeName);
        activity.themeEditor.apply();
        activity.themeEditor.commit();
    }

    /**
     * Colours the status bar and the toolbar from the same color resource id.
     */
    public void applyThemeColor(int colorResId) {
        this.getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResId));
        toolbar.setBackgroundColor(getResources().getColor(colorResId));
    }

    /**
     * Requests fine location with request code 2 when it is not granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // The list has just received an element, so this test is always true here.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        2);

            }
        }
    }

    /**
     * Re-reads the stored theme and paints all seven tile images, the main background and the bars
     * to match. An unrecognised name returns early and leaves them as they are. A missing name
     * stores "bluetheme" and shows a toast but paints nothing in this call.
     */
    public final void applyTheme() {
        currentTheme = themePrefs.getString("themeName", "");
        if (currentTheme != null && !currentTheme.equals("null") && !currentTheme.isEmpty()) {
            // Each known branch assigns colorResId, so it is always set when applyThemeColor is
            // reached.
            int colorResId;
            if (currentTheme.equalsIgnoreCase("bluetheme")) {
                gotoLastImage.setImageResource(R.drawable.light_blue_round);
                addPlaceImage.setImageResource(R.drawable.light_blue_round);
                historyImage.setImageResource(R.drawable.light_blue_round);
                nearByImage.setImageResource(R.drawable.light_blue_round);
                shareImage.setImageResource(R.drawable.light_blue_round);
                ourAppImage.setImageResource(R.drawable.light_blue_round);
                themeImage.setImageResource(R.drawable.light_blue_round);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.material_corner_blue));
                colorResId = R.color.theme_light_blue;
            } else if (currentTheme.equalsIgnoreCase("grayTheme")) {
                gotoLastImage.setImageResource(R.drawable.gray_round);
                addPlaceImage.setImageResource(R.drawable.gray_round);
                historyImage.setImageResource(R.drawable.gray_round);
                nearByImage.setImageResource(R.drawable.gray_round);
                shareImage.setImageResource(R.drawable.gray_round);
                ourAppImage.setImageResource(R.drawable.gray_round);
                themeImage.setImageResource(R.drawable.gray_round);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.material_corner_gray));
                colorResId = R.color.theme_gray;
            } else if (currentTheme.equalsIgnoreCase("greenTheme")) {
                gotoLastImage.setImageResource(R.drawable.pink_theme_round);
                addPlaceImage.setImageResource(R.drawable.pink_theme_round);
                historyImage.setImageResource(R.drawable.pink_theme_round);
                nearByImage.setImageResource(R.drawable.pink_theme_round);
                shareImage.setImageResource(R.drawable.pink_theme_round);
                ourAppImage.setImageResource(R.drawable.pink_theme_round);
                themeImage.setImageResource(R.drawable.pink_theme_round);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.material_corner_pink));
                colorResId = R.color.theme_green;
            } else if (currentTheme.equalsIgnoreCase("maroonTheme")) {
                gotoLastImage.setImageResource(R.drawable.maroon_round);
                addPlaceImage.setImageResource(R.drawable.maroon_round);
                historyImage.setImageResource(R.drawable.maroon_round);
                nearByImage.setImageResource(R.drawable.maroon_round);
                shareImage.setImageResource(R.drawable.maroon_round);
                ourAppImage.setImageResource(R.drawable.maroon_round);
                themeImage.setImageResource(R.drawable.maroon_round);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.material_corner_maroon));
                colorResId = R.color.theme_dark_blue;
            } else if (currentTheme.equalsIgnoreCase("orangeTheme")) {
                gotoLastImage.setImageResource(R.drawable.orange_theme_round);
                addPlaceImage.setImageResource(R.drawable.orange_theme_round);
                historyImage.setImageResource(R.drawable.orange_theme_round);
                nearByImage.setImageResource(R.drawable.orange_theme_round);
                shareImage.setImageResource(R.drawable.orange_theme_round);
                ourAppImage.setImageResource(R.drawable.orange_theme_round);
                themeImage.setImageResource(R.drawable.orange_theme_round);
                mainBackground.setBackground(getResources().getDrawable(R.drawable.material_corner_orange));
                colorResId = R.color.theme_dark_green;
            } else {
                return;
            }

            // Shared tail for every recognised theme; the unknown-name branch returns before it.
            applyThemeColor(colorResId);
        } else {
            // This branch updates the preference and the field only; the colours appear on the
            // next applyTheme, such as at the next onResume.
            themeEditor = themePrefs.edit();
            themeEditor.putString("themeName", "bluetheme");
            themeEditor.apply();
            themeEditor.commit();
            Toast.makeText(MainActivity.this, "Theme Set", Toast.LENGTH_SHORT).show();
            currentTheme = "bluetheme";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
    }
}
