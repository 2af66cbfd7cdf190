package com.privenex.filemanager;

/**
 * The kind of file list an operator works on: local storage and its removable parts, the cloud drive
 * and its views (recent, favourite, shares, search), web storages and zip archives.
 */
public enum FmOperationMode {
	LocalStorage, LocalStorageFolder, LocalExtSDcard, LocalExtSDCardFolder, LocalUSB, LocalUSBFolder,
	PoLink, PoLinkFolder, Recent, Favorite, Share, NewShare, CoworkShare, Search,
	WebStorage, WebStorageFolder, Zip;

	/** The modes that work on the app's cloud drive. */
	public boolean isPoDriveMode() {
		switch (this) {
			case PoLink: case PoLinkFolder: case Recent: case Favorite: case Share: case NewShare: case CoworkShare: case Search:
				return true;
			default:
				return false;
		}
	}
}
