package com.privenex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A vertical scroll view that leaves horizontal drags to the views inside it (for example a
 * horizontally scrolling table), taking only mostly-vertical drags for itself.
 */
public class VerticalDragScrollView extends ScrollView {
    private float mDownX;
    private float mDownY;

    public VerticalDragScrollView(Context context) {
        super(context);
    }

    public VerticalDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY))
                    return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Scrolls so that the selected view inside (e.g. a table cell) is in sight. */
    public void setSelectedView(View view) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(view, rect);
        int delta = computeScrollDeltaToGetChildRectOnScreen(rect);
        if (delta != 0)
            smoothScrollBy(0, delta);
    }
}
