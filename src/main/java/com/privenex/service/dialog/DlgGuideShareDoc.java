/*
 * Dialog fragment whose dialog is whatever showShareDialog leaves in mShareGuideDlg. It marks its
 * saved state so that, when it is recreated from that state, it dismisses itself instead of
 * reappearing.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DlgGuideShareDoc extends DialogFragment {

	public static final String KEY_DIALOG_RECREATE = "KEY_RECREATE";
	public static final String TAG = "DlgGuideShareDoc";

	public static final int ITEM_SHARE_NO_POPUP = 0;
	public static final int ITEM_SHARE_CONFIRM = 1;

	private Dialog mShareGuideDlg;

	public DlgGuideShareDoc() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		showShareDialog();
		return mShareGuideDlg;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The flag is written only by onSaveInstanceState, so it is present only after a restore,
		// such as a rotation.
		boolean recreate = savedInstanceState != null
				&& savedInstanceState.getBoolean(KEY_DIALOG_RECREATE);

		if (recreate)
			this.dismiss();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(KEY_DIALOG_RECREATE, true);
	}

	public boolean isShareDialogshow(){
		return mShareGuideDlg.isShowing();
	}

	public void showShareDialog() {
	}

}
