/*
 * Shows four number fields filled from the margins given at creation, and on OK parses them and
 * sends the result to each receiver that was set: the page layout dialog, the command listener,
 * both or neither. The margins travel as a float array argument in left, top, right, bottom order,
 * which matches LABELS and the mEdits index. Cancel sends nothing.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.word.UiPageLayoutDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * Asks for the four page margins (left, top, right, bottom). The page layout dialog gets them
 * through onCustomMarginDialogConfirmed, the margin panel as its eUC_Custom_Margin command.
 */
public class UiCustomMarginDialogFragment extends DialogFragment
{
	public static final String TAG = "UiCustomMarginDialogFragment";
	private static final String ARG_MARGINS = "margins";
	/**
	 * Label order must match the margins array, index 0 left through 3 bottom.
	 */
	private static final int[] LABELS = { R.string.string_margin_left, R.string.string_margin_top, R.string.string_margin_right, R.string.string_margin_bottom };

	private UiPageLayoutDialogFragment mPageLayoutDialog;
	private UiUnitView.OnCommandListener mListener;
	/**
	 * Filled by onCreateDialog and read by onConfirm, so a confirm relies on the dialog having
	 * been built first.
	 */
	private final EditText[] mEdits = new EditText[4];

	public static UiCustomMarginDialogFragment newInstance(float left, float top, float right, float bottom)
	{
		UiCustomMarginDialogFragment fragment = new UiCustomMarginDialogFragment();
		Bundle args = new Bundle();
		args.putFloatArray(ARG_MARGINS, new float[] { left, top, right, bottom });
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Called on an existing instance; it builds a new fragment through the static factory and sets
	 * the page layout receiver on that new fragment, not on this one.
	 */
	public UiCustomMarginDialogFragment newInstance(UiPageLayoutDialogFragment pageLayoutDialog, float left, float top, float right, float bottom)
	{
		UiCustomMarginDialogFragment fragment = newInstance(left, top, right, bottom);
		fragment.mPageLayoutDialog = pageLayoutDialog;
		return fragment;
	}

	public void setListener(UiUnitView.OnCommandListener listener)
	{
		mListener = listener;
	}

	/** Shows the dialog over the editor that the panels belong to. */
	public void show()
	{
		// Takes the activity held by the navigation controller singleton and adds the fragment to
		// its support fragment manager under TAG.
		show(UiNavigationController.getInstance().getActivity().getSupportFragmentManager(), TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		float[] margins = getArguments().getFloatArray(ARG_MARGINS);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		for(int i = 0; i < 4; i++)
		{
			TextView label = new TextView(getActivity());
			label.setText(LABELS[i]);
			layout.addView(label);
			mEdits[i] = new EditText(getActivity());
			// Decimal input without the signed flag, so the number keyboard offers no minus sign.
			mEdits[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mEdits[i].setText(String.valueOf(margins[i]));
			layout.addView(mEdits[i]);
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_margin_custom_title)
				.setView(layout)
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onConfirm();
					}
				})
				.create();
	}

	private void onConfirm()
	{
		// Starts from the given margins so a field that fails to parse keeps its old value;
		// example: fields 1.5, abc, 2, 2 with a given top of 1.0 give 1.5, 1.0, 2, 2.
		float[] values = getArguments().getFloatArray(ARG_MARGINS);
		for(int i = 0; i < 4; i++)
		{
			try
			{
				values[i] = Float.parseFloat(mEdits[i].getText().toString());
			}
			catch(NumberFormatException e)
			{
				// an unreadable entry keeps the margin it had
			}
		}
		// Both receivers may be set; the page layout dialog is told first, then the listener gets
		// the same four values.
		if(mPageLayoutDialog != null)
			mPageLayoutDialog.onCustomMarginDialogConfirmed(values[0], values[1], values[2], values[3]);
		if(mListener != null)
			mListener.onCommand(null, UiEnum.EUnitCommand.eUC_Custom_Margin, values[0], values[1], values[2], values[3]);
	}
}
