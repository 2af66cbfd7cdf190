/*
 * Shows the signed-in user's name, email and portrait, or a login prompt, at the top of the home
 * navigator. setUserInfoProfile hands over to the presenter built in onCreate, and the two
 * presenter-interface methods switch the labels between the profile and guest states.
 * setUserInfoPortrait takes the portrait drawable straight from the presenter. The settings button
 * and the new-notice marker both report onClickSetting to the listener, the login prompt reports
 * onClickInduceLogin, and updateNewNoticeFlag sets the marker's visibility from stored notice
 * preferences.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.office.link.R;
import com.privenex.util.PreferencesUtil;

import me.grantland.widget.AutofitTextView;

public class FmtHomeNavigatorUserInfo extends FmtPoCloudLogBase implements FmtHomeNavigatorUserInfoPresenter.FmtHomeNavigatorUserInfoView {

	private static final String TAG	= "FmtHomeNavigatorUserInfo";

	//UI
	private ImageView 		mIvUserThumb;
	private ImageButton 	mIbSetting;
	private View 			mVNewNotice;
	private AutofitTextView mTvName;
	private TextView 		mTvPleaseLogin;
	private TextView 		mTvEmail;

	//PRESENTER
	private FmtHomeNavigatorUserInfoPresenter mPresenter;

	//LISTENER
	private FmtHomeNavigatorUserInfoListener mListener;
	/**
	 * Optional: both click paths skip the call when no listener is set.
	 */
	public void setListener(FmtHomeNavigatorUserInfoListener listener){
		mListener = listener;
	}

	//#######################################
	//## FRAGMENT LIFECYCLE
	//#######################################
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new FmtHomeNavigatorUserInfoPresenterImpl(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//set BindedController
		mUIController = super.onFragmentBinded(TAG, this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
		// Views are kept in fields, so the profile, portrait and notice methods must run only
		// after onCreateView has filled them.
		View rootView = inflater.inflate(R.layout.fmt_home_navigator_userinfo, null);

		mIvUserThumb = (ImageView) rootView.findViewById(R.id.ivUserThumb);
		mIbSetting = (ImageButton) rootView.findViewById(R.id.ibSetting);
		mVNewNotice = rootView.findViewById(R.id.vNewNotice);
		mTvName = (AutofitTextView) rootView.findViewById(R.id.tvName);
		mTvPleaseLogin = (TextView) rootView.findViewById(R.id.tvPleaseLogin);
		mTvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
		//set Listener
		mIbSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSetting(v);
			}
		});

		// Tapping the new-notice marker does the same as the settings button.
		mVNewNotice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSetting(v);
			}
		});

		mTvPleaseLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickInduceLogin(v);
			}
		});

		return rootView;
	}

	public void onClickSetting(View v) {
		if(mListener != null) mListener.onClickSetting();
	}

	public void updateNewNoticeFlag(){

		// The marker shows only when notices are enabled, the stored count is zero or less, and
		// the last notice time is later than the new notice time. For example, enabled with count
		// 0, last 120 and new 100 gives 20 > 0 and shows it, while equal times hide it. Missing
		// keys default to 0 or false, which hides it.
		int count = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 0);
		boolean isEnable = PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "POLink_NEW_NOTICE_PREF", "PREF_NEW_ENABLE_NOTICE", false);
		int lastTime = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME",0);
		int newTime = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_TIME",0);
		boolean bNew = false;
		if(isEnable == true && count <= 0 && lastTime - newTime > 0) bNew = true;

		mVNewNotice.setVisibility(bNew ? View.VISIBLE : View.GONE);
	}

	//#######################################
	//## PRESENTER CALL
	//#######################################
	public void setUserInfoProfile() {
		mPresenter.setUserInfoProfile();
	}

	public void setUserInfoPortrait() {
		mIvUserThumb.setImageDrawable(mPresenter.getUserPortrait());
	}

	//#######################################
	//## PRESENTER INTERFACE
	//#######################################
	@Override
	public void onSetUserInfoProfile(String name, String email) {
		// Name and email replace the login prompt; onSetGuestUserInfoProfile reverses these three
		// visibilities.
		mTvName.setVisibility(View.VISIBLE);
		mTvPleaseLogin.setVisibility(View.GONE);;
		mTvName.setText(name);
		mTvEmail.setVisibility(View.VISIBLE);
		mTvEmail.setText(email);
	}

	@Override
	public void onSetGuestUserInfoProfile() {
		mTvName.setVisibility(View.GONE);
		mTvPleaseLogin.setVisibility(View.VISIBLE);
		mTvEmail.setVisibility(View.GONE);
	}


	//#######################################
	//## UI INTERFACE
	//#######################################
	public void onClickInduceLogin(View v) {
		if(mListener != null) mListener.onClickInduceLogin();
	}

	//#######################################
	//## FRAGMENT INTERFACE
	//#######################################
	public interface FmtHomeNavigatorUserInfoListener{
		void onClickInduceLogin();
		void onClickSetting();
	}
}
