package com.privenex.office.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import com.privenex.common.CoNotification;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.ponotice.PoNoticePopup;

import java.io.File;

/**
 * Abstract base for the document viewer activities. It holds the file option, view mode, load and
 * save state, and the shortcut key handling shared by its subclasses.
 */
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
// ===========================
// ENUM FILE_OPTION : 파일 옵션
// ===========================
    public enum FILE_OPTION{
        /**
         * Order matters: getSaveDocInfo passes ordinal(), so OPTION_NONE is 0 and
         * OPTION_RESTORE_FILE is 6. Inserting or moving a constant changes the values handed to
         * the save info.
         */
        OPTION_NONE,                 // IntentFile 아닐경우 셋팅됨
        OPTION_NEW_FILE,                 // 새파일을 열경우 옵션
        OPTION_WEB_FILE,                 // Web에서 Attach한 파일을 열경우 옵션
        OPTION_NEW_TEMPLATE_FILE,        // 서식적용한 파일을 열경우 옵션
        OPTION_EXTERNAL_FILE,             // 외부에서 파일을 열경우 옵션
        OPTION_EXPORT_PDF,             // PDF로 save할 경우 옵션
        OPTION_RESTORE_FILE,            // ResotreManager에서 밀린 백업히스토리를 열기 위한 옵션
        OPTION_WEBLINK_FILE,            // Web에서 Link한 파일을 열경우 옵션
        OPTION_ZIP_TEMP_FILE            // 압축해제된 임시파일/폴더를 열경우 옵션
    }

    protected UxSurfaceView m_oSurfaceView;
    protected UiTextToSpeechPanel m_oTTSSelectPanel;

    protected int    m_nViewMode;
    protected int    m_nStartViewMode;

    protected boolean m_bGuideFile;
    protected int mOpenErrorCode;

    public FILE_OPTION m_nFileOption;

    protected boolean m_bLoadCompleted;
    /**
     * Separate from m_bLoadCompleted; isReadOnly reads this one.
     */
    public boolean m_bLoadComplete;

    private ActionMode m_oImageCropMode;
    protected CoCoreFunctionInterface m_oCoreInterface;

    protected boolean mFindeStatus;
    protected boolean mSelectionStatus;

    UiWikiDictionary m_oWikiDic;

    protected boolean mProtectedDoc;

    /**
     * Set by getPrintDir with a trailing "/" and deleted by onCloudPrintResult.
     */
    private String mPrintDir;

    /**
     * Set when the orientation changes before m_bLoadCompleted.
     */
    protected boolean mReserveChangeScreen;

    protected boolean misActionMode;
    protected boolean mActionModeRestoreActionBar;

    protected UxCoreStatusHelper m_oCoreStatusHelper;

    @Override
    protected void onChangeOrientation(int orientation) {
        
        // The title is refreshed only while the action bar is visible and the file is not a
        // PoFormat file.
        boolean isNaviMode = getSupportActionBar().isShowing();
        if(isNaviMode) {

            if( getServiceData().isPoFormatFile() == false )
                setTitle();
        }
        
        // An orientation change that arrives before loading completes is recorded in
        // mReserveChangeScreen.
        if(!m_bLoadCompleted)
            mReserveChangeScreen = true;
        
        if(mRibbonProvider != null)
            mRibbonProvider.onOrientationChanged(orientation);

        if(isTTSMode() == true)
            m_oTTSSelectPanel.changeOrientation();
        
        if( mIsPhone && misActionMode )
        {
            // The restore mark is set only when a phone in action mode turns to portrait; any
            // other orientation clears it.
            mActionModeRestoreActionBar = (orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;
        }
        
        super.onChangeOrientation(orientation);

    }

    @Override
    protected void onChangeLocale() {
        
        CoNotification.onLocale(this);
        
        // Each dialog is relabelled only while it is showing.
        if(mPasswordDialog != null && mPasswordDialog.isShowing()) {
            mPasswordDialog.onLocale();
        }
        
        if(mWritePasswordDialog != null && mWritePasswordDialog.isShowing()) {
            mWritePasswordDialog.onLocale();
        }
        
        if(mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing()) {
            mReadOnlyRecommendDialog.onLocale();
        }
        
        if(m_oImageCropMode != null) {
            m_oImageCropMode.setTitle(getResources().getString(R.string.string_contextmenu_object_mask));
        }

        if(m_oWikiDic != null && m_oWikiDic.isShowing()) {
            m_oWikiDic.onLocale();
        }
        
        if( getRibbonProvider() != null ) {
            getRibbonProvider().onChangeLocal(getResources().getConfiguration().locale);
        }

        getSurfaceView().requestLayout();
        
        super.onChangeLocale();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            m_oCoreInterface.sendDummyPressEvent();
        }
        else if(requestCode == 234) { // Chromecast Activity
            if(resultCode == Activity.RESULT_OK) {
                String fileid = data.getExtras().getString("fileId");
                // A result naming the file already open is ignored and an unknown id does nothing.
                // A different file is opened only after the user confirms.
                if( fileid != null && fileid.equals( getServiceData().getFileId() ) ) return;
                
                final FmFileItem fileItem = getServiceInterface ().getFileItemById( fileid );
                if( fileItem == null ) return;
                
                DlgFactory.createDefaultDialog(this, getResources().getString(R.string.string_chrome_cast), 0, 
                        getResources().getString( R.string.string_cast_continue ),
                        getResources().getString( R.string.confirm ),
                        getResources().getString( R.string.cancel ), null, true, new DialogListener(){
                            @Override
                            public void onClickDialogItem( boolean bPositive, boolean isChecked, boolean _nKeyNum, int _nID) 
                            {
                                if( bPositive )
                                {
                                    getServiceInterface ().excuteFileItem( fileItem );
                                }
                            }
                        }).show();
            }
        }
        else if(requestCode == 90) {
            onCloudPrintResult(resultCode);
        }
        else if(requestCode == 20) {
            PoEditorAd.showInterstitialAdWithProgress(this, false, false, ADLogRecorder.AdCategoryDetail.SHARE_DOC);
        }
        // This is a separate if, not part of the chain above, so requests 101 and 13000 are
        // handled whatever the resultCode.
        if(requestCode == 101) {
            Handler handler = new Handler();
            // Posting defers the ribbon refresh to a later main-thread message, after this
            // callback has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRibbonProvider.updateRibbonUnitState();
                }
            });
        }
        
        if(requestCode == 13000) {
            
            checkShowFavoriteButton();
            
            // The favorite button is refreshed for every user; only non-guests go on to release
            // the sync lock and resynchronize the drive.
            if( PoLinkUserInfo.getInstance().isGuestUser() ) return;

            PoLinkDriveUtil.setDriveSyncLock(this, false);
            PoLinkDriveUtil.synchronizePoDrive (this);
            
            PoMessagingContainerFragment message = getMessage ();
            if(message != null ) message.updateCurrentScene ();
        }

        if(resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }

    public void onCloudPrintResult(int resultCode) {
        
        //delete temp folder
        if( mPrintDir != null ) {
            File file = new File( mPrintDir );
            // Only a directory is deleted; a missing path or a plain file is left alone.
            if(file.isDirectory()) file.delete();
        }

        // print process result
        if( resultCode == Activity.RESULT_OK ) showToast(getString(R.string.dialog_copymove_progress_complete), 1);
        // Result codes other than OK and CANCELED show no toast.
        if( resultCode == Activity.RESULT_CANCELED ) showToast(getString(R.string.filemanager_file_copy_error_msg), 1);
    }
    
    final private String DEFAULT_PATH;
    
    public String getPrintDir() {

        File file = new File( getExternalCacheDir(), "polarisPrint"  );
        file.mkdirs();
        
        // The mkdirs() result is ignored and existence decides, so an already existing folder is
        // used as well. DEFAULT_PATH is the fallback when the folder is missing.
        if( file.exists() ){
            mPrintDir = file.getPath();
        } else {
            mPrintDir = DEFAULT_PATH;
        }
        
        // The returned path always ends with "/" so a file name can be appended directly. For
        // example, a cache dir of /sdcard/cache gives /sdcard/cache/polarisPrint/. The path is
        // kept in mPrintDir for onCloudPrintResult.
        mPrintDir += "/";
        return mPrintDir;
    }
    
    public void showTitleProgress(boolean isShow) {
        setProgressBarIndeterminateVisibility(isShow);
    }

    public UxSurfaceView getSurfaceView() {
        return m_oSurfaceView;
    }

    public int getViewMode() {
        return m_nViewMode;
    }
    @Override
    public boolean isViewMode() {
        // Only view mode 1 counts as view mode here; the Back and Escape handling tests for mode 0
        // separately.
        return getViewMode() == 1;
    }

    public int getStartViewMode() {
        return m_nStartViewMode;
    }
    public void setStartViewMode(int nStartViewMode) {
        m_nStartViewMode = nStartViewMode;
    }

    public SAVETYPE getSaveType()            { return m_eSavingType; }
    /**
     * The three save entries make the same core call and differ only in the save mode set first: 1
     * for save, 2 for save as, 6 for print.
     */
    public void saveDocument(Context context, String strName) {
        setSaveMode(1);
        m_oCoreInterface.saveDocument(context, strName);
    }
    protected void saveDocumentAs(Context context, String strName) {
        setSaveMode(2);
        m_oCoreInterface.saveDocument(context, strName);
    }
    protected void saveDocumentForPrint(Context context, String strName) {
        setSaveMode(6);
        m_oCoreInterface.saveDocument(context, strName);
    }

    // ================
    // 새파일인지 체크
    // ================
    public boolean isRestoreFile() {
        return m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE;
    }
    public boolean isRestoreNewFile() {
        // True only for a restore file that is also flagged by m_bRestoreNewFile.
        return (isRestoreFile() && m_bRestoreNewFile) ? true : false;
    }
    
    @Override
    public boolean isNewTemplateFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_NEW_TEMPLATE_FILE;
    }
    @Override
    public boolean isNewFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_NEW_FILE;
    }
    public boolean isZipTempFile() {
        return m_nFileOption == FILE_OPTION.OPTION_ZIP_TEMP_FILE;
    }

    public boolean isGuideFile()    {
        return m_bGuideFile;
    }
    
    public void setGuideFile( boolean bGuideFile ){
        m_bGuideFile = bGuideFile;
    }

    public boolean isWebFile()        {
        return m_nFileOption == FILE_OPTION.OPTION_WEB_FILE;
    }
    
    public boolean isExternalFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_EXTERNAL_FILE;
    }
    
    public boolean isWeblinkFile()    {
        return m_nFileOption == FILE_OPTION.OPTION_WEBLINK_FILE;
    }


    // ===============================================
    // 읽기 전용 문서인지 체크 (내문서, 제품체험판 예외처리, 문서보호)
    // ===============================================
    public boolean isReadOnly() {
        
        // New and template files are never read-only, even when they are not the user's own file,
        // so this test has to stay first.
        if( isNewFile() || isNewTemplateFile() ){
            CMLog.w("NPC-6129", "UxDocViewerBase isReadOnly() - isNewFile() == true || isNewTemplateFile() == true ");
            return false;
        }
        
        // These three conditions do not depend on loading, so they return true at any time.
        if( !getServiceData().isMyFile() )                  return true;        // not my file
        if( getServiceData().isPoFormatFile() )             return true;        // trial product
        if( getServiceData().isVersionPreviewFile() )       return true;        // version preview

        // Until m_bLoadComplete is set, protection and password state are not consulted and the
        // document counts as writable. This reads m_bLoadComplete, while onChangeOrientation reads
        // the separate m_bLoadCompleted.
        if( !m_bLoadComplete )                              return false;
        if( mProtectedDoc )                                 return true;        // protected document
        
        return m_oCoreInterface.isPasswordDoc();            // password document
    }

    public void clearNewFile(){
        // Only the new, template and zip temp options are reset to OPTION_NONE; web, external,
        // restore and other options are kept.
        if( isNewFile() || isNewTemplateFile() || isZipTempFile() ) {
            m_nFileOption = FILE_OPTION.OPTION_NONE;
        }
    }
    
    // ======================
    // 검색 모드인지  체크
    // ======================
    public void setSearchMode(boolean status){
        mFindeStatus = status;
    }
    // ======================
    // 선택 모드인지  체크
    // ======================
    public void setSelectionMode(boolean status){
        mSelectionStatus = status;
    }
    public boolean getSearchMode(){
        return mFindeStatus;
    }
    public boolean getSelectionMode(){
        return mSelectionStatus;
    }

    public UDM.SaveDocInfo getSaveDocInfo() {
        UDM.SaveDocInfo oSaveDocInfo = new UDM.SaveDocInfo();
        
        oSaveDocInfo.nFileOption            = m_nFileOption.ordinal();
        oSaveDocInfo.szOpenPath             = m_strFilePath;
        oSaveDocInfo.nDocType               = m_nDocExtensionType;
        oSaveDocInfo.isEnableDirectSaving   = getServiceInterface().isEnableDirectSaving();
        
        return oSaveDocInfo;      
    }
    
    protected String m_strSavePath;
    protected boolean m_bRestoreNewFile;
    
    public String getSavePath(){
        return m_strSavePath;
    }

    public boolean processCommonShortcutKey(View v, int keyAction, int keyCode, int Modifier,  boolean downReserved ) {
        
        switch (keyCode) {
        
            // ============
            // go to home
            // ============
            case KeyEvent.KEYCODE_H:
                CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_H");
                if( mRibbonProvider.isShortcutRevealed() ) {
                    CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_H - isShortcutRevealed()");
                    if(keyAction == KeyEvent.ACTION_UP) {
                        // While shortcuts are revealed the key is consumed on both down and up,
                        // but the ribbon check runs only on up, and only if Alt is not held or
                        // Shift or Ctrl is also held. Alt+H alone is swallowed with no check,
                        // while H or Alt+Shift+H runs it. The other letter cases follow the same
                        // rule.
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("H");
                    }
                    return true;
                }
                break;
            
            // ============
            // go to full
            // ============
            case KeyEvent.KEYCODE_L:
                CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_L");
                if( mRibbonProvider.isShortcutRevealed() ) {
                    CMLog.i("KEYBOARD", "UxDocViewerBase - processCommonShortcutKey() - KeyEvent.KEYCODE_L - isShortcutRevealed()");
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("L");
                    }
                    return true;
                }
                break;

            // ==========
            // go to A
            // ==========
            case KeyEvent.KEYCODE_A:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("A");
                    }
                    return true;
                }
                break;
                
            // ==========
            // go to D
            // ==========
            case KeyEvent.KEYCODE_D:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("D");
                    }
                    return true;
                }
                break;
                
            // ==========
            // go to F
            // ==========
            case KeyEvent.KEYCODE_F:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("F");
                    }
                    return true;
                }
                break;

            // =========
            // go to S
            // =========
            case KeyEvent.KEYCODE_S:
                // S acts only with Ctrl, so plain S falls through to false even while shortcuts
                // are revealed. Ctrl+S down is always consumed, and only the up event saves.
                if( (Modifier & KeyEvent.META_CTRL_ON) != 0 ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        ALog.e("++ SAVE-------");
                        
                        if( canSave()  && isTotalLoadCompleted() ) {

                            // Every SAVE entry in the current navigation list is selected, not
                            // just the first. The index passed is its position in
                            // mCurrentItemArray.
                            int nCnt = mCurrentItemArray.size();
                            for(int i=0; i<nCnt; i++) {
                                if(mCurrentItemArray.get(i).getType() == FUNCTION.SAVE) onNavigationItemSelected(v, i);
                            }

                        } else {
                            // The checks run in this order and only the first failing one shows a
                            // toast. Each break leaves the switch, so the method returns false and
                            // the shortcuts stay revealed.
                            if(!isTotalLoadCompleted()) {
                                Toast.makeText(this, getString(R.string.save_failed_document_loading), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( mProtectedDoc || isGuideFile() || !getServiceData().isMyFile() ) {
                                Toast.makeText(this, getString(R.string.save_failed_unavailable_document), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( isAutoSaving() ) {
                                Toast.makeText(this, getString(R.string.save_failed_during_create_recovery), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if( !m_oCoreStatusHelper.isModified() ) {
                                Toast.makeText(this, getString(R.string.save_failed_not_modified), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        mRibbonProvider.revealShortcut(false);
                    }
                    else if( mRibbonProvider.isShortcutRevealed() ) {
                        if(keyAction == KeyEvent.ACTION_UP) {
                            if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                                mRibbonProvider.runShortcutKeyCheck("S");
                        }
                        return true;
                    }
                    return true;
                }
                break;

            // =========
            // go to R
            // =========
            case KeyEvent.KEYCODE_R:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("R");
                    }
                    return true;
                }
                break;
            // =========
            // go to V
            // =========
            case KeyEvent.KEYCODE_V:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("V");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to P
            // =========
            case KeyEvent.KEYCODE_P:
                // With Ctrl, P prints on up, and the shortcuts are hidden and the key consumed on
                // both down and up. Without Ctrl, P follows the revealed-shortcut rule.
                if( (Modifier & KeyEvent.META_CTRL_ON) != 0 ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        int nCnt = mCurrentItemArray.size();
                        for(int i=0; i<nCnt; i++) {
                            if(mCurrentItemArray.get(i).getType() == FUNCTION.PRINT) onNavigationItemSelected(v, i);
                        }
                    }
                    mRibbonProvider.revealShortcut(false);
                    return true;
                }
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("P");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to I
            // =========
            case KeyEvent.KEYCODE_I:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("I");
                    }
                    return true;
                }
                break;
                
            // =========
            // go to T
            // =========
            case KeyEvent.KEYCODE_T:
                if( mRibbonProvider.isShortcutRevealed() ) {
                    if(keyAction == KeyEvent.ACTION_UP) {
                        if( (Modifier & KeyEvent.META_ALT_ON) == 0 || (Modifier & KeyEvent.META_SHIFT_ON) != 0  || (Modifier & KeyEvent.META_CTRL_ON) != 0 )
                            mRibbonProvider.runShortcutKeyCheck("T");
                    }
                    return true;
                }
                break;                

            // =========
            // go to save as
            // =========
            case KeyEvent.KEYCODE_F12:
                mRibbonProvider.revealShortcut(false);
                // Save As runs on key down and only for protected documents. F12 always hides the
                // shortcuts first and is consumed in every case.
                if(keyAction == KeyEvent.ACTION_DOWN && mProtectedDoc ) {
                    int nCnt = mCurrentItemArray.size();
                    for(int i=0; i<nCnt; i++) {
                        if(mCurrentItemArray.get(i).getType() == FUNCTION.SAVE_AS) {
                            onNavigationItemSelected(v, i);
                        }
                    }
                }
                return true;
                
            // =========
            // hide shortcuts - press F1 key
            // =========
            case KeyEvent.KEYCODE_F1:
                mRibbonProvider.revealShortcut(false);
                return true;
                
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                
                // On up the shortcuts are always hidden, but the key is consumed here only if they
                // were revealed.
                if( keyAction == KeyEvent.ACTION_UP && mRibbonProvider.isShortcutRevealed() ) {
                    mRibbonProvider.revealShortcut(false);
                    return true;
                } 
                else if( keyAction == KeyEvent.ACTION_UP ) {
                    mRibbonProvider.revealShortcut(false);
                }

                // Outside view mode 0 and in full mode, Back or Escape leaves full mode on both
                // down and up. Otherwise false lets the caller handle the key normally.
                if( getViewMode() != 0 && misFullMode ) {
                    setRibbonFullMode( false );
                    showMenuInterface();
                    return true;
                }
                
                break;

            default:
                // KEYCODE_SOFT_RIGHT is 2, so key codes 0 to 2 and both Alt keys leave the
                // shortcuts revealed. Any other key hides them without being consumed.
                if(  mRibbonProvider.isShortcutRevealed() && keyCode != KeyEvent.KEYCODE_ALT_LEFT && keyCode != KeyEvent.KEYCODE_ALT_RIGHT && keyCode > KeyEvent.KEYCODE_SOFT_RIGHT)
                    mRibbonProvider.revealShortcut(false);
                break;
        }
        return false;
    }
    
    public boolean processShortcutKey(View v, int keyAction, int keyCode, int Modifier){
        boolean res;
        // downReserved is always false from here, and the result is passed through unchanged.
        res = processCommonShortcutKey(v, keyAction, keyCode, Modifier, false);
        if(res == true){
            return true;
        }
        return false;
    }

    private UiPasswordProtectedDialog mPasswordDialog;
    private UiWritePasswordProtectedDialog mWritePasswordDialog;
    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;
    
    private void askDocumentPassword(boolean isCallRestart) {
        
        // No password dialog is opened once the activity is finishing.
        if(isFinishing() == true) return;
        
        // The open error code picks the dialog: -22 and -5 ask for the read password, -40 and -39
        // for the write password, and -41 recommends read-only. Any other code shows nothing.
        switch(mOpenErrorCode) {
            case -22:
            case -5:
                onReadPasswordProcess(isCallRestart);
                break;
            case -40:
            case -39:
                onWritePasswordProcess(isCallRestart);
                break;
            case -41:
                onReadOnlyRecommendProcess();
                break;
        }
    }

}
