/*
 * Lets the user pick a pen or border thickness, reading the current width from the UiTableInfo
 * singleton and writing each change back to it. For document type 6 the picker offers only the
 * millimetre values in hwpThicknessValues, and each value is converted through that two-row table.
 * For example, engine value 28 shows as 0.50 and picking 0.50 stores 28. For other types the
 * stored width is in twentieths, so 40 shows as 2.0 and picking 1.5 stores 30.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;

public class UiPenThicknessFragment extends UiLineThicknessFragment
{
    private View mView;
    private UiHorizontalNumberPicker mPenThicknessValue;
    // Row 0: HWP thickness in mm, row 1: matching engine value
    private float[][] hwpThicknessValues = {{0.10f, 0.12f, 0.15f, 0.20f, 0.25f, 0.30f, 0.40f, 0.50f, 0.60f, 0.70f, 1.00f, 1.50f, 2.00f, 3.00f, 4.00f, 5.00f},
                                            {5.0f, 6.0f, 8.0f, 11.0f, 14.0f, 17.0f, 22.0f, 28.0f, 34.0f, 39.0f, 56.0f, 85.0f, 113.0f, 170.0f, 226.0f, 283.0f}};
    public static UiPenThicknessFragment newInstance()
    {
        UiPenThicknessFragment thiknessFragment = new UiPenThicknessFragment();
        return thiknessFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout comes from UiLineThicknessFragment; this class takes over its line_width
        // picker and sends the picker's changes to its own onValueChange.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        
        mPenThicknessValue = (UiHorizontalNumberPicker) mView.findViewById(R.id.line_width);
        mPenThicknessValue.setOnValueChangedListener(this);
        mPenThicknessValue.setUseCustomKeypadDialogForTablet(false);
        mPenThicknessValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
        
        // For type 6 the picker is limited to the millimetre row, and the stored engine value is
        // mapped back to millimetres; an engine value not found in row 1 shows as 0.
        if(getDocumentType() == 6)
        {
            mPenThicknessValue.setValues(hwpThicknessValues[0]);
            mPenThicknessValue.setValue(getMmFromEngineValueForHwp(UiTableInfo.getInstance().getBorderWidth()));
        }
        else
        {
            // Divides before display, so a stored 30 appears as 1.5.
            mPenThicknessValue.setValue(((float)UiTableInfo.getInstance().getBorderWidth()) / 20);
        }
        
        return mView;
    }

    @Override
    public void onValueChange(View view, float oldValue, float newValue)
    {
        UiTableInfo tableInfo = UiTableInfo.getInstance();
        
        // The int cast truncates: 0.76 * 20 = 15.2 is stored as 15.
        if(getDocumentType() == 6)
            tableInfo.setBorderWidth((int) getEngineValueFromMmForHwp(newValue));
        else
            tableInfo.setBorderWidth((int)(newValue*20));
    }
    
    /**
     * Makes the popup span the full width of its parent.
     */
    @Override
    protected int getPopupFragmentWidthFromChild()
    {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public String getTitleString(Activity context)
    {
        return context.getResources().getString(R.string.common_pen_line_thickness);
    }

    /**
     * Scans row 0 for an exact float match and returns the engine value in the same column, or 0
     * when none matches.
     */
    private float getEngineValueFromMmForHwp(float selectedValue)
    {
        for(int index = 0; index < hwpThicknessValues[0].length; index++)
        {
            if(hwpThicknessValues[0][index] == selectedValue)
                return hwpThicknessValues[1][index];
        }
        
        return 0;
    }
    
    /**
     * Inverse of getEngineValueFromMmForHwp: finds the engine value in row 1 and returns the
     * millimetres in the same column, or 0.
     */
    private float getMmFromEngineValueForHwp(int selectedValue)
    {
        for(int index = 0; index < hwpThicknessValues[0].length; index++)
        {
            if(hwpThicknessValues[1][index] == selectedValue)
                return hwpThicknessValues[0][index];
        }
        
        return 0;
    }
}
