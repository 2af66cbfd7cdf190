/*
 * Passes one answer on: an e-mail login info answer whose request carries category 2 and
 * subcategory 45 goes to the callback. A failure of any request goes to the shared response error
 * handler instead of the callback, so EmailInfoCallback never hears of a failed request and the
 * caller learns of it only through that handler. All other account answers fall into empty bodies.
 */
package com.privenex.service.login.impl;

import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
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

/**
 * Receives the e-mail login info asked for before an automatic sign-up (the start button with an
 * e-mail) and hands it to the callback; every other account callback is ignored.
 */
public class PoHttpAutoRegistEmailInfoImpl implements PoLinkHttpInterface.OnHttpAccountResultListener {

	/**
	 * The callback gets the whole result, its requestData included.
	 */
	public interface EmailInfoCallback {
		void onEmailInfoResult(PoAccountResultEmailLoginInfoData data);
	}

	private final EmailInfoCallback mCallback;

	/**
	 * The callback may be null; matching answers are then dropped.
	 */
	public PoHttpAutoRegistEmailInfoImpl(EmailInfoCallback callback) {
		mCallback = callback;
	}

	/**
	 * data and its requestData are read without null checks, so both must be present.
	 */
	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
		// Only the answer to the e-mail login info request (category 2, subcategory 45) counts.
		if (data.requestData.categoryCode != 2 || data.requestData.subCategoryCode != 45)
			return;
		// Reached only for the one request kind.
		if (mCallback != null)
			mCallback.onEmailInfoResult(data);
	}

	/**
	 * Failures of every request, not only this one, reach the error handler here.
	 */
	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String message) {
		PoLinkResponseErrorHandler.getInstance().OnHttpFail(requestData, resultCode, message);
	}

	@Override
	public void OnAccountResult(PoAccountResultData data) {
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType data) {
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String url) {
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean matched) {
	}
}
