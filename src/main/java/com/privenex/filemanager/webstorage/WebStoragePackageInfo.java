/*
 * Lists each supported web storage as a constant that carries its display name, icon resource,
 * storage type, the intent action that opens its sign-in screen, and its OAuth flag. The constants
 * line up one to one with the WSDefine.ServiceType numbers, from GOOGLE_DRIVE as WS_GOOGLE 0 to
 * AMAZON_CLOUD as WS_AMAZON_CLOUD 9. Those numbers serve as indexes into WebStorageAPI's parallel
 * lists, so inserting or moving a constant shifts every storage after it.
 */
package com.privenex.filemanager.webstorage;

import com.privenex.common.constants.EStorageType;
import com.privenex.office.link.R;

/**
 * The web storages: display name, icon, storage type, the intent action that opens its sign-in
 * and whether it signs in through OAuth. The order is WSDefine.ServiceType.
 */
public enum WebStoragePackageInfo {
    /**
     * The name "Google Drive" is the exact string CloudLoginManager.notifyLogin compares to send a
     * sign-in to OnGoogleLoginNotify, so renaming it here changes that routing.
     */
    GOOGLE_DRIVE("Google Drive", R.drawable.ws_ico_google, EStorageType.GoogleDrive, "com.privenex.webstorage.action.GOOGLE_DRIVE", true),
    DROPBOX("Dropbox", R.drawable.ws_ico_dropbox, EStorageType.DropBox, "com.privenex.webstorage.action.DROPBOX", true),
    BOX("Box", R.drawable.ws_ico_box, EStorageType.Box, "com.privenex.webstorage.action.BOX", true),
    /**
     * UCLOUD, WEBDAV and SUGARSYNC are the only constants without OAuth, which are the storages
     * whose Account carries a password.
     */
    UCLOUD("ucloud", R.drawable.ws_ico_ucloud, EStorageType.ucloud, "com.privenex.webstorage.action.UCLOUD", false),
    WEBDAV("WebDAV", R.drawable.ws_ico_webdav, EStorageType.WebDAV, "com.privenex.webstorage.action.WEBDAV", false),
    ONEDRIVE("OneDrive", R.drawable.ws_ico_onedrive, EStorageType.OneDrive, "com.privenex.webstorage.action.ONEDRIVE", true),
    SUGARSYNC("SugarSync", R.drawable.ws_ico_sugarsync, EStorageType.SugarSync, "com.privenex.webstorage.action.SUGARSYNC", false),
    FRONTIA("百度云盘", R.drawable.ws_ico_frontia, EStorageType.Frontia, "com.privenex.webstorage.action.FRONTIA", true),
    VDISK("微盘", R.drawable.ws_ico_vdisk, EStorageType.Vdisk, "com.privenex.webstorage.action.VDISK", true),
    AMAZON_CLOUD("Amazon Drive", R.drawable.ws_ico_amazon, EStorageType.AmazonCloud, "com.privenex.webstorage.action.AMAZON_CLOUD", true);

    private final String mWSName;
    private final int mIconRes;
    private final EStorageType mStorageType;
    private final String mWSAction;
    private final boolean mUseOAuth;

    WebStoragePackageInfo(String wsName, int iconRes, EStorageType storageType, String wsAction, boolean useOAuth) {
        mWSName = wsName;
        mIconRes = iconRes;
        mStorageType = storageType;
        mWSAction = wsAction;
        mUseOAuth = useOAuth;
    }

    public String getWSName() {
        return mWSName;
    }

    public int getIconRes() {
        return mIconRes;
    }

    /** the EStorageType ordinal */
    public int getCloudType() {
        // The ordinal number, not the enum, is stored in WebStorageAPI.WSCloudType, so it changes
        // if EStorageType's constants are reordered.
        return mStorageType.ordinal();
    }

    public String getWSAction() {
        return mWSAction;
    }

    public boolean isUseOAuth() {
        return mUseOAuth;
    }
}
