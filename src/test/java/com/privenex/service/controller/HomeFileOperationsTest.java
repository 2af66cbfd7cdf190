/*
 * Drives the home activity under Robolectric to rename, copy, move and delete files, both in a
 * local folder and on a drive held by a CloudServer, then checks the result on disk or in the
 * server's node records. Most tests open home, pick a storage in the navigator, open a listed
 * file's info panel through the file browser's file menu and press one of its buttons. They then
 * answer the name dialog, folder chooser or delete question that follows. The view helpers walk
 * view trees depth-first and idle the main looper after each click, so posted work runs before the
 * next lookup; results that arrive later are polled with StandIn.waitFor.
 */
package com.privenex.service.controller;

import static com.privenex.service.controller.HomeFileJobsTest.findText;
import static com.privenex.service.controller.HomeFileJobsTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.FreshDrive;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.fragment.FmtHomeScreen;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Rename, copy, move and delete of local and cloud files, from the ActNHome that the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFileOperationsTest {
	/**
	 * A new folder for each test under the file manager root, named with System.nanoTime() so it
	 * never reuses a folder from an earlier run; setUp puts report.docx in it.
	 */
	private File mRoot;
	/**
	 * Built in setUp and stopped in tearDown; tests read users and add drive nodes through its
	 * state.
	 */
	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = HomeFileJobsTest.signedInOnAFreshDrive();
		mRoot = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "ops" + System.nanoTime());
		mRoot.mkdirs();
		// report.docx holds 100 zero bytes and is the file most tests act on; its content is never
		// checked.
		Files.write(new File(mRoot, "report.docx").toPath(), new byte[100]);
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Text lookups usually land on a label inside a clickable row, so this climbs parents to the
	 * nearest view with a click listener. It then idles the main looper so the click's posted work
	 * has run.
	 */
	private static void click(View v) {
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view with the text other than the one given. */
	private static View findTextOtherThan(View v, String text, View not) {
		// Depth-first, first match wins; skipping `not` lets a caller reach the second of two
		// views with the same text.
		if (v != not && v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findTextOtherThan(((ViewGroup) v).getChildAt(i), text, not);
				if (found != null)
					return found;
			}
		return null;
	}

	private static EditText editText(View v) {
		// Returns the first EditText in depth-first order, or null when the tree has none.
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static FmtHomeFileBrowser browser(ActNHome home) {
		// Returns the first FmtHomeFileBrowser among the added fragments, or null when none is
		// added yet.
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof FmtHomeFileBrowser)
				return (FmtHomeFileBrowser) f;
		return null;
	}

	private static FmFileItem listed(ActNHome home, String name) {
		ListView list = (ListView) browser(home).getView().findViewById(R.id.lvFileBrowser);
		// Scans adapter items rather than child views, so an item outside the visible rows still
		// matches. Names are compared in full with extension, e.g. "report.docx"; items that are
		// not FmFileItem are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof FmFileItem && name.equals(((FmFileItem) o).getFullFileName()))
				return (FmFileItem) o;
		}
		return null;
	}

	/** Opens a storage from the navigator, then the folder given (local storage) inside it. */
	private static void browse(ActNHome home, int storage, String folder) {
		// The storage is picked by its label text, so the argument is a string resource such as
		// R.string.sdcard.
		click(findText(home.findViewById(R.id.navigator), home.getString(storage)));
		if (folder != null) {
			// The folder list may fill after the click, so the item is awaited before any click on
			// it.
			StandIn.waitFor(() -> listed(home, folder) != null);
			ListView list = (ListView) browser(home).getView().findViewById(R.id.lvFileBrowser);
			FmFileItem item = listed(home, folder);
			// Items are compared by identity with the fetched item, so only that exact entry is
			// clicked.
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (list.getAdapter().getItem(i) == item)
					list.performItemClick(list.getChildAt(i), i, i);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The file menu of a listed file opens its info in the right panel; clicks the info's button. */
	private static void infoButton(ActNHome home, String name, int button) {
		StandIn.waitFor(() -> listed(home, name) != null);
		// Calls the browser's menu handler directly with a null view instead of tapping a row.
		browser(home).onClickFileMenu(null, listed(home, name));
		StandIn.waitFor(() -> {
			// Idling inside the poll lets the fragment transaction commit; the button is looked up
			// only once the right panel is an FmtFileInfo with a view.
			shadowOf(Looper.getMainLooper()).idle();
			Fragment panel = home.getSupportFragmentManager().findFragmentById(R.id.rightPanel);
			return panel instanceof FmtFileInfo && panel.getView() != null;
		});
		home.getSupportFragmentManager().findFragmentById(R.id.rightPanel).getView().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the name into the latest name dialog and confirms it. */
	private static void confirmName(String name) {
		// The name is typed without an extension: "taken" clashes with taken.docx and "draft"
		// gives draft.docx.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		editText(dialog.getWindow().getDecorView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aLocalFileIsRenamedFromItsInfoAndATakenNameShowsTheAppsMessage() throws Exception {
		// A second file whose name the first rename will collide with.
		Files.write(new File(mRoot, "taken.docx").toPath(), new byte[1]);
		ActNHome home = openHome();
		browse(home, R.string.sdcard, mRoot.getName());

		infoButton(home, "report.docx", R.id.ibRename);
		confirmName("taken");
		assertEquals(home.getString(R.string.string_same_folder), ShadowToast.getTextOfLatestToast());
		// The rejected rename leaves the file where it was.
		assertTrue(new File(mRoot, "report.docx").exists());

		infoButton(home, "report.docx", R.id.ibRename);
		confirmName("draft");
		assertTrue(new File(mRoot, "draft.docx").exists());
		assertFalse(new File(mRoot, "report.docx").exists());
	}

	@Test
	public void aLocalFileIsCopiedIntoTheFolderPickedInTheChooser() throws Exception {
		new File(mRoot, "Docs").mkdirs();
		ActNHome home = openHome();
		browse(home, R.string.sdcard, mRoot.getName());

		infoButton(home, "report.docx", R.id.ibCopy);
		// the chooser starts at the storage root: down to the test's folder, then into Docs
		choose(home, mRoot.getName(), "Docs");

		// The copy finishes later, so the target is polled before the source is checked.
		StandIn.waitFor(() -> new File(mRoot, "Docs/report.docx").exists());
		assertTrue("a copy leaves the file", new File(mRoot, "report.docx").exists());
	}

	@Test
	public void aLocalFileIsMovedIntoTheFolderPickedInTheChooser() throws Exception {
		new File(mRoot, "Docs").mkdirs();
		ActNHome home = openHome();
		browse(home, R.string.sdcard, mRoot.getName());

		infoButton(home, "report.docx", R.id.ibMove);
		choose(home, mRoot.getName(), "Docs");

		// Both conditions sit in one poll, so the test passes only once the file is in Docs and
		// gone from its old place.
		StandIn.waitFor(() -> new File(mRoot, "Docs/report.docx").exists() && !new File(mRoot, "report.docx").exists());
	}

	@Test
	public void aCloudFileIsMovedIntoTheDriveFolderPickedInTheChooser() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		// Both nodes go under parent "1", the folder the drive storage lists once browse opens it
		// with no subfolder.
		SyncRoutes.Node docs = drive.addFolder("1", "Docs");
		SyncRoutes.Node plan = drive.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		browse(home, R.string.polarisdrive, null);

		infoButton(home, "Plan.docx", R.id.ibMove);
		// the chooser names the drive as the navigator does
		assertEquals(home.getString(R.string.polarisdrive) + "/Docs", choose(home, "Docs"));
		// The move is seen through the plan node's parentId, read again on each poll.
		StandIn.waitFor(() -> docs.fileId.equals(plan.parentId));
	}

	@Test
	public void aCloudFileIsCopiedIntoTheDriveFolderPickedInTheChooser() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		SyncRoutes.Node docs = drive.addFolder("1", "Docs");
		drive.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		browse(home, R.string.polarisdrive, null);

		infoButton(home, "Plan.docx", R.id.ibCopy);
		choose(home, "Docs");
		StandIn.waitFor(() -> drive.find(docs.fileId, "Plan.docx") != null);
		// The original must still be under parent "1" after the copy.
		assertNotNull("a copy leaves the file", drive.find("1", "Plan.docx"));
	}

	/** In the folder chooser that the command opened: down the folders given, then done; returns the path it showed. */
	private static String choose(ActNHome home, String... path) {
		Fragment chooser = home.getSupportFragmentManager().findFragmentByTag(FmtHomeFolderChooser.TAG);
		assertNotNull("the command opens the folder chooser", chooser);
		ListView folders = (ListView) chooser.getView().findViewById(R.id.lvFolderChooser);
		for (String name : path)
			pick(folders, name);
		TextView shown = (TextView) chooser.getView().findViewById(R.id.tvFolderChooserPath);
		// The path label is read before Done is clicked, so the return value is what the chooser
		// showed when the choice was made.
		StandIn.waitFor(() -> shown.getText().toString().endsWith(path[path.length - 1]));
		String text = shown.getText().toString();
		click(chooser.getView().findViewById(R.id.btnFolderChooserDone));
		return text;
	}

	private static void pick(ListView folders, String name) {
		// Items are compared to the name with equals, so the chooser's adapter must hold folder
		// names as strings. Idling on each try lets a folder change that was just clicked load its
		// new list.
		StandIn.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < folders.getAdapter().getCount(); i++)
				if (name.equals(folders.getAdapter().getItem(i))) {
					folders.performItemClick(folders.getChildAt(i), i, i);
					shadowOf(Looper.getMainLooper()).idle();
					return true;
				}
			return false;
		});
	}

	/** Confirms the app's delete question, its button named Delete as its title. */
	private static void confirmDelete(ActNHome home) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The inner findText returns the first "Delete" in tree order, the title, which is passed
		// as `not` so the later match, the button, gets the click.
		click(findTextOtherThan(dialog, home.getString(R.string.delete), findText(dialog, home.getString(R.string.delete))));
	}

	@Test
	public void aLocalFileDeletedFromTheHomesMenuOrItsInfoIsGoneOnceConfirmed() throws Exception {
		Files.write(new File(mRoot, "notes.docx").toPath(), new byte[1]);
		ActNHome home = openHome();
		FmtHomeScreen screen = (FmtHomeScreen) home.getSupportFragmentManager().findFragmentByTag(FmtHomeScreen.TAG);
		// The home screen's menu gets an item made straight from the file, with no list involved,
		// and its popup is read from the application shadow.
		screen.onClickFileMenu(FmFileUtil.makeFileItem(new File(mRoot, "notes.docx")), screen.getView());
		click(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				home.getString(R.string.delete)));
		confirmDelete(home);
		StandIn.waitFor(() -> !new File(mRoot, "notes.docx").exists());

		// The same question, reached this time from the browser's info panel.
		browse(home, R.string.sdcard, mRoot.getName());
		infoButton(home, "report.docx", R.id.ibDelete);
		confirmDelete(home);
		StandIn.waitFor(() -> !new File(mRoot, "report.docx").exists());
	}

	@Test
	public void aCloudFileRenamedFromItsInfoIsRenamedOnTheServer() throws Exception {
		SyncRoutes.Node plan = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId)
				.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		browse(home, R.string.polarisdrive, null);

		infoButton(home, "Plan.docx", R.id.ibRename);
		confirmName("Budget");
		// The extension stays as it was: "Budget" turns the node's name into "Budget.docx".
		StandIn.waitFor(() -> "Budget.docx".equals(plan.name));
	}

	@Test
	public void aCloudFileDeletedFromItsInfoIsGoneFromTheServer() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		drive.addFile("1", "Plan.docx", new byte[10]);
		ActNHome home = openHome();
		browse(home, R.string.polarisdrive, null);

		infoButton(home, "Plan.docx", R.id.ibDelete);
		confirmDelete(home);
		// drive.find gives null once no node with that name is left under parent "1".
		StandIn.waitFor(() -> drive.find("1", "Plan.docx") == null);
	}

	@Test
	public void aDocumentSharedWithTheUserDeletedFromItsInfoLeavesTheSharedList() throws Exception {
		HomeFileJobsTest.memoSharedByBob(mServer);
		ActNHome home = openHome();
		browse(home, R.string.shareList, null);

		// hidden from Ann on the stand-in, and the list asked again
		infoButton(home, "Memo.docx", R.id.ibDelete);
		confirmDelete(home);
		// Success is judged by the shared list, polled until the item is no longer listed.
		StandIn.waitFor(() -> listed(home, "Memo.docx") == null);
	}
}
