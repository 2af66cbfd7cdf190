/*
 * Drives the signed-in home screen against a local cloud server started by SignedIn.as, with
 * announcements and a blog post seeded through SharingRoutes before the home is built. Each test
 * clears the PermissionManager singleton and grants storage permissions, then checks what the home
 * shows or starts: the announcement dialog after a pull to refresh, the new-notice flag after the
 * feed check, and the web view opened for a tapped announcement push, once with the home in front
 * and once from the background. tearDown closes the home and stops the server.
 */
package com.privenex.service.ponotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.privenex.common.PermissionManager;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.setting.ActPOSettingWebView;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.service.messaging.SignedIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;

/** The home screen, signed in: the stand-in's announcement opens in its dialog and a new blog post is noticed. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticesTest {

	/**
	 * Kept in a field so that tearDown can stop the server even when an assertion fails partway
	 * through.
	 */
	private CloudServer mServer;
	/**
	 * Holds only the home that a test leaves running; the background test destroys its first home
	 * itself and stores the one built from the launcher's intent.
	 */
	private ActivityController<ActNHome> mHome;

	/** A fresh permission manager: an earlier test's home may have left its request up, which holds announcements back. */
	@Before
	public void setUp() throws ReflectiveOperationException {
		// The private static field is reset by reflection, before SignedIn.as runs, so nothing in
		// the test can reach the old instance first.
		Field instance = PermissionManager.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		// Pause, stop and destroy follow the lifecycle order; the null check covers a test that
		// failed before building the home.
		if (mHome != null)
			mHome.pause().stop().destroy();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void homeShowsTheAnnouncementAndNoticesTheNewBlogPost() throws Exception {
		// Returns the server with ann signed in and a second user added.
		mServer = SignedIn.as("ann@example.com");
		SharingRoutes.State sh = SharingRoutes.of(mServer);
		// Announcement id 7 is the one whose title the dialog check expects.
		sh.announce(7, "Maintenance", "The service pauses tonight at ten.");
		sh.post("Thu, 17 Dec 2026 06:00:00 +0000");

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		ActNHome home = mHome.get();
		// Runs the tasks posted during setup, so the home's startup work is done before the
		// refresh.
		shadowOf(Looper.getMainLooper()).idle();
		// The user pulls the home screen down: it refreshes the user's info, and the answer brings the announcements.
		SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.srlRefresh);
		// SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
		// on it directly acts as the pull gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		// The dialog comes from an asynchronous server answer, so the test polls until the
		// fragment is added under DlgPOAnnounce.TAG.
		StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);
		DlgPOAnnounce dlg = (DlgPOAnnounce) home.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG);
		assertEquals("Maintenance", dlg.getAnnounceData().getTitle());

		// The home checks the blog's feed a second after it comes up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// The looper clock was advanced by 1100 ms, just over the one-second delay, so the delayed
		// feed check has run; this waits for its answer to set the flag.
		StandIn.waitFor(() -> PoRssNewNotice.hasNewNotice(home));
	}

	@Test
	public void anAnnouncementsPushOpensThatAnnouncement() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SharingRoutes.State sh = SharingRoutes.of(mServer);
		sh.announce(7, "Maintenance", "The service pauses tonight at ten.");
		// A second announcement makes the check prove that the push picks the one named by its id,
		// not the first one.
		sh.announce(8, "Sheets", "Sheets take charts now.");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		// The user taps the push of announcement 8 (landing 23) while the home is open.
		Bundle push = new Bundle();
		// The push extras carry announcement id 8 under "p"; the URI repeats it as p=8, with
		// landing 23.
		push.putString("p", "8");
		// Calling onReceive directly delivers the tap's intent without posting a real
		// notification.
		new PoNotificationReceiver().onReceive(app, new Intent(Intent.ACTION_VIEW,
				Uri.parse(PoLinkServiceUtil.getApplicationScheme(app) + "://land=23&p=8")).putExtra("pushextra", push));
		List<String> opened = new ArrayList<>();
		StandIn.waitFor(() -> {
			// Each poll drains every started intent, so each is seen once and opened builds up
			// across polls.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
				if (ActPOSettingWebView.class.getName().equals(i.getComponent().getClassName()))
					opened.add(i.getStringExtra(ActPOSettingWebView.KEY_SPECIFIC_ANNOUNCEMEN));
			// Passes only on the body of announcement 8, not 7.
			return opened.contains("Sheets take charts now.");
		});
	}

	@Test
	public void anAnnouncementsPushTappedInTheBackgroundOpensThatAnnouncement() throws Exception {
		mServer = SignedIn.as("ann@example.com");
		SharingRoutes.State sh = SharingRoutes.of(mServer);
		sh.announce(7, "Maintenance", "The service pauses tonight at ten.");
		sh.announce(8, "Sheets", "Sheets take charts now.");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Built and then paused and stopped, so the app has a home but none in front when the push
		// arrives.
		ActivityController<ActNHome> background = Robolectric.buildActivity(ActNHome.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		background.pause().stop();

		// The app in the background: the tap on the push of announcement 8 opens it through the launcher.
		Bundle push = new Bundle();
		push.putString("p", "8");
		new PoNotificationReceiver().onReceive(app, new Intent(Intent.ACTION_VIEW,
				Uri.parse(PoLinkServiceUtil.getApplicationScheme(app) + "://land=23&p=8")).putExtra("pushextra", push));
		// The receiver's intent starts the launcher; the test builds ActLauncher from it because
		// Robolectric does not start activities on its own.
		ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> {
			// Each poll moves the main looper 100 ms forward so the launcher's delayed steps run,
			// then keeps its next started intent in next[0].
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (next[0] = shadowOf(launcher).getNextStartedActivity()) != null;
		});
		// The old home is destroyed before a new one is built from the launcher's intent.
		background.destroy();
		mHome = Robolectric.buildActivity(ActNHome.class, next[0]).setup();
		List<String> opened = new ArrayList<>();
		StandIn.waitFor(() -> {
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
				if (ActPOSettingWebView.class.getName().equals(i.getComponent().getClassName()))
					opened.add(i.getStringExtra(ActPOSettingWebView.KEY_SPECIFIC_ANNOUNCEMEN));
			return !opened.isEmpty();
		});
		// Only the first web view start is checked, and it must show announcement 8's body.
		assertEquals("Sheets take charts now.", opened.get(0));
	}
}
