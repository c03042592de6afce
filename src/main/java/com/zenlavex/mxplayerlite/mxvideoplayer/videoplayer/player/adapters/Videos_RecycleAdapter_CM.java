/*
 * Shows the video list with ad rows mixed in. The constructor copies the given list and, when
 * native ads are loaded, inserts null entries as ad slots. The view type depends only on whether
 * an entry is null, so ad and video rows get their own holders and layouts. Ad slots are filled at
 * bind time from the ads the application's native ad wrapper holds, cycling through them. Video
 * rows show the title, duration, size, a cached thumbnail and a favourite mark read from the
 * database. The list lives in a static field shared by every instance.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder.SimpleViewHolder_Videos_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder.ViewHolder_Ads_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper.FBNativeAd_CM;

import java.io.File;
import java.util.ArrayList;

/**
 * Video rows, with a native ad row (a null entry) after the first video and then after every
 * fourth, while native ads are loaded.
 */
public class Videos_RecycleAdapter_CM extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 0, TYPE_AD = 1;
    /**
     * FIRST_AD is the index of the first ad slot; each later slot follows VIDEOS_BETWEEN_ADS more
     * videos.
     */
    private static final int FIRST_AD = 1, VIDEOS_BETWEEN_ADS = 4;

    /** The shown entries; null entries are ad slots. */
    public static ArrayList<VideoDataModel_CM> videoDataModels = new ArrayList<>();

    private final Activity activity;
    private final boolean isGrid;
    private final boolean isFavourite;

    public Videos_RecycleAdapter_CM(Activity activity, boolean isGrid, boolean isFavourite, ArrayList<VideoDataModel_CM> videoDataModels) {
        this.activity = activity;
        this.isGrid = isGrid;
        this.isFavourite = isFavourite;
        // The copy keeps the inserted null ad slots out of the caller's list.
        setVideoDataModels(new ArrayList<>(videoDataModels));
        getSpaceForAds();
    }

    public void setVideoDataModels(ArrayList<VideoDataModel_CM> videoDataModels) {
        Videos_RecycleAdapter_CM.videoDataModels = videoDataModels;
    }

    private ArrayList<NativeAd> loadedAds() {
        FBNativeAd_CM fbNativeAd = ((MyApplication) activity.getApplicationContext()).getFBNativeClass();
        // With no wrapper yet, the empty list means no ad slots are inserted and ad rows stay
        // empty.
        return fbNativeAd == null ? new ArrayList<NativeAd>() : fbNativeAd.getNativeAds();
    }

    /** Inserts the ad slots into the list of videos. */
    public void getSpaceForAds() {
        if (loadedAds().isEmpty()) {
            return;
        }
        // The bound re-reads the growing size, so an ad can land after the last video. With 10
        // videos, slots go in at 1, 6 and 11, giving video, ad, four videos, ad, four videos, ad,
        // video. With 1 video the list becomes video, ad; with none, nothing is inserted.
        for (int i = FIRST_AD; i <= videoDataModels.size(); i += VIDEOS_BETWEEN_ADS + 1) {
            videoDataModels.add(i, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return videoDataModels.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_AD) {
            return new ViewHolder_Ads_CM(inflater.inflate(R.layout.row_ads_cm, parent, false));
        }
        return new SimpleViewHolder_Videos_CM(activity, this, inflater.inflate(R.layout.row_videos_cm, parent, false), isGrid, isFavourite);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoDataModel_CM model = videoDataModels.get(position);
        if (model == null) {
            ArrayList<NativeAd> ads = loadedAds();
            ViewHolder_Ads_CM holder = (ViewHolder_Ads_CM) viewHolder;
            // Holders are recycled, so the previous ad view is cleared before a new one is added.
            holder.linear_ads.removeAllViews();
            if (!ads.isEmpty()) {
                int slot = 0;
                // The slot number is the count of ad entries above this row. With two ads loaded,
                // the first slot shows ad 0, the second ad 1 and the third ad 0 again.
                for (int i = 0; i < position; i++) {
                    if (videoDataModels.get(i) == null) {
                        slot++;
                    }
                }
                holder.linear_ads.addView(NativeAdView.render(activity, ads.get(slot % ads.size())));
            }
            return;
        }
        SimpleViewHolder_Videos_CM holder = (SimpleViewHolder_Videos_CM) viewHolder;
        holder.txtTitle.setText(model.getTitle());
        holder.txtSize.setText(model.getDuration() + "  |  " + model.getSize());
        File thumbnail = CommonMethods_CM.getCacheFileForBitmap(activity, Uri.parse(model.getUrl()));
        Bitmap bitmap = CommonMethods_CM.getBitmap(thumbnail.getAbsolutePath());
        if (bitmap != null) {
            holder.thumbImage.setImageBitmap(bitmap);
        } else {
            // Set explicitly so a recycled holder does not keep the previous video's thumbnail.
            holder.thumbImage.setImageResource(R.drawable.video_placeholder);
        }
        // Queried on every bind, so a changed favourite shows once its row is rebound.
        boolean favourite = ((MyApplication) activity.getApplicationContext()).dbHelper.isUrlFavourite(model.getUrl());
        holder.imageView_favvideo.setVisibility(favourite ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return videoDataModels.size();
    }
}
