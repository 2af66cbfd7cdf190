package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/**
 * The reading bookmark of a word-processor document: the current place can be kept, and the
 * document taken back to the kept page.
 */
public class UiWordBookmarkManager
{
	/** movePage's move to a given page */
	private static final int MOVE_TO_PAGE = 6;

	private final FragmentManager mFragmentManager;
	private final Activity mActivity;
	private final CoCoreFunctionInterface mCoreInterface;
	private AlertDialog mDialog;
	private int mDocType;
	private int mViewMode;

	public UiWordBookmarkManager(FragmentManager fragmentManager, Activity activity)
	{
		mFragmentManager = fragmentManager;
		mActivity = activity;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	public void setDocType(int nDocType)
	{
		mDocType = nDocType;
	}

	/** The editor changed between editing and viewing: an open bookmark list is built again. */
	public void modeChange(int nViewMode)
	{
		mViewMode = nViewMode;
		updateBookmarkItem();
	}

	public void showBookmark(boolean bShow)
	{
		close();
		if(!bShow)
			return;
		final int nPage = mCoreInterface.getBookmarkPage();
		String[] items = nPage > 0
				? new String[] { mActivity.getString(R.string.string_bookmark_save), mActivity.getString(R.string.string_bookmark_goto, nPage) }
				: new String[] { mActivity.getString(R.string.string_bookmark_save) };
		mDialog = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_bookmark_title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == 0)
							mCoreInterface.saveBookMark();
						else
							mCoreInterface.movePage(MOVE_TO_PAGE, nPage);
					}
				})
				.create();
		mDialog.show();
	}

	public boolean isVisible()
	{
		return mDialog != null && mDialog.isShowing();
	}

	/** The kept page changed: the list on screen shows the new one. */
	public void updateBookmarkItem()
	{
		if(isVisible())
			showBookmark(true);
	}

	public void onLocale()
	{
		updateBookmarkItem();
	}

	public void close()
	{
		if(isVisible())
			mDialog.dismiss();
		mDialog = null;
	}
}
