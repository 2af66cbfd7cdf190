/*
 * Implements the overridden members of EvInterface by forwarding each one to the Native object.
 * Most methods log their arguments under the "[Engine]" tag, pass them to the Native method of the
 * same or a similar name, log "[Out]" and return whatever Native produced. Query methods usually
 * hand Native a holder object taken from an Ev getter, then return that holder, either kept from
 * the first fetch or fetched again from the same getter. State shared across calls includes a
 * static lock for thumbnail, property and last-slide queries, a one-shot runnable fired when the
 * operation timer stops, a block object toggled by zoom key press and release that gates thumbnail
 * preview loading, and the opened-file list in InterfaceVector. Slide-show calls lock on Native
 * and one colour call locks on this, so those three monitors do not exclude one another.
 */
package com.privenex.office.evengine;

import android.content.Context;
import com.privenex.common.util.CMLog;
import java.util.Arrays;
import android.graphics.Bitmap;
import android.graphics.Rect;


/**
 * Package-private subclass that adds no public API of its own beyond the timer-stop runnable;
 * every other member overrides an EvInterface method.
 */
class EvCompInterfaceMsg extends EvInterface {
	
	/**
	 * Static, so one monitor is shared by every instance of this class. It guards
	 * IGetPageThumbnail, IGetProperties, ISetProperties and IIsLastSlideShow, and does not exclude
	 * the calls that lock on Native or on this.
	 */
	private static Object mEvLock = new Object();


	/**
	 * One-shot action for the next OnTimerStop, where null means nothing is pending. Setting it
	 * again before the timer stops replaces the earlier runnable instead of queueing a second one.
	 */
	protected Runnable mNextRunOnTimerStop = null;

	
	@Override
	public void setNextRunOnTimerStop(Runnable r) {
		mNextRunOnTimerStop = r;
	}

	
	EvCompInterfaceMsg(Context context) {
		// The context goes straight to EvInterface; nothing else is set up here, and the fields
		// keep their declared initial values.
		super(context);
		CMLog.d("[Engine]", "[Engine]");
	}

	
	@Override
	void OnInitComplete(int errCode) {
		// super runs first so the base class finishes its own handling before the error code is
		// logged.
		super.OnInitComplete(errCode);
		CMLog.d("[Engine]", "OnInitComplete - EEV_ERROR_CODE : [" + errCode + "]");
	}


	@Override
	void OnTimerStart() {
		CMLog.d("[Engine]", "OnTimerStart");
		// Switches the handler's operation timer on; OnTimerStop is the matching call that
		// switches it off.
		mHandler.setOperationTimer(true);
	}


	@Override
	void OnTimerStop() {
		CMLog.d("[Engine]", "OnTimerStop");
		// The timer is turned off before any pending runnable runs, so that runnable already sees
		// the stopped state.
		mHandler.setOperationTimer(false);
		// The field is cleared only after run() returns. A runnable that registers a successor
		// through setNextRunOnTimerStop has that successor erased by the next line, and one that
		// throws stays in place for the following stop.
		if (mNextRunOnTimerStop != null) {
			mNextRunOnTimerStop.run();
			mNextRunOnTimerStop = null;
		}
	}


	@Override
	boolean CheckOpenedFileList(String filepath) {
		CMLog.d("[Engine]", "CheckOpenedFileList");
		// Returns true when the path is not yet listed, that is when the search comes back null.
		// AddOpendFileList needs exactly that before adding, and a path that is already open gives
		// false.
		return SearchInterfaceVectorbyArg(filepath) == null;
	}


	@Override
	boolean DeleteOpenedFileList(String filepath) {
		CMLog.d("[Engine]", "DeleteOpenedFileList");
		// Removes the bundle whose argument matches the path. When nothing matches, null is passed
		// to remove, so the result then depends on how InterfaceVector treats a null element.
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(filepath));
	}


	@Override
	boolean AddOpendFileList(String filepath, String a_sTempPath) {
		CMLog.d("[Engine]", "AddOpendFileList");
		// Duplicates are refused: a path that is already present leaves the list unchanged and the
		// method returns false.
		if (CheckOpenedFileList(filepath)) {
			// The bundle records Ev.clone() and the handle value Native reports at this moment,
			// together with both paths. IOpen calls this before Native.IOpen, so the recorded
			// values are those from before the document opens.
			InterfaceVector.add(new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), filepath, a_sTempPath));
			return true;
		}

		return false;
	}


	@Override
	void ISetHeapSize(int a_nHeapSize) {
		CMLog.d("[Engine]", "[In]ISetHeapSize() - a_nHeapSize : " + a_nHeapSize);
		// The heap size is forwarded unchanged; no range check is made on this side.
		Native.ISetHeapSize(a_nHeapSize);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetLocale(int nLocale) {
		// The locale code is passed through as a plain int; its meaning is settled on the Native
		// side.
		CMLog.d("[Engine]", "[In]ISetLocale() - EV_LOCALE_TYPE : " + nLocale);
		Native.ISetLocale(nLocale);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IInitialize(int nWidth, int nHeight, int nScrollMode, int nBookmarkType, int nUseAutoBookmark, int nBitmapDepth, int nFrameBufferSwap, int nDpi) {
		CMLog.d("[Engine]", "[In]IInitialize() - a_nWidth:" + nWidth + "|a_nHeight:" + nHeight + "|scrollMode:"
				+ nScrollMode + "|bookmarkType:" + nBookmarkType + "|useAutoBookmark:" + nUseAutoBookmark + "|bitmapDepth:"
				+ nBitmapDepth + "|frameBufferSwap:" + nFrameBufferSwap + "|a_nDpi:" + nDpi);
		// All eight values go to Native unchanged and in parameter order; the log line above names
		// each one so the two can be matched.
		Native.IInitialize(nWidth, nHeight, nScrollMode, nBookmarkType, nUseAutoBookmark, nBitmapDepth, nFrameBufferSwap, nDpi);
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * 엔진 종료
	 */
	@Override
	void IFinalize() {
		// Native.IFinalize is skipped while isInit() reports false, so a call made before
		// initialisation only writes the two log lines.
		CMLog.d("[Engine]", "[In]IFinalize()");
		if (isInit() == true)
			Native.IFinalize();
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * 엔진 오픈
	 */
	@Override
	void IOpen(EV.OPEN aOpen) {
		// The path is registered in the opened-file list before opening. The result of
		// AddOpendFileList is ignored, so a path that is already listed still reaches
		// Native.IOpen, just without a second bundle.
		CMLog.d("[Engine]", "[In]IOpen() - a_sFilePath:" + aOpen.szFilePath + "|a_nWidth:"
				+ aOpen.nScreenWidth + "|a_nHeight:" + aOpen.nScreenHeight + "|EEV_FILE_LOAD_TYPE:" + aOpen.nLoadType
				+ "|a_nLocale:" + aOpen.nLocale + "|bLandScape:" + aOpen.bLandScape + "|a_sTempPath:" + aOpen.szTempPath
				+ "|a_sBookMarkPath:" + aOpen.szBookMarkPath + "|bEditSymbolMask:" + aOpen.bEditSymbolMask);
		// Reads aOpen.szFilePath and szTempPath, so aOpen must be non-null here; the log line
		// above already dereferences it as well.
		AddOpendFileList(aOpen.szFilePath, aOpen.szTempPath);
		Native.IOpen(aOpen);
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * 엔진 오픈
	 */
	@Override
	void IOpenEx(EV.OPEN_EX aOpenEx) {
		// Unlike IOpen, this leaves the opened-file list untouched and logs none of the OPEN_EX
		// fields.
		CMLog.d("[Engine]", "[In]IOpenEx()");
		Native.IOpenEx(aOpenEx);
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * 엔진 종료
	 */
	@Override
	void IClose() {
		// Nothing is removed from the opened-file list here; DeleteOpenedFileList is a separate
		// call for that.
		CMLog.d("[Engine]", "[Out]IClose()");
		Native.IClose();
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * 새 문서를 만든다
	 */
	@Override
	void INewDocument(EV.NEW_DOC _NewDoc) {
		// The NEW_DOC structure goes to Native as given; none of its fields are logged.
		CMLog.d("[Engine]", "[In]INewDocument()");
		Native.INewDocument(_NewDoc);
		CMLog.i("[Engine]", "[Out]");
	}



	/**
	 * 엔진 저장
	 */
	@Override
	void ISaveDocument(String a_pszFilePath, int nSaveOption) {
		// Native always receives 65001 as its third argument, the same value the log prints, so
		// callers only choose the path and nSaveOption.
		CMLog.d("[Engine]", "[In]ISaveDocument() - a_pszFilePath:" + a_pszFilePath + "|nSaveOption:" + nSaveOption + "|nCodePageForText:" + 65001);
		Native.ISaveDocument(a_pszFilePath, nSaveOption, 65001);
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * PDF로 내보낸다
	 */
	@Override
	void IExportPDF(String a_pszFilePath, int a_nCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nOptBW, boolean a_bNeedDraw, int a_nSaveMode) {
		// a_nOptBW is forwarded but left out of the log. Arrays.toString prints "null" for a null
		// page array, so the log line itself does not fail on one.
		CMLog.d("[Engine]", "[In]IExportPDF() - a_pszFilePath:" + a_pszFilePath + "|a_nCount:"
				+ a_nCount + "|a_nPageArray:" + Arrays.toString(a_nPageArray) + "|a_nPageAreaMode:" + a_nPageAreaMode
				+ "|a_bNeedDraw:" + a_bNeedDraw + "|saveMode:" + a_nSaveMode);
		Native.IExportPDF(a_pszFilePath, a_nCount, a_nPageArray, a_nPageAreaMode, a_nOptBW, a_bNeedDraw, a_nSaveMode);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetTempPath(String a_sTempPath, long _SerialKey) {
		CMLog.d("[Engine]", "[In]ISetTempPath() - tempPath:" + a_sTempPath);
		// _SerialKey goes to Native.setTempFolder but only the path is written to the log.
		Native.setTempFolder(a_sTempPath, _SerialKey);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA aFrameDetectionArea) {
		// The area object is logged through its toString and passed on unchanged.
		CMLog.d("[Engine]", "[In]ISetFrameDetectionArea() - frameDetectionArea : [" + aFrameDetectionArea + "]");
		Native.ISetFrameDetectionArea(aFrameDetectionArea);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
		CMLog.d("[Engine]", "[In]IGetFrameDetectionArea()");
		// Native fills the object from Ev.getFrameDetectionArea(), and the getter is called again
		// for the return value. This returns the filled data only if the getter hands back the
		// same object each time, the pattern most getters below follow.
		Native.IGetFrameDetectionArea(Ev.getFrameDetectionArea());
		EV.FRAME_DETECTION_AREA pArea = Ev.getFrameDetectionArea(); 
		CMLog.i("[Engine]", "[Out] Result:" + pArea);
		return pArea;
	}


	@Override
	void IMovePage(int nPageMove, int nPage) {
		CMLog.d("[Engine]", "[In]IMovePage() - EEV_MOVE_TYPE:" + nPageMove + "|a_nPage:" + nPage);
		// Move type and page number are forwarded as given; page bounds are not checked here.
		Native.IMovePage(nPageMove, nPage);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IFlick(int nVelocityX, int nVelocityY) {
		// Also logs under the "gesture" tag, so flicks appear in the same stream as the ISetZoom,
		// IScroll and IHIDAction entries.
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
		CMLog.d("[Engine]", "[In]IGetMultiSelectPointInfo() - index:" + nPoint + "|infoArray:" + Arrays.toString(nInfoArray));
		Native.IGetMultiSelectPointInfo(nPoint, nInfoArray);
		CMLog.i("[Engine]", "[Out]");
	}

	
	/**
	 * Set to false whenever ISetZoom receives key mode 1.
	 */
	private boolean isFlicking = false;

	/**
	 * ISetZoom calls callBlocking() on key mode 1 and callRelease() on key mode 2, and
	 * ILoadThumbnailPreview checks isCallRelease(). Thumbnail preview loading therefore follows
	 * the zoom key state last reported here.
	 */
	private EngineCallBlockObj mEngineCallBlock = new EngineCallBlockObj();
 
 	
	@Override
	void ISetZoom(int eZoomType, EV.SET_ZOOM aSetZoom) {
		// Here the key mode only picks the gesture log label: 1 is labelled press, 2 release, and
		// any other value, 0 and negatives included, only-press.
		if(aSetZoom.nReleaseKeyMode == 1){
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_PRESS]");
		}else if(aSetZoom.nReleaseKeyMode == 2){
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_RELEASE]");
		}else{
			CMLog.i("gesture", "ENGINE API - ISetZoom() - [eEV_KEY_ONLY_PRESS]");
		}
		// aSetZoom is dereferenced throughout this log line, so a null argument fails here before
		// anything is forwarded.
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
		
		// The block object changes before Native.ISetZoom runs, so an ILoadThumbnailPreview that
		// checks isCallRelease() during the native zoom sees the state set here. Key modes other
		// than 1 and 2 leave it unchanged.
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
		
		// eZoomType and the whole SET_ZOOM object go to Native, whatever the key mode was.
		Native.ISetZoom(eZoomType, aSetZoom);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IScroll(int eSctollCommand, int eScrollType, int anOffsetX, int anOffsetY, int aKeyMode) {
		// Uses the same key-mode labels as ISetZoom, but scrolling never touches mEngineCallBlock,
		// so scroll press or release has no effect on thumbnail preview gating.
		if(aKeyMode == 1){
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_PRESS]");
		}else if(aKeyMode == 2){
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_RELEASE]");
		}else{
			CMLog.i("gesture", "ENGINE API - IScroll() - [eEV_KEY_ONLY_PRESS]");
		}
		CMLog.d("[Engine]", "[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:" + eSctollCommand + "|EEV_SCROLL_FACTOR_TYPE:" + eScrollType + "|a_nOffsetX:"
				+ anOffsetX + "|a_nOffsetY:" + anOffsetY + "|EEV_KEY_TYPE:" + aKeyMode);
		// All five values, including aKeyMode, reach Native unchanged.
		Native.IScroll(eSctollCommand, eScrollType, anOffsetX, anOffsetY, aKeyMode);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IChangeCase(int aType) {
		CMLog.d("[Engine]", "[In]IChangeCase() - aType:" + aType);
		// The case type is forwarded without validation.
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
		// All eight int flags go to Native in parameter order. None are converted here, so
		// boolean-like values such as bLandScape must already be numbers.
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
		// Held across the whole native thumbnail call, so thumbnail generation from any instance
		// waits for, and holds up, the other mEvLock users such as IGetProperties.
		synchronized (mEvLock) {
			Native.IGetPageThumbnail(a_nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, a_bPDFUseThread);
		}
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISaveBookMark() {
		CMLog.d("[Engine]", "[In]ISaveBookMark()");
		// Takes no arguments; what gets saved is decided entirely on the Native side.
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
		// All nine search options go to Native in the order the parameters are declared.
		Native.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunc, a_bHalfFull, a_nFindIn, a_nDirection, a_nExtraMode);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISearchStop() {
		CMLog.d("[Engine]", "[In]ISearchStop()");
		// Stops a search begun with ISearchStart; nothing on this side tracks whether one is
		// running.
		Native.ISearchStop();
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ICancel() {
		CMLog.d("[Engine]", "[In]ICancel()");
		// Forwards the cancel request only; no state in this class is reset by it.
		Native.ICancel();
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ITimer() {
		// Unlike most calls this writes no log lines, so timer ticks do not show up in the
		// "[Engine]" stream.
		Native.ITimer();
	}

	
	@Override
	EV.CONFIG_INFO IGetConfig() {
		CMLog.d("[Engine]", "IGetConfig()");
		// Makes no Native call: it returns whatever Ev.getConfigInfo() currently holds, so the
		// values are only as fresh as the last fill of that object.
		EV.CONFIG_INFO pinfo = Ev.getConfigInfo(); 
		CMLog.i("[Engine]", "[Out]");
		return pinfo;
	}

	
	@Override
	EV.PROPERTIES IGetProperties() {
		CMLog.d("[Engine]", "[In]IGetProperties()");
		// The native fill and the re-fetch both happen under mEvLock, so ISetProperties cannot
		// change the properties between them. The caller still reads the returned object after the
		// lock has been released.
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
		// Writes under the same static lock as IGetProperties, so a set and a get from different
		// threads run one after the other.
		synchronized (mEvLock) {
			Native.ISetProperties(aProperties);
		}
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	EV.SCREEN_INFO IGetScreenPos() {
		CMLog.d("[Engine]", "IGetScreenPos()");
		// Returns Ev.getScreenInfo() without asking Native, so the result reflects whatever last
		// updated that object.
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
		// All six values are forwarded unchanged; the b-prefixed flags travel as ints, not
		// booleans.
		Native.IChangeViewMode(eViewMode, nWidth, nHeight, bCanSelection, bFixedHeader, bDraw);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IEditDocument(int a_nClipBoardMode, int a_nDataType,
			String a_wData, short a_wPage, boolean a_bLandNotation,
			boolean a_bKoreanSearch, short a_wAnchor, int bPage) {
		// Only clipboard mode, data type and data are logged; the page, both flags and the anchor
		// reach Native without appearing in the log.
		CMLog.d("[Engine]", "[In]IEditDocument() - nClipBoardMode" + a_nClipBoardMode + "|nDataType:" + a_nDataType + "|data:" + a_wData);
		Native.IEditDocument(a_nClipBoardMode, a_nDataType, a_wData, a_wPage, a_bLandNotation, a_bKoreanSearch, a_wAnchor, bPage);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IHIDAction(int nHIDAction, int nXPos, int nYPos, int wModifiers, int nTime, int nPressure, boolean bDetectTouch) {
		// Action values 0, 1 and 2 get the down, move and up labels; any other value is logged by
		// its number.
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
		// Position, modifiers, time, pressure and the touch flag all reach Native as given.
		Native.IHIDAction(nHIDAction, nXPos, nYPos, wModifiers, nTime, nPressure, bDetectTouch);
		CMLog.i("[Engine]", "[Out]");
	}



	@Override
	void ICharInsert(int nCharIput, int a_wCode, int a_nRepeat, String data, int a_nMeta) {
		// data is not logged even though it is forwarded.
		CMLog.d("[Engine]", "[In]EEV_CHAR_IPUT:" + nCharIput + "|a_wCode:" + a_wCode + "|a_nRepeat:" + a_nRepeat
				+ ", a_nMeta : [" + a_nMeta + "]");
		// Native takes a_nMeta before the text and a fixed false as its last argument, so the
		// order here differs from this method's parameter list.
		Native.ICharInsert(nCharIput, a_wCode, a_nRepeat, a_nMeta, data, false);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetFontAttribute(EV.FONT_INFO fontInfo) {
		// fontInfo.fontAtt and both of its colour objects are dereferenced for the log, so they
		// must be non-null before the call reaches Native.
		CMLog.d("[Engine]", "[In]ISetFontAttribute() - stFColor : ["	+ fontInfo.fontAtt.stFColor.nColor + "], stBColor : ["
				+ fontInfo.fontAtt.stBColor.nColor + "], fontInfo.nMaskFontAtt : ["
				+ fontInfo.fontAtt.nMaskFontAtt + "], fontInfo.nMaskFontAttEx : ["
				+ fontInfo.fontAtt.nMaskFontAttEx + "]");
		// The second argument is always true; this method gives callers no way to pass false.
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
		// All eleven attributes go to Native in parameter order, with aUndo as a real boolean.
		Native.ISetObjectAttribute(aObjMastAtt, aFillColor, aGradient,
				aBorderColor, aBorderThick, aBorderStyle, aWidth, aHeight,
				aArrowType, aRate, aUndo);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IRedoUndo(int nAction) {
		// nAction is forwarded but not written to the log.
		CMLog.d("[Engine]", "[In]IRedoUndo()");
		Native.IRedoUndo(nAction);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int IGetTopUndoDataInfo() {
		CMLog.d("[Engine]", "[In]IGetTopUndoDataInfo()");
		// The int from Native is returned as is; what it encodes is defined on the Native side.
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
		// The code is forwarded as an int without any range check.
		Native.IInputChar(a_wCode);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ICaretMove(int a_eCaretMove, int a_eFunctionKey, int a_nRepeat) {
		CMLog.d("[Engine]", "[In]ICaretMove() - EEV_CARET_MOVE:" + a_eCaretMove
				+ "|a_eFunctionKey:" + a_eFunctionKey
				+ "|a_nRepeat:" + a_nRepeat
				);
		// Move kind, function key and repeat count all pass through unchanged.
		Native.ICaretMove(a_eCaretMove, a_eFunctionKey, a_nRepeat);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	EV.CARET_POS IGetCaretPos() {
		CMLog.d("[Engine]", "IGetCaretPos");
		// Same fill-then-refetch pattern as IGetFrameDetectionArea, using Ev.getCaretPos().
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
		// Mark kind and select mode are forwarded unchanged.
		Native.ICaretMark(a_eCaretMark, a_nSelectMode);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IBulletNumbering(int aAction, int a_eBulletListType, boolean a_bMakeNewList, int a_nStartNum, int a_nBulletNumMask, long a_dwArrangeMask, int a_dwExtensionMask) {
		// Only the action, list type and mask are logged; a_bMakeNewList, a_nStartNum, the arrange
		// mask and the extension mask go to Native unlogged.
		CMLog.d("[Engine]", "[In]IBulletNumbering() - EEV_BULLET_NUMBERIG:" + aAction
				+ "|EEV_BULLETNUMBER_TYPE:" + a_eBulletListType
				+ "|a_nBulletNumMask:" + a_nBulletNumMask
				);
		Native.IBulletNumbering(aAction, a_eBulletListType, a_bMakeNewList, a_nStartNum, a_nBulletNumMask, a_dwArrangeMask, a_dwExtensionMask);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_wData) {
		// a_wData is forwarded but not logged.
		CMLog.d("[Engine]", "[In]a_bRestartNum:" + a_bRestartNum
				+ "|a_bContinuos:" + a_bContinuos
				+ "|a_bChangeValue:" + a_bChangeValue
				);
		Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_wData);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IMediaInsert(String aImgPath, Bitmap bitmap, int aWidth, int aHeight, boolean bReplaceImage, String aMediaPath, boolean bPosUse, boolean bNextImg){
		// Only the image path, replace flag and media path are logged. The bitmap, sizes and the
		// two position flags reach Native without appearing in the log.
		CMLog.d("[Engine]", "[In]IMediaInsert() - a_pImgPath:" + aImgPath + "|bReplaceImage:"+bReplaceImage+"|a_pMediaPath:"+aMediaPath);
		Native.IMediaInsert(aImgPath, bitmap, aWidth, aHeight, bReplaceImage, aMediaPath, bPosUse, bNextImg);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, String a_sContentID){
		CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:" + a_pData + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight
				+ "|a_bReplace:" + a_bReplace + "|a_bPosUse:" + a_bPosUse + "|a_nX:" + a_nX + "|a_nY:" + a_nY + "|a_sContentID:" + a_sContentID);
		// This overload always passes false for bNextImg; the ten-argument overload below lets the
		// caller choose it.
		Native.IImageInsert(a_pData, bitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, false, a_sContentID);
        CMLog.i("[Engine]", "[Out]");
	}


    @Override
    void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, boolean bNextImg, String a_sContentID){
        CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:" + a_pData + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight
                + "|a_bReplace:" + a_bReplace + "|a_bPosUse:" + a_bPosUse + "|a_nX:" + a_nX + "|a_nY:" + a_nY + "|bNextImg:" + bNextImg + "|a_sContentID:" + a_sContentID);
        // Same call as the overload above, with the caller's bNextImg passed through.
        Native.IImageInsert(a_pData, bitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, bNextImg, a_sContentID);
        CMLog.i("[Engine]", "[Out]");
    }


	@Override
    void IInsertString(String aszTemp, int nCompType, int nPos, int nStrLen) {
		CMLog.d("[Engine]", "[In]IInsertString() - aszTemp:" + aszTemp + "|nCompType:" + nCompType + "|nPos:" + nPos + "|nStrLen:" + nStrLen);
		// nStrLen is logged but never forwarded; Native receives only the text, composition type
		// and position.
		Native.IInsertString(aszTemp, nCompType, nPos);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IParagraphAlign( int a_eParaAlign ){
		CMLog.d("[Engine]", "[In]IParagraphAlign() - EEV_PARAGRAPH_ALIGN:"+ a_eParaAlign);
		// The alignment code is forwarded unchanged.
		Native.IParagraphAlign(a_eParaAlign);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IEditPageRedrawBitmap(){
		CMLog.d("[Engine]", "[In]IEditPageRedrawBitmap()");
		// Takes no arguments and returns nothing; any redraw result comes back through other
		// paths.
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
		// Here the holder is fetched once, and that same reference is filled and returned, so
		// there is no second getter call.
		EV.BOOKMARK_INFO bookmarkInfo = Ev.getBookmarkInfo();
		Native.IBookmarkInfo(bookmarkInfo);
		CMLog.i("[Engine]", "[Out]");
		return bookmarkInfo;
	}

	@Override
    void IBookmarkEditor(int a_eBookMode, String a_pszBookmark){
		CMLog.d("[Engine]", "[In]IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:" + a_eBookMode +"|a_pszBookmark:" + a_pszBookmark);
		// Mode and bookmark name are forwarded together; the name is logged as given.
		Native.IBookmarkEditor(a_eBookMode, a_pszBookmark);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void IPopupOffset(int a_eOnOff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom){
		CMLog.d("[Engine]", "[In]IPopupOffset() - EEV_POPUP_ONOFF:" + a_eOnOff +"|a_nLeft:" + a_nLeft
				+ "|a_nRight:" + a_nRight + "|a_nTop:" + a_nTop + "|a_nBottom:" + a_nBottom);
		// On/off flag and the four offsets go to Native in left, right, top, bottom order.
		Native.IPopupOffset(a_eOnOff, a_nLeft, a_nRight, a_nTop, a_nBottom);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetParaAttribute(EV.PARAATT_INFO a_ParaAtt){
		CMLog.d("[Engine]", "[In]ISetParaAttribute()");
		// paragraph attribute changes are always recorded for undo
		a_ParaAtt.a_Undo = 1;
		// a_ParaAtt is modified in place, so the caller's object still has a_Undo set to 1 after
		// this returns.
		Native.ISetParaAttribute(a_ParaAtt);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetParaTab(EV.PARATAB_INFO a_ParaTab){
		CMLog.d("[Engine]", "[In]ISetParaTab()");
		// The tab structure goes to Native unchanged and unlogged.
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
		// All nine options pass through, with int flags rather than booleans, unlike ISearchStart.
		Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, bReplaceMode, a_bHalfFullWidth,a_bIgnoreSpace,a_bIgnorePunc);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetWebMode() {
		CMLog.d("[Engine]", "[In]ISetWebMode()");
		// Takes no arguments; the view switch happens on the Native side.
		Native.ISetWebMode();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetPrintMode() {
		CMLog.d("[Engine]", "[In]ISetPrintMode()");
		// The counterpart of ISetWebMode, again with no arguments.
		Native.ISetPrintMode();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISelectAll() {
		CMLog.d("[Engine]", "[In]ISelectAll()");
		// Selection state lives on the Native side; nothing here records it.
		Native.ISelectAll();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetLineSpace(int a_LineSpaceType){
		CMLog.d("[Engine]", "[In]ISetLineSpace() a_LineSpaceType:" +a_LineSpaceType);
		// The line-space type is forwarded unchanged.
		Native.ISetLineSpace(a_LineSpaceType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetLineShape(int a_Style, int a_LineThickness, int a_Line_eArrowType, int a_LineColor){
		CMLog.d("[Engine]", "[In]ISetLineShape() - EEV_BORDER_STYLE:" + a_Style + "|a_LineThickness:" + a_LineThickness
				+ "|EEV_LIE_ARROW_TYPE:" + a_Line_eArrowType + "|a_LineColor:" + a_LineColor);
		// Style, thickness, arrow type and colour are forwarded in that order.
		Native.ISetLineShape(a_Style, a_LineThickness, a_Line_eArrowType, a_LineColor);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetTemplateShape(int a_nShapeType, int a_nShapeColor){
		CMLog.d("[Engine]", "[In]ISetTemplateShape() - |a_nShapeType:" + a_nShapeType
				+ "|a_nShapeColor:" + a_nShapeColor);
		// Shape type and colour are forwarded unchanged.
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
		// The native argument is built in the object from EV().getGuiBorderEvent(). clear() runs
		// first so fields not assigned below start from their cleared values, then each colour is
		// written into the nColor of its own sub-object.
		EV.GUI_BORDER_EVENT borderEv = this.EV().getGuiBorderEvent();
		borderEv.clear();

		borderEv.nBorderMask = nBMask;
		borderEv.nBorderStyle = nBStyle;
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
		// The whole event object goes to Native rather than the individual arguments.
		Native.ISetBorder(borderEv);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetColors(int nMask, int nForeColor, int nBackColor) {
		CMLog.d("[Engine]", "[In]ISetColors() - nMask:" + nMask+"|nForeColor:"+nForeColor+"|nBackColor:"+nBackColor);
		// Mask and both colours are forwarded unchanged.
		Native.ISetColors(nMask, nForeColor, nBackColor);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IInsertShape(int a_nShape) {
		CMLog.d("[Engine]", "[In]IInsertShape() - a_nShape:"+ a_nShape);
		// The shape id is forwarded; it is not checked here.
		Native.IInsertShape(a_nShape);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IInsertShapeStyle(int a_nShape, int a_nStyleNum, String a_szShapeName){
		CMLog.d("[Engine]", "[In]IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum + "|a_szShapeName:" + a_szShapeName  );
		// Shape, style number and name are forwarded together.
		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, a_szShapeName);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void IShapeInsertEx(int nShape, int nStyle,	int nX, int nY, int nWidth, int nHeight, int nAngle) {
		CMLog.d("[Engine]", "[In]IShapeInsertEx() - nShape:" + nShape + "|nStyle:" + nStyle
				+ "|nX:" + nX+ "|nWidth:" + nWidth+ "|nHeight:" + nHeight
				+ "|nAngle:" + nAngle);
		// nY goes to Native but the log above leaves it out.
		Native.IShapeInsertEx(nShape, nStyle, nX, nY, nWidth, nHeight, nAngle);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    int IGetShapeStyleNum() {
		CMLog.d("[Engine]", "[In]IGetShapeStyleNum()");
		// The style number from Native is returned unchanged.
		int result = Native.IGetShapeStyleNum();
		CMLog.i("[Engine]", "[Out] Result:"+ result);

		return result;
	}


	@Override
    void ISetShapeStyleNum(int aNStyleNum, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShapeStyleNum() - aNStyleNum:"+ aNStyleNum);
		boolean undo = bUndo;
		// The local copy gives the same value as bUndo; Native receives exactly what the caller
		// passed.
		Native.ISetShapeStyleNum(aNStyleNum, undo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetMarkingByPen( Rect aDrect , boolean bUndo) {
		// aDrect is dereferenced by toShortString for the log, so a null rect fails before Native
		// is reached. The four edges are passed in left, top, right, bottom order.
		CMLog.d("[Engine]", "[In]ISetMarkingByPen() "+ aDrect.toShortString());
		boolean undo = bUndo;
		Native.ISetMarkingByPen(aDrect.left,aDrect.top, aDrect.right, aDrect.bottom , undo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetImageEffect( int aMask,int aBright,int aContrast,int aTransparency,int aflip ,int amirror, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetImageEffect() - aMask:" + aMask + "|aBright:" +aBright +
				"|aContrast:" + aContrast + "|aTransparency:" + aTransparency + "|aflip:" + aflip +
				"|amirror:" + amirror + "|aUndo:" + bUndo);
		boolean undo = bUndo;
		// All six effect values and the undo flag go to Native in parameter order.
		Native.ISetImageEffect( aMask, aBright, aContrast, aTransparency, aflip, amirror , undo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetShadowStyle( int aStyle, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShadowStyle() - aStyle:" + aStyle);
		boolean undo = bUndo;
		// Style and undo flag are forwarded; only the style is logged.
		Native.ISetShadowStyle(aStyle, undo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetShapeStyle( int aStyle, boolean bUndo) {
		CMLog.d("[Engine]", "[In]ISetShapeStyle() - aStyle:" + aStyle);
		boolean undo = bUndo;
		// Same shape as ISetShadowStyle but for the shape style; bUndo is not logged.
		Native.ISetShapeStyle(aStyle, undo);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetObjTextEdit() {
		CMLog.d("[Engine]", "[In]ISetObjTextEdit()");
		// Takes no arguments; it acts on whatever object is currently selected on the Native side.
		Native.ISetObjTextEdit();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    void ISetObjDelete() {
		CMLog.d("[Engine]", "[In]ISetObjDelete()");
		// Takes no arguments; the target is whatever Native currently has selected.
		Native.ISetObjDelete();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetObjResize(int a_nSizeX, int a_nSizeY,	boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetObjResize() - a_nSizeX:" + a_nSizeX+"|a_nSizeY:" + a_nSizeY);
		// Both sizes and the undo flag are forwarded; the flag is not logged.
		Native.ISetObjResize(a_nSizeX, a_nSizeY, a_bUndo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetObjPos(int a_nSendToType) {
		CMLog.d("[Engine]", "[In]ISetObjPos() - a_nSendToType:" + a_nSendToType);
		// The send-to type is forwarded unchanged.
		Native.ISetObjPos(a_nSendToType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
    void ISetCommentPos(int a_nSendToType) {
		CMLog.d("[Engine]", "[In]ISetCommentPos() - a_nSendToType:" + a_nSendToType);
		// Same as ISetObjPos but for comments.
		Native.ISetCommentPos(a_nSendToType);
		CMLog.i("[Engine]", "[Out]");
	}



	// Get
	@Override
    EV.CARET_INFO IGetCaretInfo_Editor() {
		// The caret info holder is fetched once, filled in place and returned as the same
		// reference.
		CMLog.d("[Engine]", "[In]IGetCaretInfo_Editor()");
		EV.CARET_INFO caretInfo = Ev.getCaretInfoEvent();
	    Native.IGetCaretInfo(caretInfo);
		CMLog.i("[Engine]", "[Out] Result:"+ caretInfo);

		return caretInfo;
	}

	@Override
    EV.FONT_INFO IGetFontAttInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetFontAttInfo_Editor()");
		// The second argument is always true. The getter is called again afterwards, so the result
		// reflects the fill only if it returns the same object.
		Native.IGetFontAttInfo(Ev.getGuiFontEvent(), true);
		final EV.FONT_INFO result = Ev.getGuiFontEvent();
		CMLog.i("[Engine]", "[Out] Result:"+ result);

		return result;
	}

	@Override
	EV.BWP_OP_INFO IGetBWPOpInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPOpInfo_Editor()");
		// Fill-then-refetch through Ev.getBwpOpInfo().
		Native.IGetBWPOpInfo(Ev.getBwpOpInfo());
		final EV.BWP_OP_INFO result = Ev.getBwpOpInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
    EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPSplitCellMaxNum_Editor()");
		// Fill-then-refetch through Ev.getBwpSplitCellMaxNum().
		Native.IGetBWPSplitCellMaxNum(Ev.getBwpSplitCellMaxNum());
		final EV.BWP_SPLITCELL_MAXNUM result = Ev.getBwpSplitCellMaxNum();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetBWPGrapAttrInfo_Editor()");
		// Fill-then-refetch through Ev.getBwpGrapAttrInfo().
		Native.IGetBWPGrapAttrInfo(Ev.getBwpGrapAttrInfo());
		final EV.BWP_GRAP_ATTR_INFO result = Ev.getBwpGrapAttrInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    EV.INVALID_DRAW_INFO IGetInvalidRect_Editor() {
		CMLog.d("[Engine]", "[In]IGetInvalidRect_Editor()");
		// Fill-then-refetch through Ev.getInvalidDrawInfo(); the returned object describes the
		// area Native reported.
		Native.IGetInvalidRect(Ev.getInvalidDrawInfo());
		final EV.INVALID_DRAW_INFO result = Ev.getInvalidDrawInfo();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
	boolean IDocumentModified_Editor() {
		CMLog.d("[Engine]", "[In]IDocumentModified_Editor()");
		// The boolean from Native is returned unchanged.
		final boolean result = Native.IDocumentModified();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
    void ISetForceDocumentModified(boolean flagType) {
		CMLog.d("[Engine]", "[In]ISetForceDocumentModified() - flagType:" + flagType);
		// Passes the caller's flag on; what it forces is decided on the Native side.
		Native.ISetForceDocumentModified(flagType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
    boolean IPageModified_Editor(int nPage) {
		CMLog.d("[Engine]", "[In]IPageModified_Editor()");
		// nPage is forwarded but does not appear in the log, only the result does.
		final boolean result = Native.IPageModified(nPage);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    int IGetEditorMode() {
		CMLog.d("[Engine]", "[In]IGetEditorMode()");
		// The mode value comes back from Native unchanged.
		final int result = Native.IGetEditorMode();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    boolean ICanCellDelete_Editor() {
		CMLog.d("[Engine]", "[In]ICanCellDelete_Editor()");
		// The answer comes straight from Native; nothing is cached here.
		final boolean result = Native.ICanCellDelete();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
    EV.PARAATT_INFO IGetParaAttInfo_Editor() {
		CMLog.d("[Engine]", "[In]IGetParaAttInfo_Editor()");
		// The getter is called once for the fill and once more for the return value.
		Native.IGetParaAttInfo(Ev.getParaAttInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getParaAttInfo();
	}


	@Override
	EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor() {
		CMLog.d("[Engine]", "IGetScrollInfo_Editor()");
		// Same fill-then-refetch as above, through Ev.getScrollInfoEditor().
		Native.IGetScrollInfo_Editor(Ev.getScrollInfoEditor());
		CMLog.i("[Engine]", "[Out]");

		return Ev.getScrollInfoEditor();
	}

	@Override
    long IGetEditStauts_Editor() {
		CMLog.d("[Engine]", "[In]IGetEditStauts_Editor()");
		// The status comes back as a long; its bits are defined on the Native side.
		final long result = Native.IGetEditStauts();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    int IGetBookmarkCount_Editor() {
		CMLog.d("[Engine]", "[In]IGetBookmarkCount_Editor()");
		// Returns the count Native reports; IGetBookmarkInfo_Editor takes an index below it.
		final int result = Native.IGetBookmarkCount_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}

	@Override
    String IGetBookmarkInfo_Editor(int a_nIndex) {
		CMLog.d("[Engine]", "[In]IGetBookmarkInfo_Editor() - a_nIndex:" + a_nIndex);
		// The index is passed on without checking it against IGetBookmarkCount_Editor.
		final String result = Native.IGetBookmarkInfo_Editor(a_nIndex);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
	int IGetUseFontCount() {
		CMLog.d("[Engine]", "[In]IGetUseFontCount()");
		// Count of fonts in use, straight from Native.
		final int result = Native.IGetUseFontCount();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
	String[] IGetUseFontNames() {
		CMLog.d("[Engine]", "[In]IGetUseFontNames()");
		// Arrays.toString handles a null array, so logging does not fail if Native returns null.
		final String[] result = Native.IGetUseFontNames();
		CMLog.i("[Engine]", "[Out] Result:"+ Arrays.toString(result));
		return result;
	}


	@Override
	int IGetSystemFontCount() {
		CMLog.d("[Engine]", "[In]IGetSystemFontCount()");
		// Count of system fonts, straight from Native.
		final int nResult = Native.IGetSystemFontCount();
		CMLog.i("[Engine]", "[Out] Result:"+ nResult);
		return nResult;
	}


	@Override
	String[] IGetSystemFontNames() {
		CMLog.d("[Engine]", "[In]IGetSystemFontNames()");
		// Only strFontName is copied out of each FONT_LIST, in native order. An empty list gives
		// an empty array, but fontList.length is read directly, so a null from Native throws here.
		EV.FONT_LIST[] fontList = Native.IGetSystemFontNames();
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
		// Returns the FONT_LIST array itself. The log label names IGetSystemFontNames because both
		// methods wrap that same Native call.
		return Native.IGetSystemFontNames();
	}


	@Override
	int IsInsertBookmark_Editor(){
		CMLog.d("[Engine]", "[In]IsInsertBookmark_Editor()");
		// The int from Native is returned unchanged.
		final int result = Native.IIsInsertBookmark_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


    @Override
    int  IsStartOfSentence_Editor()
    {
		CMLog.d("[Engine]", "[In]IsStartOfSentence_Editor()");
        // The int result is returned unchanged.
        int nRet =  Native.IIsStartOfSentence_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    EV.GUIDES_INFO IGetGuides()
    {
		CMLog.d("[Engine]", "[In]IGetGuides()");
        // Fill-then-refetch through Ev.getGuides().
        Native.IGetGuides(Ev.getGuides());
        EV.GUIDES_INFO ret = Ev.getGuides();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }


    @Override
    void ISetGuides(EV.GUIDES_INFO _stGuide)
    {
		CMLog.d("[Engine]", "[In]ISetGuides()");
        // The caller's guide structure goes to Native as given.
        Native.ISetGuides(_stGuide);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    EV.TABLE_GUIDES IGetTableGuides()
    {
        CMLog.d("[Engine]", "[In]IGetTableGuides()");
        // Fill-then-refetch through Ev.getTableGuides().
        Native.IGetTableGuides(Ev.getTableGuides());
        EV.TABLE_GUIDES ret = Ev.getTableGuides();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }


    @Override
    EV.SUMMARY_DATA IGetSummaryData()
    {
        CMLog.d("[Engine]", "[In]IGetSummaryData()");
        // Fill-then-refetch through Ev.getSummaryData().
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
        // mask, the three strings and the preview flag are forwarded in parameter order.
        Native.ISetSummaryData(mask, aTitle, aAuthor, aModifieBy, bSavePreview);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetCompBackColor(int nStart1, int nEnd1, int nStart2, int nEnd2, long dwColor1, long dwColor2,
        int bApplyFlag, int bDirectDraw, int nFakeCaretIndex)
    {
        // Locks this instance, not mEvLock or Native, so it only excludes other code that holds
        // this object's monitor, such as the synchronized method ISlideObjStartEx.
        synchronized(this) {
            CMLog.d("[Engine]", new StringBuilder("[In]ISetCompBackColor() - a_nStart1:").append(nStart1)
                    .append("|a_nEnd1:").append(nEnd1).append("|a_nStart2:").append(nStart2)
                    .append("|a_nEnd2:").append(nEnd2).append("|a_dwColor1:").append(dwColor1)
                    .append("|a_dwColor2:").append(dwColor2).append("|a_bApplyFlag:").append(bApplyFlag)
                    .append("|a_bDirectDraw:").append(bDirectDraw).append("|a_nFakeCaretIndex:").append(nFakeCaretIndex)
                    .toString());

            // All nine values are forwarded unchanged, with the two colours kept as long.
            Native.ISetCompBackColor(nStart1, nEnd1, nStart2, nEnd2, dwColor1, dwColor2,
                    bApplyFlag, bDirectDraw, nFakeCaretIndex);
            CMLog.i("[Engine]", "[Out]");
        }
    }


    @Override
    String IGetCaretBeforeString(int a_index)
    {
        CMLog.d("[Engine]", "[In]IGetCaretBeforeString() - a_length:" + a_index);
        // The index is forwarded as given; the string comes back from Native unchanged.
        String sRet =  Native.IGetCaretBeforeString(a_index);
        CMLog.i("[Engine]", "[Out] Result:" + sRet);
        return sRet;
    }


    @Override
    String IGetCaretAfterString(int a_index)
    {
        CMLog.d("[Engine]", "[In]IGetCaretAfterString() - a_length:" + a_index);
        // Mirror of IGetCaretBeforeString for text after the caret.
        String sRet =  Native.IGetCaretAfterString(a_index);
        CMLog.i("[Engine]", "[Out] Result:" + sRet);
        return sRet;
    }


    @Override
    int IGetBWPProtectStatusInfo()
    {
        CMLog.d("[Engine]", "[In]IGetBWPProtectStatusInfo()");
        // The protect status is returned unchanged.
        int nRet = Native.IGetBWPProtectStatusInfo();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    void ISetPenMode( int nMode, boolean bPenDraw)
    {
        // nMode is forwarded but only bPenDraw appears in the log.
        CMLog.d("[Engine]", "[In]ISetPenMode() - bPenDraw:" + bPenDraw);
        Native.ISetPenMode(nMode, bPenDraw);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetPenColor( int nColor, int nThemeColor, int nTransparency)
    {
        CMLog.d("[Engine]", "[In]ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + nTransparency);
		// Colour, theme colour and transparency go to Native in that order.
		Native.ISetPenColor(nColor, nThemeColor, nTransparency);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetFillColor( int nColor)
    {
        CMLog.d("[Engine]", "[In]ISetFillColor() - nColor:" + nColor);
        // The fill colour is forwarded unchanged.
        Native.ISetFillColor(nColor);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetPenSize(int nSize)
    {
        CMLog.d("[Engine]", "[In]ISetPenSize() - nSize:" + nSize);
        // The pen size is forwarded unchanged.
        Native.ISetPenSize(nSize);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetPenTransparency(int transparency){
        CMLog.d("[Engine]", "[In]ISetPenTransparency() - nTransparency:" + transparency);
		     // Transparency is forwarded without any range check.
		     Native.ISetPenTransparency(transparency);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetClearAllPen()
    {
        CMLog.d("[Engine]", "[In]ISetClearAllPen()");
        // Takes no arguments; every pen stroke the Native side holds is affected.
        Native.ISetClearAllPen();
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetPenPosition(int[] a_nX, int[] a_nY, int[] a_nTime, int[] a_nPressure, int a_nCnt) {
        // a_nCnt travels separately from the four arrays, and nothing here checks it against their
        // lengths. The log prints every array in full.
        CMLog.d("[Engine]", "[In]ISetPenPosition() - a_pX:" + Arrays.toString(a_nX) + "|a_pY:" + Arrays.toString(a_nY) + "|a_pTime:"
                + Arrays.toString(a_nTime) + "|a_pPressure:" + Arrays.toString(a_nPressure) + "|nCnt:" + a_nCnt);
		Native.ISetPenPosition(a_nX, a_nY, a_nTime, a_nPressure, a_nCnt);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IIsPenDataForFreeDraw()
    {
        CMLog.d("[Engine]", "[In]IIsPenDataForFreeDraw()");
        // The int result is returned unchanged.
        int nRet = Native.IIsPenDataForFreeDraw();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    void IDeletePenDataForFreeDraw()
    {
        CMLog.d("[Engine]", "[In]IDeletePenDataForFreeDraw()");
        // Takes no arguments and returns nothing.
        Native.IDeletePenDataForFreeDraw();
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetTextWrapType(int _wrapType) {
        CMLog.d("[Engine]", "[In]ISetTextWrapType() - aType:" + _wrapType);
        // The wrap type is forwarded unchanged; IGetTextWrapType reads it back.
        Native.ISetTextWrapType(_wrapType);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IGetTextWrapType() {
        CMLog.d("[Engine]", "[In]IGetTextWrapType()");
        // Counterpart of ISetTextWrapType.
        int wrapType = Native.IGetTextWrapType();
        CMLog.i("[Engine]", "[Out] Result:" + wrapType);
        return wrapType;
    }


    @Override
    void ISetMemoView(int nMemoMode, int nMemoShow, int nMemoShowDirection){
        CMLog.d("[Engine]", "[In]ISetMemoView() - nMemoMode:" + nMemoMode + "|bShowMemo:" + nMemoShow + "|nDirection:" + nMemoShowDirection);
        // Mode, show flag and direction go to Native as ints.
        Native.ISetMemoView(nMemoMode, nMemoShow, nMemoShowDirection);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetFormCopyPaste(int a_nMode, int a_nOption) {
        CMLog.d("[Engine]", "[In]ISetFormCopyPaste() - nMode:" + a_nMode);
        // a_nOption is forwarded but not logged.
        Native.ISetFormCopyPaste(a_nMode, a_nOption);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetFontStyle( int nStyleID, boolean bUndo, boolean bRedraw ) {
        CMLog.d("[Engine]", "[In]ISetFontStyle() - nStyleID:" + nStyleID + "bUndo : [" + bUndo + "]");
        // bRedraw is forwarded but not logged.
        Native.ISetFontStyle(nStyleID, bUndo, bRedraw);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetFrameGroup(int nGroupType){
        CMLog.d("[Engine]", "[In]ISetFrameGroup() - nGroupType" + nGroupType);
        // The group type is forwarded unchanged.
        Native.ISetFrameGroup(nGroupType);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IGetDocType() {
        CMLog.d("[Engine]", "[In]IGetDocType()");
        // The document type code is returned as Native gives it.
        int nRet = Native.IGetDocType();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    int IGetTextMarkRectInfo( short[] TextRectInfos, int short_len ){
        // The array is logged before Native fills it, so the log shows its contents on entry
        // rather than the result; the count Native returns is logged afterwards.
        CMLog.d("[Engine]", "[In]IGetTextMarkRectInfo() - TextRectInfos : " + CMLog.ArraytoString(TextRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        int nRet =  Native.IGetTextMarkRectInfo( TextRectInfos, short_len );
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    int IGetCellMarkRectInfo( short[] CellRectInfos, int short_len ){
        // Same order as IGetTextMarkRectInfo: the array is logged on entry, and the count is
        // logged after Native fills it.
        CMLog.d("[Engine]", "[In]IGetCellMarkRectInfo() - CellRectInfos : " + CMLog.ArraytoString(CellRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        int nRet = Native.IGetCellMarkRectInfo( CellRectInfos, short_len );
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    void IGetObjectMarkRectInfo( short[] CellRectInfos, int short_len ){
        // The array is logged on entry; nothing is returned, so results come back only through the
        // array.
        CMLog.d("[Engine]", "[In]IGetObjectMarkRectInfo() - CellRectInfos : " + CMLog.ArraytoString(CellRectInfos, short_len)
                + ", short_len : [" + short_len + "]");
        Native.IGetObjectMarkRectInfo( CellRectInfos, short_len );
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    boolean IGetCurrentTableMaxRowColInfo_Editor( int arr[] ) {
        // arr is logged before Native writes into it, and the boolean result is returned as is.
        CMLog.d("[Engine]", "[In]IGetCurrentTableMaxRowColInfo_Editor() - arr : " + Arrays.toString (arr));
        boolean bRet = Native.IGetCurrentTableMaxRowColInfo_Editor( arr );
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }


    @Override
    int ISetResetUndoData(){
        CMLog.d("[Engine]", "[In]ISetResetUndoData()");
        // The int result of the reset is returned unchanged.
        int nRet = Native.ISetResetUndoData();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    void IClearFrameSet(){
        CMLog.d("[Engine]", "[In]IClearFrameSet()");
        // Takes no arguments and returns nothing.
        Native.IClearFrameSet();
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetInfraPenDrawMode(int bFlag){
        CMLog.d("[Engine]", "[In]ISetInfraPenDrawMode() - bFlag = " + bFlag);
        // The flag goes to Native as an int.
        Native.ISetInfraPenDrawMode(bFlag);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IGetInfraPenDrawMode(){
        CMLog.d("[Engine]", "[In]IGetInfraPenDrawMode()");
        // Counterpart of ISetInfraPenDrawMode.
        int nRet = Native.IGetInfraPenDrawMode();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    int IExistPenData(int a_nPage, boolean a_bAll){
        CMLog.d("[Engine]", "[In]IExistPenData() - a_nPage : [" + a_nPage + "], a_bAll : [" + a_bAll + "]");
        // Page and the all-pages flag are forwarded; the int result is returned unchanged.
        int nRet = Native.IExistPenData(a_nPage, a_bAll);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    void ISetInfraPenShow(int bShow, int bUndo){
        CMLog.d("[Engine]", "[In]ISetInfraPenShow() - bShow:" + bShow + "bUndo: " + bUndo);
        // Show and undo flags are forwarded as ints.
        Native.ISetInfraPenShow(bShow, bUndo);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth){
        CMLog.d("[Engine]", "[In]IScrollAndFitToWidth() - nPosX:" + nPosX + "|nPosY:" + nPosY + "|nWidth:" + nWidth);
        // Position and width are forwarded in that order.
        Native.IScrollAndFitToWidth(nPosX, nPosY, nWidth);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetFindModeChange(int bFlag){
        CMLog.d("[Engine]", "[In]ISetFindModeChange() - bFlag:" + bFlag);
        // The flag goes to Native as an int.
        Native.ISetFindModeChange(bFlag);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IsPenDrawFrameShow(){
        CMLog.d("[Engine]", "IsPenDrawFrameShow()");
        // The int result is returned unchanged.
        int nRet = Native.IsPenDrawFrameShow();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    void IInfraPenAllErase(int a_nPage, boolean a_bAll){
        CMLog.d("[Engine]", "[In]IInfraPenAllErase() - a_nPage : [" + a_nPage + "], a_bAll : [" + a_bAll + "]");
        // Page and all-pages flag are forwarded, the same pair IExistPenData takes.
        Native.IInfraPenAllErase(a_nPage, a_bAll);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IGetObjectType(int a_nPage, int a_nFrmID){
        CMLog.d("[Engine]", "[In]IGetObjectType()");
        // Page and frame id are forwarded but left out of the log; only the result is logged.
        int nRet = Native.IGetObjectType(a_nPage, a_nFrmID);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    boolean IsLassoViewMode_Editor(){
        CMLog.d("[Engine]", "[In]IsLassoViewMode_Editor()");
        // The boolean result is returned unchanged.
        boolean bRet = Native.IsLassoViewMode_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }


    /* Gets the flag of the given type. */
    @Override
    int IBrGetFlag(int a_type){
        // IGetSheetEditCF calls this to size its rule array, so the value returned there is used
        // directly as an array length.
        CMLog.d("[Engine]", "IBrGetFlag() - type : [" + a_type + "]");
        int nRet = Native.IBrGetFlag(a_type);
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }


    @Override
    boolean IWordDropCap(EV.DROPCAPINFO a_dropinfo, int a_nEventType) {
        CMLog.d("[Engine]", "IWordDropCap() - a_nEventType : [" + a_nEventType + "]");
        // a_dropinfo is forwarded without being logged; the boolean result is returned.
        boolean bRet = Native.IWordDropCap(a_dropinfo, a_nEventType);
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }


    @Override
    boolean IGetTempDocModified_Editor(){
        CMLog.d("[Engine]", "[In]IGetTempDocModified_Editor()");
        // The boolean result is returned unchanged.
        boolean bRet = Native.IGetTempDocModified_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }


    @Override
    int ILoadThumbnailPreview(EV.THUMBNAIL_DATA data){
        // Starts at 0, which is what the caller gets when isCallRelease() is false and Native is
        // never called, so that case cannot be told apart from a native result of 0.
        int nRet = 0;
        // Only call into the engine when engine calls are not blocked
        if(mEngineCallBlock.isCallRelease()) {
            CMLog.d("[Engine]", "[In]ILoadThumbnailPreview()");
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
        // bUseXY appears in the log as bPlaceHolder and bOption is not logged; all six values
        // reach Native in parameter order.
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
        // Mask, style number and option are forwarded unchanged.
        CMLog.d("[Engine]", "[In]ISetTableStyleInfo() - mask:" + nApplyMaskFlag +"|a_nStyleNum:"+nStyleNum+"|Option:"+nOption);
        Native.ISetTableStyleInfo(nApplyMaskFlag, nStyleNum, nOption);
        CMLog.i("[Engine]", "[Out]");
    }


    /**
     * - Get Table Style Information
     */
    @Override
    EV.TABLE_STYLE_INFO IGetTableStyleInfo() {
        // Fill-then-refetch through Ev.getTableStyleInfo().
        CMLog.d("[Engine]", "[In]IGetTableStyleInfo()");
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
        // The boolean from Native is both logged and returned.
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
        // The boolean from Native is only logged; the TABLE_ATT object is returned whether or not
        // the fill succeeded.
        CMLog.d("[Engine]", "[In]IGetTableAtt()");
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
        // All eight pen values go to Native in parameter order.
        CMLog.d("[Engine]", "ITablePenCmd() - a_Cmd : [" + a_Cmd + "], a_isPenMode : [" + a_isPenMode + "], " +
                "a_PenType : [" + a_PenType+"], a_Width : [" + a_Width+"], a_ThemePaletteIdx : [" + a_ThemePaletteIdx+"]" +
                ", a_Color : [" + a_Color+"], a_Preset : [" + a_Transparency+"], a_Mask: ["+a_Mask+"]");
        Native.ITablePenCmd(a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Transparency, a_Mask);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ITablePenCmdGet(int a_Mask, EV.TABLE_PEN_CMD a_penInfo) {
        // Writes no log lines; Native fills the caller's a_penInfo.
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
        // a_nSplit is forwarded but not logged.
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
        // Insert-or-delete choice and cell type are forwarded unchanged.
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
        // Row and column counts travel with the merge/split choice.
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
        // The width-or-height choice is forwarded unchanged.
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

        // Same clear-then-assign pattern as ISetBorder, using EV().getCellPropertyEx(), the object
        // ISetCellProperty also takes and clears. Fields not assigned here keep their cleared
        // values.
        EV.CELL_PROPERTY_EX cellProperty = EV().getCellPropertyEx();
        cellProperty.clear();

        cellProperty.nMask = nMask;
        cellProperty.nBorderMask = nBorderMask;
        cellProperty.nBorderStyle = nBorderStyle;
        cellProperty.nBorderWidth = nBorderWidth;
        cellProperty.nBorderColor.nColor = nBorderColor;
        cellProperty.nFillColor.nColor = nFillColor;
        cellProperty.nTablePen = nTablePen;
        cellProperty.bUndo = bUndo;

        // The whole cell-property object goes to Native rather than the separate arguments.
        Native.ISetTableProperty(cellProperty);
        CMLog.i("[Engine]", "[Out]");
    }


    /**
     * - ISetHyperLinkInfo
     * @param sStruct HYPER_LINK_EDITOR
     */
    @Override
    void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR sStruct) {
        // sStruct is dereferenced for the log, so it must be non-null.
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
        // The holder is cleared first. The second-to-last argument is fixed at false, and Native's
        // boolean is only logged, so sEdit comes back even when no link is found at the position.
        EV.HYPER_LINK_EDITOR sEdit = Ev.getHyperLinkEditor();
        sEdit.clear();

        CMLog.i("[Engine]", "[Out] Result:" + Native.IGetHyperLinkInfo(sEdit, nPosX, nPosY, false));
        return sEdit;

    }


	/**
	 * Fill-then-refetch through Ev.getBulletType().
	 */
	@Override
	EV.BULLET_TYPE IGetBulletType_Editor() { CMLog.d("[Engine]", "[In]IGetBulletType_Editor()"); Native.IGetBulletType(Ev.getBulletType()); EV.BULLET_TYPE bulletType = Ev.getBulletType(); CMLog.i("[Engine]", "[Out] Result:" + bulletType); return bulletType; }


	/**
	 * The holder from Ev.getGuiBorderEvent() is fetched once, filled with the second argument
	 * fixed at false, and returned. ISetBorder builds its own argument from
	 * EV().getGuiBorderEvent() instead.
	 */
	@Override
	EV.GUI_BORDER_EVENT IGetBorderProperty(){ CMLog.d("[Engine]", "[In]IGetBorderProperty()");  EV.GUI_BORDER_EVENT _data = Ev.getGuiBorderEvent(); Native.IGetBorderProperty(_data,false); CMLog.i("[Engine]", "[Out] Result:" + _data); return _data; }

	
	/**
	 * The boolean from Native is logged and returned; a_pCmdData is not logged.
	 */
	@Override
	boolean IMemoCommand (int  a_nCmd,  EV.MEMO_CMD_DATA   a_pCmdData ){	 	CMLog.d("[Engine]", "[In]IMemoCommand()");  boolean _bResult =  Native.IMemoCommand( a_nCmd,  a_pCmdData); 	 	CMLog.i("[Engine]", "[Out] Result:" + _bResult); return _bResult;	}


	/***********************************************************
	 * ToolBar_Edit    
	***********************************************************/
	@Override
	void ISetCroppingMode(int bCrop, int bApply, boolean bApplyAll) { CMLog.d("[Engine]", "[In]ISetCroppingMode() - bCrop:"+bCrop+"|bApply:"+bApply); Native.ISetCroppingMode(bCrop, bApply, bApplyAll); CMLog.i("[Engine]", "[Out]"); }


	/**
	 * The boolean from Native is logged and returned.
	 */
	@Override
	boolean IGetCroppingMode() { CMLog.d("[Engine]", "[In]IGetCroppingMode()");  boolean _bResult= Native.IGetCroppingMode(); CMLog.i("[Engine]", "[Out] Result:" + _bResult); return _bResult; }


	/**
	 * The shape code is forwarded and the int result returned.
	 */
	@Override
	int ISetCroppingByShape(int a_eShape) { CMLog.d("[Engine]", "[In]ISetCroppingByShape() - a_eShape"+a_eShape); int _nResult = Native.ISetCroppingByShape(a_eShape); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }


	/**
	 * The mode is forwarded unchanged.
	 */
	@Override
	void ISetDocumentOpenMode(int nMode) { CMLog.d("[Engine]", "[In]ISetDocumentOpenMode() - nMode"+nMode); Native.ISetDocumentOpenMode(nMode); CMLog.i("[Engine]", "[Out]"); }

	
	/***********************************************************
	 * ToolBar_PageEdit    
	***********************************************************/
	
	@Override
	EV.PARATAB_INFO IGetParaTabInfo(){ CMLog.d("[Engine]", "[In]IGetParaTabInfo()");  
		// The holder is fetched once, filled and returned as the same reference.
		EV.PARATAB_INFO _data = Ev.getParaTabInfo(); 
		Native.IGetParaTabInfo(_data);
		CMLog.i("[Engine]", "[Out] Result:" + _data); return _data;	}
  
 
	/**
	 * The result is returned, but the "[Out]" line does not include it.
	 */
	@Override
	boolean IIsEnableReGroup(){	 CMLog.d("[Engine]", "[In]IIsEnableReGroup()");  boolean _bResult = Native.IIsEnableReGroup();	 CMLog.i("[Engine]", "[Out]"); return _bResult;  }

	
	@Override
	void ISheetShowGrid( boolean a_bShow){	 CMLog.d("[Engine]", "[In]ISheetShowGrid() - a_bShow:"+a_bShow);
		// The flag is forwarded unchanged.
		Native.ISheetShowGrid(a_bShow);  CMLog.i("[Engine]", "[Out]"); }


	/**
	 * Mirror of ISheetShowGrid for the header.
	 */
	@Override
	void ISheetShowHeader(boolean  a_bShow  ){ CMLog.d("[Engine]", "[In]ISheetShowHeader() - a_bShow:"+a_bShow); Native.ISheetShowHeader(a_bShow);  CMLog.i("[Engine]", "[Out]"); }


	/**
	 * The theme structure is forwarded but not logged.
	 */
	@Override
	void ISetThemeData(EV.THEME_DATA data) {		CMLog.d("[Engine]", "[In]ISetThemeData():");Native.ISetThemeData(data);	CMLog.i("[Engine]", "[Out]");}

	
	/**
	 * The theme code is forwarded but left out of the log.
	 */
	@Override
	void ISetThemeFormat(int theme) { CMLog.d("[Engine]", "[In]ISetThemeFormat():");	Native.ISetThemeFormat(theme);CMLog.i("[Engine]", "[Out]"); }


	//Textbox 설정
	@Override
	void ISetTextFlow(int flow, int option) { CMLog.d("[Engine]", "[In]ISetTextFlow()"); Native.ISetTextFlow(1, flow, option); CMLog.i("[Engine]", "[Out]"); }
	

	/**
	 * Takes no arguments; the view switch happens on the Native side.
	 */
	@Override
	void ISetMobileViewMode() { CMLog.d("[Engine]", "[In]ISetMobileViewMode()");Native.ISetMobileViewMode();CMLog.i("[Engine]", "[Out]"); }

	
	/**
	 * The page number is forwarded but not logged.
	 */
	@Override
	void IGetNextBitmapForMobileView(int a_nPageNum) { CMLog.d("[Engine]", "[In]IGetNextBitmapForMobileView()");Native.IGetNextBitmapForMobileView(a_nPageNum);CMLog.i("[Engine]", "[Out]"); }

	
	/***********************************************************
	 * ToolBar_InsertHeaderFooter    
	***********************************************************/
	@Override
	EV.HEADER_FOOTER_EDIT IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit) {
		// Fills the caller's object in place and returns that same reference, so callers may
		// ignore the return value.
		CMLog.d("[Engine]", "[In]IGetHeaderFooterEdit()"); 
		Native.IGetHeaderFooterEdit(a_HeaderFooterEdit);
		CMLog.i("[Engine]", "[Out]"); 
		return a_HeaderFooterEdit;
	}

	
	@Override
	void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit) {
		// Four fields are read for the log, so a_HeaderFooterEdit must be non-null.
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterEdit()"+ " - nPageNum : [" 	+ a_HeaderFooterEdit.nTargetPageNum + "]"
										 						+ ", nType : ["    			+ a_HeaderFooterEdit.eHeaderFooterType + "]"
																+ ", nAction : ["    		+ a_HeaderFooterEdit.eFrameHeaderFooterAction + "]"
																+ ", bCreateMode : ["	+ a_HeaderFooterEdit.bCreateMode + "]" );
		Native.ISetHeaderFooterEdit(a_HeaderFooterEdit);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_HeaderFooterTemplate) {
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterTemplate()"+ " - a_HeaderFooterType : [" 	+ a_HeaderFooterTemplate.eHeaderFooterType + "]"
										 						+ ", a_TemplateType : ["    						+ a_HeaderFooterTemplate.eHeaderFooterTemplateType + "]" );
		// Besides the template, Native receives the HEADER_FOOTER_EDIT from
		// EV().getHeaderFooterEdit(). This method neither clears nor fills it, so Native gets
		// whatever that object last held.
		EV.HEADER_FOOTER_EDIT   			_headerOption =  EV().getHeaderFooterEdit();
		Native.ISetHeaderFooterTemplate(a_HeaderFooterTemplate, _headerOption);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE Template){
		CMLog.d("[Engine]", "[In]IGetHeaderFooterTemplate()" + " - nTargetPageNum : [" + Template.nTargetPageNum + "]"
																		+ ", nType : [" + Template.eHeaderFooterType + "]");
		// Fills the caller's template in place and returns the same reference.
		Native.IGetHeaderFooterTemplate( Template);
		CMLog.i("[Engine]", "[Out]");		return Template;
	}


	@Override
	void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION HeaderFooterNavigation){
		CMLog.d("[Engine]", "[In]ISetHeaderFooterNavigation()" + " - a_toFrame : [" +  HeaderFooterNavigation.eHeaderFooterNavigation  + "]");
		// The navigation structure goes to Native as given; the bare return adds nothing.
		Native.ISetHeaderFooterNavigation( HeaderFooterNavigation);
		CMLog.i("[Engine]", "[Out]");		return ;
	}

	
	@Override
	void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption) {
		CMLog.d("[Engine]", "[In]ISetHeaderFooterOption() "  );
		// The option structure is forwarded unchanged and unlogged.
		Native.ISetHeaderFooterOption(HeaderFooterOption);
		CMLog.i("[Engine]", "[Out]"); 
	}

	
	@Override
	EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption) {
		CMLog.d("[Engine]", "[In]IGetHeaderFooterOption() - nPageNum : [" + (HeaderFooterOption.nTargetPageNum) + "]" );
		// Fills the caller's option object in place and returns it.
		Native.IGetHeaderFooterOption( HeaderFooterOption);
		CMLog.i("[Engine]", "[Out] Result:" + HeaderFooterOption);
		return HeaderFooterOption;
	}

	
	@Override
	void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition) {
		CMLog.d("[Engine]" , "[In]ISetHeaderFooterPosition()"	+ " - nTargetPageNum : ["    		+ HeaderFooterPosition.nTargetPageNum + "]" 
																	+ ", nHeaderPositionFromTop : ["   	+ HeaderFooterPosition.nHeaderPositionFromTop + "]"
																	+ ", nFooterPositionFromBottom : [" 	+ HeaderFooterPosition.nFooterPositionFromBottom + "]" );
		// Three fields are read for the log, then the whole object goes to Native.
		Native.ISetHeaderFooterPosition(HeaderFooterPosition);
		CMLog.i("[Engine]", "[Out]"); 
	}

	
	@Override
	void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition){
		CMLog.d("[Engine]", "[In]IGetHeaderFooterPosition() - nTargetPageNum : [" + (HeaderFooterPosition.nTargetPageNum)  + "]" );
		// Fills the caller's object in place; nothing is returned.
		Native.IGetHeaderFooterPosition(HeaderFooterPosition);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	int IGetHWPHeaderFooterTypeMask(){
		CMLog.d("[Engine]", "[In]IGetHWPHeaderFooterTypeMask()"  );
		// The mask is returned unchanged.
		int _nResult = Native.IGetHWPHeaderFooterTypeMask();
		CMLog.i("[Engine]", "[Out] Result:" + _nResult);		return _nResult;
	}

	
	@Override
	void  ISetFieldNumpage(int a_nPgnumLoc, int a_nPgnumOpt) {
		CMLog.d("[Engine]", "[In]ISetFieldNumpage()" + " - a_nPgnumLoc : [" + (a_nPgnumLoc) + "]"
																+ ", a_nPgnumOpt : [" + (a_nPgnumOpt)  + "]" );
		// Location and option are forwarded in parameter order.
		Native.ISetFieldNumpage( a_nPgnumLoc,  a_nPgnumOpt);
		CMLog.i("[Engine]", "[Out]"); 
	}


	/***********************************************************
	 * ToolBar_ViewOption    
	***********************************************************/
	@Override
	int IGetCompatibilityModeVersion(){	CMLog.d("[Engine]", "[In]IGetCompatibilityModeVersion()");	int _nResult= Native.IGetCompatibilityModeVersion();	 CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;		}


	/***********************************************************
	 * Ruler    
	***********************************************************/
	@Override
	void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a_gpRulerbarPgInfo){CMLog.d("[Engine]", "[In]IGetRulerbarPgInfo()");Native.IGetRulerbarPgInfo(a_gpRulerbarPgInfo);CMLog.i("[Engine]", "[Out]");	}


	/**
	 * Fills the caller's section object in place and returns the same reference.
	 */
	@Override
	EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO sectionInfo) { CMLog.d("[Engine]", "[In]IGetSectionInfo()" + " - nPageNum : [" + sectionInfo.nTargetPageNum + "]"); Native.IGetSectionInfo(sectionInfo); CMLog.i("[Engine]", "[Out] Result:" + sectionInfo); return sectionInfo; }

	
	/**
	 * Each element of the array from Ev.getPageDisplayInfo() is cleared before Native fills it, so
	 * slots Native leaves alone come back cleared rather than holding earlier data. The array
	 * length is set by that getter, not here.
	 */
	@Override
	EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo(){ CMLog.d("[Engine]", "[In]IGetPageDisplayInfo()");EV.PAGE_DISPLAY_INFO[] _data=Ev.getPageDisplayInfo();for(int i=0 ; i<_data.length ; i++){_data[i].clear();} Native.IGetPageDisplayInfo(_data);CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(_data)); return _data;	}

	
	/**
	 * Fills the caller's paper info in place.
	 */
	@Override
	void IGetPaperInfo(EV.PAPER_INFO a_gpPaperInfo){CMLog.d("[Engine]", "[In]IGetPaperInfo()");Native.IGetPaperInfo(a_gpPaperInfo);CMLog.i("[Engine]", "[Out]"); }


	/**
	 * Only the mask is logged; the paper info goes to Native unchanged.
	 */
	@Override
	void ISetPaperInfo(int nMask, EV.PAPER_INFO a_gpPaperInfo){CMLog.d("[Engine]", "[In]ISetPaperInfo()" + " - mask:" + nMask);	Native.ISetPaperInfo(nMask, a_gpPaperInfo);	 CMLog.i("[Engine]", "[Out]");		}

	
	@Override
	void ISetColumn(int a_nPageAppliedNo, int a_nColCnt,  boolean a_bInsertColBreak, boolean a_bResize, int[] a_nColWidth, int[] a_nColSpace ) {
		// The width and spacing arrays are forwarded but not logged.
		CMLog.d("[Engine]", "[In]ISetColumn()"+" - a_nColCnt:"+a_nColCnt + "|a_nPageApply:"+a_nPageAppliedNo);
		Native.ISetColumn(a_nPageAppliedNo, a_nColCnt, a_bInsertColBreak, a_bResize, a_nColWidth, a_nColSpace);
		CMLog.i("[Engine]", "[Out]");	
	}


	/**
	 * The column count comes back from Native.
	 */
	@Override
	int IGetColumn(){CMLog.d("[Engine]", "[In]IGetColumn()");int _nResult=Native.IGetColumn(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;}

	
	/**
	 * Width and height are forwarded; the image itself comes back by some other route, not as a
	 * return value.
	 */
	@Override
	void IGetRulerbarImage(int w, int h){CMLog.d("[Engine]", "[In]IGetRulerbarImage()"+" - nWidth:"+w + "|nHeight:"+h);	Native.IGetRulerbarImage(w, h);CMLog.i("[Engine]", "[Out]");	}


	
	/***********************************************************
	 * Common Dialog Spell    
	***********************************************************/	
	@Override
	int ISpellCheckWrong(
			String a_pWordStr, int a_nLen, int a_bClass, int a_nPageNum, int a_nObjectID, int a_nNoteNum, int a_nParaIndex, int a_nColIndex, int a_nRef) {
		// a_nRef is forwarded but left out of the log.
		CMLog.d("[Engine]", "[In]ISpellCheckWrong()" + " - pWordStr : ["	+ a_pWordStr + "]"
				+ ", nLen : ["    		+ a_nLen + "]"
				+ ", bClass : ["   			+ a_bClass + "]"
				+ ", nPageNum : ["   		+ a_nPageNum + "]"
				+ ", nObjectID : ["			+ a_nObjectID + "]"
				+ ", nNoteNum : ["			+ a_nNoteNum + "]"
				+ ", nParaIndex : ["		+ a_nParaIndex + "]"
				+ ", nColIndex : [" 		+ a_nColIndex + "]"  );
		int _nResult = Native.ISpellCheckWrong(a_pWordStr, a_nLen, a_bClass, a_nPageNum, a_nObjectID, a_nNoteNum, a_nParaIndex, a_nColIndex, a_nRef);
		CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;		}


	@Override
	int ISpellCheckWrongList(
			 String[] pWordStrArray, int[] nLenArray, int[]  bClassArray, int[]  nPageNumArray, int[]  nObjectIDArray, 
			 int[]  nNoteNumArray, int[]  nParaIndexArray, int[]  nColIndexArray, int nRef, int nCount) {
		// Logs one line per entry for indices below nCount, reading index i of each array except
		// nObjectIDArray, which is printed whole. Every other array therefore needs at least
		// nCount elements or this loop throws before Native is reached; an nCount of zero or less
		// skips the loop.
		for (int i = 0; i < nCount; i++) {
			CMLog.d("[Engine]", "[In]ISpellCheckWrongList()" + " - pWordStr : ["	+ pWordStrArray[i] + "]"
					+ ", nLen : ["    		+ nLenArray[i] + "]"
					+ ", bClass : ["   			+ bClassArray[i] + "]"
					+ ", nPageNum : ["   		+ nPageNumArray[i] + "]"
					+ ", nObjectID : ["			+ nObjectIDArray + "]"
					+ ", nNoteNum : ["			+ nNoteNumArray[i] + "]"
					+ ", nParaIndex : ["		+ nParaIndexArray[i] + "]"
					+ ", nColIndex : [" 		+ nColIndexArray[i] + "]"  );
		}
		// All arrays, nRef and nCount reach Native together; the int result is logged and
		// returned.
		int _nResult = Native.ISpellCheckWrongList(pWordStrArray, nLenArray, bClassArray, nPageNumArray, nObjectIDArray, 
											nNoteNumArray, nParaIndexArray, nColIndexArray, nRef, nCount); 
		CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;   
	}


	/**
	 * Page number and length are forwarded; the returned string is logged and passed back.
	 */
	@Override
	String IGetWrongSpell(int a_nPageNum, int a_nLen) { CMLog.d("[Engine]", "[In]IGetWrongSpell()"); String _SZResult = Native.IGetWrongSpell(a_nPageNum, a_nLen); CMLog.i("[Engine]", "[Out] Result:" + _SZResult); return _SZResult; }


	/**
	 * Both spellings are forwarded together.
	 */
	@Override
	void IReplaceWrongSpell(String wrongSpell, String ReplaceSpell){CMLog.d("[Engine]", "[In]IReplaceWrongSpell()" + " - wrongSpell:" + wrongSpell + "|ReplaceSpell:" + ReplaceSpell);Native.IReplaceWrongSpell(wrongSpell, ReplaceSpell);CMLog.i("[Engine]", "[Out]");}


	/**
	 * The mode flag is forwarded unchanged.
	 */
	@Override
	void ISpellCheckScreen(boolean a_bMode) { CMLog.d("[Engine]", "[In]ISpellCheckScreen()"+" - bMode:"+a_bMode); Native.ISpellCheckScreen(a_bMode);CMLog.i("[Engine]", "[Out]");}


	/**
	 * Takes no arguments and returns nothing.
	 */
	@Override
	void ISpellCheckReset() { CMLog.d("[Engine]", "[In]ISpellCheckReset()");Native.ISpellCheckReset();CMLog.i("[Engine]", "[Out]");	}


	/**
	 * The result is returned, but the "[Out]" line leaves it out.
	 */
	@Override
	int IGetSpellPos(int a_nType, int a_nPageNum, int a_nColIndex, int a_nRowItemCount, int a_nxPos, int a_nyPos) { CMLog.d("[Engine]", "[In]IGetSpellPos()"); int _nResult= Native.IGetSpellPos(a_nType, a_nPageNum, a_nColIndex, a_nRowItemCount, a_nxPos, a_nyPos); 	CMLog.i("[Engine]", "[Out]");return _nResult; }

	
	/**
	 * Takes no arguments and returns nothing.
	 */
	@Override
	void INoMarginView(){  CMLog.d("[Engine]", "INoMarginView");Native.INoMarginView();	CMLog.i("[Engine]", "[Out]"); }


	/**
	 * The int result is returned unchanged.
	 */
	@Override
	int IsWebMode(){ CMLog.d("[Engine]", "[In]IsWebMode()"); int _nResult= Native.IsWebMode(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }


	/***********************************************************
	 * DocumentProperty    
	***********************************************************/

	@Override
	void ISetRefNote(int nNoteType, int nFormType, int nStartNum, int a_nRestart, short a_nNoteRefMask) {
		// nStartNum and a_nNoteRefMask are forwarded but left out of the log.
		CMLog.d("[Engine]", "[In]ISetRefNote()" + " - nNoteType : [" + (nNoteType) + "]"
															+ ", nFormType : [" + (nFormType) + "]"
															+ ", nRestart : [" + (a_nRestart) + "]" );
		Native.ISetRefNote(nNoteType, nFormType, nStartNum, a_nRestart, a_nNoteRefMask);
		CMLog.i("[Engine]", "[Out]" ); 
	}


	/**
	 * The status int is returned unchanged.
	 */
	@Override
	int IGetRefNoteStatus() {CMLog.d("[Engine]", "IGetRefNoteStatus()"); int _nResult= Native.IGetRefNoteStatus(); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;	}


	/**
	 * Writes no log lines; Native fills the caller's rt_pRefNote.
	 */
	@Override
	void IGetRefNote(int nNoteType, EV.REF_NOTE rt_pRefNote) { Native.IGetRefNote(nNoteType, rt_pRefNote); }

	
	/**
	 * The statistics holder is fetched once, filled and returned.
	 */
	@Override
	EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean bCountFrame) { CMLog.d("[Engine]", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + bCountFrame + "]"); EV.WORD_COUNT_STATISTICS _data=Ev.getWordCountStatistics(); Native.IGetWordCountStatistics(bCountFrame, _data); CMLog.i("[Engine]", "[Out] Result:" + _data);	return _data; }


	@Override
	void ISetShowEditSymbolState(boolean a_bShowEditSymbol, EV.SHOW_EDIT_SYMBOL_INFO a_ShowEditSymbolInfo) {
		// Reads six fields of a_ShowEditSymbolInfo for the log, so it must be non-null.
		CMLog.d("[Engine]", "[In]ISetShowEditSymbolState()"+" - a_bShowEditSymbol : [" 	+	a_bShowEditSymbol + "]"
																		+ ", bSpace : ["    				+ a_ShowEditSymbolInfo.bSpace + "]"
																		+ ", bCR : [" 					+ a_ShowEditSymbolInfo.bCR + "]"
																		+ ", bTap : ["    				+ a_ShowEditSymbolInfo.bTab + "]"
																		+ ", bAnchor : ["    				+ a_ShowEditSymbolInfo.bAnchor + "]"
																		+ ", bBreakCode : ["				+ a_ShowEditSymbolInfo.bBreakCode + "]"
																		+ ", bHiddenText : ["			+ a_ShowEditSymbolInfo.bHiddenText + "]"  ); 
			
		Native.ISetShowEditSymbolState(a_bShowEditSymbol, a_ShowEditSymbolInfo);
		CMLog.i("[Engine]", "[Out]");}


	/**
	 * The boolean is returned unchanged.
	 */
	@Override
	boolean IIsShowEditSymbolState() {CMLog.d("[Engine]", "[In]IGetShowEditSymbolState()"); boolean _bResult= Native.IIsShowEditSymbolState(); CMLog.i("[Engine]", "[Out] Result:" + _bResult);	return _bResult;}

	
	/**
	 * The label is forwarded and the int result returned.
	 */
	@Override
	int IGetCurFrameCaptionFormatType(final String a_strLabel) { CMLog.d("[Engine]", "[In]IGetCurFrameCaptionFormatType()" + " - a_strLabel : [" + a_strLabel + "]"); int _nResult= Native.IGetCurFrameCaptionFormatType(a_strLabel); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult; }

	
	/**
	 * Fill-then-refetch through Ev.getWordShadingInfo().
	 */
	@Override
	EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) { CMLog.d("[Engine]", "[In]IGetWordShadingInfo()" + " - cApplyTo : [" + cApplyTo + "]"); Native.IGetWordShadingInfo(cApplyTo, Ev.getWordShadingInfo());	CMLog.i("[Engine]", "[Out]"); return Ev.getWordShadingInfo(); }
  
	
	/**
	 * The shading structure is logged and forwarded as given.
	 */
	@Override
	void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo) { CMLog.d("[Engine]", "[In]ISetWordShadingInfo()" + " - wordShadingInfo : [" + wordShadingInfo + "]"); Native.ISetWordShadingInfo(wordShadingInfo); CMLog.i("[Engine]", "[Out]");	}


	/***********************************************************
	 * Style
	***********************************************************/
	
	@Override
	int IGetStyleTypeIndex() { CMLog.d("[Engine]", "[In]IGetStyleTypeIndex()"); int _nResult= Native.IGetStyleTypeIndex(); CMLog.i("[Engine]", "[Out] Result:" + _nResult);	return _nResult; }
  

	/**
	 * The style type index is returned unchanged.
	 */
	@Override
	int IGetPreviewStyle(int a_nWidth, int a_nHeight, int a_nTotalStyleNum, boolean a_bDoubleFontSize) {
		CMLog.d("[Engine]", "[In]IGetPreviewStyle()" + " - nWidth : [" 		+ a_nWidth + "]"
				+ ", nHeight : ["    				+ a_nHeight + "]"
				+ ", nTotalStyleNum : [" 			+ a_nTotalStyleNum + "]"
				+ ", bDoubleFontSize : ["    		+ a_bDoubleFontSize + "]"  ); 
		
		// The result is returned, but the "[Out]" line leaves it out.
		int _nResult = Native.IGetPreviewStyle(a_nWidth, a_nHeight, a_nTotalStyleNum, a_bDoubleFontSize);
		CMLog.i("[Engine]", "[Out]");
		return _nResult;
	}

	
	/***********************************************************
	 * Revision    
	***********************************************************/
	
	@Override
	void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
		 // The enable flag and the markup type are forwarded unchanged.
		 CMLog.d("[Engine]", "[In]ISetTrackMarkupShowState()" + " - a_bEnable : [" 			+	 ((a_bEnable == true)?"true":"false") + "]"
																					+ ", a_nMarkupType : ["    	+ 	a_nMarkupType + "]" );
		Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		CMLog.i("[Engine]", "[Out]");
	}


	/**
	 * The result is logged and returned.
	 */
	@Override
	int IGetTrackMarkupShowState(int  a_nMarkupType){ { CMLog.d("[Engine]", "[In]IGetTrackMarkupShowState()" + " - a_nMarkupType : [" + (a_nMarkupType ) + "]"); int _nResult= Native.IGetTrackMarkupShowState(a_nMarkupType); CMLog.i("[Engine]", "[Out] Result:" + _nResult); return _nResult;  } 	}


	@Override
	void ISetTrackChangesMode(boolean a_bEnable, int a_nMode) {
		CMLog.d("[Engine]", "[In]ISetTrackChangesMode()" + " - a_bEnable : [" 		+ a_bEnable + "]"
															  + ", a_nMode : ["    	+ a_nMode + "]"  ); 
		// Enable flag and mode go to Native in parameter order.
		Native.ISetTrackChangesMode(a_bEnable, a_nMode); 
		CMLog.i("[Engine]", "[Out]"); 
	}


	/**
	 * Fill-then-refetch through Ev.getWordChangesTracMode().
	 */
	@Override
	EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo(){ CMLog.d("[Engine]", "[In]IGetTrackChangesModeInfo()"); Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode()); CMLog.i("[Engine]", "[Out]"); return Ev.getWordChangesTracMode(); }

	
	@Override
	void ISetRevisionState(int a_nApplyMode, int a_nMove) {
		CMLog.d("[Engine]", "[In]ISetRevisionState()" + " - a_nApplyMode : [" 	+ a_nApplyMode + "]"
															  							  + ", a_nMove : ["    		+ a_nMove + "]" ); 
		// Apply mode and move value go to Native in parameter order.
		Native.ISetRevisionState(a_nApplyMode, a_nMove); 
		CMLog.i("[Engine]", "[Out]"); 
	}


    // 목적: 문서의 변경 부분 표시 정보 (Word)
    @Override
    EV.WORD_CHANGES_DATA IGetChangesContentInfo(int aOnlyCheck) {
        CMLog.d("[Engine]", "[In]IGetChangesContentInfo() - bOnlyCheck : [" + aOnlyCheck + "]");
        // Callers get null whenever Native reports false, so the result needs a null check; on
        // true the getter is called again to return the filled object.
        boolean result = Native.IGetChangesContentInfo(Ev.getWordChangesData(), aOnlyCheck);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        if (result)
            return Ev.getWordChangesData();
        else
            return null;
    }


    // [] 문자 효과 ( Word )
    @Override
    EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int a_nSelector) {
        CMLog.d("[Engine]", "[In]IGetTextEffectInfo() - nSelector : [" + a_nSelector + "]");
        // Fill-then-refetch through Ev.getTextEffectData().
        Native.IGetTextEffectInfo(a_nSelector, Ev.getTextEffectData());
        CMLog.i("[Engine]", "[Out]");
        return Ev.getTextEffectData();
    }


    // [] 선택된 Frame의 썸네일 이미지
    @Override
    Bitmap IGetSelectedFrameBitmap() {
        CMLog.d("[Engine]", "IGetSelectedFrameBitmap()");
        // The bitmap comes straight from Native, with no "[Out]" line.
        return Native.IGetSelectedFrameBitmap();
    }


    // [] API 이름		: ISetPageBreakEvent
    // [] 설      명	: Page break 삽입
    // [] 매개변수		: [in]		int	aPageBreak :  page break 종류
    @Override
    void ISetPageBreakEvent(int aPageBreak) {
        CMLog.d("[Engine]", "ISetPageBreakEvent() - page break type : [" + aPageBreak + "]");
        // The break type is forwarded unchanged.
        Native.ISetPageBreakEvent(aPageBreak);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 용지 레이아웃 프리셋 검사, 경고 값을 돌려준다
    @Override
    int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET rPaperlayout) {
        // Native fills rPaperlayout in place, and its nAlert field, read afterwards, is the return
        // value.
        CMLog.d("[Engine]", "IGetTextFlowInfo()");
        Native.ICheckPaperLayoutPreset(rPaperlayout);
        CMLog.i("[Engine]", "[Out] Result:" + rPaperlayout.nAlert);
        return rPaperlayout.nAlert;
    }


    // [] Direction, LayoutMode
    @Override
    EV.TEXT_FLOW IGetTextFlowInfo() {
        CMLog.d("[Engine]", "IGetTextFlowInfo()");
        // The holder is fetched once, filled and returned.
        EV.TEXT_FLOW rInfo = Ev.getTextFlow();
        Native.IGetTextFlowInfo(rInfo);
        CMLog.i("[Engine]", "[Out]");
        return rInfo;
    }


    // [] SmartArt Insert
    @Override
    void IInsertSmartArt(EV.SMARTART_INFO a_info) {
        CMLog.d("[Engine]", "IInsertSmartArt()");
        // The SmartArt structure is forwarded but not logged.
        Native.IInsertSmartArt(a_info);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetLineNumber(int aNextPosition, int aNLineAtOnce, int aNStartValue, int aNIncrement, int aNMinLength) {
        CMLog.d("[Engine]", "ISetLineNumber()");
        // All five numbering values are forwarded in order; none appear in the log.
        Native.ISetLineNumber(aNextPosition, aNLineAtOnce, aNStartValue, aNIncrement, aNMinLength);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 문단 테두리
    @Override
    boolean ISetWordBorder(EV.WORDBORDER BorderInfo) {
        CMLog.d("[Engine]", "ISetWordBorder()");
        // The boolean from Native is returned but not logged.
        boolean result = Native.ISetWordBorder(BorderInfo);
        CMLog.i("[Engine]", "[Out]");
        return result;
    }


    @Override
    EV.WORDBORDER IGetWordBorder(int nPage) {
        CMLog.d("[Engine]", "IGetWordBorder()");
        // Fill-then-refetch through Ev.getwordBorderInfo().
        Native.IGetWordBorder(nPage, Ev.getwordBorderInfo());
        CMLog.i("[Engine]", "[Out]");
        return Ev.getwordBorderInfo();
    }


    //[] 페이지 배경 지정을 위한 함수
    @Override
    void ISetPageColor(EV.SHAPE_FILL fillInfo, EV.SHAPE_PICTURE_CORRECTION correction, boolean bApplyToAll) {
        CMLog.d("[Engine]", "ISetPageColor()");
        // Fill, correction and apply-to-all flag all go to Native unchanged.
        Native.ISetPageColor(fillInfo, correction, bApplyToAll);
        CMLog.i("[Engine]", "[Out]");
    }


    //[] 페이지 배경의 현재 값을 얻는다..정보
    @Override
    EV.SHAPE_FILL IGetPageColor() {
        CMLog.d("[Engine]", "[In]IGetPageColor()");
        // The fill object is cleared before the query. The picture-correction object from
        // Ev.getShapePictureCorrectionInfo() is passed to Native as well but is not returned.
        EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        fillInfo.clear();
        Native.IGetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo());
        CMLog.i("[Engine]", "[Out]");
        return fillInfo;
    }


    // [] 자동 목차 생성 Option을 설정한다.
    @Override
    void ISetTableOfContents(int nAutoTable, int nRange, boolean bTOCDelete) {
        CMLog.d("[Engine]", "ISetTableOfContents() - nAuto : [" + nAutoTable + "], nUpdate : [" + nRange + "], bTOCDelete : [" + bTOCDelete + "]");
        // All three options are forwarded in order.
        Native.ISetTableOfContents(nAutoTable, nRange, bTOCDelete);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 워터마크를 설정한다.
    @Override
    boolean ISetWatermark(EV.WATERMARK nWatermarkInfo) {
        CMLog.d("[Engine]", "[In]ISetWatermark()");
        // The boolean result is returned but not logged.
        boolean result = Native.ISetWatermark(nWatermarkInfo);
        CMLog.i("[Engine]", "[Out]");
        return result;
    }


    //[] 자동목차 필드가 존재하는 지 확인을 한다.
    @Override
    boolean IIsExistAutoTOC() {
        // Writes no log lines; the boolean comes straight from Native.
        return Native.IIsExistAutoTOC();
    }


    // [] Caption 삽입.
    @Override
    void IInsertCaption(String szCaptionText, String szCaptionNumberText, boolean bAbove, boolean bImage, int nCounterIndex) {
        // Writes no log lines; all five values are forwarded in order.
        Native.IInsertCaption(szCaptionText, szCaptionNumberText, bAbove, bImage, nCounterIndex);
    }


    // [] Frame Caption에 들어 갈 숫자
    @Override
    String IGetCurFrameCaptionNumber(String document, int nCaptionType) {
        // Writes no log lines; the string comes straight from Native.
        return Native.IGetCurFrameCaptionNumber(document, nCaptionType);
    }


/*************************************************************************
 SlideShow
 *************************************************************************/

    // 애니메이션 진행중 플레그를 초기화 한다.
    @Override
    void ISlideShowContinue() {
        // Logging and the call both sit inside the Native monitor, which the other slide-show
        // playback methods also lock.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]ISlideShowContinue()");
            Native.ISlideShowContinue();
            CMLog.i("[Engine]", "[Out]");
        }
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 시작
    @Override
    void ISlideShowStart(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex) {
        CMLog.d("[Engine]", "[In]ISlideShowStart() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_StartPage:" + a_StartPage + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType + "|a_bIsSkipEffect:" + a_bIsSkipEffect + "|a_bExtenelGL:" + a_bExtenelGL + "|a_nCustomShowIndex:" + a_nCustomShowIndex);

        // The arg is filled and passed inside the same Native-locked block. Another Native-locked
        // slide call therefore cannot refill it in between, should the getter hand out a shared
        // object.
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideShow(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, a_bIsSkipEffect, a_bExtenelGL, a_nCustomShowIndex);
            Native.ISlideShowStart(arg);
        }

        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 종료
    @Override
    void ISlideShowEnd(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex) {
        CMLog.d("[Engine]", "[In]ISlideShowEnd() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_StartPage:" + a_StartPage + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType + "|a_bIsSkipEffect:" + a_bIsSkipEffect + "|a_bExtenelGL:" + a_bExtenelGL + "|a_nCustomShowIndex:" + a_nCustomShowIndex);

        // Same setup and locking as ISlideShowStart, with the same parameters, ending with
        // Native.ISlideShowEnd.
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideShow(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, a_bIsSkipEffect, a_bExtenelGL, a_nCustomShowIndex);
            Native.ISlideShowEnd(arg);
        }

        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 편집관련 : 슬라이드 추가 삭제
    @Override
    void ISlideManage(int a_nSlideManageType, EV.PPTSLIDE_INSDEL a_ptrInsertData) {
        // Reads four fields of a_ptrInsertData for the log, so it must be non-null.
        CMLog.d("[Engine]", "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + a_nSlideManageType + "|a_nCurrentPageNumber:" + a_ptrInsertData.nSlidePage + "|EEV_SLIDE_TEMPLATE_TYPE:" + a_ptrInsertData.eLayoutType + "a_eMasterIndex : [" + a_ptrInsertData.nMasterIndex + "], a_eLayoutPageNum : [" + a_ptrInsertData.nLayoutPage + "]");
        Native.ISlideManage(a_nSlideManageType, a_ptrInsertData);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 편집관련 : 슬라이드 수정중] TextBox 삽입
    @Override
    void IInsertTextBox(boolean aVert, boolean bPreset) {
        CMLog.d("[Engine]", "[In]IInsertTextBox() - aVert:" + aVert + "bPreset : [" + bPreset + "]");
        // Both flags are forwarded unchanged.
        Native.IInsertTextBox(aVert, bPreset);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 쇼 관련 : 화면 모드 설정
    @Override
    void ISetScreenMode(int a_nEvSlideSettingmonode) {
        CMLog.d("[Engine]", "[In]ISetScreenMode() - EV_SCREENMODE_TYPE:" + a_nEvSlideSettingmonode);
        // The screen mode is forwarded unchanged.
        Native.ISetScreenMode(a_nEvSlideSettingmonode);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 플레이
    @Override
    void ISlideShowPlay(int a_PlayType, int a_nPage, int a_nAnimationIndex, boolean a_bIsSkipEffect) {
        CMLog.d("[Engine]", "[In]ISlideShowPlay() - a_PlayType:" + a_PlayType + "|nPage:" + a_nPage + "|nAnimationIndex:" + a_nAnimationIndex + a_nPage + "|bIsSkipEffect:" + a_bIsSkipEffect);
        // Only the native call is inside the Native lock here; the log lines sit outside it,
        // unlike ISlideShowContinue.
        synchronized (Native) {
            Native.ISlideShowPlay(a_PlayType, a_nPage, a_nAnimationIndex, a_bIsSkipEffect);
        }
        CMLog.i("[Engine]", "[Out]");
    }


    //[] 슬라이드 편집관련 : 슬라이드 수정중] 슬라이드 노트 설정.
    @Override
    void ISlideNoteInput(int a_nSlidePage, String a_pszSlideNote, int a_nLen) {
        CMLog.d("[Engine]", "[In]ISlideNoteInput() - a_nSlidePage:" + a_nSlidePage + "|a_pszSlideNote:" + a_pszSlideNote + "|a_nLen:" + a_nLen);
        // Page, note text and length are forwarded; a_nLen is not checked against the string.
        Native.ISlideNoteInput(a_nSlidePage, a_pszSlideNote, a_nLen);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 Thumbnail 생성을 요청하고 결과 값을 return
    @Override
    synchronized int ISlideObjStartEx(int a_Width, int a_Height, float thumbnail, int a_PageNum) {
        // Holds two monitors, this instance through the synchronized method and then Native. Code
        // that needs both should take them in the same order. The filled image argument serves
        // only the call; the caller gets just the int.
        CMLog.d("[Engine]", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);

        int nRetValue;
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideThumbnail(a_Width, a_Height, thumbnail, a_PageNum);
            nRetValue = Native.ISlideObjStartEx(arg);
        }

        CMLog.i("[Engine]", "[Out]");
        return nRetValue;
    }


    // [] 슬라이드 쇼 관련 : ppt 편집관련 : 슬라이드 수정중] 슬라이드 노트 return
    @Override
    String IGetSlideNoteString_Editor(int a_nPageNum) {
        CMLog.d("[Engine]", "[In]IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);
        // The note string comes straight from Native.
        String result = Native.IGetSlideNoteString(a_nPageNum);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 다음을 찾아 효과를 진행하는지 알려주는 함수
    @Override
    boolean IIsNoneEffect(int a_PlayType, int a_nPage) {
        // The whole method runs inside the Native lock; returning from inside the block releases
        // it.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");
            boolean result = Native.IIsNoneEffect(a_PlayType, a_nPage);
            CMLog.i("[Engine]", "[Out] Result:" + result);
            return result;
        }
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 효과를 멈춘다.
    @Override
    void IStopSlideEffect(int a_nStopType) {
        // Inside the Native lock, so it cannot interleave with ISlideShowPlay or the other
        // Native-locked slide calls.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");
            Native.IStopSlideEffect(a_nStopType);
            CMLog.i("[Engine]", "[Out]");
        }
    }


    // [] 슬라이드 쇼 관련 : 슬라이드 쇼가 진행중인지를 알아내기 위한 함수.
    @Override
    boolean IIsSlideShow() {
        CMLog.d("[Engine]", "[In]IIsSlideShow()");
        // Not locked on Native, so this query does not wait for a playback call that currently
        // holds that lock.
        boolean result = Native.IIsSlideShow();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 슬라이드 쇼 관련 : 대기 플레그를 얻는다.
    @Override
    boolean IIsWaiting() {
        CMLog.d("[Engine]", "[In]IIsWaitingFlag()");
        // Also runs without the Native lock.
        boolean result = Native.IIsWaiting();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 슬라이드 쇼 관련 : 1. 해당 슬라이드가 감추기인지를 알아냅니다.
    @Override
    boolean IGetIsSlideHide(int nPage) {
        CMLog.d("[Engine]", "[In]IGetIsSlideHide() - nPage : [" + nPage + "]");
        // The page is forwarded and the boolean returned.
        boolean result = Native.IGetIsSlideHide(nPage);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 슬라이드 쇼 관련 : 1. 해당 슬라이드가 감추기인지 설정합니다.
    @Override
    void ISetSlideHide(int nPage, boolean bHide) {
        CMLog.d("[Engine]", "[In]ISetSlideHide() - nPage:" + nPage + "|bHide:" + bHide);
        // Page and hide flag are forwarded together.
        Native.ISetSlideHide(nPage, bHide);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 편집 관련 : 편집모드에서 슬라이드 배치값을 알고 싶을때
    @Override
    int IGetSlideLayout(int a_nSlideNum) {
        CMLog.d("[Engine]", "[In]IGetSlideLayout() - nPage : [" + a_nSlideNum + "]");
        // The layout value for the slide is returned unchanged.
        int result = Native.IGetSlideLayout(a_nSlideNum);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 슬라이드 쇼 관련 : a_nSlideNum page에대한 Transition Effect정보를 return합니다.
    @Override
    EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nSlideNum) {
        CMLog.d("[Engine]", "[In]IGetSlideShowEffect() - nPage : [" + a_nSlideNum + "]");
        // Fill-then-refetch through Ev.getTransitionInfo().
        Native.IGetSlideShowEffect(a_nSlideNum, Ev.getTransitionInfo());
        EV.SLIDE_TRANSITION_INFO result = Ev.getTransitionInfo();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    // [] 슬라이드 쇼 관련 : a_nSlideNum page에대한 Transition Effect을 설정합니다.
    @Override
    void ISetSlideShowEffect(int a_nSlideNum, EV.SLIDE_TRANSITION_INFO SilderEffect) {
        // Reads several fields of SilderEffect for the log, so it must be non-null.
        CMLog.d("[Engine]", "[In]ISetSlideShowEffect() - nPage:" + a_nSlideNum + "|nEffectType:" + SilderEffect.nEffectType + "|nOptionType:" + SilderEffect.nOptionType + "|nDuration:" + SilderEffect.nDuration + "|bAdvClick:" + SilderEffect.bAdvClick + "|bAdvTime:" + SilderEffect.bAdvTime + "|nAdvTime:" + SilderEffect.nAdvTime);
        Native.ISetSlideShowEffect(a_nSlideNum, SilderEffect);
        CMLog.i("[Engine]", "[Out]");
    }


    //[] 슬라이드 쇼 관련 :  현재 커서가 위치한 Object에 대한 Animation을 추가 하는것
    @Override
    public void ISetSlideAnimationAdd(EV.ANIMATION_INFO animation_info) {
        // Writes no log lines and is public, unlike most overrides here.
        Native.ISetSlideAnimationAdd(animation_info);
    }


    //[] 슬라이드 쇼 관련 :  애니메이션중 하나만을 수정하고자 할때
    @Override
    public void ISetSlideAnimation(EV.ANIMATION_INFO animation_info) {
        // Writes no log lines; the animation info goes to Native unchanged.
        Native.ISetSlideAnimation(animation_info);
    }


    @Override
    int IIsSlideAnimation(int nSlide) {
        // Writes no log lines; the int comes straight from Native.
        return Native.IIsSlideAnimation(nSlide);
    }


    @Override
    int IGetSlideAnimationList_Count() {
        CMLog.d("[Engine]", "[In]IGetSlideAnimationList_Count()");
        // The animation count; IGetSlideAnimation takes an index below it.
        int result = Native.IGetSlideAnimationList_Count();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    EV.SLIDE_ANIMATION_INFO IGetSlideAnimation(int index) {
        // Returns the object Native produces, with no holder from Ev and no logging.
        return Native.IGetSlideAnimation(index);
    }


    @Override
    void ISetSlideAnimationMove(int index, int move_index) {
        CMLog.d("[Engine]", "[In]ISetAnimationMove() - nIndex:" + index + "|nMoveIndex:" + move_index);
        // Both indexes are forwarded without a range check.
        Native.ISetSlideAnimationMove(index, move_index);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetSlideAnimationDelete(int index) {
        CMLog.d("[Engine]", "[In]ISetAnimationDelete() - nIndex:" + index);
        // The index is forwarded without a range check.
        Native.ISetSlideAnimationDelete(index);
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 슬라이드 쇼 설정 관련 : ppt 슬라이드 쇼에 대한 세부 옵션
    @Override
    EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {
        CMLog.d("[Engine]", "[In]IGetSlideShowSetting()");
        // The holder is fetched once and filled; there is no "[Out]" line here.
        EV.SLIDE_SHOW_SETTING ss_setting = Ev.getSlideShowSetting();
        Native.IGetSlideShowSetting(ss_setting);
        return ss_setting;
    }


    // [] 슬라이드 쇼 설정 관련 : ppt 슬라이드 쇼에 대한 세부 옵션 설정
    @Override
    void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING ptrSlideShowSetting) {
        CMLog.d("[Engine]", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : [" + ptrSlideShowSetting + "]");
        // The setting structure is logged through its toString and forwarded.
        Native.ISetSlideShowSetting(ptrSlideShowSetting);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void IGetVideoRect(Rect rcVideo) {
        CMLog.d("[Engine]", "[In]IGetVideoRect() - rcVideo" + rcVideo);
        // Native writes into the caller's Rect; the log shows its value on entry.
        Native.IGetVideoRect(rcVideo);
        CMLog.i("[Engine]", "[Out]");
    }



    @Override
    int IIsSlideVideo(int nX, int nY) {
        CMLog.d("[Engine]", "[In]IIsSlideVideo() - nX : [" + nX + "], nY : [" + nY + "]");
        // Coordinates go in and the int result comes out unchanged.
        int result = Native.IIsSlideVideo(nX, nY);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    String IGetVideoPath(boolean bMemoryPlay) {
        CMLog.d("[Engine]", "[In]IGetVideoPath() - bMemoryPlay : [" + bMemoryPlay + "]");
        // The memory-play flag is forwarded and the path string returned.
        String result = Native.IGetVideoPath(bMemoryPlay);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    String IGetAudioPath(boolean bMemoryPlay) {
        CMLog.d("[Engine]", "[In]IGetAudioPath() - bMemoryPlay : [" + bMemoryPlay + "]");
        // Same shape as IGetVideoPath, for audio.
        String result = Native.IGetAudioPath(bMemoryPlay);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    int IGetNumberOfVideosInCurrentPage() {
        CMLog.d("[Engine]", "[In]IGetNumberOfVideosInCurrentPage()");
        // The count is returned unchanged.
        int result = Native.IGetNumberOfVideosInCurrentPage();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    void IGetVideoThumbnailInCurrentPage(int nWidth, int nHeight, int nIndex) {
        CMLog.d("[Engine]", "[In]IGetVideoThumbnailInCurrentPage()");
        // Size and index are forwarded but not logged; nothing is returned.
        Native.IGetVideoThumbnailInCurrentPage(nWidth, nHeight, nIndex);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void IGetVideoFilePathAndFrame(int nIndex) {
        CMLog.d("[Engine]", "[In]IGetVideoFilePathAndFrame()");
        // The index is forwarded but not logged.
        Native.IGetVideoFilePathAndFrame(nIndex);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    String IGetSeparateMarkString_Editor() {
        CMLog.d("[Engine]", "IGetSeparateMarkString_Editor");
        // The string from Native is logged and returned.
        String szFailInfo = Native.IGetSeparateMarkString_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + szFailInfo);
        return szFailInfo;
    }



    // [] 문서 위에 오버레이 할 Text를 리턴한다.
    @Override
    String IGetMarkString() {
        CMLog.d("[Engine]", "[In]IGetMarkString()");
        // The string from Native is logged and returned.
        String result = Native.IGetMarkString();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    String IGetTouchString(int nSx, int nSy) {
        CMLog.d("[Engine]", "[In]IGetTouchString() - nSx:" + nSx + "|nSy:" + nSy);
        // Coordinates go in and the string comes back unchanged.
        String result = Native.IGetTouchString(nSx, nSy);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    void IGetTextToSpeachString(int nMode) {
        CMLog.d("[Engine]", "[In]IGetTextToSpeachString() - nMode:" + nMode);
        // The mode is forwarded; nothing is returned.
        Native.IGetTextToSpeachString(nMode);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IIsPenDataForSlideShow(int nPage) {
        CMLog.d("[Engine]", "[In]IIsPenDataForSlideShow() - nPage : [" + nPage + "]");
        // The page is forwarded and the int result returned.
        int result = Native.IIsPenDataForSlideShow(nPage);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }



    @Override
    void IDeletePenDataForSlideShow() {
        CMLog.d("[Engine]", "[In]IDeletePenDataForSlideShow()");
        // Takes no arguments and returns nothing.
        Native.IDeletePenDataForSlideShow();
        CMLog.i("[Engine]", "[Out]");
    }


    // [] 듀얼뷰를 위한 슬라이드 쇼 펜.
    @Override
    EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos) {
        CMLog.d("[Engine]", "[In]IGetDualViewPosForSlideShow() - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);
        // Fill-then-refetch through Ev.getDualViewPos().
        Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());
        EV.DUALVIEW_POS result = Ev.getDualViewPos();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    void IGetMasterSlideImage(int nWidth, int nHeight) {
        CMLog.d("[Engine]", "[In]IGetMasterSlideImage() - nWidth" + nWidth + "|nHeight:" + nHeight);
        // Width and height are forwarded; the image is not returned here.
        Native.IGetMasterSlideImage(nWidth, nHeight);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    void ISetMultiObjectAlign(int a_Align, int aSubAlign) {
        CMLog.d("[Engine]", "[In]ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + aSubAlign + "]");
        // Align and sub-align go to Native in parameter order.
        Native.ISetMultiObjectAlign(a_Align, aSubAlign);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IGetSlideBackgroundColor() {
        CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor()");
        // Unlike IGetPageColor, this does not clear the fill object first, and only
        // nSolidColor.nColor is returned. The (int) cast keeps the low 32 bits if nColor is a
        // wider type.
        EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        Native.IGetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo());
        int bkcolor = (int) fillInfo.nSolidColor.nColor;
        CMLog.i("[Engine]", "[Out] Result:" + bkcolor);
        return bkcolor;
    }


    @Override
    void ISetSlideBackgroundColor(EV.SHAPE_FILL fillInfo, boolean a_bIsAll) {
        // The caller's fill object is dereferenced for the log, so it must be non-null.
        CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor() - color : [" + fillInfo.nSolidColor.nColor + "], bApplyToAll : [" + a_bIsAll + "]");
        // The picture-correction argument comes from Ev.getShapePictureCorrectionInfo() rather
        // than from the caller, so it carries whatever that object last held.
        Native.ISetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo(), a_bIsAll);
        CMLog.i("[Engine]", "[Out]");
    }


	//========================================
	// SLIDE SHOW
	//========================================
	@Override
	int IIsLastSlideShow( boolean bInPage ) {
		CMLog.d("[Engine]", "[In]IIsLastSlideShow() - bInPage : [" + bInPage + "]");
		int ret = 0;
		// Locks mEvLock, not Native like the other slide-show calls, so it is serialised with
		// thumbnails and property access, not with ISlideShowPlay and the other Native-locked
		// calls.
		synchronized( mEvLock )
		{
			ret =  Native.IIsLastSlideShow( bInPage );
		}
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	//========================================
	// EDITOR SLIDE SHOW
	//========================================
	@Override
	int IIsContinuePageView_Editor() {
		CMLog.d("[Engine]", "[In]IIsContinuePageView_Editor()");
		// The int result is returned unchanged.
		int ret =  Native.IIsContinuePageView_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	//========================================
	// PPT SLIDE GL SYNC
	//========================================	
	@Override
	void ISetPPTSlideGLSync(boolean a_bInt){
		CMLog.d("[Engine]", "[In]ISetPPTSlideGLSync() - a_bInt : ["+a_bInt+"]");
		// The flag is forwarded unchanged.
		Native.ISetPPTSlideGLSync(a_bInt);
		CMLog.i("[Engine]", "[Out]");
	}

	
	//===================================================
	// PPT MASTER/LAYOUT
	//===================================================
	@Override
	int IGetPPTMasterCount() {
		CMLog.d("[Engine]", "[In]IGetPPTMasterCount()");
		// Master count; IGetPPTLayoutCount and the page-info calls take a master index below it.
		int ret = Native.IGetPPTMasterCount();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	int IGetPPTLayoutCount(int nMasterIndex) {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutCount() - nMasterIndex : ["+nMasterIndex+"]");
		// The master index is forwarded without a range check.
		int ret = Native.IGetPPTLayoutCount(nMasterIndex);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	int IGetPPTMasterPageInfo(int nMasterIndex, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageInfo() - nMasterIndex : ["+nMasterIndex+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		// Index and size are forwarded and the int result returned.
		int ret = Native.IGetPPTMasterPageInfo(nMasterIndex, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	int IGetPPTLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageInfo() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		// All four values go to Native in parameter order.
		int ret = Native.IGetPPTLayoutPageInfo(nMasterIndex, nLayoutPageNum, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	String IGetPPTMasterLayoutName(int nMasterIndex, int nLayoutNum) {
		CMLog.d("[Engine]", "[In]IGetPPTMasterLayoutName() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutNum+"]");
		// The name string comes straight from Native.
		String name = Native.IGetPPTMasterLayoutName(nMasterIndex, nLayoutNum);
		CMLog.i("[Engine]", "[Out] Result:"+name);
		return name;
	}

	
	@Override
	EV.PAPER_INFO IGetPPTPaperInfo() {
		CMLog.d("[Engine]", "[In]IGetPPTPaperInfo()");
		// Fill-then-refetch through Ev.getPaperInfo().
		Native.IGetPPTPaperInfo(Ev.getPaperInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getPaperInfo();
	}

	
	//===================================================
	// VIDEO
	//===================================================
	@Override
	int IGetSlideVideoInfo(int nPage, int nLocation, boolean bFlag) {
		CMLog.d("[Engine]", "[In]IGetSlideVideoInfo(), nX : ["+nPage+"], nY : ["+nLocation+"], bCancel : ["+bFlag+"]");
		// All three values are forwarded and the int result returned.
		int ret = Native.IGetSlideVideoInfo(nPage, nLocation, bFlag);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	//========================================
	// FIELD
	//========================================
	@Override
	void IRemovePgnumField() {
		CMLog.d("[Engine]", "[In]IRemovePgnumField() ");
		// Takes no arguments and returns nothing.
		Native.IRemovePgnumField();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	String IGetDateTimeString(int a_nLocal, int a_nDateFormat) {
		CMLog.d("[Engine]", "[In]IGetDateTimeString() nIndex:"+a_nLocal+", nLocal:"+a_nDateFormat);
		// Both values are forwarded in parameter order and the string returned unchanged.
		String ret = Native.IGetDateTimeString(a_nLocal, a_nDateFormat);
		CMLog.i("[Engine]", "[Out]");
		return ret;
	}

	
	@Override
	void ISetFieldTime(int a_nLocal, boolean a_bUseExisting, int a_nDateFormat) {
		CMLog.d("[Engine]", "[In]ISetFieldTime() a_nOpt:"+a_nLocal+", a_bAutoUpdate:"+a_bUseExisting+", a_nLanguage:"+a_nDateFormat);
		// All three values are forwarded in parameter order.
		Native.ISetFieldTime(a_nLocal, a_bUseExisting, a_nDateFormat);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetMasterLayoutMode() {
		CMLog.d("[Engine]", "[In]ISetMasterLayoutMode() ");
		// Takes no arguments; IIsPPTMasterMode reads the resulting state.
		Native.ISetMasterLayoutMode();
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	boolean IIsPPTMasterMode() {
		CMLog.d("[Engine]", "[In]IIsPPTMasterMode() ");
		// The boolean is returned unchanged.
		boolean bRet = Native.IIsPPTMasterMode();
		CMLog.i("[Engine]", "[Out] Result:"+bRet);
		return bRet;
	}

	
	@Override
	int IGetPPTHandoutInfo(int subType) {
		CMLog.d("[Engine]", "[In]IGetPPTHandoutInfo() - nSubType : ["+subType+"]");
		// The sub-type is forwarded and the int result returned.
		int ret = Native.IGetPPTHandoutInfo(subType);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISetPPTHandout(int subType, int nValue) {
		CMLog.d("[Engine]", "[In]ISetPPTHandout() - nSubType : ["+subType+"], nValue : ["+nValue+"]");
		// Sub-type and value are forwarded together.
		Native.ISetPPTHandout(subType, nValue);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetSlideLayoutReset(int nPageNum) {
		CMLog.d("[Engine]", "[In]ISetSlideLayoutReset() - nPage : ["+nPageNum+"]");
		// The page number is forwarded unchanged.
		Native.ISetSlideLayoutReset(nPageNum);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetSlideOutlineMode(boolean bFlag) {
		CMLog.d("[Engine]", "[In]ISetSlideOutlineMode() - bSet : ["+bFlag+"]");
		// The flag is forwarded unchanged.
		Native.ISetSlideOutlineMode(bFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetThemeBgStyle(int nStyleCode) {
		CMLog.d("[Engine]", "[In]ISetThemeBgStyle() BG Style : " + nStyleCode);
		// The style code is forwarded unchanged.
		Native.ISetThemeBgStyle(nStyleCode);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	boolean IIsEnableResetThemeBgStyle() {
		CMLog.d("[Engine]", "[In]IIsEnableResetThemeBgStyle()");
		// The result is returned, but the "[Out]" line leaves it out.
		boolean bRet = Native.IIsEnableResetThemeBgStyle();
		CMLog.i("[Engine]", "[Out]");
		return bRet;
	}

	
	@Override
	void ISetMasterLayoutFunc(int nMasterIndex, int nLayout, String sName, boolean bMaster, boolean bClicked) {
		CMLog.d("[Engine]", "[In]ISetMasterLayoutFunc() - nSubType: ["+nMasterIndex+"], nFlag : ["+nLayout+"], pageName : ["+sName+"], bCheck :["+bMaster+"], bPageBg : ["+bClicked+"]");
		// All five values are forwarded in parameter order.
		Native.ISetMasterLayoutFunc(nMasterIndex, nLayout, sName, bMaster, bClicked);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	int IGetPPTMasterPageElement() {
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageElement()");
		// The int result is returned unchanged.
		int ret = Native.IGetPPTMasterPageElement();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	int IGetPPTLayoutPageElement() {
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageElement()");
		// Same as IGetPPTMasterPageElement for layout pages.
		int ret = Native.IGetPPTLayoutPageElement();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		CMLog.d("[Engine]", "[In]IIsUsedLayoutPage() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"]");
		// Master index and layout page go in; the boolean comes back.
		boolean ret = Native.IIsUsedLayoutPage(nMasterIndex, nLayoutPageNum);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISetInsertPlaceHolderType(int objectType, int nX, int nY, int nWidth, int nHeight) {
		CMLog.d("[Engine]", "[In]ISetInsertPlaceHolderType() - objectType : ["+objectType+"], nX : ["+nX+"], nY : ["+nY+"], nWidth : ["+nWidth+"], nHeight : ["+nHeight+"]");
		// Object type and rectangle are forwarded in parameter order.
		Native.ISetInsertPlaceHolderType(objectType, nX, nY, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	boolean IGetPPTCurrentLayoutPageBGHide() {
		CMLog.d("[Engine]", "[In]IGetPPTCurrentLayoutPageBGHide()");
		// The boolean is returned unchanged.
		boolean ret = Native.IGetPPTCurrentLayoutPageBGHide();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISetSlideSectionAdd(int nCurPage, int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionAdd() - a_nPageNum : ["+nCurPage+"], a_nSectionIndex : ["+nIndex+"]");
		// Page and section index are forwarded together.
		Native.ISetSlideSectionAdd(nCurPage, nIndex);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	public void ISetSlideSectionName(int nIndex, String sSectionName) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionName() - a_nIndex : ["+nIndex+"], name : ["+sSectionName+"]");
		// Public override; index and name are forwarded.
		Native.ISetSlideSectionName(nIndex, sSectionName);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetSlideSectionDelete(int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideSectionDelete() - a_nSectionIndex : ["+nIndex+"]");
		// The section index is forwarded without a range check.
		Native.ISetSlideSectionDelete(nIndex);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetSlideSectionDeleteAll() {
		CMLog.d("[Engine]", "[In]ISetSlideSectionDeleteAll()");
		// Takes no arguments; every section is affected.
		Native.ISetSlideSectionDeleteAll();
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	int IGetSlideSectionSize() {
		CMLog.d("[Engine]", "[In]IGetSlideSectionSize()");
		// The section count; IGetSlideSectionInfo takes an index below it.
		int ret = Native.IGetSlideSectionSize();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	public EV.SLIDE_SECTION IGetSlideSectionInfo(int nIndex) {
		CMLog.d("[Engine]", "[In]IGetSlideSectionInfo() - a_nIndex : ["+nIndex+"]");
		// The holder is fetched once. Native's result is only logged, so the section object is
		// returned whether or not the lookup succeeded.
		EV.SLIDE_SECTION section = Ev.getSlideSection();
		CMLog.i("[Engine]", "[Out] Result:"+Native.IGetSlideSection(nIndex, section));
		return section;
	}

	
	//===================================================
	// SPREADSHEET
	//===================================================
	@Override
	void ISetSheetScreenFirstSelection() {
		CMLog.d("[Engine]", "[In]ISetSheetScreenFirstSelection()");
		// Takes no arguments and returns nothing.
		Native.ISetSheetScreenFirstSelection();
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetCellProperty(int nMask, int nBorderStyle, int nBorderWidth, int nBorderColor, int nFillColor, int nTablePen, int a_ThemePaletteIndex, boolean a_autoColor, boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetCellProperty() - " + "nMask:"+nMask+"|nBorderStyle:"+nBorderStyle+"|nBorderThickness:"+nBorderWidth+"|nBorderColor:"+nBorderColor+"|nFillColor:"+nFillColor+"|nTablePen:"+nTablePen+"|a_ThemePaletteIndex:"+a_ThemePaletteIndex+"|a_autoColor:"+a_autoColor+"|a_bUndo:"+a_bUndo);
		
		// Clears the cell-property object, then sets only the fields below. nBorderMask is not
		// assigned here, so it keeps the value clear() gives it, whereas ISetTableProperty sets
		// it.
		EV.CELL_PROPERTY_EX a_cellProperty = EV().getCellPropertyEx();
		a_cellProperty.clear();
		a_cellProperty.nMask = nMask;
		a_cellProperty.nBorderStyle = nBorderStyle;
		a_cellProperty.nBorderWidth = nBorderWidth;
		a_cellProperty.nBorderColor.nColor = nBorderColor;
		// The boolean becomes a numeric flag, 1 for true and 0 for false.
		a_cellProperty.nBorderColor.bAutoColor = a_autoColor ? 1 : 0;
		// The theme palette index goes on the fill colour only; the border colour gets the
		// auto-colour flag instead.
		a_cellProperty.nFillColor.nThemePaletteIndex = a_ThemePaletteIndex;
		a_cellProperty.nFillColor.nColor = nFillColor;
		a_cellProperty.nTablePen = nTablePen;
		a_cellProperty.bUndo = a_bUndo;		

		Native.ISetCellProperty(a_cellProperty);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetCellProperty(EV.CELL_PROPERTY_EX a_cellProperty) {
		// This overload forwards a caller-built object untouched, with no clear() and no logging
		// of its fields.
		CMLog.d("[Engine]", "[In]ISetCellProperty()");
		Native.ISetCellProperty(a_cellProperty);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon) {
		CMLog.d("[Engine]", "[In]ISheetDrawFormulaRange() - a_bSelectRect:"+a_bSelectRect+"|a_bSelectIcon:"+a_bSelectIcon);
		// Both flags are forwarded unchanged.
		Native.ISheetDrawFormulaRange(a_bSelectRect, a_bSelectIcon);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetFormulaRangeColor(int[] nFormulaRangeColors) {
		// Arrays.toString prints "null" for a null array, so logging does not fail on one.
		CMLog.d("[Engine]", "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:"+Arrays.toString(nFormulaRangeColors));
		Native.ISheetSetFormulaRangeColor(nFormulaRangeColors);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetAutoFormula(int nFunction) {
		CMLog.d("[Engine]", "[In]ISheetSetAutoFormula() - nFunction:"+nFunction);
		// The function code is forwarded unchanged.
		Native.ISheetSetAutoFormula(nFunction);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	boolean ISheetIsWholeCols() {
		CMLog.d("[Engine]", "[In]ISheetIsWholeCols()");
		// The boolean comes straight from Native.
		boolean ret = Native.ISheetIsWholeCols();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	boolean ISheetIsWholeRows() {
		CMLog.d("[Engine]", "[In]ISheetIsWholeRows()");
		// Mirror of ISheetIsWholeCols for rows.
		boolean ret = Native.ISheetIsWholeRows();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISheetSetColor(EV.SHEET_COLOR sColor) {
		CMLog.d("[Engine]", "[In]ISheetSetColor()");
		// The colour structure is forwarded but not logged.
		Native.ISheetSetColor(sColor);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetTabColor(EV.SHEET_COLOR sColor) {
		CMLog.d("[Engine]", "[In]ISheetSetTabColor()");
		// Same as ISheetSetColor, but for the sheet tab.
		Native.ISheetSetTabColor(sColor);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetAlignment(int nAlignH, int nAlignV, int nWrapText, boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISheetSetAlignment() - a_nHAlignment : ["+nAlignH+"], a_nVAlignment : ["+nAlignV+"], a_nIndentSize : ["+nWrapText+"], a_bUndo : ["+a_bUndo+"]");
		// a_bUndo becomes 1 or 0 for the native call; the three other values pass unchanged.
		Native.ISheetSetAlignment(nAlignH, nAlignV, nWrapText, a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetFormat(EV.SHEET_FORMAT sheetFormat) {
		// Reads many fields of sheetFormat for the log, so it must be non-null.
		CMLog.d("[Engine]", "[In]ISheetFormat() - " + "szFormatCode:"+sheetFormat.szFormatCode+"|nDecimalPlaces:"+sheetFormat.nDecimalPlaces+"|bSeparate:"+sheetFormat.bSeparate+"|nCurrency:"+sheetFormat.nCurrency+"nNegative:"+sheetFormat.nNegative+"|nAccounting:"+sheetFormat.nAccounting+"|nDate:"+sheetFormat.nDate+"|nTime:"+sheetFormat.nTime+"|nFraction:"+sheetFormat.nFraction +"|nLanguage:"+sheetFormat.nLanguage + "|bUndo:"+sheetFormat.bUndo);
		Native.ISheetFormat( sheetFormat );
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetFunction(int nFormulaType) {
		CMLog.d("[Engine]", "[In]ISheetFunction() - a_nFunctionIndex:"+nFormulaType);
		// The function index is forwarded unchanged.
		Native.ISheetFunction(nFormulaType);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetCalculateNow(boolean bAll) {
		CMLog.d("[Engine]", "[In]ISheetRecalculate() - a_bActiveSheet : [" + bAll + "]");
		// bAll is forwarded unchanged.
		Native.ISheetCalculateNow(bAll);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetEdit(EV.SHEET_EDIT edit) {
		CMLog.d("[Engine]", "[In]ISheetEdit()");
		// The edit structure is forwarded but not logged.
		Native.ISheetEdit(edit);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetFixFrame(int nFrame) {
		CMLog.d("[Engine]", "[In]ISheetFixFrame");
		// nFrame is forwarded but not logged.
		Native.ISheetFixFrame(nFrame);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetProtectOption) {
		CMLog.d("[Engine]", "[In]ISetSheetProtection()");
		// The protect options are forwarded but not logged.
		Native.ISetSheetProtection(a_sheetProtectOption);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	EV.SHEET_PROTECT_OPTION IGetSheetProtection() {
		CMLog.d("[Engine]", "[In]IGetSheetProtection()");
		// Fill-then-refetch through Ev.getSheetProtectOption().
		Native.IGetSheetProtection(Ev.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION ret = Ev.getSheetProtectOption();
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION a_sheetWorkbookProtectOption) {
		CMLog.d("[Engine]", "[In]ISetSheetWorkbookProtection()");
		// The workbook protection is forwarded but not logged.
		Native.ISetSheetWorkbookProtection(a_sheetWorkbookProtectOption);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	EV.WORK_BOOK_PROTECTION IGetSheetWorkbookProtection() {
		CMLog.d("[Engine]", "[In]IGetSheetWorkbookProtection()");
		EV.WORK_BOOK_PROTECTION ret = Ev.getSheetWorkbookProtectOption();
		// The holder is fetched once, filled in place and returned.
		Native.IGetSheetWorkbookProtection(ret);
		CMLog.i("[Engine]", "[Out] Result:"+ret);
		return ret;
	}

	
	@Override
	void ISheetInsertRows(int nState, int nCount, int nFormat) {
		CMLog.d("[Engine]", "[In]ISheetInsertRows() - a_bInsert:"+nState+"|a_nCount:"+nCount+"|a_bAutoFit:"+nFormat);
		// State, count and format are forwarded as ints.
		Native.ISheetInsertRows(nState, nCount, nFormat);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetInsertColumns(int nState, int nCount, int nFormat) {
		CMLog.d("[Engine]", "[In]ISheetInsertColumns() - a_bInsert"+nState+"|a_nCount:"+nCount+"|a_bAutoFit:"+nFormat);
		// Column counterpart of ISheetInsertRows, with the same argument order.
		Native.ISheetInsertColumns(nState, nCount, nFormat);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetClear(int nFlag) {
		CMLog.d("[Engine]", "[In]ISheetClear() - EEV_SHEET_CLEAR : [" + nFlag + "]");
		// The clear flag is forwarded unchanged.
		Native.ISheetClear(nFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetShowHideRowCol(int nState, int nFlag, int sub) {
		CMLog.d("[Engine]", "[In]ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:"+nState+"|a_nValue:"+nFlag+"|a_bAutoFit:"+sub);
		// All three values are forwarded in parameter order.
		Native.ISheetShowHideRowCol(nState, nFlag, sub);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetRowColSize(int nState, int nFlag, int sub) {
		CMLog.d("[Engine]", "[In]ISheetSetRowColSize() - EV_GUI_EVENT:"+nState+"|a_nValue:"+nFlag+"|a_bAutoFit:"+sub);
		// All three values are forwarded in parameter order.
		Native.ISheetSetRowColSize(nState, nFlag, sub);
		CMLog.i("[Engine]", "[Out]");		
	}

	
	@Override
	void ISheetInsertCell(int nState, int nFlag) {
		CMLog.d("[Engine]", "[In]ISheetInsertCell() - a_bInsert:"+nState+"|EEV_SHEET_ISERT_CELL:"+nFlag);
		// Both values are forwarded unchanged.
		Native.ISheetInsertCell(nState, nFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSortExtend(EV.SORTING_INFO a_pSortingInfo) {
		CMLog.d("[Engine]", "[In]a_pSortingInfo()");
		// The sorting structure is forwarded but not logged.
		Native.ISheetSortExtend(a_pSortingInfo);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean ISheetGetSortKeyInfo(short[] a_shortArray)
	{
		CMLog.d("[Engine]", "[In]ISheetGetSortKeyInfo() - a_shortArray:" + Arrays.toString(a_shortArray));
		// The array is logged before Native fills it, so the log shows its contents on entry.
		boolean result = Native.ISheetGetSortKeyInfo(a_shortArray);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_pSortingInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetSortKeyInfoExtend() - SORTING_INFO");
		// Native fills the caller's sorting info; the boolean is logged and returned.
		boolean result = Native.ISheetGetSortKeyInfoExtend(a_pSortingInfo);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, EV.SHEET_FORMAT_INFO a_pSheetFormatInfo1, EV.SHEET_REPLACE_FORMAT_INFO a_pSheetFormatInfo2, int a_nFlag)
	{
		// a_pSheetFormatInfo2.wFormat is read for the log, so that argument must be non-null.
		CMLog.d("[Engine]", "[In]ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText + "a_pSheetFormatInfo2.wFormat:"+ a_pSheetFormatInfo2.wFormat + "|a_nFlag:" + a_nFlag);
		Native.ISheetFindReplace(a_pszFindText, a_pszReplaceText, a_pSheetFormatInfo1, a_pSheetFormatInfo2, a_nFlag);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetFocus()
	{
		CMLog.d("[Engine]", "[In]ISheetFocus()");
		// Takes no arguments and returns nothing.
		Native.ISheetFocus();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetInputField(int a_bCancel, int a_nPos)
	{
		CMLog.d("[Engine]", "[In]ISheetInputField() - a_bCancel:" + a_bCancel);
		// a_nPos is forwarded but not logged.
		Native.ISheetInputField(a_bCancel, a_nPos);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetMerge(int a_nCurrentMerge)
	{
		CMLog.d("[Engine]", "[In]ISheetMerge()");
		// The merge value is forwarded but not logged.
		Native.ISheetMerge(a_nCurrentMerge);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetWrap(boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetWrap() - a_bUndo:" + a_bUndo);
		// The boolean becomes 1 or 0 for Native.
		Native.ISheetWrap(a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetTextDirection(int a_nDirection, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetTextDirection() - a_nDirection:" + a_nDirection + " a_bUndo:" + a_bUndo);
		// Direction is forwarded unchanged, and the undo flag becomes 1 or 0.
		Native.ISheetTextDirection(a_nDirection, a_bUndo ? 1 : 0);
		CMLog.i("[Engine]", "[Out]");
		
	}


	@Override
	int ISheetGetColumnDefaultWidth()
	{
		CMLog.d("[Engine]", "[In]ISheetGetColumnDefaultWidth()");
		// The width comes straight from Native.
		int result = Native.ISheetGetColumnDefaultWidth();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	
	@Override
	void ISheetSetColumnDefaultWidth(int nColumnDefaultWidth)
	{
		CMLog.d("[Engine]", "[In]ISheetSetColumnDefaultWidth() - nColumnDefaultWidth:" + nColumnDefaultWidth);
		 // Counterpart of ISheetGetColumnDefaultWidth.
		 Native.ISheetSetColumnDefaultWidth(nColumnDefaultWidth);
		 CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean ISheetIsExistFilterState()
	{
		CMLog.d("[Engine]", "[In]ISheetIsExistFilterState()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetIsExistFilterState();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISheetFilter()
	{
		CMLog.d("[Engine]", "[In]ISheetFilter()");
		 // Takes no arguments and returns nothing.
		 Native.ISheetFilter();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean ISheetFilterStateIsChangedByCommand()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterStateIsChangedByCommand()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetFilterStateIsChangedByCommand();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISetAutofilterButtonConfigurationEx(String[] a_szLang)
	{
		CMLog.d("[Engine]", "[In]ISetAutofilterButtonConfigurationEx()");
		// The language strings are forwarded but not logged.
		Native.ISetAutofilterButtonConfigurationEx(a_szLang);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean ISheetFilterIsRunning()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterIsRunning()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetFilterIsRunning();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount)
	{
		// Concatenating a String[] prints its type and identity hash, not its elements, so the log
		// does not show the command strings themselves.
		CMLog.d("[Engine]", "[In]ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId +"], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell + "], "
				+ "a_nFixedItem : [" + a_nFixedItem + "], a_szCommandStrings : [" + a_szCommandStrings + "], a_nCommandCount : [" + a_nCommandCount + "]");
		Native.ISheetFilterCommand(a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void ISheetSetTextboxText(String strText, int nLength)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxText() - strText:" + strText + "|nLength:" + nLength);
		// Text and length are forwarded together; the length is not checked against the string.
		Native.ISheetSetTextboxText(strText, nLength);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	String ISheetGetTextBoxText()
	{
		CMLog.d("[Engine]", "[In]ISheetGetTextBoxText()");
		// The text from Native is logged and returned.
		String result = Native.ISheetGetTextBoxText();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	boolean ISheetIsTextBox()
	{
		CMLog.d("[Engine]", "[In]ISheetIsTextBox()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetIsTextBox();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int IGetSheetTextboxRectInfo(int[] a_rect)
	{
		// As with the command strings above, the int[] is logged by identity; Native writes the
		// rectangle into it.
		CMLog.d("[Engine]", "[In]IGetSheetTextboxRectInfo() - a_rect : [" + a_rect + "]");
		int result = Native.IGetSheetTextboxRectInfo(a_rect);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISheetSetTextboxEditMode(int bTextEdit)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);
		// The edit-mode flag goes to Native as an int.
		Native.ISheetSetTextboxEditMode(bTextEdit);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetRemoveHyperlink(short a_nRemoveType)
	{
		CMLog.d("[Engine]", "[In]ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");
		// The removal type is forwarded unchanged.
		Native.ISheetRemoveHyperlink(a_nRemoveType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList)
	{
		CMLog.d("[Engine]", "[In]ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText+"]+ \"a_bUseList:\" + a_bUseList");
		// The cell text and the list flag are forwarded together.
		Native.ISheetGoToCell(a_pszGoToCellText, a_bUseList);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	String[] IGetGotocellList()
	{
		// Writes no log lines; the array comes straight from Native.
		String[] result = Native.IGetGotocellList();
		return result;
	}


	@Override
	boolean ISheetIsSameObjSelected()
	{
		CMLog.d("[Engine]", "[In]ISheetIsSameObjSelected()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetIsSameObjSelected();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	boolean ISheetIsClipboardData()
	{
		CMLog.d("[Engine]", "[In]ISheetIsClipboardData()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetIsClipboardData();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	boolean ISheetIsObjClicked()
	{
		CMLog.d("[Engine]", "[In]ISheetIsObjClicked()");
		// The boolean is returned unchanged.
		boolean result = Native.ISheetIsObjClicked();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	void ISheetGetTabColor(EV.COLOR_INFO a_pColorInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetTabColor()");
		// Native writes into the caller's colour object; the "[Out]" line prints no value.
		Native.ISheetGetTabColor(a_pColorInfo);
		CMLog.i("[Engine]", "[Out] Result:");
	}


	@Override
	int[] ISheetGetTabColorList()
	{
		CMLog.d("[Engine]", "[In]ISheetGetTabColorList()");
		// The int[] is logged by identity, not by its contents.
		int[] result = Native.ISheetGetTabColorList();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	EV.CHART_FONT IGetChartFontInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartFontInfo()");
		// The chart font holder is fetched once, filled and returned.
		EV.CHART_FONT out = Ev.getChartFont();
		Native.IGetChartFontInfo(out);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}


	@Override
	EV.CHART_DATALABEL IGetChartDataLabelnfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartDataLabelnfo()");
		// Same single-fetch pattern as IGetChartFontInfo.
		EV.CHART_DATALABEL out = Ev.getChartDataLabel();
		Native.IGetChartDataLabelnfo(out);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}


	@Override
	int IGetObjectCount()
	{
		// Writes no log lines; the count can be used to size the array passed to IGetObjectList.
		int result = Native.IGetObjectCount();
		return result;
	}


	@Override
	void IGetObjectList(EV.OBJECT_LISTS[] objectLists)
	{
		CMLog.d("[Engine]", "[In]IGetObjectList()");
		// Each slot of the caller's array is replaced with a clone of Ev.getObjectLists() before
		// Native fills the array. Its length, chosen by the caller, sets how many entries are
		// requested.
		for(int i=0;i<objectLists.length;i++)
		{
			try
			{
				objectLists[i] = Ev.getObjectLists().clone();
			}
			catch (CloneNotSupportedException e)
			{
				// A failed clone is only printed, and the slot keeps whatever the caller had
				// there, possibly null, before Native is called.
				e.printStackTrace();
			}
		}
		Native.IGetObjectList(objectLists);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int IGetCurrentSelectedObjectCount()
	{
		// Writes no log lines; the count can be used to size the array for
		// IGetCurrentSelectedObjectIndex.
		int result = Native.IGetCurrentSelectedObjectCount();
		return result;
	}


	@Override
	void IGetCurrentSelectedObjectIndex(int[] pData)
	{
		// Writes no log lines; Native writes the indexes into pData.
		Native.IGetCurrentSelectedObjectIndex(pData);
	}


	@Override
	void ISetObjectShowHide(int nShowType, boolean bMulSelected, int nCurrentIndex)
	{
		CMLog.d("[Engine]", "[In]ISetObjectShowHide(" + nShowType+ ", " + bMulSelected +", "+ nCurrentIndex +")");
		// Writes three fields into the object from Ev.getObejctShowHide() without clearing it
		// first, so any other field keeps its previous value.
		EV.OBJECT_SHOWHIDE objectShowHide = Ev.getObejctShowHide();

		objectShowHide.nShowType = nShowType;
		objectShowHide.bMulSelected = bMulSelected;
		objectShowHide.nCurrentIndex = nCurrentIndex;

		Native.ISetObjectShowHide(objectShowHide);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IIncDecFontSize(int arg_nMode)
	{
		CMLog.d("[Engine]", "[In]IIncDecFontSize() - arg_nMode : [" + arg_nMode + "]");
		// The mode is forwarded unchanged.
		Native.IIncDecFontSize(arg_nMode);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetTextBorderLine(int arg_nBorderLineType, int arg_nBorderLineWidth, int arg_nBorderLineColor, long arg_nBorderLineStyle)
	{
		CMLog.d("[Engine]", "[In]ISetTextBorderLine() - arg_nBorderLineType : [" + arg_nBorderLineType + "]");
		// All four values are forwarded, with the style as a long.
		Native.ISetTextBorderLine(arg_nBorderLineType, arg_nBorderLineWidth, arg_nBorderLineColor, arg_nBorderLineStyle);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO arg_textBorderLineInfo)
	{
		CMLog.d("[Engine]", "[In]IGetTextBorderLine()");
		// Native fills the caller's object; the log prints it afterwards.
		Native.IGetTextBorderLine(arg_textBorderLineInfo);
		CMLog.i("[Engine]", "[Out] Result:" + arg_textBorderLineInfo);
	}


	@Override
	void IClearAllFormat(int a_nStyleID, boolean a_bIsForClearAllFormat, boolean a_nClearTextStyle, boolean a_bUndo, boolean a_bPreview)
	{
		CMLog.d("[Engine]", "[In]IClearAllFormat() - a_nStyleID : [" + a_nStyleID + "], "
				+ "a_bIsForClearAllFormat : [" + a_bIsForClearAllFormat + "], a_nClearTextStyle : [" + a_nClearTextStyle + "], a_bUndo : [" + a_bUndo  + "], a_bPreview : [" + a_bPreview + "]");
		// All five values are forwarded; no "[Out]" line follows.
		Native.IClearAllFormat(a_nStyleID, a_bIsForClearAllFormat, a_nClearTextStyle, a_bUndo, a_bPreview);
	}


	@Override
	void ISetTextEffectInfo(int kind, EV.TEXT_EFFECT_DATA arg, boolean bUndo)
	{
		CMLog.d("[Engine]", "[In]ISetTextEffectInfo()");
		// kind, arg and the undo flag are forwarded; no "[Out]" line follows.
		Native.ISetTextEffectInfo(kind, arg, bUndo);
	}


	@Override
	void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO a_stFillInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetFillCellInfo()");
		// Native fills the caller's object; only nDirection is logged afterwards.
		Native.ISheetGetFillCellInfo(a_stFillInfo);
		CMLog.i("[Engine]", "[Out] Result:" + a_stFillInfo.nDirection);
	}


	@Override
	void ISheetFillCell(EV.SHEET_FILLCELL_INFO a_stFillInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetFillCell()");
		// The fill info is forwarded unchanged.
		Native.ISheetFillCell(a_stFillInfo);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetBorderPreset(short a_nPreset, int a_nLineStyle, int a_nSetColor, int a_nColor, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetBorderPreset()");
		// All five values are forwarded; no "[Out]" line follows.
		Native.ISheetBorderPreset(a_nPreset, a_nLineStyle, a_nSetColor, a_nColor, a_bUndo);
	}


	@Override
	void ISheetBorderDirectDraw( short nType )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		// The type is forwarded; no "[Out]" line follows.
		Native.ISheetBorderDirectDraw( nType );
	}

	
	@Override
	void ISheetSetBorderDirectDrawStyle( long lStyle )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		// The style goes to Native as a long; no "[Out]" line follows.
		Native.ISheetSetBorderDirectDrawStyle( lStyle );
	}

	
	@Override
	void ISheetSetBorderDirectDrawColor( EV.COLOR_INFO pColor )
	{
		CMLog.d("[Engine]", "[In]ISheetBorderDirectDraw()");
		// The caller's colour object is forwarded unchanged.
		Native.ISheetSetBorderDirectDrawColor( pColor );
	}

	
	@Override
	int ISheetGetBorderDirectDrawType()
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawType()");
		// The type is returned without an "[Out]" line.
		int out = Native.ISheetGetBorderDirectDrawType();
		return out;
	}

	
	@Override
	long ISheetGetBorderDirectDrawStyle()
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawStyle()");
		// The style is returned as a long without an "[Out]" line.
		long out = Native.ISheetGetBorderDirectDrawStyle();
		return out;
	}

	
	@Override
	void ISheetGetBorderDirectDrawColor( EV.COLOR_INFO pColor )
	{
		CMLog.d("[Engine]", "[In]ISheetGetBorderDirectDrawColor()");
		// Native writes into the caller's colour object.
		Native.ISheetGetBorderDirectDrawColor(pColor);

	}


	@Override
	void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT arg_psCellFormat)
	{
		CMLog.d("[Engine]", "[In]ISheetSetCellFormat()");
		// The format structure is forwarded; no "[Out]" line follows.
		Native.ISheetSetCellFormat(arg_psCellFormat);
	}

	
	@Override
	void IChartPlotVisModify(boolean a_bVisible)
	{
		CMLog.d("[Engine]", "[In]IChartPlotVisModify() - a_bVisible : " + a_bVisible);
		// The visibility flag is forwarded unchanged.
		Native.IChartPlotVisModify(a_bVisible);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IChartDataRangeModify(boolean bFinished)
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeModify() - bFinished : [" + bFinished + "]");
		// The finished flag is forwarded unchanged.
		Native.IChartDataRangeModify(bFinished);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IChartDataRangeEnd()
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeEnd()");
		// Takes no arguments and returns nothing.
		Native.IChartDataRangeEnd();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.CHART_DATA IGetChartDataInfo(boolean a_bWordPPT)
	{
		CMLog.d("[Engine]", "[In]IGetChartDataInfo() - a_bWordPPT : [" + a_bWordPPT + "]");
		EV.CHART_DATA out = Ev.getChartData();
		// The holder is fetched once and filled with the caller's Word/PPT flag before being
		// returned.
		Native.IGetChartDataInfo(out, a_bWordPPT);
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}


	@Override
	EV.CELL_PROPERTY IGetCellProperty_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetCellProperty_Editor()");
		// Fill-then-refetch through Ev.getCellProperty().
		Native.IGetCellProperty(Ev.getCellProperty());
		EV.CELL_PROPERTY out = Ev.getCellProperty();
		CMLog.i("[Engine]", "[Out] Result:" + out);
		return out;
	}

	
	@Override
	void ISheetBorder( EV.SHEET_FORMAT_INFO a_pInfo, boolean bundo )
	{
		CMLog.d("[Engine]", "[In]ISheetBorder() - a_pInfo:" + a_pInfo);
		// The format info and undo flag are forwarded together.
		Native.ISheetBorder(a_pInfo, bundo);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int IGetSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCount()");
		// Total sheet count from Native.
		int result = Native.IGetSheetCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	
	@Override
	int IGetHiddenSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetHiddenSheetCount()");
		// Hidden sheet count from Native.
		int result = Native.IGetHiddenSheetCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int IGetCurrentSheetIndex()
	{
		CMLog.d("[Engine]", "[In]IGetCurrentSheetIndex()");
		// Index of the current sheet, straight from Native.
		int result = Native.IGetCurrentSheetIndex();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	String[] IGetSheetNameList(boolean a_bShow, boolean a_bNeedsSingleQuotationMarks)
	{
		CMLog.d("[Engine]", "IGetSheetNameList() - a_bShow : [" + a_bShow +"], a_bNeedsSingleQuotationMarks : [" + a_bNeedsSingleQuotationMarks + "]");
		// Both flags are forwarded; the String[] is logged by identity, not by its names.
		String[] result = Native.IGetSheetNameList(a_bShow, a_bNeedsSingleQuotationMarks);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int ICanExtendSortRange()
	{
		CMLog.d("[Engine]", "[In]ICanExtendSortRange()");
		// The result is returned, but the "[Out]" line leaves it out.
		int result = Native.ICanExtendSortRange();
		CMLog.i("[Engine]", "[Out]");
		return result;
	}


	@Override
	int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange)
	{
		CMLog.d("[Engine]", "[In]IGetSortRange() - a_ppRange : [" + a_ppRange + "], a_bExtendRange : [" + a_bExtendRange + "]");
		// Native fills the caller's range; the int result is logged and returned.
		int result = Native.IGetSortRange(a_ppRange, a_bExtendRange);
		CMLog.i("[Engine]", "[Out] Result:"+ result);
		return result;
	}


	@Override
	void ISetSortRange(EV.RANGE a_pRange)
	{
		CMLog.d("[Engine]", "[In]ISetSortRange() - a_pRange : [" + a_pRange + "]");
		// The range is forwarded unchanged.
		Native.ISetSortRange(a_pRange);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	String[] IGetSheetDateFormatCodeList(int a_nLocale, int a_nCalendarType)
	{
		CMLog.d("[Engine]", "[In]IGetSheetDateFormatCodeList() - a_nLocale : [" + a_nLocale + "], a_nCalendarType [" + a_nCalendarType + "]");
		// Locale and calendar type go in; the array is logged by identity only.
		String[] result = Native.IGetSheetDateFormatCodeList(a_nLocale, a_nCalendarType);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int IGetSheetTimeFormatCodeCount(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeCount() - a_nLocale : [" + a_nLocale + "]");
		// The count for the locale is returned unchanged.
		int result = Native.IGetSheetTimeFormatCodeCount(a_nLocale);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	String[] IGetSheetTimeFormatCodeList(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeList() - a_nLocale : [" + a_nLocale + "]");
		// The array for the locale is returned; it is logged by identity only.
		String[] result = Native.IGetSheetTimeFormatCodeList(a_nLocale);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int IGetSheetCustomFormatCodeCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeCount()");
		// The custom format count is returned unchanged.
		int result = Native.IGetSheetCustomFormatCodeCount();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	String[] IGetSheetCustomFormatCodeList()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeList()");
		// The custom format list is returned; it is logged by identity only.
		String[] result = Native.IGetSheetCustomFormatCodeList();
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}


	@Override
	int ISheetDeleteFormatCode(int a_nFormatIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetCustomFormatCodeList()");
		// The index is forwarded without a range check and the int result returned.
		int result = Native.ISheetDeleteFormatCode(a_nFormatIndex);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}

	@Override
	EV.SHEET_CELL_INFO IGetCellInfo()
	{
		CMLog.d("[Engine]", "[In]IGetCellInfo()");
		// Fill-then-refetch through Ev.getSheetCellInfo().
		Native.IGetCellInfo(Ev.getSheetCellInfo());

		EV.SHEET_CELL_INFO rt = Ev.getSheetCellInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean a_bIsActiveCell)
	{
		CMLog.d("[Engine]", "[In]IGetFormatInfo() - a_bIsActiveCell : [" + a_bIsActiveCell + "]");
		// The holder is fetched once, filled with the active-cell flag and returned.
		EV.SHEET_FORMAT_INFO sheetFormatInfo =	Ev.getSheetFormatInfo();
		Native.IGetFormatInfo(sheetFormatInfo, a_bIsActiveCell);
		CMLog.i("[Engine]", "[Out] Result:" + sheetFormatInfo);
		return sheetFormatInfo;
	}


	@Override
	void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
		// Native fills the caller's sheet info for the given index.
		Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info)
	{
		CMLog.d("[Engine]", "[In]ISetSheetHyperLinkInfo() - a_Info : [" + a_Info + "]");
		
		// Copies only link type, link and text from the caller into the object from
		// Ev.getHyperLinkEditor(), with no clear(), so its other fields keep their earlier values
		// when it goes to Native.
		EV.HYPER_LINK_EDITOR hyperLinkInfo = Ev.getHyperLinkEditor();
		hyperLinkInfo.nLinkType = a_Info.nLinkType;
		hyperLinkInfo.szHyperLink = a_Info.szHyperLink;
		hyperLinkInfo.szHyperText = a_Info.szHyperText;
		
		Native.ISetSheetHyperLinkInfo(hyperLinkInfo);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfo()");

		// Fill-then-refetch through Ev.getHyperLinkEditor().
		Native.IGetSheetHyperLinkInfo(Ev.getHyperLinkEditor());
		EV.HYPER_LINK_EDITOR rt = Ev.getHyperLinkEditor();
		CMLog.i("[Engine]", "[Out]");
		return rt;
	}


	@Override
	boolean IHasCurSheetComments()
	{
		CMLog.d("[Engine]", "[In]IHasCurSheetComments()");
		// The boolean is returned unchanged.
		boolean rt = Native.IHasCurSheetComments();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	String IGetCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetCommentText()");
		// The comment text is returned unchanged.
		String rt = Native.IGetCommentText();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISheetInsertCommentText(String a_comment)
	{
		CMLog.d("[Engine]", "[In]ISheetInsertCommentText() - comment:" + a_comment);
		// The comment text is forwarded and logged as given.
		Native.ISheetInsertCommentText(a_comment);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetDeleteCommentText()
	{
		CMLog.d("[Engine]", "[In]ISheetDeleteCommentText()");
		// Takes no arguments and returns nothing.
		Native.ISheetDeleteCommentText();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetPrevCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetPrevCommentText()");
		// Takes no arguments; nothing is returned here.
		Native.IGetPrevCommentText();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetNextCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetNextCommentText()");
		// Same as IGetPrevCommentText, moving the other way.
		Native.IGetNextCommentText();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetFirstCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetFirstCommentText()");
		// Takes no arguments and returns nothing.
		Native.IGetFirstCommentText();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetLastCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetLastCommentText()");
		// Takes no arguments and returns nothing.
		Native.IGetLastCommentText();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ICharInput()
	{
		CMLog.d("[Engine]", "[In]ICharInput()");
		// Takes no arguments and returns nothing.
		Native.ICharInput();
		CMLog.i("[Engine]", "[Out]");
	}


	// ********************************
	// *	Graph Style
	// ********************************
	@Override
	EV.CHART_TITLE IGetChartTitleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartTitleInfo()");
		// The chart title holder is fetched once, filled and returned.
		EV.CHART_TITLE chart_title = Ev.getChartTitle();
		
		Native.IGetChartTitleInfo(chart_title);

		CMLog.i("[Engine]", "[Out] Result:" + chart_title);
		return chart_title;
	}


	@Override
	EV.CHART_AXES IGetChartAxesInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartAxesInfo()");
		// Same single-fetch pattern for the axes.
		EV.CHART_AXES chart_axes = Ev.getChartAxes();
		
		Native.IGetChartAxesInfo(chart_axes);
		
		CMLog.i("[Engine]", "[Out] Result:" + chart_axes);
		return chart_axes;
	}


	@Override
	int IGetChartStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleInfo()");
		// The style value is returned unchanged.
		int rt = Native.IGetChartStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	int IGetChartEffectInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartEffectInfo()");
		// The effect value is returned unchanged.
		int rt = Native.IGetChartEffectInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleListInfo()");
		// Fill-then-refetch through Ev.getChartStyleList().
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getChartStyleList();
	}


	@Override
	int IGetCellType()
	{
		CMLog.d("[Engine]", "[In]IGetCellType()");
		// The cell type is returned unchanged.
		int rt = Native.IGetCellType();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	// ********************************
	// * Cell Status
	// ********************************
	@Override
	int IGetBWPCellStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPCellStatusInfo()");
		// The status value is returned unchanged.
		int rt = Native.IGetBWPCellStatusInfo();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	int IGetApplyCellCount()
	{
		CMLog.d("[Engine]", "[In]IGetApplyCellCount()");
		// The count is returned unchanged.
		int rt = Native.IGetApplyCellCount();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISetMultiSelect(int bMulti)
	{
		CMLog.d("[Engine]", "[In]ISetMultiSelect() - bMulti:" + bMulti);
		// The flag goes to Native as an int.
		Native.ISetMultiSelect(bMulti);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int IIsEnableScreenCapture()
	{
		CMLog.d("[Engine]", "[In]IIsEnableScreenCapture()");
		// The int result is returned unchanged.
		int rt = Native.IIsEnableScreenCapture();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF)
	{
		CMLog.d("[Engine]", "[In]ISetSheetEditCF() - a_sheetEditCF : [" + a_sheetEditCF + "]");
		// The CF structure is logged through its toString and forwarded.
		Native.ISetSheetEditCF(a_sheetEditCF);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean a_bActiveCell)
	{
		CMLog.d("[Engine]", "[In]IGetSheetEditCF()");
		// The structure is cleared first, so no rule list from an earlier call survives into this
		// one.
		EV.SHEET_EDIT_CFS_INFO sheet_edit_cfs_info = Ev.getSheetEditCFSInfo();
		sheet_edit_cfs_info.clear();

		int nCFCnt = -1;
		// The flag queried depends on a_bActiveCell, 260 when true and 259 otherwise. The count it
		// returns becomes the list size, the array length and the loop bound, so it must be zero
		// or more or the allocation below throws.
		if(a_bActiveCell == true)
			nCFCnt = IBrGetFlag(260);
		else
			nCFCnt = IBrGetFlag(259);
		// bDisplayRuleInfoByWholeSheet is always sent as false from this method.
		sheet_edit_cfs_info.bDisplayRuleInfoByWholeSheet = false;
		sheet_edit_cfs_info.nCfListSize = nCFCnt;
	
		// A new array is allocated on every call and each slot is filled from Ev.getSheetEditCF()
		// before Native writes into the structure; whether the slots are distinct objects depends
		// on that getter.
		sheet_edit_cfs_info.pCFList = new EV.SHEET_EDIT_C_F[nCFCnt];

		for (int i = 0; i < nCFCnt; i++)
			sheet_edit_cfs_info.pCFList[i] = Ev.getSheetEditCF();
		
		Native.IGetSheetEditCF(sheet_edit_cfs_info);
		CMLog.i("[Engine]", "[Out]");
		return sheet_edit_cfs_info;
	}


	@Override
	EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetSheetScrollInfo_Editor()");
		// Fills the object from EV().getSheetScrollInfo() but returns Ev.getSheetScrollInfo(), so
		// the result reflects the fill only if both reach the same object.
		Native.IGetSheetScrollInfo_Editor(EV().getSheetScrollInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getSheetScrollInfo();
	}


	@Override
	void ISheetDataValidationDropDownInput(String inputData)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationDropDownInput() - inputData : [" + inputData + "]");
		// The input string is forwarded and logged as given.
		Native.ISheetDataValidationDropDownInput(inputData);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetDataValidationAnswerError(short a_nErrorStlyeEventType)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationAnswerError() - a_nErrorStlyeEventType : [" + a_nErrorStlyeEventType + "]");
		// The error style type is forwarded unchanged.
		Native.ISheetDataValidationAnswerError(a_nErrorStlyeEventType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int IGetTableCntInSelection()
	{
		CMLog.d("[Engine]", "[In]IGetTableCntInSelection()");
		// The count is returned unchanged.
		int rt = Native.IGetTableCntInSelection();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	EV.TABLE_INFO IGetSheetTableInfo()
	{
		CMLog.d("[Engine]", "[In]getSheetTableInfo()");
		// The holder is fetched once. Native's boolean is only logged, so the table info comes
		// back whether or not the fill succeeded.
		EV.TABLE_INFO info = Ev.getTableInfo();
		CMLog.i("[Engine]", "[Out] Result:" + Native.IGetTableInfo(info));
		return info;
	}


	@Override
	boolean IGetSheetTableInfo(EV.TABLE_INFO info)
	{
		CMLog.d("[Engine]", "[In]getSheetTableInfo()");
		// This overload fills the caller's object and returns Native's boolean instead.
		boolean rt = Native.IGetTableInfo(info);
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISetSheetTableInfo(int a_bTableId, String a_szName, int a_bHeaderRow, int a_bTotalRow)
	{
		// Writes no log lines; all four values are forwarded.
		Native.ISetTableInfo(a_bTableId, a_szName, a_bHeaderRow, a_bTotalRow);
	}


	@Override
	void IInsertSheetTableRowCol(int a_bTableId, int a_nType)
	{
		CMLog.d("[Engine]", "[In]IInsertSheetTableRowCol() a_bTableId:[" + a_bTableId + "], a_nType:[" + a_nType + "]");
		// Table id and type are forwarded together.
		Native.IInsertTableRowCol(a_bTableId, a_nType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IDeleteSheetTableRowCol(int a_bTableId, int a_nType)
	{
		CMLog.d("[Engine]", "[In]IDeleteSheetTableRowCol() a_bTableId:[" + a_bTableId + "], a_nType:[" + a_nType + "]");
		// Same arguments as IInsertSheetTableRowCol, calling the delete variant.
		Native.IDeleteTableRowCol(a_bTableId, a_nType);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IResizeTable(int bTableId, String szRange)
	{
		// Writes no log lines; table id and range string are forwarded.
		Native.IResizeTable(bTableId, szRange);
	}


	@Override
	String IGetCommentTextAtPos(int a_nX, int a_nY)
	{
		CMLog.d("[Engine]", "[In]IGetCommentTextAtPos() - a_nX : [" + a_nX + "] , a_nY : [" + a_nY + "]");
		// Coordinates go in and the comment text comes back.
		String rt = Native.IGetCommentTextAtPos(a_nX, a_nY);
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int a_nX, int a_nY)
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfoAtPos() - a_nX : [" + a_nX + "] , a_nY : [" + a_nY + "]");
		// Native's boolean is only logged; the holder is fetched again and returned even when no
		// link was found at the position.
		boolean rt = Native.IGetSheetHyperLinkInfoAtPos(a_nX, a_nY, Ev.getHyperLinkEditor());
		EV.HYPER_LINK_EDITOR sheetHyperLinkInfoAtPos = Ev.getHyperLinkEditor();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return sheetHyperLinkInfoAtPos;
	}


	@Override
	void ISheetPrintArea(boolean a_bSetPrintArea, boolean a_bClearPrintArea, boolean a_bAddToPrintArea, String a_pStrRange, boolean a_bColumns)
	{
		CMLog.d("[Engine]", "[In]ISheetPrintArea() - a_bSetPrintArea : [" + a_bSetPrintArea + "] , a_bClearPrintArea : [" + a_bClearPrintArea + "] , a_bAddToPrintArea : [" + a_bAddToPrintArea + "] , a_pStrRange : [" + a_pStrRange + "]");
		Ev.getHyperLinkEditor();
		// a_bColumns is forwarded but not logged.
		Native.ISheetPrintArea(a_bSetPrintArea, a_bClearPrintArea, a_bAddToPrintArea, a_pStrRange, a_bColumns);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IIsExistComment()
	{
		CMLog.d("[Engine]", "[In]IIsExistComment()");
		// The boolean is returned unchanged.
		boolean rt = Native.IIsExistComment();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISetSheetCommentDisplay()
	{
		CMLog.d("[Engine]", "[In]ISetSheetCommentDisplay()");
		// Takes no arguments and returns nothing.
		Native.ISetSheetCommentDisplay();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IIsAllCommentsDisplayed()
	{
		CMLog.d("[Engine]", "[In]IIsAllCommentsDisplayed()");
		// The boolean is returned unchanged.
		boolean rt = Native.IIsAllCommentsDisplayed();
		CMLog.i("[Engine]", "[Out] Result:" + rt);
		return rt;
	}


	@Override
	void ISetSheetAllCommentDisplay()
	{
		CMLog.d("[Engine]", "[In]ISetSheetAllCommentDisplay()");
		// Takes no arguments; the effect applies to all comments on the Native side.
		Native.ISetSheetAllCommentDisplay();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT sheetAlignment, boolean a_bAlignActive)
	{
		CMLog.d("[Engine]", "[In]ISheetSetAlignmentEx()");
		// Alignment structure and flag are forwarded together.
		Native.ISheetSetAlignmentEx(sheetAlignment, a_bAlignActive);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetRowColumnSelect(boolean bRow)
	{
		CMLog.d("[Engine]", "[In]ISheetRowColumnSelect() - a_bRow:" + bRow);
		// The row-or-column flag is forwarded unchanged.
		Native.ISheetRowColumnSelect(bRow);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISheetGoToCellOption(int nOption, boolean bIsText, boolean bIsNumber, boolean bIsLogical, boolean bIsError, boolean bIsAllLevelsCells, boolean bIsSameCF)
	{
		CMLog.d("[Engine]", "[In]ISheetGoToCellOption() - nOption:[" + nOption + "], bIsText:[" + bIsText + "], bIsNumber:[" + bIsNumber + "], bIsLogical:[" + bIsLogical
				+ "], bIsError:[" + bIsError + "], bIsAllLevelsCells:[" + bIsAllLevelsCells + "], bIsSameCF:[" + bIsSameCF + "]");
		// All seven values go to Native in parameter order.
		Native.ISheetGoToCellOption(nOption, bIsText, bIsNumber, bIsLogical, bIsError, bIsAllLevelsCells, bIsSameCF);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int ISheetSetFitPageScale(int a_nFitWidth, int a_nFitHeight)
	{
		CMLog.d("[Engine]", "[In]ISheetSetFitPageScale() - a_nFitWidth:[" + a_nFitWidth + "], a_nFitHeight:[" + a_nFitHeight + "]");
		// The result is returned, but the "[Out]" line leaves it out.
		int rt = Native.ISheetSetFitPageScale(a_nFitWidth, a_nFitHeight);
		CMLog.i("[Engine]", "[Out]");
		return rt;
	}


	@Override
	int IGetPDFBookmarkCount(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkCount() - a_item : [" + a_item + "]");
		// The item handle is a long passed through unchanged.
		int cnt = Native.IGetPDFBookmarkCount(a_item);
		CMLog.i("[Engine]", "[Out] Result:" + cnt);
		return cnt;
	}


	@Override
	void IGetPDFBookmarkList(long a_item, int nIndex, EV.PDF_BOOKMARK_LIST_ITEM[] a_List)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkList() - a_item:" + a_item + "nIndex:" + nIndex);
		// Native fills the caller's array for the given item and index.
		Native.IGetPDFBookmarkList(a_item, nIndex, a_List);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetPDFAnnotationCount()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationCount()");
		// Nothing is returned here; the count does not come back through this method.
		Native.IGetPDFAnnotationCount();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGetPDFAnnotationListItem(int a_nIndex, EV.PDF_ANNOT_ITEM a_item)
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationListItem() - nIndex:" + a_nIndex);
		// Native fills the caller's item for the index.
		Native.IGetPDFAnnotationListItem(a_nIndex, a_item);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGotoPDFBookmark(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGotoPDFBookmark() - a_item:" + a_item);
		// The item handle is forwarded unchanged.
		Native.IGotoPDFBookmark(a_item);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ICreatePDFPendraw()
	{
		CMLog.d("[Engine]", "[In]ICreatePDFPendraw()");
		// Takes no arguments and returns nothing.
		Native.ICreatePDFPendraw();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IAnnotationShow(boolean bEnable)
	{
		CMLog.d("[Engine]", "[In]IAnnotationShow() - bEnable:" + bEnable);
		// The enable flag is forwarded unchanged.
		Native.IAnnotationShow(bEnable);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum, int nAnnotIndex, float left, float top, float right, float bottom, boolean bClicked)
	{
		CMLog.d("[Engine]", "[In]IGotoAnnotation() - nAction:" + nAction + "|nAnnotType:" + nAnnotType 
				+ "|nPageNum:" + nPageNum + "|nAnnotIndex:" + nAnnotIndex + "|left:" + left + "|top:" + top 
				+ "|right:" + right + "|bottom:" + bottom + "|bClicked:" + bClicked);
		// All nine values go to Native in parameter order, with the rectangle as floats.
		Native.IGotoAnnotation(nAction, nAnnotType, nPageNum, nAnnotIndex, left, top, right, bottom, bClicked);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IHasPDFAnnots()
	{
		CMLog.d("[Engine]", "[In]IHasPDFAnnots()");
		// The boolean is returned unchanged.
		boolean isExist = Native.IHasPDFAnnots();
		CMLog.i("[Engine]", "[Out] Result:" + isExist);
		return isExist;
	}


	@Override
	String IGetPDFAuthor()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAuthor()");
		// The author string comes straight from Native.
		String author = Native.IGetPDFAuthor();
		CMLog.i("[Engine]", "[Out] Result:" + author);
		return author;
	}


	@Override
	String IGetPDFTitle()
	{
		CMLog.d("[Engine]", "[In]IGetPDFTitle()");
		// The title string comes straight from Native.
		String title = Native.IGetPDFTitle();
		CMLog.i("[Engine]", "[Out] Result:" + title);
		return title;
	}


	@Override
	void ICreatePDFAnnotation(int style)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFAnnotation() - style:" + style);
		// The style is forwarded unchanged.
		Native.ICreatePDFAnnotation(style);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IModifyPDFAnnotation(long AnnotItem, String text, int color, float opacity, int fillColor)
	{
		CMLog.d("[Engine]", "[In]IModifyPDFAnnotation() - AnnotItem:" + AnnotItem + "|text:" + text + "|color:" + color + "|opacity:" + opacity + "|fillColor:" + fillColor);
		// Handle, text, colours and opacity are forwarded in parameter order.
		Native.IModifyPDFAnnotation(AnnotItem, text, color, opacity, fillColor);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IRemovePDFAnnotation(long AnnotItem)
	{
		CMLog.d("[Engine]", "[In]IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		// The handle is forwarded unchanged.
		Native.IRemovePDFAnnotation(AnnotItem);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IRemoveAllPDFAnnotation()
	{
		CMLog.d("[Engine]", "[In]IRemoveAllPDFAnnotation");
		// Takes no arguments; every annotation is affected.
		Native.IRemoveAllPDFAnnotation();
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ICreatePDFStickyNote(int posX, int posY)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFStickyNote() - posX:" + posX + "|posY:" + posY);
		// The position is forwarded unchanged.
		Native.ICreatePDFStickyNote(posX, posY);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetPDFAnnotationMoveable(boolean bMoveAble)
	{
		CMLog.d("[Engine]", "[In]ISetPDFAnnotationMoveable() - bMoveAble:" + bMoveAble);
		// The flag is forwarded unchanged.
		Native.ISetPDFAnnotationMoveable(bMoveAble);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IPDFUpdated()
	{
		CMLog.d("[Engine]", "[In]IPDFUpdated()");
		// The boolean is returned unchanged.
		boolean isUpdate = Native.IPDFUpdated();
		CMLog.i("[Engine]", "[Out] Result:" + isUpdate);
		return isUpdate;
	}


	@Override
	void IPDFSaveAnnot()
	{
		CMLog.d("[Engine]", "[In]IPDFSaveAnnot()");

		// Takes no arguments and returns nothing.
		Native.IPDFSaveAnnot();

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IPDFMapRectToView(int nPageNum, int nPageRectLeft, int nPageRectTop, int nPageRectRight, int nPageRectBottom, int nAnnotType, int[] cTABLEOBJINFO)
	{
		CMLog.d("[Engine]", "[In]IPDFMapRectToView() - pageNum:" + nPageNum + "|pageRectLeft:" + nPageRectLeft + "|pageRectTop:" + nPageRectTop + "|pageRectRight:" + nPageRectRight + "|pageRectBottom:" + nPageRectBottom + "|style:" + nAnnotType + "|tempobj:" + Arrays.toString(cTABLEOBJINFO));

		// Native writes the mapped values into the caller's int array.
		Native.IPDFMapRectToView(nPageNum, nPageRectLeft, nPageRectTop, nPageRectRight, nPageRectBottom, nAnnotType, cTABLEOBJINFO);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IPDFMapRectToViewEX(long nAnnotItem, int[] cTABLEOBJINFO)
	{
		CMLog.d("[Engine]", "[In]IPDFMapRectToViewEX() - AnnotItem:" + nAnnotItem + "|tempobj:" + Arrays.toString(cTABLEOBJINFO));

		// Same as IPDFMapRectToView, but keyed by an annotation handle.
		Native.IPDFMapRectToViewEX(nAnnotItem, cTABLEOBJINFO);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IHasPDFText()
	{
		CMLog.d("[Engine]", "[In]IHasPDFText()");

		// The boolean is returned unchanged.
		boolean bResult = Native.IHasPDFText();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}


	@Override
	boolean ISetPDFBgColor(int color)
	{
		CMLog.d("[Engine]", "ISetPDFBgColor");

		// The colour is forwarded and the boolean returned.
		boolean bResult = Native.ISetPDFBgColor(color);

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}


	@Override
	void ISetPageMode(int bOnePageMode)
	{
		CMLog.d("[Engine]", "[In]ISetPageMode() - bOnePageMode:" + bOnePageMode);

		// The page-mode flag goes to Native as an int.
		Native.ISetPageMode(bOnePageMode);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	boolean IIsPDFSaveAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFSaveAble()");

		// The boolean is returned unchanged.
		boolean bResult = Native.IIsPDFSaveAble();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}


	@Override
	boolean IIsPDFAddnoteAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFAddnoteAble()");

		// The boolean is returned unchanged.
		boolean bResult = Native.IIsPDFAddnoteAble();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}


	@Override
	boolean IIsPDFPrintAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFPrintAble()");

		// The boolean is returned unchanged.
		boolean bPDFPrintAble = Native.IIsPDFPrintAble();

		CMLog.i("[Engine]", "[Out] Result:" + bPDFPrintAble);

		return bPDFPrintAble;
	}


	@Override
	boolean IGetTempDocModified_PDF()
	{
		CMLog.d("[Engine]", "[In]IGetTempDocModified_PDF()");

		boolean bResult = false;
		// Native reports an int; 0 maps to false and any other value, negatives included, to true.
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
		// The boolean is only logged; the wrap holder is returned whatever the outcome.
		boolean bRet = Native.IGetTextWrapEvent(wrap);
		
		CMLog.i("[Engine]", "[Out] Result:" + bRet);
		return wrap;
	}


	@Override
	void ITableAlign(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]ITableAlign() - a_nAlign:" + a_nAlign);

		// The alignment is forwarded unchanged.
		Native.ITableAlign(a_nAlign);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetMarginForMarkingIndicator(int nXMargin, int nYMargin)
	{
		CMLog.d("[Engine]", "[In]ISetMarginForMarkingIndicator() - nXMargin : [" + nXMargin + "], nYMargin : [" + nYMargin + "]");

		// Both margins are forwarded unchanged.
		Native.ISetMarginForMarkingIndicator(nXMargin, nYMargin);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	int[] IGetThemeColors()
	{
		CMLog.d("[Engine]", "[In]IGetThemeColors() ");

		// "[Out]" is logged before Native.IGetThemeColors runs, so the log pair does not bracket
		// the native call.
		CMLog.i("[Engine]", "[Out]");

		return Native.IGetThemeColors();
	}


	@Override
	EV.PARAASIAN_INFO IGetParaAsianInfo()
	{
		CMLog.d("[Engine]", "[In]IGetParaAsianInfo()");

		// The holder is fetched once, filled and returned.
		EV.PARAASIAN_INFO obj = Ev.getParaAsianInfo();
		Native.IGetParaAsianInfo(obj);
		CMLog.i("[Engine]", "[Out] Result:" + obj);
		return obj;
	}


	@Override
	void ISetParaAsianInfo(EV.PARAASIAN_INFO info)
	{
		CMLog.d("[Engine]", "[In]ISetParaAsianInfo()");

		// The info structure is forwarded but not logged.
		Native.ISetParaAsianInfo(info);
		CMLog.i("[Engine]", "[Out]");
	}

	
	@Override
	void IChartLegendModify(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]IChartLegendModify() - a_nAlign : [" + a_nAlign + "]");

		// The alignment is forwarded unchanged.
		Native.IChartLegendModify(a_nAlign);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IChartRowColChange()
	{
		CMLog.d("[Engine]", "[In]IChartRowColChange()");

		// Takes no arguments and returns nothing.
		Native.IChartRowColChange();

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IChartDataBorderModify()
	{
		CMLog.d("[Engine]", "[In]IChartDataBorderModify()");

		// Takes no arguments and returns nothing.
		Native.IChartDataBorderModify();

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void IChartStyleModify(boolean a_bChartStyle, EV.CHART_STYLE chartStyle)
	{
		// chartStyle.nChartStyle is read for the log, so chartStyle must be non-null.
		CMLog.d("[Engine]", "[In]IChartStyleModify() - a_bChartStyle : [" + a_bChartStyle + "], a_bChartStyle : [" + chartStyle.nChartStyle + "]");

		Native.IChartStyleModify(a_bChartStyle, chartStyle);

		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	void ISetShapeProperty(int nSelector, boolean bUndo, EV.SHAPE_PROPERTY shapeObjProperty)			{ 
		CMLog.d("[Engine]", "[In]ISetShapeProperty() - nSelector : [" + nSelector + "], bUndo : [" + bUndo + "]");
		
		// Selector, undo flag and property structure go to Native in parameter order.
		Native.ISetShapeProperty(nSelector, bUndo, shapeObjProperty);
		
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO gradient)		{		
		CMLog.d("[Engine]", "[In]IGetGradientDrawColorInfo()");
		
		// Fills the caller's gradient object in place and returns the same reference.
		Native.IGetGradientDrawColorInfo(gradient);
		
		CMLog.i("[Engine]", "[Out] Result:" + gradient);

		return gradient;			
	}
 

	@Override
	EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeQuickStyleInfo()");
		
		EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = Ev.getShapeQuickStyleInfo();
		// nQuickStyleFrameType is read from the same holder that Native then fills, so whatever
		// frame type the holder carries on entry selects what gets queried.
		Native.IGetShapeQuickStyleInfo(shapeQuickStyleInfo.nQuickStyleFrameType, shapeQuickStyleInfo);
		
		CMLog.i("[Engine]", "[Out]");
		
		return shapeQuickStyleInfo;
	}
 

	@Override
	EV.SHAPE_FILL IGetShapeFillInfo()																{
		CMLog.d("[Engine]", "[In]IGetShapeFillInfo()");
		// Fill-then-refetch through Ev.getShapeFillInfo(); unlike IGetPageColor there is no
		// clear() first.
		Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
		EV.SHAPE_FILL shapeFillInfo = Ev.getShapeFillInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeFillInfo);

		return shapeFillInfo;
	}
 

	@Override
	EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()													{
		CMLog.d("[Engine]", "[In]IGetShapeLineColorInfo()");
		// Fill-then-refetch through Ev.getShapeLineColorInfo().
		Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
		EV.SHAPE_LINE_COLOR shapeLineColorInfo = Ev.getShapeLineColorInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineColorInfo);

		return shapeLineColorInfo;
	}
 

	@Override
	EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeLineStyleInfo()");
		// Fill-then-refetch through Ev.getShapeLineStyleInfo().
		Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
		
		EV.SHAPE_LINE_STYLE shapeLineStyleInfo = Ev.getShapeLineStyleInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineStyleInfo);

		return shapeLineStyleInfo;
	}
 

	@Override
	EV.SHAPE_SHADOW IGetShapeShadowInfo()															{		
		CMLog.d("[Engine]", "[In]IGetShapeShadowInfo()");

		// Fill-then-refetch through Ev.getShapeShadowInfo().
		Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
		EV.SHAPE_SHADOW shapeShadowInfo = Ev.getShapeShadowInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeShadowInfo);

		return shapeShadowInfo;
	}
 
	
	@Override
	EV.SHAPE_REFLECTION IGetShapeReflectionInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShapeReflectionInfo()");
		// Fill-then-refetch through Ev.getShapeReflectionInfo().
		Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
		EV.SHAPE_REFLECTION shapeReflectionInfo = Ev.getShapeReflectionInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeReflectionInfo);

		return shapeReflectionInfo;
	}
 

	@Override
	EV.SHAPE_GLOW IGetShapeGlowInfo()																{		
		CMLog.d("[Engine]", "[In]IGetShapeGlowInfo()");
		// Fill-then-refetch through Ev.getShapeGlowInfo().
		Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
		EV.SHAPE_GLOW shapeGlowInfo = Ev.getShapeGlowInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeGlowInfo);

		return shapeGlowInfo;	
	}
 

	@Override
	EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()														{		
		CMLog.d("[Engine]", "[In]IGetShapeSoftEdgeInfo()");
		// Fill-then-refetch through Ev.getShapeSoftEdgeInfo().
		Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
		EV.SHAPE_SOFTEDGE shapeSoftEdgeInfo = Ev.getShapeSoftEdgeInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeSoftEdgeInfo);

		return shapeSoftEdgeInfo;		
	}
 
		
	@Override
	EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()														{		
		CMLog.d("[Engine]", "[In]IGetShape3DFormatInfo()");
		// Fill-then-refetch through Ev.getShape3DFormatInfo().
		Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
		EV.SHAPE_3D_FORMAT shape3DFormatInfo = Ev.getShape3DFormatInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shape3DFormatInfo);

		return shape3DFormatInfo; 
	}
 

	@Override
	EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()													{		
		CMLog.d("[Engine]", "[In]IGetShape3DRotationInfo()");
		// Fill-then-refetch through Ev.getShape3DRotationInfo().
		Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
		EV.SHAPE_3D_ROTATION shape3DRotationInfo = Ev.getShape3DRotationInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shape3DRotationInfo);

		return shape3DRotationInfo; 	
	}
 

	@Override
	EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()									{		
		CMLog.d("[Engine]", "[In]IGetShapePictureCorrectionInfo()");
		// Fill-then-refetch through Ev.getShapePictureCorrectionInfo(), the same getter
		// IGetPageColor and ISetSlideBackgroundColor pass to Native.
		Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
		EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = Ev.getShapePictureCorrectionInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureCorrectionInfo);

		return shapePictureCorrectionInfo; 		
	}
 

	@Override
	EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()												{
		CMLog.d("[Engine]", "[In]IGetShapePictureColorInfo()");
		// Fill-then-refetch through Ev.getShapePictureColorInfo().
		Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
		EV.SHAPE_PICTURE_COLOR shapePictureColorInfo = Ev.getShapePictureColorInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureColorInfo);
		
		return shapePictureColorInfo;
	}
 

	@Override
	EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo()											{
		CMLog.d("[Engine]", "[In]IGetShapeArtisticEffectInfo()");
		// Fill-then-refetch through Ev.getShapeArtisticEffectInfo().
		Native.IGetShapeArtisticEffectInfo(Ev.getShapeArtisticEffectInfo());
		EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = Ev.getShapeArtisticEffectInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeArtisticEffectInfo);

		return shapeArtisticEffectInfo;		
	}
 
		
	@Override
	EV.SHAPE_CROPPING IGetShapeCroppingInfo()														{
		CMLog.d("[Engine]", "[In]IGetShapeCroppingInfo()");
		
		// The holder is fetched once, filled and returned.
		EV.SHAPE_CROPPING shapeCroppingInfo = Ev.getShapeCroppingInfo();
		Native.IGetShapeCroppingInfo(shapeCroppingInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeCroppingInfo);

		return shapeCroppingInfo;		
	}
 

	@Override
	EV.SHAPE_SIZE IGetShapeSizeInfo()																{		
		CMLog.d("[Engine]", "[In]IGetShapeSizeInfo()");
		// Fill-then-refetch through Ev.getShapeSizeInfo().
		Native.IGetShapeSizeInfo(Ev.getShapeSizeInfo());
		EV.SHAPE_SIZE shapeSizeInfo = Ev.getShapeSizeInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeSizeInfo);

		return shapeSizeInfo; 
	}
 

	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo()														{
		// Delegates with both PPT location origins set to 0.
		return IGetShapeLocationInfo(0, 0);
	}
 

	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo(int nHorizontalLocationFrom_PPT, int nVerticalLocationFrom_PPT)		{
		CMLog.d("[Engine]", "[In]IGetShapeLocationInfo()" +
				" nHorizontalLocationFrom_PPT: [" + nHorizontalLocationFrom_PPT + "]" +
						", nVerticalLocationFrom_PPT: [" + nVerticalLocationFrom_PPT + "]");
		
		// The holder is fetched once and filled for the two origins given.
		EV.SHAPE_LOCATION shapeLocationInfo = Ev.getShapeLocationInfo();
		Native.IGetShapeLocationInfo(nHorizontalLocationFrom_PPT, nVerticalLocationFrom_PPT, shapeLocationInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeLocationInfo);

		return shapeLocationInfo;		
	}

	
	@Override
	EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() 														{
		CMLog.d("[Engine]", "[In]IGetShapeTextBoxInfo()");
		// Fill-then-refetch through Ev.getShapeTextboxInfo().
		Native.IGetShapeTextBoxInfo(Ev.getShapeTextboxInfo());
		EV.SHAPE_TEXTBOX shapeTextboxInfo = Ev.getShapeTextboxInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + shapeTextboxInfo);

		return shapeTextboxInfo;		
	}
 
	
	@Override
	EV.SHAPE_PICTURE_COMPRESSION IGetPictureCompressionInfo() 										{		
		CMLog.d("[Engine]", "[In]IGetPictureCompressionInfo()" );
		// The holder is fetched once, filled and returned.
		EV.SHAPE_PICTURE_COMPRESSION shapePictureCompression = Ev.getShapePictureCompression();
		Native.IGetPictureCompressionInfo(shapePictureCompression);
		
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureCompression);

		return shapePictureCompression;			
	}
 

	@Override
	void ISetPictureRestore(short a_nRestoreType, boolean bUndo)										{ 
		CMLog.d("[Engine]", "[In]ISetPictureRestore() - a_nRestoreType : [" + a_nRestoreType + "]");
		
		// The restore type and undo flag are forwarded; only the type is logged.
		Native.ISetPictureRestore(a_nRestoreType, bUndo);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	
	@Override
	void IChartCreateModify(EV.CHART_CREATE_MODIFY info, boolean a_bWordPPT, boolean a_bInsert) 
	{
		CMLog.d("[Engine]", "[In]IChartCreateModify() - a_bWordPPT : [" + a_bWordPPT + "], a_bInsert : [" + a_bInsert + "]");
	
		// The chart info and both flags are forwarded; info is not logged.
		Native.IChartCreateModify(info, a_bWordPPT, a_bInsert);
		
		CMLog.i("[Engine]", "[Out]");		
		
	}


	@Override
	void IChartTitleModify(EV.CHART_TITLE title) {
		// Reads four fields of title for the log, so it must be non-null.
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
		
		// The data-label structure is forwarded but not logged.
		Native.IChartDataLabelModify(datalabel);
		
		CMLog.i("[Engine]", "[Out]");		
	}
	
	
	@Override
	void IChartThumbnail(int a_nWidth, int a_nHeight){
		CMLog.d("[Engine]", "[In]IChartThumbnail() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight);
		
		// Width and height are forwarded; the thumbnail is not returned here.
		Native.IChartThumbnail(a_nWidth, a_nHeight);

		CMLog.i("[Engine]", "[Out]");
		
	}



	@Override
	void IChartFontModify(EV.CHART_FONT font) {
		// font.fName and font.fRatio are read for the log, so font must be non-null.
		CMLog.d("[Engine]", "[In]IChartFontModify() - name : [" + font.fName + "]"
				+ ", size : [" + font.fRatio + "]");
		
		Native.IChartFontModify(font);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	
	@Override
	void IChartAxesModify(EV.CHART_AXES axes) {
		CMLog.d("[Engine]", "[In]IChartAxesModify()");
		
		// The axes structure is forwarded but not logged.
		Native.IChartAxesModify(axes);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	
	@Override
	public int IGetClipBoardDataType() {
		// Writes no log lines; the type comes straight from Native.
		return Native.IGetClipBoardDataType();
	}


	@Override
	public EV.SLIDE_SECTION IGetSlideSectionInfoById(int a_nId) {
		return null;
	}

	
	@Override
	EV.CLBSHEET_SELECTION[] IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] a_pCoworkers) {
		return new EV.CLBSHEET_SELECTION[0];
	}

	
	@Override
	EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo() {
		return new EV.COLLABORATION_CARETINFO[0];
	}


	@Override
	EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo() {
		return new EV.COLLABORATION_AUTHORITYINFO[0];
	}

	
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
		// Writes no log lines; all four values are forwarded and the int result returned.
		return Native.ISetMouseHoveringPosition(pageNumParam, topParam, leftParam, bDown);
	}

	
	@Override
	void ISetDocumentPassword(byte[] a_sOpenPassword, byte[] a_sModifyPassword, boolean bRedoInfoDelete) {
		// The password byte arrays go straight to Native and are never written to the log.
		Native.ISetDocumentPassword(a_sOpenPassword, a_sModifyPassword, bRedoInfoDelete);
	}

	
	
	@Override
	void ISetTrasparentColorMode(boolean bTexPaint) {
		// The flag is forwarded without logging.
		Native.ISetTrasparentColorMode(bTexPaint);
	}

	
	@Override
	void ICancelDrawObjectMode() {
		// Takes no arguments and writes no log lines.
		Native.ICancelDrawObjectMode();
	}


	@Override
	void ISetTextWrapEvent(EV.TEXT_WRAP mp) {
		// The caller's wrap structure goes to Native without logging.
		Native.ISetTextWrapEvent(mp);
	}

	
	@Override
	boolean IGetTextWrapEvent(EV.TEXT_WRAP mp) {
		// Unlike the no-argument IGetTextWrapEvent, this fills the caller's object and returns
		// Native's boolean.
		return Native.IGetTextWrapEvent(mp);
	}


	@Override
	EV.LOCALE_FONTMAP_LIST[] IGetHangulFontMappingTable() {
		// The array comes straight from Native without logging.
		return Native.IGetHangulFontMappingTable();
	}

}
