package com.privenex.filemanager.driveapi.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.SyncRoutes;

/**
 * The shared-folder sync, signed in against the stand-in: a folder another user shares comes down
 * with its files on the drive's list, and a file the owner adds or changes there comes down on
 * the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedFolderSyncTest {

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
	public void filesAddedOrChangedInASharedFolderComeDownOnTheNextSync() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		mServer = SignedIn.as("ann@example.com");
		String bob = mServer.state.addUser("bob@example.com", "secret12").userId;
		SyncRoutes.State sy = SyncRoutes.of(mServer);
		SyncRoutes.Node team = sy.drive(bob).addFolder("1", "Team");
		SyncRoutes.Node plan = sy.drive(bob).addFile(team.fileId, "plan.txt", "v1".getBytes(StandardCharsets.UTF_8));
		SyncRoutes.shareFolder(sy, bob, team.fileId, mServer.state.findByEmail("ann@example.com").userId);
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);

		PoDriveSyncAPI api = new PoDriveSyncAPI(ctx);
		api.getFileList("1", true);
		StandIn.waitFor(() -> shown(db, "plan") != null);

		sy.drive(bob).addFile(team.fileId, "notes.txt", "hello".getBytes(StandardCharsets.UTF_8));
		sy.drive(bob).changeFile(plan.fileId, "v2 longer".getBytes(StandardCharsets.UTF_8));
		StandIn.waitFor(api::refresh);
		StandIn.waitFor(() -> shown(db, "notes") != null && shown(db, "plan").lastFileRevision == 2);
		assertEquals(9, shown(db, "plan").m_nSize);
	}

	/** The file of that name that the drive's list shows in the shared folder, or null. */
	private static FmFileItem shown(PoLinkDBManager db, String name) {
		for (FmFileItem f : db.getWebShownFiles("PATH://drive/Team/"))
			if (f.m_strName.equals(name) && !f.hide)
				return f;
		return null;
	}
}
