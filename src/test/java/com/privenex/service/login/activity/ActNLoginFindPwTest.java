package com.privenex.service.login.activity;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.activity.LoginScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Asking for a new password on the find-password screen, against the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginFindPwTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
		mServer.state.addUser("dan@example.com", "secret1");
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void findPasswordTellsWhereTheMailWent() {
		ActNLoginFindPw act = Robolectric.buildActivity(ActNLoginFindPw.class).setup().get();
		LoginScreens.type(act, R.id.etFindPw, "dan@example.com");
		act.findViewById(R.id.btnFindPw).performClick();
		// The expected text is the findPwResult format filled with the address, so the test
		// follows that string resource.
		String msg = String.format(act.getString(R.string.findPwResult), "dan@example.com");
		// Polls until the latest toast matches exactly; any other toast keeps it waiting.
		StandIn.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
	}
}
