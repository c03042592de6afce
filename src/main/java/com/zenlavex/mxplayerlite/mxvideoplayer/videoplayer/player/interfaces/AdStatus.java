package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces;

/**
 * Callbacks from the ad wrappers: a native ad has loaded, or an interstitial was closed.
 */
public interface AdStatus {
    /**
     * Called when a native ad has loaded and can be shown.
     */
    void nativeAdLoaded();

    void interstitialFocusClosed();
}
