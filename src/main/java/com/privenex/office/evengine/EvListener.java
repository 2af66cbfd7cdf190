package com.privenex.office.evengine;

import android.graphics.Bitmap;

/**
 * The events that the document engine sends back to the app, grouped by the screen that takes
 * them. Every event has a default that ignores it, so a listener takes only the events it needs.
 */
public interface EvListener {

	/** Opening, drawing and paging of any document. */
	interface ViewerListener {
		default void OnInitComplete(int errCode) {}
		default void OnLoadComplete(int result) {}
		default Bitmap GetBitmap(int width, int height) { return null; }
		default void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) {}
		default void OnPageMove(int curPage, int totalPage, int errorCode) {}
		default void OnPrintedCount(int count) {}
		default void OnPrintCompleted(int result) {}
		default Bitmap GetChartThumbnailBitmap(int index, int width, int height) { return null; }
	}

	/** Editing and saving. */
	interface EditorListener {
		default void OnSaveDoc(int result) {}
		default void OnNewDoc(int result) {}
		default void OnModifiedDoc() {}
		default void OnBookMarkEditorMode() {}
		default void OnEditOrViewMode(int mode, int frameType) {}
		default void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY points) {}
		default void OnHidAction(int type) {}
		default void OnInsertTableMode() {}
		default void OnIMEInsertMode() {}
		default void OnInsertFreeformShapes() {}
		default void OnUndoOrRedo(boolean undo, int action, int[] ids) {}
		default void OnEditCopyCut(int cutOp, int len, int pageCount, String path, String text, String xhtml, int type, String rtf) {}
		default void OnCoreNotify(int type) {}
		default void OnCoreNotify2(int type, int value) {}
		default void OnChangeScreenEnd() {}
		default void OnGetThumbnailPreview() {}
		default Bitmap OnGetThumbnailPreviewBitmap(int eventType, int index, int width, int height, Bitmap.Config config, int styleType) { return null; }
		default void OnFlickingEnd() {}
	}

	/** Word and HWP editing. */
	interface WordEditorListener {
		default void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY points) {}
		default void OnInsertTableMode() {}
		default void OnIMEInsertMode() {}
		default void OnUndoOrRedo(boolean undo, int action, int[] ids) {}
		default void OnWordCellInsertMode() {}
		default void OnWordCellDeleteMode() {}
		default void OnWordCellSplitMode(int rowSpan) {}
		default void OnWordInsertStringMode() {}
		default void OnWordOneSelectCellMode() {}
		default void OnWordMultiSelectCellMode() {}
		default void OnWordMemoViewMode(String memo, int id) {}
		default Bitmap OnGetRulerbarBitmap(int width, int height, Bitmap.Config config) { return null; }
		default void OnWordPageLayout() {}
		default void onRefNote(int type) {}
		default void OnCoreNotify(int type) {}
		default void OnCoreNotify2(int type, int value) {}
		default void OnRenewBookmarkList() {}
		default void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] buffers) {}
		default void OnTrackReviewModeInfo(int type) {}
	}

	/** Slide editing. */
	interface PptEditorListener {
	}

	/** Sheet editing. */
	interface SheetEditorListener {
	}

	/** PDF viewing. */
	interface PdfViewerListener {
		/** A tap selected an annotation: its index, page, type and its rect on the screen. */
		default void OnPDFAnnotSelected(EV.PDF_ANNOT_ITEM item) {}
	}

	/** Videos on a slide. */
	interface VideoListener {
		default void OnPPTSlideVideoInfo(int left, int top, int right, int bottom, String filePath, int mgrIdx) {}
		default void OnPptSlideVideoThumbnail(int attrCount, int index) {}
		default Bitmap OnPptSlideGetVideoThumbnailBitmap(int width, int height, Bitmap.Config config) { return null; }
	}

	/** The mobile (reflow) view of Word. */
	interface MobileViewListener {
		default void OnDrawBitmapForMobileViewMode() {}
		default Bitmap GetBitmapForMobileViewMode(int width, int height, Bitmap.Config config) { return null; }
	}
}
