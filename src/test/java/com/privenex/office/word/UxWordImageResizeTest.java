package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeRotateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** On a tablet the ribbon's "other rotation" opens the resize and rotate screen for the pressed image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class UxWordImageResizeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aPressedImageTakesTheSizeEnteredOnTheResizeScreenAndSavesIt() throws Exception {
		// a drawing of 100 x 50 px (9525 EMU a pixel)
		String drawing = "<w:drawing><wp:inline><wp:extent cx=\"952500\" cy=\"476250\"/><a:graphic><a:graphicData><pic:pic><pic:spPr><a:xfrm><a:ext cx=\"952500\" cy=\"476250\"/></a:xfrm></pic:spPr></pic:pic></a:graphicData></a:graphic></wp:inline></w:drawing>";
		File file = OpenFromFileList.zip(tmp.newFile("photo.docx"),
				"word/document.xml", "<w:document><w:body><w:p><w:r>" + drawing + "</w:r></w:p></w:body></w:document>",
				"word/media/image1.png", "png");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		// the stand-in places the drawing at the page's top left, a 20th of the surface's shorter side in
		int margin = Math.min(editor.getSurfaceView().getWidth(), editor.getSurfaceView().getHeight()) / 20;
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, margin + 10, margin + 10, 0));
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, margin + 10, margin + 10, 0));
		RibbonCommand command = CommandTableManager.getInstance(editor).getCommand(RibbonCommandEvent.OBJECT_ROTATE_OTHER);
		command.execute(command.getCommandCategory(RibbonCommandEvent.OBJECT_ROTATE_OTHER), RibbonCommandEvent.OBJECT_ROTATE_OTHER);

		Intent asked = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiResizeRotateActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals(100, asked.getIntExtra("WIDTH", 0));
		assertEquals(50, asked.getIntExtra("HEIGHT", 0));
		UiResizeRotateActivity screen = Robolectric.buildActivity(UiResizeRotateActivity.class, asked).setup().get();
		firstEditText(screen.findViewById(android.R.id.content)).setText("200");
		assertTrue(shadowOf(screen).clickMenuItem(R.id.ok));

		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "word/document.xml").contains("1905000"));
		assertEquals("<w:document><w:body><w:p><w:r>" + drawing.replace("cx=\"952500\"", "cx=\"1905000\"") + "</w:r></w:p></w:body></w:document>",
				OpenFromFileList.part(file, "word/document.xml"));
	}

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
