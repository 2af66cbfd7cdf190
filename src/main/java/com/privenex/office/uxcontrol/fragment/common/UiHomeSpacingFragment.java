/*
 * Shows a line-spacing menu with single, one-and-a-half and double spacing plus an entry for more
 * options, built from the mSpacingMenu table into a UiUnit_ListControl. onCreateView turns each
 * row into a SpacingItem or a divider, checks the row matching the paragraph's current line-space
 * value and registers this fragment for the list's item-selected command. onCommand maps the
 * selected position to that item's action code, and onRunSelectedItemFuction either applies the
 * spacing through setParaMask and closes the popup, or opens UiHomeSpacingOptionFragment.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class UiHomeSpacingFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private View mRootView = null;

	/**
	 * int[$][0] 		= item_text string id  ( divider -1 ),
	 * int[$][1] 		= second item value    ( unused -1 ),
	 * int[$][2] 		= item_icon drawable id( no icon -1),
	 * int[$][3] 		= action to run on selection ( none -1 )
	 * */
	private final int[][]  mSpacingMenu = {
			{ R.string.string_text_linespace_one_line,			-1,	-1,	(SpacingItem.SPACING_ONE) },
			{ R.string.string_text_linespace_one_five_line		,-1,-1, (SpacingItem.SPACING_ONE_FIVE) },
			{ R.string.string_text_linespace_two_line,			-1,	-1,	(SpacingItem.SPACING_TWO) },
			{ -1,												-1,	-1,	(-1) },
			{ R.string.string_word_paragraph_spacing_linespacing_option,-1,R.drawable.p7_pop_ico_listarrow,	SpacingItem.SPACING_OPTION}
		};

	/**
	 * Rows are read through this reference, so assigning another table with the same four-column
	 * layout changes the menu.
	 */
	private int[][] mMenuArray = mSpacingMenu;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl m_oListControl;

	/**
	 * List item carrying the action code that onRunSelectedItemFuction switches on; the SPACING_*
	 * constants are those codes, not list positions, e.g. SPACING_OPTION is 3 but sits at position
	 * 4 after the divider.
	 */
	public static class SpacingItem extends UiUnit_ListControl.Item
	{
		public static final int SPACING_ONE = 0;
		public static final int SPACING_ONE_FIVE = 1;
		public static final int SPACING_TWO = 2;
		public static final int SPACING_OPTION = 3;

		protected int mWhatToDo;

		/**
		 * Titled items get the colorcheck drawable as their check mark; the second column of the
		 * table is passed to the base as duration.
		 */
		public SpacingItem( String title, int duration, int icon, int whatToDo ) {
			super(title, duration, icon);

			mWhatToDo = whatToDo;
			this.setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}

		/**
		 * mWhatToDo keeps its default 0 for a divider.
		 */
		public SpacingItem( boolean divider ) {
			super(divider);
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}


	public static UiHomeSpacingFragment newInstance()
	{
		UiHomeSpacingFragment fragment = new UiHomeSpacingFragment();
		return fragment;
	}

	//**********************************************************************
	// Create
	//**********************************************************************

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		for (int i = 0; i < mMenuArray.length; i++) {
			// A text id above 0 makes a titled item, and a -1 row becomes a divider, as the fourth
			// row of the table does.
			SpacingItem item = (mMenuArray[i][0] > 0) ?
					new SpacingItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1],
							mMenuArray[i][2], mMenuArray[i][3]) : new SpacingItem(true);
			mMenuItems.add(item);
		}

		// The comparisons are exact, so only 1.0, 1.5 or 2 checks a row, and a value such as 1.15
		// leaves all rows unchecked; indexes 0 to 2 rely on the first three rows being the three
		// presets.
		if (CoCoreFunctionInterface.getInstance().getParagraphInfo().a_LineSpaceValue == 1.0) {
			mMenuItems.get(0).setChecked(true);
		} else if (CoCoreFunctionInterface.getInstance().getParagraphInfo().a_LineSpaceValue == 1.5) {
			mMenuItems.get(1).setChecked(true);
		} else if (CoCoreFunctionInterface.getInstance().getParagraphInfo().a_LineSpaceValue == 2) {
			mMenuItems.get(2).setChecked(true);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem,
				mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
		LinearLayout fragment_container = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		fragment_container.addView(m_oListControl.getNativeView());

		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sizes the list view to fit its items; the null check covers a start without a preceding
		// onCreateView.
		if (m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... param)
	{
		switch (command)
		{
		case eUC_ItemSelect:
			// param[0] is used as the list position, which counts the divider row, and the action
			// comes from the item itself, so the divider's shift does not misroute the option
			// entry.
			int nTextID = (Integer) param[0];
			SpacingItem spacingItem = (SpacingItem)mMenuItems.get(nTextID);
			onRunSelectedItemFuction(spacingItem.getWhatToDo());
			break;
		default:
			break;
		}
	}

	public void onRunSelectedItemFuction( int whatToDo )
	{
		// Clears every check mark first; the preset cases do not re-check the chosen row because
		// the popup is dismissed right after.
		for (int i = 0; i < mMenuItems.size(); i++)
			mMenuItems.get(i).setChecked(false);

		switch (whatToDo)
		{
		case SpacingItem.SPACING_ONE:
			setLineSpacing(4, 1.0);
			UiNavigationController.getInstance().dismiss();
			break;
		case SpacingItem.SPACING_ONE_FIVE:
			setLineSpacing(4, 1.5);
			UiNavigationController.getInstance().dismiss();
			break;
		case SpacingItem.SPACING_TWO:
			setLineSpacing(4, 2.0);
			UiNavigationController.getInstance().dismiss();
			break;
		case SpacingItem.SPACING_OPTION:
			// The option entry opens the detail fragment without dismissing, and leaves every row
			// unchecked.
			UiNavigationController.getInstance().show(UiHomeSpacingOptionFragment.newInstance());
			break;
		}
	}

	/**
	 * Passes lineRule and lineSpacing in their fixed argument slots of setParaMask, with the other
	 * arguments fixed as shown, then refreshes the ribbon so its controls match the new spacing;
	 * every caller here passes rule 4.
	 */
	public void setLineSpacing( int lineRule, double lineSpacing )
	{
		CoCoreFunctionInterface.getInstance().setParaMask(13, 24, 0, 0, 0, 0, 0, 0, lineRule, lineSpacing, 0, 0, 0, 0);
		((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_word_paragraph_spacing_linespacing_option);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
