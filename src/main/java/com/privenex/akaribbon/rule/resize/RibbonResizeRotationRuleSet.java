package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.RibbonTab;

/**
 * How a tab's groups give up room when the screen turns and the ribbon gets narrower: the rule
 * names the order in which groups shrink.
 */
public abstract class RibbonResizeRotationRuleSet
{
	protected final RibbonTab mTab;

	protected RibbonResizeRotationRuleSet(RibbonTab tab)
	{
		mTab = tab;
	}

	/** Whether the groups shrink by their units' priority (icon-only units first). */
	public abstract boolean isSequencedByPriority();

	/** Groups shrink in the order of their units' priority. */
	public static class SequencingAfterPriority extends RibbonResizeRotationRuleSet
	{
		public SequencingAfterPriority(RibbonTab tab)
		{
			super(tab);
		}

		@Override
		public boolean isSequencedByPriority()
		{
			return true;
		}
	}
}
