/*
 * Builds a two-row popup list for single and double strikethrough, ticks each row from the current
 * text style, and runs the chosen toggle through the document engine. onCreateView creates the
 * rows from mMenuArray, wires the list control so a tap reaches onCommand, and calls updateUI to
 * set the check marks. onCommand maps the tapped index to the row's action code, and
 * onRunSelectedItemFuction toggles the style, refreshes the ribbon and closes the popup. isChecked
 * and isEnable answer the ribbon's state queries from the same engine singleton.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeStrikeFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener  {
	/**
	 * Engine singleton, fetched once in the constructor and used for every toggle and style query
	 * in this fragment.
	 */
	private CoCoreFunctionInterface mCoreInterface;
	
	/**
	 * Row order follows mMenuArray, so index 0 is single strikethrough and index 1 is double;
	 * updateUI and the setCheckableImageView calls rely on these fixed positions.
	 */
	private List<UiUnit_ListControl.Item>	mMenuItems;
	private UiUnit_ListControl				m_oListControl;
	
	private View mRootView = null;

	// LinearLayout Base Menu Item Strings & Icons
	private final int[][] mHomeStrikeMenu = {
			{R.string.string_word_subtoolbar_fontstyle_strike, R.drawable.p7_rb_ico_strike, -1, 0},
			{R.string.common_home_double_strike_out, R.drawable.p7_rb_ico_strikedouble, -1, 1},
	};

	// 어떤 Menu를 보여줄것인가?
	private int[][] mMenuArray = mHomeStrikeMenu;

	public static UiHomeStrikeFragment newInstance()
	{
		return new UiHomeStrikeFragment();
	}

	public UiHomeStrikeFragment() {
		super();
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	//========================================================================================
	// 3.1 Overriding LifeCycle
	//========================================================================================

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Each row of mMenuArray gives a title string resource, an icon, a right-view id (-1 in
		// both rows) and an action code that matches the HOME_STRIKE_OUT and
		// HOME_DOUBLE_STRIKE_OUT constants.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		for (int i = 0; i < length; i++) {

			UiHomeStrikeMenuItem  item = new UiHomeStrikeMenuItem(
					getResources().getString(mMenuArray[i][0]),		// Item String Title
					mMenuArray[i][1],								// Item Icon ID
					mMenuArray[i][2],								// Item's Right View ID
					mMenuArray[i][3]);								// What To Do
			mMenuItems.add(item);
		}

		((UiHomeStrikeMenuItem)mMenuItems.get(0)).setCheckableImageView(true);
		((UiHomeStrikeMenuItem)mMenuItems.get(1)).setCheckableImageView(true);

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem,
												mMenuItems);
		// Turns a list item selection into eUC_ItemSelect, the only command onCommand handles.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		// A fully transparent divider with a height of 1 keeps a one-pixel gap between rows
		// without a visible line.
		m_oListControl.getNativeView().setDivider(new ColorDrawable(0x00000000));
		m_oListControl.setDividerHeight(1);

		// mRootView의 fragment_container에 ListControl 붙임.
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout rootLayout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		rootLayout.addView(m_oListControl.getNativeView());

		// Must run after the rows exist, because updateUI reads indices 0 and 1 of mMenuItems.
		updateUI();

		return mRootView;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	//========================================================================================
	// 3.2 UiUnit Command Functions
	//========================================================================================

	@Override
	public void onCommand(UiUnitView oUnit, UiEnum.EUnitCommand eUC, Object... params) {

		switch (eUC) {
		case eUC_ItemSelect:		// List Item Selected
			// The list control passes the tapped row index as the first parameter, so index 1
			// yields action code 1 (double strikethrough).
			int nSelectedIndex = (Integer)params[0];
			UiHomeStrikeMenuItem curItem = (UiHomeStrikeMenuItem)mMenuItems.get(nSelectedIndex);
			onRunSelectedItemFuction(curItem.getWhatToDo());
			break;
		}
	}

	/**
	 * Applies the action code to the engine, then refreshes the ribbon so its strike buttons show
	 * the new state, then dismisses the popup.
	 */
	public void onRunSelectedItemFuction(int selectItemFunction) {

		switch (selectItemFunction) {
		case UiHomeStrikeMenuItem.HOME_STRIKE_OUT:
			mCoreInterface.toggleStrikeout();
			break;
		case UiHomeStrikeMenuItem.HOME_DOUBLE_STRIKE_OUT:
			// A failure in the double-strike toggle is only printed, so the ribbon refresh and
			// dismiss below still run.
			try {
			mCoreInterface.toggleDoubleStrikeout();
			} catch(Exception e){
				e.printStackTrace();
			}
			break;
		}

		((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();

		// Menu 선택시 Command 처리는 여기서..
		UiNavigationController.getInstance().dismiss();
	}

	/**
	 * Ticks each row from the engine's current style of the selection.
	 */
	public void updateUI() {
		// 체크 표시 해주기 여기서 다 체크해주면 됨.
			boolean isChecked;
			isChecked = mCoreInterface.hasStrikeoutStyle();
			((UiHomeStrikeMenuItem)mMenuItems.get(0)).setChecked(isChecked);
			// If the double-strike query throws, the row is shown unchecked rather than the
			// exception escaping onCreateView.
			try {
				isChecked = mCoreInterface.hasDoubleStrikeoutStyle();
			} catch(Exception e) {
				isChecked = false;
			}
			((UiHomeStrikeMenuItem)mMenuItems.get(1)).setChecked(isChecked);
	}
	//========================================================================================
	//	4. InnerClass UiHomeStrikeMenuItem
	//========================================================================================

	public static class UiHomeStrikeMenuItem extends UiUnit_ListControl.Item {

		public static final int HOME_STRIKE_OUT = 0;
		public static final int HOME_DOUBLE_STRIKE_OUT = 1;

		// p7_pop_ico_colorcheck.xml
		// 메뉴 선택시 Command 처리를 위한 변수
		protected int mWhatToDo;

		public UiHomeStrikeMenuItem(String strItemTitle, int nItemIconResID, int nRightViewResID, int nWhatToDo){
			super(strItemTitle, nItemIconResID, nRightViewResID);
			mWhatToDo = nWhatToDo;

			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}
		public int getWhatToDo(){ return mWhatToDo; }

	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		// For engine document type 11 the ribbon button is never shown as checked.
		if( mCoreInterface.getEngineDocType() == 11 )
			return false;

		// The ribbon button counts as checked when either style is present; if the double-strike
		// query throws, only the single-strike result is used.
		boolean bChecked = mCoreInterface.hasStrikeoutStyle();
		try {
			if(mCoreInterface.hasDoubleStrikeoutStyle()){
				bChecked = true;
			}
		} catch(Exception e) {
		}
		return bChecked;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		// The three strike events fall through to default when the document type is not 11, so
		// they then get the base class answer like every other event.
		switch( event ) {
		case FONT_STRIKEOUT:
		case FONT_DOUBLE_STRIKEOUT:
		case FONT_STRIKEOUT_LIST:
			if( mCoreInterface.getEngineDocType() == 11 )
				return false;

		default:
			break;
		}
		return super.isEnable( event );
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup only takes the width its rows need.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public String getTitleString(Activity activity) {
		// An empty title is returned, so no header text is shown.
		return "";
	}
}
