/*
 * Stops the mini screen service; stopping one that is not running does nothing, so callers need
 * not check first.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.service;

import android.content.Context;
import android.content.Intent;

/**
 * Stops the mini screen service where it runs.
 */
public class FloatingScreenServicesExtra_CM {

    private final Context context;

    public FloatingScreenServicesExtra_CM(Context context) {
        this.context = context;
    }

    public void stopifservicesrunning() {
        context.stopService(new Intent(context, FloatingScreenService_CM.class));
    }
}
