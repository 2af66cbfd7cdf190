/*
 * Data for the in-app media card, whose content is chosen by a status. The card is hidden while
 * the status is NONE. Its removal key includes the status, so swiping away one status leaves the
 * other statuses free to appear.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/** The rotating in-app card (PoInAppMediaStatus): the promotion or one install suggestion. A swipe removes the suggestion shown, under its own key. */
public class POCardInAppMediaData extends POCardData {

	public enum PoInAppMediaStatus {
		NONE,
		PROMOTION,
		INSTALL_NAVER,
		INSTALL_HWP_FREE,
		INSTALL_40MGLOBAL_USERS,
		INSTALL_PC_EDIT,
		INSTALL_COWORK_EDIT,
		INSTALL_SENDANYWHERE
	}

	/**
	 * Starts at NONE, so the card stays hidden until setStatus picks its content.
	 */
	private PoInAppMediaStatus mStatus = PoInAppMediaStatus.NONE;
	private int mDocCount;
	public POCardInAppMediaData( RecyclerView recyclerView ) {
		super( recyclerView );

	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.INAPP_MEDIA.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.INAPP_MEDIA; }

	@Override public boolean isCardSustainable() { return mStatus != PoInAppMediaStatus.NONE && !isCardRemovedBySwipe(); }

	/**
	 * The key is built from the current status. For example, PROMOTION gives the INAPP_MEDIA type
	 * string followed by "_PROMOTION", so changing the status switches which stored removal is
	 * checked.
	 */
	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.INAPP_MEDIA.toString() + "_" + mStatus.toString(); }

	public void setStatus( PoInAppMediaStatus status ) { mStatus = status; }
	public PoInAppMediaStatus getStatus() { return mStatus; }
	public void setDocCount( int count ) { mDocCount = count; }
	public int getDocCount() { return mDocCount; }
}
