/*
 * Offers a two-entry popup list to group or ungroup the selected objects and sends the choice to
 * the core engine. isEnable decides whether the entry is available, using the edit viewer, the
 * document type and the EvEditorObjectProc group flags. onCreateView builds Group and Ungroup
 * items from a constant table, enabling each from those same flags. A tap reaches onCommand
 * through the list control, and onRunItemSelected then calls setObjectGroup and dismisses the
 * popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiObjectGroupFragment extends UiCommonBaseFragment implements  UiUnitView.OnCommandListener{
	private View mRootView = null;
	/**
	 * Set in onCreateView, so onRunItemSelected relies on the view having been created first.
	 */
	private CoCoreFunctionInterface mCoreInterface;
	private List<UiUnit_ListControl.Item> mMenuItems;
	
    /**
     * The constructor passes textColor as the third argument to Item and keeps the action code,
     * GROUP or UNGROUP, in mWhatToDo.
     */
    public static class MenuItem extends UiUnit_ListControl.Item{
    	
    	protected int mWhatToDo;

    	public MenuItem( String text, int normal, int what, int textColor ) {
    		super(text, normal, textColor);
			mWhatToDo = what;
		}
    	
    	public int getWhatToDo() {
    		return mWhatToDo;
    	}
    }
    
    /**
     * These match the third column of the menu table and are the values onRunItemSelected tests.
     */
    public static final int GROUP 	= 0;
    public static final int UNGROUP = 1;
        
    /**
     * Each row is {title string, icon, action code, text color}; row order is display order.
     */
    private final int[][] mTextDirectionMenu = {
    	{ R.string.string_contextmenu_object_group	,	R.drawable.p7_rb_ico_groupgroup		, 0 , -1 },
    	{ R.string.string_contextmenu_object_ungroup	,	R.drawable.p7_rb_ico_groupungroup	, 1 , -1},
    };
    
    private int[][] mMenuArray = mTextDirectionMenu;
    private UiUnit_ListControl m_oListControl;
    
	public static UiObjectGroupFragment newInstance() {
		return new UiObjectGroupFragment();
	}
	
	@Override
	public boolean isEnable( RibbonCommandEvent ribbonCommandEvent ) {
		if(super.isEnable(ribbonCommandEvent)){
			if (CommonContext.getEditViewer() == null) {
				return false;
			}
			
			if(CoCoreFunctionInterface.getInstance().getDocumentExtType()==5 ){
				return false;
			}
			UxDocViewerBase activity = (UxDocViewerBase)CommonContext.getEditViewer();
			if(activity.getObjectHandler() instanceof EvEditorObjectProc){
				EvEditorObjectProc objectProc = (EvEditorObjectProc)activity.getObjectHandler();
				if (objectProc.isGroupEnable() && (objectProc.isGrouped() || objectProc.isGroupInMulti())) {
					return true;
				} else if (objectProc.isGroupEnable()) {
					return true;
				} else { 
					return false;
				}
			}else{
				return true;
			}
			
		}else{
			return false;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCoreInterface = CoCoreFunctionInterface.getInstance();
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        // Casts the edit viewer's handler to EvEditorObjectProc without a check, so this view
        // requires an edit viewer whose handler is of that type.
        EvEditorObjectProc objectProc = (EvEditorObjectProc) ((UxDocViewerBase) CommonContext.getEditViewer()).getObjectHandler();

		int nSize = mMenuArray.length;
		for ( int i = 0 ; i < nSize ; i++ )
		{
			MenuItem item = new MenuItem( getResources().getString( mMenuArray[i][0]) , mMenuArray[i][1], mMenuArray[i][2],mMenuArray[i][3]  );
			// Group is enabled when grouping is possible; Ungroup is enabled when the selection is
			// grouped or contains a group among multiple objects.
			switch (mMenuArray[i][2]) {
			case GROUP:
				item.setEnable(objectProc.isGroupEnable());
				break;
			case UNGROUP:
				item.setEnable(objectProc.isGrouped() || objectProc.isGroupInMulti());
			default:
				break;
			}
			mMenuItems.add( item );
		}
		
		m_oListControl = new UiUnit_ListControl( getActivity() , R.layout.frame_listcontrol_commonfragment_listitem , mMenuItems );
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected , UiEnum.EUnitCommand.eUC_ItemSelect );
    	m_oListControl.registerCommandListener( this );
		
		// root layout view 추가.
    	mRootView = inflater.inflate( R.layout.frame_common_fragment_container_layout , container , false );
		
		//원하는 layout에 unit을 add함.
		LinearLayout contents = (LinearLayout) mRootView.findViewById( R.id.fragment_container );
		contents.addView( m_oListControl.getNativeView() );
		
		return mRootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public  void onCommand( UiUnitView view, UiEnum.EUnitCommand command, Object... params ) {
		switch ( command ) {
		case eUC_ItemSelect:
			int index = (Integer)params[0];
			MenuItem item = (MenuItem)mMenuItems.get( index );
			onRunItemSelected( item.getWhatToDo() );
			break;
		}

	}
	
    /**
     * Any code other than GROUP is treated as ungroup; the popup is dismissed after either call.
     */
    void onRunItemSelected( int nWhatToDo ) {
    	
    	if (nWhatToDo == GROUP) {
    		
    		mCoreInterface.setObjectGroup(true);
    		
    	} else {
    		
    		mCoreInterface.setObjectGroup(false);
    	}
       	
		//닫기
		UiNavigationController.getInstance().dismiss();
	}
    
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_contextmenu_object_group);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -2;
	}
}
