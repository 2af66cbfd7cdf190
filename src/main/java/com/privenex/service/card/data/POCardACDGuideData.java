/*
 * Card data for the Amazon Cloud guide card. It decides from user status, registered cloud
 * accounts and stored preferences whether the card is still shown, and it keeps an expanded or
 * collapsed flag. The visibility check writes preferences as a side effect: each call records a
 * display time and can retire the card for good.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

public class POCardACDGuideData extends POCardData {
	private boolean mIsExpanded = true;

	public POCardACDGuideData( RecyclerView recyclerView ) {
		super( recyclerView );
	}

	@Override public int getCardLayoutId() { return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.getLayoutId(); }

	@Override public IPOCardData.CardViewType getCardViewType() { return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE; }

	@Override
	public boolean isCardSustainable() {
		if (mRecyclerView == null) {
			return false;
		}

		int level = PoLinkUserInfo.getInstance().getUserData().level;

		// The card is hidden for premium users without a coupon, for users matched by
		// isOrangeUser, and for user level 0.
		if (!PoLinkUserInfo.getInstance().isCouponUser() && PoLinkUserInfo.getInstance().isPremiumServiceUser()) {
			return false;
		} else if (PoLinkUserInfo.getInstance().isOrangeUser() || level == 0) {
			return false;
		}

		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter aWebStorageAccountDatabaseAdapter = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(CommonContext.getApplicationContext());
		// The accounts are regenerated before the loop so the Amazon Cloud check sees the current
		// account list; any such account hides the card.
		aWebStorageAccountDatabaseAdapter.regenerateAccounts();

		for (Account aAccount : aWebStorageAccountDatabaseAdapter.getAccounts()) {
			if (CloudFileUtil.convertPoServiceStorageType(aAccount.getType()).equals(PoServiceStorageType.Amazon_Cloud)) {
				return false;
			}
		}

		if (isCardRemovedBySwipe()) {
			return false;
		}

		long currentTime = System.currentTimeMillis();
		// The window is 5 days (432000000 ms) on the production server and 1 day (86400000 ms)
		// elsewhere.
		long expireTime = PoLinkServiceUtil.isProductionServer() ?
				432000000L : 86400000L;

		long compareTime = PreferencesUtil.getAppPreferencesLong(CommonContext.getApplicationContext(),
				"PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", 0L);

		// The stored time is refreshed on every visible check, so the card retires only when the
		// gap between two checks exceeds the window. For example, with a time stored on day 1 and
		// a check on day 7 in production, the 6-day gap exceeds 5 days. The removed flag is then
		// set, and isCardRemovedBySwipe returns true from then on. A stored 0 skips expiry.
		if (compareTime > 0 && (currentTime - compareTime) > expireTime) {
			PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), true);
			return false;
		}
		PreferencesUtil.setAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", currentTime);

		return true;
	}

	public boolean isExpandable() {
		return true;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.toString();
	}

	@Override
	public boolean isCardRemovedBySwipe() {
		return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), false);
	}

	public boolean isExpanded() {
		return mIsExpanded;
	}

	/**
	 * isExpandable always returns true here, so each call flips mIsExpanded.
	 */
	public void toggle() {

		// is view expandable
		if (isExpandable() == false) {
			return;
		}

		if (mIsExpanded) {
			mIsExpanded = false;
		} else {
			mIsExpanded = true;
		}
	}
}
