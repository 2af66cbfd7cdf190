/*
 * Controls inline popup buttons for the HWP editor activity, with visibility left to the base
 * class. checkEnable asks the activity's core status helper about cut, copy and paste.
 * isEnableFunction combines the core function interface, caret info and activity flags for cut,
 * format paste, hyperlinks and memos, and defers every other function to the base class. The two
 * methods handle a missing status helper in opposite ways.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.hwp.UxHwpCoreStatusHelper;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiViewerInlineButton extends UiEditorInlineButton
{
	UxHwpEditorActivity mActivity;
	
	public UiViewerInlineButton(UxHwpEditorActivity activity, View.OnClickListener clickListener)
	{
		super(activity, clickListener);
		mActivity = activity;
	}

	@Override
	protected boolean checkVisiable(int nFunctionType)
	{
		return super.checkVisiable(nFunctionType);
	}
	
	@Override
	protected boolean checkEnable(int nFunctionType)
	{
		UxCoreStatusHelper oUpdater = mActivity.getToolBarUpdater();
		// No updater disables every function here, while isEnableFunction treats the same case as
		// enabled.
		if(oUpdater == null)
			return false;
		

		boolean bReturn = true;

		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		switch(type)
		{
		// Cut and copy share the canCopyCut flag; any other type stays true.
		case CUT:
			bReturn = oUpdater.canCopyCut();
			break;
		case COPY:
			bReturn = oUpdater.canCopyCut();
			break;
		case PASTE:
			bReturn = oUpdater.canPaste();
			break;
		default:
		}
		
		return bReturn;
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionType)
	{
		UxHwpCoreStatusHelper oUpdater = (UxHwpCoreStatusHelper)mActivity.getToolBarUpdater();
		if(oUpdater == null)
			return true;
		
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		switch(type)
		{
		case CUT:
		{
			// Cut is decided by the core interface, not by the status helper.
			return CoCoreFunctionInterface.getInstance().canCut();
		}

		case FORMAT_PASTE:
		{
			EV.CARET_INFO stCaretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
			
			// Both conditions must hold. For example, canFormatPaste true with bCaret 1 returns
			// false.
			return (oUpdater.canFormatPaste() && stCaretInfo.bCaret == 2);
		}
		
		case RUN_HYPERLINK:
			return mActivity.getbHyperLink();
			
		case SHOW_MEMO:
			return mActivity.getbMemoText();
			
		default:
			return super.isEnableFunction(nFunctionType);
		}
	}
	
	@Override
	protected int convertDocType()
	{
		return 1;
	}
}
