/*
 * Requests one native ad per loadNewAds call; when the ad arrives, it is appended to a shared list
 * and the AdStatus callback is notified so the caller can read getNativeAds. The getter returns
 * the live field, not a copy, and the list grows with each successful load. A failed load adds
 * nothing and sends no callback.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.AdStatus;

import java.util.ArrayList;

/**
 * Loads native ads and keeps the loaded ones for the ad rows of the video lists.
 */
public class FBNativeAd_CM {

    private final AdStatus adStatus;
    private final ArrayList<NativeAd> nativeAds = new ArrayList<>();

    public FBNativeAd_CM(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public ArrayList<NativeAd> getNativeAds() {
        return nativeAds;
    }

    public void loadNewAds(Activity activity, String placementId) {
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Adds the captured NativeAd object, not the listener's Ad argument, so the list
                // holds the typed instance.
                nativeAds.add(nativeAd);
                adStatus.nativeAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
