/*
 * Gives the app one process-wide entry point to the document engine. getInterface builds a single
 * EvCompInterfaceMsg the first time it is asked, and that subclass supplies every abstract engine
 * call declared here. This base class holds the EvNative binding, the EV data blocks, the bundles
 * of open documents and the listeners. Calls run two ways: the app calls the I... methods into the
 * engine, and the engine calls back the On... methods, which forward to whichever listener was
 * last stored or drop the event when it is null. Initialization state lives in mInit, and the
 * timer callbacks drive EvHandler, which calls ITimer on the main looper between OnTimerStart and
 * OnTimerStop.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Rect;
import android.graphics.Point;

import java.util.Vector;

/**
 * The app's side of the document engine. One process-wide instance (an EvCompInterfaceMsg) holds
 * the engine (Native), the data blocks exchanged with it (Ev) and the listeners; the engine calls
 * back into the On... methods below, which hand the event on to the listener of the open editor.
 */
public abstract class EvInterface {

	/**
	 * The single instance for the process. Only the synchronized getInterface(Context) writes it,
	 * getInterface() reads it without taking the lock, and nothing here sets it back to null.
	 */
	private static EvInterface mInterface;

	/** The document engine. */
	EvNative Native;

	/** The data blocks that the engine fills and reads. */
	EV Ev = new EV();

	/** Runs the engine's operation timer while the engine asks for it (OnTimerStart/OnTimerStop). */
	final EvHandler mHandler = new EvHandler();

	/** The documents kept open in the engine, one bundle each. */
	final Vector<InterfaceBundle> InterfaceVector = new Vector<>();

	/**
	 * Becomes true in OnInitComplete and false in OnFinalize. Nothing else in this class writes
	 * it, so isInit reflects the last of those two engine callbacks to arrive.
	 */
	private boolean mInit = false;
	/**
	 * A handle kept on the Java side, starting at 0. Only setNativeInterfaceHandle changes it. It
	 * is separate from the value Native reports through IGetInterfaceHandleValue, and the two are
	 * not kept in step here.
	 */
	private long mNativeInterfaceHandle = 0;

	/**
	 * The listener fields stay null until a setter fills them. A null listener makes the matching
	 * callback below do nothing, and for the bitmap callbacks it makes them return null.
	 */
	EvListener.ViewerListener mViewerListener;
	EvListener.EditorListener mEditorListener;
	EvListener.WordEditorListener mWordEditorListener;
	EvListener.PptEditorListener mPptEditorListener;
	EvListener.SheetEditorListener mSheetEditorListener;
	/**
	 * Of the callbacks in this class, only OnPDFAnnotSelected goes to this listener.
	 */
	EvListener.PdfViewerListener mPdfViewerListener;
	/**
	 * The video and mobile-view listeners have their own setters, so a later setListener call
	 * leaves them in place.
	 */
	EvListener.VideoListener mVideoListener;
	EvListener.MobileViewListener mMobileViewListener;

	/**
	 * Native gets a reference back to this object so the engine binding can reach the On...
	 * callbacks. Ev and mHandler are already set by their field initializers before this body
	 * runs.
	 */
	EvInterface(Context context) {
		Native = new EvNative(this);
	}

	/** The one engine interface of the process, made on first use for the application. */
	public static EvInterface getInterface() {
		// This fast path skips the lock once the instance exists. On first use it falls back to
		// the synchronized overload with the application context.
		if (mInterface == null)
			return getInterface(com.privenex.CommonContext.getApplicationContext());
		return mInterface;
	}

	/**
	 * Being synchronized makes a concurrent first call wait and then see the instance already
	 * built, so at most one EvCompInterfaceMsg is created. Once it exists, the context argument is
	 * ignored.
	 */
	public static synchronized EvInterface getInterface(Context context) {
		if (mInterface == null)
			mInterface = new EvCompInterfaceMsg(context);
		return mInterface;
	}

	/**
	 * Returns the object held in Ev itself, not a copy, so changes a caller makes to its blocks
	 * are seen by every other user of this interface.
	 */
	public EV EV() {
		return Ev;
	}

	/**
	 * Reads mInit without locking. It reports true only after the engine has called
	 * OnInitComplete, and false again after OnFinalize.
	 */
	public boolean isInit() {
		return mInit;
	}

	/** One document kept open in the engine: its data blocks, engine handle, path and temp path. */
	class InterfaceBundle {
		/**
		 * All four fields are final and fixed by the constructor. Replacing a document's entry
		 * therefore means adding a new bundle, not editing one in place.
		 */
		final EV ev;
		final long handle;
		final String filePath;
		final String tempPath;

		/**
		 * As an inner class, each bundle also holds a reference to the EvInterface that created
		 * it.
		 */
		InterfaceBundle(EV ev, long handle, String filePath, String tempPath) {
			this.ev = ev;
			this.handle = handle;
			this.filePath = filePath;
			this.tempPath = tempPath;
		}
	}

	/**
	 * Does a linear scan of InterfaceVector and returns the first bundle whose filePath equals the
	 * argument exactly, or null if none does. If two bundles share a path, the earlier one in the
	 * vector wins. For example, with bundles for the paths "a" and "b", asking for "b" checks "a",
	 * then returns the second bundle.
	 */
	InterfaceBundle SearchInterfaceVectorbyArg(String filePath) {
		for (InterfaceBundle bundle : InterfaceVector) {
			// Bundles stored with a null path are skipped rather than dereferenced. Because equals
			// is called on the stored path, a null argument matches no bundle and the method
			// returns null.
			if (bundle.filePath != null && bundle.filePath.equals(filePath))
				return bundle;
		}
		return null;
	}

	/** While on, calls the engine's ITimer on the main looper until the engine stops its timer. */
	class EvHandler extends Handler {
		/**
		 * Whether the engine currently wants timer ticks. setOperationTimer writes it, and mTick
		 * checks it on each run.
		 */
		private boolean mOn = false;
		/**
		 * One reused Runnable, so removeCallbacks(mTick) can cancel any tick still waiting to run.
		 */
		private final Runnable mTick = new Runnable() {
			@Override
			public void run() {
				// A tick may already be queued when the timer is turned off. This check makes such
				// a late tick return without calling the engine.
				if (!mOn)
					return;
				// Runs on the main thread. A slow ITimer therefore holds up every other message on
				// the main looper for that time.
				ITimer();
				// mOn is read again after ITimer because the engine may call OnTimerStop during
				// ITimer. In that case the tick is not posted again. Otherwise the next tick comes
				// 10 ms later, so at most about 100 ticks run per second, fewer if ITimer takes
				// time.
				if (mOn)
					postDelayed(this, 10);
			}
		};

		/**
		 * Binding to the main looper makes every tick run on the UI thread, whichever thread
		 * called OnTimerStart.
		 */
		EvHandler() {
			super(Looper.getMainLooper());
		}

		/**
		 * For example, after OnTimerStart, OnTimerStop with no tick running sets mOn to false and
		 * removes the queued tick, so ITimer is not called again. If OnTimerStop comes while a
		 * tick is inside ITimer, the check after ITimer ends the cycle instead.
		 */
		public void setOperationTimer(boolean on) {
			// A repeated start or stop changes nothing. Without this return, a second OnTimerStart
			// would queue another tick and the engine would be called twice per period.
			if (mOn == on)
				return;
			mOn = on;
			// Clearing any waiting tick before posting leaves at most one tick of this Runnable
			// queued when the timer is switched on.
			removeCallbacks(mTick);
			if (on)
				post(mTick);
		}
	}

	/**
	 * Replaces all six listeners in one call. Any argument passed as null turns off the callbacks
	 * routed to that listener. The video and mobile-view listeners are not touched.
	 */
	public void setListener(EvListener.ViewerListener viewer, EvListener.EditorListener editor,
			EvListener.WordEditorListener word, EvListener.PptEditorListener ppt,
			EvListener.SheetEditorListener sheet, EvListener.PdfViewerListener pdf) {
		mViewerListener = viewer;
		mEditorListener = editor;
		mWordEditorListener = word;
		mPptEditorListener = ppt;
		mSheetEditorListener = sheet;
		mPdfViewerListener = pdf;
	}

	public void setVideoListener(EvListener.VideoListener listener) {
		mVideoListener = listener;
	}

	public void setMobileViewListener(EvListener.MobileViewListener listener) {
		mMobileViewListener = listener;
	}

	// ---- engine handle (one per open document) ----

	long IInitInterfaceHandleAddress() {
		// Returns the same native value as getJNIInterfaceHandleValue. Neither reads or updates
		// the mNativeInterfaceHandle field.
		return Native.IGetInterfaceHandleValue();
	}

	/**
	 * Passes the handle to the native side only. mNativeInterfaceHandle is set separately through
	 * setNativeInterfaceHandle.
	 */
	void SetInterfaceHandleAddress(long handle) {
		Native.ISetInterfaceHandle(handle);
	}

	/**
	 * Passes the handle to the engine binding. No bundle is removed from InterfaceVector here.
	 */
	void deleteInterfaceHandle(long handle) {
		Native.IDeleteInterfaceHandle(handle);
	}

	/**
	 * Returns the stored value, 0 until setNativeInterfaceHandle is called.
	 */
	long getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}

	void setNativeInterfaceHandle(long handle) {
		mNativeInterfaceHandle = handle;
	}

	/**
	 * Reads the handle from the engine binding each time rather than from the stored field.
	 */
	long getJNIInterfaceHandleValue() {
		return Native.IGetInterfaceHandleValue();
	}

	/**
	 * Hands out the memo data block from the shared Ev object. It has the type that IMemoCommand
	 * takes as its data argument.
	 */
	EV.MEMO_CMD_DATA getMemoCmdData() {
		return Ev.getMemoCmdData();
	}

	// ---- calls into the engine that need no logging wrapper ----

	int IGetColumn() { return Native.IGetColumn(); }
	/**
	 * Goes straight to Native, unlike the abstract IGetEditorMode, whose behaviour the subclass
	 * decides.
	 */
	int IGetEditorMode_Editor() { return Native.IGetEditorMode(); }
	boolean IIsShowEditSymbolState() { return Native.IIsShowEditSymbolState(); }
	void INoMarginView() { Native.INoMarginView(); }
	void IPDFSaveAnnot() { Native.IPDFSaveAnnot(); }

	// ---- callbacks from the engine ----

	void OnInitComplete(int errCode) {
		// mInit is set before the listener is told, so isInit already returns true inside the
		// listener's OnInitComplete. It is set even when no viewer listener is registered.
		mInit = true;
		if (mViewerListener != null)
			mViewerListener.OnInitComplete(errCode);
	}

	void OnTimerStart() {
		// Timer requests go to EvHandler, not to a listener, so ITimer keeps being called even
		// when no listener is set.
		mHandler.setOperationTimer(true);
	}

	void OnTimerStop() {
		mHandler.setOperationTimer(false);
	}

	void OnFinalize() {
		// Only clears the flag. No listener is told about finalization.
		mInit = false;
	}

	/**
	 * Load results reach only the viewer listener. With none set, the result is dropped.
	 */
	void OnLoadComplete(int result) {
		if (mViewerListener != null)
			mViewerListener.OnLoadComplete(result);
	}

	Bitmap OnGetScreenBitmap(int width, int height) {
		// When no viewer listener is set, the engine gets null instead of a bitmap to draw into.
		return mViewerListener != null ? mViewerListener.GetBitmap(width, height) : null;
	}

	/**
	 * Same rule as OnGetScreenBitmap: a null bitmap comes back when no viewer listener is set.
	 */
	Bitmap OnGetChartThumbnailBitmap(int index, int width, int height) {
		return mViewerListener != null ? mViewerListener.GetChartThumbnailBitmap(index, width, height) : null;
	}

	/**
	 * The rect array is passed on as the same object, without copying.
	 */
	void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) {
		if (mViewerListener != null)
			mViewerListener.OnDrawBitmap(callId, bShowAutomap, curPage, totalPage, rect);
	}

	/**
	 * Page-move results, including the error code, go only to the viewer listener.
	 */
	void OnPageMove(int curPage, int totalPage, int errorCode) {
		if (mViewerListener != null)
			mViewerListener.OnPageMove(curPage, totalPage, errorCode);
	}

	/**
	 * Save, new-document and modified events go to the editor listener, not to the word, sheet or
	 * slide listeners also stored by setListener.
	 */
	void OnSaveDoc(int result) {
		if (mEditorListener != null)
			mEditorListener.OnSaveDoc(result);
	}

	void OnNewDoc(int result) {
		if (mEditorListener != null)
			mEditorListener.OnNewDoc(result);
	}

	void OnModifiedDoc() {
		if (mEditorListener != null)
			mEditorListener.OnModifiedDoc();
	}

	/**
	 * The point array is forwarded as the same object the engine passed in.
	 */
	void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY points) {
		if (mEditorListener != null)
			mEditorListener.OnObjectPoints(points);
	}

	/**
	 * Annotation selection goes to the PDF viewer listener, the only use of that field in this
	 * class.
	 */
	void OnPDFAnnotSelected(EV.PDF_ANNOT_ITEM item) {
		if (mPdfViewerListener != null)
			mPdfViewerListener.OnPDFAnnotSelected(item);
	}

	/**
	 * The undo flag, the action and the id array go to the editor listener unchanged.
	 */
	void OnUndoOrRedo(boolean undo, int action, int[] ids) {
		if (mEditorListener != null)
			mEditorListener.OnUndoOrRedo(undo, action, ids);
	}

	/**
	 * Print progress and completion both go to the viewer listener.
	 */
	void OnPrintedCount(int count) {
		if (mViewerListener != null)
			mViewerListener.OnPrintedCount(count);
	}

	void OnPrintCompleted(int result) {
		if (mViewerListener != null)
			mViewerListener.OnPrintCompleted(result);
	}

	/**
	 * The preview request goes to the editor listener. ILoadThumbnailPreview is the call that
	 * takes a THUMBNAIL_DATA block.
	 */
	void OnGetThumbnailPreview() {
		if (mEditorListener != null)
			mEditorListener.OnGetThumbnailPreview();
	}

	// ---- the engine calls, implemented by EvCompInterfaceMsg ----

	public abstract void setNextRunOnTimerStop(Runnable r);
	/**
	 * Each of these opened-file list calls takes a file path. AddOpendFileList also takes a temp
	 * path, the same pair of values an InterfaceBundle stores.
	 */
	abstract boolean CheckOpenedFileList(String filepath);
	abstract boolean DeleteOpenedFileList(String filepath);
	abstract boolean AddOpendFileList(String filepath, String a_sTempPath);
	abstract void ISetHeapSize(int a_nHeapSize);
	abstract void ISetLocale(int nLocale);
	/**
	 * isInit stays false after this call until the engine calls back OnInitComplete.
	 */
	abstract void IInitialize(int nWidth, int nHeight, int nScrollMode, int nBookmarkType, int nUseAutoBookmark, int nBitmapDepth, int nFrameBufferSwap, int nDpi);
	abstract void IFinalize();
	abstract void IOpen(EV.OPEN aOpen);
	abstract void IOpenEx(EV.OPEN_EX aOpenEx);
	abstract void IClose();
	abstract void INewDocument(EV.NEW_DOC _NewDoc);
	abstract void ISaveDocument(String a_pszFilePath, int nSaveOption);
	abstract void IExportPDF(String a_pszFilePath, int a_nCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nOptBW, boolean a_bNeedDraw, int a_nSaveMode);
	/**
	 * The temp path goes to the engine together with a long key value.
	 */
	abstract void ISetTempPath(String a_sTempPath, long _SerialKey);
	abstract void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA aFrameDetectionArea);
	abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();
	abstract void IMovePage(int nPageMove, int nPage);
	abstract void IFlick(int nVelocityX, int nVelocityY);
	abstract void IReDraw();
	abstract void ISetViewMode(int a_eViewMode);
	abstract void IRotateFrame(int nAngle);
	abstract void IGetMultiSelectPointInfo(int nPoint, int[] nInfoArray);
	abstract void ISetZoom(int eZoomType, EV.SET_ZOOM aSetZoom);
	abstract void IScroll(int eSctollCommand, int eScrollType, int anOffsetX, int anOffsetY, int aKeyMode);
	abstract void IChangeCase(int aType);
	abstract void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight, int a_nRotate, int a_nScreenBufferType, int a_bFocusActiveCell, int bFixedZoom, int a_bFixedView);
	abstract void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath, boolean a_bPDFUseThread);
	abstract void ISaveBookMark();
	abstract void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunc, boolean a_bHalfFull, int a_nFindIn, int a_nDirection, int a_nExtraMode);
	abstract void ISearchStop();
	abstract void ICancel();
	/**
	 * EvHandler calls this on the main thread every 10 ms or so while the engine's timer is on. It
	 * must be able to run at any point between OnTimerStart and OnTimerStop.
	 */
	abstract void ITimer();
	abstract EV.CONFIG_INFO IGetConfig();
	abstract EV.PROPERTIES IGetProperties();
	abstract void ISetProperties(EV.PROPERTIES aProperties);
	abstract EV.SCREEN_INFO IGetScreenPos();
	abstract void IChangeViewMode(int eViewMode, int nWidth, int nHeight, int bCanSelection, int bFixedHeader, int bDraw);
	abstract void IEditDocument(int a_nClipBoardMode, int a_nDataType, String a_wData, short a_wPage, boolean a_bLandNotation, boolean a_bKoreanSearch, short a_wAnchor, int bPage);
	abstract void IHIDAction(int nHIDAction, int nXPos, int nYPos, int wModifiers, int nTime, int nPressure, boolean bDetectTouch);
	abstract void ICharInsert(int nCharIput, int a_wCode, int a_nRepeat, String data, int a_nMeta);
	abstract void ISetFontAttribute(EV.FONT_INFO fontInfo);
	abstract void ISetObjectAttribute(int aObjMastAtt, int aFillColor, int aGradient, int aBorderColor, int aBorderThick, int aBorderStyle, int aWidth, int aHeight, int aArrowType, int aRate, boolean aUndo);
	abstract void IRedoUndo(int nAction);
	/**
	 * These two return the top undo and redo entries as plain ints.
	 */
	abstract int IGetTopUndoDataInfo();
	abstract int IGetTopRedoDataInfo();
	abstract void IInputChar(int a_wCode);
	abstract void ICaretMove(int a_eCaretMove, int a_eFunctionKey, int a_nRepeat);
	abstract EV.CARET_POS IGetCaretPos();
	abstract void ICaretMark(int a_eCaretMark, int a_nSelectMode);
	abstract void IBulletNumbering(int aAction, int a_eBulletListType, boolean a_bMakeNewList, int a_nStartNum, int a_nBulletNumMask, long a_dwArrangeMask, int a_dwExtensionMask);
	abstract void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_wData);
	abstract void IMediaInsert(String aImgPath, Bitmap bitmap, int aWidth, int aHeight, boolean bReplaceImage, String aMediaPath, boolean bPosUse, boolean bNextImg);
	/**
	 * The two IImageInsert overloads differ only by the bNextImg flag before the content id.
	 */
	abstract void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, String a_sContentID);
	abstract void IImageInsert(String a_pData, Bitmap bitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, boolean bNextImg, String a_sContentID);
	abstract void IInsertString(String aszTemp, int nCompType, int nPos, int nStrLen);
	abstract void IParagraphAlign( int a_eParaAlign );
	abstract void IEditPageRedrawBitmap();
	abstract void IIndentation(int a_eIdent);
	abstract void IChangeListLevel(int a_eChangeLevel);
	abstract EV.BOOKMARK_INFO IBookmarkInfo();
	abstract void IBookmarkEditor(int a_eBookMode, String a_pszBookmark);
	abstract void IPopupOffset(int a_eOnOff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom);
	abstract void ISetParaAttribute(EV.PARAATT_INFO a_ParaAtt);
	abstract void ISetParaTab(EV.PARATAB_INFO a_ParaTab);
	abstract void ISetReplace(String a_sFind, int a_bMathchWord, int a_bCase, int a_bDirUp, String a_sReplace, int bReplaceMode, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc);
	abstract void ISetWebMode();
	abstract void ISetPrintMode();
	abstract void ISelectAll();
	abstract void ISetLineSpace(int a_LineSpaceType);
	abstract void ISetLineShape(int a_Style, int a_LineThickness, int a_Line_eArrowType, int a_LineColor);
	abstract void ISetTemplateShape(int a_nShapeType, int a_nShapeColor);
	abstract void ISetBorder(int nBMask, int nBStyle, int nBLeftColor, int nBTopColor, int nBRightColor, int nBBottomColor, int nBHoriColor, int nBVertColor, int nBDownDiaColor, int nBUpDiaColor, int nBCellColor, int nTablePen, boolean bUndo);
	abstract void ISetColors(int nMask, int nForeColor, int nBackColor);
	abstract void IInsertShape(int a_nShape);
	abstract void IInsertShapeStyle(int a_nShape, int a_nStyleNum, String a_szShapeName);
	abstract void IShapeInsertEx(int nShape, int nStyle, int nX, int nY, int nWidth, int nHeight, int nAngle);
	abstract int IGetShapeStyleNum();
	abstract void ISetShapeStyleNum(int aNStyleNum, boolean bUndo);
	/**
	 * Takes an android.graphics.Rect together with an undo flag.
	 */
	abstract void ISetMarkingByPen( Rect aDrect , boolean bUndo);
	abstract void ISetImageEffect( int aMask,int aBright,int aContrast,int aTransparency,int aflip ,int amirror, boolean bUndo);
	abstract void ISetShadowStyle( int aStyle, boolean bUndo);
	abstract void ISetShapeStyle( int aStyle, boolean bUndo);
	abstract void ISetObjTextEdit();
	abstract void ISetObjDelete();
	abstract void ISetObjResize(int a_nSizeX, int a_nSizeY, boolean a_bUndo);
	abstract void ISetObjPos(int a_nSendToType);
	abstract void ISetCommentPos(int a_nSendToType);
	abstract EV.CARET_INFO IGetCaretInfo_Editor();
	abstract EV.FONT_INFO IGetFontAttInfo_Editor();
	abstract EV.BWP_OP_INFO IGetBWPOpInfo_Editor();
	abstract EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor();
	abstract EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor();
	abstract EV.INVALID_DRAW_INFO IGetInvalidRect_Editor();
	abstract boolean IDocumentModified_Editor();
	abstract void ISetForceDocumentModified(boolean flagType);
	abstract boolean IPageModified_Editor(int nPage);
	abstract int IGetEditorMode();
	abstract boolean ICanCellDelete_Editor();
	abstract EV.PARAATT_INFO IGetParaAttInfo_Editor();
	abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
	abstract long IGetEditStauts_Editor();
	abstract int IGetBookmarkCount_Editor();
	abstract String IGetBookmarkInfo_Editor(int a_nIndex);
	abstract int IGetUseFontCount();
	abstract String[] IGetUseFontNames();
	abstract int IGetSystemFontCount();
	abstract String[] IGetSystemFontNames();
	abstract EV.FONT_LIST[] IGetSystemFonts();
	abstract int IsInsertBookmark_Editor();
	abstract int IsStartOfSentence_Editor();
	abstract EV.GUIDES_INFO IGetGuides();
	abstract void ISetGuides(EV.GUIDES_INFO _stGuide);
	abstract EV.TABLE_GUIDES IGetTableGuides();
	abstract EV.SUMMARY_DATA IGetSummaryData();
	abstract void ISetSummaryData( int mask, String aTitle, String aAuthor, String aModifieBy, boolean bSavePreview);
	abstract void ISetCompBackColor(int nStart1, int nEnd1, int nStart2, int nEnd2, long dwColor1, long dwColor2, int bApplyFlag, int bDirectDraw, int nFakeCaretIndex);
	abstract String IGetCaretBeforeString(int a_index);
	abstract String IGetCaretAfterString(int a_index);
	abstract int IGetBWPProtectStatusInfo();
	abstract void ISetPenMode( int nMode, boolean bPenDraw);
	abstract void ISetPenColor( int nColor, int nThemeColor, int nTransparency);
	abstract void ISetFillColor( int nColor);
	abstract void ISetPenSize(int nSize);
	abstract void ISetPenTransparency(int transparency);
	abstract void ISetClearAllPen();
	/**
	 * The coordinate, time and pressure arrays are parallel, and a_nCnt gives how many entries of
	 * each are passed.
	 */
	abstract void ISetPenPosition(int[] a_nX, int[] a_nY, int[] a_nTime, int[] a_nPressure, int a_nCnt);
	abstract int IIsPenDataForFreeDraw();
	abstract void IDeletePenDataForFreeDraw();
	abstract void ISetTextWrapType(int _wrapType);
	abstract int IGetTextWrapType();
	abstract void ISetMemoView(int nMemoMode, int nMemoShow, int nMemoShowDirection);
	abstract void ISetFormCopyPaste(int a_nMode, int a_nOption);
	abstract void ISetFontStyle( int nStyleID, boolean bUndo, boolean bRedraw );
	abstract void ISetFrameGroup(int nGroupType);
	abstract int IGetDocType();
	/**
	 * Like the two calls after it, this passes a caller-owned short array together with its
	 * length, short_len.
	 */
	abstract int IGetTextMarkRectInfo( short[] TextRectInfos, int short_len );
	abstract int IGetCellMarkRectInfo( short[] CellRectInfos, int short_len );
	abstract void IGetObjectMarkRectInfo( short[] CellRectInfos, int short_len );
	/**
	 * Declared with the C-style array form int arr[], which is the same type as int[].
	 */
	abstract boolean IGetCurrentTableMaxRowColInfo_Editor( int arr[] );
	abstract int ISetResetUndoData();
	abstract void IClearFrameSet();
	abstract void ISetInfraPenDrawMode(int bFlag);
	abstract int IGetInfraPenDrawMode();
	abstract int IExistPenData(int a_nPage, boolean a_bAll);
	abstract void ISetInfraPenShow(int bShow, int bUndo);
	abstract void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth);
	abstract void ISetFindModeChange(int bFlag);
	abstract int IsPenDrawFrameShow();
	abstract void IInfraPenAllErase(int a_nPage, boolean a_bAll);
	abstract int IGetObjectType(int a_nPage, int a_nFrmID);
	abstract boolean IsLassoViewMode_Editor();
	abstract int IBrGetFlag(int a_type);
	abstract boolean IWordDropCap(EV.DROPCAPINFO a_dropinfo, int a_nEventType);
	abstract boolean IGetTempDocModified_Editor();
	abstract int ILoadThumbnailPreview(EV.THUMBNAIL_DATA data);
	abstract int IGetThemeFormat();
	abstract void ICreateTable(int nRow, int nCol, int nColor, int nStyleNum, boolean bUseXY, boolean bOption);
	abstract void ISetTableStyleInfo(int nApplyMaskFlag, int nStyleNum, int nOption);
	abstract EV.TABLE_STYLE_INFO IGetTableStyleInfo();
	abstract boolean ISetTableAtt(EV.TABLE_ATT nAtt);
	abstract EV.TABLE_ATT IGetTableAtt();
	abstract void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Transparency, int a_Mask);
	abstract void ITablePenCmdGet(int a_Mask, EV.TABLE_PEN_CMD a_penInfo);
	abstract void ICellEdit(int nEditMode, int nEditType, int a_nSplit);
	abstract void ICellInsertDelete(int nInsertDelete, int nCellType);
	abstract void ICellMergeSeparate(int nMergeSep, int a_nRow, int a_nCol);
	abstract void ICellEqualWidthHeight(int nWidthHeight);
	abstract void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, int nBorderColor, int nFillColor, int nTablePen, boolean bUndo);
	abstract void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR sStruct);
	abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(int nPosX, int nPosY);
	abstract EV.BULLET_TYPE IGetBulletType_Editor();
	abstract EV.GUI_BORDER_EVENT IGetBorderProperty();
	/**
	 * Takes a command code and an EV.MEMO_CMD_DATA block, the same type that getMemoCmdData
	 * returns from the shared Ev.
	 */
	abstract boolean IMemoCommand(int a_nCmd, EV.MEMO_CMD_DATA a_pCmdData );
	abstract void ISetCroppingMode(int bCrop, int bApply, boolean bApplyAll);
	abstract boolean IGetCroppingMode();
	abstract int ISetCroppingByShape(int a_eShape);
	abstract void ISetDocumentOpenMode(int nMode);
	abstract EV.PARATAB_INFO IGetParaTabInfo();
	abstract boolean IIsEnableReGroup();
	abstract void ISheetShowGrid( boolean a_bShow);
	abstract void ISheetShowHeader(boolean a_bShow );
	abstract void ISetThemeData(EV.THEME_DATA data);
	abstract void ISetThemeFormat(int theme);
	abstract void ISetTextFlow(int flow, int option);
	abstract void ISetMobileViewMode();
	abstract void IGetNextBitmapForMobileView(int a_nPageNum);
	/**
	 * Takes and returns the same EV type, like the other header/footer getters that take a block.
	 * Whether the returned object is the argument is up to the implementation.
	 */
	abstract EV.HEADER_FOOTER_EDIT IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit);
	abstract void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_HeaderFooterEdit);
	abstract void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_HeaderFooterTemplate);
	abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE Template);
	abstract void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION HeaderFooterNavigation);
	abstract void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption);
	abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION HeaderFooterOption);
	abstract void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition);
	abstract int IGetHWPHeaderFooterTypeMask();
	abstract void ISetFieldNumpage(int a_nPgnumLoc, int a_nPgnumOpt);
	abstract int IGetCompatibilityModeVersion();
	abstract void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a_gpRulerbarPgInfo);
	abstract EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO sectionInfo);
	abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();
	abstract void IGetPaperInfo(EV.PAPER_INFO a_gpPaperInfo);
	abstract void ISetPaperInfo(int nMask, EV.PAPER_INFO a_gpPaperInfo);
	abstract void ISetColumn(int a_nPageAppliedNo, int a_nColCnt, boolean a_bInsertColBreak, boolean a_bResize, int[] a_nColWidth, int[] a_nColSpace );
	abstract void IGetRulerbarImage(int w, int h);
	/**
	 * The single-word form. ISpellCheckWrongList below takes the same fields as parallel arrays
	 * plus nCount.
	 */
	abstract int ISpellCheckWrong( String a_pWordStr, int a_nLen, int a_bClass, int a_nPageNum, int a_nObjectID, int a_nNoteNum, int a_nParaIndex, int a_nColIndex, int a_nRef);
	/**
	 * Entry i of each array describes one word, and nCount says how many entries are used.
	 */
	abstract int ISpellCheckWrongList( String[] pWordStrArray, int[] nLenArray, int[] bClassArray, int[] nPageNumArray, int[] nObjectIDArray, int[] nNoteNumArray, int[] nParaIndexArray, int[] nColIndexArray, int nRef, int nCount);
	abstract String IGetWrongSpell(int a_nPageNum, int a_nLen);
	abstract void IReplaceWrongSpell(String wrongSpell, String ReplaceSpell);
	abstract void ISpellCheckScreen(boolean a_bMode);
	abstract void ISpellCheckReset();
	abstract int IGetSpellPos(int a_nType, int a_nPageNum, int a_nColIndex, int a_nRowItemCount, int a_nxPos, int a_nyPos);
	abstract int IsWebMode();
	abstract void ISetRefNote(int nNoteType, int nFormType, int nStartNum, int a_nRestart, short a_nNoteRefMask);
	abstract int IGetRefNoteStatus();
	abstract void IGetRefNote(int nNoteType, EV.REF_NOTE rt_pRefNote);
	abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean bCountFrame);
	abstract void ISetShowEditSymbolState(boolean a_bShowEditSymbol, EV.SHOW_EDIT_SYMBOL_INFO a_ShowEditSymbolInfo);
	abstract int IGetCurFrameCaptionFormatType(final String a_strLabel);
	abstract EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo);
	abstract void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo);
	abstract int IGetStyleTypeIndex();
	abstract int IGetPreviewStyle(int a_nWidth, int a_nHeight, int a_nTotalStyleNum, boolean a_bDoubleFontSize);
	abstract void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType);
	abstract int IGetTrackMarkupShowState(int a_nMarkupType);
	abstract void ISetTrackChangesMode(boolean a_bEnable, int a_nMode);
	abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();
	abstract void ISetRevisionState(int a_nApplyMode, int a_nMove);
	abstract EV.WORD_CHANGES_DATA IGetChangesContentInfo(int aOnlyCheck);
	abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int a_nSelector);
	abstract Bitmap IGetSelectedFrameBitmap();
	abstract void ISetPageBreakEvent(int aPageBreak);
	abstract int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET rPaperlayout);
	abstract EV.TEXT_FLOW IGetTextFlowInfo();
	abstract void IInsertSmartArt(EV.SMARTART_INFO a_info);
	abstract void ISetLineNumber(int aNextPosition, int aNLineAtOnce, int aNStartValue, int aNIncrement, int aNMinLength);
	abstract boolean ISetWordBorder(EV.WORDBORDER BorderInfo);
	abstract EV.WORDBORDER IGetWordBorder(int nPage);
	abstract void ISetPageColor(EV.SHAPE_FILL fillInfo, EV.SHAPE_PICTURE_CORRECTION correction, boolean bApplyToAll);
	abstract EV.SHAPE_FILL IGetPageColor();
	abstract void ISetTableOfContents(int nAutoTable, int nRange, boolean bTOCDelete);
	abstract boolean ISetWatermark(EV.WATERMARK nWatermarkInfo);
	abstract boolean IIsExistAutoTOC();
	abstract void IInsertCaption(String szCaptionText, String szCaptionNumberText, boolean bAbove, boolean bImage, int nCounterIndex);
	abstract String IGetCurFrameCaptionNumber(String document, int nCaptionType);
	abstract void ISlideShowContinue();
	abstract void ISlideShowStart(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex);
	abstract void ISlideShowEnd(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex);
	abstract void ISlideManage(int a_nSlideManageType, EV.PPTSLIDE_INSDEL a_ptrInsertData);
	abstract void IInsertTextBox(boolean aVert, boolean bPreset);
	abstract void ISetScreenMode(int a_nEvSlideSettingmonode);
	abstract void ISlideShowPlay(int a_PlayType, int a_nPage, int a_nAnimationIndex, boolean a_bIsSkipEffect);
	abstract void ISlideNoteInput(int a_nSlidePage, String a_pszSlideNote, int a_nLen);
	abstract int ISlideObjStartEx(int a_Width, int a_Height, float thumbnail, int a_PageNum);
	abstract String IGetSlideNoteString_Editor(int a_nPageNum);
	abstract boolean IIsNoneEffect(int a_PlayType, int a_nPage);
	abstract void IStopSlideEffect(int a_nStopType);
	abstract boolean IIsSlideShow();
	abstract boolean IIsWaiting();
	abstract boolean IGetIsSlideHide(int nPage);
	abstract void ISetSlideHide(int nPage, boolean bHide);
	abstract int IGetSlideLayout(int a_nSlideNum);
	abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nSlideNum);
	abstract void ISetSlideShowEffect(int a_nSlideNum, EV.SLIDE_TRANSITION_INFO SilderEffect);
	/**
	 * Public, like the few other public abstract calls here, so code outside this package can call
	 * it.
	 */
	public abstract void ISetSlideAnimationAdd(EV.ANIMATION_INFO animation_info);
	public abstract void ISetSlideAnimation(EV.ANIMATION_INFO animation_info);
	abstract int IIsSlideAnimation(int nSlide);
	abstract int IGetSlideAnimationList_Count();
	abstract EV.SLIDE_ANIMATION_INFO IGetSlideAnimation(int index);
	abstract void ISetSlideAnimationMove(int index, int move_index);
	abstract void ISetSlideAnimationDelete(int index);
	abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();
	abstract void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING ptrSlideShowSetting);
	/**
	 * Takes a caller-supplied Rect and returns nothing.
	 */
	abstract void IGetVideoRect(Rect rcVideo);
	abstract int IIsSlideVideo(int nX, int nY);
	abstract String IGetVideoPath(boolean bMemoryPlay);
	abstract String IGetAudioPath(boolean bMemoryPlay);
	abstract int IGetNumberOfVideosInCurrentPage();
	abstract void IGetVideoThumbnailInCurrentPage(int nWidth, int nHeight, int nIndex);
	abstract void IGetVideoFilePathAndFrame(int nIndex);
	abstract String IGetSeparateMarkString_Editor();
	abstract String IGetMarkString();
	abstract String IGetTouchString(int nSx, int nSy);
	abstract void IGetTextToSpeachString(int nMode);
	abstract int IIsPenDataForSlideShow(int nPage);
	abstract void IDeletePenDataForSlideShow();
	abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos);
	abstract void IGetMasterSlideImage(int nWidth, int nHeight);
	abstract void ISetMultiObjectAlign(int a_Align, int aSubAlign);
	abstract int IGetSlideBackgroundColor();
	abstract void ISetSlideBackgroundColor(EV.SHAPE_FILL fillInfo, boolean a_bIsAll);
	abstract int IIsLastSlideShow( boolean bInPage );
	abstract int IIsContinuePageView_Editor();
	abstract void ISetPPTSlideGLSync(boolean a_bInt);
	abstract int IGetPPTMasterCount();
	abstract int IGetPPTLayoutCount(int nMasterIndex);
	abstract int IGetPPTMasterPageInfo(int nMasterIndex, int nWidth, int nHeight);
	abstract int IGetPPTLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight);
	abstract String IGetPPTMasterLayoutName(int nMasterIndex, int nLayoutNum);
	abstract EV.PAPER_INFO IGetPPTPaperInfo();
	abstract int IGetSlideVideoInfo(int nPage, int nLocation, boolean bFlag);
	abstract void IRemovePgnumField();
	abstract String IGetDateTimeString(int a_nLocal, int a_nDateFormat);
	abstract void ISetFieldTime(int a_nLocal, boolean a_bUseExisting, int a_nDateFormat);
	abstract void ISetMasterLayoutMode();
	abstract boolean IIsPPTMasterMode();
	abstract int IGetPPTHandoutInfo(int subType);
	abstract void ISetPPTHandout(int subType, int nValue);
	abstract void ISetSlideLayoutReset(int nPageNum);
	abstract void ISetSlideOutlineMode(boolean bFlag);
	abstract void ISetThemeBgStyle(int nStyleCode);
	abstract boolean IIsEnableResetThemeBgStyle();
	abstract void ISetMasterLayoutFunc(int nMasterIndex, int nLayout, String sName, boolean bMaster, boolean bClicked);
	abstract int IGetPPTMasterPageElement();
	abstract int IGetPPTLayoutPageElement();
	abstract boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum);
	abstract void ISetInsertPlaceHolderType(int objectType, int nX, int nY, int nWidth, int nHeight);
	abstract boolean IGetPPTCurrentLayoutPageBGHide();
	abstract void ISetSlideSectionAdd(int nCurPage, int nIndex);
	/**
	 * Public, while the other slide-section calls next to it are package-private.
	 */
	public abstract void ISetSlideSectionName(int nIndex, String sSectionName);
	abstract void ISetSlideSectionDelete(int nIndex);
	abstract void ISetSlideSectionDeleteAll();
	abstract int IGetSlideSectionSize();
	public abstract EV.SLIDE_SECTION IGetSlideSectionInfo(int nIndex);
	abstract void ISetSheetScreenFirstSelection();
	abstract void ISetCellProperty(int nMask, int nBorderStyle, int nBorderWidth, int nBorderColor, int nFillColor, int nTablePen, int a_ThemePaletteIndex, boolean a_autoColor, boolean a_bUndo);
	/**
	 * This overload takes a whole EV.CELL_PROPERTY_EX block instead of the separate values of the
	 * overload above it.
	 */
	abstract void ISetCellProperty(EV.CELL_PROPERTY_EX a_cellProperty);
	abstract void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon);
	abstract void ISheetSetFormulaRangeColor(int[] nFormulaRangeColors);
	abstract void ISheetSetAutoFormula(int nFunction);
	abstract boolean ISheetIsWholeCols();
	abstract boolean ISheetIsWholeRows();
	abstract void ISheetSetColor(EV.SHEET_COLOR sColor);
	abstract void ISheetSetTabColor(EV.SHEET_COLOR sColor);
	abstract void ISheetSetAlignment(int nAlignH, int nAlignV, int nWrapText, boolean a_bUndo);
	abstract void ISheetFormat(EV.SHEET_FORMAT sheetFormat);
	abstract void ISheetFunction(int nFormulaType);
	abstract void ISheetCalculateNow(boolean bAll);
	abstract void ISheetEdit(EV.SHEET_EDIT edit);
	abstract void ISheetFixFrame(int nFrame);
	abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetProtectOption);
	abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();
	abstract void ISetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION a_sheetWorkbookProtectOption);
	abstract EV.WORK_BOOK_PROTECTION IGetSheetWorkbookProtection();
	abstract void ISheetInsertRows(int nState, int nCount, int nFormat);
	abstract void ISheetInsertColumns(int nState, int nCount, int nFormat);
	abstract void ISheetClear(int nFlag);
	abstract void ISheetShowHideRowCol(int nState, int nFlag, int sub);
	abstract void ISheetSetRowColSize(int nState, int nFlag, int sub);
	abstract void ISheetInsertCell(int nState, int nFlag);
	abstract void ISheetSortExtend(EV.SORTING_INFO a_pSortingInfo);
	/**
	 * Passes a caller-owned short array and returns a boolean. The overload below takes an
	 * EV.SORTING_INFO block instead.
	 */
	abstract boolean ISheetGetSortKeyInfo(short[] a_shortArray);
	abstract boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_pSortingInfo);
	abstract void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, EV.SHEET_FORMAT_INFO a_pSheetFormatInfo1, EV.SHEET_REPLACE_FORMAT_INFO a_pSheetFormatInfo2, int a_nFlag);
	abstract void ISheetFocus();
	abstract void ISheetInputField(int a_bCancel, int a_nPos);
	abstract void ISheetMerge(int a_nCurrentMerge);
	abstract void ISheetWrap(boolean a_bUndo);
	abstract void ISheetTextDirection(int a_nDirection, boolean a_bUndo);
	abstract int ISheetGetColumnDefaultWidth();
	abstract void ISheetSetColumnDefaultWidth(int nColumnDefaultWidth);
	abstract boolean ISheetIsExistFilterState();
	abstract void ISheetFilter();
	abstract boolean ISheetFilterStateIsChangedByCommand();
	abstract void ISetAutofilterButtonConfigurationEx(String[] a_szLang);
	abstract boolean ISheetFilterIsRunning();
	abstract void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount);
	abstract void ISheetSetTextboxText(String strText, int nLength);
	abstract String ISheetGetTextBoxText();
	abstract boolean ISheetIsTextBox();
	abstract void ISheetSetTextboxEditMode(int bTextEdit);
	abstract void ISheetRemoveHyperlink(short a_nRemoveType);
	abstract void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList);
	abstract String[] IGetGotocellList();
	abstract boolean ISheetIsSameObjSelected();
	abstract boolean ISheetIsClipboardData();
	abstract boolean ISheetIsObjClicked();
	abstract void ISheetGetTabColor(EV.COLOR_INFO a_pColorInfo);
	abstract int[] ISheetGetTabColorList();
	abstract EV.CHART_FONT IGetChartFontInfo();
	abstract EV.CHART_DATALABEL IGetChartDataLabelnfo();
	abstract int IGetObjectCount();
	abstract void IGetObjectList(EV.OBJECT_LISTS[] objectLists);
	abstract int IGetCurrentSelectedObjectCount();
	abstract void IGetCurrentSelectedObjectIndex(int[] pData);
	abstract void ISetObjectShowHide(int nShowType, boolean bMulSelected, int nCurrentIndex);
	abstract void IIncDecFontSize(int arg_nMode);
	abstract void ISetTextBorderLine(int arg_nBorderLineType, int arg_nBorderLineWidth, int arg_nBorderLineColor, long arg_nBorderLineStyle);
	abstract void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO arg_textBorderLineInfo);
	abstract void IClearAllFormat(int a_nStyleID, boolean a_bIsForClearAllFormat, boolean a_nClearTextStyle, boolean a_bUndo, boolean a_bPreview);
	abstract void ISetTextEffectInfo(int kind, EV.TEXT_EFFECT_DATA arg, boolean bUndo);
	abstract void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO a_stFillInfo);
	abstract void ISheetFillCell(EV.SHEET_FILLCELL_INFO a_stFillInfo);
	abstract void ISheetBorderPreset(short a_nPreset, int a_nLineStyle, int a_nSetColor, int a_nColor, boolean a_bUndo);
	abstract void ISheetBorderDirectDraw( short nType );
	abstract void ISheetSetBorderDirectDrawStyle( long lStyle );
	abstract void ISheetSetBorderDirectDrawColor( EV.COLOR_INFO pColor );
	abstract int ISheetGetBorderDirectDrawType();
	abstract long ISheetGetBorderDirectDrawStyle();
	abstract void ISheetGetBorderDirectDrawColor( EV.COLOR_INFO pColor );
	abstract void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT arg_psCellFormat);
	abstract void IChartPlotVisModify(boolean a_bVisible);
	abstract void IChartDataRangeModify(boolean bFinished);
	abstract void IChartDataRangeEnd();
	abstract EV.CHART_DATA IGetChartDataInfo(boolean a_bWordPPT);
	abstract EV.CELL_PROPERTY IGetCellProperty_Editor();
	abstract void ISheetBorder( EV.SHEET_FORMAT_INFO a_pInfo, boolean bundo );
	abstract int IGetSheetCount();
	abstract int IGetHiddenSheetCount();
	abstract int IGetCurrentSheetIndex();
	abstract String[] IGetSheetNameList(boolean a_bShow, boolean a_bNeedsSingleQuotationMarks);
	abstract int ICanExtendSortRange();
	abstract void ISetSortRange(EV.RANGE a_pRange);
	abstract String[] IGetSheetDateFormatCodeList(int a_nLocale, int a_nCalendarType);
	abstract int IGetSheetTimeFormatCodeCount(int a_nLocale);
	abstract String[] IGetSheetTimeFormatCodeList(int a_nLocale);
	abstract int IGetSheetCustomFormatCodeCount();
	abstract String[] IGetSheetCustomFormatCodeList();
	abstract int ISheetDeleteFormatCode(int a_nFormatIndex);
	abstract EV.SHEET_CELL_INFO IGetCellInfo();
	abstract EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean a_bIsActiveCell);
	abstract void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex);
	abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info);
	abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();
	abstract boolean IHasCurSheetComments();
	abstract String IGetCommentText();
	abstract void ISheetInsertCommentText(String a_comment);
	abstract void ISheetDeleteCommentText();
	abstract void IGetPrevCommentText();
	abstract void IGetNextCommentText();
	abstract void IGetFirstCommentText();
	abstract void IGetLastCommentText();
	abstract void ICharInput();
	abstract EV.CHART_TITLE IGetChartTitleInfo();
	abstract EV.CHART_AXES IGetChartAxesInfo();
	abstract int IGetChartStyleInfo();
	abstract int IGetChartEffectInfo();
	abstract EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo();
	abstract int IGetCellType();
	abstract int IGetBWPCellStatusInfo();
	abstract int IGetApplyCellCount();
	abstract void ISetMultiSelect(int bMulti);
	abstract int IIsEnableScreenCapture();
	abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF);
	abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean a_bActiveCell);
	abstract EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor();
	abstract void ISheetDataValidationDropDownInput(String inputData);
	abstract void ISheetDataValidationAnswerError(short a_nErrorStlyeEventType);
	abstract int IGetTableCntInSelection();
	abstract EV.TABLE_INFO IGetSheetTableInfo();
	/**
	 * Overload of the call above: it takes a TABLE_INFO argument and returns a boolean instead of
	 * returning a TABLE_INFO.
	 */
	abstract boolean IGetSheetTableInfo(EV.TABLE_INFO info);
	abstract void ISetSheetTableInfo(int a_bTableId, String a_szName, int a_bHeaderRow, int a_bTotalRow);
	abstract void IInsertSheetTableRowCol(int a_bTableId, int a_nType);
	abstract void IDeleteSheetTableRowCol(int a_bTableId, int a_nType);
	abstract void IResizeTable(int bTableId, String szRange);
	abstract String IGetCommentTextAtPos(int a_nX, int a_nY);
	abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int a_nX, int a_nY);
	abstract void ISheetPrintArea(boolean a_bSetPrintArea, boolean a_bClearPrintArea, boolean a_bAddToPrintArea, String a_pStrRange, boolean a_bColumns);
	abstract boolean IIsExistComment();
	abstract void ISetSheetCommentDisplay();
	abstract boolean IIsAllCommentsDisplayed();
	abstract void ISetSheetAllCommentDisplay();
	abstract void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT sheetAlignment, boolean a_bAlignActive);
	abstract void ISheetRowColumnSelect(boolean bRow);
	abstract void ISheetGoToCellOption(int nOption, boolean bIsText, boolean bIsNumber, boolean bIsLogical, boolean bIsError, boolean bIsAllLevelsCells, boolean bIsSameCF);
	abstract int ISheetSetFitPageScale(int a_nFitWidth, int a_nFitHeight);
	abstract int IGetPDFBookmarkCount(long a_item);
	abstract void IGetPDFBookmarkList(long a_item, int nIndex, EV.PDF_BOOKMARK_LIST_ITEM[] a_List);
	abstract void IGetPDFAnnotationCount();
	abstract void IGetPDFAnnotationListItem(int a_nIndex, EV.PDF_ANNOT_ITEM a_item);
	abstract void IGotoPDFBookmark(long a_item);
	abstract void ICreatePDFPendraw();
	abstract void IAnnotationShow(boolean bEnable);
	abstract void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum, int nAnnotIndex, float left, float top, float right, float bottom, boolean bClicked);
	abstract boolean IHasPDFAnnots();
	abstract String IGetPDFAuthor();
	abstract String IGetPDFTitle();
	abstract void ICreatePDFAnnotation(int style);
	abstract void IModifyPDFAnnotation(long AnnotItem, String text, int color, float opacity, int fillColor);
	abstract void IRemovePDFAnnotation(long AnnotItem);
	abstract void IRemoveAllPDFAnnotation();
	abstract void ICreatePDFStickyNote(int posX, int posY);
	abstract void ISetPDFAnnotationMoveable(boolean bMoveAble);
	abstract boolean IPDFUpdated();
	abstract void IPDFMapRectToView(int nPageNum, int nPageRectLeft, int nPageRectTop, int nPageRectRight, int nPageRectBottom, int nAnnotType, int[] cTABLEOBJINFO);
	abstract void IPDFMapRectToViewEX(long nAnnotItem, int[] cTABLEOBJINFO);
	abstract boolean IHasPDFText();
	abstract boolean ISetPDFBgColor(int color);
	abstract void ISetPageMode(int bOnePageMode);
	abstract boolean IIsPDFSaveAble();
	abstract boolean IIsPDFAddnoteAble();
	abstract boolean IIsPDFPrintAble();
	abstract boolean IGetTempDocModified_PDF();
	abstract EV.TEXT_WRAP IGetTextWrapEvent();
	abstract void ITableAlign(int a_nAlign);
	abstract void ISetMarginForMarkingIndicator(int nXMargin, int nYMargin);
	abstract int[] IGetThemeColors();
	abstract EV.PARAASIAN_INFO IGetParaAsianInfo();
	abstract void ISetParaAsianInfo(EV.PARAASIAN_INFO info);
	abstract void IChartLegendModify(int a_nAlign);
	abstract void IChartRowColChange();
	abstract void IChartDataBorderModify();
	abstract void IChartStyleModify(boolean a_bChartStyle, EV.CHART_STYLE chartStyle);
	abstract void ISetShapeProperty(int nSelector, boolean bUndo, EV.SHAPE_PROPERTY shapeObjProperty);
	abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO gradient);
	abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo();
	abstract EV.SHAPE_FILL IGetShapeFillInfo();
	abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();
	abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();
	abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();
	abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();
	abstract EV.SHAPE_GLOW IGetShapeGlowInfo();
	abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();
	abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();
	abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();
	abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();
	abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();
	abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();
	abstract EV.SHAPE_CROPPING IGetShapeCroppingInfo();
	abstract EV.SHAPE_SIZE IGetShapeSizeInfo();
	abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();
	/**
	 * Overload of IGetShapeLocationInfo() that takes two int arguments.
	 */
	abstract EV.SHAPE_LOCATION IGetShapeLocationInfo(int nHorizontalLocationFrom_PPT, int nVerticalLocationFrom_PPT);
	abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();
	abstract EV.SHAPE_PICTURE_COMPRESSION IGetPictureCompressionInfo();
	abstract void ISetPictureRestore(short a_nRestoreType, boolean bUndo);
	abstract void IChartCreateModify(EV.CHART_CREATE_MODIFY info, boolean a_bWordPPT, boolean a_bInsert);
	abstract void IChartTitleModify(EV.CHART_TITLE title);
	abstract void IChartDataLabelModify(EV.CHART_DATALABEL datalabel);
	abstract void IChartThumbnail(int a_nWidth, int a_nHeight);
	abstract void IChartFontModify(EV.CHART_FONT font);
	abstract void IChartAxesModify(EV.CHART_AXES axes);
	/**
	 * Public so that callers outside this package can reach it.
	 */
	public abstract int IGetClipBoardDataType();
	public abstract EV.SLIDE_SECTION IGetSlideSectionInfoById(int a_nId);
	abstract EV.CLBSHEET_SELECTION[] IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] a_pCoworkers);
	abstract EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo();
	abstract EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo();
	abstract void ISendCollaborationCmd(String request);
	abstract void IMakeDisplayInfoCommand();
	abstract void IMoveToClientLocation(String sync_id);
	abstract void IRequestRecievedCollaborationCallback(int cmdId);
	abstract void ISyncCollaborationCmdList(String[] sync_list);
	abstract int IGetCollaborationMode();
	abstract void ISetCollaborationMode(int mode, String serverAddress, String oauth_token, String file_uid, int userid, int level);
	abstract void ISetCollaborationCoworkersInfoList(EV.COLLABORATION_COWORKER[] infoList);
	abstract void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] contentList);
	abstract void ICLBCheckDummyContent();
	abstract void IFlushCollaborationTextBuffer();
	abstract int ISetMouseHoveringPosition(int pageNumParam, int topParam, int leftParam, boolean bDown);
	/**
	 * Takes the open and modify passwords as byte arrays, not Strings, together with a flag.
	 */
	abstract void ISetDocumentPassword(byte[] a_sOpenPassword, byte[] a_sModifyPassword, boolean bRedoInfoDelete);
	abstract void ISetTrasparentColorMode(boolean bTexPaint);
	abstract void ICancelDrawObjectMode();
	abstract void ISetTextWrapEvent(EV.TEXT_WRAP mp);
	/**
	 * Two declarations share this line: IGetHangulFontMappingTable and IGetHeaderFooterPosition.
	 */
	abstract EV.LOCALE_FONTMAP_LIST[] IGetHangulFontMappingTable();	abstract void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition);
	abstract int IGetSheetTextboxRectInfo(int[] a_rect);
	abstract int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange);
	/**
	 * Overload of IGetTextWrapEvent(): it takes a TEXT_WRAP argument and returns a boolean instead
	 * of a TEXT_WRAP.
	 */
	abstract boolean IGetTextWrapEvent(EV.TEXT_WRAP mp);
}
