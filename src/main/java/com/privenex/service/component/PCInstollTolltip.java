/*
 * Shows a tooltip popup with an arrow near an anchor view, using a different layout for phones in
 * landscape. The constructor inflates the layout, sets the text and sizes the window from
 * getPopupRect, which measures the content, asks getShowLocation for a position and clamps it to
 * the display. showAsDropDown recomputes the position, shifts the arrow when the tooltip would run
 * past the right edge of the anchor's parent, and shows the popup in the anchor's window. The
 * anchor and popup rectangles are computed once and cached, so later moves of the anchor are not
 * seen.
 */
package com.privenex.service.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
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

import com.privenex.CommonContext;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class PCInstollTolltip extends PopupWindow {
	private View mPopup;
	private Rect popupRect;
	private Rect anchorRect;
	private final View mAnchor;
	private final WindowManager mWindowManager;
	/**
	 * Extra right margin used in landscape on phones and zero otherwise. adjustArrowLocation
	 * subtracts it to get the visible tooltip width.
	 */
	private int mRightMagine;

	public PCInstollTolltip(View anchorView, String strText) {
		super(anchorView, WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mAnchor = anchorView;
		mWindowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);

		initView(strText);
	}

	private void createView() 
	{
		View view = null;
		// Base right margin added to the text view.
		int dpMargin = (int) DeviceUtil.convertDpToPixel(4);
		int configOrientation = 0;
		int orientation = Configuration.ORIENTATION_LANDSCAPE;
		
		configOrientation = CommonContext.getApplicationContext().getResources().getConfiguration().orientation;
		
		// 가로 모드 Phone일 경우 Tooltip 레이아웃 조정
		if( orientation == configOrientation && DeviceUtil.isPhone( mAnchor.getContext() ) ) 
		{
			view = LayoutInflater.from(mAnchor.getContext()).inflate(R.layout.tooltip_share_link, null);
			// 실제 화면 폭과 사용 가능한 화면 폭의 차이만큼 오른쪽 여백을 추가
			int nScreenWidth = DeviceUtil.getRealScreenWidth(mAnchor.getContext());
			int nInnerScreenWidth = DeviceUtil.getScreenSize(mAnchor.getContext(), false).x;
			// Example: a real width of 2340 px and a usable width of 2208 px give 132 px, which is
			// added to the 4dp base margin.
			mRightMagine = nScreenWidth-nInnerScreenWidth;
			dpMargin += mRightMagine;
		}
		else
		{
			view = LayoutInflater.from(mAnchor.getContext()).inflate(R.layout.tooltip_share_link_port, null);
		}

		TextView tvTolltip = (TextView) view.findViewById(R.id.tvTooltip);

		// Assumes the text view's parent provides MarginLayoutParams; only the right margin is
		// widened.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTolltip.getLayoutParams();
		params.setMargins(params.leftMargin, params.topMargin, params.rightMargin+dpMargin, params.bottomMargin);
		tvTolltip.setLayoutParams(params);

		mPopup = view;

	}

	private void initView(String strText) {
		createView();
		
		// Null or empty text keeps the layout's own text.
		if( !TextUtils.isEmpty( strText ) )
		{
			TextView tvTooltip = (TextView) mPopup.findViewById( R.id.tvTooltip );
			tvTooltip.setText( strText );
		}

		// Measures and positions the content once; the cached size becomes the window size.
		Rect rectToolTip = getPopupRect();

		setWidth(rectToolTip.width());
		setHeight(rectToolTip.height());

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(mPopup);
		setTouchable(true);
		setFocusable(false);
		setOutsideTouchable(true);

		// Consumes presses outside the content's bounds and any outside touch, so they stop here
		// instead of reaching the popup's own handling; touches inside fall through.
		setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Rect mRect = PCInstollTolltip.this.getPopupRect();
					if (!new Rect(0, 0, mRect.width(), mRect.height()).contains((int) event.getX(), (int) event.getY()))
						return true;
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}

				return false;
			}
		});

	}

	/**
	 * Position and arrow come from the anchor given to the constructor. getShowLocation runs first
	 * because it measures the content whose widths adjustArrowLocation reads.
	 */
	public void showAsDropDown(View view) 
	{
		// set Show location
		int nLocArr [] = getShowLocation();

			Log.d("KJS", "Show Location : " + nLocArr[0] + ", " + nLocArr[1]);

		adjustArrowLocation( nLocArr[0] );

		showAtLocation(mAnchor, Gravity.NO_GRAVITY, nLocArr[0], nLocArr[1]);

	}
	
	/**
	 * Runs only when the tooltip, measured from the anchor's left, would pass the parent's right
	 * edge. nDiff estimates the tooltip's left edge: half its width left of showX when that fits,
	 * otherwise flush with the parent's right edge. The arrow's margin then centers it under the
	 * anchor. Example: parent 1080, tooltip 600, anchor left 700 and width 100, showX 670, arrow
	 * 40: 480 < 700, 970 fits, nDiff 370, margin 700 - 370 + 50 - 20 = 360.
	 */
	private void adjustArrowLocation( int nShowX )
	{
		Rect mrtAnchor = getAnchorRect();
		int nParentWidth = ((View) mAnchor.getParent()).getWidth();
		int nTipWidth =  mPopup.getMeasuredWidth() - mRightMagine;
		int nHalfWidth = (int)( nTipWidth * 0.5 );

		int nExpectedMinLeft = nParentWidth - nTipWidth;
		
		if (nExpectedMinLeft < mrtAnchor.left) 
		{
			int nDiff = 0;
			if( nShowX + nHalfWidth <= nParentWidth )
			{
				nDiff = nShowX - nHalfWidth;
			}
			else
			{
				 nDiff = nExpectedMinLeft;
			}
			ImageView arrowDown = (ImageView) mPopup.findViewById(com.privenex.uilibrary.R.id.arrow_down);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowDown.getLayoutParams();
			int nArrowMagine = (int)( arrowDown.getMeasuredWidth() * 0.5 );
			int nHalfAnchorWidth = (int)( mAnchor.getMeasuredWidth() * 0.5 );
			params.setMargins(mrtAnchor.left - nDiff + nHalfAnchorWidth  - nArrowMagine, 0, 0, 0);
			
			arrowDown.setLayoutParams(params);
			arrowDown.requestLayout();
		}
	}

	/**
	 * Places the tooltip 10dp left of the anchor's left edge and 10dp below it. When the usable
	 * screen is wider than tall, it goes above the anchor instead. Example: anchor top 600, popup
	 * height 200 and 10dp = 30 px give y = 370.
	 */
	private int[] getShowLocation() {
		
		Rect anchorRect = getAnchorRect();

		//--------------------------------------------------------------------------------------
		// PopupWindow의 wrap_content위한 처리
		//--------------------------------------------------------------------------------------
		mPopup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mPopup.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int popupHeight = mPopup.getMeasuredHeight();

		Point point = DeviceUtil.getScreenSize(CommonContext.getApplicationContext(), false);
		int screenWidth = point.x;
		int screenHeight = point.y;

		int showX;
		int showY;

		showX = anchorRect.left - (int) DeviceUtil.convertDpToPixel(10);
		showY = anchorRect.bottom + (int) DeviceUtil.convertDpToPixel(10);

		// Landscape모드 일때 Tooltip 위치 조정
		if (screenWidth > screenHeight) {
			showY = anchorRect.top - popupHeight - (int) DeviceUtil.convertDpToPixel(10);
		}

		return new int[] {showX, showY };
	}

	/**
	 * Computed on first call and cached. The rectangle is shifted into the display, not shrunk: a
	 * left of -20 with width 300 becomes 0 to 300. A popup wider than the display ends with its
	 * right edge flush and a negative left.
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

	/**
	 * Anchor position in its window plus its size, taken on first call and reused afterwards.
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
}
