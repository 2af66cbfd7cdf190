package com.privenex.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** The group requests the message scenes send, signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FmtMessageGroupRequestsTest {

	/**
	 * Set only by tests that sign in; teardown skips waiting and stopping when it is null.
	 */
	private CloudServer mServer;
	/**
	 * Written from the callback when the matching request succeeds; the test polls until it is
	 * non-null.
	 */
	private PoLinkMessageReqData mAnswered;

	/** A fresh request queue: a task of an earlier test whose answer never came back would hold it. */
	@Before
	public void setUp() {
		// getInstance first makes sure an instance exists, so freeInstance drops it and the next
		// getInstance builds one with an empty queue.
		PoLinkMessageManager.getInstance();
		PoLinkMessageManager.freeInstance();
	}

	@After
	public void tearDown() {
		if (mServer != null)
			SignedIn.awaitRequests();
		PoLinkMessageManager.freeInstance();
		if (mServer != null)
			mServer.stop();
	}

	/** The new chat's first send creates the group; the answer carries the chat's local id back. */
	@Test
	public void newChatCreatesItsGroup() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoLinkMessageManager manager = PoLinkMessageManager.getInstance();
		// The recorder is set before the request goes out, so the answer's callback reaches it.
		manager.setPoLinkMessageCallback(new Recorder());

		PoMessagingAttendeeData bob = new PoMessagingAttendeeData();
		bob.email = "bob@example.com";
		ArrayList<PoMessagingAttendeeData> attendees = new ArrayList<PoMessagingAttendeeData>();
		attendees.add(bob);
		// The group is created with an empty name; the returned int is the local id that the
		// answer is expected to carry under localGroupCreateId.
		int localId = new FmtMessageChatNormal().requestCreateGroup(attendees, "", null, false, null);

		StandIn.waitFor(() -> manager.getData().getGroupList().size() == 1);
		StandIn.waitFor(() -> mAnswered != null);
		assertEquals(Integer.valueOf(localId), mAnswered.getParam("localGroupCreateId"));
	}

	/** Leaving from the group info screen removes the group from the list. */
	@Test
	public void leavingRemovesTheGroup() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoLinkMessageManager manager = PoLinkMessageManager.getInstance();
		PoMessagingAttendeeData bob = new PoMessagingAttendeeData();
		bob.email = "bob@example.com";
		ArrayList<PoMessagingAttendeeData> attendees = new ArrayList<PoMessagingAttendeeData>();
		attendees.add(bob);
		new FmtMessageChatNormal().requestCreateGroup(attendees, "Plans", null, false, null);
		StandIn.waitFor(() -> manager.getData().getGroupList().size() == 1);
		// The only group in the list is the one just created, so its id is the one to leave.
		long groupId = manager.getData().getGroupList().get(0).getGroupId();
		assertNotNull(manager.getData().getGroupData(groupId));

		new FmtMessageGroupInfo().requestGroupLeave(groupId);

		StandIn.waitFor(() -> manager.getData().getGroupList().isEmpty());
	}

	private class Recorder implements PoLinkMessageManager.PoLinkMessageCallback {
		@Override
		public void onGroupAPIRequestStart(PoLinkMessageReqData reqData) {
		}

		@Override
		public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
			// Only a successful request of category 18 with sub-category 2 is kept; every other
			// callback is ignored.
			if (reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 2)
				mAnswered = reqData;
		}

		@Override
		public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
		}

		@Override
		public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData) {
		}
	}
}
