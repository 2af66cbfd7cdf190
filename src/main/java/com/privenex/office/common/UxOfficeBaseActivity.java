/*
 * Provides the shared base for the document editor and viewer activities: it wires up lifecycle
 * registrations (notification observer, service executor, drive-sync lock, SD-card listener, cast
 * channel, interstitial ad) in onCreate and releases them in finish and onDestroy. A navigation
 * drawer lists FunctionItem rows, filtered by each item's visibility check and by a bitmask of
 * document kinds that the concrete subclass resolves to, and the nested MenuAdapter renders them,
 * optionally with a native ad row. Banner visibility is coordinated with action mode and phone
 * orientation through a few shared flags. Subclasses supply the abstract hooks for saving,
 * permission-resumed opening, menu selection and ad callbacks.
 */
package com.privenex.office.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.NotificationCenter;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoDocMenuNativeADViewLoader;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.service.IPoServiceData;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceProgressHandler;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileIcon;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.define.PoHTTPDefine;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.banner.internal.usage.UsageDialog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.dialog.DlgAgreePushReceive;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.ActPOSettingGeneralSync;
import com.privenex.service.setting.newpayment.ActPoNewPaymentAdFree;
import com.privenex.service.setting.newpayment.ActPoNewPaymentProduct;
import com.privenex.shortcut.ShortcutHelper;
import com.privenex.statistics.chromecast.PoChromeCastChannel;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EdgeEffectUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class UxOfficeBaseActivity extends UxOfficeLogBase
		implements NotificationCenter.OnNotiFromNotiCenter, PoLinkLifecycleListener.ApplicationBackgroundStateListener,
				UxSdCardHandler, PoDocInfoInterface, PoServiceProgressHandler.OnServiceResultListener,
		UiTooltipHelper.TooltipListener, ActionBar.OnMenuVisibilityListener,
		PoLinkHttpInterface.OnHttpSendMailResultListener, PoChromeCastChannel {
	
	/**
	 * Action identifiers for drawer rows: FunctionItem stores one, isVisibleFunctionItem and
	 * isEnableFunctionItem switch on it, and ADVERTISEMENT marks the row that MenuAdapter renders
	 * as an ad slot instead of a menu entry.
	 */
	public enum FUNCTION{ NEW_DOC, OPEN, SAVE, SAVE_AS, EXPORT_PDF, SHARE, SEND_DOC, PRINT, AUTO_SAVE, DOC_INFO, VERSION,
							SEND_LINK, ADD_USER, SEND_FILE, MAKE_DUPLICATE, POFORMAT_EXPORT, SPELL_CHECKER, EXPORT_WORD,
							COMMENT, ADD_TO_SHORTCUT, ADVERTISEMENT, REMOVE_ADVER }
	/**
	 * Follow-up that accompanies a save. setSavethenUpload turns SavingThenClose into
	 * SavingUploadAndClose, onServiceResult closes the activity after result 39 or 40 only in
	 * SavingUploadAndClose, and result 41 resets the value to None.
	 */
	public enum SAVETYPE{ None, SavingThenClose, SavingThenEmail, SavingThenUpload, SavingThenPrint, SavingThenSend,
							SavingUploadAndClose, ExportPDFThenPrint, SavingThenChangePrintPage }

	/**
	 * Set when showBanner has to defer (phone in landscape) or when action mode ends;
	 * restoreBannerVisibility retries showBanner while it is set, and a successful showBanner
	 * clears it.
	 */
	public boolean mBannerWillbeShown;
	/**
	 * True between a successful showBanner and the next hideBanner; restoreBannerVisibility uses
	 * it to put a banner back that was showing before.
	 */
	public boolean misBannerShowing;
	protected boolean mDrawingToolbarWillbeHide;
	protected boolean misFullMode;
	/**
	 * Keeps the drawer from requesting cowork info more than once per opening gesture:
	 * onDrawerSlide sets it after the first request past half-open, and onDrawerClosed clears it.
	 */
	public boolean mDrawerSlideFlag;
	protected View mActionBarView;

	/**
	 * Status bar colour saved in onActionModeStarted and written back in onActionModeFinished;
	 * both skip the save and restore under the same doc-type-2 condition.
	 */
	private int backupStatusBarColor;
	protected boolean misKeepStatusBarColor;
	protected boolean m_bSplit = false;							// Text Editor - 화면분할 구분하기 위한 Flag
	protected SAVETYPE m_eSavingType = SAVETYPE.None;			// Sava Flag
	protected boolean m_isSharedFileSaved;
	protected boolean mShouldUpdateStarred;
	
	/**
	 * Absolute path of the open document; it feeds FmFileItem creation, the format icon, the
	 * temp-path name and the SD-card unmount checks, and onSdCardStatusChanged finishes the
	 * activity if it is still null when media is mounted.
	 */
	public String m_strFilePath = null;					// OpenFilePath
	public String mEngineSavePath;
	protected int m_nDocExtensionType = -1;					// EnginExtensionType
	protected boolean m_bExcuteByOtherApp = false;				// Excute by External Application
	protected boolean mIsExternalDownloadDoc = false;
	
	/**
	 * Read through getDocType; the values 32, 33 and 34 make isVMemoDocType true, which skips the
	 * permission check in onCreate, and 32 and 34 also skip drawer setup in onResume.
	 */
	protected int m_nDocType = 0;							// DocType
	
	protected String m_strCurrentPath = null;					// 현재 위치
	/**
	 * Millisecond timestamp that startVersionPreviewMode formats with the device's date and time
	 * formats to use as the action bar title.
	 */
	protected long m_nUpdateTime = -1;							// 이 파일이 마지막으로 업데이트된 시각 
	protected SpellChecker mSpellChecker;
	protected PoServiceExecutor mServiceInterface;
	
	protected int m_nOrientation = Configuration.ORIENTATION_UNDEFINED;	// 화면방향
	protected Locale m_oLocaleType = null;						// Screen Locale
	protected boolean mIsDex;
	protected boolean mIsPhone;
	protected boolean mIsTablet;
	protected UxSdCardListener mSDCardStatusListner;

	/**
	 * Set in onCreate when a handset starts in landscape so that restoreBannerVisibility still
	 * shows the banner once; a successful showBanner clears it.
	 */
	protected boolean misFirstLandscapeModeInPhone;

	/**
	 * Raised by the delayed background check in onPause when the app has really gone to the
	 * background; onActivityResult clears it for request 4120.
	 */
	protected boolean misNeedShowInterAd;
	/**
	 * Read from the launching intent's "isNeedInterAd" extra, defaulting to false, and passed to
	 * PoEditorAd.loadInterstitialAd.
	 */
	protected boolean misNeedShowInterAdByOtherApp;
	
	// Ribbon & QuickMenu
	protected RibbonProvider mRibbonProvider = null;
	protected ImageButton mActionBarIcon = null;
	protected TextView mActionBarTitle = null;
	protected View mActionBarRootView = null;
	
	protected Toast m_oToast;
	/**
	 * List of rows the drawer currently shows; after refreshNavigationViewAdapter hands it to
	 * MenuAdapter, the adapter adds and removes ad rows in this same list.
	 */
	protected ArrayList<FunctionItem> mCurrentItemArray;

	protected int mSaveMode = 0;
	protected Menu m_oMenu;
	
	/**
	 * Static, so every instance of this activity shares one reference; each instance's first
	 * onResume with a drawer reassigns it to its own RecyclerView.
	 */
	public static RecyclerView mRecyclerView;
	/**
	 * Created on the first refreshNavigationViewAdapter call that has items, then reused so that
	 * later refreshes only swap its list and comment count.
	 */
	private MenuAdapter mDocNaviAdapter;
	
	protected Toolbar mToolbar;

	protected DrawerLayout mDocDrawerLayout;
	
	/**
	 * Makes the usage upload and drive synchronisation in finish run only on the first call; it is
	 * set after super.finish, so later calls still repeat the other cleanup steps.
	 */
	protected boolean m_bFinishCalled = false;

	protected int misExceedWhenDocumentIsOpened = -1;

	protected boolean misActionMode;
	
	protected boolean misSaveToPoDriveInbox;
	
	/**
	 * Single-bit document-kind flags. getDocBaseType returns exactly one of them, each
	 * FunctionItem carries an OR of the kinds it should be hidden for, and an item is dropped when
	 * its mask contains the activity's bit.
	 */
	private final int DOC_WORD = 0x0002;
	private final int DOC_SHEET = 0x0004;
	private final int DOC_SLIDE = 0x0008;
	private final int DOC_HWP = 0x0010;
	private final int DOC_PDF = 0x0020;
	private final int DOC_TEXT = 0x0040;
	private final int DOC_RTF = 0x0080;

	private final int VOICE_MEMO = 0x0100;

	public boolean isDexMode() {
		return mIsDex;
	}

	/**
	 * Selects the accessory drawn in MenuAdapter.onBindViewHolder: checkbox for CHECKABLE, arrow
	 * for EXPAND, upgrade badge for PREMIUM when the user is not premium, reward badge for
	 * REWARDED when a rewarded ad is available, a dimmable reward badge for ADFREE_REWARDED, and a
	 * count suffix for COMMENT.
	 */
	private enum DOCUMENT_MENU_TYPE {NONE, CHECKABLE, EXPAND, PREMIUM, COMMENT, REWARDED, ADFREE_REWARDED}

	/**
	 * Drawer rows for regular documents, in display order. Example of the mask test: SAVE carries
	 * DOC_RTF, so an activity that matches none of the subclasses in getDocBaseType (and therefore
	 * resolves to DOC_RTF) drops SAVE, while SEND_DOC with mask 0 passes the test for every
	 * activity.
	 */
	private final FunctionItem[] mDefaultFunctionItemList = {
			new FunctionItem(FUNCTION.SAVE, R.string.string_filesave_save, 0, DOCUMENT_MENU_TYPE.NONE, DOC_RTF),
			new FunctionItem(FUNCTION.SAVE_AS, R.string.string_wordeditor_mainmenu_saveas, 0, DOCUMENT_MENU_TYPE.NONE, VOICE_MEMO),
			new FunctionItem(FUNCTION.EXPORT_PDF, R.string.string_word_menu_pdf_export, 0, DOCUMENT_MENU_TYPE.PREMIUM, 480),
			new FunctionItem(FUNCTION.EXPORT_WORD, R.string.vm_export_word, 0, DOCUMENT_MENU_TYPE.NONE, 254),
			new FunctionItem(FUNCTION.SHARE, R.string.select_share, 0, DOCUMENT_MENU_TYPE.NONE, VOICE_MEMO),
			new FunctionItem(FUNCTION.SEND_DOC, R.string.po_menu_title_send, 0, DOCUMENT_MENU_TYPE.NONE, 0),
			new FunctionItem(FUNCTION.PRINT, R.string.string_viewer_mainmenu_print, 0, DOCUMENT_MENU_TYPE.NONE, 320),
			new FunctionItem(FUNCTION.SPELL_CHECKER, R.string.document_spellchecker_title, 0, DOCUMENT_MENU_TYPE.CHECKABLE, 492),
			new FunctionItem(FUNCTION.COMMENT, R.string.editor_menu_comment, 0, DOCUMENT_MENU_TYPE.COMMENT, 0),
			new FunctionItem(FUNCTION.ADD_TO_SHORTCUT, R.string.editor_menu_shortcut, 0, DOCUMENT_MENU_TYPE.NONE, 0),
			new FunctionItem(FUNCTION.DOC_INFO, R.string.file_info_doc_info, 0, DOCUMENT_MENU_TYPE.NONE, 0)
	};

	/**
	 * Drawer rows used when the service data reports a PO-format file. In a UxTextEditorActivity
	 * the base type is DOC_TEXT (0x40); MAKE_DUPLICATE's mask DOC_RTF|DOC_TEXT|DOC_PDF contains
	 * 0x40, so that row is dropped, while SHARE with mask 0 stays.
	 */
	private final FunctionItem[] mPODocumentItemItemList = {
			new FunctionItem(FUNCTION.MAKE_DUPLICATE, R.string.make_duplicate, 0, DOCUMENT_MENU_TYPE.NONE, DOC_RTF | DOC_TEXT | DOC_PDF),
			new FunctionItem(FUNCTION.POFORMAT_EXPORT, R.string.original_format_export, 0, DOCUMENT_MENU_TYPE.NONE, DOC_RTF | DOC_TEXT | DOC_PDF, true),
			new FunctionItem(FUNCTION.EXPORT_PDF, R.string.string_word_menu_pdf_export, 0, DOCUMENT_MENU_TYPE.PREMIUM, DOC_RTF | DOC_TEXT | DOC_PDF),
			new FunctionItem(FUNCTION.SHARE, R.string.select_share, 0, DOCUMENT_MENU_TYPE.NONE, 0),
			new FunctionItem(FUNCTION.SEND_DOC, R.string.po_menu_title_send, 0, DOCUMENT_MENU_TYPE.NONE, 0),
			new FunctionItem(FUNCTION.PRINT, R.string.string_viewer_mainmenu_print, 0, DOCUMENT_MENU_TYPE.NONE, DOC_TEXT),
			new FunctionItem(FUNCTION.COMMENT, R.string.editor_menu_comment, 0, DOCUMENT_MENU_TYPE.COMMENT, 0),
			new FunctionItem(FUNCTION.DOC_INFO, R.string.file_info_doc_info, 0, DOCUMENT_MENU_TYPE.NONE, 0)
	};

	/**
	 * Registration order matters here: mServiceInterface must exist before isDocumentinPoDrive,
	 * getFileId or getServiceData are called further down, since those methods read through it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		CMLog.i("LC", "UxOfficeBaseActivity() - onCreate()");

		CommonContext.getNotiCenter().addObserver(NotificationCenter.NOTI_ORIENTATION_CHANGED, this);
		super.onCreate(savedInstanceState);
		mIsTablet = DeviceUtil.isTablet(this);
		mIsPhone = DeviceUtil.isPhone(this);

		// Only on devices whose Build.BRAND equals the checked string: mIsDex becomes true when
		// the UI mode type is DESK and the density is exactly 160 dpi; on any other brand it keeps
		// its default of false.
		if("samsung".equals(Build.BRAND)) {
			UiModeManager uiMode = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int nDpi = metrics.densityDpi;

			mIsDex = (uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK)
					&& (nDpi == 160);
		}

		// The flag is static on UiFileSaveDialogFragment, so every newly created editor resets it
		// to false for all save dialogs that follow.
		UiFileSaveDialogFragment.SAVE_PATH_INITIALIZED = false;
        m_oLocaleType = getResources().getConfiguration().locale;
        m_nOrientation = getResources().getConfiguration().orientation;
        // Registers this activity as the current edit viewer; both finish and onDestroy set it
        // back to null.
        CommonContext.setEditViewer(this);
        
        // 에디터가 열려 있는 동안 드라이브 동기화를 막음
        PoLinkDriveUtil.setDriveSyncLock( this, true );
        
		// The executor acts as this activity's service interface and service data
		// (getServiceInterface and getServiceData both return it), and setting this activity as
		// its result listener routes results into onServiceResult.
		mServiceInterface = new PoServiceExecutor(this, this);
		mServiceInterface.initServiceInfo();
		mServiceInterface.setOnServiceResultListener(this);

		// Cast routing is registered here and released in finish through unregistMediaRouteButton
		// and unregistChromeCastChannel.
		PoChromeCastReflectionAPI.initMediaRouterObject(this);
		PoChromeCastReflectionAPI.registChromeCastChannel(this, this);

		// Added here and removed in onDestroy; it delivers onBecameBackground and
		// onBecameForeground, which record pause and resume log entries.
		CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);
		
		// Voice-memo doc types (32, 33, 34) skip the storage permission check; for the others a
		// grant later arrives in onRequestPermissionsResult, which calls resumeOpenDocument.
		if( isVMemoDocType() == false ) {
			PermissionHelper.checkPermission(this);	// 권한 체크
		}

		if(DeviceUtil.isHandSet(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			misFirstLandscapeModeInPhone = true;
		}

		// The listener calls back into onSdCardStatusChanged and is unregistered in onDestroy.
		mSDCardStatusListner = new UxSdCardListener(this, this);
		mSDCardStatusListner.registerListener();
				
		mServiceInterface.setCoworkResultListener();

		// Cowork info is requested only for documents stored in PoLink that already have a file
		// id; showDocNavigation and the drawer slide listener repeat the same request later.
		if(isDocumentinPoDrive() && getFileId() != null) {
			FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
			mServiceInterface.requestCoworkInfo("editor", item.getFileId());
		}

		// Passes whether the opened file is a version preview as the ad request lock state.
		PoEditorAd.setAdRequestLock(mServiceInterface.isVersionPreviewFile());

		// The ad close dialog is prepared when another app launched the editor or when the intent
		// carries "isFromOuter" set to true; because of the short-circuit, the extras are read
		// only when m_bExcuteByOtherApp is false.
		Bundle extras = getIntent().getExtras();
		if(m_bExcuteByOtherApp || extras.getBoolean("isFromOuter")) {
			PoEditorAd.createADCloseDlg(this);
		}

		misNeedShowInterAdByOtherApp = getIntent().getBooleanExtra("isNeedInterAd", false);

		CMLog.i("LC", "UxOfficeBaseActivity() - misNeedShowInterAdByOtherApp : [" + misNeedShowInterAdByOtherApp + "]");
		// The load result decides whether the rewarded-ad dialog should be offered; on a failed
		// load onInterstitialAdClosed runs at once, so the subclass continues as it would after an
		// ad had been closed.
		PoEditorAd.loadInterstitialAd(this, misNeedShowInterAdByOtherApp, new PoEditorAd.AdLoadCallback() {
			@Override
			public void onAdLoad(boolean successful) {
				PoEditorAd.setShouldAdRewardedDialog(successful);

				if(!successful) {
					onInterstitialAdClosed();
				}
			}
		});
	}
	
	/**
	 * Undoes the registrations made in onCreate (orientation observer, lifecycle listener, SD-card
	 * listener) and clears the editor ad data before the platform teardown.
	 */
	protected void onDestroy() {
		CMLog.i("LC", "UxOfficeBaseActivity() - onDestroy()");
		CommonContext.getNotiCenter().removeObserver(NotificationCenter.NOTI_ORIENTATION_CHANGED, this);
		CommonContext.getLifecycleListener().removeApplicationBackgroundStateListener(this);		
		mSDCardStatusListner.unRegisterListener();
		PoEditorAd.clearData();
		CommonContext.setEditViewer(null);
		super.onDestroy();
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		CMLog.e("LC", "UxDocViewerBase - onMultiWindowModeChanged() - isInMultiWindowMode : [" + isInMultiWindowMode + "]");

		// Only for devices whose brand matches: leaving multi-window while mIsDex is true switches
		// to stable immersive-sticky fullscreen, and every other combination restores visible
		// system UI.
		if("samsung".equals(Build.BRAND)) {
			if(!isInMultiWindowMode && mIsDex) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The notification centre is told first, so NOTI_ORIENTATION_CHANGED observers, this
		// activity included, see the new configuration before the platform handler runs.
		CommonContext.getNotiCenter().orientationChanged(newConfig);
		super.onConfigurationChanged(newConfig);

		if("samsung".equals(Build.BRAND)) {
			try {
				Class<?> pkg = newConfig.getClass();
				// Reads a static constant and an instance field of the same name family through
				// reflection and sets mIsDex when they are equal; for a static field the receiver
				// argument of getInt is ignored. If either field is missing or inaccessible the
				// exception is logged and mIsDex keeps its previous value.
				if(pkg.getField("SEM_DESKTOP_MODE_ENABLED").getInt(pkg)
						== pkg.getField("semDesktopModeEnabled").getInt(newConfig)) {
					mIsDex = true;
				} else {
					mIsDex = false;
				}
			} catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException x) {
				CMLog.e("DEX : ", x.getMessage());
			}
		}
	}

	/**
	 * Recomputes the toolbar height and title colour, tells BannerManager whether ribbon contents
	 * are showing (false when there is no ribbon provider), and repositions tooltips after a 300
	 * ms delay on a Handler bound to the calling thread's looper.
	 */
	protected void onChangeOrientation(int nOrientation)
	{
		adjustActionBarHeight();

		changeFileNameColor();

		if(mRibbonProvider == null) {
			BannerManager.getInstance().onChangeOrientation(false);
		} else {
			BannerManager.getInstance().onChangeOrientation(mRibbonProvider.isShowRibbonContents());
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				UiTooltipHelper.repositionToolTip();
			}
		}, 300);

	}

	protected void onChangeLocale(){ }

    public abstract void notifyRestoreSaveDialog( UiFileSaveDialogFragment dlgFileSave );

	/**
	 * Per request code: REQUEST_STORAGE shows the permission dialog again if write access is still
	 * denied; 200 reports an account upgrade only when the result code is also 200; 3130 logs an
	 * analytics event on RESULT_OK; 4120 clears misNeedShowInterAd and logs the event when
	 * notifications are enabled, whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CMLog.i("LC", "UxOfficeBaseActivity - onActivityResult()");
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
			case PermissionHelper.REQUEST_STORAGE: {
				// 권한 팝업 상태로 백그라운드 갔다가 와서 권한 허용읖 한 경우
				CMLog.e("PERMISSION", "UxOfficeBaseActivity - onActivityResult()");
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
					PermissionHelper.showPermissionDialog(this);
				}
			}
			break;
			case 200: {
				if(resultCode == 200) {
					BannerManager.getInstance().onAccountUpgraded();
				}
			}
			break;
			case 3130: {
				if(resultCode == Activity.RESULT_OK) {
					Bundle notArgs = new Bundle();
					notArgs.putString("TEXT", "OKAY");
					FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "check_notification", notArgs);
				}
			}
			break;
			case 4120: {
				misNeedShowInterAd = false;
				if(NotificationManagerCompat.from(UxOfficeBaseActivity.this).areNotificationsEnabled()) {
					Bundle notArgs = new Bundle();
					notArgs.putString("TEXT", "OKAY");
					FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "check_notification", notArgs);
				}
			}
			break;
		}
	}

	/**
	 * An empty grantResults array (an interrupted request) is handled like a denial. Only the
	 * first entry is inspected; PERMISSION_DENIED shows the permission dialog again, and any other
	 * value resumes document opening.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		CMLog.i("LC", "UxOfficeBaseActivity() - onRequestPermissionsResult()");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case PermissionHelper.REQUEST_STORAGE: {
				if (grantResults.length == 0) {
					PermissionHelper.showPermissionDialog(this);
					break;
				}
				CMLog.d("PERMISSION", "UxOfficeBaseActivity - onRequestPermissionsResult() - grantResults[0] : [" + grantResults[0] + "]");
				if (grantResults[0] == PackageManager.PERMISSION_DENIED)
					PermissionHelper.showPermissionDialog(this);
				else {
					resumeOpenDocument();
				}
			}
			break;
		}
	}

	/**
	 * Called by this class only after the storage permission result reports a grant.
	 */
	protected abstract void resumeOpenDocument();

	protected void onResume() {
		CMLog.i("LC", "UxOfficeBaseActivity() - onResume()");
		// Passing 0 for both resources turns off the transition animation when this activity
		// resumes.
		overridePendingTransition(0, 0);
		EdgeEffectUtil.setupEdgeEffect(this);
		super.onResume();

		CommonContext.setFmActivity(this);
		// The drawer is set up only once per instance, on the first resume, and never for doc
		// types 32 and 34; the layout must then contain doc_drawer_layout, navi_back_btn and
		// recycler_view, because their results are dereferenced without null checks.
		if(mDocDrawerLayout == null && getDocType() != 34 && getDocType() != 32) {
			mDocDrawerLayout = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
			// ARGB value: black with an alpha of 0x4C (76 of 255, about 30 %) dims the document
			// behind the open drawer.
			mDocDrawerLayout.setScrimColor(0x4C000000);

			View btnNaviBack = findViewById(R.id.navi_back_btn);
			// The back button of an expanded header returns to the top-level list with a slide-in
			// animation, choosing the PO-format or the default list.
			btnNaviBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(getServiceData().isPoFormatFile()) {
						setDocNavigationViewPOFormatItem(true);
					} else {
						setDocNavigationViewDefaultItem(true);
					}
				}
			});

			mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
			mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

			if(getServiceData().isPoFormatFile()) {
				setDocNavigationViewPOFormatItem(false);
			} else {
				setDocNavigationViewDefaultItem(false);
			}

			mDocDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {
					// Past half-open, cowork info is fetched once per gesture; the flag is set
					// only when a request is actually made, so for files outside PoLink the check
					// runs on every slide event without requesting anything.
					if (slideOffset >= 0.5f && !mDrawerSlideFlag) {
						if (isDocumentinPoDrive() && getFileId() != null) {
							FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
							mServiceInterface.requestCoworkInfo("editor", item.getFileId());
							mDrawerSlideFlag = true;
						}
					}
					super.onDrawerSlide(drawerView, slideOffset);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					// Opening the drawer restarts the native ad refresh and rebinds the rows so
					// that badges and the comment count are current, then calls the
					// removeFocusFromDocument hook.
					if(mDocNaviAdapter != null) {
						mDocNaviAdapter.startRefreshNativeAD();
						mDocNaviAdapter.notifyDataSetChanged();
					}

					super.onDrawerOpened(drawerView);
					removeFocusFromDocument();
				}

				@Override
				public void onDrawerClosed(View drawerView) {
					// Closing clears the slide flag so that the next opening may request cowork
					// info again, and stops the ad refresh.
					mDrawerSlideFlag = false;
					if(mDocNaviAdapter != null) {
						mDocNaviAdapter.cancelRefreshNativeAD();
					}

					super.onDrawerClosed(drawerView);
				}
			});
		}

		// BannerManager.onResume runs 50 ms after this resume rather than inline.
		Handler bannerShowHandler = new Handler();
		Runnable bannerShowRunable = new Runnable() {
			@Override
			public void run() {
				BannerManager.getInstance().onResume();
			}
		};
		bannerShowHandler.postDelayed(bannerShowRunable, 50);

		// Paired with setActivityPause(true) in onPause so the editor ad helper knows whether the
		// activity is in the foreground.
		PoEditorAd.setActivityPause(false);
	}

	protected void onPause() {
		CMLog.i("LC", "UxOfficeBaseActivity() - onPause()");
		EdgeEffectUtil.releaseEdgeEffect(this);
		super.onPause();
		BannerManager.getInstance().onPause();

		// The background check is deferred: 50 ms below API 21, or
		// PoLinkLifecycleListener.BackgroundCheckDelayedTime from API 21 on; when the app is then
		// found in the background, misNeedShowInterAd is raised.
		long delayTime = 50;
		if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
			delayTime = PoLinkLifecycleListener.BackgroundCheckDelayedTime;
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				boolean isBackground = isApplicationSentToBackground(UxOfficeBaseActivity.this);

				if(isBackground) {
					misNeedShowInterAd = true;
				}
			}
		}, delayTime);

		PoEditorAd.setActivityPause(true);
		if(mDocNaviAdapter != null) {
			mDocNaviAdapter.cancelRefreshNativeAD();
		}
	}

	/**
	 * A missing ActivityManager counts as background. From API 21 the answer comes from
	 * PoLinkLifecycleListener; on older versions the top task's activity is compared by package
	 * name, and an empty task list counts as foreground.
	 */
	protected boolean isApplicationSentToBackground(final Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(am == null) {
			return true;
		}

		if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
			boolean isBackground = PoLinkLifecycleListener.isApplicationReallyBackground(context);
			CMLog.d("EvAutoSavePro", "isApplicationSentToBackground() - isBackground : [" + isBackground + "]");
			return isBackground;
		} else {
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity;
				CMLog.d("EvAutoSavePro", "isApplicationSentToBackground() - topActivity.getPackageName() : [" + topActivity.getPackageName() + "]");

				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Releases what onCreate acquired (edit-viewer registration, drive-sync lock, cast channel),
	 * runs the usage upload and PoDrive sync only on the first call, records the end log and
	 * detaches the ad and banner UI listeners before the platform finish.
	 */
	public void finish() {
		CMLog.i("LC", "UxOfficeBaseActivity() - finish()");

		CommonContext.setEditViewer(null);
        PoLinkDriveUtil.setDriveSyncLock( this, false );
		FmFileOperatorStatus.setHandler(null);
		PoChromeCastReflectionAPI.unregistMediaRouteButton();
		PoChromeCastReflectionAPI.unregistChromeCastChannel(this);

		if(m_bFinishCalled == false) {
			IPoUsageManager.getInstance().requestUploadUsageData();
			PoLinkDriveUtil.synchronizePoDrive(this);
		}

		DocumentLogManager.getInstance().recordEndLog();
		EditorAdvertisementListener.getInstance().setUIListener(null);
		OSSBannerListener.getInstance().setUIListener(null);
		BannerManager.getInstance().clearBanner();
		super.finish();

		m_bFinishCalled = true;
	}

	public int getDocType(){
		return m_nDocType;
	}

	/**
	 * True for doc types 32, 33 and 34.
	 */
	public boolean isVMemoDocType() {

		return (getDocType() == 34 || getDocType() == 33 || getDocType() == 32);
	}

	public void setDocType( int nDocType ) { m_nDocType = nDocType; }

	/**
	 * Needs mServiceInterface, so it must run after onCreate. Layout priority: a version preview
	 * always gets the preview bar, a tablet gets the tablet bar, a phone with the user's own
	 * non-PO-format file outside UxPdfViewerActivity gets the switcher bar, and everything else
	 * gets the home bar.
	 */
	protected void setCustomActionBar() {
		// Inflate your custom layout

		if(mServiceInterface.isVersionPreviewFile()) {
			mActionBarRootView = getLayoutInflater().inflate( R.layout.actionbar_version_preview, null );
		} else if(mIsTablet) {
			mActionBarRootView = getLayoutInflater().inflate( R.layout.actionbar_tablet, null );
		} else if(getServiceData().isMyFile() && !(this instanceof UxPdfViewerActivity) && !getServiceData().isPoFormatFile()) {
			// 내파일인 경우 문서창 상단에 스위처를 표시
			mActionBarRootView = getLayoutInflater().inflate( R.layout.actionbar_switcher, null );
		} else {
			mActionBarRootView = getLayoutInflater().inflate( R.layout.actionbar_home, null );
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.addOnMenuVisibilityListener(this);
		actionBar.setCustomView(mActionBarRootView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL|Gravity.LEFT));
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );

		// A version preview also recolours the action bar and, from API 21, the status bar.
		if(mServiceInterface.isVersionPreviewFile()) {
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.version_preview_action_bar_color)));

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.version_preview_status_bar_color));
			}
		}
	}
	
	/**
	 * Does nothing until both the action bar root view and the toolbar exist. In view mode for any
	 * doc type other than 8 the toolbar also covers the status bar, and mRibbonProvider must then
	 * be non-null: with an action bar of 168 px and a status bar of 72 px the height becomes 240
	 * px, otherwise it stays 168 px, and the minimum height is 168 px either way.
	 */
	protected void adjustActionBarHeight() {
		if(mActionBarRootView == null || mToolbar == null) {
			return;
		}

		int actionBarSize = AppCompatUtils.getActionbarSize(this);
		ViewGroup.LayoutParams mLayoutParams = mToolbar.getLayoutParams();
		
		if(getDocType() != 8 && isViewMode()) {
			mLayoutParams.height = (mRibbonProvider.getStatusBarHeight()) + actionBarSize;
		} else {
			mLayoutParams.height = actionBarSize;
		}
		
		mToolbar.setLayoutParams(mLayoutParams);
		mToolbar.setMinimumHeight(actionBarSize);
	}

	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		CMLog.e("ssy79", "onMenuVisibilityChanged() - isVisible : [" + isVisible + "]");
	}

	/**
	 * Doc types 32 and 33 take precedence over the extension. PO-format files map only Word, sheet
	 * and slide extensions and return null for anything else, such as "csv"; other files fall back
	 * to FmFileIcon's resource for unknown extensions. Example: a non-PO-format "plan.XLT" matches
	 * "xlt" case-insensitively and gets the xltx icon.
	 */
	public Drawable getDocumentFormatIcon() {
		Drawable icon = null;
		String fileExt = FmFileUtil.getFileExtFromPath(m_strFilePath);

		if(getDocType() == 32) {
			icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_spx);
		} else if(getDocType() == 33) {
			icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_vmemo);
		} else if(getServiceData().isPoFormatFile()) {
			if(fileExt.equalsIgnoreCase("docx") || fileExt.equalsIgnoreCase("doc") || fileExt.equalsIgnoreCase("dotx") || fileExt.equalsIgnoreCase("dot")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_pword);
			} else if(fileExt.equalsIgnoreCase("xlsx") || fileExt.equalsIgnoreCase("xls") || fileExt.equalsIgnoreCase("xltx") || fileExt.equalsIgnoreCase("xlt")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_psheet);
			} else if(fileExt.equalsIgnoreCase("pptx") || fileExt.equalsIgnoreCase("ppt") || fileExt.equalsIgnoreCase("potx") || fileExt.equalsIgnoreCase("ppsx")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_pslide);
			}
		} else {
			if(fileExt.equalsIgnoreCase("docx") || fileExt.equalsIgnoreCase("doc")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_docx);
			} else if(fileExt.equalsIgnoreCase("dotx")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_dotx);
			} else if(fileExt.equalsIgnoreCase("hwp")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_hwp);
			} else if(fileExt.equalsIgnoreCase("txt")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_txt);
			} else if(fileExt.equalsIgnoreCase("odt")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_odt);
			} else if(fileExt.equalsIgnoreCase("scan")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.cmd_navi_format_scan_selector);
			} else if(fileExt.equalsIgnoreCase("xlsx") || fileExt.equalsIgnoreCase("xls")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_xlsx);
			} else if(fileExt.equalsIgnoreCase("xltx") || fileExt.equalsIgnoreCase("xlt")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_xltx);
			} else if(fileExt.equalsIgnoreCase("ods")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_ods);
			} else if(fileExt.equalsIgnoreCase("pptx") || fileExt.equalsIgnoreCase("ppt")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_pptx);
			} else if(fileExt.equalsIgnoreCase("potx")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_potx);
			} else if(fileExt.equalsIgnoreCase("ppsx")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_ppsx);
			} else if(fileExt.equalsIgnoreCase("odp")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_odp);
			} else if(fileExt.equalsIgnoreCase("pdf")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_pdf);
			} else if(fileExt.equalsIgnoreCase("csv")) {
				icon = RibbonUtils.getDrawableStateList(this, R.drawable.p7_ab_ico_csv);
			} else {
				icon = getResources().getDrawable(FmFileIcon.getFileResID(FmFileUtil.getFileExtFromPath(m_strFilePath)));
			}
		}

		return icon;
	}

	/**
	 * Only handsets with a title view get a white title; on tablets the colour is left unchanged.
	 */
	protected void changeFileNameColor() {
		if ( mIsTablet == true )			return;
		if ( mActionBarTitle == null )	return;
		mActionBarTitle.setTextColor(Color.WHITE);
	}

	/**
	 * Cancelling the previous toast first means only the latest message stays on screen; m_oToast
	 * always holds the most recent one.
	 */
	public void showToast(String strMsg, int nToastTime) {
		if( m_oToast != null ) m_oToast.cancel();

		m_oToast = Toast.makeText(UxOfficeBaseActivity.this, strMsg, nToastTime);
		m_oToast.show();
	}

	public void showToast(int nMsgId, int nToastTime) {
		if( m_oToast != null ) m_oToast.cancel();

		m_oToast = Toast.makeText(UxOfficeBaseActivity.this, nMsgId, nToastTime);
		m_oToast.show();
	}

	/**
	 * 파일 저장 후 Toast로 안내 메시지를 출력한다.
	 * @param filePath 저장한 파일의 Absolute Path
	 */
	protected void showSavePathToast(String filePath) {

		// The path is converted to its PoLink display form, the storage name is prefixed unless
		// the target storage is PoLink itself, the trailing separator is removed, and
		// setOrangeToastMsg may replace the whole text; no toast appears when the target is cloud
		// storage.
		if(filePath == null) {
			return;
		}

		filePath = PoLinkConvertUtils.convertToPoLinkPath(this, filePath);
		PoServiceInterface.PoServiceStorageData serviceData = mServiceInterface.getTargetStorageData();

		String msg = getString(
				R.string.string_save_path,
				setOrangeToastMsg(serviceData,
						FmFileUtil.getRidOfLastPathSeperator(
								(serviceData.getServiceStorageType() == PoServiceStorageType.PoLink ?
										"" :
										serviceData.getServiceStorageType().getStorageName() )+ filePath
						)));

		// 클라우드 저장소는 토스트를 띄우지 않음
		if (!serviceData.getServiceStorageType().isCloudStorage()) {
			showToast(msg, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Export 된 파일정보를 토스트 메시지로 출력한다.
	 * @param filePath export후 저장된 파일의 Absolute Path
	 */
	protected void showExportPathToast(String filePath) {

		// Same path formatting as showSavePathToast, wrapped in the PDF export message resource
		// instead of the save message.
		if(filePath == null) {
			return;
		}

		filePath = PoLinkConvertUtils.convertToPoLinkPath(this, filePath);
		PoServiceInterface.PoServiceStorageData serviceData = mServiceInterface.getTargetStorageData();

		String msg = getString(
				R.string.string_pdf_export_path,
				setOrangeToastMsg(serviceData,
						FmFileUtil.getRidOfLastPathSeperator(
								(serviceData.getServiceStorageType() == PoServiceStorageType.PoLink ?
										"" :
										serviceData.getServiceStorageType().getStorageName() )+ filePath
						)));

		// 클라우드 저장소는 토스트를 띄우지 않음
		if (!serviceData.getServiceStorageType().isCloudStorage()) {
			showToast(msg, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * For the pro user type checked here, saving to PoLink shows the "recent" label instead of the
	 * path; in every other case the formatted path is returned unchanged.
	 */
	private String setOrangeToastMsg(PoServiceInterface.PoServiceStorageData serviceData, String filePath) {
		if(PoLinkUserInfo.getInstance().isOrangeProUser()
				&& serviceData.getServiceStorageType().equals(PoServiceStorageType.PoLink))
			return getString(R.string.recent);
		return filePath;
	}

	/**
	 * Stores the upload target on the service executor; a pending SavingThenClose becomes
	 * SavingUploadAndClose, and any other state, None included, becomes SavingThenUpload.
	 */
	public void setSavethenUpload(String targetPath) {
		mServiceInterface.setUploadPath(targetPath);
		
		if(m_eSavingType == SAVETYPE.SavingThenClose)
			m_eSavingType = SAVETYPE.SavingUploadAndClose;
		else
			m_eSavingType = SAVETYPE.SavingThenUpload;
	}
	
	public boolean isExcuteByOtherApp() {return m_bExcuteByOtherApp; }
	public void setExcuteByOtherApp(boolean excuteByOtherApp) { m_bExcuteByOtherApp = excuteByOtherApp; }
	public boolean isExternalDownlaodDoc() { return mIsExternalDownloadDoc; }
	public void setExternalDownloadDoc(boolean isExternalDownload) { mIsExternalDownloadDoc = isExternalDownload; }
	
	public int getDocExtensionType() { return m_nDocExtensionType; }
	public String getFilePath() { return m_strFilePath; }
	public void setFilePath(String strPath)	{ m_strFilePath = strPath; }
	public void setCurrentPath(String strPath)	{ m_strCurrentPath = strPath; }
	public String getCurrentPath() { return m_strCurrentPath; }

	public PoServiceInterface getServiceInterface()         { return mServiceInterface; }
	public IPoServiceData getServiceData()                  { return mServiceInterface; }

	/**
	 * Handles only codes 35, 39, 40, 41 and 45 and ignores the rest: 39 and 40 close the activity
	 * when an upload-then-close is pending, 35 and 41 show failure toasts, 41 also drops the
	 * pending save follow-up, and 45 rebuilds the options menu.
	 */
	public void onServiceResult(int resultCode, Object... args) {
		switch(resultCode) {
			case 39:
			case 40:
				if(m_eSavingType == SAVETYPE.SavingUploadAndClose) {
					finish();
				}
			break;
			
			case 35:
				showToast(this.getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT);
			break;
			case 41:
				showToast(this.getString(R.string.string_filemanager_web_upload_fail), Toast.LENGTH_SHORT);
				m_eSavingType = SAVETYPE.None;

			break;
			case 45:
				invalidateOptionsMenu();
				break;
		}
	}

	/**
	 * The flag is set before requestSave so the save path can tell that it started from a
	 * shared-file save; requestSave does nothing unless a subclass overrides it.
	 */
	protected void onSharedFileSave() {
        m_isSharedFileSaved = true;
		requestSave();
	}

    protected void onResultSharedFileSaveDialog( boolean isCoworkFile ) { return; }
    protected void requestSave() { return; }

	/**
	 * 동기화 안내 popup을 띄움 
	 * @return : true - popup show , false - none
	 */
	protected boolean showSyncInfoDialog(){
		
		// Returns false without showing anything while finishing or once the executor reports that
		// the popup is turned off; otherwise the dialog is shown and true is returned.
		if ( isFinishing() )						return false;
		if ( getServiceInterface().isShowSyncInfoPopup() == false )		return false;

		String showMsg = getString(R.string.string_auto_synchronize_info);

		// The two user-type checks pick specialised wording, and the first one that matches wins;
		// all other users get the default message.
		if(PoLinkUserInfo.getInstance().isOrangeUser())
			showMsg = getString(R.string.orange_string_auto_synchronize_info);
		else if(PoLinkUserInfo.getInstance().isOrangeProUser())
			showMsg = getString(R.string.orange_auto_synchronize_info);

		final String posetting;
		if(DeviceUtil.isLocaleKorea(this))
		    posetting = getString(R.string.setting_change);
		else
		    posetting = getString(R.string.share_info_spinner_desc);


		// The inflated view supplies the "do not show again" checkbox; the listener records the
		// popup as shown only when the second button is pressed with the box ticked, and the third
		// button opens the general sync settings.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_donotcheck, null);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbDoNotShowAgain);

		Dialog dlg = DlgFactory.createCustomDialogWithView(this,
			null,
			R.drawable.popup_ico_warning,
			showMsg, null,
			getString(R.string.cm_btn_ok), posetting, view, false,
			new DialogListener() {
				@Override
				public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemIndex) {
					if( isSecondBtn ) {
						if(checkBox.isChecked()) {
							mServiceInterface.recordShownSyncInfoPopup();
						}
					} else if( isThirdBtn ) {

						startActivity(new Intent(UxOfficeBaseActivity.this, ActPOSettingGeneralSync.class));
					}
				}
			} );
		dlg.show();

		return true;
	}

	protected void showNotAvailableFileNameDialog() {

		if ( isFinishing() )		return;

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.string_errmsg_sync_invalid_filename);
		builder.setPositiveButton(R.string.cm_btn_ok, null);
		final AlertDialog dlg = builder.create();
		dlg.show();
	}

	protected abstract void showSaveDialog(UiFileSaveDialogFragment.SaveMode eSaveType);

	protected abstract void requestSaveToPoDriveInbox();

	/**
	 * Names longer than 80 characters are refused with a toast before any dialog appears: an
	 * 81-character name only shows the toast. Confirming with the first button calls
	 * requestSaveToPoDriveInbox.
	 */
	protected void showSaveToPoDriveConfirm() {
		
		if(isFinishing())
			return;

		// FmFileUtil.getFileNameFromPath must return a non-null name for m_strFilePath, since its
		// length is read directly.
		if(FmFileUtil.getFileNameFromPath(m_strFilePath).length() > 80) {
			Toast.makeText(this, R.string.filename_limit_not_saved, Toast.LENGTH_SHORT).show();
			return;
		}

		Dialog dlg = DlgFactory.createCustomDialog(this,
			null,
			R.drawable.popup_ico_notice,
			getString(PoLinkUserInfo.getInstance().isOrangeUser() ? R.string.save_to_mydocument : R.string.save_to_po_drive),
			getString(R.string.string_filesave_save),
			getString(R.string.cancel), null, true,
			new DialogListener() {
				@Override
				public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemIndex) {
					if( isFirstBtn ) {
						requestSaveToPoDriveInbox();
					}
				}
			} );
		dlg.show();
	}

	protected void showUsageExceedWarningDialog() {

		int nLevel = PoLinkUserInfo.getInstance().getUserLevel();
		int remainResetDay = PoLinkUserInfo.getInstance().getRemainUsageResetDay();
		String msg = null;
		String title = null;

		// Only levels 8, 3, 1 and 6 get a message and title; for any other level both stay null
		// when the dialog is built.
		if(nLevel == 8) {
			msg = getString(R.string.do_not_share_by_usage_exceed_smart, remainResetDay);
			title = getString(R.string.string_info_account_upgrade);
		} else if(nLevel == 3) {
			msg = getString(R.string.do_not_share_by_usage_exceed_lgplan, remainResetDay);
			title = getString(R.string.string_info_account_upgrade);
		} else if(nLevel == 1 || nLevel == 6) {
			msg = getString(R.string.do_not_share_by_usage_exceed_basic, remainResetDay);
			title = getString(R.string.string_info_account_upgrade);
		}

		Dialog dlg = DlgFactory.createCustomDialog( this, null,
			R.drawable.popup_ico_warning,
			msg, title,
			getString(R.string.string_doc_close_save_confirm_Title), "",false,
			new DialogListener() {
				@Override
				public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemIndex) {
					if( isFirstBtn ) {
						// The level captured when the dialog was built decides the upgrade path:
						// level 8 coupon users open the product payment page at entry 2, other
						// level 8 users go through a one-time login in the browser, level 6 opens
						// the category page, and all remaining levels open the payment page at
						// entry 1.
						if(nLevel == 8) {
							if(PoLinkUserInfo.getInstance().isCouponUser()) {
								Intent intent = new Intent(UxOfficeBaseActivity.this, ActPoNewPaymentProduct.class);
								Bundle bundle = new Bundle();

								bundle.putInt("KEY_ENTRY_PAGE", 2);
								bundle.putString("KEY_FROM", "FileView");
								intent.putExtras(bundle);

								startActivity(intent);
							} else {
								PoLinkAccountHttpOperator.getInstance().setPoLinkAccountHttpListener(new PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener() {
									@Override
									public void OnAccountResendMailAuth(PoAccountResultData resultData) {

									}

									@Override
									public void OnAccountCreateOneTimeLogin(String oneTimeLoginKey) {
										String url=null;
										try {
											// URLEncoder escapes the slash, so a login key "K"
											// produces "K?target=%2Fpro-pricing"; UTF-8 is a
											// charset every Java platform must support, so the
											// catch is not expected to run.
											url = oneTimeLoginKey+"?target="+ URLEncoder.encode("/pro-pricing", "utf-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										PoLinkServiceUtil.openUrlInExternalBrowser(url,false);
									}

									@Override
									public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents) {

									}
								});
								PoLinkAccountHttpOperator.getInstance().requestOneTimeLogin();
							}
						} else if(nLevel == 6) {
							PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("KEY_ENTRY_PAGE", 1);
							bundle.putString("KEY_FROM", "FileView");
							Intent intent = new Intent(UxOfficeBaseActivity.this, ActPoNewPaymentProduct.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			} );
		dlg.show();
	}
	
	/**
	 * The first button opens the subclass's save dialog in SAVE mode; the check on isFinishing
	 * keeps a dialog from being attached to a closing window.
	 */
	protected void showFileLimitSaveConfirm() {
		
		if(isFinishing())
			return;
		
		Dialog dlg = DlgFactory.createCustomDialog(this,
			null,
			R.drawable.popup_ico_notice,
			getString(R.string.filename_limit_not_saved_would_save),
			getString(R.string.doc_save),
			getString(R.string.cancel), null, true,
			new DialogListener() {
				@Override
				public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemIndex) {
					if( isFirstBtn ) {
						showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);						
					}
				}
			} );
		dlg.show();
	}

    protected void setNeedUpdatePush() {
        mServiceInterface.setNeedUpdatePush( true );
    }
	
	@Override
	public String getFileId() {
		return mServiceInterface.getFileId();
	}

    @Override
    public void setFileId( String fileId ) { mServiceInterface.setFileId(fileId); }

    @Override
	public void setStarredTime(long starredTime) { mServiceInterface.setStarredDataTime(starredTime); }

	@Override
	public void onCastDeviceConnected()	{ return; }

	@Override
	public void onCastDeviceDisConnected(String cmd, String errorMsg) { return; }

	@Override
	public void onCastAvailabilityChanged(boolean bAvailable) { return; }

	@Override
	public void onClickChromCast() { recordChromCastLog(); return; }

	/**
	 * Does nothing when the drawer was never set up, as for doc types 32 and 34; for PoLink files
	 * with an id it refreshes cowork info before opening the drawer from the start edge.
	 */
	public void showDocNavigation() {
		if (mDocDrawerLayout != null) {
			if (isDocumentinPoDrive() && getFileId() != null) {
				FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
				mServiceInterface.requestCoworkInfo("editor", item.getFileId());
			}

			mDocDrawerLayout.openDrawer(Gravity.START);
		}
	}

	/**
	 * The list is reset to the top level without animation before the drawers close, so the next
	 * opening starts from the main menu.
	 */
	public void closeDocNavigation() {
		if(mDocDrawerLayout != null) {
			if(getServiceData().isPoFormatFile()) {
				setDocNavigationViewPOFormatItem(false);
			} else {
				setDocNavigationViewDefaultItem(false);
			}

			mDocDrawerLayout.closeDrawers();
		}
	}

	/**
	 * REMOVE_ADVER is the only item that can be disabled: it is off when the user never sees ads,
	 * when ad-free time remains, or when no REWARDED_REMOVE_AD ad group exists. Example: with
	 * ad-free time remaining it is disabled, and its badge is drawn at alpha 120.
	 */
	protected boolean isEnableFunctionItem(FUNCTION functionType) {
		if(functionType == FUNCTION.REMOVE_ADVER) {
			boolean isAdFree = PoLinkUserInfo.getInstance().isAdDoNotShowUser() || PoLinkServiceUtil.isRemainAdFreeTime(this)
					|| POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_REMOVE_AD) == null;
			return !isAdFree;
		}

		return true;
	}

	/**
	 * Base visibility rules, which subclasses may override: COMMENT shows only for PoLink
	 * documents that have a file id, ADD_TO_SHORTCUT is always hidden, and every other function is
	 * visible.
	 */
	protected boolean isVisibleFunctionItem(FUNCTION functionType) {
		switch (functionType) {
			case COMMENT:
				if(isDocumentinPoDrive()) {
					if(getFileId() != null) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}

			case ADD_TO_SHORTCUT:
				// 단축 아이콘 기능 비활성
				return false;
			default:
				return true;
		}
	}

	/**
	 * Inner, not static, so isEnable and isVisible call the enclosing activity's overridable
	 * checks each time a row is bound; the ignore mask and the variable-string flag are fixed at
	 * construction, while the sub string is filled in later.
	 */
	public class FunctionItem {
		private FUNCTION mType;
		private int mStringID, mIconRes;
		private DOCUMENT_MENU_TYPE mMenuType;
		private int mIgnoreDocType;
		private boolean mIsVariableString;
		private String mSubString;

		public FunctionItem(FUNCTION type, int stringID, int iconRes, DOCUMENT_MENU_TYPE menuType, int ignoreDoctType) {
			mType = type;
			mStringID = stringID;
			mIconRes = iconRes;
			mMenuType = menuType;
			mIgnoreDocType = ignoreDoctType;
		}

		public FunctionItem(FUNCTION type, int stringID, int iconRes, DOCUMENT_MENU_TYPE menuType, int ignoreDoctType, boolean isVariableString) {
			this(type, stringID, iconRes, menuType, ignoreDoctType);
			mIsVariableString = isVariableString;
		}

		public FUNCTION getType() {
			return mType;
		}
		public int getStringID() {
			return mStringID;
		}
		public int getIconRes() { return mIconRes; }
		public int getIgnoreDocType() { return mIgnoreDocType; }
		public DOCUMENT_MENU_TYPE getMenuType() { return mMenuType; }
		public boolean isEnable() { return isEnableFunctionItem(mType); }
		public boolean isVisible() { return isVisibleFunctionItem(mType); }
		public boolean isVariableString() { return mIsVariableString; }
		public void setSubString(String subString) { mSubString = subString; }
		public String getSubString() { return mSubString; }
	}

	/**
	 * Builds a fresh list on each call from the shared item instances. Because the base type has a
	 * single bit, the test (mask & bit) != bit simply means the activity's bit is absent from the
	 * item's mask.
	 */
	private ArrayList<FunctionItem> getDefaultFunctionList() {
		ArrayList<FunctionItem> mFunctionArray = new ArrayList<FunctionItem>();
		int docBaseType = getDocBaseType();

		for(int i = 0; i < mDefaultFunctionItemList.length; i++) {
			FunctionItem item = mDefaultFunctionItemList[i];
			if(item.isVisible() && (item.getIgnoreDocType() & docBaseType) != docBaseType) {
				mFunctionArray.add(item);
			}
		}

		return mFunctionArray;
	}

	/**
	 * Unlike the default list, the sub string of a variable-string item is refreshed even when its
	 * mask drops the item; for "report.docx" the sub string becomes "DOCX".
	 */
	private ArrayList<FunctionItem> getPODocumentFunctionList() {
		ArrayList<FunctionItem> mFunctionArray = new ArrayList<FunctionItem>();
		int docBaseType = getDocBaseType();

		for(int i = 0; i < mPODocumentItemItemList.length; i++) {
			FunctionItem item = mPODocumentItemItemList[i];
			if(item.isVisible()) {
				if((item.getIgnoreDocType() & docBaseType) != docBaseType) {
					mFunctionArray.add(item);
				}

				if(item.isVariableString()) {
					item.setSubString(FmFileUtil.getFileExtString(getFilePath()).toUpperCase());
				}
			}
		}

		return mFunctionArray;
	}

	/**
	 * The first matching subclass decides; an activity that matches none of them gets DOC_RTF, and
	 * VOICE_MEMO is never returned here.
	 */
	private int getDocBaseType() {
		int docBaseType = DOC_RTF;
		if (this instanceof UxWordEditorActivity) {
			docBaseType = DOC_WORD;
		} else if (this instanceof UxSheetEditorActivity) {
			docBaseType = DOC_SHEET;
		} else if (this instanceof UxSlideEditorActivity) {
			docBaseType = DOC_SLIDE;
		} else if (this instanceof UxHwpEditorActivity) {
			docBaseType = DOC_HWP;
		} else if (this instanceof UxPdfViewerActivity) {
			docBaseType = DOC_PDF;
		} else if (this instanceof UxTextEditorActivity) {
			docBaseType = DOC_TEXT;
		}

		return docBaseType;
	}

	/**
	 * Opens the file named package name plus "_preferences", the same name the platform's default
	 * shared preferences use; MenuAdapter reads "keyAutoRestore" from it.
	 */
	private static SharedPreferences getDefaultSharedPreferences(Context context) {
		return context.getSharedPreferences(getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
	}

	protected static String getDefaultSharedPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}

	/**
	 * refreshNavigationViewAdapter returns early when this list is empty and otherwise rebuilds it
	 * from isPoFormatFile, then the header's back button is hidden.
	 */
	private void setDocNavigationViewDefaultItem(boolean isAnimation) {
		mCurrentItemArray = getDefaultFunctionList();

		if(isAnimation) {
			refreshNavigationViewAdapter(android.R.anim.slide_in_left);
		} else {
			refreshNavigationViewAdapter(0);
		}

		changeDocNaviHeaderMode(false);
	}

	private void setDocNavigationViewPOFormatItem(boolean isAnimation) {
		mCurrentItemArray = getPODocumentFunctionList();


		if(isAnimation) {
			refreshNavigationViewAdapter(android.R.anim.slide_in_left);
		} else {
			refreshNavigationViewAdapter(0);
		}

		changeDocNaviHeaderMode(false);
	}

	/**
	 * Returns without change when the current list is null or empty. Otherwise it rebuilds the
	 * rows, appends ad-related rows, and either creates the adapter once or swaps the list and
	 * comment count of the existing one; animationResId takes effect only on creation.
	 */
	private void refreshNavigationViewAdapter(int animationResId) {
		if(mCurrentItemArray == null || mCurrentItemArray.size() <= 0) {
			return;
		}

		if(getServiceData().isPoFormatFile()) {
			mCurrentItemArray = getPODocumentFunctionList();
		} else {
			mCurrentItemArray = getDefaultFunctionList();
		}

		// isShowAd and isShowRewardedMenu exclude each other on remaining ad-free time. Example:
		// with ad-free time left and a rewarded group configured, only REMOVE_ADVER is appended,
		// and isEnableFunctionItem then disables it because time remains.
		if(isShowAd()) {
			mCurrentItemArray.add(new FunctionItem(FUNCTION.REMOVE_ADVER, R.string.remove_ad_free, 0, DOCUMENT_MENU_TYPE.ADFREE_REWARDED, 0));

			if(POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.DOC_MENU) != null) {
				mCurrentItemArray.add(new FunctionItem(FUNCTION.ADVERTISEMENT, 0, 0, DOCUMENT_MENU_TYPE.NONE, 0));
			}
		} else if(isShowRewardedMenu()) {
			mCurrentItemArray.add(new FunctionItem(FUNCTION.REMOVE_ADVER, R.string.remove_ad_free, 0, DOCUMENT_MENU_TYPE.ADFREE_REWARDED, 0));
		}

		if(mDocNaviAdapter == null) {
			// The adapter receives this same list object, so the ad rows it adds or removes also
			// change mCurrentItemArray.
			mDocNaviAdapter = new MenuAdapter(this, mCurrentItemArray, mServiceInterface.getCommentCount());
			mDocNaviAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// The drawer closes only when the subclass reports that it handled the
					// selection.
					if(onNavigationItemSelected(view, position)) {
						closeDocNavigation();
					}
				}
			});

			if(animationResId == 0) {
				mDocNaviAdapter.setAnimation(null);
			} else {
				mDocNaviAdapter.setAnimation(AnimationUtils.loadAnimation(this, animationResId));
			}

			// mItemAD is the template that startRefreshNativeAD appends again when the ad row is
			// missing, for example after it was closed.
			if(isShowAd()) {
				mDocNaviAdapter.mItemAD = new FunctionItem(FUNCTION.ADVERTISEMENT, 0, 0, DOCUMENT_MENU_TYPE.NONE, 0);
			}

			mDocNaviAdapter.setRewardAdAvailbale(mServiceInterface.isAvailableRewardedAd());

			mRecyclerView.setAdapter(mDocNaviAdapter);
			mDocNaviAdapter.notifyDataSetChanged();
		} else {
			// showMenuNativeAD inspects the adapter's previous list before the new one is assigned
			// below.
			if(isShowAd()) {
				mDocNaviAdapter.showMenuNativeAD();
			}

			mDocNaviAdapter.mFunctionArray = mCurrentItemArray;
			mDocNaviAdapter.mCommentCount = mServiceInterface.getCommentCount();
			mDocNaviAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Base default; view mode changes the toolbar height in adjustActionBarHeight and is forwarded
	 * to the tooltip helper.
	 */
	protected boolean isViewMode() { return false; }

	protected void startVersionPreviewMode() {
		// Needs mActionBarRootView inflated with the version preview layout by setCustomActionBar;
		// once the preview bar is found, its title view is assumed to exist.
		mActionBarView = (LinearLayout)mActionBarRootView.findViewById(R.id.actionbar_version_preview);

		if(mActionBarView != null) {
			mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.actionbar_title);
			ImageButton ibBack = (ImageButton) mActionBarView.findViewById(R.id.actionbar_icon_back);
			if(ibBack != null) {
				ibBack.setImageDrawable(CommonControl.getEnableStateDrawable(this, com.privenex.uilibrary.R.drawable.abc_ic_ab_back_mtrl_am_alpha));
			}

			// When the action bar icon exists, it shows the document format icon and the back
			// arrow is hidden.
			if(mActionBarIcon != null) {
				mActionBarIcon.setImageDrawable(getDocumentFormatIcon());
				mActionBarIcon.setVisibility(View.VISIBLE);

				if(ibBack != null)
					ibBack.setVisibility(View.GONE);
			}
			DateFormat df = android.text.format.DateFormat.getDateFormat(this);
			DateFormat tf = android.text.format.DateFormat.getTimeFormat(this);
			Date date = new Date(m_nUpdateTime);
			mActionBarTitle.setText(df.format(date) + " " + tf.format(date));
			// The drawer is locked closed so the document menu cannot be opened while previewing a
			// version.
			DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.doc_drawer_layout);

			if(drawerLayout != null) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}
	}

	public void docNaviAdapterNotify() {
		refreshNavigationViewAdapter(0);
	}

	/**
	 * Receives the adapter layout position of the tapped row, although the parameter is named
	 * menuType; returning true closes the drawer.
	 */
	public abstract boolean onNavigationItemSelected(View itemView, int menuType);

	private void changeDocNaviHeaderMode(boolean isExpand) {
		View backBtn = findViewById(R.id.navi_back_btn);

		if(isExpand) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}

	public void onBackPressed() { // BackKey 처리

		// The close log is recorded before the platform handling, and an IllegalStateException
		// thrown by super.onBackPressed is caught and logged instead of crashing.
		DocumentLogManager.getInstance().recordDocCloseLog();

		try {
			super.onBackPressed();
		} catch(IllegalStateException e) {
			CMLog.e("ssy79", "UxOfficeBaseActivity - onBackPressed()" + e.getMessage());
		}
	}
	
	/**
	 * An open drawer is closed first; otherwise, when DeviceUtil.isChromeBook reports true, the
	 * task moves to the back. The key is reported as handled in every case.
	 */
	public boolean onEscPressed() {
		if(mDocDrawerLayout != null && mDocDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDocDrawerLayout.closeDrawer(Gravity.START);
			return true;
		}
		
		CMLog.d("LC", "UxOfficeBaseActivity - onEscPressed()");
		if(DeviceUtil.isChromeBook(this)) {
			moveTaskToBack(true);
		}
		
		return true;
	}
	
	public void removeFocusFromDocument(){ }
	
	/**
	 * The gamepad left-thumb button toggles the drawer when the layout has one, Escape delegates
	 * to onEscPressed, and every other key returns the platform's result.
	 */
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
		
		boolean boResult = super.onKeyUp(keyCode, event);
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
			DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.doc_drawer_layout);
			if(drawerLayout == null) {
				break;
			}
			
			if(drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				drawerLayout.openDrawer(Gravity.START);
			}
			boResult = true;
			
			break;
			
		case KeyEvent.KEYCODE_ESCAPE:
			boResult=onEscPressed();
			break;
			
		case KeyEvent.KEYCODE_BACK:
		default:
			break;
		}
		return boResult;
	}
	
	/**
	 * Requires doc_drawer_layout in the layout. From API 21, doc type 2 without
	 * misKeepStatusBarColor returns before saving the colour and before hideBanner, so the banner
	 * stays up in that case.
	 */
	public void onActionModeStarted(ActionMode mode) {
		CMLog.e("ssy79", "UxOfficeBaseActivity - onActionModeStarted()");
		
		misActionMode = true;
		
		DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.doc_drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		super.onActionModeStarted(mode);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			if( getDocType() == 2 && !misKeepStatusBarColor ) {
				return;
			}
			backupStatusBarColor = getWindow().getStatusBarColor();
			getWindow().setStatusBarColor(getResources().getColor(R.color.actionmode_status_bar_color));
		}

		hideBanner();
	}
	
	/**
	 * Mirrors onActionModeStarted, including the same early return for doc type 2. Otherwise the
	 * status bar colour comes back, the keep flag clears, and the banner is shown 300 ms later,
	 * restarting its timer when BannerManager reports it showing.
	 */
	public void onActionModeFinished(ActionMode mode) {
		CMLog.e("ssy79", "UxOfficeBaseActivity - onActionModeFinished()");
		
		misActionMode = false;
		
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		
		super.onActionModeFinished(mode);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			if( getDocType() == 2 && !misKeepStatusBarColor ) {
				return;
			}
			getWindow().setStatusBarColor(backupStatusBarColor);
			misKeepStatusBarColor = false;
		}
		
		mBannerWillbeShown = true;

		Handler bannerShowHandler = new Handler();
		Runnable bannerShowRunable = new Runnable() {
			@Override
			public void run() {
				showBanner();

				if(BannerManager.getInstance().isShowing()) {
					BannerManager.getInstance().restartTimer(); 
				}
			}
		};

		bannerShowHandler.postDelayed(bannerShowRunable, 300);
	}

	/**
	 * Base default of false, so checkUsage(boolean) returns true unless a subclass overrides this.
	 */
	protected boolean isUsageExceeded(){
		return false;
	}

	/**
	 * Closes the drawer only on phones and reports whether it did, so a caller can treat the back
	 * action as consumed.
	 */
	protected boolean closeDocumentDrawer() {
		if(mIsPhone && mDocDrawerLayout != null && mDocDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDocDrawerLayout.closeDrawer(Gravity.START);
			return true;
		}

		return false;
	}

	protected boolean isDocumentinPoDrive() {
		return getServiceData().getTargetStorageData().getServiceStorageType().equals(PoServiceStorageType.PoLink);
	}

	/**
	 * A null id gives 0 and false; "123" gives true, and "0" or a negative id gives false; a
	 * non-numeric id makes Long.parseLong throw NumberFormatException.
	 */
	protected boolean isValidFileId() {
		String fileId = getFileId();
		long lFileId = 0;

		if(fileId != null) {
			lFileId = Long.parseLong(fileId);
		}

		return (lFileId > 0);
	}

	public int getSaveMode() {
		return mSaveMode;
	}

	public void setSaveMode(int nMode) {
		mSaveMode = nMode;
	}

	public SpellChecker getSpellCheck() {
		return mSpellChecker;
	}

	public boolean checkUsage(boolean isViewMode) {
		CMLog.f("BANNER");
		if(isUsageExceeded()) {
			int nLevel = PoLinkUserInfo.getInstance().getUserData().level;
			// Only levels 1, 3, 6 and 8 are stopped with the usage dialog; for any other level the
			// call returns true even when usage is exceeded.
			if(nLevel == 1 || nLevel == 3 || nLevel == 8 || nLevel == 6)  {
				UsageDialog.show(this, isViewMode);
				return false;
			}
		}

		return true;
	}

	public int getBannerHeight() {
		return BannerManager.getInstance().getBannerHeight();
	}

	public boolean checkUsage() { return true; }

	public void onFullMode() {
		CMLog.w("BANNER", "UxOfficeBaseActivity - onFullMode()");

		misFullMode = true;
	}

	public void onNormalMode(boolean misHeaderShowed) {
		misFullMode = false;
	}

	public void onNormalMode() {
		onNormalMode(false);
	}

	public void onBecameBackground(Activity activity) {
		DocumentLogManager.getInstance().recordPauseLog();
	}

	public void onBecameForeground(Activity activity) {
		DocumentLogManager.getInstance().recordResumeLog();
	}

	/**
	 * Returns a path under the external storage "/POL/temp/" directory made from
	 * FmFileUtil.getFileName(path), or null when that directory is missing and cannot be created;
	 * the file itself is not created.
	 */
	public String getTempSavePathForSAF(@NonNull String path) {
		String dir = Environment.getExternalStorageDirectory().getPath() + "/POL/temp/";
		String file = dir + FmFileUtil.getFileName(path);

		File temp = new File(dir);
		if (!temp.isDirectory()) {
			if (!temp.mkdirs()) {
				return null;
			}
		}

		File result = new File(file);

		return file;
	}

	protected void showToolTip(View anchorView, View childView, int popupBottomOffset, boolean isLeftMargin) {
		int textColor = ContextCompat.getColor(this, R.color.white);
		int backgroundColor = ContextCompat.getColor(this, R.color.black);
		String tooltipMsg = getString(R.string.favorite_tooltip_msg);

		CMLog.v("tooltip", "anchorView : [" + anchorView + "]");
		boolean isTextEditor = this instanceof UxTextEditorActivity;
		boolean isVoiceDoc = getDocType() == 32 || getDocType() == 33;

		ViewGroup parentView = null;
		// Phones, text editors and doc types 32 and 33 anchor the tooltip inside
		// toolbar_area_parent; other cases use toolbar_area.
		if (mIsPhone || isTextEditor || isVoiceDoc) {
			parentView = (ViewGroup) findViewById(R.id.toolbar_area_parent);
		} else {
			parentView = (ViewGroup) findViewById(R.id.toolbar_area);
		}

		// Registering this activity as the listener routes tooltip clicks to onTooltipClicked,
		// which opens the install dialog.
		UiTooltipHelper.setListener(this);
		UiTooltipHelper.showToolTipView(UxOfficeBaseActivity.this, anchorView, childView,
				parentView, Gravity.BOTTOM, popupBottomOffset, tooltipMsg, textColor, backgroundColor,
				isLeftMargin, mIsPhone, 0, isViewMode());

		DocumentLogManager.getInstance().recordToolTipLog("Tip.PCOfficeInstall");
	}

	public void hideToolTip() {
		UiTooltipHelper.hideToolTip(0, 0);
	}

	@Override
	public void onToolTipClosed() { return; }

	@Override
	public void onTooltipClicked() {
		DocumentLogManager.getInstance().recordClickEvent("Tip.PCOfficeInstall");
		showFavoritePCInstallDialog();
	}

	/**
	 * The choice is logged first. With a network, the tooltip is hidden and the first button
	 * requests the install mail and shows a toast with the user's address; without one, the first
	 * button only shows a network error and the second hides the tooltip.
	 */
	protected void showFavoritePCInstallDialog() {
		Dialog dialog = DlgFactory.createCustomDialog(this, null,
				R.drawable.pop_special_ico_star,
				getString(R.string.favorite_pc_install_dialog_msg),
				getString(R.string.pc_install_dialog_positive_btn_msg),
				getString(R.string.pc_install_dialog_negative_btn_msg), null, true,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean isFirstBtn, boolean isSecondBtn, boolean isThirdBtn, int nItemIndex) {

						if (isFirstBtn) {
							DocumentLogManager.getInstance().recordDlgActionEvent(DocumentLogManager.getInstance().getLogData().getDocPage(), "InstallPCOffice", "Install");
						} else if (isSecondBtn) {
							DocumentLogManager.getInstance().recordDlgActionEvent(DocumentLogManager.getInstance().getLogData().getDocPage(), "InstallPCOffice", "Later");
						}

						if (DeviceUtil.isNetworkEnable(UxOfficeBaseActivity.this) == true) {
							hideToolTip();
							if (isFirstBtn) {
								// The listener is registered before the request so that its result
								// arrives in OnHttpSendMailResult.
								PoLinkHttpInterface.getInstance().setOnHttpSendMailResultListener(UxOfficeBaseActivity.this);
								PoLinkHttpInterface.getInstance().IHttpSendMailPcOfficeDownload(PoHTTPDefine.SendEmailPcInstallType.TOOLTIP);
								String msg = getString(R.string.pc_install_toast, PoLinkUserInfo.getInstance().getUserEmail());
								showToast(msg, Toast.LENGTH_LONG);
							}
						} else {
							if (isFirstBtn) {
								showToast(getString(R.string.string_err_network_connect), Toast.LENGTH_LONG);
							} else if (isSecondBtn) {
								hideToolTip();
							}
						}
					}
				});
		dialog.show();

		DocumentLogManager.getInstance().recordDlgPopUpEvent("PCOfficeInstall");
		// Dismissal by any route records the page log again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				DocumentLogManager.getInstance().recordPageLog();
			}
		});
	}

	@Override
	public void OnHttpSendMailResult(PoResultSendMailData resultData) {
		int resultCode = resultData.resultCode;
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {
		CMLog.e("NPC-10667", "UxOfficeBaseActivity - OnHttpFail() - categoryCode : [" + requestData.categoryCode + "], subCategoryCode : [" + requestData.subCategoryCode+ "]");
		if (requestData.categoryCode == 23) {
			int emailType = requestData.subCategoryCode;
		}
	}

	@Override
	public void excuteFileItem(Object navItem, FmFileItem fileItem) {}

	/**
	 * A phone in landscape defers the banner and marks it as pending; action mode blocks it
	 * without marking; otherwise the banner shows and both the pending and first-landscape flags
	 * are cleared.
	 */
	public void showBanner() {
		if (mIsPhone && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mBannerWillbeShown = true;
			CMLog.e("BANNER", "UxOfficeBaseActivity - showBanner()1111111111");
			return;
		} else if(misActionMode) {
			CMLog.e("BANNER", "UxOfficeBaseActivity - showBanner()2222222222");
			return;
		}
		
		CMLog.d("BANNER", "UxOfficeBaseActivity - showBanner()!!!!!!!!!!!!");
		BannerManager.getInstance().show();
		
		misBannerShowing = true;
		mBannerWillbeShown = false;
		misFirstLandscapeModeInPhone = false; 
	}
	
	public void hideBanner() {
		BannerManager.getInstance().hide();
		
		misBannerShowing = false;
	}

	/**
	 * Any of the three flags brings the banner back; showBanner may still defer or block it.
	 */
	public void restoreBannerVisibility() {
		CMLog.v("ssy79", "restoreBannerVisibility() - showBanner() - misBannerShowing : [" + misBannerShowing + "], mBannerWillbeShown : [" + mBannerWillbeShown + "], misFirstLandscapeModeInPhone : [" + misFirstLandscapeModeInPhone + "]");
		if(misBannerShowing || mBannerWillbeShown || misFirstLandscapeModeInPhone) {
			showBanner();
		}
	}

	public boolean isActionMode() {
		return misActionMode;
	}
	
	/**
	 * Reports the save start for the open file with the engine's modified state;
	 * isTotalLoadCompleteNotCalled is always set to true here.
	 */
	protected void makeSaveErrorReport() {
		FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, fileItem);
		statusData.isModified = CoCoreFunctionInterface.getInstance().isModified();
		statusData.isTotalLoadCompleteNotCalled = true;
		SyncErrorReportingManager.getInstance().onDocSaveStarted(statusData);
	}

	protected void sendVerifyMail() {
		PoLinkAccountHttpOperator.getInstance().setPoLinkAccountHttpListener(new PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener() {
			@Override
			public void OnAccountCreateOneTimeLogin(String oneTimeLoginKey) {

			}

			@Override
			public void OnAccountResendMailAuth(PoAccountResultData resultData) {
				// The verification dialog appears only for the "resendverifymail" sub category
				// with result code 0; other results and failures are ignored.
				if (resultData.requestSubCategory.equals("resendverifymail")) {
					if (resultData.resultCode == 0) {
						Dialog dialog = DlgFactory.createVerifyMailDialog(UxOfficeBaseActivity.this);
						dialog.show();
					}
				}
			}

			@Override
			public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents) {
			}
		});
		PoLinkAccountHttpOperator.getInstance().requestSendVerifyMail(this);
	}

	/**
	 * Only mount events are handled: the activity finishes when no path is known or when the
	 * document path lies under the SD card or USB path; unmount events change nothing.
	 */
	@Override
	public void onSdCardStatusChanged(boolean isMounted) {
		if(isMounted == true) {
			if(m_strFilePath == null) {
				finish();
				return;
			}

			if(FmFileDefine.SD_CARD_PATH() != null && m_strFilePath.contains(FmFileDefine.SD_CARD_PATH())) {
				finish();
				return;
			}

			if(FmFileDefine.USB_PATH() != null && m_strFilePath.contains(FmFileDefine.USB_PATH())) {
				finish();
				return;
			}
		}
	}

	protected void showComment() {
		// Temporary accounts are sent to the email-change screen. Unverified users get the
		// verification dialog for their own files and for shared files whose publicAuthority is
		// not 1; otherwise a one-time login opens the file's web link as "key?target=link" in the
		// external browser.
		if(PoLinkUserInfo.getInstance().isUserStatusTemporary()) {
			Intent intent = new Intent(this, ActPOSettingAccountChangeEmail.class);
			startActivity(intent);
		} else {
			final FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
			if (PoLinkUserInfo.getInstance().isUserStatusUnVerified()) {
				if (fileItem.isMyFile || (fileItem.shared && fileItem.publicAuthority != 1)) {
					//공유권한 1(수신)인 파일만 사용자 미인증 팝업 생략가능.
					showNotVerifyDialog();
					return;
				}
			}

			if (PoLinkServiceUtil.checkServiceConnection(this, true, true)) {
				PoLinkAccountHttpOperator.getInstance().setPoLinkAccountHttpListener(new PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener() {
					@Override
					public void OnAccountCreateOneTimeLogin(String oneTimeLoginKey) {
						PoLinkServiceUtil.openUrlInExternalBrowser(String.format("%s?target=%s", oneTimeLoginKey, PoLinkFileUtil.getFileWeblinkUrl(fileItem, true)), false);
					}

					@Override
					public void OnAccountResendMailAuth(PoAccountResultData resultData) { }

					@Override
					public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents) { }
				});
				PoLinkAccountHttpOperator.getInstance().requestOneTimeLogin();
			}
		}
	}

	protected abstract void onInterstitialAdClosed();

	protected void showNotVerifyDialog() {
		DlgFactory.createNotVerifyDialog(this, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean firstBtn, boolean secondBtn, boolean thirdBtn, int nItemIndex) {
				if (firstBtn) {
					PoLinkServiceUtil.sendVerifyMail(UxOfficeBaseActivity.this, new PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener() {
						@Override
						public void OnAccountResendMailAuth(PoAccountResultData resultData) {
							Dialog dialog = DlgFactory.createVerifyMailDialog(UxOfficeBaseActivity.this);
							dialog.show();
						}

						@Override
						public void OnAccountCreateOneTimeLogin(String oneTimeLoginKey) {
						}

						@Override
						public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String errorContents) {
						}
					});
				}
			}
		}).show();
	}

	public void closedAdDlg() {}

	/**
	 * Returns false while ad-free time remains or when the window token is no longer valid.
	 * Otherwise it returns true whether the close dialog was shown or an interstitial with
	 * progress was requested.
	 */
	protected boolean showEditorFinishAd() {
		CMLog.e("LC", "UxOfficeBaseActivity - showEditorFinishAd()");

		try {
			if(PoLinkServiceUtil.isRemainAdFreeTime(this))
				return false;

			if(PoEditorAd.showADCloseDlg(this)) {
				return true;
			} else {
				PoEditorAd.showInterstitialAdWithProgress(this, true, false, ADLogRecorder.AdCategoryDetail.RETURN_FILE_BROWSER);
				return true;
			}
		} catch(WindowManager.BadTokenException e) {
			CMLog.e("PO_AD", e.getMessage());
			return false;
		}
	}

	@Override
	public void onNotiFromNotiCenter(int iAction, Object... obj) {}

	/**
	 * Static nested adapter with two view types. The ad loader is created lazily on the first ad
	 * row, and the loaded ad view or the ad-free guide view is cached and moved into whichever
	 * container is bound.
	 */
	static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> implements POAdvertisementInterface.NativeAdViewLoadResultListener {
		private Activity mActivity;
		private ArrayList<FunctionItem> mFunctionArray;
		private int mCommentCount;
		private OnItemClickListener mItemClickListener;

		public FunctionItem mItemAD;
		/**
		 * Highest position animated so far; only rows beyond it animate, and it is never reset, so
		 * each position animates at most once for the life of the adapter.
		 */
		private int lastItemPosition = -1;
		private Animation mItemAnimation;
		private boolean mIsRewardAdAvailable;

		private final int VIEW_TYPE_COMMON = 0;
		private final int VIEW_TYPE_ADVER = 1;

		private PoDocMenuNativeADViewLoader mAdLoader;
		private boolean mIsRecordedADLOG;
		private View mAdView;
		private RelativeLayout mAdLoading;
		private RelativeLayout mAdContainter;
		private View mAdFreeView;

		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// getLayoutPosition gives the row's current position, which the activity then maps
				// onto its own list.
				if(mItemClickListener != null) {
					mItemClickListener.onItemClick(v, getLayoutPosition());
				}
			}
		}

		public MenuAdapter(Activity activity, ArrayList<FunctionItem> items, int commentCount) {
			mActivity = activity;
			mFunctionArray = items;
			mCommentCount = commentCount;
		}

		interface OnItemClickListener {
			void onItemClick(View view, int position);
		}

		public void setOnItemClickListener(OnItemClickListener listener) {
			mItemClickListener = listener;
		}

		public void setRewardAdAvailbale(boolean isAvailable) {
			mIsRewardAdAvailable = isAvailable;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if(viewType == VIEW_TYPE_ADVER) {
				// Creates, schedules and starts the ad loader only once per adapter, the first
				// time an ad row is created.
				if(mAdLoader == null) {
					mAdLoader = new PoDocMenuNativeADViewLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.DOC_MENU);
					mAdLoader.setAdViewLoadListener(this);
					mAdLoader.initScheduler();
					mAdLoader.requestAd();
				}

				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertisement_doc_menu_container, parent, false);

				// 광고 더미영역 적용
				if((DeviceUtil.isPortrait(mActivity) && DeviceUtil.isPhone(mActivity) && ((UxOfficeBaseActivity)mActivity).isShowAd())
					|| (DeviceUtil.isTablet(mActivity) && ((UxOfficeBaseActivity)mActivity).isShowAd())) {
					// The dummy area is shown for phones in portrait and for tablets, and only
					// while ads are shown.
					final RelativeLayout scrollViewDummyLayout = (RelativeLayout) itemView.findViewById(R.id.dummy_for_ad);

					if(scrollViewDummyLayout != null) {
						scrollViewDummyLayout.setVisibility(View.VISIBLE);
					}
				}

				return new ViewHolder(itemView);
			}

			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_page_common_document_menu_item, parent, false);
			return new ViewHolder(itemView);
		}

		@Override
		public int getItemViewType(int position) {
			FunctionItem item = mFunctionArray.get(position);
			if(item.getType() == FUNCTION.ADVERTISEMENT) {
				return VIEW_TYPE_ADVER;
			}

			return VIEW_TYPE_COMMON;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The ad slot shows, in priority order, the ad-free guide, the loaded ad with the
			// spinner hidden, or the loading spinner. Each cached view is first detached from its
			// old parent, because addView throws IllegalStateException for a view that already has
			// a parent.
			FunctionItem item = mFunctionArray.get(position);
			if(item.getType() == FUNCTION.ADVERTISEMENT) {
				mAdLoading = (RelativeLayout) holder.itemView.findViewById(R.id.ad_loading);
				mAdContainter= (RelativeLayout) holder.itemView.findViewById(R.id.ad_container);
				// The slot shows one view: an ad loaded before this one leaves it.
				mAdContainter.removeAllViews();

				if(mAdFreeView != null) {
					ViewParent adFreeViewParent = mAdFreeView.getParent();

					if(adFreeViewParent != null) {
						ViewGroup adFreeViewGroup = (ViewGroup)adFreeViewParent;
						adFreeViewGroup.removeView(mAdFreeView);
					}

					mAdContainter.addView(mAdFreeView);
				} else if(mAdView != null) {
					if(mAdLoading != null) {
						mAdLoading.setVisibility(View.GONE);
					}

					ViewParent adViewParent = mAdView.getParent();

					if(adViewParent != null) {
						ViewGroup adViewGroup = (ViewGroup) adViewParent;
						adViewGroup.removeView(mAdView);
					}

					mAdContainter.addView(mAdView);
				} else {
					if(mAdLoading != null) {
						mAdLoading.setVisibility(View.VISIBLE);
					}
				}

				return;
			}

			// Disabled rows lose the enabled state here, and the final enabled state is set again
			// from isEnable at the end of binding.
			if(item.isVisible() && item.isEnable()) {
				holder.itemView.setFocusable(true);
			} else {
				holder.itemView.setEnabled(false);
			}

			CheckBox chcekBox = ((CheckBox)holder.itemView.findViewById(R.id.check));
			ImageView expand = (ImageView)holder.itemView.findViewById(R.id.expand);
			// Both accessories are hidden before the switch because holders are recycled and may
			// carry the previous row's accessory.
			chcekBox.setVisibility(View.GONE);
			expand.setVisibility(View.GONE);

			switch(item.getMenuType()) {
				case CHECKABLE:
					chcekBox.setVisibility(View.VISIBLE);
					chcekBox.setChecked(isItemChecked(item.getType()));
					break;
				case EXPAND:
					expand.setVisibility(View.VISIBLE);
					expand.setImageResource(R.drawable.p7_pop_ico_listarrow);
					break;
				case PREMIUM:
					if(!PoLinkUserInfo.getInstance().isPremiumServiceUser()) {
						expand.setVisibility(View.VISIBLE);
						expand.setImageResource(R.drawable.p7_img_upgrade_listbadge);
					}
					break;
				case REWARDED:
					if(mIsRewardAdAvailable) {
						expand.setVisibility(View.VISIBLE);
						expand.setImageResource(R.drawable.ad_reward_badge);
					}
					break;
				case ADFREE_REWARDED:
					expand.setVisibility(View.VISIBLE);
					expand.setImageResource(R.drawable.cmd_setting_ico_reward_badge);
					// The ad-free reward badge is drawn at full alpha (255) when enabled and
					// dimmed to 120 when isEnableFunctionItem disables REMOVE_ADVER.
					if(item.isEnable()) {
						expand.setImageAlpha(255);
					} else {
						expand.setImageAlpha(120);
					}
					break;
			}

			ImageView icon = (ImageView)holder.itemView.findViewById(R.id.icon);
			if(item.getIconRes() != 0) {
				icon.setImageResource(item.getIconRes());
			} else {
				icon.setVisibility(View.GONE);
			}

			if(item.getStringID() != 0) {
				TextView title = (TextView)holder.itemView.findViewById(R.id.title);

				// Variable strings are formatted with the sub string, so a resource of "Export %s"
				// with "DOCX" gives "Export DOCX". COMMENT rows with three comments append
				// "&nbsp;<font color=...>(3)</font>", which Html.fromHtml renders as a coloured
				// count.
				if(item.isVariableString()) {
					title.setText(String.format(mActivity.getResources().getString(item.getStringID()), item.getSubString()));
				} else if(item.getMenuType() == DOCUMENT_MENU_TYPE.COMMENT) {
					String menuTitle = mActivity.getResources().getString(item.getStringID());

					if(mCommentCount > 0) {
						menuTitle += "&nbsp;<font color=\"#1d7ff9\">(" + String.valueOf(mCommentCount) + ")</font>";
					}

					title.setText(Html.fromHtml(menuTitle));
				} else {
					title.setText(item.getStringID());
				}
			}

			setAnimation(holder.itemView, position);
			holder.itemView.setEnabled(item.isEnable());
		}

		private void setAnimation(View viewToAnimate, int position) {
			// If the bound view wasn't previously displayed on screen, it's animated
			if (mItemAnimation !=null && position > lastItemPosition) {
				viewToAnimate.startAnimation(mItemAnimation);
				lastItemPosition = position;
			}
		}

		public void setAnimation(Animation animation) {
			mItemAnimation = animation;
		}

		@Override
		public int getItemCount() {
			return mFunctionArray.size();
		}

		/**
		 * Only AUTO_SAVE and SPELL_CHECKER can appear checked: AUTO_SAVE reads "keyAutoRestore"
		 * from the default preferences, and SPELL_CHECKER reflects whether the activity's spell
		 * checker is running; everything else is unchecked.
		 */
		private boolean isItemChecked(FUNCTION function) {
			boolean isChecked = false;

			switch(function) {
				case AUTO_SAVE:
					isChecked = getDefaultSharedPreferences(mActivity.getApplicationContext()).getBoolean("keyAutoRestore", false);
					break;
				case SPELL_CHECKER:
					if(mActivity instanceof UxOfficeBaseActivity) {
						SpellChecker spellChecker = ((UxOfficeBaseActivity)mActivity).getSpellCheck();
						if(spellChecker != null) {
							isChecked = spellChecker.isRunning();
						}
					}
					break;
			}

			return isChecked;
		}

		@Override
		public void onSuccessLoadAd(POAdvertisementInterface listener, View view) {
			if(mAdLoading != null) {
				mAdLoading.setVisibility(View.GONE);
			}

			// A null view keeps any previously loaded ad; the rebind moves the cached view into
			// the slot, and the show event is logged once per adapter.
			if(view != null) {
				mAdView = view;
			}

			notifyDataSetChanged();

			if(!mIsRecordedADLOG) {
				ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.DOC_MENU, ADLogRecorder.AdCategoryDetail.NONE);
				mIsRecordedADLOG = true;
			}
		}

		@Override
		public void onFailLoadNativeAd(POAdvertisementInterface listener, POAdvertisementDefine.AdErrorResult errCode) {

		}

		@Override
		public void onAdClicked() {

		}

		@Override
		public void onAdClosed() {
			// When the ad-free guide applies, it replaces the ad: its close button drops the guide
			// and removes the ad row, and its call-to-action removes the row and opens the ad-free
			// payment screen. Otherwise the ad row is removed right away.
			if(PoAdUtils.isShowAdFreeGuide(mActivity)) {
				mAdFreeView = mActivity.getLayoutInflater().inflate(R.layout.advertisement_doc_menu_adfree, null, false);
				ImageButton btnAdFree = (ImageButton) mAdFreeView.findViewById(R.id.ad_free_close);
				btnAdFree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mAdFreeView != null) {
							mAdFreeView = null;
						}

						closeMenuNativeAD();
					}
				});

				TextView txtAdFree = (TextView) mAdFreeView.findViewById(R.id.ad_free_cta);
				txtAdFree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						closeMenuNativeAD();
						showAdFreePayement();
					}
				});

				notifyDataSetChanged();
			} else {
				closeMenuNativeAD();
			}
		}

		/**
		 * Does nothing when the list already holds an ad row or when no loader was created;
		 * otherwise it restarts the refresh, which re-adds mItemAD, and rebinds.
		 */
		void showMenuNativeAD() {
			for(int i = 0; i < mFunctionArray.size(); i++) {
				if(mFunctionArray.get(i).getType() == FUNCTION.ADVERTISEMENT) {
					return;
				}
			}

			if(mAdLoader != null) {
				startRefreshNativeAD();
				notifyDataSetChanged();
			}
		}

		/**
		 * Removes the ad row, drops the cached ad view, stops loader refresh and empties the
		 * container so no ad remains after the rebind.
		 */
		void closeMenuNativeAD() {
			for(int i = 0; i < mFunctionArray.size(); i++) {
				FunctionItem item = mFunctionArray.get(i);
				if(item.getType() == FUNCTION.ADVERTISEMENT) {
					mFunctionArray.remove(item);
				}
			}

			if(mAdView != null) {
				mAdView = null;
			}

			if(mAdLoader != null) {
				mAdLoader.cancelRefresh();
			}

			if(mAdContainter != null) {
				mAdContainter.removeAllViews();
			}

			notifyDataSetChanged();
		}

		private void showAdFreePayement() {
			Intent intent = new Intent(mActivity, ActPoNewPaymentAdFree.class);
			intent.putExtra("KEY_FROM","Adfree");
			mActivity.startActivity(intent);
		}

		/**
		 * The loader is restarted only if it is not already refreshing, and mItemAD is appended
		 * only when no ADVERTISEMENT row is present, so the ad row never appears twice.
		 */
		public void startRefreshNativeAD() {
			if(mAdLoader != null && !mAdLoader.isRunningRefresh()) {
				mAdLoader.initScheduler();
				mAdLoader.requestAd();
			}

			if(mItemAD != null) {
				for(int i = 0; i < mFunctionArray.size(); i++) {
					if(mFunctionArray.get(i).getType() == FUNCTION.ADVERTISEMENT) {
						return;
					}
				}

				mFunctionArray.add(mItemAD);
			}
		}

		public void cancelRefreshNativeAD() {
			if(mAdLoader != null) {
				mAdLoader.cancelRefresh();
			}
		}
	}

	protected void addToShortcut() {
		new ShortcutHelper(this, m_nDocType).addToShortcut(m_strFilePath);
	}

	/**
	 * Requires the drawer adapter to exist, since it is called without a null check after a
	 * rewarded ad succeeds.
	 */
	protected void onRewardedSuccess() {
		mDocNaviAdapter.closeMenuNativeAD();
	}

	protected abstract void showRewardAdFreeDialog(boolean isExit);

	protected void showAgreePushReceiveDialog() {
		DlgAgreePushReceive dlg = new DlgAgreePushReceive(this);
		dlg.createDialog();

		if(dlg.isShouldShowDlg()) {
			dlg.show();
		}
	}

	/**
	 * Ads show only when the user is not a do-not-show user, no ad-free time remains, and the
	 * third DeviceUtil check is false.
	 */
	public boolean isShowAd() {
		return !PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !PoLinkServiceUtil.isRemainAdFreeTime(this) && !DeviceUtil.isExistMegaStudyApp(this);
	}

	/**
	 * Requires remaining ad-free time, which isShowAd excludes, so at most one of the two holds at
	 * any time; a REWARDED_REMOVE_AD ad group must also exist.
	 */
	public boolean isShowRewardedMenu() {
		return !PoLinkUserInfo.getInstance().isAdDoNotShowUser()
				&& PoLinkServiceUtil.isRemainAdFreeTime(this)
				&& POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_REMOVE_AD) != null
				&& !DeviceUtil.isExistMegaStudyApp(this);
	}

	public abstract int getReadPosition();
}
