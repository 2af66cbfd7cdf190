/*
 * Drives the Word editor through the ribbon's other-rotation command and checks where the entered
 * size ends up: in the saved document.xml for an image, and in the object handler's reported size
 * for a table. Each test builds a small .docx with the zip helper, opens it in
 * UxWordEditorActivity and waits for the whole load before pressing or issuing commands. Tablet
 * tests, under the class-wide xlarge qualifier, read the started activity's intent and build that
 * activity from it. Phone tests switch to normal, idle the main looper so the dialog fragment is
 * shown, and then edit and confirm its AlertDialog.
 */
package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.common.UiInsertShapeFragment;
import com.privenex.office.uxcontrol.fragment.common.UiInsertTableFragment;
import com.privenex.office.uxcontrol.fragment.common.UiResizeOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiResizeRotateFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeRotateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The ribbon's "other rotation" on the selected object: on a tablet the resize and rotate screen for a
 * pressed image, the resize screen for an inserted table; on a phone the resize and rotate dialog, the
 * resize dialog for a table. And a shape inserted from the ribbon's shape panel, and two pictures picked
 * together from a provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class UxWordImageResizeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// a drawing of 100 x 50 px (9525 EMU a pixel)
	private static final String DRAWING = "<w:drawing><wp:inline><wp:extent cx=\"952500\" cy=\"476250\"/><a:graphic><a:graphicData><pic:pic><pic:spPr><a:xfrm><a:ext cx=\"952500\" cy=\"476250\"/></a:xfrm></pic:spPr></pic:pic></a:graphicData></a:graphic></wp:inline></w:drawing>";

	/**
	 * Worked numbers: dividing the extent 952500 x 476250 EMU by 9525 gives the 100 and 50 the
	 * screen is asked with, and a typed width of 200 should save 200 x 9525 = 1905000 EMU.
	 */
	@Test
	public void aPressedImageTakesTheSizeEnteredOnTheResizeScreenAndSavesIt() throws Exception {
		File file = photo();
		UxWordEditorActivity editor = openAndPressTheImage(file);
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.OBJECT_ROTATE_OTHER);

		// On a tablet the command starts an activity instead of showing a dialog, so the screen is
		// taken from the next started intent and then built from that same intent, which carries
		// the size as WIDTH and HEIGHT extras.
		Intent asked = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiResizeRotateActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals(100, asked.getIntExtra("WIDTH", 0));
		assertEquals(50, asked.getIntExtra("HEIGHT", 0));
		UiResizeRotateActivity screen = Robolectric.buildActivity(UiResizeRotateActivity.class, asked).setup().get();
		// Only the first text field, the width, is changed, so the saved cy must stay 476250.
		firstEditText(screen.findViewById(android.R.id.content)).setText("200");
		assertTrue(shadowOf(screen).clickMenuItem(R.id.ok));

		assertSavedTwiceAsWide(editor, file);
	}

	@Test
	@Config(qualifiers = "normal")
	public void onAPhoneAPressedImageTakesTheSizeEnteredInTheResizeDialogAndSavesIt() throws Exception {
		File file = photo();
		UxWordEditorActivity editor = openAndPressTheImage(file);
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.OBJECT_ROTATE_OTHER);
		// Idling runs the pending fragment transaction, so the fragment and its dialog exist when
		// they are looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();

		UiResizeRotateFragment fragment = (UiResizeRotateFragment) editor.getSupportFragmentManager().findFragmentByTag("UiResizeRotateFragment");
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		EditText width = firstEditText(dialog.getWindow().getDecorView());
		assertEquals("100.0", width.getText().toString());
		width.setText("200");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertSavedTwiceAsWide(editor, file);
	}

	@Test
	public void aTableInsertedFromTheRibbonTakesTheSizeEnteredOnTheResizeScreen() throws Exception {
		// The table is 2 columns of 64 px by 2 rows of 20 px, so the screen should open at 128 x
		// 40.
		UxWordEditorActivity editor = insertTable();
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.OBJECT_ROTATE_OTHER);
		Intent asked = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiResizeActivity.class.getName(), asked.getComponent().getClassName());
		UiResizeActivity screen = Robolectric.buildActivity(UiResizeActivity.class, asked).setup().get();
		EditText width = firstEditText(screen.findViewById(android.R.id.content));
		assertEquals("128", width.getText().toString());
		width.setText("200");
		assertTrue(shadowOf(screen).clickMenuItem(R.id.ok));

		// Only the width was typed, and 200 x 40 shows that the height is kept as it was and not
		// scaled along with the width.
		assertEquals(new Point(200, 40), editor.getObjectHandler().getObjectSize());
	}

	/** Objects of different widths leave the width field empty: the height typed alone is taken, the width kept. */
	@Test
	public void aHeightTypedAloneOnTheResizeScreenIsTaken() throws Exception {
		UxWordEditorActivity editor = insertTable();
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.OBJECT_ROTATE_OTHER);
		Intent asked = shadowOf(editor).getNextStartedActivity();
		// Dropping the WIDTH extra gives the screen no width to show, which is the case of objects
		// with different widths.
		asked.removeExtra("WIDTH");
		UiResizeActivity screen = Robolectric.buildActivity(UiResizeActivity.class, asked).setup().get();
		EditText width = firstEditText(screen.findViewById(android.R.id.content));
		assertEquals("", width.getText().toString());
		// the height field, after the width's label and field and its own label
		((EditText) ((ViewGroup) width.getParent()).getChildAt(3)).setText("60");
		assertTrue(shadowOf(screen).clickMenuItem(R.id.ok));

		// The width falls back to the table's own 128, and the typed 60 replaces the height of 40.
		assertEquals(new Point(128, 60), editor.getObjectHandler().getObjectSize());
	}

	@Test
	@Config(qualifiers = "normal")
	public void onAPhoneATableInsertedFromTheRibbonTakesTheSizeEnteredInTheResizeDialog() throws Exception {
		UxWordEditorActivity editor = insertTable();
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.OBJECT_ROTATE_OTHER);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ((UiResizeOptionFragment) editor.getSupportFragmentManager().findFragmentByTag("UiResizeFragment")).getDialog();
		EditText width = firstEditText(dialog.getWindow().getDecorView());
		assertEquals("128.0", width.getText().toString());
		width.setText("200");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(new Point(200, 40), editor.getObjectHandler().getObjectSize());
	}

	@Test
	public void aShapeChosenOnTheRibbonsShapePanelIsInsertedAndSelected() throws Exception {
		UxWordEditorActivity editor = openEmpty("shape.docx");
		UiInsertShapeFragment panel = (UiInsertShapeFragment) OpenFromFileList.ribbon(editor, RibbonCommandEvent.INSERT_SHAPE);
		ExpandableListView groups = panel.getView().findViewById(R.id.expandableListView);
		// the first shape of the lines group (group 1; group 0 holds the recent ones)
		View lines = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups);
		((GridView) lines.findViewById(com.privenex.uilibrary.R.id.gridview)).performItemClick(null, 0, 0);

		// The shape is inserted some time after the click, so the test polls until the object
		// handler reports type 6.
		OpenFromFileList.waitFor(() -> editor.getObjectHandler().getObjectType() == 6);
		assertEquals(6, editor.getObjectHandler().getObjectType());
		assertFalse(panel.isAdded());
	}

	@Test
	public void twoPicturesPickedTogetherAreEachInsertedAtTheirOwnSize() throws Exception {
		UxWordEditorActivity editor = openEmpty("pictures.docx");
		// both pictures are copied from their provider before the editor inserts either
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Because tasks run inline, each call finishes its copy during the call, and whatever it
		// posts to the main looper waits for the idle that follows.
		editor.insertMedia(picture("wide.png", 200, 100));
		editor.insertMedia(picture("small.png", 50, 50));
		shadowOf(Looper.getMainLooper()).idle();

		// the wide one, beside the small one that lies over its top left corner
		OpenFromFileList.press(editor, 150, 80);
		// The point 150, 80 lies inside the 200 x 100 picture but past the 50 px of the small one,
		// so the press selects the wide picture, and its size shows that it was not scaled to
		// match the other picture.
		assertEquals(new Point(200, 100), editor.getObjectHandler().getObjectSize());
	}

	private static Uri picture(String name, int width, int height) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri uri = Uri.parse("content://com.example.pictures/" + name);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		return uri;
	}

	/**
	 * Zips a document.xml that holds one empty paragraph under the given name, opens it and blocks
	 * until the load completes.
	 */
	private UxWordEditorActivity openEmpty(String name) throws Exception {
		UxWordEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile(name),
				"word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>"), UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		return editor;
	}

	/** A 2 x 2 table inserted through the ribbon's table dialog; the stand-in's cells are 64 x 20 px. */
	private UxWordEditorActivity insertTable() throws Exception {
		UxWordEditorActivity editor = openEmpty("table.docx");
		OpenFromFileList.ribbon(editor, RibbonCommandEvent.INSERT_TABLE);
		shadowOf(Looper.getMainLooper()).idle();
		UiInsertTableFragment insert = (UiInsertTableFragment) editor.getSupportFragmentManager().findFragmentByTag("UiInsertTableFragment");
		((AlertDialog) insert.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting the dialog's defaults inserts the table asynchronously, and polling for type 4
		// makes sure the table is the current object when this method returns.
		OpenFromFileList.waitFor(() -> editor.getObjectHandler().getObjectType() == 4);
		return editor;
	}

	private File photo() throws Exception {
		return OpenFromFileList.zip(tmp.newFile("photo.docx"),
				"word/document.xml", "<w:document><w:body><w:p><w:r>" + DRAWING + "</w:r></w:p></w:body></w:document>",
				"word/media/image1.png", "png");
	}

	private static UxWordEditorActivity openAndPressTheImage(File file) throws Exception {
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// the stand-in places the drawing at the page's top left
		OpenFromFileList.press(editor, 10, 10);
		return editor;
	}

	/**
	 * Saving is asynchronous, so the part is polled until 1905000 appears and is then compared in
	 * full. String.replace changes both cx attributes, the inline extent and the shape's ext,
	 * while both cy values stay 476250, so any other change to the markup fails the test.
	 */
	private static void assertSavedTwiceAsWide(UxWordEditorActivity editor, File file) throws Exception {
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "word/document.xml").contains("1905000"));
		assertEquals("<w:document><w:body><w:p><w:r>" + DRAWING.replace("cx=\"952500\"", "cx=\"1905000\"") + "</w:r></w:p></w:body></w:document>",
				OpenFromFileList.part(file, "word/document.xml"));
	}

	/**
	 * Searches depth-first with children in order and returns the first EditText found, or null
	 * when there is none. For a view that is not a ViewGroup the loop condition fails at once.
	 */
	private static EditText firstEditText(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText edit = firstEditText(((ViewGroup) view).getChildAt(i));
			if (edit != null)
				return edit;
		}
		return null;
	}
}
