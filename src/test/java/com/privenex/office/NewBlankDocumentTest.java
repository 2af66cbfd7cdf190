package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** New documents made as the home's new-document buttons make them (blank, of a kind). */
@RunWith(RobolectricTestRunner.class)
public class NewBlankDocumentTest {

	/** The ad groups of an account that an earlier test signed in (a free one) would put an interstitial ad before this Back. */
	@Before
	public void noAdGroupsLeftByAnEarlierAccount() {
		POAdvertisementGroupUtil.resetAdGroupInfoList();
	}

	/** Starts a new blank document of the type (0 Word, 1 Sheet) as the home does, and waits for its editor to load it. */
	private static <T extends UxDocViewerBase> T newDocument(int type, Class<T> editor) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UINewDocData data = new UINewDocData();
		data.setType(type);
		data.setTemplateFilePath("NeedToCreateNewFile");
		FileUtil.startNewDocument(home, data);
		FmLauncherActivity launcher = Robolectric.buildActivity(FmLauncherActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Intent run = shadowOf(launcher).getNextStartedActivity();
		T started = Robolectric.buildActivity(editor, run).setup().get();
		OpenFromFileList.waitFor(started::isTotalLoadCompleted);
		while (shadowOf(started).getNextStartedActivityForResult() != null)
			; // the home's and the launcher's starts, seen by every activity
		return started;
	}

	/** A blank document is no change: Back closes it without a question. */
	@Test
	public void backClosesABlankNewDocumentWithoutAQuestion() throws Exception {
		UxWordEditorActivity editor = newDocument(0, UxWordEditorActivity.class);

		editor.onBackPressed();

		assertTrue(editor.isFinishing());
	}

	/** On a tablet, the ribbon's state is read as the blank document opens (the keyboard hidden for the first tutorial): it opens. */
	@Test
	@Config(qualifiers = "xlarge")
	public void aBlankNewDocumentOpensOnATablet() throws Exception {
		UxWordEditorActivity editor = newDocument(0, UxWordEditorActivity.class);

		assertTrue(editor.isTotalLoadCompleted());
		assertFalse(editor.isFinishing());
	}

	/** Back on a new workbook with a number in a cell asks to save it; Save asks where, and the workbook is saved there. */
	@Test
	public void aChangedNewWorkbookIsSavedWhereChosenFromTheQuestionOnBack() throws Exception {
		UxSheetEditorActivity editor = newDocument(1, UxSheetEditorActivity.class);
		OpenFromFileList.press(editor, 5, 5);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("12", 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);

		editor.onBackPressed();
		assertEquals(editor.getString(R.string.string_doc_close_save_confirm_message), OpenFromFileList.dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File saved = OpenFromFileList.saveOnTheDevice(editor, OpenFromFileList.saveScreen(editor));
		try {
			OpenFromFileList.waitFor(() -> OpenFromFileList.part(saved, "xl/worksheets/sheet1.xml").contains("12"));
			assertTrue(OpenFromFileList.part(saved, "xl/worksheets/sheet1.xml").contains("<c r=\"A1\" t=\"inlineStr\"><is><t>12</t></is></c>"));
			assertFalse(editor.isModified());
		} finally {
			saved.delete(); // the device storage's root is shared with the other tests
		}
	}
}
