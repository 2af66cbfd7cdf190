/*
 * Builds the sheet editor's insert and delete cells menu and maps each tapped row to a sheet
 * engine call. onCreate picks the table: phone UI gets nine rows (four inserts, a separator, four
 * deletes), and other UI types add a second separator and a Format row that opens
 * UiCellFormatFragment. onCreateView turns the table into list items and then runs
 * checkEnableCell, which runs again whenever the document object changes to the same type, to
 * disable actions the current selection and sheet state rule out. Shift inserts and shift deletes
 * first check the selection for an autofilter and show a dialog instead when one is found.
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

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiCellFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
    public View                     mView;
    private UiUnit_ListControl      m_oListControl;
    private List<UiUnit_ListControl.Item>              mMenuItems;
    /**
     * Set in onCreate and read by the autofilter checks and by checkEnableCell for the object
     * type.
     */
    UxSheetEditorActivity        m_oActivity;

    /**
     * The boolean constructor makes a separator, and the other also takes an arrow icon, -1 for
     * rows without one.
     */
    public static class CellItem extends UiUnit_ListControl.Item
    {
        public CellItem(boolean separator)
        {
            super(separator);
        }

        public CellItem(String title, int iconRes, int arrowRes)
        {
            super(title, iconRes, arrowRes);
        }
    }

    private enum CellType
    {
        INSERT_SHIFT_CELLS_RIGHT,
        INSERT_SHIFT_CELLS_DOWN,
        INSERT_ENTIRE_ROW,
        INSERT_ENTIRE_COLUMN,
        DELETE_SHIFT_LEFT,
        DELETE_SHIFT_UP,
        DELETE_ROWS,
        DELETE_COLUMNS
    }

    /**
     * Rows are {string, icon, arrow}, with one separator at index 4, so positions 0 to 3 insert
     * and 5 to 8 delete.
     */
    private final int[][]       mPhoneCellMenu =
    {
        {R.string.string_sheet_contextmenu_insert_cells_shift_right, R.drawable.p7_rb_ico_shiftright, -1},
        {R.string.string_sheet_contextmenu_insert_cells_shift_down, R.drawable.p7_rb_ico_shiftdown, -1},
        {R.string.string_contextmenu_object_insert_row, R.drawable.p7_rb_ico_insertabove, -1},
        {R.string.string_contextmenu_object_insert_column, R.drawable.p7_rb_ico_insertleft, -1},
        {-1, -1, -1},
        {R.string.string_sheet_contextmenu_delete_cells_shiftleft, R.drawable.p7_rb_ico_shiftleft, -1},
        {R.string.string_sheet_contextmenu_delete_cells_shiftup, R.drawable.p7_rb_ico_shiftup, -1},
        {R.string.string_contextmenu_object_delete_row, R.drawable.p7_rb_ico_deleterow, -1},
        {R.string.string_contextmenu_object_delete_column, R.drawable.p7_rb_ico_deletecolumn, -1},
    };

    /**
     * Same rows as the phone table plus a separator at 9 and the Format row at 10, the only row
     * with an arrow icon.
     */
    private final int[][]       mCellMenu =
    {
        {R.string.string_sheet_contextmenu_insert_cells_shift_right, R.drawable.p7_rb_ico_shiftright, -1},
        {R.string.string_sheet_contextmenu_insert_cells_shift_down, R.drawable.p7_rb_ico_shiftdown, -1},
        {R.string.string_contextmenu_object_insert_row, R.drawable.p7_rb_ico_insertabove, -1},
        {R.string.string_contextmenu_object_insert_column, R.drawable.p7_rb_ico_insertleft, -1},
        {-1, -1, -1},
        {R.string.string_sheet_contextmenu_delete_cells_shiftleft, R.drawable.p7_rb_ico_shiftleft, -1},
        {R.string.string_sheet_contextmenu_delete_cells_shiftup, R.drawable.p7_rb_ico_shiftup, -1},
        {R.string.string_contextmenu_object_delete_row, R.drawable.p7_rb_ico_deleterow, -1},
        {R.string.string_contextmenu_object_delete_column, R.drawable.p7_rb_ico_deletecolumn, -1},
        {-1, -1, -1},
        {R.string.string_common_contextmenu_format, R.drawable.p7_rb_ico_cellformat, R.drawable.p7_pop_ico_listarrow}
    };
    private int[][]     mMenuArray = mCellMenu;

    /** 왼쪽부터 한칸 밀기 */
    private void insertShiftCellsRight()
    {

        // An autofilter inside the selection sends the request to the activity's cell event dialog
        // under the insert title instead of inserting; otherwise cells move horizontally.
        if( m_oActivity.isIncludeAutofilterInSelectedCellRange() == true ) {
            m_oActivity.CreateCellEventDialog( R.string.string_sheet_subtoolbar_cell_insert_cell );
        } else {
            UserClasses.INSERT_MODE nMode = UserClasses.INSERT_MODE.MOVE_HORIZONTAL;
            CoCoreFunctionInterface.getInstance().insertCell( nMode );
        }
    }

    private void insertShiftCellsDown()
    {
        // Same autofilter check as insertShiftCellsRight, but the insert moves cells vertically.
        if( m_oActivity.isIncludeAutofilterInSelectedCellRange() == true ) {
            m_oActivity.CreateCellEventDialog( R.string.string_sheet_subtoolbar_cell_insert_cell );
        } else {
            UserClasses.INSERT_MODE nMode = UserClasses.INSERT_MODE.MOVE_VERTICAL;
            CoCoreFunctionInterface.getInstance().insertCell( nMode );
        }
    }

    private void insertEntireRow()
    {
        // Whole row and whole column inserts skip the autofilter check done by the shift inserts.
        CoCoreFunctionInterface.getInstance().insertRow( false );
    }

    private void insertEntireColumn()
    {
        CoCoreFunctionInterface.getInstance().insertColumn( false );
    }

    private void deleteShiftCellsLeft()
    {
        // Shift deletes use the same autofilter check with the delete cell title; this left shift
        // passes 0 to deleteSheetCell and the up shift passes 1.
        if( m_oActivity.isIncludeAutofilterInSelectedCellRange() == true )
            m_oActivity.CreateCellEventDialog( R.string.string_contextmenu_object_delete_cell );
        else
            CoCoreFunctionInterface.getInstance().deleteSheetCell( 0 );
    }

    private void deleteShiftCellsUp()
    {
        if( m_oActivity.isIncludeAutofilterInSelectedCellRange() == true )
            m_oActivity.CreateCellEventDialog( R.string.string_contextmenu_object_delete_cell );
        else
            CoCoreFunctionInterface.getInstance().deleteSheetCell( 1 );
    }

    private void deleteColumns()
    {
        // Whole column and row deletes go through deleteCell with a delete mode and skip the
        // autofilter check.
        CoCoreFunctionInterface.getInstance().deleteCell( UserClasses.DELETE_MODE.DELETE_COL );
    }

    /** 행 삭제하기 */
    private void deleteRows()
    {
        CoCoreFunctionInterface.getInstance().deleteCell( UserClasses.DELETE_MODE.DELETE_ROW );
    }

    @Override
    protected int getPopupFragmentWidthFromChild()
    {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... params)
    {
        switch (command)
        {
            case eUC_ItemSelect:
            {
                // params[0] is the list position, and since every table row yields one item,
                // positions match table indices and the separators at 4 and 9 do nothing.
                switch ((int) params[0])
                {
                    case 0: // 왼쪽부터 한칸 밀기
                        insertShiftCellsRight();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 1: // 위쪽부터 한칸 밀기
                        insertShiftCellsDown();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 2: // 행 전체 삽입
                        insertEntireRow();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 3: // 열 전체 삽입
                        insertEntireColumn();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 5: // 왼쪽부터 한칸 당기기
                        deleteShiftCellsLeft();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 6: // 위쪽부터 한칸 당기기
                        deleteShiftCellsUp();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 7: // 행 삭제
                        deleteRows();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 8: // 열 삭제
                        deleteColumns();
                        UiNavigationController.getInstance().dismiss();
                        break;
                    case 10: // 셀 서식
                        // The only row that does not dismiss: it pushes UiCellFormatFragment onto
                        // the navigation controller, and it exists only in the non-phone table.
                        UiNavigationController.getInstance().show( new UiCellFormatFragment() );
                        break;

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public String getTitleString(Activity activity)
    {
        return activity.getString(R.string.word_trace_settings_add_and_delete);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Taken from the navigation controller and cast, so the host activity must be a
        // UxSheetEditorActivity.
        m_oActivity = (UxSheetEditorActivity) UiNavigationController.getInstance().getActivity();

        // Must run before onCreateView, which builds the list from whichever table is chosen here.
        if (RibbonProvider.isUiTypePhone() == true)
        {
            mMenuArray = mPhoneCellMenu;
        }
        else
        {
            mMenuArray = mCellMenu;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Once onCreateView has made the list control, its height is fitted to its items on each
        // start.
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
            CellItem item = null;
            if(mMenuArray[i][0] > 0)
                item = new CellItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
            else
                item = new CellItem(true);

            mMenuItems.add(item);
        }

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        m_oListControl.setDividerHeight(0);

        mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false );
        final LinearLayout contentLayout = (LinearLayout) mView.findViewById(R.id.fragment_container);
        contentLayout.addView(m_oListControl.getNativeView());

        // Enable states are applied before the view is returned, so the first display already
        // shows unavailable actions disabled.
        checkEnableCell();
        return mView;
    }

    @Override
    public void onDocumentObjectChangedToSameType()
    {
        // Recomputes enable states against the engine's current state when the document object
        // changes to the same type.
        checkEnableCell();
    }

    /**
     * Indices 0 to 8 are the same rows in both tables, so this works for the nine-item phone list
     * and the eleven-item list, and the Format row at 10 is never disabled. Each rule only
     * disables, so they combine: for a whole-column selection on a sheet with a filter, the column
     * rule leaves only 3 and 8 enabled and the filter rule then disables those too.
     */
    public void checkEnableCell() {
        int  nSize = mMenuItems.size();
        // Resets every item first, since items disabled by an earlier call would otherwise stay
        // disabled.
        for(int i = 0; i < nSize; i++)
            mMenuItems.get(i).setEnable(true);



        // Any object type other than 1, 11 or 12 disables all eight insert and delete rows.
        if(m_oActivity.getObjectHandler().getObjectType() != 1
                && m_oActivity.getObjectHandler().getObjectType() != 11
                && m_oActivity.getObjectHandler().getObjectType() != 12) {

            mMenuItems.get(1).setEnable(false);
            mMenuItems.get(2).setEnable(false);
            mMenuItems.get(6).setEnable(false);
            mMenuItems.get(7).setEnable(false);
            mMenuItems.get(0).setEnable(false);
            mMenuItems.get(3).setEnable(false);
            mMenuItems.get(5).setEnable(false);
            mMenuItems.get(8).setEnable(false);
        }

        // Whole columns selected: only insert column (3) and delete column (8) stay enabled.
        if(CoCoreFunctionInterface.getInstance().isWholeCols()) {
            mMenuItems.get(0).setEnable(false);
            mMenuItems.get(1).setEnable(false);
            mMenuItems.get(2).setEnable(false);
            mMenuItems.get(5).setEnable(false);
            mMenuItems.get(6).setEnable(false);
            mMenuItems.get(7).setEnable(false);
        }

        // A filter on the sheet leaves only insert row (2) and delete row (7) enabled.
        if(CoCoreFunctionInterface.getInstance().isExistFilterStateForSheet()) {
            mMenuItems.get(0).setEnable(false);
            mMenuItems.get(1).setEnable(false);
            mMenuItems.get(3).setEnable(false);
            mMenuItems.get(5).setEnable(false);
            mMenuItems.get(6).setEnable(false);
            mMenuItems.get(8).setEnable(false);
        }

        // Whole rows selected: the same six rows as the filter rule are disabled.
        if(CoCoreFunctionInterface.getInstance().isWholeRows()) {
            mMenuItems.get(0).setEnable(false);
            mMenuItems.get(1).setEnable(false);
            mMenuItems.get(3).setEnable(false);
            mMenuItems.get(5).setEnable(false);
            mMenuItems.get(6).setEnable(false);
            mMenuItems.get(8).setEnable(false);
        }

        // Tells the adapter the items changed so the list redraws with the new enable states.
        m_oListControl.getAdapter().notifyDataSetChanged();
    }

}
