/*
 * Data for the user-action card. It is shown while its status is anything other than NONE, and it
 * carries a click-set string and a top-placement flag for other code to read. Unlike the
 * doc-import card, its visibility check never consults isCardRemovedBySwipe.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/** The premium tip card: which tip (UserActionStatus), the click set that earned it, and whether it goes above the other cards. */
public class POCardUserActionData extends POCardData {

	public enum UserActionStatus { NONE, USER_ACTION_PREMIUM }

	/**
	 * Starts at NONE, so a new card is hidden until a status is set.
	 */
	private UserActionStatus mUserActionStatus = UserActionStatus.NONE;
	private String mClickset;
	private boolean mActionCardTop;
	public POCardUserActionData( RecyclerView recyclerView ) {
		super( recyclerView );

	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.USER_ACTION_STATUS.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.USER_ACTION_STATUS; }

	/**
	 * A stored swipe removal does not hide this card; only resetting the status to NONE does.
	 */
	@Override public boolean isCardSustainable() { return mUserActionStatus != UserActionStatus.NONE; }

	/**
	 * The key is fixed and does not depend on the status.
	 */
	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.USER_ACTION_STATUS.toString(); }

	public void setUserActionStatus( UserActionStatus status ) { mUserActionStatus = status; }
	public UserActionStatus getUserActionStatus() { return mUserActionStatus; }
	public void setClickset( String clickset ) { mClickset = clickset; }
	public String getClickset() { return mClickset; }
	public void setActionCardTop( boolean top ) { mActionCardTop = top; }
	public boolean isActionCardTop() { return mActionCardTop; }
}
