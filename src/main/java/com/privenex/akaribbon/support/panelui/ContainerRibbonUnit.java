/*
 * Wraps several ribbon units as one IRibbonUnit so a group or panel row places them as a single
 * entry. The Builder applies each unit's priority as it is added, and getView builds one
 * horizontal row of their views and reuses it afterwards. State updates and tab changes pass on to
 * every wrapped unit, while the container itself has no command, event or priority of its own.
 */
package com.privenex.akaribbon.support.panelui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

import java.util.ArrayList;
import java.util.List;

/** Several units side by side that a panel row holds as one (bold, italic, underline ...). */
public class ContainerRibbonUnit implements IRibbonUnit {

	private final List<IRibbonUnit> mUnits;
	private LinearLayout mView;

	private ContainerRibbonUnit(List<IRibbonUnit> units) {
		mUnits = units;
	}

	public static class Builder {
		private final List<IRibbonUnit> mUnits = new ArrayList<>();

		/**
		 * The priority is applied at once, not stored; the container's setPriority does nothing,
		 * so resize steps never change it later.
		 */
		public Builder addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
			unit.setPriority(priority);
			mUnits.add(unit);
			return this;
		}

		public ContainerRibbonUnit build() {
			return new ContainerRibbonUnit(mUnits);
		}
	}

	@Override
	public View getView() {
		// Built on the first call only; later calls return the same row.
		if (mView == null) {
			// The row borrows the first unit's context; with no units it gets a null context.
			mView = new LinearLayout(mUnits.isEmpty() ? null : mUnits.get(0).getView().getContext());
			mView.setOrientation(LinearLayout.HORIZONTAL);
			for (IRibbonUnit unit : mUnits) {
				View v = unit.getView();
				// Units already placed elsewhere are detached, since a view can have only one
				// parent.
				if (v.getParent() instanceof ViewGroup)
					((ViewGroup) v.getParent()).removeView(v);
				mView.addView(v);
			}
		}
		return mView;
	}

	/** The container runs no command itself. */
	@Override
	public RibbonCommand getRibbonCommand() {
		return null;
	}

	@Override
	public RibbonCommandEvent getCommandEvent() {
		return null;
	}

	/** The container always shows; its units keep the priorities given to the builder. */
	@Override
	public void setPriority(RibbonUnitPriority priority) {
	}

	@Override
	public void updateState() {
		for (IRibbonUnit unit : mUnits)
			unit.updateState();
	}

	/**
	 * The listener is dropped; wrapped units still hear of tab changes through onTabChanged.
	 */
	@Override
	public void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener listener) {
	}

	@Override
	public void onTabChanged() {
		for (IRibbonUnit unit : mUnits)
			unit.onTabChanged();
	}
}
