// Stand-in for the Audience Network ad SDK (not served): plain local ads, no network.
// Renders a loaded native ad as a plain labelled box.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Ad: " + nativeAd.getPlacementId());
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 16, 16, 16);
        return view;
    }
}
