package com.privenex;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;

/**
 * Adjusts shared menu items to what this build and device can do.
 */
public class ServiceMenuUtil {

    /** The cast (media route) item shows only when the cast library is part of the build. */
    public static void updateMenuItemForMediaRouteByTarget(Context context, Menu menu, int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null)
            item.setVisible(PoChromeCastReflectionAPI.isImportChromeCastLibrary());
    }
}
