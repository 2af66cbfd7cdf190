/*
 * Holds a FacebookHelper reference and offers success and cancel callbacks, both with empty
 * bodies.
 */
package com.privenex.service.sns;

class FacebookHelper$2 {
    final FacebookHelper helper;

    FacebookHelper$2(FacebookHelper helper) {
        this.helper = helper;
    }

    public void onSuccess(Object v) {
    }

    public void onCancel() {
    }
}
