/*
 * Shows the chart axis menu as a list. It has rows for the horizontal axis labels and the vertical
 * axis labels, a separator, and a bold centred row that opens a further axis options dialog. Each
 * row's action code comes from mChartOptionMenu. onCommand sends a tap to
 * onRunSelectedItemFuction, which either toggles the label through the core interface and closes
 * the popup, or opens the dialog. updateUI reads the core's common chart property to check the
 * label rows and to disable the horizontal row for one chart type.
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
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiChartElementAxisFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	
    private List<UiUnit_ListControl.Item> mMenuItems;
    private UiUnit_ListControl m_oListControl;

	private View mRootView = null;
    /**
     * The columns are title resource, icon, second icon and action code. A row whose title is -1
     * becomes a separator.
     */
    private final int[][] mChartOptionMenu = new int[][]
            {{R.string.string_fragment_chart_gridline_x_axis, R.drawable.p7_rb_ico_ctaxishori, -1, ChartElementAxisMenuItem.CHART_AXIS_WIDTH},
		 	 {R.string.string_fragment_chart_gridline_y_axis, R.drawable.p7_rb_ico_ctaxisvert, -1, ChartElementAxisMenuItem.CHART_AXIS_LENGTH},
		 	 {-1, -1, -1, -1},
		 	 {R.string.string_chart_element_axis_other_axis_option, -1, -1, ChartElementAxisMenuItem.CHART_OTHER_OPTION}};
    
    private int[][] mMenuArray;
    
    public UiChartElementAxisFragment()
    {
    	mMenuArray = mChartOptionMenu;
    }
    
    public static UiChartElementAxisFragment newInstance() {
    	
    	UiChartElementAxisFragment fragment = new UiChartElementAxisFragment();
		return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {    	
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		int nMenuSize = mMenuArray.length;
		
		for ( int i = 0; i < nMenuSize; i++ )
		{
			ChartElementAxisMenuItem menuItem;
			// A negative title marks a separator row, which gets no title, icons or action code.
			if (mMenuArray[i][0] < 0)
				menuItem = new ChartElementAxisMenuItem(true);
			else 
				menuItem = new ChartElementAxisMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
		    
			mMenuItems.add(menuItem);
		}
	
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout linearLayout = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		linearLayout.addView(m_oListControl.getNativeView());
		
		// States are loaded before the view is returned, so the rows open with the chart's current
		// axis settings.
		updateUI();
		
		return mRootView;
    }
    
	@Override
	public void onStart() {
		super.onStart();
		
		if(m_oListControl != null) {
			// Sizes the list to its rows once the view exists; the null check covers a fragment
			// whose view was never created.
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
		}
	}

   @Override
   public String getTitleString(Activity activity)
   {
   	return activity.getResources().getString(R.string.string_panel_chart_axis);
   }
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
	   super.onActivityCreated(savedInstanceState);
   }
    
    @Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... values)
    {
		switch ( command )
		{
		    case eUC_ItemSelect:
		    	int index = (Integer) values[ 0 ];
				// Every tappable row carries an action code; the separator is built without one.
				ChartElementAxisMenuItem menuItem = (ChartElementAxisMenuItem) mMenuItems.get(index);
				onRunSelectedItemFuction(menuItem.getWhatToDo());
				break;
		    default:
		    	break;
		}
    }
    
    /**
     * The action code is also used as the list index. This works for the label rows because codes
     * 0 and 1 sit at rows 0 and 1.
     */
    public void onRunSelectedItemFuction(int WhatToDo)
    {
    	// Stays false unless the label is currently hidden, so each tap flips the label's
    	// visibility.
    	boolean bChecked = false;
    	CoCoreChartProperty.CommonChartProperty commonChartProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
    	
    	switch (WhatToDo)
		{   
			case ChartElementAxisMenuItem.CHART_AXIS_WIDTH:
				if ( CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(commonChartProperty, CoCoreChartProperty.ChartAxisShow.X_Axis_Label) )
				{
					mMenuItems.get(WhatToDo).setSelected(false);
				}
				else
				{
					mMenuItems.get(WhatToDo).setSelected(true);
					bChecked = true;
				}
				
				CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.X_Axis_Label, bChecked);
				// The popup closes right after either label toggle, so the row highlight is never
				// seen until the next open.
				UiNavigationController.getInstance().dismiss();
				
				break;
				
			case ChartElementAxisMenuItem.CHART_AXIS_LENGTH:
				
				if ( CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(commonChartProperty, CoCoreChartProperty.ChartAxisShow.Y_Axis_Label) )
				{
					mMenuItems.get(WhatToDo).setSelected(false);
				}
				else
				{
					mMenuItems.get(WhatToDo).setSelected(true);
					bChecked = true;
				}
				
				CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.Y_Axis_Label, bChecked);
				UiNavigationController.getInstance().dismiss();
				
				break;
				
			case ChartElementAxisMenuItem.CHART_OTHER_OPTION:

				// The tag lookup stops a second options dialog from opening while one is already
				// showing.
				if(getActivity().getSupportFragmentManager().findFragmentByTag("otherAxisOptionDialogFragment") != null){
					return;
				}

				UiChartOtherAxisOptionDialogFragment otherAxisOptDialog = new UiChartOtherAxisOptionDialogFragment();
				otherAxisOptDialog.show(getActivity().getSupportFragmentManager(), "otherAxisOptionDialogFragment");
				
			default:
				break;
		}
    }  
    
	private void updateUI()
	{
		CoCoreChartProperty.CommonChartProperty commonChartProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
		
		for (int i = 0; i < mMenuArray.length; i++)
		{
			// The separator row's code is -1 and matches no case, so it is left alone.
			switch (mMenuArray[i][3])
			{
				case ChartElementAxisMenuItem.CHART_AXIS_WIDTH:
					// When the chart type number nChart equals 7, the horizontal row is disabled
					// rather than given a check state.
					if (commonChartProperty.nChart == 7)
					{
						mMenuItems.get(i).setEnable(false);
					}
					else
					{
						mMenuItems.get(i).setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis( commonChartProperty, CoCoreChartProperty.ChartAxisShow.X_Axis_Label));
					}
					break;
				case ChartElementAxisMenuItem.CHART_AXIS_LENGTH:
					mMenuItems.get(i).setChecked(CoCoreFunctionInterface.getInstance().haveChartLayoutAxis( commonChartProperty, CoCoreChartProperty.ChartAxisShow.Y_Axis_Label));
					break;
				// 기타옵션은 다이얼로그에서 처리하므로 체크를 하지 않는다
				case ChartElementAxisMenuItem.CHART_OTHER_OPTION:
					break;
			}
		}
	}
	
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }


	/**
	 * A list row that keeps its action code. Rows that are not separators use a colour check mark
	 * for the checked state.
	 */
	public static class ChartElementAxisMenuItem extends UiUnit_ListControl.Item {
		
		protected int mWhatToDo;
		public static final int CHART_AXIS_WIDTH = 0;
		public static final int CHART_AXIS_LENGTH = 1;
		public static final int CHART_OTHER_OPTION = 2;
		
		public ChartElementAxisMenuItem(String title, int iconResId, int iconResId2, int whatToDo) {
			
			super(title, iconResId, iconResId2);
			this.mWhatToDo = whatToDo;
			this.setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			
			// The other-options row is shown bold and centred.
			if (whatToDo == CHART_OTHER_OPTION) {
				setTextBold(true);
				setTextGravityCenter(true);
			}
		}
		
		public ChartElementAxisMenuItem(boolean isSeparator) {
	
			super(isSeparator);
		}
	
		public int getWhatToDo() {
			return mWhatToDo;
		}
	}
}
