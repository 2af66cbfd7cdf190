package com.privenex.common.kinesis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.privenex.common.kinesis.adapter.PoKinesisAdapter;
import com.privenex.httpmodule.StandIn;
import com.privenex.link.kinesis.recorder.PoKinesisRecorder;
import com.privenex.service.ActLauncher;
import com.privenex.service.controller.HomeFileJobsTest;
import com.privenex.service.messaging.SignedIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudservice.CloudServer;

/** The app's start, as its launcher records it: the event log set up from the cloud service's answers, the record sent to the guest stream, and a signed-in user's records sent to the signed-in stream. */
@RunWith(RobolectricTestRunner.class)
public class PoKinesisManagerTest {

    private CloudServer mServer;
    private ActivityController<? extends Activity> mNext;

    @After
    public void tearDown() {
        if (mNext != null)
            mNext.pause().stop().destroy();
        if (mServer != null)
            mServer.stop();
    }

    @Test
    public void theLaunchersAppStartRecordIsSentToTheGuestStream() throws Exception {
        mServer = StandIn.start();
        int before = KinesisRecorder.deliveredRecords().size();
        long start = System.currentTimeMillis();

        ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class).setup().get();
        // the launcher asks for the event-log config and the server's time, then goes on to its next screen (here, not in
        // the next test), whose own records follow the start's: the log holds records until the server's time came
        for (int i = 0; i < 100 && !launcher.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent next = shadowOf(launcher).getNextStartedActivity();
        mNext = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        for (int i = 0; i < 100 && appStart(before, start) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertEquals("us-east-1/guest-log", appStart(before, start)[0]);
    }

    @Test
    public void aSignedInUsersRecordsAreSentToTheSignedInStream() throws Exception {
        freshManager();
        mServer = SignedIn.as("ann@example.com");
        int before = KinesisRecorder.deliveredRecords().size();

        // the launcher asks the cloud service for the user's event-log identity, then opens the home
        HomeFileJobsTest.openHome();

        StandIn.waitFor(() -> sentTo(before, "us-east-1/user-log") > 0);
    }

    /** The cloud service's answers come in any order: the user's identity before the streams' config too. */
    @Test
    public void theSignedInLogStartsWhenTheUsersIdentityComesBeforeTheConfig() throws Exception {
        freshManager();
        mServer = SignedIn.as("ann@example.com");
        PoKinesisManager kinesis = PoKinesisManager.getInstance();

        kinesis.requestGetCogniotoId();
        StandIn.waitFor(() -> kinesis.getConfigData().existDeveloperData());
        kinesis.requestGetKinesisConfig();

        StandIn.waitFor(() -> kinesis.getkinesisMode() == PoKinesisRecorder.MODE_DEVELOPER);
    }

    /** The event log as a new process starts it: an earlier test's manager keeps that test's identity and queues. */
    private static void freshManager() throws ReflectiveOperationException {
        Field manager = PoKinesisManager.class.getDeclaredField("mKinesisManager");
        manager.setAccessible(true);
        manager.set(null, null);
        PoKinesisManager.getInstance().setKinesisAdapter(new PoKinesisAdapter(RuntimeEnvironment.getApplication()));
    }

    /** How many records went to the stream since the given count. */
    private static int sentTo(int from, String stream) {
        List<String[]> sent = KinesisRecorder.deliveredRecords();
        int n = 0;
        for (int i = from; i < sent.size(); i++)
            if (stream.equals(sent.get(i)[0]))
                n++;
        return n;
    }

    /** A record of an app start ("System"/"s") made in this test (an earlier test's may be flushed meanwhile). */
    private static String[] appStart(int from, long since) throws Exception {
        List<String[]> sent = KinesisRecorder.deliveredRecords();
        for (int i = from; i < sent.size(); i++) {
            JSONObject record = new JSONObject(sent.get(i)[1]);
            JSONObject obj = record.optJSONObject("obj");
            if (obj != null && "System".equals(obj.optString("ac")) && "s".equals(obj.optString("aa"))
                    && record.getJSONObject("ctx").getLong("tms") >= since - 5000)
                return sent.get(i);
        }
        return null;
    }
}
