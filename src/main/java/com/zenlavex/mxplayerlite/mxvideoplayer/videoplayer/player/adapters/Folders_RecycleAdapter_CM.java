/*
 * Lists video folders as rows, sorted by name, each showing the folder name and how many videos it
 * holds. The constructor puts the given map and its sorted keys in static fields, so every
 * instance, and any class reading those fields, sees the data of the latest adapter built. Rows
 * are found by position in keyslist, then by name in hashList.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder.SimpleViewHolder_Folders_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One row per video folder, with the folder's name and its number of videos.
 */
public class Folders_RecycleAdapter_CM extends RecyclerView.Adapter<SimpleViewHolder_Folders_CM> {

    /**
     * Videos of each folder, keyed by the folder name shown in its row; each new adapter replaces
     * it.
     */
    public static HashMap<String, ArrayList<VideoDataModel_CM>> hashList = new HashMap<>();
    /** The folder names in the order the rows show them. */
    public static ArrayList<String> keyslist = new ArrayList<>();

    private final MainActivity_CM activity;
    private final boolean isGrid;

    public Folders_RecycleAdapter_CM(MainActivity_CM activity, HashMap<String, ArrayList<VideoDataModel_CM>> hashList, boolean isGrid) {
        this.activity = activity;
        this.isGrid = isGrid;
        Folders_RecycleAdapter_CM.hashList = hashList;
        keyslist = new ArrayList<>(hashList.keySet());
        // HashMap key order is not fixed, so sorting makes row order alphabetical and stable.
        Collections.sort(keyslist);
    }

    @Override
    public SimpleViewHolder_Folders_CM onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder_Folders_CM(activity, this,
                LayoutInflater.from(activity).inflate(R.layout.row_folders_cm, parent, false), isGrid);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder_Folders_CM holder, int position) {
        String folder = keyslist.get(position);
        int count = hashList.get(folder).size();
        holder.txtTitle.setText(folder);
        // One video reads "1 Video"; any other count reads like "3 Videos".
        holder.txtSize.setText(count + (count == 1 ? " Video" : " Videos"));
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the folder name, so a row keeps its id when its position changes.
        return keyslist.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return keyslist.size();
    }
}
