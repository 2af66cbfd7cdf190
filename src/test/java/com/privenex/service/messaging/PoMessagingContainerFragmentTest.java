package com.privenex.service.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.service.fragment.FmtMessageChatNormal;
import com.privenex.service.fragment.FmtMessageMain;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloudservice.CloudServer;

/** The message panel, opened the way the home screen opens it for a group's notification. */
@RunWith(RobolectricTestRunner.class)
public class PoMessagingContainerFragmentTest {

	@org.junit.Before
	public void setUp() throws ReflectiveOperationException {
		// Cowork state is reset before each test.
		SignedIn.freshCowork();
	}

	private CloudServer mServer;
	private ActivityController<FragmentActivity> mActivity;

	@After
	public void tearDown() {
		// Closed, so that later tests do not find the app in the foreground.
		if (mActivity != null)
			mActivity.pause().stop().destroy();
		if (mServer != null)
			SignedIn.awaitRequests();
		MessageStatus.getInstance().clearStack();
		PoLinkMessageManager.freeInstance();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void openingAGroupShowsItsChatOverTheGroupList() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		// a fresh manager: a group task of an earlier test, whose answer never comes, would hold its queue
		PoLinkMessageManager.getInstance();
		PoLinkMessageManager.freeInstance();
		// The test keeps this fresh instance to poll for the created group.
		PoLinkMessageManager manager = PoLinkMessageManager.getInstance();
		PoMessagingAttendeeData bob = new PoMessagingAttendeeData();
		bob.email = "bob@example.com";
		ArrayList<PoMessagingAttendeeData> attendees = new ArrayList<PoMessagingAttendeeData>();
		attendees.add(bob);
		new FmtMessageChatNormal().requestCreateGroup(attendees, "Plans", null, false, null);
		StandIn.waitFor(() -> manager.getData().getGroupList().size() == 1);
		long groupId = manager.getData().getGroupList().get(0).getGroupId();

		Bundle bundle = new Bundle();
		// The group to open travels in the bundle under KEY_OPEN_GROUP_ID.
		bundle.putLong("KEY_OPEN_GROUP_ID", groupId);
		// NEW_STATUS with a single MAIN message; the bundle carried with it is what turns the
		// start into the group's chat.
		PoMessagingContainerFragment container = new PoMessagingContainerFragment.Builder()
				.setOption(IMessageFragmentInterface.OPTIONS.NEW_STATUS)
				.addMessage(IMessageFragmentInterface.STATUS.MAIN, bundle)
				.create();
		mActivity = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = mActivity.get();
		// commitNow attaches the container at once, and idling the main looper then runs whatever
		// was queued on it, so the scene check below sees the settled state.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, container).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(IMessageFragmentInterface.STATUS.CHATTING, container.getCurrentSceneStatus());
		// The group list fragment stays under the chat instead of being replaced.
		assertTrue(container.getChildFragmentManager().findFragmentByTag(FmtMessageMain.TAG) instanceof FmtMessageMain);

		// Back closes the chat and leaves the group list.
		assertTrue(container.popBackStack());
		// popBackStack returned true, so a chat was on the stack, and the scene falls back to
		// MAIN.
		assertEquals(IMessageFragmentInterface.STATUS.MAIN, container.getCurrentSceneStatus());
	}
}
