package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the host's part only. Media from stubs/media (or -Dmedia=DIR), the
 * launcher's start of SplashActivity_CM, storage allowed; prints the screen it ends on.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The media folder is stubs/media unless -Dmedia names another one.
        MainActivity_CM main = Host.start(Host.mediaFolder());
        RecyclerView list = main.findViewById(R.id.recycleview);
        // The fragment shown is the one held in R.id.content.
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", "
                + main.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getSimpleName());
        // Only the rows the list has laid out are printed, not every item it holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.txtTitle)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.txtSize)).getText());
        }
    }
}
