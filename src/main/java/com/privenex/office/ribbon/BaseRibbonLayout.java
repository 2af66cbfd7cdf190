/*
 * Holds the ribbon tabs in the order they were added, with optional shortcut strings, and fills a
 * sideways scrolling row with the group views of the selected tab. Each change to the tabs, the
 * selection, the object key or the shortcut display ends in notifyTabs, which rebuilds every tab
 * title and passes the titles, keys and current key to the tab bar. A contextual tab's groups and
 * title depend on mObjKey, so updateRibbonGroupStatus or notifyLocaleChanged should set it before
 * a contextual tab is selected.
 */
package com.privenex.office.ribbon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.RibbonTabGroupSetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The ribbon content: the groups of the selected tab, in a row that scrolls. It keeps the tabs
 * (with their shortcuts) and tells the tab bar when they change.
 */
public class BaseRibbonLayout extends LinearLayout implements RibbonExternalInterface
{
	/**
	 * May be null; notifyTabs then returns early and nothing is reported.
	 */
	private final RibbonTabGroupManager mTabBar;
	private final RibbonTabGroupSetManager mGroupSetManager = new RibbonTabGroupSetManager();
	/**
	 * Insertion order sets the order of the titles handed to the tab bar and which tab gets chosen
	 * after the current one is removed; putting an existing key again replaces the tab but keeps
	 * its place.
	 */
	private final LinkedHashMap<String, RibbonTab> mTabs = new LinkedHashMap<String, RibbonTab>();
	/**
	 * Typed keys are upper-cased before they are compared with these values, so a shortcut holding
	 * lower-case letters can never fully match.
	 */
	private final LinkedHashMap<String, String> mShortcuts = new LinkedHashMap<String, String>();
	private final LinearLayout mGroupRow;
	/**
	 * Mirrors the views now in mGroupRow so updateRibbonStatus reaches only the groups on screen.
	 */
	private final ArrayList<RibbonGroupSetItem> mShownGroups = new ArrayList<RibbonGroupSetItem>();
	private String mCurrentTabKey;
	/**
	 * Null until updateRibbonGroupStatus or notifyLocaleChanged sets it.
	 */
	private String mObjKey;
	private boolean mShortcutRevealed;
	/**
	 * Keys typed so far; cleared on a full match, on a dead end and on revealShortcut.
	 */
	private String mTypedShortcut = "";

	public BaseRibbonLayout(Context context, RibbonTabGroupManager tabBar)
	{
		super(context);
		mTabBar = tabBar;
		setOrientation(VERTICAL);
		// The groups go into mGroupRow inside the scroll view, so a wide tab scrolls sideways
		// instead of being cut off.
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		mGroupRow = new LinearLayout(context);
		mGroupRow.setOrientation(HORIZONTAL);
		scroll.addView(mGroupRow);
		addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public RibbonTabGroupSetManager getRibbonTabGroupSetManager()
	{
		return mGroupSetManager;
	}

	@Override
	public void addRibbonTab(RibbonTab tab, String tabKey)
	{
		addRibbonTab(tab, tabKey, null);
	}

	@Override
	public void addRibbonTab(RibbonTab tab, String tabKey, String shortcutKey)
	{
		mTabs.put(tabKey, tab);
		// A null shortcut leaves any shortcut stored earlier for this key in place.
		if(shortcutKey != null)
			mShortcuts.put(tabKey, shortcutKey);
		// Only the first non-contextual tab added becomes selected; contextual tabs are never
		// picked automatically. selectRibbonTabByTabKey notifies the tab bar itself.
		if(mCurrentTabKey == null && !tab.isContextual())
			selectRibbonTabByTabKey(tabKey);
		else
			notifyTabs();
	}

	@Override
	public void addRibbonTabContextual(RibbonTab tab, String tabKey, String shortcutKey)
	{
		addRibbonTab(tab, tabKey, shortcutKey);
	}

	@Override
	public boolean hasRibbonTab(String tabKey)
	{
		return mTabs.containsKey(tabKey);
	}

	@Override
	public void removeRibbonTab(String tabKey)
	{
		mTabs.remove(tabKey);
		mShortcuts.remove(tabKey);
		// The first non-contextual tab left, in insertion order, takes over; if there is none, the
		// selection stays null and the tab bar is told below.
		if(tabKey.equals(mCurrentTabKey))
		{
			mCurrentTabKey = null;
			showGroups(null);
			for(Map.Entry<String, RibbonTab> e : mTabs.entrySet())
				if(!e.getValue().isContextual())
				{
					selectRibbonTabByTabKey(e.getKey());
					return;
				}
		}
		notifyTabs();
	}

	@Override
	public void clearAllRibbonTabs()
	{
		mTabs.clear();
		mShortcuts.clear();
		mCurrentTabKey = null;
		showGroups(null);
		notifyTabs();
	}

	@Override
	public String getCurrentTabKey()
	{
		return mCurrentTabKey;
	}

	@Override
	public void selectRibbonTabByTabKey(String tabKey)
	{
		RibbonTab tab = mTabs.get(tabKey);
		// An unknown key changes nothing and sends no notification.
		if(tab == null)
			return;
		mCurrentTabKey = tabKey;
		// Only a contextual tab passes the object key when asking for its group set.
		showGroups(mGroupSetManager.getGroupSet(tab.getGroupSet(tab.isContextual() ? mObjKey : null)));
		notifyTabs();
	}

	@Override
	public void uncheckedRibbonTab()
	{
		mCurrentTabKey = null;
		showGroups(null);
		notifyTabs();
	}

	@Override
	public void updateRibbonGroupStatus(String objKey)
	{
		mObjKey = objKey;
		RibbonTab tab = mCurrentTabKey == null ? null : mTabs.get(mCurrentTabKey);
		// Only a selected contextual tab needs its groups rebuilt for the new object; otherwise
		// just the titles change, since a contextual tab's title also comes from mObjKey.
		if(tab != null && tab.isContextual())
			selectRibbonTabByTabKey(mCurrentTabKey);
		else
			notifyTabs();
	}

	@Override
	public void updateRibbonStatus()
	{
		for(RibbonGroupSetItem item : mShownGroups)
			item.getGroup().updateUnitState();
	}

	@Override
	public void restructure()
	{
		// Re-selecting the same tab rebuilds its group views from the group set manager.
		if(mCurrentTabKey != null)
			selectRibbonTabByTabKey(mCurrentTabKey);
	}

	@Override
	public void notifyLocaleChanged(Locale locale, String objKey)
	{
		mObjKey = objKey;
		restructure();
		// Titles are read from resources on each notify, so this reloads them even when no tab is
		// selected and restructure does nothing.
		notifyTabs();
	}

	@Override
	public void revealShortcut(boolean bReveal)
	{
		mShortcutRevealed = bReveal;
		mTypedShortcut = "";
		notifyTabs();
	}

	@Override
	public boolean isShortcutRevealed()
	{
		return mShortcutRevealed;
	}

	@Override
	public int runShortcutKeyCheck(String key)
	{
		// Returns 2 when the text equals a shortcut (that tab is selected), 1 when it is the start
		// of one, -1 otherwise, after which typing starts over. With shortcuts "H" and "N1": "n"
		// gives "N", a prefix, so 1; then "1" gives "N1", so 2. A full match wins over a prefix
		// met earlier in the loop.
		mTypedShortcut += key.toUpperCase(Locale.US);
		boolean bPrefix = false;
		for(Map.Entry<String, String> e : mShortcuts.entrySet())
		{
			if(e.getValue().equals(mTypedShortcut))
			{
				mTypedShortcut = "";
				selectRibbonTabByTabKey(e.getKey());
				return 2;
			}
			if(e.getValue().startsWith(mTypedShortcut))
				bPrefix = true;
		}
		if(bPrefix)
			return 1;
		mTypedShortcut = "";
		return -1;
	}

	@Override
	public void initRibbonFocus()
	{
		if(mGroupRow.getChildCount() > 0)
			mGroupRow.getChildAt(0).requestFocus();
	}

	private void showGroups(List<RibbonGroupSetItem> groups)
	{
		mGroupRow.removeAllViews();
		mShownGroups.clear();
		if(groups == null)
			return;
		for(RibbonGroupSetItem item : groups)
		{
			View view = item.getGroup().getView();
			// A view can have only one parent, so it is detached from its previous holder before
			// being added here.
			if(view.getParent() instanceof ViewGroup)
				((ViewGroup)view.getParent()).removeView(view);
			mGroupRow.addView(view);
			// Each group is told it is on screen now, after its view is attached.
			item.getGroup().onTabChanged();
			mShownGroups.add(item);
		}
	}

	/**
	 * The tab bar shows the tabs (a contextual tab under the title of its current group set; while a
	 * modal tab is there, only it).
	 */
	private void notifyTabs()
	{
		if(mTabBar == null)
			return;
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> keys = new ArrayList<String>();
		// Any modal tab hides all the tabs that are not modal.
		boolean bModal = false;
		for(RibbonTab tab : mTabs.values())
			bModal |= tab.isModal();
		for(Map.Entry<String, RibbonTab> e : mTabs.entrySet())
		{
			RibbonTab tab = e.getValue();
			if(bModal && !tab.isModal())
				continue;
			int titleId = tab.getTitleId();
			// A contextual tab uses its group set's title when that id is non-zero, else its own.
			if(tab.isContextual() && mGroupSetManager.getTitleId(tab.getGroupSet(mObjKey)) != 0)
				titleId = mGroupSetManager.getTitleId(tab.getGroupSet(mObjKey));
			String title = getContext().getString(titleId);
			String shortcut = mShortcuts.get(e.getKey());
			if(mShortcutRevealed && shortcut != null)
				title = title + " (" + shortcut + ")";
			titles.add(title);
			keys.add(e.getKey());
		}
		// titles and keys are parallel lists in the same order.
		mTabBar.onTabsChanged(titles, keys, mCurrentTabKey);
	}
}
