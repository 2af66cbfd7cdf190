/*
 * Plain holder for the values a document event reports, which the generator reads to build a usage
 * record. Every field is public and can be changed after construction.
 */
package com.privenex.usage.data;

import com.privenex.common.service.PoServiceStorageType;

/**
 * 사용자가 문서를 open,save,saveas,close할 때
 * Usage를 위해 필요한 파라미터 조건을 가지고 있다.
 */
public class PoUsageInputParam {
    public PoUsageEnum.DocumentPosition openDocumentPosition;
    public String fileId;
    public String ext;
    public long size;
    public PoServiceStorageType storageType;
    public String fileName;
    public long time;
    public boolean offline;
    public String userId;

    public PoUsageInputParam(PoUsageEnum.DocumentPosition openDocumentPosition, String fileId, String ext,
                             long size, String fileName, PoServiceStorageType storageType, long time, boolean offline,
                             String userId) {
        // These defaults are overwritten by the assignments below, so each field ends up holding
        // exactly the argument passed, null included.
        this.openDocumentPosition = PoUsageEnum.DocumentPosition.NONE;
        this.fileId = "";
        this.ext = "";
        this.storageType = PoServiceStorageType.None;
        this.fileName = "";
        this.userId = "";
        this.openDocumentPosition = openDocumentPosition;
        this.fileId = fileId;
        this.ext = ext;
        this.size = size;
        this.storageType = storageType;
        this.fileName = fileName;
        this.time = time;
        this.offline = offline;
        this.userId = userId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Calls toString on openDocumentPosition and storageType, so it throws
        // NullPointerException if either was passed as null. It omits time, offline and userId.
        sb.append("openDocumentPosition : "+openDocumentPosition.toString());
        sb.append(" fileId : "+fileId);
        sb.append(" ext : "+ext);
        sb.append(" size : "+size);
        sb.append(" \n storageType : "+storageType.toString());
        sb.append(" fileName : "+fileName);
        return sb.toString();
    }
}
