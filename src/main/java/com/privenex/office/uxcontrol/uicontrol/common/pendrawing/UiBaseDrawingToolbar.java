/*
 * The bar is built hidden and detached in the constructor, attached to the activity's content
 * frame on its first show, and hidden again by show(false) or its done button, which then tells
 * the dismiss listener. A mode button sends its mode to the core through selectPenMode, followed
 * by the colour and size stored for that mode. setPenColor stores a new colour under the core's
 * current mode and sends it with the stored size. Both read the stored data through getPenData,
 * which writes the defaults on first use.
 */
package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/**
 * The bar shown at the top of a document while drawing with a pen: it picks the pen mode and closes
 * the drawing. Each mode draws with the colour and size kept for it (UiPenDrawingData).
 */
public class UiBaseDrawingToolbar implements View.OnClickListener
{
	/**
	 * Called after show(false) hides a bar that was showing, which includes a tap on the done
	 * button.
	 */
	public interface OnDismissListenr
	{
		void onDismiss();
	}

	/**
	 * The mode values sent to the core and kept as button tags; they are among the modes
	 * UiPenDrawingData stores defaults for.
	 */
	protected static final int PEN_MODE_PEN = 1;
	protected static final int PEN_MODE_HIGHLIGHTER = 2;

	protected final Activity mActivity;
	protected final CoCoreFunctionInterface mCoreInterface;
	protected final LinearLayout mToolbar;
	private OnDismissListenr mDismissListener;

	public UiBaseDrawingToolbar(Activity activity)
	{
		mActivity = activity;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mToolbar = new LinearLayout(activity);
		mToolbar.setOrientation(LinearLayout.HORIZONTAL);
		mToolbar.setBackgroundResource(R.color.drawing_toolbar_bg);
		mToolbar.setVisibility(View.GONE);
		addButton(R.string.string_drawing_pen, PEN_MODE_PEN);
		addButton(R.string.string_drawing_highlighter, PEN_MODE_HIGHLIGHTER);
		// Tag 0 marks the done button: onClick hides the bar for it instead of selecting a mode.
		addButton(R.string.string_drawing_done, 0);
	}

	protected void addButton(int nTextId, int nPenMode)
	{
		Button button = new Button(mActivity);
		button.setText(nTextId);
		button.setTag(nPenMode);
		button.setOnClickListener(this);
		mToolbar.addView(button);
	}

	public void setOnDismissListenr(OnDismissListenr listener)
	{
		mDismissListener = listener;
	}

	public void show(boolean bShow)
	{
		if(bShow)
		{
			// The bar is attached only once; later shows only change its visibility, so it is
			// never added to the content twice.
			if(mToolbar.getParent() == null)
			{
				ViewGroup content = (ViewGroup)mActivity.findViewById(android.R.id.content);
				content.addView(mToolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			}
			mToolbar.setVisibility(View.VISIBLE);
			// When the core has no pen mode yet (0), the pen is selected, so drawing starts with
			// the pen's stored colour and size.
			if(mCoreInterface.getPenMode() == 0)
				selectPenMode(PEN_MODE_PEN);
		}
		else if(isShowing())
		{
			mToolbar.setVisibility(View.GONE);
			// Reached only when the bar was showing, so hiding an already hidden bar tells the
			// listener nothing.
			if(mDismissListener != null)
				mDismissListener.onDismiss();
		}
	}

	public boolean isShowing()
	{
		return mToolbar.getParent() != null && mToolbar.getVisibility() == View.VISIBLE;
	}

	public int getToolbarHeight()
	{
		// Gives 0 while the bar is hidden or not attached, whatever height it had when last shown.
		return isShowing() ? mToolbar.getHeight() : 0;
	}

	/** The colour for the current pen mode, kept for the next drawing too. */
	public void setPenColor(int color)
	{
		// The colour is stored under the core's current mode only, so a highlighter colour leaves
		// the pen's colour as it was.
		int nMode = mCoreInterface.getPenMode();
		UiPenDrawingData.PenData data = getPenData(nMode);
		UiPenDrawingData.setPenData(mActivity, nMode, color, data.penSize);
		mCoreInterface.setPenColor(color, color, data.penSize);
	}

	private UiPenDrawingData.PenData getPenData(int nMode)
	{
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData(mActivity, nMode);
		if(data == null)
		{
			// Nothing is stored yet for this mode, for example on first use: the defaults are
			// written and the read is tried again. A mode outside UiPenDrawingData's list still
			// gives null.
			UiPenDrawingData.init(mActivity);
			data = UiPenDrawingData.getPenData(mActivity, nMode);
		}
		return data;
	}

	protected void selectPenMode(int nMode)
	{
		// The mode is set before the colour, so the core draws in this mode with the colour and
		// size stored for it.
		mCoreInterface.setPenMode(nMode, true);
		UiPenDrawingData.PenData data = getPenData(nMode);
		if(data != null)
			mCoreInterface.setPenColor(data.penColor, data.penColor, data.penSize);
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the Integer that addButton set: a pen mode, or 0 for done.
		int nMode = (Integer)v.getTag();
		if(nMode == 0)
			show(false);
		else
			selectPenMode(nMode);
	}
}
