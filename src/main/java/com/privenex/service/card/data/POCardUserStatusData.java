package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;
/**
 * The user's account state that asks for an action (PoLinkUserStatus, chosen by
 * PoUserStatusCardSelector); null when there is none. The states are declared from the most to the
 * least urgent: those after USERSTATUS_EXPIRED_COUPON leave room for the premium tip above them. A
 * swipe removes the card for its state only.
 */
public class POCardUserStatusData extends POCardData {

	public enum PoLinkUserStatus {
		USERSTATUS_ACCOUNT_TEMPORARY,
		USERSTATUS_ACCOUNT_NOT_VERIFIED,
		USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED,
		USERSTATUS_HAS_NO_PASSWORD,
		USERSTATUS_USAGE_OVERCAPACITY,
		USERSTATUS_USAGE_OVERCAPACITY_FREE,
		USERSTATUS_USAGE_OVERCAPACITY_PREMIUM,
		USERSTATUS_USAGE_OVERCAPACITY_BASIC,
		USERSTATUS_USAGE_OVERCAPACITY_SMART,
		USERSTATUS_USAGE_OVERCAPACITY_LG,
		USERSTATUS_USAGE_OVERCAPACITY_ORAGNE,
		USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE,
		USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN,
		USERSTATUS_USAGE_PAID_SERVICE_ENDED,
		USERSTATUS_EXPIRED_PREMIUM,
		USERSTATUS_EXPIRED_TEAM,
		USERSTATUS_EXPIRED_SMART,
		USERSTATUS_EXPIRED_PRO,
		USERSTATUS_EXPIRED_LGPLAN,
		USERSTATUS_EXPIRED_COUPON,
		USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED,
		USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED,
		USERSTATUS_USAGE_LOWCAPACITY_FREE,
		USERSTATUS_USAGE_LOWCAPACITY_PREMIUM,
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE,
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE,
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM,
		USERSTATUS_UPGRADED_ACCOUNT_SMART,
		USERSTATUS_UPGRADED_ACCOUNT_PRO
	}

	private PoLinkUserStatus mUserStatus;
	private boolean mProgress;
	private boolean mExpanded;
	public POCardUserStatusData( RecyclerView recyclerView ) {
		super( recyclerView );

	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.USER_STATUS.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.USER_STATUS; }

	@Override public boolean isCardSustainable() { return mUserStatus != null && !isCardRemovedBySwipe(); }

	@Override public String getCardRemovedPreferenceKey() { return IPOCardData.CardViewType.USER_STATUS.toString() + "_" + mUserStatus; }

	public void setUserStatus( PoLinkUserStatus status ) { mUserStatus = status; }
	public PoLinkUserStatus getUserStatus() { return mUserStatus; }
	/** The verification mail is being sent. */
	public void setProgress( boolean progress ) { mProgress = progress; }
	public boolean isProgress() { return mProgress; }
	public void setExpanded( boolean expanded ) { mExpanded = expanded; }
	public boolean isExpanded() { return mExpanded; }
	public boolean isNetworkEnabled() { return DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()); }
}
