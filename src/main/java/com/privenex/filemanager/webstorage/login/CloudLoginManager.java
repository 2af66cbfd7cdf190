package com.privenex.filemanager.webstorage.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageDataReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs the user in to a web storage. An account with an id is signed in already; without one the
 * storage's sign-in screen (its action in WebStorageAPI) is opened, and its result comes back
 * through WebStorageDataReceiver to the listener.
 */
public class CloudLoginManager {

    public interface OnLoginNotifyListener {
        /** A web storage account signed in: storage name, service type, account id. */
        boolean OnLoginNotify(String name, int serviceType, String accountId);

        /** A Google Drive account signed in. */
        boolean OnGoogleLoginNotify(String accountId);

        void onLoginFail();
    }

    private static final List<CloudLoginManager> sManagers = new ArrayList<CloudLoginManager>();

    private final Activity mActivity;
    private OnLoginNotifyListener mListener;
    private Account mCloudAccount;

    public CloudLoginManager(Activity activity) {
        mActivity = activity;
        synchronized (sManagers) {
            sManagers.add(this);
        }
    }

    public void setOnLoginNotifyListener(OnLoginNotifyListener listener) {
        mListener = listener;
    }

    public void setCloudAccount(Account account) {
        mCloudAccount = account;
    }

    public Account getCloudAccount() {
        return mCloudAccount;
    }

    /**
     * @return true when the account is signed in; false when the sign-in was started (or failed)
     */
    public boolean checkAccount(String storageName, Account account, boolean isImport) {
        if (account != null && account.getId() != null && account.getId().length() > 0) {
            mCloudAccount = account;
            return true;
        }

        int index = WebStorageAPI.getInstance().WSNameList.indexOf(storageName);
        if (index < 0) {
            if (mListener != null) mListener.onLoginFail();
            return false;
        }

        Intent intent = new Intent(WebStorageAPI.getInstance().WSActionList.get(index));
        intent.putExtra(WebStorageDataReceiver.EXTRA_WS_NAME, storageName);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no sign-in screen for this storage on the device
            if (mListener != null) mListener.onLoginFail();
        }
        return false;
    }

    public void onDestroy() {
        mListener = null;
        synchronized (sManagers) {
            sManagers.remove(this);
        }
    }

    public static void notifyLogin(String name, int serviceType, String accountId) {
        for (CloudLoginManager manager : snapshot()) {
            if (manager.mListener == null) continue;
            if ("Google Drive".equals(name)) {
                manager.mListener.OnGoogleLoginNotify(accountId);
            } else {
                manager.mListener.OnLoginNotify(name, serviceType, accountId);
            }
        }
    }

    public static void notifyLoginFail() {
        for (CloudLoginManager manager : snapshot()) {
            if (manager.mListener != null) manager.mListener.onLoginFail();
        }
    }

    private static List<CloudLoginManager> snapshot() {
        synchronized (sManagers) {
            return new ArrayList<CloudLoginManager>(sManagers);
        }
    }
}
