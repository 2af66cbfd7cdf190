/*
 * Owns the lifetime of the in-document alarm banner and reports changes to Observers. setBanner
 * creates a UiBanner, registers itself as its BannerListener and runs a BannerBuilder. The
 * listener callbacks then record the type, attach a LandingPageController and ask the host
 * activity to show the banner. Observers receive a BANNER_TYPE when a banner is created or
 * emptied, and Boolean false when it is closed or dismissed. Full mode, orientation changes and
 * handset landscape layout decide visibility, and mContext is cast to Office activity classes, so
 * the context passed to build must be one of them.
 */
package com.privenex.office.banner.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;

import java.util.Observable;

public class InternalBaseBanner extends Observable implements BannerInterface, UiBanner.BannerListener {

	protected Context mContext;
	/**
	 * Null before setBanner, after closeBanner and after a NONE result; show, hide, isShowing and
	 * getBannerHeight treat null as no banner.
	 */
	UiBanner mAlramBanner;
	private ViewGroup mParent;

	protected BannerConstants.BANNER_TYPE mBannerType;

	private BannerBuilder mBannerBuilder;

	private boolean misFullMode;
	/**
	 * Set by onNormalMode in handset landscape and cleared after the portrait offset has been
	 * applied once.
	 */
	private boolean mNeedTranslationY;
	/**
	 * Captured only while in landscape and cached while nonzero; zero means no landscape size is
	 * known yet, which disables the portrait offset.
	 */
	private int mActionbarHeight;

	protected UiBanner getUiBanner() {
		return mAlramBanner;
	}

	/**
	 * Must run before setBanner, which uses mContext and mParent.
	 */
	@Override
	public void build(Context context, ViewGroup parent) {
		mContext = context;
		mParent = parent;
		if (mActionbarHeight == 0) {
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
			}
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void show() {
		// A banner is never shown while full mode is active, even if requested.
		if (mAlramBanner != null && !misFullMode) {
			CMLog.d("BANNER", "InternalBaseBanner - show()");
			mAlramBanner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hide() {
		if (mAlramBanner != null) {
			CMLog.e("BANNER", "InternalBaseBanner - hide()");
			mAlramBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isShowing() {
		return mAlramBanner == null ? false : mAlramBanner.isShown();
	}

	@Override
	public int getBannerHeight() {
		return mAlramBanner == null ? 0 : mAlramBanner.getHeight();
	}

	@Override
	public void onChangeOrientation(boolean instanceState) {
		// Refreshes the cached landscape action bar size if build ran in portrait.
		if (mActionbarHeight == 0) {
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
			}
		}

		if (mAlramBanner == null) {
			return;
		}
		if(misFullMode) {
			return;
		}

		mAlramBanner.onChangeOrientation();

		// On a handset in landscape the banner is always hidden, but the activity flag keeps
		// whether it was visible so restoreBannerVisibility can bring it back.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (DeviceUtil.isHandSet(mContext)) {
				if (mAlramBanner.isShown()) {
					((UxOfficeBaseActivity) mContext).misBannerShowing = true;
				}

				mAlramBanner.setVisibility(View.GONE);
			}
		} else {
			if (DeviceUtil.isHandSet(mContext)) {

				int moveOffset = AppCompatUtils.getActionbarSize(mContext);
				boolean isContinusMode = false;
				if (mContext instanceof UxSlideEditorActivity) {
					isContinusMode = CoCoreFunctionInterface.getInstance().isContinuousMode();
				}
				// Moves the banner down by the growth of the action bar from landscape to
				// portrait. For example, a cached 48 and a portrait size of 56 add 8 to
				// translationY, once, and only for the listed editor and viewer activities.
				if (mActionbarHeight != 0 && moveOffset > mActionbarHeight && mNeedTranslationY) {
					if (mContext instanceof UxWordEditBaseActivity || mContext instanceof UxPdfViewerActivity || mContext instanceof UxTextEditorActivity || isContinusMode) {
						float funcY = mAlramBanner.getTranslationY();
						funcY += moveOffset - mActionbarHeight;
						mAlramBanner.animate().translationY(funcY).start();
						mNeedTranslationY = false;
					}
				}
			}

			((UxOfficeBaseActivity) mContext).restoreBannerVisibility();
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onWidthChanged() {
	}

	@Override
	public void onFullMode() {
		// Set even without a banner, so a later show stays blocked until onNormalMode.
		misFullMode = true;
		if (mAlramBanner != null) {
			boolean wasShown = mAlramBanner.isShown();
			mAlramBanner.setVisibility(View.GONE);

			if (wasShown) {
				mAlramBanner.onFullMode();
			}
		}
	}

	@Override
	public void onNormalMode(boolean instanceState) {
		misFullMode = false;
		if (mAlramBanner != null) {

			// 터치폰이면서 가로모드인경우 배너를 보여주지 않는다
			if (DeviceUtil.isHandSet(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				mNeedTranslationY = true;
			} else {
				mAlramBanner.setVisibility(View.VISIBLE);
				if (mAlramBanner.isShown()) {
					mAlramBanner.onNormalMode(instanceState);
				}
			}
		}
	}

	@Override
	public void onViewMode() {
	}

	@Override
	public void onEditMode() {
		this.hide();
	}

	@Override
	public void onAccountUpgraded() {
	}

	@Override
	public View getBannerView() {
		return mAlramBanner;
	}

	/**
	 * Replaces any existing banner; the builder's callback leads to onBannerCreated through the
	 * UiBanner listener.
	 */
	protected void setBanner(boolean isViewMode, String origin) {
		mAlramBanner = new UiBanner(mContext, mParent);
		mAlramBanner.setListener(this);
		mBannerBuilder = new BannerBuilder(mAlramBanner);
		mBannerBuilder.startToBuild(isViewMode, origin);
	}

	protected void firstShowAfterCreated() {
		// Any context that is neither a word editor nor a text editor is assumed to be a
		// UxDocViewerBase.
		if (mContext instanceof UxWordEditBaseActivity) {
			((UxWordEditBaseActivity)mContext).showBanner();
		} else if (mContext instanceof UxTextEditorActivity) {
			((UxTextEditorActivity)mContext).showBanner();
		} else {
			((UxDocViewerBase)mContext).showBanner();
		}
	}

	public void closeBanner() {

		if (mAlramBanner != null) {
			mAlramBanner.setVisibility(View.GONE);
		}

		// Dropping the reference makes later show and hide calls no-ops; full mode is reset so a
		// new banner can show.
		mAlramBanner = null;
		misFullMode = false;

		setChanged();
		notifyObservers(false);
	}

	@Override
	public void onBannerCreated(BannerConstants.BANNER_TYPE bannerType) {
		CMLog.e("BANNER","InternalBanner - onBannerCreated() - type : [" + bannerType + "]");
		mBannerType = bannerType;

		// Banner Log 기록
		DocumentLogManager.getInstance().recordBannerLog(mBannerType);

		// NONE means nothing to display, so the banner reference is dropped, but the log entry
		// above is still recorded.
		if (mBannerType == BannerConstants.BANNER_TYPE.NONE) {
			mAlramBanner = null;
			return;
		}

		LandingPageController controller = new LandingPageController();
		controller.init(this);
		mAlramBanner.setLandingPageListener(controller);

		setChanged();
		notifyObservers(mBannerType);

		// Kept hidden until the host activity's showBanner decides to display it.
		mAlramBanner.setVisibility(View.GONE);

		firstShowAfterCreated();
	}

	@Override
	public void onBannerEmptied() {
		CMLog.e("BANNER","InternalBanner - onBannerEmptied()");
		mBannerType = BannerConstants.BANNER_TYPE.EMPTY_BANNER;
		setChanged();
		notifyObservers(mBannerType);
	}

	@Override
	public void onBannerDismissed() {
		CMLog.e("BANNER","InternalBanner - onBannerDismissed()");
		setChanged();
		notifyObservers(false);
	}

	@Override
	public void restartTimer() {
	}
}
