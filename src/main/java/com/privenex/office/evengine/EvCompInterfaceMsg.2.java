package com.privenex.office.evengine;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/**
 * Every override forwards to the Native method of the same name. It writes an "[In]" debug line
 * with the arguments before the call and an "[Out]" info line after it. Document text, paths and
 * find/replace strings therefore reach the debug log.
 */
class EvCompInterfaceMsg extends EvInterface {

	@Override
    void IMediaInsert(String aImgPath, Bitmap bitmap, int aWidth, int aHeight, boolean bReplaceImage, String aMediaPath, boolean bPosUse, boolean bNextImg){
		CMLog.d("[Engine]", "[In]IMediaInsert() - a_pImgPath:" + aImgPath + "|bReplaceImage:"+bReplaceImage+"|a_pMediaPath:"+aMediaPath);
		Native.IMediaInsert(aImgPath, bitmap, aWidth, aHeight, bReplaceImage, aMediaPath, bPosUse, bNextImg);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, String a_sContentID){
		CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:" + a_pData + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight
				+ "|a_bReplace:" + a_bReplace + "|a_bPosUse:" + a_bPosUse + "|a_nX:" + a_nX + "|a_nY:" + a_nY + "|a_sContentID:" + a_sContentID);
		// This overload always passes bNextImg as false. Callers that need the next-image
		// behaviour must use the overload that takes bNextImg.
		Native.IImageInsert(a_pData, bitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, false, a_sContentID);
        CMLog.i("[Engine]", "[Out]");
	}

    @Override
    void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, boolean bNextImg, String a_sContentID){
        CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:" + a_pData + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight
                + "|a_bReplace:" + a_bReplace + "|a_bPosUse:" + a_bPosUse + "|a_nX:" + a_nX + "|a_nY:" + a_nY + "|bNextImg:" + bNextImg + "|a_sContentID:" + a_sContentID);
        Native.IImageInsert(a_pData, bitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, bNextImg, a_sContentID);
        CMLog.i("[Engine]", "[Out]");
    }

	@Override
    void IInsertString(String aszTemp, int nCompType, int nPos, int nStrLen) {
		CMLog.d("[Engine]", "[In]IInsertString() - aszTemp:" + aszTemp + "|nCompType:" + nCompType + "|nPos:" + nPos + "|nStrLen:" + nStrLen);
		// Only the string, composition type and position are passed on to native.
		Native.IInsertString(aszTemp, nCompType, nPos);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IParagraphAlign( int a_eParaAlign ){
		CMLog.d("[Engine]", "[In]IParagraphAlign() - EEV_PARAGRAPH_ALIGN:"+ a_eParaAlign);
		Native.IParagraphAlign(a_eParaAlign);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IEditPageRedrawBitmap(){
		CMLog.d("[Engine]", "[In]IEditPageRedrawBitmap()");
		Native.IEditPageRedrawBitmap();
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void IIndentation(int a_eIdent) {
		CMLog.d("[Engine]","[In]EEV_IDENTATION:" + a_eIdent);
		Native.IIndentation(a_eIdent);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void IChangeListLevel(int a_eChangeLevel){
		CMLog.d("[Engine]", "[In]IChangeListLevel a_eChangeLevel:" + a_eChangeLevel);
		Native.IChangeListLevel(a_eChangeLevel);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    EV.BOOKMARK_INFO IBookmarkInfo(){
		CMLog.d("[Engine]", "[In]IBookmarkInfo()");
		// The native call fills the object obtained from Ev, and that same object is returned to
		// the caller.
		EV.BOOKMARK_INFO bookmarkInfo = Ev.getBookmarkInfo();
		Native.IBookmarkInfo(bookmarkInfo);
		CMLog.i("[Engine]", "[Out]");
		return bookmarkInfo;
	}
	@Override
    void IBookmarkEditor(int a_eBookMode, String a_pszBookmark){
		CMLog.d("[Engine]", "[In]IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:" + a_eBookMode +"|a_pszBookmark:" + a_pszBookmark);
		Native.IBookmarkEditor(a_eBookMode, a_pszBookmark);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void IPopupOffset(int a_eOnOff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom){
		CMLog.d("[Engine]", "[In]IPopupOffset() - EEV_POPUP_ONOFF:" + a_eOnOff +"|a_nLeft:" + a_nLeft
				+ "|a_nRight:" + a_nRight + "|a_nTop:" + a_nTop + "|a_nBottom:" + a_nBottom);
		// The native call takes the offsets in the order left, right, top, bottom. This differs
		// from Rect's left, top, right, bottom, so keep the order when passing a Rect's fields.
		Native.IPopupOffset(a_eOnOff, a_nLeft, a_nRight, a_nTop, a_nBottom);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetParaAttribute(EV.PARAATT_INFO a_ParaAtt){
		CMLog.d("[Engine]", "[In]ISetParaAttribute()");
		// paragraph attribute changes are always recorded for undo
		a_ParaAtt.a_Undo = 1;
		Native.ISetParaAttribute(a_ParaAtt);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetParaTab(EV.PARATAB_INFO a_ParaTab){
		CMLog.d("[Engine]", "[In]ISetParaTab()");
		Native.ISetParaTab(a_ParaTab);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetReplace(String a_sFind, int a_bMathchWord, int a_bCase,
			int a_bDirUp, String a_sReplace, int bReplaceMode,
			int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc){
		CMLog.d("[Engine]", "[In]ISetReplace() - a_sFind:" + a_sFind +"|a_bMathchWord:" + a_bMathchWord
				+ "|a_bCase:" + a_bCase + "|a_bDirUp:" + a_bDirUp + "|a_sReplace:" + a_sReplace+"|bReplaceMode:"+bReplaceMode
				+ "|a_bHalfFullWidth:" + a_bHalfFullWidth + "|a_bIgnoreSpace:" + a_bIgnoreSpace + "|a_bIgnorePunc:" + a_bIgnorePunc);
		// The int flags go to native unchanged, in the same order as the parameters.
		Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, bReplaceMode, a_bHalfFullWidth,a_bIgnoreSpace,a_bIgnorePunc);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetWebMode() {
		CMLog.d("[Engine]", "[In]ISetWebMode()");
		Native.ISetWebMode();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetPrintMode() {
		CMLog.d("[Engine]", "[In]ISetPrintMode()");
		Native.ISetPrintMode();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISelectAll() {
		CMLog.d("[Engine]", "[In]ISelectAll()");
		Native.ISelectAll();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetLineSpace(int a_LineSpaceType){
		CMLog.d("[Engine]", "[In]ISetLineSpace() a_LineSpaceType:" +a_LineSpaceType);
		Native.ISetLineSpace(a_LineSpaceType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetLineShape(int a_Style, int a_LineThickness, int a_Line_eArrowType, int a_LineColor){
		CMLog.d("[Engine]", "[In]ISetLineShape() - EEV_BORDER_STYLE:" + a_Style + "|a_LineThickness:" + a_LineThickness
				+ "|EEV_LIE_ARROW_TYPE:" + a_Line_eArrowType + "|a_LineColor:" + a_LineColor);
		Native.ISetLineShape(a_Style, a_LineThickness, a_Line_eArrowType, a_LineColor);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetTemplateShape(int a_nShapeType, int a_nShapeColor){
		CMLog.d("[Engine]", "[In]ISetTemplateShape() - |a_nShapeType:" + a_nShapeType
				+ "|a_nShapeColor:" + a_nShapeColor);
		Native.ISetTemplateShape(a_nShapeType, a_nShapeColor);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetBorder(int nBMask, int nBStyle,
					int nBLeftColor, int nBTopColor, int nBRightColor, int nBBottomColor,
					int nBHoriColor, int nBVertColor, int nBDownDiaColor, int nBUpDiaColor, int nBCellColor,
					int nTablePen, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetBorder() - nBMask:" + nBMask + "|nBStyle:" + nBStyle +
				"|nBLeftColor:" + nBLeftColor + "|nBTopColor:" + nBTopColor + "|nBRightColor:" + nBRightColor + "|nBBottomColor:" + nBBottomColor +
				"|nBHoriColor:" + nBHoriColor + "|nBVertColor:" + nBVertColor + "|nBDownDiaColor:" + nBDownDiaColor + "|nBUpDiaColor:" + nBUpDiaColor +
				"|nBCellColor:" + nBCellColor + "|a_nTablePen:" + nTablePen + "|a_bUndo:" + bUndo);
		// The event comes from EV() and is cleared before any field is set, so each call sends
		// only the values given here plus whatever clear() leaves in the fields not assigned
		// below.
		EV.GUI_BORDER_EVENT borderEv = this.EV().getGuiBorderEvent();
		borderEv.clear();

		borderEv.nBorderMask = nBMask;
		borderEv.nBorderStyle = nBStyle;
		// The colours go into nested objects, so those objects must still exist after clear();
		// otherwise these assignments throw NullPointerException before the native call runs.
		borderEv.nBorderLeftColor.nColor = nBLeftColor;
		borderEv.nBorderTopColor.nColor = nBTopColor;
		borderEv.nBorderRightColor.nColor = nBRightColor;
		borderEv.nBorderBottomColor.nColor = nBBottomColor;
		borderEv.nBorderHorizontalColor.nColor = nBHoriColor;
		borderEv.nBorderVerticalColor.nColor = nBVertColor;
		borderEv.nBorderDownDiagonalColor.nColor = nBDownDiaColor;
		borderEv.nBorderUpDiagonalColor.nColor = nBUpDiaColor;
		borderEv.nTablePen = nTablePen;
		borderEv.nCellColor.nColor = nBCellColor;
		borderEv.bUndo = bUndo;
		// The whole border description goes to native as one structure, not as separate arguments.
		// Each field set above must be assigned before this call.
		Native.ISetBorder(borderEv);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetColors(int nMask, int nForeColor, int nBackColor) {
		CMLog.d("[Engine]", "[In]ISetColors() - nMask:" + nMask+"|nForeColor:"+nForeColor+"|nBackColor:"+nBackColor);
		Native.ISetColors(nMask, nForeColor, nBackColor);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IInsertShape(int a_nShape) {
		CMLog.d("[Engine]", "[In]IInsertShape() - a_nShape:"+ a_nShape);
		Native.IInsertShape(a_nShape);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IInsertShapeStyle(int a_nShape, int a_nStyleNum, String a_szShapeName){
		CMLog.d("[Engine]", "[In]IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum + "|a_szShapeName:" + a_szShapeName  );
		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, a_szShapeName);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IShapeInsertEx(int nShape, int nStyle,	int nX, int nY, int nWidth, int nHeight, int nAngle) {
		CMLog.d("[Engine]", "[In]IShapeInsertEx() - nShape:" + nShape + "|nStyle:" + nStyle
				+ "|nX:" + nX+ "|nWidth:" + nWidth+ "|nHeight:" + nHeight
				+ "|nAngle:" + nAngle);
		Native.IShapeInsertEx(nShape, nStyle, nX, nY, nWidth, nHeight, nAngle);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    int IGetShapeStyleNum() {
		CMLog.d("[Engine]", "[In]IGetShapeStyleNum()");
		int result = Native.IGetShapeStyleNum();
		CMLog.i("[Engine]", "[Out] Result:"+ result);

		return result;
	}

	@Override
    void ISetShapeStyleNum(int aNStyleNum, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShapeStyleNum() - aNStyleNum:"+ aNStyleNum);
		boolean undo = bUndo;
		// The undo flag is passed to native as given.
		Native.ISetShapeStyleNum(aNStyleNum, undo);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetMarkingByPen( Rect aDrect , boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetMarkingByPen() "+ aDrect.toShortString());
		boolean undo = bUndo;
		// Rect's edges go to native as left, top, right, bottom. aDrect must not be null, because
		// the log line above already dereferences it.
		Native.ISetMarkingByPen(aDrect.left,aDrect.top, aDrect.right, aDrect.bottom , undo);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetImageEffect( int aMask,int aBright,int aContrast,int aTransparency,int aflip ,int amirror, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetImageEffect() - aMask:" + aMask + "|aBright:" +aBright +
				"|aContrast:" + aContrast + "|aTransparency:" + aTransparency + "|aflip:" + aflip +
				"|amirror:" + amirror + "|aUndo:" + bUndo);
		boolean undo = bUndo;
		// The mask and every effect value go to native together in one call.
		Native.ISetImageEffect( aMask, aBright, aContrast, aTransparency, aflip, amirror , undo);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetShadowStyle( int aStyle, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShadowStyle() - aStyle:" + aStyle);
		boolean undo = bUndo;
		Native.ISetShadowStyle(aStyle, undo);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetShapeStyle( int aStyle, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShapeStyle() - aStyle:" + aStyle);
		boolean undo = bUndo;
		Native.ISetShapeStyle(aStyle, undo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetObjTextEdit() {
		CMLog.d("[Engine]", "[In]ISetObjTextEdit()");
		Native.ISetObjTextEdit();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetObjDelete() {
		CMLog.d("[Engine]", "[In]ISetObjDelete()");
		Native.ISetObjDelete();
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetObjResize(int a_nSizeX, int a_nSizeY,	boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetObjResize() - a_nSizeX:" + a_nSizeX+"|a_nSizeY:" + a_nSizeY);
		// The resize size is passed straight to native. a_bUndo decides whether the change is
		// recorded for undo.
		Native.ISetObjResize(a_nSizeX, a_nSizeY, a_bUndo);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetObjPos(int a_nSendToType) {
		CMLog.d("[Engine]", "[In]ISetObjPos() - a_nSendToType:" + a_nSendToType);
		Native.ISetObjPos(a_nSendToType);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
    void ISetCommentPos(int a_nSendToType) {
		CMLog.d("[Engine]", "[In]ISetCommentPos() - a_nSendToType:" + a_nSendToType);
		Native.ISetCommentPos(a_nSendToType);
		CMLog.i("[Engine]", "[Out]");
	}


	// Get
	@Override
    EV.CARET_INFO IGetCaretInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetCaretInfo_Editor()");
		// The caret structure is filled in place by the native call. The log prints it through its
		// toString().
		EV.CARET_INFO caretInfo = Ev.getCaretInfoEvent();
	    Native.IGetCaretInfo(caretInfo);
		CMLog.i("[Engine]", "[Out] Result:"+ caretInfo);

		return caretInfo;
	}
	@Override
    EV.FONT_INFO IGetFontAttInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetFontAttInfo_Editor()");
		Native.IGetFontAttInfo(Ev.getGuiFontEvent(), true);
		// Ev.getGuiFontEvent() is called again to get the result. The native fill is returned only
		// if that getter hands back the same object both times.
		final EV.FONT_INFO result = Ev.getGuiFontEvent();
		CMLog.i("[Engine]", "[Out] Result:"+ result);

		return result;
	}
	@Override
	EV.BWP_OP_INFO IGetBWPOpInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPOpInfo_Editor()");
		// The object passed to native is fetched from Ev again for the return value. As with the
		// font info, the result holds the native fill only if the getter returns the same object
		// both times.
		Native.IGetBWPOpInfo(Ev.getBwpOpInfo());
		final EV.BWP_OP_INFO result = Ev.getBwpOpInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPSplitCellMaxNum_Editor()");
		Native.IGetBWPSplitCellMaxNum(Ev.getBwpSplitCellMaxNum());
		final EV.BWP_SPLITCELL_MAXNUM result = Ev.getBwpSplitCellMaxNum();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPGrapAttrInfo_Editor()");
		Native.IGetBWPGrapAttrInfo(Ev.getBwpGrapAttrInfo());
		final EV.BWP_GRAP_ATTR_INFO result = Ev.getBwpGrapAttrInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    EV.INVALID_DRAW_INFO IGetInvalidRect_Editor() {
		CMLog.d("[Engine]", "[In]IGetInvalidRect_Editor()");
		Native.IGetInvalidRect(Ev.getInvalidDrawInfo());
		final EV.INVALID_DRAW_INFO result = Ev.getInvalidDrawInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
	boolean IDocumentModified_Editor() {
		CMLog.d("[Engine]", "[In]IDocumentModified_Editor()");
		final boolean result = Native.IDocumentModified();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    void ISetForceDocumentModified(boolean flagType) {
		CMLog.d("[Engine]", "[In]ISetForceDocumentModified() - flagType:" + flagType);
		Native.ISetForceDocumentModified(flagType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    boolean IPageModified_Editor(int nPage) {
		CMLog.d("[Engine]", "[In]IPageModified_Editor()");
		final boolean result = Native.IPageModified(nPage);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    int IGetEditorMode() {
		CMLog.d("[Engine]", "[In]IGetEditorMode()");
		final int result = Native.IGetEditorMode();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    boolean ICanCellDelete_Editor() {
		CMLog.d("[Engine]", "[In]ICanCellDelete_Editor()");
		final boolean result = Native.ICanCellDelete();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    EV.PARAATT_INFO IGetParaAttInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetParaAttInfo_Editor()");
		// The attribute structure is filled by native, then fetched from Ev again to be returned.
		Native.IGetParaAttInfo(Ev.getParaAttInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getParaAttInfo();
	}

	@Override
	EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor() {
		CMLog.d("[Engine]", "IGetScrollInfo_Editor()");
		// The scroll info is filled by native and then read back through the same Ev getter.
		Native.IGetScrollInfo_Editor(Ev.getScrollInfoEditor());
		CMLog.i("[Engine]", "[Out]");

		return Ev.getScrollInfoEditor();
	}
	@Override
    long IGetEditStauts_Editor() {
		CMLog.d("[Engine]", "[In]IGetEditStauts_Editor()");
		// The edit status comes back as a long rather than an int, so keep the wider type when
		// passing it on.
		final long result = Native.IGetEditStauts();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    int IGetBookmarkCount_Editor() {
		CMLog.d("[Engine]", "[In]IGetBookmarkCount_Editor()");
		final int result = Native.IGetBookmarkCount_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
	@Override
    String IGetBookmarkInfo_Editor(int a_nIndex) {
		CMLog.d("[Engine]", "[In]IGetBookmarkInfo_Editor() - a_nIndex:" + a_nIndex);
		final String result = Native.IGetBookmarkInfo_Editor(a_nIndex);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
	int IGetUseFontCount() {
		CMLog.d("[Engine]", "[In]IGetUseFontCount()");
		final int result = Native.IGetUseFontCount();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
	String[] IGetUseFontNames() {
		CMLog.d("[Engine]", "[In]IGetUseFontNames()");
		final String[] result = Native.IGetUseFontNames();
		// Arrays.toString prints "null" for a null array, so this log line cannot throw.
		CMLog.i("[Engine]", "[Out] Result:"+ Arrays.toString(result));
		return result;
	}

	@Override
	int IGetSystemFontCount() {
		CMLog.d("[Engine]", "[In]IGetSystemFontCount()");
		final int nResult = Native.IGetSystemFontCount();
		CMLog.i("[Engine]", "[Out] Result:"+ nResult);
		return nResult;
	}

	@Override
	String[] IGetSystemFontNames() {
		CMLog.d("[Engine]", "[In]IGetSystemFontNames()");
		// If the native call returns null, fontList.length throws. An empty list gives an empty
		// name array.
		EV.FONT_LIST[] fontList = Native.IGetSystemFontNames();
		// Names keep the same index order as the native FONT_LIST entries. An entry with a null
		// strFontName yields a null name at that position.
		String[] fontName = new String[fontList.length];
		int i = 0;
		for(EV.FONT_LIST fl : fontList) {
			fontName[i++] = fl.strFontName;
		}
		CMLog.i("[Engine]", "[Out] Result:"+ Arrays.toString(fontName));

		return fontName;
	}

	@Override
	EV.FONT_LIST[] IGetSystemFonts() {
		CMLog.d("[Engine]", "[In]IGetSystemFontNames()");
		return Native.IGetSystemFontNames();
	}

	@Override
	int IsInsertBookmark_Editor(){
		CMLog.d("[Engine]", "[In]IsInsertBookmark_Editor()");
		final int result = Native.IIsInsertBookmark_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}
}
