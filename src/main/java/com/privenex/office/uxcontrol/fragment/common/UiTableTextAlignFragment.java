/*
 * Offers a 3-by-3 grid of cell text alignments and sends the chosen one to the engine as a packed
 * value. onItemClick maps a grid position to that value and then closes the popup. updateUI does
 * the reverse mapping, so the current alignment of the table shows as checked when the view opens.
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

public class UiTableTextAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Grid positions in row-major order: the row gives the vertical placement and the column gives
	 * the horizontal placement.
	 */
	public static final int ALIGN_LEFT_TOP		= 0;
	public static final int ALIGN_TOP 			= 1;
	public static final int ALIGN_RIGHT_TOP 	= 2;
	public static final int ALIGN_LEFT 			= 3;
	public static final int ALIGN_MIDDLE 		= 4;
	public static final int ALIGN_RIGHT 		= 5;
	public static final int ALIGN_LEFT_BOTTOM 	= 6;
	public static final int ALIGN_BOTTOM 		= 7;
	public static final int ALIGN_RIGHT_BOTTOM	= 8;

	public static UiTableTextAlignFragment newInstance()
	{
		return new UiTableTextAlignFragment();
	}
	
	private View mRootView = null;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	mRootView = inflater.inflate(R.layout.p7_frame_table_text_align_fragment_layout, container, false);

    	TableTextAlignGridAdapter oAdapter = new TableTextAlignGridAdapter(getActivity(), R.array.table_align_list);
    	m_oGridview = (GridView)mRootView.findViewById(R.id.table_align_gridview);
    	m_oGridview.setAdapter(oAdapter);
    	m_oGridview.setOnItemClickListener(this);

    	// Runs after the adapter is set, so setItemChecked acts on a populated grid.
    	updateUI();

	
    	return mRootView;
    }

	//자식클래스별 타이틀을 받아 화면 상단에 표시.
    @Override
    public String getTitleString(Activity activity)
    {
    	return activity.getString(R.string.string_ribbon_unit_name_text_align);
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
    	// high nibble: horizontal (1 left, 2 center, 3 right), low nibble: vertical (1 top, 2 middle, 3 bottom)
    	int nAlign = 17;
		// Example: position 4 (ALIGN_MIDDLE) gives 34, which is 0x22, meaning centre horizontally
		// and middle vertically. A position outside 0 to 8 keeps the default of 17.
		if( position == ALIGN_LEFT_TOP){
			nAlign = 17;
		} else if (position == ALIGN_TOP){
			nAlign = 33;
		} else if (position == ALIGN_RIGHT_TOP){
			nAlign = 49;
		} else if (position == ALIGN_LEFT){
			nAlign = 18;
		} else if (position == ALIGN_MIDDLE){
			nAlign = 34;
		} else if (position == ALIGN_RIGHT){
			nAlign = 50;
		} else if (position == ALIGN_LEFT_BOTTOM){
			nAlign = 19;
		} else if (position == ALIGN_BOTTOM){
			nAlign = 35;
		} else if (position == ALIGN_RIGHT_BOTTOM){
			nAlign = 51;
		}

    	CoCoreFunctionInterface.getInstance().setTableTextAlign(nAlign);
        UiNavigationController.getInstance().dismiss();	
	}
	
	private class TableTextAlignGridAdapter extends RadioGridImageArrayAdaptor
	{
		public TableTextAlignGridAdapter(Activity activity, int nResID ) {
			super(activity, nResID, 3);
		}

		@Override
        public View getView(int position, View convertView, ViewGroup parent)
		{
			CheckableLinearLayout v = (CheckableLinearLayout)convertView;
			if (v == null)
				v = (CheckableLinearLayout)LayoutInflater.from(getActivity() ).inflate(R.layout.common_gridview_item, parent, false);
			final ImageView icon = (ImageView) v.findViewById(R.id.image);
			// An entry that is not a resource falls back to ID 0.
			icon.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
			setViewBackground(v, CommonControl.getCommonCheckBackground());
			return v;	
		}
	}
	
	private GridView m_oGridview;

	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	/**
	 * An alignment value outside the nine codes matches no case, so no cell is checked.
	 */
	private void updateUI(){
		
		switch(CoCoreFunctionInterface.getInstance().getTableAtt().bAlign){
		
		case 17 :
			m_oGridview.setItemChecked(ALIGN_LEFT_TOP,	true);
			break;
		case 33 :
			m_oGridview.setItemChecked(ALIGN_TOP,	true);
			break;
		case 49 :
			m_oGridview.setItemChecked(ALIGN_RIGHT_TOP,	true);
			break;
		case 18 :
			m_oGridview.setItemChecked(ALIGN_LEFT,	true);
			break;
		case 34:
			m_oGridview.setItemChecked(ALIGN_MIDDLE,	true);
			break;
		case 50 :
			m_oGridview.setItemChecked(ALIGN_RIGHT,	true);
			break;
		case 19 :
			m_oGridview.setItemChecked(ALIGN_LEFT_BOTTOM,	true);
			break;
		case 35 :
			m_oGridview.setItemChecked(ALIGN_BOTTOM,	true);
			break;
		case 51 :
			m_oGridview.setItemChecked(ALIGN_RIGHT_BOTTOM,	true);
			break;
		default:
			break;
		}	
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Returns a fixed popup width instead of sizing to the content.
		return 192;
	}
}
