/*
 * Runs the sign-in entry screen: a seven-page pager where positions 1 and 6 hold login fragments
 * and 2–5 hold intro guides, with 0 and 6 acting as copies of 5 and 1 so that swiping loops.
 * onCreate builds the layout, then either restores saved state or reads launch extras for error
 * popups and SSO logout handling, creates the controller, and checks device existence and whether
 * registration should open at once. Sign-in, registration, SNS, device-change and payment flows
 * start through startActivityForResult. onActivityResult sends each result by request code to a
 * handler, which finishes login through checkSwitchGuestLogin, opens another screen, or resets the
 * auto-start layout of both login fragments. The fragments are shared through mFragments, keyed by
 * pager position, and the direct-login email state survives recreation. HTTP, SSO and permission
 * events arrive through the listener interfaces this activity implements.
 */
package com.privenex.service.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.CoNotification;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.IOrangeResultListener;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultRegistByEmail;
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;
import com.privenex.httpmodule.resultdata.sms.PoResultSMSEmailData;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.component.LoginViewPager;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.fragment.FmtNLoginGuide;
import com.privenex.service.fragment.FmtNLoginMain;
import com.privenex.service.fragment.NLoginFragmentFactory;
import com.privenex.service.login.LoginLogWriteListener;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.login.activity.ActNLoginSetPassword;
import com.privenex.service.login.controller.activity.IActLoginMainController;
import com.privenex.service.login.helper.PoLoginHelper;
import com.privenex.service.login.impl.PoHttpAutoRegistEmailInfoImpl;
import com.privenex.service.util.BackgroundImageAsyncTask;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoDirectLoginPreferencesUtil;
import com.privenex.util.PoLinkAppVersionCheckUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PoServerDomainUtil;
import com.privenex.util.PreferencesUtil;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ActNLoginMain extends ActNLoginBase implements IOrangeResultListener
														  , PoLinkHttpInterface.OnHttpSMSGetEmailListener
														  , LoginLogWriteListener
														  , IActLoginMainController.LoginMainControllerListener
														  , PoLinkAppVersionCheckUtil.PoLinkAppVersionResultListener
{
	/**
	 * Bundle keys for the direct-login email list, the device-dialog flag and the currently shown
	 * email; setRecreateData reads them back only when KEY_RECREATE is present.
	 */
	private static final String KEY_AUTO_START_EMAIL_LIST = "KEY_AUTO_START_EMAIL_LIST";
	private static final String KEY_IS_EXIST_DEIVCE_SHOW = "KEY_IS_EXIST_DEVICE_SHOW";
	private static final String KEY_AUTO_START_EMAIL = "KEY_AUTO_START_EMAIL";
	
	RelativeLayout mRlLoginMain;
	
	FrameLayout mFlBackground;
	/**
	 * Six stacked background layers: indices 0–4 follow guide slots 0–4, and index 5 is a rear
	 * copy that fades in only while swiping from page 5 toward page 6, so the blend in
	 * updateBackgroundImage always has a second image.
	 */
	ImageView[] mIvBackground;

    /**
     * Number of distinct intro slots. The pager holds MAX_GUIDE_COUNT + 2 pages, the extra
     * positions 0 and 6 being copies of 5 and 1, and (pos + MAX_GUIDE_COUNT - 1) % MAX_GUIDE_COUNT
     * maps any position to its slot.
     */
    private static final int MAX_GUIDE_COUNT = 5;
	IconPageIndicator mIpIndicator;
	LoginViewPager mVpLogin;
	
    /**
     * Pager fragments keyed by pager position. LoginViewPagerAdapter.getItem fills it, and so does
     * onFragmentBinded, which also covers fragments the FragmentManager restores after recreation
     * without calling getItem.
     */
    HashMap<Integer, FmtPOCloudBase> mFragments;
    /**
     * Returns the visible login page at position 1, or null until it has been created or bound;
     * callers null-check because some flows run before the pager has built its pages.
     */
    public FmtNLoginMain getLoginFragment() {
    	if(mFragments.containsKey(1))
    	{
    		return (FmtNLoginMain) mFragments.get(1);
    	}
    	return null;
    }
    /**
     * Returns the login fragment at position 6, the copy of page 1. It gets the same email list
     * and email as the real one, so the jump from 6 back to 1 shows no change.
     */
    public FmtNLoginMain getDummyFragment() {
    	if(mFragments.containsKey(6))
    	{
    		return (FmtNLoginMain) mFragments.get(6);
    	}
    	return null;
    }
	/**
	 * Shortcut text that returns to the login page; it is hidden while the login page itself is
	 * showing.
	 */
	TextView mTvFirstPage;
	ImageButton mIbNextPage;
	
	private static final String TAG = ActNLoginMain.class.getSimpleName();
	
	boolean mDlgExistDeviceShow = false;
	/**
	 * Id given to showDialog when the account has no password; onCreateDialog builds the matching
	 * prompt.
	 */
	private static final int DIALOG_TYPE_NO_HAS_PASSWORD = 100;
	/**
	 * Direct-login emails in the order the controller returns, also shown by the email picker;
	 * null until directLogin finds stored emails or recreation restores them.
	 */
	ArrayList<String> mAutoStartEmailList;
	/**
	 * Email restored after recreation; when it is non-empty, changeAutoStartLayout shows it
	 * instead of the first list entry.
	 */
	String autoStartEmail;
	
	/**
	 * Created in onCreate with this activity as context and as both listeners; directLogin uses it
	 * to order the stored emails.
	 */
	IActLoginMainController mController;
	
	/**
	 * Order matters here: initLayout must run before handleUIIntentData because setRecreateData
	 * notifies the pager adapter built there, and checkIntentData runs last because it can open
	 * registration at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		CMLog.d("LC", "ActNLoginMain() - onCreate()");
		super.onCreate(savedInstanceState);
		
		CoLog.d(TAG, "[x1210x] onCreate() device exists = " + DeviceExistChecker.getInstance().getDeviceExists() + ", received = " + DeviceExistChecker.getInstance().getDeviceExistsReceived());
				
		setContentView(R.layout.act_n_login_main);

		PoLinkHttpInterface.getInstance().IHttpStartServiceStatusMonitor();
		PoLinkLoginSetupData.getInstance().clearData();
		
		CommonContext.setFmActivity(this);
		initLayout();
		
		// True only when the bundle comes from this activity's onSaveInstanceState, which always
		// puts KEY_RECREATE.
		boolean bIsRecreate = false;
		if (savedInstanceState != null)
			bIsRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
		handleUIIntentData(savedInstanceState);
		initBackground(bIsRecreate);
		
		// LoginHelper is a base-class field; this activity registers itself to receive its
		// callbacks.
		LoginHelper = new PoLoginHelper();
		LoginHelper.setLoginHelperListener(this);
		mController = IActLoginMainController.getLoginMainController(this, this, this);
		mController.initialize(savedInstanceState);
		
		// The Intro/App1 creation log is written only when no creation log exists yet.
		if(!existCreateLogData())
			updateActCreateLog("Intro", "App1");
		
		PoLinkOrangeDMFIOperator.getInstance().needCheckOrangeAccessRight = true;
		
		checkDeviceExist();
		checkIntentData();
	}	

	/**
	 * Looks up the views, sizes the navigation controls for tablet or phone, and wires the looping
	 * pager with its indicator, page listener and touch listener.
	 */
	private void initLayout()
	{
		mFragments = new HashMap<Integer, FmtPOCloudBase>();
		mFlBackground = (FrameLayout)findViewById(R.id.flBackground);
		mIvBackground = new ImageView[6];
		mIvBackground[0] = (ImageView)findViewById(R.id.ivBackground01);
		mIvBackground[1] = (ImageView)findViewById(R.id.ivBackground02);
		mIvBackground[2] = (ImageView)findViewById(R.id.ivBackground03);
		mIvBackground[3] = (ImageView)findViewById(R.id.ivBackground04);
		mIvBackground[4] = (ImageView)findViewById(R.id.ivBackground05);
		mIvBackground[5] = (ImageView)findViewById(R.id.ivBackground_dummy_rear);
		
		mTvFirstPage = (TextView)findViewById(R.id.directFirstPage);
		// Text is 20sp on tablets and 15sp on phones; a tap jumps straight back to login page 1.
		mTvFirstPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, DeviceUtil.isTablet(this) ? 20 : 15);
		mTvFirstPage.setOnClickListener(new View.OnClickListener()
		{
            public void onClick(View v)
            {
            	mVpLogin.setCurrentItem(1);
            }
		});
		mIbNextPage = (ImageButton)findViewById(R.id.btnNext);
		
		// On tablets, the shortcut text and the next button each get a 36 dp side margin.
		if (DeviceUtil.isTablet(this))
		{
			RelativeLayout.LayoutParams firstParam = (RelativeLayout.LayoutParams)mTvFirstPage.getLayoutParams();
			firstParam.leftMargin = (int)(DeviceUtil.convertDpToPixel(36));
			mTvFirstPage.setLayoutParams(firstParam);
			
			RelativeLayout.LayoutParams nextParam = (RelativeLayout.LayoutParams)mIbNextPage.getLayoutParams();
			nextParam.rightMargin = (int)(DeviceUtil.convertDpToPixel(36));
			mIbNextPage.setLayoutParams(nextParam);
		}
		
		// The button starts gray because the pager opens on the login page; updatePageNaviImg
		// switches the drawable as pages change.
		int nResId = DeviceUtil.isTablet(this) ? R.drawable.t_btn_arrow_next_gray : R.drawable.p_btn_arrow_next_gray;
		mIbNextPage.setBackgroundResource(nResId);
		mIbNextPage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Advances only from pages 1–5. From 5 it moves to 6, the copy of page 1, and
				// onPageScrolled then jumps to 1; on 0 or 6 the same page is set again.
				int iCurPage = mVpLogin.getCurrentItem();
				if( iCurPage >= 1 && iCurPage < 6 )
					iCurPage++;
				mVpLogin.setCurrentItem(iCurPage);
			}
		});
				
		mRlLoginMain = (RelativeLayout)findViewById(R.id.rlLoginMain);
		
		mIpIndicator = (IconPageIndicator) findViewById(R.id.iconPageIndicator);
		
		mVpLogin = (LoginViewPager)findViewById(R.id.vpLogin);

		mVpLogin.setAdapter(new LoginViewPagerAdapter(getSupportFragmentManager()));
		// Six offscreen pages on each side keep all seven fragments alive, so the entries in
		// mFragments stay attached while the user swipes.
		mVpLogin.setOffscreenPageLimit(6);
		mVpLogin.setPagingEnable(true);
		mVpLogin.setPageTransformer(true, new LoginPageTransformer());
		// Starts on the login page without animation; the indicator is set to the same item so
		// both agree from the start.
		mVpLogin.setCurrentItem(1, false);
		
		mIpIndicator.setViewPager(mVpLogin);
		mIpIndicator.setIndicatorMargin(13);
		mIpIndicator.setCurrentItem(1);
		// Page events come through the indicator, which was bound to the pager just above; the
		// listener drives background blending, the next-button drawable and page analytics.
		mIpIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos)
			{
				int iBackgroundIndex = 0;
				// For example, pos 1 gives 0, pos 5 gives 4, and pos 6 gives 0 again, matching the
				// backgrounds of the copied pages.
				iBackgroundIndex = ((pos + MAX_GUIDE_COUNT - 1) % MAX_GUIDE_COUNT);
				updateBackgroundImage(iBackgroundIndex, 0.0f);
				updatePageNaviImg(pos);
				
				// Page 1 logs the Login/Start page when the fragment is in auto-start mode and the
				// first intro page otherwise; pages 2–5 log App2–App5, and 0 and 6 log nothing
				// since they are only passed through.
				if( pos == 1 )
				{
					FmtNLoginMain fmtNLoginMain = getLoginFragment();
					if( fmtNLoginMain != null && fmtNLoginMain.isAutoStartMode())
					{
						mLogData.setDocPage("Login");
						recordPageEvent("Start");
					}
					else
					{
						mLogData.setDocPage("Intro");
						recordPageEvent("App1");
					}
					
				}
				else if( pos == 2 )
				{
					mLogData.setDocPage("Intro");
					recordPageEvent("App2");
				}
				
				else if( pos == 3 )
				{
					mLogData.setDocPage("Intro");
					recordPageEvent("App3");
				}
				
				else if( pos == 4 )
				{
					mLogData.setDocPage("Intro");
					recordPageEvent("App4");
				}
				
				else if( pos == 5 )
				{
					mLogData.setDocPage("Intro");
					recordPageEvent("App5");
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				int iBackgroundIndex = 0;
				iBackgroundIndex = ((position + MAX_GUIDE_COUNT - 1) % MAX_GUIDE_COUNT);
				updateBackgroundImage(iBackgroundIndex, positionOffset);
				
				// Loop: when page 0 (copy of 5) settles at zero offset, jump to 5 without
				// animation; on reaching page 6 (copy of 1), jump to 1, so swiping continues
				// endlessly in both directions.
				if( position == 0 && positionOffset == 0.0f )
				{
					mVpLogin.setCurrentItem(5, false);
				}
				if( position == 6 )
				{
					mVpLogin.setCurrentItem(1, false);
					
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		mVpLogin.setOnTouchListener(new View.OnTouchListener()
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Tells the login fragment that a drag is under way for every action except
				// ACTION_UP; returning false leaves the pager to handle the touch itself.
				boolean bstartedScrollPage = true;
				if (event.getAction() == MotionEvent.ACTION_UP)
					bstartedScrollPage = false;
								
				FmtNLoginMain fmtNLoginMain = getLoginFragment();
				if( fmtNLoginMain != null )
					fmtNLoginMain.startedScrollPage(bstartedScrollPage);
				
				return false;
			}
		});
	}
	
	/**
	 * On recreation, the saved fields are restored and the launch extras are not processed again,
	 * so error popups and SSO redirects are not shown a second time; on a fresh start, the extras
	 * are handled.
	 */
	private void handleUIIntentData(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		
		boolean bIsRecreate = false;
		if (savedInstanceState != null)
			bIsRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
		
		if (bIsRecreate)
		{
			setRecreateData(savedInstanceState);
		}
		else
		{
			handleLoginErrorData(data);
		}
		
		initBackground(bIsRecreate);
	}
	
	/**
	 * A non-zero "showpopupid" string resource is shown and takes precedence over the expired-team
	 * dialog. The three SSO checks after it each test their own flag, so they run independently;
	 * null extras do nothing.
	 */
	private void handleLoginErrorData(Bundle extras)
	{

		if( extras != null )
		{
			int iErrorString = extras.getInt("showpopupid", 0);
			if( iErrorString != 0 )
				CoNotification.Error(this, null, iErrorString);
			else if(extras.getBoolean("isKtUserExpire", false))
			{
				showKtTeamExpiredDlg();
			}
			
			checkOrangeLogout(extras);
			
			
			checkOrangeProLogout(extras);
			
			checkOrangeProError(extras);
		}
	}
	
	/**
	 * Refreshes the pager adapter, then restores the email list, the device-dialog flag and the
	 * chosen email; a missing key yields null or false.
	 */
	private void setRecreateData(Bundle savedInstanceState)
	{
		mVpLogin.getAdapter().notifyDataSetChanged();
		mAutoStartEmailList = savedInstanceState.getStringArrayList(KEY_AUTO_START_EMAIL_LIST);
		mDlgExistDeviceShow = savedInstanceState.getBoolean(KEY_IS_EXIST_DEIVCE_SHOW);
		autoStartEmail = savedInstanceState.getString(KEY_AUTO_START_EMAIL);
	}

	/**
	 * With a stored SMS id, the email is first fetched from the server and directLogin runs from
	 * OnHttpSMSGetEmailResult; without one, directLogin runs at once with no preferred email.
	 */
	private void checkDirectLogin()
	{
		String strId = PoDirectLoginPreferencesUtil.getSMSId();
		if( !TextUtils.isEmpty(strId) )
		{
			PoLinkHttpInterface.getInstance().setOnHttpSMSGetEmailListener(this);
			PoLinkHttpInterface.getInstance().IHttpSMSGetEmail(strId);
		}else
			directLogin(null);
	}

	/**
	 * Acts only when the logout flag is set. The order of checks is popup dialog, then
	 * suspended-account dialog, then the given URL page; when none applies, the CS page opens
	 * unless "needNormalLogin" asks for the plain login screen.
	 */
	private void checkOrangeLogout(Bundle extras)
	{
		if(!extras.getBoolean("isOrangeLogout", false))
			return;
		
		if(extras.getBoolean("showOrangePopup", false))
			showOrangeDlg();
		else if(extras.getBoolean("suspendedAccount", false))
			showOrangeSuspendDlg("");
		else
		{
			String strUrl = extras.getString("url", "");				
			if(!"".equals(strUrl))
				PoLinkOrangeAMEAOperator.getInstance().requestOrangePage(strUrl);
			else if(!extras.getBoolean("needNormalLogin", false))
				PoLinkOrangeAMEAOperator.getInstance().requestOrangeCSPage();
		}
	}

	/**
	 * Hands the saved result code to the DMFI operator's error handling, after attaching this
	 * activity's login listener so it receives the outcome.
	 */
	private void checkOrangeProError(Bundle extras)
	{
		if(!extras.getBoolean("isOrangeError", false))
			return;

		PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
		PoLinkOrangeDMFIOperator.getInstance().orangeError(extras.getInt("resultCode"));					
		
	}

	/**
	 * Switches the login page to auto-start mode only when the network is up, the SIM check and
	 * isUseLogin both return false, and stored emails exist; any failed check leaves the normal
	 * login layout.
	 */
	private void directLogin(String strEmail)
	{
		if(!DeviceUtil.isNetworkEnable(this))
			return;
		if( PoLinkOrangeDMFIOperator.getInstance().isOrangeSim())
			return;
		if(PoLinkServiceUtil.isUseLogin(this))
			return;
		// A null or empty list of stored emails ends here.
		ArrayList<String> listAutoStartEmails = DeviceUtil.getDirectLoginEmailList(this);
		if( listAutoStartEmails == null || listAutoStartEmails.size() <= 0 )
			return;
		
		mController.sortDirectLoginEmail(listAutoStartEmails, strEmail);
		
		// strEmail, when given, guides the controller's ordering; an empty result leaves the
		// normal layout.
		mAutoStartEmailList = mController.sortDirectLoginEmail(listAutoStartEmails, strEmail);
		if( mAutoStartEmailList == null || mAutoStartEmailList.size() <= 0 )
			return;

		// If the login page is not bound yet, the switch is retried once after 200 ms;
		// changeAutoStartLayout null-checks each fragment, so a still-missing page is skipped.
		if( getLoginFragment() == null )
		{
			ActNLoginMain mainActivity = this;
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					mainActivity.changeAutoStartLayout();					
				}
			}, 200);
		}
		else
		{
			changeAutoStartLayout();
		}
	}

	/**
	 * Acts only with the pro-logout flag. Codes 1900 and 1901 go to the operator's error handling
	 * and any other code to its result-failure handling; the listener is attached first in both
	 * branches.
	 */
	private void checkOrangeProLogout(Bundle extras)
	{
		if(!extras.getBoolean("isOrangeProLogout", false))
			return;
		
		int nResultCode = extras.getInt("resultCode");
		
		if( 1901 == nResultCode || 1900 == nResultCode )
		{
			PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
			PoLinkOrangeDMFIOperator.getInstance().orangeError(nResultCode);
		}
		else
		{
			PoLinkOrangeDMFIOperator.getInstance().setOrangeLoginListener(mOrangeLoginListener, this);
			PoLinkOrangeDMFIOperator.getInstance().orangeResultFail(nResultCode, null);
		}
	}
	
	@Override
	public void onGuestLoginVisible(boolean isVisible)
	{
		visibleGuestLoginView(isVisible);
	}

	/**
	 * Applies the guest-login visibility to both login fragments. Each one not yet bound is
	 * retried once after 500 ms, and if it is still null then, it is skipped.
	 */
	private void visibleGuestLoginView(final boolean bShow)
	{
		if( getLoginFragment() != null )
			getLoginFragment().visibleGuestLoginView(bShow);
		else
		{
			ActNLoginMain mainActivity = this;
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if( mainActivity.getLoginFragment() != null )
						mainActivity.getLoginFragment().visibleGuestLoginView(bShow);
				}
			}, 500);
		}
		
		if( getDummyFragment() != null )
			getDummyFragment().visibleGuestLoginView(bShow);
		else
		{
			ActNLoginMain mainActivity = this;
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if( mainActivity.getDummyFragment() != null )
						mainActivity.getDummyFragment().visibleGuestLoginView(bShow);
				}
			}, 500);
		}		
	}
	
	/**
	 * Needs mAutoStartEmailList non-null and non-empty whenever autoStartEmail is empty, because
	 * the first entry is read. Both fragments get the same list and email.
	 */
	private void changeAutoStartLayout() {
		String strAutoStartEmail = "";
		if(!TextUtils.isEmpty(autoStartEmail))
        	strAutoStartEmail = autoStartEmail;
		else
        	strAutoStartEmail = mAutoStartEmailList.get(0);
		if(getLoginFragment() != null){
			getLoginFragment().setAutoStartEmailList(mAutoStartEmailList);
			getLoginFragment().setEmail(strAutoStartEmail);
			// The second argument is true for the visible page at position 1 and false for its
			// copy at position 6.
			getLoginFragment().changeAutoStartLayout(true, true);
		}
		if(getDummyFragment() != null){
			getDummyFragment().setAutoStartEmailList(mAutoStartEmailList);
			getDummyFragment().setEmail(strAutoStartEmail);
			getDummyFragment().changeAutoStartLayout(true, false);
		}
	}
	

	/**
	 * After the default handling, every permission result is forwarded to the shared
	 * PermissionManager.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
	}

	@Override
	public void onStart() 
	{
		CMLog.d("LC", "ActNLoginMain() - onStart()");
		super.onStart();
		// Sets the global server domain again each time the screen becomes visible.
		PoServerDomainUtil.setGlobalServerDomain(this);
	}

	@Override
	public void onStop()
	{
		CMLog.d("LC", "ActNLoginMain() - onStop()");
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// Back from any intro page returns to the login page first, rather than leaving the
		// screen.
		if( mVpLogin.getCurrentItem() != 1 )
		{
			mVpLogin.setCurrentItem(1);
		}
		else if( getLoginFragment() == null || (getLoginFragment() != null && getLoginFragment().onBackPressed() == false) )
		{
			if( PoLinkLoginSetupData.getInstance().isOtherAccoountSwtichGuest() )
			{
				PoLinkHttpInterface.getInstance().getHttpHeaderManager().resetCookies();
				Intent launcherIntent = new Intent(this, ActLauncher.class);
				launcherIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
										 Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The launcher is told to use the SIM-based guest path when the DMFI operator
				// reports that SIM.
				if( PoLinkOrangeDMFIOperator.getInstance().isOrangeSim() )
					launcherIntent.putExtra("KEY_USE_ORANGE_GUEST", true);
					
				startActivity(launcherIntent);
			}
			else
			{
				super.onBackPressed();
			}
		}
		else if( getDummyFragment() != null )
		{
			getDummyFragment().changeAutoStartLayout(false, false);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// ESC sends the task to the back and reports the key as handled whatever super returned.
		boolean check = super.onKeyUp(keyCode, event);
		switch (keyCode)
		{
			// ESC key sends the task to the background
			case KeyEvent.KEYCODE_ESCAPE:
				moveTaskToBack(true);
				check = true;
				break;
		}
		return check;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The SNS helper sees every result before dispatch, since SNS sign-in results also arrive
		// through onActivityResult.
		if( snsHelper != null )
		{
			snsHelper.onActivityResult(requestCode, resultCode, data);
		}
		
		if( requestCode == REQUEST_LOGIN )
		{
			//Login 후 돌아 옴.
			onActivityResultLogin(resultCode, data);
		}
		else if( requestCode == REQUEST_REGIST )
		{
			onActivityResultRegist(resultCode, data);
		}
		else if( requestCode == REQUEST_PAYMENT_INDUCE )
		{
			onActivityResultPaymentInduce(resultCode, data);
		}
		else if( requestCode == REQUEST_CHANGE_DEVICE )
		{
			onActivityResultChangeDevice(resultCode, data);
		}
		else if( requestCode == REQUEST_SNS_LOGIN )
		{
			onActivityResultSNSLogin(resultCode, data);
		}
		else if( requestCode == REQUEST_SET_PW )
		{
			//비밀 번호 설정
			onActivityResultSetPw(resultCode, data);
		}
		else if( requestCode == REQUEST_GUEST )
		{
			onActivityResultGuest(resultCode, data);
		}
	}

	/**
	 * Success finishes login with any announcements passed back; each failure code either opens
	 * the next screen, shows the no-password dialog, or resets both fragments' auto-start layout.
	 */
	private void onActivityResultLogin(int resultCode, Intent data)
	{
		if( resultCode == RESULT_LOGIN_SUCCESS )
		{
			ArrayList listAnnounce = null;
			if( data != null )
				listAnnounce = data.getParcelableArrayListExtra("KEY_ANNOUNCE_LIST");
			
			checkSwitchGuestLogin(listAnnounce);
		}
		else if( resultCode == RESULT_LOGIN_FAIL_DEVICE_EXCEED )
		{
			int iLevel = PoLinkLoginSetupData.getInstance().getResponseLevel();
			// Premium or pro-level users go straight to the change-device screen; other users go
			// there only for SSO logins and otherwise to the payment screen.
			if( PoLinkUserInfo.getInstance().isPremiumServiceUser(iLevel) || PoLinkUserInfo.getInstance().isOrangeProUser(iLevel) )
			{
				Intent intent = new Intent(this, ActNLoginChangeDevice.class);
				startActivityForResult(intent, REQUEST_CHANGE_DEVICE);
			}
			else
			{
				if(getIsSSOLogin())
				{
					Intent intent = new Intent(this, ActNLoginChangeDevice.class);
					startActivityForResult(intent, REQUEST_CHANGE_DEVICE);
				}
				else{
					Intent intent = new Intent(this, ActNLoginPaymentInduce.class);
					startActivityForResult(intent, REQUEST_PAYMENT_INDUCE);
				}
			}
		}
		else if(resultCode == RESULT_LOGIN_FAIL_PW_ERROR_10)
		{
			// This failure reopens the login screen in find-password mode, and its result comes
			// back here as REQUEST_LOGIN.
			Intent intent = new Intent(this, ActNLoginLogin.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("KEY_LOGIN_MODE", ActNLoginLogin.LOGIN_MODE_FIND_PW);
			intent.putExtras(mBundle);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if(resultCode == RESULT_LOGIN_FAIL_NOT_EXIST_PW)
		{
			showDialog(DIALOG_TYPE_NO_HAS_PASSWORD);
		}
		else if(resultCode == ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS)
		{
			// The account exists only through SNS, so auto-start mode is turned off on both login
			// fragments.
			if(getLoginFragment() != null){
				getLoginFragment().changeAutoStartLayout(false, true);
			}
			if(getDummyFragment() != null){
				getDummyFragment().changeAutoStartLayout(false, false);
			}
		}
		else if(resultCode == RESUlT_LOGIN_FAIL_CHANGE_ORANGE_EMAIL ||
				resultCode == 1112)
		{
			// Code 1112 is handled like the change-email failure: a later back press restarts the
			// launcher, and the guest-login view is shown.
			PoLinkLoginSetupData.getInstance().setOtherAccoountSwtichGuest(true);
			visibleGuestLoginView(true);			
		}
	}

	/**
	 * Both a normal registration and a guest-to-member switch finish through
	 * checkSwitchGuestLogin; an existing device or account sends the user to the login screen.
	 */
	private void onActivityResultRegist(int resultCode, Intent data)
	{
		ArrayList listAnnounce = null;
		if( data != null )
			listAnnounce = data.getParcelableArrayListExtra("KEY_ANNOUNCE_LIST");
					
		if( resultCode == RESULT_LOGIN_SUCCESS )
		{
			checkSwitchGuestLogin(listAnnounce);
		}
		else if( resultCode == RESULT_GUEST_SWITCH_REGIST_SUCCESS )
		{
			checkSwitchGuestLogin(listAnnounce);
		}
		else if( resultCode == RESULT_EXISTS_DEVICE )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);	
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == ActFindAccount.RESULT_ACCOUNT_LOGIN )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);	
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS ||
				 resultCode == ActFindAccount.RESULT_ACCOUNT_NOT_EXIST)
		{
			if(getLoginFragment() != null){
				getLoginFragment().changeAutoStartLayout(false, true);
			}
			if(getDummyFragment() != null){
				getDummyFragment().changeAutoStartLayout(false, false);
			}
		}
	}

	/**
	 * After a successful device change during SSO, the flag is cleared and SSO login runs again
	 * instead of finishing here; the account level chooses between the AMEA operator, whose result
	 * returns to OnOrangeResult, and the team operator.
	 */
	private void onActivityResultChangeDevice(int resultCode, Intent data)
	{
		if(resultCode == RESULT_LOGIN_SUCCESS)
		{
			if(getIsSSOLogin())
			{
				setIsSSOLogin(false);
				if(PoLinkUserInfo.getInstance().isOrangeUser(PoLinkLoginSetupData.getInstance().getResponseLevel()) )
				{
					PoLinkOrangeAMEAOperator.getInstance().setOrangeResultListener(ActNLoginMain.this, ActNLoginMain.this);
					PoLinkOrangeAMEAOperator.getInstance().requestSSOLogin();
				}
				else
					PoLinkTeamOperator.getInstance().requestSSOLogin();
				return;
			}
			ArrayList listAnnounce = null;
			if( data != null )
				listAnnounce = data.getParcelableArrayListExtra("KEY_ANNOUNCE_LIST");
			
			checkSwitchGuestLogin(listAnnounce);
		}
		else if(resultCode == RESULT_LOGIN_OTHER_ACCOUNT)
		{
			// Choosing another account marks a guest switch and shows the guest-login view.
			PoLinkLoginSetupData.getInstance().setOtherAccoountSwtichGuest(true);
			visibleGuestLoginView(true);			
		}
	}

	/**
	 * Result codes 100 and 109 are raw values, handled like login success and other-account
	 * selection.
	 */
	private void onActivityResultPaymentInduce(int resultCode, Intent data)
	{
		if( resultCode == 100 )
		{
			ArrayList listAnnounce = null;
			if( data != null )
				listAnnounce = data.getParcelableArrayListExtra("KEY_ANNOUNCE_LIST");
			
			checkSwitchGuestLogin(listAnnounce);
		}
		else if(resultCode == 109)
		{
			PoLinkLoginSetupData.getInstance().setOtherAccoountSwtichGuest(true);
			visibleGuestLoginView(true);			
		}
	}

	private void onActivityResultSNSLogin(int resultCode, Intent data)
	{
		if( resultCode == RESULT_LOGIN_SUCCESS )
		{
			// When DMFI registration is needed and both Facebook and Google states are INTEGRATE,
			// an external page opens instead of finishing login.
			if( needOragneDMFIRegist() == true &&
				PoLinkLoginSetupData.getInstance().getFacebookLoginState() == PoLinkLoginSetupData.FacebookLoginState.FACEBOOK_LOGIN_STATE_INTEGRATE &&
				PoLinkLoginSetupData.getInstance().getGooglePlusLoginState() == PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_INTEGRATE )
			{
				PoLinkOrangeDMFIOperator.getInstance().requestOpenOrangeOutPage(this, null, null);
			}
			else
			{
				ArrayList listAnnounce = null;
				if( data != null )
					listAnnounce = data.getParcelableArrayListExtra("KEY_ANNOUNCE_LIST");
				
				checkSwitchGuestLogin(listAnnounce);
			}
		}
		else if( resultCode == RESULT_LOGIN_FAIL_DEVICE_EXCEED )
		{
			int iLevel = PoLinkLoginSetupData.getInstance().getResponseLevel();
			// As in the plain login flow, premium or pro levels go to the change-device screen,
			// and all other users go to payment; there is no SSO branch here.
			if( PoLinkUserInfo.getInstance().isPremiumServiceUser(iLevel) || PoLinkUserInfo.getInstance().isOrangeProUser(iLevel) )
			{
				Intent intent = new Intent(this, ActNLoginChangeDevice.class);
				startActivityForResult(intent, REQUEST_CHANGE_DEVICE);
			}
			else
			{
				Intent intent = new Intent(this, ActNLoginPaymentInduce.class);
				startActivityForResult(intent, REQUEST_PAYMENT_INDUCE);
			}
		}
		else if( resultCode == RESULT_LOGIN_FAIL_PW_ERROR_10 )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("KEY_LOGIN_MODE", ActNLoginLogin.LOGIN_MODE_FIND_PW);
			intent.putExtras(mBundle);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == RESULT_LOGIN_FAIL_NOT_EXIST_PW )
		{
			showDialog(DIALOG_TYPE_NO_HAS_PASSWORD);
		}
		else if( resultCode == RESULT_FACEBOOK_LOGIN_FAIL_ERROR_KT_USER )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);
			// Raw login modes 3 and 4 are passed for the Facebook and Google failures
			// respectively.
			intent.putExtra("KEY_LOGIN_MODE", 3);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == RESUT_GOOGLE_PLUS_LOGIN_FAIL_ERROR_KT_USER )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);
			intent.putExtra("KEY_LOGIN_MODE", 4);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == RESULT_EXISTS_DEVICE )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == ActFindAccount.RESULT_ACCOUNT_LOGIN )
		{
			Intent intent = new Intent(this, ActNLoginLogin.class);	
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		else if( resultCode == ActFindAccount.RESULT_ACCOUNT_REGIST_ONLY_SNS ||
				 resultCode == ActFindAccount.RESULT_ACCOUNT_NOT_EXIST)
		{
			if(getLoginFragment() != null){
				getLoginFragment().changeAutoStartLayout(false, true);
			}
			if(getDummyFragment() != null){
				getDummyFragment().changeAutoStartLayout(false, false);
			}
		}
		else if(resultCode == RESULT_LOGIN_OTHER_ACCOUNT )
		{
			PoLinkLoginSetupData.getInstance().setOtherAccoountSwtichGuest(true);
			visibleGuestLoginView(true);
		}
	}
	
	private void onActivityResultSetPw(int resultCode, Intent data)
	{
		// A password set right after registration completes sign-up: the service starts and this
		// screen closes.
		if( resultCode == ActNLoginSetPassword.RESULT_SUCCESS_SET_PW )
		{
			startLinkService(null);
			finish();
		}
	}
	
	
	private void onActivityResultGuest(int resultCode, Intent data)
	{
		// Result 200 from the guest screen is passed on to this activity's caller before
		// finishing.
		if( resultCode == 200 )
		{
			setResult(200);
			finish();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		// KEY_RECREATE is always written so that onCreate takes the restore path. The displayed
		// email is saved only when a list exists and the login page is bound.
		savedInstanceState.putBoolean("KEY_RECREATE", true);
		if(mAutoStartEmailList != null) savedInstanceState.putStringArrayList(KEY_AUTO_START_EMAIL_LIST, mAutoStartEmailList);		
		if(mAutoStartEmailList != null && mAutoStartEmailList.size() > 0 && getLoginFragment() != null) 
			savedInstanceState.putString(KEY_AUTO_START_EMAIL, getLoginFragment().getEmail());
		
		super.onSaveInstanceState(savedInstanceState);
	}
		
	@Override
	protected void onDestroy()
	{
		// Both operators' SSO sessions are cleared and this activity is removed as a user-info
		// listener, so the singleton stops calling into it.
		CMLog.d("LC", "ActNLoginMain() - onDestroy()");
		PoLinkOrangeDMFIOperator.getInstance().clearSSOSession();
		PoLinkOrangeAMEAOperator.getInstance().clearSSOSession();
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		super.onDestroy();
	}

	/**
	 * Attached to each FmtNLoginMain in onFragmentBinded; every button on the login pages routes
	 * here.
	 */
	private final FmtNLoginMain.FmtNLoginMainListener mLoginClickListener = new FmtNLoginMain.FmtNLoginMainListener()
	{
		@Override
		public void onClickRegist()
		{
			Intent intent = new Intent(ActNLoginMain.this, ActNLoginRegist.class);
			startActivityForResult(intent, REQUEST_REGIST);	
		}

		@Override
		public void onClickLogin()
		{
			Intent intent = new Intent(ActNLoginMain.this, ActNLoginLogin.class);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		
		@Override
		public void onClickGooglePlus()
		{
			// SNS sign-in is refused with a toast when the device check reports that app
			// installed, then also without network or while the service is under management.
			if(DeviceUtil.isExistMegaStudyApp(ActNLoginMain.this))
			{
				Toast.makeText(ActNLoginMain.this, R.string.mega_study_sns_login_toast, Toast.LENGTH_LONG).show();
				return;
			}
			
			if(!checkNetworkEnable())
			{
				Toast.makeText(ActNLoginMain.this, R.string.string_err_network_connect, Toast.LENGTH_SHORT).show();	/*네트워크 연결 실패 */
				return;
			}

			if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())	// 장애
            {
                String s = getString(R.string.string_error_onbbibbo_notime);
                Toast.makeText(ActNLoginMain.this, s, Toast.LENGTH_SHORT).show();
                return;
            }
			
			// SWITCH marks a guest converting to an SNS account and LOGIN a plain sign-in;
			// onActivityResultSNSLogin reads the state back.
			if( PoLinkLoginSetupData.getInstance().isSwitchGuest() )
				PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_SWITCH);
			else
				PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_LOGIN);
			
			showLoading();
			connectGooglePlus();
		}

		@Override
		public void onClickFacebook()
		{
			if(DeviceUtil.isExistMegaStudyApp(ActNLoginMain.this))
			{
				Toast.makeText(ActNLoginMain.this, R.string.mega_study_sns_login_toast, Toast.LENGTH_LONG).show();
				return;
			}
			
			if( !checkNetworkEnable() )
			{
				Toast.makeText(ActNLoginMain.this, R.string.string_err_network_connect, Toast.LENGTH_SHORT).show();	/*네트워크 연결 실패 */
				return;
			}

			if( PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() )	// 장애
            {
                String s = getString(R.string.string_error_onbbibbo_notime);
                Toast.makeText(ActNLoginMain.this, s, Toast.LENGTH_SHORT).show();
                return;
            }

			if( PoLinkLoginSetupData.getInstance().isSwitchGuest() )
				PoLinkLoginSetupData.getInstance().setFacebookLoginState(PoLinkLoginSetupData.FacebookLoginState.FACEBOOK_LOGIN_STATE_SWITCH);
			else
				PoLinkLoginSetupData.getInstance().setFacebookLoginState(PoLinkLoginSetupData.FacebookLoginState.FACEBOOK_LOGIN_STATE_LOGIN);
			
			connectFacebook();
		}

		@Override
		public void onClickEmail()
		{
			// Needs a bound login page and a loaded email list. The picked email is copied to both
			// fragments so they stay identical.
			if(getLoginFragment() == null || mAutoStartEmailList == null)
				return;
			
			Dialog dlg = DlgFactory.createEmailListDialog(ActNLoginMain.this, getString(R.string.selectAccount), mAutoStartEmailList, getLoginFragment().getEmail(), (isLeft, isRight, strSelectedEmail) -> {
				if(getLoginFragment() != null)
					getLoginFragment().setEmail(strSelectedEmail);
				if(getDummyFragment() != null)
					getDummyFragment().setEmail(strSelectedEmail);
			});
			
			dlg.show();
		}

		@Override
		public void onClickStart(String strEmail)
		{
			// Network and service-status checks come first, so no request is sent when either
			// fails.
			if( !checkNetworkEnable() )
			{
				Toast.makeText(ActNLoginMain.this, R.string.string_err_network_connect, Toast.LENGTH_SHORT).show();	/*네트워크 연결 실패 */
				return;
			}
			
			if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())	// 장애
	        {
	            String s = getString(R.string.string_error_onbbibbo_notime);
	            Toast.makeText(ActNLoginMain.this, s, Toast.LENGTH_SHORT).show();        //  장애 메시지 표시
	            return;
	        }
			
			// The chosen email is stored for the later registration and login steps, with empty
			// names.
			PoLinkLoginSetupData.getInstance().setRegEmail(strEmail);
			PoLinkLoginSetupData.getInstance().setRegFirstName("");
			PoLinkLoginSetupData.getInstance().setRegLastName("");
			// The one-off result listener is registered before the request is sent. Code 0 means
			// the account exists and goes to handlePoUserEmailInfoResult; 102 starts automatic
			// registration; any other code only hides loading.
			PoLinkHttpInterface.getInstance().setOnAccountResultListener(new PoHttpAutoRegistEmailInfoImpl(data -> {
				hideLoading();
				if(data.resultCode == 0)
					handlePoUserEmailInfoResult(data);
				else if(data.resultCode == 102)
				{
					doAutoReigst();
				}
			}));
			
			PoLinkHttpInterface.getInstance().IHttpAccountEmailLoginInfo(strEmail);
			showLoading();
		}
		
		@Override
		public void onClickGuestLogin()
		{
			
			// Online, a guest account is registered with the server and the result arrives in
			// OnRegistGuestResult; offline, the guest is saved locally and the service starts
			// without a server call.
			PoLinkLoginSetupData.getInstance().setGuestRegist(true);
			
			if(DeviceUtil.isNetworkEnable(ActNLoginMain.this))
			{
				PoLinkGuestLoginOperator.getInstance().setGuestLoginListener(ActNLoginMain.this);
				PoLinkGuestLoginOperator.getInstance().doGuestRegist(ActNLoginMain.this);			
				showLoading();
			}
			else
			{
				PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(ActNLoginMain.this, true);
				startLinkService(null);
				finish();
			}
		}
	};

	/**
	 * Supplies the seven pager pages and the indicator icons. A created fragment is cached in
	 * mFragments and reused on later requests.
	 */
	public class LoginViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter
	{
	    public LoginViewPagerAdapter(FragmentManager fm)
	    {
	        super(fm);
	    }
	    
	    @Override
	    public int getCount()
	    {
	        // Five guide slots plus the two wrap-around copies at positions 0 and 6.
	        return MAX_GUIDE_COUNT + 2;
	    }

		@Override
		public int getIconResId(int index)
		{
			// Positions 0 and 6 get no icon. The others are gray while the login page (1 or 6) is
			// current and normal elsewhere, which is why updatePageNaviImg refreshes the
			// indicator.
			if( index <= 0 || index > MAX_GUIDE_COUNT )
				return 0;
			
			int iResId = 0;
			if( mIpIndicator.getCurrentItem() != 1 && mIpIndicator.getCurrentItem() != 6 )
				iResId = R.drawable.login_indicator;
			else
				iResId = R.drawable.login_indicator_gray;
			return iResId;
		}

		@Override
	    public Fragment getItem(int position)
	    {
			FmtPOCloudBase fragment;
	    	if( mFragments.containsKey(position) )
	    	{
	    		fragment = mFragments.get(position);
	    		return (Fragment) fragment;
	    	}
	    	
	    	// Positions 1 and 6 are both login pages; the factory receives the position so each
	    	// fragment can report it through getPosition.
	    	if(position == 1 || position == 6)
	    	{
	    		fragment = NLoginFragmentFactory.createLoginMainFragment(ActNLoginMain.this, position);
	    	}
	    	else
	    	{
	    		// For example, pos 2 gives guide 1 and pos 0 gives guide 4, the same guide as pos
	    		// 5, which makes the loop seamless.
	    		int iGuideIndex = ((position + MAX_GUIDE_COUNT - 1) % MAX_GUIDE_COUNT);
	    		fragment = NLoginFragmentFactory.createLoginGuideFragment(ActNLoginMain.this, iGuideIndex);
	    	}
	    		    	
	        mFragments.put(position, fragment);
	        return (Fragment) fragment;
	    }
	}

	public class LoginPageTransformer implements ViewPager.PageTransformer
    {
	    @Override
	    public void transformPage(View view, float position)
	    {
	        // For a page to the right at position 0.25: alpha 0.75 and translationX -0.25 × width,
	        // so it fades in place under the page sliding away.
	        int pageWidth = view.getWidth();

	        if (position < -1)
	        {
	            // This page is way off-screen to the left.
	            view.setAlpha(0);
	        }
	        else if (position <= 0)
	        {
	            // Use the default slide transition when moving to the left page
	            view.setAlpha(1);
				view.setTranslationX(0);
	            view.setScaleX(1);
	            view.setScaleY(1);
	        }
	        else if (position <= 1)
	        {
	            // Fade the page out.
				view.setAlpha(1 - position);

	            // Counteract the default slide transition
	            view.setTranslationX(pageWidth * -position);

	            view.setScaleX(1);
	            view.setScaleY(1);
	        }
	        else
	        {
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
    }

	/**
	 * Blends two background layers by the scroll offset; offsets beyond ±1 are ignored, and every
	 * layer is cleared first.
	 */
	private void updateBackgroundImage(int iBackgroundIndex, float positionOffset)
	{
		if( positionOffset > 1.0f || positionOffset < -1.0f )
			return;
		
		for (int i = 0; i < mIvBackground.length; i++)
			mIvBackground[i].setAlpha(0.0f);
		
		int iFirstInedx = iBackgroundIndex - 1;
		int iSecondIndex = iBackgroundIndex;
		
		// Index 0 is the login page, where the shortcut back to it is hidden.
		if( iFirstInedx == -1 && iBackgroundIndex == 0 )
			mTvFirstPage.setVisibility(View.GONE);
		else
			mTvFirstPage.setVisibility(View.VISIBLE);
			
		// At rest, only the current slot's layer is shown.
		if( positionOffset == 0.0f )
		{
			mIvBackground[iBackgroundIndex].setAlpha(1.0f);
		}
		else
		{
			// For intro pages, the blend runs from the current slot to the next one. For example,
			// idx 4 with offset 0.3 shows layer 4 at 0.7 and rear layer 5 at 0.3.
			if( iBackgroundIndex > 0 )
			{
				iFirstInedx += 1;
				iSecondIndex += 1;
				iSecondIndex = (iSecondIndex % 6);
			}
			
			// For idx 0, iFirstInedx goes from -1 to 0 and equals iSecondIndex, which then becomes
			// 1. So offset 0.5 on the login page shows layers 0 and 1 at 0.5 each.
			if( iFirstInedx < 0 )
				iFirstInedx = 0;
			
			if( iFirstInedx == iSecondIndex )
				iSecondIndex++;
			
			mIvBackground[iFirstInedx].setAlpha(1.0f - positionOffset);
			mIvBackground[iSecondIndex].setAlpha(positionOffset);
		}
	}
		
	/**
	 * Gray arrow on login pages 1 and 6, normal arrow elsewhere, using tablet or phone drawables.
	 */
	private void updatePageNaviImg(int iPage)
	{
    	if( iPage != 1 && iPage != 6 )
    	{
    		int iResId = 0;
    		iResId = DeviceUtil.isTablet(this) ? R.drawable.t_btn_arrow_next : R.drawable.p_btn_arrow_next;
    		mIbNextPage.setBackgroundResource(iResId);
    	}
    	else
    	{
    		int iResId = 0;
    		iResId = DeviceUtil.isTablet(this) ? R.drawable.t_btn_arrow_next_gray : R.drawable.p_btn_arrow_next_gray;
    		mIbNextPage.setBackgroundResource(iResId);
    	}
    	
    	// The indicator is refreshed only on pages where the gray/normal icon choice can just have
    	// changed: the login pages and the pages next to them.
    	if( iPage == 0 || iPage == 1 || iPage == 2 || iPage == 5 || iPage == 6 )
    		mIpIndicator.notifyDataSetChanged();
	}
		
	/**
	 * After 100 ms, the login background is loaded into layer 0 by an AsyncTask on the thread-pool
	 * executor, so it runs in parallel with other tasks instead of on the default serial executor.
	 */
	private void initBackground(final boolean bIsRecreate)
	{
		ActNLoginMain mainActivity = this;
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				final int iRedId = R.drawable.login_bg;
				ImageView iv = mIvBackground[0];
				BackgroundImageAsyncTask backgroundTask = new BackgroundImageAsyncTask(mainActivity, iRedId, iv, false);
				backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			}
		}, 100);
	}
	

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		// Legacy managed dialog: the left button opens login in find-password mode with the
		// no-password flag; the other buttons start nothing.
		Dialog dialog = null;
		switch(id)
		{
			case DIALOG_TYPE_NO_HAS_PASSWORD :
				ActNLoginMain mainActivity = this;
				dialog = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_notice, getString(R.string.string_error_findpw_text), getString(R.string.cm_btn_ok), getString(R.string.cm_btn_cancel), null, true, new DialogListener()
				{
					@Override
					public void onClickDialogItem(boolean isLeft, boolean isCenter, boolean isRight, int index)
					{
						if( isLeft )
						{
							Intent intent = new Intent(mainActivity, ActNLoginLogin.class);
	            			intent.putExtra("KEY_LOGIN_MODE", ActNLoginLogin.LOGIN_MODE_FIND_PW);
							intent.putExtra("KEY_MODE_FIND_PW_WHEN_NO_PW", true);
							
							mainActivity.startActivityForResult(intent, REQUEST_LOGIN);
			            }			
						
					}
				});
    	
				break;
			default :
				dialog = super.onCreateDialog(id, args);
	            break;
		}
		
		return dialog;
	}

	@Override
	public void OnHttpSMSGetEmailResult(PoResultSMSEmailData data)
	{
		// A successful lookup supplies the preferred email for ordering; any failure still runs
		// directLogin without one.
		if(data.resultCode == 0)
			directLogin(data.email);
		else
			directLogin(null);
	}

	/* FragmentBase* 종합 만들고 없애기*/
	
    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment)
    {
        // Registers each bound fragment under its own position, including those re-created by the
        // FragmentManager after recreation. Login pages also get the click listener.
        if(tag.equals(FmtNLoginMain.TAG))
        {
        	FmtNLoginMain loginFmt = (FmtNLoginMain)fragment;
        	loginFmt.setOnLoginMainListener(mLoginClickListener);
        	mFragments.put(loginFmt.getPosition(), fragment);
        }
        else if(tag.equals(FmtNLoginGuide.TAG))
        {
        	FmtNLoginGuide guideFmt = (FmtNLoginGuide)fragment;
        	mFragments.put(guideFmt.getPosition(), fragment);
        }
        
    	return super.onFragmentBinded(tag, fragment);
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment)
    {
		
    	super.onFragmentUnbinded(tag, fragment);
    }

	/**
	 * Same SMS-id lookup as checkDirectLogin, started at the controller's request.
	 */
	@Override
	public void onAutoStartLogin()
	{
		String strId = PoDirectLoginPreferencesUtil.getSMSId();
		if( !TextUtils.isEmpty(strId) )
		{
			PoLinkHttpInterface.getInstance().setOnHttpSMSGetEmailListener(this);
			PoLinkHttpInterface.getInstance().IHttpSMSGetEmail(strId);
		}else
			directLogin(null);
	}
	/**
	 * A password-less account with social providers gets a toast and leaves auto-start mode, but
	 * only if the first provider contains facebook or google; any other provider does nothing.
	 * Otherwise the login screen opens with the registration email filled in.
	 */
	final void handlePoUserEmailInfoResult(PoAccountResultEmailLoginInfoData loginInfo)
	{
		if(!loginInfo.hasPassword && loginInfo.socialProviderList != null && loginInfo.socialProviderList.size() > 0)
		{
            String provider = loginInfo.socialProviderList.get(0);
            if(!TextUtils.isEmpty(provider))
            {
            	if(provider.contains("facebook"))
            	{
            		recordLoginSnsSytemLog(false);
					Toast.makeText(ActNLoginMain.this, getString(R.string.string_error_129_facebook), Toast.LENGTH_LONG).show();
					if(getLoginFragment() != null){
						getLoginFragment().changeAutoStartLayout(false, true);
					}
					if(getDummyFragment() != null){
						getDummyFragment().changeAutoStartLayout(false, false);
					}
            	}
            	else if(provider.contains("google"))
            	{
            		recordLoginSnsSytemLog(true);
            		Toast.makeText(ActNLoginMain.this, getString(R.string.string_error_129_google), Toast.LENGTH_LONG).show();
					if(getLoginFragment() != null){
						getLoginFragment().changeAutoStartLayout(false, true);
					}
					if(getDummyFragment() != null){
						getDummyFragment().changeAutoStartLayout(false, false);
					}
            	}
            }
		}
		else
		{
			Intent intent = new Intent(ActNLoginMain.this, ActNLoginLogin.class); 
			Bundle mBundle = new Bundle();
			mBundle.putString("KEY_DIRECT_LOGIN_EMAIL", PoLinkLoginSetupData.getInstance().getRegEmail());
			intent.putExtras(mBundle);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
	}
	
	/**
	 * If the device-exists answer has arrived and is true, a three-way dialog offers register
	 * anyway, log in, or find account; otherwise auto-registration starts at once. Both
	 * registration paths set auto-regist first, so OnAccountResult handles their reply.
	 */
	final void doAutoReigst()
	{
		if(DeviceExistChecker.getInstance().getDeviceExistsReceived() && DeviceExistChecker.getInstance().getDeviceExists())
		{
			showDeviceExistsDialog(PoLinkLoginSetupData.getInstance().getRegEmail(), new DialogListener() {
				
				@Override
				public void onClickDialogItem(boolean isLeft, boolean isCenter,
						boolean isRight, int index) 
				{
					if( isLeft )
					{
						recordDlgActionEvent("Login", "LoginHistoryPopup", "Regist");
						PoLinkLoginSetupData.getInstance().setAutoRegist(true);
						doExistDeviceRegist();
						showLoading();
					}
					else if( isCenter )
					{
                        recordDlgActionEvent("Login", "LoginHistoryPopup", "Login");
						Intent intent = new Intent(ActNLoginMain.this, ActNLoginLogin.class);	
						startActivityForResult(intent, REQUEST_LOGIN);
					}
					else if( isRight )
					{
                        recordDlgActionEvent("Login", "LoginHistoryPopup", "FindAccount");
						Intent intent = new Intent(ActNLoginMain.this, ActFindAccount.class);	
						startActivityForResult(intent, REQUEST_FIND_ACCOUNT);
					}
				}
			});
		}
		else
		{
			PoLinkLoginSetupData.getInstance().setAutoRegist(true);
			doRegist();
			showLoading();
		}
	}

	
	@Override
	public void OnHttpOAuthAppIdResult(String id)
	{
		// The received app id is stored before connectFacebook is retried, so the retry can use
		// it.
		super.OnHttpOAuthAppIdResult(id);
		PoLinkLoginSetupData.getInstance().setFacebookAppId(id);
		connectFacebook();
	}

	/**
	 * The selection flag is ignored; the auto-start layout is simply reapplied from the stored
	 * emails.
	 */
	@Override
	public void onChangeAutoStartMode(boolean bSelect)
	{
		changeAutoStartLayout();
	}

	@Override
	public void onPermissionDlgShow(PermissionInfo info, int id)
	{
		// Dialog ids map to log names out of order: 0 to ContactPermission1, 1 to 3, 2 to 2, and 3
		// to 4.
		switch(id)
		{
		case 0:
			recordDlgPopUpEvent("Login", "ContactPermission1");
			break;
		case 1:
			recordDlgPopUpEvent("Login", "ContactPermission3");
			break;
		case 2:
			recordDlgPopUpEvent("Login", "ContactPermission2");
			break;
		case 3:
			recordDlgPopUpEvent("Login", "ContactPermission4");
			break;
		}
	}

	@Override
	public void onPermissionDlgHide(PermissionInfo info, int id, boolean bAccessed)
	{
		// Ids 0 and 1 log a denial with a Setting action; ids 2 and 3 log Later. The current page
		// event is then recorded again.
		switch(id)
		{
		case 0:
			recordDlgActionEvent("Login", "ContactPermission1", bAccessed ? "Access" : "Denly", "Setting", false);
			break;
		case 1:
			recordDlgActionEvent("Login", "ContactPermission3", bAccessed ? "Access" : "Denly", "Setting", false);
			break;
		case 2:
			recordDlgActionEvent("Login", "ContactPermission2", bAccessed ? "Access" : "Later");
			break;
		case 3:
			recordDlgActionEvent("Login", "ContactPermission4", bAccessed ? "Access" : "Later");
			break;
		}
		
		recordPageEvent();
	}
	
	@Override
	public void onPermissionDontRedmand(PermissionInfo info, int id)
	{
		// Only ids 0 and 1 log the don't-ask-again case; the page event is recorded again
		// afterwards.
		switch(id)
		{
		case 0:
			recordDlgActionEvent("Login", "ContactPermission1", "Denly", "Setting", true);
			break;
		case 1:
			recordDlgActionEvent("Login", "ContactPermission3", "Denly", "Setting", true);
			break;
		}
		
		recordPageEvent();
	}

	/**
	 * These interface callbacks need no action on this screen.
	 */
	@Override
	public void OnAppVersionResult(boolean bResult) {
	}

	@Override
	public void OnOrangeAccessRight(int resultCode) {
	}

	@Override
	public void OnOrangeAccessStatus(boolean isOrangeAccess,
			PoResultOrangeData orangeData) {
	}

	@Override
	public void OnOrangeNameIdCheck(int resultCode) {
	}

	@Override
	public void OnOrangeRegist(int resultCode) {
	}

	@Override
	public void OnOrangeRegistExist(int resultCode) {
	}
	
	@Override
	public void OnAccountResult(PoAccountResultData data)
	{
		super.OnAccountResult(data);
		
		// Category 2 / subcategory 3 replies clear the auto-restore document database, and act
		// further only during auto-registration.
		if( data.requestData.categoryCode == 2 &&
		    data.requestData.subCategoryCode == 3 )
		{
			FmAutoRestoreDataBase.getInstance().clearAutoRestoreDocDB(ActNLoginMain.this); 	
			
			if( PoLinkLoginSetupData.getInstance().isAutoRegist() )
			{
				// 0 finishes login; 104 looks up the email's account; 143 or 144 opens the login
				// screen with the email, without waiting for a result; any other code goes to the
				// failure handler.
				if(data.resultCode == 0)
					handleLoginSuccessResult(data, false);
				else if(data.resultCode == 104)
				{
					checkEmailInfo(PoLinkLoginSetupData.getInstance().getRegEmail());
				}
				else if(data.resultCode == 143 || data.resultCode == 144)
				{
					Intent intent = new Intent(ActNLoginMain.this, ActNLoginLogin.class);	
					 Bundle mBundle = new Bundle();
	                 mBundle.putString("KEY_DIRECT_LOGIN_EMAIL", PoLinkLoginSetupData.getInstance().getRegEmail());
	                 intent.putExtras(mBundle);
					startActivity(intent);
				}
				else
				{
					handleLoginFailResult(data, false);
				}
			}
		}
	}

	@Override
	public void OnOrangeResult(int resultCode, String result)
	{
		// The SSO flag is cleared first and set again only on paths that continue the SSO login.
		setIsSSOLogin(false);
		
		if( resultCode == 0 )
		{
			// Success runs the shared success handler with empty result data, then sends device
			// info to the AMEA operator.
			showLoading();
			setIsSSOLogin(true);
			handleLoginSuccessResult(new PoAccountResultData(), false);
			PoLinkOrangeAMEAOperator.getInstance().requestUpdateDeviceInfo(this);
			hideLoading();
			return;
		}
		
		switch(resultCode)
		{
			case 100:
			case 199:
				// Codes 100 and 199 report a timeout and also clear the SSO session.
				Toast.makeText(this, getString(R.string.sso_login_timeout), Toast.LENGTH_SHORT).show();
				PoLinkOrangeAMEAOperator.getInstance().clearSSOSession();
				break;
			case 118:
			case 164:
				Toast.makeText(this, getString(R.string.sso_login_invalidate, resultCode), Toast.LENGTH_SHORT).show();
				break;
			case 121:
				// Code 121 carries account JSON in result, which is parsed and given to the
				// failure handler as an SSO login; a parse error is only printed.
				try
				{
					setIsSSOLogin(true);
					PoAccountResultData data = new PoAccountResultData();
					data.parseJSONString(result);
					handleLoginFailResult(data, false);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			case 142:
			case 169:
			case 1600:
			case 1601:
			case 1602:
			case 1603:
			case 1604:
			case 1605:
			case 1607:
			case 1608:
			case 1609:
			case 1610:
				// This group shows the invalid-login message with the code, then opens the CS
				// page.
				Toast.makeText(this, getString(R.string.sso_login_invalidate, resultCode), Toast.LENGTH_SHORT).show();
				PoLinkOrangeAMEAOperator.getInstance().requestOrangeCSPage();
				break;
			case 1606:
				showOrangeDlg();
				break;
			case 1613:
				showOrangeSuspendDlg(result);
				break;
			default:
				Toast.makeText(this, getString(R.string.sso_login_invalidate, resultCode), Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void OnSSOHttpFail(PoHttpRequestData requestData, int resultCode)
	{
		Toast.makeText(this, getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFindPw()
	{
		// The email comes from the launch extras, empty when there are none; the login screen
		// opens in find-password mode marked as coming from the dialog.
		Bundle extras = getIntent().getExtras();
		String strEmail = extras != null ? extras.getString("email") : "";
		Intent intent = new Intent(this, ActNLoginLogin.class);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("from_orange_dlg", true);
		mBundle.putString("orangeEmail", strEmail);
		mBundle.putInt("KEY_LOGIN_MODE", ActNLoginLogin.LOGIN_MODE_FIND_PW);
		intent.putExtras(mBundle);
		startActivityForResult(intent, 14);
	}
	
	@Override
	protected void requestRegistAccount() {
		// Account registration requested by the base class runs the normal registration path.
		doRegist();
	}
	
	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data)
	{
		super.OnAccountResultEmailLoginInfo(data);
		
		// Only category 2 / subcategory 45 replies with code 0 are handled here.
		if( data.requestData.categoryCode == 2 &&
			data.requestData.subCategoryCode == 45)
		{
			if(data.resultCode == 0)
			{
				// An empty or literal "null" SSO meta id together with a non-SSO user means a
				// normal account; the other case is an integrated account that signs in through
				// SSO.
				if((TextUtils.isEmpty(data.metaDataIdForSSO) || "null".equals(data.metaDataIdForSSO)) && !data.isOrangeUser ) //일반 계정
				{
					if(!data.hasPassword && data.socialProviderList != null && data.socialProviderList.size() > 0) // 비밀번호 없음. 소셜서비스로 가입된 경우.
					{
						String provider = data.socialProviderList.get(0);
						if(!TextUtils.isEmpty(provider))
						{
							if(provider.contains("facebook"))
								Toast.makeText(ActNLoginMain.this, getString(R.string.string_error_129_facebook), Toast.LENGTH_LONG).show();
							else if(provider.contains("google"))
								Toast.makeText(ActNLoginMain.this, getString(R.string.string_error_129_google), Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Intent intent = new Intent(ActNLoginMain.this, ActNLoginLogin.class);	
						 Bundle mBundle = new Bundle();
			             mBundle.putString("KEY_DIRECT_LOGIN_EMAIL", data.email);
			             intent.putExtras(mBundle);
						startActivityForResult(intent, REQUEST_LOGIN);
					}
				}
				else //메타 통합 계정
				{
					PoLinkLoginSetupData.getInstance().setAutoRegist(false);
					// The registration email replaces data.email before the SSO login request, and
					// auto-regist is cleared so OnAccountResult ignores later replies.
					data.email = PoLinkLoginSetupData.getInstance().getRegEmail();
					PoLinkOrangeAMEAOperator.getInstance().setOrangeResultListener(ActNLoginMain.this, ActNLoginMain.this);
					PoLinkOrangeAMEAOperator.getInstance().requestSSOLogin(data);
				}
			}
		}
	}
	
	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data)
	{
		super.OnAccountResultDeviceExist(data);
		
	}
	
	@Override
	public void OnHttpAccountRegistByEmailReuslt(PoAccountResultRegistByEmail data)
	{
		super.OnHttpAccountRegistByEmailReuslt(data);
		
		hideLoading();
		
		if( data.resultCode == 0)
		{
			// LOGIN_INFO means the email already has an account, split between normal and SSO
			// accounts as in OnAccountResultEmailLoginInfo.
			if( data.resultType.equals(PoAccountResultRegistByEmail.PoRegistByEmailReSultType.LOGIN_INFO) )
			{
				PoLinkLoginSetupData.getInstance().setAutoRegist(false);
				PoAccountResultEmailLoginInfoData loginInfo = data.loginInfo;
				if((TextUtils.isEmpty(loginInfo.metaDataIdForSSO) || "null".equals(loginInfo.metaDataIdForSSO)) && !loginInfo.isOrangeUser)
				{
					handlePoUserEmailInfoResult(loginInfo);					
				}
				else
				{
					PoLinkLoginSetupData.getInstance().setAutoRegist(false);
					loginInfo.email = PoLinkLoginSetupData.getInstance().getRegEmail();
					PoLinkOrangeAMEAOperator.getInstance().setOrangeResultListener(ActNLoginMain.this, ActNLoginMain.this);
					PoLinkOrangeAMEAOperator.getInstance().requestSSOLogin(loginInfo);
				}
			}
			else if( data.resultType.equals(PoAccountResultRegistByEmail.PoRegistByEmailReSultType.REGIST) )
			{
				FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "sign_up", null);
				initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, PoLinkLoginSetupData.getInstance().getRegEmail());
				Intent intent = new Intent(this, ActNLoginSetPassword.class);
				startActivityForResult(intent, REQUEST_SET_PW);
			}
		}
	}
	
	@Override
	public void OnRegistGuestResult(PoAccountResultData data)
	{
		super.OnRegistGuestResult(data);

		// On success, both sign-up and login are logged, the last login is remembered as a guest,
		// and login finishes without announcements; loading is hidden either way.
		if( data.resultCode == 0 )
		{
			FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "sign_up", null);
			FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "login", null);
			PreferencesUtil.setAppPreferencesBool(this, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", true);
			initLoginData(PoLinkUserInfo.getInstance().getUserData().userId, data.userId);
			checkSwitchGuestLogin(null);
		}
		hideLoading();
	}
	

	private void checkIntentData()
	{
		Bundle extras = getIntent().getExtras();
		// KEY_LOAD_REGISTER opens registration at once, exactly as a tap on the register button
		// would.
		if( extras != null && extras.getBoolean("KEY_LOAD_REGISTER") )
			mLoginClickListener.onClickRegist();
	}
}
