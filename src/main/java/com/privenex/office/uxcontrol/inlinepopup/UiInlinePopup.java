/*
 * Shows one row of function buttons over the upper part of the document view for a selection. The
 * constructor chooses a button builder by the type of the host activity. create then builds the
 * buttons for an inline type into a new PopupWindow, and show places that window. A pressed button
 * hides the popup and runs its function. The text editor runs it through onInlineMenuClick, and
 * other documents run it through PopupController with the type given to create. Object states set
 * beforehand through enableObjectState go to the builder at create time.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.control.EditCtrl;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiEditorInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiSheetInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiTextInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiViewerInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiWordInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.PopupController;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.word.UxWordEditorActivity;

/**
 * The popup of functions shown over a selection (text, cell, object ...). A press runs the
 * function: in the text editor through its onInlineMenuClick, in a document through PopupController.
 */
public class UiInlinePopup implements View.OnClickListener
{
	/** Object states set by enableObjectState: 0 memo, 1 hyperlink, 2 phone number, 4 add memo, 5 change case. */
	private final boolean[] mObjectState = new boolean[6];

	/**
	 * The builder and the controller are chosen once, from this activity's type.
	 */
	private final Activity mActivity;
	private final View mParent;
	private final UiInlineButton mInlineButton;
	private PopupController mPopupController;
	private PopupWindow mPopupWindow;
	private LinearLayout mContainer;
	/**
	 * Saved by create and passed to PopupController on each button press.
	 */
	private int mInlineType;

	public UiInlinePopup(Activity activity, View parent)
	{
		mActivity = activity;
		mParent = parent;
		// The checks run in this order and the first match wins. Any activity not matched earlier
		// is cast to UxDocViewerBase.
		if(activity instanceof UxTextEditorActivity)
			mInlineButton = new UiTextInlineButton((UxTextEditorActivity)activity, (EditCtrl)parent, this);
		else if(activity instanceof UxSheetEditorActivity)
			mInlineButton = new UiSheetInlineButton((UxSheetEditorActivity)activity, this);
		else if(activity instanceof UxWordEditorActivity)
			mInlineButton = new UiWordInlineButton((UxWordEditorActivity)activity, this);
		else if(activity instanceof UxHwpEditorActivity)
			mInlineButton = new UiViewerInlineButton((UxHwpEditorActivity)activity, this);
		else
			mInlineButton = new UiEditorInlineButton((UxDocViewerBase)activity, this);
		// Only a UxDocViewerBase host gets a controller. Without one, onClick runs only the text
		// editor branch.
		if(activity instanceof UxDocViewerBase)
			mPopupController = new PopupController((UxDocViewerBase)activity);
	}

	public void enableObjectState(int nState, boolean bEnable)
	{
		// Indexes outside 0 to 5 are ignored.
		if(nState >= 0 && nState < mObjectState.length)
			mObjectState[nState] = bEnable;
	}

	/** Builds the buttons for the inline type (an InlineType ordinal); false when none is offered. */
	public boolean create(int nInlineType)
	{
		// Closes any popup already on screen before its window is replaced.
		hide();
		mInlineType = nInlineType;
		mContainer = new LinearLayout(mActivity);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		// A builder that adds no buttons leaves no window, so a later show does nothing.
		if(mInlineButton.makeButtons(mContainer, nInlineType, mObjectState) == 0)
		{
			mContainer = null;
			mPopupWindow = null;
			return false;
		}
		mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A touch outside the window can dismiss it.
		mPopupWindow.setOutsideTouchable(true);
		return true;
	}

	public void show(boolean bFocusable)
	{
		show(bFocusable, false);
	}

	/** Shows the popup made by create over the upper middle of the document view. */
	public void show(boolean bFocusable, boolean bFromTouchUp)
	{
		// Does nothing before create has succeeded, after finish, or while the parent view is not
		// attached to a window.
		if(mPopupWindow == null || mParent == null || mParent.getWindowToken() == null)
			return;
		mPopupWindow.setFocusable(bFocusable);
		Rect rect = new Rect();
		mParent.getGlobalVisibleRect(rect);
		// The y offset is the view's top plus a quarter of its height; a view with top 100 and
		// height 800 shows the popup at y 300, centred horizontally.
		mPopupWindow.showAtLocation(mParent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, rect.top + rect.height() / 4);
	}

	public boolean isShow()
	{
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	public void hide()
	{
		if(isShow())
			mPopupWindow.dismiss();
	}

	public void finish()
	{
		hide();
		// After finish, show does nothing until create runs again, and a press in a document is
		// ignored because the controller is gone.
		mPopupWindow = null;
		mContainer = null;
		mPopupController = null;
	}

	@Override
	public void onClick(View v)
	{
		// Each button must carry its FunctionType as its tag.
		UiInlineFunction.FunctionType type = (UiInlineFunction.FunctionType)v.getTag();
		// The popup is hidden before the function runs.
		hide();
		if(mActivity instanceof UxTextEditorActivity)
			((UxTextEditorActivity)mActivity).onInlineMenuClick(type.getTextId());
		else if(mPopupController != null)
			mPopupController.excute(type, mInlineType);
	}
}
