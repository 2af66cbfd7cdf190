package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.io.File;

/**
 * Writing to a removable SD card or USB storage: where plain file access cannot write, the user
 * grants the storage's folder tree through the storage access framework, and the grant is kept.
 */
public class ExtStorageUtils {

	/** The storage access framework's folder grant exists on this system. */
	public static boolean isAvailableGrantExtSdcardWritePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAvailableGrantUSBWritePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** The folder can be written, plainly or through a kept folder grant that covers it. */
	public static boolean isWritableNormalOrSaf(String path) {
		if (TextUtils.isEmpty(path))
			return false;
		File f = new File(path);
		if (f.canWrite())
			return true;
		Context context = com.privenex.CommonContext.getApplicationContext();
		if (context == null)
			return false;
		for (UriPermission p : context.getContentResolver().getPersistedUriPermissions()) {
			if (!p.isWritePermission())
				continue;
			String granted = getPathFromContentUri(context, p.getUri());
			if (granted != null && (path.equals(granted) || path.startsWith(granted.endsWith("/") ? granted : granted + "/")))
				return true;
		}
		return false;
	}

	/** Asks the user to pick the SD card's root folder; the answer comes to onActivityResult. */
	public static void requestExtSDcardUriWithSAF(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
	}

	/** Keeps the folder grant that the picker returned; false when the user gave none. */
	public static boolean takeExtSDcardUriPersistPermission(Activity activity, int resultCode, Intent data) {
		return takePersistPermission(activity, resultCode, data);
	}

	public static boolean takeUSBUriPersistPermission(Activity activity, int resultCode, Intent data) {
		return takePersistPermission(activity, resultCode, data);
	}

	private static boolean takePersistPermission(Activity activity, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return false;
		try {
			activity.getContentResolver().takePersistableUriPermission(data.getData(),
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	/**
	 * The file path of a storage document or folder-tree URI ("primary:Documents/a.txt" lies on the
	 * device's storage, "1234-ABCD:a.txt" on the volume of that id), or null for other URIs.
	 */
	public static String getPathFromContentUri(Context context, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		String docId;
		try {
			docId = DocumentsContract.isDocumentUri(context, uri) ? DocumentsContract.getDocumentId(uri)
					: DocumentsContract.getTreeDocumentId(uri);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int colon = docId.indexOf(':');
		if (colon < 0)
			return null;
		String volume = docId.substring(0, colon);
		String rel = docId.substring(colon + 1);
		String root = "primary".equalsIgnoreCase(volume) ? Environment.getExternalStorageDirectory().getAbsolutePath()
				: "/storage/" + volume;
		return rel.isEmpty() ? root : root + "/" + rel;
	}
}
