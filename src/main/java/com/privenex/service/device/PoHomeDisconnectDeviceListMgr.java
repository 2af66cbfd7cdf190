/*
 * Sets the home-screen rules for pre-selecting devices. After sorting, every device beyond the
 * relevant limit is marked checked unless it is the requester. Each mark raises the matching
 * minimum that the base class compares in isDisconnectState. Selected ids are reported mobile
 * first, then PC.
 */
package com.privenex.service.device;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.service.device.data.PoUserDeviceInfo;

import java.util.ArrayList;

public class PoHomeDisconnectDeviceListMgr extends PoDisconnectDeviceListMgr {

    public PoHomeDisconnectDeviceListMgr(PoUserDeviceInfo poUserDeviceInfo) {
        super(poUserDeviceInfo);
    }

    @Override
    public void checkTotalDisconnectDevice(ArrayList<UIDeviceInfo> _deviceList) {
        if(_deviceList == null || _deviceList.isEmpty()) {
            return;
        }

        for(int i=0; i < _deviceList.size(); i++) {
            UIDeviceInfo deviceInfo = _deviceList.get(i);
            // Index i past limit-1 means position limit or later. With limit 2 and five sorted
            // non-requesting devices, indices 2, 3 and 4 are checked and the minimum grows by 3.
            if(i > mUserDeviceInfo.totalLimit -1 && !deviceInfo.isRequester()) {
                deviceInfo.setChecked(true);
                mTotalDisconnectMin++;
            }
        }
    }

    @Override
    public void checkMobileDisconnectDeivce(ArrayList<UIDeviceInfo> mobileDeviceList) {
        if(mobileDeviceList == null || mobileDeviceList.isEmpty()) {
            return;
        }

        for(int i=0; i < mobileDeviceList.size(); i++) {
            UIDeviceInfo deviceInfo = mobileDeviceList.get(i);
            // Same rule against the mobile limit; the requester is never checked even when it
            // falls past the limit.
            if(i > mUserDeviceInfo.mobileLimit - 1 && !deviceInfo.isRequester()) {
                deviceInfo.setChecked(true);
                mMobileDisconnectMin++;
            }
        }
    }

    @Override
    public void checkPcDisconnectDevice(ArrayList<UIDeviceInfo> pcDeviceList) {
        if(pcDeviceList == null || pcDeviceList.isEmpty()) {
            return;
        }

        for(int i=0; i < pcDeviceList.size(); i++) {
            UIDeviceInfo deviceInfo = pcDeviceList.get(i);
            // Same rule against the PC limit, raising only the PC minimum.
            if(i > mUserDeviceInfo.pcLimit - 1 && !deviceInfo.isRequester()) {
                deviceInfo.setChecked(true);
                mPcDisonnectMin++;
            }
        }
    }

    @Override
    public void sortMobileList(ArrayList<UIDeviceInfo> deviceList) {
        // Works on a copy so the requester can be lifted out and the rest sorted before the
        // caller's list is rebuilt.
        ArrayList<UIDeviceInfo> tmpList = (ArrayList<UIDeviceInfo>) deviceList.clone();
        UIDeviceInfo requester = null;

        // the requesting device always stays on top
        for(UIDeviceInfo device : tmpList) {
            if(device.isRequester()) {
                requester = device;
                break;
            }
        }

        if(requester != null) {
            tmpList.remove(requester);
        }

        sortDeviceList(tmpList);

        // Rebuilds the caller's list in place: first the first requester found, then the rest in
        // sorted order. Any later requester is placed by the comparator.
        deviceList.clear();
        if(requester != null) {
            deviceList.add(requester);
        }
        deviceList.addAll(tmpList);
    }

    @Override
    public ArrayList<String> getSelectDeviceIdList() {
        ArrayList<String> selectIdList = new ArrayList<String>();
        selectIdList.addAll(mDisconnectMobileList);
        selectIdList.addAll(mDisconnectPcList);
        return selectIdList;
    }

    @Override
    public ArrayList<UIDeviceInfo> getSelectDeviceInfoList() {
        // Returns the internal list itself, not a copy.
        return mDisconnectInfoList;
    }
}
