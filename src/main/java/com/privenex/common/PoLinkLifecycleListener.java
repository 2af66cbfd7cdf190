package com.privenex.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.privenex.CommonContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities to tell when the whole app goes to the background and comes back.
 * A pause counts as going to the background only when no other activity of the app resumes within
 * BackgroundCheckDelayedTime, so moving between the app's own screens is not reported.
 */
public class PoLinkLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public interface ApplicationBackgroundStateListener {
        void onBecameForeground(Activity activity);
        void onBecameBackground(Activity activity);
    }

    /** Time after a pause before the app counts as in the background, in ms. */
    public static final long BackgroundCheckDelayedTime = 500;

    /** True while one of the app's activities is in the foreground. */
    public static boolean IsAppForeground = false;

    /** True while the resumes that follow a return from the background run. */
    public static boolean isBackgroundResume = false;

    private int mStartedActivities = 0;

    /** True when the app last went to the background because the device went to sleep. */
    public boolean isAppSleeping = false;

    private final List<ApplicationBackgroundStateListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mCurrentActivity;
    private boolean mBackground = true;
    private boolean mCurrentActivityEverResumed = false;
    private Runnable mBackgroundCheck;

    public void addApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener) {
        if (listener != null && !mListeners.contains(listener))
            mListeners.add(listener);
    }

    public void removeApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener) {
        mListeners.remove(listener);
    }

    /** The last resumed activity of the app, or null when none is left. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** True when none of the app's activities is started (visible). */
    public static boolean isApplicationReallyBackground(Context context) {
        PoLinkLifecycleListener listener = CommonContext.getLifecycleListener();
        return listener == null || listener.mStartedActivities <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
        if (mBackgroundCheck != null) {
            mHandler.removeCallbacks(mBackgroundCheck);
            mBackgroundCheck = null;
        }
        IsAppForeground = true;
        if (mBackground) {
            boolean wasStarted = mCurrentActivityEverResumed;
            mBackground = false;
            mCurrentActivityEverResumed = true;
            isBackgroundResume = wasStarted;
            for (ApplicationBackgroundStateListener l : new ArrayList<>(mListeners))
                l.onBecameForeground(activity);
        } else {
            isBackgroundResume = false;
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        if (mBackgroundCheck != null)
            mHandler.removeCallbacks(mBackgroundCheck);
        mBackgroundCheck = new Runnable() {
            @Override
            public void run() {
                mBackgroundCheck = null;
                if (mBackground)
                    return;
                mBackground = true;
                IsAppForeground = false;
                PowerManager pm = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                isAppSleeping = pm != null && !pm.isInteractive();
                for (ApplicationBackgroundStateListener l : new ArrayList<>(mListeners))
                    l.onBecameBackground(activity);
            }
        };
        mHandler.postDelayed(mBackgroundCheck, BackgroundCheckDelayedTime);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedActivities > 0)
            mStartedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity)
            mCurrentActivity = null;
    }
}
