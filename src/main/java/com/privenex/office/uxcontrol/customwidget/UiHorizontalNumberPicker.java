package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value with a minus and a plus button on either side (font size, spacing, brightness ...). A
 * press moves the value by the variation, kept within min and max; each change reaches the
 * OnValueChangeListener. The value shows through the Formatter, or as a number with its unit.
 * With setValues the picker steps through a fixed list instead.
 */
public class UiHorizontalNumberPicker extends LinearLayout {

	public interface Formatter {
		String format(float value);
	}

	public interface OnValueChangeListener {
		void onValueChange(View picker, float oldValue, float newValue);
	}

	/** The extra key that the custom keypad shows for this picker. */
	public enum UniversialButtonType { None, Point, Minus }

	private final TextView mValueView;
	private final Button mMinus;
	private final Button mPlus;
	private Formatter mFormatter;
	private OnValueChangeListener mListener;
	private float mValue = 0;
	private float mMin = 0;
	private float mMax = Float.MAX_VALUE;
	private float mVariation = 1;
	private float mStep = 0;
	private float[] mValues;
	private float mCriterion = 0;
	private String mUnit = "";
	private UniversialButtonType mButtonType = UniversialButtonType.None;
	private boolean mCustomKeypad = true;

	public UiHorizontalNumberPicker(Context context) {
		this(context, null);
	}

	public UiHorizontalNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mMinus = new Button(context);
		mMinus.setText("-");
		mValueView = new TextView(context);
		mValueView.setGravity(Gravity.CENTER);
		mPlus = new Button(context);
		mPlus.setText("+");
		addView(mMinus);
		addView(mValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mPlus);
		mMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				change(-1);
			}
		});
		mPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				change(1);
			}
		});
	}

	private void change(int direction) {
		float next;
		if (mValues != null && mValues.length > 0) {
			int index = 0;
			while (index < mValues.length - 1 && mValues[index] < mValue)
				index++;
			if (direction > 0 && mValues[index] <= mValue)
				index = Math.min(mValues.length - 1, index + 1);
			else if (direction < 0)
				index = Math.max(0, mValues[index] >= mValue ? index - 1 : index);
			next = mValues[index];
		} else {
			next = mValue + direction * mVariation;
		}
		setValueAndNotify(next);
	}

	private void setValueAndNotify(float value) {
		float old = mValue;
		setValue(value);
		if (mListener != null && old != mValue)
			mListener.onValueChange(this, old, mValue);
	}

	private float clamp(float value) {
		if (mStep > 0)
			value = Math.round(value / mStep) * mStep;
		return Math.max(mMin, Math.min(mMax, value));
	}

	public void setValue(float value) {
		mValue = clamp(value);
		UpdateValues();
	}

	public float getValue() {
		return mValue;
	}

	/** Shows the value again, e.g. after min, max or the formatter changed. */
	public void UpdateValues() {
		mValue = clamp(mValue);
		String text;
		if (mFormatter != null)
			text = mFormatter.format(mValue);
		else if (mValue == (int) mValue)
			text = (int) mValue + mUnit;
		else
			text = mValue + mUnit;
		mValueView.setText(text);
		mMinus.setEnabled(isEnabled() && mValue > mMin);
		mPlus.setEnabled(isEnabled() && mValue < mMax);
	}

	/** Shows the value again after delayMillis. */
	public void changeCurrent(int delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				UpdateValues();
			}
		}, delayMillis);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mValueView.setEnabled(enabled);
		UpdateValues();
	}

	public void setFormatter(Formatter formatter) { mFormatter = formatter; }
	public void setOnValueChangedListener(OnValueChangeListener listener) { mListener = listener; }
	public void setMinValue(float min) { mMin = min; }
	public void setMaxValue(float max) { mMax = max; }
	/** How far one press moves the value. */
	public void setVariationValue(float variation) { mVariation = variation; }
	/** The value is kept to multiples of step (0: any value). */
	public void setStep(float step) { mStep = step; }
	public void setUnit(String unit) { mUnit = unit == null ? "" : unit; }
	/** A fixed list of values to step through, in ascending order. */
	public void setValues(float[] values) { mValues = values; }
	/** The value the picker goes back to when its input is cleared. */
	public void setCriterionPointValue(float value) { mCriterion = value; }
	public void setLineSpaceValue(float points) { setValue(points); }
	public void setLineSpaceMultipleValue(float multiple) { setValue(multiple); }
	public void setUniversialButtonType(UniversialButtonType type) { mButtonType = type; }
	public void setUseCustomKeypadDialogForTablet(boolean use) { mCustomKeypad = use; }
	/** One row: the buttons beside the value rather than above and below it. */
	public void setVisibleRowCountOne(boolean one) { setOrientation(one ? HORIZONTAL : VERTICAL); }
}
