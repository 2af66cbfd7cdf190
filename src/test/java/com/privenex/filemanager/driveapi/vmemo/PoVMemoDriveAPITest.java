package com.privenex.filemanager.driveapi.vmemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.FreshDrive;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/** Voice memo, signed in against the stand-in: a recording goes up with its memo file and comes down again. */
@RunWith(RobolectricTestRunner.class)
public class PoVMemoDriveAPITest {

	private CloudServer mServer;
	/**
	 * A Boolean rather than a boolean, so null can mean that no upload result has come yet; the
	 * wait below polls until it turns non-null.
	 */
	private Boolean mUploaded;
	private String mVoiceId;
	/**
	 * Stays null until the download listener fires, and that ends the wait.
	 */
	private String mDownloaded;

	@Before
	public void setUp() throws Exception {
		FreshDrive.reset();
	}

	@After
	public void tearDown() {
		if (mServer != null)
			mServer.stop();
	}

	@Test
	public void recordingUploadedWithMemoComesBack() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		SyncRoutes.Node memo = drive.addFile("1", "memo.vmemo", "{}".getBytes(StandardCharsets.UTF_8));
		// Called before any cache file path is asked for further down.
		PoLinkFileUtil.initializePoLinkFileCachePath();

		byte[] voice = "spx-voice-bytes".getBytes(StandardCharsets.UTF_8);
		File rec = new File(ctx.getFilesDir(), "memo.spx");
		Files.write(rec.toPath(), voice);
		FmFileItem recording = new FmFileItem(rec);
		// Ties the recording to the memo file by the memo's drive path.
		recording.m_strPoDrivePath = "PATH://drive/memo.vmemo";

		PoVMemoDriveAPI api = PoVMemoDriveAPI.getInstance();
		api.setOnPoVMemoUploadListener((success, data, uniqueId) -> {
			// mVoiceId is set before mUploaded because the wait ends as soon as mUploaded is
			// non-null, and the test reads mVoiceId right after that.
			mVoiceId = data == null ? null : data.voiceId;
			mUploaded = success;
		});
		assertTrue(api.requestVoiceUpload(recording));
		StandIn.waitFor(() -> mUploaded != null);
		assertTrue(mUploaded);

		// the memo file as the drive lists it, with its cached copy
		FmFileItem memoItem = new FmFileItem();
		memoItem.setName("memo.vmemo");
		memoItem.m_strFileId = memo.fileId;
		memoItem.lastFileRevision = (int) memo.fileRevision;
		// The cache file path is built from the memo's id and revision and filled with the drive's
		// memo content. getPoVMemoData is expected to find in it the voice id that the upload
		// listener received.
		Files.write(new File(PoLinkFileCacheUtil.getCacheFilePath(memoItem)).toPath(), memo.content);
		assertEquals(mVoiceId, api.getPoVMemoData(memoItem).voiceId);

		api.setOnPoVMemoDownloadListener(new PoVMemoDriveAPI.OnPoVMemoDownloadListener() {
			public void onVMemoDownloadResult(String param, boolean isText, com.privenex.httpmodule.resultdata.IPoResultData data) {
				mDownloaded = param;
			}

			public void onVMemoDownloadProgress(String param, int progress) {
			}
		});
		assertTrue(api.requestVMemoVoiceDownload(memoItem));
		StandIn.waitFor(() -> mDownloaded != null);
		// The downloaded voice is looked up by that voice id and must equal the recorded bytes.
		assertArrayEquals(voice, Files.readAllBytes(new File(api.getVMemoTextVoicePath(mVoiceId)).toPath()));
	}
}
