/*
 * Robolectric tests of the splash screen's start-up against the stub server. The screen registers
 * the device id and stores the user id the server returns, then reads app details whose flag and
 * version decide between going straight to Start_Activity and showing an update panel. With SKIP
 * the panel offers both buttons, with FORCE only update, which opens the link. A FORCE reply with
 * version 1 is expected to go straight on.
 */
package com.zalbenia.musicvideomaker.Activity;

import static com.zalbenia.musicvideomaker.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.zalbenia.musicvideomaker.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Splash_ActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the test look up the server's assigned id under "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /**
     * The next screen starts after a background reply, so this polls and then takes the intent so
     * that a later call waits for a new one.
     */
    private Intent awaitStarted() throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void normalRegistersTheDeviceAndOpensStart() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = awaitStarted();
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        // U_id must equal the id the server assigned to this device.
        assertEquals(server.uids.get("device-1"), Splash_Activity.U_id);
        assertEquals(View.VISIBLE, splash.RL_fstSplash.getVisibility());
        assertEquals(View.GONE, splash.RL_secSplash.getVisibility());
    }

    @Test
    public void skipShowsTheUpdatePanelAndGoesOn() throws Exception {
        // The panel's title, description and button texts must come from these fields.
        TestServer.appDetails(new JSONObject().put("flag", "SKIP").put("version", 2).put("title", "New version")
                .put("description", "Faster effects").put("buttonName", "Get it").put("buttonSkip", "Later"));
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> splash.RL_secSplash.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, splash.RL_fstSplash.getVisibility());
        assertEquals("New version", splash.TV_title.getText().toString());
        assertEquals("Faster effects", splash.TV_Desc.getText().toString());
        assertEquals("Get it", splash.TV_update.getText().toString());
        assertEquals("Later", splash.TV_skip.getText().toString());
        assertEquals(View.VISIBLE, splash.Crd_Skip.getVisibility());
        // Nothing starts while the panel waits for a choice.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // a referral broadcast received before the registration is sent as refer
        app.sendBroadcast(new Intent("referral").putExtra("referral", "friend-7"));
        // Idling delivers the broadcast before Skip. The server then records the referral under
        // the user's id.
        shadowOf(Looper.getMainLooper()).idle();
        splash.Crd_Skip.performClick();
        assertEquals(Start_Activity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("friend-7", server.referrals.get(Splash_Activity.U_id));
    }

    @Test
    public void forceHasNoSkipAndUpdateOpensTheLink() throws Exception {
        // FORCE with a newer version and a link; the link is what Update must open.
        TestServer.appDetails(new JSONObject().put("flag", "FORCE").put("version", 5).put("link", "http://127.0.0.1/new"));
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        waitFor(() -> splash.RL_secSplash.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.Crd_Skip.getVisibility());

        splash.Crd_Update.performClick();
        Intent link = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/new", link.getDataString());
    }

    @Test
    public void sameVersionWithForceGoesOn() throws Exception {
        // No panel appears here, and Start_Activity opens directly.
        TestServer.appDetails(new JSONObject().put("flag", "FORCE").put("version", 1));
        Robolectric.buildActivity(Splash_Activity.class).setup();
        assertEquals(Start_Activity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
