package com.privenex.filemanager;

/**
 * Zip handling of the file manager: what an extraction reports for each entry it takes out of a zip.
 */
public class FmZipManager {

	/** One extracted entry: a folder to make, or a file (taken out to a local copy) to upload, under path. */
	public static class ZipExtractInfo {
		public final boolean isFolder;
		public final String path;
		public final String name;
		public final FmFileItem file;

		public ZipExtractInfo(boolean isFolder, String path, String name, FmFileItem file) {
			this.isFolder = isFolder;
			this.path = path;
			this.name = name;
			this.file = file;
		}
	}
}
