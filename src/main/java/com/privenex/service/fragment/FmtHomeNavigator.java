/*
 * Runs the drawer, which hosts a user-info child fragment and a storage-list child fragment and
 * passes their clicks to FmtHomeNavigatorListener by implementing their listener interfaces. The
 * banner text and badge flag come from PoLinkUserInfo and are kept in fields that onCreate
 * restores from the activity's saved state. The synchronize row is shown or hidden according to
 * guest status and is enabled according to the network. onActivityCreated binds to the controller
 * and fills the banner, the sync row and the device text, and onResume reloads the storage list
 * each time.
 */
package com.privenex.service.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.office.link.R;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;

/**
 * The drawer: the user's info on top (FmtHomeNavigatorUserInfo), the storages below
 * (FmtHomeNavigatorStorageList), then a banner that invites a guest to sign in or a basic user to
 * upgrade, the synchronize row, the office-on-PC row and this device. Clicks of the parts go to
 * the host's FmtHomeNavigatorListener.
 */
public class FmtHomeNavigator extends FmtPoCloudLogBase implements FmtHomeNavigatorUserInfo.FmtHomeNavigatorUserInfoListener,
		FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener {
	/**
	 * Key under which the fragment binds to and unbinds from its controller.
	 */
	public static final String TAG = FmtHomeNavigator.class.getSimpleName();

	public interface FmtHomeNavigatorListener {
		void onClickHomeScreen();
		void onClickStorage(EStorageType storageType, Account account, boolean isImport);
		void onClickAddCloud();
		void onClickSetting();
		void onClickSynchronize();
		void onClickLoginInduce();
		void onClickCategory();
		/**
		 * entryPath tags where the request came from; this drawer passes "PATH_NAVIGATOR".
		 */
		void onClickPcConnect(String entryPath);
		void showUCloudNoti(boolean isStartDate);
	}

	private FmtHomeNavigatorListener mListener;
	private FmtHomeNavigatorUserInfo mUserInfo;
	private FmtHomeNavigatorStorageList mStorageList;

	private View mRoot;
	private TextView mBanner;
	private View mSyncArea;
	private ProgressBar mSyncProgress;
	private TextView mDeviceInfo;

	/**
	 * Banner state; it is null and false for a premium user, and onCreate can restore it from the
	 * activity's saved state.
	 */
	private String mStrNaviBannerTitle;
	private boolean mIsNaviBadge;

	public void setFmtHomeNavigatorListener(FmtHomeNavigatorListener listener) {
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The restored values last only until onActivityCreated, where updateInduceLevelBanner
		// computes them again.
		if (mActivitySavedInstanceState != null) {
			mStrNaviBannerTitle = mActivitySavedInstanceState.getString("KEY_RECREATE_NAVI_TITLE");
			mIsNaviBadge = mActivitySavedInstanceState.getBoolean("KEY_RECREATE_NAVI_BADGE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fmt_home_navigator, container, false);
		mBanner = (TextView) mRoot.findViewById(R.id.tvNaviBanner);
		mSyncArea = mRoot.findViewById(R.id.llNaviSync);
		mSyncProgress = (ProgressBar) mRoot.findViewById(R.id.pbNaviSync);
		mDeviceInfo = (TextView) mRoot.findViewById(R.id.tvNaviDeviceInfo);

		mBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener == null)
					return;
				// The banner shows only for guests and users without premium, so a non-guest tap
				// here means an upgrade.
				if (PoLinkUserInfo.getInstance().isGuestUser())
					mListener.onClickLoginInduce();
				else
					mListener.onClickCategory();
			}
		});
		mSyncArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress shows at once; it hides only through StopSyncProgressArea, which
				// checkSyncStatusArea calls when the network is lost.
				mSyncProgress.setVisibility(View.VISIBLE);
				if (mListener != null)
					mListener.onClickSynchronize();
			}
		});
		mRoot.findViewById(R.id.tvNaviPcConnect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClickPcConnect("PATH_NAVIGATOR");
			}
		});

		// On recreation the child fragment manager has already restored both children, so they are
		// looked up instead of added twice; commitNow adds them synchronously, so they exist
		// before the listeners are set.
		if (savedInstanceState == null) {
			mUserInfo = new FmtHomeNavigatorUserInfo();
			mStorageList = new FmtHomeNavigatorStorageList();
			getChildFragmentManager().beginTransaction()
					.replace(R.id.flNaviUserInfo, mUserInfo)
					.replace(R.id.flNaviStorageList, mStorageList)
					.commitNow();
		} else {
			mUserInfo = (FmtHomeNavigatorUserInfo) getChildFragmentManager().findFragmentById(R.id.flNaviUserInfo);
			mStorageList = (FmtHomeNavigatorStorageList) getChildFragmentManager().findFragmentById(R.id.flNaviStorageList);
		}
		// Listeners are set on both paths, because a restored child comes back without one.
		if (mUserInfo != null)
			mUserInfo.setListener(this);
		if (mStorageList != null)
			mStorageList.setListener(this);
		return mRoot;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mUIController = onFragmentBinded(TAG, this);
		// Runs after binding, once the views exist.
		updateInduceLevelBanner();
		setSyncInfo();
		setDeviceInfo();
	}

	/** The storage list is (re)loaded each time the navigator shows, as the mini navigator does. */
	@Override
	public void onResume() {
		super.onResume();
		updateStorageList();
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}

	public void hideNavigatorLayout() {
		if (mRoot != null)
			mRoot.setVisibility(View.GONE);
	}

	// ---------------------------------------------------------------- parts

	/** The user's profile and, as it follows the user's level, the banner. */
	public void setUserInfoProfile() {
		if (mUserInfo != null)
			mUserInfo.setUserInfoProfile();
		// getString inside updateInduceLevelBanner needs the fragment to be attached.
		if (isAdded())
			updateInduceLevelBanner();
	}

	public void setUserInfoPortrait() {
		if (mUserInfo != null)
			mUserInfo.setUserInfoPortrait();
	}

	public void updateNewNoticeFlag() {
		if (mUserInfo != null)
			mUserInfo.updateNewNoticeFlag();
	}

	public void updateStorageList() {
		if (mStorageList != null)
			mStorageList.updateUI();
	}

	public void updateStorageSelectState() {
		if (mStorageList != null)
			mStorageList.updateSelectState();
	}

	/** A guest is asked to sign in, a user without premium to upgrade; a premium user sees no banner. */
	public void updateInduceLevelBanner() {
		PoLinkUserInfo userInfo = PoLinkUserInfo.getInstance();
		// The guest check comes first, so a guest always gets the sign-in banner.
		if (userInfo.isGuestUser()) {
			mStrNaviBannerTitle = getString(R.string.navi_banner_login);
			mIsNaviBadge = true;
		} else if (!userInfo.isPremiumServiceUser()) {
			mStrNaviBannerTitle = getString(R.string.navi_banner_upgrade);
			mIsNaviBadge = true;
		} else {
			mStrNaviBannerTitle = null;
			mIsNaviBadge = false;
		}
		// The fields are updated even without views; the views take them when onActivityCreated
		// calls this method.
		if (mBanner != null) {
			mBanner.setText(mStrNaviBannerTitle);
			mBanner.setVisibility(mStrNaviBannerTitle == null ? View.GONE : View.VISIBLE);
		}
	}

	public String getmStrNaviBannerTitle() {
		return mStrNaviBannerTitle;
	}

	public boolean ismIsNaviBadge() {
		return mIsNaviBadge;
	}

	/** Synchronizing is offered to a signed-in user; a guest has no cloud drive. */
	public void setSyncInfo() {
		if (mSyncArea != null)
			mSyncArea.setVisibility(PoLinkUserInfo.getInstance().isGuestUser() ? View.GONE : View.VISIBLE);
		checkSyncStatusArea();
	}

	/** The synchronize row works only while a network is connected. */
	public void checkSyncStatusArea() {
		// The network check needs the activity, so nothing happens while the fragment is detached.
		if (mSyncArea == null || getActivity() == null)
			return;
		boolean isNetwork = DeviceUtil.isNetworkEnable(getActivity());
		mSyncArea.setEnabled(isNetwork);
		// Offline, the row is disabled and dimmed to 0.4 alpha instead of being hidden.
		mSyncArea.setAlpha(isNetwork ? 1.0f : 0.4f);
		if (!isNetwork)
			StopSyncProgressArea();
		// The storage list checks its own connection state on the same occasion.
		if (mStorageList != null)
			mStorageList.checkConnect();
	}

	public void StopSyncProgressArea() {
		if (mSyncProgress != null)
			mSyncProgress.setVisibility(View.GONE);
	}

	public void setDeviceInfo() {
		if (mDeviceInfo != null)
			mDeviceInfo.setText(Build.MANUFACTURER + " " + Build.MODEL);
	}

	// ---------------------------------------------------------------- listeners of the parts

	@Override
	public void onClickInduceLogin() {
		// Each click from a child fragment is passed to the host unchanged, and is dropped while
		// no listener is set.
		if (mListener != null)
			mListener.onClickLoginInduce();
	}

	@Override
	public void onClickSetting() {
		if (mListener != null)
			mListener.onClickSetting();
	}

	@Override
	public void onClickHomeScreen() {
		if (mListener != null)
			mListener.onClickHomeScreen();
	}

	@Override
	public void onClickAddCloud() {
		if (mListener != null)
			mListener.onClickAddCloud();
	}

	@Override
	public void onClickStorage(EStorageType type, Account account, boolean homeOpen) {
		// The child's third argument goes on as the host's isImport.
		if (mListener != null)
			mListener.onClickStorage(type, account, homeOpen);
	}
}
