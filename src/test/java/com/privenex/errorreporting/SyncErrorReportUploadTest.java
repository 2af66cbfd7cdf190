/*
 * Starts a CloudServer for each test and points the HTTP layer at it. It stores two sync errors
 * through SyncErrorReportingManager, then runs SyncErrorDataUploadTask and polls until the server
 * has received them and their rows are gone. The second test fires five usage calls while that
 * upload is in flight. It checks that the errors are still sent and that all five calls arrive.
 * setUp must run before any request, since PoLinkHttpInterface is a singleton holding the server
 * URLs.
 */
package com.privenex.errorreporting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.privenex.errorreporting.upload.SyncErrorDataUploadTask;
import com.privenex.errorreporting.database.SyncErrorReportingDBManager;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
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
import java.util.List;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;
import cloudservice.UsageRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncErrorReportUploadTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private CloudServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new CloudServer();
        // start returns the base URL used for every server address set below.
        String url = mServer.start(0);
        HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(mContext)
                .setServerType(HttpDefine.PoHttpServerType.CUSTOM_SERVER).setCustomServerUrl(url));
        // The static mInstance is cleared by reflection, so the next getInstance builds a fresh
        // object for this test's server instead of reusing one bound to an earlier test's URL.
        Field f = PoLinkHttpInterface.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        PoLinkHttpInterface.getInstance().setServerUrl(url, url, url, url, url, url);
    }

    @After
    public void tearDown() {
        // Each test started its own server, so each one is stopped here.
        mServer.stop();
    }

    /** Two sync errors that the manager stored (a sync and a download), and the database that holds them. */
    private SyncErrorReportingDBManager twoStoredErrors() {
        // The manager writes the rows, and a separate DB manager on the same application context
        // reads them back.
        SyncErrorReportingManager manager = new SyncErrorReportingManager(mContext);
        manager.onCallSyncDrive(ErrorReportingUtil.makeSyncStatusData("parent is gone", ErrorReportingDefine.ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE));
        manager.onCallDownload(ErrorReportingUtil.makeSyncStatusData("read timed out", 215));
        return new SyncErrorReportingDBManager(mContext);
    }

    @Test
    public void storedSyncErrorsAreSentAndThenForgotten() throws Exception {
        SyncErrorReportingDBManager db = twoStoredErrors();
        // Both errors must already be rows before the upload starts, or the later zero count would
        // prove nothing.
        assertEquals(2, db.getErrorReportingCount());

        new SyncErrorDataUploadTask(mContext, db).uploadReportData();

        List<JSONObject> received = SyncRoutes.of(mServer).errorReports;
        // Polls up to 250 times with a 20 ms sleep, about five seconds, idling the main looper
        // each round so work posted to it runs. The loop stops early once both reports have
        // arrived and the table is empty.
        for (int i = 0; i < 250 && (received.size() < 2 || db.getErrorReportingCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, received.size());
        // Reports arrive in storage order. The sync error's reason code is sent as
        // "sync_should_check_file" with position "SYNC", and the download error is sent as
        // "sync_file_download_error".
        assertEquals("sync_should_check_file", received.get(0).getString("reason"));
        assertEquals("SYNC", received.get(0).getString("position"));
        assertEquals("sync_file_download_error", received.get(1).getString("reason"));
        // Sent rows are deleted from the database.
        assertEquals(0, db.getErrorReportingCount());
    }

    /** The usage calls (documents viewed, edited, saved; transfer times) that go out while stored sync errors are sent leave the sending going. */
    @Test
    public void usageCallsWhileSyncErrorsAreSentLeaveThemGoing() throws Exception {
        SyncErrorReportingDBManager db = twoStoredErrors();

        new SyncErrorDataUploadTask(mContext, db).uploadReportData();
        PoLinkHttpInterface http = PoLinkHttpInterface.getInstance();
        // Five usage calls in all: a drive view, a local view, a local edit, a save-as and a
        // response time.
        http.IHttpDriveDocumentView("200", "docx", 10);
        http.IHttpDriveLocalDocumentView("docx", 10);
        http.IHttpDriveLocalDocumentEdit("docx", 10);
        http.IHttpDriveLocalSaveAs("pdf", 20);
        http.IHttpAnalysisEndUserResponseTime(120, "download", 10);

        // Only the emptying of the table is awaited here; the usage count is checked once
        // afterwards.
        for (int i = 0; i < 250 && db.getErrorReportingCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, db.getErrorReportingCount());
        // Each of the five calls reaches the server as one analysis entry, and exactly five are
        // expected.
        assertEquals(5, UsageRoutes.of(mServer).analyses.size());
    }
}
