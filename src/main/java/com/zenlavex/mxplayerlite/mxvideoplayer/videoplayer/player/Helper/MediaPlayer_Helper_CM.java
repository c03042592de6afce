/*
 * Moves playback to the neighbouring video in gallery scan order by starting a new
 * VideoPlayerActivity_CM and finishing the current one. The activity used for both is the static
 * one stored by the constructor, so a helper must be constructed with the current player activity
 * before either method is called.
 */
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

    /**
     * Rescans the gallery, finds the first entry whose address equals the current one and opens
     * the entry after it; with [A, B, C] and current B it opens C. The loop stops before the last
     * index, so for the last video, or one not found, nothing happens.
     */
    public void nextVideoPlay(Context context, VideoDataModel_CM currentVideo) {
        GalleryHelper_CM.GalleryData galleryData = new GalleryHelper_CM().fetchGalleryVideo(context);
        if (galleryData.allVideos != null) {
            for (int i = 0; i < galleryData.allVideos.size() - 1; i++) {
                if (galleryData.allVideos.get(i) != null) {
                    if (galleryData.allVideos.get(i).getUrl() != null && galleryData.allVideos.get(i).getUrl().equals(currentVideo.getUrl())) {

                        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity_CM.class);
                        intent.putExtra("videoclass", galleryData.allVideos.get(i + 1));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Mirror of nextVideoPlay starting at index 1: with [A, B, C] and current B it opens A, and
     * for the first video, or one not found, nothing happens.
     */
    public void preVideoPlay(Context context, VideoDataModel_CM currentVideo) {
        GalleryHelper_CM.GalleryData galleryData = new GalleryHelper_CM().fetchGalleryVideo(context);
        if (galleryData.allVideos != null) {
            for (int i = 1; i < galleryData.allVideos.size(); i++) {
                if (galleryData.allVideos.get(i) != null) {
                    if (galleryData.allVideos.get(i).getUrl() != null && galleryData.allVideos.get(i).getUrl().equals(currentVideo.getUrl())) {

                        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity_CM.class);
                        intent.putExtra("videoclass", galleryData.allVideos.get(i - 1));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }
}
