/*
 * Runs two searches for each query, one over file names and one over document text, each on its
 * own thread, and collects their results in mList by category. Worker callbacks reach the UI
 * thread through runOnUi and are dropped unless they belong to the latest requests, while
 * mPendingSearchCount tracks the outstanding searches for the progress bar. updateResultView
 * redraws from mList and the spinner position: the expandable list serves the combined view and
 * the plain list a single category. Picking a file sets the activity result and finishes the
 * activity.
 */
package com.privenex.service.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FileListAdapter;
import com.privenex.service.search.adapter.SearchCategoryAdapter;
import com.privenex.service.search.adapter.SearchResultAdapter;
import com.privenex.service.search.adapter.SearchResultExAdapter;
import com.privenex.service.search.worker.ISearchResultListener;
import com.privenex.service.search.worker.SearchFileNameAsyncRunnable;
import com.privenex.service.search.worker.SearchTextAsyncRunnable;
import com.privenex.service.setting.newpayment.ActPoNewPaymentBase;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The file search screen: the typed words are searched in the file names and (for premium users)
 * in the documents' text. The category spinner shows both groups (0, at most five rows each), only
 * the file names (1) or only the text results (2). A picked file goes back to the home screen as
 * the activity's result ("fileItem").
 */
public class FmtSearchResult extends Fragment implements ISearchResultListener, SearchResultExAdapter.ISearchUIChannel,
        FileListAdapter.FmtFileAdapterListener {
    public static final String TAG = FmtSearchResult.class.getSimpleName();

    private static final int CATEGORY_POSITION_ALL = 0;
    private static final int CATEGORY_POSITION_NAME = 1;
    private static final int CATEGORY_POSITION_TEXT = 2;

    /** The results of the last search, keyed by category (FileSearchMgr.CATEGORY_*). */
    private final SparseArray<FileSearchMgr.SearchResultData> mList = new SparseArray<FileSearchMgr.SearchResultData>();
    /**
     * This is a spinner position, not a FileSearchMgr category: updateResultView maps position 1
     * to CATEGORY_FILE_NAME (0) and position 2 to CATEGORY_TEXT (1).
     */
    private int mCurrentCategoryPosition = CATEGORY_POSITION_ALL;
    /**
     * Counts the searches of the current query that have not reported yet. startSearch sets it to
     * 2 and onSearchFinished lowers it.
     */
    private int mPendingSearchCount = 0;
    /** The requests of the last search: a result of an earlier one is left out. */
    private FileSearchMgr.SearchRequestData mNameRequest;
    private FileSearchMgr.SearchRequestData mTextRequest;

    private EditText mEtKeyword;
    private Spinner mSpCategory;
    private ExpandableListView mElvResult;
    private ListView mLvResult;
    private ProgressBar mPbSearch;
    private TextView mTvEmpty;

    private SearchResultExAdapter mExAdapter;
    private SearchResultAdapter mCategoryAdapter;

    public SparseArray<FileSearchMgr.SearchResultData> getList() {
        return mList;
    }

    public int getCurrentCategoryPosition() {
        return mCurrentCategoryPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_search_result, container, false);
        mEtKeyword = (EditText) view.findViewById(R.id.etSearch);
        mSpCategory = (Spinner) view.findViewById(R.id.spSearchCategory);
        mElvResult = (ExpandableListView) view.findViewById(R.id.elvSearchResult);
        mLvResult = (ListView) view.findViewById(R.id.lvSearchResult);
        mPbSearch = (ProgressBar) view.findViewById(R.id.pbSearch);
        mTvEmpty = (TextView) view.findViewById(R.id.tvSearchEmpty);

        SearchCategoryAdapter categoryAdapter = new SearchCategoryAdapter(getActivity(), this, R.layout.list_item_file_search_category,
                Arrays.asList(getResources().getStringArray(R.array.search_category)));
        mSpCategory.setAdapter(categoryAdapter);
        mSpCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                onSelectCategory(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mExAdapter = new SearchResultExAdapter(getActivity(), this, this);
        mElvResult.setAdapter(mExAdapter);
        mElvResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // the groups stay open
            }
        });
        mElvResult.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the two child types below act; a tap on any other child type is consumed
                // with no effect.
                int type = mExAdapter.getChildType(groupPosition, childPosition);
                if (type == SearchResultExAdapter.TYPE_LOAD_MORE) {
                    // "Show more" opens the group's category with all of its results.
                    int category = getShownList().get(groupPosition).mCategory;
                    // Example: with both groups shown, a tap on "show more" in group 1 reads
                    // category 1 (text) and selects spinner position 2. The spinner's listener
                    // then passes that position to onSelectCategory.
                    mSpCategory.setSelection(category == FileSearchMgr.CATEGORY_TEXT ? CATEGORY_POSITION_TEXT : CATEGORY_POSITION_NAME);
                } else if (type == SearchResultExAdapter.TYPE_FILE_ITEM) {
                    selectFile((FmFileItem) mExAdapter.getChild(groupPosition, childPosition));
                }
                return true;
            }
        });

        mCategoryAdapter = new SearchResultAdapter(getActivity(), R.layout.list_item_file_search, new ArrayList<FmFileItem>(), this);
        mLvResult.setAdapter(mCategoryAdapter);
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectFile(mCategoryAdapter.getItem(position));
            }
        });

        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key. The event may be
                // null, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    startSearch(mEtKeyword.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Draws the empty combined view before any search has run.
        updateResultView();
        return view;
    }

    /** Searches the file names and the documents' text for the words of the keyword. */
    public void startSearch(String keyword) {
        // Blank or whitespace-only input starts nothing and leaves the previous results on screen.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim()))
            return;
        hideKeyboard();
        // Old results are cleared and the view redrawn at once, so no stale groups stay visible
        // while the new searches run.
        mList.clear();
        // One count for each of the two runnables started below.
        mPendingSearchCount = 2;
        mPbSearch.setVisibility(View.VISIBLE);
        updateResultView();

        // The request is stored before its thread starts. The result carries this same object in
        // mRequest, and onSearchCompleted matches it by identity.
        FileSearchMgr.SearchRequestData nameRequest = mNameRequest = new FileSearchMgr.SearchRequestData();
        nameRequest.mKeyword = keyword;
        // The runnables get the application context rather than the activity, and they call back
        // on their own threads.
        new Thread(new SearchFileNameAsyncRunnable(getActivity().getApplicationContext(), this, nameRequest)).start();

        FileSearchMgr.SearchRequestData textRequest = mTextRequest = new FileSearchMgr.SearchRequestData();
        textRequest.mKeyword = keyword;
        new Thread(new SearchTextAsyncRunnable(getActivity().getApplicationContext(), this, textRequest)).start();
    }

    @Override
    public void onSearchCompleted(final FileSearchMgr.SearchResultData result) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A result from a search started before the latest startSearch carries an older
                // request object and is ignored. It neither fills mList nor lowers the pending
                // count.
                if (result.mRequest != mNameRequest && result.mRequest != mTextRequest)
                    return;
                // Results are keyed by category, so the name and text results fill separate slots
                // whatever order they arrive in.
                mList.put(result.mCategory, result);
                onSearchFinished();
            }
        });
    }

    @Override
    public void onSearchTextFail() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A failed text search still counts as finished, so the progress bar can hide once
                // the name search reports.
                Toast.makeText(getActivity(), R.string.err_network_connect, Toast.LENGTH_SHORT).show();
                onSearchFinished();
            }
        });
    }

    private void onSearchFinished() {
        // Example: the name search reports first, the count drops from 2 to 1 and the bar stays;
        // the text search then reports, the count drops to 0 and the bar hides. The list is
        // redrawn after each report.
        if (--mPendingSearchCount <= 0)
            mPbSearch.setVisibility(View.GONE);
        updateResultView();
    }

    @Override
    public void onClickPremium(boolean bProceedCheckout) {
        // Opens the payment screen with request code 200. bProceedCheckout picks the PRO page,
        // otherwise the SMART page is used, and "Search" is passed as the last argument.
        PaymentActivityLauncher.startPaymentActivity(getActivity(), 200,
                bProceedCheckout ? ActPoNewPaymentBase.PAGE_PRO : ActPoNewPaymentBase.PAGE_SMART, "Search");
    }

    @Override
    public void onClickFileMenu(View v, FmFileItem item) {
        // A file's menu button acts like a tap on the file: the file is returned as the result.
        selectFile(item);
    }

    private void onSelectCategory(int position) {
        // Only the text category is gated. Positions 0 and 1 are open to every user, and the
        // combined view still lists text results if any arrived.
        if (position == CATEGORY_POSITION_TEXT && !PoLinkUserInfo.getInstance().isPremiumServiceUser()) {
            // The text search is a premium service: the spinner keeps showing the current category.
            onClickPremium(false);
            mSpCategory.setSelection(mCurrentCategoryPosition);
            return;
        }
        mCurrentCategoryPosition = position;
        updateResultView();
    }

    /** The groups that the current category shows, keyed 0..n-1 in order. */
    private SparseArray<FileSearchMgr.SearchResultData> getShownList() {
        // Keys are renumbered from 0 so they match the expandable list's group positions. Example:
        // if only the text result has arrived, it sits at key 0 and becomes group 0.
        SparseArray<FileSearchMgr.SearchResultData> shown = new SparseArray<FileSearchMgr.SearchResultData>();
        int[] categories = { FileSearchMgr.CATEGORY_FILE_NAME, FileSearchMgr.CATEGORY_TEXT };
        for (int category : categories) {
            FileSearchMgr.SearchResultData data = mList.get(category);
            if (data != null)
                shown.put(shown.size(), data);
        }
        return shown;
    }

    private void updateResultView() {
        if (mCurrentCategoryPosition == CATEGORY_POSITION_ALL) {
            mLvResult.setVisibility(View.GONE);
            mElvResult.setVisibility(View.VISIBLE);
            SparseArray<FileSearchMgr.SearchResultData> shown = getShownList();
            // Every shown group is expanded after each refresh, because group clicks are consumed
            // and cannot expand a group.
            mExAdapter.notifyDataSetChanged(shown);
            for (int i = 0; i < shown.size(); i++)
                mElvResult.expandGroup(i);
            // The empty-result label is never shown in the combined view.
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mElvResult.setVisibility(View.GONE);
            mLvResult.setVisibility(View.VISIBLE);
            FileSearchMgr.SearchResultData data = mList.get(mCurrentCategoryPosition == CATEGORY_POSITION_TEXT
                    ? FileSearchMgr.CATEGORY_TEXT : FileSearchMgr.CATEGORY_FILE_NAME);
            // The adapter is emptied before it is refilled, so switching categories never mixes
            // lists. With no data yet, the list stays empty.
            mCategoryAdapter.clear();
            if (data != null) {
                mCategoryAdapter.updateSearchResult(data);
                mCategoryAdapter.addAll(data.mFileList);
            }
            mCategoryAdapter.notifyDataSetChanged();
            // The label appears only when the category's search has reported with no files. While
            // the search is still running (data is null), the label stays hidden.
            mTvEmpty.setVisibility(data != null && data.mFileList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void selectFile(FmFileItem item) {
        // A null item is ignored, so nothing is returned and the screen stays open.
        if (item == null)
            return;
        Activity activity = getActivity();
        Intent data = new Intent();
        // The file goes back in this extra with RESULT_OK. The activity closes right after, so
        // only one file is picked per visit.
        data.putExtra("fileItem", item);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left as it is.
        if (imm != null)
            imm.hideSoftInputFromWindow(mEtKeyword.getWindowToken(), 0);
    }

    private void runOnUi(Runnable r) {
        Activity activity = getActivity();
        // Callbacks that arrive after the activity is gone or finishing are dropped, so they never
        // touch the views of a closed screen.
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(r);
    }
}
