/*
 * Stand-in for the app's cloud service: the account calls (sign-up, sign-in, sessions, devices,
 * password, guest and SNS accounts, one-time login links, the PC app's security keys, the notices page's latest notice,
 * the app's latest version).
 * Each answer carries a message for the user (resultMsg). Result codes: 0 success, 102 no such account, 103 wrong
 * password, 104 e-mail taken, 105 malformed e-mail, 110 not signed in, 113 locked after ten
 * wrong passwords, 121 device limit reached (with the account's devices).
 */
package cloudservice;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountRoutes {

	static final int OK = 0, NO_ACCOUNT = 102, WRONG_PASSWORD = 103, EMAIL_TAKEN = 104, BAD_EMAIL = 105,
			NOT_SIGNED_IN = 110, LOCKED = 113, DEVICE_LIMIT = 121;
	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	static void register(CloudServer server) {
		final CloudState st = server.state;

		server.route("account/regist", call -> regist(st, call, false));
		server.route("account/registbyemail", call -> regist(st, call, true));
		server.route("account/regist/guest", call -> {
			CloudState.User u;
			synchronized (st) {
				u = st.addUser(null, null);
				u.guest = true;
				u.level = CloudState.LEVEL_GUEST;
				// A guest has no e-mail: the service names the account (the app shows the name).
				u.firstName = "Guest";
			}
			return signIn(st, call, u);
		});
		server.route("account/login", call -> {
			JSONObject b = call.body;
			CloudState.User u = st.findByEmail(b.optString("email", null));
			if (u == null || u.guest)
				return result(NO_ACCOUNT);
			synchronized (st) {
				if (u.failCount >= 10)
					return result(LOCKED);
				if (u.password == null || !u.password.equals(b.optString("password"))) {
					u.failCount++;
					return result(u.failCount >= 10 ? LOCKED : WRONG_PASSWORD).put("failCount", u.failCount);
				}
				u.failCount = 0;
			}
			return signIn(st, call, u);
		});
		server.route("account/logout", call -> {
			if (call.session != null)
				st.signOut(call.session);
			call.endSession();
			return result(OK);
		});
		server.route("account/refusepush", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			call.session.user.refusePush = call.body.optBoolean("refusePush");
			call.session.user.emailReceive = !call.body.optBoolean("refuseEmail");
			// Account answers carry the user's level (the sign-up screen sets it from every one).
			return result(OK).put("level", call.session.user.level);
		});
		server.route("account/modifyinfo/applicationlock", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			call.session.user.applicationLock = call.body.optBoolean("lock");
			return result(OK).put("level", call.session.user.level);
		});
		server.route("account/modifyinfo/relevantads", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			call.session.user.relevantAds = call.body.optBoolean("agree");
			return result(OK).put("level", call.session.user.level);
		});
		server.route("analysis/applicationlaunched", call -> result(OK));
		// the version last published (the app compares it with its own build and shows the update dialog)
		server.route("appversion/check", call -> {
			synchronized (st) {
				JSONObject r = result(OK).put("isUpdateRequired", st.appVersionMandatory);
				return st.appVersion == null ? r : r.put("currentVersion", st.appVersion).put("appmarketVersion", st.appVersion)
						.put("appmarketURL", st.appMarketUrl);
			}
		});
		server.route("account/isexist", call -> result(call.session == null ? NOT_SIGNED_IN : OK));
		server.route("account/userinfo", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			CloudState.User u = call.session.user;
			JSONObject r = result(OK).put("userId", u.userId).put("email", u.email == null ? "" : u.email)
					.put("firstName", u.firstName).put("lastName", u.lastName)
					.put("fullName", (u.firstName + " " + u.lastName).trim()).put("level", u.level)
					.put("timeRegist", u.timeRegist).put("hasPassword", u.password != null)
					.put("userStatus", "USERSTATUS_NORMAL").put("deviceId", call.session.device.deviceId)
					.put("deviceCount", u.devices.size()).put("mobileDeviceCount", u.devices.size());
			// the drive's usage and capacity, as the drive calls answer them
			SyncRoutes.Drive d = SyncRoutes.of(server).drive(u.userId);
			synchronized (d) {
				SyncRoutes.usage(d, r);
			}
			if (u.provider != null)
				r.put("socialProvider", u.provider);
			return r;
		});
		server.route("account/login/info", call -> {
			CloudState.User u = st.findByEmail(call.body.optString("email", null));
			if (u == null)
				return result(NO_ACCOUNT);
			JSONArray providers = new JSONArray();
			if (u.provider != null)
				providers.put(u.provider);
			return result(OK).put("email", u.email).put("hasPassword", u.password != null).put("socialProviderList", providers);
		});
		server.route("account/findpw", call -> {
			CloudState.User u = st.findByEmail(call.body.optString("email", null));
			if (u == null)
				return result(NO_ACCOUNT);
			// The reset mail goes out (the stand-in keeps no mail of it); the wrong-password count starts again.
			u.failCount = 0;
			return result(OK);
		});
		// The PC app's download link by mail, to the account's address: the stand-in keeps the mail on the account.
		server.route("sendmail/pcoffice", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (st) {
				call.session.user.mails.add("pcoffice " + call.body.optString("installType"));
			}
			return result(OK);
		});
		server.route("account/modifyinfo", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			JSONObject b = call.body;
			CloudState.User u = call.session.user;
			synchronized (st) {
				switch (b.optString("type")) {
				case "SETPASSWORD":
					u.password = text(b, "newPassword") != null ? text(b, "newPassword") : text(b, "password");
					break;
				case "PASSWORD":
					if (u.password == null || !u.password.equals(b.optString("oldPassword")))
						return result(WRONG_PASSWORD);
					u.password = b.optString("newPassword");
					// the app asks that the account's other devices sign in again with the new password
					if (b.optBoolean("logoutOtherDevices"))
						st.sessions.values().removeIf(s -> s.user == u && s.device != call.session.device);
					break;
				case "NAME":
					if (u.password != null && !u.password.equals(b.optString("password")))
						return result(WRONG_PASSWORD);
					setNames(u, b);
					break;
				case "EMAIL":
				case "EMAILANDPASSWORD":
					if ("EMAIL".equals(b.optString("type")) && (u.password == null || !u.password.equals(b.optString("password"))))
						return result(WRONG_PASSWORD);
					String email = b.optString("email");
					if (!EMAIL.matcher(email).matches())
						return result(BAD_EMAIL);
					CloudState.User other = st.findByEmail(email);
					if (other != null && other != u)
						return result(EMAIL_TAKEN);
					u.email = email;
					if (text(b, "newPassword") != null)
						u.password = text(b, "newPassword");
					// names sent with the change are kept (a guest that becomes an account names itself)
					setNames(u, b);
					if (u.guest) {
						u.guest = false;
						u.level = CloudState.LEVEL_FREE;
					}
					break;
				case "EMAILRECEIVE":
					u.emailReceive = b.optBoolean("emailReceive");
					break;
				default:
					return result(BAD_REQUEST);
				}
			}
			return result(OK);
		});
		server.route("account/deleteaccount", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			st.removeUser(call.session.user);
			call.endSession();
			return result(OK);
		});
		server.route("account/devicelist", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			return result(OK).put("deviceList", devices(call.session.user, call.session.device));
		});
		server.route("account/deviceinfo", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			CloudState.Device d = call.session.device;
			return result(OK).put("deviceId", d.deviceId).put("deviceName", d.deviceName).put("pushId", d.pushId);
		});
		server.route("account/device/isexist", call -> {
			String id = call.body.optString("deviceId");
			boolean exist = false;
			synchronized (st) {
				for (CloudState.User u : st.users.values())
					exist |= u.devices.containsKey(id);
			}
			return result(OK).put("exist", exist);
		});
		server.route("account/updatedevicename", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			call.session.device.deviceName = call.body.optString("deviceName");
			return result(OK);
		});
		server.route("account/updatepushid", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			call.session.device.pushId = call.body.optString("pushId");
			return result(OK);
		});
		server.route("account/disconnectdevice", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			st.disconnect(call.session.user, call.body.optString("deviceId"));
			return result(OK);
		});
		server.route("account/disconnectdevices", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			JSONArray ids = call.body.optJSONArray("deviceIds");
			for (int i = 0; ids != null && i < ids.length(); i++)
				st.disconnect(call.session.user, ids.getString(i));
			return result(OK);
		});
		server.route("account/password/check", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			String pw = call.session.user.password;
			return result(pw != null && pw.equals(call.body.optString("password")) ? OK : WRONG_PASSWORD);
		});
		// SNS: the sign-in stand-in hands the app a token that names the account's e-mail.
		server.route("connect/login", call -> {
			CloudState.User u = st.findByEmail(snsEmail(call.body));
			if (u == null || !call.body.optString("provider").equals(u.provider))
				return result(NO_ACCOUNT);
			return signIn(st, call, u);
		});
		server.route("connect/regist", call -> {
			String email = snsEmail(call.body);
			if (email == null || !EMAIL.matcher(email).matches())
				return result(BAD_EMAIL);
			if (st.findByEmail(email) != null)
				return result(EMAIL_TAKEN);
			// the SNS screen's password field left empty (or null) sets no password
			String password = text(call.body, "password");
			CloudState.User u = st.addUser(email, password == null || password.isEmpty() ? null : password);
			u.provider = call.body.optString("provider");
			return signIn(st, call, u);
		});
		server.route("connect/modify", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			CloudState.User u = call.session.user;
			String email = snsEmail(call.body);
			CloudState.User other = st.findByEmail(email);
			if (other != null && other != u)
				return result(EMAIL_TAKEN);
			u.email = email;
			u.provider = call.body.optString("provider");
			if (u.guest) {
				u.guest = false;
				u.level = CloudState.LEVEL_FREE;
			}
			return result(OK);
		});
		// The Facebook app id that the sign-in stand-in is set up with (it takes any).
		server.route("connect/facebook/appid", call -> result(OK).put("appId", "stand-in"));
		// A one-time login link for the service's web pages (the trash, the purchase page): a fresh token for the account.
		server.route("account/createotl", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			return result(OK).put("linkUrl", server.getUrl() + "/otl/" + st.createOneTimeLogin(call.session.user));
		});
		// A security key that the PC app takes to sign in to the account, good for five minutes (its remaining seconds).
		server.route("account/securitykey/generate", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			return result(OK).put("securityKey", String.format("%06d", new java.util.Random().nextInt(1000000))).put("securityKeyRemainTime", 300);
		});
		// The notices page is offered; its latest notice's time (0 while there is none) marks it new.
		server.route("inappmedia/lastnotify", call -> result(OK).put("lastNotifyTime", st.lastNoticeTime()).put("enableNotify", true));
		// Unpaid account: no premium history to show, nothing bought.
		server.route("account/downgrade/recent", call -> result(call.session == null ? NOT_SIGNED_IN : OK).put("expired", false).put("hide", true));
		server.route("status/1/get", call -> result(OK).put("statusCode", 0));
	}

	static final int BAD_REQUEST = 400;

	private static String snsEmail(JSONObject b) {
		String token = text(b, "access_token");
		if (token == null || token.isEmpty())
			token = text(b, "id_token");
		return token;
	}

	private static JSONObject regist(CloudState st, CloudServer.Call call, boolean byEmail) throws JSONException {
		JSONObject b = call.body;
		String email = b.optString("email");
		if (!EMAIL.matcher(email).matches())
			return result(BAD_EMAIL);
		CloudState.User u;
		synchronized (st) {
			if (st.findByEmail(email) != null)
				return result(EMAIL_TAKEN);
			u = st.addUser(email, b.optString("password", null));
			u.firstName = b.optString("firstName", "");
			u.lastName = b.optString("lastName", "");
			u.emailReceive = b.optBoolean("emailReceive");
		}
		JSONObject r = signIn(st, call, u);
		if (byEmail)
			r.put("resultType", "REGIST");
		return r;
	}

	/** Signs the account in on the calling device, unless its device limit is reached. */
	private static JSONObject signIn(CloudState st, CloudServer.Call call, CloudState.User u) throws JSONException {
		JSONObject b = call.body;
		String deviceId = b.optString("deviceId", "unknown");
		synchronized (st) {
			if (!u.devices.containsKey(deviceId) && u.devices.size() >= CloudState.FREE_DEVICE_LIMIT && u.level != CloudState.LEVEL_GUEST)
				return result(DEVICE_LIMIT).put("level", u.level).put("deviceLimit", CloudState.FREE_DEVICE_LIMIT)
						.put("mobileDeviceLimit", CloudState.FREE_DEVICE_LIMIT).put("pcDeviceLimit", CloudState.FREE_DEVICE_LIMIT)
						.put("devicelist", devices(u, null)).put("deviceList", devices(u, null));
			CloudState.Session s = st.signIn(u, deviceId, b.optString("deviceName", null), b.optString("pushId", null));
			call.startSession(s);
		}
		return result(OK).put("userId", u.userId).put("email", u.email == null ? "" : u.email).put("level", u.level);
	}

	/** The account's devices; the one the call comes from (if any) is named the requester. */
	private static JSONArray devices(CloudState.User u, CloudState.Device requester) throws JSONException {
		JSONArray list = new JSONArray();
		for (CloudState.Device d : u.devices.values())
			list.put(new JSONObject().put("deviceId", d.deviceId).put("deviceName", d.deviceName)
					.put("type", d.type).put("isOn", true).put("lastAccessTime", d.lastAccessTime)
					.put("requester", d == requester));
		return list;
	}

	/** A field's text, or null where it is missing or sent as JSON null (optString would read that as "null"). */
	private static String text(JSONObject b, String key) {
		return b.isNull(key) ? null : b.optString(key);
	}

	/** The names the call sends; a name it leaves out (or sends as null) stays. */
	private static void setNames(CloudState.User u, JSONObject b) {
		if (text(b, "firstName") != null)
			u.firstName = text(b, "firstName");
		if (text(b, "lastName") != null)
			u.lastName = text(b, "lastName");
	}

	/** The answer's code and its message, which the app shows to the user for a refusal. */
	static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("resultCode", code).put("resultMsg", message(code));
	}

	private static String message(int code) {
		switch (code) {
		case OK: return "success";
		case NO_ACCOUNT: return "There is no account with this e-mail address.";
		case WRONG_PASSWORD: return "The password is incorrect.";
		case EMAIL_TAKEN: return "This e-mail address is already used by another account.";
		case BAD_EMAIL: return "This is not a valid e-mail address.";
		case NOT_SIGNED_IN: return "You are not signed in. Sign in and try again.";
		case LOCKED: return "The password was wrong too many times. Reset your password to sign in.";
		case DEVICE_LIMIT: return "The account is signed in on as many devices as it may be.";
		default: return "The request could not be carried out.";
		}
	}
}
