package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/**
 * <pre>
 * Editor Engine interface class (Log/Message)
 * 
 */
class EvCompInterfaceMsg extends EvInterface
{

	/**
	 * Each wrapper logs an [In] line at debug level and an [Out] line at info level around a
	 * single native call, both tagged "[Engine]".
	 */
	@Override
	void IPDFSaveAnnot()
	{
		CMLog.d("[Engine]", "[In]IPDFSaveAnnot()");

		Native.IPDFSaveAnnot();

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IPDFMapRectToView(int nPageNum, int nPageRectLeft, int nPageRectTop, int nPageRectRight, int nPageRectBottom, int nAnnotType, int[] cTABLEOBJINFO)
	{
		// Arrays.toString prints "null" for a null array, so logging does not fail on null. It
		// shows the array contents as they were before the native call.
		CMLog.d("[Engine]", "[In]IPDFMapRectToView() - pageNum:" + nPageNum + "|pageRectLeft:" + nPageRectLeft + "|pageRectTop:" + nPageRectTop + "|pageRectRight:" + nPageRectRight + "|pageRectBottom:" + nPageRectBottom + "|style:" + nAnnotType + "|tempobj:" + Arrays.toString(cTABLEOBJINFO));

		Native.IPDFMapRectToView(nPageNum, nPageRectLeft, nPageRectTop, nPageRectRight, nPageRectBottom, nAnnotType, cTABLEOBJINFO);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IPDFMapRectToViewEX(long nAnnotItem, int[] cTABLEOBJINFO)
	{
		CMLog.d("[Engine]", "[In]IPDFMapRectToViewEX() - AnnotItem:" + nAnnotItem + "|tempobj:" + Arrays.toString(cTABLEOBJINFO));

		Native.IPDFMapRectToViewEX(nAnnotItem, cTABLEOBJINFO);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IHasPDFText()
	{
		CMLog.d("[Engine]", "[In]IHasPDFText()");

		boolean bResult = Native.IHasPDFText();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	@Override
	boolean ISetPDFBgColor(int color)
	{
		// This entry line does not carry the [In] marker or the colour value, so the colour does
		// not appear in the log.
		CMLog.d("[Engine]", "ISetPDFBgColor");

		boolean bResult = Native.ISetPDFBgColor(color);

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	@Override
	void ISetPageMode(int bOnePageMode)
	{
		CMLog.d("[Engine]", "[In]ISetPageMode() - bOnePageMode:" + bOnePageMode);

		// The page-mode flag is an int, not a boolean, and it is passed on unchanged.
		Native.ISetPageMode(bOnePageMode);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	boolean IIsPDFSaveAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFSaveAble()");

		boolean bResult = Native.IIsPDFSaveAble();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	@Override
	boolean IIsPDFAddnoteAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFAddnoteAble()");

		boolean bResult = Native.IIsPDFAddnoteAble();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	@Override
	boolean IIsPDFPrintAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFPrintAble()");

		boolean bPDFPrintAble = Native.IIsPDFPrintAble();

		CMLog.i("[Engine]", "[Out] Result:" + bPDFPrintAble);

		return bPDFPrintAble;
	}

	@Override
	boolean IGetTempDocModified_PDF()
	{
		CMLog.d("[Engine]", "[In]IGetTempDocModified_PDF()");

		boolean bResult = false;
		// Any nonzero native value counts as modified, so both 1 and -1 give true and only 0 gives
		// false.
		if (Native.IGetTempDocModified_PDF() == 0)
			bResult = false;
		else
			bResult = true;

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	@Override
	EV.TEXT_WRAP IGetTextWrapEvent()
	{
		CMLog.d("[Engine]", "[In]IGetTextWrapEvent()");
		EV.TEXT_WRAP wrap = Ev.getTextWrap();
		// The native boolean is only logged. Callers always receive the object from
		// Ev.getTextWrap() and cannot tell from the return value whether the native call
		// succeeded.
		boolean bRet = Native.IGetTextWrapEvent(wrap);
		
		CMLog.i("[Engine]", "[Out] Result:" + bRet);
		return wrap;
	}

	@Override
	void ITableAlign(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]ITableAlign() - a_nAlign:" + a_nAlign);

		Native.ITableAlign(a_nAlign);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetMarginForMarkingIndicator(int nXMargin, int nYMargin)
	{
		CMLog.d("[Engine]", "[In]ISetMarginForMarkingIndicator() - nXMargin : [" + nXMargin + "], nYMargin : [" + nYMargin + "]");

		Native.ISetMarginForMarkingIndicator(nXMargin, nYMargin);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int[] IGetThemeColors()
	{
		CMLog.d("[Engine]", "[In]IGetThemeColors() ");

		// The [Out] line is written before the native call runs, so in the log it comes before the
		// native work rather than after it.
		CMLog.i("[Engine]", "[Out]");

		return Native.IGetThemeColors();
	}

	@Override
	EV.PARAASIAN_INFO IGetParaAsianInfo()
	{
		CMLog.d("[Engine]", "[In]IGetParaAsianInfo()");

		// The object is fetched once, filled by the engine and then returned. The exit log prints
		// it through its toString.
		EV.PARAASIAN_INFO obj = Ev.getParaAsianInfo();
		Native.IGetParaAsianInfo(obj);
		CMLog.i("[Engine]", "[Out] Result:" + obj);
		return obj;
	}

	@Override
	void ISetParaAsianInfo(EV.PARAASIAN_INFO info)
	{
		CMLog.d("[Engine]", "[In]ISetParaAsianInfo()");

		Native.ISetParaAsianInfo(info);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IChartLegendModify(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]IChartLegendModify() - a_nAlign : [" + a_nAlign + "]");

		Native.IChartLegendModify(a_nAlign);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IChartRowColChange()
	{
		CMLog.d("[Engine]", "[In]IChartRowColChange()");

		Native.IChartRowColChange();

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IChartDataBorderModify()
	{
		CMLog.d("[Engine]", "[In]IChartDataBorderModify()");

		Native.IChartDataBorderModify();

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IChartStyleModify(boolean a_bChartStyle, EV.CHART_STYLE chartStyle)
	{
		// chartStyle is dereferenced for the log line before the native call, so a null argument
		// throws here and the engine is never reached.
		CMLog.d("[Engine]", "[In]IChartStyleModify() - a_bChartStyle : [" + a_bChartStyle + "], a_bChartStyle : [" + chartStyle.nChartStyle + "]");

		Native.IChartStyleModify(a_bChartStyle, chartStyle);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetShapeProperty(int nSelector, boolean bUndo, EV.SHAPE_PROPERTY shapeObjProperty)			{ 
		CMLog.d("[Engine]", "[In]ISetShapeProperty() - nSelector : [" + nSelector + "], bUndo : [" + bUndo + "]");
		
		// Only the selector and undo flag are logged. The property object goes to the engine
		// without being printed.
		Native.ISetShapeProperty(nSelector, bUndo, shapeObjProperty);
		
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO gradient)		{		
		CMLog.d("[Engine]", "[In]IGetGradientDrawColorInfo()");
		
		// The caller's own object is filled and returned, so the return value and the argument are
		// the same reference.
		Native.IGetGradientDrawColorInfo(gradient);
		
		CMLog.i("[Engine]", "[Out] Result:" + gradient);

		return gradient;			
	} 

	@Override
	EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeQuickStyleInfo()");
		
		EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = Ev.getShapeQuickStyleInfo();
		// The frame type is read from the object before the native call fills it, so
		// Ev.getShapeQuickStyleInfo() must return an object whose nQuickStyleFrameType is already
		// set; the native side uses that value as input.
		Native.IGetShapeQuickStyleInfo(shapeQuickStyleInfo.nQuickStyleFrameType, shapeQuickStyleInfo);
		
		CMLog.i("[Engine]", "[Out]");
		
		return shapeQuickStyleInfo;
	} 

	@Override
	EV.SHAPE_FILL IGetShapeFillInfo()																{
		CMLog.d("[Engine]", "[In]IGetShapeFillInfo()");
		// The native call fills one Ev.getShapeFillInfo() result, and a second call supplies the
		// return value. The caller sees the filled data only while that getter hands back the same
		// instance both times. The other shape getters that use this pattern depend on the same
		// rule.
		Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
		EV.SHAPE_FILL shapeFillInfo = Ev.getShapeFillInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeFillInfo);

		return shapeFillInfo;
	} 

	@Override
	EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()													{
		CMLog.d("[Engine]", "[In]IGetShapeLineColorInfo()");
		Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
		EV.SHAPE_LINE_COLOR shapeLineColorInfo = Ev.getShapeLineColorInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineColorInfo);

		return shapeLineColorInfo;
	} 

	@Override
	EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeLineStyleInfo()");
		Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
		
		EV.SHAPE_LINE_STYLE shapeLineStyleInfo = Ev.getShapeLineStyleInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineStyleInfo);

		return shapeLineStyleInfo;
	} 

	@Override
	EV.SHAPE_SHADOW IGetShapeShadowInfo()															{		
		CMLog.d("[Engine]", "[In]IGetShapeShadowInfo()");

		Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
		EV.SHAPE_SHADOW shapeShadowInfo = Ev.getShapeShadowInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeShadowInfo);

		return shapeShadowInfo;
	} 
	
	@Override
	EV.SHAPE_REFLECTION IGetShapeReflectionInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeReflectionInfo()");
		Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
		EV.SHAPE_REFLECTION shapeReflectionInfo = Ev.getShapeReflectionInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeReflectionInfo);

		return shapeReflectionInfo;
	} 

	@Override
	EV.SHAPE_GLOW IGetShapeGlowInfo()																{		
		CMLog.d("[Engine]", "[In]IGetShapeGlowInfo()");
		Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
		EV.SHAPE_GLOW shapeGlowInfo = Ev.getShapeGlowInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeGlowInfo);

		return shapeGlowInfo;	
	} 

	@Override
	EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()														{		
		CMLog.d("[Engine]", "[In]IGetShapeSoftEdgeInfo()");
		Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
		EV.SHAPE_SOFTEDGE shapeSoftEdgeInfo = Ev.getShapeSoftEdgeInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeSoftEdgeInfo);

		return shapeSoftEdgeInfo;		
	} 
		
	@Override
	EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()														{		
		CMLog.d("[Engine]", "[In]IGetShape3DFormatInfo()");
		Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
		EV.SHAPE_3D_FORMAT shape3DFormatInfo = Ev.getShape3DFormatInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shape3DFormatInfo);

		return shape3DFormatInfo; 
	} 

	@Override
	EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShape3DRotationInfo()");
		Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
		EV.SHAPE_3D_ROTATION shape3DRotationInfo = Ev.getShape3DRotationInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shape3DRotationInfo);

		return shape3DRotationInfo; 	
	} 

	@Override
	EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()									{		
		CMLog.d("[Engine]", "[In]IGetShapePictureCorrectionInfo()");
		Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
		EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = Ev.getShapePictureCorrectionInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureCorrectionInfo);

		return shapePictureCorrectionInfo; 		
	} 

	@Override
	EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()												{
		CMLog.d("[Engine]", "[In]IGetShapePictureColorInfo()");
		Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
		EV.SHAPE_PICTURE_COLOR shapePictureColorInfo = Ev.getShapePictureColorInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureColorInfo);
		
		return shapePictureColorInfo;
	} 

	@Override
	EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo()											{
		CMLog.d("[Engine]", "[In]IGetShapeArtisticEffectInfo()");
		Native.IGetShapeArtisticEffectInfo(Ev.getShapeArtisticEffectInfo());
		EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = Ev.getShapeArtisticEffectInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeArtisticEffectInfo);

		return shapeArtisticEffectInfo;		
	} 
		
	@Override
	EV.SHAPE_CROPPING IGetShapeCroppingInfo()														{
		CMLog.d("[Engine]", "[In]IGetShapeCroppingInfo()");
		
		// Here the object is fetched once and that same reference is filled and returned, so it
		// does not depend on the getter returning one instance.
		EV.SHAPE_CROPPING shapeCroppingInfo = Ev.getShapeCroppingInfo();
		Native.IGetShapeCroppingInfo(shapeCroppingInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeCroppingInfo);

		return shapeCroppingInfo;		
	} 

	@Override
	EV.SHAPE_SIZE IGetShapeSizeInfo()																{		
		CMLog.d("[Engine]", "[In]IGetShapeSizeInfo()");
		Native.IGetShapeSizeInfo(Ev.getShapeSizeInfo());
		EV.SHAPE_SIZE shapeSizeInfo = Ev.getShapeSizeInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeSizeInfo);

		return shapeSizeInfo; 
	} 

	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo()														{
		// The no-argument form passes 0 for both reference offsets, so it matches
		// IGetShapeLocationInfo(0, 0).
		return IGetShapeLocationInfo(0, 0);
	} 

	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo(int nHorizontalLocationFrom_PPT, int nVerticalLocationFrom_PPT)		{
		CMLog.d("[Engine]", "[In]IGetShapeLocationInfo()" +
				" nHorizontalLocationFrom_PPT: [" + nHorizontalLocationFrom_PPT + "]" +
						", nVerticalLocationFrom_PPT: [" + nVerticalLocationFrom_PPT + "]");
		
		EV.SHAPE_LOCATION shapeLocationInfo = Ev.getShapeLocationInfo();
		Native.IGetShapeLocationInfo(nHorizontalLocationFrom_PPT, nVerticalLocationFrom_PPT, shapeLocationInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLocationInfo);

		return shapeLocationInfo;		
	}
	
	@Override
	EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() 														{
		CMLog.d("[Engine]", "[In]IGetShapeTextBoxInfo()");
		Native.IGetShapeTextBoxInfo(Ev.getShapeTextboxInfo());
		EV.SHAPE_TEXTBOX shapeTextboxInfo = Ev.getShapeTextboxInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeTextboxInfo);

		return shapeTextboxInfo;		
	} 
	
	@Override
	EV.SHAPE_PICTURE_COMPRESSION IGetPictureCompressionInfo() 										{		
		CMLog.d("[Engine]", "[In]IGetPictureCompressionInfo()" );
		EV.SHAPE_PICTURE_COMPRESSION shapePictureCompression = Ev.getShapePictureCompression();
		Native.IGetPictureCompressionInfo(shapePictureCompression);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureCompression);

		return shapePictureCompression;			
	} 

	@Override
	void ISetPictureRestore(short a_nRestoreType, boolean bUndo)										{ 
		// bUndo is passed to the engine but does not appear in the log.
		CMLog.d("[Engine]", "[In]ISetPictureRestore() - a_nRestoreType : [" + a_nRestoreType + "]");
		
		Native.ISetPictureRestore(a_nRestoreType, bUndo);
		
		CMLog.i("[Engine]", "[Out]");
	}	
	
	@Override
	void IChartCreateModify(EV.CHART_CREATE_MODIFY info, boolean a_bWordPPT, boolean a_bInsert) 
	{
		CMLog.d("[Engine]", "[In]IChartCreateModify() - a_bWordPPT : [" + a_bWordPPT + "], a_bInsert : [" + a_bInsert + "]");
	
		Native.IChartCreateModify(info, a_bWordPPT, a_bInsert);
		
		CMLog.i("[Engine]", "[Out]");		
		
	}

	@Override
	void IChartTitleModify(EV.CHART_TITLE title) {
		// The log line reads four fields of title, so title must not be null. Null string fields
		// only print as "null".
		CMLog.d("[Engine]", "[In]IChartTitleModify() - nModifyMask : [" + title.nModifyMask + "] "
				+ ", szTitle : [" + title.szTitle + "]"
				+ ", szXTitle : [" + title.szXTitle + "]"
				+ ", szYTitle : [" + title.szYTitle + "]");
		
		Native.IChartTitleModify(title);
		
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void IChartDataLabelModify(EV.CHART_DATALABEL datalabel) {
		CMLog.d("[Engine]", "[In]IChartDataLabelModify()");
		
		Native.IChartDataLabelModify(datalabel);
		
		CMLog.i("[Engine]", "[Out]");		
	}	
	
	@Override
	void IChartThumbnail(int a_nWidth, int a_nHeight){
		// Width and height go to the engine as given. This wrapper applies no range check.
		CMLog.d("[Engine]", "[In]IChartThumbnail() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight);
		
		Native.IChartThumbnail(a_nWidth, a_nHeight);

		CMLog.i("[Engine]", "[Out]");
		
	}


	@Override
	void IChartFontModify(EV.CHART_FONT font) {
		// font is dereferenced for logging, so it must not be null.
		CMLog.d("[Engine]", "[In]IChartFontModify() - name : [" + font.fName + "]"
				+ ", size : [" + font.fRatio + "]");
		
		Native.IChartFontModify(font);
		
		CMLog.i("[Engine]", "[Out]");
	}	
	
	@Override
	void IChartAxesModify(EV.CHART_AXES axes) {
		CMLog.d("[Engine]", "[In]IChartAxesModify()");
		
		Native.IChartAxesModify(axes);
		
		CMLog.i("[Engine]", "[Out]");
	}	
	
	/**
	 * From here on most methods call the engine directly without the [In]/[Out] log lines used
	 * above.
	 */
	@Override
	public int IGetClipBoardDataType() {
		return Native.IGetClipBoardDataType();
	}

	@Override
	public EV.SLIDE_SECTION IGetSlideSectionInfoById(int a_nId) {
		// This always returns null, so callers must check for null before using the section.
		return null;
	}
	
	@Override
	EV.CLBSHEET_SELECTION[] IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] a_pCoworkers) {
		// The argument is ignored and an empty array comes back, never null, so callers can
		// iterate over it without a check.
		return new EV.CLBSHEET_SELECTION[0];
	}
	
	/**
	 * This always returns an empty array.
	 */
	@Override
	EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo() {
		return new EV.COLLABORATION_CARETINFO[0];
	}

	/**
	 * This always returns an empty array.
	 */
	@Override
	EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo() {
		return new EV.COLLABORATION_AUTHORITYINFO[0];
	}
	
	/**
	 * This and the collaboration methods below do nothing. Calls are accepted and have no effect.
	 */
	@Override
	void ISendCollaborationCmd(String request) {	
	}
	@Override
	void IMakeDisplayInfoCommand() {	
	}
	
	@Override
	void IMoveToClientLocation(String sync_id) {	
	}

	@Override
	void IRequestRecievedCollaborationCallback(int cmdId) {	
	}
	
	@Override
	void ISyncCollaborationCmdList(String[] sync_list) {	
	}
	
	@Override
	int IGetCollaborationMode() {	
		
		// The collaboration mode is always reported as 0.
		return 0;
	}
	
	@Override
	void ISetCollaborationMode(int mode, String serverAddress, String oauth_token, String file_uid, int userid, int level) {	
	}
	
	@Override
	void ISetCollaborationCoworkersInfoList(EV.COLLABORATION_COWORKER[] infoList) {	
	}
	
	@Override
	void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] contentList) {
	}

	@Override
	void ICLBCheckDummyContent() {	
	}
	
	@Override
	void IFlushCollaborationTextBuffer() {	
	}
	
	@Override
	int ISetMouseHoveringPosition(int pageNumParam, int topParam, int leftParam, boolean bDown) {
		return Native.ISetMouseHoveringPosition(pageNumParam, topParam, leftParam, bDown);
	}
	
	@Override
	void ISetDocumentPassword(byte[] a_sOpenPassword, byte[] a_sModifyPassword, boolean bRedoInfoDelete) {
		// Both password arrays go to the engine unchanged and are not written to the log.
		Native.ISetDocumentPassword(a_sOpenPassword, a_sModifyPassword, bRedoInfoDelete);
	}
	
	
	@Override
	void ISetTrasparentColorMode(boolean bTexPaint) {
		Native.ISetTrasparentColorMode(bTexPaint);
	}
	
	@Override
	void ICancelDrawObjectMode() {
		Native.ICancelDrawObjectMode();
	}

	@Override
	void ISetTextWrapEvent(EV.TEXT_WRAP mp) {
		Native.ISetTextWrapEvent(mp);
	}
	
	/**
	 * This overload hands back the native boolean and fills the caller's own object, unlike the
	 * no-argument version.
	 */
	@Override
	boolean IGetTextWrapEvent(EV.TEXT_WRAP mp) {
		return Native.IGetTextWrapEvent(mp);
	}

	@Override
	EV.LOCALE_FONTMAP_LIST[] IGetHangulFontMappingTable() {
		return Native.IGetHangulFontMappingTable();
	}

}
