package com.privenex.filemanager.polink.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * Draws one bitmap at a position clamped inside the view minus a margin. The position is also kept
 * as a percentage of the view size, so it can be re-placed when the size changes. Updates pass
 * through a background looper thread, then through a queue drained on the constructing thread.
 */
public class PoLinkMessageBtnDrawView extends View {

    private Context    mContext       = null;
    private Bitmap     mBitmap        = null;
    private Paint      mPaint         = null;

    private Point      mPos           = null;

    private int        mHalfWidth     = 0;
    private int        mHalfHeight    = 0;

    private int        mMargin        = 0;

    private float      mWidthRatio   = 0;
    private float      mHeightRatio  = 0;

    private PoLinkMessageBtnDrawViewListener mListener = null;

    private final int  QUEUE_MAX_SIZE = 10;

    private final int  DRAW_BITMAP    = 0;
    private final int  INSERT_QUEUE   = 1;
    private LooperThread mLooperThread;
    private Handler      mHandler;
    private Handler      mLooperHandler;
    private ArrayList<Point> mBitmapPosQueue    = null;
    private boolean          mIsRotate          = false;

    public PoLinkMessageBtnDrawView(Context context) {
        super(context);
        init(context);
    }

    public PoLinkMessageBtnDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PoLinkMessageBtnDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the view must be
     * built on a looper thread. drawBitmap, invalidate and the listener callbacks then run there.
     */
    private void init(Context context) {
        //Queue에서 끄집어낸 Point정보로 draw
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if( msg.what == DRAW_BITMAP ) {
                    drawBitmap( msg.arg1 );
                }
                super.handleMessage(msg);
            }
        };

        mContext = context;
        mPos = new Point();
        mBitmapPosQueue = new ArrayList<Point>();
        mLooperThread = new LooperThread();
        mLooperThread.start();
    }

    public void setListener( PoLinkMessageBtnDrawViewListener listener ) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if( mBitmap != null ) {
            canvas.drawBitmap( mBitmap, mPos.x, mPos.y, null);
        }
    }

    /**
     * 그릴 비트맵을 설정합니다.
     * @param bitmap Bitmap객체
     */
    public void setBitmap( Bitmap bitmap ) {
        mBitmap = bitmap;

        // bitmap must not be null. Integer halves round odd sizes down, so a 101-pixel-wide bitmap
        // counts as 100 when clamping.
        mHalfWidth  = mBitmap.getWidth() / 2;
        mHalfHeight = mBitmap.getHeight() / 2;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        if( mPos == null )  return;
        // A position of zero or less counts as not placed yet.
        if( mPos.x <= 0 || mPos.y <= 0 ) return;
        if( newWidth == 0 || newHeight == 0 ) return;
        if( oldWidth == 0 || oldHeight == 0 ) return;
        // Only a width change re-places the button; a height-only change keeps the old position.
        if( newWidth == oldWidth ) return;
        // A zero ratio means no position was set; setPosition(Point) never stores 0 for this
        // reason.
        if( mWidthRatio == 0 || mHeightRatio == 0 ) return;

        int posX = 0;
        int posY = 0;

        if( newWidth == oldWidth ) {
            posX = mPos.x;
        } else {
            // Ratios are percentages: width 1080 with mWidthRatio 50 gives x = 540.
            posX = (int) ((newWidth * mWidthRatio) / (double) 100 );
        }

        if( newHeight == oldHeight ) {
            posY = mPos.y;
        } else {
            posY = (int) ((newHeight * mHeightRatio) / (double) 100 );
        }

        setPosition( posX, posY );

        if( mListener != null ) {
            mListener.onSizeChanged(newWidth, newHeight);
        }
    }


    /**
     * The arguments are applied crosswise: height scales the measured width, width scales the
     * measured height, and the ratios are stored as given. With 1920x1080 measured, width 30 and
     * height 60 give (1152, 324).
     */
    public void changePositionForOrientation( int width, int height ) {
        DeviceUtil.getScreenSize( mContext, true );

        int posX = (int)((getMeasuredWidth()*height)/(double)100);
        int posY = (int)((getMeasuredHeight()*width)/(double)100);

        mWidthRatio  = width;
        mHeightRatio = height;
        setPosition( posX, posY );
    }

    /**
     * Ratios are percentages of the measured size. Before measurement both coordinates become 0,
     * and setPosition(Point) drops them.
     */
    public void setPositonRatio( int newWidthRation, int newHeightRatio ) {
        mWidthRatio  = newWidthRation;
        mHeightRatio = newHeightRatio;

        int posX = (int) ((getMeasuredWidth()*newWidthRation) /(double)100);
        int posY = (int) ((getMeasuredHeight()*newHeightRatio)/(double)100);

        setPosition( posX, posY );
    }

    /**
     * 위치를 설정합니다.
     * @param x X좌표값
     * @param y Y좌표값
     */
    public void setPosition( int x, int y ) {

        // 좌표를 Looper 스레드로 넘겨 Queue에 넣도록 한다.
        Point newPoint = new Point(x, y);
        Message msg = new Message();
        msg.what = INSERT_QUEUE;
        msg.obj  = newPoint;

        // The point is lost until the looper thread has created mLooperHandler, and again after
        // stopDrawing.
        if( mLooperHandler != null ) {
            mLooperHandler.sendMessage( msg );
        }
    }

    /**
     * 위치를 설정합니다.
     * @param pos 포인트객체
     */
    private void setPosition( Point pos ) {

        int thisViewWidth  = getMeasuredWidth();    // View의 width
        int thisViewHeight = getMeasuredHeight();    // View의 height

        // Runs on the looper thread. Nothing is queued while the view is unmeasured.
        if( thisViewWidth <= 0 || thisViewHeight <= 0) return;

        //<editor-fold desc="1.좌우 정렬 (X좌표 보정)">
        // 1-1.Margin이 적용되도록 좌표를 변경한다.
        // 1-2.Margin을 적용 한후에도 Bitmap의 width가 들어 갈수 있도록
        //     X좌표가 변경되었다면 bitmap크기만큼 Margin 적용한다.

        if( (thisViewWidth-mMargin-(mHalfWidth*2) >= pos.x) && (thisViewWidth-mMargin-(mHalfWidth) >= pos.x) ) {
            //1.Margin설정값을 적용 해야 할 경우
            //  -1.Margin만큼 좌표를 이동 시킨다.
            if(  mMargin  > pos.x) {
                // x is kept within [mMargin, width - bitmap - mMargin]. For width 1000, bitmap 100
                // and margin 20, x = 5 becomes 20 and x = 950 becomes 880.
                pos.x = mMargin;
            }
        } else {
            //2.X좌표가 View영역을 벗어난 경우
            //  -1.View의 Width - Bitmap의 width - Margin 위치로 배치
            pos.x = thisViewWidth - (mHalfWidth*2)  - mMargin;
        }
        //</editor-fold>

        //<editor-fold desc="2.상하 정렬 (Y좌표 보정)">
        // 2-1.Margin이 적용되도록 좌표를 변경한다.
        // 2-2.Margin을 적용 한후에도 Bitmap의 height이 들어 갈수 있도록
        //     Y좌표가 변경되었다면 bitmap크기만큼 Margin 적용한다.

        if( (thisViewHeight-mMargin-(mHalfHeight*2) >= pos.y) && (thisViewHeight-mMargin-(mHalfHeight) >= pos.y)) {
            //3.Margin설정값을 적용 해야 할 경우
            //  -1.Margin만큼 좌표를 이동 시킨다.
            if( mMargin  > pos.y ) {
                // Same bounds vertically. If the view is smaller than the bitmap plus two margins,
                // the result can fall below the margin or go negative.
                pos.y = mMargin;
            }
        } else {
            //4.Y좌표가 View영역을 벗어난 경우
            //  -1.View의 Height - Bitmap의 height - Margin 위치로 배치
            pos.y = thisViewHeight - (mHalfHeight*2) - mMargin;
        }
        //</editor-fold>

        mWidthRatio   =  (pos.x*100)/thisViewWidth;
        // Integer division truncates: x = 880 in width 1000 gives ratio 88.
        mHeightRatio  =  (pos.y*100)/thisViewHeight;

        // 0 is bumped to 1 because onSizeChanged treats a zero ratio as unset and would skip
        // re-placing.
        if( mWidthRatio == 0 ) mWidthRatio = 1;
        if( mHeightRatio == 0 ) mHeightRatio = 1;

        insertQueue( pos );
    }

    /**
     * 위치를 위한 Margin을 설정합니다.
     * @param margin Margin 값(pixel)
     */
    public void setMargin( int margin ) {
        mMargin = margin;
    }

    /**
     * 메시지 버튼의 위치를 얻어온다.
     * @return Point객체
     */
    public Point getPosition() {
        // Returns the live field, not a copy. It is the same object passed to onPositionChanged.
        return mPos;
    }

    /**
     * @return WitdhRatio
     */
    public float getWitdhRatio() {
        return mWidthRatio;
    }

    /**
     *
     * @return HeightRatio
     */
    public float getHeightRatio() {
        return mHeightRatio;
    }

    /**
     * 좌표수정에 리스너.
     *
     */
    public interface PoLinkMessageBtnDrawViewListener{
        /**
         * 변경된 좌표를 획득힙니다.
         *
         * @param pos 이동 해야 할 좌표
         */
        void onPositionChanged( Point pos );

        /**
         * Parent View의 Width값이 변경되었습니다.
         *
         * @param width 변경된 width 값
         * @param height 변경된 Height 값
         */
        void onSizeChanged( int width, int height );
    }

    /**
     * Queue를 이용하여 비트맵을 그린다.(다른 Thread에서 호출시 사용)
     *
     * @param type 타입(사용되고 있지 않음)
     */
    private synchronized void drawBitmap( int type ) {
        if( mBitmapPosQueue.isEmpty()) {
            return;
        } else {
            // FIFO: each DRAW_BITMAP message consumes the oldest point. After a clear, surplus
            // messages find the queue empty and do nothing.
            mPos =mBitmapPosQueue.get( 0 );
            mBitmapPosQueue.remove( 0 );
            invalidate();

            // 이동한 좌표정보 알림
            if( mListener != null ) {
                mListener.onPositionChanged( mPos );
            }
        }
    }

    /**
     * Queue에 이동할 좌표를 넣는다.
     * @param pos 이동할 좌표
     */
    private synchronized void insertQueue( Point pos ) {
        //이전에 넣어둔 Draw Queue정보가 너무 많다면 클리어... 한다
        if( QUEUE_MAX_SIZE < mBitmapPosQueue.size() ) {
            // Once more than 10 points are pending, all are discarded before the new one is added.
            // So at most 11 wait, and only the latest survives a burst.
            mBitmapPosQueue.clear();
        }

        mBitmapPosQueue.add( pos );

        Message msg = new Message();
        msg.what    = DRAW_BITMAP;
        mHandler.sendEmptyMessage(DRAW_BITMAP);
    }

    /**
     * Looper를 종료 합니다.
     */
    public void stopDrawing() {
        // Ends the looper; later setPosition calls no longer reach the queue.
        mLooperThread.quit();
    }

    private class LooperThread extends Thread {

        private Looper mLooper;

        @Override
        public void run() {
            Looper.prepare();
            mLooper = Looper.myLooper();

            // Created on this thread, so INSERT_QUEUE messages, and with them the clamping, run
            // off the constructing thread.
            mLooperHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if( msg.what == INSERT_QUEUE ) {
                        setPosition( (Point) msg.obj );
                    }
                    super.handleMessage(msg);
                }
            };
            Looper.loop();
        }

        public void quit() {
            mLooper.quit();
        }
    }
}
