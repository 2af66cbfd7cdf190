package com.privenex.filemanager.polink.cowork;

import java.util.HashMap;

/**
 * One cowork or file-comment request: the category pair that PoLinkCoworkAPITask switches on
 * (33 cowork, 34 file comment) and the named parameters it reads back with getParam.
 */
public class PoLinkCoworkReqData {

	private final int mAPICategory;
	private final int mSubAPICategory;
	private final HashMap<String, Object> mParams = new HashMap<>();

	public PoLinkCoworkReqData(int apiCategory, int subAPICategory) {
		mAPICategory = apiCategory;
		mSubAPICategory = subAPICategory;
	}

	public int getAPICategory() {
		return mAPICategory;
	}

	public int getSubAPICategory() {
		return mSubAPICategory;
	}

	/**
	 * A second value under the same key replaces the first.
	 */
	public void addParam(String key, Object value) {
		mParams.put(key, value);
	}

	/**
	 * Null when no value was added under the key.
	 */
	public Object getParam(String key) {
		return mParams.get(key);
	}
}
