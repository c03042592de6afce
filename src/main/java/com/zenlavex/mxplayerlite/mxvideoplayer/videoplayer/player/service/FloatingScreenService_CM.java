/*
 * Shows a video in a small overlay window above other apps. Each start command reads the video and
 * its start position from the intent, removes any earlier window, and builds a new one in the
 * bottom end corner. That window seeks and plays once the media is prepared. The close button
 * stops the service; the full screen button first opens the player activity at the current
 * position, then stops it as well. onDestroy then tears the window down.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.VideoPlayerActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.VodView_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

/**
 * The mini screen: a small overlay window that plays "videoclass" from "videoposition", with
 * buttons to close it or to return to the full screen player.
 */
public class FloatingScreenService_CM extends Service implements View.OnClickListener {

    private WindowManager windowManager;
    private View floatingView;
    private VodView_CM videoView;
    private VideoDataModel_CM videoDataModel;

    @Override
    public IBinder onBind(Intent intent) {
        // The service only runs when started; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoDataModel = intent.getParcelableExtra("videoclass");
        final int position = intent.getIntExtra("videoposition", 0);
        // A second start replaces the existing window rather than stacking a new one on it.
        removeWindow();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_screen_cm, null);
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // The window is half the screen width at a 16:9 ratio, so 1080 pixels wide gives 540 by
        // 303. It never takes focus, so key input goes to the windows beneath it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager.addView(floatingView, params);

        floatingView.findViewById(R.id.imageView_floatclose).setOnClickListener(this);
        floatingView.findViewById(R.id.imageView_floatfullscreen).setOnClickListener(this);
        videoView = floatingView.findViewById(R.id.floating_videoview);
        videoView.setVideoURI(Uri.parse(videoDataModel.getUrl()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits for preparation, since before then the player has no media to seek
                // in.
                videoView.seekTo(position);
                videoView.start();
            }
        });
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageView_floatfullscreen) {
            Intent intent = new Intent(this, VideoPlayerActivity_CM.class);
            // Needed because the activity is started from a service, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("videoclass", videoDataModel);
            intent.putExtra("videoposition", videoView.getCurrentPosition());
            startActivity(intent);
        }
        // Both buttons end here; stopping leads to onDestroy, which removes the window.
        stopSelf();
    }

    private void removeWindow() {
        if (floatingView != null) {
            videoView.stopPlayback();
            windowManager.removeView(floatingView);
            // Cleared so that a later call does nothing.
            floatingView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
