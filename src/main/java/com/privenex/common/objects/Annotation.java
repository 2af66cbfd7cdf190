package com.privenex.common.objects;

import android.graphics.RectF;

/**
 * A PDF annotation as the viewer lists it: its engine type, the page it lies on, its index on that
 * page and its bounds in page coordinates (CoCoreFunctionInterface.gotoAnnnotation jumps to it);
 * for a selected one also its engine item id, text, colours, line thickness and opacity, which the
 * property dialogs read and hand back to CoCoreFunctionInterface.updateAnnotation.
 */
public class Annotation {
    private final int mType;
    private final int mPageNumber;
    private final int mIndex;
    private final RectF mRect;
    private long mAnnotItem;
    private String mText;
    private long mColor;
    private int mFillColor;
    private float mThickness;
    private float mOpacity;

    public Annotation(int type, int pageNumber, int index, RectF rect) {
        mType = type;
        mPageNumber = pageNumber;
        mIndex = index;
        mRect = rect;
    }

    public int getType() { return mType; }

    public int getPageNumber() { return mPageNumber; }

    public int getIndex() { return mIndex; }

    public RectF getRect() { return mRect; }

    public long getAnnotItem() { return mAnnotItem; }

    public String getText() { return mText; }

    public long getColor() { return mColor; }

    public int getFillColor() { return mFillColor; }

    public float getThickness() { return mThickness; }

    public float getOpacity() { return mOpacity; }
}
