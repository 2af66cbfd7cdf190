/*
 * Keeps one shared account state for the app: the user data, the content-usage data and the
 * ad-group data, plus a private preferences file for the level before a change, the landing type,
 * the last plan expiry and the ad-free flag. Callers start requests through the operator built in
 * the constructor, which gets this object as all three of its result listeners. Each result
 * callback first updates the kept data when the result code is 0, then passes the result to a copy
 * of the registered listeners. A level change, whether set here or learned from the server,
 * records the previous level and tells the ad-group listeners. The level tests read the current
 * level, and most also have a form that tests a given level.
 */
package com.privenex.common.polink;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.Usage.PoResultUsageData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountPaymentGateType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountUserStatus;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.service.login.PoLinkGuestLoginOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The signed-in user as the app knows it: the account data, its service level, content usage and
 * ad groups. Requests go through PoLinkUserInfoOperator; every result is kept here and handed on
 * to the registered listeners.
 *
 * Service levels (PoLinkUserInfoData.level): 0 none, 1 basic, 2 premium, 3 LG plan, 4 business
 * (team), 5 pro, 6 basic (second tier), 7 KT, 8 smart, 9 Orange free, 10 Orange pro,
 * 11 Orange premium.
 */
public class PoLinkUserInfo implements PoLinkHttpInterface.OnHttpAccountResultListener,
		PoLinkHttpInterface.OnHttpGetUsageResultListener, PoLinkHttpInterface.OnHttpPaymentResultListener {

	/**
	 * The level numbers that updateUserInfo copies from the server result. The tests below group
	 * them, so a new level has to be added to every group it belongs to: premium, ad-free and
	 * purchase.
	 */
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_BASIC = 1;
	public static final int LEVEL_PREMIUM = 2;
	public static final int LEVEL_LG_PLAN = 3;
	public static final int LEVEL_BUSINESS = 4;
	public static final int LEVEL_PRO = 5;
	public static final int LEVEL_BASIC_2 = 6;
	public static final int LEVEL_KT = 7;
	public static final int LEVEL_SMART = 8;
	public static final int LEVEL_ORANGE_FREE = 9;
	public static final int LEVEL_ORANGE_PRO = 10;
	public static final int LEVEL_ORANGE_PREMIUM = 11;

	/**
	 * Registered through addLinkUserInfoListener. It gets every account callback this object
	 * receives, plus onAccountUserInfoModified with the old and new data when updateUserInfo
	 * reports a change.
	 */
	public interface PoLinkUserInfoListener extends PoLinkHttpInterface.OnHttpAccountResultListener {
		void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData);
	}

	/**
	 * Gets only the non-consumable purchase info result, because OnPaymentResult below forwards
	 * nothing.
	 */
	public interface PoLinkPaymentListener {
		void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData data);
	}

	/**
	 * Called with no arguments, so a listener has to read getAdData or getUserLevel itself to
	 * learn what changed.
	 */
	public interface PoLinkAdGroupInfoListener {
		void onAccountAdGroupInfoModified();
	}

	/**
	 * Created lazily by getInstance. The constructor reads CommonContext's application context, so
	 * the first call has to come after that context is available.
	 */
	private static PoLinkUserInfo sInstance;

	/**
	 * Built with this object as the account, usage and payment listener, so every answer it
	 * receives comes back through the callbacks below.
	 */
	private final PoLinkUserInfoOperator mOperator;
	/**
	 * These three objects live as long as the singleton. The getters hand out these same
	 * instances, so callers see later updates in place.
	 */
	private final PoLinkUserInfoData mUserData;
	private final PoLinkUsageInfoData mUsageData;
	private final PoAdvertisementGroupData mAdData;
	/**
	 * The "USER_LEVEL_PREF" file holds BEFORE_LEVEL, LANDING_TYPE, PREMIUM_EXPIRED_TIME and
	 * AD_FREE, and resetUserLevel clears all of them together.
	 */
	private final SharedPreferences mPref;
	/**
	 * Each list refuses null and duplicate entries when they are added. Notifications loop over a
	 * copy, so a listener may remove itself while it is being called.
	 */
	private final ArrayList<PoLinkUserInfoListener> mListeners = new ArrayList<>();
	private final ArrayList<PoLinkPaymentListener> mPaymentListeners = new ArrayList<>();
	private final ArrayList<PoLinkAdGroupInfoListener> mAdGroupListeners = new ArrayList<>();

	/**
	 * Synchronized, so two threads making the first call at the same time still get a single
	 * instance.
	 */
	public static synchronized PoLinkUserInfo getInstance() {
		if (sInstance == null)
			sInstance = new PoLinkUserInfo();
		return sInstance;
	}

	private PoLinkUserInfo() {
		mOperator = new PoLinkUserInfoOperator(this, this, this);
		mUserData = new PoLinkUserInfoData();
		mUsageData = new PoLinkUsageInfoData();
		mAdData = new PoAdvertisementGroupData();
		mPref = CommonContext.getApplicationContext().getSharedPreferences("USER_LEVEL_PREF", Context.MODE_PRIVATE);
		// Gives the operator a context right away from CommonContext; setApplicationContext can
		// replace it later.
		mOperator.setApplicationContext(CommonContext.getApplicationContext());
	}

	public void setApplicationContext(Context context) {
		mOperator.setApplicationContext(context);
	}

	// ---------------------------------------------------------------- listeners

	public void addLinkUserInfoListener(PoLinkUserInfoListener listener) {
		// contains compares with equals, so a listener added twice is still notified only once.
		if (listener != null && !mListeners.contains(listener))
			mListeners.add(listener);
	}

	public void removeLinkUserInfoListener(PoLinkUserInfoListener listener) {
		mListeners.remove(listener);
	}

	public void addPaymentListener(PoLinkPaymentListener listener) {
		if (listener != null && !mPaymentListeners.contains(listener))
			mPaymentListeners.add(listener);
	}

	public void removePaymentListener(PoLinkPaymentListener listener) {
		mPaymentListeners.remove(listener);
	}

	public void addAdGroupChangedListener(PoLinkAdGroupInfoListener listener) {
		if (listener != null && !mAdGroupListeners.contains(listener))
			mAdGroupListeners.add(listener);
	}

	public void removeAdGroupChangedListener(PoLinkAdGroupInfoListener listener) {
		mAdGroupListeners.remove(listener);
	}

	/**
	 * A fresh copy is taken for each notification, so a listener that adds or removes listeners
	 * during its callback does not disturb the loop.
	 */
	private ArrayList<PoLinkUserInfoListener> listeners() {
		return new ArrayList<>(mListeners);
	}

	// ---------------------------------------------------------------- data

	public PoLinkUserInfoData getUserData() {
		// Returns the live object, not a copy, so fields changed by later callbacks show through
		// it.
		return mUserData;
	}

	public PoLinkUsageInfoData getUsageData() {
		return mUsageData;
	}

	public PoAdvertisementGroupData getAdData() {
		return mAdData;
	}

	public String getUserEmail() {
		return mUserData.getEmail();
	}

	public boolean hasPassword() {
		return mUserData.hasPassword;
	}

	public int getUserLevel() {
		return mUserData.level;
	}

	/**
	 * A level change tells the ad-group listeners, because the level decides which ads show. The
	 * level before the change is kept until resetBeforeLevelToChangeLevel.
	 */
	public void setUserLevel(int level) {
		// Setting the same level again stores nothing and notifies no one.
		if (mUserData.level == level)
			return;
		// The old level is written before the field changes. For example, going from 1 to 2 stores
		// BEFORE_LEVEL 1.
		mPref.edit().putInt("BEFORE_LEVEL", mUserData.level).apply();
		mUserData.level = level;
		for (PoLinkAdGroupInfoListener l : new ArrayList<>(mAdGroupListeners))
			l.onAccountAdGroupInfoModified();
	}

	public void resetBeforeLevelToChangeLevel() {
		// Makes BEFORE_LEVEL equal to the current level, so comparing the two afterwards shows no
		// change.
		mPref.edit().putInt("BEFORE_LEVEL", mUserData.level).apply();
	}

	/** Forgets the signed-in user, at logout. */
	public void resetUserLevel() {
		// Clears the user data, which also writes the empty values to its own preferences, then
		// the usage data and every key of the level preferences. The ad data and the listeners are
		// left as they are.
		mUserData.resetUserInfo();
		mUsageData.resetUsageInfo();
		mPref.edit().clear().apply();
	}

	/** A purchase made before the login finished counts as premium until the server answers. */
	public void setAsPremiumServiceUserOnHalfLogin() {
		// Goes through setUserLevel, so BEFORE_LEVEL and the ad-group listeners are updated as for
		// any other level change.
		setUserLevel(LEVEL_PREMIUM);
	}

	public void updateDriveUsageInfo(long driveUsage, long localDriveUsage, long scannerUsage, long trashcanUsage, long userCapacity, long teamUsage) {
		// Writes straight to the user data, which saves all its fields. No listener is told.
		mUserData.updateDriveUsage(driveUsage, localDriveUsage, scannerUsage, trashcanUsage, userCapacity, teamUsage);
	}

	public void updateUsageInfo(String userId, long currentUsage, long limitUsage, int nextResetTime, int viewCount, int daysLeft) {
		mUsageData.updateUsageInfo(userId, currentUsage, limitUsage, nextResetTime, viewCount, daysLeft);
	}

	/** The stored portrait, or the given drawable when none was downloaded. */
	public Drawable getUserPortrait(int defaultResId) {
		Context context = CommonContext.getApplicationContext();
		String path = PoLinkUserInfoOperator.PO_LINK_USER_PORTRAIT_PATH;
		// The portrait flag from the server has to be set and the file has to exist. A file that
		// does not decode also falls back to the default resource.
		if (mUserData.portrait && !TextUtils.isEmpty(path) && new File(path).exists()) {
			Drawable d = Drawable.createFromPath(path);
			if (d != null)
				return d;
		}
		return context.getResources().getDrawable(defaultResId);
	}

	public int getLandingType() {
		// Returns 0 until a successful landing-type result has been stored.
		return mPref.getInt("LANDING_TYPE", 0);
	}

	/** Whole days until the last paid plan expires (0 when it has). */
	public int getExpiredRemainDay() {
		// Read in milliseconds, since it is compared with System.currentTimeMillis. A value that
		// was never stored reads as 0 and gives 0 days.
		long expired = mPref.getLong("PREMIUM_EXPIRED_TIME", 0);
		long remain = expired - System.currentTimeMillis();
		if (remain <= 0)
			return 0;
		// Rounds up to whole days. For example, 1.5 days left (129600000 ms) gives (129600000 +
		// 86399999) / 86400000 = 2, and 1 ms left gives 1.
		return (int) ((remain + 86400000L - 1) / 86400000L);
	}

	public String getAdLocale() {
		// Taken from the device locale's country code, not from the account.
		return Locale.getDefault().getCountry();
	}

	public boolean isAdFree() {
		// Returns only what setAdFree stored; it is not derived from the level, unlike
		// isAdDoNotShowUser.
		return mPref.getBoolean("AD_FREE", false);
	}

	public void setAdFree(boolean adFree) {
		mPref.edit().putBoolean("AD_FREE", adFree).apply();
	}

	// ---------------------------------------------------------------- content usage

	public boolean isContentUsageExceed() {
		// A limit of 0 or less means there is no limit, so usage never counts as exceeded. Usage
		// equal to the limit does not count as exceeded yet.
		return mUsageData.limitUsage > 0 && mUsageData.currentUsage > mUsageData.limitUsage;
	}

	/** More than 90 percent of the content usage is used. */
	public boolean isContentUsageNotEnough() {
		// Compares whole numbers so no fraction is needed. With a limit of 1000, usage 901 gives
		// 90100 > 90000 and is true, while usage 900 is false.
		return mUsageData.limitUsage > 0 && mUsageData.currentUsage * 100 > mUsageData.limitUsage * 90;
	}

	/** Percent of the content usage left; negative when the limit is exceeded. */
	public int getRemindContentUsagePercent() {
		// When there is no limit, 100 percent is reported as left.
		if (mUsageData.limitUsage <= 0)
			return 100;
		// Integer division truncates toward zero. With a limit of 1000, usage 995 gives 5 * 100 /
		// 1000 = 0, and usage 1200 gives -20.
		return (int) ((mUsageData.limitUsage - mUsageData.currentUsage) * 100 / mUsageData.limitUsage);
	}

	public int getRemainUsageResetDay() {
		return mUsageData.daysLeft;
	}

	/** The usage reset time (seconds) has passed without new usage data. */
	public boolean isOverUsageResetTime() {
		// nextResetTime is in seconds, so the clock is divided by 1000. A value of 0 means no
		// reset time is known, and the answer is false.
		return mUsageData.nextResetTime > 0 && System.currentTimeMillis() / 1000 > mUsageData.nextResetTime;
	}

	// ---------------------------------------------------------------- state

	public boolean isLogin() {
		// The login state comes from the operator, not from the stored user data.
		return mOperator.isLogin();
	}

	/** A guest was registered on this device without a network. */
	public boolean isOfflineGuestUser() {
		return PoLinkGuestLoginOperator.getInstance().isOfflineRegistGuest(CommonContext.getApplicationContext());
	}

	/** A guest account has no email. */
	public boolean isGuestUser() {
		// An offline guest counts even when not logged in. Otherwise, a logged-in account with an
		// empty email is a guest.
		return isOfflineGuestUser() || (isLogin() && TextUtils.isEmpty(mUserData.getEmail()));
	}

	public boolean isUserStatusTemporary() {
		return mUserData.userStatus == PoAccountUserStatus.USERSTATUS_TEMPORARY;
	}

	public boolean isUserStatusUnVerified() {
		return mUserData.userStatus == PoAccountUserStatus.USERSTATUS_UNVERIFIED;
	}

	public boolean isBasicServiceUser() {
		return isBasicServiceUser(mUserData.level);
	}

	public boolean isBasicServiceUser(int level) {
		// Both basic levels count, so callers ask here instead of comparing with LEVEL_BASIC.
		return level == LEVEL_BASIC || level == LEVEL_BASIC_2;
	}

	/** Any paid plan except the LG plan. */
	public boolean isPremiumServiceUser() {
		return isPremiumServiceUser(mUserData.level);
	}

	public boolean isPremiumServiceUser(int level) {
		// True for levels 2, 4, 5, 7, 8, 10 and 11; levels 0, 1, 3, 6, 9 and any unknown number
		// are not premium.
		return level == LEVEL_PREMIUM || level == LEVEL_BUSINESS || level == LEVEL_PRO || level == LEVEL_KT
				|| level == LEVEL_SMART || level == LEVEL_ORANGE_PRO || level == LEVEL_ORANGE_PREMIUM;
	}

	public boolean isSmartServiceUser() {
		return isSmartServiceUser(mUserData.level);
	}

	public boolean isSmartServiceUser(int level) {
		return level == LEVEL_SMART;
	}

	public boolean isProServiceUser() {
		return isProServiceUser(mUserData.level);
	}

	public boolean isProServiceUser(int level) {
		return level == LEVEL_PRO;
	}

	public boolean isLgPlanServiceUser() {
		return isLgPlanServiceUser(mUserData.level);
	}

	public boolean isLgPlanServiceUser(int level) {
		return level == LEVEL_LG_PLAN;
	}

	public boolean isB2BUser() {
		return mUserData.level == LEVEL_BUSINESS;
	}

	public boolean isKTServiceUser() {
		return mUserData.level == LEVEL_KT;
	}

	public boolean isOrangeUser() {
		return isOrangeUser(mUserData.level);
	}

	public boolean isOrangeUser(int level) {
		return level == LEVEL_ORANGE_FREE || isOrangeProUser(level) || level == LEVEL_ORANGE_PREMIUM;
	}

	public boolean isOrangeFreeUser() {
		return mUserData.level == LEVEL_ORANGE_FREE;
	}

	public boolean isOrangeProUser() {
		return isOrangeProUser(mUserData.level);
	}

	public boolean isOrangeProUser(int level) {
		return level == LEVEL_ORANGE_PRO;
	}

	public boolean isOrangePremiumUser() {
		return mUserData.level == LEVEL_ORANGE_PREMIUM;
	}

	/** A paid plan that came with a coupon rather than a store purchase. */
	public boolean isCouponUser() {
		// Both checks have to hold, so a stored COUPON gate type with a non-premium level gives
		// false.
		return isPremiumServiceUser() && PoAccountPaymentGateType.COUPON.toString().equals(mUserData.gateType);
	}

	/** A paid plan bought in this app's store. */
	public boolean isCurrentPaymentUser() {
		return isPremiumServiceUser() && PoAccountPaymentGateType.ANDROID.toString().equals(mUserData.gateType);
	}

	/** A paying user of the service itself (not a partner, team, KT or Orange plan). */
	public boolean isRoyalFamily() {
		// Of the premium levels, only 2, 5 and 8 are left once levels 4, 7, 10 and 11 are removed.
		return isPremiumServiceUser() && !isB2BUser() && !isKTServiceUser() && !isOrangeUser();
	}

	/** Users whose plan shows no ads. */
	public boolean isAdDoNotShowUser() {
		int level = mUserData.level;
		// Ads show only for levels 0, 1, 6 and 9. Every other value, including 3 and any unknown
		// number, counts as ad-free here.
		return level != LEVEL_NONE && !isBasicServiceUser(level) && level != LEVEL_ORANGE_FREE;
	}

	/** The user may buy a plan in the app: not a team, KT, Orange or LG plan user. */
	public boolean canPaid() {
		// True for levels 0, 1, 2, 5, 6 and 8, and for any unknown number.
		return !isB2BUser() && !isKTServiceUser() && !isOrangeUser() && !isLgPlanServiceUser();
	}

	// ---------------------------------------------------------------- requests

	public void requestUserInfo() {
		// Each request only starts the call. The answer arrives later through the matching
		// callback below.
		mOperator.requestUserInfo();
	}

	public void requestUsageInfo() {
		mOperator.requestGetUsage();
	}

	public void requestUserPortrait() {
		mOperator.requestUserPortrait();
	}

	public void requestRegistUserPortrait(android.graphics.Bitmap bitmap) {
		mOperator.requestRegistUserPortrait(bitmap);
	}

	public void requestUserLogout() {
		mOperator.requestUserLogout();
	}

	public void requestCreateOneTimeLogin() {
		mOperator.requestCreateOneTimeLogin();
	}

	public void requestUserDeviceInfo() {
		mOperator.requestUserDeviceInfo();
	}

	public void requestUserDeviceDisconnect(String deviceId) {
		mOperator.requestUserDeviceDisconnect(deviceId);
	}

	public void requestUserMultiDeviceDisconnect(ArrayList<String> deviceIds) {
		mOperator.requestUserMultiDeviceDisconnect(deviceIds);
	}

	public void requestSetUserPassword(String password) {
		mOperator.requestSetUserPassword(password);
	}

	public void requestRecentPremiumExpiryInfo() {
		mOperator.requestRecentPremiumExpiryInfo();
	}

	public void requestLandingType() {
		mOperator.requestLandingType();
	}

	public void requestSecurityKeyGenerate() {
		mOperator.requestSecurityKeyGenerate();
	}

	public void requestNonConsumableInfo() {
		mOperator.requestNonconsumableInfo();
	}

	// ---------------------------------------------------------------- results

	@Override
	public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
		// The ad groups' answer comes through this callback too (PoResultHandler): it is the ad data's.
		if ("getAdvertiseinfo".equals(data.requestSubCategory)) {
			// updateAdGroupInfo's return value decides whether the ad-group listeners run, so an
			// unchanged answer notifies no one. A failed answer is dropped.
			if (data.resultCode == 0 && mAdData.updateAdGroupInfo(data.adGroupList))
				for (PoLinkAdGroupInfoListener l : new ArrayList<>(mAdGroupListeners))
					l.onAccountAdGroupInfoModified();
			// Returning here keeps the ad answer out of the user data and away from the user-info
			// listeners.
			return;
		}
		// Read before the update, so a level change carried by this result can be detected below.
		int oldLevel = mUserData.level;
		// A refused request (e.g. not signed in) keeps the user data as it is.
		PoLinkUserInfoData old = data.resultCode == 0 ? mUserData.updateUserInfo(data) : null;
		// The signed-in or guest user's ad groups, for every scenario the app knows.
		if (data.resultCode == 0)
			mOperator.requestAdvertisementInfo(TextUtils.join(";", PoAdvertisementGroupInfo.PoAdScenarioId.values()));
		// A failed result leaves the level as it was, so this runs only after a successful update.
		// BEFORE_LEVEL then holds the level from before this result, just as setUserLevel would
		// store it.
		if (oldLevel != mUserData.level) {
			mPref.edit().putInt("BEFORE_LEVEL", oldLevel).apply();
			for (PoLinkAdGroupInfoListener l : new ArrayList<>(mAdGroupListeners))
				l.onAccountAdGroupInfoModified();
		}
		// Each listener first gets onAccountUserInfoModified, only when updateUserInfo returned
		// old data, and then the raw result, failed ones included.
		for (PoLinkUserInfoListener l : listeners()) {
			if (old != null)
				l.onAccountUserInfoModified(old, mUserData);
			l.OnAccountResultUserInfo(data);
		}
	}

	@Override
	public void OnAccountResult(PoAccountResultData data) {
		// Forwarded unchanged; nothing from it is kept here.
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResult(data);
	}

	@Override
	public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultEmailLoginInfo(data);
	}

	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultSecurityKeyGenerate(data);
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType data) {
		// Only a successful answer overwrites the stored landing type; listeners get the result
		// either way.
		if (data.resultCode == 0)
			mPref.edit().putInt("LANDING_TYPE", data.landingType).apply();
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultLandingType(data);
	}

	@Override
	public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) {
		// Only a successful answer replaces the stored expiry, which getExpiredRemainDay later
		// compares with the clock in milliseconds.
		if (data.resultCode == 0)
			mPref.edit().putLong("PREMIUM_EXPIRED_TIME", data.lastPaymentExpiredTime).apply();
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultRecentPremiumExpiryInfo(data);
	}

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultCurrentDeviceInfo(data);
	}

	@Override
	public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultDisconnectDeviceInfo(data);
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultDeviceEmailList(data);
	}

	@Override
	public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultDeviceList(data);
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultDeviceExist(data);
	}

	@Override
	public void OnAccountResultPasswordCheck(boolean result) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultPasswordCheck(result);
	}

	@Override
	public void OnAccountCreateOneTimeLogin(String url) {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountCreateOneTimeLogin(url);
	}

	@Override
	public void OnAccountResultDownLoadComplete() {
		for (PoLinkUserInfoListener l : listeners())
			l.OnAccountResultDownLoadComplete();
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode, String message) {
		// This failure form carries a message and goes to the user-info listeners.
		for (PoLinkUserInfoListener l : listeners())
			l.OnHttpFail(requestData, resultCode, message);
	}

	@Override
	public void OnHttpGetUsageResult(PoResultUsageData data) {
		// No listener is told about usage results, and a failed one leaves the usage data as it
		// was.
		if (data.resultCode == 0)
			mUsageData.updateUsageInfo(data);
	}

	/**
	 * A failed usage request changes nothing here.
	 */
	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {
	}

	@Override
	public void OnPaymentResult(PoResultPaymentData data) {
	}

	@Override
	public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData data) {
		// Loops over a copy of the payment listeners, as the other notifications do.
		for (PoLinkPaymentListener l : new ArrayList<>(mPaymentListeners))
			l.OnPaymentNonConsumableInfoResult(data);
	}
}
