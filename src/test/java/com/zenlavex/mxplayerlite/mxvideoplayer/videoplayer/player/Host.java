package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities.SplashActivity_CM;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import stubs.media.MediaFolderProvider;

/** Does the host's part for the tests and the start: media, permission answers, activity starts. */
public class Host {

    /**
     * Relative path, resolved against the test process's working directory.
     */
    public static final File SAMPLES = new File("stubs/media");

    /** A copy of the sample videos that a test may change. */
    public static File sampleCopy() throws IOException {
        Path target = Files.createTempDirectory("media");
        // Files.walk visits a directory before its entries, so each folder exists before its files
        // are copied. The root maps to target itself, which already exists.
        try (Stream<Path> paths = Files.walk(SAMPLES.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = target.resolve(SAMPLES.toPath().relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(copy);
                else Files.copy(path, copy);
            }
        }
        return target.toFile();
    }

    public static void registerMedia(File folder) {
        // Content queries for this authority are answered from the folder's files.
        ShadowContentResolver.registerProviderInternal(MediaFolderProvider.AUTHORITY, new MediaFolderProvider(folder));
    }

    public static void idle(long ms) {
        // Runs the main-looper tasks due within that many milliseconds of fake time. Zero runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the splash with the intent and lets its delay pass; it then asks for storage. */
    public static SplashActivity_CM launch(Intent intent) {
        SplashActivity_CM splash = Robolectric.buildActivity(SplashActivity_CM.class, intent).setup().get();
        // 800 ms must cover the splash's delay, or no permission request exists yet.
        idle(800);
        return splash;
    }

    /** Answers the last permission request as a user who taps allow (or deny). */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return; // allowed before: the splash did not ask
        shadowOf(activity).getNextStartedActivity(); // the permission dialog, which the answer closes
        // Every entry starts at 0, which is PERMISSION_GRANTED, so on allow only the granted state
        // needs setting.
        int[] results = new int[request.requestedPermissions.length];
        // Granting in the application makes later permission checks pass as well as this result.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the activity that the given one asked for last, as the system does; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, next).setup().get();
            // Lets tasks posted during startup run, so the new screen has filled its views.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The usual start: media from the folder, splash, storage allowed, then the main screen. */
    public static <T extends Activity> T start(File media) {
        registerMedia(media);
        SplashActivity_CM splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        answerPermissions(splash, true);
        return follow(splash);
    }

    /** The rows of the shown list: "title - size line" for videos and folders, "ad" for ad rows. */
    public static List<String> rows(Activity activity) {
        // Pending adapter updates are bound and laid out first.
        idle(0);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        List<String> rows = new ArrayList<>();
        // Counts only attached child views, not adapter items: rows scrolled out of view are
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.txtTitle);
            // A row without txtTitle is taken to be an ad row.
            rows.add(title == null ? "ad" : title.getText() + " - " + ((TextView) row.findViewById(R.id.txtSize)).getText());
        }
        return rows;
    }

    /** Taps the row body of the shown list at the position. */
    public static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // The position is a child index, which matches the adapter position only while the list is
        // scrolled to the top.
        list.getChildAt(position).findViewById(R.id.toplinearcustom).performClick();
        idle(0);
    }

    public static File mediaFolder() {
        String media = System.getProperty("media");
        // An unset or empty "media" property falls back to the bundled samples.
        return media == null || media.isEmpty() ? SAMPLES : Paths.get(media).toFile();
    }
}
