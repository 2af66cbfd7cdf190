package com.privenex.office.word;

import static org.junit.Assert.assertTrue;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		// no ad groups: those of an earlier test's signed-in user are left in the process-wide user info
		POAdvertisementGroupUtil.resetAdGroupInfoList();
		File file = tmp.newFile("notes.docx");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
