/*
 * Base activity for the themed screens. onCreate applies the light or dark theme from preferences,
 * inflates the layout given to setLayout, then colours the top bar, the status bar, the navigation
 * bar when that option is on, and the tab bar. Subclasses must call setLayout before this onCreate
 * runs.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.theme;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

/**
 * Base of the themed screens: applies the light or dark theme and the chosen colours, then shows
 * the layout given by setLayout.
 */
public class ThemeCompatActivity_CM extends AppCompatActivity {

    private int layout;

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyPrefrences prefrences = new MyPrefrences(this);
        // The theme must be set before super.onCreate and setContentView, or the views are built
        // with the default theme.
        setTheme(prefrences.getINVERTTHEME() ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(layout);

        int primary = prefrences.getPRIMARYCOLOR();
        View topBar = findViewById(R.id.topbar);
        // Not every layout has a top bar or a tab bar, so both are colour-set only when found.
        if (topBar != null) {
            topBar.setBackgroundColor(primary);
        }
        getWindow().setStatusBarColor(primary);
        if (prefrences.getNAVTHEME()) {
            getWindow().setNavigationBarColor(primary);
        }
        View tabBar = findViewById(R.id.navigation);
        if (tabBar != null) {
            tabBar.setBackgroundColor(prefrences.getACCENTCOLOR());
        }
    }
}
