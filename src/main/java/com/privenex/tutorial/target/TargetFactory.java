package com.privenex.tutorial.target;

import android.graphics.Rect;
import android.view.View;

/**
 * Makes tutorial targets from what is on the screen.
 */
public class TargetFactory {

    /** A target over the view's visible area, or null when the view is missing or not shown. */
    public static TargetInfo createViewTargetInfo(View view) {
        if (view == null)
            return null;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect))
            return null;
        return new TargetInfo(rect);
    }
}
