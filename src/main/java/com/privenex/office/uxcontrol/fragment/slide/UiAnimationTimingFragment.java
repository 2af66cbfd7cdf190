/*
 * Shows a three-row list of start timings for the current slide animation and writes the chosen
 * one back to the core engine. onCreateView gets the core interface, builds the list through
 * initAnimationTimingList and places the list's native view in the common container. Building the
 * list reads the animation info into mAnimationInfo and checks the row whose index equals its
 * trigger type. onCommand reuses that same info and replaces only the trigger, so it depends on
 * the list having been built first.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiAnimationTimingFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    /**
     * Each row pairs a label string with the code stored in its item; codes 0, 1 and 2 equal the
     * ON_CLICK, WITH_PREVIOUS and AFTER_PREVIOUS constants of AnimationTimingMenuItem.
     */
    private final int[][] mAnimationTimingMenu = {
            { R.string.slide_ani_effect_01, 0 },
            { R.string.slide_ani_effect_02, 1 },
            { R.string.slide_ani_effect_03, 2 }
                                                 };

    private int[][] mMenuArray = mAnimationTimingMenu;

    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;

    private CoCoreFunctionInterface mCoreInterface;

    private EV.SLIDE_ANIMATION_INFO mAnimationInfo ;
    
    @Override
    public View onCreateView( LayoutInflater id_inflate, ViewGroup id_container, Bundle id_savedInstanceState) {
        View v = null;

        v = id_inflate.inflate(R.layout.frame_common_fragment_container_layout, id_container, false);
        // Must be assigned before initAnimationTimingList, which queries the core through it.
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        initAnimationTimingList();

        ((LinearLayout)v.findViewById(R.id.fragment_container)).addView( m_oListControl.getNativeView());

        return v;
    }

    private void initAnimationTimingList() {
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        
        for( int i= 0, n = mMenuArray.length ; i < n ; ++i) {
            AnimationTimingMenuItem oItem = new AnimationTimingMenuItem( getResources().getString( mMenuArray[i][0]), mMenuArray[i][1]);

            // The animation is looked up with getSlideAnimationList_Count() as its index and is
            // re-read on each pass; the last read is the one onCommand sends back.
            mAnimationInfo = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count());
            
            // Compares against the row index, which here equals the row's code, so a trigger type
            // of 2 checks only the third row and a value outside 0 to 2 checks none.
            if(mAnimationInfo.nTriggerType ==  i) {
                oItem.setChecked(true);
            }
            else{
                oItem.setChecked(false);
            }

            mMenuItems.add( oItem );
        }

        m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        // Maps the list's item-selected event to eUC_ItemSelect, the only command onCommand
        // handles.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
    }

    @Override
    public void onCommand(final UiUnitView id_source, final UiEnum.EUnitCommand id_command, Object... id_argv) {
        switch( id_command) {
            case eUC_ItemSelect  :
            {
                int select_nIndex = (Integer)id_argv[0];
                // The first argument is the selected position, which indexes mMenuItems in the
                // order the rows were added.
                int what_to_do = ((AnimationTimingMenuItem)mMenuItems.get(select_nIndex)).getWhatToDo();
                
                // Every animation field is sent back as read except the trigger, which becomes the
                // chosen row's code; the color is narrowed to int for the call.
                mCoreInterface.setSlideAnimation(mCoreInterface.getSlideAnimationList_Count(), mAnimationInfo.nAnimationType, mAnimationInfo.nDirectionType, mAnimationInfo.nShapesType, mAnimationInfo.nSpokesType, mAnimationInfo.nVanishingPointType, mAnimationInfo.nPresetType,
                        what_to_do, mAnimationInfo.nDuration, mAnimationInfo.nDelay, (int)mAnimationInfo.nColorinfo.nColor, mAnimationInfo.nTransparency, mAnimationInfo.nScaleX, mAnimationInfo.nScaleY, mAnimationInfo.nAngle);

                UiNavigationController.getInstance().dismiss();
                break;
            }
        }
    }

    /**
     * List row that carries a start-timing code next to its label and shows the done drawable when
     * checked.
     */
    public static class AnimationTimingMenuItem extends UiUnit_ListControl.Item {
        public static final int ON_CLICK       = 0;
        public static final int WITH_PREVIOUS  = 1;
        public static final int AFTER_PREVIOUS = 2;
        
        protected int mWhatToDo;

        public AnimationTimingMenuItem( String id_name, int what_to_do) {
            super( id_name, -1);

            mWhatToDo = what_to_do;

            setCheckedResource(R.drawable.p7_ed_btn_done);
        }
        
        public int getWhatToDo()
        {
            return mWhatToDo;
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_animation_starting_point);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
