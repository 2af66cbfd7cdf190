package com.privenex.service.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.service.activity.LoginScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Going on as a guest: the guest screen and the app's guest operator, against the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginGuestTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Starts the screen through an intent carrying MODE_GUEST_LOGIN, then polls until it finishes
	 * itself, so the caller can read its result code.
	 */
	private ActNLoginGuest guestLogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNLoginGuest.class)
				.putExtra(ActNLoginGuest.KEY_GUEST_LOGIN_MODE, ActNLoginGuest.MODE_GUEST_LOGIN);
		ActNLoginGuest act = Robolectric.buildActivity(ActNLoginGuest.class, intent).setup().get();
		StandIn.waitFor(act::isFinishing);
		return act;
	}

	@Test
	public void guestLoginMakesAGuestAccountAndSignsIn() {
		ActNLoginGuest act = guestLogin();
		assertEquals(ActNLoginGuest.RESULT_LOGIN_SUCCESS, shadowOf(act).getResultCode());
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		assertTrue(PoLinkUserInfo.getInstance().isGuestUser());
	}

	@Test
	public void aRefusedGuestRegistrationClosesAsALoginFailure() {
		// The registration route is overridden before the screen starts and answers only
		// resultCode 400.
		mServer.route("account/regist/guest", call -> new JSONObject().put("resultCode", 400));
		assertEquals(ActNLoginGuest.RESULT_LOGIN_FAIL, shadowOf(guestLogin()).getResultCode());
	}

	@Test
	public void aFailedGuestRegistrationClosesAsALoginFailure() {
		// The route throws instead of answering; the expected outcome is the same failure result
		// as a refusal.
		mServer.route("account/regist/guest", call -> {
			throw new IllegalStateException("the service is down");
		});
		assertEquals(ActNLoginGuest.RESULT_LOGIN_FAIL, shadowOf(guestLogin()).getResultCode());
	}
}
