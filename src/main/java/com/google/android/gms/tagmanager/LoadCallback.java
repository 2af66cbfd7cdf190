/*
 * Callback for a load that reports either the loaded data, a failure, or an integer error code.
 */
package com.google.android.gms.tagmanager;

abstract interface LoadCallback<T> {
    abstract void onSuccess(T data);
    abstract void onFailure();
    abstract void onErrorCode(int errorCode);
}
