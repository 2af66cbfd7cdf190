/*
 * Data for the recent-documents card. It holds a file list set from outside, is shown only while
 * that list has items, and can't be swiped.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
/** The recently opened cloud documents. */
public class POCardRecentDocData extends POCardData {

	ArrayList<FmFileItem> mFileList;
	public POCardRecentDocData( RecyclerView recyclerView ) {
		super( recyclerView );
		cardEnable = false;
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.RECENT_DOCUMENT.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.RECENT_DOCUMENT; }

	/**
	 * Both a null list (not yet set) and an empty list hide the card.
	 */
	@Override public boolean isCardSustainable() { return mFileList != null && mFileList.size() > 0; }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.RECENT_DOCUMENT.toString(); }

	/**
	 * The list is stored as given, not copied, and getFileList hands back that same object.
	 */
	public void setFileList( ArrayList<FmFileItem> list ) { mFileList = list; }

	public ArrayList<FmFileItem> getFileList() { return mFileList; }
}
