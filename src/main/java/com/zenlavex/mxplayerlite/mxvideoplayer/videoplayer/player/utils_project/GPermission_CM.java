package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Runtime permission requests: asks for what is missing and reads the answer.
 */
public class GPermission_CM {

    /**
     * onActivityResult accepts only this request code and ignores any other.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * True when every permission is already granted; otherwise the missing ones are requested
     * and the answer arrives in onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(Activity activity, ArrayList<String> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, so those already granted do not appear in
        // the answer.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }

    /**
     * True only for this helper's request with every permission granted.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, and it counts as not granted.
        if (requestCode != REQUEST_ID_MULTIPLE_PERMISSIONS || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
