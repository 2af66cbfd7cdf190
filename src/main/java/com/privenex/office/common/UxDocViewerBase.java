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

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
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

/**
 * Abstract base activity for document viewing. It takes engine, gesture, ribbon, print, share,
 * push and rewarded-ad callbacks through the interfaces it implements.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener,
        poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener
{
    /**
     * Callbacks around a tutorial run. willStartTutorialSession comes before it starts and
     * didEndTutorialSession after it ends.
     */
    public interface TutorialSessionListener {
        public void willStartTutorialSession();
        public void didEndTutorialSession();
    }

    /**
     * Declaration order matters because mCurrentViewMode and mOriginalViewMode keep ordinals of
     * these values rather than the values themselves.
     */
    public enum UI_VIEW_MODE {
        NORMAL_VIEW,
        FULL_WIDTH,
        TEXT_REFLOW,
        MOBILE_VIEW
    }

    /**
     * Tells how the current file was opened or created. OPTION_NONE is the default held in
     * m_nFileOption.
     */
    public enum FILE_OPTION {
        OPTION_NONE,
        OPTION_NEW_FILE,
        OPTION_WEB_FILE,
        OPTION_NEW_TEMPLATE_FILE,
        OPTION_EXTERNAL_FILE,
        OPTION_EXPORT_PDF,
        OPTION_RESTORE_FILE,
        OPTION_WEBLINK_FILE,
        OPTION_ZIP_TEMP_FILE,
    }

    private static final String TAG = "UxDocViewerBase";

    private final int OPEN_AUTO_FULL_MODE_TIME = 1000;
    private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";

    protected RelativeLayout mAutoSaveProgress;
    protected UiBaseDrawingToolbar mDrawingToolbar;
    protected EvEditorObjectProc mEvEditorObjectProc;
    protected EvViewerObjectProc mEvViewerObjectProc;
    private GestureStateTracer mGestureStateTracer;
    private View mMessage_dummy;
    protected boolean mOpenFailed;
    private UiPasswordProtectedDialog mPasswordDialog;
    protected PdfExportRewardedAdController mPdfExportRewardedAd;
    protected poCloudPrintManager mPoCloudPrintManager;
    protected PoLinkMessageManager.PoLinkNewMsgCountResult mPoLinkNewMsgCountCallback;
    private String mReadModePassword;
    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;
    protected RewardedAdFreeController mRewardAdFreeController;
    protected AppCompatProgressDialog mRewardedAdLoadingDlg;
    int mSaveModeType;
    private String mStrBookMarkPath;
    private String mStrFavoriteTempPath;
    private String mStrTempPath;
    private UiTextEditorBookmarkFragment mTextBookMark;
    protected TutorialSessionListener mTutorialListener;
    private UiWritePasswordProtectedDialog mWritePasswordDialog;
    protected Activity m_Activity;
    protected boolean m_bTotalLoadCompleted;
    protected EvCaretTask m_oCaretHandler;
    public UiDictionaryFragment m_oDictionaryFragment;
    protected UiFileInfoFragment m_oFileInfoFragmentDialog;
    protected UiReviewMemoDialog m_oMemo;
    protected String m_strSavePath;
    protected String m_tmpSavePath;
    protected boolean misAlreadyReopened;
    public boolean misEngineCloseCalled;
    protected boolean misFirstLoadCompleted;

    protected int m_nStartViewMode = -1;

    protected String m_sPoDrivePath = null;
    protected String m_sOwnerName = null;
    protected String m_sFileId = null;
    protected String m_sOpenSearchKey = null;
    protected String m_tmpSaveFolderPath = null;


    protected int mOpenErrorCode = 1;
    protected int mCodePage = 0;	// encoding code page

    /**
     * Starts as OPTION_NONE until an open path chooses another file option.
     */
    public FILE_OPTION	m_nFileOption	= FILE_OPTION.OPTION_NONE;

    protected boolean	m_bLoadCompleted = false;
    protected ICoDocViewerCB	m_oViewerCB	= null;
    protected UxGestureDetector	m_oGestureDetector	= null;
    protected UxDialogManager	m_oDialogMgr;
    private ActionMode m_oImageCropMode = null;

    /**
     * Holds the shared engine instance obtained when the activity object is created.
     */
    protected CoCoreFunctionInterface m_oCoreInterface	= CoCoreFunctionInterface.getInstance();

    protected AppCompatProgressDialog mProgressDialog = null;
    protected DocumentOpenProgress mDocumentOpenProgressDialog = null;

    public boolean	m_bLoadComplete = false;	// document file was successfully load
    protected boolean	mFindeStatus		= false;
    protected boolean	mSelectionStatus	= false;

    // 동작 중에는 Back Key를 잠근다.
    public boolean				m_bBackpressLock		= false;

    protected boolean m_bRestoreNewFile			= false;
    protected String  m_strRestoreOriginalFilePath;

    protected UiMessageDialog	m_oMsgDialog		= null;


    /** 문서 에러 처리 여부 */
    public boolean	m_bProcessingError	= false;

    private boolean m_bIsEngineInProgress = false;

    public boolean m_bReplaceAll = false;

    protected String m_szAutoSavePath = null;

    /** 문서 삭제 여부 */
    protected boolean m_bDeletedFile = false;

    /** 위키 사전 관련*/
    UiWikiDictionary m_oWikiDic = null;

    private long mInterfaceHandleAddress = 0;

    private boolean	mIsInit = false;

    protected String mTempPath = "";

    protected UxPageInfo m_oPageInfo;

    protected IClipboardHelper m_oClipBoard;
    protected UiPopupMenuHelper m_oinsertPopupMenuHelper = null;

    public UxUserPatternHelper	m_oUserPatternHelper	= null;

    public boolean m_bPassword = false;
    protected boolean mProtectedDoc = false;

    private LinearLayout	m_oDocumentView;

    // 프린트 전용 변수들
    private String mPrintDir = null;

    protected int m_nMemoID = -1;
    protected boolean m_bMemoText = false;
    protected boolean m_bAddMemoText = false;
    //Hyperlink
    protected boolean m_bHyperLink = false;
    protected boolean m_bAutoHyperLink = false;
    protected boolean m_bBookMarkHyperLink = false;
    protected boolean m_bPhoneNumber = false;
    //Change Case open 제어하기 위해서 설치됨.
    protected boolean m_bChangeCase = false;

    protected EV.HYPER_LINK_EDITOR	m_bHyperlinkInfo = null;
    protected AppCompatProgressDialog mPDFExportProgressDialog = null;
    private Timer m_oObjectToastTimer = null;

    // Format Template File 편집모드인지 확인하는 전역변수
    protected boolean	m_bFormatTemplateFile	= false;

    public boolean mIsShowDrawingPanel = false;

    protected boolean mIsPause = false;

    protected static final int EMPTY_DOCUMENT = 0;	// 빈 문서가 열린 경우

    protected ViewSwitcher		mViewSwitcher;
    protected UxSurfaceView		m_oSurfaceView;
    protected UiTextToSpeechPanel	m_oTTSSelectPanel;

    protected int m_nViewMode = -1;
    private int m_nNewPptType = -1;
    protected boolean m_bGuideFile = false;
    protected boolean m_bOpenFileSetZoom = false;
    private boolean mRetryOpenDocument = false;
    protected boolean m_bPreviewTempFile = false;
    public Handler m_oHandler;

    protected UxCoreStatusHelper m_oCoreStatusHelper;

    int mPenDrawNumber = 0;
    boolean mIsPenDrawNumberSetting = false;

    //ActionBar Menu Action
    protected View.OnClickListener mActionBarMenuClickListener = null;
    protected View.OnLongClickListener mActionBarMenuLongClickListener = null;
    protected LinearLayout		mActionBarIconlay		= null;
    protected ImageButton menuDrawingMode = null;
    protected ImageButton menuTalks = null;
    protected ImageButton menuMobileViewMode = null;
    protected ImageButton ibFavorite = null;
    protected ImageButton menuShare = null;
    protected ImageButton menuSharee = null;
    protected ImageButton menuSharev = null;
    protected RelativeLayout mediaRouteButtonContainer = null;
    protected PoLinkMessageManager.PoLinkMessageCallback mPoLinkMessageCallback = null;
    protected TextView tvBadgeCount = null;

    //Find & Replace 대화상자 최초 수행 여부
    public boolean misFirstFind = true;
    protected boolean misKeepMobileViewMode = false;
    /**
     * The view mode is stored as an enum ordinal. Reordering UI_VIEW_MODE changes the numbers
     * these fields hold, e.g. NORMAL_VIEW is 0 and MOBILE_VIEW is 3.
     */
    protected int mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
    protected int mOriginalViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
    protected boolean mReserveChangeScreen = false;
    private long mDocumentOpenStartTime = 0;
    protected boolean misActionMode = false;
    protected boolean mActionModeRestoreActionBar = false;
    protected int mEditSymbolMask = 0;
    protected ETutorialType mTutorialType = ETutorialType.Unknown;
    protected TutorialView mTutorialView = null;
    protected boolean mHidedForPivot = false;
    protected boolean mPostponeFullMode = false;
    private boolean mIsTruncated = false;
    private boolean mIsPostResumeRedraw = false;
    public USBStorageScanner mUsbStorageScanner = null;

    /**
     * Callers read this flag through isEngineInProgress. The flag only changes when this setter is
     * called.
     */
    protected void setEngineInProgress(boolean inProgress) {
        m_bIsEngineInProgress = inProgress;
    }

    public boolean isEngineInProgress() {
        return m_bIsEngineInProgress;
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null clears it.
     */
    protected void setTutorialSessionListener(TutorialSessionListener listener) {
        mTutorialListener = listener;
    }

    /**
     * 기능 - 사전팝업의 상태를 리턴하는 함수
     */
    public boolean isInlinePopupShowing() {
        // A null popup is reported as not showing, so callers need no null check of their own.
        if (mInlinePopup == null)
            return false;
        else
            return mInlinePopup.isShow();
    }

    /**
     * 기능 - 사전팝업을 닫는 함수
     */
    public void dismissInlinePopup() {
        // Hides only when the popup exists and is visible. Calling it while hidden is a no-op.
        if (isInlinePopupShowing()) {
            mInlinePopup.hide();
        }
    }

    public UiWikiDictionary getWikiDictionary(){
        return m_oWikiDic;
    }

    /**
     * Same guard as dismissInlinePopup, written inline: does nothing when the popup is null or
     * already hidden.
     */
    public void hideInlinePopup() {
        if (mInlinePopup != null && mInlinePopup.isShow()) {
            mInlinePopup.hide();
        }
    }

    /**
     * Replaces the current rendering state. The loading, load-completed, total-load-completed and
     * fail states are exposed separately through their own getters.
     */
    public void setRenderingState(DocState renderingState) {
        mRenderingState = renderingState;
    }
    protected DocState mRenderingState;
    private DocState mLoadingState;
    private DocState mLoadCompletedState;
    private DocState mTotalLoadCompletedState;
    private DocState mLoadFailState;
    protected UiInlinePopup mInlinePopup;

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen. The height then falls back
        // to 0 instead of looking up an invalid resource.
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

    protected CommunicationMessage		mMessage;

    protected void onLoadCompleteFirstStep() {
        // PPT Convert VML Rendering이 적용되지 않은 문서가 열렸지만 VML rendering이 적용된 경우 초기 상태를 맞춰준다.
        CoCoreFunctionInterface.getInstance().checkVMLMode();
    }

    private boolean	mIsNotShowZoomRate = false;

    protected int mCurrentPageExceptSlide = -1;
    protected Bundle mSavedInstanceState = null;
    protected boolean m_bEmailSendingMode = false;  //true:메일 보내기 첨부 파일 준비 루틴 수행중
    String m_strEmailPDFPath = null;                //PDF Export 후 파일 전송을 위해 준비한 temp pdf 파일 패스

    private final int EVENT_PROCESS_TIME = 150;
    private long m_nZoomTime = 0;
    private int m_nAxisValue = 0;

    /**
     * The verification mail is sent only when the dialog reports the positive choice. The checkbox
     * values and button index are ignored.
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
     * Handles two push types, MESSAGE and ENDPDFCONVERT. Any other pushType is ignored.
     */
    protected final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener = new PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener() {
        @Override
        public void onPoLinkPushReceived(PoLinkHttpPushData pushData) {
            //MESSAGE 수신 시
            if (mMessage != null && pushData.pushType.equals("MESSAGE")) {
                // The badge is updated only when the push carries a non-empty count. A null or
                // empty value leaves the current badge unchanged, but the group refresh below
                // still runs.
                if (!TextUtils.isEmpty(pushData.BadgeCount)) {
                    int messageCount = Integer.parseInt(pushData.BadgeCount);
                    setBadgeCount(messageCount);
                }

                // The stored last update time is the lower bound of the group query, so only
                // groups changed since then are asked for.
                int lastUpdatedTime = PoLinkMessagePref.getLastGroupUpdatedTime();

                PoLinkMessageReqData _reqData = new PoLinkMessageReqData(18, 5);

                _reqData.addParam("p", 1);
                _reqData.addParam("c", 100);
                // maxt is the current time in whole seconds, so the request spans from the stored
                // last group update (mint) up to now. For example, 1,700,000,123,456 ms becomes
                // 1,700,000,123 after dividing by 1000 and dropping the remainder.
                _reqData.addParam("maxt", (int) (System.currentTimeMillis() / 1000));
                _reqData.addParam("mint", lastUpdatedTime);
                _reqData.addParam("i", true);

                PoLinkMessageManager.getInstance().requestGroupAPI(_reqData);
            } else if (pushData.pushType.equals("ENDPDFCONVERT")) {
                //File Convert 완료시
                final boolean isSuccess = pushData.extras.getString("result", "").equals("SUCCESS");

                final String pdfName = pushData.extras.getString("pdfName");
                String ext = pushData.extras.getString("ext");
                // Both outcomes use the same two format arguments, the PDF name and the target
                // format derived from ext. Only the string resource differs.
                String message = isSuccess ? getString(R.string.noticeCompletePDFtoOffice, pdfName, PoLinkConvertUtils.pdfExtToFormat(UxDocViewerBase.this, ext)) : getString(R.string.noticeCompletePDFtoOfficeFailed, pdfName, PoLinkConvertUtils.pdfExtToFormat(UxDocViewerBase.this, ext));
                // The dialog is created non-cancelable-agnostic with confirm and cancel labels,
                // and its listener decides both the navigation and the click log.
                Dialog notice = DlgFactory.createDefaultDialog(UxDocViewerBase.this, getString(R.string.notice_setting_title), 0, message, getString(R.string.confirm), getString(R.string.cancel), "", false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean state, boolean bChecked, boolean bChecked2, int mWhichButton) {
                        // Only the confirm button opens the message screen. The click is logged
                        // below for either button, with state telling which one was pressed.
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
                // Dismissal is logged however the dialog closes: confirm, cancel or back.
                notice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        DocumentLogManager.getInstance().recordPageLog();
                    }
                });
                notice.show();

                // The show event is logged after show() so it records a dialog that was actually
                // displayed.
                if (isSuccess) {
                    DocumentLogManager.getInstance().recordConversionComplatePopUpShow();
                } else {
                    DocumentLogManager.getInstance().recordConversionFailPopUpShow();
                }
            }
        }
    };

    public boolean mScrollUp = false;
    private boolean mIsFling = false;
    protected Handler mActionbarHideHandler = null;
    protected final int ACTIONBAR_HIDE_MESSAGE  = 1;

}
