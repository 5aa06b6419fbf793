/*
 * Drives SetWallpaperActivity through clicks on its buttons and checks the effects through
 * Robolectric shadows: the preview bitmap, toasts, the system wallpaper, started intents and
 * whether the screen finishes. open optionally writes a red 200x100 JPEG capture into the images
 * folder before building the activity. Delayed work is run by advancing the main looper. A custom
 * WallpaperManager shadow replaces the stock one in one test to make setting the wallpaper fail.
 */
package ralrirex.peta.art.mapgram.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetWallpaperActivityTest {

    /**
     * ARGB_8888 gives each pixel a full alpha channel, which the rounded-corner checks read.
     */
    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** Opens the screen, after saving a red 200x100 capture where it reads it if asked to. */
    private static SetWallpaperActivity open(boolean withCapture) throws Exception {
        if (withCapture) {
            File folder = new File(Environment.getExternalStorageDirectory(),
                    RuntimeEnvironment.getApplication().getString(R.string.imagesfolder));
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, "capture.jpg"))) {
                // JPEG is lossy even at quality 100, so the decoded colours are only near pure
                // red.
                red(200, 100).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        return Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
    }

    /**
     * Loose bounds accept JPEG colour drift; requiring alpha 255 tells a red pixel from a
     * transparent corner.
     */
    private static boolean isRed(int pixel) {
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void opensWithTheCaptureRoundedInThePreview() throws Exception {
        SetWallpaperActivity activity = open(true);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgcapture)).getDrawable()).getBitmap();
        // The preview keeps the capture's 200 px width; its corner pixel (0,0) is fully
        // transparent while the centre (100,50) stays red, which shows the corners are rounded.
        assertEquals(200, shown.getWidth());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertTrue(isRed(shown.getPixel(100, 50)));
    }

    @Test
    public void withoutACaptureNothingIsPreviewedAndSetAndShareDoNothing() throws Exception {
        SetWallpaperActivity activity = open(false);
        assertEquals(0, (int) activity.imageLoaded);
        activity.findViewById(R.id.fabSetWallpaper).performClick();
        activity.findViewById(R.id.fabShare).performClick();
        // The clock is advanced so that any delayed work from either click would have run before
        // nothing is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setShowsTheLoadingPanelThenSetsTheCaptureAsWallpaperAndCloses() throws Exception {
        SetWallpaperActivity activity = open(true);
        activity.findViewById(R.id.fabSetWallpaper).performClick();
        // idle runs only tasks that are due now, so the loading panel is seen before the delayed
        // work; idleFor then advances the clock 250 ms so that work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingPanel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper is the 200 px red capture.
        assertEquals(200, wallpaper.getWidth());
        assertTrue(isRed(wallpaper.getPixel(0, 0)));
        assertEquals("Set Wallpaper successfully!", ShadowToast.getTextOfLatestToast());
        // After setting, the panel is hidden again and the activity finishes.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingPanel).getVisibility());
        assertTrue(activity.isFinishing());
    }

    /** A device that refuses every wallpaper. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean allowBackup, int which) {
            throw new SecurityException("not allowed");
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void aRefusedWallpaperIsToldAndTheScreenStays() throws Exception {
        SetWallpaperActivity activity = open(true);
        activity.findViewById(R.id.fabSetWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The failure is shown as a toast, and the screen does not finish.
        assertEquals("Set Wallpaper failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareOffersTheRoundedPreviewThroughTheFileProvider() throws Exception {
        SetWallpaperActivity activity = open(true);
        activity.findViewById(R.id.fabShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider stub builds this as authority, then the cache-path root name
        // shared_images, then the file's path under that root.
        assertEquals("content://ralrirex.peta.art.mapgram.wallpaper.fileprovider/shared_images/image.jpg",
                stream.toString());
        // Reading goes through the provider's openFile, which maps shared_images back to the cache
        // file; decoding checks it is the 200 px red preview.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(200, shared.getWidth());
            assertTrue(isRed(shared.getPixel(100, 50)));
        }
    }

    @Test
    public void anUnwritableShareFileStartsNoChooser() throws Exception {
        SetWallpaperActivity activity = open(true);
        // A plain file named images blocks a cache folder of that name; the test expects that to
        // leave the share file unwritable and start nothing.
        new File(activity.getCacheDir(), "images").createNewFile();
        activity.findViewById(R.id.fabShare).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        SetWallpaperActivity activity = open(false);
        activity.findViewById(R.id.fabstar).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store page URL ends with the app's package name as the id.
        assertEquals("https://play.google.com/store/apps/details?id=ralrirex.peta.art.mapgram.wallpaper",
                view.getDataString());
    }

    @Test
    public void closeClosesTheScreen() throws Exception {
        SetWallpaperActivity activity = open(false);
        activity.findViewById(R.id.fabClosed).performClick();
        assertTrue(activity.isFinishing());
    }
}
