package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

// Engine call wrappers that log their input and output and forward to the native layer.
class EvCompInterfaceMsg extends EvInterface {
    /**
     * Consulted only by ILoadThumbnailPreview; every other wrapper calls the native layer without
     * checking it.
     */
    private EngineCallBlockObj mEngineCallBlock = new EngineCallBlockObj();

    @Override
    int  IsStartOfSentence_Editor()
    {
		CMLog.d("[Engine]", "[In]IsStartOfSentence_Editor()");
        int nRet =  Native.IIsStartOfSentence_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    EV.GUIDES_INFO IGetGuides()
    {
		CMLog.d("[Engine]", "[In]IGetGuides()");
        // This native call returns nothing here; the result is read back through Ev.getGuides() on
        // the next line.
        Native.IGetGuides(Ev.getGuides());
        EV.GUIDES_INFO ret = Ev.getGuides();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    void ISetGuides(EV.GUIDES_INFO _stGuide)
    {
		CMLog.d("[Engine]", "[In]ISetGuides()");
        Native.ISetGuides(_stGuide);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    EV.TABLE_GUIDES IGetTableGuides()
    {
        CMLog.d("[Engine]", "[In]IGetTableGuides()");
        // The native call fills the structure from Ev.getTableGuides(), and the value handed back
        // is read through that accessor again.
        Native.IGetTableGuides(Ev.getTableGuides());
        EV.TABLE_GUIDES ret = Ev.getTableGuides();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    EV.SUMMARY_DATA IGetSummaryData()
    {
        CMLog.d("[Engine]", "[In]IGetSummaryData()");
        // The native call fills the structure from Ev.getSummaryData(); the return value comes
        // from a second call to the same accessor.
        Native.IGetSummaryData(Ev.getSummaryData());
        EV.SUMMARY_DATA stSum = Ev.getSummaryData();
        CMLog.i("[Engine]", "[Out] Result:" + stSum);
        return stSum;
    }

    @Override
    void ISetSummaryData( int mask, String aTitle, String aAuthor, String aModifieBy, boolean bSavePreview)
    {
        CMLog.d("[Engine]", "[In]ISetSummaryData() - mask:" + mask + "|aTitle:" + aTitle + "|aAuthor:"+ aAuthor
                +"|aModifieBy:" + aModifieBy + "|a_bSavePreview:" + bSavePreview);
        Native.ISetSummaryData(mask, aTitle, aAuthor, aModifieBy, bSavePreview);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetCompBackColor(int nStart1, int nEnd1, int nStart2, int nEnd2, long dwColor1, long dwColor2,
        int bApplyFlag, int bDirectDraw, int nFakeCaretIndex)
    {
        // Only this wrapper locks on the instance, so concurrent ISetCompBackColor calls run their
        // log and native call one at a time. It does not order them against the other wrappers,
        // which take no lock.
        synchronized(this) {
            // The message is built and logged before the native call, so the inputs show in the
            // log even if that call never returns.
            CMLog.d("[Engine]", new StringBuilder("[In]ISetCompBackColor() - a_nStart1:").append(nStart1)
                    .append("|a_nEnd1:").append(nEnd1).append("|a_nStart2:").append(nStart2)
                    .append("|a_nEnd2:").append(nEnd2).append("|a_dwColor1:").append(dwColor1)
                    .append("|a_dwColor2:").append(dwColor2).append("|a_bApplyFlag:").append(bApplyFlag)
                    .append("|a_bDirectDraw:").append(bDirectDraw).append("|a_nFakeCaretIndex:").append(nFakeCaretIndex)
                    .toString());

            Native.ISetCompBackColor(nStart1, nEnd1, nStart2, nEnd2, dwColor1, dwColor2,
                    bApplyFlag, bDirectDraw, nFakeCaretIndex);
            CMLog.i("[Engine]", "[Out]");
        }
    }

    @Override
    String IGetCaretBeforeString(int a_index)
    {
        CMLog.d("[Engine]", "[In]IGetCaretBeforeString() - a_length:" + a_index);
        String sRet =  Native.IGetCaretBeforeString(a_index);
        CMLog.i("[Engine]", "[Out] Result:" + sRet);
        return sRet;
    }

    @Override
    String IGetCaretAfterString(int a_index)
    {
        CMLog.d("[Engine]", "[In]IGetCaretAfterString() - a_length:" + a_index);
        String sRet =  Native.IGetCaretAfterString(a_index);
        CMLog.i("[Engine]", "[Out] Result:" + sRet);
        return sRet;
    }

    @Override
    int IGetBWPProtectStatusInfo()
    {
        CMLog.d("[Engine]", "[In]IGetBWPProtectStatusInfo()");
        int nRet = Native.IGetBWPProtectStatusInfo();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void ISetPenMode( int nMode, boolean bPenDraw)
    {
        // Only bPenDraw is logged; nMode reaches the engine but not the log.
        CMLog.d("[Engine]", "[In]ISetPenMode() - bPenDraw:" + bPenDraw);
        Native.ISetPenMode(nMode, bPenDraw);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetPenColor( int nColor, int nThemeColor, int nTransparency)
    {
        CMLog.d("[Engine]", "[In]ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + nTransparency);
		Native.ISetPenColor(nColor, nThemeColor, nTransparency);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetFillColor( int nColor)
    {
        CMLog.d("[Engine]", "[In]ISetFillColor() - nColor:" + nColor);
        Native.ISetFillColor(nColor);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetPenSize(int nSize)
    {
        CMLog.d("[Engine]", "[In]ISetPenSize() - nSize:" + nSize);
        Native.ISetPenSize(nSize);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetPenTransparency(int transparency){
        CMLog.d("[Engine]", "[In]ISetPenTransparency() - nTransparency:" + transparency);
		     Native.ISetPenTransparency(transparency);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetClearAllPen()
    {
        CMLog.d("[Engine]", "[In]ISetClearAllPen()");
        Native.ISetClearAllPen();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetPenPosition(int[] a_nX, int[] a_nY, int[] a_nTime, int[] a_nPressure, int a_nCnt) {
        // Arrays.toString prints "null" for a null array, so logging never throws here. It prints
        // each array in full, whatever a_nCnt says.
        CMLog.d("[Engine]", "[In]ISetPenPosition() - a_pX:" + Arrays.toString(a_nX) + "|a_pY:" + Arrays.toString(a_nY) + "|a_pTime:"
                + Arrays.toString(a_nTime) + "|a_pPressure:" + Arrays.toString(a_nPressure) + "|nCnt:" + a_nCnt);
		Native.ISetPenPosition(a_nX, a_nY, a_nTime, a_nPressure, a_nCnt);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IIsPenDataForFreeDraw()
    {
        CMLog.d("[Engine]", "[In]IIsPenDataForFreeDraw()");
        int nRet = Native.IIsPenDataForFreeDraw();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void IDeletePenDataForFreeDraw()
    {
        CMLog.d("[Engine]", "[In]IDeletePenDataForFreeDraw()");
        Native.IDeletePenDataForFreeDraw();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetTextWrapType(int _wrapType) {
        CMLog.d("[Engine]", "[In]ISetTextWrapType() - aType:" + _wrapType);
        Native.ISetTextWrapType(_wrapType);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IGetTextWrapType() {
        CMLog.d("[Engine]", "[In]IGetTextWrapType()");
        int wrapType = Native.IGetTextWrapType();
        CMLog.i("[Engine]", "[Out] Result:" + wrapType);
        return wrapType;
    }

    @Override
    void ISetMemoView(int nMemoMode, int nMemoShow, int nMemoShowDirection){
        CMLog.d("[Engine]", "[In]ISetMemoView() - nMemoMode:" + nMemoMode + "|bShowMemo:" + nMemoShow + "|nDirection:" + nMemoShowDirection);
        Native.ISetMemoView(nMemoMode, nMemoShow, nMemoShowDirection);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetFormCopyPaste(int a_nMode, int a_nOption) {
        // a_nOption is passed to the engine but left out of the log line.
        CMLog.d("[Engine]", "[In]ISetFormCopyPaste() - nMode:" + a_nMode);
        Native.ISetFormCopyPaste(a_nMode, a_nOption);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetFontStyle( int nStyleID, boolean bUndo, boolean bRedraw ) {
        // No separator is written between nStyleID and "bUndo", so the two run together in the
        // log, and bRedraw is not logged.
        CMLog.d("[Engine]", "[In]ISetFontStyle() - nStyleID:" + nStyleID + "bUndo : [" + bUndo + "]");
        Native.ISetFontStyle(nStyleID, bUndo, bRedraw);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetFrameGroup(int nGroupType){
        CMLog.d("[Engine]", "[In]ISetFrameGroup() - nGroupType" + nGroupType);
        Native.ISetFrameGroup(nGroupType);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IGetDocType() {
        CMLog.d("[Engine]", "[In]IGetDocType()");
        int nRet = Native.IGetDocType();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    int IGetTextMarkRectInfo( short[] TextRectInfos, int short_len ){
        CMLog.d("[Engine]", "[In]IGetTextMarkRectInfo() - TextRectInfos : " + CMLog.ArraytoString(TextRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        int nRet =  Native.IGetTextMarkRectInfo( TextRectInfos, short_len );
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    int IGetCellMarkRectInfo( short[] CellRectInfos, int short_len ){
        CMLog.d("[Engine]", "[In]IGetCellMarkRectInfo() - CellRectInfos : " + CMLog.ArraytoString(CellRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        int nRet = Native.IGetCellMarkRectInfo( CellRectInfos, short_len );
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void IGetObjectMarkRectInfo( short[] CellRectInfos, int short_len ){
        CMLog.d("[Engine]", "[In]IGetObjectMarkRectInfo() - CellRectInfos : " + CMLog.ArraytoString(CellRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        Native.IGetObjectMarkRectInfo( CellRectInfos, short_len );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    boolean IGetCurrentTableMaxRowColInfo_Editor( int arr[] ) {
        // Logged before the native call, so this shows the array contents as they were going in;
        // Arrays.toString gives "null" for a null array.
        CMLog.d("[Engine]", "[In]IGetCurrentTableMaxRowColInfo_Editor() - arr : " + Arrays.toString (arr));
        boolean bRet = Native.IGetCurrentTableMaxRowColInfo_Editor( arr );
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }

    @Override
    int ISetResetUndoData(){
        CMLog.d("[Engine]", "[In]ISetResetUndoData()");
        int nRet = Native.ISetResetUndoData();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }
    @Override
    void IClearFrameSet(){
        CMLog.d("[Engine]", "[In]IClearFrameSet()");
        Native.IClearFrameSet();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetInfraPenDrawMode(int bFlag){
        CMLog.d("[Engine]", "[In]ISetInfraPenDrawMode() - bFlag = " + bFlag);
        Native.ISetInfraPenDrawMode(bFlag);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IGetInfraPenDrawMode(){
        CMLog.d("[Engine]", "[In]IGetInfraPenDrawMode()");
        int nRet = Native.IGetInfraPenDrawMode();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    int IExistPenData(int a_nPage, boolean a_bAll){
        CMLog.d("[Engine]", "[In]IExistPenData() - a_nPage : [" + a_nPage + "], a_bAll : [" + a_bAll + "]");
        int nRet = Native.IExistPenData(a_nPage, a_bAll);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void ISetInfraPenShow(int bShow, int bUndo){
        CMLog.d("[Engine]", "[In]ISetInfraPenShow() - bShow:" + bShow + "bUndo: " + bUndo);
        Native.ISetInfraPenShow(bShow, bUndo);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth){
        CMLog.d("[Engine]", "[In]IScrollAndFitToWidth() - nPosX:" + nPosX + "|nPosY:" + nPosY + "|nWidth:" + nWidth);
        Native.IScrollAndFitToWidth(nPosX, nPosY, nWidth);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetFindModeChange(int bFlag){
        CMLog.d("[Engine]", "[In]ISetFindModeChange() - bFlag:" + bFlag);
        Native.ISetFindModeChange(bFlag);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IsPenDrawFrameShow(){
        // This entry line has no "[In]" tag, so a log filter on that tag will miss the call.
        CMLog.d("[Engine]", "IsPenDrawFrameShow()");
        int nRet = Native.IsPenDrawFrameShow();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void IInfraPenAllErase(int a_nPage, boolean a_bAll){
        CMLog.d("[Engine]", "[In]IInfraPenAllErase() - a_nPage : [" + a_nPage + "], a_bAll : [" + a_bAll + "]");
        Native.IInfraPenAllErase(a_nPage, a_bAll);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IGetObjectType(int a_nPage, int a_nFrmID){
        // a_nPage and a_nFrmID are not logged; only the result is.
        CMLog.d("[Engine]", "[In]IGetObjectType()");
        int nRet = Native.IGetObjectType(a_nPage, a_nFrmID);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    boolean IsLassoViewMode_Editor(){
        CMLog.d("[Engine]", "[In]IsLassoViewMode_Editor()");
        boolean bRet = Native.IsLassoViewMode_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }

    /* Gets the flag of the given type. */
    @Override
    int IBrGetFlag(int a_type){
        // Logged without the "[In]" tag, unlike most wrappers here.
        CMLog.d("[Engine]", "IBrGetFlag() - type : [" + a_type + "]");
        int nRet = Native.IBrGetFlag(a_type);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    boolean IWordDropCap(EV.DROPCAPINFO a_dropinfo, int a_nEventType) {
        // Only the event type is logged; a_dropinfo is passed through without being logged.
        CMLog.d("[Engine]", "IWordDropCap() - a_nEventType : [" + a_nEventType + "]");
        boolean bRet = Native.IWordDropCap(a_dropinfo, a_nEventType);
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }

    @Override
    boolean IGetTempDocModified_Editor(){
        CMLog.d("[Engine]", "[In]IGetTempDocModified_Editor()");
        boolean bRet = Native.IGetTempDocModified_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }

    @Override
    int ILoadThumbnailPreview(EV.THUMBNAIL_DATA data){
        // Stays 0 when engine calls are blocked, so callers get 0 and nothing is logged.
        int nRet = 0;
        // Only call into the engine when engine calls are not blocked
        if(mEngineCallBlock.isCallRelease()) {
            CMLog.d("[Engine]", "[In]ILoadThumbnailPreview()");
            // Reached only while mEngineCallBlock.isCallRelease() is true.
            nRet = Native.ILoadThumbnailPreview(data);
            CMLog.i("[Engine]", "[Out]");
        }
        return nRet;
    }

    @Override
    int IGetThemeFormat(){
        CMLog.d("[Engine]", "[In]IGetThemeFormat()");
        int nRet = Native.IGetThemeFormat();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    /**
     * - Insert New Table
     * @param nRow
     * @param nCol
     * @param nColor
     * @param nStyleNum Style ID
     * @param bUseXY
     * @param bOption
     */
    @Override
    void ICreateTable(int nRow, int nCol, int nColor, int nStyleNum, boolean bUseXY, boolean bOption){
        // bUseXY appears in the log under the label bPlaceHolder, and bOption is not logged.
        CMLog.d("[Engine]", "[In]ICreateTable() - a_nRow : [" + nRow + "], a_nCol : [" + nCol + "], a_nColor : ["
                + nColor + "], a_nStyleNum : [" + nStyleNum + "], bPlaceHolder : ["+bUseXY+"]");
        Native.ICreateTable(nRow, nCol, nColor, nStyleNum, bUseXY, bOption);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - Set Table Style Information
     * @param nApplyMaskFlag
     * @param nStyleNum
     * @param nOption
     */
    @Override
    void ISetTableStyleInfo(int nApplyMaskFlag, int nStyleNum, int nOption){
        CMLog.d("[Engine]", "[In]ISetTableStyleInfo() - mask:" + nApplyMaskFlag +"|a_nStyleNum:"+nStyleNum+"|Option:"+nOption);
        Native.ISetTableStyleInfo(nApplyMaskFlag, nStyleNum, nOption);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - Get Table Style Information
     */
    @Override
    EV.TABLE_STYLE_INFO IGetTableStyleInfo() {
        CMLog.d("[Engine]", "[In]IGetTableStyleInfo()");
        // The native call fills the structure from Ev.getTableStyleInfo(), and the method returns
        // what that accessor gives afterwards.
        Native.IGetTableStyleInfo(Ev.getTableStyleInfo());
        EV.TABLE_STYLE_INFO stResult = Ev.getTableStyleInfo();
        CMLog.i("[Engine]", "[Out] Result:" + stResult);
        return stResult;
    }

    /**
     * - Set Table attributes
     * @param nAtt
     * @return
     */
    @Override
    boolean ISetTableAtt(EV.TABLE_ATT nAtt) {
        CMLog.d("[Engine]", "[In]ISetTableAtt()");
        boolean bResultStatus = Native.ISetTableAtt(nAtt);
        CMLog.i("[Engine]", "[Out] Result:" + bResultStatus);
        return bResultStatus;
    }

    /**
     * - Get Table attributes
     * @return
     */
    @Override
    EV.TABLE_ATT IGetTableAtt() {
        CMLog.d("[Engine]", "[In]IGetTableAtt()");
        // The success flag is only logged. Callers always get the structure from Ev.getTableAtt(),
        // whether or not the native call reported success.
        boolean bResult = Native.IGetTableAtt(Ev.getTableAtt());
        EV.TABLE_ATT stResult = Ev.getTableAtt();
        CMLog.i("[Engine]", "[Out] Result:" + bResult);
        return stResult;
    }

    /**
     * - Table Style Pen CMD
     * @param a_Cmd
     * @param a_isPenMode
     * @param a_PenType Type
     * @param a_Width
     * @param a_ThemePaletteIdx
     * @param a_Color Color
     * @param a_Transparency
     * @param a_Mask
     */
    @Override
    void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Transparency, int a_Mask) {
        // a_Transparency is logged under the label a_Preset, and the line has no "[In]" tag.
        CMLog.d("[Engine]", "ITablePenCmd() - a_Cmd : [" + a_Cmd + "], a_isPenMode : [" + a_isPenMode + "], " +
                "a_PenType : [" + a_PenType+"], a_Width : [" + a_Width+"], a_ThemePaletteIdx : [" + a_ThemePaletteIdx+"]" +
                ", a_Color : [" + a_Color+"], a_Preset : [" + a_Transparency+"], a_Mask: ["+a_Mask+"]");
        Native.ITablePenCmd(a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Transparency, a_Mask);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ITablePenCmdGet(int a_Mask, EV.TABLE_PEN_CMD a_penInfo) {
        // Unlike the other wrappers, this forwards with no logging at all; a_penInfo goes straight
        // to the native side together with the mask.
        Native.ITablePenCmdGet(a_Mask, a_penInfo);
    }

    /**
     * - Edit Cell
     * @param nEditMode
     * @param nEditType
     * @param a_nSplit
     */
    @Override
    void ICellEdit(int nEditMode, int nEditType, int a_nSplit){
        // a_nSplit is passed on but not logged.
        CMLog.d("[Engine]", "[In]ICellEdit() - EDIT_MODE:" + nEditMode + "|EDIT_TYPE:" + nEditType);
        Native.ICellEdit(nEditMode, nEditType, a_nSplit);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - Insert Or Delete Cell
     * @param nInsertDelete
     * @param nCellType
     */
    @Override
    void ICellInsertDelete(int nInsertDelete, int nCellType) {
        CMLog.d("[Engine]", "[In]ICellInsertDelete() - EEV_CELL_ISERT_DELETE:" + nInsertDelete + "|a_nCellType:" + nCellType);
        Native.ICellInsertDelete(nInsertDelete, nCellType);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - Merge or Separate Cell
     * @param nMergeSep
     */
    @Override
    void ICellMergeSeparate(int nMergeSep, int a_nRow, int a_nCol) {
        CMLog.d("[Engine]", "[In]ICellMergeSeparate() - EEV_WORD_CELL_MERGE_SEP:" + nMergeSep + "|a_nRow:" + a_nRow +"|a_nCol:"+a_nCol);
        Native.ICellMergeSeparate(nMergeSep, a_nRow, a_nCol);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - Cell Equal Width or Height
     * @param nWidthHeight
     */
    @Override
    void ICellEqualWidthHeight(int nWidthHeight) {
        CMLog.d("[Engine]", "[In]ICellEqualWidthHeight() - EEV_WORD_CELL_WIDTH_HEIGHT:" + nWidthHeight);
        Native.ICellEqualWidthHeight(nWidthHeight);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * @param nMask
     * @param nBorderMask
     * @param nBorderStyle
     * @param nBorderWidth
     * @param nBorderColor
     * @param nFillColor
     * @param nTablePen
     * @param bUndo
     */
    @Override
    void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, int nBorderColor,
                                  int nFillColor, int nTablePen, boolean bUndo) {
        CMLog.d("[Engine]", "[In]ISetTableProperty() - nMask:" + nMask + "|nBorderMask:" + nBorderMask + "|nBorderStyle:" + nBorderStyle
                + "|nBorderWidth:" + nBorderWidth + "|nBorderColor:" + nBorderColor +  "|nFillColor:" + nFillColor + "|nTablePen:" + nTablePen + "|a_bUndo:" + bUndo);

        // The structure comes from EV(), not from the Ev accessor used by the other wrappers.
        EV.CELL_PROPERTY_EX cellProperty = EV().getCellPropertyEx();
        // Cleared first so that every field not assigned below starts from its cleared state, not
        // from whatever the object held before.
        cellProperty.clear();

        cellProperty.nMask = nMask;
        cellProperty.nBorderMask = nBorderMask;
        cellProperty.nBorderStyle = nBorderStyle;
        cellProperty.nBorderWidth = nBorderWidth;
        // Only the nColor member of each colour field is set; the other members of those colour
        // objects keep their cleared values.
        cellProperty.nBorderColor.nColor = nBorderColor;
        cellProperty.nFillColor.nColor = nFillColor;
        cellProperty.nTablePen = nTablePen;
        cellProperty.bUndo = bUndo;

        // The engine receives the whole structure, so nMask tells it which of the fields set above
        // to apply.
        Native.ISetTableProperty(cellProperty);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - ISetHyperLinkInfo
     * @param sStruct HYPER_LINK_EDITOR
     */
    @Override
    void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR sStruct) {
        // sStruct is dereferenced here for logging, so a null argument throws before the native
        // call is made.
        CMLog.d("[Engine]", "[In]ISetHyperLinkInfo() - a_pszHyperText:" + sStruct.szHyperText + "|a_pszHyperLink:" + sStruct.szHyperLink);
        Native.ISetHyperLinkInfo(sStruct);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * - IGetHyperLinkInfo
     * @param nPosX
     * @param nPosY
     * @return HYPER_LINK_EDITOR
     */
    @Override
    EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(int nPosX, int nPosY) {
        CMLog.d("[Engine]", "[In]IGetHyperLinkInfo() - a_bForInsert:false|a_nPosX:" + nPosX + "|a_nPosY:" + nPosY);
        // The structure returned to the caller comes from this accessor and is filled by the
        // native call below.
        EV.HYPER_LINK_EDITOR sEdit = Ev.getHyperLinkEditor();
        // Cleared first so that fields the native side leaves untouched do not keep values from an
        // earlier lookup.
        sEdit.clear();

        // The native lookup runs only as part of building this log message. Removing or moving the
        // log line would also drop the call, which would leave sEdit in its cleared state. Its own
        // result is logged but never returned. The final false matches the a_bForInsert:false
        // shown in the entry log.
        CMLog.i("[Engine]", "[Out] Result:" + Native.IGetHyperLinkInfo(sEdit, nPosX, nPosY, false));
        return sEdit;

    }
}
