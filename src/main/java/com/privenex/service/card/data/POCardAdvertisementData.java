/*
 * Card data for an advertisement card that holds an ad view supplied by the caller and a flag for
 * placing it lower in the list; the card shows only once a view is set and the user is not flagged
 * to skip ads.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privenex.common.polink.PoLinkUserInfo;

public class POCardAdvertisementData extends POCardData {
	
	private View mLoadAdView;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean mIsBelowPosition;
	
	public POCardAdvertisementData( RecyclerView recyclerView ) {
		super( recyclerView );
	}
	
	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.ADVERTISEMENT.getLayoutId(); }
	
	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.ADVERTISEMENT; }
	
	@Override
	public boolean isCardSustainable() { return !PoLinkUserInfo.getInstance().isAdDoNotShowUser() && mLoadAdView != null; }

	public View getADView() { return mLoadAdView; }
	public void setADView( View view ) { mLoadAdView = view; }
	public void setIsBelowPosition( boolean isBelow ) { mIsBelowPosition = isBelow; }
	public boolean isBelowPosition() { return mIsBelowPosition; }
	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.ADVERTISEMENT.toString();
	}
}
