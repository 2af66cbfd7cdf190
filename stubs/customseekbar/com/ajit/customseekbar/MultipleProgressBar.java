/*
 * Stand-in for MultipleProgressBar of the customseekbar library (no registry serves it): a bar
 * split into coloured segments, each as wide as its share (in percent) of the whole.
 */
package com.ajit.customseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MultipleProgressBar extends View {

    public static class ProgressItem {
        /** A colour resource id. */
        public int color;
        public float progressItemPercentage;
    }

    private final Paint mPaint = new Paint();
    private ArrayList<ProgressItem> mItems = new ArrayList<>();

    public MultipleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> items) {
        mItems = items;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        for (ProgressItem item : mItems) {
            float right = left + getWidth() * item.progressItemPercentage / 100f;
            mPaint.setColor(getResources().getColor(item.color));
            canvas.drawRect(left, 0, right, getHeight(), mPaint);
            left = right;
        }
    }
}
