package com.privenex.filemanager.polink.share;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * Told which way the user chose to share files (mail attachment, save to the drive, send-anywhere, share
 * with people or a group, send a link).
 */
public interface DialogShareSelectListener {
	enum SHARETYPE { NONE, MAILATTACH, SAVETOPODRIVE, SENDANYWHERE, IMPROVEDSHARE, SENDLINK, GROUPSHARE }

	void onClickShareItem(SHARETYPE shareType, ArrayList<FmFileItem> shareFileList);

	/** The share dialog went away without a choice. */
	void onDisMissDlg();
}
