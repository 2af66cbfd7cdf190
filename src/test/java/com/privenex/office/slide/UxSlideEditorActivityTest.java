/*
 * Robolectric tests that drive UxSlideEditorActivity the way a user would. Each test zips a small
 * pptx into a temporary folder and opens it through the file list. It then waits for
 * isTotalLoadCompleted, because the back press, ribbon, keys and saves below all need the loaded
 * document. Some tests seed or read animations through the CoCoreFunctionInterface singleton,
 * which holds the document state that the editor's panels change.
 */
package com.privenex.office.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UxSlideEditorActivityTest {

	/**
	 * Each test gets a new folder for its pptx files, and the folder is removed when the test
	 * ends.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		// zip writes the part ppt/slides/slide1.xml holding an empty slide, which is enough for
		// the editor to load.
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		// Nothing was changed, so back finishes at once instead of asking to save, as it does in
		// backOnAChangedDeckAsksToSaveIt.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	/** Someone else's shared deck opens for viewing: the view mode's home tab starts the slide show. */
	@Test
	public void someoneElsesDeckOpenedForViewingStartsTheSlideShow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before the file manager's local-storage operator selects the
		// file.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		FmFileDomain.instance().initializeAllOperator();
		// Selecting the file item starts the editor's activity, and the next line picks up that
		// started intent from the application's shadow.
		FmFileDomain.instance().createOperator(app, FmOperationMode.LocalStorage).onSelect(FmFileUtil.makeFileItem(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>")));
		// The extras mark the deck as shared and not the user's own file, so it is built in viewer
		// mode instead of going through OpenFromFileList.open.
		Intent intent = shadowOf(app).getNextStartedActivity().putExtra("shared", true).putExtra("myFile", false);
		UxSlideEditorActivity editor = Robolectric.buildActivity(UxSlideEditorActivity.class, intent).setup().get();
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		assertTrue(editor.isViewerMode());
		// In viewer mode the ribbon enables the slide show command but not adding a slide.
		assertTrue(editor.getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING));
		assertFalse(editor.getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.SLIDE_NEW));
	}

	@Test
	public void backOnAChangedDeckAsksToSaveIt() throws Exception {
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// Text committed through the surface view's input connection changes the deck, so back has
		// something to save.
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Our plan", 1);

		editor.onBackPressed();

		assertFalse(editor.isFinishing());
		assertEquals(editor.getString(R.string.string_doc_close_save_confirm_message), OpenFromFileList.dialogMessage());
	}

	/** A transition picked in the ribbon's panel marks the slide's thumbnail and starts the preview of it. */
	@Test
	public void aTransitionPickedFromTheRibbonMarksTheSlide() throws Exception {
		// Two slides, so the check can show that only the current slide gets the transition.
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>", "ppt/slides/slide2.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		OpenFromFileList.ribbon(editor, RibbonCommandEvent.TRANSITION_EFFECT);
		// Idling the main looper lets the ribbon's effect panel appear before the grid is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView effects = OpenFromFileList.viewIn(editor.getWindow().getDecorView(), GridView.class, null);
		effects.performItemClick(null, 1, 1);

		// Picking an effect starts the preview activity for a result.
		assertEquals(UxSlidePreViewActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(editor.getSlideThumbnailPanel().getItems().get(0).m_bTransition);
		assertFalse(editor.getSlideThumbnailPanel().getItems().get(1).m_bTransition);
	}

	/** The add-animation panel adds the effect picked in it, and a tap on its first header deletes none. */
	@Test
	public void anAnimationPickedFromTheRibbonIsTheOneAdded() throws Exception {
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// One animation is seeded on the current page first, so the added one makes the count 2.
		core.setSlideAnimationAdd(core.getCurrentPageNumber(), 3, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0);

		OpenFromFileList.ribbon(editor, RibbonCommandEvent.ANIMATION_ADD);
		shadowOf(Looper.getMainLooper()).idle();
		View panel = editor.getWindow().getDecorView();
		// The tap on the first header must not delete the seeded animation.
		OpenFromFileList.viewIn(panel, ExpandableListView.class, null).performItemClick(null, 0, 0);
		OpenFromFileList.viewIn(panel, GridView.class, null).performItemClick(null, 1, 1);

		assertEquals(2, core.getSlideAnimationList_Count());
		assertEquals(5, core.getAnimationInfo(2).nAnimationType);
	}

	/** A grow/shrink animation keeps its direction when the direction already chosen is picked again. */
	@Test
	public void theChosenGrowDirectionPickedAgainStays() throws Exception {
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// Seeds one grow/shrink animation whose arguments include the scales 150 and 100 checked
		// below.
		core.setSlideAnimationAdd(core.getCurrentPageNumber(), 17, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 150, 100, 0);

		OpenFromFileList.ribbon(editor, RibbonCommandEvent.ANIMATION_EFFECT_OPTION);
		shadowOf(Looper.getMainLooper()).idle();
		// Per the test's comment, the first option in the grid is the direction already chosen.
		OpenFromFileList.viewIn(editor.getWindow().getDecorView(), GridView.class, null).performItemClick(null, 0, 0);

		// Picking it again leaves both scales as they were seeded.
		assertEquals(150, core.getAnimationInfo(1).nScaleX);
		assertEquals(100, core.getAnimationInfo(1).nScaleY);
	}

	@Test
	public void f5PlaysTheSlideShow() throws Exception {
		UxSlideEditorActivity editor = OpenFromFileList.open(OpenFromFileList.zip(tmp.newFile("talk.pptx"), "ppt/slides/slide1.xml", "<p:sld/>"), UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		// F5 is sent as a key-up on the surface view.
		editor.getSurfaceView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5));

		assertEquals(UxSlideShowActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void textTypedOnASlideIsInTheSavedPptx() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("pitch.pptx"),
				"ppt/slides/slide1.xml", "<p:sld><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/></p:nvGrpSpPr></p:spTree></p:cSld></p:sld>");
		UxSlideEditorActivity editor = OpenFromFileList.open(file, UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		// Text typed with no shape selected is expected to become a new text box, id 2 and named
		// "TextBox 2", at the end of the tree.
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Our plan", 1);
		editor.requestSave();
		// Saving writes the file later, so the part is polled until the typed text is in it.
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("Our plan"));

		assertTrue(OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("<p:cNvPr id=\"2\" name=\"TextBox 2\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr/><p:txBody><a:bodyPr/><a:p><a:r><a:t>Our plan</a:t></a:r></a:p></p:txBody></p:sp></p:spTree>"));
	}
}
