/*
 * Binds one video row and handles its four tap targets. The row and the icon start playback, while
 * two swipe actions delete the entry or toggle it as a favourite. Each lookup goes by adapter
 * position into the static list Videos_RecycleAdapter_CM.videoDataModels, and every tap then
 * closes the swipe row and rebinds the whole list. Playback may first pass through an interstitial
 * ad, chosen by a counter on MyApplication that cycles every three taps.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.DBHelper;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.GalleryHelper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.VideoPlayerActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters.Videos_RecycleAdapter_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.AdStatus;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;

import java.util.ArrayList;

public class SimpleViewHolder_Videos_CM extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imgIcon;
    public LinearLayout toplinearcustom;
    public SwipeLayout swipeRevealLayout;
    public TextView txtTitle;
    public TextView txtSize;
    public ImageView thumbImage;
    public ImageView imageView_favvideo;
    public ImageView imageView_deleteoption;
    public ImageView imageView_favoption;

    /**
     * Both static fields are overwritten each time a holder is constructed, so all holders act on
     * the activity and adapter that were passed last.
     */
    public static Activity activity;
    static Videos_RecycleAdapter_CM recyclerAdapter;
    private final boolean isFavourite;


    public SimpleViewHolder_Videos_CM(Activity activity, Videos_RecycleAdapter_CM recyclerAdapter, View view, boolean isGridStyle, boolean isFavourite) {
        super(view);
        SimpleViewHolder_Videos_CM.activity = activity;
        SimpleViewHolder_Videos_CM.recyclerAdapter = recyclerAdapter;
        this.isFavourite = isFavourite;
        this.imgIcon = view.findViewById(R.id.imgIcon);
        this.toplinearcustom = view.findViewById(R.id.toplinearcustom);
        this.swipeRevealLayout = view.findViewById(R.id.swipeRevealLayout);
        this.txtTitle = view.findViewById(R.id.txtTitle);
        this.txtSize = view.findViewById(R.id.txtSize);
        this.thumbImage = view.findViewById(R.id.imgIcon);
        this.imageView_favvideo = view.findViewById(R.id.imageView_favvideo);
        this.imageView_deleteoption = view.findViewById(R.id.imageView_deleteoption);
        this.imageView_favoption = view.findViewById(R.id.imageView_favoption);

        imgIcon.setOnClickListener(this);
        toplinearcustom.setOnClickListener(this);
        imageView_deleteoption.setOnClickListener(this);
        imageView_favoption.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = super.getAdapterPosition();
        // NO_POSITION (-1) while the list is being laid out again: the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Each view id matches at most one of these checks, so a tap runs at most one action.
        if (view.getId() == R.id.toplinearcustom || view.getId() == R.id.imgIcon) {
            onitemclick(position);
        }
        if (view.getId() == R.id.imageView_deleteoption) {
            onitemdelete(position);
        }
        if (view.getId() == R.id.imageView_favoption) {
            onitemfav(position);
        }
        // These steps run after every action, including a plain play tap: favourites are fetched
        // again, the swipe row closes with animation, and all rows are rebound.
        new GalleryHelper_CM().fetchFavourteVideos(activity);
        swipeRevealLayout.close(true);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * For counter values 0, 1, 2, 3: at 0 the ad is shown and playback starts only when it closes
     * (if ads are stopped, playback starts at once); at 1 playback starts directly; at 2 an
     * interstitial is preloaded and then playback starts; 3 behaves like 0. The counter is
     * incremented right after the branch, before any ad callback, so it advances on every tap.
     */
    public void onitemclick(final int position) {
        if (!((MyApplication) activity.getApplicationContext()).myPrefrences.getISADSTOSTOP()
                && ((MyApplication) activity.getApplicationContext()).interstitialCount % 3 == 0) {
            ((MyApplication) activity.getApplicationContext()).showAd(new AdStatus() {
                @Override
                public void interstitialFocusClosed() {
                    loadActivity(position);
                }

                @Override
                public void nativeAdLoaded() {

                }
            });

        } else if (((MyApplication) activity.getApplicationContext()).interstitialCount % 3 == 2) {
            ((MyApplication) activity.getApplicationContext()).loadInterstitialFB();
            loadActivity(position);
        } else {
            loadActivity(position);
        }
        ((MyApplication) activity.getApplicationContext()).interstitialCount++;
    }


    public void loadActivity(int position) {
        System.gc();
        // The check runs before startActivity, so it tells whether a player was already open; if
        // one was, the current activity is finished after the new player is launched.
        boolean isApplicationRunning = CommonMethods_CM.isActivityRunning(activity, VideoPlayerActivity_CM.class);

        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity_CM.class);
        intent.putExtra("videoclass", Videos_RecycleAdapter_CM.videoDataModels.get(position));
        activity.startActivity(intent);

        if (isApplicationRunning) {
            activity.finish();
        }
    }

    private void onitemdelete(int position) {
        // Passes the row's URL to CommonMethods_CM.deletingfromMemory, then drops the row from the
        // list.
        CommonMethods_CM.deletingfromMemory(activity, Videos_RecycleAdapter_CM.videoDataModels.get(position).getUrl());
        refreshListAfterDeleteItem(position);
    }

    /**
     * Builds a new list instead of editing the shared one. It copies videoDataModels, removes the
     * entry at position, and skips null entries. For [A, null, B] and position 0, the copy becomes
     * [null, B] and the new list is [B].
     */
    private void refreshListAfterDeleteItem(int position) {

        ArrayList<VideoDataModel_CM> videoDataModelList = new ArrayList<>();
        for (VideoDataModel_CM videoDataModel : Videos_RecycleAdapter_CM.videoDataModels) {
            videoDataModelList.add(videoDataModel);
        }
        videoDataModelList.remove(position);

        ArrayList<VideoDataModel_CM> newData = new ArrayList<>();
        for (VideoDataModel_CM obj : videoDataModelList) {
            if (obj != null) {
                newData.add(obj);
            }
        }
        // The new list is handed to the adapter before getSpaceForAds and the rebind run.
        recyclerAdapter.setVideoDataModels(newData);
        recyclerAdapter.getSpaceForAds();
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the favourite state of the row's URL in the app-wide DBHelper: a URL that is already
     * a favourite is deleted, and any other URL is inserted.
     */
    private void onitemfav(int position) {
        DBHelper dbHelper = ((MyApplication) activity.getApplicationContext()).dbHelper;
        if (dbHelper.isUrlFavourite(Videos_RecycleAdapter_CM.videoDataModels.get(position).getUrl())) {
            dbHelper.deleteFavUrl(Videos_RecycleAdapter_CM.videoDataModels.get(position).getUrl());
            // On the favourites screen unfavouriting also removes the row from the list.
            if (isFavourite) {
                refreshListAfterDeleteItem(position);
            }
        } else {
            dbHelper.insertFavUrl(Videos_RecycleAdapter_CM.videoDataModels.get(position).getUrl());
        }
    }
}
