/*
 * Recolors the password underline on focus changes: the find-text color while etPw has focus, the
 * divider color otherwise; focus changes of any other view leave the line untouched.
 */
package com.privenex.service.activity;

import android.view.View;

import com.privenex.office.link.R;

class PwLineFocusListener implements View.OnFocusChangeListener {

    final ActNLoginSNS activity;
    PwLineFocusListener(ActNLoginSNS act) {
        activity = act;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int color = activity.getResources().getColor(R.color.login_login_divided_line);

        if (hasFocus) {
            color = activity.getResources().getColor(R.color.login_login_find_text);
        }
        if (v.getId() == R.id.etPw) {
            activity.mPWLine.setBackgroundColor(color);
        }
    }
}
