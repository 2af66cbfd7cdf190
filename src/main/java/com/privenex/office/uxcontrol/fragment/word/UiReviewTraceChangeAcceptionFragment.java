/*
 * Lists two track change actions, either accept or reject, depending on the ribbon command that
 * opened the popup, and sends the picked action code to the engine before closing. Each menu row
 * carries its title, its icon and an action code, and the list's item-select command is routed
 * back here by list position.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiReviewTraceChangeAcceptionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	private UiUnit_ListControl m_oListControl;
	
	private View mRootView = null;
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	private CoCoreFunctionInterface mCoreInterface;

	/**
	 * Rows hold a string id, an icon id, the action code for setWordTrackApplyChange and a
	 * sub-item action of -1; accept uses codes 1 and 2.
	 */
	private final int[][] acceptType = {
										{R.string.string_review_trace_apply_this, R.drawable.p7_rb_ico_changeapply, 1 ,-1},
										{R.string.string_review_trace_apply_all, R.drawable.p7_rb_ico_changeapplyall, 2, -1},
										};
	
	/**
	 * Reject rows use action codes 4 and 5.
	 */
	private final int[][] rejectType = {
										{R.string.string_review_trace_cancel_this, R.drawable.p7_rb_ico_delete, 4, -1},
										{R.string.string_review_trace_cancel_all, R.drawable.p7_rb_ico_deleteall, 5, -1},
										};
	/**
	 * Set in onCreateView to either acceptType or rejectType.
	 */
	private int[][] mMenuArray;
	
	
	public static UiReviewTraceChangeAcceptionFragment newInstance() {
		UiReviewTraceChangeAcceptionFragment fragment = new UiReviewTraceChangeAcceptionFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>() ;
		
		// Any event other than REVIEW_TRACK_CHANGE_ACCEPT gets the reject rows, so
		// mRibbonCommandEvent must be set before the view is created.
		if ( this.mRibbonCommandEvent == RibbonCommandEvent.REVIEW_TRACK_CHANGE_ACCEPT ){
			mMenuArray = acceptType;
		}else{
			mMenuArray = rejectType;
		}
		
		int size = mMenuArray.length;
		for(int i= 0; i<size; i++)
		{
			// Items are added in array order, so the index reported on selection maps straight
			// back to the matching row.
			MenuItem item = new MenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			mMenuItems.add(item);
		}
		
		// 1. 받은 생성자로 ListView 객체 생성
		m_oListControl = new UiUnit_ListControl(getActivity(),  R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Links the list's item-selected event to the eUC_ItemSelect command that onCommand
		// handles.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout,  container, false);
		LinearLayout container_layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		// The list control's own view is placed inside the common container layout.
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
			// params[0] is the selected position as an Integer, and the item's stored code, not
			// the position, is sent to the engine.
			onRunItemSelected(((MenuItem) mMenuItems.get(index)).getWhatToDo());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the change action and then closes the popup, so each selection runs a single action.
	 */
	void onRunItemSelected(int action){
		mCoreInterface.setWordTrackApplyChange(action);
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public String getTitleString(Activity activity) {
		// Uses the trace settings caption for both accept and reject.
		return activity.getString(R.string.string_trace_settings);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * A list item that also carries the engine action code from the menu table.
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
