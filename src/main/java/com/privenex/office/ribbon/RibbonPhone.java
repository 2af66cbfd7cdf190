package com.privenex.office.ribbon;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;

/**
 * The phone ribbon: the tab chooser in the bar at the top, the selected tab's panel at the bottom
 * of the screen, shown on request.
 */
public class RibbonPhone extends RibbonStrategy
{
	public RibbonPhone(RibbonProvider provider, AppCompatActivity activity, int docType)
	{
		super(provider, activity, docType);
	}

	@Override
	protected RibbonTabGroupManager createTabBar()
	{
		return new UiRibbonTabNavigationBar(mActivity);
	}

	@Override
	protected void attach(RibbonTabGroupManager tabBar, BaseRibbonLayout ribbonLayout)
	{
		FrameLayout tabHolder = new FrameLayout(mActivity);
		getToolbarArea().addView(tabHolder, matchWidth(Gravity.TOP));
		tabBar.initRibbonTabHolder(tabHolder);
		FrameLayout content = (FrameLayout)mActivity.findViewById(android.R.id.content);
		content.addView(ribbonLayout, matchWidth(Gravity.BOTTOM));
		ribbonLayout.setVisibility(View.GONE);
		tabBar.setRibbonContentShow(false);
	}

	/** Shows or hides the panel with the selected tab's units. */
	public void showLayout(boolean bShow)
	{
		mProvider.getRibbonTabGroupManager().setRibbonContentShow(bShow);
		mProvider.setRibbonLayoutVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	/** The document was changed: the panel goes back to its normal place over the document. */
	public void panelDocumentNormalAnimation()
	{
		mRibbonLayout.animate().translationY(0).start();
	}

	@Override
	public boolean onBackPressCheck()
	{
		if(mRibbonLayout.getVisibility() == View.VISIBLE)
		{
			showLayout(false);
			return true;
		}
		return false;
	}
}
