package com.privenex.akaribbon.rule;

import android.view.View;

import com.privenex.akaribbon.rule.ui.RibbonUnit;

/** One control of a ribbon group: its view, the command it runs and the event it sends. */
public interface IRibbonUnit {
	View getView();

	RibbonCommand getRibbonCommand();

	RibbonCommandEvent getCommandEvent();

	/** How the unit shows as its group shrinks. */
	void setPriority(RibbonUnitPriority priority);

	/** Shows the command's enabled and checked state. */
	void updateState();

	void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener listener);

	/** The ribbon left the tab that holds the unit. */
	void onTabChanged();
}
