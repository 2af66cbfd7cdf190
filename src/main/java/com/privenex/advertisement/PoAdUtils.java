package com.privenex.advertisement;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.service.data.RewardedAdData;

/**
 * Ad helpers for the document screens.
 */
public class PoAdUtils {

	/**
	 * The ad-free offer takes the place of a closed ad only for a user who still sees ads: not an
	 * ad-free buyer, not a user who never sees ads, and not in earned ad-free time.
	 */
	public static boolean isShowAdFreeGuide(Context context) {
		PoLinkUserInfo userInfo = PoLinkUserInfo.getInstance();
		return !userInfo.isAdDoNotShowUser()
				&& !userInfo.isAdFree()
				&& !RewardedAdData.remainRemoveAdTime(context, RewardedAdData.REMOVE_AD_NATIVE);
	}
}
