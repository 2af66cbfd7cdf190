package com.privenex.office.common;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.chromecast.poMediaRouteButton;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.uicontrol.common.UiBaseContentPanelFragment;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.tutorial.TutorialView;
import com.privenex.tutorial.target.TargetFactory;
import com.privenex.tutorial.target.TargetInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener,
		poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener, UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener, PoNoticePopup.PoNoticePopupClickListener{

	protected CommunicationMessage mMessage;

	protected String m_strSavePath;

	protected CoCoreFunctionInterface m_oCoreInterface;

	public Handler m_oHandler;

	protected boolean mIsPause;				

	protected AppCompatProgressDialog mProgressDialog 	= null;

	protected TextView tvBadgeCount;

	protected int mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();

	protected boolean misActionMode = false;

	protected UiTextToSpeechPanel m_oTTSSelectPanel;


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
	 * The ordinals are stored as plain ints in mCurrentViewMode and compared with <=, so
	 * reordering or inserting constants changes behaviour.
	 */
	public static enum UI_VIEW_MODE {
		NORMAL_VIEW,
		FULL_WIDTH,
		TEXT_REFLOW,
		MOBILE_VIEW;
	};

	protected void showShareDialog() {
		// While a transfer status is active, sharing stops with a toast before any file item is
		// built.
		boolean bIsTransferStatus = PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement();
		if(bIsTransferStatus == true )
		{
			Toast.makeText(UxDocViewerBase.this, getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
			return;
		}
		FmtPOShare.ShareFragmentType type = FmtPOShare.ShareFragmentType.MAIN;

		// PO format documents share their converted path instead of m_strFilePath.
		String strShareTarget = m_strFilePath;
		if( getServiceData().isPoFormatFile() )
			strShareTarget = getServiceData().getPoFormatPath();
		FmFileItem shareTargetFile = FmFileUtil.makeFileItem(new File(strShareTarget), getFileId(), getServiceData().getTaskId());
		shareTargetFile.shared    = mServiceInterface.isShared();
		shareTargetFile.isMyFile  = mServiceInterface.isMyFile();
		shareTargetFile.mStorageType = getServiceData().convertServiceStorageToFmStorageType(getServiceData().getTargetStorageData().getServiceStorageType());

		ArrayList<FmFileItem> targetList = new ArrayList<FmFileItem>();
		targetList.add(shareTargetFile);
		// The first matching route wins. When isOrangeDMFI is true, the dialog is skipped and the
		// file goes straight to mail attachment, and guests get the extended request.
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

	@Override
	public void onClickShareItem(SHARETYPE type, ArrayList<FmFileItem> fileList) {
		// Unverified users are always stopped for IMPROVEDSHARE and GROUPSHARE. SENDLINK is
		// allowed only when the first item is shared with publicAuthority 1, and fileList must not
		// be empty here. Other types pass through.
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

		// Share types not listed here do nothing. The second argument of showShareActivity picks 0
		// for improved share and 1 for send link.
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
	private final DialogListener mNotVerifyDialogListener;

	public void showContentPanelFragment(UiBaseContentPanelFragment _oContentPanelFragment) {

		ViewStub oViewStub = (ViewStub)findViewById(R.id.stub_content_panel_bottom);
		// After the first inflate the stub is replaced in the hierarchy, so later lookups return
		// null and inflation happens only once.
		if(oViewStub != null){
			oViewStub.inflate();
		}

		// Only one panel exists at a time under the shared tag. A second call is ignored and the
		// passed fragment is not added.
		if(hasContentPanelView() == true)
		{
			return;
		}

		FragmentManager oFragmentMgr = getFragmentManager();
		FragmentTransaction oFragmentTransction = oFragmentMgr.beginTransaction();
		// All panels share the base class's simple name as their tag. hideContentPanelFragment and
		// hasContentPanelView find the panel by this tag.
		oFragmentTransction.add(R.id.panel_holder, _oContentPanelFragment, UiBaseContentPanelFragment.class.getSimpleName());
		oFragmentTransction.commit();
	}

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

		// This runs only while m_strSavePath is null. Once it is set below, later calls do nothing
		// until something clears the path.
		if(m_strSavePath == null){

			// The saving type is set before the save starts, so the completion of this save is
			// matched to export-then-print.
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
			// getPrintDir() is joined to the name with no separator added. For example,
			// "Report.docx" yields getPrintDir() + "Report.pdf".
			m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
			saveDocumentForPrint(UxDocViewerBase.this, m_strSavePath);
		}
	}

	@Override
	public boolean isDocModified() {

		return m_oCoreInterface.isModified();
	}

	@Override
	public long getDocSize() {

		// A file item that cannot be made counts as size 0.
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

	protected boolean showCastInfoDialog() {
		// Returning false means no dialog was shown. The Orange check comes before the Orange Pro
		// check.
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

		// A paused activity ignores cast connections.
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
			// The cast target is always labelled as POLINK storage, whatever its real storage.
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

	public void hideMenuInterface(){
		// Hiding is asymmetric. Tablets switch the ribbon to full mode, while phones only hide the
		// action bar.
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
			// Case 56 expects result[0] as a Boolean and result[1] as an Integer. A missing or
			// null entry throws here. Error 768 and -1 get special handling, and the activity
			// always finishes.
			boolean isConflict 		= (Boolean) result[0];
			int errorCode 		= (Integer) result[1];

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

	public int getZoomRate() {

		// Only zoom mode 3 is replaced by the actual ratio, so callers receive either a mode value
		// or a ratio.
		int nZoomRate = m_oCoreInterface.getZoomMode();
		if (nZoomRate == 3)
			nZoomRate = m_oCoreInterface.getCurrentZoomRatio();

		return nZoomRate;
	}

	// 	PageNum 이 보여져야 하는 지를 결정해서 return 한다.
	public boolean canDisplayPageIndicator()
	{
		// This relies on the declaration order of UI_VIEW_MODE: only NORMAL_VIEW (0) and
		// FULL_WIDTH (1) show the page number, while TEXT_REFLOW and MOBILE_VIEW do not.
		return getCurrentViewMode() <= UI_VIEW_MODE.FULL_WIDTH.ordinal();
	}

	//Badge
	@SuppressWarnings("deprecation")
	public void setBadgeCount(int count) {

		if(tvBadgeCount != null) {
			// Negative and zero counts hide the badge. Counts above 99 show "99+", so 150 becomes
			// "99+" and 7 stays "7".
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

	protected Handler mActionbarHideHandler;

	public void updateActionbar() {
		if (!actionbarShowHideAble())
			return;

		CMLog.e("FULL_VIEW_MODE", "updateActionbar");
		// Removing before re-posting debounces the call. Repeated calls collapse into one message
		// 1, delivered 500 ms after the last call.
		mActionbarHideHandler.removeMessages(1);
		mActionbarHideHandler.sendEmptyMessageDelayed(1, 500);
	}

	public boolean mScrollUp;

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
		// The flag is cleared after each check, so only a new upward scroll can hide the menus
		// again.
		mScrollUp = false;
	}

	/********************************
	 *
	 * FOR RIBBON MENU
	 *
	 *******************************/
	public boolean actionbarShowHideAble() {
		// Show/hide is blocked in view mode 0, in action mode, while a tutorial is visible, or
		// while the ribbon is animating.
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

		if (!actionbarShowHideAble())
			return;

		EV.SCROLLINFO_EDITOR info = m_oCoreInterface.getScrollInfo();

		if (misActionMode || getViewMode() == 0) // 액션모드일때는 무시
			return;
		//스크롤이 아래로 내려가는 경우, 풀모드 이면 무시 아니면 상단 탭을 사라지게 하고 풀모드 변경
		if (scrollXFactor > scrollYFactor && !(mRibbonProvider.isFullMode())) {
			// 문서 유형 3 에서 연속 모드가 아닌 경우는 풀 모드로 바꾸지 않는다.
			if ((getDocType() == 3) && (m_oCoreInterface.isContinuousMode() == false) ) {
				// Document type 3 enters full mode only in continuous mode.
				return;
			}
			setRibbonFullMode(true);

			if (getDocType() == 2) {
				setFlingFlag(false);
			}

		} else if (scrollXFactor < scrollYFactor && (mRibbonProvider.isFullMode()) && info.nCurPosY <= 0 && !mRibbonProvider.isFitMode()) {
			// Full mode is left only when the vertical factor wins, the document is at the top
			// (nCurPosY <= 0) and fit mode is off.
			setRibbonFullMode(false);

			// On phones, a document type of 5 skips resetting the document Y.
			if (mIsTablet || m_nDocType != 5) {
				mRibbonProvider.resetDocY(true);
			}
		} else if( scrollXFactor < scrollYFactor && !(mRibbonProvider.isFullMode()) && info.nCurPosY <= 0 && !mRibbonProvider.isFitMode()){
			mRibbonProvider.resetDocY(true);
		}
	}

	//전핑이 있으면 ribbonfullmode 를 풀어주고 아닐 때는 ribbonfullmode 를 걸어줌.
	public void actionbarShowHide() {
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
		// Only a visible message receives the mode. The ribbon provider is always updated.
		if (mMessage != null && mMessage.isVisible()) {
			mMessage.setRibbonFullMode(isFullMode);
		}
		mRibbonProvider.setFullMode(isFullMode);
	}

	protected void updateDatabase()
	{
		MTPSyncManager.createDataBaseInstance(this);
		// This uses m_strSavePath, and the database instance is released right after the update.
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

	public void onContextMenuTTSSelect(){

		if (!isReflowTextMode()) {
			// Outside reflow mode, zoom mode 1 is applied before the speech panel opens.
			m_oCoreInterface.setZoomMode(1);
		}

		// Each call creates a new panel and replaces the previous reference.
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
		// Nothing happens unless a tutorial of a known type is visible. Types other than
		// CHROME_CAST and EDITOR_FAVORITE_GUIDE are hidden and not shown again.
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

	protected void startFirstTutorial() {
		CMLog.d("tutorial", "UxDocViewerBase - startFirstTutorial() - START");
		// Tutorials start only while the action bar is showing. At most one tutorial starts per
		// call, in a fixed priority order.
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

		// The listener is told only when a tutorial was started or scheduled.
		if (mTutorialListener != null && startTutorial)
			mTutorialListener.willStartTutorialSession();
	}

	protected boolean isAllTutorialShown() {
		return (ETutorialType.CHROME_CAST.isTutorialShown() &&
				ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown() &&
				ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown() &&
				ETutorialType.EDITOR_EDIT_MODE_CHANGE.isTutorialShown());
	}

	protected TutorialSessionListener mTutorialListener;

	protected ETutorialType mTutorialType = ETutorialType.Unknown;

	protected TutorialView mTutorialView;

	protected boolean mHidedForPivot = false;

	protected boolean showTutorialForChromeCast() {

		CMLog.d("tutorial", "showTutorialForChromeCast() - START");

		final poMediaRouteButton mediaRouteButton = (poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item);

		// A null button passes this check; the delayed runnable handles that case.
		if(mediaRouteButton != null && !mediaRouteButton.isShown()){
			CMLog.e("tutorial", "showTutorialForChromeCast() - mediaRouteButton.isShown()  : [" + mediaRouteButton.isShown() + "]");
			exceptionChromeCastTutorial();
			return false;
		}

		// This returns true as soon as the show is scheduled, even if the delayed checks later
		// abort. Callers see true as "scheduled", not "shown".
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

				// Visibility and bounds are checked again after the 500 ms delay, because layout
				// may have changed since scheduling.
				if (!mediaRouteButton.isShown() || rect.isEmpty()) {
					CMLog.e("tutorial", "showTutorialForChromeCast() - rect.isEmpty() : [" + rect.isEmpty() + "]");
					exceptionChromeCastTutorial();
					return;
				}

				// The type is set only after every check passes, so pivotTutorial never re-shows a
				// tutorial that failed to appear.
				mTutorialType = ETutorialType.CHROME_CAST;

				targetInfo.getPoint();
				// For example, on a phone at 2 px per dp with a 1080 px wide screen: width = 520
				// px and textX = 1080 - 520 - 48 = 512. textY is rect.bottom + 112.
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
					public void onTutorialWillHide(TutorialView paramTutorialView) {
					}

					@Override
					public void onTutorialDidHide() {
						// The tutorial is marked as shown only when it is actually hidden. If the
						// activity ends while it is visible, it will be offered again.
						ETutorialType.CHROME_CAST.setTutorialIsShown(true);
					}
				});
				mTutorialView = builder.show();
				// This clears the pivot flag set by pivotTutorial once the tutorial is visible
				// again.
				mHidedForPivot = false;
			}
		}, 500);

		return true;
	}
}
