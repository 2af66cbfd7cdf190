/*
 * Runs the app's start-up under Robolectric and checks which single screen the launcher starts
 * next. Login follows when signed out or when guest sign-up fails, home follows for a signed-in
 * user or an offline guest, and guest login follows once the network is back. The passcode screen
 * follows when one is set, and an update dialog appears when the server publishes a newer version.
 * setUp starts a fresh CloudServer and grants storage, and tearDown stops it. Tests needing
 * another server state stop it first and replace mServer.
 */
package com.privenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.controller.HomeFileJobsTest;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.login.activity.ActNLoginGuest;
import com.privenex.service.messaging.SignedIn;
import com.privenex.util.PoLinkServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cloudservice.CloudServer;

/**
 * The app starts as Android starts it: the Application from the manifest, then the launcher,
 * which hands over to exactly one next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reassigned by tests that swap servers, so tearDown stops whichever one is current.
     */
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        // A fresh client, against the stand-in: the app's singletons outlive a test, its storage does not.
        mServer = StandIn.start();
        // storage granted, as a user does on first start: a pending permission request would outlive this test
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Starts the launcher and waits (main looper and background tasks) for its next screen. */
    private Intent launch() throws InterruptedException {
        return launch(null);
    }

    private Intent launch(Intent intent) throws InterruptedException {
        // setup() carries the launcher through create, start and resume, but it may hand over only
        // after background work, hence the polling below.
        ActivityController<ActLauncher> controller = Robolectric.buildActivity(ActLauncher.class, intent).setup();
        Intent next = null;
        // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep lets background threads
        // finish: about 10 s virtual and 2 s real before the assert fails.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric removes the intent it returns, so each started screen is read only once.
            next = shadowOf(controller.get()).getNextStartedActivity();
            if (next == null)
                Thread.sleep(20);
        }
        assertNotNull("the launcher started no screen", next);
        return next;
    }

    @Test
    public void theManifestsApplicationStartsAndTheLauncherOpensTheLoginWhenSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application must be the class named in the manifest, and CommonContext must hand out
        // that same instance.
        assertTrue(app instanceof AppPOCloud_Global);
        assertSame(app, CommonContext.getApplicationContext());

        Intent next = launch();
        assertEquals(ActNLoginMain.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNoticeLinkOpensTheLoginWhenTheGuestSignUpFails() throws Exception {
        // With the server down, the guest sign-up the link triggers cannot succeed, so the
        // launcher falls back to login.
        mServer.stop();
        Application app = RuntimeEnvironment.getApplication();
        // The link is built on the app's own scheme so the launcher treats it as one of its own
        // links.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(PoLinkServiceUtil.getApplicationScheme(app) + "://land=3&p=4"));
        assertEquals(ActNLoginMain.class.getName(), launch(link).getComponent().getClassName());
    }

    @Test
    public void anOfflineGuestGoesToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(app, true);
        // A null active network makes the device look offline, so the saved offline guest goes
        // straight to home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertEquals(ActNHome.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anOfflineGuestIsRegisteredOnceTheNetworkIsBack() throws Exception {
        // The network is left as Robolectric's default, online, so the saved offline guest is sent
        // on to guest registration.
        PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(RuntimeEnvironment.getApplication(), true);

        assertEquals(ActNLoginGuest.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserGoesToTheHomeScreenAndItComesUp() throws Exception {
        mServer.stop();
        // This server answers as a signed-in account, so the launcher skips login.
        mServer = SignedIn.as("ann@example.com");
        Intent next = launch();
        assertEquals(ActNHome.class.getName(), next.getComponent().getClassName());
        // Home is started from the launcher's own intent to check that it does not finish itself
        // on coming up.
        ActNHome home = Robolectric.buildActivity(ActNHome.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    /** The update dialog that the launcher shows for the version that the operator published, waited for. */
    private Dialog updateDialog(ActLauncher launcher) throws InterruptedException {
        // This wait mirrors launch() but ends when any dialog shows.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("no update dialog", ShadowDialog.getLatestDialog());
        // While the dialog is open, the launcher must not have moved on to another screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionAsksToUpdateAndOkOpensTheMarket() throws Exception {
        // The last argument is the mandatory flag; with false, the dialog keeps a way to go on.
        mServer.state.publishAppVersion("7.6.6+076.60", "https://market.example.com/office", false);
        ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class).setup().get();
        Dialog dialog = updateDialog(launcher);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(HomeFileJobsTest.findText(root, "A new version (7.6.6+076.60) is available. Do you want to update now?"));
        // OK opens the published market link and finishes the launcher.
        HomeFileJobsTest.findText(root, "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://market.example.com/office", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aMandatoryVersionOffersNoWayOn() throws Exception {
        mServer.state.publishAppVersion("7.6.6+076.60", "https://market.example.com/office", true);
        ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class).setup().get();
        Dialog dialog = updateDialog(launcher);
        assertNull(HomeFileJobsTest.findText(dialog.getWindow().getDecorView(), "Cancel"));
        // A mandatory dialog must survive the back key as well as lack Cancel.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOlderVersionAsksNothing() throws Exception {
        // Even marked mandatory, an older published version starts no dialog and leaves the
        // launcher on its usual path.
        mServer.state.publishAppVersion("7.6.4+076.40", "https://market.example.com/office", true);
        assertEquals(ActNLoginMain.class.getName(), launch().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSetPasscodeIsAskedFirst() throws Exception {
        // With a passcode set, the passcode screen comes before login.
        POAppPassPreferenceUtil.setAppPasscodeSetting(RuntimeEnvironment.getApplication(), true);

        assertEquals(ActPOPasscode.class.getName(), launch().getComponent().getClassName());
    }
}
