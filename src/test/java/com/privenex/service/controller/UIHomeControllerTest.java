/*
 * Launches the home activity for a user saved as an offline guest and checks which fragments it
 * places: the home screen and the navigator are looked up by tag, and the home screen's view is
 * checked to sit inside the content frame and to carry its new-document menu.
 */
package com.privenex.service.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.login.PoLinkGuestLoginOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen as the launcher opens it for a signed-in (offline guest) user. */
@RunWith(RobolectricTestRunner.class)
public class UIHomeControllerTest {

	@Test
	public void theFirstHomeShowsTheHomeScreenBesideTheNavigator() {
		// Saved before launch so the home opens as signed in.
		PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(RuntimeEnvironment.getApplication(), true);

		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// Lets posted fragment transactions commit before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();

		Fragment screen = home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		assertNotNull("the first launch opens the home screen", screen);
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG));
		// the home screen lies in the content frame of the home layout, with its new-document menu
		assertTrue(isInside(screen.getView(), home.findViewById(R.id.contentFrame)));
		assertNotNull(screen.getView().findViewById(R.id.famDown));
	}

	/**
	 * Walks the ancestors from v's parent to the root: true at the first match, false if none
	 * matches, including when v is parent itself.
	 */
	private static boolean isInside(android.view.View v, android.view.View parent) {
		for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent())
			if (p == parent)
				return true;
		return false;
	}
}
