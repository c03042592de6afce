/*
 * Application object holding app-wide state: preferences, the DBHelper used for saved and
 * favourite addresses, a native ad wrapper, and one Audience Network interstitial.
 * thingsBeforeStartApp creates the preferences and database helper and starts ad loading; until it
 * runs, myPrefrences and dbHelper are null. Screens report the current activity through
 * setCurrentActivity and show the interstitial through showAd.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.DBHelper;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.AdStatus;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper.FBNativeAd_CM;

public class MyApplication extends MultiDexApplication {
    FBNativeAd_CM fbNativeAds;
    InterstitialAd mFbInterstitial;
    public MyPrefrences myPrefrences;
    public DBHelper dbHelper;
    public int interstitialCount = 0;
    boolean isRunning = false;
    private Activity mCurrentActivity = null;
    public static final String TAG = "ApplicationContextLevel";

    /**
     * Storing an activity also marks the app as running; only setRunningActivity(false) clears
     * that flag.
     */
    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
        setRunningActivity(true);
    }


    public void setRunningActivity(boolean isRunning) {
        this.isRunning = isRunning;
    }

    /**
     * Interstitials are loaded only when the stored preference does not ask for ads to stop;
     * otherwise mFbInterstitial is created but never loaded, so showAd does nothing.
     */
    public void thingsBeforeStartApp() {
        myPrefrences = new MyPrefrences(this);
        dbHelper = new DBHelper(this);
        AudienceNetworkAds.initialize(this);
        mFbInterstitial = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        if (!myPrefrences.getISADSTOSTOP())
            loadInterstitialFB();
    }

    public FBNativeAd_CM getFBNativeClass() {
        return fbNativeAds;
    }

    public void setFBNativeClass(FBNativeAd_CM fbNativeAds) {
        this.fbNativeAds = fbNativeAds;
    }



    /**
     * Shows the interstitial only when one has finished loading; otherwise it returns without
     * calling adStatus, so a caller waiting for interstitialFocusClosed gets no call.
     */
    public void showAd(final AdStatus adStatus) {
        if (mFbInterstitial != null && mFbInterstitial.isAdLoaded()) {
            mFbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal is the only event passed on to the caller; errors are just printed
                    // and the rest are ignored.
                    adStatus.interstitialFocusClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            mFbInterstitial.show();
        }
    }


    public void loadInterstitialFB() {
        // Each call replaces the current interstitial with a fresh instance and starts loading it,
        // so any ad loaded earlier, and the listener showAd set on it, are no longer used.
        mFbInterstitial = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
        mFbInterstitial.loadAd();
        mFbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


    }
}
