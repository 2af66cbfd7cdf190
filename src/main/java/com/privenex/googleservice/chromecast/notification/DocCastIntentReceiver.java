/*
 * Turns the broadcast actions fired by the cast notification's buttons into calls on the shared
 * PoChromeCastManager singleton. Each of the four move actions asks for a scroll of 40 along one
 * axis, negative for up or left. The stop action disconnects the manager. If no manager is
 * available, or disconnect throws, the stop action is sent on as a service start intent limited to
 * this app's package.
 */
package com.privenex.googleservice.chromecast.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.privenex.googleservice.chromecast.PoChromeCastManager;

public class DocCastIntentReceiver extends BroadcastReceiver {
    private static final String TAG = LogUtils.makeLogTag(DocCastIntentReceiver.class);

    @Override
	public void onReceive(Context context, Intent intent) {
	    PoChromeCastManager castManager = PoChromeCastManager.getInstance();

	    final String action = intent.getAction();
	    if (action == null) {
	        // An intent with no action matches no branch, so it is ignored.
	        return;
	    }
	    if (action.equals("com.privenex.googleservice.chromecast.action.ACTION_STOP")) {
	        try {
	            if(castManager != null)
	            	castManager.disconnect();
	            else
	            	startService(context,"com.privenex.googleservice.chromecast.action.ACTION_STOP");
	        } catch (Exception e) {
	        	startService(context,"com.privenex.googleservice.chromecast.action.ACTION_STOP");
	        }
	    } else if (action.equals("com.privenex.googleservice.chromecast.action.ACTION_MOVE_UP")) {
            castManager.requestDynamicScroll(0, -40);
	    } else if (action.equals("com.privenex.googleservice.chromecast.action.ACTION_MOVE_LEFT")) {
            castManager.requestDynamicScroll(-40, 0);
	    } else if (action.equals("com.privenex.googleservice.chromecast.action.ACTION_MOVE_RIGHT")) {
            castManager.requestDynamicScroll(40, 0);
	    } else if (action.equals("com.privenex.googleservice.chromecast.action.ACTION_MOVE_DOWN")) {
            castManager.requestDynamicScroll(0, 40);
	    }
	}
    private void startService(Context context, String action) {
        Intent intent = new Intent(action);
        // Setting the package makes the action-only intent resolve only inside this app, and
        // Android 5.0 and later reject implicit intents passed to startService.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}
