package com.privenex.office.evengine;

import android.content.Context;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/**
 * Each call logs its arguments and forwards them to Native. Only the calls that take mEvLock are
 * serialized.
 */
class EvCompInterfaceMsg extends EvInterface {
	
	/**
	 * Static, so every instance shares this one lock. Thumbnail generation and property reads and
	 * writes run one at a time across all instances. The other native calls here take no lock.
	 */
	private static Object mEvLock = new Object();

	/**
	 * Each call to setNextRunOnTimerStop replaces any runnable not yet run.
	 */
	protected Runnable mNextRunOnTimerStop = null;
	
	@Override
	public void setNextRunOnTimerStop(Runnable r) {
		mNextRunOnTimerStop = r;
	}
	
	EvCompInterfaceMsg(Context context) {
		super(context);
		CMLog.d("[Engine]", "[Engine]");
	}
	
	@Override
	void OnInitComplete(int errCode) {
		super.OnInitComplete(errCode);
		CMLog.d("[Engine]", "OnInitComplete - EEV_ERROR_CODE : [" + errCode + "]");
	}

	@Override
	void OnTimerStart() {
		CMLog.d("[Engine]", "OnTimerStart");
		mHandler.setOperationTimer(true);
	}

	@Override
	void OnTimerStop() {
		CMLog.d("[Engine]", "OnTimerStop");
		// The flag is cleared before the deferred runnable runs, so that runnable already sees the
		// operation timer as off.
		mHandler.setOperationTimer(false);
		// This runnable fires once, on the next timer stop, and is then cleared. The field is
		// cleared only after run() returns. So a runnable set from inside run() is discarded, and
		// if run() throws, the old one stays and runs again on the following stop.
		if (mNextRunOnTimerStop != null) {
			mNextRunOnTimerStop.run();
			mNextRunOnTimerStop = null;
		}
	}

	@Override
	boolean CheckOpenedFileList(String filepath) {
		CMLog.d("[Engine]", "CheckOpenedFileList");
		// True means the path is not yet listed, so the caller may add it.
		return SearchInterfaceVectorbyArg(filepath) == null;
	}

	@Override
	boolean DeleteOpenedFileList(String filepath) {
		CMLog.d("[Engine]", "DeleteOpenedFileList");
		// When no entry matches, the search yields null (the same result CheckOpenedFileList tests
		// for), and that null is what gets passed to remove.
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(filepath));
	}

	@Override
	boolean AddOpendFileList(String filepath, String a_sTempPath) {
		CMLog.d("[Engine]", "AddOpendFileList");
		// A path already in the list is not added again, and the method returns false. The new
		// bundle stores a clone of Ev and the interface handle value as read at this moment.
		if (CheckOpenedFileList(filepath)) {
			InterfaceVector.add(new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), filepath, a_sTempPath));
			return true;
		}

		return false;
	}

	@Override
	void ISetHeapSize(int a_nHeapSize) {
		CMLog.d("[Engine]", "[In]ISetHeapSize() - a_nHeapSize : " + a_nHeapSize);
		Native.ISetHeapSize(a_nHeapSize);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetLocale(int nLocale) {
		CMLog.d("[Engine]", "[In]ISetLocale() - EV_LOCALE_TYPE : " + nLocale);
		Native.ISetLocale(nLocale);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IInitialize(int nWidth, int nHeight, int nScrollMode, int nBookmarkType, int nUseAutoBookmark, int nBitmapDepth, int nFrameBufferSwap, int nDpi) {
		CMLog.d("[Engine]", "[In]IInitialize() - a_nWidth:" + nWidth + "|a_nHeight:" + nHeight + "|scrollMode:"
				+ nScrollMode + "|bookmarkType:" + nBookmarkType + "|useAutoBookmark:" + nUseAutoBookmark + "|bitmapDepth:"
				+ nBitmapDepth + "|frameBufferSwap:" + nFrameBufferSwap + "|a_nDpi:" + nDpi);
		Native.IInitialize(nWidth, nHeight, nScrollMode, nBookmarkType, nUseAutoBookmark, nBitmapDepth, nFrameBufferSwap, nDpi);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * 엔진 종료
	 */
	@Override
	void IFinalize() {
		CMLog.d("[Engine]", "[In]IFinalize()");
		// The native finalize runs only once the engine is initialized. Called before init, this
		// only logs.
		if (isInit() == true)
			Native.IFinalize();
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * 엔진 오픈
	 */
	@Override
	void IOpen(EV.OPEN aOpen) {
		// Logging reads the aOpen fields, so a null aOpen throws here, before anything is
		// registered or opened.
		CMLog.d("[Engine]", "[In]IOpen() - a_sFilePath:" + aOpen.szFilePath + "|a_nWidth:"
				+ aOpen.nScreenWidth + "|a_nHeight:" + aOpen.nScreenHeight + "|EEV_FILE_LOAD_TYPE:" + aOpen.nLoadType
				+ "|a_nLocale:" + aOpen.nLocale + "|bLandScape:" + aOpen.bLandScape + "|a_sTempPath:" + aOpen.szTempPath
				+ "|a_sBookMarkPath:" + aOpen.szBookMarkPath + "|bEditSymbolMask:" + aOpen.bEditSymbolMask);
		// The path is registered before the native open and the result is ignored, so an already
		// listed path still goes on to Native.IOpen.
		AddOpendFileList(aOpen.szFilePath, aOpen.szTempPath);
		Native.IOpen(aOpen);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * 엔진 오픈
	 */
	@Override
	void IOpenEx(EV.OPEN_EX aOpenEx) {
		CMLog.d("[Engine]", "[In]IOpenEx()");
		Native.IOpenEx(aOpenEx);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * 엔진 종료
	 */
	@Override
	void IClose() {
		CMLog.d("[Engine]", "[Out]IClose()");
		Native.IClose();
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * 새 문서를 만든다
	 */
	@Override
	void INewDocument(EV.NEW_DOC _NewDoc) {
		CMLog.d("[Engine]", "[In]INewDocument()");
		Native.INewDocument(_NewDoc);
		CMLog.i("[Engine]", "[Out]");
	}


	/**
	 * 엔진 저장
	 */
	@Override
	void ISaveDocument(String a_pszFilePath, int nSaveOption) {
		CMLog.d("[Engine]", "[In]ISaveDocument() - a_pszFilePath:" + a_pszFilePath + "|nSaveOption:" + nSaveOption + "|nCodePageForText:" + 65001);
		// The text code page is fixed at 65001, the UTF-8 code page identifier, for every save
		// whatever the caller passes.
		Native.ISaveDocument(a_pszFilePath, nSaveOption, 65001);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * PDF로 내보낸다
	 */
	@Override
	void IExportPDF(String a_pszFilePath, int a_nCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nOptBW, boolean a_bNeedDraw, int a_nSaveMode) {
		// Arrays.toString prints "null" for a null array, so this log line does not fail on one.
		CMLog.d("[Engine]", "[In]IExportPDF() - a_pszFilePath:" + a_pszFilePath + "|a_nCount:"
				+ a_nCount + "|a_nPageArray:" + Arrays.toString(a_nPageArray) + "|a_nPageAreaMode:" + a_nPageAreaMode
				+ "|a_bNeedDraw:" + a_bNeedDraw + "|saveMode:" + a_nSaveMode);
		Native.IExportPDF(a_pszFilePath, a_nCount, a_nPageArray, a_nPageAreaMode, a_nOptBW, a_bNeedDraw, a_nSaveMode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetTempPath(String a_sTempPath, long _SerialKey) {
		CMLog.d("[Engine]", "[In]ISetTempPath() - tempPath:" + a_sTempPath);
		// The serial key is passed to the native temp folder setup but kept out of the log.
		Native.setTempFolder(a_sTempPath, _SerialKey);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA aFrameDetectionArea) {
		CMLog.d("[Engine]", "[In]ISetFrameDetectionArea() - frameDetectionArea : [" + aFrameDetectionArea + "]");
		Native.ISetFrameDetectionArea(aFrameDetectionArea);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
		CMLog.d("[Engine]", "[In]IGetFrameDetectionArea()");
		// The native call writes into the object Ev hands out, and the result is then read back
		// through the getter.
		Native.IGetFrameDetectionArea(Ev.getFrameDetectionArea());
		EV.FRAME_DETECTION_AREA pArea = Ev.getFrameDetectionArea(); 
		CMLog.i("[Engine]", "[Out] Result:" + pArea);
		return pArea;
	}

	@Override
	void IMovePage(int nPageMove, int nPage) {
		CMLog.d("[Engine]", "[In]IMovePage() - EEV_MOVE_TYPE:" + nPageMove + "|a_nPage:" + nPage);
		Native.IMovePage(nPageMove, nPage);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IFlick(int nVelocityX, int nVelocityY) {
		CMLog.i("gesture", "ENGINE API - IFlick()");
		CMLog.d("[Engine]", "[In]IFlick() - a_nVelocityX:" + nVelocityX + "|a_nVelocityY:" + nVelocityY);
		Native.IFlick(nVelocityX, nVelocityY);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IReDraw() {
		CMLog.d("[Engine]", "[In]IReDraw()");
		Native.IReDraw();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetViewMode(int a_eViewMode) {
		CMLog.d("[Engine]", "[In]ISetViewMode() - EEV_VIEWMODE_TYPE:" + a_eViewMode);
		Native.ISetViewMode(a_eViewMode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IRotateFrame(int nAngle) {
		CMLog.d("[Engine]", "[In]IRotateFrame() - a_nAngle:" + nAngle);
		Native.IRotateFrame(nAngle);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IGetMultiSelectPointInfo(int nPoint, int[] nInfoArray) {
		// This is logged before the call, so the log shows the array as passed in, not any values
		// written during the call.
		CMLog.d("[Engine]", "[In]IGetMultiSelectPointInfo() - index:" + nPoint + "|infoArray:" + Arrays.toString(nInfoArray));
		Native.IGetMultiSelectPointInfo(nPoint, nInfoArray);
		CMLog.i("[Engine]", "[Out]");
	}
	
	private boolean isFlicking = false;
	/**
	 * One block object per instance, driven only by the press and release modes in ISetZoom.
	 */
	private EngineCallBlockObj mEngineCallBlock = new EngineCallBlockObj(); 
 	
	@Override
	void ISetZoom(int eZoomType, EV.SET_ZOOM aSetZoom) {
		// The log labels map 1 to press and 2 to release; any other value is logged as only-press.
		if(aSetZoom.nReleaseKeyMode == 1){
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_PRESS]");
		}else if(aSetZoom.nReleaseKeyMode == 2){
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_RELEASE]");
		}else{
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_ONLY_PRESS]");
		}
		CMLog.d("[Engine]", "[In]ISetZoom() - EEV_ZOOM_TYPE:" + eZoomType
				+ "|a_nScale:" + aSetZoom.nScale
				+ "|a_nSx:" + aSetZoom.nSx
				+ "|a_nSy:" + aSetZoom.nSy
				+ "|a_nEx:" + aSetZoom.nEx
				+ "|a_nEy:" + aSetZoom.nEy
				+ "|EEV_KEY_TYPE:" + aSetZoom.nReleaseKeyMode
				+ "|a_bStep:" + aSetZoom.bStepByStep
				+ "|a_bHaveZoomCenter:" + aSetZoom.bHaveZoomCenter
				+ "|a_nZoomCenterX:" + aSetZoom.nZoomCenterX
				+ "|a_nZoomCenterY:" + aSetZoom.nZoomCenterY
				);
		
		// Press (1) enters the call block and release (2) releases it, both before the native zoom
		// call. Any other mode leaves the block alone.
		switch (aSetZoom.nReleaseKeyMode) {
		case 1:
			mEngineCallBlock.callBlocking();			isFlicking = false;
			break;
		case 2:
			mEngineCallBlock.callRelease();				
			break;
		default:
			break;
		}
		
		Native.ISetZoom(eZoomType, aSetZoom);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IScroll(int eSctollCommand, int eScrollType, int anOffsetX, int anOffsetY, int aKeyMode) {
		if(aKeyMode == 1){
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_PRESS]");
		}else if(aKeyMode == 2){
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_RELEASE]");
		}else{
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_ONLY_PRESS]");
		}
		CMLog.d("[Engine]", "[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:" + eSctollCommand + "|EEV_SCROLL_FACTOR_TYPE:" + eScrollType + "|a_nOffsetX:"
				+ anOffsetX + "|a_nOffsetY:" + anOffsetY + "|EEV_KEY_TYPE:" + aKeyMode);
		Native.IScroll(eSctollCommand, eScrollType, anOffsetX, anOffsetY, aKeyMode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IChangeCase(int aType) {
		CMLog.d("[Engine]", "[In]IChangeCase() - aType:" + aType);
		Native.IChangeCase(aType);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight,
			int a_nRotate, int a_nScreenBufferType, int a_bFocusActiveCell, int bFixedZoom, int a_bFixedView) {
		CMLog.d("[Engine]", "[In]IChangeScreen() - bLandScape:" + bLandScape
				+ "|a_nWidth:" + a_nWidth
				+ "|a_nHeight" + a_nHeight
				+ "|a_nRotate" + a_nRotate
				+ "|a_nScreenBufferType" + a_nScreenBufferType
				+ "|a_bFocusActiveCell" + a_bFocusActiveCell
				+ "|bFixedZoom" + bFixedZoom
				+ "|a_bFixedView" + a_bFixedView);
		Native.IChangeScreen(bLandScape, a_nWidth, a_nHeight, a_nRotate, a_nScreenBufferType, a_bFocusActiveCell, bFixedZoom, a_bFixedView);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth,
			int a_nHeight, String a_sOutputPath, boolean a_bPDFUseThread) {
		CMLog.d("[Engine]", "[In]IGetPageThumbnail() - a_nSaveMode:" + a_nSaveMode
				+ "|a_nPageNum:" + a_nPageNum
				+ "|a_nWidth:" + a_nWidth
				+ "|a_nHeight:" + a_nHeight
				+ "|a_sOutputPath:" + a_sOutputPath
				+ "|a_bPDFUseThread:" + a_bPDFUseThread);
		synchronized (mEvLock) {
			Native.IGetPageThumbnail(a_nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, a_bPDFUseThread);
		}
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISaveBookMark() {
		CMLog.d("[Engine]", "[In]ISaveBookMark()");
		Native.ISaveBookMark();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord,
			boolean a_bIgnoreSpace, boolean a_bIgnorePunc, boolean a_bHalfFull,
			int a_nFindIn, int a_nDirection, int a_nExtraMode) {
		CMLog.d("[Engine]", "[In]ISearchStart() - a_sFind:" + a_sFind
				+ "|a_bCase:" + a_bCase
				+ "|a_bMatchWord:" + a_bMatchWord
				+ "|a_bIgnoreSpace:" + a_bIgnoreSpace
				+ "|a_bIgnorePunc:" + a_bIgnorePunc
				+ "|a_bHalfFull:" + a_bHalfFull
				+ "|a_nFindIn:" + a_nFindIn
				+ "|a_nDirection:" + a_nDirection
				+ "|a_nExtraMode:" + a_nExtraMode
				);
		Native.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunc, a_bHalfFull, a_nFindIn, a_nDirection, a_nExtraMode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISearchStop() {
		CMLog.d("[Engine]", "[In]ISearchStop()");
		Native.ISearchStop();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ICancel() {
		CMLog.d("[Engine]", "[In]ICancel()");
		Native.ICancel();
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ITimer() {
		Native.ITimer();
	}
	
	/**
	 * No native call is made; this returns whatever config Ev currently holds.
	 */
	@Override
	EV.CONFIG_INFO IGetConfig() {
		CMLog.d("[Engine]", "IGetConfig()");
		EV.CONFIG_INFO pinfo = Ev.getConfigInfo(); 
		CMLog.i("[Engine]", "[Out]");
		return pinfo;
	}
	
	@Override
	EV.PROPERTIES IGetProperties() {
		CMLog.d("[Engine]", "[In]IGetProperties()");
		// Both the native fill and the read-back happen under the shared lock, so an
		// ISetProperties from any instance cannot run between them.
		synchronized (mEvLock) {
			Native.IGetProperties(Ev.getProperties());
			EV.PROPERTIES pProperties = Ev.getProperties();
			CMLog.i("[Engine]", "[Out] Result:" + pProperties);
			return pProperties;
		}
	}
	
	@Override
	void ISetProperties(EV.PROPERTIES aProperties) {
		CMLog.d("[Engine]", "[In]ISetProperties() - a_Properties:" + aProperties);
		synchronized (mEvLock) {
			Native.ISetProperties(aProperties);
		}
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * The value comes straight from Ev, without querying the native side.
	 */
	@Override
	EV.SCREEN_INFO IGetScreenPos() {
		CMLog.d("[Engine]", "IGetScreenPos()");
		return Ev.getScreenInfo();
	}
	
	@Override
	void IChangeViewMode(int eViewMode, int nWidth, int nHeight, int bCanSelection, int bFixedHeader, int bDraw) {
		CMLog.d("[Engine]", "[In]IChangeViewMode() - EEV_VIEW_MODE:" + eViewMode
				+ "|nWidth:" + nWidth
				+ "|nHeight:" + nHeight
				+ "|bCanSelection:" + bCanSelection
				+ "|bFixedHeader:" + bFixedHeader
				+ "|bDraw:" + bDraw);
		Native.IChangeViewMode(eViewMode, nWidth, nHeight, bCanSelection, bFixedHeader, bDraw);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IEditDocument(int a_nClipBoardMode, int a_nDataType,
			String a_wData, short a_wPage, boolean a_bLandNotation,
			boolean a_bKoreanSearch, short a_wAnchor, int bPage) {
		CMLog.d("[Engine]", "[In]IEditDocument() - nClipBoardMode" + a_nClipBoardMode + "|nDataType:" + a_nDataType + "|data:" + a_wData);
		Native.IEditDocument(a_nClipBoardMode, a_nDataType, a_wData, a_wPage, a_bLandNotation, a_bKoreanSearch, a_wAnchor, bPage);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IHIDAction(int nHIDAction, int nXPos, int nYPos, int wModifiers, int nTime, int nPressure, boolean bDetectTouch) {
		if(nHIDAction == 0){
			CMLog.i("gesture", "ENGINE API - IHIDAction() - [eEV_HID_ACTION_DOWN]");
		}else if(nHIDAction == 1){
			CMLog.i("gesture", "ENGINE API - IHIDAction() - [eEV_HID_ACTION_MOVE]");
		}else if(nHIDAction == 2){
			CMLog.i("gesture", "ENGINE API - IHIDAction() - [eEV_HID_ACTION_UP ]");
		}else{
			CMLog.i("gesture", "ENGINE API - IHIDAction() - [" + nHIDAction + "]");
		}
        CMLog.f("[HID]");
		CMLog.d("[Engine]", "[In]IHIDAction() - EEV_HID_ACTION:" + nHIDAction
				+ "|a_nXPos:" + nXPos
				+ "|a_nYPos" + nYPos
				+ "|a_wModifiers:" + wModifiers
				+ "|a_nTime:" + nTime
				+ "|a_nPressure:" + nPressure
				+ "|a_bDetectTouch:" + bDetectTouch);
		Native.IHIDAction(nHIDAction, nXPos, nYPos, wModifiers, nTime, nPressure, bDetectTouch);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ICharInsert(int nCharIput, int a_wCode, int a_nRepeat, String data, int a_nMeta) {
		CMLog.d("[Engine]", "[In]EEV_CHAR_IPUT:" + nCharIput + "|a_wCode:" + a_wCode + "|a_nRepeat:" + a_nRepeat
				+ ", a_nMeta : [" + a_nMeta + "]");
		// The native argument order differs from this signature: a_nMeta comes before data, and
		// the trailing flag is always false. data itself is not logged.
		Native.ICharInsert(nCharIput, a_wCode, a_nRepeat, a_nMeta, data, false);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void ISetFontAttribute(EV.FONT_INFO fontInfo) {
		CMLog.d("[Engine]", "[In]ISetFontAttribute() - stFColor : ["	+ fontInfo.fontAtt.stFColor.nColor + "], stBColor : ["
				+ fontInfo.fontAtt.stBColor.nColor + "], fontInfo.nMaskFontAtt : ["
				+ fontInfo.fontAtt.nMaskFontAtt + "], fontInfo.nMaskFontAttEx : ["
				+ fontInfo.fontAtt.nMaskFontAttEx + "]");
		// The flag is always true. The log line dereferences fontInfo.fontAtt and both colors, so
		// a null anywhere in that chain throws before the native call.
		Native.ISetFontAttribute(fontInfo, true);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ISetObjectAttribute(int aObjMastAtt, int aFillColor, int aGradient,
			int aBorderColor, int aBorderThick, int aBorderStyle, int aWidth,
			int aHeight, int aArrowType, int aRate, boolean aUndo) {
		CMLog.d("[Engine]", "[In]ISetObjectAttribute() - aObjMastAtt:" + aObjMastAtt
				+ "|aFillColor:" + aFillColor
				+ "|aGradient:" + aGradient
				+ "|aBorderColor:" + aBorderColor
				+ "|aBorderThick:" + aBorderThick
				+ "|aBorderStyle:" + aBorderStyle
				+ "|aWidth:" + aWidth
				+ "|aHeight:" + aHeight
				+ "|aArrowType:" + aArrowType
				+ "|aRate:" + aRate
				+ "|aUndo:" + aUndo
				);
		Native.ISetObjectAttribute(aObjMastAtt, aFillColor, aGradient,
				aBorderColor, aBorderThick, aBorderStyle, aWidth, aHeight,
				aArrowType, aRate, aUndo);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IRedoUndo(int nAction) {
		CMLog.d("[Engine]", "[In]IRedoUndo()");
		Native.IRedoUndo(nAction);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	int IGetTopUndoDataInfo() {
		CMLog.d("[Engine]", "[In]IGetTopUndoDataInfo()");
		int pData = Native.IGetTopUndoDataInfo();
		CMLog.i("[Engine]", "[Out] Result:" + pData);
		return pData;
	}

	@Override
	int IGetTopRedoDataInfo() {
		CMLog.d("[Engine]", "[In]IGetTopRedoDataInfo()");
		int pData = Native.IGetTopRedoDataInfo();
		CMLog.i("[Engine]", "[Out] Result:" + pData);
		return pData;
	}

	@Override
	void IInputChar(int a_wCode) {
		CMLog.d("[Engine]", "[In]IInputChar() - a_wCode:" + a_wCode);
		Native.IInputChar(a_wCode);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	void ICaretMove(int a_eCaretMove, int a_eFunctionKey, int a_nRepeat) {
		CMLog.d("[Engine]", "[In]ICaretMove() - EEV_CARET_MOVE:" + a_eCaretMove
				+ "|a_eFunctionKey:" + a_eFunctionKey
				+ "|a_nRepeat:" + a_nRepeat
				);
		Native.ICaretMove(a_eCaretMove, a_eFunctionKey, a_nRepeat);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	EV.CARET_POS IGetCaretPos() {
		CMLog.d("[Engine]", "IGetCaretPos");
		Native.IGetCaretPos(Ev.getCaretPos());
		EV.CARET_POS pPos = Ev.getCaretPos();
		CMLog.i("[Engine]", "[Out] Result:" + pPos);
		return pPos;
	}
	
	@Override
	void ICaretMark(int a_eCaretMark, int a_nSelectMode) {
		CMLog.d("[Engine]", "[In]EEV_CARET_MARK:" + a_eCaretMark
				+ "|nSelectMode:" + a_nSelectMode
				);
		Native.ICaretMark(a_eCaretMark, a_nSelectMode);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void IBulletNumbering(int aAction, int a_eBulletListType, boolean a_bMakeNewList, int a_nStartNum, int a_nBulletNumMask, long a_dwArrangeMask, int a_dwExtensionMask) {
		CMLog.d("[Engine]", "[In]IBulletNumbering() - EEV_BULLET_NUMBERIG:" + aAction
				+ "|EEV_BULLETNUMBER_TYPE:" + a_eBulletListType
				+ "|a_nBulletNumMask:" + a_nBulletNumMask
				);
		Native.IBulletNumbering(aAction, a_eBulletListType, a_bMakeNewList, a_nStartNum, a_nBulletNumMask, a_dwArrangeMask, a_dwExtensionMask);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_wData) {
		CMLog.d("[Engine]", "[In]a_bRestartNum:" + a_bRestartNum
				+ "|a_bContinuos:" + a_bContinuos
				+ "|a_bChangeValue:" + a_bChangeValue
				);
		Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_wData);
		CMLog.i("[Engine]", "[Out]");
	}
}
