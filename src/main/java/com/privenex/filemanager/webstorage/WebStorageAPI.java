package com.privenex.filemanager.webstorage;

import java.util.ArrayList;

/**
 * The web storages that this app knows, as parallel lists filled by WebStorageRegister: the same
 * index in every list describes one storage.
 */
public class WebStorageAPI {
    private static WebStorageAPI sInstance;

    public final ArrayList<String> WSNameList = new ArrayList<String>();
    public final ArrayList<Integer> WSIcon1List = new ArrayList<Integer>();
    public final ArrayList<String> WSActionList = new ArrayList<String>();
    public final ArrayList<Boolean> WSUseOauth = new ArrayList<Boolean>();
    /** EStorageType ordinal of each storage */
    public final ArrayList<Integer> WSCloudType = new ArrayList<Integer>();

    public static synchronized WebStorageAPI getInstance() {
        if (sInstance == null) {
            sInstance = new WebStorageAPI();
        }
        return sInstance;
    }

    private WebStorageAPI() {
    }
}
