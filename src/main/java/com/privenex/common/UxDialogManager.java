package com.privenex.common;

import android.content.res.Configuration;

/**
 * The document viewer's dialog manager (UxDocViewerBase creates one, passes it configuration
 * changes and releases it on finish). No dialog of the first commit registers with it, so it holds
 * none and neither call has anything to update or close.
 */
public class UxDialogManager {

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void finalize() {
    }
}
