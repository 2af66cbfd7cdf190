package com.privenex.filemanager.polink.friend;

import com.privenex.httpmodule.requestdata.friend.PoFriendData;

/**
 * A friend or a typed e-mail address in the address picker. mStatus is the picker's state for the
 * item: 0 not selected, 1 selected, -1 refused, 3 an address typed by the user.
 */
public class UiPoLinkContactItem {

	public PoFriendData mFriendData;
	public int mStatus;

	public UiPoLinkContactItem(PoFriendData friendData) {
		mFriendData = friendData;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getEmail() {
		return mFriendData.email;
	}

	public String getUserName() {
		return mFriendData.name;
	}

	/** Whether the friend is shown in the address book (hidden friends are not offered). */
	public boolean isShow() {
		return mFriendData.isShow;
	}
}
