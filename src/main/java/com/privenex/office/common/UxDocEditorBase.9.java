package com.privenex.office.common;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.UserClasses;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE,
        PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener,
        EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
        com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener,
        UiUnitView.OnCommandListener {


    protected UiFindCallback mFindCallback = null;
    protected ImageButton menuUndo;
    protected ImageButton menuRedo;
    protected ImageButton menuTalke;
    protected ImageButton menuTalkv;
    protected TextView mEditModeChange;
    protected TextView mViewModeChange;

    /**
     * Pen drawing visibility is tracked per mode: shown by default in view mode, hidden in edit
     * mode (m_nViewMode 0).
     */
    private boolean mViewPenDraw = true;
    private boolean mEditPenDraw = false;

    /**
     * Only types 1 and 2 show a toast. Other types are ignored.
     */
    public void OnCoreNotifyToast(int type) {

        int strId;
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
        // While the drawing toolbar is open, drawing is stopped first and crop mode is entered 500
        // ms later on this thread's looper. Otherwise the base behaviour runs.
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
        // Reports 0 when there is no drawing toolbar.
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
        if ( isFinishing() == true ) {
            CMLog.e("ssy79", "UxDocEditorBase - showSaveProgressBar() - isFinishing() == true");
            return;
        }

        // Dialogs are shown only for this result code. Any other value returns without showing
        // anything.
        if ( result == -272 ) {
            String file_name = getResources().getString(R.string.string_progress_app_name_version);

            // mProgressDialog is created once and reused. It is built even when the PDF branch is
            // taken.
            if( mProgressDialog == null ) {
                mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
            }
            // PDF targets, matched case-insensitively, get a separate determinate horizontal bar
            // from 0 to 100. It is created once, and its title and message are reset on every
            // show.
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
                // PDF and email dialogs are made cancelable here. The plain save branch keeps
                // whatever cancelable state the dialog already has.
                mPDFExportProgressDialog.setCancelable( true );
                mPDFExportProgressDialog.show();
            }
            else if( m_bEmailSendingMode == true )
            {
                String set_message = getResources().getString(R.string.string_progress_loading);
                mProgressDialog.setTitle(file_name);
                mProgressDialog.setMessage(set_message);
                mProgressDialog.setCancelable( true );
                mProgressDialog.show();
            }
            else
            {
                String set_message = getResources().getString(R.string.string_progress_saving);
                mProgressDialog.setTitle(file_name);
                mProgressDialog.setMessage(set_message);
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void onMenuVisibilityChanged(boolean bShow) {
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
        // Does nothing unless the find bar is shown. It replaces using the texts currently in the
        // find and replace fields.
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
        if(fragment.getTag() != null && fragment.getTag().equals("UiReplaceOptionFragment"))
        {
            mFindCallback.updateLayout();
        }
    }

    @Override
    public void sendFile(){
        // A modified document is not shared; only a toast is shown. Unmodified documents use the
        // base share flow.
        if (isModified()) {
            String stringShareViaModified = getString(R.string.string_share_via_modified);
            Toast.makeText(this, stringShareViaModified, Toast.LENGTH_SHORT).show();
        } else {
            super.sendFile();
        }
    }

    @Override
    protected void changeActionBarMode(){
        // Nothing changes unless a mode change is allowed. The view switcher is advanced after the
        // mode toggle so the visible action bar follows the new mode.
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

        // Undo, redo and beta buttons are looked up and wired only the first time. The mode and
        // share buttons are looked up again on every call.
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
            // In view mode, buttons are wired only for the user's own files.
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

        // This visibility pass runs after the lookups above so that buttons found on this call are
        // also set.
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
        if( mEditModeChange != null ){
            // Switching to edit mode is disabled for read-only documents.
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
        // Flips the mode: 1 becomes 0, and any other value becomes 1.
        int index = getViewMode() == 1 ? 0 : 1;

        if( index == 0 ){
            if( mIsPhone == true ){
                // When entering mode 0 on a phone, the mobile view state is remembered and
                // switched off. When leaving, it is switched back on only if it was remembered as
                // on.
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

        // Drawing and the inline popup are closed before the engine changes mode. Afterwards the
        // pen-draw visibility is reapplied, because each mode keeps its own flag.
        onStopDrawing();
        hideInlinePopup();
        changeEditViewMode(index, getDocExtensionType());
        recordViewModeChange( index, isNewFile() );
        invalidateOptionsMenu();
        updatePenDrawShow();
    }

    @Override
    public void openMessageFragment() {
        // Back presses are locked and an open drawing toolbar is turned off before the message
        // fragment opens.
        m_bBackpressLock = true;

        if(isShowingDrawingToolbar())
            toggleDrawingOnOff();

        super.openMessageFragment();
    }

    protected void actionUndo(){
        CMLog.d("NPC-6097", "UxDocEditorBase - actionUndo()");
        // The engine is marked busy before undo is issued. The ribbon refresh is posted so it runs
        // after the current message is handled.
        setEngineInProgress(true);
        m_oCoreInterface.unDo();
        if(mRibbonProvider.isShowRibbonContents()) {
            m_oHandler.post(() -> mRibbonProvider.updateRibbonUnitState(true));
        }
    }

    protected void actionRedo(){
        // Same ordering as actionUndo: the busy flag is set, then redo, then a posted ribbon
        // refresh.
        setEngineInProgress(true);
        m_oCoreInterface.reDo();
        if(mRibbonProvider.isShowRibbonContents()) {
            m_oHandler.post(() -> mRibbonProvider.updateRibbonUnitState(true));
        }
    }

    @Override
    public boolean isShowPenDraw() {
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
    /**
     * Stores bShow for the current mode only and passes both flags to the core as 1 or 0.
     */
    public void showPenDrawUndo(boolean bShow, boolean noRecord) {
        getSurfaceView().setPenDrawingMode(bShow);

        if(  m_nViewMode == 0) {
            mEditPenDraw  = bShow;
        } else {
            mViewPenDraw = bShow;
        }
        CoCoreFunctionInterface.getInstance().setInfraPenShow( bShow?1:0, noRecord?1:0);
    }

    @TargetApi(19)
    protected String getPathFromUri(Uri uri) {
        String filePath = null;

        String authority = uri.getAuthority();

        if ("com.android.providers.media.documents".equals(authority)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids have the form "type:id", e.g. "image:42" gives type "image" and
            // id "42". Types other than image and video leave contentUri null.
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
            // A "raw:" download id carries the file path itself.
            // "raw:/storage/x.pdf".split("raw:") gives ["", "/storage/x.pdf"], so index 1 is the
            // path.
            if (id.startsWith("raw:/")) {
                String [] idInfo = id.split("raw:");
                filePath = idInfo[1];
            } else {
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                filePath = getDataColumn(this, contentUri, null, null);
            }
        } else if ("com.android.externalstorage.documents".equals(authority)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];

            // "primary:Documents/a.docx" maps to the external storage root plus
            // "/Documents/a.docx". Any other volume id maps under the SD card path.
            if ("primary".equalsIgnoreCase(type)) {
                filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else {
                filePath = FmFileDefine.SD_CARD_PATH() + "/" + split[1];
            }
        }
        // Other providers: copy the content into a temporary file
        else {
            try {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString( cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (displayName != null) {
                        // Only the last name element of the display name is kept, e.g.
                        // "a/b/report.docx" becomes "report.docx".
                        displayName = new File(displayName).getName();
                    }
                    // Each call copies into its own folder named by the current time in
                    // milliseconds, e.g. ".../POL/temp/<millis>/report.docx", so two imports of
                    // the same name do not share a folder.
                    String tempPath = Environment.getExternalStorageDirectory().getPath() + "/POL/temp/" + System.currentTimeMillis() + "/";
                    File tempFolder = new File(tempPath);
                    if(!tempFolder.isDirectory() && !tempFolder.mkdirs()) {
                        return null;
                    }

                    filePath = tempPath + displayName;
                    File destFile = new File(filePath);
                    // The display name comes from the provider, so the copy target is accepted
                    // only if its canonical path still lies inside this call's temp folder;
                    // anything that resolves elsewhere returns null before a file is opened.
                    if (!destFile.getCanonicalPath().startsWith(tempFolder.getCanonicalPath() + File.separator)) {
                        return null;
                    }
                    FileOutputStream outstream;
                    InputStream input;
                    outstream = new FileOutputStream(destFile);
                    input = getContentResolver().openInputStream(uri);
                    int read;
                    byte[] buffer = new byte[1024];

                    // If the provider gives no stream, an empty file is left in place and its path
                    // is still returned.
                    if( input == null) {
                        outstream.flush();
                        outstream.close();
                    }

                    else{

                        // Copies in 1024-byte chunks until read() reports -1 at end of stream.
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
                return null;
            }
        }
        CMLog.e("ssy79", "UxDocEditorBase - getPathFromUri() - filePath : [" + filePath + "]");
        return filePath;
    }

    @TargetApi(19)
    protected long getIdFromUri(Uri uri) {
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
            // parseId reads the numeric last path segment of the uri.
            id = ContentUris.parseId(uri);
        }
        CMLog.e("ssy79", "UxDodEditorBase - getIdFromUri() - id : [" + id + "]");
        return id;
    }

    /**
     * Returns the "_data" column of the first row, or null when there is no row or the column is
     * missing. The cursor is closed in finally on every path, including the early return.
     */
    protected String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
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
        // While the tutorial view is shown, the menus stay visible.
        if( mTutorialView != null && mTutorialView.isShown() ){
            // tutorial mode
            return;
        }
        super.hideMenuInterface();
    }

    private void initAutoSaveProc() {
        // Listeners are registered before init so the auto-save process has them from the start.
        EvAutoSaveProc.getInstance().addOnAutoSaveFiredListener(this);
        EvAutoSaveProc.getInstance().setIsModifiedListener(this);
        EvAutoSaveProc.getInstance().init();
    }
}
