package com.privenex.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActNLoginRegist;
import com.privenex.service.setting.ActPOSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloudservice.CloudServer;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the first screen, sign-up, the home, its drawer and the
 * settings. On each screen every control and text that shows has a size, lies on the screen, and a touch at its middle
 * reaches each control.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = StandIn.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// the device's external storage, mounted with free space
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void eachControlOnTheWayInIsOnScreenAndTakesATouch() {
		Activity main = next(Robolectric.buildActivity(ActLauncher.class).setup().get(), ActNLoginMain.class);
		usable(main.getWindow().getDecorView());

		touch(main.findViewById(R.id.btnRegist));
		ShadowActivity.IntentForResult toRegist = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("Create account opened no screen", toRegist);
		Activity regist = Robolectric.buildActivity(ActNLoginRegist.class, toRegist.intent).setup().get();
		usable(regist.getWindow().getDecorView());
		for (int id : new int[] { R.id.etName, R.id.etEmail, R.id.etPw })
			((TextView) regist.findViewById(id)).setText(id == R.id.etName ? "Ann" : id == R.id.etEmail ? "ann@example.com" : "secret12");
		touch(regist.findViewById(R.id.cbCheck));
		touch(regist.findViewById(R.id.cbCheck2));
		touch(regist.findViewById(R.id.btnRegistConfirm));
		StandIn.waitFor(regist::isFinishing);
		shadowOf(main).receiveResult(toRegist.intent, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());

		Activity home = next(main, ActNHome.class);
		usable(home.getWindow().getDecorView());
		touch(AppHost.up(home));
		frames(home);
		View drawer = drawer(home);
		assertNotNull("the drawer did not open", drawer);
		usable(drawer);
		touch(drawer.findViewById(R.id.ibSetting));
		usable(next(home, ActPOSetting.class).getWindow().getDecorView());
	}

	/** The screen that the activity starts next, brought up once the app has handled what it waited for. */
	private Activity next(Activity from, Class<? extends Activity> type) {
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a splash's wait comes due
			next = shadowOf(from).getNextStartedActivity();
			if (next == null)
				pause();
		}
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(type, next).setup().get();
		frames(a);
		return a;
	}

	/** Real time for the app's background work (answers of the stand-in). */
	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Frames of the screen (the main looper's clock moves on as it draws, which ends what animates, a drawer opening) until
	 * the app's calls to the stand-in have been answered and handled and a moment has passed.
	 */
	private void frames(Activity a) {
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int quiet = 0, i = 0; quiet < 10 && i < 300; i++) {
			long calls = mServer.answered();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			root.draw(new Canvas(bitmap));
			pause();
			quiet = calls >= 0 && calls == mServer.answered() ? quiet + 1 : 0;
		}
	}

	private static View drawer(Activity a) {
		for (View v : shown(a.getWindow().getDecorView()))
			if (v.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != Gravity.NO_GRAVITY
					&& ((DrawerLayout) v.getParent()).isDrawerOpen(v))
				return v;
		return null;
	}

	/** A finger at the middle of the view: it must reach the view there, which then takes the touch. */
	private static void touch(View v) {
		if (!AppHost.reachable(v))
			fail("a touch does not reach " + name(v));
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
			v.getRootView().dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each control and text shown in the part: a size, on the screen (unless it scrolls), and each control reached by a touch. */
	private static void usable(View part) {
		View root = part.getRootView();
		Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
		for (View v : shown(part)) {
			boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
			Rect r = new Rect();
			boolean seen = v.getGlobalVisibleRect(r), whole = seen && r.width() == v.getWidth() && r.height() == v.getHeight() && screen.contains(r);
			if (!v.isClickable() && !text || paged(v) && !seen)
				continue;
			assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			// a view in one that scrolls may lie beyond its part on screen: scrolling brings it there
			assertTrue(name(v) + " is off the screen", whole || scrolls(v));
			assertTrue("a touch does not reach " + name(v), !v.isClickable() || !whole || AppHost.reachable(v));
		}
	}

	/** Whether the view lies in one that scrolls or pages (its part off the screen is reached by scrolling). */
	private static boolean scrolls(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ScrollingView)
				return true;
		return false;
	}

	/** Whether the view lies on a page of a pager (another page than the shown one lies beside the screen). */
	private static boolean paged(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
			if (p instanceof ViewPager)
				return true;
		return false;
	}

	/** The views shown in the part: visible, and not faded out to nothing. */
	private static List<View> shown(View v) {
		List<View> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f)
			return out;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(shown(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	private static String name(View v) {
		String id = v.getClass().getSimpleName();
		try {
			id = v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// a view without an id, or with one that the code made
		}
		return id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " of " + v.getContext().getClass().getSimpleName();
	}
}
