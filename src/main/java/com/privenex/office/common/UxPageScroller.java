/*
 * A vertical quick-scroll thumb that attaches itself to the right edge of the core view container,
 * follows the document's vertical scroll position, and lets the user drag it to scroll the
 * document. show() sets the travel range and maps the engine's current Y offset to a thumb
 * position with scroll2Pos(), then makes the view visible after a short delay. showScroll() then
 * arms a hide timer that keeps re-arming while a drag is in progress. Dragging maps the thumb
 * position back to a document offset in Pos2Scroll() and sends the difference to the core
 * interface. The touch handler, onDraw and both timers all share mUserMode, mFinalPos and mMaxPos.
 */
package com.privenex.office.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class UxPageScroller extends View implements E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE
{
        /**
         * Notified on every finger-up the view receives, after the page redraw has been requested.
         */
        public interface OnPageScrollListener
        {
                public void onPageScrollFinished();
        }

        /**
         * Milliseconds between a show() call and the thumb becoming visible; another show() within
         * this window restarts the wait instead of queueing a second task.
         */
        static final int QUICKSCROLL_DELAY_TIME     = 200;
        /**
         * Milliseconds the thumb stays visible after it is shown or last dragged before the hide
         * task runs.
         */
        static final int QUICKSCROLL_SHOWING_TIME   = 3000;

        private Activity mActivity                  = null;
        private RelativeLayout mParentLayout        = null;
        private CoCoreFunctionInterface m_oCoreInterface = null;
        private OnPageScrollListener mListener;

        /**
         * Distance from the thumb's top edge to the finger at touch-down, so the grab point stays
         * under the finger instead of the thumb's top jumping to it.
         */
        private int mDownPos                        = 0;
        /**
         * Current top Y of the thumb in view pixels, kept within 0..mMaxPos; it drives drawing,
         * hit testing and the small-move filter in Pos2Scroll.
         */
        private int mFinalPos                       = 0;
        /**
         * Largest top Y the thumb may take: track height minus thumb height.
         */
        private int mMaxPos                         = 0;

        private int mDocExtensionType               = 0;

        /**
         * True from a touch-down on the thumb until the next up, cancel or other action; it
         * selects the pressed bitmap, stops scroll2Pos from moving the thumb and makes the hide
         * task postpone itself.
         */
        private boolean mUserMode                   = false;

        private Handler mHideHandler                = null;
        private Runnable mHideTimerTask             = null;
        private Handler mShowHandler                = null;
        private Runnable mShowTimerTask             = null;

        /**
         * Thumb size taken from the normal bitmap; the width also becomes the view's layout width.
         */
        int quickScroll_THUMB_WIDTH  = 0;
        int quickScroll_THUMB_HEIGHT = 0;

        private Bitmap mQuickPress                  = null;
        private Bitmap mQuickNormal                 = null;

        public UxPageScroller(Context context, OnPageScrollListener listener)
        {
                super(context);

                mListener = listener;

                mQuickNormal                        = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_quick_scroll);
                quickScroll_THUMB_WIDTH             = mQuickNormal.getWidth();
                quickScroll_THUMB_HEIGHT            = mQuickNormal.getHeight();

                // The context must be an Activity whose layout contains the container view, or
                // this cast fails.
                mActivity                           = ( Activity ) context;
                m_oCoreInterface                    = CoCoreFunctionInterface.getInstance();
                mDocExtensionType                   = m_oCoreInterface.getDocumentExtType();
                mParentLayout                       = ( RelativeLayout )mActivity.findViewById( R.id.UiCoreViewContainer);

                // A full-height column exactly as wide as the thumb, pinned top-right, with a
                // smaller right margin on handsets.
                RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams( quickScroll_THUMB_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT );
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = 14;
                if(DeviceUtil.isHandSet(getContext())){
                    params.rightMargin = 5;
                }
                // The view inserts itself into the container, so callers only need to construct
                // it.
                mParentLayout.addView( this, params );

                setOnTouchListener( new OnTouchListener()
                {
                        public boolean onTouch( View v, MotionEvent event )
                        {
                                int mX      = ( int )event.getX();
                                int mY      = ( int )event.getY();

                                switch( event.getAction() )
                                {
                                case MotionEvent.ACTION_DOWN:
                                        // Hit test against the thumb's current rectangle; e.g.
                                        // with mFinalPos 120 and a 40 px tall thumb, a touch at y
                                        // 130 hits and mDownPos becomes 10.
                                        Rect rect = new Rect(0, mFinalPos, quickScroll_THUMB_WIDTH , mFinalPos + quickScroll_THUMB_HEIGHT );
                                        if( rect.contains( mX, mY ) )
                                        {
                                                mDownPos = mY - mFinalPos;
                                                mUserMode = true;
                                                // Consuming the down is what makes the following
                                                // move and up events reach this listener.
                                                return( true );
                                        }
                                        break;

                                case MotionEvent.ACTION_UP:
                                        // hide() followed by showScroll() clears pending timers,
                                        // then makes the thumb visible again with a fresh hide
                                        // period and, now that mUserMode is false, the normal
                                        // bitmap.
                                        hide();
                                        mUserMode = false;
                                        showScroll();
                                        m_oCoreInterface.editPageRedrawBitmap();
                                        mListener.onPageScrollFinished();
                                        return true;

                                case MotionEvent.ACTION_MOVE:
                                        if( mUserMode )
                                        {
                                                // Example: mDownPos 10 with the finger at y 5 gives
                                                // -5, which is clamped to 0; anything past the end
                                                // is clamped to mMaxPos.
                                                int mPos = mY - mDownPos;

                                                if( mPos < 0 )
                                                        mPos = 0;

                                                if( mPos > mMaxPos )
                                                        mPos = mMaxPos;

                                                Pos2Scroll( mPos, mMaxPos );

                                                return( true );
                                        }
                                        break;

                                case MotionEvent.ACTION_CANCEL:
                                        mUserMode = false;
                                        break;
                                // Any other action, such as a secondary pointer, also ends the
                                // drag.
                                default:
                                        mUserMode = false;
                                }

                                return( false );
                        }
                } );

                /* Pressed image는 Normal bitmap에 alpha 0.3을 줘서 생성한다. */
                Bitmap origial = BitmapFactory.decodeResource(context.getResources(), R.drawable.p7_ed_quick_scroll);
                // The pressed look is the thumb drawn at reduced alpha onto a fresh transparent
                // ARGB_8888 bitmap, so the transparency carries into the stored image; the second
                // decoded copy serves only as the source.
                mQuickPress = Bitmap.createBitmap(origial.getWidth(), origial.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(mQuickPress);
                Paint paint = new Paint();
                paint.setAlpha(76);
                c.drawBitmap(origial, 0, 0, paint);

                // Starts hidden; it becomes visible only through showScroll().
                setVisibility( View.GONE );
        }

        /**
         * Cancels pending show and hide callbacks, drops the handlers and the core interface, then
         * recycles both bitmaps, so no other method may be called on this view afterwards.
         */
        public void QuickScrollFinalize()
        {
                if( mHideHandler != null )
                {
                        mHideHandler.removeCallbacks( mHideTimerTask );
                        mHideTimerTask      = null;
                        mHideHandler        = null;
                }

                if( mShowHandler != null )
                {
                        mShowHandler.removeCallbacks( mShowTimerTask );
                        mShowTimerTask      = null;
                        mShowHandler        = null;
                }

                mActivity               = null;
                m_oCoreInterface        = null;

                mQuickPress.recycle();
                mQuickNormal.recycle();
        }

        /**
         * Draws the thumb at mFinalPos: the pressed bitmap while dragging, otherwise the normal
         * one.
         */
        @Override
        protected void onDraw( Canvas canv )
        {
            if( mUserMode )
            {
                canv.drawBitmap( mQuickPress, 0, mFinalPos, null );
            }
            else
            {
                canv.drawBitmap( mQuickNormal, 0, mFinalPos, null );
            }

            super.onDraw( canv );
        }

        /**
         * Show Page Scroller
         */
        public void show(int nHeight)
        {
                // 문서 타입 2인 경우 pageScroller를 보여주지 않는다
                if (m_oCoreInterface.convetToEvDocType(mDocExtensionType) == 2)
                    return;

                // 문서 타입 3이고 continuous mode가 아닐 때는 pageScroller를 보여주지 않는다
                if( (m_oCoreInterface.convetToEvDocType(mDocExtensionType) == 3) && (m_oCoreInterface.isContinuousMode() != true) ) {
                        return;
                }

                // The track height is taken from the argument here; unlike onSizeChanged, the
                // result is not clamped at zero.
                mMaxPos = nHeight - quickScroll_THUMB_HEIGHT;

                // A visible, idle thumb is hidden first, so that it reappears only after the delay
                // at the new position.
                if( mUserMode == false && isShown() )
                {
                    hide();
                }

                // The delayed show is scheduled only when scroll2Pos could place the thumb, that
                // is, when not dragging and the document is tall enough.
                if(scroll2Pos())
                {
                    // 이미 show 대기 중이면 타이머만 다시 건다
                    if(mShowHandler == null) {
                        mShowHandler = new Handler();
                        mShowTimerTask = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showScroll();
                            }
                        };

                        mShowHandler.postDelayed( mShowTimerTask, QUICKSCROLL_DELAY_TIME );
                    } else {
                        updateShowTimer();
                    }
                }
        }

        /**
         * @return PageScoller가 보여지면 true, 안보이면 false 리턴
         */
        @Override
        public boolean isShown()
        {
            // Checks only this view's own visibility, unlike View.isShown, which also requires
            // every ancestor to be visible.
            return getVisibility() == View.VISIBLE;
        }

        private void updateShowTimer()
        {
            if(mShowHandler != null) {
                mShowHandler.removeCallbacks(mShowTimerTask);
                mShowHandler.postDelayed(mShowTimerTask, QUICKSCROLL_DELAY_TIME);
            }
        }

        private void updateHideTimer()
        {
            if( mHideHandler != null )
            {
                mHideHandler.removeCallbacks( mHideTimerTask );
                mHideHandler.postDelayed( mHideTimerTask, QUICKSCROLL_SHOWING_TIME );
            }
        }

        /**
         * The handler and hide task are created on first use and reused until QuickScrollFinalize;
         * later calls only restart the countdown.
         */
        private void showScroll()
        {
                setVisibility( View.VISIBLE );

                if( mHideHandler == null )
                {
                        mHideHandler    = new Handler();
                        mHideTimerTask  = new Runnable()
                        {
                                @Override
                                public void run()
                                {
                                        // While the user is dragging, hiding is postponed by a
                                        // full period rather than removing the thumb from under
                                        // the finger.
                                        if( mUserMode )
                                        {
                                                mHideHandler.removeCallbacks( this );
                                                mHideHandler.postDelayed( this, QUICKSCROLL_SHOWING_TIME );
                                        }
                                        else
                                                hide();
                                }
                        };
                        mHideHandler.postDelayed( mHideTimerTask, QUICKSCROLL_SHOWING_TIME );
                }
                else
                {
                    // 이미 떠있는 상태에서는 hide 타이머를 다시 건다
                    updateHideTimer();
                }
        }

        @Override
        protected void onSizeChanged( int w, int h, int oldw, int oldh )
        {
                // A view shorter than the thumb would give a negative range, so it is clamped to
                // 0.
                mMaxPos = h - quickScroll_THUMB_HEIGHT;
                if( mMaxPos < 0 )
                        mMaxPos = 0;
                super.onSizeChanged( w, h, oldw, oldh );
        }

        /**
         * Cancels both timers but keeps the handlers, so later show() and showScroll() calls reuse
         * them.
         */
        public void hide()
        {
                if( mShowHandler != null )
                        mShowHandler.removeCallbacks( mShowTimerTask );

                if( mHideHandler != null )
                        mHideHandler.removeCallbacks( mHideTimerTask );

                if( isShown() )
                        setVisibility( View.GONE );
        }

        private void Pos2Scroll( int nPos, int nMax )
        {
                // At either end a move is skipped only if the thumb is already there, so the
                // document can always reach its very top or bottom; elsewhere moves under 10 px
                // are ignored.
                if( nPos == 0 || nPos == nMax )
                {
                        if( mFinalPos == nPos )
                                return;
                }
                else
                {
                        if( Math.abs( mFinalPos - nPos ) < 10 )
                                return;
                }

                EV.SCROLLINFO_EDITOR scrollInfo = m_oCoreInterface.getScrollInfo();

                // Max is the track height and nRange the document height beyond one track; e.g.
                // track 800 and document 4800 give nRange 4000.
                int Max    = mMaxPos + quickScroll_THUMB_HEIGHT;
                int nRange = scrollInfo.nHeight - Max;

                if( nRange <= 0 )
                        return;

                int nCurPos = scrollInfo.nCurPosY;
                // Linear mapping: with nRange 4000 and the thumb at 380 of 760, nScrollPos is
                // 2000; if nCurPosY is 1500, a delta of 500 is sent.
                int nScrollPos = (int)(( double )nRange * ( ( double )nPos / ( double )nMax ) );
                m_oCoreInterface.setScroll( 6, -1, 0, nScrollPos - nCurPos, 0 );

                updateHideTimer();

                // Updated only after a scroll is sent, so filtered small moves add up until they
                // reach 10 px from the last sent position.
                mFinalPos = nPos;

                invalidate();
        }

        /**
         * Reverse of Pos2Scroll. It returns false while dragging, when the document is at most
         * twice the track height, or when the current Y lies past the scrollable range. Example:
         * track 800, mMaxPos 760, document 4800, so nTemp is 4000; nCurPosY 1000 gives mFinalPos
         * 190.
         */
        public boolean scroll2Pos()
        {
                if( mUserMode )
                {
                        updateHideTimer();

                        return( false );
                }

                int nHeight = mMaxPos + quickScroll_THUMB_HEIGHT;

                EV.SCROLLINFO_EDITOR scrollInfo = m_oCoreInterface.getScrollInfo();

                if( scrollInfo.nHeight <= ( nHeight * 2 ) )
                        return( false );

                int nTemp = scrollInfo.nHeight - nHeight;
                if( scrollInfo.nCurPosY > nTemp )
                        return( false );

                mFinalPos = ( int )( ( ( double )mMaxPos ) * ( ( double )scrollInfo.nCurPosY / ( double )nTemp ) );

                // Positions within 5 px of either end snap to that end, so the thumb sits flush at
                // the top or bottom.
                if( mFinalPos < 5 )
                        mFinalPos = 0;
                else if( mFinalPos > mMaxPos - 5 )
                        mFinalPos = mMaxPos;

                invalidate();

                return( true );
        }

        public boolean isUserMode()
        {
                return mUserMode;
        }
}
