/*
 * Robolectric tests for the video player activity as another app reaches it: a VIEW intent with a
 * file or content URI passes through the splash, which is granted storage and then starts the
 * player. Most tests first call playing, which fakes the media engine's prepare step for the
 * four-second short film. They then act through touches, menu items, the MediaController's own
 * buttons and completion callbacks, and read the shadow VideoView's state. Settings are changed
 * through MyPrefrences between steps, and every instance shares one preferences file, so a change
 * holds for later players in the same test. The last tests cover subtitle picking and the floating
 * mini screen service.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.SplashActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.VideoPlayerActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.service.FloatingScreenService_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

/** The player, opened from another app. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Made absolute so its path matches the path the player stores and reports for the file URI.
     */
    private static final File SHORT_FILM = new File(Host.SAMPLES, "Movies/short_film.mp4").getAbsoluteFile();

    /**
     * Follows the same route as Host.start but with a VIEW intent on the URI, so the activity that
     * the splash starts next is the player.
     */
    private static <T extends Activity> T open(Uri uri) {
        Host.registerMedia(Host.SAMPLES);
        SplashActivity_CM splash = Host.launch(new Intent(Intent.ACTION_VIEW, uri));
        Host.answerPermissions(splash, true);
        return Host.follow(splash);
    }

    /** Opens the short film and reports it prepared, as the media engine does. */
    private static VideoPlayerActivity_CM playing() {
        // The shadow VideoView never prepares by itself, so the duration is set and the prepared
        // callback is fired by hand, with a bare MediaPlayer as its argument.
        VideoPlayerActivity_CM player = open(Uri.fromFile(SHORT_FILM));
        shadowOf(player.videoView).setDuration(4000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        return player;
    }

    private static ShadowVideoView video(VideoPlayerActivity_CM player) {
        return shadowOf(player.videoView);
    }

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Sends DOWN and then four MOVE events at quarter steps, with no UP, so the caller can read
     * the on-screen feedback mid-gesture and end the gesture itself; from y 0.5h to 0.1h, the
     * moves land at 0.4h, 0.3h, 0.2h and 0.1h.
     */
    private static void drag(Activity activity, float x1, float y1, float x2, float y2) {
        touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 4; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
        }
    }

    /**
     * Finds a view by a framework id name such as pause or prev, which lives in the
     * MediaController's own layout rather than in this app's R class.
     */
    private static View internal(View root, String name) {
        return root.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
    }

    @Test
    public void fileAndContentUrisFromAnotherAppStartThePlayerOnThatFile() {
        VideoPlayerActivity_CM player = open(Uri.fromFile(SHORT_FILM));
        // Picking a subtitle before the video is prepared must leave the player intact; the next
        // lines check that it still holds the same file.
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle)); // before it is prepared
        assertEquals(SHORT_FILM.getPath(), video(player).getVideoURIString());
        assertEquals("short_film.mp4", ((TextView) player.findViewById(R.id.textView_Header)).getText().toString());

        // A content URI is resolved through the media provider that Host registered; that row
        // points at the short film's path.
        player = open(Uri.parse("content://media/external/video/media/3"));
        assertEquals(SHORT_FILM.getPath(), player.videoDataModel.getUrl());
    }

    @Test
    public void aUriThatNamesNoFileStartsNothing() {
        Host.registerMedia(Host.SAMPLES);
        // The file URI names nothing in the samples, so after storage is granted the splash
        // finishes without starting anything.
        SplashActivity_CM splash = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/missing.mp4")));
        Host.answerPermissions(splash, true);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void controlsPlayPauseAndGoToTheNextAndPreviousVideo() {
        VideoPlayerActivity_CM player = playing();
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        player.controller.show();
        // The controller's first child is its inflated control bar, which holds the framework
        // pause and prev buttons.
        View controls = player.controller.getChildAt(0);
        internal(controls, "pause").performClick();
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        internal(controls, "pause").performClick();
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // Sample order is beach_walk, city_night, short_film, so previous from the short film is
        // city_night; the player moves there by starting an activity with that video and finishing
        // itself.
        internal(controls, "prev").performClick();
        VideoDataModel_CM previous = shadowOf(player).getNextStartedActivity().getParcelableExtra("videoclass");
        assertEquals("city_night.mp4", previous.getTitle());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aTapTogglesTheControlsWhichHideThemselvesOnlyWithAutoHide() {
        VideoPlayerActivity_CM player = playing();
        // A tap is a DOWN then an UP at the same point; the 400 ms wait lets posted main-thread
        // work run before the check.
        touch(player, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player, MotionEvent.ACTION_UP, 100, 100);
        Host.idle(400);
        assertTrue(player.controller.isShowing());
        // With the default auto-hide, the controls are gone 3 s later.
        Host.idle(3000);
        assertFalse(player.controller.isShowing());

        // Written to the shared preferences file that the player reads.
        new MyPrefrences(player).set_AUTOCONTROLHIDE(false);
        touch(player, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player, MotionEvent.ACTION_UP, 100, 100);
        Host.idle(5000);
        // A pause click re-arms MediaController's standard timed hide, so still showing 3.5 s
        // later proves the setting keeps the controls up; a second tap then hides them.
        internal(player.controller.getChildAt(0), "pause").performClick();
        Host.idle(3500);
        assertTrue(player.controller.isShowing());
        touch(player, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player, MotionEvent.ACTION_UP, 100, 100);
        Host.idle(400);
        assertFalse(player.controller.isShowing());
    }

    @Test
    public void dragsSeekSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        VideoPlayerActivity_CM player = playing();
        View root = player.getWindow().getDecorView();
        // Positions are fractions of the window size, so the left and right halves and the drag
        // lengths do not depend on the test screen.
        float w = root.getWidth(), h = root.getHeight();

        // An upward drag on the left over 40% of the height: brightness reads 0.9 and shows 90%
        // while the finger is down, and lifting the finger hides the box.
        drag(player, w * 0.2f, h * 0.5f, w * 0.2f, h * 0.1f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_brightness_box).getVisibility());
        assertEquals(0.9f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("90%", ((TextView) player.findViewById(R.id.app_video_brightness)).getText().toString());
        touch(player, MotionEvent.ACTION_UP, w * 0.2f, h * 0.1f);
        assertEquals(View.GONE, player.findViewById(R.id.app_video_brightness_box).getVisibility());

        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        // Starting from zero, an upward drag on the right over half the height must end at half
        // the stream maximum, rounded; for a maximum of 15, that is 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(player, w * 0.8f, h * 0.9f, w * 0.8f, h * 0.4f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_volume_box).getVisibility());
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(Math.round(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(player, MotionEvent.ACTION_UP, w * 0.8f, h * 0.4f);

        // A horizontal drag across half the width seeks to 4000 ms, the full four-second length
        // set in playing, and shows 00:04.
        drag(player, w * 0.1f, h * 0.5f, w * 0.6f, h * 0.5f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_fastForward_box).getVisibility());
        assertEquals(4000, player.videoView.getCurrentPosition());
        assertEquals("00:04", ((TextView) player.findViewById(R.id.app_video_fastForward)).getText().toString());
    }

    @Test
    public void theEndRepeatsOrPlaysTheNextOrStopsWithTheControlsShown() {
        VideoPlayerActivity_CM player = playing();
        // With autoplay and repeat both off, the end pauses the video and shows the controls.
        MediaPlayer.OnCompletionListener end = video(player).getOnCompletionListener();
        end.onCompletion(null);
        assertTrue(player.controller.isShowing());
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());

        // Autoplay is on, but the short film is the last sample, so no next video starts; the same
        // setting then moves city_night on to short_film.
        new MyPrefrences(player).setISAUTOPLAY(true);
        end.onCompletion(null);
        assertNull(shadowOf(player).getNextStartedActivity());
        player = open(Uri.fromFile(new File(Host.SAMPLES, "Camera/city_night.mp4").getAbsoluteFile()));
        // This player is prepared without a set duration; only its completion callback is used.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        video(player).getOnCompletionListener().onCompletion(null);
        VideoDataModel_CM next = shadowOf(player).getNextStartedActivity().getParcelableExtra("videoclass");
        assertEquals("short_film.mp4", next.getTitle());

        // Repeat is turned on while autoplay stays on: from a paused 2 s position, the end rewinds
        // to 0 and plays again, and no next video starts, so repeat takes precedence.
        new MyPrefrences(player).setISREPEATLOOPING(true);
        player.videoView.seekTo(2000);
        player.videoView.pause();
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(0, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void orientationLockRotateAndTheIconThatFollows() {
        VideoPlayerActivity_CM player = playing();
        ImageView lock = player.findViewById(R.id.imageView_lockorientation);
        ImageView orientation = player.findViewById(R.id.imageView_orientation);
        assertEquals(R.drawable.orientationlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // The lock icon toggles: the first click shows the unlock icon and follows the sensor, and
        // the second click locks the current orientation.
        lock.performClick();
        assertEquals(R.drawable.orientationunlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        lock.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, player.getRequestedOrientation());

        assertEquals(R.drawable.orientation_potrate, shadowOf(orientation.getDrawable()).getCreatedFromResId());
        orientation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Robolectric does not rotate on request, so the landscape change is delivered by hand to
        // see the icon follow.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        assertEquals(R.drawable.orientation_land, shadowOf(orientation.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoShowsTitleDurationExtensionSizePathAndResolution() {
        VideoPlayerActivity_CM player = playing();
        player.onMenuItemClick(new RoboMenuItem(R.id.option_info));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Expected lines in the same order as the ids below, matched pairwise; the 3.5 KB size
        // matches the size the all-videos list shows for this file.
        String[] expected = {"short_film.mp4", "Duration : 00:04", "Extension : mp4", "Size : 3.5 KB",
                "Path : " + SHORT_FILM.getPath(), "Resolution : 128x72"};
        int[] ids = {R.id.fragmentvideodescription_titletextview, R.id.fragmentvideodescription_durationtextview,
                R.id.fragmentvideodescription_extentiontextview, R.id.fragmentvideodescription_sizetextview,
                R.id.fragmentvideodescription_urltextview, R.id.fragmentvideodescription_resolutiontextview};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
    }

    private static View pickSubtitle(VideoPlayerActivity_CM player, File file) {
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle));
        // The subtitle option starts a for-result picker that accepts any content type.
        Intent picker = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The picker covers the player, so the activity goes through pause, stop, restart and
        // start, and the result arrives before resume, in the order the system uses.
        system.callActivityOnPause(player);
        system.callActivityOnStop(player);
        system.callActivityOnRestart(player);
        system.callActivityOnStart(player);
        shadowOf(player).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        system.callActivityOnResume(player);
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer()); // a new player, as VideoView does
        // Returns the root of the newest dialog, the one shown for the picked file.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void subtitlesSrtIsDrawnVttGoesToTheViewOthersAreRefused() throws Exception {
        VideoPlayerActivity_CM player = playing();
        File dir = Files.createTempDirectory("subs").toFile();
        File srt = new File(dir, "film.srt");
        // One cue, from 1 s to 2 s, reading Hello.
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes());
        TextView overlay = player.findViewById(R.id.textViewDisplaySubtitles);

        // Position 1.5 s is set before the pick so the test can check that the picker round trip
        // keeps it.
        player.videoView.seekTo(1500);
        View dialog = pickSubtitle(player, srt);
        assertEquals(1500, player.videoView.getCurrentPosition());
        assertEquals("File Selected : " + srt.getPath(), ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).getText().toString());
        dialog.findViewById(R.id.textView_done).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The player's MediaPlayer keeps its timed-text listener in a private framework field,
        // read here by reflection; a TimedText with the text Hello and null bounds is built the
        // same way and handed to it.
        MediaPlayer.OnTimedTextListener timedText = ReflectionHelpers.getField(player.mediaPlayer, "mOnTimedTextListener");
        timedText.onTimedText(player.mediaPlayer, ReflectionHelpers.callConstructor(TimedText.class,
                ClassParameter.from(String.class, "Hello"),
                ClassParameter.from(Rect.class, null)));
        // Runs main-looper work still queued before the overlay is read.
        Host.idle(0);
        assertEquals("Hello", overlay.getText().toString());

        File vtt = new File(dir, "film.vtt");
        Files.write(vtt.toPath(), "WEBVTT\n\n00:01.000 --> 00:02.000\nHello\n".getBytes());
        // A VTT file gets a captioning-settings button; after done, the app's overlay stays hidden
        // and the track is queued on VideoView itself, seen as one entry in its private
        // pending-tracks vector.
        dialog = pickSubtitle(player, vtt);
        dialog.findViewById(R.id.buttonsettingcaption).performClick();
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.textView_done).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, ((Vector<?>) ReflectionHelpers.getField(player.videoView, "mPendingSubtitleTracks")).size());

        // film.txt is never written; the dialog must still call it unsupported and hide the done
        // button.
        dialog = pickSubtitle(player, new File(dir, "film.txt"));
        assertTrue(((TextView) dialog.findViewById(R.id.textView_subtitlefile)).getText().toString().contains("Not Supported"));
        assertEquals(View.GONE, dialog.findViewById(R.id.textView_done).getVisibility());
    }

    /** The newest mini screen window that the service added. */
    private static View window(FloatingScreenService_CM service) {
        // Robolectric's window manager shadow records the added views; keeping those that hold
        // floating_videoview and reducing to the last gives the newest.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v.findViewById(R.id.floating_videoview) != null).reduce((a, b) -> b).get();
    }

    @Test
    public void theMiniScreenAsksForOverlayThenPlaysOnClosesAndReturnsToFullScreen() {
        VideoPlayerActivity_CM player = playing();
        player.videoView.seekTo(1500);
        // Overlay drawing is denied first, so the mini screen option asks for the overlay
        // permission for a result; granting it and returning the result finishes the player and
        // starts the service with the 1.5 s position.
        ShadowSettings.setCanDrawOverlays(false);
        player.onMenuItemClick(new RoboMenuItem(R.id.option_miniscreen));
        Intent ask = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(player.isFinishing());

        Intent mini = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1500, mini.getIntExtra("videoposition", 0));
        // Each service run is built from the same start intent: create, then one start command
        // with flags 0 and start id 1.
        FloatingScreenService_CM service = Robolectric.buildService(FloatingScreenService_CM.class, mini).create().startCommand(0, 1).get();
        // The close button makes the service stop itself.
        window(service).findViewById(R.id.imageView_floatclose).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A second run checks playback: once prepared, the floating view resumes at 1.5 s and
        // plays.
        service = Robolectric.buildService(FloatingScreenService_CM.class, mini).create().startCommand(0, 1).get();
        VideoView floatingView = window(service).findViewById(R.id.floating_videoview);
        shadowOf(floatingView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(1500, floatingView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(floatingView).getCurrentVideoState());

        floatingView.seekTo(2500);
        // Full screen hands the floating view's current 2.5 s position to a new player activity
        // and stops the service.
        window(service).findViewById(R.id.imageView_floatfullscreen).performClick();
        Intent back = shadowOf(service).getNextStartedActivity();
        assertEquals(VideoPlayerActivity_CM.class.getName(), back.getComponent().getClassName());
        assertEquals(2500, back.getIntExtra("videoposition", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
