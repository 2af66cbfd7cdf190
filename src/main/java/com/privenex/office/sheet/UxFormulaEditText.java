package com.privenex.office.sheet;

import android.content.Context;
import android.widget.EditText;

/**
 * The text field of the formula bar and of the inline cell editor: it holds the cell's text while
 * it is edited; a text that begins with '=' is a formula.
 */
public class UxFormulaEditText extends EditText {

	public UxFormulaEditText(Context context) {
		super(context);
		setSingleLine(true);
	}

	public boolean hasFormula() {
		CharSequence text = getText();
		return text != null && text.length() > 0 && text.charAt(0) == '=';
	}
}
