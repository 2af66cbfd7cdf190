/*
 * Hands PoNotificationReceiver the intent that a notification tap sends: a VIEW intent whose URI
 * uses the app's own scheme, with the push's Bundle under pushextra. The static click listener is
 * the route to the open home screen. The activity started on the application shows the route
 * through the launcher.
 */
package com.privenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.privenex.util.PoLinkServiceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a push notification: the open home screen takes notices, the launcher the rest. */
@RunWith(RobolectricTestRunner.class)
public class PoNotificationReceiverTest {

    private static Intent tap(Application app, String params, Bundle push) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PoLinkServiceUtil.getApplicationScheme(app) + "://" + params));
        intent.putExtra("pushextra", push);
        return intent;
    }

    /**
     * The listener is static, so it is cleared after each test to keep it from reaching the next
     * one.
     */
    @After
    public void clearListener() {
        PoNotificationReceiver.setNotificationClickListener(null);
    }

    @Test
    public void aNoticeTapGoesToTheOpenHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // land=23 is expected as the listener's push type and p=17 as the notice id. The Bundle
        // also holds 17, so this test passes whichever of the two sources the receiver reads.
        int[] clicked = new int[2];
        PoNotificationReceiver.setNotificationClickListener((pushType, noticeId) -> {
            clicked[0] = pushType;
            clicked[1] = noticeId;
        });
        Bundle push = new Bundle();
        push.putString("p", "17");

        new PoNotificationReceiver().onReceive(app, tap(app, "land=23&p=17", push));

        assertEquals(23, clicked[0]);
        assertEquals(17, clicked[1]);
        // When the listener takes the tap, no activity may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aShareTapOpensTheAppThroughTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The listener throws, so the test fails if the tap is handled as a notice.
        PoNotificationReceiver.setNotificationClickListener((pushType, noticeId) -> { throw new AssertionError("not a notice"); });
        Intent tap = tap(app, "fileID=5&sharedID=9", new Bundle());

        new PoNotificationReceiver().onReceive(app, tap);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActLauncher.class.getName(), started.getComponent().getClassName());
        // The launcher receives the tap's URI unchanged, fileID and sharedID included.
        assertEquals(tap.getData(), started.getData());
    }
}
