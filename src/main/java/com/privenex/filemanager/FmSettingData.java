package com.privenex.filemanager;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * File manager settings read by the editors.
 */
public class FmSettingData {
	private static final String KEY_BACKUP_FILE = "keyBackupFile";

	/** "true" when a saved document is to keep a backup copy of its previous content, else "false". */
	public static String getFmSetting_BackupFile(Context context) {
		return String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_BACKUP_FILE, false));
	}
}
