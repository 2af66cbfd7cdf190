package com.privenex.googleservice.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.googleservice.chromecast.notification.DocCastNotificationService;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CastFromEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The open document's cast button lists the stand-in's device; picking it connects and the cast notification starts. */
	@Test
	public void pickingTheDeviceFromAnOpenDocumentStartsTheCast() throws Exception {
		File file = tmp.newFile("talk.docx");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// The cast manager is a singleton; a connection left from before would make the later
		// isConnected check pass without the pick.
		PoChromeCastManager.getInstance().disconnect();

		// the cast button shows in the reading mode
		assertTrue(editor.findViewById(R.id.change_view_mode).performClick());
		// The button shows only after the mode change is handled, so the test waits for it.
		OpenFromFileList.waitFor(() -> actionBarButton(editor.getWindow().getDecorView()) != null);
		poMediaRouteButton button = actionBarButton(editor.getWindow().getDecorView());
		assertNotNull(button);
		assertTrue(button.performClick());
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, chooser.getItems().length);
		// Clears services started earlier, so the next started service is the one that picking the
		// device starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		chooser.clickOnItem(0);

		assertTrue(PoChromeCastManager.getInstance().isConnected());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DocCastNotificationService.class.getName(), service.getComponent().getClassName());
		// Disconnects so that the next test finds the singleton unconnected.
		PoChromeCastManager.getInstance().disconnect();
		editor.finish();
	}

	/** The cast button shown in the editor's action bar (in its media route container). */
	private static poMediaRouteButton actionBarButton(View v) {
		// A shown button counts only inside the container with id rlMediaRoute; media route
		// buttons elsewhere are passed over.
		if (v instanceof poMediaRouteButton && v.isShown() && ((View) v.getParent()).getId() == R.id.rlMediaRoute)
			return (poMediaRouteButton) v;
		// The loop's test checks for a group on each turn, so a plain view ends at once and gives
		// null; the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			poMediaRouteButton found = actionBarButton(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
