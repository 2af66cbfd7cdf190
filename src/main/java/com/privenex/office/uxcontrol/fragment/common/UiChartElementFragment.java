/*
 * Presents the top-level chart element menu and routes each pick to the screen for that element.
 * onCreateView turns the six rows of mMenuArray into list items, then calls updateUI. updateUI
 * disables rows the current chart cannot use, based on the engine's nChart value. A selection
 * arrives in onCommand as a list position and is turned into the row's element code.
 * onRunSelectedItemFuction then either pushes a child list through UiNavigationController or calls
 * show() on the axis-title or chart-title fragment.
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

public class UiChartElementFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

	/**
	 * List item that keeps an element code. onCommand reads the code back to decide which screen
	 * to open, so the action follows the row rather than its position.
	 */
	public static class ChartElementMenuItem extends UiUnit_ListControl.Item{
		public final static int CHART_AXIS				= 0x00;
		public final static int CHART_AXIS_TITLE			= 0x01;
		public final static int CHART_TITLE				= 0x02;
		public final static int CHART_DATA_LABLE		= 0x03;
		public final static int CHART_GRIDLINE			= 0x04;
		public final static int CHART_LEGEND				= 0x05;

		protected int mWhatToDo;

		public ChartElementMenuItem (String sName, int nStringID,int nResID, int mWhatToDo) {
			super(sName, nStringID, nResID);
			this.mWhatToDo = mWhatToDo;
		}

		public int getWhatToDo(){
			return this.mWhatToDo;
		}
	}

	/**
	 * Rows are {title string, icon, trailing icon, element code}. The rows with the list-arrow
	 * trailing icon are exactly those that onRunSelectedItemFuction opens through
	 * UiNavigationController; the rows with -1 call show() on their fragment directly.
	 */
	private final int[][] mChartElementMenu = {	{	R.string.string_panel_chart_axis							,		R.drawable.p7_rb_ico_ctelementaxis							,		R.drawable.p7_pop_ico_listarrow		,		ChartElementMenuItem.CHART_AXIS				}, // "축"
												{	R.string.string_panel_chart_axis_title				,		R.drawable.p7_rb_ico_ctelementaxisname					,		-1												,		ChartElementMenuItem.CHART_AXIS_TITLE 		}, // "축 제목"
												{	R.string.string_chart_element_chart_title			,		R.drawable.p7_rb_ico_ctelementname							,		-1												,		ChartElementMenuItem.CHART_TITLE 					}, // "차트 제목"
												{	R.string.string_panel_chart_axis_data_label	,		R.drawable.p7_rb_ico_ctelementdatalabel					,		R.drawable.p7_pop_ico_listarrow		,		ChartElementMenuItem.CHART_DATA_LABLE 				}, // "데이터 레이블"
												{	R.string.string_panel_chart_gridlines			,		R.drawable.p7_rb_ico_ctelementscalemark				,		R.drawable.p7_pop_ico_listarrow		,		ChartElementMenuItem.CHART_GRIDLINE 			}, // "눈금선"
												{	R.string.string_sheet_chartinsert_legend					,		R.drawable.p7_rb_ico_ctelementremark						,		R.drawable.p7_pop_ico_listarrow		,		ChartElementMenuItem.CHART_LEGEND 				}  // "범례"
											} ;

	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;

	private View mRootView = null;

	public static UiChartElementFragment newInstance(){

		UiChartElementFragment fragment = new UiChartElementFragment();
		return fragment;
	} // newInstance

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Created fresh on every view creation, so rows disabled by an earlier updateUI do not
		// carry over.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		// 추가 하기
		int[][] nMenuArray = this.mMenuArray;
		int nCount = nMenuArray.length;

		for (int i = 0; i < nCount; i++) {
			UiUnit_ListControl.Item oNewItem = new ChartElementMenuItem(getResources().getString(nMenuArray[i][0]),nMenuArray[i][1], nMenuArray[i][2], nMenuArray[i][3]);

			mMenuItems.add(oNewItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem,mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout) mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		// Called only after mMenuItems is filled, because updateUI indexes it by the same
		// positions as mMenuArray.
		updateUI();

		return mRootView;
	}


	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCommand(UiUnitView oEventView, UiEnum.EUnitCommand eCommand,Object... aArgs) {

		switch (eCommand) {
		case eUC_ItemSelect:
			int nPos = (Integer)aArgs[0];
			// Converts the position into the row's element code; for example, position 3 gives
			// CHART_DATA_LABLE and opens the data-label list.
			onRunSelectedItemFuction(((ChartElementMenuItem)mMenuItems.get(nPos)).getWhatToDo());
			break;
		}//switch
	} // onCommand


	/**
	 * Receives an element code, not a position. A code outside the six constants does nothing.
	 */
	public void onRunSelectedItemFuction(int nResID) {

		switch (nResID) {
			case ChartElementMenuItem.CHART_AXIS:{
				UiNavigationController.getInstance().show(UiChartElementAxisFragment.newInstance() );
			}
				break;
			case ChartElementMenuItem.CHART_AXIS_TITLE:{
				UiChartElementAxisTitleFragment.newInstance().show();
			}
			break;
			case ChartElementMenuItem.CHART_TITLE:{
				UiChartElementChartTitleFragment.newInstance().show();
			}
				break;
			case ChartElementMenuItem.CHART_DATA_LABLE:{
				UiNavigationController.getInstance().show(UiChartElementDataLabelFragment.newInstance() );
			}
				break;

			case ChartElementMenuItem.CHART_GRIDLINE:{
				UiNavigationController.getInstance().show(UiChartElementGridLineFragment.newInstance() );
			}
				break;

			case ChartElementMenuItem.CHART_LEGEND:{
				UiNavigationController.getInstance().show(UiChartElementLegendFragment.newInstance() );
			}
				break;



		}

	}

	@Override
	public String getTitleString(Activity oActivity) {
		return oActivity.getString(R.string.string_ribbon_unit_name_chart_element);
	}



	/**
	 * Menu source for both onCreateView and updateUI. Both walk it in the same order, which keeps
	 * index i of the array and of mMenuItems on the same row.
	 */
	private int[][] mMenuArray = mChartElementMenu;


	/**
	 * Only disables items and never enables them, so it relies on the items having just been built
	 * in onCreateView.
	 */
	private void updateUI(){

		 CoCoreChartProperty.CommonChartProperty oProperty	= CoCoreFunctionInterface.getInstance().getCommonChartProperty();

		 for(int i = 0; i < mMenuArray.length; i++){
			 // Branches on the element code in column 3 rather than on i, so reordering the rows
			 // keeps each rule on its row. Chart title and legend have no case and are never
			 // disabled here.
			 switch (mMenuArray[i][3]) {

			   case ChartElementMenuItem.CHART_AXIS:
			   {
						// An nChart of 2 or 6 disables the axis row. Axis title and gridlines are
						// also disabled for 7, and data labels only for 8.
						if(	(oProperty.nChart == 2 || oProperty.nChart == 6)	){
							mMenuItems.get(i).setEnable(false);
						}
						break;
					}
				case ChartElementMenuItem.CHART_AXIS_TITLE:
					{
						if(	(oProperty.nChart == 2 || oProperty.nChart == 6 || oProperty.nChart == 7 )	){
							mMenuItems.get(i).setEnable(false);
						}
						break;
					}
				case ChartElementMenuItem.CHART_DATA_LABLE:
					{
						if(	oProperty.nChart == 8 )	{
							mMenuItems.get(i).setEnable(false);
						}
						break;
					}
				case ChartElementMenuItem.CHART_GRIDLINE:
					{
						if(	(oProperty.nChart == 2 || oProperty.nChart == 6 || oProperty.nChart == 7 )	){
							mMenuItems.get(i).setEnable(false);
						}
						break;
					}

				default:
					break;
			}
		}

	}



}
