/*
 * Tests the local-storage drive and two share drives through a listener that records what they
 * report. Recorder keeps a copy of the last file list and the last folder and ignores every other
 * callback. The first test builds a known tree under the file manager root, opens the root, goes
 * into a folder and back up through its ".." entry, reading each step from the recorder right
 * after the call. The second feeds the same event to both share drives and reads the message they
 * send.
 */
package com.privenex.service.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.operator.ShareProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class POSDCardDriveTest {

	/** Keeps the last list and folder the drive reported. */
	static class Recorder implements PODrive.PODriveListener {
		/**
		 * A copy of the reported list, so later changes to the drive's own list do not alter it.
		 */
		ArrayList<FmFileItem> list;
		FmFileItem folder;
		public void sendFileList(PODrive d, ArrayList<FmFileItem> l) { list = new ArrayList<FmFileItem>(l); }
		public void sendCurrentFolder(PODrive d, FmFileItem f) { folder = f; }
		public void sendDriveMsg(PODrive d, int m, Object o) { }
		public void sendFolderList(PODrive d, ArrayList<FmFileItem> l) { }
		public void sendWebSearchList(PODrive d, ArrayList<FmFileItem> l) { }
		public void sendShareCanceled(PODrive d, ArrayList<FmFileItem> l) { }
		public void sendShareLoadMore(PODrive d, int c) { }
		public void sendShareLoadComplete(PODrive d, int c) { }
		public void sendNeedUpdate(PODrive d, boolean u) { }
		public void sendShareDownload(PODrive d) { }
		public void sendFileProperty(int r, int c, long k, boolean e) { }
		public void sendShareProperty(int id, ShareProperty p) { }
		public void onChooserFolderCreated(String p) { }
		public void sendSeedFileDownloaded(PODrive d, FmFileItem i, String p) { }
		public void sendProgress(PODrive d, String p, long o) { }
		public void onPoDriveUploadStatusChanged(FmUploadStatusData s) { }
	}

	@Test
	public void browsingLocalStorageOpensFoldersListsFilesAndGoesBackUp() throws Exception {
		CommonContext.initialize(RuntimeEnvironment.getApplication());
		File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		// The storage root is shared by the tests of one run: start from an empty one.
		empty(root);
		File docs = new File(root, "Docs");
		docs.mkdirs();
		// 1500 bytes so this file can be told apart by size in the listing.
		Files.write(new File(root, "b.docx").toPath(), new byte[1500]);
		Files.write(new File(root, "a.pdf").toPath(), new byte[10]);
		// A file of this extension is left out of the listing below.
		Files.write(new File(root, "skip.bin").toPath(), new byte[3]);
		Files.write(new File(docs, "inner.txt").toPath(), "hi".getBytes());

		POSDCardDrive drive = new POSDCardDrive();
		Recorder rec = new Recorder();
		drive.setPODriveListener(rec);
		// The listing is reported during the call: the assertions read the recorder right after
		// it.
		drive.requestInitPath();

		// Three entries, folder first and then files by name: Docs, a.pdf, b.docx; skip.bin is not
		// listed.
		assertEquals(3, rec.list.size());
		assertEquals("Docs", rec.list.get(0).getFullFileName());
		assertEquals("a.pdf", rec.list.get(1).getFullFileName());
		assertEquals(1500, rec.list.get(2).getSize());
		assertTrue(rec.folder.m_bisRoot);

		// Opening Docs lists a ".." entry first, then its files.
		drive.requestFileList(rec.list.get(0));
		assertEquals("..", rec.list.get(0).m_strName);
		assertEquals("inner.txt", rec.list.get(1).getFullFileName());
		assertEquals(docs.getAbsolutePath(), rec.folder.getAbsolutePath());

		// Opening the ".." entry goes back to the root and its three entries.
		drive.requestFileList(rec.list.get(0));
		assertEquals(3, rec.list.size());
		assertEquals(root.getAbsolutePath(), rec.folder.getAbsolutePath());
	}

	/** A shared file that no longer exists (the operator's event 10 without a load count) is told as message 1006. */
	@Test
	public void aSharedFileThatNoLongerExistsIsReported() {
		CommonContext.initialize(RuntimeEnvironment.getApplication());
		for (PODrive drive : new PODrive[] { new POCloudCoworkShareDrive(), new POCloudNewShareDrive() }) {
			// One-element array so the anonymous listener can store the message it gets.
			int[] msg = {0};
			drive.setPODriveListener(new Recorder() {
				@Override public void sendDriveMsg(PODrive d, int m, Object o) { msg[0] = m; }
			});
			// Event 10 with a load count of 0 and no data.
			drive.onEvent(FmOperationMode.CoworkShare, 10, 0, null);
			assertEquals(1006, msg[0]);
		}
	}

	/**
	 * Deletes depth first, children before their folder; listFiles returns null for a plain file,
	 * which ends the recursion, and the folder passed in is kept.
	 */
	private static void empty(File dir) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files) {
				empty(f);
				f.delete();
			}
	}
}
