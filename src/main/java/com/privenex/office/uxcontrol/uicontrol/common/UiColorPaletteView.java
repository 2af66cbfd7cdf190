/*
 * Draws a palette of square colour swatches in rows of mNumColumns and lets a touch pick one. The
 * touched swatch becomes the selected colour, which gets a thicker coloured outline, and the
 * listener is told the colour along with the caller's mExtra value. Measurement makes the view
 * tall enough for every row.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A grid of colour swatches; a touched swatch becomes the selected colour and the listener hears it. */
public class UiColorPaletteView extends View
{
	public interface OnColorChangedListener
	{
		/** nExtra: what the palette was opened for, as its owner set it (setExtra). */
		void onColorChanged(UiColorPaletteView view, int nColor, int nExtra);
	}

	private static final int[] DEFAULT_COLORS = {
		0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF, 0xFFF44336, 0xFFFF9800,
		0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0 };

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] mColors = DEFAULT_COLORS;
	private int mNumColumns = 6;
	private int mSelectedColor = Color.TRANSPARENT;
	private int mExtra;
	private OnColorChangedListener mListener;

	public UiColorPaletteView(Context context)
	{
		this(context, null);
	}

	public UiColorPaletteView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setColors(int[] colors, int nNumColumns)
	{
		mColors = colors;
		// At least one column, so rows() and the cell sizes never divide by zero.
		mNumColumns = Math.max(1, nNumColumns);
		requestLayout();
		invalidate();
	}

	public void setSelectedColor(int color)
	{
		mSelectedColor = color;
		invalidate();
	}

	public void setExtra(int nExtra)
	{
		mExtra = nExtra;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener)
	{
		mListener = listener;
	}

	private int rows()
	{
		// Rounds up: 12 colours in 6 columns give 2 rows, and 13 would give 3.
		return (mColors.length + mNumColumns - 1) / mNumColumns;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if(width == 0)
			width = (int)(48 * mNumColumns * getResources().getDisplayMetrics().density);
		// Cells are square: a width of 300 with 6 columns and 2 rows gives a height of 50 * 2 =
		// 100.
		setMeasuredDimension(width, width / mNumColumns * rows());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cell = getWidth() / (float)mNumColumns;
		for(int i = 0; i < mColors.length; i++)
		{
			float left = (i % mNumColumns) * cell;
			float top = (i / mNumColumns) * cell;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mColors[i]);
			canvas.drawRect(left + 4, top + 4, left + cell - 4, top + cell - 4, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			// Swatches are matched by value, so every swatch with the selected colour is outlined.
			mPaint.setStrokeWidth(mColors[i] == mSelectedColor ? 6 : 1);
			mPaint.setColor(mColors[i] == mSelectedColor ? 0xFF1E88E5 : Color.GRAY);
			canvas.drawRect(left + 4, top + 4, left + cell - 4, top + cell - 4, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the touch's ACTION_UP picks a colour; returning true for the other events keeps the
		// gesture coming to this view.
		if(event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0)
			return true;
		float cell = getWidth() / (float)mNumColumns;
		// Row times columns plus column: with 6 columns, a touch in row 1, column 2 gives index 8.
		int index = (int)(event.getY() / cell) * mNumColumns + (int)(event.getX() / cell);
		// A touch at or past the right edge would count as the next row's first cell, so it is
		// rejected.
		if(index >= 0 && index < mColors.length && event.getX() < getWidth())
		{
			setSelectedColor(mColors[index]);
			if(mListener != null)
				mListener.onColorChanged(this, mColors[index], mExtra);
		}
		return true;
	}
}
