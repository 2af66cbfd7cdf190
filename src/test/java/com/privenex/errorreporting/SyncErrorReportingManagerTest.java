/*
 * Drives SyncErrorReportingManager with editor events and reads what it stored through
 * SyncErrorReportingDBManager. An open and its result each leave a row, and
 * filteringErrorReportData then keeps only the failure. A native crash stops later errors from
 * being stored. A save's row is kept or dropped by whether the file's hash changed between start
 * and end. Hashing happens in the background, so those tests poll with StandIn.waitFor instead of
 * asserting at once.
 */
package com.privenex.errorreporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.database.SyncErrorReportingDBManager;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncErrorReportingManagerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The manager and the DB manager share the Robolectric application, so they see the same
     * database.
     */
    private final SyncErrorReportingManager mManager = new SyncErrorReportingManager(mContext);
    private final SyncErrorReportingDBManager mDB = new SyncErrorReportingDBManager(mContext);

    @Test
    public void failedOpenIsStoredForUploadButANormalOpenIsNot() {
        mManager.onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor("editor-1", document("broken")));
        // An open result of -100 is the case the filter later reports as engine_open_error.
        mManager.onDocOpened(ErrorReportingUtil.makeSyncStatusDataInEditor("editor-1", -100, document("broken")));

        mManager.onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor("editor-2", document("fine")));
        mManager.onDocOpened(ErrorReportingUtil.makeSyncStatusDataInEditor("editor-2", 1, document("fine")));
        mManager.onDocTotalLoadCompleted(ErrorReportingUtil.makeSyncStatusDataInEditor("editor-2", document("fine")));

        List<SyncErrorReportingData> stored = mDB.getUploadErrorReportDatas();
        // The normal open still leaves a stored row, so two rows exist before filtering.
        assertEquals(2, stored.size());

        // Filtering drops the normal open. The file name it keeps joins the item's name and
        // extension, so "broken" becomes "broken.docx".
        List<SyncErrorReportingData> toSend = ErrorReportingUtil.filteringErrorReportData(stored);
        assertEquals(1, toSend.size());
        assertEquals("engine_open_error", toSend.get(0).reason);
        assertEquals("broken.docx", toSend.get(0).fileName);
    }

    @Test
    public void nothingIsStoredAfterANativeCrash() {
        SyncStatusData crash = ErrorReportingUtil.makeSyncStatusData("SIGSEGV", (FmFileItem) null);
        // The flag is set by hand because makeSyncStatusData with a null item does not mark a
        // native crash here.
        crash.isNativeCrash = true;
        mManager.onDocOcurredException(crash);

        mManager.onCallSyncDrive(ErrorReportingUtil.makeSyncStatusData("db", ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR));

        // Only the crash row exists; the database error sent after it was not stored.
        assertEquals(1, mDB.getErrorReportingCount());
        assertEquals(1, ErrorReportingUtil.getCrashCount(mContext, 2));
        // The stored row's reason starts with the native-crash prefix.
        assertTrue(mDB.getUploadErrorReportDatas().get(0).reason.startsWith("doc_occured_native_crash"));
    }

    @Test
    public void aSaveIsKeptForTheReportOnlyWhenTheFilesHashDidNotChange() throws Exception {
        File doc = File.createTempFile("report", ".docx");
        Files.write(doc.toPath(), new byte[] {1, 2, 3});
        // the same bytes before and after the save: the save failed to write, it is reported
        mManager.onDocSaveStarted(ErrorReportingUtil.makeSyncStatusDataInEditor("e1", new FmFileItem(doc)));
        // An end whose hash matches its start keeps the row, and the second start below adds
        // another, making two.
        mManager.onDocSaveEnded(ErrorReportingUtil.makeSyncStatusDataInEditor("e1", 1, new FmFileItem(doc)));
        mManager.onDocSaveStarted(ErrorReportingUtil.makeSyncStatusDataInEditor("e2", new FmFileItem(doc)));
        // (the hashes are taken in the background, one after another)
        StandIn.waitFor(() -> mDB.getErrorReportingCount() == 2);
        // new bytes: the save went through, its row is dropped
        Files.write(doc.toPath(), new byte[] {4, 5, 6});
        // The end after new bytes drops e2's row, leaving only e1's.
        mManager.onDocSaveEnded(ErrorReportingUtil.makeSyncStatusDataInEditor("e2", 1, new FmFileItem(doc)));
        StandIn.waitFor(() -> mDB.getErrorReportingCount() == 1);
    }

    @Test
    public void aSaveThatEndsBeforeAnyOtherEventIsHandled() throws Exception {
        File doc = File.createTempFile("first", ".docx");
        // An end with no save started before it is the first event the manager sees; the wait
        // passes once a single row is stored.
        mManager.onDocSaveEnded(ErrorReportingUtil.makeSyncStatusDataInEditor("e1", 1, new FmFileItem(doc)));
        // the next save's row is stored after the first event was handled
        mManager.onDocSaveStarted(ErrorReportingUtil.makeSyncStatusDataInEditor("e2", new FmFileItem(doc)));
        StandIn.waitFor(() -> mDB.getErrorReportingCount() == 1);
    }

    /**
     * Every item gets file id "42" and extension "docx", so the reported file name is the given
     * name plus ".docx".
     */
    private static FmFileItem document(String name) {
        FmFileItem item = new FmFileItem();
        item.m_strName = name;
        item.m_strExt = "docx";
        item.m_strFileId = "42";
        return item;
    }
}
