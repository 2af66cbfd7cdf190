/*
 * Link span that draws like URLSpan but without an underline. A static helper rewrites a
 * TextView's text so that each URLSpan becomes this type over the same range with the same URL.
 * The text is copied into a new SpannableString, changed and set back on the view.
 */
package com.privenex.service.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

public class URLSpanNoUnderline extends URLSpan {
	public URLSpanNoUnderline(String url) { 
		super(url);
	}
	
	@Override public void updateDrawState(TextPaint ds) { 
		super.updateDrawState(ds);
		// The super call sets the link colour and underline first, so clearing the underline
		// afterwards keeps the colour.
		ds.setUnderlineText(false); 
	}

	public static void stripUnderlines(TextView textView) {
		Spannable s = new SpannableString(textView.getText());
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span: spans) {

			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}
}
