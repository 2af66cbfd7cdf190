/*
 * newInstance puts the current colour in the fragment arguments, where the palette reads it to
 * preselect it. The listener is kept only in a field. onStart positions the window next to the
 * rect passed to setParentRect; if that rect changes while the dialog is showing,
 * onCalculatePosition must be called again. A picked colour goes to the listener, and then the
 * dialog closes.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

/**
 * The background colour palette of a slide, shown beside the slide's thumbnail; a picked colour
 * goes to the listener.
 */
public class UiSlideColorPalleteDialogFragment extends DialogFragment implements UiColorPaletteView.OnColorChangedListener
{
	public interface OnColorClickedListener
	{
		void OnColorClicked(int color);
	}

	/**
	 * The key under which the initial colour is kept in the arguments.
	 */
	private static final String ARG_COLOR = "color";

	private OnColorClickedListener mListener;
	/**
	 * Screen bounds of the thumbnail; while null, the dialog stays where the platform places it.
	 */
	private Rect mParentRect;

	public static UiSlideColorPalleteDialogFragment newInstance(int color, OnColorClickedListener listener)
	{
		UiSlideColorPalleteDialogFragment fragment = new UiSlideColorPalleteDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_COLOR, color);
		fragment.setArguments(args);
		fragment.mListener = listener;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		UiColorPaletteView palette = new UiColorPaletteView(getActivity());
		// Read from the arguments, which a re-created fragment still has, so the current colour
		// stays selected.
		palette.setSelectedColor(getArguments().getInt(ARG_COLOR));
		palette.setOnColorChangedListener(this);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_slide_background_color)
				.setView(palette)
				.create();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Placed here because the dialog and its window exist only once onCreateDialog has run.
		onCalculatePosition();
	}

	/** The thumbnail the palette belongs to; null keeps the one set before. */
	public void setParentRect(Rect rect)
	{
		if(rect != null)
			mParentRect = rect;
	}

	/** Places the dialog beside the thumbnail: above it in portrait, to its right in landscape. */
	public void onCalculatePosition()
	{
		Dialog dialog = getDialog();
		// When any piece is missing, the dialog keeps its default position.
		if(dialog == null || mParentRect == null || dialog.getWindow() == null)
			return;
		Window window = dialog.getWindow();
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			window.getAttributes().x = Math.max(0, mParentRect.left);
			// With BOTTOM gravity, y counts up from the bottom of the screen, so this puts the
			// dialog's bottom edge at the thumbnail's top. Example: heightPixels 1920 and top 1500
			// give y 420.
			window.getAttributes().y = Math.max(0, getResources().getDisplayMetrics().heightPixels - mParentRect.top);
		}
		else
		{
			window.setGravity(Gravity.TOP | Gravity.LEFT);
			window.getAttributes().x = Math.max(0, mParentRect.right);
			// The dialog's left edge sits at the thumbnail's right edge, level with its top; rect
			// right 300 and top 120 give x 300 and y 120. Negative values are clamped to 0.
			window.getAttributes().y = Math.max(0, mParentRect.top);
		}
		// Applying the attributes again is what moves the window to the changed gravity, x and y.
		window.setAttributes(window.getAttributes());
	}

	public boolean isShowingDialogFragment()
	{
		// False before the dialog is created and after it is dismissed.
		return getDialog() != null && getDialog().isShowing();
	}

	@Override
	public void onColorChanged(UiColorPaletteView view, int nColor, int nExtra)
	{
		if(mListener != null)
			mListener.OnColorClicked(nColor);
		// The dialog closes after the listener has the colour, so a single pick ends it.
		dismiss();
	}
}
