package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number wheel: the value between a "-" and a "+" button, which step through the values given
 * by addIntData. A change of value sends the handler's message (what = the tag given).
 */
public class WheelButton extends LinearLayout {

	private TextView mValueView;
	private int mMin;
	private int mMax;
	private int mStep = 1;
	private int mValue;
	private Handler mHandler;
	private int mHandlerTag;

	public WheelButton(Context context) {
		super(context);
	}

	public WheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Builds the wheel: visibleCount unused here, orientation 0 horizontal, 1 vertical. */
	public void initLayout(Context context, int visibleCount, int orientation) {
		removeAllViews();
		setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);
		setGravity(Gravity.CENTER);
		Button less = new Button(context);
		less.setText("-");
		mValueView = new TextView(context);
		mValueView.setGravity(Gravity.CENTER);
		Button more = new Button(context);
		more.setText("+");
		// A vertical wheel shows the larger values above.
		addView(orientation == VERTICAL ? more : less);
		addView(mValueView);
		addView(orientation == VERTICAL ? less : more);
		less.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTo(mValue - mStep);
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTo(mValue + mStep);
			}
		});
	}

	/**
	 * The values min..max by step; count is the number of places (unused), initial the value
	 * shown first, and unit a unit value that is not used (-1).
	 */
	public void addIntData(int min, int max, int count, int step, int initial, int unit) {
		mMin = min;
		mMax = max;
		mStep = step <= 0 ? 1 : step;
		setSelection(initial);
	}

	/** Shows the value (kept within the range) without sending the message. */
	public void setSelection(int value) {
		mValue = Math.max(mMin, Math.min(mMax, value));
		if (mValueView != null)
			mValueView.setText(String.valueOf(mValue));
	}

	public int getIntData() {
		return mValue;
	}

	public void addHandler(Handler handler, int tag) {
		mHandler = handler;
		mHandlerTag = tag;
	}

	private void changeTo(int value) {
		int old = mValue;
		setSelection(value);
		if (mValue != old && mHandler != null)
			mHandler.sendEmptyMessage(mHandlerTag);
	}
}
