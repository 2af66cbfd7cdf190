/*
 * Shows two grids of alignment images in a popup and applies the tapped choice to the current
 * selection through the CoCoreFunctionInterface singleton. onItemClick turns a grid position into
 * an engine alignment code. Document type 2 gets sheet codes plus a flag saying whether that
 * alignment is already applied, and every other type gets paragraph codes. After the engine call
 * it refreshes the ribbon and closes the popup. onStart then checks the cells that match the
 * alignment the engine reports, using the reverse of the same position-to-code tables.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiHomeAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private GridView m_oHorizontalGridview;
	private GridView m_oVerticalGridview;

	private View	view;	
  
    
    public static UiHomeAlignFragment newInstance()
    {
    	UiHomeAlignFragment newAlignFragment = new UiHomeAlignFragment();
    	
    	return newAlignFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.p7_frame_page_word_property_paragraph_alignment, container,false);

        AlignGridAdapter hAdaptor = null;

        // Document type 3 gets the word_align_list images and every other type gets
        // sheet_align_list; the vertical grid uses shape_align for all types.
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3){
        	hAdaptor = new AlignGridAdapter(getActivity(), R.array.word_align_list);
        }else{
        	hAdaptor = new AlignGridAdapter(getActivity(), R.array.sheet_align_list);
        }

        AlignGridAdapter vAdaptor = new AlignGridAdapter(getActivity(), R.array.shape_align);

        m_oHorizontalGridview = (GridView)view.findViewById(R.id.sheet_horizontal_align_gridview);
        m_oHorizontalGridview.setAdapter(hAdaptor);
        m_oHorizontalGridview.setOnItemClickListener(this);

        m_oVerticalGridview = (GridView)view.findViewById(R.id.sheet_vertical_align_gridview);
        m_oVerticalGridview.setAdapter(vAdaptor);
        m_oVerticalGridview.setOnItemClickListener(this);

        // Only document type 3 sets four columns on both grids, which pairs with the wider popup
        // width returned for that type below.
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
        {
        	m_oHorizontalGridview.setNumColumns(4);
            m_oVerticalGridview.setNumColumns(4);
        }


        return view;
    }

    @Override
	public String getTitleString(Activity activity )
	{
		return activity.getString( R.string.string_panel_paragraph_alignment);
	}
    
    @Override
    protected int getPopupFragmentWidthFromChild()
    {
    	// 248 suits the four-column layout of document type 3; every other type gets 192.
    	if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
    		return 248;
    	else
    		return 192;


    }

	/**
	 * Both grids share this listener, and the tapped grid is found by comparing parent by
	 * reference with the two fields. align stays -1 when a position has no mapping.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		GridView adapterView = (GridView)parent;

		int align = -1;

		// For document type 2 the flag is read from the sheet format info before the new value is
		// sent, so it describes the old state. For example, tapping horizontal position 1 while
		// wHorizontalAlignment is 2 sends setSheetHorizontalAlign(2, true).
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2)
		{
			boolean ischecked = false;

			if( adapterView == m_oHorizontalGridview )
			{
				if(position == 0)
				{
					align = 1;
                    ischecked = isCheckedLeft();
				}else if(position == 1)
				{
					align = 2;
                    ischecked = isCheckedCenter();
				}else if(position == 2)
				{
					align = 3;
                    ischecked = isCheckedRight();
				}else if(position == 3){
					align = 5;
				}

                CoCoreFunctionInterface.getInstance().setSheetHorizontalAlign(align, ischecked);

                ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
                UiNavigationController.getInstance().dismiss();

			}else if( adapterView == m_oVerticalGridview){

                // Positions 0 to 2 equal VALIGN_TOP, VALIGN_MIDDLE and VALIGN_BOTTOM; the grid
                // offers no cell for the JUSTIFY or DISTRIBUTE codes.
                if (position == 0) {
                    align = 0;
                    ischecked = isCheckedTop();
                } else if (position == 1) {
                    align = 1;
                    ischecked = isCheckedMiddle();
                } else if (position == 2) {
                    align = 2;
                    ischecked = isCheckedBottom();
                }

                CoCoreFunctionInterface.getInstance().setSheetVerticalAlign(align, ischecked);

                ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
                UiNavigationController.getInstance().dismiss();
			}

		}else { //cell docType이 아닌 경우


			if( adapterView == m_oHorizontalGridview )
			{
				if(position == 0)
				{
					align = ALIGN_LEFT;
				}else if(position == 1)
				{
					align = ALIGN_CENTER;
				}else if(position == 2)
				{
					align = ALIGN_RIGHT;
				}else if(position == 3){
					align = ALIGN_JUSTIFY;
				}
			}else if( adapterView == m_oVerticalGridview)
			{
				// paragraph vertical alignment codes: top 5, middle 6, bottom 7
				if(position == 0)
				{
					align = 5;
				}else if(position == 1)
				{
					align = 6;
				}else if(position == 2)
				{
					align = 7;
				}
			}

			// One call serves both grids, so a horizontal pick sends 0 to 3 and a vertical pick
			// sends 5 to 7 through the same entry point.
			CoCoreFunctionInterface.getInstance().setParagraphAlign(align);

            ((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();

			UiNavigationController.getInstance().dismiss();
		}
	}
    
    private class AlignGridAdapter extends RadioGridImageArrayAdaptor
    {
        public AlignGridAdapter( Activity activity, int arrayResourceID)
        {
            super( activity, arrayResourceID, 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent )
        {
        	// A non-null convertView is a recycled cell and is reused; only a null one causes
        	// common_gridview_item to be inflated, and its root must be a CheckableLinearLayout
        	// for the cast.
        	CheckableLinearLayout view = (CheckableLinearLayout)convertView;
            if(view == null)
            	view = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_item, parent,false);
           
            ImageView image = (ImageView)view.findViewById(R.id.image);
            // The check background is set on every call, so recycled cells and new cells both
            // carry it.
            image.setImageDrawable((Drawable)getItem(position));
            setViewBackground(view, CommonControl.getCommonCheckBackground());
            
            return view;
        }
    }
    
 	/**
 	 * Paragraph horizontal codes equal the grid positions, so position n sends code n and a_HAlign
 	 * n checks cell n.
 	 */
 	public static final int ALIGN_LEFT = 0;
 	public static final int ALIGN_CENTER = 1;
 	public static final int ALIGN_RIGHT = 2;
 	public static final int ALIGN_JUSTIFY = 3;
 	
 	public static final int ALIGN_TOP = 0;
 	public static final int ALIGN_MIDDLE = 1;
 	public static final int ALIGN_BOTTOM = 2;
 	
    /**
     * The horizontal grid exposes only LEFT, CENTER, RIGHT and JUSTIFY (1, 2, 3, 5), taken from
     * positions 0 to 3; GENERAL, FILL, CENTER_CONTINUOUS and DISTRIBUTE have no cell.
     */
    public static interface SHEET_HALIGN_TYPE {
	     static int HALIGN_GENERAL =0; // 기본 값
	     static int HALIGN_LEFT= 1; // 좌측 정렬
	     static int HALIGN_CENTER= 2; // 가운데 정렬
	     static int HALIGN_RIGHT= 3;  // 오른쪽 정렬
	     static int HALIGN_FILL= 4;  // 채우기
	     static int HALIGN_JUSTIFY=5; // 양쪽 정렬
	     static int HALIGN_CENTER_CONTINUOUS=6; // 선택 영역의 가운데로
	     static int HALIGN_DISTRIBUTE=7; // 배분 정렬
	}
	
	public static interface SHEET_VALIGN_TYPE {
	     static int VALIGN_TOP = 0;        // 위쪽 맞춤
	     static int VALIGN_MIDDLE = 1;     // 가운데 맞춤
	     static int VALIGN_BOTTOM = 2;     // 아래쪽 맞춤
	     static int VALIGN_JUSTIFY = 3;    // 양쪽 맞춤
	     static int VALIGN_DISTRIBUTE = 4; // 배분 맞춤
	}
	
	/**
	 * Each helper fetches the sheet format info again and compares one axis with a single code.
	 * onItemClick calls them before changing the value.
	 */
	public boolean isCheckedRight()
	{
        return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wHorizontalAlignment == 3 ? true : false;
	}
	
	public boolean isCheckedCenter()
	{
        return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wHorizontalAlignment == 2 ? true : false;
	}

	public boolean isCheckedLeft()
	{
        return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wHorizontalAlignment == 1 ? true : false;
	}

	public boolean isCheckedTop(){
		return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wVerticalAlignment == 0 ? true : false;
	}
	public boolean isCheckedMiddle(){
		return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wVerticalAlignment == 1 ? true : false;
	}
	public boolean isCheckedBottom(){
		return CoCoreFunctionInterface.getInstance().getSheetFormatInfo().wVerticalAlignment == 2 ? true : false;
	}




	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}	
	
	/**
	 * Nothing is cleared first, so a code with no matching cell leaves that grid's earlier check
	 * as it was.
	 */
	private void updateUI()
	{

        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2)
        {
        	EV.SHEET_FORMAT_INFO sheetFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();


            int horizontal_Align = sheetFormatInfo.wHorizontalAlignment;			//set Horizontal value
        	// Reverse of the sheet click table: code 5 returns to position 3, and unlisted codes
        	// check no cell.
        	switch(horizontal_Align)
            {
                case 1:
                    m_oHorizontalGridview.setItemChecked(0, true);
                    break;
                case 2:
                    m_oHorizontalGridview.setItemChecked(1, true);
                    break;
                case 3:
                    m_oHorizontalGridview.setItemChecked(2, true);
                    break;
                case 5:
                    m_oHorizontalGridview.setItemChecked(3, true);
                    break;
            }


			int vertical_align = sheetFormatInfo.wVerticalAlignment;				//set Vertical Value
			switch (vertical_align){
				case 0: m_oVerticalGridview.setItemChecked(0, true); break;
				case 1: m_oVerticalGridview.setItemChecked(1, true); break;
				case 2: m_oVerticalGridview.setItemChecked(2, true); break;
			}

        }else
        {
        	// Other document types read paragraph info: a_VAlign 5, 6 and 7 map to vertical cells
        	// 0, 1 and 2. For example, a_VAlign 6 checks the middle cell.
        	EV.PARAATT_INFO aParaInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();

            int vertical_align = aParaInfo.a_VAlign; // 세로 정렬 값
            switch (vertical_align)
            {
                case 5:
                    m_oVerticalGridview.setItemChecked(0, true);
                    break;
                case 6:
                    m_oVerticalGridview.setItemChecked(1, true);
                    break;
                case 7:
                    m_oVerticalGridview.setItemChecked(2, true);
                    break;
            }


        	int horizontal_align = aParaInfo.a_HAlign;
        	switch (horizontal_align)
        	{
        		case 0: m_oHorizontalGridview.setItemChecked(0, true); break;
    			case 1: m_oHorizontalGridview.setItemChecked(1, true); break;
    			case 2: m_oHorizontalGridview.setItemChecked(2, true); break;
    			case 3: m_oHorizontalGridview.setItemChecked(3, true); break;
        	}
        	
        }
	}
     
}
