/*
 * Animates a view vertically by interpolating its RelativeLayout top and bottom margins from the
 * view's top and bottom edges, read when the animation is built, to the given targets. Each frame
 * paints the surface view's background, sets the margins, then posts a runnable that requests
 * layout and clears that background.
 */
package com.privenex.service.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.link.R;

public class ResizeMoveAnimation extends Animation {

	int fromBottom;
	int toBottom;
	int fromTop;
	int toTop;
	int fromLeft;
	int toLeft;
	int fromRight;
	int toRight;
	View view;
	UxSurfaceView mSurfaceView;
	
	public ResizeMoveAnimation(View v, UxSurfaceView surfaceView, int fLeft, int fTop, int fRight, int fBottom) {		
		this.view = v;
	
		toTop = fTop;
		toBottom = fBottom;
		// Start values are read at construction, so the view must already be laid out. With
		// fromTop 100 and toTop 300, time 0.5 gives a top margin of 200.
		this.fromTop = v.getTop();
		fromBottom = v.getBottom();
		
		mSurfaceView = surfaceView;
	}

	protected void applyTransformation(float interpolatedTime, Transformation t) {
		mSurfaceView.setBackgroundResource(R.color.doc_bg_color);
		
		float top, bottom;

		top = fromTop + (toTop - fromTop) * interpolatedTime;
		bottom = fromBottom + (toBottom - fromBottom) * interpolatedTime;

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
		p.topMargin = (int) top;
		p.bottomMargin = (int) bottom;
		
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
		    @Override
		    public void run() {
		        view.requestLayout();
		        mSurfaceView.setBackgroundResource(0);
		    }
		};
		handler.post(runnable);
	}
}
