package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * The line-width panel of a shape or picture outline: the width in points, 0.25 to 100 pt; the
 * engine keeps it in twentieths of a point.
 */
public class UiLineThicknessFragment extends UiCommonBaseFragment implements UiHorizontalNumberPicker.OnValueChangeListener {

	protected View mView;
	protected UiHorizontalNumberPicker mLlWidthValue;

	public static UiLineThicknessFragment newInstance() {
		return new UiLineThicknessFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_line_thickness, container, false);
		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(R.id.line_width);
		mLlWidthValue.setUnit("pt"); //$NON-NLS-1$
		mLlWidthValue.setMinValue(0.25f);
		mLlWidthValue.setMaxValue(100);
		mLlWidthValue.setValue(mCoreInterface.getShapeLineStyle().nWidth / 20.0f);
		mLlWidthValue.setOnValueChangedListener(this);
		return mView;
	}

	/** The picked width goes to the engine in hundredths of a point (setShapeLineStyle 40). */
	@Override
	public void onValueChange(View picker, float oldValue, float newValue) {
		mCoreInterface.setShapeLineStyle(40, Math.round(newValue * 100), true);
		updateRibbonUnitState();
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.common_color_width);
	}

	/**
	 * The document's type in the codes of the panels (3 word, 1 sheet, 6 hwp, 2 slide, 5 text,
	 * 8 ...); 0 for the others.
	 */
	protected int getDocumentType() {
		switch (mCoreInterface.getDocumentExtType()) {
		case 1:
		case 19:
			return 3;
		case 2:
		case 18:
			return 1;
		case 3:
			return 6;
		case 5:
		case 20:
			return 2;
		case 6:
			return 5;
		case 12:
			return 8;
		default:
			return 0;
		}
	}
}
