/*
 * Translates between the document service's PoServiceStorageType values and the
 * WSDefine.ServiceType numbers, and starts uploads and updates by broadcasting an intent to the
 * web storage component. cloudFileUpload and cloudFileUpdate differ only in the action they pass
 * to sendToWebStorage. That method turns the target storage into a service type, looks up the
 * storage name at that index in WebStorageAPI.WSNameList, and sends the name, the account id, the
 * local path and the target path. cloudFileCancel broadcasts a bare cancel action with no extras,
 * so it names no file.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.webstorage.define.WSDefine;

/**
 * Files saved to a web storage: the mapping between the document service's storage types and the
 * web storage service types, and handing an upload to the web storage's component.
 */
public class CloudFileUtil {
    /**
     * The action strings the web storage side must listen for; changing one here breaks the match
     * with the receiving side.
     */
    public static final String ACTION_UPLOAD = "com.privenex.webstorage.action.UPLOAD";
    public static final String ACTION_UPDATE = "com.privenex.webstorage.action.UPDATE";
    public static final String ACTION_CANCEL = "com.privenex.webstorage.action.CANCEL";

    /**
     * Extras of upload and update intents: the absolute local path of the file and the destination
     * path inside the web storage.
     */
    public static final String EXTRA_FILE_PATH = "ws_file_path";
    public static final String EXTRA_TARGET_PATH = "ws_target_path";

    /**
     * For the ten listed types this is the inverse of convertWSStorageType; any other int,
     * including -1, gives None.
     */
    public static PoServiceStorageType convertPoServiceStorageType(int wsServiceType) {
        switch (wsServiceType) {
            case WSDefine.ServiceType.WS_GOOGLE: return PoServiceStorageType.Google;
            case WSDefine.ServiceType.WS_DROPBOX: return PoServiceStorageType.DropBox;
            case WSDefine.ServiceType.WS_BOXNET: return PoServiceStorageType.BoxNet;
            case WSDefine.ServiceType.WS_UCLOUD: return PoServiceStorageType.UCloud;
            case WSDefine.ServiceType.WS_WEBDAV: return PoServiceStorageType.WebDav;
            case WSDefine.ServiceType.WS_ONEDRIVE: return PoServiceStorageType.OneDrive;
            case WSDefine.ServiceType.WS_SUGARSYNC: return PoServiceStorageType.SugarSync;
            case WSDefine.ServiceType.WS_FRONTIA: return PoServiceStorageType.Frontia;
            case WSDefine.ServiceType.WS_VDISK: return PoServiceStorageType.Vdisk;
            case WSDefine.ServiceType.WS_AMAZON_CLOUD: return PoServiceStorageType.Amazon_Cloud;
            default: return PoServiceStorageType.None;
        }
    }

    /** @return the web storage service type, -1 for a storage that is no web storage */
    public static int convertWSStorageType(PoServiceStorageType storageType) {
        // Example: OneDrive gives 5 (WS_ONEDRIVE), and convertPoServiceStorageType(5) gives
        // OneDrive back; None and every unlisted storage type fall to -1.
        switch (storageType) {
            case Google: return WSDefine.ServiceType.WS_GOOGLE;
            case DropBox: return WSDefine.ServiceType.WS_DROPBOX;
            case BoxNet: return WSDefine.ServiceType.WS_BOXNET;
            case UCloud: return WSDefine.ServiceType.WS_UCLOUD;
            case WebDav: return WSDefine.ServiceType.WS_WEBDAV;
            case OneDrive: return WSDefine.ServiceType.WS_ONEDRIVE;
            case SugarSync: return WSDefine.ServiceType.WS_SUGARSYNC;
            case Frontia: return WSDefine.ServiceType.WS_FRONTIA;
            case Vdisk: return WSDefine.ServiceType.WS_VDISK;
            case Amazon_Cloud: return WSDefine.ServiceType.WS_AMAZON_CLOUD;
            default: return -1;
        }
    }

    /** A new file in the web storage folder. */
    public static void cloudFileUpload(Context context, FmFileItem file, String targetPath, PoServiceInterface.PoServiceStorageData targetStorage, Handler progressHandler) {
        sendToWebStorage(context, ACTION_UPLOAD, file, targetPath, targetStorage);
    }

    /** The same file again, replacing the one in the web storage. */
    public static void cloudFileUpdate(Context context, FmFileItem file, String targetPath, PoServiceInterface.PoServiceStorageData targetStorage, Handler progressHandler) {
        sendToWebStorage(context, ACTION_UPDATE, file, targetPath, targetStorage);
    }

    public static void cloudFileCancel(Context context) {
        // No target or file extras, so the receiving side decides what it stops.
        context.sendBroadcast(new Intent(ACTION_CANCEL));
    }

    private static void sendToWebStorage(Context context, String action, FmFileItem file, String targetPath, PoServiceInterface.PoServiceStorageData targetStorage) {
        // A storage that is not a web storage yields -1 here, which the range check below stops.
        int serviceType = convertWSStorageType(targetStorage.getServiceStorageType());
        // The type is used as an index into WSNameList, so a list that is still empty or shorter
        // than the type makes the call return without sending anything and without telling the
        // caller.
        if (serviceType < 0 || serviceType >= WebStorageAPI.getInstance().WSNameList.size()) {
            return;
        }
        Intent intent = new Intent(action);
        // The receiving side identifies the storage by its name, not by the int type.
        intent.putExtra(WebStorageDataReceiver.EXTRA_WS_NAME, WebStorageAPI.getInstance().WSNameList.get(serviceType));
        intent.putExtra(WebStorageDataReceiver.EXTRA_ACCOUNT_ID, targetStorage.getStorageAccountId());
        intent.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
        intent.putExtra(EXTRA_TARGET_PATH, targetPath);
        // Nothing comes back through this method; progress and result must arrive by other means.
        context.sendBroadcast(intent);
    }
}
