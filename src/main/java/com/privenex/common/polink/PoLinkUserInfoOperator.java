/*
 * Wraps the shared PoLinkHttpInterface singleton for account, usage and payment requests, and
 * relays the replies to the three listeners given at construction. Each request method first
 * registers this object as the singleton's listener for that kind of result and then fires the
 * call, so replies come back through this class's On* methods. Most callbacks are forwarded
 * unchanged. OnAccountResult also updates login or portrait state on success, a few callbacks are
 * dropped, and certain failures are swallowed. setApplicationContext must run before
 * requestUserPortrait so that the static portrait path is not empty.
 */
package com.privenex.common.polink;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.VolleyError;
import com.privenex.CommonContext;
import com.privenex.httpmodule.client.PoHttpStream;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpGetUsageResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpImageDownloadListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPaymentResultListener;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.Usage.PoResultUsageData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;

/**
 * Acts both as the request API for callers and as the listener the HTTP singleton calls back.
 * Because it implements all three listener interfaces, one instance can be registered for every
 * kind of result.
 */
public class PoLinkUserInfoOperator implements OnHttpAccountResultListener, OnHttpGetUsageResultListener, OnHttpPaymentResultListener
{
	/**
	 * Static and shared by all instances. It stays empty until setApplicationContext runs, and
	 * requestUserPortrait writes the downloaded image to whatever it holds when the download
	 * callback fires.
	 */
	public static String PO_LINK_USER_PORTRAIT_PATH = "";
	
	/**
	 * Receives every forwarded account result and account failure. It is called with no null
	 * check, so it must not be null.
	 */
	private final OnHttpAccountResultListener mListener;
	/**
	 * Receives usage results and the two-argument OnHttpFail. It is also called with no null
	 * check.
	 */
	private final OnHttpGetUsageResultListener mUsageListener;
	/**
	 * Used only to forward the non-consumable payment info result.
	 */
	private final OnHttpPaymentResultListener mPaymentResultListener;
	
	public PoLinkUserInfoOperator(OnHttpAccountResultListener listener, OnHttpGetUsageResultListener usageListener, OnHttpPaymentResultListener paymentResultListener)
	{
		mListener 			= listener;
		mUsageListener 		= usageListener;
		mPaymentResultListener = paymentResultListener;
	}
	
	public void setApplicationContext(Context context)
	{
		// Appends a fixed relative file name to the app-specific external files directory returned
		// for a null type.
		PO_LINK_USER_PORTRAIT_PATH = context.getExternalFilesDir(null)+"/.polink/portrait.png";
	}
	
	public boolean isLogin()
	{
		// Delegates to the singleton, so the answer reflects shared login state rather than
		// anything held in this object.
		return PoLinkHttpInterface.getInstance().IHttpAccountIsLogin();
	}
	
	public void requestUserInfo()
	{
		// Device type, language and app version are read from the global CommonContext, not from
		// the context passed to setApplicationContext.
		int deviceType = PoInappMediaReqDataUtil.getDeviceType(CommonContext.getApplicationContext());
		String serverLanguageType = PoInappMediaReqDataUtil.getServerLanguageType(CommonContext.getApplicationContext());
		String appVersion = PoInappMediaReqDataUtil.getappVersion(CommonContext.getApplicationContext());
		
		// Registering before the call matters: the singleton holds one account listener, so
		// whichever object registered last receives the reply.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		if( PoLinkUserInfo.getInstance().isKTServiceUser() ) {	// KT 계정일때는 기기 정보 없이 조회한다.
			PoLinkHttpInterface.getInstance().IHttpAccountUserInfo();
		}else {
			PoLinkHttpInterface.getInstance().IHttpAccountUserInfo( deviceType, serverLanguageType, appVersion );	
		}
	}
	
	public void requestAdvertisementInfo(String adversies)
	{
		int deviceType = PoInappMediaReqDataUtil.getDeviceType(CommonContext.getApplicationContext());
		String serverLanguageType = PoInappMediaReqDataUtil.getServerLanguageType(CommonContext.getApplicationContext());
		String appVersion = PoInappMediaReqDataUtil.getappVersion(CommonContext.getApplicationContext());
		
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		// Sends the same device, language and version values as requestUserInfo, together with the
		// caller's advertisement string unchanged.
		PoLinkHttpInterface.getInstance().IHttpAccountAdvertiseInfo(adversies, deviceType, serverLanguageType, appVersion);
	}
	
	public void reqeustLoginInfo(String email)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountEmailLoginInfo(email);
	}
	
	public void requestRecentPremiumExpiryInfo()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountRecentPremiumExpiryInfo();
	}
	
	public void requestUserPortrait()
	{
		// No account listener is registered here. The thumbnail URL comes from the singleton, and
		// the result arrives on the anonymous image listener below.
		String url = PoLinkHttpInterface.getInstance().IHttpAccountThumbnailDownloadUrl();
		PoLinkHttpInterface.getInstance().IHttpImageDownload(url, null, new OnHttpImageDownloadListener()
		{
			@Override
			public void OnHttpImageDownload(Bitmap bitmap, String url)
			{
				// A null bitmap produces no callback, and OnHttpFail below is empty, so callers
				// hear back only about successful downloads.
				if( bitmap != null )
				{
					// The file is written before the listener is notified, so the listener can
					// read PO_LINK_USER_PORTRAIT_PATH straight away.
					PoHttpStream.bitmapToFile(bitmap, PO_LINK_USER_PORTRAIT_PATH);
					mListener.OnAccountResultDownLoadComplete();
				}
			}

			@Override
			public void OnHttpFail(VolleyError error)
			{
			}
		});
		
	}
	
	/*
		requestUserDeviceInfo() : request device infomation at device list http request
		requestUserDeviceDisconnect() : request disconnect by device
		requestUserMultiDeviceDisconnect() : request disconnect by multiple device
	 */
	public void requestUserDeviceInfo()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountDeviceList();
	}
	
	public void requestUserDeviceDisconnect( String deviceid)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountDisconnectDevice( deviceid );
	}
	
	public void requestUserMultiDeviceDisconnect( ArrayList<String> deviceidlist)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		// The whole list goes out in one request rather than one call per device id.
		PoLinkHttpInterface.getInstance().IHttpAccountDisconnectMultiDevice(deviceidlist);
	}
	
	public void requestCheckUserAction()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpUserActionCheck();
	}
	
	public void requestDeleteUserAction( String action)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpUserActionDelete( action );
	}

	public void requestSetUserPassword( String newPassword )
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		// Each modify request builds a fresh PoRequestAccountModifyData whose type selects the
		// kind of change. Fields not set here keep the object's defaults.
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.SETPASSWORD;
		data.newPassword = newPassword;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestSetUserEmailAndPassword( String email, String newPassword)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.EMAILANDPASSWORD;
		data.email = email;
		data.newPassword = newPassword;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestModifyUserPassword( String password, String newPassword  )
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.PASSWORD;
		data.password = password;
		// The current password is sent as both password and oldPassword. Among the modify
		// requests, logoutOtherDevices is set to true only for this password change.
		data.oldPassword = password;
		data.newPassword = newPassword;
		data.logoutOtherDevices = true;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestModifyUserName( String firstName, String lastname, String password)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.NAME;
		data.firstName = firstName;
		data.lastName = lastname;
		data.password = password;
		data.logoutOtherDevices = false;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestModifyUserEmail( String email, String password)
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.EMAIL;
		data.email = email;
		// A null password is skipped, so data.password keeps the default from
		// PoRequestAccountModifyData and the email can be changed without one.
		if(password!= null )
			data.password = password;
		data.logoutOtherDevices = false;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestModifyUserEmailReceive( boolean emailreceive )
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoRequestAccountModifyData data = new PoRequestAccountModifyData();
		data.type = PoHttpEnum.ModifyUserInfoType.EMAILRECEIVE;
		data.emailReceive = emailreceive;
		PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo( data );
	}
	
	public void requestRegistUserPortrait( Bitmap bitmap )
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountRegistPortrait( bitmap );
	}
	
	public void requestCreateOneTimeLogin()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountCreateOneTimeLogin();
	}
	
	public void requestUserLogout()
	{
		// Logs the caller's stack trace through a throwaway Exception that is never thrown, so
		// each logout can be traced back to where it came from.
		Log.i("POLINK_LOGOUT", "Stacktrace : " + Log.getStackTraceString(new Exception()));
		
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountLogout();
	}
	
	public void requestLandingType()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountLandingType();
	}
	
	public void requestGetUsage()
	{
		// Uses the singleton's separate usage listener slot, so it does not replace the account
		// listener set by other requests.
		PoLinkHttpInterface.getInstance().setOnGetUsageResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpGetUsage();
	}
	
	public void requestSecurityKeyGenerate()
	{
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountSecurityKeyGenerate();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void requestNonconsumableInfo()
	{
		// Registers on the payment slot. Only the non-consumable result is forwarded, because
		// OnPaymentResult below does nothing.
		PoLinkHttpInterface.getInstance().setOnPaymentResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpPaymentNonConsumableInfo();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// for Http Listener implement

	@Override
	public void OnAccountResult( PoAccountResultData data )
	{
		// A resultCode of 0 is the only case that triggers local state updates. The result is
		// forwarded to mListener whatever the code.
		if( data.resultCode == 0 )
		{
			// On success, subCategoryCode 6 clears stored login data through PoLinkServiceUtil.
			// Otherwise a successful "registportrait" request sets the portrait flag on the cached
			// user data.
			if( data.requestData.subCategoryCode == 6 )
				PoLinkServiceUtil.resetLoginData();
			else if( data.requestSubCategory.equals( "registportrait" ) )
			{
				PoLinkUserInfo.getInstance().getUserData().portrait = true;						
			}
		}
			
		
		// Forwarding happens after the local updates, so mListener already sees the reset or the
		// portrait flag applied.
		mListener.OnAccountResult( data );
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data)
	{
		mListener.OnAccountResultUserInfo( data );
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data)
	{
		mListener.OnAccountResultDeviceList( data );
	}

	@Override
	public void OnAccountResultDownLoadComplete()
	{
		mListener.OnAccountResultDownLoadComplete();
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String oneTimeKey)
	{
		mListener.OnAccountCreateOneTimeLogin(oneTimeKey);
	}
	
	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data)
	{
		mListener.OnAccountResultRecentPremiumExpiryInfo(data);
	}
	
	@Override
	public void OnAccountResultSecurityKeyGenerate( PoAccountResultData data )
	{
		mListener.OnAccountResultSecurityKeyGenerate(data);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data)
	{
	}

	/**
	 * Like OnAccountResultDeviceEmailList above, this method and
	 * OnAccountResultDisconnectDeviceInfo are empty, so mListener never receives these results
	 * through this class.
	 */
	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data)
	{
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data)
	{
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void OnAccountResultPasswordCheck( boolean checkResult)
	{
		mListener.OnAccountResultPasswordCheck( checkResult );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data)
	{
		mListener.OnAccountResultCurrentDeviceInfo( data );
	}
	
	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data)
	{
		mListener.OnAccountResultEmailLoginInfo( data );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType data)
	{
		mListener.OnAccountResultLandingType( data );
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void OnHttpFail(PoHttpRequestData requestdata, int error, String errorBody)
	{
		// Worked case: a failure with categoryCode 2 and subCategoryCode 11 returns here without
		// being reported. A failure with categoryCode 2 and subCategoryCode 12, or with
		// categoryCode 3 and subCategoryCode 10, reaches mListener.
		if(  (requestdata.categoryCode == 2)
		&& ( (requestdata.subCategoryCode == 11) || (requestdata.subCategoryCode == 10) ) )
		{
			// subCategoryCode가 10, 11일땐 에러를 처리할 경우가 없음 
			return; 
		}
		mListener.OnHttpFail(requestdata, error, errorBody);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void OnPaymentResult(PoResultPaymentData data)
	{
		
	}

	@Override
	public void OnHttpGetUsageResult(PoResultUsageData data)
	{
		mUsageListener.OnHttpGetUsageResult( data );
	}

	@Override
	public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData data)
	{
		mPaymentResultListener.OnPaymentNonConsumableInfoResult(data);
	}

	@Override
	public void OnHttpFail(PoHttpRequestData type, int error)
	{
		// This two-argument failure always goes to mUsageListener, whichever request caused it.
		// mPaymentResultListener gets results from this class but never failures.
		mUsageListener.OnHttpFail(type, error);
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
}
