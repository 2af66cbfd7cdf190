/*
 * Cast consumer that, when constructed during a live connection, asks the receiver for its current
 * document info and stores the reply parsed into PoChromeCastData. Messages are ignored unless
 * they arrive on the app's namespace and contain the casting file-id marker. The other callbacks
 * only log or do nothing.
 */
package com.privenex.googleservice.chromecast;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.privenex.googleservice.chromecast.util.PoChromeCastUtils;
import com.privenex.statistics.chromecast.PoChromeCastChannel;

/**
 * 크롬 캐스트와 연결되었을때 사용되는 IDataCastConsumer
 */
public class OfficeDataCastConsumer extends PoDataCastConsumer {

    private PoChromeCastData mCastdata;
    private Handler mHandler = new Handler();

    /**
     * This field is initialized before the constructor body runs, so the constructor can already
     * query the connection state.
     */
    PoChromeCastManager mCastManager = PoChromeCastManager.getInstance();

    /**
     * The request goes out only while connected. Its answer comes back later through
     * onMessageReceived, not as a return value.
     */
    public OfficeDataCastConsumer(PoChromeCastChannel nCastChannel) {

        if(mCastManager.isConnected()) {
            mCastManager.requestCurrentDocInfo();
        }
    }

    //------------------------------------------------------------------------------------------------------//
    //-- Override Method
    //------------------------------------------------------------------------------------------------------//

    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected()");
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus, String sessionId, boolean wasLaunched) {
        Log.i(TAG, "onApplicationConnected()");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "onConnectionSuspended()");

    }

    @Override
    public void onDisconnected() {
        Log.i(TAG, "onDisconnected()");
    }

    @Override
    public boolean onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "onConnectionFailed()");

        return false;
    }

    @Override
    public void onFailed(int resourceId, int statusCode) {
        Log.i(TAG, "onFailed()");

    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {

        if(!namespace.equals(PoChromeCastDefine.NAMESPACE)) {
            return;
        }

        // This is a substring test, so any message containing the file-id marker anywhere is
        // handled as current-document info.
        if(message.contains(PoChromeCastDefine.ChromeReceiverMessageType.CC_RECEIVER_CASTING_CURRENT_INFO_FILEID)) {
            onCurrentReceiverInfo(message);
        }
    }

    protected void onCurrentReceiverInfo(String message){
        // Each reply replaces the previously parsed data.
        mCastdata = PoChromeCastUtils.parseCurrentReceiverInfo(message);
    }

    @Override
    public void onCastAvailabilityChanged(boolean castPresent){

    }

    @Override
    public void onClickChromeCast() {
    }
}
