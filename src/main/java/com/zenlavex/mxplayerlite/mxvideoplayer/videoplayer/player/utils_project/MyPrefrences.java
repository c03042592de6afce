/*
 * Reads and writes the player's settings as typed values in one private SharedPreferences file
 * named by PREFS_NAME, each setting under its own key. Each getter supplies its own default while
 * its key has never been written: control auto-hide defaults to true, the other flags to false,
 * and the two colors fall back to the app's colorPrimary and colorAccent resources. The setters
 * write through apply(), which updates the in-memory values at once and saves to disk in the
 * background. A new instance built on any context of the same app therefore sees the change
 * straight away.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class MyPrefrences {

    private static final String PREFS_NAME = "videoplayer_settings";
    private static final String ISADSTOSTOP = "ISADSTOSTOP";
    private static final String AUTOCONTROLHIDE = "AUTOCONTROLHIDE";
    private static final String ISAUTOPLAY = "ISAUTOPLAY";
    private static final String ISREPEATLOOPING = "ISREPEATLOOPING";
    private static final String NAVTHEME = "NAVTHEME";
    private static final String INVERTTHEME = "INVERTTHEME";
    private static final String PRIMARYCOLOR = "PRIMARYCOLOR";
    private static final String ACCENTCOLOR = "ACCENTCOLOR";

    /**
     * Kept only to resolve the color resources that serve as defaults in the two color getters.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public MyPrefrences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getISADSTOSTOP() {
        return preferences.getBoolean(ISADSTOSTOP, false);
    }

    public boolean getAUTOCONTROLHIDE() {
        return preferences.getBoolean(AUTOCONTROLHIDE, true);
    }

    public void set_AUTOCONTROLHIDE(boolean value) {
        preferences.edit().putBoolean(AUTOCONTROLHIDE, value).apply();
    }

    public boolean getISAUTOPLAY() {
        return preferences.getBoolean(ISAUTOPLAY, false);
    }

    public void setISAUTOPLAY(boolean value) {
        preferences.edit().putBoolean(ISAUTOPLAY, value).apply();
    }

    public boolean getISREPEATLOOPING() {
        return preferences.getBoolean(ISREPEATLOOPING, false);
    }

    public void setISREPEATLOOPING(boolean value) {
        preferences.edit().putBoolean(ISREPEATLOOPING, value).apply();
    }

    public boolean getNAVTHEME() {
        return preferences.getBoolean(NAVTHEME, false);
    }

    public void setNAVTHEME(boolean value) {
        preferences.edit().putBoolean(NAVTHEME, value).apply();
    }

    public boolean getINVERTTHEME() {
        return preferences.getBoolean(INVERTTHEME, false);
    }

    public void setINVERTTHEME(boolean value) {
        preferences.edit().putBoolean(INVERTTHEME, value).apply();
    }

    public int getPRIMARYCOLOR() {
        // The fallback is resolved from resources on every call, so until a color is saved the
        // value follows whatever colorPrimary resolves to for this context.
        return preferences.getInt(PRIMARYCOLOR, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setPRIMARYCOLOR(int color) {
        preferences.edit().putInt(PRIMARYCOLOR, color).apply();
    }

    public int getACCENTCOLOR() {
        return preferences.getInt(ACCENTCOLOR, ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setACCENTCOLOR(int color) {
        preferences.edit().putInt(ACCENTCOLOR, color).apply();
    }
}
