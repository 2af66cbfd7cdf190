/*
 * Checks when PoLinkLifecycleListener reports the app as gone to the background or come back to
 * the foreground. The app's listener is registered on the application with an observer that writes
 * "fg" or "bg" into a list. The Robolectric main looper advances time past
 * BackgroundCheckDelayedTime. Moving between two screens adds no "bg", while stopping the only
 * screen adds it once the delay has passed, and resuming that screen adds "fg" again and sets
 * isBackgroundResume.
 */
package com.privenex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.privenex.CommonContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoLinkLifecycleListenerTest {
    /**
     * Each report in order: "fg" for foreground and "bg" for background.
     */
    private final List<String> events = new ArrayList<>();
    private PoLinkLifecycleListener listener;

    @Before
    public void setUp() {
        // The app's one listener, set up as AppPOCloudBase.onCreate does it.
        CommonContext.initialize(RuntimeEnvironment.getApplication());
        // The listener comes from CommonContext and is registered on the application, so it sees
        // every Robolectric activity.
        listener = CommonContext.getLifecycleListener();
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(listener);
        listener.addApplicationBackgroundStateListener(new PoLinkLifecycleListener.ApplicationBackgroundStateListener() {
            @Override
            public void onBecameForeground(Activity activity) {
                events.add("fg");
            }

            @Override
            public void onBecameBackground(Activity activity) {
                events.add("bg");
            }
        });
    }

    @Test
    public void movingBetweenTheAppsScreensIsNotABackground() {
        // The steps follow a screen change: the first screen pauses, the second resumes, and only
        // then does the first one stop.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        // Twice the delay, so that any delayed background check has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PoLinkLifecycleListener.BackgroundCheckDelayedTime * 2));

        // Only the first start counts as a foreground, and the current activity is the second
        // screen.
        assertEquals(List.of("fg"), events);
        assertSame(second.get(), listener.getCurrentActivity());
        assertFalse(PoLinkLifecycleListener.isApplicationReallyBackground(second.get()));
    }

    @Test
    public void leavingTheAppIsReportedAfterTheDelayAndComingBackIsABackgroundResume() {
        ActivityController<Activity> only = Robolectric.buildActivity(Activity.class).setup();
        only.pause().stop();
        // 100 ms short of the delay, so no "bg" yet; 200 ms more passes the delay by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PoLinkLifecycleListener.BackgroundCheckDelayedTime - 100));
        assertEquals(List.of("fg"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("fg", "bg"), events);
        // The static foreground flag is cleared along with the report.
        assertFalse(PoLinkLifecycleListener.IsAppForeground);
        assertTrue(PoLinkLifecycleListener.isApplicationReallyBackground(only.get()));

        // Resuming the stopped screen reports a foreground again and marks the resume as one from
        // the background.
        only.start().resume();
        assertEquals(List.of("fg", "bg", "fg"), events);
        assertTrue(PoLinkLifecycleListener.isBackgroundResume);
    }
}
