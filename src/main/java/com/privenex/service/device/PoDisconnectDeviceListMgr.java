/*
 * Keeps the set of devices chosen for disconnection. It holds their ids in separate mobile and PC
 * lists and the device objects in one combined list. Subclasses fill the three minimum counters
 * through their check methods. isDisconnectState then compares the current selection against those
 * minimums, either per kind or as one total, depending on whether the user's limits differ. The
 * sort and split helpers prepare the lists that the check methods and the presenter walk through.
 */
package com.privenex.service.device;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.service.device.data.PoUserDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class PoDisconnectDeviceListMgr {

    protected PoUserDeviceInfo      mUserDeviceInfo;
    /**
     * Ids of selected mobile devices; getMobileSelectCount reports the size of this list, and
     * getPcSelectCount does the same for the PC list below.
     */
    protected ArrayList<String>			mDisconnectMobileList	= new ArrayList<String>();
    protected ArrayList<String>			mDisconnectPcList		= new ArrayList<String>();
    /**
     * Selected device objects across both kinds, in the order they were added.
     */
    protected ArrayList<UIDeviceInfo>	mDisconnectInfoList		= new ArrayList<UIDeviceInfo>();
    
    /**
     * These count how many devices the check methods pre-selected; a selection is enough only once
     * it reaches these counts.
     */
    protected int						mMobileDisconnectMin;
    protected int						mPcDisonnectMin;
    protected int						mTotalDisconnectMin;


    public PoDisconnectDeviceListMgr(PoUserDeviceInfo poUserDeviceInfo) {
        mUserDeviceInfo = poUserDeviceInfo;
        mMobileDisconnectMin = 0;
        mPcDisonnectMin = 0;
        mTotalDisconnectMin = 0;
    }

    public abstract void checkTotalDisconnectDevice(ArrayList<UIDeviceInfo> _deviceList);

    public abstract void checkMobileDisconnectDeivce(ArrayList<UIDeviceInfo> mobileDeviceList);

    public abstract void checkPcDisconnectDevice(ArrayList<UIDeviceInfo> pcDeviceList);

    public int getMobileSelectCount() {
        return mDisconnectMobileList.size();
    }

    public int getPcSelectCount() {
        return mDisconnectPcList.size();
    }

    public abstract void sortMobileList(ArrayList<UIDeviceInfo> tmp);

    public abstract ArrayList<String> getSelectDeviceIdList();

    public abstract ArrayList<UIDeviceInfo> getSelectDeviceInfoList();

    /**
     * Keeps input order, so a sorted input yields a sorted sublist; every device that is not
     * mobile goes to the PC list instead.
     */
    public ArrayList<UIDeviceInfo> getMobileDeviceList(ArrayList<UIDeviceInfo> deviceList) {
        ArrayList<UIDeviceInfo> mobileDeviceList = new ArrayList<UIDeviceInfo>();
        for (UIDeviceInfo device : deviceList) {
            if (device.isMobileType()) {
                mobileDeviceList.add(device);
            }
        }
        return mobileDeviceList;
    }

    public ArrayList<UIDeviceInfo> getPcDeviceList(ArrayList<UIDeviceInfo> deviceList) {
        ArrayList<UIDeviceInfo> pcDeviceList = new ArrayList<UIDeviceInfo>();
        for (UIDeviceInfo device : deviceList) {
            if (!device.isMobileType()) {
                pcDeviceList.add(device);
            }
        }
        return pcDeviceList;
    }

    public void addDisconnectMobile(String _id) {
        mDisconnectMobileList.add(_id);
    }

    public void addDisconnectPc(String _id) {
        mDisconnectPcList.add(_id);
    }

    /**
     * True when the total limit differs from either per-kind limit. For example, total 5, mobile 5
     * and PC 5 gives false and a single combined check, while total 5 with mobile 3 gives true and
     * separate checks.
     */
    protected boolean isSplitDisconnect() {
        return ((mUserDeviceInfo.totalLimit != mUserDeviceInfo.mobileLimit)
                || (mUserDeviceInfo.totalLimit != mUserDeviceInfo.pcLimit));
    }

    public void addDisonnectDeviceId(UIDeviceInfo _deviceInfo) {
        if (_deviceInfo.isMobileType()) {
            addDisconnectMobile(_deviceInfo.getDeviceId());
        } else {
            addDisconnectPc(_deviceInfo.getDeviceId());
        }
        mDisconnectInfoList.add(_deviceInfo);
    }

    /**
     * ArrayList.remove drops only the first matching entry and does nothing when the device was
     * not selected.
     */
    public void removeDeviceId(UIDeviceInfo _deviceInfo) {
        if (_deviceInfo.isMobileType()) {
            mDisconnectMobileList.remove(_deviceInfo.getDeviceId());
        } else {
            mDisconnectPcList.remove(_deviceInfo.getDeviceId());
        }
        mDisconnectInfoList.remove(_deviceInfo);
    }

    /**
     * In split mode both kinds must reach their own minimum; otherwise the summed selection is
     * compared to the total minimum. For example, minimum 3 with 2 mobile and 1 PC selected
     * returns true.
     */
    public boolean isDisconnectState() {
        if (isSplitDisconnect()) {
            if (mMobileDisconnectMin <= mDisconnectMobileList.size()
                    && mPcDisonnectMin <= mDisconnectPcList.size()) {
                return true;
            }
        } else {
            if (mTotalDisconnectMin <= (mDisconnectMobileList.size() + mDisconnectPcList.size())) {
                return true;
            }
        }
        return false;
    }

    public int getSelectDeviceCount() {
        return getMobileSelectCount() + getPcSelectCount();
    }

    /**
     * Sorts in place with requesting devices first, then by last access time descending, so times
     * 100, 300 and 200 come out as 300, 200, 100.
     */
    public void sortDeviceList(ArrayList<UIDeviceInfo> deviceList) {
        Collections.sort(deviceList,new Comparator<UIDeviceInfo>() {
            
            @Override
            public int compare(UIDeviceInfo first, UIDeviceInfo second) {
                if(first.isRequester() != second.isRequester())
                    return first.isRequester() ? -1 : 1;
                
                Long one = first.getLastAccessTime();
                return Long.valueOf(second.getLastAccessTime()).compareTo(one);
            }
        });
    }
}
