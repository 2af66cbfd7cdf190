package com.privenex.service.messaging;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.PoFriendOperatorAPI;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.service.share.POShareMgr;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** For the sharing and messaging tests: the stand-in started and a user signed in through the app's own calls. */
public final class SignedIn {

	private SignedIn() {
	}

	/**
	 * Fresh cowork, message and friend managers: each runs one request at a time, and a request of an earlier test waits
	 * for ever for an answer posted to that test's ended looper. The share manager registers with the cowork manager when
	 * it is made, so it is made again with it.
	 */
	public static void freshCowork() throws ReflectiveOperationException {
		for (Field f : new Field[] {PoLinkCoworkManager.class.getDeclaredField("mInstance"),
				PoLinkMessageManager.class.getDeclaredField("mInstance"), POShareMgr.class.getDeclaredField("shareMgr"),
				PoFriendOperator.class.getDeclaredField("mOperator"), PoFriendOperator.class.getDeclaredField("mOperatorStatus"),
				PoFriendOperatorAPI.class.getDeclaredField("mInstance")}) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/**
	 * Waits until the messaging and cowork managers have no request running or waiting: a test ends after the work that it
	 * started, or a later test's manager would find that work's answers, and its request queue held by it.
	 */
	public static void awaitRequests() {
		StandIn.waitFor(() -> idle(PoLinkMessageManager.class)
				&& idle(PoLinkCoworkManager.class));
	}

	private static boolean idle(Class<?> manager) {
		try {
			Field instance = manager.getDeclaredField("mInstance");
			instance.setAccessible(true);
			Object m = instance.get(null);
			for (String name : new String[] {"mActiveQueue", "mRequestQueue"}) {
				Field queue = manager.getDeclaredField(name);
				queue.setAccessible(true);
				if (m != null && !((List<?>) queue.get(m)).isEmpty())
					return false;
			}
			return true;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the stand-in (with fresh cowork and message managers), adds the user and a second one (bob@example.com),
	 * signs the user in and opens the home's list.
	 */
	public static CloudServer as(String email) throws Exception {
		if (CommonContext.getApplicationContext() == null)
			CommonContext.initialize(RuntimeEnvironment.getApplication());
		freshCowork();
		CloudServer server = StandIn.start();
		server.state.addUser(email, "secret1").firstName = "Ann";
		server.state.addUser("bob@example.com", "secret1").firstName = "Bob";
		// The user info operator takes the account answers, as it does after the login screen. Its
		// first answer (not signed in yet) is awaited, so that it cannot arrive after the signed-in one.
		final AtomicBoolean answered = new AtomicBoolean();
		PoLinkUserInfo.PoLinkUserInfoListener heard = (PoLinkUserInfo.PoLinkUserInfoListener) Proxy.newProxyInstance(
				SignedIn.class.getClassLoader(), new Class<?>[] {PoLinkUserInfo.PoLinkUserInfoListener.class}, (proxy, m, args) -> {
					if (m.getName().equals("equals"))
						return proxy == args[0];
					if (m.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					if (m.getName().equals("toString"))
						return "SignedIn";
					if (m.getName().equals("OnAccountResultUserInfo"))
						answered.set(true);
					return null;
				});
		PoLinkUserInfo.getInstance().addLinkUserInfoListener(heard);
		PoLinkUserInfo.getInstance().requestUserInfo();
		StandIn.waitFor(answered::get);
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(heard);
		PoRequestAccountLoginData login = new PoRequestAccountLoginData();
		login.email = email;
		login.password = "secret1";
		login.deviceId = "dev-1";
		login.pushId = "push-1";
		PoLinkHttpInterface.getInstance().IHttpAccountLogin(login);
		StandIn.waitFor(() -> PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
		PoLinkUserInfo.getInstance().requestUserInfo();
		StandIn.waitFor(() -> email.equals(PoLinkUserInfo.getInstance().getUserEmail()));
		// The home screen's recent list, made on the main thread as the home makes it once signed in:
		// it makes the drive's operation APIs, whose handlers need the main looper (sharing's later
		// refreshes reuse them from background tasks).
		FmFileDomain.instance().createOperator(RuntimeEnvironment.getApplication(), FmOperationMode.Recent);
		return server;
	}

	/** The first user, on a device of his own, opens a chat with the second on the stand-in. */
	public static void chatFrom(CloudServer server, String from, String to, String text) throws Exception {
		callAs(server, from, "msg/groups/create", new JSONObject().put("attendees", new JSONArray().put(new JSONObject().put("email", to)))
				.put("message", text));
	}

	/** The first user, on a device of his own, shares a document (a file id) with the second on the stand-in. */
	public static void shareFrom(CloudServer server, String from, String to, String fileId) throws Exception {
		callAs(server, from, "cowork/create", new JSONObject().put("fileId", fileId)
				.put("attendees", new JSONArray().put(new JSONObject().put("email", to).put("authority", 1))));
	}

	/** The user, on a device of his own, calls the stand-in's route: its answer. */
	public static JSONObject callAs(CloudServer server, String email, String path, JSONObject body) throws Exception {
		CloudState.Session session = server.state.signIn(server.state.findByEmail(email), "dev-" + email, null, null);
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/api/1/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "SID=" + session.id);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() != 200)
			throw new AssertionError("the stand-in refused " + path);
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
