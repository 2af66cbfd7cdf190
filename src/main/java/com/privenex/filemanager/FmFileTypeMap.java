package com.privenex.filemanager;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Maps a file extension (without the dot, any case) to the numeric file type that FmFileItem.m_nExtType
 * and the file lists use (the same numbers External maps to the document activities): 4 doc, 24 docx,
 * 37 dot, 38 dotx, 25 xls, 20 xlsx, 41 xlt, 42 xltx, 18 ppt, 19 pptx, 39 pot, 40 potx, 36 pps, 26 ppsx,
 * 17 pdf, 21 txt, 11 hwp, 45 pword, 46 psheet, 47 pslide, 49 odt, 50 spx (voice), 51 vmemo, 23 zip,
 * 7 folder, 8 up folder. Unknown extensions are 0.
 */
public class FmFileTypeMap {
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_FOLDER = 7;
	public static final int TYPE_UP_FOLDER = 8;

	private static final LinkedHashMap<String, Integer> sTypes = new LinkedHashMap<String, Integer>();
	static {
		put(4, "doc");
		put(24, "docx", "docm");
		put(37, "dot");
		put(38, "dotx");
		put(25, "xls");
		put(20, "xlsx", "xlsm");
		put(41, "xlt");
		put(42, "xltx");
		put(18, "ppt");
		put(19, "pptx", "pptm");
		put(39, "pot");
		put(40, "potx");
		put(36, "pps");
		put(26, "ppsx");
		put(17, "pdf");
		put(21, "txt");
		put(11, "hwp");
		put(45, "pword");
		put(46, "psheet");
		put(47, "pslide");
		put(49, "odt");
		put(50, "spx");
		put(51, "vmemo");
		put(23, "zip");
	}

	private static void put(int type, String... exts) {
		for (String ext : exts)
			sTypes.put(ext, type);
	}

	public static int getFileType(String ext) {
		if (ext == null)
			return TYPE_UNKNOWN;
		if (ext.startsWith("."))
			ext = ext.substring(1);
		Integer type = sTypes.get(ext.toLowerCase(Locale.ENGLISH));
		return type == null ? TYPE_UNKNOWN : type;
	}

	/** The first extension registered for the type, or "" when none is. */
	public static String getExtString(int type) {
		for (java.util.Map.Entry<String, Integer> e : sTypes.entrySet()) {
			if (e.getValue() == type)
				return e.getKey();
		}
		return "";
	}
}
