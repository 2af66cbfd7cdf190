/*
 * Lets the user choose a 3D bevel preset for the selected shape, or choose no bevel. A grid of
 * preset images and a one-row "no effect" list share onItemClick, which tells them apart by the
 * parent view. Grid cell p is sent as preset p + START_INDEX, and the "no effect" row sends 0.
 * onStart reads the current 3D format back into m_nCurrentPreset and checks the matching cell. The
 * list adapter uses that field to decide whether to show the done mark.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiSolidEffectFragment extends UiCommonBaseFragment implements android.widget.AdapterView.OnItemClickListener {
	
	private GridView m_oBevelGridView;
	private ListView m_oNoEffectListView;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Holds the 0-based grid position of the current preset, or -1 when no bevel is set.
	 */
	private int m_nCurrentPreset = 0;
	
	/**
	 * Offset between grid positions and preset numbers, because preset 0 means no bevel.
	 */
	private final int START_INDEX    = 1;
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public static UiSolidEffectFragment newInstance()
	{
		UiSolidEffectFragment oFragment =  new UiSolidEffectFragment();		
		return oFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.frame_panel_effect_solid_layout, container, false);
		
		m_oNoEffectListView = (ListView) rootView.findViewById(R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener( this );
		
		SolidEffectGridAdapter m_oBevelAdapter = new SolidEffectGridAdapter(getActivity(), R.array.array_effect_solid_image);
		m_oBevelGridView = (GridView) rootView.findViewById(R.id.solid_effect_gridview);
		m_oBevelGridView.setAdapter(m_oBevelAdapter);
		m_oBevelGridView.setOnItemClickListener( this );
		
		// Assigned here, before onStart calls refresh3DFormat, which needs it.
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if ( parent == m_oBevelGridView )
		{
			m_nCurrentPreset = position;
			// For example, tapping cell 2 stores 2 and sends preset 3.
			mCoreInterface.setShapeEffect3DFormat( 110, m_nCurrentPreset + START_INDEX, true );
		}
		else if ( parent == m_oNoEffectListView )
		{
			// Every grid cell is unchecked before the bevel is cleared, so no preset stays marked.
			setClearCheck();
			mCoreInterface.setShapeEffect3DFormat( 110, 0, true );
		}
		
		UiNavigationController.getInstance().dismiss();
	}

	/**
	 * Always shows exactly one row with a fixed icon and label.
	 */
	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;
		
		public NoEffectListAdapter()
		{
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId = R.string.string_panel_effect_no_solid;
		}
		
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			if ( view == null )
			{
				view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}

			ImageView leftImage = (ImageView) view.findViewById(R.id.image);
			leftImage.setBackgroundResource( mDrawableId );
			
			ImageView optionImage = (ImageView) view.findViewById(R.id.option);
		
			// The done mark appears only when m_nCurrentPreset is -1.
			if ( m_nCurrentPreset != -1 )
			{
				optionImage.setVisibility( View.GONE );
			}
			else
			{
				optionImage.setImageResource(R.drawable.p7_ed_btn_done);
			}
			
			TextView middleText = ((TextView)(view.findViewById(R.id.name)));
			middleText.setText( mTextId );
			return view;
		}
	}
	
	
	private void setClearCheck()
	{
		for( int i=0; i<m_oBevelGridView.getCount(); i++ )
			m_oBevelGridView.setItemChecked(i, false);
			
	}
	
	/**
	 * A null format leaves m_nCurrentPreset and the checks unchanged. A bevel type of 0 gives -1,
	 * and any other type t checks cell t - 1, so type 4 checks cell 3.
	 */
	private void refresh3DFormat()
	{
		EV.SHAPE_3D_FORMAT shapeFmt = mCoreInterface.getShapeEffect3DFormat();
		if( shapeFmt == null )
			return;
		
		if( shapeFmt.nBevelTopType == 0 )
			m_nCurrentPreset = -1;
		else
		{
			m_nCurrentPreset = shapeFmt.nBevelTopType-START_INDEX;
			m_oBevelGridView.setItemChecked( m_nCurrentPreset, true );	
		}
	}
	
	@Override
	public String getTitleString(Activity parentActivity) {
		return parentActivity.getResources().getString(R.string.string_panel_effect_solid);
	}
	
	private class SolidEffectGridAdapter extends RadioGridImageArrayAdaptor
	{
		public SolidEffectGridAdapter(Activity oActivity, int nRId) {
			super(oActivity, nRId, 3);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CheckableLinearLayout result = (CheckableLinearLayout) convertView;
			if (result == null)
				result = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent, false);

			ImageView image = (ImageView) result.findViewById(R.id.image);

			// Image ids come from the base adaptor's typed array; an id that cannot be resolved
			// gives 0.
			image.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
			
			setViewBackground(result, CommonControl.getCommonCheckBackground());
			
			return result;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Syncs the checked cell with the current shape each time the popup starts.
		refresh3DFormat();
	}
}
