/*
 * Slide-show color picker dialog built on the shared color picker fragment. The factory methods
 * store the default color, and optionally a window position and gravity, in the fragment
 * arguments. When the fragment shows as a dialog, onActivityCreated reads them back and sets the
 * title, tap-outside dismissal, gravity and offsets.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;

import com.privenex.office.link.R;

public class UiSlideShowColorPickerDialogFragment extends UiColorPickerDialogFragment
{
	public static UiSlideShowColorPickerDialogFragment newInstance(int defaultColor)
	{
        Bundle args = new Bundle();
        args.putInt("defaultColor", defaultColor);
        UiSlideShowColorPickerDialogFragment frag = new UiSlideShowColorPickerDialogFragment();
        frag.setArguments(args);
        return frag;
	}
	
	/**
	 * The keys here must match the reads in onActivityCreated; the one-argument factory leaves
	 * them out, so getInt yields 0 for position and gravity.
	 */
	public static UiSlideShowColorPickerDialogFragment newInstance(int defaultColor, int posX, int posY, int gravity)
	{
        Bundle args = new Bundle();
        args.putInt("defaultColor", defaultColor);
        args.putInt("frontDiaogPosX", posX);
        args.putInt("frontDiaogPosY", posY);
        args.putInt("frontGravity", gravity);
        UiSlideShowColorPickerDialogFragment frag = new UiSlideShowColorPickerDialogFragment();
        frag.setArguments(args);
        return frag;		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// getDialog is only available when the fragment is shown as a dialog, so window setup is
		// skipped when it is embedded.
		if( getShowsDialog() )
        {
			Bundle bundle = getArguments();
			int frontDiaogPosX = bundle.getInt("frontDiaogPosX");
			int frontDiaogPosY = bundle.getInt("frontDiaogPosY");
			int frontGravity = bundle.getInt("frontGravity");
			
	        Dialog dialog = getDialog();
	        dialog.setTitle( getResources().getString(R.string.string_panel_font_color_picker) );	        
	        dialog.setCanceledOnTouchOutside(true);
	        dialog.getWindow().setGravity( frontGravity );
	        dialog.getWindow().getAttributes().x = frontDiaogPosX;
	        dialog.getWindow().getAttributes().y = frontDiaogPosY;
        }
	}

}
