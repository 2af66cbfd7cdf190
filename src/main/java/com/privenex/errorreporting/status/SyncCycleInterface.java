package com.privenex.errorreporting.status;

import com.privenex.errorreporting.data.SyncStatusData;

/**
 * The document and sync events that the error reporting listens to.
 */
public interface SyncCycleInterface {
    /**
     * The document events come first, up to DOC_SAVE_END: SyncDataAnalyzer and
     * SyncErrorReportingDBManager rely on this order.
     */
    enum SyncStatus {
        DOC_OPEN_,
        DOC_OPENED,
        DOC_TOTAL_LOAD_COMPLETED,
        DOC_CLOSED,
        DOC_SAVE_START,
        DOC_SAVE_END,
        DOC_EXCEPTION,
        DOC_MODIFIED,
        SYNC_DRIVE,
        UPLOAD,
        DOWNLOAD,
        ADCALL,
        BILLING,
        ETC
    }

    void onDocOpenStart(SyncStatusData status);

    void onDocOpened(SyncStatusData status);

    void onDocTotalLoadCompleted(SyncStatusData status);

    void onDocOcurredException(SyncStatusData status);

    void onDocClosed(SyncStatusData status);

    void onDocSaveStarted(SyncStatusData status);

    void onDocSaveEnded(SyncStatusData status);

    void onDocModified(SyncStatusData status);

    void onCallSyncDrive(SyncStatusData status);

    void onCallUpload(SyncStatusData status);

    void onCallDownload(SyncStatusData status);

    void onCallADError(SyncStatusData status);

    void onCallBillingError(SyncStatusData status);

    void onDocBackgroundStatus(SyncStatusData status);

    void onDocForegroundStatus(SyncStatusData status);
}
