package com.privenex.office.uxcontrol.fragment.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;

/**
 * The size of the selected shape (phones): width and height as the engine keeps them, applied on
 * OK; a field left unchanged keeps its side.
 */
public class UiResizeOptionFragment extends DialogFragment {

	private EditText mWidth;
	private EditText mHeight;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		addSizeFields(getActivity(), content);
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_resize_title).setView(content)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						applySize();
					}
				})
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	/** The width and height fields, filled with the shape's size. */
	void addSizeFields(Context context, LinearLayout content) {
		EV.SHAPE_SIZE size = CoCoreFunctionInterface.getInstance().getShapeSize();
		mWidth = numberField(context, content, R.string.dialog_resize_width, size.nWidth);
		mHeight = numberField(context, content, R.string.dialog_resize_height, size.nHeight);
	}

	private static EditText numberField(Context context, LinearLayout content, int hintRes, float value) {
		EditText field = new EditText(context);
		field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		field.setHint(hintRes);
		field.setText(String.valueOf(value));
		content.addView(field);
		return field;
	}

	/** -1 for a side whose field is empty or not a number: the engine leaves it. */
	void applySize() {
		CoCoreFunctionInterface.getInstance().changeShapeSize(parse(mWidth), parse(mHeight), true);
	}

	private static float parse(EditText field) {
		try {
			return Float.parseFloat(field.getText().toString());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
