/*
 * Offers five quick functions (Sum, Average, Count, Max and Min) in a popup list and applies the
 * chosen one to the sheet through the core engine. onCreateView inflates the container, and init
 * builds the items and the list control and registers this fragment as its command listener. A
 * selection then reaches onCommand, which converts the position to the engine's function number,
 * calls setAutoFormula and dismisses the popup.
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

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiSheetAutoSumFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    /**
     * Callback type that takes a list position; setListener stores one in mListener.
     */
    public interface AutomaticFormulaListener {
        public void onAutomaticFormulaItemClick(int position);
    }

    private View mView;
    private List<UiUnit_ListControl.Item> mMenuItems;
    private AutomaticFormulaListener mListener;
    private UiUnit_ListControl mListControl;
    private ArrayList<UiUnit_ListControl.Item> mMunuItems;

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frame_dialog_automatic_formula, container, false);
        init();
        return mView;
    }

    private void init() {
        createMenuItems();

        // The items must exist before this point, because the control is built from mMunuItems.
        mListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_office_automatic_formula_listitem, mMunuItems);
        mListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        mListControl.registerCommandListener(this);
        mListControl.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mListControl.setDividerHeight(0);

        LinearLayout linear = (LinearLayout) mView.findViewById(R.id.automatic_formula_container);
        linear.addView(mListControl.getNativeView());
    }

    private void createMenuItems() {
        // Creates a fresh list on each call. The order of the adds sets each function's position,
        // and the mapping in onAutomaticFormulaItemClick depends on that order.
        mMunuItems = new ArrayList<>();
        UiUnit_ListControl.Item sum = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_sum));
        UiUnit_ListControl.Item average = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_average));
        UiUnit_ListControl.Item count = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_count));
        UiUnit_ListControl.Item max = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_max));
        UiUnit_ListControl.Item min = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_min));

        mMunuItems.add(sum);
        mMunuItems.add(average);
        mMunuItems.add(count);
        mMunuItems.add(max);
        mMunuItems.add(min);
    }

    public void setListener(AutomaticFormulaListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCommand(UiUnitView uiUnitView, UiEnum.EUnitCommand eCommand, Object... params) {
        switch (eCommand) {
            case eUC_ItemSelect:
                // The first parameter is the selected position, unboxed to int. The popup is
                // dismissed only after the formula has been applied.
                onAutomaticFormulaItemClick((int) params[0]);
                UiNavigationController.getInstance().dismiss();
                break;
        }
    }

    /**
     * Reuses the parameter to hold the mapped number. The engine's order differs from the list's:
     * Sum 0, Max 1, Min 2, Average 3, Count 4. For example, Max at position 3 is sent as 1.
     */
    protected void onAutomaticFormulaItemClick(int functionNum) {
        // maps the list position to the engine's function number
        switch (functionNum) {
            case 0:
                functionNum = 0;
                break;

            case 1:
                functionNum = 3;
                break;

            case 2:
                functionNum = 4;
                break;

            case 3:
                functionNum = 1;
                break;

            case 4:
                functionNum = 2;
                break;

            // Any position outside 0 to 4 becomes -1, and that value is still passed to
            // setAutoFormula.
            default:
                functionNum = -1;
                break;
        }

        CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
