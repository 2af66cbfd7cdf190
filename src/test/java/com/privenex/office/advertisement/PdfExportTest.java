package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privenex.office.OpenFromFileList;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Export to PDF from an editor opened from the file list: an unpaid user first earns it with the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportWaitsForTheRewardedAdThenWritesThePdfAndUsesTheRewardUp() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("report.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		PdfExportRewardedAdController reward = new PdfExportRewardedAdController(editor, null);
		reward.increasePdfExportSuccessCount(); // a reward left by another test

		editor.exportPDFFormat();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertNotEquals(UiFileSaveActivity.class.getName(), started == null ? null : started.intent.getComponent().getClassName());

		new PdfExportRewardedAdListener(reward).onRewarded();
		editor.exportPDFFormat();
		File pdf = OpenFromFileList.saveOnTheDevice(editor, OpenFromFileList.saveScreen(editor));
		try {
			OpenFromFileList.waitFor(() -> pdf.length() > 0 && !reward.isObtainAdRewarded());
			assertEquals("report.pdf", pdf.getName());
			assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
			assertFalse(reward.isObtainAdRewarded());
		} finally {
			pdf.delete();
		}
	}
}
