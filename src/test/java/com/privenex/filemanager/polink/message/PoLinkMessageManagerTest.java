package com.privenex.filemanager.polink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** Messaging, signed in against the stand-in: a group is made, a message sent the way the chat sends it. */
@RunWith(RobolectricTestRunner.class)
public class PoLinkMessageManagerTest {

	private CloudServer mServer;

	@After
	public void tearDown() {
		PoLinkMessageManager.freeInstance();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void sentMessageShowsInTheChatAndIsKept() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoLinkMessageManager manager = PoLinkMessageManager.getInstance();

		PoMessagingAttendeeData bob = new PoMessagingAttendeeData();
		bob.email = "bob@example.com";
		ArrayList<PoMessagingAttendeeData> attendees = new ArrayList<PoMessagingAttendeeData>();
		attendees.add(bob);
		PoLinkMessageReqData create = new PoLinkMessageReqData(18, 2);
		create.addParam("al", attendees);
		create.addParam("gn", "Plans");
		create.addParam("p", false);
		create.addParam("fid", new ArrayList<String>());
		create.addParam("m", "");
		manager.requestGroupAPI(create);
		StandIn.waitFor(() -> manager.getData().getGroupList().size() == 1);
		long groupId = manager.getData().getGroupList().get(0).getGroupId();
		// The group's first page of messages (the "group made" notice) follows the list.
		StandIn.waitFor(() -> manager.getData().getLastMessage(groupId) != null);

		// As the chat's send button does: the message shows at once, pending, then is sent.
		UIMessageData sending = manager.getData().addGroupSendingMessage(groupId, "See you at ten");
		assertEquals(TMessageInfo.MESSAGE_STATUS.REQUEST, sending.getMessageStatus());
		PoLinkMessageReqData send = new PoLinkMessageReqData(18, 8);
		send.addParam("localId", sending.getId());
		send.addParam("id", groupId);
		send.addParam("msg", "See you at ten");
		manager.requestGroupAPI(send);
		// The group's first page may still come in after the send: wait until the sent message is the last, sent.
		StandIn.waitFor(() -> "See you at ten".equals(manager.getData().getLastMessage(groupId).getMessage())
				&& manager.getData().getLastMessage(groupId).getMessageStatus() == TMessageInfo.MESSAGE_STATUS.NORMAL);

		UIMessageData last = manager.getData().getLastMessage(groupId);
		assertTrue(last.getId() > 0);

		// Kept: a new manager reads it back from the message database.
		PoLinkMessageManager.freeInstance();
		assertEquals("See you at ten", PoLinkMessageManager.getInstance().getData().getLastMessage(groupId).getMessage());
	}
}
