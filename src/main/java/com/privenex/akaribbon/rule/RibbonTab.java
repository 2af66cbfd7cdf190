package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.resize.RibbonResizeRotationRuleSet;

import java.util.HashMap;

/**
 * One tab of the ribbon: its title, whether it shows only for a kind of selection (contextual),
 * the group set it shows by default and, for a contextual tab, the group set for each kind of object.
 */
public class RibbonTab
{
	public static class Builder
	{
		private final int mTitleId;
		private boolean mContextual;
		private boolean mModal;

		public Builder(int titleId)
		{
			mTitleId = titleId;
		}

		public Builder isContextual(boolean bContextual)
		{
			mContextual = bContextual;
			return this;
		}

		/** A modal tab (header/footer editing) is the only tab shown while it is there. */
		public Builder isModal(boolean bModal)
		{
			mModal = bModal;
			return this;
		}

		public RibbonTab build()
		{
			RibbonTab tab = new RibbonTab(mTitleId, mContextual);
			tab.mModal = mModal;
			return tab;
		}
	}

	private final int mTitleId;
	private final boolean mContextual;
	private boolean mModal;
	private String mDefaultGroupSet;
	private final HashMap<String, String> mAcceptableGroupSets = new HashMap<String, String>();
	private RibbonResizeRotationRuleSet mResizeRotationRule;

	private RibbonTab(int titleId, boolean bContextual)
	{
		mTitleId = titleId;
		mContextual = bContextual;
	}

	public int getTitleId()
	{
		return mTitleId;
	}

	public boolean isContextual()
	{
		return mContextual;
	}

	public boolean isModal()
	{
		return mModal;
	}

	public void setDefaultGroupSet(String groupSetKey)
	{
		mDefaultGroupSet = groupSetKey;
	}

	/** For a selection of the object kind objKey, the tab shows the group set groupSetKey. */
	public void setAcceptableGroupSet(String objKey, String groupSetKey)
	{
		mAcceptableGroupSets.put(objKey, groupSetKey);
	}

	/** The group set for the object kind, else the default one. */
	public String getGroupSet(String objKey)
	{
		String key = objKey == null ? null : mAcceptableGroupSets.get(objKey);
		return key != null ? key : mDefaultGroupSet;
	}

	public boolean accepts(String objKey)
	{
		return mAcceptableGroupSets.containsKey(objKey);
	}

	public void setResizeRotationRule(RibbonResizeRotationRuleSet rule)
	{
		mResizeRotationRule = rule;
	}

	public RibbonResizeRotationRuleSet getResizeRotationRule()
	{
		return mResizeRotationRule;
	}
}
