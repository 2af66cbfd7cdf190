/*
 * Shows a tooltip popup near the top right of the window with a remaining-days message for users
 * matched by isCouponUser or isLgPlanServiceUser. The constructor inflates the layout and fills
 * the text in initView. getPopupRect measures the content, takes its start point from
 * getShowLocation and clamps the rectangle to the display, caching it for the popup size and the
 * touch check. showAsDropDown ignores its argument and places the window at getShowLocation's
 * point in the anchor's window.
 */
package com.privenex.service.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;

public class AccountUpgradeTooltip extends PopupWindow {

    private View mPopup;
    private final WindowManager mWindowManager;
    private final View mAnchor;
    /**
     * Both rectangles are computed once and then cached, so later layout or rotation changes do
     * not update them.
     */
    private Rect mAnchorRect;
    private Rect mPopupRect;
    private TextView mTvTooTip;
    /**
     * Pixel offset from the window top; the status bar height is added to it to give the popup's
     * top edge.
     */
    private int mActionBarHeight;

    public AccountUpgradeTooltip(View anchor, int actionBarHeight) {
        mAnchor = anchor;
        mActionBarHeight = actionBarHeight;
        mWindowManager = (WindowManager) mAnchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mAnchor.getContext());
        mPopup = inflater.inflate(R.layout.tooltip_account_upgrade, null);
        mTvTooTip = (TextView) mPopup.findViewById(R.id.tvTooltip);
        
        //쿠폰 유저 또는 LG Plan 유저
        if(PoLinkUserInfo.getInstance().isCouponUser() || PoLinkUserInfo.getInstance().isLgPlanServiceUser())
            setCheckLevel();
        
        // If neither user check filled the text and the layout supplies none, the method stops
        // before size, content and touch handling are set.
        if(TextUtils.isEmpty(mTvTooTip.getText().toString()))
            return;

        Rect r = getPopupRect();
        setWidth( r.width());
        setHeight( r.height() );

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(mPopup);
        
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);
        
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The touch point is tested against a rectangle at the origin with the popup's
                    // size, so a down press beyond that size counts as outside; it dismisses the
                    // popup, and returning true consumes the event.
                    if (!new Rect(0, 0, getPopupRect().width(), getPopupRect().height()).contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    
    /**
     * Formats the tooltip string resource with the day count from getExpiredRemainDay.
     */
    private void setCheckLevel() {
        mTvTooTip.setText( String.format( mPopup.getContext().getString(R.string.upgrade_extension_tooltip), 
                PoLinkUserInfo.getInstance().getExpiredRemainDay() ) );
    }

    /**
     * The top is the action bar height plus the status bar height. The left is the full display
     * width, so the raw point lies at the right edge, and getPopupRect's bound check pulls the
     * rectangle back. The anchor rectangle is computed and cached here but does not affect the
     * result.
     */
    private int[] getShowLocation() {
        getAnchorRect();
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        mPopup.setLayoutParams(params);
        mPopup.measure( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        int nHalfWidth = mPopup.getMeasuredWidth();
        int nHalfHeight = mPopup.getMeasuredHeight();

        //Display Width
        int nWidthMax = mWindowManager.getDefaultDisplay().getWidth();
        int nHeightMax = mWindowManager.getDefaultDisplay().getHeight();
        int nTop = mActionBarHeight + getStatusBarHeight();
        int nLeft = nWidthMax;

        return new int[] {nLeft,nTop};
    }

    private Rect getAnchorRect() {
        if (mAnchorRect == null) {
            int[] location = new int[2];
            mAnchor.getLocationInWindow(location);
            mAnchorRect = new Rect(location[0], location[1], location[0] + mAnchor.getWidth(), location[1] + mAnchor.getHeight());
        }
        return mAnchorRect;
    }

    /**
     * Example: a display width of 1080 and a measured width of 400 give left 1080 and right 1480,
     * and the right-edge check shifts this to 680 and 1080. The other checks likewise keep the
     * popup on screen at its size, unless it is larger than the display.
     */
    private Rect getPopupRect() {
        if (mPopupRect == null) {
            
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            mPopup.setLayoutParams(params);
            mPopup.measure( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int nHalfWidth = mPopup.getMeasuredWidth();
            int nHalfHeight = mPopup.getMeasuredHeight();

            // x,y는 좌상단
            int[] p = getShowLocation();
            int nWidthMax = mWindowManager.getDefaultDisplay().getWidth();
            int nHeightMax = mWindowManager.getDefaultDisplay().getHeight();

            mPopupRect = new Rect( p[0], p[1], p[0]+nHalfWidth, p[1] + nHalfHeight );

            //Bound Check
            if( mPopupRect.left < 0 ){
                mPopupRect.right -= mPopupRect.left;
                mPopupRect.left = 0;
            }
            if( mPopupRect.right > nWidthMax ){
                mPopupRect.left -= ( mPopupRect.right - nWidthMax );
                mPopupRect.right = nWidthMax;
            }
            if( mPopupRect.top < 0 ){
                mPopupRect.bottom -= mPopupRect.top;
                mPopupRect.top = 0;
            }
            if( mPopupRect.bottom > nHeightMax ){
                mPopupRect.top -= ( mPopupRect.bottom - nHeightMax );
                mPopupRect.bottom = nHeightMax;
            }
        }
        return mPopupRect;
    }
    
    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Configuration configuration = mAnchor.getContext().getResources().getConfiguration();
        int screenSizeType = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        int resourceId = mAnchor.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = mAnchor.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The window is shown against mAnchor with gravity 0 at getShowLocation's raw point, not at
     * the clamped rectangle's left edge.
     */
    @Override
    public void showAsDropDown(View anchor) {
        
        // 위치변경 
        int[] p = getShowLocation();
        Log.d("DEV", "Show Location : " + p[0] + ", " + p[1]);
        showAtLocation( mAnchor, 0,  p[0], p[1] );
    }
}
