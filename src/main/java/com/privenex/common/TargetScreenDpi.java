package com.privenex.common;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.privenex.CommonContext;

/**
 * The screen density class of the device, and the height of the status bar over an activity.
 */
public class TargetScreenDpi {

    public enum DPI_MODE {
        LDPI, MDPI, TVDPI, HDPI, XHDPI, DENSITY400, DENSITY420, XXHDPI, DENSITY560, XXXHDPI, OTHER
    }

    public static DPI_MODE getDensityDpi() {
        switch (CommonContext.getApplicationContext().getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW: return DPI_MODE.LDPI;
            case DisplayMetrics.DENSITY_MEDIUM: return DPI_MODE.MDPI;
            case DisplayMetrics.DENSITY_TV: return DPI_MODE.TVDPI;
            case DisplayMetrics.DENSITY_HIGH: return DPI_MODE.HDPI;
            case DisplayMetrics.DENSITY_XHIGH: return DPI_MODE.XHDPI;
            case DisplayMetrics.DENSITY_400: return DPI_MODE.DENSITY400;
            case DisplayMetrics.DENSITY_420: return DPI_MODE.DENSITY420;
            case DisplayMetrics.DENSITY_XXHIGH: return DPI_MODE.XXHDPI;
            case DisplayMetrics.DENSITY_560: return DPI_MODE.DENSITY560;
            case DisplayMetrics.DENSITY_XXXHIGH: return DPI_MODE.XXXHDPI;
            default: return DPI_MODE.OTHER;
        }
    }

    /** Height in pixels of the status bar shown over the activity (0 when it has none). */
    public static int isStatusBar(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return Math.max(0, frame.top);
    }
}
