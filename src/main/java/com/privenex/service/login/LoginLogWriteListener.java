package com.privenex.service.login;

import com.privenex.common.PermissionInfo;

/** What the login screens report for their usage log: permission dialogs and the auto-start mode. */
public interface LoginLogWriteListener {

	void onChangeAutoStartMode(boolean isAutoStart);

	void onPermissionDlgShow(PermissionInfo info, int permissionType);

	void onPermissionDlgHide(PermissionInfo info, int permissionType, boolean isRequested);

	void onPermissionDontRedmand(PermissionInfo info, int permissionType);
}
