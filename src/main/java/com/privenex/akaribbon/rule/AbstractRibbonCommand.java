/*
 * Base for ribbon commands that leaves execution, category and checked/enabled state to
 * subclasses. It supplies a null title and description and ignores registration of execute-status
 * listeners.
 */
package com.privenex.akaribbon.rule;

public abstract class AbstractRibbonCommand implements RibbonCommand{

	@Override
	public abstract boolean execute(RibbonCommandCategory category,RibbonCommandEvent event, Object... params);

	@Override
	public abstract RibbonCommandCategory getCommandCategory(
			RibbonCommandEvent event);

	/**
	 * Returning null means no description text is supplied unless a subclass overrides this.
	 */
	@Override
	public String getDescription(RibbonCommandEvent event) {

		return null;
	}

	@Override
	public String getTitle(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public abstract boolean isChecked(RibbonCommandEvent event);

	@Override
	public abstract boolean isEnable(RibbonCommandEvent event);

	/**
	 * Registered listeners are not stored, so status is reported only by subclasses that override
	 * both methods.
	 */
	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener) {

	}

	@Override
	public void unRegisterExecuteStatusListener( RibbonExecuteStatusListener executeStatusListener) {

	}

}
