package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.GalleryHelper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Formatting, file, thumbnail and media database helpers shared by the screens.
 */
public class CommonMethods_CM {

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getDuration(long ms) {
        // Negative input counts as 0. 3725000 ms gives "1:02:05", and 65000 ms gives "01:05".
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "512 B", "12.3 KB", "12.3 MB" or "1.2 GB". */
    public static String getFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Each step divides by 1024 and stops at TB. 1536 gives "1.5 KB", and 5 * 1024^3 gives
        // "5.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** The thumbnail cache file of a video, in the cache dir, named from its uri. */
    public static File getCacheFileForBitmap(Context context, Uri uri) {
        // Every character outside letters, digits, dot, underscore and dash becomes '_'.
        // "/sdcard/a b.mp4" gives "thumb__sdcard_a_b.mp4.png".
        return new File(context.getCacheDir(), "thumb_" + uri.toString().replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
    }

    public static Bitmap getBitmap(String path) {
        // A missing file gives null; decodeFile also returns null for data it cannot decode.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** The media database's thumbnail of a video; null when it has none. */
    public static Bitmap bitmapSet(Context context, long id) {
        try {
            return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putBitmapInDiskCache(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A partly written file is removed, so getBitmap never finds it.
            file.delete();
        }
    }

    public static String getFilePath(Uri uri) {
        return uri.getPath();
    }

    /** The _data column (absolute path) of a content uri; null when the uri names no row. */
    public static String getContentPath(Context context, Uri uri) {
        // try-with-resources closes the cursor, and a null cursor is simply skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * The gallery's model of a path, else one made from the file itself; null when the file does
     * not exist.
     */
    public static VideoDataModel_CM getDataModelFromUrl(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Searches the whole gallery on every call, by exact path. A gallery model wins over
        // values read from the file.
        for (VideoDataModel_CM model : new GalleryHelper_CM().fetchGalleryVideo(context).allVideos) {
            if (path.equals(model.getUrl())) {
                return model;
            }
        }
        long duration = 0;
        String resolution = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds.
            duration = time == null ? 0 : Long.parseLong(time);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            resolution = width == null || height == null ? "" : width + "x" + height;
            retriever.release();
        } catch (RuntimeException | IOException e) {
            // the file cannot be read as media: its duration and resolution stay unknown
        }
        String name = file.getName();
        // Models built from the file have id 0. A name without a dot gives the whole name as its
        // extension: "clip" gives "clip".
        return new VideoDataModel_CM(0, path, name, getDuration(duration), getFileSize(file.length()),
                resolution, name.substring(name.lastIndexOf(".") + 1));
    }

    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Only top activities count: the class must be on top of some task.
            if (task.topActivity != null && activityClass.getName().equals(task.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the video file and its row in the media database. */
    public static void deletingfromMemory(Activity activity, String path) {
        // The file is deleted first; the media row is removed whether or not that worked.
        new File(path).delete();
        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + " = ?", new String[]{path});
    }
}
