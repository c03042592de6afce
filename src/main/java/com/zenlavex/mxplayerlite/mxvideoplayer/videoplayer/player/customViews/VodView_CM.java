/*
 * A VideoView subclass with the three standard view constructors, so it can be built in code or
 * inflated from layouts, with or without a style.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's video view.
 */
public class VodView_CM extends VideoView {

    public VodView_CM(Context context) {
        super(context);
    }

    public VodView_CM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodView_CM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
