package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

/**
 * One card of the home screen's card list: its kind and layout, whether it is to be shown
 * (isCardSustainable), whether the user may swipe it away (cardEnable) and whether he did, and the
 * list position its view holder was last bound at.
 */
public abstract class POCardData implements IPOCardData {
	protected RecyclerView mRecyclerView;
	/** The card may be swiped away. */
	protected boolean cardEnable = true;
	private int mCardPosition = -1;

	public POCardData(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
	}

	public abstract int getCardLayoutId();

	public abstract IPOCardData.CardViewType getCardViewType();

	public abstract boolean isCardSustainable();

	/** The preference key under which a swipe removal of this card is remembered. */
	public abstract String getCardRemovedPreferenceKey();

	public boolean isCardRemovedBySwipe() {
		return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF",
				getCardRemovedPreferenceKey(), false);
	}

	public boolean isSwipeable() {
		return cardEnable;
	}

	public void setIsSwipeable(boolean swipeable) {
		cardEnable = swipeable;
	}

	/** A new, unfilled card of the given kind. */
	public static POCardData createCardData(RecyclerView recyclerView, IPOCardData.CardViewType type) {
		switch (type) {
			case HEADER: return new POCardHeaderData(recyclerView);
			case NETWORK_OFFLINE: return new POCardNetworkOffData(recyclerView);
			case INAPP_MEDIA: return new POCardInAppMediaData(recyclerView);
			case ADVERTISEMENT: return new POCardAdvertisementData(recyclerView);
			case USER_STATUS: return new POCardUserStatusData(recyclerView);
			case DOC_IMPORT: return new POCardDocImportCardData(recyclerView);
			case AMAZONCLOUD_GUIDE: return new POCardACDGuideData(recyclerView);
			case RECENT_DOCUMENT: return new POCardRecentDocData(recyclerView);
			case SHARE_DOCUMENT: return new POCardShareDocData(recyclerView);
			case USER_ACTION_STATUS: return new POCardUserActionData(recyclerView);
			case DUMMY_FOOTER: return new POCardDummyFooterData(recyclerView);
		}
		return null;
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/** The card's view holder was bound at this list position. */
	public void cardHolderBinded(int position) {
		mCardPosition = position;
	}

	public int getCardPosition() {
		return mCardPosition;
	}

	/** Binds the card's view again (its data changed). */
	public void updateViewHolder() {
		if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mCardPosition >= 0)
			mRecyclerView.getAdapter().notifyItemChanged(mCardPosition);
	}

	/** Takes the card's view out of the list. */
	public void removeViewHolder() {
		if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mCardPosition >= 0)
			mRecyclerView.getAdapter().notifyItemRemoved(mCardPosition);
	}
}
