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
        delete(new File(TestServer.data, "effects/Evil"));
        delete(new File(TestServer.data, "effects/Evil.zip"));
    }

    private static void delete(File file) throws Exception {
        if (file.exists()) {
            Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    private DownloadEffect_Activity open() throws Exception {
        DownloadEffect_Activity activity = Robolectric.buildActivity(DownloadEffect_Activity.class).setup().get();
        waitFor(() -> activity.Progress_Effect.getVisibility() == View.GONE
                && (activity.TV_NoEffect.getVisibility() == View.VISIBLE || activity.RV_moreffect.getChildCount() > 0));
        return activity;
    }

    // taps the first listed effect and Watch in the premium dialog, then waits for the screen to finish
    private void download(DownloadEffect_Activity activity) throws Exception {
        activity.RV_moreffect.getChildAt(0).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        premium.findViewById(R.id.BTN_PrimiumWatch).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void listsTheEffectsNotDownloadedAndDownloadsOne() throws Exception {
        new File(Constant.Overly_Effect_Folder, "Stars").mkdirs();
        DownloadEffect_Activity activity = open();
        assertEquals(1, activity.RV_moreffect.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.TV_NoEffect.getVisibility());

        download(activity);
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(Constant.Overly_Effect_Folder, "Hearts/frame_" + i + ".png").isFile());
        }
        assertFalse(new File(Constant.Overly_Effect_Folder, "Hearts.zip").exists());
        assertTrue(server.downloads.contains("9:1"));
        assertTrue(Application.isDownloadEffect);
    }

    @Test
    public void adsThatNeverFillStillEndInTheDownload() throws Exception {
        Splash_Activity.versionAdsId = true;
        Splash_Activity.versionFShowId = true;
        Splash_Activity.versionABanner = "banner";
        DownloadEffect_Activity activity = open();
        download(activity);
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
        Constant.SERVER_URL = "http://127.0.0.1:1/love-nm-effect/V1/";
        try {
            assertEquals(View.VISIBLE, open().TV_NoEffect.getVisibility());
        } finally {
            Constant.SERVER_URL = url;
        }
    }

    @Test
    public void zipLeavingTheFolderWritesNothing() throws Exception {
        new File(Constant.Overly_Effect_Folder, "Hearts").mkdirs();
        new File(Constant.Overly_Effect_Folder, "Stars").mkdirs();
        File evil = new File(TestServer.data, "effects/Evil");
        evil.mkdirs();
        Files.copy(new File(TestServer.data, "effects/Hearts/frame_0.png").toPath(), new File(evil, "frame_0.png").toPath());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(TestServer.data, "effects/Evil.zip")))) {
            zip.putNextEntry(new ZipEntry("Evil/frame_0.png"));
            zip.putNextEntry(new ZipEntry("../evil.png"));
            zip.write(1);
        }

        download(open());
        assertEquals("Download Failed. Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Constant.Overly_Effect_Folder.getParentFile(), "evil.png").exists());
        assertFalse(new File(Constant.Overly_Effect_Folder, "Evil").exists());
    }
}
