/*
 * Gives the account-result callbacks of PoLinkHttpInterface.OnHttpAccountResultListener empty
 * bodies, so a device check overrides only the answers it needs. It holds no state. Being
 * abstract, it is used only through subclasses, each of which receives nothing for the callbacks
 * it leaves alone.
 */
package com.privenex.service.activity;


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
 * Base of the device checks: an account listener that ignores every answer it does not override.
 */
public abstract class IDeviceChecker implements PoLinkHttpInterface.OnHttpAccountResultListener {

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

	/**
	 * The device-exists answer is dropped unless a subclass overrides this.
	 */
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
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
	}

	/**
	 * The password-check answer is likewise dropped by default.
	 */
	@Override
	public void OnAccountResultPasswordCheck(boolean matched) {
	}

	/**
	 * A subclass that does not override this gets no signal when a request fails.
	 */
	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String message) {
	}
}
