/*
 * Data for the offline notice. It is shown exactly while DeviceUtil reports that no network is
 * available, and it can't be swiped away.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;
/** Shown while the device has no network. */
public class POCardNetworkOffData extends POCardData {

	public POCardNetworkOffData( RecyclerView recyclerView ) {
		super( recyclerView );
		cardEnable = false;
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.NETWORK_OFFLINE.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.NETWORK_OFFLINE; }

	/**
	 * Checked again on every call rather than stored, so the card's visibility always follows the
	 * current network state.
	 */
	@Override public boolean isCardSustainable() { return !DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()); }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.NETWORK_OFFLINE.toString(); }
}
