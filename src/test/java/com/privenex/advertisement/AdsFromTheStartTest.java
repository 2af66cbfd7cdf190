package com.privenex.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.controller.HomeFileJobsTest;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.messaging.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cloudservice.AdRoutes;
import cloudservice.CloudServer;

/** A signed-in user's ads as the app reaches them: the home's ad card and the editor's banner, through the mediation and the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsFromTheStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        PODriveHelper.clearDrive();
        PoLinkUserInfo.getInstance().resetUserLevel();
        mServer = SignedIn.as("ann@example.com");
        // the free user's ad groups, in the account's answer
        StandIn.waitFor(POAdvertisementGroupUtil::existAdGroubInfoList);
    }

    @After
    public void tearDown() {
        // The groups and the level live in the process-wide user info: none for the next test.
        POAdvertisementGroupUtil.resetAdGroupInfoList();
        PoLinkUserInfo.getInstance().resetUserLevel();
        mServer.stop();
    }

    /** The launcher: it goes on to the home. */
    private static Intent launch() throws Exception {
        ActivityController<ActLauncher> launcher = Robolectric.buildActivity(ActLauncher.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(launcher.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(ActNHome.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ActNHome home(Intent intent) throws InterruptedException {
        ActNHome home = Robolectric.buildActivity(ActNHome.class, intent).setup().get();
        OpenFromFileList.waitFor(() -> showsAd(home.getWindow().getDecorView()));
        return home;
    }

    /** A document opened from the file list, switched to view mode: the editor's banner shows there. */
    private UxWordEditorActivity editor() throws Exception {
        File file = tmp.newFile("notes.docx");
        Files.write(file.toPath(), "content".getBytes("UTF-8"));
        UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
        OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
        editor.findViewById(R.id.change_view_mode).performClick();
        OpenFromFileList.waitFor(() -> showsAd(editor.getWindow().getDecorView()));
        assertEquals(1, editor.getViewMode());
        return editor;
    }

    /** The ads stand-in's placeholder ad is on screen. */
    private static boolean showsAd(View v) {
        if (v instanceof TextView && "Placeholder ad".contentEquals(((TextView) v).getText()))
            return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsAd(((ViewGroup) v).getChildAt(i)))
                    return true;
        return false;
    }

    @Test
    public void theHomeShowsTheAdOfTheFirstNetwork() throws Exception {
        assertTrue(showsAd(home(launch()).getWindow().getDecorView()));
    }

    /** On a tablet the exit dialog's content is sized as a child of its layout: the home opens, and Back shows the dialog with its ad. */
    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletTheHomeOpensAndBackShowsTheExitDialogWithItsAd() throws Exception {
        ActNHome home = home(launch());
        // the navigator that a first start opens closes itself after 2 s, frame by frame
        HomeFileJobsTest.drawFrames(home, 200);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        OpenFromFileList.waitFor(() -> showsAd(exit.getWindow().getDecorView()));
        assertTrue(exit.isShowing() && showsAd(exit.getWindow().getDecorView()));
    }

    /** The exit dialog's window is transparent: its content draws an opaque background of its own over the home. */
    @Test
    public void backShowsTheExitDialogOnABackgroundOfItsOwn() throws Exception {
        ActNHome home = home(launch());
        HomeFileJobsTest.drawFrames(home, 200);
        home.onBackPressed();
        Drawable background = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_background).getBackground();
        assertTrue("the dialog draws a background of its own", background != null && background.getOpacity() == PixelFormat.OPAQUE);
    }

    @Test
    public void aNoFillMovesTheHomeToTheNextNetwork() throws Exception {
        // The service puts VUNGLE first: it has no network here, its stand-in answers no-fill, and DFP's ad takes the card.
        AdRoutes.of(mServer).get("Home_Card_TOP").put("vendorTypes", "VUNGLE;DFP");
        PoLinkUserInfo.getInstance().requestUserInfo();
        StandIn.waitFor(() -> POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdShowLocation.MY_POLARIS_DRIVE).vendorPriorityList.size() == 2);
        assertTrue(showsAd(home(launch()).getWindow().getDecorView()));
    }

    @Test
    public void anEditorOpenedFromTheFileListShowsItsAd() throws Exception {
        launch();
        assertTrue(showsAd(editor().getWindow().getDecorView()));
    }

    @Test
    public void anAdFreeUserSeesNoAdAtHomeNorInTheEditor() throws Exception {
        mServer.state.findByEmail("ann@example.com").level = PoLinkUserInfo.LEVEL_PREMIUM;
        PoLinkUserInfo.getInstance().requestUserInfo();
        // the paid plan's answer has no ad groups
        StandIn.waitFor(() -> PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !POAdvertisementGroupUtil.existAdGroubInfoList());

        assertFalse(showsAd(home(launch()).getWindow().getDecorView()));
        assertFalse(showsAd(editor().getWindow().getDecorView()));
    }
}
