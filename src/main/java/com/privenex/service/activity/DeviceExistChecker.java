/*
 * Keeps a single shared record of whether the server says this device already exists, and tells
 * registered listeners when the answer arrives. requestDeviceExists registers the singleton as the
 * account result listener on PoLinkHttpInterface and then sends the device id. The reply comes
 * back through OnAccountResultDeviceExist, which stores the flags and notifies a snapshot of the
 * listeners.
 */
package com.privenex.service.activity;

import android.content.Context;

import com.privenex.common.CoLog;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;

public class DeviceExistChecker extends IDeviceChecker {

    private static final String TAG = "DeviceExistChecker";
    /**
     * Stays false until the first reply arrives, so callers can tell "not known yet" apart from
     * "does not exist" (mDeviceExists also starts as false).
     */
    private boolean mDeviceExistsReceived;
    private boolean mDeviceExists;

    private ArrayList<DeviceExistCheckerListener> mListeners = new ArrayList<>();

    interface DeviceExistCheckerListener {

        void onDeviceExists(boolean exists);
    }

    /**
     * Duplicate adds are ignored, so each listener is called at most once per reply.
     */
    public synchronized void addListener(DeviceExistCheckerListener listener) {
        if (!mListeners.contains(listener))
            mListeners.add(listener);
    }

    public synchronized void removeListener(DeviceExistCheckerListener listener) {
        if (mListeners.contains(listener))
            mListeners.remove(listener);
    }

    private DeviceExistChecker() {
    }

    private static final DeviceExistChecker mInstance = new DeviceExistChecker();

    public static DeviceExistChecker getInstance() {
        return mInstance;
    }

    public boolean getDeviceExists() {
        return mDeviceExists;
    }

    public boolean getDeviceExistsReceived() {
        return mDeviceExistsReceived;
    }


    public void requestDeviceExists(Context context) {
        CoLog.d(TAG, "[x1210x] requestDeviceExists()");
        // The listener is set before the request goes out, so the reply is routed to
        // OnAccountResultDeviceExist on this instance.
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountDeviceExist(PoLinkServiceUtil.getDeviceId(context));
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist deviceExist) {
        super.OnAccountResultDeviceExist(deviceExist);
        CoLog.d(TAG, "[x1210x] OnAccountResultDeviceExist(exist = " + deviceExist.exist + ")");
        mDeviceExistsReceived = true;
        mDeviceExists = deviceExist.exist;

		/* Callback */
        if (mListeners != null) {
            // Loops over a copy so that a listener calling removeListener from inside
            // onDeviceExists does not change the list being iterated; changing it mid-loop would
            // throw ConcurrentModificationException.
            ArrayList<DeviceExistCheckerListener> listenersCopy = (ArrayList<DeviceExistCheckerListener>) mListeners.clone();
            for (DeviceExistCheckerListener listener : listenersCopy) {
                listener.onDeviceExists(mDeviceExists);
            }
        }
    }
}
