package com.privenex.errorreporting.define;

/**
 * Codes and settings of the error reporting. The reason codes are the error codes that the sync
 * code hands to SyncErrorReportingManager.onCallSyncDrive (0 means no error there).
 */
public class ErrorReportingDefine {
    public static final int ERROR_REASON_CODE_SYNC_DATABASE_ERROR = -1001;
    public static final int ERROR_REASON_CODE_SYNC_DELETED_FILE_DB = -1002;
    public static final int ERROR_REASON_CODE_SYNC_FILE_IO_ERROR = -1003;
    public static final int ERROR_REASON_CODE_SYNC_SHOULD_CHECK_FILE = -1004;
    public static final int ERROR_REASON_CODE_FULL_SYNC_FILE_COUNT_NOT_MATCHED = -1005;
    public static final int ERROR_REASON_CODE_SYNC_BIG_SIZE_UPLOAD_PAUSE = -1006;

    /** Seconds between two upload cycles of the stored reports. */
    public static final long ERROR_UPLOAD_TIMER_CYCLE_TIME = 60 * 60;

    /** Rows whose reason contains one of these are never uploaded: every opened document leaves one. */
    public static final String[] IGNORE_ERROR_REASON = { "doc_close_not_called" };
}
