package com.privenex.service.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.component.EmailContainerLayout;
import com.privenex.service.controller.HomeFileJobsTest;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.share.adapter.ShareMenuAdapter;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.share.fragment.FmtPOShareMain;
import com.privenex.service.wrapper.ActPOWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Sharing a drive document from the home screen's file menu, signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeShareTest {

	private CloudServer mServer;
	private ActivityController<ActNHome> mHome;
	private ActivityController<ActPOWrapper> mShare;

	/** No share info of an earlier test's document: the share screens start from the one they fetch. */
	@Before
	public void setUp() {
		POShareMgr.getInstance().setShareInfo(null);
	}

	@After
	public void tearDown() {
		if (mShare != null)
			mShare.pause().stop().destroy();
		if (mHome != null)
			mHome.pause().stop().destroy();
		if (mServer != null)
			SignedIn.awaitRequests();
		POShareMgr.getInstance().removeListener();
		if (mServer != null)
			mServer.stop();
	}

	private static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The share menu's row of the given entry. */
	private static int position(ListView menu, int key) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (menu.getAdapter().getItem(i) instanceof FmtPOShareMain.ShareMenuListItem
					&& ((FmtPOShareMain.ShareMenuListItem) menu.getAdapter().getItem(i)).key == key)
				return i;
		throw new AssertionError("the share menu lacks entry " + key);
	}

	private ActNHome openHome() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return mHome.get();
	}

	private static FmFileItem doc(String fileId) {
		FmFileItem doc = new FmFileItem();
		doc.m_strFileId = fileId;
		doc.m_strPath = "PATH://drive/";
		doc.m_strName = "report" + fileId;
		doc.m_strExt = "docx";
		doc.mStorageType = FmStorageType.POLINK;
		return doc;
	}

	/** Starts the share screen that the home asked for. */
	private ActPOWrapper shareScreen(ActNHome home) {
		Intent started = shadowOf(home).getNextStartedActivity();
		assertNotNull("the share screen starts", started);
		assertEquals(ActPOWrapper.class.getName(), started.getComponent().getClassName());
		mShare = Robolectric.buildActivity(ActPOWrapper.class, started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return mShare.get();
	}

	private ActPOWrapper openShare() {
		return openShare(doc("11"));
	}

	/** Opens the share screen of a drive document from the home's file menu. */
	private ActPOWrapper openShare(FmFileItem doc) {
		ActNHome home = mHome != null ? mHome.get() : openHome();
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		screen.onClickFileMenu(doc, screen.getView());

		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View share = findText(menu.getContentView(), home.getString(R.string.share));
		while (!share.hasOnClickListeners())
			share = (View) share.getParent();
		share.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shareScreen(home);
	}

	/** On a tablet the share page is a dialog over the screen behind: it draws the page background that a phone's screen gives it. */
	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletTheSharePageHasThePhonesPageBackground() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		FmtPOShare page = (FmtPOShare) share.getFragment(ActPOWrapper.FRAGMENT_SHARE);
		assertTrue(page.getShowsDialog());
		HomeFileJobsTest.assertPhonesPageBackground(share, page.getView());
	}

	@Test
	public void theSharePagesTitleReadsOnItsBar() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		HomeFileJobsTest.assertTitleReadsOnTheBar((Toolbar) share.getFragment(ActPOWrapper.FRAGMENT_SHARE).getView().findViewById(R.id.tbShareMain));
	}

	@Test
	public void theLinkEntryMakesTheDocumentsWebLink() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		ListView menu = (ListView) share.findViewById(R.id.lvShareList);
		int link = position(menu, ShareMenuAdapter.SHARE_LINK);
		menu.performItemClick(menu.getChildAt(link), link, link);
		// The link comes from the stand-in and is handed to the share apps.
		StandIn.waitFor(() -> share.getString(R.string.share_main_create_link_popup, 1).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The share screen's invitation page, once the document's share info came (the page starts from it). */
	private static EmailContainerLayout invitation(ActPOWrapper share) throws Exception {
		ListView menu = (ListView) share.findViewById(R.id.lvShareList);
		StandIn.waitFor(() -> POShareMgr.getInstance().getShareInfo() != null);
		int invite = position(menu, ShareMenuAdapter.SHARE_ADD_USER);
		menu.performItemClick(menu.getChildAt(invite), invite, invite);
		StandIn.waitFor(() -> share.findViewById(R.id.llShareEmailContainer) != null);
		return (EmailContainerLayout) share.findViewById(R.id.llShareEmailContainer);
	}

	/** The typed address goes out with the toolbar's invite button. */
	private static void send(ActPOWrapper share, EmailContainerLayout to, String address) {
		to.setSearchText(address);
		((FmtPOShare) share.getFragment(ActPOWrapper.FRAGMENT_SHARE)).getToolbar().getMenu().performIdentifierAction(R.id.addUser, 0);
	}

	/** The document's share info, opened again from the file menu once the share screen closed. */
	private ActPOWrapper shareInfo() throws Exception {
		mShare.pause().stop().destroy();
		ActPOWrapper again = openShare();
		View info = again.findViewById(R.id.rlShareInfo);
		StandIn.waitFor(info::isShown);
		info.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return again;
	}

	@Test
	public void anInvitationRefusesAMalformedAddressAndTheShareInfoListsTheInvited() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		EmailContainerLayout to = invitation(share);

		// A malformed address is refused by the field.
		send(share, to, "bob@@example");
		assertEquals(0, to.getEmailButtonCount());
		assertFalse(share.isFinishing());

		send(share, to, "bob@example.com");
		StandIn.waitFor(share::isFinishing);
		ActPOWrapper again = shareInfo();
		StandIn.waitFor(() -> findText(again.findViewById(android.R.id.content), "bob@example.com") != null);
	}

	@Test
	public void aDocumentSharedByItsLinkTakesAnInvitation() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		ListView menu = (ListView) share.findViewById(R.id.lvShareList);
		int link = position(menu, ShareMenuAdapter.SHARE_LINK);
		menu.performItemClick(menu.getChildAt(link), link, link);
		StandIn.waitFor(() -> share.getString(R.string.share_main_create_link_popup, 1).equals(ShadowToast.getTextOfLatestToast()));

		// Opened again, the share screen starts from the share that the link made: Bob is added to it.
		mShare.pause().stop().destroy();
		ActPOWrapper again = openShare();
		StandIn.waitFor(() -> POShareMgr.getInstance().getShareInfo() != null && POShareMgr.getInstance().getShareInfo().work.publicAuthority > 0);
		send(again, invitation(again), "bob@example.com");
		StandIn.waitFor(again::isFinishing);
		ActPOWrapper info = shareInfo();
		StandIn.waitFor(() -> findText(info.findViewById(android.R.id.content), "bob@example.com") != null);
	}

	@Test
	public void anInviteeWhoIsNoMemberIsKeptAmongTheRecentInvitations() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		send(share, invitation(share), "carol@example.com");
		StandIn.waitFor(share::isFinishing);

		// The next invitation page brings the recent invitations in and keeps them (its request done).
		mShare.pause().stop().destroy();
		invitation(openShare());
		StandIn.waitFor(() -> !PoLinkCoworkManager.getInstance().getData().loadRecentInviteList().isEmpty()
				&& !PoLinkCoworkManager.getInstance().isActiveOperation());
		List<PoCoworkInvite> recent = PoLinkCoworkManager.getInstance().getData().loadRecentInviteList();
		assertEquals(1, recent.size());
		assertEquals("carol@example.com", recent.get(0).email);
	}

	/** Waits until the invitation page's request is done and the app keeps that many recent invitations. */
	private static void awaitRecent(int count) {
		StandIn.waitFor(() -> PoLinkCoworkManager.getInstance().getData().loadRecentInviteList().size() == count
				&& !PoLinkCoworkManager.getInstance().isActiveOperation());
	}

	@Test
	public void recentInvitationsAreRemovedOneByItsRowAndTheRestAllAtOnce() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		for (String address : new String[] {"carol@example.com", "dave@example.com"}) {
			if (mShare != null)
				mShare.pause().stop().destroy();
			ActPOWrapper share = openShare();
			send(share, invitation(share), address);
			StandIn.waitFor(share::isFinishing);
		}

		// The next invitation page lists both under Recent: a row's X removes one, the header's Delete all the rest.
		mShare.pause().stop().destroy();
		ActPOWrapper share = openShare();
		invitation(share);
		awaitRecent(2);
		share.findViewById(R.id.ibRecent).performClick();
		// the rows as the list shows them (the header, then each invitation), scrolled to
		ListView recent = (ListView) share.findViewById(R.id.lvSearchResult);
		StandIn.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 3);
		recent.getAdapter().getView(1, null, recent).findViewById(R.id.ibDelete).performClick();
		awaitRecent(1);
		recent.getAdapter().getView(0, null, recent).findViewById(R.id.btnDelete).performClick();
		awaitRecent(0);
		assertFalse(share.isFinishing());
		assertEquals(0, SignedIn.callAs(mServer, "ann@example.com", "cowork/recentinvite", new JSONObject()).getJSONArray("resultList").length());
	}

	@Test
	public void anInvitationToADocumentSharedWithTheUserAsksItsOwner() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SignedIn.shareFrom(mServer, "bob@example.com", "ann@example.com", "21");
		FmFileItem plan = doc("21");
		plan.isMyFile = false;
		plan.shared = true;
		ActPOWrapper share = openShare(plan);
		// Ann may only read Bob's document: her invitation goes to Bob as a request.
		send(share, invitation(share), "carol@example.com");
		StandIn.waitFor(() -> share.getString(R.string.share_invitation_reshare_toast).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void severalDocumentsAreOfferedEveryChoiceButTheInvitation() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActNHome home = openHome();
		ArrayList<FmFileItem> docs = new ArrayList<FmFileItem>();
		docs.add(doc("11"));
		docs.add(doc("12"));
		POShareMgr.getInstance().requestShowShareDlg(home, FmtPOShare.ShareFragmentType.MAIN, docs);
		ListView menu = (ListView) shareScreen(home).findViewById(R.id.lvShareList);

		List<Integer> keys = new ArrayList<Integer>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (menu.getAdapter().getItem(i) instanceof FmtPOShareMain.ShareMenuListItem)
				keys.add(((FmtPOShareMain.ShareMenuListItem) menu.getAdapter().getItem(i)).key);
		assertEquals(Arrays.asList(ShareMenuAdapter.SHARE_LINK, ShareMenuAdapter.SHARE_ATTACH_MAIL, ShareMenuAdapter.SHARE_SEND_ANYWHERE), keys);
	}

	/** The link entry of a document that Bob shared, tapped before its share info came, waits for the info. */
	@Test
	public void theLinkOfASharedDocumentTappedBeforeItsShareInfoWaitsForIt() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		CountDownLatch info = new CountDownLatch(1);
		mServer.route("cowork/get", call -> {
			try {
				info.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return new JSONObject().put("resultCode", 404).put("resultMsg", "fail");
		});
		FmFileItem plan = doc("21");
		plan.setExtType("pword");
		plan.isMyFile = false;
		plan.shared = true;
		try {
			ActPOWrapper share = openShare(plan);
			ListView menu = (ListView) share.findViewById(R.id.lvShareList);
			int link = position(menu, ShareMenuAdapter.SHARE_LINK);
			menu.performItemClick(menu.getChildAt(link), link, link);
			assertFalse(share.isFinishing());
		} finally {
			info.countDown();
		}
	}
}
