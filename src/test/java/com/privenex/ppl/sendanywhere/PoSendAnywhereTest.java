package com.privenex.ppl.sendanywhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sendanywhere.transfer.ReceiveActivity;

@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own one (AppPOCloud_Global) is in the build.
@Config(application = android.app.Application.class)
public class PoSendAnywhereTest {

    // PplSendAnywhere itself is still out of the build (it needs the drive classes); until then
    // the test goes through the interface that it hands every call to.
    private final PoSendAnywhereInterface sendAnywhere = PoSendAnywhereInterface.INSTANCE;

    @Test
    public void sentDocumentArrivesInTheReceiveFolderButOtherFilesAreNotSent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sendAnywhere.init(activity);
        File doc = new File(activity.getCacheDir(), "report.docx");
        File image = new File(activity.getCacheDir(), "photo.png");
        Files.write(doc.toPath(), "doc body".getBytes(StandardCharsets.UTF_8));
        Files.write(image.toPath(), new byte[] {1, 2});

        sendAnywhere.send(activity, new Uri[] {Uri.fromFile(doc), Uri.fromFile(image)}, 20000, false);
        sendAnywhere.receive(activity, 21000, false);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21000, started.requestCode);
        Activity receiver = Robolectric.buildActivity(ReceiveActivity.class, started.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(receiver).getResultCode());

        File folder = new File(activity.getFilesDir(), "SendAnywhere");
        assertArrayEquals("doc body".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(folder, "report.docx").toPath()));
        assertFalse(new File(folder, "photo.png").exists());
    }
}
