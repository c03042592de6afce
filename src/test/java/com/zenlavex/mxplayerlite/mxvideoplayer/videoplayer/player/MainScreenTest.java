/*
 * Robolectric tests that drive the app through Host from its launcher splash into the main screen,
 * over the sample media folder: Camera holds two videos and Movies holds one. They check the
 * folder and all-videos lists row by row, including the ad row placed after the first video. They
 * also check the intents the main screen starts for playback, settings, the store link and
 * sharing. Each test begins from a fresh launch, so no test depends on another.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.SettingActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.SplashActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.VideoPlayerActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.FoldersFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.PrivacyFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.AppConstants_CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

/** Start, folders, all videos, privacy and back, the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The fragment currently held in the R.id.content container, used to tell which section is on
     * screen.
     */
    private Fragment shown(MainActivity_CM main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void allowedStorageOpensTheFoldersWithTheirCounts() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        assertTrue(shown(main) instanceof FoldersFragment_CM);
        assertEquals(Arrays.asList("Camera - 2 Videos", "Movies - 1 Video"), Host.rows(main));

        // A second splash, built after storage was already granted, is paused and resumed to check
        // that it still starts the next screen only once.
        SplashActivity_CM again = Robolectric.buildActivity(SplashActivity_CM.class).setup().pause().resume().get();
        Host.idle(800);
        // Drops the one start this splash makes; the following call must then find nothing.
        shadowOf(again).getNextStartedActivity();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void deniedStorageStaysOnTheSplash() {
        Host.registerMedia(Host.SAMPLES);
        // No launcher category here, and the denial is answered after the dialog; the splash must
        // stay open with nothing else started.
        SplashActivity_CM splash = Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.answerPermissions(splash, false);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFolderTapOpensThatFoldersVideos() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        // Row 0 is the Camera folder, so its two videos show, with the ad row after the first.
        Host.tapRow(main, 0);
        assertEquals(Arrays.asList("beach_walk.mp4 - 00:03  |  2.5 KB", "ad", "city_night.mp4 - 00:02  |  2.2 KB"), Host.rows(main));
    }

    @Test
    public void allVideosListsEveryVideoAndATapPlaysIt() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        main.findViewById(R.id.navigation_allvideos).performClick();
        assertEquals(Arrays.asList("beach_walk.mp4 - 00:03  |  2.5 KB", "ad", "city_night.mp4 - 00:02  |  2.2 KB",
                "short_film.mp4 - 00:04  |  3.5 KB"), Host.rows(main));

        // Position 3 is short_film.mp4: the ad row at position 1 pushes the third video to the
        // fourth child.
        Host.tapRow(main, 3);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity_CM.class.getName(), play.getComponent().getClassName());
        // The player receives the chosen video as the videoclass parcelable extra.
        VideoDataModel_CM video = play.getParcelableExtra("videoclass");
        assertTrue(video.getUrl().endsWith("Movies/short_film.mp4"));
    }

    @Test
    public void privacyShowsItsTextAndBackReturnsToFoldersThenLeaves() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        main.findViewById(R.id.navigation_privacy).performClick();
        Host.idle(0);
        assertTrue(shown(main) instanceof PrivacyFragment_CM);
        assertEquals(main.getString(R.string.privacy_text), ((TextView) main.findViewById(R.id.textView_privacy)).getText().toString());

        // The first back leaves the privacy section for the folders without finishing; only the
        // second back, from the folders, finishes the activity.
        main.onBackPressed();
        Host.idle(0);
        assertTrue(shown(main) instanceof FoldersFragment_CM);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensSettingsTheStoreAndAShareChooser() {
        MainActivity_CM main = Host.start(Host.SAMPLES);
        // Clicks the menu button first, as a user does, before firing each item straight at
        // onMenuItemClick.
        main.findViewById(R.id.imageView_menu).performClick();

        main.onMenuItemClick(new RoboMenuItem(R.id.setting));
        assertEquals(SettingActivity_CM.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // More apps opens the AppLink constant with a plain VIEW intent.
        main.onMenuItemClick(new RoboMenuItem(R.id.moreapps));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConstants_CM.AppLink, store.getDataString());

        main.onMenuItemClick(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text must carry this app's package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
    }
}
