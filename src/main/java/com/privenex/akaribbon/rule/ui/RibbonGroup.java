package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of ribbon units in sections, laid out by its desk. Toggle units that share a key show
 * one choice: after one runs, the whole group shows its commands' state again.
 */
public class RibbonGroup {

	private final Context mContext;
	private final String mTitle;
	private final GroupDesk mDesk;
	private final List<List<IRibbonUnit>> mSections = new ArrayList<>();
	private final Map<IRibbonUnit, RibbonUnitPriority> mPriorities = new HashMap<>();
	private final Map<String, List<IRibbonUnit>> mToggleUnits = new HashMap<>();
	private RibbonGroupResizeRuleSet mResizeRuleSet;

	public RibbonGroup(Context context, String title, GroupDesk desk) {
		mContext = context;
		mTitle = title;
		mDesk = desk;
		desk.setGroup(this);
		mSections.add(new ArrayList<IRibbonUnit>());
	}

	public String getTitle() {
		return mTitle;
	}

	public void addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
		mSections.get(mSections.size() - 1).add(unit);
		mPriorities.put(unit, priority);
		unit.setPriority(priority);
	}

	/** Adds a unit that is one choice of the toggle set named by key. */
	public void addToggleUnit(IRibbonUnit unit, RibbonUnitPriority priority, String key) {
		addUnit(unit, priority);
		List<IRibbonUnit> set = mToggleUnits.get(key);
		if (set == null) {
			set = new ArrayList<>();
			mToggleUnits.put(key, set);
		}
		set.add(unit);
	}

	/** Ends the current section: the next units start a new one. */
	public void divideSection() {
		if (!mSections.get(mSections.size() - 1).isEmpty())
			mSections.add(new ArrayList<IRibbonUnit>());
	}

	public void setResizeRuleSet(RibbonGroupResizeRuleSet ruleSet) {
		mResizeRuleSet = ruleSet;
	}

	public RibbonGroupResizeRuleSet getResizeRuleSet() {
		return mResizeRuleSet;
	}

	public List<IRibbonUnit> getUnits() {
		List<IRibbonUnit> units = new ArrayList<>();
		for (List<IRibbonUnit> section : mSections)
			units.addAll(section);
		return units;
	}

	public RibbonUnitPriority getPriority(IRibbonUnit unit) {
		return mPriorities.get(unit);
	}

	/** The group's view, laid out by its desk. */
	public View getView() {
		List<List<View>> sections = new ArrayList<>();
		for (List<IRibbonUnit> section : mSections) {
			List<View> views = new ArrayList<>();
			for (IRibbonUnit unit : section)
				views.add(unit.getView());
			sections.add(views);
		}
		mDesk.layoutSections(sections);
		return mDesk;
	}

	public void updateUnitState() {
		for (IRibbonUnit unit : getUnits())
			unit.updateState();
	}

	/** The ribbon left the group's tab. */
	public void onTabChanged() {
		for (IRibbonUnit unit : getUnits())
			unit.onTabChanged();
	}
}
