// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
// What the local ads share: a listener, and a load that succeeds at once and reports to it.
package com.facebook.ads;

public abstract class LocalAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Loading never fails here and reports before returning, whereas the SDK loads over the
     * network and reports later.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
