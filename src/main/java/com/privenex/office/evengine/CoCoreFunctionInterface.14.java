package com.privenex.office.evengine;

import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import com.privenex.common.util.CMLog;
import java.util.ArrayList;

/**
 * Thin wrapper that forwards calls to the engine interface. Implementing the E constant interfaces
 * lets their constants be used here without qualification.
 */
public class CoCoreFunctionInterface implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING, E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT, E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE, E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE, E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO, E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY, E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL, E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE, E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP, E.EV_ZOOM_TYPE {

	private final Handler m_oHandler;
	private final EvInterface mEngineInterface;

	public void setEnablePdfEdit(boolean isEnable) {
		mEngineInterface.ISetPDFAnnotationMoveable(isEnable);
	}

	public EV.PDF_ANNOT_ITEM getPdfAnnotationListItem() {
		return getEV().getPdfAnnotationListItem();
	}

    public void getSheetTextboxRectInfo(int pData[]) {
        mEngineInterface.IGetSheetTextboxRectInfo(pData);
    }

	public void setCompBackColor(int a_nTopRow, int a_nTopCol, int a_nBottomRow, int a_nBottomCol, long a_lForeColor, long a_lBackColor, int a_nPatten, int a_nRed, int a_nGreen) {
		mEngineInterface.ISetCompBackColor(a_nTopRow, a_nTopCol, a_nBottomRow, a_nBottomCol, a_lForeColor, a_lBackColor, a_nPatten, a_nRed, a_nGreen);
	}

	public void getMultiSelectPointInfo(int a_nType, int[] a_pData) {
		mEngineInterface.IGetMultiSelectPointInfo(a_nType, a_pData);
	}

	public int getTextMarkRectInfo(short a_pRectInfo[], int a_nCount) {
		return mEngineInterface.IGetTextMarkRectInfo(a_pRectInfo, a_nCount);
	}

	public int getCellMarkRectInfo(short a_pRectInfo[], int a_nCount) {
		return mEngineInterface.IGetCellMarkRectInfo(a_pRectInfo, a_nCount);
	}

	public void getObjectMarkRectInfo(short a_pRectInfo[], int a_nCount) {
		mEngineInterface.IGetObjectMarkRectInfo(a_pRectInfo, a_nCount);
	}


	public int isStartOfSentence() {
		return mEngineInterface.IsStartOfSentence_Editor();
	}

	public void setDocumentOpenMode(int a_DocumentMode) {
		mEngineInterface.ISetDocumentOpenMode(a_DocumentMode);
	}

	public Rect getSheetHeaderSize() {
		int nRowHdrSize = 0;
		int nColHdrSize = 0;
		EV.SHEET_SCROLLINFO_EDITOR sheetScrollInfo = mEngineInterface.IGetSheetScrollInfo_Editor();
		if (sheetScrollInfo.nStartX == 0 && sheetScrollInfo.nStartY == 0) {
			nRowHdrSize = sheetScrollInfo.nRowHdrSize;
			nColHdrSize = sheetScrollInfo.nColHdrSize;
		} else {
			// Header sizes shrink by the scroll start offsets. For example, a 40-wide row header
			// with nStartX 10 leaves 30 visible.
			nRowHdrSize = sheetScrollInfo.nRowHdrSize - sheetScrollInfo.nStartX;
			nColHdrSize = sheetScrollInfo.nColHdrSize - sheetScrollInfo.nStartY;
		}
		// Only left (row header width) and top (column header height) carry data; right and bottom
		// are always 0.
		return new Rect(nRowHdrSize, nColHdrSize, 0, 0);
	}

	public EV.SHEET_SCROLLINFO_EDITOR getSheetScrollInfo() {
		return mEngineInterface.IGetSheetScrollInfo_Editor();
	}

	public void setChartLayoutAxisMask(CoCoreChartProperty.CommonChartProperty gsChartProperty, CoCoreChartProperty.ChartAxisShow nChartAxisShow, boolean bCheck)	{
		CoCoreChartProperty.ChartAxis nAxis = CoCoreChartProperty.ChartAxis.Y;

		if(gsChartProperty.nChart == 1) {
			nAxis = CoCoreChartProperty.ChartAxis.X;
		}	else {
			nAxis = CoCoreChartProperty.ChartAxis.Y;
		}

		// Checked sets the feature's bit in that axis's mask, and unchecked clears it. Masks for
		// axes not named by the enum value are left untouched.
		if(bCheck) {
			switch(nChartAxisShow) {
				case X_Axis_Line:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0001;		break;
				case X_Major_tick:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0010;		break;
				case X_Gridline:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0008;		break;
				case X_Axis_Label:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0002;		break;
				case X_Axis_Title:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0004;		break;
				// Turning on a minor gridline also sets bit 0x0001 in bExistAxes for the same
				// axis.
				case Y_MinorGridline:	gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0100;	
										gsChartProperty.bExistAxes[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0001;	break;
				case Y_Axis_Line:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0001;		break;
				case Y_Major_tick:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0010;		break;
				case Y_Gridline:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0008;		break;
				case Y_Axis_Label:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0002;		break;
				case Y_Axis_Title:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0004;		break;
				case X_MinorGridline:	gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0100;	
										gsChartProperty.bExistAxes[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0001;	break;
				// The log-scale option lives in bScaleInfo, not bAxesInfo, and only the Y axis has
				// it.
				case Y_log:				gsChartProperty.bScaleInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0002;
			}
		} else {
			switch(nChartAxisShow) {
				case X_Axis_Line:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0001);		break;
				case X_Major_tick:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0010);		break;
				case X_Gridline:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0008);		break;
				case X_Axis_Label:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0002);		break;
				case X_Axis_Title:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= 0xfb;		break;
				case Y_MinorGridline:				gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= 0xeff;		break;
				case Y_Axis_Line:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0001);		break;
				case Y_Major_tick:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0010);		break;
				case Y_Gridline:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0008);		break;
				case Y_Axis_Label:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0002);		break;
				case Y_Axis_Title:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= 0xfb;		break;
				case X_MinorGridline:				gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= 0xeff;		break;
				case Y_log:							gsChartProperty.bScaleInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0002);
			}
		}
	}

	public void setChartLabelSlopeMask(CoCoreChartProperty.CommonChartProperty gsChartProperty, CoCoreChartProperty.ChartAxis nAxis, int nSlope)	{
		// Only slopes 0 to 4 are written. Any other value leaves the axis alignment as it was.
		switch(nSlope)
		{
			case 0:		gsChartProperty.nAlignment[nAxis.ordinal()] = 0; break;
			case 1:		gsChartProperty.nAlignment[nAxis.ordinal()] = 1; break;
			case 2:		gsChartProperty.nAlignment[nAxis.ordinal()] = 2; break;
			case 3:		gsChartProperty.nAlignment[nAxis.ordinal()] = 3; break;
			case 4:		gsChartProperty.nAlignment[nAxis.ordinal()] = 4; break;
		}
	}

	public void setChartAxesInfo(CoCoreChartProperty.CommonChartProperty gsChartProperty) {
		EV.CHART_AXES grData = mEngineInterface.EV().getChartAxes();
		grData.nChart					= (short) gsChartProperty.nChart;
		// These are plain array assignments, so grData shares the same arrays as gsChartProperty
		// rather than holding copies.
		grData.bExistAxes				= gsChartProperty.bExistAxes;
		grData.bAxesInfo				= gsChartProperty.bAxesInfo;
		grData.nAlignment				= gsChartProperty.nAlignment;
		grData.bScaleInfo				= gsChartProperty.bScaleInfo;
		grData.dLogBase					= gsChartProperty.dLogBase;
		grData.nUnitIndex				= gsChartProperty.nUnitIndex;
		grData.bHasMinusValue			= gsChartProperty.bHasMinusValue;

		// Every axis field is copied before the modify call, so a caller changes one mask and
		// sends the whole set.
		mEngineInterface.IChartAxesModify(grData);
	}

	public int getSheetTableCntInSelection() {		return mEngineInterface.IGetTableCntInSelection();		}

	public String getCommentTextAtPos(int nRow, int nCol) {		return mEngineInterface.IGetCommentTextAtPos(nRow, nCol);	}

	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfoAtPos(int nRow, int nCol) {	return mEngineInterface.IGetSheetHyperLinkInfoAtPos(nRow, nCol);	}

	public int getTextFlow() {		return mEngineInterface.IGetTextFlowInfo().nTextFlow;	}

	public int isSetMagineEnable(int nMarginTop, int nMarginLeft, int nMarginBottom, int nMarginRight) {
		EV.PAPER_LAYOUT_PRESET grInfo = mEngineInterface.Ev.getPaperLayoutPreset();
		// Paper size always comes from page layout 0. Only the four margins come from the
		// arguments.
		EV.PAPER_INFO grPaper = getPageLayoutInfo(0);
		grInfo.nHeight			= grPaper.nPaperHeight;
		grInfo.nWidth			= grPaper.nPaperWidth;
		grInfo.nPageSizeID		= grPaper.nPaperSize;
		grInfo.nMarginTop		= nMarginTop;
		grInfo.nMarginLeft		= nMarginLeft;
		grInfo.nMarginBottom	= nMarginBottom;
		grInfo.nMarginRight		= nMarginRight;

		// The engine's result is returned as-is, without being mapped to a boolean.
		return  mEngineInterface.ICheckPaperLayoutPreset(grInfo);
	}

	public int getHwpHeaderFooterTypeMask() { return mEngineInterface.IGetHWPHeaderFooterTypeMask();	}

	public void setSlideShowOpacity(int nOpacity) {}

	public void startCollaboration(String a_sClientKey, String a_sContentPath, String a_sDummyFilePath, int a_nMajorNum, int a_nMinorNum) {
		CMLog.v("COLLABO", "ENGINE - startCollaboration()"
				+ " - a_sClientKey : [" + a_sClientKey + "]"
				+ ", a_sContentPath : [" + a_sContentPath + "]"
				+ ", a_sDummyFilePath : [" + a_sDummyFilePath + "]"
				+ ", a_nMajorNum : [" + a_nMajorNum + "]"
				+ ", a_nMinorNum : [" + a_nMinorNum + "]");

		// Mode 1 starts collaboration and mode 0 stops it; both pass the same session arguments.
		mEngineInterface.ISetCollaborationMode(1, a_sClientKey, a_sContentPath, a_sDummyFilePath, a_nMajorNum, a_nMinorNum);
	}

	public void stopCollaboration(String a_sClientKey, String a_sContentPath, String a_sDummyFilePath, int a_nMajorNum, int a_nMinorNum) {
		CMLog.v("COLLABO", "ENGINE - stopCollaboration()"
				+ " - a_sClientKey : [" + a_sClientKey + "]"
				+ ", a_sContentPath : [" + a_sContentPath + "]"
				+ ", a_sDummyFilePath : [" + a_sDummyFilePath + "]"
				+ ", a_nMajorNum : [" + a_nMajorNum + "]"
				+ ", a_nMinorNum : [" + a_nMinorNum + "]");

		mEngineInterface.ISetCollaborationMode(0, a_sClientKey, a_sContentPath, a_sDummyFilePath, a_nMajorNum, a_nMinorNum);
	}

	public boolean isCollaborationMode() {
		// Only an engine value of exactly 1 counts as collaboration mode; any other value reports
		// false.
		return  mEngineInterface.IGetCollaborationMode() == 1 ? true : false;
	}

	public void sendCollaboCommand(String a_sCommand) {
		CMLog.v("COLLABO", "ENGINE - sendCollaboCommand()"
				+ " - command : " + a_sCommand);

		mEngineInterface.ISendCollaborationCmd(a_sCommand);
	}

	public void sendCoworkerInfo(ArrayList<String> a_vClientKeys, boolean a_isStayAlone) {
		CMLog.v("COLLABO", "ENGINE - sendCoworkerInfo()"
				+ " - clientKeys : " + a_vClientKeys + ", isAlone : [" + a_isStayAlone + "]");

		// An empty list still reaches the engine, as a zero-length array. Every coworker in the
		// list gets the same state.
		int nSize = a_vClientKeys.size();
		EV.COLLABORATION_COWORKER[] a_oCollContentInfo = new EV.COLLABORATION_COWORKER[nSize];

		for (int i = 0; i < nSize; i++) {
			EV.COLLABORATION_COWORKER stCoworkerInfo = getEV().getCollaborationCoworker();
			// 3: staying alone, 1: joined
			stCoworkerInfo.nClientState = a_isStayAlone ? 3 : 1;
			stCoworkerInfo.sClientKey = a_vClientKeys.get(i);
			// The client ID is the key up to its last '_', so "abc_def_2" gives "abc_def". A key
			// with no '_' makes lastIndexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException.
			stCoworkerInfo.sClientID = a_vClientKeys.get(i).substring(0, a_vClientKeys.get(i).lastIndexOf('_'));
			a_oCollContentInfo[i] = stCoworkerInfo;
		}

		mEngineInterface.ISetCollaborationCoworkersInfoList(a_oCollContentInfo);
	}

	public void sendCoworkerInfo(String a_sClientKey, int a_nClientState) {
		CMLog.v("COLLABO", "ENGINE - sendCoworkerInfo()"
				+ " - clientKey : [" + a_sClientKey
				+ "], nClientState : [" + a_nClientState + "]");

		EV.COLLABORATION_COWORKER[] a_oCollContentInfo = new EV.COLLABORATION_COWORKER[1];
		EV.COLLABORATION_COWORKER stCoworkerInfo = getEV().getCollaborationCoworker();
		stCoworkerInfo.nClientState = a_nClientState;
		stCoworkerInfo.sClientKey = a_sClientKey;
		// Same rule as the list overload: the key must contain '_', and the ID is everything
		// before the last one.
		stCoworkerInfo.sClientID = a_sClientKey.substring(0, a_sClientKey.lastIndexOf('_'));
		a_oCollContentInfo[0] = stCoworkerInfo;

		mEngineInterface.ISetCollaborationCoworkersInfoList(a_oCollContentInfo);
	}

	public EV.CLBSHEET_SELECTION[] getCoworkerSelectionInfo(int a_nSize) {
		// The engine fills these pre-created objects in place, so each slot must be populated
		// before the call. A size of 0 yields an empty array; a negative size throws
		// NegativeArraySizeException.
		EV.CLBSHEET_SELECTION[] a_oSelectInfo = new EV.CLBSHEET_SELECTION[a_nSize];

		for (int i = 0; i < a_nSize; i++) {
			a_oSelectInfo[i] = getEV().getClbsheetSelection();
		}

		mEngineInterface.IGetCollaborationCoworkersSelectionInfo(a_oSelectInfo);

		return a_oSelectInfo;
	}

	public EV.COLLABORATION_CARETINFO[] getCollaborationCaretInfo() {
		return mEngineInterface.IGetCollaborationCaretInfo();
	}

	public EV.COLLABORATION_AUTHORITYINFO[] getCollaborationAuthorityInfo() {
		return mEngineInterface.IGetCollaborationAuthorityInfo();
	}

	public void syncCollaborationCmd(String[] a_szCommandStrings) {
		// Each command is logged separately, but the whole array goes to the engine in a single
		// call. A null array throws on .length before anything is sent.
		for (int i = 0, nSize = a_szCommandStrings.length; i < nSize; i++) {
			CMLog.v("COLLABO", "ENGINE - syncCollaborationCmd()"
					+ " - a_szCommandStrings[" + i + "] : " + a_szCommandStrings[i]);
		}

		mEngineInterface.ISyncCollaborationCmdList(a_szCommandStrings);
	}

	public void sendDisplayInfo() {
		mEngineInterface.IMakeDisplayInfoCommand();
	}

	public void moveToClientLocation(@NonNull String a_sClientKey) {
		CMLog.v("COLLABO", "ENGINE - moveToClientLocation()"
				+ " - clientKey : [" + a_sClientKey + "]");

		mEngineInterface.IMoveToClientLocation(a_sClientKey);
	}

	public void syncCmdFromReceiveQueue() {
		CMLog.v("COLLABO", "ENGINE - syncCmdFromReceiveQueue()");

		// This method and the flush and notify methods below differ only in the request code
		// passed to this same engine call.
		mEngineInterface.IRequestRecievedCollaborationCallback(25);
	}

	public void flushPostCmdEvent() {
		CMLog.v("COLLABO", "ENGINE - flushPostCmdEvent()");
		mEngineInterface.IRequestRecievedCollaborationCallback(26);
	}

	public void flushBlockedCmdEvent() {
		CMLog.v("COLLABO", "ENGINE - flushBlockedCmdEvent()");
		mEngineInterface.IRequestRecievedCollaborationCallback(27);
	}

	public void flushPendingCmdEvnet() {
		CMLog.v("COLLABO", "ENGINE - flushPendingCmdEvnet()");
		// Deferred to the handler's thread
		m_oHandler.post(() -> mEngineInterface.IRequestRecievedCollaborationCallback(39));
	}

	public void flushTextBuffer() {
		CMLog.v("COLLABO", "ENGINE - flushTextBuffer()");
		mEngineInterface.IFlushCollaborationTextBuffer();
	}

	public void notifyMergeParagraph() {
		CMLog.v("COLLABO", "ENGINE - notifyMergeParagraph()");
		mEngineInterface.IRequestRecievedCollaborationCallback(33);
	}

	public void updateCollaborationContent(String a_sContentID, String a_sContentFilePath) {
		CMLog.v("COLLABO", "ENGINE - IUpdateCollaborationContent()"
				+ " - contendId : [" + a_sContentID + "], path : [" + a_sContentFilePath + "]");

		EV.COLLABORATION_CONTENT[] a_oCollabContentInfo = new EV.COLLABORATION_CONTENT[1];
		EV.COLLABORATION_CONTENT collabContentInfo = getEV().getCollaborationContent();
		// The engine takes an array even for a single content entry, so the entry is wrapped in a
		// one-element array.
		collabContentInfo.nContentType = 1;
		collabContentInfo.sContentID = a_sContentID;
		collabContentInfo.sContentFilePath = a_sContentFilePath;
		a_oCollabContentInfo[0] = collabContentInfo;
		mEngineInterface.IUpdateCollaborationContent(a_oCollabContentInfo);
	}


	public int getClipBoardDataType() {
		return mEngineInterface.IGetClipBoardDataType();
	}

	// Maps an application document type to the engine's document type
	public int convetToEvDocType(int a_eDocType) {
		// Several application types collapse onto one engine type. Any type not listed maps to 0.
		switch (a_eDocType) {
			case 1:
			case 19:
			case 39:
			case 40:
				return 3;

			case 2:
			case 18:
				return 1;

			case 3:
				return 6;

			case 5:
			case 20:
			case 38:
				return 2;

			case 6:
				return 5;

			case 47:
				return 9;

			default:
				return 0;
		}
	}

	public EV.SLIDE_ANIMATION_INFO getAnimationInfo(int nContentType) { return null; }
	public void setSlideAnimation(int nAnimationType, int nTrigger, int nDelay, int nSnapshotType, int nAnimBy, int nDuration, int nTriggerObjID, int nRepeateCount, int nOpacity, int nAutoAfter, @ColorInt int nColor, int nBaseX, int nBaseY, int nPathType, int nDirection) {}
	public void setSlideAnimationAdd(int nAnimationType, int nTrigger, int nDelay, int nSnapshotType, int nAnimBy, int nDuration, int nTriggerObjID, int nRepeateCount, int nOpacity, int nAutoAfter, @ColorInt int nColor, int nBaseX, int nBaseY, int nPathType, int nDirection) {}
	
	public void setTableDrawMode() {}
	public void setTableEreaseMode() {}
	public void setTableCancelMode() {}

}
