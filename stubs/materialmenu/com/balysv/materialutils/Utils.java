/*
 * Stand-in for com.balysv.materialutils.Utils of the material-menu library (the registry refuses
 * com.balysv:material-menu): unit conversion.
 */
package com.balysv.materialutils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    public static int dpToPx(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
