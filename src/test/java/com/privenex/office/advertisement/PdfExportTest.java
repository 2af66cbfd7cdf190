/*
 * Drives PDF export from a Word editor opened through the file list. Both tests zip a
 * one-paragraph docx, open it, wait for the full load and call exportPDFFormat. The first test
 * walks the premium dialog's views and checks that the upgrade button is present and that every
 * button label is one of the known labels. The second signs in and waits for the rewarded-export
 * ad group. It takes the free export, answers the save screen, and waits until the PDF is written
 * and the reward is consumed. Cleanup in finally resets the ad groups and stops the server.
 */
package com.privenex.office.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.messaging.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudservice.CloudServer;

/** Export to PDF from an editor opened from the file list: an unpaid user first earns it with the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The premium dialog of an unpaid user's export offers to upgrade, the free export or to close: each of its buttons says one of them. */
	@Test
	public void theExportsPremiumDialogsButtonsSayWhatTheyDo() throws Exception {
		// Minimal docx: a single empty paragraph in word/document.xml.
		File file = OpenFromFileList.zip(tmp.newFile("report.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		editor.exportPDFFormat();

		// Close is compared as a literal string, unlike the two labels read from resources.
		List<String> labels = Arrays.asList(editor.getString(R.string.string_info_account_upgrade), editor.getString(R.string.pdf_export_free), "Close");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		List<String> buttons = buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
		assertTrue(buttons.contains(editor.getString(R.string.string_info_account_upgrade)));
		// The button text is the assertion message, so a failure names the unexpected label.
		for (String button : buttons)
			assertTrue(button, labels.contains(button));
	}

	/**
	 * Depth-first collection of every Button's text. The loop's instanceof test is evaluated on
	 * every pass, so a leaf view runs no iteration and needs no cast. The list passed in is filled
	 * and returned.
	 */
	private static List<String> buttons(View view, List<String> texts) {
		if (view instanceof Button)
			texts.add(((Button) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			buttons(((ViewGroup) view).getChildAt(i), texts);
		return texts;
	}

	/**
	 * Pre-order search for the first TextView whose text matches character for character; Buttons
	 * count because they are TextViews. Returns null when nothing matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void exportWaitsForTheRewardedAdThenWritesThePdfAndUsesTheRewardUp() throws Exception {
		CloudServer server = SignedIn.as("ann@example.com");
		// the export's rewarded ad: its group in the account's answer
		StandIn.waitFor(() -> POAdvertisementGroupUtil.hasADGroupByLocation(PoAdShowLocation.REWARDED_PDF_EXPORT));
		File file = OpenFromFileList.zip(tmp.newFile("report.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// Built only to read isObtainAdRewarded, so it gets no listener.
		PdfExportRewardedAdController reward = new PdfExportRewardedAdController(editor, null);

		// the starts on record so far (the editor's own, from the file list) are not the export's
		while (shadowOf(editor).getNextStartedActivityForResult() != null)
			continue;
		editor.exportPDFFormat();
		// If the free-export label is missing, find returns null and this call throws.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.pdf_export_free)).performClick();
		// the ad played through: the export asks where to save
		OpenFromFileList.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
		File pdf = OpenFromFileList.saveOnTheDevice(editor, OpenFromFileList.saveScreen(editor));
		try {
			// Both conditions are awaited together, so the assertions below cannot run after the
			// write but before the reward is used up.
			OpenFromFileList.waitFor(() -> pdf.length() > 0 && !reward.isObtainAdRewarded());
			assertEquals("report.pdf", pdf.getName());
			// ISO_8859_1 maps each byte to one char, so the header check works on binary content.
			assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
			assertFalse(reward.isObtainAdRewarded());
		} finally {
			pdf.delete();
			POAdvertisementGroupUtil.resetAdGroupInfoList();
			server.stop();
		}
	}
}
