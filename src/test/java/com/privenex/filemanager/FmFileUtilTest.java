package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FmFileUtilTest {

	@Test
	public void fileTypesFollowTheExtension() {
		// Case does not matter: "report.DOCX" gives the code that getExtString turns back into
		// lowercase "docx". A full path works too, and a name without an extension gives 0.
		assertEquals(24, FmFileUtil.getExtType("report.DOCX"));
		assertEquals(20, FmFileUtil.getExtType("sheet.xlsx"));
		assertEquals(45, FmFileUtil.getExtType("/drive/plan.pword"));
		assertEquals(0, FmFileUtil.getExtType("noext"));
		assertTrue(FmFileUtil.isSupportFileType(FmFileUtil.getExtType("a.pdf")));
		assertFalse(FmFileUtil.isSupportFileType(FmFileUtil.getExtType("a.zip")));
		// A zip cannot be opened but is still shown in listings.
		assertTrue(FmFileUtil.isShownFileType(FmFileUtil.getExtType("a.zip")));
		assertEquals("docx", FmFileUtil.getExtString(24));
	}

	@Test
	public void namesWithReservedCharactersAreRefused() {
		assertTrue(FmFileUtil.isAvailableFilename("Budget 2026"));
		assertFalse(FmFileUtil.isAvailableFilename("a/b"));
		assertFalse(FmFileUtil.isAvailableFilename("what?"));
		// A name made only of spaces is refused like one with reserved characters.
		assertFalse(FmFileUtil.isAvailableFilename("   "));
		assertFalse(FmFileUtil.isAvailablePathName("/ok/bad|name/"));
	}

	@Test
	public void pathsSplitIntoFolderNameAndExtension() {
		assertEquals("/sdcard/docs/", FmFileUtil.addPathDelemeter("/sdcard/docs"));
		assertEquals("/sdcard/docs", FmFileUtil.getRidOfLastPathSeperator("/sdcard/docs/"));
		assertEquals("/sdcard/docs/", FmFileUtil.getPath("/sdcard/docs/a.txt"));
		assertEquals("a.txt", FmFileUtil.getFullName("/sdcard/docs/a.txt"));
		assertEquals("a", FmFileUtil.getFileNameFromPath("/sdcard/docs/a.txt"));
		// A leading dot alone is not treated as an extension, so ".hidden" has none.
		assertEquals("", FmFileUtil.getFileExtString(".hidden"));
		assertEquals("/sdcard/docs", FmFileUtil.getReleativePath("/sdcard/", "/sdcard/docs"));
		// a drive folder path: its parent and name, as the drive operator looks folders up; "PATH://" is the top
		assertEquals("PATH://", FmFileUtil.getPathWithSlash("PATH://drive/"));
		assertEquals("drive", FmFileUtil.getFileNameWithPathFromPath("PATH://drive/"));
		assertEquals("PATH://", FmFileUtil.getRidOfLastPathSeperator("PATH://"));
	}

	@Test
	public void aLocalFileBecomesAnItemWithSizeAndType() throws Exception {
		File dir = Files.createTempDirectory("fm").toFile();
		File f = new File(dir, "notes.txt");
		Files.write(f.toPath(), "hello".getBytes());
		FmFileItem item = FmFileUtil.makeFileItem(f);
		assertEquals("notes", item.getFileName());
		assertEquals("notes.txt", item.getFullFileName());
		assertEquals(f.getAbsolutePath(), item.getAbsolutePath());
		assertEquals(5, item.getSize());
		assertEquals(21, item.getFileExtType());
		// Sizes under a kilobyte print in bytes; 1536 is 1.5 × 1024 and prints "1.5 KB".
		assertEquals("5 B", item.getSizeString());
		assertEquals("1.5 KB", FmFileUtil.getSizeString(1536));
		// Renaming a file that does not exist returns false, and a null first argument is
		// accepted.
		assertFalse(FmFileUtil.rename(null, dir.getPath(), "missing.txt", "x.txt"));
		assertTrue(FmFileUtil.rename(null, dir.getPath(), "notes.txt", "memo.txt"));
		assertTrue(FmFileUtil.isExist(new File(dir, "memo.txt").getPath()));
	}
}
