package com.privenex.office.common;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.PreferencesUtil;

import java.io.File;

/**
 * Abstract editor base that adds editing and save handling on top of the viewer. handleMessage
 * dispatches engine and UI messages by negative codes, and any code not listed here goes to the
 * viewer's handler.
 */
public abstract class UxDocEditorBase extends UxDocViewerBase
        implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener {

    /**
     * The main message callback.
     */
    @Override
    protected void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String strName = getResources().getString(R.string.string_progress_app_name_version);
        String strMsg = "";

        // Created lazily so later cases can call mProgressDialog.isShowing() without a null check.
        // Only -269 and the -771..-773 cases check for null anyway.
        if(mProgressDialog == null) {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }
        switch (msg.what) {

            // Consumed here on purpose: these codes never reach the viewer's handler.
            case -271:
            case -267:
                break;

            case -279:
                // Only zoom modes 4 and 1 are reapplied, each with the same value. Any other mode
                // is left as is.
                if (m_oCoreInterface.getZoomMode() == 4) {
                    m_oCoreInterface.setZoomMode(4);
                } else if (m_oCoreInterface.getZoomMode() == 1) {
                    m_oCoreInterface.setZoomMode(1);
                }
                break;

            case -268:
                m_oCaretHandler.updateCaret();
                break;

            case -1301:
                if (m_oSurfaceView != null) {
                    if (!m_oSurfaceView.isFocusable()) {
                        m_oSurfaceView.setFocusable(true);
                        m_oSurfaceView.setFocusableInTouchMode(true);
                    }
                    m_oSurfaceView.requestFocus();
                }
                break;
            case -314:
            case -297:
                break;

            case -269: // MSG_SAVE_DOCUMENT_RESULT
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");

                if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage) {
                    CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");
                }

                CMLog.e("EvAutoSavePro", "autosave result");

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.dismiss();
                }

                setEngineInProgress(false);

                // After a save, text reflow is turned back on for doc types 1 and 6 when reflow
                // mode is active and the document is not in web mode.
                if (getDocType() == 1 || getDocType() == 6) {
                    if (isReflowTextMode() && !m_oCoreInterface.isWebMode()) {
                        m_oCoreInterface.setWordReflowTextMode(true);
                    }
                }

                // The auto-save timer restarts unless this save is followed by closing the editor.
                if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.SavingThenClose
                        && m_eSavingType != UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose){
                    EvAutoSaveProc.getInstance().initializeTimer();
                }

                DocumentLogManager.getInstance().recordAutoSaveEventLog(m_szAutoSavePath);

                // Auto save: a successful result only registers the restore data
                if (getSaveMode() == 3)
                {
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
                        // A successful auto-save (mode 3) stops here, so the email, path, title
                        // and follow-up steps below never run for it and m_strSavePath is not
                        // cleared. On failure it falls through to the normal result handling.
                        break;
                    }
                }

                // Email mode breaks before the reset at the end of the case, so m_strSavePath
                // stays set after sendEmailIntent().
                if (m_bEmailSendingMode) {
                    sendEmailIntent();
                    break;
                } else {
                    if (msg.arg1 == 0) {
                        boolean bIsPdf = false;
                        if (m_strSavePath != null) {
                            // A PDF target is an export, so m_strFilePath is left unchanged. A
                            // mode 7 save also keeps the current file path.
                            bIsPdf = FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf");

                            if(!bIsPdf){ // 저장 성공
                                // Must run before m_strFilePath is overwritten, because the copy
                                // reads from the old path. It is skipped when the path did not
                                // change.
                                if(!m_strSavePath.equals(m_strFilePath)){
                                    BookClipHelper bookClip = new BookClipHelper();
                                    bookClip.CopyFile(m_strFilePath, m_strSavePath); // Bookclip 파일복사
                                }
                                if (getSaveMode() != 7) {
                                    m_strFilePath = m_strSavePath;
                                }
                                m_bFormatTemplateFile = false;
                            }
                        }

                        if (isNewFile() || isNewTemplateFile()) {
                            PreferencesUtil.setAppPreferencesBool(this, "POLink_DOCSAVE_pref","DOCSAVE_CHECK", true);
                        }

                        if (getSaveMode() == 2)
                        {clearNewFile();} // newfile 설정 제거

                        // save 완료후 redo, undo stack 초기화(disable)
                        m_oCoreInterface.setResetUndoData();
                        m_oSurfaceView.requestLayout();

                        String strSavePath = null;
                        if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint && !bIsPdf && getSaveMode() != 7) {
                            if(!mIsTablet) {
                                setTitleAfterSave(FmFileUtil.getFullName(m_strSavePath)); // save후 actionbar 파일명 변경
                            }
                            if(!getServiceData().isPoFormatFile())
                                mActionBarTitle.setText(FmFileUtil.getFullName(m_strSavePath)); // Save As 할경우 ActionBar 파일명 설정
                        }

                        // For a restored file the upload target is chosen in this order: the
                        // upload path, then the service path for the file id, then the original
                        // path recorded at restore. Mode 1 stores the choice back as the upload
                        // path.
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
                            // Fallback order: upload path, service path for the file id, then the
                            // folder of m_strSavePath when it needs SAF on SD or USB, then the
                            // current path, and last the folder of m_strSavePath.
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

                        if (!bIsPdf && getSaveMode() != 7) {
                            // The first save of a file the user does not own turns it into the
                            // user's own, unshared file, so the edit view mode, options menu and
                            // action bar are rebuilt.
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
                                SafCopyThread safCopyThread = new SafCopyThread(mEngineSavePath,  m_strSavePath, strSavePath, m_oHandler);
                                safCopyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                return ;
                            }
                            showSavePathToast(strSavePath);

                        } else if (getSaveMode() == 5) {
                            //SAF Save Start
                            if (msg.arg2 == 2)
                            {
                                SafCopyThread safCopyThread = new SafCopyThread(mEngineSavePath,  m_strSavePath, strSavePath, m_oHandler);
                                safCopyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                return ;
                            }
                            showExportPathToast(strSavePath);

                            // Counted only when the export finishes here. The SAF branch returns
                            // before this line.
                            mPdfExportRewardedAd.increasePdfExportSuccessCount();
                        } else if(getSaveMode() == 7) {
                            showSavePathToast(strSavePath);
                        }

                        // Report the document save usage
                        mServiceInterface.sendUsageDocSaved(
                                mSaveMode,
                                UxDocEditorBase.this.m_strSavePath
                                );

                        // Breaking here skips the m_strSavePath reset at the end of the case, so
                        // -1299 can still read the path to upload, print or record the access
                        // time. In the else branch the reset runs before the queued -1299 is
                        // handled, so -1299 sees null there.
                        if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose
                                || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint)
                        { // save완료 후 msg로 액션지정
                            m_oHandler.sendEmptyMessage(-1299);
                            break;
                        } else {
                            if ( getSaveMode() == 2 || getSaveMode() == 1 )
                                m_nFileOption = FILE_OPTION.OPTION_NONE;

                            if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.None) {
                                m_oHandler.sendEmptyMessage(-1299);
                            }

                            invalidateOptionsMenu();
                        }
                    } else if (msg.arg1 == 1) {
                        // A failed export in mode 5 after an ad reward was obtained shows the
                        // reward error popup instead of the toast.
                        if (getSaveMode() == 5 && mPdfExportRewardedAd.isObtainAdRewarded()) {
                            showPdfExportRewardedADErrorPopup();
                        } else {
                            // The engine's error code is appended to the message, e.g. arg2 = 3
                            // gives "<error text>(3)".
                            strMsg = getString(R.string.string_common_filesave_resultmsg_error) + "(" + msg.arg2 + ")";
                            CMLog.e("SAVE_RESULT_FAIL", strMsg);
                            showToast(strMsg, Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Reached on failure, and on success for saving types that do not need the path in
                // -1299.
                m_strSavePath = null;
                break;

            case -272:
                showSaveProgressBar(-272);
                break;

            case -294: // MSG_LOADINGPROGRESS_COUNT
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    // Defaults to 0 when the bundle has no count.
                    int nProgressCount = data.getInt("count", 0);

                    CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_LOADINGPROGRESS_COUNT, nProgressCount : [" + nProgressCount + "]");

                    mPDFExportProgressDialog.setProgress(nProgressCount);
                }
                break;

            case -2304:
                getSurfaceView().getGestureDetector();
                break;

            case -266:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_fail), Toast.LENGTH_SHORT);
                break;

            case -2048:
                setEngineInProgress(false);
                // new Handler() uses the current thread's looper, so the ribbon refresh runs after
                // this message has been handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRibbonProvider != null) {
                            mRibbonProvider.updateRibbonUnitState();
                        }
                    }
                });
                break;

            case -265:
                // A finished or empty search resets misFirstFind to true. -281 sets it to false.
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

            case -773:
            case -772:
            case -771:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                setEngineInProgress(false);
                break;

            case -1555: // result of the SAF file copy
                // On success the toast depends on the mode (export path for mode 5, save path
                // otherwise), then the follow-up runs through -1299.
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
                // On failure the engine's intermediate file is deleted when a non-empty path is
                // known, and mEngineSavePath is cleared in every failure case.
                if (mEngineSavePath != null && mEngineSavePath.length() > 0) {
                    File file = new File(mEngineSavePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                mEngineSavePath = null;
                break;

            case -1536:
                pivotTutorial();
                break;

            case -1299: // MSG_PROCESS_AFTER_SAVE
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE");
                // Print export opens the print dialog with the exported file and then clears the
                // path.
                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint) {
                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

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

                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload)
                {
                    CMLog.e("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE, m_strSavePath : ["+ m_strSavePath + "], getUploadPath : [" + getServiceData().getUploadPath() + "]");
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    // Same rule as on save: a PDF or a mode 7 save does not replace m_strFilePath.
                    // It must run before m_strSavePath is cleared below.
                    if (m_strSavePath != null && !FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") && getSaveMode() != 7) {
                        m_strFilePath = m_strSavePath;
                    }

                    m_strSavePath = null;

                    deleteAutoSavedFile(); // 메모리 문서 삭제

                    // The starred time is reset only for a mode 2 save that is not an export,
                    // duplicate or email send.
                    if(mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()) {
                        if(getSaveMode() == 2)
                            getServiceData().setStarredDataTime(0);
                    }

                    m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;

                    checkShowFavoriteButton();

                    // The favorite tooltip is shown at most once. It needs a stored click count of
                    // 0 and no PC office use, and the user level must not be 5. The count is
                    // incremented right after showing.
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
                    // The file id must be non-null, not the text "null", and positive.
                    // Long.valueOf throws NumberFormatException for a non-numeric id, so ids
                    // reaching here are expected to be numeric.
                    if(getServiceData().getFileId() != null && !"null".equalsIgnoreCase(getServiceData().getFileId()) && Long.valueOf(getServiceData().getFileId()) > 0 && (getServiceData().isShared() == false || getServiceData().isMyFile()))
                    {
                        getServiceInterface().setReadPosition(getServiceData().getFileId(), getReadPosition());
                        saveDocSettingData(getServiceData().getFileId());
                    }
                    if(getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage)
                    {
                        // m_strSavePath is still set here because the -269 case broke before its
                        // reset for this saving type.
                        FmFileItem item = FmFileUtil.makeFileItem(new File(m_strSavePath));
                        getServiceInterface().setLastAccessTime(item, FmOperationMode.LocalStorage);
                    }

                    deleteAutoSavedFile(); // 메모리 문서 삭제

                    // finish() is called only when no finish ad was shown.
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

                checkShareIcon();
                // Every post-save pass ends by resetting the save mode to 0, whatever the saving
                // type.
                setSaveMode(0); /* save후 save mode 초기화 */
                break;

            case -292:
                finish();
                break;

            case -285:
                if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose) {
                    finish();
                }
                break;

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
                // Only this dialog maps its negative button to a dismiss with no command.
                m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);
                m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                    @Override
                    public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eUnitCommand, Object... params) {
                        m_oMsgDialog.show(false);
                    }
                });
                m_oMsgDialog.show(true);
                break;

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
                // A replace in progress cannot be cancelled from the dialog.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                break;

            case -260:
                if (mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                if (data != null) {
                    int nCount = 0;
                    nCount = data.getInt("Count", 0);

                    // A count of exactly 100 shows the replace-again message instead of the count.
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

            // Codes not handled by the editor fall back to the viewer's handling.
            default:
                super.handleMessage(msg);
                break;

        }
    }
}
