package com.privenex.httpmodule.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.*;
import com.privenex.service.messaging.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;

/** The account calls of the HTTP client, answered by the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountHttpTest {

	private CloudServer mServer;
	/**
	 * Every result delivered to Listener, in arrival order. next() reads it by index, and nothing
	 * clears it within a test.
	 */
	private final List<IPoResultData> mResults = new ArrayList<IPoResultData>();
	/**
	 * Failure codes from Listener.OnHttpFail. Since nothing clears this list, once one failure
	 * arrives every later next() in the same test fails its assertion.
	 */
	private final List<Integer> mFails = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		mServer = StandIn.start();
		// The listener goes on the client that StandIn.start has just built.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(new Listener());
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void signUpLogInAndOut() {
		// The test's first account: its answer must carry subcategory "regist", code 0 and a user
		// id that the later login has to return again.
		PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
		regist.email = "ann@example.com";
		regist.password = "secret1";
		regist.firstName = "Ann";
		regist.deviceId = "dev-1";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		PoAccountResultData r = (PoAccountResultData) next();
		assertEquals("regist", r.requestSubCategory);
		assertEquals(0, r.resultCode);
		assertNotNull(r.userId);

		PoLinkHttpInterface.getInstance().IHttpAccountUserInfo();
		PoAccountResultUserInfoData info = (PoAccountResultUserInfoData) next();
		assertEquals("ann@example.com", info.email);
		assertEquals(1, info.level);

		// Sign-up alone leaves the client signed in, with no separate login. Logout turns IsLogin
		// false once its answer has been handled.
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		PoLinkHttpInterface.getInstance().IHttpAccountLogout();
		assertEquals(0, ((PoAccountResultData) next()).resultCode);
		assertFalse(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());

		// A wrong password is expected to answer 103 with failCount 1, the first failed try for
		// this address.
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(login("ann@example.com", "wrong"));
		PoAccountResultData bad = (PoAccountResultData) next();
		assertEquals(103, bad.resultCode);
		assertEquals(1, bad.failCount);

		PoLinkHttpInterface.getInstance().IHttpAccountLogin(login("ann@example.com", "secret1"));
		PoAccountResultData ok = (PoAccountResultData) next();
		assertEquals("login", ok.requestSubCategory);
		assertEquals(0, ok.resultCode);
		// Getting the sign-up's user id back shows the login reached the account made above.
		assertEquals(r.userId, ok.userId);
	}

	@Test
	public void fourthDeviceGetsTheDeviceList() {
		// Sign-up on dev-1 and logins on dev-2 and dev-3 bring the account to three devices, so
		// the login from dev-4 below is the fourth.
		PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
		regist.email = "bob@example.com";
		regist.password = "secret1";
		regist.deviceId = "dev-1";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		next();
		for (String id : new String[] { "dev-2", "dev-3" }) {
			PoRequestAccountLoginData l = login("bob@example.com", "secret1");
			l.deviceId = id;
			PoLinkHttpInterface.getInstance().IHttpAccountLogin(l);
			assertEquals(0, ((PoAccountResultData) next()).resultCode);
		}
		PoRequestAccountLoginData l = login("bob@example.com", "secret1");
		l.deviceId = "dev-4";
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(l);
		PoAccountResultData limit = (PoAccountResultData) next();
		// The fourth device is expected to get 121 along with the three known devices. They are
		// listed from dev-1, which is still marked on.
		assertEquals(121, limit.resultCode);
		assertEquals(3, limit.devicelist.size());
		assertEquals("dev-1", limit.devicelist.get(0).deviceId);
		assertTrue(limit.devicelist.get(0).isOn);
	}

	@Test
	public void takenEmailAndUnknownServerPath() {
		PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
		regist.email = "cy@example.com";
		regist.password = "secret1";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		assertEquals(0, ((PoAccountResultData) next()).resultCode);
		// The same data a second time is expected to answer 104, and an address of the wrong form
		// 105.
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		assertEquals(104, ((PoAccountResultData) next()).resultCode);
		regist.email = "not-an-address";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		assertEquals(105, ((PoAccountResultData) next()).resultCode);

		// A call the stand-in does not serve fails with the HTTP status, through OnHttpFail.
		PoLinkHttpInterface.getInstance().IHttpAccountLandingType();
		// The failure is awaited on mFails directly, since next() would assert on it. The check
		// below shows the 404 added no fourth result to the three sign-up answers.
		StandIn.waitFor(() -> !mFails.isEmpty());
		assertEquals(404, (int) mFails.get(0));
		assertFalse(mResults.size() > 3);
	}

	@Test
	public void sessionOutlivesTheClient() throws Exception {
		PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
		regist.email = "eve@example.com";
		regist.password = "secret1";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		assertEquals(0, ((PoAccountResultData) next()).resultCode);

		// A new client (as after a restart of the app) still sends the session's cookies.
		java.lang.reflect.Field f = PoLinkHttpInterface.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		String s = com.privenex.httpmodule.common.HttpCommonContext.getCustomServerUrl();
		PoLinkHttpInterface.getInstance().setServerUrl(s, s, s, s, s, s);
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(new Listener());
		assertTrue(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		PoLinkHttpInterface.getInstance().IHttpAccountUserInfo();
		assertEquals("eve@example.com", ((PoAccountResultUserInfoData) next()).email);
	}

	/** Two people on one device: the pushes of the one who signed out stop there, until she signs in again. */
	@Test
	public void signOutStopsTheAccountsPushesToTheDevice() throws Exception {
		// Both accounts sign up on dev-1 with the same push id and each signs out again, so
		// neither is left signed in on that device.
		for (String email : new String[] { "ann@example.com", "bob@example.com" }) {
			PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
			regist.email = email;
			regist.password = "secret1";
			regist.deviceId = "dev-1";
			regist.pushId = "push-1";
			PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
			assertEquals(0, ((PoAccountResultData) next()).resultCode);
			PoLinkHttpInterface.getInstance().IHttpAccountLogout();
			next();
		}
		SignedIn.chatFrom(mServer, "bob@example.com", "ann@example.com", "Hello");
		// With ann signed out, bob's chat to her is expected to queue no push at all.
		assertTrue(SharingRoutes.of(mServer).takePushes().isEmpty());

		PoRequestAccountLoginData l = login("ann@example.com", "secret1");
		l.pushId = "push-1";
		// Signing in again with push-1, on dev-1 by the helper's default, is what brings the next
		// chat's push back to that id.
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(l);
		next();
		SignedIn.chatFrom(mServer, "bob@example.com", "ann@example.com", "Hello again");
		assertEquals("push-1", SharingRoutes.of(mServer).takePushes().get(0).pushId);
	}

	/** The push id sent after signing in comes back as its own answer, not as a password reset's. */
	@Test
	public void pushIdUpdateAnswersAsItself() {
		PoRequestAccountRegistData regist = new PoRequestAccountRegistData();
		regist.email = "dan@example.com";
		regist.password = "secret1";
		PoLinkHttpInterface.getInstance().IHttpAccountRegist(regist);
		assertEquals(0, ((PoAccountResultData) next()).resultCode);
		// Sent while signed in after sign-up. The answer must have subcategory "updatepushid", not
		// a password reset's.
		PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId("push-2");
		PoAccountResultData r = (PoAccountResultData) next();
		assertEquals("updatepushid", r.requestSubCategory);
		assertEquals(0, r.resultCode);
	}

	@Test
	public void resendMailThatFailsOfflineReachesItsOwnListener() {
		List<Integer> fails = new ArrayList<Integer>();
		// This call reports to its own listener, not to the account listener set in setUp, so its
		// failures are collected in a local list.
		PoLinkHttpInterface.getInstance().setOnHttpAccountResendMailAuthListener(new PoLinkHttpInterface.OnHttpAccountResendMailAuthListener() {
			@Override public void OnAccountResendMailAuth(PoAccountResultData data) { }
			@Override public void OnHttpFail(PoHttpRequestData requestData, int errorCode) { fails.add(errorCode); }
		});
		mServer.stop();
		PoLinkHttpInterface.getInstance().IHttpAccountResendMailAuth();
		StandIn.waitFor(() -> !fails.isEmpty());
		assertEquals(408, (int) fails.get(0));
	}

	/**
	 * Logins default to dev-1, the device the sign-ups use, so they count as that same device
	 * unless a test sets another id.
	 */
	private static PoRequestAccountLoginData login(String email, String password) {
		PoRequestAccountLoginData l = new PoRequestAccountLoginData();
		l.email = email;
		l.password = password;
		l.deviceId = "dev-1";
		return l;
	}

	private IPoResultData next() {
		// The count taken before the wait marks this call's result as the first one appended after
		// it. Any failure, old or new, ends the wait and fails the assertion.
		final int n = mResults.size();
		StandIn.waitFor(() -> mResults.size() > n || !mFails.isEmpty());
		assertTrue("request failed: " + mFails, mFails.isEmpty());
		return mResults.get(n);
	}

	/**
	 * Adds each result callback's data to mResults and each failure code to mFails. The three
	 * callbacks without result data (one-time login URL, download complete, password check) record
	 * nothing, so a next() waiting on them would run into StandIn.waitFor's limit.
	 */
	private class Listener implements PoLinkHttpInterface.OnHttpAccountResultListener {
		@Override public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData) { mFails.add(errorCode); }
		@Override public void OnAccountResult(PoAccountResultData data) { mResults.add(data); }
		@Override public void OnAccountResultUserInfo(PoAccountResultUserInfoData data) { mResults.add(data); }
		@Override public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData data) { mResults.add(data); }
		@Override public void OnAccountResultDisconnectDeviceInfo(IPoResultData data) { mResults.add(data); }
		@Override public void OnAccountResultDeviceList(PoAccountResultDeviceListData data) { mResults.add(data); }
		@Override public void OnAccountResultLandingType(PoAccountResultLandingType data) { mResults.add(data); }
		@Override public void OnAccountCreateOneTimeLogin(String url) { }
		@Override public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList data) { mResults.add(data); }
		@Override public void OnAccountResultDeviceExist(PoAccountResultDeviceExist data) { mResults.add(data); }
		@Override public void OnAccountResultDownLoadComplete() { }
		@Override public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData data) { mResults.add(data); }
		@Override public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) { mResults.add(data); }
		@Override public void OnAccountResultPasswordCheck(boolean matched) { }
	}
}
