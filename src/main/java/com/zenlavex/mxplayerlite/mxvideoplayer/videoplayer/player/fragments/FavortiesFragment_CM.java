/*
 * Lists the favourite videos in a RecyclerView, as a two-column grid or a single-column list. Only
 * the grid flag travels in the arguments. The videos are fetched again through GalleryHelper_CM
 * every time onCreateView runs, so a recreated view reflects the favourites as they are at that
 * moment.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.GalleryHelper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters.Videos_RecycleAdapter_CM;

public class FavortiesFragment_CM extends Fragment {

    RecyclerView recycleview;
    Videos_RecycleAdapter_CM videos_recycleAdapter;
    View view;
    boolean isGrid = false;


    public static FavortiesFragment_CM newInstance(boolean isGrid) {
        FavortiesFragment_CM fragment = new FavortiesFragment_CM();
        Bundle args = new Bundle();
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
        return fragment;
    }

    public FavortiesFragment_CM() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            isGrid = getArguments().getBoolean("isGrid", false);
        }
        view = inflater.inflate(R.layout.fragment_favorties_cm, container, false);
        recycleview = view.findViewById(R.id.recycleview);
        // Unlike AllVideosFragment_CM, this passes true as the adapter's third argument and uses a
        // freshly fetched list rather than one taken from the arguments.
        videos_recycleAdapter = new Videos_RecycleAdapter_CM((MainActivity_CM) getActivity(), isGrid, true, new GalleryHelper_CM().fetchFavourteVideos(getContext()));
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), isGrid ? 2 : 1));
        recycleview.setAdapter(videos_recycleAdapter);
        // Item prefetch is switched off, so the layout manager does not bind upcoming rows ahead
        // of time between frames.
        recycleview.getLayoutManager().setItemPrefetchEnabled(false);
        return view;
    }
}
