package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

/**
 * The small mark that an editor shows at the selected object while its popup is closed: it stays
 * shown while it is forced to (alwaysShow), and the editor asks whether a touch hits it.
 */
public class UiPopupIndicator extends View {

	private static final int SIZE_DP = 24;

	private boolean mAlwaysShow = false;

	public UiPopupIndicator(Context context) {
		super(context);
		int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
		setMinimumWidth(size);
		setMinimumHeight(size);
		setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
		setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
	}

	/** Places the mark at the top right corner of the object's rect (in the document view's coordinates). */
	public void setObjectRect(Rect objectRect) {
		setX(objectRect.right);
		setY(Math.max(0, objectRect.top - getSuggestedMinimumHeight()));
	}

	/** Forces the mark shown, or hides it. */
	public void alwaysShow(boolean show) {
		mAlwaysShow = show;
		setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public boolean IsShowingIndicator() {
		return mAlwaysShow && getVisibility() == View.VISIBLE;
	}

	public boolean IsPosInIndicator(int x, int y) {
		float left = getX(), top = getY();
		return x >= left && x <= left + getSuggestedMinimumWidth() && y >= top && y <= top + getSuggestedMinimumHeight();
	}
}
