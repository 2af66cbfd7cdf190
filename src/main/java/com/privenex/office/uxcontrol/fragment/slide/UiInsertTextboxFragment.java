/*
 * Offers horizontal and vertical text box insertion as a two-row list and runs the matching insert
 * on the hosting slide editor. onCreateView turns each table row into an InsertTextboxMenuItem,
 * routes the list's item-selected event to onCommand and wraps the list in the common container
 * layout. onCommand maps the tapped position back to its item's code and hands it to
 * onRunSelectedItemFuction, which calls the editor and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiInsertTextboxFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    private View mRootView = null;

    private UiUnit_ListControl m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;

    /**
     * Columns are the label string, the drawable, a third constructor value given as -1, and the
     * action code from InsertTextboxMenuItem.
     */
    private final int[][] mInsertTextboxMenuMenu = {
        { R.string.string_slide_insert_horizontal_textbox, R.drawable.p7_rb_ico_textboxhori, -1, InsertTextboxMenuItem.HORIZONTAL_TEXTBOX },
            { R.string.string_slide_insert_vertical_textbox,   R.drawable.p7_rb_ico_textboxvert,   -1, InsertTextboxMenuItem.VERTICAL_TEXTBOX }
    };

    private int[][] mMenuArray = mInsertTextboxMenuMenu;

    public static UiInsertTextboxFragment newInstance() {
        UiInsertTextboxFragment fragment = new UiInsertTextboxFragment();

        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater id_inflate, ViewGroup id_container, Bundle id_savedInstanceState) {
        // The item list is rebuilt on every view creation, in table order.
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();

        for( int i= 0, n = mMenuArray.length ; i < n ; ++i) {
            InsertTextboxMenuItem oItem = new InsertTextboxMenuItem( getResources().getString( mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
            mMenuItems.add( oItem );
        }

        m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);

        mRootView = id_inflate.inflate(R.layout.frame_common_fragment_container_layout, id_container, false);
        ((LinearLayout)mRootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());

        return mRootView;
    }

    @Override
    public void onCommand(UiUnitView id_source, UiEnum.EUnitCommand id_command, Object... id_argv) {
        switch( id_command) {
            case eUC_ItemSelect : {
                // Position of the tapped row; it indexes mMenuItems because items were added in
                // table order, so position 1 yields VERTICAL_TEXTBOX.
                int select_nIndex = (Integer)id_argv[0];
                int what_to_do = ((InsertTextboxMenuItem)mMenuItems.get(select_nIndex)).getWhatToDo();

                onRunSelectedItemFuction( what_to_do);

                break;
            }
        }
    }

    /**
     * A code matching neither constant inserts nothing but still dismisses the popup. Both insert
     * calls cast the host activity to UxSlideEditorActivity, so any other host throws
     * ClassCastException here.
     */
    public void onRunSelectedItemFuction( int what_to_do) {
        switch( what_to_do) {
            case InsertTextboxMenuItem.HORIZONTAL_TEXTBOX :
                ((UxSlideEditorActivity)getActivity()).insertHorizontalTextBox();
                break;
            case InsertTextboxMenuItem.VERTICAL_TEXTBOX :
                ((UxSlideEditorActivity)getActivity()).insertVerticalTextBox();
                break;
        }

        UiNavigationController.getInstance().dismiss();
    }

    /**
     * List row holding a drawable, a second resource value and the action code that
     * onRunSelectedItemFuction switches on.
     */
    public static class InsertTextboxMenuItem extends UiUnit_ListControl.Item {
        public static final int HORIZONTAL_TEXTBOX = 0;
        public static final int VERTICAL_TEXTBOX   = 1;

        protected int mWhatToDo;

        public InsertTextboxMenuItem( String id_name, int id_resid, int id_residOr, int what_to_do) {
            super( id_name, id_resid, id_residOr);

            mWhatToDo = what_to_do;
        }

        public int getWhatToDo()
        {
            return mWhatToDo;
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Lets the popup width follow its content.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return "";
    }
}
