/*
 * Stand-in for MaterialMenuDrawable of the material-menu library (the registry refuses
 * com.balysv:material-menu): a toolbar icon drawn as a menu (three bars), a back arrow, a cross or
 * a check mark. A change of shape is shown at once, without the library's morphing animation.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        private final int mDp;

        Stroke(int dp) {
            mDp = dp;
        }
    }

    private static final int SIZE_DP = 24;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private IconState mIconState = IconState.BURGER;

    /** transformDuration and pressedDuration are the library's animation times; no animation runs here. */
    public MaterialMenuDrawable(Context context, int color, Stroke stroke, int scale, int transformDuration, int pressedDuration) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (SIZE_DP * density * scale);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke.mDp * density * scale);
    }

    public void setIconState(IconState iconState) {
        mIconState = iconState;
        invalidateSelf();
    }

    public void animateIconState(IconState state) {
        setIconState(state);
    }

    /** The second argument picks the library's alternate morph path; with no animation, the shape changes at once. */
    public void animateIconState(IconState state, boolean drawableAlternative) {
        setIconState(state);
    }

    /** No morphing animation runs in this stand-in, so none is ever running. */
    public boolean isRunning() {
        return false;
    }

    /** Nothing runs, so there is nothing to stop. */
    public void stop() {
    }

    public IconState getIconState() {
        return mIconState;
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width() > 0 ? getBounds().width() : mSize;
        float h = getBounds().height() > 0 ? getBounds().height() : mSize;
        float l = getBounds().left + w * 0.2f, r = getBounds().left + w * 0.8f;
        float t = getBounds().top + h * 0.3f, m = getBounds().top + h * 0.5f, b = getBounds().top + h * 0.7f;
        switch (mIconState) {
            case BURGER:
                canvas.drawLine(l, t, r, t, mPaint);
                canvas.drawLine(l, m, r, m, mPaint);
                canvas.drawLine(l, b, r, b, mPaint);
                break;
            case ARROW:
                canvas.drawLine(l, m, r, m, mPaint);
                canvas.drawLine(l, m, (l + r) / 2, t, mPaint);
                canvas.drawLine(l, m, (l + r) / 2, b, mPaint);
                break;
            case X:
                canvas.drawLine(l, t, r, b, mPaint);
                canvas.drawLine(l, b, r, t, mPaint);
                break;
            case CHECK:
                canvas.drawLine(l, m, (l + r) / 2, b, mPaint);
                canvas.drawLine((l + r) / 2, b, r, t, mPaint);
                break;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
