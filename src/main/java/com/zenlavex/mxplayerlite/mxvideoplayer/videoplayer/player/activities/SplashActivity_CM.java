/*
 * Entry screen that waits for storage permission, then either opens the main screen or, when
 * launched with a data URI, plays that video directly. onResume schedules permissionCheck after
 * 800 ms, and onPause cancels it if it has not yet run, so the check repeats on each return to
 * this screen. Once permission is already held, or is granted in the result callback,
 * allPermissionGranted runs app setup, starts the target screen and finishes the splash.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.GPermission_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;

import java.util.ArrayList;

public class SplashActivity_CM extends AppCompatActivity {

    MyPrefrences myPrefrences;
    Intent intent;
    boolean isGalleryRequestToPlay = false;
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_cm);

        intent = getIntent();

        // A non-null data string means the launch intent carries a file to open.
        if (intent.getDataString() != null) {
            isGalleryRequestToPlay = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MyApplication) getApplicationContext()).setCurrentActivity(this);
        myPrefrences = new MyPrefrences(this);

        // Runs on every resume, so returning from the permission dialog checks again and proceeds
        // once granted; onPause cancels a check that has not run yet.
        handler.postDelayed(new Runnable() { // short delay before the permission request
            @Override
            public void run() {

                permissionCheck();
            }
        }, 800);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
        // removeCallbacksAndMessages(null) clears every pending runnable on this handler,
        // including the delayed permission check.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {// Received permission result for storage permissions.
        // Proceeds only when the helper's result check returns true. Otherwise the splash stays
        // until the next resume runs the check again.
        if (GPermission_CM.onActivityResult(this, requestCode, permissions, grantResults)) {
            allPermissionGranted();
        }
    }

    public void permissionCheck() {
        // Runtime permissions exist from API 23. Older releases grant them at install, so the code
        // proceeds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (GPermission_CM.checkAndRequestPermissions(this, permission)) {
                allPermissionGranted();
            }

        } else {
            allPermissionGranted();
        }

    }

    public void allPermissionGranted() {

        ((MyApplication) getApplication()).thingsBeforeStartApp();

        //----------Checking if request come to play video from gallery if then launch video player instead splash activity

        if (isGalleryRequestToPlay) {

            VideoDataModel_CM playModel = null;

            String videoFile, uri_string = this.intent.getData().toString().replace("%20", " ");

            // A file URI is mapped directly to a path. Any other scheme goes through the helper's
            // content lookup.
            if (uri_string.startsWith("file://")) {

                videoFile = CommonMethods_CM.getFilePath(Uri.parse(uri_string));

            } else {
                videoFile = CommonMethods_CM.getContentPath(this, Uri.parse(uri_string));
            }

            if (videoFile != null) {
                playModel = CommonMethods_CM.getDataModelFromUrl(getApplicationContext(), videoFile);
            }

            // If either the path or the model cannot be resolved, nothing is started, and the
            // splash still finishes below.
            if (playModel != null) {
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity_CM.class);
                intent.putExtra("videoclass", playModel);
                startActivity(intent);
            }

        } else {

            Intent selectIntent = new Intent(SplashActivity_CM.this, MainActivity_CM.class);
            startActivity(selectIntent);
        }
        // Runs in both branches, so back navigation from the next screen does not return to the
        // splash.
        finish();
    }
}
