package com.privenex.office.common;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.WindowManager;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UxDialogManager;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.service.PoDocErrorReportDialog;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE,
        UxSdCardHandler, DialogShareSelectListener, poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener,
        UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE,
        GestureStateTracer.GestureStateListener,
        RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener,
        PoNoticePopup.PoNoticePopupClickListener {

    public enum FILE_OPTION {
        OPTION_NONE,
        OPTION_NEW_FILE,
        OPTION_WEB_FILE,
        OPTION_NEW_TEMPLATE_FILE,
        OPTION_EXTERNAL_FILE,
        OPTION_EXPORT_PDF,
        OPTION_RESTORE_FILE,
        OPTION_WEBLINK_FILE,
        OPTION_ZIP_TEMP_FILE
    }

    protected EvViewerObjectProc mEvViewerObjectProc;
    protected boolean mOpenFailed;
    protected PdfExportRewardedAdController mPdfExportRewardedAd;
    protected DocState mRenderingState;
    private String mStrBookMarkPath;
    private String mStrFavoriteTempPath;
    private String mStrTempPath;
    protected boolean m_bRestoreNewFile;
    protected UxPageInfo m_oPageInfo;
    protected String m_strRestoreOriginalFilePath;
    private final String DEFAULT_PATH;
    protected String m_sPoDrivePath;
    protected String m_sOpenSearchKey;
    protected boolean m_bPreviewTempFile;
    protected boolean m_bGuideFile;
    private int m_nNewPptType;
    protected int mOpenErrorCode;
    public FILE_OPTION m_nFileOption;
    protected CoCoreFunctionInterface m_oCoreInterface;
    public Handler m_oHandler;
    protected UiMessageDialog m_oMsgDialog;
    UiWikiDictionary m_oWikiDic;
    public UxUserPatternHelper m_oUserPatternHelper;
    public boolean m_bPassword;
    protected boolean m_bFormatTemplateFile;

    protected void onLoadFail(int a_nErrorCode) {

        CMLog.e("LC", "UxDocViewerBase - onLoadFail() - a_nErrorCode : [" + a_nErrorCode + "]");

        mOpenErrorCode = a_nErrorCode;

        int nErrStringID = 0;
        // Error -1 on a PoDrive document within 60000 ms of m_nUpdateTime only shows the sync
        // toast and closes. Load state, rendering state and error reporting are left untouched.
        // For example, with an update at T, a failure at T+45000 takes this path, but one at
        // T+61000 gets the normal handling below.
        if (a_nErrorCode == -1 && isDocumentinPoDrive() && System.currentTimeMillis() - m_nUpdateTime <= 60000) {
                Toast.makeText(this, getString(R.string.err_needs_synchronize), Toast.LENGTH_LONG).show();
                finish();
                return;
        }

        // Reset before the switch so that every remaining path, including the password and retry
        // prompts, leaves the document marked as not loaded.
        m_bLoadCompleted = false;
        mRenderingState.onLoadFail();

        switch (a_nErrorCode) {

            // password related errors: ask for the password
            case -40:
            case -39:
            case -22:
            case -5:
            case -41:
                // Only -22 and -40 set the weak-password flag. This branch returns before
                // mOpenFailed and the -259 message, so no error dialog appears and the viewer
                // stays open for the password prompt.
                boolean weakPassword = (a_nErrorCode == -22 || a_nErrorCode == -40) ? true : false;
                askDocumentPassword(weakPassword);
                // Reported here because the return skips the shared error reporting at the end of
                // the method.
                FmFileItem fItem = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                SyncErrorReportingManager.getInstance().onDocOpened(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, a_nErrorCode, fItem));
                return;

            case -7:
                nErrStringID = R.string.string_errmsg_view_only;

                break;

            case -38:
                // Returns before mOpenFailed, the Open_Failed user pattern and error reporting, so
                // a retried open starts from a clean failure state.
                askRetryOpenDocument();
                return;

            case -25: // unsupported encryption
                nErrStringID = R.string.string_errmsg_unsupported_encryption;
                break;

            case -33: // already open
                nErrStringID = R.string.string_document_alreay_open;
                break;

            // -80 gets the generic cannot-open message. Before the total load completes,
            // handleMessage routes -80 to the error report dialog instead.
            case -80:
                // not break;

            default:
                nErrStringID = R.string.string_errmsg_cannot_open;
                break;
        }

        // Every path that reaches here has set a nonzero string id, so -259 is always sent when
        // the handler exists. No "CloseOrNot" key is added, so handleMessage reads -1 and finishes
        // the activity when its message dialog is closed.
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

    protected void OnPageMove(int nOffset) {

        // An offset of 32 is sent as error code 32 through the -259 path. handleMessage attaches
        // no finish listener for code 32, so the viewer stays open after the dialog.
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

    protected UxSurfaceView m_oSurfaceView;

    protected int m_nViewMode;
    protected int m_nStartViewMode;
    protected ICoDocViewerCB m_oViewerCB;

    protected UxGestureDetector m_oGestureDetector;
    protected UxDialogManager m_oDialogMgr;

    /**********************************************************************
     * Progress 관련
     **********************************************************************/
    protected AppCompatProgressDialog mProgressDialog;
    protected DocumentOpenProgress mDocumentOpenProgressDialog;
    private GestureStateTracer mGestureStateTracer;

    protected boolean m_bLoadCompleted;
    protected boolean m_bTotalLoadCompleted;
    protected String m_sFileId;
    protected String m_sOwnerName;

    protected boolean m_bOpenFileSetZoom;
    private boolean mIsTruncated;

    /**
     * Creates mProgressDialog, which handleMessage later titles and shows for -290 and -284, plus
     * the open-progress dialog. Nothing is created when write-external-storage permission is
     * denied.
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

        // Only configured here, not shown. handleMessage sets its text and cancelability for each
        // message.
        mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);  // 바깥 태치시에도 창을 닫지 않음
        mProgressDialog.setCancelable(false);  // back 버튼 막기

        mDocumentOpenProgressDialog = new DocumentOpenProgress(this);

        // Showing on a window whose token is gone throws BadTokenException. It is swallowed so a
        // late show cannot abort the open.
        if (!isFinishing()) {
            try {
                mDocumentOpenProgressDialog.show();
            } catch (WindowManager.BadTokenException bte) {
            }
        }
    }

    /**********************************************************************
     * Progress 관련 : PdfExport Progress
     **********************************************************************/
    protected AppCompatProgressDialog mPDFExportProgressDialog;

    /**
     * Determinate horizontal progress from 0 to 100. Outside touches are ignored, but back still
     * cancels because setCancelable is not called.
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

    /**********************************************************************
     * Progress 관련 : PdfExport 리워드 광고 준비 다이얼로그
     **********************************************************************/
    protected AppCompatProgressDialog mRewardedAdLoadingDlg;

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
        mRewardedAdLoadingDlg.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            if (mPdfExportRewardedAd != null) {
                mPdfExportRewardedAd.cancelRewardedAd();
            }
        });

        mRewardedAdLoadingDlg.show();
    }

    /**
     * Skipped while finishing. Every choice except a report with network access ends the activity:
     * no network shows a toast and finishes, FAQ opens the browser and finishes, and anything else
     * finishes.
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
                        // Only a report sent with network access keeps the viewer open.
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

    private void initMemberVariable() {
        m_oSurfaceView = (UxSurfaceView) findViewById(R.id.UiCoreView);
        m_oPageInfo = new UxPageInfo(this, m_oSurfaceView);
        m_oSurfaceView.setPageInfo(m_oPageInfo);

        mStrTempPath = FmFileDefine.ENGINE_TEMP_PATH;
        mStrFavoriteTempPath = FmFileDefine.ENGINE_FAVORITE_TEMP_PATH;
        // Null when external cache storage is unavailable. It then stays null, because the
        // fallback below only applies to non-null paths.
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
        // Every message is funnelled into handleMessage, which drops it once the activity is
        // finishing.
        m_oHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                UxDocViewerBase.this.handleMessage(msg);
            }
        };

        // Without extras the activity finishes here, and the intent-derived fields below keep
        // their defaults. Everything above must therefore work without intent data.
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

        // Only the first matching flag sets m_nFileOption, so the order of these checks is the
        // priority. A new file counts as fully loaded at once, which keeps later -259 errors away
        // from the error report dialog.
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
        // Read separately from the option chain, so this is true even when an earlier flag won the
        // file option.
        m_bPreviewTempFile = extras.getBoolean("preview_temp_file", false);
        m_nNewPptType = extras.getInt("ppt_type", 0);
        m_strCurrentPath = extras.getString("current_path");
        m_bOpenFileSetZoom = extras.getBoolean("open_file_set_zoom", true);
        m_bExcuteByOtherApp = extras.getBoolean("by_other_app", false);

        // View mode 0 needs Doc_open_mode 1, which is the default when the key is absent, and
        // usage not exceeded. Anything else starts and stays in mode 1.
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
     * Messages arriving after finish() are dropped, so no dialog is shown on a closing window.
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
                // Toggles the action bar only while it is showing and the document type is 5 or
                // the view mode is 1.
                if (getSupportActionBar().isShowing() && (getDocType() == 5 || getViewMode() == 1)) {
                    actionbarShowHide();
                }
                break;

            case -290:
                // The wait dialog is cancelable only for -290 and only while the engine is busy.
                // Cancelling clears the engine-in-progress flag.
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
                // Same dialog as -290, but it cannot be cancelled, so it stays until -258 or -259
                // dismisses it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                break;
            }

            case -261:
                data.getInt("nIndex");
                break;

            case -317:
                // mGestureStateTracer is not assigned in this class and must be set before -317
                // arrives.
                mGestureStateTracer.detectFling();
                break;

            case -316:
                data.getInt("nIndex");
                mRenderingState.showPageNumber();
                break;

            case -315:
                showZoomRate();
                break;

            case -259:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The PDF export dialog is hidden rather than dismissed, so the same instance can
                // be shown again for a later export.
                if (mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.hide();
                }
                setEngineInProgress(false);

                if (data != null) {
                    // Missing keys fall back: ErrorStrId -1 selects the generic error title, and
                    // ErrorCode defaults to 0. For example, the cannot-open string with code -3
                    // gives "<text> (-3)".
                    int nErrStrId = data.getInt("ErrorStrId", -1);
                    int nCloseOrNot = data.getInt("CloseOrNot", -1);
                    int nErrorCode = data.getInt("ErrorCode", 0);
                    int nMsgStrId = nErrStrId == -1 ? R.string.string_errmsg_title_error : nErrStrId;
                    String strMessage = getResources().getString(nMsgStrId) + " (" + nErrorCode + ")";

                    // errors during the first load are handled by the error report dialog
                    if (!m_bTotalLoadCompleted) {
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

                    // The dialog closes the activity only when CloseOrNot is absent and the code
                    // is not 32. Otherwise the user returns to the document.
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

            // Completion clears both progress dialogs and the engine flag, then rebuilds the
            // options menu so it reflects the idle state.
            case -258:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.hide();
                }
                // Cleared before the error dialog so a cancelled or failed operation does not
                // leave the engine marked busy.
                setEngineInProgress(false);
                invalidateOptionsMenu();
                break;

            default:
                break;
        }
    }
}
