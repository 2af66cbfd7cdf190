// Stand-in for the tooltip library's ToolTipView (com.github.xizzhu:simple-tool-tip, not served in
// the version the app uses): a bubble with the tooltip's text, placed in a parent layout next to
// its anchor view, kept inside the "wall" view, and following the anchor when it moves.
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ToolTipView extends TextView implements ViewTreeObserver.OnPreDrawListener {
    private static final int ARROW_ALIGN_LEFT = 0;
    private static final int ARROW_ALIGN_RIGHT = 1;
    private static final int ARROW_ALIGN_CENTER = 2;

    public interface OnToolTipListener {
        void onToolTipRemoved();

        void onToolTipClicked(ToolTipView toolTipView);
    }

    private final boolean mVibrate;
    private View mAnchor;
    private View mWall;
    private ViewGroup mParent;
    private int mGravity = Gravity.BOTTOM;
    private int mArrowAlign = ARROW_ALIGN_CENTER;
    private int mAnchorMargin;
    private OnToolTipListener mListener;

    private ToolTipView(Context context, final boolean touchOutside, boolean vibrate) {
        super(context);
        mVibrate = vibrate;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onToolTipClicked(ToolTipView.this);
                if (touchOutside)
                    remove();
            }
        });
    }

    private void apply(ToolTip tip) {
        setText(tip.text);
        setTextColor(tip.textColor);
        if (tip.textSize > 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tip.textSize);
        setPadding(tip.paddingLeft, tip.paddingTop, tip.paddingRight, tip.paddingBottom);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tip.backgroundColor);
        bg.setCornerRadius(tip.cornerRadius);
        if (tip.stroke > 0)
            bg.setStroke(tip.stroke, darker(tip.backgroundColor));
        setBackground(bg);
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    public void setOnToolTipListener(OnToolTipListener listener) {
        mListener = listener;
    }

    public void show() {
        mParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnPreDrawListener(this);
        if (mVibrate)
            mAnchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    public void remove() {
        if (getParent() == null)
            return;
        getViewTreeObserver().removeOnPreDrawListener(this);
        ((ViewGroup) getParent()).removeView(this);
        if (mListener != null)
            mListener.onToolTipRemoved();
    }

    /** Places the bubble next to the anchor (in the parent's coordinates), inside the wall. */
    @Override
    public boolean onPreDraw() {
        if (mAnchor == null || mParent == null)
            return true;
        int[] anchor = new int[2];
        int[] parent = new int[2];
        mAnchor.getLocationInWindow(anchor);
        mParent.getLocationInWindow(parent);
        int ax = anchor[0] - parent[0];
        int ay = anchor[1] - parent[1];
        int w = getWidth();
        int h = getHeight();

        float x;
        float y;
        switch (mGravity) {
            case Gravity.TOP:
                y = ay - h - mAnchorMargin;
                x = alignX(ax, w);
                break;
            case Gravity.LEFT:
            case Gravity.START:
                x = ax - w - mAnchorMargin;
                y = ay + (mAnchor.getHeight() - h) / 2f;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                x = ax + mAnchor.getWidth() + mAnchorMargin;
                y = ay + (mAnchor.getHeight() - h) / 2f;
                break;
            default:
                y = ay + mAnchor.getHeight() + mAnchorMargin;
                x = alignX(ax, w);
                break;
        }
        if (mWall != null) {
            int[] wall = new int[2];
            mWall.getLocationInWindow(wall);
            float left = wall[0] - parent[0];
            float right = left + mWall.getWidth() - w;
            x = Math.max(left, Math.min(x, right));
        }
        if (x != getX() || y != getY()) {
            setX(x);
            setY(y);
        }
        return true;
    }

    private float alignX(int ax, int w) {
        switch (mArrowAlign) {
            case ARROW_ALIGN_LEFT:
                return ax;
            case ARROW_ALIGN_RIGHT:
                return ax + mAnchor.getWidth() - w;
            default:
                return ax + (mAnchor.getWidth() - w) / 2f;
        }
    }

    public static class Builder {
        private final ToolTipView mView;
        private ToolTip mToolTip;

        public Builder(Context context, boolean touchOutside, boolean vibrate) {
            mView = new ToolTipView(context, touchOutside, vibrate);
        }

        public Builder withAnchor(View anchor) {
            mView.mAnchor = anchor;
            return this;
        }

        public Builder withWall(View wall) {
            mView.mWall = wall;
            return this;
        }

        public Builder withArrowAlign(int align) {
            mView.mArrowAlign = align;
            return this;
        }

        public Builder withParent(ViewGroup parent) {
            mView.mParent = parent;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            mToolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            mView.mGravity = gravity;
            return this;
        }

        public Builder withAnchorViewMargin(int margin) {
            mView.mAnchorMargin = margin;
            return this;
        }

        public ToolTipView build() {
            if (mToolTip != null)
                mView.apply(mToolTip);
            return mView;
        }
    }
}
