/*
 * Runs find and replace for the editor: it hides the soft keyboard, stores the entered text in the
 * base class fields, and passes it with the match-case and whole-word options to the core
 * interface.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;

import com.privenex.common.UserClasses;
import com.privenex.util.EditorUtil;

/** Find and replace in a word-processor or slide document, through the core's text search. */
public class UiEditorFindCallback extends UiFindCallback
{
	public UiEditorFindCallback(Context context)
	{
		super(context);
	}

	@Override
	public void find(String strFind, boolean isForward)
	{
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
		mTextToFind = strFind;
		// The direction goes to the core as 1 for forward and 2 for backward.
		mCoreInterface.findText(mTextToFind, mbMatchCase, mbWholeWordOnly, false, false, false, isForward ? 1 : 2);
	}

	@Override
	public void replace(String strFind, String strReplace, UserClasses.REPLACE_MODE replaceMode)
	{
		EditorUtil.hideIme(mViewer, mReplaceEditText.getWindowToken());
		mTextToFind = strFind;
		mTextToReplace = strReplace;
		mCoreInterface.replaceText(mTextToFind, mbMatchCase, mbWholeWordOnly, false, mTextToReplace, replaceMode, false);
	}
}
