package com.privenex.filemanager.webstorage.define;

/**
 * Web storage definitions.
 */
public class WSDefine {
    /**
     * The service type of a web storage account: its index in WebStorageAPI.WSNameList, in the
     * order of WebStoragePackageInfo.
     */
    public static class ServiceType {
        public static final int WS_GOOGLE = 0;
        public static final int WS_DROPBOX = 1;
        public static final int WS_BOXNET = 2;
        public static final int WS_UCLOUD = 3;
        public static final int WS_WEBDAV = 4;
        public static final int WS_ONEDRIVE = 5;
        public static final int WS_SUGARSYNC = 6;
        public static final int WS_FRONTIA = 7;
        public static final int WS_VDISK = 8;
        public static final int WS_AMAZON_CLOUD = 9;
    }
}
