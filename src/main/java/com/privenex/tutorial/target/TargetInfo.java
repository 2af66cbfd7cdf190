package com.privenex.tutorial.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One thing a tutorial points at: the target's area on the screen, the icon drawn over it, the
 * explaining text (where, how large, how aligned) and the line from the text to the target.
 */
public class TargetInfo {
    public static final int TARGET_BG_DEFAULT = 0;
    public static final int TARGET_BG_BLUE = 1;
    public static final int TEXT_LINE_COLOR_DEFAULT = 0;
    public static final int TEXT_LINE_COLOR_BLUE = 1;
    public static final int TEXT_LINE_DIRECTION_HORIZONTAL = 0;
    public static final int TEXT_LINE_DIRECTION_VERTICAL = 1;

    private final Rect mRect;
    private int mIconId;
    private boolean mAnimation;
    private int mBackground = TARGET_BG_DEFAULT;
    private CharSequence mText;
    private int mTextGravity;
    private int mTextX;
    private int mTextY;
    private int mTextWidth;
    private int mTextHeight;
    private int mTextLineColor = TEXT_LINE_COLOR_DEFAULT;
    private int mTextLineDirection = TEXT_LINE_DIRECTION_HORIZONTAL;

    TargetInfo(Rect rect) {
        mRect = rect;
    }

    public int getIconId() { return mIconId; }

    public boolean isAnimated() { return mAnimation; }

    public int getBackground() { return mBackground; }

    public CharSequence getText() { return mText; }

    public int getTextGravity() { return mTextGravity; }

    public int getTextX() { return mTextX; }

    public int getTextY() { return mTextY; }

    public int getTextWidth() { return mTextWidth; }

    public int getTextHeight() { return mTextHeight; }

    public int getTextLineColor() { return mTextLineColor; }

    public int getTextLineDirection() { return mTextLineDirection; }

    /** The target's area in screen pixels. */
    public Rect getRect() {
        return mRect;
    }

    /** The target's centre in screen pixels. */
    public Point getPoint() {
        return new Point(mRect.centerX(), mRect.centerY());
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    /** The ring around the target pulses. */
    public void setAnimation(boolean animation) {
        mAnimation = animation;
    }

    /** TARGET_BG_DEFAULT or TARGET_BG_BLUE: the colour of the circle behind the icon. */
    public void setBackground(int background) {
        mBackground = background;
    }

    public void setText(CharSequence text) {
        mText = text;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    /** Top-left corner of the text, in screen pixels. */
    public void setTextPosition(int x, int y) {
        mTextX = x;
        mTextY = y;
    }

    public void setTextViewWidth(int width) {
        mTextWidth = width;
    }

    public void setTextViewHeight(int height) {
        mTextHeight = height;
    }

    /** TEXT_LINE_COLOR_DEFAULT or TEXT_LINE_COLOR_BLUE. */
    public void setTextLineColor(int color) {
        mTextLineColor = color;
    }

    /** TEXT_LINE_DIRECTION_VERTICAL: the line leaves the target downwards, else sideways. */
    public void setTextLineDirection(int direction) {
        mTextLineDirection = direction;
    }
}
