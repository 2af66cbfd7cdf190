/*
 * Builds the cell format popup menu for the sheet editor and turns each tapped row into a sheet
 * engine call. A table of string and icon resources becomes list items in onCreateView, with {-1,
 * -1} rows becoming separators, so a list position always equals its table index and onCommand
 * switches on that index. onCreate must run before onCreateView because it rewrites the protection
 * row of the table to read Protect or Unprotect from the engine's current state. Row height and
 * column width open their own dialog fragments, the other rows call the engine directly, and on
 * tablets the popup closes after any selection.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.common.UxPopupPositionHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class UiCellFormatFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{

    public View                 mView;
    private UiUnit_ListControl  m_oListControl;
    private List<UiUnit_ListControl.Item>          mMenuItems;
    private UxSheetEditorActivity   m_oActivity;
    /**
     * Index of the protection row in mFormatMenu, used both to rewrite that row in onCreate and as
     * its case in onCommand, so it must stay equal to the row's position in the table.
     */
    private final int                  SHEET_PROTECT_ORDER = 11;
    /**
     * Each row is {string resource, icon resource}; the {-1, -1} rows at indices 2, 5 and 10
     * become separators, and those positions have no case in onCommand.
     */
    private final int[][]       mFormatMenu =
        {
            {R.string.string_sheet_rowheight, R.drawable.p7_rb_ico_rowheight},
            {R.string.string_contextmenu_object_autoFit_row_height, R.drawable.p7_rb_ico_rowheightauto},
            {-1, -1},
            {R.string.string_sheet_columnwidth, R.drawable.p7_rb_ico_rowwidth},
            {R.string.string_contextmenu_object_autoFit_columns_width, R.drawable.p7_rb_ico_rowwidthauto},
            {-1, -1},
            {R.string.string_contextmenu_object_hide_rows, R.drawable.p7_rb_ico_rowhide},
            {R.string.string_contextmenu_object_unhide_rows, R.drawable.p7_rb_ico_rowhideundo},
            {R.string.string_contextmenu_object_hide_columns, R.drawable.p7_rb_ico_columnhide},
            {R.string.string_contextmenu_object_unhide_columns, R.drawable.p7_rb_ico_columnhideundo},
            {-1, -1},
            {R.string.string_sheeteditor_mainmenu_protect, R.drawable.p7_rb_ico_sheetprotect}
        };
    /**
     * Refers to the same array object as mFormatMenu, so the write in onCreate changes the rows
     * that onCreateView later reads.
     */
    private int[][]     mMenuArray = mFormatMenu;

    /**
     * The boolean constructor makes a separator and the other makes a titled row with an icon.
     */
    public static class CellFormatItem extends UiUnit_ListControl.Item
    {
        public CellFormatItem(boolean separator)
        {
            super(separator);
        }

        public CellFormatItem(String title, int iconRes)
        {
            super(title, iconRes);
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild()
    {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity)
    {
        // Phone UI titles the popup with the cell toolbar string, and other UI types use the
        // format string.
        if(RibbonProvider.isUiTypePhone()) {
            return activity.getString(R.string.string_common_toolbar_cell);
        }

        return activity.getString(R.string.string_common_contextmenu_format);
    }

    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... params)
    {
        switch (command)
        {
            case eUC_ItemSelect:
            {
                // params[0] is the selected list position, unboxed to int; every table row yields
                // one item, so position 5, for example, is the second separator and falls to
                // default.
                switch ((int) params[0])
                {
                    case 0:
                        setRowHeight();
                        break;
                    case 1:
                        autoFitRow();
                        break;
                    case 3:
                        setColumnWidth();
                        break;
                    case 4:
                        autoFitColumn();
                        break;
                    case 6:
                        showRow(false);
                        break;
                    case 7:
                        showRow(true);
                        break;
                    case 8:
                        showColumn(false);
                        break;
                    case 9:
                        showColumn(true);
                        break;
                    case SHEET_PROTECT_ORDER:
                        protectSheet();
                        break;
                    default:
                        break;
                }


                // Runs for every selection, separators included, so on tablets the popup closes
                // after each tap while on phones it stays open.
                if (DeviceUtil.isTablet(m_oActivity))
                    UiNavigationController.getInstance().dismiss();

                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_oActivity = (UxSheetEditorActivity) getActivity();

        // The label is chosen only here, so it shows the protection state as it was when the
        // fragment was created.
        if (CoCoreFunctionInterface.getInstance().isCurrentSheetProtected() == true)
        {
            mMenuArray[SHEET_PROTECT_ORDER] = new int[]{R.string.string_sheeteditor_mainmenu_unprotect, R.drawable.p7_rb_ico_sheetprotect};
        }
        else
        {
            mMenuArray[SHEET_PROTECT_ORDER] = new int[]{R.string.string_sheeteditor_mainmenu_protect, R.drawable.p7_rb_ico_sheetprotect};
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The list control exists only after onCreateView, and once it does its height is fitted
        // to its items on each start.
        if(m_oListControl != null)
            m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        int nSize = mMenuArray.length;
        for (int i=0; i<nSize; i++)
        {
            CellFormatItem item = null;
            // Rows with a string id become titled items and the -1 rows become separators.
            if(mMenuArray[i][0] > 0)
                item = new CellFormatItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1]);
            else
                item = new CellFormatItem(true);

            mMenuItems.add(item);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        m_oListControl.setDividerHeight(0);

        mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false );
        final LinearLayout contentLayout = (LinearLayout) mView.findViewById(R.id.fragment_container);
        contentLayout.addView(m_oListControl.getNativeView());

        return mView;
    }

    private void setRowHeight()
    {
        UiHorizontalNumberPicker.Formatter formatFactory = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString((int)value);
            }

        };

        float value = CoCoreFunctionInterface.getInstance().getSheetRowHeight();
        int max = m_oActivity.getResources().getInteger(R.integer.max_edit_length_row_height);
        // The selected object's rectangle is stored in the shared popup position helper before the
        // row height dialog is shown.
        UxPopupPositionHelper.getInstance().setSelectedObjectArea(m_oActivity.getObjectHandler().getActuallObjectRect());
        UiRowHeightDialogFragment frag = new UiRowHeightDialogFragment();
        frag.show();
    }

    private void autoFitRow()
    {
        // Menu position 1: the engine row height call gets 0 with the flag true, unlike the
        // explicit width with flag false that UiColumnWidthDialogFragment sends to setColWidth.
        CoCoreFunctionInterface.getInstance().setRowHeight(0, true);
    }

    private void setColumnWidth()
    {
        UiHorizontalNumberPicker.Formatter formatFactory = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString((int)value);
            }

        };

        float value = CoCoreFunctionInterface.getInstance().getSheetColWidth();
        int max = m_oActivity.getResources().getInteger(R.integer.max_edit_length_column_width);

        // Same order as setRowHeight: the selection rectangle goes to the popup position helper
        // before the column width dialog opens.
        UxPopupPositionHelper.getInstance().setSelectedObjectArea(m_oActivity.getObjectHandler().getActuallObjectRect());
        UiColumnWidthDialogFragment frag = new UiColumnWidthDialogFragment();
        frag.show();
    }

    private void autoFitColumn()
    {
        CoCoreFunctionInterface.getInstance().setColWidth(0, true);
    }

    private void showRow(boolean enable)
    {
        // Called with false for Hide Rows at position 6 and true for Unhide Rows at position 7,
        // and the second argument is always false here.
        CoCoreFunctionInterface.getInstance().setRowVisiable(enable, false);
    }

    private void showColumn(boolean enable)
    {
        CoCoreFunctionInterface.getInstance().setColumnVisiable(enable, false);

        // Only unhiding columns triggers a recalculation; hiding columns and both row actions do
        // not.
        if(enable == true) // Unhide
            CoCoreFunctionInterface.getInstance().recalculate();
    }

    private void protectSheet()
    {
        // The call takes no argument, and the ribbon state is refreshed right after it so ribbon
        // units reflect the changed protection.
        CoCoreFunctionInterface.getInstance().setSheetProtection();
        updateRibbonUnitState();
    }

}
