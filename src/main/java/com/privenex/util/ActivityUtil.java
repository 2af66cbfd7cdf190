package com.privenex.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window look of an activity.
 */
public class ActivityUtil {

    /** Colours the status bar (Lollipop and later). */
    public static void updateStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
