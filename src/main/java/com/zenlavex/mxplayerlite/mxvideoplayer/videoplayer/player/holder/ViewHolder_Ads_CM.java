/*
 * A row holder that only looks up the linear_ads LinearLayout of its item view and exposes it for
 * callers to fill.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;

public class ViewHolder_Ads_CM extends RecyclerView.ViewHolder {
    public LinearLayout linear_ads;

    public ViewHolder_Ads_CM(View itemView) {
        super(itemView);
        linear_ads = itemView.findViewById(R.id.linear_ads);
    }
}
