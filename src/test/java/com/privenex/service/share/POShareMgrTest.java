package com.privenex.service.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** The share rules, signed in against the stand-in: who may open a shared document. */
@RunWith(RobolectricTestRunner.class)
public class POShareMgrTest {

	private CloudServer mServer;

	@After
	public void tearDown() {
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
