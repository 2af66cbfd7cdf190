/*
 * Robolectric tests drive the home activity's file list through whole user jobs against a local
 * cloud server: saving a device file to the drive, signing in again, sending a file to a receiver,
 * reporting opened documents, and opening drive files into editors. setUp signs a user in on a
 * fresh drive and writes a known document into a Docs folder under the file manager root. tearDown
 * detaches the share manager's listener and stops the server, so each test gets its own server.
 * The private helpers chain the UI steps: docsFolder opens the folder, row and info reach a file's
 * info panel, share follows its share button to the activity it starts, and confirm presses a
 * dialog button. Background work is awaited by polling with waitFor, and the main looper is idled
 * after clicks so posted work runs before the assertions.
 */
package com.privenex.service.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.voicememo.UxVMemoEditorActivity;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginLogin;
import com.privenex.service.activity.LoginScreens;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.adapter.ShareMenuAdapter;
import com.privenex.service.share.fragment.FmtPOShareMain;
import com.privenex.service.wrapper.ActPOWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;
import sendanywhere.transfer.ReceiveActivity;
import sendanywhere.transfer.SendActivity;

/** The sync jobs that start from the home's file list: a device file shared, sent and opened. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncJobsTest {
	/**
	 * Content of report.docx; uploaded, received and downloaded copies are compared with it, and
	 * its length (16 bytes) is the size the open report must carry.
	 */
	private static final byte[] REPORT = "quarterly report".getBytes(StandardCharsets.UTF_8);

	/**
	 * Server for this test only; tests read the drive it holds through SyncRoutes.of(mServer).
	 */
	private CloudServer mServer;
	private File mDocs;

	@Before
	public void setUp() throws Exception {
		mServer = HomeFileJobsTest.signedInOnAFreshDrive();
		mDocs = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Docs");
		mDocs.mkdirs();
		// Written before any home is opened, so the first listing of Docs already holds
		// report.docx.
		Files.write(new File(mDocs, "report.docx").toPath(), REPORT);
	}

	@After
	public void tearDown() {
		// The manager comes from getInstance and outlives the test, so a listener registered by
		// this test's share screens would otherwise stay attached into the next test.
		POShareMgr.getInstance().removeListener();
		mServer.stop();
	}

	private static void idle() {
		// Runs every task posted to the main looper so far; clicks that post their work need this
		// before the test can see the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The home, with the folder Docs of the device storage open in its file list. */
	private static ActNHome docsFolder() throws InterruptedException {
		// The drive is opened first and its folder "1" awaited, so the drive is loaded before the
		// view switches to the device storage.
		ActNHome home = HomeFileJobsTest.openHome();
		// the user has looked at the drive (its folders are loaded)
		HomeFileJobsTest.clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> PoLinkDBManager.getInstance(home).getPoDriveFile("1") != null);
		HomeFileJobsTest.clickStorage(home, home.getString(R.string.sdcard));
		// the device's folder is listed in the background, in the browser that the storage's row opened
		StandIn.waitFor(() -> HomeFileJobsTest.position(HomeFileJobsTest.browserList(home), "Docs") >= 0);
		// The list is fetched again after the wait rather than reused from inside the condition.
		ListView list = HomeFileJobsTest.browserList(home);
		int docs = HomeFileJobsTest.position(list, "Docs");
		// getChildAt uses the adapter position as the child index, which holds only while the list
		// is not scrolled.
		list.performItemClick(list.getChildAt(docs), docs, docs);
		idle();
		return home;
	}

	/** The row of the list that shows the named entry. */
	private static View row(ListView list, String name) {
		// Fails with a message when the entry is missing, rather than passing -1 on to the
		// adapter.
		int at = HomeFileJobsTest.position(list, name);
		assertTrue("the list shows " + name, at >= 0);
		// A fresh row is built from the adapter (no recycled view), so it works for entries that
		// are not laid out on screen.
		return list.getAdapter().getView(at, null, list);
	}

	/** The info panel that the row's menu button opens. */
	private static FmtFileInfo info(ActNHome home, ListView list, String name) {
		// The row's menu button opens the info fragment in the right panel; the cast yields null
		// if nothing was placed there.
		row(list, name).findViewById(R.id.ibFileMenu).performClick();
		idle();
		return (FmtFileInfo) home.getSupportFragmentManager().findFragmentById(R.id.rightPanel);
	}

	/** The share screen that the info's share button opens. */
	private static ActPOWrapper share(ActNHome home, FmtFileInfo info) {
		View button = info.getView().findViewById(R.id.ibshare);
		// Checked first so a hidden share button fails here instead of a click that starts
		// nothing.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		idle();
		// getNextStartedActivity takes the intent off the home's queue, so each call to share
		// reads the activity that this click started.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ActPOWrapper.class.getName(), started.getComponent().getClassName());
		// Built from the started intent so the share screen gets its extras; setup takes it
		// through create, start and resume.
		ActPOWrapper screen = Robolectric.buildActivity(ActPOWrapper.class, started).setup().get();
		idle();
		return screen;
	}

	/** Clicks the button of the latest dialog that shows the text. */
	private static void confirm(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The found view may be a text inside the button rather than the button itself.
		View button = HomeFileJobsTest.findText(dialog.getWindow().getDecorView(), text);
		assertNotNull("the dialog offers " + text, button);
		// Climbs to the first ancestor with a click listener, which is the view that reacts to the
		// tap.
		while (!button.hasOnClickListeners())
			button = (View) button.getParent();
		button.performClick();
		idle();
	}

	@Test
	public void aDeviceFileIsSavedToTheDriveFromItsShareWhileTheUpRowHasNoMenuAndAFolderNoShare() throws Exception {
		ActNHome home = docsFolder();
		ListView list = HomeFileJobsTest.browserList(home);
		// The ".." row leads up a level and shows no menu button.
		assertEquals(View.GONE, row(list, "..").findViewById(R.id.ibFileMenu).getVisibility());

		// The save-to-drive entry asks for confirmation in a dialog, which confirm answers with
		// the save label.
		share(home, info(home, list, "report.docx")).findViewById(R.id.rlSaveToPoDrive).performClick();
		confirm(home.getString(R.string.string_filesave_save));
		// The server's view of the signed-in user's drive, looked up by the user's id.
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		// the drive lists the file when the upload starts; its content follows
		StandIn.waitFor(() -> drive.byPath("PATH://drive/Inbox/report.docx") != null
				&& drive.byPath("PATH://drive/Inbox/report.docx").content.length == REPORT.length);
		assertArrayEquals(REPORT, drive.byPath("PATH://drive/Inbox/report.docx").content);

		// saved again once the app holds the uploaded row: the same content is not uploaded twice
		String id = drive.byPath("PATH://drive/Inbox/report.docx").fileId;
		StandIn.waitFor(() -> PoLinkDBManager.getInstance(home).getPoDriveFile(id) != null);
		share(home, info(home, list, "report.docx")).findViewById(R.id.rlSaveToPoDrive).performClick();
		confirm(home.getString(R.string.string_filesave_save));
		// A second upload would leave two rows in Inbox; one row means the same content was not
		// sent again.
		assertEquals(1, PoLinkDBManager.getInstance(home).getPoDriveFiles("PATH://drive/Inbox/").size());

		// a folder's info offers no share (nor copy or move): only what applies to it is shown
		int up = HomeFileJobsTest.position(list, "..");
		// Going up through ".." brings back the storage root, where Docs is itself a row with a
		// menu.
		list.performItemClick(row(list, ".."), up, up);
		idle();
		View folderInfo = info(home, list, "Docs").getView();
		assertEquals(View.GONE, folderInfo.findViewById(R.id.ibshare).getVisibility());
		assertEquals(View.GONE, folderInfo.findViewById(R.id.ibCopy).getVisibility());
		// Delete still applies to a folder, so the panel is shown, only without share and copy.
		assertEquals(View.VISIBLE, folderInfo.findViewById(R.id.ibDelete).getVisibility());
	}

	@Test
	public void signingInAgainAfterASignOutSyncsTheDriveWithoutAMissingFolder() throws Exception {
		ActNHome home = HomeFileJobsTest.openHome();
		HomeFileJobsTest.clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> PoLinkDBManager.getInstance(home).getPoDriveFile("1") != null);
		// Clears earlier toasts so only toasts shown after the sign-out are checked.
		ShadowToast.reset();
		PoLinkUserInfo.getInstance().requestUserLogout();
		// The sign-out completes in the background; this waits until the account reports no login.
		StandIn.waitFor(() -> !PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());

		// A new login screen is built directly, as the user would reach it after signing out.
		ActNLoginLogin login = Robolectric.buildActivity(ActNLoginLogin.class).setup().get();
		LoginScreens.type(login, R.id.etEmail, "ann@example.com");
		LoginScreens.type(login, R.id.etPw, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		// the drive's files were dropped with the account's: its first sync after the sign-in finds the drive listed again
		StandIn.waitFor(() -> login.isFinishing() && PoLinkDBManager.getInstance(home).getPoDriveFile("1") != null);
		// This toast would mean the sync after sign-in looked for a folder that was not there.
		assertFalse(ShadowToast.showedToast(home.getString(R.string.current_path_not_exist)));
	}

	@Test
	public void aDeviceFileSentWithSendAnywhereShowsItsKeyAndReachesTheReceiver() throws Exception {
		ActNHome home = docsFolder();
		ActPOWrapper screen = share(home, info(home, HomeFileJobsTest.browserList(home), "report.docx"));
		ListView menu = (ListView) screen.findViewById(R.id.lvShareList);
		// Scans the share menu for the send item: entries that are not menu items or whose key
		// differs are skipped, so the item must be present.
		int send = 0;
		while (!(menu.getAdapter().getItem(send) instanceof FmtPOShareMain.ShareMenuListItem)
				|| ((FmtPOShareMain.ShareMenuListItem) menu.getAdapter().getItem(send)).key != ShareMenuAdapter.SHARE_SEND_ANYWHERE)
			send++;
		// Same rule as docsFolder: the child index equals the position while the menu is not
		// scrolled.
		menu.performItemClick(menu.getChildAt(send), send, send);
		idle();

		// Started for a result from the home, so closing the send screen hands its result code
		// back.
		ShadowActivity.IntentForResult sending = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(SendActivity.class.getName(), sending.intent.getComponent().getClassName());
		SendActivity sendScreen = Robolectric.buildActivity(SendActivity.class, sending.intent).setup().get();
		// The transfer key shows as a text of exactly six digits, for example 123456.
		assertTrue(HomeFileJobsTest.texts(sendScreen.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("\\d{6}")));

		// the receiver takes the transfer; closing the send screen then reports it sent
		File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "received");
		// The file is read right after setup with no wait, so the transfer completes during the
		// receive screen's setup.
		Robolectric.buildActivity(ReceiveActivity.class, sendanywhere.transfer.TransferService.receiveIntent(home, target.getPath())).setup();
		assertArrayEquals(REPORT, Files.readAllBytes(new File(target, "report.docx").toPath()));
		sendScreen.onBackPressed();
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(sendScreen).getResultCode());
	}

	@Test
	public void documentsOpenedFromTheListAndHandedInByAnotherAppAreReported() throws Exception {
		// Every open report the server receives is appended here, in arrival order.
		List<JSONObject> reports = SyncRoutes.of(mServer).fileOpenReports;
		// the reports go to the service's own servers only (here answered by the stand-in)
		HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(RuntimeEnvironment.getApplication())
				.setServerType(HttpDefine.PoHttpServerType.PRODUCTION_SERVER));
		// The finally block points the client back at mServer so the tests that follow in the run
		// reach it again.
		try {
			ActNHome home = docsFolder();
			ListView list = HomeFileJobsTest.browserList(home);
			int report = HomeFileJobsTest.position(list, "report.docx");
			list.performItemClick(row(list, "report.docx"), report, report);
			// Opening from the list sends one report; the wait bounds the asynchronous request.
			StandIn.waitFor(() -> reports.size() == 1);
			assertEquals("DEVICE_LOCAL", reports.get(0).getString("position"));
			// The size is the file's byte count, 16 for REPORT.
			assertEquals(REPORT.length, reports.get(0).getLong("size"));

			// A view intent with a file URI, as another app would hand in the document.
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(mDocs, "report.docx")));
			view.setClass(RuntimeEnvironment.getApplication(), FmLauncherActivity.class);
			Robolectric.buildActivity(FmLauncherActivity.class, view).setup();
			StandIn.waitFor(() -> reports.size() == 2);
			// The second report marks the document as coming from outside the app.
			assertEquals("OUTSIDE_APP", reports.get(1).getString("position"));
		} finally {
			HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(RuntimeEnvironment.getApplication())
					.setServerType(HttpDefine.PoHttpServerType.CUSTOM_SERVER).setCustomServerUrl(mServer.getUrl()));
		}
	}

	/** Opens the named file of the drive's top folder from the home's drive list; returns the screen it started. */
	private static Intent openFromTheDrive(ActNHome home, String name) {
		// Switches the home to the drive and waits until the named file appears in its browser
		// list.
		HomeFileJobsTest.clickStorage(home, home.getString(R.string.polarisdrive));
		StandIn.waitFor(() -> HomeFileJobsTest.position(HomeFileJobsTest.browserList(home), name) >= 0);
		ListView list = HomeFileJobsTest.browserList(home);
		int at = HomeFileJobsTest.position(list, name);
		list.performItemClick(row(list, name), at, at);
		// One-element array so the lambda can store the found intent.
		Intent[] screen = new Intent[1];
		StandIn.waitFor(() -> {
			Intent next;
			// Drains started activities until one inside the app's own package with a class under
			// com.privenex.office is found; any others are discarded.
			while (screen[0] == null && (next = shadowOf(home).getNextStartedActivity()) != null)
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(home.getPackageName())
						&& next.getComponent().getClassName().startsWith("com.privenex.office."))
					screen[0] = next;
			return screen[0] != null;
		});
		// The editor's intent is returned without starting it, so each test builds the editor
		// itself.
		return screen[0];
	}

	/** Once an opened document is closed, the home again shows the drive's errors (a file deleted on another device). */
	@Test
	public void aDriveFileDeletedElsewhereIsReportedMissingAfterADocumentWasOpenedAndClosed() throws Exception {
		// Two files in folder "1": one is opened and closed, the other is later deleted on the
		// server.
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		drive.addFile("1", "notes.txt", REPORT);
		SyncRoutes.Node gone = drive.addFile("1", "gone.txt", REPORT);
		// Kept as a controller so the test can pause and resume the home around the editor's life.
		ActivityController<ActNHome> home = Robolectric.buildActivity(ActNHome.class).setup();
		idle();
		Intent opened = openFromTheDrive(home.get(), "notes.txt");
		// Pausing the home, running the editor to destroy, then resuming is the order of leaving
		// for a document and coming back.
		home.pause();
		ActivityController<UxTextEditorActivity> editor = Robolectric.buildActivity(UxTextEditorActivity.class, opened).setup();
		editor.get().finish();
		editor.pause().stop().destroy();
		home.resume();

		// deleted from another device, then tapped here
		gone.hide = true;
		ListView list = HomeFileJobsTest.browserList(home.get());
		int at = HomeFileJobsTest.position(list, "gone.txt");
		list.performItemClick(row(list, "gone.txt"), at, at);
		// Passes once any showing dialog contains the no-such-file text.
		StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& HomeFileJobsTest.findText(d.getWindow().getDecorView(), home.get().getString(R.string.string_nosuchfile)) != null));
	}

	@Test
	public void aConvertedDocumentOnTheDriveIsCheckedAndItsSeedOpensInTheEditor() throws Exception {
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		// The source document that the converted file refers to.
		SyncRoutes.Node converted = drive.addFile("1", "source.docx", REPORT);
		// The .pword body is JSON whose ids all point at the source file, with the extension docx.
		drive.addFile("1", "report.pword", new JSONObject().put("id", converted.fileId).put("fileId", converted.fileId)
				.put("originId", converted.fileId).put("hash", "").put("status", 0).put("server", "").put("ext", "docx")
				.toString().getBytes(StandardCharsets.UTF_8));
		ActNHome home = HomeFileJobsTest.openHome();

		Intent editor = openFromTheDrive(home, "report.pword");
		// The docx extension routes the seed to the word editor class named here.
		assertEquals("com.privenex.office.word.UxWordEditorActivity", editor.getComponent().getClassName());
		// The file handed to the editor holds the source's bytes, so the seed was resolved to its
		// source.
		assertArrayEquals(REPORT, Files.readAllBytes(new File(editor.getStringExtra("key_filename")).toPath()));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void aVoiceMemoOnTheDriveComesDownWithItsRecordingAndTranscriptIntoTheEditor() throws Exception {
		byte[] voice = "spx-voice".getBytes(StandardCharsets.UTF_8);
		// The server answers the voice id v-talk with these bytes.
		SyncRoutes.of(mServer).voices.put("v-talk", voice);
		// The memo file on the drive is JSON naming only the voice id.
		SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId)
				.addFile("1", "talk.vmemo", new JSONObject().put("voiceId", "v-talk").toString().getBytes(StandardCharsets.UTF_8));
		// (the launcher first asks a Korean user to agree to data use: the home that follows)
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		idle();

		Intent editor = openFromTheDrive(home, "talk.vmemo");
		assertEquals(UxVMemoEditorActivity.class.getName(), editor.getComponent().getClassName());
		// The file given to the editor holds the downloaded recording.
		assertArrayEquals(voice, Files.readAllBytes(new File(editor.getStringExtra("key_filename")).toPath()));
		// the transcript (the stand-in's is empty) was fetched for the editor
		assertTrue(editor.getBooleanExtra("vmemo_convert_text", false));
		assertTrue(new File(editor.getStringExtra("vmemo_text_path")).isFile());
	}
}
