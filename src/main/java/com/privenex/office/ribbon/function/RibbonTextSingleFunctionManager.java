/*
 * Ribbon handler for the text editor. execute opens the preference screen for TXT_ENCODING and
 * returns false for every event. isEnable refreshes the encoding label and returns true, and
 * isChecked is always false. The label arrives through sendData, which must run before isEnable
 * sees TXT_ENCODING.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.texteditor.UxTextEditorActivity;

public class RibbonTextSingleFunctionManager  extends RibbonSingleFunctionManager implements RibbonDataAccessExtension 
{

	/**
	 * Set only by sendData; null until then.
	 */
	TextView mEncodingTextView;

	public RibbonTextSingleFunctionManager(Context context) {
		super(context);
	}

	
	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event)
	{
		// Every event is reported as a FUNCTION command.
		return RibbonCommandCategory.FUNCTION;
	}
	
	@Override
	public boolean execute(RibbonCommandCategory category,
			RibbonCommandEvent event, Object... datas) {
		
		switch (event) {
		
		case TXT_ENCODING:
			if(mContext instanceof UxTextEditorActivity) {
				((UxTextEditorActivity)mContext).showPreferenceActivity();
			}
			break;

		default:
			break;			
		}
		
		
		return false;
	}

	
	@Override
	public boolean isEnable(RibbonCommandEvent event) {

		switch (event) {			
		case TXT_ENCODING:
			if(mContext instanceof UxTextEditorActivity) {
				mEncodingTextView.setText(((UxTextEditorActivity)mContext).getEncodingText());
			}
			break;

		default:
			break;
		}
		
		return true;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	@Override
	public void sendData(RibbonCommandEvent event, Object dataObject) 
	{
		// dataObject must be a TextView, or the cast throws.
		mEncodingTextView = (TextView) dataObject;
	}


}
