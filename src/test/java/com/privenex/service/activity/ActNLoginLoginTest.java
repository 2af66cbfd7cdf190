package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.data.PoLinkLoginSetupData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Logging in by e-mail on the login screen, against the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginLoginTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
		mServer.state.addUser("ann@example.com", "secret1");
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private ActNLoginLogin logIn(String email, String password) {
		ActNLoginLogin act = Robolectric.buildActivity(ActNLoginLogin.class).setup().get();
		LoginScreens.type(act, R.id.etEmail, email);
		LoginScreens.type(act, R.id.etPw, password);
		act.findViewById(R.id.btnLogin).performClick();
		return act;
	}

	@Test
	public void logInSignsInAndReturnsSuccess() {
		ActNLoginLogin act = logIn("ann@example.com", "secret1");
		StandIn.waitFor(act::isFinishing);
		assertEquals(ActNLoginBase.RESULT_LOGIN_SUCCESS, shadowOf(act).getResultCode());
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
	}

	@Test
	public void aFourthDeviceClosesWithTheDeviceList() {
		CloudState.User ann = mServer.state.findByEmail("ann@example.com");
		for (String id : new String[] { "pc-1", "pc-2", "pc-3" })
			mServer.state.signIn(ann, id, id, null);
		ActNLoginLogin act = logIn("ann@example.com", "secret1");
		StandIn.waitFor(act::isFinishing);
		assertEquals(ActNLoginBase.RESULT_LOGIN_FAIL_DEVICE_EXCEED, shadowOf(act).getResultCode());
		assertEquals(3, PoLinkLoginSetupData.getInstance().getDeviceList().size());
	}

	@Test
	public void wrongPasswordShowsTheLoginFailMessage() {
		ActNLoginLogin act = logIn("ann@example.com", "wrong1");
		String msg = act.getString(R.string.loginFail);
		StandIn.waitFor(() -> LoginScreens.dialogShows(msg));
		assertFalse(act.isFinishing());
		assertFalse(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
	}
}
