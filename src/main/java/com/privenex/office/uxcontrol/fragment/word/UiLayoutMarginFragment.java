/*
 * Lets the user pick a preset page margin from a three-image grid, or open a custom-margin dialog
 * from a one-item list, and writes the result to the engine's page layout. onCreateView builds
 * both widgets and loads the current layout with code 5, and onStart shows its marginType in the
 * grid. A grid click exports the preset and closes the popup. A list selection reaches onCommand,
 * then onRunSelectedItemFuction, which opens the dialog with this fragment as listener. The
 * eUC_Custom_Margin command brings the four margins back, and onCommand writes them into the
 * engine's struct itself.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiCustomMarginDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.word.WordPageLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class UiLayoutMarginFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiUnitView.OnCommandListener {
	
	public final static int LAYOUT_MARGIN_STANDARD = 0;		//!> Margin Standard
    public final static int LAYOUT_MARGIN_NARROW = 1;		//!> Margin Narrow
    public final static int LAYOUT_MARGIN_WIDE = 2;		    //!> Margin Wide
    
    private View mRootView = null;
    private WordPageLayoutInfo	mPageLayoutInfo;
    private WordPageLayoutInfo 	mPageLayoutWarningInfo;
	/**
	 * Holds the last choice made in this instance: -1 before any choice, 1, 2 or 4 after a grid
	 * click, and 0 after custom margins. onCreateView reads it so that a rebuilt view still shows
	 * no preset after a custom entry.
	 */
	private int mCurrentMaginType =  -1;
	
	private GridView m_oGridview;
	
	private class MarginGridAdapter extends RadioGridImageArrayAdaptor {
		
		public MarginGridAdapter(Activity a_Activity, int a_nResArrID) {
			super(a_Activity, a_nResArrID, 3);
		}

		@Override
		public View getView(int a_nPosition, View a_oConvertView, ViewGroup a_oParent) {
			
			CheckableLinearLayout oView = (CheckableLinearLayout)a_oConvertView;
			if (oView == null) {
				LayoutInflater oInflator = LayoutInflater.from(getActivity());
				oView = (CheckableLinearLayout)oInflator.inflate(R.layout.common_gridview_item, a_oParent, false);
				oView.setLayoutParams(new AbsListView.LayoutParams((int)oView.getResources().getDimension(R.dimen.word_page_layout_item_width_height),
						(int)oView.getResources().getDimension(R.dimen.word_page_layout_item_width_height)));
			}

			ImageView oImageView = (ImageView) oView.findViewById(R.id.image);
			oImageView.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(a_nPosition, 0)));
			setViewBackground(oView, CommonControl.getCommonCheckBackground());
			
			return oView;
		}
	}
	
    /**
     * Each row is read in order into the LayoutMarginMenuItem constructor as text string resource,
     * image id, second text id and action code; the single custom row has -1 in both id slots.
     */
    private final int[][] mIndentMenu =
    {
        { R.string.string_Pagelayout_Margin_Custom,		-1, -1, LayoutMarginMenuItem.LAYOUT_MARGIN_CUSTOM },
    };
    
    private int[][] mMenuArray = mIndentMenu;
    
	static public UiLayoutMarginFragment newInstance() {
		return  new UiLayoutMarginFragment();
	}
	
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	@Override
	public View onCreateView(final LayoutInflater a_oInflater, ViewGroup a_oContainer, Bundle savedInstanceState) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		

        UiUnit_ListControl.Item menuItem;
        // Builds one list item per menu row, and mMenuItems keeps them in display order so
        // onCommand can map a selected position back to its action code.
        for (int i=0; i<mMenuArray.length; i++) {
            menuItem = new LayoutMarginMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
            mMenuItems.add(menuItem);
        }
        
        // 첫번째 아이템(custom)을 굵게, 가운데 정렬로 표시
        mMenuItems.get(0).setTextBold(true);
        mMenuItems.get(0).setTextGravityCenter(true);
        
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Maps the list's item-selected event to eUC_ItemSelect, which reaches onCommand through
		// the listener registered next.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		
		m_oListControl.getNativeView().setDivider(new ColorDrawable(Color.LTGRAY));
		m_oListControl.setDividerHeight(1);

		mRootView = a_oInflater.inflate(R.layout.fragment_word_layout_margin, a_oContainer, false);

		((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

		MarginGridAdapter		oGridViewadapter  = new MarginGridAdapter(getActivity(), R.array.word_layout_tab_margin_list);
		mPageLayoutWarningInfo	= new WordPageLayoutInfo();
		m_oGridview = (GridView)mRootView.findViewById(R.id.margin_gridview);
		m_oGridview.setAdapter(oGridViewadapter);
		m_oGridview.setOnItemClickListener(this);
		
		// load current page info
		mPageLayoutInfo	= new WordPageLayoutInfo();
		mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(5));
				
		// when click custom
		if(mCurrentMaginType == 0) {
			mPageLayoutInfo.marginType = 0;
		}
                
		return mRootView;	
	}

	@Override
	public void onStart() {
		super.onStart();
		updateUI();
	}
	
	@Override
	public void onCommand(UiUnitView a_oUnitView, UiEnum.EUnitCommand a_eCmd, Object... params) {

		switch (a_eCmd) {
		// Expects params[0] to params[3] as Float left, top, right and bottom, the order in which
		// the dialog was given them; any other type throws ClassCastException. marginType becomes
		// 0, the same value as LAYOUT_MARGIN_STANDARD, which updateUI reads as no preset.
		case eUC_Custom_Margin : {
				mPageLayoutInfo.marginType = LAYOUT_MARGIN_STANDARD;
                mCurrentMaginType = 0;

				mPageLayoutInfo.marginLeft = (Float) params[0];
				mPageLayoutInfo.marginTop = (Float)params[1];
				mPageLayoutInfo.marginRight = (Float)params[2];
				mPageLayoutInfo.marginBottom = (Float)params[3];

				// This path reads the struct with code 1 and ORs 2 into nPaperMask, keeping its
				// other bits. It copies the margins itself, and the int cast truncates toward
				// zero, e.g. 72.9 becomes 72. The popup is not dismissed here.
				EV.PAPER_INFO info = CoCoreFunctionInterface.getInstance().getPageLayoutInfo(1);
				info.nPaperMask |= 2;
				info.ePaperMargin = 0;
				info.nLeft = (int)mPageLayoutInfo.marginLeft;
				info.nTop = (int)mPageLayoutInfo.marginTop;
				info.nRight = (int)mPageLayoutInfo.marginRight;
				info.nBottom = (int)mPageLayoutInfo.marginBottom;

				CoCoreFunctionInterface.getInstance().setPageLayoutInfo(info);
			}
			break;

        case eUC_ItemSelect: {
        	// params[0] is the selected list position. It indexes mMenuItems, and every entry
        	// there is a LayoutMarginMenuItem, so the cast holds.
        	int position = (Integer)params[0];
        	UiUnit_ListControl.Item menuItem = mMenuItems.get(position);
            int whatToDo = ((LayoutMarginMenuItem)menuItem).getWhatToDo();
            onRunSelectedItemFuction(whatToDo);
        }
            break;

		default:
			break;
		}

	}
	
	/**
	 * Only LAYOUT_MARGIN_CUSTOM has an action, and any other code does nothing. The dialog opens
	 * with the current four margins and reports back to onCommand through setListener.
	 */
	public void onRunSelectedItemFuction(int a_nWhatToDo) {
		switch (a_nWhatToDo)
        {
	        case LayoutMarginMenuItem.LAYOUT_MARGIN_CUSTOM:
	        {
	        	mPageLayoutInfo.marginType = LAYOUT_MARGIN_STANDARD;
	
				UiCustomMarginDialogFragment oFragment = UiCustomMarginDialogFragment.newInstance(mPageLayoutInfo.marginLeft, mPageLayoutInfo.marginTop, mPageLayoutInfo.marginRight, mPageLayoutInfo.marginBottom);
				oFragment.setListener(UiLayoutMarginFragment.this);
	
				oFragment.show();
        	}
        	break;
        }
	}

	@Override
	public void onItemClick(AdapterView<?> a_oAdapterView, View a_oArg1, int a_nPosition, long a_nArg3) {
		
		mPageLayoutInfo.menuType = 5;
		// Positions 0, 1 and 2 store marginType 1, 2 and 4, the values updateUI checks for. Any
		// other position keeps the loaded marginType but still exports it.
		if (a_nPosition == 0) {
			mPageLayoutInfo.marginType = 1;
		} else if (a_nPosition == 1) {
			mPageLayoutInfo.marginType = 2;
		} else if (a_nPosition == 2) {
			mPageLayoutInfo.marginType = 4;
		}
		mCurrentMaginType = mPageLayoutInfo.marginType;
		
		EV.PAPER_INFO info = CoCoreFunctionInterface.getInstance().getPageLayoutInfo(5);		
		mPageLayoutInfo.exportTo(info);
		
		CoCoreFunctionInterface.getInstance().setPageLayoutInfo(info);
		
		UiNavigationController.getInstance().dismiss();	
	}
	
	private void updateUI() {
		
		// Runs separate tests on marginType: 1, 2 and 4 check cells 0, 1 and 2, 0 clears every
		// choice, and any other value changes nothing.
		if ( mPageLayoutInfo.marginType == 1) {
			m_oGridview.setItemChecked(0, true);
		}
		if ( mPageLayoutInfo.marginType == 2) {
			m_oGridview.setItemChecked(1, true);
		}
		if ( mPageLayoutInfo.marginType == 4) {
			m_oGridview.setItemChecked(2, true);
		}
		if ( mPageLayoutInfo.marginType == 0) {
			m_oGridview.clearChoices();
		}
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.dialog_page_layout_margins);
	}
	
	/**
	 * A list item that carries an action code for onRunSelectedItemFuction alongside the text and
	 * ids passed to the base item.
	 */
	public static class LayoutMarginMenuItem extends UiUnit_ListControl.Item 
	{
	    public static final int LAYOUT_MARGIN_CUSTOM        = 0;       /*!< LAYOUT　Margin custom */

	    protected int mWhatToDo;
	    
	    public LayoutMarginMenuItem(String text, int imgResId, int secondTextId,
	            int whatToDo) {
	        super(text, imgResId, secondTextId);
	        mWhatToDo = whatToDo;
	    }

	    public int getWhatToDo() {
	        return mWhatToDo;
	    }

	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 276;
	}


}
