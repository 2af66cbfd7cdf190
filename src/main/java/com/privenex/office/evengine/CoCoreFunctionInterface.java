/*
 * Singleton bridge between the UI layer and the native document engine, for word-processing,
 * slide, sheet and PDF views. Most methods fetch a request or info structure from the engine
 * interface, set the fields and mask bits the call needs, and pass it to a single engine call.
 * Getters read the engine's current info back, sometimes translating codes into application enums.
 * A few fields cache state on the Java side: document extension type, view and pen mode, reflow
 * and mobile flags, and the key and font lists. clearVariables resets that state when the engine
 * closes. Several edits are deferred 500 ms through m_oHandler, and a save also hops onto the
 * activity's UI thread before it reaches the engine.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import com.privenex.CommonContext;
import com.privenex.common.UDM;
import com.privenex.common.UserClasses;
import com.privenex.common.util.CMLog;
import com.privenex.util.DeviceUtil;
import java.util.ArrayList;
import android.app.Activity;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Hashtable;
import java.util.Locale;
import com.privenex.common.CoLog;
import com.privenex.common.objects.Annotation;
import com.privenex.office.uxcontrol.customwidget.ShapeFillGradientInfo;
import com.privenex.office.uxcontrol.customwidget.ShapeFillGradientStopInfo;
import android.graphics.Rect;
import com.privenex.office.spellchecker.Words;
import android.support.annotation.NonNull;


/**
 * Every instance stores itself in mInstance, so whichever getInstance overload runs first decides
 * whether the engine interface was obtained with or without a Context.
 */
public class CoCoreFunctionInterface implements E, E.EV_BORDER_STYLE, E.EV_BORDER_TYPE, E.EV_BULLET_NUMBERING,
		E.EV_CARET_MARK, E.EV_CELL_DELETE_MODE, E.EV_CELL_INSERT_DELETE, E.EV_CELL_INSERT_MODE, E.EV_CHART_EFFECT,
		E.EV_CHART_SERIES, E.EV_CHART_TYPE, E.EV_CLIPBOARD_MODE, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE,
		E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_ERROR_CODE, E.EV_INDENTATION, E.EV_KEY_TYPE,
		E.EV_LINETYPE_UI, E.EV_MASK_ATT, E.EV_MOVE_TYPE, E.EV_PAGELAYOUT_SCOPE, E.EV_PARAGRAPH_ALIGN, E.EV_REDO_UNDO,
		E.EV_REPLACE_TYPE, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHEET_CURRENCY,
		E.EV_SHEET_EDIT, E.EV_SHEET_FIND_REPLACE, E.EV_SHEET_FORMAT, E.EV_SHEET_FORMAT_CALENDAR, E.EV_SHEET_INSERT_CELL,
		E.EV_SHEET_SELECTION_RANGE_MODE, E.EV_SHEET_SHOW_ROWCOL, E.EV_SHEET_SORT_TARGET_TYPE,
		E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE, E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE, E.EV_STATUS, E.EV_WORD_CELL_MERGE_SEP,
		E.EV_ZOOM_TYPE {

	private final String LOG_CAT = "CoCoreFunctionInterface";

	
	/**
	 * Last op-info snapshot fetched by getBWPInfo; clearVariables drops the reference when the
	 * engine closes.
	 */
	protected EV.BWP_OP_INFO m_oBWPInfo	= null;

	/**
	 * Application-level extension code set through setDocumentType. isSheetDocument checks it for
	 * 5 or 20, the word-only branches check it for 2 or 18, and convetToEvDocType maps it to the
	 * engine's type. It returns to 0 on close.
	 */
	private int m_nDocumentExtType = 0;

	/**
	 * Updated only by checkVMLMode, and only when the extension code is 18.
	 */
	private boolean m_bIsDOCXVML = false;

	/**
	 * Set by callers through setCurrentObjectType and never refreshed from the engine here.
	 * isShapeSelected, getFontFace, isSymbolInsertEnabled and insertSymbolChar branch on whatever
	 * value was last stored.
	 */
	private int m_nCurrentObjectType = 0;

	/**
	 * Single list object handed back by getBookClipList and deleteBookClip. It is cleared and
	 * refilled in place, so a caller that kept the reference sees its contents change on the next
	 * call.
	 */
	ArrayList<String> m_oBookClipList = null;

	boolean m_bReflowMode = false;
						// [BWP] Zoom State ReflowView 판별(Zoom Level 때문에 판별불가)
	ArrayList<String> m_aszKeyList = null;

	/**
	 * Set and cleared only by setWordMobileViewMode; isWordMobileViewMode reports it without
	 * asking the engine.
	 */
	boolean m_bMobileMode = false;
					// [BWP] Mobile Weboffice에서 오픈하는 문서인가?
	boolean m_bSortByRows = false;

	
	/**
	 * Built from m_szFixFontSet by getFontFaceList. setFontFace(int) indexes into it and builds it
	 * on first use.
	 */
	ArrayList<String> m_szFontList = null;
 // [BWP/Sheet] get font list (sliding font menu)
	private String m_szTempPath = null;

	private String m_szFavoriteTempPath = null;

	/**
	 * Also stored by initializeEngine and copied into open and new-document requests.
	 * clearVariables leaves it set, so it survives a close until the next initializeEngine.
	 */
	private String m_szBookMarkPath = null;

	private final int DEFAULT_MSG_DELAY_TIME = 500;

	private static final int FALSE = 0;

	private static final int TRUE = 1;

	/**
	 * Shared instance; assigned both by the constructors and by getInstance.
	 */
	private static CoCoreFunctionInterface mInstance;


	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * singleton, and throws if that thread has no looper. Every 500 ms deferred edit in this class
	 * runs on that thread.
	 */
	private final Handler m_oHandler = new Handler();

	private static final int LINE_SPACING_UNIT_SIZE = 25;


	/**
	 * Cached zoom/view mode, starting at 3. The setZoom overloads force it back to 3 unless it is
	 * 6. setZoomMode stores any value, and the reflow toggles switch between 6 and other values.
	 */
	private int m_nViewMode = 3;

	
	/**
	 * Chooses the save mode in requestSave: 2 while true, 0 otherwise. It resets to true on close.
	 */
	private boolean m_bPenSave = true;

	private boolean m_isLassoMode = false;

	/**
	 * Set only for the length of exportClipboard's engine call, so isExportClipboard reads true
	 * only between those two assignments.
	 */
	private boolean m_isExportClipboard = false;

	
	private final int SAVE_MSG_DELAY_TIME = 500;

	/**
	 * Pen type last passed to setPenMode. releasePenMode and releaseEngineStatus zero it without
	 * telling the engine.
	 */
	private int m_eMode = 0;

	/**
	 * 255 means the engine's document type has not been read yet; checkEngineDocType fills it
	 * lazily and clearVariables restores 255.
	 */
	private int mEngineDocType = 255;

	/**
	 * Fixed font names offered by getFontFaceList, in this order, so an index into that list maps
	 * to the same name here.
	 */
	private final String[] m_szFixFontSet = { "Times New Roman", "Arial", "Tahoma", "Courier New", "Verdana", "NanumGothic" } ;

	
	private final EvInterface		mEngineInterface;

	/**
	 * Supplies the holder objects returned by the sheet, border, hyperlink and format getters;
	 * most of those getters clear the holder before refilling it.
	 */
	private final UserClasses m_oUserClasses = new UserClasses();

	private CoCoreFunctionInterface() {
		// The engine interface is obtained once per instance and never replaced, because the field
		// is final.
		mEngineInterface = EvInterface.getInterface();
		mInstance = this;
	}

	
	private CoCoreFunctionInterface(Context a_context) {
		mEngineInterface = EvInterface.getInterface(a_context);
		mInstance = this;
	}

	
	/**
	 * Returns the shared instance, creating it with the Context-less engine interface on the first
	 * call.
	 */
	public static CoCoreFunctionInterface getInstance() {
		if(mInstance == null) {
			synchronized(CoCoreFunctionInterface.class) {
				mInstance = new CoCoreFunctionInterface();
			}
		}
		return mInstance;
	}

	
	/**
	 * Creation uses the application context rather than the passed one. When an instance already
	 * exists, the context argument is not used at all.
	 */
	public static CoCoreFunctionInterface getInstance(Context a_context) {
		if(mInstance == null) {
			synchronized(CoCoreFunctionInterface.class) {
				mInstance = new CoCoreFunctionInterface(a_context.getApplicationContext());
			}
		}
		return mInstance;
	}

	
	/**
	 * Restores the Java-side cache to its starting values so the next document begins fresh; both
	 * close paths call it after shutting down the engine. m_szBookMarkPath, m_isLassoMode,
	 * m_isExportClipboard and m_bIsDOCXVML are not touched here.
	 */
	private void clearVariables(){
		m_nDocumentExtType = 0;
		if(m_aszKeyList != null)
			m_aszKeyList.clear();
		m_aszKeyList = null;
		m_bReflowMode = false;
		m_bMobileMode = false;
		m_bSortByRows = false;
		if (m_oBookClipList != null)
			m_oBookClipList.clear();
		// Dropping the reference after clear() means the next getBookClipList builds a new list
		// instead of refilling the old one.
		m_oBookClipList = null;
		if(m_oBWPInfo != null)
			m_oBWPInfo = null;
		m_szTempPath = null;
		m_szFavoriteTempPath = null;
		if (m_szFontList != null) {
			m_szFontList.clear();
		}
		m_szFontList = null;
		m_bPenSave = true;
		// Putting 255 back makes the next doc-type query ask the engine again.
		mEngineDocType = 255;
		m_nCurrentObjectType = 0;
		m_nViewMode = 3;
		m_eMode = 0;
	}

	
	public EV getEV()				{ return mEngineInterface.EV(); 			}

	public EV.CONFIG_INFO getConfig()		{ return mEngineInterface.EV().getConfigInfo(); }

	public int getDocumentExtType()		{ return m_nDocumentExtType; 				}

	public void setDocumentType(int a_nDocExtType) { m_nDocumentExtType = a_nDocExtType;}

	public int getCurrentObjectType() { return m_nCurrentObjectType; }

	public void setCurrentObjectType(int a_nType) { m_nCurrentObjectType = a_nType; }
 
	/**
	 * Passes straight through to the engine; m_nCurrentObjectType is not updated by this call.
	 */
	public int getObjectType(int a_nPage, int a_nObject) { return mEngineInterface.IGetObjectType(a_nPage, a_nObject); }

	/**
	 * Example: a cached extension code of 18 returns 1, and an unknown code returns 0.
	 */
	public int getCurrentDocType() {
		return convetToEvDocType(m_nDocumentExtType);
	}

	
	/**
	 * The engine is queried only while the cache holds 255 or 0. Once a real type has been read it
	 * is reused until clearVariables restores the sentinel.
	 */
	private void checkEngineDocType() {
		if(mEngineDocType == 255 || mEngineDocType == 0){
			mEngineDocType = mEngineInterface.IGetDocType();
		}
	}

	
	public int getEngineDocType() {
		checkEngineDocType();
		return mEngineDocType;
	}

	
	/**
	 * Compares the lazily cached engine type with 7; a cache still at 0 after the query also
	 * yields false.
	 */
	public boolean isRTFDocument() {
		checkEngineDocType();
		return mEngineDocType == 7;
	}

	
	public boolean isODTDocument() {
		checkEngineDocType();
		return mEngineDocType == 27;
	}

	
	/**
	 * Prefers the engine's type once it is known (3, 11 or 10) and otherwise falls back to
	 * extension codes 1, 2 or 5. Example: engine type 0 with extension code 5 returns true; engine
	 * type 27 returns false whatever the extension code is.
	 */
	public boolean isDocType2003() {
		checkEngineDocType();
		if(mEngineDocType != 255 && mEngineDocType != 0)
			return mEngineDocType == 3 || mEngineDocType == 11|| mEngineDocType == 10;
		return m_nDocumentExtType == 1 || m_nDocumentExtType == 2|| m_nDocumentExtType == 5;
		
	}


	/**
	 * Requires extension code 18 and an engine compatibility version below 14. The compatibility
	 * version is queried on every call, not cached.
	 */
	public boolean isWord2007() {
		return m_nDocumentExtType == 18 && mEngineInterface.IGetCompatibilityModeVersion() < 14;
	}

	
	/**
	 * Leaves m_bIsDOCXVML unchanged for any document whose extension code is not 18.
	 */
	public void checkVMLMode() {
		if ( m_nDocumentExtType == 18 ) {
			m_bIsDOCXVML = isWord2007();
		}
	}

	
	public void setNextRunOnTimerStop(Runnable a_oRunnable) {
		mEngineInterface.setNextRunOnTimerStop(a_oRunnable);
	}

	
	public void setListener(EvListener.ViewerListener               a_oViewerListener,
						EvListener.EditorListener               a_oEditorListener,
						EvListener.WordEditorListener           a_oWordEditorListener,
						EvListener.PptEditorListener            a_oPptEditorListener,
						EvListener.SheetEditorListener          a_oSheetEditorListener,
						EvListener.PdfViewerListener            a_oPdfViewerListener) {
		// Passing six nulls, as closeEngine does, detaches every listener.
		mEngineInterface.setListener(a_oViewerListener, a_oEditorListener, a_oWordEditorListener, a_oPptEditorListener, a_oSheetEditorListener, a_oPdfViewerListener);
	}

	
	public void setVideoListener(EvListener.VideoListener videoListener) {
		mEngineInterface.setVideoListener(videoListener);
	}

	
	public void setMobileViewListener(EvListener.MobileViewListener a_oMobileViewListener) {
		mEngineInterface.setMobileViewListener(a_oMobileViewListener);
	}

	
	/**
	 * Does nothing unless the engine reports it is initialized, in which case the Java-side cache
	 * is also kept. The order is: close the document, stop the operation timer, detach listeners,
	 * clear the engine's structures, finalize, and only then reset local fields.
	 */
	public void closeEngine() {
		if(mEngineInterface.isInit()) {
			mEngineInterface.IClose();
			mEngineInterface.mHandler.setOperationTimer(false);
			setListener(null, null, null, null, null, null);
			getEV().clear();
			mEngineInterface.IFinalize();
			clearVariables();
		}
	}

	
	/**
	 * Same sequence as closeEngine, but the listeners stay attached and IFinalize is skipped, so
	 * the engine remains initialized for the next open.
	 */
	public void closeEngineForReload() {
		if(mEngineInterface.isInit()) {
			mEngineInterface.IClose();
			mEngineInterface.mHandler.setOperationTimer(false);
			getEV().clear();
			clearVariables();
		}
	}

	
	public void setLocale(int a_nLocale) {
		mEngineInterface.ISetLocale(a_nLocale);
	}

	
	/**
	 * Remembers the three paths for later open and new-document requests, then sizes the engine
	 * heap from available native memory before initializing it.
	 */
	public void initializeEngine(int a_nWidth, int a_nHeight, String a_szTempPath, String a_szFavoriteTempPath, String a_szBookMarkPath, int a_nScreenDPI) {
		m_szTempPath = a_szTempPath;
		m_szFavoriteTempPath = a_szFavoriteTempPath;
		m_szBookMarkPath = a_szBookMarkPath;
		long mem = 0;
		try {
			// Bytes are turned into megabytes by two integer divisions. If the query throws, mem
			// stays 0 and the smallest heap is chosen.
			mem = DeviceUtil.getAvailableNativeMemory(CommonContext.getApplicationContext()) / 1024 / 1024;
		} catch (Exception e) {
		}
		
		// Thresholds are strict, so the heap is the largest step below the available memory.
		// Example: 1500 MB picks 1024, exactly 1024 MB picks 768, and 300 MB falls through to 256.
		if ( mem > 2048 ) {
			mEngineInterface.ISetHeapSize(2048);
			CMLog.e("LC", "CoCoreFunctionInterface - initializeEngine() - ISetHeapSize(2048)");
		} else if ( mem > 1024) {
			mEngineInterface.ISetHeapSize(1024);
			CMLog.e("LC", "CoCoreFunctionInterface - initializeEngine() - ISetHeapSize(1024)");
		} else if ( mem > 768) {
			mEngineInterface.ISetHeapSize(768);
			CMLog.e("LC", "CoCoreFunctionInterface - initializeEngine() - ISetHeapSize(768)");
		} else if ( mem > 512) {
			mEngineInterface.ISetHeapSize(512);
			CMLog.e("LC", "CoCoreFunctionInterface - initializeEngine() - ISetHeapSize(512)");
		} else {
			mEngineInterface.ISetHeapSize(256);
			CMLog.e("LC", "CoCoreFunctionInterface - initializeEngine() - ISetHeapSize(256)");
		}
		
		// The engine is told 32-bit colour only when the shared bitmap config is ARGB_8888; any
		// other config gets 16.
		int nColorDepth = 16;
		if(UDM.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888)
			nColorDepth = 32;
		// Apart from the size, colour depth and DPI, every argument to IInitialize is a constant.
		mEngineInterface.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, nColorDepth, 0, a_nScreenDPI);
	}


	/**
	 * 새로운 파일 생성시 호출 한다. 
	 * @param a_szPath : 파일 확장명을 포함한 full path
	 * @param a_nWidth : 엔진에서 사용할 페이지 폭(픽셀)
	 * @param a_nHeight : 엔진에서 사용할 페이지 높이(픽셀)
	 * @param a_nEditorType : 새 문서 템플릿 종류
	 * @param a_nLocale : Locale 정보 
	 * @param a_nOrientationMode : 페이지 가로 세로 모드
	 * @param a_bPermission : 
	 * @param a_nRatio
	 * @param a_bSymbolText : 글머리 기호 표시 유무
	 */
	public void createNewFile(String a_szPath, int a_nWidth, int a_nHeight, int a_nEditorType, int a_nLocale, int a_nOrientationMode, boolean a_bPermission, int a_nRatio, int a_bSymbolText) {
		// Every field of the request is assigned here, so nothing left over from an earlier
		// request carries into the new document.
		EV.NEW_DOC newDoc = mEngineInterface.EV().getNewDoc();
		newDoc.szFilePath = a_szPath;
		newDoc.nScreenWidth = a_nWidth;
		newDoc.nScreenHeight = a_nHeight;
		// Load type 32 and paper size 0×0 are fixed for both overloads. The overloads differ only
		// in how the scale fields are filled.
		newDoc.nLoadType = 32;
		newDoc.ePPTPaperType = 0;
		newDoc.eNewTemplatePPT = a_nEditorType;
		newDoc.nLocale = a_nLocale;
		newDoc.bLandScape = a_nOrientationMode;
		newDoc.szTempPath = m_szTempPath;
		newDoc.szBookMarkPath = m_szBookMarkPath;
		newDoc.bMoveToLeftTop = a_bPermission;
		// In this overload the ratio goes to nOpenScale and iScale is forced to 0; the
		// ten-argument overload puts the ratio in iScale and takes a separate open ratio.
		newDoc.nOpenScale = a_nRatio;
		newDoc.iScale = 0;
		newDoc.bEditSymbolMask = a_bSymbolText;
		newDoc.nPaperWidth = 0;
		newDoc.nPaperHeight = 0;
		newDoc.bByMemoryInSaveFunctionOnly = false;
		newDoc.szFavoriteTempPath = m_szFavoriteTempPath;
		
		mEngineInterface.INewDocument(newDoc);
	}

	
	public void createNewFile(String a_szPath, int a_nWidth, int a_nHeight, int a_nEditorType, int a_nLocale, int a_nOrientationMode, boolean a_bPermission, int a_nRatio, int a_bSymbolText, int a_nOpenRatio) {
		EV.NEW_DOC newDoc = mEngineInterface.EV().getNewDoc();
		newDoc.szFilePath = a_szPath;
		newDoc.nScreenWidth = a_nWidth;
		newDoc.nScreenHeight = a_nHeight;
		newDoc.nLoadType = 32;
		newDoc.ePPTPaperType = 0;
		newDoc.eNewTemplatePPT = a_nEditorType;
		newDoc.nLocale = a_nLocale;
		newDoc.bLandScape = a_nOrientationMode;
		newDoc.szTempPath = m_szTempPath;
		newDoc.szBookMarkPath = m_szBookMarkPath;
		newDoc.bMoveToLeftTop = a_bPermission;
		// The two ratios land in the opposite fields from the nine-argument overload: a_nRatio
		// becomes iScale and a_nOpenRatio becomes nOpenScale.
		newDoc.iScale = a_nRatio;
		newDoc.nOpenScale = a_nOpenRatio;
		newDoc.bEditSymbolMask = a_bSymbolText;
		newDoc.nPaperWidth = 0;
		newDoc.nPaperHeight = 0;
		newDoc.bByMemoryInSaveFunctionOnly = false;
		newDoc.szFavoriteTempPath = m_szFavoriteTempPath;
		
		mEngineInterface.INewDocument(newDoc);
	}


	/**
	 * 파일 오픈을 위해 엔진 호출
	 * @param a_szPath : 확장명을 포함한 full path;
	 * @param a_nMode :
	 * @param a_nPrintDPIX :
	 * @param a_nPrintDPIY :
	 */	
	public void open(String a_szPath, int a_nMode, int a_nPrintDPIX, int a_nPrintDPIY, int a_nStartViewPosX, int a_nStartViewPosY, int a_nScreenDpiX, int a_nScreenDpiY) {
		// Delegates with a size of 0.
		open(a_szPath, a_nMode, a_nPrintDPIX, a_nPrintDPIY, a_nStartViewPosX, a_nStartViewPosY, a_nScreenDpiX, a_nScreenDpiY, 0);
	}


	public void open(String a_szPath, int a_nMode, int a_nPrintDPIX, int a_nPrintDPIY, int a_nStartViewPosX, int a_nStartViewPosY, int a_nScreenDpiX, int a_nScreenDpiY, int a_nSize) {
		/*
		nMode (in)
			Editing Mode
		nPrintDPIX (in)
			Print X DPI
		nPrintDPIY (in)
			Print Y DPI
		nScreenDPIX (in)
			Screen X DPI
		nScreenDPIY (in)
			Screen Y DPI
		nStartViewPosX (in)
			Start viewing position X
		nStartViewPosY (in)
			Start viewing position Y
		a_nSize (in)
			when document opened, set size
		 */
		EV.OPEN oEvOpen = mEngineInterface.EV().getOpen();
		// setOpen has no parameter for the favorite temp path, so it is set on the request before
		// setOpen fills the rest.
		oEvOpen.szFavoriteTempPath = m_szFavoriteTempPath;
		// The zeros fill request fields that this method does not expose. The stored temp and
		// bookmark paths travel with every open.
		oEvOpen.setOpen(a_szPath, a_nMode, a_nPrintDPIX, a_nPrintDPIY, 0, 0, 0, a_nSize, 0, 0, 0, a_nStartViewPosX, a_nStartViewPosY, m_szTempPath, m_szBookMarkPath, a_nScreenDpiX, a_nScreenDpiY, 0);
		mEngineInterface.IOpen(oEvOpen);
	}


	/**
	 * 암호가 걸린 파일 인 경우만 사용 함.
	 * @param a_szPath : 파일 확장명을 포함한 full path
	 * @param a_szOpenPassword : 암호 텍스트
	 * @param a_szModifyPassword : 수정파일 암호 텍스트
	 * @param a_nMode : 편집모드
	 * @param a_nSize
	 */
	public void openWithPassword(String a_szPath, String a_szOpenPassword, String a_szModifyPassword, int a_nMode, int a_nSize) {
		byte[] OpenPassword = null;
		byte[] ModifyPassword = null;
		
		if (a_szOpenPassword != null) {
			OpenPassword = a_szOpenPassword.getBytes();
		}
		
		if (a_szModifyPassword != null) {
			ModifyPassword = a_szModifyPassword.getBytes();
		}
		
		EV.OPEN_EX oEvOpen = mEngineInterface.EV().getOpenEx();
		oEvOpen.setOpenEx(a_szPath, OpenPassword, ModifyPassword, a_nMode, a_nSize);
		mEngineInterface.IOpenEx(oEvOpen);
	}

	
	public void cancel() {
		mEngineInterface.ICancel();
	}


	public EV.PROPERTIES getProperties() {
		return mEngineInterface.IGetProperties();
	}


	public void setProperties(EV.PROPERTIES a_oProperties) {
		mEngineInterface.ISetProperties(a_oProperties);
	}


	// 모드 1 변경 시 Reflow 상태를 토글한다.
	public void changeMode(int a_nMode, int a_nMode2, int a_nMode3, boolean a_bDraw, boolean a_bEdit, boolean a_bMove) {
		if(a_nMode == 1) {
			m_bReflowMode = !m_bReflowMode;
		}
		mEngineInterface.IChangeViewMode(a_nMode, a_nMode2, a_nMode3, a_bDraw?1:0, a_bEdit?1:0, a_bMove?1:0);
	}


	/**
	 * 줌 동작을 위해 고려된 엔진 함수
	 *  @param a_nZoom : 조정할 줌 값(%).
	 *  nReleaseKeyMode (in)
	 *   nSx (in)
	 *   nSy (in)
	 *   nEx (in)
	 *   nEy (in)
	 *   bHaveZoomCenter (in)
	 *   	Whether zoom center exists
	 *   nZoomCenterX (in)
	 *   	Center x coordinate during zoom
	 *   nZoomCenterY (in)
	 *   	Center y coordinate during zoom
	*/
	public void setZoom(int a_nZoomType, int a_nZoom, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nReleaseKeyMode, int a_nStepType, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		oSetZoom.clear();
		oSetZoom.nScale = a_nZoom;
		oSetZoom.nReleaseKeyMode = a_nReleaseKeyMode;
		
		oSetZoom.nSx= a_nSx;
		oSetZoom.nSy= a_nSy;
		oSetZoom.nEx= a_nEx;
		oSetZoom.nEy= a_nEy;
		
		oSetZoom.bHaveZoomCenter = a_bHaveZoomCenter;
		oSetZoom.bStepByStep = a_nStepType;
		
		oSetZoom.nZoomCenterX = a_nZoomCenterX;
		oSetZoom.nZoomCenterY = a_nZoomCenterY;
		
		mEngineInterface.ISetZoom(0, oSetZoom);
	}

	
	/**
	 * Scale-only zoom with no centre and release mode 0; the cached view mode is handled the same
	 * way as in the full overload.
	 */
	public void setZoom(int a_nZoom) {
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		oSetZoom.clear();
		oSetZoom.nScale = a_nZoom;
		oSetZoom.nReleaseKeyMode = 0;
		mEngineInterface.ISetZoom(0, oSetZoom);
	}


	/**
	 * Step-by-step zoom around the given centre point, with release mode 0.
	 */
	public void setZoom(int a_nZoom, int a_nCenterX, int a_nCenterY) {
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		oSetZoom.clear();
		oSetZoom.nScale = a_nZoom;
		oSetZoom.nReleaseKeyMode = 0;
		oSetZoom.bStepByStep = 1;
		oSetZoom.bHaveZoomCenter = 1;

		oSetZoom.nZoomCenterX = a_nCenterX;
		oSetZoom.nZoomCenterY = a_nCenterY;
		
		mEngineInterface.ISetZoom(0, oSetZoom);
	}

	
	/**
	 * 현재 엔진의 줌 값
	 * @return (%) 단위
	 */
	public int getCurrentZoomRatio(){
		// Reads the engine's config on each call instead of caching the value.
		return mEngineInterface.IGetConfig().nZoomRatio;
	}

	
	/**
	 * 최소로 줄일 수 있는 줌 값
	 * @return (%) 단위
	 */
	public int getMinZoomRatio(){
		return mEngineInterface.IGetConfig().nMinZoom;
	}

	
	/**
	 * 최대로 키울 수 있는 줌 값
	 * @return (%) 단위
	 */	
	public int getMaxZoomRatio(){
		return mEngineInterface.IGetConfig().nMaxZoom;
	}

	
	/**
	 * 폭 맞춤 모드 시 계산 된 줌 값
	 * @return (%) 단위
	 */
	public int getFitToWidthRatio(){
		return mEngineInterface.IGetConfig().nFitToWidthZoomValue;
	}

	
	/**
	 * 쪽(면) 맞춤 모드 시 계산 된 줌 값
	 * @return (%) 단위
	 */
	public int getFitToHeightRatio(){
		return mEngineInterface.IGetConfig().nFitToHeightZoomValue;
	}

	
	/**
	 * 줌 모드를 설정한다.
	 *  @param a_nZoomMode : ZOOM 타입 EV_ZOOM_TYPE 상수값 참조.
	 */
	public void setZoomMode(int a_nZoomMode) {
		m_nViewMode = a_nZoomMode;
		mEngineInterface.ISetViewMode(m_nViewMode);
	}

	
	public int getZoomMode() {
		return m_nViewMode;
	}


	/**
	 * 폭 맞춤과 쪽 맞춤 중 작은 줌 값으로 맞춘다.
	 */
	public void	fitPageMode(){
		int nReverseSizeHor = getFitToHeightRatio();
		int nReverseSizeVer = getFitToWidthRatio();
		if(nReverseSizeVer < nReverseSizeHor)
			nReverseSizeHor = nReverseSizeVer;
		
		// Going through setZoom(int) also resets the cached view mode to 3 unless it is 6.
		if(nReverseSizeHor != getCurrentZoomRatio())
			setZoom(nReverseSizeHor );
	}

	
	/**
	 * 폭에 맞춰주는 모드.
	 */

	public void fitWidthMode() {
		setZoomMode(1);
	}


	/**
	 * 화면에 맞춰주는 모드.
	 */
	public void fitScreenMode() {
		setZoomMode(4);
	}

	
	/**
	 * Documnet Scroll move
	 * @param a_nScrollPosX
	 * @param a_nScrollPosY
	 * @param a_nCurrentPageNum
	 * @param a_nAllPageNum
	 * @param a_bIsForward
	 */	
	public void setScroll(int a_nScrollPosX, int a_nScrollPosY, int a_nCurrentPageNum, int a_nAllPageNum, int a_bIsForward) {
		mEngineInterface.IScroll(a_nScrollPosX, a_nScrollPosY, a_nCurrentPageNum, a_nAllPageNum, a_bIsForward);
	}

	
	/**
	 * Documnet Flick Mode
	 * @param a_nFlickX
	 * @param a_nFlickY
	 */	
	public void flick(int a_nFlickX, int a_nFlickY) {
		mEngineInterface.IFlick(a_nFlickX, a_nFlickY);
	}


	/**
	 * TTS Data Build
	 * @param a_nSeekStart
	 */
	public void getTextToSpeachString(int a_nSeekStart) {
		mEngineInterface.IGetTextToSpeachString(a_nSeekStart);
	}

	
	public void saveBookMark() {
		mEngineInterface.ISaveBookMark();
	}

	
	public EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
		return mEngineInterface.IGetFrameDetectionArea();
	}


	/**
	 * Image Frame 이동을 위해 영역 관리 하는 함수
	 * @param a_oFrameDect Navigation을 위해 이미지 Frame영역정보
	 */
	public void setFrameDetectionArea(EV.FRAME_DETECTION_AREA a_oFrameDect) {
		mEngineInterface.ISetFrameDetectionArea(a_oFrameDect);
	}

	
	/**
	 * The start flag 0 and the trailing 16 are fixed for every word search started here.
	 */
	public void findText(String a_szText, boolean a_bMatchCase, boolean a_bWholeWord, boolean a_bSkipAll, boolean a_bReplace, boolean a_bRegExp, int a_nDirection) {
		mEngineInterface.ISearchStart(a_szText, a_bMatchCase, a_bWholeWord, a_bSkipAll, a_bReplace, a_bRegExp, 0, a_nDirection, 16);
	}

	
	/**
	 * a_bWildCard picks direction 2 instead of 1. The skip-all and regular-expression arguments
	 * are always false, and the replace argument is always true.
	 */
	public void findText(String a_szText, boolean a_bMatchCase, boolean a_bWholeWord, boolean a_bWildCard, boolean a_bExpressionLike) {
		int nDirection = a_bWildCard ? 2 : 1;
		mEngineInterface.ISearchStart(a_szText, a_bMatchCase, a_bWholeWord, false, true, false, 0, nDirection, 16);
	}

	
	public void slideFIndText(String a_strText, boolean a_bIsMatchCase, boolean a_bIsWholeWord, boolean a_bIsRegExp) {
		// Slide searches always use direction 2 and a trailing 0, unlike the word search's 16.
		mEngineInterface.ISearchStart(a_strText, a_bIsMatchCase, a_bIsWholeWord, false, true, a_bIsRegExp, 0, 2, 0);
	}

	
	public void sheetFindText(String a_strText, String a_strReplaceText, EV.SHEET_REPLACE_FORMAT_INFO a_oFormatInfo, EV.SHEET_REPLACE_FORMAT_INFO a_oReplaceFormatInfo, int a_nEngineFlags) {
		mEngineInterface.ISheetFindReplace(a_strText, a_strReplaceText, a_oFormatInfo, a_oReplaceFormatInfo, a_nEngineFlags);
	}


	/**
	 * Builds the option word bit by bit and always adds 0x100. Example: case-sensitive, whole
	 * words, wrapping, forward gives 2|4|0x100 = 0x106; backward without wrap gives 8|0x40|0x100 =
	 * 0x148.
	 */
	public void sheetFindText(String strData, boolean isCaseSensitive, boolean isWholeWords, boolean isWrapAround, boolean isSearchDirectionBackward) {
		int nFindOption = 0;

		if (isCaseSensitive) {
			nFindOption |= 2;
		}

		if (isWholeWords) {
			nFindOption |= 4;
		}

		if (!isWrapAround) {
			nFindOption |= 8;
		}

		if (isSearchDirectionBackward) {
			nFindOption |= 0x40;
		}

		nFindOption |= 0x100;

		EV.SHEET_REPLACE_FORMAT_INFO oFormat = getEV().getSheetReplaceFormatInfo();
		// A format of -1 is written into the sheet replace-format structure, and the same object
		// is then passed as both the find format and the replace format.
		oFormat.wFormat = -1;
		EV.SHEET_REPLACE_FORMAT_INFO oCompFormat = oFormat;
		mEngineInterface.ISheetFindReplace(strData, null, oFormat, oCompFormat, nFindOption);
	}


	/**
	 * An empty or null search string returns before anything is sent. The replace mode maps
	 * FIND_ONLY to 0 (with a null replacement), REPLACE_CURRENT_ONLY to 1 and REPLACE_ALL to 2;
	 * bBackward picks direction 2, otherwise 1.
	 */
	public void replaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bBackward, String szReplace, UserClasses.REPLACE_MODE nReplaceMode, boolean useRegExp) {
		if (TextUtils.isEmpty(szReplaceFind)) return;

		int nDirection = bBackward ? 2 : 1;

		switch (nReplaceMode) {
			case FIND_ONLY:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, null, 0, 0, 0, 0);
				break;
			case REPLACE_CURRENT_ONLY:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, szReplace, 1, 0, 0, 0);
				break;
			case REPLACE_ALL:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, szReplace, 2, 0, 0, 0);
				break;
		}
	}


	/**
	 * Raw pass-through: the booleans become 1 or 0 and nReplaceMode is passed unchanged.
	 */
	public void replaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, int nDirection, String szReplace, int nReplaceMode, boolean bCheck1, boolean bCheck2, boolean bCheck3) {
		mEngineInterface.ISetReplace(szReplaceFind, ( (bMatchCase) ? 1 : 0), ( (bWholeWord) ? 1 : 0), nDirection, szReplace, nReplaceMode, (bCheck1) ? 1 : 0, (bCheck2) ? 1 : 0, (bCheck3) ? 1 : 0);
	}


	/**
	 * Replace-current sends mode 2 and its absence sends mode 1. The direction is fixed at 2,
	 * bOption fills the first check slot and the other two are 0.
	 */
	public void slideReplaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bOption, String szReplace, boolean bReplaceCurrent) {
		int nReplaceMode = ( ( bReplaceCurrent ) ? 2 : 1 );

		mEngineInterface.ISetReplace(szReplaceFind, ( (bMatchCase) ? 1 : 0), ( (bWholeWord) ? 1 : 0), 2, szReplace, nReplaceMode, (bOption) ? 1 : 0, 0, 0);
	}


	/**
	 * Returns early on an empty search string. It shares the case, whole-word and wrap bits with
	 * sheetFindText but not 0x100, and adds 1 for find, 0x20 for replace-current or 0x10 for
	 * replace-all. Example: match case, wrapping, replace all gives 2|0x10 = 0x12.
	 */
	public void sheetReplaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bWrapAround, String szReplace, UserClasses.REPLACE_MODE nReplaceMode) {
		if (TextUtils.isEmpty(szReplaceFind)) return;
		int nFindOption = 0;

		if (bMatchCase) {
			nFindOption |= 2;
		}

		if (bWholeWord) {
			nFindOption |= 4;
		}

		if (!bWrapAround) {
			nFindOption |= 8;
		}

		EV.SHEET_REPLACE_FORMAT_INFO oFormat = getEV().getSheetReplaceFormatInfo();
		oFormat.wFormat = -1;
		EV.SHEET_REPLACE_FORMAT_INFO oCompFormat = oFormat;

		switch (nReplaceMode) {
			case FIND_ONLY:
				mEngineInterface.ISheetFindReplace(szReplaceFind, null, oFormat, oCompFormat, nFindOption | 1);
				break;
			case REPLACE_CURRENT_ONLY:
				mEngineInterface.ISheetFindReplace(szReplaceFind, szReplace, oFormat, oCompFormat, nFindOption | 0x20);
				break;
			case REPLACE_ALL:
				mEngineInterface.ISheetFindReplace(szReplaceFind, szReplace, oFormat, oCompFormat, nFindOption | 0x10);
				break;
		}
	}


	public void findTextStop() {
		mEngineInterface.ISearchStop();
	}


	public String getBookClip(int index) {
		return mEngineInterface.IGetBookmarkInfo_Editor(index);
	}


	/**
	 * Reuses or creates the cached list, clears it, and appends one engine entry per bookmark in
	 * index order. A count of zero or less returns the list empty.
	 */
	public ArrayList<String> getBookClipList() {
		if (m_oBookClipList == null) {
			m_oBookClipList = new ArrayList<>();
		} else {
			m_oBookClipList.clear();
		}

		String strBookClip;
		int nCount = mEngineInterface.IGetBookmarkCount_Editor();
		if (nCount > 0) {
			for (int i = 0; i < nCount; i++) {
				strBookClip = mEngineInterface.IGetBookmarkInfo_Editor(i);
				m_oBookClipList.add(strBookClip);
			}
		}

		return m_oBookClipList;
	}


	/**
	 * Engine command 0 adds a bookmark with the given name. The return value is always 0, whatever
	 * the engine did.
	 */
	public int addBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(0, szName);
		return 0;
	}


	/**
	 * Engine command 1 on the named bookmark; deleteBookClip uses command 2.
	 */
	public void applyBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(1, szName);
	}


	/**
	 * Returns the refreshed shared list, the same object an earlier getBookClipList returned.
	 */
	public ArrayList<String> deleteBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(2, szName);
		return getBookClipList();
	}


	public boolean hasBookMark () {
		return mEngineInterface.IGetBookmarkCount_Editor() > 0;
	}


	public boolean canInsertBookmark() {
		// Converts the engine's 1/0 answer; any value other than 1 counts as false.
		return ( mEngineInterface.IsInsertBookmark_Editor() == 1 ) ? true : false;
	}


	/**
	 * An empty or null path returns before any state changes. Otherwise the auto-save timer is
	 * stopped and, when a user name is known, the modified-by summary is stamped. The save then
	 * runs 500 ms later through requestSave.
	 */
	public void saveDocument(final Context context, final String szPath) {
		if (TextUtils.isEmpty(szPath)) return;
		EvAutoSaveProc.getInstance().TimerOff();

		setPenSave(m_bPenSave);

		// Extension code 6 skips the modified-by stamp entirely.
		if (m_nDocumentExtType != 6) {
			int nIndexFileExt = szPath.lastIndexOf(".");
			// With no dot in the path, lastIndexOf gives -1 and the whole path becomes szExt.
			// Example: "/d/report.docx" gives "docx". The comparison with "pdf" is case-sensitive.
			String szExt = szPath.substring(nIndexFileExt + 1, szPath.length());
			boolean isPdf = "pdf".equals(szExt);

			String strName = PoLinkUserInfo.getInstance().getUserData().fullName;
			if (!TextUtils.isEmpty(strName)) {
				//for Native Document only
				if (!isPdf) {
					//set modified by
					setModifiedBy(strName);
				}
			}
		}

		// The delayed runnable runs on m_oHandler's thread, and requestSave then posts the actual
		// engine save onto the activity's UI thread.
		m_oHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestSave(szPath, context);
			}
		}, 500L);
	}

	
	/**
	 * Leaves crop mode with the same (0, 1, false) call that stopCropMode uses, then saves
	 * synchronously with mode 1, ignoring m_bPenSave.
	 */
	public void autoSaveDocument(String szPath) {
	    if (mEngineInterface.IGetCroppingMode())
            mEngineInterface.ISetCroppingMode(0, 1, false);
	    mEngineInterface.ISaveDocument(szPath, 1);
	}


	/**
	 * Same steps as autoSaveDocument: leave crop mode if active, then save with mode 1.
	 */
	public void emailSaveDocument(final String szPath) {
		if (mEngineInterface.IGetCroppingMode())
			mEngineInterface.ISetCroppingMode(0, 1, false);

		mEngineInterface.ISaveDocument(szPath, 1);
	}


	/**
	 * The context must be an Activity or the cast throws ClassCastException. Crop mode is left
	 * first, and the save mode is chosen here rather than inside the UI-thread runnable.
	 */
	private void requestSave(final String szPath, Context context) {
		if (mEngineInterface.IGetCroppingMode()) {
			mEngineInterface.ISetCroppingMode(0, 1, false);
		}

		int nSaveMode = 0;
		if (m_bPenSave) {
			nSaveMode = 2;
		}

		// The final copies let the anonymous runnable capture the mode and this instance.
		final int finalSaveMode = nSaveMode;
		final CoCoreFunctionInterface finalThis = this;
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finalThis.mEngineInterface.ISaveDocument(szPath, finalSaveMode);
			}
		});
	}


	/**
	 * Copies the file at filePath to a sibling named with "_backup" before the extension. Example:
	 * "/docs/plan.xlsx" becomes "/docs/plan_backup.xlsx", and "/docs/notes" becomes
	 * "/docs/notes_backup". Sync-database bookkeeping happens only when context is non-null.
	 */
	public void createBackupFile(Context context, String filePath) {
		File backupFile = null;
		try {
			File oCurrent = new File(filePath);

			int extStartIndex = filePath.lastIndexOf(".");

			String ext;
			if (extStartIndex > -1) {
				ext = filePath.substring(extStartIndex + 1);
				filePath = filePath.substring(0, extStartIndex);
			} else {
				ext = null;
			}

			backupFile = new File(filePath + "_backup" + (ext != null ? "." + ext : ""));

			if (null != context) {
				MTPSyncManager.createDataBaseInstance(context);
			}

			// When the source cannot be read, no copy is made and no old backup is removed.
			if ( oCurrent.canRead() ) {
				// An existing backup is deleted first, and that deletion is reported to the sync
				// manager before the new file is created.
				if (backupFile.exists()) {
					backupFile.delete();
					MTPSyncManager.updateItemDeleted(backupFile.getAbsolutePath());
				}

				backupFile.createNewFile();

				// try-with-resources closes both channels and both streams even when the transfer
				// throws.
				try (FileInputStream   fis  = new FileInputStream( oCurrent );
					 FileOutputStream   fos  = new FileOutputStream( backupFile );
					 FileChannel inChannel  = fis .getChannel();
					 FileChannel outChannel = fos.getChannel()) {

					// One transferTo call from offset 0 for the source size.
					inChannel.transferTo( 0, inChannel.size(), outChannel );
				}
			}
			if (null != context) {
				MTPSyncManager.updateFileCreated(backupFile.getAbsolutePath());
				MTPSyncManager.releaseDataBaseInstance();
			}
		} catch (NullPointerException | IOException e) {
			if (null != context) {
				MTPSyncManager.releaseDataBaseInstance();
			}
			EditorUtil.showToast(context, R.string.string_create_backup_failed, true);
			if (null != backupFile) {
				backupFile.delete();
			}
		}
	}


	/**
	 * An empty or null URL returns before any engine call. Link type 2 and run type 1 are fixed
	 * for this insert.
	 */
	public void insertHyperText(String szDisplay, String szURL) {
		if (TextUtils.isEmpty(szURL)) return;
		EV.HYPER_LINK_EDITOR oEditor = getEV().getHyperLinkEditor();
		oEditor.nLinkType = 2;
		oEditor.nRunType = 1;
		oEditor.szHyperText = szDisplay;
		oEditor.szHyperLink = szURL;

		mEngineInterface.ISetHyperLinkInfo(oEditor);
	}


	/**
	 * oEditor must be non-null. When its link is already empty the display text is blanked too;
	 * the link is always blanked before the structure is sent back.
	 */
	public void removeHyperlink(EV.HYPER_LINK_EDITOR oEditor) {
		if (TextUtils.isEmpty(oEditor.szHyperLink)) {
			oEditor.szHyperText = "";
		}
		oEditor.szHyperLink = "";

		mEngineInterface.ISetHyperLinkInfo(oEditor);
	}


	/**
	 * Edits the engine's current sheet hyperlink structure in place with link type 3, then sends
	 * it back.
	 */
	public void setSheetHyperLinkInfo(String szDisplayText, String szURL) {
		EV.HYPER_LINK_EDITOR oEditor = mEngineInterface.IGetSheetHyperLinkInfo();

		oEditor.nLinkType = 3;
		oEditor.szHyperLink = szURL;
		oEditor.szHyperText = szDisplayText;
		mEngineInterface.ISetSheetHyperLinkInfo(oEditor);
	}


	public void sheetRemoveHyperlink() {
		mEngineInterface.ISheetRemoveHyperlink((short) 1);
	}


	public void sheetGoToCell(String szCellName, boolean bEditCell) {
		mEngineInterface.ISheetGoToCell(szCellName, bEditCell);
	}


	/**
	 * A zero or negative row or column count returns without scheduling anything.
	 */
	public void insertTable(final int nRowsCount, final int nColsCount, final int nAlign) {
		if ( 0 >= nRowsCount || 0 >=nColsCount ) return; // table can not be created with nRowCnt or nColCnt 0

		insertTableEx(nRowsCount, nColsCount, nAlign, false);
	}


	/**
	 * Repeats the size check because it is public, then defers ICreateTable by 500 ms on
	 * m_oHandler's thread. The colour argument is a fixed constant.
	 */
	public void insertTableEx(final int a_nRowsCount, final int a_nColsCount, final int a_eStyle, final boolean a_bPlaceHolder) {
		if ( 0 >= a_nRowsCount || 0 >= a_nColsCount ) return; // table can not be created with nRowCnt or nColCnt 0

		m_oHandler.postDelayed( new Runnable() {
			@Override
			public void run() {
				mEngineInterface.ICreateTable( a_nRowsCount, a_nColsCount, -16777216, a_eStyle, a_bPlaceHolder, false );
			}
		}, 500L );
	}


	public void getThumbNail(int a_nPageIndex, final int a_nSlideWidth, final int a_nSlideHeight) {
		CMLog.e("SLIDE_THUMNAIL", "CoCoreFunctionInterface - getThumbNail() - a_nPageIndex : [" + a_nPageIndex + "]");
		// The 0.4 scale factor is fixed; only the slide size and page index vary.
		mEngineInterface.ISlideObjStartEx(a_nSlideWidth, a_nSlideHeight, 0.4f, a_nPageIndex);
	}


	// ----------------------------------------------------------------------
	// Text Interface Function
	// ----------------------------------------------------------------------
	public void setFontStyle(int nFontAtt) {
		mEngineInterface.ISetFontStyle(nFontAtt, true, false);
	}


	/**
	 * Sheets send a sheet-colour request with theme palette index 0. Other documents choose by
	 * op-status bits: 0x20 or 0x800 route the colour through ISetColors, and otherwise it goes in
	 * as the background slot of an ISetBorder call with mask 256.
	 */
	public void setFillColor(final @ColorInt int color, boolean bUndo) {
		if (isSheetDocument()) {
			EV.SHEET_COLOR sheetColor = mEngineInterface.EV().getSheetColor();
			sheetColor.clear();
			sheetColor.nColorInfo.nColor = color;
			sheetColor.nColorInfo.nThemePaletteIndex = 0;
			sheetColor.bUndo = bUndo;

			// 항상 ISheetSetColor API를 호출하면 된다.
			mEngineInterface.ISheetSetColor(sheetColor);
		} else {
			EV.BWP_OP_INFO info = mEngineInterface.IGetBWPOpInfo_Editor();

			if ((info.nStatusOP & 0x20) == 0x20 ||
					(info.nStatusOP & 0x800) == 0x800) {
				mEngineInterface.ISetColors(1, color, -1);
			} else {
				mEngineInterface.ISetBorder(256, 0, 0, 0, 0, 0, 0, 0,
						0, 0, color, 0, false);
			}
		}
	}


	/**
	 * Extension codes 5 and 20 are the only ones treated as sheets throughout this class.
	 */
	public boolean isSheetDocument() {
		return m_nDocumentExtType == 5 || m_nDocumentExtType == 20;
	}


	/**
	 * Only cached object types 6, 7, 9 and 512 count as a selected shape; sheet text getters use
	 * this to decide between cell format and editor font.
	 */
	public boolean isShapeSelected() {
		boolean ret = false;

		int objectType = getCurrentObjectType();
		switch (objectType) {
			case 6:
			case 7:
			case 9:
			case 512:
				ret = true;
				break;
		}

		return ret;
	}


	/**
	 * Type 8 reads the chart font. A sheet with no shape selected reads the cell format's font
	 * name, and everything else reads the editor font's English name.
	 */
	public String getFontFace() {
		String ret;

		int objectType = getCurrentObjectType();

		if ( objectType == 8 ) {
			ret = mEngineInterface.IGetChartFontInfo().fName;
		} else if (isSheetDocument() && (!isShapeSelected())) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = oFormatInfo.szFontName;
		} else {
			EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
			ret = fontInfo.fontAtt.szEngFontName;
		}

		return ret;
	}


	/**
	 * Sets a new foreground colour and sends it with undo.
	 */
	public void setFontColor(final @ColorInt int color) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.stFColor.nColor = color;

		// After these lines the mask is exactly 0x4000, because neither cleared bit is part of
		// 16384. The extended mask keeps its other bits but loses 0x40.
		info.fontAtt.nMaskFontAtt = 16384;
		info.fontAtt.nMaskFontAtt &= ~0x04000000;
		info.fontAtt.nMaskFontAtt &= ~0x8000;
		info.fontAtt.nMaskFontAttEx &= ~0x40;

		setFontAttribute(info);
	}


	/**
	 * Same mask handling as setFontColor, but undo is off and the call bypasses setFontAttribute.
	 */
	public void setSheetTextBoxFontColor(final @ColorInt int color) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.stFColor.nColor = color;

		info.fontAtt.nMaskFontAtt = 16384;
		info.fontAtt.nMaskFontAtt &= ~0x04000000;
		info.fontAtt.nMaskFontAtt &= ~0x8000;
		info.fontAtt.nMaskFontAttEx &= ~0x40;
		info.bUndo = false;

		mEngineInterface.ISetFontAttribute(info);
	}


	/**
	 * Sheet cells report the cell format's font colour; shapes and non-sheet documents report the
	 * editor's foreground colour cast to int.
	 */
	public @ColorInt int getFontColor() {
		int ret;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = oFormatInfo.dwFontColor;
		}else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = (int) info.fontAtt.stFColor.nColor;
		}
		return ret;
	}


	public @ColorInt int getFontBackgroundColor() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();

		return (int)info.fontAtt.stBColor.nColor;
	}


	/**
	 * Writes the colour into both background fields. Passing 0xffffffff (int -1) marks the
	 * background as no-colour. Only mask bit 32768 is set and the extended mask is zeroed, so only
	 * the background changes.
	 */
	public void setFontBackgroundColor(final @ColorInt int nBColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nBColor = nBColor;
		info.fontAtt.stBColor.nColor = nBColor;
		info.fontAtt.stBColor.bNoColor = (nBColor == 0xffffffff ? true : false);
		info.fontAtt.stBColor.bAutoColor = 0;
		info.fontAtt.stBColor.nThemePaletteIndex = 0;
		info.fontAtt.nMaskFontAtt = 32768;
		info.fontAtt.nMaskFontAttEx = 0;
		info.bUndo = true;

		mEngineInterface.ISetFontAttribute(info);
	}


	/**
	 * Clamps the requested size to at least 6 and at most 1638 when the editor mode is 1, or 3276
	 * otherwise. Example: 2000 in mode 1 becomes 1638, and 4 becomes 6.
	 */
	public void setFontSize(int nSize) {
		int nMinSize = 6;
		int nMaxSize;
		int nMode = mEngineInterface.IGetEditorMode_Editor();
		if(nMode == 1)
			nMaxSize = 1638;
		else
			nMaxSize = 3276;

		int nPointSize = nSize;

		if(nMinSize > nPointSize)
			nPointSize = nMinSize;
		else if(nMaxSize < nPointSize)
			nPointSize = nMaxSize;

		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();

		info.fontAtt.fFSize = nPointSize;
		// Mask 12 limits the update to the size fields.
		info.fontAtt.nMaskFontAtt = 12;
		setFontAttribute(info);
	}


	/**
	 * Sheet cells return the integer size from the cell format; otherwise the float size is
	 * rounded, so 10.5 reports 11.
	 */
	public int getFontSize() {
		int ret = 0;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = oFormatInfo.nFontSize;
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = Math.round(info.fontAtt.fFSize);
		}

		return ret;
	}


	/**
	 * Each set/remove pair re-reads the engine's current font info, changes one attribute bit, and
	 * restricts the update with a one-bit mask. Bold uses bit 0x400 and mask 32.
	 */
	public void setBold() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x400;
		info.fontAtt.nMaskFontAtt = 32;
		setFontAttribute(info);
	}


	public void removeBold() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt &= ~0x400;
		info.fontAtt.nMaskFontAtt = 32;
		setFontAttribute(info);
	}


	/**
	 * Reads the current state and applies the opposite through setBold or removeBold; both are
	 * undoable.
	 */
	public void toggleBold() {
		if (hasBoldStyle()) {
			removeBold();
		} else {
			setBold();
		}
	}


	/**
	 * Sheet cells answer from the cell format's bBold; shapes and other documents test bit 0x400
	 * of the editor font.
	 */
	public boolean hasBoldStyle() {
		boolean ret = false;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO info = getSheetFormatInfo();
			ret = (info.bBold == 1);
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = ((info.fontAtt.nFontAtt & 0x400) == 0x400);
		}
		return ret;
	}


	/**
	 * Italic uses bit 0x200 with mask 64.
	 */
	public void setItalic() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x200;
		info.fontAtt.nMaskFontAtt = 64;
		setFontAttribute(info);
	}


	public void removeItalic() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt &= ~0x200;
		info.fontAtt.nMaskFontAtt = 64;
		setFontAttribute(info);
	}


	public void toggleItalic() {
		if (hasItalicStyle()) {
			removeItalic();
		} else {
			setItalic();
		}
	}


	/**
	 * Same sheet-versus-editor split as hasBoldStyle, using bItalic and bit 0x200.
	 */
	public boolean hasItalicStyle() {
		boolean ret = false;

		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO info = getSheetFormatInfo();
			ret = (info.bItalic == 1);
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = ((info.fontAtt.nFontAtt & 0x200) == 0x200);
		}

		return ret;
	}


	/**
	 * Turns underline bit 0x100 on together with a style number and colour; mask 128 limits the
	 * update to underline.
	 */
	public void setUnderline(int nStyle, final @ColorInt int nColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.nUNum = (short) nStyle;
		info.fontAtt.stUColor.nColor = nColor;
		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info);
	}


	/**
	 * In sheets the underline bit stays set and bFlag false switches it off through style 0.
	 * Elsewhere bFlag sets or clears the bit itself. Example: a sheet with bFlag false sends bit
	 * 0x100 with nUNum 0.
	 */
	public void setUnderlineStyle(int value, boolean bFlag, boolean bUndo) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nUNum = (short)value;

		if(isSheetDocument()) {
			info.fontAtt.nFontAtt |= 0x100;
			if (!bFlag) {
				info.fontAtt.nUNum = 0x00;
			}
		} else{
			if(bFlag) {
				info.fontAtt.nFontAtt |= 0x100;
			} else {
				info.fontAtt.nFontAtt &= ~0x100;
			}
		}

		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info, bUndo);
	}


	public void setUnderlineStyle(int value, boolean bFlag) {
		setUnderlineStyle(value, bFlag, true);
	}


	/**
	 * Turns underline on with the given style and keeps the current colour.
	 */
	public void setUnderlineStyle(int nStyle) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nUNum = (short) nStyle;
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info);
	}


	/**
	 * The mask is 0x80|0x400000 = 0x400080, and auto colour is cleared so the explicit colour
	 * applies.
	 */
	public void setUnderlineColor(final @ColorInt int nColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.stUColor.nColor = nColor;
		info.fontAtt.stUColor.bAutoColor = 0;
		info.fontAtt.nMaskFontAtt = ( 0x80 | 0x400000 );
		setFontAttribute(info);
	}



	/**
	 * Mask 0x20000000 limits the update to the auto-colour flag; isUnderlineColorAutoColor tests
	 * the same bit.
	 */
	public void                    setUnderlineColorAutoColor()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nMaskFontAtt = 536870912;
		fontInfo.fontAtt.stUColor.bAutoColor = 1;

		setFontAttribute( fontInfo );
	}



	public int                     getUnderlineStyle()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return fontInfo.fontAtt.nUNum;
	}


	/**
	 * Throws for any sheet document, even when a shape is selected.
	 */
	@ColorInt
	public int                     getUnderlineColor() throws Exception
	{
		if( isSheetDocument() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return (int)fontInfo.fontAtt.stUColor.nColor;
	}



	/**
	 * Tests bit 0x20000000 of the mask returned with the font info; like the colour getter, it
	 * throws for any sheet document.
	 */
	public boolean                 isUnderlineColorAutoColor() throws Exception
	{
		if( isSheetDocument() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		if ((fontInfo.fontAtt.nMaskFontAtt & 0x20000000) == 536870912 )
			return true;

		return false;
	}



	public void                    removeUnderline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x100;
		fontInfo.fontAtt.nMaskFontAtt = 128;
		setFontAttribute( fontInfo );
	}



	/**
	 * Turning underline on here always uses style 1 and colour 0.
	 */
	public void                    toggleUnderline()
	{
		if( hasUnderlineStyle() )
			removeUnderline();
		else
			setUnderline(1, 0);
	}



	/**
	 * Sheet cells count either single or double underline; editors test bit 0x100.
	 */
	public boolean                 hasUnderlineStyle()
	{
		if( isSheetDocument() && !isShapeSelected() ) {
			EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
			return(sheetFormat.bUnderLine == 1 || sheetFormat.bDoubleUnderLine == 1) ? true : false;
		}

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return(fontInfo.fontAtt.nFontAtt & 0x100) == (256) ? true : false;
	}



	/**
	 * Strikeout uses bit 0x80 with mask 256.
	 */
	public void                    setStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x80;
		fontInfo.fontAtt.nMaskFontAtt = 256;

		setFontAttribute( fontInfo );
	}



	public void                    removeStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x80;
		fontInfo.fontAtt.nMaskFontAtt = 256;

		setFontAttribute( fontInfo );
	}



	public void                    toggleStrikeout()
	{
		if( hasStrikeoutStyle() )
			removeStrikeout();
		else
			setStrikeout();
	}



	/**
	 * Sheet cells answer from bStrikeout; otherwise bit 0x80 is tested.
	 */
	public boolean                 hasStrikeoutStyle()
	{
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bStrikeout == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x80) == (128)) ? true : false;
	}



	/**
	 * Double strikeout uses bit 0x4000 with mask 0x200000.
	 */
	public void                    setDoubleStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x4000;
		fontInfo.fontAtt.nMaskFontAtt = 2097152;

		setFontAttribute( fontInfo );
	}



	public void                    removeDoubleStrikeout()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x4000;
		fontInfo.fontAtt.nMaskFontAtt = 2097152;

		setFontAttribute( fontInfo );
	}



	/**
	 * Propagates the exception thrown for sheet cells by hasDoubleStrikeoutStyle, so a sheet cell
	 * is never changed here.
	 */
	public void                    toggleDoubleStrikeout() throws Exception
	{
		if( hasDoubleStrikeoutStyle() )
			removeDoubleStrikeout();
		else
			setDoubleStrikeout();
	}



	/**
	 * Sheet cells without a selected shape throw instead of answering; shapes and other documents
	 * test bit 0x4000.
	 */
	public boolean                 hasDoubleStrikeoutStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x4000) == (16384)) ? true : false;
	}



	/**
	 * Outline uses bit 0x20 with mask 512; its checker throws for sheet cells in the same way.
	 */
	public void                    setOutline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 0x20;
		fontInfo.fontAtt.nMaskFontAtt = 512;

		setFontAttribute( fontInfo );
	}



	public void                    removeOutline()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~0x20;
		fontInfo.fontAtt.nMaskFontAtt = 512;

		setFontAttribute( fontInfo );
	}



	public void                    toggleOutline() throws Exception
	{
		if( hasOutlineStyle() )
			removeOutline();
		else
			setOutline();
	}



	public boolean                 hasOutlineStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 0x20) == (32)) ? true : false;
	}



	/**
	 * Emboss uses bit 8 with mask 65536.
	 */
	public void                    setEmboss()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 8;
		fontInfo.fontAtt.nMaskFontAtt = 65536;

		setFontAttribute( fontInfo );
	}



	public void                    removeEmboss()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~8;
		fontInfo.fontAtt.nMaskFontAtt = 65536;

		setFontAttribute( fontInfo );
	}



	public void                    toggleEmboss() throws Exception
	{
		if( hasEmbossStyle() )
			removeEmboss();
		else
			setEmboss();
	}



	public boolean                 hasEmbossStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 8) == (8)) ? true : false;
	}



	/**
	 * Engrave uses bit 4 with mask 131072.
	 */
	public void                    setEngrave()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 4;
		fontInfo.fontAtt.nMaskFontAtt = 131072;

		setFontAttribute( fontInfo );
	}



	public void                    removeEngrave()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~4;
		fontInfo.fontAtt.nMaskFontAtt = 131072;

		setFontAttribute( fontInfo );
	}



	public void                    toggleEngrave() throws Exception
	{
		if( hasEngraveStyle() )
			removeEngrave();
		else
			setEngrave();
	}



	public boolean                 hasEngraveStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			throw new Exception( "Not supported property." );

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 4) == (4)) ? true : false;
	}



	/**
	 * Setting superscript (bit 1) also clears subscript (bit 2), so the two never end up on
	 * together; the mask is 8192.
	 */
	public void                    setSuperscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 1;
		fontInfo.fontAtt.nFontAtt &= ~2;
		fontInfo.fontAtt.nMaskFontAtt = 8192;

		setFontAttribute( fontInfo );
	}



	/**
	 * Clears only bit 1; a subscript set elsewhere is left alone.
	 */
	public void                    removeSuperscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~1;
		fontInfo.fontAtt.nMaskFontAtt = 8192;

		setFontAttribute( fontInfo );
	}



	public void                    toggleSuperscript() throws Exception
	{
		if( hasSuperscriptStyle() )
			removeSuperscript();
		else
			setSuperscript();
	}



	/**
	 * Sheet cells answer from bSuperScript, editors from bit 1.
	 */
	public boolean                 hasSuperscriptStyle()
	{
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bSuperScript == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 1) == (1)) ? true : false;
	}



	/**
	 * Mirror of setSuperscript: bit 2 on, bit 1 off, mask 4096.
	 */
	public void                    setSubscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt |= 2;
		fontInfo.fontAtt.nFontAtt &= ~1;
		fontInfo.fontAtt.nMaskFontAtt = 4096;

		setFontAttribute( fontInfo );
	}



	public void                    removeSubscript()
	{
		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontAtt &= ~2;
		fontInfo.fontAtt.nMaskFontAtt = 4096;

		setFontAttribute( fontInfo );
	}



	public void                    toggleSubscript() throws Exception
	{
		if( hasSubscriptStyle() )
			removeSubscript();
		else
			setSubscript();
	}



	/**
	 * Declares an exception but never throws one: sheet cells answer from bSubScript.
	 */
	public boolean                 hasSubscriptStyle() throws Exception
	{
		if( isSheetDocument() && !isShapeSelected() )
			return(getSheetFormatInfo().bSubScript == 1) ? true : false;

		EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
		return((fontInfo.fontAtt.nFontAtt & 2) == (2)) ? true : false;
	}



	/**
	 * Forces undo on for every attribute change routed through this helper.
	 */
	private void					setFontAttribute( EV.FONT_INFO pstFont )
	{
		pstFont.bUndo = true;
		mEngineInterface.ISetFontAttribute(pstFont);
	}


	/**
	 * Public variant where the caller chooses whether the change is undoable.
	 */
	public void					setFontAttribute( EV.FONT_INFO pstFont, boolean bUndo )
	{
		pstFont.bUndo = bUndo;
		mEngineInterface.ISetFontAttribute(pstFont);
	}



	/** 폰트 리스트에서 인덱스에 해당하는 폰트를 선택한다. */
	public void             setFontFace( int nFontIndex )
	{
		// -1 means no selection and returns before anything is read.
		if( nFontIndex == -1 )
			return;

		// Builds the fixed list on first use.
		if( m_szFontList == null )
			getFontFaceList();

		// Indexes past the list end are ignored silently.
		if( m_szFontList.size() > nFontIndex ) {
			String szFontName = m_szFontList.get(nFontIndex);
			if( !TextUtils.isEmpty(szFontName) ) {
				EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
				// Clearing the font info means only the name fields under mask 3 describe the
				// change; the extended mask is zeroed too.
				fontInfo.clear();

				fontInfo.fontAtt.szEngFontName = szFontName;
				fontInfo.fontAtt.szFontName = szFontName;
				fontInfo.fontAtt.nMaskFontAtt = 3;
				fontInfo.fontAtt.nMaskFontAttEx = 0;
				fontInfo.bUndo = true;

				// In sheets the cell's current single or double underline is copied into the
				// request as style 1 or 3; other documents send no underline bits.
				if( isSheetDocument() ) {
					EV.SHEET_FORMAT_INFO sheetFormatInfo = getSheetFormatInfo();
					if( sheetFormatInfo.bUnderLine == 1 ) {
						fontInfo.fontAtt.nFontAtt |= 0x100;
						fontInfo.fontAtt.nUNum = 1;
					} else if( sheetFormatInfo.bDoubleUnderLine == 1 ) {
						fontInfo.fontAtt.nFontAtt |= 0x100;
						fontInfo.fontAtt.nUNum = 3;
					}
				}
				mEngineInterface.ISetFontAttribute(fontInfo);
			}
		}
	}


	/** 폰트 이름으로 폰트를 선택한다. */
	public void             setFontFace( String szEngFontName )
	{
		// Unlike the index overload, the engine's font info is not cleared first. An empty or null
		// name does nothing.
		if( !TextUtils.isEmpty(szEngFontName) ) {
			EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();

			fontInfo.fontAtt.szEngFontName = szEngFontName;
			fontInfo.fontAtt.szFontName = szEngFontName;
			fontInfo.fontAtt.nMaskFontAtt = 3;
			fontInfo.fontAtt.nMaskFontAttEx = 0;
			fontInfo.bUndo = true;

			if( isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormatInfo = getSheetFormatInfo();
				if(sheetFormatInfo.bUnderLine == 1) {
					fontInfo.fontAtt.nFontAtt |= 0x100;
					fontInfo.fontAtt.nUNum = 1;
				} else if(sheetFormatInfo.bDoubleUnderLine == 1) {
					fontInfo.fontAtt.nFontAtt |= 0x100;
					fontInfo.fontAtt.nUNum = 3;
				}
			}
			mEngineInterface.ISetFontAttribute(fontInfo);
		}
	}


	/** 고정된 폰트 리스트를 얻는다. */
	public ArrayList<String>	getFontFaceList()
	{
		// Replaces the cached list on every call. Names of zero length are skipped, so null comes
		// back only when every fixed name is empty.
		m_szFontList = new ArrayList<String>();
		for(String font : m_szFixFontSet) {
			if( font.length() > 0 )
				m_szFontList.add(font);
		}

		if(m_szFontList.size() > 0)
			return m_szFontList;

		return null;
	}



	public EV.FONT_LIST[]    getFontList()
	{
		return mEngineInterface.IGetSystemFonts();
	}


	public EV.LOCALE_FONTMAP_LIST[]    getKorFontFaceList()
	{
		return mEngineInterface.IGetHangulFontMappingTable();
	}



	public EV.PARAATT_INFO        getParagraphInfo()
	{
		return mEngineInterface.IGetParaAttInfo_Editor();
	}


	public EV.SCROLLINFO_EDITOR    getScrollInfo()
	{
		return mEngineInterface.IGetScrollInfo_Editor();
	}


	public void                    setParagraphAlign( int nAlign )
	{
		mEngineInterface.IParagraphAlign(nAlign);
	}


	/**
	 * Sends both alignments together; the third argument is fixed at 0.
	 */
	public void setSheetParagraphAlign(int nHAlign, int nVAlign, boolean bUndo){
		mEngineInterface.ISheetSetAlignment(nHAlign, nVAlign, 0, bUndo);
	}


	/**
	 * With bDefault the vertical value becomes 1 and nValign is ignored; mask 2 limits the change
	 * to vertical alignment.
	 */
	public void setSheetVerticalAlign(int nValign, boolean bDefault){
		EV.SHEET_ALIGNMENT alignInfo = mEngineInterface.EV().getSheetAlignment();
		if(bDefault)
			alignInfo.nVerticalAlignment = 1;
		else
			alignInfo.nVerticalAlignment = nValign;
		alignInfo.nMask = 2;
		mEngineInterface.ISheetSetAlignmentEx(alignInfo, true);
	}


	/**
	 * Mask 1 sends horizontal alignment. For values 2 and 0 the indent is reset and mask 4 added;
	 * for 4 and 6 rotation and vertical text are reset and mask 0x10 added. Example: value 4 sends
	 * mask 0x11.
	 */
	public void setSheetHorizontalAlign(int nHalign, boolean bDefault){
		EV.SHEET_ALIGNMENT alignInfo = mEngineInterface.EV().getSheetAlignment();
		if(bDefault)
			alignInfo.nHorizontalAlignment = 0;
		else
			alignInfo.nHorizontalAlignment = nHalign;
		alignInfo.nMask = 1;
		if(alignInfo.nHorizontalAlignment == 2
				|| alignInfo.nHorizontalAlignment == 0){
			alignInfo.nIndent = 0;
			alignInfo.nMask |= 4;
		}
		if(alignInfo.nHorizontalAlignment == 4
				|| alignInfo.nHorizontalAlignment == 6){
			alignInfo.nTextRoation = 0;
			alignInfo.bVerticalText = false;
			alignInfo.nMask |= 0x10;
		}

		mEngineInterface.ISheetSetAlignmentEx(alignInfo, true);
	}


	/**
	 * The info is read back and sent whole, not cleared first, so the engine receives every other
	 * paragraph field exactly as it reported it.
	 */
	public void                    setParagraphAlign( int nVAlign, int nHAlign, boolean bUndo )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.a_VAlign = nVAlign;
		pstParaAtt.a_HAlign = nHAlign;
		pstParaAtt.a_Undo = bUndo ? 1 : 0;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}


	/**
	 * Returns the engine's paragraph info after clear(), for callers that want a blank structure
	 * to fill.
	 */
	public EV.PARAATT_INFO        getDefaultParagraphInfo()
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();
		pstParaAtt.clear();
		return pstParaAtt;
	}


	public void                    increaseIndent()
	{
		// Direction code 0 indents further; decreaseIndent sends 1.
		mEngineInterface.IIndentation( 0 );
	}


	public void                    decreaseIndent()
	{
		mEngineInterface.IIndentation( 1 );
	}


	/**
	 * Only the first argument that is not -1 is applied, in left, right, first-line order.
	 * Example: (-1, 720, 360) sets only the right margin with mask 128. All three at -1 sends a
	 * cleared structure with undo on.
	 */
	public void                    setParagraphIndent( int nLeft, int nRight, int nFirst )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.clear();

		if( nLeft != -1 ) {
			pstParaAtt.a_MaskAtt = 64;
			pstParaAtt.a_LeftMargineValue = nLeft;
		} else if( nRight != -1 ) {
			pstParaAtt.a_MaskAtt = 128;
			pstParaAtt.a_RightMarginValue = nRight;
		} else if( nFirst != -1 ) {
			pstParaAtt.a_MaskAtt = 32;
			pstParaAtt.a_FirstLineValue = nFirst;
		}

		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}


	/**
	 * Adds 25 to the current line-space value. Example: 100 becomes 125. The top and bottom values
	 * passed along are ignored by setLinespace because the line space is not -1.
	 */
	public void                    increaseLineSpace()
	{
		final double EV_LINE_SPACE_VALUE = 25;
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		setLinespace( (int)pstParaAtt.a_LineSpaceValue + EV_LINE_SPACE_VALUE, pstParaAtt.a_ParaTopValue, pstParaAtt.a_ParaBottomValue );
	}


	/**
	 * Does nothing at 25 or below. Otherwise it subtracts 25 with a floor of 25. Example: 40 would
	 * give 15, which is raised to 25.
	 */
	public void                    decreaseLineSpace()
	{
		final double EV_LINE_SPACE_VALUE = 25;
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		if( pstParaAtt.a_LineSpaceValue  > EV_LINE_SPACE_VALUE ) {
			int nValue = (int)(pstParaAtt.a_LineSpaceValue - EV_LINE_SPACE_VALUE);
			if( nValue < EV_LINE_SPACE_VALUE )
				nValue = (int)EV_LINE_SPACE_VALUE;

			setLinespace( nValue, pstParaAtt.a_ParaTopValue, pstParaAtt.a_ParaBottomValue );
		}
	}


	/**
	 * Same first-non-(-1) rule as setParagraphIndent, checking line space, then top spacing, then
	 * bottom spacing. Line space sets type 1 under mask 24.
	 */
	public void                    setLinespace( double nLineSpace, int nTopSpaceValue, int nBottomSpaceValue )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.clear();

		if( nLineSpace != -1 ) {
			pstParaAtt.a_MaskAtt = 24;
			pstParaAtt.a_LineSpace = 1;
			pstParaAtt.a_LineSpaceValue = nLineSpace;
		} else if( nTopSpaceValue != -1 ) {
			pstParaAtt.a_MaskAtt = 2048;
			pstParaAtt.a_ParaTopValue = nTopSpaceValue;
		} else if( nBottomSpaceValue != -1 ) {
			pstParaAtt.a_MaskAtt = 4096;
			pstParaAtt.a_ParaBottomValue = nBottomSpaceValue;
		}

		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}


	/**
	 * Sends line-space type and value together under mask 24, always undoable.
	 */
	public void                    setLinespaceUnit(int nLineSpace, int nLineSpaceValue )
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.clear();
		pstParaAtt.a_MaskAtt = 24;
		pstParaAtt.a_LineSpace = nLineSpace;
		pstParaAtt.a_LineSpaceValue = nLineSpaceValue;
		pstParaAtt.a_Undo = 1;
		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}


	/**
	 * Starts from the engine's current paragraph info and overwrites every field listed, with undo
	 * always on.
	 */
	public void                    setParaMask(int mask, int a_MaskAtt, int a_VAlign, int a_HAlign, int a_LeftMargineValue, int a_RightMarginValue
			, int a_FirstLineType, int a_FirstLineValue, int a_LineSpace, double a_LineSpaceValue, int a_ParaTopValue, int a_ParaBottomValue
			, int a_Bidi, int a_Flow)
	{
		EV.PARAATT_INFO pstParaAtt = mEngineInterface.IGetParaAttInfo_Editor();

		pstParaAtt.a_MaskAtt = a_MaskAtt;
		pstParaAtt.a_VAlign = a_VAlign;
		pstParaAtt.a_HAlign = a_HAlign;
		pstParaAtt.a_LeftMargineValue = a_LeftMargineValue;
		pstParaAtt.a_RightMarginValue = a_RightMarginValue;
		pstParaAtt.a_FirstLineType = a_FirstLineType;
		pstParaAtt.a_FirstLineValue = a_FirstLineValue;
		pstParaAtt.a_LineSpace = a_LineSpace;
		pstParaAtt.a_LineSpaceValue = a_LineSpaceValue;
		pstParaAtt.a_ParaTopValue = a_ParaTopValue;
		pstParaAtt.a_ParaBottomValue = a_ParaBottomValue;
		pstParaAtt.a_Bidi = a_Bidi;
		pstParaAtt.a_Flow = a_Flow;
		pstParaAtt.a_Undo = 1;

		mEngineInterface.ISetParaAttribute(pstParaAtt);
	}


	public EV.BULLET_TYPE        getBulletInfo()
	{
		return mEngineInterface.IGetBulletType_Editor();
	}


	public EV.BULLET_TYPE.BULLETITEM_INFO	getBulletItemInfo()
	{
		// A negative current depth returns null instead of indexing the array.
		EV.BULLET_TYPE pstType = getBulletInfo();
		if(pstType.nCurBulletDepth >= 0)
			return pstType.BulletItemInfo[pstType.nCurBulletDepth];
		else
			return null;
	}


	/**
	 * A bullet type of 0 sends command 3; any other type sends command 0. The word variant below
	 * behaves the same way.
	 */
	public void                        insertSlideBulletting(int nBulletType)
	{
		if( nBulletType == 0 ) {
			mEngineInterface.IBulletNumbering( 3, nBulletType, false, 1, 0, 0L, 0 );
		} else {

			mEngineInterface.IBulletNumbering( 0, nBulletType, false, 1, 0, 0L, 0 );
		}
	}


	public void insertWordBulletting(int nBulletSize)
	{
		if( nBulletSize == 0 )
			mEngineInterface.IBulletNumbering(3, nBulletSize, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(0, nBulletSize, false, 1, 0, 0L, 0);
	}


	/**
	 * Numbering follows the same zero rule: 0 sends command 3, anything else command 1.
	 */
	public void insertSlideNumberring(int nNumbering)
	{
		if( nNumbering == 0 )
			mEngineInterface.IBulletNumbering(3, nNumbering, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(1, nNumbering, false, 1, 0, 0L, 0);
	}


	/**
	 * bContinue reaches the engine only when numbering is non-zero.
	 */
	public void insertWordNumberring(int nNumbering, boolean bContinue)
	{
		if( nNumbering == 0 )
			mEngineInterface.IBulletNumbering(3, nNumbering, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(1, nNumbering, bContinue, 1, 0, 0L, 0);
	}


	public void newNumberingSetValue(boolean bReset, boolean bLC, boolean bRC, int startNum)
	{
		mEngineInterface.INumberingSetValue(bReset, bLC, bRC, startNum);
	}


	/**
	 * Multilevel uses command 2, with the same zero-to-command-3 rule.
	 */
	public void insertMultilevel(int nMultilevel, boolean bContinue)
	{
		if( nMultilevel == 0 )
			mEngineInterface.IBulletNumbering(3, nMultilevel, false, 1, 0, 0L, 0);
		else
			mEngineInterface.IBulletNumbering(2, nMultilevel, bContinue, 1 , 0, 0L, 0);
	}


	/**
	 * Needs at least one positive count; a negative count is raised to 0 before sending. Example:
	 * (2, -1) sends (2, 0), and (0, 0) sends nothing.
	 */
	public void separateCell(int indexRow, int indexCol){
		if(indexRow > 0 || indexCol > 0) {
			if(indexRow < 0)
				indexRow = 0;
			if(indexCol < 0)
				indexCol = 0;

			mEngineInterface.ICellMergeSeparate(1, indexRow, indexCol);
		}
	}


	/**
	 * Same routing as setFillColor: a sheet colour request for sheets, and otherwise the op-status
	 * test that picks between ISetColors and the border background.
	 */
	public void fillCellColor(@ColorInt int color, boolean bUndo){
		if( isSheetDocument() ){
            EV.SHEET_COLOR stSheetColor = mEngineInterface.EV().getSheetColor();
			stSheetColor.clear();

			stSheetColor.nColorInfo.nColor = color;
			stSheetColor.nColorInfo.nThemePaletteIndex = 0;
			stSheetColor.bUndo = bUndo;

			mEngineInterface.ISheetSetColor(stSheetColor);
		}else{
			EV.BWP_OP_INFO info = mEngineInterface.IGetBWPOpInfo_Editor();

			// status bits 0x20 or 0x800 take the fill through ISetColors, otherwise through the cell border background
			if( (info.nStatusOP & 0x20 ) == 0x20 ||
					(info.nStatusOP & 0x800 ) == 0x800 ){

				mEngineInterface.ISetColors(1, color, -1);
			}else{
				mEngineInterface.ISetBorder(256, 0, 0, 0, 0, 0, 0, 0, 0, 0, color, 0, false);
			}
		}
	}


	public int getApplyCellCount() {
		return mEngineInterface.IGetApplyCellCount();
	}


	public void insertSheetFunction(int nIndex) {
		// Indexes outside 0..4 are ignored.
		if( nIndex < 0 || nIndex > 4 ) return;

		mEngineInterface.ISheetFunction(nIndex);
	}


	/**
	 * Starts from a new chart-data structure, so only the two types are meaningful, and mask 1
	 * restricts the change to the type.
	 */
	public void setChartType(int nMainType, int nSubType, boolean isChangeType, boolean checkSetChart) {
		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();
		eChartData.nMainType = (short)nMainType;
		eChartData.nSubType = (short)nSubType;

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		eChartDataInfo.nModifyMask = 1;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, isChangeType, checkSetChart );
	}


	/**
	 * Uses the current sheet selection as the data range. Mask -1 sets every bit, so every field
	 * filled here is applied.
	 */
	public void insertChart ( CoCoreChartProperty.ChartProperty ePrpt, boolean checkSetChart ) {
		EV.RANGE eOldRange = mEngineInterface.IGetCellInfo().tSelectedRange;

		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();
		eChartData.tRange = eOldRange;
		eChartData.nMainType = (short)ePrpt.nMainType;
		eChartData.nSubType  = (short)ePrpt.nSubType;
		eChartData.bSeriesInRows =  (char)ePrpt.nSeriesIn;
		eChartData.szTitle = ePrpt.szTitle;
		eChartData.szXAxisTitle = ePrpt.szXAxis;
		eChartData.szYAxisTitle = ePrpt.szYAxis;
		// The legend is sent as its enum ordinal, so ChartLegend's order must match the engine's
		// codes; getChartProperty maps them back the same way.
		eChartData.nLegend = (short)ePrpt.eLegend.ordinal();
		eChartData.nStyleID = (short)ePrpt.nChartStyle;
		eChartData.bExternData = ePrpt.bExternData;
		eChartData.bPlotVisOnly = ePrpt.bPlotVisOnly;
		eChartData.bFrameBorder = 0x0001;

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		eChartDataInfo.nModifyMask = -1;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, false, checkSetChart );

		CMLog.d("user42", "CoCoreFunctionInterface - insertChart() - ePrpt.nMainType : ["+ePrpt.nMainType+"], ePrpt.nSubType : ["+ePrpt.nSubType+"], ePrpt.nSeriesIn : [" +
				""+ePrpt.nSeriesIn +"], ePrpt.szTitle : ["+ePrpt.szTitle+"], ePrpt.szXAxis : ["+ ePrpt.szXAxis+"], ePrpt.szYAxis : ["+ePrpt.szYAxis+"], ePrpt.eLegend : ["+
				""+ePrpt.eLegend+"], ePrpt.nChartStyle : ["+ePrpt.nChartStyle+"], ePrpt.bExternData : ["+ePrpt.bExternData+"], ePrpt.bPlotVisOnly : ["+ ePrpt.bPlotVisOnly+"]");
	}


	public void setChartLegend(int nLegend) {
		mEngineInterface.IChartLegendModify(nLegend);
	}


	public CoCoreChartProperty.ChartLegend getChartLegend(boolean bWordSlide) {
		if(bWordSlide) {
			CoCoreChartProperty.WordSlideChartProperty ePrpt = getWordSlideChartProperty();
			return ePrpt.legend;
		} else {
			CoCoreChartProperty.ChartProperty ePrpt = getChartProperty();
			return ePrpt.eLegend;
		}
	}


	public void insertWordSlideChart ( CoCoreChartProperty.WordSlideChartProperty ePrpt, int nMask, boolean checkSetChart ) {
		insertWordSlideChartEx(ePrpt, nMask, false, checkSetChart);
	}


	/**
	 * Fills the chart data through its Set helper, forces a frame border and applies the caller's
	 * mask.
	 */
	public void insertWordSlideChartEx ( CoCoreChartProperty.WordSlideChartProperty ePrpt, int nMask, boolean isCreate, boolean checkSetChart ) {
		EV.CHART_DATA eChartData = mEngineInterface.EV().getNewChartData();

		eChartData.bFrameBorder = 0x0001;
		eChartData.Set ( ePrpt.mainType, ePrpt.subType, ePrpt.strArrData, ePrpt.strArrName, ePrpt.strArrItemName, ePrpt.strTitle,
				ePrpt.strXAxis, ePrpt.strYAxis, (short)ePrpt.legend.ordinal(), ePrpt.styleID, isCreate );

		EV.CHART_CREATE_MODIFY eChartDataInfo = mEngineInterface.EV().getChartCreateModify();
		eChartDataInfo.chartData = eChartData;
		eChartDataInfo.nModifyMask = nMask;
		mEngineInterface.IChartCreateModify ( eChartDataInfo, true, checkSetChart );
	}


	/**
	 * The engine's legend code must be a valid ChartLegend ordinal, or values()[...] throws. The
	 * title shows only when its text is non-empty.
	 */
	public CoCoreChartProperty.ChartProperty getChartProperty () {
		EV.CHART_DATA eChartData = mEngineInterface.IGetChartDataInfo ( false );
		EV.CHART_TITLE eChartTitle = mEngineInterface.IGetChartTitleInfo ();

		CoCoreChartProperty.ChartProperty ePrpt = new CoCoreChartProperty.ChartProperty();
		ePrpt.nMainType = eChartData.nMainType;
		ePrpt.nSubType = eChartData.nSubType;
		ePrpt.oRange = eChartData.tRange;
		ePrpt.nSeriesIn = eChartData.bSeriesInRows;
		ePrpt.szTitle = eChartTitle.szTitle;
		ePrpt.szXAxis = eChartData.szXAxisTitle;
		ePrpt.szYAxis = eChartData.szYAxisTitle;
		ePrpt.eLegend = CoCoreChartProperty.ChartLegend.values()[eChartData.nLegend];
		ePrpt.nChartStyle = eChartData.nStyleID;
		ePrpt.bExternData = eChartData.bExternData;
		ePrpt.bPlotVisOnly = eChartData.bPlotVisOnly;
		ePrpt.bShowTitle = !TextUtils.isEmpty( eChartTitle.szTitle ) ? true : false;
		return ePrpt;
	}


	/**
	 * Any exception while copying is swallowed, so the caller may receive a partly filled property
	 * object rather than an error.
	 */
	public CoCoreChartProperty.WordSlideChartProperty getWordSlideChartProperty () {

		CoCoreChartProperty.WordSlideChartProperty ePrpt = new CoCoreChartProperty.WordSlideChartProperty();
		EV.CHART_DATA eChartData = mEngineInterface.IGetChartDataInfo ( true );

		int nSum = 0, i = 0, j = 0;

		try {
			ePrpt.mainType = eChartData.nMainType;
			ePrpt.subType = eChartData.nSubType;
			ePrpt.strArrData = null;
			if(eChartData.serialData != null) {
				// Flattens the series row by row: series i, item j goes to index i × itemCnt + j.
				// Example: 2 series of 3 items give 6 entries, with series 1 item 0 at index 3.
				if( eChartData.nSerialCnt > 0 ){
					ePrpt.strArrData = new String[eChartData.nSerialCnt * eChartData.nItemCnt];

					for( i = 0; i < eChartData.nSerialCnt; i++ ) for( j = 0; j < eChartData.nItemCnt; j++ ) ePrpt.strArrData[nSum++] = eChartData.serialData[i].strRow[j];
				}
			}
			ePrpt.strArrName = eChartData.strSerialName;
			ePrpt.strArrItemName = eChartData.strItemName;
			ePrpt.itemCount = eChartData.nItemCnt;
			ePrpt.serialCount = eChartData.nSerialCnt;
			ePrpt.serialIn = eChartData.bSeriesInRows;
			ePrpt.strTitle = eChartData.szTitle;
			ePrpt.strXAxis = eChartData.szXAxisTitle;
			ePrpt.strYAxis = eChartData.szYAxisTitle;
			ePrpt.legend = CoCoreChartProperty.ChartLegend.values()[eChartData.nLegend];
			ePrpt.styleID = eChartData.nStyleID;
		} catch (Exception e) {
		}
		return ePrpt;
	}


	/**
	 * Merges axis, data-label and font info into one property object. The font name and size are
	 * copied only when the name is non-empty.
	 */
	public CoCoreChartProperty.CommonChartProperty getCommonChartProperty() {
		EV.CHART_AXES eAxes = mEngineInterface.IGetChartAxesInfo ( );
		EV.CHART_DATALABEL eLabel = mEngineInterface.IGetChartDataLabelnfo ( );
		CoCoreChartProperty.CommonChartProperty ePrpt = new CoCoreChartProperty.CommonChartProperty ();

		ePrpt.nChart = eAxes.nChart;
		ePrpt.bExistAxes = eAxes.bExistAxes;
		ePrpt.bAxesInfo = eAxes.bAxesInfo;
		ePrpt.nAlignment = eAxes.nAlignment;
		ePrpt.bScaleInfo = eAxes.bScaleInfo;
		ePrpt.dLogBase = eAxes.dLogBase;
		ePrpt.nUnitIndex = eAxes.nUnitIndex;
		ePrpt.bHasMinusValue = eAxes.bHasMinusValue;

		ePrpt.nFlag = eLabel.nFlag;
		ePrpt.nLabelPos = eLabel.nLabelPos;
		ePrpt.bEnableNumFmt = eLabel.bEnableNumFmt;
		ePrpt.nDecPlaces = eLabel.nDecPlaces;
		ePrpt.nNegativeType = eLabel.nNegativeType;
		ePrpt.nShowOption = eLabel.nShowOption;
		ePrpt.nSeperatePos = eLabel.nSeperatePos;
		EV.CHART_FONT mChartFont = mEngineInterface.IGetChartFontInfo ();
		if( null != mChartFont.fName && !mChartFont.fName.isEmpty () ) {
			ePrpt.szFontName = mChartFont.fName;
			ePrpt.nFontSize = mChartFont.fRatio;
		}

		return ePrpt;
	}


	public CoCoreChartProperty.CommonChartProperty getChartTitle () {
		EV.CHART_TITLE eTitle = mEngineInterface.IGetChartTitleInfo ();
		CoCoreChartProperty.CommonChartProperty ePrpt = new CoCoreChartProperty.CommonChartProperty ();

		ePrpt.szTitle = eTitle.szTitle;
		ePrpt.szXAxis = eTitle.szXTitle;
		ePrpt.szYAxis = eTitle.szYTitle;
		return ePrpt;
	}


	public void setChartThumbnail ( int nChart, int nThumbnail ) {
		mEngineInterface.IChartThumbnail ( nChart, nThumbnail );
	}


	public void changeChartRowCol () {
		mEngineInterface.IChartRowColChange ();
	}


	/**
	 * Reads all axis properties, flips one mask bit through setChartLayoutAxisMask, and writes the
	 * whole axis structure back.
	 */
	public void setChartLayoutAxis ( CoCoreChartProperty.ChartAxisShow show, boolean bShow ) {
		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();
		setChartLayoutAxisMask(chartprop, show, bShow);
		EV.CHART_AXES eAxes = mEngineInterface.EV().getChartAxes();
		eAxes.nChart = (short) chartprop.nChart;
		eAxes.bExistAxes = chartprop.bExistAxes;
		eAxes.bAxesInfo = chartprop.bAxesInfo;
		eAxes.nAlignment = chartprop.nAlignment;
		eAxes.bScaleInfo = chartprop.bScaleInfo;
		eAxes.dLogBase = chartprop.dLogBase;
		eAxes.nUnitIndex = chartprop.nUnitIndex;
		eAxes.bHasMinusValue = chartprop.bHasMinusValue;
		mEngineInterface.IChartAxesModify( eAxes );
	}


	/**
	 * Per-axis bits are 1 line, 2 label, 4 title, 8 major gridline, 0x10 major tick and 0x100
	 * minor gridline. Y_log needs both scale bits 1 and 2.
	 */
	public boolean haveChartLayoutAxis ( CoCoreChartProperty.CommonChartProperty chartprop, CoCoreChartProperty.ChartAxisShow show ) {
		boolean bValue = false;
		CoCoreChartProperty.ChartAxis eAxis = CoCoreChartProperty.ChartAxis.Y;
		if ( chartprop.nChart == 1 )
			eAxis = CoCoreChartProperty.ChartAxis.X;

		switch ( show ) {
			case X_Axis_Title:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 4 ) != 0;
				break;

			case X_Gridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 8 ) != 0;
				break;

			case X_MinorGridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 0x100 ) != 0;
				break;

			case X_Axis_Line:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 1 ) != 0;
				break;

			case X_Axis_Label:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 2 ) != 0;
				break;

			case X_Major_tick:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.X.ordinal() ] & 0x10 ) != 0;
				break;

			case Y_Gridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 8 ) != 0;
				break;

			case Y_MinorGridline:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 0x100 ) != 0;
				break;

			case Y_Axis_Line:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 1 ) != 0;
				break;

			case Y_Axis_Label:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 2 ) != 0;
				break;

			case Y_Major_tick:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 0x10 ) != 0;
				break;

			case Y_Axis_Title:
				bValue = ( chartprop.bAxesInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 4 ) != 0;
				break;
			case Y_log:
				bValue = ((chartprop.bScaleInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 1 ) != 0);
				bValue = bValue && (( chartprop.bScaleInfo[ CoCoreChartProperty.ChartAxis.Y.ordinal() ] & 2 ) != 0);
				break;
		}
		return bValue;
	}


	/**
	 * Alignment codes 0 to 4 pass through unchanged; any other value reports 2.
	 */
	public int getIndexChartLabelSlope(CoCoreChartProperty.CommonChartProperty chartprop, CoCoreChartProperty.ChartAxis axis){
		int indx = 2;
		switch(chartprop.nAlignment[axis.ordinal()])
		{
			case 0:
				indx=0;
				break;
			case 1:
				indx=1;
				break;
			case 2:
				indx=2;
				break;
			case 3:
				indx=3;
				break;
			case 4:
				indx=4;
				break;
		}
		return indx;
	}


	/**
	 * Keeps the current number-format settings but turns show options 512, 1024, 0 or 64 into 4
	 * before delegating.
	 */
	public void setChartDataLabelRadio(CoCoreChartProperty.ChartTypeList eType, int nIndex) {
		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();

		int nShowOption = (chartprop.nShowOption != 512
				&& chartprop.nShowOption != 1024
				&& chartprop.nShowOption != 0
				&& chartprop.nShowOption != 64) ? chartprop.nShowOption : 4;
		setChartDataLabelRadio(eType, nIndex, chartprop.bEnableNumFmt, chartprop.nDecPlaces, chartprop.nNegativeType, nShowOption, chartprop.nSeperatePos);
	}


	/**
	 * Turns a UI radio index into an engine label position per chart family. Example: pie index 4
	 * becomes 9 and line index 2 becomes 7. An index outside the family's table, or a chart type
	 * not listed, keeps the current position.
	 */
	public void setChartDataLabelRadio(CoCoreChartProperty.ChartTypeList eType, int nIndex, int nEnablePercent,
									   int nFlaot, int nModifiedValue, int nValue, int nCheck) {

		CoCoreChartProperty.CommonChartProperty chartprop = getCommonChartProperty();

		switch(eType)
		{
			case Verticalbar:
			case Horizontalbar:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 2;
						break;

					case 3:
						chartprop.nLabelPos = 4;
						break;

					case 4:
						chartprop.nLabelPos = 1;
						break;
				}
				break;

			case Pie:
			case Pie_3d:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 2;
						break;

					case 3:
						chartprop.nLabelPos = 1;
						break;

					case 4:
						chartprop.nLabelPos = 9;
						break;
				}
				break;

			case Line:
			case Scatter:
			case Hle_Stock:
			case Vhle_Stock:
			case Mhle_Stock:
			case VMhle_Stock:
				switch(nIndex){
					case 0:
						chartprop.nLabelPos = 0;
						break;

					case 1:
						chartprop.nLabelPos = 3;
						break;

					case 2:
						chartprop.nLabelPos = 7;
						break;

					case 3:
						chartprop.nLabelPos = 8;
						break;

					case 4:
						chartprop.nLabelPos = 5;
						break;

					case 5:
						chartprop.nLabelPos = 6;
						break;
				}
				break;
			case Stacked_Verticalbar:
			case Stacked_Horizontalbar:
				switch(nIndex)
				{
					case 0:
						chartprop.nLabelPos = 0;
						break;
					case 1:
						chartprop.nLabelPos = 3;
						break;
					case 2:
						chartprop.nLabelPos = 4;
						break;
					case 3:
						chartprop.nLabelPos = 2;
						break;
				}
				break;
		}

		// Same normalisation as the short overload, because callers may pass raw values.
		nValue = (nValue == 512
				|| nValue == 1024
				|| nValue == 0
				|| nValue == 64) ? 4 : nValue;
		// Flag comes from the current chart; the other fields come from the arguments after
		// mapping.
		EV.CHART_DATALABEL eLabel = mEngineInterface.EV().getChartDataLabel();
		eLabel.nFlag = (short)chartprop.nFlag;
		eLabel.nLabelPos = (short)chartprop.nLabelPos;
		eLabel.bEnableNumFmt = (char)nEnablePercent;
		eLabel.nDecPlaces = (short)nFlaot;
		eLabel.nNegativeType = (short)nModifiedValue;
		eLabel.nShowOption = (short)nValue;
		eLabel.nSeperatePos = (short)nCheck;
		mEngineInterface.IChartDataLabelModify( eLabel );
	}

	
	/**
	 * Checked sets label position 10 and unchecked sets 0. The other label settings are copied
	 * from the current chart, with show options 512, 1024, 0 or 64 replaced by 4.
	 */
	public void setChartDataLabelCheck(CoCoreChartProperty.ChartTypeList nType,	boolean bChecked) {
		CoCoreChartProperty.CommonChartProperty oCommonChartProperty = getCommonChartProperty();	
		
		if(bChecked == true) {
			oCommonChartProperty.nLabelPos = 10;
		} else {
			oCommonChartProperty.nLabelPos = 0;
		}

		int nShowOption = oCommonChartProperty.nShowOption;

		if(nShowOption == 512|| nShowOption == 1024 || nShowOption == 0 || nShowOption == 64)
			nShowOption = 4;

		EV.CHART_DATALABEL oData = mEngineInterface.EV().getChartDataLabel();

		oData.nFlag = (short) oCommonChartProperty.nFlag;
		oData.nLabelPos = (short) oCommonChartProperty.nLabelPos;
		oData.bEnableNumFmt = (char) oCommonChartProperty.bEnableNumFmt;
		oData.nDecPlaces = (short) oCommonChartProperty.nDecPlaces;
		oData.nNegativeType = (short) oCommonChartProperty.nNegativeType;
		oData.nShowOption = (short) nShowOption;
		oData.nSeperatePos = (short) oCommonChartProperty.nSeperatePos;

		mEngineInterface.IChartDataLabelModify(oData);
	}

	
	/**
	 * Inverse of setChartDataLabelRadio's tables. Unknown positions and chart types give index 0.
	 * The stock families have no branch here and so always read 0.
	 */
	public int getIndexChartDataLabelRadio(CoCoreChartProperty.CommonChartProperty oCommonChartProperty,CoCoreChartProperty.ChartTypeList nType) {
		int nIndex = 0;
		switch(nType) {
			case Line: case Scatter: {
				switch(oCommonChartProperty.nLabelPos) {
					case 0:	nIndex= 0; break;
					case 3:	nIndex= 1; break;
					case 7:	nIndex= 2; break;
					case 8:	nIndex= 3; break;
					case 5:	nIndex= 4; break;
					case 6:	nIndex= 5; break;
					default: nIndex = 0; 
						break;
				}
			}break;
			case Verticalbar: case Horizontalbar: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3:	nIndex= 1; break;
					case 2:	nIndex= 2; break;
					case 4:	nIndex= 3; break;
					case 1:	nIndex= 4; break;
					default: nIndex = 0; 
						break;
				}
			}break;
			case Stacked_Verticalbar: case Stacked_Horizontalbar: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3: nIndex= 1; break;
					case 4:	nIndex= 2; break;
					case 2:	nIndex= 3; break;
					case 0:	nIndex= 0; break;
					default: nIndex = 0;
						break;
				}
			}break;
			case Pie:case Pie_3d: {
				switch(oCommonChartProperty.nLabelPos) {
					case 3:	nIndex= 1; break;
					case 2:	nIndex= 2; break;
					case 1:	nIndex= 3; break;
					case 9:	nIndex= 4; break;
					default: nIndex = 0; 
						break;
				}
			}break;
		}
		return nIndex;
	}

	
	/**
	 * Checked only when the label position is exactly 10, the value setChartDataLabelCheck writes.
	 */
	public boolean getIndexChartDataLabelCheck(CoCoreChartProperty.CommonChartProperty oCommonChartProperty,CoCoreChartProperty.ChartTypeList nType) {
		boolean bChecked = false;
			if(oCommonChartProperty.nLabelPos == 10)
				bChecked = true;
		return bChecked;
	}

	
	public void sheetCharInput() {
		mEngineInterface.ICharInput();
	}

	
	/**
	 * Title masks are 2 main, 4 X and 8 Y; setChartAxisTitle sends 12, both axis bits at once.
	 */
	public void setChartMainTitle(String szMainTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 2;
		oData.szTitle = szMainTitle;
		mEngineInterface.IChartTitleModify(oData);
	}

	
	public void setChartXTitle(String szXTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 4;
		oData.szXTitle = szXTitle;
		mEngineInterface.IChartTitleModify(oData);
	}


	public void setChartYTitle(String szYTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 8;
		oData.szYTitle = szYTitle;
		mEngineInterface.IChartTitleModify(oData);
	}

	
	public void setChartAxisTitle(String szXTitle, String szYTitle) {
		EV.CHART_TITLE oData = mEngineInterface.IGetChartTitleInfo();
		oData.nModifyMask = 12;
		oData.szXTitle = szXTitle;
		oData.szYTitle = szYTitle;
		mEngineInterface.IChartTitleModify(oData);
	}

	
	public void setChartPropertyFontInfo(String nFontName, float nFontSize) {
		EV.CHART_FONT oData = mEngineInterface.IGetChartFontInfo();
		oData.fName = nFontName;
		oData.fRatio = nFontSize;
		mEngineInterface.IChartFontModify(oData);
	}

	
	public void setWordSlideChartStyle(short nID) {
		EV.CHART_STYLE oChartStyle = getEV().getChartStyle();
		oChartStyle.nChartStyle = nID;
		mEngineInterface.IChartStyleModify(true, oChartStyle);
	}

	
	public int getWordSlideChartStyle() {
		return mEngineInterface.IGetChartStyleInfo();
	}

	
	public CoCoreChartProperty.ChartStyleListInfo getChartStyleListInfo() {
		return new CoCoreChartProperty.ChartStyleListInfo(mEngineInterface.IGetChartStyleListInfo());
	}

	
	/**
	 * Legacy mode is chosen for engine types 1 and 3. nType 0 sets the frame border under mask
	 * 4096, and nType 1 sets the plot border under mask 512. Other values send the request with
	 * its mask and data as obtained.
	 */
	public void setChartBorder(int nType, boolean bOn) {
		EV.CHART_CREATE_MODIFY oCHART_CREATE_MODIFY =  null;
		boolean bLegacy = false;
		int tEVDOcType = convetToEvDocType(getDocumentExtType());

		if(tEVDOcType == 1 || tEVDOcType == 3)
			bLegacy = true;


		oCHART_CREATE_MODIFY = mEngineInterface.EV().getChartCreateModify();

		switch (nType) {
			case 0 : {
				oCHART_CREATE_MODIFY.nModifyMask = 4096;
				oCHART_CREATE_MODIFY.chartData.bFrameBorder = (char) (bOn ? 1: 0);
			} break;
			case 1 : {
				oCHART_CREATE_MODIFY.nModifyMask = 512;
				oCHART_CREATE_MODIFY.chartData.bPlotBorder = (char) (bOn ? 1: 0);
			}break;
		}
		mEngineInterface.IChartCreateModify(oCHART_CREATE_MODIFY, bLegacy, false);
	}

	
	/**
	 * Only the value 1 counts as on; other nType values return false.
	 */
	public boolean isChartBorder(int nType) {
		boolean bRet = false;
		EV.CHART_DATA oData = mEngineInterface.IGetChartDataInfo(true);

		switch (nType) {
		case 0 : {
			if(oData.bFrameBorder == 1) {
				bRet = true;
			}
		} break;
		case 1 : {
			if(oData.bPlotBorder == 1) {
				bRet = true;
			}
		} break;
		}

		return bRet;
	}

	
	public void setChartPlotVisModify(boolean bVisible) {
		mEngineInterface.IChartPlotVisModify(bVisible);
	}

	
	/**
	 * Effect bits are 1 border, 2 bevel and 4 dark background; only the bit for the asked style
	 * matters.
	 */
	public boolean checkChartEffect(CoCoreChartProperty.ChartStyleBorder nSelectType) {
		boolean bRet = false;
		
		int nEffect = mEngineInterface.IGetChartEffectInfo();
		
		if((nEffect & 1) == 1){
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Border) bRet = true;	
		}
		
		if((nEffect & 2) == 2) {
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Bevel) bRet = true;
		}
		
		if((nEffect & 4) == 4) {
			if(nSelectType == CoCoreChartProperty.ChartStyleBorder.Style_Darkbg) bRet = true;
		}
		
		return bRet;
	}

	
	/**
	 * Older-format documents never support bevel. Others support it unless effect bit 8 is set.
	 */
	public boolean checkBevelSupport() {
		boolean bRet = false;
		if(isDocType2003()) {
			bRet = false;
		} else {
			int nEffect = mEngineInterface.IGetChartEffectInfo();
			if((nEffect & 8) != 8) {
				bRet = true;
			}
		}
		
		return bRet;
	}

	
	public void changeChartDataRange(boolean bActive) {
		mEngineInterface.IChartDataRangeModify(bActive);
	}

	
	public void changeChartDataRangeEnd() {
		mEngineInterface.IChartDataRangeEnd();
	}

	
	/**
	 * Inner borders are hidden when the selection is one cell or equals the active range.
	 * Otherwise horizontal hides only when both ranges are a single row, and vertical only when
	 * both are a single column.
	 */
	public UserClasses.FillSheetBorderInfo getFillBorderStylesForSheet() {
		EV.SHEET_CELL_INFO tSheetInfo = mEngineInterface.IGetCellInfo();
		EV.SHEET_FORMAT_INFO tSheetFormatInfo = getSheetFormatInfo();
		UserClasses.FillSheetBorderInfo tSBI = m_oUserClasses.getFillSheetBorderInfo();
		tSBI.clear();
		
		tSBI.isExistHorizontalBorder  = true;
		tSBI.isExistVerticalBorder  = true;
		
		/**
		 * 현재 선택된 레이블의 주소와 활성화된 레이블의 주소가 같으면 가운데 선을 그을수 없기 때문에 false이다.
		 */
		if((tSheetInfo.tSelectedRange.nRow2 - tSheetInfo.tSelectedRange.nRow1 == 0 && tSheetInfo.tSelectedRange.nCol2 - tSheetInfo.tSelectedRange.nCol1 == 0) 
				||( tSheetInfo.tActiveRange.nRow1 == tSheetInfo.tSelectedRange.nRow1 && tSheetInfo.tActiveRange.nRow2 == tSheetInfo.tSelectedRange.nRow2
				&& tSheetInfo.tActiveRange.nCol1 == tSheetInfo.tSelectedRange.nCol1 &&  tSheetInfo.tActiveRange.nCol2 == tSheetInfo.tSelectedRange.nCol2))
		{
			tSBI.isExistHorizontalBorder = false;
			tSBI.isExistVerticalBorder  = false;
		}
		else
		{
			if((tSheetInfo.tSelectedRange.nRow2 - tSheetInfo.tSelectedRange.nRow1 == 0) && (tSheetInfo.tActiveRange.nRow2 - tSheetInfo.tActiveRange.nRow1 == 0))
			{
				tSBI.isExistHorizontalBorder = false;
			}
			if((tSheetInfo.tSelectedRange.nCol2 - tSheetInfo.tSelectedRange.nCol1 == 0) && (tSheetInfo.tActiveRange.nCol2 - tSheetInfo.tActiveRange.nCol1 == 0))
			{
				tSBI.isExistVerticalBorder = false;
			}	
		}
		tSBI.nFillColor = tSheetFormatInfo.dwFillColor;
		tSBI.nLColor = tSheetFormatInfo.borderLeftClr.nColor;
		tSBI.nTColor = tSheetFormatInfo.borderTopClr.nColor;
		tSBI.nRColor = tSheetFormatInfo.borderRightClr.nColor;
		tSBI.nBColor = tSheetFormatInfo.borderBottomClr.nColor;
		tSBI.nHColor = tSheetFormatInfo.borderHorClr.nColor;
		tSBI.nVColor = tSheetFormatInfo.borderVertClr.nColor;
		
		// Each style is one nibble of dwBorderStyle: left at bits 20–23, then top, right, bottom,
		// vertical and horizontal down to bits 0–3. Example: 0x123456 gives L1 T2 R3 B4 V5 H6.
		tSBI.eLStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 20 )	& 0xf);
		tSBI.eTStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 16 )		& 0xf);
		tSBI.eRStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 12)	& 0xf);
		tSBI.eBStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 8)	& 0xf);
		tSBI.eVStyle = (byte)((tSheetFormatInfo.dwBorderStyle >> 4)		& 0xf);
		tSBI.eHStyle = (byte)((tSheetFormatInfo.dwBorderStyle & 0xf));
		
		return tSBI;
	}

	
	/**
	 * Mask bit 0x20 marks a horizontal inner border and 0x10 a vertical one; styles unpack from
	 * the same nibble layout as the sheet version.
	 */
	public UserClasses.FillBorderInfo getFillBorderStyles() {
		EV.GUI_BORDER_EVENT bEvent = mEngineInterface.IGetBorderProperty();
		UserClasses.FillBorderInfo tBI = m_oUserClasses.getFillBorderInfo();
		tBI.clear();
		
		if((bEvent.nBorderMask&0x20) == 0x20) {
			tBI.isExistHorizontalBorder = true;
		}
		
		if((bEvent.nBorderMask&0x10) == 0x10) {
			tBI.isExistVerticalBorder  = true;
		}
		
		tBI.nBorderMask = bEvent.nBorderMask;
		tBI.nFillColor = (int)bEvent.nCellColor.nColor;
		tBI.nColorMask = bEvent.nColorMask;
		tBI.nLColor = (int)bEvent.nBorderLeftColor.nColor;
		tBI.nTColor = (int)bEvent.nBorderTopColor.nColor;
		tBI.nRColor = (int)bEvent.nBorderRightColor.nColor;
		tBI.nBColor = (int)bEvent.nBorderBottomColor.nColor;
		tBI.nHColor = (int)bEvent.nBorderHorizontalColor.nColor;
		tBI.nVColor = (int)bEvent.nBorderVerticalColor.nColor;
		
		tBI.eLStyle = (byte)((bEvent.nBorderStyle >> 20 )	& 0xf);
		tBI.eTStyle = (byte)((bEvent.nBorderStyle >> 16 )	& 0xf);
		tBI.eRStyle = (byte)((bEvent.nBorderStyle >> 12)	& 0xf);
		tBI.eBStyle = (byte)((bEvent.nBorderStyle >> 8)	& 0xf);
		tBI.eVStyle = (byte)((bEvent.nBorderStyle >> 4)	& 0xf);
		tBI.eHStyle = (byte)((bEvent.nBorderStyle & 0xf) );
		
		return tBI;
	}

	
	/**
	 * Every side starts from the current sheet styles, or from 15 in other documents. Each side
	 * flagged in nBorderFlag gets style 0 and its mask bit. Example, non-sheet with flag 1|8:
	 * style 0x0FF0FF and mask 9.
	 */
	public void setBorderStyle(int nBorderFlag, int nLeft,int nTop, int nRight,int nBottom, int nHorizontal, int nVertical) {
		int nBorderMask = 0, nStyle = 0, nStyle1;
		
		if(isSheetDocument() ) {
			nStyle1 = getSheetFormatInfo().dwBorderStyle;
			
			nTop 		= (nStyle1 >> 16		)&0xf;
			nRight 		= (nStyle1 >> 12 	)&0xf;
			nBottom 	= (nStyle1 >> 8	)&0xf;
			nVertical 	= (nStyle1 >> 4 	)&0xf;
			nHorizontal = nStyle1 & 0xf;
			nLeft    = (nStyle1 >> 20	)&0xf;
		} else {
			nLeft = 15;
			nTop = 15;
			nRight = 15;
			nBottom = 15;
			nVertical = 15;
			nHorizontal = 15;
		}
		
		if((nBorderFlag & 1) == 1) {
			nStyle += (0 << 20);
			nBorderMask |= 1;
		} else {
			nStyle += (nLeft<< 20);
		}
		
		if( (nBorderFlag&2) == 2) {
			nStyle += (0 << 16);
			nBorderMask |= 2;
		} else {
			nStyle += (nTop << 16);
		}
		
		if((nBorderFlag&4) == 4) {
			nStyle += (0 << 12);
			nBorderMask |= 4;
		} else {
			nStyle += (nRight<< 12);
		}
		
		if((nBorderFlag&8) == 8) {
			nStyle += (0 << 8);
			nBorderMask |= 8;
		} else {
			nStyle += (nBottom << 8);
		}			
		
		if((nBorderFlag&0x10) == 0x10) {
			nStyle += (0 << 4);
			nBorderMask |= 0x10;
		} else {
			nStyle += (nVertical << 4);
		}			
		
		if((nBorderFlag&0x20) == 0x20) {
			nStyle += 0;
			nBorderMask |= 0x20;
		} else {
			nStyle += nHorizontal;
		}			

		// A flag of 0 produces an empty mask and sends nothing. Non-sheets add 0x400|0x800 to the
		// mask.
		if(nBorderMask != 0) {
			if(isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
				sheetFormat.dwBorderStyle = nStyle;
				mEngineInterface.ISheetBorder(sheetFormat, false);
			} else {
				mEngineInterface.ISetBorder(nBorderMask | 0x400 | 0x800,nStyle,0,0,0,0,0,0,0,0,0,0, false);
			}
		}
	}

	
	/**
	 * Only the low six flag bits become the mask. Sheets write all six colours into the cell
	 * format whatever the flags say; others send the mask plus 0x200|0x800 with every colour.
	 */
	public void setBorderColor(int nBorderFlag, @ColorInt int nLColor,@ColorInt int nTColor,@ColorInt int nRColor,@ColorInt int nBColor,@ColorInt int nHColor,@ColorInt int nVColor,@ColorInt int nAscColor,@ColorInt int nDescColor) {
		int nMask = 0;
				
		if((nBorderFlag&1)!=0) nMask |= 1;
		if((nBorderFlag&2)!=0) nMask |= 2;
		if((nBorderFlag&4)!=0) nMask |= 4;
		if((nBorderFlag&8)!=0) nMask |= 8;
		if((nBorderFlag&16)!=0) nMask |= 0x10;
		if((nBorderFlag&32)!=0) nMask |= 0x20;
		
		if(nMask != 0)
		{
			if(isSheetDocument() ) {
				EV.SHEET_FORMAT_INFO sheetFormat = getSheetFormatInfo();
				sheetFormat.borderLeftClr.nColor = nLColor;
				sheetFormat.borderTopClr.nColor = nTColor;
				sheetFormat.borderRightClr.nColor = nRColor;
				sheetFormat.borderBottomClr.nColor = nBColor;
				sheetFormat.borderVertClr.nColor = nVColor;
				sheetFormat.borderHorClr.nColor = nHColor;
				mEngineInterface.ISheetBorder(sheetFormat,false);
			} else {
				mEngineInterface.ISetBorder(nMask | 0x200 | 0x800,-1,nLColor,nTColor,nRColor,nBColor,nHColor,nVColor,nAscColor,nDescColor,0,0,false);
			}
		}
	}

	
	/**
	 * Stores the orientation, reads the sort range, and rebuilds the cached caption list. Entry 0
	 * is always the undefined caption. Example, column mode with columns 2 to 4: undefined, then
	 * the column caption with C, D and E. A range with no columns or rows gives only the undefined
	 * entry.
	 */
	public ArrayList<String> getKeyDatas(Context context, boolean bSortByRows) {
		this.m_bSortByRows = bSortByRows;
        EV.RANGE tRange = mEngineInterface.EV().getRange();

        mEngineInterface.IGetSortRange(tRange, 0);

        int nMinCount = 0;
        int nMaxCount = 0;
        int nRangeCount = 0;
        if(m_bSortByRows == false) {
        	nMinCount = tRange.nCol1;
        	nMaxCount = tRange.nCol2;
        	nRangeCount = (tRange.nCol2 - tRange.nCol1 + 1);
        } else {
        	// Row captions are 1-based, so rows 0 to 2 read 1 to 3, while column captions convert
        	// the 0-based index to letters.
        	nMinCount = tRange.nRow1 + 1;
        	nMaxCount = tRange.nRow2 + 1;
        	nRangeCount = (tRange.nRow2 - tRange.nRow1 + 1);
        }
        
        if(nRangeCount > 0) {
			if(m_aszKeyList == null) {
				m_aszKeyList = new ArrayList<String> ();
			} else {
				m_aszKeyList.clear();
			}

            m_aszKeyList.add(context.getResources().getString(R.string.string_sheet_sort_key_undefined));

            for(int i = nMinCount; i <= nMaxCount; i++) {
				if(m_bSortByRows == false) {
					m_aszKeyList.add(getColumnString(context, i));
				} else {
					String szRows = context.getResources().getString(R.string.string_word_cellsplit_rows);
					m_aszKeyList.add(szRows + " "+i);
				}
			}
        } else {
        	if(m_aszKeyList == null) {
        		m_aszKeyList = new ArrayList<String> ();
        	} else {
        		m_aszKeyList.clear();
        	}
        	m_aszKeyList.add(context.getResources().getString(R.string.string_sheet_sort_key_undefined));
        }
        return m_aszKeyList;
	}

	
	// Builds the column caption followed by the letter name of the zero-based column index.
	private String getColumnString(Context context, int nCol) {
		int num = 0;
		
		String szColumn = "";
		final int nAUpperASC = 65;
		
		String szTitle = context.getResources().getString(R.string.string_sheet_sort_key_column) + " ";
		
		if(nCol == 0)
			szTitle += "A";
		else {
			while (nCol > 0) {
				char charNum = (char) (num > 0 ? (nCol%26) - 1 + nAUpperASC : (nCol%26) + nAUpperASC);
				szColumn = charNum + szColumn;
				nCol/=26;
				num++;
			}
		}
		return szTitle + szColumn;
	}


	
	/**
	 * Clears the sorting structure before handing it out, so callers start from defaults.
	 */
	public EV.SORTING_INFO getSortingInfo() {
		EV.SORTING_INFO tSortingInfo = mEngineInterface.EV().getSortingInfo();
		tSortingInfo.clear();
		
		return tSortingInfo;
	}

	
	public boolean getSheetSortKeyInfoExtend(EV.SORTING_INFO tSortingInfo) {
		return mEngineInterface.ISheetGetSortKeyInfoExtend(tSortingInfo);
	}

	
	/**
	 * The parameter shadows the field of the same name; the count is width or height of the sort
	 * range plus one.
	 */
	public int getSortRangeCount(boolean m_bSortByRows) {
		EV.RANGE tRange = mEngineInterface.EV().getRange();

        mEngineInterface.IGetSortRange(tRange, 0);
        
        int nRangeCount = 0;
        if(m_bSortByRows == false) {
        	nRangeCount = (tRange.nCol2 - tRange.nCol1 + 1);
        } else {
        	nRangeCount = (tRange.nRow2 - tRange.nRow1 + 1);
        }
        
        return nRangeCount;
	}

	
	/**
	 * Each key is turned into its position in the caption list, negated for descending; position
	 * 0, the undefined caption, is dropped. Example: "C" ascending at position 1 and "E"
	 * descending at position 3 give [1, -3].
	 */
	public void sortData(String szKey1, boolean bAscending1, String szKey2, boolean bAscending2, String szKey3, boolean bAscending3) {
		
		ArrayList<Integer> oSortHelper = new ArrayList<Integer>();
		
		if( szKey1 != null && m_aszKeyList != null && m_aszKeyList.size() > 0) {
			int nIndex = m_aszKeyList.indexOf(szKey1);
			if( !bAscending1 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				oSortHelper.add(nIndex);                                // - : Descending order
			}
		}
		// The second key needs at least two captions and the third at least three.
		if( szKey2 != null && m_aszKeyList != null && m_aszKeyList.size() > 1) {
			int nIndex = m_aszKeyList.indexOf(szKey2);
			if( !bAscending2 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				oSortHelper.add(nIndex);
			}
		}
		if( szKey3 != null && m_aszKeyList != null && m_aszKeyList.size() > 2) {
			int nIndex = m_aszKeyList.indexOf(szKey3);
			if( !bAscending3 ) {
				nIndex = nIndex * (-1);
			}
			if(0 != nIndex) {
				oSortHelper.add(nIndex);
			}
		}

		EV.SORTING_INFO oSortInfo =  getSortingInfo();

		EV.RANGE oRange = mEngineInterface.EV().getRange();

		// The sort runs only when the range query returns 1; otherwise the collected keys are
		// discarded.
		int nSelectMode = mEngineInterface.IGetSortRange(oRange, 0);	//UI와 무관한 select_mode만 획득
		if(1 == nSelectMode) {
			// Columns are sorted when the range spans more columns than rows. Example: rows 0–1 by
			// columns 0–5 gives a column sort.
			if((Math.abs(oRange.nCol2 - oRange.nCol1) > Math.abs(oRange.nRow2 - oRange.nRow1)) == true) {
				oSortInfo.bColumnSort = true;
			}else {
				oSortInfo.bColumnSort = false;
			}
			
			// Integer array --> int array
			int[] pnSortTmp = new int[oSortHelper.size()];
			for(int i=0; i<pnSortTmp.length; i++){
				pnSortTmp[i] = oSortHelper.get(i);
			}			
			oSortInfo.nKeyArray = pnSortTmp;
			oSortInfo.nKeyCount = oSortInfo.nKeyArray.length;
			mEngineInterface.ISheetSortExtend(oSortInfo);
		}
	}


	/**
	 * View Mode를 전환해주는 함수
	 */
	public void setReflowModeForPDF() {

		if(m_nViewMode == 6) {
			m_nViewMode = 1;
		} else {
			m_nViewMode = 6;
		}

		mEngineInterface.ISetViewMode(6);
	}


	/**
	 * Web Mode 사용 여부를 반환한다.
	 * @return true : web mode.
	 */
	public boolean isWebMode() {
		if( mEngineInterface.IsWebMode() == 1) {
			return true;
		}else {
			return false;
		}
	}


	/**
	 * word의 Web Mode를 설정한다.
	 */
	public void setWebMode() {
		mEngineInterface.ISetWebMode();
	}


	/**
	 * word의 reflow Mode를 설정한다.
	 */
	public void setReflowTextMode() {
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
			if(m_nDocumentExtType != 2 && m_nDocumentExtType != 18) {
				// setZoomMode(6) caches 6, and it is immediately overwritten with 3 when reflow
				// was already on. Successive calls therefore alternate the cached mode while
				// always sending 6.
				if(m_nViewMode == 6) {
					setZoomMode(6);
					m_nViewMode = 3;
				} else {
					setZoomMode(6);
				}
			} else {
				if( isWebMode() == false ) {
					setWebMode();
					m_bReflowMode = true;
				} else {
					mEngineInterface.ISetPrintMode();
					m_bReflowMode = false;
				}
			}
		}};
		m_oHandler.postDelayed(runnable, 500);
	}

	/**
	 * word의 reflow Mode를 설정한다.
	 */
	public void setWordReflowTextMode(boolean reflowmode) {		

	    // Direct, non-deferred version for word documents: true enters web mode, false returns to
	    // print mode.
	    if( reflowmode ) {
	         mEngineInterface.ISetWebMode();
	         m_bReflowMode = true;
	    }
	    else {
		     mEngineInterface.ISetPrintMode();
		     m_bReflowMode = false;
	    }
	}


	/**
	 * 편집 기호 표시를 설정한다.
	 * @param bUse 공백, 줄바꿈, 탭 기호 표시 여부
	 */
	public void showEditSymbol(boolean bUse) {
		EV.SHOW_EDIT_SYMBOL_INFO info =  getEV().getShowEditSymbolInfo();

		info.bSpace = bUse;
		info.bCR = bUse;
		info.bTab = bUse;
		info.bAnchor = false;
		info.bBreakCode = false;
		info.bHiddenText = false;

		mEngineInterface.ISetShowEditSymbolState(bUse, info);
	}

	public boolean isShowEditSymbol() {
		return mEngineInterface.IIsShowEditSymbolState();
	}


	/**
	 * word의 Mobile mode를 설정한다.
	 */
	public void setWordMobileViewMode(boolean bMobile) {
		  // Mobile view and reflow flags are set and cleared together; turning mobile off always
		  // returns to print mode.
		  if( bMobile ){
		        mEngineInterface.ISetMobileViewMode();
		        m_bReflowMode = true;
		        m_bMobileMode = true;
		   }
		   else {
			    mEngineInterface.ISetPrintMode();
			    m_bReflowMode = false;
			    m_bMobileMode = false;
		   }
	}

	public boolean isWordMobileViewMode() {
		return m_bMobileMode;
	}


	/**
	 * 선택된 Frame의 Bitmap을 가져온다.
	 */
	public Bitmap getSelectedFrameView() {
		return mEngineInterface.IGetSelectedFrameBitmap();
	}

	/**
	 * Mobile View의 다음 Bitmap을 요청한다.
	 */
	public void getNextBitmapForMobileView(int nPage) {
		mEngineInterface.IGetNextBitmapForMobileView(nPage);
	}



	public void  insertCell( UserClasses.INSERT_MODE eInsMode ) {
		int nCellMode = 0 ;

		// drag & drop move-mode
		if ( m_nDocumentExtType == 5
				|| m_nDocumentExtType == 20 ) {

			// Sheets map each move/copy/cut mode to engine codes 0–10, and any other mode throws
			// AssertionError at once, before anything is posted.
			switch (eInsMode) {

			case MOVE_HORIZONTAL:
				nCellMode = 0;// SM_CELL_MOVE_HORIZONTAL
				break;
			case MOVE_VERTICAL:
				nCellMode = 1;// SM_CELL_MOVE_VERTICAL
				break;
			case MOVE_ROWS:
				nCellMode = 2;// SM_CELL_SHIFT_ROWS
				break;
			case MOVE_COLUMNS:
				nCellMode = 3;// SM_CELL_SHIFT_COLS
				break;
			case COPY_HORIZONTAL:
				nCellMode = 4;// SM_CELL_COPY_HORIZONTAL
				break;
			case COPY_VERTICAL:
				nCellMode = 5;// SM_CELL_COPY_VERTICAL
				break;
			case CUT_TRY:
				nCellMode = 6;// SM_CELL_CUT_TRY
				break;
			case CUT_HORIZONTAL:
				nCellMode = 7;// SM_CELL_CUT_HORIZONTAL
				break;
			case CUT_VERTICAL:
				nCellMode = 8;// SM_CELL_CUT_VERTICAL
				break;
			case COPY_ROWS:
				nCellMode = 9;// SM_CELL_COPY_ROWS
				break;
			case CUT_ROWS:
				nCellMode = 10;// SM_CELL_CUT_ROWS
				break;
			default:
				throw new AssertionError( "CoCoreFunctionInterface - insertCell");
			}
		} else {
			// Non-sheet tables map left to 0, right to 1 and bottom to 3; every other mode,
			// including top, becomes 2.
			switch( eInsMode ) {
			case INSERT_LEFT :
				nCellMode =0;  // cell move R
				break;
			case INSERT_RIGHT:
				nCellMode =1;  // cell move B
				break;
			case INSERT_BOTTOM:
				nCellMode =3;
				break;
			default :
				nCellMode =2;
				break;
			}
		}
		
		final int nCellType = nCellMode;
		
		// The engine call is deferred 500 ms, and the document type is checked again when it runs.
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
				if( m_nDocumentExtType == 5
						|| m_nDocumentExtType == 20 ) {
					mEngineInterface.ISheetInsertCell(1, nCellType);
				} else {
					mEngineInterface.ICellInsertDelete(2, nCellType);
				}
			}
		};
		m_oHandler.postDelayed(runnable, 500);
	}


	/**
	 * Deferred 500 ms. Sheets delete a whole row or column through the insert-rows/columns calls
	 * with first argument 0. Other documents use ICellInsertDelete(1, …) with 0 for row and 1 for
	 * anything else.
	 */
	public void deleteCell( final UserClasses.DELETE_MODE a_eDeletemode ) {
		Runnable runnable = new Runnable() {					
			@Override
			public void run() {
				if( m_nDocumentExtType == 5 || m_nDocumentExtType == 20 ) {
					if( a_eDeletemode ==  UserClasses.DELETE_MODE.DELETE_ROW ) {
						mEngineInterface.ISheetInsertRows( 0, 1 , 0 ); // delete row;
					}else {
						mEngineInterface.ISheetInsertColumns( 0, 1 , 0 ); // delete column;
					}
				} else {
					mEngineInterface.ICellInsertDelete( 1, a_eDeletemode != UserClasses.DELETE_MODE.DELETE_ROW ? 1 : 0 );
				}
			}
		};
		m_oHandler.postDelayed(runnable, 500);
		return;
	}
	

	public void selectCell( UserClasses.CELL_SELECT_MODE a_eSelectMode ) {
		// Sends the enum ordinal, so CELL_SELECT_MODE's declaration order is what the engine
		// receives.
		mEngineInterface.ICaretMark( 3, a_eSelectMode.ordinal() );
		
	}

	
	public void caretMark( int a_nMarkType, int a_nMarkValue ) {
		mEngineInterface.ICaretMark( a_nMarkType, a_nMarkValue );
	}

	
	/**
	 * Sheets merge through ISheetMerge; other documents use ICellMergeSeparate with command 0,
	 * while separateCell uses command 1.
	 */
	public void mergeCells() {
		if( m_nDocumentExtType == 5
				||  m_nDocumentExtType == 20) {
			mEngineInterface.ISheetMerge( 0 );
		} else {
			mEngineInterface.ICellMergeSeparate( 0, 0, 0 );
		}
	}

	
	public void insertImage( String a_szImagePath, Bitmap bitmap, int nWidth, int nHeight, boolean bCompressed, boolean bAutoAdjustWidth, int nPagePara, int nEffect ) {
		mEngineInterface.IImageInsert( a_szImagePath, bitmap, nWidth, nHeight, bCompressed, bAutoAdjustWidth, nPagePara, nEffect , null );	
	}

	
	public void insertImage( String a_szImagePath, Bitmap bitmap, int nWidth, int nHeight, boolean bCompressed, boolean bAutoAdjustWidth, int nPagePara, int nEffect, boolean bInsertToByteBuf ) {
		
		mEngineInterface.IImageInsert( a_szImagePath, bitmap, nWidth, nHeight, bCompressed, bAutoAdjustWidth, nPagePara, nEffect ,bInsertToByteBuf, null );	
	}


	/**
	 * Direction 0 redoes and 1 undoes.
	 */
	public void reDo() {
		mEngineInterface.IRedoUndo( 0 );
	}


	public void unDo() {
		mEngineInterface.IRedoUndo( 1 );
	}


	/**
	 * Engine types other than 2 and 5 ask the undo stack directly. Sheets and type 5 test bit 2 of
	 * the edit status, and canRedo tests bit 1.
	 */
	public boolean canUndo() {
		int nEvDocType = convetToEvDocType(getDocumentExtType());
		if( nEvDocType != 2 && nEvDocType != 5 ) {
			return mEngineInterface.IGetTopUndoDataInfo() >= 1;
		}
		return (getSheetEditStauts() & 2L) == 2L;
	}


	public boolean canRedo() {
		int nEvDocType = convetToEvDocType(getDocumentExtType());
		if( nEvDocType != 2 && nEvDocType != 5 ) {
			return mEngineInterface.IGetTopRedoDataInfo() >= 1;
		}
		return (getSheetEditStauts() & 1L) == 1L;
	}

	
	/**
	 * Copy, cut and text copy differ only in the first two codes: copy is (1, 4), cut (0, 4), text
	 * copy (1, 0); clone uses (5, 0).
	 */
	public void copy() {
		mEngineInterface.IEditDocument( 1, 4, null, (short)0, false, false, (short)0, 0 );
	}
	

	public void textCopy(){
		mEngineInterface.IEditDocument( 1, 0, null, (short)0, false, false,(short)0, 0 );
	}


	public void cut() {
		mEngineInterface.IEditDocument( 0, 4, null, (short)0, false, false, (short)0, 0 );
	}


	/**
	 * Object Clone
	 */
	public void objectClone() {
		mEngineInterface.IEditDocument( 5, 0, null, (short)0, false, false, (short)0, 0 );
	}
	
	
	/**
	 * Sheet Document의 Clip board Data를 보낸다.
	 */
	public void exportClipboard() {
		m_isExportClipboard = true;
		mEngineInterface.IEditDocument(1, 0, null, (short)0, false, false, (short)0, 0 );
		m_isExportClipboard = false;
	}

	public boolean isExportClipboard() {
		return m_isExportClipboard;
	}

	public void editDocument( int nSourceType, int nMenuType, String a_szParam ) {
		mEngineInterface.IEditDocument( nSourceType, nMenuType, a_szParam, (short)0, false, false, (short)0, 0 );
		
	}
	
	// with Rotation Index param
	public void editDocument( int nSourceType, int nMenuType, String a_szParam, short nRotationIndex) {
		mEngineInterface.IEditDocument( nSourceType, nMenuType, a_szParam, (short)0, false, false, nRotationIndex, 0 );
	}
	
	

	/**
	 * 자유곡선을 그리기 위한 Shape를 Insert 한다.
	 */
	public void insertFreeformLine() {
		// Shape type 112 is fixed for freeform drawing.
		mEngineInterface.IInsertShape( 112 );
	}


	public void insertShape( int nShapeType, int nViewShapeIdx ) {
		mEngineInterface.IInsertShapeStyle( nShapeType, nViewShapeIdx, "" );
	}


	/**
	 * Object[Shape, Chart, Image]의 정보를 반환한다.
	 */
	public CoCoreShape getSelectedShape() {
	    // Builds a new CoCoreShape from the current graphic attributes on every call.
	    EV.BWP_GRAP_ATTR_INFO gt = getGrapAttrInfo_Editor();	
		return new CoCoreShape(gt);
	}
	

	public EV.BWP_GRAP_ATTR_INFO getGrapAttrInfo_Editor() {
		return mEngineInterface.IGetBWPGrapAttrInfo_Editor();
	}


	public void setShapeObjectAttribute( int nInfo, int nInfo2, int nSize, int nBackColor, int nLineColor, int nLineSize, int nStyle, int nShadowFlag, int nTextWrapFlag, int nDrawItem, int nArrowShape, boolean bUndo  ) {
		mEngineInterface.ISetObjectAttribute( nInfo, nInfo2, nSize, nBackColor, nLineColor,
															nLineSize, nStyle, nShadowFlag, nTextWrapFlag, nDrawItem, bUndo);		
	}


	public void insertTextbox(boolean bVertical, boolean bHaveBorder) {		

		mEngineInterface.IInsertTextBox(bVertical, bHaveBorder);
	}

	
	/**
	 * Sheet Info
	 */
	public UserClasses.SheetNameIndexInfo getSheetInfo(){
		UserClasses.SheetNameIndexInfo oInfo = m_oUserClasses.getSheetNameIndexInfo();
		oInfo.clear();
		
			
		String[] aszSheetName = mEngineInterface.IGetSheetNameList( true, false );
		for( String szData : aszSheetName ) {
			oInfo.aszSheetNameList.add(szData);
		}
		
		oInfo.nCurrentSheetIndex = mEngineInterface.IGetCurrentSheetIndex();

		if( oInfo.nCurrentSheetIndex < 0 ) {
			oInfo.nCurrentSheetIndex = 0;
		}
		
		if( oInfo.aszSheetNameList.size() > oInfo.nCurrentSheetIndex ) {
			oInfo.szCurrentSheetName = oInfo.aszSheetNameList.get( oInfo.nCurrentSheetIndex );
		}else {
			oInfo.szCurrentSheetName = "";
		}

		
		return oInfo;		
		
	}

	
	public int getSheetCount(){
		
		return mEngineInterface.IGetSheetCount();
	}

	
	public String[] getSheetNameList() {
	   return mEngineInterface.IGetSheetNameList( true, false );
	}

	public void ISheetDataValidationDropDownInput( String strData) {
		mEngineInterface.ISheetDataValidationDropDownInput( strData);
	}

	public void ISheetDataValidationAnswerError(short stAnswerError) {
	    mEngineInterface.ISheetDataValidationAnswerError(stAnswerError);
	}

	
	/**
	 * Get date format code list
	 */
	public String[] getSheetDateFormatCodeList( int strFormatCode , int nMaxCount ) {
		return mEngineInterface.IGetSheetDateFormatCodeList( strFormatCode , nMaxCount );
	}

	
	/**
	 * Get time format code count
	 */
	public int getSheetTimeFormatCodeCount( int nMaxCount ) {
		return mEngineInterface.IGetSheetTimeFormatCodeCount( nMaxCount ) ;
	}

	
	/**
	 * Get time format code list
	 */
	public String[] getSheetTimeFormatCodeList( int nMaxCount ) {
		return mEngineInterface.IGetSheetTimeFormatCodeList( nMaxCount );
	}

	
	/**
	 * Sheet Document에서 보여줘야할 Sheet를 setting한다.
	 * @param nSheetIndex : sheet Index
	 */	
	public void setDisplaySheet( int nSheetIndex) {
		// Converts the 0-based sheet index to the 1-based target of move type 6.
		mEngineInterface.IMovePage(6, (nSheetIndex+1));
	}

	
	/**
	 * word Document에서 보여줘야할 Page를 setting한다.
	 * @param nPageIndex : page Index
	 */	
	public void setDisplayPage( int nPageIndex ) {
		// Indexes outside 0 to total pages minus 1 are ignored before the same 1-based move is
		// sent.
		if( nPageIndex < 0 || nPageIndex >= mEngineInterface.IGetConfig().nTotalPages ) {
			return;
		}
		mEngineInterface.IMovePage(6, (nPageIndex+1));
	}
		
	
	/**
	 * Page를 이동한다.
	 */
	public void movePage(int nPageIndex) {
		mEngineInterface.IMovePage(nPageIndex, 0);
	}


	/**
	 * nTargetPage로 이동한다.
	 */
	public void movePage(int nPageIndex, int nTargetPage) {
		mEngineInterface.IMovePage(nPageIndex, nTargetPage);
	}


	/**
	 * Sheet Document에 Sheet를 삭제한다.
	 * @param nSheetIndex : sheet Index
	 */	
	public void deleteSheet( int nSheetIndex ) {
		// Sheet-edit mode 2 deletes the given index; the structure is cleared first so no earlier
		// sheet name or move index is sent.
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 2;
		se.nSheetIndex = (short) nSheetIndex;
		
		mEngineInterface.ISheetEdit(se);
	}

	
	/**
	 * Sheet Document에 sheet를 이름을 바꾼다..
	 * @param szSheetName : 현재 Sheet name
	 * @param szModifySheetName : 바꿀 Sheet name
	 */		
	public UserClasses.SheetNameIndexInfo changeSheetName( String szSheetName, String szModifySheetName ) {
		// An unchanged name returns the current info without calling the engine.
		if( szSheetName.equals(szModifySheetName) ) {
			return getSheetInfo();
		}
		
		// The sheet index is found by name in a fresh name list; mode 3 renames, and the updated
		// info is returned.
		int nSheetIndex = getSheetInfo().aszSheetNameList.indexOf(szSheetName);
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 3;
		se.szSheetName = szModifySheetName;
		se.nSheetIndex = (short) nSheetIndex;
		se.pMultiSheetTabIndex = null;
		
		mEngineInterface.ISheetEdit(se);
		
		
		return getSheetInfo();
	}


	/**
	 * Sheet Document에 sheet를 insert한다.
	 * @param szSheetName : insert sheet name
	 * @param nSheetIndex : insert sheet index
	 * @param bCopy : insert type( true -> copy, false -> insert also move)
	 */		
	public UserClasses.SheetNameIndexInfo insertSheet( String szSheetName, int nSheetIndex, boolean bCopy, int nScale ) {
		
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 0;
		se.szSheetName = szSheetName;
		// A copy carries the index in nMoveIndex, a plain insert in nSheetIndex; mode 0 is used
		// for both.
		if( true == bCopy) {
			se.nMoveIndex = (short)nSheetIndex;
		}else {
			se.nSheetIndex = (short) nSheetIndex;
		}
		se.bCopy = bCopy ? 1 : 0;
		se.nScale = nScale;
		se.pMultiSheetTabIndex = null;
		
		mEngineInterface.ISheetEdit(se);

		return getSheetInfo();		
	}

	
	/**
	 * Sheet Document에 sheet를 move 한다.
	 * @param nSheetIndex : move start index
	 * @param nToIndex : move end index
	 */		
	public UserClasses.SheetNameIndexInfo moveSheet( int nSheetIndex, int nToIndex ) {
		EV.SHEET_EDIT se = mEngineInterface.EV().getSheetEdit();
		
		se.clear();
		se.nMode = 4;
		se.nSheetIndex = (short)nSheetIndex;
		// Mode 4 moves exactly one sheet from nSheetIndex to nToIndex.
		se.nSheets = 1;
		se.nMoveIndex = (short) nToIndex;
		se.pMultiSheetTabIndex = null;

		mEngineInterface.ISheetEdit(se);

		return getSheetInfo();	
	}

	
	/**
	 * sheet Document에 RowHeight을 반환한다.
	 */
	public int getSheetRowHeight() {
		return mEngineInterface.IGetCellInfo().wRowHeight;
	}

	
	/**
	 * sheet Document의 Row Height을 설정한다.
	 */
	public void setRowHeight(int nRowheight, boolean bAutoFit) {
		// Negative sizes are raised to 0; type 0 sets row height and setColWidth uses type 1.
		if(nRowheight < 0) {
			nRowheight = 0;
		}
		mEngineInterface.ISheetSetRowColSize(0, nRowheight, bAutoFit ? 1 : 0);
	}

	
	/**
	 * sheet Document에 Column Width을 반환한다.
	 */
	public int getSheetColWidth() {
		return mEngineInterface.IGetCellInfo().wColWidth;
	}

	
	/**
	 * sheet Document에 Column Width을 설정한다.
	 */
	public void setColWidth(int nColwidth, boolean bAutoFit) {
		if(nColwidth < 0) {
			nColwidth = 0;
		}
		mEngineInterface.ISheetSetRowColSize(1, nColwidth, bAutoFit ? 1 : 0);
	}
	
	
	/**
	 * word, xls, ppt document에 Object Size 변경한다.
	 */
	public void setObjectResize(int nWidth, int nHeight) {
		// Requests with a zero or negative side are ignored.
		if(nWidth > 0 && nHeight > 0){		
			mEngineInterface.ISetObjResize(nWidth, nHeight, false);
		}
	}

	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경
	 * @param height	변경할 높이
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeHeight(float height, boolean isUndo) {
		changeShapeSize(0, height, isUndo);
	}

	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경
	 * @param width		변경할 너비
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeWidth(float width, boolean isUndo) {
		changeShapeSize(width, 0, isUndo);
	}

	
	/**
	 * H/W Aspect 변경가능상태로 H/W 각각 변경.
	 * @param width		변경할 너비
	 * @param height	변경할 높이
	 * @param isUndo		Undo 동작 여부
	 */
	public void changeShapeSize(float width, float height, boolean isUndo) {
		
		Hashtable<Integer, Object> oShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
		EV.SHAPE_SIZE oSizeInfo = (EV.SHAPE_SIZE)oShapeInfo.get(16384);
		if( oSizeInfo == null ) {
			throw new NullPointerException("Size Info is NULL, request Selector = "+16384);
		} else {
			// 크기 같으면 변경 요청 없음, 다르면 H/W 각각 변경 요청.
			oSizeInfo.nUseMask = 0;
			if(width >= 0 && oSizeInfo.nWidth != width) {
				oSizeInfo.nUseMask = oSizeInfo.nUseMask|2;
			}
			if(height >= 0 && oSizeInfo.nHeight != height) {
				oSizeInfo.nUseMask = oSizeInfo.nUseMask|1;				
			}
			
			oSizeInfo.bNoChangeAspect = false;		// 항상 해제상태
			oSizeInfo.nWidth = width;
			oSizeInfo.nHeight = height;
			oSizeInfo.fHeightRelative = 0f;
			oSizeInfo.fWidthRelative = 0f;
			oSizeInfo.nChangedSizeType = 1;
			
			EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, oShapeInfo, isUndo);
		}
	}

	/**
	 * Shape Size 정보를 반환한다.
	 */
	public EV.SHAPE_SIZE getShapeSize() {
		// Throws NullPointerException when the engine returns no size structure for selector
		// 16384.
		Hashtable<Integer, Object> oShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
		EV.SHAPE_SIZE oSizeInfo = (EV.SHAPE_SIZE)oShapeInfo.get(16384);
		if( oSizeInfo == null ) {
			throw new NullPointerException("Size Info is NULL, request Selector = "+16384);
		}
		return oSizeInfo;
	}

	
	/**
	 * Shape, Object 삭제
	 */
	public void setObjectDelete() {
		// Sheets delete through the same key-insert call that setSheetChartDelete uses; other
		// documents delete the selected object.
		if( isSheetDocument() ) {
			mEngineInterface.ICharInsert(2, 1, 0, "", 0);
		}else {
			mEngineInterface.ISetObjDelete();
		}
	}

	
	/**
	 * Sheet Chart Delete Function
	 */
	public void setSheetChartDelete() {
		mEngineInterface.ICharInsert(2, 1, 0, "", 0);
	}

	

	/**
	 * Textbox에 Text 를 입력할수 있도록 object text edit 모드로 전환한다.
	 */
	public void setObjectTextEdit() {
		mEngineInterface.ISetObjTextEdit();
	}


	/**
	 * Object의 Z Order 순서를 변경한다.
	 * @param nZOrderCMD
	 */
	public void setObjectZOrder( int nZOrderCMD ) {
		mEngineInterface.ISetObjPos( nZOrderCMD );
	}

	
	/**
	 * @return CELL_FORMAT type
	 */
	public UserClasses.CELL_FORMAT getCellFormat() {
		UserClasses.CELL_FORMAT eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL;
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();

		// Codes 0–9, 11 and 12 map to enum values; 10 and anything unknown stay
		// CELL_FORMAT_GENERAL.
		switch (oFormatInfo.wFormat) {
		case 0:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL;
			break;
		case 1:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_NUMBER;
			break;
		case 2:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_CURRENCY;
			break;
		case 3:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_ACCOUNTING;
			break;
		case 4:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_DATE;
			break;
		case 5:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_TIME;
			break;
		case 6:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_PERCENTAGE;
			break;
		case 7:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_FRACTION;
			break;
		case 8:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_SCIENTIFIC;
			break;
		case 9:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_TEXT;
			break;
		case 11:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_USERCUSTOM;
			break;
		case 12:
			eFormat = UserClasses.CELL_FORMAT.CELL_FORMAT_COMBINED;
			break;
		default:
			break;
		}

		return eFormat;
	}


	/**
	 * 엔진에 셀 포맷 정보를 요청한다.
	 */
	public UserClasses.SheetCellFormatInfo getSheetCellFormatInfo() {
		// Copies the raw format fields into the shared holder; every listed field is assigned, so
		// nothing stale remains in them.
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.SheetCellFormatInfo oUserFormatInfo = m_oUserClasses.getSheetCellFormatInfo();
		oUserFormatInfo.wFormat = oFormatInfo.wFormat;
		oUserFormatInfo.wDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oUserFormatInfo.bSeparate = oFormatInfo.bSeparate;
		oUserFormatInfo.wCurrency = oFormatInfo.wCurrency;
		oUserFormatInfo.wNegative = oFormatInfo.wNegative;
		oUserFormatInfo.wAccounting = oFormatInfo.wAccounting;
		oUserFormatInfo.wDate = oFormatInfo.wDate;
		oUserFormatInfo.wTime = oFormatInfo.wTime;
		oUserFormatInfo.wFraction = oFormatInfo.wFraction;

		return oUserFormatInfo;
	}


	/**
	 * 엔진에 셀 수치 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatNumberInfo getFormatNumberInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatNumberInfo oNumInfo = m_oUserClasses.getCellFormatNumberInfo();

		oNumInfo.clear();
		// Any non-zero separator value counts as on. Negative-number styles 0–5 map to enum
		// values, and unknown codes keep the cleared default.
		oNumInfo.m_bDelimiter = (oFormatInfo.bSeparate != 0);
		switch (oFormatInfo.wNegative) {
		case 0:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
			break;
		case 1:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK;
			break;
		case 2:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED;
			break;
		case 3:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK;
			break;
		case 4:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED;
			break;
		case 5:
			oNumInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;
			break;
		default:
			break;
		}
		oNumInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		return oNumInfo;
	}


	/**
	 * 사용자 셀 수치 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatNumberInfo(UserClasses.CellFormatNumberInfo oNumInfo, boolean undoable) {

		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		oFormatInfo.wFormat = 1;
		oFormatInfo.bSeparate = oNumInfo.m_bDelimiter ? 1 : 0;

		switch (oNumInfo.m_eNegativeType) {
		case NEGATIVE_BRACKETS_RED:
			oFormatInfo.wNegative = 0;
			break;
		case NEGATIVE_BRACKETS_BLACK:
			oFormatInfo.wNegative = 1;
			break;
		case NEGATIVE_RED:
			oFormatInfo.wNegative = 2;
			break;
		case NEGATIVE_SIGN_BLACK:
			oFormatInfo.wNegative = 3;
			break;
		case NEGATIVE_SIGN_RED:
			oFormatInfo.wNegative = 4;
			break;
		case NEGATIVE_COMBINED:
			oFormatInfo.wNegative = 5;
			break;
		default:
			break;
		}
		oFormatInfo.wDecimalPlaces = oNumInfo.m_nPointerIndex;

		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = oFormatInfo.wFormat;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = oFormatInfo.wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}


	/**
	 * 엔진에 셀의 통화 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatCurrencyInfo getFormatCurrencyInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatCurrencyInfo oCurrencyInfo = m_oUserClasses.getCellFormatCurrencyInfo();

		oCurrencyInfo.clear();

		oCurrencyInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		// Currency codes 0, 2, 3, 4, 5, 7 and 8 map to enum values; other codes keep the cleared
		// default.
		switch (oFormatInfo.wCurrency) {
		case 0:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
			break;
		case 2:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_KRW;
			break;
		case 3:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_USD;
			break;
		case 4:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_GBP;
			break;
		case 5:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_EUR;
			break;
		case 7:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_JPY;
			break;
		case 8:
			oCurrencyInfo.m_eCurrency = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_CNY;
			break;
		default:
			break;
		}

		switch (oFormatInfo.wNegative) {
		case 0:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;
			break;
		case 1:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK;
			break;
		case 2:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED;
			break;
		case 3:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK;
			break;
		case 4:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED;
			break;
		case 5:
			oCurrencyInfo.m_eNegativeType = UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;
			break;
		default:
			break;
		}

		return oCurrencyInfo;
	}


	/**
	 * 사용자의 셀 통화 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatCurrencyInfo(UserClasses.CellFormatCurrencyInfo oCurrencyInfo, boolean undoable) {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		oFormatInfo.wDecimalPlaces = oCurrencyInfo.m_nPointerIndex;
		oFormatInfo.wFormat = 2;
		oFormatInfo.wCurrency = oCurrencyInfo.m_eCurrency.ordinal();

		// Only when the default locale string is exactly "fr_FR" is code 3 replaced by 43.
		if("fr_FR".equals(Locale.getDefault().toString())) {
			if(oFormatInfo.wCurrency == 3) { // USD
				oFormatInfo.wCurrency = 43; 
				}
		}
		
		switch (oCurrencyInfo.m_eNegativeType) {
		case NEGATIVE_BRACKETS_RED:
			oFormatInfo.wNegative = 0;
			break;
		case NEGATIVE_BRACKETS_BLACK:
			oFormatInfo.wNegative = 1;
			break;
		case NEGATIVE_RED:
			oFormatInfo.wNegative = 2;
			break;
		case NEGATIVE_SIGN_BLACK:
			oFormatInfo.wNegative = 3;
			break;
		case NEGATIVE_SIGN_RED:
			oFormatInfo.wNegative = 4;
			break;
		case NEGATIVE_COMBINED:
			oFormatInfo.wNegative = 5;
			break;
		default:
			break;
		}

		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = oFormatInfo.wFormat;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = oFormatInfo.wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}


	/**
	 * 엔진에 셀의 회계 포맷 정보를 요청한다.
	 */
	public UserClasses.CellFormatAccountingInfo getFormatAccountingInfo() {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CellFormatAccountingInfo oAccountingInfo = m_oUserClasses.getCellFormatAccountingInfo();

		oAccountingInfo.clear();

		oAccountingInfo.m_nPointerIndex = oFormatInfo.wDecimalPlaces;

		switch (oFormatInfo.wAccounting) {
		case 0:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE;
			break;
		case 2:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_KRW;
			break;
		case 3:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_USD;
			break;
		case 4:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_GBP;
			break;
		case 5:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_EUR;
			break;
		case 7:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_JPY;
			break;
		case 8:
			oAccountingInfo.m_eAccounting = UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_CNY;
			break;
		default:
			break;
		}

		return oAccountingInfo;
	}


	/**
	 * 사용자의 셀 회계 포맷 정보를 엔진에 설정한다.
	 */
	public void setFormatAccountingInfo(UserClasses.CellFormatAccountingInfo oAccountingInfo, boolean undoable) {
		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nDecimalPlaces = oAccountingInfo.m_nPointerIndex;
		oSheetFormat.nFormat = 3;
		oSheetFormat.nAccounting = oAccountingInfo.m_eAccounting.ordinal();

		if("fr_FR".equals(Locale.getDefault().toString())) {
			if(oSheetFormat.nAccounting == 3) { // USD
				oSheetFormat.nAccounting = 43;
				}
		}
		
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}


	/**
	 * 엔진에 셀 날짜 포맷 정보를 설정한다.
	 */
	public void setFormatDateInfo(int wDate, int wLanguage, boolean undoable) {
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		oFormatInfo.wFormat = 4;
		oFormatInfo.wDate = wDate;
		oFormatInfo.wLanguage = wLanguage;

		EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
		oSheetFormat.nFormat = 4;
		oSheetFormat.nDecimalPlaces = oFormatInfo.wDecimalPlaces;
		oSheetFormat.bSeparate = oFormatInfo.bSeparate;
		oSheetFormat.nCurrency = oFormatInfo.wCurrency;
		oSheetFormat.nNegative = oFormatInfo.wNegative;
		oSheetFormat.nAccounting = oFormatInfo.wAccounting;
		oSheetFormat.nDate = wDate;
		oSheetFormat.nTime = oFormatInfo.wTime;
		oSheetFormat.nFraction = oFormatInfo.wFraction;
		oSheetFormat.nLanguage = wLanguage;
		oSheetFormat.nDateTerm = 0;
		oSheetFormat.bUndo = undoable ? 1 : 0;
		mEngineInterface.ISheetFormat(oSheetFormat);
	}


	/**
	 * Returns the fraction type formatting info.
	 */
	public UserClasses.CELL_FORMAT_FRACTION_TYPE getFormatFractionInfo() {
		// Returns FRACTION_TYPE_COMBINED unless the cell format is 7. Fraction codes 0–9 map in
		// order, and unknown codes keep the combined default.
		EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
		UserClasses.CELL_FORMAT_FRACTION_TYPE eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED;

		if (oFormatInfo.wFormat != 7) {
			return eFormatType;
		}

		switch (oFormatInfo.wFraction) {
		case 0:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_1_DIGIT;
			break;
		case 1:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_2_DIGIT;
			break;
		case 2:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_3_DIGIT;
			break;
		case 3:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_2;
			break;
		case 4:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_4;
			break;
		case 5:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_8;
			break;
		case 6:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_16;
			break;
		case 7:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_10;
			break;
		case 8:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_100;
			break;
		case 9:
			eFormatType = UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED;
			break;
		default:
			break;
		}

		return eFormatType;
	}



//	----------------------------------------------------------------------------
//	sheet number format 관련
//	----------------------------------------------------------------------------
    public void setFormatFractionInfo( UserClasses.CELL_FORMAT_FRACTION_TYPE eFormatFractionType, boolean bUndo )
    {
        // Forces format 7 and copies the remaining fields from the cell so they persist.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 7;

        switch ( eFormatFractionType )
        {
            case FRACTION_TYPE_UPTO_1_DIGIT:
                cellInfo.wFraction = 0x00;	// upto one digit
                break;
            case FRACTION_TYPE_UPTO_2_DIGIT:
                cellInfo.wFraction = 0x01;	// upto two digits
                break;
            case FRACTION_TYPE_UPTO_3_DIGIT:
                cellInfo.wFraction = 0x02;	// upto three digits
                break;
            case FRACTION_TYPE_BY_2:
                cellInfo.wFraction = 0x03;	// by 2
                break;
            case FRACTION_TYPE_BY_4:
                cellInfo.wFraction = 0x04;	// by 4
                break;
            case FRACTION_TYPE_BY_8:
                cellInfo.wFraction = 0x05;	// by 8
                break;
            case FRACTION_TYPE_BY_16:
                cellInfo.wFraction = 0x06;	// by 16
                break;
            case FRACTION_TYPE_BY_10:
                cellInfo.wFraction = 0x07;	// by 10
                break;
            case FRACTION_TYPE_BY_100:
                cellInfo.wFraction = 0x08;	// by 100
                break;
            case FRACTION_TYPE_COMBINED:
                cellInfo.wFraction = 0x09;	// combined
                break;
            default:
                break;
        }

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Time Format Type 타입
     * 타임에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return time type
     */
    public UserClasses.CELL_FORMAT_TIME_TYPE getFormatTimeInfo()
    {
        // Returns TIME_TYPE_TIME_COMBINED unless the format is 5; time codes 0–7 map in order to
        // TIME_1 through TIME_8.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        // #1. 기본값 설정
        UserClasses.CELL_FORMAT_TIME_TYPE eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_COMBINED;

        // #2. Time Format Type을 판별한다.
        if ( cellInfo.wFormat == 5 )
        {
            switch ( cellInfo.wTime )
            {
            case 0x00:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_1;
                break;
            case 0x01:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_2;
                break;
            case 0x02:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_3;
                break;
            case 0x03:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_4;
                break;
            case 0x04:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_5;
                break;
            case 0x05:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_6;
                break;
            case 0x06:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_7;
                break;
            case 0x07:
                eResultTimeType = UserClasses.CELL_FORMAT_TIME_TYPE.TIME_TYPE_TIME_8;
                break;
            default:
                break;
            }
        }

        // #3. 결과값을 반환한다.
        return eResultTimeType;
    }


    /**
     * @brief Cell Format Time Type 타입 설정(Time,Language)
     * @param nTimeType
     * @param nLang
     * @param bUndo
     * @return
     */
    public void setFormatTimeInfo( int nTimeType, int nLang, boolean bUndo )
    {
        // Forces format 5; the caller's time type and language replace the cell's, and the other
        // fields are copied.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 5;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = 5;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = nTimeType;									// Time Type
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.nLanguage = nLang;									// Language Type
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Set Format General Info
     * @param bUndo
     * @return
     */
    public void setFormatGeneralInfo( boolean bUndo )
    {
        // Switches the cell to general while keeping its other stored settings.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 0;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = bUndo ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Cell Format 현재 Percentage DecimalPlaces 타입 반환
     * 퍼센테이지에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return DecimalPlaces
     */
    public int getFormatPercentageInfo()
    {
        // Non-percentage cells report 0 decimals rather than their stored value.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        int nTmpDecimalPlaces = 0;

        // Percentage Format Type인 경우에만 DecimalPlaces 반환
        if ( cellInfo.wFormat == 6 )
            nTmpDecimalPlaces = cellInfo.wDecimalPlaces;

        return nTmpDecimalPlaces;
    }


    /**
     * @brief Set Format Percent Info
     * @param nPoint
     * @param bUndo
     * @return
     */
    public void setFormatPercentInfo( int nPoint, boolean bUndo )
    {
        // Forces format 6 with the given number of decimals.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 6;
        cellInfo.wDecimalPlaces = nPoint;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = nPoint;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Cell Format 현재 Scientific DecimalPlaces 타입 반환
     * Scientific에 대한 정보를 반환 요구시 사용
     * @param NONE
     * @return DecimalPlaces
     */
    public int getFormatScientificInfo()
    {
        // Non-scientific cells report 0 decimals.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        int nTmpDecimalPlaces = 0;

        // Scientific Format Type인 경우에만 DecimalPlaces 반환
        if ( cellInfo.wFormat == 8 )
            nTmpDecimalPlaces = cellInfo.wDecimalPlaces;

        return nTmpDecimalPlaces;
    }


    /**
     * @brief Set Format Scientific Info
     * @param nPoint
     * @param bUndo
     * @return
     */
    public void setFormatScientificInfo( int nPoint, boolean bUndo )
    {
        // Forces format 8 with the given number of decimals.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 8;
        cellInfo.wDecimalPlaces = nPoint;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = nPoint;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Text Format Type 타입 설정
     * @param
     * @return
     */
    public void setFormatTextInfo( boolean bUndo )
    {
        // Forces format 9 (text) and keeps the rest.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();
        cellInfo.wFormat = 9;

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Custom Format Type 타입 설정
     * @param
     * @return
     */
    public void setFormatCustom( String strCode, int nCustom, boolean bUndo )
    {
        // Sends format 11 with the caller's code string and custom number; the cell's current
        // wFormat is not changed locally.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = 11;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.szFormatCode = strCode;
        oSheetFormat.nUserCustom = nCustom;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;

        mEngineInterface.ISheetFormat( oSheetFormat );
    }


    /**
     * @brief Icon의 increase decimal place 대응
     * 소수점 자리수 하나 증가
     * @param NONE
     * @return true:증가, false:실패
     */
    public boolean increaseDecimalPoint( boolean bUndo )
    {
        // Only formats 1, 2, 6 and 8 can change decimals, up to 30. Example: at 30 decimals it
        // returns false and nothing is sent. Accounting (3) is not in the list.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        // #1. Cell Format과 소수점 자리수(최대 30)에 따라서 DecimalPlaces 가 가능하지 않은 경우에는 Disable 시킨다
        // 1.1 DecimalPlaces가 가능한 Format Type인경우에만 셀렉션된 데이터를 읽어서 DecimalPlaces 정보반환
        if ( cellInfo.wFormat != 1 &&
                cellInfo.wFormat != 2 &&
                cellInfo.wFormat != 6 &&
                cellInfo.wFormat != 8 )
            return false;

        // 1.2 소수점 자리수(최대 30) 판별
        if ( ( cellInfo.wDecimalPlaces + 1 ) > 30 )
            return false;

        // 1.3 소수점 자리수에 +1 을 한다
        cellInfo.wDecimalPlaces += 1;

        // #2. 증가시킨 소수점자리수를 입력시킨다
        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );

        return true;
    }


    /**
     * @brief Icon의 decrease decimal place 대응
     * 소수점 자리수 하나 감소
     * @param NONE
     * @return true:감소성공, false:실패
     */
    public boolean decreaseDecimalPoint( boolean bUndo )
    {
        // Same format gate as increaseDecimalPoint. At 0 decimals it returns false without calling
        // the engine.
        EV.SHEET_FORMAT_INFO cellInfo = getSheetFormatInfo();

        // #1. Cell Format과 소수점 자리수(마이너스 불가)에 따라서  DecimalPlaces 가 가능하지 않은 경우에는 Disable 시킨다
        // 1.1 DecimalPlaces가 가능한 Format Type인경우에만 셀렉션된 데이터를 읽어서 DecimalPlaces 정보반환
        if ( cellInfo.wFormat != 1 &&
                cellInfo.wFormat != 2 &&
                cellInfo.wFormat != 6 &&
                cellInfo.wFormat != 8 )
            return false;

        // 1.2 소수점 자리수(마이너스 불가) 판별
        if ( ( cellInfo.wDecimalPlaces - 1 ) < 0 )
            return false;

        // 1.3 소수점 자리수에 -1 을 한다
        cellInfo.wDecimalPlaces -= 1;

        // #2. 감소시킨 소수점자리수를 입력시킨다
        EV.SHEET_FORMAT oSheetFormat = mEngineInterface.Ev.getSheetFormat();
        oSheetFormat.nFormat = cellInfo.wFormat;
        oSheetFormat.nDecimalPlaces = cellInfo.wDecimalPlaces;
        oSheetFormat.bSeparate = cellInfo.bSeparate;
        oSheetFormat.nCurrency = cellInfo.wCurrency;
        oSheetFormat.nNegative = cellInfo.wNegative;
        oSheetFormat.nAccounting = cellInfo.wAccounting;
        oSheetFormat.nDate = cellInfo.wDate;
        oSheetFormat.nTime = cellInfo.wTime;
        oSheetFormat.nFraction = cellInfo.wFraction;
        oSheetFormat.bUndo = ( bUndo == true ) ? 1 : 0;
        mEngineInterface.ISheetFormat( oSheetFormat );

        return true;
    }


    public void insertColumn( final boolean a_bAutoFit )
    {
        // Deferred 500 ms; first argument 1 inserts one column, where deleteCell passes 0.
        m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEngineInterface.ISheetInsertColumns( 1,1, a_bAutoFit ? 1 : 0);
            }
        }, 500);
    }


    public void insertRow( final boolean a_bAutoFit)
    {
        m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEngineInterface.ISheetInsertRows(1, 1, a_bAutoFit ? 1 : 0);
            }
        }, 500);
    }


    /**
     * 시트 Cell Column Hidden 여부
     *
     * @return boolean
     */
    public boolean isSheetColsHidden()
    {
        EV.SHEET_FORMAT_INFO oInfo = getSheetFormatInfo();
        // True only when bit 0x80 is set and the cell type is not -1. Example: 0x80 gives true,
        // and -1 gives false even though all its bits are set.
        return ( ( oInfo.dwCellType & 0x80L ) == 0 || oInfo.dwCellType == -1L ) == false;
    }


    /**
     * 선택된 Cell Column에 대한 Visiable 설정
     *
     * @param bVisiable
     * @return (void)
     */
    public void setColumnVisiable( boolean bVisiable, boolean bUndo )
    {
        mEngineInterface.ISheetShowHideRowCol( 1, ( true == bVisiable ) ? 1 : 0, ( true == bUndo ) ? 1 : 0 );
    }


    /**
     * 시트 Cell Row Hidden 여부
     *
     * @return boolean
     */
    public boolean isSheetRowsHidden()
    {
        EV.SHEET_FORMAT_INFO oInfo = getSheetFormatInfo();
        // Same test as isSheetColsHidden with bit 0x40 for rows.
        return ( ( oInfo.dwCellType & 0x40L ) == 0 || oInfo.dwCellType == -1L ) == false;
    }


    /**
     * 선택된 Cell Row에 대한 Visiable 설정
     *
     * @param bVisiable
     * @return (void)
     */
    public void setRowVisiable( boolean bVisiable, boolean bUndo )
    {
        mEngineInterface.ISheetShowHideRowCol( 0, ( true == bVisiable ) ? 1 : 0, ( true == bUndo ) ? 1 : 0 );
    }


    /**
     * 시트 Protection 여부
     *
     * @return boolean
     */
    public boolean isCurrentSheetProtected() {
        // Fills the sheet-info structure for the current sheet index, then reads the protection
        // flag.
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        mEngineInterface.IGetSheetInfo(sheetInfo, mEngineInterface.IGetCurrentSheetIndex());
        return sheetInfo.bProtectSheet == 1;
    }


    public boolean isSheetProtected(final int nSheetIndex) {
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        mEngineInterface.IGetSheetInfo(sheetInfo, nSheetIndex);
        return sheetInfo.bProtectSheet == 1;
    }


    /**
     * 문서 보호 상태 값으로 암호 문서 여부 판별
     *
     * @return boolean
     */
    public boolean isPasswordDoc()
    {
        // Tests run in order. Word extensions (2, 18) with bit 0x40 return false. Bit 0x40 without
        // 0x10 returns false. Bits 0x04 and 0x20 together return true, then 0x10 returns true,
        // else bit 0x08 decides. Example: 0x50 is true for a sheet but false for a word document.
        int nProtectStatus = getBWPProtectStatusInfo();
        CMLog.d("LC", "CoCoreFunctionInterface - isPasswordDoc() - protectStatus : [" + nProtectStatus + "]");

        if ( ( m_nDocumentExtType == 2 || m_nDocumentExtType == 18 ) && ( nProtectStatus & 0x40 ) == 0x40 )
            return false;

        if ( ( nProtectStatus & 0x40 ) == 0x40 && ( nProtectStatus & 0x10 ) != 0x10 )
            return false;

        if ( ( nProtectStatus & 0x04 ) == 0x04 && ( nProtectStatus & 0x20 ) == 0x20 )
            return true;

        if ( ( nProtectStatus & 0x10 ) == 0x10 )
            return true;

        return ( nProtectStatus & 0x08 ) == 0x08;
    }


    /**
     * 등록 되어있는 Sheet용 Protection Option을 받아옴.
     *
     * @param
     * @return SHEET_PROTECT_OPTION
     */
    public EV.SHEET_PROTECT_OPTION getSheetProtection()
    {
        return mEngineInterface.IGetSheetProtection();
    }


    /**
     * 등록 되어있는 Sheet용 Protection Option을 SET
     *
     * @param
     * @return void
     */
    public void setSheetProtection()
    {
        EV.SHEET_PROTECT_OPTION option = mEngineInterface.IGetSheetProtection();
        // XOR with true flips the protection flag, so each call toggles it.
        option.bSheet ^= true;
        mEngineInterface.ISetSheetProtection( option );
    }


    /**
     * 시트 Freeze 여부
     *
     * @return boolean
     */
    public boolean isFreezeSheet() {
        EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
        mEngineInterface.IGetSheetInfo(sheetInfo, mEngineInterface.IGetCurrentSheetIndex());
        return sheetInfo.bFreeze == 1;
    }


    /**
     * 시트 Fixed 설정
     *
     * @return void
     */
    public void setFixFrame()
    {
        // Argument 0 is fixed.
        mEngineInterface.ISheetFixFrame( 0 );
    }

    /**
     * Sheet에 대한 Recalculate 수행
     *
     * @param (void)
     * @return void
     */
    public void recalculate()
    {
        mEngineInterface.ISheetCalculateNow( true );
    }


    /**
     * Sheet Clear하기
     *
     * @param (void)
     * @return void
     */
    public void clearSheet( final int nSheetIndex )
    {
        mEngineInterface.ISheetClear( nSheetIndex );
    }



    public void deleteSheetCell( final int nCellMode )
    {
        // First argument 0 deletes where insertCell passes 1.
        mEngineInterface.ISheetInsertCell( 0, nCellMode );
    }

    /*
     * Line Break 여부
     */
    public boolean isSheetCellLineBreak() {
        return getSheetFormatInfo().bWrap == 1;
    }


    /**
     * 시트에서 색반전용으로 draw 해주라고 알리는 기능.
     *
     * @param
     * @return void
     */
    public void sheetDrawFormulaRange( boolean bDrawFlag, boolean bColorInvertFlag )
    {
        mEngineInterface.ISheetDrawFormulaRange( bDrawFlag, bColorInvertFlag );
    }


    public void sheetSetFormulaRangeColor( int[] iColor )
    {
        mEngineInterface.ISheetSetFormulaRangeColor(iColor);
    }


    public int getCurrentPageNumber() {
        return mEngineInterface.IGetConfig().nCurPage;
    }


    public int getCurrentPageIndexByCenter() {
        return mEngineInterface.IGetConfig().nCurCenterPage;
    }


    public int getPageCount() {
        return mEngineInterface.IGetConfig().nTotalPages;
    }


    /***************************************************************
     *
     * 슬라이드 공통 함수
     *
     ***************************************************************/
    public void duplicateSlide()
    {
        // Duplicates the current page with layout type 7 and command 0; the overload taking a
        // slide number uses layout type 0.
        EV.PPTSLIDE_INSDEL  ppt_slide = getEV().getPptslideInsdel();
        ppt_slide.nSlidePage	= getCurrentPageNumber();
        ppt_slide.eLayoutType	= 7;
        ppt_slide.nMasterIndex	= 0;
        ppt_slide.nLayoutPage	= 0;
        mEngineInterface.ISlideManage( 0, ppt_slide );
    }

	
	/*********************************************
	 * 	PPT
	 *********************************************/
	public void duplicateSlide(int num){
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
		pptslide.nSlidePage = num;
		pptslide.eLayoutType = 0;
		pptslide.nMasterIndex = 0;
		pptslide.nLayoutPage = 0;
		mEngineInterface.ISlideManage(0, pptslide);
	}

	
	public void deleteSlide(){
		// Slide commands are 0 duplicate, 1 insert, 2 delete, 5 move, 6 change layout, 7 copy and
		// 8 cut.
		EV.PPTSLIDE_INSDEL pptslide = getEV().getPptslideInsdel();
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
		// Layout indexes outside 0–12 are ignored, here and in the other layout methods.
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


	/**
	 * Copy uses command 7 on the given slide; pasteSlideAt pastes through the edit-document path
	 * with source 8.
	 */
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
		mEngineInterface.IEditDocument(8, 0, null, (short)0, false, false, (short)0, 0);
	}


	/**
	 * Equal positions return early. Only the destination, toSlide plus one, goes into the request;
	 * fromSlide is not sent.
	 */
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
		// Adds one to the engine's layout number for the current page.
		int layout = mEngineInterface.IGetSlideLayout(getCurrentPageNumber());
		return layout+1;
	}

	
	/**
	 * Fill selector 1 with auto colour and theme index cleared sends a plain solid background.
	 */
	public void setBackgroundColorSlide(@ColorInt int color){
		EV.SHAPE_FILL oFillInfo = getEV().getShapeFillInfo();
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
	
		
	/**
	 * The engine's 1 means continuous and 0 single-slide, so any other value makes both methods
	 * return false.
	 */
	public boolean isContinuousMode(){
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
		if(enable){
			mEngineInterface.ISetScreenMode(1);
		}else{
			mEngineInterface.ISetScreenMode(0);
		}
	}


	public String getSlideNote(int slide){
		// Slide numbers are 1-based; anything outside 1 to the page count returns null.
		if((slide > 0) && (slide <= getPageCount())) {
			return mEngineInterface.IGetSlideNoteString_Editor(slide);
		}
		return null;
	}

	
	/**
	 * Out-of-range slides are ignored. An empty or null note is sent as "" with length 1, not
	 * length 0.
	 */
	public void setSlideNote(int slide, String note){
		if((slide > 0) && (slide <= getPageCount())) {
			if(!TextUtils.isEmpty(note)) {
				mEngineInterface.ISlideNoteInput(slide, note, note.length());
			}else{
				mEngineInterface.ISlideNoteInput(slide, "", 1);
			}
		}
	}

	
	/********************
	 * 		WORD
	 ********************/
	
	public EV.BWP_OP_INFO getBWPInfo(){
		// Sheets throw AssertionError. Otherwise the snapshot is also cached in m_oBWPInfo.
		if(isSheetDocument()){
			throw new AssertionError("CoCoreFunctionInterface - getBWPInfo");
		}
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

	
	/**
	 * Most sheet format setters start from this structure, edit a few fields and copy all of them
	 * into the sheet-format request.
	 */
	public EV.SHEET_FORMAT_INFO getSheetFormatInfo(){
		return mEngineInterface.IGetFormatInfo(true);
	}

	
	public EV.SHEET_INFO getSheetDetailInfo(){
		// Fills the sheet-info structure for the current sheet index before returning it.
		EV.SHEET_INFO sheetInfo = mEngineInterface.EV().getSheetInfo();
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
		// Action 4 at the given point with the remaining values zeroed.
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
		// Example: 0 or below gives 1 column, 5 gives 3, and 2 passes through.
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
    	// The engine's flag reads 0 once background loading has finished.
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
		// Null or empty selections are normalised to "" so callers need no null check.
		String selString = mEngineInterface.IGetMarkString();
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
		// When wrapping is on, the call goes through only if off is false; when wrapping is off,
		// only if off is true. Either way on is the value sent.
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
		if(info != null && info.bWrap == 1)
			return true;
		return false;
	}



	public void fitCellWidthHeight() {
		// Equalise codes are 3 for width and height, 2 for width only and 1 for height only.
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


	/**
	 * The indicator chooses frozen-cell value 5632; without it the value is 1024 and right is
	 * forced to 0. The right value is also passed as the border bits. Example: false with right 3
	 * sends 1024 with right 0 and border bits 0.
	 */
	public void setTableProperty(int top, int right, int bottom, @ColorInt int foregroundColor, @ColorInt int backgroundColor, boolean frozenCellIndicator) {
		int frozenCells;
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
		// Empty or null comments come back as null, the opposite of getSelectedString's ""
		// normalisation.
		String comment = mEngineInterface.IGetCommentText();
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
		// The dialog type goes into eMenuType before the engine fills the rest.
		EV.PAPER_INFO paperInfo = mEngineInterface.EV().getPaperInfo();
		paperInfo.eMenuType = nDialogType;  
		mEngineInterface.IGetPaperInfo(paperInfo);
		return paperInfo;
	}


	public void setPageLayoutInfo(EV.PAPER_INFO paperInfo){
		// Uses the structure's own nPaperMask to pick which fields apply.
		mEngineInterface.ISetPaperInfo(paperInfo.nPaperMask, paperInfo);
	}

	
	public EV.SECTION_INFO getSectionInfo(int nTargetPageNum){
		EV.SECTION_INFO oSectionInfo = getEV().getSectionInfo();
		oSectionInfo.nTargetPageNum = nTargetPageNum;
		return mEngineInterface.IGetSectionInfo(oSectionInfo);
	}

	
	/**********************
	 * 		Pen method
	 *********************/
	public void setPenMode(int nPenType, boolean bSaveData){
		mEngineInterface.ISetPenMode(nPenType, bSaveData);
		m_eMode = nPenType;
	}

	
	public int getPenMode(){
		return m_eMode;
	}

	
	public void releasePenMode(){
		// Resets only the Java cache; the engine is not told.
		m_eMode = 0;
	}


	public void releaseEngineStatus(){
		// Also resets the cached view mode to 3 without an engine call.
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
		// Page 0 asks about every page; getSlideShowPagePenDataAvailable passes the engine's
		// current page.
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

	
	/**
	 * Deletes only after confirming some pen data exists; removeSlideshowPen deletes without
	 * checking.
	 */
	public void deleteSlideShowPenData() {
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

	
	/**
	 * Sizes the array from the bookmark count, places a structure from the engine in slot i, then
	 * lets the engine fill index i of the array. A count of 0 returns an empty array.
	 */
	public EV.PDF_BOOKMARK_LIST_ITEM[] getPdfBookmarkList(long lBookmarkHandle) {
		int numCount = mEngineInterface.IGetPDFBookmarkCount(lBookmarkHandle);
		EV.PDF_BOOKMARK_LIST_ITEM[] oBookmarkListItems = new EV.PDF_BOOKMARK_LIST_ITEM[numCount];
		for(int i=0; i<numCount; i++){
			oBookmarkListItems[i] = mEngineInterface.EV().getPdfBookmarkListItem();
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


	/**
	 * Sends the same target twice, first with the last flag true and then false.
	 */
	public void gotoAnnnotation(int nType, Annotation annot){
		mEngineInterface.IGotoAnnotation(nType, annot.getType(), annot.getPageNumber(), annot.getIndex(), annot.getRect().left, annot.getRect().top, annot.getRect().right, annot.getRect().bottom, true);
		mEngineInterface.IGotoAnnotation(nType, annot.getType(), annot.getPageNumber(), annot.getIndex(), annot.getRect().left, annot.getRect().top, annot.getRect().right, annot.getRect().bottom, false);
	}


    public boolean hasPDFAnnots(){
    	return mEngineInterface.IHasPDFAnnots();
    }

    
    public void setFormatCopy(){
	  // Copy uses (0, 3) and paste (1, 0).
	  mEngineInterface.ISetFormCopyPaste(0, 3);
   }


    public void setFormatPaste() {
        mEngineInterface.ISetFormCopyPaste(1, 0);
    }


    public EV.PAPER_INFO getPPTPaperInfo() {
        return mEngineInterface.IGetPPTPaperInfo();
    }


    public void setMemoviewVisible(int nDocType, int nMemoViewOn, int nPageNO) {
        mEngineInterface.ISetMemoView(nDocType, nMemoViewOn, nPageNO);
    }


    public void setNoMarginViewMode() {
        mEngineInterface.INoMarginView();
    }


    public EV.BWP_GRAP_ATTR_INFO getImageProperty() {
        return mEngineInterface.IGetBWPGrapAttrInfo_Editor();
    }


    /**
     * Leaves crop mode with (0, 1), the same call used before saving; it does nothing if not
     * cropping.
     */
    public void stopCropMode() {
        if (mEngineInterface.IGetCroppingMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 1, false);
        }
    }


    public void setCropMode(int nCroppingShape, int nApply) {
        mEngineInterface.ISetCroppingMode(nCroppingShape, nApply, false);
    }


    /**
     * Toggles crop mode: when already cropping it sends (0, 0), otherwise (1, 0).
     */
    public void setImageCropMode() {
        if (mEngineInterface.IGetCroppingMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 0, false);
        } else {
            mEngineInterface.ISetCroppingMode(1, 0, false);
        }
    }


    /**
     * Apply sends (0, 1) and cancel sends (0, 0), both only while cropping.
     */
    public void setApplyCrop() {
        if (getIsCropMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 1, false);
        }
    }


    public void cancelApplyCrop() {
        if (getIsCropMode() == true) {
            mEngineInterface.ISetCroppingMode(0, 0, false);
        }
    }


    public boolean getIsCropMode() {
        return mEngineInterface.IGetCroppingMode();
    }


    public boolean getTempDocModified() {
        return mEngineInterface.IGetTempDocModified_Editor();
    }


    public boolean getPdfTempDocModified() {
        return mEngineInterface.IGetTempDocModified_PDF();
    }


    public void beginMultiSelecitonMode() {
        mEngineInterface.ISetMultiSelect(1);
    }


    public void finishMultiSelecitonMode() {
        mEngineInterface.ISetMultiSelect(0);
    }


    public void setMultiObjectAlign(int nAlignType) {
        mEngineInterface.ISetMultiObjectAlign(nAlignType, 1);
    }


    public void setMultiObjectAlign(int nAlignType, int nOption) {
        mEngineInterface.ISetMultiObjectAlign(nAlignType, nOption);
    }


    /**
     * 1 groups the selected frames and 2 ungroups them.
     */
    public void setObjectGroup(boolean bGroup) {
        if (bGroup == true) {
            mEngineInterface.ISetFrameGroup(1);
        } else {
            mEngineInterface.ISetFrameGroup(2);
        }
    }


    public void setFrameRotate(int angle) {
        // Angles outside 0 to 359 are ignored.
        if ((angle >= 0) && (angle <= 359)) {
            mEngineInterface.IRotateFrame(angle);
        }
    }


    public void setImageMirror() {
        // Flips the current mirror state using effect bit 0x40; setImageFlip does the same for
        // flip with bit 0x80.
        if (mEngineInterface.IGetBWPGrapAttrInfo_Editor().bMirror == 0) {
            mEngineInterface.ISetImageEffect(0x00000040, 0, 0, 0, 0, 1, false);
        } else {
            mEngineInterface.ISetImageEffect(0x00000040, 0, 0, 0, 0, 0, false);
        }
    }


    public void setImageFlip() {
        if (mEngineInterface.IGetBWPGrapAttrInfo_Editor().bFlip == 0) {
            mEngineInterface.ISetImageEffect(0x00000080, 0, 0, 0, 1, 0, false);
        } else {
            mEngineInterface.ISetImageEffect(0x00000080, 0, 0, 0, 0, 0, false);
        }
    }


    /**
     * A type containing "bilateral" toggles mirror, and one containing "vertical" toggles flip;
     * any other non-null type only logs. A null type sets the rotation angle. Mask bit 4 is added
     * to the existing mask.
     */
    public void setShapeRotateInfo(int angle, String type, boolean isRecord) {
        Hashtable<Integer, Object> shapePropertys = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
        EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE) shapePropertys.get(16384);

        if (tempSize == null) {
            throw new NullPointerException("Size Info is NULL, request Selector = " + 16384);
        }

        if (type != null) {
            if (type.contains("bilateral")) {
                tempSize.bMirror = !tempSize.bMirror;
            } else if (type.contains("vertical")) {
                tempSize.bFlip = !tempSize.bFlip;
            } else {
                CMLog.e("#####", "Flip, Mirror value is not exist!!");
            }
        } else {
            tempSize.nRotation = angle;
        }

        tempSize.nUseMask |= 4;
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, shapePropertys, isRecord);
    }


    public void setShapeRotatePresetInfo(int nRotationPreset, boolean isRecord) {
        Hashtable<Integer, Object> shapePropertys = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16384);
        EV.SHAPE_SIZE tempSize = (EV.SHAPE_SIZE) shapePropertys.get(16384);

        if (tempSize == null) {
            throw new NullPointerException("Size Info is NULL, request Selector = " + 16384);
        }

        // Unlike setShapeRotateInfo, the mask is set to exactly 4, dropping any other bits.
        tempSize.nUseMask = 4;
        tempSize.nRotationPreset = nRotationPreset;
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, shapePropertys, isRecord);
    }


    public void setSheetFilter() {
        mEngineInterface.ISheetFilter();
    }


    public boolean getIsSheetFilterEnable() {
        return mEngineInterface.ISheetFilterIsRunning();
    }


    public void setSheetFilterCommand(int nFilterCommand, int nUI_Command, boolean bApply, String[] strValue) {
        // strValue must be non-null; its length is sent as the value count.
        int nTemp = strValue.length;
        mEngineInterface.ISheetFilterCommand(nFilterCommand, nUI_Command, bApply, strValue, nTemp);
    }


    public boolean isExistFilterStateForSheet() {
        return mEngineInterface.ISheetIsExistFilterState();
    }


    public boolean isSheetFilterStateChangedByCommand() {
        return mEngineInterface.ISheetFilterStateIsChangedByCommand();
    }


    // 가라 터치 이벤트
    public void sendEmptyPressEvent() {
        // Sends action 0 and then action 2 at (-1, -1) and forces a redraw; the dummy variant uses
        // (1, 1), and the sheet variant (-1000, -1000).
        mEngineInterface.IHIDAction(0, -1, -1, 0, 0, 0, true);
        mEngineInterface.IHIDAction(2, -1, -1, 0, 0, 0, true);
        mEngineInterface.IReDraw();
    }


    // 더미 터치 이벤트
    public void sendDummyPressEvent() {
        mEngineInterface.IHIDAction(0, 1, 1, 0, 0, 0, true);
        mEngineInterface.IHIDAction(2, 1, 1, 0, 0, 0, true);
        mEngineInterface.IReDraw();
    }


    // text direction apiset

    public void setTextDirection(int a_Bidi) {

        // Clears the structure so only mask 0x2000, bidi, is applied, with undo.
        EV.PARAATT_INFO tempParaAtt = mEngineInterface.IGetParaAttInfo_Editor();
        tempParaAtt.clear();

        tempParaAtt.a_MaskAtt = 0x2000;
        tempParaAtt.a_Bidi = a_Bidi;
        tempParaAtt.a_Undo = 1;

        mEngineInterface.ISetParaAttribute(tempParaAtt);
    }


    // text flow API set

    public void setTextFlow(int nTextFlow) {

        // The second argument is fixed at 1.
        mEngineInterface.ISetTextFlow(nTextFlow, 1);
    }


    public void selectAll() {

        mEngineInterface.ISelectAll();
    }


    public long initInterfaceHandleAddress() {
        return mEngineInterface.IInitInterfaceHandleAddress();
    }


    public void deleteInterfaceHandle(long interfaceHandleAddress) {

        CMLog.e("LC", "CoCoreFunctionInterface - deleteInterfaceHandle() - interfaceHandleAddress : [" + interfaceHandleAddress + "]");

        mEngineInterface.deleteInterfaceHandle(interfaceHandleAddress);
    }


    public void setInterfaceHandleAddress(long interfaceHandleAddress, String strDocPath) {
        mEngineInterface.SetInterfaceHandleAddress(interfaceHandleAddress);
    }


    public long getNativeInterfaceHandle(){
        return mEngineInterface.getNativeInterfaceHandle();
    }


    public void setNativeInterfaceHandle(long interfaceHandle){
        mEngineInterface.setNativeInterfaceHandle(interfaceHandle);
    }


    public long getJNIInterfaceHandleValue(){
        return mEngineInterface.getJNIInterfaceHandleValue();
    }


    public void deleteOpenedFileList(String sDocPath){
        mEngineInterface.DeleteOpenedFileList(sDocPath);
    }


    public int setResetUndoData(){
        return mEngineInterface.ISetResetUndoData();
    }


    public void shapeInsertEx(int nShapeType, int nRectX, int nRectY, int nRectW, int nRectH, int nExtraValue, int nVertexCount){
        mEngineInterface.IShapeInsertEx(nShapeType, nRectX, nRectY, nRectW, nRectH, nExtraValue, nVertexCount);
    }


    /**
     * The overloads fill the engine call's extra slots with defaults: scroll case 0, slide mode 1
     * and parent page 0 unless supplied. The slide-show variant sends slide mode 0.
     */
    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, 0x1, 0x0);
    }


    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nSlideMode ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, nSlideMode, 0x0);
    }


    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nSlideMode, int nParentPageNo ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, nSlideMode, nParentPageNo);
    }


    public void changeScreen( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction, int nScrollCase, int nSlideMode, int nParentPageNo ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, nScrollCase, nSlideMode, nParentPageNo);
    }


    public void changeScreenForSlideShow( int n_EV_DOC_LOAD_TYPE, int nPageNo, int nTouchAction ){
        mEngineInterface.IChangeScreen(n_EV_DOC_LOAD_TYPE, nPageNo, nTouchAction, 0, 0, 0, 0x0, 0x0);
    }


    /**
     * Returns null, without throwing, when selector 8 yields no line-style structure.
     */
    public EV.SHAPE_LINE_STYLE getShapeLineStyle() {
        Hashtable<Integer, Object> lineStyle = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 8);
        return (EV.SHAPE_LINE_STYLE) lineStyle.get(8);
    }


    public EV.SHAPE_LINE_COLOR getShapeLineColor() {
        Hashtable<Integer, Object> lineColor = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
        return (EV.SHAPE_LINE_COLOR) lineColor.get(4);
    }


    /**
     * Selector 12 fetches style (8) and colour (4) together. A line with no colour gets selector 1
     * and a fixed colour. Dash style and width are defaulted unless nType is about to set that
     * very field.
     */
    public void setShapeLineStyle(int nType, int lineStyle, boolean backup) {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);

        if (tempLineStyle == null) {
            throw new NullPointerException("LineStyle Info is NULL, request Selector = " + 12);
        }
        if (tempLineColor == null) {
            throw new NullPointerException("LineColor Info is NULL, request Selector = " + 12);
        }

        if (tempLineColor.nLineColorSelector == 0) {
            tempLineColor.nLineColorSelector = 1; // 0 이 none 이여서 1 로 만든다.
            tempLineColor.nSolidColor.nColor = -16777216L;
        }

        if (nType != 41) {    //  41 nDashType --> 안하면 선을 그을수 없다.
            if (tempLineStyle.nDashType == -1 || tempLineStyle.nDashType == 0) {
                // 선을 그을때 자동으로 실선을 넣는다.
                tempLineStyle.nDashType = 1;
                tempLineStyle.nCompoundType = 1;
            }
        }
        if (nType != 40) {        //  40 nWidth --> 안하면 선을 그을수 없다.
            if (tempLineStyle.nWidth <= 0) {
                // Width defaults to 3/4 pt converted to twips. With 20 twips per point, the unit
                // the width comment names, that is 15.
                tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(3 / 4.0f));
            }
        }

        switch (nType) {
            case 40:    //stLineStyle.nWidth  		nWidth;					// Line width ( 1/20 Pt )
                // lineStyle is read as hundredths of a point. Example: 150 becomes 3000 twips /
                // 100 = 30, which is 1.5 pt.
                tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(lineStyle) / 100.0f);
                break;
            case 41:    //stLineStyle.nSdPd.nDashType  			nDashType;				// Line style( 0 : none, 1 : solid, others : dash style)
                tempLineStyle.nDashType = lineStyle;
                break;
            case 42:
                break;
            case 43:    //stLineStyle.stArrow.nBeginType  	nBeginType;
                // When no arrow exists and its size is below 1, the size is raised to 1 before the
                // type is written; choosing arrow type 0 then forces the size back to 0. The
                // end-arrow case repeats this.
                if (tempLineStyle.stArrow.nBeginType == 0 && tempLineStyle.stArrow.nBeginSize < 1) {
                    tempLineStyle.stArrow.nBeginSize = 1; // 먼저 사이즈를 준다. 0이면... nBeginType 값이 안넘어 간다.
                }
                tempLineStyle.stArrow.nBeginType = lineStyle;
                if (tempLineStyle.stArrow.nBeginType == 0) {
                    tempLineStyle.stArrow.nBeginSize = 0; // 0이면... SIZE도 0으로 만든다.
                }
                break;
            case 44:    //stLineStyle.stArrow.nEndType  		nEndType
                if (tempLineStyle.stArrow.nEndType == 0 && tempLineStyle.stArrow.nEndSize < 1) {
                    tempLineStyle.stArrow.nEndSize = 1; // 먼저 사이즈를 준다. 0이면... nEndType 값이 안넘어 간다.
                }
                tempLineStyle.stArrow.nEndType = lineStyle;
                if (tempLineStyle.stArrow.nEndType == 0) {
                    tempLineStyle.stArrow.nEndSize = 0; // 0이면... SIZE도 0으로 만든다.
                }
                break;
            case 45:
                break;
            default:
                break;
        }

        // Both structures are put back under their selectors before sending, with backup choosing
        // undo.
        lineStyleInfo.put(8, tempLineStyle);
        lineStyleInfo.put(4, tempLineColor);
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineStyleInfo, backup);
    }


    /**
     * Fetches colour only (4) when lineColor is 0, and style as well (4|8) otherwise.
     * tempLineStyle is therefore null in the zero case, and it is read only inside the non-zero
     * branches.
     */
    public void setShapeLineColor(int nType, int lineColor, boolean backup) {
        int nSelector = 4;
        if (lineColor != 0) {
            nSelector |= 8;
        }

        Hashtable<Integer, Object> lineColorInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, nSelector);

        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineColorInfo.get(8);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineColorInfo.get(4);

        if (tempLineColor == null) {
            throw new NullPointerException("LineColor Info is NULL, request Selector = " + nSelector);
        }

        // 선의 색이 바뀌면 폭이 0이면 안된다.
        if (lineColor != 0) {
            // A non-zero value gets the same solid-dash and default-width treatment as
            // setShapeLineStyle, so the line stays visible.
            if (tempLineStyle.nDashType == -1 || tempLineStyle.nDashType == 0) {
                // 선을 그을때 자동으로 실선을 넣는다.
                tempLineStyle.nDashType = 1;
                tempLineStyle.nCompoundType = 1;
            }
            if (nType != 40) {        //  40 nWidth --> 안하면 선을 그을수 없다.
                if (tempLineStyle.nWidth <= 0) {
                    tempLineStyle.nWidth = Math.round(EditorUtil.convertPtToTwip(3 / 4.0f));
                }
            }
        }

        switch (nType) {
            case 40:    //stLineStyle.nWidth  		nWidth;					// Line width ( 1/20 Pt )
                break;
            case 41:    //stLineStyle.nSdPd.nDashType  			nDashType;				// Line style( 0 : none, 1 : solid, others : dash style)
                break;
            case 42:
                // nType 42 with value 0 sets colour selector 0; any other value sets a solid
                // colour with theme index 0.
                if (lineColor == 0) { // 0 이면 색이 없는거 표시
                    tempLineColor.nLineColorSelector = 0;
                } else {
                    tempLineColor.nLineColorSelector = 1;
                    tempLineColor.nSolidColor.nColor = lineColor;
                    tempLineColor.nSolidColor.nThemePaletteIndex = 0;
                }
                break;
            case 43:            //stLineStyle.stArrow.nBeginType  	nBeginType;
                break;
            case 44:            //stLineStyle.stArrow.nEndType  		nEndType
                break;
            case 45:    // 선 투명도
                // For nType 45 the value is a transparency, not a colour; when non-zero it still
                // goes through the dash and width defaults above.
                tempLineColor.nSolidTransparency= lineColor;
                break;
            default:
                break;
        }

        lineColorInfo.put(4, tempLineColor);
        // The style structure goes back only when it was fetched, that is for non-zero values.
        if (lineColor != 0) {
            lineColorInfo.put(8, tempLineStyle);
        }
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineColorInfo, backup);
    }


    /**
     * Selector 131072 carries the shape-edit structure; edit selector 1 with the new ID replaces
     * the shape type.
     */
    public void replaceShape(int shapeType, boolean backup) {
        Hashtable<Integer, Object> replaceShapeInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 131072);
        EV.SHAPE_EDIT editShape = (EV.SHAPE_EDIT) replaceShapeInfo.get(131072);

        if (editShape == null) {
            throw new NullPointerException("ShapeEditing Info is NULL, request Selector = " + 131072);
        }

        editShape.nEditShapeSelector = 1;
        editShape.nShapeID = shapeType;

        replaceShapeInfo.put(131072, editShape);
        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, replaceShapeInfo, backup);
    }


    /**
     * Sets colour, width and dash in one undoable call. Unlike its neighbours it does not check
     * the fetched structures for null.
     */
    public void setLineStyle(@ColorInt int lineColor, int nWidth, int nDashType) {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        tempLineColor.nSolidColor.nColor = lineColor;
        tempLineStyle.nWidth = nWidth;
        tempLineStyle.nDashType = nDashType;

        tempLineColor.nLineColorSelector = 1;
        tempLineColor.nSolidColor.nThemePaletteIndex = 0;

        EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, lineStyleInfo, true);
    }


    public @ColorInt long getLineColor() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_COLOR tempLineColor = (EV.SHAPE_LINE_COLOR) lineStyleInfo.get(4);

        return tempLineColor.nSolidColor.nColor;
    }


    /**
     * Integer division by 20 truncates. Example: a stored width of 30 reports 1.
     */
    public int getLineWidth() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        return tempLineStyle.nWidth / 20;
    }


    public int getLineDashType() {
        Hashtable<Integer, Object> lineStyleInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 12);
        EV.SHAPE_LINE_STYLE tempLineStyle = (EV.SHAPE_LINE_STYLE) lineStyleInfo.get(8);

        return tempLineStyle.nDashType;
    }


//	- PPT Table Style api set

    public void setTableStyle(int nStyleType, int nValue, int nMask) {

        mEngineInterface.ISetTableStyleInfo(nStyleType, nValue, nMask);
    }


    public EV.TABLE_STYLE_INFO getTableStyle() {

        return mEngineInterface.IGetTableStyleInfo();
    }


    /**
     * Lasso uses pen type 9 and leaving it uses 0, both saving pen data; the local flag changes
     * after the engine call.
     */
    public void setLassoMode(boolean isLasso) {
        if (isLasso) {
            setPenMode(9, true);
        } else {
            setPenMode(0, true);
        }
        m_isLassoMode = isLasso;
    }


    public boolean isLassoMode() {
        return m_isLassoMode;
    }


    public EV.SHAPE_FILL getShapeFillInfo() {

        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeProperty.get(2);

        if (shapeFill == null)
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        return shapeFill;
    }


    /**
     * Colour 0 sets fill selector 0 yet still writes 0 as the colour. Any other value makes a
     * solid fill with auto colour cleared; the theme index is always zeroed.
     */
    public void setShapeFillColor(int color, boolean isReverse) {

        // 속성 가져오기
        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        // Fill 속성만 추출
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeProperty.get(2);

        if (shapeFill == null)
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        if (color == 0) {
            shapeFill.nFillSelector = 0; // Fill 제거
        } else {
            shapeFill.nFillSelector = 1; // Solid Fill
            shapeFill.nSolidColor.bAutoColor = 0;
        }
        shapeFill.nSolidColor.nThemePaletteIndex = 0;
        shapeFill.nSolidColor.nColor = color;

        shapeProperty.put(2, shapeFill);

        EvShapeInterfaceUtil.setShapeInfo(this.mEngineInterface, shapeProperty, isReverse);
    }


    public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo(){

        return mEngineInterface.EV().getGradientDrawInfo();
    }


    public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO gradientInfo){

        return mEngineInterface.IGetGradientDrawColorInfo(gradientInfo);
    }


    public void setShapeFillGradient(long startColor, long endColor, int type, int dir, int angle, boolean isReverse)
    {
        Hashtable<Integer, Object> shapeProperty = EvShapeInterfaceUtil.getShapeInfo(this.mEngineInterface, 2);
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL)shapeProperty.get(2);

        if( shapeFill == null )
            throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);

        shapeFill.nFillSelector 				= 2;
        // Always exactly two stops, at locations 0 and 100, with the start and end colours.
        shapeFill.stGradientFill.nGradientStopNumbers = 2; // 그라디언트 색상 수 고정
        shapeFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = startColor;

        shapeFill.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = endColor;
        shapeFill.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;

        shapeFill.stGradientFill.nGradientType	= type; // 그라디언트 타입
        shapeFill.stGradientFill.nGradientDirection = dir; // 그라디언트 Direction
        // Word 2003/2007 문서에서는 그라디언트 회전 값을 바꾸지 않는다.
        if (!isDocType2003() && !isWord2007()) {
            // The angle is left unchanged for older-format and Word 2007 documents.
            shapeFill.stGradientFill.fGradientAngle = angle; // 그라디언트 회전 값(degree)
        }
        shapeFill.stGradientFill.bGradientRotateWithShape 	= true;

        shapeProperty.put(2, shapeFill);
        EvShapeInterfaceUtil.setShapeInfo(this.mEngineInterface, shapeProperty, isReverse);
    }

	
	/**
	 * HWP Draw Color Gradient
	 * @param rgb1
	 * @param rgb2
	 * @param nGradientType
	 * @param nGradientDirection
	 * @param nGradientAngle
	 * @param nXOffset
	 * @param nYOffset
	 */
	public void setHWPShapeFillGradient(long rgb1, long rgb2, int nGradientType, int nGradientDirection, int nGradientAngle, int nXOffset, int nYOffset, boolean bRefresh) 
	{
		// selector 2: fill info
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		// fill selector 2: gradient
		stFillInfo.nFillSelector = 2;
		// Always two stops at 0 and 100; unlike setShapeFillGradient, the angle is written
		// unconditionally and the X/Y offsets are set.
		stFillInfo.stGradientFill.nGradientStopNumbers = 2;
		stFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = rgb1;
		stFillInfo.stGradientFill.stGradientStop[0].nGradientStopLocation = 0;
		stFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = rgb2;
		stFillInfo.stGradientFill.stGradientStop[1].nGradientStopLocation = 100;
		
		stFillInfo.stGradientFill.nGradientType = nGradientType;
        stFillInfo.stGradientFill.nGradientDirection = nGradientDirection;
        stFillInfo.stGradientFill.fGradientAngle = nGradientAngle;
        
        stFillInfo.stGradientFill.bGradientRotateWithShape = true;
		stFillInfo.stGradientFill.nXOffset = nXOffset;
		stFillInfo.stGradientFill.nYOffset = nYOffset;
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	/**
	 * Gradient
	 */
	public void setShapeFillGradient(ShapeFillGradientInfo stGradientInfo, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		stFillInfo.nFillSelector = 2;
		// The engine's stop array must hold at least as many entries as the info reports, because
		// each one is indexed directly. The preset is reset to 0 so the explicit stops apply.
		stFillInfo.stGradientFill.nGradientStopNumbers = stGradientInfo.getnGradientStopNumbers();
		stFillInfo.stGradientFill.nPreset = 0;
		for(int iIdx =0; iIdx < stGradientInfo.getnGradientStopNumbers(); iIdx++) 
		{
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopColor.nColor = stGradientInfo.getStGradientStop(iIdx).getnGradientStopColor();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopTranparency = stGradientInfo.getStGradientStop(iIdx).getnGradientStopTranparency();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopBright = stGradientInfo.getStGradientStop(iIdx).getnGradientStopBright();
			stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopLocation = stGradientInfo.getStGradientStop(iIdx).getnGradientStopLocation();
		}
		stFillInfo.stGradientFill.nGradientType = stGradientInfo.getnGradientType();
        stFillInfo.stGradientFill.nGradientDirection = stGradientInfo.getnGradientDirection();
        stFillInfo.stGradientFill.fGradientAngle = stGradientInfo.getnGradientAngle();
        
        stFillInfo.stGradientFill.bGradientRotateWithShape = stGradientInfo.isGradientRotateWithShape();
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public ShapeFillGradientInfo getTextLineFillGradient()
	{
		// text effect selector 4: line color info
		EV.SHAPE_LINE_COLOR stFillInfo = mEngineInterface.IGetTextEffectInfo(4).shapeLineColorInfo;
		
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 4);
		}
		
		// Writes selector 2 into the structure returned by the engine before reading its gradient
		// fields, so callers see gradient values whatever the current selector was.
		stFillInfo.nLineColorSelector = 2;
		int nPreset = stFillInfo.stGradientLine.nPreset;
		int nNumbers = stFillInfo.stGradientLine.nGradientStopNumbers;
		int nType = stFillInfo.stGradientLine.nGradientType;
		int nDirection = stFillInfo.stGradientLine.nGradientDirection;
		int nAngle = (int) stFillInfo.stGradientLine.fGradientAngle;
		
		ShapeFillGradientInfo itGradient = new ShapeFillGradientInfo(nType, nDirection, nAngle, nNumbers, nPreset);
		int iIdx =0;
		// Copies each engine stop into the new info object in index order.
		while(iIdx < itGradient.getnGradientStopNumbers())
		{
			int nColor = (int) stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopColor.nColor;
			int iLocation = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopLocation;
			int iTransparency = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopTranparency;
			int iBright = stFillInfo.stGradientLine.stGradientStop[iIdx].nGradientStopBright;
			
			itGradient.addGradientStop(new ShapeFillGradientStopInfo(nColor, iLocation, iBright, iTransparency));
			iIdx++;
		}
		return itGradient;
	}

	
	/**
	 * Texture
	 */
	public void setShapeFillTexture(int nPictureTextureType, Bitmap pBitmapData, boolean bPictureRotateWithShape, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 2);
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 2);
		}
		
		// fill selector 3: picture
		stFillInfo.nFillSelector = 3;
		// When the texture detail is null, only the fill selector changes to 3. Otherwise it tiles
		// at 100% on both axes.
		if (stFillInfo.stPictureFill.stPictureTextureDetail != null) {
			stFillInfo.stPictureFill.stPictureTextureDetail.nPictureTextureType = nPictureTextureType;
			stFillInfo.stPictureFill.stPictureTextureDetail.pBitmapData = pBitmapData;
			stFillInfo.stPictureFill.bPictureRotateWithShape = bPictureRotateWithShape;
			stFillInfo.stPictureFill.bPictureAsTile = true;
			stFillInfo.stPictureFill.stPictureTiling.nScaleX = 100;
			stFillInfo.stPictureFill.stPictureTiling.nScaleY = 100;
		}
		
		stFormatInfo.put(2, stFillInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public EV.SHAPE_SHADOW getShapeEffectShadow()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16);
		EV.SHAPE_SHADOW stShadowInfo = (EV.SHAPE_SHADOW) stFormatInfo.get(16);
		if (stShadowInfo == null) {
			throw new NullPointerException("Shadow Info is NULL, request Selector = " + 16);
		}
		
		return stShadowInfo;
	}

	
	public void setShapeEffectShadow(int nPreset, boolean bRefresh)
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 16);
		EV.SHAPE_SHADOW stShadowInfo = (EV.SHAPE_SHADOW) stFormatInfo.get(16);
		if (stShadowInfo == null) {
			throw new NullPointerException("Shadow Info is NULL, request Selector = " + 16);
		}
		
		// The shadow helper builds the structure for nPreset from the current shadow info.
		EV.SHAPE_SHADOW stDefaultShadowInfo = EvShapeInterfaceUtil.getShadowShapeInfo(stShadowInfo, nPreset);
		stFormatInfo.put(16, stDefaultShadowInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public EV.SHAPE_REFLECTION getShapeEffectReflection()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 32);
		EV.SHAPE_REFLECTION stReflectionInfo = (EV.SHAPE_REFLECTION) stFormatInfo.get(32);
		if (stReflectionInfo == null) {
			throw new NullPointerException("Reflection Info is NULL, request Selector = " + 32);
		}
		
		return stReflectionInfo;
	}

	
	public void setShapeEffectReflection(int nEffectType, int nTransparency, boolean bRefresh)
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 32);
		EV.SHAPE_REFLECTION stReflectionInfo = (EV.SHAPE_REFLECTION) stFormatInfo.get(32);
		if (stReflectionInfo == null) {
			throw new NullPointerException("Reflection Info is NULL, request Selector = " + 32);
		}
		// The preset defaults to 1 before the switch, so even an unknown effect type leaves preset
		// 1. Type 102 sets transparency and 103 sets size from the same argument; 101 clears the
		// preset, and 104 and 113–121 load fixed presets.
		stReflectionInfo.nPreset = 1;
		switch(nEffectType)
		{
		case 102:
			stReflectionInfo.nTransparency = nTransparency;
			break;
			
		case 103:
			stReflectionInfo.nSize = nTransparency;
			break;
			
		case 101:
			stReflectionInfo.nPreset = 0;
			break;
			
		case 104:
			stReflectionInfo.nPreset = 1;
			stReflectionInfo.nTransparency = 0;
			stReflectionInfo.nSize = 65;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = 0;
			break;
			
		case 113:
			stReflectionInfo.nPreset = 2;
			stReflectionInfo.nTransparency = 48;
			stReflectionInfo.nSize = 35;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 114:
			stReflectionInfo.nPreset = 3;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 55;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 115:
			stReflectionInfo.nPreset = 4;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 0;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 116:
			stReflectionInfo.nPreset = 5;
			stReflectionInfo.nTransparency = 48;
			stReflectionInfo.nSize = (float) 38.5;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 117:
			stReflectionInfo.nPreset = 6;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = (float) 55.5;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 118:
			stReflectionInfo.nPreset = 7;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 4;
			stReflectionInfo.nBlur = 0;
			break;
			
		case 119:
			stReflectionInfo.nPreset = 8;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 40;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 120:
			stReflectionInfo.nPreset = 9;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = (float) 55.5;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = (float) 0.5;
			break;
			
		case 121:
			stReflectionInfo.nPreset = 10;
			stReflectionInfo.nTransparency = 50;
			stReflectionInfo.nSize = 90;
			stReflectionInfo.nDistance = 8;
			stReflectionInfo.nBlur = 0;
			break;
		}
		
		stFormatInfo.put(32, stReflectionInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public EV.SHAPE_GLOW getShapeEffectGlow()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 64);
		EV.SHAPE_GLOW stGlowInfo = (EV.SHAPE_GLOW) stFormatInfo.get(64);
		if (stGlowInfo == null) {
			throw new NullPointerException("Glow Info is NULL, request Selector = " + 64);
		}
		
		return stGlowInfo;
	}

	
	public void setShapeEffectGlow(int nPreset, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 64);
		EV.SHAPE_GLOW stGlowInfo = (EV.SHAPE_GLOW) stFormatInfo.get(64);
		if (stGlowInfo == null) {
			throw new NullPointerException("Glow Info is NULL, request Selector = " + 64);
		}
		
		// Only the preset number changes.
		stGlowInfo.nPreset = nPreset;
		stFormatInfo.put(64, stGlowInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public EV.SHAPE_3D_FORMAT getShapeEffect3DFormat()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 256);
		EV.SHAPE_3D_FORMAT st3DFormatInfo = (EV.SHAPE_3D_FORMAT) stFormatInfo.get(256);
		if (st3DFormatInfo == null) {
			throw new NullPointerException("3DFormat Info is NULL, request Selector = " + 256);
		}
		
		return st3DFormatInfo;
	}

	
	public void setShapeEffect3DFormat(int nEffectType, int nPresetType, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 256);
		EV.SHAPE_3D_FORMAT st3DFormatInfo = (EV.SHAPE_3D_FORMAT) stFormatInfo.get(256);
		if (st3DFormatInfo == null) {
			throw new NullPointerException("3DFormat Info is NULL, request Selector = " + 256);
		}
		
		switch(nEffectType)
		{
		case 110:		// bevel top
			// With bevel preset 0, width and height are zeroed. Otherwise defaults are loaded only
			// when no bevel existed yet, and the new type is then written in both cases.
			if(nPresetType == 0){		//nPreset : None
				st3DFormatInfo.nBevelTopWidth = 0;
				st3DFormatInfo.nBevelTopHeight = 0; 
			} else {
				if(st3DFormatInfo.nBevelTopType == 0){
					st3DFormatInfo = EvShapeInterfaceUtil.getDefault3DFormat(nPresetType, true, st3DFormatInfo);
				}
			}
			st3DFormatInfo.nBevelTopType = nPresetType;
			break;
			
		case 112:		// depth
			// Type 112 stores the value as back depth; other effect types send the structure
			// unchanged.
			st3DFormatInfo.nBackDepth = nPresetType;
			break;
			
		}
		
		stFormatInfo.put(256, st3DFormatInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	public EV.SHAPE_3D_ROTATION getShapeEffect3DRotation()
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 512);
		EV.SHAPE_3D_ROTATION st3DRotationInfo = (EV.SHAPE_3D_ROTATION) stFormatInfo.get(512);
		// Fills in the preset computed from the rotation angles before returning.
		st3DRotationInfo.nPreset = EvShapeInterfaceUtil.getDefault3DRotationPreset(st3DRotationInfo);
		
		if (st3DRotationInfo == null) {
			throw new NullPointerException("3DRotation Info is NULL, request Selector = " + 512);
		}
		
		return st3DRotationInfo;
	}

	
	public void setShapeEffect3DRotation(int nEffectType, boolean bRefresh) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 512);
		EV.SHAPE_3D_ROTATION st3DRotationInfo = (EV.SHAPE_3D_ROTATION) stFormatInfo.get(512);
		if (st3DRotationInfo == null) {
			throw new NullPointerException("3DRotation Info is NULL, request Selector = " + 512);
		}
		
		st3DRotationInfo.nPreset = nEffectType;
		// Preset 0 zeroes all three rotation axes; any other preset loads its default angles
		// through the helper.
		if(nEffectType == 0) {
			st3DRotationInfo.nXRotation = 0;
			st3DRotationInfo.nYRotation = 0;
			st3DRotationInfo.nZRotation = 0;
		} else {
			st3DRotationInfo = EvShapeInterfaceUtil.getDefault3DRotation(st3DRotationInfo, nEffectType);
		}
		
		stFormatInfo.put(512, st3DRotationInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bRefresh);
	}

	
	/**
	 * 	Get shape fill color opacity
	 */
	public int	getShapeOpacity() 
	{
		int nTransparency = 0;
		// selector 6: fill and line color info
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 6);
		// Selector 6 fetches fill (2) and line colour (4) together, and both must be present or it
		// throws. Solid or empty fills report their transparency, gradients report the first
		// stop's, and pictures report the picture's; other selectors report 0.
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 6);
		}
		EV.SHAPE_LINE_COLOR stLineInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 6);
		}
		switch (stFillInfo.nFillSelector) {
		case 0 :
		case 1 :
			nTransparency = stFillInfo.nSolidTransparency;
			break;
		case 2 :
			nTransparency = stFillInfo.stGradientFill.stGradientStop[0].nGradientStopTranparency;
			break;
		case 3 :
			nTransparency = stFillInfo.stPictureFill.nPictureTransparency;
			break;
		}
		return nTransparency;
	}

	
	public void	setShapeOpacity(int nTransparency, boolean bDraw)
	{
		int iIdx = 0;
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 6);
		//set Fill
		EV.SHAPE_FILL stFillInfo = (EV.SHAPE_FILL) stFormatInfo.get(2);
		if (stFillInfo == null) {
			throw new NullPointerException("Fill Info is NULL, request Selector = " + 6);
		}
		
		EV.SHAPE_LINE_COLOR stLineInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 6);
		}
		
		switch (stFillInfo.nFillSelector) {
		case 0 :
			stFillInfo.nFillSelector = 0;
			stFillInfo.nSolidTransparency = nTransparency;
			break;
		case 1 :
			stFillInfo.nFillSelector = 1;
			stFillInfo.nSolidTransparency = nTransparency;
			break;
		case 2 :
			stFillInfo.nFillSelector = 2;
			// Gradients get the same transparency on every stop.
			for (iIdx=0;iIdx< stFillInfo.stGradientFill.nGradientStopNumbers;iIdx++) {
				stFillInfo.stGradientFill.stGradientStop[iIdx].nGradientStopTranparency = nTransparency;
			}
			break;
		case 3 :
			stFillInfo.nFillSelector = 3;
			stFillInfo.stPictureFill.nPictureTransparency = nTransparency;
			break;
		}
		// The line colour is sent back unchanged with the fill so the selector-6 pair stays
		// complete.
		stFormatInfo.put(2, stFillInfo);
		stFormatInfo.put(4, stLineInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bDraw);
	}


	/**
	 * 	get,set shape LineColor opacity
	 */
	public int	getShapeLineOpacity() 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
		EV.SHAPE_LINE_COLOR stLineColorInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineColorInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 4);
		}
		return stLineColorInfo.nSolidTransparency;
	}

	
	public void setShapeLineOpacity(int nTransparency, boolean bDraw) 
	{
		Hashtable<Integer, Object> stFormatInfo = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 4);
		EV.SHAPE_LINE_COLOR stLineColorInfo = (EV.SHAPE_LINE_COLOR) stFormatInfo.get(4);
		if (stLineColorInfo == null) {
			throw new NullPointerException("LineColor Info is NULL, request Selector = " + 4);
		}
		stLineColorInfo.nSolidTransparency = nTransparency;
		stFormatInfo.put(4, stLineColorInfo);
		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, stFormatInfo, bDraw);
	}



	public int getShapeImageStyle(int frameType){
		// The frame type is written into the quick-style structure before the fetch, so the engine
		// receives which kind is wanted.
		mEngineInterface.EV().getShapeQuickStyleInfo().nQuickStyleFrameType = frameType;

		int cmd = 1;	// quick style selector
		EV.SHAPE_QUICK_STYLE quickStyleInfo =(EV.SHAPE_QUICK_STYLE)EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, cmd).get(cmd);
		// Frame types 0, 1, 2, 6, 4 and 5 return their preset; any other type, including 7 which
		// the setter accepts, returns -1.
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

		if(quickStyleInfo == null) {
			throw new NullPointerException("QuickStyle Info is NULL, request Selector = "+cmd);
		}

		quickStyleInfo.nQuickStyleFrameType = frameType;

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

		// Manual mode zeroes brightness and contrast instead of using the arguments; both presets
		// are reset to 0 either way.
		if(manual == true){
			pictureInfo.nBrightness = 0.0f;
			pictureInfo.nContrast = 0.0f;
		}else{
			pictureInfo.nBrightness = brightness;
			pictureInfo.nContrast = contrast;
		}

		pictureInfo.nBrightnessContrastPreset = 0;
		pictureInfo.nSoftenSharpenPreset = 0;

		info.put(cmd, pictureInfo);

		EvShapeInterfaceUtil.setShapeInfo(mEngineInterface, info, paintManual);
	}


	public	EV.SHAPE_PICTURE_COMPRESSION getPictureCompression(){
		// 262144 : picture compression selector
		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 262144);
		EV.SHAPE_PICTURE_COMPRESSION	compressionInfo = (EV.SHAPE_PICTURE_COMPRESSION)info.get(262144);
		if(compressionInfo == null){
			throw new NullPointerException("compressionInfo Info is NULL, request Selector = "+262144);
		}
		return compressionInfo;
	}

	public 	void setPictureCompression(boolean allImage, boolean del, int operation){
		Hashtable<Integer, Object> info = EvShapeInterfaceUtil.getShapeInfo(mEngineInterface, 262144);
		EV.SHAPE_PICTURE_COMPRESSION	compressionInfo = (EV.SHAPE_PICTURE_COMPRESSION)info.get(262144);
		// Always sent with undo; the structure is not checked for null.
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
		// Zooms only when fit-to-width differs from the current ratio, and through setZoom, which
		// also adjusts the cached view mode.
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
		// Erases pen drawing on the current page only; the false flag is fixed.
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
		mEngineInterface.ISetRefNote(nType, -1, 0, nNumber, (short)0);
	}




	public void setPenDrawViewMode(int nMenu)   {
		// 선택된 메뉴 값을 코어로 전달한다.
		mEngineInterface.ISetInfraPenDrawMode(nMenu);
	}


	public void removePDFAnnotation(long annotationId)   {
		mEngineInterface.IRemovePDFAnnotation(annotationId);
		// The synthetic event after removal makes the view refresh.
		sendEmptyPressEvent();	// 변경사항 갱신
	}

	/**
	 * pendraw
	 * */
	public void setViewerDrawingShow(boolean bShow)   	{
		mEngineInterface.ISetInfraPenShow(bShow ? 1 : 0, 0);
	}

	/**
	 *  펜 표시 여부와 펜 type 설정
	 */
	public void setInfraPenShow(int bShow, int type)   	{
		mEngineInterface.ISetInfraPenShow(bShow, type);
	}

	public boolean isViewerDrawingShow()   	{
		return	mEngineInterface.IsPenDrawFrameShow() == 1 ? true : false;
	}


	public Rect getAnnotationRect(long annotationId, int nDocX, int nDocY, int nDocWidth, int nDocHeight, int nXPPP)   {
		int[]	rect = new int[4];
		// The engine fills left, top, right and bottom into the array; the other parameters are
		// not sent.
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
		// Width and height are converted from dips to pixels first; the thumbnail type 0 and the
		// null/false trailing values are fixed.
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
		mEngineInterface.ICharInsert(nKey, nKeyFlag, nFunType, "", 0);
	}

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
		// Memo command 2 adds. On success the engine's assigned ID is read back from the same
		// structure; failure returns -1.
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.strMemo = strMemo;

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
		// Command 4 deletes one memo by ID, and 15 deletes all.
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


	/**
	 * Command 1 shows or hides memo shading according to bShow.
	 */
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
		// Command 9 activates the memo; command 8 reads back the active one's ID, or -1 on
		// failure.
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
		// Command 0 queries visibility; a failed query counts as not showing.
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
		// Command 6 reads one memo by ID; text, author and date come from the same call, and a
		// failure gives null.
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nMemoId = nMemoId;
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
		// Command 3 modifies the memo's text, and the author as well in the three-argument
		// overload.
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
		// Command 16 hit-tests the screen point and returns the memo ID there, or -1.
		EV.MEMO_CMD_DATA memoData = mEngineInterface.getMemoCmdData();
		memoData.nXPos = nXPos;
		memoData.nYPos = nYPos;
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
		// Command 12 scrolls to the memo; 13 and 14 read the first and last IDs.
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
		// The engine's result is not checked; the ID left in the structure is returned, which is
		// the input ID if the engine does not change it. getPreviousMemoId works the same way with
		// command 10.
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
		mEngineInterface.IMemoCommand(10, memoData);
		return memoData.nMemoId;
	}



	public void setAuthor(String strAuthorName)   {
		// Summary selector 2 sets the author, 1 the title and 4 the modified-by name; the other
		// text slots are null.
		mEngineInterface.ISetSummaryData(2, null, strAuthorName, null, false);
	}

	public void setTitle(String strTitleName)   {
		mEngineInterface.ISetSummaryData(1, strTitleName, null, null, false);
	}

	public void setModifiedBy(String strModifiedBy)   {
		mEngineInterface.ISetSummaryData(4, null, null, strModifiedBy, false);
	}


	public String getAuthor()   {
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
		// Character counts come from word-count statistics, while page and word counts come from
		// the summary data.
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

    /* 엔진 펑션 호출 시작 */

	/**
	 * Set a setTextBoxTextInSheet.
	 *
	 * @param a_pszText
	 *         the a_pszText to apply
	 */
	public void setTextBoxTextInSheet(String a_pszText) {
		// Empty or null text is ignored; otherwise the text is sent with its UTF-16 length.
		if(! TextUtils.isEmpty(a_pszText))
			mEngineInterface.ISheetSetTextboxText(a_pszText, a_pszText.length());
	}


	public void setAutoFormula(int formula)
	{
		mEngineInterface.ISheetSetAutoFormula(formula);
		// The input step right after setting the formula commits it to the cell.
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

		// Runs 500 ms later on m_oHandler's thread, with fixed trailing values 300, true and 2,
		// and logs before and after.
		m_oHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CMLog.e("PDF_EXPORT", "CoCoreFunctionInterface - BEFORE exportPDF(), a_pszFilePath : ["+ a_pszFilePath + "], a_nCount : ["+ a_nCount + "], a_nPageArray : ["+ a_nPageArray + "]"
				        + ", pageAreaMode : ["+ pageAreaMode + "], a_bNeedDraw : [true], saveMode : [2]");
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
		// Above fit-to-width zooms back to fit-to-width; otherwise it zooms to three times that
		// value. Example: with fit-to-width 80, a zoom of 100 goes to 80, and 80 goes to 240. A
		// view already at the target returns early.
		int nSmartZoomfactor = ((sConInfo.nZoomRatio > sConInfo.nFitToWidthZoomValue) ? sConInfo.nFitToWidthZoomValue : sConInfo.nFitToWidthZoomValue * 3);
		if(sConInfo.nZoomRatio == nSmartZoomfactor){
			return;
		}

		EV.SET_ZOOM sZoomParam = mEngineInterface.EV().getSetZoom();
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
        EV.GUIDES_INFO	guideInfo = mEngineInterface.EV().getGuides();
        guideInfo.bShow 		= item;
        guideInfo.bSides		= item;
        guideInfo.bCenter  	= item;
        guideInfo.bGap		= item;
        guideInfo.bPage 		= item;
        guideInfo.bMargin		= item;
        guideInfo.bPara		= item;
        guideInfo.bSnap2Other 	= item;
        // Every guide flag follows item; the snap distance is 5 dp converted to pixels.
        guideInfo.nSnapUnitPixel= (short) DeviceUtil.convertDpToPixel(5);
        mEngineInterface.ISetGuides(guideInfo);
    }

    /**
     * 현재 Smart Guide옵션상태
     * @return
     */
    public boolean isSmartGuide() {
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


	/**
	 * Memo insertion is allowed when op-status bit 0x40000 is set; canFormatPaste tests 0x10000.
	 */
	public boolean canMemoInsert()
	{

		EV.BWPOP_INFO_EDITOR pOPstatusInfo = mEngineInterface.IGetBWPOpInfo_Editor();

		long nStatus = (pOPstatusInfo.nStatusOP & 0x40000);

		if( 0x40000 == nStatus )
			return true;
		else
			return false;
	}


	public boolean existMemo()
	{

		EV.MEMO_CMD_DATA Memo_cmd_info = mEngineInterface.getMemoCmdData();
		// Command 0 refreshes memo state before command 7 fills the ID. -1 means no memo, and the
		// structure is cleared in both branches.
		mEngineInterface.IMemoCommand(0, Memo_cmd_info );
		mEngineInterface.IMemoCommand(7, Memo_cmd_info );

		if( Memo_cmd_info.nMemoId != -1)
		{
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
		// The engine fills both slots of the two-element array.
		int[] maxRowColumn = new int[2];
		mEngineInterface.IGetCurrentTableMaxRowColInfo_Editor(maxRowColumn);
		return maxRowColumn;
	}


	public boolean canFormatPaste()
	{

		EV.BWPOP_INFO_EDITOR pOPstatusInfo = mEngineInterface.IGetBWPOpInfo_Editor();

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
	    return (1 == mEngineInterface.IIsEnableScreenCapture()) ? true : false;
	}


	public boolean canCut() {
	    // The edit-status bits tested are 0x800000 for cut and 0x10000000 for note.
	    return ((mEngineInterface.IGetEditStauts_Editor() & 0x800000L) == 0x800000L) ? true : false;
    }


	public boolean canNote() {
	    return ((mEngineInterface.IGetEditStauts_Editor() & 0x10000000L) == 0x10000000L) ? true : false;
    }


	public boolean canObject() {
	    // The status is a long, so the mask keeps bit 31 and all higher bits, and the result must
	    // equal 0xFFFFFFFF80000000. Example: a status of 0x80000000 sign-extended to -2147483648
	    // is true, while the positive long 0x80000000 is false.
	    return ((mEngineInterface.IGetEditStauts_Editor() & ~0x7fffffffL) == -2147483648L) ? true : false;
    }


	public boolean canRowCell() {
	    // Cell-status bits are 0x20000000 for row, 0x40000000 for column and 0x100 for merge.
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
		// Engine types 1, 3 and 6 allow symbols when caret state is 1 or 2. Other types allow them
		// only for cached object types 1, 6, 7 and 512.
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
		// Caret states 1 and 2 allow text input; isCaretOff treats only state 0 as off.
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
		// -1 and 0 are the default master and layout indexes for the engine.
		return getPPTMasterLayoutName(-1, 0);
	}


	public String getPPTMasterLayoutName(int a_nMasterIndex, int a_nlayoutindex)
	{
		return mEngineInterface.IGetPPTMasterLayoutName( a_nMasterIndex, a_nlayoutindex );
	}


	public void getSlideMasterPageInfo( Context context, int a_nIndex )
	{
		// The master and layout page requests are sized from the slide paper dimensions.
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

		// Character.toChars throws IllegalArgumentException for an invalid code point. A
		// supplementary character becomes two UTF-16 units in symbol.
		final String symbol = String.valueOf(Character.toChars(nSymbol));
		if( symbol.isEmpty() ) {
			return;
		}
		if(isSheetDocument()){
			// Sheet cells and editors (types 1, 11, 12, and any other type) insert the code point
			// directly. Text-box shapes (6, 7, 512) instead rewrite the whole box with the symbol
			// appended. Non-sheet documents insert through ICharInsert.
			switch(getCurrentObjectType()){

				case 1: 		//sheet일경우, 셀 입력
				case 11: 		//sheet Editor일 겨우
				case 12:
					mEngineInterface.IInputChar(nSymbol);
					break;

				case 6: 		//sheet일경우, 도형으로 TextBox일 경우 앞에 붙여짐
				case 7:
				case 512: {
					String szSumbolwithExistText = "";
					String szExistText = mEngineInterface.ISheetGetTextBoxText();

					if(szExistText != null){
						szSumbolwithExistText = szExistText + symbol;
					}else{
						szSumbolwithExistText = symbol;
					}

					// Example: existing "abc" plus the symbol "©" sends "abc©" with length 4; a
					// null existing text sends just the symbol.
					mEngineInterface.ISheetSetTextboxText( szSumbolwithExistText, szSumbolwithExistText.length() );
				}
					break;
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
	    // Flips tracking and keeps the current review mode.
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
        // Only the engine value 1 counts as shown.
        int result = mEngineInterface.IGetTrackMarkupShowState(nType);
        return (result == 1) ? true : false;
    }


	public void setWordTrackPrev() {
        // Revision state (0, 2) moves to the previous change and (0, 1) to the next; the
        // two-argument form sends any index and direction.
        mEngineInterface.ISetRevisionState(0, 2);
    }


	public void setWordTrackNext() {
        mEngineInterface.ISetRevisionState(0, 1);
    }


	public void setWordTrackApplyChange(int nIndex) {
        setWordTrackApplyChange(nIndex, 0);
    }


	public void setWordTrackApplyChange(int nIndex, int nDirection) {
        mEngineInterface.ISetRevisionState(nIndex, nDirection);
    }


	public EV.WORD_CHANGES_DATA getTraceInfo( boolean bAll) {

		// true asks for all changes, sent as 1.
		EV.WORD_CHANGES_DATA pInfo = mEngineInterface.IGetChangesContentInfo((bAll ? 1 : 0));
		return pInfo;
	}


	public void setHeaderFooterEdit(int eHeaderFooterType,
			int eFrameHeaderFooterAction, boolean bCreateMode){
		EV.HEADER_FOOTER_EDIT pSTHeaderFooterEdit = getEV().getHeaderFooterEdit();
		// Page 0 is fixed as the target for header and footer editing.
		pSTHeaderFooterEdit.nTargetPageNum = 0;
		pSTHeaderFooterEdit.eHeaderFooterType = eHeaderFooterType;
		pSTHeaderFooterEdit.eFrameHeaderFooterAction = eFrameHeaderFooterAction;
		pSTHeaderFooterEdit.bCreateMode = bCreateMode;
		mEngineInterface.ISetHeaderFooterEdit(pSTHeaderFooterEdit);
	}


	public EV.HEADER_FOOTER_OPTION getHeaderFooterOption( int nPage ){

		EV.HEADER_FOOTER_OPTION  eEvHeaderFooterOption = getEV().getHeaderFooterOption();
		// The target page is written before the engine fills the options for it.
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

		// Only the four flags are set on the structure before it is sent.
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
		pSTHeaderFooterTemplate.nTargetPageNum = nTargetPageNum;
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

		// Page 0 is fixed here too; the engine fills the rest of the template for that type.
		EV.HEADER_FOOTER_TEMPLATE data = getEV().getHeaderFooterTemplate();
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
		// Wrap type 1 is the only value treated as anchored.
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
		mEngineInterface.IGetRulerbarPgInfo(pRulerbarPgInfo);
		return pRulerbarPgInfo;
	}


	public void slideShowPlay(int nSlideNum)
	{
		// Uses enter pattern 1 and exit pattern -1 by default.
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

		mEngineInterface.ISlideShowStart(nSlide, nX, nY, nPanelSize, nBasickPanWidth, nBasickPanHeight, false, true, 0);
	}


	public void slideShowEnd( int nSlide, int nX, int nY, int nPanelSize, int nBasickPanWidth, int nBasickPanHeight ){

		mEngineInterface.ISlideShowEnd(nSlide, nX, nY, nPanelSize, nBasickPanWidth, nBasickPanHeight, false, true, 0);
	}


	public int isLastSlideShow(boolean bForward){
		return mEngineInterface.IIsLastSlideShow(bForward);
	}


	public EV.SHEET_EDIT_C_F getSheetEditCF() {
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
		// At scroll origin the full header sizes are returned; once scrolled, the start offsets
		// are subtracted. Example: row header 40 with startX 10 gives 30. The values sit in left
		// and top, with right and bottom left at 0.
		if (sheetScrollInfo.nStartX == 0 && sheetScrollInfo.nStartY == 0) {
			nRowHdrSize = sheetScrollInfo.nRowHdrSize;
			nColHdrSize = sheetScrollInfo.nColHdrSize;
		} else {
			nRowHdrSize = sheetScrollInfo.nRowHdrSize - sheetScrollInfo.nStartX;
			nColHdrSize = sheetScrollInfo.nColHdrSize - sheetScrollInfo.nStartY;
		}
		return new Rect(nRowHdrSize, nColHdrSize, 0, 0);
	}


	public EV.SHEET_SCROLLINFO_EDITOR getSheetScrollInfo() {
		return mEngineInterface.IGetSheetScrollInfo_Editor();
	}


	/**
	 * Sets or clears one axis bit for the chosen element. Minor gridlines also set bit 1 in
	 * bExistAxes when switched on.
	 */
	public void setChartLayoutAxisMask(CoCoreChartProperty.CommonChartProperty gsChartProperty, CoCoreChartProperty.ChartAxisShow nChartAxisShow, boolean bCheck)	{
		CoCoreChartProperty.ChartAxis nAxis = CoCoreChartProperty.ChartAxis.Y;

		if(gsChartProperty.nChart == 1) {
			nAxis = CoCoreChartProperty.ChartAxis.X;
		}	else {
			nAxis = CoCoreChartProperty.ChartAxis.Y;
		}

		if(bCheck) {
			switch(nChartAxisShow) {
				case X_Axis_Line:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0001;		break;
				case X_Major_tick:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0010;		break;
				case X_Gridline:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0008;		break;
				case X_Axis_Label:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0002;		break;
				case X_Axis_Title:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0004;		break;
				case Y_MinorGridline:	gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0100;	
										gsChartProperty.bExistAxes[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0001;	break;
				case Y_Axis_Line:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0001;		break;
				case Y_Major_tick:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0010;		break;
				case Y_Gridline:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0008;		break;
				case Y_Axis_Label:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0002;		break;
				case Y_Axis_Title:		gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0004;		break;
				case X_MinorGridline:	gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0100;	
										gsChartProperty.bExistAxes[CoCoreChartProperty.ChartAxis.X.ordinal()] |= 0x0001;	break;
				case Y_log:				gsChartProperty.bScaleInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] |= 0x0002;
			}
		} else {
			switch(nChartAxisShow) {
				case X_Axis_Line:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0001);		break;
				case X_Major_tick:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0010);		break;
				case X_Gridline:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0008);		break;
				case X_Axis_Label:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0002);		break;
				case X_Axis_Title:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= ~(0x0004);		break;
				// Clearing minor gridlines uses & 0xeff, which clears bit 0x100 and also any bit
				// above 0xfff.
				case Y_MinorGridline:				gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= 0xeff;		break;
				case Y_Axis_Line:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0001);		break;
				case Y_Major_tick:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0010);		break;
				case Y_Gridline:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0008);		break;
				case Y_Axis_Label:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0002);		break;
				case Y_Axis_Title:					gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0004);		break;
				case X_MinorGridline:				gsChartProperty.bAxesInfo[CoCoreChartProperty.ChartAxis.X.ordinal()] &= 0xeff;		break;
				case Y_log:							gsChartProperty.bScaleInfo[CoCoreChartProperty.ChartAxis.Y.ordinal()] &= ~(0x0002);
			}
		}
	}


	public void setChartLabelSlopeMask(CoCoreChartProperty.CommonChartProperty gsChartProperty, CoCoreChartProperty.ChartAxis nAxis, int nSlope)	{
		// Values 0 to 4 are stored as is; any other slope leaves the alignment unchanged.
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
		// Copies every axis field, including array references, into the request and sends it
		// whole.
		grData.nChart					= (short) gsChartProperty.nChart;
		grData.bExistAxes				= gsChartProperty.bExistAxes;
		grData.bAxesInfo				= gsChartProperty.bAxesInfo;
		grData.nAlignment				= gsChartProperty.nAlignment;
		grData.bScaleInfo				= gsChartProperty.bScaleInfo;
		grData.dLogBase					= gsChartProperty.dLogBase;
		grData.nUnitIndex				= gsChartProperty.nUnitIndex;
		grData.bHasMinusValue			= gsChartProperty.bHasMinusValue;

		mEngineInterface.IChartAxesModify(grData);
	}


	public int getSheetTableCntInSelection() {		return mEngineInterface.IGetTableCntInSelection();		}


	public String getCommentTextAtPos(int nRow, int nCol) {		return mEngineInterface.IGetCommentTextAtPos(nRow, nCol);	}


	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfoAtPos(int nRow, int nCol) {	return mEngineInterface.IGetSheetHyperLinkInfoAtPos(nRow, nCol);	}


	public int getTextFlow() {		return mEngineInterface.IGetTextFlowInfo().nTextFlow;	}


	/**
	 * Fills a preset from the current paper (menu type 0) plus the requested margins and returns
	 * the engine's check result unchanged.
	 */
	public int isSetMagineEnable(int nMarginTop, int nMarginLeft, int nMarginBottom, int nMarginRight) {
		EV.PAPER_LAYOUT_PRESET grInfo = mEngineInterface.Ev.getPaperLayoutPreset();
		EV.PAPER_INFO grPaper = getPageLayoutInfo(0);
		grInfo.nHeight			= grPaper.nPaperHeight;
		grInfo.nWidth			= grPaper.nPaperWidth;
		grInfo.nPageSizeID		= grPaper.nPaperSize;
		grInfo.nMarginTop		= nMarginTop;
		grInfo.nMarginLeft		= nMarginLeft;
		grInfo.nMarginBottom	= nMarginBottom;
		grInfo.nMarginRight		= nMarginRight;

		return  mEngineInterface.ICheckPaperLayoutPreset(grInfo);
	}


	public int getHwpHeaderFooterTypeMask() { return mEngineInterface.IGetHWPHeaderFooterTypeMask();	}


	public void setSlideShowOpacity(int nOpacity) {}


	/**
	 * Collaboration mode 1 starts and 0 stops; both log every argument first.
	 */
	public void startCollaboration(String a_sClientKey, String a_sContentPath, String a_sDummyFilePath, int a_nMajorNum, int a_nMinorNum) {
		CMLog.v("COLLABO", "ENGINE - startCollaboration()"
				+ " - a_sClientKey : [" + a_sClientKey + "]"
				+ ", a_sContentPath : [" + a_sContentPath + "]"
				+ ", a_sDummyFilePath : [" + a_sDummyFilePath + "]"
				+ ", a_nMajorNum : [" + a_nMajorNum + "]"
				+ ", a_nMinorNum : [" + a_nMinorNum + "]");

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
		// Only the engine value 1 counts as collaborating.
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

		// Builds one coworker entry per key, all with the same state.
		int nSize = a_vClientKeys.size();
		EV.COLLABORATION_COWORKER[] a_oCollContentInfo = new EV.COLLABORATION_COWORKER[nSize];

		for (int i = 0; i < nSize; i++) {
			EV.COLLABORATION_COWORKER stCoworkerInfo = getEV().getCollaborationCoworker();
			// 3: staying alone, 1: joined
			stCoworkerInfo.nClientState = a_isStayAlone ? 3 : 1;
			stCoworkerInfo.sClientKey = a_vClientKeys.get(i);
			// Each key must contain '_' or substring(0, -1) throws. The client ID is the text
			// before the last '_'; example: "abc_3" gives "abc".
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
		// Same ID rule as the list overload, applied to one key with an explicit state.
		stCoworkerInfo.sClientID = a_sClientKey.substring(0, a_sClientKey.lastIndexOf('_'));
		a_oCollContentInfo[0] = stCoworkerInfo;

		mEngineInterface.ISetCollaborationCoworkersInfoList(a_oCollContentInfo);
	}


	public EV.CLBSHEET_SELECTION[] getCoworkerSelectionInfo(int a_nSize) {
		// Preallocates a_nSize structures for the engine to fill; a size of 0 returns an empty
		// array after the call.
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
		// Logs every command before passing the whole array to the engine.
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

		// Callback code 25 syncs from the receive queue; 26 and 27 flush posted and blocked
		// commands, 39 pending commands, and 33 notifies a paragraph merge.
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
		// Content type 1 is fixed for the single content entry sent.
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
		// Example mappings: 1, 19, 39 and 40 give 3; 2 and 18 give 1; 3 gives 6; 5, 20 and 38 give
		// 2; 6 gives 5; 47 gives 9; anything else gives 0.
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


	public EV.SLIDE_ANIMATION_INFO getAnimationInfo(int nIndex) { return mEngineInterface.IGetSlideAnimation(nIndex); }

	public void setSlideAnimation(int nIndex, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, @ColorInt int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
		// setSlideAnimation fills the info's index with a slide index, while setSlideAnimationAdd
		// puts its page number in the same slot.
		mEngineInterface.ISetSlideAnimation(animationInfo(nIndex, nAnimationType, nDirectionType, nShapesType, nSpokesType, nVanishingPointType, nPresetType, nTriggerType, nDuration, nDelay, nColor, nTransparency, nScaleX, nScaleY, nAngle));
	}

	public void setSlideAnimationAdd(int nPage, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, @ColorInt int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
		mEngineInterface.ISetSlideAnimationAdd(animationInfo(nPage, nAnimationType, nDirectionType, nShapesType, nSpokesType, nVanishingPointType, nPresetType, nTriggerType, nDuration, nDelay, nColor, nTransparency, nScaleX, nScaleY, nAngle));
	}

	private static EV.ANIMATION_INFO animationInfo(int nIndex, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
		// Builds a new animation structure on each call and fills every animation field from the
		// arguments.
		EV.ANIMATION_INFO info = new EV.ANIMATION_INFO();
		EV.SLIDE_ANIMATION_INFO a = info.tAnimation;
		info.nIndex = nIndex;
		a.nAnimationType = nAnimationType; a.nDirectionType = nDirectionType; a.nShapesType = nShapesType; a.nSpokesType = nSpokesType;
		a.nVanishingPointType = nVanishingPointType; a.nPresetType = nPresetType; a.nTriggerType = nTriggerType; a.nDuration = nDuration;
		a.nDelay = nDelay; a.nColorinfo.nColor = nColor; a.nTransparency = nTransparency; a.nScaleX = nScaleX; a.nScaleY = nScaleY; a.nAngle = nAngle;
		return info;
	}

	
	public void setTableDrawMode() {}

	public void setTableEreaseMode() {}

	public void setTableCancelMode() {}

}
