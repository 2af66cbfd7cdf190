/*
 * Plain mutable holder for one stored error report: public fields with no behaviour or checks.
 * Every field except dbId starts at its Java default (null, 0 or false), so callers must fill in
 * whatever the row needs before it is stored or uploaded.
 */
package com.privenex.errorreporting.data;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.httpmodule.define.PoHttpEnum;

/**
 * One row of the error-reporting database. dbId -1 means the row ID is not known yet.
 */
public class SyncErrorReportingData {
    public int dbId = -1;
    public PoHttpEnum.ErrorReportPosition position;
    public int time;
    public int revision;
    public String fileName;
    public String fileId;
    public int fileRevision;
    public String ext;
    public long size;
    public String reason;
    public String response;
    public boolean crashed;
    public FmFileDefine.NetworkType networkType;
    public String networkOperator;
    public boolean isDocClosed;
    public boolean isSaveFinished;
    public String detailReason;
    public boolean shouldUpload;
    public boolean userConfirmed;
    public boolean shouldUserConfirm;
    public boolean isModified;
    public String editorId;
}
