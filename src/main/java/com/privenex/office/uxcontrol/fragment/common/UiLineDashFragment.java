/*
 * Grid of line dash styles for the current object, used for shape outlines and, in spreadsheets,
 * for cell borders. getDocumentType maps the core's document extension type to a local code. In
 * code 2, object types 1, 11 and 12 switch the panel to cell-border mode. The grid is built in
 * onCreateView, and the current style is checked in updateUI each time the panel starts. A tap
 * sends the chosen style to the core or to UiCellInfo, re-checks the grid, tells the optional
 * listener and dismisses the panel.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;

public class UiLineDashFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * True only in cell-border mode. It is set in onCreateView and otherwise stays false.
	 */
	private boolean mIsSheetCell;
	private CoCoreFunctionInterface mCoreInterface;
	private View mView;
	private GridView mDashStyleGridView;	
	protected DashStyleArrayAdaptor mDashStyleAdapter;
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	/**
	 * Object type read once in onCreateView; updateUI and onItemClick use this cached value.
	 */
	private int mObjectType;

	/**
	 * Document code 6 uses its own dash drawable set, and all other codes share the common set.
	 */
	protected int getDrawableArrayId() {
		if ( getDocumentType() == 6 )
		{
			return R.array.style_shape_dash_hwp;
		}
		return R.array.style_shape_dash;
	}

	public static UiLineDashFragment newInstance() {
		UiLineDashFragment fg = new UiLineDashFragment();				

		return fg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate( R.layout.fragment_one_gridview_content, container, false );
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mObjectType = mCoreInterface.getCurrentObjectType();
		mDashStyleGridView = (GridView)mView.findViewById( R.id.fragment_gridview );

		// Cell-border mode applies only to document code 2 with object type 1, 11 or 12. Other
		// codes leave mIsSheetCell false.
		if ( getDocumentType() == 2 ) {
			if ( mObjectType == 1 || mObjectType == 11 || mObjectType == 12 )
				mIsSheetCell = true;
			else
				mIsSheetCell = false;
		}		
		mDashStyleGridView.setNumColumns( 6 );

		if ( mIsSheetCell  )
			mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), R.array.style_cell_border_penstyle );
		else{
			if ( getDocumentType() == 6 )
				mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), getDrawableArrayId() );
			else
				mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), getDrawableArrayId() );
		}
		mDashStyleGridView.setAdapter( mDashStyleAdapter );
		mDashStyleGridView.setOnItemClickListener( this );		

		return mView;
	}

	public void setListener( UiImageBorderColorPaletteFragment.OnDestroyListener listener )	{
		mListener = listener;		
	}

	public class DashStyleArrayAdaptor extends RadioGridImageArrayAdaptor
	{
		private Activity mActivity;

		public DashStyleArrayAdaptor(Activity activity, int resourceID)
		{
			super( activity, resourceID,0);

			mActivity = activity;
		}

		/**
		 * Every item reports id 0; clicks are handled by position.
		 */
		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CheckableLinearLayout linear = (CheckableLinearLayout) convertView;
			// Reuses the recycled cell when one is given; otherwise it inflates a new checkable
			// one.
			if ( linear == null ) {
				LayoutInflater inflater = LayoutInflater.from( mContext );
				linear = (CheckableLinearLayout)inflater.inflate( R.layout.common_gridview_item, parent, false );
			}
			ImageView image = (ImageView)linear.findViewById( android.support.design.R.id.image);
			// The icon is this position's entry in the adaptor's resource array, wrapped for
			// enabled-state drawing.
			image.setImageDrawable( CommonControl.getEnableStateDrawable( mActivity, m_ResIDArray.getResourceId( position, 0 ) ) ); 
			setViewBackground( linear, CommonControl.getCommonCheckBackground() );

			return linear;
		}		
	}

	private void updateUI() {

		EV.SHAPE_LINE_STYLE data = mCoreInterface.getShapeLineStyle();
		boolean isShape = true;

		if ( getDocumentType() == 2 )	{
			if ( mObjectType == 1 || mObjectType == 11 || mObjectType == 12 ) {
				// Cell mode checks the border style index kept in UiCellInfo, not the shape's dash
				// type.
				mDashStyleGridView.setItemChecked( UiCellInfo.getInstance().getSheetBorderStyleIndex() , true );			
				isShape = false;
			}
		}

		if ( isShape  )	{
			// For this document type, dash types above 4 are shifted by one grid position
			if (mCoreInterface.getDocumentExtType() == 3) {
				// For example, dash type 3 checks position 2, and dash type 6 checks position 4.
				if ( data.nDashType <= 4 )	mDashStyleGridView.setItemChecked( data.nDashType - 1 , true );
				else mDashStyleGridView.setItemChecked( data.nDashType - 2 , true );
			} else {
				// Dash types start at 1 while grid positions start at 0.
				mDashStyleGridView.setItemChecked( data.nDashType - 1 , true );
			}
		}
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.common_color_dash);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean isShape = true;

		if ( getDocumentType() == 2 ) {
			if ( mObjectType == 1 || mObjectType == 11 || mObjectType == 12 ) {
				// The grid position is stored directly as the border style index.
				UiCellInfo.getInstance().setSheetBorderStyle(position);

				isShape = false;
			}
		}

		if ( isShape ) {
			// For this document type, positions above 3 map to dash type position + 2
			if (mCoreInterface.getDocumentExtType() == 3) {
				// Inverse of updateUI: position 3 sends type 4, and position 4 sends type 6.
				if ( position <= 3 )		mCoreInterface.setShapeLineStyle( 41 , position + 1, true);
				else mCoreInterface.setShapeLineStyle( 41 , position + 2, true);
			} else {
				mCoreInterface.setShapeLineStyle( 41 , position + 1, true);
			}
		}

		// Re-reads the style so the check mark follows the new value before the listener is told
		// and the panel closes.
		updateUI();	
		if ( mListener != null )	mListener.onForceUpdate();

		UiNavigationController.getInstance().dismiss();
	}

	private int getDocumentType()
	{
		// Extension types not listed stay 0, which gets the common dash set and shape mode.
		int type = 0;

		switch( mCoreInterface.getDocumentExtType() ) {
			case 1: 
			case 19: type = 3; break;
			case 2: 
			case 18: type = 1; break; 
			case 3: type = 6; break;
			case 5: 
			case 20: type = 2; break;
			case 6: type = 5; break;
			case 12: type = 8; break;
		}

		return type;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the checked item from the core each time the panel is shown.
		updateUI();
	}
}
