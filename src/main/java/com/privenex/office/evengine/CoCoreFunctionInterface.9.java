package com.privenex.office.evengine;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import com.privenex.common.CoLog;
import com.privenex.common.UserClasses;
import com.privenex.common.objects.Annotation;

public class CoCoreFunctionInterface implements E
											  , E.EV_BORDER_STYLE
											  , E.EV_BORDER_TYPE
											  , E.EV_BULLET_NUMBERING
											  , E.EV_CARET_MARK
											  , E.EV_CELL_DELETE_MODE
											  , E.EV_CELL_INSERT_DELETE
											  , E.EV_CELL_INSERT_MODE
											  , E.EV_CHART_EFFECT
											  , E.EV_CHART_SERIES
											  , E.EV_CHART_TYPE
											  , E.EV_CLIPBOARD_MODE
											  , E.EV_DOCEXTENSION_TYPE
											  , E.EV_EDITOR_TYPE
											  , E.EV_EDIT_CURSOR_MODE
											  , E.EV_EDIT_OBJECT_TYPE
											  , E.EV_ERROR_CODE
											  , E.EV_INDENTATION
											  , E.EV_KEY_TYPE
											  , E.EV_LINETYPE_UI
											  , E.EV_MASK_ATT
											  , E.EV_MOVE_TYPE
											  , E.EV_PAGELAYOUT_SCOPE
											  , E.EV_PARAGRAPH_ALIGN
											  , E.EV_REDO_UNDO
											  , E.EV_REPLACE_TYPE
											  , E.EV_SHAPE_3DROTATION_PRESET
											  , E.EV_SHAPE_FORMAT_SELECTOR
											  , E.EV_SHEET_CURRENCY
											  , E.EV_SHEET_EDIT
											  , E.EV_SHEET_FIND_REPLACE
											  , E.EV_SHEET_FORMAT
											  , E.EV_SHEET_FORMAT_CALENDAR
											  , E.EV_SHEET_INSERT_CELL
											  , E.EV_SHEET_SELECTION_RANGE_MODE
											  , E.EV_SHEET_SHOW_ROWCOL
											  , E.EV_SHEET_SORT_TARGET_TYPE
											  , E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE
											  , E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE
											  , E.EV_STATUS
											  , E.EV_WORD_CELL_MERGE_SEP
											  , E.EV_ZOOM_TYPE {

	private final UserClasses m_oUserClasses;
	private final EvInterface mEngineInterface;
	protected EV.BWP_OP_INFO m_oBWPInfo;
	
	private int m_eMode;
	private int m_nViewMode;
	
	/*********************************************
	 * 	PPT
	 *********************************************/
	public void duplicateSlide(int num){
		// Every slide request fills all four fields before ISlideManage. Here layout type, master
		// and layout page are 0, and operation 0 is used.
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = num;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(0, pptslide);
	}
	
	public void deleteSlide(){
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		// Targets the current page; deleteSlideAt differs only in taking the number as a
		// parameter.
		pptslide.nSlidePage = getCurrentPageNumber();
		pptslide.eLayoutType = 7;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(2, pptslide);
	}

	public void deleteSlideAt(int slideNumber){
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = slideNumber;
		pptslide.eLayoutType = 7;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(2, pptslide);
	}

	public void insertSlide(int nPageLayoutIndex, int nMasterIndex){
		// A layout index outside 0..12 is dropped without notice, and the engine is never called.
		if(nPageLayoutIndex < 0 || nPageLayoutIndex > 12){
			return;
		}
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = getCurrentPageNumber();
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = nMasterIndex;		
		pptslide.nLayoutPage = nPageLayoutIndex;
		mEngineInterface.ISlideManage(1, pptslide);
	}

	public void insertSlideAt(int slideNumber, int nPageLayoutIndex, int nMasterIndex){
		if(nPageLayoutIndex < 0 || nPageLayoutIndex > 12){
			return;
		}
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = slideNumber;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = nMasterIndex;
		pptslide.nLayoutPage = nPageLayoutIndex;
		mEngineInterface.ISlideManage(1, pptslide);
	}

	public void changeSlideLayoutOf(int slideNumber, int nLayout, int nMaster){
		if(nLayout < 0 || nLayout > 12){
			return;
		}
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = slideNumber;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = nMaster;
		pptslide.nLayoutPage = nLayout;
		mEngineInterface.ISlideManage(6, pptslide);
	}

	public void copySlideFrom(int slideNumber){
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = slideNumber;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(7, pptslide);
	}

	public void cutSlideOf(int slideNumber){
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = slideNumber;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(8, pptslide);
	}

	public void pasteSlideAt(){
		// Pasting takes no slide number and goes through IEditDocument rather than ISlideManage.
		mEngineInterface.IEditDocument(8, 0, null, (short)0, false, false, (short)0, 0);
	}

	// Only the target reaches the engine, as toSlide + 1; fromSlide only serves to skip a move
	// onto the same slide. Moving to slide 3 sends page 4.
	public void moveSlide(int fromSlide, int toSlide){
		if (fromSlide == toSlide)
			return;
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = toSlide + 1;
		pptslide.eLayoutType = 7;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(5, pptslide);
	}

	public void changeSlideLayout(int nlayout, int nMaster){
		if(nlayout < 0 || nlayout > 12){
			return;
		}
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = getCurrentPageNumber();
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = nMaster;		
		pptslide.nLayoutPage = nlayout;
		mEngineInterface.ISlideManage(6, pptslide);
	}

	public int getLayoutSlide(){
		int layout = mEngineInterface.IGetSlideLayout(getCurrentPageNumber());
		// The engine value is shifted by one, so an engine layout of 0 comes back as 1.
		return layout+1;
	}
	
	public void setBackgroundColorSlide(@ColorInt int color){
		EV.SHAPE_FILL oFillInfo = getEV().getShapeFillInfo();
		// The colour is set as an explicit colour: auto colour off, theme palette index 0 and fill
		// selector 1.
		oFillInfo.nSolidColor.nColor = color;
		oFillInfo.nSolidColor.bAutoColor = 0;
		oFillInfo.nSolidColor.nThemePaletteIndex = 0;
		oFillInfo.nFillSelector = 1;
		mEngineInterface.ISetSlideBackgroundColor(oFillInfo, false);
	}
	
	public @ColorInt int getBackgroundColorSlide(){
		return mEngineInterface.IGetSlideBackgroundColor();
	}
	
	public boolean isSlideHide(int slideNumber){
		return mEngineInterface.IGetIsSlideHide(slideNumber);
	}
	
	/**
	 * 
	 * @param slideNumber slide number
	 * @param enable hide or not
	 */
	public void setSlideHide(int slideNumber, boolean enable){
		mEngineInterface.ISetSlideHide(slideNumber, enable);
	}	
		
	public boolean isContinuousMode(){
		// Any engine value other than 1 counts as not continuous. Because isSingleSlideMode tests
		// for 0, a third value makes both methods return false.
		if(mEngineInterface.IIsContinuePageView_Editor() == 1) {
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isSingleSlideMode(){
		if(mEngineInterface.IIsContinuePageView_Editor() == 0) {
			return true;
		}else{
			return false;
		}
	}
	
	public void setSingleSlideMode(boolean enable){
		// true selects screen mode 1, false selects mode 0.
		if(enable){
			mEngineInterface.ISetScreenMode(1);
		}else{
			mEngineInterface.ISetScreenMode(0);
		}
	}

	public String getSlideNote(int slide){
		// Returns null for a slide outside 1..getPageCount(); numbering starts at 1.
		if((slide > 0) && (slide <= getPageCount())) {
			return mEngineInterface.IGetSlideNoteString_Editor(slide);
		}
		return null;
	}
	
	public void setSlideNote(int slide, String note){
		// A slide outside 1..getPageCount() is ignored without notice.
		if((slide > 0) && (slide <= getPageCount())) {
			if(!TextUtils.isEmpty(note)) {
				mEngineInterface.ISlideNoteInput(slide, note, note.length());
			}else{
				// A null or empty note is sent as an empty string with a length of 1, not 0.
				mEngineInterface.ISlideNoteInput(slide, "", 1);
			}
		}
	}
	
	/********************
	 * 		WORD
	 ********************/
	
	public EV.BWP_OP_INFO getBWPInfo(){
		// Sheet documents must not reach this; the call fails with AssertionError instead of
		// returning a value.
		if(isSheetDocument()){
			throw new AssertionError("CoCoreFunctionInterface - getBWPInfo");
		}
		// m_oBWPInfo is refreshed from the engine on every call, so it holds the latest fetch.
		m_oBWPInfo = mEngineInterface.IGetBWPOpInfo_Editor();
		return m_oBWPInfo;
	}

	
	/********************
	 * 		SHEET
	 ********************/
	
	public long getSheetEditStauts(){
		return mEngineInterface.IGetEditStauts_Editor();
	}
	
	public EV.SHEET_AUTOFILTER_CONTEXT getSheetAutoFilterContext(){
		
		return mEngineInterface.EV().getSheetAutoFilterContext();
	}
	
	public EV.SHEET_CELL_INFO getSheetCellInfo(){
		return mEngineInterface.IGetCellInfo();
	}
	
	public EV.SHEET_FORMAT_INFO getSheetFormatInfo(){
		return mEngineInterface.IGetFormatInfo(true);
	}
	
	public EV.SHEET_INFO getSheetDetailInfo(){
		EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
		// The object from EV is filled for the sheet that is current at the time of the call.
		mEngineInterface.IGetSheetInfo(sheetInfo, mEngineInterface.IGetCurrentSheetIndex());
		
		return sheetInfo;
	}

	/**********************
	 * 		HID EVENT
	 *********************/
	
	public void sendCommonHIDEvent(int action, int x, int y, int state, int z, int pointerCount) {
		mEngineInterface.IHIDAction(action, x, y, state, z, pointerCount, true);
	}
	
	/**
	 * Sends a long touch event to the engine.
	 * @param inX
	 * @param inY
	 */
	public void sendHidLongEvent(int inX, int inY){
		mEngineInterface.IHIDAction(4, inX, inY, 0, 0, 0, true);
	}
	
	
	/**
	 * Sends a sheet focus event to the engine.
	 */
	public void sendSheetFocusEvent(){
		mEngineInterface.ISheetFocus();
	}
	
	/**
	 * Sends the sheet input field position to the engine.
	 */
	public void sendSheetInputField(int position){
		mEngineInterface.ISheetInputField(position, 0);
	}

	/**
	 * Get sheet current index.
	 */
	public int getCurrentSheetIndex(){
		return mEngineInterface.IGetCurrentSheetIndex();
	}

	// column count is clamped to 1..3
	public void setWordColumn(int nType, boolean bApplyAll){
		int nCount = 0;
		// Worked values: a type of 0 or less gives 1 column, and 5 gives 3.
		if(nType <= 0)
			nCount = 1;
		else if(nType > 3)
			nCount = 3;
		else
			nCount = nType;
		mEngineInterface.ISetColumn(bApplyAll ? 1 : 0, nCount, false, false, null, null);
	}

    public int getWordColumn(){
    	return mEngineInterface.IGetColumn();
    }

	public boolean isBGLoadingEnd(){
    	// A bBGLoad of 0 means background loading has finished; any other value means it has not.
    	return (mEngineInterface.IGetConfig().bBGLoad == 0) ? true : false;
    }

	public void setDocumentModified(boolean bModified){
		mEngineInterface.ISetForceDocumentModified(bModified);
	}

	public boolean isModified() {
		return mEngineInterface.IDocumentModified_Editor();
	}

	public boolean isPageModified(int nPageNum) {
		return mEngineInterface.IPageModified_Editor(nPageNum);
	}

	public String getSelectedString() {
		String selString = mEngineInterface.IGetMarkString();
		// This getter never returns null; a null or empty selection comes back as "".
		if (TextUtils.isEmpty(selString)) {
			selString = "";
		}
		return selString;
	}

    public String getSelectedSeparateString() {
        String seperateString = mEngineInterface.IGetSeparateMarkString_Editor();
		if (TextUtils.isEmpty(seperateString)) {
			seperateString = "";
		}
		return seperateString;
    }

    public EV.PAGE_DISPLAY_INFO[] getPageDisplayInfo(){
    	return mEngineInterface.IGetPageDisplayInfo();
    }

	public EV.CARET_INFO getCaretInfo(){
		return mEngineInterface.IGetCaretInfo_Editor();
	}

    public String getTouchString(int x, int y){
    	return mEngineInterface.IGetTouchString(x, y);
    }

	public int getBWPCellStatusInfo(){
		return mEngineInterface.IGetBWPCellStatusInfo();
	}

	public int getBWPProtectStatusInfo(){
		return mEngineInterface.IGetBWPProtectStatusInfo();
	}

	public int getCellType(){
		return mEngineInterface.IGetCellType();
	}

	public boolean IsLastSlideShow(){
		if(mEngineInterface.IIsLastSlideShow(false) == 1){
			return true;
		}
		return false;
	}

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo(){
		return mEngineInterface.IGetHyperLinkInfo(0, 0);
	}

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo(int nKind, int nListIndex){
		return mEngineInterface.IGetHyperLinkInfo(nKind, nListIndex);
	}

	public UserClasses.HyperTextInfo getHyperTextInfo(int nKind, int nListIndex){
		UserClasses.HyperTextInfo oHyperInfo = m_oUserClasses.getHyperTextInfo();
		// The holder from m_oUserClasses is cleared before it is filled, so only name and URL
		// carry values from this lookup.
		oHyperInfo.clear();
		EV.HYPER_LINK_EDITOR oEditorInfo = mEngineInterface.IGetHyperLinkInfo(nKind, nListIndex);
		oHyperInfo.szName = oEditorInfo.szHyperText;
		oHyperInfo.szUrl = oEditorInfo.szHyperLink;
		return oHyperInfo;
	}

	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo(){
		return mEngineInterface.IGetSheetHyperLinkInfo();
    }

    /**
	 * Set Sheet LineBreak (ON/OFF)<p>
	 * Used with getSheetWrap function.
	 */
	public void setSheetLineBreak(boolean off, boolean on){
		// The engine is called only when off differs from the current wrap state, and it always
		// receives on. With wrap on and off false, or wrap off and off true, the call is made;
		// otherwise nothing happens.
		if(getSheetWrap()){
			if(!off)
				mEngineInterface.ISheetWrap(on);
		} else {
			if(off)
				mEngineInterface.ISheetWrap(on);
		}
	}
	
	public boolean getSheetWrap(){
		EV.SHEET_FORMAT_INFO info = getSheetFormatInfo();
		// Missing format info counts as no wrap.
		if(info != null && info.bWrap == 1)
			return true;
		return false;
	}


	public void fitCellWidthHeight() {
		mEngineInterface.ICellEqualWidthHeight(3);
	}

	public void fitCellWidth() {
		mEngineInterface.ICellEqualWidthHeight(2);
	}

	public void fitCellHeight() {
		mEngineInterface.ICellEqualWidthHeight(1);
	}

	public void setCellProperty(int top, int right, int bottom, @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
		mEngineInterface.ISetCellProperty( top, right, bottom, foregroundColor, backgroundColor, 0, 0, false, true);
	}

	public void setTableProperty(int frozenCells, int top, int right, int bottom, @ColorInt int foregroundColor, @ColorInt int backgroundColor, int borderBits) {
		mEngineInterface.ISetTableProperty(frozenCells, top, right, bottom, foregroundColor, backgroundColor, borderBits, true);
	}

	public void setTableProperty(int top, int right, int bottom, @ColorInt int foregroundColor, @ColorInt int backgroundColor, boolean frozenCellIndicator) {
		int frozenCells;
		// When frozenCellIndicator is false, right is set to 0 first, so both the right edge and
		// the border bits reach the engine as 0.
		if (frozenCellIndicator) {
			frozenCells = 5632;
		} else {
			frozenCells = 1024;
			right = 0;
        }
		setTableProperty(frozenCells, top, right, bottom, foregroundColor, backgroundColor, right);
	}

	/**
	 * Check if the cur active sheet has comments.
	 */
	public boolean hasCurSheetComments() {
		return mEngineInterface.IHasCurSheetComments();
	}

	public String getCommentText() {
		String comment = mEngineInterface.IGetCommentText();
		// Unlike the selection getters, an empty comment is returned as null.
		if (!TextUtils.isEmpty(comment)) {
			return comment;
		}
		return null;
	}

	/**
	 * Set comment text to current cell.
	 * @param szComment
	 */
	public void setCommentText(String szComment) {
		mEngineInterface.ISheetInsertCommentText(szComment);
	}


	/**
	 * delete comment from current cell.
	 */
	public void deleteCommentText() {
		mEngineInterface.ISheetDeleteCommentText();
	}

	/**
	 * move to comment.
	 */
	public void getPrevCommentText() {
		mEngineInterface.IGetPrevCommentText();
	}

	public void getNextCommentText() {
		mEngineInterface.IGetNextCommentText();
	}

	public void getFirstCommentText() {
		mEngineInterface.IGetFirstCommentText();
	}

	public void getLastCommentText() {
		mEngineInterface.IGetLastCommentText();
	}
	

	public EV.PAPER_INFO getPageLayoutInfo(int nDialogType){
		EV.PAPER_INFO paperInfo = mEngineInterface.EV().getPaperInfo();
		// The menu type must be set before IGetPaperInfo fills the object.
		paperInfo.eMenuType = nDialogType;  
		mEngineInterface.IGetPaperInfo(paperInfo);
		return paperInfo;
	}

	public void setPageLayoutInfo(EV.PAPER_INFO paperInfo){
		mEngineInterface.ISetPaperInfo(paperInfo.nPaperMask, paperInfo);
	}
	
	public EV.SECTION_INFO getSectionInfo(int nTargetPageNum){
		EV.SECTION_INFO oSectionInfo = getEV().getSectionInfo();
		// The target page is set on the object before the engine call; the object the engine
		// returns is what the caller gets.
		oSectionInfo.nTargetPageNum = nTargetPageNum;
		return mEngineInterface.IGetSectionInfo(oSectionInfo);
	}
	
	/**********************
	 * 		Pen method
	 *********************/
	public void setPenMode(int nPenType, boolean bSaveData){
		mEngineInterface.ISetPenMode(nPenType, bSaveData);
		// The pen type is cached only after the engine call; getPenMode reads this cache, not the
		// engine.
		m_eMode = nPenType;
	}
	
	public int getPenMode(){
		return m_eMode;
	}
	
	public void releasePenMode(){
		// Only the cached mode is reset; the engine is not told.
		m_eMode = 0;
	}

	public void releaseEngineStatus(){
		// Both cached values are reset here, the view mode to 3; the engine is not called.
		m_eMode = 0;
		m_nViewMode = 3;
	}
	
	public void setFillColor(@ColorInt int color) {
		mEngineInterface.ISetFillColor(color);
	}
	
	public void setPenColor(@ColorInt int color, @ColorInt int glow, int thick) {
		mEngineInterface.ISetPenColor(color, glow, thick);
	}

	/**
	 * Set Pen Color For Slide Show 
	 * @param color
	 */
	public void setSlideShowPenColor(@ColorInt int color) {
		mEngineInterface.ISetPenColor(color, 0, 0);
	}
	
	/**
	 * Set Line color & thickness for PDF edit annotation
	 * @param color, thick
	 */
	public void setPDFPenColor(@ColorInt int color, float thick) {
		// The float thickness is truncated toward zero, so 2.7 becomes 2.
		mEngineInterface.ISetPenColor(color, 0 , (int)thick);
	}
	
	/**
	 * Set Pen Size For Slide Show
	 * @param nSize
	 */
	public void setSlideShowPenSize(int nSize) {
		mEngineInterface.ISetPenSize(nSize);
	}
	
	/**
	 * Draw Pen
	 */
	public void setPenPosition(int[] nXStart, int[] nYStart, int[] nXEnd, int[] nYEnd, int nRect) {
		mEngineInterface.ISetPenPosition(nXStart, nYStart, nXEnd, nYEnd, nRect);
	}
	
	public boolean getSlideShowPenDataAvailable() {
		if(mEngineInterface.IIsPenDataForSlideShow(0) == 1) {	// All Page
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Is Pen Data Napped In the current Slide Show Page
	 */
	public boolean getSlideShowPagePenDataAvailable() {
		if(mEngineInterface.IIsPenDataForSlideShow(mEngineInterface.IGetConfig().nCurPage) == 1) {	// Current Page
			return true;
		}else{
			return false;
		}
	}
	
	public void deleteSlideShowPenData() {
		// Deletion is requested only when some page holds pen data.
		if (getSlideShowPenDataAvailable()) {
			mEngineInterface.IDeletePenDataForSlideShow();
		}
	}
	
	public void getDualViewPosForSlideShow(int nXOffset, int nYOffset) {
		mEngineInterface.IGetDualViewPosForSlideShow(nXOffset, nYOffset);
	}
	
	public void getSlideMasterSlideImage(int nWidth, int nHeight) {
		mEngineInterface.IGetMasterSlideImage(nWidth, nHeight);
	}
	
	
	public void setTextWrapType(int nType) {
		mEngineInterface.ISetTextWrapType(nType);
	}
	
	public int getTextWrapType() {
		return mEngineInterface.IGetTextWrapType();
	}


	/**
	 * Get pdf bookmark count
	 * @return numCount
	 */
	public int getPdfBookmarkCount(long lBookmarkHandle){
		return mEngineInterface.IGetPDFBookmarkCount(lBookmarkHandle);
	}
	
	public EV.PDF_BOOKMARK_LIST_ITEM[] getPdfBookmarkList(long lBookmarkHandle) {
		// The count is read once, and both the array length and the loop bound come from it. A
		// count of 0 gives an empty array and no list request.
		int numCount = mEngineInterface.IGetPDFBookmarkCount(lBookmarkHandle);
		EV.PDF_BOOKMARK_LIST_ITEM[] oBookmarkListItems = new EV.PDF_BOOKMARK_LIST_ITEM[numCount];
		for(int i=0; i<numCount; i++){
			oBookmarkListItems[i] = mEngineInterface.EV().getPdfBookmarkListItem();
			// The engine gets the whole array along with index i, so slot i must already hold a
			// fresh item before this call.
			mEngineInterface.IGetPDFBookmarkList(lBookmarkHandle, i, oBookmarkListItems);
		}
		return oBookmarkListItems;
	}
	
	public void gotoPdfBookmark(long lItem){
		CoLog.d("CoCoreFunctionInterface", " gotoPdfBookmark Item = "+ lItem);
		mEngineInterface.IGotoPDFBookmark(lItem);
	}
	
	public void setAnnotationVisible(boolean bVisible)
	{
		mEngineInterface.IAnnotationShow(bVisible);
	}

	public void gotoAnnotation(int nType, int nTargetType, int nTargetPage, int nTargetIndex, float l, float t, float r, float b){
		mEngineInterface.IGotoAnnotation(nType, nTargetType, nTargetPage, nTargetIndex, l, t, r, b, false);
	}

	public void gotoAnnnotation(int nType, EV.PDF_ANNOT_ITEM item){
		mEngineInterface.IGotoAnnotation(nType, item.nType, item.nPageNum, item.nIndex, item.rect[0], item.rect[1], item.rect[2], item.rect[3], false);
	}

	// Each jump is sent twice, first with the last flag true and then false; keep this order.
	public void gotoAnnnotation(int nType, Annotation annot){
		mEngineInterface.IGotoAnnotation(nType, annot.getType(), annot.getPageNumber(), annot.getIndex(), annot.getRect().left, annot.getRect().top, annot.getRect().right, annot.getRect().bottom, true);
		mEngineInterface.IGotoAnnotation(nType, annot.getType(), annot.getPageNumber(), annot.getIndex(), annot.getRect().left, annot.getRect().top, annot.getRect().right, annot.getRect().bottom, false);
	}

    public boolean hasPDFAnnots(){
    	return mEngineInterface.IHasPDFAnnots();
    }
    
    public void setFormatCopy(){
	  mEngineInterface.ISetFormCopyPaste(0, 3);
   }
	
}
