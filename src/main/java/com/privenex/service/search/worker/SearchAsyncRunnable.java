package com.privenex.service.search.worker;

import android.content.Context;

import java.util.ArrayList;

/**
 * Base of the search runnables: the context, the listener that hears the result, and the splitting
 * of the typed text into keywords.
 */
public abstract class SearchAsyncRunnable implements Runnable {
	protected Context m_oContext;
	protected ISearchResultListener mResultListener;

	/** The words of the text, split at white space; the whole (trimmed) text when it has no words. */
	protected String[] makeKeywordToken(String text) {
		ArrayList<String> tokens = new ArrayList<String>();
		String trimmed = text == null ? "" : text.trim();
		for (String t : trimmed.split("\\s+")) {
			if (t.length() > 0)
				tokens.add(t);
		}
		if (tokens.isEmpty())
			tokens.add(trimmed);
		return tokens.toArray(new String[0]);
	}
}
