/*
 * Shows a grid of alignment icons in a popup, checks the cell for the current paragraph's
 * horizontal alignment when the fragment starts, and applies a new alignment to the core when a
 * cell is tapped. Grid positions 0 to 3 map to the left, center, right and justify codes, and
 * those codes are also the values read back from the paragraph info, so one number serves as both
 * grid position and alignment code. Icons come from an array resource through an adapter that
 * draws each cell as a checkable item.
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

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.word.WordPageLayoutInfo;

public class UiWordHomeAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private WordPageLayoutInfo mPageLayoutInfo;
	
    /**
     * Alignment codes passed to setParagraphAlign and compared with a_HAlign; each also equals the
     * grid position of its icon.
     */
    public static final int ALIGN_LEFT 		= 0; 
    public static final int ALIGN_CENTER 	= 1;
    public static final int ALIGN_RIGHT 	= 2;
    public static final int ALIGN_JUSTIFY = 3;
    private View mRootView = null;
    private GridView m_oGridview;

	public static UiWordHomeAlignFragment newInstance()
	{
		UiWordHomeAlignFragment f = new UiWordHomeAlignFragment();
		return f;
	}
	
	public UiWordHomeAlignFragment()
	{
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		mRootView = inflater.inflate(R.layout.frame_fragment_document_align_layout, container, false);
		
		OrientationGridAdapter adapter = new OrientationGridAdapter(getActivity(),  R.array.word_align_list);

		m_oGridview = (GridView) mRootView.findViewById(R.id.document_align_gridview);
		m_oGridview.setAdapter(adapter);
		m_oGridview.setOnItemClickListener(this);
		
		// Copies the layout info for page 0 into a local object when the view is built.
		mPageLayoutInfo = new WordPageLayoutInfo();
		mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(0));
		
		return mRootView;
	}
	
	@Override
	public String getTitleString(Activity activity) 
	{
		
		return activity.getString(R.string.string_panel_paragraph_alignment);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// onStart runs after onCreateView in the fragment lifecycle, so m_oGridview exists by the
		// time updateUI checks the current alignment.
		this.updateUI();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Stays -1 for any position outside 0 to 3; for example, tapping position 2 gives
		// ALIGN_RIGHT, which is 2.
		int _nMenu = -1;

		if(position == 0)		_nMenu = ALIGN_LEFT;
		else if(position == 1)	_nMenu = ALIGN_CENTER;	
		else if(position == 2)	_nMenu = ALIGN_RIGHT;	
		else if(position == 3)	_nMenu = ALIGN_JUSTIFY;
		
		CoCoreFunctionInterface.getInstance().setParagraphAlign(_nMenu);
		
		// The popup closes after every tap, once the alignment has been sent.
		UiNavigationController.getInstance(). dismiss();	
	}

	private void updateUI()
	{
		// A value outside 0 to 3 matches no case, so this method checks no cell.
		int nHAlign = CoCoreFunctionInterface.getInstance().getParagraphInfo().a_HAlign;
		switch( nHAlign )
		{
			case ALIGN_LEFT :
				m_oGridview.setItemChecked(ALIGN_LEFT, true);
				break;
			case ALIGN_CENTER :
				m_oGridview.setItemChecked(ALIGN_CENTER, true);
				break;
			case ALIGN_RIGHT :
				m_oGridview.setItemChecked(ALIGN_RIGHT, true);
				break;
			case ALIGN_JUSTIFY :
				m_oGridview.setItemChecked(ALIGN_JUSTIFY, true);
				break;
		}
	}
	
	private class OrientationGridAdapter extends RadioGridImageArrayAdaptor
	{
		public OrientationGridAdapter(Activity activity, int arrayID)
		{
			super(activity, arrayID, 2);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses the recycled cell when the grid supplies one and inflates a new checkable
			// cell only when convertView is null.
			CheckableLinearLayout item = (CheckableLinearLayout)convertView;
			if(item == null)
				item = (CheckableLinearLayout)LayoutInflater.from(UiWordHomeAlignFragment.this.getActivity()).inflate(R.layout.common_gridview_item, parent, false);
			
			ImageView icon = (ImageView)item.findViewById(android.support.design.R.id.image);
			// Takes the icon resource at this position from the adapter's typed array, with 0 as
			// the default when no resource is defined there.
			icon.setImageDrawable(CommonControl.getEnableStateDrawable(UiWordHomeAlignFragment.this.getActivity(), m_ResIDArray.getResourceId(position, 0)));

			// Applies the common check background to every returned cell, whether it was newly
			// inflated or reused.
			UiWordHomeAlignFragment.this.setViewBackground(item, CommonControl.getCommonCheckBackground());
			
			return item;
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() 
	{
		return 248;
	}
}
