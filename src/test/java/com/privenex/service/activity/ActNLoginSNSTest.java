package com.privenex.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Google and Facebook from the first screen: the account picked, the SNS screen, then the home. */
@RunWith(RobolectricTestRunner.class)
public class ActNLoginSNSTest {

	private CloudServer mServer;
	private ActNLoginMain mMain;

	@Before
	public void setUp() throws Exception {
		mServer = LoginScreens.start();
		mMain = Robolectric.buildActivity(ActNLoginMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Taps Google on the first screen and, on the sign-in stand-in's screen (an e-mail field, then its
	 * sign-in and cancel buttons), types the account (null: cancels). Returns what the first screen starts next.
	 */
	private ShadowActivity.IntentForResult pickGoogle(String email) {
		mMain.findViewById(R.id.llGoogleContainer).performClick();
		ShadowActivity.IntentForResult toPicker = shadowOf(mMain).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(SignInStandInActivity.class, toPicker.intent).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		if (email != null)
			LoginScreens.type(picker, R.id.etEmail, email);
		screen.getChildAt(email != null ? 1 : 2).performClick();
		shadowOf(mMain).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return shadowOf(mMain).getNextStartedActivityForResult();
	}

	/** Taps Facebook on the first screen and types the account into the Facebook sign-in. */
	private ShadowActivity.IntentForResult pickFacebook(String email) {
		mMain.findViewById(R.id.llFacebookContainer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(mMain).getNextStartedActivityForResult();
	}

	/** Starts on the SNS screen; a new account ticks the terms and starts again. Returns the intent the first screen starts. */
	private Intent start(ShadowActivity.IntentForResult toSns, boolean newAccount) {
		ActNLoginSNS sns = Robolectric.buildActivity(ActNLoginSNS.class, toSns.intent).setup().get();
		// the screen is not blank: the agreement and the button are labelled
		assertTrue(((TextView) sns.findViewById(R.id.tvTerm)).length() > 0 && ((TextView) sns.findViewById(R.id.btnStart)).length() > 0);
		sns.findViewById(R.id.btnStart).performClick();
		if (newAccount) {
			// the server knows no such account: the screen turns to sign-up
			StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			sns.findViewById(R.id.cbCheck).performClick();
			sns.findViewById(R.id.cbCheck2).performClick();
			assertTrue(sns.findViewById(R.id.btnStart).isEnabled());
			sns.findViewById(R.id.btnStart).performClick();
		}
		StandIn.waitFor(sns::isFinishing);
		shadowOf(mMain).receiveResult(toSns.intent, shadowOf(sns).getResultCode(), shadowOf(sns).getResultIntent());
		return shadowOf(mMain).getNextStartedActivity();
	}

	@Test
	public void googleSignUpReachesTheHome() {
		Intent home = start(pickGoogle("gus@example.com"), true);
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertEquals("google", mServer.state.findByEmail("gus@example.com").provider);
	}

	@Test
	public void knownGoogleAccountSignsIn() {
		mServer.state.addUser("kim@example.com", null).provider = "google";
		Intent home = start(pickGoogle("kim@example.com"), false);
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertEquals(1, mServer.state.users.size());
	}

	@Test
	public void facebookSignUpReachesTheHome() {
		Intent home = start(pickFacebook("fay@example.com"), true);
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertEquals("facebook", mServer.state.findByEmail("fay@example.com").provider);
	}

	@Test
	public void knownFacebookAccountSignsIn() {
		mServer.state.addUser("flo@example.com", null).provider = "facebook";
		Intent home = start(pickFacebook("flo@example.com"), false);
		assertEquals(ActNHome.class.getName(), home.getComponent().getClassName());
		assertEquals(1, mServer.state.users.size());
	}

	@Test
	public void cancelledGooglePickerShowsTheAppsMessage() {
		assertNull(pickGoogle(null));
		assertEquals(mMain.getString(R.string.string_filemanager_web_login_fail), ShadowToast.getTextOfLatestToast());
	}
}
