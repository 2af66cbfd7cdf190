/*
 * Runs the AMEA-style partner SSO flow through one process-wide instance: it builds the SSO login
 * URL from device and user data, opens partner web pages in the external browser, asks the server
 * for access status and performs logout. Results go to a single IOrangeResultListener, hosted by
 * either an activity or a fragment. Access status flows from requestGetAccessStatus to
 * OnOrangeResult, then OnOrangeAccessStatus, then the listener. Logout flows from requestLogout
 * through the server reply to doLogout, while onRemoveSSO with no listener calls doLogout
 * directly. doLogout reads the inherited object field, which must already hold a
 * PoResultOrangeData.
 */
package com.privenex.common.polink.team;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.globaldefine.http.HttpDefine;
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
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.util.PoLinkServiceUtil;

/**
 * AMEA 방식의 SSO Operator
 */
public class PoLinkOrangeAMEAOperator extends PoLinkSSOOperator implements PoLinkHttpInterface.OnHttpOrangeResultListener {
	/**
	 * Lazily created by the first getInstance call and then returned to every later caller.
	 */
	private static PoLinkOrangeAMEAOperator mOperator = null;
	/**
	 * Receives the SSO and access-status callbacks; makeOrangeUrl and getLanguage cast it to
	 * Activity, so whenever those run it must be an Activity instance.
	 */
	private IOrangeResultListener orangeListener = null;

	public static PoLinkOrangeAMEAOperator getInstance(){
		if( mOperator == null){
			mOperator = new PoLinkOrangeAMEAOperator();
		}

		return mOperator;
	}

	public void setOrangeResultListener(IOrangeResultListener orangeListener){
		this.orangeListener = orangeListener;
	}

	/**
	 * Binding an activity host clears the fragment host, so after either two-argument overload at
	 * most one of mActivity and mParentFragment stays set.
	 */
	public void setOrangeResultListener(Activity activity, IOrangeResultListener orangeListener){
		this.orangeListener = orangeListener;
		this.mActivity = activity;
		mParentFragment = null;
	}

	/**
	 * Mirror of the activity overload: the fragment becomes the host and mActivity is cleared.
	 */
	public void setOrangeResultListener(FmtPOCloudBase pocloudBase, IOrangeResultListener orangeListener){
		this.orangeListener = orangeListener;
		this.mParentFragment = pocloudBase;
		mActivity = null;
	}

	/**
	 * Re-runs login with the login data the base class holds; does nothing while mLoginData is
	 * null.
	 */
	@Override
	public void requestSSOLogin(){
		if(mLoginData == null)
			return;

		requestSSOLogin(mLoginData);
	}

	/**
	 * Builds the partner SSO URL from the account email, then lets the base class run the login
	 * with both; resultData must be non-null because its email is read first.
	 */
	@Override
	public void requestSSOLogin(PoAccountResultEmailLoginInfoData resultData){
		String requestUrl = makeOrangeUrl(resultData.email);
		super.requestSSOLogin(resultData, requestUrl);
	}

	public void requestOrangeCategoryPage(){
		String url;

		// Production servers get the https production host; every other server type gets the http
		// test host. The FAQ page below makes the same choice.
		if( POCloudConfig.getServerType(CommonContext.getApplicationContext()) == HttpDefine.PoHttpServerType.PRODUCTION_SERVER){
			url = "https://www.cloud-partner.example/catalog/office-suite";
		} else {
			url = "http://welcomesite-test.cloud-partner.example/catalog/office-suite";
		}

		PoLinkServiceUtil.openUrlInExternalBrowser(url, true);
	}

	public void requestOrangeCSPage(){
		String url;

		if( POCloudConfig.getServerType(CommonContext.getApplicationContext()) == HttpDefine.PoHttpServerType.PRODUCTION_SERVER){
			url = "https://www.cloud-partner.example/faq";
		} else {
			url = "http://welcomesite-test.cloud-partner.example/faq";
		}

		PoLinkServiceUtil.openUrlInExternalBrowser(url, true);
	}

	public void requestSuspendAccountPage(String urlStr){
		// A null or empty URL falls back to a fixed default report page, so a browser page opens
		// in either case.
		if( urlStr == null ||urlStr.isEmpty()){
			String defaultUrl = "http://www.cloud-partner.example/exceptionreport?errorType=licenseoverflow";
			PoLinkServiceUtil.openUrlInExternalBrowser(defaultUrl, true);
		}else{
			PoLinkServiceUtil.openUrlInExternalBrowser(urlStr, true);
		}
	}

    public void requestOrangePage(String urlStr){
        PoLinkServiceUtil.openUrlInExternalBrowser(urlStr,true);
    }

	public boolean isSSOLogin;
	public boolean needCheckOrangeStatus = false;


	/**
	 * The listener is set before the two requests so their replies reach it; the push registration
	 * id is sent first, then the device model as the device name.
	 */
	public void requestUpdateDeviceInfo(PoLinkHttpInterface.OnHttpAccountResultListener listener){
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(listener);
		PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId(PushNotificationManager.getInstance().getRegistrationPushId(CommonContext.getApplicationContext()));
		PoLinkHttpInterface.getInstance().IHttpAccountUpdateDeviceName(android.os.Build.MODEL);
	}

	/**
	 * Forwards the outcome to the base class SSO handler with message code 2; the text goes along
	 * only when non-empty, so null and "" both take the two-argument form.
	 */
	public void OnOrangeFinished(int operation, int code, String msg) {
		if(!TextUtils.isEmpty(msg))
			sendMessageToSSOHandler(2, code, msg);
		else
			sendMessageToSSOHandler(2, code);
	}

	/**
	 * Registers this operator as the orange result listener before sending the status request, so
	 * the reply arrives in OnOrangeResult.
	 */
	public void requestGetAccessStatus(){
		PoLinkHttpInterface.getInstance().setOnOrangeResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpOrangeStatus();
	}


	/**
	 * Acts only on a reply whose sub category is logout and whose result code is 0; anything else
	 * returns without changing state.
	 */
	public void doLogout(PoAccountResultData resultData) {
		if(!resultData.requestSubCategory.equals("logout"))
			return;

		if(resultData.resultCode == 0){

			Activity fmActivity = CommonContext.getFmActivity();
			// The foreground activity, if any, is finished. The application context cancels the
			// uploads and starts the login screen.
			if(fmActivity != null)
				fmActivity.finish();

			Intent intent = new Intent(CommonContext.getApplicationContext(),ActNLoginMain.class);
			// The login screen is started from the application context, which Android allows only
			// with NEW_TASK; CLEAR_TASK removes the old task so Back cannot return to logged-in
			// screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("isOrangeLogout", true);
			// Precondition: the inherited object field must hold a PoResultOrangeData here;
			// onRemoveSSO fills it just before calling this method.
			PoResultOrangeData orangeREsult = (PoResultOrangeData)object;

			// Result code 1606 adds showOrangePopup, 1608 adds needNormalLogin and 1613 adds
			// suspendedAccount; any other code adds none of these extras.
			if(orangeREsult.resultCode == 1606)
				intent.putExtra("showOrangePopup", true);
			else if (orangeREsult.resultCode == 1608)
				intent.putExtra("needNormalLogin", true);
			else if (orangeREsult.resultCode == 1613)
				intent.putExtra("suspendedAccount", true);

			String url = orangeREsult.redirectUrl;
			// The redirect URL is skipped when empty or the literal text "null", so the login
			// screen gets a url extra only with a real value.
			if(!"null".equals(url) && !TextUtils.isEmpty(url))
				intent.putExtra("url", url);

			PoLinkServiceUtil.setLauncherBadgeUpdate(0); // 뱃지 초기화

			PoLinkUserInfo.getInstance().resetUserLevel();

			// 업로드네트워크 취소
  			PoLinkDriveUtil.cancelUpload(CommonContext.getApplicationContext());
			NotificationManager notificationManager = (NotificationManager) CommonContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
 			notificationManager.cancelAll();
 			PoKinesisManager.getInstance().changeMode(false);
 			// The login screen starts last, after badge, user level, uploads, notifications and
 			// the Kinesis mode have been reset.
 			CommonContext.getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Auto sync stops before the logout request is sent; the anonymous listener is registered
	 * first so the reply is routed, and it ignores every callback except OnAccountResult, which
	 * passes the reply to doLogout.
	 */
	public void requestLogout() {
		AutoSyncService.autoSyncServiceStop(CommonContext.getApplicationContext());
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(new PoLinkHttpInterface.OnHttpAccountResultListener() {
			@Override
			public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
			}

			@Override
			public void OnAccountResult(PoAccountResultData resultData) {
				doLogout(resultData);
			}

			@Override
			public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {
			}

			@Override
			public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
			}

			@Override
			public void OnAccountResultPasswordCheck(boolean isSuccess) {
			}

			@Override
			public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
			}

			@Override
			public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String message) {
			}

			@Override
			public void OnAccountCreateOneTimeLogin(String orangeUrlPost) {
			}

			@Override
			public void OnAccountResultLandingType(PoAccountResultLandingType accountResultIsFTSFlag) {
			}

			@Override
			public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData accountPremiumExpiryData) {
			}

			@Override
			public void OnAccountResultDownLoadComplete() {
			}

			@Override
			public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
			}

			@Override
			public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
			}

			@Override
			public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {
			}

			@Override
			public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) {
			}
		});

		PoLinkHttpInterface.getInstance().IHttpAccountLogout();
	}

	private String makeOrangeUrl(String email){
		String connectUrl = PoLinkHttpInterface.getInstance().getServerUrl() + "/orange/sso";
		// The listener doubles as the activity whose application context supplies the push
		// registration id.
		Activity activity = (Activity)orangeListener;
		TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Activity.TELEPHONY_SERVICE);
		String registrationId = PushNotificationManager.getInstance().getRegistrationPushId(activity.getApplicationContext());
		connectUrl +=
				"?pushId=" + Uri.encode(registrationId)
				+ "&deviceName=" + Uri.encode(android.os.Build.MODEL)
				+ "&manufacturerId=" + Uri.encode(android.os.Build.MANUFACTURER)
				+ "&isAutoLogin=true"
				+ "&login=" + Uri.encode(email)
				+ "&locale=" +  getLanguage();

		return connectUrl;
	}

	/**
	 * Returns only the language part of the current configuration locale, for example en for an
	 * en_US locale.
	 */
	private String getLanguage(){
		Activity activity = (Activity)orangeListener;
		String language = activity.getResources().getConfiguration().locale.getLanguage();
		return language;
	}

	@Override
	public void OnOrangeResult(PoResultOrangeData resultData) {
		// Only replies with sub category code 1 are treated as access status; other replies are
		// dropped here.
		if(resultData.requestData.subCategoryCode ==  1)
			OnOrangeAccessStatus(resultData);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int NetworkResultCode) {
		if( orangeListener != null ) {
			orangeListener.OnSSOHttpFail(requestData, NetworkResultCode);
		}
	}

	/**
	 * Success reports a level-based flag, while a failure reaches the listener only for the five
	 * codes listed below.
	 */
	private void OnOrangeAccessStatus(PoResultOrangeData resultData){
		if(resultData.resultCode == 0){

			boolean bIsPolarisAvailable = false;

			// The flag is true for any currentlevel below 6, for example 5, and false for 6 or
			// more.
			if(resultData.currentlevel < 6)
				bIsPolarisAvailable = true;

			if( orangeListener != null ) {
				orangeListener.OnOrangeAccessStatus(bIsPolarisAvailable, resultData);
			}

		}else{
			// Codes 1606, 1608, 1613, 1601 and 1602 call the listener with the flag forced to
			// true; any other nonzero code makes no callback.
			switch (resultData.resultCode) {
				case 1606:
				case 1608:
				case 1613:
				case 1601:
				case 1602:
					if( orangeListener != null ) {
						orangeListener.OnOrangeAccessStatus(true, resultData);
					}
					break;
			}
		}
	}

    @Override
    public void onRemoveSSO(int resultCode, String addMesage) {
        // A result code of -1 is ignored, with no callback and no logout.
        if(resultCode == -1 )
            return;

        // With no listener registered, only codes 1606, 1608 and 1613 have an effect, a local
        // logout; other codes are dropped.
        if( orangeListener == null){

            if(resultCode == 1606
                    || resultCode == 1608
                    || resultCode == 1613){

                // 바로 로그아웃 처리한다.
                PoAccountResultData resultData = new PoAccountResultData();
                // A successful logout result is built locally, so doLogout passes its logout sub
                // category and result code 0 checks without a server reply.
                resultData.requestSubCategory = "logout";
                resultData.resultCode = 0;
                resultData.resultCode = 0;
                // The shared object field is filled before doLogout because doLogout casts it and
                // reads its resultCode to choose the login screen extras.
                object = new PoResultOrangeData();
                ((PoResultOrangeData)object).resultCode = resultCode;
                doLogout(resultData);

            }

        }else {
            // With a listener present, the code and message are passed on unchanged and no logout
            // happens here.
            orangeListener.OnOrangeResult(resultCode, addMesage);
        }

    }


}
