package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.widget.EditText;

/**
 * A one-line edit field.
 */
public class UiUnit_Edit extends UiUnitView {

	private int mMinEditSize;
	private int mMaxEditSize;

	/** layoutRes: a layout holding just an EditText, or 0 for a plain one. */
	public UiUnit_Edit(Context context, int layoutRes) {
		super(context);
		if (layoutRes != 0)
			mView = android.view.LayoutInflater.from(context).inflate(layoutRes, null);
		else {
			EditText edit = new EditText(context);
			edit.setSingleLine(true);
			mView = edit;
		}
	}

	@Override
	public EditText getNativeView() {
		return (EditText) mView;
	}

	/** The limits of the value or length; the owner's text watcher enforces them. */
	public void setMinEditSize(int size) {
		mMinEditSize = size;
	}

	public void setMaxEditSize(int size) {
		mMaxEditSize = size;
	}

	public void setHint(String hint) {
		getNativeView().setHint(hint);
	}

	public void setText(CharSequence text) {
		getNativeView().setText(text);
	}

	public void setSelectionAtEnd() {
		getNativeView().setSelection(getNativeView().getText().length());
	}
}
