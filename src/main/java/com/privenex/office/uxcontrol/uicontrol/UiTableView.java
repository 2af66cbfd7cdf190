/*
 * Draws a 10 x 10 grid for picking a table size and marks the cells from the top left up to the
 * chosen column and row. A touch turns into a column and row count through setTableSize, which
 * clamps the values, tells the listener about each count that changed, and redraws.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The grid for choosing a new table's size: the cells up to the touched one are marked, and the
 * listener hears the column and row counts.
 */
public class UiTableView extends View
{
	public interface OnTableChangeListener
	{
		void onRowChanged(int row);
		void onColumnChanged(int column);
	}

	/**
	 * Grid size and upper limit for both counts.
	 */
	private static final int MAX_COUNT = 10;

	private final Paint mLinePaint = new Paint();
	private final Paint mFillPaint = new Paint();
	private int mColumn = 1;
	private int mRow = 1;
	private OnTableChangeListener mListener;

	public UiTableView(Context context)
	{
		this(context, null);
	}

	public UiTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mFillPaint.setColor(0xFF90CAF9);
	}

	public void setOnTableChangeListener(OnTableChangeListener listener)
	{
		mListener = listener;
	}

	/** Marks column x row cells; bNotify also tells the listener. */
	public void setTableSize(int column, int row, boolean bNotify)
	{
		// Values are clamped to 1..10, so a touch past an edge still gives a valid size.
		int nColumn = Math.max(1, Math.min(MAX_COUNT, column));
		int nRow = Math.max(1, Math.min(MAX_COUNT, row));
		boolean bColumnChanged = nColumn != mColumn;
		boolean bRowChanged = nRow != mRow;
		mColumn = nColumn;
		mRow = nRow;
		// Each listener method is called only when its own count has changed.
		if(bNotify && mListener != null)
		{
			if(bColumnChanged) mListener.onColumnChanged(mColumn);
			if(bRowChanged) mListener.onRowChanged(mRow);
		}
		invalidate();
	}

	public int getSelectedColumn()
	{
		return mColumn;
	}

	public int getSelectedRow()
	{
		return mRow;
	}

	/** The size was set from outside: the grid is drawn again. */
	public void onTableChanged()
	{
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cw = getWidth() / (float)MAX_COUNT;
		float ch = getHeight() / (float)MAX_COUNT;
		for(int r = 0; r < MAX_COUNT; r++)
			for(int c = 0; c < MAX_COUNT; c++)
			{
				if(r < mRow && c < mColumn)
					canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, mFillPaint);
				// The outline is drawn after the fill, so marked cells keep their grid lines.
				canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, mLinePaint);
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A view with no size yet can't map touches and returns before dividing by zero.
		if(getWidth() == 0 || getHeight() == 0)
			return false;
		// Example: x 150 on a view 300 wide gives 150 * 10 / 300 = 5, plus 1, so 6 columns.
		int column = (int)(event.getX() * MAX_COUNT / getWidth()) + 1;
		int row = (int)(event.getY() * MAX_COUNT / getHeight()) + 1;
		setTableSize(column, row, true);
		return true;
	}
}
