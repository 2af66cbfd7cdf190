/*
 * Shared flow of the account change screens. onCreate inflates one layout, sets the subclass's
 * title and lets the subclass configure the three fields; the confirm button then asks the
 * subclass for a request. Only when a request is built does the screen register itself as the
 * account result listener of the shared PoLinkHttpInterface instance and send the change. The
 * answer arrives in OnAccountResult, filtered to the "modifyinfo" subcategory, and onDestroy
 * unregisters the listener if this screen set it.
 */
package com.privenex.service.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;

/**
 * Form screen that changes one part of the account (name, e-mail or password): up to three
 * fields and a confirm button. The subclass checks the fields and builds the change; the server's
 * answer ("modifyinfo") refreshes the user info and closes the screen, or shows why it failed.
 */
abstract class ActPOSettingAccountChangeBase extends ActPoAppCompatBase implements PoLinkHttpInterface.OnHttpAccountResultListener {
    /**
     * Generic field slots: setUpFields decides which ones a subclass uses, and makeRequest reads
     * them.
     */
    protected EditText mField1;
    protected EditText mField2;
    protected EditText mField3;
    /**
     * Set once this screen registers itself as the account listener, so onDestroy clears the
     * listener only if this screen registered it.
     */
    private boolean mAccountListenerSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_account_change);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleRes());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mField1 = (EditText) findViewById(R.id.etAccountField1);
        mField2 = (EditText) findViewById(R.id.etAccountField2);
        mField3 = (EditText) findViewById(R.id.etAccountField3);
        // The fields are configured after all three lookups, so setUpFields may use or hide any of
        // them.
        setUpFields();
        Button confirm = (Button) findViewById(R.id.btnAccountChangeConfirm);
        confirm.setOnClickListener(v -> onClickConfirm());
    }

    protected abstract int getTitleRes();

    /** Sets the hints of the fields it uses and hides the others. */
    protected abstract void setUpFields();

    /** The change to send, or null (after telling the user) when a field is wrong. */
    protected abstract PoRequestAccountModifyData makeRequest();

    protected static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    protected static String text(EditText field) {
        // Leading and trailing spaces are dropped, so a field holding only spaces reads as an
        // empty string.
        return field.getText().toString().trim();
    }

    private void onClickConfirm() {
        PoRequestAccountModifyData data = makeRequest();
        // A null request means a field failed its check, so nothing is sent and no listener is
        // registered.
        if (data == null) {
            return;
        }
        // The listener is in place on the singleton before the request goes out. Another confirm
        // registers the same listener again and sends the change again.
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        mAccountListenerSet = true;
        PoLinkHttpInterface.getInstance().IHttpAccountModifyUserInfo(data);
    }

    @Override
    protected void onDestroy() {
        if (mAccountListenerSet) {
            // Without this, the singleton would keep pointing at the destroyed activity and
            // deliver later account results to it.
            PoLinkHttpInterface.getInstance().setOnAccountResultListener(null);
            mAccountListenerSet = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button just closes the screen without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData) {
        // The listener receives every account result the singleton reports, so results of other
        // requests are ignored here.
        if (!"modifyinfo".equals(resultData.requestSubCategory)) {
            return;
        }
        // A resultCode of 0 is treated as success; any other code keeps the screen open.
        if (resultData.resultCode == 0) {
            PoLinkUserInfo.getInstance().requestUserInfo();
            // the settings (and the home, which opens the e-mail and password changes itself) reload the account info
            ActPOSetting.setResultCode(ActPOSetting.RLT_SETTING_RELOAD_ACCOUNT_INFO);
            // The result code is recorded twice: in ActPOSetting's static slot and as this
            // activity's own result for the screen that started it.
            setResult(ActPOSetting.RLT_SETTING_RELOAD_ACCOUNT_INFO);
            Toast.makeText(this, R.string.account_change_done_settings, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The server's own message is shown when it sent one, otherwise a generic message.
            String message = resultData.resultMsg != null ? resultData.resultMsg : getString(R.string.err_cant_get_userinfo);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData) {
        // Every HTTP failure shows the same generic message, and the screen stays open for another
        // try.
        Toast.makeText(this, R.string.err_cant_get_userinfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining account callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void OnAccountCreateOneTimeLogin(String value) {
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData resultData) {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType resultData) {
    }

    @Override
    public void OnAccountResultPasswordCheck(boolean result) {
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) {
    }
}
