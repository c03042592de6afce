/*
 * Settings screen that shows stored preferences in switches, check boxes and two color swatches,
 * and writes each change straight back. initialize must run before setting, because setting reads
 * the view fields that initialize finds. Initial checked states are applied before the listeners
 * are attached. Every toggle or color pick saves its value and then restarts the activity through
 * refreshActivity, so the screen is rebuilt from the new preferences.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.ColorChooserDialog_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.ColorListener;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.theme.ThemeCompatActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

public class SettingActivity_CM extends ThemeCompatActivity_CM implements CompoundButton.OnCheckedChangeListener{

    MyPrefrences myPrefrences;
    Switch switch_autocontrollerhide, switch_repeatlooping, switch_autoplay;
    ImageButton imageView_accentcolor, imageView_primarycolor;
    CheckBox checkBox_inverttheme, checkBox_navtheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the base class before its onCreate runs, as in the main screen.
        super.setLayout(R.layout.activity_setting_cm);
        super.onCreate(savedInstanceState);

        initialize();
        setting();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);
    }

    private void initialize() {

        myPrefrences = new MyPrefrences(this);

        //----------Initialize

        switch_autocontrollerhide = findViewById(R.id.switch_autocontrollerhide);
        switch_autoplay = findViewById(R.id.switch_autoplay);
        switch_repeatlooping = findViewById(R.id.switch_repeatlooping);

        checkBox_inverttheme = findViewById(R.id.checkBox_inverttheme);
        checkBox_navtheme = findViewById(R.id.checkBox_navtheme);

        imageView_primarycolor = findViewById(R.id.imageView_primarycolor);
        imageView_accentcolor = findViewById(R.id.imageView_accentcolor);
    }

    private void setting() {

        //----------Setting default values

        switch_autocontrollerhide.setChecked(myPrefrences.getAUTOCONTROLHIDE());
        // These run before the listeners below are attached, so restoring stored values does not
        // fire onCheckedChanged and restart the screen.
        switch_autoplay.setChecked(myPrefrences.getISAUTOPLAY());
        switch_repeatlooping.setChecked(myPrefrences.getISREPEATLOOPING());

        checkBox_navtheme.setChecked(myPrefrences.getNAVTHEME());
        checkBox_inverttheme.setChecked(myPrefrences.getINVERTTHEME());

        //----------Check-Change Listener

        switch_autocontrollerhide.setOnCheckedChangeListener(this);
        switch_autoplay.setOnCheckedChangeListener(this);
        switch_repeatlooping.setOnCheckedChangeListener(this);

        checkBox_inverttheme.setOnCheckedChangeListener(this);
        checkBox_navtheme.setOnCheckedChangeListener(this);

        // On API 16 and later the swatch uses setBackground. Older releases take the
        // setBackgroundDrawable path, which otherwise builds the same oval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Colorize(imageView_primarycolor, myPrefrences.getPRIMARYCOLOR());
            Colorize(imageView_accentcolor, myPrefrences.getACCENTCOLOR());
        } else {
            ColorizeOld(imageView_primarycolor, myPrefrences.getPRIMARYCOLOR());
            ColorizeOld(imageView_accentcolor, myPrefrences.getACCENTCOLOR());
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All five toggles share this listener and are told apart by view id. An id not listed
        // here is ignored.
        int id = buttonView.getId();

        if(id == R.id.switch_autocontrollerhide){
            // Each branch saves the new value first and then restarts, so the rebuilt screen reads
            // the updated preference.
            myPrefrences.set_AUTOCONTROLHIDE(isChecked);
            refreshActivity();
        }else if(id == R.id.switch_autoplay){
            myPrefrences.setISAUTOPLAY(isChecked);
            refreshActivity();
        }else if(id == R.id.switch_repeatlooping){
            myPrefrences.setISREPEATLOOPING(isChecked);
            refreshActivity();
        }else if(id == R.id.checkBox_inverttheme){
            myPrefrences.setINVERTTHEME(isChecked);
            refreshActivity();
        }else if(id == R.id.checkBox_navtheme){
            myPrefrences.setNAVTHEME(isChecked);
            refreshActivity();
        }
    }

    /**
     * The two swatches open the same chooser and differ only in which preference receives the
     * chosen color.
     */
    public void onClick(View view){
        int id = view.getId();
        if(id == R.id.imageView_primarycolor){
            ColorChooserDialog_CM colorDialog = new ColorChooserDialog_CM(this);
            colorDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
            colorDialog.setTitle(R.string.app_name);
            colorDialog.setColorListener(new ColorListener() {
                @Override
                public void OnColorClick(View v, int color) {
                    // Saves the picked color as an int and restarts the screen, so the swatch is
                    // redrawn in that color.
                    myPrefrences.setPRIMARYCOLOR(color);
                    refreshActivity();
                }
            });
            colorDialog.show();
        }else if(id == R.id.imageView_accentcolor){
            ColorChooserDialog_CM colorDialog = new ColorChooserDialog_CM(this);
            colorDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
            colorDialog.setTitle(R.string.app_name);
            colorDialog.setColorListener(new ColorListener() {
                @Override
                public void OnColorClick(View v, int color) {
                    myPrefrences.setACCENTCOLOR(color);
                    refreshActivity();
                }
            });
            colorDialog.show();
        }
    }

    /**
     * Restarts the screen with its original intent: it finishes first, then starts the same
     * intent. Animations are suppressed by both the no-animation flag and the zero transitions, so
     * the swap is not visible.
     */
    public void refreshActivity(){
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void Colorize(View v, int color) {
        // Builds a filled oval in the given color as the swatch background. setBounds gets the
        // same dimension for all four edges, but a view sets its background's bounds to its own
        // size when drawing, so the oval fills the button.
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.setBounds((int) getResources().getDimension(R.dimen.miniroundbutton), (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton), (int) getResources().getDimension(R.dimen.miniroundbutton));
        sd.getPaint().setStyle(Paint.Style.FILL);
        sd.getPaint().setColor(color);
        v.setBackground(sd);
    }

    private void ColorizeOld(View v, int color) {
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setStrokeWidth(1.0f);
        sd.setBounds((int) getResources().getDimension(R.dimen.miniroundbutton), (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton), (int) getResources().getDimension(R.dimen.miniroundbutton));
        sd.getPaint().setStyle(Paint.Style.FILL);
        sd.getPaint().setColor(color);
        v.setBackgroundDrawable(sd);
    }
}
