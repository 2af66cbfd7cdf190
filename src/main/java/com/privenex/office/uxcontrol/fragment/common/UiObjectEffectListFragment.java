/*
 * Builds the popup list of effect entries (shadow, reflection, neon, solid, 3D rotation) for the
 * selected object and opens the matching effect fragment when one is picked. onCreateView chooses
 * one of the constant menu tables by document type, the 2007 VML flag and the core's current
 * object type. It turns each row into an ObjectEffectMenuItem, enables the solid and 3D rows from
 * live object state, and hands the items to a UiUnit_ListControl. The control reports selections
 * to onCommand, which looks up the item by index in the same list and forwards its effect code to
 * onRunSelectedItemFuction.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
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

public class UiObjectEffectListFragment extends UiCommonBaseFragment implements  UiUnitView.OnCommandListener{
	private View mRootView = null;
    /**
     * Points at one of the final tables below; it is assigned in onCreateView before any row is
     * read.
     */
    private int[][] mMenuArray;
    private UiUnit_ListControl m_oListControl;
    /**
     * Item positions match the list control's indices, so onCommand can cast params[0] straight
     * into this list.
     */
    private List<UiUnit_ListControl.Item> mMenuItems;
    
    /**
     * List item that also carries an EFFECT_* code, taken from the fourth column of a menu table,
     * which onRunSelectedItemFuction switches on.
     */
    public static class ObjectEffectMenuItem extends UiUnit_ListControl.Item{
    	
    	public static final int EFFECT_SHADOW = 0;
    	public static final int EFFECT_REFLECT= 1;
    	public static final int EFFECT_NEON = 2;
    	public static final int EFFECT_SOLID = 3;
    	public static final int EFFECT_3D_ROTATION = 4;
    	
    	protected int mWhatToDo;
    	
    	public ObjectEffectMenuItem( String text, int normal, int arrow, int what ) {
    		super(text, normal, arrow);
			mWhatToDo = what;
		}
    	
    	public int getWhatToDo() {
    		return mWhatToDo;
    	}
    }
        
    /**
     * Each row is {title string, icon, arrow icon, effect code}, and row order is display order;
     * this full table of five rows is the fallback for object types not matched in onCreateView.
     */
    private final int[][] mObjectEffectMenu = {
    	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
    	{ R.string.string_panel_effect_reflect	,	R.drawable.p7_rb_ico_effectreflect	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_REFLECT,},
    	{ R.string.string_panel_effect_neon		,	R.drawable.p7_rb_ico_effectneon		, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_NEON   	},
    	{ R.string.string_panel_effect_solid	,	R.drawable.p7_rb_ico_effectcubic	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SOLID   },
    	{ R.string.string_panel_effect_3d	,		R.drawable.p7_rb_ico_effect3d	, R.drawable.p7_pop_ico_listarrow			,	ObjectEffectMenuItem.EFFECT_3D_ROTATION   },
    };
    
    /**
     * Used when the current object type is 9: shadow, reflection and neon only.
     */
    private final int[][] mLineEffectMenu = {
    	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
    	{ R.string.string_panel_effect_reflect	,	R.drawable.p7_rb_ico_effectreflect	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_REFLECT,},
    	{ R.string.string_panel_effect_neon		,	R.drawable.p7_rb_ico_effectneon		, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_NEON   	},
    };
    
    /**
     * Used for object types 5, 25 and 120: the full set without the solid entry.
     */
    private final int[][] mImageEffectMenu = {
        	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
        	{ R.string.string_panel_effect_reflect	,	R.drawable.p7_rb_ico_effectreflect	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_REFLECT,},
        	{ R.string.string_panel_effect_neon		,	R.drawable.p7_rb_ico_effectneon		, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_NEON   	},
        	{ R.string.string_panel_effect_3d			,	R.drawable.p7_rb_ico_effect3d			, R.drawable.p7_pop_ico_listarrow			,	ObjectEffectMenuItem.EFFECT_3D_ROTATION   },
    };
    
    /**
     * Used for object type 16: shadow and neon only.
     */
    private final int[][] mVideoEffectMenu = {
        	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
        	{ R.string.string_panel_effect_neon		,	R.drawable.p7_rb_ico_effectneon		, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_NEON   	},
        };

    /**
     * Used when the graphic attribute info reports b2007DocxVML; only the shadow entry is offered.
     */
    private final int[][] m2007VMLMenu = {
        	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
        };
    /**
     * Used for 2003-format documents, whatever the object type; only the shadow entry is offered.
     */
    private final int[][] m2003EffectMenu = {
        	{ R.string.string_panel_effect_shadow	,	R.drawable.p7_rb_ico_effectshadow	, R.drawable.p7_pop_ico_listarrow		,	ObjectEffectMenuItem.EFFECT_SHADOW  },
        };
    
	public static UiObjectEffectListFragment newInstance() {
		return new UiObjectEffectListFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list on every view creation keeps a recreated view from appending the rows a
        // second time.
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        // The 2003 check runs first, so a 2003 document gets the shadow-only menu even if the VML
        // flag is set. Example: not 2003, no VML, object type 9 → mLineEffectMenu, giving three
        // rows.
        if ( CoCoreFunctionInterface.getInstance().isDocType2003()) {
        	mMenuArray = m2003EffectMenu;
        } else if (((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getObjectHandler().getGrapAttInfo().b2007DocxVML) {
            mMenuArray = m2007VMLMenu;
        } else{
			int nType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
			if ( nType == 16)
				mMenuArray = mVideoEffectMenu;
			else if (nType == 5 || nType == 25
					|| nType == 120) {
				mMenuArray = mImageEffectMenu;
			} else {
				if( nType == 9 ){
	            	mMenuArray = mLineEffectMenu;
	            }else{
	            	mMenuArray = mObjectEffectMenu;
	            }
	        }
        }
		
		int nSize = mMenuArray.length;
		for ( int i = 0 ; i < nSize ; i++ )
		{
			// Columns map to text (resolved to a string here), icon, arrow icon and effect code.
			ObjectEffectMenuItem item = new ObjectEffectMenuItem( getResources().getString( mMenuArray[i][0]) , mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3] );
			// Only the 3D rotation and solid rows get a computed enable state; the other rows are
			// not touched here.
			switch ( mMenuArray[i][3]) {
			case ObjectEffectMenuItem.EFFECT_3D_ROTATION:
				item.setEnable( is3DRotationMenuEnable() );
				break;
			case ObjectEffectMenuItem.EFFECT_SOLID:
				item.setEnable( isSolidMenuEnable() );
				break;
			}
			
				mMenuItems.add( item );
		}
		
		// The selection event is wired to eUC_ItemSelect, and this fragment is registered as the
		// listener, which is how taps reach onCommand.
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
	
	/**
	 * Reads bSupport3DBevel from the hosting activity's object handler; the activity must be a
	 * UxDocViewerBase or the cast fails.
	 */
	private boolean isSolidMenuEnable() {
		return ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getObjectHandler().getGrapAttInfo().bSupport3DBevel;
	}
	
	/**
	 * Object types 5, 13, 14, 16 and 17 always allow 3D rotation. For any other type it depends on
	 * the shape fill: an nSolidColor.nColor of -1 disables the entry, and any other value enables
	 * it. Example: type 1 with nColor -1 → false.
	 */
	private boolean is3DRotationMenuEnable() {
		
		int nType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
		if ( nType == 5
				||nType == 13
				||nType == 14
				||nType == 16 
				||nType == 17)
			return true;
		
		if( CoCoreFunctionInterface.getInstance().getShapeFillInfo().nSolidColor.nColor == -1)
			return false;
		else
			return  true;

	}

	@Override
	public  void onCommand( UiUnitView view, UiEnum.EUnitCommand command, Object... params ) {
		switch ( command ) {
		case eUC_ItemSelect:
			int index = (Integer)params[0];
			ObjectEffectMenuItem item = (ObjectEffectMenuItem)mMenuItems.get( index );
			onRunSelectedItemFuction( item.getWhatToDo() );
			break;
		}

	}
	
    /**
     * Pushes the detail fragment for the given effect code onto the navigation controller; a code
     * with no case opens nothing.
     */
    public void onRunSelectedItemFuction( int nWhatToDo ) {
		switch ( nWhatToDo ) {
		case ObjectEffectMenuItem.EFFECT_SHADOW:
			UiNavigationController.getInstance().show( UiShadowEffectFragment.newInstance() );
			break;
		case ObjectEffectMenuItem.EFFECT_REFLECT:
			UiNavigationController.getInstance().show( UiReflectionEffectFragment.newInstance() );
			break;
		case ObjectEffectMenuItem.EFFECT_NEON:
			UiNavigationController.getInstance().show( UiNeonEffectFragment.newInstance() );
			break;
		case ObjectEffectMenuItem.EFFECT_SOLID: 
			UiNavigationController.getInstance().show( UiSolidEffectFragment.newInstance() );
			break;
		case ObjectEffectMenuItem.EFFECT_3D_ROTATION: 
			UiNavigationController.getInstance().show( Ui3dRotationEffectFragment.newInstance() );
			break;
		}
	}
    
	@Override
	public String getTitleString(Activity activity) {
		switch ( mRibbonCommandEvent ) {
			case SHAPE_EFFECT:
				return activity.getString(R.string.string_ribbon_unit_name_shape_effect);
			case PICTURE_EFFECTS:
				return activity.getString(R.string.string_ribbon_unit_name_picture_effect);
			case VIDEO_EFFECTS:
				return activity.getString(R.string.string_ribbon_unit_name_video_effect);
		}
		return activity.getString(R.string.string_panel_format_effect);
	}
		
	@Override
	public boolean isEnable( RibbonCommandEvent ribbonCommandEvent ){
		boolean bIs2003 = CoCoreFunctionInterface.getInstance().isDocType2003();
		int type = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
		if ( bIs2003 && type == 16)
			return false;
		
		return super.isEnable(ribbonCommandEvent);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -1;
	}
}
