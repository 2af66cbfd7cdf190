/*
 * Shows the cast controller as a movable dialog. onCreateDialog inflates the controller layout
 * into the inherited m_oView and builds an untitled Dialog, 499 dp tall, that ignores outside
 * touches. onActivityCreated then sets the dialog's width and wires the finish button, and touches
 * on the toolbar drag the window around the screen. When the fragment is destroyed, it calls the
 * listener set through setOnDismissListener with a null dialog, which is how
 * ChromeCastDialogActivity finishes.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

public class UiChromeCastDialogFragment extends UiChromeCastFragment implements android.view.View.OnTouchListener
{
    private DialogInterface.OnDismissListener m_oOnDismissListener;
    
    public static UiChromeCastFragment newInstance()
    {
        return new UiChromeCastDialogFragment();
    }
    
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // m_oView is assigned here, and onActivityCreated later reads it to find the finish
        // button.
        m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_dialog_cast_controller_large, null, false);
        
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(m_oView);
        dialog.getWindow().getAttributes().height = EditorUtil.dipToPixel(getActivity(), 499);
        dialog.setCanceledOnTouchOutside(false);
        
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // The 830 dp width is set on the dialog's window, which onMoveDialog also moves.
        getDialog().getWindow().getAttributes().width = EditorUtil.dipToPixel(getActivity(), 830);
        
        ImageButton close_btn = (ImageButton) m_oView.findViewById(R.id.finish_btn);
        // The fragment registers itself as the click listener; the click handling comes from the
        // inherited onClick.
        close_btn.setOnClickListener(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(m_oOnDismissListener != null)
        {
            // The listener is passed null, so it must not use its dialog argument.
            m_oOnDismissListener.onDismiss(null);
        }
    }
    
    private int mStatusBarHeight    = -1;
    private int mInitX              = -1;
    private int mInitY              = -1;
    private int mFrameCount         = -1;
    
    // dragging the toolbar moves the dialog window
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Raw screen coordinates are used because the window moves under the finger, and
        // view-relative positions would shift with each move.
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();
        
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN :
            mInitX = x;
            mInitY = y;
            mFrameCount = 0;
            break;
        case MotionEvent.ACTION_MOVE :
            int diffX = x - mInitX;
            int diffY = y - mInitY;
            
            // The reference point resets only after a move, so small steps add up. After a down at
            // (100,100), a move to (102,101) does nothing, and a later move to (105,101) moves the
            // window by (5,1).
            if (Math.abs(diffX) > 3 || Math.abs(diffY) > 3 )
            {
                onMoveDialog(diffX, diffY);
                
                mInitX = x;
                mInitY = y;
            }
            mFrameCount++;
            break;
        }
        
        // Returning true consumes every toolbar touch, so the toolbar's own touch handling does
        // not run.
        return true;
    }
    
    @Override
    protected void setupToolbar()
    {
        super.setupToolbar();
        mToolbar.setOnTouchListener(this);
        setToolbarBroundColor();
    }
    
    /**
     * Moves the dialog window by the drag delta and clamps it to the screen. For example, width
     * 600 on an 800 px screen gives alignBottom -100, keeping x within -100..100.
     */
    private void onMoveDialog(int diffX, int diffY)
    {
        int[] location = new int[2];
        
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        int screenHeightPixels = metrics.heightPixels;
        int scrennWidthPixels = metrics.widthPixels;
        // location stays at 0,0, so the rectangle is the screen size placed at the origin.
        Rect screenRect = new Rect(location[0], location[1], location[0]+scrennWidthPixels, location[1]+screenHeightPixels);

        WindowManager.LayoutParams param = getDialog().getWindow().getAttributes();
        
        param.x += diffX;
        param.y += diffY;
        
        int alignBottom = (param.width - screenRect.right) / 2;
        
        // Only overflow past the bottom edge is corrected for y. For example, with height 1000 on
        // an 1800 px screen, y 900 is pulled back to 800.
        if(param.y + param.height > screenRect.bottom)
        {
            param.y = screenRect.bottom - param.height;
        }
        if(param.x < alignBottom)
        {
            param.x = alignBottom;
        }
        else if(param.x + param.width - alignBottom > screenRect.right)
        {
            // Right-edge example: with width 600, screen 800 and alignBottom -100, x 150 gives
            // 150+600+100 = 850, which is more than 800, so x becomes 800-600-100 = 100.
            param.x = screenRect.right - param.width + alignBottom;
        }
        // The changed params take effect only once they are written back with setAttributes.
        getDialog().getWindow().setAttributes(param);
    }
    
    public void setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        m_oOnDismissListener = listener;
    }
}
