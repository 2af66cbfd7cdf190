package com.privenex.office.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.privenex.office.viewer.UxPdfViewerActivity;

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

/** A document opened from the file list is loaded by the engine, and the viewer reaches its fully loaded state. */
@RunWith(RobolectricTestRunner.class)
public class UxDocViewerBaseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anOpenedDocumentIsLoadedInFull() throws Exception {
		File file = tmp.newFile("report.pdf");
		Files.write(file.toPath(), new byte[5000]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxPdfViewerActivity.class)
				.putExtra("key_filename", file.getPath())
				.putExtra("file_type", 17)
				.putExtra("myFile", true);

		UxPdfViewerActivity viewer = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().get();
		for (int i = 0; i < 100 && !viewer.isTotalLoadCompleted(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}

		assertTrue(viewer.isFirstLoadCompleted());
		assertTrue(viewer.isTotalLoadCompleted());
	}
}
