/*
 * A panel that shows chart style thumbnails in a grid and applies the one the user picks. On each
 * resume, init reads the current chart type and style, from the sheet chart property for document
 * type 2 and from the word/slide property otherwise. updateChartThumbnail then asks the core to
 * render thumbnails, fetches them from the hosting editor activity and builds the grid adapter;
 * init finally checks the current style's cell. A click maps the grid position to a style id, sets
 * it through the word/slide call and closes the navigation panel.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreChartProperty.ChartProperty;
import com.privenex.office.evengine.CoCoreChartProperty.ChartTypeList;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.EditorUtil;

public class UiChartStyleFragment extends UiCommonBaseFragment implements OnKeyListener, OnItemClickListener
{
	private GridView m_oGridStyle;
	
	private StyleGridAdapter				m_oStyleAdapter;
    private CoCoreChartProperty.ChartStyleListInfo 	m_ChartStyleListInfo;
    
    private Bitmap[] 		m_oChartThumbnail;
    private ChartTypeList 	m_OldChartType;
    
    private int             m_nStyleChart;
    private boolean m_bUpdateUI = false;
    // chart style 개수
    private int mChartStyleListCount;
	
    //////////////////////////////////////////////////////////////////////////////////
    // new, title
    //////////////////////////////////////////////////////////////////////////////////
	public static UiChartStyleFragment newInstance(){
		return new UiChartStyleFragment();
	}
	
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }
	
    //////////////////////////////////////////////////////////////////////////////////
    // life cycle
    //////////////////////////////////////////////////////////////////////////////////     
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.frame_page_sheet_property_style_chart, container, false);
		m_oGridStyle = (GridView)v.findViewById(R.id.style_grid);
		// Single choice lets setItemChecked in init mark exactly one cell as the current style.
		m_oGridStyle.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// init runs on every resume, so thumbnails and the checked cell are rebuilt from the
		// core's current state each time.
		init();
	}
	
	public void init(){
		// 2: sheet document
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2 ) {
			ChartProperty oProperty = CoCoreFunctionInterface.getInstance().getChartProperty();
			m_OldChartType = oProperty.getChartTypeList();
			m_nStyleChart = oProperty.nChartStyle;
		} else {
			m_OldChartType = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty().getChartTypeList();
			m_nStyleChart = CoCoreFunctionInterface.getInstance().getWordSlideChartStyle();
		}
		
		updateChartThumbnail();
		// The stored style value is turned into a grid position by the style list info, since the
		// two need not be equal.
		int pos = m_ChartStyleListInfo.getIndexChartStyle(m_nStyleChart);
		m_oGridStyle.setItemChecked(pos, true);
		m_oGridStyle.setOnItemClickListener(this);
		m_oGridStyle.setOnKeyListener(this);
	}

	@Override
	public String getTitleString(Activity a) 
	{
		return a.getString(R.string.string_word_style);
	}
	//////////////////////////////////////////////////////////////////////////////////
	// grid adapter
	//////////////////////////////////////////////////////////////////////////////////
	private class StyleGridAdapter extends BaseAdapter 
	{
		int[] m_nResourceIds;
		
		/**
		 * Only the array's length matters to the grid, as the item count. Each cell's image comes
		 * from m_oChartThumbnail at the same position.
		 */
		public StyleGridAdapter(int nCnt){
			m_nResourceIds = new int[nCnt];
			for(int i=0; i<nCnt; ++i)
				m_nResourceIds[i] = android.R.color.transparent;
		}
		
		@Override
		public int getCount() { return m_nResourceIds.length; }

		@Override
		public Integer getItem(int position) { return m_nResourceIds[position]; }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		 public View getView(int position, View convertView, ViewGroup parent) 
		 {
			// A recycled cell is reused; a new one is inflated only when none is given.
			CheckableLinearLayout nRet = (CheckableLinearLayout) convertView;
			
			if ( nRet == null)
			{
				 LayoutInflater inflater = LayoutInflater.from(getActivity());
				 nRet = (CheckableLinearLayout)inflater.inflate(R.layout.custom_widget_gridview_chart_style_item, parent, false);
			}
			
			ImageView image = (ImageView)nRet.findViewById(android.support.design.R.id.image);
			if( image!=null ){
				image.setImageBitmap(m_oChartThumbnail[position]);
				// Descriptions count from 1, so position 0 is read as style 1.
				image.setContentDescription(String.format(getActivity().getResources().getString(R.string.string_panel_style_chart), position+1));
			}

			setViewBackground(nRet, CommonControl.getCommonCheckBackground());	// 선택된 상태 변경 - Drawable 이용
			
			// The check is set from the grid's own choice state on every bind, so a recycled cell
			// never keeps an old check.
			if (m_oGridStyle.isItemChecked(position))
				nRet.setChecked(true);
			else
				nRet.setChecked(false);
			
			return nRet;
		 }
	}

	private void updateChartThumbnail()
	{
		// The column count is the style count divided by 8, using integer division. 16 to 23
		// styles give 2 columns of 312 px, 24 to 31 give 3 columns of 208 px, and any other count
		// gives 156 px. Width times columns stays 624 for 2, 3 and 4 columns.
		int wid = 0 , height = 0; 
        m_ChartStyleListInfo = CoCoreFunctionInterface.getInstance().getChartStyleListInfo();
        mChartStyleListCount = m_ChartStyleListInfo.getChartStyleListCount(); 
        if (mChartStyleListCount / 8 == 2) {
        	wid = 312;
        	height = 312;
        } else if(mChartStyleListCount / 8 == 3){
        	wid = 208;
        	height = 208;
        } else {
        	wid = 156;
        	height = 156;
        }
		
		// Thumbnails must be rendered at the chosen size before the activity's array is read on
		// the next line.
		CoCoreFunctionInterface.getInstance().setChartThumbnail(wid, height);
		m_oChartThumbnail = ((UxDocEditorBase)getActivity()).getChartThumbnail();
		// The adapter size and column count both come from the same style count, so every cell has
		// a thumbnail index.
		m_oStyleAdapter = new StyleGridAdapter(mChartStyleListCount);
		
		m_oGridStyle.setAdapter(m_oStyleAdapter);
		m_oGridStyle.setNumColumns(mChartStyleListCount / 8);
		EditorUtil.setGridViewHeightWrapContent(m_oGridStyle, mChartStyleListCount / 8, 9);
	}

	

	//////////////////////////////////////////////////////////////////////////////////
	// onClick
	//////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if ( m_bUpdateUI ) return;
	
		// The style list info maps grid position to style id, which is narrowed to short for the
		// core call.
		short sChartStyleId = (short)m_ChartStyleListInfo.getChartStyleIdPosition(position);
		CoCoreFunctionInterface.getInstance().setWordSlideChartStyle(sChartStyleId);
		UiNavigationController.getInstance().dismiss();
	}
	//////////////////////////////////////////
	// up key on the first row is consumed
	//////////////////////////////////////////
	@Override
	public boolean onKey(View v, int nKeyCode, KeyEvent oEvent) 
	{
		if ( oEvent.getAction() == KeyEvent.ACTION_DOWN )
		{
			if ( nKeyCode == KeyEvent.KEYCODE_DPAD_UP )
			{
				// Positions below the column count form the first row. With 3 columns, positions 0
				// to 2 play a click and keep focus in the grid instead of moving up.
				int pos = m_oGridStyle.getSelectedItemPosition();
				if ( pos < mChartStyleListCount / 8 )
				{
					v.playSoundEffect(SoundEffectConstants.CLICK);
					return true;
				}
			}
		}
		return false;
	}
}
