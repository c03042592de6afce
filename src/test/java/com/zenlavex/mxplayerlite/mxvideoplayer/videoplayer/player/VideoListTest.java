/*
 * Starts the main screen on sample media through Host and works on the rows of R.id.recycleview.
 * The tests cover favouriting from the swipe menu, deleting a video, the grid toggle, the
 * interstitial shown before playing, native ads, and cached thumbnails. The all-videos list holds
 * beach_walk, an ad row, city_night and short_film at rows 0 to 3. Host.idle is called after each
 * action that changes the list, before rows or started activities are read.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.MainActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper.BannerAd_CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The video lists of the main screen, and the thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Starts on the given folder, switches to the all-videos tab and idles once so the rows exist
     * before any are read.
     */
    private MainActivity_CM allVideos(File media) {
        MainActivity_CM main = Host.start(media);
        main.findViewById(R.id.navigation_allvideos).performClick();
        Host.idle(0);
        return main;
    }

    private View row(MainActivity_CM main, int position) {
        // The position is a child index among the laid-out rows, not an adapter position.
        return ((RecyclerView) main.findViewById(R.id.recycleview)).getChildAt(position);
    }

    @Test
    public void theSwipeMenuAddsAndRemovesAFavourite() {
        MainActivity_CM main = allVideos(Host.SAMPLES);
        for (int tap = 0; tap < 4; tap++) { // tap 1 comes before the next layout
            row(main, 0).findViewById(R.id.imageView_favoption).performClick();
            if (tap > 0) Host.idle(0);
        }
        // Favouriting keeps all four rows: three videos and the ad. Row 0 (beach_walk) shows the
        // mark, and row 2 (city_night) does not.
        assertEquals(4, Host.rows(main).size());
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.imageView_favvideo).getVisibility());
        assertEquals(View.GONE, row(main, 2).findViewById(R.id.imageView_favvideo).getVisibility());

        main.findViewById(R.id.navigation_fav).performClick();
        // With a single favourite, the favourites tab still ends with an ad row. The row text
        // joins title, duration and size.
        assertEquals(Arrays.asList("beach_walk.mp4 - 00:03  |  2.5 KB", "ad"), Host.rows(main));

        // Removing the favourite empties the tab at once. The list stays empty when the tab is
        // opened again, so the removal was saved and not only hidden.
        row(main, 0).findViewById(R.id.imageView_favoption).performClick();
        assertEquals(Collections.emptyList(), Host.rows(main));
        main.findViewById(R.id.navigation_fav).performClick();
        assertEquals(Collections.emptyList(), Host.rows(main));
    }

    @Test
    public void deleteRemovesTheFileItsMediaRowAndTheListRow() throws Exception {
        // A copy is used because the delete really removes the file from disk.
        File media = Host.sampleCopy();
        File beach = new File(media, "Camera/beach_walk.mp4");
        MainActivity_CM main = allVideos(media);
        row(main, 0).findViewById(R.id.imageView_deleteoption).performClick();

        assertFalse(beach.exists());
        // The ad row stays at index 1 after the first video is gone.
        assertEquals(Arrays.asList("city_night.mp4 - 00:02  |  2.2 KB", "ad", "short_film.mp4 - 00:04  |  3.5 KB"), Host.rows(main));
        // beach_walk had _id 1, being first in path order under Camera. A lookup of that id now
        // gives null, so its media row was deleted as well.
        assertNull(CommonMethods_CM.getContentPath(main, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
    }

    @Test
    public void theTopBarToggleSwitchesTheShownListBetweenTwoColumnsAndOne() {
        MainActivity_CM main = allVideos(Host.SAMPLES);
        main.findViewById(R.id.imageView_gridlist).performClick();
        Host.idle(0);
        RecyclerView list = main.findViewById(R.id.recycleview);
        // The first toggle gives two columns over the same four rows. The second toggle returns to
        // one column.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(4, Host.rows(main).size());

        main.findViewById(R.id.imageView_gridlist).performClick();
        Host.idle(0);
        list = main.findViewById(R.id.recycleview);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void everyThirdTapShowsTheInterstitialAndPlaysWhenItCloses() {
        MainActivity_CM main = allVideos(Host.SAMPLES);
        for (int tap = 0; tap < 4; tap++) {
            row(main, 0).findViewById(R.id.toplinearcustom).performClick();
            // Taps 0 and 3 show the interstitial. No player is started at the tap itself; it
            // starts only after idling, once the ad reports that it closed. On taps 1 and 2 the
            // player starts at once. Either way, the next intent carries beach_walk.
            boolean ad = tap % 3 == 0;
            assertEquals("tap " + tap, ad, shadowOf(main).peekNextStartedActivity() == null);
            Host.idle(0);
            Intent play = shadowOf(main).getNextStartedActivity();
            assertTrue(((VideoDataModel_CM) play.getParcelableExtra("videoclass")).getUrl().endsWith("beach_walk.mp4"));
        }
    }

    @Test
    public void nativeAdsFillTheAdRowsAndKeepTheBannerAway() {
        MainActivity_CM main = allVideos(Host.SAMPLES);
        // A long idle lets the native ad fill the ad row at index 1. While native ads show, the
        // banner container stays hidden and empty.
        Host.idle(5000);
        assertTrue(((ViewGroup) row(main, 1).findViewById(R.id.linear_ads)).getChildCount() > 0);
        ViewGroup banner = main.findViewById(R.id.linear_bannerads);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // Loading a banner directly still adds exactly one view to the container.
        new BannerAd_CM().loadBannerAd(main);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void videoRowsShowTheThumbnailThatTheGalleryCached() throws Exception {
        Bitmap thumbnail = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // Every MediaStore thumbnail request under Robolectric now returns this 32×24 bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        File media = Host.sampleCopy();
        MainActivity_CM main = Host.start(media);
        File cache = CommonMethods_CM.getCacheFileForBitmap(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse(new File(media, "Movies/short_film.mp4").getAbsolutePath()));
        // Waits up to 100 rounds of 50 ms (about 5 s), sleeping and idling each time, until the
        // cache file for short_film appears.
        for (int wait = 0; wait < 100 && !cache.exists(); wait++) {
            Thread.sleep(50);
            Host.idle(0);
        }
        assertTrue(cache.exists());

        main.findViewById(R.id.navigation_allvideos).performClick();
        Host.idle(0);
        // Row 3 is short_film. A width of 32 shows it displays the cached bitmap.
        ImageView icon = row(main, 3).findViewById(R.id.imgIcon);
        assertEquals(32, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }
}
