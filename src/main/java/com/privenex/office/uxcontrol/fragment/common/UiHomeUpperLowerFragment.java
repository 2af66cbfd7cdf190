/*
 * Offers a two-row popup, lowercase and uppercase, that changes the letter case of the current
 * selection through the document engine. onCreateView builds the rows from mMenuArray and wires
 * the list control so a tap reaches onCommand. onCommand maps the tapped row to its action code,
 * and onRunSelectedItemFuction sends the matching case value to the engine and closes the popup.
 * toggleForLowerUpper and isExistEng work on the same rows and on plain strings respectively.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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

public class UiHomeUpperLowerFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	
	/**
	 * Engine singleton, fetched once in the constructor and used for the case change.
	 */
	private CoCoreFunctionInterface mCoreInterface;
	
	/**
	 * Row order follows mMenuArray, so index 0 is lowercase and index 1 is uppercase;
	 * toggleForLowerUpper depends on these positions.
	 */
	private List<UiUnit_ListControl.Item>	mMenuItems;
	private UiUnit_ListControl				m_oListControl;
	
	private View mRootView = null;

	// Home Change Lower Upper Style Menu List Item Strings & Icons
	private final int[][] mHomeChangeUpperLowerMenu = {			
			{R.string.string_contextmenu_object_change_lower, R.drawable.p7_rb_ico_lowercase, -1, 0},
			{R.string.string_contextmenu_object_change_upper, R.drawable.p7_rb_ico_uppercase, -1, 1},
	};

	// 어떤 Menu를 보여줄것인가?
	private int[][] mMenuArray = mHomeChangeUpperLowerMenu;

	public static UiHomeUpperLowerFragment newInstance()
	{
		return new UiHomeUpperLowerFragment();
	}

	public UiHomeUpperLowerFragment() {
		super();
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}
	
	//========================================================================================
	// 3.1 Overriding LifeCycle
	//========================================================================================

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		

		// Each row provides a title resource, an icon, a right-view id (-1 in both rows) and an
		// action code that matches HOME_LOWER or HOME_UPPER.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		for (int i = 0; i < length; i++) {

			UiHomeUpperLowerMenuItem  item = new UiHomeUpperLowerMenuItem(
					getResources().getString(mMenuArray[i][0]),		// Item String Title
					mMenuArray[i][1],								// Item Icon ID
					mMenuArray[i][2],								// Item's Right View ID
					mMenuArray[i][3]);								// What To Do
			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem,
												mMenuItems);
		// Item selections arrive at onCommand as eUC_ItemSelect; a transparent divider of height 1
		// keeps the rows apart.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		m_oListControl.getNativeView().setDivider(new ColorDrawable(0x00000000));
		m_oListControl.setDividerHeight(1);
		
		// mRootView의 fragment_container에 ListControl 붙임.
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout rootLayout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		rootLayout.addView(m_oListControl.getNativeView());
		// Unlike the strike and underline popups, no check marks are set here, because the rows
		// only trigger actions.
		return mRootView;
	}	
	
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	//========================================================================================
	//	2. Overriding OnCommandListener
	//========================================================================================

	@Override
	public void onCommand(UiUnitView oUnit, UiEnum.EUnitCommand eUC, Object... params) {

		switch (eUC) {
		case eUC_ItemSelect:		// List Item Selected
			// The first parameter is the tapped row index, which selects the row and therefore its
			// action code.
			int nSelectedIndex = (Integer)params[0];
			UiHomeUpperLowerMenuItem curItem = (UiHomeUpperLowerMenuItem)mMenuItems.get(nSelectedIndex);
			onRunSelectedItemFuction(curItem.getWhatToDo());
			break;
		}
	}

	/**
	 * Action code 0 sends engine case value 3 and action code 1 sends value 2; any other code
	 * changes nothing, and the popup is dismissed in every case without a ribbon refresh.
	 */
	public void onRunSelectedItemFuction(int selectItemFunction) {

		switch (selectItemFunction) {
		case UiHomeUpperLowerMenuItem.HOME_LOWER:
			mCoreInterface.setFontChangeCase(3);
			break;
		case UiHomeUpperLowerMenuItem.HOME_UPPER:
			mCoreInterface.setFontChangeCase(2);
			break;
		}

		// Menu 선택시 Command 처리는 여기서..
		UiNavigationController.getInstance().dismiss();
	}

	//========================================================================================
	// 3. Implementation BaseFragment - UI Interface
	//========================================================================================

	@Override public String getTitleString(Activity activity) {
		// The popup header uses the change-case ribbon unit name.
		return activity.getResources().getString(R.string.string_ribbon_unit_name_change_case);
	}

	@Override protected int getPopupFragmentWidthFromChild() {
		// The popup only takes the width its rows need.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	//========================================================================================
	//	4. InnerClass UiHomeUpperLowerMenuItem
	//========================================================================================
	
	public static class UiHomeUpperLowerMenuItem extends UiUnit_ListControl.Item {
		
		/**
		 * Action codes stored in each row; they are row meanings, not the values passed to
		 * setFontChangeCase.
		 */
		public static final int HOME_LOWER = 0;
		public static final int HOME_UPPER = 1;
		
		// 메뉴 선택시 Command 처리를 위한 변수
		protected int mWhatToDo;
		/**
		 * No checked drawable is set here, unlike the strike and underline rows.
		 */
		public UiHomeUpperLowerMenuItem(String strItemTitle, int nItemIconResID, int nRightViewResID, int nWhatToDo){
			super(strItemTitle, nItemIconResID, nRightViewResID);
			mWhatToDo = nWhatToDo;
		}
		public int getWhatToDo(){ return mWhatToDo; }	
				
		//========================================================================================
		//	1. InnerType LOWER_UPPER_TYPE
		//========================================================================================	
		
		public enum LOWER_UPPER_TYPE
		{ 
			/**
			 * The four enable states that toggleForLowerUpper can apply to the two rows.
			 */
			BTN_LOWER_UPPER_ENABLE, 
			BTN_LOWER_UPPER_DISABLE,
			BTN_LOWER_ENABLE, 
			BTN_UPPER_ENABLE
		} 			
	}
	
	//========================================================================================
	//	2. UI Implementation
	//========================================================================================	
	
	private void toggleForLowerUpper(UiHomeUpperLowerMenuItem.LOWER_UPPER_TYPE type)
	{			
		// Sets the enabled state of both rows for each value, for example BTN_UPPER_ENABLE
		// disables row 0 and enables row 1.
		if (type.equals(UiHomeUpperLowerMenuItem.LOWER_UPPER_TYPE.BTN_LOWER_ENABLE))
		{
			((UiHomeUpperLowerMenuItem)mMenuItems.get(0)).setEnable(true);
			((UiHomeUpperLowerMenuItem)mMenuItems.get(1)).setEnable(false);
		}
		else if (type.equals(UiHomeUpperLowerMenuItem.LOWER_UPPER_TYPE.BTN_UPPER_ENABLE))
		{
			((UiHomeUpperLowerMenuItem)mMenuItems.get(0)).setEnable(false);
			((UiHomeUpperLowerMenuItem)mMenuItems.get(1)).setEnable(true);
		}
		else if (type.equals(UiHomeUpperLowerMenuItem.LOWER_UPPER_TYPE.BTN_LOWER_UPPER_ENABLE))
		{
			((UiHomeUpperLowerMenuItem)mMenuItems.get(0)).setEnable(true);
			((UiHomeUpperLowerMenuItem)mMenuItems.get(1)).setEnable(true);
		}
		else if (type.equals(UiHomeUpperLowerMenuItem.LOWER_UPPER_TYPE.BTN_LOWER_UPPER_DISABLE))
		{
			((UiHomeUpperLowerMenuItem)mMenuItems.get(0)).setEnable(false);
			((UiHomeUpperLowerMenuItem)mMenuItems.get(1)).setEnable(false);
		}
	}

	// 문자열에 영문자가 하나라도 있는지 검사
	private boolean isExistEng(String title)
	{
		// Null or empty input returns false before the scan.
		if((title == null) || title.length() < 1)
			return false;
		
		boolean isExistEng = false;
		for( int index = 0; index < title.length(); ++index )
		{
			char ch = title.charAt(index);
			
			// Only ASCII A–Z and a–z count, and the scan stops at the first hit; for example "가b"
			// returns true at index 1, while "가1" returns false.
			if(('A' <= ch && ch <= 'Z' ) || ('a' <= ch && ch <= 'z'))
			{
				isExistEng = true;
				break;
			}
		}
		return isExistEng;
	}
	
}
