package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import com.privenex.office.spellchecker.Words;
import com.privenex.util.EditorUtil;
import java.util.Hashtable;

/**
 * Wraps mEngineInterface with one method per editor operation. Implementing E and its nested
 * interfaces makes their constants usable here without qualification.
 */
public class CoCoreFunctionInterface implements E,
		E.EV_EDITOR_TYPE,
		E.EV_ERROR_CODE,
		E.EV_WORD_CELL_MERGE_SEP,
		E.EV_KEY_TYPE,
		E.EV_EDIT_OBJECT_TYPE,
		E.EV_EDIT_CURSOR_MODE,
		E.EV_CLIPBOARD_MODE,
		E.EV_MOVE_TYPE,
		E.EV_PARAGRAPH_ALIGN,
		E.EV_INDENTATION,
		E.EV_LINETYPE_UI,
		E.EV_BORDER_TYPE,
		E.EV_BORDER_STYLE,
		E.EV_BULLET_NUMBERING,
		E.EV_SHEET_FORMAT_CALENDAR,
		E.EV_SHEET_FORMAT,
		E.EV_SHEET_CURRENCY,
		E.EV_SHEET_SHOW_ROWCOL,
		E.EV_ZOOM_TYPE,
		E.EV_SHEET_INSERT_CELL,
		E.EV_CELL_INSERT_DELETE,
		E.EV_DOCEXTENSION_TYPE,
		E.EV_PAGELAYOUT_SCOPE,
		E.EV_SHAPE_FORMAT_SELECTOR,
		E.EV_CELL_INSERT_MODE,
		E.EV_CELL_DELETE_MODE,
		E.EV_STATUS,
		E.EV_SHEET_EDIT,
		E.EV_SHEET_SELECTION_RANGE_MODE,
		E.EV_SHEET_SORT_TARGET_TYPE,
		E.EV_CHART_TYPE,
		E.EV_CHART_SERIES,
		E.EV_CHART_EFFECT,
		E.EV_SHAPE_3DROTATION_PRESET,
		E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,
		E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE,
		E.EV_CARET_MARK,
		E.EV_SHEET_FIND_REPLACE,
		E.EV_REDO_UNDO,
        E.EV_MASK_ATT,
		E.EV_REPLACE_TYPE
		{
	/**
	 * All calls go through this one engine interface. It is final, so it is fixed for the life of
	 * the object.
	 */
	final private EvInterface mEngineInterface;


	public int getShapeImageStyle(int frameType){
		// The frame type is written into the engine's quick-style info before selector 1 is
		// fetched, so the query runs with this frame type already in place.
		mEngineInterface.EV().getShapeQuickStyleInfo().nQuickStyleFrameType = frameType;

		int cmd = 1;	// quick style selector
		EV.SHAPE_QUICK_STYLE quickStyleInfo =(EV.SHAPE_QUICK_STYLE)EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, cmd).get(cmd);
		// Only frame types 0, 1, 2, 4, 5 and 6 are read back. Any other value, including 7, which
		// setShapeImageStyle accepts, returns -1.
		if (frameType == 0)
			return quickStyleInfo.nShapePreset;
		else if (frameType == 1)
			return quickStyleInfo.nLinePreset;
		else if (frameType == 2)
			return quickStyleInfo.nPicturePreset;
		else if (frameType == 6)
			return quickStyleInfo.nImageStylePreset;
		else if (frameType == 4)
			return quickStyleInfo.nShapeThemePreset;
		else if (frameType == 5)
			return quickStyleInfo.nLineThemePreset;

		return -1;
	}

	public void setPictureRestore(int operation) {
		mEngineInterface.ISetPictureRestore((short)operation, false);
	}

	public void setShapeImageStyle(int index, int frameType, boolean paintManual){
		int cmd = 1;	// quick style selector

		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, cmd);

		EV.SHAPE_QUICK_STYLE	quickStyleInfo =(EV.SHAPE_QUICK_STYLE)info.get(cmd);

		// Without selector 1 in the returned table, this throws instead of writing a partial
		// quick-style update.
		if(quickStyleInfo == null) {
			throw new NullPointerException("QuickStyle Info is NULL, request Selector = "+cmd);
		}

		quickStyleInfo.nQuickStyleFrameType = frameType;

		// Only the preset field matching the frame type is changed. An unlisted frame type, such
		// as 3, still stores nQuickStyleFrameType and is sent with no preset changed.
		if(quickStyleInfo.nQuickStyleFrameType  == 0)
			quickStyleInfo.nShapePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 1)
			quickStyleInfo.nLinePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 2)
			quickStyleInfo.nPicturePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 6)
			quickStyleInfo.nImageStylePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 4)
			quickStyleInfo.nShapeThemePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 5)
			quickStyleInfo.nLineThemePreset = index;
		else if(quickStyleInfo.nQuickStyleFrameType == 7)
			quickStyleInfo.nBgFillStylePreset = index;

		info.put(cmd, quickStyleInfo);

		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, info, paintManual);
    }

	/**
	 * brightness, contrast를 설정한다.
	 * @param brightness
	 * @param contrast
	 * @param manual
	 * @param paintManual
	 */
	public void setImgEffect(int brightness, int contrast, boolean manual, boolean paintManual){
		int cmd = 1024;	// picture correction selector
		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, cmd);

		EV.SHAPE_PICTURE_CORRECTION pictureInfo = (EV.SHAPE_PICTURE_CORRECTION)info.get(cmd);

		if(pictureInfo == null){
			throw new NullPointerException("Picture Correction is NULL, request Selector = "+cmd);
		}

		// When manual is true, the brightness and contrast arguments are ignored and both values
		// are sent as 0.0. Otherwise the int arguments are widened to float.
		if(manual == true){
			pictureInfo.nBrightness = 0.0f;
			pictureInfo.nContrast = 0.0f;
		}else{
			pictureInfo.nBrightness = brightness;
			pictureInfo.nContrast = contrast;
		}

		// Both presets are reset to 0 on every call, whichever branch ran above.
		pictureInfo.nBrightnessContrastPreset = 0;
		pictureInfo.nSoftenSharpenPreset = 0;

		info.put(cmd, pictureInfo);

		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, info, paintManual);
	}

	public	EV.SHAPE_PICTURE_COMPRESSION getPictureCompression(){
		// 262144 : picture compression selector
		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 262144);
		EV.SHAPE_PICTURE_COMPRESSION	compressionInfo = (EV.SHAPE_PICTURE_COMPRESSION)info.get(262144);
		// A missing compression entry throws a NullPointerException naming selector 262144 rather
		// than returning null.
		if(compressionInfo == null){
			throw new NullPointerException("compressionInfo Info is NULL, request Selector = "+262144);
		}
		return compressionInfo;
	}
	public 	void setPictureCompression(boolean allImage, boolean del, int operation){
		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 262144);
		EV.SHAPE_PICTURE_COMPRESSION	compressionInfo = (EV.SHAPE_PICTURE_COMPRESSION)info.get(262144);
		// The allImage argument is stored unchanged in bApplyOnlyThisPicture, so passing true sets
		// that flag to true. Go by the field, not the parameter name. The change is always applied
		// with paintManual set to true.
		compressionInfo.bApplyOnlyThisPicture = allImage;
		compressionInfo.bDeleteCutPictureArea = del;
		compressionInfo.nTargetPrint = operation;
		info.put(262144, compressionInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, info, true);
	}
	/**
	 * 글자 Case를 변경한다.
	 * @param nType 변경할 Case 종류
	 */
	public void setFontChangeCase(int nType)	{
		mEngineInterface.IChangeCase(nType);
	}


	public void updateAnnotation(long annotId, String text, @ColorInt int color, float width, @ColorInt int colorTransparent) {
		// The color and transparent color are packed ARGB ints, as the ColorInt annotations mark.
		mEngineInterface.IModifyPDFAnnotation(annotId, text, color, width, colorTransparent);
	}

	public boolean isUpdatedAnnot() {
		// pdf : annotation 생성여부 확인
		return mEngineInterface.IPDFUpdated();
	}

	public void saveAnnot() {
		mEngineInterface.IPDFSaveAnnot();
	}

	/**
	 * 현재 PDF의 Annotation개체 수를 가져온다.
	 */
	public void getAnnotationCount()	{
		mEngineInterface.IGetPDFAnnotationCount();
	}
	/**
	 * PDF의 Annotation 정보를 가져온다.
	 * @param nIndex	Annotation 개체 인덱스 (0 ~ getAnnotationCount ‐1)
	 * @param info		Annotation 정보를 담을 structure
	 */
	public void getAnnotationItem(int nIndex, EV.PDF_ANNOT_ITEM info)  {
		mEngineInterface.IGetPDFAnnotationListItem(nIndex, info);
	}

	// PDF Pendraw
	public void createPDFPendraw()	{
		mEngineInterface.ICreatePDFPendraw();
	}
	public void removeAllAnnotation()	{
		mEngineInterface.IRemoveAllPDFAnnotation();
	}
	public void createStickyNote(int nDocX, int nDocY)	{
		mEngineInterface.ICreatePDFStickyNote(nDocX, nDocY);
	}
	/**
	 * Fit To Width
	 */
	public void setZoomFitToWidth()	{
		EV.CONFIG_INFO config = mEngineInterface.IGetConfig();
		int value = config.nFitToWidthZoomValue;
		// setZoom is only called when the fit-to-width ratio differs from the current zoom, so a
		// repeated call at that zoom does nothing.
		if (value != config.nZoomRatio)
			setZoom(value);
	}

	/**
	 * SlideShow 슬라이드 효과
	 * @param nIndex
	 */
	public EV.SLIDE_TRANSITION_INFO getSlideShowEffect(final int nIndex)	{
		return mEngineInterface.IGetSlideShowEffect(nIndex);
	}
	/**
	 * SlideShow 슬라이드 효과 적용
	 * @param nIndex 슬라이드 전환 효과를 설정할 슬라이드 인덱스 (0 ~ n)
	 * @param nEffect 전환 효과 설정 정보
	 * @param nDirection 방향 및 옵션 정보
	 * @param nSpeed 효과 속도 정보
	 * @param bNextSlide 클릭시 다음 슬라이드로 전환 여부
	 * @param bSpecifyTime 특정 시간 경과 후 자동 슬라이드 전환 여부
	 * @param dSeconds 슬라이드 전환 경과 시간 설정
	 */
	public void setSlideShowEffect(final int nIndex, final int nEffect, final int nDirection, final int nSpeed, final int bNextSlide, final int bSpecifyTime, final int dSeconds) {
		// The transition info object comes from the EV instance and is filled in place. Any field
		// not set here keeps its earlier value. The flag parameters are ints and are passed
		// through unchanged.
		EV.SLIDE_TRANSITION_INFO	tinfo = getEV().getTransitionInfo();
		tinfo.nEffectType = nEffect;
		tinfo.nOptionType = nDirection;
		tinfo.nDuration = nSpeed;
		tinfo.bAdvClick = bNextSlide;
		tinfo.bAdvTime = bSpecifyTime;
		tinfo.nAdvTime = dSeconds;
		mEngineInterface.ISetSlideShowEffect(nIndex, tinfo);
	}
	public void setAnimationMove(int nSrcIndex, int nDstIndex)   {
		mEngineInterface.ISetSlideAnimationMove(nSrcIndex, nDstIndex);
	}
	public void setAnimationDelete(int nIndex)   {
		mEngineInterface.ISetSlideAnimationDelete(nIndex);
	}
	/*** Pendraw 펜의 펜크기 설정*/
	public void setPenSize(int nPenSize)	{
		mEngineInterface.ISetPenSize(nPenSize);
	}
	/**
	 * 현재 페이지의 Pendraw 전체 삭제
	 */
	public void removeAllViewerDrawing()	{
		// Erases only the page returned by getCurrentPageNumber, not the whole document.
		int	currentPage = getCurrentPageNumber();
		mEngineInterface.IInfraPenAllErase(currentPage, false);
	}
	/**
	 * Slide show 끝난 후 Pendraw 삭제
	 */
	public void removeSlideshowPen()	{
		mEngineInterface.IDeletePenDataForSlideShow();
	}
	/**
	 * 맞춤법 검사
	 */
	public void setWrongSpell(String strSpell, int eClassType, int nPageNum,
			int id, int nNoteNum, int nNoteParaIndex, int nColIndex,
			int nPsOffset, int nCharCount) {
		mEngineInterface.ISpellCheckWrong(strSpell, eClassType, nPageNum, id, nNoteNum, nNoteParaIndex, nColIndex, nPsOffset, nCharCount);
	}
	public void setWrongSpellList(String[] strSpellList, int[] eClassTypeList, int[] nPageNumList,
			int[] idList, int[] nNoteNumList, int[] nNoteParaIndexList, int[] nColIndexList,
			int[] nPsOffsetList, int bListSize, int bUseTemp) {
		mEngineInterface.ISpellCheckWrongList(strSpellList, eClassTypeList, nPageNumList, idList, nNoteNumList,
				nNoteParaIndexList, nColIndexList, nPsOffsetList, bListSize, bUseTemp);
	}
	public String getWrongSpellWordsAt(int nClassType, int nIndex) {
		return mEngineInterface.IGetWrongSpell(nClassType, nIndex);
	}
	public void replaceWrongSpell(String strNew, String strOld) {
		mEngineInterface.IReplaceWrongSpell(strNew, strOld);
	}
	public void enableSpellCheck() {
		mEngineInterface.ISpellCheckScreen(true);
	}
	public void disableSpellCheck() {
		mEngineInterface.ISpellCheckScreen(false);
	}
	public void resetSpellCheck() {
		mEngineInterface.ISpellCheckReset();
	}
	public int getWordsOrdinate(Words word) {
		return mEngineInterface.IGetSpellPos(word.classType, word.pageNumber, word.id, word.noteNumber,
				word.paragraphIndex, word.columnIndex);
	}
	public void setRefNote(int nType, int nNumber) {
		// The second, third and fifth engine arguments are always -1, 0 and 0. Only the type and
		// number come from the caller.
		mEngineInterface.ISetRefNote(nType, -1, 0, nNumber, (short)0);
	}



	public void setPenDrawViewMode(int nMenu)   {
		// 선택된 메뉴 값을 코어로 전달한다.
		mEngineInterface.ISetInfraPenDrawMode(nMenu);
	}

	public void removePDFAnnotation(long annotationId)   {
		mEngineInterface.IRemovePDFAnnotation(annotationId);
		// An empty press event follows the removal so that the change is redrawn.
		sendEmptyPressEvent();	// 변경사항 갱신
	}
	/**
	 * pendraw
	 * */
	public void setViewerDrawingShow(boolean bShow)   	{
		// The boolean is mapped to 1 or 0, and the pen type is always sent as 0.
		mEngineInterface.ISetInfraPenShow(bShow ? 1 : 0, 0);
	}
	/**
	 *  펜 표시 여부와 펜 type 설정
	 */
	public void setInfraPenShow(int bShow, int type)   	{
		mEngineInterface.ISetInfraPenShow(bShow, type);
	}
	public boolean isViewerDrawingShow()   	{
		// Only the value 1 counts as shown. Any other return value reads as false.
		return	mEngineInterface.IsPenDrawFrameShow() == 1 ? true : false;
	}

	public Rect getAnnotationRect(long annotationId, int nDocX, int nDocY, int nDocWidth, int nDocHeight, int nXPPP)   {
		int[]	rect = new int[4];
		mEngineInterface.IPDFMapRectToViewEX(annotationId, rect);

		return new Rect(rect[0], rect[1], rect[2],rect[3]);
	}

	public int isSlideAnimation(int nIndex)   {
		return 	mEngineInterface.IIsSlideAnimation(nIndex);
	}
	public int getSlideAnimationList_Count()   {
		return 	mEngineInterface.IGetSlideAnimationList_Count();
	}

	public boolean isWholeRows()   {
		return 	mEngineInterface.ISheetIsWholeRows();
	}
	public boolean isWholeCols()   {
		return 	mEngineInterface.ISheetIsWholeCols();
	}

	public void setSlideShowSetting( EV.SLIDE_SHOW_SETTING info)   {
		mEngineInterface.ISetSlideShowSetting(info);
	}
	public EV.SLIDE_SHOW_SETTING getSlideShowSetting()  {
		return mEngineInterface.IGetSlideShowSetting();
	}

	public void getFileInfoThumbnail(Context context, int nPageIndex, int nWidthInDip, int nHeightInDip) {
		// The width and height are converted from dip to pixels and truncated by the int cast. A
		// null buffer and 0 are passed for the first and fifth arguments.
		mEngineInterface.IGetPageThumbnail(0, nPageIndex, (int)EditorUtil.dipToPx(context, nWidthInDip), (int)EditorUtil.dipToPx(context, nHeightInDip), null, false);
	}

	public String getPdfTitle() {
		return mEngineInterface.IGetPDFTitle();
	}
	public String getPdfAuthor() {
		return mEngineInterface.IGetPDFAuthor();
	}

	public void getVideoRect(Rect rect) {
		mEngineInterface.IGetVideoRect(rect);
	}

	public String getVideoPath() {
		return mEngineInterface.IGetVideoPath(false);
	}

	/**
	 * 현재 페이지의 비디오 개수를 반환한다.
	 * @return videoCount 비디오 개수
	 */
	public int getNumberOfVideosInCurrentPage() {
		return mEngineInterface.IGetNumberOfVideosInCurrentPage();
	}

	public void getVideoThumbnailInCurrentPage(int nIndex, int nMaxWidth, int nMaxHeight) {
		mEngineInterface.IGetVideoThumbnailInCurrentPage(nIndex, nMaxWidth, nMaxHeight);
	}

	public void getVideoFilePathAndFrame(int nIndex) {
		mEngineInterface.IGetVideoFilePathAndFrame(nIndex);
	}

	/**
	 * 문자열을 삽입 하는 함수
	 * @param strText 삽입할 문자열
	 * @param nLength 문자열의 길이
	 * @param eInsertCountType 길이 계산 방식
	 * @param eKeyType EV_KEY_TYPE
	 */
	public void insertString(String strText, int nLength, int eInsertCountType, int eKeyType) {
		mEngineInterface.IInsertString(strText, nLength, eInsertCountType, eKeyType);
	}
	public void charInsert(int nKey, int nKeyFlag, int nFunType) {
		// The string argument is always empty, and the custom key is always 0 in this overload.
		mEngineInterface.ICharInsert(nKey, nKeyFlag, nFunType, "", 0);
	}
	/**
	 * The native argument order differs from the other overload. Here nFlag goes first and nVk
	 * second, where the three-argument form passes the key first and the flag second.
	 */
	public void charInsert(int nFlag, int nVk, int nFunType, int nCustomKey) {
		mEngineInterface.ICharInsert(nFlag, nVk, nFunType, "", nCustomKey);
	}
	/**
	 * PageNumber    삭제
	 */
	public void DeletePageNumber() {
		mEngineInterface.IRemovePgnumField();
	}
	//Memo
	/**
	 * 새로운 메모 정보를 추가한다.
	 *
	 * @param strMemo 등록할 메모 정보
	 * @return int
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int addMemo(String strMemo) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.strMemo = strMemo;

		// nMemoId is read back from memoData after command 2 succeeds. On failure the result is
		// -1.
		return mEngineInterface.IMemoCommand(2, memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 새로운 메모 정보를 추가한다.
	 *
	 * @param strMemo 등록할 메모 정보
	 * @param szAuthor 작성자 정보
	 * @return int
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int addMemo(String strMemo, String szAuthor) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.strMemo = strMemo;
		memoData.szAuthor = szAuthor;

		return mEngineInterface.IMemoCommand(2,memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 메모 정보를 삭제한다.
	 *
	 * @param nMemoId 삭제할 메모 정보의 아이디
	 * @return boolean
	 */
	public boolean deleteMemo(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;

		return mEngineInterface.IMemoCommand(4, memoData);
	}

	/**
	 * 모든 메모 정보를 삭제한다.
	 *
	 * @return boolean
	 */
	public boolean deleteMemoAll()  {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		return mEngineInterface.IMemoCommand(15, memoData);
	}

	public boolean showMemoShade() {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.bShow = true;
		return mEngineInterface.IMemoCommand(1, memoData);
	}

	public boolean hideMemoShade() {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.bShow = false;
		return mEngineInterface.IMemoCommand(1, memoData);
	}

	/**
	 * 지정된 메모 정보를 선택 상태로 표시한다.
	 *
	 * @param nMemoId 선택 상태로 표시할 메모 정보의 아이디
	 * @return boolean
	 */
	public boolean setMemoActivated(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		return mEngineInterface.IMemoCommand(9, memoData);
	}

	/**
	 * 선택 상태로 표시된 메모 정보의 아이디를 반환한다.
	 *
	 * @return 선택 상태로 표시된 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getActivatedMemoId() {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		return mEngineInterface.IMemoCommand(8, memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 메모가 화면에 표시되고 있는지에 대한 여부를 반환한다.
	 *
	 * @return Boolean - true(화면에 표시중), false(화면에 표시되고 있지 않음)
	 */
	public boolean isMemoShowing()    {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		// If command 0 fails, this reports the memo as hidden.
		if(mEngineInterface.IMemoCommand(0, memoData))
			return memoData.bShow;
		return false;
	}

	/**
	 * 지정된 메모 정보의 메모 문자열을 반환한다.
	 *
	 * @param nMemoId 메모 정보의 아이디
	 * @return 메모 정보에 저장된 메모 문자열
	 */
	public String getMemoText(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		// Command 6 is shared by getMemoText, getMemoAuthor and getMemoDate. Each reads one field
		// from it and returns null when the command fails.
		return mEngineInterface.IMemoCommand(6, memoData) ? memoData.strMemo : null;
	}

	/**
	 * 지정된 메모 정보의 작성자 정보를 반환한다.
	 *
	 * @param nMemoId 메모 정보의 아이디
	 * @return 메모 정보에 저장된 작성자 정보
	 */
	public String getMemoAuthor(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		return mEngineInterface.IMemoCommand(6, memoData) ? memoData.szAuthor : null;
	}

	/**
	 * 지정된 메모 정보의 작성 일자를 반환한다.
	 *
	 * @param nMemoId 메모 정보의 아이디
	 * @return 메모 정보에 저장된 작성 일자
	 */
	public String getMemoDate(int nMemoId) {
	    EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
	    memoData.nMemoId = nMemoId;
	    return mEngineInterface.IMemoCommand(6, memoData) ? memoData.szDate : null;
	}

	/**
	 * 입력된 메모 문자열로 지정된 메모 정보를 수정한다.
	 *
	 * @param nMemoId 수정할 메모 정보의 아이디
	 * @param strMemo 등록할 메모 정보
	 * @return boolean
	 */
	public boolean setMemoText(int nMemoId, String strMemo) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		memoData.strMemo = strMemo;
		return mEngineInterface.IMemoCommand(3, memoData);
	}

	/**
	 * 입력된 메모 문자열로 지정된 메모 정보를 수정한다.
	 *
	 * @param nMemoId 수정할 메모 정보의 아이디
	 * @param strMemo 등록할 메모 정보
	 * @param szAuthor 작성자 정보
	 * @return boolean
	 */
	public boolean setMemoText(int nMemoId, String strMemo, String szAuthor) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		memoData.strMemo = strMemo;
		memoData.szAuthor = szAuthor;

		return mEngineInterface.IMemoCommand(3, memoData);
	}

	/**
	 * 입력된 지정된 좌표에 설정된 메모 정보의 아이디를 반환한다.
	 *
	 * @param nXPos 화면 X 좌표
	 * @param nYPos 화면 Y 좌표
	 * @return 해당 화면 좌표에 설정된 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getMemoIdByPoint(int nXPos, int nYPos) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nXPos = nXPos;
		memoData.nYPos = nYPos;
		// Command 16 looks up by the x and y fields. The result is -1 when no memo is found at
		// that point.
		return mEngineInterface.IMemoCommand(16, memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 지정된 메모 정보의 위치로 화면 스크롤을 이동한다.
	 *
	 * @param nMemoId 메모 정보의 아이디
	 * @return boolean
	 */
	public boolean scrollToMemo(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		return mEngineInterface.IMemoCommand(12, memoData);
	}

	/**
	 * 저장된 메모 정보 중 가장 첫번째 메모 정보의 아이디를 반환한다.
	 *
	 * @return 가장 첫번째에 위치한 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getFirstMemoId() {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		return mEngineInterface.IMemoCommand(13, memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 저장된 메모 정보 중 가장 마지막 메모 정보의 아이디를 반환한다.
	 *
	 * @return 가장 마지막에 위치한 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getLastMemoId() {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		return mEngineInterface.IMemoCommand(14, memoData) ? memoData.nMemoId : -1;
	}

	/**
	 * 지정된 메모 정보의 다음에 위치한 메모 정보의 아이디를 반환한다.
	 *
	 * @param nMemoId 비교 기준이 되는 메모 정보의 아이디
	 * @return 지정된 메모 정보의 다음에 위치한 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getNextMemoId(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		// The command's result is not consulted here. The returned id is whatever nMemoId holds
		// after command 11 ran on the given id.
		mEngineInterface.IMemoCommand(11, memoData);
		return memoData.nMemoId;
	}

	/**
	 * 지정된 메모 정보의 이전에 위치한 메모 정보의 아이디를 반환한다.
	 *
	 * @param nMemoId 비교 기준이 되는 메모 정보의 아이디
	 * @return 지정된 메모 정보의 이전에 위치한 메모 정보의 아이디
	 * @see MEMO_CMD_DATA.nMemoId
	 */
	public int getPreviousMemoId(int nMemoId) {
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
		// As in getNextMemoId, the id returned is whatever nMemoId holds after command 10, whether
		// or not the command succeeded.
		mEngineInterface.IMemoCommand(10, memoData);
		return memoData.nMemoId;
	}


	public void setAuthor(String strAuthorName)   {
		// The selector picks which string argument is used. Author goes in the third slot with
		// selector 2, title in the second with 1, and modified-by in the fourth with 4. The other
		// slots are null.
		mEngineInterface.ISetSummaryData(2, null, strAuthorName, null, false);
	}
	public void setTitle(String strTitleName)   {
		mEngineInterface.ISetSummaryData(1, strTitleName, null, null, false);
	}
	public void setModifiedBy(String strModifiedBy)   {
		mEngineInterface.ISetSummaryData(4, null, null, strModifiedBy, false);
	}

	public String getAuthor()   {
		// Each getter queries the summary data again instead of caching it.
		return mEngineInterface.IGetSummaryData().szAuthor;
	}
	public String getTitle()   {
		return mEngineInterface.IGetSummaryData().szTitle;
	}
	public String getModifiedBy()   {
		return mEngineInterface.IGetSummaryData().szModifiedBy;
	}
	public int getNumberOfPages()   {
		return mEngineInterface.IGetSummaryData().nPage;
	}
	public int getNumberOfWords()   {
		return mEngineInterface.IGetSummaryData().nWords;
	}
	public int getNumberOfCharactors()   {
		// Character counts come from the word-count statistics, not from the summary data used for
		// pages and words.
		return mEngineInterface.IGetWordCountStatistics(true).nCharCnt;
	}
	public int getNumberOfCharactorsWithoutSpace()   {
		return mEngineInterface.IGetWordCountStatistics(true).nCharWithoutSpaceCnt;
	}
	//각 시트마다 선택된 textbox가 있는지 반환. 없으면 false, 있으면 true
	public boolean isSheetTextBox(){
		return mEngineInterface.ISheetIsTextBox();
	}
	public String getTextBoxTextInSheet(){
		return mEngineInterface.ISheetGetTextBoxText();
	}
}
