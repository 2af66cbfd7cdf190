/*
 * Builds the password modify request. The new password comes from field two and must equal field
 * three, while field one carries the current password and is hidden when the account has none.
 * With a password the request type is PASSWORD: it sends the current password as both password and
 * oldPassword, and signs out other devices. Without one it is SETPASSWORD, carrying only the new
 * password.
 */
package com.privenex.service.setting;

import android.text.InputType;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountModifyData;
import com.privenex.office.link.R;

/**
 * Changes the password (other devices are signed out), or sets the first password of an account
 * that has none. The new password is typed twice and both must match.
 */
public class ActPOSettingAccountChangePw extends ActPOSettingAccountChangeBase {

    @Override
    protected int getTitleRes() {
        return R.string.account_change_password_settings;
    }

    @Override
    protected void setUpFields() {
        // Only field one is switched to masked password input here; fields two and three keep the
        // input type they already have.
        mField1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mField1.setHint(R.string.bc_msg_input_password_settings);
        mField2.setHint(R.string.account_new_password_settings);
        mField3.setHint(R.string.account_new_password_again_settings);
        if (!PoLinkUserInfo.getInstance().hasPassword()) hide(mField1);
    }

    @Override
    protected PoRequestAccountModifyData makeRequest() {
        String newPassword = mField2.getText().toString();
        // The length is checked before equality. For example, "" against "" fails on length, and
        // "abc" against "abd" fails on equality.
        if (newPassword.length() == 0 || !newPassword.equals(mField3.getText().toString())) {
            Toast.makeText(this, R.string.account_password_mismatch_settings, Toast.LENGTH_SHORT).show();
            return null;
        }
        PoRequestAccountModifyData data = new PoRequestAccountModifyData();
        data.newPassword = newPassword;
        if (PoLinkUserInfo.getInstance().hasPassword()) {
            data.type = PoHttpEnum.ModifyUserInfoType.PASSWORD;
            data.password = mField1.getText().toString();
            // The one current-password entry fills both fields of the request.
            data.oldPassword = data.password;
            data.logoutOtherDevices = true;
        } else {
            data.type = PoHttpEnum.ModifyUserInfoType.SETPASSWORD;
        }
        return data;
    }
}
