/*
 * Starts PoFirebaseMessagingService twice by intent, first with the new-token action and then with
 * a plain push. It checks that the token is stored and that the push reaches a
 * PoLinkHttpPushReceiver registered on the application. The config's plain Application wires
 * nothing at start, so the test gives PushNotificationManager its context and registers the
 * receiver itself.
 */
package com.privenex.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoFirebaseMessagingServiceTest {

    @Test
    public void pushReachesTheRegisteredPushReceiverAndTokenIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationManager.setContext(app);
        PoLinkHttpPushReceiver receiver = new PoLinkHttpPushReceiver();
        final List<PoLinkHttpPushData> received = new ArrayList<>();
        receiver.setReceiveListener(received::add);
        app.registerReceiver(receiver, receiver.getIntentFilter(), android.content.Context.RECEIVER_NOT_EXPORTED);

        Intent token = new Intent(app, PoFirebaseMessagingService.class)
                .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "tok-1");
        // A token intent is recognised by its action, and the token travels in EXTRA_TOKEN.
        Robolectric.buildService(PoFirebaseMessagingService.class, token).create().startCommand(0, 1);
        assertEquals("tok-1", PushNotificationManager.getInstance().getRegistrationPushId(app));

        Intent push = new Intent(app, PoFirebaseMessagingService.class)
                .putExtra("pushType", "MESSAGE").putExtra("id", "7").putExtra("mid", "3").putExtra("msg", "Ann : hi");
        Robolectric.buildService(PoFirebaseMessagingService.class, push).create().startCommand(0, 2);
        // The broadcast is delivered through the main looper, so the listener hears nothing until
        // the looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("MESSAGE", received.get(0).pushType);
        // The id extra "7" arrives parsed as the long group id 7 for a MESSAGE push.
        assertEquals(7L, received.get(0).groupid);
        assertEquals("Ann : hi", received.get(0).msg);
    }
}
