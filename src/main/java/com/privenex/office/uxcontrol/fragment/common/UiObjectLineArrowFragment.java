/*
 * Shows a grid of line-end arrow presets, checks the one matching the selected shape, and applies
 * the tapped preset. Two parallel 11-row tables give each grid position a start/end arrow pair.
 * lineTypesForDocuments holds CoCoreShape.ArrowStyle values for document and slide types, and
 * lineTypesForSheet holds numeric codes for sheets. getDocumentType maps the core's extension type
 * onto local constants that pick which table and which apply/read path is used. onResume checks
 * the matching cell, and onItemClick writes the pair at the tapped position, then dismisses the
 * popup.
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
import com.privenex.office.evengine.CoCoreShape;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiObjectLineArrowFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_LINE_ARROW_TYPE {

	private GridView mLineArrowGridView;
	private LineArrowAdaptor mLineArrowAdaptor;
	private View mView;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Row n is the {start, end} pair for grid cell n; for example, position 1 gives start NORMAL
	 * and end ARROW. It must stay row-aligned with lineTypesForSheet and the image array.
	 */
	private CoCoreShape.ArrowStyle[][] lineTypesForDocuments = {
			{ CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.NORMAL },
			{ CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.ARROW },
			{ CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.NORMAL },
			{ CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.ARROW },
			{ CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.TRIANGLE },
			{ CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.NORMAL },
			{ CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.TRIANGLE },
			{ CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.TRIANGLE },
			{ CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.TRIANGLE },
			{ CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.DIAMOND },
			{ CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.CIRCLE }
		};
		
	/**
	 * The same 11 presets as numeric {begin, end} codes for the sheet path; position 1 gives begin
	 * 0 and end 2.
	 */
	private int[][] lineTypesForSheet = { 
			{ 0, 0 }, 
			{ 0, 2 }, 
			{ 2, 0 }, 
			{ 2, 2 },
			{ 0, 1 },
			{ 1, 0},
			{ 1, 1},
			{ 4, 1},
			{ 5, 1},
			{ 4, 4},
			{ 5, 5},
		};
	
	
	public static UiObjectLineArrowFragment newInstance(){
		return new UiObjectLineArrowFragment();
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mLineArrowGridView = (GridView)mView.findViewById( R.id.fragment_gridview );
		// With 11 cells and 6 columns the grid lays out as two rows, of 6 and 5.
		mLineArrowGridView.setNumColumns(6);

		// The last argument becomes getCount's result, so the grid shows exactly 11 cells, one per
		// table row.
		mLineArrowAdaptor = new LineArrowAdaptor(getActivity(), R.array.line_arrow, 11);
		
		//set adaptor		
		 mLineArrowGridView.setAdapter(mLineArrowAdaptor);
		 mLineArrowGridView.setOnItemClickListener( this );
		 
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//현재 선의 종류를 체크한다.
		CoCoreShape oShape = mCoreInterface.getSelectedShape();
		// Re-reads the selected shape on each resume so the checked cell reflects its current
		// arrows; -1 leaves every cell unchecked.
		int index = getIndexOfArrowStyle(oShape);
		if(index >= 0)
			mLineArrowGridView.setItemChecked(index, true);
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		CoCoreShape oShape = mCoreInterface.getSelectedShape();
		int nExtended = getDocumentType();
		switch (nExtended) {
			case EXTEDNED_DOCUMENT:
			case EXTEDNED_SLIDE	:
			case EXTEDNED_SLIDEXML	:
				// The grid position indexes the table directly, so the table and the grid image
				// order must agree.
				oShape.setArrowStyle(lineTypesForDocuments[position][0], lineTypesForDocuments[position][1]);
				break;
				
			case EXTEDNED_SHEET	:
				// 43 / 44: begin / end arrow of the line style
				mCoreInterface.setShapeLineStyle( 43, lineTypesForSheet[position][0], true );
				mCoreInterface.setShapeLineStyle( 44, lineTypesForSheet[position][1], false );
				break;
		}
		
		//닫기
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Scans the table for the active document type and returns the first row whose pair equals the
	 * shape's current start/end. It returns -1 when no row matches or when the type has no case
	 * here, for example 0 from an unmapped extension type.
	 */
	private int getIndexOfArrowStyle( CoCoreShape oShape) {
		int nExtended = getDocumentType();
		
		switch (nExtended) {
			case EXTEDNED_DOCUMENT:
			case EXTEDNED_SLIDE	:
			case EXTEDNED_SLIDEXML	:
				for (int n = 0; n < lineTypesForDocuments.length; n++) {
					if (lineTypesForDocuments[n][0] == oShape.getArrowStartStyle() && lineTypesForDocuments[n][1] == oShape.getArrowEndStyle()) {
						return n;
					}
				}
				break;
			case EXTEDNED_SHEET	:
				// The sheet path reads the arrow types from the core's shape line style rather
				// than from the CoCoreShape argument.
				int nBeginType	= mCoreInterface.getShapeLineStyle().stArrow.nBeginType;
				int nEndType	= mCoreInterface.getShapeLineStyle().stArrow.nEndType;
				for (int n = 0; n < lineTypesForSheet.length; n++) {
					if (lineTypesForSheet[n][0] == nBeginType && lineTypesForSheet[n][1] == nEndType) {
						return n;
					}
				}
				break;
		}
		
		return -1;
	}

	private static final int EXTEDNED_DOCUMENT = 1;		// word
	private static final int EXTEDNED_SHEET = 2;			// excel
	private static final int EXTEDNED_SLIDE = 3;			// power point
	private static final int EXTEDNED_DOCXML = 5;		// docx
	private static final int EXTEDNED_SLIDEXML	= 6;		// pptx
	private static final int EXTEDNED_VIEWER =8;
	/**
	 * Folds several raw extension types into one local constant; for example, both 2 and 18 give
	 * EXTEDNED_DOCUMENT. Unlisted values return 0, which matches none of the cases in this class.
	 */
	private int getDocumentType() {
		int nExtended = 0;
		switch ( mCoreInterface.getDocumentExtType() ) {
	        case 2:
			case 18:
	            nExtended = EXTEDNED_DOCUMENT;
	            break;
	        case 5:
			case 20:
	                nExtended = EXTEDNED_SHEET;
	                break;
	        case 1:
			case 19:
	        	nExtended = EXTEDNED_SLIDE;
	             break;
	        case 6:
	        	nExtended = EXTEDNED_DOCXML;
	        	break;
	        case 3:
	        	nExtended = EXTEDNED_SLIDEXML;
	        	break;
	        case 12:
	        	nExtended = EXTEDNED_VIEWER;
	        	break;
	        default:
	        	break;
		}
		return nExtended; 
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString( R.string.string_slide_subtoolbar_shape_arrow );
	}
	
	/**
	 * Draws each preset as a checkable cell from the fragment's image array, with the item count
	 * fixed by the constructor.
	 */
	public class LineArrowAdaptor extends RadioGridImageArrayAdaptor {

        private Activity mActivity;
        private int mItemCountInRow;
		public LineArrowAdaptor(Activity context, int imageArray, int itemCountInRow) {
			super(context, imageArray, itemCountInRow);
	        mActivity = context;
	        mItemCountInRow = itemCountInRow;
		}

		@Override
		public  View getView( int position, View convertView, ViewGroup parent ) {
			
			// A recycled cell is reused as is, and a new one is inflated only when none is passed
			// in; the image and background are reset either way.
			CheckableLinearLayout view = (CheckableLinearLayout)convertView;

			// view 할당
			if ( view == null ){
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = (CheckableLinearLayout)inflater.inflate(R.layout.common_gridview_item,  parent, false);
			}
			
			ImageView image = (ImageView)view.findViewById(R.id.image);			
			// The image resource for the cell is taken by position from the inherited
			// m_ResIDArray, with 0 as the default when that entry is missing.
			image.setImageDrawable( CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0) ));
			UiObjectLineArrowFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());
			return view;
		}

		@Override
		public int getCount() {
			// Returns the total number of cells, so the grid draws 11 items.
			return mItemCountInRow;
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports id 0, so onItemClick works only from position.
			return 0;
		}

	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -1;
	}
}
