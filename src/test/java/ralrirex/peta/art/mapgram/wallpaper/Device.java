/*
 * Each tap runs through the same path: the activity's view with that id is clicked, the main
 * looper is advanced, and report prints the screen's state. main runs this class through
 * JUnitCore, so the Robolectric runner sets up the Android environment before run starts. run
 * optionally copies the capture into the app's images folder and opens the screen. It then reads
 * standard input until end of input. The activity field is shared by tap and report. report reads
 * Robolectric shadows for toasts, the wallpaper and started activities.
 */
package ralrirex.peta.art.mapgram.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the device's part for SetWallpaperActivity under Robolectric. Saves the image
 * that -Dcapture names as the capture, opens the screen, then takes a tap a line from standard
 * input (open, set, share, rate, close) and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    /**
     * Replaced on each "open", so every later tap and report acts on the newest screen.
     */
    private SetWallpaperActivity activity;
    /**
     * How many toasts have already been printed, so that report prints a toast only when a new one
     * appeared since the previous report.
     */
    private int toastsSeen;

    /**
     * Prints every failure's stack trace and exits with 0 on success and 1 otherwise, so a calling
     * script can test the exit code.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String capture = System.getProperty("capture");
        // Without -Dcapture nothing is copied, and the screen opens with no preview.
        if (capture != null) {
            File folder = new File(Environment.getExternalStorageDirectory(),
                    RuntimeEnvironment.getApplication().getString(R.string.imagesfolder));
            // Files.copy does not create missing parent folders, so the folder is made first.
            folder.mkdirs();
            // REPLACE_EXISTING overwrites a capture.jpg left by an earlier run instead of failing.
            Files.copy(Paths.get(capture), new File(folder, "capture.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        report("open");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // readLine gives null at end of input, which ends the loop and the test.
        for (String line; (line = in.readLine()) != null; ) {
            // Trimming lets lines with trailing spaces or a carriage return still match a tap
            // name.
            String tap = line.trim();
            switch (tap) {
                case "open" -> activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
                case "set" -> tap(R.id.fabSetWallpaper);
                case "share" -> tap(R.id.fabShare);
                case "rate" -> tap(R.id.fabstar);
                case "close" -> tap(R.id.fabClosed);
                // An unknown tap prints the choices, and continue skips the report for it.
                default -> {
                    System.out.println("? open, set, share, rate or close");
                    continue;
                }
            }
            report(tap);
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Advancing the main looper 250 ms runs work that the click posted, including work delayed
        // up to that time, before report reads the state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private void report(String tap) {
        // The preview counts as loaded only when imageLoaded is exactly 1; the open count falls
        // back to 0 when the "promote" preferences hold no COUNT_OPEN_APP.
        System.out.println(tap + ": preview " + (activity.imageLoaded == 1 ? "loaded" : "none")
                + "; open count " + activity.getSharedPreferences("promote", Context.MODE_PRIVATE).getInt("COUNT_OPEN_APP", 0)
                + "; ad banner " + (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "shows" : "hidden")
                + "; screen " + (activity.isFinishing() ? "closed" : "open"));
        // The toast count is cumulative, so if one tap shows two toasts, only the latest text is
        // printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Stays non-null once a wallpaper is set, so every later report prints it again.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (wallpaper != null) {
            System.out.println("  wallpaper: " + wallpaper.getWidth() + "x" + wallpaper.getHeight());
        }
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is reported once; a second one started by the same tap appears on the next
        // report.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A chooser's title is printed, then the intent it wraps in EXTRA_INTENT is reported as
        // the started one.
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            System.out.println("  chooser: " + started.getStringExtra(Intent.EXTRA_TITLE));
            started = started.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        if (started != null) {
            System.out.println("  started: " + started.getAction() + " data " + started.getDataString()
                    + " type " + started.getType() + " stream " + started.getParcelableExtra(Intent.EXTRA_STREAM)
                    + ((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 ? " with read grant" : ""));
        }
    }
}
