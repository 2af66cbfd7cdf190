/*
 * Holds process-wide singletons that initialize creates once and the static getters hand out, plus
 * two activity slots that callers set and clear themselves. initialize also registers one
 * connectivity receiver on the application context. Each broadcast reads the active network and
 * passes availability, type and subtype to every listener added through addNetworkStatusListener.
 * terminate unregisters that receiver and clears the listeners and both activity slots. It leaves
 * the context and the created managers in place, so the getters still return them afterwards.
 */
package com.privenex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.polink.apppasscode.POAppPassManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared by the app's parts: the application context, the activity lifecycle
 * listener, the current file-manager and editor activities, the app passcode manager, the
 * notification center and the network status listeners. initialize must run before any getter.
 */
public class CommonContext {
    private static Context sApplicationContext;
    private static PoLinkLifecycleListener sLifecycleListener;
    private static POAppPassManager sAppPassManager;
    private static NotificationCenter sNotiCenter;
    private static Activity sFmActivity;
    private static Activity sEditViewer;
    private static final List<NetworkStatusReceiver.NetworkStatusListener> sNetworkListeners = new ArrayList<>();
    private static BroadcastReceiver sNetworkReceiver;

    public static void initialize(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so the stored
        // context is the one passed in rather than null in that case.
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sLifecycleListener = new PoLinkLifecycleListener();
        sNotiCenter = new NotificationCenter();
        sAppPassManager = new POAppPassManager();

        // The receiver asks ConnectivityManager for the current network on each broadcast instead
        // of reading the intent extras.
        sNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no ConnectivityManager or no active network, listeners get available=false
                // and -1 for both type and subtype.
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                boolean available = info != null && info.isConnected();
                int type = info != null ? info.getType() : -1;
                int subType = info != null ? info.getSubtype() : -1;
                // Walks a copy, so a listener may add or remove listeners during its callback
                // without a ConcurrentModificationException.
                for (NetworkStatusReceiver.NetworkStatusListener l : new ArrayList<>(sNetworkListeners))
                    l.onNetworkStatusChangeReceived(available, type, subType);
            }
        };
        // Registered on the application context, so it is tied to the process rather than to any
        // single activity.
        sApplicationContext.registerReceiver(sNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void terminate() {
        // The null check skips unregisterReceiver on a second terminate, or on one without
        // initialize; that call throws IllegalArgumentException for a receiver that is not
        // registered.
        if (sNetworkReceiver != null) {
            sApplicationContext.unregisterReceiver(sNetworkReceiver);
            sNetworkReceiver = null;
        }
        sNetworkListeners.clear();
        sFmActivity = null;
        sEditViewer = null;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static PoLinkLifecycleListener getLifecycleListener() {
        return sLifecycleListener;
    }

    public static POAppPassManager getAppPassManager() {
        return sAppPassManager;
    }

    public static NotificationCenter getNotiCenter() {
        return sNotiCenter;
    }

    /** The file-manager activity that last came to the front. */
    public static Activity getFmActivity() {
        return sFmActivity;
    }

    /**
     * The slot keeps a strong reference until a later call with null or terminate clears it.
     */
    public static void setFmActivity(Activity activity) {
        sFmActivity = activity;
    }

    /** The running document viewer or editor, or null. */
    public static Activity getEditViewer() {
        return sEditViewer;
    }

    public static void setEditViewer(Activity activity) {
        sEditViewer = activity;
    }

    /**
     * True from setEditViewer with a non-null activity until setEditViewer(null) or terminate.
     */
    public static boolean isEditViewerRunning() {
        return sEditViewer != null;
    }

    public static void addNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        // Null and repeated listeners are ignored (contains uses equals), so each listener is
        // called at most once per broadcast.
        if (listener != null && !sNetworkListeners.contains(listener))
            sNetworkListeners.add(listener);
    }

    public static void removeNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        // Removing null or a listener that was never added leaves the list unchanged.
        sNetworkListeners.remove(listener);
    }
}
