package com.privenex.office.evengine;

import android.support.annotation.ColorInt;
import com.privenex.common.util.CMLog;
import com.privenex.util.EditorUtil;
import java.util.Hashtable;

/**
 * EvEngine Interface Class [Core Class]
 */
public class CoCoreFunctionInterface implements E,
        E.EV_BORDER_STYLE, 			//ui 상수
        E.EV_BORDER_TYPE, 			//ui 상수
        E.EV_BULLET_NUMBERING, 		//ui 상수
        E.EV_CARET_MARK, 			//ui 상수
        E.EV_CELL_DELETE_MODE, 						//ui 상수
        E.EV_CELL_INSERT_DELETE,						//ui 상수
        E.EV_CELL_INSERT_MODE,						//ui 상수
        E.EV_CHART_EFFECT, 			//ui 상수
        E.EV_CHART_SERIES, 			//ui 상수
        E.EV_CHART_TYPE, 			//ui 상수
        E.EV_CLIPBOARD_MODE,			//ui 상수
        E.EV_DOCEXTENSION_TYPE, 						//ui 상수
        E.EV_EDITOR_TYPE, 							//ui 상수
        E.EV_EDIT_CURSOR_MODE, 						//ui 상수
        E.EV_EDIT_OBJECT_TYPE, 		//EVNTERFACE 연동 상수
        E.EV_ERROR_CODE,				//EVENGINE 상수
        E.EV_INDENTATION, 							//ui 상수
        E.EV_KEY_TYPE, 				//ui 상수
        E.EV_LINETYPE_UI, 							//ui 상수
        E.EV_MASK_ATT, 				//ui 상수 - Paragraph Style, Character Style
        E.EV_MOVE_TYPE, 				//ui 상수
        E.EV_PAGELAYOUT_SCOPE, 		//ui 상수
        E.EV_PARAGRAPH_ALIGN, 		//ui 상수
        E.EV_REDO_UNDO, 								//ui 상수
        E.EV_REPLACE_TYPE, 			//ui 상수
        E.EV_SHAPE_3DROTATION_PRESET, //EVNTERFACE 연동 상수
        E.EV_SHAPE_FORMAT_SELECTOR, 	//ui 상수
        E.EV_SHEET_CURRENCY, 		//ui 상수
        E.EV_SHEET_EDIT, 			//ui 상수
        E.EV_SHEET_FIND_REPLACE, 	//ui 상수
        E.EV_SHEET_FORMAT, 			//ui 상수
        E.EV_SHEET_FORMAT_CALENDAR, 	//ui 상수
        E.EV_SHEET_INSERT_CELL, 		//ui 상수
        E.EV_SHEET_SELECTION_RANGE_MODE, 			//ui 상수
        E.EV_SHEET_SHOW_ROWCOL, 	//ui 상수
        E.EV_SHEET_SORT_TARGET_TYPE, //ui 상수
        E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,//EVNTERFACE 연동 상수
        E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, //EVNTERFACE 연동 상수
        E.EV_STATUS, 				//EVENGINE 상수
        E.EV_WORD_CELL_MERGE_SEP, 	//ui 상수
        E.EV_ZOOM_TYPE 				//ui 상수
{


    // Every call forwards to this engine interface. This class keeps no document state of its own
    // apart from the lasso flag.
    private final EvInterface mEngineInterface;


    private boolean m_isLassoMode;

    public void setFormatPaste() {
        mEngineInterface.ISetFormCopyPaste(1, 0);
    }

    public EV.PAPER_INFO getPPTPaperInfo() {
        return mEngineInterface.IGetPPTPaperInfo();
    }

    public void setMemoviewVisible(int nDocType, int nMemoViewOn, int nPageNO) {
        mEngineInterface.ISetMemoView(nDocType, nMemoViewOn, nPageNO);
    }

    public void setNoMarginViewMode() {
        mEngineInterface.INoMarginView();
    }

    public EV.BWP_GRAP_ATTR_INFO getImageProperty() {
        return mEngineInterface.IGetBWPGrapAttrInfo_Editor();
    }

    // Same engine call as setApplyCrop: it exits with nApply 1, and only when crop mode is on.
    // Otherwise it does nothing.
    public void stopCropMode() {
        if (mEngineInterface.IGetCroppingMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 1, false);
        }
    }

    public void setCropMode(int nCroppingShape, int nApply) {
        mEngineInterface.ISetCroppingMode(nCroppingShape, nApply, false);
    }

    // This toggles. Inside crop mode it exits with nApply 0; otherwise it enters with shape 1.
    public void setImageCropMode() {
        if (mEngineInterface.IGetCroppingMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 0, false);
        } else {
            mEngineInterface.ISetCroppingMode(1, 0, false);
        }
    }

    public void setApplyCrop() {
        if (getIsCropMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 1, false);
        }
    }

    public void cancelApplyCrop() {
        if (getIsCropMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 0, false);
        }
    }

    public boolean getIsCropMode() {
        return mEngineInterface.IGetCroppingMode();
    }

    public boolean getTempDocModified() {
        return mEngineInterface.IGetTempDocModified_Editor();
    }

    public boolean getPdfTempDocModified() {
        return mEngineInterface.IGetTempDocModified_PDF();
    }

    public void beginMultiSelecitonMode() {
        mEngineInterface.ISetMultiSelect(1);
    }

    public void finishMultiSelecitonMode() {
        mEngineInterface.ISetMultiSelect(0);
    }

    public void setMultiObjectAlign(int nAlignType) {
        // Option defaults to 1.
        mEngineInterface.ISetMultiObjectAlign(nAlignType, 1);
    }

    public void setMultiObjectAlign(int nAlignType, int nOption) {
        mEngineInterface.ISetMultiObjectAlign(nAlignType, nOption);
    }

    public void setObjectGroup(boolean bGroup) {
        // 1 groups and 2 ungroups; 0 is never sent.
        if (bGroup == true) {
            mEngineInterface.ISetFrameGroup(1);
        } else {
            mEngineInterface.ISetFrameGroup(2);
        }
    }

    // Angles outside 0..359 are dropped without effect, so callers must normalise values such as
    // 360 or -90 first.
    public void setFrameRotate(int angle) {
        if ((angle >= 0) && (angle <= 359)) {
            mEngineInterface.IRotateFrame(angle);
        }
    }

    public void setImageMirror() {
        // The current state is read on each call, so repeated calls toggle mirror on and off.
        if (mEngineInterface.IGetBWPGrapAttrInfo_Editor().bMirror == 0) {
            mEngineInterface.ISetImageEffect(0x00000040, 0, 0, 0, 0, 1, false);
        } else {
            mEngineInterface.ISetImageEffect(0x00000040, 0, 0, 0, 0, 0, false);
        }
    }

    public void setImageFlip() {
        // The current state is read on each call, so repeated calls toggle flip on and off.
        if (mEngineInterface.IGetBWPGrapAttrInfo_Editor().bFlip == 0) {
            mEngineInterface.ISetImageEffect(0x00000080, 0, 0, 0, 1, 0, false);
        } else {
            mEngineInterface.ISetImageEffect(0x00000080, 0, 0, 0, 0, 0, false);
        }
    }

    // When type is non-null, angle is ignored and only mirror or flip toggles. "bilateral" is
    // checked first, so a string containing both words toggles mirror only. Mask bit 4 is ORed in
    // so bits already set in the fetched mask stay.
    public void setShapeRotateInfo(int angle, String type, boolean isRecord) {
        Hashtable<Integer, Object> shapePropertys = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
        EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE) shapePropertys.get(16384);

        if (tempSize == null) {
            throw new NullPointerException("Size Info is NULL, request Selector = " + 16384);
        }

        if (type != null) {
            if (type.contains("bilateral")) {
                tempSize.bMirror = !tempSize.bMirror;
            } else if (type.contains("vertical")) {
                tempSize.bFlip = !tempSize.bFlip;
            } else {
                CMLog.e("#####", "Flip, Mirror value is not exist!!");
            }
        } else {
            tempSize.nRotation = angle;
        }

        tempSize.nUseMask |= 4;
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, shapePropertys, isRecord);
    }

    public void setShapeRotatePresetInfo(int nRotationPreset, boolean isRecord) {
        Hashtable<Integer, Object> shapePropertys = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
        EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE) shapePropertys.get(16384);

        if (tempSize == null) {
            throw new NullPointerException("Size Info is NULL, request Selector = " + 16384);
        }

        // Unlike setShapeRotateInfo, the mask is replaced with 4 rather than ORed.
        tempSize.nUseMask = 4;
        tempSize.nRotationPreset = nRotationPreset;
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, shapePropertys, isRecord);
    }

    public void setSheetFilter() {
        mEngineInterface.ISheetFilter();
    }

    public boolean getIsSheetFilterEnable() {
        return mEngineInterface.ISheetFilterIsRunning();
    }

    public void setSheetFilterCommand(int nFilterCommand, int nUI_Command, boolean bApply, String[] strValue) {
        // strValue must be non-null. Its length is passed as the count, so an empty array sends 0.
        int nTemp = strValue.length;
        mEngineInterface.ISheetFilterCommand(nFilterCommand, nUI_Command, bApply, strValue, nTemp);
    }

    public boolean isExistFilterStateForSheet() {
        return mEngineInterface.ISheetIsExistFilterState();
    }

    public boolean isSheetFilterStateChangedByCommand() {
        return mEngineInterface.ISheetFilterStateIsChangedByCommand();
    }

    // 가라 터치 이벤트
    public void sendEmptyPressEvent() {
        // Action 0 then action 2 at the same point, followed by a redraw. This method uses
        // (-1,-1), while sendDummyPressEvent uses (1,1).
        mEngineInterface.IHIDAction(0, -1, -1, 0, 0, 0, true);
        mEngineInterface.IHIDAction(2, -1, -1, 0, 0, 0, true);
        mEngineInterface.IReDraw();
    }

    // 더미 터치 이벤트
    public void sendDummyPressEvent() {
        mEngineInterface.IHIDAction(0, 1, 1, 0, 0, 0, true);
        mEngineInterface.IHIDAction(2, 1, 1, 0, 0, 0, true);
        mEngineInterface.IReDraw();
    }

    // text direction apiset

    public void setTextDirection(int a_Bidi) {

        // The fetched attributes are cleared so that only the bidi field, flagged by mask 0x2000,
        // is sent back.
        EV.PARAATT_INFO tempParaAtt = mEngineInterface.IGetParaAttInfo_Editor();
        tempParaAtt.clear();

        tempParaAtt.a_MaskAtt = 0x2000;
        tempParaAtt.a_Bidi = a_Bidi;
        tempParaAtt.a_Undo = 1;

        mEngineInterface.ISetParaAttribute(tempParaAtt);
    }

    // text flow API set

    public void setTextFlow(int nTextFlow) {

        mEngineInterface.ISetTextFlow(nTextFlow, 1);
    }

    public void selectAll() {

        mEngineInterface.ISelectAll();
    }

    public long initInterfaceHandleAddress() {
        return mEngineInterface.IInitInterfaceHandleAddress();
    }

    public void deleteInterfaceHandle(long interfaceHandleAddress) {

        CMLog.e("LC", "CoCoreFunctionInterface - deleteInterfaceHandle() - interfaceHandleAddress : [" + interfaceHandleAddress + "]");

        mEngineInterface.deleteInterfaceHandle(interfaceHandleAddress);
    }

    public void setInterfaceHandleAddress(long interfaceHandleAddress, String strDocPath) {
        mEngineInterface.SetInterfaceHandleAddress(interfaceHandleAddress);
    }

    public long getNativeInterfaceHandle(){
        return mEngineInterface.getNativeInterfaceHandle();
    }

    public void setNativeInterfaceHandle(long interfaceHandle){
        mEngineInterface.setNativeInterfaceHandle(interfaceHandle);
    }

    public long getJNIInterfaceHandleValue(){
        return mEngineInterface.getJNIInterfaceHandleValue();
    }

    public void deleteOpenedFileList(String sDocPath){
        mEngineInterface.DeleteOpenedFileList(sDocPath);
    }

    public int setResetUndoData(){
        return mEngineInterface.ISetResetUndoData();
    }

    public void shapeInsertEx(int nShapeType, int nRectX, int nRectY, int nRectW, int nRectH, int nExtraValue, int nVertexCount){
        mEngineInterface.IShapeInsertEx(nShapeType, nRectX, nRectY, nRectW, nRectH, nExtraValue, nVertexCount);
    }

    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction ){
        // Defaults are slide mode 0x1, parent page 0 and scroll case 0. The fourth and fifth
        // engine arguments are 0 in every overload.
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, 0x1, 0x0);
    }

    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nSlideMode ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, nSlideMode, 0x0);
    }

    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nSlideMode, int nParentPageNo ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, nSlideMode, nParentPageNo);
    }

    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nScrollCase, int nSlideMode, int nParentPageNo ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, nScrollCase, nSlideMode, nParentPageNo);
    }

    public void changeScreenForSlideShow( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction ){
        // Same as the three-argument changeScreen, but with slide mode 0 instead of 1.
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, 0x0, 0x0);
    }

    // Returns null when the fetched table has no key 8; unlike the setters, no check is made.
    // getShapeLineColor behaves the same for key 4.
    public EV.SHAPE_LINE_STYLE getShapeLineStyle() {
        Hashtable<Integer, Object> lineStyle = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 8);
        return (EV.SHAPE_LINE_STYLE) lineStyle.get(8);
    }

    public EV.SHAPE_LINE_COLOR getShapeLineColor() {
        Hashtable<Integer, Object> lineColor = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
        return (EV.SHAPE_LINE_COLOR) lineColor.get(4);
    }

    // Selector 12 is 8|4, so one fetch returns both the line style (key 8) and the line color (key
    // 4), and both must be present or this throws. Before nType is applied, a line that would not
    // show gets defaults. No color becomes a solid color. A dash type of -1 or 0 becomes solid. A
    // width of zero or less becomes 3/4 pt converted to twips.
    public void setShapeLineStyle(int nType, int lineStyle, boolean backup) {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);

        if (tempLineStyle == null) {
            throw new NullPointerException("LineStyle Info is NULL, request Selector = " + 12);
        }
        if (tempLineColor == null) {
            throw new NullPointerException("LineColor Info is NULL, request Selector = " + 12);
        }

        if (tempLineColor.nLineColorSelector == 0) {
            tempLineColor.nLineColorSelector = 1; // 0 이 none 이여서 1 로 만든다.
            // -16777216 is 0xFF000000 as a signed int. As an ARGB color that is full alpha with
            // zero RGB, i.e. opaque black.
            tempLineColor.nSolidColor.nColor = -16777216L;
        }

        // Skipped for 41 because the switch below writes nDashType itself.
        if (nType != 41) {    //  41 nDashType --> 안하면 선을 그을수 없다.
            if (tempLineStyle.nDashType == -1 || tempLineStyle.nDashType == 0) {
                // 선을 그을때 자동으로 실선을 넣는다.
                tempLineStyle.nDashType = 1;
                tempLineStyle.nCompoundType = 1;
            }
        }
        // Skipped for 40 because case 40 overwrites nWidth anyway.
        if (nType != 40) {        //  40 nWidth --> 안하면 선을 그을수 없다.
            if (tempLineStyle.nWidth <= 0) {
                tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(3 / 4.0f));
            }
        }

        switch (nType) {
            case 40:    //stLineStyle.nWidth  		nWidth;					// Line width ( 1/20 Pt )
                // The converted value is divided by 100, so lineStyle is read in hundredths of a
                // point. For example, 150 gives the twip width of 1.5 pt.
                tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(lineStyle) / 100.0f);
                break;
            case 41:    //stLineStyle.nSdPd.nDashType  			nDashType;				// Line style( 0 : none, 1 : solid, others : dash style)
                tempLineStyle.nDashType = lineStyle;
                break;
            case 42:
                break;
            case 43:    //stLineStyle.stArrow.nBeginType  	nBeginType;
                if (tempLineStyle.stArrow.nBeginType == 0 && tempLineStyle.stArrow.nBeginSize < 1) {
                    tempLineStyle.stArrow.nBeginSize = 1; // 먼저 사이즈를 준다. 0이면... nBeginType 값이 안넘어 간다.
                }
                // Net rule: setting the type to 0 always clears the size. Moving from 0 to a type
                // lifts a size below 1 up to 1. Changing between two non-zero types leaves the
                // size as it was.
                tempLineStyle.stArrow.nBeginType = lineStyle;
                if (tempLineStyle.stArrow.nBeginType == 0) {
                    tempLineStyle.stArrow.nBeginSize = 0; // 0이면... SIZE도 0으로 만든다.
                }
                break;
            case 44:    //stLineStyle.stArrow.nEndType  		nEndType
                if (tempLineStyle.stArrow.nEndType == 0 && tempLineStyle.stArrow.nEndSize < 1) {
                    tempLineStyle.stArrow.nEndSize = 1; // 먼저 사이즈를 준다. 0이면... nEndType 값이 안넘어 간다.
                }
                // Same rule as the begin arrow, applied to the end arrow.
                tempLineStyle.stArrow.nEndType = lineStyle;
                if (tempLineStyle.stArrow.nEndType == 0) {
                    tempLineStyle.stArrow.nEndSize = 0; // 0이면... SIZE도 0으로 만든다.
                }
                break;
            case 45:
                break;
            default:
                break;
        }

        lineStyleInfo.put(8, tempLineStyle);
        lineStyleInfo.put(4, tempLineColor);
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineStyleInfo, backup);
    }

    // lineColor is the value for every nType, including transparency in case 45. Only a non-zero
    // value fetches the style (selector 12 instead of 4), applies the solid-dash and width
    // defaults, and writes the style back. With 0 the style entry is never touched. So a non-zero
    // transparency also fills in those style defaults.
    public void setShapeLineColor(int nType, int lineColor, boolean backup) {
        int nSelector = 4;
        if (lineColor != 0) {
            nSelector |= 8;
        }

        Hashtable<Integer, Object> lineColorInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, nSelector);

        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineColorInfo.get(8);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineColorInfo.get(4);

        if (tempLineColor == null) {
            throw new NullPointerException("LineColor Info is NULL, request Selector = " + nSelector);
        }

        // 선의 색이 바뀌면 폭이 0이면 안된다.
        if (lineColor != 0) {
            if (tempLineStyle.nDashType == -1 || tempLineStyle.nDashType == 0) {
                // 선을 그을때 자동으로 실선을 넣는다.
                tempLineStyle.nDashType = 1;
                tempLineStyle.nCompoundType = 1;
            }
            if (nType != 40) {        //  40 nWidth --> 안하면 선을 그을수 없다.
                if (tempLineStyle.nWidth <= 0) {
                    tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(3 / 4.0f));
                }
            }
        }

        switch (nType) {
            case 40:    //stLineStyle.nWidth  		nWidth;					// Line width ( 1/20 Pt )
                break;
            case 41:    //stLineStyle.nSdPd.nDashType  			nDashType;				// Line style( 0 : none, 1 : solid, others : dash style)
                break;
            case 42:
                // An ARGB value of 0 clears the line color here rather than being stored as a
                // color.
                if (lineColor == 0) { // 0 이면 색이 없는거 표시
                    tempLineColor.nLineColorSelector = 0;
                } else {
                    tempLineColor.nLineColorSelector = 1;
                    tempLineColor.nSolidColor.nColor = lineColor;
                    tempLineColor.nSolidColor.nThemePaletteIndex = 0;
                }
                break;
            case 43:            //stLineStyle.stArrow.nBeginType  	nBeginType;
                break;
            case 44:            //stLineStyle.stArrow.nEndType  		nEndType
                break;
            case 45:    // 선 투명도
                tempLineColor.nSolidTransparency= lineColor;
                break;
            default:
                break;
        }

        lineColorInfo.put(4, tempLineColor);
        if (lineColor != 0) {
            lineColorInfo.put(8, tempLineStyle);
        }
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineColorInfo, backup);
    }

    public void replaceShape(int shapeType, boolean backup) {
        Hashtable<Integer, Object> replaceShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 131072);
        EV.SHAPE_EDIT editShape = (EV.SHAPE_EDIT) replaceShapeInfo.get(131072);

        if (editShape == null) {
            throw new NullPointerException("ShapeEditing Info is NULL, request Selector = " + 131072);
        }

        editShape.nEditShapeSelector = 1;
        editShape.nShapeID = shapeType;

        replaceShapeInfo.put(131072, editShape);
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, replaceShapeInfo, backup);
    }

    // Width and dash type are written raw, with no point-to-twip conversion as in
    // setShapeLineStyle case 40, so nWidth is taken in the engine's 1/20 pt units. The change is
    // always sent with backup true.
    public void setLineStyle(@ColorInt int lineColor, int nWidth, int nDashType) {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        tempLineColor.nSolidColor.nColor = lineColor;
        tempLineStyle.nWidth = nWidth;
        tempLineStyle.nDashType = nDashType;

        tempLineColor.nLineColorSelector = 1;
        tempLineColor.nSolidColor.nThemePaletteIndex = 0;

        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineStyleInfo, true);
    }

    public @ColorInt long getLineColor() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);

        return tempLineColor.nSolidColor.nColor;
    }

    public int getLineWidth() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        // Integer division turns 1/20 pt into whole points and truncates. For example, 30 (1.5 pt)
        // returns 1, and any width under 20 returns 0.
        return tempLineStyle.nWidth / 20;
    }

    public int getLineDashType() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        return tempLineStyle.nDashType;
    }

//	- PPT Table Style api set

    public void setTableStyle(int nStyleType, int nValue, int nMask) {

        mEngineInterface.ISetTableStyleInfo(nStyleType, nValue, nMask);
    }

    public EV.TABLE_STYLE_INFO getTableStyle() {

        return mEngineInterface.IGetTableStyleInfo();
    }

    // Pen mode 9 is used for lasso and 0 otherwise. The flag is set only here, after the pen mode
    // call, so isLassoMode does not follow pen mode changes made through other paths.
    public void setLassoMode(boolean isLasso) {
        if (isLasso) {
            setPenMode(9, true);
        } else {
            setPenMode(0, true);
        }
        m_isLassoMode = isLasso;
    }

    public boolean isLassoMode() {
        return m_isLassoMode;
    }

    public EV.SHAPE_FILL getShapeFillInfo() {

        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeProperty.get(2);

        if (shapeFill == null)
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        return shapeFill;
    }

    // Color 0 removes the fill (selector 0) and is still stored as nColor. Any other value gives a
    // solid fill with auto color off. The theme palette index is reset either way.
    public void setShapeFillColor(int color, boolean isReverse) {

        // 속성 가져오기
        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        // Fill 속성만 추출
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeProperty.get(2);

        if (shapeFill == null)
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        if (color == 0) {
            shapeFill.nFillSelector = 0; // Fill 제거
        } else {
            shapeFill.nFillSelector = 1; // Solid Fill
            shapeFill.nSolidColor.bAutoColor = 0;
        }
        shapeFill.nSolidColor.nThemePaletteIndex = 0;
        shapeFill.nSolidColor.nColor = color;

        shapeProperty.put(2, shapeFill);

        EvShapeInterfaceUtil.setShapeInfo(this.mEngineInterface, shapeProperty, isReverse);
    }

    public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo(){

        return mEngineInterface.EV().getGradientDrawInfo();
    }

    public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO gradientInfo){

        return mEngineInterface.IGetGradientDrawColorInfo(gradientInfo);
    }

    // There are always two gradient stops, at locations 0 and 100. The angle is written only for
    // documents that are neither 2003-type nor Word 2007. Rotate-with-shape is always turned on.
    public void setShapeFillGradient(long startColor, long endColor, int type, int dir, int angle, boolean isReverse)
    {
        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL)shapeProperty.get(2);

        if( shapeFill == null )
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        shapeFill.nFillSelector 				= 2;
        shapeFill.stGradientFill.nGradientStopNumbers = 2; // 그라디언트 색상 수 고정
        shapeFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = startColor;

        shapeFill.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = endColor;
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;

        shapeFill.stGradientFill.nGradientType	= type; // 그라디언트 타입
        shapeFill.stGradientFill.nGradientDirection = dir; // 그라디언트 Direction
        // Word 2003/2007 문서에서는 그라디언트 회전 값을 바꾸지 않는다.
        if (!isDocType2003() && !isWord2007()) {
            shapeFill.stGradientFill.fGradientAngle = angle; // 그라디언트 회전 값(degree)
        }
        shapeFill.stGradientFill.bGradientRotateWithShape 	= true;

        shapeProperty.put(2, shapeFill);
        EvShapeInterfaceUtil.setShapeInfo(this.mEngineInterface, shapeProperty, isReverse);
    }
}
