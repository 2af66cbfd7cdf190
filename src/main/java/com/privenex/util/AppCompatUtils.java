package com.privenex.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the support library's widgets in the current theme.
 */
public class AppCompatUtils {

    /** Height of the action bar in pixels (0 when the theme has none). */
    public static int getActionbarSize(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true))
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        return 0;
    }
}
