package com.privenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.FragmentManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.InputType;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.googleservice.print.CloudPrintTest.ShadowPrints;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.ActLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;
import cloudservice.SyncRoutes;

/**
 * The start command (README): the host's part of running the app, nothing of the app's logic. Robolectric
 * builds the Application from the manifest; this starts the cloud-service stand-in on 127.0.0.1 and points
 * the app at it through its custom-server setting, mounts the external storage with free space, launches
 * ActLauncher (on a device whose screen -Dscreen gives), starts each activity and service that the app starts, and carries out the steps of the file
 * given by -Dsteps (one per line): tap ID_OR_TEXT | tap ID of TEXT | tap ID_OR_TEXT #N | type ID TEXT | type * TEXT | done ID |
 * done * | back | up | scroll [up] | menu TITLE | open PATH | put SRC [DIR] | allow | print PATH | rotate | launch | home |
 * notification TEXT | tap ID X Y | phone NAME ROUTE [JSON] | announce ID TITLE | TEXT | push JSON | release VERSION URL [mandatory] |
 * wait (the operator's steps at the head of the file take effect before the app starts). As the push service
 * does, it hands the app a registration token at start and each push that the stand-in queues for it to the app's messaging service.
 * A step ends when the app's calls to the stand-in are answered and handled and the app has been quiet a moment.
 * After each step it prints the foreground activity, the texts on screen, what web views load and the notifications that the app
 * posted, and saves a screenshot (dialogs and popups drawn over the screen) under target/host; the device's storage is kept
 * under target/host/storage. It asserts nothing; surefire leaves it out of the plain test run.
 */
@RunWith(AppHost.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { AppHost.DeviceBack.class, ShadowPrints.class })
public class AppHost {

	/** The device: its screen as -Dscreen gives it (Robolectric's qualifiers, e.g. xlarge for a tablet), set before the app starts. */
	public static class Device extends RobolectricTestRunner {
		public Device(Class<?> test) throws InitializationError {
			super(test, defaultInjector().bind(GlobalConfigProvider.class,
					() -> new Config.Builder().setQualifiers(System.getProperty("screen", "")).build()).build());
		}
	}

	/** The steps of the service's operator, not of the person on the device. */
	private static final List<String> OPERATOR = Arrays.asList("announce", "push", "release");
	private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
	private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
	private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
	/** The system's permission question that the app asked, and the screen that asked it. */
	private Intent mAsk;
	private Activity mAsker;
	private int mShot, mStartId, mToasts;
	/** The calls that the stand-in had answered at the last turn (-1: one waited for its answer). */
	private long mCalls;
	/** Other people's phones, each by its name: the cookies of its session with the stand-in. */
	private final Map<String, Map<String, String>> mPhones = new HashMap<>();
	/** The app went to the background (Home): its screens are stopped until it comes back. */
	private boolean mBackground;
	private CloudServer mServer;
	/** The manifest's service that takes the pushes. */
	private String mMessaging;
	/** This device's registration token with the push service, and the notifications already reported. */
	private final String mPushToken = UUID.randomUUID().toString();
	private final Set<Notification> mNotified = Collections.newSetFromMap(new IdentityHashMap<>());

	@Test
	public void run() throws Exception {
		CloudServer server = mServer = StandIn.start();
		// the device's external storage, mounted with free space (Robolectric reports it removed and empty)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		System.out.println("[host] the device's screen: " + RuntimeEnvironment.getQualifiers());
		System.out.println("[host] cloud-service stand-in at " + POCloudConfig.getCustomServerUrl(RuntimeEnvironment.getApplication()));
		try {
			// the push service hands the app its registration token when the app first starts
			mMessaging = messagingService();
			RuntimeEnvironment.getApplication().startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
					.setClassName(RuntimeEnvironment.getApplication(), mMessaging).putExtra(FirebaseMessagingService.EXTRA_TOKEN, mPushToken));
			services();
			String file = System.getProperty("steps");
			List<String> steps = file == null || file.isEmpty() ? Collections.emptyList() : Files.readAllLines(new File(file).toPath());
			// the operator's steps at the head of the file: the service had them before the person opened the app
			int head = 0;
			for (; head < steps.size(); head++) {
				String step = steps.get(head).trim();
				if (step.isEmpty() || step.startsWith("#"))
					continue;
				if (!OPERATOR.contains(step.split("\\s+")[0]))
					break;
				try {
					step(step);
				} catch (Exception e) {
					System.out.println("[host] step failed: " + e);
				}
			}
			launch(launcher());
			report("start");
			show("wait");
			for (String step : steps.subList(head, steps.size())) {
				if (step.trim().isEmpty() || step.startsWith("#"))
					continue;
				try {
					step(step.trim());
				} catch (Exception | AssertionError e) {
					System.out.println("[host] step failed: " + e);
				}
				show(step.trim());
			}
		} finally {
			server.stop();
			keepStorage();
		}
	}

	/** The device's external storage, kept after the run under target/host/storage (Robolectric removes its own). */
	private static void keepStorage() throws Exception {
		Path from = Environment.getExternalStorageDirectory().toPath(), to = new File("target/host/storage").toPath();
		if (Files.exists(to))
			try (Stream<Path> old = Files.walk(to)) {
				old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		try (Stream<Path> all = Files.walk(from)) {
			for (Path f : (Iterable<Path>) all::iterator)
				if (Files.isDirectory(f))
					Files.createDirectories(to.resolve(from.relativize(f).toString()));
				else
					Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		System.out.println("[host] the device's storage is kept in " + to);
	}

	private static Intent launcher() {
		return new Intent(RuntimeEnvironment.getApplication(), ActLauncher.class).setAction(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	private void step(String step) throws Exception {
		String[] p = step.split("\\s+", 3);
		Activity a = mStack.isEmpty() ? null : top();
		List<String> anytime = Arrays.asList("launch", "put", "wait", "notification", "open", "phone", "announce", "push", "release");
		if (a == null && !anytime.contains(p[0]))
			throw new IllegalStateException("no screen is open ('launch' starts the app from its icon)");
		if (mBackground && !anytime.contains(p[0]))
			throw new IllegalStateException("the app is in the background ('launch' or a notification brings it back)");
		switch (p[0]) {
			case "tap": tapStep(a, step.substring(4).trim()); break;
			case "type": type("*".equals(p[1]) ? focused() : find(a, p[1]), p.length > 2 ? p[2] : ""); break;
			case "done": done("*".equals(p[1]) ? focused() : find(a, p[1])); break;
			case "back": back(a); break;
			case "up": tap(up(a), null); break;
			case "scroll": scroll(p.length > 1 && "up".equals(p[1]) ? -1 : 1); break;
			case "menu": menu(a, step.substring(5).trim()); break;
			case "open": open(new File(step.substring(5).trim())); break;
			case "put": put(step.substring(4).trim()); break;
			case "allow": allow(); break;
			case "print": print(new File(step.substring(6).trim())); break;
			case "rotate": rotate(); break;
			case "launch": launch(launcher()); break;
			case "home": home(); break;
			case "notification": notification(step.substring(13).trim()); break;
			case "phone": phone(step.split("\\s+", 4)); break;
			case "announce": announce(step.substring(9).trim()); break;
			case "push": push(new JSONObject(step.substring(5).trim())); break;
			case "release": release(step.split("\\s+")); break;
			case "wait": break;
			default: System.out.println("[host] unknown step: " + step);
		}
	}

	/** Idles the main looper while background work goes on, and brings up what the app started or finished. */
	private void settle() throws InterruptedException {
		for (int quiet = 0, i = 0; quiet < 15 && i < 300; i++) {
			boolean busy;
			try {
				busy = advance();
			} catch (RuntimeException | LinkageError e) {
				System.out.println("[host] the app crashed: " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
				busy = true;
			}
			if (busy) {
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(100);
			}
		}
	}

	/** One turn of the device: the main looper's clock moves on, so that delayed steps (a splash's wait) come due. */
	private boolean advance() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		if (!mStack.isEmpty())
			draw(top().getWindow().getDecorView()); // a frame, which moves what animates as it draws (a drawer opening)
		// a call of the app's to the stand-in that waits for its answer, or one answered since the last turn, whose answer the app handles
		long calls = mServer.answered();
		boolean busy = services() | pushes() | calls != mCalls;
		mCalls = calls;
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
			mAsk = next;
			mAsker = top();
			return true;
		}
		if (next != null) {
			launch(next);
			return true;
		}
		for (Iterator<ActivityController<? extends Activity>> it = mStack.iterator(); it.hasNext(); ) {
			ActivityController<? extends Activity> done = it.next();
			if (!done.get().isFinishing())
				continue;
			boolean wasTop = done == mStack.peek();
			it.remove();
			if (wasTop && !mBackground)
				done.pause().stop(); // one below the top was stopped when the next screen came up
			done.destroy();
			if (wasTop && !mStack.isEmpty()) {
				try {
					shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
				} catch (RuntimeException e) {
					// a screen that was not started for a result (one the host opened) hands back none
					if (!String.valueOf(e.getMessage()).startsWith("No intent matches"))
						throw e;
				}
				if (!mBackground)
					mStack.peek().restart().resume().windowFocusChanged(true);
			}
			return true;
		}
		return busy;
	}

	/** Runs the services that the app starts (manifest-declared), and ends those that stop. */
	private boolean services() {
		Application app = RuntimeEnvironment.getApplication();
		boolean busy = false;
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; busy = true) {
			// an intent that names no class goes to the manifest's service that matches it, if any (else nothing answers)
			ResolveInfo match = s.getComponent() == null ? app.getPackageManager().resolveService(s, 0) : null;
			if (s.getComponent() == null && match == null)
				continue;
			String name = match != null ? match.serviceInfo.name : s.getComponent().getClassName();
			try {
				ServiceController<? extends Service> c = mServices.get(name);
				if (c == null) {
					c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create();
					mServices.put(name, c);
					System.out.println("[host] the app started its service " + name);
				}
				c.withIntent(s).startCommand(0, ++mStartId);
			} catch (ClassNotFoundException e) {
				System.out.println("[host] could not start service " + s + ": " + e);
			}
		}
		for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; busy = true)
			stopService(s.getComponent().getClassName());
		for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(mServices.entrySet()))
			if (shadowOf(e.getValue().get()).isStoppedBySelf())
				busy |= stopService(e.getKey());
		return busy;
	}

	/** The push service: each push that the stand-in queued for this device's token starts the app's messaging service with its data. */
	private boolean pushes() {
		boolean busy = false;
		for (SharingRoutes.Push p : SharingRoutes.of(mServer).takePushes()) {
			if (!mPushToken.equals(p.pushId))
				continue;
			Intent push = new Intent().setClassName(RuntimeEnvironment.getApplication(), mMessaging);
			for (Map.Entry<String, String> e : p.data.entrySet())
				push.putExtra(e.getKey(), e.getValue());
			System.out.println("[host] a push arrives: " + p.data);
			RuntimeEnvironment.getApplication().startService(push);
			busy = true;
		}
		return busy;
	}

	/**
	 * Another person's phone (by its name, with its own session) calls a stand-in route over HTTP with a JSON body, as its app
	 * would, and the answer is printed; "id(/PATH)" in the body is the id of the file at that path of the person's drive.
	 */
	private void phone(String[] p) throws Exception {
		if (p.length < 3)
			throw new IllegalArgumentException("phone NAME ROUTE [JSON]");
		Map<String, String> cookies = mPhones.computeIfAbsent(p[1], k -> new HashMap<>());
		Matcher m = Pattern.compile("id\\((/[^)]*)\\)").matcher(p.length > 3 ? p[3] : "{}");
		StringBuffer body = new StringBuffer();
		while (m.find()) {
			SyncRoutes.Node n = cookies.containsKey("AID") ? SyncRoutes.of(mServer).drive(cookies.get("AID")).byPath("PATH://drive" + m.group(1)) : null;
			if (n == null)
				throw new IllegalArgumentException("no file " + m.group(1) + " in the drive of " + p[1] + " (signed in on that phone)");
			m.appendReplacement(body, n.fileId);
		}
		m.appendTail(body);
		HttpURLConnection c = (HttpURLConnection) new URL(mServer.getUrl() + "/api/1/" + p[2]).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		List<String> sent = new ArrayList<>();
		for (Map.Entry<String, String> e : cookies.entrySet())
			sent.add(e.getKey() + "=" + e.getValue());
		c.setRequestProperty("Cookie", String.join("; ", sent));
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		byte[] answer;
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			answer = in.readAllBytes();
		}
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(h.getKey()))
				continue;
			for (String set : h.getValue()) {
				String pair = set.split(";")[0];
				int eq = pair.indexOf('=');
				if (pair.substring(eq + 1).isEmpty())
					cookies.remove(pair.substring(0, eq));
				else
					cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		System.out.println("[host] the phone of " + p[1] + ": " + p[2] + " answers " + c.getResponseCode() + " " + new String(answer, StandardCharsets.UTF_8));
	}

	/** The service's operator publishes an app announcement: "ID TITLE | TEXT". */
	private void announce(String idTitleText) throws Exception {
		String[] p = idTitleText.split("\\s+", 2);
		int bar = p.length > 1 ? p[1].indexOf('|') : -1;
		if (bar < 0)
			throw new IllegalArgumentException("announce ID TITLE | TEXT");
		SharingRoutes.of(mServer).announce(Integer.parseInt(p[0]), p[1].substring(0, bar).trim(), p[1].substring(bar + 1).trim());
		System.out.println("[host] the operator publishes announcement " + p[0]);
	}

	/** The service's operator publishes a version of the app: "release VERSION MARKET_URL [mandatory]". */
	private void release(String[] p) {
		if (p.length < 3 || p.length > 3 && !"mandatory".equals(p[3]))
			throw new IllegalArgumentException("release VERSION MARKET_URL [mandatory]");
		mServer.state.publishAppVersion(p[1], p[2], p.length > 3);
		System.out.println("[host] the operator publishes version " + p[1] + (p.length > 3 ? ", mandatory" : ""));
	}

	/** The service's operator sends a push with these fields to every device that gave the service a push id. */
	private void push(JSONObject fields) throws Exception {
		Map<String, String> data = new HashMap<>();
		for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
			String k = it.next();
			data.put(k, fields.getString(k));
		}
		SharingRoutes.pushToAll(mServer, data);
	}

	/** The manifest's service that takes the pushes (a FirebaseMessagingService). */
	private static String messagingService() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services)
				if (FirebaseMessagingService.class.isAssignableFrom(Class.forName(s.name)))
					return s.name;
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("the manifest names no messaging service");
	}

	private boolean stopService(String name) {
		ServiceController<? extends Service> c = mServices.remove(name);
		if (c != null)
			c.destroy();
		return c != null;
	}

	private void launch(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName own = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
		Uri uri = intent.getData();
		if ((intent.getAction() == null || Intent.ACTION_VIEW.equals(intent.getAction())) && uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
				&& (own == null || !app.getPackageName().equals(own.getPackageName()))) {
			System.out.println("[host] the browser opens " + uri);
			return;
		}
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			System.out.println("[host] the system's chooser shows " + intent.getParcelableExtra(Intent.EXTRA_INTENT) + ", titled "
					+ intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
			return;
		}
		if (mBackground && !mStack.isEmpty() && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
			// the icon brings the app's task back as it was left
			mBackground = false;
			mStack.peek().restart().resume().windowFocusChanged(true);
			return;
		}
		if (own == null) {
			System.out.println("[host] no app on the device takes " + intent);
			return;
		}
		try {
			Class<? extends Activity> type = Class.forName(own.getClassName()).asSubclass(Activity.class);
			if (!mStack.isEmpty() && !mBackground)
				mStack.peek().windowFocusChanged(false).pause().stop();
			mBackground = false;
			mStack.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
		} catch (Exception | LinkageError e) {
			System.out.println("[host] could not start " + intent + ": " + e);
		}
	}

	private Activity top() {
		return mStack.peek().get();
	}

	/** The Home key: the app's top screen leaves the foreground (stopped, as under another app's), the app's task stays. */
	private void home() {
		mStack.peek().userLeaving().windowFocusChanged(false).pause().stop();
		mBackground = true;
	}

	/** The shade's tap on the notification with that title or text: its intent goes off, and an auto-cancel one goes away. */
	private static void notification(String text) throws Exception {
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		for (StatusBarNotification s : nm.getActiveNotifications()) {
			Notification n = s.getNotification();
			if (!text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
					&& !text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
				continue;
			if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				nm.cancel(s.getTag(), s.getId());
			if (n.contentIntent != null)
				n.contentIntent.send();
			return;
		}
		throw new IllegalArgumentException("no notification '" + text + "' is shown");
	}

	/**
	 * The windows on top, newest first: those over the top screen (its dialogs, popup menus, drop-down lists; one
	 * left by a screen below is not on top), then the screen itself.
	 */
	private List<View> windows() {
		View screen = top().getWindow().getDecorView();
		List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
		List<View> out = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			Context c = all.get(i).getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity))
				c = ((ContextWrapper) c).getBaseContext();
			if (all.get(i) != screen && all.get(i).isShown() && c == top())
				out.add(all.get(i));
		}
		out.add(screen);
		return out;
	}

	private void show(String step) throws Exception {
		settle();
		report(step);
	}

	private void report(String step) {
		System.out.println("[host] after '" + step + "': " + (mStack.isEmpty() ? "no activity" : mBackground ? "the device's home screen (the app in the background)" : top().getClass().getName()));
		for (StatusBarNotification s : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications())
			if (mNotified.add(s.getNotification()))
				System.out.println("[host]   notification: title '" + s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + "', text '"
						+ s.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "' ('notification TEXT')");
		if (mStack.isEmpty() || mBackground)
			return;
		View root = top().getWindow().getDecorView();
		System.out.println("[host]   texts: " + texts(root));
		webViews(root);
		for (View w : windows())
			if (w != root) {
				System.out.println("[host]   " + (w.getClass().getSimpleName().equals("DecorView") ? "dialog: " : "popup: ") + texts(w));
				webViews(w);
			}
		if (mAsk != null)
			System.out.println("[host]   the system asks to allow " + Arrays.toString(mAsk.getStringArrayExtra(PERMISSION_NAMES)) + " ('allow')");
		if (ShadowPrints.adapter != null)
			System.out.println("[host]   the system's print dialog shows " + ShadowPrints.name + " ('print PATH')");
		if (ShadowToast.shownToastCount() > mToasts)
			System.out.println("[host]   toast: " + ShadowToast.getTextOfLatestToast());
		mToasts = ShadowToast.shownToastCount();
		screenshot(root);
	}

	/** The texts that are shown: each view with a size, inside its window and its page (not another tab's page, a closed drawer). */
	private static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		for (View v : shown(root))
			if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect()))
				out.add(((TextView) v).getText().toString());
		return out;
	}

	/** What each shown web view was given to load: its URL, or the start of its data. */
	private static void webViews(View root) {
		for (View v : shown(root)) {
			if (!(v instanceof WebView))
				continue;
			ShadowWebView web = shadowOf((WebView) v);
			String data = (web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
					: web.getLastLoadData() != null ? web.getLastLoadData().data : "").replaceAll("\\s+", " ");
			if (web.getLastLoadedUrl() != null)
				System.out.println("[host]   web view: loads " + web.getLastLoadedUrl());
			else if (!data.isEmpty())
				System.out.println("[host]   web view: shows " + data.substring(0, Math.min(300, data.length())));
		}
	}

	private static Bitmap draw(View root) {
		if (root.getWidth() <= 0 || root.getHeight() <= 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The screen as it shows: the screen's window, and over it its dialogs and popups, each at its place (a dialog dims what lies below). */
	private void screenshot(View root) {
		try {
			Bitmap bitmap = draw(root);
			if (bitmap == null)
				return;
			Canvas canvas = new Canvas(bitmap);
			int[] rootAt = new int[2];
			root.getLocationOnScreen(rootAt);
			List<View> over = windows();
			Collections.reverse(over);
			for (View w : over) {
				if (w == root)
					continue;
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
				if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
					canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
				int[] at = new int[2];
				w.getLocationOnScreen(at);
				canvas.save();
				canvas.translate(at[0] - rootAt[0], at[1] - rootAt[1]);
				w.draw(canvas);
				canvas.restore();
			}
			File dir = new File("target/host");
			dir.mkdirs();
			File out = new File(dir, String.format("%02d.png", mShot++));
			try (FileOutputStream os = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			System.out.println("[host]   screenshot: " + out);
		} catch (Exception | LinkageError e) {
			System.out.println("[host]   no screenshot here: " + e);
		}
	}

	/**
	 * A view by its id name, else a shown view with that text or content description (a clickable one first), in the top window first,
	 * and one that a finger reaches (on screen, not covered within its window) before those it cannot;
	 * "ID of TEXT" (ID an id name) is the view with that id nearest the text, within the text's list row if it stands in one (a
	 * list row's button beside the row's name), and "ID_OR_TEXT #N" the Nth clickable view in that one (a button of a group that
	 * shows only icons).
	 */
	private View find(Activity a, String key) {
		int nth = key.lastIndexOf(" #");
		if (nth > 0) {
			int n = Integer.parseInt(key.substring(nth + 2));
			for (View v : shown(find(a, key.substring(0, nth))))
				if (v.isClickable() && --n == 0)
					return v;
			throw new IllegalArgumentException("no view '" + key + "' on screen");
		}
		int of = key.indexOf(" of ");
		int id = of > 0 ? a.getResources().getIdentifier(key.substring(0, of), "id", a.getPackageName()) : 0;
		if (id != 0) {
			for (View c = find(a, key.substring(of + 4)); c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
				for (View v : shown(c))
					if (v.getId() == id)
						return v;
				if (c.getParent() instanceof AdapterView || c.getParent() instanceof RecyclerView)
					break; // the row holds none: another row's is not this one's
			}
			throw new IllegalArgumentException("no view '" + key + "' on screen");
		}
		id = a.getResources().getIdentifier(key, "id", a.getPackageName());
		List<View> found = new ArrayList<>();
		for (View root : windows()) {
			for (View v : shown(root))
				if (id != 0 && v.getId() == id)
					found.add(v);
			found.addAll(byText(root, key));
		}
		for (View v : found)
			if (reachable(v))
				return v;
		if (found.isEmpty())
			throw new IllegalArgumentException("no view '" + key + "' on screen");
		return found.get(0);
	}

	/** The views with that text, buttons before labels (a settings row's title beside its button). */
	private static List<View> byText(View root, String text) {
		List<View> buttons = new ArrayList<>(), labels = new ArrayList<>();
		for (View v : shown(root))
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
					|| v.getContentDescription() != null && text.contentEquals(v.getContentDescription()))
				(v.isClickable() ? buttons : labels).add(v);
		buttons.addAll(labels);
		return buttons;
	}

	/** Whether a touch at the middle of the view's part on screen reaches it within its window: no view drawn above it there takes it. */
	static boolean reachable(View v) {
		Rect r = new Rect();
		return v.getGlobalVisibleRect(r) && reaches(v.getRootView(), r.exactCenterX(), r.exactCenterY(), v);
	}

	/** Follows the touch at (x, y) of the group into its children, topmost first, as the group hands it on. */
	private static boolean reaches(View group, float x, float y, View target) {
		if (group == target)
			return true;
		for (View c : onTop(group)) {
			float[] at = within(group, c, x, y);
			if (at == null)
				continue;
			boolean holds = false;
			for (View p = target; p != null && !holds; p = p.getParent() instanceof View ? (View) p.getParent() : null)
				holds = p == c;
			if (holds)
				return !shut(group, c) && reaches(c, at[0], at[1], target);
			if (takes(c, at[0], at[1]))
				return false;
		}
		return false;
	}

	/** Whether the child lies beside an open drawer of the group (a drawer layout), which takes every touch outside it. */
	private static boolean shut(View group, View c) {
		if (!(group instanceof DrawerLayout))
			return false;
		for (View d : onTop(group))
			if (d != c && ((DrawerLayout.LayoutParams) d.getLayoutParams()).gravity != Gravity.NO_GRAVITY && ((DrawerLayout) group).isDrawerOpen(d))
				return true;
		return false;
	}

	/** Whether the view, or one in it at (x, y), takes a touch there (the touch goes no further below). */
	private static boolean takes(View v, float x, float y) {
		if (v.isClickable() || v.isLongClickable() || v instanceof AdapterView || v instanceof ScrollView || v instanceof ScrollingView)
			return true;
		for (View c : onTop(v)) {
			float[] at = within(v, c, x, y);
			if (at != null && takes(c, at[0], at[1]))
				return true;
		}
		return false;
	}

	/** The group's point (x, y) in the child's own coordinates, or null where the child does not stand there. */
	private static float[] within(View group, View c, float x, float y) {
		float cx = x + group.getScrollX() - c.getX(), cy = y + group.getScrollY() - c.getY();
		return cx < 0 || cy < 0 || cx >= c.getWidth() || cy >= c.getHeight() ? null : new float[] { cx, cy };
	}

	/** The group's visible children in the order that a touch tries them: the highest first, then the last drawn. */
	private static List<View> onTop(View group) {
		List<View> out = new ArrayList<>();
		if (group instanceof ViewGroup)
			for (int i = ((ViewGroup) group).getChildCount() - 1; i >= 0; i--)
				if (((ViewGroup) group).getChildAt(i).getVisibility() == View.VISIBLE)
					out.add(((ViewGroup) group).getChildAt(i));
		out.sort(Comparator.comparing(View::getZ).reversed());
		return out;
	}

	/** The focused field of the top window (one without an id: tap it first). */
	private View focused() {
		View v = windows().get(0).findFocus();
		if (v == null)
			throw new IllegalArgumentException("no field has the focus (tap it first)");
		return v;
	}

	/** "tap ID X Y": a finger at that point of the view (in dp from its top left); else the view by its key, at its middle. */
	private void tapStep(Activity a, String key) {
		String[] at = key.split(" ");
		if (at.length == 3 && at[1].matches("[0-9.]+") && at[2].matches("[0-9.]+") && a.getResources().getIdentifier(at[0], "id", a.getPackageName()) != 0) {
			float dp = a.getResources().getDisplayMetrics().density;
			tap(find(a, at[0]), new float[] { Float.parseFloat(at[1]) * dp, Float.parseFloat(at[2]) * dp });
		} else {
			tap(find(a, key), null);
		}
	}

	/**
	 * A person's tap: a touch (down, then up) at that point of the view (its own coordinates), else at the middle of its part on
	 * screen, handed to its window, which gives it to whatever is there (the innermost view that takes touches; a disabled one
	 * takes it and does nothing). A view under a dialog or popup cannot be tapped; a popup above that watches for touches outside
	 * it is told of the touch, and one that takes every touch (focusable, touch-modal) takes a touch beside it, so closes.
	 */
	private void tap(View v, float[] point) {
		Rect r = new Rect();
		if (!v.getGlobalVisibleRect(r))
			throw new IllegalArgumentException("the view is not on screen (scroll to it)");
		float x = r.exactCenterX(), y = r.exactCenterY();
		if (point != null) {
			int[] in = new int[2];
			v.getLocationInWindow(in);
			x = in[0] + point[0];
			y = in[1] + point[1];
			if (!r.contains((int) x, (int) y))
				throw new IllegalArgumentException("that point of the view is not on screen");
		}
		View window = v.getRootView();
		int[] at = new int[2];
		window.getLocationOnScreen(at);
		float screenX = at[0] + x, screenY = at[1] + y;
		List<View> outside = new ArrayList<>();
		for (View w : windows()) {
			if (w == window)
				break;
			int[] wAt = new int[2];
			w.getLocationOnScreen(wAt);
			boolean over = new Rect(wAt[0], wAt[1], wAt[0] + w.getWidth(), wAt[1] + w.getHeight()).contains((int) screenX, (int) screenY);
			if (over || modal(w) && !popup(w))
				throw new IllegalStateException("a dialog or popup covers it: close that first");
			if (modal(w)) {
				// the window manager hands a touch-modal popup every touch, this one beside it too
				window = w;
				x = screenX - wAt[0];
				y = screenY - wAt[1];
				System.out.println("[host] the popup over the screen takes the touch beside it");
				break;
			}
			if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0)
				outside.add(w);
		}
		long t = SystemClock.uptimeMillis();
		for (View w : outside) {
			MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
			w.dispatchTouchEvent(e);
			e.recycle();
		}
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
			window.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** A popup (a window of the screen's own, as a PopupWindow's), not a dialog. */
	private static boolean popup(View window) {
		int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
		return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
	}

	/** Back goes as the key to the top window that takes keys: the screen (its own Back, see DeviceBack), else its dialog or popup. */
	private void back(Activity a) {
		View w = a.getWindow().getDecorView();
		for (View top : windows())
			if (modal(top) || top == w) {
				w = top;
				break;
			}
		key(w, KeyEvent.KEYCODE_BACK);
	}

	/** A key pressed and let go, handed to the window, as the device's keys go. */
	private static void key(View window, int code) {
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/**
	 * The device's Back for a screen, which Robolectric's own Back skips (it neither pops framework fragments nor runs the
	 * screen's own finish()): an expanded action view collapses, else the last framework fragment goes, else the screen finishes.
	 */
	@Implements(Activity.class)
	public static class DeviceBack extends ShadowActivity {
		@RealObject
		private Activity mScreen;

		@Implementation
		@Override
		protected void onBackPressed() {
			if (mScreen.getActionBar() != null && mScreen.getActionBar().collapseActionView())
				return;
			FragmentManager fragments = mScreen.getFragmentManager();
			if (!fragments.isStateSaved() && fragments.popBackStackImmediate())
				return;
			mScreen.finish();
		}
	}

	/** A window that takes every touch and key (a dialog), not one that lets the rest go below it (a tooltip). */
	private static boolean modal(View window) {
		int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
		return (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
	}

	/** The toolbar's navigation button (drawer toggle or up), which has neither id nor text. */
	static View up(Activity a) {
		for (View v : shown(a.getWindow().getDecorView()))
			if (v instanceof ImageButton && v.getParent() instanceof Toolbar && ((ImageButton) v).getDrawable() == ((Toolbar) v.getParent()).getNavigationIcon())
				return v;
		throw new IllegalArgumentException("no navigation button on screen");
	}

	/** A person's swipe down (direction 1) or up (-1) the first list or scroll view that a finger reaches (the top window's first), by its height. */
	private void scroll(int direction) {
		List<View> all = new ArrayList<>();
		for (View root : windows())
			all.addAll(shown(root));
		for (View v : all) {
			if (!reachable(v))
				continue; // one that stands off screen (another page of a pager) or that a view above it covers
			if (v instanceof AbsListView) {
				((AbsListView) v).scrollListBy(direction * v.getHeight());
				return;
			}
			if (v instanceof ScrollView || v instanceof ScrollingView) {
				v.scrollBy(0, direction * v.getHeight());
				return;
			}
		}
		throw new IllegalArgumentException("nothing to scroll on screen");
	}

	/** The view and the views in it that are shown, in layout order. */
	private static List<View> shown(View root) {
		List<View> out = new ArrayList<>();
		views(root, out);
		return out;
	}

	private static void views(View v, List<View> out) {
		if (!v.isShown())
			return;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), out);
	}

	/** The screen's own options menu, as its toolbar holds it; a person picks only what is visible and enabled, in a submenu too. */
	private void menu(Activity a, String title) {
		for (View v : shown(a.getWindow().getDecorView())) {
			Menu menu = v instanceof Toolbar ? ((Toolbar) v).getMenu() : v instanceof android.widget.Toolbar ? ((android.widget.Toolbar) v).getMenu() : null;
			MenuItem item = menu == null ? null : item(menu, title);
			if (item != null) {
				menu.performIdentifierAction(item.getItemId(), 0);
				return;
			}
		}
		throw new IllegalArgumentException("no menu item '" + title + "'");
	}

	private static MenuItem item(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (!item.isVisible() || !item.isEnabled())
				continue;
			if (item.getTitle() != null && title.contentEquals(item.getTitle()))
				return item;
			MenuItem sub = item.hasSubMenu() ? item(item.getSubMenu(), title) : null;
			if (sub != null)
				return sub;
		}
		return null;
	}

	/**
	 * The keyboard types into the view: a one-line field's text becomes TEXT (as a person empties it and types); a view that takes
	 * its text from the keyboard's input connection (a document view, a many-line editor) has TEXT committed where its cursor
	 * stands, each "\n" the Enter key.
	 */
	private static void type(View v, String text) {
		focus(v);
		if (v instanceof TextView && (((TextView) v).getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
			((TextView) v).setText(text);
			return;
		}
		InputConnection ic = connect(v, new EditorInfo());
		String[] lines = text.split("\\\\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				enter(ic);
			if (!lines[i].isEmpty())
				ic.commitText(lines[i], 1);
		}
	}

	/** The keyboard's action key on the field: its action (Done unless the field names another), Enter on a many-line field. */
	private static void done(View v) {
		EditorInfo info = new EditorInfo();
		InputConnection ic = connect(v, info);
		int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
		if ((info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0 || (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0
				|| action == EditorInfo.IME_ACTION_NONE)
			enter(ic);
		else
			ic.performEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
	}

	/** The view takes the focus, as a tap on it gives it: the keyboard types only into the focused field. */
	private static void focus(View v) {
		if (!v.hasFocus() && !v.requestFocus())
			throw new IllegalStateException("the view takes no focus, so the keyboard types nothing into it");
	}

	/** The keyboard's connection to the view, which takes the focus first. */
	private static InputConnection connect(View v, EditorInfo info) {
		focus(v);
		InputConnection ic = v.onCreateInputConnection(info);
		if (ic == null)
			throw new IllegalArgumentException("the view takes no typing");
		return ic;
	}

	/**
	 * The Enter key as the keyboard sends it (a soft key that keeps the window in touch mode), which the window takes from its
	 * input queue before the keyboard types on.
	 */
	private static void enter(InputConnection ic) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			ic.sendKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_ENTER, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE, InputDevice.SOURCE_KEYBOARD));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the file to the app as another app would: an ACTION_VIEW intent, to the launcher when no screen claims it. */
	private void open(File file) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file.getAbsoluteFile()), mime);
		if (intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null)
			intent.setClass(RuntimeEnvironment.getApplication(), ActLauncher.class);
		else
			intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		launch(intent);
	}

	/** A file of the user's, already in a folder of the device's external storage: SRC is the longest leading part that names a file. */
	private static void put(String srcAndDir) throws Exception {
		File src = new File(srcAndDir);
		String dir = "";
		for (int cut = srcAndDir.length(); !src.isFile(); ) {
			cut = srcAndDir.lastIndexOf(' ', cut - 1);
			if (cut < 0)
				throw new IllegalArgumentException("no file " + srcAndDir);
			src = new File(srcAndDir.substring(0, cut));
			dir = srcAndDir.substring(cut + 1).trim();
		}
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		Files.copy(src.toPath(), new File(folder, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The user grants what the system's permission dialog asks, and the asking screen hears so. */
	private void allow() {
		if (mAsk == null)
			throw new IllegalStateException("the system asks nothing");
		String[] names = mAsk.getStringArrayExtra(PERMISSION_NAMES);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
		Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, new int[names.length]);
		Intent ask = mAsk;
		mAsk = null;
		shadowOf(mAsker).receiveResult(ask, Activity.RESULT_OK, answer);
	}

	/** The system's "Save as PDF" printer takes the waiting print job: the app's adapter lays it out on A4 and writes it to the file. */
	private void print(File out) throws Exception {
		PrintDocumentAdapter adapter = ShadowPrints.adapter;
		if (adapter == null)
			throw new IllegalStateException("no print job waits");
		ShadowPrints.adapter = null;
		PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("pdf", "PDF", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS)
				.setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
		PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
		adapter.onStart();
		adapter.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				laidOut[0] = info;
			}

			@Override
			public void onLayoutFailed(CharSequence error) {
				System.out.println("[host] printing failed: " + error);
			}
		}, new Bundle());
		settle();
		if (laidOut[0] != null) {
			out.getAbsoluteFile().getParentFile().mkdirs();
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
			adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
				@Override
				public void onWriteFinished(PageRange[] pages) {
					System.out.println("[host] the printer saved " + laidOut[0].getName() + " (" + laidOut[0].getPageCount() + " pages) as " + out);
				}

				@Override
				public void onWriteFailed(CharSequence error) {
					System.out.println("[host] printing failed: " + error);
				}
			}); // the adapter closes what it wrote to, as the spooler's end is the system's
			settle();
		}
		adapter.onFinish();
	}

	/** The phone turned: the configuration changes, and the top screen is recreated unless it handles the change. */
	private void rotate() {
		boolean portrait = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
		mStack.peek().configurationChange().visible().windowFocusChanged(true);
	}
}
