/*
 * Opens documents the way another app hands them in. An ACTION_VIEW intent with a file URI starts
 * FmLauncherActivity, and the launcher's next started activity is the editor for that file type,
 * which the test then builds and waits on. One test checks that the signed-in server's
 * announcement appears as a dialog fragment over the Word editor. The other walks six file kinds
 * and checks that each opens in its own editor with the file's path. Ad data is cleared after each
 * editor so the next one starts without it.
 */
package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.messaging.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cloudservice.CloudServer;
import cloudservice.SharingRoutes;

@RunWith(RobolectricTestRunner.class)
public class OpenFromOtherAppTest {

	/**
	 * A fresh folder for each test holds the documents handed in, and JUnit deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A document that another app hands in opens with the app's newest announcement over it. */
	@Test
	public void aDocumentHandedInByAnotherAppShowsTheAnnouncement() throws Exception {
		CloudServer server = SignedIn.as("ann@example.com");
		// Registers announcement 7 on the signed-in server; the editor is expected to show it.
		SharingRoutes.of(server).announce(7, "Office Link 5", "Sheets take charts now.");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A docx package holding only word/document.xml, whose body is a single empty paragraph.
		File file = OpenFromFileList.zip(tmp.newFile("report.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		view.setClass(RuntimeEnvironment.getApplication(), FmLauncherActivity.class);
		// The launcher only forwards the file; the editor intent it started is read from the
		// application's queue of started activities.
		Robolectric.buildActivity(FmLauncherActivity.class, view).setup();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, opened).setup().get();
		try {
			// Waits up to the helper's timeout for the announcement fragment, then asserts on it
			// so a timeout fails at this point.
			OpenFromFileList.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);
			assertNotNull(editor.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG));
		} finally {
			// Runs even when the wait fails, finishing the editor, clearing ad data and stopping
			// the server before the next test.
			editor.finish();
			PoEditorAd.clearData();
			server.stop();
		}
	}

	/** Another app hands a document of each kind in with ACTION_VIEW: the file entry opens it in the screen of its kind. */
	@Test
	public void aDocumentHandedInByAnotherAppOpensInItsEditor() throws Exception {
		SignedIn.as("ann@example.com");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Each file name is paired with the screen it must open in; only the extension differs
		// between them.
		Object[][] kinds = {{"report.docx", UxWordEditorActivity.class}, {"budget.xlsx", UxSheetEditorActivity.class},
				{"talk.pptx", UxSlideEditorActivity.class}, {"paper.pdf", UxPdfViewerActivity.class},
				{"letter.hwp", UxHwpEditorActivity.class}, {"note.txt", UxTextEditorActivity.class}};
		for (Object[] kind : kinds) {
			File file = tmp.newFile((String) kind[0]);
			// Every file starts as the plain text "content", which letter.hwp and note.txt keep.
			Files.write(file.toPath(), "content".getBytes("UTF-8"));
			// report.docx, budget.xlsx and talk.pptx end in x and become one-part zip packages;
			// paper.pdf is rewritten as a minimal header and end marker.
			if (file.getName().endsWith("x"))
				OpenFromFileList.zip(file, "part.xml", "<part/>");
			else if (file.getName().endsWith(".pdf"))
				Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));

			Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
			view.setClass(RuntimeEnvironment.getApplication(), FmLauncherActivity.class);
			// The launcher finishes itself once it has handed the file on.
			assertTrue(Robolectric.buildActivity(FmLauncherActivity.class, view).setup().get().isFinishing());

			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(((Class<?>) kind[1]).getName(), opened.getComponent().getClassName());
			// The editor receives the file's absolute path under the "key_filename" extra.
			assertEquals(file.getAbsolutePath(), opened.getStringExtra("key_filename"));
			Activity editor = Robolectric.buildActivity(((Class<?>) kind[1]).asSubclass(Activity.class), opened).setup().get();
			// Document screens are waited on until fully loaded; the other branch casts to the
			// text editor and expects its edit control to hold exactly "content".
			if (editor instanceof UxDocViewerBase) {
				OpenFromFileList.waitFor(((UxDocViewerBase) editor)::isTotalLoadCompleted);
				assertTrue(file.getName(), ((UxDocViewerBase) editor).isTotalLoadCompleted());
			} else {
				OpenFromFileList.waitFor(() -> ((UxTextEditorActivity) editor).getEditCtrl().getText().toString().contains("content"));
				assertEquals("content", ((UxTextEditorActivity) editor).getEditCtrl().getText().toString());
			}
			// Each screen is finished before the next kind is handed in.
			editor.finish();
			// the ad state that an other app's document set up goes with its screen (the screen's onDestroy)
			PoEditorAd.clearData();
		}
	}
}
