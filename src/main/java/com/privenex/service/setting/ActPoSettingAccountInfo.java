/*
 * Shows the signed-in account's name, e-mail, plan, storage use and device count from
 * PoLinkUserInfo's cached data, with buttons leading to the account settings and device screens.
 * Each onResume first draws the cached values, then asks the server for fresh user info and draws
 * again when it answers. Returning from a sub-screen therefore shows changes made there. A failed
 * request leaves the earlier drawing in place.
 */
package com.privenex.service.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.PoLinkUserInfoDelegate;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;

/**
 * The account's details: name, e-mail, plan, used storage and connected devices, with a way on to
 * the account settings and the device list.
 */
public class ActPoSettingAccountInfo extends ActPoAppCompatBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_account_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.accountInfo);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both screens open on top of this one; coming back runs onResume and with it the refresh.
        findViewById(R.id.btnAccountSetting).setOnClickListener(v -> startActivity(new Intent(this, ActPOSettingAccountSetting.class)));
        findViewById(R.id.btnAccountDevice).setOnClickListener(v -> startActivity(new Intent(this, ActPOSettingAccountDevice.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
        // the account may have changed meanwhile (a device disconnected in Select devices): asked for again
        new PoLinkUserInfoDelegate().requestUserInfoData(new PoLinkUserInfoDelegate.PoLinkUserInfoDataListener() {
            @Override
            public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) {
                // Redraws from the PoLinkUserInfo cache, not from the data argument.
                showUserInfo();
            }

            @Override
            public void OnHttpFail(PoHttpRequestData httpRequestData, int resultCode, String message) {
            }
        });
    }

    private void showUserInfo() {
        // The views are looked up again on every draw, which happens at least once per resume.
        PoLinkUserInfoData user = PoLinkUserInfo.getInstance().getUserData();
        ((TextView) findViewById(R.id.tvAccountInfoName)).setText(user.fullName);
        ((TextView) findViewById(R.id.tvAccountInfoEmail)).setText(user.getEmail());
        ((TextView) findViewById(R.id.tvAccountInfoPlan)).setText(getPlanName());
        ((TextView) findViewById(R.id.tvAccountInfoStorage)).setText(
                FmFileUtil.getSizeString(user.driveUsage, 2) + " / " + FmFileUtil.getSizeString(user.userCapacity, 2));
        ((TextView) findViewById(R.id.tvAccountInfoDevices)).setText(getString(R.string.account_devices_count_settings, user.deviceCount));
    }

    /**
     * Returns a string resource id. Pro and Premium share one label, and any level not listed gets
     * the basic label.
     */
    private int getPlanName() {
        PoLinkUserInfo info = PoLinkUserInfo.getInstance();
        switch (info.getUserLevel()) {
            case PoLinkUserInfo.LEVEL_SMART:
                return R.string.string_use_smart;
            case PoLinkUserInfo.LEVEL_PRO:
            case PoLinkUserInfo.LEVEL_PREMIUM:
                return R.string.string_use_pro;
            case PoLinkUserInfo.LEVEL_LG_PLAN:
                return R.string.lgplanAccount;
            case PoLinkUserInfo.LEVEL_BUSINESS:
                return R.string.string_use_team_plan;
            default:
                return R.string.string_use_basic;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
