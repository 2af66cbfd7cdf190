/*
 * Runs a Send Anywhere round trip from the home screen while signed in to the server that
 * SignedIn.as starts. Two files are handed to the send helper, then the home's menu opens the
 * receive screen, and that screen's result is passed back to the home. The checks cover what lands
 * in the SendAnywhere folder under the app's files directory, the toast naming the save location,
 * and the last analytics event. The server is stopped after the test.
 */
package com.privenex.ppl.sendanywhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.messaging.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudservice.CloudServer;
import sendanywhere.transfer.ReceiveActivity;

/** Send Anywhere from the home screen: documents sent as the home sends them, received through its menu into the receive folder, and logged. */
@RunWith(RobolectricTestRunner.class)
public class PoSendAnywhereTest {

    private CloudServer mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void aSentDocumentIsReceivedFromTheHomeMenuButOtherFilesAreNotSent() throws Exception {
        // These singletons are reset before signing in, so state left by earlier tests does not
        // carry over.
        PODriveHelper.clearDrive();
        PoLinkUserInfo.getInstance().resetUserLevel();
        mServer = SignedIn.as("ann@example.com");
        ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File doc = new File(home.getCacheDir(), "report.docx");
        File image = new File(home.getCacheDir(), "photo.png");
        Files.write(doc.toPath(), "doc body".getBytes(StandardCharsets.UTF_8));
        Files.write(image.toPath(), new byte[] {1, 2});

        // The home's share sends the chosen files through this helper (IUIController.sendSendAnywhere).
        FmFileUtil.toSendAnywhere(home, new ArrayList<>(Arrays.asList(doc.getPath(), image.getPath())), false);
        // (the send screen, which shows the transfer's key, stays open on the sender's side)
        assertEquals(20000, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // Reading the send screen's request took it off the queue of started activities, so the
        // next one read is the receive screen that this menu item opens.
        shadowOf(home).clickMenuItem(R.id.send_anywhere);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(21000, started.requestCode);
        // The receive screen is built from the intent the home started, and its result code and
        // intent are fed back to the home as if it had returned. The idle lets the home handle
        // that result.
        Activity receiver = Robolectric.buildActivity(ReceiveActivity.class, started.intent).setup().get();
        shadowOf(home).receiveResult(started.intent, shadowOf(receiver).getResultCode(), shadowOf(receiver).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(home.getFilesDir(), "SendAnywhere");
        // Only report.docx arrives, byte for byte, and photo.png is absent even though it was in
        // the same send list.
        assertArrayEquals("doc body".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "report.docx").toPath()));
        assertFalse(new File(folder, "photo.png").exists());
        // The home took the result: the received files go to the drive's inbox, and the analytics event is logged.
        assertEquals(home.getString(R.string.string_save_path, "My Polaris Drive/Inbox"), ShadowToast.getTextOfLatestToast());
        // Only the last logged event is checked, so events logged earlier in the flow do not
        // affect the outcome.
        List<Object[]> events = FirebaseAnalytics.getInstance(home).loggedEvents();
        Object[] last = events.get(events.size() - 1);
        assertEquals("sendanywhere", last[0]);
        assertEquals("receive_complete", ((Bundle) last[1]).getString("type_result"));
    }
}
