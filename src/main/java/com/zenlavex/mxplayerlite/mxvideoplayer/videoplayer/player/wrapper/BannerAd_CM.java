/*
 * Builds a 50-dp-high banner from the com.facebook.ads SDK for the given activity, empties that
 * activity's linear_bannerads layout so only the new banner is shown, adds the banner and starts
 * loading it. The activity's layout must contain that container, or the lookup returns null.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;

/**
 * Loads a banner ad into the screen's linear_bannerads.
 */
public class BannerAd_CM {

    public void loadBannerAd(Activity activity) {
        LinearLayout container = activity.findViewById(R.id.linear_bannerads);
        AdView adView = new AdView(activity, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }
}
