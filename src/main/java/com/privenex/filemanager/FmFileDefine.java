package com.privenex.filemanager;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

/**
 * Folders the file manager and the drive cache use, and the file-manager wide definitions.
 * Folder constants other than ROOT_FILE_MANAGER_PATH end in '/'.
 */
public class FmFileDefine {
	public enum NetworkType { NO_CONECTION, WIFI, CDMA, LTE, eHRPD }

	/** The device's primary storage, the root of local browsing (no '/' at the end). */
	public static final String ROOT_FILE_MANAGER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	private static final String APP_DATA_PATH = ROOT_FILE_MANAGER_PATH + "/.polink/";

	public static final String PO_LINK_LOCAL_PATH = APP_DATA_PATH + "drive/";
	public static final String PO_LINK_LOCAL_SEED_PATH = APP_DATA_PATH + "seed/";
	public static final String PO_LINK_LOCAL_SHARE_PATH = PO_LINK_LOCAL_PATH + "share/";
	public static final String PO_LINK_LOCAL_VOICE_MEMO_PATH = APP_DATA_PATH + "voicememo/";
	public static final String PO_LINK_NOTIFICATION_PATH = APP_DATA_PATH + "notification/";
	public static final String PO_LINK_GUEST_RECOVERY_PATH = APP_DATA_PATH + "guestrecovery/";
	public static final String POLINK_TEMP_PATH = APP_DATA_PATH + "temp/";
	public static final String POLINK_ENGINE_SAVE_TEMP_PATH = POLINK_TEMP_PATH + "enginesave/";
	public static final String ENGINE_TEMP_PATH = APP_DATA_PATH + "enginetemp/";
	public static final String ENGINE_FAVORITE_TEMP_PATH = ENGINE_TEMP_PATH + "favorite/";
	public static final String EXTERNAL_FILEOPEN_TEMP_PATH = POLINK_TEMP_PATH + "externalopen/";
	public static final String AUTO_RESTORE_PATH = APP_DATA_PATH + "autorestore/";
	public static final String AUTO_UPLOAD_TEMP_PATH = POLINK_TEMP_PATH + "autoupload/";
	public static final String AUTO_UPLOAD_DATASET_FILE_PATH = APP_DATA_PATH + "autoupload_dataset";
	public static final String ANDROID_EXTERNAL_CACHE_PATH = ROOT_FILE_MANAGER_PATH + "/Android/data/";

	/** The media store's table of all files on the primary storage. */
	public static final Uri MTP_CONTENT_URI = MediaStore.Files.getContentUri("external");

	/** The office format that each PO format ("pword" ...) stands for. */
	public static final HashMap<String, String> PO_FORMAT_ORIGINAL_EXT_MAP = new HashMap<String, String>();
	static {
		PO_FORMAT_ORIGINAL_EXT_MAP.put("pword", "docx");
		PO_FORMAT_ORIGINAL_EXT_MAP.put("psheet", "xlsx");
		PO_FORMAT_ORIGINAL_EXT_MAP.put("pslide", "pptx");
	}

	/** The removable SD card's root (the system's SECONDARY_STORAGE), or null when none is mounted. */
	public static String SD_CARD_PATH() {
		return mountedOrNull(System.getenv("SECONDARY_STORAGE"));
	}

	/** The USB storage's root (the system's USBOTG_STORAGE), or null when none is mounted. */
	public static String USB_PATH() {
		return mountedOrNull(System.getenv("USBOTG_STORAGE"));
	}

	private static String mountedOrNull(String path) {
		if (path != null && path.contains(":"))
			path = path.substring(0, path.indexOf(':'));
		return path != null && path.length() > 0 && new File(path).isDirectory() ? path : null;
	}
}
