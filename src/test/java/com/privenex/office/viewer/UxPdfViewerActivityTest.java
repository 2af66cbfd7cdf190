package com.privenex.office.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.googleservice.print.CloudPrintTest;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.service.controller.HomeFileJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UxPdfViewerActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		File file = tmp.newFile("report.pdf");
		Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));

		UxPdfViewerActivity editor = OpenFromFileList.open(file, UxPdfViewerActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/** A file that is no PDF tells that it can't be opened, as a missing file does. */
	@Test
	public void aFileThatIsNoPdfTellsThatItCannotBeOpened() throws Exception {
		File file = tmp.newFile("scan.pdf");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		UxPdfViewerActivity viewer = OpenFromFileList.open(file, UxPdfViewerActivity.class);
		String message = viewer.getString(R.string.doc_error_report_message);
		OpenFromFileList.waitFor(() -> OpenFromFileList.dialogMessage().equals(message));

		assertEquals(message, OpenFromFileList.dialogMessage());
		assertFalse(viewer.isTotalLoadCompleted());
	}

	@Test
	public void aTapOnAnAnnotationSelectsItAndTheInlineDeleteRemovesIt() throws Exception {
		File file = tmp.newFile("notes.pdf");
		Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
				+ "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
				+ "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 600 800] /Annots [4 0 R] >> endobj\n"
				+ "4 0 obj << /Type /Annot /Subtype /Text /Rect [0 0 300 400] /Contents (check) >> endobj\n%%EOF\n").getBytes("ISO-8859-1"));
		UxPdfViewerActivity viewer = OpenFromFileList.open(file, UxPdfViewerActivity.class);
		OpenFromFileList.waitFor(viewer::isTotalLoadCompleted);
		// the stand-in draws the page from a margin of a 20th of the surface's shorter side: the
		// annotation fills the page's lower left quarter
		View page = viewer.getSurfaceView();
		int margin = Math.min(page.getWidth(), page.getHeight()) / 20;
		int x = margin + (page.getWidth() - 2 * margin) / 4, y = page.getHeight() - margin - (page.getHeight() - 2 * margin) / 4;

		tap(page, x, y);
		assertTrue(viewer.isSelectAnnotation());
		assertEquals(0, viewer.getSelectedAnnotation().getIndex());

		viewer.onInlineMenuClick(15);
		assertFalse(viewer.isSelectAnnotation());
		tap(page, x, y);
		assertFalse(viewer.isSelectAnnotation());

		// the document menu's Save writes the PDF without it
		menuRow(viewer, "Save");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("/Annots [     ]"));
	}

	/** The document menu's Save as saves a copy of the PDF where the save screen says; Print hands the PDF itself to the print framework. */
	@Test
	@Config(shadows = CloudPrintTest.ShadowPrints.class)
	public void saveAsAndPrintFromTheDocumentMenuTakeThePdf() throws Exception {
		File file = tmp.newFile("report.pdf");
		Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
		UxPdfViewerActivity viewer = OpenFromFileList.open(file, UxPdfViewerActivity.class);
		OpenFromFileList.waitFor(viewer::isTotalLoadCompleted);

		menuRow(viewer, "Save as");
		File copy = OpenFromFileList.saveOnTheDevice(viewer, OpenFromFileList.saveScreen(viewer));
		try {
			OpenFromFileList.waitFor(() -> copy.length() > 0);
			assertEquals("report.pdf", copy.getName());
			assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
		} finally {
			copy.delete(); // the device storage's root is shared with the other tests
		}

		CloudPrintTest.ShadowPrints.adapter = null;
		menuRow(viewer, "Print");
		assertEquals("report.pdf", CloudPrintTest.ShadowPrints.name);
		assertNotNull(CloudPrintTest.ShadowPrints.adapter);
	}

	/** Save as to My Drive: the toast names the drive's folder that the copy goes to, not the temporary file that it is uploaded from. */
	@Test
	public void saveAsToMyDriveNamesTheDriveInItsToast() throws Exception {
		File file = Files.write(tmp.newFile("report.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes("UTF-8")).toFile();
		UxPdfViewerActivity viewer = OpenFromFileList.open(file, UxPdfViewerActivity.class);
		OpenFromFileList.waitFor(viewer::isTotalLoadCompleted);

		menuRow(viewer, "Save as");
		OpenFromFileList.saveTo(viewer, OpenFromFileList.saveScreen(viewer), R.string.storage_name_drive);
		OpenFromFileList.waitFor(() -> ShadowToast.shownToastCount() > 0);

		assertEquals(viewer.getString(R.string.string_save_path, viewer.getString(R.string.polarisdrive)), ShadowToast.getTextOfLatestToast());
	}

	/** The document menu's Send hands the PDF to the chosen app through the app's file provider (a content URI). */
	@Test
	public void sendHandsThePdfOverByTheAppsFileProvider() throws Exception {
		byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes("UTF-8");
		File file = new File(Environment.getExternalStorageDirectory(), "send.pdf");
		Files.write(file.toPath(), pdf);
		try {
			UxPdfViewerActivity viewer = OpenFromFileList.open(file, UxPdfViewerActivity.class);
			OpenFromFileList.waitFor(viewer::isTotalLoadCompleted);

			menuRow(viewer, viewer.getString(R.string.po_menu_title_send));
			Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("content", uri.getScheme());
			try (Cursor c = viewer.getContentResolver().query(uri, null, null, null, null)) {
				assertTrue(c.moveToFirst());
				assertEquals("send.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
				assertEquals(pdf.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
			}
		} finally {
			file.delete(); // the device storage's root is shared with the other tests
		}
	}

	/** Opens the document menu and taps its row of that title. */
	private static void menuRow(UxPdfViewerActivity viewer, String title) {
		viewer.showDocNavigation();
		shadowOf(Looper.getMainLooper()).idle();
		View row = HomeFileJobsTest.findText(viewer.findViewById(R.id.recycler_view), title);
		while (!row.isClickable())
			row = (View) row.getParent();
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
