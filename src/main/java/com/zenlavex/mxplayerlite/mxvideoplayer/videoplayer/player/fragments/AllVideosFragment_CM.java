/*
 * Shows a given list of videos in a RecyclerView, as a two-column grid or a single-column list.
 * newInstance stores the list and the grid flag in the fragment arguments. onCreateView reads them
 * back each time the view is built, so the arguments must be set before the fragment is shown.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters.Videos_RecycleAdapter_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;

import java.util.ArrayList;

public class AllVideosFragment_CM extends Fragment {

    RecyclerView recycleview;
    /**
     * Starts as an empty list, so the adapter still gets a list when the fragment has no
     * arguments; a Bundle without the "arraydata" key would give null here instead.
     */
    ArrayList<VideoDataModel_CM> arrayList = new ArrayList<VideoDataModel_CM>();
    Videos_RecycleAdapter_CM videos_recycleAdapter;
    boolean isGrid = false;
    View view;


    public static AllVideosFragment_CM newInstance(ArrayList<VideoDataModel_CM> arrayList, boolean isGrid) {
        AllVideosFragment_CM fragment = new AllVideosFragment_CM();
        Bundle args = new Bundle();
        args.putParcelableArrayList("arraydata", arrayList);
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
        return fragment;
    }

    public AllVideosFragment_CM() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            arrayList = getArguments().getParcelableArrayList("arraydata");
            isGrid = getArguments().getBoolean("isGrid", false);
        }
        view = inflater.inflate(R.layout.fragment_all_videos_cm, container, false);
        recycleview = view.findViewById(R.id.recycleview);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        videos_recycleAdapter = new Videos_RecycleAdapter_CM((MainActivity_CM) getActivity(), isGrid, false, arrayList);
        // A span count of 2 gives the grid; a span count of 1 makes the GridLayoutManager behave
        // as a plain vertical list.
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), isGrid ? 2 : 1));
        recycleview.setAdapter(videos_recycleAdapter);
        recycleview.getLayoutManager().setItemPrefetchEnabled(false);

        return view;
    }
}
