package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmevan.biii.aiii.auth.api.signin.SignInStandInActivity;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.data.GoogleUserInfo;
import com.privenex.service.data.PoLinkLoginSetupData;
import com.privenex.service.login.helper.GoogleLoginAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Signing up with a Google account: the sign-in stand-in, the app's binding of its answer and the SNS screen. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginSNSTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/** The user picks (types) the account on the sign-in stand-in; its answer, as the app reads it. */
	private static GoogleUserInfo pick(String email) {
		Activity picker = Robolectric.buildActivity(SignInStandInActivity.class).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.findViewWithTag("signInEmail")).setText(email);
		root.getChildAt(1).performClick();
		return new GoogleLoginAPI(null).handleGoogleSignInResult(shadowOf(picker).getResultIntent());
	}

	@Test
	public void googleSignUpMakesTheAccountAndSignsIn() {
		GoogleUserInfo info = pick("gus@example.com");
		assertEquals("gus@example.com", info.getGoogleUserEmail());
		PoLinkLoginSetupData.getInstance().setGooglePlusUserInfo(info);
		PoLinkLoginSetupData.getInstance().setGooglePlusLoginState(PoLinkLoginSetupData.GooglePlusLoginState.GOOGLEPLUS_LOGIN_STATE_REGIST);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActNLoginSNS.class)
				.putExtra(ActNLoginSNS.KEY_SNS_TYPE, ActNLoginSNS.SNS_TYPE_GOOGLEPLUS);
		ActNLoginSNS act = Robolectric.buildActivity(ActNLoginSNS.class, intent).setup().get();
		for (int id : new int[] { R.id.cbCheck, R.id.cbCheck2 }) {
			View box = act.findViewById(id);
			if (box.isShown())
				box.performClick();
		}
		act.findViewById(R.id.btnStart).performClick();
		StandIn.waitFor(() -> mServer.state.findByEmail("gus@example.com") != null
				&& PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		assertEquals("google", mServer.state.findByEmail("gus@example.com").provider);
	}
}
