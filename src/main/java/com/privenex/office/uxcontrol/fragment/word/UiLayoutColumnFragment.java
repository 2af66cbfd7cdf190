/*
 * Shows a three-cell image grid for choosing one, two or three text columns and writes the choice
 * to the engine's page layout. onCreateView builds the grid and loads the current layout into
 * mPageLayoutInfo with code 8. onStart then checks the cell that matches its column count, so that
 * load must already have run. A click updates the same object, sends it back through
 * setPageLayoutInfo and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.word.WordPageLayoutInfo;

public class UiLayoutColumnFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Grid positions and columnType values share these numbers, and the column count stored is one
	 * higher, so TRIPLE (2) means 3 columns.
	 */
	public final static int LAYOUT_COULUMN_SINGLE = 0;		//!> Column Single Type
	public final static int LAYOUT_COULUMN_DOUBLE = 1;		//!> Column Double Type
	public final static int LAYOUT_COULUMN_TRIPLE = 2;		//!> Column Triple Type
	
	private View mRootView = null;
	private WordPageLayoutInfo	mPageLayoutInfo;
	private GridView m_oGridview;
	
	private class ColumnGridAdapter extends RadioGridImageArrayAdaptor {
		
		public ColumnGridAdapter(Activity a_Activity, int a_nResArrID) {
			super(a_Activity, a_nResArrID, 3);
		}

		@Override
		public View getView(int a_nPosition, View a_oConvertView, ViewGroup a_oParent) {
			
			CheckableLinearLayout oView = (CheckableLinearLayout)a_oConvertView;
			// A recycled view keeps the size it got when first inflated, so only a new view gets
			// the fixed square size. The image and background below are reset on every call
			// because a recycled cell may still show another position.
			if (oView == null) {
				LayoutInflater oInflator = LayoutInflater.from(getActivity());
				oView = (CheckableLinearLayout)oInflator.inflate(R.layout.common_gridview_item, a_oParent, false);
				oView.setLayoutParams(new AbsListView.LayoutParams((int)oView.getResources().getDimension(R.dimen.word_page_layout_item_width_height),
						(int)oView.getResources().getDimension(R.dimen.word_page_layout_item_width_height)));
			}

			ImageView oImageView = (ImageView) oView.findViewById(R.id.image);
			oImageView.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(a_nPosition, 0)));
			setViewBackground(oView, CommonControl.getCommonCheckBackground());
			
			return oView;
		}
	}
	
	static public UiLayoutColumnFragment newInstance() {
		return  new UiLayoutColumnFragment();
	}
	
	
	@Override
	public View onCreateView(final LayoutInflater a_oInflater, ViewGroup a_oContainer, Bundle savedInstanceState) {
		
		mRootView = a_oInflater.inflate(R.layout.fragment_word_layout_column, a_oContainer, false);
		ColumnGridAdapter		oGridViewadapter  = new ColumnGridAdapter(getActivity(), R.array.word_layout_column_list);
		m_oGridview = (GridView)mRootView.findViewById(R.id.orientation_gridview);
		m_oGridview.setAdapter(oGridViewadapter);
		m_oGridview.setOnItemClickListener(this);
		
		// load current page info
		mPageLayoutInfo	= new WordPageLayoutInfo();
		// The same code 8 is used in onItemClick for the read-back and for menuType, so the load
		// and the save address the same layout data.
		mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(8));
		
		return mRootView;	
	}


	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}
	
	@Override
	public void onItemClick(AdapterView<?> a_oAdapterView, View a_oArg1, int a_nPosition, long a_nArg3) {
		
		mPageLayoutInfo.menuType = 8;
		// Position becomes columnType and position plus one becomes columns; for example, position
		// 1 gives columnType 1 and 2 columns. Any other position leaves both fields as loaded, yet
		// the layout is still sent and the popup closed.
		if (a_nPosition == LAYOUT_COULUMN_SINGLE) {
			mPageLayoutInfo.columnType = LAYOUT_COULUMN_SINGLE;
			mPageLayoutInfo.columns = 1;
		} else if (a_nPosition == LAYOUT_COULUMN_DOUBLE) {
			mPageLayoutInfo.columnType = LAYOUT_COULUMN_DOUBLE;
			mPageLayoutInfo.columns = 2;
		} else if (a_nPosition == LAYOUT_COULUMN_TRIPLE) {
			mPageLayoutInfo.columnType = LAYOUT_COULUMN_TRIPLE;
			mPageLayoutInfo.columns = 3;
		}
		
		// The struct is read from the engine again rather than built from scratch, and exportTo
		// then writes the fields held in mPageLayoutInfo into it before it is sent back.
		EV.PAPER_INFO info = CoCoreFunctionInterface.getInstance().getPageLayoutInfo(8);		
		mPageLayoutInfo.exportTo(info);
		CoCoreFunctionInterface.getInstance().setPageLayoutInfo(info);
				
		UiNavigationController.getInstance().dismiss();
	}
	
	private void updateUI() {
		
		// Checks the cell at columns minus one, e.g. 3 columns checks cell 2; a count outside 1 to
		// 3 leaves the grid's check state as it was.
		switch(mPageLayoutInfo.columns)
		{
			case 1:
				m_oGridview.setItemChecked(0, true);
				break;
			case 2:
				m_oGridview.setItemChecked(1, true);
				break;
			case 3:
				m_oGridview.setItemChecked(2, true);
				break;
		}
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.dialog_page_layout_columns);
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 276;
	}


}
