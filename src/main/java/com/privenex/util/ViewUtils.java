/*
 * Sets a non-null View's background color through one static call.
 */
package com.privenex.util;

import android.view.View;

public class ViewUtils {

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
