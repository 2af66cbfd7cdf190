package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** A text file opened from the file list shows in the text editor, whose settings stay for the next file. */
@RunWith(RobolectricTestRunner.class)
public class UxTextEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private UxTextEditorActivity open(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		UxTextEditorActivity editor = OpenFromFileList.open(file, UxTextEditorActivity.class);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().toString().contains(text));
		return editor;
	}

	@Test
	public void aTextFileOpensInTheEditor() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line\nsecond line");

		assertTrue(editor.getEditCtrl().getText().toString().contains("first line\nsecond line"));
	}

	@Test
	public void anEditedTextIsSavedToItsFileWithCtrlS() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line");
		File file = new File(tmp.getRoot(), "note.txt");

		editor.getEditCtrl().getText().append(" and more");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> new String(readAll(file)).contains("more"));

		assertEquals("first line and more", new String(readAll(file), "UTF-8"));
	}

	private static byte[] readAll(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theChosenFontSizeIsKeptForTheNextFile() throws Exception {
		open("one.txt", "one").setPrefFontSize(20);

		assertEquals(20, open("two.txt", "two").getPrefFontSize());
	}

	@Test
	public void typingIsUndoneWithCtrlZAndRedoneWithCtrlY() throws Exception {
		UxTextEditorActivity editor = open("list.txt", "milk");

		editor.getEditCtrl().getText().append(", eggs");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> !editor.getEditCtrl().getText().toString().contains("eggs"));
		assertEquals("milk", editor.getEditCtrl().getText().toString());

		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().toString().contains("eggs"));
		assertEquals("milk, eggs", editor.getEditCtrl().getText().toString());
	}
}
