/*
 * Chooses which in-app promotion card status to show, rotating through the statuses allowed for
 * the current user. selectInAppMediaCardData gets the candidates from getInappMediaAvailableCard,
 * starts at the index in mPreInAppCardIndex and tests each candidate with isVisibleCardData. The
 * next start index stays in that field and is also saved to preferences, so the rotation advances
 * only while the same instance is reused.
 */
package com.privenex.service.card.selector;

import android.content.Context;
import android.util.Log;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardInAppMediaData.PoInAppMediaStatus;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

public class PoInAppMediaCardSelector {

	static final String TAG = "PoInAppMediaCardSelector";

	private int mPreInAppCardIndex;

	private Context mContext;

	public PoInAppMediaCardSelector(Context context) {

		mContext = context;
		mPreInAppCardIndex = 0;
	}

	/**
	 * Each candidate is tried at most once: nShowCount drops for every rejected card, and when it
	 * reaches zero the first candidate is taken anyway. For example, with five candidates and
	 * start index 4, the order is list[4], then list[0] to list[3]; if all are rejected, the
	 * result is list[0] and the stored index is 0.
	 */
	public POCardInAppMediaData selectInAppMediaCardData (POCardInAppMediaData inAppMediaData) {
		ArrayList<PoInAppMediaStatus> AvailableCard = getInappMediaAvailableCard (PoLinkUserInfo.getInstance().getUserLevel());
		int nNextShowIndex = mPreInAppCardIndex;		//중복으로 보이지 않게 하기 위해
		int nShowCount = AvailableCard.size();

		if (AvailableCard.size() <= nNextShowIndex) { // 광고를 표시하면서 표시되는 광고 갯수가 줄어든 경우 광고 Index 초기화
			nNextShowIndex = 0;
		}

		while (true) {
			// The list is never empty, because every branch of getInappMediaAvailableCard adds a
			// status, so get(0) is in range; a single candidate skips the visibility test.
			if (AvailableCard.size() == 1 || nShowCount == 0) {
				inAppMediaData.setStatus(AvailableCard.get(0));
				nNextShowIndex = 0;
				break;
			}
			inAppMediaData.setStatus(AvailableCard.get(nNextShowIndex));

			if (nNextShowIndex == AvailableCard.size() - 1) {
				nNextShowIndex = 0;
			} else {
				++nNextShowIndex;
			}

			if (isVisibleCardData (inAppMediaData)) {
				break;
			}
			--nShowCount;
		}

		inAppMediaData.setIsSwipeable(true);
		mPreInAppCardIndex = nNextShowIndex;
		PreferencesUtil.setAppPreferencesInt (mContext, "PO_HOME_CARD_REMOVE_PREF", "KEY_LAST_SHOW_CARD_INDEX", mPreInAppCardIndex);
		return inAppMediaData;
	}

	/**
	 * After the swipe check, a pcDeviceCount of zero or below, except -1, lets any card pass;
	 * otherwise only INSTALL_NAVER and INSTALL_SENDANYWHERE pass.
	 */
	private boolean isVisibleCardData (POCardInAppMediaData inAppMediaData) {

		if (inAppMediaData.isCardRemovedBySwipe()) {		// 스와이프 처리되었는지 확인
			return false;
		}

		if (PoLinkUserInfo.getInstance().getUserData().pcDeviceCount <= 0 && PoLinkUserInfo.getInstance().getUserData().pcDeviceCount != -1)
			return true;

		return inAppMediaData.getStatus() == PoInAppMediaStatus.INSTALL_NAVER || inAppMediaData.getStatus() == PoInAppMediaStatus.INSTALL_SENDANYWHERE;
	}

	/**
	 * Levels 0 and 1 get five candidates under a Korean locale or three elsewhere, plus
	 * INSTALL_SENDANYWHERE last when sendAnyWhere is set. The list order is the rotation order.
	 * Users flagged by isAdDoNotShowUser and all other levels get only NONE.
	 */
	private ArrayList<PoInAppMediaStatus> getInappMediaAvailableCard(int nUserLevel) {
		ArrayList<PoInAppMediaStatus> aPoInAppMediaStatus = new ArrayList<>();

		switch (nUserLevel) {
			case 0:
			case 1:

				if (PoLinkUserInfo.getInstance().isAdDoNotShowUser()) {
					aPoInAppMediaStatus.add(PoInAppMediaStatus.NONE);
					Log.d(TAG, "getInappMediaAvailableCard > POLINK_USER_LEVEL_BASIC > isAdDoNotShowUser() >  PoInAppMediaStatus.NONE!!");
				} else {
					if (DeviceUtil.isLocaleKorea(mContext)) {
						aPoInAppMediaStatus.add (0, PoInAppMediaStatus.INSTALL_NAVER);
						aPoInAppMediaStatus.add (1, PoInAppMediaStatus.INSTALL_HWP_FREE);
						aPoInAppMediaStatus.add(2, PoInAppMediaStatus.INSTALL_40MGLOBAL_USERS);
						aPoInAppMediaStatus.add(3, PoInAppMediaStatus.INSTALL_PC_EDIT);
						aPoInAppMediaStatus.add(4, PoInAppMediaStatus.INSTALL_COWORK_EDIT);
					} else {
						aPoInAppMediaStatus.add (0, PoInAppMediaStatus.INSTALL_40MGLOBAL_USERS);
						aPoInAppMediaStatus.add(1, PoInAppMediaStatus.INSTALL_PC_EDIT);
						aPoInAppMediaStatus.add(2, PoInAppMediaStatus.INSTALL_COWORK_EDIT);
					}

					if (PoLinkUserInfo.getInstance().getUserData().sendAnyWhere) {
						aPoInAppMediaStatus.add (aPoInAppMediaStatus.size(), PoInAppMediaStatus.INSTALL_SENDANYWHERE);
					}
				}
				break;

			default:
				aPoInAppMediaStatus.add(PoInAppMediaStatus.NONE);
				Log.d(TAG, "getInappMediaAvailableCard > default > PoInAppMediaStatus.NONE!!");
				break;
		}
		return aPoInAppMediaStatus;
	}
}
