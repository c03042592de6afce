// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
// loadAd succeeds at once; show reports the ad displayed, then dismissed on the next turn of the
// main looper, as a user closing it does. A shown ad is used up until it is loaded again.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        final InterstitialAdListener shownTo = listener;
        if (shownTo != null) {
            shownTo.onInterstitialDisplayed(this);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shownTo.onInterstitialDismissed(InterstitialAd.this);
                }
            });
        }
        return true;
    }
}
