package com.privenex.office.slide;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxSlideEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		File file = tmp.newFile("talk.pptx");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		UxSlideEditorActivity editor = OpenFromFileList.open(file, UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void textTypedOnASlideIsInTheSavedPptx() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("pitch.pptx"),
				"ppt/slides/slide1.xml", "<p:sld><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/></p:nvGrpSpPr></p:spTree></p:cSld></p:sld>");
		UxSlideEditorActivity editor = OpenFromFileList.open(file, UxSlideEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Our plan", 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("Our plan"));

		assertTrue(OpenFromFileList.part(file, "ppt/slides/slide1.xml").contains("<p:cNvPr id=\"2\" name=\"TextBox 2\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr><p:spPr/><p:txBody><a:bodyPr/><a:p><a:r><a:t>Our plan</a:t></a:r></a:p></p:txBody></p:sp></p:spTree>"));
	}
}
