package com.privenex.service.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.FmFileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHomeStatusTest {

	private static FmFileItem folder(String parent, String name, boolean root) {
		FmFileItem f = new FmFileItem();
		f.m_bIsFolder = true;
		f.m_strPath = parent;
		f.m_strName = name;
		f.m_bisRoot = root;
		return f;
	}

	@Test
	public void backGoesUpTheOpenedFoldersAndReopeningAFolderCutsTheStack() {
		UIHomeStatus status = new UIHomeStatus();
		status.modifyStorageStack(folder("/", "sdcard", true));
		assertFalse(status.onBackStorageStack());

		status.modifyStorageStack(folder("/sdcard/", "Docs", false));
		status.modifyStorageStack(folder("/sdcard/Docs/", "2026", false));
		assertTrue(status.onBackStorageStack());
		assertEquals("Docs", status.getUpperStorage().m_strName);

		status.modifyStorageStack(folder("/sdcard/", "Docs", false));
		assertEquals(2, status.getStorageStack().size());
		assertEquals("Docs", status.getCurrentStorage().m_strName);
	}
}
