package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	private ActNLoginRegist signUp(String name, String email, String password) {
		ActNLoginRegist act = Robolectric.buildActivity(ActNLoginRegist.class).setup().get();
		LoginScreens.type(act, R.id.etName, name);
		LoginScreens.type(act, R.id.etEmail, email);
		LoginScreens.type(act, R.id.etPw, password);
		((CheckBox) act.findViewById(R.id.cbCheck)).setChecked(true);
		act.findViewById(R.id.btnRegistConfirm).performClick();
		return act;
	}

	@Test
	public void signUpMakesTheAccountAndSignsIn() {
		ActNLoginRegist act = signUp("Ann", "ann@example.com", "secret12");
		StandIn.waitFor(act::isFinishing);
		assertEquals(ActNLoginBase.RESULT_LOGIN_SUCCESS, shadowOf(act).getResultCode());
		assertNotNull(mServer.state.findByEmail("ann@example.com"));
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
	}

	@Test
	public void takenEmailShowsTheAppsMessage() {
		mServer.state.addUser("bob@example.com", "secret1");
		ActNLoginRegist act = signUp("Bob", "bob@example.com", "secret12");
		String msg = act.getString(R.string.string_exist_id);
		StandIn.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void malformedEmailStaysOnTheForm() {
		ActNLoginRegist act = signUp("Cy", "not-an-address", "secret12");
		EditText email = (EditText) act.findViewById(R.id.etEmail);
		assertEquals(act.getString(R.string.inputValidEmailForm), email.getError().toString());
		assertNull(mServer.state.findByEmail("not-an-address"));
	}
}
