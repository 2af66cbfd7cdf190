/*
 * Shows the account settings as a preference screen with entries for changing the name, email and
 * password, and opens the screen for each change. onCreate loads the preferences and wires their
 * click handler. It re-shows the set-password notice if one was open before the activity was
 * recreated, fills the summaries from cached user data, and removes the email and password entries
 * for orange users. The user-info listener is added in onResume and removed in onPause, so results
 * arrive only while the screen is in front. onResume requests fresh user info, and
 * OnAccountResultUserInfo refreshes the summaries. Name and email changes require a password or
 * another qualifying status; otherwise a dialog offers the password screen first.
 */
package com.privenex.service.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.privenex.CommonContext;
import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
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
import com.privenex.util.DeviceUtil;

public class ActPOSettingAccountSetting extends ActPOPreferenceBase implements Preference.OnPreferenceClickListener, PoLinkUserInfo.PoLinkUserInfoListener {

    /**
     * Looked up by key in onCreate. For orange users the email and password entries are removed
     * from the category, but these fields still hold them.
     */
    private Preference mChangeName;
    private Preference mChangeEmail;
    private Preference mChangePw;

    /**
     * Holds the last dialog made by showSetPwDialog. onSaveInstanceState reads whether it is
     * showing so it can be restored, and onDestroy dismisses it.
     */
    private Dialog mSetPwNoticeDialog;

    // =================================
    // LIFE CYCLE
    // =================================
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PoLinkHttpInterface.getInstance().IHttpStartServiceStatusMonitor();
        CommonContext.setFmActivity( this );

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.accountSetting);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must come before findPreference, which returns null for keys not yet loaded; the
        // listener calls below would then throw.
        addPreferencesFromResource(R.xml.setting_account);

        // 이름변경
        mChangeName = findPreference("keyChangeName");
        mChangeEmail = findPreference("keyChangeEmail");
        mChangePw = findPreference("keyChangePw");

        mChangeName.setOnPreferenceClickListener(this);
        mChangeEmail.setOnPreferenceClickListener(this);
        mChangePw.setOnPreferenceClickListener(this);

        boolean isRecreate;
        // KEY_RECREATE is written only by onSaveInstanceState, so true here means the activity is
        // being rebuilt from saved state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE", false))
        {
            isRecreate = true;
        }
        else
        {
            isRecreate = false;
        }
        
        // The && short-circuits, and isRecreate is true only when savedInstanceState is non-null,
        // so the second read never runs on null.
        if (isRecreate && savedInstanceState.getBoolean("KEY_RECREATE_SETTING_PW", false))
        {
            showSetPwDialog();
        }

        // 아이디정보
        updateAccountInfo();

        if (PoLinkUserInfo.getInstance().isOrangeUser()) // 오렌지 사용자라면 이메일 / 비밀번호 항목 삭제
        {
            PreferenceCategory mCategory = (PreferenceCategory) findPreference("keyAccountSettingCategory");
            // Removal happens after updateAccountInfo has set the summaries, so this only hides
            // the entries from the screen.
            mCategory.removePreference(mChangeEmail);
            mCategory.removePreference(mChangePw);
        }

        if (!existCreateLogData()) {
            updateActCreateLog("Setting", "AccountInfo");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        final Context context = getApplicationContext();
        // Paired with the removal in onPause; registering here means the listener is added again
        // on every return to the screen.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);

        // 사용자 정보를 갱신합니다.
        if( DeviceUtil.isNetworkEnable(context) )
        {
        	// When offline or during management no request is sent, and the summaries keep the
        	// cached values set in onCreate.
        	if ( !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() )
        	{
        		PoLinkUserInfo.getInstance().requestUserInfo();
        	}
        }
    }

    @Override
    protected void onPause()
    {
        // 데이터 리스너 해제
        PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so the dialog window does not outlive it.
        if (mSetPwNoticeDialog != null && mSetPwNoticeDialog.isShowing())
        {
            mSetPwNoticeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP)) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets onCreate tell a recreation apart from a fresh start.
        outState.putBoolean("KEY_RECREATE", true);
        
        boolean isShowing;
        if (mSetPwNoticeDialog != null && mSetPwNoticeDialog.isShowing())
        {
            isShowing = true;
        }
        else
        {
            isShowing = false;
        }
        
        // Records whether the notice was open, so onCreate calls showSetPwDialog again after
        // recreation.
        outState.putBoolean("KEY_RECREATE_SETTING_PW", isShowing);
        super.onSaveInstanceState(outState);
    }

    // =================================
    // EVENT PROCESS
    // =================================
    private void updateAccountInfo() {

        // 추가 정보를 갱신합니다.
        PoLinkUserInfoData userInfoData = PoLinkUserInfo.getInstance().getUserData();
        // Reads cached data from PoLinkUserInfo. For temporary users the email summary is not set,
        // so it keeps whatever value it already had.
        mChangeName.setSummary(userInfoData.firstName);
        if (!PoLinkUserInfo.getInstance().isUserStatusTemporary()) mChangeEmail.setSummary(userInfoData.getEmail());
    }

    /**
     * Routes each click by identity to its handler; every handler returns false, and an unmatched
     * preference also returns false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {

        /** 이름변경 */
        if (preference == mChangeName) {
            return onClickChangeName();
        } else if (preference == mChangeEmail) {
            return onClickChangeEmail();
        } else if (preference == mChangePw) {
            return onClickChangePw();
        }

        return false;
    }

    private boolean onClickChangeName() {
        // Renaming is allowed for users with a password, temporary users or orange users. For
        // example, a user with no password who is neither temporary nor orange gets the
        // set-password dialog instead.
        if(PoLinkUserInfo.getInstance().hasPassword() || PoLinkUserInfo.getInstance().isUserStatusTemporary() || PoLinkUserInfo.getInstance().isOrangeUser()){
            Intent intent = new Intent(this, ActPOSettingAccountChangeName.class);
            startActivity(intent);
        } else {
            // 비밀번호 설정 유도 다이얼로그
            showSetPwDialog();
        }

        return false;
    }

    private boolean onClickChangeEmail() {
        // Same rule as renaming, without the orange-user case; that entry is removed for orange
        // users anyway.
        if(PoLinkUserInfo.getInstance().hasPassword() || PoLinkUserInfo.getInstance().isUserStatusTemporary()){
            Intent intent = new Intent(this, ActPOSettingAccountChangeEmail.class);
            startActivity(intent);
        } else {
            showSetPwDialog();
        }
        
        return false;
    }

    private boolean onClickChangePw() {
            // The password screen opens with no precondition. It is also the positive action of
            // the set-password dialog.
            Intent intent = new Intent(this, ActPOSettingAccountChangePw.class);
            startActivity(intent);

        return false;
    }
    
    private void showSetPwDialog()
    {
        // Each call creates a new dialog and stores it in mSetPwNoticeDialog, which
        // onSaveInstanceState and onDestroy inspect.
        mSetPwNoticeDialog = DlgFactory.createCustomDialog(this
                , null
                , R.drawable.popup_ico_notice
                , getString( R.string.pw_notice_content_account_setting )
                , getString( R.string.go_pw_setting )
                , getResources().getString( R.string.cancel )
                , null
                , true
                , new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isMarketing, boolean isDynamicLink, int dontShowAgain) {
                        if(isPositive)
                        {
                            // Confirming leads to the same password screen as a direct click on
                            // the password entry.
                            onClickChangePw();
                        }
                    }
                });
        mSetPwNoticeDialog.show();
    }
    // =================================
    // OVERRIDING...
    // =================================
    //////////////////////////////////////////////////////////////		사용자 정보 변경 감지 LISTENER
    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData aOldData, PoLinkUserInfoData aNewData) {

    }

	@Override
	public void OnHttpFail(PoHttpRequestData data, int aHttpCode, String aHttpMsg) {
		
	}

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData aUserInfoData) {
		// Re-reads the cached user data through updateAccountInfo when a user-info result arrives
		// for the request sent in onResume.
		updateAccountInfo();
	}

	@Override
	public void OnAccountResult(PoAccountResultData aResultData) {
		
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData aResultData) {
		
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void OnAccountCreateOneTimeLogin(String one_time_token) {
		
	}

	@Override
	public void OnAccountResultDeviceEmailList(
			PoAccountResultDeviceEmailList aDeviceEmailListData) {
		
	}

	@Override
	public void OnAccountResultEmailLoginInfo(
			PoAccountResultEmailLoginInfoData aEmailLoginInfoData) {
		
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(
			PoAccountResultPremiumExpiryData aPremiumExpiryData) {
		
	}

	@Override
	public void OnAccountResultLandingType(
			PoAccountResultLandingType aResultData) {
		
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(
			PoAccountResultCurrentDeviceData aCurrentDeviceData) {
		
	}

	@Override
	public void OnAccountResultDeviceExist(
			PoAccountResultDeviceExist aDeviceExistData) {
		
	}

	@Override
	public void OnAccountResultDeviceList(
			PoAccountResultDeviceListData aDeviceListData) {
		
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData aResultData)
	{

	}

	@Override
	public void OnAccountResultPasswordCheck(boolean isResult)
	{

	}

	@Override
	public void OnAccountResultDownLoadComplete()
	{

	}

}
