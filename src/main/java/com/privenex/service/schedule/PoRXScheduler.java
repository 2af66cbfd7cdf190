/*
 * Repeating timer built on RxJava 1. Observable.interval emits on its own scheduler, and observeOn
 * moves each tick to the Android main thread before the listener runs. At most one subscription is
 * held at a time: startSchedule replaces it and cancel ends it.
 */
package com.privenex.service.schedule;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The scheduler of {@link PoScheduler} on an RxJava interval: ticks reach the listener on the
 * main thread every given number of milliseconds until cancelled.
 */
public class PoRXScheduler
{
    private PoScheduleListener mListener;
    private Subscription mSubscription;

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
        // Any running interval is dropped first, so two timers never tick the same listener.
        cancel();
        mSubscription = Observable.interval(tickNow ? 0 : interval, interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>()
                {
                    @Override
                    public void call(Long tick)
                    {
                        // The listener is read on every tick, so removeListener silences ticks
                        // without stopping the interval.
                        if (mListener != null)
                            mListener.OnTick();
                    }
                });
    }

    public void cancel()
    {
        if (mSubscription != null)
        {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public boolean isRunning()
    {
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }
}
