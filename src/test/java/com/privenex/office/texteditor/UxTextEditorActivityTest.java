package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A text file opened from the file list shows in the text editor, whose settings stay for the next file. */
@RunWith(RobolectricTestRunner.class)
public class UxTextEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private UxTextEditorActivity open(String text) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class)
				.putExtra("key_filename", file.getPath())
				.putExtra("file_type", 21)
				.putExtra("myFile", true);
		UxTextEditorActivity editor = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		for (int i = 0; i < 100 && !editor.getEditCtrl().getText().toString().contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return editor;
	}

	@Test
	public void aTextFileOpensInTheEditor() throws Exception {
		UxTextEditorActivity editor = open("first line\nsecond line");

		assertTrue(editor.getEditCtrl().getText().toString().contains("first line\nsecond line"));
	}

	@Test
	public void theChosenFontSizeIsKeptForTheNextFile() throws Exception {
		open("one").setPrefFontSize(20);

		assertEquals(20, open("two").getPrefFontSize());
	}
}
