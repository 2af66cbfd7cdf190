/*
 * Extends the companion library's DataCastManager as a singleton. It starts a notification service
 * when a receiver application connects and stops it on disconnect. It keeps a document-cast state
 * and reports each change as a decimal string through onApplicationStatusChanged to all data
 * consumers. UI visibility changes are posted to a handler with a 300 ms delay, and that handler
 * tells the notification service whether to be visible.
 */
package com.privenex.googleservice.chromecast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.MediaRouteDialogFactory;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.sample.castcompanionlibrary.cast.DataCastManager;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.privenex.googleservice.chromecast.dialog.PoMediaRouteDialogFactory;
import com.privenex.googleservice.chromecast.notification.DocCastNotificationService;

public class PoDataCastManager extends DataCastManager {

    private static final int STOP_NOTIF_WHAT = 0;
    private static final int START_NOTIF_WHAT = 1;
    private static final int NOTIF_DELAY_MS = 300;
    /**
     * 100 at start, after a disconnect and after onDocCastFinish; 1000 after onDocCastStart.
     * notifyStatusChanged sends it as "100" or "1000".
     */
    private int mState = 100;

    protected PoDataCastManager(Context context, String applicationId, String... namespaces) {
        super(context, applicationId, namespaces);
        // Replaces the inherited handler with one whose callback is
        // UpdateNotificationHandlerCallback, so the delayed visibility messages land there.
        mHandler = new Handler(new UpdateNotificationHandlerCallback());
    }

    /**
     * Builds the instance only on the first call and stores it in both sInstance and mCastManager.
     * Later calls ignore their arguments and return that first instance, cast to this class.
     */
    public static PoDataCastManager initialize (Context context, String applicationId, String... namespaces) {

        if (sInstance == null) {
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            sInstance = new PoDataCastManager(context, applicationId, namespaces);
            mCastManager = sInstance;
        }
        return (PoDataCastManager) sInstance;
    }

    @Override
    public void onApplicationDisconnected(int error) {
        super.onApplicationDisconnected(error);
        // The state is reset before notifying, so consumers receive "100" before the notification
        // service is stopped.
        mState = 100;
        notifyStatusChanged();
        stopNotificationService();
    }

    @Override
    public void onApplicationConnected(final ApplicationMetadata appMetadata,
                                       final String sessionId, String applicationStatus, boolean wasLaunched) {
        super.onApplicationConnected(appMetadata, sessionId, applicationStatus, wasLaunched);
        startNotificationService();
    }

    /**
     * Returns true when startService reports a component, false when it returns null.
     */
    public boolean startNotificationService() {
        Intent intent = new Intent(mContext, DocCastNotificationService.class);
        intent.setPackage(mContext.getPackageName());

        return mContext.startService(intent) != null;
    }

    public void stopNotificationService() {
        if (mContext != null) {
            mContext.stopService(new Intent(mContext, DocCastNotificationService.class));
        }
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace,
                                  String message) {
        super.onMessageReceived(castDevice, namespace, message);


        if(!(namespace.equals("urn:x-cast:polarisoffice.com.pochromecast")))
            return;

        return;
    }

    public void onDocCastFinish() {
        mState = 100;
        notifyStatusChanged();
    }

    public void onDocCastStart() {
        mState = 1000;
        notifyStatusChanged();
    }

    public void onClickChromCast() {

    }

    public int getDocCastStatus() {
        return mState;
    }

    /**
     * Delivery holds the consumer list lock. An exception from one consumer is swallowed so the
     * remaining consumers still get the status.
     */
    private void notifyStatusChanged() {
        synchronized (mDataConsumers) {
            for (IDataCastConsumer consumer : mDataConsumers) {
                try {
                    consumer.onApplicationStatusChanged(Integer.toString(mState));
                } catch (Exception e) {

                }
            }
        }
    }

    private class UpdateNotificationHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // the notification is shown while the UI is hidden
            boolean show = (msg.what != START_NOTIF_WHAT);
            // Whatever message arrived, state 100 forces show to false, so the service is told to
            // hide.
            if (mState == 100) {
                show = false;
            }
            // The service is reached through startService with an explicit package and a "visible"
            // boolean extra, not through a binding.
            Intent intent = new Intent("com.privenex.googleservice.chromecast.action.ACTION_VISIBILITY");
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("visible", show);
            mContext.startService(intent);
            return true;
        }
    }

    @Override
    protected void onUiVisibilityChanged(boolean visible) {
        // Becoming visible cancels any pending stop message, so a quick hide-then-show never
        // delivers the stop. Both cases then send their own message after 300 ms.
        if (visible) {
            mHandler.removeMessages(STOP_NOTIF_WHAT);
        }
        mHandler.sendEmptyMessageDelayed(visible ? START_NOTIF_WHAT : STOP_NOTIF_WHAT, NOTIF_DELAY_MS);
    }
    @Override
    protected MediaRouteDialogFactory getMediaRouteDialogFactory() {
        return new PoMediaRouteDialogFactory();
    }
}
