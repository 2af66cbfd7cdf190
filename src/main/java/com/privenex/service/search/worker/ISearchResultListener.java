package com.privenex.service.search.worker;

import com.privenex.service.search.FileSearchMgr;

/**
 * Hears the outcome of a search runnable.
 */
public interface ISearchResultListener {
	void onSearchCompleted(FileSearchMgr.SearchResultData result);

	void onSearchTextFail();
}
