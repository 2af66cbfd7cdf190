package com.privenex.filemanager.webstorage;

/**
 * One signed-in web storage account: its service type (WSDefine.ServiceType), the account id and
 * the password (null for OAuth services).
 */
public class Account {
    private final int mType;
    private final String mId;
    private final String mPassword;

    public Account(int type, String id, String password) {
        mType = type;
        mId = id;
        mPassword = password;
    }

    public int getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getPassword() {
        return mPassword;
    }
}
