/*
 * Wraps a colour palette view in an alert dialog. The palette starts on the defaultColor argument
 * when there are arguments. The first colour change reports the colour to the activity and closes
 * the dialog.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

/**
 * A colour picker dialog opened on the "defaultColor" argument; the picked colour goes to the
 * activity when it is an OnColorSelectedListener.
 */
public class UiColorPickerDialogFragment extends DialogFragment implements UiColorPaletteView.OnColorChangedListener
{
	public interface OnColorSelectedListener
	{
		void onColorSelected(int color);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		UiColorPaletteView palette = new UiColorPaletteView(getActivity());
		Bundle args = getArguments();
		// Without arguments the palette keeps its own starting colour.
		if(args != null)
			palette.setSelectedColor(args.getInt("defaultColor"));
		palette.setOnColorChangedListener(this);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_panel_font_color_picker)
				.setView(palette)
				.create();
	}

	@Override
	public void onColorChanged(UiColorPaletteView view, int nColor, int nExtra)
	{
		// The extra value is ignored; if the activity does not implement the listener, the colour
		// is dropped but the dialog still closes.
		if(getActivity() instanceof OnColorSelectedListener)
			((OnColorSelectedListener)getActivity()).onColorSelected(nColor);
		dismiss();
	}
}
