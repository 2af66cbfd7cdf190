/*
 * Builds and runs the app's settings screen as a preference list. It shows the user's account
 * card, including name, email, join date, level, storage use and photo, and launches sub-screens,
 * dialogs and web pages for each setting. onCreate runs initPreference, which inflates the XML,
 * binds each preference by key, fills the account card and then removes the items that do not
 * apply to the current user type and region. User-info responses arrive through the PoLinkUserInfo
 * listener, which is registered in onResume and removed in onDestroy. The static mResultCode
 * collects outcomes such as profile changes, logout or a login switch. finish() returns it to the
 * caller and then resets it.
 */
package com.privenex.service.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkOrangeDMFIOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.globaldefine.annotation.ChinaOnly;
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
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.adcontroller.PassCodeMainController;
import com.privenex.service.setting.advertisement.PreferenceAdvertisement;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.setting.registercoupon.view.ActPOSettingRegisterCoupon;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkAppVersionCheckUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the click listener for every bound preference, the listener for account and HTTP
 * results, the listener for both rewarded-ad controllers and the listener for the version check.
 * This lets the screen react to every asynchronous answer in one place.
 */
public class ActPOSetting extends ActPOPreferenceBase implements Preference.OnPreferenceClickListener, PoLinkUserInfo.PoLinkUserInfoListener, RewardedAdFreeController.RewardedAdFreeListener, PrefNoticeInfo.OnBindViewListener
                                                                , PassCodeMainController.RewardedPassCodeListener, PoLinkAppVersionCheckUtil.PoLinkAppVersionResultListener {

    /**
     * Static, so one value is shared by every instance of the screen and by callers of
     * setResultCode. It is passed to setResult in finish() and then reset to RLT_SETTING there.
     */
    private static int mResultCode;

    // Result Code
    public static final int RLT_SETTING = 1111;
    /**
     * Result codes returned to the launching activity. They mean a profile change, a completed
     * logout and a switch away from a guest account.
     */
    public static final int RLT_SETTING_RELOAD_ACCOUNT_INFO = 1112;
    public static final int RLT_SETTING_LOGOUT = 1113;
    public static final int RLT_SETTING_SWITCH_LOGIN = 1114;
    /**
     * Request codes for startActivityForResult. RESULT_LOAD_IMAGE is for the gallery picker,
     * RESULT_MODIFY_NAME is for name editing, and RESULT_PICK_IMAGE reads a temp file from the
     * file-manager root instead of a content Uri.
     */
    public static final int RESULT_LOAD_IMAGE = 1;
    public static final int RESULT_MODIFY_NAME = 2;
    public static final int RESULT_PICK_IMAGE = 3;

    /**
     * Intent extra keys. Only EXTRA_RESERVED_VIEW is read here, by checkReservedView, to open a
     * sub-page right after the screen is built.
     */
    public static final String EXTRA_RESERVED_VIEW = "EXTRA_RESERVED_VIEW";
    public static final String EXTRA_NOTIFY_TIME = "EXTRA_NOTIFY_TIME";
    public static final String EXTRA_ENABLE_NOTIFY = "EXTRA_ENABLE_NOTIFY";

    /**
     * Values accepted for EXTRA_RESERVED_VIEW. SETTING_VIEW_DEFAULT matches no case in
     * goToViewPage, so it opens nothing extra.
     */
    public static final int SETTING_VIEW_MEDIA_AD_MUTE = 3000;
    public static final int SETTING_VIEW_NOTICE = 2000;
    public static final int SETTING_VIEW_DEFAULT = 1000;

    private PrefAccountInfo mAccountInfo;
    private PrefNoticeInfo mNotice;
    private Preference mFAQ;
    private Preference mCustomerSupport;
    private Preference mReportBlame;
    private Preference mChangeAccount;
    private Preference mCheckDevice;
    private Preference mSync;
    private Preference mCheckSnsAccount;
    private Preference mPrivacyUse;
    private Preference mRule;
    private Preference mCopyright;
    private Preference mBuild;
    private PrefPcNoticeInfo mPcConnect;
    private PrefPcNoticeInfo mGeneralPcConnect;
    private Preference mDocAutoUpload;
    private Preference mClearTrash;
    private Preference mAddressBook;
    private PrefRemoveAdFree mRemoveAdFree;
    private PrefVersionCheck mVersionCheck;
    private Preference mDoc;
    private PrefLogout mLogout;
    private Preference mNoticeSetting;
    private Preference mMediaAdMuteSetting;
    private PrefPasscodeLock mPasscodeLock;
    private Preference mInitGDPR;
    private Preference mRegisterCoupon;
    private PreferenceCategory mAccountInfoCategory;
    private PreferenceCategory mSupportCategory;
    private PreferenceCategory mAccountCategory;
    private PreferenceCategory mGeneralCategory;
    private PreferenceCategory mInfoCategory;

    /**
     * Loaded in onCreate from the "POLink_NEW_NOTICE_PREF" store. onBind compares this time with
     * the stored last-seen notice time to decide on the NEW flag.
     */
    private int mLastNotifyTime = 0;
    /**
     * When false, removeNotUsePreference drops the notice item and onBind skips its flag logic.
     */
    private boolean misEnableNotify = false;
    private boolean mbGuestUser;
    /**
     * Reset to zero in every onResume.
     */
    private int mBuildClickCount;
    /**
     * Kept so onSaveInstanceState can record whether the password notice was open. onCreate then
     * shows it again after recreation.
     */
    private Dialog mSetPwNoticeDialog;
    /**
     * Created when a logout is confirmed. It is dismissed by OnHttpFail for subcategory 6 and by
     * onDestroy.
     */
    private AppCompatProgressDialog mLogoutProgressDialog;
    /**
     * Set to null in onDestroy. removeNotUsePreference checks it for null because the first
     * initPreference runs before onCreate creates it.
     */
    private RewardedAdFreeController mRewardedAdFreeController;

    // for Rewarded Ad PassCode
    private PassCodeMainController mPassCodeMainController;
    /**
     * Request code for the app-passcode screen. onActivityResult uses it to reapply the
     * rewarded-ad badge when no passcode was saved.
     */
    public static final int REQ_ACTIVITY_SETTING_PASSCODE = 9;

    private boolean misReversedShow;
    private boolean misLoadRewaredAd = false;
    private ProgressDialog mRewardedAdLoadingDlg;

    /**
     * Startup order matters here. The passcode controller is created before initPreference because
     * updateAccountInfo reads it. checkReservedView runs after the preferences are bound because
     * onClickNotice uses mNotice. The rewarded ad-free controller is created last, so on first
     * creation removeNotUsePreference sees it as null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // KEY_RECREATE is set only by onSaveInstanceState, so a fresh launch never restores
        // dialogs.
        boolean bRecreating = false;
        if(savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE", false)) {
            bRecreating = true;
        }
        // Shows the set-password notice again if it was open when the activity was destroyed for
        // recreation.
        if(bRecreating && savedInstanceState.getBoolean("KEY_RECREATE_SETTING_PW", false)){
            showNoticePopup();
        }
        // Both notice values are read before initPreference. removeNotUsePreference and onBind
        // depend on them.
        mLastNotifyTime = PreferencesUtil.getAppPreferencesInt( this, "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", 0);
        misEnableNotify = PreferencesUtil.getAppPreferencesBool( this, "POLink_NEW_NOTICE_PREF", "PREF_NEW_ENABLE_NOTICE", false);

        // Starts service-status monitoring. IHttpStatusIsOnManagement is later consulted before
        // image picking and in onResume before requesting user info.
        PoLinkHttpInterface.getInstance().IHttpStartServiceStatusMonitor();
        // Registers this activity as the current one. OnAccountResultUserInfo passes
        // CommonContext.getFmActivity() to the response error handler.
        CommonContext.setFmActivity(this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.setting);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Snapshot of guest status taken at creation. onResume compares it with the live status to
        // detect a guest who has since logged in.
        mbGuestUser = PoLinkUserInfo.getInstance().isGuestUser();

        // for Rewarded Ad PassCode
        mPassCodeMainController = new PassCodeMainController(this);
        mPassCodeMainController.setRewardedPassCodeListener(this);

        // mPassCodeMainController must already exist here, because updateAccountInfo, called
        // inside initPreference, calls its isRewardedAdSuccess().
        initPreference();

        // Opens a sub-page if the launching intent asked for one, for example 2000 runs
        // onClickNotice.
        checkReservedView();

        // for Rewarded Ad FREE
        mRewardedAdFreeController = new RewardedAdFreeController(this);
        // The rewarded ad-free dialog is shown again only when recreating and the saved flag says
        // it was showing.
        mRewardedAdFreeController.setRewardedAdFreeListener(this);
        if(bRecreating) {
            if(savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false)) {
                mRewardedAdFreeController.showRewardAdRemoveDialog(this, false);
            }
        }

    }

    /**
     * Reads EXTRA_RESERVED_VIEW, defaulting to SETTING_VIEW_DEFAULT, and hands it to goToViewPage.
     */
    private void checkReservedView() {
        Intent intent = getIntent();
        int nReservedView = intent.getIntExtra(EXTRA_RESERVED_VIEW, SETTING_VIEW_DEFAULT);
        goToViewPage(nReservedView);
    }

    /**
     * Any id other than SETTING_VIEW_NOTICE or SETTING_VIEW_MEDIA_AD_MUTE does nothing, including
     * the default 1000.
     */
    @SuppressWarnings("deprecation")
    private void goToViewPage(int nPageId) {
        switch(nPageId) {
            case SETTING_VIEW_NOTICE:
                onClickNotice();

                break;

            case SETTING_VIEW_MEDIA_AD_MUTE:
                onClickMediaAdVolume();
                break;
        }
    }

    /**
     * Builds the whole screen. It inflates R.xml.setting, binds the fields, fills the account
     * card, sets the build summary and prunes items. onResume calls it again after removeAll when
     * a guest becomes a member, so every step must tolerate running on a fresh hierarchy.
     */
    @SuppressWarnings("deprecation")
    private void initPreference() {
        // Get Preference XML at Resource
        addPreferencesFromResource ( R.xml.setting );
        // Remove Divider & Padding[프리퍼런스 패딩 사라짐]
        final ListView listView = getListView();
        // The divider is made transparent and zero-height so the custom preference layouts sit
        // flush against each other.
        listView.setDivider( new ColorDrawable(Color.TRANSPARENT) );
        listView.setDividerHeight( 0 );
        // bindPreference function
        bindPreference();
        // updateAccountInfo
        updateAccountInfo();
        // set Build Version
        setBuildVersion();
        // RemoveNotUsePreference
        removeNotUsePreference();

        // Event
        updateActCreateLog("Setting", null);

    }

    /**
     * Each key must exist in R.xml.setting with the matching type. A missing key makes the later
     * dereferences fail, and a wrong type makes the casts fail. Category titles are uppercased in
     * code, so the string resources stay in normal case.
     */
    @SuppressWarnings("deprecation")
    private void bindPreference(){

        // Bind
        mAccountInfo = (PrefAccountInfo)findPreference ( "keyAccountInfo" );
        // These category handles are used later by removeNotUsePreference and its helpers to drop
        // children.
        mAccountInfoCategory = (PreferenceCategory) findPreference ( "pref_AccountInfo" );
        mSupportCategory = (PreferenceCategory) findPreference ( "pref_recommendAndSupport" );
        mAccountCategory = (PreferenceCategory) findPreference ( "pref_account" );
        mGeneralCategory = (PreferenceCategory) findPreference ( "pref_general" );
        mInfoCategory = (PreferenceCategory) findPreference ( "pref_info" );

        // set title
        mAccountInfoCategory.setTitle( getString( R.string.accountInfo ).toUpperCase( ) );
        mSupportCategory.setTitle( getString( R.string.recommendAndSupport ).toUpperCase( ) );
        mAccountCategory.setTitle( getString( R.string.autosync_setting_title ).toUpperCase( ) );
        mGeneralCategory.setTitle( getString( R.string.generalSetting ).toUpperCase( ) );
        mInfoCategory.setTitle( getString( R.string.infoSetting ).toUpperCase( ) );

        // Only mNotice is null-checked later, in bindPreferenceListener and onPreferenceClick.
        // Every other field is used directly.
        mNotice = (PrefNoticeInfo)findPreference ( "keyNoticeInfo" );
        mFAQ = findPreference ( "keyFAQ" );
        mCustomerSupport = findPreference ( "keyCSCenter" );
        mReportBlame = findPreference ( "keyReportBlame" );
        mCheckSnsAccount = findPreference ( "keyCheckSnsAccount" );
        mSync = findPreference ( "keySync" );
        mCheckDevice = findPreference ( "keyCheckDevice" );
        mPcConnect = (PrefPcNoticeInfo)findPreference( "keyPcConnect" );
        mDocAutoUpload = findPreference( "KeyDocAutoUpload" );
        mClearTrash = findPreference( "KeyClearTrash" );
        mAddressBook = findPreference( "keyAddressBook" );
        mChangeAccount = findPreference( "keyChangeAccount" );
        mDoc = findPreference( "keyDoc" );
        mGeneralPcConnect = (PrefPcNoticeInfo)findPreference( "keyGeneralPcConnect" );
        mLogout = (PrefLogout)findPreference( "keyLogout" );
        mNoticeSetting = findPreference( "keyNoticeSetting" );
        mMediaAdMuteSetting = findPreference( "keyAdMuteSetting" );
        mPasscodeLock = (PrefPasscodeLock)findPreference( "keyAppPassword" );
        mInitGDPR = findPreference( "keyInitGDPR" );
        mRemoveAdFree = (PrefRemoveAdFree) findPreference( "keyRemoveAdFree" );
        mBuild = findPreference ( "keyBuild" );
        mVersionCheck = (PrefVersionCheck)findPreference ( "keyVersionCheck" );
        mRegisterCoupon = findPreference ( "keyRegisterCoupon" );
        mRule = findPreference ( "keyPORule" );
        mPrivacyUse = findPreference ( "keyPOPrivacyUse" );
        mCopyright = findPreference ( "keyCopyright" );

        // ETC
        // 2-Line TITLE CHANGE
        mPcConnect.setTitle( R.string.pc_office_install_title );
        // PC 오피스 연결하기의 NEW 문구 처리, 지우는 로직은 따로 처리하지 않는다.
        mPcConnect.hideNewFlag();
        // Both PC-connect items get the same title and have the NEW flag hidden. Only one survives
        // pruning: the general one for guests and the account one for members.
        mGeneralPcConnect.setTitle( R.string.pc_office_install_title );
        mGeneralPcConnect.hideNewFlag();

        // Unverified users see the address book item disabled rather than removed.
        mAddressBook.setEnabled(!PoLinkUserInfo.getInstance().isUserStatusUnVerified());

        // Listeners are attached after every field is bound, because the lambdas and
        // onPreferenceClick compare against these fields.
        bindPreferenceListener();

    }

    /**
     * The account card reports clicks on its inner views through one callback. The lambda
     * dispatches by comparing the clicked view with the card's public view fields. Every other
     * preference routes to onPreferenceClick.
     */
    @SuppressWarnings("deprecation")
    private void bindPreferenceListener(){

        // AccountInfo `Button` Listener
        mAccountInfo.setPrefAccountInfoListener( ( v ) -> {
            // The photo thumbnail first checks the network, then the management status, and only
            // then opens an image picker. The result comes back to onActivityResult under
            // RESULT_LOAD_IMAGE.
            if ( v.equals( mAccountInfo.mRlThumb ) ) {
                if ( !DeviceUtil.isNetworkEnable( this ) ) {
                    Toast.makeText( getApplicationContext(), getString( R.string.err_network_connect ), Toast.LENGTH_SHORT ).show();
                    return;
                }
                if ( PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() ) {
                    Dialog on_management = DlgFactory.createServiceOnManagementDialog(this);
                    on_management.show();
                    return;
                }
                Intent intent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                Intent chooser = Intent.createChooser( intent, getString( R.string.inser_image_chooser_title) );
                startActivityForResult( chooser, RESULT_LOAD_IMAGE );
            }
            else if ( v.equals( mAccountInfo.mIbClearTrash ) ) {
                // The trash button asks for a one-time login URL. The answer arrives in
                // OnAccountCreateOneTimeLogin, which opens the trash page.
                if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
                    return;

                PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();
            }
            else if ( v.equals ( mAccountInfo.mIbDownloadScan ) ) {
                try {

                    // The intent carries only a data Uri and no action. Any failure to resolve or
                    // start it is caught and printed, so the click then does nothing visible.
                    String appUrl = getScannerMarketUrl();

                    Intent launch_intent = new Intent();
                    launch_intent.setData( Uri.parse( appUrl) );

                    startActivity( launch_intent);

                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
            else if ( v.equals( mAccountInfo.mBtnUserGuide ) ) {
                onClickAccountLevelInfo();
            }
            else if ( v.equals( mAccountInfo.mIbLauncherScan )
                      || v.equals( mAccountInfo.mTvScanTitle ) ) {
                // Launches the scanner app only when it is installed. Otherwise the click is
                // ignored.
                if ( DeviceUtil.isInstalledApp( getApplicationContext(), "com.privenex.polarisscanner" ) ) {
                    // 스캐너 앱을 실행한다.
                    Intent launch_intent = getPackageManager().getLaunchIntentForPackage( "com.privenex.polarisscanner" );
                    startActivity( launch_intent);
                }
            }
            else if( v.equals( mAccountInfo.mIvUserEmailArrow )
                    || v.equals( mAccountInfo.mIvUserNameArrow )
                    || v.equals( mAccountInfo.mRlAccountInfo )){
                onClickAccountInfo();
            }
            else if ( v.equals( mAccountInfo.mBtnLogin ) ) {
                recordClickEvent("SettingLogin");
                // Request code 13000 is matched in onActivityResult, which sets
                // RLT_SETTING_SWITCH_LOGIN if the user is no longer a guest.
                PoLinkGuestLoginOperator.getInstance().startSwitchLogin(this, 13000);
            }
        }
        );

        // Users with no password who are not temporary, not covered by isOrangeUser, and whose
        // social provider is empty or differs from the one literal checked are first sent to the
        // set-password notice. Everyone else goes straight to the logout confirmation.
        mLogout.setPrefLogOutListener( ( v ) -> {
            // This condition is the exact negation of the one in onPreferenceClick's logout
            // branch, so both entry points choose the same path. Change them together.
            if( !PoLinkUserInfo.getInstance().getUserData().hasPassword
                    && !PoLinkUserInfo.getInstance().isUserStatusTemporary()
                    && (!PoLinkUserInfo.getInstance().isOrangeUser())
                    && (TextUtils.isEmpty(PoLinkUserInfo.getInstance().getUserData().socialProvider) || (!PoLinkUserInfo.getInstance().getUserData().socialProvider.toLowerCase().equals("azure"))))
            {
                showNoticePopup();
            }
            else
                onClickLogout();
            }
        );

        // mNotice can be absent from the layout, so its title, click listener and bind listener
        // are set only when it was found.
        if(mNotice !=null) {
            mNotice.setTitle(getString(R.string.announcement));
            mNotice.setOnPreferenceClickListener(this);
            mNotice.setOnBindViewListener(this);
        }
        // All of these route to onPreferenceClick, which tells them apart by equals against the
        // bound fields.
        mFAQ.setOnPreferenceClickListener( this );
        mCustomerSupport.setOnPreferenceClickListener( this );
        mReportBlame.setOnPreferenceClickListener( this );
        mSync.setOnPreferenceClickListener( this );
        mCheckDevice.setOnPreferenceClickListener( this );
        mPcConnect.setOnPreferenceClickListener( this );
        mCheckSnsAccount.setOnPreferenceClickListener( this );
        mDocAutoUpload.setOnPreferenceClickListener( this );
        mClearTrash.setOnPreferenceClickListener( this );
        mChangeAccount.setOnPreferenceClickListener( this );
        mDoc.setOnPreferenceClickListener( this );
        mGeneralPcConnect.setOnPreferenceClickListener( this );
        mPasscodeLock.setOnPreferenceClickListener( this );
        mNoticeSetting.setOnPreferenceClickListener( this );
        mMediaAdMuteSetting.setOnPreferenceClickListener( this );
        mAddressBook.setOnPreferenceClickListener( this );
        mRemoveAdFree.setOnPreferenceClickListener( this );
        mInitGDPR.setOnPreferenceClickListener( this );
        mBuild.setOnPreferenceClickListener( this );
        mVersionCheck.setOnPreferenceClickListener( this );
        mRegisterCoupon.setOnPreferenceClickListener( this );
        mRule.setOnPreferenceClickListener( this );
        mPrivacyUse.setOnPreferenceClickListener( this );
        mCopyright.setOnPreferenceClickListener( this );
        mLogout.setOnPreferenceClickListener( this );
    }

    /**
     * Produces a summary shaped as "v" + package version + " (build " + build resource + ")".
     */
    private void setBuildVersion(){
        // Build Version
        final Context		context = getApplicationContext();
        final String		version = PoLinkServiceUtil.getPackageVersion( context );
        final String		build = getString( R.string.app_build_version_number) ;
        mBuild.setSummary( "v" + version + " (build " + build + ")" );
    }

    /**
     * Removes items based on user type and region. The device list and change-account items are
     * always removed. GDPR reset is removed outside GDPR regions or for users with ads disabled.
     * The notice item is removed when notifications are off. Three support items are removed
     * outside the China service type. Guest, B2B and operator-specific pruning follow, and the
     * version check and auto-upload items are always dropped.
     */
    @SuppressWarnings("deprecation")
    private void removeNotUsePreference(){

        // 권장 및 지원
        final PreferenceCategory supportSettingCategory = (PreferenceCategory)findPreference( "pref_recommendAndSupport" );

        final PreferenceCategory accountCategory = (PreferenceCategory)findPreference( "pref_account" );
        // Removed unconditionally, so onClickDeviceList is only reachable through code that keeps
        // the item.
        accountCategory.removePreference( mCheckDevice );

        // General 카테고리
        final PreferenceCategory generalCategory = (PreferenceCategory)findPreference( "pref_general" );
        generalCategory.removePreference( mChangeAccount );
        // The GDPR reset item stays only when GDPR applies and the user is not marked to skip ads.
        if(!PoLinkServiceUtil.isGDPRApplies() || PoLinkUserInfo.getInstance().isAdDoNotShowUser())
            generalCategory.removePreference(mInitGDPR);

        // 권장 및 지원 카테고리
        final PreferenceCategory recommendCategory = (PreferenceCategory)findPreference("pref_recommendAndSupport");
        // The null check guards against a layout without this category. mNotice itself may be null
        // here.
        if(recommendCategory != null && !misEnableNotify)
            recommendCategory.removePreference( mNotice );

        // Outside the China service type, the report, China bonus-storage and SNS-binding items
        // are removed.
        if ( !ServiceConstants.type.equals( DefaultServiceConstants.Type.CHINA )) {
            final PreferenceCategory chinaCategory = (PreferenceCategory)findPreference( "pref_recommendAndSupport" );
            chinaCategory.removePreference( mReportBlame );
            chinaCategory.removePreference(findPreference("keyGetBonusStorageChina"));
            chinaCategory.removePreference( mCheckSnsAccount );
        }

        // Guests lose the account category, the address book and the logout section. Members keep
        // logout, and the general PC-connect entry is dropped because the account-category one
        // remains.
        if ( mbGuestUser) {
            removeNotUsePreferenceGuest();
        } else {
            // 로그 아웃은 게스트 유저가 아니면서 항상 보여준다.
            final PreferenceCategory re = (PreferenceCategory)findPreference ( "pref_logout" );
            // A single space is used as the title, so the logout category keeps a header row but
            // shows no text.
            re.setTitle( " " );
            generalCategory.removePreference( mGeneralPcConnect );
        }

        // Each user-type check is independent, so a user matching several checks gets every
        // matching removal applied in turn.
        if ( PoLinkUserInfo.getInstance().isB2BUser() ) {
            removeNotUsePreferenceB2B();
        }
        if ( PoLinkUserInfo.getInstance().isOrangeUser() ) {
            removeNotUsePreferenceOrange();
        }
        if ( PoLinkUserInfo.getInstance().isOrangeProUser() ) {
            removeNotUsePreferenceOrangePro();
        }

        //App 버전 Show Or Hide 여부
        mInfoCategory.removePreference(mVersionCheck);

        //DOC Auto Upload Show Or Hide 여부
        mAccountCategory.removePreference(mDocAutoUpload);

        // 광고 그룹 정보가 없다면 광고 삭제
        if(PoLinkUserInfo.getInstance().isAdDoNotShowUser() || PoLinkServiceUtil.isRemainAdFreeTime(this) || POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.SETTING) == null){
            // The ad section is removed for users with ads disabled, while ad-free time remains,
            // or when no ad group is defined for the SETTING location. Otherwise the remove-ad
            // item is disabled if the controller says its dialog cannot be shown. On first
            // creation the controller is still null, so that disabling step is skipped.
            removeAdvertisement();
        }else if(mRewardedAdFreeController != null && !mRewardedAdFreeController.isShowRewardAdDialog())
            mRemoveAdFree.setEnabled(false);
    }

    /**
     * Removes whole categories from the screen root. This is why mAccountCategory items are never
     * shown to guests.
     */
    @SuppressWarnings("deprecation")
    private void removeNotUsePreferenceGuest(){
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceScreen.removePreference( mAccountCategory );
        mGeneralCategory.removePreference( mAddressBook );
        preferenceScreen.removePreference( (PreferenceCategory)findPreference ( "pref_logout"  ) );
    }

    @SuppressWarnings("deprecation")
    private void removeNotUsePreferenceB2B(){
    }

    /**
     * Users for whom isOrangeUser is true get no announcement item.
     */
    @SuppressWarnings("deprecation")
    private void removeNotUsePreferenceOrange(){
        final PreferenceCategory supportCategory = (PreferenceCategory)findPreference("pref_recommendAndSupport");
        supportCategory.removePreference(mNotice);
    }

    /**
     * Removes the notice item plus the auto-upload and trash items from the account category.
     * Removing an item already gone, as with auto-upload, is a no-op in the preference API.
     */
    @SuppressWarnings("deprecation")
    private void removeNotUsePreferenceOrangePro(){
        final PreferenceCategory supportCategory = (PreferenceCategory)findPreference("pref_recommendAndSupport");
        supportCategory.removePreference(mNotice);

        mAccountCategory.removePreference( mDocAutoUpload );
        mAccountCategory.removePreference( mClearTrash );
    }

    /**
     * Runs on every return to the screen. It re-registers for user-info callbacks, requests fresh
     * user info when online and not under management, and refreshes the drive usage and PC-connect
     * NEW flags. It also rebuilds the whole screen if a guest has logged in since creation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Registration happens here, while removal happens only in onDestroy. Callbacks can
        // therefore arrive while the screen is paused.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener( this );

        if( hasHeaders() )
            invalidateHeaders();

        // The answer arrives in OnAccountResultUserInfo, which refreshes the account card through
        // updateAccountInfo(data).
        if ( DeviceUtil.isNetworkEnable( getApplicationContext() ) && !PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() ) {
            PoLinkUserInfo.getInstance().requestUserInfo();
        }

        mBuildClickCount = 0;

        // Drive usage is refreshed only after the card has finished loading its data.
        if ( mAccountInfo != null && mAccountInfo.isDataLoadComplete() ) {
            mAccountInfo.setAccountDriveUsage();
        }

        if ( mPcConnect != null ) {
            mPcConnect.updateNewFlag();
        }

        if ( mGeneralPcConnect != null ) {
            mGeneralPcConnect.updateNewFlag();
        }

        // Clearing mbGuestUser first and then calling removeAll and initPreference rebinds every
        // field to new preference objects. removeNotUsePreference then takes the member path,
        // showing the account category and logout.
        if ( mbGuestUser && !PoLinkUserInfo.getInstance().isGuestUser() ) {
            mbGuestUser = false;
            getPreferenceScreen().removeAll();
            initPreference();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removes the ad preference first so its refresh is cancelled. It then unregisters the
     * user-info listener and dismisses a pending logout progress dialog before the window goes
     * away.
     */
    @Override
    protected void onDestroy() {
        removeAdvertisement();

        PoLinkUserInfo.getInstance().removeLinkUserInfoListener( this );

        // Without this dismiss, a logout still in progress would leave its dialog attached to a
        // destroyed window.
        if ( mLogoutProgressDialog != null )
            mLogoutProgressDialog.dismiss();

        if(mRewardedAdFreeController != null)
            mRewardedAdFreeController = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if ( item.getItemId() == android.R.id.home ) {
            // Finishes only when home-as-up display is on, which onCreate enables. finish() then
            // delivers mResultCode.
            if ( (getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP ) {
                this.finish();
            }
        }
        return super.onOptionsItemSelected( item );
    }
    /**
     * Saves three flags read back in onCreate. KEY_RECREATE marks a restore, and the other two
     * record whether the password notice or the rewarded ad-free dialog was showing.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_RECREATE", true);
        outState.putBoolean("KEY_RECREATE_SETTING_PW",(mSetPwNoticeDialog != null && mSetPwNoticeDialog.isShowing()));
        outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", (mRewardedAdFreeController != null && mRewardedAdFreeController.isShowing()));
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles five request codes. The two image codes crop the picked image to a 248x248 profile
     * photo and upload it. RESULT_MODIFY_NAME reloads user info. 13000 flags a login switch. The
     * passcode code restores the rewarded-ad badge when no passcode was saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent );

        // Request Code
        if ( (requestCode == RESULT_PICK_IMAGE
              || requestCode == RESULT_LOAD_IMAGE)
             && resultCode == RESULT_OK && intent != null ) {
            // The photo is processed only when the service connection check passes. Otherwise the
            // pick is dropped.
            if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true)  )
                return;
            final Uri select_file = intent.getData();
            int orientation = 0;
            // Only the gallery path has a content Uri. It needs one, and its EXIF-style
            // orientation is read from the media store. The temp-file path keeps orientation 0 and
            // is never rotated.
            if( requestCode == RESULT_LOAD_IMAGE ) {
                if ( select_file == null )
                    return;
                orientation = getOrientation( this, select_file );
            }

            // 이미지 가져오기
            final BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap b = null;
            // Any decode, I/O or bitmap failure is caught here and returns before upload. The
            // account card is left unchanged.
            try {
                InputStream fis;
                if( requestCode == RESULT_LOAD_IMAGE ) {
                    fis = getContentResolver().openInputStream( select_file );
                    b = BitmapFactory.decodeStream( fis, null, options );
                    fis.close();
                } else {
                    // Reads a fixed temp JPEG under the file-manager root for RESULT_PICK_IMAGE.
                    // The Uri from the intent is ignored on this path.
                    b = BitmapFactory.decodeFile( FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.ProfilePick_Temp.jpg",null);
                }

                // 넓은 쪽을 기준으로 짧은 한쪽이 248 크기에 맞게 좌표 수정
                final float targetSize = 248.0F;
                // Scales so the shorter side becomes 248. For example, a 300x124 image gives ratio
                // max(0.83, 2.0) = 2.0, so it becomes 600x248.
                final float resizeRatio = Math.max( targetSize / b.getWidth(), targetSize / b.getHeight() );
                final int resizeW = (int)(b.getWidth() * resizeRatio);
                final int resizeH = (int)(b.getHeight() * resizeRatio);

                // 이미지 해상도 조절
                b = Bitmap.createScaledBitmap( b, resizeW, resizeH, true );

                // (가로 길이 > 세로 길이)일때 새로운 이미지에서 중앙에 맞는 가로 x 축 길이 값
                int nx = 0;
                // (세로 길이 >= 가로 길이)일때 새로운 이미지에서 중앙에 맞는 세로 y 축 길이 값
                int ny = 0;
                final int w = resizeW;
                final int h = resizeH;
                // The crop offset centres the square on the longer axis. For 600x248, nx = (600 -
                // 248) / 2 = 176 and ny = 0.
                if ( w > h )
                    nx = (w - h) / 2;
                else
                    ny = (h - w) / 2;
                // The result is always exactly 248x248, taken from the scaled bitmap at (nx, ny).
                b = Bitmap.createBitmap( b, nx, ny, 248, 248 );

                // getOrientation returns -1 when the orientation is unknown
                if ( orientation > 0 ) {
                    // Rotates by the stored degrees, for example 90, so the photo appears upright.
                    // Rotation happens after cropping, so the square stays 248x248.
                    final Matrix matrix = new Matrix();
                    matrix.postRotate( orientation );
                    b = Bitmap.createBitmap( b, 0, 0, b.getWidth(), b.getHeight(), matrix, true );
                }
            } catch( Exception e ) {
                e.printStackTrace();
                return;
            }

            // 이미지 등록 요청
            PoLinkUserInfo.getInstance().requestRegistUserPortrait( b );

            // 이미지 세팅
            final Drawable d = new BitmapDrawable( getResources(), b );
            // The cropped bitmap is shown at once while the upload runs. OnAccountResult's
            // "registportrait" branch then requests the server copy.
            mAccountInfo.setAccountPhoto( d );

            // thumb anim
            mAccountInfo.setThumbProgressVisibility( View.VISIBLE );

        } else if( requestCode == RESULT_MODIFY_NAME ) {
            // Reloads user info after the name editor returns, whatever its result code. Fresh
            // data reaches the card through OnAccountResultUserInfo.
            if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
                return;
            PoLinkUserInfo.getInstance().requestUserInfo();
        } else if(requestCode == 13000){
            // If the user is still a guest after the login flow, the result code is left
            // unchanged.
            if ( PoLinkUserInfo.getInstance().isGuestUser() )
                return;
            mResultCode = RLT_SETTING_SWITCH_LOGIN;
        }else if(requestCode == REQ_ACTIVITY_SETTING_PASSCODE){
            // Returning from the passcode screen without premium, without an LG plan and with no
            // passcode saved in LOCK_PREFERENCE brings the badge back. It also resets the reward,
            // so the rewarded ad must be watched again.
            if(!PoLinkUserInfo.getInstance().isPremiumServiceUser()
                    && !PoLinkUserInfo.getInstance().isLgPlanServiceUser()
                    && !CommonContext.getApplicationContext().getSharedPreferences("LOCK_PREFERENCE", Context.MODE_PRIVATE).getBoolean("KEY_APPPASSCODE_SETTING", false)){
                mPasscodeLock.setVisibleRewardedAdBadge(true);
                mPassCodeMainController.setRewardedAdSuccess(false);
            }
        }
    }

    /**
     * Queries the media store's orientation column for the Uri. It returns -1 when the query
     * yields no cursor or does not yield exactly one row, so the caller skips rotation.
     */
    private int getOrientation( Context context, Uri photoUri ) {
        final Cursor cursor = context.getContentResolver().query( photoUri, new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null );
        if ( cursor == null )
            return -1;

        // The cursor is closed on both the early-return path and the normal path.
        if ( cursor.getCount() != 1 ) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt( 0 );
        cursor.close();

        return orientation;
    }

    /**
     * Delivers the accumulated result code to the caller, then resets it to RLT_SETTING so the
     * next settings session starts from the default.
     */
    @Override
    public void finish() {
        setResult( mResultCode );
        mResultCode = RLT_SETTING;
        super.finish();
    }

    /**
     * Lets other screens store a result before this one finishes. The value is static, so it
     * applies to whichever instance finishes next.
     */
    static public void setResultCode( int code ) {
        mResultCode = code;
    }

    /**
     * Fills the account card from cached user data, with no network call. Guests with no name show
     * the app name. The join date is hidden for offline guests, B2B users and both operator user
     * types. The passcode badge is shown for users without a paid plan who have no rewarded unlock
     * yet.
     */
    private void updateAccountInfo() {
        PoLinkUserInfoData user_info = PoLinkUserInfo.getInstance().getUserData();
        final String email = PoLinkUserInfo.getInstance().getUserEmail();

        String fullName = user_info.fullName;
        if ( PoLinkUserInfo.getInstance().isGuestUser() && fullName == null ) {
            fullName = getString( R.string.app_name );
        }
        // UI set
        mAccountInfo.setAccountName( fullName );
        mAccountInfo.setAccountEmail( email );

        String timeRegist = "";
        if ( !PoLinkUserInfo.getInstance().isOfflineGuestUser()
                && !PoLinkUserInfo.getInstance().isOrangeUser()
                && !PoLinkUserInfo.getInstance().isOrangeProUser()
                && !PoLinkUserInfo.getInstance().isB2BUser() ) {

            // timeRegist is in seconds and Date needs milliseconds. The 1000L keeps the product in
            // long arithmetic, so for example 86400 becomes 86,400,000 ms.
            timeRegist = DateFormat.getDateFormat(this).format( new Date( user_info.timeRegist * 1000L ) );
            mAccountInfo.setAccountTimeRegist( getString( R.string.usingFrom, timeRegist ) );
        } else {
            mAccountInfo.setAccountTimeRegist( null );
        }

        mAccountInfo.setAccountLevel( user_info.level, true);

        // Used storage counts drive plus scanner usage when the scanner app is installed, and
        // local drive usage otherwise. The limit is formatted with precision argument 3 and the
        // usage with 2.
        final String sLimitStorage = FmFileUtil.getSizeString( user_info.userCapacity, 3 );
        final String sUsedStorage = DeviceUtil.isInstalledApp( this, "com.privenex.polarisscanner" ) ? FmFileUtil.getSizeString( user_info.driveUsage + user_info.scannerUsage, 2 ) : FmFileUtil.getSizeString( user_info.localDriveUsage, 2 );
        mAccountInfo.setAccountStorageUsage( sUsedStorage, sLimitStorage );
        final Drawable d = PoLinkUserInfo.getInstance().getUserPortrait( R.drawable.thumbnail_photo );
        mAccountInfo.setAccountPhoto( d );
        mAccountInfo.setEnabled( true );

        // Rewarded Ad
        if(!PoLinkUserInfo.getInstance().isPremiumServiceUser() && !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !mPassCodeMainController.isRewardedAdSuccess()){
            if(!mPassCodeMainController.isRewardedAdSuccess())
                mPasscodeLock.setVisibleRewardedAdBadge(true);
        }else{
            mPasscodeLock.setVisibleRewardedAdBadge(false);
        }
    }

    /**
     * Refreshes the card from a fresh server response, unlike the cached overload. Temporary users
     * have their email blanked, and team usage is added to the used storage. A null response puts
     * error placeholders on the card instead, including level -1 and empty storage strings.
     */
    private void updateAccountInfo(PoAccountResultUserInfoData user_info){

        if (user_info != null) {
            String displayMail;

            // Users with temporary status see an empty email line instead of the server's email.
            if (PoLinkUserInfo.getInstance().isUserStatusTemporary()) {
                displayMail = "";
            }
            else{
                displayMail = user_info.email;
            }

            mAccountInfo.setAccountName( user_info.fullName );
            mAccountInfo.setAccountEmail( displayMail );

            String timeRegist = "";
            if ( !PoLinkUserInfo.getInstance().isOfflineGuestUser()
                    && !PoLinkUserInfo.getInstance().isOrangeUser()
                    && !PoLinkUserInfo.getInstance().isOrangeProUser()
                    && !PoLinkUserInfo.getInstance().isB2BUser() ) {

                timeRegist = DateFormat.getDateFormat(this).format( new Date( user_info.timeRegist * 1000L ) );
                mAccountInfo.setAccountTimeRegist( getString( R.string.usingFrom, timeRegist ) );
            } else {
                mAccountInfo.setAccountTimeRegist( null );
            }
            mAccountInfo.setAccountLevel( user_info.level, true );

            final PoLinkUserInfoData userData = PoLinkUserInfo.getInstance().getUserData();
            final String sLimitStorage = FmFileUtil.getSizeString( user_info.userCapacity, 3 );
            // Drive, local and team usage come from the cached user data, while scanner usage and
            // capacity come from the response. Both sources are mixed in one figure.
            final String sUsedStorage = DeviceUtil.isInstalledApp( this, "com.privenex.polarisscanner" )
                                        ? FmFileUtil.getSizeString(userData.driveUsage + user_info.scannerUsage + userData.teamUsage, 2 )
                                        : FmFileUtil.getSizeString(userData.localDriveUsage + userData.teamUsage, 2);

            mAccountInfo.setAccountStorageUsage( sUsedStorage, sLimitStorage );

            // Called here unconditionally, unlike onResume, which first waits for
            // isDataLoadComplete.
            mAccountInfo.setAccountDriveUsage();

            final Drawable d = PoLinkUserInfo.getInstance().getUserPortrait( R.drawable.thumbnail_photo );
            mAccountInfo.setAccountPhoto( d );
            mAccountInfo.setEnabled( true );

            mAccountInfo.setLimitUsage();
        }else{
            // Shows the user-info error text as the name and clears the other fields, so stale
            // data is not shown.
            mAccountInfo.setAccountName( getString(R.string.err_cant_get_userinfo));
            mAccountInfo.setAccountEmail( "" );
            mAccountInfo.setAccountTimeRegist( "" );
            mAccountInfo.setAccountPhoto( null );
            mAccountInfo.setAccountLevel( -1, false );
            mAccountInfo.setAccountStorageUsage( "", "" );

            mAccountInfo.setLimitUsage();
        }
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType data) {
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {
    }

    /**
     * Dispatches on requestSubCategory. "modifyinfo" success flags a reload. "logout" success
     * clears local session state and then finishes. "registportrait" success flags a reload and
     * fetches the new portrait, whose arrival is handled in OnAccountResultDownLoadComplete.
     */
    @Override
    public void OnAccountResult(PoAccountResultData data) {
        if ( data.requestSubCategory.equals( "modifyinfo" ) ) {
            if ( data.resultCode == 0 ){
                mResultCode = RLT_SETTING_RELOAD_ACCOUNT_INFO;
            }
        } else if ( data.requestSubCategory.equals( "logout" ) ) {
            // On a successful logout, it saves the user's email under EMAIL_SAVE_CHECK, wipes
            // app-passcode preferences, clears the launcher badge, clears the SSO session and
            // cancels drive uploads. It also resets the passcode reward.
            if ( data.resultCode == 0 ) {
                mResultCode = RLT_SETTING_LOGOUT;
                // The email is read before any cleanup step, while the user data is still intact.
                PreferencesUtil.setAppPreferencesString( this, "POLink_EMAILSAVE_pref", "EMAIL_SAVE_CHECK", PoLinkUserInfo.getInstance().getUserData().getEmail() );
                POAppPassPreferenceUtil.removeAllPreference(this);
                // BADGE 삭제
                PoLinkServiceUtil.setLauncherBadgeUpdate(0);
                clearSSOSection();
                PoLinkDriveUtil.cancelUpload( this );
                mPassCodeMainController.setRewardedAdSuccess(false);
            }
            // finish() runs on both success and failure. Only success sets RLT_SETTING_LOGOUT, so
            // a failed logout returns whatever code was already stored.
            finish();
        } else if ( data.requestSubCategory.equals( "modifyinfo" ) ) {
            if ( data.resultCode == 0 ) {
                mResultCode = RLT_SETTING_RELOAD_ACCOUNT_INFO;
            } else
                Log.w( "DEV", "[FmtPOSettingAccount] changeEmailNoti fail : " + data.resultCode );
        } else if ( data.requestSubCategory.equals( "registportrait" ) ) {
            // Success requests the portrait from the server. OnAccountResultDownLoadComplete then
            // swaps it into the card.
            if ( data.resultCode == 0 ) {
                mResultCode = RLT_SETTING_RELOAD_ACCOUNT_INFO;
                PoLinkUserInfo.getInstance().requestUserPortrait();
            } else {
                Log.w( "DEV", "[FmtPOSettingAccount]  : " + data.resultCode );
            }
        }
    }

    /**
     * Clears exactly one SSO session. The order of checks means isOrangeProUser is tested before
     * isOrangeUser, and the team operator handles every other user.
     */
    public void clearSSOSection(){
        if(PoLinkUserInfo.getInstance().isOrangeProUser())
            PoLinkOrangeDMFIOperator.getInstance().clearSSOSession();
        else if(PoLinkUserInfo.getInstance().isOrangeUser())
            PoLinkOrangeAMEAOperator.getInstance().clearSSOSession();
        else
            PoLinkTeamOperator.getInstance().clearSSOSession();
    }

    /**
     * A successful response refreshes the card. The error handler runs for every result code,
     * including 0, against the activity registered in CommonContext.
     */
    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData user_info) {

        if ( user_info.resultCode == 0 ) {
            updateAccountInfo(user_info);
        }

        PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(),user_info.resultCode);
    }

    /**
     * Shows the downloaded portrait, falling back to the navigation default drawable, and marks
     * the result so the caller reloads account info.
     */
    @Override
    public void OnAccountResultDownLoadComplete() {
        mResultCode = RLT_SETTING_RELOAD_ACCOUNT_INFO;
        Drawable d = PoLinkUserInfo.getInstance().getUserPortrait( R.drawable.navi_img_profile_default );
        mAccountInfo.setAccountPhoto( d );
    }

    /**
     * Both the card's trash button and the trash preference ask for this URL. The URL opens only
     * when this screen is the foreground activity, so a response arriving after navigation is
     * ignored.
     */
    @Override
    public void OnAccountCreateOneTimeLogin( String ctcUrl ) {
        if ( CommonContext.getLifecycleListener().getCurrentActivity() == this ) {
            String finalUrl = null;

            try {
                final String subUrl = "/drive#trash";
                // The fragment path is percent-encoded into the target parameter, so
                // "/drive#trash" becomes "%2Fdrive%23trash". UTF-8 is a charset every Java runtime
                // must support, so the catch is not expected to run.
                finalUrl = ctcUrl + "?target=" + URLEncoder.encode( subUrl, "utf-8" );
            } catch ( UnsupportedEncodingException e ) {
                e.printStackTrace();
            }

            PoLinkServiceUtil.openUrlInExternalBrowser( finalUrl , false );
        }
    }

    /**
     * Receives the result of IhttpAccountPasswordCheck, sent from onClickChangeAccount. Only a
     * correct password opens the account setting screen.
     */
    @ChinaOnly
    @Override
    public void OnAccountResultPasswordCheck(boolean isCorrect) {
        if(!isCorrect) {
            Toast.makeText(getApplicationContext(), getString(R.string.bc_err_different_password), Toast.LENGTH_SHORT).show();
            return;
        }
        //Active AccountInfo Setting
        final Intent acc_info_i = new Intent( this, ActPOSettingAccountSetting.class );
        startActivity( acc_info_i );
    }

    /**
     * Handles failed requests by subcategory. Code 14 shows the user-info error toast. Code 6
     * dismisses the logout progress dialog and then falls through to the generic wait message
     * shown for every other code.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void OnHttpFail(PoHttpRequestData request, int error, String result) {
        // 요청이 실패하였을때
        // user_info 획득에 실패한 경우 처리
        switch ( request.subCategoryCode ) {
            case 14:
                Toast.makeText( getApplicationContext(), getString( R.string.err_cant_get_userinfo ), Toast.LENGTH_SHORT ).show();
                break;
            // The missing break here is deliberate: after dismissing the dialog, execution
            // continues into default.
            case 6:
                if ( mLogoutProgressDialog != null )
                    mLogoutProgressDialog.dismiss();
                // falls through to the generic failure message
            default:
                Toast.makeText( getApplicationContext(), getString( R.string.string_filemanager_webstorage_wait ), Toast.LENGTH_SHORT ).show();
                return;
        }
    }

    /**
     * Routes each bound preference to its handler by equals. Some branches return the handler's
     * result, while the others fall through to return true.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceClick(Preference pref) {
        if( mNotice != null && pref.equals( mNotice ) ){
            onClickNotice();
        }
        else if ( pref.equals( mFAQ ) ) {
            onClickFAQ();
        }
        else if ( pref.equals( mCustomerSupport )){
            onClickCustomerSupport();
        }
        else if ( pref.equals( mReportBlame )){
            onClickReportBlame();
        }
        else if ( pref.equals( mChangeAccount ) ) {
            // mChangeAccount and mCheckDevice are removed in removeNotUsePreference, so these
            // branches run only if those items are present on screen.
            return onClickChangeAccount();
        }
        else if ( pref.equals( mCheckDevice ) ) {
            return onClickDeviceList();
        }
        else if( pref.equals( mPcConnect ) || pref.equals( mGeneralPcConnect ) ) {
            return onClickPcConnect();
        }
        else if( pref.equals( mDocAutoUpload ) ) {
            return onClickDocAutoUpload();
        }
        else if( pref.equals( mClearTrash ) ) {
            return onClickClearTrash();
        }
        else if ( pref.equals( mCheckSnsAccount ) ) {
            return onClickCheckSnsBinding();
        }
        else if ( pref.equals( mAddressBook ) ) {
            return onClickAddressBook();
        }
        else if ( pref.equals( mDoc ) ) {
            return onClickSettingDoc();
        }
        else if ( pref.equals( mSync ) ) {
            return onClickSettingSync();
        }
        else if ( pref.equals( mLogout ) ) {
            // This is the same test as the logout listener in bindPreferenceListener, written in
            // positive form. Users who pass it get the logout confirmation, and the rest get the
            // set-password notice.
            if(PoLinkUserInfo.getInstance().getUserData().hasPassword
                    || PoLinkUserInfo.getInstance().isUserStatusTemporary()
                    || PoLinkUserInfo.getInstance().isOrangeUser()
                    || (!TextUtils.isEmpty(PoLinkUserInfo.getInstance().getUserData().socialProvider) && PoLinkUserInfo.getInstance().getUserData().socialProvider.toLowerCase().equals("azure")))
                return onClickLogout();
            else
                showNoticePopup();
        }
        else if( pref.equals( mPasscodeLock ) ){
            return onClickPasscodeLock();
        }
        else if( pref.equals( mNoticeSetting ) ){
            return onClickNoticeSetting();
        }
        else if( pref.equals( mMediaAdMuteSetting ) ){
            return onClickMediaAdVolume();
        }
        else if( pref.equals( mRemoveAdFree)){
            return onClickRemoveAdFree();
        }
        else if( pref.equals( mInitGDPR)){
            onClickInitGDPR();
            return true;
        }
        else if( pref.equals( mVersionCheck ) ){
            return onClickVersionCheck();
        }
        else if( pref.equals ( mRegisterCoupon)) {
            return onClickRegiserCoupon();
        }
        else if ( pref.equals( mRule ) ) {
            onClickPORule();
        }
        else if ( pref.equals( mPrivacyUse ) ) {
            onClickPrivacyUse();
        }
        else if ( pref.equals( mCopyright ) ) {
            onClickLicense();
        }
        return true;
    }

    /**
     * Opens the payment screen from the card's user-guide button. It checks the connection first,
     * and returns false on every path.
     */
    private boolean onClickAccountLevelInfo() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;
        int type;
        // Type 1 is passed for smart-service users who are not coupon users, and type 2 for
        // everyone else.
        if(PoLinkUserInfo.getInstance().isSmartServiceUser() && !PoLinkUserInfo.getInstance().isCouponUser())
            type = 1;
        else
            type = 2;
        PaymentActivityLauncher.startPaymentActivity(this, 0, type, "Setting");
        recordPaymentEvent("Setting", null, "Payment");
        return false;
    }

    /**
     * Offline guests get a warning toast and cannot open account info. Others need a working
     * service connection first.
     */
    private boolean onClickAccountInfo(){
        if ( PoLinkUserInfo.getInstance().isOfflineGuestUser() ) {
            Toast.makeText( getApplicationContext(), getString( R.string.offline_guest_warning ), Toast.LENGTH_SHORT ).show();
            return false;
        }
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;
        //Active AccountInfo Setting
        final Intent acc_info_i = new Intent( this, ActPoSettingAccountInfo.class );
        startActivity( acc_info_i );
        return false;
    }

    /**
     * Opens the media ad sound setting. There is no connection check, so it works offline.
     */
    private boolean onClickMediaAdVolume() {

        final Intent mediaMuteIntent = new Intent( this, ActPOSettingMediaAdSetting.class);
        startActivity( mediaMuteIntent );
        return false;
    }

    /**
     * Asks for confirmation, then shows the GDPR consent dialog again. The GDPR dialog's listener
     * does nothing, so any follow-up depends on PoLinkServiceUtil.showGDPRDialog.
     */
    private void onClickInitGDPR() {

        DlgFactory.createCustomDialog(this, getResources().getString(R.string.gdpr_setting_dlg_title), 0
                                            , getResources().getString(R.string.gdpr_setting_dlg_desc)
                                            , getResources().getString(R.string.cm_btn_yes), getResources().getString(R.string.cm_btn_no)
                                            , null, false, (isYesButton, on_CheckBox, inputText, pos) -> {

            if (isYesButton) {

                // The 1 ms timer delivers on the main thread, so the GDPR dialog is opened after
                // the confirmation dialog's callback has returned.
                Observable.timer(1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(x -> {

                        PoLinkServiceUtil.showGDPRDialog(ActPOSetting.this, true, new DialogListener() {
                            @Override
                            public void onClickDialogItem(boolean isPositive, boolean onCheckState, boolean isChecked, int which) {

                            }
                        });
                    });
            }
        }).show();
    }

    /**
     * Shows a spinner on the version item and starts a version check with the build number.
     * OnAppVersionResult hides the spinner when the answer arrives.
     */
    private boolean onClickVersionCheck(){
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) ) {
            return false;
        }
        mVersionCheck.showLoading();
        // setNotifyToastOnUpToDate(true) makes the util show a toast even when no newer version
        // exists.
        new PoLinkAppVersionCheckUtil( this ).setNotifyToastOnUpToDate(true)
                .requestCheckAppVersion(getString(R.string.app_build_version_number));
        return false;
    }

    /**
     * Opens coupon registration after a service connection check.
     */
    private boolean onClickRegiserCoupon(){
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        final Intent registerCouponIntent = new Intent(this, ActPOSettingRegisterCoupon.class);
        startActivity( registerCouponIntent);
        return false;

    }
    /**
     * Opens the device list after a service connection check.
     */
    private boolean onClickDeviceList() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        final Intent deviceIntent = new Intent( this,  ActPOSettingAccountDevice.class);
        startActivity( deviceIntent );

        return false;
    }

    /**
     * Both PC-connect items, in the account and general categories, lead here.
     */
    private boolean onClickPcConnect() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        Intent pcConnectIntent = new Intent( this, ActPOSInduce.class);
        startActivity( pcConnectIntent );

        return false;
    }

    /**
     * Opens the document auto-upload settings with no connection check.
     */
    private boolean onClickDocAutoUpload(){
        Intent polarisDocAutoupload = new Intent(this, ActPOSettingSyncDocAutoUpload.class);
        startActivity( polarisDocAutoupload);
        return false;
    }

    /**
     * Shows an unsupported toast when the DeviceUtil app check is true. It still requests the
     * one-time login URL afterwards, so the trash page opens either way.
     */
    private boolean onClickClearTrash(){
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }

        PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();

        return false;
    }

    /**
     * Opens SNS account binding after a connection check. The item exists only for the China
     * service type.
     */
    private boolean onClickCheckSnsBinding() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        Intent snsBindIntent = new Intent( this, ActPOSettingSnsBinding.class );
        startActivity( snsBindIntent );

        return false;
    }

    /**
     * Opens the address book settings. The item is disabled for unverified users and removed for
     * guests.
     */
    private boolean onClickAddressBook() {
        Intent addressBookIntent = new Intent(this, ActPOSettingAddressBook.class);
        startActivity( addressBookIntent );
        return false;
    }

    /**
     * For the China service type, the target depends on account state. Temporary users change
     * their email. Users with a password must pass a password dialog verified by the server.
     * Others are sent to set a password. Every other service type opens account setting directly.
     */
    private boolean onClickChangeAccount() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        final Class<?> moveIntentClass;
        if ( ServiceConstants.type.equals( DefaultServiceConstants.Type.CHINA ) ) {
            if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
                moveIntentClass = ActPOSettingAccountChangeEmail.class;
            } else {
                if ( PoLinkUserInfo.getInstance().hasPassword() ) {
                    // The dialog path returns before reaching startActivity. The next screen is
                    // opened later, by OnAccountResultPasswordCheck.
                    DlgFactory.createPasswordInputDialog(this
                                                        ,getResources().getString(R.string.bc_msg_input_password)
                                                        ,getResources().getString(R.string.confirm)
                                                        ,getResources().getString(R.string.cancel)
                                                                                    , (isYesButton, on_CheckBox, inputText) -> {

                                if (isYesButton) {
                                    if ( !PoLinkServiceUtil.checkServiceConnection(ActPOSetting.this, true, true) )
                                        return;

                                    PoLinkHttpInterface.getInstance().IhttpAccountPasswordCheck( inputText );
                                }
                            }).show();
                    return false;
                }
                else {
                    moveIntentClass = ActPOSettingAccountChangePw.class;
                }
            }
        } else {
            moveIntentClass = ActPOSettingAccountSetting.class;
        }

        Intent change_pref_i = new Intent( this, moveIntentClass);
        startActivity( change_pref_i );

        return false;
    }

    /**
     * Opens general document settings with no connection check.
     */
    private boolean onClickSettingDoc() {
        final Intent settingDocIntent = new Intent( this, ActPOSettingGeneralDoc.class);
        startActivity( settingDocIntent );

        return false;
    }

    /**
     * Opens general sync settings with no connection check.
     */
    private boolean onClickSettingSync(){
        Intent settingSyncIntent = new Intent( this, ActPOSettingGeneralSync.class);
        startActivity( settingSyncIntent );

        return false;
    }

    /**
     * Asks for logout confirmation, using the longer warning text when a sync reminder is pending.
     * On yes, it shows a non-cancellable progress dialog and sends the logout request. The outcome
     * arrives in OnAccountResult or OnHttpFail.
     */
    private boolean onClickLogout() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, true) )
            return false;

        recordClickEvent("Logout");

        final String alert_simple_msg = getResources().getString( R.string.string_filemanager_setting_logout_simple );
        String alert_msg = alert_simple_msg;
        // The longer message replaces the simple one only when PoLinkDriveUtil reports a pending
        // sync reminder.
        if ( PoLinkDriveUtil.isSyncEventRemind(CommonContext.getApplicationContext()) ) {
            alert_msg = getResources().getString( R.string.string_filemanager_setting_logout );
        }

        DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_warning, alert_msg
                                        , getResources().getString(R.string.cm_btn_yes), getResources().getString(R.string.cm_btn_no)
                                                                                            , null, true, (isYesButton, on_CheckBox, inputText, pos) -> {
            if (isYesButton) {
                if ( !PoLinkServiceUtil.checkServiceConnection(ActPOSetting.this, true, true) )
                    return;

                // The dialog is stored in a field so OnHttpFail and onDestroy can dismiss it
                // later.
                mLogoutProgressDialog = new AppCompatProgressDialog( ActPOSetting.this, DlgFactory.getDefaultAlertDialogStyle(ActPOSetting.this) );
                mLogoutProgressDialog.setMessage( getString( R.string.logout ) );
                mLogoutProgressDialog.setCanceledOnTouchOutside( false );
                mLogoutProgressDialog.show();
                PoLinkUserInfo.getInstance().requestUserLogout();
            }
        }).show();

        return false;
    }

    /**
     * Prompts users without a password to set one before logging out, and opens the
     * change-password screen on yes. The dialog is kept so its visibility can be saved across
     * recreation.
     */
    private void showNoticePopup() {
        mSetPwNoticeDialog = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_notice
                                                            , getString(R.string.pw_notice_content)
                                                            , getString(R.string.go_pw_setting)
                                                            , getResources().getString(R.string.cancel)
                                                                                , null, true, (isYesButton, on_CheckBox, inputText, pos) -> {

            if (isYesButton) {
                Intent intent = new Intent(ActPOSetting.this, ActPOSettingAccountChangePw.class);
                startActivity( intent );
            }
        });
        mSetPwNoticeDialog.show();
    }

    /**
     * Free users without a rewarded unlock are gated. Guests get a sign-up or login prompt, and
     * others get the rewarded-ad dialog. Paid or unlocked users open the passcode screen for a
     * result. Returns false when gated and true when the screen opens.
     */
    private boolean onClickPasscodeLock(){

        recordPaymentEvent("Setting", null, "Passcode");

        // After the rewarded ad succeeds, onPassCodeRewardedClose calls this again. The check now
        // fails, and the passcode screen opens.
        if(!PoLinkUserInfo.getInstance().isPremiumServiceUser()
                && !PoLinkUserInfo.getInstance().isLgPlanServiceUser()
                && !mPassCodeMainController.isRewardedAdSuccess()){
            // In the guest dialog, the positive button starts registration and the neutral button
            // starts login. Cancel does nothing.
            if(PoLinkUserInfo.getInstance().isGuestUser()) {
                DlgFactory.createCustomDialog(this, getString(R.string.guest_sign_up_title), R.drawable.pop_special_ico_bell
                        , getString(R.string.guest_sign_up_desc)
                        , getString(R.string.pdfToOffice_account_reg), getString(R.string.cancel)
                        , getString(R.string.login), false, (isYesButton, isNoButton, isNeutralButton, pos) -> {

                    if (isYesButton)
                        PoLinkGuestLoginOperator.getInstance().startRegisterLoadActivity(this);
                    else if (isNeutralButton)
                        PoLinkGuestLoginOperator.getInstance().startSwitchLogin(this);


                }).show();
            } else {
                mPassCodeMainController.createPassCodeRewardDialog().show();
            }
            return false;
        }else {
            // The result comes back under REQ_ACTIVITY_SETTING_PASSCODE, where the badge may be
            // restored.
            startActivityForResult(new Intent(this, ActPOSettingAppPasscode.class), REQ_ACTIVITY_SETTING_PASSCODE);
            return true;
        }
    }

    /**
     * Opens notification settings with no connection check.
     */
    private boolean onClickNoticeSetting(){
        Intent mediaMuteIntent = new Intent(this, ActPOSettingNoticeSetting.class);
        startActivity(mediaMuteIntent);

        return false;
    }

    /**
     * Opens the announcements web page, unless the DeviceUtil app check blocks it. The notice is
     * then marked as read, so the NEW flag stays hidden.
     */
    private void onClickNotice() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }
        else {
            openUrl( ActPOSettingWebView.URLTYPE.URLTYPE_NOTICE );

            // 노티를 확인한 것으로 표시합니다.
            PreferencesUtil.setAppPreferencesInt( getApplicationContext(), "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 1 );
            // Sets the stored count to 1, so onBind's "noticeCount <= 0" test fails and the flag
            // stays hidden.
            mNotice.hideNewFlag();
        }
    }

    /**
     * Opens the FAQ support page after a connection check, unless the DeviceUtil app check shows
     * the unsupported toast instead.
     */
    private void onClickFAQ() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }
        else {
            PoLinkServiceUtil.openCustomerSupport( PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_FAQ );
        }
    }

    /**
     * Users for whom isOrangeUser is true get their operator's support page. Everyone else gets
     * the default support URL.
     */
    private void onClickCustomerSupport(){
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }
        else if(PoLinkUserInfo.getInstance().isOrangeUser())
            PoLinkOrangeAMEAOperator.getInstance().requestOrangeCSPage();
        else
            PoLinkServiceUtil.openCustomerSupport( PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT );
    }

    /**
     * Opens the report page with only a connection check. This item exists only for the China
     * service type.
     */
    private void onClickReportBlame(){
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        PoLinkServiceUtil.openCustomerSupport( PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_REPORT_BLAME );
    }

    /**
     * Opens the terms URL from PoLinkServiceUtil in an external browser, unless the DeviceUtil app
     * check blocks it.
     */
    private void onClickPORule() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }
        else {
            final String url = PoLinkServiceUtil.getPORuleUrl( this );
            PoLinkServiceUtil.openUrlInExternalBrowser( url, false );
        }
    }

    /**
     * Opens a fixed privacy URL in an external browser after the same connection and app checks.
     */
    private void onClickPrivacyUse() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        if ( DeviceUtil.isExistMegaStudyApp(this) ) {
            Toast.makeText( this, getString( R.string.megastudy_not_support).toString(), Toast.LENGTH_LONG ).show();
        }
        else {
            final String url = "https://www.office-vendor.example/privacy";
            PoLinkServiceUtil.openUrlInExternalBrowser( url, false );
        }
    }

    private void onClickLicense() {
        if ( !PoLinkServiceUtil.checkServiceConnection(this, true, false) )
            return;

        openUrl( ActPOSettingWebView.URLTYPE.URLTYPE_COPYRIGHT );
    }

    /**
     * Called when the notice item's view is bound. The NEW flag shows only when a notice newer
     * than the last seen one exists and it has not been opened. For example, with last 200, past
     * 150 and count 0, 200 - 150 > 0, so the flag shows.
     */
    @Override
    public void onBind() {

        final PreferenceCategory supportCategory = (PreferenceCategory)findPreference("pref_recommendAndSupport");
        if(!PoLinkUserInfo.getInstance().isOrangeUser() && !PoLinkUserInfo.getInstance().isOrangeProUser() && misEnableNotify){
            int pastNoticeTime = PreferencesUtil.getAppPreferencesInt( getApplicationContext(), "POLink_NEW_NOTICE_PREF",
                                                                        "PREF_NEW_NOTICE_TIME", 0 );
            int noticeCount = PreferencesUtil.getAppPreferencesInt( getApplicationContext(), "POLink_NEW_NOTICE_PREF",
                                                                        "PREF_NEW_NOTICE_COUNT", 0 );
            // The flag is hidden once onClickNotice sets the count to 1. It is also hidden when
            // the stored notice time is not older than mLastNotifyTime.
            if ( mLastNotifyTime - pastNoticeTime > 0 && noticeCount <= 0 ){
                mNotice.showNewFlag();
            }else{
                mNotice.hideNewFlag();
            }
        }
    }

    /**
     * The Escape key sends the whole task to the background instead of closing the screen, and
     * reports the key as handled.
     */
    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        boolean b = super.onKeyUp( keyCode , event);
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            moveTaskToBack(true);
            b = true;
        }
        return b;
    }

    /**
     * Opens the rewarded ad-free dialog. Success arrives in onRewardedSuccess.
     */
    private boolean onClickRemoveAdFree(){

        mRewardedAdFreeController.showRewardAdRemoveDialog(this, false);

        return true;
    }

    /**
     * Disables the remove-ad item, then removes the ad preference if it is still present. Calling
     * it again is harmless because findPreference then returns null.
     */
    @SuppressWarnings("deprecation")
    private void removeAdvertisement(){

        mRemoveAdFree.setEnabled(false);
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        PreferenceAdvertisement preferenceAdvertisement = (PreferenceAdvertisement) findPreference("pref_advertisement");

        if (preferenceAdvertisement != null) {
            // The refresh is cancelled before removal, so the ad preference stops refreshing once
            // it is off screen.
            preferenceAdvertisement.cancelRefresh();
            preferenceScreen.removePreference(preferenceAdvertisement);}
    }

    /**
     * Opens the in-app web view, passing the URL type by its enum name.
     */
    private void openUrl( ActPOSettingWebView.URLTYPE type ){

        Intent intent = new Intent( this, ActPOSettingWebView.class );
        intent.putExtra( ActPOSettingWebView.KEY_URLTYPE, type.toString() );
        startActivity( intent );
    }

    /**
     * Both helpers delegate to PoLinkServiceUtil with the application context.
     */
    private String getMarketUrl() {
        return PoLinkServiceUtil.getMarketUrl( getApplicationContext() );
    }

    private String getScannerMarketUrl(){
        return PoLinkServiceUtil.getScannerMarketUrl( getApplicationContext() );
    }

    /**
     * Returns true for every fragment name the preference framework asks about.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return true;
    }

    /**
     * Rewarded Ad Free AD 제거 기능 구현
     */

    @Override
    public void onRewardedSuccess(){
        // Refresh Ad
        removeAdvertisement();

        // Message
        int nValue = RewardedAdData.getRemoveAdTime(this);
        // Reports the granted ad-free time, dividing the stored value by 60 with integer division.
        // For example, 180 becomes 3 and 150 becomes 2.
        Toast.makeText(this, getString(R.string.success_reward_adfree, nValue/60), Toast.LENGTH_LONG).show(); // 시간단위 변환
    }

    /**
     * Hides the lock badge after a successful rewarded unlock. The 1 ms timer delivers the change
     * on the main thread.
     */
    @Override
    public void onPassCodeRewardedSuccess() {
        //자물쇠 스타일 변경
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> mPasscodeLock.setVisibleRewardedAdBadge(false));
    }

    /**
     * When the reward dialog closes after a successful unlock, the passcode screen is opened
     * automatically.
     */
    @Override
    public void onPassCodeRewardedClose(){
        if(mPassCodeMainController.isRewardedAdSuccess())
            onClickPasscodeLock();
    }

    /**
     * Only hides the version spinner. Any update notice comes from PoLinkAppVersionCheckUtil
     * itself.
     */
    @Override
    public void OnAppVersionResult(boolean bIsNewVersion) {
        if(mVersionCheck != null)
            mVersionCheck.hideLoading();
    }

    /**
     * Profile changes are not handled here. The card is refreshed through OnAccountResultUserInfo
     * instead.
     */
    @Override
    public void onAccountUserInfoModified( PoLinkUserInfoData oldData, PoLinkUserInfoData newData ) { }

}
