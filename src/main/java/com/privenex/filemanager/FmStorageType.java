package com.privenex.filemanager;

/**
 * Where a file item comes from.
 */
public enum FmStorageType {
	LOCAL, POLINK, RECENT, FAVORITE, SHARE, NEW_SHARE, SEARCH, WEBSTORAGE, EXT_SDCARD_SHORTCUT, LOCAL_SHORTCUT, USB_SHORTCUT, OTHER;

	public boolean isLocalStorageType() {
		return this == LOCAL || this == EXT_SDCARD_SHORTCUT;
	}

	/** The web storages (other cloud services than the app's own drive). */
	public boolean isCloudType() {
		return this == WEBSTORAGE;
	}

	/** Local files that a drive view (recent, favourite) lists as shortcuts. */
	public boolean isLocalShortCutType() {
		return this == LOCAL || this == LOCAL_SHORTCUT || this == USB_SHORTCUT || this == EXT_SDCARD_SHORTCUT;
	}

	/** True for the views of the cloud drive (its own files, recent, favourite, shares, search). */
	public boolean isPoDriveType() {
		switch (this) {
			case POLINK: case RECENT: case FAVORITE: case SHARE: case NEW_SHARE: case SEARCH:
				return true;
			default:
				return false;
		}
	}
}
