/*
 * Builds a popup list of four chart gridline toggles, major and minor for each axis, and applies
 * the one tapped to the chart engine. onCreateView turns each row of the menu table into a list
 * item and wraps the items in a list control that reports taps to onCommand. It then calls
 * updateUI, which marks each item checked or disabled from the engine's current chart properties.
 * A tap sets the chosen gridline to the opposite of its checked state through
 * onRunSelectedItemFuction, then closes the popup.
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

public class UiChartElementGridLineFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{
	
	private View mRootView = null;
	private UiUnit_ListControl m_oListControl;
	/**
	 * Items are built in table order, so index i here matches row i of mMenuArray; updateUI and
	 * onCommand both rely on that pairing.
	 */
	private List<UiUnit_ListControl.Item> mMenuItems;

	/**
	 * Each row holds the title string, the icon, a checked-icon value of -1 that the item
	 * constructor follows with its own checked icon, and the action code read by
	 * onRunSelectedItemFuction and updateUI. Titles and codes do not share names: row 0, titled
	 * major length, carries CHART_GRID_LINE_MAJOR_WIDTH (1), which toggles Y_Gridline.
	 */
	private final int[][] mChartDataLabelContentsMenu = {
			{ R.string.common_chart_element_grid_line_major_length, R.drawable.p7_rb_ico_ctscmkmainhori, -1,
					UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_WIDTH },
			{ R.string.common_chart_element_grid_line_major_width, R.drawable.p7_rb_ico_ctscmkvert, -1,
					UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_LENGTH },
			{ R.string.common_chart_element_grid_line_assistant_length, R.drawable.p7_rb_ico_ctscmksubhori, -1,
					UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_WIDTH },
			{ R.string.common_chart_element_grid_line_assistant_width, R.drawable.p7_rb_ico_ctscmksubvert, -1,
					UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_LENGTH }, };
	private int[][] mMenuArray = mChartDataLabelContentsMenu;

	public static UiChartElementGridLineFragment newInstance() {
		UiChartElementGridLineFragment frag = new UiChartElementGridLineFragment();
		return frag;
	}

	public UiChartElementGridLineFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new list is made on every view creation, so items carry no state over from an earlier
		// view.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		int nMenuSize = mMenuArray.length;
		for (int i = 0; i < nMenuSize; i++) {
			UiChartElementGridLineMenuItem item = new UiChartElementGridLineMenuItem(
					getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			mMenuItems.add(item);
		}

		int nItemLayoutRes = R.layout.frame_listcontrol_commonfragment_listitem;
		m_oListControl = new UiUnit_ListControl(getActivity(), nItemLayoutRes, mMenuItems);
		// Maps the list's item-selected event to eUC_ItemSelect, the one command onCommand acts
		// on.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		ListView oListView = m_oListControl.getNativeView();
		
		// Color 0 is fully transparent, so the divider between rows is invisible and the list
		// control is then given a divider height of 1.
		ColorDrawable divcolor = new ColorDrawable(0);
		oListView.setDivider(divcolor);
		m_oListControl.setDividerHeight(1);

		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself; the list is then placed in fragment_container.
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout oContainer = (LinearLayout) mRootView.findViewById(R.id.fragment_container);
		oContainer.addView(m_oListControl.getNativeView());

		// Runs after the list control already holds mMenuItems, setting check and enable flags on
		// those same item objects before the view is returned.
		updateUI();

		return mRootView;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_panel_chart_gridlines);
	}
	
	
	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... userData) {
		switch (command) {
		case eUC_ItemSelect: {
			// userData[0] carries the tapped row index as an Integer; it indexes mMenuItems, which
			// mirrors mMenuArray.
			int nPosition = (Integer) userData[0];
			UiChartElementGridLineMenuItem item = (UiChartElementGridLineMenuItem) mMenuItems.get(nPosition);
			int nWhatToDo = item.getWhatToDo();

			// The item's checked flag is the state updateUI read from the engine;
			// onRunSelectedItemFuction inverts it, so a checked gridline is hidden and an
			// unchecked one is shown.
			onRunSelectedItemFuction(nWhatToDo, mMenuItems.get(nPosition).m_bIsChecked);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * A code outside the four constants changes no gridline but still closes the popup.
	 */
	public void onRunSelectedItemFuction(int whatToDo, boolean isChecked) {
		switch (whatToDo) {
		case UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_LENGTH:
			CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.X_Gridline, !isChecked);
			break;
		case UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_WIDTH:
			CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.Y_Gridline, !isChecked);
			break;
		case UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_LENGTH:
			CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.X_MinorGridline, !isChecked);
			break;
		case UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_WIDTH:
			CoCoreFunctionInterface.getInstance().setChartLayoutAxis(CoCoreChartProperty.ChartAxisShow.Y_MinorGridline, !isChecked);
			break;
		default:
			break;
		}
		
		// The popup closes after every call, and updateUI runs only from onCreateView, so the list
		// is read from the engine again only when the view is rebuilt.
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Reads the engine's chart properties once, then walks the items by index and looks up each
	 * item's code in the matching mMenuArray row. Each item starts enabled and unchecked, so a
	 * code outside the switch leaves it that way.
	 */
	private void updateUI() {
		
		CoCoreChartProperty.CommonChartProperty eProperty = CoCoreFunctionInterface.getInstance().getCommonChartProperty();
		
		boolean isChecked;
		boolean isEnable;
		for (int i = 0; i < mMenuItems.size(); ++i) {
			isChecked = false;
			isEnable = true;
			// The two codes that toggle X gridlines, ASSISTANT_LENGTH and MAJOR_LENGTH, test
			// nChart first; the break inside the if leaves the switch with the item disabled and
			// unchecked and skips the engine query.
			switch (mMenuArray[i][3]) {
			case UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_LENGTH:
				// X gridlines are disabled for chart type 7
				if( eProperty.nChart == 7) {
					isEnable = false;
					break;
				}
				isChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(eProperty, CoCoreChartProperty.ChartAxisShow.X_MinorGridline);
				break;
				
			case UiChartElementGridLineMenuItem.CHART_GRID_LINE_ASSISTANT_WIDTH:
				isChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(eProperty, CoCoreChartProperty.ChartAxisShow.Y_MinorGridline);
				break;
				
			case UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_LENGTH:
				if( eProperty.nChart == 7) {
					isEnable = false;
					break;
				}
				isChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(eProperty, CoCoreChartProperty.ChartAxisShow.X_Gridline);
				break;
				
			case UiChartElementGridLineMenuItem.CHART_GRID_LINE_MAJOR_WIDTH:
				isChecked = CoCoreFunctionInterface.getInstance().haveChartLayoutAxis(eProperty, CoCoreChartProperty.ChartAxisShow.Y_Gridline);
				break;
			}
			
			mMenuItems.get(i).setEnable(isEnable);
			mMenuItems.get(i).setChecked(isChecked);

		}
	}

	/**
	 * List item that also remembers which gridline action code it triggers.
	 */
	public static class UiChartElementGridLineMenuItem extends UiUnit_ListControl.Item {

		public static final int CHART_GRID_LINE_MAJOR_LENGTH = 0;
		public static final int CHART_GRID_LINE_MAJOR_WIDTH = 1;
		public static final int CHART_GRID_LINE_ASSISTANT_LENGTH = 2;
		public static final int CHART_GRID_LINE_ASSISTANT_WIDTH = 3;

		protected int mWhatToDo;

		/**
		 * The table's checkedRes (-1) goes to the base class, then every item sets its checked
		 * icon to the color-check drawable.
		 */
		public UiChartElementGridLineMenuItem(String strTitle, int drawableRes, int checkedRes, int whatToDo) {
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
