package com.privenex.office.common;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UDM;
import com.privenex.common.UxSaveAndCloseActivity;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.link.R;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.io.File;
import java.util.List;

public abstract class UxDocEditorBase extends UxDocViewerBase
	implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE,
		PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener,
		EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
		com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener,
		UiUnitView.OnCommandListener {
	
	protected UiPopupIndicator m_oIndicator = null;

	UiFileSaveDialogFragment m_oFileSaveDialog = null;

	protected UiFindCallback mFindCallback = null;

	private int mInsertShapeMode;

	private Dialog mUploadConfirmDialog;

	public Bitmap[] getChartThumbnail() {
		return m_oViewerCB.getChartThumbnailBitmap();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// While an auto-save runs, every key event is consumed here and never reaches the
		// document, so nothing can change it mid-save.
		if( isAutoSaving() ) { return true; }

		if (super.dispatchKeyEvent(event)) {
			return true;
		}
        // Reached only when the base class did not consume the key. Any such key postpones
        // auto-save.
        EvAutoSaveProc.getInstance().resetTimer();
		if( mFindCallback != null && mFindCallback.isShow() ) {
			if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
				mFindCallback.dispatchKeyEvent();
				// Back is handed to the open find UI, and the event is still reported as not
				// handled.
				return false;
			}
		}
		return false;
	}

	private int mPrevTouchType = 0;
	private int mPrevTouchX = 0;
	private int mPrevTouchY = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches are swallowed during an auto-save for the same reason as key events.
		if( isAutoSaving() ) { return true; }

		if( m_oIndicator != null && m_oIndicator.IsShowingIndicator() ) {

			if( mEvEditorObjectProc.getObjectInfo().eEditing == 0 ) {
				// The indicator stops forcing itself visible only for a touch outside both the
				// object and the indicator. The indicator is hit-tested without the top bar
				// height, since its coordinates start below it.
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
			if ( !rect.contains((int)event.getX(), (int)event.getY())) {
				// The drawing is closed at the current end point of the object range.
				EvEditorObjectProc objectProc = mEvEditorObjectProc;
				int x = objectProc.getObjectInfo().endRangePoint.x;
				int y = objectProc.getObjectInfo().endRangePoint.y;
				m_oCoreInterface.sendCommonHIDEvent(3, x, y, 0, 1, 1);
			}
		}

		mPrevTouchType = event.getAction();
		mPrevTouchX = (int)event.getX();
		mPrevTouchY = (int)event.getY();

        // Any touch not swallowed above postpones auto-save.
        EvAutoSaveProc.getInstance().resetTimer();
		return super.dispatchTouchEvent(event);
	}

	private MotionEvent mCurModitonEvent;
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event){
		mCurModitonEvent = event;

		return super.dispatchGenericMotionEvent(event);
	}

	public boolean OnTempSaveFired(){

		// Without an open file path there is nothing to save. The temp path is created only on the
		// first call and reused after that.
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
		// The order matters. needsBlockAutoSave also resets the auto-save timer, so it must run
		// even when a later check would fail.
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
		// An existing file that is still loading is ignored. New files and new templates skip this
		// check. The other checks throw if topActiveName is null.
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

	/**
	 * Only the top task is examined. Any exception is swallowed and counts as not blocked, so
	 * auto-save is allowed. When blocked, the timer is reset so the next attempt waits a full
	 * interval.
	 */
	private boolean needsBlockAutoSave() {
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
		if( isFinishing() ) {
			CMLog.e("EvAutoSavePro", "isFinishing() == true");
			return;
		}

		setSaveMode(3);
		// Commits pending IME composition so the typed text is part of what gets saved. Doc type 2
		// skips this.
		if (getDocType() != 2) {
			getSurfaceView().finishComposingText();
		}

		if(mAutoSaveProgress == null)
			mAutoSaveProgress = (RelativeLayout)findViewById(R.id.rlAutoSaveProgressContainer);

		mAutoSaveProgress.setVisibility(View.VISIBLE);
		// The path is fixed here, before the engine call is queued, so the posted save and later
		// handlers see the same value.
		m_szAutoSavePath = getAutoSavePath();

		runOnUiThread(() -> m_oCoreInterface.autoSaveDocument(m_szAutoSavePath));
	}

	private void doAutoSave(){
		
		CMLog.e("EvAutoSavePro", "doAutoSave - START");
		m_oHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// The save goes ahead only when the app has gone to the background. Returning here
				// drops this attempt.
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

		// The check runs on the calling thread and the save is posted to the UI thread. True means
		// the save was scheduled, not that it finished.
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
		// Any open inline popup is closed first so only one shows, anchored on the current range.
		dismissInlinePopup();
		Point startRangePoint = mEvEditorObjectProc.getObjectInfo().startRangePoint;
		Point endRangePoint = mEvEditorObjectProc.getObjectInfo().endRangePoint;
		new UiTableInlinePopup(this).showAtLocation(getSurfaceView(), startRangePoint, endRangePoint);
	}

	public boolean isModified() {
		// Returns false until the core status helper exists.
		if( m_oCoreStatusHelper == null ) {
			return false;
		}
		// Once usage is exceeded, the document always reports as unmodified, so closing does not
		// prompt to save changes.
		if( isUsageExceeded() ) {
			return false;
		}
		return m_oCoreStatusHelper.isModified();
	}

	private UiMessageDialog mSaveConfirmDialog;
	/**
	 * Shows the save confirmation on close.
	 *
	 * @return true if a confirmation dialog was shown.
	 */
	public boolean showCloseConfirm() {
		if(getServiceData().isPoFormatFile()){
			return false;
		}
		if(getServiceData().isMyFile() == false){
			return false;
		}
		// An unmodified, non-restored document prompts only when its cloud upload failed. That
		// dialog is built once and reused.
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
								// Cancel or dismiss clears the pending saving type so the close
								// does not go ahead.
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
		// Protected documents close without a prompt even when modified.
		if(mProtectedDoc) {
			return false;
		}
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
		mSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
		mSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		mSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_No, 0);
		// Back/cancel dismissal is routed the same as the Cancel button.
		mSaveConfirmDialog.setCancelDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		mSaveConfirmDialog.registerCommandListener(this);
		mSaveConfirmDialog.show(true);

		return true;
	}

	@Override
	public void onObjectTypeChanged(int objectType) {

		// The inline popup belongs to the previous object, so it is hidden before the type
		// switches.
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
		CMLog.d("PDF_EXPORT","UxDocEditorBase - OnFilePathSelected() - a_eSaveMode : ["+ a_eSaveMode + "], a_szUploadPath : ["+ a_szUploadPath+"], a_szLocalPath : ["+ a_szLocalPath+"]");
		// Paths and target storage are recorded before any branch, so the later save/upload steps
		// can read them.
		m_strSavePath = a_szLocalPath;
		setSavethenUpload(a_szUploadPath);
		getServiceData().setTargetStorageData(a_oServiceStorageData);

        if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF ) {
            setSaveMode(5);
			showSaveProgressBar(-272);

			// Single-element array used as an out-parameter for the exported page count.
			final int[] resultPageNum = new int[]{0};
			if (SafHelper.isNeedSafOnSd(m_strSavePath)) {
				// SD and USB targets need SAF. The engine writes to a temporary path instead of
				// the chosen one.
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
			// The name comes from the chosen path and the extension from the PO format file. For
			// example, "Report.docx" with source "x.odt" gives "Report.odt".
			String duplicatePath = FmFileUtil.getFilenameWithoutExt(m_strSavePath) + "."
					+ FmFileUtil.getFileExtString(getServiceData().getPoFormatPath());
			// copyFile returning 0 is treated as success. Only then is the upload started.
			if( FmFileUtil.copyFile(new File(getServiceData().getPoFormatPath()), new File(duplicatePath), null) == 0 ) {
				getServiceInterface().startPoLinkUpload(duplicatePath, a_szUploadPath, getSaveMode());
				String poLinkPath = PoLinkConvertUtils.convertToPoLinkPath(m_Activity, a_szUploadPath);
				// Pro users saving to PoLink see the "recent" label instead of a path.
				String toastPath = PoLinkUserInfo.getInstance().isOrangeProUser() && getServiceData()
						.getTargetStorageData().getServiceStorageType().equals(PoServiceStorageType.PoLink)
						? getString(R.string.recent) : poLinkPath;
				showToast(m_Activity.getString(R.string.copy_to_path, toastPath), 0);
			} else {
				showToast(m_Activity.getString(R.string.cm_error_title), 0);
			}
		}
		else if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT){
			// The SAF branches switch the mode to 2. The plain copy keeps 7.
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
			FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
			SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, item);
			syncStatusData.isModified = m_oCoreInterface.isModified();
			// The save start is reported to sync error reporting, with the modified flag, before
			// the save begins.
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
		// Cancelling the save dialog clears the pending saving type, as the close-confirm cancel
		// does.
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
}
