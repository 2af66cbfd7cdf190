/*
 * Lets the user pick a page size from a grid of five cells and applies the choice to the engine at
 * once. onCreateView inflates the grid and loads the engine's page layout record for menu type 7
 * into mPageLayoutInfo. onStart then checks the cell that matches the loaded paper type. A tap
 * maps the cell position to an engine paper code, writes it back and closes the popup. updateUI
 * relies on the grid and layout copy set in onCreateView, so it must run after it. The
 * position-to-code table appears in both onItemClick and updateUI and must stay the same in both.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.word.WordPageLayoutInfo;

public class UiLayoutSizeFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * These are grid positions, not engine codes. Their order must match the items of
	 * R.array.word_layout_size_list, because getView labels each cell by its position.
	 */
	public static final int LAYOUT_SIZE_LETTER = 0;
	public static final int LAYOUT_SIZE_A3 = 1;
	public static final int LAYOUT_SIZE_A4 = 2;
	public static final int LAYOUT_SIZE_A5 = 3;
	public static final int LAYOUT_SIZE_LEGAL = 4;

	/**
	 * Working copy of the engine record, filled in onCreateView and edited on each tap.
	 */
	private WordPageLayoutInfo mPageLayoutInfo;	
	private View mRootView = null;



	public static UiLayoutSizeFragment newInstance()
	{
		
		UiLayoutSizeFragment result = new UiLayoutSizeFragment();
		return result;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		mRootView = inflater.inflate(R.layout.fragment_word_layout_size, container, false);
		
		SizeGridAdapter oPrintShapeGrdViewAdapter = new SizeGridAdapter( getActivity(), R.array.word_layout_size_list );
		
		m_oGridview = (GridView) mRootView.findViewById(R.id.orientation_gridview);		
		m_oGridview.setAdapter(oPrintShapeGrdViewAdapter);
		m_oGridview.setOnItemClickListener( this );
		
		mPageLayoutInfo = new WordPageLayoutInfo();
		EV.PAPER_INFO sheetInfo;
		
		// Menu type 7 is used both here and in onItemClick, so both calls read the same engine
		// record.
		sheetInfo = CoCoreFunctionInterface.getInstance().getPageLayoutInfo( 7 );
		mPageLayoutInfo.loadFrom( sheetInfo );
		
		return mRootView;
	}
	
	@Override
	public void onStart(){
		super.onStart();
		updateUI();
	}	
	
	private class SizeGridAdapter extends RadioGridImageArrayAdaptor
	{
		public SizeGridAdapter(Activity activity, int _ResID){
			super(activity, _ResID, 4);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled cell when the grid supplies one. A position outside 0..4 leaves
			// the label as it was, which for a recycled cell is the text it showed before.
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (null == view)
			{
				view = (CheckableLinearLayout) LayoutInflater.from( getActivity() ).inflate( R.layout.word_layout_size_gridview_item, parent, false );
			}
			
			ImageView oImageView = (ImageView) view.findViewById( R.id.image );
			oImageView.setImageDrawable(CommonControl.getEnableStateDrawable( getActivity(), (Integer)m_ResIDArray.getResourceId( position, 0 )));
			
			TextView oTextView = (TextView) view.findViewById( R.id.size_text );
			
			if (position == LAYOUT_SIZE_LETTER)
				oTextView.setText(R.string.string_word_radio_letter);
			else if (position == LAYOUT_SIZE_A3)
				oTextView.setText("A3");
			else if (position == LAYOUT_SIZE_A4)
				oTextView.setText("A4");
			else if (position == LAYOUT_SIZE_A5)
				oTextView.setText("A5");
			else if (position == LAYOUT_SIZE_LEGAL)
				oTextView.setText("Legal");
			setViewBackground( view, CommonControl.getCommonCheckBackground() );
			return view;
		}
	}
	
	private GridView m_oGridview;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		mPageLayoutInfo.menuType = 7;
		
		// Engine paper type codes: Letter 35, A3 13, A4 14, A5 15, Legal 34
		if( pos == UiLayoutSizeFragment.LAYOUT_SIZE_LETTER )
		{
			mPageLayoutInfo.paperType = 35;
		}
		else if( pos == UiLayoutSizeFragment.LAYOUT_SIZE_A3 )
		{
			mPageLayoutInfo.paperType = 13;
		}
		else if( pos == UiLayoutSizeFragment.LAYOUT_SIZE_A4 )
		{
			mPageLayoutInfo.paperType = 14;
		}
		else if( pos == UiLayoutSizeFragment.LAYOUT_SIZE_A5 )
		{
			mPageLayoutInfo.paperType = 15;
		}
		else if( pos == UiLayoutSizeFragment.LAYOUT_SIZE_LEGAL )
		{
			mPageLayoutInfo.paperType = 34;
		}
		// Fetches a fresh engine record, overlays the working copy with exportTo and sends it
		// back. A position outside 0..4 leaves paperType at the value loaded in onCreateView.
		EV.PAPER_INFO sheetInfo = CoCoreFunctionInterface.getInstance().getPageLayoutInfo( 7 );
		mPageLayoutInfo.exportTo( sheetInfo );
		CoCoreFunctionInterface.getInstance().setPageLayoutInfo( sheetInfo );		
		// The change is applied as soon as the cell is tapped, with no confirm step, and then the
		// popup closes.
		UiNavigationController.getInstance().dismiss();
		
	}
	
	private void updateUI()
	{
		// Reverses the code table: for example, paperType 14 checks position 2 (A4). Any code
		// other than 35, 13, 14, 15 or 34 leaves no cell checked by this method.
		if (mPageLayoutInfo.paperType == 35 )
		{
			m_oGridview.setItemChecked(UiLayoutSizeFragment.LAYOUT_SIZE_LETTER, true);
		}
			
		if (mPageLayoutInfo.paperType == 13 )
		{
			m_oGridview.setItemChecked(UiLayoutSizeFragment.LAYOUT_SIZE_A3, true);
		}
		
		if (mPageLayoutInfo.paperType == 14 )
		{
			m_oGridview.setItemChecked(UiLayoutSizeFragment.LAYOUT_SIZE_A4, true);
		}
		
		if (mPageLayoutInfo.paperType == 15 )
		{
			m_oGridview.setItemChecked(UiLayoutSizeFragment.LAYOUT_SIZE_A5, true);
		}
		
		if (mPageLayoutInfo.paperType == 34 )
		{
			m_oGridview.setItemChecked(UiLayoutSizeFragment.LAYOUT_SIZE_LEGAL, true);
		}
		
	}

	@Override
	public String getTitleString( Activity a )
	{
		return a.getString( R.string.dialog_page_layout_size );
	}

	@Override
	public boolean doNotAddScrollView ()
	{
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild(){
		return -1;
	}
}
