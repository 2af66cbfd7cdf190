package com.privenex.filemanager.polink.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.polink.database.PoLinkContactDBManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Contacts, signed in against the stand-in: the address book is fetched, a friend added by e-mail and kept. */
@RunWith(RobolectricTestRunner.class)
public class PoFriendOperatorTest {

	private CloudServer mServer;
	/**
	 * Raised by each onFriendEventFinish; the waits compare it with the number of requests that
	 * should have finished so far.
	 */
	private int mFinished;

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void friendAddedByEmailIsListedAndKept() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoFriendOperator friends = PoFriendOperator.getInstance();
		// Logging out first returns the shared singleton to its unsynced state, which the first
		// assertion needs.
		friends.accountLogout();
		friends.addPoFriendOperatorCallback(new PoFriendOperator.PoFriendOperatorCallback() {
			public void onFriendEventStart(int event) { }
			public void onFriendEventFinish() { mFinished++; }
			public void onFriendAdd() { }
		});

		// Refused at once with no finish event; the next wait counts on the update's event being
		// the first.
		assertEquals(PoFriendOperator.REQ_FAIL_NOT_SYNCED, friends.requestAddFriendByEmail("bob@example.com"));
		assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.updateFriendList());
		StandIn.waitFor(() -> mFinished == 1);
		assertTrue(friends.isInitialized());
		assertTrue(friends.loadFriendList().isEmpty());

		assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.requestAddFriendByEmail("bob@example.com"));
		// The second finish event is the add's.
		StandIn.waitFor(() -> mFinished == 2);
		ArrayList<UiPoLinkContactItem> list = friends.loadFriendList();
		assertEquals(1, list.size());
		assertEquals("bob@example.com", list.get(0).getEmail());
		assertEquals("Bob", list.get(0).getUserName());
		// The friend is also stored in the contact database, not only held by the operator.
		assertEquals(1, PoLinkContactDBManager.getInstance(RuntimeEnvironment.getApplication()).getFriendList().size());
	}

	@Test
	public void aRefreshThatTheServiceRefusesEndsAndTheNextIsTaken() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoFriendOperator friends = PoFriendOperator.getInstance();
		friends.addPoFriendOperatorCallback(new PoFriendOperator.PoFriendOperatorCallback() {
			public void onFriendEventStart(int event) { }
			public void onFriendEventFinish() { mFinished++; }
			public void onFriendAdd() { }
		});
		mServer.state.sessions.clear();

		assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.updateFriendList());
		StandIn.waitFor(() -> mFinished == 1);
		// Accepted again, which shows that the refused refresh ended and left the operator free
		// for the next.
		assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.updateFriendList());
		StandIn.waitFor(() -> mFinished == 2);
	}
}
