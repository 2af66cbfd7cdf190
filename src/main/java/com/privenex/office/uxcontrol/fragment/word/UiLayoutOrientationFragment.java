/*
 * Shows a two-cell image grid for choosing the page direction and writes the choice to the
 * engine's page layout. onCreateView builds the grid and loads the current layout into
 * mPageLayoutInfo with code 6, and onStart then checks the cell matching its direction. A click
 * sets direction, exports it through setPageLayoutInfo and closes the popup.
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

public class UiLayoutOrientationFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	
	/**
	 * These serve both as grid positions and as direction values: position 0 stores direction 0
	 * and position 1 stores direction 1.
	 */
	public final static int LAYOUT_ORIENTATION_VERTICAL = 0;		//!> orinentation vertical type
	public final static int LAYOUT_ORIENTATION_HORIZONTAL = 1;		//!> orientation horizontal type
	
	private View mRootView = null;
	private WordPageLayoutInfo	mPageLayoutInfo;
	private GridView m_oGridview;
	
	private class OrientationGridAdapter extends RadioGridImageArrayAdaptor {
		
		public OrientationGridAdapter(Activity a_Activity, int a_nResArrID) {
			super(a_Activity, a_nResArrID, 2);
		}

		@Override
		public View getView(int a_nPosition, View a_oConvertView, ViewGroup a_oParent) {
			
			CheckableLinearLayout oView = (CheckableLinearLayout)a_oConvertView;
			// A recycled view keeps the size it got when first inflated, so only a new view gets
			// the fixed square size. The image and background are reset on every call because a
			// recycled cell may still show another position.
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
	
	static public UiLayoutOrientationFragment newInstance() {
		return  new UiLayoutOrientationFragment();
	}
	
	@Override
	public View onCreateView(final LayoutInflater a_oInflater, ViewGroup a_oContainer, Bundle savedInstanceState) {
		
		mRootView = a_oInflater.inflate(R.layout.fragment_word_layout_orientation, a_oContainer, false);
		OrientationGridAdapter		oGridViewadapter  = new OrientationGridAdapter(getActivity(), R.array.word_layout_orientation_list);
		m_oGridview = (GridView)mRootView.findViewById(R.id.orientation_gridview);
		m_oGridview.setAdapter(oGridViewadapter);
		m_oGridview.setOnItemClickListener(this);
		
		// load current page info
		mPageLayoutInfo	= new WordPageLayoutInfo();
		// Uses code 6, the same code onItemClick uses for the read-back and for menuType. onStart
		// runs updateUI after this, so mPageLayoutInfo is set before it is read.
		mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(6));
		
		return mRootView;	
	}

	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}
	
	@Override
	public void onItemClick(AdapterView<?> a_oAdapterView, View a_oArg1, int a_nPosition, long a_nArg3) {
		
		mPageLayoutInfo.menuType = 6;
		// Positions other than 0 and 1 leave direction as loaded, yet the layout is still exported
		// and the popup closed.
		if(a_nPosition == LAYOUT_ORIENTATION_HORIZONTAL)
			mPageLayoutInfo.direction = 1;
		else if(a_nPosition == LAYOUT_ORIENTATION_VERTICAL)
			mPageLayoutInfo.direction = 0;
		
		// A fresh struct is read for code 6 and exportTo writes mPageLayoutInfo into it, so the
		// engine gets back its own struct with this fragment's fields applied.
		EV.PAPER_INFO info = CoCoreFunctionInterface.getInstance().getPageLayoutInfo(6);		
		mPageLayoutInfo.exportTo(info);
		CoCoreFunctionInterface.getInstance().setPageLayoutInfo(info);
				
		UiNavigationController.getInstance().dismiss();
	}
	
	private void updateUI() {
		
		// Any direction other than 1, not only 0, checks the vertical cell, so after onStart one
		// of the two cells is always checked.
		if(mPageLayoutInfo.direction == 1)
			m_oGridview.setItemChecked(LAYOUT_ORIENTATION_HORIZONTAL , true);
		else
			m_oGridview.setItemChecked(LAYOUT_ORIENTATION_VERTICAL, true);
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_page_direction);
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 192;
	}


}
