/*
 * Drives the login from ActNLoginMain through ActNLoginLogin to ActNHome under Robolectric. Each
 * screen is built by hand from the intent that the screen before it started. Results pass back by
 * handing the login screen's result code and intent to the first screen with receiveResult. setUp
 * starts a CloudServer through LoginScreens.start and seeds one account, and tearDown stops it, so
 * every test gets its own server.
 */
package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.fragment.FmtHomeNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cloudservice.CloudServer;

/** The login flow from the first screen: login choice, the login screen, then the home showing the user. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginMainTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
		// The test later types exactly these credentials on the login screen, so the two places
		// must agree.
		mServer.state.addUser("ned@example.com", "secret1");
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void loginFromTheFirstScreenShowsTheUserAtHome() {
		ActNLoginMain main = Robolectric.buildActivity(ActNLoginMain.class).setup().get();
		// Runs the tasks the first screen queued on the main looper, so the screen is ready before
		// its button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnLogin).performClick();
		ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActNLoginLogin.class.getName(), toLogin.intent.getComponent().getClassName());

		ActNLoginLogin login = Robolectric.buildActivity(ActNLoginLogin.class, toLogin.intent).setup().get();
		LoginScreens.type(login, R.id.etEmail, "ned@example.com");
		LoginScreens.type(login, R.id.etPw, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		// The login screen closes only after the server has answered, so StandIn.waitFor polls
		// isFinishing instead of checking once.
		StandIn.waitFor(login::isFinishing);

		// Handing the result to the first screen is what makes it start ActNHome and finish
		// itself, which the next lines check.
		shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertTrue(main.isFinishing());

		// The home comes up late (the answers to the sign-in's last calls are in): it still shows the
		// user and asks for the storage permission.
		StandIn.waitFor(() -> mServer.state.findByEmail("ned@example.com").emailReceive);
		shadowOf(Looper.getMainLooper()).idle();
		ActNHome act = Robolectric.buildActivity(ActNHome.class, home).setup().get();
		View navi = act.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView();
		// The e-mail appears only once the navigator has the user's info, so the check waits for
		// it.
		StandIn.waitFor(() -> "ned@example.com".contentEquals(((TextView) navi.findViewById(R.id.tvEmail)).getText()));
		assertTrue(LoginScreens.dialogShows(act.getString(R.string.permission_request_storage)));
	}
}
