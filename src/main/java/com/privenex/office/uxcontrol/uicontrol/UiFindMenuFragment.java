package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.link.R;

/**
 * The option popup of the find bar: match case, whole word, and the switch between find and replace.
 * Each change is handed to the listener at once.
 */
public class UiFindMenuFragment implements CompoundButton.OnCheckedChangeListener
{
	public interface OnConfigurationChangeListener
	{
		void onMatchCaseConfigChanged(boolean bChecked);
		void onWholeWordConfigChanged(boolean bChecked);
		void onFindModeChanged(boolean bReplaceMode);
		/** Whether the replace mode may be offered; a listener whose document can't be changed says no. */
		default boolean checkReplaceOffered() { return true; }
	}

	private final Activity mActivity;
	private final boolean mReplaceMode;
	private final OnConfigurationChangeListener mListener;
	private PopupWindow mPopup;
	private View mAnchor;
	private CheckBox mMatchCase;
	private CheckBox mWholeWord;
	private CheckBox mReplace;

	public UiFindMenuFragment(Activity activity, boolean bReplaceMode, OnConfigurationChangeListener listener)
	{
		mActivity = activity;
		mReplaceMode = bReplaceMode;
		mListener = listener;
	}

	/** Builds the options with their current values and shows them at the top of the anchor. */
	public void onCreateView(View anchor, boolean bMatchCase, boolean bWholeWord)
	{
		mAnchor = anchor;
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		mMatchCase = addOption(layout, R.string.string_find_option_match_case, bMatchCase);
		mWholeWord = addOption(layout, R.string.string_find_option_whole_word, bWholeWord);
		if(mListener.checkReplaceOffered())
			mReplace = addOption(layout, R.string.string_find_option_replace, mReplaceMode);
		mPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setOutsideTouchable(true);
		if(anchor != null && anchor.getWindowToken() != null)
			mPopup.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
	}

	private CheckBox addOption(LinearLayout layout, int nTextId, boolean bChecked)
	{
		CheckBox box = new CheckBox(mActivity);
		box.setText(nTextId);
		box.setChecked(bChecked);
		box.setOnCheckedChangeListener(this);
		layout.addView(box);
		return box;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean bChecked)
	{
		if(button == mMatchCase)
			mListener.onMatchCaseConfigChanged(bChecked);
		else if(button == mWholeWord)
			mListener.onWholeWordConfigChanged(bChecked);
		else if(button == mReplace)
		{
			mListener.onFindModeChanged(bChecked);
			dismiss();
		}
	}

	public boolean isPopupShowing()
	{
		return mPopup != null && mPopup.isShowing();
	}

	/** The language changed: the popup is built again with its texts in the new language. */
	public void onLocale()
	{
		if(!isPopupShowing())
			return;
		boolean bMatchCase = mMatchCase.isChecked();
		boolean bWholeWord = mWholeWord.isChecked();
		dismiss();
		onCreateView(mAnchor, bMatchCase, bWholeWord);
	}

	/** A key came from a hardware keyboard: the popup closes so that the key reaches the find bar. */
	public void dispatchKeyEvent()
	{
		dismiss();
	}

	private void dismiss()
	{
		if(isPopupShowing())
			mPopup.dismiss();
	}
}
