package com.privenex.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Choosing the auto-upload folder: a new folder is made where the chooser stands, Done stores it. */
@RunWith(RobolectricTestRunner.class)
public class FmtSettingFolderChooserTest {

	@Test
	public void newFolderIsMadeAndDoneStoresTheFolderShown() {
		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).mkdirs();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		FmtSettingFolderChooser chooser = new FmtSettingFolderChooser();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();

		String name = chooser.getNewFolderName();
		chooser.makeNewFolder(name);
		assertTrue(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, name).isDirectory());
		assertEquals(name + " (2)", chooser.getNewFolderName());

		chooser.getView().findViewById(R.id.btnFolderChooserDone).performClick();
		assertEquals(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).getAbsolutePath(),
				AutoSyncPreferenceUtil.getAppPreferencesString(activity, AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH));
		assertTrue(activity.isFinishing());
	}
}
