/*
 * Feeds SyncStatus events straight into SyncDataAnalyzer.analyze and checks the DataCommand it
 * picks for the row. The analyzer keeps state between calls. Its answer to an exception depends on
 * the event before it, and a save end is compared with the save start seen earlier. JUnit makes a
 * new test instance per test, so each test starts with a fresh analyzer.
 */
package com.privenex.errorreporting.analyze;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.privenex.errorreporting.analyze.SyncDataAnalyzer.DataCommand;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.status.SyncCycleInterface.SyncStatus;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDataAnalyzerTest {

    private final SyncDataAnalyzer mAnalyzer = new SyncDataAnalyzer(RuntimeEnvironment.getApplication());

    @Test
    public void openResultDecidesWhatHappensToTheOpenRow() {
        // The open result alone picks the command: -5 deletes, 1 leaves the row unused and -100
        // updates it. A null file item is accepted.
        assertEquals(DataCommand.DELETE, mAnalyzer.analyze(SyncStatus.DOC_OPENED, ErrorReportingUtil.makeSyncStatusDataInEditor("e", -5, null)));
        assertEquals(DataCommand.NOT_USED, mAnalyzer.analyze(SyncStatus.DOC_OPENED, ErrorReportingUtil.makeSyncStatusDataInEditor("e", 1, null)));
        assertEquals(DataCommand.UPDATE, mAnalyzer.analyze(SyncStatus.DOC_OPENED, ErrorReportingUtil.makeSyncStatusDataInEditor("e", -100, null)));
    }

    @Test
    public void exceptionInADocumentUpdatesItsRowOtherwiseAddsOne() {
        // After an open, an exception only updates the reason on the open's row; after a sync
        // event, the same exception inserts a new row.
        mAnalyzer.analyze(SyncStatus.DOC_OPEN_, new SyncStatusData());
        assertEquals(DataCommand.UPDATE_REASON, mAnalyzer.analyze(SyncStatus.DOC_EXCEPTION, new SyncStatusData()));

        mAnalyzer.analyze(SyncStatus.SYNC_DRIVE, new SyncStatusData());
        assertEquals(DataCommand.INSERT, mAnalyzer.analyze(SyncStatus.DOC_EXCEPTION, new SyncStatusData()));
    }

    @Test
    public void saveIsReportedOnlyWhenTheFileDidNotChange() throws Exception {
        File saved = File.createTempFile("saved", ".docx");
        Files.write(saved.toPath(), new byte[] {1, 2, 3});

        mAnalyzer.analyze(SyncStatus.DOC_SAVE_START, ErrorReportingUtil.makeSyncStatusDataInEditor("e", savedItem(saved, "aa")));
        // Start and end both carry md5 "aa", so the row is updated and kept for the report.
        assertEquals(DataCommand.UPDATE, mAnalyzer.analyze(SyncStatus.DOC_SAVE_END, ErrorReportingUtil.makeSyncStatusDataInEditor("e", 1, savedItem(saved, "aa"))));

        mAnalyzer.analyze(SyncStatus.DOC_SAVE_START, ErrorReportingUtil.makeSyncStatusDataInEditor("e", savedItem(saved, "aa")));
        // The file's bytes are the same as before, but the end's md5 "bb" differs from the
        // start's, so the row is deleted. The decision follows the item's md5 field, not a fresh
        // read of the file.
        assertEquals(DataCommand.DELETE, mAnalyzer.analyze(SyncStatus.DOC_SAVE_END, ErrorReportingUtil.makeSyncStatusDataInEditor("e", 1, savedItem(saved, "bb"))));
    }

    /**
     * The md5 is set directly, so the tests choose the hash each side reports.
     */
    private static FmFileItem savedItem(File file, String md5) {
        FmFileItem item = new FmFileItem(file);
        item.md5 = md5;
        return item;
    }
}
