/*
 * Dims the window and marks each target with a filled circle, an optional icon, an optional
 * pulsing white ring and a line toward its text. The Builder collects TargetInfo objects and a
 * hide listener; show() adds one TextView per target, attaches the overlay to the decor view and,
 * if any target is animated, starts one pulse animator shared by all rings. Target and text
 * coordinates are screen pixels, shifted by the decor's or this view's screen origin before use.
 */
package com.privenex.tutorial;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privenex.tutorial.target.TargetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide laid over the whole window: the screen is dimmed, each target gets a circle with its
 * icon, and its text is joined to it by a line. A tap anywhere closes the guide.
 */
public class TutorialView extends FrameLayout {

    public interface OnHideListener {
        void onTutorialWillHide(TutorialView view);

        void onTutorialDidHide();
    }

    /**
     * Black at alpha 0xB3 of 0xFF, painted over the whole view before any target.
     */
    private static final int DIM = 0xB3000000;
    private static final int BLUE = 0xFF1E6FD9;

    private final List<TargetInfo> mTargets = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnHideListener mListener;
    private ValueAnimator mPulse;
    /**
     * Ring scale set by the pulse animator between 1 and 1.3; it stays 1 when no target is
     * animated.
     */
    private float mPulseScale = 1f;

    /**
     * Private so views come only from Builder; a ViewGroup skips onDraw unless
     * setWillNotDraw(false) is called.
     */
    private TutorialView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes when the finger lifts, not on touch down; returning true consumes every event
        // that reaches this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP)
            hide();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse after a detach cancelled it; isStarted() prevents starting an already
        // running animator.
        if (mPulse != null && !mPulse.isStarted())
            mPulse.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that is off screen.
        if (mPulse != null)
            mPulse.cancel();
        super.onDetachedFromWindow();
    }

    public void hide() {
        // Returns early once removed, so a second tap or call does not notify the listener twice.
        if (getParent() == null)
            return;
        // The will-hide callback runs while the view is still attached; the did-hide callback runs
        // after removal.
        if (mListener != null)
            mListener.onTutorialWillHide(this);
        if (mPulse != null)
            mPulse.cancel();
        ((ViewGroup) getParent()).removeView(this);
        if (mListener != null)
            mListener.onTutorialDidHide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(DIM);
        // Targets are in screen coordinates; subtracting this view's screen origin gives canvas
        // coordinates.
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        float dp = getResources().getDisplayMetrics().density;
        for (TargetInfo t : mTargets) {
            // A copy, so the offset below leaves the rect held by the TargetInfo unchanged.
            Rect r = new Rect(t.getRect());
            r.offset(-origin[0], -origin[1]);
            // The circle covers half the longer side plus 8dp; e.g. a 48x40px target at density 2
            // gets radius 24+16=40px.
            float radius = Math.max(r.width(), r.height()) / 2f + 8 * dp;

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(backgroundOf(t));
            canvas.drawCircle(r.centerX(), r.centerY(), radius, mPaint);
            if (t.isAnimated()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2 * dp);
                mPaint.setColor(Color.WHITE);
                // The ring grows up to 1.3 times the circle, e.g. to 52px for radius 40.
                canvas.drawCircle(r.centerX(), r.centerY(), radius * mPulseScale, mPaint);
            }
            // Icon id 0 means no icon; the icon is stretched to the target's rect.
            if (t.getIconId() != 0) {
                Drawable icon = getResources().getDrawable(t.getIconId());
                icon.setBounds(r);
                icon.draw(canvas);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1.5f * dp);
            mPaint.setColor(lineColorOf(t));
            int tx = t.getTextX() - origin[0];
            int ty = t.getTextY() - origin[1];
            // Vertical runs from the circle's bottom to the text's top y; horizontal runs along
            // the target's centre row from the circle's left edge to the text's right edge
            // x+width.
            if (t.getTextLineDirection() == TargetInfo.TEXT_LINE_DIRECTION_VERTICAL)
                canvas.drawLine(r.centerX(), r.centerY() + radius, r.centerX(), ty, mPaint);
            else
                canvas.drawLine(r.centerX() - radius, r.centerY(), tx + t.getTextWidth(), r.centerY(), mPaint);
        }
    }

    private static int backgroundOf(TargetInfo t) {
        // Any value other than the blue constant, including the default, gives white.
        return t.getBackground() == TargetInfo.TARGET_BG_BLUE ? BLUE : Color.WHITE;
    }

    private static int lineColorOf(TargetInfo t) {
        return t.getTextLineColor() == TargetInfo.TEXT_LINE_COLOR_BLUE ? BLUE : Color.WHITE;
    }

    public static class Builder {
        private final Activity mActivity;
        private final TutorialView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new TutorialView(activity);
        }

        public Builder addTargetInfo(TargetInfo target) {
            mView.mTargets.add(target);
            return this;
        }

        public Builder setOnHideListener(OnHideListener listener) {
            mView.mListener = listener;
            return this;
        }

        /** Puts the guide over the activity's window and returns it. */
        public TutorialView show() {
            // Text margins are relative to the decor view's screen origin, because the overlay
            // fills the decor view.
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            int[] origin = new int[2];
            decor.getLocationOnScreen(origin);
            boolean animate = false;
            for (TargetInfo t : mView.mTargets) {
                TextView text = new TextView(mActivity);
                text.setText(t.getText());
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setGravity(t.getTextGravity());
                // A width or height of 0 or less lets the text wrap its content.
                LayoutParams lp = new LayoutParams(t.getTextWidth() > 0 ? t.getTextWidth() : LayoutParams.WRAP_CONTENT,
                        t.getTextHeight() > 0 ? t.getTextHeight() : LayoutParams.WRAP_CONTENT);
                lp.leftMargin = t.getTextX() - origin[0];
                lp.topMargin = t.getTextY() - origin[1];
                mView.addView(text, lp);
                // One animated target is enough to start the shared pulse.
                animate |= t.isAnimated();
            }
            decor.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animate) {
                // One animator serves every animated target: 800ms from 1 to 1.3 and back,
                // repeating forever.
                mView.mPulse = ValueAnimator.ofFloat(1f, 1.3f);
                mView.mPulse.setDuration(800);
                mView.mPulse.setRepeatCount(ValueAnimator.INFINITE);
                mView.mPulse.setRepeatMode(ValueAnimator.REVERSE);
                mView.mPulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame stores the scale and redraws the whole overlay.
                        mView.mPulseScale = (Float) animation.getAnimatedValue();
                        mView.invalidate();
                    }
                });
                mView.mPulse.start();
            }
            return mView;
        }
    }
}
