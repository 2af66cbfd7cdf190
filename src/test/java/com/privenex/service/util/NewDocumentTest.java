/*
 * Calls FileUtil.startNewDocument with type 0 and the "NeedToCreateNewFile" template path, then
 * follows the intents. The home starts FmLauncherActivity with the editor intent in its
 * "runIntent" extra. Once set up, the launcher starts that editor and finishes itself.
 */
package com.privenex.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.service.data.UINewDocData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {

	@Test
	public void aBlankWordDocumentIsMadeAndHandedToTheDocumentScreen() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UINewDocData data = new UINewDocData();
		data.setType(0);
		data.setTemplateFilePath("NeedToCreateNewFile");

		FileUtil.startNewDocument(home, data);

		Intent launcher = shadowOf(home).getNextStartedActivity();
		assertEquals(FmLauncherActivity.class.getName(), launcher.getComponent().getClassName());
		Intent editor = launcher.getParcelableExtra("runIntent");
		assertTrue(editor.getBooleanExtra("new_file", false));
		// The new name is a drive path that ends in .docx, so type 0 gives a Word document here.
		assertTrue(editor.getStringExtra("key_filename").startsWith("PATH://drive/"));
		assertTrue(editor.getStringExtra("key_filename").endsWith(".docx"));

		// The launcher is built from the exact intent the home started, so it receives the same
		// runIntent.
		FmLauncherActivity fm = Robolectric.buildActivity(FmLauncherActivity.class, launcher).setup().get();
		assertEquals(editor.getComponent(), shadowOf(fm).getNextStartedActivity().getComponent());
		assertTrue(fm.isFinishing());
	}
}
