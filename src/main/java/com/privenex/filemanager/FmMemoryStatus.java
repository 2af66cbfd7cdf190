package com.privenex.filemanager;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the device's storage.
 */
public class FmMemoryStatus {

	/** Bytes free on the primary external storage (0 when it is not mounted). */
	public static long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return 0;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
