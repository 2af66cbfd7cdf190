package com.privenex.office.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.texteditor.UiDictionaryFragment;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.UiReplaceOptionFragment;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.tutorial.TutorialView;

import java.io.File;
import java.util.Timer;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity
	implements ActionBar.OnMenuVisibilityListener,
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
			   PoNoticePopup.PoNoticePopupClickListener
{
	protected UiInlinePopup mInlinePopup;
	
	protected CommunicationMessage mMessage;
	
	protected DocState mRenderingState;
	
	protected Activity m_Activity;

	public UiDictionaryFragment m_oDictionaryFragment;

	protected UxSurfaceView m_oSurfaceView;

	protected boolean m_bTotalLoadCompleted;

	protected CoCoreFunctionInterface m_oCoreInterface;	

	protected int mOpenErrorCode;

	protected boolean misAlreadyReopened;
	protected boolean misFirstLoadCompleted;
	
	protected EvEditorObjectProc mEvEditorObjectProc;
	protected EvViewerObjectProc mEvViewerObjectProc;

	protected String m_szAutoSavePath;

	protected int	m_nMemoID;
	protected boolean m_bMemoText;
	protected boolean m_bHyperLink;
	protected boolean m_bAutoHyperLink;
	protected boolean m_bBookMarkHyperLink;
	protected boolean m_bPhoneNumber;
	protected boolean m_bChangeCase;

	protected EV.HYPER_LINK_EDITOR m_bHyperlinkInfo;
	
	private Timer m_oObjectToastTimer;

	protected boolean m_bFormatTemplateFile;
	protected String m_tmpSaveFolderPath;
	protected String m_tmpSavePath;

	protected ImageButton	menuDrawingMode;
	protected ImageButton 	menuMobileViewMode;

	// View Settings
	public static enum UI_VIEW_MODE { NORMAL_VIEW, FULL_WIDTH, TEXT_REFLOW, MOBILE_VIEW };
	protected int mOriginalViewMode;
	protected int mCurrentViewMode;
	protected boolean misKeepMobileViewMode;

	protected TutorialView mTutorialView;
	private boolean mIsTruncated;
	protected int mCurrentPageExceptSlide;		// Document reReading 이나 다른 Activity 호출시에 Slide를 제외한 document page 복구용 변수
	
	public void openObjectInlinePopup(boolean bClick, boolean isFromTouchUp)
	{
		// Memo and hyperlink states are set before create so the new popup reflects them.
		mInlinePopup.enableObjectState(1, m_bHyperLink);
		mInlinePopup.enableObjectState(0, m_bMemoText);
		int nInlineFunctionType = -1;
		if ( isFromTouchUp )
			nInlineFunctionType = UiInlineFunction.InlineType.VIEWER_TAP_FUNCTION.ordinal();
		else
		{
			// Types not listed keep -1, which is still passed to create. The popup is shown only
			// if create returns true.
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



	public void onTotalLoadComplete()
	{
		CMLog.i("LC", "UxDocViewerBase - onTotalLoadComplete()");
		mOpenErrorCode = 1;

		CMLog.d("onTotalLoadComplete","mIsTruncated is " + mIsTruncated);
		// A truncated document never sets m_bTotalLoadCompleted, so isTotalLoadCompleted() keeps
		// returning false for it.
		if(!mIsTruncated)
			m_bTotalLoadCompleted = true;

		// The read position is requested only for a real positive file id that is not the literal
		// "null" and not a file shared by another owner. Long.valueOf throws NumberFormatException
		// on a non-numeric id.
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
	 * -1 means there is no page to restore. The field is reset after the move so the page is
	 * restored only once per saved value.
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
	 * Each layer below consumes one Esc press, checked in order. The inline popup is always hidden
	 * but does not consume the press.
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

		// A selected object is released before header/footer editing is left. Type 3 clears its
		// caret mark instead of releasing all selected objects.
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
	 * This uses the same layer order as onEscPressed, plus the drawer and full-screen mode. The
	 * auto-saved file is deleted and the read position saved only after every layer has been
	 * dismissed.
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
		// This uses the same file id checks as onTotalLoadComplete, and it also skips modified
		// documents.
		if( !isDocModified() && docId != null && !docId.equalsIgnoreCase("null") && Long.valueOf( docId ) > 0
				&& !(getServiceData().isShared() && !getServiceData().isMyFile())){
			getServiceInterface().setReadPosition( docId, getReadPosition() );
			saveDocSettingData( docId );
		}

		// When the finish ad is shown, the engine UI is not closed and the activity is not
		// finished here.
		if ( !showEditorFinishAd() ) {
			closeEngineUi();
			super.onBackPressed();
		}
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so a new one is made. Cancelling the previous
	 * timer keeps at most one pending at a time.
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
	 * View mode 1 selects the viewer object handler; any other mode selects the editor handler.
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

	private int m_nAxisValue;
	private long m_nZoomTime;
	@Override
	public boolean onMouseWheel(View v, float axisValue)
	{
		boolean bCtrlPressed = KeyboardHandler.isCtrlPressed();

		if(bCtrlPressed == true)
		{
			// A compound assignment to an int truncates the float sum. A fractional axisValue
			// added to 0, for example 0.5, leaves 0.
			m_nAxisValue += axisValue;
			long nCurTime = System.currentTimeMillis();
			// Ctrl+wheel events that arrive within 150 ms of the last zoom only add to
			// m_nAxisValue. The next event after the window applies the whole accumulated amount
			// at once, and the total is then reset.
			if(nCurTime - m_nZoomTime > 150)
			{
				int nMinZoomRatio = m_oCoreInterface.getMinZoomRatio();
				int nMaxZoomRatio = m_oCoreInterface.getMaxZoomRatio();
				// The wheel total is scaled by 1000 and added to the current ratio. For example, a
				// current ratio of 10000 with an accumulated +2 gives 12000, before clamping.
				int nZoomRatio = m_oCoreInterface.getCurrentZoomRatio() + m_nAxisValue *1000;

				nZoomRatio = nZoomRatio > nMaxZoomRatio ? nMaxZoomRatio : nZoomRatio;
				// The minimum is applied after the maximum, so if max were below min the result
				// would be min.
				nZoomRatio = nZoomRatio >= nMinZoomRatio ? nZoomRatio : nMinZoomRatio;
				m_oCoreInterface.setZoom(nZoomRatio);

				m_nZoomTime = System.currentTimeMillis();
				m_nAxisValue = 0;
			}
			// While Ctrl is held the wheel event is always consumed, even inside the throttle
			// window. Without Ctrl it falls through as unhandled.
			return true;
		}

		return false;
	}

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
	 * This hides the soft keyboard as a side effect. It returns true only when a keyboard was
	 * active, accepting text and actually hidden.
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
	 * This runs once: after the first call m_tmpSavePath is set and later calls return at once.
	 * The folder is named by the native interface handle. If the path has no separator, pos is -1
	 * and the whole path becomes the file name.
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
	 * An existing fragment with the tag is reused rather than recreated. The commit allows state
	 * loss, so it can run after onSaveInstanceState.
	 */
	public void showReplaceFragment()
	{
		Fragment fragment = m_Activity.getFragmentManager().findFragmentByTag("UiReplaceOptionFragment");
		if ( fragment == null ) fragment = new UiReplaceOptionFragment();

		ViewStub viewStub = (ViewStub)findViewById( R.id.stub_panel_holder_for_replace );
		// After inflation the stub leaves the hierarchy, so later calls find null and skip it.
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

	public void updateReplaceFragment( boolean enable, boolean replaceAll )
	{
		UiReplaceOptionFragment fragment = (UiReplaceOptionFragment)m_Activity.getFragmentManager().findFragmentByTag( "UiReplaceOptionFragment" );

		if( fragment != null && fragment.isVisible() )
		{
			// Replace-all is enabled only when enable is also true.
			fragment.updateUI( enable, replaceAll == true ? enable : false );
		}
	}
	
	public void deleteAutoSavedFile() 
	{
		CMLog.e("LC", "UxDocViewerBase - deleteAutoSavedFile() - m_szAutoSavePath : [" + m_szAutoSavePath + "]");
		
		// A null or empty path does nothing. The restore DB entry is removed even when the file is
		// already gone.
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
		if( isChecked ) {
			if( getCurrentViewMode() != UI_VIEW_MODE.FULL_WIDTH.ordinal() ) {
				setTextReflow( false );
				m_oCoreInterface.setNoMarginViewMode();
			}
		} else {
			if( getCurrentViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal() )
				m_oCoreInterface.setNoMarginViewMode();
		}

		// Unchecking changes the mode only if it was full width, so another active mode is left as
		// it is.
		if( isChecked )
			mCurrentViewMode = UI_VIEW_MODE.FULL_WIDTH.ordinal();
		else {
			if( getCurrentViewMode() == UI_VIEW_MODE.FULL_WIDTH.ordinal() )
				mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}

	}

	/**
	 * This mirrors setFullWidthView. The nested setFullWidthView(false) cannot call back here,
	 * because it acts only when the mode is FULL_WIDTH.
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

			// This saves the mode to return to when mobile view is turned off.
			mOriginalViewMode = getCurrentViewMode();

			// Full width is cleared first so only one view mode is applied to the engine.
			if( !isMobileViewMode() ) {
				if( isFullWidthViewMode() )
					setFullWidthView( false );

				mCurrentViewMode = UI_VIEW_MODE.MOBILE_VIEW.ordinal();
				m_oCoreInterface.setWordMobileViewMode( enable );

				if( menuMobileViewMode != null )
					menuMobileViewMode.setSelected( true );
			}
		} else {
			// Turning mobile view off does nothing unless it is currently on. In that case it
			// restores the saved mode and re-enables handwriting.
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

}
