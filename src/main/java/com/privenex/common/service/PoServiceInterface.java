/*
 * Defines what an open document may ask of the drive layer: uploads and sync, read positions and
 * document view settings, starring, cowork and team rules, error reports, and the choice of save
 * storage. Its one concrete type, PoServiceStorageData, is an immutable value made of a storage
 * type and an account id. It implements equals, hashCode and Parcelable, so it can be compared in
 * lists and passed through Android parcels. Results of the asynchronous requests come back through
 * the listener set by setOnServiceResultListener.
 */
package com.privenex.common.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;

/**
 * What an open document can ask of the drive services: uploads and sync, read positions, starring,
 * sharing and team rules, error reports, and the storage it will be saved to.
 */
public interface PoServiceInterface {

    /** A storage to save to: its type and, for a linked cloud storage, the account id. */
    class PoServiceStorageData implements Parcelable {
        private final PoServiceStorageType mType;
        /**
         * Never null: every constructor path goes through the two-argument constructor, which
         * turns null into "". That lets equals and hashCode call methods on it directly.
         */
        private final String mAccountId;

        public PoServiceStorageData(PoServiceStorageType type) {
            this(type, "");
        }

        public PoServiceStorageData(PoServiceStorageType type, String accountId) {
            mType = type;
            // Example: new PoServiceStorageData(Google, null) and new PoServiceStorageData(Google,
            // "") are equal and have the same hash.
            mAccountId = accountId == null ? "" : accountId;
        }

        /**
         * A copy needs no deep cloning because both fields are final and the String is immutable.
         */
        public PoServiceStorageData(PoServiceStorageData other) {
            this(other.mType, other.mAccountId);
        }

        public PoServiceStorageType getServiceStorageType() {
            return mType;
        }

        public String getStorageAccountId() {
            return mAccountId;
        }

        /** The same storage: same type and account (the save dialog compares its choice this way). */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PoServiceStorageData))
                return false;
            PoServiceStorageData other = (PoServiceStorageData) o;
            return mType == other.mType && mAccountId.equals(other.mAccountId);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields that equals compares, so equal values land in the
            // same hash bucket.
            return mType.hashCode() * 31 + mAccountId.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The type is written as its ordinal. Reordering or inserting constants in
            // PoServiceStorageType changes what an already written parcel reads back as.
            dest.writeInt(mType.ordinal());
            dest.writeString(mAccountId);
        }

        public static final Creator<PoServiceStorageData> CREATOR = new Creator<PoServiceStorageData>() {
            @Override
            public PoServiceStorageData createFromParcel(Parcel source) {
                // Reads in the order writeToParcel wrote: the ordinal int first, then the account
                // string.
                return new PoServiceStorageData(PoServiceStorageType.values()[source.readInt()], source.readString());
            }

            @Override
            public PoServiceStorageData[] newArray(int size) {
                return new PoServiceStorageData[size];
            }
        };
    }

    void initServiceInfo();

    String getFileId();

    void setFileId(String fileId);

    int getFileRevision();

    boolean isMyFile();

    boolean isShared();

    boolean isVersionPreviewFile();

    boolean isPremiumService();

    boolean isOrangeDMFI();

    boolean isAvailableRewardedAd();

    boolean isSubscriptionProductPromotion();

    PoServiceStorageType getOpenServiceStorageType();

    PoServiceStorageData getTargetStorageData();

    /**
     * Takes a PoServiceStorageData, whose equals lets the stored target be compared with a new
     * choice by type and account.
     */
    void setTargetStorageData(PoServiceStorageData storage);

    void setUploadPath(String path);

    boolean startUpload(String path, String currentPath, int operation);

    void startPoLinkUpload(String fileName, String currentPath, int operation);

    String SyncFileLocalToPoLink();

    boolean compareDocToPoLink();

    void sendUsageDocSaved(int operation, String path);

    boolean getAutoSyncOption();

    boolean getWifiOnlySyncOption();

    boolean isEnableDirectSaving();

    boolean isShowSyncInfoPopup();

    void recordShownSyncInfoPopup();

    void requestReadPosition(String fileId);

    void setReadPosition(String fileId, int position);

    int setStarredTime(long starredTime);

    void setStarredDataTime(long starredTime);

    void setLastAccessTime(FmFileItem item, FmOperationMode mode);

    /**
     * Per file id, with the fields of DocSettingData left at -1 where nothing is known.
     */
    DocSettingData getDocSettingData(String fileId);

    void setDocSettingData(String fileId, DocSettingData data);

    void setNeedUpdatePush(boolean update);

    void setDocInflowRoute(PoDataMiningEnum.PoInflowRoute route);

    int getCommentCount();

    void requestCoworkInfo(String fileId, String role);

    void setCoworkResultListener();

    void requestGetTeamProperties(int commandType);

    boolean getCacheExternalFilePermission();

    boolean getCacheExternalSharePermission();

    void requestDocErrorReport(PoRequestDocErrorData data);

    /**
     * The listener receives messages in the form that PoServiceProgressHandler dispatches them.
     */
    void setOnServiceResultListener(PoServiceProgressHandler.OnServiceResultListener listener);

    void setUploadStatusListener(FmFileOperator.OnUploadStatusListener listener);

    FmFileItem getFileItemById(String fileId);

    FmFileItem getSameMD5FileInPath(FmFileItem item, String path);

    void excuteFileItem(FmFileItem item);
}
