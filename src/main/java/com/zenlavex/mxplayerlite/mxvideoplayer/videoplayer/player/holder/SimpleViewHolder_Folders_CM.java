/*
 * Binds one folder row and turns a tap on it into navigation. The tapped position is looked up in
 * the static folder map and key list of Folders_RecycleAdapter_CM. The folder's video list is then
 * passed to a new AllVideosFragment_CM, which the main activity opens. The key list must be in the
 * same order as the rows for a tap to open the right folder.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters.Folders_RecycleAdapter_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.AllVideosFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

import java.util.ArrayList;

public class SimpleViewHolder_Folders_CM extends RecyclerView.ViewHolder implements View.OnClickListener {


    public TextView txtTitle;
    public TextView txtSize;
    public LinearLayout toplinearcustom;

    public ImageView imgIcon;
    boolean isGridStyle;
    MainActivity_CM mainActivity;
    RecyclerView.Adapter recyclerAdapter;


    public SimpleViewHolder_Folders_CM(MainActivity_CM activity, RecyclerView.Adapter recyclerAdapter, View itemView, boolean isGridStyle) {
        super(itemView);
        this.mainActivity = activity;
        this.isGridStyle = isGridStyle;
        this.recyclerAdapter = recyclerAdapter;
        this.txtTitle = itemView.findViewById(R.id.txtTitle);
        this.txtSize = itemView.findViewById(R.id.txtSize);
        this.imgIcon = itemView.findViewById(R.id.imgIcon);
        this.toplinearcustom = itemView.findViewById(R.id.toplinearcustom);
        // The whole row is the click target, so a tap anywhere on it reaches onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = super.getAdapterPosition();

        onitemclick(position);
    }



    public void onitemclick(int position) {
        System.gc();
        // The range check drops NO_POSITION (-1), which arrives while the list is being laid out
        // again. It also drops any position at or beyond the current folder count.
        if(position >= 0 && position < Folders_RecycleAdapter_CM.hashList.size()) {
            ArrayList<VideoDataModel_CM> videoDataModel = Folders_RecycleAdapter_CM.hashList.get(Folders_RecycleAdapter_CM.keyslist.get(position));

            // The new fragment's layout follows the activity's isGrid flag, not this holder's
            // isGridStyle.
            mainActivity.openFragment(AllVideosFragment_CM.newInstance(videoDataModel,mainActivity.isGrid));
        }
    }


}
