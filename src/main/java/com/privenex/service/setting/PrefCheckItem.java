/*
 * Preference row whose summary text turns red once setError is called, and otherwise keeps the
 * summary's own colors. The first bind of a summary view saves its default color list in the
 * view's tag, so later binds can restore it.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Checklist row that shows a value as its summary; setError marks the value as wrong (red).
 */
public class PrefCheckItem extends Preference {
    private boolean mError;

    public PrefCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setError() {
        mError = true;
        // notifyChanged makes the list bind the row again, which runs onBindView with the new
        // flag.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            // The tag is filled only once per view, so the saved colors are the layout's own and
            // never the red set on an earlier bind.
            if (!(summary.getTag() instanceof ColorStateList)) {
                summary.setTag(summary.getTextColors());
            }
            if (mError) {
                summary.setTextColor(Color.RED);
            } else {
                summary.setTextColor((ColorStateList) summary.getTag());
            }
        }
    }
}
