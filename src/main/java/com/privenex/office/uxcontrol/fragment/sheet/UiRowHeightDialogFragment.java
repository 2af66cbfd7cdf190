/*
 * Edits the selected sheet row height in a dialog. initLayout reads the current height from the
 * engine, which stores it in hundredths, shows it in a UiRowHeightView and sets up the keypad. OK
 * parses the field, scales the value back to hundredths, sends it with setRowHeight and closes the
 * dialog.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiRowHeightView;

public class UiRowHeightDialogFragment extends UiCommonBaseDialogFragment implements UiRowHeightView.RowHeightConfirmListener{
	public final static String TAG = "UiRowHeightDialogFragment";
	protected UxDocEditorBase m_oEditorBase;
	private UiKeyPadView mKeyPadView;
	private UiRowHeightView mRowHeightView;
	private float m_nRowHeight = 0;

	@Override
	protected void onOKButtonClick()
	{
		float fconRowHeight;
		// An empty field keeps the height read when the dialog opened, so pressing OK with no edit
		// resends the current value.
		if(mRowHeightView.getEditText().getText().length() == 0)
			fconRowHeight = m_nRowHeight;
		else
		{
			try {
				fconRowHeight = Float.parseFloat(mRowHeightView.getEditText().getText().toString());
			} catch (NumberFormatException e) {
				// Text that cannot be parsed returns before dismiss, which leaves the dialog open.
				return;
			}
		}
		if(fconRowHeight >= 0)
			CoCoreFunctionInterface.getInstance().setRowHeight((int) (fconRowHeight * 100), false);
		dismiss();
	}

	@Override
	protected void onCancelButtonClick() { }

	@Override
	protected String getTitleString(Context context)
	{
		return context.getResources().getString(R.string.string_sheet_rowheight);
	}

	@Override
	protected int getDialogWidth()
	{
		return 360;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.p7_column_width;
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

	@Override
	protected void initLayout(Dialog dialog)
	{
		// Dividing as a float keeps fractions, so a stored 1250 shows as 12.5. This value and
		// m_oEditorBase must be set before initRowHeightView, which passes both to the view.
		m_nRowHeight = (float) CoCoreFunctionInterface.getInstance().getSheetRowHeight() / 100;
		m_oEditorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		TextView ColumnTextView = (TextView) mView.findViewById(R.id.name);
		ColumnTextView.setText(getString(R.string.string_word_cellsplit_rows));
		initKeyPadView();
		initRowHeightView();
	}

	private void initKeyPadView()
	{
		mKeyPadView = (UiKeyPadView)mView.findViewById(R.id.ui_keypad_view);
		// On phone UI the keypad is hidden, and initRowHeightView also tells the row height view
		// not to use the custom keypad.
		if(RibbonProvider.isUiTypePhone())
			mKeyPadView.setVisibility(View.GONE);
		else
			mKeyPadView.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
	}

	private void initRowHeightView()
	{
		mRowHeightView = new UiRowHeightView(m_oEditorBase, m_nRowHeight);
		mRowHeightView.setRowHeightConfirmListener(this);
		LinearLayout linear = (LinearLayout) mView.findViewById(R.id.container);
		linear.addView(mRowHeightView);
		if(RibbonProvider.isUiTypePhone())
			mRowHeightView.setUseCustomKeypad(false);
		else
			mRowHeightView.setUseCustomKeypad(true);
	}

	@Override
	public void OnRowHeightHasFocus(EditText editText) {
		// Points the keypad at the focused field, so initKeyPadView must already have set
		// mKeyPadView.
		mKeyPadView.setEditText(editText);
	}

	@Override
	public void OnRowHeightConfirmStateChanged(boolean isEnable) { }
}
