/*
 * Phone popup that edits the current paragraph's line spacing and its space before and after
 * through CoCoreFunctionInterface. init reads the paragraph attributes and builds three controls.
 * The first is a preset grid for 1, 1.5 and 2 lines, shown only when the document type is not 6.
 * The second is a spacing-type spinner whose entries depend on the document type. The third is a
 * set of three number pickers. Spinner positions map to LineSpacingType ordinals through
 * m_SpacingTypeMap, and m_nSpacingType, the current mode, decides which engine code onValueChange
 * passes to setLineSpacing. After each change, updateGridview reads the paragraph again and checks
 * the preset that matches.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UiPhoneHomeSpacingOptionFragment extends UiCommonBaseFragment implements AdapterView.OnItemSelectedListener, UiHorizontalNumberPicker.OnValueChangeListener
{
    /**
     * These multiples are applied by the preset grid and compared for exact equality against the
     * paragraph value in updateGridview.
     */
    private static final double SINGLE_VALUE = 1.0;
    private static final double SINGLE_HALF_VALUE = 1.5;
    private static final double DOUBLE_VALUE = 2.0;

    /**
     * initLineSpaceWheel loads m_oCurrMultiple for multiple mode and m_oCurrPT, truncated to int,
     * for the other modes.
     */
    private double m_oCurrMultiple;
    private int m_oCurrPT;

    /**
     * Paragraph attributes read in init; updateGridview replaces this object with a fresh read.
     */
    private EV.PARAATT_INFO oInfo;
    private LineSpacingType m_nSpacingType;
    /**
     * Set true in init so that the first spinner callback, which follows the setSelection call in
     * init, is ignored and does not replace the paragraph's value with a type default.
     */
    private Boolean isFirst;
    private View mView;
    private TextView mTvLineSpace;
    private GridView mSpacingGridView;

    private Spinner m_nLineSpacingSpinner;
    private ArrayList<String> m_oLineSpacingLists = null;
    private UiHorizontalNumberPicker m_npLineSpacing = null;
    private UiHorizontalNumberPicker m_npBefore = null;
    private UiHorizontalNumberPicker m_npAfter = null;
    /**
     * Maps each spinner position to a LineSpacingType ordinal; in the type 6 list, position 0 maps
     * to BYCHARACTER (ordinal 3).
     */
    private HashMap<Integer, Integer> m_SpacingTypeMap = null;

    /**
     * The ordinals (MIN 0 to MARGIN 4) are stored in the spinner tables and the map, and they
     * differ from the engine codes; for example, MIN is ordinal 0 but engine code 3.
     */
    public enum LineSpacingType {
        MIN,
        FIX,
        MULTIPLE,
        BYCHARACTER,
        MARGIN,
    }

    /**
     * Rounds to the nearest integer, so 12.6 shows as "13".
     */
    UiHorizontalNumberPicker.Formatter m_oFormatterPt = new UiHorizontalNumberPicker.Formatter() {
        public String format(float value) {
            return Integer.toString(Math.round(value));
        }
    };

    /**
     * Truncates, so 12.6 shows as "12".
     */
    UiHorizontalNumberPicker.Formatter m_oFormatterPercent = new UiHorizontalNumberPicker.Formatter() {
        public String format(float value) {
            return Integer.toString((int) value);
        }
    };

    /**
     * Each row holds {LineSpacingType ordinal, label resource}, and the row order is the spinner
     * order.
     */
    private final int[][] wordLineSpacingSpinnerList = {
            {LineSpacingType.MIN.ordinal(), R.string.string_text_linespace_minimum},
            {LineSpacingType.FIX.ordinal(), R.string.string_text_linespace_fixing},
            {LineSpacingType.MULTIPLE.ordinal(), R.string.string_text_linespace_multiple}
    };

    /**
     * The type 6 list has four entries and no MULTIPLE entry.
     */
    private final int[][] hwpLineSpacingSpinnerList = {
            {LineSpacingType.BYCHARACTER.ordinal(), R.string.string_by_character},
            {LineSpacingType.MIN.ordinal(), R.string.string_text_linespace_minimum},
            {LineSpacingType.FIX.ordinal(), R.string.string_text_linespace_fixing},
            {LineSpacingType.MARGIN.ordinal(), R.string.string_text_linespace_margin}
    };

    /**
     * Assigned in init to one of the two tables above according to the document type.
     */
    private int[][] LineSpacingSpinnerList;

    /**
     * Shows the float as Java prints it: 1.5 gives "1.5" and 2 gives "2.0".
     */
    UiHorizontalNumberPicker.Formatter m_oFloatPercentFomatter = new UiHorizontalNumberPicker.Formatter() {
        public String format(float value) {
            return Float.toString(value);
        }
    };

    UiHorizontalNumberPicker.Formatter m_oIntegerPTFomatter = new UiHorizontalNumberPicker.Formatter() {
        public String format(float value) {
            return Integer.toString((int) value);
        }
    };

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_ribbon_unit_name_line_paragraph_spacing);
    }

    public static UiPhoneHomeSpacingOptionFragment newInstance() {
        UiPhoneHomeSpacingOptionFragment spacingFragment = new UiPhoneHomeSpacingOptionFragment();
        return spacingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs after inflation because it looks up every control in mView.
        mView = inflater.inflate(R.layout.po7_phone_fragment_frame_spacing_option, container, false);

        init();

        return mView;
    }

    public void init() {
        int docType = CoCoreFunctionInterface.getInstance().getDocumentExtType();

        oInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();
        isFirst = true;

        mSpacingGridView = (GridView) mView.findViewById(R.id.spacing_gridview);

        // The raw extension type is converted with convetToEvDocType before the comparison with 6.
        if (CoCoreFunctionInterface.getInstance().convetToEvDocType(docType) != 6) {
            ArrayList<String> gridList = new ArrayList<String>();

            gridList.add(getString(R.string.string_text_linespace_one_line));
            gridList.add(getString(R.string.string_text_linespace_one_five_line));
            gridList.add(getString(R.string.string_text_linespace_two_line));

            mSpacingGridView.setAdapter(new GridAdapter(gridList));
            mSpacingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    // Positions follow the gridList order. Each preset applies engine code 4 with
                    // its multiple, then the ribbon is refreshed and the popup is dismissed.
                    switch (position) {
                        case 0:
                            setLineSpacing(4, SINGLE_VALUE);
                            break;
                        case 1:
                            setLineSpacing(4, SINGLE_HALF_VALUE);
                            break;
                        case 2:
                            setLineSpacing(4, DOUBLE_VALUE);
                            break;
                    }

                    ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
                    UiNavigationController.getInstance().dismiss();
                }
            });
        }
        else {
            // mSpacingGridView stays non-null here, so updateGridview still updates the hidden
            // grid.
            mSpacingGridView.setVisibility(View.GONE);
        }

        m_oLineSpacingLists = new ArrayList<String>();
        m_SpacingTypeMap = new HashMap<Integer, Integer>();

        if (CoCoreFunctionInterface.getInstance().convetToEvDocType(docType) == 6) {
            LineSpacingSpinnerList = hwpLineSpacingSpinnerList;
        }
        else {
            LineSpacingSpinnerList = wordLineSpacingSpinnerList;
        }

        // Fills the map and the labels in the same loop, so spinner label i and map key i refer to
        // the same table row.
        for(int i = 0;i < LineSpacingSpinnerList.length;i ++) {
            m_SpacingTypeMap.put(Integer.valueOf(i), Integer.valueOf(LineSpacingSpinnerList[i][0]));
            m_oLineSpacingLists.add(getString(LineSpacingSpinnerList[i][1]));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sheet_sort_spinner_item, R.id.textview_spinner, m_oLineSpacingLists) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // Reuses a recycled drop-down row when one is given and inflates a separate row
                // layout otherwise.
                final View spinnerView = convertView != null ? convertView :
                        LayoutInflater.from(getActivity()).inflate(R.layout.sheet_sort_spinner_textview, parent, false);
                TextView textview = (TextView)spinnerView.findViewById(R.id.textview_in_sort_spinner);
                textview.setText(m_oLineSpacingLists.get(position));

                return spinnerView;
            }
        };

        m_nLineSpacingSpinner = (Spinner)mView.findViewById(R.id.spinner_line_spacing);
        m_nLineSpacingSpinner.setAdapter(adapter);
        m_nLineSpacingSpinner.setOnItemSelectedListener(this);

        m_npLineSpacing = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_linespacing);
        m_npBefore = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_before);
        m_npAfter = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_after);
        mTvLineSpace = (TextView) mView.findViewById(R.id.text_line_space);

        // Space before and after ranges from 0 to 316 with a variation of 5; these settings are
        // made before UpdateValues is called.
        m_npBefore.setMinValue(0);
        m_npBefore.setMaxValue(316);
        m_npBefore.setVariationValue(5);
        m_npBefore.UpdateValues();

        m_npAfter.setMinValue(0);
        m_npAfter.setMaxValue(316);
        m_npAfter.setVariationValue(5);
        m_npAfter.UpdateValues();

        // The formatter chosen here is set again inside initLineSpaceWheel, which also loads the
        // range and value; for by-character mode the integer formatter set there is the one that
        // remains.
        if (oInfo.a_LineSpace == 3) {
            m_nSpacingType = LineSpacingType.MIN;
            m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
            initLineSpaceWheel(3);
        } else if (oInfo.a_LineSpace == 2) {
            m_nSpacingType = LineSpacingType.FIX;
            m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
            initLineSpaceWheel(2);
        } else if (oInfo.a_LineSpace == 4) {
            m_nSpacingType = LineSpacingType.MULTIPLE;
            m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
            initLineSpaceWheel(4);
        } else if (oInfo.a_LineSpace == 1) {
            m_nSpacingType = LineSpacingType.BYCHARACTER;
            m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
            mTvLineSpace.setText(R.string.string_text_linespace_value_percent);
            initLineSpaceWheel(1);
        } else if (oInfo.a_LineSpace == 0) {
            m_nSpacingType = LineSpacingType.MARGIN;
            m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
            initLineSpaceWheel(0);
        }

        // Selects the spinner row for the current mode; the callback this produces is the one that
        // isFirst skips.
        m_nLineSpacingSpinner.setSelection(getSpacingType());

        // After 300 ms the paragraph value is set on the picker again, as a multiple in multiple
        // mode and truncated to int otherwise. The runnable reads the oInfo field when it runs, so
        // it uses whatever updateGridview last loaded.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (m_nSpacingType == LineSpacingType.MULTIPLE) {
                    m_npLineSpacing.setLineSpaceMultipleValue((float)oInfo.a_LineSpaceValue);
                }
                else
                {
                    m_npLineSpacing.setLineSpaceValue((int)oInfo.a_LineSpaceValue);
                }
            }
        }, 300);

        // The before and after values are shown through the rounding formatter.
        m_npBefore.setValue(oInfo.a_ParaTopValue);
        m_npBefore.setFormatter(m_oFormatterPt);
        m_npAfter.setValue(oInfo.a_ParaBottomValue);
        m_npAfter.setFormatter(m_oFormatterPt);

        // All three pickers report to this fragment's onValueChange, which distinguishes them by
        // view id.
        m_npLineSpacing.setOnValueChangedListener(this);
        m_npBefore.setOnValueChangedListener(this);
        m_npAfter.setOnValueChangedListener(this);

        m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        m_npBefore.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        m_npAfter.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        m_npLineSpacing.setUseCustomKeypadDialogForTablet(false);
        m_npBefore.setUseCustomKeypadDialogForTablet(false);
        m_npAfter.setUseCustomKeypadDialogForTablet(false);
    }

    // nType is the engine's line space type: 0 margin, 1 by character, 2 fixed, 3 minimum, 4 multiple
    private void initLineSpaceWheel(int nType) {
        // Reads the paragraph again here instead of using the field, so every call loads the
        // engine's current value.
        EV.PARAATT_INFO oInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();

        switch (nType) {
            case 0:
                m_nSpacingType = LineSpacingType.MARGIN;
                m_oCurrPT = (int)oInfo.a_LineSpaceValue;
                m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
                m_npLineSpacing.setMinValue(0);
                m_npLineSpacing.setMaxValue(200);
                m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
                m_npLineSpacing.setStep(1);
                m_npLineSpacing.setVariationValue(1);
                m_npLineSpacing.UpdateValues();
                m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                break;

            // By-character mode allows 0 to 500 in steps of 1, and the value is set through the
            // multiple setter; 160 shows as 160.
            case 1:
                m_nSpacingType = LineSpacingType.BYCHARACTER;
                m_oCurrPT = (int)oInfo.a_LineSpaceValue;
                m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
                m_npLineSpacing.setMinValue(0);
                m_npLineSpacing.setMaxValue(500);
                m_npLineSpacing.setStep(1);
                m_npLineSpacing.setVariationValue(1);
                m_npLineSpacing.UpdateValues();
                m_npLineSpacing.setLineSpaceMultipleValue(m_oCurrPT);
                mTvLineSpace.setText(R.string.string_text_linespace_value_percent);
                break;

            case 2:
                m_nSpacingType = LineSpacingType.FIX;
                m_oCurrPT = (int)oInfo.a_LineSpaceValue;
                m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
                m_npLineSpacing.setMinValue(0);
                m_npLineSpacing.setMaxValue(200);
                m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
                m_npLineSpacing.setStep(1);
                m_npLineSpacing.setVariationValue(1);
                m_npLineSpacing.UpdateValues();
                m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                break;

            case 3:
                m_nSpacingType = LineSpacingType.MIN;
                m_oCurrPT = (int)oInfo.a_LineSpaceValue;
                m_npLineSpacing.setFormatter(m_oIntegerPTFomatter);
                m_npLineSpacing.setMinValue(0);
                m_npLineSpacing.setMaxValue(200);
                m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
                m_npLineSpacing.setStep(1);
                m_npLineSpacing.setVariationValue(1);
                m_npLineSpacing.UpdateValues();
                m_npLineSpacing.setLineSpaceValue(m_oCurrPT);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                break;

            // Multiple mode allows 0 to 132 in steps of 0.25 with the point button enabled, and
            // 1.5 shows as "1.5".
            case 4:
                m_nSpacingType = LineSpacingType.MULTIPLE;
                m_oCurrMultiple = oInfo.a_LineSpaceValue;
                m_npLineSpacing.setFormatter(m_oFloatPercentFomatter);
                m_npLineSpacing.setMinValue(0);
                m_npLineSpacing.setMaxValue(132);
                m_npLineSpacing.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
                m_npLineSpacing.setStep(0.25f);
                m_npLineSpacing.setVariationValue(1);
                m_npLineSpacing.UpdateValues();
                m_npLineSpacing.setLineSpaceMultipleValue((float)m_oCurrMultiple);
                mTvLineSpace.setText(R.string.string_text_linespace_value_line);
                break;
        }
    }

    @Override
    public void onValueChange(View view, float oldValue, float newValue) {
        // The line spacing picker sends the engine code for the current mode: MIN 3, FIX 2,
        // MULTIPLE 4, BYCHARACTER 1 and anything else 0.
        if (view.getId() == R.id.np_linespacing)
        {
            if (m_nSpacingType == LineSpacingType.MIN)
            {
                setLineSpacing(3, newValue);
            }
            else if (m_nSpacingType == LineSpacingType.FIX)
            {
                setLineSpacing(2, newValue);
            }
            else if (m_nSpacingType == LineSpacingType.MULTIPLE)
            {
                setLineSpacing(4, newValue);
            }
            else if (m_nSpacingType == LineSpacingType.BYCHARACTER)
            {
                setLineSpacing(1, newValue);
            }
            else
            {
                setLineSpacing(0, newValue);
            }
        } else if (view.getId() == R.id.np_before) {
            // The value is truncated to int, and the other two arguments are passed as -1.0 and
            // -1; the after branch mirrors this for the third argument.
            CoCoreFunctionInterface.getInstance().setLinespace(-1.0, (int)newValue, -1);
        } else if (view.getId() == R.id.np_after) {
            CoCoreFunctionInterface.getInstance().setLinespace(-1.0, -1, (int) newValue);
        }

        // Runs after every picker change, so the preset check follows the new spacing.
        updateGridview();
    }

    /**
     * Passes type and lineSpacingValue as the ninth and tenth arguments, with fixed values in the
     * others. Both the preset grid and onValueChange use it.
     */
    public void setLineSpacing(int type, double lineSpacingValue) {
        CoCoreFunctionInterface.getInstance().setParaMask(13, 24, 0, 0, 0, 0, 0, 0, type, lineSpacingValue, 0, 0, 0, 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A callback with no row view is ignored.
        if (view == null)
            return;

        if (isFirst) {
            isFirst = false;
            return;
        }

        if (!m_npLineSpacing.isEnabled())
            m_npLineSpacing.setEnabled(true);

        // Converts the spinner position to a LineSpacingType ordinal; the guard below skips
        // ordinals beyond the enum.
        int nIndex = m_SpacingTypeMap.get(position).intValue();

        if (nIndex >= LineSpacingType.values().length)
            return;

        // Switching type reloads the picker for the new mode, then replaces the loaded value with
        // a default: 12 for MIN, FIX and MARGIN, 3 for MULTIPLE and 160 for BYCHARACTER.
        switch (LineSpacingType.values()[nIndex])
        {
            case MIN:
                m_nSpacingType = LineSpacingType.MIN;
                initLineSpaceWheel(3);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                m_npLineSpacing.setLineSpaceValue((float) 12);
                break;

            case FIX:
                m_nSpacingType = LineSpacingType.FIX;
                initLineSpaceWheel(2);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                m_npLineSpacing.setLineSpaceValue((float) 12);
                break;

            case MULTIPLE:
                m_nSpacingType = LineSpacingType.MULTIPLE;
                initLineSpaceWheel(4);
                mTvLineSpace.setText(R.string.string_text_linespace_value_line);
                m_npLineSpacing.setLineSpaceMultipleValue((float) 3);
                break;

            case BYCHARACTER:
                m_nSpacingType = LineSpacingType.BYCHARACTER;
                initLineSpaceWheel(1);
                mTvLineSpace.setText(R.string.string_text_linespace_value_percent);
                m_npLineSpacing.setLineSpaceValue((float) 160);
                break;

            case MARGIN:
                m_nSpacingType = LineSpacingType.MARGIN;
                initLineSpaceWheel(0);
                mTvLineSpace.setText(R.string.string_text_linespace_value_pt);
                m_npLineSpacing.setLineSpaceValue((float) 12);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the preset check each time the popup starts.
        updateGridview();
    }

    /**
     * Reads the paragraph again and checks the preset whose multiple exactly equals its line space
     * value; for example, 1.5 checks item 1. Any other value clears all three items.
     */
    public void updateGridview() {
        if (mSpacingGridView == null)
            return;

        oInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();

        if (oInfo.a_LineSpaceValue == SINGLE_VALUE) {
            mSpacingGridView.setItemChecked(0, true);
        } else if (oInfo.a_LineSpaceValue == SINGLE_HALF_VALUE) {
            mSpacingGridView.setItemChecked(1, true);
        } else if (oInfo.a_LineSpaceValue == DOUBLE_VALUE) {
            mSpacingGridView.setItemChecked(2, true);
        } else {
            mSpacingGridView.setItemChecked(0, false);
            mSpacingGridView.setItemChecked(1, false);
            mSpacingGridView.setItemChecked(2, false);
        }
    }

    // Spinner position whose mapped type matches the current spacing type
    private int getSpacingType() {
        // Returns the first map key whose ordinal matches the current mode, or 0 when no key
        // matches, such as MULTIPLE with the type 6 list.
        int ordinal = m_nSpacingType.ordinal();
        for (Map.Entry<Integer, Integer> entry : m_SpacingTypeMap.entrySet()) {
            if (ordinal == entry.getValue().intValue()) {
                return entry.getKey().intValue();
            }
        }
        return 0;
    }

    /**
     * Supplies the preset labels to the grid, one text cell per entry.
     */
    private class GridAdapter extends BaseAdapter {
        ArrayList<String> spacingList;

        GridAdapter(ArrayList<String> spacingList) {
            this.spacingList = spacingList;
        }


        @Override
        public int getCount() {
            return spacingList.size();
        }

        @Override
        public String getItem(int position) {
            return spacingList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // The item root is a CheckableLinearLayout, the Checkable view that the grid's
                // setItemChecked calls in updateGridview act on.
                convertView = (CheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.common_gridview_textview_item, parent, false);
            }

            TextView tv = (TextView)convertView.findViewById(R.id.textview);
            tv.setText(getItem(position));
            // The check background is set on every bind, including on recycled views.
            setViewBackground(convertView, CommonControl.getCommonCheckBackground());

            return convertView;
        }
    }

    /**
     * Makes the popup span the full width of its parent.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
