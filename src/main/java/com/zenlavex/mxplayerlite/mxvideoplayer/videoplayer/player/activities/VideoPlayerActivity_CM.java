/*
 * Plays one video full-screen, using the parcelable model and saved position it reads from the
 * launching intent on every resume. Once the VodView has prepared the URL, the screen seeks,
 * starts playing and creates the controller, subtitle helper and gesture detector if they do not
 * exist yet. Pausing writes the current position back into the same intent, so the next resume
 * continues from it. A popup menu opens subtitles, an info dialog, or a floating overlay service
 * that takes over playback. Screen orientation is first matched to the video frame's shape, then
 * governed by a lock toggle and a rotate button.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.MediaPlayer_Helper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.Subtitle_Helper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.CustomMediaController_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews.VodView_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.listner.VideoplayerGestureListener_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.service.FloatingScreenService_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.service.FloatingScreenServicesExtra_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

import java.io.IOException;

public class VideoPlayerActivity_CM extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private TextView textView_Header;
    public VodView_CM videoView;
    public MediaPlayer mediaPlayer;
    public CustomMediaController_CM controller;
    public Subtitle_Helper_CM subtitle_helper;
    public VideoDataModel_CM videoDataModel;
    /**
     * Playback position in milliseconds: read from the "videoposition" extra on resume, and saved
     * back there on pause.
     */
    public  int position = 0;

    public VideoplayerGestureListener_CM videoplayerGestureListener;
    public GestureDetector gestureDetector;
    private TextView textViewDisplaySubtitles;

    /**
     * Starts true, so the first resume locks the screen in its current orientation.
     */
    private boolean isLocked = true;
    private ImageView imageView_lockorientation, imageView_orientation;
    /**
     * Holds the launching intent after initialize, but startservicesfunc replaces it with the
     * service intent just before finishing.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_cm);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);

        // Runs on every resume, so views are re-found, the intent re-read and the video relaunched
        // each time; onPause stores the position in the intent's "videoposition" extra.
        initialize();
        // Runs after initialize, so its LOCKED or SENSOR request replaces the portrait or
        // landscape one that setVideoMatchingOrientation made during the launch.
        refreshLock();
        refreshOrientation();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
        position = videoView.getCurrentPosition();
        // getIntent returns the same object that initialize reads on the next resume, so the
        // position survives a pause and resume of this instance.
        getIntent().putExtra("videoposition", position);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VideoPlayerActivity_CM.this.finish();
    }

    public void initialize() {
        intent = getIntent();

        textView_Header = findViewById(R.id.textView_Header);
        imageView_lockorientation = findViewById(R.id.imageView_lockorientation);
        imageView_orientation = findViewById(R.id.imageView_orientation);

        videoView = findViewById(R.id.fragmentvideoplayer_videoview);
        textViewDisplaySubtitles = findViewById(R.id.textViewDisplaySubtitles);

        // When the model extra is missing, the activity finishes before any video is launched, and
        // the views found above stay unused.
        if (intent != null) {
            // Defaults to 0, so a fresh launch without a saved position starts from the beginning.
            position = intent.getIntExtra("videoposition", 0);
            videoDataModel = intent.getParcelableExtra("videoclass");
            if (videoDataModel == null) {
                VideoPlayerActivity_CM.this.finish();
                return;
            }

            textView_Header = findViewById(R.id.textView_Header);
            textView_Header.setText(videoDataModel.getTitle());




            lanchVideo();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // gestureDetector is only created in onPrepared, so touches that arrive before the video
        // is ready get normal dispatch only.
        if (gestureDetector != null && ev != null) {
            gestureDetector.onTouchEvent(ev);
            // When the finger lifts, the seek, brightness and volume feedback boxes shown during a
            // gesture are hidden, whichever gesture it was.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
            }
        }
        // The detector's result is ignored, so child views such as the controller still receive
        // every event.
        return super.dispatchTouchEvent(ev);
    }

    public void showMenuOptions(View view) {
        PopupMenu popupMenu = new PopupMenu(VideoPlayerActivity_CM.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.videoplayeractivity_options, popupMenu.getMenu());
        // Selections go to onMenuItemClick on this activity.
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    public void dialogInfo() {
        final Dialog dialog = new Dialog(VideoPlayerActivity_CM.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_videodescription_cm);
        dialog.findViewById(R.id.buttoncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is shown first and then filled in; the views exist because the content view
        // was set above.
        dialog.show();
        TextView textView = dialog.findViewById(R.id.fragmentvideodescription_titletextview);
        textView.setText(videoDataModel.getTitle());
        textView = dialog.findViewById(R.id.fragmentvideodescription_durationtextview);
        // videoView.getDuration is in milliseconds and is formatted by CommonMethods_CM; each
        // label from resources is joined directly to its value, so any separator must come from
        // the string itself.
        textView.setText(getResources().getString(R.string.Duration) + CommonMethods_CM.getDuration(videoView.getDuration()));
        textView = dialog.findViewById(R.id.fragmentvideodescription_extentiontextview);
        textView.setText(getResources().getString(R.string.Extention) + videoDataModel.getExtention());
        textView = dialog.findViewById(R.id.fragmentvideodescription_sizetextview);
        textView.setText(getResources().getString(R.string.Size) + videoDataModel.getSize());
        textView = dialog.findViewById(R.id.fragmentvideodescription_urltextview);
        textView.setText(getResources().getString(R.string.url) + videoDataModel.getUrl());
        textView = dialog.findViewById(R.id.fragmentvideodescription_resolutiontextview);
        textView.setText(getResources().getString(R.string.Resolution) + videoDataModel.getResolution());
    }

    public void lanchVideo() {



        // The full display size in pixels (for example 1080 by 2340 in portrait) becomes the fixed
        // surface size, taken as the display is at launch time.
        DisplayMetrics displayMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetric);

        int height = displayMetric.heightPixels;
        int width = displayMetric.widthPixels;
        videoView.getHolder().setFixedSize(width, height);

        try {
            if (intent != null) {

                videoView.setVideoURI(Uri.parse(videoDataModel.getUrl()));
                // Opens the same URL a second time, through MediaMetadataRetriever, to choose the
                // orientation before playback starts.
                setVideoMatchingOrientation(videoDataModel.getUrl());
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Kept and handed to the subtitle helper below, so subtitles go to the
                        // player prepared now.
                        mediaPlayer = mp;
                        // Seeks to the restored position: 0 on a first launch, or the value
                        // onPause saved on a resume.
                        videoView.seekTo(position);
                        videoView.start();

                        // onPrepared can fire again after each resume; existing controller,
                        // subtitle helper and gesture objects are reused rather than rebuilt, an
                        // existing controller is paused and the helper gets the new player.
                        if (controller == null) {
                            controller = new CustomMediaController_CM(VideoPlayerActivity_CM.this, videoDataModel, videoView);
                        } else {
                            controller.pause();
                        }

                        if (subtitle_helper == null) {
                            subtitle_helper = new Subtitle_Helper_CM(VideoPlayerActivity_CM.this,mediaPlayer);
                        } else {
                            subtitle_helper.setMediaPlayer(mediaPlayer);
                        }

                        // The gesture listener is created with the controller that exists at this
                        // point, so it keeps working with the first controller.
                        if (videoplayerGestureListener == null)
                            videoplayerGestureListener = new VideoplayerGestureListener_CM(VideoPlayerActivity_CM.this, videoView, controller);
                        if (gestureDetector == null)
                            gestureDetector = new GestureDetector(VideoPlayerActivity_CM.this, videoplayerGestureListener);
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // With repeat on the video plays again from the start, else with autoplay on
                        // the next one plays; otherwise the controls are shown and playback stays
                        // paused so the user can replay or leave.
                        MyPrefrences myPrefrences = new MyPrefrences(VideoPlayerActivity_CM.this);
                        if (myPrefrences.getISREPEATLOOPING()) {
                            videoView.seekTo(0);
                            videoView.start();
                        } else if (myPrefrences.getISAUTOPLAY()) {
                            // Starts the next video through MediaPlayer_Helper_CM, using the
                            // current model as the reference point.
                            new MediaPlayer_Helper_CM(VideoPlayerActivity_CM.this).nextVideoPlay(getApplicationContext(), videoDataModel);
                        } else if(controller !=null)
                        {
                            controller.show();
                            controller.pause();
                        }
                    }
                });

            }
        } catch (Exception e) {
            // An exception at any setup step skips the steps after it, so the listeners may not be
            // attached; the only sign to the user is this long toast.
            Toast.makeText(getApplicationContext(), "Some Issue Occur ..Plz recheck Network and Url", Toast.LENGTH_LONG).show();
        }
    }

    private void setVideoMatchingOrientation(String videoFilePath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(VideoPlayerActivity_CM.this, Uri.parse(videoFilePath));
            // With no time argument, this returns a frame near the start of the video.
            Bitmap bmp = retriever.getFrameAtTime();
            // A 720 by 1280 frame gives portrait; a square or wider frame gives landscape.
            boolean portrait = bmp.getWidth() < bmp.getHeight();
            setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Called straight after the request, so the icon may still show the old orientation;
            // onConfigurationChanged updates it once the rotation actually happens.
            refreshOrientation();
        } catch (RuntimeException rte) {
        } finally {
            // release declares IOException, so it is caught here; a RuntimeException from opening
            // the source, or from a null frame, leaves the orientation as it was.
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView_menu:
                showMenuOptions(view);
                break;
            case R.id.imageView_back:
                VideoPlayerActivity_CM.this.finish();
                break;
            case R.id.imageView_lockorientation:
                changeLock();
                break;
            case R.id.imageView_orientation:
                changeOrientation();
                break;
            case R.id.buttonsettingcaption:
                // Opens the system captioning settings, where subtitle style and language are set
                // for the whole device.
                Intent intent = new Intent(Settings.ACTION_CAPTIONING_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_subtitle:
                // subtitle_helper is only created once the video is prepared; before that the
                // choice does nothing.
                if (subtitle_helper != null)
                    subtitle_helper.subtitlesDialog(videoView,textViewDisplaySubtitles);
                return true;
            case R.id.option_info:
                dialogInfo();
                return true;
            case R.id.option_miniscreen:
                checkDrawOverlayPermission();
                return true;
            case R.id.option_cancel:
                VideoPlayerActivity_CM.this.finish();
                return true;

            default:
                // Items not handled above go to the activity's options handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An undefined orientation matches neither branch and leaves the icon unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            imageView_orientation.setImageResource(R.drawable.orientation_land);
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            imageView_orientation.setImageResource(R.drawable.orientation_potrate);
    }

    private void changeLock() {
        // Flips the flag and applies it immediately, so the icon and the requested orientation
        // always follow isLocked.
        isLocked = !isLocked;
        refreshLock();
    }

    private void refreshLock() {
        if (isLocked) {
            imageView_lockorientation.setImageResource(R.drawable.orientationlock);
            // LOCKED keeps whatever orientation the screen has now; SENSOR below lets the device
            // rotate freely following the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            imageView_lockorientation.setImageResource(R.drawable.orientationunlock);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void changeOrientation() {
        // Requests the opposite of the current orientation; this replaces the LOCKED or SENSOR
        // request while isLocked and its icon stay the same.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void refreshOrientation() {
        // Anything other than portrait, including an undefined orientation, shows the landscape
        // icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageView_orientation.setImageResource(R.drawable.orientation_potrate);
        } else {
            imageView_orientation.setImageResource(R.drawable.orientation_land);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns a chosen subtitle file; its URI path is handed to the subtitle
        // helper, which then refreshes its open dialog.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                String pathtoFile = data.getData().getPath();
                subtitle_helper.setFilesubtitle(pathtoFile);
                subtitle_helper.updateUIDialog();
            }
        }


        // 5463 matches the overlay-permission request in checkDrawOverlayPermission; the service
        // starts only if the user granted the permission, and otherwise the player simply stays
        // open.
        if (requestCode == 5463) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    startservicesfunc();
                }
            }
        }

    }

    public void checkDrawOverlayPermission() {
        // Below Android M the overlay permission is granted at install time, so the service can
        // start directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startservicesfunc();
        } else {
            if (!Settings.canDrawOverlays(this)) {
                // if not, construct intent to request permission
                String packageName = getPackageName();
                Intent intent_draw = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" +packageName));
                // request permission via start activity for result
                startActivityForResult(intent_draw, 5463);
            } else // permission already granted
            {
                startservicesfunc();
            }
        }
    }

    private void startservicesfunc() {
        // Stops any floating player that is already running before starting a new one, so that
        // only one is active.
        new FloatingScreenServicesExtra_CM(this).stopifservicesrunning();
        intent = new Intent(VideoPlayerActivity_CM.this.getApplicationContext(), FloatingScreenService_CM.class);
        // Uses the same extra keys this activity reads, so the floating player continues from the
        // current position with the same model.
        intent.putExtra("videoposition", videoView.getCurrentPosition());
        intent.putExtra("videoclass", videoDataModel);
        startService(intent);
        // Finishes straight after starting the service, so the video does not keep playing here at
        // the same time as in the overlay.
        VideoPlayerActivity_CM.this.finish();
    }

}
