package com.privenex.filemanager.driveapi.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBHelper;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.service.messaging.SignedIn;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.CloudState;
import cloudservice.SyncRoutes;
import cloudservice.UsageRoutes;

/**
 * The drive job, signed in against the stand-in: a local file goes up, comes down again (each
 * transfer telling the service its time), and a change made on the server (the web) is brought
 * down after the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PoDriveSyncAPITest {

	private CloudServer mServer;

	@Before
	public void setUp() throws Exception {
		FreshDrive.reset();
	}

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void uploadDownloadAndServerChangeComeThrough() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);

		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> api.isDriveFileLoaded() && db.getPoDriveFile("1") != null);
		FmFileItem root = db.getPoDriveFile("1");

		File local = new File(ctx.getFilesDir(), "report.txt");
		Files.write(local.toPath(), "first".getBytes(StandardCharsets.UTF_8));
		assertTrue(api.upload(root, Collections.singletonList(new FmFileItem(local))));
		// the upload events are stored in the background (under the drive's class lock), and that
		// task starts a sync itself; once it has ended, a refresh sends the next sync (a refresh
		// while a sync is still out sends nothing, so it is repeated as a second pull would be)
		StandIn.waitFor(() -> PoLinkSyncEventDBManger.getInstance(ctx).getSyncEventRemindCount() > 0 || drive.find("1", "report.txt") != null);
		synchronized (PoDriveSyncAPI.class) {
		}
		StandIn.waitFor(api::refresh);
		StandIn.waitFor(() -> {
			SyncRoutes.Node n = drive.find("1", "report.txt");
			return n != null && n.fileRevision == 1;
		});
		String fileId = drive.find("1", "report.txt").fileId;
		StandIn.waitFor(() -> db.getPoDriveFile(fileId) != null && db.getPoDriveFile(fileId).isSynchronized);

		File down = new File(ctx.getCacheDir(), "down1.txt");
		assertTrue(api.download(db.getPoDriveFile(fileId), down.getAbsolutePath()));
		StandIn.waitFor(() -> down.length() == 5);
		assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(down.toPath()));
		// each transfer told the service its time, the upload its size too
		UsageRoutes.State usage = UsageRoutes.of(mServer);
		StandIn.waitFor(() -> timeOf(usage, "upload") != null && timeOf(usage, "download") != null);
		assertTrue(timeOf(usage, "upload").getInt("elapsedTime") > 0);
		assertEquals(5, timeOf(usage, "upload").getLong("fileSize"));
		assertTrue(timeOf(usage, "download").getInt("elapsedTime") > 0);

		drive.changeFile(fileId, "second!".getBytes(StandardCharsets.UTF_8));
		StandIn.waitFor(api::refresh);
		StandIn.waitFor(() -> db.getPoDriveFile(fileId).lastFileRevision == 2);
		File down2 = new File(ctx.getCacheDir(), "down2.txt");
		api.download(db.getPoDriveFile(fileId), down2.getAbsolutePath());
		StandIn.waitFor(() -> down2.length() == 7);
		assertEquals("second!", new String(Files.readAllBytes(down2.toPath()), StandardCharsets.UTF_8));
	}

	/** The first transfer time of that type ("upload", "download") that the service was sent, or null. */
	private static JSONObject timeOf(UsageRoutes.State usage, String type) {
		synchronized (usage) {
			for (JSONObject a : usage.analyses)
				if (a.optString("path").equals("analysis/enduserresponsetime") && type.equals(a.optString("type")))
					return a;
		}
		return null;
	}

	@Test
	public void aDownloadedFilesMD5GoesIntoItsRow() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		String fileId = drive.addFile("1", "note.txt", "first".getBytes(StandardCharsets.UTF_8)).fileId;
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);
		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> api.isDriveFileLoaded() && db.getPoDriveFile(fileId) != null);

		// the web changes the file after the listing: the download brings its new bytes, whose MD5 the row takes
		drive.changeFile(fileId, "second!".getBytes(StandardCharsets.UTF_8));
		File down = new File(ctx.getCacheDir(), "note.txt");
		assertTrue(api.download(db.getPoDriveFile(fileId), down.getAbsolutePath()));
		StandIn.waitFor(() -> down.length() == 7 && PoEncoder.fileToMD5Hash(down.getAbsolutePath()).equals(db.getPoDriveFile(fileId).md5));
	}

	@Test
	public void bigFileGoesUpInChunksAndIsJoinedWhole() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);
		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> api.isDriveFileLoaded() && db.getPoDriveFile("1") != null);

		// above the stand-in's whole-upload size, so the server names an upload id
		byte[] big = new byte[11 * 1024 * 1024];
		new java.util.Random(7).nextBytes(big);
		File local = new File(ctx.getFilesDir(), "scan.pdf");
		Files.write(local.toPath(), big);
		api.setIsAllowUploadBigSize(true);
		assertTrue(api.upload(db.getPoDriveFile("1"), Collections.singletonList(new FmFileItem(local))));
		StandIn.waitFor(() -> PoLinkSyncEventDBManger.getInstance(ctx).getSyncEventRemindCount() > 0 || drive.find("1", "scan.pdf") != null);
		synchronized (PoDriveSyncAPI.class) {
		}
		StandIn.waitFor(api::refresh);
		StandIn.waitFor(() -> {
			SyncRoutes.Node n = drive.find("1", "scan.pdf");
			return n != null && n.fileRevision == 1;
		});
		assertArrayEquals(big, drive.find("1", "scan.pdf").content);
		// the upload's work ends with the test (its parts' and join's answers, the sync that follows): the app's
		// later requests would go out on the next test's client, and their answers to its drive
		StandIn.waitFor(() -> {
			synchronized (PoDriveSyncAPI.class) {
				return api.getCurrentUploadItem() == null && !PoLinkHttpInterface.getInstance().IHttpisSyncAPIProgress();
			}
		});
	}

	/** A copy that another device of the account made (its sync's FILECOPY) comes down on this device's next sync, under the copy's own id. */
	@Test
	public void aCopyMadeOnAnotherDeviceComesDown() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		CloudState.User ann = mServer.state.findByEmail("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(ann.userId);
		SyncRoutes.Node chart = drive.addFile("1", "chart.pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
		SyncRoutes.Node charts = drive.addFolder("1", "Charts");
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);
		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> PoDriveSyncAPI.getDriveLastRevision() > 0 && db.getPoDriveFile(charts.fileId) != null);

		// Ann's phone copies the file into the folder
		HttpURLConnection c = (HttpURLConnection) new URL(mServer.getUrl() + "/api/1/drive/sync").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "SID=" + mServer.state.signIn(ann, "phone", null, null).id);
		try (OutputStream out = c.getOutputStream()) {
			out.write(new JSONObject().put("eventList", new JSONArray().put(new JSONObject().put("eventType", "FILECOPY")
					.put("fileId", chart.fileId).put("parentId", charts.fileId).put("name", "chart.pdf"))).toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		String copyId = drive.find(charts.fileId, "chart.pdf").fileId;

		StandIn.waitFor(api::refresh);
		StandIn.waitFor(() -> db.getPoDriveFile(copyId) != null);
		assertEquals(charts.fileId, db.getPoDriveFile(copyId).m_strParentFileId);
	}

	/** A file database kept at version 7 (its document settings without the zoom columns) is upgraded and takes the drive's listing. */
	@Test
	public void aVersion7FileDatabaseIsUpgradedAndTakesTheDriveListing() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = ctx.openOrCreateDatabase(PoLinkDBHelper.PO_LINK_FILE_DB_NAME, 0, null);
		old.execSQL("CREATE TABLE PoLinkFiles(_id INTEGER PRIMARY KEY AUTOINCREMENT, fileId LONG, fileName TEXT, fileExt TEXT, lastRevision INTEGER,"
				+ " lastModified LONG, fileType TEXT, parentId TEXT, size LONG, lastAccessTime LONG, pinUp TEXT NOT NULL, hide TEXT NOT NULL, path TEXT,"
				+ " weblinkCreated TEXT NOT NULL, shared TEXT NOT NULL, deletedTime INTEGER, lastModifiedRevision INTEGER, taskId TEXT, isSyncronized TEXT NOT NULL,"
				+ " isMyFile TEXT NOT NULL, md5 TEXT, referenceId TEXT, lastFileRevision INTEGER, sharedRevision INTEGER, originalId TEXT, ownerName TEXT)");
		old.execSQL("CREATE UNIQUE INDEX pCloudIndex ON PoLinkFiles (fileId)");
		old.execSQL("CREATE TABLE DOC_SETTINGS(file_Id LONG, read_pos INTEGER DEFAULT -1, UNIQUE (file_Id))");
		old.setVersion(7);
		old.close();

		mServer = SignedIn.as("ann@example.com");
		String fileId = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId).addFile("1", "note.txt", new byte[] { 1 }).fileId;
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);
		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> api.isDriveFileLoaded() && db.getPoDriveFile(fileId) != null);
	}
}
