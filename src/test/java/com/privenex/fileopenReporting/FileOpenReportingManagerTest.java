package com.privenex.fileopenReporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileOpenReportingManagerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        // nobody signed in (an earlier test in this JVM may have left a user)
        CommonContext.initialize(mContext);
        // With the level reset, the report names the user UNSIGNED.
        PoLinkUserInfo.getInstance().resetUserLevel();
        mServer = new CloudServer();
        // Port 0 lets the system pick a free port; the returned URL serves for every server
        // address below.
        String url = mServer.start(0);
        // reports go to the service's own servers only, here answered by the stand-in
        HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(mContext)
                .setServerType(HttpDefine.PoHttpServerType.PRODUCTION_SERVER));
        // Clears the interface's singleton so that an instance an earlier test built under other
        // settings is not reused.
        Field f = PoLinkHttpInterface.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        PoLinkHttpInterface.getInstance().setServerUrl(url, url, url, url, url, url);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void openingADriveFileIsReported() throws Exception {
        FmFileItem item = new FmFileItem();
        item.m_strName = "plan";
        item.m_strExt = "docx";
        item.m_strFileId = "77";
        item.m_nSize = 1234;
        // A file in POLINK storage is reported with the position MYDOC.
        item.mStorageType = FmStorageType.POLINK;

        FileOpenReportingManager.initialize(mContext).onFileOpenReporting(item, false);

        List<JSONObject> received = SyncRoutes.of(mServer).fileOpenReports;
        // At most 250 turns, 20 ms apart, about five seconds; each idles the main looper so that
        // callbacks posted to it run, and the wait ends at the first report.
        for (int i = 0; i < 250 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, received.size());
        JSONObject report = received.get(0);
        assertEquals("77", report.getString("fileId"));
        assertEquals(1234, report.getLong("size"));
        assertEquals("MYDOC", report.getString("position"));
        assertEquals("UNSIGNED", report.getString("level"));
        // Only the presence of the extension is checked, not its value.
        assertTrue(report.has("ext"));
    }

    @Test
    public void everyPendingReportIsSent() throws Exception {
        FileOpenReportingData first = new FileOpenReportingData();
        first.fileId = "11";
        FileOpenReportingData second = new FileOpenReportingData();
        second.fileId = "12";

        // The reports go straight to the upload task, past the manager; each has only its file id
        // set.
        new FileOpenDataUploadTask(mContext, new FileOpenReportingDBManager(mContext)).uploadReportData(Arrays.asList(first, second));

        List<JSONObject> received = SyncRoutes.of(mServer).fileOpenReports;
        // Waits until both reports arrive or the same five seconds pass.
        for (int i = 0; i < 250 && received.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, received.size());
        // Compared as sets, since the two reports may arrive in either order.
        assertEquals(new HashSet<>(Arrays.asList("11", "12")),
                new HashSet<>(Arrays.asList(received.get(0).getString("fileId"), received.get(1).getString("fileId"))));
    }
}
