/*
 * Caches one instance of each engine data block per EV and builds it lazily. The first call to a
 * getter creates the block with default values. Later calls return that same object, and clear()
 * drops every cached reference so the next call builds a new one. A few getters build a fresh
 * block on every call and cache nothing. Each nested block is a plain holder of public fields with
 * its own clear(), which resets primitives and swaps nested objects for new ones. Each also has
 * its own clone(), a field-by-field copy through Object.clone that shares nested objects and
 * arrays with the original.
 */
package com.privenex.office.evengine;

/**
 * The data blocks that the document engine and the app exchange: each nested class is one block,
 * filled by the engine on a get call and read by the engine on a set call. One EV belongs to one
 * engine interface; its getters hand out the same block every time until clear().
 */
public class EV implements Cloneable {
	/**
	 * A null field means the block has not been asked for since construction or since the last
	 * clear(). Every getter below tests it before building, so code inside this class that reads a
	 * field directly can see null where the getter would have handed out a block.
	 */
	private BOOKMARK_INFO m_getBookmarkInfo;
	private BULLET_TYPE m_getBulletType;
	private BWP_GRAP_ATTR_INFO m_getBwpGrapAttrInfo;
	private BWP_OP_INFO m_getBwpOpInfo;
	private BWP_SPLITCELL_MAXNUM m_getBwpSplitCellMaxNum;
	private CARET_INFO m_getCaretInfoEvent;
	private CARET_POS m_getCaretPos;
	private CELL_PROPERTY m_getCellProperty;
	private CELL_PROPERTY_EX m_getCellPropertyEx;
	private CHART_AXES m_getChartAxes;
	private CHART_CREATE_MODIFY m_getChartCreateModify;
	private CHART_DATA m_getChartData;
	private CHART_DATALABEL m_getChartDataLabel;
	private CHART_FONT m_getChartFont;
	private CHART_STYLE m_getChartStyle;
	private CHART_STYLE_LIST_INFO m_getChartStyleList;
	private CHART_TITLE m_getChartTitle;
	private COLLABORATION_CONTENT m_getCollaborationContent;
	private COLLABORATION_COWORKER m_getCollaborationCoworker;
	private CONFIG_INFO m_getConfigInfo;
	private DUALVIEW_POS m_getDualViewPos;
	private FRAME_DETECTION_AREA m_getFrameDetectionArea;
	private DRAW_GRADIENTCOLOR_INFO m_getGradientDrawInfo;
	private GUI_BORDER_EVENT m_getGuiBorderEvent;
	private FONT_INFO m_getGuiFontEvent;
	private GUIDES_INFO m_getGuides;
	private HEADER_FOOTER_EDIT m_getHeaderFooterEdit;
	private HEADER_FOOTER_NAVIGATION m_getHeaderFooterNavigation;
	private HEADER_FOOTER_OPTION m_getHeaderFooterOption;
	private HEADER_FOOTER_TEMPLATE m_getHeaderFooterTemplate;
	private HYPER_LINK_EDITOR m_getHyperLinkEditor;
	private INVALID_DRAW_INFO m_getInvalidDrawInfo;
	private MEMO_CMD_DATA m_getMemoCmdData;
	/**
	 * Kept apart from m_getChartData although both hold a CHART_DATA. getNewChartData() and
	 * getChartData() therefore hand out two distinct blocks, and filling one never changes the
	 * other.
	 */
	private CHART_DATA m_getNewChartData;
	private NEW_DOC m_getNewDoc;
	private OBJECT_SHOWHIDE m_getObejctShowHide;
	private OBJECT_LISTS m_getObjectLists;
	private OPEN m_getOpen;
	private OPEN_EX m_getOpenEx;
	/**
	 * Unlike the other fields, this one starts as an empty array instead of null and is never
	 * built lazily. clear() also puts back a new empty array, so getPageDisplayInfo() never
	 * returns null and a caller can loop over it without a null check.
	 */
	private PAGE_DISPLAY_INFO[] m_getPageDisplayInfo = new PAGE_DISPLAY_INFO[0];
	private PAPER_INFO m_getPaperInfo;
	private PAPER_LAYOUT_PRESET m_getPaperLayoutPreset;
	private PARAASIAN_INFO m_getParaAsianInfo;
	private PARAATT_INFO m_getParaAttInfo;
	private PARATAB_INFO m_getParaTabInfo;
	private PPTSLIDE_INSDEL m_getPptslideInsdel;
	private PPTSLIDE_PAGE_IMAGE m_getPptslidePageImage;
	private PROPERTIES m_getProperties;
	private RANGE m_getRange;
	private RULERBAR_PAGE_INFO m_getRulerbarPgInfo;
	private SCREEN_INFO m_getScreenInfo;
	private SCROLLINFO_EDITOR m_getScrollInfoEditor;
	private SECTION_INFO m_getSectionInfo;
	private SET_ZOOM m_getSetZoom;
	private SHAPE_3D_FORMAT m_getShape3DFormatInfo;
	private SHAPE_3D_ROTATION m_getShape3DRotationInfo;
	private SHAPE_ARTISTIC_EFFECT m_getShapeArtisticEffectInfo;
	private SHAPE_CROPPING m_getShapeCroppingInfo;
	private SHAPE_EDIT m_getShapeEdit;
	private SHAPE_FILL m_getShapeFillInfo;
	private SHAPE_GLOW m_getShapeGlowInfo;
	private SHAPE_LINE_COLOR m_getShapeLineColorInfo;
	private SHAPE_LINE_STYLE m_getShapeLineStyleInfo;
	private SHAPE_LOCATION m_getShapeLocationInfo;
	private SHAPE_PICTURE_COLOR m_getShapePictureColorInfo;
	private SHAPE_PICTURE_COMPRESSION m_getShapePictureCompression;
	private SHAPE_PICTURE_CORRECTION m_getShapePictureCorrectionInfo;
	private SHAPE_PROPERTY m_getShapeProperty;
	private SHAPE_QUICK_STYLE m_getShapeQuickStyleInfo;
	private SHAPE_REFLECTION m_getShapeReflectionInfo;
	private SHAPE_SHADOW m_getShapeShadowInfo;
	private SHAPE_SIZE m_getShapeSizeInfo;
	private SHAPE_SOFTEDGE m_getShapeSoftEdgeInfo;
	private SHAPE_TEXTBOX m_getShapeTextboxInfo;
	private SHEET_ALIGNMENT m_getSheetAlignment;
	private SHEET_AUTOFILTER_CONTEXT m_getSheetAutoFilterContext;
	private SHEET_CELL_INFO m_getSheetCellInfo;
	private SHEET_COLOR m_getSheetColor;
	private SHEET_EDIT m_getSheetEdit;
	private SHEET_EDIT_CFS_INFO m_getSheetEditCFSInfo;
	private SHEET_FORMAT m_getSheetFormat;
	private SHEET_FORMAT_INFO m_getSheetFormatInfo;
	private SHEET_INFO m_getSheetInfo;
	private SHEET_PROTECT_OPTION m_getSheetProtectOption;
	private SHEET_REPLACE_FORMAT_INFO m_getSheetReplaceFormatInfo;
	private SHEET_SCROLLINFO_EDITOR m_getSheetScrollInfo;
	private WORK_BOOK_PROTECTION m_getSheetWorkbookProtectOption;
	private SHOW_EDIT_SYMBOL_INFO m_getShowEditSymbolInfo;
	private SLIDE_SECTION m_getSlideSection;
	private SLIDE_SHOW_SETTING m_getSlideShowSetting;
	private SORTING_INFO m_getSortingInfo;
	private SUMMARY_DATA m_getSummaryData;
	private TABLE_ATT m_getTableAtt;
	private TABLE_GUIDES m_getTableGuides;
	private TABLE_INFO m_getTableInfo;
	private TABLE_STYLE_INFO m_getTableStyleInfo;
	private TEXT_EFFECT_DATA m_getTextEffectData;
	private TEXT_FLOW m_getTextFlow;
	private TEXT_WRAP m_getTextWrap;
	private THUMBNAIL_DATA m_getThumbnailData;
	private SLIDE_TRANSITION_INFO m_getTransitionInfo;
	private WORD_CHANGES_DATA m_getWordChangesData;
	private WORD_CHANGES_TRACK_MODE m_getWordChangesTracMode;
	private WORD_COUNT_STATISTICS m_getWordCountStatistics;
	private WORD_SHADING_INFO m_getWordShadingInfo;
	private WORDBORDER m_getwordBorderInfo;

	/**
	 * Every caching getter follows the same steps: build on the first call, keep the block in the
	 * matching field, and return the kept block afterwards. Values a caller writes into a returned
	 * block stay visible to every later caller of the same getter on this EV until clear() puts a
	 * new block in its place.
	 */
	public BOOKMARK_INFO getBookmarkInfo() { if (m_getBookmarkInfo == null) m_getBookmarkInfo = new BOOKMARK_INFO(); return m_getBookmarkInfo; }
	public BULLET_TYPE getBulletType() { if (m_getBulletType == null) m_getBulletType = new BULLET_TYPE(); return m_getBulletType; }
	public BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() { if (m_getBwpGrapAttrInfo == null) m_getBwpGrapAttrInfo = new BWP_GRAP_ATTR_INFO(); return m_getBwpGrapAttrInfo; }
	public BWP_OP_INFO getBwpOpInfo() { if (m_getBwpOpInfo == null) m_getBwpOpInfo = new BWP_OP_INFO(); return m_getBwpOpInfo; }
	public BWP_SPLITCELL_MAXNUM getBwpSplitCellMaxNum() { if (m_getBwpSplitCellMaxNum == null) m_getBwpSplitCellMaxNum = new BWP_SPLITCELL_MAXNUM(); return m_getBwpSplitCellMaxNum; }
	public CARET_INFO getCaretInfoEvent() { if (m_getCaretInfoEvent == null) m_getCaretInfoEvent = new CARET_INFO(); return m_getCaretInfoEvent; }
	public CARET_POS getCaretPos() { if (m_getCaretPos == null) m_getCaretPos = new CARET_POS(); return m_getCaretPos; }
	public CELL_PROPERTY getCellProperty() { if (m_getCellProperty == null) m_getCellProperty = new CELL_PROPERTY(); return m_getCellProperty; }
	public CELL_PROPERTY_EX getCellPropertyEx() { if (m_getCellPropertyEx == null) m_getCellPropertyEx = new CELL_PROPERTY_EX(); return m_getCellPropertyEx; }
	/**
	 * The CHART_AXES handed out here has all its per-axis arrays null until the engine fills them,
	 * so a reader must test each array before indexing it by axis.
	 */
	public CHART_AXES getChartAxes() { if (m_getChartAxes == null) m_getChartAxes = new CHART_AXES(); return m_getChartAxes; }
	public CHART_CREATE_MODIFY getChartCreateModify() { if (m_getChartCreateModify == null) m_getChartCreateModify = new CHART_CREATE_MODIFY(); return m_getChartCreateModify; }
	/**
	 * Returns the cached chart block. It is not the one inside getChartCreateModify()'s block,
	 * which carries its own CHART_DATA built together with it.
	 */
	public CHART_DATA getChartData() { if (m_getChartData == null) m_getChartData = new CHART_DATA(); return m_getChartData; }
	public CHART_DATALABEL getChartDataLabel() { if (m_getChartDataLabel == null) m_getChartDataLabel = new CHART_DATALABEL(); return m_getChartDataLabel; }
	public CHART_FONT getChartFont() { if (m_getChartFont == null) m_getChartFont = new CHART_FONT(); return m_getChartFont; }
	public CHART_STYLE getChartStyle() { if (m_getChartStyle == null) m_getChartStyle = new CHART_STYLE(); return m_getChartStyle; }
	/**
	 * CoCoreChartProperty.ChartStyleListInfo takes a block of this type in its constructor and
	 * copies the ids out. A list built that way keeps its ids after this block is cleared or
	 * refilled.
	 */
	public CHART_STYLE_LIST_INFO getChartStyleList() { if (m_getChartStyleList == null) m_getChartStyleList = new CHART_STYLE_LIST_INFO(); return m_getChartStyleList; }
	public CHART_TITLE getChartTitle() { if (m_getChartTitle == null) m_getChartTitle = new CHART_TITLE(); return m_getChartTitle; }
	/**
	 * Builds a new CLBSHEET_SELECTION on every call and caches nothing. Two calls return two
	 * separate objects, nothing written into one reaches the next caller, and clear() has no field
	 * to reset for it.
	 */
	public CLBSHEET_SELECTION getClbsheetSelection() { return new CLBSHEET_SELECTION(); }
	public COLLABORATION_CONTENT getCollaborationContent() { if (m_getCollaborationContent == null) m_getCollaborationContent = new COLLABORATION_CONTENT(); return m_getCollaborationContent; }
	public COLLABORATION_COWORKER getCollaborationCoworker() { if (m_getCollaborationCoworker == null) m_getCollaborationCoworker = new COLLABORATION_COWORKER(); return m_getCollaborationCoworker; }
	public CONFIG_INFO getConfigInfo() { if (m_getConfigInfo == null) m_getConfigInfo = new CONFIG_INFO(); return m_getConfigInfo; }
	public DUALVIEW_POS getDualViewPos() { if (m_getDualViewPos == null) m_getDualViewPos = new DUALVIEW_POS(); return m_getDualViewPos; }
	public FRAME_DETECTION_AREA getFrameDetectionArea() { if (m_getFrameDetectionArea == null) m_getFrameDetectionArea = new FRAME_DETECTION_AREA(); return m_getFrameDetectionArea; }
	public DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo() { if (m_getGradientDrawInfo == null) m_getGradientDrawInfo = new DRAW_GRADIENTCOLOR_INFO(); return m_getGradientDrawInfo; }
	public GUI_BORDER_EVENT getGuiBorderEvent() { if (m_getGuiBorderEvent == null) m_getGuiBorderEvent = new GUI_BORDER_EVENT(); return m_getGuiBorderEvent; }
	/**
	 * Returns a FONT_INFO, which extends BWPATT_INFO_EDITOR without adding fields. The block
	 * therefore carries bUndo and the nested FONTATT with its three colour holders and its two
	 * font names.
	 */
	public FONT_INFO getGuiFontEvent() { if (m_getGuiFontEvent == null) m_getGuiFontEvent = new FONT_INFO(); return m_getGuiFontEvent; }
	public GUIDES_INFO getGuides() { if (m_getGuides == null) m_getGuides = new GUIDES_INFO(); return m_getGuides; }
	public HEADER_FOOTER_EDIT getHeaderFooterEdit() { if (m_getHeaderFooterEdit == null) m_getHeaderFooterEdit = new HEADER_FOOTER_EDIT(); return m_getHeaderFooterEdit; }
	public HEADER_FOOTER_NAVIGATION getHeaderFooterNavigation() { if (m_getHeaderFooterNavigation == null) m_getHeaderFooterNavigation = new HEADER_FOOTER_NAVIGATION(); return m_getHeaderFooterNavigation; }
	public HEADER_FOOTER_OPTION getHeaderFooterOption() { if (m_getHeaderFooterOption == null) m_getHeaderFooterOption = new HEADER_FOOTER_OPTION(); return m_getHeaderFooterOption; }
	public HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate() { if (m_getHeaderFooterTemplate == null) m_getHeaderFooterTemplate = new HEADER_FOOTER_TEMPLATE(); return m_getHeaderFooterTemplate; }
	public HYPER_LINK_EDITOR getHyperLinkEditor() { if (m_getHyperLinkEditor == null) m_getHyperLinkEditor = new HYPER_LINK_EDITOR(); return m_getHyperLinkEditor; }
	public INVALID_DRAW_INFO getInvalidDrawInfo() { if (m_getInvalidDrawInfo == null) m_getInvalidDrawInfo = new INVALID_DRAW_INFO(); return m_getInvalidDrawInfo; }
	public MEMO_CMD_DATA getMemoCmdData() { if (m_getMemoCmdData == null) m_getMemoCmdData = new MEMO_CMD_DATA(); return m_getMemoCmdData; }
	/**
	 * Caches its block in m_getNewChartData, separate from getChartData() above. After clear()
	 * both fields are null again, so each getter then builds its own new CHART_DATA.
	 */
	public CHART_DATA getNewChartData() { if (m_getNewChartData == null) m_getNewChartData = new CHART_DATA(); return m_getNewChartData; }
	public NEW_DOC getNewDoc() { if (m_getNewDoc == null) m_getNewDoc = new NEW_DOC(); return m_getNewDoc; }
	public OBJECT_SHOWHIDE getObejctShowHide() { if (m_getObejctShowHide == null) m_getObejctShowHide = new OBJECT_SHOWHIDE(); return m_getObejctShowHide; }
	public OBJECT_LISTS getObjectLists() { if (m_getObjectLists == null) m_getObjectLists = new OBJECT_LISTS(); return m_getObjectLists; }
	public OPEN getOpen() { if (m_getOpen == null) m_getOpen = new OPEN(); return m_getOpen; }
	public OPEN_EX getOpenEx() { if (m_getOpenEx == null) m_getOpenEx = new OPEN_EX(); return m_getOpenEx; }
	/**
	 * Returns the array itself rather than a copy. A caller that writes into its slots writes into
	 * the array this EV keeps, and the reference stays valid until clear() swaps in a new empty
	 * array.
	 */
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo() { return m_getPageDisplayInfo; }
	public PAPER_INFO getPaperInfo() { if (m_getPaperInfo == null) m_getPaperInfo = new PAPER_INFO(); return m_getPaperInfo; }
	public PAPER_LAYOUT_PRESET getPaperLayoutPreset() { if (m_getPaperLayoutPreset == null) m_getPaperLayoutPreset = new PAPER_LAYOUT_PRESET(); return m_getPaperLayoutPreset; }
	public PARAASIAN_INFO getParaAsianInfo() { if (m_getParaAsianInfo == null) m_getParaAsianInfo = new PARAASIAN_INFO(); return m_getParaAsianInfo; }
	public PARAATT_INFO getParaAttInfo() { if (m_getParaAttInfo == null) m_getParaAttInfo = new PARAATT_INFO(); return m_getParaAttInfo; }
	public PARATAB_INFO getParaTabInfo() { if (m_getParaTabInfo == null) m_getParaTabInfo = new PARATAB_INFO(); return m_getParaTabInfo; }
	/**
	 * Like getPdfBookmarkListItem() below, this builds a new item on every call. A caller
	 * gathering several annotations gets one independent PDF_ANNOT_ITEM per call, and none of them
	 * is held by this EV.
	 */
	public PDF_ANNOT_ITEM getPdfAnnotationListItem() { return new PDF_ANNOT_ITEM(); }
	public PDF_BOOKMARK_LIST_ITEM getPdfBookmarkListItem() { return new PDF_BOOKMARK_LIST_ITEM(); }
	public PPTSLIDE_INSDEL getPptslideInsdel() { if (m_getPptslideInsdel == null) m_getPptslideInsdel = new PPTSLIDE_INSDEL(); return m_getPptslideInsdel; }
	public PPTSLIDE_PAGE_IMAGE getPptslidePageImage() { if (m_getPptslidePageImage == null) m_getPptslidePageImage = new PPTSLIDE_PAGE_IMAGE(); return m_getPptslidePageImage; }
	public PROPERTIES getProperties() { if (m_getProperties == null) m_getProperties = new PROPERTIES(); return m_getProperties; }
	/**
	 * This RANGE is a standalone block. CHART_DATA and SHEET_CELL_INFO each own their own RANGE
	 * instance, so values written here do not appear in theirs.
	 */
	public RANGE getRange() { if (m_getRange == null) m_getRange = new RANGE(); return m_getRange; }
	public RULERBAR_PAGE_INFO getRulerbarPgInfo() { if (m_getRulerbarPgInfo == null) m_getRulerbarPgInfo = new RULERBAR_PAGE_INFO(); return m_getRulerbarPgInfo; }
	public SCREEN_INFO getScreenInfo() { if (m_getScreenInfo == null) m_getScreenInfo = new SCREEN_INFO(); return m_getScreenInfo; }
	public SCROLLINFO_EDITOR getScrollInfoEditor() { if (m_getScrollInfoEditor == null) m_getScrollInfoEditor = new SCROLLINFO_EDITOR(); return m_getScrollInfoEditor; }
	public SECTION_INFO getSectionInfo() { if (m_getSectionInfo == null) m_getSectionInfo = new SECTION_INFO(); return m_getSectionInfo; }
	public SET_ZOOM getSetZoom() { if (m_getSetZoom == null) m_getSetZoom = new SET_ZOOM(); return m_getSetZoom; }
	public SHAPE_3D_FORMAT getShape3DFormatInfo() { if (m_getShape3DFormatInfo == null) m_getShape3DFormatInfo = new SHAPE_3D_FORMAT(); return m_getShape3DFormatInfo; }
	public SHAPE_3D_ROTATION getShape3DRotationInfo() { if (m_getShape3DRotationInfo == null) m_getShape3DRotationInfo = new SHAPE_3D_ROTATION(); return m_getShape3DRotationInfo; }
	public SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo() { if (m_getShapeArtisticEffectInfo == null) m_getShapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT(); return m_getShapeArtisticEffectInfo; }
	public SHAPE_CROPPING getShapeCroppingInfo() { if (m_getShapeCroppingInfo == null) m_getShapeCroppingInfo = new SHAPE_CROPPING(); return m_getShapeCroppingInfo; }
	public SHAPE_EDIT getShapeEdit() { if (m_getShapeEdit == null) m_getShapeEdit = new SHAPE_EDIT(); return m_getShapeEdit; }
	public SHAPE_FILL getShapeFillInfo() { if (m_getShapeFillInfo == null) m_getShapeFillInfo = new SHAPE_FILL(); return m_getShapeFillInfo; }
	public SHAPE_GLOW getShapeGlowInfo() { if (m_getShapeGlowInfo == null) m_getShapeGlowInfo = new SHAPE_GLOW(); return m_getShapeGlowInfo; }
	public SHAPE_LINE_COLOR getShapeLineColorInfo() { if (m_getShapeLineColorInfo == null) m_getShapeLineColorInfo = new SHAPE_LINE_COLOR(); return m_getShapeLineColorInfo; }
	public SHAPE_LINE_STYLE getShapeLineStyleInfo() { if (m_getShapeLineStyleInfo == null) m_getShapeLineStyleInfo = new SHAPE_LINE_STYLE(); return m_getShapeLineStyleInfo; }
	public SHAPE_LOCATION getShapeLocationInfo() { if (m_getShapeLocationInfo == null) m_getShapeLocationInfo = new SHAPE_LOCATION(); return m_getShapeLocationInfo; }
	public SHAPE_PICTURE_COLOR getShapePictureColorInfo() { if (m_getShapePictureColorInfo == null) m_getShapePictureColorInfo = new SHAPE_PICTURE_COLOR(); return m_getShapePictureColorInfo; }
	public SHAPE_PICTURE_COMPRESSION getShapePictureCompression() { if (m_getShapePictureCompression == null) m_getShapePictureCompression = new SHAPE_PICTURE_COMPRESSION(); return m_getShapePictureCompression; }
	public SHAPE_PICTURE_CORRECTION getShapePictureCorrectionInfo() { if (m_getShapePictureCorrectionInfo == null) m_getShapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION(); return m_getShapePictureCorrectionInfo; }
	/**
	 * The SHAPE_PROPERTY cached here owns a full set of shape blocks that are built along with it.
	 * Those blocks are not the ones cached by getShapeFillInfo(), getShapeLineStyleInfo() and the
	 * other single-shape getters, so the two routes hold independent values.
	 */
	public SHAPE_PROPERTY getShapeProperty() { if (m_getShapeProperty == null) m_getShapeProperty = new SHAPE_PROPERTY(); return m_getShapeProperty; }
	public SHAPE_QUICK_STYLE getShapeQuickStyleInfo() { if (m_getShapeQuickStyleInfo == null) m_getShapeQuickStyleInfo = new SHAPE_QUICK_STYLE(); return m_getShapeQuickStyleInfo; }
	public SHAPE_REFLECTION getShapeReflectionInfo() { if (m_getShapeReflectionInfo == null) m_getShapeReflectionInfo = new SHAPE_REFLECTION(); return m_getShapeReflectionInfo; }
	public SHAPE_SHADOW getShapeShadowInfo() { if (m_getShapeShadowInfo == null) m_getShapeShadowInfo = new SHAPE_SHADOW(); return m_getShapeShadowInfo; }
	public SHAPE_SIZE getShapeSizeInfo() { if (m_getShapeSizeInfo == null) m_getShapeSizeInfo = new SHAPE_SIZE(); return m_getShapeSizeInfo; }
	public SHAPE_SOFTEDGE getShapeSoftEdgeInfo() { if (m_getShapeSoftEdgeInfo == null) m_getShapeSoftEdgeInfo = new SHAPE_SOFTEDGE(); return m_getShapeSoftEdgeInfo; }
	public SHAPE_TEXTBOX getShapeTextboxInfo() { if (m_getShapeTextboxInfo == null) m_getShapeTextboxInfo = new SHAPE_TEXTBOX(); return m_getShapeTextboxInfo; }
	public SHEET_ALIGNMENT getSheetAlignment() { if (m_getSheetAlignment == null) m_getSheetAlignment = new SHEET_ALIGNMENT(); return m_getSheetAlignment; }
	public SHEET_AUTOFILTER_CONTEXT getSheetAutoFilterContext() { if (m_getSheetAutoFilterContext == null) m_getSheetAutoFilterContext = new SHEET_AUTOFILTER_CONTEXT(); return m_getSheetAutoFilterContext; }
	public SHEET_CELL_INFO getSheetCellInfo() { if (m_getSheetCellInfo == null) m_getSheetCellInfo = new SHEET_CELL_INFO(); return m_getSheetCellInfo; }
	public SHEET_COLOR getSheetColor() { if (m_getSheetColor == null) m_getSheetColor = new SHEET_COLOR(); return m_getSheetColor; }
	public SHEET_EDIT getSheetEdit() { if (m_getSheetEdit == null) m_getSheetEdit = new SHEET_EDIT(); return m_getSheetEdit; }
	/**
	 * Builds a fresh SHEET_EDIT_C_F each time. The pCFList array inside the cached
	 * SHEET_EDIT_CFS_INFO is a separate array and is not touched by this call.
	 */
	public SHEET_EDIT_C_F getSheetEditCF() { return new SHEET_EDIT_C_F(); }
	public SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() { if (m_getSheetEditCFSInfo == null) m_getSheetEditCFSInfo = new SHEET_EDIT_CFS_INFO(); return m_getSheetEditCFSInfo; }
	public SHEET_FORMAT getSheetFormat() { if (m_getSheetFormat == null) m_getSheetFormat = new SHEET_FORMAT(); return m_getSheetFormat; }
	public SHEET_FORMAT_INFO getSheetFormatInfo() { if (m_getSheetFormatInfo == null) m_getSheetFormatInfo = new SHEET_FORMAT_INFO(); return m_getSheetFormatInfo; }
	public SHEET_INFO getSheetInfo() { if (m_getSheetInfo == null) m_getSheetInfo = new SHEET_INFO(); return m_getSheetInfo; }
	public SHEET_PROTECT_OPTION getSheetProtectOption() { if (m_getSheetProtectOption == null) m_getSheetProtectOption = new SHEET_PROTECT_OPTION(); return m_getSheetProtectOption; }
	public SHEET_REPLACE_FORMAT_INFO getSheetReplaceFormatInfo() { if (m_getSheetReplaceFormatInfo == null) m_getSheetReplaceFormatInfo = new SHEET_REPLACE_FORMAT_INFO(); return m_getSheetReplaceFormatInfo; }
	public SHEET_SCROLLINFO_EDITOR getSheetScrollInfo() { if (m_getSheetScrollInfo == null) m_getSheetScrollInfo = new SHEET_SCROLLINFO_EDITOR(); return m_getSheetScrollInfo; }
	/**
	 * The getter's name speaks of a protect option, but the block it caches is a
	 * WORK_BOOK_PROTECTION. That block is held in its own field, apart from the
	 * SHEET_PROTECT_OPTION that getSheetProtectOption() hands out.
	 */
	public WORK_BOOK_PROTECTION getSheetWorkbookProtectOption() { if (m_getSheetWorkbookProtectOption == null) m_getSheetWorkbookProtectOption = new WORK_BOOK_PROTECTION(); return m_getSheetWorkbookProtectOption; }
	public SHOW_EDIT_SYMBOL_INFO getShowEditSymbolInfo() { if (m_getShowEditSymbolInfo == null) m_getShowEditSymbolInfo = new SHOW_EDIT_SYMBOL_INFO(); return m_getShowEditSymbolInfo; }
	public SLIDE_SECTION getSlideSection() { if (m_getSlideSection == null) m_getSlideSection = new SLIDE_SECTION(); return m_getSlideSection; }
	public SLIDE_SHOW_SETTING getSlideShowSetting() { if (m_getSlideShowSetting == null) m_getSlideShowSetting = new SLIDE_SHOW_SETTING(); return m_getSlideShowSetting; }
	public SORTING_INFO getSortingInfo() { if (m_getSortingInfo == null) m_getSortingInfo = new SORTING_INFO(); return m_getSortingInfo; }
	public SUMMARY_DATA getSummaryData() { if (m_getSummaryData == null) m_getSummaryData = new SUMMARY_DATA(); return m_getSummaryData; }
	public TABLE_ATT getTableAtt() { if (m_getTableAtt == null) m_getTableAtt = new TABLE_ATT(); return m_getTableAtt; }
	public TABLE_GUIDES getTableGuides() { if (m_getTableGuides == null) m_getTableGuides = new TABLE_GUIDES(); return m_getTableGuides; }
	public TABLE_INFO getTableInfo() { if (m_getTableInfo == null) m_getTableInfo = new TABLE_INFO(); return m_getTableInfo; }
	public TABLE_STYLE_INFO getTableStyleInfo() { if (m_getTableStyleInfo == null) m_getTableStyleInfo = new TABLE_STYLE_INFO(); return m_getTableStyleInfo; }
	public TEXT_EFFECT_DATA getTextEffectData() { if (m_getTextEffectData == null) m_getTextEffectData = new TEXT_EFFECT_DATA(); return m_getTextEffectData; }
	public TEXT_FLOW getTextFlow() { if (m_getTextFlow == null) m_getTextFlow = new TEXT_FLOW(); return m_getTextFlow; }
	public TEXT_WRAP getTextWrap() { if (m_getTextWrap == null) m_getTextWrap = new TEXT_WRAP(); return m_getTextWrap; }
	public THUMBNAIL_DATA getThumbnailData() { if (m_getThumbnailData == null) m_getThumbnailData = new THUMBNAIL_DATA(); return m_getThumbnailData; }
	/**
	 * The block cached under this name is a SLIDE_TRANSITION_INFO. Its fields are the two advance
	 * flags, the advance time, the duration, and the effect and option types.
	 */
	public SLIDE_TRANSITION_INFO getTransitionInfo() { if (m_getTransitionInfo == null) m_getTransitionInfo = new SLIDE_TRANSITION_INFO(); return m_getTransitionInfo; }
	public WORD_CHANGES_DATA getWordChangesData() { if (m_getWordChangesData == null) m_getWordChangesData = new WORD_CHANGES_DATA(); return m_getWordChangesData; }
	public WORD_CHANGES_TRACK_MODE getWordChangesTracMode() { if (m_getWordChangesTracMode == null) m_getWordChangesTracMode = new WORD_CHANGES_TRACK_MODE(); return m_getWordChangesTracMode; }
	public WORD_COUNT_STATISTICS getWordCountStatistics() { if (m_getWordCountStatistics == null) m_getWordCountStatistics = new WORD_COUNT_STATISTICS(); return m_getWordCountStatistics; }
	public WORD_SHADING_INFO getWordShadingInfo() { if (m_getWordShadingInfo == null) m_getWordShadingInfo = new WORD_SHADING_INFO(); return m_getWordShadingInfo; }
	public WORDBORDER getwordBorderInfo() { if (m_getwordBorderInfo == null) m_getwordBorderInfo = new WORDBORDER(); return m_getwordBorderInfo; }

	/** Drops every block, so the next get hands out a fresh one. */
	public void clear() {
		// Only references are dropped here. A block that a caller still holds keeps its values,
		// because neither this method nor that block's own clear() runs on it. The next getter
		// call creates a new block with default values.
		m_getBookmarkInfo = null;
		m_getBulletType = null;
		m_getBwpGrapAttrInfo = null;
		m_getBwpOpInfo = null;
		m_getBwpSplitCellMaxNum = null;
		m_getCaretInfoEvent = null;
		m_getCaretPos = null;
		m_getCellProperty = null;
		m_getCellPropertyEx = null;
		m_getChartAxes = null;
		m_getChartCreateModify = null;
		m_getChartData = null;
		m_getChartDataLabel = null;
		m_getChartFont = null;
		m_getChartStyle = null;
		m_getChartStyleList = null;
		m_getChartTitle = null;
		m_getCollaborationContent = null;
		m_getCollaborationCoworker = null;
		m_getConfigInfo = null;
		m_getDualViewPos = null;
		m_getFrameDetectionArea = null;
		m_getGradientDrawInfo = null;
		m_getGuiBorderEvent = null;
		m_getGuiFontEvent = null;
		m_getGuides = null;
		m_getHeaderFooterEdit = null;
		m_getHeaderFooterNavigation = null;
		m_getHeaderFooterOption = null;
		m_getHeaderFooterTemplate = null;
		m_getHyperLinkEditor = null;
		m_getInvalidDrawInfo = null;
		m_getMemoCmdData = null;
		// Both chart data fields are dropped, so after clear() getChartData() and
		// getNewChartData() each build a separate CHART_DATA again.
		m_getNewChartData = null;
		m_getNewDoc = null;
		m_getObejctShowHide = null;
		m_getObjectLists = null;
		m_getOpen = null;
		m_getOpenEx = null;
		// Set to a new empty array rather than null, so getPageDisplayInfo() still never returns
		// null after a clear.
		m_getPageDisplayInfo = new PAGE_DISPLAY_INFO[0];
		m_getPaperInfo = null;
		m_getPaperLayoutPreset = null;
		m_getParaAsianInfo = null;
		m_getParaAttInfo = null;
		m_getParaTabInfo = null;
		m_getPptslideInsdel = null;
		m_getPptslidePageImage = null;
		m_getProperties = null;
		m_getRange = null;
		m_getRulerbarPgInfo = null;
		m_getScreenInfo = null;
		m_getScrollInfoEditor = null;
		m_getSectionInfo = null;
		m_getSetZoom = null;
		m_getShape3DFormatInfo = null;
		m_getShape3DRotationInfo = null;
		m_getShapeArtisticEffectInfo = null;
		m_getShapeCroppingInfo = null;
		m_getShapeEdit = null;
		m_getShapeFillInfo = null;
		m_getShapeGlowInfo = null;
		m_getShapeLineColorInfo = null;
		m_getShapeLineStyleInfo = null;
		m_getShapeLocationInfo = null;
		m_getShapePictureColorInfo = null;
		m_getShapePictureCompression = null;
		m_getShapePictureCorrectionInfo = null;
		m_getShapeProperty = null;
		m_getShapeQuickStyleInfo = null;
		m_getShapeReflectionInfo = null;
		m_getShapeShadowInfo = null;
		m_getShapeSizeInfo = null;
		m_getShapeSoftEdgeInfo = null;
		m_getShapeTextboxInfo = null;
		m_getSheetAlignment = null;
		m_getSheetAutoFilterContext = null;
		m_getSheetCellInfo = null;
		m_getSheetColor = null;
		m_getSheetEdit = null;
		m_getSheetEditCFSInfo = null;
		m_getSheetFormat = null;
		m_getSheetFormatInfo = null;
		m_getSheetInfo = null;
		m_getSheetProtectOption = null;
		m_getSheetReplaceFormatInfo = null;
		m_getSheetScrollInfo = null;
		m_getSheetWorkbookProtectOption = null;
		m_getShowEditSymbolInfo = null;
		m_getSlideSection = null;
		m_getSlideShowSetting = null;
		m_getSortingInfo = null;
		m_getSummaryData = null;
		m_getTableAtt = null;
		m_getTableGuides = null;
		m_getTableInfo = null;
		m_getTableStyleInfo = null;
		m_getTextEffectData = null;
		m_getTextFlow = null;
		m_getTextWrap = null;
		m_getThumbnailData = null;
		m_getTransitionInfo = null;
		m_getWordChangesData = null;
		m_getWordChangesTracMode = null;
		m_getWordCountStatistics = null;
		m_getWordShadingInfo = null;
		m_getwordBorderInfo = null;
	}

	/**
	 * Object.clone copies each field, so the clone shares every block this EV has already built,
	 * and a write through one EV is seen by the other. Fields that are still null get built
	 * separately by each EV on its first get. A later clear() on either EV resets only that EV's
	 * own fields. EV implements Cloneable, so the catch cannot be reached; the AssertionError only
	 * records that rule.
	 */
	@Override
	public EV clone() {
		try { return (EV) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
	}

	/**
	 * Pairs an animation index with its SLIDE_ANIMATION_INFO settings. EV keeps no field or getter
	 * for this block, so each user creates and owns its own instance.
	 */
	public static class ANIMATION_INFO implements Cloneable {
		/** The animation's index in the slide's list (from 1), or the page for an added one. */
		public int nIndex;
		public SLIDE_ANIMATION_INFO tAnimation = new SLIDE_ANIMATION_INFO();
		/**
		 * clear() sets the index to 0 and swaps in a new SLIDE_ANIMATION_INFO rather than clearing
		 * the old one in place. A copy made earlier by clone() therefore keeps the old settings
		 * object with its values.
		 */
		public void clear() { nIndex = 0; tAnimation = new SLIDE_ANIMATION_INFO(); }
		/**
		 * The clone() of every block in this file works the same way. Object.clone returns a
		 * shallow copy of the same runtime class, so the cast cannot fail. Nested objects such as
		 * tAnimation stay shared between the copy and the original until one side's clear()
		 * replaces them.
		 */
		@Override public ANIMATION_INFO clone() { try { return (ANIMATION_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Holds a single page number, which clear() sets to 0. EV caches one through
	 * getBookmarkInfo().
	 */
	public static class BOOKMARK_INFO implements Cloneable {
		public int nPage;
		public void clear() { nPage = 0; }
		@Override public BOOKMARK_INFO clone() { try { return (BOOKMARK_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class BULLET_TYPE implements Cloneable {
		public static class BULLETITEM_INFO implements Cloneable {
			public int nBulletMode;
			public int nBulletType;
			public void clear() { nBulletMode = 0; nBulletType = 0; }
			@Override public BULLETITEM_INFO clone() { try { return (BULLETITEM_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		/**
		 * Starts as an empty array, never null, and clear() restores a new empty array. The number
		 * of bullet items is the array length, and nCurBulletDepth is a separate number kept
		 * beside it.
		 */
		public BULLETITEM_INFO[] BulletItemInfo = new BULLETITEM_INFO[0];
		public int nCurBulletDepth;
		public void clear() { BulletItemInfo = new BULLETITEM_INFO[0]; nCurBulletDepth = 0; }
		@Override public BULLET_TYPE clone() { try { return (BULLET_TYPE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Font attributes together with a bUndo flag. FONT_INFO, the block that getGuiFontEvent()
	 * hands out, is this class with no fields added.
	 */
	public static class BWPATT_INFO_EDITOR implements Cloneable {
		public boolean bUndo;
		public static class FONTATT implements Cloneable {
			public float fFSize;
			public int nBColor;
			public int nFontAtt;
			public int nMaskFontAtt;
			public int nMaskFontAttEx;
			public int nUNum;
			public static class BCOLOR implements Cloneable {
				public int bAutoColor;
				public boolean bNoColor;
				public long nColor;
				public int nThemePaletteIndex;
				public void clear() { bAutoColor = 0; bNoColor = false; nColor = 0; nThemePaletteIndex = 0; }
				@Override public BCOLOR clone() { try { return (BCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			/**
			 * FONTATT splits colour across three holders: BCOLOR, FCOLOR and UCOLOR. Each keeps
			 * nColor as a long. BCOLOR adds auto, no-colour and theme palette fields, and UCOLOR
			 * adds only an auto flag.
			 */
			public BCOLOR stBColor = new BCOLOR();
			public static class FCOLOR implements Cloneable {
				public long nColor;
				public void clear() { nColor = 0; }
				@Override public FCOLOR clone() { try { return (FCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			public FCOLOR stFColor = new FCOLOR();
			public static class UCOLOR implements Cloneable {
				public int bAutoColor;
				public long nColor;
				public void clear() { bAutoColor = 0; nColor = 0; }
				@Override public UCOLOR clone() { try { return (UCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			public UCOLOR stUColor = new UCOLOR();
			/**
			 * Both font names start as empty strings rather than null, and clear() sets them back
			 * to empty strings, so reading them never needs a null check unless a caller stores
			 * null.
			 */
			public String szEngFontName = "";
			public String szFontName = "";
			/**
			 * clear() resets the numbers and names and gives the three colour holders new
			 * instances. A FONTATT cloned before the clear keeps the old holders and their
			 * colours.
			 */
			public void clear() { fFSize = 0; nBColor = 0; nFontAtt = 0; nMaskFontAtt = 0; nMaskFontAttEx = 0; nUNum = 0; stBColor = new BCOLOR(); stFColor = new FCOLOR(); stUColor = new UCOLOR(); szEngFontName = ""; szFontName = ""; }
			@Override public FONTATT clone() { try { return (FONTATT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public FONTATT fontAtt = new FONTATT();
		public void clear() { bUndo = false; fontAtt = new FONTATT(); }
		@Override public BWPATT_INFO_EDITOR clone() { try { return (BWPATT_INFO_EDITOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Three ints taken from the editor: nStatusOP, nCaretMode and nObjectType. BWP_OP_INFO, which
	 * EV caches through getBwpOpInfo(), extends this class without adding fields.
	 */
	public static class BWPOP_INFO_EDITOR implements Cloneable {
		public int nStatusOP;
		public int nCaretMode;
		public int nObjectType;
		public void clear() { nStatusOP = 0; nCaretMode = 0; nObjectType = 0; }
		@Override public BWPOP_INFO_EDITOR clone() { try { return (BWPOP_INFO_EDITOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * bFlip and bMirror are ints rather than booleans, as are many flags in these blocks, so
	 * callers test them against 0. CoCoreShape stores one of these when it is built and keeps that
	 * object for its lifetime.
	 */
	public static class BWP_GRAP_ATTR_INFO implements Cloneable {
		public int bFlip;
		public int bMirror;
		public int nBright;
		public int nContrast;
		public int nTransparency;
		public int nShapeType;
		/**
		 * clear() zeroes all six ints in place. CoCoreShape holds its block by reference, so
		 * clearing that same object would also change what CoCoreShape sees.
		 */
		public void clear() { bFlip = 0; bMirror = 0; nBright = 0; nContrast = 0; nTransparency = 0; nShapeType = 0; }
		@Override public BWP_GRAP_ATTR_INFO clone() { try { return (BWP_GRAP_ATTR_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Adds no fields. clear() defers to the parent, and clone() reuses the parent's clone().
	 * Object.clone keeps the runtime class, so the cast to BWP_OP_INFO holds.
	 */
	public static class BWP_OP_INFO extends BWPOP_INFO_EDITOR implements Cloneable {
		public void clear() { super.clear();  }
		@Override public BWP_OP_INFO clone() { return (BWP_OP_INFO) super.clone(); }
	}
	/**
	 * Declares no fields, so clear() has nothing to reset and clone() copies an object with no
	 * state. The same holds for every other empty block in this file.
	 */
	public static class BWP_SPLITCELL_MAXNUM implements Cloneable {
		public void clear() {  }
		@Override public BWP_SPLITCELL_MAXNUM clone() { try { return (BWP_SPLITCELL_MAXNUM) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * bCaret is an int flag next to the caret's x, y and height and a frame type. clear() sets all
	 * five to 0.
	 */
	public static class CARET_INFO implements Cloneable {
		public int bCaret;
		public int nX;
		public int nY;
		public int nHeight;
		public int nFrameType;
		public void clear() { bCaret = 0; nX = 0; nY = 0; nHeight = 0; nFrameType = 0; }
		@Override public CARET_INFO clone() { try { return (CARET_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class CARET_POS implements Cloneable {
		public void clear() {  }
		@Override public CARET_POS clone() { try { return (CARET_POS) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class CELL_PROPERTY implements Cloneable {
		public void clear() {  }
		@Override public CELL_PROPERTY clone() { try { return (CELL_PROPERTY) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Table cell formatting: border colour, mask, style and width, fill colour, a general mask and
	 * a table pen value, plus bUndo. The colours sit in nested holders. NBORDERCOLOR has an auto
	 * flag and NFILLCOLOR a theme palette index, and both keep nColor as a long.
	 */
	public static class CELL_PROPERTY_EX implements Cloneable {
		public boolean bUndo;
		public static class NBORDERCOLOR implements Cloneable {
			public int bAutoColor;
			public long nColor;
			public void clear() { bAutoColor = 0; nColor = 0; }
			@Override public NBORDERCOLOR clone() { try { return (NBORDERCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERCOLOR nBorderColor = new NBORDERCOLOR();
		public int nBorderMask;
		public int nBorderStyle;
		public int nBorderWidth;
		public static class NFILLCOLOR implements Cloneable {
			public long nColor;
			public int nThemePaletteIndex;
			public void clear() { nColor = 0; nThemePaletteIndex = 0; }
			@Override public NFILLCOLOR clone() { try { return (NFILLCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NFILLCOLOR nFillColor = new NFILLCOLOR();
		public int nMask;
		public int nTablePen;
		/**
		 * clear() builds new colour holders instead of zeroing the old ones in place, so a holder
		 * that someone kept a reference to keeps its values.
		 */
		public void clear() { bUndo = false; nBorderColor = new NBORDERCOLOR(); nBorderMask = 0; nBorderStyle = 0; nBorderWidth = 0; nFillColor = new NFILLCOLOR(); nMask = 0; nTablePen = 0; }
		@Override public CELL_PROPERTY_EX clone() { try { return (CELL_PROPERTY_EX) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Every per-axis array here starts as null, and clear() sets it back to null.
	 * CoCoreChartProperty.CommonChartProperty, by contrast, allocates one slot per ChartAxis up
	 * front. Code reading this block must check each array for null and for its length before
	 * indexing it by axis.
	 */
	public static class CHART_AXES implements Cloneable {
		public int[] bAxesInfo;
		public int[] bExistAxes;
		public boolean bHasMinusValue;
		public int[] bScaleInfo;
		public double[] dLogBase;
		public int[] nAlignment;
		public int nChart;
		public int[] nUnitIndex;
		/**
		 * clear() sets the arrays to null instead of zero-filling them, so a clone made earlier
		 * keeps the arrays it shares with no change to their contents.
		 */
		public void clear() { bAxesInfo = null; bExistAxes = null; bHasMinusValue = false; bScaleInfo = null; dLogBase = null; nAlignment = null; nChart = 0; nUnitIndex = null; }
		@Override public CHART_AXES clone() { try { return (CHART_AXES) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Wraps its own CHART_DATA, built together with the block, with nModifyMask beside it. That
	 * CHART_DATA is not the one EV caches through getChartData() or getNewChartData().
	 */
	public static class CHART_CREATE_MODIFY implements Cloneable {
		public CHART_DATA chartData = new CHART_DATA();
		public int nModifyMask;
		/**
		 * The wrapped chart data is replaced, not cleared in place, so a reference to the old one
		 * kept elsewhere still holds its values.
		 */
		public void clear() { chartData = new CHART_DATA(); nModifyMask = 0; }
		@Override public CHART_CREATE_MODIFY clone() { try { return (CHART_CREATE_MODIFY) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class CHART_DATA implements Cloneable {
		/**
		 * Fills the block from a flat, series-major data array: series i, item j reads data[i *
		 * nItemCnt + j]. The counts come from the name arrays. With 2 serial names and 3 item
		 * names, series 1 item 0 takes data[3] and series 1 item 2 takes data[5]. A null name
		 * array gives a count of 0. A null or short data array leaves the remaining cells null
		 * instead of failing.
		 */
		public void Set(int mainType, int subType, String[] data, String[] serialNames, String[] itemNames, String title, String xAxisTitle, String yAxisTitle, short legend, int styleId, boolean create) {
			nMainType = mainType; nSubType = subType; strSerialName = serialNames; strItemName = itemNames; szTitle = title; szXAxisTitle = xAxisTitle; szYAxisTitle = yAxisTitle;
			// The legend arrives as a short and is widened to int. Each count is the length of its
			// name array, or 0 when that array is null, so the counts always match the arrays
			// Set() stored.
			nLegend = legend; nStyleID = styleId; nSerialCnt = serialNames == null ? 0 : serialNames.length; nItemCnt = itemNames == null ? 0 : itemNames.length;
			// serialData is replaced rather than reused, so a clone taken before Set() keeps the
			// old series rows.
			serialData = new SERIALDATA[nSerialCnt];
			for (int i = 0; i < nSerialCnt; i++) {
				serialData[i] = new SERIALDATA();
				serialData[i].strRow = new String[nItemCnt];
				// The bounds test runs before each read, so a data array shorter than nSerialCnt *
				// nItemCnt stops the fill early. With 2 series of 3 items and only 4 values,
				// series 1 gets data[3] as item 0, and items 1 and 2 stay null.
				for (int j = 0; j < nItemCnt && data != null && i * nItemCnt + j < data.length; j++) serialData[i].strRow[j] = data[i * nItemCnt + j];
			}
		}
		public boolean bExternData;
		/**
		 * bFrameBorder, bPlotBorder and bSeriesInRows are chars used as small numbers, not text,
		 * and clear() sets them to 0.
		 */
		public char bFrameBorder;
		public char bPlotBorder;
		public int bPlotVisOnly;
		public char bSeriesInRows;
		/**
		 * Set() keeps nItemCnt and nSerialCnt in step with strItemName and strSerialName. Code
		 * that assigns these arrays directly must update the counts as well, because nothing else
		 * here recomputes them.
		 */
		public int nItemCnt;
		public int nLegend;
		/**
		 * When a main and sub type reach CoCoreChartProperty.ChartTypeList.of, main types 1 to 8
		 * pick the chart kind and any other value falls back to Verticalbar. For example, main 8
		 * with sub 2 gives Mhle_Stock, and main 4 with sub 0 gives Pie.
		 */
		public int nMainType;
		public int nSerialCnt;
		public int nStyleID;
		public int nSubType;
		public static class SERIALDATA implements Cloneable {
			public String[] strRow;
			public void clear() { strRow = null; }
			@Override public SERIALDATA clone() { try { return (SERIALDATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		/**
		 * Starts as an empty array. After Set() it holds one SERIALDATA per series name, each with
		 * strRow sized to the item count.
		 */
		public SERIALDATA[] serialData = new SERIALDATA[0];
		public String[] strItemName;
		public String[] strSerialName;
		/**
		 * The three titles start as empty strings, but Set() copies whatever it is given, so after
		 * a Set() call with null titles they are null.
		 */
		public String szTitle = "";
		public String szXAxisTitle = "";
		public String szYAxisTitle = "";
		/**
		 * The block's own RANGE, which Set() leaves untouched and clear() replaces with a new one.
		 */
		public RANGE tRange = new RANGE();
		/**
		 * clear() sets the name arrays to null but serialData to an empty array, so after a clear
		 * the series loop finds nothing to read while the name arrays need a null check.
		 */
		public void clear() { bExternData = false; bFrameBorder = 0; bPlotBorder = 0; bPlotVisOnly = 0; bSeriesInRows = 0; nItemCnt = 0; nLegend = 0; nMainType = 0; nSerialCnt = 0; nStyleID = 0; nSubType = 0; serialData = new SERIALDATA[0]; strItemName = null; strSerialName = null; szTitle = ""; szXAxisTitle = ""; szYAxisTitle = ""; tRange = new RANGE(); }
		@Override public CHART_DATA clone() { try { return (CHART_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Data label settings in narrow types: bEnableNumFmt is a char and the rest are shorts.
	 * CoCoreChartProperty.CommonChartProperty uses the same names as ints, so copying into it
	 * widens without loss, but copying back needs casts that cut values outside the short range of
	 * -32768 to 32767.
	 */
	public static class CHART_DATALABEL implements Cloneable {
		public char bEnableNumFmt;
		public short nDecPlaces;
		public short nFlag;
		public short nLabelPos;
		public short nNegativeType;
		public short nSeperatePos;
		public short nShowOption;
		public void clear() { bEnableNumFmt = 0; nDecPlaces = 0; nFlag = 0; nLabelPos = 0; nNegativeType = 0; nSeperatePos = 0; nShowOption = 0; }
		@Override public CHART_DATALABEL clone() { try { return (CHART_DATALABEL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * The chart font as a name and a float fRatio. The name starts and clears back to an empty
	 * string.
	 */
	public static class CHART_FONT implements Cloneable {
		public String fName = "";
		public float fRatio;
		public void clear() { fName = ""; fRatio = 0; }
		@Override public CHART_FONT clone() { try { return (CHART_FONT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class CHART_STYLE implements Cloneable {
		public int nChartStyle;
		public void clear() { nChartStyle = 0; }
		@Override public CHART_STYLE clone() { try { return (CHART_STYLE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * nCount and the length of nStyleID are separate values.
	 * CoCoreChartProperty.ChartStyleListInfo copies only the first min(nCount, nStyleID.length)
	 * ids, so a count of 5 with 3 ids yields a list of 3, and a null block or null array yields an
	 * empty list.
	 */
	public static class CHART_STYLE_LIST_INFO implements Cloneable {
		public int nCount;
		public int[] nStyleID = new int[0];
		/**
		 * clear() restores a new empty id array rather than null, which keeps the
		 * ChartStyleListInfo constructor on its non-null path.
		 */
		public void clear() { nCount = 0; nStyleID = new int[0]; }
		@Override public CHART_STYLE_LIST_INFO clone() { try { return (CHART_STYLE_LIST_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * nModifyMask travels with the three titles. The title strings start as empty strings and
	 * clear() resets them to empty strings, not null.
	 */
	public static class CHART_TITLE implements Cloneable {
		public int nModifyMask;
		public String szTitle = "";
		public String szXTitle = "";
		public String szYTitle = "";
		public void clear() { nModifyMask = 0; szTitle = ""; szXTitle = ""; szYTitle = ""; }
		@Override public CHART_TITLE clone() { try { return (CHART_TITLE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Like several other blocks here, this one declares no fields. Its clear() is empty and its
	 * clone carries no state.
	 */
	public static class CLBSHEET_SELECTION implements Cloneable {
		public void clear() {  }
		@Override public CLBSHEET_SELECTION clone() { try { return (CLBSHEET_SELECTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class COLLABORATION_AUTHORITYINFO implements Cloneable {
		public void clear() {  }
		@Override public COLLABORATION_AUTHORITYINFO clone() { try { return (COLLABORATION_AUTHORITYINFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class COLLABORATION_CARETINFO implements Cloneable {
		public void clear() {  }
		@Override public COLLABORATION_CARETINFO clone() { try { return (COLLABORATION_CARETINFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A content reference: a type number, a file path and an id. The strings start and clear back
	 * to empty.
	 */
	public static class COLLABORATION_CONTENT implements Cloneable {
		public int nContentType;
		public String sContentFilePath = "";
		public String sContentID = "";
		public void clear() { nContentType = 0; sContentFilePath = ""; sContentID = ""; }
		@Override public COLLABORATION_CONTENT clone() { try { return (COLLABORATION_CONTENT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A coworker entry with a client state and two string identifiers, all reset by clear().
	 */
	public static class COLLABORATION_COWORKER implements Cloneable {
		public int nClientState;
		public String sClientID = "";
		public String sClientKey = "";
		public void clear() { nClientState = 0; sClientID = ""; sClientKey = ""; }
		@Override public COLLABORATION_COWORKER clone() { try { return (COLLABORATION_COWORKER) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class COLOR_INFO implements Cloneable {
		public void clear() {  }
		@Override public COLOR_INFO clone() { try { return (COLOR_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Page and zoom numbers: current page, centre page and total pages, the zoom ratio with its
	 * min and max, and the zoom values that fit the page to width or to height. bBGLoad is an int
	 * flag.
	 */
	public static class CONFIG_INFO implements Cloneable {
		public int bBGLoad;
		public int nCurCenterPage;
		public int nCurPage;
		public int nFitToHeightZoomValue;
		public int nFitToWidthZoomValue;
		public int nMaxZoom;
		public int nMinZoom;
		public int nTotalPages;
		public int nZoomRatio;
		public void clear() { bBGLoad = 0; nCurCenterPage = 0; nCurPage = 0; nFitToHeightZoomValue = 0; nFitToWidthZoomValue = 0; nMaxZoom = 0; nMinZoom = 0; nTotalPages = 0; nZoomRatio = 0; }
		@Override public CONFIG_INFO clone() { try { return (CONFIG_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class DRAW_GRADIENTCOLOR_INFO implements Cloneable {
		public void clear() {  }
		@Override public DRAW_GRADIENTCOLOR_INFO clone() { try { return (DRAW_GRADIENTCOLOR_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class DROPCAPINFO implements Cloneable {
		public void clear() {  }
		@Override public DROPCAPINFO clone() { try { return (DROPCAPINFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class DUALVIEW_POS implements Cloneable {
		public void clear() {  }
		@Override public DUALVIEW_POS clone() { try { return (DUALVIEW_POS) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * EV keeps no cached instance of this block. Every array field starts as null and clear() sets
	 * it back to null, so a reader must check each array before use.
	 */
	public static class EDITOR_OBJECT_POINTARRAY implements Cloneable {
		public int nObjectType;
		public int nObjectBaseType;
		public int eEditing;
		public int nEditInfo;
		public int nAngle;
		/**
		 * The b-prefixed fields in this block are ints, not booleans, so they are tested against
		 * 0.
		 */
		public int bRotationEnabled;
		public int bGroupEnabled;
		public int b2007DocxVML;
		public int bSupport3DBevel;
		/** The start and the end of the selected range: {x, y}. */
		public int[] startRangePoint;
		public int[] endRangePoint;
		/** Rects as {left, top, right, bottom}: the object, the object while it is dragged, the video play button. */
		public int[] rcObject;
		/**
		 * rcEditing uses the same {left, top, right, bottom} order as rcObject. Width is right
		 * minus left and height is bottom minus top, so {10, 20, 110, 70} is 100 wide and 50 high.
		 */
		public int[] rcEditing;
		public int[] rcVideoPlayBtn;
		/** The icons of an empty placeholder, four values per icon. */
		public int[] rcPlaceHolderIcons;
		/** One entry per object of a multi selection: its type, its rect (four values), its angle, whether it rotates. */
		public int[] nMultiObjectTypes;
		/**
		 * Holds four values per object, in the same order as nMultiObjectTypes, so object k's rect
		 * runs from rcMultiObjects[4k] to rcMultiObjects[4k+3]. With three selected objects the
		 * array holds 12 values, and the second object's rect starts at index 4.
		 */
		public int[] rcMultiObjects;
		/**
		 * nMultiAngles and bMultiRotationEnabled hold one value per object, so index k matches the
		 * k-th entry of nMultiObjectTypes.
		 */
		public int[] nMultiAngles;
		public int[] bMultiRotationEnabled;
		public void clear() { nObjectType = 0; nObjectBaseType = 0; eEditing = 0; nEditInfo = 0; nAngle = 0; bRotationEnabled = 0; bGroupEnabled = 0; b2007DocxVML = 0; bSupport3DBevel = 0; startRangePoint = null; endRangePoint = null; rcObject = null; rcEditing = null; rcVideoPlayBtn = null; rcPlaceHolderIcons = null; nMultiObjectTypes = null; rcMultiObjects = null; nMultiAngles = null; bMultiRotationEnabled = null; }
		@Override public EDITOR_OBJECT_POINTARRAY clone() { try { return (EDITOR_OBJECT_POINTARRAY) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Adds no fields to BWPATT_INFO_EDITOR. Its clone() casts the parent's shallow copy, which has
	 * this runtime class, and the copy shares fontAtt with the original.
	 */
	public static class FONT_INFO extends BWPATT_INFO_EDITOR implements Cloneable {
		public void clear() { super.clear();  }
		@Override public FONT_INFO clone() { return (FONT_INFO) super.clone(); }
	}
	/**
	 * A font entry: display name, file path and a short encoding type. EV keeps no field for it,
	 * and clear() resets the strings to empty.
	 */
	public static class FONT_LIST implements Cloneable {
		public String strFontName = "";
		public String pFontPath = "";
		public short nFontEncodingType;
		public void clear() { strFontName = ""; pFontPath = ""; nFontEncodingType = 0; }
		@Override public FONT_LIST clone() { try { return (FONT_LIST) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * m_dDeviceDIP is the one float here; the others are int margins and a rotation box height,
	 * all zeroed by clear().
	 */
	public static class FRAME_DETECTION_AREA implements Cloneable {
		public float m_dDeviceDIP;
		public int m_nAdjustHandleDetectionMargin;
		public int m_nCtrlBoxMargin;
		public int m_nFrameDetectionMargin;
		public int m_nRotCtrlBoxHeight;
		public int m_nSheetDetectionMargin;
		public void clear() { m_dDeviceDIP = 0; m_nAdjustHandleDetectionMargin = 0; m_nCtrlBoxMargin = 0; m_nFrameDetectionMargin = 0; m_nRotCtrlBoxHeight = 0; m_nSheetDetectionMargin = 0; }
		@Override public FRAME_DETECTION_AREA clone() { try { return (FRAME_DETECTION_AREA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Eight guide options as real booleans, plus nSnapUnitPixel. clear() turns every option off
	 * and sets the snap unit to 0.
	 */
	public static class GUIDES_INFO implements Cloneable {
		public boolean bCenter;
		public boolean bGap;
		public boolean bMargin;
		public boolean bPage;
		public boolean bPara;
		public boolean bShow;
		public boolean bSides;
		public boolean bSnap2Other;
		public int nSnapUnitPixel;
		public void clear() { bCenter = false; bGap = false; bMargin = false; bPage = false; bPara = false; bShow = false; bSides = false; bSnap2Other = false; nSnapUnitPixel = 0; }
		@Override public GUIDES_INFO clone() { try { return (GUIDES_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Each border side, the two diagonals and the cell colour has its own one-field holder class.
	 * The holders are distinct types even though each holds only a long nColor, so one cannot be
	 * assigned to another's field; the nColor value has to be copied across instead.
	 */
	public static class GUI_BORDER_EVENT implements Cloneable {
		public boolean bUndo;
		public static class NBORDERBOTTOMCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERBOTTOMCOLOR clone() { try { return (NBORDERBOTTOMCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERBOTTOMCOLOR nBorderBottomColor = new NBORDERBOTTOMCOLOR();
		public static class NBORDERDOWNDIAGONALCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERDOWNDIAGONALCOLOR clone() { try { return (NBORDERDOWNDIAGONALCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERDOWNDIAGONALCOLOR nBorderDownDiagonalColor = new NBORDERDOWNDIAGONALCOLOR();
		public static class NBORDERHORIZONTALCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERHORIZONTALCOLOR clone() { try { return (NBORDERHORIZONTALCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERHORIZONTALCOLOR nBorderHorizontalColor = new NBORDERHORIZONTALCOLOR();
		public static class NBORDERLEFTCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERLEFTCOLOR clone() { try { return (NBORDERLEFTCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERLEFTCOLOR nBorderLeftColor = new NBORDERLEFTCOLOR();
		public int nBorderMask;
		public static class NBORDERRIGHTCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERRIGHTCOLOR clone() { try { return (NBORDERRIGHTCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERRIGHTCOLOR nBorderRightColor = new NBORDERRIGHTCOLOR();
		public int nBorderStyle;
		public static class NBORDERTOPCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERTOPCOLOR clone() { try { return (NBORDERTOPCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERTOPCOLOR nBorderTopColor = new NBORDERTOPCOLOR();
		public static class NBORDERUPDIAGONALCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERUPDIAGONALCOLOR clone() { try { return (NBORDERUPDIAGONALCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERUPDIAGONALCOLOR nBorderUpDiagonalColor = new NBORDERUPDIAGONALCOLOR();
		public static class NBORDERVERTICALCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NBORDERVERTICALCOLOR clone() { try { return (NBORDERVERTICALCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NBORDERVERTICALCOLOR nBorderVerticalColor = new NBORDERVERTICALCOLOR();
		public static class NCELLCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NCELLCOLOR clone() { try { return (NCELLCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCELLCOLOR nCellColor = new NCELLCOLOR();
		public int nColorMask;
		public int nTablePen;
		/**
		 * clear() swaps in a new holder for every colour, so holders obtained before the call keep
		 * their old colours.
		 */
		public void clear() { bUndo = false; nBorderBottomColor = new NBORDERBOTTOMCOLOR(); nBorderDownDiagonalColor = new NBORDERDOWNDIAGONALCOLOR(); nBorderHorizontalColor = new NBORDERHORIZONTALCOLOR(); nBorderLeftColor = new NBORDERLEFTCOLOR(); nBorderMask = 0; nBorderRightColor = new NBORDERRIGHTCOLOR(); nBorderStyle = 0; nBorderTopColor = new NBORDERTOPCOLOR(); nBorderUpDiagonalColor = new NBORDERUPDIAGONALCOLOR(); nBorderVerticalColor = new NBORDERVERTICALCOLOR(); nCellColor = new NCELLCOLOR(); nColorMask = 0; nTablePen = 0; }
		@Override public GUI_BORDER_EVENT clone() { try { return (GUI_BORDER_EVENT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * nTargetPageNum appears in each header and footer block (edit, option, position, template)
	 * and in SECTION_INFO. Each block keeps its own copy, so setting it in one does not set it in
	 * the others.
	 */
	public static class HEADER_FOOTER_EDIT implements Cloneable {
		public boolean bCreateMode;
		public int eFrameHeaderFooterAction;
		public int eHeaderFooterType;
		public int nTargetPageNum;
		public void clear() { bCreateMode = false; eFrameHeaderFooterAction = 0; eHeaderFooterType = 0; nTargetPageNum = 0; }
		@Override public HEADER_FOOTER_EDIT clone() { try { return (HEADER_FOOTER_EDIT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class HEADER_FOOTER_NAVIGATION implements Cloneable {
		public int eHeaderFooterNavigation;
		public void clear() { eHeaderFooterNavigation = 0; }
		@Override public HEADER_FOOTER_NAVIGATION clone() { try { return (HEADER_FOOTER_NAVIGATION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Section-level header and footer switches as real booleans, with the target page. clear()
	 * turns every switch off.
	 */
	public static class HEADER_FOOTER_OPTION implements Cloneable {
		public boolean bFooterLinkedToPreviousSection;
		public boolean bHeaderLinkedToPreviousSection;
		public boolean bOptionDifferentFirstPage;
		public boolean bOptionDifferentOddEvenPage;
		public boolean bOptionShowDocumentText;
		public int nTargetPageNum;
		public void clear() { bFooterLinkedToPreviousSection = false; bHeaderLinkedToPreviousSection = false; bOptionDifferentFirstPage = false; bOptionDifferentOddEvenPage = false; bOptionShowDocumentText = false; nTargetPageNum = 0; }
		@Override public HEADER_FOOTER_OPTION clone() { try { return (HEADER_FOOTER_OPTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * EV caches no instance of this block, unlike the edit, navigation, option and template blocks
	 * beside it.
	 */
	public static class HEADER_FOOTER_POSITION implements Cloneable {
		public int nFooterPositionFromBottom;
		public int nHeaderPositionFromTop;
		public int nTargetPageNum;
		public void clear() { nFooterPositionFromBottom = 0; nHeaderPositionFromTop = 0; nTargetPageNum = 0; }
		@Override public HEADER_FOOTER_POSITION clone() { try { return (HEADER_FOOTER_POSITION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class HEADER_FOOTER_TEMPLATE implements Cloneable {
		public int eHeaderFooterTemplateType;
		public int eHeaderFooterType;
		public int nTargetPageNum;
		public void clear() { eHeaderFooterTemplateType = 0; eHeaderFooterType = 0; nTargetPageNum = 0; }
		@Override public HEADER_FOOTER_TEMPLATE clone() { try { return (HEADER_FOOTER_TEMPLATE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Link text and target, together with fields about a linked file: id, path, size as an int and
	 * as text, update time, owner and sharing. All strings start and clear back to empty, and the
	 * booleans to false.
	 */
	public static class HYPER_LINK_EDITOR implements Cloneable {
		public boolean bAutoHyper;
		public boolean bUse;
		public boolean isMyFile;
		public int m_nSize;
		public int m_nUpdateTime;
		public String m_strFileId = "";
		public String m_strPoDrivePath = "";
		public String m_strSize = "";
		public int nLinkType;
		public int nRunType;
		public String ownerName = "";
		public int shareCreateItem;
		public boolean shared;
		public String szHyperLink = "";
		public String szHyperText = "";
		public void clear() { bAutoHyper = false; bUse = false; isMyFile = false; m_nSize = 0; m_nUpdateTime = 0; m_strFileId = ""; m_strPoDrivePath = ""; m_strSize = ""; nLinkType = 0; nRunType = 0; ownerName = ""; shareCreateItem = 0; shared = false; szHyperLink = ""; szHyperText = ""; }
		@Override public HYPER_LINK_EDITOR clone() { try { return (HYPER_LINK_EDITOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class INVALID_DRAW_INFO implements Cloneable {
		public void clear() {  }
		@Override public INVALID_DRAW_INFO clone() { try { return (INVALID_DRAW_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class LOCALE_FONTMAP_LIST implements Cloneable {
		public String pEName = "";
		public String pLName = "";
		public void clear() { pEName = ""; pLName = ""; }
		@Override public LOCALE_FONTMAP_LIST clone() { try { return (LOCALE_FONTMAP_LIST) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A memo's id, text, author, date, position and shown flag. The strings start and clear back
	 * to empty.
	 */
	public static class MEMO_CMD_DATA implements Cloneable {
		public boolean bShow;
		public int nMemoId;
		public int nXPos;
		public int nYPos;
		public String strMemo = "";
		public String szAuthor = "";
		public String szDate = "";
		public void clear() { bShow = false; nMemoId = 0; nXPos = 0; nYPos = 0; strMemo = ""; szAuthor = ""; szDate = ""; }
		@Override public MEMO_CMD_DATA clone() { try { return (MEMO_CMD_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Settings for creating a document: paper and screen sizes, scale values, locale, load type,
	 * the slide template and paper type, and several paths. bLandScape and bEditSymbolMask are
	 * ints, while bMoveToLeftTop and bByMemoryInSaveFunctionOnly are booleans.
	 */
	public static class NEW_DOC implements Cloneable {
		public boolean bByMemoryInSaveFunctionOnly;
		public int bEditSymbolMask;
		public int bLandScape;
		public boolean bMoveToLeftTop;
		public int eNewTemplatePPT;
		public int ePPTPaperType;
		public int iScale;
		public int nLoadType;
		public int nLocale;
		public int nOpenScale;
		public int nPaperHeight;
		public int nPaperWidth;
		public int nScreenHeight;
		public int nScreenWidth;
		public String szBookMarkPath = "";
		public String szFavoriteTempPath = "";
		public String szFilePath = "";
		public String szTempPath = "";
		public void clear() { bByMemoryInSaveFunctionOnly = false; bEditSymbolMask = 0; bLandScape = 0; bMoveToLeftTop = false; eNewTemplatePPT = 0; ePPTPaperType = 0; iScale = 0; nLoadType = 0; nLocale = 0; nOpenScale = 0; nPaperHeight = 0; nPaperWidth = 0; nScreenHeight = 0; nScreenWidth = 0; szBookMarkPath = ""; szFavoriteTempPath = ""; szFilePath = ""; szTempPath = ""; }
		@Override public NEW_DOC clone() { try { return (NEW_DOC) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class OBJECT_LISTS implements Cloneable {
		public void clear() {  }
		/**
		 * Unlike the other blocks, this clone() declares CloneNotSupportedException instead of
		 * catching it, so its callers must catch or declare it. The class is Cloneable, so
		 * Object.clone does not throw it here.
		 */
		@Override public OBJECT_LISTS clone() throws CloneNotSupportedException { return (OBJECT_LISTS) super.clone(); }
	}
	public static class OBJECT_SHOWHIDE implements Cloneable {
		public boolean bMulSelected;
		public int nCurrentIndex;
		public int nShowType;
		public void clear() { bMulSelected = false; nCurrentIndex = 0; nShowType = 0; }
		@Override public OBJECT_SHOWHIDE clone() { try { return (OBJECT_SHOWHIDE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Holds an open request. setOpen() stores the file, temp and bookmark paths, the load type,
	 * the print and screen DPI, the size and the start view position.
	 */
	public static class OPEN implements Cloneable {
		public int nPrintDPIX, nPrintDPIY, nSize, nStartViewPosX, nStartViewPosY, nScreenDpiX, nScreenDpiY;
		public void setOpen(String filePath, int loadType, int printDpiX, int printDpiY, int reserved1, int reserved2, int reserved3, int size, int reserved4, int reserved5, int reserved6, int startX, int startY, String tempPath, String bookMarkPath, int screenDpiX, int screenDpiY, int reserved7) {
			szFilePath = filePath; nLoadType = loadType; nPrintDPIX = printDpiX; nPrintDPIY = printDpiY; nSize = size; nStartViewPosX = startX; nStartViewPosY = startY;
			szTempPath = tempPath; szBookMarkPath = bookMarkPath; nScreenDpiX = screenDpiX; nScreenDpiY = screenDpiY;
		}
		public int bEditSymbolMask;
		public int bLandScape;
		public int nLoadType;
		public int nLocale;
		public int nScreenHeight;
		public int nScreenWidth;
		public String szBookMarkPath = "";
		public String szFavoriteTempPath = "";
		public String szFilePath = "";
		public String szTempPath = "";
		/**
		 * clear() resets the fields declared below setOpen(), bringing the strings back to empty
		 * and the ints to 0.
		 */
		public void clear() { bEditSymbolMask = 0; bLandScape = 0; nLoadType = 0; nLocale = 0; nScreenHeight = 0; nScreenWidth = 0; szBookMarkPath = ""; szFavoriteTempPath = ""; szFilePath = ""; szTempPath = ""; }
		@Override public OPEN clone() { try { return (OPEN) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * setOpenEx() keeps the two password arrays by reference. A caller that later changes its
	 * arrays changes what this block holds. clear() sets both references to null.
	 */
	public static class OPEN_EX implements Cloneable {
		public String szFilePath = "";
		public byte[] openPassword, modifyPassword;
		public int nLoadType, nSize;
		public void setOpenEx(String filePath, byte[] openPw, byte[] modifyPw, int loadType, int size) {
			szFilePath = filePath; openPassword = openPw; modifyPassword = modifyPw; nLoadType = loadType; nSize = size;
		}
		public void clear() { szFilePath = ""; openPassword = null; modifyPassword = null; nLoadType = 0; nSize = 0; }
		@Override public OPEN_EX clone() { try { return (OPEN_EX) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * The element type of EV's page display array. It declares no fields.
	 */
	public static class PAGE_DISPLAY_INFO implements Cloneable {
		public void clear() {  }
		@Override public PAGE_DISPLAY_INFO clone() { try { return (PAGE_DISPLAY_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Paper size and margins, orientation, columns, text flow and scope values, all plain ints
	 * that clear() sets to 0.
	 */
	public static class PAPER_INFO implements Cloneable {
		public int eMenuType;
		public int ePaperMargin;
		public int nBottom;
		public int nLeft;
		public int nPaperHeight;
		public int nPaperMask;
		public int nPaperSize;
		public int nPaperWidth;
		public int nRight;
		public int nTop;
		public int nOrientation;
		public int nColumns;
		public int nColumnType;
		public int nApplyTo;
		public int nTextFlow;
		public void clear() { eMenuType = 0; ePaperMargin = 0; nBottom = 0; nLeft = 0; nPaperHeight = 0; nPaperMask = 0; nPaperSize = 0; nPaperWidth = 0; nRight = 0; nTop = 0; nOrientation = 0; nColumns = 0; nColumnType = 0; nApplyTo = 0; nTextFlow = 0; }
		@Override public PAPER_INFO clone() { try { return (PAPER_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Width and height are floats while the four margins are ints, so a preset can carry a
	 * fractional page size but only whole-number margins.
	 */
	public static class PAPER_LAYOUT_PRESET implements Cloneable {
		public int nAlert;
		public float nHeight;
		public int nMarginBottom;
		public int nMarginLeft;
		public int nMarginRight;
		public int nMarginTop;
		public int nPageSizeID;
		public float nWidth;
		public void clear() { nAlert = 0; nHeight = 0; nMarginBottom = 0; nMarginLeft = 0; nMarginRight = 0; nMarginTop = 0; nPageSizeID = 0; nWidth = 0; }
		@Override public PAPER_LAYOUT_PRESET clone() { try { return (PAPER_LAYOUT_PRESET) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class PARAASIAN_INFO implements Cloneable {
		public void clear() {  }
		@Override public PARAASIAN_INFO clone() { try { return (PARAASIAN_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Paragraph settings with the a_ prefix. a_LineSpaceValue is the only double, so a fractional
	 * line spacing survives here while every other value is whole.
	 */
	public static class PARAATT_INFO implements Cloneable {
		public int a_Bidi;
		public int a_FirstLineType;
		public int a_FirstLineValue;
		public int a_Flow;
		public int a_HAlign;
		public int a_LeftMargineValue;
		public int a_LineSpace;
		public double a_LineSpaceValue;
		public int a_MaskAtt;
		public int a_ParaBottomValue;
		public int a_ParaTopValue;
		public int a_RightMarginValue;
		public int a_Undo;
		public int a_VAlign;
		public void clear() { a_Bidi = 0; a_FirstLineType = 0; a_FirstLineValue = 0; a_Flow = 0; a_HAlign = 0; a_LeftMargineValue = 0; a_LineSpace = 0; a_LineSpaceValue = 0; a_MaskAtt = 0; a_ParaBottomValue = 0; a_ParaTopValue = 0; a_RightMarginValue = 0; a_Undo = 0; a_VAlign = 0; }
		@Override public PARAATT_INFO clone() { try { return (PARAATT_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class PARATAB_INFO implements Cloneable {
		public void clear() {  }
		@Override public PARATAB_INFO clone() { try { return (PARATAB_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * rect starts as null and clear() sets it back to null, so a reader checks it before indexing.
	 */
	public static class PDF_ANNOT_ITEM implements Cloneable {
		public int nIndex;
		public int nPageNum;
		public int nType;
		public int[] rect;
		public void clear() { nIndex = 0; nPageNum = 0; nType = 0; rect = null; }
		@Override public PDF_ANNOT_ITEM clone() { try { return (PDF_ANNOT_ITEM) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class PDF_BOOKMARK_LIST_ITEM implements Cloneable {
		public void clear() {  }
		@Override public PDF_BOOKMARK_LIST_ITEM clone() { try { return (PDF_BOOKMARK_LIST_ITEM) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class PPTSLIDE_INSDEL implements Cloneable {
		public int eLayoutType;
		public int nLayoutPage;
		public int nMasterIndex;
		public int nSlidePage;
		public void clear() { eLayoutType = 0; nLayoutPage = 0; nMasterIndex = 0; nSlidePage = 0; }
		@Override public PPTSLIDE_INSDEL clone() { try { return (PPTSLIDE_INSDEL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class PPTSLIDE_PAGE_IMAGE implements Cloneable {
		public int nWidth, nHeight, nStartPage, nDualViewWidth, nDualViewHeight, nPreviewType, nCustomShowIndex;
		public boolean bSkipEffect, bExternalGL;
		public float fThumbnailScale; public int nPageNum;
		/**
		 * setSlideThumbnail() sets only the width, height, scale and page number. Fields that
		 * setSlideShow() fills keep what they held, so a reused block still carries a start page,
		 * dual view size and flags unless clear() runs first.
		 */
		public void setSlideThumbnail(int width, int height, float thumbnailScale, int pageNum) {
			nWidth = width; nHeight = height; fThumbnailScale = thumbnailScale; nPageNum = pageNum;
		}
		/**
		 * setSlideShow() likewise leaves fThumbnailScale and nPageNum as they were.
		 */
		public void setSlideShow(int width, int height, int startPage, int dualViewWidth, int dualViewHeight, int previewType, boolean skipEffect, boolean externalGL, int customShowIndex) {
			nWidth = width; nHeight = height; nStartPage = startPage; nDualViewWidth = dualViewWidth; nDualViewHeight = dualViewHeight;
			nPreviewType = previewType; bSkipEffect = skipEffect; bExternalGL = externalGL; nCustomShowIndex = customShowIndex;
		}
		public void clear() { nWidth = 0; nHeight = 0; nStartPage = 0; nDualViewWidth = 0; nDualViewHeight = 0; nPreviewType = 0; nCustomShowIndex = 0; bSkipEffect = false; bExternalGL = false; fThumbnailScale = 0; nPageNum = 0; }
		@Override public PPTSLIDE_PAGE_IMAGE clone() { try { return (PPTSLIDE_PAGE_IMAGE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Four int fields for page edge width and the background, edge and outline values, all set to
	 * 0 by clear().
	 */
	public static class PROPERTIES implements Cloneable {
		public int byPageEdgeWidth;
		public int dwBgColor;
		public int dwEdgeColor;
		public int dwOutlineColor;
		public void clear() { byPageEdgeWidth = 0; dwBgColor = 0; dwEdgeColor = 0; dwOutlineColor = 0; }
		@Override public PROPERTIES clone() { try { return (PROPERTIES) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A cell range given by two corners, nCol1/nRow1 and nCol2/nRow2. The four values pass through
	 * as given, with nothing here ordering them. CoCoreChartProperty.ChartProperty holds one of
	 * these as oRange.
	 */
	public static class RANGE implements Cloneable {
		public int nCol1;
		public int nCol2;
		public int nRow1;
		public int nRow2;
		public void clear() { nCol1 = 0; nCol2 = 0; nRow1 = 0; nRow2 = 0; }
		@Override public RANGE clone() { try { return (RANGE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class REF_NOTE implements Cloneable {
		public void clear() {  }
		@Override public REF_NOTE clone() { try { return (REF_NOTE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class RULERBAR_PAGE_INFO implements Cloneable {
		public int nPageLeftLogical;
		public int nPageRightLogical;
		public int nPageRightPos;
		public int nReturn;
		public int nTextLeftPos;
		public int nTextRightPos;
		public void clear() { nPageLeftLogical = 0; nPageRightLogical = 0; nPageRightPos = 0; nReturn = 0; nTextLeftPos = 0; nTextRightPos = 0; }
		@Override public RULERBAR_PAGE_INFO clone() { try { return (RULERBAR_PAGE_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SCREEN_INFO implements Cloneable {
		public int nY;
		public int nHeight;
		public void clear() { nY = 0; nHeight = 0; }
		@Override public SCREEN_INFO clone() { try { return (SCREEN_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SCROLLINFO_EDITOR implements Cloneable {
		public int nCurPosY;
		public int nHeight;
		public void clear() { nCurPosY = 0; nHeight = 0; }
		@Override public SCROLLINFO_EDITOR clone() { try { return (SCROLLINFO_EDITOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SECTION_INFO implements Cloneable {
		public int nTargetPageNum;
		public void clear() { nTargetPageNum = 0; }
		@Override public SECTION_INFO clone() { try { return (SECTION_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A zoom request: nScale, start and end points (nSx, nSy, nEx, nEy), zoom centre coordinates
	 * beside the bHaveZoomCenter flag, and step and key-release modes. The b fields are ints.
	 */
	public static class SET_ZOOM implements Cloneable {
		public int bHaveZoomCenter;
		public int bStepByStep;
		public int nEx;
		public int nEy;
		public int nReleaseKeyMode;
		public int nScale;
		public int nSx;
		public int nSy;
		public int nZoomCenterX;
		public int nZoomCenterY;
		public void clear() { bHaveZoomCenter = 0; bStepByStep = 0; nEx = 0; nEy = 0; nReleaseKeyMode = 0; nScale = 0; nSx = 0; nSy = 0; nZoomCenterX = 0; nZoomCenterY = 0; }
		@Override public SET_ZOOM clone() { try { return (SET_ZOOM) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Bevel widths and heights are floats and the bevel types are ints. The contour and depth
	 * colours each sit in their own holder.
	 */
	public static class SHAPE_3D_FORMAT implements Cloneable {
		public int nBackDepth;
		public float nBevelBottomHeight;
		public int nBevelBottomType;
		public float nBevelBottomWidth;
		public float nBevelTopHeight;
		public int nBevelTopType;
		public float nBevelTopWidth;
		public static class NCONTOURCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NCONTOURCOLOR clone() { try { return (NCONTOURCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCONTOURCOLOR nContourColor = new NCONTOURCOLOR();
		public int nContourSize;
		public static class NDEPTHCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NDEPTHCOLOR clone() { try { return (NDEPTHCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NDEPTHCOLOR nDepthColor = new NDEPTHCOLOR();
		public int nSurfaceAngle;
		public int nSurfaceLight;
		public int nSurfaceMaterial;
		/**
		 * clear() replaces the contour and depth colour holders instead of zeroing them, so
		 * holders a clone shares keep their colours.
		 */
		public void clear() { nBackDepth = 0; nBevelBottomHeight = 0; nBevelBottomType = 0; nBevelBottomWidth = 0; nBevelTopHeight = 0; nBevelTopType = 0; nBevelTopWidth = 0; nContourColor = new NCONTOURCOLOR(); nContourSize = 0; nDepthColor = new NDEPTHCOLOR(); nSurfaceAngle = 0; nSurfaceLight = 0; nSurfaceMaterial = 0; }
		@Override public SHAPE_3D_FORMAT clone() { try { return (SHAPE_3D_FORMAT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_3D_ROTATION implements Cloneable {
		public boolean bNo3DTxtRotation;
		public int n3DCameraType;
		public int nObjectPos;
		public int nPerspectiveAngle;
		public int nPreset;
		public float nXRotation;
		public float nYRotation;
		public float nZRotation;
		public void clear() { bNo3DTxtRotation = false; n3DCameraType = 0; nObjectPos = 0; nPerspectiveAngle = 0; nPreset = 0; nXRotation = 0; nYRotation = 0; nZRotation = 0; }
		@Override public SHAPE_3D_ROTATION clone() { try { return (SHAPE_3D_ROTATION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_ARTISTIC_EFFECT implements Cloneable {
		public void clear() {  }
		@Override public SHAPE_ARTISTIC_EFFECT clone() { try { return (SHAPE_ARTISTIC_EFFECT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_CROPPING implements Cloneable {
		public void clear() {  }
		@Override public SHAPE_CROPPING clone() { try { return (SHAPE_CROPPING) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_EDIT implements Cloneable {
		public int nEditShapeSelector;
		public int nShapeID;
		public void clear() { nEditShapeSelector = 0; nShapeID = 0; }
		@Override public SHAPE_EDIT clone() { try { return (SHAPE_EDIT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Carries the solid, gradient and picture fill settings side by side, each in its own part,
	 * with nFillSelector beside them. clear() replaces all three parts with new instances.
	 */
	public static class SHAPE_FILL implements Cloneable {
		public int nFillSelector;
		public static class NSOLIDCOLOR implements Cloneable {
			public int bAutoColor;
			public long nColor;
			public int nThemePaletteIndex;
			public void clear() { bAutoColor = 0; nColor = 0; nThemePaletteIndex = 0; }
			@Override public NSOLIDCOLOR clone() { try { return (NSOLIDCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NSOLIDCOLOR nSolidColor = new NSOLIDCOLOR();
		public int nSolidTransparency;
		public static class GRADIENTFILL implements Cloneable {
			public boolean bGradientRotateWithShape;
			public float fGradientAngle;
			public int nGradientDirection;
			public int nGradientStopNumbers;
			public int nGradientType;
			public int nPreset;
			public int nXOffset;
			public int nYOffset;
			public static class GRADIENTSTOP implements Cloneable {
				public int nGradientStopBright;
				public static class NGRADIENTSTOPCOLOR implements Cloneable {
					public long nColor;
					public void clear() { nColor = 0; }
					@Override public NGRADIENTSTOPCOLOR clone() { try { return (NGRADIENTSTOPCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
				}
				public NGRADIENTSTOPCOLOR nGradientStopColor = new NGRADIENTSTOPCOLOR();
				public int nGradientStopLocation;
				public int nGradientStopTranparency;
				public void clear() { nGradientStopBright = 0; nGradientStopColor = new NGRADIENTSTOPCOLOR(); nGradientStopLocation = 0; nGradientStopTranparency = 0; }
				@Override public GRADIENTSTOP clone() { try { return (GRADIENTSTOP) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			/**
			 * stGradientStop starts empty and is kept apart from nGradientStopNumbers, so a count
			 * of 4 can stand beside an empty array. Bounding a loop by the array length avoids
			 * reading past it.
			 */
			public GRADIENTSTOP[] stGradientStop = new GRADIENTSTOP[0];
			public void clear() { bGradientRotateWithShape = false; fGradientAngle = 0; nGradientDirection = 0; nGradientStopNumbers = 0; nGradientType = 0; nPreset = 0; nXOffset = 0; nYOffset = 0; stGradientStop = new GRADIENTSTOP[0]; }
			@Override public GRADIENTFILL clone() { try { return (GRADIENTFILL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public GRADIENTFILL stGradientFill = new GRADIENTFILL();
		public static class PICTUREFILL implements Cloneable {
			public boolean bPictureAsTile;
			public boolean bPictureRotateWithShape;
			public int nPictureTransparency;
			public static class PICTURETEXTUREDETAIL implements Cloneable {
				public int nPictureTextureType;
				/**
				 * Holds the Bitmap by reference. clear() sets it to null without calling
				 * recycle(), and a clone shares the same Bitmap object.
				 */
				public android.graphics.Bitmap pBitmapData;
				public void clear() { nPictureTextureType = 0; pBitmapData = null; }
				@Override public PICTURETEXTUREDETAIL clone() { try { return (PICTURETEXTUREDETAIL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			public PICTURETEXTUREDETAIL stPictureTextureDetail = new PICTURETEXTUREDETAIL();
			public static class PICTURETILING implements Cloneable {
				public int nScaleX;
				public int nScaleY;
				public void clear() { nScaleX = 0; nScaleY = 0; }
				@Override public PICTURETILING clone() { try { return (PICTURETILING) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			public PICTURETILING stPictureTiling = new PICTURETILING();
			public void clear() { bPictureAsTile = false; bPictureRotateWithShape = false; nPictureTransparency = 0; stPictureTextureDetail = new PICTURETEXTUREDETAIL(); stPictureTiling = new PICTURETILING(); }
			@Override public PICTUREFILL clone() { try { return (PICTUREFILL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public PICTUREFILL stPictureFill = new PICTUREFILL();
		public void clear() { nFillSelector = 0; nSolidColor = new NSOLIDCOLOR(); nSolidTransparency = 0; stGradientFill = new GRADIENTFILL(); stPictureFill = new PICTUREFILL(); }
		@Override public SHAPE_FILL clone() { try { return (SHAPE_FILL) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_GLOW implements Cloneable {
		public static class NCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NCOLOR clone() { try { return (NCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCOLOR nColor = new NCOLOR();
		public int nPreset;
		public float nSize;
		public int nTransparency;
		public void clear() { nColor = new NCOLOR(); nPreset = 0; nSize = 0; nTransparency = 0; }
		@Override public SHAPE_GLOW clone() { try { return (SHAPE_GLOW) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * The line counterpart of SHAPE_FILL. Its GRADIENTLINE has no rotate-with-shape flag or
	 * offsets, and its GRADIENTSTOP is a separate class from SHAPE_FILL's, so stops cannot be
	 * moved between the two without copying field by field.
	 */
	public static class SHAPE_LINE_COLOR implements Cloneable {
		public int nLineColorSelector;
		public static class NSOLIDCOLOR implements Cloneable {
			public long nColor;
			public int nThemePaletteIndex;
			public void clear() { nColor = 0; nThemePaletteIndex = 0; }
			@Override public NSOLIDCOLOR clone() { try { return (NSOLIDCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NSOLIDCOLOR nSolidColor = new NSOLIDCOLOR();
		public int nSolidTransparency;
		public static class GRADIENTLINE implements Cloneable {
			public float fGradientAngle;
			public int nGradientDirection;
			public int nGradientStopNumbers;
			public int nGradientType;
			public int nPreset;
			public static class GRADIENTSTOP implements Cloneable {
				public int nGradientStopBright;
				public static class NGRADIENTSTOPCOLOR implements Cloneable {
					public long nColor;
					public void clear() { nColor = 0; }
					@Override public NGRADIENTSTOPCOLOR clone() { try { return (NGRADIENTSTOPCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
				}
				public NGRADIENTSTOPCOLOR nGradientStopColor = new NGRADIENTSTOPCOLOR();
				public int nGradientStopLocation;
				public int nGradientStopTranparency;
				public void clear() { nGradientStopBright = 0; nGradientStopColor = new NGRADIENTSTOPCOLOR(); nGradientStopLocation = 0; nGradientStopTranparency = 0; }
				@Override public GRADIENTSTOP clone() { try { return (GRADIENTSTOP) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
			}
			public GRADIENTSTOP[] stGradientStop = new GRADIENTSTOP[0];
			public void clear() { fGradientAngle = 0; nGradientDirection = 0; nGradientStopNumbers = 0; nGradientType = 0; nPreset = 0; stGradientStop = new GRADIENTSTOP[0]; }
			@Override public GRADIENTLINE clone() { try { return (GRADIENTLINE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public GRADIENTLINE stGradientLine = new GRADIENTLINE();
		public void clear() { nLineColorSelector = 0; nSolidColor = new NSOLIDCOLOR(); nSolidTransparency = 0; stGradientLine = new GRADIENTLINE(); }
		@Override public SHAPE_LINE_COLOR clone() { try { return (SHAPE_LINE_COLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Width and the cap, compound, dash and join types, with the arrow heads in stArrow: the begin
	 * and the end each have a type and a size.
	 */
	public static class SHAPE_LINE_STYLE implements Cloneable {
		public int nCapType;
		public int nCompoundType;
		public int nDashType;
		public int nJoinType;
		public int nWidth;
		public static class ARROW implements Cloneable {
			public int nBeginSize;
			public int nBeginType;
			public int nEndSize;
			public int nEndType;
			public void clear() { nBeginSize = 0; nBeginType = 0; nEndSize = 0; nEndType = 0; }
			@Override public ARROW clone() { try { return (ARROW) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public ARROW stArrow = new ARROW();
		/**
		 * clear() gives stArrow a new ARROW, so an arrow object obtained earlier keeps its begin
		 * and end values.
		 */
		public void clear() { nCapType = 0; nCompoundType = 0; nDashType = 0; nJoinType = 0; nWidth = 0; stArrow = new ARROW(); }
		@Override public SHAPE_LINE_STYLE clone() { try { return (SHAPE_LINE_STYLE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_LOCATION implements Cloneable {
		public void clear() {  }
		@Override public SHAPE_LOCATION clone() { try { return (SHAPE_LOCATION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_PICTURE_COLOR implements Cloneable {
		public void clear() {  }
		@Override public SHAPE_PICTURE_COLOR clone() { try { return (SHAPE_PICTURE_COLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_PICTURE_COMPRESSION implements Cloneable {
		public boolean bApplyOnlyThisPicture;
		public boolean bDeleteCutPictureArea;
		public int nTargetPrint;
		public void clear() { bApplyOnlyThisPicture = false; bDeleteCutPictureArea = false; nTargetPrint = 0; }
		@Override public SHAPE_PICTURE_COMPRESSION clone() { try { return (SHAPE_PICTURE_COMPRESSION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_PICTURE_CORRECTION implements Cloneable {
		public float nBrightness;
		public int nBrightnessContrastPreset;
		public float nContrast;
		public int nSoftenSharpen;
		public int nSoftenSharpenPreset;
		public void clear() { nBrightness = 0; nBrightnessContrastPreset = 0; nContrast = 0; nSoftenSharpen = 0; nSoftenSharpenPreset = 0; }
		@Override public SHAPE_PICTURE_CORRECTION clone() { try { return (SHAPE_PICTURE_CORRECTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Bundles one of each shape block with nFormatSelector. clear() replaces every bundled block
	 * with a new instance, so references to the old ones keep their values.
	 */
	public static class SHAPE_PROPERTY implements Cloneable {
		public int nFormatSelector;
		public SHAPE_3D_FORMAT shape3DFormatInfo = new SHAPE_3D_FORMAT();
		public SHAPE_3D_ROTATION shape3DRotationInfo = new SHAPE_3D_ROTATION();
		public SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT();
		public SHAPE_CROPPING shapeCroppingInfo = new SHAPE_CROPPING();
		public SHAPE_EDIT shapeEditInfo = new SHAPE_EDIT();
		public SHAPE_FILL shapeFillInfo = new SHAPE_FILL();
		public SHAPE_GLOW shapeGlowInfo = new SHAPE_GLOW();
		public SHAPE_LINE_COLOR shapeLineColorInfo = new SHAPE_LINE_COLOR();
		public SHAPE_LINE_STYLE shapeLineStyleInfo = new SHAPE_LINE_STYLE();
		public SHAPE_LOCATION shapeLocationInfo = new SHAPE_LOCATION();
		public SHAPE_PICTURE_COLOR shapePictureColorInfo = new SHAPE_PICTURE_COLOR();
		public SHAPE_PICTURE_COMPRESSION shapePictureCompression = new SHAPE_PICTURE_COMPRESSION();
		public SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION();
		public SHAPE_QUICK_STYLE shapeQuickStyleInfo = new SHAPE_QUICK_STYLE();
		public SHAPE_REFLECTION shapeReflectionInfo = new SHAPE_REFLECTION();
		public SHAPE_SHADOW shapeShadowInfo = new SHAPE_SHADOW();
		public SHAPE_SIZE shapeSizeInfo = new SHAPE_SIZE();
		public SHAPE_SOFTEDGE shapeSoftEdgeInfo = new SHAPE_SOFTEDGE();
		public SHAPE_TEXTBOX shapeTextboxInfo = new SHAPE_TEXTBOX();
		public void clear() { nFormatSelector = 0; shape3DFormatInfo = new SHAPE_3D_FORMAT(); shape3DRotationInfo = new SHAPE_3D_ROTATION(); shapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT(); shapeCroppingInfo = new SHAPE_CROPPING(); shapeEditInfo = new SHAPE_EDIT(); shapeFillInfo = new SHAPE_FILL(); shapeGlowInfo = new SHAPE_GLOW(); shapeLineColorInfo = new SHAPE_LINE_COLOR(); shapeLineStyleInfo = new SHAPE_LINE_STYLE(); shapeLocationInfo = new SHAPE_LOCATION(); shapePictureColorInfo = new SHAPE_PICTURE_COLOR(); shapePictureCompression = new SHAPE_PICTURE_COMPRESSION(); shapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION(); shapeQuickStyleInfo = new SHAPE_QUICK_STYLE(); shapeReflectionInfo = new SHAPE_REFLECTION(); shapeShadowInfo = new SHAPE_SHADOW(); shapeSizeInfo = new SHAPE_SIZE(); shapeSoftEdgeInfo = new SHAPE_SOFTEDGE(); shapeTextboxInfo = new SHAPE_TEXTBOX(); }
		@Override public SHAPE_PROPERTY clone() { try { return (SHAPE_PROPERTY) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_QUICK_STYLE implements Cloneable {
		public int nBgFillStylePreset;
		public int nImageStylePreset;
		public int nLinePreset;
		public int nLineThemePreset;
		public int nPicturePreset;
		public int nQuickStyleFrameType;
		public int nShapePreset;
		public int nShapeThemePreset;
		public void clear() { nBgFillStylePreset = 0; nImageStylePreset = 0; nLinePreset = 0; nLineThemePreset = 0; nPicturePreset = 0; nQuickStyleFrameType = 0; nShapePreset = 0; nShapeThemePreset = 0; }
		@Override public SHAPE_QUICK_STYLE clone() { try { return (SHAPE_QUICK_STYLE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_REFLECTION implements Cloneable {
		public float nBlur;
		public float nDistance;
		public int nPreset;
		public float nSize;
		public int nTransparency;
		public void clear() { nBlur = 0; nDistance = 0; nPreset = 0; nSize = 0; nTransparency = 0; }
		@Override public SHAPE_REFLECTION clone() { try { return (SHAPE_REFLECTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_SHADOW implements Cloneable {
		public float nAngle;
		public float nBlur;
		public static class NCOLOR implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NCOLOR clone() { try { return (NCOLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCOLOR nColor = new NCOLOR();
		public float nDistance;
		public int nPreset;
		public float nSize;
		public int nTransparency;
		public void clear() { nAngle = 0; nBlur = 0; nColor = new NCOLOR(); nDistance = 0; nPreset = 0; nSize = 0; nTransparency = 0; }
		@Override public SHAPE_SHADOW clone() { try { return (SHAPE_SHADOW) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Width, height and the relative sizes are floats. Flip, mirror and the aspect lock are real
	 * booleans, and rotation, its preset, nUseMask and nChangedSizeType are ints.
	 */
	public static class SHAPE_SIZE implements Cloneable {
		public boolean bFlip;
		public boolean bMirror;
		public boolean bNoChangeAspect;
		public float fHeightRelative;
		public float fWidthRelative;
		public int nChangedSizeType;
		public float nHeight;
		public int nRotation;
		public int nRotationPreset;
		public int nUseMask;
		public float nWidth;
		public void clear() { bFlip = false; bMirror = false; bNoChangeAspect = false; fHeightRelative = 0; fWidthRelative = 0; nChangedSizeType = 0; nHeight = 0; nRotation = 0; nRotationPreset = 0; nUseMask = 0; nWidth = 0; }
		@Override public SHAPE_SIZE clone() { try { return (SHAPE_SIZE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_SOFTEDGE implements Cloneable {
		public int nPreset;
		public float nSize;
		public void clear() { nPreset = 0; nSize = 0; }
		@Override public SHAPE_SOFTEDGE clone() { try { return (SHAPE_SOFTEDGE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHAPE_TEXTBOX implements Cloneable {
		public void clear() {  }
		@Override public SHAPE_TEXTBOX clone() { try { return (SHAPE_TEXTBOX) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_ALIGNMENT implements Cloneable {
		public boolean bVerticalText;
		public int nHorizontalAlignment;
		public int nIndent;
		public int nMask;
		public int nTextRoation;
		public int nVerticalAlignment;
		public void clear() { bVerticalText = false; nHorizontalAlignment = 0; nIndent = 0; nMask = 0; nTextRoation = 0; nVerticalAlignment = 0; }
		@Override public SHEET_ALIGNMENT clone() { try { return (SHEET_ALIGNMENT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_AUTOFILTER_CONTEXT implements Cloneable {
		public void clear() {  }
		@Override public SHEET_AUTOFILTER_CONTEXT clone() { try { return (SHEET_AUTOFILTER_CONTEXT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_CELL_FORMAT implements Cloneable {
		public void clear() {  }
		@Override public SHEET_CELL_FORMAT clone() { try { return (SHEET_CELL_FORMAT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * tActiveRange is a TACTIVERANGE, not a RANGE, although both hold the same four ints. Copying
	 * between tActiveRange and tSelectedRange therefore needs each field copied by hand.
	 */
	public static class SHEET_CELL_INFO implements Cloneable {
		public static class TACTIVERANGE implements Cloneable {
			public int nCol1;
			public int nCol2;
			public int nRow1;
			public int nRow2;
			public void clear() { nCol1 = 0; nCol2 = 0; nRow1 = 0; nRow2 = 0; }
			@Override public TACTIVERANGE clone() { try { return (TACTIVERANGE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public TACTIVERANGE tActiveRange = new TACTIVERANGE();
		public RANGE tSelectedRange = new RANGE();
		public int wColWidth;
		public int wRowHeight;
		public void clear() { tActiveRange = new TACTIVERANGE(); tSelectedRange = new RANGE(); wColWidth = 0; wRowHeight = 0; }
		@Override public SHEET_CELL_INFO clone() { try { return (SHEET_CELL_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_COLOR implements Cloneable {
		public boolean bUndo;
		public static class NCOLORINFO implements Cloneable {
			public long nColor;
			public int nThemePaletteIndex;
			public void clear() { nColor = 0; nThemePaletteIndex = 0; }
			@Override public NCOLORINFO clone() { try { return (NCOLORINFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCOLORINFO nColorInfo = new NCOLORINFO();
		public void clear() { bUndo = false; nColorInfo = new NCOLORINFO(); }
		@Override public SHEET_COLOR clone() { try { return (SHEET_COLOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * pMultiSheetTabIndex starts as null and clear() sets it back to null. nSheets is a separate
	 * number, and bCopy is an int flag.
	 */
	public static class SHEET_EDIT implements Cloneable {
		public int bCopy;
		public int nMode;
		public int nMoveIndex;
		public int nScale;
		public int nSheetIndex;
		public int nSheets;
		public int[] pMultiSheetTabIndex;
		public String szSheetName = "";
		public void clear() { bCopy = 0; nMode = 0; nMoveIndex = 0; nScale = 0; nSheetIndex = 0; nSheets = 0; pMultiSheetTabIndex = null; szSheetName = ""; }
		@Override public SHEET_EDIT clone() { try { return (SHEET_EDIT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * nCfListSize and the length of pCFList are separate values. The list starts as an empty
	 * array, and clear() restores an empty one.
	 */
	public static class SHEET_EDIT_CFS_INFO implements Cloneable {
		public boolean bDisplayRuleInfoByWholeSheet;
		public int nCfListSize;
		public SHEET_EDIT_C_F[] pCFList = new SHEET_EDIT_C_F[0];
		public void clear() { bDisplayRuleInfoByWholeSheet = false; nCfListSize = 0; pCFList = new SHEET_EDIT_C_F[0]; }
		@Override public SHEET_EDIT_CFS_INFO clone() { try { return (SHEET_EDIT_CFS_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_EDIT_C_F implements Cloneable {
		public void clear() {  }
		@Override public SHEET_EDIT_C_F clone() { try { return (SHEET_EDIT_C_F) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_FILLCELL_INFO implements Cloneable {
		public int nDirection;
		public void clear() { nDirection = 0; }
		@Override public SHEET_FILLCELL_INFO clone() { try { return (SHEET_FILLCELL_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * A number format choice with parts for currency, date, time, fraction, negative style,
	 * decimal places and a format code string. bSeparate and bUndo are ints here, while bUndo is a
	 * boolean in other blocks.
	 */
	public static class SHEET_FORMAT implements Cloneable {
		public int bSeparate;
		public int bUndo;
		public int nAccounting;
		public int nCurrency;
		public int nDate;
		public int nDateTerm;
		public int nDecimalPlaces;
		public int nFormat;
		public int nFraction;
		public int nLanguage;
		public int nNegative;
		public int nTime;
		public int nUserCustom;
		public String szFormatCode = "";
		public void clear() { bSeparate = 0; bUndo = 0; nAccounting = 0; nCurrency = 0; nDate = 0; nDateTerm = 0; nDecimalPlaces = 0; nFormat = 0; nFraction = 0; nLanguage = 0; nNegative = 0; nTime = 0; nUserCustom = 0; szFormatCode = ""; }
		@Override public SHEET_FORMAT clone() { try { return (SHEET_FORMAT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Its six border colour holders keep nColor as an int, while GUI_BORDER_EVENT's holders use a
	 * long. Copying from those holders into these needs a cast that keeps only the low 32 bits.
	 */
	public static class SHEET_FORMAT_INFO implements Cloneable {
		public int aszSheetNameList;
		public int bBold;
		public int bDoubleUnderLine;
		public int bItalic;
		public int bSeparate;
		public int bStrikeout;
		public int bSubScript;
		public int bSuperScript;
		public int bUnderLine;
		public int bWrap;
		public static class BORDERBOTTOMCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERBOTTOMCLR clone() { try { return (BORDERBOTTOMCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERBOTTOMCLR borderBottomClr = new BORDERBOTTOMCLR();
		public static class BORDERHORCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERHORCLR clone() { try { return (BORDERHORCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERHORCLR borderHorClr = new BORDERHORCLR();
		public static class BORDERLEFTCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERLEFTCLR clone() { try { return (BORDERLEFTCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERLEFTCLR borderLeftClr = new BORDERLEFTCLR();
		public static class BORDERRIGHTCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERRIGHTCLR clone() { try { return (BORDERRIGHTCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERRIGHTCLR borderRightClr = new BORDERRIGHTCLR();
		public static class BORDERTOPCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERTOPCLR clone() { try { return (BORDERTOPCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERTOPCLR borderTopClr = new BORDERTOPCLR();
		public static class BORDERVERTCLR implements Cloneable {
			public int nColor;
			public void clear() { nColor = 0; }
			@Override public BORDERVERTCLR clone() { try { return (BORDERVERTCLR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public BORDERVERTCLR borderVertClr = new BORDERVERTCLR();
		public int dwBorderStyle;
		public int dwCellType;
		public int dwFillColor;
		public int dwFontColor;
		public int nCurrentSheetIndex;
		public int nFontSize;
		public String szCurrentSheetName = "";
		public String szFontName = "";
		public int wAccounting;
		public int wCurrency;
		public int wDate;
		public int wDecimalPlaces;
		public int wFormat;
		public int wFraction;
		public int wHorizontalAlignment;
		public int wLanguage;
		public int wNegative;
		public int wTime;
		public int wVerticalAlignment;
		/**
		 * clear() replaces all six border holders and resets the strings to empty and every int to
		 * 0.
		 */
		public void clear() { aszSheetNameList = 0; bBold = 0; bDoubleUnderLine = 0; bItalic = 0; bSeparate = 0; bStrikeout = 0; bSubScript = 0; bSuperScript = 0; bUnderLine = 0; bWrap = 0; borderBottomClr = new BORDERBOTTOMCLR(); borderHorClr = new BORDERHORCLR(); borderLeftClr = new BORDERLEFTCLR(); borderRightClr = new BORDERRIGHTCLR(); borderTopClr = new BORDERTOPCLR(); borderVertClr = new BORDERVERTCLR(); dwBorderStyle = 0; dwCellType = 0; dwFillColor = 0; dwFontColor = 0; nCurrentSheetIndex = 0; nFontSize = 0; szCurrentSheetName = ""; szFontName = ""; wAccounting = 0; wCurrency = 0; wDate = 0; wDecimalPlaces = 0; wFormat = 0; wFraction = 0; wHorizontalAlignment = 0; wLanguage = 0; wNegative = 0; wTime = 0; wVerticalAlignment = 0; }
		@Override public SHEET_FORMAT_INFO clone() { try { return (SHEET_FORMAT_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_INFO implements Cloneable {
		public int bFreeze;
		public int bProtectSheet;
		public void clear() { bFreeze = 0; bProtectSheet = 0; }
		@Override public SHEET_INFO clone() { try { return (SHEET_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHEET_PROTECT_OPTION implements Cloneable {
		public boolean bSheet;
		public void clear() { bSheet = false; }
		@Override public SHEET_PROTECT_OPTION clone() { try { return (SHEET_PROTECT_OPTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Adds no fields to SHEET_FORMAT_INFO. clone() calls the parent's, whose Object.clone keeps
	 * the runtime class, so the cast holds and the border holders stay shared with the original.
	 */
	public static class SHEET_REPLACE_FORMAT_INFO extends SHEET_FORMAT_INFO implements Cloneable {
		public void clear() { super.clear();  }
		@Override public SHEET_REPLACE_FORMAT_INFO clone() { return (SHEET_REPLACE_FORMAT_INFO) super.clone(); }
	}
	public static class SHEET_SCROLLINFO_EDITOR implements Cloneable {
		public int nColHdrSize;
		public int nRowHdrSize;
		public int nStartX;
		public int nStartY;
		public void clear() { nColHdrSize = 0; nRowHdrSize = 0; nStartX = 0; nStartY = 0; }
		@Override public SHEET_SCROLLINFO_EDITOR clone() { try { return (SHEET_SCROLLINFO_EDITOR) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SHOW_EDIT_SYMBOL_INFO implements Cloneable {
		public boolean bAnchor;
		public boolean bBreakCode;
		public boolean bCR;
		public boolean bHiddenText;
		public boolean bSpace;
		public boolean bTab;
		public void clear() { bAnchor = false; bBreakCode = false; bCR = false; bHiddenText = false; bSpace = false; bTab = false; }
		@Override public SHOW_EDIT_SYMBOL_INFO clone() { try { return (SHOW_EDIT_SYMBOL_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Settings of one animation. nColorinfo is its own holder, which clear() replaces.
	 * ANIMATION_INFO wraps one of these with an index.
	 */
	public static class SLIDE_ANIMATION_INFO implements Cloneable {
		public int nAngle;
		public int nAnimationType;
		public static class NCOLORINFO implements Cloneable {
			public long nColor;
			public void clear() { nColor = 0; }
			@Override public NCOLORINFO clone() { try { return (NCOLORINFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
		}
		public NCOLORINFO nColorinfo = new NCOLORINFO();
		public int nDelay;
		public int nDirectionType;
		public int nDuration;
		public int nPresetType;
		public int nScaleX;
		public int nScaleY;
		public int nShapesType;
		public int nSpokesType;
		public int nTransparency;
		public int nTriggerType;
		public int nVanishingPointType;
		public void clear() { nAngle = 0; nAnimationType = 0; nColorinfo = new NCOLORINFO(); nDelay = 0; nDirectionType = 0; nDuration = 0; nPresetType = 0; nScaleX = 0; nScaleY = 0; nShapesType = 0; nSpokesType = 0; nTransparency = 0; nTriggerType = 0; nVanishingPointType = 0; }
		@Override public SLIDE_ANIMATION_INFO clone() { try { return (SLIDE_ANIMATION_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SLIDE_SECTION implements Cloneable {
		public void clear() {  }
		@Override public SLIDE_SECTION clone() { try { return (SLIDE_SECTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SLIDE_SHOW_SETTING implements Cloneable {
		public void clear() {  }
		@Override public SLIDE_SHOW_SETTING clone() { try { return (SLIDE_SHOW_SETTING) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SLIDE_TRANSITION_INFO implements Cloneable {
		public int bAdvClick;
		public int bAdvTime;
		public int nAdvTime;
		public int nDuration;
		public int nEffectType;
		public int nOptionType;
		public void clear() { bAdvClick = 0; bAdvTime = 0; nAdvTime = 0; nDuration = 0; nEffectType = 0; nOptionType = 0; }
		@Override public SLIDE_TRANSITION_INFO clone() { try { return (SLIDE_TRANSITION_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class SMARTART_INFO implements Cloneable {
		public void clear() {  }
		@Override public SMARTART_INFO clone() { try { return (SMARTART_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * nKeyArray starts as null and is kept apart from nKeyCount. Code that fills the block sets
	 * both, since nothing here derives one from the other.
	 */
	public static class SORTING_INFO implements Cloneable {
		public boolean bColumnSort;
		public int[] nKeyArray;
		public int nKeyCount;
		public void clear() { bColumnSort = false; nKeyArray = null; nKeyCount = 0; }
		@Override public SORTING_INFO clone() { try { return (SORTING_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class STYLE_TYPE_PREVIEW_BUFFER implements Cloneable {
		public void clear() {  }
		@Override public STYLE_TYPE_PREVIEW_BUFFER clone() { try { return (STYLE_TYPE_PREVIEW_BUFFER) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Document summary: page and word counts with author, modified-by and title strings, which
	 * start and clear back to empty.
	 */
	public static class SUMMARY_DATA implements Cloneable {
		public int nPage;
		public int nWords;
		public String szAuthor = "";
		public String szModifiedBy = "";
		public String szTitle = "";
		public void clear() { nPage = 0; nWords = 0; szAuthor = ""; szModifiedBy = ""; szTitle = ""; }
		@Override public SUMMARY_DATA clone() { try { return (SUMMARY_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TABLE_ATT implements Cloneable {
		public int bAlign;
		public void clear() { bAlign = 0; }
		@Override public TABLE_ATT clone() { try { return (TABLE_ATT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TABLE_GUIDES implements Cloneable {
		public void clear() {  }
		@Override public TABLE_GUIDES clone() { try { return (TABLE_GUIDES) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TABLE_INFO implements Cloneable {
		public void clear() {  }
		@Override public TABLE_INFO clone() { try { return (TABLE_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TABLE_PEN_CMD implements Cloneable {
		public void clear() {  }
		@Override public TABLE_PEN_CMD clone() { try { return (TABLE_PEN_CMD) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TABLE_STYLE_INFO implements Cloneable {
		public int nID;
		public int nOption;
		public void clear() { nID = 0; nOption = 0; }
		@Override public TABLE_STYLE_INFO clone() { try { return (TABLE_STYLE_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TEXTWRAP_EVENT implements Cloneable {
		public int nWrapType;
		public void clear() { nWrapType = 0; }
		@Override public TEXTWRAP_EVENT clone() { try { return (TEXTWRAP_EVENT) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TEXT_BORDER_LINE_INFO implements Cloneable {
		public void clear() {  }
		@Override public TEXT_BORDER_LINE_INFO clone() { try { return (TEXT_BORDER_LINE_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Holds its own SHAPE_LINE_COLOR, apart from the one getShapeLineColorInfo() caches. clear()
	 * replaces it with a new instance.
	 */
	public static class TEXT_EFFECT_DATA implements Cloneable {
		public SHAPE_LINE_COLOR shapeLineColorInfo = new SHAPE_LINE_COLOR();
		public void clear() { shapeLineColorInfo = new SHAPE_LINE_COLOR(); }
		@Override public TEXT_EFFECT_DATA clone() { try { return (TEXT_EFFECT_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class TEXT_FLOW implements Cloneable {
		public int nTextFlow;
		public void clear() { nTextFlow = 0; }
		@Override public TEXT_FLOW clone() { try { return (TEXT_FLOW) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Adds nothing to TEXTWRAP_EVENT. EV caches one through getTextWrap(), and its only field,
	 * nWrapType, comes from the parent.
	 */
	public static class TEXT_WRAP extends TEXTWRAP_EVENT implements Cloneable {
		public void clear() { super.clear();  }
		@Override public TEXT_WRAP clone() { return (TEXT_WRAP) super.clone(); }
	}
	public static class THEME_DATA implements Cloneable {
		public void clear() {  }
		@Override public THEME_DATA clone() { try { return (THEME_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Width and height are floats, while the type, count, index, table and theme fields are ints.
	 * clear() sets all of them to 0.
	 */
	public static class THUMBNAIL_DATA implements Cloneable {
		public int eStartTableStyle;
		public int eThumbnailType;
		public float nHeight;
		public int nTableOption;
		public int nThemeFormatSchemeType;
		public int nThumbnailCnt;
		public int nThumbnailIdx;
		public float nWidth;
		public void clear() { eStartTableStyle = 0; eThumbnailType = 0; nHeight = 0; nTableOption = 0; nThemeFormatSchemeType = 0; nThumbnailCnt = 0; nThumbnailIdx = 0; nWidth = 0; }
		@Override public THUMBNAIL_DATA clone() { try { return (THUMBNAIL_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class WATERMARK implements Cloneable {
		public void clear() {  }
		@Override public WATERMARK clone() { try { return (WATERMARK) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class WORDBORDER implements Cloneable {
		public void clear() {  }
		@Override public WORDBORDER clone() { try { return (WORDBORDER) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class WORD_CHANGES_DATA implements Cloneable {
		public void clear() {  }
		@Override public WORD_CHANGES_DATA clone() { try { return (WORD_CHANGES_DATA) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * bTrackEnabled is a real boolean next to an int review mode, and both are reset by clear().
	 */
	public static class WORD_CHANGES_TRACK_MODE implements Cloneable {
		public boolean bTrackEnabled;
		public int nReviewMode;
		public void clear() { bTrackEnabled = false; nReviewMode = 0; }
		@Override public WORD_CHANGES_TRACK_MODE clone() { try { return (WORD_CHANGES_TRACK_MODE) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	/**
	 * Two character counts, with and without spaces, which clear() sets to 0.
	 */
	public static class WORD_COUNT_STATISTICS implements Cloneable {
		public int nCharCnt;
		public int nCharWithoutSpaceCnt;
		public void clear() { nCharCnt = 0; nCharWithoutSpaceCnt = 0; }
		@Override public WORD_COUNT_STATISTICS clone() { try { return (WORD_COUNT_STATISTICS) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class WORD_SHADING_INFO implements Cloneable {
		public void clear() {  }
		@Override public WORD_SHADING_INFO clone() { try { return (WORD_SHADING_INFO) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
	public static class WORK_BOOK_PROTECTION implements Cloneable {
		public void clear() {  }
		@Override public WORK_BOOK_PROTECTION clone() { try { return (WORK_BOOK_PROTECTION) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); } }
	}
}
