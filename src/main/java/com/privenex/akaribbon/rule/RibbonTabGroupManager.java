package com.privenex.akaribbon.rule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;

import java.util.List;

/**
 * The tab bar of a ribbon (tablet: a row of tabs, phone: a tab chooser): it shows the ribbon's
 * tabs, selects one, and shows or hides the ribbon content with its check box.
 */
public abstract class RibbonTabGroupManager
{
	public interface OnRibbonContentListener
	{
		void onRibbonContentShowHide(boolean bShow);
	}

	protected final Activity mActivity;
	private RibbonExternalInterface mRibbonInterface;
	private OnRibbonContentListener mContentListener;
	private boolean mRibbonContentShow = true;

	protected RibbonTabGroupManager(Activity activity)
	{
		mActivity = activity;
	}

	protected abstract CheckBox getShowHideCheckBox();

	/** The view holding the tabs: a RibbonTabGroup or a RibbonNavGroup. */
	protected abstract View getRibbonTabView();

	protected abstract View getRibbonTabHolder();

	/** Puts the bar in its holder (the activity's tab bar area). */
	public abstract void initRibbonTabHolder(ViewGroup oTabBar);

	public abstract void updateRibbonTabStatus();

	public abstract void onChangeLocal();

	/** The ribbon whose tabs the bar shows and selects. */
	public void setRibbonExternalInterface(RibbonExternalInterface ribbonInterface, OnRibbonContentListener listener)
	{
		mRibbonInterface = ribbonInterface;
		mContentListener = listener;
	}

	/** Wires the show/hide box; called once the bar is in its holder. */
	protected void init()
	{
		CheckBox box = getShowHideCheckBox();
		if(box != null)
		{
			box.setChecked(mRibbonContentShow);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					setRibbonContentShow(isChecked);
				}
			});
		}
	}

	/** The ribbon's tabs changed, or another is selected: the bar shows them. */
	public void onTabsChanged(List<String> titles, List<String> keys, String currentKey)
	{
		RibbonTabGroup.OnTabSelectListener listener = new RibbonTabGroup.OnTabSelectListener() {
			@Override
			public void onTabSelected(String tabKey) {
				if(mRibbonInterface != null)
					mRibbonInterface.selectRibbonTabByTabKey(tabKey);
				if(!mRibbonContentShow)
					setRibbonContentShow(true);
			}
		};
		View tabView = getRibbonTabView();
		if(tabView instanceof RibbonTabGroup)
			((RibbonTabGroup)tabView).setTabs(titles, keys, currentKey, listener);
		else if(tabView instanceof RibbonNavGroup)
			((RibbonNavGroup)tabView).setTabs(titles, keys, currentKey, listener);
	}

	public boolean isRibbonContentShow()
	{
		return mRibbonContentShow;
	}

	public void setRibbonContentShow(boolean bShow)
	{
		if(mRibbonContentShow == bShow)
			return;
		mRibbonContentShow = bShow;
		CheckBox box = getShowHideCheckBox();
		if(box != null && box.isChecked() != bShow)
			box.setChecked(bShow);
		if(mContentListener != null)
			mContentListener.onRibbonContentShowHide(bShow);
	}

	/** A place for a view of the document's own on the bar; none by default. */
	public FrameLayout getCustomContainerView()
	{
		return null;
	}

	public void setTopLineBackgroundColor(int backgroundColor)
	{
	}

	public void setTopLineVisible(int visibility)
	{
	}

	public int getTopLineVisible(int visibility)
	{
		return -1;
	}
}
