/*
 * Builds the account-modify request for a new e-mail address from up to three input fields
 * supplied by the base class. Whether the account has a password decides both how the fields are
 * laid out and which request type is built. With a password, field two takes the current password
 * and field three is hidden. Without one, fields two and three take a new password twice.
 */
package com.privenex.service.setting;

import android.util.Patterns;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.office.link.R;

/**
 * Changes the account's e-mail. An account with a password confirms with it; a temporary account
 * without one sets a new password together with the e-mail.
 */
public class ActPOSettingAccountChangeEmail extends ActPOSettingAccountChangeBase {

    /**
     * True for an account without a password. PoLinkUserInfo is asked again on every call, once in
     * setUpFields and again in makeRequest, with nothing cached.
     */
    private boolean needsNewPassword() {
        return !PoLinkUserInfo.getInstance().hasPassword();
    }

    @Override
    protected int getTitleRes() {
        return R.string.account_change_email_settings;
    }

    @Override
    protected void setUpFields() {
        mField1.setHint(R.string.account_new_email_settings);
        if (needsNewPassword()) {
            mField2.setHint(R.string.account_new_password_settings);
            mField3.setHint(R.string.account_new_password_again_settings);
        } else {
            mField2.setHint(R.string.bc_msg_input_password_settings);
            hide(mField3);
        }
    }

    @Override
    protected PoRequestAccountModifyData makeRequest() {
        String email = text(mField1);
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, R.string.account_wrong_email_settings, Toast.LENGTH_SHORT).show();
            // The Toast explains the rejection, and null is returned instead of request data.
            return null;
        }
        PoRequestAccountModifyData data = new PoRequestAccountModifyData();
        data.email = email;
        data.logoutOtherDevices = false;
        if (needsNewPassword()) {
            // Rejects unequal entries or an empty first entry. Since the two must be equal, field
            // three cannot be empty either.
            if (!mField2.getText().toString().equals(mField3.getText().toString()) || mField2.length() == 0) {
                Toast.makeText(this, R.string.account_password_mismatch_settings, Toast.LENGTH_SHORT).show();
                return null;
            }
            data.type = PoHttpEnum.ModifyUserInfoType.EMAILANDPASSWORD;
            data.newPassword = mField2.getText().toString();
        } else {
            data.type = PoHttpEnum.ModifyUserInfoType.EMAIL;
            // Here field two holds the current password, which confirms the e-mail change.
            data.password = mField2.getText().toString();
        }
        return data;
    }
}
