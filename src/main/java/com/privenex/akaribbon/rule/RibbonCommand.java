package com.privenex.akaribbon.rule;

/** What a ribbon unit runs: a command that carries out events and tells their state. */
public interface RibbonCommand {
	boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params);

	RibbonCommandCategory getCommandCategory(RibbonCommandEvent event);

	String getDescription(RibbonCommandEvent event);

	String getTitle(RibbonCommandEvent event);

	boolean isChecked(RibbonCommandEvent event);

	boolean isEnable(RibbonCommandEvent event);

	void registerExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener);

	void unRegisterExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener);
}
