/*
 * Horizontal row of ImageView dots for a pager. createDotPanel stores the normal and selected
 * drawables and rebuilds the dots, while selectDot only swaps their images. Until createDotPanel
 * has run there are no children, so selectDot changes nothing.
 */
package com.privenex.service.setting.newpayment.indicator;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, with the dot of the shown page selected.
 */
public class CircleIndicator extends LinearLayout {
    @DrawableRes
    private int mResIdNormal;
    @DrawableRes
    private int mResIdSelected;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds count dots and selects the dot at position. */
    public void createDotPanel(int count, @DrawableRes int resIdNormal, @DrawableRes int resIdSelected, int position) {
        mResIdNormal = resIdNormal;
        mResIdSelected = resIdSelected;
        removeAllViews();
        // This is 3 dp on each side, converted to pixels; at density 2.0 it is 6 px, so
        // neighbouring dots end up 12 px apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // New dots have no image yet, and this call gives each one its drawable. A position
        // outside 0 to count-1 leaves every dot normal.
        selectDot(position);
    }

    public void selectDot(int position) {
        // Every dot is reset on each call, so the dot selected before turns normal again without
        // being tracked.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mResIdSelected : mResIdNormal);
        }
    }
}
