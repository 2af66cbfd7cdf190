package com.privenex.office.word;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorTypeAndSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textTypedOnTheKeyboardIsInTheSavedDocx() throws Exception {
		File file = tmp.newFile("letter.docx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("word/document.xml"));
			zip.write("<w:document><w:body><w:p/></w:body></w:document>".getBytes(StandardCharsets.UTF_8));
		}
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Dear Sam", 1);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> documentXml(file).contains("Dear Sam"));

		assertTrue(documentXml(file).contains("<w:t xml:space=\"preserve\">Dear Sam</w:t>"));
	}

	private static String documentXml(File file) {
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
