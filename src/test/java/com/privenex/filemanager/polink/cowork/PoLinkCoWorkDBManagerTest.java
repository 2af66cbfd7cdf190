/*
 * Uses PoLinkCoWorkDBManager with the Robolectric application context to store pages of shared
 * works and read them back. Page 1 clears what was stored, while later pages add to it. A work is
 * looked up by the id of its file, and a name search is checked while recent-file rows point at
 * the same files.
 */
package com.privenex.filemanager.polink.cowork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkFileInfo;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkRecent;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared-works table: a first page replaces the list, a work is found by its file with its owner. */
@RunWith(RobolectricTestRunner.class)
public class PoLinkCoWorkDBManagerTest {

	/**
	 * Builds a work with public authority 2, owner u1 and one file. The apostrophe in the owner's
	 * name checks that a quote comes back unchanged after being stored.
	 */
	private static PoCoworkWork work(String id, String fileId, String fileName) {
		PoCoworkWork w = new PoCoworkWork();
		w.id = id;
		w.publicAuthority = 2;
		w.owner = new PoCoworkUser();
		w.owner.id = "u1";
		w.owner.name = "O'Neil";
		w.owner.email = "ann@example.com";
		w.fileInfo = new PoCoworkFileInfo();
		w.fileInfo.id = fileId;
		w.fileInfo.name = fileName;
		w.fileInfo.ownerId = "u1";
		return w;
	}

	@Test
	public void firstPageReplacesTheWorksAndAWorkIsFoundByItsFile() {
		PoLinkCoWorkDBManager db = new PoLinkCoWorkDBManager();
		db.initialize(RuntimeEnvironment.getApplication());
		ArrayList<PoCoworkWork> page = new ArrayList<PoCoworkWork>();
		page.add(work("w1", "f1", "Plan.docx"));
		db.updateCoWorkList(1, page);
		// The same list is reused, and set swaps its only entry, so page 2 holds only w2 and adds
		// it after w1.
		page.set(0, work("w2", "f2", "Budget.xlsx"));
		db.updateCoWorkList(2, page);
		assertEquals(2, db.getWorkListCount());

		page.set(0, work("w3", "f3", "Notes.txt"));
		// Page 1 again drops w1 and w2 and leaves only w3.
		db.updateCoWorkList(1, page);
		assertEquals(1, db.getWorkListCount());
		assertNull(db.getWorkFileInfo("f1"));
		TGetWork found = db.getWorkFileInfo("f3");
		assertEquals("w3", found.id);
		assertEquals("O'Neil", found.ownerName);
		assertEquals(2, found.publicAuthority);
	}

	@Test
	public void aSharedSearchListsEachMatchingWorkOnce() {
		PoLinkCoWorkDBManager db = new PoLinkCoWorkDBManager();
		db.initialize(RuntimeEnvironment.getApplication());
		ArrayList<PoCoworkWork> page = new ArrayList<PoCoworkWork>();
		page.add(work("w1", "f1", "Plan.docx"));
		page.add(work("w2", "f2", "Budget.xlsx"));
		db.updateCoWorkList(1, page);
		ArrayList<PoCoworkRecent> recent = new ArrayList<PoCoworkRecent>();
		for (String id : new String[] {"f1", "f2"}) {
			PoCoworkRecent r = new PoCoworkRecent();
			r.fileId = id;
			recent.add(r);
		}
		// Both works' files are also in the recent table, yet the search for Plan must still give
		// w1 just once.
		db.insertCoworkRecentFile(recent);

		ArrayList<TGetWork> found = db.getSharedInfo(new String[] {"Plan"});
		assertEquals(1, found.size());
		assertEquals("w1", found.get(0).id);
	}
}
