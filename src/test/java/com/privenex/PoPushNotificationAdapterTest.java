/*
 * Checks, under Robolectric, which pushes PoPushNotificationAdapter decides to show as a
 * notification and which notification id it gives them. Each test signs in against a local
 * CloudServer first and builds pushes from string key/value pairs through PoLinkPushUtil. The
 * first test then signs out and checks that a push that was shown before is no longer shown.
 */
package com.privenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PoLinkPushUtil;
import com.privenex.service.messaging.SignedIn;
import com.privenex.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Which pushes become a notification while the app is in the background, and under which id. */
@RunWith(RobolectricTestRunner.class)
public class PoPushNotificationAdapterTest {

	/**
	 * Set by SignedIn.as in each test; tearDown stops it so that the next test can start its own.
	 */
	private CloudServer mServer;

	@After
	public void tearDown() {
		// Stays null when a test fails before signing in, so there is then nothing to stop.
		if (mServer != null)
			mServer.stop();
	}

	/**
	 * Pairs alternate key and value, so push("pushType", "MESSAGE", "id", "3") puts two strings;
	 * an odd count makes pairs[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	private static PoLinkHttpPushData push(String... pairs) {
		Bundle b = new Bundle();
		for (int i = 0; i < pairs.length; i += 2)
			b.putString(pairs[i], pairs[i + 1]);
		return PoLinkPushUtil.convertPushDataToPoPushData(b);
	}

	@Test
	public void backgroundPushesAreShownUnlessSyncedSilentOrSwitchedOff() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoPushNotificationAdapter adapter = new PoPushNotificationAdapter(RuntimeEnvironment.getApplication());
		assertTrue(adapter.isNeedNotificationShow(push("pushType", "MESSAGE", "id", "3", "msg", "Bob : hi")));
		// The same message push with an empty "msg" is not shown.
		assertFalse(adapter.isNeedNotificationShow(push("pushType", "MESSAGE", "id", "3", "msg", "")));
		// A "sync" of "1" keeps an otherwise shown attendee push hidden, as the next line shows.
		assertFalse(adapter.isNeedNotificationShow(push("pushType", "COWORK_ADD_ATTENDEE", "id", "1", "msg", "x", "sync", "1")));
		assertTrue(adapter.isNeedNotificationShow(push("pushType", "COWORK_ADD_ATTENDEE", "id", "1", "msg", "x")));
		assertFalse(adapter.isNeedNotificationShow(push("pushType", "COWORK_NOTIFY_SYNC", "id", "1")));

		// With announcements switched off, a NOTICE with a "land" value is not shown; the second
		// test shows a NOTICE without "land", with this preference left unset.
		PreferencesUtil.setAppPreferencesString(RuntimeEnvironment.getApplication(), "POLink_NOTICE_ANNOUNCE_pref",
				"CHECK_NOTICE_ANNOUNCE", "ANNOUNCE_OFF");
		assertFalse(adapter.isNeedNotificationShow(push("pushType", "NOTICE", "land", "4", "msg", "x")));

		assertEquals(3, adapter.getNotificationID(push("pushType", "MESSAGE", "id", "3")));
		// A MESSAGE push takes its "id" as the notification id (3), while an attendee push gets
		// -10001 even though its "id" is 1.
		assertEquals(-10001, adapter.getNotificationID(push("pushType", "COWORK_ADD_ATTENDEE", "id", "1")));

		// Signed out, nothing is shown.
		PoLinkHttpInterface.getInstance().IHttpAccountLogout();
		// Sign-out ends asynchronously, so the test waits for the logged-out state before
		// asserting; asserting sooner could still see the user as signed in.
		StandIn.waitFor(() -> !PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		assertFalse(adapter.isNeedNotificationShow(push("pushType", "MESSAGE", "id", "3", "msg", "Bob : hi")));
	}

	@Test
	public void aBackgroundNoticeWithoutALandingPageIsShown() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoPushNotificationAdapter adapter = new PoPushNotificationAdapter(RuntimeEnvironment.getApplication());
		assertTrue(adapter.isNeedNotificationShow(push("pushType", "NOTICE", "msg", "Version 2")));
	}
}
