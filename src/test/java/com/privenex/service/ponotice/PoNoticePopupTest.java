/*
 * Checks PoNoticePopup's announcement request against a local cloud server with ann signed in
 * through SignedIn.as. One test publishes an announcement and waits for the popup to add its
 * dialog to a plain FragmentActivity; the other replaces the announcement/list route to capture
 * the request's date field while the default locale is Arabic.
 */
package com.privenex.service.ponotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;

/** Announcements: one that the stand-in publishes is fetched and shown in the announcement dialog. */
@RunWith(RobolectricTestRunner.class)
public class PoNoticePopupTest {

	/**
	 * Stopped in tearDown, so the server also goes when an assertion fails.
	 */
	private CloudServer mServer;

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void publishedAnnouncementIsShownInTheDialog() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SharingRoutes.of(mServer).announce(7, "Maintenance", "The service pauses tonight at ten.");
		// The dialog is looked up in this activity's support fragment manager once the popup adds
		// it.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

		// The listener's methods are empty: the test checks only the dialog, not clicks.
		new PoNoticePopup(activity, new PoNoticePopup.PoNoticePopupClickListener() {
			public void onClickPCInstall(String url) { }
			public void onClickNoticePage() { }
			public void onClickNoticeCTA(UIAnnounceData announceData) { }
		}).requestAnnounceList();
		StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);

		DlgPOAnnounce dlg = (DlgPOAnnounce) activity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG);
		assertEquals("Maintenance", dlg.getAnnounceData().getTitle());
		// The id matches the 7 passed to announce.
		assertEquals(7, dlg.getAnnounceData().getId());
	}

	/** On a phone set to Arabic the announcement request still dates itself in ASCII digits, as the service reads them. */
	@Test
	public void theAnnouncementRequestIsDatedInAsciiDigitsInArabic() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		String[] date = new String[1];
		// The handler records the body's date and answers success with an empty list; date[0]
		// stays null until the request arrives, which the wait below relies on.
		mServer.route("announcement/list", call -> {
			date[0] = call.body.optString("date");
			return new JSONObject().put("resultCode", 0).put("resultMsg", "success").put("list", new JSONArray());
		});
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("ar"));
			new PoNoticePopup(activity, null).requestAnnounceList();
		} finally {
			// Restored in finally so that later tests run with the original default locale.
			Locale.setDefault(locale);
		}
		StandIn.waitFor(() -> date[0] != null);
		// Requires eight ASCII digits, a T and four ASCII digits, which other digit forms would
		// not match; the failure message shows the date actually sent.
		assertTrue(date[0], date[0].matches("[0-9]{8}T[0-9]{4}"));
	}
}
