/*
 * Shows a short indent menu (indent, outdent, a separator and an options entry) and runs the
 * chosen action through the engine. onCreateView turns each row of mIndentMenu into a list item,
 * hosts the list and calls update. update enables or disables the first two entries from a flag
 * and the current paragraph's left margin. A selection passes through onCommand to
 * onRunSelectedItemFuction, which either changes the indent and closes the popup or shows the
 * indent options fragment.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeIndentFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl		m_oListControl;
	
	ImageButton			m_oIndentLeft = null;
	ImageButton			m_oIndentRight = null;
	private CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	
	
	/**
	 * When false, update disables both indent entries whatever the margin is.
	 */
	protected boolean m_bShowIndentUI = true;
	
	
	private View		mRootView = null;
	
	
	public static UiHomeIndentFragment newInstance() {
		return new UiHomeIndentFragment();}
	
	
	
	public static class IndentMenuItem extends UiUnit_ListControl.Item {
		public static final int INDENT_RIGHT = 0;
		public static final int INDENT_LEFT = 1;
		public static final int INDENT_OPTION = 2;

		/**
		 * The action constant from the menu row. Separators never set it, so it stays at the int
		 * default of 0.
		 */
		protected int mWhatToDo;

		public IndentMenuItem(String name, int iconRes, int iconArrow, int actionType) {
			super(name, iconRes, iconArrow);
			mWhatToDo = actionType;
		}

		public IndentMenuItem(boolean isSeparator) {
			super(isSeparator);
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}
	/**
	 * Each row holds a string, an icon, an arrow icon and an action. The row order fixes the
	 * positions that update relies on: 0 is indent and 1 is outdent.
	 */
	private final int[][] mIndentMenu = new int[][] {
			{ R.string.string_panel_paragraph_indent,  R.drawable.p7_rb_ico_indentout,  -1, IndentMenuItem.INDENT_RIGHT},
			{R.string.string_panel_paragraph_indent_out,  R.drawable.p7_rb_ico_indentin,  -1, IndentMenuItem.INDENT_LEFT },
			{-1,  -1,  -1, -1},
			{R.string.common_home_indent_option, -1, R.drawable.p7_pop_ico_listarrow, IndentMenuItem.INDENT_OPTION }
	};
	private int[][] mMenuArray = mIndentMenu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
	
		int nMenuArrayLength = mMenuArray.length;
		UiUnit_ListControl.Item oItem;
		for (int i = 0; i < nMenuArrayLength; ++i) {
			// Resource ids are positive, so a -1 string marks a separator row.
			if (mMenuArray[i][0] > 0) {
				oItem = new IndentMenuItem(getResources().getString(mMenuArray[i][0]), 
										   mMenuArray[i][1], 
										   mMenuArray[i][2], 
										   mMenuArray[i][3]);
			} else {
				oItem = new IndentMenuItem(true);
			}
			
			mMenuItems.add(oItem);
		}
		
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout container_layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		container_layout.addView(m_oListControl.getNativeView());
		
		
		// update must run after the items exist, since it indexes mMenuItems directly.
		update();
		
        return mRootView;
	}
	@Override
	public void onStart() {
		super.onStart();
		
		// Sizes the list to its items once the fragment starts, after onCreateView has built the
		// view.
		if (m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_paragraph_indent);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... param) {
		switch (eCommand) {
		case eUC_ItemSelect:
			int position = (Integer)param[0];
			// The cast holds because every item in mMenuItems is built as an IndentMenuItem.
			IndentMenuItem selitem = (IndentMenuItem)mMenuItems.get(position);
			onRunSelectedItemFuction(selitem.getWhatToDo());
			break;
		}	
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public void onRunSelectedItemFuction(int value) {
		switch (value) {
		// INDENT_RIGHT is the row labelled indent and increases the indent. INDENT_LEFT decreases
		// it.
		case IndentMenuItem.INDENT_RIGHT:
		{
			mCoreInterface.increaseIndent(); 
			UiNavigationController.getInstance().dismiss();
			break;
		}
		case IndentMenuItem.INDENT_LEFT:
		{			
			mCoreInterface.decreaseIndent(); 
			UiNavigationController.getInstance().dismiss();
			break;
		}
		case IndentMenuItem.INDENT_OPTION:
			// Shows the options fragment without calling dismiss.
			UiNavigationController.getInstance().show(UiHomeIndentOptionFragment.newInstance());
			break;
		}
	}

	
	private void update() {
		
		EV.PARAATT_INFO oParaphInfo = mCoreInterface.getParagraphInfo();
		// With the flag set, only outdent (position 1) depends on the margin. It is disabled when
		// the left margin is 0 or less, and enabled otherwise.
		if( m_bShowIndentUI == false ){
			mMenuItems.get(1).setEnable(false);
			mMenuItems.get(0).setEnable(false);
		}
		else if( oParaphInfo.a_LeftMargineValue <= 0 ){
			mMenuItems.get(1).setEnable(false);
		}
		else
			mMenuItems.get(1).setEnable(true);
	    
		
		return;
	}

}
