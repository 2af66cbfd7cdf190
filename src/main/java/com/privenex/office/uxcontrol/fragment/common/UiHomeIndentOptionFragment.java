/*
 * Shows the current paragraph's left, right and first-line indents in three horizontal number
 * pickers and writes each user change back to the core engine. onCreateView inflates the layout
 * and calls init, which configures the pickers, makes this fragment their listener, hides the
 * right picker holder for document type 3, and then calls update to load values from
 * getParagraphInfo. While update writes engine values into the pickers it holds m_bUpdateUI, so
 * any onValueChange callback that setValue fires returns early instead of echoing the value back
 * to the engine. After each user edit, onValueChange sends only the changed indent and then
 * reloads all three pickers from the engine.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

public class UiHomeIndentOptionFragment extends UiCommonBaseFragment implements UiHorizontalNumberPicker.OnValueChangeListener
{
	/**
	 * Root inflated in onCreateView; init looks the pickers and labels up through it, so init must
	 * not run before the inflate.
	 */
	private View view;

	UiHorizontalNumberPicker m_oLeftValue = null;
	UiHorizontalNumberPicker m_oRightValue = null;
	UiHorizontalNumberPicker m_oFirstLineValue = null;

	/**
	 * Step that updateIndent adds to or subtracts from the left indent.
	 */
	private final int INDENT_INCREASE = 17;
	/**
	 * Set only while update writes engine values into the pickers; onValueChange checks it so
	 * those writes are not sent to the engine as user edits.
	 */
	private boolean m_bUpdateUI = false;

	/**
	 * When false, update disables all three pickers and dims them to 30% opacity; nothing in this
	 * class sets it, but it is protected, so a subclass can.
	 */
	protected boolean m_bShowIndentUI = true;

	public static UiHomeIndentOptionFragment newInstance()
	{
		UiHomeIndentOptionFragment fragment = new UiHomeIndentOptionFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frame_page_word_property_paragraph_indent, container, false);
		init();

		return view;
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.common_home_indent_option);
	}

	private void init() {

		m_oLeftValue = (UiHorizontalNumberPicker) view.findViewById(R.id.np_left);
		m_oRightValue = (UiHorizontalNumberPicker) view.findViewById(R.id.np_right);
		m_oFirstLineValue = (UiHorizontalNumberPicker) view.findViewById(R.id.np_firstline);

		// The left and right pickers share the range 0 to 82 with a step of 5, and UpdateValues
		// runs only after the unit, limits and step are set.
		m_oLeftValue.setUnit("pt");
		m_oLeftValue.setMinValue(0);
		m_oLeftValue.setMaxValue(82);
		m_oLeftValue.setVariationValue(5);
		m_oLeftValue.UpdateValues();

		m_oRightValue.setUnit("pt");
		m_oRightValue.setMinValue(0);
		m_oRightValue.setMaxValue(82);
		m_oRightValue.setVariationValue(5);
		m_oRightValue.UpdateValues();

		m_oFirstLineValue.setUnit("pt");
		m_oFirstLineValue.setMinValue(0);
		// The first-line picker uses a wider range, 0 to 316.
		m_oFirstLineValue.setMaxValue(316);
		m_oFirstLineValue.setVariationValue(5);
		m_oFirstLineValue.UpdateValues();

		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter()
		{
			@Override
			public String format(float value)
			{
				// Shows whole numbers only, e.g. 12.6 is displayed as 13.
				return Integer.toString(Math.round(value));
			}
		};

		m_oLeftValue.setFormatter(formatter);
		m_oRightValue.setFormatter(formatter);
		m_oFirstLineValue.setFormatter(formatter);

		// All three pickers report to this one listener, and onValueChange tells them apart by
		// view id.
		m_oLeftValue.setOnValueChangedListener(this);
		m_oRightValue.setOnValueChangedListener(this);
		m_oFirstLineValue.setOnValueChangedListener(this);

		m_oLeftValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oRightValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oFirstLineValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);

		// Tablet Keypad
		m_oLeftValue.setUseCustomKeypadDialogForTablet(false);
		m_oRightValue.setUseCustomKeypadDialogForTablet(false);
		m_oFirstLineValue.setUseCustomKeypadDialogForTablet(false);

		// Document type 3 has no right indent and uses different labels
		if (CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
		{
			LinearLayout rightNumberPickerHolder = (LinearLayout)view.findViewById(R.id.indent_right_number_picker_holder);
			rightNumberPickerHolder.setVisibility(View.GONE);

			TextView leftText = (TextView) view.findViewById(R.id.left_text);
			TextView firstLineText = (TextView) view.findViewById(R.id.firstline_text);

			leftText.setText(R.string.string_fragment_indent_option_text_front);
			firstLineText.setText(R.string.string_fragment_indent_option_first_line);
		}

		// Loads the engine values only after every picker is configured and wired, so they show
		// with the formatter above.
		update();

	}


	private void update()
	{
		// The flag is raised before the first setValue and cleared only at the end; otherwise
		// change callbacks would call setParagraphIndent with the values just read.
		m_bUpdateUI = true;
		EV.PARAATT_INFO paraInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();

		m_oLeftValue.setValue((float) paraInfo.a_LeftMargineValue);
		m_oRightValue.setValue((float) paraInfo.a_RightMarginValue);

		// A negative first-line value is shown as 0, matching the picker minimum, e.g. -10 becomes
		// 0; this also writes 0 into the info object the engine returned.
		if(paraInfo.a_FirstLineValue <= 0)
			paraInfo.a_FirstLineValue = 0;

		m_oFirstLineValue.setValue((float) paraInfo.a_FirstLineValue);

		if( m_bShowIndentUI == false )
		{
			m_oLeftValue.setEnabled(false);
			m_oRightValue.setEnabled(false);
			m_oFirstLineValue.setEnabled(false);

			m_oLeftValue.setAlpha(0.3f);
			m_oRightValue.setAlpha(0.3f);
			m_oFirstLineValue.setAlpha(0.3f);
		}

		m_bUpdateUI = false;
	}

	/**
	 * Moves the left indent in the engine's paragraph info by INDENT_INCREASE, down when direction
	 * is 1 and up for any other value, clamps it to 0..82 and shows all three values; it only
	 * changes the info object and the pickers and calls no engine setter. Example: left 75 with
	 * direction 0 gives 92, which is clamped to 82.
	 */
	private void updateIndent(int direction)
	{

		EV.PARAATT_INFO paraInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();

		if (1 == direction)
			paraInfo.a_LeftMargineValue -= INDENT_INCREASE;
		else
			paraInfo.a_LeftMargineValue += INDENT_INCREASE;

		if (paraInfo.a_LeftMargineValue >= 82)
			paraInfo.a_LeftMargineValue = 82;

		if (paraInfo.a_LeftMargineValue <= 0)
			paraInfo.a_LeftMargineValue = 0;

		m_oLeftValue.setValue((float) paraInfo.a_LeftMargineValue);
		m_oRightValue.setValue((float) paraInfo.a_RightMarginValue);
		m_oFirstLineValue.setValue((float) paraInfo.a_FirstLineValue);
	}


	@Override
	public void onValueChange(View picker, float oldVal, float newVal)
	{
		// Ignores changes made by update itself.
		if (m_bUpdateUI)
			return;

		if (picker.getId() == R.id.np_left)
		{
			// Only the left slot carries the new value, truncated to int, with -1 in the other
			// two; e.g. 20.0 sends (20, -1, -1). The right and first-line branches follow the same
			// pattern.
			CoCoreFunctionInterface.getInstance().setParagraphIndent((int) newVal, -1, -1);
		}
		else if (picker.getId() == R.id.np_right)
		{
			CoCoreFunctionInterface.getInstance().setParagraphIndent(-1, (int) newVal, -1);
		}
		else if (picker.getId() == R.id.np_firstline)
		{

			CoCoreFunctionInterface.getInstance().setParagraphIndent(-1, -1, (int) newVal);
		}
		// Re-reads all three indents from the engine so the pickers show what the engine applied,
		// including the first-line clamp to 0.
		update();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
