/*
 * Shows a grid of paragraph numbering styles for slide text, with a picker for the starting
 * number, and sends the user's choice to the editing engine. Grid positions 0 to 7 line up
 * one-to-one with the NUMBERING_ constants, so a tapped cell index becomes the numbering type, and
 * the engine's current type becomes the checked cell. onCreateView builds the grid and the picker
 * and stores the engine interface, and onStart then marks the current style via updateUI. A grid
 * tap applies the style, refreshes the ribbon state and closes the popup. Moving the picker sends
 * the new start number at once.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiSlideNumberingFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiHorizontalNumberPicker.OnValueChangeListener {
    /**
     * Numbering type codes, compared directly with the engine's nBulletType and passed to
     * insertSlideNumberring; each value also equals the grid cell index of that style.
     */
    public static final int NUMBERING_NONE = 0;
    public static final int NUMBERING_DIGIT_DOT = 1;
    public static final int NUMBERING_CIRCLE_DIGIT = 2;
    public static final int NUMBERING_UPPER_ROMAN = 3;
    public static final int NUMBERING_UPPER_ALPABET = 4;
    public static final int NUMBERING_DIGIT_PARANETHESIS = 5;
    public static final int NUMBERING_LOWER_ALPABET = 6;
    public static final int NUMBERING_CHINESE_NUMBER = 7;

    private View mView;

    private UiHorizontalNumberPicker mStartNumberingValue;
    private CoCoreFunctionInterface mCoreInterface;
    private GridView m_oGridview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated first, because the grid and the picker setup both look up
        // their widgets inside mView.
        mView = inflater.inflate(R.layout.fragment_slide_numbering, container, false);

        NumberingGridAdapter grid = new NumberingGridAdapter(getActivity(), R.array.paragraph_numbering_list);
        m_oGridview = (GridView)mView.findViewById(R.id.numbering_gridview);
        m_oGridview.setAdapter(grid);
        m_oGridview.setOnItemClickListener(this);

        // mCoreInterface is not yet assigned at this point, which is why initStartNumberingSpinner
        // fetches the engine singleton itself.
        initStartNumberingSpinner();

        mCoreInterface = CoCoreFunctionInterface.getInstance();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    /**
     * Sets the start number picker to whole numbers from 1 to 50, moving in steps of 1. It is
     * greyed out when the current paragraph uses bullets (nBulletMode 0), because a start number
     * has no effect there.
     */
    private void initStartNumberingSpinner() {
        mStartNumberingValue = (UiHorizontalNumberPicker)mView.findViewById(R.id.start_number);
        mStartNumberingValue.setCriterionPointValue(2);
        mStartNumberingValue.setMinValue(1);
        mStartNumberingValue.setMaxValue(50);

        // The picker works in floats, so the value is rounded for display: for example, 2.6 shows
        // as "3" and 2.4 as "2".
        UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString(Math.round(value));
            }
        };
        mStartNumberingValue.setFormatter(formatter);
        mStartNumberingValue.setStep(1);
        mStartNumberingValue.setVariationValue(1);
        // UpdateValues is called after the range, formatter and step are set, so the picker
        // refreshes with the final settings.
        mStartNumberingValue.UpdateValues();
        mStartNumberingValue.setUseCustomKeypadDialogForTablet(false);
        mStartNumberingValue.setOnValueChangedListener(this);

        final EV.BULLET_TYPE.BULLETITEM_INFO item = CoCoreFunctionInterface.getInstance().getBulletItemInfo();
        if(item.nBulletMode == 0) {	// BULLET
            mStartNumberingValue.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to 7 leaves type at NUMBERING_NONE, so an unexpected index removes
        // numbering rather than picking a style.
        int type = 0;
        switch(position) {
            case 0:
                type = NUMBERING_NONE;
                break;

            case 1:
                type = NUMBERING_DIGIT_DOT;
                break;

            case 2:
                type = NUMBERING_CIRCLE_DIGIT;
                break;

            case 3:
                type = NUMBERING_UPPER_ROMAN;
                break;

            case 4:
                type = NUMBERING_UPPER_ALPABET;
                break;

            case 5:
                type = NUMBERING_DIGIT_PARANETHESIS;
                break;

            case 6:
                type = NUMBERING_LOWER_ALPABET;
                break;

            case 7:
                type = NUMBERING_CHINESE_NUMBER;
                break;
            default:
                break;
        }
        // The ribbon state is refreshed after the insert so that buttons reading the numbering
        // state (see isChecked) see the new type before the popup closes.
        mCoreInterface.insertSlideNumberring(type);
        ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Checks the grid cell for the engine's current numbering type. Outside numbering mode, or for
     * a type not in 1 to 7, cell 0 (none) is checked. For example, mode 1 with type 3 checks cell
     * 3 (upper Roman).
     */
    private void updateUI() {
        final EV.BULLET_TYPE.BULLETITEM_INFO item = mCoreInterface.getBulletItemInfo();
        int type = item.nBulletType;
        if(item.nBulletMode == 1){	// NUMBERING
            if(type == NUMBERING_DIGIT_DOT){
                m_oGridview.setItemChecked(1, true);
            }else if(type == NUMBERING_CIRCLE_DIGIT){
                m_oGridview.setItemChecked(2, true);
            }else if(type == NUMBERING_UPPER_ROMAN){
                m_oGridview.setItemChecked(3, true);
            }else if(type == NUMBERING_UPPER_ALPABET){
                m_oGridview.setItemChecked(4, true);
            }else if(type == NUMBERING_DIGIT_PARANETHESIS){
                m_oGridview.setItemChecked(5, true);
            }else if(type == NUMBERING_LOWER_ALPABET){
                m_oGridview.setItemChecked(6, true);
            }else if(type == NUMBERING_CHINESE_NUMBER){
                m_oGridview.setItemChecked(7, true);
            }else{//NUMBERING_NONE
                m_oGridview.setItemChecked(0, true);
            }
        }else{
            m_oGridview.setItemChecked(0, true);
        }
    }

    @Override
    public void onValueChange(View v, float oldValue, float newValue) {
        if(v == mStartNumberingValue) {
            // The float value is cast to int, so a fractional value such as 4.7 is sent as 4.
            mCoreInterface.newNumberingSetValue(true, true, true, (int)newValue);
        }
    }

    @Override
    public String getTitleString(Activity activity) { return activity.getString(R.string.string_numbering); }

    /**
     * Reports the ribbon entry as checked when the current paragraph is in numbering mode with any
     * of the seven real numbering types; NUMBERING_NONE never counts.
     */
    @Override
    public boolean isChecked(RibbonCommandEvent ribbonFactor) {
        if (   hasNumbering(NUMBERING_DIGIT_DOT)
                || hasNumbering(NUMBERING_CIRCLE_DIGIT)
                || hasNumbering(NUMBERING_UPPER_ROMAN)
                || hasNumbering(NUMBERING_UPPER_ALPABET)
                || hasNumbering(NUMBERING_DIGIT_PARANETHESIS)
                || hasNumbering(NUMBERING_LOWER_ALPABET)
                || hasNumbering(NUMBERING_CHINESE_NUMBER))
            return true;
        else
            return false;
    }

    /**
     * Reads the engine's bullet info fresh on each call. It returns true only when nBulletMode is
     * 1 and nBulletType equals flag, whichever branch of the switch runs. With any other mode it
     * returns false.
     */
    private boolean hasNumbering(final int flag) {
        final EV.BULLET_TYPE.BULLETITEM_INFO item = CoCoreFunctionInterface.getInstance().getBulletItemInfo();
        if (item.nBulletMode == 1) {	// NUMBERING
            switch (flag) {
                case NUMBERING_DIGIT_DOT:
                case NUMBERING_CIRCLE_DIGIT:
                case NUMBERING_UPPER_ROMAN:
                case NUMBERING_UPPER_ALPABET:
                case NUMBERING_DIGIT_PARANETHESIS:
                case NUMBERING_LOWER_ALPABET:
                case NUMBERING_CHINESE_NUMBER:
                    if(item.nBulletType == flag)
                        return true;
                default:
                    if (item.nBulletType == flag)
                        return true;
            }

        }
        return false;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() { return 248; }


    /**
     * Grid adapter that draws each numbering style as an image taken from the resource array
     * passed to the constructor, in array order, which must match the NUMBERING_ constant order.
     */
    private class NumberingGridAdapter extends RadioGridImageArrayAdaptor {
        public NumberingGridAdapter(Activity activity, int resourceId) {
            super(activity, resourceId, 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as is; a new cell is inflated only when none is
            // supplied.
            CheckableLinearLayout layout = (CheckableLinearLayout)convertView;

            if (layout == null) {
                LayoutInflater inflater = LayoutInflater.from(UiSlideNumberingFragment.this.getActivity());
                layout = (CheckableLinearLayout)inflater.inflate(R.layout.common_gridview_item, parent, false);
            }

            ImageView imageId = (ImageView)layout.findViewById(R.id.image);

            // If no resource exists at this position, getResourceId yields 0 instead of throwing.
            Drawable resource = CommonControl.getEnableStateDrawable(UiSlideNumberingFragment.this.getActivity(), m_ResIDArray.getResourceId(position, 0));
            imageId.setImageDrawable(resource);

            Drawable background = CommonControl.getCommonCheckBackground();
            UiSlideNumberingFragment.this.setViewBackground(layout, background);

            return layout;
        }
    }
}
