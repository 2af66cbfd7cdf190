/*
 * AsyncTask tied to a FacebookHelper$2 instance. Its background step does no work and returns
 * null.
 */
package com.privenex.service.sns;

import android.os.AsyncTask;

class FacebookHelper$2$1 extends AsyncTask {
    final FacebookHelper$2 outer;

    FacebookHelper$2$1(FacebookHelper$2 outer) {
        this.outer = outer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }
}
