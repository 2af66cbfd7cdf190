package com.privenex.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.privenex.office.link.R;

/**
 * Asks for one runtime permission at a time and reports the answer to the listener of the
 * request. A request may first explain itself in the app's own dialog (dialog type 0, or 1 when
 * asking again after a refusal); the system dialog counts as type 2 (first time) or 3 (again).
 * The activity hands the system answer on through onRequestPermissionsResult.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 7100;
    public static final int DLG_CUSTOM = 0;
    public static final int DLG_CUSTOM_REDEMAND = 1;
    public static final int DLG_SYSTEM = 2;
    public static final int DLG_SYSTEM_REDEMAND = 3;

    public interface PermissionInterface {
        void onPermissionsResult(PermissionInfo info);
        String getPermissionCustomDlgStr(PermissionInfo info, boolean isRedemand);
        void onPermissionDlgShow(PermissionInfo info, int type);
        void onPermissionDlgHide(PermissionInfo info, int type, boolean isAllow);
        void onShowSettingMenu(PermissionInfo info);
        void onDontRedmand(PermissionInfo info, int type);
    }

    private static PermissionManager sInstance;

    private Activity mActivity;
    private PermissionInterface mListener;
    private PermissionInfo mInfo;
    private String mPermission;
    private Dialog mDialog;
    private boolean mSystemRequestPending;
    private int mSystemDlgType;

    public static synchronized PermissionManager getInstance() {
        if (sInstance == null)
            sInstance = new PermissionManager();
        return sInstance;
    }

    public boolean hasStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasAccountPermission(Context context) {
        return isGranted(context, Manifest.permission.GET_ACCOUNTS);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A permission dialog (the app's or the system's) is open. */
    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing()) || mSystemRequestPending;
    }

    /** Hands a pending request over to a recreated activity. */
    public void setListener(Activity activity, PermissionInterface listener) {
        mActivity = activity;
        mListener = listener;
    }

    /** The system storage dialog can still appear (the user has not refused it for good). */
    public boolean enableStorageSystemDlg(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return !wasAsked(activity, permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Opens the app's page in the system settings, where a refused permission can be granted. */
    public void showSettingMenu() {
        if (mActivity == null)
            return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivity(intent);
        if (mListener != null && mInfo != null)
            mListener.onShowSettingMenu(mInfo);
    }

    /**
     * @return true when the permission is already granted (no dialog, no callback); false when a
     * request was started and the answer will come through the listener.
     */
    public boolean requestPermission(final PermissionInfo info, Activity activity, String permission, PermissionInterface listener) {
        if (isGranted(activity, permission)) {
            info.result = 0;
            return true;
        }
        mActivity = activity;
        mInfo = info;
        mPermission = permission;
        mListener = listener;

        final boolean redemand = wasAsked(activity, permission);
        if (info.bUseCustomDlg) {
            final int type = redemand ? DLG_CUSTOM_REDEMAND : DLG_CUSTOM;
            String message = listener.getPermissionCustomDlgStr(info, redemand);
            mDialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDialog = null;
                            mListener.onPermissionDlgHide(info, type, true);
                            requestSystemPermission(redemand);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDialog = null;
                            mListener.onPermissionDlgHide(info, type, false);
                            info.result = 1;
                            mListener.onPermissionsResult(info);
                        }
                    })
                    .create();
            mDialog.show();
            listener.onPermissionDlgShow(info, type);
        } else {
            requestSystemPermission(redemand);
        }
        return false;
    }

    private void requestSystemPermission(boolean redemand) {
        mSystemDlgType = redemand ? DLG_SYSTEM_REDEMAND : DLG_SYSTEM;
        mSystemRequestPending = true;
        prefs(mActivity).edit().putBoolean(mPermission, true).apply();
        ActivityCompat.requestPermissions(mActivity, new String[]{mPermission}, REQUEST_CODE);
        mListener.onPermissionDlgShow(mInfo, mSystemDlgType);
    }

    /** The system's answer, handed on by the activity that asked. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (!mSystemRequestPending || mInfo == null)
            return;
        mSystemRequestPending = false;
        boolean granted = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].equals(mPermission))
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        mListener.onPermissionDlgHide(mInfo, mSystemDlgType, granted);
        mInfo.result = granted ? 0 : 1;
        if (!granted && mActivity != null && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mPermission))
            mListener.onDontRedmand(mInfo, mSystemDlgType);
        mListener.onPermissionsResult(mInfo);
    }

    private static boolean wasAsked(Context context, String permission) {
        return prefs(context).getBoolean(permission, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("PERMISSION_REQUEST_PREF", Context.MODE_PRIVATE);
    }
}
