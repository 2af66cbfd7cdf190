package com.privenex.office.ribbon;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.office.link.R;

/**
 * How the ribbon is shown (phone: a tab chooser and a bottom panel; tablet: tabs over the
 * document). initialize builds the tab bar and the ribbon content, hands them to the provider and
 * lets it fill them; the rest follows the document's state.
 */
public abstract class RibbonStrategy
{
	protected final RibbonProvider mProvider;
	protected final AppCompatActivity mActivity;
	protected final int mDocType;
	protected BaseRibbonLayout mRibbonLayout;
	protected boolean mFullMode;

	protected RibbonStrategy(RibbonProvider provider, AppCompatActivity activity, int docType)
	{
		mProvider = provider;
		mActivity = activity;
		mDocType = docType;
	}

	/** The tab bar of this kind of device. */
	protected abstract com.privenex.akaribbon.rule.RibbonTabGroupManager createTabBar();

	/** Puts the tab bar and the ribbon content on the screen. */
	protected abstract void attach(com.privenex.akaribbon.rule.RibbonTabGroupManager tabBar, BaseRibbonLayout ribbonLayout);

	public void initialize()
	{
		com.privenex.akaribbon.rule.RibbonTabGroupManager tabBar = createTabBar();
		mRibbonLayout = new BaseRibbonLayout(mActivity, tabBar);
		tabBar.setRibbonExternalInterface(mRibbonLayout, mProvider);
		mProvider.m_oRibbonInterface = mRibbonLayout;
		mProvider.m_oRibbonLayout = mRibbonLayout;
		mProvider.m_oRibbonTabGroupManger = tabBar;
		attach(tabBar, mRibbonLayout);
		mProvider.putRibbonTabGroupKeyMap();
		mProvider.createRibbonGroup();
		mProvider.createContextualRibbon();
		mProvider.updateRibbonTab();
	}

	/** The area of the activity that holds the ribbon bar, else the whole content. */
	protected ViewGroup getToolbarArea()
	{
		View area = mActivity.findViewById(R.id.toolbar_area);
		if(area instanceof ViewGroup)
			return (ViewGroup)area;
		return (ViewGroup)mActivity.findViewById(android.R.id.content);
	}

	public void onKeyboardHideUpdate()
	{
		mProvider.updateRibbonUnitState(true);
	}

	/** The soft keyboard takes the bottom: the ribbon content gives way while it shows. */
	public void onSoftKeyboardLayoutChange(boolean bShowKeyboard)
	{
		if(!mFullMode)
			mProvider.setRibbonLayoutVisibility(!bShowKeyboard && mProvider.getRibbonTabGroupManager().isRibbonContentShow() ? View.VISIBLE : View.GONE);
	}

	public void onRibbonContentShowHide(boolean bShow)
	{
		mProvider.setRibbonLayoutVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	/** An action mode (find, selection) covers the bar: the ribbon content steps aside. */
	public void onActionModeStart()
	{
		mProvider.setRibbonLayoutVisibility(View.GONE);
	}

	public void onActionModeFinish()
	{
		if(!mFullMode && mProvider.getRibbonTabGroupManager().isRibbonContentShow())
			mProvider.setRibbonLayoutVisibility(View.VISIBLE);
	}

	public void onOrientationChanged(int nOrientation)
	{
		mRibbonLayout.restructure();
	}

	/** The document starts below the ribbon bar. */
	public void initLayoutMargin()
	{
		View document = mActivity.findViewById(R.id.holder_layout_word_document_view);
		if(document != null && document.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)document.getLayoutParams();
			lp.topMargin = 0;
			document.setLayoutParams(lp);
		}
	}

	/** Editing and viewing have their own tabs. */
	public void onChangeViewMode(boolean bChangedByUser)
	{
		mProvider.updateRibbonTab();
	}

	public void setFullMode(boolean bFullMode)
	{
		mFullMode = bFullMode;
		mProvider.setRibbonLayoutVisibility(!bFullMode && mProvider.getRibbonTabGroupManager().isRibbonContentShow() ? View.VISIBLE : View.GONE);
		mProvider.mDuringModeChange = false;
	}

	/** Fit mode (a sheet, a single slide) shows the document over the whole area below the bar. */
	public void setFitViewMode()
	{
		initLayoutMargin();
	}

	/** Back closes the shown ribbon content first; true when it did. */
	public boolean onBackPressCheck()
	{
		return false;
	}

	protected static FrameLayout.LayoutParams matchWidth(int gravity)
	{
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
	}
}
