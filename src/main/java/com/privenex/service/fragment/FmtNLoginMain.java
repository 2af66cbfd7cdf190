package com.privenex.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.service.controller.fragment.UILoginMainController;
import com.privenex.service.login.LoginLogWriteListener;
import com.privenex.service.login.controller.fragment.IUILoginMainController;

import java.util.ArrayList;

/**
 * The login page of the sign-in pager. Its view and buttons are the login-main controller's
 * (IUILoginMainController.getLoginMainController): the sign-in choices (sign in, sign up, Google,
 * Facebook, guest) or, in auto-start mode, the e-mail this device knows with a Start button. Each
 * choice goes to the FmtNLoginMainListener (the sign-in activity). What the activity sets before
 * the view exists is kept and handed to the controller once its layout is made.
 */
public class FmtNLoginMain extends FmtPOCloudBase {
	public static final String TAG = FmtNLoginMain.class.getSimpleName();

	public interface FmtNLoginMainListener {
		void onClickRegist();
		void onClickLogin();
		void onClickGooglePlus();
		void onClickFacebook();
		void onClickEmail();
		void onClickStart(String strEmail);
		void onClickGuestLogin();
	}

	private FmtNLoginMainListener mListener;
	private int mPosition;
	private IUILoginMainController mController;
	private boolean mLayoutReady;

	private boolean mAutoStartMode;
	private boolean mGuestLoginVisible;
	private String mEmail = "";
	private ArrayList<String> mAutoStartEmailList = new ArrayList<String>();

	/** Hands the controller's clicks on to the activity's listener. */
	private final IUILoginMainController.LoginMainControllerListener mControllerListener = new IUILoginMainController.LoginMainControllerListener() {
		@Override
		public void onClickRegist() {
			if (mListener != null) mListener.onClickRegist();
		}

		@Override
		public void onClickLogin() {
			if (mListener != null) mListener.onClickLogin();
		}

		@Override
		public void onClickGooglePlus() {
			if (mListener != null) mListener.onClickGooglePlus();
		}

		@Override
		public void onClickFacebook() {
			if (mListener != null) mListener.onClickFacebook();
		}

		@Override
		public void onClickEmail() {
			if (mListener != null) mListener.onClickEmail();
		}

		@Override
		public void onClickStart(String email) {
			if (mListener != null) mListener.onClickStart(email);
		}

		@Override
		public void onClickGuestLogin() {
			if (mListener != null) mListener.onClickGuestLogin();
		}
	};

	public void setOnLoginMainListener(FmtNLoginMainListener listener) {
		mListener = listener;
	}

	public int getPosition() {
		return mPosition;
	}

	public boolean isAutoStartMode() {
		return mLayoutReady ? mController.isAutoStartMode() : mAutoStartMode;
	}

	public void startedScrollPage(boolean started) {
		if (mLayoutReady)
			mController.startedScrollPage(started);
	}

	public void setAutoStartEmailList(ArrayList<String> emails) {
		mAutoStartEmailList = emails != null ? emails : new ArrayList<String>();
		if (mLayoutReady)
			applyEmailList();
	}

	public void setEmail(String email) {
		mEmail = email != null ? email : "";
		if (mLayoutReady)
			mController.setAutoStartEmail(mEmail);
	}

	public String getEmail() {
		return mLayoutReady ? mController.getAutoStartEmail() : mEmail;
	}

	/** Shows the auto-start layout or the sign-in choices, turning the page over when animate. */
	public void changeAutoStartLayout(boolean autoStart, boolean animate) {
		mAutoStartMode = autoStart;
		if (mLayoutReady)
			mController.changeAutoStartLayout(autoStart, animate);
	}

	public void visibleGuestLoginView(boolean show) {
		mGuestLoginVisible = show;
		if (mLayoutReady)
			mController.setGuestVisible(show ? View.VISIBLE : View.GONE);
	}

	/** Back leaves the auto-start layout first. */
	@Override
	public boolean onBackPressed() {
		if (!isAutoStartMode())
			return false;
		changeAutoStartLayout(false, true);
		return true;
	}

	private void applyEmailList() {
		if (mController instanceof UILoginMainController)
			((UILoginMainController) mController).setEmailList(mAutoStartEmailList);
		else
			mController.setAutoStartEmailList(mAutoStartEmailList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments() != null ? getArguments().getInt(NLoginFragmentFactory.KEY_POSITION) : 0;
		LoginLogWriteListener logListener = getActivity() instanceof LoginLogWriteListener ? (LoginLogWriteListener) getActivity() : null;
		mController = IUILoginMainController.getLoginMainController(getActivity(), mControllerListener, logListener);
		mController.setPosition(mPosition);
		mUIController = onFragmentBinded(TAG, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = mController.getContentView(inflater);
		mController.initLayout();
		mLayoutReady = true;
		applyEmailList();
		mController.setAutoStartEmail(mEmail);
		mController.setGuestVisible(mGuestLoginVisible ? View.VISIBLE : View.GONE);
		if (mAutoStartMode)
			mController.changeAutoStartLayout(true, false);
		else if (savedInstanceState == null)
			mController.initAnimation();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mController.onResume();
	}

	@Override
	public void onDestroyView() {
		mLayoutReady = false;
		mAutoStartMode = mController.isAutoStartMode();
		mEmail = mController.getAutoStartEmail();
		// the next view starts on the sign-in choices, and is turned to auto-start from mAutoStartMode
		mController.setAutoStartMode(false);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}
}
