package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;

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

	@Test
	public void replaceAllFromTheFindBarChangesEveryMatch() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "a cat and a cat");

		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H, 0, KeyEvent.META_CTRL_ON));
		View bar = editor.getWindow().getDecorView();
		((EditText) bar.findViewById(R.id.find)).setText("cat");
		((EditText) bar.findViewById(R.id.replace)).setText("dog");
		assertTrue(menuIn(bar).performIdentifierAction(R.id.replace_all, 0));
		OpenFromFileList.waitFor(() -> !editor.getEditCtrl().getText().toString().contains("cat"));

		assertEquals("a dog and a dog", editor.getEditCtrl().getText().toString());
	}

	/** The menu of the action bar shown in the view's tree (the find bar's). */
	private static Menu menuIn(View view) {
		if (view instanceof android.support.v7.widget.ActionMenuView)
			return ((android.support.v7.widget.ActionMenuView) view).getMenu();
		if (view instanceof android.widget.ActionMenuView)
			return ((android.widget.ActionMenuView) view).getMenu();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Menu menu = menuIn(((ViewGroup) view).getChildAt(i));
			if (menu != null && menu.findItem(R.id.replace_all) != null)
				return menu;
		}
		return null;
	}
}
