package com.privenex.service.data;

import com.privenex.filemanager.FmFileTypeMap;

/**
 * One entry of the new-document screen: the document type (0 word, 1 sheet, 2 slide, 3 hwp, 4 text,
 * 5 scanner, 6 voice memo), its icon, and the template it starts from ("NeedToCreateNewFile" for an
 * empty document).
 */
public class UINewDocData {
	private int mType;
	private int mIconRes;
	private long mTemplateId;
	private String mTemplateFilePath;
	private String mTemplateDisplayName;

	/** The extension of the documents of this entry's type (also the asset folder of its templates). */
	public static String getFileExtension(UINewDocData data) {
		switch (data.getType()) {
			case 0: return FmFileTypeMap.getExtString(24);
			case 1: return FmFileTypeMap.getExtString(20);
			case 2: return FmFileTypeMap.getExtString(19);
			case 3: return FmFileTypeMap.getExtString(11);
			case 4: return FmFileTypeMap.getExtString(21);
			case 6: return FmFileTypeMap.getExtString(50);
			default: return "";
		}
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public void setIconRes(int iconRes) {
		mIconRes = iconRes;
	}

	public long getTemplateId() {
		return mTemplateId;
	}

	public void setTemplateId(long templateId) {
		mTemplateId = templateId;
	}

	public String getTemplateFilePath() {
		return mTemplateFilePath;
	}

	public void setTemplateFilePath(String path) {
		mTemplateFilePath = path;
	}

	public String getTemplateDisplayName() {
		return mTemplateDisplayName;
	}

	public void setTemplateDisplayName(String name) {
		mTemplateDisplayName = name;
	}
}
