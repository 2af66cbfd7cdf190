/*
 * Signs a user in on a CloudServer, adds a document to their drive and writes a .pword JSON file
 * pointing at it. PoFormatExecutor's verify and downloadSeedFile each return a start code at once
 * and report completion through the listener. The tests poll mResults for that completion. The
 * second test shows that a file whose JSON is an array is refused directly by verify.
 */
package com.privenex.filemanager.driveapi.poforamt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * A PO-format document (what PDF to office makes), against the stand-in, which converts nothing:
 * the document is checked, its last seed id fetched and its seed downloaded, the file handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PoFormatExecutorTest {

	private CloudServer mServer;
	/**
	 * Every result the listener reports is appended in order, so waitFor can look for a completion
	 * code.
	 */
	private final List<PoFormatResult> mResults = new ArrayList<PoFormatResult>();

	@After
	public void tearDown() {
		// The refusal test never starts a server, so mServer may be null here.
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void verifiedDocumentSeedIsDownloaded() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		byte[] doc = "converted document".getBytes(StandardCharsets.UTF_8);
		SyncRoutes.Node converted = drive.addFile("1", "report.docx", doc);
		PoLinkFileUtil.initializePoLinkFileCachePath();

		File pointer = new File(ctx.getFilesDir(), "report.pword");
		// The drive file's id fills id, fileId and originId, with an empty hash and server and ext
		// "docx".
		String json = "{\"id\":\"" + converted.fileId + "\",\"fileId\":\"" + converted.fileId + "\",\"originId\":\"" + converted.fileId
				+ "\",\"hash\":\"\",\"status\":0,\"server\":\"\",\"ext\":\"docx\"}";
		Files.write(pointer.toPath(), json.getBytes(StandardCharsets.UTF_8));
		FmFileItem item = new FmFileItem(pointer);
		// The item's own file id "p-1" differs from the drive id the JSON names.
		item.m_strFileId = "p-1";
		item.isMyFile = true;

		PoFormatExecutor executor = new PoFormatExecutor(ctx);
		executor.setPoFormatEventListner((result, fileItem, optionalData) -> mResults.add(result));
		// verify answers VALIDATING synchronously; VALIDATION_COMPLETE only arrives later through
		// the listener.
		assertEquals(PoFormatResult.PO_FORMAT_VALIDATING, executor.verify(item, pointer.getAbsolutePath()));
		StandIn.waitFor(() -> mResults.contains(PoFormatResult.PO_FORMAT_VALIDATION_COMPLETE));

		assertEquals(PoFormatResult.PO_FORMAT_DOWNLOAD_START, executor.downloadSeedFile(item));
		StandIn.waitFor(() -> mResults.contains(PoFormatResult.PO_FORMAT_DOWNLOAD_COMPLETE));
		// The seed file holds exactly the bytes added to the drive, with nothing converted.
		assertArrayEquals(doc, Files.readAllBytes(new File(executor.getSeedFilePath()).toPath()));
	}

	@Test
	public void aDocumentThatHoldsNoObjectIsRefused() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		File pointer = new File(ctx.getFilesDir(), "list.pword");
		Files.write(pointer.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
		// "[]" is valid JSON but not an object, so verify returns WRONG_PO_FORMAT_TYPE without a
		// server.
		assertEquals(PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE, new PoFormatExecutor(ctx).verify(new FmFileItem(pointer), pointer.getAbsolutePath()));
	}
}
