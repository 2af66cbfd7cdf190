/*
 * Chooses and hosts the effect-option popup for the slide animation at the engine's animation-list
 * count. For types 15, 22, 24 and 25 it builds an inline color palette whose choice goes straight
 * to setSlideAnimation; for any other type it creates a UiAnimationOptionFragment and returns that
 * fragment's view. It also sizes the popup from the option count, expands the option groups on
 * resume, and enables the ribbon command only when the object base type is non-zero and the
 * animation has options or uses the palette. mAnimationInfo is re-read from the engine in
 * onCreateView, getPopupFragmentWidthFromChild and getNumOfOptions.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public class UiAnimationOptionManager extends UiCommonBaseFragment {	

	private EV.SLIDE_ANIMATION_INFO mAnimationInfo;
	private CoCoreFunctionInterface mCoreInterface;
	private UiAnimationOptionFragment mAnimationOptionFragment;
	
	/**
	 * Popup widths for two to five options; each extra option adds 56.
	 */
	private static final int POPUP_WIDTH_136 = 136;
	private static final int POPUP_WIDTH_192 = 192;
	private static final int POPUP_WIDTH_248 = 248;
	private static final int POPUP_WIDTH_304 = 304;
	
	
	public UiAnimationOptionManager() {
		super();
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View animationOptionView = null;
		// Read fresh so the choice between palette and option grid reflects the engine's animation
		// at this moment.
		mAnimationInfo = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count());
		if (mAnimationInfo.nAnimationType == 15 || mAnimationInfo.nAnimationType == 22|| mAnimationInfo.nAnimationType == 24 || mAnimationInfo.nAnimationType == 25) {
			// Anonymous palette with no list entries and no engine color; only the color callback
			// changes anything.
			UiColorPaletteFragment animationColorView = new UiColorPaletteFragment() {
				@Override
                protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list) { }
				
				@Override
                protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list) { }
				
				@Override
                protected void onColorChanged(UiColorPaletteView v, int id, int extra) {
					// Addresses the animation by getCurrentPageNumber and passes the tapped id as
					// the color; every other field goes unchanged from mAnimationInfo.
					mCoreInterface.setSlideAnimation( 
							mCoreInterface.getCurrentPageNumber()
							, UiAnimationOptionManager.this.mAnimationInfo.nAnimationType
							, UiAnimationOptionManager.this.mAnimationInfo.nDirectionType
							, UiAnimationOptionManager.this.mAnimationInfo.nShapesType
							, UiAnimationOptionManager.this.mAnimationInfo.nSpokesType
							, UiAnimationOptionManager.this.mAnimationInfo.nVanishingPointType
							, UiAnimationOptionManager.this.mAnimationInfo.nPresetType//강조(1), 나타내기(2), 사라지기(3)
							, UiAnimationOptionManager.this.mAnimationInfo.nTriggerType
							, UiAnimationOptionManager.this.mAnimationInfo.nDuration
							, UiAnimationOptionManager.this.mAnimationInfo.nDelay
							, id
							, UiAnimationOptionManager.this.mAnimationInfo.nTransparency
							, UiAnimationOptionManager.this.mAnimationInfo.nScaleX
							, UiAnimationOptionManager.this.mAnimationInfo.nScaleY
							, UiAnimationOptionManager.this.mAnimationInfo.nAngle);
				}

				@Override
                protected int getColorFromEngine() {	return 0; }
				
				@Override
                protected int getPopupFragmentWidthFromChild() {
					return -1;
                }

				@Override
				public UDM.preferenceColor getPreferenceColor() {
					return UDM.preferenceColor.SLIDE_ANIMATION_COLORS;
				}

				@Override
				public String getTitleString( Activity activity ) {
					return "";
				}
			};
			// The palette's view is built by calling onCreateView directly, without a
			// FragmentManager.
			animationOptionView = animationColorView.onCreateView(inflater, container, savedInstanceState);
		} else {			
			// Kept in a field so onResume can expand its groups; it stays null for palette types.
			mAnimationOptionFragment = new UiAnimationOptionFragment( getActivity() , mRibbonCommandEvent );						
			animationOptionView = mAnimationOptionFragment.onCreateView( inflater, container, savedInstanceState );
		}
		
		return animationOptionView;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		
		mAnimationInfo = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count());
		
		if (mAnimationInfo.nAnimationType == 15 || 
			mAnimationInfo.nAnimationType == 22 ||
			mAnimationInfo.nAnimationType == 24 ||
			mAnimationInfo.nAnimationType == 25) {
			
			return -1;
		}

		// Width follows the option count: 2 gives 136, 3 gives 192, 4 gives 248, 5 gives 304, 6 to
		// 8 give -1, and 0 or any other count gives 0. Example: type 8 has 5 options, so the popup
		// is 304 wide.
		int numOfOption = getNumOfOptions();
		
		switch (numOfOption) {
        
        case 0: 
            break;

        case 2:
			return POPUP_WIDTH_136;
		    
		case 3:
			return POPUP_WIDTH_192;			
			
		case 4:
			return POPUP_WIDTH_248;
			
		case 5:
			return POPUP_WIDTH_304;
			
		case 6:
		case 7:
		case 8:
		    return -1;
			
		}

		return 0;
	}
	
	/**
	 * Option count per animation type, used for the popup width and for enabling the command; type
	 * 12 counts only with nPresetType 1, and unlisted types give 0. It refreshes mAnimationInfo on
	 * each call.
	 */
	private int getNumOfOptions() {
		int numOfOption = 0;
		
		mAnimationInfo = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count());
		
		switch(mAnimationInfo.nAnimationType) {
		case 3:
		case 34:
			numOfOption = 8;
			break;
		case 8:
			numOfOption = 5;
			break;
		case 5:
		case 17:
		case 21:
		case 7:
		case 6:
			numOfOption = 4;
			break;
		case 9:
			numOfOption = 2;
			break;
		case 11:
			numOfOption = 2;
			break;
		case 12:
			if (mAnimationInfo.nPresetType == 1)
				numOfOption = 4;
			break;
		case 35:
			numOfOption = 2;
			break;
		case 4:
			numOfOption = 2;
		default:
			break;
		}
		
		return numOfOption;
	}

	@Override
	public void onResume() {
		super.onResume();	
		// only the option grid (not the color palette) has groups to expand
		if (mAnimationOptionFragment != null)
			mAnimationOptionFragment.expandGroup();
	}

	@Override
    public boolean isEnable( RibbonCommandEvent event )
    {
        // getNumOfOptions runs first and refreshes mAnimationInfo, so the palette-type checks
        // after it read current data; when the object base type is 0, neither part is evaluated.
        return ((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler().getObjectBaseType() != 0 && ( getNumOfOptions() != 0 || mAnimationInfo.nAnimationType == 15 || mAnimationInfo.nAnimationType == 22 || mAnimationInfo.nAnimationType == 24 || mAnimationInfo.nAnimationType == 25 );
    }

	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	public String getTitleString( Activity activity ) {
		return activity.getString(R.string.string_ribbon_unit_name_effect_option);
	}
}
