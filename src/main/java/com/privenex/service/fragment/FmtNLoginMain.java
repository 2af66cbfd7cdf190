package com.privenex.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.office.link.R;

import java.util.ArrayList;

/**
 * The login page of the sign-in pager. It shows the sign-in choices (sign in, sign up, Google,
 * Facebook, e-mail, guest) or, in auto-start mode, the e-mail this device knows with a Start button.
 * Each choice goes to the FmtNLoginMainListener (the sign-in activity).
 */
public class FmtNLoginMain extends FmtPOCloudBase implements View.OnClickListener {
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
	private boolean mAutoStartMode;
	private boolean mGuestLoginVisible;
	private boolean mScrolling;
	private String mEmail = "";
	private ArrayList<String> mAutoStartEmailList = new ArrayList<String>();

	private View mLoginLayout;
	private View mAutoStartLayout;
	private View mGuestLogin;
	private AutoCompleteTextView mEtEmail;

	public void setOnLoginMainListener(FmtNLoginMainListener listener) {
		mListener = listener;
	}

	public int getPosition() {
		return mPosition;
	}

	public boolean isAutoStartMode() {
		return mAutoStartMode;
	}

	/** While the pager is dragged, taps on the page are ignored. */
	public void startedScrollPage(boolean started) {
		mScrolling = started;
	}

	public void setAutoStartEmailList(ArrayList<String> emails) {
		mAutoStartEmailList = emails != null ? emails : new ArrayList<String>();
		if (mEtEmail != null)
			mEtEmail.setAdapter(new ArrayAdapter<String>(mEtEmail.getContext(), android.R.layout.simple_dropdown_item_1line, mAutoStartEmailList));
	}

	public void setEmail(String email) {
		mEmail = email != null ? email : "";
		if (mEtEmail != null)
			mEtEmail.setText(mEmail);
	}

	public String getEmail() {
		return mEtEmail != null ? mEtEmail.getText().toString().trim() : mEmail;
	}

	/**
	 * Shows the auto-start layout (the known e-mail and Start) or the sign-in choices. The login
	 * page itself (isLoginPage) also moves the focus to the e-mail field.
	 */
	public void changeAutoStartLayout(boolean autoStart, boolean isLoginPage) {
		mAutoStartMode = autoStart;
		updateLayout();
		if (autoStart && isLoginPage && mEtEmail != null)
			mEtEmail.requestFocus();
	}

	public void visibleGuestLoginView(boolean show) {
		mGuestLoginVisible = show;
		updateLayout();
	}

	/** Back leaves the auto-start layout first. */
	@Override
	public boolean onBackPressed() {
		if (!mAutoStartMode)
			return false;
		changeAutoStartLayout(false, true);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments() != null ? getArguments().getInt(NLoginFragmentFactory.KEY_POSITION) : 0;
		mUIController = onFragmentBinded(TAG, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_n_login_main, container, false);
		mLoginLayout = view.findViewById(R.id.llLoginButtons);
		mAutoStartLayout = view.findViewById(R.id.llAutoStart);
		mGuestLogin = view.findViewById(R.id.btnGuestLogin);
		mEtEmail = (AutoCompleteTextView) view.findViewById(R.id.etAutoStartEmail);
		int[] buttons = { R.id.btnLogin, R.id.btnRegist, R.id.btnGoogle, R.id.btnFacebook, R.id.btnEmail,
				R.id.btnGuestLogin, R.id.btnStart };
		for (int id : buttons)
			view.findViewById(id).setOnClickListener(this);
		setAutoStartEmailList(mAutoStartEmailList);
		mEtEmail.setText(mEmail);
		updateLayout();
		return view;
	}

	private void updateLayout() {
		if (mLoginLayout == null)
			return;
		mLoginLayout.setVisibility(mAutoStartMode ? View.GONE : View.VISIBLE);
		mAutoStartLayout.setVisibility(mAutoStartMode ? View.VISIBLE : View.GONE);
		mGuestLogin.setVisibility(mGuestLoginVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (mListener == null || mScrolling)
			return;
		int id = v.getId();
		if (id == R.id.btnLogin)
			mListener.onClickLogin();
		else if (id == R.id.btnRegist)
			mListener.onClickRegist();
		else if (id == R.id.btnGoogle)
			mListener.onClickGooglePlus();
		else if (id == R.id.btnFacebook)
			mListener.onClickFacebook();
		else if (id == R.id.btnEmail)
			mListener.onClickEmail();
		else if (id == R.id.btnGuestLogin)
			mListener.onClickGuestLogin();
		else if (id == R.id.btnStart && !TextUtils.isEmpty(getEmail()))
			mListener.onClickStart(getEmail());
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}
}
