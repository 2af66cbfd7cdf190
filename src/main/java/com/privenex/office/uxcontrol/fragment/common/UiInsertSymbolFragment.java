/*
 * Shows a grouped grid of symbols, inserts the tapped one into the document through the core
 * interface, and keeps a newest-first list of up to six used symbols in shared preferences. The
 * base expandable grid asks for group titles and then for each group's items by index. Group 0 is
 * rebuilt from preferences, and groups 1 to 5 come from paired drawable and integer array
 * resources. A tap inserts the symbol, pushes it into the in-memory recent lists and writes them
 * back, then swaps group 0 for a freshly read list and refreshes the adapter. The recent lists are
 * created in getRecentItems, so that method has to run before a tap updates them.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiInsertSymbolFragment extends UiBaseExpandableGridViewFragment {
	
	public static final String TAG = "Insert symbol";
	
	private static final String PREFERENCE_RECENT_FILE_NAME = "pref_recent";
	private static final String PREFERENCE_RECENT_KEY_STRING = "RECENT_SYMBOL";
	/**
	 * Cap on stored recent symbols; getRecentItems also clamps what it shows to this count.
	 */
	private static final int RECENT_MAX = 6;
	/**
	 * Parallel lists, newest first: entry i of m_Recent is a symbol character and entry i of
	 * m_RecentResourceId is its icon. Both are replaced on each getRecentItems call.
	 */
	private ArrayList<Character> m_Recent;
	private ArrayList<Integer> m_RecentResourceId;
	private ArrayList<GridItem> recentChildContent;
	
	/**
	 * Grid cell that carries, next to its icon, the character code sent to the core when it is
	 * tapped.
	 */
	private class SymbolItem extends GridItem
	{
		private int symbolId;
		public SymbolItem(int imageResourceId, int symbolId)
		{
			super(imageResourceId, false);
			this.symbolId = symbolId;
		}
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_symbol);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected int getColumnCount()
	{
		// Handsets in landscape get 10 columns; every other case gets 6.
		if ( DeviceUtil.isHandSet( getActivity() ) == true && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
			return 10;
		
		return 6;
	}
	
	@Override
	protected void onGridItemClick(int groupPostion, int childPosition 
			, GridItem item)
	{
		// The cast holds because every group's items, recent ones included, are built as
		// SymbolItem.
		insertSymbolChar(((SymbolItem)item).symbolId);
		// Group 0 is re-read from preferences, which insertSymbolChar has just written, so the
		// tapped symbol shows first unless it was already listed.
		allItemList.set(0, getRecentItems());
		expandableGridAdapter.notifyDataSetChanged();
	}
	
	private void insertSymbolChar(int symbolId)
	{
		// The int code is narrowed to a char so that it fits the one-char-per-symbol preference
		// string; the core still gets the full int.
		insertRecentArray((char) symbolId);
		
		CoCoreFunctionInterface.getInstance().insertSymbolChar(symbolId);
	}
	
	//////////////////////////////////////////////////  Data Source  /////////////////////////////////////////////////
	private ArrayList<GridItem> getRecentItems()
	{
		// Fresh lists on each call, so readRecent appends to empty lists instead of duplicating
		// earlier entries.
		m_Recent = new ArrayList<Character>(RECENT_MAX);
		m_RecentResourceId = new ArrayList<Integer>(RECENT_MAX);
		recentChildContent = new ArrayList<GridItem>();
		
		if (this.readRecent() == true)
		{
		    int nSize = m_Recent.size();
		    // Guards against a stored string longer than the cap; for example, 8 stored chars show
		    // only the first 6.
		    if (nSize > RECENT_MAX)
		        nSize = RECENT_MAX;
		    for (int i = 0; i < nSize; ++i)
		    {
		        int nResource = m_RecentResourceId.get(i);
		        char chWCode = m_Recent.get(i);
		        SymbolItem item = new SymbolItem(nResource, chWCode);
		        recentChildContent.add(item);
		    }
		}
		return recentChildContent;
	}
	
	ArrayList<String> mGroupList;
	@Override
	protected ArrayList<String> getGroupTitleStringList()	{
		// Built once and cached. The order of these six titles must match the case indexes in
		// getItemArrayAtIndex.
		if ( mGroupList == null )
		{
			mGroupList = new ArrayList<String>();
			mGroupList.add(selfView.getContext().getString(R.string.string_panel_symbol_recently));
			mGroupList.add(selfView.getContext().getString(R.string.string_punctuation));
			mGroupList.add(selfView.getContext().getString(R.string.string_sheet_contextmenu_format_numbers_currency));
			mGroupList.add(selfView.getContext().getString(R.string.string_panel_style_shape));
			mGroupList.add(selfView.getContext().getString(R.string.string_numbering));
			mGroupList.add(selfView.getContext().getString(R.string.fileTypeEtc));
		}
		return mGroupList;
	}

	@Override
	protected ArrayList<GridItem> getItemArrayAtIndex(int index)
	{
		// Index 0 reads preferences on each call, the other indexes re-read resources on each
		// call, and any index outside 0 to 5 gives null.
		switch(index)
		{
			case 0:
				return getRecentItems();
			case 1:
				return makeSymbolItemArray(R.array.array_symbol_mark, R.array.array_symbol_mark_ids);
			case 2:
				return makeSymbolItemArray(R.array.array_symbol_currency, R.array.array_symbol_currency_ids);
			case 3:
				return makeSymbolItemArray(R.array.array_symbol_shape, R.array.array_symbol_shape_ids);
			case 4:
				return makeSymbolItemArray(R.array.array_symbol_number, R.array.array_symbol_number_ids);
			case 5:
				return makeSymbolItemArray(R.array.array_symbol_etc, R.array.array_symbol_etc_ids);
		}
		return null;
	}
	
	private ArrayList<GridItem> makeSymbolItemArray(int drawResourceId, int symbolIdResourceId)
	{
	    ArrayList<GridItem> items = new ArrayList<GridItem>();
		// Drawables and ids are read by the same index, so both resources need the same order, and
		// the id array needs at least as many entries. A missing drawable falls back to the
		// transparent color id.
		TypedArray array = selfView.getContext().getResources()
				.obtainTypedArray(drawResourceId);
		
		int[] symbolIdArray = selfView.getContext().getResources()
				.getIntArray( symbolIdResourceId);
		for (int i = 0; i < array.length(); i++) {
		    int resourceId = array.getResourceId(i, android.R.color.transparent);
		    int symbolId = symbolIdArray[i];
	        items.add(new SymbolItem(resourceId, symbolId));
		}
		array.recycle();
		return items;
	}
	
	//////////////////////////////////////////////////  Recent  //////////////////////////////////////////////////
	private boolean readRecent() {
		Context context = selfView.getContext();
		
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECENT_FILE_NAME, Activity.MODE_PRIVATE);
		// Saved as one string with one char per symbol, newest first. Null means nothing was saved
		// yet, which leaves the lists empty.
		String recentSymbolChars = pref.getString(PREFERENCE_RECENT_KEY_STRING, null); 
		
		if (recentSymbolChars == null)
			return false;
		
		for (int i=0; i<recentSymbolChars.length(); i++) {
			m_Recent.add(Character.valueOf(recentSymbolChars.charAt(i)));
			// The icon is found by scanning the resource groups, which rebuilds all five arrays
			// for each stored char.
			m_RecentResourceId.add(getWcodeResourceId(recentSymbolChars.charAt(i)));
		}
		
		return true;
	}
	
	private void writeRecent()
	{
		// An empty list is never written, so this method never clears a stored value.
		if (m_Recent.size() == 0) return;
		
		String recentSymbolChars = "";
		for( int i=0; i < m_Recent.size(); i++)
			recentSymbolChars += m_Recent.get(i).charValue();
		
		Context context = selfView.getContext();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_RECENT_FILE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(PREFERENCE_RECENT_KEY_STRING, recentSymbolChars);
		// commit writes synchronously, so the getRecentItems call that follows a tap reads the new
		// string.
		edit.commit();
	}
	
	private void insertRecentArray(char ch)
	{
		// A symbol that is already listed keeps its place and is not moved to the front.
		if (m_Recent.contains(ch))
			return;

		// With six entries, the last (oldest) entry is removed and the new one is added at index
		// 0, so the count stays at six.
		if (m_Recent.size() >= RECENT_MAX)
		{
			m_Recent.remove(RECENT_MAX-1);
			m_RecentResourceId.remove(RECENT_MAX-1);
		}
		
		m_Recent.add(0, Character.valueOf(ch));
		m_RecentResourceId.add(0, getWcodeResourceId(ch));
		this.writeRecent();
	}
	
	private int getWcodeResourceId(int w_code)
	{
		// Starts at 1 to skip the recent group. Index 0 would run getRecentItems and replace
		// m_Recent while readRecent is still filling it.
		for(int group = 1 ; group < getGroupTitleStringList().size() ; group++)
		{
			ArrayList<GridItem> items = getItemArrayAtIndex(group);
			for(GridItem item : items)
			{
				SymbolItem symbolItem = (SymbolItem) item;
				if(symbolItem.symbolId == w_code)
					return symbolItem.imageResourceId; 
			}
		}
		
		// Gives 0 when no group holds this code; that 0 is then stored as the item's icon id.
		return 0;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event,
			Object... userData)
	{
		// In the sheet editor, a cell that is being edited is committed first, and then the base
		// class handles the command.
		if( UiNavigationController.getInstance().getActivity() instanceof UxSheetEditorActivity ) {
			UxSheetEditorActivity sheetActivity = (UxSheetEditorActivity)UiNavigationController.getInstance().getActivity();
			if( sheetActivity.isEditingCell() == true )
				sheetActivity.commitCellEditing(6);
		}
		
		return super.execute( category, event, userData );
	}
}
