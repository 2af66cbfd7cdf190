package com.privenex.common.objects;

import android.graphics.RectF;

/**
 * A PDF annotation as the viewer lists it: its engine type, the page it lies on, its index on that
 * page and its bounds in page coordinates (CoCoreFunctionInterface.gotoAnnnotation jumps to it).
 */
public class Annotation {
    private final int mType;
    private final int mPageNumber;
    private final int mIndex;
    private final RectF mRect;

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
}
