package com.privenex.service.ponotice;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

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
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

		new PoNoticePopup(activity, new PoNoticePopup.PoNoticePopupClickListener() {
			public void onClickPCInstall(String url) { }
			public void onClickNoticePage() { }
			public void onClickNoticeCTA(UIAnnounceData announceData) { }
		}).requestAnnounceList();
		StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);

		DlgPOAnnounce dlg = (DlgPOAnnounce) activity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG);
		assertEquals("Maintenance", dlg.getAnnounceData().getTitle());
		assertEquals(7, dlg.getAnnounceData().getId());
	}
}
