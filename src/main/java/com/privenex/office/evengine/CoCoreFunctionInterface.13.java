package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import com.privenex.common.util.CMLog;
import com.privenex.util.DeviceUtil;

public class CoCoreFunctionInterface implements E,
                                                    E.EV_CELL_DELETE_MODE,
                                                    E.EV_CELL_INSERT_DELETE,
                                                    E.EV_CELL_INSERT_MODE,
                                                    E.EV_CHART_EFFECT,
                                                    E.EV_CHART_SERIES,
                                                    E.EV_CHART_TYPE,
                                                    E.EV_CLIPBOARD_MODE,
                                                    E.EV_DOCEXTENSION_TYPE,
                                                    E.EV_EDITOR_TYPE,
                                                    E.EV_EDIT_CURSOR_MODE,
                                                    E.EV_EDIT_OBJECT_TYPE,
                                                    E.EV_ERROR_CODE,
                                                    E.EV_INDENTATION,
                                                    E.EV_KEY_TYPE,
                                                    E.EV_MOVE_TYPE,
                                                    E.EV_PAGELAYOUT_SCOPE,
                                                    E.EV_PARAGRAPH_ALIGN,
                                                    E.EV_REDO_UNDO,
                                                    E.EV_REPLACE_TYPE,
                                                    E.EV_SHAPE_3DROTATION_PRESET,
                                                    E.EV_SHAPE_FORMAT_SELECTOR,
                                                    E.EV_SHEET_CURRENCY,
                                                    E.EV_SHEET_EDIT,
                                                    E.EV_SHEET_FIND_REPLACE,
                                                    E.EV_SHEET_FORMAT,
                                                    E.EV_SHEET_FORMAT_CALENDAR,
                                                    E.EV_SHEET_INSERT_CELL,
                                                    E.EV_SHEET_SORT_TARGET_TYPE,
                                                    E.EV_STATUS,
                                                    E.EV_ZOOM_TYPE,
                                                    E.EV_BULLET_NUMBERING,
                                                    E.EV_WORD_CELL_MERGE_SEP,
                                                    E.EV_LINETYPE_UI,E.EV_CARET_MARK,
													E.EV_BORDER_TYPE, E.EV_BORDER_STYLE,
													E.EV_SHEET_SELECTION_RANGE_MODE,
													E.EV_SHEET_SHOW_ROWCOL,
                                                    E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE,
													E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,
													E.EV_MASK_ATT{

	/* interface */
	private final EvInterface mEngineInterface; // 엔진 인터페이스

	/* handler */
	private final Handler m_oHandler;  // 엔진 메시지 핸들러
	private boolean m_bPenSave;
    /* 엔진 펑션 호출 시작 */

	/**
	 * Set a setTextBoxTextInSheet.
	 *
	 * @param a_pszText
	 *         the a_pszText to apply
	 */
	public void setTextBoxTextInSheet(String a_pszText) {
		// A null or empty string never reaches the engine, so this cannot clear the text box.
		if(! TextUtils.isEmpty(a_pszText))
			mEngineInterface.ISheetSetTextboxText(a_pszText, a_pszText.length());
	}

	public void setAutoFormula(int formula)
	{
		// The formula is set before ICharInput is issued; keep this order.
		mEngineInterface.ISheetSetAutoFormula(formula);
		mEngineInterface.ICharInput();

	}

	public void setPageMode (int nPageMode)
	{
		mEngineInterface.ISetPageMode(nPageMode);
	}

	/**
	 * Export pdf
	 *
	 * @param a_pszFilePath
	 *         the a_pszFilePath to apply
	 */
	public void exportPDF(final String a_pszFilePath, final int a_nCount, final int[] a_nPageArray, final int pageAreaMode){

		// The export runs on m_oHandler's thread 500 ms after this call, so this method returns
		// before the export starts. Only the array reference is captured, so any change the caller
		// makes to a_nPageArray before then is exported.
		m_oHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CMLog.e("PDF_EXPORT", "CoCoreFunctionInterface - BEFORE exportPDF(), a_pszFilePath : ["+ a_pszFilePath + "], a_nCount : ["+ a_nCount + "], a_nPageArray : ["+ a_nPageArray + "]"
				        + ", pageAreaMode : ["+ pageAreaMode + "], a_bNeedDraw : [true], saveMode : [2]");
				// The last two arguments match the logged a_bNeedDraw true and saveMode 2. Keep
				// the log text in step if they change.
				mEngineInterface.IExportPDF(a_pszFilePath, a_nCount, a_nPageArray, pageAreaMode, 300, true, 2);
                CMLog.e("PDF_EXPORT", "CoCoreFunctionInterface - AFTER exportPDF()");
			}
		}, 500);
		}

	/**
	 * Smart zoom.
	 *
	 */
	public void smartZoom(int a_nScaleCenterX, int a_nScaleCenterY)
	{
		// Fit to width 만 처리
		EV.CONFIG_INFO sConInfo = mEngineInterface.EV().getConfigInfo();
		// With fit-to-width at 100: a zoom of 150 targets 100, while a zoom of 80 or exactly 100
		// targets 300. So repeated calls toggle between fit-to-width and three times fit-to-width.
		int nSmartZoomfactor = ((sConInfo.nZoomRatio > sConInfo.nFitToWidthZoomValue) ? sConInfo.nFitToWidthZoomValue : sConInfo.nFitToWidthZoomValue * 3);
		// Already at the target, so no zoom request is sent.
		if(sConInfo.nZoomRatio == nSmartZoomfactor){
			return;
		}

		EV.SET_ZOOM sZoomParam = mEngineInterface.EV().getSetZoom();
		// The struct is shared from EV(), so it is cleared first to drop fields left by an earlier
		// zoom.
		sZoomParam.clear();
		sZoomParam.nScale = nSmartZoomfactor;
		sZoomParam.nReleaseKeyMode	= 0;
		sZoomParam.bStepByStep		= 1;
		sZoomParam.bHaveZoomCenter	= 1;
		sZoomParam.nZoomCenterX		= a_nScaleCenterX;
		sZoomParam.nZoomCenterY		= a_nScaleCenterY;

		mEngineInterface.ISetZoom(0, sZoomParam);
	}

	/**
	 * Set a pdf marking area.
	 *
	 * @param sRect
	 *         the area to apply
	 */
	public void setMarkingArea(Rect sRect) {

		mEngineInterface.ISetMarkingByPen(sRect, false);
	}

	/**
     * Smart Guide 옵션 지정
     *
     * @param item
     */
    public void setSmartGuide (boolean item) {
        // Every guide flag gets the same value, so this turns all guides on or all off together.
        EV.GUIDES_INFO	guideInfo = mEngineInterface.EV().getGuides();
        guideInfo.bShow 		= item;
        guideInfo.bSides		= item;
        guideInfo.bCenter  	= item;
        guideInfo.bGap		= item;
        guideInfo.bPage 		= item;
        guideInfo.bMargin		= item;
        guideInfo.bPara		= item;
        guideInfo.bSnap2Other 	= item;
        // Snap distance is 5 dp converted to device pixels and cast to short to fit the field.
        guideInfo.nSnapUnitPixel= (short) DeviceUtil.convertDpToPixel(5);
        mEngineInterface.ISetGuides(guideInfo);
    }
    /**
     * 현재 Smart Guide옵션상태
     * @return
     */
    public boolean isSmartGuide() {
        // Only bShow is read, which matches setSmartGuide setting every flag alike.
        return mEngineInterface.IGetGuides().bShow;
    }

	public void setPenSave(boolean bPen) {
		m_bPenSave = bPen;
	}

	public void caretMove(int a_nDirection, int a_nStep)
    {
        mEngineInterface.ICaretMove( a_nDirection, a_nStep, 0 );
    }

    /**
     * Input a char.
     *
     * @param charValue
     *         the charValue to apply
     */
    public void inputChar(int charValue) {
        mEngineInterface.IInputChar(charValue);
    }

	public void setSheetTextBoxEdit(int a_nEditMode)
	{
		mEngineInterface.ISheetSetTextboxEditMode(a_nEditMode);
	}

	public boolean canMemoInsert()
	{

		EV.BWPOP_INFO_EDITOR pOPstatusInfo = mEngineInterface.IGetBWPOpInfo_Editor();

		// Tests a single bit of nStatusOP. The result is true only when that bit is set.
		long nStatus = (pOPstatusInfo.nStatusOP & 0x40000);

		if( 0x40000 == nStatus )
			return true;
		else
			return false;
	}

	public boolean existMemo()
	{

		EV.MEMO_CMD_DATA Memo_cmd_info = mEngineInterface.getMemoCmdData();
		// Commands 0 and 7 are sent in this order on the same struct. Afterwards nMemoId is -1
		// when there is no memo.
		mEngineInterface.IMemoCommand(0, Memo_cmd_info );
		mEngineInterface.IMemoCommand(7, Memo_cmd_info );

		if( Memo_cmd_info.nMemoId != -1)
		{
			// The struct is cleared on both paths so no memo id is left behind for the next caller
			// of getMemoCmdData.
			Memo_cmd_info.clear();
			return true;
		}
		else
		{
			Memo_cmd_info.clear();
			return false;
		}
	}

	public void releaseAllSelectedObject()
	{
		mEngineInterface.IClearFrameSet();
	}

	public int[] getMaxRowColumn()
	{
		// The engine fills two entries in this array. If it writes nothing, both stay 0.
		int[] maxRowColumn = new int[2];
		mEngineInterface.IGetCurrentTableMaxRowColInfo_Editor(maxRowColumn);
		return maxRowColumn;
	}

	public boolean canFormatPaste()
	{

		EV.BWPOP_INFO_EDITOR pOPstatusInfo = mEngineInterface.IGetBWPOpInfo_Editor();

		// Same single-bit test as canMemoInsert, on a different bit of nStatusOP.
		long nStatus = (pOPstatusInfo.nStatusOP & 0x10000);

		if( 0x10000 == nStatus )
			return true;
		else
			return false;
	}

	public void editPageRedrawBitmap()
	{
	    mEngineInterface.IEditPageRedrawBitmap();
	}

	public boolean isEnableScreenCapture()
	{
	    // Only a return of exactly 1 counts as enabled. Any other value means disabled.
	    return (1 == mEngineInterface.IIsEnableScreenCapture()) ? true : false;
	}

	public boolean canCut() {
	    // Each of these checks tests one bit of the edit status word.
	    return ((mEngineInterface.IGetEditStauts_Editor() & 0x800000L) == 0x800000L) ? true : false;
    }

	public boolean canNote() {
	    return ((mEngineInterface.IGetEditStauts_Editor() & 0x10000000L) == 0x10000000L) ? true : false;
    }

	public boolean canObject() {
	    // The mask keeps bit 31 and every bit above it. The result equals -2147483648L only when
	    // all of those bits are set, as happens when an int with its top bit set is widened to
	    // long.
	    return ((mEngineInterface.IGetEditStauts_Editor() & ~0x7fffffffL) == -2147483648L) ? true : false;
    }

	public boolean canRowCell() {
	    // Each of these checks tests one bit of the cell status word.
	    return ((mEngineInterface.IGetBWPCellStatusInfo() & 0x20000000) == 0x20000000) ? true : false;
    }

	public boolean canColumnCell() {
	    return ((mEngineInterface.IGetBWPCellStatusInfo() & 0x40000000) == 0x40000000) ? true : false;
    }

	public boolean canMergeCell() {
	    return ((mEngineInterface.IGetBWPCellStatusInfo() & 0x100) == 0x100) ? true : false;
    }

	public void sendSheetEmptyPressEvent()
	{
		// Actions 0 then 2 are sent at negative coordinates, away from any visible content, and
		// the screen is redrawn afterwards so the result shows.
		mEngineInterface.IHIDAction(0, -1000, -1000, 0, 0, 0, true);
		mEngineInterface.IHIDAction(2, -1000, -1000, 0, 0, 0, true);
		mEngineInterface.IReDraw();
	}

    /**
     * Set the first selection of the sheet screen.
     */
    public void setSheetScreenFirstSelection() {
        mEngineInterface.ISetSheetScreenFirstSelection();
    }

	public boolean isSymbolInsertEnabled(Context context) {

		int nEvDocType = convetToEvDocType(getDocumentExtType());
		// Document types 1, 3 and 6 decide by caret state. All others decide by the current object
		// type.
		if( nEvDocType == 1
		        || nEvDocType == 3
		        || nEvDocType == 6) {

			int nCaretinfo = getCaretInfo().bCaret;
			if( nCaretinfo == 1
					|| nCaretinfo == 2 )
				return true;
		}
		else {
			int nCurrentEditType = getCurrentObjectType();
			if( nCurrentEditType == 1
					|| nCurrentEditType == 6
					|| nCurrentEditType == 7
					|| nCurrentEditType == 512)
				return true;
		}
		return false;
	}

	public boolean isPossibleInputText(){
		int nCaretinfo = getCaretInfo().bCaret;
		if( nCaretinfo == 1 || nCaretinfo == 2 )
			return true;
		else
			return false;
	}

	public boolean isCaretOff(){

		int nCaretinfo = getCaretInfo().bCaret;
		if( nCaretinfo == 0 )
			return true;
		else
			return false;
	}

	public int getSlideLayoutCount(int a_nMasterIndex)
	{
		return mEngineInterface.IGetPPTLayoutCount(a_nMasterIndex);
	}

	public int getSlideMasterCount()
	{
		return mEngineInterface.IGetPPTMasterCount();
	}

	public String getPPTMasterLayoutName()
	{
		// -1 and 0 are passed as the master and layout index.
		return getPPTMasterLayoutName(-1, 0);
	}

	public String getPPTMasterLayoutName(int a_nMasterIndex, int a_nlayoutindex)
	{
		return mEngineInterface.IGetPPTMasterLayoutName( a_nMasterIndex, a_nlayoutindex );
	}

	public void getSlideMasterPageInfo( Context context, int a_nIndex )
	{
		// The PPT paper size is passed along with the index. The engine returns nothing here.
		final EV.PAPER_INFO sPageInfo = getPPTPaperInfo();

		mEngineInterface.IGetPPTMasterPageInfo( a_nIndex, sPageInfo.nPaperWidth, sPageInfo.nPaperHeight );
	}

	public void getSlideLayoutPageInfo( Context context, int a_nMasterIndex, int a_nlayoutindex )
	{
		final EV.PAPER_INFO sPageInfo = getPPTPaperInfo();

		mEngineInterface.IGetPPTLayoutPageInfo( a_nMasterIndex, a_nlayoutindex, sPageInfo.nPaperWidth, sPageInfo.nPaperHeight );
	}

	/**
	 * @brief 특문 입력
	 * @param nSymbol,
	 *            입력할 특문
	 */
	public void insertSymbolChar(int nSymbol) {

		// Character.toChars throws IllegalArgumentException for an invalid code point, so nSymbol
		// must be a valid Unicode code point. A supplementary code point yields two chars.
		final String symbol = String.valueOf(Character.toChars(nSymbol));
		if( symbol.isEmpty() ) {
			return;
		}
		if(isSheetDocument()){
			switch(getCurrentObjectType()){

				case 1: 		//sheet일경우, 셀 입력
				case 11: 		//sheet Editor일 겨우
				case 12:
					mEngineInterface.IInputChar(nSymbol);
					break;

				case 6: 		//sheet일경우, 도형으로 TextBox일 경우 앞에 붙여짐
				case 7:
				// The symbol goes after the existing text box text, and a null text counts as
				// empty. The length passed is in UTF-16 chars, not code points.
				case 512: {
					String szSumbolwithExistText = "";
					String szExistText = mEngineInterface.ISheetGetTextBoxText();

					if(szExistText != null){
						szSumbolwithExistText = szExistText + symbol;
					}else{
						szSumbolwithExistText = symbol;
					}

					mEngineInterface.ISheetSetTextboxText( szSumbolwithExistText, szSumbolwithExistText.length() );
				}
					break;
				// Any other sheet object type falls back to plain character input, the same as
				// cell input.
				default:
					mEngineInterface.IInputChar(nSymbol);
					break;
			}

		}else{
			//word ppt는 해당 함수를 이용해서 특문을 입력한다.
			mEngineInterface.ICharInsert(0, nSymbol, 0, "", 0);
		}
	}

	public void toggleTrackChangesMode() {
	    EV.WORD_CHANGES_TRACK_MODE pTrackInfo = mEngineInterface.IGetTrackChangesModeInfo();
	    // Flips only the enabled flag and keeps the current review mode.
	    setTrackChangesMode(!pTrackInfo.bTrackEnabled, pTrackInfo.nReviewMode);
    }

	public void setTrackChangesMode(boolean bEnableMode, int nRevisionType) {
	    mEngineInterface.ISetTrackChangesMode( bEnableMode, nRevisionType );
    }

	public boolean isTrackMode() {
        EV.WORD_CHANGES_TRACK_MODE pTrackInfo = mEngineInterface.IGetTrackChangesModeInfo();
        return pTrackInfo.bTrackEnabled;
    }

	public int getTrackViewMode() {
        EV.WORD_CHANGES_TRACK_MODE pTrackInfo = mEngineInterface.IGetTrackChangesModeInfo();
        return pTrackInfo.nReviewMode;
    }

	public void setTrackMarkupShowState(boolean bState, int nType) {
	    mEngineInterface.ISetTrackMarkupShowState(bState, nType);
    }

	public boolean getTrackMarkupShowState(int nType) {
        int result = mEngineInterface.IGetTrackMarkupShowState(nType);
        // Only a return of exactly 1 means shown.
        return (result == 1) ? true : false;
    }

	public void setWordTrackPrev() {
        // Index 0 with direction 2 moves to the previous change. setWordTrackNext uses direction
        // 1.
        mEngineInterface.ISetRevisionState(0, 2);
    }

	public void setWordTrackNext() {
        mEngineInterface.ISetRevisionState(0, 1);
    }

	public void setWordTrackApplyChange(int nIndex) {
        // Direction 0 applies the change at nIndex without moving.
        setWordTrackApplyChange(nIndex, 0);
    }

	public void setWordTrackApplyChange(int nIndex, int nDirection) {
        mEngineInterface.ISetRevisionState(nIndex, nDirection);
    }

	public EV.WORD_CHANGES_DATA getTraceInfo( boolean bAll) {

		// bAll is sent to the engine as 1 or 0.
		EV.WORD_CHANGES_DATA pInfo = mEngineInterface.IGetChangesContentInfo((bAll ? 1 : 0));
		return pInfo;
	}

	public void setHeaderFooterEdit(int eHeaderFooterType,
			int eFrameHeaderFooterAction, boolean bCreateMode){
		// The struct is shared from getEV(). Target page is forced to 0 before the engine call.
		EV.HEADER_FOOTER_EDIT pSTHeaderFooterEdit = getEV().getHeaderFooterEdit();
		pSTHeaderFooterEdit.nTargetPageNum = 0;
		pSTHeaderFooterEdit.eHeaderFooterType = eHeaderFooterType;
		pSTHeaderFooterEdit.eFrameHeaderFooterAction = eFrameHeaderFooterAction;
		pSTHeaderFooterEdit.bCreateMode = bCreateMode;
		mEngineInterface.ISetHeaderFooterEdit(pSTHeaderFooterEdit);
	}

	public EV.HEADER_FOOTER_OPTION getHeaderFooterOption( int nPage ){

		EV.HEADER_FOOTER_OPTION  eEvHeaderFooterOption = getEV().getHeaderFooterOption();
		// The target page must be set before the engine fills the option struct.
		eEvHeaderFooterOption.nTargetPageNum = nPage;
		return mEngineInterface.IGetHeaderFooterOption(eEvHeaderFooterOption);
	}

	public void setHeaderFooterOption(
			EV.HEADER_FOOTER_OPTION pSTHeaderFooterOption){
		mEngineInterface.ISetHeaderFooterOption(pSTHeaderFooterOption);
	}

	public void setHeaderFooterOption(boolean bHeaderLinkedToPreviousSection,
			boolean bFooterLinkedToPreviousSection,
			boolean bOptionDifferentFirstPage,
			boolean bOptionDifferentOddEvenPage){

		// Only the four flags are written. Other fields keep whatever the shared struct held.
		EV.HEADER_FOOTER_OPTION pSTHeaderFooterOption = getEV().getHeaderFooterOption();
		pSTHeaderFooterOption.bHeaderLinkedToPreviousSection = bHeaderLinkedToPreviousSection;
		pSTHeaderFooterOption.bFooterLinkedToPreviousSection = bFooterLinkedToPreviousSection;
		pSTHeaderFooterOption.bOptionDifferentFirstPage = bOptionDifferentFirstPage;
		pSTHeaderFooterOption.bOptionDifferentOddEvenPage = bOptionDifferentOddEvenPage;
		mEngineInterface.ISetHeaderFooterOption(pSTHeaderFooterOption);
	}

	public void setHeaderFooterTemplate(int eHeaderFooterType, int nTargetPageNum,
			int eHeaderFooterTemplateType){
		EV.HEADER_FOOTER_TEMPLATE pSTHeaderFooterTemplate = getEV().getHeaderFooterTemplate();
		pSTHeaderFooterTemplate.eHeaderFooterType = eHeaderFooterType;
		pSTHeaderFooterTemplate.eHeaderFooterTemplateType = eHeaderFooterTemplateType;
		mEngineInterface.ISetHeaderFooterTemplate(pSTHeaderFooterTemplate);
	}

	public void setHeaderFooterNavigation(
			int eHeaderFooterNavigation){

		EV.HEADER_FOOTER_NAVIGATION pSTHeaderFooterNavigation = getEV().getHeaderFooterNavigation();
		pSTHeaderFooterNavigation.eHeaderFooterNavigation = eHeaderFooterNavigation;
		mEngineInterface.ISetHeaderFooterNavigation(pSTHeaderFooterNavigation);
	}

	public EV.HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate( int eHeaderFooterType ){

		EV.HEADER_FOOTER_TEMPLATE data = getEV().getHeaderFooterTemplate();
		// Page 0 and the requested type are set before the engine fills and returns the struct.
		data.nTargetPageNum = 0;
		data.eHeaderFooterType = eHeaderFooterType;
		return mEngineInterface.IGetHeaderFooterTemplate(data);
	}

	public void mediaInsert( String pszFilePath, Bitmap pBitmap,
            final int nWidth, final int nHeight, boolean bKeepAspectRatio, String fileName , boolean a_bAutoStart , boolean a_bLoop){
    	mEngineInterface.IMediaInsert(pszFilePath, pBitmap, nWidth, nHeight, bKeepAspectRatio, fileName, a_bAutoStart , a_bLoop);
    }

	public int getFontStyleIndex(){
		return mEngineInterface.IGetStyleTypeIndex();
	}

	public EV.WORD_SHADING_INFO getWordShadingInfo(int nShaddingtype) {
		return mEngineInterface.IGetWordShadingInfo(nShaddingtype);
	}

	public void setWordShadingInfo(EV.WORD_SHADING_INFO pInfo) {
		mEngineInterface.ISetWordShadingInfo(pInfo);
	}

	/**
	 * @return 북마크 정보의 페이지 번호
	 */
	public int getBookmarkPage() {
		EV.BOOKMARK_INFO pData = mEngineInterface.IBookmarkInfo();
		return pData.nPage;
	}

	/**
	 * 현재 screeninfo 값 알아오기
	 * @return EV.SCREEN_INFO 현재 화면의 screen 정보
	 */
	public EV.SCREEN_INFO getScreenInfo() {
		return mEngineInterface.IGetScreenPos();
	}

	public void setScrollAndFitToWidth( int nScrollX, int nScrollY, int bResizeBox ) {
		mEngineInterface.IScrollAndFitToWidth(nScrollX, nScrollY, bResizeBox);
	}

	public boolean isPDFSaveAble() {
		return mEngineInterface.IIsPDFSaveAble();
	}

	public boolean isPDFAddnoteAble() {
		return mEngineInterface.IIsPDFAddnoteAble();
	}

	public boolean isPDFPrintAble() {
		return mEngineInterface.IIsPDFPrintAble();
	}

	/**
	 * 주석 활성,비활성 상태
	 * @return EV_REFNOTE_STATUS
	 */
	public int getRefNoteStatus(){
		return mEngineInterface.IGetRefNoteStatus();
	}

	/**
	 * 페이지 분리
	 * @param nType show,clear
	 */
	public void setPageBreakEvent(int nType){
		mEngineInterface.ISetPageBreakEvent(nType);
	}

	public void getSlideVideoInfo(int nPage, int nIndex) {
		mEngineInterface.IGetSlideVideoInfo(nPage, nIndex, false);
	}

	public int isSlideVideo(int nPage, int nIndex) {
		return mEngineInterface.IIsSlideVideo(nPage, nIndex);
	}

	public EV.TABLE_ATT getTableAtt() {
		return mEngineInterface.IGetTableAtt();
	}

	public boolean isAnchored(){
		EV.TEXTWRAP_EVENT pWrapEvent = mEngineInterface.IGetTextWrapEvent();
		// Only wrap type 1 counts as anchored.
		if( pWrapEvent.nWrapType ==  1 )
			return true;
		else
			return false;
	}

	public void setTableTextAlign(int nType){
		mEngineInterface.ITableAlign(nType);
	}

	/**
	 * 마킹 좌, 우 마진 값  엔진에 전달
	 * @param left
	 * @param right
	 */
	public void setMarginForMarkingIndicator(int left, int right){
    	mEngineInterface.ISetMarginForMarkingIndicator(left, right);
	}

	public void chartDataBorderModify(){
    	mEngineInterface.IChartDataBorderModify();
	}

	/**
	 * 현재 캐럿 앞쪽 count 만큼의 문자열 리턴
	 * @param count
	 * @return String
	 */
	public String getCaretBeforeString(int count){
		return mEngineInterface.IGetCaretBeforeString(count);
	}

	/**
	 * 현재 캐럿 뒤쪽 count 만큼의 문자열 리턴
	 * @param count
	 * @return String
	 */
	public String getCaretAfterString(int count){
		return mEngineInterface.IGetCaretAfterString(count);
	}

	/**
	 * PPT slide 상태값 설정
	 * @param bSync
	 */
	public void setPPTSlideGLSync(boolean bSync){
		mEngineInterface.ISetPPTSlideGLSync(bSync);
	}

	/**
	 * 슬라이드쇼 효과 재생
	 * 슬라이드 쇼의 effect play
	 */
	public void slideShowContinue() {
		mEngineInterface.ISlideShowContinue();
	}

	/**
	 * 슬라이드쇼 재생상태 질의
	 * 현재 슬라이드 쇼가 재생 중인지 확인
	 */
	public boolean isSlideShow() {
		return mEngineInterface.IIsSlideShow();
	}

	public int getThemeFormat(){
        return mEngineInterface.IGetThemeFormat();
    }

	public void loadThumbnailPreview(EV.THUMBNAIL_DATA tdata){
		mEngineInterface.ILoadThumbnailPreview(tdata);
	}

    public int getFontMaskAttr() {
        EV.BWPATT_INFO_EDITOR bwpool_info = mEngineInterface.IGetFontAttInfo_Editor();
        // Returns only the font attribute mask, not the attribute values.
        return bwpool_info.fontAtt.nMaskFontAtt;
    }

	/**
	 * 엔진의 마킹 문자열을 반환한다.
	 */
	public String getMarkString() {
		return mEngineInterface.IGetMarkString();
	}
	public int existPenData(int a_nPage, boolean a_bExist) {
		return mEngineInterface.IExistPenData(a_nPage, a_bExist);

	}

	/**
	 * Cell 이동
	 */
	public void cellEdit(int a_nDirection, int nSheetMode)
	{

		mEngineInterface.ICellEdit(a_nDirection, nSheetMode, 0);
	}

	public void setFindModeChange(int type)
	{
		mEngineInterface.ISetFindModeChange(type);
	}

	public int getStatusOP()
	{
		EV.BWPOP_INFO_EDITOR pOPstatusInfo = mEngineInterface.IGetBWPOpInfo_Editor();
		return pOPstatusInfo.nStatusOP;
	}

	/**
	 * @brief Shape LineStyle Info를 받아온다.
	 *
	 */
	public EV.SHAPE_LINE_STYLE getShapeLineStyleInfo()
	{
		EV.SHAPE_LINE_STYLE LineStyleInfo = mEngineInterface.IGetShapeLineStyleInfo();
		return LineStyleInfo;
	}

	/**
	 * Set parag Attribute.(align, indent, tab)
	 *
	 * @param pPara
	 *         the paragraph attribute to apply
	 */
	public void setParaAttribute(EV.PARAATT_INFO pPara){
		mEngineInterface.ISetParaAttribute(pPara);
	}

	/**
	 * @brief Rulerbar Page Format Information 구조체를 얻어온다.
	 */
	public  EV.RULERBAR_PAGE_INFO getRulerbarPgInfo( )
	{
		EV.RULERBAR_PAGE_INFO pRulerbarPgInfo = getEV().getRulerbarPgInfo();
		// The engine fills the struct from getEV() in place. The same object is returned.
		mEngineInterface.IGetRulerbarPgInfo(pRulerbarPgInfo);
		return pRulerbarPgInfo;
	}

	public void slideShowPlay(int nSlideNum)
	{
		// Plays with enter pattern 1 and exit pattern -1, the same as calling the three-argument
		// form with those values.
		mEngineInterface.ISlideShowPlay(nSlideNum, 1, -1, false);
	}

	public void slideShowPlay(int nSlideNum, int nEnterPattern, int nExitPattern)
	{
		mEngineInterface.ISlideShowPlay(nSlideNum, nEnterPattern, nExitPattern, false);
	}

	public boolean isWaiting()
	{
		return mEngineInterface.IIsWaiting();
	}

	public void stopSlideEffect(int nSlideNum)
	{
		mEngineInterface.IStopSlideEffect(nSlideNum);
	}

	public boolean isNoneEffect(int nSlideNum, int nEffectType){
		return mEngineInterface.IIsNoneEffect(nSlideNum, nEffectType);
	}

	public void slideShowStart( int nSlide, int nX, int nY, int nPanelSize, int nBasickPanWidth, int nBasickPanHeight ){

		// Start and end pass the same trailing arguments. Keep them in step.
		mEngineInterface.ISlideShowStart(nSlide, nX, nY, nPanelSize, nBasickPanWidth, nBasickPanHeight, false, true, 0);
	}

	public void slideShowEnd( int nSlide, int nX, int nY, int nPanelSize, int nBasickPanWidth, int nBasickPanHeight ){

		mEngineInterface.ISlideShowEnd(nSlide, nX, nY, nPanelSize, nBasickPanWidth, nBasickPanHeight, false, true, 0);
	}

	public int isLastSlideShow(boolean bForward){
		return mEngineInterface.IIsLastSlideShow(bForward);
	}

	public EV.SHEET_EDIT_C_F getSheetEditCF() {
		// Returns the struct held by getEV(). No engine query is made here.
		return getEV().getSheetEditCF();
	}

	public EV.SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() {
		return getEV().getSheetEditCFSInfo();
	}

	public void setSheetEditCF(EV.SHEET_EDIT_CFS_INFO pStruct) {
		mEngineInterface.ISetSheetEditCF(pStruct);
	}

	/**
	 * engine redraw trigger 호출.
	 */
	public void reDraw() {
		mEngineInterface.IReDraw();
	}

	/**
	 * Set a setAutofilterButtonConfigurationEx.
	 *
	 * @param a_pszText
	 *         the a_pszText to apply
	 */
	public void setAutofilterButtonConfigurationEx(String[] a_pszText) {
		mEngineInterface.ISetAutofilterButtonConfigurationEx(a_pszText);
	}

}
