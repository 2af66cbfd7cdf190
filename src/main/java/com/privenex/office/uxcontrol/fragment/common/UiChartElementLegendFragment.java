/*
 * Shows a popup list of legend positions for the current chart, marks the one the engine reports,
 * and applies the one tapped. onCreateView builds list items from the menu table, registers this
 * fragment for the list's item-select command and calls updateUI to set the check marks. onCommand
 * passes the tapped item's code to onRunSelectedItemFuction, which maps it to a ChartLegend value,
 * sends that value's ordinal to the engine and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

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

public class UiChartElementLegendFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{
	
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;

	private List<UiUnit_ListControl.Item> mMenuItems;
	
	@SuppressWarnings("unused")
	private CoCoreChartProperty.ChartTypeList eChartType;
	

	/**
	 * Rows are in display order None, Right, Top, Left, Bottom, which differs from the constants'
	 * numeric order (None 0, Left 1, Right 2, Top 3, Bottom 4). The code reads the fourth column,
	 * not the row index, to decide an item's meaning, so the two orders need not match.
	 */
	private final int[][] mChartLEGENDContentsMenu = {
			{ R.string.common_none, R.drawable.p7_rb_ico_ctlegendnone, -1, UiChartElementLegendMenuItem.CHART_LEGEND_NONE },
			{ R.string.string_word_subtoolbar_border_right, R.drawable.p7_rb_ico_ctlegendright, -1, UiChartElementLegendMenuItem.CHART_LEGEND_RIGHT },
			{ R.string.string_word_subtoolbar_border_top, R.drawable.p7_rb_ico_ctlegendup, -1, UiChartElementLegendMenuItem.CHART_LEGEND_TOP },
			{ R.string.string_word_subtoolbar_border_left, R.drawable.p7_rb_ico_ctlegendleft, -1, UiChartElementLegendMenuItem.CHART_LEGEND_LEFT },
			{ R.string.string_word_subtoolbar_border_bottom, R.drawable.p7_rb_ico_ctlegenddown, -1, UiChartElementLegendMenuItem.CHART_LEGEND_BOTTOM } };
	
	private int[][] mMenuArray = mChartLEGENDContentsMenu;
	
	public static UiChartElementLegendFragment newInstance() {
		UiChartElementLegendFragment frag = new UiChartElementLegendFragment();
		return frag;
	}

	public UiChartElementLegendFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fresh list each time the view is created; its order follows mMenuArray, which updateUI
		// relies on when it pairs item i with row i.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		int nMenuSize = mMenuArray.length;
		for (int i = 0; i < nMenuSize; i++) {
			UiChartElementLegendMenuItem item = new UiChartElementLegendMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			mMenuItems.add(item);
		}

		int nItemLayoutRes = R.layout.frame_listcontrol_commonfragment_listitem;
		m_oListControl = new UiUnit_ListControl(getActivity(), nItemLayoutRes, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		ListView oListView = m_oListControl.getNativeView();
		
		// Color 0 is fully transparent, so rows are separated by an invisible divider of height 1.
		ColorDrawable divcolor = new ColorDrawable(0);
		oListView.setDivider(divcolor);
		m_oListControl.setDividerHeight(1);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oContainer = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		oContainer.addView(m_oListControl.getNativeView());

		// Check marks are set on the item objects the list control already holds, before the view
		// is returned.
		updateUI();
		
		return mRootView;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_sheet_chartinsert_legend);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... userData) {
		switch (command) {
		case eUC_ItemSelect: {
			int nPosition = (Integer) userData[0];
			UiChartElementLegendMenuItem item = (UiChartElementLegendMenuItem) mMenuItems.get(nPosition);
			int nWhatToDo = item.getWhatToDo();

			// The item's checked state is not passed on, so tapping the current position applies
			// the same legend again.
			onRunSelectedItemFuction(nWhatToDo);
			break;
		}

		default:
			break;
		}
	}

	public void onRunSelectedItemFuction(int whatToDo) {
		// Right is the fallback, so an unknown code still sets a right-side legend before the
		// popup closes.
		CoCoreChartProperty.ChartLegend eLegendType = CoCoreChartProperty.ChartLegend.Right;
		switch (whatToDo) {
		case UiChartElementLegendMenuItem.CHART_LEGEND_NONE:
			eLegendType = CoCoreChartProperty.ChartLegend.None;
			break;
		case UiChartElementLegendMenuItem.CHART_LEGEND_LEFT:
			eLegendType = CoCoreChartProperty.ChartLegend.Left;
			break;
		case UiChartElementLegendMenuItem.CHART_LEGEND_RIGHT:
			eLegendType = CoCoreChartProperty.ChartLegend.Right;
			break;
		case UiChartElementLegendMenuItem.CHART_LEGEND_TOP:
			eLegendType = CoCoreChartProperty.ChartLegend.Top;
			break;
		case UiChartElementLegendMenuItem.CHART_LEGEND_BOTTOM:
			eLegendType = CoCoreChartProperty.ChartLegend.Bottom;
			break;
		default:
			break;
		}
		// The engine receives the enum's ordinal, so the declaration order of ChartLegend decides
		// the integer sent; reordering that enum changes what each choice means to the engine.
		CoCoreFunctionInterface.getInstance().setChartLegend(eLegendType.ordinal());
		
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Marks the single item whose code matches the engine's current legend; if the engine returns
	 * a value other than these five, every item is left unchecked.
	 */
	private void updateUI() {
		// doc type 2 is passed as false, all others as true
		CoCoreChartProperty.ChartLegend eLegend = CoCoreFunctionInterface.getInstance().getChartLegend(CoCoreFunctionInterface.getInstance().getCurrentDocType() != 2);
		for (int i = 0; i < mMenuItems.size(); ++i) {
			boolean isChecked = false;
			switch (mMenuArray[i][3]) {
			case UiChartElementLegendMenuItem.CHART_LEGEND_NONE:
				if(eLegend == CoCoreChartProperty.ChartLegend.None)
					isChecked = true;
				break;
			case UiChartElementLegendMenuItem.CHART_LEGEND_LEFT:
				if(eLegend == CoCoreChartProperty.ChartLegend.Left)
					isChecked = true;
				break;
			case UiChartElementLegendMenuItem.CHART_LEGEND_RIGHT:
				if(eLegend == CoCoreChartProperty.ChartLegend.Right)
					isChecked = true;
				break;
			case UiChartElementLegendMenuItem.CHART_LEGEND_TOP:
				if(eLegend == CoCoreChartProperty.ChartLegend.Top)
					isChecked = true;
				break;
			// As the last case it needs no break.
			case UiChartElementLegendMenuItem.CHART_LEGEND_BOTTOM:
				if(eLegend == CoCoreChartProperty.ChartLegend.Bottom)
					isChecked = true;
			}
			mMenuItems.get(i).setChecked(isChecked);
		}
	}

	/**
	 * List item carrying the legend action code that onCommand reads back.
	 */
	public static class UiChartElementLegendMenuItem extends UiUnit_ListControl.Item {

		public static final int CHART_LEGEND_NONE = 0;
		public static final int CHART_LEGEND_LEFT = 1;
		public static final int CHART_LEGEND_RIGHT = 2;
		public static final int CHART_LEGEND_TOP = 3;
		public static final int CHART_LEGEND_BOTTOM = 4;

		protected int mWhatToDo;

		/**
		 * The table's checkedRes (-1) goes to the base class, then every item sets its checked
		 * icon to the color-check drawable.
		 */
		public UiChartElementLegendMenuItem(String strTitle, int drawableRes, int checkedRes, int whatToDo) {
			super(strTitle, drawableRes, checkedRes);
			mWhatToDo = whatToDo;

			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}

	}
	
	/**
	 * Asks the base popup to size this fragment's width to its content.
	 */
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

}
