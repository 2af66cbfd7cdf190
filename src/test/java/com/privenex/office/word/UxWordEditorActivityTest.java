package com.privenex.office.word;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.common.StyleThumbnailManager;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiTableStyleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		// no ad groups: those of an earlier test's signed-in user are left in the process-wide user info
		POAdvertisementGroupUtil.resetAdGroupInfoList();
		UxWordEditorActivity editor = openLoaded("notes.docx");
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/** Bold from the ribbon right after the load (its state read from the engine's status), then Back and Save in the question. */
	@Test
	public void boldFromTheRibbonAfterTheLoadIsSavedFromTheQuestionOnBack() throws Exception {
		UxWordEditorActivity editor = openLoaded("notes.docx");
		File file = new File(tmp.getRoot(), "notes.docx");
		assertTrue(file.setLastModified(0));

		assertTrue(editor.getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.FONT_BOLD));
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.FONT_BOLD);
		editor.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		OpenFromFileList.waitFor(() -> file.lastModified() > 0);

		assertTrue(file.lastModified() > 0);
	}

	/** An empty docx is no document: the editor tells that it can't be opened, as for a missing file. */
	@Test
	public void anEmptyDocxTellsThatItCannotBeOpened() throws Exception {
		UxWordEditorActivity editor = OpenFromFileList.open(tmp.newFile("empty.docx"), UxWordEditorActivity.class);
		String message = editor.getString(R.string.doc_error_report_message);
		OpenFromFileList.waitFor(() -> OpenFromFileList.dialogMessage().equals(message));

		assertEquals(message, OpenFromFileList.dialogMessage());
		assertFalse(editor.isTotalLoadCompleted());
	}

	/** A document not loaded runs no editing command: no new page or page break, no memo edited or deleted, no change accepted. */
	@Test
	public void aDocumentThatCouldNotBeOpenedRunsNoPageMemoOrChangeCommand() throws Exception {
		UxWordEditorActivity editor = OpenFromFileList.open(tmp.newFile("empty.docx"), UxWordEditorActivity.class);
		String message = editor.getString(R.string.doc_error_report_message);
		OpenFromFileList.waitFor(() -> OpenFromFileList.dialogMessage().equals(message));

		for (RibbonCommandEvent event : new RibbonCommandEvent[] {RibbonCommandEvent.NEW_PAGE, RibbonCommandEvent.DIVIDE_PAGE,
				RibbonCommandEvent.EDIT_MEMO, RibbonCommandEvent.DELETE_MEMO, RibbonCommandEvent.REVIEW_TRACK_CHANGE_ACCEPT})
			assertFalse(event.name(), editor.getRibbonProvider().getRibbonCommandActValue(event));
	}

	/** A document that could not be opened goes to the background (another app hands in a document) while its dialog is up. */
	@Test
	public void aDocumentThatCouldNotBeOpenedGoesToTheBackground() throws Exception {
		UxWordEditorActivity editor = OpenFromFileList.open(tmp.newFile("empty.docx"), UxWordEditorActivity.class);
		String message = editor.getString(R.string.doc_error_report_message);
		OpenFromFileList.waitFor(() -> OpenFromFileList.dialogMessage().equals(message));

		InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);

		assertEquals(message, OpenFromFileList.dialogMessage());
	}

	/** A docx that could not be opened is reported with the document ticked to go along: the service keeps the report, and the editor tells that it was sent and closes. */
	@Test
	public void aReportWithTheDocumentIsSentAndTheEditorCloses() throws Exception {
		CloudServer server = StandIn.start();
		try {
			File file = tmp.newFile("broken.docx");
			Files.write(file.toPath(), "no zip package".getBytes(StandardCharsets.UTF_8));
			UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
			String message = editor.getString(R.string.doc_error_report_message);
			OpenFromFileList.waitFor(() -> OpenFromFileList.dialogMessage().equals(message));

			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			OpenFromFileList.viewIn(dialog.getWindow().getDecorView(), CheckBox.class, null).performClick();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			OpenFromFileList.waitFor(editor::isFinishing);

			assertTrue(editor.isFinishing());
			assertEquals(editor.getString(R.string.sucees_doc_error_report), ShadowToast.getTextOfLatestToast());
			SyncRoutes.DocErrorReport report = SyncRoutes.of(server).docErrorReports.get(0);
			assertEquals("broken.docx", report.fields.getString("fileName"));
			assertArrayEquals(Files.readAllBytes(file.toPath()), report.document);
		} finally {
			server.stop();
		}
	}

	/** A table pressed again (its cell selection changed) shows the cells' popup anew, in place of the first. */
	@Test
	public void aTablePressedTwiceShowsOneCellPopup() throws Exception {
		UxWordEditorActivity editor = openLoaded("table.docx");
		editor.openTableInlinePopup();
		editor.openTableInlinePopup();
		int shown = 0;
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			ArrayList<View> merge = new ArrayList<>();
			window.findViewsWithText(merge, editor.getString(R.string.string_inline_cell_merge), View.FIND_VIEWS_WITH_TEXT);
			shown += window.isShown() && !merge.isEmpty() ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	/** Two words are looked up as one title: the space is encoded as %20, which a URL path reads as a space. */
	@Test
	public void wordsWithASpaceAreLookedUpAsOneTitle() throws Exception {
		UxWordEditorActivity editor = openLoaded("city.docx");
		editor.getWikiDictionary().operateDictionary("New York", "en", 0, 0);
		WebView web = null;
		for (View window : WindowManagerGlobal.getInstance().getWindowViews())
			web = web != null ? web : OpenFromFileList.viewIn(window, WebView.class, null);
		assertEquals("https://en.m.wikipedia.org/wiki/New%20York", shadowOf(web).getLastLoadedUrl());
	}

	/** The table style panel opened again (a new panel, as in the next document) shows the previews that the engine renders for it. */
	@Test
	public void theTableStylePanelOpenedAgainShowsItsRenderedPreviews() throws Exception {
		openLoaded("styles.docx");
		UiNavigationController.getInstance().show(new UiTableStyleFragment(), true);
		UiTableStyleFragment again = new UiTableStyleFragment();
		UiNavigationController.getInstance().show(again, true);
		GridView grid = again.getView().findViewById(R.id.style_grid);
		Runnable layout = () -> {
			grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			grid.layout(0, 0, 600, 800);
		};
		layout.run();

		Bitmap preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		StyleThumbnailManager.getInstance().updateThumbnail(4, 107, preview);
		StyleThumbnailManager.getInstance().OnBitmapCreateCompleted();
		layout.run();

		assertSame(preview, ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap());
	}

	private UxWordEditorActivity openLoaded(String name) throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile(name), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		return editor;
	}
}
