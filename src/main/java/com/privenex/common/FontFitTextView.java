/*
 * Takes the text size set at construction as the ceiling, and refits whenever the text or the
 * width changes by measuring the text and stepping the size down.
 */
package com.privenex.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text size until the text fits its width (never below
 * half the size it was given).
 */
public class FontFitTextView extends TextView {
    private float mMaxTextSize;

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
        setSingleLine(true);
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so nothing is fitted yet; onSizeChanged() refits once the
        // view has a width.
        if (available <= 0)
            return;
        // Measuring is done on a copy so that trial sizes never touch the paint the view draws
        // with.
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Steps down 1 px at a time from the ceiling; with a ceiling of 40 px the loop stops at 20
        // px even if the text still overflows.
        while (size > mMaxTextSize / 2 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The ceiling is read only in the constructor, so a size set here does not lower the
        // ceiling used by later refits.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
            refit(w);
    }
}
