/*
 * Shows a tooltip popup with an arrow placed above an anchor view, 10dp from the left edge of the
 * anchor's window. During construction, getPopupRect measures the content, takes its position from
 * getShowLocation and clamps it to the display, and the result sizes the window. showAsDropDown
 * moves the arrow when the popup would run past the right edge of the anchor's parent, then shows
 * the popup. The anchor and popup rectangles are cached on first use.
 */
package com.privenex.service.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class ShareLinkTooltip extends PopupWindow {
	private View mPopup;
	private Rect popupRect;
	private Rect anchorRect;
	private final View mAnchor;
	private final WindowManager mWindowManager;

	/**
	 * Passes no text, so initView keeps the layout's own text.
	 */
	public ShareLinkTooltip(View anchorView) {
		super(anchorView, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mAnchor = anchorView;
		mWindowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);

		initView("");
	}

	public ShareLinkTooltip(View anchorView, String strText) {
		super(anchorView, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mAnchor = anchorView;
		mWindowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);

		initView(strText);
	}

	private void initView(String strText) {
		createView();
		
		if( !TextUtils.isEmpty( strText ) )
		{
			TextView tvTooltip = (TextView) mPopup.findViewById( R.id.tvTooltip );
			tvTooltip.setText( strText );
		}

		Rect rectToolTip = getPopupRect();

		setWidth(rectToolTip.width());
		setHeight(rectToolTip.height());

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(mPopup);
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);

		// Presses outside the content's bounds and outside touches are consumed here; touches
		// inside the content pass through to the popup.
		setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Rect mRect = ShareLinkTooltip.this.getPopupRect();
					if (!new Rect(0, 0, mRect.width(), mRect.height()).contains((int) event.getX(), (int) event.getY()))
						return true;
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}

				return false;
			}
		});
	}

	private void createView() 
	{
		View view;

		// Always the same layout, which provides the text view and arrow that initView and
		// adjustArrowLocation look up.
		view = LayoutInflater.from(mAnchor.getContext()).inflate(R.layout.tooltip_share_link, null);

		mPopup = view;
	}

	/**
	 * getShowLocation runs first because it measures the content whose width adjustArrowLocation
	 * reads.
	 */
	public void showAsDropDown(View view) 
	{
		// set Show location
		int nLocArr [] = getShowLocation();

			Log.d("LKT", "Show Location : " + nLocArr[0] + ", " + nLocArr[1]);

		adjustArrowLocation( );

		showAtLocation(mAnchor, Gravity.NO_GRAVITY, nLocArr[0], nLocArr[1]);

	}
	
	/**
	 * Moves the arrow only when the popup's measured width, counted from the anchor's left, would
	 * pass the parent's right edge. The left margin is that overrun plus 26dp. Example: parent
	 * 1080, popup 900, anchor left 400, 26dp = 78 px: 180 < 400, margin 220 + 78 = 298.
	 */
	private void adjustArrowLocation( )
	{
		Rect mrtAnchor = getAnchorRect();
		int nParentWidth = ((View) mAnchor.getParent()).getWidth();

		int nExpectedMinLeft = nParentWidth - mPopup.getMeasuredWidth();
		
		if (nExpectedMinLeft < mrtAnchor.left) 
		{
			int nDiff = mrtAnchor.left - nExpectedMinLeft + (int) DeviceUtil.convertDpToPixel(26);
			ImageView arrowDown = (ImageView) mPopup.findViewById(com.privenex.uilibrary.R.id.arrow_down);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowDown.getLayoutParams();
			params.setMargins(nDiff, 0, 0, 0);

			arrowDown.setLayoutParams(params);
			arrowDown.requestLayout();
		}
	}

	/**
	 * Measuring here keeps the size read by adjustArrowLocation current.
	 */
	private int[] getShowLocation() {
		
		Rect anchorRect = getAnchorRect();

		//--------------------------------------------------------------------------------------
		// PopupWindow의 wrap_content위한 처리
		//--------------------------------------------------------------------------------------
		mPopup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mPopup.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int popupWidth = mPopup.getMeasuredWidth();
		int popupHeight = mPopup.getMeasuredHeight();

		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

		int showX;
		int showY;

		// x is a fixed 10dp from the window's left, and y puts the popup's bottom 10dp above the
		// anchor's top. Example: anchor top 900, popup height 240 and 10dp = 30 px give y = 630.
		showX = (int) DeviceUtil.convertDpToPixel(10);
		showY = anchorRect.top - popupHeight - (int) DeviceUtil.convertDpToPixel(10);

		return new int[] {showX, showY };
	}

	/**
	 * Anchor position in its window plus its size, taken once and reused, so later anchor moves
	 * are not reflected.
	 */
	private Rect getAnchorRect()
	{
		if (anchorRect == null) 
		{
			int loc[] = new int[2];

			mAnchor.getLocationInWindow(loc);

			anchorRect = new Rect(loc[0], loc[1], loc[0] + mAnchor.getWidth(), loc[1] + mAnchor.getHeight());
		}
		return anchorRect;
	}

	/**
	 * Cached on first call. Each edge that leaves the display moves the whole rectangle back in,
	 * keeping its size. Example: a top of -50 with height 200 becomes 0 to 200.
	 */
	private Rect getPopupRect()
	{
		if (popupRect == null) 
		{
			//--------------------------------------------------------------------------------------
			// PopupWindow의 wrap_content위한 처리
			//--------------------------------------------------------------------------------------
			mPopup.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT ) );
			mPopup.measure( ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT );
			
			int nPopupWidth = mPopup.getMeasuredWidth();
			int nPopupHeight = mPopup.getMeasuredHeight();

			int loc[] = getShowLocation();

			int nDisplayWidth = mWindowManager.getDefaultDisplay().getWidth();
			int nDisplayHeight = mWindowManager.getDefaultDisplay().getHeight();

			popupRect = new Rect( loc[0], loc[1], loc[0] + nPopupWidth, loc[1] + nPopupHeight );

			if (popupRect.left < 0) 
			{
				popupRect.right -= popupRect.left;
				popupRect.left = 0;
			}

			if (popupRect.right > nDisplayWidth) 
			{
				popupRect.left -= popupRect.right - nDisplayWidth;
				popupRect.right = nDisplayWidth;
			}

			if (popupRect.top < 0) 
			{
				popupRect.bottom -= popupRect.top;
				popupRect.top = 0;
			}

			if (popupRect.bottom > nDisplayHeight) 
			{
				popupRect.top -= popupRect.bottom - nDisplayHeight;
				popupRect.bottom = nDisplayHeight;
			}
		}
		
		return popupRect;
	}

}
