/*
 * Builds the device rows for disconnect selection inside a given LinearLayout and keeps a
 * PoHomeDisconnectDeviceListMgr in step with the user's choices. updateDeviceListView sorts and
 * pre-checks the devices through the manager, then inflates a section header and one row per
 * device. Rows that are already checked are registered with the manager as they are built.
 * Checkbox and row-click listeners then add or remove devices in the manager. The callback
 * receives whether the selection meets the manager's minimums, along with the selected count.
 */
package com.privenex.service.device;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.office.link.R;
import com.privenex.service.device.data.PoUserDeviceInfo;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

public class PoHomeDevicePresenter implements IPoDevicePresenter {
   
    private Activity                        mActivity;
    private PoDisconnectDeviceListMgr       mDeviceListMgr;
    private LinearLayout                    mLlDevices;

    /**
     * Optional; each report is skipped while it is null.
     */
    private DevicePresenterCallback         mCallback;

    private TextView                        mTvMobileSection;
    private TextView                        mTvPcSection;

    public PoHomeDevicePresenter(Activity activity, LinearLayout llDevices, PoUserDeviceInfo userDeviceInfo) {
        mDeviceListMgr = new PoHomeDisconnectDeviceListMgr(userDeviceInfo);
        mActivity = activity;
        mLlDevices = llDevices;
    }
    
    @Override
    public void setDevicePresenterCallback(DevicePresenterCallback callback) {
        mCallback = callback;
    }

    /**
     * In split mode each kind is sorted and checked against its own limit. Otherwise the whole
     * list is sorted and checked against the total limit before it is divided, so the limit counts
     * both kinds together and the sublists keep the sorted order. Checking must come before the
     * add calls, because addDeviceLayout reads each device's checked flag to register it.
     */
    @Override
    public void updateDeviceListView(ArrayList<UIDeviceInfo> deviceList) {
        ArrayList<UIDeviceInfo> mobileDeviceList;
        ArrayList<UIDeviceInfo> pcDeviceList;

        if(mDeviceListMgr.isSplitDisconnect()) {
            mobileDeviceList = mDeviceListMgr.getMobileDeviceList(deviceList);
            mDeviceListMgr.sortMobileList(mobileDeviceList);
            mDeviceListMgr.checkMobileDisconnectDeivce(mobileDeviceList);
            addMobileList(mobileDeviceList);

            pcDeviceList = mDeviceListMgr.getPcDeviceList(deviceList);
            mDeviceListMgr.sortDeviceList(pcDeviceList);
            mDeviceListMgr.checkPcDisconnectDevice(pcDeviceList);
            addPcList(pcDeviceList);
        } else {
            mDeviceListMgr.sortDeviceList(deviceList);
            mDeviceListMgr.checkTotalDisconnectDevice(deviceList);

            mobileDeviceList = mDeviceListMgr.getMobileDeviceList(deviceList);
            pcDeviceList = mDeviceListMgr.getPcDeviceList(deviceList);
            addMobileList(mobileDeviceList);
            addPcList(pcDeviceList);
        }

        // Headers first show a selected count; here they are replaced with the number of devices
        // listed in each section.
        if(mobileDeviceList.size() > 0) {
            updateMobileSectionText(mobileDeviceList.size());
        }

        if(pcDeviceList.size() > 0) {
            updatePcSectionText(pcDeviceList.size());
        }

        // 콜백 호출
        if(mCallback != null) {
            // The selected count includes the pre-checked devices registered while the rows were
            // built.
            mCallback.onUpdateDeviceList(mDeviceListMgr.isDisconnectState(), mDeviceListMgr.getSelectDeviceCount());
        }
    }

    @Override
    public ArrayList<String> getDisconnectDeviceIdList() {
        return mDeviceListMgr.getSelectDeviceIdList();
    }
    
    @Override
    public ArrayList<UIDeviceInfo> getDisconnectDeviceInfoList() {
        return mDeviceListMgr.getSelectDeviceInfoList();
    }

    /**
     * For a null or empty list nothing is added, not even a header.
     */
    private void addMobileList(ArrayList<UIDeviceInfo> mobileList) {
        if(mobileList == null || mobileList.isEmpty()) {
            return;
        }

        addMobileSectionLayout();

        for(int i = 0; i < mobileList.size(); i++) {
            UIDeviceInfo deviceInfo = mobileList.get(i);
            addDeviceLayout(deviceInfo, deviceInfo.isChecked());
        }
    }
    
    private void addMobileSectionLayout() {
        View headerView 
            = mActivity.getLayoutInflater().inflate(R.layout.list_item_device_section, null);
        mTvMobileSection = (TextView) headerView.findViewById(R.id.tvSectionTitle);
        // At this point the selected count covers only devices registered earlier, since this
        // section's rows are added after the header.
        mTvMobileSection.setText(mActivity.getString(R.string.device_section_mobile, mDeviceListMgr.getMobileSelectCount()));
        mLlDevices.addView(headerView);
    }

    private void updateMobileSectionText(int mobileDeviceCount) {
        if(mTvMobileSection != null) {
            mTvMobileSection.setText(mActivity.getString(R.string.device_section_mobile, mobileDeviceCount));
        }
    }

    private void addPcList(ArrayList<UIDeviceInfo> pcList) {
        if(pcList == null || pcList.isEmpty()) {
            return;
        }

        addPCSectionLayout();

        for(int i = 0; i < pcList.size(); i++) {
            UIDeviceInfo deviceInfo = pcList.get(i);
            addDeviceLayout(deviceInfo, deviceInfo.isChecked());
        }
    }

    private void addPCSectionLayout() {
        View headerView 
            = mActivity.getLayoutInflater().inflate(R.layout.list_item_device_section, null);
        mTvPcSection = (TextView) headerView.findViewById(R.id.tvSectionTitle);
        mTvPcSection.setText(mActivity.getString(R.string.device_section_mobile, mDeviceListMgr.getPcSelectCount()));
        mLlDevices.addView(headerView);
    }
    
    private void updatePcSectionText(int pcDeviceCount) {
        if(mTvPcSection != null) {
            mTvPcSection.setText(mActivity.getString(R.string.device_section_pc, pcDeviceCount));
        }
    }
    
    /**
     * Requester rows show a fixed label and no checkbox; other rows show the last access time
     * multiplied by 1000 before formatting.
     */
    private void addDeviceLayout(final UIDeviceInfo _deviceInfo, boolean isChecked) {
        View itemDeviceView 
            = mActivity.getLayoutInflater().inflate(R.layout.list_item_device_disconnect_by_expired, null);
        final RelativeLayout rlContainer = (RelativeLayout) itemDeviceView.findViewById(R.id.rlContainer);
        
        final ImageView icon            = (ImageView)itemDeviceView.findViewById(R.id.ivDeviceIcon);
        final TextView tvDeviceName     = (TextView)itemDeviceView.findViewById(R.id.tvDeviceName);
        final TextView tvTime         = (TextView)itemDeviceView.findViewById(R.id.tvConnectTime);
        final CheckBox checkbox         = (CheckBox)itemDeviceView.findViewById(R.id.cbDeviceCheck);
        // Both views carry the device so the listeners can read it back from the view they
        // receive.
        rlContainer.setTag(_deviceInfo);
        checkbox.setTag(_deviceInfo);
        checkbox.setFocusable(false);

        icon.setImageResource(PoLinkServiceUtil.getDeviceImage(_deviceInfo.getDeviceType()));
        tvDeviceName.setText(_deviceInfo.getDeviceName());

        if(_deviceInfo.isRequester()){
            tvTime.setText(R.string.disconnect_device_device_requester);
            checkbox.setVisibility(View.GONE);
        }else {
            tvTime.setText(StringUtil.convertSystemFormat(_deviceInfo.getLastAccessTime()*1000L));
        }

        // The checkbox is checked before its listener is attached, so this initial check does not
        // fire it and the device is registered only once.
        if(isChecked) {
            mDeviceListMgr.addDisonnectDeviceId(_deviceInfo);
            checkbox.setChecked(isChecked);
            rlContainer.setSelected(isChecked);
        }

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Requesters are ignored here as well, which keeps them out of the selection.
                UIDeviceInfo uiDeviceInfo = (UIDeviceInfo) buttonView.getTag();
                if (uiDeviceInfo.isRequester()) {
                    return;
                }
                // Both the manager and the device's own flag are updated, so the row-click handler
                // and any later addDeviceLayout see the same state.
                if (isChecked) {
                    mDeviceListMgr.addDisonnectDeviceId(uiDeviceInfo);
                    uiDeviceInfo.setChecked(true);
                } else {
                    mDeviceListMgr.removeDeviceId(uiDeviceInfo);
                    uiDeviceInfo.setChecked(false);
                }

                rlContainer.setSelected(isChecked);

                if(mCallback != null) {
                    mCallback.onCheckDevice(mDeviceListMgr.isDisconnectState(), mDeviceListMgr.getSelectDeviceCount());
                }
            }
        });

        // Clicking the row flips the device's flag and pushes it to the checkbox. When that
        // changes the checkbox state, the checkbox listener performs the manager update and the
        // callback.
        rlContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIDeviceInfo uiDeviceInfo = (UIDeviceInfo) v.getTag();
                if (uiDeviceInfo.isRequester()) {
                    return;
                }

                if (!uiDeviceInfo.isChecked()) {
                    uiDeviceInfo.setChecked(true);
                } else {
                    uiDeviceInfo.setChecked(false);
                }
                checkbox.setChecked(uiDeviceInfo.isChecked());
            }
        });

        // Rows are appended in list order after the section header that was just added.
        mLlDevices.addView(itemDeviceView);
    }
}
