/*
 * Behaves exactly as the platform EditText; each constructor only forwards its arguments, so the
 * view can be built in code or inflated from XML.
 */
package com.privenex.service.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The address input of EmailContainerLayout (R.layout.edittext_email_search names it).
 */
public class EmailEditText extends EditText {

    public EmailEditText(Context context) {
        super(context);
    }

    public EmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
