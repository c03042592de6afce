/*
 * Builds a dialog of colour swatches, four per row, from the chooser_colors array. Each swatch
 * carries its colour in its tag. A tap passes the view and that colour to the set listener, then
 * closes the dialog.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.customViews;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.GridLayout;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.ColorListener;

/**
 * A grid of colour swatches; a tap hands that colour to the listener and closes the dialog.
 */
public class ColorChooserDialog_CM extends Dialog implements View.OnClickListener {

    private ColorListener colorListener;

    public ColorChooserDialog_CM(Context context) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) context.getResources().getDimension(R.dimen.miniroundbutton);
        // The gap on every side is a quarter of the swatch size.
        int margin = size / 4;
        TypedArray colors = context.getResources().obtainTypedArray(R.array.chooser_colors);
        for (int i = 0; i < colors.length(); i++) {
            View swatch = new View(context);
            swatch.setBackgroundColor(colors.getColor(i, 0));
            // onClick reads this tag back as an Integer.
            swatch.setTag(colors.getColor(i, 0));
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        // The colours are already copied into the views, so the array is handed back before the
        // dialog shows.
        colors.recycle();
        setContentView(grid);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onClick(View v) {
        if (colorListener != null) {
            colorListener.OnColorClick(v, (Integer) v.getTag());
        }
        // Dismisses even when no listener was set.
        dismiss();
    }
}
