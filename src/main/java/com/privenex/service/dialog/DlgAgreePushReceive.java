package com.privenex.service.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigDefine;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.PreferencesUtil;

/**
 * Asks a signed-in user once whether he agrees to receive notifications. It is to be shown only
 * when the remote config turns the popup on (show_agree_push_popup) and the user has not answered
 * yet; the answer goes to the server (refuse push) and is remembered, so it is asked no more.
 */
public class DlgAgreePushReceive {
	private static final String PREF_NAME = "PO_AGREE_PUSH_PREF";
	private static final String KEY_ANSWERED = "KEY_AGREE_PUSH_ANSWERED";

	private final Activity mActivity;
	private AlertDialog mDialog;

	public DlgAgreePushReceive(Activity activity) {
		mActivity = activity;
	}

	public void createDialog() {
		mDialog = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.agree_push_title)
				.setMessage(R.string.agree_push_message)
				.setCancelable(false)
				.setPositiveButton(R.string.agree_push_agree, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(true);
					}
				})
				.setNegativeButton(R.string.agree_push_disagree, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(false);
					}
				})
				.create();
	}

	private void answer(boolean agree) {
		PreferencesUtil.setAppPreferencesBool(mActivity, PREF_NAME, KEY_ANSWERED, true);
		PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(!agree, !agree);
	}

	public boolean isShouldShowDlg() {
		if (!PoLinkUserInfo.getInstance().isLogin() || PoLinkUserInfo.getInstance().isGuestUser())
			return false;
		if (PreferencesUtil.getAppPreferencesBool(mActivity, PREF_NAME, KEY_ANSWERED, false))
			return false;
		return "true".equalsIgnoreCase(FirebaseRemoteConfigModule.getInstance().getConfigValue(FirebaseRemoteConfigDefine.SHOW_AGREE_PUSH_POPUP));
	}

	public void show() {
		if (mDialog != null && !mActivity.isFinishing())
			mDialog.show();
	}
}
