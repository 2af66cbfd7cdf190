package com.privenex.service.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose first child, when the layout file gives it one, is a header (a section
 * title) that stays in place while the item views after it are added and removed.
 */
public class HeaderLinearLayout extends LinearLayout
{
	private View mHeaderView;

	public HeaderLinearLayout(Context context)
	{
		super(context);
	}

	public HeaderLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (getChildCount() > 0)
			mHeaderView = getChildAt(0);
	}

	public View getHeaderView()
	{
		return mHeaderView;
	}

	public boolean isExistHeader()
	{
		return mHeaderView != null && indexOfChild(mHeaderView) >= 0;
	}

	public int getChildCountWithoutHeader()
	{
		return isExistHeader() ? getChildCount() - 1 : getChildCount();
	}

	/** Removes the last count item views; the header stays. */
	public void removeViewsWithoutHeader(int count)
	{
		for (int i = getChildCount() - 1; i >= 0 && count > 0; i--)
		{
			if (getChildAt(i) == mHeaderView)
				continue;
			removeViewAt(i);
			count--;
		}
	}
}
