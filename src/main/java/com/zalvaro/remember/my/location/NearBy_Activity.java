/*
 * Shows six place-type cards that each open a Google Maps search for hospitals, hotels, banks,
 * ATMs, railway stations or gas stations, alongside a banner ad and an interstitial ad. onCreate
 * binds the views, loads both ads, colours the screen from the "Mythemes" extra and wires the
 * cards. All six cards share one click counter: Maps opens until the counter reaches maxClicks,
 * and after that each click shows the loaded interstitial, or opens Maps when none has loaded.
 * loadInterstitialAd stores the ad in a field, and the ad's full-screen listener is given a
 * NearbyHandler that carries this activity.
 */
package com.zalvaro.remember.my.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.listeners.NearByTypeAdListener;

public class NearBy_Activity extends AppCompatActivity {

    public Toolbar toolbar;
    public RelativeLayout mainLayout;
    public ImageView hospitalImage, atmImage, bankImage, hotelImage, petrolImage, railImage;
    public CardView hospitalCard, banksCard, hotelsCard, atmCard, petrolPumpCard, railwayCard;
    /**
     * placeType holds the type of the last card clicked; theme holds the extra's value, or "" when
     * the extra is absent.
     */
    public String placeType, theme;
    public AdView bannerAd;
    public FrameLayout adContainer;
    /**
     * Null until a load succeeds, and stays null if loading fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * Shared by all six cards. It starts at 1 and rises by one for each click that opens Maps
     * below maxClicks, so it stops at maxClicks.
     */
    public int clickCount = 1;
    /**
     * Click number at which the interstitial is due; replaced in onCreate by
     * MainActivity.adClickThreshold.
     */
    public int maxClicks = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);

        hospitalCard = findViewById(R.id.Hospital);
        banksCard = findViewById(R.id.Banks);
        hotelsCard = findViewById(R.id.Hotels);
        atmCard = findViewById(R.id.ATM);
        petrolPumpCard = findViewById(R.id.Petrolpump);
        railwayCard = findViewById(R.id.Railway);
        adContainer = findViewById(R.id.banner_ads);
        bannerAd = new AdView(this);
        toolbar = findViewById(R.id.toolbarNearby);
        mainLayout = findViewById(R.id.linMain_nearby);
        hospitalImage = findViewById(R.id.imgThemeHospital);
        atmImage = findViewById(R.id.imgThemeATM);
        bankImage = findViewById(R.id.imgThemeBank);
        hotelImage = findViewById(R.id.imgThemeHotel);
        petrolImage = findViewById(R.id.imgThemePetrol);
        railImage = findViewById(R.id.imgThemeRail);

        // Read once per creation, so a threshold that changes later has no effect on a screen that
        // is already open.
        maxClicks = MainActivity.adClickThreshold;
        // A successful update check sets 0: below 1 no ad is due, so every card click opens Maps.
        if (maxClicks < 1) {
            maxClicks = Integer.MAX_VALUE;
        }

        // ------------------banner_ads--------------------------
        bannerAd.setAdUnitId(getResources().getString(R.string.banner_ads));
        adContainer.addView(bannerAd);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Width -1 makes the banner fill the container's width; the height is 70 dp.
        AdSize adSize = new AdSize(-1, 70);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        // Loading starts before the cards are wired, so a click at the threshold before the load
        // finishes opens Maps instead.
        loadInterstitialAd();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            theme = extras.getString("Mythemes");
        }
        // No theme extra: an unknown theme, so the light blue look below.
        if (theme == null) {
            theme = "";
        }

        // "bluetheme" and any unknown theme fall back to light blue
        if (!theme.equalsIgnoreCase("bluetheme") && theme.equalsIgnoreCase("grayTheme")) {
            hospitalImage.setImageResource(R.drawable.gray_round);
            atmImage.setImageResource(R.drawable.gray_round);
            bankImage.setImageResource(R.drawable.gray_round);
            hotelImage.setImageResource(R.drawable.gray_round);
            petrolImage.setImageResource(R.drawable.gray_round);
            railImage.setImageResource(R.drawable.gray_round);
            applyTheme(R.color.theme_gray);
        } else if (!theme.equalsIgnoreCase("bluetheme") && theme.equalsIgnoreCase("greenTheme")) {
            hospitalImage.setImageResource(R.drawable.pink_theme_round);
            atmImage.setImageResource(R.drawable.pink_theme_round);
            bankImage.setImageResource(R.drawable.pink_theme_round);
            hotelImage.setImageResource(R.drawable.pink_theme_round);
            petrolImage.setImageResource(R.drawable.pink_theme_round);
            railImage.setImageResource(R.drawable.pink_theme_round);

            applyTheme(R.color.theme_green);
        } else if (!theme.equalsIgnoreCase("bluetheme") && theme.equalsIgnoreCase("maroonTheme")) {
            hospitalImage.setImageResource(R.drawable.maroon_round);
            atmImage.setImageResource(R.drawable.maroon_round);
            bankImage.setImageResource(R.drawable.maroon_round);
            hotelImage.setImageResource(R.drawable.maroon_round);
            petrolImage.setImageResource(R.drawable.maroon_round);
            railImage.setImageResource(R.drawable.maroon_round);

            applyTheme(R.color.theme_dark_blue);
        } else if (!theme.equalsIgnoreCase("bluetheme") && theme.equalsIgnoreCase("orangeTheme")) {
            hospitalImage.setImageResource(R.drawable.orange_theme_round);
            atmImage.setImageResource(R.drawable.orange_theme_round);
            bankImage.setImageResource(R.drawable.orange_theme_round);
            hotelImage.setImageResource(R.drawable.orange_theme_round);
            petrolImage.setImageResource(R.drawable.orange_theme_round);
            railImage.setImageResource(R.drawable.orange_theme_round);

            applyTheme(R.color.theme_dark_green);
        } else {
            hospitalImage.setImageResource(R.drawable.light_blue_round);
            atmImage.setImageResource(R.drawable.light_blue_round);
            bankImage.setImageResource(R.drawable.light_blue_round);
            hotelImage.setImageResource(R.drawable.light_blue_round);
            petrolImage.setImageResource(R.drawable.light_blue_round);
            railImage.setImageResource(R.drawable.light_blue_round);
            applyTheme(R.color.theme_light_blue);
        }

        // Example with maxClicks 5: clicks 1 to 4 on any cards open Maps and raise clickCount from
        // 1 to 5. From the fifth click on, clickCount equals maxClicks and no longer rises, so
        // every further click shows the interstitial if one is loaded, or opens Maps if not.
        hospitalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the branch, so the field holds this type even when the ad is shown
                // instead of Maps.
                placeType = "hospital";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }
            }
        });
        // Same counter logic as the hospital card, with the hotel query.
        hotelsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeType = "hotel";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }
            }
        });
        // Same counter logic, with the bank query.
        banksCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeType = "bank";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }
            }
        });
        // Same counter logic, with the atm query.
        atmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeType = "atm";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }
            }
        });
        // Same counter logic, with the railway station query.
        railwayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeType = "railway station";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }

            }
        });

        // Same counter logic, with the gas station query.
        petrolPumpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeType = "gas station";
                if (clickCount < maxClicks) {
                    openMaps(placeType);
                    clickCount++;
                } else if (clickCount == maxClicks) {
                    if (interstitialAd != null) {
                        interstitialAd.show(NearBy_Activity.this);
                    } else {
                        openMaps(placeType);
                    }
                }
            }
        });

    }

    /**
     * Requests one interstitial. On success the ad is kept in interstitialAd and given its
     * full-screen listener; on failure nothing changes, and the threshold click falls back to
     * Maps.
     */
    public final void loadInterstitialAd() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdRequest interstitialAdRequest = adRequest.build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ads), interstitialAdRequest, new NearbyHandler() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                NearBy_Activity.this.interstitialAd = interstitialAd;
                // Inside this callback, this is the NearbyHandler, so the listener receives the
                // handler, which carries this screen in its activity field, rather than the
                // activity itself.
                interstitialAd.setFullScreenContentCallback(new NearByTypeAdListener(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        });
    }

    /**
     * The load callback of loadInterstitialAd; its activity is the screen that loads the ad.
     */
    public class NearbyHandler extends InterstitialAdLoadCallback {
        /**
         * Fixed from the enclosing instance when the handler is built.
         */
        public final NearBy_Activity activity = NearBy_Activity.this;
    }

    /**
     * Lets code outside this class open Maps for a given activity and place type through the
     * private method.
     */
    public static void openMaps(NearBy_Activity activity, String placeType) {
        activity.openMaps(placeType);
    }

    /**
     * Builds a maps search URL with the place type as the query and restricts the VIEW intent to
     * the Google Maps package, so only that app can handle it; the transition then replaces the
     * default opening animation.
     */
    private void openMaps(String placeType) {

        String mapUrl = "http://maps.google.co.in/maps?q=" + placeType;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.zoom_out);

    }

    /**
     * Colours the status bar, the main layout background and the toolbar from one colour resource;
     * mainLayout and toolbar must be bound first.
     */
    public void applyTheme(int colorResourceName) {

        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResourceName));
        mainLayout.setBackgroundColor(getResources().getColor(colorResourceName));
        toolbar.setBackgroundColor(getResources().getColor(colorResourceName));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Applied after finishing, replacing the default exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

}
