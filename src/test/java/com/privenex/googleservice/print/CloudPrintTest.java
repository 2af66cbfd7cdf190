/*
 * Replaces Android's print manager with a shadow that keeps the job name and the document adapter
 * it is given. The test opens a minimal Word package in the editor and asks the editor to print.
 * It then drives the captured adapter as the print framework would: layout must report one page.
 * Writing all pages must produce a file that begins with the PDF header.
 */
package com.privenex.googleservice.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.privenex.office.OpenFromFileList;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Print from an editor opened from the file list: the document goes as a PDF to Android's print framework. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudPrintTest.ShadowPrints.class)
public class CloudPrintTest {

	/** Android's print spooler: keeps the job handed to it (the start command's printer takes it from here too). */
	@Implements(PrintManager.class)
	public static class ShadowPrints {
		/**
		 * Static, so the captured job stays visible after the call and to other code using this
		 * shadow; the test clears the adapter before printing.
		 */
		public static String name;
		public static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			name = printJobName;
			adapter = documentAdapter;
			return null;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void printHandsThePrintFrameworkThePdfOfTheDocument() throws Exception {
		// A zip holding only word/document.xml, whose body has a single empty paragraph.
		File file = OpenFromFileList.zip(tmp.newFile("memo.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// Cleared so that the wait below sees only the adapter from this print.
		ShadowPrints.adapter = null;

		editor.cloudPrintProc();
		// The adapter reaches the print manager after the editor's own work, so the test waits for
		// it.
		OpenFromFileList.waitFor(() -> ShadowPrints.adapter != null);

		// The job takes the document's name with its extension replaced by pdf.
		assertEquals("memo.pdf", ShadowPrints.name);
		PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
		// No previous attributes and no extras; default attributes are enough for the layout.
		ShadowPrints.adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
			@Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { laidOut[0] = info; }
		}, null);
		// The single empty paragraph lays out as one page.
		assertEquals(1, laidOut[0].getPageCount());
		File printed = tmp.newFile("printed.pdf");
		// One-element arrays let the anonymous callbacks record their results.
		boolean[] written = new boolean[1];
		// the adapter closes the descriptor's stream
		ShadowPrints.adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE),
				new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
					@Override public void onWriteFinished(PageRange[] pages) { written[0] = true; }
				});
		// Checked right after onWrite returns, so the adapter must report the finished write
		// before it returns.
		assertTrue(written[0]);
		// ISO-8859-1 maps each byte to one character, so the raw header bytes can be compared as
		// text.
		assertTrue(new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}
}
