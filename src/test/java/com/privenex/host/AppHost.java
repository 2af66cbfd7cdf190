package com.privenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.ActLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import cloudservice.CloudServer;

/**
 * The start command (README): the host's part of running the app, nothing of the app's logic. Robolectric
 * builds the Application from the manifest; this starts the cloud-service stand-in on 127.0.0.1 and points
 * the app at it through its custom-server setting, launches ActLauncher, starts each activity that the app
 * starts, and carries out the steps of the file given by -Dsteps (one per line):
 * tap ID_OR_TEXT | type ID TEXT | back | menu TITLE | open PATH | wait.
 * After each step it prints the foreground activity and the texts on screen and saves a screenshot under
 * target/host. It asserts nothing; surefire leaves it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
	private int mShot;

	@Test
	public void run() throws Exception {
		CloudServer server = StandIn.start();
		// the device's free space (Robolectric reports none, which the home warns about)
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
		System.out.println("[host] cloud-service stand-in at " + POCloudConfig.getCustomServerUrl(RuntimeEnvironment.getApplication()));
		try {
			launch(new Intent(RuntimeEnvironment.getApplication(), ActLauncher.class).setAction(Intent.ACTION_MAIN));
			report("start");
			show("wait");
			String file = System.getProperty("steps");
			List<String> steps = file == null || file.isEmpty() ? Collections.emptyList() : Files.readAllLines(new File(file).toPath());
			for (String step : steps) {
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
		}
	}

	private void step(String step) throws Exception {
		String[] p = step.split("\\s+", 3);
		Activity a = top();
		switch (p[0]) {
			case "tap": tap(find(a, step.substring(4).trim())); break;
			case "type": ((TextView) find(a, p[1])).setText(p.length > 2 ? p[2] : ""); break;
			case "back":
				Dialog d = ShadowDialog.getLatestDialog();
				if (d != null && d.isShowing()) d.onBackPressed(); else a.onBackPressed();
				break;
			case "menu": menu(a, step.substring(5).trim()); break;
			case "open": open(new File(step.substring(5).trim())); break;
			case "wait": break;
			default: System.out.println("[host] unknown step: " + step);
		}
	}

	/** Idles the main looper while background work goes on, and brings up what the app started or finished. */
	private void settle() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int quiet = 0, i = 0; quiet < 15 && i < 300; i++) {
			// the main looper's clock moves on too, so that delayed steps (a splash's wait) come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				launch(next);
				quiet = 0;
			} else if (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
				ActivityController<? extends Activity> done = mStack.pop();
				done.pause().stop().destroy();
				if (!mStack.isEmpty()) {
					shadowOf(mStack.peek().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
					mStack.peek().restart().resume();
				}
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(100);
			}
		}
	}

	private void launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			if (!mStack.isEmpty())
				mStack.peek().pause().stop();
			mStack.push(Robolectric.buildActivity(type, intent).setup());
		} catch (Exception | LinkageError e) {
			System.out.println("[host] could not start " + intent + ": " + e);
		}
	}

	private Activity top() {
		return mStack.peek().get();
	}

	private void show(String step) throws Exception {
		settle();
		report(step);
	}

	private void report(String step) {
		System.out.println("[host] after '" + step + "': " + (mStack.isEmpty() ? "no activity" : top().getClass().getName()));
		if (mStack.isEmpty())
			return;
		List<String> texts = new ArrayList<>();
		View root = top().getWindow().getDecorView();
		texts(root, texts);
		System.out.println("[host]   texts: " + texts);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			List<String> dialog = new ArrayList<>();
			texts(d.getWindow().getDecorView(), dialog);
			System.out.println("[host]   dialog: " + dialog);
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("[host]   toast: " + ShadowToast.getTextOfLatestToast());
		screenshot(root);
	}

	private static void texts(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	private void screenshot(View root) {
		try {
			if (root.getWidth() <= 0 || root.getHeight() <= 0)
				return;
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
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

	/** A view by its id name, else a shown TextView with that text, in the latest dialog first. */
	private static View find(Activity a, String key) {
		Dialog d = ShadowDialog.getLatestDialog();
		List<View> roots = new ArrayList<>();
		if (d != null && d.isShowing())
			roots.add(d.getWindow().getDecorView());
		roots.add(a.getWindow().getDecorView());
		int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
		for (View root : roots) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v == null)
				v = byText(root, key);
			if (v != null)
				return v;
		}
		throw new IllegalArgumentException("no view '" + key + "' on screen");
	}

	private static View byText(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the view, the clickable view that holds it, or the list item that holds it. */
	private static void tap(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				return;
			}
			if (c.isClickable()) {
				c.performClick();
				return;
			}
		}
		v.performClick();
	}

	private static void menu(Activity a, String title) {
		Menu menu = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle() != null && title.contentEquals(item.getTitle())) {
				a.onOptionsItemSelected(item);
				return;
			}
		}
		throw new IllegalArgumentException("no menu item '" + title + "'");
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
}
