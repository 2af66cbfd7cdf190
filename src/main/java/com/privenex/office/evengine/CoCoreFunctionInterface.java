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

/**
 * Singleton facade over EvInterface. It implements the E constant interfaces so their constants
 * can be used here without qualification. Per-document state lives in the fields below and is
 * reset by clearVariables().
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
	
	protected EV.BWP_OP_INFO m_oBWPInfo	= null;
	private int m_nDocumentExtType = 0;
	private boolean m_bIsDOCXVML = false;
	private int m_nCurrentObjectType = 0;
	ArrayList<String> m_oBookClipList = null;
	boolean m_bReflowMode = false;						// [BWP] Zoom State ReflowView 판별(Zoom Level 때문에 판별불가)
	ArrayList<String> m_aszKeyList = null;
	boolean m_bMobileMode = false;					// [BWP] Mobile Weboffice에서 오픈하는 문서인가?
	boolean m_bSortByRows = false;
	
	ArrayList<String> m_szFontList = null; // [BWP/Sheet] get font list (sliding font menu)
	private String m_szTempPath = null;
	private String m_szFavoriteTempPath = null;
	private String m_szBookMarkPath = null;
	private final int DEFAULT_MSG_DELAY_TIME = 500;
	private static final int FALSE = 0;
	private static final int TRUE = 1;
	private static CoCoreFunctionInterface mInstance;

	private final Handler m_oHandler = new Handler();
	private static final int LINE_SPACING_UNIT_SIZE = 25;

	private int m_nViewMode = 3;
	
	private boolean m_bPenSave = true;
	private boolean m_isLassoMode = false;
	private boolean m_isExportClipboard = false;
	
	private final int SAVE_MSG_DELAY_TIME = 500;
	private int m_eMode = 0;
	private int mEngineDocType = 255;
	private final String[] m_szFixFontSet = { "Times New Roman", "Arial", "Tahoma", "Courier New", "Verdana", "NanumGothic" } ;
	
	private final EvInterface		mEngineInterface;
	private final UserClasses m_oUserClasses = new UserClasses();
	/**
	 * The constructor publishes itself in mInstance, so both getInstance variants see the same
	 * object.
	 */
	private CoCoreFunctionInterface() {
		mEngineInterface = EvInterface.getInterface();
		mInstance = this;
	}
	
	private CoCoreFunctionInterface(Context a_context) {
		mEngineInterface = EvInterface.getInterface(a_context);
		mInstance = this;
	}
	
	/**
	 * Only the first call constructs the instance. Later calls, including getInstance(Context),
	 * return it unchanged, so a context passed later is ignored.
	 */
	public static CoCoreFunctionInterface getInstance() {
		if(mInstance == null) {
			synchronized(CoCoreFunctionInterface.class) {
				mInstance = new CoCoreFunctionInterface();
			}
		}
		return mInstance;
	}
	
	public static CoCoreFunctionInterface getInstance(Context a_context) {
		if(mInstance == null) {
			synchronized(CoCoreFunctionInterface.class) {
				// The application context is used so the process-wide instance does not hold on to
				// a shorter-lived context.
				mInstance = new CoCoreFunctionInterface(a_context.getApplicationContext());
			}
		}
		return mInstance;
	}
	
	/**
	 * Restores the same defaults as the field initializers (255, 3, 0, pen save true).
	 * m_szBookMarkPath and m_bIsDOCXVML are not touched and carry over to the next document.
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
	public int getObjectType(int a_nPage, int a_nObject) { return mEngineInterface.IGetObjectType(a_nPage, a_nObject); }
	public int getCurrentDocType() {
		return convetToEvDocType(m_nDocumentExtType);
	}
	
	/**
	 * 255 and 0 both count as "not yet known". The engine is asked only then, and the answer is
	 * cached until clearVariables puts 255 back.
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
	
	public boolean isRTFDocument() {
		checkEngineDocType();
		return mEngineDocType == 7;
	}
	
	public boolean isODTDocument() {
		checkEngineDocType();
		return mEngineDocType == 27;
	}
	
	/**
	 * If the engine still reports an unknown type, the answer comes from the extension type set
	 * through setDocumentType instead.
	 */
	public boolean isDocType2003() {
		checkEngineDocType();
		if(mEngineDocType != 255 && mEngineDocType != 0)
			return mEngineDocType == 3 || mEngineDocType == 11|| mEngineDocType == 10;
		return m_nDocumentExtType == 1 || m_nDocumentExtType == 2|| m_nDocumentExtType == 5;
		
	}

	/**
	 * The engine is asked for the compatibility version on every call. Any extension type other
	 * than 18 gives false without asking.
	 */
	public boolean isWord2007() {
		return m_nDocumentExtType == 18 && mEngineInterface.IGetCompatibilityModeVersion() < 14;
	}
	
	/**
	 * m_bIsDOCXVML only changes when the extension type is 18; otherwise it keeps whatever it held
	 * before.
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
		mEngineInterface.setListener(a_oViewerListener, a_oEditorListener, a_oWordEditorListener, a_oPptEditorListener, a_oSheetEditorListener, a_oPdfViewerListener);
	}
	
	public void setVideoListener(EvListener.VideoListener videoListener) {
		mEngineInterface.setVideoListener(videoListener);
	}
	
	public void setMobileViewListener(EvListener.MobileViewListener a_oMobileViewListener) {
		mEngineInterface.setMobileViewListener(a_oMobileViewListener);
	}
	
	/**
	 * Does nothing unless the engine is initialized. The order is document close, timer stop,
	 * listener detach, EV clear, IFinalize, and the Java-side state is reset last.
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
	 * Same as closeEngine, but listeners stay attached and IFinalize is skipped, so the engine
	 * stays initialized for the next open.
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
	 * The paths are stored here and reused by every later open and createNewFile call, so this
	 * must run first.
	 */
	public void initializeEngine(int a_nWidth, int a_nHeight, String a_szTempPath, String a_szFavoriteTempPath, String a_szBookMarkPath, int a_nScreenDPI) {
		m_szTempPath = a_szTempPath;
		m_szFavoriteTempPath = a_szFavoriteTempPath;
		m_szBookMarkPath = a_szBookMarkPath;
		long mem = 0;
		// If the memory query throws, mem stays 0 and the smallest heap, 256, is chosen.
		try {
			// The value is divided by 1024 twice, and the thresholds below compare against that
			// scaled figure.
			mem = (long)(DeviceUtil.getAvailableNativeMemory(CommonContext.getApplicationContext()) / 1024 / 1024);
		} catch (Exception e) {
		}
		
		// The comparisons are strict. For example, 1500 gives 1024, while exactly 1024 falls
		// through to 768.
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
		
		// 32 is used only when the shared bitmap config is ARGB_8888; any other config gets 16.
		int nColorDepth = 16;
		if(UDM.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888)
			nColorDepth = 32;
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
		// EV hands out a shared NEW_DOC object, so every field is assigned on each call, leaving
		// nothing from a previous request.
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
		// In this overload the ratio becomes the open scale and iScale is fixed at 0.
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
		// Unlike the shorter overload, a_nRatio goes to iScale here, and the separate a_nOpenRatio
		// goes to nOpenScale.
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
		// A size of 0 is passed when the caller gives none.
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
		// setOpen is not given the favorite temp path, so it is assigned on the shared OPEN object
		// beforehand.
		oEvOpen.szFavoriteTempPath = m_szFavoriteTempPath;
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
		// A null password stays a null array. Otherwise the text is encoded with the platform
		// default charset.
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
		// This is a toggle, not a set. Two mode-1 calls in a row restore the previous reflow flag,
		// and nothing checks it against the engine.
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
		// A direct zoom drops any remembered view mode back to 3. The one exception is 6, which is
		// kept.
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		// The SET_ZOOM object is shared, so it is cleared first. That keeps the center and step
		// fields of an earlier call from leaking into this one.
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
	
	public void setZoom(int a_nZoom) {
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		// Only the scale is set. The center and step fields keep their cleared values.
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		oSetZoom.clear();
		oSetZoom.nScale = a_nZoom;
		oSetZoom.nReleaseKeyMode = 0;
		mEngineInterface.ISetZoom(0, oSetZoom);
	}

	public void setZoom(int a_nZoom, int a_nCenterX, int a_nCenterY) {
		if(m_nViewMode != 6)
			m_nViewMode = 3;
		
		EV.SET_ZOOM oSetZoom = mEngineInterface.EV().getSetZoom();
		oSetZoom.clear();
		oSetZoom.nScale = a_nZoom;
		oSetZoom.nReleaseKeyMode = 0;
		// A zoom around a center point always uses step-by-step mode with the center flag on.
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
		// The mode is recorded before the engine is told, so getZoomMode reflects the request even
		// if the engine adjusts the zoom.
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
		// Despite the names, Hor holds the fit-to-height value and Ver holds the fit-to-width
		// value. The smaller of the two wins.
		int nReverseSizeHor = getFitToHeightRatio();
		int nReverseSizeVer = getFitToWidthRatio();
		if(nReverseSizeVer < nReverseSizeHor)
			nReverseSizeHor = nReverseSizeVer;
		
		// For example, width-fit 120 and height-fit 85 give 85. If the current zoom is already 85,
		// no zoom call is made and the view mode is left alone.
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
	
	public void findText(String a_szText, boolean a_bMatchCase, boolean a_bWholeWord, boolean a_bSkipAll, boolean a_bReplace, boolean a_bRegExp, int a_nDirection) {
		mEngineInterface.ISearchStart(a_szText, a_bMatchCase, a_bWholeWord, a_bSkipAll, a_bReplace, a_bRegExp, 0, a_nDirection, 16);
	}
	
	public void findText(String a_szText, boolean a_bMatchCase, boolean a_bWholeWord, boolean a_bWildCard, boolean a_bExpressionLike) {
		// The wildcard flag only selects the direction passed to the engine, 2 or 1. Replace is
		// always on and skip-all is always off here.
		int nDirection = a_bWildCard ? 2 : 1;
		mEngineInterface.ISearchStart(a_szText, a_bMatchCase, a_bWholeWord, false, true, false, 0, nDirection, 16);
	}
	
	public void slideFIndText(String a_strText, boolean a_bIsMatchCase, boolean a_bIsWholeWord, boolean a_bIsRegExp) {
		// This always searches in direction 2 with replace on and skip-all off. The last argument
		// is 0 here, while the other finds pass 16.
		mEngineInterface.ISearchStart(a_strText, a_bIsMatchCase, a_bIsWholeWord, false, true, a_bIsRegExp, 0, 2, 0);
	}
	
	public void sheetFindText(String a_strText, String a_strReplaceText, EV.SHEET_REPLACE_FORMAT_INFO a_oFormatInfo, EV.SHEET_REPLACE_FORMAT_INFO a_oReplaceFormatInfo, int a_nEngineFlags) {
		mEngineInterface.ISheetFindReplace(a_strText, a_strReplaceText, a_oFormatInfo, a_oReplaceFormatInfo, a_nEngineFlags);
	}
}
