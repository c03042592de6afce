package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.VideoPlayerActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

public class MediaPlayer_Helper_CM {
    public static Activity activity;
    public MediaPlayer_Helper_CM(Activity activity) {
        MediaPlayer_Helper_CM.activity = activity;
    }

    public void nextVideoPlay(Context context, VideoDataModel_CM raw_video) {
        GalleryHelper_CM.GalleryData images_raw = new GalleryHelper_CM().fetchGalleryVideo(context);
        if (images_raw.allVideos != null) {
            for (int i = 0; i < images_raw.allVideos.size() - 1; i++) {
                if (images_raw.allVideos.get(i) != null) {
                    if (images_raw.allVideos.get(i).getUrl() != null && images_raw.allVideos.get(i).getUrl().equals(raw_video.getUrl())) {

                        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity_CM.class);
                        intent.putExtra("videoclass", images_raw.allVideos.get(i + 1));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }

    public void preVideoPlay(Context context, VideoDataModel_CM raw_video) {
        GalleryHelper_CM.GalleryData images_raw = new GalleryHelper_CM().fetchGalleryVideo(context);
        if (images_raw.allVideos != null) {
            for (int i = 1; i < images_raw.allVideos.size(); i++) {
                if (images_raw.allVideos.get(i) != null) {
                    if (images_raw.allVideos.get(i).getUrl() != null && images_raw.allVideos.get(i).getUrl().equals(raw_video.getUrl())) {

                        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity_CM.class);
                        intent.putExtra("videoclass", images_raw.allVideos.get(i - 1));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }
}
