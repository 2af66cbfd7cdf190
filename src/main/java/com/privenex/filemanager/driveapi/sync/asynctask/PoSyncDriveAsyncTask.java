package com.privenex.filemanager.driveapi.sync.asynctask;

import android.os.AsyncTask;

/**
 * Runs a drive database job off the main thread; callers react in onPostExecute. The jobs run one
 * after another (AsyncTask's serial executor), in the order they were started.
 */
public class PoSyncDriveAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private final Runnable mRunnable;

    public PoSyncDriveAsyncTask(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        mRunnable.run();
        return true;
    }
}
