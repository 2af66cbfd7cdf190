/*
 * Drives the account screens that sign a user in or up: it builds email, registration,
 * password-reset, device-disconnect and OAuth requests (Facebook, Google, and an "azure" token)
 * and sends them through the PoLinkHttpInterface singleton, with this activity registered as the
 * listener just before each call. Replies come back to the listener methods. Success runs
 * initLoginData to reset or keep local data, stores the user level, and then either finishes with
 * RESULT_LOGIN_SUCCESS, opens ActNHome, or opens password setup. Failures are mapped from server
 * result codes to dialogs, toasts or result codes. Flow choices depend on flags in shared
 * singletons: switch-guest, auto-regist and SNS login state in PoLinkLoginSetupData, and the SSO
 * flag held in two operator singletons. A loading dialog is shown when a request goes out and
 * hidden in the reply callbacks, while mOrangeLoginListener turns status numbers from
 * PoLinkOrangeDMFIOperator into the same success and failure paths.
 */
package com.privenex.service.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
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
import com.privenex.httpmodule.resultdata.account.PoAccountResultRegistByEmail;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.data.GoogleUserInfo;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.login.activity.ActNLoginGuest;
import com.privenex.service.login.activity.ActNLoginSetPassword;
import com.privenex.service.login.helper.GoogleLoginAPI;
import com.privenex.service.login.helper.PoLoginHelper;
import com.privenex.service.sns.FacebookHelper;
import com.privenex.service.sns.SnsHelper;
import com.privenex.statistics.jalvato.PoJalvaTo;
import com.privenex.statistics.googleanalytics.PoLinkGoogleAnalytics;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PoServerDomainUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Many listener methods below are empty or only hide the loading dialog; screens extending this
 * class override the ones they need, while the shared success and failure handlers stay here.
 */
public class ActNLoginBase extends ActPoAppCompatBase implements PoLinkUserInfo.PoLinkUserInfoListener
																, PoLinkHttpInterface.OnHttpAccountRegistByEmailListener
																, PoLinkHttpInterface.OnHttpAccountResultListener
																, PoLinkHttpInterface.OnHttpAnnounceResultListener
																, PoLinkHttpInterface.OnHttpOAuthResultListener
																, DeviceExistChecker.DeviceExistCheckerListener
																, PoLinkGuestLoginOperator.GuestDeleteListener
																, PoLinkGuestLoginOperator.GuestRegSwitchListener
																, PoLinkGuestLoginOperator.GuestRegistListener
																, PoLinkGuestLoginOperator.GuestSnsSwitchListener
																, PoLoginHelper.PoLoginHelperListener
{
																
	/**
	 * Tag for the CoLog debug lines about the device-exists check.
	 */
	private static final String TAG = ActNLoginBase.class.getSimpleName();
	
	/**
	 * Read from the launch extras in onCreate and copied into both operator singletons by
	 * setIsSSOLogin, so the flag survives across the screens of one login attempt.
	 */
	protected static final String KEY_IS_SSO_LOGIN	= "KEY_IS_SSO_LOGIN";	// SSO 로그인인 경우의 Intent Data Key Value
	
	// Change Account (Switch Guest Mode)
	public static final String KEY_LOAD_REGISTER	= "KEY_LOAD_REGISTER";
	public static final String KEY_SWITCH_LOGIN		= "KEY_SWITCH_LOGIN";
	
	// Result Code
	public static final int RESULT_LOGIN_SUCCESS 						= 100;
	public static final int RESULT_LOGIN_FAIL_DEVICE_EXCEED				= 101;
	public static final int RESULT_LOGIN_FAIL_PW_ERROR_10				= 102;
	public static final int RESULT_LOGIN_FAIL_NOT_EXIST_PW				= 103;
	public static final int RESULT_FACEBOOK_LOGIN_FAIL_ERROR_KT_USER    = 104;
	public static final int RESUT_GOOGLE_PLUS_LOGIN_FAIL_ERROR_KT_USER	= 105;
	public static final int RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL		= 106;
	public static final int RESULT_GUEST_SWITCH_REGIST_SUCCESS			= 107;
	public static final int RESULT_EXISTS_DEVICE						= 108;
	public static final int RESULT_LOGIN_OTHER_ACCOUNT 					= 109;
	
	// Protected
	protected static final String KEY_ANNOUNCE_LIST	= "KEY_ANNOUNCE_LIST";	// Login 시 Announce List
	
	// Request Code
	public static final int REQUEST_SHOW_SERVICE				= 10;
	public static final int REQUEST_LOGIN						= 11;
	public static final int REQUEST_REGIST						= 12;
	public static final int REQUEST_PAYMENT_INDUCE				= 13;
	public static final int REQUEST_CHANGE_DEVICE				= 14;
	public static final int REQUEST_SNS_LOGIN					= 15;
	public static final int REQUEST_ORANGE_PRO_LOGIN			= 16;
	public static final int REQUEST_SET_PW						= 17;
	public static final int REQUEST_GUEST						= 18;
	public static final int REQUEST_FIND_ACCOUNT				= 19;
	public static final int REQUEST_GOOGLE_LOGIN				= 20;
	
	/**
	 * Created once in onCreate by createLoginHelper; doLogin, doRegist and every getMarketName
	 * call dereference it, so they must not run before onCreate.
	 */
	protected PoLoginHelper LoginHelper;
	
	// Google, Facebook
    protected SnsHelper snsHelper;
    /**
     * Built lazily by connectGooglePlus or by the Google sign-in result branch, whichever runs
     * first.
     */
    protected GoogleLoginAPI mGooglLoginHandler;
	/**
	 * Disconnected in onStop and reconnected from the error-resolution and authorization results
	 * when it is set.
	 */
	private GoogleApiClient mGoogleApiClient;
    private ConnectionResult mConnectionResult;
	
	/**
	 * Private request codes used only to label and route Google connection results in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE_RESOLVE_ERR = 9000;
	private final int REQUEST_ACCOUNT_PICKER = 2;
	private final int REQUEST_AUTHORIZATION = 11;
	
	/**
	 * Created on the first showLoading and reused afterwards; onDestroy hides it so no dialog
	 * stays attached to a destroyed window.
	 */
	private Dialog mDlgLoading;
	
	/************************************************************************
	 * Constructor 
	 ************************************************************************/
	public ActNLoginBase() {
		super();
	}
	
	/************************************************************************
	 * Life Cycle
	 ************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class runs first, then the window flags and orientation are applied before any
		// login request can start.
		super.onCreate(savedInstanceState);
		// Lets the layout draw behind a translucent status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Orientation is locked here, in onCreate, so a phone never rebuilds the screen through a
		// rotation in the middle of a login.
		screenLock();
	
		// The extras are null when the activity was started without any, which leaves the SSO
		// flags unchanged.
		Bundle bundle = getIntent().getExtras();
		if( bundle != null )
			setIsSSOLogin(bundle.getBoolean(KEY_IS_SSO_LOGIN, false));
		
		// The DMFI login listener is attached only when isOrangeSim reports true; otherwise
		// mOrangeLoginListener gets no callbacks from that operator.
		if(PoLinkOrangeDMFIOperator.getInstance().isOrangeSim())
			PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
		
		// Called last, so by the time onCreate returns LoginHelper exists and listens to this
		// activity.
		createLoginHelper();
	}

	@Override
	protected void onResume() {
		// Pairs with onPause: only the visible screen is registered with DeviceExistChecker, so
		// onDeviceExists never reaches a paused instance.
		super.onResume();

		// DeviceExistChecker 클래스로 기기 초과 여부를 전달받는다
		DeviceExistChecker.getInstance().addListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removing the listener here stops a background login screen from being told the
		// device-exists result that belongs to the foreground one.
		DeviceExistChecker.getInstance().removeListener(this);
	}

	// 폰인 경우 세로 화면 고정입니다.
	private void screenLock(){
		// Tablets keep free rotation; sensor portrait on phones still allows upright and
		// upside-down portrait.
		if(DeviceUtil.isPhone(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}
	
	@Override
	public void onStop() {
		// Releases the Google API client connection when the screen leaves view; the resolution
		// and authorization results reconnect it.
		super.onStop();
		if(mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// reqName is only used in the trace log, turning the two private Google codes into
		// readable labels and leaving other codes as numbers.
		String reqName = requestCode + "";
		if( requestCode == REQUEST_CODE_RESOLVE_ERR )
			reqName = "REQUEST_CODE_RESOLVE_ERR";
		else if( requestCode == REQUEST_AUTHORIZATION )
			reqName = "REQUEST_AUTHORIZATION";
		
		Log.i("LOGIN_TRACE", "onActivityResult, requestCode = "+reqName+", resultCode = "+(resultCode == Activity.RESULT_OK ? "RESULT_OK" : resultCode+"")+", intent = "+intent);
		
		// Result from ActNChangeOrangeEmail, started by startChangeOrangeEmail. The branch ends
		// with return, so none of the Google handling below ever sees this code.
		if(requestCode == REQUEST_ORANGE_PRO_LOGIN) {
			switch (resultCode) {
				case RESULT_LOGIN_SUCCESS:
					// The child screen hands back the account id and level it signed in with;
					// level defaults to 0 when absent.
					String userId = intent.getStringExtra("userId");
					int userLevel = intent.getIntExtra("userLevel", 0);
					// Without an id the attempt cannot be completed, so the session is logged out
					// and the screen closes without setting a result.
					if(userId == null) {
						PoLinkUserInfo.getInstance().requestUserLogout();
						finish();
						return;
					}
					// The current id comes first and the new id second, because initLoginData
					// compares them to decide how much local data to wipe.
					initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, userId);
					
					PoLinkUserInfo.getInstance().setUserLevel(userLevel);
					
					setResult(RESULT_LOGIN_SUCCESS);
					finish();
					break;
				// These two codes are handled the same way as the default case: the listener is
				// set again with this activity, then the operator reports the failure, which comes
				// back through mOrangeLoginListener.
				case 1901:
				case 1612:
					PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
					PoLinkOrangeDMFIOperator.getInstance().orangeResultFail(resultCode, null);
					break;
				// Logs out. The code is passed to the caller only in switch-guest mode; in any
				// other mode the screen finishes with whatever result was already set.
				case RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL:
					requestLogout();
					if(PoLinkLoginSetupData.getInstance().isSwitchGuest()) {
						setResult(RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL);
					}
					finish();
					break;
				default:
					PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
					PoLinkOrangeDMFIOperator.getInstance().orangeResultFail(resultCode, null);
					break;
			}
			return;
		}
		// Return from the Google sign-in screen started by connectGooglePlus.
		if(requestCode == GoogleLoginAPI.REQUEST_GOOGLE_LOGIN) {
			// Hides any loading dialog left from the sign-in attempt before the result is parsed.
			hideLoading();
			// The handler is null when this instance did not start sign-in itself, for example
			// after recreation, so it is rebuilt before it parses the result.
			if(mGooglLoginHandler==null) {
		    	mGooglLoginHandler = new GoogleLoginAPI(this);
		    	mGooglLoginHandler.prepareGoogleApi();
		    }
		    GoogleUserInfo gUserInfo = mGooglLoginHandler.handleGoogleSignInResult(intent);

		    // A null user info means sign-in gave no account. Otherwise the account is stored in
		    // PoLinkLoginSetupData, where doGooglePlusLogin and doGooglePlusRegist later read the
		    // id token, and ActNLoginSNS is started in GOOGLE mode.
		    if(gUserInfo == null){
		    	Toast.makeText(this, R.string.string_filemanager_web_login_fail, Toast.LENGTH_SHORT).show();
		    } else{
		    	PoLinkLoginSetupData.getInstance().setGooglePlusUserInfo(gUserInfo);
		    	Intent in = new Intent(this,ActNLoginSNS.class);
				in.putExtra("KEY_SNS_TYPE", "GOOGLE");
				startActivityForResult(in, REQUEST_SNS_LOGIN);
		    }
		}
		
		
		
		// After the user resolves a connection error, the stored ConnectionResult is dropped and
		// the connection is tried again, either on the existing client or through a fresh sign-in.
		if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == RESULT_OK) {
			Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_CODE_RESOLVE_ERR] mGoogleApiClient = "+mGoogleApiClient);
			mConnectionResult = null;
		    if( mGoogleApiClient != null ){
		    	Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_CODE_RESOLVE_ERR] mGoogleApiClient.connect();");
				mGoogleApiClient.connect();
		    } else{
		    	Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_CODE_RESOLVE_ERR] connectGooglePlus();");
		    	connectGooglePlus();
		    }
		}
		
		// Authorization result. Depending on DeviceUtil.checkEnableVersion for LOLLIPOP, an
		// existing client is either reconnected or sign-in restarts through connectGooglePlus.
		if( requestCode ==  REQUEST_AUTHORIZATION ) {
			Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_AUTHORIZATION] mGoogleApiClient = "+mGoogleApiClient);
			if( resultCode == Activity.RESULT_OK){
			    if( mGoogleApiClient != null ){
			    	Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_AUTHORIZATION] mGoogleApiClient.connect()");
			    	
			    	if( DeviceUtil.checkEnableVersion( Build.VERSION_CODES.LOLLIPOP) )
			    		connectGooglePlus();
			    	else
			    		mGoogleApiClient.connect();
			    } else{
			    	Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_AUTHORIZATION] connectGooglePlus();");
			    	connectGooglePlus();
			    }
		    } else {
		    	// A non-OK authorization result is only logged; no retry is attempted.
		    	Log.i("LOGIN_TRACE", "onActivityResult [REQUEST_AUTHORIZATION] What the FUCK????");
		    }
		}
	}
	
	/************************************************************************
	 * Dialog (Loading / Common)
	 ************************************************************************/
	
	protected void showLoading() {
		// Creates the dialog once, non-cancelable going by the false flag passed to the factory.
		// The try block catches exceptions from show, which Android throws when the activity
		// window is no longer valid.
		try
		{
			if( mDlgLoading == null )
				mDlgLoading = DlgFactory.createLoadingDialog(this, false);
			
			mDlgLoading.show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void hideLoading() {

		try
		{
			// Dismisses only a dialog that exists and is showing, so every reply callback can call
			// this without checking whether a request actually showed it.
			if( mDlgLoading != null && mDlgLoading.isShowing() )
				mDlgLoading.dismiss();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only while the shared loading dialog is on screen.
	 */
	protected boolean isLoadingShow() {
		if(mDlgLoading != null && mDlgLoading.isShowing())
			return true;
		else
			return false;
	}
	
	// 확인 메시지 Dialog 출력
	protected void showMessageDialog(String message) {

		// A finishing activity cannot host a new dialog window, so no message is shown.
		if (this.isFinishing()) {
			return;
		}

		// One OK button with no other buttons. Outside switch-guest mode OK just closes the
		// dialog. In switch-guest mode it shows loading and requests user info, with this activity
		// added as a listener; onDestroy removes it again.
		Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, message, getString(R.string.cm_btn_ok), null, null, true, new DialogListener() {

			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				// 로그인 페이지에서 확인 버튼 클릭 시
				if(isPositiveClick)
				{
					// switch mode
					if( PoLinkLoginSetupData.getInstance().isSwitchGuest() )
					{
						// 지정 핸들러 호출
						showLoading();
						PoLinkUserInfo.getInstance().addLinkUserInfoListener(ActNLoginBase.this);
						PoLinkUserInfo.getInstance().requestUserInfo();
					}
				}
			}
		});
		dlg.show();
	}

    /**
     * Message dialog whose OK closes the whole screen; handleLoginFailResult uses it for code 129
     * when the account belongs to a Facebook or Google provider.
     */
    protected void showSnSNotExitPasswordDialog(String message) {
        if (ActNLoginBase.this.isFinishing()) {
            return;
        }

        Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, message, getString(R.string.cm_btn_ok), null, null, true, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
                if(isPositiveClick)
                    finish();
            }
        });
        dlg.show();
    }

	
	/************************************************************************
	 * Common Interface / Method
	 ************************************************************************/


	
	// Network Enable 여부
	protected boolean checkNetworkEnable() {
		// Thin wrapper so subclasses can check connectivity before sending a request.
		return DeviceUtil.isNetworkEnable(this);
	}

	/**
	 * Clears both the compound drawables (the error icon) and the field's error popup, so the
	 * field looks as if it was never flagged.
	 */
	protected void removeError(EditText editText){
		editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		editText.setError(null);
	}

	
	/**
	 * 게스트 모드로 변경 가능한 상태인 경우 guest mode regist page 를 start 시킨다.
	 * 그 외의 경우 메인 서비스로 이동 후 finish()를 호출한다
	 */
	protected void checkSwitchGuestLogin(ArrayList<UIAnnounceData> announceList){

		// Offline Regist Guest Dummy 정보 요청만 하고 Listener는 별도로 두지 않음
		if(PoLinkLoginSetupData.getInstance().isSwitchGuest()){
			
	        //Guest Mode로 Switching 하는 것이기 때문에 Server로 부터 임시 정보를 가져올 필요 없이
	        //App 내부에서 Dummy 정보를 얻어올 수 있도록 한다.
			PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(this, false);
			// Guest Mode Switching Intent Call
			Intent intent = new Intent(this, ActNLoginGuest.class);
			// ActNLoginGuest opens in MODE_USERINFO and reports back under REQUEST_GUEST, so this
			// screen stays open in the switch-guest path.
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_GUEST_LOGIN_MODE", ActNLoginGuest.MODE_USERINFO);
			// Announcements are wrapped in a UIOuterAppData with ACTION_NONE, the same form
			// startLinkService uses, so both targets read them under KEY_OUTER_APP_DATA.
			if(announceList != null){
                UIOuterAppData data = new UIOuterAppData();
                data.setAction(UIOuterAppData.ACTION_NONE);
                for(UIAnnounceData mData : announceList){
                    data.addAnnounceData(mData);
                }

                intent.putExtra("KEY_OUTER_APP_DATA", data);
            }

			// The bundle's extras are merged in after the announcement extra; the keys differ, so
			// neither replaces the other.
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_GUEST);
		}else{
			// 메인 서비스로 이동
			startLinkService(announceList);
			// Finishing right after starting home takes the login screen off the back stack.
			finish();
		}
	}
	
	
	/**
	 * Opens the main screen after a login. The saved login time feeds the login tooltip, and the
	 * registration flag tells ActNHome whether this is a first sign-up.
	 */
	protected void startLinkService(ArrayList<UIAnnounceData> announceList) {
		// Login 시간 저장 (Login Tooltip)
		PreferencesUtil.setAppPreferencesLong(this, "PO_TOOLTIP_PREF", "LOGIN_TIME", System.currentTimeMillis());

		Intent intent = new Intent(this, ActNHome.class);
		intent.putExtra("KEY_REGIST_FROM_APP", PoLinkLoginSetupData.getInstance().isPOStartFromRegist()); // 최초 회원 가입 여부 전달

		intent.putExtra("KEY_REGIST_FROM_APP", PoLinkLoginSetupData.getInstance().isPOStartFromRegist());

		// Announce 데이터 전달
		if(announceList != null){
			UIOuterAppData data = new UIOuterAppData();
			data.setAction(UIOuterAppData.ACTION_NONE);
			for(UIAnnounceData mData : announceList){
				data.addAnnounceData(mData);
			}
			
			intent.putExtra("KEY_OUTER_APP_DATA", data);
		}
		
		startActivity(intent);
		// Push consent is sent only where isGDPRApplies is true or the default locale is exactly
		// Locale.KOREA (ko_KR) or Locale.KOREAN (ko, no country); for example en_US with GDPR off
		// goes to the else branch and never refuses push.
		Locale mLocaleNow = Locale.getDefault ();
		if(PoLinkServiceUtil.isGDPRApplies() || mLocaleNow.equals(Locale.KOREA) ||mLocaleNow.equals(Locale.KOREAN)){
			String check = "";
			try
			{
				// A stored value that is not a String makes the read throw ClassCastException; it
				// is then replaced by "ANNOUNCE_ON", so later reads succeed.
				check = PreferencesUtil.getAppPreferencesString(getApplicationContext(),"POLink_NOTICE_ANNOUNCE_pref","CHECK_NOTICE_ANNOUNCE");
			}
			catch(ClassCastException e)
			{
				check = "ANNOUNCE_ON";
				PreferencesUtil.setAppPreferencesString(getApplicationContext(),"POLink_NOTICE_ANNOUNCE_pref","CHECK_NOTICE_ANNOUNCE",check);
			}
			// Only the exact value "ANNOUNCE_OFF" refuses push. Example: "ANNOUNCE_OFF" gives
			// isCheck false and refuse true, while a null, empty or "ANNOUNCE_ON" value gives
			// isCheck true and refuse false.
			boolean isCheck = TextUtils.isEmpty(check) || !check.equals("ANNOUNCE_OFF");
			PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(!isCheck,false);
		}else{
			PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(false, false);
		}
	}
	
	/************************************************************************
	 * Server Request
	 ************************************************************************/
		
	// 로그인 요청
	protected void doLogin(boolean isRegist) {
		
		// 공통 서버 도메인 설정
		PoServerDomainUtil.setGlobalServerDomain(this);
		
		// The global domain is set before the helper builds its request, so a domain switch made
		// earlier by doKtLogin is undone. Loading is shown after the call and hidden by whichever
		// reply callback arrives.
		LoginHelper.doLogin(this, PoLinkLoginSetupData.getInstance(), isRegist);
		showLoading();
	}
	
	// Email 정보 확인 요청
	protected void checkEmailInfo(String email) {
		
		// The reply goes to OnAccountResultEmailLoginInfo, which is empty in this class.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountEmailLoginInfo(email);
	}
	
	// 중복 기기 판단 요청
	protected void checkDeviceExist() {
    	// The answer reaches onDeviceExists only while this screen is resumed, because the
    	// listener is attached in onResume.
    	CoLog.d(TAG, "[x1210x] checkDeviceExist()");
    	DeviceExistChecker.getInstance().requestDeviceExists(this);
	}
    
    // KT Team Global 계정 로그인 시도
    protected void doKtLogin() {
    	// KT Team 서버 도메인 설정
    	PoServerDomainUtil.setKtServerDomain(this);
    	
    	// Reached from handleLoginFailResult on result 143 when this is not the server type
    	// checked by POCloudConfig.isKtServerType. The request reuses the email and password the
    	// user already entered, on the domain set just above.
    	PoRequestAccountLoginData loginData = new PoRequestAccountLoginData();
		loginData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
		loginData.email = PoLinkLoginSetupData.getInstance().getLoginEmail();
		loginData.password = PoLinkLoginSetupData.getInstance().getLoginPw();
		loginData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
		loginData.autoLogin = true;
		loginData.deviceName = android.os.Build.MODEL;
		loginData.manufacturerId = android.os.Build.MANUFACTURER;
		// Requires LoginHelper, so this must run after onCreate.
		loginData.marketName = LoginHelper.getMarketName(this);
		
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(loginData);
		showLoading();
    }
    
	
	/** 회원가입 요청 */
	public void doRegist(String orangeUserID) {
		// Loading is shown before the request is built. The outcome returns through
		// mOrangeLoginListener as status 6, and registAccountResult hides loading again.
		showLoading();
		PoRequestAccountRegistData requestData = LoginHelper.getRegistData(this, PoLinkLoginSetupData.getInstance());

		PoLinkOrangeDMFIOperator.getInstance().requestOrangeRegist(orangeUserID, requestData);
	}
	
	/** 회원가입 요청 */
	protected void doRegist() {
		// Unlike the overload above, the helper both builds and sends the request, and its outcome
		// returns through the helper listener.
		LoginHelper.doRegist(this, PoLinkLoginSetupData.getInstance());
	}
	
	/** 무조건 회원가입 (기기 초과 무시) */
	protected void doExistDeviceRegist() {
		// Built field by field here instead of through LoginHelper: name, email, push id, device
		// id and campaign parameters, with autoLogin on. The reply goes to OnAccountResult.
		PoRequestAccountRegistData requestData = new PoRequestAccountRegistData();
		requestData.firstName = PoLinkLoginSetupData.getInstance().getRegFirstName();
		requestData.lastName = PoLinkLoginSetupData.getInstance().getRegLastName();
		requestData.email = PoLinkLoginSetupData.getInstance().getRegEmail();
		requestData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
		requestData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
		// JalvaTo campaign parameters take priority over the Google Analytics ones.
		if (PoJalvaTo.getIntance().hasJalvaToParams()) {
			requestData.gaCampaignParams = PoJalvaTo.getIntance().getConvertedJalvaToParams();
		} else {
			requestData.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
		}
		requestData.autoLogin = true;
		
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(requestData);
		
		showLoading();		
	}
	
	/** 비밀번호 찾기 요청 */
	protected void doFindPw() {
		// The target address comes from PoLinkLoginSetupData, which the calling screen must fill
		// first.
		String email = PoLinkLoginSetupData.getInstance().getFindPwEmail();
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpAccountFindPw(email);
		showLoading();			
	}

	// 기기관리 요청
	protected void doChangeDevice(ArrayList<String> listDeviceId) {
		
		// All selected device ids go out in one request; the reply ends loading in the account
		// callbacks.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
		// Disconnect Mobile or Desktop 동시 Request
		PoLinkHttpInterface.getInstance().IHttpAccountDisconnectMultiDevice(listDeviceId);
		showLoading();
	}
	
	// FaceBook Login
	protected void doFacebookLogin() {
		PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
		// The path "login/facebook/callback" is matched again in handleSnsLoginResult through
		// requestSubCategory, so both strings must change together.
		PoLinkHttpInterface.getInstance().IHttpOAuthLoginCallback(getFacebookOAuthData(), "login/facebook/callback", 6);
		showLoading();
	}

	
	// Facebook Regist
	protected void doFacebookRegist() {
		PoRequestOAuthData oauthData = getFacebookOAuthData();
		// The DMFI name id is attached only when the operator holds a non-empty one, linking the
		// new account to it.
		if(!TextUtils.isEmpty(PoLinkOrangeDMFIOperator.getInstance().getNameId()) ) {
			oauthData.orangeNameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
		}
		PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
		// "regist/facebook/callback" is the string OnHttpOAuthRegistResult matches to pick the
		// Facebook branch.
		PoLinkHttpInterface.getInstance().IHttpOAuthRegistCallback(oauthData, "regist/facebook/callback", 7);
		showLoading();
	}

	/** The Facebook sign-in's token and this device, as the Google calls send the Google account's. */
	private PoRequestOAuthData getFacebookOAuthData() {
		// Shared by the Facebook login and registration calls; the registration path adds
		// orangeNameId on top of it.
		PoRequestOAuthData oauthData = new PoRequestOAuthData();
		oauthData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
		oauthData.password = PoLinkLoginSetupData.getInstance().getFacebookPassword();
		oauthData.access_token = PoLinkLoginSetupData.getInstance().getFacebookAccessToken();
		oauthData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
		oauthData.deviceName= android.os.Build.MODEL;
		oauthData.manufacturerId = android.os.Build.MANUFACTURER;
		oauthData.marketName = LoginHelper.getMarketName(this);
		oauthData.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
		return oauthData;
	}
	
	// Facebook
		protected void doGetFacebookAppId() {
			// The reply goes to OnHttpOAuthAppIdResult, which only hides loading in this class.
			PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpOAuthGetAppId("facebook/appid", 4);
			showLoading();
		}
		
		// Google+ login
		protected void doGooglePlusLogin()
		{
			
			// The Google account must already be stored by the sign-in result in onActivityResult.
			// Without it the id token cannot be read, so the user is told and the screen closes.
			if( PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo() == null )
			{
				Toast.makeText(this, "Google session expired, please google+ login again", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
			
			PoRequestOAuthData oauthData = new PoRequestOAuthData();
			oauthData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
			oauthData.password = PoLinkLoginSetupData.getInstance().getGooglePlusPassword();
			// Google requests carry the id token, while Facebook requests carry an access token.
			oauthData.id_token = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleIdToken();
			oauthData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
			oauthData.deviceName= android.os.Build.MODEL;
			oauthData.manufacturerId = android.os.Build.MANUFACTURER;
			oauthData.marketName = LoginHelper.getMarketName(this);
			oauthData.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
			
			
			// Matched by "login/google/callback" in handleSnsLoginResult.
			PoLinkHttpInterface.getInstance().IHttpOAuthLoginCallback(oauthData, "login/google/callback", 16);
			showLoading();
		}
		
		// Google Regist
		protected void doGooglePlusRegist()
		{
			// Same guard as for login: the stored Google account supplies both the id token here
			// and the email used later by handleRegistSuccessResult.
			if( PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo() == null )
			{
				Toast.makeText(this, "Google session expired, please google+ login again", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
			
			PoRequestOAuthData oauthData = new PoRequestOAuthData();
			oauthData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
			oauthData.password = PoLinkLoginSetupData.getInstance().getGooglePlusPassword();
			oauthData.id_token = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleIdToken();
			oauthData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
			oauthData.deviceName= android.os.Build.MODEL;
			oauthData.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
			oauthData.manufacturerId = android.os.Build.MANUFACTURER;
			oauthData.marketName = LoginHelper.getMarketName(this);
			
			if(!TextUtils.isEmpty(PoLinkOrangeDMFIOperator.getInstance().getNameId()) ) {
				oauthData.orangeNameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			}
			// Matched by "regist/google/callback" in OnHttpOAuthRegistResult.
			PoLinkHttpInterface.getInstance().IHttpOAuthRegistCallback(oauthData, "regist/google/callback", 17);
			showLoading();
		}

	// 경기스마트 로그인 요청
	protected void doGyeonggiLogin(String token) {
		// provider 는 항상 'azure' 로 설정한다
		PoLinkLoginSetupData.getInstance().setProvider("azure");
		// The token is kept in setup data and also sent as the OAuth access_token of this request.
		PoLinkLoginSetupData.getInstance().setAzureToken(token);
		
		PoLinkHttpInterface.getInstance().setOnHttpOAuthResultListener(this);
		
		PoRequestOAuthData oauthData = new PoRequestOAuthData();
		oauthData.access_token = token;
		oauthData.deviceId = PoLinkServiceUtil.getDeviceId(getApplicationContext());
		oauthData.pushId = PushNotificationManager.getInstance().getRegistrationPushId(getApplicationContext());
		oauthData.deviceName= android.os.Build.MODEL;
		oauthData.manufacturerId = android.os.Build.MANUFACTURER;
		oauthData.marketName = LoginHelper.getMarketName(this);
		oauthData.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
		
		// handleSnsLoginResult matches "login/azure/callback": result 0 is a login, 126 shows a
		// dialog, and any other code goes to the failure handler.
		PoLinkHttpInterface.getInstance().IHttpOAuthLoginCallback(oauthData, "login/azure/callback", 26);
		showLoading();
	}

	/************************************************************************
	 * Requeat Result
	 ************************************************************************/
	@Override
	public void onDeviceExists(boolean isExist) {
		
		// DEBUG Logging
    	CoLog.d(TAG, "[x1210x] "+ this.getClass().getSimpleName() + ".onDeviceExists(exists = " + isExist + ")");
	}

	/**
	 * Empty account callbacks from here down are hooks; a subclass that needs the data overrides
	 * them.
	 */
	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData result) {
		
	}
	
	@Override
	public void OnAccountResultPasswordCheck(boolean success) {
		
	}

	@Override
	public void OnAccountResult(PoAccountResultData info) {

    	// Loading is hidden for every account reply. Replies whose categoryCode is not 2 stop
    	// here, and the switch has no cases, so in this class nothing else runs.
    	hideLoading();

		if( info.requestData.categoryCode != 2 )
			return;

		switch( info.requestData.subCategoryCode )
		{

		}
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData result) {
		// Only ends the loading state; subclasses that show the device list override this.
		hideLoading();
		
	}
	
	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
		
	}
	
	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {
		
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
		hideLoading();
	}
	
	@Override
	public void OnAccountCreateOneTimeLogin(String oneTimeLogin) {
		hideLoading();
	}

    @Override
    public void OnSwitchGoogleResult(PoAccountResultData resultData) {
        // Both switch results share one handler; a Google result passes isGoogle true and a
        // Facebook result passes false.
        handleSwitchSnsLogin(resultData, true);
    }

    @Override
    public void OnSwitchFacebookResult(PoAccountResultData resultData) {
        handleSwitchSnsLogin(resultData, false);
    }

	@Override
	public void OnSwitchRegistResult(PoAccountResultData resultData) {

	}

	@Override
	public void OnGuestDeleteResult(PoAccountResultData resultData) {

	}

	@Override
	public void OnRegistGuestResult(PoAccountResultData resultData) {

	}

	@Override
	public void OnHttpAccountRegistByEmailReuslt(PoAccountResultRegistByEmail result) {

	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData result) {

	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType result) {

	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData result) {

	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData result) {
		hideLoading();
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData result) {

	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData userInfo) {
		hideLoading();
	}


	// 네트워크 실패
	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int error) {
		hideLoading();
		if( requestData.categoryCode == 20 && requestData.subCategoryCode == 1 )
		{
			setResult(RESULT_LOGIN_SUCCESS);
			finish();
		}
		else if( requestData.subCategoryCode != 16
				&& requestData.subCategoryCode != 17
				&& requestData.subCategoryCode != 28 )
		{
			PoLinkResponseErrorHandler.getInstance().handleHttpError(this, error);
		}

	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int error, String errMsg) {
		// The server message is dropped; this overload behaves exactly like the two-argument one.
		OnHttpFail(requestData ,error);
	}
	
	

	/************************************************************************
	 * OAuth Network Result
	 ************************************************************************/
	@Override
	public void OnHttpOAuthAppIdResult(String appId) {
		hideLoading();
	}

	@Override
	public void OnHttpOAuthLoginResult(PoAccountResultData resultData) {
		hideLoading();
		// Loading is hidden first, then the provider is picked from the request path the reply
		// echoes back.
		handleSnsLoginResult(resultData);
	}
	@Override
	public void OnHttpOAuthRegistResult(PoAccountResultData resultData) {
		hideLoading();
		
		// Facebook registration reply. Result 0 in REGIST state starts the sign-up flow. In any
		// other state, a level other than 10 with needOragneDMFIRegist true stores the level and
		// opens the operator's out page with the Facebook email instead of completing the login.
		if(resultData.requestSubCategory.equals("regist/facebook/callback")) {
			if(resultData.resultCode == 0) {
				
				if(PoLinkLoginSetupData.getInstance().getFacebookLoginState() ==  PoLinkLoginSetupData.FacebookLoginState.FACEBOOK_LOGIN_STATE_REGIST)
					// 첫 가입이면 가입 절차를 시작한다.
					handleRegistSuccessResult(resultData, true, false);
				else {
					if(resultData.level != 10 && needOragneDMFIRegist()) {
						PoLinkUserInfo.getInstance().setUserLevel(resultData.level);
						PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, resultData.userId, PoLinkLoginSetupData.getInstance().getFacebookUserEmail());
	    				return;
	    			}
				}
    			handleLoginSuccessResult(resultData, true);
			} else {
				// Any non-zero code goes to the shared failure handler as an SNS login, which
				// enables its 103 branch and the SNS device-list flag.
				handleLoginFailResult(resultData, true);
			}
		} else if (resultData.requestSubCategory.equals("regist/google/callback")) {
			// Same decision as the Facebook branch, using the Google state and email. When the
			// stored Google account is null no page opens, but the method still returns, so
			// neither success path runs.
			if(resultData.resultCode == 0) {
				
				if(PoLinkLoginSetupData.getInstance().getGooglePlusLoginState() ==  PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_REGIST)
					// 첫 가입이면 가입 절차를 시작한다.
					handleRegistSuccessResult(resultData, false, true);
				else {
					if(resultData.level != 10 && needOragneDMFIRegist()) {
						PoLinkUserInfo.getInstance().setUserLevel(resultData.level);
						GoogleUserInfo gUserInfo = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo();
						if (gUserInfo != null) {
							PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, resultData.userId, gUserInfo.getGoogleUserEmail());
						}
	    				return;
	    			}
				}
	    		handleLoginSuccessResult(resultData, true);
			} else {
				handleLoginFailResult(resultData, true);
			}
		}
	}

	/**
	 * True only for a DMFI SIM outside switch-guest mode; gates the out-page detour after an SNS
	 * registration or Facebook login.
	 */
	protected boolean needOragneDMFIRegist() {
		return PoLinkOrangeDMFIOperator.getInstance().isOrangeSim() && !PoLinkLoginSetupData.getInstance().isSwitchGuest();
	}
	/************************************************************************
	 * Result Handling
	 ************************************************************************/
	private void handleSnsLoginResult(PoAccountResultData resultData) {
        // Dispatch on the echoed request path; each branch only acts on the codes it lists.
        if( resultData.requestSubCategory.equals("login/facebook/callback") ) {	// Facebook
			if( resultData.resultCode == 0 ) {
                if(resultData.level != 10 && needOragneDMFIRegist() ) {
                    PoLinkUserInfo.getInstance().setUserLevel(resultData.level);
                    PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, resultData.userId, PoLinkLoginSetupData.getInstance().getFacebookUserEmail());
                    return;
                }
				handleLoginSuccessResult(resultData, false);
			}
		} else if( resultData.requestSubCategory.equals("login/google/callback") ) { // Google
			
			if( resultData.resultCode == 0 )
			{
				// Unlike the Facebook branch, this tests isOrangeSim directly, so the out-page
				// detour also applies in switch-guest mode.
				if(resultData.level != 10 && PoLinkOrangeDMFIOperator.getInstance().isOrangeSim() ) {
					PoLinkUserInfo.getInstance().setUserLevel(resultData.level);
					GoogleUserInfo gUserInfo = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo();
					if (gUserInfo != null) {
						PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, resultData.userId, gUserInfo.getGoogleUserEmail());
					}
					return;
				}
				handleLoginSuccessResult(resultData, false);
			}
		} else if( resultData.requestSubCategory.equals("login/azure/callback") ) { // Gyeonggi Smart Login
			// For result 126 a dialog with a confirm and an inquire button is shown; only the
			// negative button, inquire, opens customer support.
			if(resultData.resultCode == 0)
				handleLoginSuccessResult(resultData, false);
			else if(resultData.resultCode == 126){
				DialogListener listener = new DialogListener(){

					@Override
					public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
						if( isNegativeClick )
							PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
					}};
				DlgFactory.createDefaultDialog(this, "",0, getString(R.string.string_gyeonggi_edu_dlg_desc), getString(R.string.string_gyeonggi_edu_dlg_confirm), getString(R.string.string_gyeonggi_edu_dlg_inquire),"", true, listener).show();
			} else
				handleLoginFailResult(resultData, true);
		}
	}
	
    protected void handleSwitchSnsLogin(PoAccountResultData resultData, boolean isGoogle) {
        
    	// On success the new and current ids are passed to initLoginData, the reverse order of
    	// handleLoginSuccessResult; in the non-switch path it only compares them with equals, so
    	// equality decides the outcome.
    	if(resultData.resultCode == 0) {
            initLoginData(resultData.userId, PoLinkUserInfo.getInstance().getUserData().userId);
            setResult(RESULT_LOGIN_SUCCESS);
            finish();
        } else {
    		// The shared failure handler runs first, then some codes close the screen again. For
    		// example, 121 stores the device list and finishes with
    		// RESULT_LOGIN_FAIL_DEVICE_EXCEED. 1500 and 1501 finish with no result set, 143 maps
    		// to RESULT_FACEBOOK_LOGIN_FAIL_ERROR_KT_USER, and any other code leaves the screen
    		// open.
    		handleLoginFailResult(resultData, true);
    		if(resultData.resultCode == 126)
    			finish();
    		else if(resultData.resultCode == 121) {
    			setResult(RESULT_LOGIN_FAIL_DEVICE_EXCEED);
    			finish();
    		}
    		else if(resultData.resultCode == 1500 ||
    				resultData.resultCode == 1501) {
    			            	
    			finish();
    		}
			else if(resultData.resultCode == 143) {
				setResult(RESULT_FACEBOOK_LOGIN_FAIL_ERROR_KT_USER);
				finish();
			}
            
    	}
    	
    	
    }

	// Announce 정보를 얻어온 후에 호출된다. Announce Data는 Login Activity로 전달하고 이동 후 POHome에서 처리한다.
	@Override
	public void OnHttpAnnounceResult(PoAnnounceResultData resultData) {
		// Reached after login; every reply, successful or not, lands here first to stop the
		// loading dialog.
		hideLoading();

		ArrayList<UIAnnounceData> uiAnnounceDatas = null;
		
		// A null list leaves uiAnnounceDatas null, so no result intent is built. An empty list
		// still yields an empty, non-null list and an intent carrying it.
		if(resultData.list != null){
            uiAnnounceDatas  = new ArrayList<UIAnnounceData>();
			for(PoAnnounceResultData.AnnouncementDTO dto : resultData.list){
				UIAnnounceData announceData = new UIAnnounceData();
                announceData.setType(dto.type);
                announceData.setId(dto.id);
                announceData.setStartDate(dto.startDate);
                announceData.setStartTime(dto.startTime);
                announceData.setEndDate(dto.endDate);
                announceData.setEndTime(dto.endTime);
                announceData.setAnnouncement(dto.announcement);
                announceData.setLaddingPage(dto.landingPage);
                announceData.setLandingPageUrl(dto.landingPageUrl);

                uiAnnounceDatas.add(announceData);
			}
		}

        Intent resultIntent = null;
        if(uiAnnounceDatas != null){
            resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra(KEY_ANNOUNCE_LIST, uiAnnounceDatas);
        }


		// Three exits: auto-registration goes straight to home. An SSO login clears its flag and
		// either returns the list, from ActNLoginLogin, or opens home. A plain login returns the
		// list to the caller.
		if(PoLinkLoginSetupData.getInstance().isAutoRegist()) { 	// 초기 가입 직후
			startLinkService(uiAnnounceDatas);
			finish();
		}else if( getIsSSOLogin() ) { 	// SSO Login
			setIsSSOLogin(false);
			if(this instanceof ActNLoginLogin)
				setResult(RESULT_LOGIN_SUCCESS, resultIntent);
			else // Regist에서 넘어왔으면
				startLinkService(uiAnnounceDatas);
			finish();
		}
		else{ 									// Login Activity 진입
			// announceDatas 전달하기 위해 intent param 전달하며 setResult() 호출해야된다
			setResult(RESULT_LOGIN_SUCCESS, resultIntent);
			finish();
		}
	}

	// Login 성공 처리
	protected void handleLoginSuccessResult(PoAccountResultData resultData, boolean isFacebook) {
		
		// The current id comes first and the new one second, so initLoginData can tell a
		// same-account login from an account change.
		initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, resultData.userId);
		
		// 자동가입으로 넘어가기 전에 User level 을 업데이트한다
		PoLinkUserInfo.getInstance().setUserLevel(resultData.level);

		// Login 성공 Event 전달
		FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "login", null);
		
		// 자동 가입시 Setting Password 화면으로 이동한다. 그 외의 경우 finish() 한다.
		if(PoLinkLoginSetupData.getInstance().isAutoRegist())
		{
			// 암호 설정 페이지
			Intent intent = new Intent(this, ActNLoginSetPassword.class);
			// The screen stays open while the password is set; the outcome returns under
			// REQUEST_SET_PW.
			startActivityForResult(intent, REQUEST_SET_PW);
		}
		else if( getIsSSOLogin() ) // SSO Login
        {
			// Cleared at once so a later login on the same operators is not taken for SSO.
			setIsSSOLogin(false);
			
			if( this instanceof ActNLoginLogin )
			{
        		setResult(RESULT_LOGIN_SUCCESS);
				finish();
			}
        	else
        	{
        		// checkSwitchGuestLogin either opens the guest screen or opens home and finishes;
        		// finish is then called again in both cases.
        		checkSwitchGuestLogin(null);
        		finish();
        	}
                
        }
		else
		{
			setResult(RESULT_LOGIN_SUCCESS);
			finish();
		}
	}
	
	// Login Success Result 의 initialize 처리
	protected void initLoginData(String preUserId, String newUserId) {
		
		// Session-bound managers are logged out and user-action data reset on every login, before
		// the branches decide how much file data to clear.
		PoLinkMessageManager.getInstance().accountLogout();
		PoLinkCoworkManager.getInstance().accountLogout();
		
		PoLinkUserAction.getInstance().resetUserActionData();
		PoKinesisManager.getInstance().changeMode(true);
		
		PreferencesUtil.removeAllPreferences(this, "PC_INSTALL_PREF");
		
		// In switch-guest mode an existing-account login resets data for the guest swap and
		// resyncs everything, while a fresh registration keeps local data untouched.
		if( PoLinkLoginSetupData.getInstance().isSwitchGuest() )
		{
			// Register 
			if( !PoLinkLoginSetupData.getInstance().isRegist() ){
				PoLinkFileUtil.resetPODataBySwapGuestMode(this);
				PoLinkDriveUtil.syncPoDriveAllData(this);
			}
		}
		else
		{
			// preUserId is dereferenced, so it must not be null outside switch-guest mode.
			// Example: "u1" and "u1" only delete temp data, while "u1" and "u2" wipe the previous
			// account's data.
			if( !preUserId.equals(newUserId) )
			{
				// 마지막 로그인 사용자가 Guest 인 경우
				if( PreferencesUtil.getAppPreferencesBool(this, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false) )
				{
					PoLinkFileUtil.resetPODataBySwapGuestMode(this);
					PoLinkDriveUtil.syncPoDriveAllData(this);
				}
				else
				{
					// 이전 계정의 데이터를 모두 초기화한 후 동기화한다
					PoLinkFileUtil.initializePoLinkFileCachePath();
					// A non-guest previous account gets a full reset: cache path, all data, a full
					// drive sync and the auto-restore table.
					PoLinkFileUtil.resetAllPOData(this);
                    PoLinkDriveUtil.syncPoDriveAllData(this);

					FmAutoRestoreDataBase.getInstance().deleteAll();
				}
				
				// Outer Banner 정보를 강제로 재시작하여 다른 계정에 이전 계정의 배너가 뜨는 현상을 방지
				PoLinkHttpInterface.getInstance().setOnHttpInAppMediaEditBannerListener(null);
				// Clearing the banner listener and cached DTO forces the banner to reload for the
				// new account.
				OSSBannerListener.getInstance().resetEditBannerDTO();
			}
			else
			{
				PoLinkFileUtil.deleteTempData();
			}
		}

		// Runs on every path, so the login preference is saved whatever data was cleared.
		PoLinkServiceUtil.saveUseLoginPref(this);
	}
	
	// Login Fail 처리
	protected void handleLoginFailResult(PoAccountResultData resultData, boolean isSnsLogin) {
		// Result 121: the device list is stored for the device-management screen. Nothing happens
		// when the server sent no list.
		if(resultData.resultCode == 121) {

			// devicelist 가 전달되지 않은 경우 방어
			if( resultData.devicelist != null )
			{
				ArrayList<UIDeviceInfo> devicelist = new ArrayList<UIDeviceInfo>();
				for(PoAccountResultData.Device device : resultData.devicelist){
					// Only connected devices other than "WEB" (any case) are kept. Example:
					// on/ANDROID, on/web and off/PC leave just the first.
					if(device.isOn && !device.type.equalsIgnoreCase("WEB"))
						devicelist.add(new UIDeviceInfo(device.deviceId, device.deviceName, device.lastAccessTime, device.requester, device.type));
				}

				PoLinkLoginSetupData.getInstance().setDeviceList(devicelist, resultData.level, resultData.deviceLimit, isSnsLogin, getIsSSOLogin());
				PoLinkLoginSetupData.getInstance().setMobileDeviceLimit(resultData.mobileDeviceLimit);
				PoLinkLoginSetupData.getInstance().setPcDeviceLimit(resultData.pcDeviceLimit);

				// During auto-registration the screen stays open; otherwise the caller is told the
				// device limit was hit.
				if( !PoLinkLoginSetupData.getInstance().isAutoRegist() ) {
					setResult(RESULT_LOGIN_FAIL_DEVICE_EXCEED);
					finish();
				}
			}
		} else if(resultData.resultCode == 113) {
			// Unlike the failCount path below, this closes the screen directly with
			// RESULT_LOGIN_FAIL_PW_ERROR_10 unless auto-registering.
			Toast.makeText(this, getString(R.string.loginFail10), Toast.LENGTH_SHORT).show();
			if( !PoLinkLoginSetupData.getInstance().isAutoRegist() ) {
				setResult(RESULT_LOGIN_FAIL_PW_ERROR_10);
				finish();
			}
		} else if(resultData.resultCode == 122) {
			
			showMessageDialog(getString(R.string.string_delete_id));
			
		} else if(resultData.resultCode == 104) {
			
			showMessageDialog(getString(R.string.string_exist_id));
			
		} else if(resultData.resultCode == 126) {
			// A long toast, then the screen closes whatever the login type.
			Toast.makeText(this, getString(R.string.string_error_126), Toast.LENGTH_LONG).show();
			finish();
		} else if(resultData.resultCode == 103 && isSnsLogin) {
			
			// Only SNS logins take this branch; an email login with 103 falls through to the
			// failCount message at the end.
			showMessageDialog(getString(R.string.string_error_103sns));
			
		} else if(resultData.resultCode == 129) {
            // The first provider name picks the text: "facebook" or "google" shows a dialog that
            // closes the screen on OK. Any other name, or an empty or null list (resultMsg stays
            // ""), shows only a short toast.
            String resultMsg = "";
            ArrayList<String> providerArray = resultData.providerList;
            if(providerArray != null && providerArray.size() > 0){
                resultMsg = providerArray.get(0);
            }

            String showDialogMsg = "";
            if(resultMsg.contains("facebook"))
            {
                showDialogMsg = getString(R.string.string_error_129_facebook);
                showSnSNotExitPasswordDialog(showDialogMsg);
            }
            else if(resultMsg.contains("google"))
            {
                showDialogMsg = getString(R.string.string_error_129_google);
                showSnSNotExitPasswordDialog(showDialogMsg);
            }
            else
            {
                showDialogMsg = getString(R.string.string_error_129_normal);
                Toast.makeText(this, showDialogMsg, Toast.LENGTH_SHORT).show();
            }


		} else if(resultData.resultCode == 10001) {

            // Picks the same three texts as code 129, but always in showMessageDialog, so the
            // screen stays open.
            String resultMsg = "";
            ArrayList<String> providerArray = resultData.providerList;
            if(providerArray != null && providerArray.size() > 0){
                resultMsg = providerArray.get(0);
            }

            String showDialogMsg = "";
            if (resultMsg.contains("facebook")) {
                showDialogMsg = getString(R.string.string_error_129_facebook);
            }else if(resultMsg.contains("google")){
                showDialogMsg = getString(R.string.string_error_129_google);
            }else{
                showDialogMsg = getString(R.string.string_error_129_normal);
            }

            showMessageDialog(showDialogMsg);
        } else if(resultData.resultCode == 1500) {

            // The server's own resultMsg is inserted into the localized text.
            showMessageDialog(getString(R.string.string_error_1500,resultData.resultMsg));

        } else if(resultData.resultCode == 143) {

			// On the server type checked by POCloudConfig.isKtServerType, only non-SNS logins get
			// the expiry dialog and SNS logins get no feedback. On the other server type the flag
			// is stored and doKtLogin retries on the alternate domain.
			if(POCloudConfig.isKtServerType(this))
			{
				Log.d("LOGIN_KT", "LOGIN_INFO_KT_USER_LIMIT isKtServerType true ");
				
				if( !isSnsLogin )
				{
					// 사용자 계정이 KT 사용자이고 KT Team 서비스 사용 가능 기간이 만료된 경우
					showKtTeamExpiredDlg();
				}
			}
			else
			{
				// KT Login Flag (String Value) Setting 진행
				PoLinkLoginSetupData.getInstance().setKtUserInfo(true, PoLinkLoginSetupData.getInstance().getLoginEmail());
				// KT Login 진행
                doKtLogin(); 
			}
		} else if(resultData.resultCode == 144) {
            Log.d("LOGIN_KT", "login LOGIN_INFO_GLOBAL_USER_LIMIT !!!");
			// 144 is the reverse hop: the alternate-user info is cleared and doLogin resets the
			// global domain before retrying.
			PoLinkLoginSetupData.getInstance().resetKtUserInfo();
			doLogin(false);
		} else {
			// failCount picks the message: below 8 is the generic text, 8 and 9 show the count
			// (for example 9 gives loginFail8 formatted with 9), and 10 or more shows the lock
			// text.
			int count = resultData.failCount;
			String msg = null;
			
			if( count < 8 ) {
				msg = getString(R.string.loginFail);
			} else if( count < 10 ) {
				msg = String.format(getString(R.string.loginFail8), count);
			} else {
				msg = getString(R.string.loginFail10);
			}

            showMessageDialog(msg);
			
			// Reaching 10 also ends the screen with RESULT_LOGIN_FAIL_PW_ERROR_10, except during
			// auto-registration.
			if( count >= 10 ) {
				if( !PoLinkLoginSetupData.getInstance().isAutoRegist() ) {
					setResult(RESULT_LOGIN_FAIL_PW_ERROR_10);
					finish();
				}
			}
		}
	}

	// Regist 성공 처리
	protected void handleRegistSuccessResult(PoAccountResultData resultData, boolean isFacebook, boolean isGoogle) {
		// Regist 성공 Event 전달
		FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "sign_up", null);
		
		// Only email registration (neither flag set) logs in automatically through doLogin(true);
		// Facebook and Google registration do not start a login here.
		String email = PoLinkLoginSetupData.getInstance().getRegEmail();
		
		if(isFacebook) {
			email = PoLinkLoginSetupData.getInstance().getFacebookUserEmail();
		} else if (isGoogle) {
			email = PoLinkLoginSetupData.getInstance().getGooglePlusUserInfo().getGoogleUserEmail();
		}
		// 가입이 완료되면 자동 로그인 처리 진행
		else
			doLogin(true);

		// An INTEGRATE state on either provider marks the sign-up as linking an existing account,
		// so ActNHome is not told this is a first registration.
		boolean isStartFromRegist = true;
		// 계정 연동(Integrate) 인 경우는 최초 가입이 아니다
		if( PoLinkLoginSetupData.getInstance().getFacebookLoginState() == PoLinkLoginSetupData.FacebookLoginState.FACEBOOK_LOGIN_STATE_INTEGRATE ||
			PoLinkLoginSetupData.getInstance().getGooglePlusLoginState() == PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_INTEGRATE)
			isStartFromRegist = false;

		PoLinkLoginSetupData.getInstance().setPOStartFromRegist(isStartFromRegist);

		Locale mLocaleNow = Locale.getDefault ();
		// Same push-consent rule as startLinkService: only a stored "ANNOUNCE_OFF" refuses push,
		// and only in the GDPR or Korean-locale case.
		if(PoLinkServiceUtil.isGDPRApplies() || mLocaleNow.equals(Locale.KOREA) ||mLocaleNow.equals(Locale.KOREAN)){
			String check = "";
			try
			{
				check = PreferencesUtil.getAppPreferencesString(getApplicationContext(),"POLink_NOTICE_ANNOUNCE_pref","CHECK_NOTICE_ANNOUNCE");
			}
			catch(ClassCastException e)
			{
				check = "ANNOUNCE_ON";
				PreferencesUtil.setAppPreferencesString(getApplicationContext(),"POLink_NOTICE_ANNOUNCE_pref","CHECK_NOTICE_ANNOUNCE",check);
			}
			boolean isCheck = TextUtils.isEmpty(check) || !check.equals("ANNOUNCE_OFF");
			PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(!isCheck,false);
		}else
			PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(false,false);
	}
	
	/**
	 * The default text formats the result code into registFail. 122 and 104/143 replace it, unless
	 * the operator reports a suspended registration, which shows its own dialog and skips the
	 * toast.
	 */
	protected void handleRegistFailResult(PoAccountResultData resultData) {
		// 회원가입 오류 메시지
		String message = String.format(getString(R.string.registFail), resultData.resultCode);
		
		if(resultData.resultCode == 122) {
			message = getString(R.string.string_delete_id);
		}
		else if(resultData.resultCode == 104 || resultData.resultCode == 143 ) {
			if(PoLinkOrangeDMFIOperator.getInstance().isRegistFailSuspended())
			{
				PoLinkOrangeDMFIOperator.getInstance().showOrangeAlreadyExistAccountRegistDlg(this);
				return;
			}
			message = getString(R.string.string_exist_id);
		}

    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/************************************************************************
	 * Protected Interface / Method
	 ************************************************************************/
	
	/** Facebook 연결 */
	protected void connectFacebook() {
		// A success opens ActNLoginSNS in FACEBOOK mode under REQUEST_SNS_LOGIN. Only the ETC
		// error shows a toast, posted with runOnUiThread so it is safe from a non-UI callback
		// thread; other error types are ignored.
		snsHelper = new FacebookHelper(this, new SnsHelper.ILoginResultCallback()
		{
			@Override
			public void onSuccess()
			{
				Intent in = new Intent(ActNLoginBase.this,ActNLoginSNS.class);
				in.putExtra("KEY_SNS_TYPE", "FACEBOOK");
				startActivityForResult(in, REQUEST_SNS_LOGIN);
			}

			@Override
			public void onError(SnsHelper.ErrorType error)
			{
				if (error == SnsHelper.ErrorType.ETC)
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							Toast.makeText(ActNLoginBase.this,
									getString(R.string.facebookFailInsufficientInformation),
									Toast.LENGTH_LONG).show();
						}

					});
			}
		});
    	// The helper must be initialised before login is called on it.
    	snsHelper.init().login();
    }
	
	/**
	 * The sign-in screen reports back under GoogleLoginAPI.REQUEST_GOOGLE_LOGIN in
	 * onActivityResult.
	 */
	public void connectGooglePlus() {
		if(mGooglLoginHandler==null) {
	    	mGooglLoginHandler = new GoogleLoginAPI(this);
	    	mGooglLoginHandler.prepareGoogleApi();
	    }
	    
	    mGooglLoginHandler.googleSignIn();
	    
	}
	
	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {
		
	}

	@Override
	protected void onDestroy() {
		// Removes the user-info listener added by showMessageDialog and requestLogout, and hides
		// loading before the window goes away.
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		hideLoading();
		super.onDestroy();
	}
	
	// 오렌지 모드 알림 띄운다.
	public void showOrangeDlg() {
    	
    	// Positive opens the operator's category page; negative calls showFindPw, which does
    	// nothing in this class.
    	Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.orange_expired), getString(R.string.orange_subscription), getString(R.string.orange_use_po_free), null, true, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				if( isPositiveClick )
					PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
				else if( isNegativeClick )
					showFindPw();
			}
    	});
    	dlg.show();
	}
	
	// 오렌지 계정 정지 상황 알림 띄운다.
	public void showOrangeSuspendDlg(final String url) {
		// Positive opens the given suspend-account url through the operator; Close only dismisses.
		Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.orange_suspended_account), getString(R.string.orange_suspended_account_confirm), getString(R.string.close), null, true, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				if( isPositiveClick )
					PoLinkOrangeAMEAOperator.getInstance().requestSuspendAccountPage(url);

			}
		});
		dlg.show();
	}
	 
	/**
	 *
	 * KT Team 사용 기간 만료 Dialog 노출
	 *
	 * */
	public void showKtTeamExpiredDlg() {
		// Informational only: the listener ignores every click and Confirm just closes the dialog.
		DialogListener listener = new DialogListener(){

			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				
			}
			
		};
		
		Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.string_logout_error_kt_user_expired_kt_only), getString(R.string.confirm), null, null, true, listener);
		dlg.show();
	}
	
	public void showKtSnsInfoDlg(){
		DialogListener listener = new DialogListener(){

			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				
			}
			
		};
		
		Dialog dlg = DlgFactory.createDefaultDialog(this, null, 0, getString(R.string.string_sns_login_info_kt_user_kt_only), getString(R.string.confirm), null, null, true, listener);
		dlg.show();
	}
	
	/**
	 * Hook for subclasses; the expired-account dialog's negative button reaches it.
	 */
	public void showFindPw() {
		
	}
	
	public void showDeviceExistsDialog( String email , DialogListener listener ) {
		// Three buttons (register, login, find account), with the clicks handled by the caller's
		// listener. Dismissing it records the page event again, and the popup event is recorded
		// once after show.
		Dialog dlg = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_notice, getString(R.string.findAccountDescription,email), getString(R.string.registAccount), getString(R.string.login), getString(R.string.findMyAccount), false, listener );
		dlg.setOnDismissListener(
				new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						recordPageEvent();
					}
				}
		);
		dlg.show();

		recordDlgPopUpEvent("Login", "LoginHistoryPopup");
	}

	/**
	 * 
	 * Orange Change Email ID
	 * 이미 Orange Email로 이미 가입된 경우 네비게이션 호출
	 * 
	 */
	protected void startChangeOrangeEmail(String orangeNameId, String orangeUserId, String orangeEmail) {
		// Its result comes back to the REQUEST_ORANGE_PRO_LOGIN branch of onActivityResult, which
		// reads "userId" and "userLevel" from the returned intent.
		Intent intent = new Intent(this, ActNChangeOrangeEmail.class);
		intent.putExtra("email", orangeEmail);
		intent.putExtra("userId", orangeUserId);
		intent.putExtra("nameId", orangeNameId);
		startActivityForResult(intent, REQUEST_ORANGE_PRO_LOGIN);
	}


	// Orange Listener Data
	PoLinkOrangeDMFIOperator.IOrangeLoginListener mOrangeLoginListener = new PoLinkOrangeDMFIOperator.IOrangeLoginListener() {

		@Override
		public void OnRegistAccount() {
			// The operator asks for a new account, so the registration screen opens under
			// REQUEST_REGIST.
			requestRegistAccount();
		}

		@Override
		public void OnResult(int status, int resultCode) {
			// Status numbers from the operator: 1 completes the login, 2 logs out if an id exists
			// and closes unless switching guest, and 3 logs out. 4 checks the name id, 5 changes
			// the email and 6 reports a registration; any other status is ignored.
			switch (status) {
				case 1:		// 로그인 성공
					loginSuccessResult(
							PoLinkOrangeDMFIOperator.getInstance().getUserId());
					break;
				case 2:
					if( PoLinkOrangeDMFIOperator.getInstance().getUserId() != null )
						requestLogout();
					if( !PoLinkLoginSetupData.getInstance().isSwitchGuest() )
						finish();
					PoLinkOrangeDMFIOperator.getInstance().setNeedClearSession(false);
					break;
				case 3:		// 로그인 실패
					requestLogout();
					if( !PoLinkLoginSetupData.getInstance().isAutoRegist() )
						PoLinkOrangeDMFIOperator.getInstance().setNeedClearSession(false);
					break;
				case 4:		// Name ID 확인 성공
					orangeNameIdCheckSuccessResult(resultCode);
					break;
				case 5:		// Email 변경
					changeEmail();
					break;
				case 6:		// 가입 결과
					registAccountResult(resultCode);
					break;
				default:
					break;
			}

		}

		private void registAccountResult(int statusCode) {
			// Builds a result that carries only the code. Success in auto-registration sets level
			// 10 and finishes as a login. Otherwise it is a sign-up, which ends in doLogin(true),
			// and failures go back to the operator.
			hideLoading();
			PoAccountResultData resultData = new PoAccountResultData();
			resultData.resultCode = statusCode;
			
			if( resultData.resultCode == 0 ) {
				if(PoLinkLoginSetupData.getInstance().isAutoRegist()){
					resultData.level = 10;
					handleLoginSuccessResult(resultData, false);
				}else
					handleRegistSuccessResult(resultData, false, false);
			} else {
				PoLinkOrangeDMFIOperator.getInstance().orangeResultFail(statusCode, null);
			}
		}

		private void loginSuccessResult(String userId) {
			// The launch intent is reused as the result, with userId added so the caller learns
			// which account signed in.
			initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, userId);
			Intent intent = getIntent();
			intent.putExtra("userId", userId);
			setResult(RESULT_LOGIN_SUCCESS, intent);
			finish();
		}


		private void changeEmail() {
			String nameId = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			String userId = PoLinkOrangeDMFIOperator.getInstance().getUserId();
			String email = PoLinkOrangeDMFIOperator.getInstance().getUserEmail();
			// Opens the change-email screen with the operator's current name id, user id and
			// email.
			startChangeOrangeEmail(nameId, userId, email);
		}

		@Override
		public void OnShowLoading(boolean isShow) {
			if( isShow )
				showLoading();
			else
				hideLoading();
		}

		@Override
		public void OnOrangeError(int errCode, String errMsg) {
			// The screen closes, then ActNLoginMain starts in a new, cleared task with the error
			// flag and code, so no earlier screen stays behind it.
			finish();
			Intent loginIntent = new Intent(ActNLoginBase.this, ActNLoginMain.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			loginIntent.putExtra("isOrangeError", true);
			loginIntent.putExtra("resultCode", errCode);
			startActivity(loginIntent);
		}

		@Override
		public void OnLoginFailInvalidate(int statusCode, String code) {
			
			// Logs out only when the operator holds a user id; the toast shows the status code.
			if( PoLinkOrangeDMFIOperator.getInstance().getUserId() != null )
				requestLogout();
			Toast.makeText(ActNLoginBase.this, getString(R.string.sso_login_invalidate, statusCode), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnLoginFailTimeOut(int statusCode, String code) {
			if( PoLinkOrangeDMFIOperator.getInstance().getUserId() != null )
				requestLogout();
			Toast.makeText(ActNLoginBase.this, getString(R.string.sso_login_timeout), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OnResultFail(int resultCode, String code, boolean isRegist) {
			// Registration failures: 104 shows the operator's suspend dialog and stops. Otherwise
			// a dialog is shown (122 with the deleted-id text), and dismissing it closes only
			// ActNLoginRegist. A non-registration failure logs out in switch-guest mode only.
			if( isRegist )
			{
				String message = String.format(getString(R.string.registFail), resultCode);
				String pButton1 = getString(R.string.cm_btn_ok);
				if( resultCode == 104 )
				{
					PoLinkOrangeDMFIOperator.getInstance().showOrangeAlreadyExistAccountRegistSuspendDlg(ActNLoginBase.this);
					return;
				}
				else if( resultCode == 122 )
					message = getString(R.string.string_delete_id);

				Dialog dlg = DlgFactory.createDefaultDialog(ActNLoginBase.this, null, 0, message, pButton1, null, null, true, null);
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if( ActNLoginBase.this instanceof ActNLoginRegist )
							finish();
					}
				});
				dlg.show();
			}
			else
			{
				if( PoLinkLoginSetupData.getInstance().isSwitchGuest() )
					requestLogout();
			}
		}

		@Override
		public void OnSSOHttpFail(PoHttpRequestData requestData, int error) {
			// Loading ends and the user is asked to try again later.
			hideLoading();
			Toast.makeText(ActNLoginBase.this, getString(R.string.string_filemanager_webstorage_wait), Toast.LENGTH_SHORT).show();
		}

	};

	protected void requestRegistAccount() {
		Intent intent = new Intent(this, ActNLoginRegist.class);
		startActivityForResult(intent, REQUEST_REGIST);
	}

    protected void requestLogout() {
    	// Loading is shown and this activity added as a user-info listener before the logout
    	// request, so the outcome arrives through those callbacks.
    	showLoading();
    	PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
    	PoLinkUserInfo.getInstance().requestUserLogout();
    }
    
    protected void orangeNameIdCheckSuccessResult(int statusCode) {
		String userId = PoLinkOrangeDMFIOperator.getInstance().getUserId();
		String email = PoLinkOrangeDMFIOperator.getInstance().getUserEmail();
		// When the operator already knows both an account id and email, the user is offered to
		// change the email. Otherwise a new account is registered under the name id.
		if( userId != null && email != null )
		{
			String orangeID = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			PoLinkOrangeDMFIOperator.getInstance().showOrangeChangeEmailDlg(ActNLoginBase.this, orangeID, userId, email);
		}
		else
		{
			String orangeUserID = PoLinkOrangeDMFIOperator.getInstance().getNameId();
			doRegist(orangeUserID);	
		}
    }

	public void setIsSSOLogin(boolean isSSO)
	{
		// Both operators get the same value, so either one can be read afterwards.
		PoLinkOrangeAMEAOperator.getInstance().isSSOLogin = isSSO;
		PoLinkTeamOperator.getInstance().isSSOLogin = isSSO;
	}
	
	public boolean getIsSSOLogin()
	{
		// True when either operator's flag is set; setIsSSOLogin(false) clears both.
		return PoLinkOrangeAMEAOperator.getInstance().isSSOLogin || PoLinkTeamOperator.getInstance().isSSOLogin;
	}

    /**
	 * PoLoginHelper 생성
	 */
	protected void createLoginHelper(){
		// Runs once per instance; later calls keep the existing helper and its listener.
		if(LoginHelper == null){
	    	LoginHelper = new PoLoginHelper();
	    	LoginHelper.setLoginHelperListener(this);
	    }	
	}
	
	/**
	 * 현재 로그인 계정과 로그인 시도 계정이 상이할때의 Alert 수행
	 */
	protected boolean checkAnotherAccountLogin(String email , final LoginTrigger loginTrigger){
		// Returns false, meaning the caller logs in itself, when either email is empty, the emails
		// are equal, or sync reminders are off. Comparison is case-sensitive, so "A@x" and "a@x"
		// count as different accounts.
		String originalEmail = PoLinkUserInfo.getInstance().getUserData().getEmail();
		if( TextUtils.isEmpty(originalEmail) || TextUtils.isEmpty(email) )
			return false;
		
		if( originalEmail.equals(email) )
			return false;
		
		boolean showRemind = PoLinkDriveUtil.isSyncEventRemind(CommonContext.getApplicationContext());
				
		// 동기화 기능이 비활성화된 경우라면 로그인 계정 변경 Alert 노출 없이 바로 로그인
		if(!showRemind)
			return false;
		
		// 현재 계정과 로그인 시도 계정이 상이하고, 동기화 기능이 활성화된 경우라면
		// 계정 변경 Alert 노출
		Dialog dlg = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_warning, getString(R.string.another_account_login_alert, originalEmail, email), getString(R.string.another_account_login_continue), getString(R.string.string_common_button_cancel), "", false, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean isPositiveClick, boolean isNegativeClick, boolean isNeutralClick, int id) {
				if( isPositiveClick )
				{
					recordDlgActionEvent("Login", "LoginContinue", "Continue");
					if( loginTrigger != null )
						loginTrigger.onClickLogin();
				}
				else if( isNegativeClick )
					recordDlgActionEvent("Login", "LoginContinue", "Cancel");
			}
		});
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				recordPageEvent();
			}
		});
		// Returning true means the caller must not log in; the login continues only when Continue
		// calls loginTrigger, and Cancel only records the event.
		dlg.show();
		recordDlgPopUpEvent("Login", "LoginContinue");
		
		return true;
	}
	
	/**
	 * Callback passed to checkAnotherAccountLogin; it runs only when the user confirms logging in
	 * with the other account.
	 */
	public interface LoginTrigger
	{
		public void onClickLogin();
	}
}
