/*
 * Rows are made only through four factories over a private constructor. A row carries mType plus
 * at most one payload: mFriendData for Contact or mRecentData for Recent. Header rows carry
 * neither, so callers should check mType before reading a payload.
 */
package com.privenex.service.data;

import com.privenex.httpmodule.requestdata.friend.PoFriendData;

/**
 * A row of the invite search: a contact, a recent invitation, or the header of either group.
 */
public class UIShareSearchData {
	public enum TYPE { ContactHeader, Contact, RecentHeader, Recent }

	public TYPE mType;
	public PoFriendData mFriendData;
	public UIRecentData mRecentData;

	/**
	 * Private, so every row comes from a factory that pairs the type with its matching payload.
	 */
	private UIShareSearchData(TYPE type) {
		mType = type;
	}

	public static UIShareSearchData createSearchHeaderData() {
		return new UIShareSearchData(TYPE.ContactHeader);
	}

	public static UIShareSearchData createSearchData(PoFriendData friend) {
		UIShareSearchData data = new UIShareSearchData(TYPE.Contact);
		data.mFriendData = friend;
		return data;
	}

	public static UIShareSearchData createRecentHeaderData() {
		return new UIShareSearchData(TYPE.RecentHeader);
	}

	public static UIShareSearchData createRecentData(UIRecentData recent) {
		UIShareSearchData data = new UIShareSearchData(TYPE.Recent);
		data.mRecentData = recent;
		return data;
	}
}
