/*
 * Opens documents under Robolectric, types into the editor's surface view through its
 * InputConnection as a soft keyboard would, saves, and reads the result back out of the saved zip
 * package. The word tests check the paragraph XML in word/document.xml, and one slide test checks
 * the slide part. Two tablet-layout tests cover the auto-save timer writing to the restore folder
 * and a tap on the document after the document menu has closed. Each save is awaited by polling
 * the file's content until the typed text shows up.
 */
package com.privenex.office.word;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorTypeAndSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textTypedOnTheKeyboardIsInTheSavedDocx() throws Exception {
		File file = tmp.newFile("letter.docx");
		// Builds a minimal docx by hand: a single word/document.xml part whose body holds one
		// empty paragraph.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write("<w:document><w:body><w:p/></w:body></w:document>".getBytes(StandardCharsets.UTF_8));
		}
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		// The 1 places the cursor after the committed text, as InputConnection.commitText defines.
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Dear Sam", 1);
		editor.requestSave();
		// documentXml returns an empty string while the package cannot be read, so the wait keeps
		// polling until the saved part holds the text.
		OpenFromFileList.waitFor(() -> documentXml(file).contains("Dear Sam"));

		// The typed text is saved as a run whose text element keeps its spaces through
		// xml:space="preserve".
		assertTrue(documentXml(file).contains("<w:t xml:space=\"preserve\">Dear Sam</w:t>"));
	}

	/** The keyboard's Enter between two lines (sent as a key, as keyboards send it) starts a new paragraph. */
	@Test
	public void enterOnTheKeyboardStartsANewParagraph() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("minutes.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// the window of the shown keyboard has the focus, and the document view (tapped) in it
		editor.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		editor.getSurfaceView().requestFocus();

		InputConnection keyboard = editor.getSurfaceView().onCreateInputConnection(new EditorInfo());
		keyboard.commitText("Minutes taken by Mira", 1);
		// Enter is sent as a key down and key up pair rather than as committed text, so it follows
		// the editor's key path.
		keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Lets the main looper run whatever the Enter posted before the next text is committed.
		shadowOf(Looper.getMainLooper()).idle();
		keyboard.commitText("Budget approved", 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> documentXml(file).contains("Budget"));

		// The two paragraphs must be adjacent, each holding one run with one of the typed lines.
		assertTrue(documentXml(file).contains("<w:p><w:r><w:t xml:space=\"preserve\">Minutes taken by Mira</w:t></w:r></w:p>"
				+ "<w:p><w:r><w:t xml:space=\"preserve\">Budget approved</w:t></w:r></w:p>"));
	}

	/** On a slide too, the keyboard's Enter between two lines starts a new paragraph of the text box. */
	@Test
	public void enterOnTheKeyboardStartsANewParagraphOnASlide() throws Exception {
		// Builds a minimal pptx holding one slide part with an empty shape tree.
		File file = OpenFromFileList.zip(tmp.newFile("sailing.pptx"), "ppt/slides/slide1.xml", "<p:sld><p:cSld><p:spTree></p:spTree></p:cSld></p:sld>");
		UxSlideEditorActivity editor = OpenFromFileList.open(file, UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		editor.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		editor.getSurfaceView().requestFocus();

		InputConnection keyboard = editor.getSurfaceView().onCreateInputConnection(new EditorInfo());
		keyboard.commitText("Wind: 12 knots", 1);
		keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		keyboard.commitText("Start at noon", 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("noon"));

		// On a slide the paragraphs are DrawingML a:p elements, and the text element carries no
		// xml:space attribute.
		assertTrue(OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("<a:p><a:r><a:t>Wind: 12 knots</a:t></a:r></a:p><a:p><a:r><a:t>Start at noon</a:t></a:r></a:p>"));
	}

	/** On a tablet (the ribbon's layout) too, the auto-save timer keeps the typed text in the restore file. */
	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletTheAutoSaveKeepsTheTypedText() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("memo.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Call Ida", 1);

		// as the auto-save timer fires
		assertTrue(editor.OnAutoSaveFired());
		// The auto-save writes a copy named after the document into the restore folder rather than
		// into the opened file, so the check reads that copy.
		File saved = new File(FmFileDefine.AUTO_RESTORE_PATH, "memo.docx");
		OpenFromFileList.waitFor(() -> documentXml(saved).contains("Call Ida"));
		assertTrue(documentXml(saved).contains("Call Ida"));
	}

	/** On a tablet, after the document menu has opened and closed, a tap on the document gives it the focus, and the text typed there is saved. */
	@Test
	@Config(qualifiers = "xlarge")
	public void onATabletATapOnTheDocumentAfterTheDocumentMenuTakesTheTypedText() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("agenda.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		editor.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
		// Tapping the document menu's item opens the drawer from the start edge.
		tap(editor.findViewById(R.id.document_item_layout));
		assertTrue(((DrawerLayout) editor.findViewById(R.id.doc_drawer_layout)).isDrawerOpen(Gravity.START));
		tap(editor.getSurfaceView()); // beside the open menu: it closes
		// The tap that closes the menu gives the document no focus; only the next tap does.
		assertFalse(editor.getSurfaceView().isFocused());

		tap(editor.getSurfaceView());
		assertTrue(editor.getSurfaceView().isFocused());
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Item one", 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> documentXml(file).contains("Item one"));
		assertTrue(documentXml(file).contains("Item one"));
	}

	/** A finger at the middle of the view, as its window hands the touch to whatever takes it there. */
	private static void tap(View view) {
		// getLocationInWindow gives the view's top-left corner in window coordinates, which the
		// root view's dispatch expects. Adding half the width and height gives the centre; for
		// example, a 600x800 view at (0, 120) is tapped at (300, 520).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// A down at time 0 followed by an up 50 ms later reads as a short tap rather than a long
		// press.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		for (int i = 0; i < 10; i++) { // frames, which move what animates as it draws (the drawer)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Each frame draws into a new bitmap the size of the root view; the bitmap's contents
			// are never read.
			view.getRootView().draw(new Canvas(Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/**
	 * Reads word/document.xml from the saved package as UTF-8; any exception, such as a
	 * half-written zip or a missing entry, yields an empty string instead.
	 */
	private static String documentXml(File file) {
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
