/*
 * Data for the footer row at the end of the card list. It is always shown, it can never be swiped,
 * and it holds a card count that other code sets through setCurrentCardCount.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/** The list's last row; it knows how many content cards stand above it. */
public class POCardDummyFooterData extends POCardData {

	private int mCurrentCardCount;
	public POCardDummyFooterData( RecyclerView recyclerView ) {
		super( recyclerView );
		// Cleared at once, so isSwipeable() returns false for the footer from the start.
		cardEnable = false;
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.DUMMY_FOOTER.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.DUMMY_FOOTER; }

	/**
	 * Always true, so the footer stays in the list whatever the count is, including zero.
	 */
	@Override public boolean isCardSustainable() { return true; }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.DUMMY_FOOTER.toString(); }

	public void setCurrentCardCount( int count ) { mCurrentCardCount = count; }
	public int getCurrentCardCount() { return mCurrentCardCount; }
}
