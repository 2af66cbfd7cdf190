package com.privenex.filemanager.driveapi.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * Copies between local storage and the cloud drive as the home's drives make them, signed in
 * against the stand-in: local storage's drive hands a local file to the cloud drive's file
 * operator (upload), the cloud file list's drive hands a drive file to it with a local folder
 * (download).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDriveCopyTest {

	private CloudServer mServer;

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
	public void aLocalFileGoesUpAndAFileFromTheWebComesDown() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		SyncRoutes.Drive drive = SyncRoutes.of(mServer).drive(mServer.state.findByEmail("ann@example.com").userId);
		SyncRoutes.Node agenda = drive.addFile("1", "agenda.txt", "from the web".getBytes(StandardCharsets.UTF_8));
		FmFileOperator cloud = FmFileDomain.instance().createOperator(ctx, FmOperationMode.PoLink);
		// the drive as the home loads it after the sign-in
		PoDriveSyncAPI api = (PoDriveSyncAPI) FmOperationAPIFactory.getOperationAPI(ctx, FmOperationApiType.PoLink);
		api.getFileList("1", true);
		StandIn.waitFor(() -> PoDriveSyncAPI.getDriveLastRevision() > 0 && PoLinkDBManager.getInstance(ctx).getPoDriveFile(agenda.fileId) != null);

		File local = new File(ctx.getFilesDir(), "memo.txt");
		Files.write(local.toPath(), "to the drive".getBytes(StandardCharsets.UTF_8));
		// 16: the upload was handed to the drive
		assertEquals(16, cloud.upload(new ArrayList<FmFileItem>(Collections.singletonList(new FmFileItem(local))), "PATH://drive/"));
		StandIn.waitFor(() -> {
			SyncRoutes.Node n = drive.find("1", "memo.txt");
			return n != null && n.fileRevision == 1;
		});
		assertArrayEquals(Files.readAllBytes(local.toPath()), drive.find("1", "memo.txt").content);

		File downloads = new File(ctx.getCacheDir(), "Download");
		downloads.mkdirs();
		File down = new File(downloads, "agenda.txt");
		cloud.download(new ArrayList<FmFileItem>(Collections.singletonList(PoLinkDBManager.getInstance(ctx).getPoDriveFile(agenda.fileId))), downloads.getAbsolutePath());
		StandIn.waitFor(() -> down.length() == agenda.content.length);
		assertArrayEquals(agenda.content, Files.readAllBytes(down.toPath()));
	}
}
