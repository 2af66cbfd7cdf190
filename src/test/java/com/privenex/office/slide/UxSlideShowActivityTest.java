/*
 * Tests of the slide show and the slide preview, both started from the editor's ribbon. openDeck
 * opens a two-slide deck and waits for it to load. ribbon runs a command straight from the command
 * table. The intent the editor then starts is taken from its Robolectric shadow and used to build
 * the show or preview activity, whose slide position, drawing and result are checked.
 */
package com.privenex.office.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.command.CommandTableManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The slide show and the slide preview, started from the Slide editor's ribbon. */
@RunWith(RobolectricTestRunner.class)
public class UxSlideShowActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two slides let the show step once and then run past the last slide.
	 */
	private UxSlideEditorActivity openDeck() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("deck.pptx"), "ppt/slides/slide1.xml", "<p:sld/>", "ppt/slides/slide2.xml", "<p:sld/>");
		UxSlideEditorActivity editor = OpenFromFileList.open(file, UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		return editor;
	}

	private static void ribbon(Activity editor, RibbonCommandEvent command) {
		// Runs the command under the FUNCTION category without touching the ribbon's views.
		CommandTableManager.getInstance(editor).getCommand(command).execute(RibbonCommandCategory.FUNCTION, command);
	}

	@Test
	public void theShowGoesSlideBySlideAndLeavesTheEditorOnTheLastSlideShown() throws Exception {
		UxSlideEditorActivity editor = openDeck();

		ribbon(editor, RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING);
		UxSlideShowActivity show = Robolectric.buildActivity(UxSlideShowActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		// Slides count from 1, and each space advances one.
		assertEquals(1, show.getSlide());
		show.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		assertEquals(2, show.getSlide());
		// A space on the last slide ends the show.
		show.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));

		assertTrue(show.isFinishing());
		// The editor's current page is left on the last slide the show displayed.
		assertEquals(2, CoCoreFunctionInterface.getInstance().getCurrentPageNumber());
	}

	/** The show draws the slide that it plays (the stand-in's page, on a light grey ground, as the host's canvas records it). */
	@Test
	public void theShowDrawsTheSlideItPlays() throws Exception {
		UxSlideEditorActivity editor = openDeck();

		ribbon(editor, RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING);
		UxSlideShowActivity show = Robolectric.buildActivity(UxSlideShowActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		// The show's view is the first child of the content frame.
		UxSlideShowView view = (UxSlideShowView) ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);

		// The Robolectric shadow bitmap records the drawing done on it, so its description shows
		// whether the light grey colour was drawn.
		assertTrue(shadowOf(view.GetBitmap(0, 0)).getDescription().contains("draw color " + Color.LTGRAY));
	}

	@Test
	public void thePreviewShowsTheCurrentSlideAndATapReturns() throws Exception {
		UxSlideEditorActivity editor = openDeck();

		ribbon(editor, RibbonCommandEvent.TRANSITION_PREVIEW);
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		// The preview is asked to start at slide 1, and 0 would mean the extra is missing.
		assertEquals(1, asked.intent.getIntExtra("START_PAGE_NUM", 0));
		UxSlidePreViewActivity preview = Robolectric.buildActivity(UxSlidePreViewActivity.class, asked.intent).setup().get();
		((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));

		// A single touch-up on the preview's view closes it with RESULT_OK.
		assertTrue(preview.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
	}
}
