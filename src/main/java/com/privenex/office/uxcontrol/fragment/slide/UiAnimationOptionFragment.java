/*
 * Builds an expandable grid of effect options for the slide animation found at the engine's
 * animation-list count, and writes a tapped option back to the engine. The constructor reads that
 * animation's info once into mAnimationInfo and derives mIndex, the row used in every
 * UiObjectAnimationItemtable lookup. getGroupTitleStringList decides whether one or two groups
 * appear. getItemArrayAtIndex picks each group's image array and option-value row from the preset
 * type, and makeOptionItemArray pairs images with values and marks the current one.
 * onGridItemClick edits the shared mAnimationInfo, sends all of its fields to setSlideAnimation
 * and dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiBaseExpandableGridViewFragment;
import com.privenex.office.uxcontrol.uicontrol.slide.animation.UiObjectAnimationItemtable;

import java.util.ArrayList;

public class UiAnimationOptionFragment extends UiBaseExpandableGridViewFragment {
	
	/**
	 * Row into the UiObjectAnimationItemtable tables, chosen from nAnimationType by
	 * initAnimationInfo; types it does not list leave it at 0.
	 */
	private int mIndex;
	private ArrayList<String> mGroupList;
	
	/**
	 * Compared with nPresetType to choose which family of tables supplies the images and option
	 * values.
	 */
	private final int EMPHASIS_TYPE = 1;
	private final int ENTRANCE_TYPE = 2;
	private final int EXIT_TYPE = 3;
	
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Engine snapshot that onGridItemClick edits in place and then sends back whole, so later
	 * reads in this object see those edits.
	 */
	private EV.SLIDE_ANIMATION_INFO mAnimationInfo;
	
	public UiAnimationOptionFragment( FragmentActivity activity , RibbonCommandEvent ribbonEvent ) {
		super( ribbonEvent , activity );
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		// The animation-list count is passed as the index of the animation to edit; the manager
		// and the click handler use the same argument, so all three address the same animation.
		mAnimationInfo = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count());
		
		// Must follow the read above, since mIndex depends on nAnimationType.
		initAnimationInfo();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// selfView is assigned before the explicit onViewCreated call because the group and item
		// builders here read strings and arrays through selfView's context.
		selfView = super.onCreateView( inflater, container, savedInstanceState );		
		
		// getDimension returns pixels as a float; the cast truncates it to whole pixels.
		mItemMinimumHeight = (int) mActivity.getResources().getDimension( R.dimen.common_gridview_item_minimun_height );
		
		// The manager creates this fragment with new and calls onCreateView itself, so
		// onViewCreated is called here by hand rather than by a FragmentManager.
		super.onViewCreated( selfView, savedInstanceState );
		
		return selfView;
	}
	
	@Override
	protected ArrayList<String> getGroupTitleStringList() {
		// Two titles for type 7, for type 17, and for type 12 with nPresetType 1; any other type
		// gets one empty title, so expandGroup opens a single group.
		mGroupList = new ArrayList<String>();
				
		if(mAnimationInfo.nAnimationType == 7) {
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_shape_01));
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_shape_02));
		} else if(mAnimationInfo.nAnimationType == 17) {
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_shape_01));
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_value_option));
		} else if(mAnimationInfo.nAnimationType == 12 && mAnimationInfo.nPresetType == 1) {
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_shape_01));
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_value_option));
		} else {
			mGroupList.add("");
		}
		return mGroupList;
	}

	@Override
	protected ArrayList<GridItem> getItemArrayAtIndex( int index ) {
		// getArrayIndex becomes the typed-array resource of this group's images: column 2 of the
		// preset's table row for group 0, column 3 for group 1. With an nPresetType other than 1,
		// 2 or 3, it stays 0 and optionTypes stays empty.
		int getArrayIndex = 0;
		int[] optionTypes = {};
		if( mAnimationInfo.nPresetType == EMPHASIS_TYPE ) {
			if (index == 0)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Emphasis_Table[mIndex][2];
			else if(index == 1)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Emphasis_Table[mIndex][3];
			
			// One row of option values covering all groups in order; makeOptionItemArray offsets
			// into it by the size of the group already built.
			optionTypes = UiObjectAnimationItemtable.mAnimation_Empha_option_type_Table[mIndex];
		} else if( mAnimationInfo.nPresetType == ENTRANCE_TYPE ) {
			if (index == 0)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Entrance_Table[mIndex][2];
			else if(index == 1)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Entrance_Table[mIndex][3];
			
			optionTypes = UiObjectAnimationItemtable.mAnimation_entrance_option_type_Table[mIndex];
		} else if( mAnimationInfo.nPresetType == EXIT_TYPE ) {
			if (index == 0)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Exit_Table[mIndex][2];
			else if(index == 1)
				getArrayIndex = UiObjectAnimationItemtable.mObject_Animation_Exit_Table[mIndex][3];
			
			optionTypes = UiObjectAnimationItemtable.mAnimation_exit_option_type_Table[mIndex];
		} 
		
		// Only groups 0 and 1 are built; any other index yields null.
		switch( index ) {
			case 0:
			case 1:
				return makeOptionItemArray( getArrayIndex, optionTypes, index );
		}
		
		return null;
	}
	
	/**
	 * Pairs each image i of the typed array resId with the value optionType[listPosition + i] and
	 * marks as selected the item whose value matches the engine's current setting for that group.
	 */
	private ArrayList<GridItem> makeOptionItemArray(int resId, int[] optionType, int parent) {
		ArrayList<GridItem> items = new ArrayList<GridItem>();

		// The TypedArray is recycled before each of the three returns below.
		TypedArray imageRes = selfView.getContext().getResources().obtainTypedArray( resId );
		// Fallback resource id used when an array entry holds no resource.
		int imageId = android.R.color.transparent;
		int listPosition = 0;
		int selectedValue = 0;
		
		// Skips the values already used by the earlier group: if group 0 built four items, group 1
		// reads from optionType[4] onward; with nothing built yet the offset is 0.
		if (allItemList.size() > 0) {
		    listPosition = allItemList.get(parent - 1).size();
		} else {
		    listPosition = 0;
		}
	
		// For entrance and exit presets, selectedValue is the engine field this group edits; the
		// final loop marks the item whose value equals it.
		if (mAnimationInfo.nPresetType == ENTRANCE_TYPE || mAnimationInfo.nPresetType == EXIT_TYPE) {
			if (mAnimationInfo.nAnimationType == 7) {
				if (parent == 0)
					selectedValue = mAnimationInfo.nDirectionType;
				else if (parent == 1)
					selectedValue = mAnimationInfo.nShapesType;
			} else if (mAnimationInfo.nAnimationType == 8) {
				selectedValue = mAnimationInfo.nSpokesType;
			} else if (mAnimationInfo.nAnimationType == 11) {
				selectedValue = mAnimationInfo.nVanishingPointType;
			} else {
				selectedValue = mAnimationInfo.nDirectionType;
			}
		
		} else if(mAnimationInfo.nPresetType == EMPHASIS_TYPE){
			if (mAnimationInfo.nAnimationType == 12) {
				if (parent == 0) {
					// Group 0 of type 12 has two items chosen by the sign of nAngle, not its
					// value: a positive angle marks item 0, zero or negative marks item 1.
					boolean isSelected[] = new boolean[2];
					
					if (mAnimationInfo.nAngle > 0) {
						isSelected[0] = true;
						isSelected[1] = false;
					} else {
						isSelected[0] = false;
						isSelected[1] = true;
					}
					
					for (int i = 0; i < imageRes.length(); i++) {
						imageId = imageRes.getResourceId(i, android.R.color.transparent);
						items.add(new AnimationGridItem(imageId, optionType[listPosition + i], isSelected[i]));
					}
					imageRes.recycle();
					
					return items;
					
				} else if (parent == 1) {
					// Group 1 compares the stored nAngle directly with the option values.
					selectedValue = mAnimationInfo.nAngle;
				}
    		
			} else if (mAnimationInfo.nAnimationType == 17) {
				if (parent == 0) {
					boolean isSelected[] = new boolean[3];

					// Item 0 when nScaleY is 100, item 1 when nScaleX is 100 and nScaleY is not,
					// item 2 when neither is 100 but they are equal; otherwise nothing is marked.
					// Example: X=150, Y=100 marks item 0.
					if (mAnimationInfo.nScaleY == 100) {
						isSelected[0] = true;
						isSelected[1] = false;
						isSelected[2] = false;
					} else if (mAnimationInfo.nScaleX == 100) {
						isSelected[0] = false;
						isSelected[1] = true;
						isSelected[2] = false;
					} else if(mAnimationInfo.nScaleX == mAnimationInfo.nScaleY){
						isSelected[0] = false;
						isSelected[1] = false;
						isSelected[2] = true;
					}
					
					for (int i = 0; i < imageRes.length(); i++) {
						imageId = imageRes.getResourceId(i, android.R.color.transparent);
						items.add(new AnimationGridItem(imageId, optionType[listPosition + i], isSelected[i]));
					}
					imageRes.recycle();
					
					return items;
					
				} else if (parent == 1) {
					// Shows the scale that is not 100, or the shared value when both are equal;
					// X=150, Y=100 selects 150.
					if (mAnimationInfo.nScaleY == 100) {
						selectedValue = mAnimationInfo.nScaleX;
					} else if (mAnimationInfo.nScaleX == 100) {
						selectedValue = mAnimationInfo.nScaleY;
					} else if (mAnimationInfo.nScaleX == mAnimationInfo.nScaleY) {
						selectedValue = mAnimationInfo.nScaleY;
					}
				}
				
			} else if (mAnimationInfo.nAnimationType == 21) {
				selectedValue = mAnimationInfo.nTransparency;
			}
		}

		// Marks every item whose value equals selectedValue; if none matches, no item is selected.
		for (int i = 0; i < imageRes.length(); i++) {
			imageId = imageRes.getResourceId(i, android.R.color.transparent);
			if (selectedValue == optionType[listPosition + i]) {
				items.add(new AnimationGridItem(imageId, optionType[listPosition + i], true));
			} else {
				items.add(new AnimationGridItem(imageId, optionType[listPosition + i], false));
			}
		}
		imageRes.recycle();
		
		return items;
	}
	
	/**
	 * Grid item that carries the engine value a tap writes back through onGridItemClick.
	 */
	private class AnimationGridItem extends GridItem {
		private int mEffectOptionType;
		
		public AnimationGridItem(int mResId, int effectOptionType,boolean isSelected) {
			super(mResId , isSelected);
			mEffectOptionType = effectOptionType;
		}
	}
	
	@Override
	protected int getColumnCount() {
		// Columns per grid row by animation type; type 12 without nPresetType 1, and any unlisted
		// type, give 0.
		switch(mAnimationInfo.nAnimationType) {
			case 8:
				return 6;
			case 3:
			case 34:
				return 6;
			case 4:
			case 9:
				return 2;
			case 5:
			case 6:
				return 4;
			case 7:
				return 4;
			case 11:
			case 35:
				return 2;
			case 12:
				if(mAnimationInfo.nPresetType == 1)
					return 4;
				return 0;
			case 17:
			case 21:
				return 4;
			default:
				break;
		}
		return 0;
	}
	
	@Override
    protected void onGridItemClick(int groupPosition, int childPosition, GridItem item) {
		// Items come from makeOptionItemArray, which builds only AnimationGridItem, so the cast
		// holds.
		AnimationGridItem tempItem = (AnimationGridItem)item;
		int effectOptionType = tempItem.mEffectOptionType;
		
		// These types take a single direction value straight from the tapped item.
		if( mAnimationInfo.nAnimationType == 3 || 
			mAnimationInfo.nAnimationType == 4 || 
			mAnimationInfo.nAnimationType == 5 || 
			mAnimationInfo.nAnimationType == 6 || 
			mAnimationInfo.nAnimationType == 9 ||
			mAnimationInfo.nAnimationType == 34 ||
			mAnimationInfo.nAnimationType == 35 ) {
			mAnimationInfo.nDirectionType = effectOptionType;
			 
		} else if(mAnimationInfo.nAnimationType == 7) {
			// Group 0 reads the value through allItemList at the tapped position; group 1 reads it
			// from the tapped item.
			if(groupPosition == 0)
				mAnimationInfo.nDirectionType = ((AnimationGridItem)allItemList.get(groupPosition).get(childPosition)).mEffectOptionType;
			else 
				mAnimationInfo.nShapesType = effectOptionType;
			
		} else if(mAnimationInfo.nAnimationType == 8 ) {
			mAnimationInfo.nSpokesType = effectOptionType;
			
		} else if(mAnimationInfo.nAnimationType == 12) {
		    // Group 0 of type 12 changes only the sign of nAngle: child 0 makes it non-negative,
		    // child 1 makes a positive angle negative. Example: 90 with child 1 becomes -90, and
		    // -90 with child 0 becomes 90.
		    if(mAnimationInfo.nPresetType == 1 && groupPosition == 0) {
        		if(childPosition == 0) {
        			if(mAnimationInfo.nAngle > 0) {
        				mAnimationInfo.nAngle = 1 * mAnimationInfo.nAngle;
        			} else {
        				mAnimationInfo.nAngle = -1 * mAnimationInfo.nAngle;
        			}
    			} else {
    				if(mAnimationInfo.nAngle > 0) {
    				    mAnimationInfo.nAngle = -1 * mAnimationInfo.nAngle;
        			} else {
        				mAnimationInfo.nAngle = 1 * mAnimationInfo.nAngle;
        			}
    			}
            } else if (mAnimationInfo.nPresetType == 1 && groupPosition == 1) {
    			// Group 1 sets the size but keeps the current sign: nAngle -90 with option 45
    			// becomes -45.
    			if(mAnimationInfo.nAngle < 0) {
    				mAnimationInfo.nAngle = -1 * effectOptionType;
    			} else {
    				mAnimationInfo.nAngle = effectOptionType;
    			}
    		}			
			
		} else if(mAnimationInfo.nAnimationType == 17) { 
			if(groupPosition == 0) {
	    		if(childPosition == 0 || childPosition == 1) { 
					// Moves the 100 to the chosen axis and keeps the other scale. For example, X=150 and
					// Y=100 with child 1 become X=100 and Y=150.
					if(childPosition == 0 && mAnimationInfo.nScaleY != 100) {
						if(mAnimationInfo.nScaleX == 100)
							mAnimationInfo.nScaleX = mAnimationInfo.nScaleY;
						mAnimationInfo.nScaleY = 100;
					} else if(childPosition == 1 && mAnimationInfo.nScaleX != 100) {
						if(mAnimationInfo.nScaleY == 100)
							mAnimationInfo.nScaleY = mAnimationInfo.nScaleX;
						mAnimationInfo.nScaleX = 100;
					}
				} else if(childPosition == 2) {
					// Copies the non-100 scale onto the one at 100, so X=100, Y=150 becomes 150
					// and 150.
					if( mAnimationInfo.nScaleX == 100 ) {
						mAnimationInfo.nScaleX = mAnimationInfo.nScaleY;
					} else if( mAnimationInfo.nScaleY == 100 ) {
						mAnimationInfo.nScaleY = mAnimationInfo.nScaleX;
					}
	    		} 
			} else if(groupPosition == 1) { 
				// Sets the scale that is not 100, or both when they are equal; X=100, Y=150 with
				// option 200 gives Y=200. When both are 100, only X changes.
				if( mAnimationInfo.nScaleY == 100 ) {
					mAnimationInfo.nScaleX = effectOptionType;
				} else if( mAnimationInfo.nScaleX == 100 ) {
					mAnimationInfo.nScaleY = effectOptionType;
				} else if(mAnimationInfo.nScaleX == mAnimationInfo.nScaleY){
					mAnimationInfo.nScaleX = effectOptionType;
					mAnimationInfo.nScaleY = effectOptionType;
				}
	    	}
			
		} else if(mAnimationInfo.nAnimationType == 21) {
			mAnimationInfo.nTransparency = effectOptionType;
			
		} else if(mAnimationInfo.nAnimationType == 11) {
			mAnimationInfo.nVanishingPointType = effectOptionType;
			
		}
 	     
		// Sends every field of mAnimationInfo, including the edit above, to the animation at the
		// same list-count index it was read from. The color is cast from nColorinfo.nColor to int.
		mCoreInterface.setSlideAnimation( mCoreInterface.getSlideAnimationList_Count()
				, mAnimationInfo.nAnimationType
				, mAnimationInfo.nDirectionType
				, mAnimationInfo.nShapesType
				, mAnimationInfo.nSpokesType
				, mAnimationInfo.nVanishingPointType
				, mAnimationInfo.nPresetType//강조(1), 나타내기(2), 사라지기(3)
				, mAnimationInfo.nTriggerType
				, mAnimationInfo.nDuration
				, mAnimationInfo.nDelay
				, (int)mAnimationInfo.nColorinfo.nColor
				, mAnimationInfo.nTransparency
				, mAnimationInfo.nScaleX
				, mAnimationInfo.nScaleY
				, mAnimationInfo.nAngle
				);

		
		// Closes the popup after each tap, so each opening applies one option.
		UiNavigationController.getInstance().dismiss(); 
    }	
	
	/**
	 * Maps nAnimationType to the table row mIndex; types not listed keep the default 0.
	 */
	private void initAnimationInfo() {
		switch(mAnimationInfo.nAnimationType) {
		case 3:
		case 34:
			mIndex = 2;
			break;
		case 8:
			mIndex = 7;
			break;
		case 5:
			mIndex = 4;
			break;
		case 17:
			mIndex = 4;
			break;
		case 7:
			mIndex = 6;
			break;
		case 9:
			mIndex = 8;
			break;
		case 6:
			mIndex = 5;
			break;
		case 11:
			mIndex = 10;
			break;
		case 12:
			if(mAnimationInfo.nPresetType == 1) {
				mIndex = 3;
			} else {
				mIndex = 3;
			}
			break;
		case 21:
			mIndex = 8;
			break;
		case 35:
			mIndex = 3;
		case 4: 
			mIndex = 3;
		default:
			break;
		}
	}
	
	/**
	 * Opens every group so the items show without tapping a title; the manager calls it on resume.
	 * Because it calls getGroupTitleStringList, selfView must already exist.
	 */
	public void expandGroup() {
		for(int i = 0; i < getGroupTitleStringList().size(); i++) {
			expandableListView.expandGroup(i);
		}    	
	}

	@Override
	public String getTitleString( Activity activity ) {
		return "";
	}
}
