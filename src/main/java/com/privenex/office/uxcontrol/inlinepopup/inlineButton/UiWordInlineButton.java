/*
 * Decides which inline popup functions are enabled in the word editor, leaving visibility to the
 * base class. Cut and format paste come straight from the core function interface. Hyperlink and
 * memo state come from the word activity, with hyperlinks also gated by the current object type.
 * Every other function is deferred to the editor base class.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.word.UxWordCoreStatusHelper;
import com.privenex.office.word.UxWordEditorActivity;

public class UiWordInlineButton extends UiEditorInlineButton
{
	UxWordEditorActivity m_oWordActivity;
	
	public UiWordInlineButton(UxWordEditorActivity oWordActivity, View.OnClickListener clickListener)
	{
		super(oWordActivity, clickListener);
		
		m_oWordActivity = oWordActivity;
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionType)
	{
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		
		return super.checkVisiable(nFunctionType);
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionType)
	{
		UxWordCoreStatusHelper oUpdater = (UxWordCoreStatusHelper)((UxWordEditorActivity)mActivity).getToolBarUpdater();
		// A missing toolbar updater reports every function enabled without consulting the core.
		if( oUpdater == null)
			return true;
				
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		switch(type)
		{
		case CUT:
			return CoCoreFunctionInterface.getInstance().canCut();
			
		case FORMAT_PASTE:
			return CoCoreFunctionInterface.getInstance().canFormatPaste();
			
		case RUN_HYPERLINK:
		{
			boolean bRunHyperLink = m_oWordActivity.getbHyperLink();
			
			// object types 22 and 8 never run a hyperlink from the inline popup
			int nObjectType = CoCoreFunctionInterface.getInstance().getCurrentObjectType();
			// For example, the activity flag true with object type 8 still returns false.
			if(nObjectType == 22 || nObjectType == 8)
				bRunHyperLink = false;
			
			return bRunHyperLink;
		}
			
		case SHOW_MEMO:
			return m_oWordActivity.getbMemoText();
			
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
