/*
 * Runs the auto-upload path end to end under Robolectric. The storage permission, a fake media
 * index, Wi-Fi and the auto-upload switch are set up, the drive's folder list is loaded, and the
 * upload folder is made and chosen through the settings activities. A document written to the
 * storage then makes the app start AutoSyncService; the test passes the recorded start intent to
 * the service and waits for the file to reach the chosen drive folder and for the batch
 * preferences to change. A second test shows that a destroyed service starts nothing when a file
 * appears.
 */
package com.privenex.filemanager.polink.autosync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.driveapi.sync.FreshDrive;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.setting.ActPOSettingAutoSyncFolderSelect;
import com.privenex.service.setting.ActPOSettingSyncDocAutoUpload;
import com.privenex.service.messaging.SignedIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * Auto-upload, signed in against the stand-in: the folder is made and chosen in the settings'
 * folder screen, a document created on the storage wakes the service, its scan finds the file, the
 * file goes to that drive folder and
 * the service hears the end of the batch (its per-batch counters are cleared).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSyncServiceTest {

	/**
	 * The device's media index: every document file on the storage, as the app names the storage
	 * (FmFileDefine keeps the path it first saw in this JVM).
	 */
	public static class MediaIndex extends ContentProvider {
		/**
		 * Returning true reports that the provider loaded.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// MatrixCursor.addRow needs exactly one value per projection column, so the caller
			// must ask for four columns in this order: path, name without extension, size in
			// bytes, and modified time in seconds.
			MatrixCursor c = new MatrixCursor(projection);
			// Only the top level of the root is listed, and a null from listFiles, for a missing
			// or unreadable folder, gives an empty cursor.
			File[] files = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).listFiles();
			// For minutes.txt the row holds its absolute path, then minutes, because the regex
			// strips only the last extension, then its length and its last-modified time in
			// seconds.
			for (File f : files == null ? new File[0] : files)
				if (f.isFile())
					c.addRow(new Object[] { f.getAbsolutePath(), f.getName().replaceFirst("\\.[^.]*$", ""), f.length(), f.lastModified() / 1000 });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Only query returns data; the write methods change nothing and report that nothing
			// changed.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private CloudServer mServer;
	/**
	 * Kept so tearDown can destroy a service that a test created.
	 */
	private ServiceController<AutoSyncService> mService;

	@Before
	public void setUp() throws Exception {
		FreshDrive.reset();
	}

	@After
	public void tearDown() {
		if (mService != null)
			mService.destroy();
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void createdDocumentIsUploadedIntoTheChosenFolder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Registered under MediaStore's authority, so content queries made to MediaStore reach
		// MediaIndex.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaIndex());
		// on Wi-Fi: by default documents go up over Wi-Fi only
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_USE_AUTO_LOCAL, true).apply();
		// the drive's folders as the home screen loads them after the sign-in
		PoDriveSyncAPI api = new PoDriveSyncAPI(app);
		api.getFileList("1", true);
		// The wait needs both the loaded flag and the root folder, id 1, in the local database.
		StandIn.waitFor(() -> api.isDriveFileLoaded() && PoLinkDBManager.getInstance(app).getPoDriveFile("1") != null);

		// Settings > auto-upload > folder: a new drive folder made there, opened, Done
		ActPOSettingSyncDocAutoUpload settings = Robolectric.setupActivity(ActPOSettingSyncDocAutoUpload.class);
		// The settings screen's preferences live in a PreferenceFragment placed in
		// android.R.id.content.
		Preference folderRow = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content))
				.findPreference(AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH);
		// Calls the row's click listener directly; the folder chooser it starts is taken as the
		// next started activity and built from that intent.
		folderRow.getOnPreferenceClickListener().onPreferenceClick(folderRow);
		ActPOSettingAutoSyncFolderSelect chooser = Robolectric.buildActivity(ActPOSettingAutoSyncFolderSelect.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// The add-folder menu opens a dialog, and pressing its positive button without typing a
		// name is expected to create "New folder" under the root.
		shadowOf(chooser).clickMenuItem(R.id.addFolder);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SyncRoutes.Node[] folder = new SyncRoutes.Node[1];
		// The wait needs the folder both on the server and in the local database, and the array
		// lets the lambda hand the node out.
		StandIn.waitFor(() -> (folder[0] = drive.find("1", "New folder")) != null
				&& PoLinkDBManager.getInstance(app).getPoDriveFile(folder[0].fileId) != null);
		ListView list = (ListView) chooser.findViewById(R.id.lvFolderChooser);
		int row = 0;
		// Scans the adapter for the row whose item is the string "New folder"; if there is no such
		// row, getItem throws once the index runs past the end.
		while (!"New folder".equals(list.getAdapter().getItem(row)))
			row++;
		list.performItemClick(null, row, row);
		chooser.findViewById(R.id.btnFolderChooserDone).performClick();
		// Done should close the chooser and save the chosen path, which has no trailing slash.
		assertTrue(chooser.isFinishing());
		assertEquals("PATH://drive/New folder", AutoSyncPreferenceUtil.getAppPreferencesString(app, AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH));

		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).mkdirs();
		// Only create is called, and that is enough for the service to react to the storage; the
		// start command comes from the intent below.
		mService = Robolectric.buildService(AutoSyncService.class).create();
		File doc = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "minutes.txt");
		Files.write(doc.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));

		Intent[] woken = new Intent[1];
		// Writing the file is expected to make the app start the service. Robolectric records that
		// start without running it, so the test picks up the intent here and passes it to
		// startCommand with flags 0 and start id 1.
		StandIn.waitFor(() -> (woken[0] = shadowOf(app).getNextStartedService()) != null);
		assertEquals(AutoSyncService.class.getName(), woken[0].getComponent().getClassName());
		mService.withIntent(woken[0]).startCommand(0, 1);

		StandIn.waitFor(() -> {
			SyncRoutes.Node n = drive.find(folder[0].fileId, "minutes.txt");
			// The upload counts as done only when the drive's content is as long as the local
			// file.
			return n != null && n.content.length == doc.length();
		});
		// The end of the batch shows in the preferences: the first-progress flag turns true and
		// the all-count goes back to 0.
		StandIn.waitFor(() -> AutoSyncPreferenceUtil.getAppPreferencesBool(app, "KeySyncFirstProgresss"));
		assertEquals(0, AutoSyncPreferenceUtil.getAppPreferencesInt(app, "KeySyncAllCount", 0));
		// the batch's last file too is in the completed list that goes to the server
		assertTrue(AutoSyncPreferenceUtil.getAppPreferencesString(app, "KeySyncCompletePath").contains(doc.getAbsolutePath() + ":"));
	}

	@Test
	public void destroyedServiceNoLongerWatchesTheStorage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_USE_AUTO_LOCAL, true).apply();
		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).mkdirs();
		// The service is created and destroyed at once, with no server signed in, so nothing
		// should react to the file written below.
		Robolectric.buildService(AutoSyncService.class).create().destroy();

		Files.write(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "late.txt").toPath(), "written later".getBytes(StandardCharsets.UTF_8));

		// A fixed second gives a watcher time to react before the test checks that no service
		// start was recorded.
		Thread.sleep(1000);
		assertNull(shadowOf(app).getNextStartedService());
	}
}
