package com.privenex.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.material.fragment.FmtPOMFileVersion;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.search.ActFileSearch;
import com.privenex.service.search.FileSearchMgr;
import com.privenex.service.search.FmtSearchResult;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.privenex.office.link.R;
import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.FreshDrive;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.ActLauncher;
import com.privenex.service.messaging.SignedIn;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The file jobs of the home screen, from the ActNHome that the launcher opens for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeFileJobsTest {
	private File mRoot;
	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = signedInOnAFreshDrive();
		mRoot = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		mRoot.mkdirs();
		Files.write(new File(mRoot, "report.docx").toPath(), new byte[100]);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(mRoot, "pack.zip")))) {
			out.putNextEntry(new ZipEntry("Docs/a.txt"));
			out.write("hi".getBytes());
		}
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * No document that an editor of an earlier test keeps for restoring: the editors leave the process-wide auto-save,
	 * whose timers run in real time and fire for every editor still in it, and their copies are gone. The home would first
	 * offer the restored copy, and a storage's row then opens nothing.
	 */
	static void noDocumentsToRestore() {
		try {
			Field editors = EvAutoSaveProc.class.getDeclaredField("m_oOnAutoSaveFiredListeners");
			editors.setAccessible(true);
			((List<?>) editors.get(EvAutoSaveProc.getInstance())).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		File[] restore = new File(FmFileDefine.AUTO_RESTORE_PATH).listFiles();
		for (int i = 0; restore != null && i < restore.length; i++)
			restore[i].delete();
	}

	/** Ann signed in on the stand-in, storage granted, and nothing of another test's drive left. */
	static CloudServer signedInOnAFreshDrive() throws Exception {
		// a fresh start: no drive is left from another test's home (their operators open files from it)
		PODriveHelper.clearDrive();
		// and no drive API of another test's account (it keeps that drive's revision)
		FmOperationAPIFactory.releaseAPIMap();
		FreshDrive.reset();
		// the stand-in starts each test with a new drive under the same user id: the last drive's
		// files are dropped as the app drops another account's
		PoLinkFileUtil.resetAllPOData(RuntimeEnvironment.getApplication());
		// and no user's usage left in the process-wide user info (an exceeded one blocks new documents)
		PoLinkUserInfo.getInstance().resetUserLevel();
		// the home asks the drive's lists once per process (its first start): this test's home is a first start
		PoLinkDriveUtil.setInitailizedDriveData(false);
		noDocumentsToRestore();
		CloudServer server = SignedIn.as("ann@example.com");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		return server;
	}

	/** The home as the app opens it: the launcher, for the signed-in user, starts ActNHome. */
	public static ActNHome openHome() throws InterruptedException {
		ActivityController<ActLauncher> launcher = Robolectric.buildActivity(ActLauncher.class).setup();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(launcher.get()).getNextStartedActivity();
			if (next == null)
				Thread.sleep(20);
		}
		assertEquals(ActNHome.class.getName(), next.getComponent().getClassName());
		ActNHome home = Robolectric.buildActivity(ActNHome.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Clicks the navigator's row whose title is the given text. */
	static void clickStorage(ActNHome home, String title) {
		View row = findText(home.findViewById(R.id.navigator), title);
		assertNotNull("the navigator lists " + title, row);
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof FmFileItem && name.equals(((FmFileItem) o).getFullFileName()))
				return i;
		}
		return -1;
	}

	static ListView browserList(ActNHome home) {
		FmtHomeFileBrowser browser = (FmtHomeFileBrowser) home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG);
		assertNotNull("the file browser opens", browser);
		return (ListView) browser.getView().findViewById(R.id.lvFileBrowser);
	}

	@Test
	public void theHomeShowsTheSignedInUsersNavigatorAndCardsInWords() throws Exception {
		ActNHome home = openHome();
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		assertNotNull(screen.getView().findViewById(R.id.famDown));
		// a signed-in free user is asked to upgrade, not to sign in
		assertNotNull(findText(home.findViewById(R.id.navigator), home.getString(R.string.navi_banner_upgrade)));
		// the cards speak words, not status names
		assertFalse(texts(screen.getView()).stream().anyMatch(t -> t.matches("[A-Z0-9_]{6,}")));
	}

	static java.util.List<String> texts(View v) {
		java.util.List<String> out = new java.util.ArrayList<>();
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	@Test
	public void theNavigatorOpensLocalStorageAndADocumentStartsItsEditor() throws Exception {
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));

		ListView list = browserList(home);
		int doc = position(list, "report.docx");
		assertTrue("local storage lists its files", doc >= 0);

		list.performItemClick(list.getChildAt(doc), doc, doc);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertNotNull("opening a document starts its editor", started);
		assertEquals("com.privenex.office.word.UxWordEditorActivity", started.getComponent().getClassName());
		assertEquals(new File(mRoot, "report.docx").getAbsolutePath(), started.getStringExtra("key_filename"));
	}

	@Test
	public void theSortMenuOrdersLocalStorageByNameOrSize() throws Exception {
		Files.write(new File(mRoot, "a.txt").toPath(), new byte[1]);
		Files.write(new File(mRoot, "big.txt").toPath(), new byte[5000]);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));

		shadowOf(home).clickMenuItem(R.id.sortByName);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = browserList(home);
		assertTrue(position(list, "a.txt") < position(list, "big.txt") && position(list, "big.txt") < position(list, "report.docx"));

		shadowOf(home).clickMenuItem(R.id.sortBySize);
		shadowOf(Looper.getMainLooper()).idle();
		ListView sized = browserList(home);
		// 100 bytes lie between 1 and 5000
		int a = position(sized, "a.txt"), report = position(sized, "report.docx"), big = position(sized, "big.txt");
		assertTrue(Math.min(a, big) < report && report < Math.max(a, big));
	}

	@Test
	public void aZipInLocalStorageBrowsesLikeAFolder() throws Exception {
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));
		ListView list = browserList(home);
		int zip = position(list, "pack.zip");
		list.performItemClick(list.getChildAt(zip), zip, zip);
		shadowOf(Looper.getMainLooper()).idle();

		list = browserList(home);
		assertTrue("the zip's folder is listed", position(list, "Docs") >= 0);
	}

	@Test
	public void aZipOfKoreanNamesOpensItsNamesReadInTheEncodingChosenAndBackLeadsToItsFolder() throws Exception {
		// an MS949 name without the UTF-8 flag, as a Korean zip tool writes it, in a folder of the device
		new File(mRoot, "Reports").mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(mRoot, "Reports/korean.zip")), Charset.forName("MS949"))) {
			out.putNextEntry(new ZipEntry("\ubcf4\uace0\uc11c.txt"));
			out.write("hi".getBytes());
		}
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));
		// (the navigator's pane, which the storage's tap closes, slides shut as the screen is drawn: Back then goes to the list)
		drawFrames(home, 30);
		ListView list = browserList(home);
		int folder = position(list, "Reports");
		list.performItemClick(list.getChildAt(folder), folder, folder);
		shadowOf(Looper.getMainLooper()).idle();
		list = browserList(home);
		int zip = position(list, "korean.zip");
		list.performItemClick(list.getChildAt(zip), zip, zip);
		shadowOf(Looper.getMainLooper()).idle();
		// the zip opens, its name read as the zip format reads unflagged names (CP437), and its loading ends with the list
		String unread = new String("\ubcf4\uace0\uc11c.txt".getBytes("MS949"), "IBM437");
		assertTrue(position(browserList(home), unread) >= 0);
		assertFalse("no loading is left up", loadingShown());

		((Spinner) home.findViewById(R.id.encoding_spinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(position(browserList(home), "\ubcf4\uace0\uc11c.txt") >= 0);
		assertFalse("no loading is left up", loadingShown());

		// Back leaves the zip for the folder it is in, and Back again goes up from that folder
		home.onBackPressed();
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return position(browserList(home), "korean.zip") >= 0;
		});
		home.onBackPressed();
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return position(browserList(home), "Reports") >= 0;
		});
	}

	/** Draws the screen frame by frame, 16 ms apart: the navigator's pane slides as it is drawn. */
	public static void drawFrames(ActNHome home, int frames) {
		View decor = home.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(new Canvas(frame));
		}
	}

	@Test
	public void theContentLiesInPlaceOnceTheNavigatorClosesOnHomeOrAList() throws Exception {
		// a first start opens the navigator as a hint, which closes 2 s later
		ActNHome home = openHome();
		View content = home.findViewById(R.id.contentFrame);
		drawFrames(home, 30);
		clickStorage(home, home.getString(R.string.home_title));
		drawFrames(home, 200);
		assertEquals(0f, content.getTranslationX(), 0f);

		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		drawFrames(home, 30);
		clickStorage(home, home.getString(R.string.sdcard));
		drawFrames(home, 30);
		assertEquals(0f, content.getTranslationX(), 0f);
	}

	@Test
	public void theToolbarsTitleReadsOnTheBarsColour() throws Exception {
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));
		drawFrames(home, 200);
		TextView title = (TextView) home.getSupportActionBar().getCustomView();
		Drawable bar = home.findViewById(R.id.toolbar).getBackground();
		assertTrue("the toolbar has a colour of its own", bar instanceof ColorDrawable);
		assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) bar).getColor()) >= 4.5);
	}

	@Test
	public void theLastRowsMenuScrollsClearOfTheNewDocumentButton() throws Exception {
		for (int i = 0; i < 8; i++)
			Files.write(new File(mRoot, "memo" + i + ".txt").toPath(), new byte[10]);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));
		ListView list = browserList(home);
		list.setSelection(list.getCount() - 1);
		drawFrames(home, 200);
		View menu = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ibFileMenu);
		// a finger's tap at the middle of the last row's menu button, as the window hands it on
		int[] at = new int[2];
		menu.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + menu.getWidth() / 2f, at[1] + menu.getHeight() / 2f, 0));
		drawFrames(home, 30);
		Fragment panel = home.getSupportFragmentManager().findFragmentById(R.id.rightPanel);
		assertTrue("the row's menu opens its info", panel instanceof FmtFileInfo);
		assertEquals(((FmFileItem) menu.getTag()).getFullFileName(), ((TextView) panel.getView().findViewById(R.id.tvFilename)).getText().toString());
	}

	private static boolean loadingShown() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AppCompatProgressDialog && d.isShowing());
	}

	@Test
	public void theFileMenuOfAHomeFileOpensItsInfo() throws Exception {
		ActNHome home = openHome();
		Fragment panel = openInfo(home, FmFileUtil.makeFileItem(new File(mRoot, "report.docx")));
		assertTrue("the file info opens in the right panel", panel instanceof FmtFileInfo);
		TextView name = (TextView) panel.getView().findViewById(R.id.tvFilename);
		assertTrue(name.getText().toString().startsWith("report"));
	}

	@Test
	public void theNavigatorOpensTheCloudDriveWithTheFilesOnTheServer() throws Exception {
		SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId).addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.polarisdrive));

		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);
	}

	/** The home menu's new folder, named in its dialog; returns the dialog. */
	private static AlertDialog newFolder(ActNHome home, String name) {
		shadowOf(home).clickMenuItem(R.id.addFolder);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) firstOf(dialog.getWindow().getDecorView(), EditText.class)).setText(name);
		return dialog;
	}

	@Test
	public void aNewFolderNeedsANameAndOneNotTakenInLocalStorage() throws Exception {
		new File(mRoot, "Docs").mkdirs();
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));

		AlertDialog dialog = newFolder(home, "  ");
		assertFalse("an empty name cannot be confirmed", dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		dialog.dismiss();
		newFolder(home, "Docs").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.string_same_folder), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewFolderInTheCloudDriveReachesTheServer() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		drive.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);

		newFolder(home, "Work").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> drive.find("1", "Work") != null);
		StandIn.waitFor(() -> position(browserList(home), "Work") >= 0);
	}

	/** The editor that the home started last, or null. */
	private static String startedEditor(ActNHome home) {
		Intent started;
		String last = null;
		while ((started = shadowOf(home).getNextStartedActivity()) != null)
			if (started.getComponent() != null && started.getComponent().getClassName().endsWith("EditorActivity"))
				last = started.getComponent().getClassName();
		return last;
	}

	@Test
	public void aCloudDocumentOpenedIsListedAsRecentAndOpensFromTheHomesRecentCard() throws Exception {
		SyncRoutes.Node plan = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId)
				.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);
		ListView list = browserList(home);
		int doc = position(list, "Plan.docx");
		list.performItemClick(list.getChildAt(doc), doc, doc);
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return plan.lastAccessTime > 0;
		});
		assertEquals("com.privenex.office.word.UxWordEditorActivity", startedEditor(home));

		// listed under Recent and on the home's recent card, which opens it again
		clickStorage(home, home.getString(R.string.recent));
		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);
		clickStorage(home, home.getString(R.string.home_title));
		View screen = home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG).getView();
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return findText(allCards(screen), "Plan.docx") != null;
		});
		tapAndWaitForTheWordEditor(home, screen, "Plan.docx");
	}

	/** Bob's Memo.docx, on his drive, shared with Ann. */
	static void memoSharedByBob(CloudServer server) throws Exception {
		SyncRoutes.Node memo = SyncRoutes.of(server).drive(server.state.findByEmail("bob@example.com").userId)
				.addFile("1", "Memo.docx", new byte[10]);
		SignedIn.shareFrom(server, "bob@example.com", "ann@example.com", memo.fileId);
	}

	@Test
	public void aDocumentSharedWithTheUserIsOnTheHomesSharedCardAndOpensFromIt() throws Exception {
		memoSharedByBob(mServer);
		ActNHome home = openHome();
		View screen = home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG).getView();
		// the home asks the shared list a moment after it starts
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return findText(allCards(screen), "Memo.docx") != null;
		});
		// checked with the stand-in, brought down from Bob's drive and opened
		tapAndWaitForTheWordEditor(home, screen, "Memo.docx");
	}

	@Test
	public void aDocumentSharedWithTheUserIsListedUnderSharedAndOpens() throws Exception {
		memoSharedByBob(mServer);
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.shareList));

		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return position(browserList(home), "Memo.docx") >= 0;
		});
		// its share checked with the stand-in, brought down from Bob's drive and opened
		ListView list = browserList(home);
		int doc = position(list, "Memo.docx");
		list.performItemClick(list.getChildAt(doc), doc, doc);
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return "com.privenex.office.word.UxWordEditorActivity".equals(startedEditor(home));
		});
	}

	/** The home's cards laid out one under the other in full (the free user's ad card above them takes a phone screen's room). */
	private static View allCards(View screen) {
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 100000);
		return screen;
	}

	/** Taps the card's row that shows the name, and waits for the Word editor to start. */
	private static void tapAndWaitForTheWordEditor(ActNHome home, View screen, String name) {
		View row = findText(screen, name);
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return "com.privenex.office.word.UxWordEditorActivity".equals(startedEditor(home));
		});
	}

	@Test
	public void aFileStarredInItsInfoIsListedUnderStarred() throws Exception {
		SyncRoutes.Node plan = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId)
				.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		// the file menu offers no star (the first commit makes that item but never adds it): the info's star button
		openCloudFileInfo(home, "Plan.docx").getView().findViewById(R.id.ibFavorite).performClick();
		StandIn.waitFor(() -> plan.starredTime > 0);

		clickStorage(home, home.getString(R.string.starredlist));
		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);
	}

	@Test
	public void aStarredFolderIsListedUnderStarredBesideTheFiles() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		drive.addFolder("1", "Trips").starredTime = 2000;
		drive.addFile("1", "Plan.docx", new byte[10]).starredTime = 1000;
		ActNHome home = openHome();

		clickStorage(home, home.getString(R.string.starredlist));
		StandIn.waitFor(() -> position(browserList(home), "Plan.docx") >= 0);
		assertTrue(position(browserList(home), "Trips") >= 0);
	}

	@Test
	public void theInfoOfACloudFileTellsItsPlaceAndCountsItsViews() throws Exception {
		SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId).addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		View info = openCloudFileInfo(home, "Plan.docx").getView();
		// in the drive, named as the navigator names it
		assertTrue(((TextView) info.findViewById(R.id.tvfile_path)).getText().toString().startsWith(home.getString(R.string.polarisdrive)));
		TextView views = (TextView) info.findViewById(R.id.tvWebViewCount);

		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return views.getText().length() > 0;
		});
		assertEquals(home.getString(R.string.webviewCount, "0"), views.getText().toString());
	}

	@Test
	public void theInfoOfACloudFileOpensItsVersions() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		SyncRoutes.Node plan = drive.addFile("1", "Plan.docx", new byte[10]);
		drive.changeFile(plan.fileId, new byte[20]);
		ActNHome home = openHome();
		Fragment info = openCloudFileInfo(home, "Plan.docx");

		info.getView().findViewById(R.id.ibVersionHistory).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		ActPOWrapper wrapper = Robolectric.buildActivity(ActPOWrapper.class, started).setup().get();
		Fragment versions = wrapper.getFragment(ActPOWrapper.FRAGMENT_FILE_VERSION);
		assertTrue(versions instanceof FmtPOMFileVersion);
		RecyclerView list = (RecyclerView) versions.getView().findViewById(R.id.lvList);
		// the day's title, then the change and the first upload
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
	}

	/** On a tablet the versions are a dialog over the screen behind: it draws the page background that a phone's screen gives it. */
	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletTheVersionsPageHasThePhonesPageBackground() throws Exception {
		ActPOWrapper wrapper = openVersions();
		FmtPOMFileVersion versions = (FmtPOMFileVersion) wrapper.getFragment(ActPOWrapper.FRAGMENT_FILE_VERSION);
		assertTrue(versions.getShowsDialog());
		assertPhonesPageBackground(wrapper, versions.getView());
	}

	@Test
	public void theVersionsPagesTitleReadsOnItsBar() throws Exception {
		ActPOWrapper wrapper = openVersions();
		assertTitleReadsOnTheBar((Toolbar) wrapper.getFragment(ActPOWrapper.FRAGMENT_FILE_VERSION).getView().findViewById(R.id.tbFileVersionMain));
	}

	/** The versions page of a drive file, opened from its info on the home. */
	private ActPOWrapper openVersions() throws Exception {
		SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId).addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		openCloudFileInfo(home, "Plan.docx").getView().findViewById(R.id.ibVersionHistory).performClick();
		return Robolectric.buildActivity(ActPOWrapper.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The page's bar draws an opaque colour of its own, on which the title that the page gives it reads. */
	public static void assertTitleReadsOnTheBar(Toolbar bar) {
		TextView title = null;
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof TextView)
				title = (TextView) bar.getChildAt(i);
		assertTrue("the bar has a colour of its own", bar.getBackground() instanceof ColorDrawable);
		assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) bar.getBackground()).getColor()) >= 4.5);
	}

	/** The page draws the background that the screen's window gives a page on a phone. */
	public static void assertPhonesPageBackground(ActPOWrapper screen, View page) {
		TypedArray phone = screen.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		assertEquals(((ColorDrawable) phone.getDrawable(0)).getColor(), ((ColorDrawable) page.getBackground()).getColor());
		phone.recycle();
	}

	/** Lists the cloud drive, then opens the info of one of its files from the home's file menu. */
	static Fragment openCloudFileInfo(ActNHome home, String name) {
		clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> position(browserList(home), name) >= 0);
		ListView list = browserList(home);
		FmFileItem item = (FmFileItem) list.getAdapter().getItem(position(list, name));
		clickStorage(home, home.getString(R.string.home_title));

		return openInfo(home, item);
	}

	/** Opens the item's info from the home screen's file menu. */
	static Fragment openInfo(ActNHome home, FmFileItem item) {
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		// the home closes the info panel when a drive list arrives empty while it shows (the first sync's recent
		// list, 2 s after a home opens): the info is opened again once such a list has closed it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Fragment panel = null;
		for (int tries = 0; panel == null && tries < 3; tries++) {
			for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; )
				shadowOf(Looper.getMainLooper()).idle();
			screen.onClickFileMenu(item, screen.getView());
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View info = findText(menu.getContentView(), home.getString(R.string.info));
			while (!info.hasOnClickListeners())
				info = (View) info.getParent();
			info.performClick();
			for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; )
				shadowOf(Looper.getMainLooper()).idle();
			panel = home.getSupportFragmentManager().findFragmentById(R.id.rightPanel);
		}
		return panel;
	}

	private static View firstOf(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = firstOf(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void searchStartsFromTheHomeMenuAndHandsBackTheFileFound() throws Exception {
		FmFileItem driveFile = new FmFileItem();
		driveFile.m_strFileId = "11";
		driveFile.m_strPath = "PATH://drive/";
		driveFile.m_strName = "Zebra Budget";
		driveFile.m_strExt = "xlsx";
		PoLinkDBManager.getInstance(RuntimeEnvironment.getApplication()).insertPoDriveFile(driveFile);

		ActNHome home = openHome();
		shadowOf(home).clickMenuItem(R.id.text_search);
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ActFileSearch.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(3000, request.requestCode);

		ActFileSearch search = Robolectric.buildActivity(ActFileSearch.class, request.intent).setup().get();
		FmtSearchResult result = (FmtSearchResult) search.getSupportFragmentManager().findFragmentByTag(FmtSearchResult.TAG);
		result.startSearch("zebra");
		for (int i = 0; i < 100 && result.getList().get(FileSearchMgr.CATEGORY_FILE_NAME) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		FmFileItem found = result.getList().get(FileSearchMgr.CATEGORY_FILE_NAME).mFileList.get(0);
		result.onClickFileMenu(null, found);
		assertTrue(search.isFinishing());
		FmFileItem handed = shadowOf(search).getResultIntent().getParcelableExtra("fileItem");
		assertEquals("11", handed.m_strFileId);
	}

	/** A second search started while the first one's results are still on their way: the screen shows none of them. */
	@Test
	public void aNewSearchLeavesOutTheResultsOfTheOneBefore() throws Exception {
		ActNHome home = openHome();
		shadowOf(home).clickMenuItem(R.id.text_search);
		ActFileSearch search = Robolectric.buildActivity(ActFileSearch.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		FmtSearchResult result = (FmtSearchResult) search.getSupportFragmentManager().findFragmentByTag(FmtSearchResult.TAG);
		result.startSearch("zebra");
		Thread.sleep(500);
		// the drive's database busy: the file names of the second search come later
		synchronized (PoLinkDBManager.class) {
			result.startSearch("lion");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(null, result.getList().get(FileSearchMgr.CATEGORY_FILE_NAME));
			assertEquals(View.VISIBLE, result.getView().findViewById(R.id.pbSearch).getVisibility());
		}
	}

	@Test
	public void theNewDocumentButtonOpensTheTemplatesAndABlankOneStartsTheEditor() throws Exception {
		ActNHome home = openHome();
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		View menu = screen.getView().findViewById(R.id.famDown);
		// each button shows its label beside it
		for (int label : new int[] {R.string.newFileTypeDocument, R.string.newFileTypeSpreadSheet, R.string.newFileTypePresentation})
			assertNotNull(findText(menu, home.getString(label)));
		View word = findTag(menu, 0);
		word.performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ActPOWrapper.class.getName(), request.intent.getComponent().getClassName());

		ActPOWrapper wrapper = Robolectric.buildActivity(ActPOWrapper.class, request.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment newDoc = wrapper.getFragment(ActPOWrapper.FRAGMENT_NEW_DOC);
		assertTrue(newDoc instanceof FmtPOMNewDoc);
		View blank = firstClickable(newDoc.getView().findViewById(R.id.llTemplateContainer));
		blank.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(wrapper).getNextStartedActivity();
		assertEquals(FmLauncherActivity.class.getName(), started.getComponent().getClassName());
		Intent editor = started.getParcelableExtra("runIntent");
		assertEquals("com.privenex.office.word.UxWordEditorActivity", editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("new_file", false));
		assertTrue(editor.getStringExtra("key_filename").endsWith(".docx"));
	}

	private static View findTag(View v, Object tag) {
		if (tag.equals(v.getTag()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findTag(((ViewGroup) v).getChildAt(i), tag);
				if (found != null)
					return found;
			}
		return null;
	}

	private static View firstClickable(View v) {
		if (v.hasOnClickListeners())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = firstClickable(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
