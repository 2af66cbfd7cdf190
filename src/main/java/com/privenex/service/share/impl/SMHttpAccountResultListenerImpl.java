/*
 * Receives account HTTP results and account-operator events for the share service, using the
 * Context given at construction. Only the resend-verify-mail result causes any action: on success
 * it shows a verification-mail dialog built from that Context. Every other callback, including the
 * failure callback, has an empty body, so those results are dropped.
 */
package com.privenex.service.share.impl;

import android.content.Context;
import android.view.WindowManager;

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

public class SMHttpAccountResultListenerImpl implements PoLinkHttpInterface.OnHttpAccountResultListener, PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener {

	/**
	 * Used to build the dialog. It must still be attached to a live window when a result arrives,
	 * or showing the dialog throws.
	 */
	private Context context;
	
	public SMHttpAccountResultListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void OnAccountResult(PoAccountResultData resultCode) {
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData recentPremiumExpiry) {
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) {
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean isResult) {
		
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList DeviceList) {
		
	}
	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
		
	}

	@Override
	public void OnAccountResendMailAuth(PoAccountResultData Result) {
		try {
			// Both tests must hold: the sub-category must equal "resendverifymail" and resultCode
			// must be 0. Any other combination shows nothing. requestSubCategory must be non-null,
			// since equals is called on it.
			if( Result.requestSubCategory.equals("resendverifymail") && Result.resultCode == 0 ){
				DlgFactory.createVerifyMailDialog(context).show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
		
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData AReCode) {
		
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String oneTimeLoginUrl) {
		
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType accountResultLandingType) {
		
	}

	@Override
	public void OnHttpFail(PoHttpRequestData oRequestData, int type, String strURL) {
		
	}
}
