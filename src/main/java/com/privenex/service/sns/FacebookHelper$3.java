/*
 * Success and cancel callbacks for a FacebookHelper. Success does nothing, while cancel forwards
 * to the helper's shareCallback.onCancel.
 */
package com.privenex.service.sns;

class FacebookHelper$3 {
    final FacebookHelper helper;

    FacebookHelper$3(FacebookHelper helper) {
        this.helper = helper;
    }

    public void onSuccess(Object v) {
    }

    public void onCancel() {
        helper.shareCallback.onCancel();
    }
}
