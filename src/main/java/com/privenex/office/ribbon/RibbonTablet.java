package com.privenex.office.ribbon;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;

/** The tablet ribbon: the row of tabs with the selected tab's groups under it, over the document. */
public class RibbonTablet extends RibbonStrategy
{
	private LinearLayout mRibbonHolder;

	public RibbonTablet(RibbonProvider provider, AppCompatActivity activity, int docType)
	{
		super(provider, activity, docType);
	}

	@Override
	protected RibbonTabGroupManager createTabBar()
	{
		return new UiRibbonTabBar(mActivity);
	}

	@Override
	protected void attach(RibbonTabGroupManager tabBar, BaseRibbonLayout ribbonLayout)
	{
		mRibbonHolder = new LinearLayout(mActivity);
		mRibbonHolder.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabHolder = new LinearLayout(mActivity);
		mRibbonHolder.addView(tabHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tabBar.initRibbonTabHolder(tabHolder);
		mRibbonHolder.addView(ribbonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getToolbarArea().addView(mRibbonHolder, matchWidth(Gravity.TOP));
	}

	/** The height the ribbon takes over the document (the tabs, and the groups when shown). */
	public int getTabletRibbonHeight()
	{
		if(mRibbonHolder == null)
			return 0;
		return mRibbonHolder.getHeight();
	}
}
