package com.privenex.office.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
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
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.util.ArrayList;

/** 문서 보기용 Activity */
@SuppressWarnings("deprecation")
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener,
																			  UDM.USER_DEFINE_MESSAGE,
																			  UxSdCardHandler,
																			  DialogShareSelectListener,
																			  poCloudPrintManager.OnPrintListener,
																			  OnGestureDetectEventListener,
																			  UxPageScroller.OnPageScrollListener,
																			  CommunicationMessage.CommunicationMessageListener,
																			  com.privenex.office.evengine.E.EV_EDITOR_TYPE,
																			  GestureStateTracer.GestureStateListener,
																			  RibbonProvider.OnRibbonContentShowHideChangeListener,
																			  UiUnitView.OnCommandListener,
																			  RewardedAdFreeController.RewardedAdFreeListener,
																			  PoNoticePopup.PoNoticePopupClickListener {

	protected CommunicationMessage mMessage;
	private View mMessage_dummy;
	protected DocState mRenderingState;
	private UiTextEditorBookmarkFragment mTextBookMark;
	protected Activity m_Activity;
	protected boolean m_bTotalLoadCompleted;
	protected boolean misFirstLoadCompleted;		 /**< 초기 로딩이 완료된 문서에 대한 정보 */
	protected UxSurfaceView m_oSurfaceView;
	protected int m_nViewMode;
	protected boolean m_bLoadCompleted;
	protected CoCoreFunctionInterface m_oCoreInterface;
	protected AppCompatProgressDialog mProgressDialog;						/**< 로딩, 저장 처리 등 명시적 프로세스 구현을 위한 Dialog */
	protected DocumentOpenProgress mDocumentOpenProgressDialog;

	public boolean m_bBackpressLock;
	protected boolean mIsPause;
	protected boolean mReserveChangeScreen;			// 로딩 완료 시 처리할 화면 변경 예약
	protected boolean mPostponeFullMode;
	protected final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener;

	protected void onLoadCompleteLegacyStep() {

		// Only the first pass sets the flag and replays a deferred resize. Everything after this
		// block runs on every call.
		if ( !m_bLoadCompleted ) {
			m_bLoadCompleted = true;

			if (mReserveChangeScreen) {
				// A screen change that arrived before loading finished was held back. It is
				// replayed here with the current size, then the flag is cleared so it runs only
				// once.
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

		if ( isNewFile() || isNewTemplateFile() ) {
			/* Document Information의 Author/ModifiedBy 값을 설정한다. */
			m_oCoreInterface.setAuthor(PoLinkUserInfo.getInstance().getUserData().fullName);
			m_oCoreInterface.setModifiedBy( getResources().getString(R.string.string_file_info_Unknown) );
			/* load complete 때에는 document modified flag를 false로 한다. */
			m_oCoreInterface.setDocumentModified(false);
		}

		// Save-to-PoLink setup applies only to documents handed over by another app (unless
		// restored) or downloaded externally. Files opened from inside the app skip it.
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
					// Guest users keep the open storage as the target. Only signed-in users get
					// PoLink as the upload target.
					if(!PoLinkUserInfo.getInstance().isGuestUser()) {
						getServiceData().setTargetStorageData( new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink) );
						getServiceData().setUploadPath(strPath);
					}
					if ( !PoLinkUserInfo.getInstance().isGuestUser() && getServiceInterface().getAutoSyncOption() && !getServiceInterface().getWifiOnlySyncOption())
						showSyncInfoDialog();
				}
			}

			// 공지사항 기능 Update
			new PoNoticePopup(this, this).requestAnnounceList();
		}

		setDeviceResolution();

		// Document Log
		boolean bShared = !getServiceData().isMyFile();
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

		// Someone else's file that is not PO format is forced to view mode 1. This is done before
		// the log type below is chosen.
		if(!getServiceData().isMyFile() && !getServiceData().isPoFormatFile())
		{
			m_nViewMode = 1;
		}

		File oFile = new File(m_strFilePath);
		FmFileItem oFileInfo = FmFileUtil.makeFileItem(oFile,getFileId(),getServiceData().getTaskId());
		oFileInfo.mStorageType = getServiceData().getOpenStorageType();
		oFileInfo.isMyFile = getServiceData().isMyFile();
		oFileInfo.shared = getServiceData().isShared();

		// Document Log
		String fileType = null;
		// Any view mode other than 0, 1 or 2 leaves fileType null in the load log.
		if(isNewFile() || isNewTemplateFile())
			fileType = "NewEdit";
		else if(getViewMode() == 0 || getViewMode() == 2 ) {
			fileType = "Edit";
		} else if(getViewMode() == 1) {
			fileType = "View";
		}

		DocumentLogManager.getInstance().recordLoadCompleteLog("FileView", oFileInfo.m_strExt, fileType, getFileId());

		DocumentLogManager.getInstance().recordBannerLog(BannerManager.getInstance().getBannerType());

		// For PoLink, a view is reported only for a cached, own, non-PO file with an id. Cloud,
		// local, SD card and USB files are reported whenever they are not PO format.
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

		// The message panel exists only after load completes. Until then the message methods below
		// find mMessage null and do nothing.
		mMessage = new CommunicationMessage(
				(FrameLayout) findViewById(R.id.fl_message_fragment),
				getSupportFragmentManager(),
				(FrameLayout) findViewById(R.id.dimlayout),
				this
		);

		mMessage.setListener(this);
		mMessage.setCurrentFileItem(oFileInfo);

		mMessage_dummy = findViewById(R.id.message_dummy);
		// The push listener is added each time this step runs.
		PushNotificationManager.getInstance().getPushReceiverObservable().addListener(this.mPushListener);

		OfficeUncaughtExceptionHandler.getInstance().setDocFileItem(oFileInfo);

		mSpellChecker.onLoadComplete();

	}

	@Override
	public void onClickPCInstall(String path) {

		// Stops when the service connection check fails.
		if(PoLinkServiceUtil.checkServiceConnection(m_Activity, true, true) == false) return;
		// Temporary-status users are sent to change their email before installing on PC.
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

	@Override
	public void onClickNoticeCTA(UIAnnounceData oDatas) {

		// A null announcement is ignored. Landing page values not listed below do nothing.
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

				// The promotion code follows the device locale, with the English code as the
				// fallback.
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

	protected void onLoadCompleteFinalStep() {

		checkShowFavoriteButton();
		checkShareIcon();
		/* rendering state에서 onLoadComplete() 호출 */
		mRenderingState.onLoadComplete();

		if( !isAllTutorialShown() ) {
			// Set before the tutorial starts, so full mode waits until the tutorials are done.
			mPostponeFullMode = true;
			startFirstTutorial();
		}
	}

	protected void onInitComplete (int errorCode) {

		CMLog.e("LC", "UxDocViewerBase - onInitComplete() - EEV_ERROR_CODE : [" + errorCode + "]");
		// Only -80 and -1 show the error report dialog. Other codes are only logged.
		if(errorCode == -80 || errorCode == -1)
			showDocErrorReportDialog(errorCode, false);
	}

	protected void onNewDoc (int bOk) {

		CMLog.i("LC", "UxDocViewerBase - onNewDoc() - bOk : [" + bOk + "]");
		// Marks the whole load as done before the shared sequence runs. bOk is only logged.
		m_bTotalLoadCompleted = true;
		onLoadComplete();
	}

	/**
	 * Order matters: the first step, then the legacy step (dialogs, logs, message panel), then the
	 * final step, which hands load completion to the rendering state.
	 */
	protected final void onLoadComplete () {

		CMLog.i("LC", "UxDocViewerBase - onLoadComplete()");
		// Set before the steps run, so code they call already sees the document as loaded.
		misFirstLoadCompleted = true;

		onLoadCompleteFirstStep();
		onLoadCompleteLegacyStep();
		onLoadCompleteFinalStep();

		// The reward ad-free dialog shows only for external or other-app documents. It is skipped
		// for opted-out users, when that app is installed, and when launched with
		// fromPolarisViewer.
		if((isExternalFile() || m_bExcuteByOtherApp) && !PoEditorAd.isAdDoNotShowUser() && !DeviceUtil.isExistMegaStudyApp(m_Activity) && !getIntent().getBooleanExtra("fromPolarisViewer", false)) {
			showRewardAdFreeDialog(true);
		}

		if(isExternalFile() || m_bExcuteByOtherApp) {
			showAgreePushReceiveDialog();
		}
	}

	public void showBookMarkPosition(final int bookmark) {
		final int page = m_oCoreInterface.getCurrentPageNumber();
		// A bookmark of 0 means none. Nothing is shown when already on that page or while paused.
		if(bookmark == 0 || page == bookmark || mIsPause)
			return;

		// The stub can be found only until it is inflated. On later calls it is null and the
		// existing panel is reused.
		ViewStub stub = (ViewStub)findViewById(R.id.stub_panel_holder);
		if(stub != null)
			stub.inflate();

		Fragment fragment = getFragmentManager().findFragmentByTag("TexteditorBookmark");
		View panel = findViewById(com.privenex.akaribbon.R.id.panel);
		panel.setVisibility( View.VISIBLE );
		// The fragment is added once, found by tag. Its listener captures the bookmark from the
		// call that added it.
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

	protected void moveBookmarkPage(int bookmarkpage){

		m_oCoreInterface.movePage(6, bookmarkpage);
		hideTextBookMark();
	}

	public void hideTextBookMark() {
		// The add above was put on the back stack, so popping removes it. This is done only while
		// it is attached.
		if(mTextBookMark != null && mTextBookMark.isAdded()) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void OnOpenedMessageFragment() {
		adjustActionBarHeight();

		if (this.mMessage != null) {
			if (this.mMessage.isFullMode()) {
				// In full mode the drawer is kept closed so it cannot be swiped over the messages.
				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
				drawer.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
			}
		}
	}

	@Override
	public void OnClosedMessageFragment() {
		adjustActionBarHeight();

		// The badge is the sum of new group messages and unread cowork items.
		setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() + PoLinkCoworkManager.getInstance().getData().getUnreadCount());

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.doc_drawer_layout);
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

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

	@Override
	public void OnShowOpenAnimationStart() {
		// Drawing stays locked until the animation-finish callback releases it, so the two must
		// stay paired.
		m_oSurfaceView.lockDrawing();
	}

	@Override
	public void OnShowOpenAnimationFinish() {
		m_oSurfaceView.releaseDrawing();
	}

	public void openMessageFragment() {
		if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
			Intent intent = new Intent(UxDocViewerBase.this, ActPOSettingAccountChangeEmail.class);
			startActivity(intent);
			// The back-press lock is released when the user is sent to the email screen instead.
			m_bBackpressLock = false;
		} else {
			if (this.mMessage != null){
				this.mMessage.openMessageFragment(isViewMode(), 0);
			}
		}
	}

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

	public PoMessagingContainerFragment getMessage() {
		return (PoMessagingContainerFragment)getSupportFragmentManager().findFragmentByTag(PoMessagingContainerFragment.TAG);
	}

	/**
	 * <pre>
	 * 공유 화면 실행
	 * </pre>
	 */
	protected void showShareActivity(ArrayList<FmFileItem> arrayList, int nAction) {
        // The list must not be empty. Only its first item is shared.
        FmFileItem oItem = arrayList.get(0);
        
        Bundle oBundle = new Bundle();
        oBundle.putParcelable("KEY_FILE_ITEM", oItem);
		oBundle.putInt("KEY_SHARE_MODE", nAction);

		// Mode 1 is used on tablets and mode 3 on phones.
		startActivity(new ActPOWrapper.Builder(this, 1)
				.setMode(mIsTablet ? 1 : 3)
				.setFragmentBundle(oBundle)
				.createIntent());
	}
	
	protected void setDeviceResolution(){
		
		EV.FRAME_DETECTION_AREA oArea = m_oCoreInterface.getFrameDetectionArea();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		oArea.m_dDeviceDIP = metrics.density;
		// Each margin is scaled from dp to pixels by the density set just above, so that
		// assignment must come first. If a field is an integer, *= narrows the product: 10 at
		// density 2.625 gives 26.
		oArea.m_nCtrlBoxMargin *= oArea.m_dDeviceDIP;
		oArea.m_nFrameDetectionMargin *= oArea.m_dDeviceDIP;
		oArea.m_nRotCtrlBoxHeight *= oArea.m_dDeviceDIP;
		oArea.m_nSheetDetectionMargin *= oArea.m_dDeviceDIP;
		oArea.m_nAdjustHandleDetectionMargin *= oArea.m_dDeviceDIP;
		m_oCoreInterface.setFrameDetectionArea(oArea);
	}
	
}
