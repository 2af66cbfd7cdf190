/*
 * Edits the chart's main title in a dialog with one checkbox and one text field. initLayout loads
 * the chart properties, fills the widgets through updateUI and then attaches the checkbox, IME,
 * focus and back-key listeners in init. Those listeners save edited text into property.szTitle
 * through setLabel, which writes only while the box is checked. The OK button sends the field's
 * text, or an empty string when unchecked, to the core.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiChartElementChartTitleFragment extends UiCommonBaseDialogFragment {

	CoCoreChartProperty.CommonChartProperty property;

	private CheckBox m_oTitleCheckOnOff = null;
	private EditText m_oTitleMoreEdit;

	public static UiChartElementChartTitleFragment newInstance() {
		return new UiChartElementChartTitleFragment();
	}

	/**
	 * Unlike the axis dialog, a checked box with an empty field sends an empty title, not a
	 * default string.
	 */
	@Override
	protected void onOKButtonClick() {

		String szChartTitle = "";

		if (m_oTitleCheckOnOff.isChecked())
			szChartTitle = m_oTitleMoreEdit.getText().toString();

		CoCoreFunctionInterface.getInstance().setChartMainTitle(szChartTitle);

		dismiss();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) {
		return context.getString(R.string.string_chart_element_chart_title);
	}

	@Override
	protected void initLayout(Dialog dialog) {

		m_oTitleCheckOnOff = (CheckBox)mView.findViewById(R.id.title_onoff_check);
		m_oTitleMoreEdit = (EditText)mView.findViewById(R.id.title_more_edit);

		property = CoCoreFunctionInterface.getInstance().getChartTitle();
		updateUI();
		init();
	}

	/**
	 * On check, the field is restored from property.szTitle when that holds text, otherwise filled
	 * with the default chart title, and then selected. On uncheck it is dimmed to 30% opacity and
	 * shows the empty hint. Nothing is written to property here.
	 */
	private void setChartLabelEnabled(EditText editorText, boolean isChecked) {

		editorText.setEnabled(isChecked);

		if (isChecked) {
			editorText.requestFocus();
			editorText.setAlpha(1.0f);
			editorText.setHint(null);
			if (editorText == m_oTitleMoreEdit) {
				// Because unchecking never clears property.szTitle, text survives a toggle: typing
				// Sales and leaving the field stores Sales, so unchecking and rechecking shows
				// Sales again.
				if( TextUtils.isEmpty(property.szTitle))
					editorText.setText(R.string.string_panel_chart_title);
				else
					editorText.setText(property.szTitle);

				editorText.selectAll();
			}
		}
		else {
			editorText.clearFocus();
			editorText.setAlpha(0.3f);
			editorText.setHint(R.string.dm_empty);
		}

		if (isChecked) {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.showSoftInput(editorText, 0, null);
		}
	}

	private void init() {

		m_oTitleCheckOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				setChartLabelEnabled(m_oTitleMoreEdit, isChecked);
			}

		});

		OnMoreEditorActionListener moreEditorActionListener = new OnMoreEditorActionListener();
		m_oTitleMoreEdit.setOnEditorActionListener(moreEditorActionListener);

		OnMoreEditorFocusChangeListener moreEditorFocusChangeListener = new OnMoreEditorFocusChangeListener();
		m_oTitleMoreEdit.setOnFocusChangeListener(moreEditorFocusChangeListener);

		OnMoreEditorKeyListener moreEditorkeyListener = new OnMoreEditorKeyListener();
		m_oTitleMoreEdit.setOnKeyListener(moreEditorkeyListener);
	}

	private class OnMoreEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// DONE action or ENTER key
			if( actionId == EditorInfo.IME_ACTION_DONE ||
					(null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
				setLabel(v.getId(), ((EditText)v).getText().toString());

			}

			// Returning false keeps the IME's default Done handling after the text is saved.
			return false;
		}
	}

	private class OnMoreEditorFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// When clearFocus runs on uncheck the box is already unchecked, so this setLabel call
			// stores nothing.
			if( false == hasFocus ) {
				setLabel(v.getId(), ((EditText)v).getText().toString());
			}
		}
	}

	private class OnMoreEditorKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Back is consumed on both down and up; only the up event saves the text and forwards
			// back to the activity, if it is still attached.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (event.getAction() == KeyEvent.ACTION_UP) {
					setLabel(v.getId(), ((EditText)v).getText().toString());

					if (getActivity() != null)
						getActivity().onBackPressed();
				}

				return true;

			}
			return false;
		}
	}

	/**
	 * A null or empty title leaves the box unchecked and the field disabled; setText with null
	 * shows an empty field.
	 */
	private void updateUI() {

		boolean isCheck = false;

		String szTitle = property.szTitle;

		isCheck = !TextUtils.isEmpty(szTitle);

		m_oTitleMoreEdit.setText(szTitle);
		m_oTitleCheckOnOff.setChecked(isCheck);
		m_oTitleMoreEdit.setEnabled(isCheck);
	}

	/**
	 * Writes only for the title field while its box is checked; an empty text is stored as "".
	 * Calls from any other view id, or while unchecked, change nothing.
	 */
	private void setLabel(int notifyViewID, String szChartTitle) {

		if( notifyViewID == R.id.title_more_edit ) {
			if( m_oTitleCheckOnOff.isChecked() ) {
				if( !TextUtils.isEmpty(szChartTitle) )
					property.szTitle = szChartTitle;
				else
					property.szTitle = "";
			}
		}
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.p7_frame_page_property_chart_title;
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}
}
