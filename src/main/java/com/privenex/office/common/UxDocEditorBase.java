package com.privenex.office.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import com.privenex.common.UDM;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * Abstract editor base that extends the viewer base and receives the auto-save, modified,
 * object-changed, save-path and command callbacks it declares.
 */
public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener,
		                                                                               EvAutoSaveProc.OnAutoSaveFiredListener, EvAutoSaveProc.OnModifiedListener,
		                                                                               OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_PEN_MODE,
																				        UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener
{
	private static int MAX_IMAGESIZE = 1024;
    private static final String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";
    private static final String SHEETTEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.sheet_temp_image.jpg";
    /**
     * Forwards one IME result code to showImeChangeSuccess().
     */
    private class IMEResultReceiver extends ResultReceiver
    {
        public IMEResultReceiver()
        {
            // new Handler() binds to the Looper of the constructing thread, so this receiver must
            // be created on a thread that has one, and its results are delivered there.
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData)
        {
            // Only result code 2 triggers the success notice; every other code is ignored.
            if(resultCode == 2)
            {
                showImeChangeSuccess();
            }
        }
    }

    protected ICoDocEditorCB	m_oEditorCB			= null;
    private MotionEvent			mCurModitonEvent;


    private IMEResultReceiver mImeResultReceiver;
    private Dialog mUploadConfirmDialog;
    private   UiMessageDialog      mSaveConfirmDialog;
    private String				m_strOverwritePath = "";

    protected boolean 			mIsSharedDoc		  = false;       //공유된 문서 인지
    private int 				m_nInsertImageWidth   = 0;
    private int 				m_nInsertImageHeight  = 0;

    private boolean 			m_bCanPasteCell = false;
    private boolean 			m_bCanPasteFormatCell = false;

    protected DocSelectObcjectItem mSelectObjectItem;
    private int mInsertShapeMode;

    public boolean	m_bIsMemoText = false;
    public boolean	m_bIsHyperlink = false;
    public boolean m_bIsPhoneNumber = false;
    protected boolean 		m_bIsInsertImage 	  = false;
    protected boolean       m_bIsNextImage        = false;
    /**
     * Both type fields start at -1 until a selection or popup type is assigned.
     */
    public int 				m_nSelectedObjectType  		= -1;
    public int 				m_nPopupSelectType			= -1;

    protected boolean m_bShowIME = false;
    protected UiPopupIndicator 		m_oIndicator		= null;
    UiFileSaveDialogFragment  m_oFileSaveDialog = null;
    private boolean isMultiSelectionMode;

    /**
     * This handler binds to the thread that constructs the editor. Every message it gets runs
     * doPaste(2), whatever its what or arguments, so the message only sets when the paste happens.
     */
    Handler m_oPasteHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          m_oClipBoard.doPaste(2);
      }
   };

    boolean mChangedByUser = false;
    protected UiFindCallback mFindCallback = null;

    protected boolean m_bIsFinishedResume = false;

    // Replace sub menu
    protected boolean	mIsReplaceImage	= false;
    protected boolean	mIsReplaceVideo = false;
    protected boolean	mIsReplaceTable	= false;
    protected boolean	mIsReplaceChart	= false;

    protected ImageButton menuUndo = null;
    protected ImageButton menuRedo = null;
    private final int mStyle_num = 1;
    protected ImageButton menuTalke = null;
    protected ImageButton menuTalkv = null;
    protected TextView    mEditModeChange = null;
    protected TextView    mViewModeChange = null;

    //================================================================================================
    // 펜모드, 지우개 모드
    //================================================================================================
    private int mPrevTouchType = 0;
    private int mPrevTouchX = 0;
    private int mPrevTouchY = 0;
    private boolean mViewPenDraw = true;
    private boolean mEditPenDraw = false;

    private boolean mOnResumeWillShowPdfExport = false;
    public UiFindCallback getFindCallback() {
		return mFindCallback;
	}
    /**
     * Returns the core status helper, despite the toolbar name.
     */
    public UxCoreStatusHelper getToolBarUpdater() {
		return m_oCoreStatusHelper;
	}

}
