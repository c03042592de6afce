/*
 * Builds the app's picture of the device's videos by querying MediaStore, first the external and
 * then the internal video collection, and turning each row into a VideoDataModel_CM.
 * fetchGalleryVideo returns both a flat list in query order and the same models grouped by bucket
 * display name, and for every model starts a BitmapSet task that makes sure a thumbnail exists in
 * the disk cache. fetchFavourteVideos runs a full scan and keeps the videos whose address appears
 * in the favourites table.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryHelper_CM {

    public GalleryHelper_CM() {
    }

    /**
     * Result holder for one scan: allVideos and the lists in videoFolderMap share the same model
     * objects, so each row appears once in the flat list and once under its folder.
     */
    public class GalleryData {
        public HashMap<String, ArrayList<VideoDataModel_CM>> videoFolderMap = new HashMap<>();
        public ArrayList<VideoDataModel_CM> allVideos = new ArrayList<>();

        public GalleryData(HashMap<String, ArrayList<VideoDataModel_CM>> videoFolderMap, ArrayList<VideoDataModel_CM> allVideos) {
            this.videoFolderMap = videoFolderMap;
            this.allVideos = allVideos;
        }
    }

    public GalleryData fetchGalleryVideo(Context context) {
        HashMap<String, ArrayList<VideoDataModel_CM>> videoFolderMap = new HashMap<>();
        ArrayList<VideoDataModel_CM> allVideos = new ArrayList<>();
        // Passing null for the projection, selection and sort order returns every column of every
        // video row in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String nameofvideo = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    // Size comes from File.length, which is 0 when the path cannot be read; the
                    // extension is the text after the last dot, so "/Movies/clip.mp4" gives "mp4",
                    // while a path with no dot gives the whole path because lastIndexOf returns -1
                    // and substring starts at 0.
                    VideoDataModel_CM model = new VideoDataModel_CM(id,
                            data,
                            nameofvideo,
                            CommonMethods_CM.getDuration(duration),
                            CommonMethods_CM.getFileSize(new File(data).length()),
                            resolution,
                            data.substring(data.lastIndexOf(".") + 1));
                    // Only the list and map updates and the task start are guarded; a failure
                    // there is logged and the loop moves on to the next row.
                    try {
                        allVideos.add(model);
                        // execute runs on AsyncTask's default serial executor, so thumbnails are
                        // made one at a time off this thread and may still be missing when this
                        // method returns.
                        new BitmapSet(context).execute(model);
                        // Videos are grouped by bucket name; a null name is a valid HashMap key,
                        // so all such videos share one group.
                        if (videoFolderMap.containsKey(folderName)) {
                            videoFolderMap.get(folderName).add(model);
                        } else {
                            ArrayList<VideoDataModel_CM> list = new ArrayList<>();
                            list.add(model);
                            videoFolderMap.put(folderName, list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Same per-row handling for internal storage, so these videos follow the external ones in
        // allVideos and join any folder list that has the same bucket name.
        Cursor internalCursor = context.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, null);
        if (internalCursor != null) {
            internalCursor.moveToFirst();

            if (internalCursor.getCount() > 0) {
                do {
                    long id = internalCursor.getLong(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String data = internalCursor.getString(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String nameofvideo = internalCursor.getString(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String resolution = internalCursor.getString(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long duration = internalCursor.getLong(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    String folderName = internalCursor.getString(internalCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    VideoDataModel_CM model = new VideoDataModel_CM(id,
                            data,
                            nameofvideo,
                            CommonMethods_CM.getDuration(duration),
                            CommonMethods_CM.getFileSize(new File(data).length()),
                            resolution,
                            data.substring(data.lastIndexOf(".") + 1));
                    try {
                        allVideos.add(model);
                        new BitmapSet(context).execute(model);
                        if (videoFolderMap.containsKey(folderName)) {
                            videoFolderMap.get(folderName).add(model);
                        } else {
                            ArrayList<VideoDataModel_CM> list = new ArrayList<>();
                            list.add(model);
                            videoFolderMap.put(folderName, list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (internalCursor.moveToNext());
            }
            internalCursor.close();
        }

        return new GalleryData(videoFolderMap, allVideos);


    }

    /**
     * Order follows the scan; a model is added once per matching favourite row, so an address
     * stored twice yields the video twice, and favourites with no matching scanned video are left
     * out.
     */
    public ArrayList<VideoDataModel_CM> fetchFavourteVideos(Context context) {
        ArrayList<VideoDataModel_CM> favourite_videos = new ArrayList<>();

        GalleryData galleryData = fetchGalleryVideo(context);
        if (galleryData.allVideos != null) {
            for (VideoDataModel_CM model : galleryData.allVideos) {
                // The favourites table is read again for every scanned video; the application
                // object must be MyApplication with dbHelper already created by
                // thingsBeforeStartApp for this cast and field access to work.
                for (Object object : ((MyApplication) context.getApplicationContext()).dbHelper.getAllFavUrls()) {
                    if (object.equals(model.getUrl()))
                        favourite_videos.add(model);
                }
            }
        }
        return favourite_videos;
    }


    /**
     * Background job that checks one video's thumbnail cache entry and fills it when absent or
     * unreadable; it returns no result and has no completion callback.
     */
    static class BitmapSet extends AsyncTask<VideoDataModel_CM, String, String> {
        Context context;

        BitmapSet(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(VideoDataModel_CM... videos) {
            // Only the first argument is used; the cache file is chosen from the video's address,
            // while a missing thumbnail is regenerated from its MediaStore id.
            File file = CommonMethods_CM.getCacheFileForBitmap(context, Uri.parse(videos[0].getUrl()));
            Bitmap bitmap = CommonMethods_CM.getBitmap(file.getAbsolutePath());
            // Regeneration happens when the cache file is absent or cannot be decoded into a
            // bitmap.
            if (!file.exists() || bitmap == null) {
                Bitmap b = CommonMethods_CM.bitmapSet(context, videos[0].getId());
                CommonMethods_CM.putBitmapInDiskCache(file, b);
            }
            return null;
        }
    }
}
