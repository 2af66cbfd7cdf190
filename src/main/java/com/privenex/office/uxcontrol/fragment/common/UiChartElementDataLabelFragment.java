/*
 * Shows a popup list of data-label placements for the selected chart and writes the user's pick to
 * the engine. onCreateView first calls typeListMenuArray. That method reads the chart type from
 * the engine, picks the matching rows and icons, and decides whether the chart uses an indexed
 * setting or a plain on/off check. The chosen rows then become list items. Selecting a row passes
 * its list position to onRunSelectedItemFuction, which stores it through the engine and closes the
 * popup. onStart calls updateUI, which reads the current setting back and marks the matching row,
 * so typeListMenuArray must already have set eChartType and the mode flag.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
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

public class UiChartElementDataLabelFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

	/**
	 * Set by typeListMenuArray. True means the chart type uses an indexed placement
	 * (setChartDataLabelRadio / getIndexChartDataLabelRadio); false means labels are only switched
	 * on or off. Both onRunSelectedItemFuction and updateUI branch on it, so it must be set before
	 * either runs.
	 */
	private boolean bDataLabelRadioShow = false;

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -2;
	}

	/**
	 * List item that carries a placement code beside its text and icon, and shows the color-check
	 * drawable when checked. The constants 0 to 4 fill the fourth column of every menu row.
	 */
	public static class UiChartElementLDataLabelMenuItem extends UiUnit_ListControl.Item{
		public final static int CHART_DATALABEL_NONE			= 0x00;
		public final static int CHART_DATALABEL_CENTER		= 0x01;
		public final static int CHART_DATALABEL_INSIDE		= 0x02;
		public final static int CHART_DATALABEL_CLOSELY		= 0x03;
		public final static int CHART_DATALABEL_OUTBOARD	= 0x04;

		/**
		 * Placement code from the row's fourth column. Selection in this fragment sends the row
		 * position to the engine, not this code. So the Line rows that share
		 * CHART_DATALABEL_CLOSELY still reach the engine as distinct positions 3, 4 and 5.
		 */
		protected int mWhatToDo;

		public UiChartElementLDataLabelMenuItem (String sName, int nStringID,int nResID, int mWhatToDo) {
			super(sName, nStringID, nResID);
			this.mWhatToDo = mWhatToDo;
			this.setCheckedResource(R.drawable.p7_pop_ico_colorcheck);

		}

		public int getWhatToDo(){
			return this.mWhatToDo;
		}
	}

	/**
	 * Rows are {title string, icon drawable, trailing icon (-1 for none), placement code}. This
	 * table only seeds mMenuArray; every branch of typeListMenuArray replaces it before the items
	 * are built.
	 */
	private final int[][] mChartDataLabelContentsMenu = {	{	R.string.common_none										,		R.drawable.p7_rb_ico_ctdlvertnone		,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
																				{	R.string.common_chart_element_data_label_center		,		R.drawable.p7_rb_ico_ctdlvertcenter	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	}, // 중앙에
																				{	R.string.common_chart_element_data_label_inside	,		R.drawable.p7_rb_ico_ctdlverttop		,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	}, // 안쪽 끝에
																				{	R.string.common_chart_element_data_label_closely	,		R.drawable.p7_rb_ico_ctdlvertbottom	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY},
																				{	R.string.common_chart_element_data_label_outboard	,		R.drawable.p7_rb_ico_ctdlvertabove	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_OUTBOARD}
																		} ;

	public UiChartElementDataLabelFragment() {
        super();
    }

	public static UiChartElementDataLabelFragment newInstance(){
		UiChartElementDataLabelFragment fragment = new UiChartElementDataLabelFragment();

		return fragment;
	} // newInstance

	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;

	private View mRootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		// Rebuilt on each view creation, so the items and their check state start fresh every
		// time.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		// 추가 하기
		typeListMenuArray();

		// Must follow typeListMenuArray, which replaces mMenuArray and sets eChartType and the
		// mode flag; reading the field earlier would give the seed table.
		int[][] nDataLabelMenuArray = this.mMenuArray;
		int nCount = nDataLabelMenuArray.length;

		for (int i = 0; i < nCount; i++) {
			// Column 0 is resolved to text here. Columns 1 and 2 stay resource ids, and column 3
			// becomes the item's placement code.
			UiUnit_ListControl.Item oNewItem = new UiChartElementLDataLabelMenuItem(getResources().getString(nDataLabelMenuArray[i][0]),nDataLabelMenuArray[i][1], nDataLabelMenuArray[i][2], nDataLabelMenuArray[i][3]);

			mMenuItems.add(oNewItem);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem,mMenuItems);
		// Maps the list's item-selected event to the eUC_ItemSelect command that onCommand
		// handles.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		// 디바이더 없애기
		m_oListControl.getNativeView().setDivider(new ColorDrawable(0));
		// The divider set above uses color 0, which is fully transparent, so rows are separated by
		// an invisible line of height 1.
		m_oListControl.setDividerHeight(1);


		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view; the list is placed in its fragment_container child.
		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout) mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		return mRootView;

	}


	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public String getTitleString(Activity oActivity) {
		String sTitle = null;

		sTitle = oActivity.getResources().getString(R.string.string_panel_chart_axis_data_label);

		return sTitle;
	}

	@Override
	public void onCommand(UiUnitView oEventView, UiEnum.EUnitCommand eCommand,Object... aArgs) {

		switch (eCommand) {
		case eUC_ItemSelect:
			// The first argument is the selected row's position, boxed as an Integer. Commands
			// other than eUC_ItemSelect are ignored.
			int nPos = (Integer)aArgs[0];
			onRunSelectedItemFuction(nPos);
			break;
		}//switch
	} // onCommand


	/**
	 * Set by typeListMenuArray from the engine's current chart and passed back to the engine on
	 * both read and write. It is null until onCreateView has run.
	 */
	private CoCoreChartProperty.ChartTypeList eChartType;
	/**
	 * Takes the list position from onCommand. In indexed mode the position itself is stored; for
	 * example, tapping the third Line row sends 2. In on/off mode any position but 0 means labels
	 * on: position 0 ("none") sends false and position 1 ("display" in the default menu) sends
	 * true. The popup is closed after the write.
	 */
	public void onRunSelectedItemFuction(int nResID) {
		if(bDataLabelRadioShow){
			CoCoreFunctionInterface.getInstance().setChartDataLabelRadio(eChartType, nResID);
		}else{
			CoCoreFunctionInterface.getInstance().setChartDataLabelCheck(eChartType, (nResID==0)?false:true);
		}

		// 팝업 닫기
		UiNavigationController.getInstance().dismiss();
	}

	/**
	 * Reflects the engine's stored data-label setting as check marks, using the mode and chart
	 * type chosen when the list was built.
	 */
	public void updateUI(){
		CoCoreChartProperty.CommonChartProperty oProperty =  CoCoreFunctionInterface.getInstance().getCommonChartProperty();

		if( bDataLabelRadioShow ){
			// The stored index is compared with list positions, mirroring how
			// onRunSelectedItemFuction writes it. An index outside 0..size-1 leaves every row
			// unchecked.
			int nResID = CoCoreFunctionInterface.getInstance().getIndexChartDataLabelRadio (oProperty, eChartType );
			for(int i=0; i<mMenuItems.size(); i++){
				if(i == nResID){
					mMenuItems.get(i).setChecked(true);
				}else{
					mMenuItems.get(i).setChecked(false);
				}
			}
		}else{
			boolean bChecked = CoCoreFunctionInterface.getInstance().getIndexChartDataLabelCheck(oProperty, eChartType );
			// Off checks the "none" row at position 0. On checks position 1, which is guarded
			// because the Doughnut menu has only the single "none" row.
			if( bChecked == false ){
				mMenuItems.get(0).setChecked(true);
			}else{
				if ( mMenuItems.size() > 1 ) {
					mMenuItems.get(1).setChecked(true);
				}
			}
		}
	}

	/**
	 * Rows currently shown. It starts as the seed table and is swapped by typeListMenuArray. Each
	 * row needs at least four ints, in the column order of mChartDataLabelContentsMenu.
	 */
	private int[][] mMenuArray = mChartDataLabelContentsMenu;
	// 차트 타입별 하위 메뉴 배열 지정.
	private void typeListMenuArray() {

		CoCoreFunctionInterface.getInstance().getCommonChartProperty();

		// Document type 2 reads the chart type from getChartProperty; every other type reads it
		// from getWordSlideChartProperty.
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2){
			eChartType 										= CoCoreFunctionInterface.getInstance().getChartProperty().getChartTypeList();
		}else{
			eChartType 										= CoCoreFunctionInterface.getInstance().getWordSlideChartProperty().getChartTypeList();
		}

		// Each case sets both the rows and the mode. Only Doughnut and the default branch use
		// on/off mode; the listed bar, pie, line and scatter types use indexed mode.
		switch ( eChartType ) {

			case Verticalbar:
				// Vertical bars reuse the seed table's icons directly, while the other cases load
				// their icons from a typed-array resource.
				mMenuArray =	new int[][] {	{	R.string.common_none										,		R.drawable.p7_rb_ico_ctdlvertnone		,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
														{	R.string.common_chart_element_data_label_center		,		R.drawable.p7_rb_ico_ctdlvertcenter	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	}, // 중앙에
														{	R.string.common_chart_element_data_label_inside	,		R.drawable.p7_rb_ico_ctdlverttop		,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	}, // 안쪽 끝에
														{	R.string.common_chart_element_data_label_closely	,		R.drawable.p7_rb_ico_ctdlvertbottom	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY},
														{	R.string.common_chart_element_data_label_outboard	,		R.drawable.p7_rb_ico_ctdlvertabove	,										-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_OUTBOARD}
												} ;
				bDataLabelRadioShow = true;

			 	break;

			case Horizontalbar:
				// The typed array needs at least as many entries as the rows index into, here
				// five. Otherwise the lookup throws ArrayIndexOutOfBoundsException.
				int[] iHorizontalbar = makeDataLabelResouce(R.array.chart_datalabel_horizontalbar);

				mMenuArray =	new int[][] {	{	R.string.common_none											,		iHorizontalbar[0]	,		-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
												{	R.string.common_chart_element_data_label_center		,		iHorizontalbar[1]	,		-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	}, // 중앙에
												{	R.string.common_chart_element_data_label_inside		,		iHorizontalbar[2]	,		-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	}, // 안쪽 끝에
												{	R.string.common_chart_element_data_label_closely	,		iHorizontalbar[3]	,		-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY},
												{	R.string.common_chart_element_data_label_outboard	,		iHorizontalbar[4]	,		-1		,		UiChartElementLDataLabelMenuItem.CHART_DATALABEL_OUTBOARD}
											} ;
				bDataLabelRadioShow = true;

				break;

			case Stacked_Verticalbar:
				// Stacked types offer four rows with no outboard entry, so their arrays need at
				// least four icons.
				int[] iStacked_Verticalbar = makeDataLabelResouce(R.array.chart_datalabel_stacked_verticalbar);

				mMenuArray =	new int[][] {	{	R.string.common_none											,		iStacked_Verticalbar[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		},    // 출력 안함
												{	R.string.common_chart_element_data_label_center		,		iStacked_Verticalbar[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	    }, // 중앙에
												{	R.string.common_chart_element_data_label_inside		,		iStacked_Verticalbar[2]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	    }, // 안쪽 끝에
												{	R.string.common_chart_element_data_label_closely	,		iStacked_Verticalbar[3]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    },
											} ;
				bDataLabelRadioShow = true;

			 	break;

			case Stacked_Horizontalbar:
				int[] iStacked_Horizontalbar = makeDataLabelResouce(R.array.chart_datalabel_stacked_horizontalbar);

				mMenuArray =	new int[][] {	{	R.string.common_none											,		iStacked_Horizontalbar[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		},    // 출력 안함
												{	R.string.common_chart_element_data_label_center		,		iStacked_Horizontalbar[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	    }, // 중앙에
												{	R.string.common_chart_element_data_label_inside		,		iStacked_Horizontalbar[2]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	    },
												{	R.string.common_chart_element_data_label_closely	,		iStacked_Horizontalbar[3]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    },
											} ;
				bDataLabelRadioShow = true;

			 	break;

			// Both pie variants share one icon set and four rows. The fourth row is labelled
			// outboard but carries the CLOSELY code, which only matters to code that reads
			// getWhatToDo.
			case Pie_3d:
			case Pie:
				int[] iPie_3d = makeDataLabelResouce(R.array.chart_datalabel_pie);

				mMenuArray =	new int[][] {	{	R.string.common_none											,		iPie_3d[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, // 출력 안함
												{	R.string.common_chart_element_data_label_center		,		iPie_3d[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	    }, // 중앙에
												{	R.string.common_chart_element_data_label_inside		,		iPie_3d[2]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	    },
												{	R.string.common_chart_element_data_label_outboard	,		iPie_3d[3]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }
											} ;
				bDataLabelRadioShow = true;

				break;

			// Line charts offer six positions (none, center, left, right, top, bottom), so in
			// indexed mode the engine receives 0 to 5; scatter below uses the same layout.
			case Line:
				int[] iLine = makeDataLabelResouce(R.array.chart_datalabel_line);

				mMenuArray =	new int[][] {	{	R.string.common_none										,		iLine[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
												{	R.string.common_chart_element_data_label_center		,		iLine[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	    }, // 중앙에
												{	R.string.common_chart_element_data_label_left		,		iLine[2]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	    }, // 좌측
												{	R.string.common_chart_element_data_label_right		,		iLine[3]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }, // 우측
												{	R.string.common_chart_element_data_label_top		,		iLine[4]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }, // 상단
												{	R.string.common_chart_element_data_label_bottom		,		iLine[5]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }  // 하단
											} ;
				bDataLabelRadioShow = true;

				break;

			case Scatter:
				int[] iScatter = makeDataLabelResouce(R.array.chart_datalabel_scatter);

				mMenuArray =	new int[][] {	{	R.string.common_none										,		iScatter[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
						{	R.string.common_chart_element_data_label_center		,		iScatter[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER	    }, // 중앙에
						{	R.string.common_chart_element_data_label_left		,		iScatter[2]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_INSIDE	    }, // 좌측
						{	R.string.common_chart_element_data_label_right		,		iScatter[3]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }, // 우측
						{	R.string.common_chart_element_data_label_top		,		iScatter[4]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }, // 상단
						{	R.string.common_chart_element_data_label_bottom		,		iScatter[5]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CLOSELY    }  // 하단
								} ;
				bDataLabelRadioShow = true;

				break;

			// A single "none" row in on/off mode. Selecting it always writes false, and updateUI
			// can only mark that row.
			case Doughnut:
				int[] iChartDefault = makeDataLabelResouce(R.array.chart_datalabel_default);

				mMenuArray =	new int[][] {
											{	R.string.common_none											,		iChartDefault[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
										} ;
				bDataLabelRadioShow = false;
				break;

			// Any other chart type gets a none/display pair in on/off mode, so position 1 turns
			// labels on.
			default :
				int[] iDefault = makeDataLabelResouce(R.array.chart_datalabel_default);

				mMenuArray =	new int[][] {	{	R.string.common_none											,		iDefault[0]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_NONE		}, 	// 출력 안함
												{	R.string.common_display											,		iDefault[1]	,		-1		,	UiChartElementLDataLabelMenuItem.CHART_DATALABEL_CENTER		}, 	// 출력
											} ;

				bDataLabelRadioShow = false;

			 	break;
		}

	}


	/**
	 * Converts a typed-array resource of drawables into plain resource ids for the menu rows,
	 * keeping the array's order.
	 */
	private int[] makeDataLabelResouce(int res) {

		TypedArray rIcon	= getActivity().getResources().obtainTypedArray(res);

		int[] iArray = new int[rIcon.length()];
		for (int i = 0; i < rIcon.length(); i++) {
			// An entry that does not resolve to a resource falls back to
			// android.R.color.transparent.
			iArray[i] = rIcon.getResourceId(i, android.R.color.transparent);
		}
		// A TypedArray must be recycled after use; the ids already copied into iArray are plain
		// ints and stay usable.
		rIcon.recycle();

		return iArray;
	} //makeDataLabelResouce

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs after onCreateView, so mMenuItems, eChartType and the mode are already set.
		// Refreshing here re-reads the engine each time the popup starts.
		updateUI();
	}

}
