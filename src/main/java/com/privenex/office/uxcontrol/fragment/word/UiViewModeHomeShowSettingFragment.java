/*
 * Shows a popup list of checkbox items built from a table of label and action-code pairs.
 * Selecting a row reaches onCommand through the list control's command listener, which maps the
 * row to its action code and runs it. For the page-next effect, the item's selected flag is
 * flipped, the core is switched to Word mobile view mode, the list is redrawn and the popup is
 * dismissed.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * View mode show-setting popup: a checkbox list whose selection toggles the page-next effect
 * and switches the document into mobile view mode.
 */
public class UiViewModeHomeShowSettingFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	/**
	 * onRunSelectedItemFuction indexes mMenuItems by the action code, so each code must equal the
	 * position of its row; here 0 is the first and only row.
	 */
	public static final int PAGE_NEXT_EFFECT = 0;
	
	public static UiViewModeHomeShowSettingFragment newInstance()
	{
		return new UiViewModeHomeShowSettingFragment();
	}
	
	/**
	 * List item that carries an action code beside its label, so a selected row can be mapped back
	 * to the action it runs.
	 */
	public static class ViewModeSettingMenuItem extends UiUnit_ListControl.Item 
	{
		protected int mWhatToDo;
				
		public ViewModeSettingMenuItem(String itemName, int mWhatToDo)
		{
			super(itemName, null);
			this.mWhatToDo = mWhatToDo;
		}
		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	};
	ViewModeSettingMenuItem menuItem = null;	
	
    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
	
    private View mRootView = null;
    boolean isSelected = false;
	
	/**
	 * Each row is {label string resource, action code}, and onCreateView adds the rows in this
	 * order, so row order fixes list positions.
	 */
	private final int[][]mViewModeSettingMenu = {
			 {R.string.string_word_viewmode_home_show_setting_page_next_effect, PAGE_NEXT_EFFECT }
	};
	
	private int[][] mMenuArray = mViewModeSettingMenu;

	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getString(R.string.string_word_viewmode_home_show_setting_background_color_title);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int menuSize = mMenuArray.length;
		for(int i =0; i < menuSize; i++)
		{
			menuItem = new ViewModeSettingMenuItem(getResources().getString(mMenuArray[i][0]),mMenuArray[i][1]);
			mMenuItems.add(menuItem);	
		}
        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox,  mMenuItems);
        // Routes the list's item-selected event to the eUC_ItemSelect command, which onCommand
        // handles with the row position as its first parameter.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);	
        mRootView = inflater.inflate(R.layout.frame_fragment_word_viewmode_show_setting_layout,container, false);
		((LinearLayout) mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());	
		this.updateUI();
		return mRootView;
	}
    
	@Override
	protected int getPopupFragmentWidthFromChild() 
	{
		return -1;
	}	
	
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand,Object... a_param) 
	{
		int nSelected = -1;
		switch (a_eCommand)	
		{
			case eUC_ItemSelect :
			{
				// The position only picks the item; the item's action code, not the position, is
				// what gets run.
				nSelected = (Integer) a_param[0];
				onRunSelectedItemFuction(((ViewModeSettingMenuItem)(mMenuItems.get(nSelected))).getWhatToDo());
				break;
			}
		}
	}
	
	public void onRunSelectedItemFuction(int mwhatTodo){
		// isCheck is the state before this selection, and the switch stores its opposite, so an
		// unchecked false becomes true and a checked true becomes false.
		boolean isCheck = mMenuItems.get(mwhatTodo).getSelected();
		
		CoCoreFunctionInterface.getInstance().getChartProperty().bShowChartBorder = isCheck;	
		switch(mwhatTodo)
		{
			case PAGE_NEXT_EFFECT :
				if(isCheck)
					mMenuItems.get(mwhatTodo).setSelected(false);
				else
					mMenuItems.get(mwhatTodo).setSelected(true);
				
				// Mobile view mode is switched on whichever way the checkbox flipped.
				CoCoreFunctionInterface.getInstance().setWordMobileViewMode(true);
				// Redraws the rows so the checkbox shows the flag that was just changed.
				m_oListControl.getAdapter().notifyDataSetChanged();
				
				UiNavigationController.getInstance(). dismiss();
				break;
		}
	}
	
	public void updateUI()
	{		
	}

}
