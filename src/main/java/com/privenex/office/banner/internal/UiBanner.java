/*
 * Shows a dismissible banner at the top of a parent layout, but only once a builder reports the
 * banner's type through onBannerTypeDetermined. That callback checks eligibility in canShow, using
 * usage counters for the usage types and, for the OSS type, a server-supplied DTO plus display
 * counters kept in preferences. If the banner is eligible, it inflates the layout, fills in the
 * HTML description, wires the click and touch handlers, and adds itself to the parent. Clicks
 * either log and slide the banner away, route the landing action by function type to the
 * LandingPageListener, or open the expanded view, the usage dialog or a body-click callback. Both
 * listeners must be set before the type is reported, because the callback calls mBannerListener at
 * once.
 */
package com.privenex.office.banner.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.UiThread;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkBMInfo;
import com.privenex.common.polink.PoLinkBMInfoData;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.banner.internal.usage.UsageDialog;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

@SuppressLint("ViewConstructor")
public class UiBanner extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener, BannerBuilder.BannerTypeListener, UiExpandedBanner.BannerInternalListener {

	private Context mContext;
	/**
	 * Layout that show() adds this banner to.
	 */
	private ViewGroup mParent;

	/**
	 * Both type fields stay null until onBannerTypeDetermined runs, and every later method that
	 * switches on them depends on that call having happened.
	 */
	BannerConstants.BANNER_TYPE mBannerType;
    BannerBuilder.FUNCTION_TYPE mFunctionType;

	private LinearLayout mContainer;
	private TextView mDescriptionView;

	private ImageButton mCloseButton;
	private ImageButton mExpandButton;
	private Button mLandingButton;
	private UiExpandedBanner mExpandedBanner;

	/**
	 * mDescription is the HTML shown in the collapsed banner; for OSS banners it may carry a
	 * metaphor prefix. mFullDesc is passed only to the usage dialog.
	 */
	String mDescription, mFullDesc;

	private BannerListener mBannerListener;
	private LandingPageListener mLandingPageListener;

	private OnTouchListener mTouchListener;
	private OnClickListener mClickListener;

	/**
	 * Holds the metaphor type strings; addMetaphorText compares against the same literals.
	 */
	interface MetaphorType {
		String NONE = "NONE";
		String TIP = "TIP";
		String EXCLAMATION = "EXCLAMATION";
		String NEW = "NEW";
		String FREE = "FREE";
		String TAP = "TAP";
	}

	public UiBanner(Context context, ViewGroup parent) {
		super(context);

		mContext = context;
		mParent = parent;
	}

	/**
	 * A null listener is stored first and then rejected with a NullPointerException, so the field
	 * is left null when this throws.
	 */
	public void setListener(BannerListener listener) {
		mBannerListener = listener;

		if (mBannerListener == null) {
			throw new NullPointerException("BannerListener must not be null");
		}
	}

	public void setLandingPageListener(LandingPageListener listener) {
		mLandingPageListener = listener;

		if (mLandingPageListener == null) {
			throw new NullPointerException("LandingPageListener must not be null");
		}
	}


	/**
	 * setLayout must run first, because setDescription and setEventListener use the views it looks
	 * up.
	 */
	private void initialize() {
		setLayout();
		setDescription();
		setEventListener();
	}

    /**
     * Adds the banner with wrap-content size and registers a one-shot pre-draw hook that clears
     * its margins. On a handset in any orientation other than portrait, the banner is attached but
     * hidden.
     */
    @UiThread
	public void show() {
        CMLog.i("ssy79", "UiBanner - show()");

        MarginLayoutParams p = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mParent.addView(this, p);
		getViewTreeObserver().addOnPreDrawListener(this);

		if (DeviceUtil.isHandSet(mContext) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			this.setVisibility(GONE);
		} else {
			this.setVisibility(VISIBLE);
		}
	}

	@Override
	public boolean onPreDraw() {
        CMLog.i("ssy79","UiBanner - onPreDraw()");
		// The listener removes itself on its first call, so the margin reset runs once per show().
		getViewTreeObserver().removeOnPreDrawListener(this);

		View view = (View) getParent();
		if (view == null) {
			return false;
		}

		// The cast assumes the parent produced MarginLayoutParams, which holds when show() added
		// the view with such params.
		MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
		params.topMargin = 0;
		params.leftMargin = 0;
		setLayoutParams(params);

		// Returning false cancels the current draw, so the first frame is skipped and the view is
		// laid out again with zero margins.
		return false;
	}

	private void setLayout() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.editor_banner, this, true);

		mCloseButton     = (ImageButton) findViewById(R.id.close_button);
		mDescriptionView = (TextView)    findViewById(R.id.description_text);
		mExpandButton    = (ImageButton) findViewById(R.id.expand_button);
		mContainer       = (LinearLayout)findViewById(R.id.container);
	}

	/**
	 * Picks the landing-button label from the function type. For OSS the text comes from the
	 * server DTO and is left unchanged when no DTO is loaded, and any other type hides the button.
	 */
	private void setButton() {
		switch (mFunctionType) {
			case ASK:
				mLandingButton.setText(getResources().getString(R.string.banner_ask_button));
				break;
			case UPGRADE:
				mLandingButton.setText(getResources().getString(R.string.banner_upgrade_button));
				break;
			case NETWORK_SETTING:
				mLandingButton.setText(getResources().getString(R.string.banner_network_setting_button));
				break;
			case MORE:
				mLandingButton.setText(getResources().getString(R.string.banner_more_button));
				break;
			case OSS_FUNCTION:
                PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();
				if (bannerDTO != null)
					mLandingButton.setText(bannerDTO.getButtonText());
				break;
			default:
				mLandingButton.setVisibility(GONE);
				break;
		}
	}

	/**
	 * Html.fromHtml renders the markup, so both the metaphor prefix and any HTML in the
	 * description show as styled text.
	 */
	private void setDescription() {
        if (mBannerType == BannerConstants.BANNER_TYPE.OSS_BANNER)
		    addMetaphorText();

		mDescriptionView.setText(Html.fromHtml(mDescription));
	}

	/**
	 * Reads the DTO without a null check, which relies on canShow having already returned false
	 * when it was null. For NONE or an unrecognised type, no prefix is added.
	 */
	private void addMetaphorText() {
        String metaphorHTML = null;
        PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();
        if ("TIP".equals(bannerDTO.getMetaphorType())) {
            metaphorHTML = "<font color=\"#fa3737\"><strong>Tip</strong></font>&nbsp;&nbsp;";
        } else if ("EXCLAMATION".equals(bannerDTO.getMetaphorType())) {
            metaphorHTML = "<font color=\"#fa3737\"><strong>\u24d8</strong></font>&nbsp;&nbsp;";
        } else if ("NEW".equals(bannerDTO.getMetaphorType())) {
            metaphorHTML = "<font color=\"#ff7800\"><strong>New</strong></font>&nbsp;&nbsp;";
        } else if ("FREE".equals(bannerDTO.getMetaphorType())) {
            metaphorHTML = "<font color=\"#51b41b\"><strong>Free</strong></font>&nbsp;&nbsp;";
        } else if ("TAP".equals(bannerDTO.getMetaphorType())) {
            metaphorHTML = "<font color=\"#1d7ff9\"><strong>Tap</strong></font>&nbsp;&nbsp;";
        }

        // For example, type NEW with description "Try it" yields a coloured bold "New", two
        // non-breaking spaces, then "Try it".
        if (metaphorHTML != null)
            mDescription = metaphorHTML + mDescription;
	}

	private void setEventListener() {

		// Click
		mClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The expand button, description text and container have no case of their own, so
				// a click on any of them takes the default branch.
				switch (v.getId()) {
					case R.id.close_button:
                    case R.id.close_button_spacer:
						// OSS banners log through a separate event method; the false argument
						// marks a close rather than a landing click.
						if (mBannerType.equals(BannerConstants.BANNER_TYPE.OSS_BANNER))
							DocumentLogManager.getInstance().recordOSSBannerButtonClickEvent(mBannerType, false);
						else
                            DocumentLogManager.getInstance().recordBannerButtonClickLog(mBannerType, false);
						dismissBanner();
						break;

					case R.id.landing_button:
						if (mBannerType.equals(BannerConstants.BANNER_TYPE.OSS_BANNER))
							DocumentLogManager.getInstance().recordOSSBannerButtonClickEvent(mBannerType, true);
						else
							DocumentLogManager.getInstance().recordBannerButtonClickLog(mBannerType, true);

						handleFunctionButton();
						break;

					default:
                        if (mBannerType == BannerConstants.BANNER_TYPE.OSS_BANNER) {
                            PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();
                            DocumentLogManager.getInstance().recordBannerClickLog(mBannerType);
                            // Only the edit-banner type "EXTENTION" opens the expanded view; any
                            // other OSS type hands the body click to the landing-page listener.
                            if ("EXTENTION".equals(bannerDTO.getEditBannerType())) {
                                expandDescription();
                            } else {
                                mLandingPageListener.onBannerBodyClicked();
                            }
                        } else {
                            // Non-OSS banners show the usage dialog with the full description.
                            showUsageDialog();
                            DocumentLogManager.getInstance().recordBannerClickLog(mBannerType);
                        }
                        break;
				}
			}
		};

		// The close spacer shares the close button's handling, which gives it a larger tap area
		// for dismissing.
		mExpandButton   .setOnClickListener(mClickListener);
		mDescriptionView.setOnClickListener(mClickListener);
		mContainer      .setOnClickListener(mClickListener);
		mCloseButton    .setOnClickListener(mClickListener);
		findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);


		// Touch Effect
		mTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press, the close button dims to 30% opacity even when the expand button or
				// the spacer was touched, and it is restored on release. Returning false lets the
				// click still reach mClickListener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mCloseButton.setAlpha(0.3f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mCloseButton.setAlpha(1.0f);
				}
				return false;
			}
		};

		mExpandButton.setOnTouchListener(mTouchListener);
		mCloseButton .setOnTouchListener(mTouchListener);
		findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);
	}

	/**
	 * The orientation change is forwarded only while the expanded view is showing; the collapsed
	 * banner's own visibility is set only in show().
	 */
	public void onChangeOrientation() {
	    CMLog.i("ssy79", "UiBanner - onChangeOrientation()");

		if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
			mExpandedBanner.onChangeOrientation();
		}
	}

	public void onFullMode() {
		if (mExpandedBanner != null) {
			mExpandedBanner.onFullMode();
		}
	}

	public void onNormalMode(boolean showToolbarAndViewPager) {
		if (mExpandedBanner != null) {
			mExpandedBanner.onNormalMode(showToolbarAndViewPager);
		}
	}

	/**
	 * mExpandedBanner is created only after canShow passes, so before that this does nothing.
	 */
	private void expandDescription() {
		if (mExpandedBanner != null && !mExpandedBanner.isShowing()) {
			mExpandedBanner.show();
		}
	}

	/**
	 * The cast requires the constructor's context to be an Activity.
	 */
	private void showUsageDialog() {
		UsageDialog.show((Activity) mContext, mFullDesc, mFunctionType);
	}

	void dismissBanner() {
		CMLog.i("OSS_BANNER", "UiBanner - dismissBanner() - for Usage");
		// The banner slides up by its own height with an accelerating curve. If it has never been
		// laid out, the height is 0 and it just disappears at the end.
		final int height = this.getHeight();
		ViewPropertyAnimator animator = animate().translationY(-height).setInterpolator(new AccelerateInterpolator());

		animator.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is hidden, not removed from its parent, and the dismissal is reported
				// only after the animation ends.
				UiBanner.this.setVisibility(GONE);

				if (mBannerListener != null) {
					mBannerListener.onBannerDismissed();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});

		animator.start();
	}

	private void handleFunctionButton() {
		// Function types not listed here do nothing when the landing button is pressed.
		switch (mFunctionType) {
			case ASK:
				mLandingPageListener.onAskButtonClicked();
				break;
			case UPGRADE:
				mLandingPageListener.onUpgradeButtonClicked();
				break;
			case NETWORK_SETTING:
				mLandingPageListener.onNetworkSettingButtonClicked();
				break;
			case MORE:
				mLandingPageListener.onMoreButtonClicked();
				break;
			case OSS_FUNCTION:
				mLandingPageListener.onOSSButtonClicked();
				break;
		}
	}

	/**
	 * Closes the expanded view first, then slides the collapsed banner away.
	 */
	public void onAccountUpgraded() {
		if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
			mExpandedBanner.dismiss();
		}

		dismissBanner();
	}

	/**
	 * Closes only the expanded view and leaves the collapsed banner in place.
	 */
	public void onExecutedLandingPage() {
		if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
			mExpandedBanner.dismiss();
		}
	}

	/**
	 * Decides eligibility by banner type; any type without a case here returns false at the end.
	 */
	private boolean canShow(boolean isOtherApp, final String fileExtension) {
		CMLog.i("OSS_BANNER", "UiBanner - canShow() - type : [" + mBannerType + "], isOtherApp : [" + isOtherApp + "], fileFormat : [" + fileExtension + "]");

		switch (mBannerType) {
			// If the warning has not been flagged in preferences, control falls through into the
			// USAGE_EXCEED check. The warning then shows only when the view count is over the
			// limit for the user's level.
			case USAGE_WARNING:
				if (PreferencesUtil.getAppPreferencesBool(mContext, mContext.getPackageName() + "_preferences", "warnningBanner", false)) {
					return false;
				}
			case USAGE_EXCEED:
				PoLinkBMInfoData.BMInfo bmInfo = PoLinkBMInfo.getInstance().getBMInfo(PoLinkUserInfo.getInstance().getUserData().level);
				if (bmInfo == null) {
					return false;
				}

				// The check is strictly greater: with maxViewCount 10, a viewCount of 10 returns
				// false and 11 returns true.
				if (PoLinkUserInfo.getInstance().getUsageData().viewCount > bmInfo.maxViewCount) {
					return true;
				}
				return false;
			case USAGE_NOT_RESET:
				return true;
			case USAGE_EXCEED_AND_NOT_RESET:
				bmInfo = PoLinkBMInfo.getInstance().getBMInfo(PoLinkUserInfo.getInstance().getUserData().level);
				if (bmInfo == null) {
					return false;
				}

				if (PoLinkUserInfo.getInstance().getUsageData().viewCount > bmInfo.maxViewCount) {
					return true;
				}
				return false;
            case OSS_BANNER:

                PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();

                if (bannerDTO == null) {
                    CMLog.v("OSS_BANNER", "UiBanner - canShow() - bannerDTO == null");
                    return false;
                }

                // The funnel type restricts where the banner appears: EXTERNALAPP only for files
                // opened from another app, and FILEBROWSER only for files opened from within the
                // app.
                if("EXTERNALAPP".equals(bannerDTO.getFunnelType()) && !isOtherApp) {//other app
                	CMLog.v("OSS_BANNER", "UiBanner - canShow()1 - FunnelType() : [" + bannerDTO.getFunnelType() + "]");
					return false;
                } else if("FILEBROWSER".equals(bannerDTO.getFunnelType()) && isOtherApp) {
					CMLog.v("OSS_BANNER", "UiBanner - canShow()2 - FunnelType() : [" + bannerDTO.getFunnelType() + "]");
					return false;
                } else if (bannerDTO.getFileFormatList() == null
						|| bannerDTO.getFileFormatList().isEmpty()) {
					CMLog.v("OSS_BANNER", "UiBanner - canShow()2 - FileFormatList() : [" + bannerDTO.getFileFormatList() + "]");
					return false;
				}

                // For this extra-info value, the banner is suppressed when the named package is
                // already installed. The whole installed-application list is scanned.
                if ("SEND_ANYWHERE".equals(bannerDTO.getExtraInfo())) {
                    for (ApplicationInfo packageInfo : mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
                        if ("com.estmob.android.sendanywhere".equals(packageInfo.packageName)) {
                            CMLog.i("OSS_BANNER", "UiBanner - canShow() - SendAnywhere is already installed");
                            return false;
                        }
                    }
                }

                // The extension match ignores case, so "DOCX" in the list matches "docx".
                boolean containFile = false;
                int size = bannerDTO.getFileFormatList().size();
                for (int i = 0; i < size; i++) {
                	if (bannerDTO.getFileFormatList().get(i).equalsIgnoreCase(fileExtension))
                		containFile = true;
				}

				if (!containFile) {
					CMLog.i("OSS_BANNER", "UiBanner - canShow() - has no selected file extensiion");
					return false;
				}

                // Per-banner counters are keyed by the DTO id, so each banner id keeps its own
                // display count and last-shown time.
                int count = PreferencesUtil.getAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerCount", 0);
                CMLog.e("OSS_BANNER", "UiBanner - canShow() - count : [" + count + "]");

                CMLog.e("OSS_BANNER", "UiBanner - canShow() - bannerDTO.getRotationTimes() : [" + bannerDTO.getRotationTimes() + "] times");
                CMLog.e("OSS_BANNER", "UiBanner - canShow() - bannerDTO.getRotationPeriod() : [" + bannerDTO.getRotationPeriod() + "] days");
                // Times 1 with period -1 means show once: it is allowed only while count is 0.
                // Once the count is stored, it is never shown again.
                if (bannerDTO.getRotationTimes() == 1 && bannerDTO.getRotationPeriod() == -1) {
                    if (count == 0) {
                        // The count and time are stored only for auto-close banners. Without
                        // auto-close, the count stays 0 and the banner remains eligible each time.
                        if (bannerDTO.isAutoClose()) {
                            PreferencesUtil.setAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerCount", count + 1);
                            PreferencesUtil.setAppPreferencesLong(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerTime", System.currentTimeMillis());
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else if (bannerDTO.getRotationPeriod() == 0 && bannerDTO.getRotationTimes() == -1) {
                    if (bannerDTO.isAutoClose()) {
                        PreferencesUtil.setAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerCount", count + 1);
                        PreferencesUtil.setAppPreferencesLong(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerTime", System.currentTimeMillis());
                    }
                    return true;
                }

                // For example, with times 3 and period 2, the term is 172800 seconds. With count 1
                // and a last show three days ago (259200 seconds), the banner shows again and,
                // under auto-close, the count becomes 2.
                if (count < bannerDTO.getRotationTimes()) {
                    long savedTime = PreferencesUtil.getAppPreferencesLong(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerTime", 0);
					long ms = System.currentTimeMillis() - savedTime;
                    long seconds = ms / 1000; // millisecond -> second
					// A saved time of 0 means never shown, which always passes the period check.
					if (savedTime == 0) {
                        CMLog.e("OSS_BANNER", "UiBanner - canShow() - savedTime : [" + savedTime + "]");
					} else {
                        CMLog.e("OSS_BANNER", "UiBanner - canShow() - seconds : [" + seconds + "]");
					}
					// The day count becomes seconds in int arithmetic before it is compared with
					// the elapsed seconds.
					int term = bannerDTO.getRotationPeriod() * 60 * 60 * 24; // day -> second
					if (savedTime == 0 || term < seconds) {
                        if (bannerDTO.isAutoClose()) {
                            PreferencesUtil.setAppPreferencesInt(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerCount", count + 1);
                            PreferencesUtil.setAppPreferencesLong(mContext, mContext.getPackageName() + "_edit_oss_banner", String.valueOf(bannerDTO.getId()) + "OSSBannerTime", System.currentTimeMillis());
                        }
                        return true;
                    } else {
                        CMLog.e("OSS_BANNER", "UiBanner - canShow() - term >= seconds");
						return false;
					}
                } else {
                    CMLog.e("OSS_BANNER", "UiBanner - canShow() - count >= bannerDTO.getRotationTimes()");
					return false;
                }
		}

		return false;
	}

	@Override
	public void onBannerTypeDetermined(String description, String fullDesc, int id, BannerConstants.BANNER_TYPE BANNER_TYPE, BannerBuilder.FUNCTION_TYPE FUNCTION_TYPE, boolean isOtherApp, String fileExtension) {
		// Both types are stored before anything else, because canShow and the click handlers
		// switch on them.
		mBannerType = BANNER_TYPE;
		mFunctionType = FUNCTION_TYPE;

		// Reports creation before the eligibility check, so the listener hears about every
		// determined type, even one that ends up not shown.
		mBannerListener.onBannerCreated(mBannerType);

		CMLog.i("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - description : [" + description + "]");

		// description must not be null. An empty description skips canShow, which also skips its
		// counter updates.
		if (description.isEmpty() || !canShow(isOtherApp, fileExtension)) {
			CMLog.e("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - isEmpty() or canShow == false");
			if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
				mExpandedBanner.dismiss();
			}

			// Only types declared at or after USAGE_WARNING in the enum are animated away; earlier
			// types just return.
			if (mBannerType.ordinal() >= BannerConstants.BANNER_TYPE.USAGE_WARNING.ordinal()) { // hard coding
				dismissBanner();
			}
			return;
		}

		mDescription = description;
		mFullDesc = fullDesc;
		// The expanded view is created fresh on each eligible call, with this banner as its
		// listener.
		mExpandedBanner = new UiExpandedBanner(mContext, this);

		initialize();
		show();
	}

	@Override
	public void onAskButtonClicked() {
		mLandingPageListener.onAskButtonClicked();
	}

	@Override
	public void onUpgradeButtonClicked() {
		mLandingPageListener.onUpgradeButtonClicked();
	}

	@Override
	public void onNetworkSettingButtonClicked() {
		mLandingPageListener.onNetworkSettingButtonClicked();
	}

	@Override
	public void onMoreButtonClicked() {
		mLandingPageListener.onMoreButtonClicked();
	}

	@Override
	public void onOSSButtonClicked() {
        mLandingPageListener.onOSSButtonClicked();
	}

	/**
	 * onBannerCreated fires for every determined type, and onBannerDismissed fires at the end of
	 * the slide-out animation.
	 */
	public interface BannerListener {
		void onBannerCreated(BannerConstants.BANNER_TYPE bannerType);
		void onBannerDismissed();
		void onBannerEmptied();
	}

	public interface LandingPageListener {
		void onAskButtonClicked();
		void onUpgradeButtonClicked();
		void onNetworkSettingButtonClicked();
		void onMoreButtonClicked();
        void onOSSButtonClicked();
        /**
         * Called for a body click on an OSS banner whose edit-banner type is not "EXTENTION".
         */
        void onBannerBodyClicked();
	}
}
