// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
// show reports the ad displayed, then dismissed on the next turn of the main looper, as a user
// closing it does. A shown ad is used up until it is loaded again.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends LocalAd<InterstitialAdListener> {

    /**
     * Both arguments are ignored here, whereas the SDK's ad loads for its placement.
     */
    public InterstitialAd(Context context, String placementId) {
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
