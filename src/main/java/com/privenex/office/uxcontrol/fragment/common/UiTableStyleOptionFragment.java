/*
 * Shows a checkbox list of four table style options, each tied to one bit of the engine's table
 * style option value. onCreateView builds the items from mTableStyleOptionMenu and registers this
 * fragment for item-select commands. UpdateUI then sets each checkbox from the current bits. A tap
 * reaches onRunSelectedItemFuction through onCommand. That method flips the item and its bit, then
 * writes the whole option value back with setTableStyle(2, 0, nOption).
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiTableStyleOptionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	/**
	 * List item that carries an action code. The second constructor sets only the checked state
	 * and leaves mWhatToDo at 0.
	 */
	public static class TableStyleOptionMenuItem extends UiUnit_ListControl.Item
	{
		/**
		 * These values double as list positions, because the rows of mTableStyleOptionMenu appear
		 * in this same order.
		 */
		public static final int TABLE_STYLE_OPTION_HEADER_LINE = 0;
		public static final int TABLE_STYLE_OPTION_TOTAL_RAW = 1;
		public static final int TABLE_STYLE_OPTION_BANDED_ROWS = 2;
		public static final int TABLE_STYLE_OPTION_FIRST_COLUMN = 3;
		
		protected int mWhatToDo = 0;
		
		public TableStyleOptionMenuItem(String title, int whatToDo)
		{
			super(title, null);
			mWhatToDo = whatToDo;
		}
		
		public TableStyleOptionMenuItem(boolean bChecked)
		{
			super(bChecked);
		}
		
		//==============================================
		// Interface
		//==============================================

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}

	public static UiTableStyleOptionFragment newInstance()
	{
		return new UiTableStyleOptionFragment();
	}
	
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	// menu child item
	private final int[][] mTableStyleOptionMenu = {
			{R.string.string_table_style_head_row, TableStyleOptionMenuItem.TABLE_STYLE_OPTION_HEADER_LINE},
			{R.string.string_table_style_summary_row, TableStyleOptionMenuItem.TABLE_STYLE_OPTION_TOTAL_RAW},
			{R.string.string_table_style_randed_row, TableStyleOptionMenuItem.TABLE_STYLE_OPTION_BANDED_ROWS},
			{R.string.string_table_style_first_col, TableStyleOptionMenuItem.TABLE_STYLE_OPTION_FIRST_COLUMN} };

	private int[][] mMenuArray = mTableStyleOptionMenu;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The items are rebuilt on every onCreateView, so checked state lives in the engine's
		// option bits and is restored by UpdateUI, not kept across view creation.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		int nChildLength = mMenuArray.length;
		for (int i = 0; i < nChildLength; i++)
		{
			TableStyleOptionMenuItem oMenuItem = new TableStyleOptionMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
			mMenuItems.add(oMenuItem);
		}
		
		m_oListControl =  new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox , mMenuItems);
    	m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
    	m_oListControl.registerCommandListener(this);
		
    	// 리스트 구분선 처리
    	m_oListControl.getNativeView().setDivider(new ColorDrawable(Color.TRANSPARENT));
    	// With the transparent divider above, this leaves a 1-pixel gap between rows.
    	m_oListControl.setDividerHeight(1);
    	
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		
		LinearLayout fragmentContainer = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		fragmentContainer.addView(m_oListControl.getNativeView());
		
    	UpdateUI();
    	
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Sizes the list to the total height of its items; this is skipped if the view was never
		// created.
		if (m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}

	@Override
	public void onCommand(UiUnitView oUnitView, UiEnum.EUnitCommand eCommand, Object... items) 
	{
		switch (eCommand) 
		{
		case eUC_ItemSelect:
		{
			// For an item-select command, the first extra argument is the tapped position, boxed
			// as an Integer.
			int nIndex = (Integer) items[0];
			// 데이터 추출
			TableStyleOptionMenuItem oItem = (TableStyleOptionMenuItem)mMenuItems.get(nIndex);
			onRunSelectedItemFuction(nIndex, oItem.getWhatToDo());
			break;
		}	
		default:
			break;
		}
	}

	/** 리스트 항목 클릭시 실행 */
	public void onRunSelectedItemFuction(int nSelectedIndex, int whatTodo)
	{
		// The item's checked state and the engine's current bits are read before toggling.
		// Example: with nOption 0x220, tapping the header row finds it checked, clears 0x20 and
		// sends 0x200.
		boolean bSelected = mMenuItems.get(whatTodo).getSelected();
		int nOption = CoCoreFunctionInterface.getInstance().getTableStyle().nOption;

		switch (whatTodo)
		{				
		//[According to the selected setting state
		case TableStyleOptionMenuItem.TABLE_STYLE_OPTION_HEADER_LINE:
		{
			if(bSelected){
				mMenuItems.get(whatTodo).setSelected(false);
				// Each case clears or sets a single bit and leaves the other options unchanged.
				nOption &= ~0x20;
			}
			else{
				mMenuItems.get(whatTodo).setSelected(true);
				nOption |= 0x20;
			}

			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		}
		case TableStyleOptionMenuItem.TABLE_STYLE_OPTION_TOTAL_RAW:
		{
			
			if(bSelected){
				mMenuItems.get(whatTodo).setSelected(false);
				nOption &= ~0x40;	
			}
			else{

				mMenuItems.get(whatTodo).setSelected(true);
				nOption |= 0x40;
			}

			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		}
		case TableStyleOptionMenuItem.TABLE_STYLE_OPTION_BANDED_ROWS:
		{

			if(bSelected){
				mMenuItems.get(whatTodo).setSelected(false);
				nOption &= ~0x200;
			}
			else{

				mMenuItems.get(whatTodo).setSelected(true);
				nOption |= 0x200;
			}

			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		}
		case TableStyleOptionMenuItem.TABLE_STYLE_OPTION_FIRST_COLUMN:
		{			
			if(bSelected){
				mMenuItems.get(whatTodo).setSelected(false);
				nOption &= ~0x80;
			}
			else{
				mMenuItems.get(whatTodo).setSelected(true); 
				nOption |= 0x80;
			}

			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		}
		default:
			break;
		}

		// Runs for every action, including the default case, which sends the option value
		// unchanged.
		CoCoreFunctionInterface.getInstance().setTableStyle(2, 0, nOption);
	}
		
	/**
	 * Positions 0 to 3 are mapped to bits 0x20, 0x40, 0x200 and 0x80, in the same order as the
	 * toggles in onRunSelectedItemFuction. For nOption 0x280, the banded-rows and first-column
	 * items are checked.
	 */
	public void UpdateUI()
	{
		int nOption = CoCoreFunctionInterface.getInstance().getTableStyle().nOption;

		if((nOption & 0x20) != 0)
			mMenuItems.get(0).setSelected(true);
		else
			mMenuItems.get(0).setSelected(false);

		if((nOption & 0x40) != 0)
			mMenuItems.get(1).setSelected(true);
		else
			mMenuItems.get(1).setSelected(false);

		if((nOption & 0x200) != 0)
			mMenuItems.get(2).setSelected(true);
		else
			mMenuItems.get(2).setSelected(false);

		if((nOption & 0x80) != 0)
			mMenuItems.get(3).setSelected(true);
		else
			mMenuItems.get(3).setSelected(false);
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_ribbon_unit_name_style_option);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Lets the popup take the width of its content instead of a fixed size.
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}
}
