/*
 * Checks the open counter and how remote config values decide the ad banner. publish writes a
 * properties file to a temporary folder and points the remoteconfig.file system property at it,
 * and fetches read that property. Each open builds a new SetWallpaperActivity. The assertions
 * trace which fetched values the later opens see.
 */
package ralrirex.peta.art.mapgram.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {
    /**
     * Must equal RemoteConfigServer.FILE_PROPERTY.
     */
    private static final String SERVER_FILE = "remoteconfig.file";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetTheServer() {
        // System properties are process-wide, so clearing the property keeps a later test from
        // fetching this test's file, which is deleted along with its temporary folder.
        System.clearProperty(SERVER_FILE);
    }

    /** Publishes these values on the remote config server stand-in. */
    private void publish(String properties) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), properties);
        System.setProperty(SERVER_FILE, file.getPath());
    }

    /** Opens the screen once and tells whether the ad banner shows. */
    private static boolean openShowsBanner() {
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        return activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
    }

    private static int openCount() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("promote", Context.MODE_PRIVATE)
                .getInt("COUNT_OPEN_APP", 0);
    }

    @Test
    public void opensAreCountedAndTheBannerShowsFirstPastTheDefaultLimit() {
        // Opens 1 to 4 each raise the stored count by one with the banner hidden; the fifth open,
        // at count 5, is the first with the banner shown.
        for (int open = 1; open <= 4; open++) {
            assertFalse(openShowsBanner());
            assertEquals(open, openCount());
        }
        assertTrue(openShowsBanner());
        assertEquals(5, openCount());
    }

    @Test
    public void aSuccessfulFetchAppliesFromTheNextOpenOnly() throws Exception {
        publish("IS_TIME_TO_DISPLAY_AD=-1");
        // The first open still decides by the defaults; the -1 fetched during it counts only from
        // the next open.
        assertFalse(openShowsBanner());
        publish("IS_TIME_TO_DISPLAY_AD=-1\nDISPLAY_ADS=false");
        // The second open uses the first file's values and shows the banner; the third uses the
        // second file's DISPLAY_ADS=false and hides it.
        assertTrue(openShowsBanner());
        assertFalse(openShowsBanner());
    }

    @Test
    public void aFailedFetchLeavesTheValuesAsTheyWere() throws Exception {
        publish("IS_TIME_TO_DISPLAY_AD=-1");
        openShowsBanner();
        // A path to a file that does not exist makes FileReader throw, so the fetch fails and
        // completeFetch keeps the previously fetched -1 values; both later opens still show the
        // banner.
        System.setProperty(SERVER_FILE, new File(folder.getRoot(), "unpublished").getPath());
        assertTrue(openShowsBanner());
        assertTrue(openShowsBanner());
    }
}
