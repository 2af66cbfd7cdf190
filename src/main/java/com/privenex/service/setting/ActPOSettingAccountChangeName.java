/*
 * Fills the first and last name fields from the cached user data and builds a NAME modify request
 * from them. The third field, for the current password, is shown and sent only when PoLinkUserInfo
 * reports a password, which is checked in both setUpFields and makeRequest.
 */
package com.privenex.service.setting;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.office.link.R;

/**
 * Changes the account's first and last name; the current password confirms it when the account
 * has one.
 */
public class ActPOSettingAccountChangeName extends ActPOSettingAccountChangeBase {

    @Override
    protected int getTitleRes() {
        return R.string.account_change_name_settings;
    }

    @Override
    protected void setUpFields() {
        mField1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        mField2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        mField1.setHint(R.string.account_first_name_settings);
        mField1.setText(PoLinkUserInfo.getInstance().getUserData().firstName);
        mField2.setHint(R.string.account_last_name_settings);
        mField2.setText(PoLinkUserInfo.getInstance().getUserData().lastName);
        mField3.setHint(R.string.bc_msg_input_password_settings);
        if (!PoLinkUserInfo.getInstance().hasPassword()) hide(mField3);
    }

    @Override
    protected PoRequestAccountModifyData makeRequest() {
        // Rejects only the case where both names are empty. One blank name is accepted and sent as
        // text() returns it: first "Ann" with last "" passes.
        if (TextUtils.isEmpty(text(mField1)) && TextUtils.isEmpty(text(mField2))) {
            Toast.makeText(this, R.string.account_name_empty_settings, Toast.LENGTH_SHORT).show();
            return null;
        }
        PoRequestAccountModifyData data = new PoRequestAccountModifyData();
        data.type = PoHttpEnum.ModifyUserInfoType.NAME;
        data.firstName = text(mField1);
        data.lastName = text(mField2);
        // For an account without a password the hidden field is never read.
        if (PoLinkUserInfo.getInstance().hasPassword()) data.password = mField3.getText().toString();
        // A rename keeps other devices signed in, unlike the password change, which sets this to
        // true.
        data.logoutOtherDevices = false;
        return data;
    }
}
