package com.privenex.common;

import com.privenex.common.constants.EStorageType;

/**
 * One runtime permission request and its answer. The caller fills what (its own request code) and
 * any data it needs back when the answer comes; PermissionManager sets result: 0 granted,
 * 1 denied.
 */
public class PermissionInfo {
    public int what;
    public int result = -1;
    /** Explain the request in the app's own dialog before the system one. */
    public boolean bUseCustomDlg = true;
    public EStorageType storageType;
    public Object obj1;
    public boolean bArg1;
}
