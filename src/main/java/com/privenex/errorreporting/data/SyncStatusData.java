package com.privenex.errorreporting.data;

import com.privenex.filemanager.FmFileItem;

/**
 * One document or sync event as handed to SyncErrorReportingManager. Open and save events use 1 as
 * the normal code, the sync, transfer, ad and billing events 0.
 */
public class SyncStatusData {
    public String editorId;
    public FmFileItem fileItem;
    public int errorCode = 0;
    public String reason;
    public int revision = 0;
    public boolean isModified = false;
    public boolean isNativeCrash = false;
    public boolean isTotalLoadCompleteNotCalled = false;
    public boolean isSavePathNotExist = false;
}
