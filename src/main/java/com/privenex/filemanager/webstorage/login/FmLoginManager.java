package com.privenex.filemanager.webstorage.login;

import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageDataReceiver;

/**
 * Signs a web storage account out: the storage's sign-in component is told to drop it. The message
 * carries the password, so it goes to this app's own package only.
 */
public class FmLoginManager {
    public static final String ACTION_LOGOUT = "com.privenex.webstorage.action.LOGOUT";
    public static final String EXTRA_PASSWORD = "ws_password";

    private static FmLoginManager sInstance;

    public static synchronized FmLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new FmLoginManager();
        }
        return sInstance;
    }

    public void logOut(int serviceType, String accountId, String password) {
        if (serviceType < 0 || serviceType >= WebStorageAPI.getInstance().WSNameList.size()) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGOUT);
        intent.putExtra(WebStorageDataReceiver.EXTRA_WS_NAME, WebStorageAPI.getInstance().WSNameList.get(serviceType));
        intent.putExtra(WebStorageDataReceiver.EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.setPackage(CommonContext.getApplicationContext().getPackageName());
        CommonContext.getApplicationContext().sendBroadcast(intent);
    }
}
