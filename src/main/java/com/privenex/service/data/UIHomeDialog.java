/*
 * Each of the three constructors fixes mDialogType and fills only the fields that type needs,
 * leaving the others null, so a reader should switch on mDialogType before reading any payload
 * field.
 */
package com.privenex.service.data;

import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;

import java.util.ArrayList;

/**
 * A home pop-up held back (while the tutorial shows) with what it needs to be shown later.
 */
public class UIHomeDialog {
	public enum HomeDialogType { COUPON_EXPIRED, REVIEW, REWARD, CRASH, ANNOUNCEMENT }

	public HomeDialogType mDialogType;
	public ArrayList<UIAnnounceData> mAnnounceList;
	public String mClickType;
	public String mRewardContent;
	/**
	 * Filled only by the COUPON_EXPIRED constructor; the list, click type and reward content stay
	 * null for that type.
	 */
	public PoAccountResultPremiumExpiryData mAccountResultPremiumExpireData;

	public UIHomeDialog(ArrayList<UIAnnounceData> announceList) {
		mDialogType = HomeDialogType.ANNOUNCEMENT;
		mAnnounceList = announceList;
	}

	public UIHomeDialog(String clickType, String rewardContent) {
		mDialogType = HomeDialogType.REWARD;
		mClickType = clickType;
		mRewardContent = rewardContent;
	}

	public UIHomeDialog(PoAccountResultPremiumExpiryData premiumExpireData) {
		mDialogType = HomeDialogType.COUPON_EXPIRED;
		mAccountResultPremiumExpireData = premiumExpireData;
	}
}
