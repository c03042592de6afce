package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project;

/**
 * Constants shared across the app.
 */
public class AppConstants_CM {
    /** The app's store page, opened by "More apps". */
    public static final String AppLink = "https://play.google.com/store/apps/details?id=com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player";
}
