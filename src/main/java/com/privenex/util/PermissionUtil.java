/*
 * Checks and requests Android runtime permissions through one shared instance. requestPermissions
 * stores the activity, the still-missing permissions and a listener, then posts the system
 * request. The activity must pass its permission callback to onRequestPermissionsResult, which
 * hands the grant map to the stored listener.
 */
package com.privenex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionUtil {
    public interface PermissionResultListener {
        void OnPermissionResult(HashMap<String, Boolean> result);
    }
    /**
     * Shared by every caller of the singleton, and each requestPermissions call overwrites all
     * three fields, so a newer request replaces the listener of one still waiting for its result.
     */
    private PermissionResultListener mListener;
    private String[] mRequestPermissions;
    private Activity mRequestActivity;

    public static final String[] PERMISSION_LIST =
    {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.GET_ACCOUNTS
    };

    public static PermissionUtil getInstance()
    {
        return PermissionUtil.SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class lazily, so the instance is created on the first
     * getInstance call.
     */
    private static class SingletonHolder
    {
        public static final PermissionUtil INSTANCE = new PermissionUtil();
    }

    public boolean hasPermissions(Context component, String[] permissionList)
    {
        boolean result = true;

        // Results are ANDed without stopping early, so one denied permission makes the result
        // false. An empty list yields true.
        for ( String permission : permissionList )
        {
            result &= ActivityCompat.checkSelfPermission(component, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    public boolean requestPermissions(Activity component, String[] permissionList, PermissionResultListener listener)
    {
        boolean result = hasPermissions(component, permissionList);
        // This must be set before makeRequestPermissionList runs, because that method checks
        // grants against this activity.
        mRequestActivity = component;
        mRequestPermissions = makeRequestPermissionList(permissionList);
        mListener = listener;

        // Nothing is requested when everything is already granted or the filtered list is empty.
        if ( result == false && mRequestPermissions.length > 0 )
        {
            // The request is posted so it runs after the current call returns
            new Handler().post(() ->
            {
                ActivityCompat.requestPermissions( mRequestActivity, mRequestPermissions, 0);
            });
        }

        // True only when every permission was already granted at call time. False means a request
        // may be pending, with the answer coming through onRequestPermissionsResult.
        return result;
    }

    public boolean enablePermissionDlg(Activity component, String permission)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale(component, permission);
    }

    private class PermissionRequestThread extends Thread
    {
        @Override
        public void run()
        {
            ActivityCompat.requestPermissions( mRequestActivity, mRequestPermissions, 0);
        }
    }

    public boolean hasPermission(Context component, String permission)
    {
        return hasPermissions(component, new String[]{permission});
    }

    public boolean requestPermission(Activity component, String permission, PermissionResultListener listener)
    {
        return requestPermissions(component, new String[]{permission}, listener);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults)
    {
        HashMap<String, Boolean> result = new HashMap<String, Boolean>();
        for ( int i = 0; i < permissions.length; i++ )
        {
            // grantResults is read at the same indices as permissions, so both arrays are expected
            // to have equal length.
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }

        if ( mListener != null )
            mListener.OnPermissionResult(result);

        // Cleared so each listener is called at most once. A later callback finds null and is
        // ignored.
        mListener = null;
    }

    /**
     * Keeps only the permissions not yet granted, in input order. For example, {A, B} with A
     * granted gives {B}.
     */
    private String[] makeRequestPermissionList(String[] permissionList)
    {
        ArrayList<String> requestList = new ArrayList<String>();
        for ( String permission : permissionList )
        {
            if ( ActivityCompat.checkSelfPermission(mRequestActivity, permission) != PackageManager.PERMISSION_GRANTED )
            {
                requestList.add(permission);
            }
        }

        return requestList.toArray(new String[requestList.size()]);
    }
}
