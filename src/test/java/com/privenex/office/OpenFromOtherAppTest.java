package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.messaging.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OpenFromOtherAppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Another app hands a .docx in with ACTION_VIEW: the file entry opens the Word editor on that file. */
	@Test
	public void aDocumentHandedInByAnotherAppOpensInItsEditor() throws Exception {
		SignedIn.as("ann@example.com");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = tmp.newFile("report.docx");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		view.setClass(RuntimeEnvironment.getApplication(), FmLauncherActivity.class);
		assertTrue(Robolectric.buildActivity(FmLauncherActivity.class, view).setup().get().isFinishing());

		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), opened.getStringExtra("key_filename"));
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, opened).setup().get();
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());
		editor.finish();
	}
}
