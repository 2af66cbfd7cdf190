/*
 * Inserts three drive files into PoLinkDBManager's database, runs SearchFileNameAsyncRunnable
 * synchronously with a padded mixed-case query, and captures the result through the listener. Only
 * one name holds both words, and the result's keywords show the query split on whitespace, with
 * the padding dropped and the typed case kept.
 */
package com.privenex.service.search.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.service.search.FileSearchMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search by file name: the drive files whose name holds every typed word, in any case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFileNameAsyncRunnableTest {

	/**
	 * Builds an FmFileItem with only its id, path, name and extension set, which is all the name
	 * search here needs.
	 */
	private static FmFileItem file(String id, String path, String name, String ext) {
		FmFileItem item = new FmFileItem();
		item.m_strFileId = id;
		item.m_strPath = path;
		item.m_strName = name;
		item.m_strExt = ext;
		return item;
	}

	@Test
	public void findsTheDriveFilesWhoseNameHoldsEveryWord() {
		Context ctx = RuntimeEnvironment.getApplication();
		PoLinkDBManager db = PoLinkDBManager.getInstance(ctx);
		// File 11 holds both "report" and "budget"; file 12 has only "report" and file 13 only
		// "budget", so only 11 should match.
		db.insertPoDriveFile(file("11", "PATH://drive/", "Budget Report 2026", "xlsx"));
		db.insertPoDriveFile(file("12", "PATH://drive/work/", "report draft", "docx"));
		db.insertPoDriveFile(file("13", "PATH://drive/", "Budget plan", "docx"));

		final FileSearchMgr.SearchResultData[] got = new FileSearchMgr.SearchResultData[1];
		FileSearchMgr.SearchRequestData request = new FileSearchMgr.SearchRequestData();
		request.mKeyword = "  REPORT budget ";
		// Calling run() on the test thread instead of starting a thread makes got[0] set before
		// the assertions read it.
		new SearchFileNameAsyncRunnable(ctx, new ISearchResultListener() {
			@Override
			public void onSearchCompleted(FileSearchMgr.SearchResultData result) {
				got[0] = result;
			}

			@Override
			public void onSearchTextFail() {
			}
		}, request).run();

		assertEquals(FileSearchMgr.CATEGORY_FILE_NAME, got[0].mCategory);
		assertEquals(1, got[0].mTotalResultCount);
		assertEquals("11", got[0].mFileList.get(0).m_strFileId);
		// The keywords keep the case as typed, although the match ignores case.
		assertArrayEquals(new String[] { "REPORT", "budget" }, got[0].mKeywords);
	}
}
