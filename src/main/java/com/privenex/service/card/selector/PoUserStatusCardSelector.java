/*
 * Fills a POCardUserStatusData in place. selectUserStatusCardData stores the status chosen by
 * selectStatus, derives the swipe flag from that status and returns the same object. selectStatus
 * reads the PoLinkUserInfo singleton and, in one case, the network state through the held context.
 * The first check that holds decides the status, so the order of the if statements sets the
 * priority when several hold.
 */
package com.privenex.service.card.selector;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.data.POCardUserStatusData.PoLinkUserStatus;
import com.privenex.util.DeviceUtil;

/**
 * Picks the user status card's state from the signed-in user's account: an unfinished account
 * (temporary, not verified, no password) first, then the content usage (over the limit, or over
 * 90 percent) by plan; null when nothing asks for the user's attention. Guests get no card.
 */
public class PoUserStatusCardSelector {
	private final Context mContext;

	public PoUserStatusCardSelector(Context context) {
		mContext = context;
	}

	public POCardUserStatusData selectUserStatusCardData(POCardUserStatusData data) {
		data.setUserStatus(selectStatus());
		// Swipeable only for a non-null status whose enum ordinal comes after
		// USERSTATUS_HAS_NO_PASSWORD, so reordering PoLinkUserStatus changes which cards can be
		// swiped away.
		data.setIsSwipeable(data.getUserStatus() != null && data.getUserStatus().ordinal() > PoLinkUserStatus.USERSTATUS_HAS_NO_PASSWORD.ordinal());
		return data;
	}

	private PoLinkUserStatus selectStatus() {
		PoLinkUserInfo info = PoLinkUserInfo.getInstance();
		if (info.isGuestUser() || !info.isLogin())
			return null;
		if (info.isUserStatusTemporary())
			return PoLinkUserStatus.USERSTATUS_ACCOUNT_TEMPORARY;
		if (info.isUserStatusUnVerified())
			return PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED;
		if (!info.hasPassword())
			return PoLinkUserStatus.USERSTATUS_HAS_NO_PASSWORD;

		if (info.isContentUsageExceed()) {
			// Computed once for the over-limit branches and read by only three of them; true only
			// when the network is off and the usage reset time has passed. Example: no network,
			// past the reset time and no plan check true gives
			// USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC.
			boolean offlineOverReset = !DeviceUtil.isNetworkEnable(mContext) && info.isOverUsageResetTime();
			if (info.isSmartServiceUser())
				return offlineOverReset ? PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART : PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_SMART;
			if (info.isLgPlanServiceUser())
				return offlineOverReset ? PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN : PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_LG;
			if (info.isOrangeFreeUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE;
			if (info.isOrangePremiumUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM;
			if (info.isOrangeUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_ORAGNE;
			if (info.isPremiumServiceUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_PREMIUM;
			return offlineOverReset ? PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC : PoLinkUserStatus.USERSTATUS_USAGE_OVERCAPACITY_BASIC;
		}
		// Reached only when usage is not over the limit; when neither condition holds the method
		// returns null.
		if (info.isContentUsageNotEnough()) {
			if (info.isOrangeFreeUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE;
			if (info.isOrangePremiumUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM;
			if (info.isOrangeUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_LOWCAPACITY_ORAGNE;
			if (info.isPremiumServiceUser())
				return PoLinkUserStatus.USERSTATUS_USAGE_LOWCAPACITY_PREMIUM;
			return PoLinkUserStatus.USERSTATUS_USAGE_LOWCAPACITY_FREE;
		}
		return null;
	}
}
