package com.privenex.service.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.component.EmailContainerLayout;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.share.adapter.ShareMenuAdapter;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.share.fragment.FmtPOShareMain;
import com.privenex.service.wrapper.ActPOWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

	/** Opens the share screen of a drive document from the home's file menu. */
	private ActPOWrapper openShare() {
		ActNHome home = mHome != null ? mHome.get() : openHome();
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		screen.onClickFileMenu(doc("11"), screen.getView());

		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View share = findText(menu.getContentView(), home.getString(R.string.share));
		while (!share.hasOnClickListeners())
			share = (View) share.getParent();
		share.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shareScreen(home);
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

	@Test
	public void anInvitationRefusesAMalformedAddressAndTheShareInfoListsTheInvited() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		ActPOWrapper share = openShare();
		ListView menu = (ListView) share.findViewById(R.id.lvShareList);
		// The user waits for the document's share info (the invitation page starts from it).
		StandIn.waitFor(() -> POShareMgr.getInstance().getShareInfo() != null);
		int invite = position(menu, ShareMenuAdapter.SHARE_ADD_USER);
		menu.performItemClick(menu.getChildAt(invite), invite, invite);
		StandIn.waitFor(() -> share.findViewById(R.id.llShareEmailContainer) != null);

		// The typed address goes out with the toolbar's invite button; a malformed one is refused by the field.
		EmailContainerLayout to = (EmailContainerLayout) share.findViewById(R.id.llShareEmailContainer);
		FmtPOShare host = (FmtPOShare) share.getFragment(ActPOWrapper.FRAGMENT_SHARE);
		to.setSearchText("bob@@example");
		host.getToolbar().getMenu().performIdentifierAction(R.id.addUser, 0);
		assertEquals(0, to.getEmailButtonCount());
		assertFalse(share.isFinishing());

		to.setSearchText("bob@example.com");
		host.getToolbar().getMenu().performIdentifierAction(R.id.addUser, 0);
		StandIn.waitFor(share::isFinishing);

		// The document's share info, opened again from the file menu, lists Bob.
		mShare.pause().stop().destroy();
		ActPOWrapper again = openShare();
		View info = again.findViewById(R.id.rlShareInfo);
		StandIn.waitFor(info::isShown);
		info.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StandIn.waitFor(() -> findText(again.findViewById(android.R.id.content), "bob@example.com") != null);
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
}
