package com.privenex.googleservice.chromecast.dialog;

import android.support.v7.app.MediaRouteDialogFactory;

/** The factory of the route chooser that the app's cast buttons open. */
public class PoMediaRouteDialogFactory extends MediaRouteDialogFactory {
}
