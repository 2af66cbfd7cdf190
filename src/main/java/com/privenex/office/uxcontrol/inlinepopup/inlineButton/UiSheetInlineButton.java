/*
 * Decides whether each inline popup function is enabled while editing a spreadsheet. Cases for
 * format paste, hyperlinks and memos read flags from the sheet activity, and every other function
 * falls back to the editor base class. After that, a protected sheet or one holding a pivot table
 * can overwrite the result. Functions arrive as an int that indexes FunctionType.values(), so
 * callers must pass a valid ordinal.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiSheetInlineButton extends UiEditorInlineButton
{
	public UiSheetInlineButton(UxSheetEditorActivity activity, View.OnClickListener clickListener)
	{
		super(activity, clickListener);
	}
	
	@Override
	protected boolean checkVisiable(int nFunctionType)
	{
		return super.checkVisiable(nFunctionType);
	}
	
	@Override
	protected boolean isEnableFunction(int nFunctionType)
	{
		UxSheetCoreStatusHelper oUpdater = (UxSheetCoreStatusHelper)((UxSheetEditorActivity)mActivity).getToolBarUpdater();
		UxSheetEditorActivity mSheetActivity = (UxSheetEditorActivity)mActivity;
		
		// With no toolbar updater, every function is reported enabled before any activity flag is
		// read.
		if(oUpdater == null)
			return true;
		
		boolean bReturn = true;

		// A value outside 0 to values().length-1 throws ArrayIndexOutOfBoundsException.
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		switch(type)
		{
		case FORMAT_PASTE:
			bReturn = mSheetActivity.getbCanPasteFormatCell();
			break;
			
		case RUN_HYPERLINK:
			bReturn = mSheetActivity.getbHyperLink();
			break;
			
		case REMOVE_HYPERLINK:
			// Removal needs a hyperlink that is not auto-detected and not isHeyperLinkFunction;
			// editing also excludes bookmark links.
			bReturn = mSheetActivity.getbHyperLink() && !mSheetActivity.getbAutoHyperLink() && !mSheetActivity.isHeyperLinkFunction();
			break;
			
		case EDIT_HYPERLINK:		
			bReturn = mSheetActivity.getbHyperLink() && !mSheetActivity.getbAutoHyperLink() && !mSheetActivity.isBookmarkHyperLink() && !mSheetActivity.isHeyperLinkFunction();
			break;
			
		case SHOW_MEMO:
			bReturn = mSheetActivity.getbMemoText();
			break;
		default:
			bReturn = super.isEnableFunction(nFunctionType);
		}
		
		// This check runs for every type after the switch, so it can replace the result. For
		// example, with a pivot table present, ordinal 4 returns true even if the switch gave
		// false, while ordinal 7 keeps the switch result.
		boolean bProtectCurrentSheet = CoCoreFunctionInterface.getInstance().isCurrentSheetProtected();
		boolean bExistPivotTableWithinSheet = mSheetActivity.IsPivotTableInSheet();
		
		if(bProtectCurrentSheet || bExistPivotTableWithinSheet)
		{
			// On a protected sheet or one holding a pivot table only a few functions stay usable
			switch(type.ordinal())
			{
			case 7:
				// keeps the state computed above
				break;
			case 1:
			case 4:
				bReturn = true;
				break;
			default:
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	@Override
	protected int convertDocType()
	{
		return 2;
	}
}
