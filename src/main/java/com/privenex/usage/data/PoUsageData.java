/*
 * Record of one usage event, built through the nested Builder and read by its getters both when it
 * is stored and when it is converted for the server. Fields are private and have no setters, and
 * only the Builder's create() fills them. The Builder collects values in a private Params holder,
 * and create() copies them into a new instance, so later setter calls don't change records already
 * created. String fields default to empty and enum fields to NONE, except userId, which stays null
 * unless it is set.
 */
package com.privenex.usage.data;

/**
 * Usage 한 cycle의 정보를 담는 데이터
 * DB에 적재될 때와 서버에 요청할 때 사용된다.
 */
public class PoUsageData {
    private String editorId = "";
    private String fileId = "";
    private String ext = "";
    private String fileName = "";
    private long size;
    private PoUsageEnum.UserAction actionType = PoUsageEnum.UserAction.NONE;
    private PoUsageEnum.DocumentPosition documentPosition = PoUsageEnum.DocumentPosition.NONE;
    private PoUsageEnum.OtherCloud otherCloud = PoUsageEnum.OtherCloud.NONE;
    private long time;
    private boolean offline;
    private String userId;
    /**
     * Primary key of the stored row, which the upload task uses to delete rows the server
     * accepted. It is zero unless setPkey is called.
     */
    private int pKey;

    /**
     * Leaves out fileName, time, offline, userId and pKey, and inserts a line break before
     * actionType.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" editorId : "+ editorId);
        sb.append(" fileId : "+ fileId);
        sb.append(" ext : "+ ext);
        sb.append(" size : "+ size);
        sb.append(" \n actionType : "+ actionType.toString());
        sb.append(" documentPosition : "+ documentPosition.toString());
        sb.append(" otherCloud "+ otherCloud.toString());
        return sb.toString();
    }

    public String getEditorId(){
        return editorId;
    }

    public String getFileId(){
        return fileId;
    }

    public String getExt(){
        return ext;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        return fileName;
    }

    public PoUsageEnum.UserAction getActionType() {
        return actionType;
    }

    public PoUsageEnum.DocumentPosition getDocumentPosition() {
        return documentPosition;
    }

    public PoUsageEnum.OtherCloud getOtherCloud() {
        return otherCloud;
    }

    public long getTime() {
        return time;
    }

    public boolean getIsOffline() {
        return offline;
    }

    public String getUserId() {
        return userId;
    }

    public int getPKey() {
        return pKey;
    }

    public static class Builder {
        /**
         * The editor id is the only value the constructor takes. A null passed here replaces the
         * empty default.
         */
        public Builder(String editorId) {
            P.editorId = editorId;
        }

        public Builder setFileId(String fileId) {
            P.fileId = fileId;
            return this;
        }
        public Builder setExt(String ext) {
            P.ext = ext;
            return this;
        }
        public Builder setSize(long size) {
            P.size = size;
            return this;
        }
        public Builder setUserAction(PoUsageEnum.UserAction actionType){
            P.actionType = actionType;
            return this;
        }
        public Builder setDocumentPosition(PoUsageEnum.DocumentPosition documentPosition) {
            P.documentPosition = documentPosition;
            return this;
        }
        public Builder setotherCloud(PoUsageEnum.OtherCloud otherCloud){
            P.otherCloud = otherCloud;
            return this;
        }
        public Builder setFileName(String fileName) {
            P.fileName = fileName;
            return this;
        }
        public Builder setTime(long time){
            P.time = time;
            return this;
        }
        /**
         * Must be set for a record to be removable by key after upload; otherwise the key is 0.
         */
        public Builder setPkey(int key) {
            P.pKey = key;
            return this;
        }
        public Builder setIsOffline(boolean offline){
            P.offline = offline;
            return this;
        }
        public Builder setUserId(String userId){
            P.userId = userId;
            return this;
        }
        /**
         * Copies each Params field into a new object. The Params holder is kept, so repeated
         * create() calls give separate records with the same values.
         */
        public PoUsageData create() {
            PoUsageData data = new PoUsageData();

            data.editorId = P.editorId;
            data.fileId = P.fileId;
            data.ext = P.ext;
            data.size = P.size;
            data.actionType = P.actionType;
            data.documentPosition = P.documentPosition;
            data.otherCloud = P.otherCloud;
            data.fileName = P.fileName;
            data.time = P.time;
            data.pKey = P.pKey;
            data.offline = P.offline;
            data.userId = P.userId;

            return data;
        }

        /**
         * Inner class, so each Params belongs to its Builder. Its defaults match the outer class's
         * field defaults.
         */
        private class Params {
            boolean offline;
            String editorId = "";
            String fileId = "";
            String ext = "";
            String fileName = "";
            String userId;
            long size;
            long time;
            int pKey;
            PoUsageEnum.UserAction actionType = PoUsageEnum.UserAction.NONE;
            PoUsageEnum.DocumentPosition documentPosition = PoUsageEnum.DocumentPosition.NONE;
            PoUsageEnum.OtherCloud otherCloud = PoUsageEnum.OtherCloud.NONE;
        }

        private Params P = new Params();
    }
}
