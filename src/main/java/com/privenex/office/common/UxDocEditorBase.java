/*
 * Adds document editing on top of the viewer base: saving, save-as, export, auto-save, media
 * insertion, inline object popups, pen drawing and switching between edit and view mode. A save
 * starts from a navigation item, an action-bar button or the close confirmation. doSave, doSaveAs,
 * requestSave or OnFilePathSelected then set m_strSavePath, the save mode and m_eSavingType, and
 * ask the engine to write. The engine reports back through handleMessage. Its
 * MSG_SAVE_DOCUMENT_RESULT case updates paths, titles and databases, then posts
 * MSG_PROCESS_AFTER_SAVE, which uploads, prints, mails or closes according to m_eSavingType.
 * Auto-save is driven by the EvAutoSaveProc singleton, and key and touch input is swallowed while
 * it runs. Media from gallery, camera and video apps comes back through onActivityResult, is
 * resolved to local files and is passed to the core interface.
 */
package com.privenex.office.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import com.privenex.common.UDM;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.uxcontrol.uicontrol.UiEditorFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiSheetFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;
import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.util.PreferencesUtil;
import java.io.File;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.privenex.util.EditorUtil;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.office.word.UxWordEditBaseActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.InputDevice;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.common.UiHwpDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import android.view.WindowManager;
import com.privenex.common.CoNotification;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.gesture.UxPanningGestureDetector;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Rect;
import android.widget.RelativeLayout;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSaveAndCloseActivity;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import java.util.List;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import com.privenex.common.UserClasses;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.provider.MediaStore.MediaColumns;
import android.view.ActionMode;
import android.widget.CheckBox;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import java.util.ArrayList;


public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener,
		                                                                               EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener,
		                                                                               OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE,
																				        UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener
{
	/**
	 * Longest side, in pixels, that getResizedImageFromFilePath lets a decoded camera image keep.
	 * Any image with a larger side is subsampled and then scaled so that its longer side becomes
	 * exactly this value.
	 */
	private static int MAX_IMAGESIZE = 1024;

    /**
     * Fixed file that insertCameraImage asks the camera app to write through EXTRA_OUTPUT; the
     * request 8 branch of onActivityResult reads it and deletes it. Because the path is fixed,
     * each capture reuses the same file, and a leftover copy is deleted before a new capture
     * starts.
     */
    private static final String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";

    /**
     * For sheet documents (doc type 2) the camera bitmap is first written to this file so the
     * engine can insert it from a path; the file is deleted right after insertImage returns.
     */
    private static final String SHEETTEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.sheet_temp_image.jpg";


    /**
     * Receives the soft keyboard's show result passed to EditorUtil.showIme. Only RESULT_SHOWN is
     * acted on, by calling showImeChangeSuccess, which does nothing in this class unless a
     * subclass overrides it.
     */
    private class IMEResultReceiver extends ResultReceiver {
        public IMEResultReceiver() {
            // The Handler created here binds to the looper of the creating thread, so
            // onReceiveResult runs there; showIme creates one receiver lazily and reuses it.
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                case InputMethodManager.RESULT_SHOWN:
                    showImeChangeSuccess();
                    break;
            }
        }
    }


    /**
     * Editor callback bridge built in onCreate from the object processor and the clipboard helper;
     * it stays null until onCreate runs.
     */
    protected ICoDocEditorCB	m_oEditorCB			= null;

    /**
     * Last generic motion event seen by dispatchGenericMotionEvent. onCreateContextMenu checks it
     * for a mouse right-button press and then opens the inline popup directly.
     */
    private MotionEvent			mCurModitonEvent;



    private IMEResultReceiver mImeResultReceiver;

    private Dialog mUploadConfirmDialog;

    private   UiMessageDialog      mSaveConfirmDialog;

    /**
     * Target of an overwrite during the older-format save. It is set in
     * eUC_Save_to_2003_format_Confirm when a file with the shorter extension already exists, and
     * eUC_File_SaveAsOverwite saves to it once the user confirms.
     */
    private String				m_strOverwritePath = "";


    /**
     * Set in onLoadCompleteFinalStep: true when the file is shared with the user but not owned by
     * them, which forces the document into view mode.
     */
    protected boolean 			mIsSharedDoc		  = false;
       //공유된 문서 인지
    private int 				m_nInsertImageWidth   = 0;

    /**
     * Together with m_nInsertImageWidth, holds the pixel size of the image being inserted.
     * getResizedImageFromFilePath writes both, exifOrientationToDegress swaps them for 90 and 270
     * degree rotations, and they are reset to 0 after each insertion so one insert cannot reuse
     * another's size.
     */
    private int 				m_nInsertImageHeight  = 0;


    /**
     * Paste-availability flags for cells. They are stored through setbCanPasteCell and
     * setbCanPasteFormatCell and read back through the matching getters; nothing else in this
     * class changes them.
     */
    private boolean 			m_bCanPasteCell = false;

    private boolean 			m_bCanPasteFormatCell = false;


    /**
     * Shared singleton that records the current object type and either its rectangle or the caret
     * position. setCurrentObjectItem refreshes it, and onCreateContextMenu compares against it to
     * decide whether to show or hide the inline popup.
     */
    protected DocSelectObcjectItem mSelectObjectItem;

    /**
     * Current shape-insertion mode. Values 110 and 111 make a touch outside the surface end the
     * drawing and disable fling. 112 also disables fling. 110 also suppresses the inline popup
     * through isSkipInlineToast.
     */
    private int mInsertShapeMode;


    /**
     * Inline popup state for the current selection. clearObjectInlinePopupInfo resets these three
     * flags to false and both type fields to -1.
     */
    public boolean	m_bIsMemoText = false;

    public boolean	m_bIsHyperlink = false;

    public boolean m_bIsPhoneNumber = false;

    /**
     * True from the moment a gallery, camera or video app is launched for insertion until its
     * result has been handled. onPause skips auto-save while it is set.
     */
    protected boolean 		m_bIsInsertImage 	  = false;

    /**
     * Set when a multi-item gallery result holds more than one item. It makes ImageInsertThread
     * call the insertImage overload that takes a trailing true argument.
     */
    protected boolean       m_bIsNextImage        = false;

    /**
     * -1 means no selected object type has been recorded.
     */
    public int 				m_nSelectedObjectType  		= -1;

    public int 				m_nPopupSelectType			= -1;


    protected boolean m_bShowIME = false;

    /**
     * Popup indicator view added over the content in onCreate and shared with the object
     * processor. dispatchTouchEvent hides it when a touch lands outside both the selected object
     * and the indicator.
     */
    protected UiPopupIndicator 		m_oIndicator		= null;

    /**
     * Save dialog fragment used on tablets. Phones launch UiFileSaveActivity for request 71
     * instead. notifyRestoreSaveDialog reattaches a recreated fragment on non-handset devices.
     */
    UiFileSaveDialogFragment  m_oFileSaveDialog = null;

    /**
     * Follows the engine's multi-selection callbacks. onMultiSelectionModeStarted and
     * onMultiSelectionModeFinished set it; the begin and finish calls do not.
     */
    private boolean isMultiSelectionMode;

    /**
     * Created on first use by openTableInlinePopup and reused afterwards.
     */
    private UiTableInlinePopup mTableInlinePopup;


    /**
     * Any message sent to this handler triggers doPaste(2) on the clipboard helper; pasteDelayed
     * sends one 100 ms later. The handler runs on the looper of the thread that creates the
     * activity.
     */
    Handler m_oPasteHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          m_oClipBoard.doPaste(2);
      }
   };


    /**
     * Set just before a view mode change started from the action bar. changeEditViewMode passes it
     * to the ribbon and then resets it, so programmatic mode changes report false.
     */
    boolean mChangedByUser = false;

    /**
     * Created in onCreate: the sheet variant for sheet editor activities, the general editor
     * variant otherwise. Every method that uses it checks for null first.
     */
    protected UiFindCallback mFindCallback = null;


    /**
     * True only between onPostResume and the next onPause.
     */
    protected boolean m_bIsFinishedResume = false;


    // Replace sub menu
    protected boolean	mIsReplaceImage	= false;

    /**
     * Replace flags: when one is true, the next inserted image or video replaces the selected
     * object instead of being added. Media insertion clears them once it is done.
     */
    protected boolean	mIsReplaceVideo = false;

    protected boolean	mIsReplaceTable	= false;

    protected boolean	mIsReplaceChart	= false;


    /**
     * Action-bar buttons and mode-switch labels. adaptChangedActionbar looks them up from
     * mActionBarView, and onActionBarMenuSelected identifies them by reference.
     */
    protected ImageButton menuUndo = null;

    protected ImageButton menuRedo = null;

    private final int mStyle_num = 1;

    protected ImageButton menuTalke = null;

    protected ImageButton menuTalkv = null;

    protected TextView    mEditModeChange = null;

    protected TextView    mViewModeChange = null;


    //================================================================================================
    // 펜모드, 지우개 모드
    //================================================================================================
    private int mPrevTouchType = 0;

    /**
     * Together with mPrevTouchType, holds the action and coordinates of the last touch recorded by
     * dispatchTouchEvent. onConfigurationChanged uses them to send HID event 2 when the last
     * action was ACTION_DOWN or ACTION_MOVE, so no touch is left open across a configuration
     * change.
     */
    private int mPrevTouchX = 0;

    private int mPrevTouchY = 0;

    /**
     * Pen-drawing visibility, kept separately for view mode (shown by default) and edit mode
     * (hidden by default). showPenDrawUndo writes the value for the current mode, and
     * updatePenDrawShow pushes it to the engine after a mode switch.
     */
    private boolean mViewPenDraw = true;

    private boolean mEditPenDraw = false;


    /**
     * Set when a PDF export reward arrives while the activity is paused. onResume shows the export
     * dialog once and clears the flag.
     */
    private boolean mOnResumeWillShowPdfExport = false;

    public UiFindCallback getFindCallback() {
		return mFindCallback;
	}

    /**
     * Returns the core status helper; isModified and the save paths read the document's modified
     * state from it.
     */
    public UxCoreStatusHelper getToolBarUpdater() {
		return m_oCoreStatusHelper;
	}


    /**
     * The main message callback.
     */
    @Override
    protected void handleMessage(Message msg) {
        // Handles engine and UI messages by msg.what, and passes unknown codes to the viewer base.
        // The progress dialog is created before the switch because several cases call isShowing on
        // it without a null check.
        Bundle data = msg.getData();
        // Default dialog title; the -273 case uses it, and the -276 case replaces it with the app
        // name.
        String strName = getResources().getString(R.string.string_progress_app_name_version);
        String strMsg = "";

        if(mProgressDialog == null) {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }
        switch (msg.what) {

            // These codes are consumed here without any action, so the base class does not see
            // them.
            case -271:
            case -267:
                break;

            // Re-applies the current zoom mode, but only when it is 4 or 1; any other zoom mode is
            // left untouched.
            case -279:
                if (m_oCoreInterface.getZoomMode() == 4) {
                    m_oCoreInterface.setZoomMode(4);
                } else if (m_oCoreInterface.getZoomMode() == 1) {
                    m_oCoreInterface.setZoomMode(1);
                }
                break;

            case -268:
                m_oCaretHandler.updateCaret();
                break;

            // requestFocus does not succeed on a view that is not focusable, so focusability is
            // turned on first, both for keys and for touch mode.
            case -1301:
                if (m_oSurfaceView != null) {
                    if (!m_oSurfaceView.isFocusable()) {
                        m_oSurfaceView.setFocusable(true);
                        m_oSurfaceView.setFocusableInTouchMode(true);
                    }
                    m_oSurfaceView.requestFocus();
                }
                break;
            // Consumed without action here; -314 is also sent after camera and video inserts.
            case -314:
            case -297:
                break;

            // arg1 carries the result: 0 for success and 1 for failure, with arg2 holding the
            // error code. On success an arg2 of 2 means the engine wrote to a temporary path and a
            // storage-access copy still has to run.
            case -269: // MSG_SAVE_DOCUMENT_RESULT
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");

                if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage) {
                    CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");
                }

                CMLog.e("EvAutoSavePro", "autosave result");

                // Both progress dialogs are dismissed first, so every result path — auto-save,
                // e-mail, failure — ends without a spinner.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.dismiss();
                }

                setEngineInProgress(false);

                // For doc types 1 and 6, saving can leave reflow text mode; it is turned back on
                // when the UI is in reflow mode and the engine is not in web mode.
                if (getDocType() == 1 || getDocType() == 6) {
                    if (isReflowTextMode() && !m_oCoreInterface.isWebMode()) {
                        m_oCoreInterface.setWordReflowTextMode(true);
                    }
                }

                // The auto-save timer restarts after any save, except one that is about to close
                // the editor.
                if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.SavingThenClose
                        && m_eSavingType != UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose){
                    EvAutoSaveProc.getInstance().initializeTimer();
                }

                // The auto-save event log is written for every save result, not only for
                // auto-saves.
                DocumentLogManager.getInstance().recordAutoSaveEventLog(m_szAutoSavePath);

                // Auto save: a successful result only registers the restore data
                if (getSaveMode() == 3)
                {
                    // Save mode 3 is set by autoSaveProc. Its progress strip is hidden, and a
                    // successful auto-save only registers restore data and then stops. A failed
                    // auto-save falls through to the general result handling below.
                    mAutoSaveProgress.setVisibility(View.GONE);
                    if(msg.arg1 == 0){ //0 이면 저장 성공
                        if(isNewFile() || isNewTemplateFile() || isRestoreNewFile())
                        {
                            FmAutoRestoreDataBase.getInstance().addAutoRestoreDB(this, m_szAutoSavePath, null, "PATH://drive/", true);
                            CMLog.d("EvAutoSavePro", "MSG_SAVE_DOCUMENT_RESULT - addAutoRestoreDB()1");
                        }
                        else if(getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.PoLink)
                        {
                            FmAutoRestoreDataBase.getInstance().addAutoRestoreDB(this, m_szAutoSavePath, getServiceData().getFileId(), getCurrentPath(), false);
                            CMLog.d("EvAutoSavePro", "MSG_SAVE_DOCUMENT_RESULT - addAutoRestoreDB()2");
                        }
                        else
                        {
                            if(getServiceInterface().isPremiumService() && getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage)
                            {
                                FmAutoRestoreDataBase.getInstance().addAutoRestoreDB(this, m_szAutoSavePath, null, FmFileUtil.getFilePath(getFilePath()), false);
                                CMLog.d("EvAutoSavePro", "MSG_SAVE_DOCUMENT_RESULT - addAutoRestoreDB()3");
                            }
                            else
                            {
                                FmAutoRestoreDataBase.getInstance().addAutoRestoreDB(this, m_szAutoSavePath, null, "PATH://drive/", false);
                                CMLog.d("EvAutoSavePro", "MSG_SAVE_DOCUMENT_RESULT - addAutoRestoreDB()4");
                            }
                        }
                        break;
                    }
                }

                // In e-mail sending mode the result goes straight to sendEmailIntent, and none of
                // the path or title updates below run.
                if (m_bEmailSendingMode) {
                    sendEmailIntent();
                    break;
                } else {
                    if (msg.arg1 == 0) {
                        boolean bIsPdf = false;
                        if (m_strSavePath != null) {
                            // bIsPdf decides whether the written file becomes the working
                            // document: a PDF export leaves m_strFilePath unchanged.
                            bIsPdf = FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf");

                            if(!bIsPdf){ // 저장 성공
                                // The bookclip copy runs before m_strFilePath is switched, so it
                                // still copies from the old path to the new one.
                                if(!m_strSavePath.equals(m_strFilePath)){
                                    BookClipHelper bookClip = new BookClipHelper();
                                    bookClip.CopyFile(m_strFilePath, m_strSavePath); // Bookclip 파일복사
                                }
                                // Save mode 7, the PO-format export, writes a separate copy and
                                // keeps the current path.
                                if (getSaveMode() != 7) {
                                    m_strFilePath = m_strSavePath;
                                }
                                m_bFormatTemplateFile = false;
                            }
                        }

                        if (isNewFile() || isNewTemplateFile()) {
                            PreferencesUtil.setAppPreferencesBool(this, "POLink_DOCSAVE_pref","DOCSAVE_CHECK", true);
                        }

                        // Save mode 2, which OnFilePathSelected uses for save-as and copy flows,
                        // ends the new-file state.
                        if (getSaveMode() == 2)
                        {clearNewFile();} // newfile 설정 제거

                        // save 완료후 redo, undo stack 초기화(disable)
                        m_oCoreInterface.setResetUndoData();
                        // Runs after the undo and redo stacks are reset, so the surface is laid
                        // out again against the cleared history.
                        m_oSurfaceView.requestLayout();

                        String strSavePath = null;
                        // Titles change only when the document itself was saved: not for
                        // export-then-print, not for a PDF and not for mode 7. Tablets skip
                        // setTitleAfterSave, and PO-format files keep their action-bar title.
                        if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint && !bIsPdf && getSaveMode() != 7) {
                            if(!mIsTablet) {
                                setTitleAfterSave(FmFileUtil.getFullName(m_strSavePath)); // save후 actionbar 파일명 변경
                            }
                            if(!getServiceData().isPoFormatFile())
                                mActionBarTitle.setText(FmFileUtil.getFullName(m_strSavePath)); // Save As 할경우 ActionBar 파일명 설정
                        }

                        // strSavePath is the destination shown in the toast and handed to the
                        // storage-access copy. For restored files in save mode 1, the first
                        // available of upload path, the service path for the file id, or the
                        // original restore path is used, and it is stored back as the upload path.
                        if (isRestoreFile()) {
                            if(getSaveMode() == 1) {
                                if(getServiceData().getUploadPath() != null)
                                    strSavePath = getServiceData().getUploadPath();
                                else if(getFileId() != null)
                                    strSavePath = getServiceData().getFilePath(getFileId());
                                else
                                    strSavePath = m_strRestoreOriginalFilePath;
                                getServiceData().setUploadPath(strSavePath);
                            } else {
                                strSavePath = getServiceData().getUploadPath();
                            }
                            if(getSaveMode() == 2 || getSaveMode() == 1)
                            {
                                m_nFileOption = FILE_OPTION.OPTION_NONE;
                            }
                        } else {
                            // Other files use the upload path, then the service path for the file
                            // id. Failing both, SD and USB storage-access saves use the directory
                            // of the saved file, then the current path is tried, then the saved
                            // file's directory.
                            if(getServiceData().getUploadPath() != null)
                                strSavePath = getServiceData().getUploadPath();
                            else{
                                strSavePath = getServiceData().getFilePath(getFileId());
                                if(strSavePath == null) {
                                    if (SafHelper.isNeedSafOnSd(m_strSavePath)) {
                                        strSavePath = FmFileUtil.getPath(m_strSavePath);
                                    } else if(SafHelper.isNeedSafOnUsb(m_strSavePath)) {
                                        strSavePath = FmFileUtil.getPath(m_strSavePath);
                                    } else if(getCurrentPath() != null) {
                                        strSavePath = getCurrentPath();
                                    } else {
                                        strSavePath = FmFileUtil.getPath(m_strSavePath);
                                    }
                                }
                            }
                        }

                        // After a document save (not a PDF, not mode 7), a file that was not the
                        // user's own becomes their own and unshared. The editor then switches to
                        // view mode and rebuilds the action bar.
                        if (!bIsPdf && getSaveMode() != 7) {
                            if(!getServiceData().isMyFile()) {
                                getServiceData().setMyFile(true);
                                getServiceData().setShared(false);

                                changeEditViewMode(1, getDocExtensionType());
                                invalidateOptionsMenu();

                                setCustomActionBar();
                                setActionBarListener();
                                adaptChangedActionbar();
                            }
                            updateDatabase();

                            //SAF Save Start
                            if (msg.arg2 == 2)
                            {
                                // The engine wrote to mEngineSavePath. SafCopyThread copies that
                                // file to the real destination and reports -1555. The return skips
                                // the toast, the usage report and the after-save step here; the
                                // -1555 case shows its own toast and posts -1299.
                                SafCopyThread safCopyThread = new SafCopyThread(mEngineSavePath,  m_strSavePath, strSavePath, m_oHandler);
                                safCopyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                return ;
                            }
                            showSavePathToast(strSavePath);

                        } else if (getSaveMode() == 5) {
                            //SAF Save Start
                            if (msg.arg2 == 2)
                            {
                                // A PDF export to storage-access storage is finished the same way,
                                // by a copy thread that reports -1555.
                                SafCopyThread safCopyThread = new SafCopyThread(mEngineSavePath,  m_strSavePath, strSavePath, m_oHandler);
                                safCopyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                return ;
                            }
                            showExportPathToast(strSavePath);

                            // Successful exports are counted toward the rewarded-ad controller's
                            // PDF export success total.
                            mPdfExportRewardedAd.increasePdfExportSuccessCount();
                        } else if(getSaveMode() == 7) {
                            showSavePathToast(strSavePath);
                        }

                        // Report the document save usage
                        mServiceInterface.sendUsageDocSaved(
                                mSaveMode,
                                UxDocEditorBase.this.m_strSavePath
                                );

                        // For these saving types the follow-up action runs in -1299. The break
                        // skips the m_strSavePath reset at the end, so -1299 can still read the
                        // path; -1299 then uploads, prints or closes and clears it.
                        if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose
                                || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint)
                        { // save완료 후 msg로 액션지정
                            m_oHandler.sendEmptyMessage(-1299);
                            break;
                        } else {
                            // Other successful saves reset the file option for modes 1 and 2, and
                            // post -1299 for any pending saving type other than None.
                            if ( getSaveMode() == 2 || getSaveMode() == 1 )
                                m_nFileOption = FILE_OPTION.OPTION_NONE;

                            if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.None) {
                                m_oHandler.sendEmptyMessage(-1299);
                            }

                            invalidateOptionsMenu();
                        }
                    } else if (msg.arg1 == 1) {
                        // A failed PDF export that was unlocked by a rewarded ad shows the
                        // ad-specific error popup. Any other failure shows the generic error with
                        // arg2 appended; for example, arg2 of 5 adds "(5)".
                        if (getSaveMode() == 5 && mPdfExportRewardedAd.isObtainAdRewarded()) {
                            showPdfExportRewardedADErrorPopup();
                        } else {
                            strMsg = getString(R.string.string_common_filesave_resultmsg_error) + "(" + msg.arg2 + ")";
                            CMLog.e("SAVE_RESULT_FAIL", strMsg);
                            showToast(strMsg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Clearing the path lets requestSave start again, since it refuses to run while
                // m_strSavePath is non-null.
                m_strSavePath = null;
                break;

            case -272:
                showSaveProgressBar(-272);
                break;

            // The bundle's "count" value (0 when missing) sets the PDF progress bar, whose maximum
            // showSaveProgressBar sets to 100.
            case -294: // MSG_LOADINGPROGRESS_COUNT
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    int nProgressCount = data.getInt("count", 0);

                    CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_LOADINGPROGRESS_COUNT, nProgressCount : [" + nProgressCount + "]");

                    mPDFExportProgressDialog.setProgress(nProgressCount);
                }
                break;

            case -2304:
                getSurfaceView().getGestureDetector();
                break;

            // The -266, -265, -264 and -281 search results each dismiss the progress dialog and
            // clear the engine-busy state; the first three also show a toast.
            case -266:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_fail), Toast.LENGTH_SHORT);
                break;

            // The ribbon refresh is posted to a new Handler, so it runs after the current message
            // has been fully processed.
            case -2048:
                setEngineInProgress(false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRibbonProvider != null) {
                            mRibbonProvider.updateRibbonUnitState();
                        }
                    }
                });
                break;

            // -265 and -264 mark the next search as a first search, and -281 clears that mark.
            case -265:
                misFirstFind = true;

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_end), Toast.LENGTH_SHORT);
                break;

            case -264:
                misFirstFind = true;

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_no), Toast.LENGTH_SHORT);
                break;

            case -281:
                misFirstFind = false;

                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                break;

            // These three results only dismiss the progress dialog and clear the engine-busy
            // state.
            case -773:
            case -772:
            case -771:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                break;

            // Result of a SafCopyThread copy, with msg.obj holding the destination shown in the
            // toast. On success the database is updated, the export or save message is chosen by
            // save mode 5, and -1299 is posted. On failure the engine's temporary file is deleted
            // and mEngineSavePath is cleared.
            case -1555: // result of the SAF file copy
                if (msg.arg1 == 0) {
                    updateDatabase();
                    if (getSaveMode() == 5) {
                        showToast(getString(R.string.string_pdf_export_path, (String) msg.obj), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.string_save_path, (String) msg.obj), Toast.LENGTH_SHORT);
                    }
                    m_oHandler.sendEmptyMessage(-1299);
                    invalidateOptionsMenu();
                    break;
                }
                showToast(getString(R.string.string_common_filesave_resultmsg_error), Toast.LENGTH_SHORT);
                if (mEngineSavePath != null && mEngineSavePath.length() > 0) {
                    File file = new File(mEngineSavePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                mEngineSavePath = null;
                break;

            // Posted by onChangeOrientation.
            case -1536:
                pivotTutorial();
                break;

            // Follow-up step after a save, chosen by m_eSavingType. Each branch resets
            // m_eSavingType to None, so a later save does not repeat the action.
            case -1299: // MSG_PROCESS_AFTER_SAVE
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE");
                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint) {
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

                    // The PDF path goes to the print dialog and is then cleared.
                    showCloudPrintDialog(m_strSavePath);
                    m_strSavePath = null;
                } else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenPrint) {
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
                } else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage) {
                    CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE : m_eSavingType : [SavingThenChangePrintPage]");

                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

                    mPoCloudPrintManager.notifyPageChanged();
                }

                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail) {
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
                    FmFileUtil.onAttachFile(this, m_strFilePath);
                }

                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail) {
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
                    sendEmail();
                }

                // Uploads the saved file to the chosen upload path. A non-PDF, non-mode-7 save
                // also becomes the working file, and the auto-saved copy is deleted.
                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload)
                {
                    CMLog.e("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE, m_strSavePath : ["+ m_strSavePath + "], getUploadPath : [" + getServiceData().getUploadPath() + "]");
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    if (m_strSavePath != null && !FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") && getSaveMode() != 7) {
                        m_strFilePath = m_strSavePath;
                    }

                    m_strSavePath = null;

                    deleteAutoSavedFile(); // 메모리 문서 삭제

                    // The starred time is reset only for plain saves in mode 2, not for PDF,
                    // PO-format, duplicate or e-mail saves.
                    if(mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()) {
                        if(getSaveMode() == 2)
                            getServiceData().setStarredDataTime(0);
                    }

                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

                    checkShowFavoriteButton();

                    // After the first save to the Inbox in view mode with a visible favourite
                    // button, a tooltip is shown once. A preference counter records that it was
                    // shown, and users whose level is 5 never see it.
                    if (misSaveToPoDriveInbox && m_nViewMode == 1 && ibFavorite != null && ibFavorite.getVisibility() == View.VISIBLE) {
                        if (PoLinkUserInfo.getInstance().getUserData().level != 5) {
                            int iClickCount = PreferencesUtil.getAppPreferencesInt(this, getPackageName() + "_preferences", "FavoriteIconClicCount", 0);

                            if(iClickCount <= 0 && PoLinkUserInfo.getInstance().getUserData().pcOfficeCount <= 0) {
                                showToolTip(ibFavorite, null, 2, false);
                                PreferencesUtil.setAppPreferencesInt(this,getPackageName()+"_preferences", "FavoriteIconClicCount", iClickCount+1);
                            }
                        }
                        misSaveToPoDriveInbox = false;
                    }
                }
                else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose)
                {
                    // The read position and document settings are stored only for a positive
                    // numeric file id, and only when the file is unshared or owned by the user.
                    if(getServiceData().getFileId() != null && !"null".equalsIgnoreCase(getServiceData().getFileId()) && Long.valueOf(getServiceData().getFileId()) > 0 && (getServiceData().isShared() == false || getServiceData().isMyFile()))
                    {
                        getServiceInterface().setReadPosition(getServiceData().getFileId(), getReadPosition());
                        saveDocSettingData(getServiceData().getFileId());
                    }
                    // For local storage, the saved file's last access time is refreshed.
                    if(getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage)
                    {
                        FmFileItem item = FmFileUtil.makeFileItem(new File(m_strSavePath));
                        getServiceInterface().setLastAccessTime(item, FmOperationMode.LocalStorage);
                    }

                    deleteAutoSavedFile(); // 메모리 문서 삭제

                    // The editor finishes here only when showEditorFinishAd returns false.
                    if(!showEditorFinishAd()) {
                        finish();
                    }
                }
                else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose)
                {
                    if(getServiceData().getFileId() != null && !"null".equalsIgnoreCase(getServiceData().getFileId()) && Long.valueOf(getServiceData().getFileId()) > 0 && (getServiceData().isShared() == false || getServiceData().isMyFile()))
                    {
                        getServiceInterface().setReadPosition(getServiceData().getFileId(), getReadPosition());
                        saveDocSettingData(getServiceData().getFileId());
                    }
                    // Uploads the saved document, then clears the path and the auto-saved copy
                    // before closing the same way as SavingThenClose.
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    m_strSavePath = null;

                    deleteAutoSavedFile(); // 메모리 문서 삭제

                    getServiceData().getTargetStorageData();
                    if(mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()) {
                        if(getSaveMode() == 2)
                            getServiceData().setStarredDataTime(0);
                        checkShowFavoriteButton();
                    }
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

                    if(!showEditorFinishAd()) {
                        finish();
                    }
                }

                // Runs after every after-save branch: refreshes the share icon and resets the save
                // mode to 0, so the next save chooses its own mode.
                checkShareIcon();
                setSaveMode(0); /* save후 save mode 초기화 */
                break;

            case -292:
                finish();
                break;

            // Finishes only when the pending action is a close.
            case -285:
                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose) {
                    finish();
                }
                break;

            // Write-failure dialog. The camera paths send this when the capture file cannot be
            // written or read.
            case -277:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);

                m_oMsgDialog = new UiMessageDialog(this,
                        getResources().getString(R.string.string_errmsg_title_error),
                        getResources().getString(R.string.string_err_cannot_write_on_sdcard),
                        UiEnum.EUnitStyle.eUS_Dialog1Button);
                m_oMsgDialog.createView();
                // Both button paths dismiss the dialog; the negative button carries no command.
                m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);
                m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                    @Override
                    public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eUnitCommand, Object... params) {
                        m_oMsgDialog.show(false);
                    }
                });
                m_oMsgDialog.show(true);
                break;

            // Image-insert failure dialog, sent from the camera path, insertMedia and
            // ImageInsertThread.
            case -278:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);

                m_oMsgDialog = new UiMessageDialog(this,
                        getResources().getString(R.string.string_errmsg_title_error),
                        getResources().getString(R.string.string_err_image_insert_fail),
                        UiEnum.EUnitStyle.eUS_Dialog1Button);
                m_oMsgDialog.createView();
                m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                    @Override
                    public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eUnitCommand, Object... params) {
                        m_oMsgDialog.show(false);
                    }
                });
                m_oMsgDialog.show(true);
                break;

            // Image-insert progress, titled with the app name rather than the default title.
            case -276: // Image Insert Progress
                strName = getResources().getString(com.igaworks.ssp.R.string.app_name);
                strMsg = getResources().getString(R.string.string_info_inserting_image);

                mProgressDialog.setTitle(strName);
                mProgressDialog.setMessage(strMsg);
                mProgressDialog.show();
                break;

            case -273:
                strMsg = getResources().getString(R.string.string_progress_replacing);

                mProgressDialog.setTitle(strName);
                mProgressDialog.setMessage(strMsg);
                // Replace progress cannot be cancelled; the -260 result dismisses it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                break;

            // Replace result: a Count of 0 shows the no-replacement message, exactly 100 shows the
            // message asking to run replace-all again, and any other count is formatted into the
            // replaced message (for example, 7).
            case -260:
                if (mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                if (data != null) {
                    int nCount = 0;
                    nCount = data.getInt("Count", 0);

                    if (nCount == 0) {
                        strMsg = getResources().getString(R.string.string_search_no_replaced);
                    } else if (nCount == 100) {
                        strMsg = getString(R.string.string_text_editor_replace_all_again);
                    } else {
                        strMsg = getString(R.string.string_search_replaced, nCount);
                    }

                    showToast(strMsg, Toast.LENGTH_SHORT);
                }
                break;

            // Dismisses progress, clears the engine-busy state and registers the engine listener
            // again.
            case -1302:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                setEvListener();
                break;

            case -1319:
                doneImageMaskMode();
                break;

            // Codes not handled above go to the viewer base.
            default:
                super.handleMessage(msg);
                break;

        }
    }


    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();

        // The mobile view menu item is enabled only after the whole document has loaded.
        if( menuMobileViewMode != null )
            menuMobileViewMode.setEnabled(true);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        CMLog.e("LC", "UxDocViewerBase - onMultiWindowModeChanged() - isInMultiWindowMode : [" + isInMultiWindowMode + "]");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The drawing toolbar is told about the new configuration 300 ms later through the
        // surface's queue, not inside this callback.
        if( mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar ) {
            m_oSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((UiDrawingToolbar)mDrawingToolbar).onConfigurationChanged();
                }
            }, 300);
        }

        // release a touch still held down or dragging before the layout changes
        if( mPrevTouchType == 0 || mPrevTouchType == 2 )
            m_oCoreInterface.sendCommonHIDEvent(2, mPrevTouchX, mPrevTouchY, 0, 0, 0);

        // This runs after the last touch has been closed and before the base class applies the
        // configuration; finishActionMode does nothing here unless a subclass overrides it.
        finishActionMode();

        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onChangeOrientation(int nOrientation)
    {
        // The tutorial refresh is queued as message -1536; the find bar and the text-to-speech
        // panel are re-laid out before the base class handles the rotation.
        if (m_oHandler != null) {
            m_oHandler.sendEmptyMessage(-1536);
        }

        if (mFindCallback != null) {
            if (mFindCallback.isShow())
                mFindCallback.onOrientationChanged(nOrientation);
        }

        if(isTTSMode())
            m_oTTSSelectPanel.changeOrientation();

        super.onChangeOrientation(nOrientation);
    }


    @Override
    protected void onChangeLocale()
    {
        if( mFindCallback != null ) {
            if( mFindCallback.isShow() ) {
                mFindCallback.onLocale();
            }
        }

        // A visible save confirmation is hidden and shown again with its title, message and button
        // texts reloaded, so it appears in the new language.
        if( mSaveConfirmDialog != null ) {
            if (mSaveConfirmDialog.isVisiable()) {
                mSaveConfirmDialog.clearDuplication();
                mSaveConfirmDialog.show(false);

                mSaveConfirmDialog.setTitle(getResources().getString(R.string.string_doc_close_save_confirm_Title));
                mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_doc_close_save_confirm_message));

                mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
                mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
                mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);

                mSaveConfirmDialog.show(true);
            }
        }
        super.onChangeLocale();
    }


    //gallery 연동시
    public void showGalleryImage(boolean bReplace, String sMimeType)
    {
        // The replace flag is stored before the picker starts, so the result handler knows whether
        // to replace the selected object.
        mIsReplaceImage = bReplace;

        PackageManager manager = getPackageManager();

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (m_oCoreInterface.getEngineDocType() == 20) {
                intent.setType(sMimeType);
                if ("*/*".equals(sMimeType)) {
                    String[] mimeTypes = {"video/*", "image/*"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else if ("video/*".equals(sMimeType)) {
                    // Only a video-only pick can also replace a video.
                    mIsReplaceVideo = bReplace;
                }
            } else {
                intent.setType("image/*");
            }
            // Multiple selection is allowed only for insertion; a replacement takes one item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !bReplace);
            // The picker starts only when some app can handle the intent; otherwise a toast says
            // none is available.
            if( manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startGalleryPickerActivity(intent);
                CommonContext.getAppPassManager().setReqOtherapp(true);
            } else {
                Toast.makeText(this, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Before KitKat, ACTION_PICK is used with the same mime rules, but without multiple
            // selection.
            Intent intent = new Intent(Intent.ACTION_PICK);
            if (m_oCoreInterface.getEngineDocType() == 20) {
                intent.setType(sMimeType);
                if ("video/*".equals(sMimeType)) {
                    mIsReplaceVideo = bReplace;
                }
            } else {
                intent.setType("image/*");
            }
            if( manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startGalleryPickerActivity(intent);
                CommonContext.getAppPassManager().setReqOtherapp(true);
            } else {
                Toast.makeText(this, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void showGalleryImage(boolean bReplace) {
        // Before KitKat the combined type is passed as one space-separated string.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            showGalleryImage(bReplace, "*/*");
        else
            showGalleryImage(bReplace, "image/* video/*");
    }


    public void startGalleryPickerActivity(Intent intent) {
        // Marks an insert as pending (which blocks auto-save in onPause) and starts the picker for
        // request 10.
        m_bIsInsertImage = true;
        startActivityForResult(intent, 10);
    }


    public void replaceTable() {
        // Only sets the flag; callers read it through isReplaceTable.
        mIsReplaceTable = true;
    }


    public void replaceChart() {
        mIsReplaceChart = true;
    }


    public boolean isReplaceTable() {
        return mIsReplaceTable;
    }


    public boolean isReplaceChart() {
        return mIsReplaceChart;
    }


    private boolean setSheetBarShow( boolean bMode )
    {
        // Assumes m_Activity is a sheet editor activity. true hides the sheet bar panel and false
        // shows it; returns false when there is no sheet bar.
        if( ((UxSheetEditorActivity)m_Activity).getSheetBar() == null )
        {
            return false;
        }

        if( bMode )
        {
            ((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( false );
        }
        else
        {
            ((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( true );
        }

        return true;
    }


    private boolean setSlideManagerShow( boolean bMode )
    {
        // Assumes a slide editor activity. Returns false when there is no thumbnail panel or when
        // the message fragment is open in full mode. Otherwise true shows the panel if it is
        // hidden, and false hides it.
        if( ((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel() == null) {
            return false;
        }

        if(mMessage != null && mMessage.isVisible() && mMessage.isFullMode())
            return false;

        if( bMode )
        {
            if( !((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel().isVisible() ) {
                ((UxSlideEditorActivity)m_Activity).showSlideThumbnailPanelWithOrientation( false );
            }
        }
        else
        {
            ((UxSlideEditorActivity)m_Activity).hideSlideThumbnailPanelNoThread();
        }

        return true;
    }


    public void insertMedia(Uri uri) {
        requestFocusToSurfaceView();

        // The mime type comes from the content resolver, or from EditorUtil's guess on the URI
        // string when the resolver gives none.
        String type = getContentResolver().getType(uri);
        if (type == null || type.isEmpty()) {
            type = EditorUtil.getMimeInfo(this, uri.toString()).mimeType;
        }

        if( type != null && !type.isEmpty() ) {
            // Images are loaded by a background task on the thread pool, with progress shown
            // through -276. Videos go to insertVideo. An unknown type reports failure through
            // -278.
            if (type.startsWith("image")) {
                // The point (0, 0) makes ImageInsertThread insert without a position.
                ImageInsertThread aInsertTask = new ImageInsertThread(uri, new Point(0, 0));
                m_oHandler.sendEmptyMessage(-276);
                aInsertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (type.startsWith("video")) {
                insertVideo(uri);
            }
        } else {
            if (m_oHandler != null)
                m_oHandler.sendEmptyMessage(-278);

            CMLog.e("ssy79", "UxDocEditorBase - insertMedia() - URI : [" + uri.toString() + "]");
        }

        // Object Button 변경을 위해.
        setCurrentObjectItem();
    }


    public void insertVideoCapture() {
        // Reuses whatever replace flag is currently set.
        insertVideoCapture(mIsReplaceVideo);
    }


    public void insertVideoCapture(boolean replace)
    {
        requestFocusToSurfaceView();

        mIsReplaceVideo = replace;
        Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        PackageManager packMgmr = getPackageManager();

        // Recording starts only when an app can handle video capture. The result returns as
        // request 15, and m_bIsInsertImage blocks auto-save until then.
        if(packMgmr.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            m_bIsInsertImage = true;
            startActivityForResult(it, 15);
            CommonContext.getAppPassManager().setReqOtherapp(true);
        }
    }


    public void insertCameraImage(boolean bReplace)
    {
        requestFocusToSurfaceView();

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A leftover capture file is deleted first. If it exists but cannot be written, -277
        // reports the problem and nothing is launched.
        File oFile = new File(TEMP_IMAGEPATH);
        if(oFile.exists() && oFile.isFile())
        {
            if(!oFile.canWrite())
            {
                if( m_oHandler != null )
                    m_oHandler.sendEmptyMessage(-277);
                return;
            }
            else
                oFile.delete();
        }

        oFile = null;
        // The output URI comes from FmFileUtil.getUriFromFile for the fixed temp path; the result
        // returns as request 8.
        it.putExtra(MediaStore.EXTRA_OUTPUT, FmFileUtil.getUriFromFile(this, new File(TEMP_IMAGEPATH)));

        mIsReplaceImage = bReplace;

        PackageManager packMgmr = getPackageManager();
        if(packMgmr.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
        {
            m_bIsInsertImage = true;
            startActivityForResult(it, 8);
            CommonContext.getAppPassManager().setReqOtherapp(true);
        }
    }


    @Override
    protected boolean isEnableFunctionItem(FUNCTION eFunction) {
        // SAVE depends on canSave, SAVE_AS is disabled for password-protected documents, and SHARE
        // is disabled for items inside a shared folder.
        switch (eFunction) {
            case SAVE:          return canSave();
            case SAVE_AS:       return !mProtectedDoc;
            case SHARE:         return !getServiceData().isSharedFolderChildItem();
            default:            return super.isEnableFunctionItem(eFunction);
        }
    }


    @Override
    protected boolean isVisibleFunctionItem(FUNCTION eFunction) {
        // SHARE is always visible, MAKE_DUPLICATE is hidden for guest users, and SPELL_CHECKER is
        // hidden.
        switch (eFunction) {
            case SHARE:         return true;
            case MAKE_DUPLICATE:    return PoLinkUserInfo.getInstance().isGuestUser() ? false : super.isVisibleFunctionItem(eFunction);
            case SPELL_CHECKER:		return false;
            default:			return super.isVisibleFunctionItem(eFunction);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; the request codes below are the ones this class
        // starts or receives.
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 7:
                if(resultCode == Activity.RESULT_OK)
                {
                    if( m_oHandler != null )
                    {
                        setEngineInProgress(true);
                        m_oHandler.sendEmptyMessage(-276);
                    }
                    // Request 7 uses execute rather than executeOnExecutor, so the task runs on
                    // AsyncTask's serial executor.
                    new ImageInsertThread(data.getData(), new Point(0, 0)).execute();
                }
                break;

            // The picked colour comes from the "color" extra (0 when missing) and is applied only
            // to a UiDrawingToolbar.
            case 60:    // color picker
                if( data != null && mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar ) {
                    mDrawingToolbar.setPenColor(data.getIntExtra("color", 0));
                }
                break;

            case 111:   // process text
                if (resultCode != Activity.RESULT_OK)
                    break;

                if (data == null)
                    break;

                // Text returned by a process-text app is passed to the engine's editDocument;
                // cancelled or empty results are ignored.
                CharSequence s = data.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                if (s != null)
                    CoCoreFunctionInterface.getInstance().editDocument(2, 0, s.toString());
                break;

            case 10:    // gallery picker
                // The navigation panel is closed before the picked items are inserted.
                UiNavigationController.getInstance().dismiss();
                if(resultCode == Activity.RESULT_OK)
                {
                    Uri uri = data.getData();
                    if(uri != null)
                    {
                        insertMedia(uri);
                    }
                    else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                        if(data.getClipData() != null) {
                            ClipData clipData = data.getClipData();

                            // A multi-item pick inserts at most 10 items. For example, 13 picked
                            // images insert the first 10, and a toast about the limit appears 300
                            // ms later.
                            int nIndex = clipData.getItemCount();
                            if(clipData.getItemCount() > 10) {
                                if (m_oHandler != null) {
                                    m_oHandler.postDelayed(() -> showToast(R.string.string_editor_exceed_insert_image, Toast.LENGTH_LONG), 300);
                                }
                                nIndex = 10;
                            }
                            // With more than one item, each insert uses the overload flagged for
                            // follow-on images.
                            if(clipData.getItemCount() > 1)
                                m_bIsNextImage = true;

                            for(int i=0; i < nIndex; i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                Uri clipUri = item.getUri();
                                insertMedia(clipUri);
                            }
                        }
                    }
                }
                // Cleared whatever the result, so auto-save can run again.
                m_bIsInsertImage = false;
                break;

            case 8:     // camera capture
                UiNavigationController.getInstance().dismiss();
                if(resultCode == Activity.RESULT_OK)
                {
                    // The engine is marked busy and the insert progress shown before the captured
                    // file is checked.
                    if( m_oHandler != null )
                    {
                        setEngineInProgress(true);
                        m_oHandler.sendEmptyMessage(-276);	//이미지 로딩 시켜야됨
                    }

                    File file = new File(TEMP_IMAGEPATH);
                    // A missing or unreadable capture reports -277 and stops.
                    if(!file.exists() || !file.isFile() || !file.canRead())
                    {
                        m_oHandler.sendEmptyMessage(-277);
                        m_bIsInsertImage = false;
                        return;
                    }

                    // The image is downsized to at most MAX_IMAGESIZE per side with EXIF rotation
                    // applied; null means decoding failed, and the capture file is then deleted.
                    Bitmap bitmap = getResizedImageFromFilePath(TEMP_IMAGEPATH);
                    if(bitmap == null)
                    {
                        m_oHandler.sendEmptyMessage(-278);
                        file.delete(); //cached file 삭제가 필요한 경우 bitmap 생성이 안된 경우는 이곳에서 처리되어야 한다
                        m_bIsInsertImage = false;
                        return;
                    }

                    // Sheet documents insert from a JPEG written to SHEETTEMP_IMAGEPATH; other
                    // documents pass the bitmap itself. Both use the size recorded by
                    // getResizedImageFromFilePath.
                    if( getDocType() == 2 ) {
                        if(!EditorUtil.bitmap2File(bitmap, SHEETTEMP_IMAGEPATH)){
                            if(m_oHandler != null)
                                m_oHandler.sendEmptyMessage(-278);
                            m_bIsInsertImage = false;
                            return;
                        }

                        bitmap.recycle();
                        bitmap = null;
                        m_oCoreInterface.insertImage(SHEETTEMP_IMAGEPATH, null, m_nInsertImageWidth, m_nInsertImageHeight, mIsReplaceImage, false, 0, 0);

                        // The recorded size is cleared, so a later insert does not reuse it.
                        m_nInsertImageWidth = m_nInsertImageHeight =0;

                        new File(SHEETTEMP_IMAGEPATH).delete();
                    }
                    else {
                        m_oCoreInterface.insertImage(null, bitmap, m_nInsertImageWidth, m_nInsertImageHeight, mIsReplaceImage, false, 0, 0);
                        m_nInsertImageWidth = m_nInsertImageHeight = 0;
                        bitmap.recycle();
                        bitmap = null;
                    }

                    // The capture file is deleted after a successful insert, and -314 and -258 are
                    // sent before the layout is refreshed.
                    file.delete();

                    m_oHandler.sendEmptyMessage(-314);
                    m_oHandler.sendEmptyMessage(-258);
                    getSurfaceView().requestLayout();
                    setCurrentObjectItem();
                }
                m_bIsInsertImage = false;
                break;

            // Recorded videos are inserted from the capture result. The replace flag is cleared
            // whether or not recording succeeded.
            case 15:    // video record
                if(resultCode == Activity.RESULT_OK) {
                    OnResultRecordingActivity(data);
                    m_oHandler.sendEmptyMessage(-314);
                    mIsReplaceVideo = false;
                    setCurrentObjectItem();
                    m_bIsInsertImage = false;
                } else {
                    mIsReplaceVideo = false;
                }
                break;

            // Request 14 inserts the picked video URI on success.
            case 14:    // video gallery
                if(resultCode == Activity.RESULT_OK) {
                    Uri uriVideo = data.getData();
                    insertVideo(uriVideo);
                }
                break;

            case 71:    // document save
                CMLog.d("PDF_EXPORT", "UxDocEditorBase - onActivityResult() - requestCode : [ACTIVITY_REQUEST.REQ_ACTION_DOCSAVE], resultCode : [" + resultCode + "]");
                if (resultCode == Activity.RESULT_OK)
                {
                    // UiFileSaveActivity returns the same values the tablet dialog passes
                    // directly. SaveMode is an ordinal, mapped back to the enum before calling
                    // OnFilePathSelected.
                    Bundle extras = data.getExtras();
                    int saveMode = extras.getInt("SaveMode");
                    String uploadPath = extras.getString("uploadPath");
                    String localPath = extras.getString("localPath");
                    PoServiceInterface.PoServiceStorageData storageData = extras.getParcelable("storageData");
                    int pageAreaMode = extras.getInt("PageAreaMode");

                    OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[saveMode], uploadPath, localPath, storageData, pageAreaMode);
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    // Cancelling the save screen drops any pending follow-up action.
                    OnSaveDialogCancelDismiss();
                }
                break;

            // Request 300 returns the SD card tree grant. If it cannot be kept, the permission
            // prompt is shown again; otherwise the save dialog's folder list is refreshed.
            case 300 :  // external SD card write permission
                if (!ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data)) {
                    SafHelper.showNeedToExtSDCardWritePermission(this, true);
                } else {
                    if (m_oFileSaveDialog != null) {
                        m_oFileSaveDialog.refreshFolderList();
                    }
                    Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;

            // Request 400 does the same for USB storage.
            case 400 :  // USB storage write permission
                if(!ExtStorageUtils.takeUSBUriPersistPermission(this,resultCode,data)){
                    SafHelper.showNeedToUSBWritePermission(this,true);
                }else{// setting (permission taked)
                    if( m_oFileSaveDialog != null ) {
                        m_oFileSaveDialog.refreshFolderListForUSB();
                    }
                    Toast.makeText( this , getString(R.string.saf_permission_after_get_toast_msg) ,Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void OnOpenedMessageFragment() {
        // Opening the message fragment releases the back-press lock, closes an open find bar and
        // hides the keyboard.
        m_bBackpressLock = false;

        if (mFindCallback != null && mFindCallback.isShow())
            mFindCallback.finish();

        showIme(false);
        super.OnOpenedMessageFragment();
    }


    /**
     *  이미지 파일을 읽고 최대 1024x1024 로 리사이즈 한후 반환하는 메소드     
     *  @param filePathName 리사이즈 하고자 하는 이미지 파일 
     *  @return Bitmap
     */         
    public Bitmap getResizedImageFromFilePath(String filePathName)
    {
        Bitmap bmpFile = null;
        Bitmap bmpFile2 = null;
        // The first decode reads only the bounds, which gives the size without allocating pixel
        // memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; 
        BitmapFactory.decodeFile(filePathName, options); 

        // Images no larger than MAX_IMAGESIZE on either side are decoded at full size, and their
        // real size is recorded.
        if(options.outWidth <= MAX_IMAGESIZE && options.outHeight <= MAX_IMAGESIZE)
        {
            try
            {
                bmpFile = BitmapFactory.decodeFile(filePathName, null);
            }
            catch(OutOfMemoryError exception)
            {
                return null;
            }

            if(bmpFile == null)
                return null;
            // 삽입된 이미지 정보 저장 실제 width / height
            m_nInsertImageWidth = options.outWidth;
            m_nInsertImageHeight = options.outHeight;
        }
        else
        {
            int nWidth = options.outWidth;
            int nHeight = options.outHeight;
            int nTargetWidth;
            int nTargetHeight;

            // The longer side sets the subsample factor and the target size, keeping the aspect
            // ratio. For example, 4000x3000 gives inSampleSize 3 and a target of 1024x768
            // (3000*1024/4000).
            if(nWidth >= nHeight)
            {
                options.inSampleSize = nWidth / MAX_IMAGESIZE;
                nTargetWidth = MAX_IMAGESIZE;
                nTargetHeight = (options.outHeight * MAX_IMAGESIZE) / options.outWidth; 
            }
            else
            {
                // For a portrait image, 1000x3000 gives inSampleSize 2 and a target of 341x1024,
                // since 1000*1024/3000 is rounded down to 341.
                options.inSampleSize = nHeight / MAX_IMAGESIZE;
                nTargetWidth = (options.outWidth * MAX_IMAGESIZE) / options.outHeight;
                nTargetHeight = MAX_IMAGESIZE; 
            }

            // The second decode reads the pixels with the subsample factor, and createScaledBitmap
            // then brings the result to the exact target size.
            options.inJustDecodeBounds = false;
            try
            {
                Bitmap bmpDecoded = BitmapFactory.decodeFile(filePathName, options);
                if(bmpDecoded == null)
                    return null;
                bmpFile = Bitmap.createScaledBitmap(bmpDecoded, nTargetWidth, nTargetHeight, true);
            }
            catch(OutOfMemoryError exception)
            {
                return null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }

            if(bmpFile == null)
                return null;
            // 삽입된 이미지 정보 저장 실제 width / height
            m_nInsertImageWidth = nTargetWidth;
            m_nInsertImageHeight = nTargetHeight;
        }
        
        try
        {
            // The bitmap is copied into the engine's bitmap config as a mutable copy, and the
            // original is recycled.
            bmpFile2 = bmpFile.copy(UDM.PO_ENGINE_BITMAP_CONFIG, true);
            bmpFile.recycle();       
            try
            {
                // EXIF rotation is applied last. Any error reading the tag leaves the image
                // unrotated, while the recorded size stays as it is.
                ExifInterface exif = new ExifInterface(filePathName);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                bmpFile2 = rotate(bmpFile2, exifOrientationToDegress(orientation));    
            }
            catch (Exception e) { }
        }
        catch(OutOfMemoryError exception)
        {
            return null;
        }
        return bmpFile2;
    
    }

    
    /**
     * Maps an EXIF orientation to the degrees passed to rotate. For 90 and 270 degrees it also
     * swaps the recorded width and height, so the engine gets the size after rotation; for
     * example, a recorded 1024x768 becomes 768x1024. Flipped and transposed orientations, like
     * normal, return 0.
     */
    public int exifOrientationToDegress(int orientation) {
        // 세로 -> 반시계 90 도
        if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            // 90도 or 270 일경우 width  ,height 교환
            int temp = m_nInsertImageWidth;
            m_nInsertImageWidth = m_nInsertImageHeight;
            m_nInsertImageHeight = temp;
            return 90;
        }
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        // 세로- > 시계 90도
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // 90도 or 270 일경우 width  ,height 교환
            int temp = m_nInsertImageWidth;
            m_nInsertImageWidth = m_nInsertImageHeight;
            m_nInsertImageHeight = temp;
            return 270;
        }
        // 정방향/noraml 일경우 0도 회전
        else{
            return 0;
        }
    }


    // 비트맵을 중심 기준으로 주어진 각도만큼 회전한다.
    public Bitmap rotate(Bitmap bitmap,int degrees)
    {
            // Rotates about the bitmap's centre. On success the input is recycled and the new
            // bitmap returned, so callers must use only the return value. If createBitmap returns
            // the same object or runs out of memory, the input comes back unrotated.
            if(degrees!=0 && bitmap != null)
            {
                    Matrix m = new Matrix();
                    m.setRotate(degrees,(float)bitmap.getWidth() / 2,(float)bitmap.getHeight() / 2);
                    try
                    {
                            Bitmap bmtp2 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
                            if(bitmap!=bmtp2)
                            {
                                    bitmap.recycle();
                                    bitmap = bmtp2;
                            }
                    }catch(OutOfMemoryError ex)
                    {      
                    }
            }
            return bitmap;      
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);              
        // The editor helpers are built after super.onCreate, since they take m_oSurfaceView, the
        // doc type and the extension type prepared there. The object processor, clipboard and
        // callback bridge depend on one another in this order.
        mEvEditorObjectProc = new EvEditorObjectProc(this, m_oSurfaceView, getDocType());
        m_oClipBoard = new PhClipboardHelper(this, m_nDocExtensionType);
        m_oEditorCB = new ICoDocEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        mFindCallback = this instanceof UxSheetEditorActivity ? new UiSheetFindCallback(this) : new UiEditorFindCallback(this);
        // The indicator is created here and shared with the object processor before being added to
        // the window.
        m_oIndicator = new UiPopupIndicator(this);
        mEvEditorObjectProc.setIndicator(m_oIndicator);
        
        // Added as an extra content view over the layout and hidden until an object needs it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addContentView(m_oIndicator, params);
        m_oIndicator.alwaysShow(false);
        // Registers for object type changes; onDestroy removes the listener.
        mEvEditorObjectProc.addOnObjectChangedListener(this);
        mSelectObjectItem = DocSelectObcjectItem.getInstance();

        // Pen drawing data is set up only on tablets.
        if(mIsTablet) {
            UiPenDrawingData.init(this);
        }
        // This activity is both the context and the listener of the rewarded-ad controller.
        mPdfExportRewardedAd = new PdfExportRewardedAdController(this, this);
    }

    
    @Override
    public boolean isTempFileModified() {
        // isEnabledAutoSave requires this to be true, so an unchanged temp document is not
        // auto-saved.
        return m_oCoreInterface.getTempDocModified();
    }


    @Override
    public void onDestroy() {
        if(m_oClipBoard != null)
            m_oClipBoard = null;
        // The text-to-speech panel's finalize is called directly to release it before the
        // reference is dropped.
        if(m_oTTSSelectPanel != null)
        {
            m_oTTSSelectPanel.finalize();
            m_oTTSSelectPanel = null;
        }
        
        if(mSelectObjectItem != null)
            mSelectObjectItem = null;
        
        // When the activity is destroyed without finishing, the auto-save timer and listener are
        // stopped here and open progress dialogs are dismissed. When finishing, finish has already
        // stopped the timer.
        if( !isFinishing()) {
            EvAutoSaveProc.getInstance().TimerOff();
            EvAutoSaveProc.getInstance().removeAutoSaveFiredListener(this);

            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }

            if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing())
                mPDFExportProgressDialog.dismiss();
        }
        // Clears the saved tab state of the object edit panel, so the next editor starts with no
        // remembered tab.
        SharedPreferences pref = getSharedPreferences("ObjectTypeEditPanelTab", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.apply();
        
        // The listener is removed, then POL/temp is emptied (the folder itself is kept) before the
        // base class tears down.
        mEvEditorObjectProc.removeOnObjectChangedListener(this);
        // temp 파일을 삭제한다
        deleteTempFiles(Environment.getExternalStorageDirectory().getPath() + "/" + "POL/temp/");
        super.onDestroy();
    }

    
    @Override
    public void finish() {
        // The timer is stopped and the listener removed before finishing, so no auto-save fires
        // during teardown.
        EvAutoSaveProc.getInstance().TimerOff();
        EvAutoSaveProc.getInstance().removeAutoSaveFiredListener(this);

        super.finish();
    }


    @Override
    public void onPause() {
        m_bIsFinishedResume = false;
        // The keyboard is hidden before the base class pauses.
        showIme(false);
        super.onPause();
        
        // An active crop is finished, so it is not left pending while the activity is in the
        // background.
        if(m_oCoreInterface.getIsCropMode())
        {
            finishImageMaskMode();
        }
        
        // 이미지 삽입 하는 도중에는 autosave를 하지 않는다
        CMLog.d("EvAutoSavePro", "onPause() - BEFORE - doAutoSave() InsertImage : " + m_bIsInsertImage + "  isReadOnly() : " + isReadOnly() + "  isSaveAble() : " + EvAutoSaveProc.getInstance().isSaveAble());
        // Auto-saves on pause unless media insertion is pending, the document is read-only, or
        // EvAutoSaveProc reports it cannot save. The timer is stopped first, and doAutoSave waits
        // before checking that the app has really gone to the background.
        if(!m_bIsInsertImage && !isReadOnly()&& EvAutoSaveProc.getInstance().isSaveAble() ) {
            EvAutoSaveProc.getInstance().TimerOff();
            doAutoSave();
        }
    }


    @Override
    public void onResume() {
        // The engine listener is registered again before the base class resumes.
        setEvListener();
        super.onResume();
        // The auto-save timer restarts only once loading has completed.
        if(m_bLoadCompleted) {
            EvAutoSaveProc.getInstance().TimerOff();
            EvAutoSaveProc.getInstance().initializeTimer();
        }        
        
        // Resumed상태에서 PDF 내보내기 다이얼로그 출력
        if (mOnResumeWillShowPdfExport) {
            // Shows a PDF export dialog that a reward unlocked while the activity was paused.
            showPdfExportDialog();

            mOnResumeWillShowPdfExport = false;
        }
    }
    
    
    @Override
    protected void onPostResume() {
        // The ribbon is rebuilt after the base resume has finished, and then the resume is marked
        // as done.
        super.onPostResume();
        mRibbonProvider.restructureRibbonInterface();
        m_bIsFinishedResume = true;
    }

    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // No options menu is prepared while action mode is on or the engine is busy.
        if(isActionModeEnabled())
            return false;
        
        getSurfaceView().requestLayout();

        if(isEngineInProgress()) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    
    public void updateUndoRedoOptionsMenu(){
        // Phones refresh the ribbon tab state. Tablets update the action-bar buttons directly.
        if(mIsPhone)
        {
            if(mRibbonProvider != null){
                mRibbonProvider.updateRibbonTabStatus();    
            }
        }
        else
        {
            if(m_oCoreStatusHelper == null || m_oCoreInterface == null)
                return;
            
            boolean bUndoEnable = m_oCoreInterface.canUndo();
            boolean bRedoEnable = m_oCoreInterface.canRedo();
        
            // The buttons change only for the user's own files in edit mode. Both appear when
            // either undo or redo is possible, and each is enabled on its own.
            if (getServiceData().isMyFile()) {
                if (menuUndo != null && getViewMode() == 0) {
                    menuUndo.setVisibility((bUndoEnable == false && bRedoEnable == false) ? View.GONE : View.VISIBLE);
                    menuUndo.setEnabled(bUndoEnable);
                }
        
                if (menuRedo != null && getViewMode() == 0) {
                    menuRedo.setVisibility((bUndoEnable == true || bRedoEnable == true) ? View.VISIBLE : View.GONE);
                    menuRedo.setEnabled(bRedoEnable);
                }
            }
        }
    }


    protected void hideFragment() {
        // Pops only the top back-stack entry, if there is one.
        if(getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActionBarMenuSelected(View v) {
        // Action-bar taps are ignored while action mode is on. The base class handles its own
        // buttons first.
        if ( misActionMode ) {
            return;
        }
        super.onActionBarMenuSelected(v);

        // Any open fragment is popped before undo or redo runs.
        if( menuUndo == v) {
            hideFragment();
            actionUndo();
        } else if( menuRedo == v) {
            hideFragment();
            actionRedo();
        } else if( menuTalke == v || menuTalkv== v || menuTalks== v) {
            // The message buttons toggle the message fragment. On phones the ribbon is closed
            // before the fragment opens.
            if (mMessage != null) {
                if (mMessage.isVisible()) {
                    closeMessageFragment();
                }
                else {
                    // phone에서 Message표시 시 ribbon과 동시에 보지 않도록 ribbon 닫기처리
                    if (mIsPhone) {
                        UiNavigationController.getInstance().dismiss();
                    }

                    openMessageFragment();
                }
            }
        } else if (mEditModeChange == v) {
            // 애니메이션 중에는 모드를 변환하지 않는다.
            if (mRibbonProvider.isRibbonAnimationPlaying())
                return;

            // Switching to edit mode stops during a ribbon animation, when usage checks fail, or
            // while a mode change is in progress.
            if (!checkUsage()) {
                return;
            }
            CMLog.d("FULL_MODE", "UxDocEditorBase - onActionBarMenuSelected(mEditModeChange) - DuringModeChange : [" + mRibbonProvider.getDuringModeChange() + "]");
            if (mRibbonProvider.getDuringModeChange()) {
                return;
            }

            // The favourite button is hidden in edit mode. Whether the banner was showing is
            // remembered before BannerManager switches to edit mode.
            if (ibFavorite != null) ibFavorite.setVisibility(View.GONE);
            mChangedByUser = true;
            changeEditViewMode(0);
            if (BannerManager.getInstance().isShowing()) {
                misBannerShowing = true;
            }
            BannerManager.getInstance().onEditMode();

            adaptChangedActionbar();

            if(mIsPhone)
                mRibbonProvider.showRibbonContents(false);
        } else if(mViewModeChange == v) {
            // 애니메이션 중에는 모드를 변환하지 않는다.
            if (mRibbonProvider.isRibbonAnimationPlaying())
                return;
            // When the word editor's ruler bar is showing, the banner is marked to be shown after
            // the switch.
            if(this instanceof UxWordEditBaseActivity) {
                UxWordEditBaseActivity tmp = (UxWordEditBaseActivity)this;
                if(tmp.isShowRulerBar()) {
                    mBannerWillbeShown = true;
                }
            }
            // Drawing ends before the switch to view mode: phones close the drawing toolbar,
            // tablets stop drawing.
            if(mIsPhone)
                closeDrawingOff();
            else 
                onStopDrawing();
            
            hideRulerBar();
            mChangedByUser = true;
            changeEditViewMode(1);
            // A banner is built when none is active and the document started in edit mode;
            // otherwise the banner's earlier visibility is restored.
            if (!BannerManager.getInstance().isBannerActive() && m_nStartViewMode == 0) {
                ViewGroup vgParentView = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
                BannerManager.getInstance().build(this, vgParentView);
            }
            else {
                restoreBannerVisibility();
                BannerManager.getInstance().onViewMode();
            }
            checkShowFavoriteButton();
            adaptChangedActionbar();
            
            if(mIsPhone)
                mRibbonProvider.showRibbonContents(false);
        } else if( mActionBarIconlay == v ) {
            // On tablets the app icon closes the editor: a close confirmation first, then a finish
            // ad, and only without either does it finish directly.
            if(mIsTablet) {
                if(showCloseConfirm() == true) {
                    return;
                }
                if(showEditorFinishAd() == false){
                    finish();
                }
            }
        } else if( menuSharee == v || menuSharev == v) {
            // 팀 파일인 경우 properties 호출
            if (isConstraintTeamFile())
                requestTeamFileProperties(2);
            else
                showShareDialog();
        }
    }


    @Override
    protected boolean onActionBarMenuLongPressed(View v) {
        super.onActionBarMenuLongPressed(v);

        // Long presses show a tooltip for the known buttons. Returning true consumes the long
        // press for every view.
        if( menuUndo == v)
            EditorUtil.showToolTip(this, v, R.string.string_contextmenu_object_undo);
        else if( menuRedo == v)
            EditorUtil.showToolTip(this, v, R.string.string_contextmenu_object_redo);
        else if( menuTalke == v|| menuTalkv== v || menuTalks== v)
            EditorUtil.showToolTip(this, v, R.string.string_common_communication);
        else if( menuSharee == v || menuSharev == v)
            EditorUtil.showToolTip(this, v, R.string.string_common_share);
        return true;
    }

    
    public void setInsertShapeMode(int insertShapeMode)
    {
        // In sheets, leaving mode 110 or 111 for another non-zero mode sends HID events 0 and then
        // 3 at the selection's end point before the mode changes.
        if ( insertShapeMode != 0 && getDocType() == 2 ) {
            if ( mInsertShapeMode == 110 ||
                    mInsertShapeMode == 111 ) {
                int nX = mEvEditorObjectProc.getObjectInfo().endRangePoint.x;
                int nY = mEvEditorObjectProc.getObjectInfo().endRangePoint.y;
                m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 0, 1, 1);
                m_oCoreInterface.sendCommonHIDEvent(3, nX, nY, 0, 1, 1);
            }
        }
        // Fling is ignored during modes 110, 111 and 112. The cast assumes the current detector is
        // an editor detector whenever it is not the free-draw one.
        mInsertShapeMode = insertShapeMode;

        // 도형 삽입 중에는 Fling 이벤트를 무시한다
        if (mInsertShapeMode == 110 ||
            mInsertShapeMode == 111 ||
            mInsertShapeMode == 112) {
            if(!(m_oGestureDetector instanceof UxFreeDrawGestureDetector))
                ((UxEditorGestureDetector)m_oGestureDetector).setIgnoreFling(true);
        } else {
            if (m_oGestureDetector instanceof UxEditorGestureDetector)
                ((UxEditorGestureDetector) m_oGestureDetector).setIgnoreFling(false);
        }
    }


    @Override
    protected void onLoadCompleteFirstStep() {
        super.onLoadCompleteFirstStep();
    }


    @Override
    protected void onLoadCompleteLegacyStep() {
        super.onLoadCompleteLegacyStep();
    }


    @Override
    protected void onLoadCompleteFinalStep() {
        // Password-protected, shared (not owned) and read-only documents open in view mode. New
        // and template files open in edit mode (0). Others use the configured start mode.
        mProtectedDoc = m_oCoreInterface.isPasswordDoc();
        mIsSharedDoc = getServiceData().isShared() && !getServiceData().isMyFile();
        boolean isReadOnly = isReadOnly();

        // Auto-save is registered only for writable documents.
        if (!isReadOnly) {
            initAutoSaveProc();
        }

        if ( mProtectedDoc || mIsSharedDoc || isReadOnly ) {
            changeEditViewMode(1, getDocExtensionType());
            if ( mProtectedDoc ) {
                showToast(R.string.string_common_doc_protect, Toast.LENGTH_SHORT);
            }
        } else {
            changeEditViewMode(isNewFile() || isNewTemplateFile() ? 0 : getStartViewMode(), getDocExtensionType());
        }

        // When the resulting mode differs from the start mode, the action bar, the tablet controls
        // and the title are refreshed.
        if ( getStartViewMode() != getViewMode() ) {
            adaptChangedActionbar();
            setVisibilityTabletUIByReadOnly();
            setTitle();
        } else {
            this.setVisibilityTabletUIByReadOnly();
        }

        this.invalidateOptionsMenu();

        // Some document data failed to parse: an information dialog is shown, and m_bLoadComplete
        // is set to false.
        if ( m_bProcessingError ) {
            // 문서데이터 중 파싱에 실패한 object 가 있을 경우
            m_oMsgDialog = new UiMessageDialog(this, getResources().getString(R.string.string_sheet_contextmenu_insert_function_category_info), getResources().getString(R.string.string_err_missed_object), UiEnum.EUnitStyle.eUS_Dialog1Button);
            m_oMsgDialog.createView();
            m_oMsgDialog.show(true);

            m_bLoadComplete = false;
        }

        // Marking indicator margin 설정
        int markingIndicatorMargin = getResources().getDimensionPixelSize(R.dimen.text_marking_handle_area_size);
        // The marking handle area size is used as both margins for the marking indicator.
        m_oCoreInterface.setMarginForMarkingIndicator( markingIndicatorMargin, markingIndicatorMargin );

        super.onLoadCompleteFinalStep();
    }

    
    protected void OnStartDrawing() {
        // The toolbar is created once: the Hwp variant for extension type 3, the general one
        // otherwise.
        if (mDrawingToolbar == null) {
        	if (getDocExtensionType() == 3) {
        		mDrawingToolbar = new UiHwpDrawingToolbar(this);
        	} else {
        		mDrawingToolbar = new UiDrawingToolbar(this);
        	}
            // On dismiss, the gestures for the current mode come back (the viewer also resets pen
            // mode to 0), the viewer object state is redrawn and the ribbon is shown again.
            mDrawingToolbar.setOnDismissListenr(new UiBaseDrawingToolbar.OnDismissListenr() {
                @Override
                public void onDismiss() {
                    mIsShowDrawingPanel = false;
                    mIsPenDrawNumberSetting = false;                    
                    if (getViewMode() == 0) {
                        setGestureDetector(GestureStatus.Editor);
                    } else {
                        // viewer mode일 경우
                        setGestureDetector(GestureStatus.Viewer);
                        m_oCoreInterface.setPenMode(0, true);
                    }
                    
                    if (mEvViewerObjectProc != null) {
                        mEvViewerObjectProc.initialize();
                        m_oSurfaceView.drawAllContents();
                    }
                    onDrawingToolbarDismiss();
                    if (getRibbonProvider() != null) {
                        getRibbonProvider().showLayout(true);
                    }
                }
            });
        }

        getViewMode();
        
        // Free-draw gestures are switched on only for the general drawing toolbar. The ribbon is
        // hidden while the toolbar shows.
        if (!isShowingDrawingToolbar()) {
            if (mDrawingToolbar instanceof UiDrawingToolbar) { 
                setGestureDetector(GestureStatus.FreeDraw);
            }
            showDrawingToolbar(true);
            if (getRibbonProvider() != null) {
                getRibbonProvider().showLayout(false);
            }
        }
    }


    @Override
    protected void onStopDrawing() {
        // Phones hide the toolbar and mark the banner to be shown and the toolbar as hidden.
        if (mIsPhone) {
            if (isShowingDrawingToolbar()) {
                showDrawingToolbar(false);
                mBannerWillbeShown = true;
                mDrawingToolbarWillbeHide = true;
            }
        }else {
            //tablet
            if ("Pen".equals(mRibbonProvider.getCurrentRibbonTab())) {   
                // On tablets the pen tab's free-draw detector is reset to pen mode 0, and the
                // gestures for the current mode are restored.
                UxGestureDetector gestureDetector = getGestureDetector();
                if (gestureDetector != null
                        && gestureDetector instanceof UxFreeDrawGestureDetector) {
                    ((UxFreeDrawGestureDetector) gestureDetector).setPenMode(0);
                    m_oCoreInterface.setPenDrawViewMode(0);
                    
                    if (isViewerMode()) {
                        setGestureDetector(GestureStatus.Viewer);
                    } else {
                        setGestureDetector(GestureStatus.Editor);
                    }
                } 
            }
        }
        // The gestures are reset to the current view mode in every case, and the ribbon units are
        // refreshed.
        onStopDrawingMode();
    }

    
    private void showDrawingToolbar(boolean isShow) {
        // The surface shows the document background colour while the toolbar appears or
        // disappears; the posted step clears it again.
        getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
        if (isShow) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Showing the toolbar also turns pen drawing on before the toolbar appears.
                    showPenDraw(true);
                    mDrawingToolbar.show(true);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDrawingToolbar.show(false);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        }
    }

    
    public void changeEditViewMode(int nViewMode) {
        // The public variant also refreshes the action bar and records the mode change; new and
        // template files are flagged in that record.
        changeEditViewMode(nViewMode, getDocExtensionType());
        adaptChangedActionbar();
        recordViewModeChange(nViewMode, isNewFile() || isNewTemplateFile());
    }

    
    public void changeEditViewMode(int nViewMode, int nDocType) {
        // An open memo is saved and hidden before the mode changes.
        if (isMemoShowing()) { // 메모 표시 중이라면 숨긴다.
            saveAndhideMemo();
        }
        
        m_nViewMode = nViewMode;
        
        // Entering view mode hides the keyboard and sends insertString with an empty string, as
        // the first step of leaving edit mode.
        if (getViewMode() == 1) {
            showIme(false);
            m_oCoreInterface.insertString("", 1, 0, 0);
        }
        
        // The engine changes mode with the surface's current width and height.
        m_oCoreInterface.changeMode(nViewMode, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight(), true, true, true);
       
        // Edit mode turns pen mode off, installs the editor gestures and the editor object
        // handler, and shows the action bar again.
        if (nViewMode == 0) {
            CoCoreFunctionInterface.getInstance().setPenMode(0, false);
            setGestureDetector(GestureStatus.Editor);
            if(m_oSurfaceView != null && mEvEditorObjectProc != null) {
                mEvEditorObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
            }
            if (!getSupportActionBar().isShowing()) {
                getSupportActionBar().show();
            }
        } else {
            // View mode stops any crop, installs the viewer gestures and object handler, and hides
            // the dictionary view.
            m_oCoreInterface.stopCropMode();
            setGestureDetector(GestureStatus.Viewer);
            if(m_oSurfaceView != null && mEvViewerObjectProc != null) {
                mEvViewerObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
            }
            hideDictionaryView();
        }
        
        // The selection is released and the engine listener reattached, whatever the mode.
        m_oCoreInterface.releaseAllSelectedObject();
        setEvListener();
        
        mRibbonProvider.onChangeViewMode(mChangedByUser);
        
        // Reset after the ribbon has read it, so the next programmatic change reports false.
        mChangedByUser = false; // reset
        if (mIsPhone) {
            initRibbonTabNavigationBarEvent();
        }
        // An open message fragment is told about the new mode.
        if (mMessage != null && mMessage.isVisible()) {
            mMessage.changeViewMode(isViewMode());
        }
    }

    
    public void clearObjectInlinePopupInfo() {
        m_bIsMemoText        = false;
        m_bIsHyperlink       = false;
        m_bIsPhoneNumber     = false;
        m_nSelectedObjectType    = -1;
        m_nPopupSelectType       = -1;
    }

    
    @Override
    public void setbMemoText() {
        // Decides whether the caret sits on a memo. Both fields are reset first, and the lookup
        // runs only when markup is shown. A memo id of -1 means there is none.
        EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
        m_bMemoText = false;
        m_nMemoID = -1;
        
        if(m_oCoreInterface.getTrackMarkupShowState(0) == false) {
            return;
        }
        int memoID = m_oCoreInterface.getMemoIdByPoint(caretInfo.nX, caretInfo.nY);
        if(memoID != -1) {
            m_bMemoText = true;
        }
        m_nMemoID = memoID;
    }

    

    @Override
    public void setbMemoTextByPoint(int x, int y) {
        // Same as setbMemoText, but it looks up the memo at the given point instead of at the
        // caret.
        m_bMemoText = false;
        m_nMemoID = -1;
        
        if(m_oCoreInterface.getTrackMarkupShowState(0) == false) {
            return;
        }
        int memoID = m_oCoreInterface.getMemoIdByPoint(x, y);
        
        if(memoID != -1) {
            m_bMemoText = true;
        }
        m_nMemoID = memoID;
    }


    @Override
    public void setbAddMemoText() {
        m_bAddMemoText = true;
    }

    
    @Override
    public void setbChangeCase() {
        // Change case is allowed when nothing is selected. With a selection it is refused for type
        // 35 (no letters left) and type 19 (every character three bytes).
        int nLangId = -1;
        String strSelText = m_oCoreInterface.getSelectedString();

        if (strSelText != null) {
            nLangId = getLanguageType(strSelText);
            // No case change for text without letters or with three-byte characters
            if (nLangId != 35 && nLangId != 19) {
                m_bChangeCase = true;
            } else {
                m_bChangeCase = false;
            }
        } else {
            m_bChangeCase = true;
        }
    }

    
    public int getLanguageType(String text) {
        // Removes digits, whitespace and punctuation, then compares the encoded byte count with
        // the character count. For example, "Hello 123" leaves "Hello" (5 bytes, 5 chars) and
        // gives 7, "한글" gives 6 bytes for 2 chars and so 19, and "héllo" (6 bytes, 5 chars) gives
        // -1.
        int type = -1;
        String targetText = text;
        String convertText = targetText.replaceAll( "\\p{Digit}|\\p{Space}|\\p{Punct}", "");
        
        // Empty after stripping means there is nothing to change case on.
        if( convertText.length() == 0)
            return 35;
        
        // Only single-byte characters
        if(convertText.getBytes().length ==  convertText.length())
            type = 7;
        
        // Only three-byte characters
        if ( convertText.getBytes().length == convertText.length()*3){
            // Both byte checks can match at once only for empty text, which has already returned,
            // so the later check cannot overwrite 7 wrongly.
            type = 19;
        }
        return type;
    }

    
    @Override
    public void setbHyperLink() {
        // Reads the link at the caret. A used link with text sets the hyperlink flag and stores
        // its info; the auto and bookmark (type 1) flags are only ever set to true here.
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo();
        
        if(link != null && link.bUse) {
            if(link.szHyperLink == null || link.szHyperLink.length() <=0) { 
                m_bHyperLink = false;
                m_bAutoHyperLink = false;
            } else {
                if(link.bAutoHyper == true) {
                    m_bAutoHyperLink = true;
                }
                if (link.nLinkType == 1) {
                    // Bookmark hyperlink
                    m_bBookMarkHyperLink = true;
                }
                
                m_bHyperLink = true;
                setHyperLinkInInfo(link);
            } 
        }else {
            m_bHyperLink = false;
            m_bAutoHyperLink = false;
        }
    }


    @Override
    public void setbHyperLinkByPoint(int x, int y) {
        
        // Reads the link at the given point after resetting both flags. Type 11 gets no popup.
        // Types 5 to 9 count as links even without text, and other types need text.
        m_bHyperLink = false;
        m_bAutoHyperLink = false;
        
        // x, y 좌표의 hyperlink 정보를 조사한다.
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo(x, y);
        if (link == null)
            return;
        
        if (link.nLinkType == 11) {
            // No hyperlink popup for this link type
            return;
        }
        
        switch (link.nLinkType) {
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
            m_bHyperLink = true;
            break;
        }
        
        if(!m_bHyperLink && TextUtils.isEmpty(link.szHyperLink)) { 
            return ;
        } else {
            m_bHyperLink = true;
            m_bAutoHyperLink = link.bAutoHyper;
            // Type 1 marks a bookmark link.
            m_bBookMarkHyperLink = (link.nLinkType == 1);
            setHyperLinkInInfo(link);                
        }
    }

    
    @Override
    public void setbPhoneNumber() {
        // The final value is whether the link text contains "tel:" whenever the text is non-null;
        // the earlier assignments decide the result only when it is null.
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo();
        
        if (link == null) {
            m_bPhoneNumber = false;
        }
        if (link != null) {
            if (link.bUse == false) {
                m_bPhoneNumber = false;
            }
            if (link.szHyperLink == null || link.szHyperLink.length() <= 0) {
                m_bPhoneNumber = false;
            }
            if (link.szHyperLink != null) {
                m_bPhoneNumber = link.szHyperLink.contains("tel:");
            }
        }
    }

    
    public void setbCanPasteCell( boolean bCanPaste) {
        m_bCanPasteCell = bCanPaste;
    }

    
    public void setbCanPasteFormatCell( boolean bCanPaste) {
        m_bCanPasteFormatCell = bCanPaste;
    }

    
    public boolean getbCanPasteCell() {
        return m_bCanPasteCell  ; 
    }

    
    public boolean getbCanPasteFormatCell() {
        return m_bCanPasteFormatCell  ; 
    }

    
    @Override
    public void openObjectInlinePopup(boolean bAni) {
       // Delegates with isLongPress false.
       openObjectInlinePopup(bAni, false);
    }

    
    @Override
    public void openObjectInlinePopup(boolean bAni, boolean isLongPress) {
    	
        // No popup in text-to-speech mode or while shape mode 110 is on. View mode uses the
        // viewer's popup.
        if(isTTSMode()) {
            return;
        }
        
        if(isSkipInlineToast())
        	return;
        
        if (m_nViewMode == 1) {
            super.openObjectInlinePopup(bAni, isLongPress);
            return;
        }
        
        // The selection record and the popup's button states are refreshed, then the flags set by
        // the setb methods are applied.
        setCurrentObjectItem();
        updateEnabledObjectInlinePopupButtons();

        mInlinePopup.enableObjectState(0, m_bMemoText);
        mInlinePopup.enableObjectState(4, m_bAddMemoText);
        mInlinePopup.enableObjectState(1, m_bHyperLink);
        mInlinePopup.enableObjectState(2, m_bPhoneNumber);
        mInlinePopup.enableObjectState(5, m_bChangeCase);

        UiInlineFunction.InlineType eInlineType = null;
        int nObjectType = -1;
        

        // Maps the engine object type to an inline popup layout. Type 14 shows a not-supported
        // toast, and unmapped types show nothing.
        nObjectType = mEvEditorObjectProc.getObjectType();
        switch(nObjectType) {
        case 14:
            showToast(getString(R.string.string_sheet_not_support_ole_object), Toast.LENGTH_SHORT);
            return;
            
        case 1:
            eInlineType = UiInlineFunction.InlineType.SHEET_CELL;
            break;
        case 11:
            eInlineType = UiInlineFunction.InlineType.SHEET_ROW;
            break;
        case 12:
            eInlineType = UiInlineFunction.InlineType.SHEET_COLUMN;
            break;
        case 5:
        case 25:
            eInlineType = UiInlineFunction.InlineType.IMAGE;
            break;
        case 8:
            eInlineType = UiInlineFunction.InlineType.CHART;
            break;
        case 19:
            eInlineType = UiInlineFunction.InlineType.PEN_DRAW;
            break;
        case 0:
            // With no object, the text cursor layout needs an active caret. Without one, doc type
            // 3 gets the NONE layout and other documents no popup.
            if (m_oCaretHandler.isCaretEnable()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_CURSOR;
                m_oCoreInterface.getCaretBeforeString(1);
                m_oCoreInterface.getCaretAfterString(1);
            } else {
            	if( getDocType() == 3){
            		eInlineType = UiInlineFunction.InlineType.NONE;
            	}
            	else
            		return;
            }
            break;
        // Types 4 and 27 use the text layout when the caret is active and the table layout
        // otherwise.
        case 4:
        case 27:
            if (m_oCaretHandler.isCaretEnable()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_CURSOR;
            } else {
                eInlineType = UiInlineFunction.InlineType.TABLE;
            }
            break;
        case 2:
            eInlineType = UiInlineFunction.InlineType.TABLE_CELL;
            break;
        case 6:
        case 7:
        case 512:
            // Types 6, 7 and 512 use the text frame layout only with an active caret and text on
            // the clipboard; otherwise the shape layout.
            if (m_oCaretHandler.isCaretEnable() && getClipboardManager().hasText()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_FRAME;
            } else {
                eInlineType = UiInlineFunction.InlineType.SHAPE;
            }
            break;
        case 3:
            eInlineType = UiInlineFunction.InlineType.TEXT_BLOCK;
            break;
        case 9:
        case 96:
            eInlineType = UiInlineFunction.InlineType.LINE;
            break;
        case 113:
        case 121:
            eInlineType = UiInlineFunction.InlineType.MULTI;
            break;   
        case 10:
            eInlineType = UiInlineFunction.InlineType.GROUP;
            // Groups that cannot rotate get the group-with-chart layout.
            if(!mEvEditorObjectProc.getIsRotateEnable()) {
                eInlineType = UiInlineFunction.InlineType.GROUP_WITH_CHART;
            }
            break;
        case 197:
            // SmartArt whose base type is 5 uses the child layout.
            if(mEvEditorObjectProc.getObjectBaseType() == 5) {
                eInlineType = UiInlineFunction.InlineType.SMARTART_CHILD;    
            }else {
                eInlineType = UiInlineFunction.InlineType.SMARTART;
            }
            break;    
        case 15:
        case 17:
        case 18:
        case 196:
            eInlineType = UiInlineFunction.InlineType.SHAPE;
            break; 
        case 16:
            eInlineType = UiInlineFunction.InlineType.VIDEO;
            break; 
        default:
            return;
        }

        // The popup is shown only when create succeeds; the indicator is hidden while it is up.
        if (mInlinePopup.create(eInlineType.ordinal())) {
            mInlinePopup.show(bAni);
            if (m_oIndicator != null) {
                m_oIndicator.alwaysShow(false);
            }
        }
    }

    
    
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The selection record is refreshed first, because the checks below compare against it.
        setCurrentObjectItem();
        int objectType = mSelectObjectItem.getCurrentObjcetType();
        // A mouse right-button press opens the popup directly.
        if(mCurModitonEvent != null && 
                mCurModitonEvent.getSource() == InputDevice.SOURCE_MOUSE &&
                m_oGestureDetector.isMouseRightButtonDown(mCurModitonEvent)) {
            openObjectInlinePopup(false);
            return;
        }
        
        // Text blocks, tables, multi-selections and the other listed types open the popup
        // directly.
        if(objectType == 3 || objectType == 113 || objectType == 4
                || objectType == 196 || objectType == 121 || objectType == 120
                || objectType == 114 || objectType == 115 || objectType == 116
                || objectType == 117 || objectType == 118 || objectType == 119
                || objectType == 2) {
            openObjectInlinePopup(false);
            return;
        }
        
        // Otherwise the call toggles: an open popup is hidden.
        if(mInlinePopup.isShow()) {
            mInlinePopup.hide();
            return;
        }
        
        // For the same type as before, the popup opens for the same object or for text, and is
        // hidden for another object of that type.
        if (mSelectObjectItem.isEqualObjectType()) {
            if(mSelectObjectItem.isEqaulObject()|| objectType == 0) {
                openObjectInlinePopup(false);
                return;
            }
            mInlinePopup.hide();
            return;
        }
        
        mInlinePopup.hide();
    }

    
    public void setCurrentObjectItem() {
        // Gets the singleton again if it was cleared, unless the activity is finishing.
        if (mSelectObjectItem == null) {
            if (isFinishing())
                return;
            else
                mSelectObjectItem = DocSelectObcjectItem.getInstance();
        }
        
        int objectType = m_oCoreInterface.getCurrentObjectType();
        mSelectObjectItem.setObjcetType(objectType);
        // Objects store their on-screen rectangle. Text (type 0) stores the caret only when bCaret
        // is 1.
        if (objectType != 0) {
            mSelectObjectItem.setObjectRectInfo(mEvEditorObjectProc.getActuallObjectRect());
        } else {
            EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
            if (caretInfo.bCaret == 1) {
                mSelectObjectItem.setCaretInfo(caretInfo.nX, caretInfo.nY, caretInfo.nFrameType);
            }
        }
    }


    public void setSavePath(String savePath) {
        m_strSavePath = savePath;
    }


    @Override
    public void onCommand(UiUnitView view, EUnitCommand command, Object... args) {
        switch( command )
        {
            // Save on close. Files that cannot be saved in place go to the save dialog with the
            // close queued. Protected documents go to save-as. Shared files the user owns upload
            // and close. Others save directly and then close.
            case eUC_Doc_Close_Save_Confirm:
                if( isGuideFile() || isNewFile() || isReadOnly() ||  isNewTemplateFile()
                    || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving() )
                {
                    showSaveDialog(SaveMode.SAVE);
                    // Set after the dialog is shown; it is read only when the dialog's path comes
                    // back later.
                    m_eSavingType = SAVETYPE.SavingThenClose;
                    return;
                } else if (m_oCoreInterface != null) {
                    if(mProtectedDoc) {
                        doSaveAs();
                    }
                    else {
                        if(getServiceData().isSharedMyFile()) {
                            m_eSavingType = SAVETYPE.SavingUploadAndClose;
                            onSharedFileSave();
                        }else{
                            m_eSavingType = SAVETYPE.SavingThenClose;
                            requestSave();
                        }
                    }
                }

                // requestSave sets SavingThenUpload for non-local targets, overwriting the close
                // request; turning it into SavingUploadAndClose keeps the close.
                if( m_eSavingType == SAVETYPE.SavingThenUpload )
                    m_eSavingType = SAVETYPE.SavingUploadAndClose;
                break;
            // Closing without saving deletes the auto-saved copy. The editor finishes at once
            // during ad-free time, stops if the ad close dialog was shown, and otherwise shows an
            // interstitial.
            case eUC_Doc_Close_Save_No:
                deleteAutoSavedFile();

                try
                {
                    if( PoEditorAd.isRemainAdFreeTime() == true )
                    {
                        finish();
                        return;
                    }

                    if( PoEditorAd.showADCloseDlg(this) == true )
                    {
                        return;
                    }

                    PoEditorAd.showInterstitialAdWithProgress(this, true, false, ADLogRecorder.AdCategoryDetail.RETURN_FILE_BROWSER );
                }
                catch(WindowManager.BadTokenException e)
                {
                    // The window token is no longer valid, so the ad is skipped and the editor
                    // finishes.
                    CMLog.e("PO_AD", e.getMessage());
                    finish();
                }
                break;

            // Cancelling drops the pending follow-up action.
            case eUC_Doc_Close_Save_Cancel:
                m_eSavingType = SAVETYPE.None;
                break;

            case eUC_Doc_Edit_Send_Save_Confirm:
                m_eSavingType = SAVETYPE.SavingThenSend;
                showSaveDialog(SaveMode.SAVE);
                break;

            case eUC_Doc_Edit_Print_Save_Confirm:
                m_eSavingType = SAVETYPE.SavingThenPrint;
                showSaveDialog(SaveMode.SAVE);
                break;

            case eUC_Save_to_2003_format_Confirm:
                // For a four-letter extension the last letter is dropped to get the older-format
                // name; for example, "report.docx" becomes "report.doc". If that file already
                // exists, overwrite confirmation is asked and the path is remembered.
                if( FmFileUtil.getFileExtString(m_strFilePath).length() == 4) {
                    String sPath = m_strFilePath.substring(0, m_strFilePath.length() - 1);
                    if(FmFileUtil.isExist(sPath)) {
                        CoNotification.Confirm(this, this, R.string.string_common_contextmenu_saveas, R.string.string_common_filesave_overwrite, EUnitCommand.eUC_File_SaveAsOverwite );
                        m_strOverwritePath = sPath;
                        break;
                    }
                }
                // Otherwise the document is saved to its current path.
                setSavePath(m_strFilePath);
                showSaveProgressBar(-272);

                saveDocument(this, m_strFilePath);
                break;

            // The user confirmed: save to the path remembered above.
            case eUC_File_SaveAsOverwite:
                setSavePath(m_strOverwritePath);
                showSaveProgressBar(-272);

                saveDocument(this, m_strOverwritePath);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResultSharedFileSaveDialog( boolean flag )
    {
        // When modified, the document is saved with upload-and-close queued; the flag asks for an
        // update push.
        if( isModified() )
        {
            if( flag )
            {
                setNeedUpdatePush();
            }

            requestSave();
            m_eSavingType = SAVETYPE.SavingUploadAndClose;
        }
        else
        {
            // When unmodified, the auto-saved copy is deleted, the existing file is uploaded if
            // the flag is set, and the editor finishes.
            deleteAutoSavedFile();

            if( flag )
            {
                setNeedUpdatePush();
                getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            }

            finish();
        }
    }


    @Override
    public void requestSave()
    {
        // Saves in place. It refuses while loading is incomplete, and returns silently while
        // another save is running (m_strSavePath non-null).
        CMLog.i( "SAVE", "UxDocEditorBase - requestSave()");

        // 전체 Loading이 아니면 저장하지 않는다.
        if( !isTotalLoadCompleted())
        {
            CMLog.e("SAVE", "UxDocEditorBase - requestSave() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast(getString(R.string.string_text_filesave_error), Toast.LENGTH_SHORT );
            return;
        }

        if ( m_strSavePath != null ) return; // 저장중

        // Records whether the file was open in reflow text mode.
        FmFileUtil.setFileOpenedByReflowTextMode( getApplicationContext(), new File(getFilePath()), isReflowTextMode());

        // Restored files follow their own save path. Premium cloud files with no network are
        // refused with a toast.
        if(  isRestoreFile() ) {
            onRestoreFileSave();
        }
        else if( getServiceInterface().isPremiumService() && getServiceInterface().getOpenServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(this) )
        {
            showToast( getString( R.string.string_err_network_connect ), Toast.LENGTH_SHORT );
            m_eSavingType = SAVETYPE.None;
        }
        else {
            // A file whose earlier cloud upload failed and that has no new changes is uploaded
            // again without re-saving.
            if( getServiceData().IsCloudUploadFail() && !CoCoreFunctionInterface.getInstance().isModified() ) {
                getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            } else {
                mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
                // Stops when the path is one that cannot be saved on this OS version; that method
                // has already shown a dialog.
                if ( isPathExternalOnKitKat(m_strFilePath) ) return;

                // Save mode 1 marks an in-place save. Non-local targets queue an upload after the
                // save.
                setSaveMode( 1 );
                showSaveProgressBar(-272);

                getServiceData().setTargetStorageData(getServiceData().getTargetStorageData());
                if( getServiceData().getTargetStorageData().getServiceStorageType() != PoServiceStorageType.LocalStorage){
                    m_eSavingType = SAVETYPE.SavingThenUpload;
                }

                // SD card storage-access paths: when permission can be granted but the path is not
                // writable, the progress dialogs are dismissed and permission is requested instead
                // of saving.
                if (SafHelper.isNeedSafOnSd(m_strFilePath)) {
                    boolean grantAccess = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                    boolean isWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
                    if (grantAccess && !isWritable) {
                        // ProgressDialog만 dismiss하고 return
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) mPDFExportProgressDialog.dismiss();
                        // SAF 권한요청 Dialog
                        SafHelper.showNeedToExtSDCardWritePermission(this, false);
                        return;
                    } else {
                        // The engine writes to a temp path, and m_strSavePath holds the real
                        // target that the result handler copies to.
                        mEngineSavePath = getTempSavePathForSAF( m_strFilePath );
                        FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                        SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                        syncStatusData.isModified = m_oCoreInterface.isModified();
                        SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                        saveDocument(this, mEngineSavePath );
                        m_strSavePath = m_strFilePath;
                    }
                } else if (SafHelper.isNeedSafOnUsb(m_strFilePath)) {
                    boolean grantAccess = ExtStorageUtils.isAvailableGrantUSBWritePermission();
                    boolean isWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.USB_PATH());
                    if (grantAccess && !isWritable) {
                        // ProgressDialog만 dismiss하고 return
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                        if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) { mPDFExportProgressDialog.dismiss(); }
                        // SAF 권한요청 Dialog
                        SafHelper.showNeedToUSBWritePermission(this, false);
                        return;
                    } else {
                        mEngineSavePath = getTempSavePathForSAF( m_strFilePath );
                        FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                        SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                        syncStatusData.isModified = m_oCoreInterface.isModified();
                        SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                        saveDocument(this, mEngineSavePath );
                        m_strSavePath = m_strFilePath;
                    }
                } else {
                    // A direct save sets m_strSavePath before starting, so the result handler and
                    // any repeat call see a save in progress.
                    FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                    syncStatusData.isModified = m_oCoreInterface.isModified();
                    SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                    m_strSavePath = m_strFilePath;
                    saveDocument(this, m_strFilePath );
                }

            }

        }


    }


    @Override
    protected void requestSaveToPoDriveInbox()
    {
        // Looks for a file with the same MD5 in the Inbox. If none exists, a save-as to the Inbox
        // runs through OnFilePathSelected with a temp engine path and option 1.
        mShouldUpdateStarred = true;
        misSaveToPoDriveInbox = true;

        FmFileItem file = FmFileUtil.makeFileItem(new File( m_strFilePath ), getFileId(),getServiceData().getTaskId());
        FmFileItem copyInfo = getServiceInterface().getSameMD5FileInPath(file, "PATH://drive/Inbox/");

        if( copyInfo == null )
        {
            PoServiceInterface.PoServiceStorageData targetStorageData = new PoServiceInterface.PoServiceStorageData( PoServiceStorageType.PoLink );
            String filePath;

            filePath = PoLinkFileUtil.makeEngineSaveTempPath( m_strFilePath );
            OnFilePathSelected(SaveMode.SAVE, "PATH://drive/Inbox/", filePath, targetStorageData, 1);
        }
        else
        {
            // If a match is found, the editor switches to that file's cache copy and upload
            // target, and handles it as service result 53.
            final String cacheFilePath = PoLinkFileCacheUtil.getCacheFilePath(copyInfo);
            setFileId(copyInfo.m_strFileId);
            setFilePath(cacheFilePath);
            setSavethenUpload("PATH://drive/Inbox/");

            getServiceData().setTargetStorageData( new PoServiceInterface.PoServiceStorageData( PoServiceStorageType.PoLink ) );
            onServiceResult(53);

            updateStarredData();
        }
    }


    private void onRestoreFileSave()
    {
        // Restored files with a file id save to their cache path and upload afterwards.
        if( getServiceData().getFileId() != null )
        {
            setSaveMode( 1 );
            showSaveProgressBar(-272);
            m_eSavingType = SAVETYPE.SavingThenUpload;
            m_strSavePath = PoLinkFileCacheUtil.getCacheFilePath(getServiceData().getFileId(), getServiceData().getFileRevision(), m_strFilePath);
            saveDocument(this, m_strSavePath );
        }
        else if( getServiceInterface().isPremiumService() && FmFileUtil.isExist(m_strRestoreOriginalFilePath) )
        {
            // Premium users whose original folder still exists save the file into that folder
            // under its current name.
            if( !isPathExternalOnKitKat(m_strRestoreOriginalFilePath) )
            {
                setSaveMode( 1 );
                showSaveProgressBar(-272);
                m_strSavePath = m_strRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(m_strFilePath);
                saveDocument(this, m_strSavePath );
            }
        }
        else
        {
            // Any other restored file goes through the save dialog.
            showSaveDialog(SaveMode.SAVE);
        }
    }


    // 저장할 수 없는 경로이면 안내 Dialog를 띄우고 true를 반환한다.
    private boolean isPathExternalOnKitKat( String path )
    {
        // Returns true, after showing a dialog that leads to the save dialog, when the path cannot
        // be written on this OS version.
        int sdkInt = Build.VERSION.SDK_INT;
        if( sdkInt >= 23 )
        {
            // From API 23, the block applies only while USB storage is mounted and the path lies
            // in the app's files or cache directory.
            if( mUsbStorageScanner != null && mUsbStorageScanner.isMountedUSBStorage()
                && ( path.contains(getFilesDir().getPath()) || path.contains(getCacheDir().getPath()) ) )
            {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
                    {
                        showSaveDialog(SaveMode.SAVE);
                    }
                });
                return true;
            }
            return false;
        }
        // On API 19, paths on the SD card are blocked.
        if( sdkInt == 19 )
        {
            if( path.startsWith(FmFileDefine.SD_CARD_PATH()) )
            {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
                    {
                        showSaveDialog(SaveMode.SAVE);
                    }
                });
                return true;
            }
            return false;
        }
        return false;
    }


	protected void showSaveDialogPassword(final SaveMode aSaveMode)
    {
        // Save-as from a read-only document asks for confirmation first, then opens the save
        // dialog.
        DialogListener listener = new DialogListener()
        {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
            {
                if( bPositive )
                {
                    showSaveDialog( aSaveMode );
                }
            }
        };

        DlgFactory.createDefaultDialog( m_Activity,
                m_Activity.getString(R.string.string_common_contextmenu_saveas),
                0,
                m_Activity.getString(R.string.string_save_as_in_password_document),
                m_Activity.getString(R.string.confirm),
                m_Activity.getString(R.string.cancel),
                null, false, listener ).show();
    }


    @Override
    protected void showSaveDialog( SaveMode aSaveMode )
	{
        CMLog.d( "PDF_EXPORT", "UxDocEditorBase - showSaveDialog() - aSaveMode : [" + aSaveMode +"], m_strFilePath : [" + m_strFilePath +"]" );
        String filePath = m_strFilePath;
		int result = 0;
        if( (getDocType() == 1 || getDocType() == 3) && isNewFile() ) // new 문서의 경우는 저장다이얼로그 최초 파일이름을 입력된 내용으로 보여준다.
		{
			result = 1;

			String the_str = "";
			int count=' ';
			for(int i=0; i < the_str.length(); i++)
			{
				count = the_str.charAt(i);
				if( Character.isLetterOrDigit(count) )
				{
					result = 0;
				}
			}
			if(result == 0) //if the.Contents are not availiable, Don't apply file name.
			{
				if( the_str.length () > 20 )
					the_str = the_str.substring(0, 20);
				if( the_str.length () > 0 )
				{
					filePath = FmFileUtil.getFilePath(m_strFilePath)+"/"+ ("." + FmFileUtil.getFileExtFromPath( m_strFilePath ));
				}
			}
			result = 0;
		}
		// On tablets the dialog fragment is used, and it is not opened again while visible; on
		// phones UiFileSaveActivity starts for request 71 with the same details as extras.
		if( mIsTablet )
		{
		    if( m_oFileSaveDialog != null && m_oFileSaveDialog.isVisible() )
		    	return;
			// The file name, PO-format path, restore folder, new-document state and user level are
			// set on the dialog.
			m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance( aSaveMode );
			m_oFileSaveDialog.setFileName(filePath);

			if( getServiceData().isPoFormatFile() == true )
				m_oFileSaveDialog.setPoFormatPath( getServiceData().getPoFormatPath() );

			if( isRestoreFile() ) {
                m_oFileSaveDialog.setCurrentPath(m_strRestoreOriginalFilePath);
            }
			m_oFileSaveDialog.setNewDoc( isNewFile() || isNewTemplateFile() ? true : result==1 );
			m_oFileSaveDialog.setUserLevel( PoLinkUserInfo.getInstance().getUserData().level );
            m_oFileSaveDialog.show(getSupportFragmentManager(), "file_save");

            m_oFileSaveDialog.setOpenStorageType(getServiceInterface().getOpenServiceStorageType().ordinal());
			m_oFileSaveDialog.setOnSaveListener(this, this);
			m_oFileSaveDialog.setServiceInterface(getServiceInterface());
		}
		else
		{
			Intent oIntent = new Intent(getApplicationContext(), UiFileSaveActivity.class);
			oIntent.putExtra("PoServiceStorageData", getServiceData().getTargetStorageData());
			oIntent.putExtra("POFormat", getServiceData().isPoFormatFile() );
			oIntent.putExtra("POFormatPath", getServiceData().getPoFormatPath() );


			oIntent.putExtra("SaveMode", aSaveMode.ordinal());
			oIntent.putExtra("Filepath", filePath );
			oIntent.putExtra("FileId", getServiceData().getFileId());
			oIntent.putExtra("UserLevel", PoLinkUserInfo.getInstance().getUserData().level );
			oIntent.putExtra("docextensionType", m_nDocExtensionType );
			oIntent.putExtra("isNewDoc", isNewFile() || isNewTemplateFile() ? true : result==1 );
			oIntent.putExtra("openStorage", getServiceInterface().getOpenServiceStorageType().ordinal());

            if( isRestoreFile() ) {
                oIntent.putExtra("currentPath", m_strRestoreOriginalFilePath);
            }
			startActivityForResult(oIntent, 71 );
		}
	}


    public void doSaveAs()
    {
        // Refuses while loading is incomplete. Read-only documents ask for confirmation before the
        // dialog opens.
        CMLog.i("SAVE", "UxDocEditorBase - doSaveAs()");
        if( !isTotalLoadCompleted())
        {
            CMLog.e("SAVE", "UxDocEditorBase - doSaveAs() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast(getString(R.string.string_text_filesave_error), Toast.LENGTH_SHORT );
            return;
        }

        if( isReadOnly() )
            showSaveDialogPassword(SaveMode.SAVE);
        else
            showSaveDialog(SaveMode.SAVE);
    }


	public void doSave()
    {
        // A file that no longer exists on disk is flagged as deleted.
        if( new File(m_strFilePath).exists() == false )
            m_bDeletedFile = true;

        // Files that cannot be saved in place open the save dialog when new, modified or a web
        // link; otherwise a not-modified toast appears.
        if( isGuideFile() || isNewFile() || isReadOnly() || isNewTemplateFile() || isWeblinkFile()
            || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving() )
        {
            if ((isNewFile() ||  isNewTemplateFile()) || getToolBarUpdater().isModified() || isWeblinkFile())
            {
                showSaveDialog(SaveMode.SAVE);
            }
            else
            {
                showToast(getString(R.string.string_caution_not_modified), Toast.LENGTH_SHORT );
            }
        }
        else
        {
            // Other files save in place; shared files the user owns use the shared-save flow.
            if(getServiceData().isSharedMyFile())
                onSharedFileSave();
            else
                requestSave();
        }
    }


    @Override
    public void onContextMenuTTSSelect() {
        // Outside reflow mode, zoom mode 1 is set before the speech panel opens.
        if (!isReflowTextMode()) {
            m_oCoreInterface.setZoomMode(1);
        }

        m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
        m_oTTSSelectPanel.show(true);
        m_oTTSSelectPanel.initialize();

        getSurfaceView().requestLayout();
    }


    /**
     * that is for canceling text selection mode.
     */
    @Override
    public void cancelTextMark() {
        // When the caret state is 2, caretMark(4, 0) is sent before the keyboard is hidden.
        if(2 == m_oCoreInterface.getCaretInfo().bCaret)
           m_oCoreInterface.caretMark(4, 0);
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
    }


    @Override
    public boolean isTTSMode() {
        if(m_oTTSSelectPanel != null)
            return m_oTTSSelectPanel.isTTSMode();
        return false;
    }


    public boolean isSkipInlineToast() {
        // Only shape mode 110 suppresses inline popups.
        return mInsertShapeMode == 110;
    }


    @Override
    public boolean processCommonShortcutKey(View v, int action, int keyCode, int metaState, boolean setup) {
        // Base shortcuts take priority; only keys the base leaves unhandled reach the switch.
        if ( super.processCommonShortcutKey( v, action, keyCode, metaState, setup ) )
            return true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_Y :
                // Ctrl+Y redoes in edit mode on key up only, but returns true on both edges, so
                // the key is consumed either way.
                if (m_nViewMode != 1 && ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {  // ctrl + y = Redo
                    // Only ACTION_UP triggers the redo, but true is returned for any action, so the
                    // key is consumed on both edges.
                    if(action == KeyEvent.ACTION_UP) {
                        if(m_oCoreInterface != null && m_oCoreInterface.canRedo()) {
                            m_oCoreInterface.reDo();
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Z :
                // Ctrl+Z undoes on key up only when the engine is not busy. The engine is marked
                // busy before unDo, so a repeated key cannot start a second undo.
                if (m_nViewMode != 1 && ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {  // ctrl + z = Undo
                    CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, action : [" + action + "]");
                    if(action == KeyEvent.ACTION_UP && m_oCoreStatusHelper != null) {
                        boolean canUndo = m_oCoreInterface.canUndo();
                        CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, m_oCoreInterface.canUndo() : [" + canUndo + "]");
                        if(canUndo == true && isEngineInProgress() == false) {
                            setEngineInProgress(true);
                            m_oCoreInterface.unDo();
                        }
                    }
                    return true;
                }
                break;
            // The select button switches between edit and view mode on key up; read-only documents
            // leave it unhandled.
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                if( isReadOnly() == true )
                    return false;
                if( action == KeyEvent.ACTION_UP )
                {
                    if ( m_nViewMode == 1)
                        onActionBarMenuSelected(mEditModeChange);
                    else
                        onActionBarMenuSelected(mViewModeChange);
                    return true;
                }
                break;
            // Ctrl+F opens find.
            case KeyEvent.KEYCODE_F :
                if( ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {
                    startFindMode(false);
                    return true;
                }
                break;
            // Ctrl+H opens replace only in edit mode for doc types other than 5, but it is
            // consumed in every case.
            case KeyEvent.KEYCODE_H :
                if( ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {
                    if( getDocType() != 5 && m_nViewMode == 0 ) {
                        startFindMode(true);
                    }
                    return true;
                }
                break;
            // Shift+F10 opens the inline popup on key up.
            case KeyEvent.KEYCODE_F10 :
                if ( (metaState & KeyEvent.META_SHIFT_ON) != 0 ) {
                    if( action == KeyEvent.ACTION_UP) {
                        updateEnabledObjectInlinePopupButtons();
                        getObjectInlinePopupController().show(false, true);
                    }
                    return true;
                }
                break;
        }

        return false;
    }


    @Override
    public boolean processShortcutKey(View v, int action, int keyMode, int keyCode) {
        ALog.d(">> focus view " + getCurrentFocus());
        // Nothing is handled before the status helper exists.
        if( m_oCoreStatusHelper == null )
            return false;

        // In key mode 1, C, V and X return false without reaching the base handler.
        switch (keyMode) {
            case 1:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_C:
                    case KeyEvent.KEYCODE_V:
                    case KeyEvent.KEYCODE_X:
                        return false;
                }
        }
        return super.processShortcutKey(v, action, keyMode, keyCode);
    }


    public void focusSurface() {
        if(m_oSurfaceView != null)
            m_oSurfaceView.requestFocus();
    }

    @Override
    public void sendDummyEvent() {
        // Sends a synthetic down and up at (50, 50) through the gesture detector to refresh focus
        // and the caret; the same event object serves both and is recycled afterwards.
        if(m_oSurfaceView == null || m_oGestureDetector == null || m_oCaretHandler == null)
            return;

        m_oSurfaceView.requestFocus();

        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0);
        m_oGestureDetector.onTouchDown(event);
        m_oGestureDetector.onTouchUp(event);
        m_oCaretHandler.updateCaret();

        event.recycle();
    }

    @Override
    public void showCursor() {
        if(m_oSurfaceView == null || m_oGestureDetector == null || m_oCaretHandler == null)
            return;

        m_oSurfaceView.requestFocus();

        m_oCaretHandler.updateCaret();
    }


    public void showIme(boolean a_bShow) {
        // The keyboard is never shown in view mode; hiding is always allowed.
        if( getViewMode() == 1 && a_bShow == true)
            return;

        showIme(a_bShow, m_oSurfaceView);
    }


    private void showCaretIndicator() {
        // The caret indicator is refreshed only when there is a caret.
        EV.CARET_INFO info = m_oCoreInterface.getCaretInfo();

        if(info.bCaret != 0)
            getObjectHandler().setCaretInfo(info);
    }


    public void showIme(boolean a_bShow, View a_oTargetView) {

        boolean bResult = true;
        if( a_bShow == true) {

            // On phones with ribbon content open, the keyboard appears only if the ribbon allows
            // the next keyboard.
            if( mIsPhone == true && mRibbonProvider != null ) {
                if( mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() == true ) {
                    if(mRibbonProvider.isNextImeAllow() == false) return;
                }
            }

            EV.BWP_OP_INFO info = m_oCoreInterface.getBWPInfo();
            // The caret indicator is shown only when neither of these two engine status bits is
            // set.
            if( (info.nStatusOP & 0x4000000) != 0x4000000 && (info.nStatusOP & 0x8000000) != 0x8000000 ) {
                showCaretIndicator();
            }

            // With an accessory keyboard attached, the soft keyboard is hidden even when showing
            // was requested.
            if( EditorUtil.isAccessoryKeyboardState(this) == false ) {
                if( mImeResultReceiver == null ) {
                    mImeResultReceiver = new IMEResultReceiver();
                }
                CMLog.d("SCROLL", "UxDocEditorBase - showIme() run");
                // The ribbon is told about the layout change only when the show request succeeded.
                bResult = EditorUtil.showIme(this, a_oTargetView, mImeResultReceiver);

                if( bResult == true && mRibbonProvider != null) {
                    mRibbonProvider.onSoftKeyboardLayoutChange(a_bShow);
                }
            } else {
                bResult = EditorUtil.hideIme(this, a_oTargetView.getWindowToken());

                if(bResult == true) {
                    mRibbonProvider.onKeyboardHideUpdate();
                }
            }
        } else {
            bResult = EditorUtil.hideIme(this, a_oTargetView.getWindowToken());

            if(bResult == true) {
                mRibbonProvider.onKeyboardHideUpdate();
            }
        }

        CMLog.d("SCROLL", "UxDocEditorBase - showIme() - a_bShow : ["+a_bShow+"]  result : ["+bResult+"]");
    }


    public IClipboardHelper getClipboardManager() {
        return m_oClipBoard;
    }


    public void onMultiSelectionMode() {
        // Begin and finish only ask the engine; onMultiSelectionModeStarted and
        // onMultiSelectionModeFinished update the flag when the engine reports the change.
        m_oCoreInterface.beginMultiSelecitonMode();
    }


    public void finishMultiSelectionMode() {
        m_oCoreInterface.finishMultiSelecitonMode();
    }


    public void finishAndClearMultiSelectionMode() {
        // Also releases every selected object after leaving the mode.
        m_oCoreInterface.finishMultiSelecitonMode();
        m_oCoreInterface.releaseAllSelectedObject();
    }

    public void onMultiSelectionModeStarted() {
        isMultiSelectionMode = true;
        showToast(R.string.string_editor_multiselection_mode, Toast.LENGTH_SHORT);
        mRibbonProvider.updateRibbonUnitState();
    }


    public void onMultiSelectionModeFinished() {
        isMultiSelectionMode = false;
        showToast(R.string.toastpopup_single_select, Toast.LENGTH_SHORT);
        mRibbonProvider.updateRibbonUnitState();
    }


    public void onMultiSelectionModeLimitNumber() {
        // Over the limit, a toast is shown and the whole selection is released.
        EditorUtil.showToast(this, R.string.string_editor_exceed_multiselection, false);
        m_oCoreInterface.releaseAllSelectedObject();
    }


    public boolean isMultiSelectionMode() {
        return isMultiSelectionMode;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public void pasteDelayed() {
        // Pastes 100 ms later through m_oPasteHandler.
        m_oPasteHandler.sendEmptyMessageDelayed(0, 100);
    }


    public void makeDuplicate() {
        // Duplicating needs the network; airplane mode gets its own message.
        if (DeviceUtil.isNetworkEnable(m_Activity) == false) {
            int msgResId = R.string.string_network_not_connect;
            if (FmFileUtil.isAirplaneModeOn(m_Activity) == true)
                msgResId = R.string.string_network_airplane_mode;
            CoNotification.Error(m_Activity, R.string.cm_error_title, msgResId);
            return;
        }
        // mSaveModeType is read later in -1299 to tell exports, duplicates and e-mail apart from
        // plain saves.
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE);
    }


    public void exportPOFormat() {
        CMLog.i("PO_FORMAT_EXPORT", "UxDocEditorBase - exportPOFormat()");
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT);
    }


    public void exportPDFFormat() {
        CMLog.i("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat()");
        // PDF export is refused while loading is incomplete, in reflow text mode (except doc type
        // 5) and in mobile view.
        if( isTotalLoadCompleted() == false ) {
            CMLog.e("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast( getString(R.string.string_text_pdf_export_error), Toast.LENGTH_SHORT );
            return;
        }

        if( getDocType() != 5 && isReflowTextMode() == true) {	//Reflow Text mode
            Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_reflow_text), Toast.LENGTH_SHORT).show();
            return;
        }
        if ( getCurrentViewMode() == UxDocViewerBase.UI_VIEW_MODE.MOBILE_VIEW.ordinal() ) {
            Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_mobile_view), Toast.LENGTH_SHORT).show();
            return;
        }
        // Users without premium and without an ad reward get the premium dialog instead.
        if ( !getServiceInterface().isPremiumService() && !mPdfExportRewardedAd.isObtainAdRewarded() ) {
            showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export);
        } else {
            DocumentLogManager.getInstance().recordPaymentEvent("LeftMenu.PDFExport");
            showPdfExportDialog();
        }
    }


    public void sendToEmail() {
        // A file that no longer exists on disk is flagged as deleted.
        File oFile = new File(m_strFilePath);
        if(oFile != null && oFile.exists() == false)
            m_bDeletedFile = true;

        // Guide, read-only, web, protected and format documents are sent as they are when
        // unmodified.
        if(isGuideFile() == true || isReadOnly() == true || isWebFile() == true || mProtectedDoc == true || FmFileUtil.isFormatDocumentsType(m_strFilePath) == true) {

            // && binds tighter than ||, so this reads: (not modified and not a new template) or
            // protected.
            if(getToolBarUpdater().isModified() == false && isNewTemplateFile() == false || mProtectedDoc == true) {
                sendEmail();
            } else {
                mSaveModeType = UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal();
                showSaveDialog(UiFileSaveDialogFragment.SaveMode.SEND_EMAIL);
            }
        } else {

            // Other documents are saved to a temp copy first when modified or new; otherwise a
            // temp path is created and the mail is sent directly.
            if(getToolBarUpdater().isModified() == true || isNewFile() == true || isNewTemplateFile() == true) {
                m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
                OnTempSaveFired();
            } else {
                m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
                OnTempPathCreate();
                sendEmail();
            }
        }
    }


    public void onOverMultiSelected() {
        // The over-limit toast shows when no drawing toolbar exists or when one is showing.
        if (mDrawingToolbar == null || mDrawingToolbar.isShowing())
            Toast.makeText(this, getResources().getString(R.string.string_editor_exceed_multiselection), Toast.LENGTH_SHORT).show();
    }


    public UiBaseDrawingToolbar getDrawingToolbar() {
        return mDrawingToolbar;
    }


    @Override
    public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
        // Only Panning builds a new detector here; for any other status the detector already in
        // m_oGestureDetector is given to the surface unchanged.
        if( a_eStatus == UxDocViewerBase.GestureStatus.Panning ) {
            m_oGestureDetector = new UxPanningGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
        }

        m_oSurfaceView.setGestureHandler(m_oGestureDetector);
    }


    public void onStartShapeDrawing(UiEnum.EDrawingMode mode) {
        // Only the panning mode changes the gestures.
        switch (mode) {
            case PANNING:
                setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
                break;
            default:
                break;
        }
    }


    protected void onStopDrawingMode() {
        // Restores the gestures for the current mode and refreshes the ribbon units.
        updateGestureDetectorByViewMode();
        mRibbonProvider.updateRibbonUnitState(true);
    }


    protected void updateGestureDetectorByViewMode() {
        // View mode also resets the engine's pen mode to 0.
        if( getViewMode() == 0 ) {
            setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
        } else if( getViewMode() == 1 ) {
            setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
            m_oCoreInterface.setPenMode( 0, true );
        }
    }


    public void closeDrawingOff() {
        // Only closes; a hidden toolbar stays hidden.
        if (isShowingDrawingToolbar() == true)
            toggleDrawingOnOff();
    }


    /**
     * toggles the drawing toolbar.
     */
    protected void toggleDrawingOnOff() {
        // Starts drawing when the toolbar is hidden and stops it when shown; the dictionary view
        // is hidden either way.
        if (isShowingDrawingToolbar() != true) {
            OnStartDrawing();
        } else {
            onStopDrawing();
        }
        hideDictionaryView();
    }


    protected void toggleDrawingOnOff(MenuItem item) {
        // The menu-item variant also hides the title while drawing and restores it afterwards.
        if(isShowingDrawingToolbar() != true) {
            setTitleOff();
            OnStartDrawing();
        } else {
            setTitle();
            onStopDrawing();
        }
        hideDictionaryView();
    }


    /**
     * disables undo/redo menus while the document is protected.
     */
    public void OnProtectedMenu(boolean isProtected) {
        // Undo and redo are disabled while protected in both modes; view mode also refreshes the
        // ribbon.
        if (getViewMode() == 0) {
            if (menuUndo != null) menuUndo.setEnabled(!isProtected);
            if (menuRedo != null) menuRedo.setEnabled(!isProtected);
        } else if (getViewMode() == 1) {
            if (menuUndo != null) menuUndo.setEnabled(!isProtected);
            if (menuRedo != null) menuRedo.setEnabled(!isProtected);
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    public void insertVideo(Uri uri){
        // Finds a file path and a thumbnail for the video, then inserts it, replacing the selected
        // video when mIsReplaceVideo is set.
        try {
            if (uri==null)
                return;

            String strMediaPath = null;
            Bitmap oThumbnail = null;
            ContentResolver objResolver = getContentResolver();

            // Document URIs are resolved to a path and a media id. The thumbnail is looked up by
            // that id, and failing that the first frame is taken from the file.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    DocumentsContract.isDocumentUri(UxDocEditorBase.this, uri)) {

                strMediaPath = getPathFromUri(uri);
                final long docId = getIdFromUri(uri);

                oThumbnail = MediaStore.Video.Thumbnails.getThumbnail(objResolver, docId, MediaStore.Video.Thumbnails.MINI_KIND, null);

                if ( oThumbnail == null ) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(strMediaPath);
                        oThumbnail = retriever.getFrameAtTime();
                    } catch(IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch(RuntimeException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // release is wrapped so a failure while cleaning up does not hide the
                        // thumbnail result.
                        try {
                            retriever.release();
                        } catch(RuntimeException ex) {
                            // Ignore failures while cleaning up.
                        }
                    }
                }
            }
            else {
                if (uri.toString().contains("content://")) {
                    String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.DATA};

                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor == null)
                        return;

                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        return;
                    }

                    long videoId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    strMediaPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                    cursor.close();

                    oThumbnail = MediaStore.Video.Thumbnails.getThumbnail(objResolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);

                }
                else if (uri.toString().contains("file://")) {
                    try {
                        strMediaPath = uri.getPath();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(strMediaPath);
                            oThumbnail = retriever.getFrameAtTime();
                        } finally {
                            try {
                                retriever.release();
                            } catch(RuntimeException ex) {
                                // Ignore failures while cleaning up.
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Inserted only when a path was found; the thumbnail may still be null.
            if(strMediaPath != null) {
                strMediaPath.lastIndexOf('/');
                m_oCoreInterface.mediaInsert(null, oThumbnail, 0, 0, mIsReplaceVideo, strMediaPath, false, false);
            }
            // Cleared so the next insert adds by default.
            mIsReplaceVideo = false;
        } catch (Throwable thrown) {
            // retriever.release() may declare a checked exception on newer platforms
            throw rethrowUnchecked(thrown);
        }
    }


    private void OnResultRecordingActivity(Intent data) {

        // Reads the recorded video's id and path from the capture result. It inserts only when a
        // thumbnail with positive size exists, and recycles the thumbnail either way.
        if(data == null)
            return;

        Uri uri = data.getData();
        if(uri == null)
            return;

        Cursor cursor = null;
        String [] proj = {MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA};

        cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null)
            return;

        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        long videoId = cursor.getLong(cursor.getColumnIndex(proj[0]));
        String videoPath = cursor.getString(cursor.getColumnIndex(proj[1]));
        cursor.close();

        Bitmap bitmap = null;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        if ( bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0 ) {
            m_oCoreInterface.mediaInsert(null, bitmap, 0, 0, mIsReplaceVideo, videoPath, false, false);
            bitmap.recycle();
        } else {
            if( bitmap != null )
                bitmap.recycle();
        }

    }


	/** A checked exception rethrown unchecked; errors and runtime exceptions pass as they are. */
	private static RuntimeException rethrowUnchecked(Throwable thrown) {
		// Returns the exception so callers can write throw rethrowUnchecked(x); errors are thrown
		// directly.
		if (thrown instanceof Error)
			throw (Error) thrown;
		if (thrown instanceof RuntimeException)
			return (RuntimeException) thrown;
		return new RuntimeException(thrown);
	}


	/** Closes the stream if there is one; errors while closing are ignored. */
	private static void closeQuietly(java.io.Closeable closeable) {
		// Any exception from close is ignored.
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (Exception e) {
			// nothing more to do
		}
	}


	public Bitmap[] getChartThumbnail() {
		return m_oViewerCB.getChartThumbnailBitmap();
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Keys are swallowed while auto-saving.
		if( isAutoSaving() ) { return true; }

		if (super.dispatchKeyEvent(event)) {
			return true;
		}
        // Any key the base leaves unhandled postpones auto-save.
        EvAutoSaveProc.getInstance().resetTimer();
		// With the find bar open, Back is forwarded to it and the event reported unhandled.
		if( mFindCallback != null && mFindCallback.isShow() ) {
			if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
				mFindCallback.dispatchKeyEvent();
				return false;
			}
		}
		return false;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches are swallowed while auto-saving.
		if( isAutoSaving() ) { return true; }

		if( m_oIndicator != null && m_oIndicator.IsShowingIndicator() ) {

			// When no object is being edited, a touch outside both the object and the indicator
			// hides the indicator. The indicator check subtracts the top bar height from y.
			if( mEvEditorObjectProc.getObjectInfo().eEditing == 0 ) {
				if( !mEvEditorObjectProc.isPointInObject((int)event.getX(), (int)event.getY()) &&
						!m_oIndicator.IsPosInIndicator((int)event.getX(), (int)event.getY() -
								EditorUtil.getTopBarHeight(this, getSurfaceView()))) {
					m_oIndicator.alwaysShow(false);
				}
			}
		}
		// While drawing a line or a freeform shape, a touch outside the surface ends the drawing
		if ( mInsertShapeMode == 110
				|| mInsertShapeMode == 111 ) {

			Rect rect = new Rect();
			m_oSurfaceView.getGlobalVisibleRect(rect);
			// In shape modes 110 and 111, a touch outside the surface's visible rectangle sends
			// HID event 3 at the end point.
			if ( !rect.contains((int)event.getX(), (int)event.getY())) {
				EvEditorObjectProc objectProc = mEvEditorObjectProc;
				int x = objectProc.getObjectInfo().endRangePoint.x;
				int y = objectProc.getObjectInfo().endRangePoint.y;
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 1, 1);
			}
		}

		// The last touch is stored for onConfigurationChanged.
		mPrevTouchType = event.getAction();
		mPrevTouchX = (int)event.getX();
		mPrevTouchY = (int)event.getY();

        // Any touch postpones auto-save.
        EvAutoSaveProc.getInstance().resetTimer();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event){
		// Keeps the latest generic motion event for the right-click check in onCreateContextMenu.
		mCurModitonEvent = event;

		return super.dispatchGenericMotionEvent(event);
	}


	public boolean OnTempSaveFired(){

		// Saves a temp copy for e-mail in save mode 4. A temp path is created on first use and
		// then reused; only a null file path returns false.
		if( m_strFilePath == null ) {
			return false;
		}
		setSaveMode(4);
		if( m_tmpSavePath ==  null ) {
			OnTempPathCreate();
			showSaveProgressBar(-272);
			m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
			return true;
		}
		else{
			showSaveProgressBar(-272);
			m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
		}

		return true;
	}


	protected boolean isEnabledAutoSave() {
		// Auto-save runs only when all four checks pass, in this order: nothing is blocking it,
		// the temp document is modified, the file is not a guide file, and no progress dialog is
		// open.
		if( needsBlockAutoSave() ) {
			CMLog.d("EvAutoSavePro", "isEnabledAutoSave() - needsBlockAutoSave() == true");
			return false;
		}
		if( !isTempFileModified() ){
			CMLog.d("EvAutoSavePro", "isEnabledAutoSave() - isTempFileModified() == false");
			return false;
		}
		if( isGuideFile() )	{
			CMLog.d("EvAutoSavePro", "isEnabledAutoSave() - this.isGuideFile() == true");
			return false;
		}
		if( mProgressDialog != null && mProgressDialog.isShowing() ) 	{
			CMLog.d("EvAutoSavePro", "isEnabledAutoSave() - mProgressDialog.isShowing() == true");
			return false;
		}
		return true;
	}


	protected boolean isAutoSaveIgnoreStatus( final ComponentName topActiveName) {
		// Blocks while an existing file is still loading, while the save screen or the
		// save-and-close screen is on top, and while the tablet save dialog is shown.
		if( isTotalLoadCompleted() == false && isNewFile() == false && isNewTemplateFile() == false ) {
			return true;
		}
		if( topActiveName.getClassName().equals(UiFileSaveActivity.class.getName()) ) {
			return true;
		}
		if( topActiveName.getClassName().equals(UxSaveAndCloseActivity.class.getName()) ) {
			return true;
		}
		if( m_oFileSaveDialog != null && m_oFileSaveDialog.isShow() ) {
			return true;
		}

		return false;
	}


	private boolean needsBlockAutoSave() {
		// Checks the top activity of the current task. A block postpones auto-save by resetting
		// the timer, and any exception is treated as not blocked.
		try	{
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo>  tasks = activityManager.getRunningTasks(1);

			for (ActivityManager.RunningTaskInfo task : tasks) {
				if( isAutoSaveIgnoreStatus(task.topActivity) ) {
					EvAutoSaveProc.getInstance().resetTimer();
					return true;
				}
			}
		}
		catch(Exception e){}

		return false;
	}


	protected void autoSaveProc(boolean a_bShowProgress) {
		
		CMLog.e("EvAutoSavePro", "autosaveProc - START");
		// A finishing activity is not auto-saved.
		if( isFinishing() ) {
			CMLog.e("EvAutoSavePro", "isFinishing() == true");
			return;
		}

		// Save mode 3 tells the result handler this was an auto-save.
		setSaveMode(3);
		// Pending IME text is committed into the document first, except in sheets.
		if (getDocType() != 2) {
			getSurfaceView().finishComposingText();
		}

		// The progress strip is found on first use; the result handler hides it.
		if(mAutoSaveProgress == null)
			mAutoSaveProgress = (RelativeLayout)findViewById(R.id.rlAutoSaveProgressContainer);

		mAutoSaveProgress.setVisibility(View.VISIBLE);
		m_szAutoSavePath = getAutoSavePath();

		// The path is fixed before the save is posted to the UI thread, and the result handler
		// logs that same path.
		runOnUiThread(() -> m_oCoreInterface.autoSaveDocument(m_szAutoSavePath));
	}


	private void doAutoSave(){
		
		CMLog.e("EvAutoSavePro", "doAutoSave - START");
		// Waits before checking, then auto-saves only when the app has gone to the background and
		// auto-save is enabled.
		m_oHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if( !isApplicationSentToBackground(UxDocEditorBase.this) ) {
					CMLog.e("EvAutoSavePro", "isApplicationSenttoBacgroud");
					return;
				}

				if( !isEnabledAutoSave() ){
					CMLog.e("EvAutoSavePro", "isEnableAutoSave");
					return;
				}

				autoSaveProc(true);
			}

		}, DeviceUtil.checkEnableVersion(21) ? PoLinkLifecycleListener.BackgroundCheckDelayedTime : 50L );
	}


	@Override
	public boolean OnAutoSaveFired() {

		// The check runs on the calling thread, and the save itself goes to the UI thread.
		if( !isEnabledAutoSave() ) {
			return false;
		}

		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				CMLog.e("EvAutoSavePro", "auto save");
				autoSaveProc(false);
			}
		});
		return true;
	}


	public void openTableInlinePopup() {
		// Any inline popup is dismissed, then the table popup opens over the selection's start and
		// end points.
		dismissInlinePopup();
		Point startRangePoint = mEvEditorObjectProc.getObjectInfo().startRangePoint;
		Point endRangePoint = mEvEditorObjectProc.getObjectInfo().endRangePoint;
		if(mTableInlinePopup == null)
			mTableInlinePopup = new UiTableInlinePopup(this);
		mTableInlinePopup.showAtLocation(getSurfaceView(), startRangePoint, endRangePoint);
	}


	public boolean isModified() {
		// Reports unmodified when no status helper exists or usage is exceeded.
		if( m_oCoreStatusHelper == null ) {
			return false;
		}
		if( isUsageExceeded() ) {
			return false;
		}
		return m_oCoreStatusHelper.isModified();
	}

	/**
	 * Shows the save confirmation on close.
	 *
	 * @return true if a confirmation dialog was shown.
	 */
	public boolean showCloseConfirm() {
		// Returns true only when a dialog was shown. PO-format files and files the user does not
		// own close without asking.
		if(getServiceData().isPoFormatFile()){
			return false;
		}
		if(getServiceData().isMyFile() == false){
			return false;
		}
		// An unmodified file asks only when its last cloud upload failed; its answers go to the
		// same close commands.
		if (!isModified() && !isRestoreFile()) {
			if( getServiceData().IsCloudUploadFail() ) {
				if( mUploadConfirmDialog == null ) {
					mUploadConfirmDialog = DlgFactory.createDefaultDialog(this, getResources().getString(R.string.string_doc_close_save_confirm_Title), 0, getString(R.string.save_confirm_fail_upload), getString(R.string.string_filesave_save), getString(R.string.string_filesave_nosave), getString(R.string.string_common_button_cancel), false, new DialogListener() {

						@Override
						public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int which) {
							if( isPositive ) {
								onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm);
							} else if( isNegative ) {
								onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_No);
							} else {
								m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
							}
						}
					});
				}
				mUploadConfirmDialog.show();
				return true;
			}
			return false;
		}
		// Protected documents close without asking.
		if(mProtectedDoc) {
			return false;
		}
		// The three-button dialog is built once and reused; restored files get a different
		// message.
		if( mSaveConfirmDialog == null) {
			if(isRestoreFile()){
				mSaveConfirmDialog = new UiMessageDialog( this, getResources().getString(R.string.string_doc_close_save_confirm_Title), getResources().getString(R.string.string_slideshow_save), UiEnum.EUnitStyle.eUS_Dialog3Button);
			}
			else
				mSaveConfirmDialog = new UiMessageDialog( this, getResources().getString(R.string.string_doc_close_save_confirm_Title), getResources().getString(R.string.string_doc_close_save_confirm_message), UiEnum.EUnitStyle.eUS_Dialog3Button);

			mSaveConfirmDialog.createView();
		} else {
			mSaveConfirmDialog.setTitle(getResources().getString(R.string.string_doc_close_save_confirm_Title));
			if(isRestoreFile()){
				mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_slideshow_save));
			}
			else
				mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_doc_close_save_confirm_message));
		}

		mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
		mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
		mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);
		// Each button and cancel maps to a close command handled in onCommand.
		mSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
		mSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		mSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_No, 0);
		mSaveConfirmDialog.setCancelDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		mSaveConfirmDialog.registerCommandListener(this);
		mSaveConfirmDialog.show(true);

		return true;
	}


	@Override
	public void onObjectTypeChanged(int objectType) {

		// An open inline popup is hidden, then the engine and the ribbon learn the new type;
		// phones also close the navigation panel.
		if( mInlinePopup != null && mInlinePopup.isShow() ) {
			mInlinePopup.hide();
		}

		m_oCoreInterface.setCurrentObjectType(objectType);
		if( mRibbonProvider != null ) {
			mRibbonProvider.objectTypeChange(objectType);
		}
		if( mIsPhone ) {
			UiNavigationController.getInstance().dismiss();
		}
	}


    @Override
    public void onObjectChangedToSameType() {
        UiNavigationController.getInstance().notifyObjectChangedButSameType();
    }


    @Override
	public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode a_eSaveMode, String a_szUploadPath, String a_szLocalPath, PoServiceInterface.PoServiceStorageData a_oServiceStorageData, int a_nPDFOption) {
		// Stores the chosen local path, upload path and storage target before branching on the
		// mode.
		CMLog.d("PDF_EXPORT","UxDocEditorBase - OnFilePathSelected() - a_eSaveMode : ["+ a_eSaveMode + "], a_szUploadPath : ["+ a_szUploadPath+"], a_szLocalPath : ["+ a_szLocalPath+"]");
		m_strSavePath = a_szLocalPath;
		setSavethenUpload(a_szUploadPath);
		getServiceData().setTargetStorageData(a_oServiceStorageData);

        // PDF export uses save mode 5. Storage-access targets export to a temp path that the
        // result handler copies.
        if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF ) {
            setSaveMode(5);
			showSaveProgressBar(-272);

			// Single-element array for the page number the engine writes back.
			final int[] resultPageNum = new int[]{0};
			if (SafHelper.isNeedSafOnSd(m_strSavePath)) {
				mEngineSavePath = getTempSavePathForSAF(m_strSavePath);
				m_oCoreInterface.exportPDF(mEngineSavePath, 0, resultPageNum, a_nPDFOption);

			} else if ( SafHelper.isNeedSafOnUsb(m_strSavePath) ) {
				mEngineSavePath = getTempSavePathForSAF(m_strSavePath);
				m_oCoreInterface.exportPDF(mEngineSavePath, 0, resultPageNum, a_nPDFOption);
			} else {
				m_oCoreInterface.exportPDF(m_strSavePath, 0, resultPageNum, a_nPDFOption);
			}
		}
		else if (a_eSaveMode == UiFileSaveDialogFragment.SaveMode.SEND_EMAIL ){
			// nothing to do when sending by e-mail
		}
		else if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE ) {
			// A duplicate copies the PO-format file to the chosen name with the PO-format file's
			// extension, then uploads it.
			String duplicatePath = FmFileUtil.getFilenameWithoutExt(m_strSavePath) + "."
					+ FmFileUtil.getFileExtString(getServiceData().getPoFormatPath());
			if( FmFileUtil.copyFile(new File(getServiceData().getPoFormatPath()), new File(duplicatePath), null) == 0 ) {
				getServiceInterface().startPoLinkUpload(duplicatePath, a_szUploadPath, getSaveMode());
				String poLinkPath = PoLinkConvertUtils.convertToPoLinkPath(m_Activity, a_szUploadPath);
				// Some users saving to cloud storage see "recent" in the toast instead of the
				// path.
				String toastPath = PoLinkUserInfo.getInstance().isOrangeProUser() && getServiceData()
						.getTargetStorageData().getServiceStorageType().equals(PoServiceStorageType.PoLink)
						? getString(R.string.recent) : poLinkPath;
				showToast(m_Activity.getString(R.string.copy_to_path, toastPath), Toast.LENGTH_SHORT);
			} else {
				showToast(m_Activity.getString(R.string.cm_error_title), Toast.LENGTH_SHORT);
			}
		}
		else if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT){
			// PO-format export copies the file without re-saving. Storage-access copies switch to
			// save mode 2 before starting.
			setSaveMode(7);
			getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.PDEXPORT);
			if(SafHelper.isNeedSafOnSd(m_strSavePath)){
				SafCopyThread fileCopy = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else if (SafHelper.isNeedSafOnUsb(m_strSavePath)){
				SafCopyThread fileCopy = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				DocCopyThread fileCopy = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		else if( !m_oCoreInterface.isModified() && !isNewFile() && !isNewTemplateFile() ) {
			// unchanged document: copy the current file to the chosen path
			if(SafHelper.isNeedSafOnSd(m_strSavePath)){
				// An unmodified, non-new document is copied rather than re-encoded, in save mode
				// 2.
				SafCopyThread fileCopy = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else if (SafHelper.isNeedSafOnUsb(m_strSavePath)){
				SafCopyThread fileCopy = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				DocCopyThread fileCopy = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				fileCopy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		else {
			// Otherwise the engine saves as in mode 2 after the save start is reported;
			// storage-access targets go to a temp path first.
			FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
			SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, item);
			syncStatusData.isModified = m_oCoreInterface.isModified();
			SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
			setSaveMode(2);
			if (SafHelper.isNeedSafOnSd(m_strSavePath)) {
				mEngineSavePath = getTempSavePathForSAF(m_strSavePath);
				showSaveProgressBar(-272);
				saveDocumentAs(this, mEngineSavePath);
			} else if ( SafHelper.isNeedSafOnUsb(m_strSavePath) ) {
				mEngineSavePath = getTempSavePathForSAF(m_strSavePath);
				showSaveProgressBar(-272);
				saveDocumentAs(this, mEngineSavePath);
			} else {
				showSaveProgressBar(-272);
				saveDocumentAs(this, m_strSavePath);
			}
		}
	}


	@Override
	public void OnSaveDialogCancelDismiss()
	{
		// Cancelling the dialog drops the pending follow-up action.
		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
	}


	@Override
	public void OnSaveDialogDismiss()
	{
		recordPageEvent();
	}


	public Menu getMenu(){
		return m_oMenu;
	}


    public void OnCoreNotifyToast(int type) {

        int strId;
        // Only types 1 and 2 show a toast; other values are ignored.
        switch (type) {
            case 1:
                strId = R.string.dm_not_support_3drotation_and_3dbevel;
                showToast(getResources().getString(strId), Toast.LENGTH_LONG);
                break;

            case 2:
                strId = R.string.dm_not_support_3drotation;
                showToast(getResources().getString(strId), Toast.LENGTH_LONG);
                break;
        }
    }


    @Override
    public void onImageMaskMode() {
        // With drawing on, drawing stops and crop mode starts 500 ms later; otherwise the base
        // handles it.
        if( isShowingDrawingToolbar() == true ) {
            onStopDrawing();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_oCoreInterface.setCropMode(1, 0);
                    m_oSurfaceView.invalidate();
                    invalidateOptionsMenu();
                }
            }, 500);
        } else {
            super.onImageMaskMode();
        }
    }


    public int getToolbarHeight() {
        // 0 when no drawing toolbar has been created.
        if( mDrawingToolbar != null ){
            return mDrawingToolbar.getToolbarHeight();
        }
        return 0;
    }


    public void requestFocusToSurfaceView() {
        m_oSurfaceView.requestFocus();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    public void showSaveProgressBar(int result) {
        // Nothing is shown once finishing, and only code -272 is handled.
        if ( isFinishing() == true ) {
            CMLog.e("ssy79", "UxDocEditorBase - showSaveProgressBar() - isFinishing() == true");
            return;
        }

        if ( result == -272 ) {
            String file_name = getResources().getString(R.string.string_progress_app_name_version);

            if( mProgressDialog == null ) {
                mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
            }
            // A .pdf target gets a horizontal 0–100 dialog that -294 updates.
            if( FmFileUtil.getFileExtString(m_strSavePath) != null && FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") ) {
                String set_message = getString( R.string.string_progress_exporting_pdf, FmFileUtil.getFileNameWithPathFromPath( m_strSavePath ) );

                if(mPDFExportProgressDialog == null) {
                    mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
                    mPDFExportProgressDialog.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL);
                    mPDFExportProgressDialog.setIndeterminate(false);
                    mPDFExportProgressDialog.setMax(100);
                }
                mPDFExportProgressDialog.setTitle(file_name);
                mPDFExportProgressDialog.setMessage(set_message);
                mPDFExportProgressDialog.setCancelable( true );
                mPDFExportProgressDialog.show();
            }
            else if( m_bEmailSendingMode == true )
            {
                // E-mail mode shows a cancelable loading dialog.
                String set_message = getResources().getString(R.string.string_progress_loading);
                mProgressDialog.setTitle(file_name);
                mProgressDialog.setMessage(set_message);
                mProgressDialog.setCancelable( true );
                mProgressDialog.show();
            }
            else
            {
                // A plain save shows the saving message and leaves the dialog's cancelable setting
                // as it is.
                String set_message = getResources().getString(R.string.string_progress_saving);
                mProgressDialog.setTitle(file_name);
                mProgressDialog.setMessage(set_message);
                mProgressDialog.show();
            }
        }
    }


    @Override
    public void onMenuVisibilityChanged(boolean bShow) {
        // Opening the menu stops drawing and hides the inline popup.
        if(bShow)
        {
            onStopDrawing();
            hideInlinePopup();
        }
        super.onMenuVisibilityChanged(bShow);
    }


    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        hideInlinePopup();
        return super.onPrepareOptionsPanel(view, menu);
    }


    public void replace(UserClasses.REPLACE_MODE mode)
    {
        // Replaces with the find bar's current texts; nothing happens when it is closed.
        if(mFindCallback != null && mFindCallback.isShow())
        {
            String strOldStr = mFindCallback.getFindEditText().getEditableText().toString();
            String strNewStr = mFindCallback.getReplaceEditText().getEditableText().toString();
            mFindCallback.replace(strOldStr, strNewStr, mode);
        }
    }


    public void showReplaceOptionMenu()
    {
        if(mFindCallback != null && mFindCallback.isShow())
        {
            showIme(false);
            mFindCallback.showOptionMenu();
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment)
    {
        // The find bar lays itself out again when the replace options fragment attaches.
        if(fragment.getTag() != null && fragment.getTag().equals("UiReplaceOptionFragment"))
        {
            mFindCallback.updateLayout();
        }
    }


    @Override
    public void sendFile(){
        // A modified document cannot be sent; a toast asks to save first.
        if (isModified()) {
            String stringShareViaModified = getString(R.string.string_share_via_modified);
            Toast.makeText(this, stringShareViaModified, Toast.LENGTH_SHORT).show();
        } else {
            super.sendFile();
        }
    }


    @Override
    protected void changeActionBarMode(){
        // Switches mode and shows the other action-bar view only when a mode change is allowed.
        if( isModeChangeAvailable() == false){
            return;
        }
        super.changeActionBarMode();
        toggleEditViewMode();
        mViewSwitcher.showNext();
    }


    @Override
    public void adaptChangedActionbar() {
        super.adaptChangedActionbar();

        setVisibilityTabletUIByReadOnly();

        // In edit mode, undo, redo and the message button are looked up once and cached, while the
        // mode label and the share button are looked up each time.
        if( getViewMode() == 0 ){
            if( menuUndo == null ) {
                menuUndo = (ImageButton) mActionBarView.findViewById(R.id.undo);
                menuUndo.setOnClickListener(mActionBarMenuClickListener);
                menuUndo.setOnLongClickListener( mActionBarMenuLongClickListener );
            }
            if( menuRedo == null ) {
                menuRedo = (ImageButton) mActionBarView.findViewById(R.id.redo);
                menuRedo.setOnClickListener(mActionBarMenuClickListener);
                menuRedo.setOnLongClickListener( mActionBarMenuLongClickListener );
            }
            if( menuTalke == null ) {
                menuTalke = (ImageButton) mActionBarView.findViewById(R.id.ebeta);
                if( menuTalke != null ) {
                    menuTalke.setOnClickListener(mActionBarMenuClickListener);
                    menuTalke.setOnLongClickListener( mActionBarMenuLongClickListener );
                }
            }

            mViewModeChange = (TextView)mActionBarView.findViewById(R.id.change_view_mode);
            if(mViewModeChange != null) {
                mViewModeChange.setOnClickListener(mActionBarMenuClickListener);
            }
            menuSharee = (ImageButton) mActionBarView.findViewById(R.id.ibeShare);
            if( menuSharee != null ) {
                menuSharee.setOnClickListener(mActionBarMenuClickListener);
                menuSharee.setOnLongClickListener( mActionBarMenuLongClickListener );
                checkShareIcon(menuSharee);
            }
        }
        else
        {
            // In view mode, the buttons are set up only for the user's own files; PO-format files
            // also lose the drawing button.
            if( getServiceData().isMyFile() == true ){
                if( getServiceData().isPoFormatFile() ){
                    if( menuDrawingMode != null ) {
                        menuDrawingMode.setVisibility(View.GONE);
                    }
                }
                menuTalkv = (ImageButton) mActionBarView.findViewById(R.id.vbeta);
                if( menuTalkv != null ) {
                    menuTalkv.setOnClickListener(mActionBarMenuClickListener);
                    menuTalkv.setOnLongClickListener( mActionBarMenuLongClickListener );
                }

                mEditModeChange = (TextView) mActionBarView.findViewById(R.id.change_edit_mode);
                if(mEditModeChange != null) {
                    mEditModeChange.setOnClickListener(mActionBarMenuClickListener);
                }
                menuSharev = (ImageButton) mActionBarView.findViewById(R.id.ibvShare);
                if( menuSharev != null ) {
                    menuSharev.setOnClickListener(mActionBarMenuClickListener);
                    menuSharev.setOnLongClickListener( mActionBarMenuLongClickListener );
                    checkShareIcon(menuSharev);
                }
            }
        }

        // Edit mode shows the view-mode label and hides drawing and casting; view mode hides undo
        // and redo and shows the edit label and casting.
        if( getViewMode() == 0 ){
            if( menuDrawingMode != null ) {
                menuDrawingMode.setVisibility(View.GONE);
            }
            if( mEditModeChange != null ) { mEditModeChange.setVisibility(View.GONE);}
            if( mViewModeChange != null ) { mViewModeChange.setVisibility(View.VISIBLE);}
            if(mediaRouteButtonContainer != null){mediaRouteButtonContainer.setVisibility(View.GONE);}
        } else {
            if( menuUndo != null ) {menuUndo.setVisibility(View.GONE);}
            if( menuRedo != null ) {menuRedo.setVisibility(View.GONE);}
            if( mEditModeChange != null ) { mEditModeChange.setVisibility(View.VISIBLE);}
            if( mViewModeChange != null ) { mViewModeChange.setVisibility(View.GONE);}
            if(mediaRouteButtonContainer != null){mediaRouteButtonContainer.setVisibility(View.VISIBLE);}
        }
    }


    protected void setVisibilityTabletUIByReadOnly() {
        // The edit label is disabled for read-only documents, and the document navigation list is
        // refreshed.
        if( mEditModeChange != null ){
            if( isReadOnly() ){
                mEditModeChange.setEnabled(false);
            }else{
                mEditModeChange.setEnabled(true);
            }
        }
        docNaviAdapterNotify();
    }


    protected void toggleEditViewMode(){
        if( isModeChangeAvailable() == false){
            return;
        }
        // index is the target mode: 0 for edit when now viewing, 1 for view otherwise.
        int index = getViewMode() == 1 ? 0 : 1;

        if( index == 0 ){
            if( mIsPhone == true ){
                // On phones, entering edit mode remembers and leaves mobile view; returning to
                // view mode restores it, and word docs (types 1 and 6) show the menu item again.
                misKeepMobileViewMode = isMobileViewMode();
                if( misKeepMobileViewMode == true ){
                    setMobileViewMode( false );
                    restoreOriginalViewMode();
                }
                if( mIsTablet == true && menuMobileViewMode != null) {
                    menuMobileViewMode.setVisibility(View.GONE);
                }
            }
        }else{
            if( mIsPhone == true ){
                if( isKeepMobileViewMode() ) {
                    setMobileViewMode( true );
                }
                if( getDocType() == 1 || getDocType() == 6 ){
                    if( mIsPhone == true && menuMobileViewMode != null )
                        menuMobileViewMode.setVisibility(View.VISIBLE);
                }
            }
        }

        // Drawing and the inline popup are closed before the mode changes; the pen-draw visibility
        // for the new mode is pushed last.
        onStopDrawing();
        hideInlinePopup();
        changeEditViewMode(index, getDocExtensionType());
        recordViewModeChange( index, isNewFile() );
        invalidateOptionsMenu();
        updatePenDrawShow();
    }


    @Override
    public void openMessageFragment() {
        // The back press is locked and any drawing toolbar closed before the message fragment
        // opens.
        m_bBackpressLock = true;

        if(isShowingDrawingToolbar())
            toggleDrawingOnOff();

        super.openMessageFragment();
    }


    protected void actionUndo(){
        CMLog.d("NPC-6097", "UxDocEditorBase - actionUndo()");
        // The engine is marked busy before undo. The ribbon refresh is posted so it runs after the
        // undo call returns.
        setEngineInProgress(true);
        m_oCoreInterface.unDo();
        if(mRibbonProvider.isShowRibbonContents()) {
            m_oHandler.post(() -> mRibbonProvider.updateRibbonUnitState(true));
        }
    }


    protected void actionRedo(){
        setEngineInProgress(true);
        m_oCoreInterface.reDo();
        if(mRibbonProvider.isShowRibbonContents()) {
            m_oHandler.post(() -> mRibbonProvider.updateRibbonUnitState(true));
        }
    }


    @Override
    public boolean isShowPenDraw() {
        // Returns the visibility kept for the current mode.
        if(m_nViewMode == 0) {
            return mEditPenDraw;
        }else {
            return mViewPenDraw;
        }
    }


    public void updatePenDrawShow() {

        if(  m_nViewMode == 0) {
            CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mEditPenDraw);
        } else {
            CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mViewPenDraw);
        }
    }


    public void showPenDraw(boolean bShow) {
        showPenDrawUndo(bShow, false);
    }

    public void showPenDrawUndo(boolean bShow, boolean noRecord) {
        // Updates the surface, the flag for the current mode and the engine; noRecord is passed as
        // 1 or 0.
        getSurfaceView().setPenDrawingMode(bShow);

        if(  m_nViewMode == 0) {
            mEditPenDraw  = bShow;
        } else {
            mViewPenDraw = bShow;
        }
        CoCoreFunctionInterface.getInstance().setInfraPenShow( bShow?1:0, noRecord?1:0);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected String getPathFromUri(Uri uri) {
        // Resolves a document URI to a file path, or copies the content to a temp file when its
        // provider is not known; returns null on failure.
        String filePath = null;

        String authority = uri.getAuthority();

        // Media documents have ids like "image:42"; the type picks the image or video table, and
        // _data is read for that id.
        if ("com.android.providers.media.documents".equals(authority)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];
            final String id = split[1];

            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            String selection = "_id=?";
            String[] selectionArgs = new String[]{id};
            filePath = getDataColumn(this, contentUri, selection, selectionArgs);
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            final String id = DocumentsContract.getDocumentId(uri);
            // For example, "raw:/storage/emulated/0/Download/a.mp4" split on "raw:" gives the path
            // after the prefix.
            if (id.startsWith("raw:/")) {
                String [] idInfo = id.split("raw:");
                filePath = idInfo[1];
            } else {
                // Other download ids are numeric and looked up in public downloads.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                filePath = getDataColumn(this, contentUri, null, null);
            }
        } else if ("com.android.externalstorage.documents".equals(authority)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];

            // For example, "primary:DCIM/a.jpg" becomes the external storage directory plus
            // "/DCIM/a.jpg"; any other volume maps onto the SD card path.
            if ("primary".equalsIgnoreCase(type)) {
                filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else {
                filePath = FmFileDefine.SD_CARD_PATH() + "/" + split[1];
            }
        }
        // Other providers: copy the content into a temporary file
        else {
            // Other providers: the content is copied to POL/temp/<current millis>/<display name>.
            Cursor cursor = null;
            FileOutputStream outstream = null;
            InputStream input = null;
            try {
                cursor = getContentResolver().query(uri, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString( cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (displayName != null) {
                        // Only the last path component of the display name is kept.
                        displayName = new File(displayName).getName();
                    }
                    String tempPath = Environment.getExternalStorageDirectory().getPath() + "/POL/temp/" + System.currentTimeMillis() + "/";
                    File tempFolder = new File(tempPath);
                    if(!tempFolder.isDirectory() && !tempFolder.mkdirs()) {
                        return null;
                    }

                    filePath = tempPath + displayName;
                    File destFile = new File(filePath);
                    // The canonical path must stay inside the temp folder; otherwise null is
                    // returned.
                    if (!destFile.getCanonicalPath().startsWith(tempFolder.getCanonicalPath() + File.separator)) {
                        return null;
                    }
                    outstream = new FileOutputStream(destFile);
                    input = getContentResolver().openInputStream(uri);
                    int read;
                    byte[] buffer = new byte[1024];

                    // A null input stream leaves an empty file.
                    if( input == null) {
                        outstream.flush();
                        outstream.close();
                    }

                    else{

                        while( true) {
                            read = input.read(buffer, 0, buffer.length);
                            if( read == -1) break;

                            outstream.write(buffer, 0, read);
                        }
                        input.close();

                        outstream.flush();
                        outstream.close();
                    }
                } else {
                    filePath = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns null; the finally block still closes everything.
                return null;
            } finally {
                closeQuietly(input);
                closeQuietly(outstream);
                if (cursor != null)
                    cursor.close();
            }
        }
        CMLog.e("ssy79", "UxDocEditorBase - getPathFromUri() - filePath : [" + filePath + "]");
        return filePath;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected long getIdFromUri(Uri uri) {
        // Media documents ("video:42") give 42, download documents give their numeric id, and
        // "media" authority URIs use parseId. Anything else returns 0.
        long id =0;

        String authority = uri.getAuthority();

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(this, uri)) {

            // MediaProvider
            if ("com.android.providers.media.documents".equals(authority)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                id = Long.parseLong( split[1] );

            }
            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(authority)) {
                final String downloadId = DocumentsContract.getDocumentId(uri);
                id = Long.valueOf( downloadId );
            }
            else if ("com.google.android.apps.docs.storage".equals(authority)){
            }
        }
        else if ("media".equalsIgnoreCase(uri.getAuthority())) {
            id = ContentUris.parseId(uri);
        }
        CMLog.e("ssy79", "UxDodEditorBase - getIdFromUri() - id : [" + id + "]");
        return id;
    }


    protected String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the _data column of the first row, or null when there is no row or the query
        // fails.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    @Override
    public void hideMenuInterface(){
        // The menu stays visible while the tutorial is showing.
        if( mTutorialView != null && mTutorialView.isShown() ){
            // tutorial mode
            return;
        }
        super.hideMenuInterface();
    }


    private void initAutoSaveProc() {
        // Listeners are registered before init.
        EvAutoSaveProc.getInstance().addOnAutoSaveFiredListener(this);
        EvAutoSaveProc.getInstance().setIsModifiedListener(this);
        EvAutoSaveProc.getInstance().init();
    }


    /**
     * Called when the soft keyboard reports it was shown; it does nothing here unless a subclass
     * overrides it.
     */
    protected void showImeChangeSuccess()
    {

    }


    /**
     * Resolves a picked image to a local file in the background, then posts the engine insert to
     * m_oHandler's thread.
     */
    public class ImageInsertThread extends AsyncTask<String, int[], Bitmap>
    {
        Uri mMediaUri = null;
        Point mInsertPoint = null;

        public ImageInsertThread(Uri imageUri, Point insertPos)
        {
            mMediaUri = imageUri;
            mInsertPoint = insertPos;
        }

        @Override
        protected Bitmap doInBackground(String... arg0)
        {
            // Back press is locked until onPostExecute or a failure path unlocks it.
            String localPath = "";
            m_bBackpressLock = true;
            // Missing URIs report -278 and stop.
            if (mMediaUri == null || mMediaUri.getScheme() == null)
            {
                if (m_oHandler != null) {
                    m_oHandler.sendEmptyMessage(-278);
                }
                m_bBackpressLock = false;
                mMediaUri = null;
                return null;
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(UxDocEditorBase.this, mMediaUri))
            {
                localPath = getPathFromUri(mMediaUri);
            }
            else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(mMediaUri.getScheme()))
            {
                String picasaPath = "";

                String[] projection = { MediaColumns.DATA, MediaStore.Images.Media.PICASA_ID };
                ContentResolver resolver = getContentResolver();
                Cursor cursor = resolver.query(mMediaUri, projection, null, null, null);
                if (cursor != null)
                {
                    try{
                        if (cursor.moveToFirst())
                        {
                            localPath = cursor.getString(0);
                        }
                    } catch(Exception e) {}

                    try{
                        picasaPath = cursor.moveToFirst() ? cursor.getString(1) : "";
                    } catch(Exception e) {}
                    cursor.close();
                }

                // Copy the content into a local temp file and insert that one
                if (picasaPath != null)
                {
                    FileOutputStream out = null;
                    InputStream in = null;
                    try
                    {
                        // Each copy goes to a temp file of its own under POL/temp (emptied at
                        // destroy), so concurrent inserts do not overwrite one another's image.
                        File tempFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/POL/temp/");
                        tempFolder.mkdirs();
                        // Each copy gets a unique temp file under POL/temp, so inserts do not
                        // overwrite each other; onDestroy empties that folder.
                        File myFile = File.createTempFile(".capture_temp", ".bmp", tempFolder);
                        localPath = myFile.getPath();
                        out = new FileOutputStream(myFile);

                        in = resolver.openInputStream(mMediaUri);
                        byte[] buf = new byte[1024];
                        int len;
                        if (in != null)
                        {
                            while ((len = in.read(buf, 0, 1024)) != -1)
                            {
                                out.write(buf, 0, len);
                            }
                            in.close();
                        }
                        out.flush();
                        out.close();

                    }
                    catch (Exception e)
                    {
                        // A failed copy closes both streams and reports -278.
                        closeQuietly(in);
                        closeQuietly(out);
                        if (m_oHandler != null) {
                            m_oHandler.sendEmptyMessage(-278);
                        }
                        m_bBackpressLock = false;
                        return null;
                    }
                }
            }
            else if ("file".equalsIgnoreCase(mMediaUri.getScheme()))
            {
                if (mMediaUri.getPath() == null)
                {
                    m_oHandler.sendEmptyMessage(-278);
                    m_bBackpressLock = false;
                    return null;
                }

                final File myFile = new File(mMediaUri.getPath());
                if (!myFile.exists() || !myFile.isFile())
                {
                    m_oHandler.sendEmptyMessage(-278);
                    m_bBackpressLock=false;
                    return null;
                }
                else{
                    localPath = mMediaUri.getPath();
                }
            }

            File newFile;
            try
            {
                // new File(null) throws NullPointerException, which is turned into a failure
                // report.
                newFile = new File(localPath);
            }
            catch (NullPointerException e)
            {
                if (m_oHandler != null) {
                    m_oHandler.sendEmptyMessage(-278);
                }

                m_bBackpressLock = false;
                return null;
            }

            // Any path that did not lead to a real file reports -278.
            if (!newFile.exists() || !newFile.isFile())
            {
                if (m_oHandler != null) {
                    m_oHandler.sendEmptyMessage(-278);
                }
                m_bBackpressLock=false;
                return null;
            }

            final String path = localPath;

            // The engine insert runs on m_oHandler's thread, not on the background thread.
            m_oHandler.post(new Runnable()
            {
                @Override
                public void run()
                {

                    // Positive coordinates insert at an adjusted point clamped at zero; otherwise
                    // the image is inserted without a position.
                    if(mInsertPoint.x > 0 && mInsertPoint.y > 0)
                    {
                        mInsertPoint.y -= m_nInsertImageWidth / 6;
                        mInsertPoint.y -= m_nInsertImageHeight / 6;

                        if(mInsertPoint.x < 0)
                            mInsertPoint.x = 0;

                        if(mInsertPoint.y < 0)
                            mInsertPoint.y = 0;

                        m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, true, mInsertPoint.x, mInsertPoint.y);
                        mInsertPoint.x = mInsertPoint.y = 0;
                    }
                    else {
                        if (m_bIsNextImage)
                            m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, false, 0, 0, true);
                        else
                            m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, false, 0, 0);
                    }

                    // Cleared after the insert, so the next one adds by default.
                    mIsReplaceImage = false;
                }
            });
            // The bitmap result is always null; the insert has already been posted.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            super.onPostExecute(result);
            if (result != null) {
                result.recycle();
            }

            // Stored sizes are reset, -258 is sent, and back press is released.
            m_nInsertImageWidth = 0;
            m_nInsertImageHeight = 0;
            m_oHandler.sendEmptyMessage(-258);
            m_bBackpressLock = false;
        }
    }


    private boolean deleteTempFiles(String path)
    {
        // Deletes recursively. Directories whose path ends with "/POL/temp" are emptied but kept.
        // Returns false only when a directory listing fails.
        final File delObj = new File(path);

        if (delObj.isDirectory())
        {
            final File[] fileList = delObj.listFiles();
            if (fileList == null)
            {
                CMLog.w("ssy79", "deleteTempFiles() delete file list is null");
                return false;
            }

            for (final File child : fileList)
                deleteTempFiles(child.getAbsolutePath());

            try
            {
                // A directory whose absolute path ends with "/POL/temp" is emptied but not
                // deleted itself.
                if (delObj.getAbsolutePath().endsWith("/POL/temp"))
                {
                    CMLog.d("ssy79", "deleteTempFiles() skip deleting=" + delObj.getAbsolutePath());
                }
                else
                {
                    final boolean ret = delObj.delete();
                    CMLog.d("ssy79", "deleteTempFiles() Deleted=" + delObj.getAbsolutePath() + " (" + ret + ")");
                }
            }
            catch (Exception e)
            {
                CMLog.w("ssy79", "deleteTempFiles() Failed to delete=" + delObj.getAbsolutePath());
            }
        }
        else
        {
            try
            {
                final boolean ret = delObj.delete();
                CMLog.d("ssy79", "deleteTempFiles() Deleted=" + delObj.getAbsolutePath() + " (" + ret + ")");
            }
            catch (Exception e)
            {
                CMLog.w("ssy79", "deleteTempFiles() Failed to delete=" + delObj.getAbsolutePath());
            }
        }
        return true;
    }


    public void onCopyFailed(int reason)
    {
        // Only reason -1 shows a toast.
        if (reason == -1)
        {
            Toast.makeText(this, getResources().getString(R.string.string_err_copy_failed), Toast.LENGTH_SHORT).show();
        }
    }



    /*
     *  Contents dialog
     */


    @Override
    public void showDocNavigation()
    {
        super.showDocNavigation();
    }


    /*
     *  Hyperlink, Symbol
     */
    public void runHyperlink()
    {

    }


    public void insertSymbol(int code)
    {

    }


    /*
     *  Text box
     */
    public abstract void insertHorizontalTextBox();


    public abstract void insertVerticalTextBox();


    /*
     *  PenBox
     */
    protected void onDrawingToolbarDismiss()
    {

    }


    /*
     *  Chart
     */
    public void onChartEditMode()
    {

    }


    /*
     * Share function
     */
    @Override
    protected void showShareDialog()
    {
        // New files must be saved before sharing, so a toast and the save dialog appear; guests
        // get their own message.
        if ( isNewFile() || isNewTemplateFile() )
        {
            //Save..
            String msg = getString( R.string.save_to_podrive_share_editor );
            if ( PoLinkUserInfo.getInstance().isGuestUser() )
                msg = getString( R.string.save_to_podrive_share_editor_guest );
            showToast( msg, Toast.LENGTH_LONG );
            showSaveDialog( UiFileSaveDialogFragment.SaveMode.SAVE );
        }
        else
        {
            // Modified files cannot be shared until saved.
            if ( isModified() )
            {
                String strMsg = getString( R.string.string_share_via_modified );
                showToast( strMsg, Toast.LENGTH_LONG );
            }
            else {
                super.showShareDialog();
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected( View view, int position )
    {
        // The keyboard is hidden first. Save, save-as and export end multi-selection before they
        // start.
        showIme( false );

        switch ( mCurrentItemArray.get(position).getType() )
        {
            case SAVE:
                if (checkUsage())
                {
                    if(mEvEditorObjectProc.isMultiselectionMode())
                        finishAndClearMultiSelectionMode();
                    doSave();
                }
                break;
            case SAVE_AS:
                if (checkUsage())
                {
                    if(mEvEditorObjectProc.isMultiselectionMode())
                        finishAndClearMultiSelectionMode();
                    doSaveAs();
                }
                break;
		case SHARE:
			if(isConstraintTeamFile()){
				requestTeamFileProperties( 2 );
			} else {
				showShareDialog();
			}
			break;

            case SPELL_CHECKER:
                toggleSpellChecker();
                break;
            case MAKE_DUPLICATE:
                if (checkUsage())
                    makeDuplicate();
                break;
            case EXPORT_PDF:
                CMLog.i("PDF_EXPORT", "UxDocEditorBase - onNavigationItemSelected() - case PDF_EXPORT");
                // PDF export finishes multi-selection first. Premium users pass a usage check;
                // others go straight to exportPDFFormat, which then decides on the premium dialog.
                boolean isMensionMode = mEvEditorObjectProc.isMultiselectionMode();
                if(isMensionMode)
                    finishAndClearMultiSelectionMode();

                boolean isPremiumUsr = getServiceInterface().isPremiumService();
                if(isPremiumUsr) {
                    if (checkUsage(true)){
                        exportPDFFormat();
                    }
                } else
                    exportPDFFormat();

                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(UxDocEditorBase.this, "req_export_pdf", null);
                break;
	    case SEND_DOC:
			if(isConstraintTeamFile()){
				requestTeamFileProperties(4);
			} else {
				sendFile();
			}
			break;
	    case PRINT:
			if(isReflowTextMode())
			{
				Toast.makeText(UxDocEditorBase.this, getResources().getString(R.string.toastpopup_cannot_print_for_reflow_text), Toast.LENGTH_SHORT).show();
				// Printing is refused in reflow text mode.
				return false;
			}
            cloudPrintProc();
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent( UxDocEditorBase.this, "do_print",null );
            break;
                case AUTO_SAVE:
                    // Auto-restore toggles the row's checkbox and stores the new value in
                    // preferences. Returning false leaves the menu open.
                    CheckBox autorestore = (CheckBox) view.findViewById(R.id.check);
                    boolean isChecked = !autorestore.isChecked();
                    autorestore.setChecked(isChecked);
                    PreferencesUtil.setAppPreferencesBool(getApplicationContext(), getDefaultSharedPreferencesName(getApplicationContext()), "keyAutoRestore", isChecked);
                    return false;
        case COMMENT:
            if (DeviceUtil.isExistMegaStudyApp(this))
            {
                Toast.makeText(this, getString(R.string.mega_study_add_cloud_toast).toString(), Toast.LENGTH_LONG).show();
            }
            else
                showComment();
            break;

                case ADD_TO_SHORTCUT:
                    addToShortcut();
                    break;
                case DOC_INFO:
                    showDocInfo();
                    break;
                case SEND_LINK:
			if(isConstraintTeamFile()){
				requestTeamFileProperties(3);
			} else {
				sendShareLink();
			}
			break;
            case SEND_FILE:
                if(mEvEditorObjectProc.isMultiselectionMode())
                    finishAndClearMultiSelectionMode();
                sendEmail();
                break;
            case POFORMAT_EXPORT:
                if ( checkUsage( true ) ) {
                    exportPOFormat();
                }
                break;
            case REMOVE_ADVER :
                showRewardAdFreeDialog(false);
                break;
        }
        // true for every other item, including ones not handled here.
        return true;
    }


    @Override
    public void sendShareLink() {
        // Builds a file item with sharing and owner flags and opens the share screen for it.
        FmFileItem fileItem = FmFileUtil.makeFileItem (new File (m_strFilePath), getFileId(), getServiceData().getTaskId());
        fileItem.shared = mServiceInterface.isShared();
        fileItem.isMyFile = mServiceInterface.isMyFile();
        fileItem.mStorageType = getServiceData().getOpenStorageType();

        ArrayList<FmFileItem> arrFileItem = new ArrayList<>();
        arrFileItem.add (fileItem);
        showShareActivity(arrFileItem, 1);
    }


    public void ProofHelpDialogCalculate() {

    }


    public void changeChartDataRangeActionMode()
    {

    }


    public void showChartDataRangeBar(boolean isShow) {}


    @Override
    protected void OnTextToSpeachString(String text) {}


    /*
     *	find mode
     */
    @Override
    public void startFindMode( boolean isActiveFind )
    {
        // Nothing happens without a find callback. Selections are released after find mode starts.
        if ( mFindCallback == null )
            return;
        misKeepStatusBarColor = true;
        startActionMode( mFindCallback );

        // true starts with replace active.
        if ( isActiveFind )
            mFindCallback.onFindModeChanged( isActiveFind );

        m_oCoreInterface.releaseAllSelectedObject();
    }


    public void finishActionMode()
    {

    }


    public void finishActionModeInCropping()
    {

    }


    /**
     * Tracks whether its action mode is visible. m_oMode is null until onCreateActionMode, so
     * finish must not be called before that.
     */
    private static abstract class ObjectActionModeCallback implements ActionMode.Callback
    {
        private ActionMode m_oMode = null;
        private boolean m_bVisible;

        @Override
        public boolean onCreateActionMode( ActionMode mode, Menu menu )
        {
            m_oMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode( ActionMode mode, Menu menu )
        {
            m_bVisible = true;
            return true;
        }

        @Override
        public void onDestroyActionMode( ActionMode mode )
        {
            m_bVisible = false;
        }

        public boolean isVisible()
        {
            return m_bVisible;
        }

        public void finish()
        {
            m_oMode.finish();
        }
    }




    /*
     * image insert without ribbon show
     */
    public void insertObjectShowImeIgnoreRibbon()
    {
        // The ribbon allows the next keyboard at once, and the keyboard appears 500 ms later, so
        // showIme's ribbon check passes.
        m_oHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                showIme(true);
            }
        }, 500);

        getRibbonProvider().setNextImeAllow(true);
    }


    @Override
    public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialogFragment)
    {
        // Only non-handset devices use the dialog fragment, so only they reattach it.
        if (DeviceUtil.isHandSet(this) == false)
        {
            this.m_oFileSaveDialog = dialogFragment;
            this.m_oFileSaveDialog.setOnSaveListener(this, this);
        }
    }


    public void refreshPODriveFolderList()
    {
        if( m_oFileSaveDialog != null ){
            m_oFileSaveDialog.refreshPODriveFolderList();
        }
    }


    // when login state change, force autosave logic run.
    @Override
    public void onSwapGuestLogin() {
        // A login swap forces an auto-save for writable, saveable documents after the background
        // check delay.
        CMLog.d("EvAutoSavePro","onSwapGuestLogin - BEFORE - doAutoSave() isReadOnly() : "+isReadOnly()+"  isSaveAble() : "+EvAutoSaveProc.getInstance().isSaveAble());
        if(!isReadOnly())
        {
            if(EvAutoSaveProc.getInstance().isSaveAble())
            {
                EvAutoSaveProc.getInstance().TimerOff();
                m_oHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoSaveProc(true);
                    }
                }, (DeviceUtil.checkEnableVersion(21)) ? PoLinkLifecycleListener.BackgroundCheckDelayedTime : 50);
            }
        }
    }


    public int getCurrentShapeStyleNum()
    {
        return 1;
    }


    protected abstract int getContexResID();


    protected void hideRulerBar() {
        // Editor don't have a RulerBar.
    }


    public void showAutomaticFormulaDlg() {

    }


    public void showObjectAnimationDialogFragment()
    {
    }


    @Override
    public void OnTeamPropertiesResult(boolean bSuccess, boolean bFavorite, int requestType)
    {
        hideLoading();
        // Request type 1 comes from the save dialog and is passed back to it.
        if( requestType == 1 ){
            m_oFileSaveDialog.onPropertiesResult( bSuccess, bFavorite, requestType );
        }else{
            super.OnTeamPropertiesResult( bSuccess, bFavorite, requestType );
        }
    }


    //---------- PDF Reward Ad Callbacks - START ----------//

    @Override
    public void OnPdfExportRewardedSuccess() {
        // The export dialog is shown now, or held for onResume while paused.
        if (!mIsPause)
        {
            showPdfExportDialog();
        }
        else
        {
            mOnResumeWillShowPdfExport = true;
        }

    }


    @Override
    public void OnPdfExportRewardedLoad() {
        // When the loading dialog is still up, the ad that finished loading is shown.
        if ( mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing() )
        {
            mRewardedAdLoadingDlg.dismiss();
            mPdfExportRewardedAd.showRewardedAd();
        }
    }


    @Override
    public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult nErrorCode)
    {
        if ( mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing() )
        {
            // No fill is handled as a reward status; network and internal errors show a toast.
            mRewardedAdLoadingDlg.hide();

            if ( nErrorCode == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD )
                handleRewardedStatus(PdfExportRewardedAdController.PdfExportRewardStatus.AD_NO_FILL_REWARD_ERROR);
            else if ( nErrorCode == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR
                    || nErrorCode == POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR )
            {
                showToast(R.string.pdf_export_rewarded_loading_fail, Toast.LENGTH_SHORT);
            }
        }
    }


    @Override
    public void OnPdfExportRewardedAvailable() {
        // Marks a rewarded ad as available for this document.
        getServiceData().setIsAvailableRewardedAd(true);
    }


    //---------- PDF Reward Ad Callbacks - END ----------//

    public boolean isActionModeEnabled()
    {
        // false here, so onPrepareOptionsMenu never refuses for action mode unless a subclass
        // overrides this.
        return false;
    }


    public void onMultiSelectionChanged(int count)
    {

    }


    public void onMultiSelectRelease()
    {

    }


    public void toolbarDefocus() {
    }


    @Override
    protected void onChangeZoomMode(boolean isTextSelectMode) {
    }


    public void onConditionalFormatting(boolean isDefinedCOnfitionalFormatting) {
    }


    public void checkPanel()
    {

    }


    public void onModifiedDoc() {
    }

}
