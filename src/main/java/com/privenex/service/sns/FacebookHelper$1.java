/*
 * Dialog click listener holding a FacebookHelper reference. Its onClick ignores both the dialog
 * and the button index.
 */
package com.privenex.service.sns;

import android.content.DialogInterface;

class FacebookHelper$1 implements DialogInterface.OnClickListener {
    final FacebookHelper helper;

    FacebookHelper$1(FacebookHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
