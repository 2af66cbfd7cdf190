package com.privenex.office.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.DocSettingData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.common.memo.UiReviewMemoDialog;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener,
        UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener, poCloudPrintManager.OnPrintListener,
        OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener,
        CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE,
        GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener,
        UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener,
        PoNoticePopup.PoNoticePopupClickListener
{

    public enum UI_VIEW_MODE
    {
        NORMAL_VIEW,
        FULL_WIDTH,
        TEXT_REFLOW, // text reflow mode
        MOBILE_VIEW
    }

    public enum FILE_OPTION
    {
        OPTION_NONE,
        OPTION_NEW_FILE,
        OPTION_WEB_FILE,
        OPTION_NEW_TEMPLATE_FILE,
        OPTION_EXTERNAL_FILE,
        OPTION_EXPORT_PDF,
        OPTION_RESTORE_FILE,	// file restoring feature
        OPTION_WEBLINK_FILE,
        OPTION_ZIP_TEMP_FILE, // ZIP temp file
    }

    public enum GestureStatus
    {
        Viewer,
        Editor,
        FreeDraw,
        Panning
    }

    public Handler					m_oHandler;
    public FILE_OPTION				m_nFileOption;
    private GestureStateTracer		mGestureStateTracer; //제스처 상태 값 저장하기위함
    private boolean mIsFling; //터치 후 스크롤 상태 확인용
    private boolean					mIsNotShowZoomRate;

    
    // Page
    protected CoCoreFunctionInterface	m_oCoreInterface;
    protected EvCaretTask				m_oCaretHandler;
    protected UiInlinePopup				mInlinePopup;
    protected UiReviewMemoDialog		m_oMemo;
    protected UxSurfaceView				m_oSurfaceView;

    protected UxCoreStatusHelper		m_oCoreStatusHelper;
    protected UxPageInfo				m_oPageInfo;

    protected AppCompatProgressDialog			mProgressDialog;
    protected RewardedAdFreeController		mRewardAdFreeController;

    private boolean mIsPostResumeRedraw;
    protected Bundle mSavedInstanceState;

    protected String m_strRestoreOriginalFilePath;
    protected String m_szAutoSavePath;
    protected boolean	misAlreadyReopened;
    protected boolean	mProtectedDoc;
	
	// AutoSave 관련 Progress
	protected RelativeLayout  mAutoSaveProgress;
	
    public void cancelTextMark()
	{
	}	
	
	public String getCurrentVideoPath()
	{
		return null;
	}
	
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

    protected void saveDocSettingData(String filePath)
    {
        // Zoom mode and ratio are stored per file path so the document can reopen at the same
        // zoom.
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
    	// The visibility of the auto-save progress view is used as the auto-saving state.
    	return ( mAutoSaveProgress != null && mAutoSaveProgress.getVisibility() == View.VISIBLE );
    }

    /**
     * Order matters: ownership, protection and guide files are checked first. New, template and
     * restored files are then always savable, even while auto-saving or before m_oCoreStatusHelper
     * exists. A failed cloud upload also allows saving with no further edits.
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

    public void hideMemo()
    {
        if (m_oMemo != null)
        {
            m_oMemo.hide();
        }
        else
        {
            // With no memo dialog, the memo is deactivated in the core directly, except when
            // getDocType() returns 2.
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
        // m_oMemo must already exist, created by showMemo or addMemo, or this throws
        // NullPointerException.
        m_oMemo.onBackPressed();
    }

    public void showMemo()
    {
        // The IME is hidden before the memo appears. The dialog is created on first use and kept
        // afterwards.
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
                // If an auto-save file from a previous instance exists, it is opened in place of
                // m_strFilePath as a restore file. The original path comes from the saved bundle
                // and is null when the key is missing.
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
                // The saved state is dropped even when no auto-save file was found, so no later
                // resume reapplies it.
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
        // Nothing is shown in view mode 0. While the drawing toolbar is visible, the banner
        // appears only if the toolbar is about to hide, and that flag is cleared here.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The current system UI visibility flags are passed to the ribbon only when focus is
            // gained.
            int uiOption = getWindow().getDecorView().getSystemUiVisibility();
            mRibbonProvider.onWindowFocusChanged(uiOption);
        }
        super.onWindowFocusChanged(hasFocus);
    }
//-------------------------------------------------------------------
//team file 속성 확인
    public boolean isConstraintTeamFile() {
        // Only B2B users are affected, and only for existing files opened from PoLink storage.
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

    public void showLoading(String string,String string2, boolean cancancel)
    {
        // One dialog is created lazily and reused. Title, message and cancelable are overwritten
        // on every call.
        if(mProgressDialog ==null)
        {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }

        mProgressDialog.setTitle(string);
        mProgressDialog.setMessage(string2);
        mProgressDialog.setCancelable(cancancel);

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

    public void requestTeamFileProperties(int shareMode){
        // When offline, the cached permissions answer at once through the same callback. When
        // online, a non-cancelable loading dialog stays up until OnTeamPropertiesResult closes it.
        if(!DeviceUtil.isNetworkEnable(this)){
            OnTeamPropertiesResult(getServiceInterface().getCacheExternalFilePermission(), getServiceInterface().getCacheExternalSharePermission() , shareMode );
        }else{
            showLoading("", getString(R.string.string_progress_loading), false);
            mServiceInterface.requestGetTeamProperties(shareMode);
        }
    }

    @Override
    public void OnTeamPropertiesResult(boolean isFileEditable, boolean isFileShareable, int shareMode){
        // The loading dialog is closed first, whichever path triggered this call.
        hideLoading();
        // Both permissions are required. When both are granted, only shareModes 2, 3 and 4 do
        // anything, and other values are ignored.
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


    @Override
    public void closedAdDlg() {
        CMLog.d("LC", "UxDocViewerBase - closedAdDlg()");
        // The engine UI is closed before the activity's back handling runs. The close log is
        // recorded afterwards.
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
    @Override
    public void onPrintSucceed() {
        CMLog.i("PRINT", "UxDocViewerBase - onPrintSucceed()");

        // The interstitial is neither forced nor displayed unconditionally after a print.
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

    public ObjectInlinePopupController getObjectInlinePopupController()
    {
        return new ObjectInlinePopupController(mInlinePopup);
    }

    public EvCaretTask getCaretTask()
    {
        return this.m_oCaretHandler;
    }
    
    public class ObjectInlinePopupController {
        public ObjectInlinePopupController( UiInlinePopup oObjectInlinePopup )
        {

        }

        /**
         * Delegates with no touch position, so the anchor is derived from the caret, surface or
         * object.
         */
        public boolean show( boolean isCenter, boolean isRightClick )
        {
            return show( isCenter, isRightClick, false, 0, 0 );
        }

        /**
         * Without a touch position, the popup anchor is derived. With no object selected, a
         * centered request is refused; otherwise the caret position is used, or the surface centre
         * when the caret is off. With an object selected, the midpoint of its range is used: start
         * (100,40) and end (300,81) give (200,60), since integer division truncates.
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
                        // With a surface rect whose left is 0 and width is 1081, nX is 540.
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

            // The touch position must be set before the popup opens, because the popup is placed
            // from it.
            getObjectHandler().setTouchPosition( nX, nY );
            openObjectInlinePopup( isRightClick, isHaveTouchPos );

            return true;
        }
    }

    @Override
    public void onAltLongPress()
    {
    	 CMLog.w("KEYBOARD", "UxDocViewerBase - onAltLongPress()");
  	   	 // This undoes removeFocusFromDocument so key events reach the surface view.
  	   	 m_oSurfaceView.setFocusable(true);
  	   	 m_oSurfaceView.setFocusableInTouchMode(true);
  	   	 m_oSurfaceView.requestFocus();

         UxDocViewerBase base = this;
  	   	 // The shortcut reveal is posted 100 ms later on m_oHandler rather than run inline, so it
  	   	 // follows the focus request above.
  	   	 m_oHandler.postDelayed(() -> base.mRibbonProvider.revealShortcut(true), 100);
    }
    
    @Override
    protected void onInterstitialAdClosed() 
    {
        showRewardAdFreeDialog(true);
    }
    
    @Override
    protected void showRewardAdFreeDialog( boolean isCancelable )
    {
        // BadTokenException is thrown when the dialog's window token is no longer valid, such as
        // while the activity is finishing. It is caught so the dialog is simply skipped.
        try {
            mRewardAdFreeController.showRewardAdRemoveDialog(this, isCancelable);
        } catch( WindowManager.BadTokenException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedSuccess()
    {
        // The banner is closed only while ad-free time remains, but the toast below is shown
        // either way.
        if ( PoLinkServiceUtil.isRemainAdFreeTime( this ) )
        {
            BannerManager.getInstance().close();
            super.onRewardedSuccess();
        }

        // The shown time is getRemoveAdTime divided by 60 with integer division, so 150 shows as
        // 2.
        Toast.makeText(this, getString(R.string.success_reward_adfree, RewardedAdData.getRemoveAdTime(this) / 60), Toast.LENGTH_LONG).show();
    }
    
    public interface TutorialSessionListener
    {
        public void willStartTutorialSession();
        public void didEndTutorialSession();   
    }
}
