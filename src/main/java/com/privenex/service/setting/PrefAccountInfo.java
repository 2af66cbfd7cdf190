/*
 * Shows the user's account card inside a settings screen: name, email, registration time, photo,
 * plan badge, a monthly-limit notice and a segmented storage bar. It is an Android Preference that
 * inflates its own layout in onCreateView. Then onBindView looks up the child views, fills them
 * through init, hides rows by service type and user type, and sends every click to one
 * PrefAccountInfoListener. Most setters pass values to a PrefAccountInfoPresenter built in each
 * constructor, and the onSet* methods are the view callbacks that write results into the widgets.
 * They null-check views because they can run before binding, and storage figures are read from the
 * PoLinkUserInfo singleton.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajit.customseekbar.MultipleProgressBar;
import com.ajit.customseekbar.MultipleProgressBar.ProgressItem;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

/**
 * Acts both as the Preference shown on screen and as the view half of the presenter pair, so a
 * presenter holding this object can call the onSet* callbacks below.
 */
public class PrefAccountInfo extends Preference implements View.OnClickListener, PrefAccountInfoPresenter.PrefAccountInfoView {
	public static final String TAG = "PrefAccountInfo";

	// view
	private ImageView mIvThumb;
	/**
	 * These view fields are public, so code holding this preference can compare the view passed to
	 * PrefAccountInfoListener.onClick against them to tell which control was tapped.
	 */
	public ImageView mIvUserNameArrow;
	public ImageView mIvUserEmailArrow;
	private ProgressBar mPbThumb;
	private ImageView mIvUserLevel;

	private LinearLayout mLlUserName;
	private LinearLayout mLlUserEmail;
	private LinearLayout mLlUserLevel;
	private TextView mTvUserName;
	private TextView mTvUserEmail;
	private TextView mTvTimeRegist;
	private TextView mTvTimeRegistGuest;
	private TextView mTvUserLevel;
	private TextView mTvLimitUsage;
	private TextView mTvLimitUsageGuest;
	public Button mBtnUserGuide;
	public Button mBtnLogin;
	private TextView mTvUseStorageUsage;
	private TextView mTvCapacityStorageUsage;
	private TextView mTvSharedFolderUsage;
	private TextView mTvOfficeUsage;
	private TextView mTvScannerUsage;
	private TextView mTvEmptyStorage;
	private LinearLayout mllSharedFolderUsage;
	private LinearLayout mllPolarisOfficeUsage;
	private LinearLayout mllPolarisScanUsage;
	private LinearLayout mllEmptyStorage;
	private LinearLayout mLlButtons;

	public TextView mTvScanTitle;


	/**
	 * Segmented bar that receives either three usage segments or one full warning segment from
	 * setAccountDriveUsage.
	 */
	private MultipleProgressBar mPbStorageUsage;

	public RelativeLayout mRlThumb;
	public RelativeLayout mRlAccountInfo;
	public ImageButton mIbClearTrash;
	public ImageButton mIbDownloadScan;
	public ImageButton mIbLauncherScan;
	private TextView mSaleBadge;

	// preference state
	private Drawable mThumbnail;

	// user info listener
	private PrefAccountInfoListener mListener;
	/**
	 * Created in every constructor, so it is never null once the object exists.
	 */
	private PrefAccountInfoPresenter mPresenter;

	public void setPrefAccountInfoListener(PrefAccountInfoListener listener) {
		mListener = listener;
	}

	public PrefAccountInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The presenter is created after super returns, so no presenter call can happen during
		// Preference construction.
		mPresenter = new PrefAccountInfoPresenterImpl(this);
	}

	public PrefAccountInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPresenter = new PrefAccountInfoPresenterImpl(this);
	}

	public PrefAccountInfo(Context context) {
		super(context);
		// Only this constructor sets a widget layout resource; the attribute-based constructors
		// rely on onCreateView alone.
		setWidgetLayoutResource(R.layout.pref_account_info);
		mPresenter = new PrefAccountInfoPresenterImpl(this);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view is what this preference returns in place of the default layout from
		// super.onCreateView; attachToRoot is false because the list adds the row itself.
		return layoutInflater.inflate(R.layout.pref_account_info, parent, false);
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		// Every lookup must come before init, because the setters called from init write into
		// these fields and skip their work while the fields are null.
		mRlThumb = (RelativeLayout) view.findViewById(R.id.rlThumb);
		mRlAccountInfo = (RelativeLayout) view.findViewById(R.id.rlAccountInfo);
		mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
		mLlUserName = (LinearLayout) view.findViewById(R.id.llUserName);
		mTvUserName = (TextView) view.findViewById(R.id.tvUserName);
		mIvUserNameArrow = (ImageView) view.findViewById(R.id.ivUserNameArrow);
		mLlUserEmail = (LinearLayout) view.findViewById(R.id.llUserEmail);
		mTvUserEmail = (TextView) view.findViewById(R.id.tvUserEmail);
		mIvUserEmailArrow = (ImageView) view.findViewById(R.id.ivUserEmailArrow);
		mTvTimeRegist = (TextView) view.findViewById(R.id.tvTimeRegist);
		mTvTimeRegistGuest = (TextView) view.findViewById(R.id.tvTimeRegistGuest);
		mLlButtons = (LinearLayout) view.findViewById(R.id.llButton);
		mBtnLogin = (Button) view.findViewById(R.id.btnLogin);
		mBtnUserGuide = (Button) view.findViewById(R.id.btUserGuide);
		mSaleBadge = (TextView) view.findViewById(R.id.tvSaleBadge);
		mIvUserLevel = (ImageView) view.findViewById(R.id.ivUserLevel);

		mLlUserLevel = (LinearLayout) view.findViewById(R.id.llUserLevel);
		mTvUserLevel = (TextView) view.findViewById(R.id.tvUserLevel);
		mTvLimitUsage = (TextView) view.findViewById(R.id.tvLimitUsage);
		mTvLimitUsageGuest = (TextView) view.findViewById(R.id.tvLimitUsageGuest);
		mIbClearTrash = (ImageButton) view.findViewById(R.id.ibClearTrash);
		mTvUseStorageUsage = (TextView) view.findViewById(R.id.tvUseStorageUsage);
		mTvCapacityStorageUsage = (TextView) view.findViewById(R.id.tvStorageUsage);
		mllPolarisOfficeUsage = (LinearLayout) view.findViewById(R.id.llPolarisOfficeUsage);
		mllSharedFolderUsage = (LinearLayout) view.findViewById(R.id.llShareFolderUsage);
		mllPolarisScanUsage = (LinearLayout) view.findViewById(R.id.llPolarisScanUsage);
		mllEmptyStorage = (LinearLayout) view.findViewById(R.id.llEmptyStorage);

		mTvOfficeUsage = (TextView) view.findViewById(R.id.tvPolarisOfficeStorage);
		mTvSharedFolderUsage = (TextView) view.findViewById(R.id.tvSharedFolderStorage);
		mTvScannerUsage = (TextView) view.findViewById(R.id.tvPolarisScanStorage);
		mTvEmptyStorage = (TextView) view.findViewById(R.id.tvEmptyStorage);
		mTvScanTitle = (TextView) view.findViewById(R.id.tvPolarisScan);
		mIbDownloadScan = (ImageButton) view.findViewById(R.id.ibGoScan);
		mIbLauncherScan = (ImageButton) view.findViewById(R.id.ibLauncherScan);

		mPbStorageUsage = (MultipleProgressBar) view.findViewById(R.id.pbUseStorage);

		mPbThumb = (ProgressBar) view.findViewById(R.id.pbThumbProgress);
		// init
		init();

		// The load-complete flag is raised only after init, so isDataLoadComplete reports true
		// only once the card has been filled at least once.
		mPresenter.setDataLoadComplete(true);

		// For the two service types checked here, the office and scanner usage rows are always
		// hidden, whatever the user type.
		if (ServiceConstants.type.equals(DefaultServiceConstants.Type.AMAZON) || ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)) {
			mllPolarisOfficeUsage.setVisibility(View.GONE);
			mllPolarisScanUsage.setVisibility(View.GONE);
		}

		// B2B users and premium users of the user type checked below both lose the button row; the
		// two checks are independent, so either one is enough.
		if (PoLinkUserInfo.getInstance().isB2BUser())
			mLlButtons.setVisibility(View.GONE);

		if (PoLinkUserInfo.getInstance().isOrangePremiumUser())
			mLlButtons.setVisibility(View.GONE);

		// Users of this type see a different title on the save row, and the scanner row is hidden
		// for them.
		if (PoLinkUserInfo.getInstance().isOrangeUser()) {
			((TextView) view.findViewById(R.id.tvSaveTitle)).setText(R.string.myDocument);
			mllPolarisScanUsage.setVisibility(View.GONE);
		}

		// The empty-storage row is hidden on every bind, even though setAccountDriveUsage still
		// writes its text.
		mllEmptyStorage.setVisibility(View.GONE);

		// All these controls share one listener (this), which sends the click on to mListener.
		mRlThumb.setOnClickListener(this);
		mRlAccountInfo.setOnClickListener(this);
		mIbClearTrash.setOnClickListener(this);
		mBtnUserGuide.setOnClickListener(this);
		mIbDownloadScan.setOnClickListener(this);
		mIbLauncherScan.setOnClickListener(this);
		mTvScanTitle.setOnClickListener(this);
		mIvUserEmailArrow.setOnClickListener(this);
		mIvUserNameArrow.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);

	}

	// init preference
	private void init() {
		// user level setting
		setAccountLevel(mPresenter.getLevel(), false);
		// user storage usage
		setAccountStorageUsage(mPresenter.getUsage(), mPresenter.getCapacity());
		setAccountDriveUsage();
		// user limit usage
		setLimitUsage();
		setAccountName(mPresenter.getUserName());
		setAccountEmail(mPresenter.getEmail());
		setAccountTimeRegist(mPresenter.getTimeRegist());
		// Passes the stored drawable back in, so a rebind shows the same photo, or the default
		// image when none was set.
		setAccountPhoto(mThumbnail);

	}

	/**
	 * Clicks are dropped while no PrefAccountInfoListener is set.
	 */
	@Override
	public void onClick(View v) {
		if (mListener != null)
			mListener.onClick(v);
	}

	/**
	 * Builds the storage bar and the per-area size labels from the current user data. It computes
	 * each area's share of userCapacity as a percentage, plus the free space left. Example:
	 * capacity 104857600 with office 52428800, team 0 and scanner 10485760 gives total 62914560
	 * and free space 41943040. That is not over capacity and not below the threshold, so the bar
	 * gets segments of 50, 0 and 10 percent in the order office, team, scan.
	 */
	public void setAccountDriveUsage() {

		PoLinkUserInfoData userData = PoLinkUserInfo.getInstance().getUserData();
		// The total and the free space use localDriveUsage, not driveUsage, even though the office
		// label below may show driveUsage.
		long total = userData.localDriveUsage + userData.teamUsage + userData.scannerUsage;
		double receipt = (double) userData.userCapacity;
		double office = (double) userData.localDriveUsage;
		double officePercent = (office / receipt) * 100.0d;
		double scan = (double) userData.scannerUsage;
		double scanPercent = (scan / receipt) * 100.0d;
		double share = (double) userData.teamUsage;
		double sharePercent = (share / receipt) * 100.0d;
		// Can go negative when usage exceeds capacity; a zero capacity also lands here with a
		// value at or below zero, so the warning bar is chosen and the percentages, which would be
		// divided by zero, are never used.
		long emptyStorage = userData.userCapacity - userData.localDriveUsage - userData.teamUsage  - userData.scannerUsage;


		// 20971520 bytes is 20 * 1024 * 1024; free space below this switches the bar to the single
		// warning segment.
		final long LOW_STORAGE_THRESHOLD = 20971520; // 20M
		boolean isLowStorage = emptyStorage < LOW_STORAGE_THRESHOLD ? true : false;

		// The null check comes after the arithmetic, so calling this before onBindView only reads
		// user data and then returns without touching any views.
		if (mPbStorageUsage == null) {
			return;
		}
		// Compares the long total against the double capacity; either overflow or low free space
		// paints the whole bar in the max color at 100%.
		if (total > receipt || isLowStorage) {
			// 전체를 100% 잡는다.
			mPbStorageUsage.initData(getWarmingProgressItem());

		} else {
			mPbStorageUsage.initData(getProgressItem(officePercent, scanPercent, sharePercent));
		}


		// The team row is shown only for level 4; for any other level it is hidden, and no line
		// here sets it visible again.
		if (mPresenter.getLevel() != 4) {
			mllSharedFolderUsage.setVisibility(View.GONE);
		} else {
			mTvSharedFolderUsage.setText(FmFileUtil.getSizeString(userData.teamUsage, 2));
		}
		// When the scanner app package is installed, the office label shows driveUsage; otherwise
		// it shows localDriveUsage.
		if (DeviceUtil.isInstalledApp(getContext(), "com.privenex.polarisscanner")) {
			mTvOfficeUsage.setText(FmFileUtil.getSizeString(userData.driveUsage, 2));
		} else {
			mTvOfficeUsage.setText(FmFileUtil.getSizeString(userData.localDriveUsage, 2));
		}

		// The free-space label is formatted with 3 as the second argument, while the other size
		// labels use 2.
		mTvEmptyStorage.setText(FmFileUtil.getSizeString(emptyStorage, 3));

		// The installed check is repeated here to swap the scanner controls: installed shows the
		// scanner size and the launch button, while not installed shows only the download button.
		if (DeviceUtil.isInstalledApp(getContext(), "com.privenex.polarisscanner")) {
			mTvScannerUsage.setVisibility(View.VISIBLE);
			mIbLauncherScan.setVisibility(View.VISIBLE);
			mIbDownloadScan.setVisibility(View.GONE);
			// The scanner size goes through StringUtil.convertFilesize, unlike the other labels
			// that use FmFileUtil.getSizeString.
			mTvScannerUsage.setText(StringUtil.convertFilesize(userData.scannerUsage));
		} else {
			mIbDownloadScan.setVisibility(View.VISIBLE);
			mTvScannerUsage.setVisibility(View.GONE);
			mIbLauncherScan.setVisibility(View.GONE);

		}

	}

	/**
	 * Returns three segments in the order office, team, scan, each carrying its percent cast to
	 * float and a color resource id rather than a resolved color value.
	 */
	private ArrayList<ProgressItem> getProgressItem(double officePercent, double scanPercent, double sharePercent) {
		ArrayList<ProgressItem> progressItemList = new ArrayList<ProgressItem>();

		ProgressItem mProgressItem = new ProgressItem();
		mProgressItem.progressItemPercentage = (float) officePercent;
		mProgressItem.color = R.color.storage_progress_normal_color;
		progressItemList.add(mProgressItem);

		ProgressItem mProgressItem2 = new ProgressItem();
		mProgressItem2.progressItemPercentage = (float) sharePercent;
		mProgressItem2.color = R.color.storage_progress_team_color;
		progressItemList.add(mProgressItem2);

		ProgressItem mProgressItem3 = new ProgressItem();
		mProgressItem3.progressItemPercentage = (float) scanPercent;
		mProgressItem3.color = R.color.storage_progress_scan_color;
		progressItemList.add(mProgressItem3);

		return progressItemList;
	}

	/**
	 * A single segment at 100 percent, used whenever usage exceeds capacity or free space is under
	 * the threshold.
	 */
	private ArrayList<ProgressItem> getWarmingProgressItem() {
		ArrayList<ProgressItem> progressItemList = new ArrayList<ProgressItem>();

		ProgressItem mProgressItem = new ProgressItem();
		mProgressItem.progressItemPercentage = (float) 100.0;
		mProgressItem.color = R.color.storage_progress_max_color;
		progressItemList.add(mProgressItem);

		return progressItemList;
	}

	/*************************************************
	 * User Name 설정 함수
	 *
	 *************************************************/
	public void setAccountName(String name) {
		// Does not write the label itself; the text reaches mTvUserName through the
		// onSetAccountName callback.
		mPresenter.setAccountName(name);
	}

	@Override
	public void onSetAccountName(String name) {
		// Skips the update while unbound; the name is set again by init on the next bind.
		if (mTvUserName != null)
			mTvUserName.setText(name);
	}

	/*************************************************
	 * User Email 설정 함수
	 *
	 *************************************************/
	public void setAccountEmail(String email) {
		mPresenter.setAccountEmail(email);
	}

	@Override
	public void onSetAccountEmail(String email) {
		if (mTvUserEmail != null)
			mTvUserEmail.setText(email);
	}

	/*************************************************
	 * Time Regist 설정 함수
	 *
	 *************************************************/
	public void setAccountTimeRegist(String timeRegist) {
		mPresenter.setAccountTimeRegist(timeRegist);
	}

	@Override
	public void onSetAccountTimeRegist(String timeRegist, boolean guestUser) {
		// Only mTvTimeRegist is null-checked, and the guest label is assumed to be bound with it,
		// since both are looked up together in onBindView.
		if (mTvTimeRegist != null) {
			// A null registration time hides both labels; otherwise exactly one of the two is
			// visible, chosen by guestUser.
			if (timeRegist != null) {
				if (guestUser) {
					mTvTimeRegist.setVisibility(View.GONE);
					mTvTimeRegistGuest.setVisibility(View.VISIBLE);
					mTvTimeRegistGuest.setText(timeRegist);
				} else {
					mTvTimeRegist.setVisibility(View.VISIBLE);
					mTvTimeRegist.setText(timeRegist);
					mTvTimeRegistGuest.setVisibility(View.GONE);
				}
			} else {
				mTvTimeRegistGuest.setVisibility(View.GONE);
				mTvTimeRegist.setVisibility(View.GONE);
			}

		}
	}

	/*************************************************
	 * Account Photo 설정 함수
	 *
	 *************************************************/
	public void setAccountPhoto(Drawable thumbnail) {
		// Stored before the view check, so a photo set while unbound is still shown on the next
		// bind through init.
		mThumbnail = thumbnail;
		if (mIvThumb != null) {
			if (thumbnail == null) {
				// A null drawable falls back to the default thumbnail resource rather than
				// clearing the image.
				mIvThumb.setImageResource(R.drawable.thumbnail_photo);
			} else {
				mIvThumb.setImageDrawable(thumbnail);
			}
		}
		// Any photo update, including a null one, hides the thumbnail loading spinner.
		if (mPbThumb != null)
			mPbThumb.setVisibility(View.GONE);
	}

	/*************************************************
	 * Account Storage Usage 설정 함수
	 *
	 *************************************************/
	public void setAccountStorageUsage(String usage, String capacity) {
		mPresenter.setAccountStorageUsage(usage, capacity);
	}

	@Override
	public void onSetAccountStorageUsage() {
		// Reads the formatted strings back from the presenter rather than taking parameters, so
		// the presenter must already hold the values passed to setAccountStorageUsage.
		if (mTvUseStorageUsage != null && mTvCapacityStorageUsage != null) {
			mTvUseStorageUsage.setText(mPresenter.getUsage());
			// The capacity label carries the " / " prefix, so the two labels read together as
			// usage over capacity.
			mTvCapacityStorageUsage.setText(" / " + mPresenter.getCapacity());
		}
	}

	/*************************************************
	 * Account Level 설정 함수
	 *
	 *************************************************/
	public void setAccountLevel(int level, boolean login) {
		// The presenter decides which onSetAccountLevel* callback applies; the login flag is
		// passed through unchanged.
		mPresenter.setAccountLevel(level, login);
	}

	// 로그인이 되어있는지 여부에 따라서, UI 변경함
	private void setAccountLevelVisible(boolean visible) {
		if (mRlThumb != null) {
			mRlThumb.setVisibility(visible ? View.GONE : View.VISIBLE);
		}

		if (mIvUserNameArrow != null) {
			mIvUserNameArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		if (mLlUserEmail != null) {
			mLlUserEmail.setVisibility(visible ? View.GONE : View.VISIBLE);
		}

		if (mIvUserLevel != null) {
			mIvUserLevel.setVisibility(visible ? View.GONE : View.VISIBLE);
		}

		if (mLlUserLevel != null) {
			mLlUserLevel.setVisibility(visible ? View.GONE : View.VISIBLE);
		}

		if (mBtnLogin != null) {
			mBtnLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void setUserLevelShow(boolean visible) {
		if(mIvUserLevel != null){
			mIvUserLevel.setVisibility(visible?View.VISIBLE:View.GONE);
		}


	}

	/**
	 * The parameter holds the user name text despite its name.
	 */
	private void setUserName(String level){
		if(mTvUserName != null){
			mTvUserName.setText(level);
		}

		if(mLlUserName != null){
			// Guest 사용자일 경우 유저명 영역 top margin 조절
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mLlUserName.getLayoutParams();
			int topMargin = (int)DeviceUtil.convertDpToPixel( PoLinkUserInfo.getInstance().isGuestUser() ? 10 : 5 ); // Guest 사용자
			param.topMargin = topMargin;
			// Setting the params again is what makes the changed margin take effect in layout.
			mLlUserName.setLayoutParams( param );
		}
	}


	@Override
	public void onSetAccountLevelSmart(boolean visible) {
        // setAccountLevelVisible runs second and also sets mIvUserLevel, so its value for the
        // badge is the one that remains. The same order is used in each level callback below.
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.string_use_smart));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelSmart));
			mIvUserLevel.setImageResource(R.drawable.badge_smart);
		}

		// Coupon users get the upgrade text instead of the plan-benefit text, but keep the plan's
		// button background.
		if (mBtnUserGuide != null) {
			// Coupon 유저일 경우, 업그레이드 문구로 변경
			if (PoLinkUserInfo.getInstance().isCouponUser()) {
				mBtnUserGuide.setText(getContext().getString(R.string.string_info_account_upgrade));
			} else {
				mBtnUserGuide.setText(getContext().getString(R.string.smart_benifit));
			}
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_smart);
		}

	}

	@Override
	public void onSetAccountLevelPro(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.string_use_pro));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelPro));
			mIvUserLevel.setImageResource(R.drawable.badge_pro);
		}

		if (mBtnUserGuide != null) {
			// Coupon 유저일 경우, 업그레이드 문구로 변경
			if (PoLinkUserInfo.getInstance().isCouponUser()) {
				mBtnUserGuide.setText(getContext().getString(R.string.string_info_account_upgrade));
			} else {
				mBtnUserGuide.setText(getContext().getString(R.string.pro_benifit));
			}
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_pro);
		}

	}

	// Local Guest LGPlan 계정 (LG 전용)
	@Override
	public void onSetAccountLevelLGPlan(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.lgplanAccount));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelLgplan));
			mIvUserLevel.setImageResource(R.drawable.badge_lg);
		}

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setText(getContext().getString(R.string.btn_upgrade));
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
		}

	}

	// Local B2B
	@Override
	public void onSetAccountLevelB2B(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.string_use_team_plan));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelB2B));
			mIvUserLevel.setImageResource(R.drawable.badge_business);
		}

		if (mBtnUserGuide != null) {
			// Hides the guide button for this plan; no other level callback here sets it visible
			// again, so it stays hidden if the level changes later on the same view.
			mBtnUserGuide.setVisibility(View.GONE);
		}

	}

	// OrangeUser() 소속 무료사용자
	// OrangeUser() Premium 사용자
	// OrangeUser() 소속 고급사용자
	@Override
	public void onSetAccountLevelOrangeFree(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.freeAccount));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelOrange));
			mIvUserLevel.setImageResource(R.drawable.badge_orange_f);

		}

		// The three callbacks for this user type differ only in the level text and badge; the
		// button styling and text are the same in each.
		if (mBtnUserGuide != null) {
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
			mBtnUserGuide.setText(getContext().getString(R.string.orange_service_introduce));
		}

	}

	@Override
	public void onSetAccountLevelOrangePremium(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.premiumAccount));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelOrange));
			mIvUserLevel.setImageResource(R.drawable.badge_orange_p);

		}

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
			mBtnUserGuide.setText(getContext().getString(R.string.orange_service_introduce));
		}
	}
	@Override
	public void onSetAccountLevelOrangePro(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.orange_proaccount));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelOrange));
			mIvUserLevel.setImageResource(R.drawable.badge_orange_p);

		}

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
			mBtnUserGuide.setText(getContext().getString(R.string.orange_service_introduce));
		}
	}

	@Override
	public void onSetAccountLevelOffline(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.err_cant_get_userinfo));
			// Uses a fixed red rather than a color resource, to mark that user info could not be
			// loaded.
			mTvUserLevel.setTextColor(Color.RED);
			mIvUserLevel.setImageResource(R.drawable.badge_basic);

		}

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setText(getContext().getString(R.string.string_info_account_upgrade));
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
		}
	}

	@Override
	public void onSetAccountLevelBasic(boolean visible) {
        setUserLevelShow(visible);
		setAccountLevelVisible(false);
        setUserName(mPresenter.getUserName());

		if (mTvUserLevel != null) {
			mTvUserLevel.setText(getContext().getString(R.string.string_use_basic));
			mTvUserLevel.setTextColor(getContext().getResources().getColor(R.color.userLevelFree));
			mIvUserLevel.setImageResource(R.drawable.badge_basic);
		}

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setText(getContext().getString(R.string.string_info_account_upgrade));
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
		}

		// 프로 업그레이드 프로모션 배지
		if (mSaleBadge != null){
			if(PoLinkProductInfo.getInstance().isSubscribePromotionAvailable()){
				mSaleBadge.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onSetAccountLevelGuest(boolean visible) {
        // The guest callback sets no level text or badge; it relies on
        // setAccountLevelVisible(true) to hide the level row and badge.
        setUserLevelShow(visible);
		setAccountLevelVisible(true);
        setUserName(mPresenter.getUserName());

		if (mBtnUserGuide != null) {
			mBtnUserGuide.setText(getContext().getString(R.string.string_info_account_upgrade));
			mBtnUserGuide.setBackgroundResource(R.drawable.btn_upgrade);
		}
	}

	/*************************************************
	 * Account Limit Usage 설정 함수
	 *
	 *************************************************/
	@SuppressWarnings("deprecation")
	public void setLimitUsage() {
		// A negative percent is treated as the monthly limit being exceeded; zero or any positive
		// value leaves both notices hidden.
		int nPercent = PoLinkUserInfo.getInstance().getRemindContentUsagePercent();
		int nLimitUsageVisibility = View.GONE;
		int nLimitUsageGuestVisibility = View.GONE;
		if (nPercent < 0) {
			// Guests see the notice in the guest-specific view and everyone else in the regular
			// one, so at most one of the two is visible.
			if (PoLinkUserInfo.getInstance().isGuestUser()) { // Guest user
				nLimitUsageVisibility = View.GONE;
				nLimitUsageGuestVisibility = View.VISIBLE;
			} else {
				nLimitUsageVisibility = View.VISIBLE;
				nLimitUsageGuestVisibility = View.GONE;
			}
		}

		if (mTvLimitUsage != null) {
			mTvLimitUsage.setVisibility(nLimitUsageVisibility);

			if (nPercent < 0 && !PoLinkUserInfo.getInstance().isGuestUser()) {
				// The message is an HTML string resource; the single-argument Html.fromHtml used
				// here is deprecated, which is why warnings are suppressed on this method.
				mTvLimitUsage.setText(Html.fromHtml(getContext().getString(R.string.month_overflow_usage)));
			}

		}

		if (mTvLimitUsageGuest != null) {
			mTvLimitUsageGuest.setVisibility(nLimitUsageGuestVisibility); // Guest user
			if (nPercent < 0) {
				if (PoLinkUserInfo.getInstance().isGuestUser()) { // Guest user
					mTvLimitUsageGuest.setText(Html.fromHtml(getContext().getString(R.string.month_overflow_usage)));
				}
			}
		}
	}

	public void setThumbProgressVisibility(int progressVisibility) {
		// Unlike the other setters this does not null-check mPbThumb, so it must only be called
		// after onBindView has run.
		mPbThumb.setVisibility(progressVisibility);
	}

	/**
	 * Whether the account data has finished loading.
	 */
	public boolean isDataLoadComplete() {
		// Reports the flag set in onBindView after init, so it stays false until the preference
		// has been bound once.
		return mPresenter.getDataLoadComplete();
	}


	/**
	 * Single callback that receives whichever of the registered controls was tapped.
	 */
	public interface PrefAccountInfoListener {
		public void onClick(View btn);
	}
}
