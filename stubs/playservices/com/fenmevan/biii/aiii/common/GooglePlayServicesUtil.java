/* Stand-in for the play-services SDK's GooglePlayServicesUtil: this machine has no play services, so the check answers SERVICE_MISSING; written from its callers. */
package com.fenmevan.biii.aiii.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Whether play services can be used on this device, and a dialog telling the user when not. */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** No play services are installed here: SERVICE_MISSING. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** A missing service is one the user can mend (by installing it). */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
