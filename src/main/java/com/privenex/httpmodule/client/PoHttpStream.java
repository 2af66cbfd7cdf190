/*
 * Writes data to files for the HTTP layer: a bitmap compressed as PNG at full quality, or an input
 * stream copied through an 8 KB buffer. Both first create any missing parent folders and overwrite
 * an existing file.
 */
package com.privenex.httpmodule.client;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Streams of the HTTP layer: bitmaps and downloaded bodies written to files. */
public class PoHttpStream {

	public static boolean bitmapToFile(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Returns compress's own success flag; a failure to open or close the file gives false
			// instead.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}

	public static long streamToFile(InputStream in, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		long total = 0;
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				total += n;
			}
		}
		return total;
	}
}
