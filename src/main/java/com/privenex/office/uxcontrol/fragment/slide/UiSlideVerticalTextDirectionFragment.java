/*
 * Offers a popup list of two stacked vertical text directions and applies the chosen one to the
 * current text through the engine's text flow setting. onCreateView reads the current flow once
 * and checks the matching row, comparing it with each row's action code. A row selection comes
 * back through onCommand as an index, which is mapped to that row's code and sent to setTextFlow
 * before the popup is closed.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiSlideVerticalTextDirectionFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    private View mRootView = null;

    private List<UiUnit_ListControl.Item> mMenuItems;
    private UiUnit_ListControl m_oListControl;
    private CoCoreFunctionInterface mCoreInterface;

    /**
     * Each row holds the text id, icon id, action code and check icon (-1 here); the action code
     * doubles as the engine text flow value.
     */
    private final int[][] mVerticalTextMenu = { //STRING_ID                               ICON_ID                                                               WHAT_TO_DO                                                                  CHECK_ICON
            { R.string.string_text_direction_stacked_rtl, R.drawable.p7_rb_ico_textdirectionvertleft, VerticalTextDirectionMenuItem.VERTICAL_RTL, -1 },
            { R.string.string_text_direction_stacked_ltr, R.drawable.p7_rb_ico_textdirectionvertright, VerticalTextDirectionMenuItem.VERTICAL_LTR, -1 }};

    private int[][] mMenuArray = mVerticalTextMenu;

    public static UiSlideVerticalTextDirectionFragment newInstance() {
        return new UiSlideVerticalTextDirectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCoreInterface = CoCoreFunctionInterface.getInstance();

        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        int nLength = mMenuArray.length;


        //Check TextDirection
        int nVal = mCoreInterface.getTextFlow();

        for (int i = 0; i < nLength; i++) {
            VerticalTextDirectionMenuItem item = new VerticalTextDirectionMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);

            // Exactly one row is checked when the flow is 5 or 6; for any other value neither row
            // is checked.
            if (nVal == mMenuArray[i][2])
                item.setChecked(true);
            else
                item.setChecked(false);

            mMenuItems.add(item);
        }


        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);


        mRootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
        ((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static class VerticalTextDirectionMenuItem extends UiUnit_ListControl.Item {
        protected int mWhatToDo;

        /**
         * These values are both the action codes and the numbers passed to setTextFlow and
         * compared with getTextFlow.
         */
        public static final int VERTICAL_RTL = 5;
        public static final int VERTICAL_LTR = 6;

        public VerticalTextDirectionMenuItem(String text, int iconId, int whatToDo, int checkIcon) {
            super(text, iconId, checkIcon);
            // Every item uses the same check mark drawable, shown when setChecked(true) was
            // applied.
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
            mWhatToDo = whatToDo;
        }

        public int getWhatToDo() { return mWhatToDo; }
    }

    @Override
    public void onCommand(UiUnitView oView, UiEnum.EUnitCommand command, Object... param) {
        switch (command)
        {
            case eUC_ItemSelect:
                // param[0] is the list row index, valid for mMenuItems because the list control
                // was built from that list.
                int nIndex = (int) param[0];
                VerticalTextDirectionMenuItem item = (VerticalTextDirectionMenuItem) mMenuItems.get(nIndex);
                int whatToDo = item.getWhatToDo();
                onRunSelectedItemFuction(whatToDo);
                break;
            default:
                // Commands other than item selection are ignored, and the popup stays open.
                break;
        }
    }

    /**
     * Applies text flow 5 or 6 for the two known codes and does nothing for other codes. The popup
     * is dismissed in every case.
     */
    public void onRunSelectedItemFuction(int whatToDo)
    {

        switch(whatToDo)
        {
            case VerticalTextDirectionMenuItem.VERTICAL_RTL:
                mCoreInterface.setTextFlow(5);
                break;
            case VerticalTextDirectionMenuItem.VERTICAL_LTR:
                mCoreInterface.setTextFlow(6);
                break;
        }

        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_text_direction_stacked);
    }

}
