/*
 * For slides, a mostly horizontal fling changes page: negative velocity goes to the previous page
 * and positive to the next, while vertical flings do nothing.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class UxSlideTouchPadGestureDetector extends UxTouchPadGestureDetector {

	public UxSlideTouchPadGestureDetector(Context context, View v) {
		super(context, v);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		 if (Math.abs(velocityX) < Math.abs(velocityY) )
             return false;

         if (velocityX < 0)
        	 m_oPoChromeCastManager.requestPrevPage();
         else
        	 m_oPoChromeCastManager.requestNextPage();

         return false;
	}
}
