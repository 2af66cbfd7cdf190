/*
 * Feeds converted pushes to a PoLinkHttpPushDispatcher that has two listeners, first while signed
 * in to the server from SignedIn.as and then after logging out. The ordered list of what the
 * listeners heard shows which pushes pass and in what order the listeners are called.
 */
package com.privenex.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** The dispatcher hands a typed push to every listener while signed in, and drops the rest. */
@RunWith(RobolectricTestRunner.class)
public class PoLinkHttpPushDispatcherTest {

	private CloudServer mServer;

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void typedPushesReachEveryListenerOnlyWhileSignedIn() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoLinkHttpPushDispatcher dispatcher = new PoLinkHttpPushDispatcher();
		List<String> heard = new ArrayList<String>();
		dispatcher.addListener(d -> heard.add("first " + d.pushType));
		dispatcher.addListener(d -> heard.add("second " + d.pushType));

		Bundle message = new Bundle();
		message.putString("pushType", "MESSAGE");
		message.putString("id", "4");
		dispatcher.onPoLinkPushReceived(PoLinkPushUtil.convertPushDataToPoPushData(message));
		dispatcher.onPoLinkPushReceived(PoLinkPushUtil.convertPushDataToPoPushData(new Bundle()));
		// The empty Bundle converts to a push with no type and reaches neither listener. Both
		// entries come from the message push, in the order the listeners were added.
		assertEquals("[first MESSAGE, second MESSAGE]", heard.toString());

		PoLinkHttpInterface.getInstance().IHttpAccountLogout();
		// Logout completes asynchronously, so the test polls until the account reports signed out
		// before sending again.
		StandIn.waitFor(() -> !PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		dispatcher.onPoLinkPushReceived(PoLinkPushUtil.convertPushDataToPoPushData(message));
		assertEquals(2, heard.size());
	}
}
