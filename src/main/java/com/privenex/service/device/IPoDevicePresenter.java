/*
 * Callers set a DevicePresenterCallback, feed devices in through updateDeviceListView, and read
 * the picked devices back as ID strings or as UIDeviceInfo objects. Both callback methods carry
 * the disconnect state and the number selected.
 */
package com.privenex.service.device;

import com.privenex.common.polink.UIDeviceInfo;

import java.util.ArrayList;

/**
 * Shows the user's devices for picking the ones to disconnect.
 */
public interface IPoDevicePresenter {

    /**
     * Both methods receive the same pair of values: whether the disconnect mode is on, and how
     * many devices are selected.
     */
    interface DevicePresenterCallback {
        void onUpdateDeviceList(boolean isDisconnectState, int selectCount);

        void onCheckDevice(boolean isDisconnectState, int selectCount);
    }

    void setDevicePresenterCallback(DevicePresenterCallback callback);

    void updateDeviceListView(ArrayList<UIDeviceInfo> deviceList);

    ArrayList<String> getDisconnectDeviceIdList();

    ArrayList<UIDeviceInfo> getDisconnectDeviceInfoList();
}
