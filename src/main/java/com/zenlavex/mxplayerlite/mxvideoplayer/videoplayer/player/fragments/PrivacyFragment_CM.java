package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrivacyFragment_CM#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrivacyFragment_CM extends Fragment {
    private static final String ARG_PARAM = "param";
    View view;

    public PrivacyFragment_CM() {
        // Required empty public constructor
    }
    /**
     * The grid flag is stored in the arguments only for the same call shape as the other
     * fragments; this fragment never reads it.
     */
    public static PrivacyFragment_CM newInstance(boolean isGrid) {
        PrivacyFragment_CM fragment = new PrivacyFragment_CM();
        Bundle args = new Bundle();
        args.putBoolean("isGrid", isGrid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is just the static privacy layout.
        view =inflater.inflate(R.layout.fragment_privacy_cm, container, false);
        return view;
    }
}
