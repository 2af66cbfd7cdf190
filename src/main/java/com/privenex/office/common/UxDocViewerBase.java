/*
 * Drives a document viewing and editing screen. It reads the launch intent into fields, attaches
 * to the native engine through CoCoreFunctionInterface, and opens or creates the document. The
 * engine's load callbacks (onLoadComplete, onTotalLoadComplete, onLoadFail) then move
 * mRenderingState through the DocState objects built in onCreate. Startup runs initEngine, then
 * initMemberVariable, and reaches openDocument through resumeOpenDocument; password errors loop
 * back through dialogs that reopen the file with openWithPassword. Worker and engine events arrive
 * as negative Message codes on m_oHandler and are handled in handleMessage. Around the document it
 * also runs the action bar, ribbon full mode, tutorials, sharing, printing, message badges and ad
 * dialogs, and closeEngineUi closes the engine at most once per initEngine.
 */
package com.privenex.office.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UxDialogManager;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessagePref;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.texteditor.UiDictionaryFragment;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPopupMenuHelper;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.uxcontrol.uicontrol.common.memo.UiReviewMemoDialog;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.tutorial.TutorialView;
import java.util.Timer;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.ViewStub;
import android.widget.FrameLayout;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.exceptionhandler.OfficeUncaughtExceptionHandler;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import java.io.File;
import java.util.ArrayList;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.Toast;
import com.privenex.common.service.PoDocErrorReportDialog;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.util.EditorUtil;
import android.content.res.Configuration;
import android.content.res.Resources;
import com.privenex.common.TargetScreenDpi;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.googleservice.print.CloudPrintActivity;
import com.privenex.googleservice.print.CloudPrintDialogFragment;
import com.privenex.googleservice.print.PoPrintInfo;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.renderingstate.DocInitState;
import com.privenex.office.renderingstate.DocLoadCompletedState;
import com.privenex.office.renderingstate.DocLoadFailState;
import com.privenex.office.renderingstate.DocLoadingState;
import com.privenex.office.renderingstate.DocTotalLoadCompletedState;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import java.lang.reflect.Field;
import android.content.Context;
import android.view.KeyEvent;
import com.privenex.common.CoNotification;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.googleservice.chromecast.poMediaRouteButton;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import android.view.MenuItem;
import com.privenex.common.EvShareHalper;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.util.PreferencesUtil;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.UiReplaceOptionFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.Gravity;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.office.uxcontrol.uicontrol.common.UiBaseContentPanelFragment;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.tutorial.target.TargetFactory;
import com.privenex.tutorial.target.TargetInfo;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.service.DocSettingData;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.service.setting.ActPOSetting;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.service.data.RewardedAdData;


/**
 * Besides the base activity, it implements the callbacks of the action bar, message panel, share
 * dialog, print manager, gesture tracer, ribbon, notice popup and rewarded-ad controller, so each
 * of those components calls back into this instance. Many of these callbacks are empty here and
 * are left for subclasses to override.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener,
        poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener
{
    /**
     * Set through setTutorialSessionListener. startFirstTutorial calls willStartTutorialSession
     * only when one of the tutorial steps actually reports that it started.
     */
    public interface TutorialSessionListener {
        public void willStartTutorialSession();
        public void didEndTutorialSession();
    }


	/**
	 * Screen layouts of the document. The current layout is kept as an ordinal in
	 * mCurrentViewMode. canDisplayPageIndicator treats every ordinal up to FULL_WIDTH as paged, so
	 * NORMAL_VIEW and FULL_WIDTH must stay the first two constants.
	 */
	public static enum UI_VIEW_MODE {
		NORMAL_VIEW,
		FULL_WIDTH,
		TEXT_REFLOW,
		MOBILE_VIEW;
	}


    /**
     * How the document reached the editor. initMemberVariable picks it once from intent flags;
     * prepareReopenDocument, resumeOpenDocument and clearNewFile change it later. getSaveDocInfo
     * passes on the ordinal, so reordering the constants changes the number the save code
     * receives.
     */
    public static enum FILE_OPTION
    {
    	OPTION_NONE, OPTION_NEW_FILE, OPTION_WEB_FILE, OPTION_NEW_TEMPLATE_FILE, OPTION_EXTERNAL_FILE, OPTION_EXPORT_PDF,
		OPTION_RESTORE_FILE, OPTION_WEBLINK_FILE, OPTION_ZIP_TEMP_FILE
    }


    private static final String TAG = "UxDocViewerBase";


    private final int OPEN_AUTO_FULL_MODE_TIME = 1000;

    /**
     * Fallback directory for temp, favorite, bookmark and print folders that cannot be created.
     * The value already ends with a slash, and onCloudPrintResult depends on that when it compares
     * paths.
     */
    private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";


    /**
     * Auto-save indicator. isAutoSaving counts an auto-save as running only while this view exists
     * and is VISIBLE, and both canSave and the Ctrl+S shortcut refuse to save during that time.
     */
    protected RelativeLayout mAutoSaveProgress;

    /**
     * Pen drawing toolbar. While it shows, showBanner holds back banners, onPenDraw counts a
     * drawing session, and setMobileViewMode stops drawing.
     */
    protected UiBaseDrawingToolbar mDrawingToolbar;

    /**
     * Edit-mode object handler; getObjectHandler returns it whenever the view mode is not 1.
     */
    protected EvEditorObjectProc mEvEditorObjectProc;

    /**
     * Viewer object handler, built in initMemberVariable and registered on the surface view;
     * getObjectHandler returns it in view mode 1.
     */
    protected EvViewerObjectProc mEvViewerObjectProc;

    /**
     * Created in onCreate. The touch-down, touch-up and fling callbacks and handler message -317
     * feed it, and isGesutreFling reads its fling state.
     */
    private GestureStateTracer mGestureStateTracer;

    /**
     * Placeholder view found after load completes. onActionModeStarted makes it INVISIBLE while a
     * partial, non-full-screen message panel is open, and onActionModeFinished sets it to GONE.
     */
    private View mMessage_dummy;

    /**
     * Set once onLoadFail has chosen an error message. The password and retry branches return
     * before that point and leave it unchanged.
     */
    protected boolean mOpenFailed;

    /**
     * Read-password dialog. It is created on the first password error and reused for retries.
     * openDocument returns at once while this dialog, the write-password dialog or the read-only
     * recommendation is showing.
     */
    private UiPasswordProtectedDialog mPasswordDialog;

    /**
     * Rewarded-ad flow for PDF export, used by showPremiumDialog and handleRewardedStatus. The
     * cancel button of the ad loading dialog also cancels the ad through it.
     */
    protected PdfExportRewardedAdController mPdfExportRewardedAd;

    protected poCloudPrintManager mPoCloudPrintManager;

    /**
     * New-message count callback. setTalkPlusListener registers it and finish removes it again, so
     * the manager stops updating this activity's badge.
     */
    protected PoLinkMessageManager.PoLinkNewMsgCountResult mPoLinkNewMsgCountCallback;

    /**
     * Read password the user last entered. The write-password and read-only-recommendation dialogs
     * reopen the file with it, so it must be set before those dialogs act.
     */
    private String mReadModePassword;

    /**
     * Dialog that asks whether to open the file read-only. It is shown for open error -41 and
     * reused on later errors.
     */
    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;

    /**
     * Controller of the ad-free reward dialog. onSaveInstanceState stores whether the dialog is
     * showing, and onCreate shows it again on recreation.
     */
    protected RewardedAdFreeController mRewardAdFreeController;

    /**
     * Loading dialog shown while a rewarded ad loads; its only button cancels the ad.
     */
    protected AppCompatProgressDialog mRewardedAdLoadingDlg;

    /**
     * Save mode ordinal; showPdfExportDialog sets it to EXPORT_PDF.
     */
    int mSaveModeType;

    /**
     * Bookmark directory under the external cache. It is null when that cache is unavailable, and
     * then no bookmark directory is made.
     */
    private String mStrBookMarkPath;

    /**
     * Favorite temp directory passed to initializeEngine; it is replaced by DEFAULT_PATH when it
     * cannot be created.
     */
    private String mStrFavoriteTempPath;

    /**
     * Engine temp directory passed to initializeEngine, with the same DEFAULT_PATH fallback.
     */
    private String mStrTempPath;

    /**
     * Bookmark panel fragment, built in onCreate with the document type as its argument.
     * showBookMarkPosition adds it and hideTextBookMark pops it.
     */
    private UiTextEditorBookmarkFragment mTextBookMark;

    protected TutorialSessionListener mTutorialListener;

    /**
     * Write-password dialog, created on the first write-password error and reused after that.
     */
    private UiWritePasswordProtectedDialog mWritePasswordDialog;

    /**
     * Set to this in onCreate and used as the context for dialogs and started activities.
     */
    protected Activity m_Activity;

    /**
     * True once the whole document has loaded. New files start with it set. onTotalLoadComplete
     * leaves it false when OnPageMove reported a truncated document, and while it is false
     * handleMessage sends early open errors to the report dialog.
     */
    protected boolean m_bTotalLoadCompleted;

    /**
     * Caret task bound to the surface view in onCreate; ObjectInlinePopupController asks it
     * whether the caret is visible.
     */
    protected EvCaretTask m_oCaretHandler;

    public UiDictionaryFragment m_oDictionaryFragment;

    /**
     * File info fragment that showDocInfo uses on tablets.
     */
    protected UiFileInfoFragment m_oFileInfoFragmentDialog;

    /**
     * Memo dialog, created lazily through createMemo by showMemo or addMemo.
     */
    protected UiReviewMemoDialog m_oMemo;

    /**
     * Path of the PDF written for printing. cloudPrintProc does nothing while it is non-null, and
     * changePagesOnPrint overwrites it.
     */
    protected String m_strSavePath;

    /**
     * Temp copy of the document used for e-mail. OnTempPathCreate sets it and sendEmailIntent
     * clears it.
     */
    protected String m_tmpSavePath;

    /**
     * True once the document has been reopened after recreation, so resumeOpenDocument does not
     * open it a second time. onTotalLoadComplete clears it.
     */
    protected boolean misAlreadyReopened;


	/**
	 * Guards closeEngineUi so the engine closes once per attach; initEngine and onCreate reset it
	 * to false.
	 */
	public boolean					misEngineCloseCalled = false;

    /**
     * Set at the start of onLoadComplete and never cleared in this class.
     */
    protected boolean misFirstLoadCompleted;


    /**
     * Mode the document was opened in: 0 for edit, 1 for view, taken from the intent's
     * Doc_open_mode. When it is 1, the open and password-reopen calls pass edit mask 0.
     */
    protected int m_nStartViewMode = -1;


    /**
     * Drive path, owner name and file id from the launch intent; showDocInfo uses them to fill the
     * info screen.
     */
    protected String m_sPoDrivePath = null;

    protected String m_sOwnerName = null;

    protected String m_sFileId = null;

    protected String m_sOpenSearchKey = null;

    /**
     * Folder that holds the e-mail temp copy; onDestroy deletes it.
     */
    protected String m_tmpSaveFolderPath = null;



    /**
     * Last open error code. onLoadFail stores it before askDocumentPassword switches on it, and
     * onTotalLoadComplete resets it to 1.
     */
    protected int mOpenErrorCode = 1;

    /**
     * Text encoding code page passed to every open call.
     */
    protected int mCodePage = 0;
	// encoding code page

    public FILE_OPTION	m_nFileOption	= FILE_OPTION.OPTION_NONE;


    /**
     * Set by onLoadCompleteLegacyStep and cleared by openDocument and onLoadFail. finish reports a
     * document close only when it is true, and setTitle adds the read-only label only then.
     */
    protected boolean	m_bLoadCompleted = false;

    /**
     * Viewer callback object that connects the surface view and the viewer object handler to this
     * activity.
     */
    protected ICoDocViewerCB	m_oViewerCB	= null;

    /**
     * Returned by getGestureDetector; onPause cancels any gesture in progress.
     */
    protected UxGestureDetector	m_oGestureDetector	= null;

    /**
     * Created in initMemberVariable, told about configuration changes, and released in onDestroy.
     */
    protected UxDialogManager	m_oDialogMgr;

    /**
     * Action mode of image cropping. onChangeLocale sets its title again and finishImageMaskMode
     * clears it.
     */
    private ActionMode m_oImageCropMode = null;


    protected CoCoreFunctionInterface m_oCoreInterface	= CoCoreFunctionInterface.getInstance();


    /**
     * Shared spinner dialog. showLoadingProgress creates it; handleMessage, saving, printing and
     * showLoading reuse it with their own title and message.
     */
    protected AppCompatProgressDialog mProgressDialog = null;

    /**
     * Progress shown while the document opens; load completion and removeProgress dismiss it.
     */
    protected DocumentOpenProgress mDocumentOpenProgressDialog = null;


    /**
     * Load flag checked by onPrepareOptionsMenu, which shows no menu while it is false, and by
     * isReadOnly before it looks at protection.
     */
    public boolean	m_bLoadComplete = false;
	// document file was successfully load
    protected boolean	mFindeStatus		= false;

    /**
     * Selection state stored by setSelectionMode and returned by getSelectionMode.
     */
    protected boolean	mSelectionStatus	= false;


    // 동작 중에는 Back Key를 잠근다.
    public boolean				m_bBackpressLock		= false;


    /**
     * Marks a restore of a file that was never saved. It is read from the intent only for restore
     * launches, and isRestoreNewFile needs both this flag and the restore option.
     */
    protected boolean m_bRestoreNewFile			= false;

    /**
     * Original path of a restored document, taken from the intent or from the saved instance
     * state.
     */
    protected String  m_strRestoreOriginalFilePath;


    /**
     * Error dialog that handleMessage builds for message -259.
     */
    protected UiMessageDialog	m_oMsgDialog		= null;



    /** 문서 에러 처리 여부 */
    public boolean	m_bProcessingError	= false;


    /**
     * True while the engine runs a long task. Message -290 shows a cancelable wait dialog only in
     * that case; cancelling it, or messages -258 and -259, clear the flag.
     */
    private boolean m_bIsEngineInProgress = false;


    public boolean m_bReplaceAll = false;


    /**
     * Auto-save file of a restore. deleteAutoSavedFile removes the file and its restore record
     * when the user goes back.
     */
    protected String m_szAutoSavePath = null;


    /** 문서 삭제 여부 */
    protected boolean m_bDeletedFile = false;


    /** 위키 사전 관련*/
    UiWikiDictionary m_oWikiDic = null;


    /**
     * Engine interface handle owned by this activity. It is set only when another app launched the
     * editor; otherwise the shared native handle is used. onDestroy deletes it when it is
     * non-zero.
     */
    private long mInterfaceHandleAddress = 0;


    /**
     * Whether initializeEngine has run. openDocument initializes the engine only while it is
     * false, and initEngine clears it whenever it creates a handle.
     */
    private boolean	mIsInit = false;


    /**
     * Temp path passed along with the interface handle to setInterfaceHandleAddress.
     */
    protected String mTempPath = "";


    /**
     * Page and zoom indicator bound to the surface view; onDestroy stops its timer.
     */
    protected UxPageInfo m_oPageInfo;


    protected IClipboardHelper m_oClipBoard;

    /**
     * Insert popup menu, dismissed in onPause.
     */
    protected UiPopupMenuHelper m_oinsertPopupMenuHelper = null;


    /**
     * Records open, create and open-failure patterns; created in initMemberVariable.
     */
    public UxUserPatternHelper	m_oUserPatternHelper	= null;


    /**
     * Set when a password has been entered; initMemberVariable resets it.
     */
    public boolean m_bPassword = false;

    /**
     * Protected-document flag. After load it makes isReadOnly true, it blocks canSave and Ctrl+S,
     * and it enables the F12 save-as shortcut.
     */
    protected boolean mProtectedDoc = false;


    private LinearLayout	m_oDocumentView;


    // 프린트 전용 변수들
    private String mPrintDir = null;


    /**
     * Memo id returned by getHasMemoId; starts at -1.
     */
    protected int m_nMemoID = -1;

    /**
     * Whether the selection has memo text; openObjectInlinePopup enables the popup's memo state
     * from it.
     */
    protected boolean m_bMemoText = false;

    protected boolean m_bAddMemoText = false;

    //Hyperlink
    protected boolean m_bHyperLink = false;

    protected boolean m_bAutoHyperLink = false;

    protected boolean m_bBookMarkHyperLink = false;

    protected boolean m_bPhoneNumber = false;

    //Change Case open 제어하기 위해서 설치됨.
    protected boolean m_bChangeCase = false;


    /**
     * Hyperlink being edited, stored by setHyperLinkInInfo.
     */
    protected EV.HYPER_LINK_EDITOR	m_bHyperlinkInfo = null;

    /**
     * PDF export progress, built in onCreate. handleMessage and removeProgress hide it rather than
     * dismiss it, so it can be shown again.
     */
    protected AppCompatProgressDialog mPDFExportProgressDialog = null;

    /**
     * Timer of the object inline popup. getNewInlinePopupTimerInstance cancels the previous timer
     * before it creates a new one.
     */
    private Timer m_oObjectToastTimer = null;


    // Format Template File 편집모드인지 확인하는 전역변수
    protected boolean	m_bFormatTemplateFile	= false;


    public boolean mIsShowDrawingPanel = false;


    /**
     * True between onPause and onResume. The bookmark panel and the cast launch both check it.
     */
    protected boolean mIsPause = false;


    protected static final int EMPTY_DOCUMENT = 0;
	// 빈 문서가 열린 경우

    protected ViewSwitcher		mViewSwitcher;

    protected UxSurfaceView		m_oSurfaceView;

    /**
     * Text-to-speech panel, rebuilt each time onContextMenuTTSSelect runs and released in
     * onDestroy.
     */
    protected UiTextToSpeechPanel	m_oTTSSelectPanel;


    /**
     * Current mode: 0 for edit, 1 for view. isViewMode and getObjectHandler compare it with 1, and
     * onLoadCompleteLegacyStep forces 1 for files that are neither the user's own nor in the
     * special format.
     */
    protected int m_nViewMode = -1;

    /**
     * New presentation layout type from the intent, passed to createNewFile.
     */
    private int m_nNewPptType = -1;

    /**
     * Guide-file flag. Guide files are recorded as create patterns in openDocument, and canSave
     * refuses them.
     */
    protected boolean m_bGuideFile = false;

    protected boolean m_bOpenFileSetZoom = false;

    /**
     * Set by askRetryOpenDocument. openDocument then passes a different open flag, and initEngine
     * skips the handle setup.
     */
    private boolean mRetryOpenDocument = false;

    protected boolean m_bPreviewTempFile = false;

    /**
     * Handler created in initMemberVariable that forwards every message to handleMessage.
     */
    public Handler m_oHandler;


    /**
     * Modification status helper; canSave and Ctrl+S read isModified from it.
     */
    protected UxCoreStatusHelper m_oCoreStatusHelper;


    /**
     * Counts pen drawing sessions. onPenDraw adds one only while the drawing toolbar shows and
     * only until mIsPenDrawNumberSetting is set.
     */
    int mPenDrawNumber = 0;

    boolean mIsPenDrawNumberSetting = false;


    //ActionBar Menu Action
    protected View.OnClickListener mActionBarMenuClickListener = null;

    protected View.OnLongClickListener mActionBarMenuLongClickListener = null;

    /**
     * Action bar icon layout. Tapping it opens document navigation on phones, and the
     * document-function tutorial points at it on tablets.
     */
    protected LinearLayout		mActionBarIconlay		= null;

    protected ImageButton menuDrawingMode = null;

    protected ImageButton menuTalks = null;

    protected ImageButton menuMobileViewMode = null;

    protected ImageButton ibFavorite = null;

    protected ImageButton menuShare = null;

    /**
     * For the user's own files on phones, menuSharee belongs to the edit bar and menuSharev to the
     * view bar; checkShareIcon chooses between them and menuShare.
     */
    protected ImageButton menuSharee = null;

    protected ImageButton menuSharev = null;

    protected RelativeLayout mediaRouteButtonContainer = null;

    /**
     * Group message callback, set on the message manager in setTalkPlusListener.
     */
    protected PoLinkMessageManager.PoLinkMessageCallback mPoLinkMessageCallback = null;

    /**
     * Badge text view; setBadgeCount ignores calls while it is null.
     */
    protected TextView tvBadgeCount = null;


    //Find & Replace 대화상자 최초 수행 여부
    public boolean misFirstFind = true;

    protected boolean misKeepMobileViewMode = false;

    /**
     * Current layout as a UI_VIEW_MODE ordinal.
     */
    protected int mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();

    /**
     * Layout remembered when mobile view is entered; restoreOriginalViewMode returns to it.
     */
    protected int mOriginalViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();

    /**
     * Set when the orientation changes before load completes. onLoadCompleteLegacyStep then calls
     * surfaceChanged again with the current size.
     */
    protected boolean mReserveChangeScreen = false;

    private long mDocumentOpenStartTime = 0;

    /**
     * True while a platform action mode is active. It blocks action bar menu taps and automatic
     * action bar hiding.
     */
    protected boolean misActionMode = false;

    /**
     * Whether the action bar stays shown after the action mode ends. It starts from the bar's
     * visibility when the mode began, and on phones the orientation sets it again.
     */
    protected boolean mActionModeRestoreActionBar = false;

    /**
     * Edit symbol mask passed to open calls in edit mode; openDocument sets it to 14 when asked.
     */
    protected int mEditSymbolMask = 0;

    /**
     * Tutorial now on screen. pivotTutorial redraws only the cast and favorite types.
     */
    protected ETutorialType mTutorialType = ETutorialType.Unknown;

    /**
     * View of the cast tutorial; back and escape close it before anything else.
     */
    protected TutorialView mTutorialView = null;

    /**
     * Set when pivotTutorial hides the tutorial to redraw it; the cast tutorial clears it once
     * shown again.
     */
    protected boolean mHidedForPivot = false;

    /**
     * Set when the tutorial chain starts after load.
     */
    protected boolean mPostponeFullMode = false;

    /**
     * Set by OnPageMove when the engine reports 32; onTotalLoadComplete then leaves
     * m_bTotalLoadCompleted false.
     */
    private boolean mIsTruncated = false;

    /**
     * Set before leaving for the info or payment screens. onPostResume then asks the engine for
     * one page redraw and clears it.
     */
    private boolean mIsPostResumeRedraw = false;

    public USBStorageScanner mUsbStorageScanner = null;


    protected void setEngineInProgress(boolean inProgress) {
        m_bIsEngineInProgress = inProgress;
    }


    public boolean isEngineInProgress() {
        return m_bIsEngineInProgress;
    }


    protected void setTutorialSessionListener(TutorialSessionListener listener) {
        mTutorialListener = listener;
    }


    /**
     * 기능 - 사전팝업의 상태를 리턴하는 함수
     */
    public boolean isInlinePopupShowing() {
        if (mInlinePopup == null)
            return false;
        else
            return mInlinePopup.isShow();
    }


    /**
     * 기능 - 사전팝업을 닫는 함수
     */
    public void dismissInlinePopup() {
        if (isInlinePopupShowing()) {
            mInlinePopup.hide();
        }
    }


    public UiWikiDictionary getWikiDictionary(){
        return m_oWikiDic;
    }


    public void hideInlinePopup() {
        if (mInlinePopup != null && mInlinePopup.isShow()) {
            mInlinePopup.hide();
        }
    }


    /**
     * onCreate starts with a DocInitState. The load callbacks forward to whatever state is stored
     * here, so a state must exist before openDocument runs.
     */
    public void setRenderingState(DocState renderingState) {
        mRenderingState = renderingState;
    }

    /**
     * The load states below are built in onCreate and exposed through the getters that follow.
     */
    protected DocState mRenderingState;

    private DocState mLoadingState;

    private DocState mLoadCompletedState;

    private DocState mTotalLoadCompletedState;

    private DocState mLoadFailState;

    protected UiInlinePopup mInlinePopup;


    /**
     * Looks up the platform's status bar height resource by name and returns 0 when that resource
     * does not exist.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }


    public DocState getLoadingState() {
        return mLoadingState;
    }


    public DocState getLoadCompletedState() {
        return mLoadCompletedState;
    }


    public DocState getTotalLoadCompletedState() {
        return mTotalLoadCompletedState;
    }


    public DocState getLoadFailState() {
        return mLoadFailState;
    }


    /**
     * Message panel created in onLoadCompleteLegacyStep. It stays null until the first load
     * completes, so every use checks it first.
     */
    protected CommunicationMessage		mMessage;


    protected void onLoadCompleteFirstStep() {
        // PPT Convert VML Rendering이 적용되지 않은 문서가 열렸지만 VML rendering이 적용된 경우 초기 상태를 맞춰준다.
        CoCoreFunctionInterface.getInstance().checkVMLMode();
    }


    /**
     * Set around setZoom in openZoomRate so the zoom indicator stays hidden while the saved zoom
     * is applied.
     */
    private boolean	mIsNotShowZoomRate = false;


    /**
     * Page to return to after recreation, read from saved state. restoreLastViewedPage moves there
     * once and resets it to -1.
     */
    protected int mCurrentPageExceptSlide = -1;

    /**
     * Saved state kept when storage permission was missing at restore; resumeOpenDocument uses it
     * and clears it.
     */
    protected Bundle mSavedInstanceState = null;

    /**
     * True while an e-mail attachment is being prepared; sendEmailIntent clears it together with
     * the PDF path.
     */
    protected boolean m_bEmailSendingMode = false;
  //true:메일 보내기 첨부 파일 준비 루틴 수행중
    String m_strEmailPDFPath = null;
                //PDF Export 후 파일 전송을 위해 준비한 temp pdf 파일 패스

    private final int EVENT_PROCESS_TIME = 150;

    /**
     * Time of the last wheel zoom and the wheel delta added up since; onMouseWheel applies the sum
     * at most once every 150 ms.
     */
    private long m_nZoomTime = 0;

    private int m_nAxisValue = 0;


    /**
     * Listener of the not-verified dialog; a positive answer sends the verification mail.
     */
    private final DialogListener mNotVerifyDialogListener = new DialogListener() {
        @Override
        public void onClickDialogItem(boolean state, boolean bChecked, boolean bChecked2, int mWhichButton) {
            if (state) {
                sendVerifyMail();
            }
        }
    };


    /**
     * Push listener added in onLoadCompleteLegacyStep and removed in finish. A MESSAGE push is
     * handled only once the message panel exists; a finished-conversion push shows a notice dialog
     * in any case.
     */
    protected final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener = new PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener() {
        @Override
        public void onPoLinkPushReceived(PoLinkHttpPushData pushData) {
            //MESSAGE 수신 시
            if (mMessage != null && pushData.pushType.equals("MESSAGE")) {
                // The badge takes its count from the push; an empty value keeps the current badge.
                if (!TextUtils.isEmpty(pushData.BadgeCount)) {
                    int messageCount = Integer.parseInt(pushData.BadgeCount);
                    setBadgeCount(messageCount);
                }

                // Asks for group updates between the last stored update time and now, in seconds.
                // It uses the category pair 18/5, which the group API callback answers by
                // recomputing the badge from message and comment counts.
                int lastUpdatedTime = PoLinkMessagePref.getLastGroupUpdatedTime();

                PoLinkMessageReqData _reqData = new PoLinkMessageReqData(18, 5);

                _reqData.addParam("p", 1);
                _reqData.addParam("c", 100);
                _reqData.addParam("maxt", (int) (System.currentTimeMillis() / 1000));
                _reqData.addParam("mint", lastUpdatedTime);
                _reqData.addParam("i", true);

                PoLinkMessageManager.getInstance().requestGroupAPI(_reqData);
            } else if (pushData.pushType.equals("ENDPDFCONVERT")) {
                //File Convert 완료시
                final boolean isSuccess = pushData.extras.getString("result", "").equals("SUCCESS");

                // Only a result of exactly SUCCESS counts as success; a missing result reads as
                // empty and shows the failure text.
                final String pdfName = pushData.extras.getString("pdfName");
                String ext = pushData.extras.getString("ext");
                String message = isSuccess ? getString(R.string.noticeCompletePDFtoOffice, pdfName, PoLinkConvertUtils.pdfExtToFormat(UxDocViewerBase.this, ext)) : getString(R.string.noticeCompletePDFtoOfficeFailed, pdfName, PoLinkConvertUtils.pdfExtToFormat(UxDocViewerBase.this, ext));
                // Confirm opens the message panel. Either button logs, for the success or the
                // failure popup, which answer was given.
                Dialog notice = DlgFactory.createDefaultDialog(UxDocViewerBase.this, getString(R.string.notice_setting_title), 0, message, getString(R.string.confirm), getString(R.string.cancel), "", false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean state, boolean bChecked, boolean bChecked2, int mWhichButton) {
                        if (state) {
                            openMessageFragment();
                        }

                        if (isSuccess) {
                            DocumentLogManager.getInstance().recordConversionComplatePopUpClick(state);
                        } else {
                            DocumentLogManager.getInstance().recordConversionFailPopUpClick(state);
                        }
                    }

                });
                // Closing the notice by any path records a page log.
                notice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        DocumentLogManager.getInstance().recordPageLog();
                    }
                });
                notice.show();

                if (isSuccess) {
                    DocumentLogManager.getInstance().recordConversionComplatePopUpShow();
                } else {
                    DocumentLogManager.getInstance().recordConversionFailPopUpShow();
                }
            }
        }
    };


    /**
     * scrollAfterActionbarhide hides the menus only while this is true and clears it on every
     * call.
     */
    public boolean mScrollUp = false;

    private boolean mIsFling = false;

    /**
     * Handler for delayed action bar hiding; updateActionbar replaces any pending message 1 with a
     * new one due 500 ms later.
     */
    protected Handler mActionbarHideHandler = null;

    /**
     * The message code updateActionbar posts and removes.
     */
    protected final int ACTIONBAR_HIDE_MESSAGE  = 1;


	/**
	 * Main first-load work: marks the load, replays a postponed screen change, refreshes the title
	 * and closes progress. It then sets metadata for new files, prepares saving for files opened
	 * from outside, logs the open and reports views to the server, and builds the message panel
	 * and push listener. m_bLoadCompleted must be true before setTitle so the read-only label can
	 * appear.
	 */
	protected void onLoadCompleteLegacyStep() {

		// A repeated call skips this first-time block while the rest of the method still runs.
		if ( !m_bLoadCompleted ) {
			m_bLoadCompleted = true;

			// A rotation that came in during loading was recorded in mReserveChangeScreen; the
			// surface is now resized to its current width and height.
			if (mReserveChangeScreen) {
				m_oSurfaceView.surfaceChanged(null, 0, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight());
				mReserveChangeScreen = false;
			}
			/* UX의 로딩 상태 플래그 Update */
			CMLog.v("NPC-6129", "UxDocViewerBase onLoadCompleteLegacyStep() - m_bLoadCompleted = true;");
		}

		// Title을 Update한다.
		setTitle();

		if ( mProgressDialog != null )
			mProgressDialog.dismiss();

		if ( mDocumentOpenProgressDialog != null )
			mDocumentOpenProgressDialog.dismiss();

		String strPath;

		// New and template documents get the signed-in user's full name as author and an
		// unknown-editor string, and are marked unmodified at this point.
		if ( isNewFile() || isNewTemplateFile() ) {
			/* Document Information의 Author/ModifiedBy 값을 설정한다. */
			m_oCoreInterface.setAuthor(PoLinkUserInfo.getInstance().getUserData().fullName);
			m_oCoreInterface.setModifiedBy( getResources().getString(R.string.string_file_info_Unknown) );
			/* load complete 때에는 document modified flag를 false로 한다. */
			m_oCoreInterface.setDocumentModified(false);
		}

		// Files from other apps (unless they are restores) and externally downloaded files are
		// routed to the drive operator for saving. A name the file system rejects, or one longer
		// than 80 characters, opens a dialog instead; otherwise a non-empty sync path becomes the
		// upload target for signed-in users.
		if ( (isExcuteByOtherApp() && !isRestoreFile()) || isExternalDownlaodDoc() ) {

			/* 저장을 위해 PoLink Operator로 설정 */
			UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.PoLink;
			FmFileDomain.instance().createOperator(this, FmOperationMode.PoLink).initializePath();

			String strFileName = FmFileUtil.getFileName( m_strFilePath );

			// 저장시 파일이름 체크
			if ( !FmFileUtil.isAvailableFilename(strFileName) )
				showNotAvailableFileNameDialog();
			// 저장시 파일이름 길이 체크 하기
			else if ( FmFileUtil.getFileNameFromPath( m_strFilePath ).length() > 80 )
				showFileLimitSaveConfirm();
			else {
				strPath = getServiceInterface().SyncFileLocalToPoLink();
				if ( !TextUtils.isEmpty(strPath) ) {
					if(!PoLinkUserInfo.getInstance().isGuestUser()) {
						getServiceData().setTargetStorageData( new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink) );
						getServiceData().setUploadPath(strPath);
					}
					// The sync info dialog appears only for signed-in users who have auto sync on
					// and Wi-Fi-only sync off.
					if ( !PoLinkUserInfo.getInstance().isGuestUser() && getServiceInterface().getAutoSyncOption() && !getServiceInterface().getWifiOnlySyncOption())
						showSyncInfoDialog();
				}
			}

			// 공지사항 기능 Update
			new PoNoticePopup(this, this).requestAnnounceList();
		}

		// Scales the engine's hit-test margins to screen density now that the engine has loaded
		// the document.
		setDeviceResolution();

		// Document Log
		boolean bShared = !getServiceData().isMyFile();
		// Inflow route for the log: launches from another app count as opened from e-mail, new and
		// template files as new, and everything else by whether the file is shared.
		if(m_bExcuteByOtherApp)
			getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.OPENEDEMAIL);
		else if (isNewFile() || isNewTemplateFile() )
			getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.NEW);
		else {
			if ( bShared )
				getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.SAVEASOTHERS);
			else
				getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.SAVEASMINE);
		}

		// Files that are neither the user's own nor in the special format switch to view mode 1
		// before the load log reads the mode.
		if(!getServiceData().isMyFile() && !getServiceData().isPoFormatFile())
		{
			m_nViewMode = 1;
		}

		// File item describing the open document; the logs, error reporting, the message panel and
		// the crash handler all reuse it.
		File oFile = new File(m_strFilePath);
		FmFileItem oFileInfo = FmFileUtil.makeFileItem(oFile,getFileId(),getServiceData().getTaskId());
		oFileInfo.mStorageType = getServiceData().getOpenStorageType();
		oFileInfo.isMyFile = getServiceData().isMyFile();
		oFileInfo.shared = getServiceData().isShared();

		// Document Log
		String fileType = null;
		// File type for the load log: new files are NewEdit, view modes 0 and 2 are Edit, and 1 is
		// View; any other mode leaves it null.
		if(isNewFile() || isNewTemplateFile())
			fileType = "NewEdit";
		else if(getViewMode() == 0 || getViewMode() == 2 ) {
			fileType = "Edit";
		} else if(getViewMode() == 1) {
			fileType = "View";
		}

		DocumentLogManager.getInstance().recordLoadCompleteLog("FileView", oFileInfo.m_strExt, fileType, getFileId());

		DocumentLogManager.getInstance().recordBannerLog(BannerManager.getInstance().getBannerType());

		// View counts go to the server. From the service's own storage, only cached own files that
		// have an id and are not in the special format count. From cloud, local, SD card and USB
		// storage, any file not in the special format counts.
		if(getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.PoLink) {
			if(getServiceData().IsFileCached() && !getServiceData().isPoFormatFile() && !TextUtils.isEmpty(getFileId()) && getServiceData().isMyFile()) {
				PoLinkHttpInterface.getInstance().IHttpDriveDocumentView(getFileId(), oFileInfo.m_strExt, oFileInfo.getSize());
			}
		} else if (getServiceInterface().getOpenServiceStorageType().isCloudStorage() || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.LocalStorage || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.SDCard || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.USB) {
			if(!getServiceData().isPoFormatFile()) {
				PoLinkHttpInterface.getInstance().IHttpDriveLocalDocumentView(oFileInfo.m_strExt, oFileInfo.getSize());
			}
		}

		SyncErrorReportingManager.getInstance().onDocOpened(
				ErrorReportingUtil.makeSyncStatusDataInEditor(
						mEditorId, 1, oFileInfo
				)
		);

		IPoUsageManager.getInstance().sendDocOpened(
				mEditorId,
				getServiceData().makeUsageParam(m_strFilePath));

		// The message panel is built only here, so it and the push listener exist only after the
		// first load completes.
		mMessage = new CommunicationMessage(
				(FrameLayout) findViewById(R.id.fl_message_fragment),
				getSupportFragmentManager(),
				(FrameLayout) findViewById(R.id.dimlayout),
				this
		);

		mMessage.setListener(this);
		mMessage.setCurrentFileItem(oFileInfo);

		mMessage_dummy = findViewById(R.id.message_dummy);
		PushNotificationManager.getInstance().getPushReceiverObservable().addListener(this.mPushListener);

		// Lets the crash handler attach this document to reports; finish clears it again.
		OfficeUncaughtExceptionHandler.getInstance().setDocFileItem(oFileInfo);

		// The spell checker is told that loading has finished.
		mSpellChecker.onLoadComplete();

	}


	/**
	 * Notice popup action. It first needs a service connection. Temporary accounts are sent to
	 * change their e-mail; everyone else goes to the install guide with the given entry path.
	 */
	@Override
	public void onClickPCInstall(String path) {

		if(PoLinkServiceUtil.checkServiceConnection(m_Activity, true, true) == false) return;
		if (PoLinkUserInfo.getInstance().isUserStatusTemporary()) {
			Intent intentTemp = new Intent(m_Activity, ActPOSettingAccountChangeEmail.class);
			m_Activity.startActivity(intentTemp);
		} else {
			Intent intent = new Intent(m_Activity, ActPOSInduce.class);
			Bundle bundle = new Bundle();
			bundle.putString("KEY_ENTRY_PATH", path);
			intent.putExtras(bundle);
			m_Activity.startActivity(intent);
		}
	}


	@Override
	public void onClickNoticePage() {
		openMessageFragment(3);
	}


	/**
	 * Maps the notice's landing page number to an action; numbers not listed do nothing. The
	 * payment cases use request code 200 with different mode values, 10 opens the landing URL in
	 * an external browser, 30 and 37 open settings, and 9 and 31 reuse the install and notice-page
	 * handlers.
	 */
	@Override
	public void onClickNoticeCTA(UIAnnounceData oDatas) {

		if (oDatas == null )
			return;
		String strLandingPageUrl;
		switch (oDatas.getLandingPage()) {
			case 7:
			case 27:
				PaymentActivityLauncher.startPaymentActivity(this, 200, 2, "Announce");
				break;
			case 9:
				onClickPCInstall("PATH_PUSH");
				break;
			case 10:
				strLandingPageUrl = oDatas.getLandingPageUrl();
				PoLinkServiceUtil.openUrlInExternalBrowser(strLandingPageUrl, true);
				break;
			case 26:
				PaymentActivityLauncher.startPaymentActivity(this, 200, 1, "Announce");
				break;
			case 30:
			case 37:
				showSetting(1000);
				break;
			case 31:
				openMessageFragment(3);
				break;
			case 35:
				PaymentActivityLauncher.startPaymentActivity(this, 0, 2, "Announce");

				// The promotion code suffix follows the device locale: Korea, Japan, China, and
				// English for every other locale.
				String strPromotionCode = "";
				if (DeviceUtil.isLocaleKorea(this))
					strPromotionCode = "backtoschool.kr";
				else if (DeviceUtil.isLocaleJapan(this))
					strPromotionCode = "backtoschool.jp";
				else if (DeviceUtil.isLocaleChina(this))
					strPromotionCode = "backtoschool.cn";
				else
					strPromotionCode = "backtoschool.en";

				PoKinesisLogData PoKinesisLogData = new PoKinesisLogData();
				PoKinesisLogData.recordPromotionEvent("popup", null, strPromotionCode);
				break;
		}
	}


	/**
	 * Last load step: refreshes the favorite and share icons, tells the rendering state that
	 * loading is complete, and, when any tutorial is still unseen, marks full mode as postponed
	 * and starts the tutorial chain.
	 */
	protected void onLoadCompleteFinalStep() {

		checkShowFavoriteButton();
		checkShareIcon();
		/* rendering state에서 onLoadComplete() 호출 */
		mRenderingState.onLoadComplete();

		if( !isAllTutorialShown() ) {
			mPostponeFullMode = true;
			startFirstTutorial();
		}
	}


	/**
	 * Only -80 and -1 open the error report dialog; other codes are only logged.
	 */
	protected void onInitComplete (int errorCode) {

		CMLog.e("LC", "UxDocViewerBase - onInitComplete() - EEV_ERROR_CODE : [" + errorCode + "]");
		if(errorCode == -80 || errorCode == -1)
			showDocErrorReportDialog(errorCode, false);
	}


	/**
	 * New documents have no separate total load, so the total-load flag is set before the normal
	 * load-complete steps run.
	 */
	protected void onNewDoc (int bOk) {

		CMLog.i("LC", "UxDocViewerBase - onNewDoc() - bOk : [" + bOk + "]");
		m_bTotalLoadCompleted = true;
		onLoadComplete();
	}


	/**
	 * Being final, this cannot be overridden; subclasses change the three step methods instead.
	 * After the steps, external and other-app launches show the ad-free reward offer unless the
	 * user skips ads, a particular companion app is installed or the intent carries the viewer
	 * flag. The push consent dialog follows for the same launches.
	 */
	protected final void onLoadComplete () {

		CMLog.i("LC", "UxDocViewerBase - onLoadComplete()");
		misFirstLoadCompleted = true;

		onLoadCompleteFirstStep();
		onLoadCompleteLegacyStep();
		onLoadCompleteFinalStep();

		if((isExternalFile() || m_bExcuteByOtherApp) && !PoEditorAd.isAdDoNotShowUser() && !DeviceUtil.isExistMegaStudyApp(m_Activity) && !getIntent().getBooleanExtra("fromPolarisViewer", false)) {
			showRewardAdFreeDialog(true);
		}

		if(isExternalFile() || m_bExcuteByOtherApp) {
			showAgreePushReceiveDialog();
		}
	}


	/**
	 * Offers a jump to the saved reading page. Nothing happens for page 0, when that page is
	 * already current, or while paused. The stub is inflated on first use, the fragment is added
	 * to the back stack once, and five seconds later the panel hides itself unless the activity is
	 * paused then.
	 */
	public void showBookMarkPosition(final int bookmark) {
		final int page = m_oCoreInterface.getCurrentPageNumber();
		if(bookmark == 0 || page == bookmark || mIsPause)
			return;

		ViewStub stub = (ViewStub)findViewById(R.id.stub_panel_holder);
		if(stub != null)
			stub.inflate();

		// An existing fragment under this tag means the panel was already added, so only the panel
		// view is made visible again.
		Fragment fragment = getFragmentManager().findFragmentByTag("TexteditorBookmark");
		View panel = findViewById(com.privenex.akaribbon.R.id.panel);
		panel.setVisibility( View.VISIBLE );
		if(fragment == null) {
			mTextBookMark.setOnTextBookmarkListener(new UiTextEditorBookmarkFragment.OnTextBookmarkListener() {
				@Override
				public void moveToCursor() {
					moveBookmarkPage(bookmark);
				}
			});

			getFragmentManager().beginTransaction().add(com.privenex.akaribbon.R.id.panel, mTextBookMark, "TexteditorBookmark").addToBackStack(null).commit();
		}

		// 일정 시간 후 북마크 패널을 닫는다.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mIsPause) {
					hideTextBookMark();
				}
			}
		}, 5000L);
	}


	/**
	 * Moves with engine mode 6, the same call restoreLastViewedPage uses, and then closes the
	 * panel.
	 */
	protected void moveBookmarkPage(int bookmarkpage){

		m_oCoreInterface.movePage(6, bookmarkpage);
		hideTextBookMark();
	}


	/**
	 * Pops the fragment back stack only while the bookmark fragment is attached.
	 */
	public void hideTextBookMark() {
		if(mTextBookMark != null && mTextBookMark.isAdded()) {
			getFragmentManager().popBackStack();
		}
	}


	/**
	 * When the panel opens in full mode, the side drawer is locked closed.
	 */
	@Override
	public void OnOpenedMessageFragment() {
		adjustActionBarHeight();

		if (this.mMessage != null) {
			if (this.mMessage.isFullMode()) {
				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
				drawer.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
			}
		}
	}


	/**
	 * Closing the panel sets the badge to group messages plus unread comments and unlocks the
	 * drawer.
	 */
	@Override
	public void OnClosedMessageFragment() {
		adjustActionBarHeight();

		setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() + PoLinkCoworkManager.getInstance().getData().getUnreadCount());

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}


	/**
	 * After the panel changes size, the zoom mode is recomputed and the drawer lock follows the
	 * panel's full mode.
	 */
	@Override
	public void OnChangedMessageScreen() {
		onChangeZoomMode(true);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
		if (this.mMessage != null && this.mMessage.isFullMode()) {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}


	@Override
	public void OnUpdateMessageBtn() {
		setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() + PoLinkCoworkManager.getInstance().getData().getUnreadCount());
	}


	/**
	 * Drawing is locked while the open animation runs and released in OnShowOpenAnimationFinish.
	 */
	@Override
	public void OnShowOpenAnimationStart() {
		m_oSurfaceView.lockDrawing();
	}


	@Override
	public void OnShowOpenAnimationFinish() {
		m_oSurfaceView.releaseDrawing();
	}


	/**
	 * Temporary accounts go to the e-mail change screen instead, and the back-key lock is
	 * released; otherwise the panel opens on page 0 in the current view mode.
	 */
	public void openMessageFragment() {
		if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
			Intent intent = new Intent(UxDocViewerBase.this, ActPOSettingAccountChangeEmail.class);
			startActivity(intent);
			m_bBackpressLock = false;
		} else {
			if (this.mMessage != null){
				this.mMessage.openMessageFragment(isViewMode(), 0);
			}
		}
	}


	/**
	 * Same check as openMessageFragment, but the panel opens on the given page; the notice
	 * handlers pass page 3.
	 */
	private void openMessageFragment(int nPage) {
		if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
			Intent intent = new Intent(UxDocViewerBase.this, ActPOSettingAccountChangeEmail.class);
			startActivity(intent);
			m_bBackpressLock = false;
		} else {
			if (this.mMessage != null)
				this.mMessage.openMessageFragment(isViewMode(), nPage);
		}
	}


	public void closeMessageFragment() {
		if (this.mMessage != null)
			this.mMessage.closeMessageFragment();
	}


	public void backStackMessageFragment(){
		if (this.mMessage != null){
			this.mMessage.backStackMessageFragment();
		}
	}


	/**
	 * Finds the messaging container by its tag; the result is null while it is not attached.
	 */
	public PoMessagingContainerFragment getMessage() {
		return (PoMessagingContainerFragment)getSupportFragmentManager().findFragmentByTag(PoMessagingContainerFragment.TAG);
	}


	/**
	 * <pre>
	 * 공유 화면 실행
	 * </pre>
	 */
	protected void showShareActivity(ArrayList<FmFileItem> arrayList, int nAction) {
        // Only the first list entry is passed to the share screen.
        FmFileItem oItem = arrayList.get(0);
        
        Bundle oBundle = new Bundle();
        oBundle.putParcelable("KEY_FILE_ITEM", oItem);
		oBundle.putInt("KEY_SHARE_MODE", nAction);

		// Wrapper screen type 1, in mode 1 on tablets and mode 3 on phones.
		startActivity(new ActPOWrapper.Builder(this, 1)
				.setMode(mIsTablet ? 1 : 3)
				.setFragmentBundle(oBundle)
				.createIntent());
	}

	
	/**
	 * Converts the engine's detection margins from density-independent units to pixels by
	 * multiplying each by the density. Example: a margin of 10 at density 3.0 becomes 30.
	 */
	protected void setDeviceResolution(){
		
		EV.FRAME_DETECTION_AREA oArea = m_oCoreInterface.getFrameDetectionArea();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		oArea.m_dDeviceDIP = metrics.density;
		oArea.m_nCtrlBoxMargin *= oArea.m_dDeviceDIP;
		oArea.m_nFrameDetectionMargin *= oArea.m_dDeviceDIP;
		oArea.m_nRotCtrlBoxHeight *= oArea.m_dDeviceDIP;
		oArea.m_nSheetDetectionMargin *= oArea.m_dDeviceDIP;
		oArea.m_nAdjustHandleDetectionMargin *= oArea.m_dDeviceDIP;
		m_oCoreInterface.setFrameDetectionArea(oArea);
	}


    /**
     * Stores the error and then decides what to do. A -1 on a drive document within a minute of
     * its update time toasts a sync hint and closes. Password codes open a dialog and report the
     * failure. -38 reopens with the retry flag. Every other code maps to a message string that
     * goes to handleMessage as -259.
     */
    protected void onLoadFail(int a_nErrorCode) {

        CMLog.e("LC", "UxDocViewerBase - onLoadFail() - a_nErrorCode : [" + a_nErrorCode + "]");

        mOpenErrorCode = a_nErrorCode;

        int nErrStringID = 0;
        // Example: a file updated at 100000 ms that fails at 150000 ms gives 50000, which is at
        // most 60000, so the activity finishes with the hint instead of showing an error.
        if (a_nErrorCode == -1 && isDocumentinPoDrive() && System.currentTimeMillis() - m_nUpdateTime <= 60000) {
                Toast.makeText(this, getString(R.string.err_needs_synchronize), Toast.LENGTH_LONG).show();
                finish();
                return;
        }

        // The rendering state hears about the failure before the error branches run.
        m_bLoadCompleted = false;
        mRenderingState.onLoadFail();

        switch (a_nErrorCode) {

            // password related errors: ask for the password
            case -40:
            case -39:
            case -22:
            case -5:
            case -41:
                // -22 and -40 open the dialog in its wrong-password state; -5 and -39 show it
                // fresh. askDocumentPassword reads mOpenErrorCode, stored above, to choose between
                // the read, write and read-only dialogs.
                boolean weakPassword = (a_nErrorCode == -22 || a_nErrorCode == -40) ? true : false;
                askDocumentPassword(weakPassword);
                FmFileItem fItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                SyncErrorReportingManager.getInstance().onDocOpened(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, a_nErrorCode, fItem));
                return;

            case -7:
                nErrStringID = R.string.string_errmsg_view_only;

                break;

            case -38:
                // Reopens with the retry flag set and shows no message.
                askRetryOpenDocument();
                return;

            case -25: // unsupported encryption
                nErrStringID = R.string.string_errmsg_unsupported_encryption;
                break;

            case -33: // already open
                nErrStringID = R.string.string_document_alreay_open;
                break;

            // -80 falls through to the generic cannot-open message; handleMessage later sends it
            // to the report dialog while the total load has not completed.
            case -80:
                // not break;

            default:
                nErrStringID = R.string.string_errmsg_cannot_open;
                break;
        }

        // The -259 message is sent only when the handler exists.
        mOpenFailed = true;
        if(m_oHandler != null && nErrStringID != 0)
            m_oHandler.sendMessage(EditorUtil.createMessage(m_oHandler, -259, "ErrorStrId", nErrStringID, "ErrorCode", a_nErrorCode));

        if (m_oUserPatternHelper != null) {
            m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Open_Failed, getDocExtensionType());
        }

        //++ Error Reporting invoke
        FmFileItem fItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
        SyncErrorReportingManager.getInstance().onDocOpened(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, a_nErrorCode, fItem));

    }


    /**
     * Only offset 32 matters here. It marks the document as truncated and posts a cannot-open
     * message with code 32, which handleMessage shows without closing the activity.
     */
    protected void OnPageMove(int nOffset) {

        if(nOffset == 32 && m_oHandler != null) {
            CMLog.d("OnPageMove", "nErrorCode is " + nOffset);
            mIsTruncated = true;
            m_oHandler.sendMessage(EditorUtil.createMessage(m_oHandler, -259,"ErrorStrId", R.string.string_errmsg_cannot_open, "ErrorCode", nOffset));
        }

    }


    public UxGestureDetector getGestureDetector() {
        return m_oGestureDetector;
    }


    public UxDialogManager getDialogManager() {
        return m_oDialogMgr;
    }


    /**
     * Does nothing without storage write permission. It builds the shared spinner dialog, which
     * touch and back cannot close and which later messages show, and shows the open progress at
     * once unless finishing; a BadTokenException from a window that is gone is ignored.
     */
    protected void showLoadingProgress() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CMLog.e("PERMISSION", "UxDocViewerBase - showLoadingProgress() - permissionCheck : [" + permissionCheck + "]");

        if (permissionCheck == PackageManager.PERMISSION_DENIED)
            return;

        // 파일명을 불러온다.
        String strFileName = FmFileUtil.getFileName( getFilePath() );

        if ( getServiceData().isPoFormatFile() ){
            // PO 포맷일 경우 확장자를 제거한다.
            strFileName =  FmFileUtil.getFilenameWithoutExt( strFileName );
        }
        if (strFileName == null || strFileName.equals("")) {
            getText(R.string.string_progress_app_name_version);
        }

        mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);  // 바깥 태치시에도 창을 닫지 않음
        mProgressDialog.setCancelable(false);  // back 버튼 막기

        mDocumentOpenProgressDialog = new DocumentOpenProgress(this);

        if (!isFinishing()) {
            try {
                mDocumentOpenProgressDialog.show();
            } catch (WindowManager.BadTokenException bte) {
            }
        }
    }


    /**
     * Builds the horizontal 0-100 export progress dialog. handleMessage and removeProgress hide it
     * instead of dismissing it.
     */
    protected void createPdfExportLoadingProgress(){
        // 0. TitleName을 일단 구한다.
        CharSequence TitleName = getText(R.string.string_word_menu_pdf_export);

        // 1. Progress 생성.
        mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mPDFExportProgressDialog.setTitle(TitleName);
        mPDFExportProgressDialog.setMessage(getString(R.string.string_progress_loading));

        mPDFExportProgressDialog.setIndeterminate(false);
        mPDFExportProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        mPDFExportProgressDialog.setMax(100);
        mPDFExportProgressDialog.setCanceledOnTouchOutside(false);  // 바깥 태치시에도 창을 닫지 않음
    }


    /**
     * 광고 로딩중 + 취소 버튼
     */
    protected void showRewordedAdLoadingProgress() {
        // 1. Progress 생성.
        mRewardedAdLoadingDlg = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mRewardedAdLoadingDlg.setCanceledOnTouchOutside(false);  // 바깥 태치시에도 창을 닫지 않음
        mRewardedAdLoadingDlg.setCancelable(false);  // back 버튼 막기
        mRewardedAdLoadingDlg.setTitle(getString(R.string.string_word_menu_pdf_export));
        mRewardedAdLoadingDlg.setMessage(getString(R.string.pdf_export_rewarded_loading));
        // The only button, labelled cancel, stops the rewarded ad load through the export
        // controller when that controller exists.
        mRewardedAdLoadingDlg.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            if (mPdfExportRewardedAd != null) {
                mPdfExportRewardedAd.cancelRewardedAd();
            }
        });

        mRewardedAdLoadingDlg.show();
    }


    /**
     * Skipped while finishing. Report sends the error data when a network exists, and otherwise
     * toasts and closes. The FAQ choice opens the support URL and closes, and any other choice
     * closes. After a report is sent the activity stays open until onServiceResult 56 closes it.
     */
    protected void showDocErrorReportDialog(int errType, boolean bPdf) {
        if (isFinishing()) {
            return;
        }

        final PoDocErrorReportDialog reportDialog = new PoDocErrorReportDialog(UxDocViewerBase.this);
        reportDialog.createDialog(errType, bPdf, getServiceData().getFileId(), m_strFilePath);
        reportDialog.setDialogListener(new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isReport, boolean bCheck, boolean isFaq, int resultType) {
                if( isReport ) {
                    if (!DeviceUtil.isNetworkEnable(UxDocViewerBase.this)) {
                        showToast(getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        PoRequestDocErrorData docErrorData = reportDialog.makeDocErrorData();
                        getServiceInterface().requestDocErrorReport(docErrorData);
                    }
                }
                else{
                    if( isFaq ){
                        final String faqCustomerSupportUrl = reportDialog.getFaqCustomerSupportUrl();
                        PoLinkServiceUtil.openUrlInExternalBrowser(faqCustomerSupportUrl, true);
                        finish();
                    }
                    else {
                        finish();
                    }
                }
            }
        });
        reportDialog.show();
    }


    /**
     * Binds views and helpers, prepares the engine directories, creates the message handler and
     * copies the launch extras into fields. It must run after setContentView, because it looks up
     * the surface view.
     */
    private void initMemberVariable() {
        m_oSurfaceView = (UxSurfaceView) findViewById(R.id.UiCoreView);
        m_oPageInfo = new UxPageInfo(this, m_oSurfaceView);
        m_oSurfaceView.setPageInfo(m_oPageInfo);

        mStrTempPath = FmFileDefine.ENGINE_TEMP_PATH;
        mStrFavoriteTempPath = FmFileDefine.ENGINE_FAVORITE_TEMP_PATH;
        // When the external cache is unavailable the bookmark path stays null, and no bookmark
        // directory is created or checked.
        mStrBookMarkPath = getExternalCacheDir() != null ? getExternalCacheDir().getPath() + "/bookmark/" : null;

        if (mStrTempPath != null) {
            new File(mStrTempPath).mkdirs();
        }
        if (mStrFavoriteTempPath != null) {
            new File(mStrFavoriteTempPath).mkdirs();
        }
        if (mStrBookMarkPath != null) {
            new File(mStrBookMarkPath).mkdirs();
        }

        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
        mEvViewerObjectProc = new EvViewerObjectProc(this, m_oSurfaceView, getDocType());
        m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
        m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
        m_oWikiDic = new UiWikiDictionary(this, m_oSurfaceView);
        mInlinePopup = new UiInlinePopup(this, m_oSurfaceView);
        m_oUserPatternHelper = new UxUserPatternHelper(this);

        // fall back to the default path when a directory cannot be created
        if (mStrTempPath != null && !makeDirectory(mStrTempPath)) {
            mStrTempPath = DEFAULT_PATH;
        }
        if (mStrFavoriteTempPath != null && !makeDirectory(mStrFavoriteTempPath)) {
            mStrFavoriteTempPath = DEFAULT_PATH;
        }
        if (mStrBookMarkPath != null && !makeDirectory(mStrBookMarkPath)) {
            mStrBookMarkPath = DEFAULT_PATH;
        }

        m_oDialogMgr = new UxDialogManager();
        // The handler is created on the UI thread during onCreate, so handleMessage runs there.
        m_oHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                UxDocViewerBase.this.handleMessage(msg);
            }
        };

        // Without extras the activity finishes before any of the fields below are set.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        m_bPassword = false;
        setFilePath(extras.getString("key_filename"));
        m_nDocExtensionType = extras.getInt("file_type");
        m_sOpenSearchKey = extras.getString("search-key");
        m_nUpdateTime = extras.getLong("key_updatetime");
        m_sPoDrivePath = extras.getString("key_PoDrivePath");
        m_sOwnerName = extras.getString("ownerName");
        m_sFileId = extras.getString("file_id");

        // Only the first matching flag counts, in this order. New files start fully loaded;
        // restore launches also read the restore id and the original path.
        if (extras.getBoolean("new_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_NEW_FILE;
            m_bTotalLoadCompleted = true;
        } else if (extras.getBoolean("web_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_WEB_FILE;
        } else if (extras.getBoolean("external_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_EXTERNAL_FILE;
        } else if (extras.getBoolean("template_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_NEW_TEMPLATE_FILE;
        } else if (extras.getBoolean("preview_temp_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_ZIP_TEMP_FILE;
        } else if (extras.getBoolean("open_restore_file", false)) {
            m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;
            m_bRestoreNewFile = extras.getBoolean("restore_new_file", false);
            setFileId(extras.getString("restore_file_id", null));
            m_strRestoreOriginalFilePath = extras.getString("restore_original_path", null);
        } else if (extras.getBoolean("weblinkfile", false)) {
            m_nFileOption = FILE_OPTION.OPTION_WEBLINK_FILE;
        }

        m_bGuideFile = extras.getBoolean("guide_file", false);
        // Read from the same extra that selects OPTION_ZIP_TEMP_FILE above.
        m_bPreviewTempFile = extras.getBoolean("preview_temp_file", false);
        m_nNewPptType = extras.getInt("ppt_type", 0);
        m_strCurrentPath = extras.getString("current_path");
        m_bOpenFileSetZoom = extras.getBoolean("open_file_set_zoom", true);
        m_bExcuteByOtherApp = extras.getBoolean("by_other_app", false);

        // Edit mode 0 needs Doc_open_mode 1 (also the default) and usage within limits; anything
        // else opens in view mode 1. Example: Doc_open_mode 1 with usage exceeded opens view-only.
        if (extras.getInt("Doc_open_mode", 1) == 1 && !isUsageExceeded()) {
            m_nStartViewMode = 0;
            m_nViewMode = 0;
        } else {
            m_nStartViewMode = 1;
            m_nViewMode = 1;
        }

        m_bFormatTemplateFile = extras.getBoolean("format_template_file", false);
    }


    /**
     * Handles UI messages from the engine and from this class, and ignores them once finishing.
     * -1318 is the bookmark jump, -334 the delayed action bar toggle, -290 and -284 are wait
     * dialogs, -317 a fling, -316 and -315 page and zoom indicators, -259 an error and -258 the
     * end of a task.
     */
    protected void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }

        Bundle data = msg.getData();
        String strTitle = getResources().getString(R.string.string_progress_app_name_version);

        switch (msg.what) {
            case -1318:
                showBookMarkPosition(data.getInt("readPosition"));
                break;

            case -334:
                // Toggles the action bar only while it shows and the document is type 5 or in view
                // mode; sendNperSecondFullMode posts this message.
                if (getSupportActionBar().isShowing() && (getDocType() == 5 || getViewMode() == 1)) {
                    actionbarShowHide();
                }
                break;

            case -290:
                // This wait dialog is cancelable, and cancelling it only clears the in-progress
                // flag.
                if (isEngineInProgress()) {
                    String strMessage = getResources().getString(R.string.string_progress_pleasewait);
                    mProgressDialog.setTitle(strTitle);
                    mProgressDialog.setMessage(strMessage);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            UxDocViewerBase.this.setEngineInProgress(false);
                        }
                    });
                    mProgressDialog.show();
                }
                break;

            case -286:
                data.getInt("nPageCount");
                break;

            case -284: {
                String strMessage = getResources().getString(R.string.string_progress_pleasewait);
                mProgressDialog.setTitle(strTitle);
                mProgressDialog.setMessage(strMessage);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                break;
            }

            case -261:
                data.getInt("nIndex");
                break;

            case -317:
                mGestureStateTracer.detectFling();
                break;

            case -316:
                data.getInt("nIndex");
                mRenderingState.showPageNumber();
                break;

            case -315:
                showZoomRate();
                break;

            // Error message: closes any progress, clears the in-progress flag and builds the text
            // as the chosen string plus the code in parentheses. Example: code -25 from onLoadFail
            // shows the unsupported-encryption text followed by (-25).
            case -259:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.hide();
                }
                setEngineInProgress(false);

                if (data != null) {
                    int nErrStrId = data.getInt("ErrorStrId", -1);
                    int nCloseOrNot = data.getInt("CloseOrNot", -1);
                    int nErrorCode = data.getInt("ErrorCode", 0);
                    // A missing string id falls back to the generic error title.
                    int nMsgStrId = nErrStrId == -1 ? R.string.string_errmsg_title_error : nErrStrId;
                    String strMessage = getResources().getString(nMsgStrId) + " (" + nErrorCode + ")";

                    // errors during the first load are handled by the error report dialog
                    if (!m_bTotalLoadCompleted) {
                        // Before the total load, codes -80, -6, -4, -3, -2, -1 and 0 go to the
                        // report dialog instead of this message; a -80 from onLoadFail takes that
                        // path.
                        switch (nErrorCode) {
                            case -80:
                            case -6:
                            case -4:
                            case -3:
                            case -2:
                            case -1:
                            case 0:
                                showDocErrorReportDialog(nErrorCode, false);
                                return;
                            default:
                                break;
                        }
                    }

                    m_oMsgDialog = new UiMessageDialog(this, getResources().getString(R.string.string_errmsg_title_error),
                            strMessage, UiEnum.EUnitStyle.eUS_Dialog1Button);
                    m_oMsgDialog.createView();
                    m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);

                    // Unless the sender passed CloseOrNot, confirming closes the activity. Code
                    // 32, the truncation notice, never closes it.
                    if (nCloseOrNot == -1 && nErrorCode != 32) {
                        m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                            @Override
                            public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... params) {
                                UxDocViewerBase.this.finish();
                            }
                        });
                    }
                    m_oMsgDialog.show(true);
                }
                break;

            // Task finished: closes progress, clears the in-progress flag and rebuilds the options
            // menu.
            case -258:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.hide();
                }
                setEngineInProgress(false);
                invalidateOptionsMenu();
                break;

            default:
                break;
        }
    }


	/**
	 * Enters crop mode only when it is not already on, then redraws and refreshes the menu; focus
	 * returns to the surface in both cases.
	 */
	public void onImageMaskMode(){
		if(!m_oCoreInterface.getIsCropMode()){
			m_oCoreInterface.setImageCropMode();
			m_oSurfaceView.invalidate();
			invalidateOptionsMenu();
		}

		m_oSurfaceView.requestFocus();
	}


	public boolean isImageMaskMode(){
		if(m_oCoreInterface.getIsCropMode()){
			return true;
		}

		return false;
	}


	public void setImageCropMode(ActionMode actionMode){
		m_oImageCropMode = actionMode;
	}


	/**
	 * Applies the crop, drops the action mode reference and refreshes the menu.
	 */
	public void finishImageMaskMode(){
		m_oCoreInterface.setApplyCrop();

		m_oImageCropMode = null;
		invalidateOptionsMenu();
	}


	public void cancelImageMaskMode(){
		m_oCoreInterface.cancelApplyCrop();
	}


	/**
	 * Saves what prepareReopenDocument and onCreate read back: the file id (not for new files),
	 * the file name, the current page and whether the ad-free dialog is showing.
	 */
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		if( !isNewFile() )
		{
			outState.putString( "restore_file_id", getFileId() );
		}

		outState.putString( "current_file_name", FmFileUtil.getFullName(m_strFilePath) );
		outState.putInt( "current_page_except_slide", m_oCoreInterface.getCurrentPageNumber() );
		outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", mRewardAdFreeController != null && mRewardAdFreeController.isShowing());

		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName( m_strFilePath ) + "]");
		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName( m_strFilePath ) + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");

		super.onSaveInstanceState( outState );
	}


	/**
	 * With storage permission the reopen is prepared now and marked as done; without it the bundle
	 * waits in mSavedInstanceState for resumeOpenDocument.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		CMLog.i("LC", "UxDocViewerBase() - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");

		if(savedInstanceState != null) {
			mCurrentPageExceptSlide = savedInstanceState.getInt("current_page_except_slide", -1);

			int permissionCheck = ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			CMLog.w("PERMISSION", "UxDocViewerBase - onRestoreInstanceState() - permissionCheck : [" + permissionCheck + "]");
			if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
				prepareReopenDocument(savedInstanceState);
				misAlreadyReopened = true;
			} else {
				mSavedInstanceState = savedInstanceState;
			}
		}

		super.onRestoreInstanceState(savedInstanceState);
	}


	/**
	 * Builds the auto-restore file path from the restore directory, the file name without
	 * extension and the extension, creating the directory first. Example: /docs/report.docx gives
	 * the restore directory directly followed by report.docx, with no separator added between
	 * them.
	 */
	protected String getAutoSavePath() {
		final File autoRestorePathFileObj = new File( FmFileDefine.AUTO_RESTORE_PATH );
		if (!autoRestorePathFileObj.isDirectory()) {
			autoRestorePathFileObj.mkdirs();
		}
		String filenameWithoutExt = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFileName(m_strFilePath));
		return String.format("%s%s.%s", FmFileDefine.AUTO_RESTORE_PATH, filenameWithoutExt, FmFileUtil.getFileExtString(m_strFilePath));
	}


	/**
	 * Attaches to an engine interface handle unless a retry is running. A handle this activity
	 * already holds ends it early. A launch from another app gets its own handle; otherwise a
	 * shared native handle is created when none exists. The chosen handle is then set on the
	 * engine and the listeners are installed.
	 */
	protected void initEngine() {
		misEngineCloseCalled = false;
		CMLog.e("LC", "UxDocViewerBase() - initEngine() - misEngineCloseCalled : [" + misEngineCloseCalled + "]");

		if(!mRetryOpenDocument) {
			if (getInterfaceHandleAddress() != 0)
				return;

			// 인터페이스 주소값 가져오기.
			if (m_bExcuteByOtherApp) {
				setInterfaceHandleAddress(m_oCoreInterface.initInterfaceHandleAddress());
				mIsInit = false;
			} else if (m_oCoreInterface.getNativeInterfaceHandle() == 0) {
				m_oCoreInterface.setNativeInterfaceHandle(m_oCoreInterface.initInterfaceHandleAddress());
				mIsInit = false;
			}

			// The activity's own handle takes precedence over the shared one; onResume repeats the
			// same choice.
			if (getInterfaceHandleAddress() != 0) {
				m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
			} else if (m_oCoreInterface.getNativeInterfaceHandle() != 0) {
				m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
			}

			setEvListener();
		}
	}


	/**
	 * Fixes the path after recreation. If the saved name differs from the current one, the same
	 * directory with the saved name is used when that file exists or the path is a drive path. An
	 * existing auto-save file then overrides everything and turns the launch into a restore.
	 */
	protected void prepareReopenDocument(Bundle savedInstanceState) {
		CMLog.i("LC", "UxDocViewerBase() - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]");
		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]");

		// 저장된 파일 이름이 현재 이름과 다르면 리스타트 때 저장된 이름의 파일을 연다. (PATH://drive/ 경로는 존재 여부를 확인하지 않음)
		String curFileName = FmFileUtil.getFullName(m_strFilePath);
		String savedInstanceState_curFileName = savedInstanceState.getString("current_file_name", null);
		if(!curFileName.equals(savedInstanceState_curFileName)) {
			String newPath = FmFileUtil.getPath(m_strFilePath);
			newPath += "/" + savedInstanceState_curFileName;
			// Example: /docs/a.docx with saved name b.docx becomes /docs/b.docx, but only when
			// that file exists.
			if(newPath.contains("PATH://drive/")) {
				m_strFilePath = newPath;
			} else if(new File(newPath).exists()) {
				m_strFilePath = newPath;
			}
		}

		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath2 : [" + m_strFilePath + "]");

		String autoRestoreFilepath = getAutoSavePath();
		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - getAutoSavePath()) : [" + autoRestoreFilepath + "]");

		File autoRestoreFile = new File(autoRestoreFilepath);

		// The saved restore id replaces the file id only when it is present.
		if( autoRestoreFile.exists() ) {
			CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - autoRestoreFile.exists()");
			m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;
			m_strFilePath = autoRestoreFilepath;

			m_szAutoSavePath = m_strFilePath;		// 이 이전에 설정된 값을 덮어써버림.
			m_strRestoreOriginalFilePath = savedInstanceState.getString( "restore_original_path", null );

			String fileId = savedInstanceState.getString( "restore_file_id", null );
			if( fileId != null )
				setFileId(fileId);
		}
	}


	/**
	 * Opens or creates the document in the engine. It stops without storage permission or while
	 * any password dialog shows. It initializes the engine once with a density value, applies page
	 * colors and then calls createNewFile or open; results come back through the load callbacks.
	 */
	protected void openDocument(boolean bEditSymbolMask)
	{
		int permissionCheck = ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck == PackageManager.PERMISSION_DENIED) {
			CMLog.e("LC", "UxDocViewerBase - openDocument() - permissionCheck : [" + permissionCheck + "]");
			return;
		}

		CMLog.i("LC", "UxDocViewerBase - openDocument() - bEditSymbolMask : [" + bEditSymbolMask + "]");
		if (bEditSymbolMask)
			mEditSymbolMask = 14;

		if(mPasswordDialog != null && mPasswordDialog.isShowing()) {
			return;
		}

		if(mWritePasswordDialog != null && mWritePasswordDialog.isShowing()) {
			return;
		}

		if(mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing()) {
			return;
		}

		m_oSurfaceView.setDocExtensionType(m_nDocExtensionType);

		// initialize core engine
		int screenWidth	= m_oSurfaceView.getWidth();
		int screenHeight = m_oSurfaceView.getHeight();
		if( !mIsInit )
		{
			// Density comes from the DPI bucket, 200 when none matches, and phones use three
			// quarters of it. Example: XXHDPI gives 480, which becomes 360 on a phone.
			int density = 200;								// default value
			if		(TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.LDPI)	density = 120;
			else if	(TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.MDPI)	density = 160;
			else if	(TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.TVDPI)	density = 213;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.HDPI)	density = 240;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.XHDPI)	density = 320;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.DENSITY400) density = 400;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.DENSITY420) density = 420;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.XXHDPI) density = 480;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.DENSITY560) density = 560;
			else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.XXXHDPI) density = 640;

			if( mIsPhone ) {
				density = (int)(density * 0.75);
			}

			m_oCoreInterface.initializeEngine(screenWidth, screenHeight, mStrTempPath, mStrFavoriteTempPath, mStrBookMarkPath, density);
			mIsInit = true;
		}

		// Page edge width 0 and the theme colors are applied before the open call.
		EV.PROPERTIES property = m_oCoreInterface.getProperties();
		property.byPageEdgeWidth = 0;
		Resources resources = getResources();
		property.dwBgColor = resources.getColor(R.color.doc_bg_color);
		property.dwEdgeColor = resources.getColor(R.color.doc_edge_color);
		property.dwOutlineColor = resources.getColor(R.color.doc_outline_color);
		m_oCoreInterface.setProperties(property);

		// Orientation is passed as 1 for landscape and 0 for anything else.
		int orientation	= resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;

		int nLocale = EditorUtil.getCurrentLocaleType(resources);
		m_bLoadCompleted = false;
		mRenderingState.onLoading();

		// Before editing opens, the banner is hidden; misBannerShowing records that it was up and
		// mBannerWillbeShown that it was inactive.
		if( isNewFile() )
		{
			if ( BannerManager.getInstance().isShowing() )
				misBannerShowing = true;
			BannerManager.getInstance().hide();
			if ( !BannerManager.getInstance().isBannerActive() )
				mBannerWillbeShown = true;

			// Type 8 documents take an extra scale argument.
			if( getDocType() == 8)
				m_oCoreInterface.createNewFile( m_strFilePath, screenWidth, screenHeight, m_nNewPptType, nLocale, orientation, true, getScaleForNewDoc(), mEditSymbolMask, getScaleForNewDoc() );
			else
				m_oCoreInterface.createNewFile( m_strFilePath, screenWidth, screenHeight, m_nNewPptType, nLocale, orientation, true, getScaleForNewDoc(), mEditSymbolMask );
		}
		else
		{
			// Type 5 always opens with open flag 0 and edit mask 0.
			if(getDocType() == 5){
				m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, 0, nLocale, orientation, 0, mCodePage);
			}else {
				int nPassword = 0;

				// After a -38 failure the retry flag makes the open flag 4 instead of 32.
				if (mRetryOpenDocument)
					nPassword = 4;
				else
					nPassword = 32;

				// View start mode opens with edit mask 0 and leaves the banner alone; edit start
				// mode hides the banner as for new files and passes the mask.
				if (m_nStartViewMode == 1) {
					if (getDocType() == 8) {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, 0, mCodePage, getScaleForNewDoc());
					} else {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, 0, mCodePage);
					}
				} else {
					if (BannerManager.getInstance().isShowing())
						misBannerShowing = true;
					BannerManager.getInstance().hide();
					if (!BannerManager.getInstance().isBannerActive())
						mBannerWillbeShown = true;

					if (getDocType() == 8) {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, mEditSymbolMask, mCodePage, getScaleForNewDoc());
					} else {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, mEditSymbolMask, mCodePage);
					}
				}
			}
		}

		// New, template and guide files are recorded as create patterns, others as open patterns.
		if(m_oUserPatternHelper!= null) {

			boolean isEdit = false;
			if (isNewFile() || isNewTemplateFile())
				isEdit = true;

			if(m_bGuideFile)
				isEdit = true;

			setUserPattern(isEdit, m_nDocExtensionType);
		}

		FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, item));

		// deleteAutoSavedFile depends on this path, so a restore that has none gets the default
		// auto-save path.
		if( m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE && (m_szAutoSavePath == null || m_szAutoSavePath.isEmpty()) ) {
			m_szAutoSavePath = getAutoSavePath();		// m_szAutoSavePath가 설정되었는지 검사. 값이 없으면 auto save file path 로 재설정
		}
	}


	/**
	 * Order matters here: the engine attaches before the layout is set; initMemberVariable needs
	 * the inflated layout and the intent; the rendering states exist before any load callback; and
	 * the PDF progress dialog exists before handler messages try to hide it.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		CMLog.i( "RestoreFile" , "UxDocViewerBase - onCreate()" );
		super.onCreate( savedInstanceState );
		
		misEngineCloseCalled = false;
		initEngine();
		
		// Sets the platform's private permanent-menu-key flag to false through reflection, so the
		// device is treated as having no hardware menu key; any failure is printed and ignored.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// View mode goes full screen: a window flag before API 16, otherwise one of two system UI
		// flag values chosen by navigation bar, phone and landscape.
		if( m_nViewMode == 1 )
		{
			// OS버전에 따라 조건부 처리 주의!
			if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN /*16*/ )
				getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			else
				getWindow().getDecorView().setSystemUiVisibility( DeviceUtil.hasNaviBar(this) && mIsPhone && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1280 : 1792 );
		}
			
		if( mIsPhone )
			setContentView(R.layout.office_main_panel);
		else
			setContentView(R.layout.office_main_ribbon);
		
		initMemberVariable();
		
	    m_oCaretHandler = new EvCaretTask(m_oSurfaceView);

	    m_oCoreInterface.setDocumentType(m_nDocExtensionType);
	    
	    FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId() );
	    DocumentLogManager.getInstance().recordDocADPageViewLog(isNewFile() || isNewTemplateFile(), fileItem.m_strExt, getFileId(), m_bExcuteByOtherApp);
	    
		m_oDocumentView = (LinearLayout)findViewById(R.id.frame_activity_word_editor);		
		
		getWindow().setBackgroundDrawableResource(R.color.doc_bg_color);
		
		// 광고보기
		if( m_nViewMode == 1 )
		{
			// Banners are built here only in view mode; onResume builds one again if it was
			// closed.
			ViewGroup layoutAd = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, layoutAd);
		}
		
		showLoadingProgress();
		UiNavigationController.getInstance().setActivity(this);
		
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		
		// The states are created before any load callback can arrive, and the first state is
		// DocInitState.
		mLoadingState = new DocLoadingState(this);
		mLoadCompletedState = new DocLoadCompletedState(this);
		mTotalLoadCompletedState = new DocTotalLoadCompletedState(this);
		mLoadFailState = new DocLoadFailState(this);
		setRenderingState(new DocInitState(this));
		
		m_Activity = this;
		
		setTalkPlusListener();
		setCustomActionBar();
		
		mTextBookMark  = new UiTextEditorBookmarkFragment();
		Bundle args = new Bundle();
		args.putInt("docType", getDocType());
		mTextBookMark.setArguments(args);
		
		setActionBarListener();
		adaptChangedActionbar();
		createPdfExportLoadingProgress();
		
		//SurfaceView 에 마우스 우측 클릭 리스너 설정
		setOnMouseRightButtonClickListener(m_oSurfaceView, this);
		
		// set Format Icon
		if(mActionBarIcon != null)
			mActionBarIcon.setImageDrawable( getDocumentFormatIcon());
			
		setTitle();
		
		mSpellChecker = new SpellChecker( this );
		
		mGestureStateTracer = new GestureStateTracer(this);
		
		// The ribbon is built knowing whether this is a new or template file, and phones also wire
		// the tab navigation bar supplied by subclasses.
		boolean isNewFile = (isNewFile() || isNewTemplateFile());
		mRibbonProvider = new RibbonProvider(this, getSurfaceView(), isNewFile);
		mRibbonProvider.initialize(getDocType());
		if( mIsPhone )
			initRibbonTabGroupManagerEvent();
		mRibbonProvider.addOnShowHideChangeListener(this);
		
		boolean isRecreate = false;
		if (savedInstanceState != null)
			isRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
		
		// 광고제거 요청자에 대해 UX 적용
		mRewardAdFreeController = new RewardedAdFreeController(this);
		mRewardAdFreeController.setRewardedAdFreeListener(this);
		// On recreation the ad-free dialog is shown again, non-cancelable, if it was showing when
		// state was saved.
		if (isRecreate) {
			boolean isShowNotice = savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false);
			if (isShowNotice)mRewardAdFreeController.showRewardAdRemoveDialog(this, false);
		}
	}


	/**
	 * No options menu is shown until m_bLoadComplete is true.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(!m_bLoadComplete)
			return false;
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Shows a pending interstitial in view mode, rebuilds a closed banner, keeps full-screen
	 * system UI, reattaches the engine handle, reinstalls listeners, asks for the message count
	 * while the panel is hidden and resumes the spell checker.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if( misNeedShowInterAd && m_nViewMode == 1 )
			PoEditorAd.showInterstitialAdWithProgress(this, false, true, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
		// The pending interstitial flag is cleared whether or not the ad was shown.
		misNeedShowInterAd = false;

		if( DeviceUtil.isExistMegaStudyApp(m_Activity)==false && BannerManager.getInstance().isClosed() )
		{
			// 광고 등장
			ViewGroup layoutAd = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, layoutAd);
			docNaviAdapterNotify();
		}		

		if( mRibbonProvider != null && mRibbonProvider.isFullMode() )
			mRibbonProvider.hideSystemUI();
		
		// Same handle choice as initEngine: the activity's own handle first, otherwise the shared
		// native one.
		if (getInterfaceHandleAddress() != 0)
			m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
		else if( m_oCoreInterface.getNativeInterfaceHandle() != 0 )
			m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);

		setEvListener();
		
		//New Message
 		if( mMessage != null && mMessage.isVisible() == false )
 			PoLinkMessageManager.getInstance().requestNewMessageCount();
 		
 		mIsPause = false;
 		mSpellChecker.onActivityResume();
	}

	/**
	 * Redraws once after coming back from an info or payment screen that set the flag.
	 */
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		
		if( mIsPostResumeRedraw )
		{
			m_oCoreInterface.editPageRedrawBitmap();
			mIsPostResumeRedraw = false;
		}
	}

	
	/**
	 * Prints the exported file and needs a network. With native print support a print manager
	 * handles it. Otherwise tablets show a print dialog fragment, only one at a time, and phones
	 * start the print activity with request code 90. The content URI stays null for a file that is
	 * missing or unreadable.
	 */
	protected void showCloudPrintDialog( String strPrintDocPath )
	{
		CMLog.v("PRINT", "UxDocViewerBase - showCloudPrintDialog() - strPrintDocPath : [" + strPrintDocPath + "]");
		
		if( !DeviceUtil.isNetworkEnable( this ) )
		{
			showToast( this.getString( R.string.cm_err_network_connect ), Toast.LENGTH_SHORT );
			return;
		}
		
		if( DeviceUtil.isSupportNativeCloudPrint() )
		{
			PoPrintInfo poPrintInfo = new PoPrintInfo( this.getPrintDir(), FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath), m_oCoreInterface.getPageCount() );
    		poPrintInfo.pdfPath = strPrintDocPath;
    		mPoCloudPrintManager = new poCloudPrintManager( this, poPrintInfo, this );
    		mPoCloudPrintManager.doPrint();
		} else {
			
			Uri contentUri = null;
			File pdfFile = new File(strPrintDocPath);
		    if( pdfFile.exists() && pdfFile.isFile() && pdfFile.canRead() )
		    	contentUri = Uri.fromFile( pdfFile );
		    
		    String strTitle = FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath);
		    String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension( FmFileUtil.getFileExtString(strPrintDocPath) );
			
			if( mIsTablet )
		    {
				DialogFragment oldCloudPrintFragment = (DialogFragment)getFragmentManager().findFragmentByTag("CloudPrintDialog");
				if( oldCloudPrintFragment != null && oldCloudPrintFragment.isVisible() )
					return;
				
				CloudPrintDialogFragment newCloudPrintFragment = CloudPrintDialogFragment.newInstance();				
				newCloudPrintFragment.setPrintData(strMimeType, strTitle, contentUri);
				newCloudPrintFragment.show(getFragmentManager(), "CloudPrintDialog");
				// Dismiss reports -1 (RESULT_OK) and cancel reports 0 (RESULT_CANCELED), both to
				// onCloudPrintResult, which also removes the print directory.
				newCloudPrintFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) 
					{
						onCloudPrintResult(-1);
					}
				});

				newCloudPrintFragment.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					@Override
					public void onCancel(DialogInterface dialog) 
					{
						onCloudPrintResult(0);
					}
				});
			}
			else
			{
				Intent printIntent = new Intent( this, CloudPrintActivity.class );
				printIntent.setDataAndType(contentUri, strMimeType);
				printIntent.putExtra("title", strTitle);
				startActivityForResult(printIntent, 90);
				CommonContext.getAppPassManager().setReqOtherapp(true);
			}
		}
	}

	
	/**
	 * Cancels a toast that is still showing before the activity stops.
	 */
	@Override
	public void onStop()
	{
		if (m_oToast!= null && m_oToast.getView().isShown()) {
			m_oToast.cancel();
		}
		
		super.onStop();	
	}


	@Override
	public void onDestroy()
	{
		CMLog.i("LC", "UxDocViewerBase - onDestroy()");
		CMLog.i("RestoreFile", "UxDocViewerBase - onDestroy()");
		// This branch runs only if neither finish() nor an earlier closeEngineUi() closed the
		// engine. The interface handle is deleted here in either case.
		if(!misEngineCloseCalled)
		{
			closeEngineUi();
		}
		if( getInterfaceHandleAddress() != 0 )
		{
			m_oCoreInterface.deleteInterfaceHandle(getInterfaceHandleAddress());
		}

		// The TTS panel, dialog manager and ribbon are released, the e-mail temp folder is removed
		// and the page info timer is stopped.
		if (m_oTTSSelectPanel != null) {
			m_oTTSSelectPanel.finalize();
			m_oTTSSelectPanel = null;
		}
		
		if(m_oDialogMgr != null) { m_oDialogMgr.finalize(); m_oDialogMgr = null; }
		
		if( mRibbonProvider != null )
			mRibbonProvider.release();
		
		removeProgress();
		if (m_tmpSaveFolderPath != null)
			deleteDirectory(m_tmpSaveFolderPath);

		m_oPageInfo.killPageInfoTimer();
		super.onDestroy();
	}

	
	/**
	 * Pauses TTS, closes transient UI and cancels gestures. The bookmark panel is closed only on
	 * the first pause after a resume, which mIsPause guards.
	 */
	@Override
	public void onPause()
	{
		CMLog.i("LC", "UxDocViewerBase - onPause()");
		if (m_oTTSSelectPanel != null && m_oTTSSelectPanel.isVisible())
			m_oTTSSelectPanel.onPause();
		
		if(m_oinsertPopupMenuHelper != null)
			m_oinsertPopupMenuHelper.dismiss();
		
		if(m_oGestureDetector != null)
			m_oGestureDetector.cancelGesture();
		
		if (mIsPause == false)
		{
			hideTextBookMark();
			mIsPause = true;
		}
		mSpellChecker.onActivityPause();
		super.onPause();
	}

		
	/**
	 * Releases engine status, reports the close (only after a completed load), unregisters the
	 * push and message callbacks, closes the engine once, ends the inline popup, clears the
	 * navigation and crash-handler references and sets RESULT_OK.
	 */
	@Override
	public void finish()
	{
		CMLog.i("LC", "UxDocViewerBase - finish()");
		CMLog.i("RestoreFile", "UxDocViewerBase - finish()");
		m_oCoreInterface.releaseEngineStatus();
		
		FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId() );
		if(m_bLoadCompleted)
		{
			SyncErrorReportingManager.getInstance().onDocClosed(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, fileItem));
			IPoUsageManager.getInstance().sendDocClosed(getServiceData().makeUsageParam(m_strFilePath));
		}
		
		if(mPushListener != null)
			PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		
		if( mPoLinkNewMsgCountCallback != null )
			PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);
		
		CoLog.i("UxDocViewerBase", "finish");
		if(!misEngineCloseCalled) closeEngineUi();
		
		// 인라인 팝업 종료
		if( mInlinePopup != null )
		{
			mInlinePopup.finish();
		}
		
		UiNavigationController.getInstance().setActivity(null);
		
		OfficeUncaughtExceptionHandler.getInstance().setDocFileItem(null);
		
		setResult(Activity.RESULT_OK);
		
		if( mRibbonProvider != null )
			mRibbonProvider.release();
		
		// While an animation runs, only the animation is cancelled and super.finish is not called
		// in this path.
		if( AnimationDelegateEx.isAnimationRunning() )
			AnimationDelegateEx.animationCancel();
		else
			super.finish();
	}


	/**
	 * The flag makes repeated calls do nothing until initEngine resets it. finish, onDestroy,
	 * back, the password dialog cancels and closedAdDlg all call it.
	 */
	public void closeEngineUi()
	{
		if (!misEngineCloseCalled) {
			CMLog.w("LC", "UxDocViewerBase - closeEngineUi() !!!!!!!!!!!!!!!!!!!!");
			m_oCoreInterface.closeEngine();
			misEngineCloseCalled = true;
		}
	}


	/**
	 * Returns true only when the path exists as a directory after mkdirs, whether or not mkdirs
	 * created it.
	 */
	protected boolean makeDirectory(String strPath)
	{
		File file = new File(strPath);
		file.mkdirs();
		
		if (file.exists() == false || file.isDirectory() == false) {
			return false;
		}
		
		return true;
	}

	
	/**
	 * Deletes the files directly inside the directory and then the directory itself; a path that
	 * is not a directory is ignored.
	 */
	protected void deleteDirectory(String strPath) 
	{
		File dir = new File(strPath);
		
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			
			for( File oTempFile : children ) {
				oTempFile.delete();
			}
			
			dir.delete();
		}
	}

	
	/**
	 * Builds the title from the file name (without the extension for special-format files) and,
	 * once loaded and read-only, prefixes the read-only label.
	 */
	public void setTitle()
	{
	    CMLog.f("NPC-6129");	    
		String strTitle = FmFileUtil.getFullName(this.m_strFilePath);
		CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - FIRST : strTitle : ["+strTitle+"]");
		
		if (getServiceData().isPoFormatFile()) {
			strTitle = FmFileUtil.getFilenameWithoutExt( strTitle );
			CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - SECOND : strTitle : ["+strTitle+"]");
		}
		
		String strReadOnly = null;
	    boolean isReadOnly = isReadOnly();
	    
	    CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - m_bLoadCompleted : ["+m_bLoadCompleted+"], isReadOnly : ["+isReadOnly+"]");
	    if (m_bLoadCompleted && isReadOnly) {
	    	strReadOnly = getResources().getString( R.string.string_common_title_readonly );
	    	CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - strReadOnly : ["+strReadOnly+"]");
	    	strTitle = strReadOnly + " " + strTitle;
	    	CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - THIRD : strTitle : ["+strTitle+"]");
	    }
	    
	    // Tablets set the title only when the read-only label applies; phones always set it.
	    if (mIsTablet)
	    {
	    	if (strReadOnly!=null)
	    	{
	    		CMLog.e("NPC-6129", "UxDocViewerBase setTitle() - SUCCESS!!!! strTitle : ["+strTitle+"]");
	    		mActionBarTitle.setText( setConvertTitle(strTitle) );
	    	}
	    	else
	    		CMLog.e("NPC-6129", "UxDocViewerBase setTitle() - WHAT THE HELL!!!! strTitle : ["+strTitle+"]");
	    }
	    else
	    {
	    	if (mActionBarTitle != null)
	    	{
	    		mActionBarTitle.setVisibility(View.VISIBLE);
				mActionBarTitle.setText( setConvertTitle(strTitle) );
	    	}
	    }
	}


	
	/**
	 * 사용할 수 없는 파일명에 ':' 이 있으면 ':' 뒤의 부분만 제목으로 사용
	 */
	private String setConvertTitle(String title){
		
		// Example: the unusable name a:b.docx shows as b.docx; usable names pass through
		// unchanged.
		if( !FmFileUtil.isAvailableFilename( title ) && title.contains(":") )
			return title.substring(title.indexOf(":") + 1, title.length());
		else
			return title;
	}


	/**
	 * Hides the file name view on phones only.
	 */
	public void setTitleOff()
	{
		if (mIsTablet)
			return;
		
		TextView view = (TextView)findViewById( R.id.tv_file_name );
	
		if( view == null )
			return ;
	
		view.setVisibility( View.GONE );
	}


	public void setTitleAfterSave(String title)
	{
		TextView view = (TextView)findViewById( R.id.tv_file_name );
		
		if( view == null )
			return ;
		
		view.setText( title );
	}

	
	/**
	 * Overrides the platform title: stores the argument as the file path, then shows its last
	 * segment with the read-only label appended. Example: /docs/plan.docx shows plan.docx, plus
	 * the label when the document is read-only.
	 */
	@Override
	public void setTitle( CharSequence title)
	{
		m_strFilePath = title.toString();
		
		if( m_strFilePath == null ) return;

		int pos;
		String strTitle;
		
		pos = m_strFilePath.lastIndexOf('/');
		
		if( pos == -1 ) strTitle = m_strFilePath;
		else			strTitle = m_strFilePath.substring( pos+1 );

        String strReadOnly = getResources().getString( R.string.string_common_title_readonly );
        boolean isReadOnly = isReadOnly();
        if( isReadOnly ) strTitle = strTitle + strReadOnly;

		if( strTitle != null )
			super.setTitle( strTitle );
	}


	/**
	 * Passes the change to a visible message panel, closes the inline popup, and informs the
	 * dialogs and the reward controller before the base class.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		
		if( mMessage != null && mMessage.isVisible() ) {
			mMessage.onConfigurationChanged( newConfig );
		}	
		dismissInlinePopup();
		m_oDialogMgr.onConfigurationChanged(newConfig);
		
		mRewardAdFreeController.onConfigurationChanged();
		super.onConfigurationChanged( newConfig );
	}


    /**
     * Refreshes the title while the action bar shows, defers the screen change until load
     * completes and rotates the ribbon and TTS panel. On phones in action mode, the action bar
     * stays after the mode only in portrait.
     */
    @Override
    protected void onChangeOrientation(int orientation) {
        
        boolean isNaviMode = getSupportActionBar().isShowing();
        if(isNaviMode) {

            if( getServiceData().isPoFormatFile() == false )
                setTitle();
        }
        
        if(!m_bLoadCompleted)
            mReserveChangeScreen = true;
        
        if(mRibbonProvider != null)
            mRibbonProvider.onOrientationChanged(orientation);

        if(isTTSMode() == true)
            m_oTTSSelectPanel.changeOrientation();
        
        if( mIsPhone && misActionMode )
        {
            mActionModeRestoreActionBar = (orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;
        }
        
        super.onChangeOrientation(orientation);

    }


    /**
     * Reloads locale text in every visible dialog, the crop mode title, the dictionary and the
     * ribbon, then lays out the surface again.
     */
    @Override
    protected void onChangeLocale() {
        
        CoNotification.onLocale(this);
        
        if(mPasswordDialog != null && mPasswordDialog.isShowing()) {
            mPasswordDialog.onLocale();
        }
        
        if(mWritePasswordDialog != null && mWritePasswordDialog.isShowing()) {
            mWritePasswordDialog.onLocale();
        }
        
        if(mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing()) {
            mReadOnlyRecommendDialog.onLocale();
        }
        
        if(m_oImageCropMode != null) {
            m_oImageCropMode.setTitle(getResources().getString(R.string.string_contextmenu_object_mask));
        }

        if(m_oWikiDic != null && m_oWikiDic.isShowing()) {
            m_oWikiDic.onLocale();
        }
        
        if( getRibbonProvider() != null ) {
            getRibbonProvider().onChangeLocal(getResources().getConfiguration().locale);
        }

        getSurfaceView().requestLayout();
        
        super.onChangeLocale();
    }


    /**
     * Request codes: 16 sends a dummy press after success, 234 offers to cast another file, 90
     * forwards the print result, 20 shows an interstitial, 101 refreshes ribbon state later, and
     * 13000 refreshes favorites and, for signed-in users, unlocks and syncs the drive and
     * refreshes the message scene.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            m_oCoreInterface.sendDummyPressEvent();
        }
        else if(requestCode == 234) { // Chromecast Activity
            if(resultCode == Activity.RESULT_OK) {
                String fileid = data.getExtras().getString("fileId");
                // A returned id equal to the open document does nothing, and so does an id the
                // service does not know.
                if( fileid != null && fileid.equals( getServiceData().getFileId() ) ) return;
                
                final FmFileItem fileItem = getServiceInterface ().getFileItemById( fileid );
                if( fileItem == null ) return;
                
                DlgFactory.createDefaultDialog(this, getResources().getString(R.string.string_chrome_cast), 0, 
                        getResources().getString( R.string.string_cast_continue ),
                        getResources().getString( R.string.confirm ),
                        getResources().getString( R.string.cancel ), null, true, new DialogListener(){
                            @Override
                            public void onClickDialogItem( boolean bPositive, boolean isChecked, boolean _nKeyNum, int _nID) 
                            {
                                if( bPositive )
                                {
                                    getServiceInterface ().excuteFileItem( fileItem );
                                }
                            }
                        }).show();
            }
        }
        else if(requestCode == 90) {
            onCloudPrintResult(resultCode);
        }
        else if(requestCode == 20) {
            PoEditorAd.showInterstitialAdWithProgress(this, false, false, ADLogRecorder.AdCategoryDetail.SHARE_DOC);
        }
        if(requestCode == 101) {
            // Posted so the ribbon updates after the current message has been handled.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRibbonProvider.updateRibbonUnitState();
                }
            });
        }
        
        if(requestCode == 13000) {
            
            checkShowFavoriteButton();
            
            if( PoLinkUserInfo.getInstance().isGuestUser() ) return;

            PoLinkDriveUtil.setDriveSyncLock(this, false);
            PoLinkDriveUtil.synchronizePoDrive (this);
            
            PoMessagingContainerFragment message = getMessage ();
            if(message != null ) message.updateCurrentScene ();
        }

        if(resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }


    /**
     * Removes the print temp directory, then toasts the result: RESULT_OK shows completion and
     * RESULT_CANCELED an error; other codes show nothing.
     */
    public void onCloudPrintResult(int resultCode) {
        
        //delete temp folder
        if( mPrintDir != null ) {
            File file = new File( mPrintDir );
            // Only a directory is deleted, with the files in it; a missing path, a plain file or
            // the default path is left alone.
            if(file.isDirectory() && !mPrintDir.equals(DEFAULT_PATH + "/")) deleteDirectory(mPrintDir);
        }

        // print process result
        if( resultCode == Activity.RESULT_OK ) showToast(getString(R.string.dialog_copymove_progress_complete), Toast.LENGTH_LONG);
        if( resultCode == Activity.RESULT_CANCELED ) showToast(getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_LONG);
    }

    
    /**
     * Uses the print folder under the external cache, or DEFAULT_PATH when it cannot be made, and
     * always appends a slash. In the fallback that gives DEFAULT_PATH plus one more slash, which
     * is the value onCloudPrintResult refuses to delete.
     */
    public String getPrintDir() {

        File file = new File( getExternalCacheDir(), "polarisPrint"  );
        file.mkdirs();
        
        if( file.exists() ){
            mPrintDir = file.getPath();
        } else {
            mPrintDir = DEFAULT_PATH;
        }
        
        mPrintDir += "/";
        return mPrintDir;
    }

    
    public void showTitleProgress(boolean isShow) {
        setProgressBarIndeterminateVisibility(isShow);
    }


    public UxSurfaceView getSurfaceView() {
        return m_oSurfaceView;
    }


    public int getViewMode() {
        return m_nViewMode;
    }

    @Override
    public boolean isViewMode() {
        return getViewMode() == 1;
    }


    public int getStartViewMode() {
        return m_nStartViewMode;
    }

    public void setStartViewMode(int nStartViewMode) {
        m_nStartViewMode = nStartViewMode;
    }


    public SAVETYPE getSaveType()            { return m_eSavingType; }

    /**
     * The save methods differ only in the save mode: 1 to save, 2 to save as, 6 for printing.
     */
    public void saveDocument(Context context, String strName) {
        setSaveMode(1);
        m_oCoreInterface.saveDocument(context, strName);
    }

    protected void saveDocumentAs(Context context, String strName) {
        setSaveMode(2);
        m_oCoreInterface.saveDocument(context, strName);
    }

    protected void saveDocumentForPrint(Context context, String strName) {
        setSaveMode(6);
        m_oCoreInterface.saveDocument(context, strName);
    }


    // ================
    // 새파일인지 체크
    // ================
    public boolean isRestoreFile() {
        return m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE;
    }

    public boolean isRestoreNewFile() {
        return (isRestoreFile() && m_bRestoreNewFile) ? true : false;
    }

    
    @Override
    public boolean isNewTemplateFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_NEW_TEMPLATE_FILE;
    }

    @Override
    public boolean isNewFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_NEW_FILE;
    }

    public boolean isZipTempFile() {
        return m_nFileOption == FILE_OPTION.OPTION_ZIP_TEMP_FILE;
    }


    public boolean isGuideFile()    {
        return m_bGuideFile;
    }

    
    public void setGuideFile( boolean bGuideFile ){
        m_bGuideFile = bGuideFile;
    }


    public boolean isWebFile()        {
        return m_nFileOption == FILE_OPTION.OPTION_WEB_FILE;
    }

    
    public boolean isExternalFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_EXTERNAL_FILE;
    }

    
    public boolean isWeblinkFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_WEBLINK_FILE;
    }



    // ===============================================
    // 읽기 전용 문서인지 체크 (내문서, 제품체험판 예외처리, 문서보호)
    // ===============================================
    public boolean isReadOnly() {
        
        // Checked in order: new files are never read-only; other users' files, special-format
        // files and version previews always are; before load completes the answer is false; after
        // that, protection or a password makes the file read-only.
        if( isNewFile() || isNewTemplateFile() ){
            CMLog.w("NPC-6129", "UxDocViewerBase isReadOnly() - isNewFile() == true || isNewTemplateFile() == true ");
            return false;
        }
        
        if( !getServiceData().isMyFile() )                  return true;        // not my file
        if( getServiceData().isPoFormatFile() )             return true;        // trial product
        if( getServiceData().isVersionPreviewFile() )       return true;        // version preview

        if( !m_bLoadComplete )                              return false;
        if( mProtectedDoc )                                 return true;        // protected document
        
        return m_oCoreInterface.isPasswordDoc();            // password document
    }


    /**
     * Turns new, template and zip-temp launches into OPTION_NONE; other options stay as they are.
     */
    public void clearNewFile(){
        if( isNewFile() || isNewTemplateFile() || isZipTempFile() ) {
            m_nFileOption = FILE_OPTION.OPTION_NONE;
        }
    }

    
    // ======================
    // 검색 모드인지  체크
    // ======================
    public void setSearchMode(boolean status){
        mFindeStatus = status;
    }

    // ======================
    // 선택 모드인지  체크
    // ======================
    public void setSelectionMode(boolean status){
        mSelectionStatus = status;
    }

    public boolean getSearchMode(){
        return mFindeStatus;
    }

    public boolean getSelectionMode(){
        return mSelectionStatus;
    }


    /**
     * The file option is passed as its ordinal, together with the open path, the document type and
     * whether direct saving is allowed.
     */
    public UDM.SaveDocInfo getSaveDocInfo() {
        UDM.SaveDocInfo oSaveDocInfo = new UDM.SaveDocInfo();
        
        oSaveDocInfo.nFileOption            = m_nFileOption.ordinal();
        oSaveDocInfo.szOpenPath             = m_strFilePath;
        oSaveDocInfo.nDocType               = m_nDocExtensionType;
        oSaveDocInfo.isEnableDirectSaving   = getServiceInterface().isEnableDirectSaving();
        
        return oSaveDocInfo;      
    }

    
    public String getSavePath(){
        return m_strSavePath;
    }


    /**
     * Handles ribbon shortcut letters while shortcuts are revealed, plus Ctrl+S, Ctrl+P, F12, F1,
     * back and escape. A letter runs the ribbon check on key up unless Alt is held alone: plain H,
     * Shift+Alt+H and Ctrl+Alt+H run it, Alt+H does not. A handled key returns true; false lets
     * the caller continue.
     */
    public boolean processCommonShortcutKey(View v, int keyAction, int keyCode, int Modifier,  boolean downReserved ) {
        
        switch (keyCode) {
        
            // ============
            // go to home
            // ============
            case KeyEvent.KEYCODE_H:
                CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_H");
                if( mRibbonProvider.isShortcutRevealed() ) {
                    CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_H - isShortcutRevealed()");
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("H");
                    }
                    return true;
                }
                break;
            
            // ============
            // go to full
            // ============
            case KeyEvent.KEYCODE_L:
                CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_L");
                if( mRibbonProvider.isShortcutRevealed() ) {
                    CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_L - isShortcutRevealed()");
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("L");
                    }
                    return true;
                }
                break;

            // ==========
            // go to A
            // ==========
            case KeyEvent.KEYCODE_A:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("A");
                    }
                    return true;
                }
                break;
                
            // ==========
            // go to D
            // ==========
            case KeyEvent.KEYCODE_D:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("D");
                    }
                    return true;
                }
                break;
                
            // ==========
            // go to F
            // ==========
            case KeyEvent.KEYCODE_F:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("F");
                    }
                    return true;
                }
                break;

            // =========
            // go to S
            // =========
            case KeyEvent.KEYCODE_S:
                // Saves by triggering every navigation item of type SAVE. When saving is not
                // possible, the first failing reason is toasted: still loading, unusable document,
                // auto-save running, or nothing modified. Such a toast breaks out, returning false
                // without hiding the shortcuts.
                if( (Modifier & KeyEvent.META_CTRL_ON) != 0 ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        ALog.e("++ SAVE-------");
                        
                        if( canSave()  && isTotalLoadCompleted() ) {

                            int nCnt = mCurrentItemArray.size();
                            for(int i=0; i<nCnt; i++) {
                                if(mCurrentItemArray.get(i).getType() == FUNCTION.SAVE) onNavigationItemSelected(v, i);
                            }

                        } else {
                            if(!isTotalLoadCompleted()) {
                                Toast.makeText(this, getString(R.string.save_failed_document_loading), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( mProtectedDoc || isGuideFile() || !getServiceData().isMyFile() ) {
                                Toast.makeText(this, getString(R.string.save_failed_unavailable_document), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( isAutoSaving() ) {
                                Toast.makeText(this, getString(R.string.save_failed_during_create_recovery), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( !m_oCoreStatusHelper.isModified() ) {
                                Toast.makeText(this, getString(R.string.save_failed_not_modified), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        mRibbonProvider.revealShortcut(false);
                    }
                    else if( mRibbonProvider.isShortcutRevealed() ) {
                        if(keyAction == KeyEvent.ACTION_UP) {
                            if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                                mRibbonProvider.runShortcutKeyCheck("S");
                        }
                        return true;
                    }
                    return true;
                }
                break;

            // =========
            // go to R
            // =========
            case KeyEvent.KEYCODE_R:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("R");
                    }
                    return true;
                }
                break;
            // =========
            // go to V
            // =========
            case KeyEvent.KEYCODE_V:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("V");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to P
            // =========
            case KeyEvent.KEYCODE_P:
                // Ctrl+P triggers PRINT items on key up; both key events hide the shortcuts and
                // are consumed.
                if( (Modifier & KeyEvent.META_CTRL_ON) != 0 ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        int nCnt = mCurrentItemArray.size();
                        for(int i=0; i<nCnt; i++) {
                            if(mCurrentItemArray.get(i).getType() == FUNCTION.PRINT) onNavigationItemSelected(v, i);
                        }
                    }
                    mRibbonProvider.revealShortcut(false);
                    return true;
                }
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("P");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to I
            // =========
            case KeyEvent.KEYCODE_I:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("I");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to T
            // =========
            case KeyEvent.KEYCODE_T:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("T");
                    }
                    return true;
                }
                break;                

            // =========
            // go to save as
            // =========
            case KeyEvent.KEYCODE_F12:
                // F12 hides the shortcuts; save as runs on key down and only for protected
                // documents.
                mRibbonProvider.revealShortcut(false);
                if(keyAction == KeyEvent.ACTION_DOWN && mProtectedDoc ) {
                    int nCnt = mCurrentItemArray.size();
                    for(int i=0; i<nCnt; i++) {
                        if(mCurrentItemArray.get(i).getType() == FUNCTION.SAVE_AS) {
                            onNavigationItemSelected(v, i);
                        }
                    }
                }
                return true;
                
            // =========
            // hide shortcuts - press F1 key
            // =========
            case KeyEvent.KEYCODE_F1:
                mRibbonProvider.revealShortcut(false);
                return true;
                
            // Key up hides revealed shortcuts and is consumed. Otherwise, outside edit mode and in
            // full mode, the menus come back.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                
                if( keyAction == KeyEvent.ACTION_UP && mRibbonProvider.isShortcutRevealed() ) {
                    mRibbonProvider.revealShortcut(false);
                    return true;
                } 
                else if( keyAction == KeyEvent.ACTION_UP ) {
                    mRibbonProvider.revealShortcut(false);
                }

                if( getViewMode() != 0 && misFullMode ) {
                    setRibbonFullMode( false );
                    showMenuInterface();
                    return true;
                }
                
                break;

            default:
                // Other keys above KEYCODE_SOFT_RIGHT, except the Alt keys, hide revealed
                // shortcuts without being consumed.
                if(  mRibbonProvider.isShortcutRevealed() && keyCode != KeyEvent.KEYCODE_ALT_LEFT && keyCode != KeyEvent.KEYCODE_ALT_RIGHT && keyCode > KeyEvent.KEYCODE_SOFT_RIGHT)
                    mRibbonProvider.revealShortcut(false);
                break;
        }
        return false;
    }

    
    /**
     * Passes the key on with downReserved false and returns its result.
     */
    public boolean processShortcutKey(View v, int keyAction, int keyCode, int Modifier){
        boolean res;
        res = processCommonShortcutKey(v, keyAction, keyCode, Modifier, false);
        if(res == true){
            return true;
        }
        return false;
    }

    
    /**
     * Chooses the dialog from mOpenErrorCode: -22 and -5 read password, -40 and -39 write
     * password, -41 the read-only recommendation; other codes do nothing.
     */
    private void askDocumentPassword(boolean isCallRestart) {
        
        if(isFinishing() == true) return;
        
        switch(mOpenErrorCode) {
            case -22:
            case -5:
                onReadPasswordProcess(isCallRestart);
                break;
            case -40:
            case -39:
                onWritePasswordProcess(isCallRestart);
                break;
            case -41:
                onReadOnlyRecommendProcess();
                break;
        }
    }


    /**
     * Builds the read-password dialog once; later calls only retry and show it when it is hidden.
     * Cancel closes the engine. Entering a password reopens with mode 1, keeps the password for
     * later dialogs, returns the state to loading and restarts error reporting.
     */
    private void onReadPasswordProcess(final boolean isWrongPassword) {
        if (mPasswordDialog == null) {
            mPasswordDialog = new UiPasswordProtectedDialog(this, isWrongPassword);
            mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener() {
                @Override
                public void onCanceled() {
                    closeEngineUi();
                }

                @Override
                public void onPasswordEntered(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, mEditSymbolMask);
                    }
                    // 읽기 전용 권장을 위한 Password 저장
                    mReadModePassword = password;
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }
            });
            mPasswordDialog.show();
        } else if (!mPasswordDialog.isShowing()) {
            mPasswordDialog.reTry(isWrongPassword);
            mPasswordDialog.show();
        }

    }


    /**
     * The read-only choice reopens with mode 4 and the editable choice with mode 5, both using the
     * read password entered earlier; cancel closes the engine.
     */
    private void onReadOnlyRecommendProcess() {
        if (mReadOnlyRecommendDialog == null) {
            mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(this);
            mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
                @Override
                public void onReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, mEditSymbolMask);
                    }
                }

                @Override
                public void onNotReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, mEditSymbolMask);
                    }
                }

                @Override
                public void onCanceled() {
                    closeEngineUi();
                }
            });
            mReadOnlyRecommendDialog.show();
        } else if (!mReadOnlyRecommendDialog.isShowing()) {
            mReadOnlyRecommendDialog.show();
        }
    }


    /**
     * The write-password reopen uses mode 2 to edit and mode 3 for read-only, always together with
     * the read password kept earlier.
     */
    private void onWritePasswordProcess(final boolean isWrongPassword) {
        if (mWritePasswordDialog == null) {
            mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, isWrongPassword);
            mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener() {
                @Override
                public void onCanceled() {
                    closeEngineUi();
                }

                @Override
                public void onPasswordEntered(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, mEditSymbolMask);
                    }
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }

                // 쓰기 비밀번호 읽기전용 열기
                @Override
                public void onPasswordEnteredReadOnly(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, mEditSymbolMask);
                    }
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }
            });
            mWritePasswordDialog.show();
        } else if (!mWritePasswordDialog.isShowing()) {
            mWritePasswordDialog.reTry(isWrongPassword);
            mWritePasswordDialog.show();
        }

    }


    /**
     * Sets the retry flag before reopening so openDocument and initEngine take their retry paths.
     */
    private void askRetryOpenDocument() {
        mRetryOpenDocument = true;
        openDocument(false);
    }


    /**
     * Finishes only when the document never loaded and finish has not been called yet.
     */
    public void onClosedDocument() {
        CoLog.i("UxDocViewerBase", "onClosedDocument");
        CMLog.e("LC", "UxDocViewerBase - onClosedDocument() - misEngineCloseCalled : [" + misEngineCloseCalled + "]");
        if (!m_bLoadCompleted && !m_bFinishCalled) {
            finish();
        }
    }



    public void setInterfaceHandleAddress(long interfaceHandle) {
        mInterfaceHandleAddress = interfaceHandle;
    }


    public long getInterfaceHandleAddress() {
        return mInterfaceHandleAddress;
    }


    /**
     * Records a create pattern when bNew is true and an open pattern otherwise.
     */
    public void setUserPattern(boolean bNew, int nDocType) {

        if (bNew) {
            m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Create_All, nDocType);
        } else {
            m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Open_All, nDocType);
        }
    }


    /**
     * 액션 모드 시작 전에 surface view 의 레이아웃을 다시 요청한다.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (getSurfaceView() != null) {
            getSurfaceView().requestLayout();
        }
        return super.startActionMode(callback);
    }



    /**
     * actionBar menu 의 visibility 가 변경될 때 호출되며, back stack 에 남은 fragment 를 모두 닫는다.
     */
    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        while (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        }

        super.onMenuVisibilityChanged(isVisible);
    }



    public boolean isShowingDrawingToolbar() {
        return mDrawingToolbar != null && mDrawingToolbar.isShowing();
    }


    protected void changeActionBarMode() {
        if (mViewSwitcher == null) return;
    }


    /**
     * Registers two callbacks. The count callback sets the badge to messages plus comments. The
     * group API callback sets it after a successful category 18 request: subtype 5 from the
     * manager and cowork data, subtype 14 from the response counts. Starts, failures and cancels
     * are ignored.
     */
    protected void setTalkPlusListener() {
        mPoLinkNewMsgCountCallback = new PoLinkMessageManager.PoLinkNewMsgCountResult() {

            @Override
            public void onGroupNewMsgCount(int messageCount, int commentCount) {
                setBadgeCount(messageCount + commentCount);
            }
        };
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);

        mPoLinkMessageCallback = new PoLinkMessageManager.PoLinkMessageCallback() {

            @Override
            public void onGroupAPIRequestSuccess(PoLinkMessageReqData aReqData, PoLinkMessageResData aResData) {
                // resultCode 0 is the only result handled.
                if (aResData.getResult().resultCode == 0) {
                    // 배지 수 = 그룹 신규 메세지 수 + 읽지 않은 코멘트 수
                    if (aReqData.getAPICategory() == 18 && aReqData.getSubAPICategory() == 5) {
                        int messageCount = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
                        int commentCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
                        setBadgeCount(messageCount + commentCount);

                    } else if (aReqData.getAPICategory() == 18 && aReqData.getSubAPICategory() == 14) {
                        int messageCount = aResData.getGroupNewMessageCountData().nmc;
                        int commentCount = aResData.getGroupNewMessageCountData().unc;
                        setBadgeCount(messageCount + commentCount);

                    }
                }
            }

            @Override
            public void onGroupAPIRequestStart(PoLinkMessageReqData aReqData) {

            }


            @Override
            public void onGroupAPIRequestFail(PoLinkMessageReqData aReqData, PoLinkMessageResData aResData) {

            }


            @Override
            public void onGroupAPIRequestCanceled(PoLinkMessageReqData aReqData) {

            }
        };

        // Callback 설정
        PoLinkMessageManager.getInstance().setPoLinkMessageCallback(mPoLinkMessageCallback);
    }


    @Override
    public void onTouchDown() {
        mGestureStateTracer.detectTouchDown();
    }


    @Override
    public void onTouchUp() {
        mGestureStateTracer.detectTouchUp();
    }


    @Override
    public void onFling() {
        mGestureStateTracer.detectFling();
    }


    /**
     * Page indicators hide during pinch zoom and come back when it ends.
     */
    @Override
    public void onScaleBegin() {
        m_oSurfaceView.hideIndicators();
    }


    @Override
    public void onScaleEnd() {
        m_oSurfaceView.showIndicators();
    }


    /**
     * The spell checker pauses during gestures and resumes after them.
     */
    @Override
    public void onGestureDetect() {
        mSpellChecker.pause();
    }


    @Override
    public void onGestureRelease() {
        mSpellChecker.resume();
    }


    /**
     * Wires the plain action bar used when no edit/view switcher applies: finds its views, sets
     * the badge to notices plus messages plus comments (a new notice counts as 1), sets the title
     * and listeners, registers the cast button and shows the share button.
     */
    public void setViewModeActionBarIcon() {
        mActionBarView = (LinearLayout)mActionBarRootView.findViewById(R.id.actionbar_home);
        if (mActionBarView == null) {
            return;
        }

        mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.actionbar_icon_lay);
        if (mIsPhone) {
            mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.actionbar_icon);
        }
        mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.actionbar_title);
        tvBadgeCount = (TextView) mActionBarView.findViewById(R.id.ivNewMessage);

        int noticeCount = PoLinkServiceUtil.isNewNotice(this) ? 1 : 0;
        int messageCount = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
        int commentCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
        String title = FmFileUtil.getFullName(m_strFilePath);
        setBadgeCount(noticeCount + (messageCount + commentCount));
        mActionBarIconlay.setOnClickListener(mActionBarMenuClickListener);
        mActionBarIconlay.setOnLongClickListener(mActionBarMenuLongClickListener);

        ImageButton icBack = (ImageButton) mActionBarIconlay.findViewById(R.id.actionbar_icon_back);
        if (icBack != null) {
            icBack.setImageDrawable(CommonControl.getEnableStateDrawable(this, com.privenex.uilibrary.R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        }

        // When there is a format icon it is shown and the back arrow is hidden.
        if (mActionBarIcon != null) {
            mActionBarIcon.setImageDrawable(getDocumentFormatIcon());
            mActionBarIcon.setVisibility(View.VISIBLE);
            if (icBack != null) {
                icBack.setVisibility(View.GONE);
            }
        }

        if (getServiceData().isPoFormatFile()) {
            title = FmFileUtil.getFilenameWithoutExt(title);
        }

        mActionBarTitle.setText(setConvertTitle(title));
        changeFileNameColor();

        menuTalks = (ImageButton) mActionBarView.findViewById(R.id.beta);
        menuTalks.setOnClickListener(mActionBarMenuClickListener);
        menuTalks.setOnLongClickListener(mActionBarMenuLongClickListener);

        mediaRouteButtonContainer = (RelativeLayout) mActionBarView.findViewById(R.id.rlMediaRoute);
        if (mediaRouteButtonContainer != null) {
            mediaRouteButtonContainer.setVisibility(View.VISIBLE);
        }

        PoChromeCastReflectionAPI.registMediaRouteButton((poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item));

        menuShare = (ImageButton) mActionBarView.findViewById(R.id.ibShare);
        menuShare.setOnClickListener(mActionBarMenuClickListener);
        menuShare.setOnLongClickListener(mActionBarMenuLongClickListener);
        checkShareIcon(menuShare);
    }


    /**
     * Shows the star only in view mode, for signed-in users, and not for version previews or user
     * level 10. For shared files the user does not own, the first lookup uses the root action bar.
     * A restore file hides the star, and the icon reflects whether a starred time is set.
     */
    protected void checkShowFavoriteButton() {
        if (m_nViewMode != 1) return;

        if (PoLinkUserInfo.getInstance().isGuestUser()) return;

        if (getServiceData().isVersionPreviewFile()) return;

        if (PoLinkUserInfo.getInstance().getUserData().level == 10) return;

        if (ibFavorite == null) {
            View targetActionBarView = mActionBarView;
            if (!getServiceData().isMyFile() && getServiceData().isShared() && mActionBarRootView != null)
                targetActionBarView = mActionBarRootView;
            ibFavorite = (ImageButton) targetActionBarView.findViewById(R.id.ibSetFavorite);

        } else {
            if (!getServiceData().isMyFile() && getServiceData().isShared()) {
            } else {
                ibFavorite = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
            }

        }
        ibFavorite.setOnClickListener(mActionBarMenuClickListener);
        ibFavorite.setOnLongClickListener(mActionBarMenuLongClickListener);
        if (!isRestoreFile()) {
            ibFavorite.setVisibility(View.VISIBLE);
            if (getServiceData().getStarredDataTime() > 0) {
                ibFavorite.setImageResource(R.drawable.fileinfo_favorite_selected);
            } else {
                ibFavorite.setImageResource(R.drawable.fileinfo_favorite);
            }
        } else {
            ibFavorite.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the star: a starred file is cleared with time 0 and an unstarred one gets the
     * current time. Only when the service returns 0 are the stored time and the icon changed and
     * the pending update flag cleared.
     */
    protected void updateStarredData() {
        long starredDataTime = getServiceData().getStarredDataTime();
        int imagesourceId = (starredDataTime > 0) ? R.drawable.cmd_popup_t1_favorite :
                R.drawable.cmd_popup_t1_favorite_selected;

        long favoriteTime = (getServiceData().getStarredDataTime() > 0) ? 0 : System.currentTimeMillis();
        if (getServiceInterface().setStarredTime(favoriteTime) == 0) {
            getServiceData().setStarredDataTime(favoriteTime);
            ibFavorite.setImageResource(imagesourceId);
            mShouldUpdateStarred = false;
        }
    }


    /**
     * Children of shared folders get a visible but disabled share button; other files get an
     * enabled, selected one. The document navigation list is refreshed in both cases.
     */
    protected void checkShareIcon(View view) {
        if (view == null) return;

        if (getServiceData().isSharedFolderChildItem()) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(false);
            view.setSelected(false);

        } else {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
            view.setSelected(true);
        }

        docNaviAdapterNotify();
    }



    /**
     * Picks the share button to update: tablets use menuShare; phones use menuSharev in view mode
     * or menuSharee in edit mode for own, non-special-format files outside the PDF viewer, and
     * menuShare otherwise.
     */
    protected void checkShareIcon() {
        checkShareIcon(mIsTablet ? menuShare : (getServiceData().isMyFile() && !(this instanceof UxPdfViewerActivity) && !getServiceData().isPoFormatFile() ?
                (m_nViewMode == 1 ? menuSharev : menuSharee) : menuShare));
    }


    /**
     * Version previews switch to preview mode. Own files on phones outside the PDF viewer use the
     * switcher, child 0 for edit and 1 for view, each with its own view ids, then get title, icon,
     * badge, listeners, cast button and favorite. All other cases use setViewModeActionBarIcon.
     */
    public void adaptChangedActionbar(){
    	if(getServiceData().isVersionPreviewFile()) {
    		startVersionPreviewMode();
    		return;
    	}

        if(getServiceData().isMyFile() && !mIsTablet && !(this instanceof UxPdfViewerActivity) && !getServiceData().isPoFormatFile()) {
            mViewSwitcher = (ViewSwitcher) mActionBarRootView.findViewById(R.id.switcher);
            if (mViewSwitcher.getDisplayedChild() != m_nViewMode) {
                mViewSwitcher.setDisplayedChild(m_nViewMode == 0 ? 0 : 1);
            }

            mActionBarView = mViewSwitcher.getChildAt(m_nViewMode == 0 ? 0 : 1);
            if(m_nViewMode == 0){
                mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.eactionbar_icon_lay);
                mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.eactionbar_icon);
                mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.eactionbar_title);
            } else {
                mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.vactionbar_icon_lay);
                mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.vactionbar_icon);
                mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.vactionbar_title);
            }
            setTitle();

            if (mActionBarIcon != null) {
                mActionBarIcon.setImageDrawable(getDocumentFormatIcon());
            }

            tvBadgeCount = (TextView) mActionBarView.findViewById(R.id.ivNewMessage);
            setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount()
                    + PoLinkCoworkManager.getInstance().getData().getUnreadCount());

            changeFileNameColor();

            mActionBarIconlay.setOnClickListener(mActionBarMenuClickListener);
            mActionBarIconlay.setOnLongClickListener(mActionBarMenuLongClickListener);

            mediaRouteButtonContainer = (RelativeLayout) mActionBarView.findViewById(R.id.rlMediaRoute);
            if(mediaRouteButtonContainer != null){
                mediaRouteButtonContainer.setVisibility(View.VISIBLE);
            }
            PoChromeCastReflectionAPI.registMediaRouteButton((poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item));
            checkShowFavoriteButton();
        } else {
			setViewModeActionBarIcon();
        }
	}

	/**
	 * Taps are ignored while the ribbon says top menu clicks must be prevented; long presses
	 * always show tooltips.
	 */
	protected void setActionBarListener(){
		mActionBarMenuClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if( mRibbonProvider.shouldTopMenuClickBePrevented() == false)
                {
                    onActionBarMenuSelected(v);
                }
			}
		};
		
		mActionBarMenuLongClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return onActionBarMenuLongPressed(v);
			}
		};
	}


	/**
	 * Reuses the shared dialog, creating it if needed, and makes it cancelable.
	 */
	protected void	showSavingProgress(){
		String msg = getResources().getString(R.string.string_progress_saving);
		if(mProgressDialog == null){
			mProgressDialog = new AppCompatProgressDialog(this, com.privenex.common.dialog.DlgFactory.getDefaultAlertDialogStyle(this));
		}
		
		mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	
	/**
	 * Closes all three progress dialogs; an IllegalArgumentException raised while doing so is
	 * logged.
	 */
	protected void removeProgress() {
		try {
			if(mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing())
				mPDFExportProgressDialog.hide();
			
			if(mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing())
				mDocumentOpenProgressDialog.dismiss();
		}catch(IllegalArgumentException e){
			CMLog.e("LC", e.getMessage());
		}
	}


    /**
     * Builds a file item for the info screen. The owner is the given owner name or the user's own
     * name (special-format files always take the given name). Size comes from disk, the drive path
     * from the upload path when set, and the time from the intent or the file's modified time.
     */
    public void showDocInfo()
    {
    	File f = new File(getFilePath());
    	FmFileItem item = new FmFileItem(f);
    	item.m_strFileId = m_sFileId;
    	item.isMyFile = getServiceData().isMyFile();
    	item.shared = getServiceData().isShared();
    	item.shareCreateItem = PoLinkCoworkManager.getInstance().getSharedCreateTime(m_sFileId)*1000L;

    	if(m_sOwnerName == null)
    		item.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
		else
			item.ownerName = m_sOwnerName;
		if(getServiceData().isPoFormatFile())
			item.ownerName = m_sOwnerName;

		item.m_nSize = getDocSize();
    	item.m_strSize = null;
    	item.m_strPoDrivePath = getServiceData().getUploadPath() == null ? m_sPoDrivePath : getServiceData().getUploadPath();
    	if(m_nUpdateTime > 0)
			item.m_nUpdateTime = m_nUpdateTime;
		else
			item.m_nUpdateTime = f.lastModified();

		// Phones open an info activity and redraw on return; tablets show a fragment filled with
		// counts from the engine.
		if (mIsPhone) {
			Intent intent = new Intent(getApplicationContext(), UiFileInfoActivity.class);
			intent.putExtra("fileItem", item);
			intent.putExtra("isPoFormatFile", getServiceData().isPoFormatFile());
			intent.putExtra("PoFormatPath", getServiceData().getPoFormatPath());
			intent.putExtra("isNewFile", isNewFile());
			intent.putExtra("isRestoreFile", isRestoreFile());
			intent.putExtra("isTemplateFile", isNewTemplateFile());
			intent.putExtra("docExtensionType", getDocExtensionType());
			startActivity(intent);
			mIsPostResumeRedraw = true;
		} else {
			m_oFileInfoFragmentDialog = UiFileInfoFragment.newInstance(item, true, getServiceData().isPoFormatFile(), getServiceData().getPoFormatPath());

			// The page count is left out for extension type 6, and character counts are added only
			// for types 2, 18 and 3.
			if (getDocExtensionType() != 6)
				m_oFileInfoFragmentDialog.setPageNumber(m_oCoreInterface.getPageCount());

			if (getDocExtensionType() == 2 || getDocExtensionType() == 18 || getDocExtensionType() == 3) {
				m_oFileInfoFragmentDialog.setCharacterNumber(m_oCoreInterface.getNumberOfCharactors());
				m_oFileInfoFragmentDialog.setCharacterNumberWithoutSpace(m_oCoreInterface.getNumberOfCharactorsWithoutSpace());
			}

			if (isNewFile() || isNewTemplateFile() || getServiceData().isPoFormatFile())
				m_oFileInfoFragmentDialog.setAuthor(item.ownerName);
			else
				m_oFileInfoFragmentDialog.setAuthor(m_oCoreInterface.getAuthor());

			m_oFileInfoFragmentDialog.setWordNumber(m_oCoreInterface.getNumberOfWords());
			m_oFileInfoFragmentDialog.setTitle(m_oCoreInterface.getTitle());
			m_oFileInfoFragmentDialog.setLastEditor(m_oCoreInterface.getModifiedBy());

			m_oFileInfoFragmentDialog.setNewDocument(isNewFile());
			m_oFileInfoFragmentDialog.setRestoredDocument(isRestoreFile());

			m_oFileInfoFragmentDialog.show(getFragmentManager(), "UiFileInfoFragment");
		}
    }


    @Override
	public boolean onOptionsItemSelected(MenuItem item){
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Closes the bookmark panel and inline popup, then ignores taps during action mode. The icon
	 * opens navigation on phones, the talk button toggles the message panel, the star toggles the
	 * favorite, and share checks team-file rights first.
	 */
	protected void onActionBarMenuSelected(View v) {
		hideTextBookMark();
        hideInlinePopup();

        if(misActionMode) return;

        if(mActionBarIconlay == v) {
            if(mIsPhone) {
                showDocNavigation();
			}
		}else if(menuTalks == v) {
			if(mMessage != null) {
				if(mMessage.isVisible()) {
					closeMessageFragment();
				} else {
                    if(mIsPhone) {
                        UiNavigationController.getInstance().dismiss();
                    }
					openMessageFragment();
				}
			}
		} else if(v.getId() == R.id.ibSetFavorite){
            setFavorite(v);
		} else if(menuShare == v) {
			if (isConstraintTeamFile())
				requestTeamFileProperties(2);
			else
				showShareDialog();
		}
    }


	/**
	 * Marks the favorite tutorial as seen. Files stored in the service's own storage that are not
	 * new have their star toggled and logged; the first time, users other than level 5 without a
	 * star or desktop installs also get a tooltip and a click count. Other files offer saving to
	 * the drive, or a usage warning when over the limit.
	 */
	private void setFavorite(final View v) {

		if(!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);

		final String PREF = getPackageName() + "_preferences";
		if (getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.PoLink && !isNewFile() && !isNewTemplateFile()) {
			if( PoLinkUserInfo.getInstance().getUserData().level != 5 && getServiceData().getStarredDataTime() <= 0) {
				final int count = PreferencesUtil.getAppPreferencesInt( this, PREF, "FavoriteIconClicCount", 0);
				int representative = PoLinkUserInfo.getInstance().getUserData().pcOfficeCount;

				if(count <= 0 && representative <= 0) {
					// When a tooltip is already showing, the new one waits one second.
					if(UiTooltipHelper.isShowToolTop()) {
						Handler handle = new Handler();
						handle.postDelayed(new Runnable() {
							@Override
							public void run() {
					         	showToolTip(v, null, 2, false);
								PreferencesUtil.setAppPreferencesInt( UxDocViewerBase.this, PREF, "FavoriteIconClicCount", count + 1);
							}
						}, 1000);
					} else {
				      	showToolTip(v, null, 2, false);	    
						PreferencesUtil.setAppPreferencesInt( this, PREF, "FavoriteIconClicCount", count + 1);						
					}
				}
			}

			updateStarredData();

			// record favorite click log
			DocumentLogManager.getInstance().recordStarClickLog(getServiceData().getStarredDataTime() <= 0? false : true);
		} else {
			if(isUsageExceeded())
				showUsageExceedWarningDialog();
			else
				showSaveToPoDriveConfirm();
		}
	}


	/**
	 * Always consumes the long press; the icon layout shows its tooltip only on phones.
	 */
	protected boolean onActionBarMenuLongPressed(View view) {
		if(mActionBarIconlay == view) {
			if(!mIsPhone) {

			} else {
				EditorUtil.showToolTip(this, view, R.string.string_ribbon_document_menu);
			}

        } else if(menuTalks == view) {
			EditorUtil.showToolTip(this, view, R.string.string_common_communication);

        } else if(ibFavorite == view) {
			EditorUtil.showToolTip(this, view, getString(R.string.starredlist));

        } else if(menuShare == view) {
			EditorUtil.showToolTip(this, view, R.string.string_common_share);
        }
        return true;
    }

	
	/**
	 * Remembers whether the action bar was visible, shows it during the mode, hides the message
	 * placeholder for a partial panel, and tells the ribbon except for document type 2.
	 */
	@Override
	public void onActionModeStarted(ActionMode mode) {
		misActionMode = true;
		mActionModeRestoreActionBar = getSupportActionBar().isShowing();		
		getSupportActionBar().show();
		
		if(mMessage != null && mMessage.isVisible() && mMessage.isFullMode() == false && mMessage_dummy != null)
			mMessage_dummy.setVisibility(View.INVISIBLE);

		if(mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon() == true)
		{
			mRibbonProvider.onActionModeStart();
		}

		super.onActionModeStarted(mode);
		
	}


	/**
	 * Hides the action bar again unless it was visible before, removes the replace panel and tells
	 * the ribbon.
	 */
	@Override
	public void onActionModeFinished(ActionMode mode) {		
		misActionMode = false;		
		if(!mActionModeRestoreActionBar)
			getSupportActionBar().hide();
		
		if(mMessage_dummy != null)
			mMessage_dummy.setVisibility(View.GONE);
		
		hideReplaceFragment();

		if(mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon() == true)		
		{
			mRibbonProvider.onActionModeFinish();
		}

		super.onActionModeFinished(mode);
	}

	/**
	 * Counts at most one drawing session until mIsPenDrawNumberSetting is cleared.
	 */
	public void onPenDraw() {

		if(!mIsPenDrawNumberSetting && mDrawingToolbar != null && mDrawingToolbar.isShowing()) {
			mPenDrawNumber++;
			mIsPenDrawNumberSetting = true;
		}

	}



    public Uri getDocumentUri() {
        return getDocumentUri(m_strFilePath);
	}


	/**
	 * Returns null for an empty path and for a file that is missing, is not a plain file or cannot
	 * be read; otherwise a URI from the file utility.
	 */
	public Uri getDocumentUri(String file) {
		if(file == null || file.isEmpty()) {
			return null;
		}

		Uri uri = null;
		File shareFile = new File(file);

		if (shareFile.exists() && shareFile.isFile() && shareFile.canRead()) {
			uri = FmFileUtil.getUriFromFile(this, shareFile);
		}

		return uri;
	}


	public void sendFile() {
		FmFileUtil.onAttachFile(this, m_strFilePath);
	}


	/**
	 * Stores the new setting and starts or stops the checker; only turning it on shows a toast.
	 */
	public void toggleSpellChecker()
	{
		if(mSpellChecker.isRunning())
		{
			SpellChecker.setEnabled(this, false);
			mSpellChecker.stop();
		}
		else
		{
			SpellChecker.setEnabled(this, true);
			mSpellChecker.start();
			Toast.makeText(this, R.string.document_spellchecker_turned_on_message, Toast.LENGTH_SHORT).show();
		}
	}


	public boolean isSupportSpellChecker()
	{
		return SpellChecker.isSupportSpellChecker(this);
	}


	public boolean isSpellCheckerRunning()
	{
		return mSpellChecker.isRunning();
	}


	/**
	 * The page number shows only in normal and full-width layouts.
	 */
	public void showPageNumber() {
		if(canDisplayPageIndicator()) {
			m_oPageInfo.setPageInfoTimer(UxPageInfo.SHOW_PAGE);
		}

	}


	public void showZoomRate() {
		m_oPageInfo.setPageInfoTimer(UxPageInfo.SHOW_ZOOM);
	}


	/**
	 * Records the export mode before opening the save dialog in that mode.
	 */
	public void showPdfExportDialog() {
		mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal();
		showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PDF);
	}


	/**
	 * After 500 ms, sends the file through the transfer helper, but only when it is readable; the
	 * ad flag is set for users who see ads and have no ad-free time left.
	 */
	public void toSendAnywhere() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Uri uri = null;
				File file = new File(m_strFilePath);
				if(file.exists() && file.isFile() && file.canRead()) {
					uri = Uri.fromFile(file);
				}

				if(uri != null) {
					PplSendAnywhere.send(UxDocViewerBase.this, new Uri[]{uri}, 20000,
							(!PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !PoLinkServiceUtil.isRemainAdFreeTime(m_Activity)) );
				}
			}
		}, 500);
	}


	/**
	 * Shares the document file itself by e-mail when a URI can be made.
	 */
	public void sendEmail() {
		Uri uri = getDocumentUri();
		if(uri != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(uri);
			EvShareHalper.shareEmail(this, uris);
		}
	}


	/**
	 * Picks the attachment: the exported PDF first, then an existing temp copy. If neither works,
	 * new files attach their own path and other files are copied to the temp path first. All
	 * e-mail state is reset afterwards, even when nothing was attached.
	 */
	public void sendEmailIntent(){
		Uri uri = null;

		if(m_strEmailPDFPath != null) {
			uri = getDocumentUri(m_strEmailPDFPath);
		}else if(m_tmpSavePath != null) {
			uri = getDocumentUri(m_tmpSavePath);
		}

		if(uri == null) {
			if(m_nFileOption == FILE_OPTION.OPTION_NEW_FILE) {
				uri = getDocumentUri();
			}else if(m_tmpSavePath == null) {
				OnTempPathCreate();

				FmFileUtil.copyFile(new File(m_strFilePath), new File(m_tmpSavePath), null);
				uri = getDocumentUri(m_tmpSavePath);
			} else {
				FmFileUtil.copyFile(new File(m_strFilePath), new File(m_tmpSavePath), null);
				uri = getDocumentUri(m_tmpSavePath);
			}
		}

		if(uri != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(uri);
			EvShareHalper.shareEmail(this, uris);
		}
		m_eSavingType = SAVETYPE.None;
		m_bEmailSendingMode = false;
		m_strEmailPDFPath = null;
		m_tmpSavePath = null;
	}


    public void openObjectInlinePopup(boolean isShowEditText){
        openObjectInlinePopup(isShowEditText, false);
    }
		// Document reReading 이나 다른 Activity 호출시에 Slide를 제외한 document page 복구용 변수
	
	public void openObjectInlinePopup(boolean bClick, boolean isFromTouchUp)
	{
		// The popup buttons follow the hyperlink and memo flags. A touch-up opens the tap popup;
		// otherwise the object type chooses the text-mark, object or table/video popup. An
		// unlisted type leaves -1, and the popup shows only when create accepts the type.
		mInlinePopup.enableObjectState(1, m_bHyperLink);
		mInlinePopup.enableObjectState(0, m_bMemoText);
		int nInlineFunctionType = -1;
		if ( isFromTouchUp )
			nInlineFunctionType = UiInlineFunction.InlineType.VIEWER_TAP_FUNCTION.ordinal();
		else
		{
			int type = mEvViewerObjectProc.getObjectType();
			switch(type)
			{
				case 1:
				case 3:							nInlineFunctionType = UiInlineFunction.InlineType.VIEWER_TEXTMARK.ordinal(); break;
				case 5:
				case 6:
				case 7:
				case 8:
				case 10:
				case 11:
				case 12:
				case 15:
				case 17:
				case 18:
				case 25:
				case 96:
				case 196:
				case 512:						nInlineFunctionType = UiInlineFunction.InlineType.VIEWER_OBJECT.ordinal(); break;
				case 4:
				case 16:						nInlineFunctionType = UiInlineFunction.InlineType.VIEWER_TABLE_VIDEO.ordinal(); break;
			}
		}
		if ( mInlinePopup.create( nInlineFunctionType ) )
			mInlinePopup.show(bClick, isFromTouchUp);
	}


	/**
	 * Refreshes the flags the inline popup reads; the setters are empty in this class.
	 */
	public void updateEnabledObjectInlinePopupButtons()
	{
		setbMemoText();
		setbHyperLink();
		setbAddMemoText();
		setbChangeCase();
		setbPhoneNumber();
	}


	public void updateEnabledObjectInlinePopupButtonsByPoint(int ex, int ey)
	{
		setbMemoTextByPoint(ex, ey);
		setbHyperLinkByPoint(ex, ey);
	}


	public boolean getbMemoText()		{	return m_bMemoText; }

	public int getHasMemoId()			{	return m_nMemoID; }

	public boolean getbHyperLink()		{	return m_bHyperLink;	}

	public boolean getbAutoHyperLink()	{	return m_bAutoHyperLink; }

	public boolean isBookmarkHyperLink()	{	return m_bBookMarkHyperLink; }

	public boolean getbPhoneNumber()	{	return m_bPhoneNumber;	}

	public boolean getbChangeCaseText()	{	return m_bChangeCase;	}

	public void setHyperLinkInInfo(EV.HYPER_LINK_EDITOR item)
	{
		m_bHyperlinkInfo = item;
	}

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo() {	return m_bHyperlinkInfo; }

	
	public Rect getSurfaceRect()
	{
		Rect outRect = new Rect();
		m_oSurfaceView.getGlobalVisibleRect(outRect);
		return outRect;
	}




	/**
	 * Clears the error code, marks the total load unless the document is truncated, asks for the
	 * reading position for valid ids of files not shared by others, informs the rendering state
	 * and error reporting, and returns to the page saved before recreation.
	 */
	public void onTotalLoadComplete()
	{
		CMLog.i("LC", "UxDocViewerBase - onTotalLoadComplete()");
		mOpenErrorCode = 1;

		CMLog.d("onTotalLoadComplete","mIsTruncated is " + mIsTruncated);
		if(!mIsTruncated)
			m_bTotalLoadCompleted = true;

		// A valid id is non-null, not the text null, and a number above 0.
		if( getServiceData().getFileId() != null && !(getServiceData().getFileId().equalsIgnoreCase("null")) && Long.valueOf( getServiceData().getFileId() ) > 0 && !(getServiceData().isShared() && !getServiceData().isMyFile()))
			getServiceInterface().requestReadPosition( getServiceData().getFileId() );

		mRenderingState.onTotalLoadComplete();

		FmFileItem fileItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		fileItem.mStorageType = getServiceData().getOpenStorageType();
		SyncErrorReportingManager.getInstance().onDocTotalLoadCompleted(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, fileItem));

		misAlreadyReopened = false;

		restoreLastViewedPage();
		// content billing
		misExceedWhenDocumentIsOpened = PoLinkUserInfo.getInstance().isContentUsageExceed() ? 1 : 0;
	}


	/**
	 * Moves once with engine mode 6 and resets the page so the move does not repeat.
	 */
	protected void restoreLastViewedPage() {
		if( mCurrentPageExceptSlide != -1 ) {
			m_oCoreInterface.movePage( 6, mCurrentPageExceptSlide );
			mCurrentPageExceptSlide = -1;
		}
	}


	public boolean isTotalLoadCompleted()
	{
		return m_bTotalLoadCompleted;
	}


	public boolean isFirstLoadCompleted()
	{
		return misFirstLoadCompleted;
	}


	/**
	 * Closes the topmost thing first: tutorial, content panel, a message panel step, ribbon, then
	 * a selected object (type 3 through a caret mark call, others by releasing the selection),
	 * then header/footer editing; otherwise the base class decides.
	 */
	@Override
	public boolean onEscPressed()
	{
		if( mTutorialView != null && mTutorialView.isShown() ) {
			mTutorialView.hide();
			return true;
		}

		hideInlinePopup();
		if( hasContentPanelView() ) {
			hideContentPanelFragment();
			return true;
		}

		if( mMessage != null && mMessage.isVisible()) {
			backStackMessageFragment();
			return true;
		}

		if(mRibbonProvider != null && mRibbonProvider.onBackPressCheck())
		{
			return true;
		}

		if(getObjectHandler().getObjectType() != 0)
		{
			if(getObjectHandler().getObjectType() == 3)
				m_oCoreInterface.caretMark(4, 0);
			else
				m_oCoreInterface.releaseAllSelectedObject();
			return true;
		}
		else
		{
			// Leave header/footer editing
			int hedaerFooterEditMode = m_oSurfaceView.getHedaerFooterEditMode();
			if( hedaerFooterEditMode == 67108864
				|| hedaerFooterEditMode == 134217728) {
				m_oCoreInterface.setHeaderFooterNavigation(2);
				m_oSurfaceView.updateCaretPos();
				return true;
			}
		}
		return super.onEscPressed();
	}


	/**
	 * Same order as escape, plus the drawer and full mode. After those it leaves the document:
	 * deletes the auto-save file, stores the reading position and zoom for unmodified files with a
	 * valid id, and closes unless a finish ad takes over.
	 */
	@Override
	public void onBackPressed()
	{
		CoLog.i( "UxDocViewerBase", "onBackPressed" );
		if( mTutorialView != null && mTutorialView.isShown() ) {
			mTutorialView.hide();
			return ;
		}

		hideInlinePopup();
		
		if( hasContentPanelView() ) {
			hideContentPanelFragment();
			return ;
		}

		if( mDocDrawerLayout != null && mDocDrawerLayout.isDrawerOpen(GravityCompat.START) ) {
			mDocDrawerLayout.closeDrawer(GravityCompat.START);
			return ;
		}

		if( mMessage != null && mMessage.isVisible()) {
			backStackMessageFragment();
			return ;
		}

		if( mRibbonProvider != null && mRibbonProvider.onBackPressCheck() ) return;

		if( misFullMode ) {
			setRibbonFullMode( false );
			showMenuInterface();
			return ;
		}

		CMLog.d("LC", "UxDocViewerBase - onBackPressed()");

		//autosave되어있을 background파일 지움
		deleteAutoSavedFile();

		// 열람위치동기화 값 저장.
		String docId = getServiceData().getFileId();
		if( !isDocModified() && docId != null && !docId.equalsIgnoreCase("null") && Long.valueOf( docId ) > 0
				&& !(getServiceData().isShared() && !getServiceData().isMyFile())){
			getServiceInterface().setReadPosition( docId, getReadPosition() );
			saveDocSettingData( docId );
		}

		// When the finish ad shows, closedAdDlg later closes the engine and goes back.
		if ( !showEditorFinishAd() ) {
			closeEngineUi();
			super.onBackPressed();
		}
	}


	/**
	 * Cancels the previous timer so only one popup timer runs at a time.
	 */
	public Timer getNewInlinePopupTimerInstance()
	{
		if( m_oObjectToastTimer != null ) m_oObjectToastTimer.cancel();
		
		m_oObjectToastTimer = new Timer();
		return m_oObjectToastTimer;
	}

	

	public void cancelInlinePopupTimer()
	{
		dismissInlinePopup();
		if( m_oObjectToastTimer != null ) m_oObjectToastTimer.cancel();
	}

	

	public UiInlinePopup getInlinePopup()
	{
		return mInlinePopup;
	}

	
	public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus()
	{
		return EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;
	}


	/**
	 * View mode 1 uses the viewer handler; every other mode uses the editor handler.
	 */
	public EvObjectProc getObjectHandler()
	{
		if(isViewerMode() == true)
			return mEvViewerObjectProc;
		else
			return mEvEditorObjectProc;
	}


	public boolean isViewerMode()
	{
		if( getViewMode() == 1 )
			return true;
		return false;
	}

	
	@Override
	public boolean onShortcutKeyClick(int keyCode, int repeatCount, int metaState)
	{

		if ( processShortcutKey(null, keyCode, repeatCount, metaState) == true ) return true;

		return super.onShortcutKeyClick(keyCode, repeatCount, metaState);
	}

	/**
	 * Ctrl plus wheel zooms; without Ctrl the event is left for others. Deltas add up and are
	 * applied at most every 150 ms as 1000 zoom units per step, clamped to the engine's limits.
	 * Example: ratio 100000 with one step becomes 101000, unless the maximum is lower.
	 */
	@Override
	public boolean onMouseWheel(View v, float axisValue)
	{
		boolean bCtrlPressed = KeyboardHandler.isCtrlPressed();

		if(bCtrlPressed == true)
		{
			// The field is an int, so the compound assignment truncates each sum; a delta of 1.0
			// adds one step.
			m_nAxisValue += axisValue;
			long nCurTime = System.currentTimeMillis();
			if(nCurTime - m_nZoomTime > 150)
			{
				int nMinZoomRatio = m_oCoreInterface.getMinZoomRatio();
				int nMaxZoomRatio = m_oCoreInterface.getMaxZoomRatio();
				int nZoomRatio = m_oCoreInterface.getCurrentZoomRatio() + m_nAxisValue *1000;

				nZoomRatio = nZoomRatio > nMaxZoomRatio ? nMaxZoomRatio : nZoomRatio;
				nZoomRatio = nZoomRatio >= nMinZoomRatio ? nZoomRatio : nMinZoomRatio;
				m_oCoreInterface.setZoom(nZoomRatio);

				m_nZoomTime = System.currentTimeMillis();
				m_nAxisValue = 0;
			}
			return true;
		}

		return false;
	}


	/**
	 * Forwards right clicks on the surface and never consumes the event.
	 */
	@Override
	public boolean onMouseRightButtonClick(View view, float fx, float fy, MotionEvent rawEvent)
	{
		if(view.equals(m_oSurfaceView)) {
			m_oSurfaceView.onMouseRightButtonClick(fx, fy, rawEvent);
		}
		return false;
	}


	public void hideDictionaryView()
	{
		if(m_oDictionaryFragment != null)
		{
			if(m_oDictionaryFragment.isShown())
			{
				m_oDictionaryFragment.showDictionary(false);
			}
		}
	}


	/**
	 * Hides the soft keyboard when it is active and accepting text, and returns true only when
	 * hiding took place.
	 */
	protected boolean isShowingIme()
	{
		boolean bHasIme = false;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if( imm != null && getCurrentFocus() != null) {
			if(imm.isActive() && imm.isAcceptingText()) {
				bHasIme = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
		return bHasIme;
	}

	
	/**
	 * Creates the temp folder once per engine handle and places the file name in it. Example:
	 * handle 7 and /docs/a.docx give the engine temp path followed by 7, then a separator and
	 * a.docx.
	 */
	public void OnTempPathCreate()
	{
		// temp 파일이 생성되었는지 여부 check
		if( m_tmpSavePath != null ) return;

		int pos =  m_strFilePath.lastIndexOf( File.separator );
		String fileName = m_strFilePath.substring( pos+1 );
		if( m_tmpSavePath == null)
		{
			m_tmpSaveFolderPath = FmFileDefine.ENGINE_TEMP_PATH + m_oCoreInterface.getNativeInterfaceHandle();
			File dirFile = new File( m_tmpSaveFolderPath );
			if( !dirFile.exists() ) 	
				dirFile.mkdirs();			
			m_tmpSavePath = m_tmpSaveFolderPath + File.separator + fileName;
		}
	}

	
	public boolean isFormatTemplateFile()
	{
		return m_bFormatTemplateFile;
	}

	
	/**
	 * A touch-down hides any tooltip at that point before normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {	
	 	if(ev.getAction()==MotionEvent.ACTION_DOWN){
        	if(UiTooltipHelper.isShowToolTop()){
        		CMLog.d("UiTooltipHelper", "dispatchTouchEvent ShowToolTop");
        		UiTooltipHelper.hideToolTip((int)ev.getX(), (int)ev.getY());
        	}	
        }
		
		return super.dispatchTouchEvent(ev);
	}

	
	/**
	 * Reuses the fragment by tag, inflates the holder on first use, adds it to the back stack only
	 * when it is not visible, and on phones tells the ribbon. commitAllowingStateLoss lets this
	 * run even after state has been saved.
	 */
	public void showReplaceFragment()
	{
		Fragment fragment = m_Activity.getFragmentManager().findFragmentByTag("UiReplaceOptionFragment");
		if ( fragment == null ) fragment = new UiReplaceOptionFragment();

		ViewStub viewStub = (ViewStub)findViewById( R.id.stub_panel_holder_for_replace );
		if ( viewStub != null ) viewStub.inflate();

		if(!fragment.isVisible())
		{
			m_Activity.getFragmentManager().beginTransaction()
			.add( R.id.replace_panel, fragment, "UiReplaceOptionFragment" )
			.addToBackStack("UiReplaceOptionFragment" )
			.commitAllowingStateLoss();
		}
		if(mIsPhone)
			mRibbonProvider.showReplace( true );
	}


	/**
	 * The ribbon's replace state is turned off on phones only outside view mode.
	 */
	public void hideReplaceFragment()
	{
		Fragment fragment = m_Activity.getFragmentManager().findFragmentByTag( "UiReplaceOptionFragment" );
		if( fragment != null && fragment.isVisible() ) {
			m_Activity.getFragmentManager().beginTransaction()
			.remove( fragment )
			.commitAllowingStateLoss();
		}

		if( mIsPhone && !isViewMode() )
			mRibbonProvider.showReplace( false );
	}


	/**
	 * Replace all is enabled only when both arguments are true.
	 */
	public void updateReplaceFragment( boolean enable, boolean replaceAll )
	{
		UiReplaceOptionFragment fragment = (UiReplaceOptionFragment)m_Activity.getFragmentManager().findFragmentByTag( "UiReplaceOptionFragment" );

		if( fragment != null && fragment.isVisible() )
		{
			fragment.updateUI( enable, replaceAll == true ? enable : false );
		}
	}

	
	/**
	 * Deletes the auto-save file and its restore database entry when a path is known.
	 */
	public void deleteAutoSavedFile() 
	{
		CMLog.e("LC", "UxDocViewerBase - deleteAutoSavedFile() - m_szAutoSavePath : [" + m_szAutoSavePath + "]");
		
		if( m_szAutoSavePath != null && m_szAutoSavePath.length() > 0 ) {
			CMLog.f("RestoreFile");
			CMLog.i("RestoreFile", "UxDocViewerBase - deleteAutoSavedFile() - m_szAutoSavePath : [" + m_szAutoSavePath + "]");
			File fileDel = new File( m_szAutoSavePath );
			
			if( fileDel.exists() ) fileDel.delete();
			
			// Auto save diff DB 삭제.
			FmAutoRestoreDataBase.getInstance().deleteAutoRestoreDoc( this, m_szAutoSavePath );
		}
	}



	// View Settings
	public void setFullWidthView( boolean isChecked )
	{
		// Full width and text reflow exclude each other: turning full width on turns reflow off
		// first. The same engine call enters and leaves no-margin mode, so it is made only on an
		// actual change. Example: in reflow, enabling full width calls setTextReflow(false), which
		// sets NORMAL, then toggles no-margin and sets FULL_WIDTH.
		if( isChecked ) {
			if( getCurrentViewMode() != UI_VIEW_MODE.FULL_WIDTH.ordinal() ) {
				setTextReflow( false );
				m_oCoreInterface.setNoMarginViewMode();
			}
		} else {
			if( getCurrentViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal() )
				m_oCoreInterface.setNoMarginViewMode();
		}

		if( isChecked )
			mCurrentViewMode = UI_VIEW_MODE.FULL_WIDTH.ordinal();
		else {
			if( getCurrentViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal() )
				mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}

	}


	/**
	 * Mirrors setFullWidthView for reflow; the engine hears the new state only when the layout
	 * actually changes.
	 */
	public void setTextReflow( boolean isChecked )
	{
		if( isChecked ) {
			if( getCurrentViewMode() != UI_VIEW_MODE.TEXT_REFLOW.ordinal() ) {
				setFullWidthView( false );
				m_oCoreInterface.setWordReflowTextMode( isChecked );
			}
		} else {
			if( getCurrentViewMode() == UI_VIEW_MODE.TEXT_REFLOW.ordinal() )
				m_oCoreInterface.setWordReflowTextMode( isChecked );
		}

		if( isChecked )
			mCurrentViewMode = UI_VIEW_MODE.TEXT_REFLOW.ordinal();
		else {
			if( getCurrentViewMode() == UI_VIEW_MODE.TEXT_REFLOW.ordinal() )
				mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}
	}


	/**
	 * Entering mobile view remembers the current layout, hides drawings (except for extension type
	 * 3), disables and stops pen drawing and leaves full width. Leaving it restores the remembered
	 * layout, shows drawings when allowed and enables the pen button again.
	 */
	public void setMobileViewMode( boolean enable ) {
		if( enable ) {
			if( getDocExtensionType() != 3 ){
				m_oCoreInterface.setViewerDrawingShow( false );
			}

			// Handwritting Disabled for Mobile View
			if( menuDrawingMode != null )
				menuDrawingMode.setEnabled( false );
			if( isShowingDrawingToolbar() )
				onStopDrawing();

			mOriginalViewMode = getCurrentViewMode();

			if( !isMobileViewMode() ) {
				if( isFullWidthViewMode() )
					setFullWidthView( false );

				mCurrentViewMode = UI_VIEW_MODE.MOBILE_VIEW.ordinal();
				m_oCoreInterface.setWordMobileViewMode( enable );

				if( menuMobileViewMode != null )
					menuMobileViewMode.setSelected( true );
			}
		} else {
			if( isMobileViewMode() ) {
				m_oCoreInterface.setWordMobileViewMode( enable );
				restoreOriginalViewMode();

				if( menuMobileViewMode != null )
					menuMobileViewMode.setSelected( false );

				if ( isShowPenDraw() ) {
					m_oCoreInterface.setViewerDrawingShow( true );
				}

				// Handwritting Enabled for Normal/FullWidth View
				if( menuDrawingMode != null )
					menuDrawingMode.setEnabled( true );
			}
		}
	}


	protected int getCurrentViewMode() {
		return mCurrentViewMode;
	}


	protected int getOriginalViewMode() { return mOriginalViewMode; }


	public boolean isNormalViewMode() {
		return getCurrentViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	}


	public boolean isReflowTextMode() {
		return getCurrentViewMode() == UI_VIEW_MODE.TEXT_REFLOW.ordinal();
	}


	public boolean isFullWidthViewMode() {
		return getCurrentViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal();
	}


	public boolean isMobileViewMode() {
		return getCurrentViewMode() == UI_VIEW_MODE.MOBILE_VIEW.ordinal();
	}


	protected boolean isKeepMobileViewMode() {
		return misKeepMobileViewMode;
	}



	/**
	 * A normal-view original turns both other layouts off and sets NORMAL explicitly.
	 */
	protected void restoreOriginalViewMode() {
		if(getOriginalViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal()){
			setFullWidthView(true);
		}else if(getOriginalViewMode() == UI_VIEW_MODE.TEXT_REFLOW.ordinal()){
			setTextReflow(true);
		}else if(getOriginalViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal()){
			setFullWidthView(false);
			setTextReflow(false);
			mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}
	}


	/**
	 * Refused while a transfer is running. Special-format files share their own path. The item
	 * then goes to e-mail for one account type, to the share dialog with request code 13000 for
	 * guests, and to the plain share dialog otherwise.
	 */
	protected void showShareDialog() {
		boolean bIsTransferStatus = PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement();
		if(bIsTransferStatus == true )
		{
			Toast.makeText(UxDocViewerBase.this, getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
			return;
		}
		FmtPOShare.ShareFragmentType type = FmtPOShare.ShareFragmentType.MAIN;

		String strShareTarget = m_strFilePath;
		if( getServiceData().isPoFormatFile() )
			strShareTarget = getServiceData().getPoFormatPath();
		FmFileItem shareTargetFile = FmFileUtil.makeFileItem(new File(strShareTarget), getFileId(), getServiceData().getTaskId());
		shareTargetFile.shared    = mServiceInterface.isShared();
		shareTargetFile.isMyFile  = mServiceInterface.isMyFile();
		shareTargetFile.mStorageType = getServiceData().convertServiceStorageToFmStorageType(getServiceData().getTargetStorageData().getServiceStorageType());

		ArrayList<FmFileItem> targetList = new ArrayList<FmFileItem>();
		targetList.add(shareTargetFile);
		if(getServiceInterface().isOrangeDMFI()){
			onClickShareItem(DialogShareSelectListener.SHARETYPE.MAILATTACH, targetList);
		}
		else if(PoLinkUserInfo.getInstance().isGuestUser()){
			POShareMgr.getInstance().requestShowShareDlg(this, type, targetList, this, true, 13000);
		}
		else{
			POShareMgr.getInstance().requestShowShareDlg(this, type, targetList, this);
		}
	}


	/**
	 * Unverified users get the verification dialog for improved and group sharing, and for links
	 * unless the file is shared with public authority 1. Each type then maps to its action;
	 * GROUPSHARE and other types have no action here.
	 */
	@Override
	public void onClickShareItem(SHARETYPE type, ArrayList<FmFileItem> fileList) {
		if(PoLinkUserInfo.getInstance().isUserStatusUnVerified()){
			switch(type){
			case IMPROVEDSHARE:
			case GROUPSHARE:
				DlgFactory.createNotVerifyDialog(this, mNotVerifyDialogListener).show();
				return;
			case SENDLINK:
				{
					FmFileItem item = fileList.get(0);
					if(item.shared == false || (item.shared == true && item.publicAuthority != 1)){
						DlgFactory.createNotVerifyDialog(this, mNotVerifyDialogListener).show();
						return;
					}
				}
				break;

			default:
				break;
			}
		}

		switch(type)
		{
		case IMPROVEDSHARE:
			showShareActivity(fileList, 0);
			break;

		case SENDLINK:
			showShareActivity(fileList, 1);
			break;
		case MAILATTACH:
			sendEmail();
			break;

		case SAVETOPODRIVE:
			showSaveToPoDriveConfirm();
			break;

			case SENDANYWHERE:
				toSendAnywhere();
				break;
		}
	}


	/**
	 * Only one content panel exists at a time, found by its class-name tag; the stub is inflated
	 * on first use.
	 */
	public void showContentPanelFragment(UiBaseContentPanelFragment _oContentPanelFragment) {

		ViewStub oViewStub = (ViewStub)findViewById(R.id.stub_content_panel_bottom);
		if(oViewStub != null){
			oViewStub.inflate();
		}

		if(hasContentPanelView() == true)
		{
			return;
		}

		FragmentManager oFragmentMgr = getFragmentManager();
		FragmentTransaction oFragmentTransction = oFragmentMgr.beginTransaction();
		oFragmentTransction.add(R.id.panel_holder, _oContentPanelFragment, UiBaseContentPanelFragment.class.getSimpleName());
		oFragmentTransction.commit();
	}


	/**
	 * Callers check hasContentPanelView first, as escape and back do.
	 */
	protected void hideContentPanelFragment() {

		FragmentManager oFragmentMgr = getFragmentManager();
		FragmentTransaction oFragmentTransction = oFragmentMgr.beginTransaction();
		oFragmentTransction.remove(oFragmentMgr.findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()));
		oFragmentTransction.commit();
	}


	protected boolean hasContentPanelView() {

		return (getFragmentManager().findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()) != null);
	}


	//print
	/** Clould Print 실행 Method */
	public void cloudPrintProc()
	{
		CMLog.v("PRINT", "UxDocViewerBase - cloudPrintProc()");

		// Starts only when no print PDF is pending: marks the save as export-then-print, shows
		// progress, sets the engine's pen-save flag and writes the PDF into the print directory.
		// Example: /docs/plan.docx becomes the print directory followed by plan.pdf.
		if(m_strSavePath == null){

			m_eSavingType = SAVETYPE.ExportPDFThenPrint;

			String strTitle = getResources().getString(R.string.string_common_mainmenu_print);
			String strMessage = getResources().getString(R.string.string_print_ready);

			if(mProgressDialog == null){
				mProgressDialog = new AppCompatProgressDialog(UxDocViewerBase.this, DlgFactory.getDefaultAlertDialogStyle(UxDocViewerBase.this));
			}

			mProgressDialog.setTitle(strTitle);
			mProgressDialog.setMessage(strMessage);
			mProgressDialog.show();

			m_oCoreInterface.setPenSave(true);
			m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
			saveDocumentForPrint(UxDocViewerBase.this, m_strSavePath);
		}
	}


	@Override
	public boolean isDocModified() {

		return m_oCoreInterface.isModified();
	}


	/**
	 * Size comes from the file on disk, or 0 when no item can be made.
	 */
	@Override
	public long getDocSize() {

		FmFileItem oFileItem = FmFileUtil.makeFileItem(new File(m_strFilePath));
		if(oFileItem == null)
		{
			return 0;
		}
		else
		{
			return oFileItem.m_nSize;
		}
	}


	/**
	 * Shows the auto-sync notice only when the service asks for it; the text depends on the user
	 * type.
	 */
	protected boolean showCastInfoDialog() {
		if( getServiceInterface().isShowSyncInfoPopup() == false)
			return false;

		String sInfo = getString(R.string.string_auto_synchronize_info);
		if( PoLinkUserInfo.getInstance().isOrangeUser() )
			sInfo = getString(R.string.orange_string_auto_synchronize_info);
		else if(PoLinkUserInfo.getInstance().isOrangeProUser()){
			sInfo = getString(R.string.orange_auto_synchronize_info);
		}

		Dialog dlg = DlgFactory.createCustomDialog(this, null, R.drawable.popup_ico_notice,
				sInfo,
				getString(R.string.cm_btn_ok), null, null, false, null);
		dlg.show();


		return true;
	}


	//ui
	@Override
	public void onCastDeviceConnected() {

		// Ignored while paused; otherwise casts the document (special-format files through their
		// own path) when the service reports it matches the drive copy.
		if(mIsPause == true)
		{
			return;
		}

		if(getServiceInterface().compareDocToPoLink())
		{
			String strShareTarget = m_strFilePath;
			if( getServiceData().isPoFormatFile() )
				strShareTarget = getServiceData().getPoFormatPath();

			FmFileItem shareTargetFile = FmFileUtil.makeFileItem(new File(strShareTarget), getFileId(), getServiceData().getTaskId());
			shareTargetFile.mStorageType = FmStorageType.POLINK;
			PoChromeCastReflectionAPI.launchChromeCast(shareTargetFile);
		}
	}


	public void showMenuInterface(){

		setRibbonFullMode(false);

		if(mIsPhone){
			showActionbar();
		}

		notifyIntoFullMode(false);
	}


	/**
	 * Tablets switch the ribbon to full mode and phones hide the action bar; both then notify full
	 * mode.
	 */
	public void hideMenuInterface(){
		if (mIsTablet) {
			setRibbonFullMode(true);
		} else {
			hideActionbar();
		}

		notifyIntoFullMode(true);
	}


	//Pro
	@Override
	public void onServiceResult(int resultCode, Object ... result){
		// Result codes: 43 refreshes the starred state when an update is pending, 53 updates the
		// title after a save, 56 reports the error-report result and closes, and 52 posts the
		// reading position as -1318 for the bookmark panel.
		super.onServiceResult(resultCode,result);
		switch(resultCode){
		case 43:
			if(mShouldUpdateStarred){
				updateStarredData();
			}

			break;
		case 53:
			if( mIsTablet ){
				mActionBarTitle.setText(FmFileUtil.getFullName(m_strFilePath));
			}
			else{
				setTitleAfterSave(FmFileUtil.getFullName(m_strFilePath));
			}
			break;
		case 56:
			boolean isConflict 		= (Boolean) result[0];
			int errorCode 		= (Integer) result[1];

			// 768 shows a copy error, -1 shows nothing, and other codes show the report-sent text
			// when the first value is true and a network error otherwise.
			if(errorCode==768)
			{
				showToast( getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT);
			}
			else if(errorCode!=-1)
			{
				showToast( isConflict ? R.string.sucees_doc_error_report : R.string.cm_err_network_fail, Toast.LENGTH_SHORT);
			}

			finish();
			break;

		case 52:
			int reqid = (Integer) result[0];
			Message msg = EditorUtil.createMessage(m_oHandler, -1318, "readPosition", reqid);
			m_oHandler.sendMessage(msg);
			break;
		}
	}


	@Override
	public int getReadPosition() {

		return m_oCoreInterface.getCurrentPageNumber();
	}


	/**
	 * Returns the zoom mode itself unless it is 3, in which case the numeric ratio is returned
	 * instead.
	 */
	public int getZoomRate() {

		int nZoomRate = m_oCoreInterface.getZoomMode();
		if (nZoomRate == 3)
			nZoomRate = m_oCoreInterface.getCurrentZoomRatio();

		return nZoomRate;
	}


	// 	PageNum 이 보여져야 하는 지를 결정해서 return 한다.
	public boolean canDisplayPageIndicator()
	{
		// True only for NORMAL_VIEW and FULL_WIDTH, the first two ordinals.
		return getCurrentViewMode() <= UI_VIEW_MODE.FULL_WIDTH.ordinal();
	}


	//Badge
	@SuppressWarnings("deprecation")
	public void setBadgeCount(int count) {

		// Example: 0 hides the badge, 7 shows 7, and 150 shows 99+.
		if(tvBadgeCount != null) {
			if (count < 1) {
				tvBadgeCount.setVisibility(View.GONE);
			}
			else if (count > 99) {
				tvBadgeCount.setVisibility(View.VISIBLE);
				tvBadgeCount.setText("99+");
			}
			else {
				tvBadgeCount.setVisibility(View.VISIBLE);
				tvBadgeCount.setText(String.valueOf(count));
			}
		}
	}


	/**
	 * Restarts the 500 ms hide timer only when hiding is currently allowed.
	 */
	public void updateActionbar() {
		if (!actionbarShowHideAble())
			return;

		CMLog.e("FULL_VIEW_MODE", "updateActionbar");
		mActionbarHideHandler.removeMessages(1);
		mActionbarHideHandler.sendEmptyMessageDelayed(1, 500);
	}


	/**
	 * Hides the menus only when the action bar shows and the last scroll went up.
	 */
	public void scrollAfterActionbarhide() {
		if (!actionbarShowHideAble())
			return;

		CMLog.e("FULL_VIEW_MODE", "scrollAfterActionbarhide,  mScrollUp = " + mScrollUp);
		if (getSupportActionBar().isShowing()) {
			if (mScrollUp) { // 스크롤이 올라갈때만 반응
				setRibbonFullMode(true);
				hideMenuInterface();
			}
		}
		mScrollUp = false;
	}


	/********************************
	 *
	 * FOR RIBBON MENU
	 *
	 *******************************/
	public boolean actionbarShowHideAble() {
		// False in edit mode, during action mode, while a tutorial shows, or while the ribbon
		// animates.
		if (getViewMode() == 0 || misActionMode)
			return false;

		if (mTutorialView != null && mTutorialView.isShown()) {
			CMLog.e("FULL_VIEW_MODE", "mTutorialView show");
			return false;
		}

		if (getRibbonProvider() != null && getRibbonProvider().isRibbonAnimationPlaying()) {
			CMLog.e("FULL_VIEW_MODE", "isRibbonAnimationPlaying");
			return false;
		}

		return true;
	}


	// 두 값의 크기 비교에 따라 리본 풀모드를 결정한다.
	public void actionbarShowHide(float scrollXFactor, float scrollYFactor){

		// A larger X factor enters full mode, except slide documents (type 3) outside continuous
		// mode. A larger Y factor at the top (scroll Y at most 0) and not in fit mode leaves full
		// mode or only resets the document Y. Example: factors 5 and 2 enter full mode.
		if (!actionbarShowHideAble())
			return;

		EV.SCROLLINFO_EDITOR info = m_oCoreInterface.getScrollInfo();

		if (misActionMode || getViewMode() == 0) // 액션모드일때는 무시
			return;
		//스크롤이 아래로 내려가는 경우, 풀모드 이면 무시 아니면 상단 탭을 사라지게 하고 풀모드 변경
		if (scrollXFactor > scrollYFactor && !(mRibbonProvider.isFullMode())) {
			// 문서 유형 3 에서 연속 모드가 아닌 경우는 풀 모드로 바꾸지 않는다.
			if ((getDocType() == 3) && (m_oCoreInterface.isContinuousMode() == false) ) {
				return;
			}
			setRibbonFullMode(true);

			if (getDocType() == 2) {
				setFlingFlag(false);
			}

		} else if (scrollXFactor < scrollYFactor && (mRibbonProvider.isFullMode()) && info.nCurPosY <= 0 && !mRibbonProvider.isFitMode()) {
			setRibbonFullMode(false);

			if (mIsTablet || m_nDocType != 5) {
				mRibbonProvider.resetDocY(true);
			}
		} else if( scrollXFactor < scrollYFactor && !(mRibbonProvider.isFullMode()) && info.nCurPosY <= 0 && !mRibbonProvider.isFitMode()){
			mRibbonProvider.resetDocY(true);
		}
	}


	//전핑이 있으면 ribbonfullmode 를 풀어주고 아닐 때는 ribbonfullmode 를 걸어줌.
	public void actionbarShowHide() {
		// Flips ribbon full mode when hiding is allowed.
		if (!actionbarShowHideAble())
			return;

		if (mRibbonProvider.isFullMode()) {
			setRibbonFullMode(false);
		} else {
			setRibbonFullMode(true);
		}
	}


	// 메시지가 보이는 경우 메시지에도 풀모드를 전달한다.
	protected void setRibbonFullMode(boolean isFullMode) {
		// A visible message panel is given the same full mode as the ribbon.
		if (mMessage != null && mMessage.isVisible()) {
			mMessage.setRibbonFullMode(isFullMode);
		}
		mRibbonProvider.setFullMode(isFullMode);
	}


	/**
	 * Opens the sync database, records the saved file as created and releases the database.
	 */
	protected void updateDatabase()
	{
		MTPSyncManager.createDataBaseInstance(this);
		MTPSyncManager.updateFileCreated(m_strSavePath);
		MTPSyncManager.releaseDataBaseInstance();
	}


	/**
	 * 화면 변화
	 * @param width
	 * @param height
	 * @param statusBarHeigth
	 */
	public void changeScreen(int width, int height, int statusBarHeigth)
	{
		CoCoreFunctionInterface.getInstance().changeScreen(width, height, statusBarHeigth);
	}


	//ribbon
	public RibbonProvider getRibbonProvider() {
		return mRibbonProvider;
	}


	private void initRibbonTabGroupManagerEvent() {

		initRibbonTabNavigationBarEvent();
	}


	public boolean isTTSMode() {
		return m_oTTSSelectPanel != null && m_oTTSSelectPanel.isTTSMode();
	}


	/**
	 * Switches to zoom mode 1 unless in reflow, then builds and shows a new TTS panel each time.
	 */
	public void onContextMenuTTSSelect(){

		if (!isReflowTextMode()) {
			m_oCoreInterface.setZoomMode(1);
		}

		m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
		m_oTTSSelectPanel.show(true);
		m_oTTSSelectPanel.initialize();

		UxSurfaceView surface = getSurfaceView();
		surface.requestLayout();
	}


	/**
	 * 보이는 튜토리얼을 숨긴 뒤 현재 유형(CHROME_CAST, EDITOR_FAVORITE_GUIDE)에 맞게 다시 표시한다.
	 */
	protected void pivotTutorial() {
		// Only a visible tutorial of a known type is redrawn; mHidedForPivot stops
		// actionbarShowHideByTutorial from toggling in the meantime.
		if(mTutorialView == null) return;
		if (mTutorialType == ETutorialType.Unknown) return;
		if (!mTutorialView.isShown()) return;

		mTutorialView.hide();
		mHidedForPivot = true;
		switch (mTutorialType) {
		case CHROME_CAST:
			showTutorialForChromeCast();
			break;
		case EDITOR_FAVORITE_GUIDE:
			showTutorialForFavorite();
			break;
		default:
			break;
		}
	}


	/**
	 * Needs the action bar visible. It tries the cast, document-function, edit-mode-change and
	 * favorite tutorials in that order and starts the first unseen one; a show method whose target
	 * is missing falls through to the next.
	 */
	protected void startFirstTutorial() {
		CMLog.d("tutorial", "UxDocViewerBase - startFirstTutorial() - START");
		if (!getSupportActionBar().isShowing()) {
			CMLog.e("tutorial", "UxDocViewerBase - startFirstTutorial() - getSupportActionBar().isShowing() : false");
			return;
		}
		boolean startTutorial = false;
		if (!ETutorialType.CHROME_CAST.isTutorialShown()) {
			startTutorial = showTutorialForChromeCast();
		} else if (!ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown()) {
			startTutorial = showTutorialDocumentFunction();
		} else if (!ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown()) {
			startTutorial = showTutorialEditModeChange();
		} else if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			startTutorial = showTutorialForFavorite();
		}

		if (mTutorialListener != null && startTutorial)
			mTutorialListener.willStartTutorialSession();
	}


	protected boolean isAllTutorialShown() {
		return (ETutorialType.CHROME_CAST.isTutorialShown() &&
				ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown() &&
				ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown() &&
				ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown());
	}


	/**
	 * Skips to the next tutorial when the cast button is hidden. Otherwise, after 500 ms, it
	 * checks again, reads the button's rect and shows a tutorial view with text placed below and
	 * to the right; the tutorial is marked seen when it hides. It returns true before the delayed
	 * part runs.
	 */
	protected boolean showTutorialForChromeCast() {

		CMLog.d("tutorial", "showTutorialForChromeCast() - START");

		final poMediaRouteButton mediaRouteButton = (poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item);

		if(mediaRouteButton != null && !mediaRouteButton.isShown()){
			CMLog.e("tutorial", "showTutorialForChromeCast() - mediaRouteButton.isShown()  : [" + mediaRouteButton.isShown() + "]");
			exceptionChromeCastTutorial();
			return false;
		}

		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				TargetInfo targetInfo = TargetFactory.createViewTargetInfo(mediaRouteButton);
				if (mediaRouteButton == null || targetInfo == null) {
					mTutorialType = ETutorialType.Unknown;
					CMLog.e("tutorial", "showTutorialForChromeCast() - targetInfo : [" + targetInfo + "]");
					exceptionChromeCastTutorial();
					return;
				}
				targetInfo.setIconId(R.drawable.cmd_navi_ico_chromecast_n);

				Rect rect;
				try{
					rect = targetInfo.getRect();
				}
				catch(NullPointerException e){
					e.printStackTrace();
					CMLog.e("tutorial", "showTutorialForChromeCast() - targetInfo.getRect() - targetInfo.getRect()");
					exceptionChromeCastTutorial();
					return;
				}

				if (!mediaRouteButton.isShown() || rect.isEmpty()) {
					CMLog.e("tutorial", "showTutorialForChromeCast() - rect.isEmpty() : [" + rect.isEmpty() + "]");
					exceptionChromeCastTutorial();
					return;
				}

				mTutorialType = ETutorialType.CHROME_CAST;

				targetInfo.getPoint();
				// If 260 dp converts to 780 px and 24 dp to 72 px on a 1080-px-wide screen, the
				// text starts at x = 1080 - 780 - 72 = 228.
				int settingLayoutWidth = (int) DeviceUtil.convertDpToPixel(mIsTablet ? 360 : 260);
				int textX = DeviceUtil.getScreenSize(UxDocViewerBase.this, false).x - settingLayoutWidth - (int) DeviceUtil.convertDpToPixel(24);
				int textY = rect.bottom + (int) DeviceUtil.convertDpToPixel(56);

				targetInfo.setAnimation(true);
				targetInfo.setBackground(getTutorialBGColor());
				targetInfo.setText(getString(R.string.tutorial_chromecast));
				targetInfo.setTextGravity(Gravity.RIGHT);
				targetInfo.setTextPosition(textX, textY);
				targetInfo.setTextViewWidth(settingLayoutWidth);
				targetInfo.setTextViewHeight(500);
				targetInfo.setTextLineColor(getTutorialLineColor());
				targetInfo.setTextLineDirection(TargetInfo.TEXT_LINE_DIRECTION_VERTICAL);

				TutorialView.Builder builder = new TutorialView.Builder(UxDocViewerBase.this);
				builder.addTargetInfo(targetInfo);

				builder.setOnHideListener(new TutorialView.OnHideListener() {

					@Override
					public void onTutorialWillHide(TutorialView view) {
					}

					@Override
					public void onTutorialDidHide() {
						ETutorialType.CHROME_CAST.setTutorialIsShown(true);
					}
				});
				mTutorialView = builder.show();
				mHidedForPivot = false;
			}
		}, 500);

		return true;
	}


	//ActionBar Favorite 아이콘 튜토리얼
	protected boolean showTutorialForFavorite() {
		// Needs a visible star and view mode; otherwise the chain ends here. The tooltip is shown
		// after 500 ms and the tutorial is marked seen right away.
		ImageButton actionbarStarIcon = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
		if(actionbarStarIcon == null || (actionbarStarIcon != null && !actionbarStarIcon.isShown()) || getViewMode() == 0)	{
			CMLog.e("tutorial","showTutorialForFavorite() - favoriteButton null : [" + (actionbarStarIcon == null) + "]  getViewMode() : " + getViewMode());
			exceptionFavoriteTutorial();
			return false;
		}

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
				} else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
				}
				String message = getResources().getString(R.string.starred_tutorial);
				int stringResId = 2;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this, actionbarStarIcon, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, 0, getViewMode() == 1);
				ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{

					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);
		return true;
	}


	/**
	 * 폰에서 편집 모드로 시작했고 actionbar 가 보이는 경우, 잠시 후 actionbar 를 show/hide 전환한다. (Slide 문서 제외)
	 */
	private void actionbarShowHideByTutorial() {
		// Phones qualify except for slides. The action bar toggles after 500 ms when it shows, the
		// start mode is view and no pivot is hiding the tutorial.
		boolean isfocusLostCaseExcept = false;
		if (mIsPhone && getDocType() != 3){
			isfocusLostCaseExcept = true;
		}

		if (getSupportActionBar().isShowing() && m_nStartViewMode == 1 && !mHidedForPivot && isfocusLostCaseExcept) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					actionbarShowHide();
				}
			}, 500);
		}
	}


	//ActionBar 문서서식 아이콘 튜토리얼
	protected boolean showTutorialDocumentFunction()	{
		// Phones point at the format icon and skip when it is hidden; tablets point at the icon
		// layout and offset the tooltip by the ribbon height (the full ribbon outside edit mode
		// for non-type-5 documents, the tab height otherwise).
		View actionbarIcon;
		if(mIsPhone)	{
			actionbarIcon = mActionBarIcon;
			if(actionbarIcon != null && !actionbarIcon.isShown()) {
				CMLog.e("tutorial","showTutorialDocumentFunction() - actionbarIcon.isShown() : ["+ actionbarIcon.isShown()  + "]");
				exceptionDocumentFunctionTutorial();
				return false;
			}
		}else	{
			actionbarIcon = mActionBarIconlay;
		}

		final View finalDocFunctionIcon = actionbarIcon;
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				int ribbonHeight;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
					ribbonHeight = 0;
				}else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
					if (m_nViewMode != 0 && getDocType() != 5) {
						ribbonHeight = (int) getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
					} else {
						ribbonHeight = (int) getResources().getDimension(R.dimen.ribbon_tab_height);
					}
				}
				String message = getResources().getString(R.string.document_fucntion_tooltip_msg);
				int stringResId = 0;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this,finalDocFunctionIcon, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, ribbonHeight, getViewMode() == 1);
				ETutorialType.EDITOR_DOCUMENT_FUNCTION.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{
						mTutorialType = ETutorialType.Unknown;
					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);

		return true;
	}


	//ActionBar 보기/편집 모드 전환 아이콘 튜토리얼
	protected boolean showTutorialEditModeChange()	{
		// Needs the mode-change text visible, view mode, and a document that is not read-only.
		final TextView tvModeChange = (TextView) mActionBarView.findViewById(R.id.change_edit_mode);
		if(tvModeChange == null || (tvModeChange != null && !tvModeChange.isShown()) || getViewMode() == 0 || isReadOnly())	{
			CMLog.e("tutorial","showTutorialDocumentFunction() - actionbarIcon null : [" + (tvModeChange == null)  + "] getViewMode() : " + getViewMode() + "isReadOnly " + isReadOnly());
			exceptionEditModeChangeTutorial();
			return false;
		}

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				final int tooltipBGColorResId   = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
				final int tooltipTxtColorResId  = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

				ViewGroup parent;
				if (mIsPhone)	{
					parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);
				}else {
					parent = (ViewGroup) findViewById(R.id.toolbar_area);
				}
				String message = getResources().getString(R.string.edit_mode_change_tooltip_msg);
				int stringResId = 1;
				UiTooltipHelper.showToolTipView(UxDocViewerBase.this,tvModeChange, null, parent, Gravity.BOTTOM, stringResId, message, tooltipBGColorResId, tooltipTxtColorResId, true, mIsPhone, 0, getViewMode() == 1);
				ETutorialType.EDITOR_EDIT_MODE_CHANGE.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed()	{
						mTutorialType = ETutorialType.Unknown;
					}
					@Override
					public void onTooltipClicked() { }
				});
			}
		}, 500);

		return true;
	}


	/**
	 * ChromeCast 튜토리얼 이후 다음 튜토리얼을 이어서 보여주는 예외처리
	 */
	private void exceptionChromeCastTutorial() {
		// Fallback chain used when a tutorial cannot show: the next unseen tutorial runs, and when
		// none is left the action bar is hidden for view-start launches.
		CMLog.d("tutorial", "exceptionChromeCastTutorial()");

		if (!ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown()) {
			showTutorialDocumentFunction();
		} else if (!ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown()) {
			showTutorialEditModeChange();
		} else if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}

	/**
	 * 문서서식 튜토리얼을 보여주는데 실패한 경우의 예외처리
	 */
	private void exceptionDocumentFunctionTutorial() {
		// Continues the chain after the document-function tutorial failed.
		CMLog.d("tutorial", "exceptionDocumentFunction()");

		if (!ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown()) {
			showTutorialEditModeChange();
		} else if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}

	/**
	 * 보기/편집 모드 튜토리얼을 보여주는데 실패한 경우의 예외처리
	 */
	private void exceptionEditModeChangeTutorial() {
		// Continues the chain after the edit-mode tutorial failed.
		CMLog.d("tutorial", "exceptionDocumentFunction()");

		if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		} else if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}

	/**
	 * 즐겨찾기 튜토리얼을 보여주는데 실패한 경우 예외처리
	 */
	private void exceptionFavoriteTutorial() {
		// The favorite tutorial is last, so only the action bar hiding remains.
		CMLog.d("tutorial", "exceptionFavoriteTutorial()");
		if (getSupportActionBar().isShowing() && m_nStartViewMode == 1) {
			actionbarWillHide();
		}
	}




	/**
	 * premium 기능 안내 다이얼로그 표시
	 */
	public void showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		// Starts from default texts and replaces them per feature. PDF export offers a free export
		// through a rewarded ad when available, starting the ad load early; otherwise only upgrade
		// and close. Pen and annotation features get their own text with an empty right button.
		// The event is logged before showing.
		int iconId = R.drawable.pop_special_ico_star;
		String title = getString(R.string.string_premium_update_dialog_title);
		String rightButton = null;
		String leftButton = getString(R.string.string_info_account_upgrade);
		String subReturnButton = getString(R.string.string_doc_close_save_confirm_Title);
		String message = null;
		// show upgrade dialog
		switch (type) {
			case PDF_Export: {
				iconId = R.drawable.pop_special_ico_star;
				title = getString(R.string.string_premium_update_dialog_title);

				message = getString(R.string.string_premium_update_dialog_pdf_export);

				// With a rewarded ad possible, the left button becomes the free export and the
				// close button is removed.
				if(mPdfExportRewardedAd.isAvailableRequestRewardedAd()) {
					rightButton = getString(R.string.string_info_account_upgrade);
					leftButton = getString(R.string.pdf_export_free);

					if(mPdfExportRewardedAd.getRewardedAdForPdfExportStatus() == PdfExportRewardedAdController.PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD) {
						// start loading the rewarded ad
						mPdfExportRewardedAd.loadPdfExportRewardAd();
					}
					subReturnButton = null;

				} else {
					rightButton = getString(R.string.string_info_account_upgrade);
					subReturnButton = getString(R.string.string_doc_close_save_confirm_Title);
					leftButton = null;
				}
				break;
			}
			case Pen_Ink:
			case Pen_highlight:
			case Pen_Linear: {
				if(PoLinkUserInfo.getInstance().isGuestUser() || PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
					// 비회원, 오렌지프리유저용 안내 문구
					message = getString(R.string.guest_pen_drawing_dlg);
				} else {
					message = getString(R.string.string_premium_update_dialog_message);
				}
				rightButton = "";

				break;
			}
			case Annotation:
			case Annotation_Figure:
			case Annotation_textMarking: {
				message = getString(R.string.string_premium_update_dialog_annotation);
				rightButton = "";
				break;
			}
			default: {
				message = getString(R.string.paymentDescription2);
				rightButton = "";
				break;
			}
		}

		recordPaymentEvent(
				DocumentLogManager.getInstance().getLogData().getDocPage(),
				DocumentLogManager.getInstance().getLogData().getDocTitle(),
				DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type)
		);

		Dialog dialog = DlgFactory.createCustomDialog(m_Activity, title, iconId, message, getServiceInterface().isSubscriptionProductPromotion()? getString(R.string.nowSale) : null, leftButton,
				subReturnButton, rightButton, true, getPremiumDialogListener(type));

		dialog.setOnCancelListener( e -> recordPageEvent());

		recordDlgPopUpEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type));

		dialog.show();
	}


	/**
	 * For PDF export the positive button acts on the ad status and the negative one goes to
	 * upgrade; for other features positive upgrades and neutral logs a close.
	 */
	private DialogListener getPremiumDialogListener(final UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		DialogListener listener;
		// show upgrade dialog
		if (type == UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export) {
			listener = (positive, neutral, negative, focus) -> {
				if(positive) {
					if(mPdfExportRewardedAd != null) {
						handleRewardedStatus(mPdfExportRewardedAd.getRewardedAdForPdfExportStatus());
					}

				}

				if(negative) {
					goUpgrade(type);
				}
			};
		} else {
			listener = (positive, neutral, negative, focus) -> {
				if(positive) {
					goUpgrade(type);
				}
				if(neutral) {
					recordDlgActionEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type), "Close");
					recordPageEvent();
				}
			};
		}
		return listener;
	}

	/**
	 * One free user type goes to an operator category page. Others open payment, guests with
	 * request code 13000 so onActivityResult refreshes afterwards, and the page is redrawn on
	 * resume.
	 */
	private void goUpgrade(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		if(PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
			PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
		} else {
			recordDlgActionEvent("UpgradeInfo", DocumentLogManager.getInstance().getDocPremiumDlgEventLabel(type), "Payment");

			if (PoLinkUserInfo.getInstance().isGuestUser()) {
				PaymentActivityLauncher.startPaymentActivity(this, 13000, 2, "FileView");
			} else {
				PaymentActivityLauncher.startPaymentActivity(this, 0, 2, "FileView");
			}
			mIsPostResumeRedraw = true;
		}
	}


    /**
     * Loading shows the cancelable ad progress and ready shows the ad. No fill, an exceeded count
     * and no network show an explanation dialog; other statuses do nothing.
     */
    protected void handleRewardedStatus(PdfExportRewardedAdController.PdfExportRewardStatus status) {
		UxDocViewerBase viewer = this;
		String title;
		String message;
		String positiveBtnText;
		String negativeBtnText;
		int iconId;

		switch (status) {
			case AD_NO_FILL_REWARD_ERROR: {
				title = getString(R.string.pdf_export_rewarded_no_fill_title);
				message = getString(R.string.pdf_export_rewarded_no_fill_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.string_info_account_upgrade);
				iconId = R.drawable.pop_special_ico_star;
				break;
			}

			case EXCEED_AD_SHOW_COUNT: {
				title = getString(R.string.pdf_export_rewarded_exceed_free_count_title);
				message = getString(R.string.pdf_export_rewarded_exceed_free_count_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.string_info_account_upgrade);
				iconId = R.drawable.pop_special_ico_star;
				break;
			}

			case NOT_NETWORK_AVAILABLE : {
				title = getString(R.string.pdf_export_rewarded_not_network_title);
				message = getString(R.string.pdf_export_rewarded_not_network_content);
				positiveBtnText = getString(R.string.string_doc_close_save_confirm_Title);
				negativeBtnText = getString(R.string.home_card_userstatus_btn_setting_network);
				iconId = R.drawable.popup_ico_warning;
				break;
			}

			case CURRENT_LOADING_REWARD_AD: {
				showRewordedAdLoadingProgress();
				return;
			}

			case AVAILABLE_SHOW_REWARD_AD: {
				mPdfExportRewardedAd.showRewardedAd();
				return;
			}

			default: {
				return;
			}
		}

		DlgFactory.createCustomDialog(m_Activity,
				title, iconId, message,
				positiveBtnText, negativeBtnText, null, true,
					( positive, neutral, negative, focus) -> {
                        // The neutral button upgrades after no fill or an exceeded count, and
                        // opens Wi-Fi selection when there is no network.
                        if (neutral) {
                            switch (status) {
                                case AD_NO_FILL_REWARD_ERROR:
                                case EXCEED_AD_SHOW_COUNT: {
									if (PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
										PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
									} else {
										if (PoLinkUserInfo.getInstance().isGuestUser()) {
											PaymentActivityLauncher.startPaymentActivity(viewer, 13000, 2, "FileView");
										} else {
											PaymentActivityLauncher.startPaymentActivity(viewer, 0, 2, "FileView");
										}
										mIsPostResumeRedraw = true;
									}
								    break;
								}

								case NOT_NETWORK_AVAILABLE: {
									viewer.startActivity(new Intent(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK));
								}

                                default: {
                                    return;
                                }
                            }
                        }
				}).show();
	}


	/**
	 * Opens settings on the reserved view with request code 1000, clearing activities above it.
	 */
	private void showSetting(int request) {
		Intent intent = new Intent(m_Activity, ActPOSetting.class);
		intent.putExtra("EXTRA_RESERVED_VIEW", request);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		m_Activity.startActivityForResult(intent, 1000);
	}


	protected void showPdfExportRewardedADErrorPopup() {
		DlgFactory.createCustomDialog(m_Activity,
			getString(R.string.pdf_export_rewarded_fail_title),
			R.drawable.popup_ico_warning,
			getString(R.string.pdf_export_rewarded_fail_content),
			getString(R.string.close), null, null,false, null).show();
	}


	/**
	 * Schedules the -334 toggle after the given number of milliseconds. Tablets, phone slides, and
	 * documents that are neither type 5 nor in view mode are skipped; cancleNperSecondFullMode
	 * removes a pending one.
	 */
	private void sendNperSecondFullMode(int second) {
		CMLog.e("FULL_VIEW_MODE", "sendNperSecondFullMode mIsTablet " + mIsTablet + ", Slide ? " + (getDocType() == 3) + ", PDF? " + (getDocType() == 5) + ", View mode ?" + (getViewMode() == 1) + ", ActionbarShow? " + getSupportActionBar().isShowing());
		if (mIsTablet || (mIsPhone && getDocType() == 3) || (getDocType() != 5 && getViewMode() != 1)) {
			return;
		}

		m_oHandler.sendEmptyMessageDelayed(-334, second);
	}


	protected void cancleNperSecondFullMode() {
		m_oHandler.removeMessages(-334);
	}


	/**
	 *  Print 할 페이지를 결정
	 */
	public void changePagesOnPrint(ArrayList<Integer> selectedPages) {
		// Writes the selected pages into the print PDF on the handler thread after marking the
		// save type. Example: pages [2, 5] export a two-page PDF of those pages.
		m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
		CMLog.e("PRINT", "UxDocViewerBase - changePagesOnPrint() - m_strSavePath : [" + m_strSavePath + "]");
		m_eSavingType = SAVETYPE.SavingThenChangePrintPage;
		m_oHandler.post(new Runnable() {
			@Override public void run() {
				// 선택된 pages
				final int[] pages = new int[selectedPages.size()];
				for(int i=0; i<pages.length; i++) {
					pages[i] = selectedPages.get(i);
				}
				m_oCoreInterface.exportPDF(m_strSavePath, pages.length, pages, 1);
			}
		});
	}


	//처음 파일 실행시 문서의 zoomrate를 불러와서 적용
	protected void openZoomRate() {
		// 새 문서는 제외
		if(isNewFile()) {
			return;
		}
		// Applies the zoom saved for this file id at the first open. New files and invalid ids are
		// skipped, and a rate of 0 or less is ignored. The zoom indicator stays hidden during
		// setZoom, and every type except 2 scrolls back to the start.
		String fileId = getServiceData().getFileId();
		if(fileId != null && !fileId.equalsIgnoreCase("null") && Long.valueOf(fileId) > 0) {
			DocSettingData settingData = getServiceInterface().getDocSettingData(fileId);
			if(settingData == null) {
				return;
			}

			if(settingData.getZoomRate() > 0) {
				int zoomRate = settingData.getZoomRate();
				setNotShowZoomRate(true);
				CoCoreFunctionInterface.getInstance().setZoom(zoomRate);

				if (getDocType() != 2) {
					m_oCoreInterface.setScroll(4, 0, 0, 0, 0);
				}
				setNotShowZoomRate(false);
			}
			CMLog.e("SyncZoomRate", "getZoomMode = " + settingData.getZoomMode() + "  getZoomRate = " + settingData.getZoomRate());
		}
	}


    /**
     * Passed to setGestureDetector to pick the gesture handling.
     */
    public enum GestureStatus
    {
        Viewer,
        Editor,
        FreeDraw,
        Panning
    }

	
    /**
     * Empty or fixed defaults from here on; subclasses override them.
     */
    public void cancelTextMark()
	{
	}
	
	
	public String getCurrentVideoPath()
	{
		return null;
	}

	
    /**
     * Returns 0 here; passed as the scale for new files and type 8 opens.
     */
    protected int getScaleForNewDoc()
    {
        return 0;
    }


    protected int getTutorialBGColor()
    {
        return 0;
    }


    protected int getTutorialLineColor()
    {
        return 0;
    }


    /**
     * Stores zoom mode and ratio under the given key; onBackPressed passes the file id, and
     * openZoomRate reads it back.
     */
    protected void saveDocSettingData(String filePath)
    {
        DocSettingData settingData = new DocSettingData();
        settingData.setZoomMode(m_oCoreInterface.getZoomMode());
        settingData.setZoomRate(m_oCoreInterface.getCurrentZoomRatio());
        getServiceInterface().setDocSettingData(filePath, settingData);
    }


    protected boolean isActionModeSendRibbon()
    {
        return true;
    }

    
    protected boolean isAutoSaving()
    {
    	return ( mAutoSaveProgress != null && mAutoSaveProgress.getVisibility() == View.VISIBLE );
    }


    /**
     * Checked in order: files that are not the user's, protected files and guide files cannot be
     * saved; new, template and restore files always can. After that it needs the status helper, no
     * auto-save and usage within limits; a failed cloud upload can always save again; otherwise
     * only when modified.
     */
    protected boolean canSave()
    {
        if (!getServiceData().isMyFile())
        {
            return false;
        }

        if (mProtectedDoc || isGuideFile() || !getServiceData().isMyFile())
        {
            return false;
        }

        if( isNewFile() || isNewTemplateFile() || isRestoreFile() )
        {
            return true;
        }

        if (m_oCoreStatusHelper == null)
        {
            return false;
        }

        if ( isAutoSaving() )
        {
        	return false;
        }

        if (isUsageExceeded())
        {
            return false;
        }

        if (getServiceData().IsCloudUploadFail())
            return true;

        return m_oCoreStatusHelper.isModified();
    }


    public boolean isMemoShowing()
    {
        if (m_oMemo == null)
            return false;

        return m_oMemo.isShowing();
    }


    /**
     * Without a memo dialog, documents other than type 2 deactivate the memo with -1.
     */
    public void hideMemo()
    {
        if (m_oMemo != null)
        {
            m_oMemo.hide();
        }
        else
        {
            if( getDocType() != 2 )
                m_oCoreInterface.setMemoActivated(-1);
        }
    }

    
    public void saveAndhideMemo()
    {
    	if (m_oMemo != null)
        {
            m_oMemo.setMemo();
            m_oMemo.hide();
        }
    }


    public void onMemoBackpressedForPhone()
    {
        m_oMemo.onBackPressed();
    }


    /**
     * The soft keyboard is hidden before the memo shows.
     */
    public void showMemo()
    {
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
        if (m_oMemo == null)
            m_oMemo = createMemo();

        m_oMemo.show(false);
    }


    public void addMemo()
    {
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
        if (m_oMemo == null)
            m_oMemo = createMemo();

        m_oMemo.addNewMemo();
    }


    protected UiReviewMemoDialog createMemo()
    {
        return new UiReviewMemoDialog(this, R.layout.p7_memo);
    }


    /**
     * setGestureDetector chooses the gesture handling; setEvListener installs engine listeners and
     * is called by initEngine and onResume.
     */
    protected abstract void setGestureDetector(GestureStatus status );

    public abstract void setEvListener();

    public abstract void startFindMode(boolean isFindAll);


    public boolean isModeChangeAvailable()
    {
        return true;
    }


    public void updatePanelShadowVisible()
    {
        if (!RibbonProvider.isUiTypePhone())
        {
            return;
        }

        View shedow = findViewById(R.id.panel_shadow_bottom);
        if (shedow != null)
        {
            shedow.setVisibility(View.VISIBLE);
        }
    }

    
    public boolean isPremiumUserOrLGplan()
    {
    	return PoLinkUserInfo.getInstance().isPremiumServiceUser() || PoLinkUserInfo.getInstance().isLgPlanServiceUser();
    }

    
    /**
     * Opens once. Unless already reopened, it applies a waiting restore bundle (an existing
     * auto-save file wins, as in prepareReopenDocument), shows progress, opens the document and
     * marks it reopened.
     */
    @Override
    protected void resumeOpenDocument()
    {
        CMLog.e("PERMISSION", "UxDocViewerBase - resumeOpenDocument() - misAlreadyReopened : [" + misAlreadyReopened + "]");
        if( !misAlreadyReopened )
        {
		    CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath : [" + m_strFilePath + "]");
            if( mSavedInstanceState != null )
            {
                String autoRestoreFile = getAutoSavePath();
                CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - getAutoSavePath()) : [" + autoRestoreFile + "]");
                if (new File(autoRestoreFile).exists())
                {
                    CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - autoRestoreFile.exists()");
                    m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;

                    m_strFilePath = autoRestoreFile;
                    m_szAutoSavePath = autoRestoreFile;

                    m_strRestoreOriginalFilePath = mSavedInstanceState.getString( "restore_original_path",null);
                    CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - m_szAutoSavePath : [" + m_szAutoSavePath + "]");
                    CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - m_strRestoreOriginalFilePath : [" + m_strRestoreOriginalFilePath + "]");
                }
                mSavedInstanceState = null;
            }

            showLoadingProgress();
            openDocument( false );

            misAlreadyReopened = true;
        }
    }


    public void setPostResumeRedraw()
    {
        mIsPostResumeRedraw = true;
    }


    public UxPageInfo getPageInfo()
    {
        return m_oPageInfo;
    }


    protected void onStopDrawing()
    {
    }


    public boolean isShowPenDraw()
    {
        return true;
    }


    public boolean isGesutreFling(){
        return mGestureStateTracer.isGestureFling();
    }


    protected void setNotShowZoomRate(boolean isVisable)
    {
       mIsNotShowZoomRate = isVisable;
    }

    
    protected boolean isNotShowZoomRate()
    {
    	return mIsNotShowZoomRate;
    }


//Banner관련 함수---------------------------
    @Override
    public void showBanner()
    {
        // Edit mode shows no banner. With the drawing toolbar visible, a banner shows only when
        // the toolbar was about to hide, and that flag is used up.
        if(getViewMode() != 0){
            if(isShowingDrawingToolbar()){
                if(mDrawingToolbarWillbeHide){
                    mDrawingToolbarWillbeHide  = false;
                    super.showBanner();
                }
                return;
            }
            super.showBanner();
        }
    }

//---------------------------------------------------
    
    
//action bar 구분용 -----------------------------------------
    protected void actionbarWillHide(){}

    public void hideActionbar() {}

    public void showActionbar() {}

//----------------------------------------------------------

    @Override
    public void onRibbonContentShowHideChange(boolean isShown)
    {

    }

    public void setFlingFlag(boolean isFling){
        mIsFling = isFling;
    }


    public boolean getFilingFlag(){
        return mIsFling;
    }


    public void removeVideoView(){

        }


//full mode flag 셋팅용
    public void notifyIntoFullMode(boolean bEnterFullMode)
    {

    }

//---------------------------------------------------------

    public void notifyWillPageMove()
    {

    }


    /**
     * When focus returns, the ribbon is given the current system UI flags.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            int uiOption = getWindow().getDecorView().getSystemUiVisibility();
            mRibbonProvider.onWindowFocusChanged(uiOption);
        }
        super.onWindowFocusChanged(hasFocus);
    }

//-------------------------------------------------------------------
//team file 속성 확인
    public boolean isConstraintTeamFile() {
        // True only for business users, not for new files, and only when the file was opened from
        // the service's own storage.
        if(!PoLinkUserInfo.getInstance().isB2BUser())
        {
            return false;
        }
        if (isNewFile() || isNewTemplateFile()) {
            return false;
        }
        if (getServiceInterface().getOpenServiceStorageType().equals(PoServiceStorageType.PoLink)) {
            return true;
        }
        return false;
    }


    /**
     * Reuses the shared dialog, creating it when needed.
     */
    public void showLoading(String title,String message, boolean bCancelable)
    {
        if(mProgressDialog ==null)
        {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }

        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(bCancelable);

        mProgressDialog.show();
    }


    public void hideLoading() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }


    public void cancelRevealShortcut(){
        mRibbonProvider.revealShortcut(false);
    }


    @Override
    public void removeFocusFromDocument()
    {
        CMLog.v("KEYBOARD", "UxDocViewerBase - removeFocusFromDocument()");
        m_oSurfaceView.setFocusable(false);
        m_oSurfaceView.setFocusableInTouchMode(false);
    }


    /**
     * Offline it answers at once from cached permissions; online it shows a non-cancelable loading
     * dialog and asks the service, and the answer is handled in OnTeamPropertiesResult, which
     * hides the loading.
     */
    public void requestTeamFileProperties(int shareMode){
        if(!DeviceUtil.isNetworkEnable(this)){
            OnTeamPropertiesResult(getServiceInterface().getCacheExternalFilePermission(), getServiceInterface().getCacheExternalSharePermission() , shareMode );
        }else{
            showLoading("", getString(R.string.string_progress_loading), false);
            mServiceInterface.requestGetTeamProperties(shareMode);
        }
    }


    /**
     * Both editing and sharing rights are required. Mode 2 opens the share dialog, 3 a link and 4
     * the file; otherwise a blocking notice appears.
     */
    @Override
    public void OnTeamPropertiesResult(boolean isFileEditable, boolean isFileShareable, int shareMode){
        hideLoading();
        if(isFileEditable&&isFileShareable){
            if(shareMode == 2){
                showShareDialog();
            }else if(shareMode == 3){
	           sendShareLink();
		    }else if(shareMode == 4){
                sendFile();
            }
        }else{
            showTeamFileNotShareDialog();
        }
    }


    private void showTeamFileNotShareDialog()
    {
        DlgFactory.createDefaultDialog(
                this,
                null,
                0,
                getString(R.string.team_plan_block_share),
                getString(R.string.confirm),
                null,
                null,
                false,
                null).show();
    }


    public void sendShareLink()
    {

    }



    /**
     * Called after the finish ad closes: closes the engine, goes back and logs the close.
     */
    @Override
    public void closedAdDlg() {
        CMLog.d("LC", "UxDocViewerBase - closedAdDlg()");
        closeEngineUi();
        super.onBackPressed();

        DocumentLogManager.getInstance().recordDocCloseLog();
    }


    @Override
    public void excuteFileItem(Object sender, FmFileItem item )
    {
    	// do nothing
    }

    @Override
    public void onDisMissDlg()
    {
    }


    public void OnSeekListResult( int nCurSec, int lastSeek, String szSplit, int nSeekSplitCnt, int nSpeechSecond )
    {

    }


    @Override
    public void onPageScrollFinished() {

    }


    public void onLongPress( int x, int y )
    {
    }


    public void onSheetViewTouched(MotionEvent event)
    {
    }


    protected void OnTextToSpeachString(String szTextToSpeach )
    {

    }


    public boolean isPrint()
    {
        return false;
    }


    public boolean pausePlayVideo(int x, int y)
    {
        return false;
    }


    public boolean playVideo(int x, int y, EvObjectProc objectProc, Rect rect, String path)
    {
        return false;
    }


    public boolean resumeVideo(int x, int y)
    {
        return false;
    }


    public void savingCloseAfterCreateThumbnail()
    {
    }


    public void onUpdateRuler(){}

    public void onUpdateBitMap(){}

    public void onDraw(Canvas canvas, Bitmap bitmap){}

    /**
     * Logs, queues an interstitial without forcing or displaying it, and records an analytics
     * event.
     */
    @Override
    public void onPrintSucceed() {
        CMLog.i("PRINT", "UxDocViewerBase - onPrintSucceed()");

        boolean force =false;
        boolean display = false;
        PoEditorAd.showInterstitialAdWithProgress(this, force, display, ADLogRecorder.AdCategoryDetail.PRINT);

        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(this, "success_print",null);
    }


    @Override
    public void onPrintFailed() {
        CMLog.e("PRINT", "UxDocViewerBase - onPrintFailed()");
    }


    @Override
    public void onPrintCancelled() {
        CMLog.i("PRINT", "UxDocViewerBase - onPrintCancelled()");
    }


    public void doneImageMaskMode(){

    }

    public void showCursor(){
    }

    public void setbHyperLink(){

    }

    public void showHyperLinkInViewerMode(){
    }


    protected abstract void initRibbonTabNavigationBarEvent();

    
    public void setbHyperLinkByPoint(int x, int y){

    }

    public void showMemoInViewerMode(){
    }

    public void setbChangeCase(){

    }

    public void setbPhoneNumber(){

    }


    public void setbAddMemoText(){

    }

    public void setbMemoText(){

    }


    public void setbMemoTextByPoint(int x, int y){
    }

    public void sendDummyEvent(){
    }


    protected void onChangeZoomMode(boolean isActualSize) {
    }


    /**
     * Returns a new controller on each call.
     */
    public ObjectInlinePopupController getObjectInlinePopupController()
    {
        return new ObjectInlinePopupController(mInlinePopup);
    }


    public EvCaretTask getCaretTask()
    {
        return this.m_oCaretHandler;
    }

    
    /**
     * Positions and opens the object inline popup for the current object or caret.
     */
    public class ObjectInlinePopupController {
        public ObjectInlinePopupController( UiInlinePopup oObjectInlinePopup )
        {

        }

        public boolean show( boolean isCenter, boolean isRightClick )
        {
            return show( isCenter, isRightClick, false, 0, 0 );
        }

        /**
         * Without a touch position: no object plus a center request returns false; no object uses
         * the caret position, or the surface center when there is no caret; an object uses the
         * midpoint of its range. Example: range (100,200) to (300,400) gives (200,300); a
         * 1080x1600 surface at (0,100) gives (540,900).
         */
        public boolean show( boolean isCenter, boolean isRightClick, boolean isHaveTouchPos, int nX, int nY )
        {
            int type = getObjectHandler().getObjectType();
            if( !isHaveTouchPos )
            {
                if( type == 0 )
                {
                    if( isCenter )
                        return false;

                    if( m_oCaretHandler.isCaretEnable() )
                    {
                        EV.CARET_INFO sDocCaretInfo = m_oCoreInterface.getCaretInfo();
                        nX = sDocCaretInfo.nX;
                        nY = sDocCaretInfo.nY;
                    }
                    else
                    {
                        Rect rect = getSurfaceRect();
                        nX = rect.left + rect.width()/2;
                        nY = rect.top + rect.height()/2;
                    }
                }
                else
                {
                    EvObjectProc.OBJECT_INFO sObjectInfo = getObjectHandler().getObjectInfo();
                    // Set Touch Position
                    nX = (sObjectInfo.startRangePoint.x+sObjectInfo.endRangePoint.x)/2;
                    nY = (sObjectInfo.startRangePoint.y+sObjectInfo.endRangePoint.y)/2;
                }
            }

            getObjectHandler().setTouchPosition( nX, nY );
            openObjectInlinePopup( isRightClick, isHaveTouchPos );

            return true;
        }
    }


    /**
     * Makes the surface focusable and focused, then reveals the shortcuts 100 ms later.
     */
    @Override
    public void onAltLongPress()
    {
    	 CMLog.w("KEYBOARD", "UxDocViewerBase - onAltLongPress()");
  	   	 m_oSurfaceView.setFocusable(true);
  	   	 m_oSurfaceView.setFocusableInTouchMode(true);
  	   	 m_oSurfaceView.requestFocus();

         UxDocViewerBase base = this;
  	   	 m_oHandler.postDelayed(() -> base.mRibbonProvider.revealShortcut(true), 100);
    }

    
    /**
     * After an interstitial closes, the ad-free offer is shown, cancelable.
     */
    @Override
    protected void onInterstitialAdClosed() 
    {
        showRewardAdFreeDialog(true);
    }

    
    /**
     * A BadTokenException from a window that is gone is printed and ignored.
     */
    @Override
    protected void showRewardAdFreeDialog( boolean isCancelable )
    {
        try {
            mRewardAdFreeController.showRewardAdRemoveDialog(this, isCancelable);
        } catch( WindowManager.BadTokenException e ) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the banner only when ad-free time remains, but always toasts the reward length as the
     * stored time divided by 60. Example: 1800 shows 30.
     */
    @Override
    public void onRewardedSuccess()
    {
        if ( PoLinkServiceUtil.isRemainAdFreeTime( this ) )
        {
            BannerManager.getInstance().close();
            super.onRewardedSuccess();
        }

        Toast.makeText(this, getString(R.string.success_reward_adfree, RewardedAdData.getRemoveAdTime(this) / 60), Toast.LENGTH_LONG).show();
    }

}
