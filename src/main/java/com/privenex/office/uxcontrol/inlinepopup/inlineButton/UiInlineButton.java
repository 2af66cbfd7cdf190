package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/**
 * Makes the buttons of an inline popup: the functions of the popup's type that the document kind
 * shows (checkVisiable) and offers now (isEnableFunction), each enabled or not (checkEnable).
 */
public abstract class UiInlineButton
{
	protected final Activity mBaseActivity;
	protected final View.OnClickListener mClickListener;
	protected GoogleTranslationHelper mTranslationHelper;

	public UiInlineButton(Activity activity, View.OnClickListener clickListener)
	{
		mBaseActivity = activity;
		mClickListener = clickListener;
		mTranslationHelper = new GoogleTranslationHelper(activity);
	}

	/** Whether the document kind shows the function at all; format and sheet functions are kind-bound. */
	protected boolean checkVisiable(int nFunctionType)
	{
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		int nDocType = convertDocType();
		switch(type)
		{
		case FORMAT_COPY:
		case FORMAT_PASTE:
			return nDocType == 1 || nDocType == 2;
		case PASTE_VALUE:
		case PASTE_FORMULA:
		case SHEET_INSERT:
		case SHEET_DELETE:
		case SHEET_INSERT_POPUP:
		case SHEET_DELETE_POPUP:
		case SHEET_CELL_HIDE:
		case SHEET_CELL_UNHIDE:
			return nDocType == 2;
		default:
			return true;
		}
	}

	/** Whether the shown button can be pressed now. */
	protected abstract boolean checkEnable(int nFunctionType);

	/** Whether the function is offered now (a button is made for it). */
	protected abstract boolean isEnableFunction(int nFunctionType);

	/** The document kind: 1 word processor, 2 sheet, 3 slide, 4 text. */
	protected abstract int convertDocType();

	/**
	 * Adds to the container a button for each function of the popup type (an InlineType ordinal)
	 * that is offered now; objectState (memo 0, hyperlink 1) decides the memo and link functions.
	 * Returns how many buttons it made.
	 */
	public int makeButtons(ViewGroup container, int nInlineType, boolean[] objectState)
	{
		UiInlineFunction.FunctionType[] functions = UiInlineFunction.getFunctions(nInlineType, convertDocType());
		int nCount = 0;
		for(int i = 0; i < functions.length; i++)
		{
			int nFunction = functions[i].ordinal();
			if(!isOffered(functions[i], objectState) || !checkVisiable(nFunction) || !isEnableFunction(nFunction))
				continue;
			Button button = new Button(mBaseActivity);
			button.setText(functions[i].getTextId());
			button.setTag(functions[i]);
			button.setEnabled(checkEnable(nFunction));
			button.setOnClickListener(mClickListener);
			container.addView(button);
			nCount++;
		}
		return nCount;
	}

	private static boolean isOffered(UiInlineFunction.FunctionType type, boolean[] objectState)
	{
		switch(type)
		{
		case SHOW_MEMO:
			return objectState[0];
		case RUN_HYPERLINK:
		case EDIT_HYPERLINK:
		case REMOVE_HYPERLINK:
			return objectState[1];
		default:
			return true;
		}
	}
}
