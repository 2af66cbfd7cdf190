/*
 * Wraps the PoLinkUserInfo singleton so that a caller can ask once for the user info and get one
 * callback back. requestUserInfoData stores the caller's listener, registers this delegate with
 * PoLinkUserInfo and starts the request. A user-info result is forwarded and the delegate then
 * unregisters itself; a failure is forwarded without unregistering. The other callbacks have empty
 * bodies, so those events are ignored.
 */
package com.privenex.common.polink;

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

public class PoLinkUserInfoDelegate implements PoLinkUserInfo.PoLinkUserInfoListener {
	private PoLinkUserInfoDataListener mUserInfoDataListener;

	public interface PoLinkUserInfoDataListener {
		public void OnAccountResultUserInfo(PoAccountResultUserInfoData data);
		public void OnHttpFail(PoHttpRequestData httpRequestData, int resultCode, String message);
	}

	/**
	 * Each call replaces the stored listener, so only the latest caller receives the results that
	 * follow.
	 */
	public void requestUserInfoData(PoLinkUserInfoDataListener listener) {
		mUserInfoDataListener = listener;

		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
		PoLinkUserInfo.getInstance().requestUserInfo();
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
		// The delegate unregisters only after forwarding a result, and only when a listener was
		// set.
		if (mUserInfoDataListener != null) {
			mUserInfoDataListener.OnAccountResultUserInfo(data);
			PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData httpRequestData, int resultCode,
			String message) {
		// Unlike the success path, this leaves the delegate registered with PoLinkUserInfo, so
		// later user-info results still reach the stored listener.
		if (mUserInfoDataListener != null) {
			mUserInfoDataListener.OnHttpFail(httpRequestData, resultCode, message);
		}
	}

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldData,
			PoLinkUserInfoData newData) {
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType data) {
	}

	@Override
	public void OnAccountResult(PoAccountResultData data) {
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(
			PoAccountResultPremiumExpiryData data) {
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
	}

	@Override
	public void OnAccountResultDeviceEmailList(
			PoAccountResultDeviceEmailList data) {
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean isSecedeRegistSuccess) {
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String url) {
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
	}

}
