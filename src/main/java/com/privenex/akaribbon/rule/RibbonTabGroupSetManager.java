package com.privenex.akaribbon.rule;

import java.util.ArrayList;
import java.util.HashMap;

/** The group sets of a ribbon, each under the key that tabs name. */
public class RibbonTabGroupSetManager
{
	private final HashMap<String, ArrayList<RibbonGroupSetItem>> mGroupSets = new HashMap<String, ArrayList<RibbonGroupSetItem>>();
	private final HashMap<String, Integer> mTitles = new HashMap<String, Integer>();

	public void addGroupSet(String key, ArrayList<RibbonGroupSetItem> groupSet)
	{
		mGroupSets.put(key, groupSet);
	}

	/** A group set with a title (contextual sets show it, e.g. "Image"). */
	public void addGroupSet(String key, ArrayList<RibbonGroupSetItem> groupSet, int titleId)
	{
		mGroupSets.put(key, groupSet);
		mTitles.put(key, titleId);
	}

	/** The title of the group set, 0 when it has none. */
	public int getTitleId(String key)
	{
		Integer id = key == null ? null : mTitles.get(key);
		return id == null ? 0 : id;
	}

	public ArrayList<RibbonGroupSetItem> getGroupSet(String key)
	{
		return key == null ? null : mGroupSets.get(key);
	}

	public void clear()
	{
		mGroupSets.clear();
		mTitles.clear();
	}
}
