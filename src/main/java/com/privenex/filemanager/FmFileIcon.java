package com.privenex.filemanager;

import com.privenex.office.link.R;

/**
 * The list icon of a file, chosen by its file type.
 */
public class FmFileIcon {

	public static int getFileResID(String ext) {
		return getResIDByType(FmFileTypeMap.getFileType(ext));
	}

	static int getResIDByType(int type) {
		switch (type) {
			case FmFileTypeMap.TYPE_FOLDER: return R.drawable.cmd_list_ico_file_folder;
			case FmFileTypeMap.TYPE_UP_FOLDER: return R.drawable.cmd_list_ico_file_folder_upper;
			case 4: case 24: case 37: case 38: case 45: case 49: return R.drawable.cmd_list_ico_file_word;
			case 20: case 25: case 41: case 42: case 46: return R.drawable.cmd_list_ico_file_sheet;
			case 18: case 19: case 39: case 40: case 26: case 36: case 47: return R.drawable.cmd_list_ico_file_slide;
			case 17: return R.drawable.cmd_list_ico_file_pdf;
			case 21: return R.drawable.cmd_list_ico_file_txt;
			case 11: return R.drawable.cmd_list_ico_file_hwp;
			case 23: return R.drawable.cmd_list_ico_file_zip;
			case 50: case 51: return R.drawable.cmd_list_ico_file_vmemo;
			default: return R.drawable.cmd_list_ico_file_etc;
		}
	}
}
