package com.privenex.service.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * Messaging from the home screen, signed in: Bob's chat answered and the answer kept, the new-group row, a group the user
 * starts, Bob added to the contacts, his share in the notices.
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
		// An earlier test's chats dropped as at sign-out, and a fresh request queue (a task that an earlier test
		// queued late, whose answer never comes, would hold it).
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
		ListView groups = openGroups();
		ActNHome home = mHome.get();
		// The new chat's address page brings the address book in from the stand-in.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		StandIn.waitFor(() -> home.findViewById(R.id.lvPeoplelist) != null && PoFriendOperator.getInstance().isInitialized());
		home.findViewById(R.id.btn_add_group_back).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.lvGrouplist) != null && home.findViewById(R.id.lvGrouplist).isShown());

		// In Bob's chat, the group info lists the members; Bob's row adds him to the contacts.
		groups = (ListView) home.findViewById(R.id.lvGrouplist);
		int bobs = 0;
		// Bob's chat, whatever the rows above it (the new-group row, chats that earlier tests left)
		while (!(groups.getAdapter().getItem(bobs) instanceof UIGroupData) || ((UIGroupData) groups.getAdapter().getItem(bobs)).getLastMessageData() == null
				|| !"Lunch?".equals(((UIGroupData) groups.getAdapter().getItem(bobs)).getLastMessageData().getMessage()))
			bobs++;
		groups.performItemClick(groups.getChildAt(bobs), bobs, bobs);
		StandIn.waitFor(() -> home.findViewById(R.id.IbGroupInfo) != null);
		home.findViewById(R.id.IbGroupInfo).performClick();
		StandIn.waitFor(() -> home.findViewById(R.id.lvAttendee) != null && ((ListView) home.findViewById(R.id.lvAttendee)).getChildCount() >= 2);
		ListView members = (ListView) home.findViewById(R.id.lvAttendee);
		View bob = null;
		for (int i = 0; i < members.getChildCount(); i++)
			if ("bob@example.com".equals(((UIAttendeeData) members.getAdapter().getItem(i)).getEmail()))
				bob = members.getChildAt(i);
		bob.findViewById(R.id.ibAddContacts).performClick();

		StandIn.waitFor(() -> PoFriendOperator.getInstance().loadFriendList().size() == 1);
		assertEquals("bob@example.com", PoFriendOperator.getInstance().loadFriendList().get(0).getEmail());
	}

	@Test
	public void aDocumentSharedWithTheUserIsListedInTheNotices() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Node plan = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("bob@example.com").userId)
				.addFile("1", "plan.docx", "plan".getBytes(StandardCharsets.UTF_8));
		SignedIn.shareFrom(mServer, "bob@example.com", "ann@example.com", plan.fileId);
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		ActNHome home = mHome.get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(home).clickMenuItem(R.id.share);

		// The panel opens on the notices.
		StandIn.waitFor(() -> home.findViewById(R.id.lvNoticeList) != null
				&& ((ListView) home.findViewById(R.id.lvNoticeList)).getAdapter() != null
				&& ((ListView) home.findViewById(R.id.lvNoticeList)).getAdapter().getCount() > 0);
		UIHistory notice = (UIHistory) ((ListView) home.findViewById(R.id.lvNoticeList)).getAdapter().getItem(0);
		assertEquals("ADDATTENDEE", notice.getType());
		assertEquals("plan.docx", notice.getFileInfo().getName());
	}
}
