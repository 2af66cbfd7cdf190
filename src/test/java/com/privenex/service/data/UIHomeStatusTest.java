/*
 * Exercises the home status object's stack of opened storage folders and its Parcel round trip.
 * The first test pushes folders built by the folder helper and checks back navigation and that
 * reopening an entry already on the stack cuts it back. The second writes the mail file lists into
 * a Parcel and reads a new status from it through CREATOR.
 */
package com.privenex.service.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.privenex.filemanager.FmFileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UIHomeStatusTest {

	/**
	 * Builds a folder item: path is the parent's path, name the folder's own, and root marks the
	 * storage root.
	 */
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
		// With only the root on the stack there is nothing to go back to.
		assertFalse(status.onBackStorageStack());

		status.modifyStorageStack(folder("/sdcard/", "Docs", false));
		status.modifyStorageStack(folder("/sdcard/Docs/", "2026", false));
		// Back from root, Docs, 2026 succeeds and leaves Docs as the upper entry.
		assertTrue(status.onBackStorageStack());
		assertEquals("Docs", status.getUpperStorage().m_strName);

		// Docs is already on the stack, so opening it again leaves two entries, root and Docs,
		// instead of appending a third.
		status.modifyStorageStack(folder("/sdcard/", "Docs", false));
		assertEquals(2, status.getStorageStack().size());
		assertEquals("Docs", status.getCurrentStorage().m_strName);
	}

	/** The files being prepared for a mail outlive a recreation of the home (its state goes through a Parcel). */
	@Test
	public void theFilesBeingPreparedForMailAreKeptInTheSavedState() {
		UIHomeStatus status = new UIHomeStatus();
		status.setReservedEmailFileList(new ArrayList<FmFileItem>(Arrays.asList(folder("/sdcard/Docs/", "a.docx", false))));
		status.getDownloadedEmailFileList().add("/sdcard/Docs/a.docx");
		Parcel parcel = Parcel.obtain();
		status.writeToParcel(parcel, 0);
		// Rewinds to the start so the read begins where writing began.
		parcel.setDataPosition(0);
		UIHomeStatus restored = UIHomeStatus.CREATOR.createFromParcel(parcel);
		// Recycled only after createFromParcel has read everything.
		parcel.recycle();
		assertEquals("a.docx", restored.getReservedEmailFileList().get(0).m_strName);
		assertEquals(Arrays.asList("/sdcard/Docs/a.docx"), restored.getDownloadedEmailFileList());
	}
}
