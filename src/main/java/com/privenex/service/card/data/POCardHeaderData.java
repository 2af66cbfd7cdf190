/*
 * Data for the header card. It is always shown and can't be swiped. It carries three values that
 * other code sets for the view to read: the document count, whether search is enabled, and whether
 * the drive has loaded.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/** The home list's header: the synced document count and the search entry (off while there are no documents). */
public class POCardHeaderData extends POCardData {

	private int mDocCount;
	private boolean mSearchEnable;
	private boolean mIsDriveLoaded;
	public POCardHeaderData( RecyclerView recyclerView ) {
		super( recyclerView );
		// Cleared so that isSwipeable() returns false and the header can't be swiped away.
		cardEnable = false;
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.HEADER.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.HEADER; }

	/**
	 * The header ignores any stored swipe removal, so it shows even if a removal was ever saved
	 * under its key.
	 */
	@Override public boolean isCardSustainable() { return true; }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.HEADER.toString(); }

	public void setDocCount( int count ) { mDocCount = count; }
	public int getDocCount() { return mDocCount; }
	public void setSearchEnable( boolean enable ) { mSearchEnable = enable; }
	public boolean isSearchEnable() { return mSearchEnable; }
	public void setIsDriveLoaded( boolean loaded ) { mIsDriveLoaded = loaded; }
	public boolean isDriveLoaded() { return mIsDriveLoaded; }
}
