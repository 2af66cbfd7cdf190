package com.privenex.akaribbon.rule;

import java.util.Locale;

/** What the document asks of its ribbon view: its tabs, the shown group set, shortcuts and focus. */
public interface RibbonExternalInterface
{
	RibbonTabGroupSetManager getRibbonTabGroupSetManager();

	void addRibbonTab(RibbonTab tab, String tabKey);

	/** shortcutKey: the letter that selects the tab while shortcuts are revealed. */
	void addRibbonTab(RibbonTab tab, String tabKey, String shortcutKey);

	void addRibbonTabContextual(RibbonTab tab, String tabKey, String shortcutKey);

	boolean hasRibbonTab(String tabKey);

	void removeRibbonTab(String tabKey);

	void clearAllRibbonTabs();

	String getCurrentTabKey();

	void selectRibbonTabByTabKey(String tabKey);

	void uncheckedRibbonTab();

	/** The selection is of the object kind objKey: contextual tabs show the group set for it. */
	void updateRibbonGroupStatus(String objKey);

	void updateRibbonStatus();

	void restructure();

	void notifyLocaleChanged(Locale locale, String objKey);

	void revealShortcut(boolean bReveal);

	boolean isShortcutRevealed();

	/**
	 * Adds the key to the shortcut typed so far: 2 when it completed a tab's shortcut (the tab is
	 * selected), 1 when it may still complete one, -1 when no shortcut starts so.
	 */
	int runShortcutKeyCheck(String key);

	void initRibbonFocus();
}
