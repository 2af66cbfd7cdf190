/*
 * Runs one of two account flows behind a loading dialog and ends with a result code for the
 * caller. In user-info mode it requests the current user's info. In guest mode it first registers
 * a guest through PoLinkGuestLoginOperator and, once that registration succeeds, requests user
 * info as well. The guest operator and the PoLinkUserInfo singleton both call back into this
 * activity, which registers itself as their listener. OnAccountResultUserInfo, OnRegistGuestResult
 * and OnHttpFail pick the result code, hide the dialog and finish, and finish removes the
 * user-info listener again. Most of the listener callbacks are left empty.
 */
package com.privenex.service.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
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
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.util.DeviceUtil;

public class ActNLoginGuest extends ActNLoginUIBase implements PoLinkUserInfo.PoLinkUserInfoListener, PoLinkGuestLoginOperator.GuestRegistListener {
    /**
     * Result codes handed back to the caller. 100 is set after a successful guest registration.
     * 101 is set when registration or authentication (sub-category 3) fails. 200 is set whenever
     * user-info loading fails, and after any user-info result in user-info mode.
     */
    public static final int RESULT_LOGIN_SUCCESS = 100;
    public static final int RESULT_LOGIN_FAIL = 101;
    public static final int RESULT_USERINFO_LOAD = 200;

    /**
     * Intent extra holding the mode as an int. Any value other than 1 or 2 starts neither request.
     */
    public static final String KEY_GUEST_LOGIN_MODE = "KEY_GUEST_LOGIN_MODE";
    public static final int MODE_USERINFO = 1;
    public static final int MODE_GUEST_LOGIN = 2;

    public static final int REQUEST_GUEST_LOGIN = 100;
    public static final int REQUEST_USERINFO_LOAD = 200;

    private TextView mTvTitle;
    
    /**
     * Stays 0 when the activity starts without extras, because Bundle.getInt returns 0 for a
     * missing key.
     */
    private int mMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  

        setContentView(R.layout.act_n_login_guest);
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mMode = bundle.getInt(KEY_GUEST_LOGIN_MODE);
        }
        
        // User-info mode only sends a request when the network is available. Offline, it reports
        // RESULT_USERINFO_LOAD and finishes at once.
        if(mMode == MODE_USERINFO) {
            if(DeviceUtil.isNetworkEnable(this) == true) {
                PoLinkFileUtil.resetPODataBySwapGuestMode(this);
                // The listener is added before the request is sent, so the answer reaches
                // OnAccountResultUserInfo or OnHttpFail. finish removes it afterwards.
                PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
                PoLinkUserInfo.getInstance().requestUserInfo();
            } else {
                handleUserInfoLoadFail();
            }
        } else if(mMode == MODE_GUEST_LOGIN) {
            // Guest 로그인 결과를 받는다.
            PoLinkGuestLoginOperator.getInstance().setGuestLoginListener(this);
            
            // guest 로그인.
            PoLinkGuestLoginOperator.getInstance().doGuestRegist(this);
        }

        // The base class sets FLAG_TRANSLUCENT_STATUS, so content draws under the status bar. The
        // title's top margin is pushed down by the indicator height to clear it. The cast requires
        // tvTitle to sit in a RelativeLayout.
        mTvTitle = (TextView)findViewById(R.id.tvTitle);

        RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams)mTvTitle.getLayoutParams();
        aParams.topMargin += DeviceUtil.getIndicatorHeight(this);
        mTvTitle.setLayoutParams(aParams);
        
        // Shown in every mode, including mode 0, after any request has already been started. The
        // callbacks dismiss it through hideLoading before they finish.
        showLoading();
    }
    
    /**
     * Shared failure path for starting offline and for HTTP sub-category 14. It reports
     * RESULT_USERINFO_LOAD whatever the mode, so a guest flow that fails here also returns 200.
     */
    private void handleUserInfoLoadFail() {
        Toast.makeText(ActNLoginGuest.this, getString(R.string.userinfo_load_fali), Toast.LENGTH_SHORT).show();
        hideLoading();
        setResult(RESULT_USERINFO_LOAD);
        finish();

    }
    
    /**
     * Every exit path in this class goes through finish. Removing the listener here keeps the
     * PoLinkUserInfo singleton from calling back into a finished activity.
     */
    @Override
    public void finish() {
        super.finish();
        
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
    }
    
    /**
     * Starts ActNHome with the registration flag from PoLinkLoginSetupData and any outer-app data.
     * It then issues IHttpAccountRefusePush with both flags false.
     */
    private void startLinkService() {
        Intent aGoLinkIntent = new Intent(this, ActNHome.class);

        aGoLinkIntent.putExtra("KEY_REGIST_FROM_APP", PoLinkLoginSetupData.getInstance().isPOStartFromRegist());
        aGoLinkIntent.putExtra("KEY_REGIST_FROM_APP", PoLinkLoginSetupData.getInstance().isPOStartFromRegist());
        
        // 외부앱이 서비스를 호출한 경우라면, 외부앱 정보를 홈 화면에 전달한다.
        if(getIntent() != null) {
            Intent thisIntent = getIntent();
            Bundle bundle = thisIntent.getExtras();
            
            if(bundle != null) {
                UIOuterAppData outerAppData = new UIOuterAppData();
                outerAppData.setAction(UIOuterAppData.ACTION_NONE);
                
                // Bundle.getParcelable returns null when the key is absent, and that null is
                // forwarded as the extra.
                outerAppData = (UIOuterAppData)bundle.getParcelable("KEY_OUTER_APP_DATA");
                aGoLinkIntent.putExtra("KEY_OUTER_APP_DATA", outerAppData);
            }
        }
        
        startActivity(aGoLinkIntent);
        PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(false, false);
    }

    /**
     * These callbacks are required by the listener interfaces. The activity acts only on user
     * info, guest registration results and HTTP failures.
     */
    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String strOneTimeLoginUrl) {
    }

    @Override
    public void OnAccountResultPasswordCheck(boolean bPasswordMatch) {
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
        
    }

    /**
     * resultCode 0 means success. The display name is fullName when it is non-empty; otherwise it
     * is the email text before the first '@'. For example, with '@' at index 5, substring(0, 5)
     * keeps the first five characters.
     */
    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
        if(data.resultCode == 0) {
            String userName = "";
            if( !TextUtils.isEmpty(PoLinkUserInfo.getInstance().getUserData().fullName) )
                userName = PoLinkUserInfo.getInstance().getUserData().fullName;
                                                  else {
                String email = PoLinkUserInfo.getInstance().getUserEmail();
                userName = email.substring(0, email.indexOf("@"));
            }

            // Guest users get no success toast, so a guest flow closes silently.
            if(PoLinkUserInfo.getInstance().isGuestUser() == false) {
                Toast.makeText(ActNLoginGuest.this, getString(R.string.userinfo_load_success, userName), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ActNLoginGuest.this, getString(R.string.userinfo_load_fali), Toast.LENGTH_SHORT).show();
        }
        
        // In guest mode the RESULT_LOGIN_SUCCESS set in OnRegistGuestResult is kept, since only
        // user-info mode overwrites the result here.
        if(mMode == MODE_USERINFO) {
            setResult(RESULT_USERINFO_LOAD);
        }

        hideLoading();
        // Both modes end here, so a registered guest's flow closes only after user info arrives.
        finish();
    }

    @Override
    public void OnAccountResult(PoAccountResultData data) {

    }

    /**
     * Failures with any other sub-category are ignored here and leave the dialog showing.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String requestUrl) {
        // 14: 유저정보 요청, 3: 인증 요청
        if(requestData.subCategoryCode == 14) {
            handleUserInfoLoadFail();
        } else if(requestData.subCategoryCode == 3) {
            // An authentication failure shows the same text as a user-info failure but reports
            // RESULT_LOGIN_FAIL.
            Toast.makeText(ActNLoginGuest.this, getString(R.string.userinfo_load_fali), Toast.LENGTH_SHORT).show();
            hideLoading();
            setResult(RESULT_LOGIN_FAIL);
            finish();
        }
    }

    /**
     * Passes a null URL to the three-argument version, which decides only by subCategoryCode.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        // The guest operator reports a failed registration here.
        OnHttpFail(requestData, errorCode, null);
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData aRequestData) {
        
    }
    
    /**
     * On success the offline guest registration is removed and user info is requested. The
     * activity stays open until that request reaches OnAccountResultUserInfo or OnHttpFail.
     */
    @Override
    public void OnRegistGuestResult(PoAccountResultData data) { 
        if(data.resultCode == 0) {
            PoLinkGuestLoginOperator.getInstance().removeOfflineRegistGuest(ActNLoginGuest.this);
            // 로그인 후 유저정보를 받아와야 한다.
            PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
            PoLinkUserInfo.getInstance().requestUserInfo();
            
            setResult(RESULT_LOGIN_SUCCESS);
        } else {
            // A refused registration ends the guest flow as a login failure.
            hideLoading();
            setResult(RESULT_LOGIN_FAIL);
            finish();
        }
    }
    
    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData) {
    }
}
