/*
 * Builds an eight-button remote control view. Each button takes its icon, enabled state and
 * listeners from a RemoteFunctionObject array, and clicks and long presses are reported to one
 * OnRemotePerformedListener as the mapped command type. The panel also receives direction bit sets
 * from a gesture source, and each set bit briefly shows the matching button as pressed. Every
 * button has its own BtnPressHandler, which sets the pressed state and clears it 300 ms later.
 * setRemoteFunctionTypeMap must be called before any button event, because command lookups index
 * the stored map.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.googleservice.chromecast.PoChromeCastDefine.ChromeScrollType;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.LongTouchButton;

public class RemoteControllerPanel extends LinearLayout implements View.OnClickListener,
        UxTouchPadGestureDetector.OnDirectionReceiveListener, LongTouchButton.OnLongPressListener
{
    /**
     * Both arrays are indexed by slot 0 to 7, the same index used in the function map and in
     * RemoteBtnIndex.
     */
    LongTouchButton[] m_oButtonArray = new LongTouchButton[REMOTE_CONTROLLER_BUTTON_COUNT];
    BtnPressHandler[] m_oPressHandler = new BtnPressHandler[REMOTE_CONTROLLER_BUTTON_COUNT];
    RemoteControllerFunction.RemoteFunctionObject[] m_oRemoteFuncMap;

    /**
     * These slot numbers drive direction feedback only. OnDirectionReceived presses the button at
     * these slots whatever command the current map puts there.
     */
    class RemoteBtnIndex
    {
        static final int ZOOMOUT = 0;
        static final int ZOOMIN = 1;
        static final int UP = 2;
        static final int PREPAGE = 3;
        static final int LEFT = 4;
        static final int RIGHT = 5;
        static final int NEXTPAGE = 6;
        static final int DOWN = 7;
    }
    
    public static final int REMOTE_CONTROLLER_BUTTON_COUNT = 8;

    public RemoteControllerPanel(Context context)
    {
        super(context);
        init(context);
    }

    public RemoteControllerPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public RemoteControllerPanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }    
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RemoteControllerPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.remote_controll_layout, this, true);
        // Slot i is button(i+1) in the layout, and map entry i configures it.
        m_oButtonArray[0] = (LongTouchButton) findViewById(R.id.button1);
        m_oButtonArray[1] = (LongTouchButton) findViewById(R.id.button2);
        m_oButtonArray[2] = (LongTouchButton) findViewById(R.id.button3);
        m_oButtonArray[3] = (LongTouchButton) findViewById(R.id.button4);
        m_oButtonArray[4] = (LongTouchButton) findViewById(R.id.button5);
        m_oButtonArray[5] = (LongTouchButton) findViewById(R.id.button6);
        m_oButtonArray[6] = (LongTouchButton) findViewById(R.id.button7);
        m_oButtonArray[7] = (LongTouchButton) findViewById(R.id.button8);

        for (int i = 0; i < REMOTE_CONTROLLER_BUTTON_COUNT; i++)
        {
            // Each handler is created on the thread running init, and its delayed unpress messages
            // run on that thread's looper.
            m_oPressHandler[i] = new BtnPressHandler(m_oButtonArray[i]);
        }        
    }
    
    public void setRemoteFunctionTypeMap(RemoteControllerFunction.RemoteFunctionObject[] map)
    {
        m_oRemoteFuncMap = map;
        registFunctionButton(m_oRemoteFuncMap);
    }
    
    OnRemotePerformedListener m_oOnRemotePerformedListener;
    
    public void setOnRemotePerfomedListener(OnRemotePerformedListener listener)
    {
        m_oOnRemotePerformedListener = listener;
    }

    private void registFunctionButton(RemoteControllerFunction.RemoteFunctionObject[] map)
    {
        // The map may be shorter than eight, which leaves the remaining buttons untouched, but it
        // must not be longer, because i also indexes m_oButtonArray. Disabled entries still get
        // their icon but receive no listener from this call.
        for (int i = 0; i < map.length; i++)
        {
            m_oButtonArray[i].setEnabled(map[i].enable);
            m_oButtonArray[i].setImageResource(map[i].functionType.getRedId());
            if (map[i].enable)
            {
                m_oButtonArray[i].setOnClickListener(this);
                // Only enabled continuous commands get the long-press listener, so the disabled
                // scroll buttons in the slide layout neither click nor repeat.
                if(m_oRemoteFuncMap[i].functionType.isContinuousFunc())
                {
                    m_oButtonArray[i].setOnLongPressListener(this);
                }
            }
        }
    }
    

    @Override
    public void OnLongPress(View v)
    {
        sendRemoteEvent(v, findFunctionTypeByView(v));        
    }
    
    @Override
    public void onClick(View v)
    {
        sendRemoteEvent(v, findFunctionTypeByView(v));
    }
    
    private RemoteControllerFunction.RemoteFunctionType findFunctionTypeByView(View v)
    {
        // Compares the view against the eight buttons and returns the command stored in the same
        // map slot. A view outside the panel yields NONE.
        for (int i = 0; i < m_oButtonArray.length; i++)
        {
            if (v.equals(m_oButtonArray[i]))
            {
                return m_oRemoteFuncMap[i].functionType;
            }
        }
        return RemoteControllerFunction.RemoteFunctionType.NONE;
    }
    
    private void sendRemoteEvent(View v, RemoteControllerFunction.RemoteFunctionType type)
    {
        // Events are dropped when no listener has been set.
        if (m_oOnRemotePerformedListener != null)
        {
            m_oOnRemotePerformedListener.OnRemoteButtonPerformed(v, type);
        }
    }

    public interface OnRemotePerformedListener
    {
        public void OnRemoteButtonPerformed(View v, RemoteControllerFunction.RemoteFunctionType type);
    }

    // direction is a bit set; each set bit briefly shows the matching button as pressed
    @Override
    public void OnDirectionReceived(int direction)
    {
        // Each bit is tested on its own, so a diagonal such as LEFT and UP together presses both
        // the left and up buttons.
        if ((direction & ChromeScrollType.LEFT) == ChromeScrollType.LEFT)
        {
            performRemoteBtnPress(RemoteBtnIndex.LEFT);
        }
        
        if ((direction & ChromeScrollType.RIGHT) == ChromeScrollType.RIGHT)
        {
            performRemoteBtnPress(RemoteBtnIndex.RIGHT);
        }

        if ((direction & ChromeScrollType.UP) == ChromeScrollType.UP)
        {
            performRemoteBtnPress(RemoteBtnIndex.UP);
        }
        
        if ((direction & ChromeScrollType.DOWN) == ChromeScrollType.DOWN)
        {
            performRemoteBtnPress(RemoteBtnIndex.DOWN);
        }
        
        if ((direction & ChromeScrollType.ZOOMIN) == ChromeScrollType.ZOOMIN)
        {
            performRemoteBtnPress(RemoteBtnIndex.ZOOMIN);
        }
        
        if ((direction & ChromeScrollType.ZOOMOUT) == ChromeScrollType.ZOOMOUT)
        {
            performRemoteBtnPress(RemoteBtnIndex.ZOOMOUT);
        }
        
    }
    
    private void performRemoteBtnPress(int index)
    {
        // Removing the pending unpress first restarts the timer. Two directions 100 ms apart keep
        // the button pressed until 300 ms after the second one.
        m_oPressHandler[index].removeMessages(BtnPressHandler.PRESS_MSG);
        m_oPressHandler[index].press();        
    }
        
    class BtnPressHandler extends Handler 
    {
        private View pressBtn;
        static final int PRESS_MSG = 0x100;
        static final int PRESSED_TIME = 300;
        
        public BtnPressHandler(View btn)
        {
            pressBtn = btn;
        }
        
        public void press()
        {
            // Disabled buttons are not flashed, so directions that the current map turns off give
            // no visual feedback.
            if(pressBtn.isEnabled() == false)
            {
                return;
            }
            pressBtn.setPressed(true);
            unpress();
        }
        
        public void unpress()
        {
             // PRESSED_TIME is in milliseconds, so the pressed look lasts 300 ms unless another
             // press restarts it.
             sendEmptyMessageDelayed(PRESS_MSG, PRESSED_TIME);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            if(PRESS_MSG == msg.what)
            {
                pressBtn.setPressed(false);
            }
        }
    }
}
