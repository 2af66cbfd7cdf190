package com.privenex.service.search;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;

import java.util.ArrayList;

/**
 * The search's request and result records. Category 0 is the search by file name, category 1 the
 * search in the documents' text (on the cloud drive).
 */
public class FileSearchMgr {
	public static final int CATEGORY_FILE_NAME = 0;
	public static final int CATEGORY_TEXT = 1;

	/** What to search: the keyword (the runnable keeps its last word here and the earlier words in mPrevKeywords), the page, or the items to read again (mRefresh). */
	public static class SearchRequestData {
		public String mKeyword = "";
		public String mPrevKeywords = "";
		public int mStartPage = 1;
		public boolean mRefresh = false;
		public ArrayList<FmFileItem> mRefreshList = new ArrayList<FmFileItem>();
	}

	/** The files a search found in one category, with the keywords to highlight. */
	public static class SearchResultData {
		public int mCategory;
		public ArrayList<FmFileItem> mFileList = new ArrayList<FmFileItem>();
		public String[] mKeywords;
		public int mTotalResultCount;
		public int mInvalidItemCount;
		public SearchRequestData mRequest;

		/** The category's title (a string resource). */
		public int getCategory() {
			return mCategory == CATEGORY_TEXT ? R.string.home_search_category_text : R.string.home_search_category_name;
		}
	}
}
