package com.privenex.filemanager.operator;

/**
 * What happened to a drive folder that something watches: it was made, or it was hidden (deleted).
 */
public enum FmFolderStatusData {
	FOLDER_STATUS_CREATE, FOLDER_STATUS_HIDE
}
