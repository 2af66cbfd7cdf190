package com.privenex.office.common;

import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.privenex.common.UDM;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiHwpDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/*
 * The Activity of document editor.
 */

public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID,
                                                                         UDM.USER_DEFINE_MESSAGE,
                                                                         PdfExportRewardedAdController.OnPdfExportRewardedAdListener,
                                                                         EvAutoSaveProc.OnAutoSaveFiredListener,
                                                                         EvAutoSaveProc.OnModifiedListener,
                                                                         OnObjectChangedListener,
                                                                         com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
                                                                         com.privenex.office.evengine.E.EV_PEN_MODE,
                                                                         UiFileSaveDialogFragment.OnSavePathDialogListener,
                                                                         UiUnitView.OnCommandListener {

    
    private boolean m_bCanPasteCell 		= false;
    private boolean m_bCanPasteFormatCell 	= false;
    public  boolean m_bIsMemoText           = false;	
    public  boolean m_bIsHyperlink          = false;
    public  boolean m_bIsPhoneNumber        = false;
    public int      m_nSelectedObjectType   = -1;
    public int      m_nPopupSelectType      = -1;
    protected UiPopupIndicator m_oIndicator = null;
    
    boolean mChangedByUser;

    private MotionEvent mCurModitonEvent;
    protected DocSelectObcjectItem mSelectObjectItem;
    
    protected void OnStartDrawing() {
        // The toolbar is created once and reused. Extension type 3 gets the Hwp variant.
        if (mDrawingToolbar == null) {
        	if (getDocExtensionType() == 3) {
        		mDrawingToolbar = new UiHwpDrawingToolbar(this);
        	} else {
        		mDrawingToolbar = new UiDrawingToolbar(this);
        	}
            mDrawingToolbar.setOnDismissListenr(new UiBaseDrawingToolbar.OnDismissListenr() {
                @Override
                public void onDismiss() {
                    // On dismiss the gesture detector returns to the one for the current mode. In
                    // viewer mode the pen mode is also reset to 0.
                    mIsShowDrawingPanel = false;
                    mIsPenDrawNumberSetting = false;                    
                    if (getViewMode() == 0) {
                        setGestureDetector(GestureStatus.Editor);
                    } else {
                        // viewer mode일 경우
                        setGestureDetector(GestureStatus.Viewer);
                        m_oCoreInterface.setPenMode(0, true);
                    }
                    
                    // Resets viewer object state and redraws so no pen selection remains on
                    // screen.
                    if (mEvViewerObjectProc != null) {
                        mEvViewerObjectProc.initialize();
                        m_oSurfaceView.drawAllContents();
                    }
                    onDrawingToolbarDismiss();
                    if (getRibbonProvider() != null) {
                        getRibbonProvider().showLayout(true);
                    }
                }
            });
        }

        getViewMode();
        
        if (!isShowingDrawingToolbar()) {
            // Free-draw gestures are enabled only for a UiDrawingToolbar.
            if (mDrawingToolbar instanceof UiDrawingToolbar) { 
                setGestureDetector(GestureStatus.FreeDraw);
            }
            showDrawingToolbar(true);
            if (getRibbonProvider() != null) {
                getRibbonProvider().showLayout(false);
            }
        }
    }

    @Override
    protected void onStopDrawing() {
        // On phones the toolbar is hidden and the banner and hide flags are set. On tablets the
        // pen is stopped only while the "Pen" ribbon tab is current and free-draw gestures are
        // active. onStopDrawingMode() runs in every case.
        if (mIsPhone) {
            if (isShowingDrawingToolbar()) {
                showDrawingToolbar(false);
                mBannerWillbeShown = true;
                mDrawingToolbarWillbeHide = true;
            }
        }else {
            //tablet
            if ("Pen".equals(mRibbonProvider.getCurrentRibbonTab())) {   
                UxGestureDetector gestureDetector = getGestureDetector();
                if (gestureDetector != null
                        && gestureDetector instanceof UxFreeDrawGestureDetector) {
                    ((UxFreeDrawGestureDetector) gestureDetector).setPenMode(0);
                    m_oCoreInterface.setPenDrawViewMode(0);
                    
                    if (isViewerMode()) {
                        setGestureDetector(GestureStatus.Viewer);
                    } else {
                        setGestureDetector(GestureStatus.Editor);
                    }
                } 
            }
        }
        onStopDrawingMode();
    }
    
    private void showDrawingToolbar(boolean isShow) {
        getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
        if (isShow) {
            // The background is set at once, and cleared only after the posted toolbar show or
            // hide has run on the next pass of the message loop. new Handler() binds to the
            // calling thread's Looper, so this must run on a thread that has one.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showPenDraw(true);
                    mDrawingToolbar.show(true);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDrawingToolbar.show(false);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        }
    }
    
    public void changeEditViewMode(int nViewMode) {
        changeEditViewMode(nViewMode, getDocExtensionType());
        adaptChangedActionbar();
        recordViewModeChange(nViewMode, isNewFile() || isNewTemplateFile());
    }
    
    public void changeEditViewMode(int nViewMode, int nDocType) {
        // Any open memo is saved and hidden before the mode switch, so its edits are kept.
        if (isMemoShowing()) { // 메모 표시 중이라면 숨긴다.
            saveAndhideMemo();
        }
        
        // The new mode is stored before the mode checks below.
        m_nViewMode = nViewMode;
        
        if (getViewMode() == 1) {
            showIme(false);
            m_oCoreInterface.insertString("", 1, 0, 0);
        }
        
        // The engine re-lays out the document at the current surface size when switching modes.
        m_oCoreInterface.changeMode(nViewMode, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight(), true, true, true);
       
        if (nViewMode == 0) {
            CoCoreFunctionInterface.getInstance().setPenMode(0, false);
            setGestureDetector(GestureStatus.Editor);
            if(m_oSurfaceView != null && mEvEditorObjectProc != null) {
                mEvEditorObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
            }
            if (!getSupportActionBar().isShowing()) {
                getSupportActionBar().show();
            }
        } else {
            m_oCoreInterface.stopCropMode();
            setGestureDetector(GestureStatus.Viewer);
            if(m_oSurfaceView != null && mEvViewerObjectProc != null) {
                mEvViewerObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
            }
            hideDictionaryView();
        }
        
        m_oCoreInterface.releaseAllSelectedObject();
        setEvListener();
        
        mRibbonProvider.onChangeViewMode(mChangedByUser);
        
        // The user flag applies to one mode change only. Callers set it just before calling, and
        // it is cleared so later programmatic switches are not reported as user changes.
        mChangedByUser = false; // reset
        if (mIsPhone) {
            initRibbonTabNavigationBarEvent();
        }
        if (mMessage != null && mMessage.isVisible()) {
            mMessage.changeViewMode(isViewMode());
        }
    }
    
    /**
     * -1 in both type fields means no selected object or popup type.
     */
    public void clearObjectInlinePopupInfo() {
        m_bIsMemoText        = false;
        m_bIsHyperlink       = false;
        m_bIsPhoneNumber     = false;
        m_nSelectedObjectType    = -1;
        m_nPopupSelectType       = -1;
    }
    
    @Override
    public void setbMemoText() {
        EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
        // Both memo fields are reset first, so they read false and -1 whenever markup is hidden or
        // no memo is at the caret.
        m_bMemoText = false;
        m_nMemoID = -1;
        
        if(m_oCoreInterface.getTrackMarkupShowState(0) == false) {
            return;
        }
        int memoID = m_oCoreInterface.getMemoIdByPoint(caretInfo.nX, caretInfo.nY);
        if(memoID != -1) {
            m_bMemoText = true;
        }
        m_nMemoID = memoID;
    }
    

    @Override
    public void setbMemoTextByPoint(int x, int y) {
        // Same reset as setbMemoText, but the memo is looked up at the given point instead of at
        // the caret.
        m_bMemoText = false;
        m_nMemoID = -1;
        
        if(m_oCoreInterface.getTrackMarkupShowState(0) == false) {
            return;
        }
        int memoID = m_oCoreInterface.getMemoIdByPoint(x, y);
        
        if(memoID != -1) {
            m_bMemoText = true;
        }
        m_nMemoID = memoID;
    }

    @Override
    public void setbAddMemoText() {
        m_bAddMemoText = true;
    }
    
    /**
     * A null selection still allows case change. Selections with no letters (35) or only
     * three-byte characters (19) disable it.
     */
    @Override
    public void setbChangeCase() {
        int nLangId = -1;
        String strSelText = m_oCoreInterface.getSelectedString();

        if (strSelText != null) {
            nLangId = getLanguageType(strSelText);
            // No case change for text without letters or with three-byte characters
            if (nLangId != 35 && nLangId != 19) {
                m_bChangeCase = true;
            } else {
                m_bChangeCase = false;
            }
        } else {
            m_bChangeCase = true;
        }
    }
    
    /**
     * Digits, whitespace and ASCII punctuation are stripped first, so only the remaining letters
     * decide the type. Returns 35 when nothing is left, 7 when every char encodes to one byte, 19
     * when every char encodes to three bytes, and -1 otherwise. For example, "Ab 1!" becomes "Ab"
     * (2 bytes for 2 chars), giving 7. A mix, or two-byte text such as accented Latin, gives -1.
     * Byte counts use the platform default charset.
     */
    public int getLanguageType(String text) {
        int type = -1;
        String targetText = text;
        String convertText = targetText.replaceAll( "\\p{Digit}|\\p{Space}|\\p{Punct}", "");
        
        if( convertText.length() == 0)
            return 35;
        
        // Only single-byte characters
        if(convertText.getBytes().length ==  convertText.length())
            type = 7;
        
        // Only three-byte characters
        if ( convertText.getBytes().length == convertText.length()*3){
            type = 19;
        }
        return type;
    }
    
    @Override
    public void setbHyperLink() {
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo();
        
        // An unused link or empty link text clears both hyperlink flags. A link type of 1 marks a
        // bookmark link.
        if(link != null && link.bUse) {
            if(link.szHyperLink == null || link.szHyperLink.length() <=0) { 
                m_bHyperLink = false;
                m_bAutoHyperLink = false;
            } else {
                if(link.bAutoHyper == true) {
                    m_bAutoHyperLink = true;
                }
                if (link.nLinkType == 1) {
                    // Bookmark hyperlink
                    m_bBookMarkHyperLink = true;
                }
                
                m_bHyperLink = true;
                setHyperLinkInInfo(link);
            } 
        }else {
            m_bHyperLink = false;
            m_bAutoHyperLink = false;
        }
    }

    @Override
    public void setbHyperLinkByPoint(int x, int y) {
        
        m_bHyperLink = false;
        m_bAutoHyperLink = false;
        
        // x, y 좌표의 hyperlink 정보를 조사한다.
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo(x, y);
        if (link == null)
            return;
        
        // Link type 11 never gets a hyperlink popup, and both flags stay false.
        if (link.nLinkType == 11) {
            // No hyperlink popup for this link type
            return;
        }
        
        switch (link.nLinkType) {
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
            m_bHyperLink = true;
            break;
        }
        
        // Types 5 to 9 count as hyperlinks even with an empty link text. Any other type needs a
        // non-empty szHyperLink, or both flags stay false.
        if(!m_bHyperLink && TextUtils.isEmpty(link.szHyperLink)) { 
            return ;
        } else {
            m_bHyperLink = true;
            m_bAutoHyperLink = link.bAutoHyper;
            m_bBookMarkHyperLink = (link.nLinkType == 1);
            setHyperLinkInInfo(link);                
        }
    }
    
    @Override
    public void setbPhoneNumber() {
        EV.HYPER_LINK_EDITOR link = m_oCoreInterface.getHyperLinkInfo();
        
        if (link == null) {
            m_bPhoneNumber = false;
        }
        if (link != null) {
            if (link.bUse == false) {
                m_bPhoneNumber = false;
            }
            // When szHyperLink is non-null, the flag is whether it contains "tel:". A null link or
            // null text leaves it false.
            if (link.szHyperLink == null || link.szHyperLink.length() <= 0) {
                m_bPhoneNumber = false;
            }
            if (link.szHyperLink != null) {
                m_bPhoneNumber = link.szHyperLink.contains("tel:");
            }
        }
    }
    
    public void setbCanPasteCell( boolean bCanPaste) {
        m_bCanPasteCell = bCanPaste;
    }
    
    public void setbCanPasteFormatCell( boolean bCanPaste) {
        m_bCanPasteFormatCell = bCanPaste;
    }
    
    public boolean getbCanPasteCell() {
        return m_bCanPasteCell  ; 
    }
    
    public boolean getbCanPasteFormatCell() {
        return m_bCanPasteFormatCell  ; 
    }
    
    @Override
    public void openObjectInlinePopup(boolean bAni) {
       openObjectInlinePopup(bAni, false);
    }
    
    @Override
    public void openObjectInlinePopup(boolean bAni, boolean isLongPress) {
    	
        // No popup in TTS mode or when inline toasts are suppressed. View mode 1 uses the viewer's
        // popup instead of the editor's object logic.
        if(isTTSMode()) {
            return;
        }
        
        if(isSkipInlineToast())
        	return;
        
        if (m_nViewMode == 1) {
            super.openObjectInlinePopup(bAni, isLongPress);
            return;
        }
        
        // The current object must be refreshed before the button states and popup type are
        // computed.
        setCurrentObjectItem();
        updateEnabledObjectInlinePopupButtons();

        // Each index selects one popup button: 0 memo, 4 add memo, 1 hyperlink, 2 phone number, 5
        // change case.
        mInlinePopup.enableObjectState(0, m_bMemoText);
        mInlinePopup.enableObjectState(4, m_bAddMemoText);
        mInlinePopup.enableObjectState(1, m_bHyperLink);
        mInlinePopup.enableObjectState(2, m_bPhoneNumber);
        mInlinePopup.enableObjectState(5, m_bChangeCase);

        UiInlineFunction.InlineType eInlineType = null;
        int nObjectType = -1;
        

        nObjectType = mEvEditorObjectProc.getObjectType();
        switch(nObjectType) {
        // Object type 14 shows a toast and opens no popup.
        case 14:
            showToast(getString(R.string.string_sheet_not_support_ole_object), Toast.LENGTH_SHORT);
            return;
            
        case 1:
            eInlineType = UiInlineFunction.InlineType.SHEET_CELL;
            break;
        case 11:
            eInlineType = UiInlineFunction.InlineType.SHEET_ROW;
            break;
        case 12:
            eInlineType = UiInlineFunction.InlineType.SHEET_COLUMN;
            break;
        case 5:
        case 25:
            eInlineType = UiInlineFunction.InlineType.IMAGE;
            break;
        case 8:
            eInlineType = UiInlineFunction.InlineType.CHART;
            break;
        case 19:
            eInlineType = UiInlineFunction.InlineType.PEN_DRAW;
            break;
        case 0:
            // With no caret, a type 0 selection gets the NONE popup only for doc type 3. Otherwise
            // nothing is shown.
            if (m_oCaretHandler.isCaretEnable()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_CURSOR;
                m_oCoreInterface.getCaretBeforeString(1);
                m_oCoreInterface.getCaretAfterString(1);
            } else {
            	if( getDocType() == 3){
            		eInlineType = UiInlineFunction.InlineType.NONE;
            	}
            	else
            		return;
            }
            break;
        case 4:
        case 27:
            if (m_oCaretHandler.isCaretEnable()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_CURSOR;
            } else {
                eInlineType = UiInlineFunction.InlineType.TABLE;
            }
            break;
        case 2:
            eInlineType = UiInlineFunction.InlineType.TABLE_CELL;
            break;
        case 6:
        case 7:
        case 512:
            if (m_oCaretHandler.isCaretEnable() && getClipboardManager().hasText()) {
                eInlineType = UiInlineFunction.InlineType.TEXT_FRAME;
            } else {
                eInlineType = UiInlineFunction.InlineType.SHAPE;
            }
            break;
        case 3:
            eInlineType = UiInlineFunction.InlineType.TEXT_BLOCK;
            break;
        case 9:
        case 96:
            eInlineType = UiInlineFunction.InlineType.LINE;
            break;
        case 113:
        case 121:
            eInlineType = UiInlineFunction.InlineType.MULTI;
            break;   
        case 10:
            eInlineType = UiInlineFunction.InlineType.GROUP;
            // A group that cannot rotate is shown with the chart-aware group popup.
            if(!mEvEditorObjectProc.getIsRotateEnable()) {
                eInlineType = UiInlineFunction.InlineType.GROUP_WITH_CHART;
            }
            break;
        case 197:
            if(mEvEditorObjectProc.getObjectBaseType() == 5) {
                eInlineType = UiInlineFunction.InlineType.SMARTART_CHILD;    
            }else {
                eInlineType = UiInlineFunction.InlineType.SMARTART;
            }
            break;    
        case 15:
        case 17:
        case 18:
        case 196:
            eInlineType = UiInlineFunction.InlineType.SHAPE;
            break; 
        case 16:
            eInlineType = UiInlineFunction.InlineType.VIDEO;
            break; 
        // Object types not listed here open no popup.
        default:
            return;
        }

        // create() takes the enum ordinal, so reordering UiInlineFunction.InlineType changes which
        // popup each object gets.
        if (mInlinePopup.create(eInlineType.ordinal())) {
            mInlinePopup.show(bAni);
            if (m_oIndicator != null) {
                m_oIndicator.alwaysShow(false);
            }
        }
    }
    
    
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The selection must be refreshed before its type is read and compared.
        setCurrentObjectItem();
        int objectType = mSelectObjectItem.getCurrentObjcetType();
        // A right mouse button press opens the object popup directly, skipping the toggle logic
        // below.
        if(mCurModitonEvent != null && 
                mCurModitonEvent.getSource() == InputDevice.SOURCE_MOUSE &&
                m_oGestureDetector.isMouseRightButtonDown(mCurModitonEvent)) {
            openObjectInlinePopup(false);
            return;
        }
        
        // These object types always open the popup on a context menu request.
        if(objectType == 3 || objectType == 113 || objectType == 4
                || objectType == 196 || objectType == 121 || objectType == 120
                || objectType == 114 || objectType == 115 || objectType == 116
                || objectType == 117 || objectType == 118 || objectType == 119
                || objectType == 2) {
            openObjectInlinePopup(false);
            return;
        }
        
        // Otherwise the request toggles: an open popup is closed.
        if(mInlinePopup.isShow()) {
            mInlinePopup.hide();
            return;
        }
        
        // With the same object type still selected, the popup opens again if it is the same object
        // or a caret (type 0). A different object closes it.
        if (mSelectObjectItem.isEqualObjectType()) {
            if(mSelectObjectItem.isEqaulObject()|| objectType == 0) {
                openObjectInlinePopup(false);
                return;
            }
            mInlinePopup.hide();
            return;
        }
        
        mInlinePopup.hide();
    }
    
    public void setCurrentObjectItem() {
        // The shared item is fetched lazily. While finishing, nothing is updated.
        if (mSelectObjectItem == null) {
            if (isFinishing())
                return;
            else
                mSelectObjectItem = DocSelectObcjectItem.getInstance();
        }
        
        int objectType = m_oCoreInterface.getCurrentObjectType();
        mSelectObjectItem.setObjcetType(objectType);
        // Objects record their rectangle. A caret position is recorded only when a caret is
        // present (bCaret == 1).
        if (objectType != 0) {
            mSelectObjectItem.setObjectRectInfo(mEvEditorObjectProc.getActuallObjectRect());
        } else {
            EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
            if (caretInfo.bCaret == 1) {
                mSelectObjectItem.setCaretInfo(caretInfo.nX, caretInfo.nY, caretInfo.nFrameType);
            }
        }
    }

    public void setSavePath(String savePath) {
        m_strSavePath = savePath;
    }  
    
}
