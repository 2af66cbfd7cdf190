package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.banner.external.ExternalBanner;
import com.privenex.office.banner.internal.InternalBaseBanner;
import com.privenex.office.banner.internal.oss.OSSBanner;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PreferencesUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * The banner at the bottom of the open editor. It first builds the app's own banner (usage and
 * server banners); when that one has nothing to show, an ad banner takes its place. The editor
 * talks to whichever banner is current through this class.
 */
public class BannerManager implements Observer {

	private static BannerManager mInstance;

	private BannerInterface mBanner;
	private BannerConstants.BANNER_TYPE mBannerType = BannerConstants.BANNER_TYPE.NONE;
	private boolean mClosed = true;
	private Context mContext;
	private ViewGroup mParent;

	public static synchronized BannerManager getInstance() {
		if (mInstance == null)
			mInstance = new BannerManager();
		return mInstance;
	}

	/** Builds the banner of the editor in context, inside parent. */
	public void build(Context context, ViewGroup parent) {
		clearBanner();
		mContext = context;
		mParent = parent;
		mClosed = false;
		OSSBanner banner = new OSSBanner();
		banner.addObserver(this);
		mBanner = banner;
		banner.build(context, parent);
		// With an editor ad group the launcher asks for no banner list (PREF_KEY_CAN_SHOW): an own banner with nothing to show gives way to the ad at once.
		if (mBannerType == BannerConstants.BANNER_TYPE.NONE && ((UxOfficeBaseActivity) context).isShowAd()
				&& PreferencesUtil.getAppPreferencesBool(context, "EDITOR_ADVERTISEMENT_PREF", "PREF_KEY_CAN_SHOW", false))
			update(banner, BannerConstants.BANNER_TYPE.EMPTY_BANNER);
	}

	/**
	 * The banner reports: false when it closed, its type once it is built (an empty own banner
	 * gives way to an ad), nothing when a new ad view came.
	 */
	@Override
	public void update(Observable banner, Object arg) {
		if (banner != mBanner)
			return;
		if (Boolean.FALSE.equals(arg)) {
			mClosed = true;
		} else if (arg instanceof BannerConstants.BANNER_TYPE) {
			mBannerType = (BannerConstants.BANNER_TYPE) arg;
			if (mBannerType == BannerConstants.BANNER_TYPE.EMPTY_BANNER && mContext != null) {
				ExternalBanner ad = new ExternalBanner();
				ad.addObserver(this);
				mBanner = ad;
				ad.build(mContext, mParent);
			}
		} else {
			mClosed = false;
		}
	}

	public BannerConstants.BANNER_TYPE getBannerType() {
		return mBannerType;
	}

	/** A banner is built, not closed, and has something to show. */
	public boolean isBannerActive() {
		return mBanner != null && !mClosed && mBannerType != BannerConstants.BANNER_TYPE.NONE
				&& (mBannerType != BannerConstants.BANNER_TYPE.EMPTY_BANNER || mBanner instanceof ExternalBanner);
	}

	public boolean isClosed() {
		return mClosed;
	}

	/** The view of the app's own banner; null for an ad banner or none. */
	public View getBannerView() {
		return mBanner instanceof InternalBaseBanner ? ((InternalBaseBanner) mBanner).getBannerView() : null;
	}

	/** Closes the banner and forgets it. */
	public void clearBanner() {
		if (mBanner != null) {
			mBanner.close();
			((Observable) mBanner).deleteObserver(this);
		}
		mBanner = null;
		mBannerType = BannerConstants.BANNER_TYPE.NONE;
		mClosed = true;
	}

	public void show() { if (mBanner != null) mBanner.show(); }
	public void hide() { if (mBanner != null) mBanner.hide(); }
	public void close() { if (mBanner != null) mBanner.close(); mClosed = true; }
	public void restartTimer() { if (mBanner != null) mBanner.restartTimer(); }
	public boolean isShowing() { return mBanner != null && mBanner.isShowing(); }
	public int getBannerHeight() { return mBanner != null ? mBanner.getBannerHeight() : 0; }
	public void onResume() { if (mBanner != null) mBanner.onResume(); }
	public void onPause() { if (mBanner != null) mBanner.onPause(); }
	public void onChangeOrientation(boolean isPortrait) { if (mBanner != null) mBanner.onChangeOrientation(isPortrait); }
	public void onViewMode() { if (mBanner != null) mBanner.onViewMode(); }
	public void onEditMode() { if (mBanner != null) mBanner.onEditMode(); }
	public void onAccountUpgraded() { if (mBanner != null) mBanner.onAccountUpgraded(); }
}
