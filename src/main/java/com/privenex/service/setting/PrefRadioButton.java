package com.privenex.service.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.privenex.office.link.R;

/**
 * A choice among several rows: it shows a radio button, and a tap selects it but never clears it
 * (the screen clears the other rows). The choice is kept under the row's key.
 */
public class PrefRadioButton extends CheckBoxPreference {

    public PrefRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_widget_radio_settings);
    }

    @Override
    protected void onClick() {
        setChecked(true);
    }
}
