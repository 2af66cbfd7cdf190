/*
 * Data for the import tip card. It is shown only after setCardShow(true), and only while no swipe
 * removal is stored under the key built from the DOC_IMPORT card type, which isCardRemovedBySwipe
 * reads.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/** The tip on importing documents; shown when set to show and not swiped away. */
public class POCardDocImportCardData extends POCardData {

	/**
	 * False until it is set, so a new card stays hidden.
	 */
	private boolean mCardShow;
	public POCardDocImportCardData( RecyclerView recyclerView ) {
		super( recyclerView );

	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.DOC_IMPORT.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.DOC_IMPORT; }

	@Override public boolean isCardSustainable() { return mCardShow && !isCardRemovedBySwipe(); }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.DOC_IMPORT.toString(); }

	public void setCardShow( boolean show ) { mCardShow = show; }
}
