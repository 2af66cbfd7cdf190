package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;

/**
 * How a ribbon group gets smaller when the ribbon lacks room: step by step its units lose their
 * text, the lowest priority first. Step 0 shows the group as it was built.
 */
public class RibbonGroupResizeRuleSet {

	private static final RibbonUnitPriority[] SHRINK_ORDER = {
			RibbonUnitPriority.WITH_TEXT_LOW, RibbonUnitPriority.WITH_TEXT_MIDDLE, RibbonUnitPriority.WITH_TEXT_HIGH};

	private final RibbonGroup mGroup;
	private final int mSteps;

	private RibbonGroupResizeRuleSet(RibbonGroup group, int steps) {
		mGroup = group;
		mSteps = steps;
	}

	/** The group shrinks in three steps: low, then middle, then high priority units lose their text. */
	public static RibbonGroupResizeRuleSet getRibbonGroupRuleSetShrink(RibbonGroup group) {
		return new RibbonGroupResizeRuleSet(group, SHRINK_ORDER.length);
	}

	/** The group keeps the same look at every size. */
	public static RibbonGroupResizeRuleSet getRibbonGroupRuleSetMirror(RibbonGroup group) {
		return new RibbonGroupResizeRuleSet(group, 0);
	}

	public int getStepCount() {
		return mSteps;
	}

	/** Shows the group at the step (0 = full size, getStepCount() = smallest). */
	public void applyStep(int step) {
		step = Math.max(0, Math.min(mSteps, step));
		for (IRibbonUnit unit : mGroup.getUnits()) {
			RibbonUnitPriority priority = mGroup.getPriority(unit);
			if (priority == null)
				continue;
			boolean shrunk = false;
			for (int i = 0; i < step; i++)
				shrunk |= SHRINK_ORDER[i] == priority;
			unit.setPriority(shrunk ? RibbonUnitPriority.ICON_ONLY : priority);
		}
	}
}
