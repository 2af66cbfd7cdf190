package com.privenex.filemanager.polink.message;

import java.util.HashMap;

/**
 * One group, message or shares request: the category pair that PoLinkGroupAPITask switches on
 * (18 messaging groups, 19 shares) and the named parameters it reads back with getParam.
 */
public class PoLinkMessageReqData {

	private final int mAPICategory;
	private final int mSubAPICategory;
	private final HashMap<String, Object> mParams = new HashMap<>();

	public PoLinkMessageReqData(int apiCategory, int subAPICategory) {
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
