package com.privenex.service.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.service.component.EmailContainerLayout;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Sharing a document, signed in against the stand-in: a link, an invitation by e-mail, the share info. */
@RunWith(RobolectricTestRunner.class)
public class POShareMgrTest {

	private CloudServer mServer;
	private final List<Object> mResults = new ArrayList<Object>();

	@After
	public void tearDown() {
		POShareMgr.getInstance().removeListener();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void linkAndInvitationShareTheDocumentAndAMalformedAddressIsRefused() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		POShareMgr share = POShareMgr.getInstance();
		share.setCoworkListener(new POShareMgr.ICoworkResultListener() {
			public void onResultCoworkInfo(PoResultCoworkGet coworkGet, String caller) { mResults.add(coworkGet); }
			public void onResultCreateWebLink(int authority, ArrayList<PoCoworkAttendee> list, ArrayList<PoCoworkAttendee> denieds) { mResults.add(denieds); }
			public void onResultMultiWebLink(ArrayList<FmFileItem> files, ArrayList<FmFileItem> success, int count) { mResults.add(success); }
			public void onResultReShare(ArrayList<PoCoworkAttendee> list, ArrayList<PoCoworkAttendee> denieds) { mResults.add(denieds); }
			public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) { mResults.add(resData); }
			public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) { mResults.add(resData); }
		});

		share.requestCoworkWebLink("test", "file-1", 1, false, false);
		StandIn.waitFor(() -> mResults.size() == 1);
		PoCoworkAttendee bob = new PoCoworkAttendee();
		bob.email = "bob@example.com";
		bob.authority = 1;
		ArrayList<PoCoworkAttendee> invited = new ArrayList<PoCoworkAttendee>();
		invited.add(bob);
		share.requestCoworkCreate("test", "file-1", invited, 1, "Have a look", false, false);
		StandIn.waitFor(() -> mResults.size() == 2);
		assertTrue(((List<?>) mResults.get(1)).isEmpty());

		share.requestGetCoworkInfo("test", "file-1");
		StandIn.waitFor(() -> mResults.size() == 3);
		PoResultCoworkGet info = (PoResultCoworkGet) mResults.get(2);
		assertEquals(1, info.work.publicAuthority);
		assertEquals("bob@example.com", info.attendanceList.get(0).email);

		// The invitation page's address field refuses a malformed address before anything is sent.
		EmailContainerLayout field = new EmailContainerLayout(RuntimeEnvironment.getApplication());
		assertEquals(EmailContainerLayout.ADD_EVENT_INVALID_FORMAT, field.addEmailButton("", "bob@@example", "", false));
	}

	@Test
	public void privateShareOpensOnlyForItsAttendeesAndALinkForEveryone() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		PoResultCoworkGet info = new PoResultCoworkGet();
		info.work = new PoCoworkWork();
		info.attendanceList = new ArrayList<PoCoworkAttendee>();
		POShareMgr share = POShareMgr.getInstance();
		assertFalse(share.isShareValidUser(info));

		info.work.id = "w1";
		PoCoworkAttendee bob = new PoCoworkAttendee();
		bob.email = "bob@example.com";
		info.attendanceList.add(bob);
		assertFalse(share.isShareValidUser(info));
		info.work.publicAuthority = 1;
		assertTrue(share.isShareValidUser(info));

		PoCoworkAttendee ann = new PoCoworkAttendee();
		ann.email = "ANN@example.com";
		info.attendanceList.add(ann);
		info.work.publicAuthority = 0;
		assertTrue(share.isShareValidUser(info));
	}
}
