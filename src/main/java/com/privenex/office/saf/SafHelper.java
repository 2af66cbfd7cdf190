package com.privenex.office.saf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.link.R;

import java.io.File;

/**
 * Saving to a removable SD card or USB storage, which the app cannot write with plain file access:
 * it is written through the storage access framework once the user has granted the storage's top
 * folder (asked for here; the answer comes to the activity's onActivityResult, 300 for the SD
 * card, 400 for USB storage).
 */
public class SafHelper {

	static final int REQUEST_SD_CARD = 300;
	static final int REQUEST_USB = 400;

	/** The path lies on the SD card, whose folder cannot be written plainly. */
	public static boolean isNeedSafOnSd(String path) {
		return isNeedSaf(path, FmFileDefine.SD_CARD_PATH());
	}

	/** The path lies on the USB storage, whose folder cannot be written plainly. */
	public static boolean isNeedSafOnUsb(String path) {
		return isNeedSaf(path, FmFileDefine.USB_PATH());
	}

	private static boolean isNeedSaf(String path, String storageRoot) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(storageRoot) || !path.startsWith(storageRoot))
			return false;
		File folder = new File(path).getParentFile();
		return folder == null || !folder.canWrite();
	}

	/** Asks the user to grant the SD card; again = the last grant was refused or lost. */
	public static void showNeedToExtSDCardWritePermission(Activity activity, boolean again) {
		showNeedPermission(activity, again ? R.string.saf_permission_reselect_dialog_msg : R.string.saf_need_permission_sd_msg, REQUEST_SD_CARD);
	}

	public static void showNeedToUSBWritePermission(Activity activity, boolean again) {
		showNeedPermission(activity, R.string.saf_need_permission_usb_msg, REQUEST_USB);
	}

	private static void showNeedPermission(final Activity activity, int message, final int requestCode) {
		if (activity == null || activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExtStorageUtils.requestExtSDcardUriWithSAF(activity, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
