/*
 * Shows the page-number panel: six buttons place a page number at the left, middle or right of the
 * page top or bottom, and a list below them offers removal. onCreateView builds the list from
 * mIndentMenu, inflates the panel and then calls init, which needs mRootView already set, to wire
 * the buttons. Button clicks and the list's delete entry both end by dismissing the panel through
 * UiNavigationController.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiInsertPageNumberFragment extends
        UiCommonBaseFragment implements View.OnClickListener, UiUnitView.OnCommandListener
{

	public static UiInsertPageNumberFragment newInstance() {
		return new UiInsertPageNumberFragment();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Listitem
	///////////////////////////////////////////////////////////////////////////
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl 		m_oListControl;
	
	//UI
	private Button m_oTopLeftPageNumberBtn;
	private Button m_oTopMiddlePageNumberBtn;
	private Button m_oTopRightPageNumberBtn;
	private Button m_oBottomLeftPageNumberBtn;
	private Button m_oBottomMiddlePageNumberBtn;
	private Button m_oBottomRightPageNumberBtn;
	
	private View mRootView = null;
	
	/**
	 * onRunSelectedItemFuction switches on the what-to-do code; empty spacer items carry -1.
	 */
	public static class PageNumberMenuItem extends UiUnit_ListControl.Item
	{
		// what-to-do
		public static final int PAGE_NUMBER_DELETE		= 0;

		
		// key
		protected int			mWhatToDo;

		public PageNumberMenuItem(String text, int resId, int resDividerId, int whatToDo) {
			super(text, resId, resDividerId);

			mWhatToDo = whatToDo;
		}

		public PageNumberMenuItem(boolean isEmpty) {
			super(isEmpty);
			mWhatToDo = -1;
		}

		public int getWhatToDo() {
			return mWhatToDo;
		}
	}
	
	/**
	 * Each row is {string, icon, divider, what-to-do}; a negative first value makes an empty item,
	 * so list position 0 is a spacer and position 1 is the delete entry.
	 */
	private final int[][] mIndentMenu =
	{
		{ -1, -1, 			-1, -1 },
		{ R.string.string_word_page_number_delete,  R.drawable.p7_rb_ico_delete,		-1,  PageNumberMenuItem.PAGE_NUMBER_DELETE},
	};
	private int[][] mMenuArray = mIndentMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState)
	{
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

		PageNumberMenuItem listItem = null;
		// Items are added in row order, so a position reported to onCommand indexes mMenuItems
		// directly.
		for (int i = 0, size = mMenuArray.length; i < size; i++)
		{
			if (mMenuArray[i][0] < 0)
			{
				listItem = new PageNumberMenuItem(true);
			}
			else
			{
				listItem = new PageNumberMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			}

			mMenuItems.add(listItem);
		}
		
		


		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Item selection is turned into an eUC_ItemSelect command delivered to onCommand through
		// the registered listener.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		mRootView = inflater.inflate( R.layout.frame_panel_word_page_number_layout, container, false);
		
		LinearLayout contentview = (LinearLayout)mRootView.findViewById(R.id.fragment_container);
		contentview.addView(m_oListControl.getNativeView());
		
		// init looks up the buttons in mRootView, so it has to follow the inflate above.
		init();
		return mRootView;
	}	
	
	@Override
	public void onStart() {
		super.onStart();
		// The list is sized to its items here, after onCreateView has added it to the layout.
		if(m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}
	
	public void init()
	{
		m_oTopLeftPageNumberBtn = (Button) mRootView.findViewById(R.id.btn_top_page_number_left);
		m_oTopMiddlePageNumberBtn = (Button) mRootView.findViewById(R.id.btn_top_page_number_middle);
		m_oTopRightPageNumberBtn = (Button) mRootView.findViewById(R.id.btn_top_page_number_right);
		m_oBottomLeftPageNumberBtn = (Button) mRootView.findViewById(R.id.btn_bottom_page_number_left);
		m_oBottomMiddlePageNumberBtn = (Button) mRootView.findViewById(R.id.btn_bottom_page_number_middle);
		m_oBottomRightPageNumberBtn = (Button) mRootView.findViewById(R.id.btn_bottom_page_number_right);

		m_oTopLeftPageNumberBtn.setOnClickListener(this);
		m_oTopMiddlePageNumberBtn.setOnClickListener(this);
		m_oTopRightPageNumberBtn.setOnClickListener(this);
		m_oBottomLeftPageNumberBtn.setOnClickListener(this);
		m_oBottomMiddlePageNumberBtn.setOnClickListener(this);
		m_oBottomRightPageNumberBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v)
	{
		// Top buttons use location 1 and bottom ones 2, while left, middle and right map to place
		// 3, 4 and 5; bottom-middle, for example, sends location 2 with place 4.
		int place = 0;
		int location = 0;

		int id = v.getId();
		if (id == R.id.btn_top_page_number_left)
		{
			place = 3;
			location = 1;
		}
		else if (id == R.id.btn_top_page_number_middle)
		{
			place = 4;
			location = 1;
		}
		else if (id == R.id.btn_top_page_number_right)
		{
			place = 5;
			location = 1;
		}
		else if (id == R.id.btn_bottom_page_number_left)
		{
			place = 3;
			location = 2;
		}
		else if (id == R.id.btn_bottom_page_number_middle)
		{
			place = 4;
			location = 2;
		}
		else if (id == R.id.btn_bottom_page_number_right)
		{
			place = 5;
			location = 2;
		}
		
		
		CoCoreFunctionInterface.getInstance().setHeaderFooterTemplate( location, 0, place);

		
		// Only editor activities have a gesture detector whose caret position is refreshed after
		// the change; others go straight to dismiss.
		if (getActivity() instanceof UxDocEditorBase) {
			((UxDocEditorBase)getActivity()).getGestureDetector().updateCaretPos(true, true);
		}
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public void onCommand(UiUnitView unit, UiEnum.EUnitCommand cmd, Object... params)
	{
		switch (cmd)
		{
			case eUC_ItemSelect :
				// params[0] carries the selected list position as an Integer.
				int position = (Integer) params[0];
				onRunSelectedItemFuction(((PageNumberMenuItem) mMenuItems.get(position)).getWhatToDo());
				break;

			default :
				break;
		}
	}
	
	/**
	 * Only PAGE_NUMBER_DELETE has an action, which deletes the page numbers through the engine and
	 * closes the panel; other codes, such as -1 from the spacer, do nothing.
	 */
	public void onRunSelectedItemFuction(int whatToDo)
	{
		switch (whatToDo)
		{
		
			case PageNumberMenuItem.PAGE_NUMBER_DELETE :
			{
				CoCoreFunctionInterface.getInstance().DeletePageNumber();
				UiNavigationController.getInstance().dismiss();
				break;
			}
						
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// MATCH_PARENT makes the popup as wide as its parent.
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_word_page_number);
	}
	
}
