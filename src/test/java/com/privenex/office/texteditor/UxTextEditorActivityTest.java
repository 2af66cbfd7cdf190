package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.texteditor.manager.TextBufferManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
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

	/** Opens a file of those bytes and waits until the editor shows its text, in whatever encoding it was read. */
	private UxTextEditorActivity openBytes(String name, byte[] bytes) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), bytes);
		UxTextEditorActivity editor = OpenFromFileList.open(file, UxTextEditorActivity.class);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().length() > 0);
		return editor;
	}

	@Test
	public void aTextFileOpensInTheEditor() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line\nsecond line");

		assertTrue(editor.getEditCtrl().getText().toString().contains("first line\nsecond line"));
	}

	/** In each theme the text's colour reads against the background's (a contrast of 4.5 or more). */
	@Test
	public void theTextReadsAgainstItsBackgroundInEachTheme() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line");

		for (int theme = 0; theme < 5; theme++) {
			editor.setThemePreference(theme);
			int background = ((ColorDrawable) editor.getEditCtrl().getBackground()).getColor();
			assertTrue("theme " + theme, ColorUtils.calculateContrast(editor.getEditCtrl().getCurrentTextColor(), background) >= 4.5);
		}
	}

	@Test
	public void anEditedTextIsSavedToItsFileWithCtrlSTwice() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line");
		File file = new File(tmp.getRoot(), "note.txt");

		editor.getEditCtrl().getText().append(" and more");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> new String(readAll(file)).contains("more"));
		assertEquals("first line and more", new String(readAll(file), "UTF-8"));

		// the save ends with its toast; the second save shows it again
		OpenFromFileList.waitFor(() -> ShadowToast.shownToastCount() > 0);
		editor.getEditCtrl().getText().append(" again");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> new String(readAll(file)).contains("again"));
		assertEquals("first line and more again", new String(readAll(file), "UTF-8"));
	}

	/** A save whose write fails (the disk full while it writes: the file is /dev/full then) shows the save's error toast, and the text stays unsaved. */
	@Test
	public void aSaveWhoseWriteFailsShowsTheSaveError() throws Exception {
		UxTextEditorActivity editor = open("note.txt", "first line");
		File file = new File(tmp.getRoot(), "note.txt");
		file.delete();
		Files.createSymbolicLink(file.toPath(), new File("/dev/full").toPath());

		editor.getEditCtrl().getText().append(" and more");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		// the save's write ends, then the disk has room again
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().endsWith("$SaveProgress"))
				thread.join();
		file.delete();
		Files.write(file.toPath(), "first line".getBytes("UTF-8"));
		OpenFromFileList.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(editor.getString(R.string.string_common_filesave_resultmsg_error) + "(4)", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.getEditCtrl().isChanged());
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

	/** Undone edits do not count against the undo limit: each of six later edits can be undone. */
	@Test
	public void afterUndoingEditsEveryLaterEditCanStillBeUndone() throws Exception {
		UxTextEditorActivity editor = open("list.txt", "milk");

		for (int edits : new int[] {5, 6}) {
			for (int i = 0; i < edits; i++)
				editor.getEditCtrl().getText().append(i + " ");
			for (int i = 0; i < edits; i++) {
				String before = editor.getEditCtrl().getText().toString();
				editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, KeyEvent.META_CTRL_ON));
				OpenFromFileList.waitFor(() -> !editor.getEditCtrl().getText().toString().equals(before));
			}
		}
		assertEquals("milk", editor.getEditCtrl().getText().toString());
	}

	@Test
	public void replaceAllFromTheFindBarChangesEveryMatch() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "a cat and a cat");

		View bar = findBar(editor, "cat", "dog");
		assertTrue(menuIn(bar).performIdentifierAction(R.id.replace_all, 0));
		OpenFromFileList.waitFor(() -> !editor.getEditCtrl().getText().toString().contains("cat"));

		assertEquals("a dog and a dog", editor.getEditCtrl().getText().toString());
	}

	@Test
	public void findGoesFromMatchToMatchAndReplaceChangesTheFoundOne() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "a cat and a cat");

		View bar = findBar(editor, "cat", "dog");
		menuIn(bar).performIdentifierAction(R.id.find_next, 0);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getSelectionStart() == 2);
		menuIn(bar).performIdentifierAction(R.id.find_next, 0);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getSelectionStart() == 12);
		assertEquals(15, editor.getEditCtrl().getSelectionEnd());

		menuIn(bar).performIdentifierAction(R.id.replace, 0);
		// the replace goes on to find the next match on its own thread, and its progress dialog closes when it is found
		Dialog replacing = ShadowDialog.getLatestDialog();
		OpenFromFileList.waitFor(() -> !replacing.isShowing());
		assertFalse(replacing.isShowing());
		assertEquals("a cat and a dog", editor.getEditCtrl().getText().toString());
	}

	/** A phone's find bar turned to replace (its options) shows the replace panel, whose buttons follow the typed fields. */
	@Test
	public void replaceAllFromThePhonesReplacePanelChangesEveryMatch() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "a cat and a cat");
		View screen = editor.getWindow().getDecorView();

		assertTrue(editor.findViewById(R.id.navi_btn_third).performClick());
		((EditText) screen.findViewById(R.id.find)).setText("cat");
		menuIn(screen).performIdentifierAction(R.id.option_button, 0);
		CheckBox replaceMode = null;
		for (View window : WindowManagerGlobal.getInstance().getWindowViews())
			for (int i = 0; replaceMode == null && window instanceof ViewGroup && i < ((ViewGroup) window).getChildCount(); i++)
				replaceMode = optionIn(((ViewGroup) window).getChildAt(i), editor.getString(R.string.string_find_option_replace));
		replaceMode.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		ImageButton replaceAll = OpenFromFileList.viewIn(screen, ImageButton.class, editor.getString(R.string.documents_replace_all));
		assertFalse(replaceAll.isEnabled());
		((EditText) screen.findViewById(R.id.replace)).setText("dog");
		assertTrue(replaceAll.isShown() && replaceAll.isEnabled());
		replaceAll.performClick();
		OpenFromFileList.waitFor(() -> !editor.getEditCtrl().getText().toString().contains("cat"));

		assertEquals("a dog and a dog", editor.getEditCtrl().getText().toString());
	}

	private static CheckBox optionIn(View view, String text) {
		if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText()))
			return (CheckBox) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			CheckBox found = optionIn(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A file of a sample's length (1 KB) or more is read in the charset that CharsetDetector finds. */
	@Test
	public void aLongFileIsReadInTheEncodingFoundInIt() throws Exception {
		UxTextEditorActivity editor = openBytes("menu.txt", "caf\u00e9 au lait\n".repeat(100).getBytes("windows-1252"));

		assertTrue(editor.getEditCtrl().getText().toString().startsWith("caf\u00e9 au lait\ncaf\u00e9"));
	}

	/** A German windows-1252 file, whose accented letters stand side by side ("Grüße"), is read as windows-1252, not as a two-byte charset. */
	@Test
	public void aLatin1FileWithAccentedLettersSideBySideIsReadAsWindows1252() throws Exception {
		String text = "Gr\u00fc\u00dfe aus K\u00f6ln\n".repeat(90);
		UxTextEditorActivity editor = openBytes("postcard.txt", text.getBytes("windows-1252"));

		assertEquals(text, editor.getEditCtrl().getText().toString());
	}

	/** A short file is read in the encoding found in its bytes; the encoding picked in the phone's panel reads it again, and the save keeps it. */
	@Test
	public void theEncodingPickedInThePanelReadsTheFileAgainAndIsKeptOnSave() throws Exception {
		File file = tmp.newFile("menu.txt");
		Files.write(file.toPath(), "caf\u00e9".getBytes("windows-1252"));
		UxTextEditorActivity editor = OpenFromFileList.open(file, UxTextEditorActivity.class);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().length() > 0);
		assertEquals("caf\u00e9", editor.getEditCtrl().getText().toString());

		View screen = editor.getWindow().getDecorView();
		assertTrue(OpenFromFileList.viewIn(screen, View.class, "Panel txt encoding").performClick());
		OpenFromFileList.waitFor(() -> OpenFromFileList.viewIn(screen, ListView.class, null) != null);
		ListView list = OpenFromFileList.viewIn(screen, ListView.class, null);
		for (int i = 0; i < list.getCount(); i++)
			if ("windows-1251".equals(String.valueOf(list.getItemAtPosition(i))))
				list.performItemClick(null, i, i);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().toString().equals("caf\u0439"));
		assertEquals("caf\u0439", editor.getEditCtrl().getText().toString());

		editor.getEditCtrl().getText().append(" \u0431\u043e\u0440\u0449");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> readAll(file).length > 4);
		assertEquals("caf\u0439 \u0431\u043e\u0440\u0449", new String(readAll(file), Charset.forName("windows-1251")));
	}

	/** A Korean file longer than the 1 KB sample (which ends inside a character) is read as EUC-KR. */
	@Test
	public void aKoreanFileIsReadAsEucKr() throws Exception {
		String text = "\uc548\ub155\ud558\uc138\uc694. \ud55c\uad6d\uc5b4 \ubb38\uc11c\uc785\ub2c8\ub2e4.\n".repeat(50);
		UxTextEditorActivity editor = openBytes("hello.txt", text.getBytes("EUC-KR"));

		assertEquals(text, editor.getEditCtrl().getText().toString());
	}

	/** A Korean file of one-syllable words, whose two-byte characters stand in pairs between spaces, is read as EUC-KR, not as windows-1252. */
	@Test
	public void aKoreanFileOfOneSyllableWordsIsReadAsEucKr() throws Exception {
		String text = "\uc300 \ud55c \ubd09\n";
		UxTextEditorActivity editor = openBytes("list.txt", text.getBytes("EUC-KR"));

		assertEquals(text, editor.getEditCtrl().getText().toString());
	}

	/** A UTF-16 file's byte-order mark is read as the mark, not as text: typed at the start, the text comes after it in the saved file. */
	@Test
	public void textTypedAtTheStartOfAUtf16FileIsSavedAfterItsByteOrderMark() throws Exception {
		File file = tmp.newFile("greeting.txt");
		Files.write(file.toPath(), "\ufeffwelt".getBytes("UTF-16LE"));
		UxTextEditorActivity editor = OpenFromFileList.open(file, UxTextEditorActivity.class);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getText().toString().contains("welt"));

		editor.getEditCtrl().getText().insert(0, "Hallo ");
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
		OpenFromFileList.waitFor(() -> readAll(file).length > 10);

		assertEquals("Hallo welt", new String(readAll(file), Charset.forName("UTF-16")));
	}

	/** A file longer than the editor's window of blocks, edited and saved twice, holds its text once. */
	@Test
	public void aLongFileSavedTwiceKeepsItsTextOnce() throws Exception {
		String text = "a line of the long file\n".repeat(1500);
		UxTextEditorActivity editor = openBytes("long.txt", text.getBytes("UTF-8"));
		File file = new File(tmp.getRoot(), "long.txt");

		for (String edit : new String[] {"X", "Y"}) {
			int toasts = ShadowToast.shownToastCount();
			editor.getEditCtrl().getText().insert(0, edit);
			editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
			// the save ends with its toast
			OpenFromFileList.waitFor(() -> ShadowToast.shownToastCount() > toasts && new String(readAll(file)).startsWith(edit));
		}
		assertEquals("YX" + text, new String(readAll(file), "UTF-8"));
	}

	/** A replace whose range starts past the end of the text puts its text at the end, as an insert there does. */
	@Test
	public void aReplacePastTheEndOfTheTextPutsItsTextAtTheEnd() throws Exception {
		TextBufferManager buffer = open("list.txt", "milk").getEditCtrl().getTextBufferManager();

		buffer.replaceMemBuffer(", eggs", 1, 6, 8);
		assertEquals("milk, eggs", buffer.getBlockText(1));
	}

	/** In the second block (past 3000 characters) a whole-word search back goes to the word before the caret, not to one after it. */
	@Test
	public void aWholeWordSearchBackInTheSecondBlockFindsTheWordBeforeTheCaret() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "cat " + "x".repeat(2995) + " xx catalog cat");
		View bar = findBar(editor, "log", "");
		menuIn(bar).performIdentifierAction(R.id.find_next, 0);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getSelectionStart() == 3007);

		((EditText) bar.findViewById(R.id.find)).setText("cat");
		menuIn(bar).performIdentifierAction(R.id.option_button, 0);
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			CheckBox wholeWords = optionIn(window, editor.getString(R.string.string_find_option_whole_word));
			if (wholeWords != null)
				wholeWords.setChecked(true);
		}
		menuIn(bar).performIdentifierAction(R.id.find_previous, 0);
		OpenFromFileList.waitFor(() -> editor.getEditCtrl().getSelectionStart() != 3007);
		assertEquals(0, editor.getEditCtrl().getSelectionStart());
	}

	/** The ribbon's "Text find and replace" opens the find bar. */
	@Test
	public void findAndReplaceFromTheRibbonOpensTheFindBar() throws Exception {
		UxTextEditorActivity editor = open("pets.txt", "a cat");

		OpenFromFileList.ribbon(editor, RibbonCommandEvent.TEXT_FIND_AND_REPLACE);

		assertTrue(editor.getSearchMode());
	}

	/** Opens the find bar (Ctrl+H) with the text to find and its replacement typed in. */
	private static View findBar(UxTextEditorActivity editor, String find, String replace) {
		editor.getEditCtrl().dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H, 0, KeyEvent.META_CTRL_ON));
		View bar = editor.getWindow().getDecorView();
		((EditText) bar.findViewById(R.id.find)).setText(find);
		((EditText) bar.findViewById(R.id.replace)).setText(replace);
		return bar;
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
