/*
 * Drives the settings screen from the main screen's menu, taps each switch and checkbox, and picks
 * two colours from ColorChooserDialog_CM. It then checks the saved values and the theme of a newly
 * built MainActivity_CM, and separately exercises DBHelper's online and favourite address lists.
 * Every change finishes the settings screen, and Host.follow hands back the screen that was
 * started next. Each later step must use that returned screen, not the old one.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.DBHelper;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.SettingActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.ColorChooserDialog_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The settings and their effect on the theme; DBHelper's saved addresses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity_CM settings(MainActivity_CM main) {
        // The R.id.setting menu item of the main screen opens the settings. The screen it started
        // is returned.
        main.onMenuItemClick(new RoboMenuItem(R.id.setting));
        return Host.follow(main);
    }

    /** Taps the view; the screen saves and restarts itself: returns the new one. */
    private static SettingActivity_CM tap(SettingActivity_CM screen, int id) {
        screen.findViewById(id).performClick();
        // This fails at the tap itself if the screen stays open, before a next screen is looked
        // for.
        assertTrue(screen.isFinishing());
        return Host.follow(screen);
    }

    /**
     * The dialog's swatches are the children of the first view inside its content frame, so index
     * swatch selects one colour. A click must close the dialog. The swatch's own ColorDrawable
     * colour is returned so it can be compared with what was saved.
     */
    private static int pickColour(SettingActivity_CM screen, int button, int swatch) {
        screen.findViewById(button).performClick();
        ColorChooserDialog_CM dialog = (ColorChooserDialog_CM) ShadowDialog.getLatestDialog();
        ViewGroup grid = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        grid = (ViewGroup) grid.getChildAt(0);
        grid.getChildAt(swatch).performClick();
        assertFalse(dialog.isShowing());
        return ((ColorDrawable) grid.getChildAt(swatch).getBackground()).getColor();
    }

    @Test
    public void eachSettingIsSavedAtOnceAndTakesEffect() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        SettingActivity_CM screen = settings(main);
        // prefs is read only after later screens have saved. The asserts therefore see values
        // written while other screen instances were showing.
        MyPrefrences prefs = new MyPrefrences(screen);
        screen = tap(screen, R.id.switch_autocontrollerhide);
        screen = tap(screen, R.id.switch_autoplay);
        screen = tap(screen, R.id.switch_repeatlooping);
        screen = tap(screen, R.id.checkBox_inverttheme);
        screen = tap(screen, R.id.checkBox_navtheme);
        // After one tap each, auto-hide is off and autoplay, repeat, inverted theme and coloured
        // navigation are all on.
        assertFalse(prefs.getAUTOCONTROLHIDE());
        assertTrue(prefs.getISAUTOPLAY() && prefs.getISREPEATLOOPING() && prefs.getINVERTTHEME() && prefs.getNAVTHEME());

        int primary = pickColour(screen, R.id.imageView_primarycolor, 0);
        // A colour pick restarts the screen too. It is followed before the next pick, and again
        // before the button's background is read.
        screen = Host.follow(screen);
        int accent = pickColour(screen, R.id.imageView_accentcolor, 6);
        screen = Host.follow(screen);
        assertEquals(primary, prefs.getPRIMARYCOLOR());
        assertEquals(accent, prefs.getACCENTCOLOR());
        assertEquals(primary, ((ShapeDrawable) screen.findViewById(R.id.imageView_primarycolor).getBackground()).getPaint().getColor());

        // The activity is built after all choices are saved. isLightTheme resolving to 0 shows
        // that the inverted theme is dark. The primary colour reaches the top bar, status bar and
        // navigation bar, and the accent colour reaches the bottom navigation.
        MainActivity_CM themed = org.robolectric.Robolectric.buildActivity(MainActivity_CM.class).setup().get();
        TypedValue light = new TypedValue();
        themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
        assertEquals(primary, ((ColorDrawable) themed.findViewById(R.id.topbar).getBackground()).getColor());
        assertEquals(primary, themed.getWindow().getStatusBarColor());
        assertEquals(primary, themed.getWindow().getNavigationBarColor());
        assertEquals(accent, ((ColorDrawable) themed.findViewById(R.id.navigation).getBackground()).getColor());
    }

    @Test
    public void savedOnlineAddressesAreInsertedListedUpdatedAndDeleted() {
        MyApplication app = (MyApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // dbHelper is read only after thingsBeforeStartApp has run.
        app.thingsBeforeStartApp();
        DBHelper db = app.dbHelper;
        db.insertOnlineUrl("http://a.example/v.mp4");
        db.insertOnlineUrl("http://b.example/v.mp4");
        // Online addresses are listed in the order they were inserted.
        assertEquals(Arrays.asList("http://a.example/v.mp4", "http://b.example/v.mp4"), db.getAllOnlineUrls());
        db.insertFavUrl("f");
        // updateUrl(1, …) replaces the first online address in place, leaving its position
        // unchanged. The favourite inserted just before it is untouched, so the two lists are kept
        // apart.
        db.updateUrl(1, "http://c.example/v.mp4");
        assertEquals(Collections.singletonList("f"), db.getAllFavUrls());
        assertEquals(Arrays.asList("http://c.example/v.mp4", "http://b.example/v.mp4"), db.getAllOnlineUrls());
        // The returned number is the count of deleted rows, here 1 for the one matching address.
        assertEquals(1, (int) db.deleteOnlineUrl("http://b.example/v.mp4"));
        assertEquals(Collections.singletonList("http://c.example/v.mp4"), db.getAllOnlineUrls());
    }
}
