/*
 * Tests the sign-up screen ActNLoginRegist: a full sign-up started from the first screen through
 * to ActNHome, the create button's enabled state, and two rejected forms (an address the server
 * already holds, and a malformed one). Every test that submits goes through the signUp helpers,
 * which fill name, e-mail and password, tick cbCheck and press create. setUp and tearDown start
 * and stop a fresh CloudServer for each test, and the tests seed and read its state directly.
 */
package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.fragment.FmtHomeNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Signing up by e-mail on the sign-up screen, against the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginRegistTest {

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
	 * Builds the screen from a plain intent, as though it were opened directly rather than from
	 * the first screen.
	 */
	private ActNLoginRegist signUp(String name, String email, String password) {
		return signUp(new Intent(RuntimeEnvironment.getApplication(), ActNLoginRegist.class), name, email, password);
	}

	/**
	 * Returns right after the click, and the caller waits for whatever the server's answer
	 * changes; only cbCheck is ticked here.
	 */
	private ActNLoginRegist signUp(Intent intent, String name, String email, String password) {
		ActNLoginRegist act = Robolectric.buildActivity(ActNLoginRegist.class, intent).setup().get();
		LoginScreens.type(act, R.id.etName, name);
		LoginScreens.type(act, R.id.etEmail, email);
		LoginScreens.type(act, R.id.etPw, password);
		((CheckBox) act.findViewById(R.id.cbCheck)).setChecked(true);
		act.findViewById(R.id.btnRegistConfirm).performClick();
		return act;
	}

	@Test
	public void signUpMakesTheAccountAndSignsIn() {
		// Clears any user level that an earlier test left in the PoLinkUserInfo instance, which
		// every test shares through getInstance.
		PoLinkUserInfo.getInstance().resetUserLevel();
		// Grants storage up front, so the home opened at the end finds the permission already
		// held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		ActNLoginMain main = Robolectric.buildActivity(ActNLoginMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnRegist).performClick();
		ShadowActivity.IntentForResult toRegist = shadowOf(main).getNextStartedActivityForResult();
		ActNLoginRegist act = signUp(toRegist.intent, "Ann", "ann@example.com", "secret12");
		StandIn.waitFor(act::isFinishing);
		// The screen closing is not enough: the result code, the account on the server and the
		// app's own login state are all checked.
		assertEquals(ActNLoginBase.RESULT_LOGIN_SUCCESS, shadowOf(act).getResultCode());
		assertNotNull(mServer.state.findByEmail("ann@example.com"));
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		// The first screen opens the home, whose navigator shows the new user, not the guest's sign-in banner.
		shadowOf(main).receiveResult(toRegist.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		ActNHome home = Robolectric.buildActivity(ActNHome.class, shadowOf(main).getNextStartedActivity()).setup().get();
		android.view.View navi = home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView();
		StandIn.waitFor(() -> "ann@example.com".contentEquals(((TextView) navi.findViewById(R.id.tvEmail)).getText()));
		assertNotEquals(home.getString(R.string.navi_banner_login), ((TextView) navi.findViewById(R.id.tvNaviBanner)).getText().toString());
	}

	@Test
	public void createAccountStaysOffUntilTheSecondAgreementIsTicked() {
		// Built without the helper, so create is never pressed and only the button's state is
		// under test.
		ActNLoginRegist act = Robolectric.buildActivity(ActNLoginRegist.class).setup().get();
		LoginScreens.type(act, R.id.etEmail, "ann@example.com");
		LoginScreens.type(act, R.id.etPw, "secret12");
		((CheckBox) act.findViewById(R.id.cbCheck)).setChecked(true);
		LoginScreens.type(act, R.id.etName, "Ann");
		// Name, e-mail and password are filled and cbCheck is ticked, yet create stays off: the
		// test expects a second agreement to be ticked as well.
		assertFalse(act.findViewById(R.id.btnRegistConfirm).isEnabled());
	}

	@Test
	public void takenEmailShowsTheAppsMessage() {
		// Seeds the address first, so the sign-up collides with an existing account.
		mServer.state.addUser("bob@example.com", "secret1");
		ActNLoginRegist act = signUp("Bob", "bob@example.com", "secret12");
		String msg = act.getString(R.string.string_exist_id);
		// The toast comes only after the server's reply, so the test polls for it.
		StandIn.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void malformedEmailStaysOnTheForm() {
		ActNLoginRegist act = signUp("Cy", "not-an-address", "secret12");
		EditText email = (EditText) act.findViewById(R.id.etEmail);
		// The form rejects the address itself: the field shows its error, and the next line checks
		// that no account reached the server.
		assertEquals(act.getString(R.string.inputValidEmailForm), email.getError().toString());
		assertNull(mServer.state.findByEmail("not-an-address"));
	}
}
