/*
 * Draws a paragraph ruler and lets the user drag three markers on it: the first-line indent on the
 * top half, and the left and right margins on the bottom half. updateFromEngine reads page and
 * paragraph metrics from CoCoreFunctionInterface and turns their twip positions into view pixels.
 * Touch events move a marker, snap it to millimetre steps and pass its x position to the
 * UxSurfaceView as a guide line. On release, uiChangeInfo turns the new pixel positions back into
 * margin and first-line values, sends them to the engine and reloads. Init must run once the view
 * sits in its FrameLayout container and before any touch, show or hide, because the balloon,
 * container and surface view are only set there.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.animation.AnimationDelegate;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

public class RulerView extends View {

    private final String LOG_CAT = "RulerView";

    /**
     * Fraction of full opacity for the marker being dragged; onDraw turns it into a paint alpha of
     * 76 (255 × 0.3, truncated).
     */
    private final float PRESS_ALPHA = 0.3f;

    private Bitmap mBmpMain = null;
    private Bitmap	mBmpIndent = null;
    private Bitmap	mBmpLeft = null;
    private Bitmap	mBmpRight = null;
    private Bitmap	mBmpGuideDot = null;

    /**
     * Length in dip of the tick marks that drawRuler draws up from the bottom edge.
     */
    private final float RULER_HEIGHT = 5.5f;

    /**
     * Pixel x positions of the right-margin, left-margin and first-line-indent markers. They are
     * set to -100 when the engine reports no paragraph, which puts them off screen.
     */
    private int mRight;
    private int mLeft;
    private int mIndent;
    private Point mTouchPos = new Point(0,0);
    /**
     * Offset from the finger to the grabbed marker at press time. It is added back on each move so
     * the marker keeps its place under the finger instead of jumping to it.
     */
    private int mDiff;
    /**
     * Which marker is being dragged: 0 none, 1 first-line indent, 2 left margin, 3 right margin.
     */
    private int mPressType = 0;

    /**
     * Pixel position of the grabbed marker at press time. uiChangeInfo compares it with the final
     * position, so a press without movement leaves the mask at 0.
     */
    private int mOldPos;
    /**
     * Ruler state from the last engine query: 0 draws nothing, 2 draws the scale only, 1 draws the
     * scale plus the three markers.
     */
    private int mReturnType = 0;

    /**
     * Only stored and returned through setRulerMode and isRulerMode.
     */
    private boolean mRulerModeFlag = false;

    /**
     * The Logical fields are page edges in view pixels. mTextLeftPos and mTextRightPos are text
     * edges in twips from the page's left edge. mPageRightPos is the twip value that is divided by
     * the page's pixel width to give mTwipPerPixel. All are copied from the engine's page info.
     */
    int mPageLeftLogical = 0;
    int mTextLeftPos = 0;
    int mTextRightPos = 0;
    int mPageRightPos = 0;
    int mPageRightLogical = 0;

    /**
     * Twip positions of the three markers as last read from the engine. uiChangeInfo measures the
     * dragged positions against them, so they must keep their values for the whole drag.
     */
    int mLeftTwipPos = 0;
    int mRightTwipPos = 0;
    int mIndentTwipPos = 0;
    /**
     * Twips per view pixel. getPixelPos and getTwipPos convert through it, with the page's left
     * pixel as origin.
     */
    float mTwipPerPixel = 1.0f;

    /**
     * Pixels per dip, used to scale the touch slop, the balloon gap and the label offset.
     */
    double m1dippixel = 1;
    /**
     * Requested visibility, set by show and hide and returned by the isShown override.
     */
    boolean	mIsShown = false;

    /**
     * Label that shows the dragged marker's distance from the text's left edge in centimetres;
     * Init finds it in the container.
     */
    private TextView	mBalloon = null;

    private Activity mActivity = null;
    private UxSurfaceView mBaseView = null;
    private FrameLayout mContainer = null;

    public RulerView(Context context) {
        super(context);
        init();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RulerView(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        init();
    }

    /**
     * Always consumes the event. A press that misses every marker returns early from each action,
     * so nothing is redrawn and the surface view is not called until a marker is grabbed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int)event.getX();// 내부 좌표
        int y = (int)event.getY();// 내부 좌표
        // Hit slop of 20 dip on each side of a marker, rounded to pixels.
        int iTouchMargin = (int)(m1dippixel * 20 + 0.5);
        int iMiddleHeight = getHeight();

        mTouchPos.set(x, y);

        Rect rtTouchArea = new Rect();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // The indent marker can only be hit in the top half. It is tested first, so where
                // its area overlaps another marker's, the indent wins.
                rtTouchArea.set(mIndent-iTouchMargin, 0, mIndent+iTouchMargin, iMiddleHeight/2);
                mPressType = 0;
                mOldPos = 0;
                if(rtTouchArea.contains(x, y))
                {
                    mDiff = mIndent-x;					// 조절 전 차이값.
                    mPressType = 1;						// 눌려진 것이 Indent Picker 임으로 1
                    mOldPos = mIndent;					// 눌려진 첫줄 들여쓰기 무늬의 위치를 저장한다..
                }else
                {
                    // The left and right markers share the bottom half. Left is tested before
                    // right, so when the two are closer than 40 dip the left one is grabbed.
                    rtTouchArea.set(mLeft-iTouchMargin, iMiddleHeight/2+1, mLeft+iTouchMargin, iMiddleHeight);
                    if(rtTouchArea.contains(x, y))
                    {
                        mDiff = mLeft-x;
                        mPressType = 2;
                        mOldPos = mLeft;
                    }else
                    {
                        rtTouchArea.set(mRight-iTouchMargin, iMiddleHeight/2+1, mRight+iTouchMargin, iMiddleHeight);
                        if(rtTouchArea.contains(x, y))
                        {
                            mDiff = mRight-x;
                            mPressType = 3;
                            mOldPos = mRight;
                        }
                    }
                }

                // Nothing grabbed: return before snapping, redrawing or calling the surface view.
                if(mPressType == 0)	{
                    return true;
                }

            } break;

            case MotionEvent.ACTION_MOVE:
                // Moves follow the finger in raw pixels; the snapping block after the switch then
                // rounds the result.
                switch(mPressType)
                {
                    case 1:
                        mIndent = x + mDiff;
                        break;

                    case 2:
                        mLeft = x + mDiff;
                        break;

                    case 3:
                        mRight = x + mDiff;
                        break;

                    default:
                        break;
                }

                if(mPressType == 0)	{
                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
                // Commits the drag to the engine. mPressType is cleared afterwards, so the code
                // after the switch skips snapping, hides the balloon and passes -1 as the guide
                // line position.
                if(mPressType != 0) {
                    uiChangeInfo(mPressType, mOldPos);
                    mPressType = 0;
                    mOldPos = 0;
                }else {
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag sends nothing and reloads the marker positions from the engine,
                // which drops the pixel moves.
                if(mPressType != 0) {
                    mPressType = 0;
                    mOldPos = 0;
                    updateFromEngine();
                }else {
                    return true;
                }
                break;
        }

        // snap the dragged marker to whole steps measured from the text's left edge
        if( mPressType != 0 && mBaseView != null)
        {
            // 5669.29 twips is 10 cm at 1440 twips per inch, so iTwpips/10 is one centimetre in
            // pixels. The clamps below use it as the smallest gap between the right marker and the
            // others. Example: at 10 twips per pixel this gives 567.
            int iTwpips = (int)(5669.291338582677 / ( (double)mTwipPerPixel ) + 0.5);// 10 cm in pixels
            double dStep = 56.69291338582678;// 1 mm in twips
            switch( mPressType )
            {
                case 1:
                {
                    int iTwpipPos = getTwipPos( mIndent );
                    // The distance is taken as absolute and the sign is restored below, so
                    // rounding to the nearest step works the same on both sides of the text edge.
                    int iMovePos = Math.abs( iTwpipPos - mTextLeftPos );
                    // Below 1000 pixels per 10 cm the step is 5 mm instead of 1 mm. Example: at 10
                    // twips per pixel, 567 < 1000; a marker 1000 twips right of the text edge
                    // gives 1000/283.46 = 3.53, rounded to 4 steps, and lands 1134 twips past the
                    // text edge.
                    if(iTwpips <1000)
                        dStep = 283.46456692913387;// 5 mm
                    int iIdx = (int)(iMovePos / dStep + 0.5);

                    if( iTwpipPos > mTextLeftPos )			// 양수 방향
                        mIndent = getPixelPos( mTextLeftPos + (int)(dStep * iIdx + 0.5) );
                    else										// 음수 방향
                        mIndent = getPixelPos( mTextLeftPos - (int)(dStep * iIdx + 0.5) );

                    // The indent may move into the left page margin but not past the page's left
                    // pixel edge, and it stays at least 1 cm left of the right marker.
                    if( mIndent < mPageLeftLogical )
                        mIndent = mPageLeftLogical;

                    if( mIndent > mRight - iTwpips/10 )
                        mIndent = mRight - iTwpips/10;
                }break;

                case 2:
                {
                    int iTwpipPos = getTwipPos( mLeft );
                    int iMovePos = Math.abs(iTwpipPos - mTextLeftPos);
                    if(iTwpips <1000)
                        dStep = 283.46456692913387;// 5 mm
                    int iIdx = (int)(iMovePos / dStep + 0.5);

                    if( iTwpipPos > mTextLeftPos )			// 양수 방향
                        mLeft = getPixelPos( mTextLeftPos + (int)(dStep * iIdx + 0.5) );
                    else										// 음수 방향
                        mLeft = getPixelPos( mTextLeftPos - (int)(dStep * iIdx + 0.5) );

                    // Same limits as the indent: the page's left pixel edge, and 1 cm short of the
                    // right marker.
                    if( mLeft < mPageLeftLogical )
                        mLeft = mPageLeftLogical;

                    if( mLeft > mRight - iTwpips/10 )
                        mLeft = mRight - iTwpips/10;
                }break;

                case 3:
                {
                    int iTwpipPos = getTwipPos( mRight );
                    int iMovePos = Math.abs(iTwpipPos - mTextLeftPos);
                    if(iTwpips <1000)
                        dStep = 283.46456692913387;// 5 mm
                    int iIdx = (int)(iMovePos / dStep + 0.5);

                    if( iTwpipPos > mTextLeftPos )			// 양수 방향
                        mRight = getPixelPos( mTextLeftPos + (int)(dStep * iIdx + 0.5));
                    else										// 음수 방향
                        mRight = getPixelPos( mTextLeftPos - (int)(dStep * iIdx + 0.5));

                    // The right marker stays at least 1 cm right of whichever of the left and
                    // indent markers is further right, and inside the page's right edge. The page
                    // limit is applied last, so it wins when the two conflict.
                    int iMinRight = Math.max( mLeft, mIndent);
                    if( mRight < iMinRight + iTwpips/10 )
                        mRight = iMinRight + iTwpips/10;

                    if( mRight > mPageRightLogical )
                        mRight = mPageRightLogical;
                }break;
            }
        }

        // Redraw and balloon placement run for every handled event, including the release, which
        // is how the balloon is hidden once mPressType is back to 0.
        invalidate();
        displayBalloon();

        // While dragging, the marker's pixel x goes to the surface view as a guide line position
        // and the document is redrawn; with no drag, -1 is passed instead.
        if( mPressType != 0 && mBaseView != null)
        {
            switch( mPressType )
            {
                case 1:
                    mBaseView.setRulerGuideLinePosition( mIndent );
                    mBaseView.drawAllContents();
                    break;

                case 2:
                    mBaseView.setRulerGuideLinePosition( mLeft );
                    mBaseView.drawAllContents();
                    break;

                case 3:
                    mBaseView.setRulerGuideLinePosition( mRight );
                    mBaseView.drawAllContents();
                    break;

            }
        }
        else if( mBaseView != null)
        {
            mBaseView.setRulerGuideLinePosition( -1 );
            mBaseView.drawAllContents();
        }

        return true;
    }

    /**
     * Shows the balloon beside the dragged marker, or hides it when nothing is dragged. It uses
     * mBalloon, so Init must have run first.
     */
    private void displayBalloon()
    {
        if( mPressType == 1 || mPressType == 2 || mPressType == 3 )
        {
            int nMargin = (int)(m1dippixel * 27 + 0.5);
            int nPosX = 0, nPosY = 0;

            if( mPressType == 1)
            {
                // The twip distance from the text's left edge becomes tenths of a centimetre
                // (twips / 1440 gives inches, × 2.54 gives cm, × 10, rounded) and is split into
                // whole and tenth digits; a zero tenth is left off. Example: 850 twips is 1.499
                // cm, so 14.99 + 0.5 truncates to 15 and shows 1.5; 1134 twips gives 20 and shows
                // 2.
                double move = Math.abs( getTwipPos( mIndent ) - mTextLeftPos );
                move = (int)( ((move / 1440.0) * 2.54 ) * 10 + 0.5);
                int intpart = (int)move / 10;
                int modpart = (int)move % 10;
                String strText = "";
                if(modpart ==0)
                    strText += ( intpart + "" );
                else
                    strText += ( intpart + "." + modpart);
                mBalloon.setText( strText );

                // measure(0,0) asks for the text's natural size with no constraint, so the
                // measured width and height are valid before placement.
                mBalloon.measure(0,0);
                nPosX = mIndent - mBalloon.getMeasuredWidth() - nMargin;
                // The balloon goes 27 dip left of the marker; if it would then start left of the
                // view's edge, it flips to the right side. It is centred vertically in the ruler.
                if( nPosX <0 )nPosX = mIndent + nMargin;
                nPosY = (getHeight() - mBalloon.getMeasuredHeight())/2;
            }
            else if( mPressType == 2)
            {
                double move = Math.abs( getTwipPos( mLeft ) - mTextLeftPos );
                move = (int)( ((move / 1440.0) * 2.54 ) * 10 + 0.5);
                int intpart = (int)move / 10;
                int modpart = (int)move % 10;
                String strText = "";
                if(modpart ==0)
                    strText = ( intpart + "" );
                else
                    strText = ( intpart + "." + modpart);
                mBalloon.setText( strText );

                mBalloon.measure(0,0);
                nPosX = mLeft - mBalloon.getMeasuredWidth() - nMargin;
                if( nPosX <0 )nPosX = mLeft + nMargin;
                nPosY = (getHeight() - mBalloon.getMeasuredHeight())/2;
            }
            else if( mPressType == 3)
            {
                double move = Math.abs( getTwipPos( mRight ) - mTextLeftPos );
                move = (int)( ((move / 1440.0) * 2.54 ) * 10 + 0.5);
                int intpart = (int)move / 10;
                int modpart = (int)move % 10;
                String strText = "";
                if(modpart ==0)
                    strText = ( intpart + "" );
                else
                    strText = ( intpart + "." + modpart);
                mBalloon.setText( strText );

                mBalloon.measure(0,0);
                nPosX = mRight - mBalloon.getMeasuredWidth() - nMargin;
                if( nPosX <0 )nPosX = mRight + nMargin;
                nPosY = (getHeight() - mBalloon.getMeasuredHeight())/2;
            }
            mBalloon.setX(nPosX);
            mBalloon.setY(nPosY);
            // Visibility is only changed when it differs. isShown here is the TextView's own
            // check, not this view's override.
            if( mBalloon.isShown() == false )
                mBalloon.setVisibility(View.VISIBLE);
        }
        else
        {
            if( mBalloon.isShown() == true )
                mBalloon.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads page geometry and the current paragraph's margins from the engine and repositions
     * the markers. It ignores touch state, so calling it mid-drag snaps the markers back to the
     * engine's values.
     */
    public void updateFromEngine()
    {
        EV.RULERBAR_PAGE_INFO pageInfo = CoCoreFunctionInterface.getInstance().getRulerbarPgInfo();

        // nReturn 0 means no ruler: the markers are parked at -100 and onDraw draws nothing.
        if(pageInfo.nReturn == 0)
        {
            mRight = mLeft = mIndent = -100;
            mReturnType = 0;
            invalidate();
            return;
        }

        mPageLeftLogical	= pageInfo.nPageLeftLogical;
        mTextLeftPos		= pageInfo.nTextLeftPos;
        mTextRightPos		= pageInfo.nTextRightPos;

        mPageRightPos = pageInfo.nPageRightPos;
        mPageRightLogical = pageInfo.nPageRightLogical;
        // Twip value over the page's pixel width. Example: 12240 twips across 1224 pixels gives 10
        // twips per pixel.
        mTwipPerPixel = (float)pageInfo.nPageRightPos / (pageInfo.nPageRightLogical - pageInfo.nPageLeftLogical);

        // ruler only, without paragraph markers
        if (pageInfo.nReturn == 2)
        {
            mRight = mLeft = mIndent = -100;
            mReturnType = 2;
            invalidate();
            return;
        }

        // Any nReturn other than 0 and 2 is treated as a full ruler with markers.
        mReturnType = 1;
        EV.PARAATT_INFO paraInfo = CoCoreFunctionInterface.getInstance().getParagraphInfo();
        // Paragraph values are scaled by 20 to match the twip units of mTextLeftPos; uiChangeInfo
        // divides by 20 on the way back.
        int iLeftMargin = (int)(paraInfo.a_LeftMargineValue * 20.0);
        int iRightMargin = (int)(paraInfo.a_RightMarginValue * 20.0);
        int iFisrtLine = (int)(paraInfo.a_FirstLineValue * 20.0);

        // A positive first-line value puts the indent marker that far right of the left marker. A
        // zero or negative (hanging) value puts the indent at the left margin and pushes the left
        // marker right by its size. Example: left margin 720 and first line -360 give the indent
        // at text left + 720 and the left marker at text left + 1080.
        if( iFisrtLine > 0)		// 양수 들여쓰기
            mIndentTwipPos = mTextLeftPos + iLeftMargin + iFisrtLine;
        else
            mIndentTwipPos = mTextLeftPos + iLeftMargin;

        if( iFisrtLine > 0)		// 양수 들여쓰기
            mLeftTwipPos = mTextLeftPos + iLeftMargin;
        else
            mLeftTwipPos = mTextLeftPos + iLeftMargin - iFisrtLine;

        // The right marker sits the right margin in from the text's right edge.
        mRightTwipPos = mTextRightPos - iRightMargin;
        mIndent = getPixelPos( mIndentTwipPos );
        mLeft = getPixelPos( mLeftTwipPos );
        mRight = getPixelPos( mRightTwipPos );

        invalidate();
    }

    /**
     * Converts twips from the page's left edge to view pixels, rounded, with the page's left pixel
     * as origin. Example: at 10 twips per pixel and page left 40, 1000 twips maps to 140.
     */
    private int getPixelPos( int twipPos )
    {
        double value = mPageLeftLogical + twipPos/mTwipPerPixel;
        return (int)(value + 0.5);
    }

    /**
     * Inverse of getPixelPos. Example: pixel 140, with page left 40 at 10 twips per pixel, gives
     * 1000 twips.
     */
    private int getTwipPos( int pixelPos )
    {
        double value = (pixelPos - mPageLeftLogical)*mTwipPerPixel;
        return (int)(value + 0.5);
    }

    /**
     * Turns the released marker's position into paragraph attributes and applies them. Values are
     * built in twips against the positions read before the drag, then divided by 20 with integer
     * division, which truncates toward zero. The mask is 32 when only the first-line value is set,
     * 96 (bits 32 and 64) when the left margin and first line are set, and 128 for the right
     * margin. It stays 0 if the marker ended where it started, and the call is still made with all
     * values 0.
     */
    private void uiChangeInfo(int pressType, int oldPos)
    {
        int iChangeFlag = 0;
        int indent = 0;
        int left = 0;
        int right = 0;
        if( pressType == 1 && oldPos != mIndent )
        {
            int iTwpipPos = getTwipPos( mIndent );
            if(iTwpipPos > mLeftTwipPos)// 첫줄 들여쓰기 무늬가 왼쪽 무늬보다 커졌을 경우 왼쪽을 옮겨준다.
            {
                // The indent was already right of the left marker, so only the first-line offset
                // changes.
                if( mIndentTwipPos > mLeftTwipPos)// 양수 들여쓰기 상태 였을 경우
                {
                    iChangeFlag = 32;
                    indent = iTwpipPos - mLeftTwipPos;
                }else// 음수 들여쓰기 상태 였을 경우
                {
                    iChangeFlag = 96;
                    left = mLeftTwipPos - mTextLeftPos;
                    indent = iTwpipPos - mLeftTwipPos;
                }
            }else
            {
                // An indent dropped at or left of the left marker becomes hanging. The left margin
                // is the indent's distance from the text edge and the first-line value is
                // negative, so the left marker stays put. Example: text left 1440, left marker
                // 2160, indent at 1800 gives left 360 and first line -360.
                iChangeFlag = 96;	// 왼쪽 마진 먼저 입력후 들여쓰기 삽입이 필요
                indent =  iTwpipPos - mLeftTwipPos;
                left = iTwpipPos - mTextLeftPos;
            }

        }else if(pressType ==2 && mLeft != oldPos)
        {
            int iTwpipPos = getTwipPos( mLeft );
            // Left marker dragged left of the indent: the first line becomes positive and the left
            // margin follows the marker. Otherwise the indent turns hanging: the left margin stays
            // at the indent and the first-line value is the negative gap. Either way the indent
            // marker keeps its place when reloaded.
            if(iTwpipPos < mIndentTwipPos)
            {
                indent = mIndentTwipPos - iTwpipPos;
                left = (iTwpipPos - mTextLeftPos);
            }else
            {
                indent = mIndentTwipPos - iTwpipPos;
                left = (mIndentTwipPos - mTextLeftPos);
            }

            iChangeFlag = 96;	// 왼쪽 마진 먼저 입력후 들여쓰기 삽입이 필요

        }else if(pressType == 3 && mRight != oldPos)
        {
            int iTwpipPos = getTwipPos( mRight );
            // The right margin is measured inward from the text's right edge.
            right = (mTextRightPos-iTwpipPos);
            iChangeFlag = 128;
        }

        // Starts from the engine's default paragraph info and overwrites the mask and the three
        // values.
        EV.PARAATT_INFO iInfo = CoCoreFunctionInterface.getInstance().getDefaultParagraphInfo();

        iInfo.a_MaskAtt = iChangeFlag;
        iInfo.a_LeftMargineValue = (left/20);
        iInfo.a_RightMarginValue = (right/20);
        iInfo.a_FirstLineValue = (indent/20);

        CoCoreFunctionInterface.getInstance().setParaAttribute(iInfo);
        // Reloads so the markers are placed from the engine's paragraph values rather than from
        // the dragged pixels.
        updateFromEngine();
    }

    /**
     * Recomputes positions once the view has a real size, but only after Init, since mActivity is
     * set there.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w > 0 && h > 0 && mActivity != null)
        {
            updateFromEngine();
        }
    }

    /**
     * Draws nothing in state 0, and the scale plus the overlay bitmap in state 2. State 1 adds the
     * three markers, centred on their x by half the indent bitmap's width: the indent at the top,
     * left and right flush with the bottom. The grabbed marker is drawn at 30% opacity, and a
     * dotted guide line is drawn only for the indent.
     */
    @Override
    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);

        if(mReturnType==0)	return;

        drawRuler(canvas);

        // The bitmap handed out by OnGetRulerbarBitmap is painted over the drawn scale at the
        // view's origin.
        if(mBmpMain != null)
            canvas.drawBitmap( mBmpMain, 0, 0, null);

        if(mReturnType ==  2 ) 	return;

        int iIndent = mBmpIndent.getWidth()/2;
        int iHeight = mBmpIndent.getHeight();
        int iMiddleHeight = getHeight();
        Bitmap bitmapIndent =mBmpIndent;
        Bitmap bitmapLeft =mBmpLeft;
        Bitmap bitmapRight =mBmpRight;
        Paint  iPressPaint = null;
        iPressPaint = new Paint();
        iPressPaint.setAlpha( (int)(255 * PRESS_ALPHA) );

        canvas.drawBitmap( bitmapIndent, mIndent-iIndent, 0, mPressType == 1 ? iPressPaint: null );
        canvas.drawBitmap( bitmapLeft, mLeft-iIndent, iMiddleHeight-iHeight, mPressType == 2 ? iPressPaint : null );
        canvas.drawBitmap( bitmapRight, mRight-iIndent, iMiddleHeight-iHeight, mPressType == 3 ? iPressPaint: null );


        if(mPressType == 1)	drawGuidline(canvas);
    }

    /**
     * Stacks guide dots down the indent marker's x, one dot height apart, from one dot height
     * below the top to the view's bottom.
     */
    public void drawGuidline( Canvas canvas )
    {
        int nHeight = getHeight();
        int nStartHeight = mBmpGuideDot.getHeight();
        int nXPos = mIndent - mBmpGuideDot.getWidth()/2;
        for( int i = nStartHeight; i< nHeight; i+=nStartHeight)
        {
            canvas.drawBitmap( mBmpGuideDot, nXPos,	i, null);
        }
        return;
    }

    /**
     * Loads the marker and guide bitmaps from resources; the left and right markers share one
     * drawable. Every constructor calls this, so onDraw can rely on these bitmaps.
     */
    protected void init()
    {
        mBmpMain = null;
        mBmpIndent = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_controller_top_n);
        mBmpLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_controller_bottom_n);
        mBmpRight = BitmapFactory.decodeResource(getResources(), R.drawable.ruler_controller_bottom_n);
        mBmpGuideDot = BitmapFactory.decodeResource(getResources(), R.drawable.img_guide);
        m1dippixel = EditorUtil.dipToPx(getContext(), 1);
    }


    /**
     * Connects the view to its host. The parent must be a FrameLayout, or the cast fails, and it
     * must hold the balloon with id ruler_balloon. A listener that removes itself hides the
     * container after its first layout pass, so the ruler stays hidden until show.
     */
    public void Init(Activity activity,  UxSurfaceView surfaceView)
    {
        mActivity = activity;

        mBmpMain = null;

        mContainer = (FrameLayout)RulerView.this.getParent();
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mContainer.setVisibility( View.GONE );
            }
        });

        mBaseView = surfaceView;

        mBalloon = (TextView)mContainer.findViewById(R.id.ruler_balloon);
    }

    /**
     * Hands out the overlay bitmap that onDraw paints over the scale. It is created on first use
     * and recreated when the size changes, and the old one is recycled, so an earlier bitmap must
     * not be used after a call with a new size. Zero width or height returns null and keeps the
     * current bitmap.
     */
    public Bitmap OnGetRulerbarBitmap( int nWidth, int nHeight, Bitmap.Config cf)
    {
        if( nWidth != 0 && nHeight != 0)
        {
            if( mBmpMain == null )
            {
                mBmpMain = Bitmap.createBitmap(nWidth, nHeight, cf);
            }
            else
            {
                if(mBmpMain.getWidth() != nWidth || mBmpMain.getHeight() != nHeight)
                {
                    mBmpMain.recycle();
                    mBmpMain = Bitmap.createBitmap(nWidth, nHeight, cf);
                }
            }

            return mBmpMain;
        }

        return null;
    }

    /**
     * Returns the state requested by show or hide. It changes at once, not when the animation
     * ends, and does not reflect the view's real visibility.
     */
    @Override
    public boolean isShown()
    {
        return mIsShown;
    }

    /**
     * Slides the container in. The surface view's background is transparent during the animation.
     * At its start the markers are reloaded and the container shown; at its end the surface view's
     * parent is laid out below the container and the background is cleared. That parent must use
     * RelativeLayout.LayoutParams. Without Init, only the flag changes.
     */
    public void show()
    {
        if(mContainer != null)
        {
            mBaseView.setBackgroundResource( android.R.color.transparent);
            AnimationDelegate.animationDownShow( mContainer, AnimationDelegate.ANIMATE_DURATION.MEDIUM, new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    updateFromEngine();
                    mContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    RelativeLayout.LayoutParams lpLayout = (RelativeLayout.LayoutParams)((View)mBaseView.getParent()).getLayoutParams();
                    lpLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    lpLayout.addRule(RelativeLayout.BELOW, mContainer.getId());
                    ((View)mBaseView.getParent()).setLayoutParams(lpLayout);
                    mBaseView.setBackgroundResource( 0);
                    mContainer.clearAnimation();
                }
            } );
        }

        mIsShown = true;
    }

    /**
     * Reverse of show: the surface view's parent is pinned to the top as the slide starts, and the
     * container is set to GONE when it ends.
     */
    public void hide()
    {
        if(mContainer != null)
        {
            mBaseView.setBackgroundResource( android.R.color.transparent);
            AnimationDelegate.animationUpHide( mContainer, AnimationDelegate.ANIMATE_DURATION.MEDIUM, new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    RelativeLayout.LayoutParams lpLayout = (RelativeLayout.LayoutParams)((View)mBaseView.getParent()).getLayoutParams();
                    lpLayout.addRule(RelativeLayout.BELOW, 0);
                    lpLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((View)mBaseView.getParent()).setLayoutParams(lpLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    mContainer.setVisibility(View.GONE);
                    mBaseView.setBackgroundResource( 0);
                    mContainer.clearAnimation();
                }
            } );

        }

        mIsShown = false;
    }

    /**
     * Paints the scale: a grey background, a lighter band between the text edges, and labelled
     * ticks counted outward in centimetres from the text's left edge, which is 0.
     */
    private void drawRuler(Canvas c)
    {
        int dipMargin = EditorUtil.dipToPixel(getContext(), RULER_HEIGHT);
        if( mReturnType == 1 || mReturnType == 2)
        {
            int width = getWidth();
            int height = getHeight();
            if(width<1 || height<1) 	return;

            int marginLeft = getPixelPos( mTextLeftPos );
            int marginRight = getPixelPos( mTextRightPos);

            // 9 dip offset that lowers the label baseline below the vertical middle.
            int marginPixel = (int)(9 * m1dippixel + 0.5);

            Paint iPaint = new Paint();
            iPaint.setColor(0xffdadada);
            iPaint.setStyle( Paint.Style.FILL );
            c.drawRect(0, 0, width, height, iPaint);

            iPaint.setColor(0xffdadada);
            c.drawRect(mPageLeftLogical, 0, mPageRightLogical, height, iPaint);

            iPaint.setColor(0xfff2f2f2);
            c.drawRect(marginLeft, 0, marginRight, height, iPaint);

            iPaint.setColor(0xfffcfcfc);
            c.drawRect(mPageLeftLogical, height, mPageRightLogical, height, iPaint);

            Paint iPaintLine = new Paint();
            iPaintLine.setStyle( Paint.Style.STROKE );
            iPaintLine.setStrokeWidth( 1 );
            iPaintLine.setColor( 0xffcacaca );
            int iTextSize = getResources().getDimensionPixelSize(R.dimen.word_ruler_font_size);

            Paint paint = new Paint();
            paint.setTextSize(iTextSize);
            paint.setColor(0xff282828);

            int interval = 10;
            // itwips is one centimetre in pixels (566.93 twips). The label interval widens as
            // centimetres shrink on screen: under 5 px per cm every 10 cm, under 10 every 8, under
            // 15 every 4, under 30 every 2, else every 1.
            double itwips = 566.9291338582677 / ( (double)mTwipPerPixel );//10mm
            if( itwips < 5)
                interval = 10;
            else if( itwips < 10)
                interval = 8;
            else if( itwips < 15)
                interval = 4;
            else if( itwips < 30)
                interval = 2;
            else
                interval = 1;

            // The interval doubles when more than 100 cm fit across the view. Example: 100 twips
            // per pixel gives 5.67 px per cm, so interval 8; a 1080-pixel view holds about 190 cm,
            // so labels fall every 16 cm.
            int IncreaseInterval = ((double)getWidth()/ itwips) > 100 ? interval * 2 : interval;

            double iDoubleInterval = itwips;
            int iYPos = (int)((height + marginPixel)/(float)2);
            int iCurrent = 0;
            // Each x is recomputed as the count times the pixel length of a centimetre, rounded,
            // rather than added up, so rounding errors do not build up. This loop runs right from
            // the text edge to the page's right pixel edge.
            for( int i = marginLeft; i < mPageRightLogical; iCurrent = iCurrent  + IncreaseInterval, i = (int)( marginLeft + iCurrent * iDoubleInterval + 0.5 ) )
            {
                String txt = iCurrent + "";
                int iTxtWidth = (int)paint.measureText(txt);
                c.drawText( txt, i - (iTxtWidth/2.0f), iYPos, paint );
                c.drawLine(i, height-dipMargin, i, height, iPaintLine);
            }
            iCurrent = IncreaseInterval;
            // This loop runs left from one interval before the text edge down to the page's left
            // pixel edge, with labels counting up from the interval.
            for( int i = (int)( marginLeft - IncreaseInterval * iDoubleInterval ); i > mPageLeftLogical; iCurrent = iCurrent  + IncreaseInterval, i = (int)( marginLeft - iCurrent * iDoubleInterval + 0.5) )
            {
                String txt = iCurrent + "";
                int iTxtWidth = (int)paint.measureText(txt);
                c.drawText( txt,  i - (iTxtWidth/2.0f), iYPos, paint );
                c.drawLine(i, height-dipMargin, i, height, iPaintLine);
            }

            iPaintLine.setColor(0xffe7e7e7);
            // Two light lines across the page width, 8 pixels and 1 pixel above the bottom.
            c.drawLine(mPageLeftLogical, height-8, mPageRightLogical, height-8, iPaintLine);
            c.drawLine(mPageLeftLogical, height-1, mPageRightLogical, height-1, iPaintLine);
        }
        return;
    }


    public boolean isRulerMode()
    {
        return mRulerModeFlag;
    }

    public void setRulerMode( boolean mode )
    {
        mRulerModeFlag = mode;
    }


}
