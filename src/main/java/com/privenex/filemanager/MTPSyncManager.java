package com.privenex.filemanager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/**
 * Keeps the device's media store (what a PC sees over MTP) up to date when a document file is made
 * or removed: between createDataBaseInstance and releaseDataBaseInstance, updateFileCreated has the
 * file scanned in and updateItemDeleted takes its entry out.
 */
public class MTPSyncManager {
	private static Context sContext;

	public static synchronized void createDataBaseInstance(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized void releaseDataBaseInstance() {
		sContext = null;
	}

	public static synchronized void updateFileCreated(String path) {
		if (sContext == null || path == null)
			return;
		MediaScannerConnection.scanFile(sContext, new String[] { path }, null, null);
	}

	public static synchronized void updateItemDeleted(String path) {
		if (sContext == null || path == null)
			return;
		sContext.getContentResolver().delete(FmFileDefine.MTP_CONTENT_URI, MediaStore.Files.FileColumns.DATA + "=?",
				new String[] { path });
	}
}
