/*
 * Blocks the calling thread until a runnable has run on the Android main looper, by posting a
 * second marker task that sets a shared flag and wakes the waiting caller.
 */
package io.jalvato.thread_manage;

import android.os.Handler;
import android.os.Looper;

public class RunThreads {

    private static class MainRunMonitor {
        /**
         * Read and written only while holding this monitor, so the marker's write is visible to
         * the waiter.
         */
        private boolean mRunComplete = false;
    }

    // Posts the runnable to the main looper and blocks until a follow-up marker has run after it.
    public static void runThreadOnNextMainRunloop(Runnable runnable) {
        final MainRunMonitor lock = new MainRunMonitor();

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(runnable);
        // The handler runs its posts in order, so this marker runs only after the runnable.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    lock.mRunComplete = true;
                    lock.notify();
                }
            }
        });

        boolean interrupted = false;
        try {
            synchronized (lock) {
                // The loop re-checks the flag, so a spurious wakeup does not end the wait early.
                while (!lock.mRunComplete) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ie) {
                        // An interrupt is recorded rather than thrown, so waiting continues until
                        // the marker runs.
                        interrupted = true;
                    }
                }
            }
        } finally {
            if (interrupted) {
                // Restores the interrupt status that the caught exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
