/*
 * Shows only a progress bar while work runs, and decides whether it can be cancelled each time it
 * is shown.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.privenex.office.link.R;

/**
 *	진행 상태 다이얼로그
 */

public class DlgLoading extends Dialog {
	ProgressBar mPbLoading;

	/**
	 * Read only in show, so setCancelEnable must be called before show to affect that showing; it
	 * defaults to not cancelable.
	 */
	boolean mbCancelable = false;
	public void setCancelEnable(boolean v)		{ mbCancelable = v;		}
	public DlgLoading(Context context, int theme) {
		super(context, theme);
	}

	public DlgLoading(Context context) {
		// Only this constructor applies the default theme and drops the title bar; the themed
		// constructor does neither.
		super(context, R.style.Theme_Dialog_Default);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_loading);

		mPbLoading = (ProgressBar)findViewById(R.id.pbLoading);

		updateUi();
	}

	private void updateUi() {
		mPbLoading.setVisibility(View.VISIBLE);
	}
	@Override
	public void show() {
		super.show();
		setCancelable(mbCancelable);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
