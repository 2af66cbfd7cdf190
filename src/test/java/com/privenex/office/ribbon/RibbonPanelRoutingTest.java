/*
 * Checks that ribbon command events open their panels or dialogs over a loaded document, with
 * xlarge qualifiers unless a test overrides them. Each test opens a zipped minimal docx, a pptx or
 * a text file, then waits for loading. assertOpens fires each event through
 * OpenFromFileList.ribbon and idles the main looper. It lays the window out at 1200 by 1800 and
 * asserts the returned command is an added Fragment, then dismisses it through
 * UiNavigationController before the next event. Other tests add an animation before its effect
 * options, look for a text file's encoding on the ribbon, and cover phone-sized panels.
 */
package com.privenex.office.ribbon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The ribbon's command routing: an event that names a panel or dialog opens it over the document. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class RibbonPanelRoutingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theWordRibbonsPanelEventsOpenTheirPanels() throws Exception {
		// Minimal docx with one empty paragraph.
		UxWordEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("panels.docx"),
				"word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>"), UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// Events are checked in the order given; a failure names the event.
		assertOpens(editor, RibbonCommandEvent.INSERT_SYMBOL, RibbonCommandEvent.FONT_FACE, RibbonCommandEvent.FONT_SIZE,
				RibbonCommandEvent.FONT_HIGHLIGHT, RibbonCommandEvent.PARAGRAPH_BULLETING, RibbonCommandEvent.PARAGRAPH_INDENT_LIST,
				RibbonCommandEvent.PARAGRAPH_SPACE, RibbonCommandEvent.TEXT_TO_SPEECH, RibbonCommandEvent.PEN_COLOR,
				RibbonCommandEvent.PICTURE_BORDER, RibbonCommandEvent.PICTURE_EFFECTS, RibbonCommandEvent.BRIGHTNESS_AND_CONSTRAST,
				RibbonCommandEvent.REPLACE_PICTURE, RibbonCommandEvent.PICTURE_STYLES, RibbonCommandEvent.SHAPE_STYLE, RibbonCommandEvent.OBJECT_GROUP,
				RibbonCommandEvent.OBJECT_TEXT_ALIGN, RibbonCommandEvent.TABLE_STYLE, RibbonCommandEvent.TABLE_STYLE_OPTION,
				RibbonCommandEvent.TABLE_BORDER, RibbonCommandEvent.TABLE_BORDER_OPTION, RibbonCommandEvent.TABLE_SHADE,
				RibbonCommandEvent.TABLE_TEXT_ALIGN_WORD, RibbonCommandEvent.CHART_STYLE, RibbonCommandEvent.CHART_BORDER_OPTION,
				RibbonCommandEvent.LAYOUT_PAGE_DIRECTION, RibbonCommandEvent.LAYOUT_SIZE, RibbonCommandEvent.LAYOUT_MARGIN,
				RibbonCommandEvent.LAYOUT_COLUMN, RibbonCommandEvent.REVIEW_TRACK_CHANGE_ACCEPT);
	}

	@Test
	public void theSlideRibbonsPanelEventsOpenTheirPanels() throws Exception {
		// Minimal pptx with one empty slide part.
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("panels.pptx"),
				"ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertOpens(editor, RibbonCommandEvent.SLIDE_NEW, RibbonCommandEvent.SLIDE_LAYOUT, RibbonCommandEvent.FONT_STRIKEOUT_LIST,
				RibbonCommandEvent.FONT_SCRIPT_LIST, RibbonCommandEvent.FONT_CHANGE_CASE, RibbonCommandEvent.SHAPE_EFFECT,
				RibbonCommandEvent.VIDEO_BORDER, RibbonCommandEvent.VIDEO_EFFECTS, RibbonCommandEvent.TRANSITION_EFFECT,
				RibbonCommandEvent.TRANSITION_EFFECT_OPTION, RibbonCommandEvent.TRANSITION_TIMING, RibbonCommandEvent.ANIMATION_LIST,
				RibbonCommandEvent.ANIMATION_EFFECT, RibbonCommandEvent.ANIMATION_ADD,
				RibbonCommandEvent.ANIMATION_STARTING_POINT);
	}

	@Test
	public void aSlideAnimationsEffectOptionsOpenForItsType() throws Exception {
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("animated.pptx"),
				"ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Adds an animation to the current page before the effect-option event is fired; the
		// numeric arguments are passed as they stand.
		core.setSlideAnimationAdd(core.getCurrentPageNumber(), 3, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0);
		assertOpens(editor, RibbonCommandEvent.ANIMATION_EFFECT_OPTION);
	}

	@Test
	public void onATabletATextOpensWithItsEncodingOnTheRibbon() throws Exception {
		File file = tmp.newFile("note.txt");
		Files.write(file.toPath(), "text".getBytes("UTF-8"));
		UxTextEditorActivity text = OpenFromFileList.open(file, UxTextEditorActivity.class);
		// The text editor counts as loaded once its edit control shows the file's text.
		OpenFromFileList.waitFor(() -> text.getEditCtrl().getText().toString().contains("text"));
		// The whole window is searched, hidden views included.
		assertTrue(hasText(text.getWindow().getDecorView(), text.getEncodingText()));
	}

	@Test
	@Config(qualifiers = "normal")
	public void thePhonePanelsEventsOpenTheirPanels() throws Exception {
		File file = tmp.newFile("panels.txt");
		Files.write(file.toPath(), "text".getBytes("UTF-8"));
		UxTextEditorActivity text = OpenFromFileList.open(file, UxTextEditorActivity.class);
		// Only the main looper is idled here; no content wait precedes these events.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpens(text, RibbonCommandEvent.FONT_SIZE_PANEL, RibbonCommandEvent.TEXT_TO_SPEECH, RibbonCommandEvent.TEXT_THEME);
		// A Word editor opened in the same phone configuration for its phone-only paragraph
		// spacing event.
		UxWordEditorActivity word = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("panels.docx"),
				"word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>"), UxWordEditorActivity.class);
		OpenFromFileList.waitFor(word::isTotalLoadCompleted);
		assertOpens(word, RibbonCommandEvent.PARAGRAPH_SPACE_PHONE);
	}

	/** Whether a text view under the view shows the text (hidden ones too: a unit may show its icon alone). */
	private static boolean hasText(View view, String text) {
		// contentEquals compares characters, so styled text matches the plain string.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return true;
		// The loop condition tests instanceof on each pass, so a leaf view runs no iteration.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (hasText(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	/** Runs each event from the ribbon: its command is the panel or dialog, shown (and laid out) over the document; then closes it. */
	private static void assertOpens(Activity editor, RibbonCommandEvent... events) {
		for (RibbonCommandEvent event : events) {
			RibbonCommand command = OpenFromFileList.ribbon(editor, event);
			// Runs the fragment transaction, which commits asynchronously, before isAdded is read.
			shadowOf(Looper.getMainLooper()).idle();
			View screen = editor.getWindow().getDecorView();
			// An exact 1200 by 1800 measure and layout runs the panel's layout code, so layout
			// errors surface here.
			screen.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 1200, 1800);
			// The instanceof test guards the cast; the event name is the failure message.
			assertTrue(event.name(), command instanceof Fragment && ((Fragment) command).isAdded());
			// Closes the panel, so the next event starts without it shown.
			UiNavigationController.getInstance().dismiss();
		}
	}
}
