/*
 * Tests POShareMgr while signed in to the test CloudServer. isShareValidUser is given a hand-built
 * PoResultCoworkGet that is changed step by step, and the intents started by requestShowShareDlg
 * are checked for the invitation list extra. POShareMgr is a singleton, so tearDown clears its
 * listener and stops any server to keep state from reaching the next test.
 */
package com.privenex.service.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.share.fragment.FmtPOShare;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** The share rules, signed in against the stand-in: who may open a shared document. */
@RunWith(RobolectricTestRunner.class)
public class POShareMgrTest {

	private CloudServer mServer;

	@After
	public void tearDown() {
		// Runs even when no server was signed in; mServer is null then, and only this cleanup
		// happens.
		POShareMgr.getInstance().removeListener();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void privateShareOpensOnlyForItsAttendeesAndALinkForEveryone() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoResultCoworkGet info = new PoResultCoworkGet();
		info.work = new PoCoworkWork();
		info.attendanceList = new ArrayList<PoCoworkAttendee>();
		POShareMgr share = POShareMgr.getInstance();
		// With no work id and an empty attendee list, the user is refused.
		assertFalse(share.isShareValidUser(info));

		info.work.id = "w1";
		PoCoworkAttendee bob = new PoCoworkAttendee();
		bob.email = "bob@example.com";
		info.attendanceList.add(bob);
		// Bob is listed and publicAuthority is 0, so Ann, who is not an attendee, is refused. With
		// publicAuthority set to 1, she is let in.
		assertFalse(share.isShareValidUser(info));
		info.work.publicAuthority = 1;
		assertTrue(share.isShareValidUser(info));

		PoCoworkAttendee ann = new PoCoworkAttendee();
		ann.email = "ANN@example.com";
		info.attendanceList.add(ann);
		info.work.publicAuthority = 0;
		assertTrue(share.isShareValidUser(info));
	}

	/** The invitees of an invitation that a notice opened are not handed to the next share screen, of another document. */
	@Test
	public void theNextShareScreenGetsNoEarlierInvitees() throws Exception {
		// No account is signed in here, so the manager builds intents without a server.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ArrayList<FmFileItem> plan = new ArrayList<FmFileItem>();
		plan.add(new FmFileItem());
		ArrayList<PoCoworkUser> invitees = new ArrayList<PoCoworkUser>();
		invitees.add(new PoCoworkUser());
		POShareMgr.getInstance().requestShowShareDlg(activity, FmtPOShare.ShareFragmentType.INVITATION, plan, invitees);
		// The wrapper's fragment bundle carries the invitees under KEY_INVITATION_LIST.
		assertTrue(shadowOf(activity).getNextStartedActivity().getBundleExtra("KEY_WRAPPER_FRAGMENT_BUNDLE").containsKey("KEY_INVITATION_LIST"));

		// A MAIN request for a different single item must start an intent without that key, so the
		// singleton does not carry over the earlier invitees.
		POShareMgr.getInstance().requestShowShareDlg(activity, FmtPOShare.ShareFragmentType.MAIN, new FmFileItem());
		assertFalse(shadowOf(activity).getNextStartedActivity().getBundleExtra("KEY_WRAPPER_FRAGMENT_BUNDLE").containsKey("KEY_INVITATION_LIST"));
	}
}
