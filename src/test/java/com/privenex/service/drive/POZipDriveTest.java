/*
 * Builds a small zip on disk and drives POZipDrive through it, with a listener that records what
 * the drive reports. The first test checks that the archive's entries list as folders and files,
 * and that entering a folder yields a parent row followed by its entries. It also checks that
 * extraction to a link path completes and writes the entry's bytes out. The second test writes an
 * entry name in MS949 and checks that the chosen encoding index decides how that name decodes
 * after the reload.
 */
package com.privenex.service.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmZipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class POZipDriveTest {

	/**
	 * Messages with code 1021 are kept in arrival order, and the test reads them as extraction
	 * infos; code 1009 sets finished, and this override ignores every other code.
	 */
	static class Recorder extends POSDCardDriveTest.Recorder {
		final ArrayList<Object> extracted = new ArrayList<Object>();
		boolean finished;
		@Override public void sendDriveMsg(PODrive d, int msg, Object o) {
			if (msg == 1021) extracted.add(o);
			if (msg == 1009) finished = true;
		}
	}

	@Test
	public void aZipBrowsesLikeFoldersAndExtractsToTheDrive() throws Exception {
		CommonContext.initialize(RuntimeEnvironment.getApplication());
		File zip = new File(Files.createTempDirectory("zip").toFile(), "pack.zip");
		// No directory entry is written, so the Docs row the test expects can come only from the
		// nested entry's path.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("Docs/a.txt"));
			out.write("hello".getBytes());
			out.putNextEntry(new ZipEntry("b.docx"));
			out.write(new byte[10]);
		}

		POZipDrive drive = new POZipDrive();
		Recorder rec = new Recorder();
		drive.setPODriveListener(rec);
		drive.requestInitPath();
		// The listing lands in the recorder's list with the folder row ahead of the root file.
		assertEquals(0, drive.requestZipPreviewMode(zip.getAbsolutePath()));
		assertEquals("Docs", rec.list.get(0).getFullFileName());
		assertEquals("b.docx", rec.list.get(1).getFullFileName());

		// Entering the Docs row replaces the recorded list: row 0 is the ".." parent and row 1 is
		// a.txt, whose size 5 is the length of "hello".
		drive.requestFileList(rec.list.get(0));
		assertEquals("..", rec.list.get(0).m_strName);
		assertEquals(5, rec.list.get(1).getSize());

		// The SD-card chooser target answers 8 here, while the link path answers 0 and the run
		// ends with message 1009.
		assertEquals(8, drive.requestZipExtract(EStorageType.SdcardFolderChooser, "/sdcard"));
		assertEquals(0, drive.requestZipExtract(EStorageType.LinkFolderChooser, "PATH://drive/Out/"));
		assertTrue(rec.finished);
		// The first report is the destination folder with its path unchanged; the next is a.txt
		// under Docs/ below it, and the written file holds the original bytes.
		FmZipManager.ZipExtractInfo folder = (FmZipManager.ZipExtractInfo) rec.extracted.get(0);
		assertTrue(folder.isFolder);
		assertEquals("PATH://drive/Out/", folder.path);
		FmZipManager.ZipExtractInfo first = (FmZipManager.ZipExtractInfo) rec.extracted.get(1);
		assertEquals("PATH://drive/Out/Docs/", first.path);
		assertEquals("hello", new String(Files.readAllBytes(new File(first.file.getAbsolutePath()).toPath())));
	}

	/** The home action bar's encoding spinner hands its index (R.array.zip_encoding_type_array) to the drive. */
	@Test
	public void theEncodingIndexFollowsTheSpinnerOrder() throws Exception {
		CommonContext.initialize(RuntimeEnvironment.getApplication());
		File zip = new File(Files.createTempDirectory("zip").toFile(), "kr.zip");
		// The name's bytes are written in MS949, so they read back as the same text only under a
		// matching decoder.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), java.nio.charset.Charset.forName("MS949"))) {
			out.putNextEntry(new ZipEntry("\uBB38\uC11C.txt"));
			out.write(1);
		}
		POZipDrive drive = new POZipDrive();
		Recorder rec = new Recorder();
		drive.setPODriveListener(rec);
		drive.requestZipPreviewMode(zip.getAbsolutePath());

		// the reload follows on the main thread
		assertTrue(drive.changeZipEncodingType(1)); // Korean (MS949)
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\uBB38\uC11C.txt", rec.list.get(0).getFullFileName());
		assertTrue(drive.changeZipEncodingType(0)); // Western (CP437): the same bytes read otherwise
		shadowOf(Looper.getMainLooper()).idle();
		// Under CP437 the same MS949 bytes decode to other characters, so the listed name must
		// differ.
		assertTrue(!"\uBB38\uC11C.txt".equals(rec.list.get(0).getFullFileName()));
	}
}
