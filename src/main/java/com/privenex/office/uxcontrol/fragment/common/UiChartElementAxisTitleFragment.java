/*
 * Edits the X and Y axis titles of the current chart in a dialog. initLayout binds the two
 * checkbox and text-field pairs, loads the chart's properties from CoCoreFunctionInterface, fills
 * the widgets through updateUI and only then attaches listeners in init, so the initial setChecked
 * calls do not run them. Checkbox, IME, focus and back-key events route the edited text into the
 * shared property object through setLabel. The OK button reads the text fields directly and sends
 * both titles to the core in one call.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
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

import java.util.ArrayList;

public class UiChartElementAxisTitleFragment extends UiCommonBaseDialogFragment {

	static final int X_AXIS = 0;
	static final int Y_AXIS = 1;

	/**
	 * Chart properties loaded in initLayout; setLabel overwrites its szXAxis and szYAxis as the
	 * user edits or toggles an axis.
	 */
	CoCoreChartProperty.CommonChartProperty property;

	private CheckBox m_oXaxisCheckOnOff = null;
	private CheckBox m_oYaxisCheckOnOff = null;

	private EditText m_oXAxisMoreEdit;
	private EditText m_oYAxisMoreEdit;

	/**
	 * Mirror the checkbox states; written only by the checkbox listeners, not by updateUI, whose
	 * locals of the same names shadow them.
	 */
	private boolean isXAxisCheck = false;
	private boolean isYAxisCheck = false;

	private int chartMaskType = 0x0000;

	private ArrayList<String> m_oAppliedAreaLists = null;

	public static UiChartElementAxisTitleFragment newInstance() {
		return new UiChartElementAxisTitleFragment();
	}

	/**
	 * An unchecked axis sends null. A checked axis whose text is blank or whitespace only, such as
	 * "   ", sends the default axis title string instead of an empty title. Afterwards this dialog
	 * is dismissed and dismiss is also called on UiNavigationController.
	 */
	@Override
	protected void onOKButtonClick() {

		String szXAxisTitle = null;
		String szYAxisTitle = null;

		if (m_oXaxisCheckOnOff.isChecked()) {
			szXAxisTitle = m_oXAxisMoreEdit.getText().toString();
			if( 0 == szXAxisTitle.trim().length() ) {
				szXAxisTitle = getResources().getString(R.string.string_panel_chart_axis_title);
			}
		}

		if (m_oYaxisCheckOnOff.isChecked()) {
			szYAxisTitle = m_oYAxisMoreEdit.getText().toString();
			if( 0 == szYAxisTitle.trim().length() ) {
				szYAxisTitle = getResources().getString(R.string.string_panel_chart_axis_title);
			}
		}

		CoCoreFunctionInterface.getInstance().setChartAxisTitle(szXAxisTitle, szYAxisTitle);

		dismiss();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) {
		return context.getString(R.string.string_panel_chart_axis_title);
	}

	@Override
	protected void initLayout(Dialog dialog) {

		m_oXaxisCheckOnOff = (CheckBox)mView.findViewById(R.id.x_axis_onoff_check);
		m_oYaxisCheckOnOff = (CheckBox)mView.findViewById(R.id.y_axis_onoff_check);

		m_oXAxisMoreEdit = (EditText)mView.findViewById(R.id.x_axis_more_edit);
		m_oYAxisMoreEdit = (EditText)mView.findViewById(R.id.y_axis_more_edit);

		// property must be assigned before updateUI, which reads its axis titles.
		property = CoCoreFunctionInterface.getInstance().getChartTitle();
		updateUI();
		init();
	}

	/**
	 * Turning an axis on replaces its text with the default axis title, selected so typing
	 * overwrites it, and requests the soft keyboard. Turning it off clears focus and shows the
	 * empty hint. Either way the resulting text goes through setLabel, which stores it when the
	 * box is checked or blanks the stored title when unchecked.
	 */
	private void setChartLabelEnabled(EditText editorText, boolean isChecked) {

		editorText.setEnabled(isChecked);

		if (isChecked) {
			editorText.requestFocus();
			editorText.setHint(null);
			if (editorText == m_oXAxisMoreEdit || editorText == m_oYAxisMoreEdit) {
				editorText.setText(R.string.string_panel_chart_axis_title);
				editorText.selectAll();
			}
		}
		else {
			editorText.clearFocus();
			editorText.setHint(R.string.dm_empty);
		}

		setLabel (editorText.getId(), editorText.getText().toString());

		if (isChecked) {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.showSoftInput(editorText, 0, null);
		}
	}

	private void init() {

		m_oXaxisCheckOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				setChartLabelEnabled(m_oXAxisMoreEdit, isChecked);
				isXAxisCheck = isChecked;
			}

		});

		m_oYaxisCheckOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				setChartLabelEnabled(m_oYAxisMoreEdit, isChecked);
				isYAxisCheck = isChecked;
			}

		});

		TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if( actionId == EditorInfo.IME_ACTION_DONE ||
					( null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) )
						setLabel(v.getId(), ((EditText)v).getText().toString());
				// Returning false leaves the event unconsumed, so the IME's own Done handling
				// still runs after the text is saved.
				return false;
			}
		};

		m_oXAxisMoreEdit.setOnEditorActionListener(editorActionListener);
		m_oYAxisMoreEdit.setOnEditorActionListener(editorActionListener);

		android.view.View.OnFocusChangeListener focusChangeListener = new  android.view.View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus commits the field's text; this also fires when setChartLabelEnabled
				// clears focus on uncheck.
				if( false == hasFocus ) {
					setLabel(v.getId(), ((EditText)v).getText().toString());
				}
			}
		};

		m_oXAxisMoreEdit.setOnFocusChangeListener(focusChangeListener);
		m_oYAxisMoreEdit.setOnFocusChangeListener(focusChangeListener);

		OnMoreEditorKeyListener moreEditorkeyListener = new OnMoreEditorKeyListener();
		m_oXAxisMoreEdit.setOnKeyListener(moreEditorkeyListener);
		m_oYAxisMoreEdit.setOnKeyListener(moreEditorkeyListener);
	}

	private class OnMoreEditorKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Both the down and up back events are consumed, so the field never handles back
			// itself; only the up event commits the text and forwards back to the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (event.getAction() == KeyEvent.ACTION_UP) {
					setLabel(v.getId(), ((EditText)v).getText().toString());

					getActivity().onBackPressed();
				}

				return true;

			}

			return false;
		}
	}

	/**
	 * A null title leaves the field's text untouched and its box unchecked, and an empty title
	 * also leaves it unchecked. Each field is enabled only when its box ends up checked.
	 */
	private void updateUI() {

		boolean isXAxisCheck = false;
		boolean isYAxisCheck = false;

		String szXAxis = property.szXAxis;
		String szYAxis = property.szYAxis;

		if (szXAxis != null) {
			isXAxisCheck = !szXAxis.equalsIgnoreCase( "" );

			if ( szXAxis.length() == 0 )
				szXAxis= "";

			m_oXAxisMoreEdit.setText(szXAxis);
		}

		if (szYAxis != null) {
			isYAxisCheck = !szYAxis.equalsIgnoreCase( "" );

			if ( szYAxis.length() == 0 )
				szYAxis = "";

			m_oYAxisMoreEdit.setText(szYAxis);
		}

		m_oXaxisCheckOnOff.setChecked(isXAxisCheck);
		m_oYaxisCheckOnOff.setChecked(isYAxisCheck);

		m_oXAxisMoreEdit.setEnabled(isXAxisCheck);
		m_oYAxisMoreEdit.setEnabled(isYAxisCheck);
	}

	// Mask bit 4 marks the X axis title, bit 8 the Y axis title
	private void setLabel (int notifyViewID, String szXAxisTitle) {

		// Before the notifying field is handled, the bit is set for each axis that is checked and
		// already holds a non-empty title in property.
		if (m_oXaxisCheckOnOff.isChecked() && property.szXAxis != null && property.szXAxis.length() > 0)
			chartMaskType |= 4;

		if (m_oYaxisCheckOnOff.isChecked() && property.szYAxis != null && property.szYAxis.length() > 0)
			chartMaskType |= 8;

		// Only the field named by notifyViewID is changed: its text is stored when its box is
		// checked, otherwise its stored title becomes empty. For example, unchecking X sets
		// property.szXAxis to "" and clears bit 4.
		if( notifyViewID == R.id.x_axis_more_edit ) {
			if( m_oXaxisCheckOnOff.isChecked() ) {
				property.szXAxis = szXAxisTitle;
				chartMaskType |= 4;
			}
			else {
				property.szXAxis = "";
				chartMaskType &= ~4;
			}
		}

		if( notifyViewID == R.id.y_axis_more_edit ) {
			if( m_oYaxisCheckOnOff.isChecked() ) {
				property.szYAxis = szXAxisTitle;
				chartMaskType |= 8;
			}
			else {
				property.szYAxis = "";
				chartMaskType &= ~8;
			}
		}
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.p7_frame_page_property_chart_axis_title;
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

}
