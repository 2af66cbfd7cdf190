// Stand-in for the native document engine (the renderer behind EvInterface). It opens the file it
// is given (document type from the extension; a PDF without its header or an Office Open XML file
// that is no zip package is refused), starts a new document as a blank one of its kind, reports its
// pages (counted from the file) and a workbook's sheet names, draws a plain page image of the
// asked size (a slide show's slide too), takes the edit calls (they mark the document modified), reports a caret in an open
// editable document after its load, keeps the text typed there (a docx saves it as last paragraphs of
// word/document.xml, a new one after each Enter, a pptx as a text box on the current slide, a txt or hwp file at its end), selects
// a workbook's cell A1 on opening and the cell under a press, answers the active cell's text (as entered, else as the workbook holds it), keeps the current sheet (the page moved to) and the text and auto
// formulas entered into its cells on each sheet (an xlsx saves them as cells of that sheet's worksheet part), and saves by writing the document it holds to the asked path (under a
// .pdf name, and on export, a PDF of empty pages). A press on a PDF's annotation selects it; a
// removed one stays removed while the PDF is open, and the annotations' save writes the PDF without it. It holds the page's objects (kind, bounds): a
// docx's first drawing (wp:extent; a chart, whose data it reports, when it holds one) at the page's top left, and each image, shape or table that an
// edit call inserts, at the caret (or the given point) and selected; a press on one selects it, a
// press beside them drops the selection; a resize sets the selected one's size, and a save writes the
// drawing's size into the docx. It keeps each slide's animations as the set calls give them. Its callbacks reach EvInterface's On... methods.
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

class EvNative {
	/** Document types the engine reports through IGetDocType. */
	static final int DOC_UNKNOWN = 0, DOC_WORD = 1, DOC_SHEET = 2, DOC_SLIDE = 3, DOC_PDF = 4, DOC_HWP = 5, DOC_TEXT = 6;

	private final EvInterface mCb;
	private int mWidth, mHeight;
	private String mPath;
	private byte[] mData;
	private int mDocType = DOC_UNKNOWN;
	private int mPages = 0;
	private String[] mSheetNames = new String[0];
	private int mCurPage = 0;
	private boolean mModified = false;
	private long mHandle = 1;
	/** Text typed since the open or the last save: committed, and the composition still open. */
	private final StringBuilder mTyped = new StringBuilder();
	private String mComposing = "";
	/** A workbook's entered cells by sheet (index from 0, the current page; reference to text), the active cell and the text being entered there. */
	private final java.util.Map<Integer, java.util.Map<String, String>> mCells = new java.util.TreeMap<>();
	private int mCellRow, mCellCol;
	private String mCellText;
	/** A PDF's annotations: {page (1-based), left, bottom, right, top in PDF points, object number}, by index; a removed one is null, its object number kept until the annotations are saved. */
	private final java.util.List<float[]> mAnnots = new java.util.ArrayList<>();
	private final java.util.Set<Integer> mRemovedAnnots = new java.util.TreeSet<>();
	private float mPageW = 595, mPageH = 842;
	/**
	 * The objects on the page {type, left, top, right, bottom} on the screen in px (types: 4 a table,
	 * 5 an image, 6 a shape), in the order made, the last on top; the selected one's index, -1 for
	 * none; whether the first is the docx's drawing, and the drawing's size (px) after a resize, null
	 * while unchanged.
	 */
	private final java.util.List<int[]> mObjects = new java.util.ArrayList<>();
	private int mSelected = -1;
	private boolean mDrawing;
	private int[] mImageSize;
	/** Each page's animations, in order (the app counts them from 1), as the set calls give them. */
	private final java.util.Map<Integer, java.util.List<EV.SLIDE_ANIMATION_INFO>> mAnimations = new java.util.HashMap<>();
	/** English Metric Units per pixel (96 dpi). */
	private static final int EMU_PX = 9525;

	EvNative(EvInterface cb) {
		mCb = cb;
	}

	static int typeOf(String path) {
		String p = path == null ? "" : path.toLowerCase(Locale.US);
		int dot = p.lastIndexOf('.');
		String ext = dot < 0 ? "" : p.substring(dot + 1);
		switch (ext) {
			case "doc": case "docx": case "dot": case "dotx": case "rtf": case "odt": return DOC_WORD;
			case "xls": case "xlsx": case "xlt": case "xltx": case "csv": case "ods": return DOC_SHEET;
			case "ppt": case "pptx": case "pps": case "ppsx": case "pot": case "potx": case "odp": return DOC_SLIDE;
			case "pdf": return DOC_PDF;
			case "hwp": case "hwpx": return DOC_HWP;
			case "txt": return DOC_TEXT;
			default: return DOC_UNKNOWN;
		}
	}

	/**
	 * Pages from the file: a PDF counts its page objects; an Office Open XML package its slides
	 * (pptx), its sheets (xlsx) or its explicit page breaks plus one (docx); any other file one page
	 * per 4 KB, at least one.
	 */
	private int countPages() {
		mSheetNames = new String[0];
		if (mDocType == DOC_PDF)
			return Math.max(1, readPdf(new String(mData, java.nio.charset.StandardCharsets.ISO_8859_1)));
		java.util.Map<String, String> parts = zipParts();
		if (mDocType == DOC_SLIDE && parts != null)
			return Math.max(1, count(String.join("\n", parts.keySet()), "(?m)^ppt/slides/slide\\d+\\.xml$"));
		if (mDocType == DOC_SHEET && parts != null) {
			java.util.ArrayList<String> names = new java.util.ArrayList<>();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("<sheet\\b[^>]*\\bname=\"([^\"]*)\"").matcher(parts.getOrDefault("xl/workbook.xml", ""));
			while (m.find())
				names.add(m.group(1));
			mSheetNames = names.toArray(new String[0]);
			return Math.max(1, names.size());
		}
		if (mDocType == DOC_WORD && parts != null)
			return 1 + count(parts.getOrDefault("word/document.xml", ""), "<w:br\\b[^>]*w:type=\"page\"");
		return Math.max(1, (mData.length + 4095) / 4096);
	}

	/**
	 * Reads a PDF's page size (the first MediaBox) and the annotations that its pages list (/Annots
	 * with the objects' /Rect); the number of its pages.
	 */
	private int readPdf(String pdf) {
		mAnnots.clear();
		java.util.Map<String, String> objects = new java.util.HashMap<>();
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)(\\d+)\\s+0\\s+obj\\b(.*?)endobj").matcher(pdf); m.find(); )
			objects.put(m.group(1), m.group(2));
		java.util.regex.Matcher box = java.util.regex.Pattern.compile("/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(pdf);
		if (box.find()) {
			mPageW = Float.parseFloat(box.group(1));
			mPageH = Float.parseFloat(box.group(2));
		}
		int page = 0;
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)\\d+\\s+0\\s+obj\\b(.*?)endobj").matcher(pdf); m.find(); ) {
			if (!m.group(1).matches("(?s).*/Type\\s*/Page[^s].*"))
				continue;
			page++;
			java.util.regex.Matcher annots = java.util.regex.Pattern.compile("/Annots\\s*\\[([^\\]]*)\\]").matcher(m.group(1));
			if (!annots.find())
				continue;
			for (java.util.regex.Matcher ref = java.util.regex.Pattern.compile("(\\d+)\\s+0\\s+R").matcher(annots.group(1)); ref.find(); ) {
				java.util.regex.Matcher rect = java.util.regex.Pattern.compile("/Rect\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(objects.getOrDefault(ref.group(1), ""));
				if (rect.find())
					mAnnots.add(new float[] {page, Float.parseFloat(rect.group(1)), Float.parseFloat(rect.group(2)), Float.parseFloat(rect.group(3)), Float.parseFloat(rect.group(4)), Integer.parseInt(ref.group(1))});
			}
		}
		return page;
	}

	private static int count(String text, String regex) {
		int n = 0;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(text);
		while (m.find()) n++;
		return n;
	}

	/** The parts of a zip package held (name to UTF-8 text), or null when the file is no zip. */
	private java.util.Map<String, String> zipParts() {
		java.util.Map<String, String> parts = new java.util.LinkedHashMap<>();
		try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(mData))) {
			for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; )
				parts.put(e.getName(), new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
		return parts.isEmpty() ? null : parts;
	}

	private void config() {
		EV.CONFIG_INFO c = mCb.Ev.getConfigInfo();
		c.nTotalPages = mPages;
		c.nCurPage = mCurPage + 1;
		c.nZoomRatio = 100;
		c.nFitToWidthZoomValue = 100;
	}

	private void draw() {
		if (mPath == null)
			return;
		Bitmap bmp = mCb.OnGetScreenBitmap(mWidth, mHeight);
		if (bmp != null) {
			Canvas canvas = new Canvas(bmp);
			canvas.drawColor(Color.LTGRAY);
			Paint page = new Paint();
			page.setColor(Color.WHITE);
			int m = Math.min(bmp.getWidth(), bmp.getHeight()) / 20;
			canvas.drawRect(m, m, bmp.getWidth() - m, bmp.getHeight() - m, page);
		}
		mCb.OnDrawBitmap(0, 0, mCurPage + 1, mPages, new int[] {0, 0, mWidth, mHeight});
	}

	private void touch(boolean edit) {
		if (edit && mPath != null && !mModified) {
			mModified = true;
			mCb.OnModifiedDoc();
		}
	}

	void IInitialize(int w, int h, int scrollMode, int bookmarkType, int autoBookmark, int depth, int swap, int dpi) {
		mWidth = w;
		mHeight = h;
		mCb.OnInitComplete(0);
	}

	void IFinalize() {
		IClose();
		mCb.OnFinalize();
	}

	private void open(String path) {
		IClose();
		mPath = path;
		mDocType = typeOf(path);
		mCurPage = 0;
		mModified = false;
		int result = 0;
		try {
			mData = Files.readAllBytes(new File(path).toPath());
		} catch (IOException | RuntimeException e) {
			mData = null;
			result = -1;
		}
		if (result != 0 || mDocType == DOC_UNKNOWN || !readable()) {
			mPath = null;
			mCb.OnLoadComplete(result != 0 ? result : -2);
			return;
		}
		mPages = countPages();
		config();
		mCb.OnLoadComplete(1);
		draw();
		reportStatus();
		java.util.Map<String, String> parts = mDocType == DOC_WORD ? zipParts() : null;
		java.util.regex.Matcher ext = java.util.regex.Pattern.compile("<wp:extent\\s+cx=\"(\\d+)\"\\s+cy=\"(\\d+)\"").matcher(parts == null ? "" : parts.getOrDefault("word/document.xml", ""));
		if (ext.find()) {
			int m = Math.min(mWidth, mHeight) / 20;
			// a drawing that holds a chart (c:chart) is a chart (type 8), any other an image
			String drawing = parts.get("word/document.xml").substring(ext.end()).split("</w:drawing>", 2)[0];
			mObjects.add(new int[] {drawing.contains("<c:chart") ? 8 : 5, m, m, m + (int) (Long.parseLong(ext.group(1)) / EMU_PX), m + (int) (Long.parseLong(ext.group(2)) / EMU_PX)});
			mDrawing = true;
		}
	}

	/**
	 * Whether the file held is one of its kind that can be read: a PDF starts with its header, an
	 * Office Open XML document (an extension ending in x) is a zip package; other kinds are taken as they are.
	 */
	private boolean readable() {
		if (mDocType == DOC_PDF)
			return new String(mData, 0, Math.min(5, mData.length), java.nio.charset.StandardCharsets.ISO_8859_1).equals("%PDF-");
		if (mDocType == DOC_WORD || mDocType == DOC_SHEET || mDocType == DOC_SLIDE)
			return !mPath.toLowerCase(Locale.US).endsWith("x") || zipParts() != null;
		return true;
	}

	/**
	 * After a load, the edit status as the engine reports it: a workbook's cell A1 selected; another
	 * editable document's caret with no object selected; from the engine's own thread (after the
	 * load's callback has run).
	 */
	private void reportStatus() {
		String path = mPath;
		if (mDocType != DOC_PDF)
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				if (!path.equals(mPath))
					return;
				if (mDocType == DOC_SHEET)
					selectCell(0, 0);
				else
					select(-1);
			});
	}

	/** Reports an object as the selected one (an image or a shape can rotate, a table not); -1: none. */
	private void select(int index) {
		mSelected = index;
		EV.EDITOR_OBJECT_POINTARRAY object = new EV.EDITOR_OBJECT_POINTARRAY();
		if (index >= 0) {
			int[] o = mObjects.get(index);
			object.nObjectType = o[0];
			object.bRotationEnabled = o[0] == 4 ? 0 : 1;
			object.rcObject = new int[] {o[1], o[2], o[3], o[4]};
			object.startRangePoint = new int[] {o[1], o[2]};
			object.endRangePoint = new int[] {o[3], o[4]};
		}
		mCb.OnObjectPoints(object);
	}

	/** A new object of the type and size (px) at x, y, or at the caret (the page's top left) for x < 0: the selected one. */
	private void insert(int type, int x, int y, int w, int h) {
		if (mPath == null || w <= 0 || h <= 0)
			return;
		int m = Math.min(mWidth, mHeight) / 20;
		x = x < 0 ? m : x;
		y = y < 0 ? m : y;
		mObjects.add(new int[] {type, x, y, x + w, y + h});
		touch(true);
		select(mObjects.size() - 1);
	}

	/** The topmost object under the point, -1 for none. */
	private int objectAt(int x, int y) {
		for (int i = mObjects.size() - 1; i >= 0; i--) {
			int[] o = mObjects.get(i);
			if (x >= o[1] && x <= o[3] && y >= o[2] && y <= o[4])
				return i;
		}
		return -1;
	}

	/** Gives the selected object the size (px); the docx's drawing keeps it for the save. */
	private void resize(int w, int h) {
		if (mSelected < 0 || w <= 0 || h <= 0)
			return;
		int[] o = mObjects.get(mSelected);
		o[3] = o[1] + w;
		o[4] = o[2] + h;
		if (mSelected == 0 && mDrawing)
			mImageSize = new int[] {w, h};
		select(mSelected);
	}

	/** Makes a cell the active one and reports it as the selected object (type 1, a cell). */
	private void selectCell(int row, int col) {
		mSelected = -1;
		mCellRow = row;
		mCellCol = col;
		int m = Math.min(mWidth, mHeight) / 20, x = m + col * 64, y = m + row * 20;
		EV.EDITOR_OBJECT_POINTARRAY cell = new EV.EDITOR_OBJECT_POINTARRAY();
		cell.nObjectType = 1;
		cell.rcObject = new int[] {x, y, x + 64, y + 20};
		cell.startRangePoint = new int[] {x, y};
		cell.endRangePoint = new int[] {x + 64, y + 20};
		mCb.OnObjectPoints(cell);
	}

	/** The cells entered on the current sheet. */
	private java.util.Map<String, String> cells() {
		return mCells.computeIfAbsent(mCurPage, sheet -> new java.util.LinkedHashMap<>());
	}

	private static String cellName(int row, int col) {
		String letters = "";
		for (int c = col + 1; c > 0; c = (c - 1) / 26)
			letters = (char) ('A' + (c - 1) % 26) + letters;
		return letters + (row + 1);
	}

	void IOpen(EV.OPEN open) {
		if (open.nScreenWidth > 0) mWidth = open.nScreenWidth;
		open(open.szFilePath);
	}

	void IOpenEx(EV.OPEN_EX open) {
		open(open.szFilePath);
	}

	void INewDocument(EV.NEW_DOC doc) {
		IClose();
		mPath = doc.szFilePath;
		mDocType = typeOf(doc.szFilePath);
		mData = blank(doc.szFilePath);
		mPages = countPages();
		mCurPage = 0;
		mModified = false;
		if (doc.nScreenWidth > 0) mWidth = doc.nScreenWidth;
		if (doc.nScreenHeight > 0) mHeight = doc.nScreenHeight;
		config();
		mCb.OnNewDoc(mDocType == DOC_UNKNOWN ? -1 : 0);
		mCb.OnLoadComplete(1);
		draw();
		reportStatus();
	}

	/**
	 * A blank document of the kind, as a new one starts: a docx of one empty paragraph, an xlsx of
	 * one empty sheet (Sheet1), a pptx of one empty slide; any other kind no bytes.
	 */
	private static byte[] blank(String path) {
		String p = path == null ? "" : path.toLowerCase(Locale.US);
		String[] parts = p.endsWith(".docx") ? new String[] {"word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>"}
				: p.endsWith(".xlsx") ? new String[] {"xl/workbook.xml", "<workbook><sheets><sheet name=\"Sheet1\" sheetId=\"1\"/></sheets></workbook>",
						"xl/worksheets/sheet1.xml", "<worksheet><sheetData/></worksheet>"}
				: p.endsWith(".pptx") ? new String[] {"ppt/slides/slide1.xml", "<p:sld><p:cSld><p:spTree></p:spTree></p:cSld></p:sld>"}
				: new String[0];
		if (parts.length == 0)
			return new byte[0];
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (int i = 0; i < parts.length; i += 2) {
				zip.putNextEntry(new java.util.zip.ZipEntry(parts[i]));
				zip.write(parts[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	void IClose() {
		mTyped.setLength(0);
		mComposing = "";
		mCells.clear();
		mCellText = null;
		mAnnots.clear();
		mRemovedAnnots.clear();
		mObjects.clear();
		mAnimations.clear();
		mSelected = -1;
		mDrawing = false;
		mImageSize = null;
		mPath = null;
		mData = null;
		mPages = 0;
		mSheetNames = new String[0];
		mModified = false;
	}

	/** Writes the document held to the path; the result reaches OnSaveDoc (1 saved, -1 failed). */
	void ISaveDocument(String path, int option, int codePage) {
		int result = 1;
		if (mData == null || path == null) {
			result = -1;
		} else {
			try (FileOutputStream out = new FileOutputStream(path)) {
				if (typeOf(path) == DOC_PDF && mDocType != DOC_PDF) {
					// a document saved under a .pdf name is exported; what it holds stays as it is
					out.write(plainPdf(mPages));
				} else {
					mData = withTyped();
					out.write(mData);
					mTyped.setLength(0);
					mComposing = "";
					mCells.clear();
					mImageSize = null;
					mModified = false;
				}
			} catch (IOException e) {
				result = -1;
			}
		}
		mCb.OnSaveDoc(result);
	}

	/**
	 * The document held with the typed text and the entered cells: a txt or hwp file (held as its
	 * plain bytes, no real HWP) gets the text at its end, a docx as last paragraphs (a new one after each line end), a pptx as a
	 * text box on the current slide (a paragraph after each line end), an xlsx each sheet's cells on that sheet, a docx also its resized
	 * drawing. Any other document stays as it was opened.
	 */
	private byte[] withTyped() throws IOException {
		if (mDocType == DOC_WORD && mImageSize != null)
			mData = withPart("word/document.xml", xml -> xml
					.replaceFirst("<wp:extent\\s+cx=\"\\d+\"\\s+cy=\"\\d+\"", "<wp:extent cx=\"" + (long) mImageSize[0] * EMU_PX + "\" cy=\"" + (long) mImageSize[1] * EMU_PX + "\"")
					.replaceFirst("<a:ext\\s+cx=\"\\d+\"\\s+cy=\"\\d+\"", "<a:ext cx=\"" + (long) mImageSize[0] * EMU_PX + "\" cy=\"" + (long) mImageSize[1] * EMU_PX + "\""));
		String text = mTyped + mComposing;
		if ((mDocType == DOC_TEXT || mDocType == DOC_HWP) && !text.isEmpty()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			out.write(mData);
			out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return out.toByteArray();
		}
		if (mDocType == DOC_WORD && !text.isEmpty())
			return withPart("word/document.xml", xml -> {
				int end = xml.lastIndexOf("</w:body>");
				if (end < 0)
					return xml;
				int sect = xml.lastIndexOf("<w:sectPr", end);
				int at = sect >= 0 ? sect : end;
				String run = "<w:p><w:r><w:t xml:space=\"preserve\">";
				return xml.substring(0, at) + run + escape(text).replace("\n", "</w:t></w:r></w:p>" + run) + "</w:t></w:r></w:p>" + xml.substring(at);
			});
		if (mDocType == DOC_SLIDE && !text.isEmpty())
			return withPart("ppt/slides/slide" + (mCurPage + 1) + ".xml", xml -> {
				int at = xml.lastIndexOf("</p:spTree>");
				if (at < 0)
					return xml;
				int id = 1;
				for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<p:cNvPr\\b[^>]*\\bid=\"(\\d+)\"").matcher(xml); m.find(); )
					id = Math.max(id, Integer.parseInt(m.group(1)) + 1);
				return xml.substring(0, at) + "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"TextBox " + id + "\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr/>"
						+ "<p:txBody><a:bodyPr/><a:p><a:r><a:t>" + escape(text).replace("\n", "</a:t></a:r></a:p><a:p><a:r><a:t>") + "</a:t></a:r></a:p></p:txBody></p:sp>" + xml.substring(at);
			});
		if (mDocType == DOC_SHEET)
			for (java.util.Map.Entry<Integer, java.util.Map<String, String>> sheet : mCells.entrySet())
				mData = withPart(sheetPart(sheet.getKey()), xml -> {
					for (java.util.Map.Entry<String, String> cell : sheet.getValue().entrySet())
						xml = withCell(xml, cell.getKey(), cell.getValue());
					return xml;
				});
		return mData;
	}

	/** The worksheet part of the sheet (index from 0): the target that the workbook's relationships give its r:id, else xl/worksheets/sheet{index + 1}.xml. */
	private String sheetPart(int index) {
		java.util.Map<String, String> parts = zipParts();
		java.util.regex.Matcher sheet = java.util.regex.Pattern.compile("<sheet\\b[^>]*>").matcher(parts == null ? "" : parts.getOrDefault("xl/workbook.xml", ""));
		for (int i = 0; sheet.find(); i++) {
			java.util.regex.Matcher id = java.util.regex.Pattern.compile("\\br:id=\"([^\"]*)\"").matcher(sheet.group());
			if (i != index || !id.find())
				continue;
			for (java.util.regex.Matcher rel = java.util.regex.Pattern.compile("<Relationship\\b[^>]*>").matcher(parts.getOrDefault("xl/_rels/workbook.xml.rels", "")); rel.find(); ) {
				java.util.regex.Matcher target = java.util.regex.Pattern.compile("\\bTarget=\"/?([^\"]*)\"").matcher(rel.group());
				if (rel.group().contains("Id=\"" + id.group(1) + "\"") && target.find())
					return rel.group().contains("Target=\"/") ? target.group(1) : "xl/" + target.group(1);
			}
		}
		return "xl/worksheets/sheet" + (index + 1) + ".xml";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The package held with one part changed; the package as held when it is no zip or lacks the part. */
	private byte[] withPart(String name, java.util.function.UnaryOperator<String> change) throws IOException {
		java.util.Map<String, String> parts = zipParts();
		if (parts == null || !parts.containsKey(name))
			return mData;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(mData));
			 java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
			for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
				byte[] part = in.readAllBytes();
				if (e.getName().equals(name))
					part = change.apply(new String(part, java.nio.charset.StandardCharsets.UTF_8)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
				out.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
				out.write(part);
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** A worksheet with the cell ref holding text (an inline string; a formula for a text that starts with "="): it replaces a cell of that ref, else joins its row in order. */
	private static String withCell(String xml, String ref, String text) {
		String cell = text.startsWith("=") ? "<c r=\"" + ref + "\"><f>" + escape(text.substring(1)) + "</f></c>"
				: "<c r=\"" + ref + "\" t=\"inlineStr\"><is><t>" + escape(text) + "</t></is></c>";
		java.util.regex.Matcher old = java.util.regex.Pattern.compile("<c\\b[^>]*\\br=\"" + ref + "\"[^>]*?(?:/>|>.*?</c>)", java.util.regex.Pattern.DOTALL).matcher(xml);
		if (old.find())
			return xml.substring(0, old.start()) + cell + xml.substring(old.end());
		int row = Integer.parseInt(ref.replaceAll("[A-Z]", ""));
		String col = ref.replaceAll("\\d", "");
		xml = xml.replace("<sheetData/>", "<sheetData></sheetData>");
		java.util.regex.Matcher rows = java.util.regex.Pattern.compile("<row\\b[^>]*\\br=\"(\\d+)\"[^>]*?(/?)>").matcher(xml);
		while (rows.find()) {
			int r = Integer.parseInt(rows.group(1));
			if (r > row)
				return xml.substring(0, rows.start()) + "<row r=\"" + row + "\">" + cell + "</row>" + xml.substring(rows.start());
			if (r < row)
				continue;
			if (!rows.group(2).isEmpty())
				return xml.substring(0, rows.start()) + xml.substring(rows.start(), rows.end() - 2) + ">" + cell + "</row>" + xml.substring(rows.end());
			int end = xml.indexOf("</row>", rows.end());
			java.util.regex.Matcher cells = java.util.regex.Pattern.compile("<c\\b[^>]*\\br=\"([A-Z]+)\\d+\"").matcher(xml).region(rows.end(), end);
			while (cells.find())
				if (cells.group(1).length() > col.length() || cells.group(1).length() == col.length() && cells.group(1).compareTo(col) > 0)
					return xml.substring(0, cells.start()) + cell + xml.substring(cells.start());
			return xml.substring(0, end) + cell + xml.substring(end);
		}
		int end = xml.lastIndexOf("</sheetData>");
		return end < 0 ? xml : xml.substring(0, end) + "<row r=\"" + row + "\">" + cell + "</row>" + xml.substring(end);
	}

	/** Writes the pages as a plain PDF (the engine's export); the result reaches OnSaveDoc (1 written, -1 failed). */
	void IExportPDF(String path, int count, int[] pages, int areaMode, int bw, boolean draw, int saveMode) {
		int result = 1;
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(plainPdf(count > 0 && pages != null ? Math.min(count, pages.length) : mPages));
		} catch (IOException e) {
			result = -1;
		}
		mCb.OnSaveDoc(result);
	}

	/** A PDF of n empty A4 pages (at least one). */
	private static byte[] plainPdf(int n) {
		n = Math.max(1, n);
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder kids = new StringBuilder();
		int[] offsets = new int[n + 2];
		for (int i = 0; i < n; i++)
			kids.append(i == 0 ? "" : " ").append(i + 3).append(" 0 R");
		for (int obj = 1; obj <= n + 2; obj++) {
			offsets[obj - 1] = pdf.length();
			String body = obj == 1 ? "<< /Type /Catalog /Pages 2 0 R >>"
					: obj == 2 ? "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>"
					: "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>";
			pdf.append(obj).append(" 0 obj\n").append(body).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(n + 3).append("\n0000000000 65535 f \n");
		for (int offset : offsets)
			pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
		pdf.append("trailer\n<< /Size ").append(n + 3).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	void IMovePage(int move, int page) {
		if (mPages == 0) return;
		int target;
		switch (move) {
			case 0: target = 0; break;                 // first
			case 1: target = mCurPage - 1; break;      // previous
			case 2: target = mCurPage + 1; break;      // next
			case 3: target = mPages - 1; break;        // last
			default: target = page - 1; break;         // given page (1-based)
		}
		mCurPage = Math.max(0, Math.min(mPages - 1, target));
		config();
		mCb.OnPageMove(mCurPage + 1, mPages, 0);
		draw();
	}

	void IReDraw() {
		draw();
	}

	void ISetZoom(int type, EV.SET_ZOOM zoom) {
		mCb.Ev.getConfigInfo().nZoomRatio = zoom.nScale;
		draw();
	}

	int IGetDocType() {
		return mDocType;
	}

	void ITimer() {
		mCb.OnTimerStop();
	}

	long IGetInterfaceHandleValue() {
		return mHandle;
	}

	void ISetInterfaceHandle(long handle) {
		mHandle = handle;
	}

	void IDeleteInterfaceHandle(long handle) {
	}

	/** Writes a plain page image of the asked size as PNG to the output path. */
	void IGetPageThumbnail(int saveMode, int page, int w, int h, String outPath, boolean thread) {
		if (outPath == null || w <= 0 || h <= 0) return;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(outPath)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// no thumbnail
		}
	}

	boolean IIsPDFPrintAble() {
		return mDocType == DOC_PDF;
	}

	boolean IIsPDFSaveAble() {
		return mDocType == DOC_PDF;
	}

	String IGetPDFTitle() {
		return mPath == null ? "" : new File(mPath).getName();
	}

	int IGetColumn() { return 0; }
	int IGetEditorMode() { return 0; }
	boolean IIsShowEditSymbolState() { return false; }
	void INoMarginView() { }
	void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION position) { }
	int IGetSheetTextboxRectInfo(int[] rect) { return 0; }
	int IGetSortRange(EV.RANGE range, int extend) { return 0; }
	/** Writes the PDF to its file with the removed annotations left out of their pages' /Annots (each reference blanked, so that the offsets hold). */
	void IPDFSaveAnnot() {
		if (mDocType != DOC_PDF || mPath == null || mRemovedAnnots.isEmpty())
			return;
		java.util.regex.Pattern removed = java.util.regex.Pattern.compile("\\b(?:" + mRemovedAnnots.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining("|")) + ")\\s+0\\s+R\\b");
		String pdf = java.util.regex.Pattern.compile("/Annots\\s*\\[[^\\]]*\\]").matcher(new String(mData, java.nio.charset.StandardCharsets.ISO_8859_1))
				.replaceAll(annots -> java.util.regex.Matcher.quoteReplacement(removed.matcher(annots.group()).replaceAll(ref -> " ".repeat(ref.group().length()))));
		try {
			Files.write(new File(mPath).toPath(), pdf.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			mData = pdf.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
			mRemovedAnnots.clear();
			mModified = false;
		} catch (IOException e) {
			// the file stays as it was, the removals still to be saved
		}
	}

	// ---- the other engine calls: reads and view/mode settings leave the blocks as they are, edits mark the document ----

	void IAnnotationShow(boolean a0) { touch(false); }
	void IBookmarkEditor(int a0, String a1) { touch(false); }
	void IBookmarkInfo(EV.BOOKMARK_INFO a0) { touch(false); }
	int IBrGetFlag(int a0) { return 0; }
	void IBulletNumbering(int a0, int a1, boolean a2, int a3, int a4, long a5, int a6) { touch(false); }
	boolean ICanCellDelete() { return false; }
	int ICanExtendSortRange() { return 0; }
	void ICancel() { touch(false); }
	void ICancelDrawObjectMode() { touch(false); }
	void ICaretMark(int a0, int a1) { touch(false); }
	void ICaretMove(int a0, int a1, int a2) { touch(false); }
	void ICellEdit(int a0, int a1, int a2) { touch(false); }
	void ICellEqualWidthHeight(int a0) { touch(false); }
	void ICellInsertDelete(int a0, int a1) { touch(false); }
	void ICellMergeSeparate(int a0, int a1, int a2) { touch(false); }
	void IChangeCase(int a0) { touch(false); }
	void IChangeListLevel(int a0) { touch(false); }
	void IChangeScreen(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) { touch(false); }
	void IChangeViewMode(int a0, int a1, int a2, int a3, int a4, int a5) { touch(false); }
	void ICharInput() { touch(true); }
	void ICharInsert(int a0, int a1, int a2, int a3, String a4, boolean a5) { touch(true); }
	void IChartAxesModify(EV.CHART_AXES a0) { touch(true); }
	void IChartCreateModify(EV.CHART_CREATE_MODIFY a0, boolean a1, boolean a2) { touch(true); }
	void IChartDataBorderModify() { touch(true); }
	void IChartDataLabelModify(EV.CHART_DATALABEL a0) { touch(true); }
	void IChartDataRangeEnd() { touch(true); }
	void IChartDataRangeModify(boolean a0) { touch(true); }
	void IChartFontModify(EV.CHART_FONT a0) { touch(true); }
	void IChartLegendModify(int a0) { touch(true); }
	void IChartPlotVisModify(boolean a0) { touch(true); }
	void IChartRowColChange() { touch(true); }
	void IChartStyleModify(boolean a0, EV.CHART_STYLE a1) { touch(true); }
	void IChartThumbnail(int a0, int a1) { touch(true); }
	void IChartTitleModify(EV.CHART_TITLE a0) { touch(true); }
	void ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET a0) { touch(false); }
	void IClearAllFormat(int a0, boolean a1, boolean a2, boolean a3, boolean a4) { touch(false); }
	void IClearFrameSet() { touch(false); }
	void ICreatePDFAnnotation(int a0) { touch(false); }
	void ICreatePDFPendraw() { touch(false); }
	void ICreatePDFStickyNote(int a0, int a1) { touch(false); }
	/** A table of rows x cols cells of 64 x 20 px (the caret stays in its first cell). */
	void ICreateTable(int rows, int cols, int a2, int a3, boolean a4, boolean a5) { insert(4, -1, -1, cols * 64, rows * 20); }
	void IDeletePenDataForFreeDraw() { touch(true); }
	void IDeletePenDataForSlideShow() { touch(true); }
	void IDeleteTableRowCol(int a0, int a1) { touch(true); }
	boolean IDocumentModified() { return mModified; }
	void IEditDocument(int a0, int a1, String a2, short a3, boolean a4, boolean a5, short a6, int a7) { touch(true); }
	void IEditPageRedrawBitmap() { touch(true); }
	int IExistPenData(int a0, boolean a1) { return 0; }
	void IFlick(int a0, int a1) { touch(false); }
	int IGetApplyCellCount() { return 0; }
	String IGetAudioPath(boolean a0) { return ""; }
	int IGetBWPCellStatusInfo() { return 0; }
	void IGetBWPGrapAttrInfo(Object a0) { touch(false); }
	/** An open document other than a PDF, with no object selected, has its caret in the text (caret mode 1); else none (0). */
	void IGetBWPOpInfo(Object info) {
		EV.BWP_OP_INFO op = (EV.BWP_OP_INFO) info;
		op.clear();
		op.nCaretMode = mPath != null && mDocType != DOC_PDF && mSelected < 0 ? 1 : 0;
	}
	int IGetBWPProtectStatusInfo() { return 0; }
	void IGetBWPSplitCellMaxNum(Object a0) { touch(false); }
	int IGetBookmarkCount_Editor() { return 0; }
	String IGetBookmarkInfo_Editor(int a0) { return ""; }
	void IGetBorderProperty(EV.GUI_BORDER_EVENT a0, boolean a1) { touch(false); }
	/** The caret's paragraph carries no bullet: one level, mode and type 0. */
	void IGetBulletType(Object info) {
		touch(false);
		((EV.BULLET_TYPE) info).nCurBulletDepth = 0;
		((EV.BULLET_TYPE) info).BulletItemInfo = new EV.BULLET_TYPE.BULLETITEM_INFO[] {new EV.BULLET_TYPE.BULLETITEM_INFO()};
	}
	String IGetCaretAfterString(int a0) { return ""; }
	String IGetCaretBeforeString(int a0) { return ""; }
	/** An open document other than a PDF has a caret (shown, 1) at the top left of its page; else none (0). */
	void IGetCaretInfo(EV.CARET_INFO caret) {
		boolean editable = mPath != null && mDocType != DOC_PDF;
		int m = Math.min(mWidth, mHeight) / 20;
		caret.bCaret = editable ? 1 : 0;
		caret.nX = editable ? m + 4 : 0;
		caret.nY = editable ? m + 4 : 0;
		caret.nHeight = editable ? 20 : 0;
	}
	void IGetCaretPos(Object a0) { touch(false); }
	/** The active cell is the selected range. */
	void IGetCellInfo(Object info) {
		EV.SHEET_CELL_INFO cell = (EV.SHEET_CELL_INFO) info;
		cell.tActiveRange.nRow1 = cell.tActiveRange.nRow2 = cell.tSelectedRange.nRow1 = cell.tSelectedRange.nRow2 = mCellRow;
		cell.tActiveRange.nCol1 = cell.tActiveRange.nCol2 = cell.tSelectedRange.nCol1 = cell.tSelectedRange.nCol2 = mCellCol;
	}
	int IGetCellMarkRectInfo(short[] a0, int a1) { return 0; }
	void IGetCellProperty(Object a0) { touch(false); }
	int IGetCellType() { return 0; }
	boolean IGetChangesContentInfo(Object a0, int a1) { return false; }
	void IGetChartAxesInfo(EV.CHART_AXES a0) { touch(false); }
	/** The selected chart's data, from the docx's word/charts/chart1.xml: each series' name (c:tx) and values (c:val), the first series' categories (c:cat). */
	void IGetChartDataInfo(EV.CHART_DATA data, boolean wordPpt) {
		data.clear();
		java.util.Map<String, String> parts = mSelected >= 0 && mObjects.get(mSelected)[0] == 8 ? zipParts() : null;
		if (parts == null)
			return;
		java.util.List<String> names = new java.util.ArrayList<>(), values = new java.util.ArrayList<>();
		String[] items = new String[0];
		for (java.util.regex.Matcher ser = java.util.regex.Pattern.compile("(?s)<c:ser>(.*?)</c:ser>").matcher(parts.getOrDefault("word/charts/chart1.xml", "")); ser.find(); ) {
			String[] name = chartValues(ser.group(1), "c:tx");
			names.add(name.length > 0 ? name[0] : "");
			if (names.size() == 1)
				items = chartValues(ser.group(1), "c:cat");
			values.addAll(java.util.Arrays.asList(java.util.Arrays.copyOf(chartValues(ser.group(1), "c:val"), items.length)));
		}
		data.Set(0, 0, values.toArray(new String[0]), names.toArray(new String[0]), items, "", "", "", (short) 0, 0, false);
	}

	/** The values (c:v) inside a series' part (c:tx, c:cat, c:val). */
	private static String[] chartValues(String series, String part) {
		java.util.List<String> values = new java.util.ArrayList<>();
		java.util.regex.Matcher in = java.util.regex.Pattern.compile("(?s)<" + part + ">(.*?)</" + part + ">").matcher(series);
		for (java.util.regex.Matcher v = java.util.regex.Pattern.compile("<c:v>(.*?)</c:v>").matcher(in.find() ? in.group(1) : ""); v.find(); )
			values.add(v.group(1));
		return values.toArray(new String[0]);
	}
	void IGetChartDataLabelnfo(EV.CHART_DATALABEL a0) { touch(false); }
	int IGetChartEffectInfo() { return 0; }
	void IGetChartFontInfo(EV.CHART_FONT a0) { touch(false); }
	int IGetChartStyleInfo() { return 0; }
	void IGetChartStyleListInfo(Object a0) { touch(false); }
	void IGetChartTitleInfo(EV.CHART_TITLE a0) { touch(false); }
	int IGetClipBoardDataType() { return 0; }
	String IGetCommentText() { return ""; }
	String IGetCommentTextAtPos(int a0, int a1) { return ""; }
	int IGetCompatibilityModeVersion() { return 0; }
	boolean IGetCroppingMode() { return false; }
	int IGetCurFrameCaptionFormatType(String a0) { return 0; }
	String IGetCurFrameCaptionNumber(String a0, int a1) { return ""; }
	int IGetCurrentSelectedObjectCount() { return 0; }
	void IGetCurrentSelectedObjectIndex(int[] a0) { touch(false); }
	int IGetCurrentSheetIndex() { return mCurPage; }
	boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a0) { return false; }
	String IGetDateTimeString(int a0, int a1) { return ""; }
	void IGetDualViewPosForSlideShow(int a0, int a1, Object a2) { touch(false); }
	long IGetEditStauts() { return 0; }
	void IGetFirstCommentText() { touch(false); }
	void IGetFontAttInfo(Object a0, boolean a1) { touch(false); }
	void IGetFormatInfo(EV.SHEET_FORMAT_INFO a0, boolean a1) { touch(false); }
	void IGetFrameDetectionArea(Object a0) { touch(false); }
	String[] IGetGotocellList() { return new String[0]; }
	void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a0) { touch(false); }
	void IGetGuides(Object a0) { touch(false); }
	int IGetHWPHeaderFooterTypeMask() { return 0; }
	EV.LOCALE_FONTMAP_LIST[] IGetHangulFontMappingTable() { return new EV.LOCALE_FONTMAP_LIST[0]; }
	void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a0) { touch(false); }
	void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a0) { touch(false); }
	void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a0) { touch(false); }
	int IGetHiddenSheetCount() { return 0; }
	boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0, int a1, int a2, boolean a3) { return false; }
	int IGetInfraPenDrawMode() { return 0; }
	void IGetInvalidRect(Object a0) { touch(false); }
	boolean IGetIsSlideHide(int a0) { return false; }
	void IGetLastCommentText() { touch(false); }
	String IGetMarkString() { return ""; }
	void IGetMasterSlideImage(int a0, int a1) { touch(false); }
	void IGetMultiSelectPointInfo(int a0, int[] a1) { touch(false); }
	void IGetNextBitmapForMobileView(int a0) { touch(false); }
	void IGetNextCommentText() { touch(false); }
	int IGetNumberOfVideosInCurrentPage() { return 0; }
	int IGetObjectCount() { return 0; }
	void IGetObjectList(EV.OBJECT_LISTS[] a0) { touch(false); }
	void IGetObjectMarkRectInfo(short[] a0, int a1) { touch(false); }
	int IGetObjectType(int a0, int a1) { return 0; }
	void IGetPDFAnnotationCount() { touch(false); }
	void IGetPDFAnnotationListItem(int a0, EV.PDF_ANNOT_ITEM a1) { touch(false); }
	String IGetPDFAuthor() { return ""; }
	int IGetPDFBookmarkCount(long a0) { return 0; }
	void IGetPDFBookmarkList(long a0, int a1, EV.PDF_BOOKMARK_LIST_ITEM[] a2) { touch(false); }
	boolean IGetPPTCurrentLayoutPageBGHide() { return false; }
	int IGetPPTHandoutInfo(int a0) { return 0; }
	int IGetPPTLayoutCount(int a0) { return 0; }
	int IGetPPTLayoutPageElement() { return 0; }
	int IGetPPTLayoutPageInfo(int a0, int a1, int a2, int a3) { return 0; }
	int IGetPPTMasterCount() { return 0; }
	String IGetPPTMasterLayoutName(int a0, int a1) { return ""; }
	int IGetPPTMasterPageElement() { return 0; }
	int IGetPPTMasterPageInfo(int a0, int a1, int a2) { return 0; }
	void IGetPPTPaperInfo(Object a0) { touch(false); }
	void IGetPageColor(EV.SHAPE_FILL a0, Object a1) { touch(false); }
	void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] a0) { touch(false); }
	void IGetPaperInfo(EV.PAPER_INFO a0) { touch(false); }
	void IGetParaAsianInfo(EV.PARAASIAN_INFO a0) { touch(false); }
	void IGetParaAttInfo(Object a0) { touch(false); }
	void IGetParaTabInfo(EV.PARATAB_INFO a0) { touch(false); }
	void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION a0) { touch(false); }
	void IGetPrevCommentText() { touch(false); }
	int IGetPreviewStyle(int a0, int a1, int a2, boolean a3) { return 0; }
	void IGetProperties(Object a0) { touch(false); }
	void IGetRefNote(int a0, EV.REF_NOTE a1) { touch(false); }
	int IGetRefNoteStatus() { return 0; }
	void IGetRulerbarImage(int a0, int a1) { touch(false); }
	void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a0) { touch(false); }
	void IGetScrollInfo_Editor(Object a0) { touch(false); }
	void IGetSectionInfo(EV.SECTION_INFO a0) { touch(false); }
	Bitmap IGetSelectedFrameBitmap() { return null; }
	String IGetSeparateMarkString_Editor() { return ""; }
	void IGetShape3DFormatInfo(Object a0) { touch(false); }
	void IGetShape3DRotationInfo(Object a0) { touch(false); }
	void IGetShapeArtisticEffectInfo(Object a0) { touch(false); }
	void IGetShapeCroppingInfo(EV.SHAPE_CROPPING a0) { touch(false); }
	void IGetShapeFillInfo(Object a0) { touch(false); }
	void IGetShapeGlowInfo(Object a0) { touch(false); }
	void IGetShapeLineColorInfo(Object a0) { touch(false); }
	void IGetShapeLineStyleInfo(Object a0) { touch(false); }
	void IGetShapeLocationInfo(int a0, int a1, EV.SHAPE_LOCATION a2) { touch(false); }
	void IGetShapePictureColorInfo(Object a0) { touch(false); }
	void IGetShapePictureCorrectionInfo(Object a0) { touch(false); }
	void IGetShapeQuickStyleInfo(int a0, EV.SHAPE_QUICK_STYLE a1) { touch(false); }
	void IGetShapeReflectionInfo(Object a0) { touch(false); }
	void IGetShapeShadowInfo(Object a0) { touch(false); }
	/** The selected object's size (px); 0 x 0 for none. */
	void IGetShapeSizeInfo(Object info) {
		EV.SHAPE_SIZE size = (EV.SHAPE_SIZE) info;
		size.clear();
		if (mSelected >= 0) {
			int[] o = mObjects.get(mSelected);
			size.nWidth = o[3] - o[1];
			size.nHeight = o[4] - o[2];
		}
	}
	void IGetShapeSoftEdgeInfo(Object a0) { touch(false); }
	int IGetShapeStyleNum() { return 0; }
	void IGetShapeTextBoxInfo(Object a0) { touch(false); }
	int IGetSheetCount() { return mSheetNames.length; }
	int IGetSheetCustomFormatCodeCount() { return 0; }
	String[] IGetSheetCustomFormatCodeList() { return new String[0]; }
	String[] IGetSheetDateFormatCodeList(int a0, int a1) { return new String[0]; }
	void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a0) { touch(false); }
	void IGetSheetHyperLinkInfo(Object a0) { touch(false); }
	boolean IGetSheetHyperLinkInfoAtPos(int a0, int a1, Object a2) { return false; }
	void IGetSheetInfo(EV.SHEET_INFO a0, int a1) { touch(false); }
	String[] IGetSheetNameList(boolean a0, boolean a1) { return mSheetNames.clone(); }
	void IGetSheetProtection(Object a0) { touch(false); }
	void IGetSheetScrollInfo_Editor(Object a0) { touch(false); }
	int IGetSheetTimeFormatCodeCount(int a0) { return 0; }
	String[] IGetSheetTimeFormatCodeList(int a0) { return new String[0]; }
	void IGetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION a0) { touch(false); }
	int IGetSlideAnimationList_Count() { return animations().size(); }
	/** The current page's animation at the index (from 1); a blank one where it has none. */
	EV.SLIDE_ANIMATION_INFO IGetSlideAnimation(int index) {
		java.util.List<EV.SLIDE_ANIMATION_INFO> list = animations();
		return index >= 1 && index <= list.size() ? list.get(index - 1).clone() : new EV.SLIDE_ANIMATION_INFO();
	}
	private java.util.List<EV.SLIDE_ANIMATION_INFO> animations() {
		return mAnimations.computeIfAbsent(mCurPage, page -> new java.util.ArrayList<>());
	}
	int IGetSlideLayout(int a0) { return 0; }
	String IGetSlideNoteString(int a0) { return ""; }
	boolean IGetSlideSection(int a0, EV.SLIDE_SECTION a1) { return false; }
	int IGetSlideSectionSize() { return 0; }
	void IGetSlideShowEffect(int a0, Object a1) { touch(false); }
	void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING a0) { touch(false); }
	int IGetSlideVideoInfo(int a0, int a1, boolean a2) { return 0; }
	int IGetSpellPos(int a0, int a1, int a2, int a3, int a4, int a5) { return 0; }
	int IGetStyleTypeIndex() { return 0; }
	void IGetSummaryData(Object a0) { touch(false); }
	int IGetSystemFontCount() { return 0; }
	EV.FONT_LIST[] IGetSystemFontNames() { return new EV.FONT_LIST[0]; }
	boolean IGetTableAtt(Object a0) { return false; }
	int IGetTableCntInSelection() { return 0; }
	void IGetTableGuides(Object a0) { touch(false); }
	boolean IGetTableInfo(EV.TABLE_INFO a0) { return false; }
	void IGetTableStyleInfo(Object a0) { touch(false); }
	boolean IGetTempDocModified_Editor() { return mModified; }
	int IGetTempDocModified_PDF() { return mModified ? 1 : 0; }
	void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO a0) { touch(false); }
	void IGetTextEffectInfo(int a0, Object a1) { touch(false); }
	void IGetTextFlowInfo(EV.TEXT_FLOW a0) { touch(false); }
	int IGetTextMarkRectInfo(short[] a0, int a1) { return 0; }
	void IGetTextToSpeachString(int a0) { touch(false); }
	boolean IGetTextWrapEvent(EV.TEXT_WRAP a0) { return false; }
	int IGetTextWrapType() { return 0; }
	int[] IGetThemeColors() { return new int[0]; }
	int IGetThemeFormat() { return 0; }
	int IGetTopRedoDataInfo() { return 0; }
	int IGetTopUndoDataInfo() { return 0; }
	String IGetTouchString(int a0, int a1) { return ""; }
	void IGetTrackChangesModeInfo(Object a0) { touch(false); }
	int IGetTrackMarkupShowState(int a0) { return 0; }
	int IGetUseFontCount() { return 0; }
	String[] IGetUseFontNames() { return new String[0]; }
	void IGetVideoFilePathAndFrame(int a0) { touch(false); }
	String IGetVideoPath(boolean a0) { return ""; }
	void IGetVideoRect(Rect a0) { touch(false); }
	void IGetVideoThumbnailInCurrentPage(int a0, int a1, int a2) { touch(false); }
	void IGetWordBorder(int a0, Object a1) { touch(false); }
	void IGetWordCountStatistics(boolean a0, EV.WORD_COUNT_STATISTICS a1) { touch(false); }
	void IGetWordShadingInfo(int a0, Object a1) { touch(false); }
	String IGetWrongSpell(int a0, int a1) { return ""; }
	void IGotoAnnotation(int a0, int a1, int a2, int a3, float a4, float a5, float a6, float a7, boolean a8) { touch(false); }
	void IGotoPDFBookmark(long a0) { touch(false); }
	/**
	 * A press on an object selects it, beside them it drops the selection; else on a workbook's grid
	 * (cells of 64 x 20 from the page's margin) it selects the cell under it; on a PDF page (drawn
	 * from the margin to the opposite margin) the annotation under it.
	 */
	void IHIDAction(int action, int x, int y, int a3, int a4, int a5, boolean a6) {
		int m = Math.min(mWidth, mHeight) / 20;
		int hit = action == 0 ? objectAt(x, y) : -1;
		if (hit < 0 && action == 0 && mDocType == DOC_SHEET && mPath != null && x >= m && y >= m)
			selectCell((y - m) / 20, (x - m) / 64);
		else if (hit >= 0 || action == 0 && mSelected >= 0)
			select(hit);
		if (action != 0 || mDocType != DOC_PDF || mPath == null)
			return;
		float sx = (mWidth - 2f * m) / mPageW, sy = (mHeight - 2f * m) / mPageH;
		for (int i = 0; i < mAnnots.size(); i++) {
			float[] a = mAnnots.get(i);
			if (a == null || a[0] != mCurPage + 1)
				continue;
			int left = Math.round(m + a[1] * sx), right = Math.round(m + a[3] * sx);
			int top = Math.round(m + (mPageH - a[4]) * sy), bottom = Math.round(m + (mPageH - a[2]) * sy);
			if (x >= left && x <= right && y >= top && y <= bottom) {
				EV.PDF_ANNOT_ITEM item = new EV.PDF_ANNOT_ITEM();
				item.nIndex = i;
				item.nPageNum = mCurPage + 1;
				item.rect = new int[] {left, top, right, bottom};
				mCb.OnPDFAnnotSelected(item);
				return;
			}
		}
	}
	boolean IHasCurSheetComments() { return false; }
	boolean IHasPDFAnnots() {
		for (float[] a : mAnnots)
			if (a != null)
				return true;
		return false;
	}
	boolean IHasPDFText() { return false; }
	/** An image of the given size, else of the bitmap's or the image file's size, at the point given (posUse) or the caret. */
	void IImageInsert(String path, Bitmap bitmap, int w, int h, boolean replace, boolean posUse, int x, int y, boolean next, String contentId) {
		if (w <= 0 || h <= 0) {
			android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			if (bitmap == null && path != null)
				android.graphics.BitmapFactory.decodeFile(path, bounds);
			w = bitmap != null ? bitmap.getWidth() : bounds.outWidth;
			h = bitmap != null ? bitmap.getHeight() : bounds.outHeight;
		}
		insert(5, posUse ? x : -1, posUse ? y : -1, w, h);
	}
	void IIncDecFontSize(int a0) { touch(false); }
	void IIndentation(int a0) { touch(false); }
	void IInfraPenAllErase(int a0, boolean a1) { touch(false); }
	void IInputChar(int a0) { touch(false); }
	void IInsertCaption(String a0, String a1, boolean a2, boolean a3, int a4) { touch(true); }
	void IInsertShape(int a0) { touch(true); }
	/** A shape of one inch square (96 px). */
	void IInsertShapeStyle(int a0, int a1, String a2) { insert(6, -1, -1, 96, 96); }
	void IInsertSmartArt(EV.SMARTART_INFO a0) { touch(true); }
	/** Type 0 puts the text into the open composition from pos on; another commits the composition and the text (on a sheet, into the active cell). */
	void IInsertString(String text, int type, int pos) {
		if (mPath == null)
			return;
		if (type != 0 && mDocType == DOC_SHEET) {
			cells().merge(cellName(mCellRow, mCellCol), text, String::concat);
		} else if (type == 0) {
			mComposing = mComposing.substring(0, Math.max(0, Math.min(pos, mComposing.length()))) + text;
		} else {
			mTyped.append(mComposing).append(text);
			mComposing = "";
		}
		touch(!text.isEmpty());
	}
	void IInsertTableRowCol(int a0, int a1) { touch(true); }
	void IInsertTextBox(boolean a0, boolean a1) { touch(true); }
	boolean IIsAllCommentsDisplayed() { return false; }
	int IIsContinuePageView_Editor() { return 0; }
	boolean IIsEnableReGroup() { return false; }
	boolean IIsEnableResetThemeBgStyle() { return false; }
	int IIsEnableScreenCapture() { return 0; }
	boolean IIsExistAutoTOC() { return false; }
	boolean IIsExistComment() { return false; }
	int IIsInsertBookmark_Editor() { return 0; }
	int IIsLastSlideShow(boolean a0) { return 0; }
	boolean IIsNoneEffect(int a0, int a1) { return false; }
	boolean IIsPDFAddnoteAble() { return false; }
	boolean IIsPPTMasterMode() { return false; }
	int IIsPenDataForFreeDraw() { return 0; }
	int IIsPenDataForSlideShow(int a0) { return 0; }
	int IIsSlideAnimation(int a0) { return 0; }
	boolean IIsSlideShow() { return false; }
	int IIsSlideVideo(int a0, int a1) { return 0; }
	int IIsStartOfSentence_Editor() { return 0; }
	boolean IIsUsedLayoutPage(int a0, int a1) { return false; }
	boolean IIsWaiting() { return false; }
	int ILoadThumbnailPreview(EV.THUMBNAIL_DATA a0) { return 0; }
	void IMediaInsert(String a0, Bitmap a1, int a2, int a3, boolean a4, String a5, boolean a6, boolean a7) { touch(false); }
	boolean IMemoCommand(int a0, EV.MEMO_CMD_DATA a1) { return false; }
	void IModifyPDFAnnotation(long a0, String a1, int a2, float a3, int a4) { touch(false); }
	void INumberingSetValue(boolean a0, boolean a1, boolean a2, int a3) { touch(false); }
	void IPDFMapRectToView(int a0, int a1, int a2, int a3, int a4, int a5, int[] a6) { touch(false); }
	void IPDFMapRectToViewEX(long a0, int[] a1) { touch(false); }
	/** Whether annotations were removed since the PDF was opened or its annotations saved. */
	boolean IPDFUpdated() { return !mRemovedAnnots.isEmpty(); }
	boolean IPageModified(int a0) { return false; }
	void IParagraphAlign(int a0) { touch(false); }
	void IPopupOffset(int a0, int a1, int a2, int a3, int a4) { touch(false); }
	void IRedoUndo(int a0) { touch(true); }
	void IRemoveAllPDFAnnotation() { touch(false); }
	/** The annotation of that index is removed (the others keep their indexes). */
	void IRemovePDFAnnotation(long index) {
		if (index >= 0 && index < mAnnots.size() && mAnnots.get((int) index) != null) {
			mRemovedAnnots.add((int) mAnnots.get((int) index)[5]);
			mAnnots.set((int) index, null);
			touch(true);
		}
	}
	void IRemovePgnumField() { touch(false); }
	void IReplaceWrongSpell(String a0, String a1) { touch(false); }
	void IResizeTable(int a0, String a1) { touch(false); }
	void IRotateFrame(int a0) { touch(false); }
	void ISaveBookMark() { touch(false); }
	void IScroll(int a0, int a1, int a2, int a3, int a4) { touch(false); }
	void IScrollAndFitToWidth(int a0, int a1, int a2) { touch(false); }
	void ISearchStart(String a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, int a6, int a7, int a8) { touch(false); }
	void ISearchStop() { touch(false); }
	void ISelectAll() { touch(false); }
	void ISetAutofilterButtonConfigurationEx(String[] a0) { touch(true); }
	void ISetBorder(EV.GUI_BORDER_EVENT a0) { touch(true); }
	void ISetCellProperty(EV.CELL_PROPERTY_EX a0) { touch(true); }
	void ISetClearAllPen() { touch(true); }
	void ISetColors(int a0, int a1, int a2) { touch(false); }
	void ISetColumn(int a0, int a1, boolean a2, boolean a3, int[] a4, int[] a5) { touch(true); }
	void ISetCommentPos(int a0) { touch(true); }
	void ISetCompBackColor(int a0, int a1, int a2, int a3, long a4, long a5, int a6, int a7, int a8) { touch(true); }
	int ISetCroppingByShape(int a0) { return 0; }
	void ISetCroppingMode(int a0, int a1, boolean a2) { touch(false); }
	void ISetDocumentOpenMode(int a0) { touch(false); }
	void ISetDocumentPassword(byte[] a0, byte[] a1, boolean a2) { touch(true); }
	void ISetFieldNumpage(int a0, int a1) { touch(true); }
	void ISetFieldTime(int a0, boolean a1, int a2) { touch(true); }
	void ISetFillColor(int a0) { touch(true); }
	void ISetFindModeChange(int a0) { touch(false); }
	void ISetFontAttribute(EV.FONT_INFO a0, boolean a1) { touch(true); }
	void ISetFontStyle(int a0, boolean a1, boolean a2) { touch(true); }
	/** Sets the document's modified flag as given (a new document's load sets it off). */
	void ISetForceDocumentModified(boolean modified) {
		if (modified)
			touch(true);
		else
			mModified = false;
	}
	void ISetFormCopyPaste(int a0, int a1) { touch(true); }
	void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a0) { touch(false); }
	void ISetFrameGroup(int a0) { touch(true); }
	void ISetGuides(EV.GUIDES_INFO a0) { touch(true); }
	void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a0) { touch(true); }
	void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION a0) { touch(true); }
	void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a0) { touch(true); }
	void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION a0) { touch(true); }
	void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a0, EV.HEADER_FOOTER_EDIT a1) { touch(true); }
	void ISetHeapSize(int a0) { touch(false); }
	void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0) { touch(true); }
	void ISetImageEffect(int a0, int a1, int a2, int a3, int a4, int a5, boolean a6) { touch(true); }
	void ISetInfraPenDrawMode(int a0) { touch(false); }
	void ISetInfraPenShow(int a0, int a1) { touch(false); }
	void ISetInsertPlaceHolderType(int a0, int a1, int a2, int a3, int a4) { touch(true); }
	void ISetLineNumber(int a0, int a1, int a2, int a3, int a4) { touch(true); }
	void ISetLineShape(int a0, int a1, int a2, int a3) { touch(true); }
	void ISetLineSpace(int a0) { touch(true); }
	void ISetLocale(int a0) { touch(false); }
	void ISetMarginForMarkingIndicator(int a0, int a1) { touch(false); }
	void ISetMarkingByPen(int a0, int a1, int a2, int a3, boolean a4) { touch(true); }
	void ISetMasterLayoutFunc(int a0, int a1, String a2, boolean a3, boolean a4) { touch(true); }
	void ISetMasterLayoutMode() { touch(false); }
	void ISetMemoView(int a0, int a1, int a2) { touch(false); }
	void ISetMobileViewMode() { touch(false); }
	int ISetMouseHoveringPosition(int a0, int a1, int a2, boolean a3) { return 0; }
	void ISetMultiObjectAlign(int a0, int a1) { touch(true); }
	void ISetMultiSelect(int a0) { touch(false); }
	void ISetObjDelete() { touch(true); }
	void ISetObjPos(int a0) { touch(true); }
	void ISetObjResize(int a0, int a1, boolean a2) {
		touch(true);
		resize(a0, a1);
	}
	void ISetObjTextEdit() { touch(false); }
	void ISetObjectAttribute(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, boolean a10) { touch(true); }
	void ISetObjectShowHide(EV.OBJECT_SHOWHIDE a0) { touch(true); }
	void ISetPDFAnnotationMoveable(boolean a0) { touch(false); }
	boolean ISetPDFBgColor(int a0) { return false; }
	void ISetPPTHandout(int a0, int a1) { touch(true); }
	void ISetPPTSlideGLSync(boolean a0) { touch(false); }
	void ISetPageBreakEvent(int a0) { touch(true); }
	void ISetPageColor(EV.SHAPE_FILL a0, EV.SHAPE_PICTURE_CORRECTION a1, boolean a2) { touch(true); }
	void ISetPageMode(int a0) { touch(false); }
	void ISetPaperInfo(int a0, EV.PAPER_INFO a1) { touch(true); }
	void ISetParaAsianInfo(EV.PARAASIAN_INFO a0) { touch(true); }
	void ISetParaAttribute(EV.PARAATT_INFO a0) { touch(true); }
	void ISetParaTab(EV.PARATAB_INFO a0) { touch(true); }
	void ISetPenColor(int a0, int a1, int a2) { touch(false); }
	void ISetPenMode(int a0, boolean a1) { touch(false); }
	void ISetPenPosition(int[] a0, int[] a1, int[] a2, int[] a3, int a4) { touch(true); }
	void ISetPenSize(int a0) { touch(false); }
	void ISetPenTransparency(int a0) { touch(false); }
	void ISetPictureRestore(short a0, boolean a1) { touch(true); }
	void ISetPrintMode() { touch(false); }
	void ISetProperties(EV.PROPERTIES a0) { touch(false); }
	void ISetRefNote(int a0, int a1, int a2, int a3, short a4) { touch(true); }
	void ISetReplace(String a0, int a1, int a2, int a3, String a4, int a5, int a6, int a7, int a8) { touch(true); }
	int ISetResetUndoData() { return 0; }
	void ISetRevisionState(int a0, int a1) { touch(true); }
	void ISetScreenMode(int a0) { touch(false); }
	void ISetShadowStyle(int a0, boolean a1) { touch(true); }
	/** The size part (selector 0x4000) resizes the selected object: the width where mask bit 2 is set, the height where bit 1 is. */
	void ISetShapeProperty(int selector, boolean undo, EV.SHAPE_PROPERTY property) {
		touch(true);
		if ((selector & 0x4000) == 0 || property.shapeSizeInfo == null || mSelected < 0)
			return;
		EV.SHAPE_SIZE size = property.shapeSizeInfo;
		int[] o = mObjects.get(mSelected);
		resize((size.nUseMask & 2) != 0 ? Math.round(size.nWidth) : o[3] - o[1], (size.nUseMask & 1) != 0 ? Math.round(size.nHeight) : o[4] - o[2]);
	}
	void ISetShapeStyle(int a0, boolean a1) { touch(true); }
	void ISetShapeStyleNum(int a0, boolean a1) { touch(true); }
	void ISetSheetAllCommentDisplay() { touch(false); }
	void ISetSheetCommentDisplay() { touch(false); }
	void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a0) { touch(true); }
	void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a0) { touch(true); }
	void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a0) { touch(true); }
	void ISetSheetScreenFirstSelection() { touch(false); }
	void ISetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION a0) { touch(true); }
	void ISetShowEditSymbolState(boolean a0, EV.SHOW_EDIT_SYMBOL_INFO a1) { touch(false); }
	/** Replaces the current page's animation at the info's index (from 1). */
	void ISetSlideAnimation(EV.ANIMATION_INFO a0) {
		if (a0.nIndex >= 1 && a0.nIndex <= animations().size())
			animations().set(a0.nIndex - 1, a0.tAnimation.clone());
		touch(true);
	}
	/** Adds an animation at the end of the current page's list. */
	void ISetSlideAnimationAdd(EV.ANIMATION_INFO a0) { animations().add(a0.tAnimation.clone()); touch(true); }
	void ISetSlideAnimationDelete(int a0) {
		if (a0 >= 1 && a0 <= animations().size())
			animations().remove(a0 - 1);
		touch(true);
	}
	void ISetSlideAnimationMove(int a0, int a1) { touch(true); }
	void ISetSlideHide(int a0, boolean a1) { touch(true); }
	void ISetSlideLayoutReset(int a0) { touch(true); }
	void ISetSlideOutlineMode(boolean a0) { touch(false); }
	void ISetSlideSectionAdd(int a0, int a1) { touch(true); }
	void ISetSlideSectionDelete(int a0) { touch(true); }
	void ISetSlideSectionDeleteAll() { touch(true); }
	void ISetSlideSectionName(int a0, String a1) { touch(true); }
	void ISetSlideShowEffect(int a0, EV.SLIDE_TRANSITION_INFO a1) { touch(true); }
	void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a0) { touch(true); }
	void ISetSortRange(EV.RANGE a0) { touch(true); }
	void ISetSummaryData(int a0, String a1, String a2, String a3, boolean a4) { touch(true); }
	boolean ISetTableAtt(EV.TABLE_ATT a0) { return false; }
	void ISetTableInfo(int a0, String a1, int a2, int a3) { touch(true); }
	void ISetTableOfContents(int a0, int a1, boolean a2) { touch(true); }
	void ISetTableProperty(EV.CELL_PROPERTY_EX a0) { touch(true); }
	void ISetTableStyleInfo(int a0, int a1, int a2) { touch(true); }
	void ISetTemplateShape(int a0, int a1) { touch(true); }
	void ISetTextBorderLine(int a0, int a1, int a2, long a3) { touch(true); }
	void ISetTextEffectInfo(int a0, EV.TEXT_EFFECT_DATA a1, boolean a2) { touch(true); }
	void ISetTextFlow(int a0, int a1, int a2) { touch(true); }
	void ISetTextWrapEvent(EV.TEXT_WRAP a0) { touch(true); }
	void ISetTextWrapType(int a0) { touch(true); }
	void ISetThemeBgStyle(int a0) { touch(true); }
	void ISetThemeData(EV.THEME_DATA a0) { touch(true); }
	void ISetThemeFormat(int a0) { touch(true); }
	void ISetTrackChangesMode(boolean a0, int a1) { touch(true); }
	void ISetTrackMarkupShowState(boolean a0, int a1) { touch(false); }
	void ISetTrasparentColorMode(boolean a0) { touch(false); }
	void ISetViewMode(int a0) { touch(false); }
	boolean ISetWatermark(EV.WATERMARK a0) { return false; }
	void ISetWebMode() { touch(false); }
	boolean ISetWordBorder(EV.WORDBORDER a0) { return false; }
	void ISetWordShadingInfo(EV.WORD_SHADING_INFO a0) { touch(true); }
	void IShapeInsertEx(int a0, int a1, int a2, int a3, int a4, int a5, int a6) { touch(false); }
	void ISheetBorder(EV.SHEET_FORMAT_INFO a0, boolean a1) { touch(true); }
	void ISheetBorderDirectDraw(short a0) { touch(true); }
	void ISheetBorderPreset(short a0, int a1, int a2, int a3, boolean a4) { touch(true); }
	void ISheetCalculateNow(boolean a0) { touch(true); }
	void ISheetClear(int a0) { touch(true); }
	void ISheetDataValidationAnswerError(short a0) { touch(true); }
	void ISheetDataValidationDropDownInput(String a0) { touch(true); }
	void ISheetDeleteCommentText() { touch(true); }
	int ISheetDeleteFormatCode(int a0) { return 0; }
	void ISheetDrawFormulaRange(boolean a0, boolean a1) { touch(false); }
	void ISheetEdit(EV.SHEET_EDIT a0) { touch(true); }
	void ISheetFillCell(EV.SHEET_FILLCELL_INFO a0) { touch(true); }
	void ISheetFilter() { touch(true); }
	void ISheetFilterCommand(int a0, int a1, boolean a2, String[] a3, int a4) { touch(true); }
	boolean ISheetFilterIsRunning() { return false; }
	boolean ISheetFilterStateIsChangedByCommand() { return false; }
	void ISheetFindReplace(String a0, String a1, EV.SHEET_FORMAT_INFO a2, EV.SHEET_REPLACE_FORMAT_INFO a3, int a4) { touch(true); }
	void ISheetFixFrame(int a0) { touch(true); }
	void ISheetFocus() { touch(false); }
	void ISheetFormat(EV.SHEET_FORMAT a0) { touch(true); }
	void ISheetFunction(int a0) { touch(true); }
	void ISheetGetBorderDirectDrawColor(EV.COLOR_INFO a0) { touch(false); }
	long ISheetGetBorderDirectDrawStyle() { return 0; }
	int ISheetGetBorderDirectDrawType() { return 0; }
	int ISheetGetColumnDefaultWidth() { return 0; }
	void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO a0) { touch(false); }
	boolean ISheetGetSortKeyInfo(short[] a0) { return false; }
	boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a0) { return false; }
	void ISheetGetTabColor(EV.COLOR_INFO a0) { touch(false); }
	int[] ISheetGetTabColorList() { return new int[0]; }
	/** The active cell's text: as entered on the current sheet, else as the workbook holds it. */
	String ISheetGetTextBoxText() {
		if (mDocType != DOC_SHEET || mPath == null)
			return "";
		String ref = cellName(mCellRow, mCellCol), entered = mCells.getOrDefault(mCurPage, java.util.Map.of()).get(ref);
		return entered != null ? entered : savedCell(ref);
	}

	/** The text of a cell in the current sheet's worksheet part: its formula (with "="), inline text, shared string or value; "" for none. */
	private String savedCell(String ref) {
		java.util.Map<String, String> parts = zipParts();
		java.util.regex.Matcher c = java.util.regex.Pattern.compile("(?s)<c\\b([^>]*\\br=\"" + ref + "\"[^>/]*)>(.*?)</c>").matcher(parts == null ? "" : parts.getOrDefault(sheetPart(mCurPage), ""));
		java.util.regex.Matcher value = java.util.regex.Pattern.compile("(?s)<f\\b[^>]*>(.*?)</f>|<t\\b[^>]*>(.*?)</t>|<v>(.*?)</v>").matcher(c.find() ? c.group(2) : "");
		if (!value.find())
			return "";
		String[] shared = parts.getOrDefault("xl/sharedStrings.xml", "").split("<si>");
		int index = value.group(3) != null && c.group(1).contains("t=\"s\"") ? Integer.parseInt(value.group(3).trim()) + 1 : 0;
		String text = value.group(1) != null ? "=" + value.group(1) : value.group(2) != null ? value.group(2)
				: index == 0 ? value.group(3) : index < shared.length ? shared[index].replaceAll("(?s)</si>.*|<[^>]*>", "") : "";
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}
	void ISheetGoToCell(String a0, boolean a1) { touch(false); }
	void ISheetGoToCellOption(int a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5, boolean a6) { touch(false); }
	/** Enters the text given for the active cell into it; the active cell then moves as caret moves do (0 up, 1 down, 2 left, 3 right) or stays. */
	void ISheetInputField(int move, int a1) {
		if (mDocType != DOC_SHEET || mPath == null || mCellText == null)
			return;
		cells().put(cellName(mCellRow, mCellCol), mCellText);
		mCellText = null;
		touch(true);
		selectCell(Math.max(0, mCellRow + (move == 0 ? -1 : move == 1 ? 1 : 0)), Math.max(0, mCellCol + (move == 2 ? -1 : move == 3 ? 1 : 0)));
	}
	void ISheetInsertCell(int a0, int a1) { touch(true); }
	void ISheetInsertColumns(int a0, int a1, int a2) { touch(true); }
	void ISheetInsertCommentText(String a0) { touch(true); }
	void ISheetInsertRows(int a0, int a1, int a2) { touch(true); }
	boolean ISheetIsClipboardData() { return false; }
	boolean ISheetIsExistFilterState() { return false; }
	boolean ISheetIsObjClicked() { return false; }
	boolean ISheetIsSameObjSelected() { return false; }
	boolean ISheetIsTextBox() { return false; }
	boolean ISheetIsWholeCols() { return false; }
	boolean ISheetIsWholeRows() { return false; }
	void ISheetMerge(int a0) { touch(true); }
	void ISheetPrintArea(boolean a0, boolean a1, boolean a2, String a3, boolean a4) { touch(true); }
	void ISheetRemoveHyperlink(short a0) { touch(true); }
	void ISheetRowColumnSelect(boolean a0) { touch(false); }
	void ISheetSetAlignment(int a0, int a1, int a2, int a3) { touch(true); }
	void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT a0, boolean a1) { touch(true); }
	/** An auto formula (0 sum, 1 max, 2 min, 3 average, 4 count) of the cells above the active one in its column enters that cell. */
	void ISheetSetAutoFormula(int function) {
		if (mDocType != DOC_SHEET || mPath == null || function < 0 || function > 4)
			return;
		String range = mCellRow == 0 ? "" : cellName(0, mCellCol) + ":" + cellName(mCellRow - 1, mCellCol);
		cells().put(cellName(mCellRow, mCellCol), "=" + new String[] {"SUM", "MAX", "MIN", "AVERAGE", "COUNT"}[function] + "(" + range + ")");
		touch(true);
	}
	void ISheetSetBorderDirectDrawColor(EV.COLOR_INFO a0) { touch(true); }
	void ISheetSetBorderDirectDrawStyle(long a0) { touch(true); }
	void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT a0) { touch(true); }
	void ISheetSetColor(EV.SHEET_COLOR a0) { touch(true); }
	void ISheetSetColumnDefaultWidth(int a0) { touch(true); }
	int ISheetSetFitPageScale(int a0, int a1) { return 0; }
	void ISheetSetFormulaRangeColor(int[] a0) { touch(false); }
	void ISheetSetRowColSize(int a0, int a1, int a2) { touch(true); }
	void ISheetSetTabColor(EV.SHEET_COLOR a0) { touch(true); }
	void ISheetSetTextboxEditMode(int a0) { touch(false); }
	/** The text for the active cell, entered by ISheetInputField. */
	void ISheetSetTextboxText(String text, int length) {
		if (mDocType == DOC_SHEET && mPath != null)
			mCellText = text;
	}
	void ISheetShowGrid(boolean a0) { touch(true); }
	void ISheetShowHeader(boolean a0) { touch(true); }
	void ISheetShowHideRowCol(int a0, int a1, int a2) { touch(true); }
	void ISheetSortExtend(EV.SORTING_INFO a0) { touch(true); }
	void ISheetTextDirection(int a0, int a1) { touch(true); }
	void ISheetWrap(int a0) { touch(true); }
	void ISlideManage(int a0, EV.PPTSLIDE_INSDEL a1) { touch(false); }
	void ISlideNoteInput(int a0, String a1, int a2) { touch(false); }
	int ISlideObjStartEx(EV.PPTSLIDE_PAGE_IMAGE a0) { return 0; }
	void ISlideShowContinue() { touch(false); }
	void ISlideShowEnd(EV.PPTSLIDE_PAGE_IMAGE a0) { touch(false); }
	/** Draws the slide (the first argument, from 1) as it draws a page, into the bitmap that the viewer listener gives. */
	void ISlideShowPlay(int slide, int a1, int a2, boolean a3) {
		if (mDocType != DOC_SLIDE || slide < 1 || slide > mPages)
			return;
		int page = mCurPage;
		mCurPage = slide - 1;
		draw();
		mCurPage = page;
	}
	void ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE a0) { touch(false); }
	void ISpellCheckReset() { touch(false); }
	void ISpellCheckScreen(boolean a0) { touch(false); }
	int ISpellCheckWrong(String a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) { return 0; }
	int ISpellCheckWrongList(String[] a0, int[] a1, int[] a2, int[] a3, int[] a4, int[] a5, int[] a6, int[] a7, int a8, int a9) { return 0; }
	void IStopSlideEffect(int a0) { touch(false); }
	void ITableAlign(int a0) { touch(false); }
	void ITablePenCmd(int a0, boolean a1, int a2, int a3, int a4, int a5, int a6, int a7) { touch(false); }
	void ITablePenCmdGet(int a0, EV.TABLE_PEN_CMD a1) { touch(false); }
	boolean IWordDropCap(EV.DROPCAPINFO a0, int a1) { return false; }
	boolean IsLassoViewMode_Editor() { return false; }
	int IsPenDrawFrameShow() { return 0; }
	int IsWebMode() { return 0; }
	void setTempFolder(String a0, long a1) { touch(false); }}
