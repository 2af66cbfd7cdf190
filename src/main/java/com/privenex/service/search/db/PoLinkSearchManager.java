package com.privenex.service.search.db;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * The files shared with the user, as the share list last listed them, kept for the search and the
 * home screen's document count.
 */
public class PoLinkSearchManager {
	private static PoLinkSearchManager sInstance;
	private final ArrayList<FmFileItem> mSharedItems = new ArrayList<FmFileItem>();

	public static synchronized PoLinkSearchManager getInstance() {
		if (sInstance == null)
			sInstance = new PoLinkSearchManager();
		return sInstance;
	}

	/** Replaces the kept shared files with the share list's current ones. */
	public synchronized void insertSearchSharedItem(ArrayList<FmFileItem> items) {
		mSharedItems.clear();
		if (items != null)
			mSharedItems.addAll(items);
	}

	public synchronized int getSharedFileItemCount() {
		return mSharedItems.size();
	}
}
