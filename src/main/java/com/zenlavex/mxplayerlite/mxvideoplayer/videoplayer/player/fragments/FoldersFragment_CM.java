/*
 * Shows the video folders in a RecyclerView, as a grid or a list. The grid flag is read from the
 * arguments once, in onCreate. The folder data is fetched anew through
 * GalleryHelper_CM.fetchGalleryVideo every time the view is created, and it is handed to
 * Folders_RecycleAdapter_CM together with that flag.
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
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.adapters.Folders_RecycleAdapter_CM;

public class FoldersFragment_CM extends Fragment {

    RecyclerView recycleview;
    Folders_RecycleAdapter_CM folders_recycleAdapter;
    /**
     * Stays false when the fragment has no arguments, since onCreate only overwrites it when
     * arguments exist.
     */
    boolean isGrid ;
    public static FoldersFragment_CM newInstance(boolean isGrid) {
        FoldersFragment_CM fragment = new FoldersFragment_CM();
        Bundle args = new Bundle();
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
        return fragment;
    }

    public FoldersFragment_CM() {
        // Required empty public constructor
    }

    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isGrid = getArguments().getBoolean("isGrid", false);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folders_cm, container, false);
        recycleview = view.findViewById(R.id.recycleview);
        GalleryHelper_CM.GalleryData  galleryData = new GalleryHelper_CM().fetchGalleryVideo(getContext());
        // When videoFolderMap is null, the recycler gets neither an adapter nor a layout manager,
        // and the inflated layout is returned with an empty list area.
        if(galleryData.videoFolderMap != null) {
            folders_recycleAdapter = new Folders_RecycleAdapter_CM((MainActivity_CM) getActivity(), galleryData.videoFolderMap, isGrid);
            // Stable ids must be enabled before setAdapter: a RecyclerView.Adapter refuses to
            // change this setting once it has registered observers, and attaching it to the
            // recycler adds one.
            folders_recycleAdapter.setHasStableIds(true);
            recycleview.setLayoutManager(new GridLayoutManager(getActivity(), isGrid ? 2 : 1));
            recycleview.setAdapter(folders_recycleAdapter);
            recycleview.getLayoutManager().setItemPrefetchEnabled(false);
        }
        return view;
    }
}
