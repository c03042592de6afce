package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces;

import android.view.View;

/**
 * Receives the colour picked in the colour chooser dialog.
 */
public interface ColorListener {
    /**
     * v is the swatch tapped; color is its ARGB colour int.
     */
    void OnColorClick(View v, int color);
}
