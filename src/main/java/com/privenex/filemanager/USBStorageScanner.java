package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Reaches files on USB storage: whether one is mounted, and picking a file on it through the system
 * document picker (the answer comes to onActivityResult with request code 11000).
 */
public class USBStorageScanner {
	public static final int REQUEST_SAF = 11000;

	private final Context mContext;

	public USBStorageScanner(Context context) {
		mContext = context;
	}

	public boolean isMountedUSBStorage() {
		return FmFileDefine.USB_PATH() != null;
	}

	public void startSAF(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(intent, REQUEST_SAF);
	}

	public String getFilePathFromUri(Activity activity, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		return ExtStorageUtils.getPathFromContentUri(activity != null ? activity : mContext, uri);
	}
}
