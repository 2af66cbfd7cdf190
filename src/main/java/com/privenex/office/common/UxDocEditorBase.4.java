package com.privenex.office.common;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.privenex.common.UDM;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.EditorUtil;

public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE,                                                                         PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener,
        OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener {

    static private int MAX_IMAGESIZE = 1024;

    boolean mChangedByUser;

    protected ICoDocEditorCB            m_oEditorCB;            // 콜백함수틀
    protected DocSelectObcjectItem      mSelectObjectItem;
    protected boolean 				mIsSharedDoc = false;

    private int m_nInsertImageWidth = 0;
    private int m_nInsertImageHeight = 0;

    protected boolean m_bIsInsertImage = false;
    protected UiPopupIndicator m_oIndicator = null;

    protected boolean m_bIsFinishedResume = false;

    // Resumed상태에서 PDF 내보내기 다이얼로그를 출력하기 위한 플래그
    private boolean mOnResumeWillShowPdfExport = false; 

    protected ImageButton menuUndo;
    protected ImageButton menuRedo;
    protected ImageButton menuTalke;
    protected ImageButton menuTalkv;
    protected TextView mEditModeChange;
    protected TextView mViewModeChange;

    /**
     *  이미지 파일을 읽고 최대 1024x1024 로 리사이즈 한후 반환하는 메소드     
     *  @param filePathName 리사이즈 하고자 하는 이미지 파일 
     *  @return Bitmap
     */         
    public Bitmap getResizedImageFromFilePath(String filePathName)
    {
        Bitmap bmpFile = null;
        Bitmap bmpFile2 = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This reads only outWidth and outHeight without allocating pixels, so an oversized image
        // costs nothing before the size check.
        options.inJustDecodeBounds = true; 
        BitmapFactory.decodeFile(filePathName, options); 

        if(options.outWidth <= MAX_IMAGESIZE && options.outHeight <= MAX_IMAGESIZE)
        {
            try
            {
                bmpFile = BitmapFactory.decodeFile(filePathName, null);
            }
            catch(OutOfMemoryError exception)
            {
                return null;
            }

            if(bmpFile == null)
                return null;
            // 삽입된 이미지 정보 저장 실제 width / height
            m_nInsertImageWidth = options.outWidth;
            m_nInsertImageHeight = options.outHeight;
        }
        else
        {
            int nWidth = options.outWidth;
            int nHeight = options.outHeight;
            int nTargetWidth;
            int nTargetHeight;

            if(nWidth >= nHeight)
            {
                // Integer division gives the sample size. For 3000x2000 it is 2, and the target is
                // 1024x682 (2000*1024/3000). For 1500 wide it is 1, so the full image is decoded
                // and then scaled.
                options.inSampleSize = nWidth / MAX_IMAGESIZE;
                nTargetWidth = MAX_IMAGESIZE;
                nTargetHeight = (options.outHeight * MAX_IMAGESIZE) / options.outWidth; 
            }
            else
            {
                options.inSampleSize = nHeight / MAX_IMAGESIZE;
                nTargetWidth = (options.outWidth * MAX_IMAGESIZE) / options.outHeight;
                nTargetHeight = MAX_IMAGESIZE; 
            }

            options.inJustDecodeBounds = false;
            try
            {
                Bitmap bmpDecoded = BitmapFactory.decodeFile(filePathName, options);
                if(bmpDecoded == null)
                    return null;
                // Sampling only shrinks by whole factors, so the exact 1024 bound comes from this
                // scale step, with filtering on.
                bmpFile = Bitmap.createScaledBitmap(bmpDecoded, nTargetWidth, nTargetHeight, true);
            }
            catch(OutOfMemoryError exception)
            {
                return null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }

            if(bmpFile == null)
                return null;
            // 삽입된 이미지 정보 저장 실제 width / height
            m_nInsertImageWidth = nTargetWidth;
            m_nInsertImageHeight = nTargetHeight;
        }
        
        try
        {
            // The engine needs a mutable bitmap in its own config. The decoded one is recycled at
            // once so two full copies are not held longer than needed.
            bmpFile2 = bmpFile.copy(UDM.PO_ENGINE_BITMAP_CONFIG, true);
            bmpFile.recycle();       
            try
            {
                ExifInterface exif = new ExifInterface(filePathName);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                bmpFile2 = rotate(bmpFile2, exifOrientationToDegress(orientation));    
            }
            catch (Exception e) { }
        }
        catch(OutOfMemoryError exception)
        {
            return null;
        }
        return bmpFile2;
    
    }
    
    /**
     * Besides mapping the tag, this swaps the stored insert width and height for 90 and 270, so
     * calling it twice for one image swaps them back. Orientation values other than 90, 180 and
     * 270 give 0.
     */
    public int exifOrientationToDegress(int orientation) {
        // 세로 -> 반시계 90 도
        if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            // 90도 or 270 일경우 width  ,height 교환
            int temp = m_nInsertImageWidth;
            m_nInsertImageWidth = m_nInsertImageHeight;
            m_nInsertImageHeight = temp;
            return 90;
        }
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        // 세로- > 시계 90도
        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // 90도 or 270 일경우 width  ,height 교환
            int temp = m_nInsertImageWidth;
            m_nInsertImageWidth = m_nInsertImageHeight;
            m_nInsertImageHeight = temp;
            return 270;
        }
        // 정방향/noraml 일경우 0도 회전
        else{
            return 0;
        }
    }

    // 비트맵을 중심 기준으로 주어진 각도만큼 회전한다.
    public Bitmap rotate(Bitmap bitmap,int degrees)
    {
            if(degrees!=0 && bitmap != null)
            {
                    Matrix m = new Matrix();
                    m.setRotate(degrees,(float)bitmap.getWidth() / 2,(float)bitmap.getHeight() / 2);
                    try
                    {
                            Bitmap bmtp2 = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
                            // createBitmap can return the same instance. Recycling it then would
                            // free the bitmap being returned, so only a new one replaces the old.
                            if(bitmap!=bmtp2)
                            {
                                    bitmap.recycle();
                                    bitmap = bmtp2;
                            }
                    }catch(OutOfMemoryError ex)
                    {      
                    }
            }
            return bitmap;      
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);              
        // The object processor must exist first because the callback below takes it along with the
        // clipboard.
        mEvEditorObjectProc = new EvEditorObjectProc(this, m_oSurfaceView, getDocType());
        m_oClipBoard = new PhClipboardHelper(this, m_nDocExtensionType);
        m_oEditorCB = new ICoDocEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        m_oIndicator = new UiPopupIndicator(this);
        mEvEditorObjectProc.setIndicator(m_oIndicator);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The indicator is attached as wrap-content over the existing layout and starts hidden.
        addContentView(m_oIndicator, params);
        m_oIndicator.alwaysShow(false);
        mEvEditorObjectProc.addOnObjectChangedListener(this);
        mSelectObjectItem = DocSelectObcjectItem.getInstance();

        if(mIsTablet) {
            UiPenDrawingData.init(this);
        }
        mPdfExportRewardedAd = new PdfExportRewardedAdController(this, this);
    }
    
    @Override
    public boolean isTempFileModified() {
        return m_oCoreInterface.getTempDocModified();
    }

    @Override
    public void onDestroy() {
        if(m_oClipBoard != null)
            m_oClipBoard = null;
        if(m_oTTSSelectPanel != null)
        {
            m_oTTSSelectPanel.finalize();
            m_oTTSSelectPanel = null;
        }
        
        if(mSelectObjectItem != null)
            mSelectObjectItem = null;
        
        // When the activity is not finishing, finish() was not called, so the autosave timer and
        // listener are released here instead, and open progress dialogs are dismissed.
        if( !isFinishing()) {
            EvAutoSaveProc.getInstance().TimerOff();
            EvAutoSaveProc.getInstance().removeAutoSaveFiredListener(this);

            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }

            if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing())
                mPDFExportProgressDialog.dismiss();
        }
        // Saved panel tab choices are cleared on every destroy, so each session starts with the
        // default tab.
        SharedPreferences pref = getSharedPreferences("ObjectTypeEditPanelTab", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.apply();
        
        mEvEditorObjectProc.removeOnObjectChangedListener(this);
        // temp 파일을 삭제한다
        deleteTempFiles(Environment.getExternalStorageDirectory().getPath() + "/" + "POL/temp/");
        super.onDestroy();
    }
    
    @Override
    public void finish() {
        EvAutoSaveProc.getInstance().TimerOff();
        EvAutoSaveProc.getInstance().removeAutoSaveFiredListener(this);

        super.finish();
    }

    @Override
    public void onPause() {
        m_bIsFinishedResume = false;
        showIme(false);
        super.onPause();
        
        // Crop mode is closed before the autosave so the saved document does not keep an
        // unfinished crop.
        if(m_oCoreInterface.getIsCropMode())
        {
            finishImageMaskMode();
        }
        
        // 이미지 삽입 하는 도중에는 autosave를 하지 않는다
        CMLog.d("EvAutoSavePro", "onPause() - BEFORE - doAutoSave() InsertImage : " + m_bIsInsertImage + "  isReadOnly() : " + isReadOnly() + "  isSaveAble() : " + EvAutoSaveProc.getInstance().isSaveAble());
        // Autosave is skipped while an image is being inserted, for read-only documents, and when
        // the autosave processor reports it cannot save. The timer is stopped first so it cannot
        // fire during this save.
        if(!m_bIsInsertImage && !isReadOnly()&& EvAutoSaveProc.getInstance().isSaveAble() ) {
            EvAutoSaveProc.getInstance().TimerOff();
            doAutoSave();
        }
    }

    @Override
    public void onResume() {
        setEvListener();
        super.onResume();
        // The timer restarts only after the document has loaded. Before that there is nothing to
        // autosave.
        if(m_bLoadCompleted) {
            EvAutoSaveProc.getInstance().TimerOff();
            EvAutoSaveProc.getInstance().initializeTimer();
        }        
        
        // Resumed상태에서 PDF 내보내기 다이얼로그 출력
        if (mOnResumeWillShowPdfExport) {
            showPdfExportDialog();

            // The flag is cleared after showing, so the dialog appears once per request.
            mOnResumeWillShowPdfExport = false;
        }
    }    
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mRibbonProvider.restructureRibbonInterface();
        // This is set only after the ribbon is rebuilt. onPause clears it again.
        m_bIsFinishedResume = true;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(isActionModeEnabled())
            return false;
        
        getSurfaceView().requestLayout();

        // Returning false keeps the menu hidden while the engine is busy. The layout request above
        // still runs.
        if(isEngineInProgress()) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }
    
    public void updateUndoRedoOptionsMenu(){
        if(mIsPhone)
        {
            if(mRibbonProvider != null){
                mRibbonProvider.updateRibbonTabStatus();    
            }
        }
        else
        {
            if(m_oCoreStatusHelper == null || m_oCoreInterface == null)
                return;
            
            boolean bUndoEnable = m_oCoreInterface.canUndo();
            boolean bRedoEnable = m_oCoreInterface.canRedo();
        
            // Undo and redo buttons change only for the user's own files in view mode 0. Undo is
            // hidden only when neither action is possible, and otherwise both are shown, each
            // enabled on its own.
            if (getServiceData().isMyFile()) {
                if (menuUndo != null && getViewMode() == 0) {
                    menuUndo.setVisibility((bUndoEnable == false && bRedoEnable == false) ? View.GONE : View.VISIBLE);
                    menuUndo.setEnabled(bUndoEnable);
                }
        
                if (menuRedo != null && getViewMode() == 0) {
                    menuRedo.setVisibility((bUndoEnable == true || bRedoEnable == true) ? View.VISIBLE : View.GONE);
                    menuRedo.setEnabled(bRedoEnable);
                }
            }
        }
    }

    protected void hideFragment() {
        // This pops only the top fragment, and only when the back stack is not empty.
        if(getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActionBarMenuSelected(View v) {
        // Action-bar buttons do nothing while action mode is active.
        if ( misActionMode ) {
            return;
        }
        super.onActionBarMenuSelected(v);

        if( menuUndo == v) {
            hideFragment();
            actionUndo();
        } else if( menuRedo == v) {
            hideFragment();
            actionRedo();
        } else if( menuTalke == v || menuTalkv== v || menuTalks== v) {
            if (mMessage != null) {
                if (mMessage.isVisible()) {
                    closeMessageFragment();
                }
                else {
                    // phone에서 Message표시 시 ribbon과 동시에 보지 않도록 ribbon 닫기처리
                    if (mIsPhone) {
                        UiNavigationController.getInstance().dismiss();
                    }

                    openMessageFragment();
                }
            }
        } else if (mEditModeChange == v) {
            // 애니메이션 중에는 모드를 변환하지 않는다.
            if (mRibbonProvider.isRibbonAnimationPlaying())
                return;

            if (!checkUsage()) {
                return;
            }
            CMLog.d("FULL_MODE", "UxDocEditorBase - onActionBarMenuSelected(mEditModeChange) - DuringModeChange : [" + mRibbonProvider.getDuringModeChange() + "]");
            // A mode switch already in progress blocks a second one.
            if (mRibbonProvider.getDuringModeChange()) {
                return;
            }

            if (ibFavorite != null) ibFavorite.setVisibility(View.GONE);
            // The user flag is set before the mode change so that handlers called during the
            // change can tell a user switch from a load-time one.
            mChangedByUser = true;
            changeEditViewMode(0);
            // Whether the banner was showing is recorded before onEditMode, so it can be restored
            // on return to view mode.
            if (BannerManager.getInstance().isShowing()) {
                misBannerShowing = true;
            }
            BannerManager.getInstance().onEditMode();

            adaptChangedActionbar();

            if(mIsPhone)
                mRibbonProvider.showRibbonContents(false);
        } else if(mViewModeChange == v) {
            // 애니메이션 중에는 모드를 변환하지 않는다.
            if (mRibbonProvider.isRibbonAnimationPlaying())
                return;
            if(this instanceof UxWordEditBaseActivity) {
                UxWordEditBaseActivity tmp = (UxWordEditBaseActivity)this;
                // A visible ruler bar means the banner must be shown again after the ruler is
                // hidden.
                if(tmp.isShowRulerBar()) {
                    mBannerWillbeShown = true;
                }
            }
            // Drawing is stopped before the switch to view mode.
            if(mIsPhone)
                closeDrawingOff();
            else 
                onStopDrawing();
            
            hideRulerBar();
            mChangedByUser = true;
            changeEditViewMode(1);
            // The banner is built here only if it is not active and the document started in mode
            // 0. Otherwise it already exists and only its visibility is restored.
            if (!BannerManager.getInstance().isBannerActive() && m_nStartViewMode == 0) {
                ViewGroup vgParentView = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
                BannerManager.getInstance().build(this, vgParentView);
            }
            else {
                restoreBannerVisibility();
                BannerManager.getInstance().onViewMode();
            }
            checkShowFavoriteButton();
            adaptChangedActionbar();
            
            if(mIsPhone)
                mRibbonProvider.showRibbonContents(false);
        } else if( mActionBarIconlay == v ) {
            if(mIsTablet) {
                if(showCloseConfirm() == true) {
                    return;
                }
                // finish runs only when neither a close confirmation nor a finish ad was shown.
                // Each of those handles closing itself.
                if(showEditorFinishAd() == false){
                    finish();
                }
            }
        } else if( menuSharee == v || menuSharev == v) {
            // 팀 파일인 경우 properties 호출
            if (isConstraintTeamFile())
                requestTeamFileProperties(2);
            else
                showShareDialog();
        }
    }

    @Override
    protected boolean onActionBarMenuLongPressed(View v) {
        super.onActionBarMenuLongPressed(v);

        if( menuUndo == v)
            EditorUtil.showToolTip(this, v, R.string.string_contextmenu_object_undo);
        else if( menuRedo == v)
            EditorUtil.showToolTip(this, v, R.string.string_contextmenu_object_redo);
        else if( menuTalke == v|| menuTalkv== v || menuTalks== v)
            EditorUtil.showToolTip(this, v, R.string.string_common_communication);
        else if( menuSharee == v || menuSharev == v)
            EditorUtil.showToolTip(this, v, R.string.string_common_share);
        return true;
    }
    
    private int mInsertShapeMode;
    
    public void setInsertShapeMode(int insertShapeMode)
    {
        // For doc type 2, leaving shape mode 110 or 111 sends HID events 0 then 3 at the current
        // object's end point. This reads the old mode, so it must run before mInsertShapeMode is
        // overwritten.
        if ( insertShapeMode != 0 && getDocType() == 2 ) {
            if ( mInsertShapeMode == 110 ||
                    mInsertShapeMode == 111 ) {
                int nX = mEvEditorObjectProc.getObjectInfo().endRangePoint.x;
                int nY = mEvEditorObjectProc.getObjectInfo().endRangePoint.y;
                m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 0, 1, 1);
                m_oCoreInterface.sendCommonHIDEvent(3, nX, nY, 0, 1, 1);
            }
        }
        mInsertShapeMode = insertShapeMode;

        // 도형 삽입 중에는 Fling 이벤트를 무시한다
        if (mInsertShapeMode == 110 ||
            mInsertShapeMode == 111 ||
            mInsertShapeMode == 112) {
            if(!(m_oGestureDetector instanceof UxFreeDrawGestureDetector))
                ((UxEditorGestureDetector)m_oGestureDetector).setIgnoreFling(true);
        } else {
            if (m_oGestureDetector instanceof UxEditorGestureDetector)
                ((UxEditorGestureDetector) m_oGestureDetector).setIgnoreFling(false);
        }
    }

    @Override
    protected void onLoadCompleteFirstStep() {
        super.onLoadCompleteFirstStep();
    }

    @Override
    protected void onLoadCompleteLegacyStep() {
        super.onLoadCompleteLegacyStep();
    }

    @Override
    protected void onLoadCompleteFinalStep() {
        mProtectedDoc = m_oCoreInterface.isPasswordDoc();
        // A document counts as shared only if it is shared and not the user's own file.
        mIsSharedDoc = getServiceData().isShared() && !getServiceData().isMyFile();
        boolean isReadOnly = isReadOnly();

        // The autosave processor starts only for writable documents.
        if (!isReadOnly) {
            initAutoSaveProc();
        }

        // Protected, shared and read-only documents always open in mode 1. New files and new
        // templates open in mode 0, and all others open in their start mode.
        if ( mProtectedDoc || mIsSharedDoc || isReadOnly ) {
            changeEditViewMode(1, getDocExtensionType());
            if ( mProtectedDoc ) {
                showToast(R.string.string_common_doc_protect, Toast.LENGTH_SHORT);
            }
        } else {
            changeEditViewMode(isNewFile() || isNewTemplateFile() ? 0 : getStartViewMode(), getDocExtensionType());
        }

        // The action bar and title are refreshed only when the mode differs from the one the
        // document started in.
        if ( getStartViewMode() != getViewMode() ) {
            adaptChangedActionbar();
            setVisibilityTabletUIByReadOnly();
            setTitle();
        } else {
            this.setVisibilityTabletUIByReadOnly();
        }

        this.invalidateOptionsMenu();

        if ( m_bProcessingError ) {
            // 문서데이터 중 파싱에 실패한 object 가 있을 경우
            m_oMsgDialog = new UiMessageDialog(this, getResources().getString(R.string.string_sheet_contextmenu_insert_function_category_info), getResources().getString(R.string.string_err_missed_object), UiEnum.EUnitStyle.eUS_Dialog1Button);
            m_oMsgDialog.createView();
            m_oMsgDialog.show(true);

            // If some objects failed to parse, the dialog is shown and the load is marked
            // incomplete.
            m_bLoadComplete = false;
        }

        // Marking indicator margin 설정
        int markingIndicatorMargin = getResources().getDimensionPixelSize(R.dimen.text_marking_handle_area_size);
        // The same handle-area size is used for both margins.
        m_oCoreInterface.setMarginForMarkingIndicator( markingIndicatorMargin, markingIndicatorMargin );

        // The base step runs last, after the view mode and autosave are set.
        super.onLoadCompleteFinalStep();
    }
}
