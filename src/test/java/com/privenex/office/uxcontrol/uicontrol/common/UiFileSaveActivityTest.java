/*
 * Drives the phone save screen. The first test opens a .docx in the Word editor, types into its
 * surface and runs save as. It checks that the file-name field refuses empty and invalid names,
 * then saves under a new name and polls the written copy for the typed text. The other two tests
 * build UiFileSaveActivity directly through saveAs() and drive its UiFileSaveDialogFragment. They
 * check that adding a cloud starts that cloud's sign-in action, and that an activity result
 * carrying a folder uri lists that folder's subfolder.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Save as, from an editor opened from the file list, through the phone's save screen. */
@RunWith(RobolectricTestRunner.class)
public class UiFileSaveActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saveAsWritesTheEditedDocumentUnderTheNameTyped_EmptyOrBadNamesAreRefused() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("letter.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// Text is committed through the surface's input connection, as a keyboard would, so the
		// saved copy has content to look for.
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Dear Ann", 1);

		editor.doSaveAs();
		UiFileSaveActivity screen = OpenFromFileList.saveScreen(editor);
		AppCompatAlertDialog dialog = OpenFromFileList.saveDialog(screen);
		EditText name = dialog.findViewById(R.id.holder_edit_common_filesave_filename);
		name.setText("");
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		// The '?' is dropped from the field as it is set, leaving "ab", and a toast with the
		// file-name error string is shown.
		name.setText("a?b");
		assertEquals("ab", name.getText().toString());
		assertEquals(screen.getString(R.string.filemanager_file_fine_name_error), ShadowToast.getTextOfLatestToast());

		name.setText("letter copy");
		// The copy may not be fully written when saveOnTheDevice returns, so its document part is
		// polled for the typed text before anything is asserted.
		File copy = OpenFromFileList.saveOnTheDevice(editor, screen);
		try {
			OpenFromFileList.waitFor(() -> OpenFromFileList.part(copy, "word/document.xml").contains("Dear Ann"));
			assertEquals("letter copy.docx", copy.getName());
			assertTrue(OpenFromFileList.part(copy, "word/document.xml").contains("Dear Ann"));
		} finally {
			// Deleting in finally removes the copy even when an assertion above fails.
			copy.delete(); // the device storage's root is shared with the other tests
		}
	}

	/** The save screen shown for a document of the device, as its editor starts it: its dialog. */
	private UiFileSaveDialogFragment saveAs() {
		// The extras give the document path and the save mode as the ordinal of SaveMode.SAVE,
		// which the screen reads at start.
		Intent intent = new Intent().putExtra("Filepath", "/letter.docx").putExtra("SaveMode", UiFileSaveDialogFragment.SaveMode.SAVE.ordinal());
		UiFileSaveActivity screen = Robolectric.buildActivity(UiFileSaveActivity.class, intent).setup().get();
		// setup() must already have added the dialog fragment under its TAG, or this returns null
		// and the callers fail.
		return (UiFileSaveDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG);
	}

	@Test
	public void addingACloudStartsItsSignIn() {
		UiFileSaveDialogFragment dialog = saveAs();
		dialog.onClickStorage(EStorageType.DropBox, null, true);
		// Only the action of the next started intent is checked, not the component that handles
		// it.
		assertEquals("com.privenex.webstorage.action.DROPBOX", Shadows.shadowOf(dialog.getActivity()).getNextStartedActivity().getAction());
	}

	@Test
	public void aPickedUsbFolderIsListed() throws Exception {
		UiFileSaveDialogFragment dialog = saveAs();
		File usb = tmp.newFolder("usb");
		new File(usb, "Reports").mkdir();
		// The result carries the picked folder as a file uri. Exactly one subfolder was created in
		// it, so the list should settle at one entry.
		dialog.onActivityResult(0, 11000, new Intent().setData(Uri.fromFile(usb)));
		ListView list = dialog.getDialog().findViewById(R.id.folder_list);
		// The folder is listed asynchronously, so the count is polled before the entry is read.
		OpenFromFileList.waitFor(() -> list.getCount() == 1);
		assertEquals("Reports", ((FmFileItem) list.getItemAtPosition(0)).m_strName);
	}
}
