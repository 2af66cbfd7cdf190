/*
 * Turns sign-in broadcasts into calls on CloudLoginManager. A result that carries a storage name
 * found in WebStorageAPI.WSNameList and an account id goes to notifyLogin, with the name's index
 * as the service type. An incomplete result, like an explicit fail action, goes to
 * notifyLoginFail.
 */
package com.privenex.filemanager.webstorage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.filemanager.webstorage.login.CloudLoginManager;

/**
 * Receives what the web storage sign-in screens send back: a signed-in account, or a failed
 * sign-in. It hands them to the live CloudLoginManagers.
 */
public class WebStorageDataReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN_RESULT = "com.privenex.webstorage.action.LOGIN_RESULT";
    public static final String ACTION_LOGIN_FAIL = "com.privenex.webstorage.action.LOGIN_FAIL";

    public static final String EXTRA_WS_NAME = "ws_name";
    public static final String EXTRA_ACCOUNT_ID = "ws_account_id";

    /**
     * Register the receiver with this filter; any other action that still reaches onReceive is
     * ignored.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN_RESULT);
        filter.addAction(ACTION_LOGIN_FAIL);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LOGIN_RESULT.equals(intent.getAction())) {
            String name = intent.getStringExtra(EXTRA_WS_NAME);
            String accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID);
            // The name's position in WSNameList serves as its service type; -1 when the list does
            // not hold it.
            int serviceType = WebStorageAPI.getInstance().WSNameList.indexOf(name);
            // A missing name or account id, or an unknown storage, is reported as a failed
            // sign-in, so the waiting listeners still get an answer.
            if (name == null || accountId == null || serviceType < 0) {
                CloudLoginManager.notifyLoginFail();
                return;
            }
            CloudLoginManager.notifyLogin(name, serviceType, accountId);
        } else if (ACTION_LOGIN_FAIL.equals(intent.getAction())) {
            CloudLoginManager.notifyLoginFail();
        }
    }
}
