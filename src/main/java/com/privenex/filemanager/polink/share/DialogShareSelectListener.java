package com.privenex.filemanager.polink.share;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * Told which way the user chose to share files (mail attachment, save to the drive, send-anywhere).
 */
public interface DialogShareSelectListener {
	enum SHARETYPE { NONE, MAILATTACH, SAVETOPODRIVE, SENDANYWHERE }

	void onClickShareItem(SHARETYPE shareType, ArrayList<FmFileItem> shareFileList);
}
