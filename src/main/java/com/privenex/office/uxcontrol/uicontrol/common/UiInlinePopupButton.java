/*
 * Shows a horizontal row of buttons in a PopupWindow beside a rectangle given by fixedRect or by
 * position. The Builder collects the labels, menu ids, descriptions and placement, and build only
 * stores it. create makes the views, and show does nothing until create has run. A normal button
 * hides the popup and hands the builder's index and that button's id to the listener. The "more"
 * button instead refills the open row with the second list.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A row of text buttons shown next to a rectangle (a sheet tab, a slide thumbnail); a press hands
 * the button's menu id to the listener. A "more" button swaps in the second list.
 */
public class UiInlinePopupButton implements View.OnClickListener
{
	public enum Align { LEFT, TOP, RIGHT, BOTTOM }

	public interface IUiInlinePopupButtonClickListener
	{
		/** nIndex: the item the popup is for; nMenuId: the pressed button's id; menu: all ids shown. */
		boolean onClick(int nIndex, int nMenuId, ArrayList<Integer> menu);
	}

	public static class Builder
	{
		private final Activity mActivity;
		private final int mLayoutId;
		private final View mAnchor;
		/**
		 * The lists start empty so that create and fill can test and iterate them without null
		 * checks.
		 */
		private ArrayList<Integer> mButtons = new ArrayList<Integer>();
		private ArrayList<Integer> mMenuIds = new ArrayList<Integer>();
		private ArrayList<Integer> mMoreButtons = new ArrayList<Integer>();
		private ArrayList<Integer> mMoreMenuIds = new ArrayList<Integer>();
		private ArrayList<Integer> mDescriptions = new ArrayList<Integer>();
		private int mIndex;
		private IUiInlinePopupButtonClickListener mListener;
		private Rect mRect;
		private int mX;
		private int mY;
		private Align mAlign = Align.TOP;

		public Builder(Activity activity, int layoutId, View anchor)
		{
			mActivity = activity;
			mLayoutId = layoutId;
			mAnchor = anchor;
		}

		public Builder button(ArrayList<Integer> textIds) { mButtons = textIds; return this; }
		public Builder setMenuIdList(ArrayList<Integer> ids) { mMenuIds = ids; return this; }
		public Builder morebutton(ArrayList<Integer> textIds) { mMoreButtons = textIds; return this; }
		public Builder setMoreMenuIdList(ArrayList<Integer> ids) { mMoreMenuIds = ids; return this; }
		public Builder setContentDescription(ArrayList<Integer> ids) { mDescriptions = ids; return this; }
		public Builder index(int index) { mIndex = index; return this; }
		public Builder registerListener(IUiInlinePopupButtonClickListener listener) { mListener = listener; return this; }
		public Builder fixedRect(Rect rect) { mRect = rect; return this; }
		public Builder position(int x, int y) { mX = x; mY = y; return this; }
		public Builder align(Align align) { mAlign = align; return this; }

		public UiInlinePopupButton build()
		{
			return new UiInlinePopupButton(this);
		}
	}

	/**
	 * Tag of the "more" button. It must differ from every menu id, or that item would be taken for
	 * "more".
	 */
	private static final int MORE_ID = -1;

	private final Builder mSpec;
	private PopupWindow mPopup;
	private LinearLayout mRow;
	/**
	 * Ids of the buttons now in the row. They are replaced on each fill, and the listener gets
	 * this list along with the pressed id.
	 */
	private ArrayList<Integer> mShownIds;

	private UiInlinePopupButton(Builder spec)
	{
		mSpec = spec;
	}

	/** Makes the buttons of the first list (with "more" when a second list is given). */
	public void create()
	{
		mRow = new LinearLayout(mSpec.mActivity);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		// The "more" button is added only when a second list of labels exists.
		fill(mSpec.mButtons, mSpec.mMenuIds, !mSpec.mMoreButtons.isEmpty());
		// The last argument makes the window not focusable, so key input stays with the window
		// below it.
		mPopup = new PopupWindow(mRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopup.setOutsideTouchable(true);
	}

	private void fill(ArrayList<Integer> textIds, ArrayList<Integer> menuIds, boolean bMore)
	{
		mRow.removeAllViews();
		// When no menu ids are given, the label resource ids double as menu ids; for example,
		// labels {a, b} with no ids get tags a and b. Otherwise the id list must be at least as
		// long as the label list, or get(i) below throws.
		mShownIds = new ArrayList<Integer>(menuIds.isEmpty() ? textIds : menuIds);
		for(int i = 0; i < textIds.size(); i++)
		{
			Button button = new Button(mSpec.mActivity);
			button.setText(textIds.get(i));
			// Descriptions are matched by position and apply only to the first list; buttons of
			// the second list get none.
			if(i < mSpec.mDescriptions.size() && textIds == mSpec.mButtons)
				button.setContentDescription(mSpec.mActivity.getString(mSpec.mDescriptions.get(i)));
			button.setTag(mShownIds.get(i));
			button.setOnClickListener(this);
			mRow.addView(button);
		}
		if(bMore)
		{
			Button more = new Button(mSpec.mActivity);
			more.setText("\u22EF");
			more.setTag(MORE_ID);
			more.setOnClickListener(this);
			mRow.addView(more);
		}
	}

	/** Shows the row on the side of the rectangle (or position) that align names. */
	public void show()
	{
		// Does nothing if create has not run or the anchor is not attached to a window, since
		// showAtLocation needs a window token.
		if(mPopup == null || mSpec.mAnchor.getWindowToken() == null)
			return;
		// With no rectangle, the point (x, y) acts as a zero-size rectangle, so the row is placed
		// around that point.
		Rect rect = mSpec.mRect != null ? mSpec.mRect : new Rect(mSpec.mX, mSpec.mY, mSpec.mX, mSpec.mY);
		int[] loc = new int[2];
		mSpec.mAnchor.getLocationOnScreen(loc);
		mRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = mRow.getMeasuredWidth();
		int h = mRow.getMeasuredHeight();
		int x, y;
		// Example: TOP with a rect of left 100, top 200 and right 300, and a 120 by 40 row, gives
		// x = 200 - 60 = 140 and y = 200 - 40 = 160. LEFT, RIGHT and BOTTOM put the row on that
		// side, centred along the other axis.
		switch(mSpec.mAlign)
		{
		case LEFT:   x = rect.left - w;  y = rect.centerY() - h / 2; break;
		case RIGHT:  x = rect.right;     y = rect.centerY() - h / 2; break;
		case BOTTOM: x = rect.centerX() - w / 2; y = rect.bottom; break;
		default:     x = rect.centerX() - w / 2; y = rect.top - h; break;
		}
		// The rect is taken relative to the anchor, so the anchor's screen position is added.
		// Negative offsets are clamped to 0 first, so the row never starts left of or above the
		// anchor.
		mPopup.showAtLocation(mSpec.mAnchor, Gravity.NO_GRAVITY, loc[0] + Math.max(0, x), loc[1] + Math.max(0, y));
	}

	public boolean isShowing()
	{
		return mPopup != null && mPopup.isShowing();
	}

	public void hide()
	{
		if(isShowing())
			mPopup.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		int nId = (Integer)v.getTag();
		if(nId == MORE_ID)
		{
			// The popup stays open and the row is rebuilt in place, this time with no further
			// "more" button.
			fill(mSpec.mMoreButtons, mSpec.mMoreMenuIds, false);
			return;
		}
		// The popup is hidden before the listener runs, so the listener sees it already closed.
		hide();
		if(mSpec.mListener != null)
			mSpec.mListener.onClick(mSpec.mIndex, nId, mShownIds);
	}
}
