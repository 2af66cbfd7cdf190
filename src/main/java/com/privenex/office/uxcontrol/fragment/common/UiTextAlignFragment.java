/*
 * Shows a popup grid of three vertical-alignment choices (top, middle, bottom), checks the one the
 * core engine reports, and writes the tapped choice back to the engine. onCreateView gets the
 * shared core interface, picks a row or column icon set, and wires the grid to
 * TextAlignArrayAdaptor with this fragment as the click listener. onStart then calls updateUI,
 * which needs the grid that onCreateView built. onItemClick sends a sheet alignment for document
 * type 2 or a paragraph mask for other types, then closes the popup through the navigation
 * controller.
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
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiTextAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
	private View mView;
	private GridView mTextAlignGridView;
	private TextAlignArrayAdaptor mTextAlignAdapter;

	private CoCoreFunctionInterface mCoreInterface ;
	
	public static UiTextAlignFragment newInstance() {
        return new UiTextAlignFragment();
    }
   

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The singleton is fetched only on the first view creation; later re-creations reuse the
    	// stored reference.
    	if(mCoreInterface == null)
    		mCoreInterface = CoCoreFunctionInterface.getInstance();
    	
    	mView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
    	
    	mTextAlignGridView = (GridView)mView.findViewById(R.id.fragment_gridview);
    	// Three columns match the three positions, 0 to 2, that onItemClick and updateUI handle.
    	mTextAlignGridView.setNumColumns( 3 );
    	// Sheets always use the row layout; other documents use the column layout when the text flow is not 0
    	int nGridViewRes = mCoreInterface.getTextFlow() != 0 && mCoreInterface.getCurrentDocType() != 2 ? R.array.text_align_column : R.array.text_align_row;
    	// The order of the icon array must follow the position order the switches use: top,
    	// middle, bottom.
    	mTextAlignAdapter = new TextAlignArrayAdaptor(getActivity() , nGridViewRes );
    	mTextAlignGridView.setAdapter( mTextAlignAdapter );
    	mTextAlignGridView.setOnItemClickListener( this );
		
		return mView;
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	updateUI();
    }
    
	/**
	 * Binds each grid cell from the icon array held by the base adaptor and wraps the icon in an
	 * enable-state drawable.
	 */
	public class TextAlignArrayAdaptor extends RadioGridImageArrayAdaptor{
	    private Activity mActivity;
	    public TextAlignArrayAdaptor( Activity activty , int nIDResource ){
		    super(activty, nIDResource, 0 );
		    mActivity = activty;
		}
	    
		@Override
		public View getView( int position , View convertView , ViewGroup parent ) {
			View view;
			// A recycled view is cast directly, which relies on every cell being inflated from the
			// same checkable layout below.
			CheckableLinearLayout oCheckableLayout = (CheckableLinearLayout)convertView;
			
			if(oCheckableLayout == null){
				view = LayoutInflater.from(super.mContext).inflate(R.layout.common_gridview_item, parent, false);
				oCheckableLayout = (CheckableLinearLayout)view;
			}
		
			ImageView oImageView = (ImageView) oCheckableLayout.findViewById(R.id.image);
			// A missing array entry falls back to resource id 0.
			oImageView.setImageDrawable( CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)) );
			// The checkable background is set on every bind, so recycled cells get it again.
			UiTextAlignFragment.this.setViewBackground(oCheckableLayout, CommonControl.getCommonCheckBackground());
			return oCheckableLayout;
		}
		
		@Override
		public int getCount() {
			return super.getCount();
		};
		
		@Override
		public long getItemId( int position ) {
			// Every item reports id 0; onItemClick works only from the position.
			return 0;
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For sheets, the call gets the alignment index and whether that alignment is already
		// current. For example, tapping position 0 while wVerticalAlignment is 0 passes (0, true).
		if(mCoreInterface.getCurrentDocType() == 2){
			switch(position) {
				case 0:
					mCoreInterface.setSheetVerticalAlign(0, isTopChecked() );
					break;
				case 1:
					mCoreInterface.setSheetVerticalAlign(1, isCheckedMiddle() );
					break;
				case 2:
					mCoreInterface.setSheetVerticalAlign(2, isCheckedBottom() );
					break;
			}
			
		} else {
			// 5, 6, 7: vertical top, middle, bottom
			int nSelectedIndex = 0;
			// Positions 0, 1 and 2 become 5, 6 and 7. Any other position leaves the index at 0.
			switch (position) {
				case 0:
					nSelectedIndex = 5;
					break;
				case 1:
					nSelectedIndex = 6;
					break;
				case 2: 
					nSelectedIndex = 7;
					break;
			}
			
			// Only the third argument depends on the tap; every other field is passed as zero.
			mCoreInterface.setParaMask(1, 256, nSelectedIndex, 
									0, 0, 0, 
									0, 0, 0, 
									0.0, 0, 0, 
									0, 0 );
		}
		
		// Both branches close the popup after the engine call.
		UiNavigationController.getInstance().dismiss();
	}
	
	//컨트롤 업데이트...
	private void updateUI(){
		// The 0–2 codes and the 5–7 codes map to the same cell, so the right cell is checked
		// whichever set the engine reports. Any other value checks nothing here.
		switch(mCoreInterface.getParagraphInfo().a_VAlign){
	        case 0:
	        case 5:
	        	mTextAlignGridView.setItemChecked(0, true);
	            break;
	        case 1:
	        case 6:
	        	mTextAlignGridView.setItemChecked(1, true);
	            break;
	        case 2:
	        case 7:
	        	mTextAlignGridView.setItemChecked(2, true);
	            break;
		}
	}
	
	@Override
	public String getTitleString(Activity activity){
		return activity.getString(R.string.string_ribbon_unit_name_text_align);
	}
	
    /**
     * This check and the two below each read the sheet format from the engine on every call and
     * compare its wVerticalAlignment with 0, 1 or 2.
     */
    public boolean isTopChecked() {
        if(mCoreInterface.getSheetFormatInfo().wVerticalAlignment == 0)
            return true;
        return false;
    }

    public boolean isCheckedMiddle() {
        if(mCoreInterface.getSheetFormatInfo().wVerticalAlignment == 1)
            return true;
        return false;
    }
    
    public boolean isCheckedBottom() {
        if(mCoreInterface.getSheetFormatInfo().wVerticalAlignment == 2)
            return true;
        return false;
    }
    
    @Override
    public boolean doNotAddScrollView(){
    	return true;
    }
    
    @Override
	protected int getPopupFragmentWidthFromChild() {
		// A fixed popup width is used here rather than a wrap or match layout constant.
		return 192;
	}
    
}
