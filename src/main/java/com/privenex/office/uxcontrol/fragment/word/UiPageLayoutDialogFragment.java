/*
 * Builds a page layout dialog with four image grids (orientation, size, margin and columns) and a
 * spinner that picks the area the change applies to. initLayout loads the engine record for menu
 * type 1 into mPageLayoutInfo, and updateUI checks the matching cells and spinner entry. Taps and
 * spinner choices edit only that copy and also store the chosen engine value in the m* fields. The
 * engine sees the changes only when onOKButtonClick exports the copy; cancel just dismisses. On
 * handsets, updateUI lays any stored m* values over the freshly loaded record, and onDestroyView
 * resets them to -1. The custom-margin dialog reports back through onCustomMarginDialogConfirmed.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiCustomMarginDialogFragment;
import com.privenex.office.word.WordPageLayoutInfo;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiPageLayoutDialogFragment extends UiCommonBaseDialogFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{		
	/**
	 * Grid positions, one group per grid, each in the order of its array resource. Engine values
	 * differ from positions: for example, margin position 1 (narrow) becomes marginType 2.
	 */
	public static final int LAYOUT_ORIENTATION_VERTICAL = 0;
	public static final int LAYOUT_ORIENTATION_HORIZONTAL = 1;
	
	public static final int LAYOUT_SIZE_LETTER = 0;
	public static final int LAYOUT_SIZE_A3 = 1;
	public static final int LAYOUT_SIZE_A4 = 2;
	public static final int LAYOUT_SIZE_A5 = 3;
	public static final int LAYOUT_SIZE_LEGAL = 4;
	
	public static final int LAYOUT_MARGIN_STANDARD = 0;
	public static final int LAYOUT_MARGIN_NARROW = 1;
	public static final int LAYOUT_MARGIN_WIDE = 2;
	public static final int LAYOUT_MARGIN_CUSTOM = 3;
	
	/**
	 * Positions 0..2 map to column counts 1..3 in onItemClick and back again in updateUI.
	 */
	public static final int LAYOUT_COULUMN_SINGLE = 0;
	public static final int LAYOUT_COULUMN_DOUBLE = 1;
	public static final int LAYOUT_COULUMN_TRIPLE = 2;
	
	private WordPageLayoutInfo mPageLayoutInfo;
	
	private GridView m_oOrientationGridview;
	private GridView m_oSizeGridview;
	private GridView m_oMarginGridview;
	private GridView m_oColumnGridview;
	
	/**
	 * Spinner entries are all pages, current section, and current page (omitted when the object
	 * type is 3). Spinner positions 0, 1 and 2 map to coverage 3, 1 and 2.
	 */
	private ArrayList<String> m_oAppliedAreaLists = null;
	
	/**
	 * Spinner bound to spinner_applied_area; its selection drives mPageLayoutInfo.coverage.
	 */
	private Spinner m_nLineSpacingSpinner;
	private ArrayAdapter m_oLineSpacingSpinnerAdapter;
	
	/**
	 * -1 means nothing chosen; any other value is an engine value, not a grid position. For
	 * example, mSize holds 14 after an A4 tap. mUseCustomMargin is given the same value as
	 * mMargin.
	 */
	private int mUseCustomMargin = -1;	
	private int mOrientation = -1;
	private int mSize = -1;
	private int mMargin = -1;
	private int mColumn = -1;
	private int mApplied = -1;

	public static UiPageLayoutDialogFragment newInstance()
	{
		UiPageLayoutDialogFragment result = new UiPageLayoutDialogFragment();
		return result;
	}
	
	@Override
	protected int getLayoutId(){
		// Handsets get their own layout resource; other devices get the regular one.
		return DeviceUtil.isHandSet( this.getActivity() ) ? R.layout.frame_fragment_word_page_layout_phone :
															  R.layout.frame_fragment_word_page_layout; 
	}
	
	@Override
	protected void onOKButtonClick(){ 

		// Uses the same menu type 1 as initLayout, and is the only place where edits reach the
		// engine. A fresh record is fetched, overlaid by exportTo and sent back.
		EV.PAPER_INFO sheetInfo = CoCoreFunctionInterface.getInstance().getPageLayoutInfo( 1 );
		mPageLayoutInfo.exportTo( sheetInfo );
		CoCoreFunctionInterface.getInstance().setPageLayoutInfo( sheetInfo );
		
		dismiss();
	}
	
	@Override
	protected void onCancelButtonClick(){
		dismiss();
	}
	
	@Override
	protected String getTitleString( Context c )
	{
		return c.getString( R.string.activity_page_layout_page_layout);
	}
	
	@Override
	protected void initLayout( Dialog d )
	{ 
		// An object type of 3 from the viewer's object handler sets this flag. The current-page
		// entry is then left out, so the spinner has only two entries.
		boolean bCellSelect = false;
		UxDocViewerBase oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		
		if( oActivity.getObjectHandler().getObjectType() == 3 )
			bCellSelect = true;
		
		m_oAppliedAreaLists = new ArrayList<String>();
		m_oAppliedAreaLists.add( getString(R.string.dm_all_pages) );
		m_oAppliedAreaLists.add( getString(R.string.dm_current_section) );
		if( !bCellSelect )
			m_oAppliedAreaLists.add( getString(R.string.dm_current_page) ); 
		
		PageLayoutGridAdapter oPrintShapeGrdViewAdapter = new PageLayoutGridAdapter( getActivity(), R.array.word_layout_orientation_list );
		PageLayoutFrameLayoutGridAdapter oPrintSizeGrdViewAdapter = new PageLayoutFrameLayoutGridAdapter( getActivity(), R.array.word_layout_size_list );
		PageLayoutFrameLayoutGridAdapter oPrintMarginGrdViewAdapter = new PageLayoutFrameLayoutGridAdapter( getActivity(), R.array.word_layout_margin_list );
		PageLayoutGridAdapter oPrintColumnGrdViewAdapter = new PageLayoutGridAdapter( getActivity(), R.array.word_layout_column_list );
	
		m_oOrientationGridview = (GridView) mView.findViewById(R.id.orientation_gridview);		
		m_oOrientationGridview.setAdapter(oPrintShapeGrdViewAdapter);
		m_oOrientationGridview.setOnItemClickListener(this);
		
		m_oSizeGridview = (GridView) mView.findViewById(R.id.size_gridview);
		m_oSizeGridview.setAdapter(oPrintSizeGrdViewAdapter);
		m_oSizeGridview.setOnItemClickListener(this);
		
		m_oMarginGridview = (GridView) mView.findViewById(R.id.margin_gridview);
		m_oMarginGridview.setAdapter(oPrintMarginGrdViewAdapter);
		m_oMarginGridview.setOnItemClickListener( this );
		
		m_oColumnGridview = (GridView) mView.findViewById(R.id.column_gridview);
		m_oColumnGridview.setAdapter(oPrintColumnGrdViewAdapter);
		m_oColumnGridview.setOnItemClickListener( this );
		
		m_nLineSpacingSpinner = (Spinner)mView.findViewById( R.id.spinner_applied_area );
		// This anonymous adapter supplies its own drop-down row layout. The closed spinner uses
		// sheet_sort_spinner_item with the textview_spinner id.
		m_oLineSpacingSpinnerAdapter = new ArrayAdapter( getActivity(),  R.layout.sheet_sort_spinner_item, R.id.textview_spinner, m_oAppliedAreaLists) {
		
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View view = convertView;
				if (view == null)
				{
					view = LayoutInflater.from( getActivity() ).inflate( R.layout.sheet_sort_spinner_textview, parent, false );
				}
				TextView textView = (TextView) view.findViewById( R.id.textview_in_sort_spinner );
				textView.setText( m_oAppliedAreaLists.get(position) );
				
				return view;
			}
		};

		m_nLineSpacingSpinner.setAdapter(m_oLineSpacingSpinnerAdapter);
		m_nLineSpacingSpinner.setOnItemSelectedListener( this );
		// Document type 6 locks the spinner, and updateUI also forces it to position 0 for that
		// type.
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
		{
			m_nLineSpacingSpinner.setEnabled( false );
		}
		
		// Must come after the grids and spinner are assigned above, because updateUI checks items
		// in all of them.
		mPageLayoutInfo = new WordPageLayoutInfo();
		EV.PAPER_INFO sheetInfo;
		
		sheetInfo = CoCoreFunctionInterface.getInstance().getPageLayoutInfo( 1 );
		mPageLayoutInfo.loadFrom( sheetInfo );
		
		updateUI();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// Set on every tap, whichever grid received it.
		mPageLayoutInfo.menuType = 1;
		
		// One listener serves all four grids, so the grid is identified by the parent's view id.
		if (parent.getId() == R.id.orientation_gridview)
		{
			if( pos == UiPageLayoutDialogFragment.LAYOUT_ORIENTATION_HORIZONTAL )
			{
				mPageLayoutInfo.direction = 1;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_ORIENTATION_VERTICAL )
			{
				mPageLayoutInfo.direction = 0;
			}
			// Stores the engine value: position 1 gives direction 1, position 0 gives direction 0.
			mOrientation = mPageLayoutInfo.direction;
		}
		else if (parent.getId() == R.id.size_gridview)
		{
			// Engine paper type codes: Letter 35, A3 13, A4 14, A5 15, Legal 34
			if( pos == UiPageLayoutDialogFragment.LAYOUT_SIZE_LETTER )
			{
				mPageLayoutInfo.paperType = 35;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_SIZE_A3 )
			{
				mPageLayoutInfo.paperType = 13;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_SIZE_A4 )
			{
				mPageLayoutInfo.paperType = 14;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_SIZE_A5 )
			{
				mPageLayoutInfo.paperType = 15;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_SIZE_LEGAL )
			{
				mPageLayoutInfo.paperType = 34;
			}
			mSize = mPageLayoutInfo.paperType;
		}
		else if (parent.getId() == R.id.margin_gridview)
		{
			// Mapping: standard gives 1, narrow gives 2, wide gives 4 and custom gives 0; updateUI
			// reverses it.
			if( pos == UiPageLayoutDialogFragment.LAYOUT_MARGIN_NARROW )
			{
				mPageLayoutInfo.marginType = 2;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_MARGIN_STANDARD )
			{
				mPageLayoutInfo.marginType = 1;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_MARGIN_WIDE )
			{
				mPageLayoutInfo.marginType = 4;
			}
			else if ( pos == UiPageLayoutDialogFragment.LAYOUT_MARGIN_CUSTOM )
			{
				// Custom sets marginType 0 and opens the custom-margin dialog seeded with the
				// current four margins, passing this fragment. newInstance is called on a
				// throwaway instance, and its result replaces it. The entered values arrive later
				// through onCustomMarginDialogConfirmed.
				mPageLayoutInfo.marginType = 0;
				UiCustomMarginDialogFragment dialog = new UiCustomMarginDialogFragment();
				dialog = dialog.newInstance( this, mPageLayoutInfo.marginLeft, mPageLayoutInfo.marginTop, mPageLayoutInfo.marginRight, mPageLayoutInfo.marginBottom);
				dialog.show();		
			}
			// A position outside 0..3 keeps the loaded marginType, and that value is still
			// recorded here.
			mMargin = mPageLayoutInfo.marginType;
			mUseCustomMargin = mPageLayoutInfo.marginType;
		}
		else if (parent.getId() == R.id.column_gridview)
		{
			if( pos == UiPageLayoutDialogFragment.LAYOUT_COULUMN_SINGLE )
			{
				mPageLayoutInfo.columns = 1;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_COULUMN_DOUBLE )
			{
				mPageLayoutInfo.columns = 2;
			}
			else if( pos == UiPageLayoutDialogFragment.LAYOUT_COULUMN_TRIPLE )
			{
				mPageLayoutInfo.columns = 3;
			}
			mColumn = mPageLayoutInfo.columns;
		}
	}
	
	/**
	 * Updates only the working copy. marginType stays 0 from the custom tap, and the new margins
	 * reach the engine only on OK.
	 */
	public void onCustomMarginDialogConfirmed(float fMarginLeft, float fMarginTop, float fMarginRight, float fMarginBottom)
	{
		mPageLayoutInfo.marginLeft = fMarginLeft;
		mPageLayoutInfo.marginTop = fMarginTop;
		mPageLayoutInfo.marginRight = fMarginRight;
		mPageLayoutInfo.marginBottom = fMarginBottom;
	}
	
	private class PageLayoutGridAdapter extends RadioGridImageArrayAdaptor
	{
		public PageLayoutGridAdapter(Activity activity, int _ResID){
			super(activity, _ResID, 2);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{	
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (null == view)
			{
				view = (CheckableLinearLayout) LayoutInflater.from( getActivity() ).inflate( R.layout.common_gridview_item, parent, false );
				// The fixed square size is set only when a cell is first inflated; recycled cells
				// keep the size they already have.
				view.setLayoutParams(new AbsListView.LayoutParams((int) view.getResources().getDimension( R.dimen.word_page_layout_item_width_height),
						(int) view.getResources().getDimension( R.dimen.word_page_layout_item_width_height)));
			}
			
			ImageView oImageView = (ImageView) view.findViewById( R.id.image );
			oImageView.setImageDrawable(CommonControl.getEnableStateDrawable( getActivity(), (Integer)m_ResIDArray.getResourceId( position, 0 )));
			setViewBackground( view, CommonControl.getCommonCheckBackground() );
			return view;
		}
	}
	private class PageLayoutFrameLayoutGridAdapter extends RadioGridImageArrayAdaptor
	{
		public PageLayoutFrameLayoutGridAdapter(Activity activity, int _ResID){
			super(activity, _ResID, 5);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (null == view)
			{
				view = (CheckableLinearLayout) LayoutInflater.from( getActivity() ).inflate( R.layout.word_layout_size_gridview_item, parent, false );
			}
			
			ImageView oImageView = (ImageView) view.findViewById( R.id.image );
			oImageView.setImageDrawable(CommonControl.getEnableStateDrawable( getActivity(), (Integer)m_ResIDArray.getResourceId( position, 0 )));
			
			TextView oTextView = (TextView) view.findViewById( R.id.size_text );
			// This adapter serves both the size and margin grids, so labels are chosen by the
			// parent grid's id. In the margin grid only the custom cell is given text here.
			if (parent.getId() == R.id.size_gridview)
			{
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
			}
			else if (parent.getId() == R.id.margin_gridview)
			{
				if (position == LAYOUT_MARGIN_CUSTOM)
					oTextView.setText(R.string.string_word_page_layout_custom_margin);
			}
			
			setViewBackground( view, CommonControl.getCommonCheckBackground() );
			return view;
		}
	}
	
	private void updateUI()
	{
		// On handsets, choices made before the view was rebuilt override the values just loaded
		// from the engine.
		if( DeviceUtil.isHandSet(getContext()) ) {

			if( mOrientation != -1 )
				mPageLayoutInfo.direction = mOrientation;

			if( mSize != -1 )
				mPageLayoutInfo.paperType = mSize;

			if( mMargin != -1 )
				mPageLayoutInfo.marginType = mMargin;

			if( mColumn != -1 )
				mPageLayoutInfo.columns = mColumn;
		}

		// Any direction other than 1 checks the vertical cell.
		if( mPageLayoutInfo.direction == 1 )
		{
			m_oOrientationGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_ORIENTATION_HORIZONTAL, true);
		}
		else
		{
			m_oOrientationGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_ORIENTATION_VERTICAL, true);
		}
			
		// Reverses the size table from onItemClick. Codes outside the five leave no size cell
		// checked by this method.
		if (mPageLayoutInfo.paperType == 35 )
		{
			m_oSizeGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_SIZE_LETTER, true);
		}
			
		if (mPageLayoutInfo.paperType == 13 )
		{
			m_oSizeGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_SIZE_A3, true);
		}
		
		if (mPageLayoutInfo.paperType == 14 )
		{
			m_oSizeGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_SIZE_A4, true);
		}
		
		if (mPageLayoutInfo.paperType == 15 )
		{
			m_oSizeGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_SIZE_A5, true);
		}
		
		if (mPageLayoutInfo.paperType == 34 )
		{
			m_oSizeGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_SIZE_LEGAL, true);
		}
		
		// Margin codes 1, 2, 4 and 0 check positions 0, 1, 2 and 3. Any other code checks nothing
		// here.
		if( mPageLayoutInfo.marginType == 1)
		{
			m_oMarginGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_MARGIN_STANDARD, true);
		}
		
		if( mPageLayoutInfo.marginType == 2)
		{
			m_oMarginGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_MARGIN_NARROW, true);
		}
		
		if( mPageLayoutInfo.marginType == 4)
		{
			m_oMarginGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_MARGIN_WIDE, true);
		}
		
		if( mPageLayoutInfo.marginType == 0)
		{
			m_oMarginGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_MARGIN_CUSTOM, true);
		}
		
		// Column counts outside 1..3 check no cell.
		switch( mPageLayoutInfo.columns )
		{
		case 1:
			m_oColumnGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_COULUMN_SINGLE, true);
			break;
		case 2:
			m_oColumnGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_COULUMN_DOUBLE, true);
			break;
		case 3:
			m_oColumnGridview.setItemChecked(UiPageLayoutDialogFragment.LAYOUT_COULUMN_TRIPLE, true);
			break;
		}
		
		// For document type 6 the spinner shows position 0 regardless of coverage.
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 )
		{
			m_nLineSpacingSpinner.setSelection( 0 );
		}
		else
		{
			if( DeviceUtil.isHandSet( getContext() ) &&  mApplied != -1 ) {
				mPageLayoutInfo.coverage = mApplied;
			}

			// Coverage 3 selects position 0, 1 selects 1, and 2 selects 2. Other values leave the
			// spinner's current selection. The spinner reports its selection to onItemSelected,
			// which writes coverage back from the shown position.
			switch( mPageLayoutInfo.coverage )
			{
				case 1:
					m_nLineSpacingSpinner.setSelection( 1 );
					break;

				case 2:
					m_nLineSpacingSpinner.setSelection( 2 );
					break;

				case 3:
					m_nLineSpacingSpinner.setSelection( 0 );
					break;

				default:
					break;
			}
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Inverse of the mapping in updateUI: position 0 (all pages) gives coverage 3. Any other
		// position leaves coverage unchanged.
		switch( pos )
		{
			case 0:
				mPageLayoutInfo.coverage = 3;
				break;
				
			case 1:
				mPageLayoutInfo.coverage = 1;
				break;
				
			case 2:
				mPageLayoutInfo.coverage = 2;
				break;
		} 
		// Kept so a rebuilt handset view can restore the spinner choice in updateUI.
		mApplied = mPageLayoutInfo.coverage;
	}
	 
	@Override
	public void onNothingSelected(AdapterView<?> parent){}
	
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
	}

	@Override
	public void onDestroyView(){

		// Reset only on handsets, which are also the only devices where updateUI reads these
		// fields.
		if( DeviceUtil.isHandSet(getContext()) ){
			mOrientation = -1;
			mSize = -1;
			mMargin = -1;
			mColumn = -1;
			mApplied = -1;
		}

		super.onDestroyView();
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI(){
		return true;
	}

	@Override
	protected int getDialogWidth(){
		return 408;
	}

	@Override
	protected boolean needReCreateViewOnOrientationChanged(){
		return true;
	}

	@Override
	public boolean doNotAddScrollView ()
	{
		return true;
	}
}
