/*
 * Shows a three-item clear menu for sheet cells and runs the chosen clear in the engine. Items are
 * built from a table of string and icon ids into a UiUnit_ListControl. Its item-select command
 * comes back through onCommand, which calls onRunSelectedItemFuction with the position and then
 * dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class UiSheetClearFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {    
    
	/**
	 * Each row is {title string id, icon id}. The row index becomes the position handled by
	 * onRunSelectedItemFuction, so reordering rows requires reordering that switch.
	 */
	private final int[][] mClearMenu = {
		{ R.string.string_sheet_contextmenu_format_clear_all, 		R.drawable.p7_rb_ico_clearall },
		{ R.string.string_sheet_contextmenu_format_clear_content, 	R.drawable.p7_rb_ico_clearcontent },
		{ R.string.string_sheet_contextmenu_format_clear_format, 	R.drawable.p7_rb_ico_clearformat }		
	};	
	/**
	 * The menu is built from this reference, so pointing it at another table of the same shape
	 * changes the items.
	 */
	private int[][] mMenuArray = mClearMenu;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private UiUnit_ListControl m_oListControl;

    private View mView;

    public UiSheetClearFragment() {
    	
    }

	public static class ClearItem extends UiUnit_ListControl.Item {
		public ClearItem(String title, int res) {
			super(title, res);
		}		
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	ClearItem item = null;
    	
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        int count = mMenuArray.length;
        for(int i=0; i<count ; ++i) {
        	item = new ClearItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
        	mMenuItems.add(item);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        // 기본 구현된 아이템 선택시 ACTION을 반환
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        m_oListControl.setDividerHeight(0);

        // The list control's native view is placed inside fragment_container of this layout rather
        // than returned directly.
        mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
        
        // 리스트 추가
        LinearLayout fragmentContainer = (LinearLayout)mView.findViewById(R.id.fragment_container);
        fragmentContainer.addView(m_oListControl.getNativeView());

        return mView;
    }
    
    /**
     * Maps the position to the engine's clearSheet argument: 0 passes 2, 1 passes 0 and 2 passes
     * 1. Any other position clears nothing but still refreshes the ribbon state.
     */
    public void onRunSelectedItemFuction(int position) {
        switch (position) {

        case 0:
        	CoCoreFunctionInterface.getInstance().clearSheet(2);
            break;
        case 1:
        	CoCoreFunctionInterface.getInstance().clearSheet(0);
            break;
        case 2:
        	CoCoreFunctionInterface.getInstance().clearSheet(1);
            break;
        }
        // Refreshes the ribbon unit state after the engine call.
        updateRibbonUnitState();
    }
    
    @Override
    public void onCommand(UiUnitView sender, UiEnum.EUnitCommand command, Object... param) {
        switch (command) {
        case eUC_ItemSelect:
            // param[0] must be an Integer position; any other type throws ClassCastException here.
            // Other commands are ignored.
            onRunSelectedItemFuction((Integer) param[0]);
            // 별도의 FRAGEMNT 호출이 없다면 DISMISS
            UiNavigationController.getInstance().dismiss();
            break;
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_contextmenu_object_clear);
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}
}
