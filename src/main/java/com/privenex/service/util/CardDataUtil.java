/*
 * Decides whether coupon-expiry and premium-tip cards are shown. computeRemainCouponExpireDate
 * turns a server expiry time in seconds into a day count that needCouponExpireShow then checks
 * against stored preferences. updatePremiumTipData sets the action status, clickset, swipe and
 * ordering on a POCardUserActionData from the logged-in user's click sets and status.
 */
package com.privenex.service.util;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserActionData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData.PoAccountUserActionClickSet;
import com.privenex.service.card.data.POCardDocImportCardData;
import com.privenex.service.card.data.POCardUserActionData;
import com.privenex.service.card.data.POCardUserActionData.UserActionStatus;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.data.POCardUserStatusData.PoLinkUserStatus;
import com.privenex.util.PreferencesUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CardDataUtil {
	/**
	 * Coupon Expire Date Card (쿠폰 만료 일자) DDAY 관련 Util
	 * 카드 노출 범위는 DDAY (-)7일 ~0일
	 * DDAY가 -1인 경우 카드 노출 안됨
	 */
	public static long computeRemainCouponExpireDate(long expireDate) {
		// Date를 비교하기 위해 Calendar를 사용함

		Calendar endTime = new GregorianCalendar();
		Calendar selTime = new GregorianCalendar();
		Calendar nowTime = Calendar.getInstance();
		// A value of -1 means the current time is outside the display window.
		long DDAY = -1L;

		// ServerExpireDate를 Calendar에 등록
		expireDate = expireDate * 1000;
		endTime.setTimeInMillis(expireDate);

		// ServerExpireDate -8을 Calendar에 등록 ~
		selTime.setTimeInMillis(expireDate);
		// The window opens eight days before expiry and closes at the expiry instant.
		selTime.add(Calendar.DATE, -8);

		// 1주일 남은 시간부터 카드 노출
		if ( nowTime.after(selTime) && nowTime.before(endTime) ) {
			// Whole seconds are taken by integer division before subtracting, then the day count
			// rounds up: 2.5 days left gives 3, and just under 8 days gives 8, so results inside
			// the window run from 1 to 8.
			DDAY = (long) Math.ceil(((double) (endTime.getTimeInMillis() / 1000) - (double) (nowTime.getTimeInMillis() / 1000)) / (double) 86400);
		}else{
			DDAY = -1L;
		}

		return DDAY;
	}

	/**
	 * Counts days left in a 30-day trial starting at expireDate seconds, rounded up; a start 10
	 * days ago gives 20, and the value goes negative once the 30 days have passed.
	 */
	public static long computeTeamTrialExpireDate(long expireDate) {
		Calendar endTime = new GregorianCalendar();
		Calendar nowTime = Calendar.getInstance();

		endTime.setTimeInMillis(expireDate * 1000);

		endTime.add(Calendar.DATE, 30);
		long DDAY = (long) Math.ceil(((double) (endTime.getTimeInMillis() / 1000) - (double) (nowTime.getTimeInMillis() / 1000)) / (double) 86400);

		return DDAY;
	}

	public static void updatePremiumTipData(Context context, POCardUserActionData data, POCardUserStatusData statusData) {
		boolean isPremiumTipEnabled = false;
		// A card swiped away stays hidden even when a tip click set is found.
		boolean shouldClosePremiumTipcommand = data.isCardRemovedBySwipe();
		String clickTarget = null;

		if (PoLinkUserInfo.getInstance().isPremiumServiceUser()) {
			PoLinkUserActionData actionData = PoLinkUserAction.getInstance().getUserActionData();
			if (actionData.clickSetList != null) {
				// Takes the first TIP_BY_PAYMENT or TIP_BY_COUPON entry, compared
				// case-insensitively; click sets are checked only for premium service users.
				for (String strClickset : actionData.clickSetList) {
					if ( strClickset.equalsIgnoreCase(PoAccountUserActionClickSet.TIP_BY_PAYMENT.toString()) ||
							strClickset.equalsIgnoreCase(PoAccountUserActionClickSet.TIP_BY_COUPON.toString()) ) {
						clickTarget = strClickset;
						isPremiumTipEnabled = true;
						break;
					}
				}
			}
		}
		if ( (!isPremiumTipEnabled) || shouldClosePremiumTipcommand ) {
			data.setUserActionStatus(UserActionStatus.NONE);
			return;
		}

		data.setUserActionStatus(UserActionStatus.USER_ACTION_PREMIUM);
		data.setClickset(clickTarget);
		data.setIsSwipeable(true);

		// [getUserStatus > EXPIRED_COUPON] 인 경우에는 PremiumTip카드가 항상 위로 설정
		if (statusData != null) {
			// Compares by enum declaration order: statuses declared after
			// USERSTATUS_EXPIRED_COUPON put the card on top, and any other status resets the
			// action to NONE even though the clickset was already set.
			if (statusData.getUserStatus().ordinal() > PoLinkUserStatus.USERSTATUS_EXPIRED_COUPON.ordinal()) {
				data.setActionCardTop(true);
			}else{
				data.setUserActionStatus(UserActionStatus.NONE);
			}
		}else{
			data.setActionCardTop(true);
		}
	}

	/**
	 * Accepts only 0 to 7 days, so the 8 that computeRemainCouponExpireDate can return is not
	 * shown, and neither is -1.
	 */
	public static boolean needCouponExpireShow(Context context, long km_remainDay) {
		boolean showCardYN = false;
		if ( km_remainDay <= 7 && km_remainDay >= 0) {
			// DDay <= 7 인 시점부터
			// SharedPreference
			PreferencesUtil.setAppPreferencesLong(context, "PO_COUPON_EXPIRED_DATE_pref", "EXPIRE_COUPON_PREF_DDAY", km_remainDay);

			// Each day has its own flag, such as "3_EXPIRE_COUPON_PREF_DDAY_IS_SHOW" for day 3,
			// and the card is shown only when that day's flag reads false.
			boolean isShow = PreferencesUtil.getAppPreferencesBool(context, "PO_COUPON_EXPIRED_DATE_pref", km_remainDay + "_EXPIRE_COUPON_PREF_DDAY_IS_SHOW");
			if (!isShow) {
				showCardYN = true;
			}
		}
		return showCardYN;
	}
	public static void updateDocImportData(Context context, POCardDocImportCardData data) {
		data.setIsSwipeable(true);
		data.setCardShow(false);
	}
}
