/*
 * Replays a flick on the cast target as a decaying series of scroll requests. Each message
 * converts the current velocity from pixels to dip and sends it to
 * PoChromeCastManager.requestDynamicScroll. It then shrinks the velocity and posts the next step
 * 100 ms later while either axis stays above 5. After each step, the listener receives a direction
 * bit set derived from the shrunken velocity.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.os.Handler;
import android.os.Message;

import com.privenex.CommonContext;
import com.privenex.googleservice.chromecast.PoChromeCastDefine.ChromeScrollType;
import com.privenex.googleservice.chromecast.PoChromeCastManager;
import com.privenex.util.EditorUtil;

public class TouchPadFlickHandler extends Handler
{
    private static final int FLCIK_MSG = 0x10;
    private float velocityX;
    private float velocityY;
    private PoChromeCastManager poChromeCastManager;
    private UxTouchPadGestureDetector.OnDirectionReceiveListener m_oOnDirectionReceiveListener;
    
    public TouchPadFlickHandler(PoChromeCastManager manager, float velX, float velY, UxTouchPadGestureDetector.OnDirectionReceiveListener listener)
    {
        poChromeCastManager = manager;
        // The incoming velocity is divided by 10 once. For velX 1000, the steps send 100, 70, 49,
        // 34.3, 24.0, 16.8, 11.8, 8.2 and 5.8, then stop because 4.0 is not above 5.
        velocityX = velX / 10;
        velocityY = velY / 10;
        m_oOnDirectionReceiveListener = listener;
    }
    
    public void start()
    {
        sendEmptyMessage(FLCIK_MSG);
    }
    
    public void stop()
    {
        // Because the velocities are zeroed as well as the queued step removed, a later start
        // sends one zero scroll and does not reschedule.
        velocityX = 0;
        velocityY = 0;
        removeMessages(FLCIK_MSG);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == FLCIK_MSG)
        {
            poChromeCastManager.requestDynamicScroll(
                    EditorUtil.pxToDip(CommonContext.getApplicationContext(), velocityX), 
                    EditorUtil.pxToDip(CommonContext.getApplicationContext(), velocityY));
            
            // decelerate the flick until it falls below the threshold
            velocityX *= 0.7f;
            velocityY *= 0.7f;
            
            if(Math.abs(velocityX) > 5 || Math.abs(velocityY) > 5)
            {
                sendEmptyMessageDelayed(FLCIK_MSG, 100);
            }
            
            if (m_oOnDirectionReceiveListener != null)
            {
                // The direction is computed from the already decayed velocity, so it describes the
                // next step rather than the scroll just sent.
                m_oOnDirectionReceiveListener.OnDirectionReceived(getTouchDirection((int)velocityX, (int)velocityY));
            }
        }
    }
    
    private int getTouchDirection(int scrollX, int scrollY)
    {
        final int MIN_DIRECTION_SLOP = UxTouchPadGestureDetector.MIN_DIRECTION_SLOP;
        int scrollDirevtion;

        // Each axis adds a bit only when its magnitude exceeds MIN_DIRECTION_SLOP. Negative x
        // gives LEFT and positive x gives RIGHT; negative y gives UP and positive y gives DOWN. If
        // both axes are within the slop, the result is 0.
        scrollDirevtion = ((Math.abs(scrollX) > MIN_DIRECTION_SLOP ? (scrollX < 0 ? ChromeScrollType.LEFT : ChromeScrollType.RIGHT) : 0) | (Math.abs(scrollY) > MIN_DIRECTION_SLOP ? (scrollY < 0 ? ChromeScrollType.UP
                : ChromeScrollType.DOWN)
                : 0));
        return scrollDirevtion;
    }
}
