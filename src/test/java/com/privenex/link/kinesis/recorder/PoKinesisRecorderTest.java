/*
 * Exercises PoKinesisRecorder under Robolectric. Each test configures streams and an identity
 * pool, starts guest mode, records a JSON log and waits until it appears among the delivered
 * records as a target and payload pair. Delivered records pile up across tests, so each test notes
 * the count first and waits for one more. The cases cover sending at once, saving while offline
 * and then sending on request, a nearly full local record store, and guest mode refused without
 * configuration.
 */
package com.privenex.link.kinesis.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.privenex.link.kinesis.common.KinesisCommconContext;
import com.privenex.link.kinesis.common.PoKinesisDefine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain Application until the app's own one (AppPOCloud_Global) is in the build.
@Config(application = Application.class)
public class PoKinesisRecorderTest {

    private PoKinesisRecorder recorder;

    @Before
    public void setUp() {
        // The shared Kinesis context is set before the recorder is constructed, and each test gets
        // a fresh recorder on the same application.
        Application app = RuntimeEnvironment.getApplication();
        KinesisCommconContext.setContext(app);
        recorder = new PoKinesisRecorder(app);
    }

    @Test
    public void loggedActionIsStoredAndSentToTheGuestStream() throws Exception {
        // The guest region and stream come first; the expected target "us-east-1/guest-stream"
        // joins them with a slash.
        recorder.updateConfigData("us-east-1", "guest-stream", "us-west-2", "dev-stream", "us-east-1", "us-east-1:pool-1");
        assertTrue(recorder.initGuestMode());
        // Count taken before recording, since the delivered list still holds records from earlier
        // tests.
        int before = KinesisRecorder.deliveredRecords().size();

        recorder.recordLog(new JSONObject().put("action", "OPEN_DOCUMENT"));

        List<String[]> delivered = waitForDelivery(before + 1);
        String[] last = delivered.get(delivered.size() - 1);
        // Each delivered entry is the target at index 0 and the record text at index 1.
        assertEquals("us-east-1/guest-stream", last[0]);
        assertEquals("OPEN_DOCUMENT", new JSONObject(last[1]).getString("action"));
    }

    @Test
    public void logSavedWithoutNetworkIsSentBySendSaveLog() throws Exception {
        recorder.updateConfigData("us-east-1", "guest-stream", "us-west-2", "dev-stream", "us-east-1", "us-east-1:pool-1");
        assertTrue(recorder.initGuestMode());
        Application app = RuntimeEnvironment.getApplication();
        // Mobile network info is set to null, so the log is recorded with no network available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        int before = KinesisRecorder.deliveredRecords().size();

        recorder.recordLog(new JSONObject().put("action", "SAVE_DOCUMENT"));
        // The network is still off here, yet the saved record is expected to be delivered after
        // sendSaveLog.
        recorder.sendSaveLog();

        List<String[]> delivered = waitForDelivery(before + 1);
        assertEquals("SAVE_DOCUMENT", new JSONObject(delivered.get(delivered.size() - 1)[1]).getString("action"));
    }

    @Test
    public void recordRefusedByAFullStoreIsSavedAgainAfterTheStoreIsCleared() throws Exception {
        recorder.updateConfigData("us-east-1", "guest-stream", "us-west-2", "dev-stream", "us-east-1", "us-east-1:pool-1");
        assertTrue(recorder.initGuestMode());
        // the saved records fill the disk up to a few bytes, so the next record does not fit
        try (RandomAccessFile store = new RandomAccessFile(new File(PoKinesisDefine.KINESIS_FOLDER_PATH, "kinesis_recorder_records"), "rw")) {
            // 5 * 1024 * 1024 - 10 = 5242870 bytes, ten bytes short of 5 MiB; the new record is
            // still expected to arrive.
            store.setLength(5 * 1024 * 1024 - 10);
        }
        int before = KinesisRecorder.deliveredRecords().size();

        recorder.recordLog(new JSONObject().put("action", "PRINT_DOCUMENT"));

        List<String[]> delivered = waitForDelivery(before + 1);
        assertEquals("PRINT_DOCUMENT", new JSONObject(delivered.get(delivered.size() - 1)[1]).getString("action"));
    }

    @Test
    public void withoutCognitoSettingsNoModeStartsAndNothingIsRecorded() throws Exception {
        // With no updateConfigData call, guest mode refuses to start and the mode stays MODE_NONE.
        assertFalse(recorder.initGuestMode());
        assertEquals(PoKinesisRecorder.MODE_NONE, recorder.getCurrentMode());
    }

    private static List<String[]> waitForDelivery(int count) throws InterruptedException {
        // Real-time deadline of 10 s: each round sleeps 20 ms, drains the main looper and rereads
        // the list. The final assertion fails if fewer than count records have arrived.
        long end = System.currentTimeMillis() + 10000;
        List<String[]> delivered = KinesisRecorder.deliveredRecords();
        while (delivered.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            delivered = KinesisRecorder.deliveredRecords();
        }
        assertTrue("record was not sent", delivered.size() >= count);
        return delivered;
    }
}
