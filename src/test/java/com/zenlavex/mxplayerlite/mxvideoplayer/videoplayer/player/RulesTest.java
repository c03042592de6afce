/*
 * Checks three helpers under Robolectric: how CommonMethods_CM formats durations and file sizes,
 * when GPermission_CM.onActivityResult accepts a permission result, and how getDataModelFromUrl
 * builds a model for a file that is not among the registered sample media.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.models.VideoDataModel_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.CommonMethods_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.GPermission_CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The rules the lists, the info dialog, the start and the open-from-another-app path rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void durationsAndSizesAreFormatted() {
        // 59999 ms is 59.999 s and gives "00:59", so seconds are cut off, not rounded. Under an
        // hour, minutes and seconds both have two digits. 3605000 ms is 1 h 0 min 5 s, and the
        // hour is added without padding.
        assertEquals("00:59", CommonMethods_CM.getDuration(59999));
        assertEquals("59:59", CommonMethods_CM.getDuration(3599000));
        assertEquals("1:00:05", CommonMethods_CM.getDuration(3605000));
        // 1023 stays in bytes with no decimal, and 1024 is the first value in KB. 12900000 /
        // 1048576 ≈ 12.30, so the units step by 1024 and show one decimal.
        assertEquals("1023 B", CommonMethods_CM.getFileSize(1023));
        assertEquals("1.0 KB", CommonMethods_CM.getFileSize(1024));
        assertEquals("12.3 MB", CommonMethods_CM.getFileSize(12900000));
    }

    @Test
    public void onlyThisRequestWithEveryPermissionGrantedCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] two = {"a", "b"};
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        int code = GPermission_CM.REQUEST_ID_MULTIPLE_PERMISSIONS;
        // Only the matching request code with every result granted gives true. Empty arrays also
        // give false, so an empty result does not count as all granted.
        assertTrue(GPermission_CM.onActivityResult(activity, code, two, new int[]{ok, ok}));
        assertFalse(GPermission_CM.onActivityResult(activity, code, two, new int[]{ok, no}));
        assertFalse(GPermission_CM.onActivityResult(activity, code + 1, two, new int[]{ok, ok}));
        assertFalse(GPermission_CM.onActivityResult(activity, code, new String[0], new int[0]));
    }

    @Test
    public void aFileOutsideTheGalleryGetsAModelOfItsOwnAndAMissingOneNone() throws Exception {
        Host.registerMedia(Host.SAMPLES);
        // The copy sits in a new temporary folder, so its path matches none of the registered
        // sample paths. Its title, extension and size must therefore come from the file itself.
        File copy = new File(Files.createTempDirectory("other").toFile(), "clip.mp4");
        Files.copy(new File(Host.SAMPLES, "Movies/short_film.mp4").toPath(), copy.toPath());
        VideoDataModel_CM model = CommonMethods_CM.getDataModelFromUrl(Robolectric.buildActivity(Activity.class).get(), copy.getPath());
        assertEquals("clip.mp4", model.getTitle());
        assertEquals("mp4", model.getExtention());
        assertEquals("3.5 KB", model.getSize());
        // A path with nothing on disk gives null rather than a model.
        assertNull(CommonMethods_CM.getDataModelFromUrl(Robolectric.buildActivity(Activity.class).get(), copy.getPath() + ".gone"));
    }
}
