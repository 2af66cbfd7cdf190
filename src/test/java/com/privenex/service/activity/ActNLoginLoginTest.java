/*
 * Logs in through ActNLoginLogin against a CloudServer that LoginScreens.start creates, with one
 * registered user. The tests check the result code the screen finishes with and the account's
 * signed-in state. Server replies arrive asynchronously, so each test polls with StandIn.waitFor
 * until the screen finishes or a dialog shows. The last test logs in first and then opens
 * ActNLoginPOSInduce, whose bottom button appears only after time passes on the main looper.
 */
package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Logging in by e-mail on the login screen, and the PC install screen after it, against the cloud-service stand-in. */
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

	/**
	 * Builds a fresh login screen, fills both fields and presses the button. The press returns
	 * before the server replies, so callers wait for the outcome.
	 */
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
		// Three devices are signed in to the account beforehand, so this login is the fourth. It
		// must fail with the device-exceeded code, and the device list must hold the three
		// existing devices.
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
		// A wrong password leaves the screen open with the message instead of finishing it with a
		// failure code.
		assertFalse(act.isFinishing());
		assertFalse(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
	}

	@Test
	public void thePcInstallScreensKeySceneShowsAKey() {
		// The install screen is opened only after a login has completed.
		StandIn.waitFor(logIn("ann@example.com", "secret1")::isFinishing);
		ActivityController<ActNLoginPOSInduce> c = Robolectric.buildActivity(ActNLoginPOSInduce.class,
				new Intent(RuntimeEnvironment.getApplication(), ActNLoginPOSInduce.class).putExtra("KEY_REGIST_FROM_APP", false)).setup();
		View button = c.get().findViewById(R.id.btnBottom);
		TextView key = c.get().findViewById(R.id.tvPOSInstallCode);
		// Each poll advances the main looper clock by 100 ms so the scene's timed steps run, and
		// polling stops once the bottom button is on screen.
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return button.isShown();
		});
		button.performClick();
		// The key appears after the click, and the wait ends when the field holds six characters.
		StandIn.waitFor(() -> key.length() == 6);
		// Destroying the controller ends the screen's lifecycle before tearDown stops the server.
		c.destroy();
	}
}
