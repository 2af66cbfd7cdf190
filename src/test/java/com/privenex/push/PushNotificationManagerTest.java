package com.privenex.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;

/**
 * Push, signed in against the stand-in: another user's message reaches this device's push service,
 * the app's dispatcher and a notification, as the Application wires them at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {

	private CloudServer mServer;

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void messageFromAnotherUserShowsAsNotification() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		Application app = RuntimeEnvironment.getApplication();
		final List<PoLinkHttpPushData> heard = new ArrayList<PoLinkHttpPushData>();
		PushNotificationManager.getInstance().getPushReceiverObservable().addListener(heard::add);

		// Bob, on his own device, opens a chat with Ann.
		SignedIn.chatFrom(mServer, "bob@example.com", "ann@example.com", "Lunch?");

		// The push service hands each push for this device to the app's messaging service.
		for (SharingRoutes.Push p : SharingRoutes.of(mServer).takePushes()) {
			if (!"push-1".equals(p.pushId))
				continue;
			Intent push = new Intent(app, PoFirebaseMessagingService.class);
			for (Map.Entry<String, String> e : p.data.entrySet())
				push.putExtra(e.getKey(), e.getValue());
			Robolectric.buildService(PoFirebaseMessagingService.class, push).create().startCommand(0, 1);
		}
		ShadowLooper.idleMainLooper();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Lunch?", shadowOf(shown.get(0)).getContentText().toString());
		assertEquals("MESSAGE", heard.get(heard.size() - 1).pushType);
	}
}
