/*
 * Draws a color-picker panel whose columns run from white to a chosen base color and whose rows
 * fade each column down to black. The panel is rendered once into an offscreen bitmap. Init loads
 * the images and builds the color table, and onSizeChanged sizes the bitmap and draws it. A single
 * tap moves the marker, and the pixel under the marker is read back from the bitmap and passed to
 * the listener.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

public class UiColorPickerMainView extends View implements android.view.GestureDetector.OnGestureListener {
	
	public interface OnColorPickerMainListener {
		public void OnChangeColorAndValue(int nColor);
	}
	
	private	Paint			mPaint;
	private Point			mTouchPoint = new Point();
	
	/**
	 * One tint per bitmap column, filled by UpdateMainColors: index 0 is white and index 255 is
	 * the base color.
	 */
	private int[]			mMainColors = new int[256];
	private Rect			mMainViewBgRect = new Rect();
	private Rect			mMainViewRect = new Rect();
	private Rect			mMainViewBlackRect = new Rect();
	
	private Canvas			mMainViewCanvas = null;
	private Bitmap			mMainViewBitmap = null;
	private NinePatch		mMainViewBg = null;
	private Bitmap			mPoint = null;
	
	private OnColorPickerMainListener	mListener = null;
	private GestureDetector			mGestureDetector = null;
	
	public UiColorPickerMainView(Context context) {
		super(context);
	}

	public UiColorPickerMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Must run before the view is first laid out, since DrawMainView uses mPaint and the listener
	 * as soon as the bitmap exists.
	 */
	public void Init(OnColorPickerMainListener listener, int nColor) {
		mListener = listener;
		mGestureDetector = new GestureDetector(this);
		mPaint = new Paint();
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_colorbg);
		mMainViewBg = new NinePatch(bitmap, bitmap.getNinePatchChunk(), "");
		mPoint = BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_indi_color);
		
		UpdateMainColors(nColor);
	}

	/**
	 * Each channel moves linearly from 255 toward the base value, multiplying before the integer
	 * division. A red of 100 at i = 128 gives 255 - 155*128/255 = 255 - 77 = 178. Until
	 * onSizeChanged has created the canvas, the redraw below does nothing.
	 */
	public void UpdateMainColors(int nColor) {
		for(int i = 0; i < 256; ++i) {
			mMainColors[i] = Color.rgb(
					255 - (255 - Color.red(nColor)) * i/255, 
					255 - (255 - Color.green(nColor)) * i/255, 
					255 - (255 - Color.blue(nColor)) * i/255);
		}
		
		DrawMainView();
	}

	private void DrawMainView() {
		if(mMainViewCanvas != null) {
			// Spreads the 256 columns over the bitmap width; a 255-pixel width gives a stroke of
			// exactly 1, so column i sits at x = i.
			float strokeWidth = (mMainViewRect.width()+1)/256f;
			mPaint.setStrokeWidth(strokeWidth);
			for(int i = 0; i < 256; ++i) {
				int[] colors = {mMainColors[i], 0xFF000000};
				LinearGradient color = new LinearGradient(0, 0, 0, mMainViewRect.height(), colors, null, Shader.TileMode.REPEAT);
				mPaint.setShader(color);
				mMainViewCanvas.drawLine(i*strokeWidth, 0, i*strokeWidth, mMainViewRect.height(), mPaint);
			}
			
			// Reports the color now under the marker, because the bitmap content changed even
			// though the marker did not move.
			ChangeMainViewColor();
			
			invalidate();
		}
	}

	private void ChangeMainViewColor() {
		if(mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y)) {
			// The bitmap starts at the inner rect's corner, so view coordinates are shifted by its
			// left and top before sampling.
			int nColor = mMainViewBitmap.getPixel(mTouchPoint.x - mMainViewRect.left, mTouchPoint.y - mMainViewRect.top);
			mListener.OnChangeColorAndValue(nColor);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int nOffset = (int)EditorUtil.dipToPx(getContext(), 4);
		int nBlackWidth = (int)EditorUtil.dipToPx(getContext(), 133.33f);
		int nBlackHeight = (int)EditorUtil.dipToPx(getContext(), 118.67f);
		
		mMainViewBgRect.set(getPaddingLeft(), getPaddingTop(), w-getPaddingRight(), h-getPaddingBottom());
		mMainViewRect.set(mMainViewBgRect);
		// The 4dp inset keeps the color area inside the nine-patch frame drawn over
		// mMainViewBgRect.
		mMainViewRect.inset(nOffset, nOffset);
		mMainViewBlackRect.set(mMainViewRect.left, mMainViewRect.top, mMainViewRect.left+nBlackWidth, mMainViewRect.top+nBlackHeight);
		// Every resize puts the marker at the center, so the redraw below reports the center
		// color.
		mTouchPoint.set(w / 2, h / 2);
			
		mMainViewBitmap = Bitmap.createBitmap(mMainViewRect.width(), mMainViewRect.height(), Bitmap.Config.ARGB_8888);
		mMainViewCanvas = new Canvas(mMainViewBitmap);
		DrawMainView();
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mMainViewBg.draw(canvas, mMainViewBgRect);
		
		canvas.drawBitmap(mMainViewBitmap, mMainViewRect.left, mMainViewRect.top, null);
		if(mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y))
			canvas.drawBitmap(mPoint, mTouchPoint.x - mPoint.getWidth()/2f, mTouchPoint.y - mPoint.getHeight()/2f, null);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector and is consumed here, so onTouchEvent is never
		// reached.
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		int nX = (int) event.getX();
		int nY = (int) event.getY();

		// Taps outside the color area, such as on the frame, leave the marker and color unchanged
		// but still count as handled.
		if(mMainViewRect.contains(nX, nY)) {
			mTouchPoint.set(nX, nY);
			ChangeMainViewColor();
			invalidate();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
