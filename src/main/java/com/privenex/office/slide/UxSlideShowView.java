package com.privenex.office.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.privenex.office.evengine.EvListener;

/**
 * The full-screen view of the slide show and the preview. While they play it is the engine's viewer
 * listener: the engine draws each slide into its bitmap, and the view shows that bitmap.
 */
class UxSlideShowView extends View implements EvListener.ViewerListener {
	private Bitmap mBitmap;

	UxSlideShowView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	/** The show's bitmap, as large as the screen that it fills. */
	@Override
	public Bitmap GetBitmap(int width, int height) {
		if (mBitmap == null)
			mBitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
		return mBitmap;
	}

	@Override
	public void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null)
			canvas.drawBitmap(mBitmap, 0, 0, null);
	}
}
