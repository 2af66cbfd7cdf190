/*
 * Clears the stored drive sync position when the signed-in user changes. initialize adds this
 * object as a listener on the PoLinkUserInfo singleton, and terminate removes it. Calls should
 * come in pairs, so one handler is never added more than once or left registered. Only
 * onAccountUserInfoModified has a body; every account HTTP callback is empty.
 */
package com.privenex.filemanager.polink;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;

/**
 * Watches the signed-in account for the whole app (main process): when the account changes or
 * signs out, the cloud drive's stored sync position (drive id, last revision) belonged to the
 * previous account and is dropped, so the next sync starts afresh for the new one.
 */
public class PoLinkGlobalStatusChangeHandler implements PoLinkUserInfo.PoLinkUserInfoListener {
	/**
	 * Used only to clear the stored drive id and revision.
	 */
	private final Context mContext;

	public PoLinkGlobalStatusChangeHandler(Context context) {
		mContext = context;
	}

	public void initialize() {
		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
	}

	public void terminate() {
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
	}

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {
		// A missing old or new record counts as an empty user id.
		String oldUser = oldData != null ? oldData.userId : "";
		String newUser = newData != null ? newData.userId : "";
		// With no previous user, for example at the first sign-in, nothing is cleared; the same
		// user keeps the data too. Old "a" and new "b", or old "a" and a missing new record at
		// sign-out, both go on to clear.
		if (oldUser == null || oldUser.isEmpty() || oldUser.equals(newUser))
			return;
		// The drive id and last revision are cleared together, so the next sync does not mix one
		// account's id with another's revision.
		PoDriveSyncAPI.clearDriveId(mContext);
		PoDriveSyncAPI.clearDriveLastRevision(mContext);
	}

	// The account requests' own answers go to the screens that made them.
	@Override public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData) { }
	@Override public void OnAccountCreateOneTimeLogin(String value) { }
	@Override public void OnAccountResult(PoAccountResultData resultData) { }
	@Override public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) { }
	@Override public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) { }
	@Override public void OnAccountResultDownLoadComplete() { }
	@Override public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) { }
	@Override public void OnAccountResultLandingType(PoAccountResultLandingType resultData) { }
	@Override public void OnAccountResultPasswordCheck(boolean result) { }
	@Override public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) { }
	@Override public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) { }
	@Override public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) { }
	@Override public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) { }
	@Override public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) { }
}
