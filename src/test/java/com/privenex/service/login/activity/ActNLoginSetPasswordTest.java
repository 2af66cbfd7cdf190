package com.privenex.service.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.office.link.R;
import com.privenex.service.activity.LoginScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;

/** Setting a new password on the set-password screen of a signed-in user, against the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginSetPasswordTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
		mServer.state.addUser("eve@example.com", "secret1");
		// The login goes straight over the HTTP interface rather than through a screen, since the
		// screen under test expects a user who is already signed in.
		PoRequestAccountLoginData login = new PoRequestAccountLoginData();
		login.email = "eve@example.com";
		login.password = "secret1";
		login.deviceId = "dev-1";
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(login);
		StandIn.waitFor(() -> PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		// User info is requested only after the login is confirmed, and the test waits until it
		// holds this user's email.
		PoLinkUserInfo.getInstance().requestUserInfo();
		StandIn.waitFor(() -> "eve@example.com".equals(PoLinkUserInfo.getInstance().getUserEmail()));
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void newPasswordIsSetOnTheAccount() {
		ActNLoginSetPassword act = Robolectric.buildActivity(ActNLoginSetPassword.class).setup().get();
		LoginScreens.type(act, R.id.etPw, "newpass12");
		act.findViewById(R.id.btnSetPw).performClick();
		StandIn.waitFor(act::isFinishing);
		assertEquals(ActNLoginSetPassword.RESULT_SUCCESS_SET_PW, shadowOf(act).getResultCode());
		assertEquals("newpass12", mServer.state.findByEmail("eve@example.com").password);
	}
}
