/*
 * Offers four track change view modes as a list, and on selection sets the engine's view mode
 * while keeping track mode on or off as it is. It also turns both markup show states on before
 * closing. Through sendData the ribbon hands over a TextView, which is labelled with the caption
 * of the engine's current view mode. The same code column in the menu table drives both the action
 * sent to the engine and the label lookup.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiReviewTraceSettingFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener {

	private UiUnit_ListControl m_oListControl;	//listcontrol
	
	/**
	 * The ribbon label supplied through sendData; it stays null until that call.
	 */
	private TextView m_oRibbonTextView;
	private View mRootView = null;
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	private CoCoreFunctionInterface mCoreInterface;
	
	/**
	 * Rows hold a string id, no icon (-1), the view mode code 0 to 3 and a sub-item action of -1;
	 * the code column is both sent to the engine and matched against getTrackViewMode.
	 */
	private final int[][] mMenuArray = {
		{R.string.string_review_settings_show_simple, -1, 0, -1},
		{R.string.string_review_settings_show_no, -1, 1, -1},
		{R.string.string_review_settings_show_all, -1, 2, -1},
		{R.string.string_review_settings_show_original, -1, 3, -1},
	};
	
	public static UiReviewTraceSettingFragment newInstance() {
		UiReviewTraceSettingFragment fragment = new UiReviewTraceSettingFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		//data    name / icon / whattodo / subitemAction(showlist)
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>() ;
		
		int size = mMenuArray.length;
		for(int i= 0; i<size; i++)
		{
			// Items are added in table order, so list positions match table rows.
			MenuItem item = new MenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			mMenuItems.add(item);
		}
				
		// 1. 받은 생성자로 ListView 객체 생성
		m_oListControl = new UiUnit_ListControl(getActivity(),  R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Routes item selection to onCommand as eUC_ItemSelect.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout,  container, false);
		LinearLayout container_layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		container_layout.addView(m_oListControl.getNativeView());
		
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	//// 4. Action Listener 구현
	@Override
	public void onCommand(UiUnitView unit, UiEnum.EUnitCommand uiCommand, Object... params) {
		switch (uiCommand) {
		case eUC_ItemSelect:
			/// item index를 받음.
			int index = (Integer)params[0];
			// params[0] is the selected position; the stored view mode code is passed on.
			onRunItemSelected(((MenuItem) mMenuItems.get(index)).getWhatToDo());
			break;
		default:
			break;
		}
	}
	
	void onRunItemSelected(int action){
		// The current isTrackMode value is passed back unchanged, so only the view mode changes.
		mCoreInterface.setTrackChangesMode(mCoreInterface.isTrackMode(), action);
		// Indexes 0 and 1 are the same markup types that UiReviewTraceShowFragment toggles as memo
		// and insert/delete; both are switched on with each mode change.
		mCoreInterface.setTrackMarkupShowState(true, 0);
		mCoreInterface.setTrackMarkupShowState(true, 1);
		
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_trace_settings);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void sendData(RibbonCommandEvent event, Object data) {
		// The ribbon must pass a TextView or null; null is stored and setRibbonData then returns
		// without doing anything.
		m_oRibbonTextView = (TextView)data;
		setRibbonData();
		
	}
	
	/**
	 * Searches the table for the row whose code matches the engine's view mode and shows that
	 * row's caption; for example mode 2 selects show_all, and a mode with no matching row leaves
	 * the text as it was.
	 */
	private void setRibbonData(){
		if(m_oRibbonTextView == null)
			return;
				
		int layout = CoCoreFunctionInterface.getInstance().getTrackViewMode();
		
		for(int i =0; i < mMenuArray.length; i++){
			if(mMenuArray[i][2] == layout){
				m_oRibbonTextView.setText(mMenuArray[i][0]);
				break;
			}
		}
	}
	
	/**
	 * A list item that also carries the view mode code from the menu table.
	 */
	public static class MenuItem extends UiUnit_ListControl.Item {
		
		protected int mWhatToDo;
		
		public MenuItem(String strTitle, int iconId, int whatToDo, int subItemActionId ) {
			super(strTitle, iconId, subItemActionId);
			mWhatToDo = whatToDo;
		}
		
		public int getWhatToDo() {
			return mWhatToDo;
		}
	}

}
