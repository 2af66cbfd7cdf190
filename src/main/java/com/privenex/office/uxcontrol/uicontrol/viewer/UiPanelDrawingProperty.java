/*
 * Builds a vertical panel in code: an optional title, a row of colour buttons taken from a fixed
 * palette, and, only when the subclass gives a size and a non-empty range, a size bar. Subclasses
 * supply the starting values and the range through the abstract getters and receive the user's
 * choices through setColorUI and setSizeUI. Each swatch carries its colour in its tag, and onClick
 * reads it back from there. The bar's progress is offset by getMinValue, so the bar runs from 0 to
 * max minus min. setEnable walks the view tree that onCreateView built, so it has no effect before
 * that view exists.
 */
package com.privenex.office.uxcontrol.uicontrol.viewer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * The property panel of a drawing (annotation, shape): a row of colours and, when the subclass
 * gives a size range, a size bar. What a choice changes is left to the subclass (setColorUI, setSizeUI).
 */
public abstract class UiPanelDrawingProperty extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	/**
	 * Each entry becomes one swatch and is compared with getInitColor to mark it selected; a
	 * starting colour not in this list leaves no swatch selected.
	 */
	private static final int[] PALETTE = { 0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFF9800, 0xFFFFFF00, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0 };

	protected final CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	protected boolean isPriminum = true;
	private LinearLayout mRoot;
	/**
	 * Stays null when the panel has no size bar.
	 */
	private SeekBar mSizeBar;

	protected abstract String getTitleText();
	protected abstract int getInitColor();
	/** The starting size; -2: the panel has no size. */
	protected abstract int getInitSize();
	protected abstract void setSizeUI(float size1, float size2);
	protected abstract void setColorUI(int nColor);
	protected abstract UDM.preferenceColor getInitColorPalatteType();
	/** The starting fill colour; -2: the panel has no fill. */
	protected abstract int getInitColorFill();
	protected abstract int getMaxValue();
	protected abstract int getMinValue();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The saved state is not read; the panel is rebuilt from the subclass getters every time.
		return onCreateView(inflater, container);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		mRoot = new LinearLayout(getActivity());
		mRoot.setOrientation(LinearLayout.VERTICAL);
		String title = getTitleText();
		if(title != null)
		{
			TextView titleView = new TextView(getActivity());
			titleView.setText(title);
			mRoot.addView(titleView);
		}
		LinearLayout colors = new LinearLayout(getActivity());
		int nInitColor = getInitColor();
		for(int color : PALETTE)
		{
			Button swatch = new Button(getActivity());
			swatch.setBackgroundColor(color);
			swatch.setTag(color);
			swatch.setSelected(color == nInitColor);
			swatch.setOnClickListener(this);
			// Width 0 with weight 1 makes all the swatches share the row's width equally.
			colors.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		mRoot.addView(colors);
		// Example: min 1, max 20 and starting size 5 give setMax(19) and setProgress(4); with max
		// equal to min no bar is added.
		if(getInitSize() != -2 && getMaxValue() > getMinValue())
		{
			mSizeBar = new SeekBar(getActivity());
			mSizeBar.setMax(getMaxValue() - getMinValue());
			mSizeBar.setProgress(getInitSize() - getMinValue());
			mSizeBar.setOnSeekBarChangeListener(this);
			mRoot.addView(mSizeBar);
		}
		return mRoot;
	}

	/** Enables or disables every control of the panel. */
	protected void setEnable(boolean bEnable)
	{
		setEnable(mRoot, bEnable);
	}

	/**
	 * Recurses into every child, so nested layouts are also enabled or disabled; a null root (no
	 * view built yet) simply returns.
	 */
	private static void setEnable(View view, boolean bEnable)
	{
		if(view == null)
			return;
		view.setEnabled(bEnable);
		if(view instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				setEnable(((ViewGroup)view).getChildAt(i), bEnable);
	}

	@Override
	public void onClick(View v)
	{
		// The tag was boxed from an int when the swatch was built, so the cast to Integer unboxes
		// that same ARGB value.
		setColorUI((Integer)v.getTag());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// setProgress during creation also calls this with fromUser false, so the starting size is
		// not sent back to the subclass; with min 1, progress 4 sends size 5 as both arguments.
		if(fromUser)
		{
			float size = progress + getMinValue();
			setSizeUI(size, size);
		}
	}

	/**
	 * Required by the listener interface; starting and stopping a drag need no action.
	 */
	@Override public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
