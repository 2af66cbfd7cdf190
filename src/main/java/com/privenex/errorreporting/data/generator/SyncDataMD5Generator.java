/*
 * Computes the MD5 of the event's file off the main thread and stores it in the file item's md5.
 * It passes the same event on as the result, or null when the event or file item is missing.
 */
package com.privenex.errorreporting.data.generator;

import android.os.AsyncTask;

import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.httpmodule.encryption.PoEncoder;

public class SyncDataMD5Generator extends AsyncTask<SyncStatusData, Void, SyncStatusData> {
    @Override
    protected SyncStatusData doInBackground(SyncStatusData... params) {
        // Only the first argument is used; calling with no arguments throws.
        SyncStatusData pCurrentStausData = params[0];

        if (pCurrentStausData != null && pCurrentStausData.fileItem != null) {
            pCurrentStausData.fileItem.md5 = PoEncoder.fileToMD5Hash(pCurrentStausData.fileItem.getAbsolutePath());
            return pCurrentStausData;
        }
        return null;
    }
}
