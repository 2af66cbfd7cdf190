/*
 * Stand-in for the app's cloud service: the accounts, devices and sessions it keeps, one-time login
 * tokens, the notices page's notices and the app version last published.
 */
package cloudservice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class CloudState {

	/** Level of an account that has paid nothing; guests have level 0. */
	public static final int LEVEL_FREE = 1;
	public static final int LEVEL_GUEST = 0;
	/** Devices an unpaid account may keep signed in at once. */
	public static final int FREE_DEVICE_LIMIT = 3;

	public static class Device {
		public String deviceId;
		public String deviceName;
		public String pushId;
		public String type = "ANDROID";
		public long lastAccessTime;
	}

	public static class User {
		public String userId;
		public String email;
		public String firstName = "";
		public String lastName = "";
		public String password;
		public String provider;
		public int level = LEVEL_FREE;
		public long timeRegist;
		public int failCount;
		public boolean emailReceive;
		public boolean refusePush;
		public boolean guest;
		/** The passcode lock on the user's apps, and the consent to ads chosen by interest, as last set. */
		public boolean applicationLock;
		public boolean relevantAds;
		/** The mails the service sent to the account's address (the PC app's link: "pcoffice" and the install type). */
		public final List<String> mails = new ArrayList<String>();
		public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	}

	public static class Session {
		public String id;
		public User user;
		public Device device;
	}

	private final AtomicLong mNextUserId = new AtomicLong(1000);
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** One-time login tokens (the links to the web pages) and the user each signs in. */
	public final Map<String, User> oneTimeLogins = new LinkedHashMap<String, User>();
	/** When each notice of the notices page was published (seconds). */
	public final List<Long> noticeTimes = new ArrayList<Long>();

	/** The app version that the service's operator last published, its market address and whether it is mandatory (none: the app is up to date). */
	public String appVersion, appMarketUrl;
	public boolean appVersionMandatory;

	public synchronized User findByEmail(String email) {
		if (email == null)
			return null;
		for (User u : users.values())
			if (email.equalsIgnoreCase(u.email))
				return u;
		return null;
	}

	public synchronized User addUser(String email, String password) {
		User u = new User();
		u.userId = String.valueOf(mNextUserId.incrementAndGet());
		u.email = email;
		u.password = password;
		u.timeRegist = System.currentTimeMillis() / 1000;
		users.put(u.userId, u);
		return u;
	}

	public synchronized void removeUser(User u) {
		users.remove(u.userId);
		List<String> ended = new ArrayList<String>();
		for (Session s : sessions.values())
			if (s.user == u)
				ended.add(s.id);
		for (String id : ended)
			sessions.remove(id);
	}

	public synchronized Session session(String id) {
		return id == null ? null : sessions.get(id);
	}

	/** Signs a user in on a device; the device joins the account's list. */
	public synchronized Session signIn(User u, String deviceId, String deviceName, String pushId) {
		Device d = u.devices.get(deviceId);
		if (d == null) {
			d = new Device();
			d.deviceId = deviceId;
			u.devices.put(deviceId, d);
		}
		if (deviceName != null)
			d.deviceName = deviceName;
		if (pushId != null)
			d.pushId = pushId;
		d.lastAccessTime = System.currentTimeMillis() / 1000;
		Session s = new Session();
		s.id = UUID.randomUUID().toString();
		s.user = u;
		s.device = d;
		sessions.put(s.id, s);
		return s;
	}

	public synchronized String createOneTimeLogin(User u) {
		String token = UUID.randomUUID().toString();
		oneTimeLogins.put(token, u);
		return token;
	}

	public synchronized void publishAppVersion(String version, String marketUrl, boolean mandatory) {
		appVersion = version;
		appMarketUrl = marketUrl;
		appVersionMandatory = mandatory;
	}

	public synchronized void publishNotice(long timeSeconds) {
		noticeTimes.add(timeSeconds);
	}

	public synchronized long lastNoticeTime() {
		long last = 0;
		for (long t : noticeTimes)
			last = Math.max(last, t);
		return last;
	}

	/** Ends the session; the device gets no more pushes for the account until it signs in again with its push id. */
	public synchronized void signOut(Session s) {
		sessions.remove(s.id);
		s.device.pushId = null;
	}

	/** Removes a device from its account and ends the sessions on it. */
	public synchronized void disconnect(User u, String deviceId) {
		u.devices.remove(deviceId);
		List<String> ended = new ArrayList<String>();
		for (Session s : sessions.values())
			if (s.user == u && s.device.deviceId.equals(deviceId))
				ended.add(s.id);
		for (String id : ended)
			sessions.remove(id);
	}
}
