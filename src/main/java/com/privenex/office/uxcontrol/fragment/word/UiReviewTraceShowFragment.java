/*
 * Shows two checkbox items that switch display of memo markup and of insert/delete markup in the
 * engine. The checkboxes are seeded from the engine's current show states when the view is built.
 * Each tap flips the item's check, redraws the list and sends the new state to the engine, and the
 * popup stays open so both items can be changed.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiReviewTraceShowFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/**
	 * These values are both list positions in mMenuItems and the markup type argument passed to
	 * the engine.
	 */
	public static final int TRACE_SHOW_MEMO = 0;
	public static final int TRACE_SHOW_INSERT_DELETE = 1;

	private UiUnit_ListControl  m_oListControl;
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Holds only the most recently created item.
	 */
	ReviewTraceShowMenuItem menuItem = null;
	
	private View mRootView = null;
	
	private int mIsListSeleted = 0;
	
	// caption resource id, item index
	private final int[][] mReviewTraceShowMenu = {
			{R.string.word_trace_settings_memo, 0},
			{R.string.word_trace_settings_add_and_delete, 1}
	};
	
	/**
	 * Aliases the show menu table that onCreateView iterates.
	 */
	private int[][] mMenuArray = mReviewTraceShowMenu;
	
	public static UiReviewTraceShowFragment newInstance() {
		UiReviewTraceShowFragment fragment = new UiReviewTraceShowFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		//data    name / whattodo
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>() ;
		
		int size = mMenuArray.length;
		for(int i= 0; i<size; i++)
		{
			// The second column equals each row's position, so an item's whatToDo is also its
			// index in mMenuItems.
			menuItem = new ReviewTraceShowMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
			mMenuItems.add(menuItem);
			
		}
				
		// 1. 받은 생성자로 ListView 객체 생성
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem_checkbox, mMenuItems);
		// Routes item selection to onCommand as eUC_ItemSelect.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout,  container, false);
		LinearLayout container_layout = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		container_layout.addView(m_oListControl.getNativeView());

		// Runs after mMenuItems is filled, because updateUI reads positions 0 and 1.
		updateUI();
		
		return mRootView;
	}

	//// 4. Action Listener 구현
	@Override
	public void onCommand(UiUnitView unit, UiEnum.EUnitCommand uiCommand, Object... params) {
		
		switch (uiCommand) {
		case eUC_ItemSelect:
			/// item index를 받음.
			int index = (Integer)params[0];
			// params[0] is the tapped position; its whatToDo value is the same number, given how
			// the rows are built.
			onRunSelectedItemFuction(((ReviewTraceShowMenuItem) mMenuItems.get(index)).getWhatToDo());
			break;
		default:
			break;
		}
	}
	

	/**
	 * Uses the action both as the list index and as the engine markup type, so only 0 and 1 have
	 * an effect; for example a checked memo item becomes unchecked and the engine receives
	 * setTrackMarkupShowState(false, 0).
	 */
	public void onRunSelectedItemFuction(int action) {

		boolean bState = mMenuItems.get(action).getSelected();
		switch(action){
		case TRACE_SHOW_MEMO:
			if(bState == true){
				mMenuItems.get(action).setSelected(false);
			}else{
				mMenuItems.get(action).setSelected(true);
			}
			// Redraws the list so the checkbox matches the item's new state.
			m_oListControl.getAdapter().notifyDataSetChanged();
			CoCoreFunctionInterface.getInstance().setTrackMarkupShowState( !bState, 0);
			break;
		case TRACE_SHOW_INSERT_DELETE:
			if(bState == true){
				mMenuItems.get(action).setSelected(false);
			}else{
				mMenuItems.get(action).setSelected(true);
			}
			m_oListControl.getAdapter().notifyDataSetChanged();
			CoCoreFunctionInterface.getInstance().setTrackMarkupShowState( !bState, 1);
			break;
		default:
			break;
		}  
	}
	
	private void updateUI() 
	{
		// The selection flags are set before the list is shown, so the checkboxes start matching
		// the engine.
		mMenuItems.get(TRACE_SHOW_MEMO).setSelected(CoCoreFunctionInterface.getInstance().getTrackMarkupShowState(0));
		mMenuItems.get(TRACE_SHOW_INSERT_DELETE).setSelected(CoCoreFunctionInterface.getInstance().getTrackMarkupShowState(1));
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_common_review_track_show);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	public static class ReviewTraceShowMenuItem extends UiUnit_ListControl.Item {
		
		protected int mWhatToDo;
		
		public ReviewTraceShowMenuItem(String strTitle, int whatToDo) 
		{
			// Passes a null icon, so the items have a title and checkbox only.
			super(strTitle, null);
			
			mWhatToDo = whatToDo;
		}
		
		public int getWhatToDo() 
		{
			return mWhatToDo;
		}
	}
}
