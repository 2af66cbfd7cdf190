/*
 * Builds PoUsageData records that describe a user action on a document, filling the builder from a
 * PoUsageInputParam and from two storage-type mappings. An editor id must be set first, or
 * generateUsageData returns null. The generator keeps a document position across calls. An OPEN
 * takes that position from the input, a SAVE, SAVEAS or EXPORT derives it from the target storage,
 * and any other action reuses the last value. clearTemp resets both the editor id and the
 * remembered position.
 */
package com.privenex.usage.generator;

import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.usage.data.PoUsageData;
import com.privenex.usage.data.PoUsageEnum;
import com.privenex.usage.data.PoUsageInputParam;

public class PoUsageDataGenerator {
    private String editorId;
    /**
     * Holds the position from the latest OPEN or save-type action; it starts as NONE, and
     * clearTemp sets it back to NONE.
     */
    private PoUsageEnum.DocumentPosition lastDocumentPosition = PoUsageEnum.DocumentPosition.NONE;

    public void setEditorId(String id) {
        editorId = id;
    }

    public String getEditorId() {
        return editorId;
    }

    public void clearTemp() {
        editorId = null;
        lastDocumentPosition = PoUsageEnum.DocumentPosition.NONE;
    }

    /**
     * Example: an OPEN with openDocumentPosition LOCALSTORAGE makes the following non-save actions
     * also record LOCALSTORAGE. A later SAVE to DropBox records OTHERCLOUD, and actions after that
     * carry OTHERCLOUD.
     */
    public PoUsageData generateUsageData(PoUsageEnum.UserAction userAction, PoUsageInputParam usageParam) {
        if (editorId == null)
            return null;

        PoUsageData.Builder builder = new PoUsageData.Builder(editorId);

        // A file id is recorded only for PoLink storage, and only when its converted numeric value
        // is above zero; every other case sends a null id.
        if (usageParam.storageType == PoServiceStorageType.PoLink) {
            if (PoLinkConvertUtils.convertStringToLong(usageParam.fileId) > 0)
                builder.setFileId(usageParam.fileId);
            else
                builder.setFileId(null);
        } else {
            builder.setFileId(null);
        }
        // The extension is always sent in upper case.
        builder.setExt(usageParam.ext.toUpperCase());
        builder.setUserAction(userAction);
        builder.setSize(usageParam.size);
        builder.setFileName(usageParam.fileName);
        builder.setTime(usageParam.time);
        builder.setIsOffline(usageParam.offline);
        builder.setUserId(usageParam.userId);

        // Cloud storage types are mapped to a short OtherCloud code, while non-cloud storage gets
        // NONE.
        if (usageParam.storageType.isCloudStorage())
            builder.setotherCloud(convertOtherCloud(usageParam.storageType));
        else
            builder.setotherCloud(PoUsageEnum.OtherCloud.NONE);

        if (userAction.equals(PoUsageEnum.UserAction.OPEN)) {
            lastDocumentPosition = usageParam.openDocumentPosition;
            builder.setDocumentPosition(lastDocumentPosition);
        }
        else if (userAction.equals(PoUsageEnum.UserAction.SAVE) || userAction.equals(PoUsageEnum.UserAction.SAVEAS) || userAction.equals(PoUsageEnum.UserAction.EXPORT)) {
            // Save-type actions ignore the input's openDocumentPosition, so the recorded position
            // follows the place the document was saved to.
            lastDocumentPosition = getDocumentPositionBySave(usageParam.storageType);
            builder.setDocumentPosition(lastDocumentPosition);
        }
        else {
            builder.setDocumentPosition(lastDocumentPosition);
        }

        return builder.create();
    }

    /**
     * Storage types not listed in the switch give NONE.
     */
    private PoUsageEnum.DocumentPosition getDocumentPositionBySave(PoServiceStorageType saveStorage) {
        switch (saveStorage) {
            case PoLink :
                return PoUsageEnum.DocumentPosition.MYPOLARISDRIVE;
            case SDCard :
            case USB :
            case LocalStorage :
                return PoUsageEnum.DocumentPosition.LOCALSTORAGE;
            case DropBox :
            case Google :
            case OneDrive :
            case BoxNet:
            case SugarSync:
            case WebDav:
            case UCloud:
            case Frontia:
            case Vdisk:
            case Amazon_Cloud:
                return PoUsageEnum.DocumentPosition.OTHERCLOUD;
            default :
                return PoUsageEnum.DocumentPosition.NONE;
        }
    }

    /**
     * Only the ten listed services have codes, so a storage type that reports itself as cloud but
     * is not listed here falls through to NONE.
     */
    private PoUsageEnum.OtherCloud convertOtherCloud(PoServiceStorageType storage) {
        switch (storage) {
            case DropBox:
                return PoUsageEnum.OtherCloud.DB;
            case Google:
                return PoUsageEnum.OtherCloud.GD;
            case BoxNet:
                return PoUsageEnum.OtherCloud.BX;
            case OneDrive:
                return PoUsageEnum.OtherCloud.OD;
            case SugarSync:
                return PoUsageEnum.OtherCloud.SS;
            case WebDav:
                return PoUsageEnum.OtherCloud.WD;
            case UCloud:
                return PoUsageEnum.OtherCloud.UC;
            case Frontia:
                return PoUsageEnum.OtherCloud.FT;
            case Vdisk:
                return PoUsageEnum.OtherCloud.VD;
            case Amazon_Cloud:
                return PoUsageEnum.OtherCloud.AC;
            default:
                return PoUsageEnum.OtherCloud.NONE;
        }
    }
}
