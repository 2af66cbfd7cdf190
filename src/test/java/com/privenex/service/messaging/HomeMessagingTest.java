package com.privenex.service.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.TMessageInfo;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;


import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * Messaging from the home screen, signed in: Bob's chat answered and the answer kept, the new-group row, a group the user
 * starts, Bob added to the contacts, people added to his chat, an invitation sent again, his share in the notices and the
 * notice of a share that Ann was taken out of deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagingTest {

	@org.junit.Before
	public void setUp() throws ReflectiveOperationException {
		SignedIn.freshCowork();
	}

	private CloudServer mServer;
	private ActivityController<ActNHome> mHome;

	/**
	 * A cowork request that an earlier test left running (its answer posted to that test's main looper, which
	 * ended) holds the cowork manager's one-at-a-time queue, and the notice list never comes: a fresh manager.
	 */
	@After
	public void tearDown() {
		if (mHome != null)
			mHome.pause().stop().destroy();
		if (mServer != null)
			SignedIn.awaitRequests();
		MessageStatus.getInstance().clearStack();
		PoLinkMessageManager.freeInstance();
		if (mServer != null)
			mServer.stop();
	}

	/** Bob opens a chat with Ann on the stand-in; Ann opens the home's message panel on its group list. */
	private ListView openGroups() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SignedIn.chatFrom(mServer, "bob@example.com", "ann@example.com", "Lunch?");
		return showGroups();
	}

	/** Ann, signed in, opens the home's message panel on its group list. */
	private ListView showGroups() {
		// An earlier test's chats dropped as at sign-out, and a fresh request queue (a task that an earlier test
		// queued late, whose answer never comes, would hold it), once the requests of this test's sign-in have
		// ended: one still writing its answer would find its database closed.
		SignedIn.awaitRequests();
		PoLinkMessageManager.getInstance().accountLogout();
		PoLinkMessageManager.freeInstance();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		ActNHome home = mHome.get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(home).clickMenuItem(R.id.share);
		shadowOf(Looper.getMainLooper()).idle();
		// The panel opens on the notices; the user turns to the groups: row 0 starts a new chat, Bob's chat follows.
		((ViewPager) home.findViewById(R.id.vpPager)).setCurrentItem(1);
		StandIn.waitFor(() -> home.findViewById(R.id.lvGrouplist) != null
				&& ((ListView) home.findViewById(R.id.lvGrouplist)).getAdapter() != null
				&& ((ListView) home.findViewById(R.id.lvGrouplist)).getAdapter().getCount() >= 2);
		return (ListView) home.findViewById(R.id.lvGrouplist);
	}

	/** Ann's home opens the message panel, which opens on the notices: their list, once it holds one. */
	private ListView notices() {
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		ActNHome home = mHome.get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(home).clickMenuItem(R.id.share);
		StandIn.waitFor(() -> home.findViewById(R.id.lvNoticeList) != null
				&& ((ListView) home.findViewById(R.id.lvNoticeList)).getAdapter() != null
				&& ((ListView) home.findViewById(R.id.lvNoticeList)).getAdapter().getCount() > 0);
		return (ListView) home.findViewById(R.id.lvNoticeList);
	}

	/** The new chat's address page brings the address book in from the stand-in; its Back returns to the groups. */
	private ListView withAddressBook(ListView groups) {
		ActNHome home = mHome.get();
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		StandIn.waitFor(() -> home.findViewById(R.id.lvPeoplelist) != null && PoFriendOperator.getInstance().isInitialized());
		home.findViewById(R.id.btn_add_group_back).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.lvGrouplist) != null && home.findViewById(R.id.lvGrouplist).isShown());
		return (ListView) home.findViewById(R.id.lvGrouplist);
	}

	/** The group info's member list of the chat whose last message is the text (whatever the rows above it). */
	private ListView groupInfo(ListView groups, String lastMessage) {
		ActNHome home = mHome.get();
		int row = 0;
		while (!(groups.getAdapter().getItem(row) instanceof UIGroupData) || ((UIGroupData) groups.getAdapter().getItem(row)).getLastMessageData() == null
				|| !lastMessage.equals(((UIGroupData) groups.getAdapter().getItem(row)).getLastMessageData().getMessage()))
			row++;
		groups.performItemClick(groups.getChildAt(row), row, row);
		StandIn.waitFor(() -> home.findViewById(R.id.IbGroupInfo) != null);
		home.findViewById(R.id.IbGroupInfo).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.lvAttendee) != null && ((ListView) home.findViewById(R.id.lvAttendee)).getChildCount() >= 2);
		return (ListView) home.findViewById(R.id.lvAttendee);
	}

	/** The row of the member list that shows the address. */
	private static View member(ListView members, String email) {
		for (int i = 0; i < members.getChildCount(); i++)
			if (email.equals(((UIAttendeeData) members.getAdapter().getItem(members.getFirstVisiblePosition() + i)).getEmail()))
				return members.getChildAt(i);
		return null;
	}

	@Test
	public void aMessageSentInTheChatShowsAndIsKept() throws Exception {
		ListView groups = openGroups();
		ActNHome home = mHome.get();
		long groupId = ((UIGroupData) groups.getAdapter().getItem(1)).getGroupId();
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		StandIn.waitFor(() -> home.findViewById(R.id.et_chat_msg) != null);

		((EditText) home.findViewById(R.id.et_chat_msg)).setText("See you at ten");
		home.findViewById(R.id.bt_chat_send).performClick();
		ListView chat = (ListView) home.findViewById(R.id.lv_chat_list);
		StandIn.waitFor(() -> {
			UIMessageData last = (UIMessageData) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
			return "See you at ten".equals(last.getMessage()) && last.getMessageStatus() == TMessageInfo.MESSAGE_STATUS.NORMAL;
		});

		// Kept: a new manager reads it back from the message database.
		PoLinkMessageManager.freeInstance();
		assertEquals("See you at ten", PoLinkMessageManager.getInstance().getData().getLastMessage(groupId).getMessage());
	}

	@Test
	public void theNewGroupRowIsNamedAmongTheGroups() throws Exception {
		ListView groups = openGroups();
		assertEquals(mHome.get().getString(R.string.message_new_group),
				((TextView) groups.getChildAt(0).findViewById(R.id.tvAddGroup)).getText().toString());
		assertTrue(groups.getChildAt(0).getHeight() > 0);
	}

	@Test
	public void aGroupTheUserStartsHoldsTheMessagesSentInIt() throws Exception {
		ListView groups = openGroups();
		ActNHome home = mHome.get();
		// The new chat's address page takes Carol's typed address; the chosen people's chat starts the group on send.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		StandIn.waitFor(() -> home.findViewById(R.id.lvPeoplelist) != null && PoFriendOperator.getInstance().isInitialized());
		((EditText) home.findViewById(R.id.etSearch)).setText("carol@example.com");
		home.findViewById(R.id.llSearchAdd).performClick();
		home.findViewById(R.id.btn_selected).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.et_chat_msg) != null);
		((EditText) home.findViewById(R.id.et_chat_msg)).setText("Hello");
		home.findViewById(R.id.bt_chat_send).performClick();

		ListView chat = (ListView) home.findViewById(R.id.lv_chat_list);
		StandIn.waitFor(() -> {
			if (chat.getAdapter() == null || chat.getAdapter().getCount() == 0)
				return false;
			UIMessageData last = (UIMessageData) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
			return "Hello".equals(last.getMessage()) && last.getMessageStatus() == TMessageInfo.MESSAGE_STATUS.NORMAL;
		});
		// The chat holds the group's start and the sent message, nothing between them.
		assertEquals(2, chat.getAdapter().getCount());
		assertEquals(home.getString(R.string.string_group_create, "Ann", "carol@example.com"),
				((UIMessageData) chat.getAdapter().getItem(0)).getMessage());
	}

	@Test
	public void aChatMemberIsAddedToTheContacts() throws Exception {
		// In Bob's chat, the group info lists the members; Bob's row adds him to the contacts.
		ListView members = groupInfo(withAddressBook(openGroups()), "Lunch?");
		member(members, "bob@example.com").findViewById(R.id.ibAddContacts).performClick();

		StandIn.waitFor(() -> PoFriendOperator.getInstance().loadFriendList().size() == 1);
		assertEquals("bob@example.com", PoFriendOperator.getInstance().loadFriendList().get(0).getEmail());
	}

	/** Ann signed in, and Bob's plan.docx shared with her. */
	private SyncRoutes.Node planSharedByBob() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Node plan = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("bob@example.com").userId)
				.addFile("1", "plan.docx", "plan".getBytes(StandardCharsets.UTF_8));
		SignedIn.shareFrom(mServer, "bob@example.com", "ann@example.com", plan.fileId);
		return plan;
	}

	@Test
	public void aDocumentSharedWithTheUserIsListedInTheNotices() throws Exception {
		planSharedByBob();
		UIHistory notice = (UIHistory) notices().getAdapter().getItem(0);
		assertEquals("ADDATTENDEE", notice.getType());
		assertEquals("plan.docx", notice.getFileInfo().getName());
	}

	@Test
	public void peopleAddedInTheGroupInfoJoinTheGroup() throws Exception {
		ListView groups = openGroups();
		ActNHome home = mHome.get();
		mServer.state.addUser("cleo@example.com", "secret1").firstName = "Cleo";
		groupInfo(groups, "Lunch?");
		// Add people: the address page takes Cleo's typed address and hands the choice back to the group info.
		home.findViewById(R.id.llAddPeople).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.lvPeoplelist) != null && PoFriendOperator.getInstance().isInitialized());
		((EditText) home.findViewById(R.id.etSearch)).setText("cleo@example.com");
		home.findViewById(R.id.llSearchAdd).performClick();
		home.findViewById(R.id.btn_selected).performClick();

		// The group info lists her, and her phone finds the group, told that Ann added her.
		StandIn.waitFor(() -> home.findViewById(R.id.lvAttendee) != null && ((ListView) home.findViewById(R.id.lvAttendee)).getAdapter().getCount() == 3
				&& "cleo@example.com".equals(((UIAttendeeData) ((ListView) home.findViewById(R.id.lvAttendee)).getAdapter().getItem(2)).getEmail()));
		JSONObject group = SignedIn.callAs(mServer, "cleo@example.com", "msg/groups", new JSONObject()).getJSONArray("groupList").getJSONObject(0);
		assertEquals(3, group.getInt("attendeeCount"));
		assertEquals(UIMessageData.SYSTEM_MESSAGE_TYPE_INVITE_ATTENDEE, group.getJSONObject("lastMassege").getJSONObject("systemMessage").getInt("type"));
	}

	@Test
	public void anInvitationSentAgainIsKept() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SignedIn.callAs(mServer, "bob@example.com", "msg/groups/create", new JSONObject().put("message", "Dinner?").put("attendees", new JSONArray()
				.put(new JSONObject().put("email", "ann@example.com")).put(new JSONObject().put("email", "dora@example.com"))));
		ListView members = groupInfo(withAddressBook(showGroups()), "Dinner?");
		// Dora has no account: once she is among the contacts, her row sends her invitation again.
		member(members, "dora@example.com").findViewById(R.id.ibAddContacts).performClick();
		StandIn.waitFor(() -> member(members, "dora@example.com").findViewById(R.id.ibResendInviteEmail).isShown());
		member(members, "dora@example.com").findViewById(R.id.ibResendInviteEmail).performClick();

		// Sent now: the button waits a day before it sends again.
		StandIn.waitFor(() -> !member(members, "dora@example.com").findViewById(R.id.ibResendInviteEmail).isEnabled());
	}

	@Test
	public void aNoticeOfAShareTheUserWasTakenOutOfIsDeleted() throws Exception {
		SyncRoutes.Node plan = planSharedByBob();
		String workId = SignedIn.callAs(mServer, "bob@example.com", "cowork/get", new JSONObject().put("fileId", plan.fileId)).getJSONObject("work").getString("id");
		SignedIn.callAs(mServer, "bob@example.com", "cowork/delete/attendee", new JSONObject().put("workId", workId)
				.put("attendees", new JSONArray().put(new JSONObject().put("email", "ann@example.com"))));
		ListView notices = notices();

		// The notice opens the no-permission dialog, which names the document; its Delete takes the notice away.
		notices.performItemClick(notices.getChildAt(0), 0, 0);
		AlertDialog[] shown = new AlertDialog[1];
		StandIn.waitFor(() -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL) != null
						&& mHome.get().getString(R.string.deleteNotice).contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).getText()))
					shown[0] = (AlertDialog) d;
			return shown[0] != null;
		});
		AlertDialog dialog = shown[0];
		assertEquals(mHome.get().getString(R.string.requestAuthorityMessage, "plan.docx"),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// the panel shows that there are no notices
		StandIn.waitFor(() -> notices.getVisibility() == View.GONE);
		assertEquals(0, SignedIn.callAs(mServer, "ann@example.com", "cowork/notice/list", new JSONObject()).getJSONArray("historyList").length());
	}
}
