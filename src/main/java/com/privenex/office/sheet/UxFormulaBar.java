package com.privenex.office.sheet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;

/**
 * The formula bar above the sheet: an "fx" label, which opens the function list, and the formula text field of the current cell.
 */
public class UxFormulaBar extends LinearLayout {
	private final TextView mFxLabel;
	private final UxFormulaEditText mFxEdit;

	public UxFormulaBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		mFxLabel = new TextView(context);
		mFxLabel.setText("fx");
		mFxLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), UiSheetFunctionActivityForPhone.class));
			}
		});
		mFxEdit = new UxFormulaEditText(context);
		addView(mFxLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mFxEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public UxFormulaEditText getEditText() {
		return mFxEdit;
	}

	/** The bar takes input only while enabled (not on a protected sheet or a read-only document). */
	public void setEnable(boolean enable) {
		setEnabled(enable);
		mFxLabel.setEnabled(enable);
		mFxEdit.setEnabled(enable);
		mFxEdit.setFocusable(enable);
		mFxEdit.setFocusableInTouchMode(enable);
	}

	public void clearFxEdit() {
		mFxEdit.setText("");
	}
}
