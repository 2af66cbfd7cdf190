package com.privenex.office.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.view.ActionMode;

import com.privenex.common.TargetScreenDpi;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.util.EditorUtil;

import java.io.File;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity
		implements ActionBar.OnMenuVisibilityListener,
		UDM.USER_DEFINE_MESSAGE,
		UxSdCardHandler, DialogShareSelectListener, poCloudPrintManager.OnPrintListener,
		OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener,
		CommunicationMessage.CommunicationMessageListener,
		com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener,
		RibbonProvider.OnRibbonContentShowHideChangeListener,
		UiUnitView.OnCommandListener,
		RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener {

	public boolean					misEngineCloseCalled = false;
	private boolean mIsInit = false;
	public UxUserPatternHelper m_oUserPatternHelper;

	protected CoCoreFunctionInterface m_oCoreInterface;

	private ActionMode				m_oImageCropMode;

	protected UxSurfaceView			m_oSurfaceView;

	protected int					m_nStartViewMode;

	protected boolean				m_bGuideFile;

	private boolean					mRetryOpenDocument;
	private int						m_nNewPptType;
	protected int					mCodePage;

	protected String 				mTempPath;

	protected DocState mRenderingState;

	protected String m_szAutoSavePath;				// 임시 저장 파일 위치.
	protected String m_strRestoreOriginalFilePath;	// autosave 파일을 열었을 때 원본 파일의 경로(prepareReopenDocument()에서 사용).

	protected Bundle mSavedInstanceState;
	protected int					mCurrentPageExceptSlide;

	protected boolean m_bLoadCompleted;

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

	public FILE_OPTION m_nFileOption;

	protected boolean misAlreadyReopened;

	protected RewardedAdFreeController mRewardAdFreeController;
	private UiPasswordProtectedDialog mPasswordDialog;
	private UiWritePasswordProtectedDialog mWritePasswordDialog;
	private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;

	protected int mEditSymbolMask;

	private String mStrTempPath;
	private String mStrFavoriteTempPath;
	private String mStrBookMarkPath;

	/**
	 * Enters crop mode only if it is not already on. Focus is requested either way.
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

	public void finishImageMaskMode(){
		m_oCoreInterface.setApplyCrop();

		// The action mode reference is dropped once the crop is applied.
		m_oImageCropMode = null;
		invalidateOptionsMenu();
	}

	public void cancelImageMaskMode(){
		m_oCoreInterface.cancelApplyCrop();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		// New files store no file id, so prepareReopenDocument finds none.
		if( !isNewFile() )
		{
			outState.putString( "restore_file_id", getFileId() );
		}

		outState.putString( "current_file_name", FmFileUtil.getFullName(m_strFilePath) );
		// Read back in onRestoreInstanceState as mCurrentPageExceptSlide.
		outState.putInt( "current_page_except_slide", m_oCoreInterface.getCurrentPageNumber() );
		outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", mRewardAdFreeController != null && mRewardAdFreeController.isShowing());

		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName( m_strFilePath ) + "]");
		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName( m_strFilePath ) + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");

		super.onSaveInstanceState( outState );
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		CMLog.i("LC", "UxDocViewerBase() - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");

		// Reopening needs write access to storage. Without it, the bundle is parked in
		// mSavedInstanceState to be used later, and misAlreadyReopened stays unset.
		if(savedInstanceState != null) {
			// Defaults to -1 when the bundle has no saved page.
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
	 * Creates the restore directory if it is missing. The result joins AUTO_RESTORE_PATH and the
	 * name with no separator added, e.g. "/x/report.docx" gives AUTO_RESTORE_PATH + "report.docx".
	 */
	protected String getAutoSavePath() {
		final File autoRestorePathFileObj = new File( FmFileDefine.AUTO_RESTORE_PATH );
		if (!autoRestorePathFileObj.isDirectory()) {
			autoRestorePathFileObj.mkdirs();
		}
		String filenameWithoutExt = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFileName(m_strFilePath));
		return String.format("%s%s.%s", FmFileDefine.AUTO_RESTORE_PATH, filenameWithoutExt, FmFileUtil.getFileExtString(m_strFilePath));
	}

	protected void initEngine() {
		misEngineCloseCalled = false;
		CMLog.e("LC", "UxDocViewerBase() - initEngine() - misEngineCloseCalled : [" + misEngineCloseCalled + "]");

		// On a retry the existing engine handle and listener are kept as they are, and nothing is
		// set up again.
		if(!mRetryOpenDocument) {
			// A handle is already attached, so nothing more is done.
			if (getInterfaceHandleAddress() != 0)
				return;

			// 인터페이스 주소값 가져오기.
			if (m_bExcuteByOtherApp) {
				// A launch from another app always gets its own fresh handle. Clearing mIsInit
				// makes the next openDocument call initializeEngine for it.
				setInterfaceHandleAddress(m_oCoreInterface.initInterfaceHandleAddress());
				mIsInit = false;
			} else if (m_oCoreInterface.getNativeInterfaceHandle() == 0) {
				m_oCoreInterface.setNativeInterfaceHandle(m_oCoreInterface.initInterfaceHandleAddress());
				mIsInit = false;
			}

			// The activity's own handle is preferred over the shared native one.
			if (getInterfaceHandleAddress() != 0) {
				m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
			} else if (m_oCoreInterface.getNativeInterfaceHandle() != 0) {
				m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
			}

			setEvListener();
		}
	}

	protected void prepareReopenDocument(Bundle savedInstanceState) {
		CMLog.i("LC", "UxDocViewerBase() - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]");
		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]");

		// 저장된 파일 이름이 현재 이름과 다르면 리스타트 때 저장된 이름의 파일을 연다. (PATH://drive/ 경로는 존재 여부를 확인하지 않음)
		String curFileName = FmFileUtil.getFullName(m_strFilePath);
		String savedInstanceState_curFileName = savedInstanceState.getString("current_file_name", null);
		if(!curFileName.equals(savedInstanceState_curFileName)) {
			String newPath = FmFileUtil.getPath(m_strFilePath);
			newPath += "/" + savedInstanceState_curFileName;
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

		// An existing autosave copy wins over the document itself. The option becomes
		// OPTION_RESTORE_FILE, and the copy's path replaces both m_strFilePath and
		// m_szAutoSavePath.
		if( autoRestoreFile.exists() ) {
			CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - autoRestoreFile.exists()");
			m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;
			m_strFilePath = autoRestoreFilepath;

			m_szAutoSavePath = m_strFilePath;		// 이 이전에 설정된 값을 덮어써버림.
			m_strRestoreOriginalFilePath = savedInstanceState.getString( "restore_original_path", null );

			// The file id is saved only for files that are not new, so it can be absent here. In
			// that case the current id is kept.
			String fileId = savedInstanceState.getString( "restore_file_id", null );
			if( fileId != null )
				setFileId(fileId);
		}
	}

	protected void openDocument(boolean bEditSymbolMask)
	{
		// Opening stops at once if storage permission is denied.
		int permissionCheck = ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck == PackageManager.PERMISSION_DENIED) {
			CMLog.e("LC", "UxDocViewerBase - openDocument() - permissionCheck : [" + permissionCheck + "]");
			return;
		}

		CMLog.i("LC", "UxDocViewerBase - openDocument() - bEditSymbolMask : [" + bEditSymbolMask + "]");
		if (bEditSymbolMask)
			mEditSymbolMask = 14;

		// While a password or read-only dialog is up, the open already under way is left to it, so
		// no second open starts. mEditSymbolMask has already been set by this point.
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
		// The engine is initialised once per handle. initEngine clears mIsInit when it gets a new
		// handle.
		if( !mIsInit )
		{
			// Densities not listed keep 200. On phones the value is scaled by 0.75, e.g. XHDPI 320
			// gives 240.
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

		// The page edge width and the colours must be set before the create or open call below.
		EV.PROPERTIES property = m_oCoreInterface.getProperties();
		property.byPageEdgeWidth = 0;
		Resources resources = getResources();
		property.dwBgColor = resources.getColor(R.color.doc_bg_color);
		property.dwEdgeColor = resources.getColor(R.color.doc_edge_color);
		property.dwOutlineColor = resources.getColor(R.color.doc_outline_color);
		m_oCoreInterface.setProperties(property);

		int orientation	= resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;

		int nLocale = EditorUtil.getCurrentLocaleType(resources);
		// The loaded flag and the rendering state are reset before the engine starts loading.
		m_bLoadCompleted = false;
		mRenderingState.onLoading();

		if( isNewFile() )
		{
			// The banner is hidden for new files and for opens outside view mode 1. Whether it was
			// showing, or is still to be shown, is remembered for later.
			if ( BannerManager.getInstance().isShowing() )
				misBannerShowing = true;
			BannerManager.getInstance().hide();
			if ( !BannerManager.getInstance().isBannerActive() )
				mBannerWillbeShown = true;

			if( getDocType() == 8)
				m_oCoreInterface.createNewFile( m_strFilePath, screenWidth, screenHeight, m_nNewPptType, nLocale, orientation, true, getScaleForNewDoc(), mEditSymbolMask, getScaleForNewDoc() );
			else
				m_oCoreInterface.createNewFile( m_strFilePath, screenWidth, screenHeight, m_nNewPptType, nLocale, orientation, true, getScaleForNewDoc(), mEditSymbolMask );
		}
		else
		{
			// This document type is opened with 0 for the password flag and 0 for the edit mask.
			if(getDocType() == 5){
				m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, 0, nLocale, orientation, 0, mCodePage);
			}else {
				int nPassword = 0;

				// A retry passes a different password flag than the first attempt.
				if (mRetryOpenDocument)
					nPassword = 4;
				else
					nPassword = 32;

				// View mode 1 keeps the banner and passes 0 instead of mEditSymbolMask.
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

					// Type 8 takes an extra scale argument.
					if (getDocType() == 8) {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, mEditSymbolMask, mCodePage, getScaleForNewDoc());
					} else {
						m_oCoreInterface.open(m_strFilePath, screenWidth, screenHeight, nPassword, nLocale, orientation, mEditSymbolMask, mCodePage);
					}
				}
			}
		}

		if(m_oUserPatternHelper!= null) {

			// New files, template files and guide files count as edit sessions for the user
			// pattern.
			boolean isEdit = false;
			if (isNewFile() || isNewTemplateFile())
				isEdit = true;

			if(m_bGuideFile)
				isEdit = true;

			setUserPattern(isEdit, m_nDocExtensionType);
		}

		FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, item));

		// A restore opened without a known autosave path falls back to the derived one.
		if( m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE && (m_szAutoSavePath == null || m_szAutoSavePath.isEmpty()) ) {
			m_szAutoSavePath = getAutoSavePath();		// m_szAutoSavePath가 설정되었는지 검사. 값이 없으면 auto save file path 로 재설정
		}
	}


}
