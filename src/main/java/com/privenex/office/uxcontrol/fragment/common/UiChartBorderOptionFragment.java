/*
 * Shows a checkbox list of three chart border switches: the chart border, the plot area border and
 * the data border. Each row carries an action code equal to its row index. A tap flows from
 * onCommand to onRunSelectedItemFuction, which flips that row's selection and pushes the change to
 * the core interface. onStart calls updateUI to reload all three states from the core, so the rows
 * match the chart each time the fragment is shown.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiChartBorderOptionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	/**
	 * These codes match the second column of mChartBorderOptionMenu and also the row positions in
	 * mMenuItems, which lets the code use them directly as list indexes.
	 */
	public static final int CHART_BODER = 0;
	public static final int CHART_BODER_PLOT = 1;
	public static final int CHART_BODER_DATA = 2;
	
	/**
	 * Holds the last item built in onCreateView.
	 */
	ChartBorderOptionMenuItem menuItem = null;
	
	private View mRootView = null;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private UiUnit_ListControl m_oListControl;
    boolean isSelected = false;

    /**
     * Each row is a title string resource and its action code.
     */
    private final int[][] mChartBorderOptionMenu = new int[][]
            {{R.string.string_fragment_chart_border, 0},
            {R.string.string_panel_chart_border_plot, 1},
            {R.string.string_panel_chart_border_data, 2}};
    
    private int[][] mMenuArray;
    
    public UiChartBorderOptionFragment()
    {
		mMenuArray = mChartBorderOptionMenu;
    }
    
    
    public static UiChartBorderOptionFragment newInstance()
    {
		UiChartBorderOptionFragment fragment = new UiChartBorderOptionFragment();
		return fragment;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {    	
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		int nMenuSize = mMenuArray.length;
		
		for ( int i = 0; i < nMenuSize; i++ )
		{
		    menuItem = new ChartBorderOptionMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
		    mMenuItems.add(menuItem);
		}
	
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout linearLayout = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		linearLayout.addView(m_oListControl.getNativeView());
	
		return mRootView;
    }
    
    
    @Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... values)
    {
		switch ( command )
		{
		    case eUC_ItemSelect:
		    	// values[0] carries the tapped row index from the list control.
		    	int index = (Integer) values[ 0 ];
				ChartBorderOptionMenuItem menuItem = (ChartBorderOptionMenuItem) mMenuItems.get(index);
				onRunSelectedItemFuction(menuItem.getWhatToDo());
				break;
		    default:
		    	break;
		}
    }
    
    
    /**
     * WhatToDo is used both as the action and as the row index. The new state is the opposite of
     * the row's current selection.
     */
    public void onRunSelectedItemFuction(int WhatToDo)
    {
    	boolean isChecked = mMenuItems.get(WhatToDo).getSelected();
    	
		switch (WhatToDo)
		{      
		    case CHART_BODER:
		    	if (isChecked) 
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(false);
		    		isChecked = false;
		    	}
		    	else
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(true);
		    		isChecked = true;
		    	}		    	
		    	
		    	m_oListControl.getAdapter().notifyDataSetChanged();
		    	// The action code is passed as the border kind, 0 for the chart border and 1 for
		    	// the plot area, matching the isChartBorder indexes read in updateUI.
		    	CoCoreFunctionInterface.getInstance().setChartBorder(WhatToDo, isChecked);
				break;
				
		    case CHART_BODER_PLOT:
		    	if (isChecked) 
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(false);
		    		isChecked = false;
		    	}
		    	else
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(true);
		    		isChecked = true;
		    	}
		    	m_oListControl.getAdapter().notifyDataSetChanged();
		    	CoCoreFunctionInterface.getInstance().setChartBorder(WhatToDo, isChecked);
				break;
				
		    case CHART_BODER_DATA:
		    	if (isChecked) 
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(false);
		    	}
		    	else
		    	{
		    		mMenuItems.get(WhatToDo).setSelected(true);
		    	}
		    	
				// Here the row is flipped, but the core call carries no state. The data border
				// state is read back through checkChartEffect in updateUI.
				CoCoreFunctionInterface.getInstance().chartDataBorderModify();
				m_oListControl.getAdapter().notifyDataSetChanged();
				break;
				
		    default:
				break;
		}
    }  
    

	/**
	 * Can only run after onCreateView, because it writes into mMenuItems and the list control
	 * created there.
	 */
	public void updateUI()
	{		
		// 0 = outer line , 1 = plot area
		mMenuItems.get(0).setSelected(CoCoreFunctionInterface.getInstance().isChartBorder(0));
		mMenuItems.get(1).setSelected(CoCoreFunctionInterface.getInstance().isChartBorder(1));
		mMenuItems.get(2).setSelected(CoCoreFunctionInterface.getInstance().checkChartEffect(CoCoreChartProperty.ChartStyleBorder.Style_Border));
		m_oListControl.getAdapter().notifyDataSetChanged();
	}
    
    @Override
    public String getTitleString(Activity activity)
    {
    	return activity.getString(R.string.string_ribbon_unit_name_border_option);
    }


	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }


    /**
     * A list row carrying no icon and an action code that onCommand reads back when the row is
     * tapped.
     */
    public static class ChartBorderOptionMenuItem extends UiUnit_ListControl.Item 
    {
		protected int mWhatToDo;
	
		public ChartBorderOptionMenuItem(String title, int whatToDo) {
	
			super(title, null);
			this.mWhatToDo = whatToDo;
		}
	
	
		public int getWhatToDo() {
			return mWhatToDo;
		}
    }
}
