package com.privenex.common.kinesis;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.privenex.CommonContext;
import com.privenex.common.kinesis.adapter.PoKinesisAdapter;
import com.privenex.common.kinesis.log.PoGeneralLog;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.generallog.JalvaToParams;
import com.privenex.link.kinesis.common.KinesisCommconContext;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** The event log set up from the cloud service's answers; a logged app event goes to the guest stream. */
@RunWith(RobolectricTestRunner.class)
public class PoKinesisManagerTest {

    private CloudServer mServer;

    @After
    public void tearDown() {
        if (mServer != null)
            mServer.stop();
    }

    @Test
    public void eventLoggedAfterTheLauncherSetUpIsSentToTheGuestStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As AppPOCloudBase.onCreate wires them.
        CommonContext.initialize(app);
        KinesisCommconContext.setContext(app);
        mServer = StandIn.start();
        PoKinesisManager manager = PoKinesisManager.getInstance();
        manager.setKinesisAdapter(new PoKinesisAdapter(app));

        // As ActLauncher asks: the log settings, then the server's clock.
        manager.requestGetKinesisConfig();
        manager.requestGetServerTime();
        StandIn.waitFor(() -> manager.getkinesisMode() != 0 && manager.getConfigData().mMilliSecondTime > 0);

        int before = KinesisRecorder.deliveredRecords().size();
        JalvaToParams link = new JalvaToParams();
        link.label = "newsletter";
        link.campaign = "spring";
        PoGeneralLog.sendJalvaToLog(link);
        // Records that earlier tests queued may be flushed with it: look for this one among the new ones.
        StandIn.waitFor(() -> sentRecord("newsletter", before) != null);

        assertEquals("us-east-1/guest-log", sentRecord("newsletter", before)[0]);
    }

    private static String[] sentRecord(String text, int from) {
        List<String[]> sent = KinesisRecorder.deliveredRecords();
        for (int i = from; i < sent.size(); i++)
            if (sent.get(i)[1].contains(text))
                return sent.get(i);
        return null;
    }
}
