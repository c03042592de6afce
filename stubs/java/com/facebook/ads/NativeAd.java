// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LocalAd<NativeAdListener> {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
