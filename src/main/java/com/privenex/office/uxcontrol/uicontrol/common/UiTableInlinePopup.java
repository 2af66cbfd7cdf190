/*
 * Each time it is shown, builds a popup row of cut, copy and merge buttons over a range of
 * selected table cells. Each button is enabled from the editor's toolbar status, and a press sends
 * that action to the core engine. Only one popup is kept: a new show dismisses the previous one.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/** The functions offered over selected table cells: cut, copy and merge. */
public class UiTableInlinePopup implements View.OnClickListener
{
	private final UxDocEditorBase mActivity;
	private PopupWindow mPopup;

	public UiTableInlinePopup(UxDocEditorBase activity)
	{
		mActivity = activity;
	}

	/** Shows the popup above the middle of the range from start to end (surface coordinates). */
	public void showAtLocation(View parent, Point start, Point end)
	{
		if(parent.getWindowToken() == null)
			return;
		// With no status helper, all three buttons are enabled.
		UxCoreStatusHelper status = mActivity.getToolBarUpdater();
		LinearLayout row = new LinearLayout(mActivity);
		addButton(row, R.string.string_contextmenu_object_cut, status == null || status.canCopyCut());
		addButton(row, R.string.string_contextmenu_object_copy, status == null || status.canCopyCut());
		addButton(row, R.string.string_inline_cell_merge, status == null || status.canMergeCells());
		// The earlier popup is dismissed before it is replaced, because dropping the reference
		// alone would leave it on screen.
		if(mPopup != null && mPopup.isShowing())
			mPopup.dismiss();
		mPopup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopup.setOutsideTouchable(true);
		int[] loc = new int[2];
		parent.getLocationOnScreen(loc);
		row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Example: with the parent at screen (0, 100), start (40, 300), end (240, 260) and a 200
		// by 50 row, x = 140 - 100 = 40 and y = 100 + 260 - 50 = 310.
		int x = loc[0] + (start.x + end.x) / 2 - row.getMeasuredWidth() / 2;
		int y = loc[1] + Math.min(start.y, end.y) - row.getMeasuredHeight();
		mPopup.showAtLocation(parent, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
	}

	private void addButton(LinearLayout row, int nTextId, boolean bEnabled)
	{
		Button button = new Button(mActivity);
		button.setText(nTextId);
		// The label resource id doubles as the action tag that onClick compares.
		button.setTag(nTextId);
		button.setEnabled(bEnabled);
		button.setOnClickListener(this);
		row.addView(button);
	}

	@Override
	public void onClick(View v)
	{
		int nId = (Integer)v.getTag();
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Any tag other than cut or copy means merge.
		if(nId == R.string.string_contextmenu_object_cut)
			core.cut();
		else if(nId == R.string.string_contextmenu_object_copy)
			core.copy();
		else
			core.mergeCells();
		mPopup.dismiss();
	}
}
