package com.privenex.office.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UDM;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE,
        PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener,
        EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
        com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener,
        UiUnitView.OnCommandListener
{
    /**
     * The Handler is created on the thread that constructs the receiver, so results arrive there.
     * Only RESULT_SHOWN triggers showImeChangeSuccess.
     */
    private class IMEResultReceiver extends ResultReceiver
    {
        public IMEResultReceiver()
        {
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            if(resultCode == InputMethodManager.RESULT_SHOWN)
            {
                showImeChangeSuccess();
            }
        }
    }

    protected void showImeChangeSuccess()
    {

    }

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
            String localPath = "";
            // The lock stays set for the whole insert. Every early return below clears it, and on
            // success onPostExecute clears it after the posted insert has been queued.
            m_bBackpressLock = true;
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
                        // Read failures are swallowed and leave localPath unchanged.
                        if (cursor.moveToFirst())
                        {
                            localPath = cursor.getString(0);
                        }
                    } catch(Exception e) {}

                    try{
                        // picasaPath starts as "" and becomes null only when that column holds
                        // null. So the copy below runs for every content URI except one whose
                        // picasa column is null. In that case localPath keeps the DATA column
                        // value read above.
                        picasaPath = cursor.moveToFirst() ? cursor.getString(1) : "";
                    } catch(Exception e) {}
                    cursor.close();
                }

                // Copy the content into a local temp file and insert that one
                if (picasaPath != null)
                {
                    try
                    {
                        // Each copy overwrites the same fixed temp file, so only one inserted
                        // image is staged at a time.
                        File myFile = new File(TEMP_IMAGEPATH);
                        FileOutputStream out = new FileOutputStream(myFile);

                        InputStream in = resolver.openInputStream(mMediaUri);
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
                        if (m_oHandler != null) {
                            m_oHandler.sendEmptyMessage(-278);
                        }
                        m_bBackpressLock = false;
                        return null;
                    }

                    localPath = TEMP_IMAGEPATH;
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

            // Any scheme not handled above reaches this check with no usable path and ends here.
            if (!newFile.exists() || !newFile.isFile())
            {
                if (m_oHandler != null) {
                    m_oHandler.sendEmptyMessage(-278);
                }
                m_bBackpressLock=false;
                return null;
            }

            // The engine insert is posted to m_oHandler rather than called from this background
            // thread. doInBackground always returns null.
            final String path = localPath;

            m_oHandler.post(new Runnable()
            {
                @Override
                public void run()
                {

                    // An explicit position is used only when both coordinates are positive. A
                    // point with x or y at 0 falls back to default placement.
                    if(mInsertPoint.x > 0 && mInsertPoint.y > 0)
                    {
                        // Both the width and the height shift y upward, not x. For example, width
                        // 600 and height 300 give y -= 100 then y -= 50, so y moves up by 150 in
                        // total.
                        mInsertPoint.y -= m_nInsertImageWidth / 6;
                        mInsertPoint.y -= m_nInsertImageHeight / 6;

                        if(mInsertPoint.x < 0)
                            mInsertPoint.x = 0;

                        if(mInsertPoint.y < 0)
                            mInsertPoint.y = 0;

                        m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, true, mInsertPoint.x, mInsertPoint.y);
                        // The Point passed to the constructor is changed in place. It is reset to
                        // 0,0 so a later insert with the same object takes the default-placement
                        // branch.
                        mInsertPoint.x = mInsertPoint.y = 0;
                    }
                    else {
                        if (m_bIsNextImage)
                            m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, false, 0, 0, true);
                        else
                            m_oCoreInterface.insertImage(path, null, 0, 0, mIsReplaceImage, false, 0, 0);
                    }

                    // Replace mode is cleared after every insert, so it applies to one image only.
                    mIsReplaceImage = false;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            super.onPostExecute(result);
            if (result != null) {
                result.recycle();
            }

            // The size fields are reset after each insert so a later insert does not reuse an
            // earlier offset.
            m_nInsertImageWidth = 0;
            m_nInsertImageHeight = 0;
            m_oHandler.sendEmptyMessage(-258);
            m_bBackpressLock = false;
        }
    }

    /*****************************************************
     * private variable
     ******************************************************/
    private static final String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";
    private int m_nInsertImageWidth = 0;
    private int m_nInsertImageHeight = 0;
    protected boolean m_bIsNextImage = false;
    UiFileSaveDialogFragment m_oFileSaveDialog = null;

    protected UiFindCallback mFindCallback = null;


    protected boolean mIsReplaceImage = false;

    private boolean mOnResumeWillShowPdfExport = false;

    /**
     * Deletes a file, or a directory tree children first, because File.delete() fails on a
     * non-empty directory. Returns false only when a directory cannot be listed. Failed deletes of
     * children or of the file itself still return true.
     */
    private boolean deleteTempFiles(String path)
    {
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
                // A directory whose absolute path ends with "/POL/temp/" is emptied but not
                // deleted itself.
                if (delObj.getAbsolutePath().endsWith("/POL/temp/"))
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

    public void insertSymbol(int code2)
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
        // New and template documents must be saved before sharing, so the save dialog opens
        // instead. A modified document only gets a toast, and the share dialog opens only when
        // there are no unsaved changes.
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
        // The keyboard is hidden before any item runs, so dialogs and toasts open without it.
        showIme( false );

        switch ( mCurrentItemArray.get(position).getType() )
        {
            case SAVE:
                if (checkUsage())
                {
                    // Multi-selection is ended before saving, which takes the editor out of that
                    // mode before doSave runs.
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
			// Team files first request properties with a type code: 2 for share, 4 for send, 3 for
			// send link. Type 1 is handled separately in OnTeamPropertiesResult.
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
                boolean isMensionMode = mEvEditorObjectProc.isMultiselectionMode();
                if(isMensionMode)
                    finishAndClearMultiSelectionMode();

                // Only premium users go through checkUsage(true) before export. Other users export
                // directly.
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
			// Printing is refused in reflow text mode, and false is returned for this item.
			if(isReflowTextMode())
			{
				Toast.makeText(UxDocEditorBase.this, getResources().getString(R.string.toastpopup_cannot_print_for_reflow_text), Toast.LENGTH_SHORT).show();
				return false;
			}
            cloudPrintProc();
            FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent( UxDocEditorBase.this, "do_print",null );
            break;
                case AUTO_SAVE:
                    // The check box is flipped by hand and its new state stored under
                    // "keyAutoRestore". Returning false here, unlike most items, reports the
                    // selection as not handled.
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
        return true;
    }

    @Override
    public void sendShareLink() {
        // Builds a single-item list for the current file, with sharing and storage flags from the
        // service, and opens the share screen with type 1.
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
        if ( mFindCallback == null )
            return;
        // The find callback is required. Without it, no action mode starts. Selected objects are
        // released after the find bar is shown.
        misKeepStatusBarColor = true;
        startActionMode( mFindCallback );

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
            // Valid only after onCreateActionMode has stored the mode.
            m_oMode.finish();
        }
    }



    /*
     * image insert without ribbon show
     */
    public void insertObjectShowImeIgnoreRibbon()
    {
        // The IME is shown 500 ms later. setNextImeAllow runs immediately, so the ribbon flag is
        // set before the delayed show.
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
        // The restored save dialog is kept and rewired to this activity on non-handset devices
        // only.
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
        CMLog.d("EvAutoSavePro","onSwapGuestLogin - BEFORE - doAutoSave() isReadOnly() : "+isReadOnly()+"  isSaveAble() : "+EvAutoSaveProc.getInstance().isSaveAble());
        // Forced autosave happens on login change only for writable documents that EvAutoSaveProc
        // reports as saveable. The timer is stopped first so it does not fire alongside the forced
        // save.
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
        if( requestType == 1 ){
            // Request type 1 comes from the save dialog, so the result goes back to it. All other
            // types go to the viewer base.
            m_oFileSaveDialog.onPropertiesResult( bSuccess, bFavorite, requestType );
        }else{
            super.OnTeamPropertiesResult( bSuccess, bFavorite, requestType );
        }
    }

    //---------- PDF Reward Ad Callbacks - START ----------//

    @Override
    public void OnPdfExportRewardedSuccess() {
        // While paused the dialog is not shown. The flag records that it is pending.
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
        // The ad is shown only if the loading dialog is still up. A load that completes after the
        // dialog closed is not shown.
        if ( mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing() )
        {
            mRewardedAdLoadingDlg.dismiss();
            mPdfExportRewardedAd.showRewardedAd();
        }
    }

    @Override
    public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult nErrorCode)
    {
        // Failures are reported only while the loading dialog is showing. No-fill goes to the
        // reward status handler, network and internal errors show a toast, and any other code just
        // hides the dialog.
        if ( mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing() )
        {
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
        getServiceData().setIsAvailableRewardedAd(true);
    }

    //---------- PDF Reward Ad Callbacks - END ----------//

    public boolean isActionModeEnabled()
    {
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
