package com.privenex.service.setting;

import android.view.View;

import com.privenex.common.polink.UIDeviceInfo;

/**
 * A connected device in the device settings.
 */
public class PrefDeviceInfo {

    /** A tap on a device's disconnect control. */
    public interface PrefDeviceInfoListener {
        void onClickDisconnectDevice(View view, UIDeviceInfo deviceInfo);
    }
}
