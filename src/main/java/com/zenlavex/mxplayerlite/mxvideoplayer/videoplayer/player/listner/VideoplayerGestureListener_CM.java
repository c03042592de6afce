/*
 * Turns touches on the player into control actions. onDown records the playback position, window
 * brightness and music volume at the start of each gesture and clears the mode. The first scroll
 * event then fixes one mode for the rest of the gesture. Every later event applies the total drag
 * since the down event to those start values, so scroll events do not add up on each other. Each
 * change is shown as text in an on-screen box from the activity's layout.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.listner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.CustomMediaController_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.VodView_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;

/**
 * Player gestures: a tap shows or hides the controls; a horizontal drag seeks; a vertical drag
 * sets the brightness on the left half and the music volume on the right half.
 */
public class VideoplayerGestureListener_CM extends GestureDetector.SimpleOnGestureListener {

    /** A drag across the whole width seeks this far. */
    private static final int SEEK_RANGE_MS = 90000;
    /**
     * The mode is chosen by the first scroll of a gesture and kept until the next down event.
     */
    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;

    private final Activity activity;
    private final VodView_CM videoView;
    private final CustomMediaController_CM controller;
    private final AudioManager audioManager;
    private int mode = NONE;
    private int startPosition;
    private float startBrightness;
    private int startVolume;

    public VideoplayerGestureListener_CM(Activity activity, VodView_CM videoView, CustomMediaController_CM controller) {
        this.activity = activity;
        this.videoView = videoView;
        this.controller = controller;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mode = NONE;
        startPosition = videoView.getCurrentPosition();
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system brightness, so dragging starts from
        // the middle, 0.5.
        startBrightness = brightness < 0 ? 0.5f : brightness;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            // With no first event there is no start point to measure from, so the scroll is
            // ignored.
            return false;
        }
        View root = activity.getWindow().getDecorView();
        float deltaX = e2.getX() - e1.getX();
        // Reversed so that an upward drag is positive and raises brightness or volume.
        float deltaY = e1.getY() - e2.getY();
        if (mode == NONE) {
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                mode = SEEK;
            } else {
                // A mostly vertical drag picks brightness or volume by the half of the screen it
                // began in.
                mode = e1.getX() < root.getWidth() / 2f ? BRIGHTNESS : VOLUME;
            }
        }
        if (mode == SEEK) {
            // Dragging half the width to the right from 10 s gives 10000 + 45000 = 55000 ms, shown
            // as "00:55". The duration cap applies only when the duration is known, that is,
            // positive.
            int target = Math.max(0, startPosition + (int) (deltaX / root.getWidth() * SEEK_RANGE_MS));
            if (videoView.getDuration() > 0) {
                target = Math.min(target, videoView.getDuration());
            }
            videoView.seekTo(target);
            showBox(R.id.app_video_fastForward_box, R.id.app_video_fastForward, CommonMethods_CM.getDuration(target));
        } else if (mode == BRIGHTNESS) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // From 0.5, dragging up a quarter of the height gives 0.75, shown as "75%". The value
            // is kept between 0.01 and 1.
            attributes.screenBrightness = Math.min(1f, Math.max(0.01f, startBrightness + deltaY / root.getHeight()));
            activity.getWindow().setAttributes(attributes);
            showBox(R.id.app_video_brightness_box, R.id.app_video_brightness, Math.round(attributes.screenBrightness * 100) + "%");
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // With a maximum of 15 and a start of 7, dragging up a third of the height adds 5,
            // giving 12, shown as 12 * 100 / 15 = "80%". Flag 0 sets the volume without showing
            // the system volume panel.
            int volume = Math.min(max, Math.max(0, startVolume + Math.round(deltaY / root.getHeight() * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showBox(R.id.app_video_volume_box, R.id.app_video_volume, (max == 0 ? 0 : volume * 100 / max) + "%");
        }
        return true;
    }

    private void showBox(int boxId, int textId, String text) {
        // Only shows the box; nothing in this class hides it again.
        activity.findViewById(boxId).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(textId)).setText(text);
    }
}
