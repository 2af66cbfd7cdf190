package com.privenex.service.schedule;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every given number of milliseconds on the main thread until cancelled.
 * startSchedule restarts the schedule; with tickNow the first tick comes at once.
 */
public class PoScheduler
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PoScheduleListener mListener;
    private long mInterval;
    private boolean mRunning;

    private final Runnable mTick = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mRunning)
                return;
            mHandler.postDelayed(this, mInterval);
            if (mListener != null)
                mListener.OnTick();
        }
    };

    public void setListener(PoScheduleListener listener)
    {
        mListener = listener;
    }

    public void removeListener()
    {
        mListener = null;
    }

    public void startSchedule(long interval, boolean tickNow)
    {
        cancel();
        mInterval = interval;
        mRunning = true;
        mHandler.postDelayed(mTick, tickNow ? 0 : interval);
    }

    public void cancel()
    {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning()
    {
        return mRunning;
    }
}
