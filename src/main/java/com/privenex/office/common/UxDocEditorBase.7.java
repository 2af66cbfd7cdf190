package com.privenex.office.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.privenex.common.CoNotification;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxPanningGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.io.File;

public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener {

    protected ImageButton menuUndo;
    protected ImageButton menuRedo;
    protected TextView mEditModeChange;
    protected TextView mViewModeChange;

    private int mInsertShapeMode;
    private IMEResultReceiver mImeResultReceiver;

    /**
     * Only RESULT_SHOWN is acted on; other IME result codes are ignored. The Handler is bound to
     * the looper of the thread that creates the receiver.
     */
    private class IMEResultReceiver extends ResultReceiver {
        public IMEResultReceiver() {
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                case InputMethodManager.RESULT_SHOWN:
                    showImeChangeSuccess();
                    break;
            }
        }
    }

    @Override
    public void onContextMenuTTSSelect() {
        // Zoom mode 1 is set only outside reflow text mode.
        if (!isReflowTextMode()) {
            m_oCoreInterface.setZoomMode(1);
        }

        m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
        m_oTTSSelectPanel.show(true);
        m_oTTSSelectPanel.initialize();

        getSurfaceView().requestLayout();
    }

    /**
     * that is for canceling text selection mode.
     */
    @Override
    public void cancelTextMark() {
        // Only caret state 2 is unmarked with caretMark(4, 0); the IME is hidden in every case.
        if(2 == m_oCoreInterface.getCaretInfo().bCaret)
           m_oCoreInterface.caretMark(4, 0);
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
    }

    @Override
    public boolean isTTSMode() {
        if(m_oTTSSelectPanel != null)
            return m_oTTSSelectPanel.isTTSMode();
        return false;
    }

    public boolean isSkipInlineToast() {
        // Inline toasts are skipped only while the insert shape mode is 110.
        return mInsertShapeMode == 110;
    }

    @Override
    public boolean processCommonShortcutKey(View v, int action, int keyCode, int metaState, boolean setup) {
        if ( super.processCommonShortcutKey( v, action, keyCode, metaState, setup ) )
            return true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_Y :
                if (m_nViewMode != 1 && ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {  // ctrl + y = Redo
                    // Only action 1 triggers the redo, but true is returned for any action, so the
                    // key is consumed on both edges.
                    if(action == 1) {
                        if(m_oCoreInterface != null && m_oCoreInterface.canRedo()) {
                            m_oCoreInterface.reDo();
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Z :
                if (m_nViewMode != 1 && ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {  // ctrl + z = Undo
                    CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, action : [" + action + "]");
                    if(action == 1 && m_oCoreStatusHelper != null) {
                        boolean canUndo = m_oCoreInterface.canUndo();
                        CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, m_oCoreInterface.canUndo() : [" + canUndo + "]");
                        // The in-progress flag is set before unDo(), so a repeated Ctrl+Z is
                        // ignored until that flag is cleared.
                        if(canUndo == true && isEngineInProgress() == false) {
                            setEngineInProgress(true);
                            m_oCoreInterface.unDo();
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                // Read-only documents return false so the key passes on unhandled.
                if( isReadOnly() == true )
                    return false;
                if( action == 1 )
                {
                    if ( m_nViewMode == 1)
                        onActionBarMenuSelected(mEditModeChange);
                    else
                        onActionBarMenuSelected(mViewModeChange);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_F :
                if( ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {
                    startFindMode(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_H :
                if( ( metaState & KeyEvent.META_CTRL_ON ) != 0 ) {
                    // Replace opens only for doc types other than 5 in view mode 0, but Ctrl+H is
                    // consumed either way.
                    if( getDocType() != 5 && m_nViewMode == 0 ) {
                        startFindMode(true);
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_F10 :
                if ( (metaState & KeyEvent.META_SHIFT_ON) != 0 ) {
                    if( action == 1) {
                        updateEnabledObjectInlinePopupButtons();
                        getObjectInlinePopupController().show(false, true);
                    }
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean processShortcutKey(View v, int action, int keyMode, int keyCode) {
        ALog.d(">> focus view " + getCurrentFocus());
        // No shortcut is handled until the core status helper exists.
        if( m_oCoreStatusHelper == null )
            return false;

        // In key mode 1, C, V and X return false without reaching super.processShortcutKey.
        switch (keyMode) {
            case 1:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_C:
                    case KeyEvent.KEYCODE_V:
                    case KeyEvent.KEYCODE_X:
                        return false;
                }
        }
        return super.processShortcutKey(v, action, keyMode, keyCode);
    }

    public void focusSurface() {
        if(m_oSurfaceView != null)
            m_oSurfaceView.requestFocus();
    }
    @Override
    public void sendDummyEvent() {
        if(m_oSurfaceView == null || m_oGestureDetector == null || m_oCaretHandler == null)
            return;

        m_oSurfaceView.requestFocus();

        // A synthetic touch at (50, 50) is fed to the detector as both down and up so the caret is
        // placed. The same event object serves both calls and is recycled last, so it must not be
        // used after.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 50, 0);
        m_oGestureDetector.onTouchDown(event);
        m_oGestureDetector.onTouchUp(event);
        m_oCaretHandler.updateCaret();

        event.recycle();
    }
    @Override
    public void showCursor() {
        if(m_oSurfaceView == null || m_oGestureDetector == null || m_oCaretHandler == null)
            return;

        m_oSurfaceView.requestFocus();

        m_oCaretHandler.updateCaret();
    }

    public void showIme(boolean a_bShow) {
        // View mode 1 refuses only a show request; a hide request still proceeds.
        if( getViewMode() == 1 && a_bShow == true)
            return;

        showIme(a_bShow, m_oSurfaceView);
    }

    private void showCaretIndicator() {
        EV.CARET_INFO info = m_oCoreInterface.getCaretInfo();

        if(info.bCaret != 0)
            getObjectHandler().setCaretInfo(info);
    }

    public void showIme(boolean a_bShow, View a_oTargetView) {

        boolean bResult = true;
        if( a_bShow == true) {

            // On phones with ribbon content open, a show request is dropped unless the ribbon
            // allows the next IME.
            if( mIsPhone == true && mRibbonProvider != null ) {
                if( mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() == true ) {
                    if(mRibbonProvider.isNextImeAllow() == false) return;
                }
            }

            EV.BWP_OP_INFO info = m_oCoreInterface.getBWPInfo();
            // The caret indicator is refreshed only when both status bits 0x4000000 and 0x8000000
            // are clear; if either is set it is left as is.
            if( (info.nStatusOP & 0x4000000) != 0x4000000 && (info.nStatusOP & 0x8000000) != 0x8000000 ) {
                showCaretIndicator();
            }

            // When the accessory keyboard state is reported, a show request hides the soft
            // keyboard instead.
            if( EditorUtil.isAccessoryKeyboardState(this) == false ) {
                // One receiver is created lazily and reused for every later show request.
                if( mImeResultReceiver == null ) {
                    mImeResultReceiver = new IMEResultReceiver();
                }
                CMLog.d("SCROLL", "UxDocEditorBase - showIme() run");
                bResult = EditorUtil.showIme(this, a_oTargetView, mImeResultReceiver);

                if( bResult == true && mRibbonProvider != null) {
                    mRibbonProvider.onSoftKeyboardLayoutChange(a_bShow);
                }
            } else {
                bResult = EditorUtil.hideIme(this, a_oTargetView.getWindowToken());

                if(bResult == true) {
                    mRibbonProvider.onKeyboardHideUpdate();
                }
            }
        } else {
            bResult = EditorUtil.hideIme(this, a_oTargetView.getWindowToken());

            if(bResult == true) {
                mRibbonProvider.onKeyboardHideUpdate();
            }
        }

        CMLog.d("SCROLL", "UxDocEditorBase - showIme() - a_bShow : ["+a_bShow+"]  result : ["+bResult+"]");
    }

    public IClipboardHelper getClipboardManager() {
        return m_oClipBoard;
    }

    public void onMultiSelectionMode() {
        m_oCoreInterface.beginMultiSelecitonMode();
    }

    public void finishMultiSelectionMode() {
        m_oCoreInterface.finishMultiSelecitonMode();
    }

    public void finishAndClearMultiSelectionMode() {
        m_oCoreInterface.finishMultiSelecitonMode();
        // Selections are released after the mode ends so nothing stays selected.
        m_oCoreInterface.releaseAllSelectedObject();
    }

    private boolean isMultiSelectionMode;
    public void onMultiSelectionModeStarted() {
        // The flag follows the engine callbacks, not onMultiSelectionMode(), so it changes only
        // once the mode actually starts or finishes.
        isMultiSelectionMode = true;
        showToast(R.string.string_editor_multiselection_mode, Toast.LENGTH_SHORT);
        mRibbonProvider.updateRibbonUnitState();
    }

    public void onMultiSelectionModeFinished() {
        isMultiSelectionMode = false;
        showToast(R.string.toastpopup_single_select, Toast.LENGTH_SHORT);
        mRibbonProvider.updateRibbonUnitState();
    }

    /**
     * Going over the selection limit releases every selected object, not just the extra one.
     */
    public void onMultiSelectionModeLimitNumber() {
        EditorUtil.showToast(this, R.string.string_editor_exceed_multiselection, false);
        m_oCoreInterface.releaseAllSelectedObject();
    }

    public boolean isMultiSelectionMode() {
        return isMultiSelectionMode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void pasteDelayed() {
        // Paste runs 100 ms later through m_oPasteHandler; the handler ignores the message
        // contents and always calls doPaste(2).
        m_oPasteHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     */
    Handler m_oPasteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            m_oClipBoard.doPaste(2);
        }
    };

    public void makeDuplicate() {
        // Duplicating needs a network connection; airplane mode gets its own message.
        if (DeviceUtil.isNetworkEnable(m_Activity) == false) {
            int msgResId = R.string.string_network_not_connect;
            if (FmFileUtil.isAirplaneModeOn(m_Activity) == true)
                msgResId = R.string.string_network_airplane_mode;
            CoNotification.Error(m_Activity, R.string.cm_error_title, msgResId);
            return;
        }
        // The mode ordinal is stored before the dialog opens so it matches the dialog's mode.
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE);
    }

    public void exportPOFormat() {
        CMLog.i("PO_FORMAT_EXPORT", "UxDocEditorBase - exportPOFormat()");
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT);
    }

    public void exportPDFFormat() {
        CMLog.i("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat()");
        // Export is refused until loading has fully completed, and the failure is reported.
        if( isTotalLoadCompleted() == false ) {
            CMLog.e("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast( getString(R.string.string_text_pdf_export_error), Toast.LENGTH_SHORT );
            return;
        }

        // Reflow text mode blocks export except for doc type 5.
        if( getDocType() != 5 && isReflowTextMode() == true) {	//Reflow Text mode
            Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_reflow_text), Toast.LENGTH_SHORT).show();
            return;
        }
        if ( getCurrentViewMode() == UxDocViewerBase.UI_VIEW_MODE.MOBILE_VIEW.ordinal() ) {
            Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_mobile_view), Toast.LENGTH_SHORT).show();
            return;
        }
        // Export needs the premium service or an earned rewarded ad; otherwise the premium dialog
        // is shown.
        if ( !getServiceInterface().isPremiumService() && !mPdfExportRewardedAd.isObtainAdRewarded() ) {
            showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export);
        } else {
            DocumentLogManager.getInstance().recordPaymentEvent("LeftMenu.PDFExport");
            showPdfExportDialog();
        }
    }

    public void sendToEmail() {
        File oFile = new File(m_strFilePath);
        // A file missing on disk is flagged through m_bDeletedFile before the send path is chosen.
        if(oFile != null && oFile.exists() == false)
            m_bDeletedFile = true;

        // && binds tighter than ||, so a protected document is always sent directly, even when
        // modified; other documents in this group go through the save dialog once modified or when
        // they are a new template.
        if(isGuideFile() == true || isReadOnly() == true || isWebFile() == true || mProtectedDoc == true || FmFileUtil.isFormatDocumentsType(m_strFilePath) == true) {

            if(getToolBarUpdater().isModified() == false && isNewTemplateFile() == false || mProtectedDoc == true) {
                sendEmail();
            } else {
                mSaveModeType = UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal();
                showSaveDialog(UiFileSaveDialogFragment.SaveMode.SEND_EMAIL);
            }
        } else {

            // Writable documents that are modified, new or a new template are saved to a temporary
            // file first under SavingThenEmail; otherwise only the temporary path is created and
            // the mail is sent at once.
            if(getToolBarUpdater().isModified() == true || isNewFile() == true || isNewTemplateFile() == true) {
                m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
                OnTempSaveFired();
            } else {
                m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
                OnTempPathCreate();
                sendEmail();
            }
        }
    }

    public void onOverMultiSelected() {
        // The toast is shown when there is no drawing toolbar or it is showing.
        if (mDrawingToolbar == null || mDrawingToolbar.isShowing())
            Toast.makeText(this, getResources().getString(R.string.string_editor_exceed_multiselection), Toast.LENGTH_SHORT).show();
    }

    public UiBaseDrawingToolbar getDrawingToolbar() {
        return mDrawingToolbar;
    }

    @Override
    public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
        // Only Panning builds a new detector here; any other status keeps the current detector but
        // still rebinds it to the surface.
        if( a_eStatus == UxDocViewerBase.GestureStatus.Panning ) {
            m_oGestureDetector = new UxPanningGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
        }

        m_oSurfaceView.setGestureHandler(m_oGestureDetector);
    }

    public void onStartShapeDrawing(UiEnum.EDrawingMode mode) {
        switch (mode) {
            case PANNING:
                setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
                break;
            default:
                break;
        }
    }

    protected void onStopDrawingMode() {
        updateGestureDetectorByViewMode();
        mRibbonProvider.updateRibbonUnitState(true);
    }

    protected void updateGestureDetectorByViewMode() {
        if( getViewMode() == 0 ) {
            setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
        } else if( getViewMode() == 1 ) {
            setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
            // Leaving drawing in view mode 1 also resets the pen mode to 0.
            m_oCoreInterface.setPenMode( 0, true );
        }
    }

    public void closeDrawingOff() {
        if (isShowingDrawingToolbar() == true)
            toggleDrawingOnOff();
    }

    /**
     * toggles the drawing toolbar.
     */
    protected void toggleDrawingOnOff() {
        if (isShowingDrawingToolbar() != true) {
            OnStartDrawing();
        } else {
            onStopDrawing();
        }
        // The dictionary view is hidden whichever way the toolbar toggles.
        hideDictionaryView();
    }

    protected void toggleDrawingOnOff(MenuItem item) {
        if(isShowingDrawingToolbar() != true) {
            // This variant also hides the title when drawing starts and restores it when drawing
            // stops.
            setTitleOff();
            OnStartDrawing();
        } else {
            setTitle();
            onStopDrawing();
        }
        hideDictionaryView();
    }

    /**
     * disables undo/redo menus while the document is protected.
     */
    public void OnProtectedMenu(boolean isProtected) {
        // Both modes enable undo and redo the same way; view mode 1 also refreshes the ribbon.
        if (getViewMode() == 0) {
            if (menuUndo != null) menuUndo.setEnabled(!isProtected);
            if (menuRedo != null) menuRedo.setEnabled(!isProtected);
        } else if (getViewMode() == 1) {
            if (menuUndo != null) menuUndo.setEnabled(!isProtected);
            if (menuRedo != null) menuRedo.setEnabled(!isProtected);
            mRibbonProvider.updateRibbonUnitState();
        }
    }

    protected boolean mIsReplaceVideo = false;
    public void insertVideo(Uri uri){
        try {
            if (uri==null)
                return;

            String strMediaPath = null;
            Bitmap oThumbnail = null;
            ContentResolver objResolver = getContentResolver();

            // For document URIs the thumbnail comes from MediaStore by id. If none exists, the
            // first frame is taken with MediaMetadataRetriever, which is released in finally, and
            // failures from the release are ignored.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    DocumentsContract.isDocumentUri(UxDocEditorBase.this, uri)) {

                strMediaPath = getPathFromUri(uri);
                final long docId = getIdFromUri(uri);

                oThumbnail = MediaStore.Video.Thumbnails.getThumbnail(objResolver, docId, MediaStore.Video.Thumbnails.MINI_KIND, null);

                if ( oThumbnail == null ) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(strMediaPath);
                        oThumbnail =(Bitmap) retriever.getFrameAtTime();
                    } catch(IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch(RuntimeException e) {
                        e.printStackTrace();
                    }
                    finally {
                        try {
                            retriever.release();
                        } catch(RuntimeException ex) {
                            // Ignore failures while cleaning up.
                        }
                    }
                }
            }
            else {
                if (uri.toString().contains("content://")) {
                    String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.DATA};

                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor == null)
                        return;

                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        return;
                    }

                    long videoId = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    strMediaPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                    cursor.close();

                    oThumbnail = MediaStore.Video.Thumbnails.getThumbnail(objResolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);

                }
                else if (uri.toString().contains("file://")) {
                    // Only IllegalArgumentException is caught here; on it the path is kept and the
                    // thumbnail stays null.
                    try {
                        strMediaPath = uri.getPath();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(strMediaPath);
                        oThumbnail = (Bitmap)retriever.getFrameAtTime();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The video is inserted whenever a path was found, even with a null thumbnail;
            // mIsReplaceVideo is reset only after this point is reached.
            if(strMediaPath != null) {
                strMediaPath.lastIndexOf('/');
                m_oCoreInterface.mediaInsert(null, oThumbnail, 0, 0, mIsReplaceVideo, strMediaPath, false, false);
            }
            mIsReplaceVideo = false;
        } catch (Throwable thrown) {
            // retriever.release() may declare a checked exception on newer platforms
            throw rethrowUnchecked(thrown);
        }
    }

    private void OnResultRecordingActivity(Intent data) {

        if(data == null)
            return;

        Uri uri = data.getData();
        if(uri == null)
            return;

        Cursor cursor = null;
        String [] proj = {MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA};

        cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null)
            return;

        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        long videoId = cursor.getLong(cursor.getColumnIndex(proj[0]));
        String videoPath = cursor.getString(cursor.getColumnIndex(proj[1]));
        cursor.close();

        Bitmap bitmap = null;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        // The recording is inserted only with a non-empty thumbnail, and the bitmap is recycled
        // after the insert in either case. mIsReplaceVideo is not reset here.
        if ( bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0 ) {
            m_oCoreInterface.mediaInsert(null, bitmap, 0, 0, mIsReplaceVideo, videoPath, false, false);
            bitmap.recycle();
        } else {
            if( bitmap != null )
                bitmap.recycle();
        }

    }

}
