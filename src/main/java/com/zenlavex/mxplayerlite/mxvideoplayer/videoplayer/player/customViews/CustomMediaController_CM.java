package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews;

import android.app.Activity;
import android.view.View;
import android.widget.MediaController;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.MediaPlayer_Helper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

/**
 * The player's controls: play/pause, seek bar, times, and previous/next video through
 * MediaPlayer_Helper_CM.
 */
public class CustomMediaController_CM extends MediaController {

    private final VodView_CM videoView;
    private final MyPrefrences myPrefrences;

    public CustomMediaController_CM(final Activity activity, final VideoDataModel_CM videoDataModel, VodView_CM videoView) {
        super(activity);
        this.videoView = videoView;
        myPrefrences = new MyPrefrences(activity);
        // Both buttons pass the video this controller was built with, not whichever video plays
        // later.
        final MediaPlayer_Helper_CM helper = new MediaPlayer_Helper_CM(activity);
        setMediaPlayer(videoView);
        setAnchorView(videoView);
        // MediaController takes the next listener first and the previous one second.
        setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.nextVideoPlay(activity, videoDataModel);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.preVideoPlay(activity, videoDataModel);
            }
        });
    }

    /**
     * Every showing of the controls, the controller's own buttons included, comes here; they hide
     * themselves after the given time only when auto-hide is on.
     */
    @Override
    public void show(int timeout) {
        // A timeout of 0 keeps the controls shown until hide() is called.
        super.show(myPrefrences.getAUTOCONTROLHIDE() ? timeout : 0);
    }

    /**
     * Pauses the view without changing whether the controls are shown.
     */
    public void pause() {
        videoView.pause();
    }
}
