/*
 * Runs on a worker thread. It splits the request's keyword into words and scans the drive files
 * that the local database returns for the drive root path. Each file whose lower-cased full name
 * contains every lower-cased word is kept, and the list is reported to the listener on that same
 * thread.
 */
package com.privenex.service.search.worker;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.service.search.FileSearchMgr;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search by file name: the drive's files (as the local database holds them) whose full name
 * holds every word of the typed text, in any case.
 */
public class SearchFileNameAsyncRunnable extends SearchAsyncRunnable {
    private static final String DRIVE_ROOT_PATH = "PATH://drive/";
    private final FileSearchMgr.SearchRequestData mRequest;

    public SearchFileNameAsyncRunnable(Context context, ISearchResultListener listener, FileSearchMgr.SearchRequestData request) {
        m_oContext = context;
        mResultListener = listener;
        mRequest = request;
    }

    @Override
    public void run() {
        String[] keywords = makeKeywordToken(mRequest.mKeyword);
        ArrayList<FmFileItem> found = new ArrayList<FmFileItem>();
        for (FmFileItem item : PoLinkDBManager.getInstance(m_oContext).getPoDriveFilesByContainPath(DRIVE_ROOT_PATH)) {
            // Matching is plain substring containment in the default locale. Example: "Q3 report"
            // gives the words "Q3" and "report"; "Report_Q3.docx" contains both and is kept, while
            // "Q3 plan.xlsx" lacks "report" and is skipped.
            String name = item.getFullFileName().toLowerCase(Locale.getDefault());
            boolean all = true;
            for (String keyword : keywords) {
                if (!name.contains(keyword.toLowerCase(Locale.getDefault()))) {
                    all = false;
                    break;
                }
            }
            if (all)
                found.add(item);
        }

        FileSearchMgr.SearchResultData result = new FileSearchMgr.SearchResultData();
        result.mCategory = FileSearchMgr.CATEGORY_FILE_NAME;
        result.mFileList = found;
        result.mKeywords = keywords;
        // The total is the number of matches found, and mInvalidItemCount keeps its default of 0.
        result.mTotalResultCount = found.size();
        result.mRequest = mRequest;
        mResultListener.onSearchCompleted(result);
    }
}
