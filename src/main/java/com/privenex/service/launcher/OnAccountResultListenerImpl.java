/*
 * Handles account HTTP results for an Activity by implementing two listener interfaces; only the
 * resend-verification-mail result does anything. When that request succeeds, the verify-mail
 * dialog is shown, and the Activity finishes once the dialog is dismissed. Every other callback,
 * including OnHttpFail, has an empty body, so those results and failures produce no visible
 * response.
 */
package com.privenex.service.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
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

public class OnAccountResultListenerImpl implements
		PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener, PoLinkHttpInterface.OnHttpAccountResultListener {
	/**
	 * Host used to build the dialog and finished after the dialog closes.
	 */
	private Activity mActivity;

	public OnAccountResultListenerImpl(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void OnAccountResult(PoAccountResultData resultData) {
	}

	@Override
	public void OnAccountResendMailAuth(PoAccountResultData resultData) {
		// Acts only on the resendverifymail sub-category and ignores any other. requestSubCategory
		// must be non-null, since equals is called on it.
		if (resultData.requestSubCategory.equals("resendverifymail")) {
			// Result code 0 means success here; a non-zero code leaves the screen unchanged and
			// shows no dialog.
			if (resultData.resultCode == 0) {
				Dialog verifyMailDialog = DlgFactory.createVerifyMailDialog(mActivity);
				// The finish is tied to dismissal, so however the dialog is closed, the Activity
				// ends with it.
				verifyMailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mActivity.finish();
					}
				});
				verifyMailDialog.show();
			}
		}
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultUserInfoData) {
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean bPasswordCheckResult) {
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultEmailLoginInfoData) {
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(
			PoAccountResultCurrentDeviceData resultCurrentDeviceData) {
	}

	/**
	 * HTTP failures are ignored here, so a failed request shows nothing to the user.
	 */
	@Override
	public void OnHttpFail(PoHttpRequestData reqData, int oHttpErrorCode,
			String oHttpErrorMessage) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(
			IPoResultData resultDisconnectDeviceInfoData) {
	}

	@Override
	public void OnAccountResultDeviceList(
			PoAccountResultDeviceListData resultList) {
	}

	@Override
	public void OnAccountResultDeviceExist(
			PoAccountResultDeviceExist resultDeviceExit) {
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
	}

	@Override
	public void OnAccountResultDeviceEmailList(
			PoAccountResultDeviceEmailList resultList) {
	}

	@Override
	public void OnAccountResultLandingType(
			PoAccountResultLandingType resultData) {
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(
			PoAccountResultPremiumExpiryData resultLoginInfoData) {
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String url) {
	}
}
