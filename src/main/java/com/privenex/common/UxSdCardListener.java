/*
 * Registers a BroadcastReceiver for storage mount and removal broadcasts and forwards each one to
 * the handler as mounted or not. A non-null mReceiver marks the registered state, so repeated
 * register or unregister calls do nothing. The owner should call unRegisterListener before its
 * context is destroyed.
 */
package com.privenex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens, while registered, for external storage being mounted or removed and tells the handler.
 */
public class UxSdCardListener {
    private final Context mContext;
    private final UxSdCardHandler mHandler;
    private BroadcastReceiver mReceiver;

    public UxSdCardListener(Context context, UxSdCardHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void registerListener() {
        if (mReceiver != null)
            return;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unmounted, removed and bad-removal broadcasts all report false; only MOUNTED
                // reports true.
                mHandler.onSdCardStatusChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // These media broadcasts carry a file: URI, so a filter without this data scheme would not
        // match them.
        filter.addDataScheme("file");
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unRegisterListener() {
        if (mReceiver == null)
            return;
        mContext.unregisterReceiver(mReceiver);
        // Cleared so that a later registerListener builds and registers a new receiver.
        mReceiver = null;
    }
}
