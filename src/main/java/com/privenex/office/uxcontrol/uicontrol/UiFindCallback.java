/*
 * Drives the find and replace bar of a document editor as an Android action mode and leaves the
 * actual search and replacement to a subclass through find and replace. onCreateActionMode builds
 * the bar's custom view and keeps the menu and fields, its menu items send their field texts on to
 * find or replace, and onDestroyActionMode drops the bar and goes back to find mode. The options
 * popup writes match case, whole word and the mode into the shared fields that subclasses read.
 * updateLayout shows or hides the replace parts for m_nMode.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.privenex.common.UserClasses;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

/**
 * The find and replace bar of a document editor (an action mode). What a search or replace does in
 * the document is left to the subclass (find, replace).
 */
public abstract class UiFindCallback implements ActionMode.Callback
{
	protected static final int MODE_FIND = 0;
	protected static final int MODE_REPLACE = 1;

	protected final UxDocViewerBase mViewer;
	protected final CoCoreFunctionInterface mCoreInterface;
	protected EditText mFindEditText;
	protected EditText mReplaceEditText;
	protected String mTextToFind;
	protected String mTextToReplace;
	protected boolean mbMatchCase = false;
	protected boolean mbWholeWordOnly = false;
	protected int m_nMode = MODE_FIND;
	private ActionMode mActionMode;
	private Menu mMenu;
	/**
	 * Find text set before the bar's views exist; onCreateActionMode copies it into the find field
	 * and then clears it.
	 */
	private String mPendingFindText;
	private UiFindMenuFragment mOptionMenu;

	public UiFindCallback(Context context)
	{
		// The context must be the viewer activity itself, or this cast throws.
		mViewer = (UxDocViewerBase)context;
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	public abstract void find(String strFind, boolean isForward);

	public abstract void replace(String strFind, String strReplace, UserClasses.REPLACE_MODE replaceMode);

	/** Whether the document lets its text be replaced. */
	public boolean checkReplaceOffered()
	{
		return !mViewer.isViewerMode();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		// The menu is inflated and kept before updateLayout runs, so the replace items can already
		// be hidden in find mode.
		mode.getMenuInflater().inflate(R.menu.find_actionmode, menu);
		mActionMode = mode;
		mMenu = menu;
		View oCustomView = LayoutInflater.from(mViewer).inflate(R.layout.frame_actionmode_common_find, null);
		mFindEditText = (EditText)oCustomView.findViewById(R.id.find);
		mReplaceEditText = (EditText)oCustomView.findViewById(R.id.replace);
		if(mPendingFindText != null)
		{
			mFindEditText.setText(mPendingFindText);
			mPendingFindText = null;
		}
		mode.setCustomView(oCustomView);
		mFindEditText.requestFocus();
		updateLayout();
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// Runs each time the action mode is prepared, so the viewer stays in search mode while the
		// bar is up.
		mViewer.setSearchMode(true);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		// Both fields are read on each click, so edits made just before it count; an empty find
		// text is passed on as it is.
		String strFind = mFindEditText.getText().toString();
		String strReplace = mReplaceEditText.getText().toString();
		int nId = item.getItemId();
		if(nId == R.id.find_next)
			find(strFind, true);
		else if(nId == R.id.find_previous)
			find(strFind, false);
		else if(nId == R.id.replace)
			replace(strFind, strReplace, UserClasses.REPLACE_MODE.REPLACE_CURRENT_ONLY);
		else if(nId == R.id.replace_all)
			replace(strFind, strReplace, UserClasses.REPLACE_MODE.REPLACE_ALL);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		mViewer.setSearchMode(false);
		if(mOptionMenu != null && mOptionMenu.isPopupShowing())
			mOptionMenu.dispatchKeyEvent();
		mActionMode = null;
		mMenu = null;
		// The mode goes back to find, so the next bar opens without the replace field.
		m_nMode = MODE_FIND;
	}

	/** Switches between finding (true) and replacing (false); replacing only where it is offered. */
	public void onFindModeChanged(boolean findMode)
	{
		// If false is asked for where replacing isn't offered, the mode stays as it was and only
		// the layout is refreshed.
		if(findMode)
			m_nMode = MODE_FIND;
		else if(checkReplaceOffered())
			m_nMode = MODE_REPLACE;
		updateLayout();
	}

	public boolean isShow()
	{
		return mActionMode != null;
	}

	public boolean isEditTextFocused()
	{
		return (mFindEditText != null && mFindEditText.isFocused()) || (mReplaceEditText != null && mReplaceEditText.isFocused());
	}

	public EditText getFindEditText()
	{
		return mFindEditText;
	}

	public EditText getReplaceEditText()
	{
		return mReplaceEditText;
	}

	public void setFindText(String strText)
	{
		if(mFindEditText != null)
			mFindEditText.setText(strText);
		else
			mPendingFindText = strText;
	}

	public void findNext()
	{
		// Before the bar exists this falls back to text stored by setFindText; a null or empty
		// text searches nothing.
		String strFind = mFindEditText != null ? mFindEditText.getText().toString() : mPendingFindText;
		if(strFind != null && strFind.length() > 0)
			find(strFind, true);
	}

	public void finish()
	{
		if(mActionMode != null)
			mActionMode.finish();
	}

	/** Shows the replace field and its menu items in replace mode only. */
	public void updateLayout()
	{
		boolean bReplace = m_nMode == MODE_REPLACE;
		// Both checks let this run before the bar is created, for example from
		// onOrientationChanged.
		if(mReplaceEditText != null)
			mReplaceEditText.setVisibility(bReplace ? View.VISIBLE : View.GONE);
		if(mMenu != null)
		{
			MenuItem replace = mMenu.findItem(R.id.replace);
			MenuItem replaceAll = mMenu.findItem(R.id.replace_all);
			if(replace != null) replace.setVisible(bReplace);
			if(replaceAll != null) replaceAll.setVisible(bReplace);
		}
	}

	public void onOrientationChanged(int nOrientation)
	{
		// In portrait the soft keyboard is hidden while the bar is open.
		if(isShow() && nOrientation == Configuration.ORIENTATION_PORTRAIT && mFindEditText != null)
			EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
		updateLayout();
	}

	public void onLocale()
	{
		if(mOptionMenu != null && mOptionMenu.isPopupShowing())
			mOptionMenu.onLocale();
	}

	public void dispatchKeyEvent()
	{
		if(mOptionMenu != null && mOptionMenu.isPopupShowing())
			mOptionMenu.dispatchKeyEvent();
	}

	/** The options popup: match case, whole word, and find or replace. */
	public void showOptionMenu()
	{
		// A popup already showing is kept, so a second one is not stacked over it.
		if(mOptionMenu != null && mOptionMenu.isPopupShowing())
			return;
		mOptionMenu = new UiFindMenuFragment(mViewer, m_nMode == MODE_REPLACE, new UiFindMenuFragment.OnConfigurationChangeListener()
		{
			@Override
			public void onMatchCaseConfigChanged(boolean bChecked)
			{
				mbMatchCase = bChecked;
			}

			@Override
			public void onWholeWordConfigChanged(boolean bChecked)
			{
				mbWholeWordOnly = bChecked;
			}

			@Override
			public void onFindModeChanged(boolean bReplaceMode)
			{
				// The popup reports true for replace mode, while this method takes true for find
				// mode, so the value is inverted.
				UiFindCallback.this.onFindModeChanged(!bReplaceMode);
			}
		});
		mOptionMenu.onCreateView(mViewer.getSurfaceView(), mbMatchCase, mbWholeWordOnly);
	}
}
