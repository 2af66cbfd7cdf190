/*
 * Shows the automatic formula names from a string-array resource in a drop-down list and applies
 * the tapped one through the core engine. A tap goes to onAutomaticFormulaItemClick, which logs
 * the position and converts it to the engine's function number. It sends that number with
 * setAutoFormula only when it is valid, and it always dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiSheetAutomaticFormulaFragment extends UiCommonBaseFragment implements E.EV_SHEET_FUNCTION {

    private static final String LOG_CAT_TAG = "UiSheetAutomaticFormulaFragment";

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.popover_dropdown_list, null);
        // The order of this array must match the position mapping in onAutomaticFormulaItemClick,
        // because positions are mapped without reading the names.
        String[] autoFormulas = getActivity().getResources().getStringArray(R.array.automatic_formulas);

        // adapter
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(getActivity(), R.layout.popover_dropdown_list_item, R.id.tv_popover_dropdown_list, autoFormulas);

        // ListView
        ListView listView = (ListView) view.findViewById(R.id.lv_popover_dropdown);
        listView.setAdapter(arrayAdapter);

        // OnItemClickListener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAutomaticFormulaItemClick(position);
            }
        });

        return view;
    }

    protected void onAutomaticFormulaItemClick(int postiion) {

        CoLog.d(LOG_CAT_TAG, "onAutomaticFormulaItemClick: position = " + postiion);
        
        // maps the list position to the engine's function number
        int functionNum;
        // Same mapping as the auto-sum popup: 0 stays 0, 1 becomes 3, 2 becomes 4, 3 becomes 1 and
        // 4 becomes 2.
        switch (postiion) {
            case 0 :
                functionNum = 0;
                break;
                
            case 1 :
                functionNum = 3;
                break;
                
            case 2 :
                functionNum = 4;
                break;
                
            case 3 :
                functionNum = 1;
                break;
                
            case 4 :
                functionNum = 2;
                break;
                
            default :
                functionNum = -1;
                break;
        }       
        
        // Positions past 4, which map to -1, are logged as errors instead of being sent. The popup
        // is dismissed in either case.
        if (functionNum >= 0) {
            CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
        } else {
            CoLog.e(LOG_CAT_TAG, "onAutomaticFormulaItemClick: unhandled functionNum(" + functionNum + ")");            
        }
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Lets the popup size itself to its content width.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
