/*
 * Runs the switch from a guest account to a real account. doGuestSwitchGoogle turns the Google
 * sign-in stored in the PoLinkLoginSetupData singleton into an OAuth modify request.
 * doGuestSwitchRegist turns the stored registration name, email and password into an
 * account-modify request. Each method first registers this object as the matching listener on the
 * PoLinkHttpInterface singleton and only then sends, so replies arrive at the callbacks below.
 * Nearly every callback hands its result straight to PoLinkGuestLoginOperator;
 * OnAccountResultDeviceEmailList does nothing, and the Facebook switch always returns false.
 */
package com.privenex.service.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.httpmodule.requestdata.oauth.PoRequestOAuthData;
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
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.statistics.jalvato.PoJalvaTo;
import com.privenex.statistics.googleanalytics.PoLinkGoogleAnalytics;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Implements the delete, account-result and OAuth-modify listener interfaces so it can be passed
 * to PoLinkHttpInterface as the receiver of replies. It keeps no state of its own; all input comes
 * from the PoLinkLoginSetupData and other singletons.
 */
public class PoLinkGuestLoginGlobalorLgOperator extends PoLinkGuestLoginOperator
	  implements PoLinkHttpInterface.OnHttpAccountDeleteListener, PoLinkHttpInterface.OnHttpAccountResultListener,
	  PoLinkHttpInterface.OnHttpModifyOAuthListener{

	@Override
	public boolean doGuestSwitchFacebook(Context context) {
		// No request is built or sent for Facebook here, and the result is false in every case.
		return false;
	}

	@Override
	public boolean doGuestSwitchGoogle(Context context) {
		// Without stored Google user info nothing is sent and false is returned, so
		// setGooglePlusUserInfo must have run before this call.
		GoogleUserInfo info = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo();
		if(info != null) {
			PoRequestOAuthData data = new PoRequestOAuthData();
			data.id_token = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleIdToken();
			// The device id, push registration id, model and manufacturer go into the request
			// alongside the Google id token and password.
			data.deviceId = PoLinkServiceUtil.getDeviceId(context);
			data.password = PoLinkLoginSetupData.getInstance().getGooglePlusPassword();
			data.pushId = PushNotificationManager.getInstance().getRegistrationPushId(context);
			data.deviceName = Build.MODEL;
			// JalvaTo params take precedence over the Google Analytics campaign params whenever
			// they are present.
			if(PoJalvaTo.getIntance().hasJalvaToParams())
			{
				data.gaCampaignParams = PoJalvaTo.getIntance().getConvertedJalvaToParams();
			}
			else
				data.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
			data.manufacturerId = Build.MANUFACTURER;
			// The market name is read from the app's string resources, so a Context is needed here
			// and not only for the device id.
			data.marketName = context.getString(R.string.market_name);
			String orangeID = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			// orangeNameId is filled only when PoLinkOrangeDMFIOperator returns a non-empty name
			// id; otherwise the field keeps the default of a new PoRequestOAuthData.
			if ( !TextUtils.isEmpty(orangeID) )
				data.orangeNameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			// Storing the Google email as the registration email makes
			// PoLinkLoginSetupData.isRegist() return true from here on, provided that email is
			// non-empty.
			PoLinkLoginSetupData.getInstance().setRegEmail(info.getGoogleUserEmail());
			// The listener is set before the request goes out so the OAuth-modify reply is
			// delivered to this object.
			PoLinkHttpInterface.getInstance().setOnHttpModifyOAuthListener(this);
			// True means only that the request was sent to the modify/google/callback path, not
			// that the switch succeeded; the outcome arrives later through the callbacks.
			PoLinkHttpInterface.getInstance().IHttpModifyOAuthCallback(data, "modify/google/callback", 8);
			 return true;
		}
		return false;
	}

	@Override
	public void doGuestSwitchRegist() {
		//setting data
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		// Every field comes from PoLinkLoginSetupData. The registration fields start as empty
		// strings after construction, so the caller must fill them first or the request carries
		// empty values.
		data.type = PoHttpEnum.ModifyUserInfoType.EMAILANDPASSWORD;
		data.firstName = PoLinkLoginSetupData.getInstance().getRegFirstName(); 
		data.lastName = PoLinkLoginSetupData.getInstance().getRegLastName(); 
		data.email = PoLinkLoginSetupData.getInstance().getRegEmail();
		data.newPassword = PoLinkLoginSetupData.getInstance().getRegPw();
		// Unlike the Google path, the name id is copied without an emptiness check, so a null or
		// empty value is sent as is.
		data.orangeNameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
		//request
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo(data);
	}
	
	/**
	 * These overrides only delegate to PoLinkGuestLoginOperator with the same arguments.
	 */
	@Override
	public void OnHttpAccountDelete(PoAccountResultData data) {
		super.OnHttpAccountDelete(data);
	}

	@Override
	public void OnHttpAccountModifyFacebook(PoAccountResultData data) {
		super.OnHttpAccountModifyFacebook(data);
	}

	@Override
	public void OnHttpAccountModifyGoogle(PoAccountResultData data) {
		super.OnHttpAccountModifyGoogle(data);
	}

	@Override
	public void OnAccountResult(PoAccountResultData data) {
		super.OnAccountResult(data);
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
		super.OnAccountResultUserInfo(data);
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
		super.OnAccountResultDeviceList(data);
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
		super.OnAccountResultCurrentDeviceInfo(data);
	}

	@Override
	public void OnAccountResultDownLoadComplete()
	{
		super.OnAccountResultDownLoadComplete();
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String resultString) {
		super.OnAccountCreateOneTimeLogin(resultString);
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
		
		super.OnAccountResultDisconnectDeviceInfo(data);

	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
		super.OnAccountResultRecentPremiumExpiryInfo(data);
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {
		super.OnAccountResultSecurityKeyGenerate(data);
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
		super.OnAccountResultEmailLoginInfo(data);
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType data) {
		super.OnAccountResultLandingType(data);
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean result) {
		super.OnAccountResultPasswordCheck(result);
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
		super.OnAccountResultDeviceExist(data);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int errorCode,
						   String errorMessage) {
		// Failures of any request sent from this class are also handed to the superclass
		// unchanged.
		super.OnHttpFail(requestData, errorCode, errorMessage);
	}
	
}
