package com.privenex.filemanager.bookclip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the bookclip file that goes with a document: a hidden file beside the document
 * (".NAME.bookclip"). Saving a document under a new path copies it along; a new document
 * starts without one.
 */
public class BookClipHelper {
	private static final String EXT = ".bookclip";

	private static File getBookClipFile(String docPath) {
		File doc = new File(docPath);
		return new File(doc.getParentFile(), "." + doc.getName() + EXT);
	}

	public boolean CopyFile(String srcDocPath, String dstDocPath) {
		if (srcDocPath == null || dstDocPath == null)
			return false;
		File src = getBookClipFile(srcDocPath);
		if (!src.exists())
			return false;
		File dst = getBookClipFile(dstDocPath);
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean DeleteFile(String docPath) {
		if (docPath == null)
			return false;
		File f = getBookClipFile(docPath);
		return f.exists() && f.delete();
	}
}
