/*
 * Decides, for the login screen, whether to ask for the accounts permission and whether to offer
 * guest login. checkPermission returns true at once before Android M, when the permission is
 * already held, or while a guest switch is in progress; otherwise it may request GET_ACCOUNTS, and
 * a later grant starts automatic login through the listener. handleIntentData copies the launch's
 * guest-switch extra into the shared setup singleton and then reports guest visibility.
 * checkPermission and checkGuestLoginVisible read that flag, so they see this launch's value only
 * after handleIntentData has run.
 */
package com.privenex.service.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.LoginLogWriteListener;
import com.privenex.service.login.controller.activity.IActLoginMainController;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

public class ActLoginMainController extends IActLoginMainController {
    public ActLoginMainController(Activity activity, LoginMainControllerListener listener, LoginLogWriteListener logWriteListener) {
        super(activity, listener, logWriteListener);
    }

    /**
     * The return value means the permission is usable now; passing onlyCheck as true reports
     * without ever prompting.
     */
    @Override
    public boolean checkPermission(boolean onlyCheck) {
        if ( !DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M) ) {
            return true;
        }

        if ( PermissionManager.getInstance().hasAccountPermission( mActivity ) ) {
            return true;
        }

        if ( PoLinkLoginSetupData.getInstance().isSwitchGuest() ) {
            return true;
        }

        if (onlyCheck) {
            return false;
        }

        boolean isPermissionDlgShow;
        // Boolean.valueOf gives false for null or for any text other than "true" in any case, so a
        // missing remote value suppresses the dialog and the method returns false.
        if ( PoLinkServiceUtil.isFlavourGlobal() ) {
            // GlobalBuild일 경우 remote config 값을 따름
            isPermissionDlgShow = Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_show_account_permission_popup"));
        } else {
            // 그 외 빌드는 팝업을 보여줌
            isPermissionDlgShow = true;
        }

        if ( !isPermissionDlgShow ) {
            return false;
        }

        PermissionInfo permInfo = new PermissionInfo();
        // Request code 0 is carried back to the log callbacks as their what argument.
        permInfo.what = 0;
        // Returns whatever the manager reports for the request; the result arrives later in
        // onPermissionsResult, and only a grant triggers automatic login.
        return PermissionManager.getInstance().requestPermission(permInfo, mActivity, Manifest.permission.GET_ACCOUNTS, new PermissionManager.PermissionInterface() {
            @Override
            public void onPermissionsResult(PermissionInfo permInfo) {
                if ( permInfo.result == PackageManager.PERMISSION_GRANTED ) {
                    mListener.onAutoStartLogin();
                }
            }

            @Override
            public void onPermissionDlgShow(PermissionInfo permInfo, int what) {
                if(mLogWriteListener != null) mLogWriteListener.onPermissionDlgShow(permInfo, what);
            }

            @Override
            public void onPermissionDlgHide(PermissionInfo permInfo, int what, boolean isPositiveButton) {
                if(mLogWriteListener != null) mLogWriteListener.onPermissionDlgHide(permInfo, what, isPositiveButton);
            }

            @Override
            public void onDontRedmand(PermissionInfo perm, int what) {
                if (mLogWriteListener != null) {
                    mLogWriteListener.onPermissionDontRedmand(perm,what);
                }
            }

            @Override
            public void onShowSettingMenu(PermissionInfo permInfo) {
                Toast.makeText(mActivity, R.string.permission_request_acounts_toast, Toast.LENGTH_LONG).show();
            }

            @Override
            public String getPermissionCustomDlgStr(PermissionInfo permInfo, boolean onlyCheck) {
                // Dialog text is supplied only for a real request; a check-only call gets null.
                return onlyCheck ? null : mActivity.getString(R.string.permission_request_acounts);
            }
        } );
    }

    @Override
    public void handleIntentData() {
        boolean isUseOrangeGuest = false;
        Intent intent = mActivity.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // With no extras the previous guest-switch value stays in the singleton.
            PoLinkLoginSetupData.getInstance().setSwitchGuest(bundle.getBoolean("KEY_SWITCH_LOGIN", false));
            isUseOrangeGuest = bundle.getBoolean("KEY_USE_ORANGE_GUEST", false);
        }

        // The Orange guest extra forces the option on even where checkGuestLoginVisible says no,
        // for example on an Orange SIM.
        boolean isGuestVisible = checkGuestLoginVisible() || isUseOrangeGuest;
        mListener.onGuestLoginVisible(isGuestVisible);
    }

    /**
     * Rules apply in order: an Orange SIM hides guest login, then a guest switch hides it, then a
     * build without login shows it; otherwise it follows whether the last login was a guest,
     * defaulting to false.
     */
    @Override
    public boolean checkGuestLoginVisible() {
        if ( PoLinkOrangeDMFIOperator.getInstance().isOrangeSim() ) {
            return false;
        }

        if ( PoLinkLoginSetupData.getInstance().isSwitchGuest() ) {
            return false;
        }

        if ( !PoLinkServiceUtil.isUseLogin(mActivity) ) {
            return true;
        }

        return PreferencesUtil.getAppPreferencesBool(mActivity, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false);
    }
}
