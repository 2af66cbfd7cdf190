package com.privenex.common.service;

/**
 * Where an open document lives or is saved: the app's cloud drive (PoLink), the device, removable
 * storage, or one of the linked cloud storages.
 */
public enum PoServiceStorageType {
    None(""),
    PoLink(""),
    LocalStorage(""),
    SDCard(""),
    USB(""),
    Google("Google Drive"),
    DropBox("Dropbox"),
    BoxNet("Box"),
    UCloud("ucloud"),
    WebDav("WebDAV"),
    OneDrive("OneDrive"),
    SugarSync("SugarSync"),
    Frontia("Baidu Cloud"),
    Vdisk("Vdisk"),
    Amazon_Cloud("Amazon Drive"),
    Other(""),
    ExtSDCard("");

    private final String mStorageName;

    PoServiceStorageType(String storageName) {
        mStorageName = storageName;
    }

    /** The name a path in this storage is shown under ("" for the drive and the device). */
    public String getStorageName() {
        return mStorageName;
    }

    /** One of the linked cloud storages (not the app's own drive). */
    public boolean isCloudStorage() {
        return ordinal() >= Google.ordinal() && ordinal() <= Amazon_Cloud.ordinal();
    }
}
