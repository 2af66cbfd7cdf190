package com.privenex.office.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;
import com.privenex.CommonContext;
import com.privenex.common.UDM;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.EditorUtil;

import java.io.File;

public abstract class UxDocEditorBase extends UxDocViewerBase  implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener
{
    private UiMessageDialog mSaveConfirmDialog;          // PoLink Save Confirm Dialog

    private final static String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";
    private final static String SHEETTEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.sheet_temp_image.jpg";

    private int m_nInsertImageWidth = 0;
    private int m_nInsertImageHeight = 0;

    protected boolean m_bIsInsertImage = false; // 다른 앱의 요청을 다녀오는지 check
    protected boolean m_bIsNextImage = false; // multi picker next image 지정 보기 위해.

    UiFileSaveDialogFragment m_oFileSaveDialog= null;

    protected UiFindCallback mFindCallback = null;
    protected boolean mIsReplaceImage = false;
    protected boolean mIsReplaceVideo = false;
    protected boolean mIsReplaceTable = false;
    protected boolean mIsReplaceChart = false;

    private int mPrevTouchType = 0;
    private int mPrevTouchX = 0;
    private int mPrevTouchY = 0;

    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();

        // Mobile view mode is enabled only once the whole document has loaded.
        if( menuMobileViewMode != null )
            menuMobileViewMode.setEnabled(true);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        CMLog.e("LC", "UxDocViewerBase - onMultiWindowModeChanged() - isInMultiWindowMode : [" + isInMultiWindowMode + "]");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if( mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar ) {
            // The drawing toolbar is updated 300 ms later, after super.onConfigurationChanged has
            // already run below.
            m_oSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((UiDrawingToolbar)mDrawingToolbar).onConfigurationChanged();
                }
            }, 300);
        }

        // release a touch still held down or dragging before the layout changes
        if( mPrevTouchType == 0 || mPrevTouchType == 2 )
            m_oCoreInterface.sendCommonHIDEvent(2, mPrevTouchX, mPrevTouchY, 0, 0, 0);

        // Any open action mode is finished before the base class applies the new configuration.
        finishActionMode();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onChangeOrientation(int nOrientation)
    {
        if (m_oHandler != null) {
            m_oHandler.sendEmptyMessage(-1536);
        }

        if (mFindCallback != null) {
            if (mFindCallback.isShow())
                mFindCallback.onOrientationChanged(nOrientation);
        }

        if(isTTSMode())
            m_oTTSSelectPanel.changeOrientation();

        super.onChangeOrientation(nOrientation);
    }

    @Override
    protected void onChangeLocale()
    {
        if( mFindCallback != null ) {
            if( mFindCallback.isShow() ) {
                mFindCallback.onLocale();
            }
        }

        if( mSaveConfirmDialog != null ) {
            // Only a dialog that is already visible is rebuilt. It is hidden, its texts are
            // reloaded from the new locale's resources, and it is shown again.
            if (mSaveConfirmDialog.isVisiable()) {
                mSaveConfirmDialog.clearDuplication();
                mSaveConfirmDialog.show(false);

                mSaveConfirmDialog.setTitle(getResources().getString(R.string.string_doc_close_save_confirm_Title));
                mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_doc_close_save_confirm_message));

                mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
                mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
                mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);

                mSaveConfirmDialog.show(true);
            }
        }
        super.onChangeLocale();
    }

    //gallery 연동시
    public void showGalleryImage(boolean bReplace, String sMimeType)
    {
        mIsReplaceImage = bReplace;

        PackageManager manager = getPackageManager();

        // KITKAT and later use ACTION_OPEN_DOCUMENT limited to openable content. Older versions
        // fall back to ACTION_PICK.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (m_oCoreInterface.getEngineDocType() == 20) {
                intent.setType(sMimeType);
                if ("*/*".equals(sMimeType)) {
                    String[] mimeTypes = {"video/*", "image/*"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else if ("video/*".equals(sMimeType)) {
                    mIsReplaceVideo = bReplace;
                }
            } else {
                intent.setType("image/*");
            }
            // Multiple selection is offered only when inserting. A replace takes exactly one item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !bReplace);
            // The intent is launched only if some activity resolves it, so no
            // ActivityNotFoundException is thrown. Otherwise a toast is shown.
            if( manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startGalleryPickerActivity(intent);
                CommonContext.getAppPassManager().setReqOtherapp(true);
            } else {
                Toast.makeText(this, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            if (m_oCoreInterface.getEngineDocType() == 20) {
                intent.setType(sMimeType);
                if ("video/*".equals(sMimeType)) {
                    mIsReplaceVideo = bReplace;
                }
            } else {
                intent.setType("image/*");
            }
            if( manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startGalleryPickerActivity(intent);
                CommonContext.getAppPassManager().setReqOtherapp(true);
            } else {
                Toast.makeText(this, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showGalleryImage(boolean bReplace) {
        // Before KITKAT there is no EXTRA_MIME_TYPES, so both types are passed in one type string.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            showGalleryImage(bReplace, "*/*");
        else
            showGalleryImage(bReplace, "image/* video/*");
    }

    public void startGalleryPickerActivity(Intent intent) {
        // This is set before launching and cleared in the gallery-picker branch of
        // onActivityResult, whatever the result.
        m_bIsInsertImage = true;
        startActivityForResult(intent, 10);
    }

    public void replaceTable() {
        mIsReplaceTable = true;
    }

    public void replaceChart() {
        mIsReplaceChart = true;
    }

    public boolean isReplaceTable() {
        return mIsReplaceTable;
    }

    public boolean isReplaceChart() {
        return mIsReplaceChart;
    }

    /**
     * The flag is inverted: true hides the sheet panel and false shows it. Returns false when
     * there is no sheet bar. The cast needs m_Activity to be a UxSheetEditorActivity.
     */
    private boolean setSheetBarShow( boolean bMode )
    {
        if( ((UxSheetEditorActivity)m_Activity).getSheetBar() == null )
        {
            return false;
        }

        if( bMode )
        {
            ((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( false );
        }
        else
        {
            ((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( true );
        }

        return true;
    }

    /**
     * Returns false, and changes nothing, when there is no thumbnail panel or a full-mode message
     * is visible. When true is passed, the panel is shown only if it is hidden.
     */
    private boolean setSlideManagerShow( boolean bMode )
    {
        if( ((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel() == null) {
            return false;
        }

        if(mMessage != null && mMessage.isVisible() && mMessage.isFullMode())
            return false;

        if( bMode )
        {
            if( !((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel().isVisible() ) {
                ((UxSlideEditorActivity)m_Activity).showSlideThumbnailPanelWithOrientation( false );
            }
        }
        else
        {
            ((UxSlideEditorActivity)m_Activity).hideSlideThumbnailPanelNoThread();
        }

        return true;
    }

    public void insertMedia(Uri uri) {
        requestFocusToSurfaceView();

        // The ContentResolver type is tried first. If it is null or empty, the type is looked up
        // from the Uri string.
        String type = getContentResolver().getType(uri);
        if (type == null || type.isEmpty()) {
            type = EditorUtil.getMimeInfo(this, uri.toString()).mimeType;
        }

        // The image and video checks are independent. A type that starts with neither inserts
        // nothing and sends no message. A missing type sends -278 and is logged.
        if( type != null && !type.isEmpty() ) {
            if (type.startsWith("image")) {
                // executeOnExecutor on THREAD_POOL_EXECUTOR lets the inserts from a multi-pick run
                // concurrently. Case 7 uses execute(), which runs on AsyncTask's serial executor.
                ImageInsertThread aInsertTask = new ImageInsertThread(uri, new Point(0, 0));
                m_oHandler.sendEmptyMessage(-276);
                aInsertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (type.startsWith("video")) {
                insertVideo(uri);
            }
        } else {
            if (m_oHandler != null)
                m_oHandler.sendEmptyMessage(-278);

            CMLog.e("ssy79", "UxDocEditorBase - insertMedia() - URI : [" + uri.toString() + "]");
        }

        // Object Button 변경을 위해.
        setCurrentObjectItem();
    }

    public void insertVideoCapture() {
        insertVideoCapture(mIsReplaceVideo);
    }

    public void insertVideoCapture(boolean replace)
    {
        requestFocusToSurfaceView();

        mIsReplaceVideo = replace;
        Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        PackageManager packMgmr = getPackageManager();

        if(packMgmr.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            m_bIsInsertImage = true;
            startActivityForResult(it, 15);
            CommonContext.getAppPassManager().setReqOtherapp(true);
        }
    }

    public void insertCameraImage(boolean bReplace)
    {
        requestFocusToSurfaceView();

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File oFile = new File(TEMP_IMAGEPATH);
        // A leftover capture file is deleted so the camera writes a fresh one. If it exists but
        // cannot be written, the camera is not launched and -277 is sent.
        if(oFile.exists() && oFile.isFile())
        {
            if(!oFile.canWrite())
            {
                if( m_oHandler != null )
                    m_oHandler.sendEmptyMessage(-277);
                return;
            }
            else
                oFile.delete();
        }

        oFile = null;
        // The file is handed over as a Uri from FmFileUtil.getUriFromFile, not as a raw path.
        it.putExtra(MediaStore.EXTRA_OUTPUT, FmFileUtil.getUriFromFile(this, new File(TEMP_IMAGEPATH)));

        mIsReplaceImage = bReplace;

        PackageManager packMgmr = getPackageManager();
        if(packMgmr.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0)
        {
            m_bIsInsertImage = true;
            startActivityForResult(it, 8);
            CommonContext.getAppPassManager().setReqOtherapp(true);
        }
    }

    @Override
    protected boolean isEnableFunctionItem(FUNCTION eFunction) {
        switch (eFunction) {
            // Save depends on canSave. Save As is disabled for protected documents. Share is
            // disabled for items inside a shared folder.
            case SAVE:          return canSave();
            case SAVE_AS:       return !mProtectedDoc;
            case SHARE:         return !getServiceData().isSharedFolderChildItem();
            default:            return super.isEnableFunctionItem(eFunction);
        }
    }

    @Override
    protected boolean isVisibleFunctionItem(FUNCTION eFunction) {
        switch (eFunction) {
            case SHARE:         return true;
            // Guest users never see Make Duplicate. Spell checker is always hidden in this editor.
            case MAKE_DUPLICATE:    return PoLinkUserInfo.getInstance().isGuestUser() ? false : super.isVisibleFunctionItem(eFunction);
            case SPELL_CHECKER:		return false;
            default:			return super.isVisibleFunctionItem(eFunction);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. The cases below only add editor-specific
        // handling.
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 7:
                if(resultCode == Activity.RESULT_OK)
                {
                    if( m_oHandler != null )
                    {
                        setEngineInProgress(true);
                        m_oHandler.sendEmptyMessage(-276);
                    }
                    new ImageInsertThread(data.getData(), new Point(0, 0)).execute();
                }
                break;

            case 60:    // color picker
                if( mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar ) {
                    // If the picker returned no "color" extra, the pen color becomes 0.
                    mDrawingToolbar.setPenColor(data.getIntExtra("color", 0));
                }
                break;

            case 111:   // process text
                // The result is ignored unless it is OK and carries data. A non-null
                // EXTRA_PROCESS_TEXT is handed to the engine as a string.
                if (resultCode != Activity.RESULT_OK)
                    break;

                if (data == null)
                    break;

                CharSequence s = data.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                if (s != null)
                    CoCoreFunctionInterface.getInstance().editDocument(2, 0, s.toString());
                break;

            case 10:    // gallery picker
                UiNavigationController.getInstance().dismiss();
                if(resultCode == Activity.RESULT_OK)
                {
                    Uri uri = data.getData();
                    if(uri != null)
                    {
                        insertMedia(uri);
                    }
                    else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                        if(data.getClipData() != null) {
                            ClipData clipData = data.getClipData();

                            int nIndex = clipData.getItemCount();
                            // At most 10 picked items are inserted. If 14 are picked, only the
                            // first 10 go in, and the toast is posted 300 ms later so the gallery
                            // closing does not hide it.
                            if(clipData.getItemCount() > 10) {
                                if (m_oHandler != null) {
                                    m_oHandler.postDelayed(() -> showToast(R.string.string_editor_exceed_insert_image, Toast.LENGTH_LONG), 300);
                                }
                                nIndex = 10;
                            }
                            // This flag is set whenever more than one item came back, even when
                            // the count was capped at 10.
                            if(clipData.getItemCount() > 1)
                                m_bIsNextImage = true;

                            // Each item goes through insertMedia, so every image starts its own
                            // insert task and every item re-checks its MIME type on its own.
                            for(int i=0; i < nIndex; i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                Uri clipUri = item.getUri();
                                insertMedia(clipUri);
                            }
                        }
                    }
                }
                // The insert flag is cleared whether the pick succeeded, was cancelled or returned
                // nothing.
                m_bIsInsertImage = false;
                break;

            case 8:     // camera capture
                UiNavigationController.getInstance().dismiss();
                if(resultCode == Activity.RESULT_OK)
                {
                    if( m_oHandler != null )
                    {
                        setEngineInProgress(true);
                        m_oHandler.sendEmptyMessage(-276);	//이미지 로딩 시켜야됨
                    }

                    File file = new File(TEMP_IMAGEPATH);
                    // The camera writes its result to TEMP_IMAGEPATH, which insertCameraImage
                    // passed as EXTRA_OUTPUT. If the file is missing or unreadable, nothing is
                    // inserted.
                    if(!file.exists() || !file.isFile() || !file.canRead())
                    {
                        m_oHandler.sendEmptyMessage(-277);
                        return;
                    }

                    Bitmap bitmap = getResizedImageFromFilePath(TEMP_IMAGEPATH);
                    if(bitmap == null)
                    {
                        m_oHandler.sendEmptyMessage(-278);
                        file.delete(); //cached file 삭제가 필요한 경우 bitmap 생성이 안된 경우는 이곳에서 처리되어야 한다
                        return;
                    }

                    // For this doc type, the engine receives a file path, not a bitmap. The bitmap
                    // is written to SHEETTEMP_IMAGEPATH and can be recycled before insertImage,
                    // because the engine reads the file. Both temp files are deleted afterwards.
                    if( getDocType() == 2 ) {
                        if(!EditorUtil.bitmap2File(bitmap, SHEETTEMP_IMAGEPATH)){
                            if(m_oHandler != null)
                                m_oHandler.sendEmptyMessage(-278);
                            return;
                        }

                        bitmap.recycle();
                        bitmap = null;
                        m_oCoreInterface.insertImage(SHEETTEMP_IMAGEPATH, null, m_nInsertImageWidth, m_nInsertImageHeight, mIsReplaceImage, false, 0, 0);

                        // The requested insert size is reset to 0 after every insertion, so the
                        // next image does not inherit it.
                        m_nInsertImageWidth = m_nInsertImageHeight =0;

                        new File(SHEETTEMP_IMAGEPATH).delete();
                    }
                    else {
                        // Here the engine takes the bitmap itself, so it is recycled only after
                        // insertImage returns.
                        m_oCoreInterface.insertImage(null, bitmap, m_nInsertImageWidth, m_nInsertImageHeight, mIsReplaceImage, false, 0, 0);
                        m_nInsertImageWidth = m_nInsertImageHeight = 0;
                        bitmap.recycle();
                        bitmap = null;
                    }

                    file.delete();

                    m_oHandler.sendEmptyMessage(-314);
                    m_oHandler.sendEmptyMessage(-258);
                    getSurfaceView().requestLayout();
                    setCurrentObjectItem();
                }
                m_bIsInsertImage = false;
                break;

            case 15:    // video record
                if(resultCode == Activity.RESULT_OK) {
                    OnResultRecordingActivity(data);
                    m_oHandler.sendEmptyMessage(-314);
                    // The replace flag is cleared whether the recording succeeded or was
                    // cancelled.
                    mIsReplaceVideo = false;
                    setCurrentObjectItem();
                    m_bIsInsertImage = false;
                } else {
                    mIsReplaceVideo = false;
                }
                break;

            case 14:    // video gallery
                if(resultCode == Activity.RESULT_OK) {
                    Uri uriVideo = data.getData();
                    insertVideo(uriVideo);
                }
                break;

            case 71:    // document save
                CMLog.d("PDF_EXPORT", "UxDocEditorBase - onActivityResult() - requestCode : [ACTIVITY_REQUEST.REQ_ACTION_DOCSAVE], resultCode : [" + resultCode + "]");
                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    int saveMode = extras.getInt("SaveMode");
                    String uploadPath = extras.getString("uploadPath");
                    String localPath = extras.getString("localPath");
                    PoServiceInterface.PoServiceStorageData storageData = extras.getParcelable("storageData");
                    int pageAreaMode = extras.getInt("PageAreaMode");

                    // SaveMode arrives as an ordinal, so the sender must index the same
                    // UiFileSaveDialogFragment.SaveMode order.
                    OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[saveMode], uploadPath, localPath, storageData, pageAreaMode);
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    // Only an explicit cancel notifies the save dialog. Other result codes are
                    // ignored.
                    OnSaveDialogCancelDismiss();
                }
                break;

            case 300 :  // external SD card write permission
                // If the persistable permission was not taken, the user is asked again. On
                // success, an open save dialog reloads its folders.
                if (!ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data)) {
                    SafHelper.showNeedToExtSDCardWritePermission(this, true);
                } else {
                    if (m_oFileSaveDialog != null) {
                        m_oFileSaveDialog.refreshFolderList();
                    }
                    Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;

            case 400 :  // USB storage write permission
                // Works the same way as the SD-card case above, but for USB storage.
                if(!ExtStorageUtils.takeUSBUriPersistPermission(this,resultCode,data)){
                    SafHelper.showNeedToUSBWritePermission(this,true);
                }else{// setting (permission taked)
                    if( m_oFileSaveDialog != null ) {
                        m_oFileSaveDialog.refreshFolderListForUSB();
                    }
                    Toast.makeText( this , getString(R.string.saf_permission_after_get_toast_msg) ,Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void OnOpenedMessageFragment() {
        // Opening a message fragment releases the back-press lock, closes the find bar and hides
        // the IME before the base class handles it.
        m_bBackpressLock = false;

        if (mFindCallback != null && mFindCallback.isShow())
            mFindCallback.finish();

        showIme(false);
        super.OnOpenedMessageFragment();
    }
}
