/*
 * Implements every IDataCastConsumer callback from the cast companion library with either a log
 * line under the "ChromeCast" tag or an empty body. Subclasses can therefore override only the
 * events they care about. Both boolean callbacks return false.
 */
package com.privenex.googleservice.chromecast;

import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;

public class PoDataCastConsumer implements IDataCastConsumer {
    /**
     * Package-visible and non-final, so subclasses log under this same tag and could reassign it.
     */
    String TAG = "ChromeCast";

    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected()");
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        Log.i(TAG, "onConnectionSuspended()");
    }

    @Override
    public void onDisconnected() {
        Log.i(TAG, "onDisconnected()");
    }

    /**
     * Returns false; a subclass that needs a different answer must override it.
     */
    @Override
    public boolean onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "onConnectionFailed()");
        return false;
    }

    @Override
    public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
        Log.i(TAG, "onCastDeviceDetected()");
    }

    @Override
    public void onCastAvailabilityChanged(boolean castPresent) {
        Log.i(TAG, "onCastAvailabilityChanged()");
    }

    @Override
    public void onConnectivityRecovered() {
        Log.i(TAG, "onConnectivityRecovered()");
    }

    /**
     * Empty, unlike the logging callbacks, so visibility changes leave no log output;
     * onClickChromeCast below is the same.
     */
    @Override
    public void onUiVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onClickChromeCast() {

    }

    @Override
    public void onFailed(int i, int i1) {
        Log.i(TAG, "onFailed()");
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata applicationMetadata, String s, String s1, boolean b) {
        Log.i(TAG, "onApplicationConnected()");
    }

    @Override
    public void onApplicationDisconnected(int i) {
        Log.i(TAG, "onApplicationDisconnected()");
    }

    @Override
    public void onApplicationStopFailed(int i) {
        Log.i(TAG, "onApplicationStopFailed()");
    }

    /**
     * Returns false, like onConnectionFailed.
     */
    @Override
    public boolean onApplicationConnectionFailed(int i) {
        Log.i(TAG, "onApplicationConnectionFailed()");
        return false;
    }

    @Override
    public void onApplicationStatusChanged(String s) {
        Log.i(TAG, "onApplicationStatusChanged()");
    }

    @Override
    public void onVolumeChanged(double v, boolean b) {
        Log.i(TAG, "onVolumeChanged()");
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String s, String s1) {
        Log.i(TAG, "onMessageReceived()");
    }

    @Override
    public void onMessageSendFailed(Status status) {
        Log.i(TAG, "onMessageSendFailed()");
    }

    @Override
    public void onRemoved(CastDevice castDevice, String s) {
        Log.i(TAG, "onRemoved()");
    }
}
