/*
 * Opens .hwp files in the HWP editor through the file list. The first test clears leftover ad
 * groups, waits for the full load, and checks that Back finishes the activity. The second test
 * opens the same file twice. Each time it commits text through the surface view's input
 * connection, requests a save and waits for the file to grow. The test then checks that the
 * original text is followed by both typed pieces in order.
 */
package com.privenex.office.hwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxHwpEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		// no ad groups: those of an earlier test's signed-in user are left in the process-wide user info
		POAdvertisementGroupUtil.resetAdGroupInfoList();
		File file = tmp.newFile("letter.hwp");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		UxHwpEditorActivity editor = OpenFromFileList.open(file, UxHwpEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/** Text typed and saved is in the document when it is opened again: a second save of the reopened one keeps it. */
	@Test
	public void textTypedAndSavedIsThereWhenTheDocumentIsOpenedAgain() throws Exception {
		File file = tmp.newFile("memo.hwp");
		Files.write(file.toPath(), "content".getBytes(StandardCharsets.UTF_8));

		typeAndSave(file, " Dear Sam");
		typeAndSave(file, ", thanks");

		assertEquals("content Dear Sam, thanks", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private static void typeAndSave(File file, String text) throws Exception {
		UxHwpEditorActivity editor = OpenFromFileList.open(file, UxHwpEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// The wait below ends only once the file is longer than this length; the appended text
		// makes it so.
		long saved = file.length();
		// A newCursorPosition of 1 leaves the cursor after the committed text.
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> file.length() > saved);
		// Finishes this editor before the file is opened again.
		editor.finish();
	}
}
