package com.privenex.service.share;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The link-type spinner of the share screens (layouts name it by this class).
 */
public class LinkSpinner extends AppCompatSpinner {

    public LinkSpinner(Context context) {
        super(context);
    }

    public LinkSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
