// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The local ads need no set-up. */
    public static void initialize(Context context) {
    }
}
