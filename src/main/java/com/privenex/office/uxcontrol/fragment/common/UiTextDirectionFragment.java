/*
 * Shows a popup list of text-direction choices and applies the tapped one through the core engine.
 * onCreateView picks one of four menu tables by document extension type. It builds one
 * TextDirectionMenuItem per row and checks the row whose text-flow value equals the engine's
 * current flow. It disables the two rotation rows when bit 1 of the object edit info is set, and
 * it loads a page-layout copy. onCommand gets list selections and sends them either to the
 * page-layout path, for extension types 2 and 18 when the object base type is 0, or to the general
 * setTextFlow path. Every path closes the popup, except the stacked row for extension type 19,
 * which opens a sub-fragment instead.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.slide.UiSlideVerticalTextDirectionFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.word.WordPageLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class UiTextDirectionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    private CoCoreFunctionInterface mCoreInterface;
    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private View mRootView = null;
    
    /**
     * Loaded in onCreateView from page-layout info 2, then changed and exported only by the Word
     * path.
     */
    private WordPageLayoutInfo mPageLayoutInfo;
    
    // columns: title, icon, text flow, sub menu icon
    private final int[][] mTextDirectionMenu = {{R.string.string_panel_direction_horizontal, R.drawable.p7_rb_ico_textdirectionhori, 0, -1},    
    										{R.string.string_panel_direction_vertical, R.drawable.p7_rb_ico_textdirectionvert, 2, -1},
    										{R.string.string_panel_direction_rotate90, R.drawable.p7_rb_ico_textdirection90, 3, -1},
    										{R.string.string_panel_direction_rotate270, R.drawable.p7_rb_ico_textdirection270, 4, -1},
    										{R.string.string_panel_direction_rotate270_asian, R.drawable.p7_rb_ico_textdirectionword270, 1, -1}};
    
    /**
     * Offers only horizontal and vertical; this table is chosen for extension type 3.
     */
    private final int[][] mHwpTextDirectionMenu = {{R.string.string_panel_direction_horizontal, R.drawable.p7_rb_ico_textdirectionhori, 0, -1},    
    										{R.string.string_panel_direction_vertical, R.drawable.p7_rb_ico_textdirectionvert, 2, -1}};
    
    /**
     * Chosen for extension type 1: horizontal, vertical and the Asian 270 row, without the two
     * plain rotations.
     */
    private final int[][] mSlide2003TextDirectionMenu = {{R.string.string_panel_direction_horizontal, R.drawable.p7_rb_ico_textdirectionhori, 0, -1},
    		{R.string.string_panel_direction_vertical, R.drawable.p7_rb_ico_textdirectionvert, 2, -1},
    		{R.string.string_panel_direction_rotate270_asian, R.drawable.p7_rb_ico_textdirectionword270, 1, -1}};
    		
    /**
     * Chosen for extension type 19. Its stacked row carries a sub-menu arrow icon, which matches
     * onTextDirectionItemSelected opening a sub-fragment for flow 1 in that type.
     */
    private final int[][] mPptxTextDirectionMenu = {{R.string.string_panel_direction_horizontal, R.drawable.p7_rb_ico_textdirectionhori, 0, -1, -1},
    										{R.string.string_panel_direction_vertical, R.drawable.p7_rb_ico_textdirectionvert, 2, -1, -1},
    										{R.string.string_panel_direction_rotate90, R.drawable.p7_rb_ico_textdirection90, 3, -1, -1},
    										{R.string.string_panel_direction_rotate270, R.drawable.p7_rb_ico_textdirection270, 4, -1, -1},
    										{R.string.string_text_direction_stacked, R.drawable.p7_rb_ico_textdirectionword270, 1, R.drawable.p7_pop_ico_listarrow, -1}};
    
    /**
     * The default table stays in use for any extension type other than 1, 19 and 3.
     */
    private int[][] mMenuArray = mTextDirectionMenu;
    
    /**
     * A snapshot of the engine's flow, read once per view creation and used only to set the check
     * marks.
     */
    private int mTextFlow ;
    
	public static UiTextDirectionFragment newInstance() {
        return new UiTextDirectionFragment();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        
        if(mCoreInterface.getDocumentExtType() == 1){
        	mMenuArray = mSlide2003TextDirectionMenu;
        }else if( mCoreInterface.getDocumentExtType() == 19 ){
        	mMenuArray = mPptxTextDirectionMenu;
        }else if(mCoreInterface.getDocumentExtType() == 3){
        	mMenuArray = mHwpTextDirectionMenu;
        }
        
        mTextFlow = mCoreInterface.getTextFlow();
        	        
        CMLog.e("NPC-10619", "TEXT FLOW TYPE" + mTextFlow);
	    // The list keeps table order, so a selected index later maps straight back to its table
	    // row.
	    int numItems =  mMenuArray.length;
	    for ( int i = 0; i < numItems; i++ ) {
	    	// Column 0 is resolved to a string; the icon, the flow value (stored as what-to-do)
	    	// and the sub-menu icon pass through unchanged.
	    	TextDirectionMenuItem oMenu = new TextDirectionMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );
	    	
	    	// Only the rotate-90 and rotate-270 rows (flow 3 and 4) get an enable check; the other
	    	// rows keep their default state.
	    	switch(mMenuArray[i][2]){
	    		case 3:
	    		case 4:
	    			oMenu.setEnable(isMenuEnable());
	    			break;
	    	}
	    	// If the current flow is 2, only the vertical row is checked. A flow that matches no
	    	// row leaves every row unchecked.
	    	oMenu.setChecked(mTextFlow == mMenuArray[i][2]);
	    	mMenuItems.add( oMenu );
	    }
	    
	    m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
	    // Selecting a row makes the list control send eUC_ItemSelect to onCommand, with the row
	    // index as the first parameter.
	    m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
	    m_oListControl.registerCommandListener(this);
	    
	    mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
        ((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
        
        mPageLayoutInfo = new WordPageLayoutInfo();
        // Loaded with the same argument, 2, that the Word path later fetches and writes back.
        mPageLayoutInfo.loadFrom(CoCoreFunctionInterface.getInstance().getPageLayoutInfo(2));    
        
        return mRootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCommand(UiUnitView unit, UiEnum.EUnitCommand command, Object... params) {
		switch(command){
			case eUC_ItemSelect:
				// The index is valid for mMenuItems because the list control was built from that
				// same list.
				int index = (Integer)params[0];
				TextDirectionMenuItem item = (TextDirectionMenuItem) mMenuItems.get(index);
				int nWhattodo = item.getWhatToDo();
				
				if( mCoreInterface.getDocumentExtType() == 2 || mCoreInterface.getDocumentExtType() == 18){
					// The object type is read through the shared edit viewer; base type 0 is a
					// Word shape, per the case label below.
					int iType = ((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler().getObjectBaseType();
					switch ( iType ){
						case 0: // 0 : shape of word
							onTextDirectionItemSelectedForWord(nWhattodo);
							break;
						default:
							onTextDirectionItemSelected(nWhattodo);
							break;
					}
				}else{
					onTextDirectionItemSelected(nWhattodo);
				}
				break;
		}
	}
	
	private void onTextDirectionItemSelected( int whatToDo ){
		// Set when another popup has replaced this one, so the final dismiss is skipped.
		boolean bHandled =  false;
		switch(whatToDo){
			case 0:
				mCoreInterface.setTextFlow(0);
				break;
			case 1:
				// In extension type 19, flow 1 opens a further choice screen instead of applying a
				// value directly.
				if(mCoreInterface.getDocumentExtType() == 19){
					UiNavigationController.getInstance().show(UiSlideVerticalTextDirectionFragment.newInstance());
					bHandled = true;
				} else {
					mCoreInterface.setTextFlow(1);
				}
				break;
			case 2:
				mCoreInterface.setTextFlow(2);
				break;
			case 3:
				mCoreInterface.setTextFlow(3);
				break;
			case 4:
				mCoreInterface.setTextFlow(4);
				break;
		}
		if(!bHandled)
			UiNavigationController.getInstance().dismiss();
	}
	
	//WORD에서만 사용하는 함수..
	private void onTextDirectionItemSelectedForWord( int whatToDo ){	
		// menuType is set before export, so the exported page info carries menu type 2 together
		// with the new flow.
		mPageLayoutInfo.menuType = 2;	
		switch(whatToDo){
			case 0:
				mPageLayoutInfo.textFlow = 0;
				break;
			case 1:
				mPageLayoutInfo.textFlow = 1;
				break;
			case 2:
				mPageLayoutInfo.textFlow = 2;
				break;
			case 3:
				mPageLayoutInfo.textFlow = 3;
				break;
			case 4:
				mPageLayoutInfo.textFlow = 4;
				break;
		}
		 
		// Steps must run in this order: fetch a fresh structure, overlay the edited copy with
		// exportTo, then send it back. Exporting before the textFlow switch would send the old
		// flow.
		EV.PAPER_INFO sPageLayoutInfo = mCoreInterface.getPageLayoutInfo(2);
		mPageLayoutInfo.exportTo(sPageLayoutInfo);
		mCoreInterface.setPageLayoutInfo(sPageLayoutInfo);
		
		UiNavigationController.getInstance().dismiss();
	}
	
    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_panel_paragraph_direction);
    }
    
    /**
     * A list item that also carries the flow value its row applies; every item uses the same
     * check-mark image.
     */
    public static class TextDirectionMenuItem extends UiUnit_ListControl.Item{
		protected int mWhatToDo;
    	public TextDirectionMenuItem(String titleString, int iconRes, int whatToDo, int mSubMenuRes){
    		super(titleString, iconRes, mSubMenuRes);
    		setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
    		mWhatToDo = whatToDo;
    	}
    	
		public int getWhatToDo(){ return mWhatToDo; }
    	
    }
    
    private boolean isMenuEnable(){
		// When bit 1 of the edit info is set, the rotation rows are shown disabled. Here the
		// activity itself is cast to UxDocViewerBase.
		if((((UxDocViewerBase)getActivity()).getObjectHandler().getObjectEditInfo() & 1) != 0){
			return false;
		}
		return true;
	}
    
    @Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup width follows the width of the list content.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
