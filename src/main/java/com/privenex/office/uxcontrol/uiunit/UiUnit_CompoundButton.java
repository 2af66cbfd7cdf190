package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A button made of a layout (e.g. a sheet tab). A click is the event eUE_Click, a single tap
 * eUE_SingleTap, a double tap eUE_DoubleClick and a long press eUE_ItemLongClicked.
 */
public class UiUnit_CompoundButton extends UiUnitView {

	private boolean mMouseClickEvent;

	public UiUnit_CompoundButton(Activity activity, int layoutRes) {
		super(activity);
		mView = activity.getLayoutInflater().inflate(layoutRes, null);
		final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return onEvent(UiEnum.EUnitEvent.eUE_SingleTap);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return onEvent(UiEnum.EUnitEvent.eUE_DoubleClick);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				onEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked);
			}
		});
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mMouseClickEvent = event.isFromSource(InputDevice.SOURCE_MOUSE);
				detector.onTouchEvent(event);
				// Without a tap event set, the touch goes on to the click listener.
				return !isEventSet(UiEnum.EUnitEvent.eUE_Click);
			}
		});
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEvent(UiEnum.EUnitEvent.eUE_Click);
			}
		});
	}

	@Override
	public ViewGroup getNativeView() {
		return (ViewGroup) mView;
	}

	/** Whether the last touch came from a mouse. */
	public boolean isMouseClickEvent() {
		return mMouseClickEvent;
	}
}
