/*
 * Decides, for a document viewer or editor, which inline popup buttons the base class may make and
 * which of them can be pressed. Both checks ask the toolbar updater of the activity when the
 * activity is a UxDocEditorBase. Without an updater, every shown button is enabled, and only cut,
 * paste and delete are left out.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/** Inline buttons of a document activity: what can be done is read from its status helper. */
public class UiEditorInlineButton extends UiInlineButton
{
	protected UxDocViewerBase mActivity;

	public UiEditorInlineButton(UxDocViewerBase activity, View.OnClickListener clickListener)
	{
		super(activity, clickListener);
		mActivity = activity;
	}

	/**
	 * Null for a viewer that is not an editor, and both checks below treat null as the viewer
	 * case.
	 */
	private UxCoreStatusHelper getStatusHelper()
	{
		return mActivity instanceof UxDocEditorBase ? ((UxDocEditorBase)mActivity).getToolBarUpdater() : null;
	}

	@Override
	protected boolean checkEnable(int nFunctionType)
	{
		UxCoreStatusHelper oUpdater = getStatusHelper();
		if(oUpdater == null)
			return true;
		// nFunctionType is a FunctionType ordinal, so an out-of-range number throws
		// ArrayIndexOutOfBoundsException; cut and copy share one updater test.
		switch(UiInlineFunction.FunctionType.values()[nFunctionType])
		{
		case CUT:
		case COPY:
			return oUpdater.canCopyCut();
		case PASTE:
			return oUpdater.canPaste();
		default:
			return true;
		}
	}

	@Override
	protected boolean isEnableFunction(int nFunctionType)
	{
		UxCoreStatusHelper oUpdater = getStatusHelper();
		UiInlineFunction.FunctionType type = UiInlineFunction.FunctionType.values()[nFunctionType];
		if(oUpdater == null)
			// a viewer offers no editing
			return type != UiInlineFunction.FunctionType.CUT && type != UiInlineFunction.FunctionType.PASTE
					&& type != UiInlineFunction.FunctionType.DELETE;
		switch(type)
		{
		case SELECT_ALL:
			return oUpdater.canSelectAll();
		case FORMAT_COPY:
			return oUpdater.canFormatCopy();
		case FORMAT_PASTE:
			return oUpdater.canFormatPaste();
		case TABLE_CELL_MERGE:
			return oUpdater.canMergeCells();
		default:
			return true;
		}
	}

	@Override
	protected int convertDocType()
	{
		// Always kind 3, so checkVisiable in the base class hides the format functions (kind 1 or
		// 2 only) and the sheet functions (kind 2 only).
		return 3;
	}
}
