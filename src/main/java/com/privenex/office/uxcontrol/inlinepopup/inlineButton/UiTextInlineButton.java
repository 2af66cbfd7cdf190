/*
 * Controls the inline popup buttons of the plain text editor, where every function is visible.
 * checkEnable turns cut, copy and paste off based on the activity's toast popup state, its
 * editability and the clipboard text. isEnableFunction restricts only TRANSLATE. The clipboard
 * helper is built once in the constructor and read on each paste check.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.control.EditCtrl;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiTextInlineButton extends UiInlineButton
{
	/**
	 * Typed reference to the text editor, so editability and toast state are read without casts.
	 */
	UxTextEditorActivity mActivity;
	
	private IClipboardHelper m_oClipboardHelper = null;
	
	public UiTextInlineButton(UxTextEditorActivity activity, EditCtrl editCtrl, View.OnClickListener clickListener)
	{
		super(activity, clickListener);
		
		mActivity = activity;
		// Created once and reused by every PASTE check to read the current clipboard text.
		m_oClipboardHelper = new PhClipboardHelper(mActivity, 12);
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionType)
	{
		return true;
	}
	
	@Override
	protected boolean checkEnable(int nFunctionType)
	{
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		// State 1 disables cut and copy, while paste depends on editability and clipboard text.
		int  nLasttoolBaState = mActivity.getToastPopupState();
		switch(type){
		case CUT:
			if (!mActivity.getEditable()|| nLasttoolBaState == 1){
				return false;
			}
			break;
		case COPY:
			if( nLasttoolBaState == 1)	// toast popup state일 경우 
				return false;
			break;
		case PASTE:
			// TextUtils.isEmpty treats both null and "" as empty, so paste is off when the
			// clipboard has no text.
			if( ! mActivity.getEditable() || TextUtils.isEmpty(m_oClipboardHelper.getText()))
			{				
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionType)
	{
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		switch(type){
		case TRANSLATE:
			// Translation info is re-initialised on each query. TRANSLATE is refused unless
			// supported and running on API 21 (Lollipop) or later. Otherwise control reaches the
			// default branch and returns true.
			mTranslationHelper.initTranslationInfo();
			if(!mTranslationHelper.isTranslationSupportedActivities() || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
				return false;
			}
		default:
			return true;
		}
	}
	
	@Override
	protected int convertDocType()
	{
		return 4;
	}
}
