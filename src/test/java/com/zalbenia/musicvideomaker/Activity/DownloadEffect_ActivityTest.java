/*
 * Robolectric tests of the effect download screen against the stub server. The list shows only
 * effects that are not yet folders in Overly_Effect_Folder, and picking one goes through the
 * premium dialog to a download that unpacks frames, records the download on the server, sets the
 * shared flag and finishes the screen. Failure cases build zips at test time to check that a bad
 * archive leaves no files, no flag and a failure toast. setUp resets the static user id and ad
 * flags and empties the effects folder, so each test starts with nothing installed.
 */
package com.zalbenia.musicvideomaker.Activity;

import static com.zalbenia.musicvideomaker.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.TestServer;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadEffect_ActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server handle is kept so tests can read the downloads it recorded.
        server = TestServer.start();
        Splash_Activity.U_id = "9";
        Splash_Activity.versionAdsId = false;
        Splash_Activity.versionFShowId = false;
        Application.isDownloadEffect = false;
        delete(Constant.Overly_Effect_Folder);
        Constant.Overly_Effect_Folder.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        // Removes only the server-side fixtures that serverEffect can create; the shared Hearts
        // and Stars data stay.
        for (String name : new String[]{"Evil", "Evil.zip", "Broken", "Broken.zip"}) {
            delete(new File(TestServer.data, "effects/" + name));
        }
    }

    private static void delete(File file) throws Exception {
        if (file.exists()) {
            // A parent path sorts before its children, so reverse order deletes files and
            // subfolders first; a directory only deletes once it is empty.
            Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    private DownloadEffect_Activity open() throws Exception {
        DownloadEffect_Activity activity = Robolectric.buildActivity(DownloadEffect_Activity.class).setup().get();
        // The list loads asynchronously, so this waits until the spinner is gone and either the
        // empty text or at least one row is showing.
        waitFor(() -> activity.Progress_Effect.getVisibility() == View.GONE
                && (activity.TV_NoEffect.getVisibility() == View.VISIBLE || activity.RV_moreffect.getChildCount() > 0));
        return activity;
    }

    // taps the first listed effect and Watch in the premium dialog, then waits for the download dialog to close
    private void download(DownloadEffect_Activity activity) throws Exception {
        activity.RV_moreffect.getChildAt(0).performClick();
        // Tapping a row opens the premium dialog, which is the latest dialog at this point.
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        premium.findViewById(R.id.BTN_PrimiumWatch).performClick();
        // downloadDialog stays null until the download starts, so the wait ends only after a
        // dialog appeared and then closed.
        waitFor(() -> activity.downloadDialog != null && !activity.downloadDialog.isShowing());
    }

    // an effect on the server whose zip holds the given entries, listed alone
    private static void serverEffect(String name, String... entries) throws Exception {
        // Installing Hearts and Stars locally hides them from the list, which leaves the new
        // effect alone at row 0 for download().
        new File(Constant.Overly_Effect_Folder, "Hearts").mkdirs();
        new File(Constant.Overly_Effect_Folder, "Stars").mkdirs();
        File folder = new File(TestServer.data, "effects/" + name);
        folder.mkdirs();
        Files.copy(new File(TestServer.data, "effects/Hearts/frame_0.png").toPath(), new File(folder, "frame_0.png").toPath());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(TestServer.data, "effects/" + name + ".zip")))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                // Each entry gets a single byte; only the entry names matter to these tests.
                zip.write(1);
            }
        }
    }

    // a failed download reports nothing, installs nothing and keeps the screen open
    private static void assertFailed(DownloadEffect_Activity activity, String name) {
        assertEquals("Download Failed. Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(Application.isDownloadEffect);
        assertFalse(new File(Constant.Overly_Effect_Folder, name).exists());
    }

    @Test
    public void listsTheEffectsNotDownloadedAndDownloadsOne() throws Exception {
        // The server offers Hearts and Stars, and with Stars installed only Hearts remains, which
        // gives a count of 1.
        new File(Constant.Overly_Effect_Folder, "Stars").mkdirs();
        DownloadEffect_Activity activity = open();
        assertEquals(1, activity.RV_moreffect.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.TV_NoEffect.getVisibility());

        download(activity);
        assertTrue(activity.isFinishing());
        // The Hearts archive unpacks to frame_0 through frame_2, and the zip itself is removed
        // afterwards.
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(Constant.Overly_Effect_Folder, "Hearts/frame_" + i + ".png").isFile());
        }
        assertFalse(new File(Constant.Overly_Effect_Folder, "Hearts.zip").exists());
        // The stub server records the download under the U_id "9" that setUp set.
        assertTrue(server.downloads.contains("9:1"));
        assertTrue(Application.isDownloadEffect);
    }

    @Test
    public void adsThatNeverFillStillEndInTheDownload() throws Exception {
        // The ad flags are on but no ad ever loads in the test, and the download must still
        // complete.
        Splash_Activity.versionAdsId = true;
        Splash_Activity.versionFShowId = true;
        Splash_Activity.versionABanner = "banner";
        DownloadEffect_Activity activity = open();
        download(activity);
        assertTrue(activity.isFinishing());
        assertTrue(new File(Constant.Overly_Effect_Folder, "Hearts/frame_0.png").isFile());
    }

    @Test
    public void allDownloadedShowsNoEffect() throws Exception {
        new File(Constant.Overly_Effect_Folder, "Hearts").mkdirs();
        new File(Constant.Overly_Effect_Folder, "Stars").mkdirs();
        assertEquals(View.VISIBLE, open().TV_NoEffect.getVisibility());
    }

    @Test
    public void serverDownShowsNoEffect() throws Exception {
        String url = Constant.SERVER_URL;
        // Nothing listens on port 1, so the connection fails. The static URL is restored in
        // finally because later tests read it.
        Constant.SERVER_URL = "http://127.0.0.1:1/love-nm-effect/V1/";
        try {
            assertEquals(View.VISIBLE, open().TV_NoEffect.getVisibility());
        } finally {
            Constant.SERVER_URL = url;
        }
    }

    @Test
    public void brokenZipIsNotReportedAsDownloaded() throws Exception {
        serverEffect("Broken");
        // Replaces the zip built above with three bytes that do not form a valid archive.
        Files.write(new File(TestServer.data, "effects/Broken.zip").toPath(), new byte[]{1, 2, 3});
        DownloadEffect_Activity activity = open();
        download(activity);
        assertFailed(activity, "Broken");
        // The partly handled archive must not remain in the effects folder either.
        assertFalse(new File(Constant.Overly_Effect_Folder, "Broken.zip").exists());
    }

    @Test
    public void zipLeavingTheFolderWritesNothing() throws Exception {
        // The second entry climbs out with "../". The whole archive must fail, so even the valid
        // first entry must not stay, which assertFailed checks through the missing Evil folder.
        serverEffect("Evil", "Evil/frame_0.png", "../evil.png");
        DownloadEffect_Activity activity = open();
        download(activity);
        assertFailed(activity, "Evil");
        // "../evil.png" taken relative to the effects folder would land in its parent,
        // MainFileFolder.
        assertFalse(new File(Constant.Overly_Effect_Folder.getParentFile(), "evil.png").exists());
    }
}
